package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;
import com.cs.shared.wsclient.RWSClient;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Dialoge.csNeueWarengruppe;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csAdressTab;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csKontaktdaten;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csPersonenDatenPanel;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.util.RowFilterUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * The dialog has two modes driven by satznr: an overview mode where only the overview,
 * new-supplier and end buttons are usable, and an edit mode where the data, price-list and
 * attachment buttons are enabled and the end button is swapped for the cancel button.
 */
public class lieferantenverwaltung extends JDialog {

    /**
     * Both public fields are read in preislisteUebernehmenAsync right after the modal
     * csNeueWarengruppe dialog returns; Cancel makes the current row be skipped, and Konto is
     * passed as the account when a missing product group is created.
     */
    public boolean NeueWarengruppe_Cancel = false;
    public int NeueWarengruppe_Konto = 0;
    /**
     * True from the moment the new-supplier button creates a record until a save finishes; while
     * true, cancelling or closing the window deletes that record completely, so no half-entered
     * supplier stays in the database.
     */
    private boolean NeuAufnahme = false;
    private csHoverButton btnAttachments;
    private javax.swing.JLabel lblSuche;	
    /**
     * Search field for the price-list table; grid_aufbau binds it to a row filter each time the
     * table model is rebuilt.
     */
    private csTextField txt_searchfield;

    /**
     * Creates new form lieferantenverwaltung
     */
    public lieferantenverwaltung() {
        // Every component field is created in initComponents, so it must run before any of the
        // following calls touch buttons or panels.
        initComponents();
        setLocationRelativeTo(getParent());
        setModal(true);
        themes.Setze_Farben(main);
        satznr.setVisible(false);
        button_abbruch.setVisible(false);
        // These buttons only make sense for an open supplier, so they start disabled;
        // satznrCaretUpdate enables them and button_abbruchMouseReleased disables them again.
        button_grunddaten.setEnabled(false);
        button_speichern.setEnabled(false);
        button_bestellwesen.setEnabled(false);
        button_zusatzdaten.setEnabled(false);
        button_bestellwesen.setVisible(false);
        button_preislisten.setEnabled(false);
        btnAttachments.setEnabled(false);

        tb.initLieferanten();

        // Column reordering is switched off because preistabMouseClicked compares the view column
        // index directly with 16; with reordering allowed, a moved column would no longer sit at
        // index 16 and the toggle would hit the wrong cell.
        preistab.getTableHeader().setReorderingAllowed(false);

        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        csButton_Info1.setEnabled(false);
        // Set up once per dialog instance; button_preise_startenMouseClicked later calls
        // AsyncDialogUtil.startAsync and setText on this dialog.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Entry point that opens the dialog straight on one supplier's price list: writing the number
     * fires satznrCaretUpdate, which loads the supplier; DoClick and the direct handler call then
     * reset the table and query the online price lists. setVisible comes last because the dialog
     * is modal and the call blocks until the dialog closes.
     */
    public void startLiefPreisliste(int liefSatznr) {
        satznr.setText(String.valueOf(liefSatznr));
        button_preislisten.DoClick();
        // The handler ignores its event argument, so passing null is enough to run the reset and
        // the online lookup.
        button_preislistenMouseReleased(null);
        setVisible(true);
    }

    /**
     * Fills the supplier customer-number field from personen_zusatzinformationen; because of the
     * inner join, a supplier without a row there yields no result and the field is set to the
     * empty string.
     */
    private void initLiefKdNr() {
        try {
            String sql = "SELECT * FROM personen p" +
                    " JOIN personen_zusatzinformationen pz ON p.anwid=pz.anwid AND p.gesch = pz.gesch AND p.pers_satznr=pz.persinfo_perssatznr" +
                    " WHERE p.anwid=? AND p.gesch=? AND p.pers_satznr=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // satznr must hold a number here; a non-numeric value throws NumberFormatException,
            // which the catch below only logs, leaving the field unchanged.
            ps.setInt(3, Integer.parseInt(satznr.getText()));
            ResultSet res = ps.executeQuery();
            String liefKdnr = "";
            if (res.next()) liefKdnr = res.getString("persinfo_lief_kdnr");
            txtLiefKdnr.setText(liefKdnr);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex); }
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        main = new JPanel();
        panel_rechts = new JPanel();
        panel_toolbar = new JPanel();
        panel_buttons_links = new JPanel();
        csButton_Neukunde2 = new csButton_Neukunde();
        csButton_Neukunde2.setToolTipText("Lieferant hinzuf\u00fcgen");
        button_speichern = new csButton_speichern();
        button_speichern.setToolTipText("Lieferant speichern");
        csButton_loeschen1 = new csButton_loeschen();
        csButton_loeschen1.setToolTipText("Lieferantendaten l\u00f6schen");
        csButton_Drucken1 = new csButton_Drucken();
        csButton_Drucken1.setToolTipText("Lieferantendaten drucken");
        csButton_Info1 = new csButton_Info();
        csButton_Info1.setToolTipText("Hilfe");
        panel_buttons_rechts = new JPanel();
        button_abbruch = new csButton_Abbruch();
        button_abbruch.setToolTipText("Lieferantenverwaltung verlassen");
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Lieferantenverwaltung verlassen");
        Inhalt = new csStandardContentPanel();
        panel_uebersicht = new JPanel();
        tb = new csPersonenTable();
        panel_grunddaten = new JPanel();
        adresse = new csAdressTab();
        adresse.setPreferredSize(new Dimension(530, 275));
        kontaktdaten = new csKontaktdaten();
        csKeyboardTablet1 = new csKeyboardTablet();
        csKeyboardTablet1.setPreferredSize(new Dimension(720, 250));
        txt_persnr = new csTextField();
        jLabel5 = new JLabel();
        panel_produkte = new JPanel();
        jPanel3 = new JPanel();
        button_check_lieferantenid = new csKassenButton();
        jLabel1 = new JLabel();
        lieferanten_id = new csTextField();
        jPanel4 = new JPanel();
        combo_online_preislisten = new csMultiCombobox();
        jLabel2 = new JLabel();
        online_lieferantenname = new JLabel();
        jPanel5 = new JPanel();
        panel_preisliste = new JPanel();
        jScrollPane1 = new JScrollPane();
        preistab = new JTable();
        jPanel6 = new JPanel();
        button_preise_alle = new csHoverButton();
        button_preise_nuranpassungen = new csHoverButton();
        button_preise_starten = new csHoverButton();
        label_art_neu = new JLabel();
        label_art_bearbeiten = new JLabel();
        panel_zusatzdaten = new JPanel();
        zusatzdaten = new csPersonenDatenPanel();
        csKeyboardTablet3 = new csKeyboardTablet();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        txtLiefKdnr = new csTextField();
        jLabel4 = new JLabel();
        panel_buttons = new JPanel();
        satznr = new JTextField();
        button_uebersicht = new csHoverButton();
        button_uebersicht.setButtonPanel(panel_buttons);
        button_grunddaten = new csHoverButton();
        button_grunddaten.setButtonPanel(panel_buttons);
        button_bestellwesen = new csHoverButton();
        button_bestellwesen.setButtonPanel(panel_buttons);
        button_preislisten = new csHoverButton();
        button_preislisten.setButtonPanel(panel_buttons);
        button_zusatzdaten = new csHoverButton();
        button_zusatzdaten.setButtonPanel(panel_buttons);

        // The dialog disposes itself on close, but the windowClosing listener added below runs
        // first, so formWindowClosing can still remove an unsaved new supplier record.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lieferantenverwaltung");
        setMaximumSize(new Dimension(1400, 1000));
        setMinimumSize(new Dimension(1400, 1000));
        setPreferredSize(new Dimension(1400, 1000));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setLayout(new BorderLayout(5, 5));

        panel_rechts.setLayout(new BorderLayout(5, 5));

        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel");

        panel_buttons_links.setName("Dunkel");
        panel_buttons_links.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));

        csButton_Neukunde2.setMinimumSize(new Dimension(70, 70));
        csButton_Neukunde2.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_Neukunde2MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Neukunde2);

        button_speichern.setMinimumSize(new Dimension(70, 70));
        button_speichern.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        csButton_loeschen1.setMinimumSize(new Dimension(70, 70));
        csButton_loeschen1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_loeschen1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_loeschen1);

        csButton_Drucken1.setMinimumSize(new Dimension(70, 70));
        csButton_Drucken1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_Drucken1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Drucken1);

        csButton_Info1.setMinimumSize(new Dimension(70, 70));
        panel_buttons_links.add(csButton_Info1);

        panel_buttons_rechts.setName("Dunkel");
        // The cancel and end buttons share one card slot; the code switches between them with
        // setVisible rather than through the CardLayout, so only one is shown at a time.
        panel_buttons_rechts.setLayout(new CardLayout());

        button_abbruch.setMinimumSize(new Dimension(70, 70));
        button_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_abbruchMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_abbruch, "card2");

        button_ende.setMinimumSize(new Dimension(70, 70));
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_ende, "card3");

        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
                panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 1090, Short.MAX_VALUE)
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(490, Short.MAX_VALUE)))
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap(1010, Short.MAX_VALUE)
                                        .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()))
        );
        panel_toolbarLayout.setVerticalGroup(
                panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE)
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap(15, Short.MAX_VALUE)
                                        .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(15, Short.MAX_VALUE)))
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap(15, Short.MAX_VALUE)
                                        .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(15, Short.MAX_VALUE)))
        );

        panel_rechts.add(panel_toolbar, BorderLayout.NORTH);

        Inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        panel_uebersicht.setName("Dunkel");
        // satznrCaretUpdate reacts to any text placed in satznr, no matter which code writes it,
        // so satznr acts as the single switch between overview and edit mode.
        tb.setActionsfeld(satznr);

        GroupLayout panel_uebersichtLayout = new GroupLayout(panel_uebersicht);
        panel_uebersicht.setLayout(panel_uebersichtLayout);
        panel_uebersichtLayout.setHorizontalGroup(
                panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_uebersichtLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tb, GroupLayout.DEFAULT_SIZE, 1070, Short.MAX_VALUE)
                                .addContainerGap())
        );
        panel_uebersichtLayout.setVerticalGroup(
                panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_uebersichtLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tb, GroupLayout.DEFAULT_SIZE, 729, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Card names are only used to add panels here; switching between cards goes through the
        // side buttons, each bound to Inhalt with setContent and to one panel with
        // setVisiblePanel.
        Inhalt.add(panel_uebersicht, "card2");

        panel_grunddaten.setName("Dunkel");

        adresse.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        kontaktdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        csKeyboardTablet1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        // Limits the supplier number to four characters; speicher_persnr parses this text with
        // Integer.valueOf, so a value such as "0042" is stored as 42.
        txt_persnr.setMaxLength(4);

        jLabel5.setFont(new Font("SansSerif", 1, 14));
        jLabel5.setText("Lieferantennummer:");

        GroupLayout panel_grunddatenLayout = new GroupLayout(panel_grunddaten);
        panel_grunddatenLayout.setHorizontalGroup(
                panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(panel_grunddatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(csKeyboardTablet1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1090, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.LEADING, panel_grunddatenLayout.createSequentialGroup()
                                                .addComponent(adresse, GroupLayout.PREFERRED_SIZE, 539, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(kontaktdaten, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.LEADING, panel_grunddatenLayout.createSequentialGroup()
                                                .addComponent(jLabel5)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(txt_persnr, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 885, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        panel_grunddatenLayout.setVerticalGroup(
                panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_grunddatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(txt_persnr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(kontaktdaten, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                        .addComponent(adresse, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(csKeyboardTablet1, GroupLayout.PREFERRED_SIZE, 505, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        panel_grunddaten.setLayout(panel_grunddatenLayout);

        Inhalt.add(panel_grunddaten, "card3");

        panel_produkte.setName("Dunkel");

        jPanel3.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        button_check_lieferantenid.setBeschriftung("");
        button_check_lieferantenid.setIconName("ICO_SUCHEN_24");
        button_check_lieferantenid.setPreferredSize(new Dimension(44, 44));
        button_check_lieferantenid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_check_lieferantenidMouseClicked(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", 1, 12));
        jLabel1.setText("Lieferanten ID:");

        // Only an initial value; satznrCaretUpdate replaces it with the stored online ID as soon
        // as a supplier is loaded.
        lieferanten_id.setText("1001");
        lieferanten_id.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lieferanten_idActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lieferanten_id, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                                .addComponent(button_check_lieferantenid, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addContainerGap(-1, Short.MAX_VALUE)
                                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lieferanten_id, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1))
                                                .addGap(6, 6, 6))
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addGap(7, 7, 7)
                                                .addComponent(button_check_lieferantenid, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        combo_online_preislisten.setFont(new Font("sansserif", 1, 12));
        combo_online_preislisten.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                combo_online_preislistenActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("sansserif", 1, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Verf\u00fcgbare Onlinepreislisten:");

        online_lieferantenname.setFont(new Font("sansserif", 1, 12));
        online_lieferantenname.setHorizontalAlignment(SwingConstants.LEFT);
        online_lieferantenname.setText("Ung\u00fcltige Lieferanten ID");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(online_lieferantenname, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                                        .addComponent(combo_online_preislisten, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(online_lieferantenname)
                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(combo_online_preislisten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addContainerGap())
        );

        jPanel5.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel5.setLayout(new CardLayout());

        jScrollPane1.setBorder(null);

        // Placeholder model; preistab_ruecksetzen and init_PreislistenTabelle replace it with the
        // 21-column model before any code reads from the table.
        preistab.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        preistab.setName("Farbschema");
        // Single selection matches preistabKeyPressed, which toggles only the one selected row.
        preistab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        preistab.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                preistabMouseClicked(evt);
            }
        });
        preistab.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                preistabKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(preistab);

        GroupLayout panel_preislisteLayout = new GroupLayout(panel_preisliste);
        panel_preislisteLayout.setHorizontalGroup(
                panel_preislisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1080, Short.MAX_VALUE)
        );
        panel_preislisteLayout.setVerticalGroup(
                panel_preislisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panel_preislisteLayout.createSequentialGroup()
                                .addContainerGap(42, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 612, GroupLayout.PREFERRED_SIZE))
        );
        panel_preisliste.setLayout(panel_preislisteLayout);

        jPanel5.add(panel_preisliste, "card2");

        jPanel6.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        button_preise_alle.setBeschriftung("Alle ausw\u00e4hlen");
        button_preise_alle.setCenterIcon(true);
        button_preise_alle.setStyle(2);
        button_preise_alle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_preise_alleMouseClicked(evt);
            }
        });

        button_preise_nuranpassungen.setBeschriftung("Nur Anpassungen");
        button_preise_nuranpassungen.setCenterIcon(true);
        button_preise_nuranpassungen.setStyle(2);
        button_preise_nuranpassungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_preise_nuranpassungenMouseClicked(evt);
            }
        });

        button_preise_starten.setBeschriftung("Aktualisierung starten");
        button_preise_starten.setCenterIcon(true);
        button_preise_starten.setStyle(2);
        button_preise_starten.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_preise_startenMouseClicked(evt);
            }
        });

        label_art_neu.setFont(new Font("sansserif", 1, 12));
        label_art_bearbeiten.setFont(new Font("sansserif", 1, 12));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(button_preise_alle, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(button_preise_nuranpassungen, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(label_art_neu, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                                        .addComponent(label_art_bearbeiten, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(button_preise_starten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel6Layout.createSequentialGroup()
                                                .addComponent(label_art_neu, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(label_art_bearbeiten, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(button_preise_alle, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(button_preise_nuranpassungen, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(button_preise_starten, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addContainerGap())
        );
		
        // Search bar placed between the online-ID panels and the price table in the price-list
        // card.
        panel_seach = new JPanel();
        panel_seach.setBorder(new LineBorder(new Color(0, 0, 0)));
        GroupLayout panel_produkteLayout = new GroupLayout(panel_produkte);
        panel_produkteLayout.setHorizontalGroup(
            panel_produkteLayout.createParallelGroup(Alignment.TRAILING)
                .addGroup(Alignment.LEADING, panel_produkteLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_produkteLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(panel_seach, GroupLayout.DEFAULT_SIZE, 1082, Short.MAX_VALUE)
                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 1082, Short.MAX_VALUE)
                        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 1082, Short.MAX_VALUE)
                        .addGroup(panel_produkteLayout.createSequentialGroup()
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 827, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        panel_produkteLayout.setVerticalGroup(
            panel_produkteLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_produkteLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_produkteLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jPanel4, 0, 0, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(panel_seach, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 612, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
		lblSuche = new JLabel("Suche:");
        lblSuche.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        txt_searchfield = new csTextField();
        
        GroupLayout gl_panel_seach = new GroupLayout(panel_seach);
        gl_panel_seach.setHorizontalGroup(
        	gl_panel_seach.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_seach.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lblSuche)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(txt_searchfield, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap(862, Short.MAX_VALUE))
        );
        gl_panel_seach.setVerticalGroup(
        	gl_panel_seach.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_seach.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_seach.createParallelGroup(Alignment.BASELINE)
        				.addComponent(lblSuche)
        				.addComponent(txt_searchfield, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        			.addContainerGap(16, Short.MAX_VALUE))
        );
        panel_seach.setLayout(gl_panel_seach);
        panel_produkte.setLayout(panel_produkteLayout);

        Inhalt.add(panel_produkte, "card4");

        panel_zusatzdaten.setName("Dunkel");

        zusatzdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        zusatzdaten.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                zusatzdatenFocusGained(evt);
            }
        });

        csKeyboardTablet3.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel3.setText("Lieferanten-Kundennummer:");

        jLabel4.setFont(new Font("SansSerif", 1, 18));
        jLabel4.setText("Informationen");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel7Layout.createSequentialGroup()
                                                .addComponent(jLabel3)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(txtLiefKdnr, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                        .addGroup(jPanel7Layout.createSequentialGroup()
                                                .addComponent(jLabel4)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel4)
                                .addGap(23, 23, 23)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(txtLiefKdnr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout panel_zusatzdatenLayout = new GroupLayout(panel_zusatzdaten);
        panel_zusatzdaten.setLayout(panel_zusatzdatenLayout);
        panel_zusatzdatenLayout.setHorizontalGroup(
                panel_zusatzdatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panel_zusatzdatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_zusatzdatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(csKeyboardTablet3, GroupLayout.DEFAULT_SIZE, 1070, Short.MAX_VALUE)
                                        .addGroup(panel_zusatzdatenLayout.createSequentialGroup()
                                                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(zusatzdaten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        panel_zusatzdatenLayout.setVerticalGroup(
                panel_zusatzdatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_zusatzdatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_zusatzdatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(zusatzdaten, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                                        .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(csKeyboardTablet3, GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        Inhalt.add(panel_zusatzdaten, "card12");

        panel_rechts.add(Inhalt, BorderLayout.CENTER);

        main.add(panel_rechts, BorderLayout.CENTER);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel");

        // Caret updates fire on every text change in satznr, including programmatic setText calls,
        // so this listener is how loading a supplier is triggered.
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

        button_uebersicht.setBeschriftung("\u00dcbersicht");
        button_uebersicht.setContent(Inhalt);
        button_uebersicht.setIconName("ICO_SUCHEN");
        button_uebersicht.setStyle(3);
        button_uebersicht.setVisiblePanel(panel_uebersicht);

        button_grunddaten.setBeschriftung("Grunddaten");
        button_grunddaten.setContent(Inhalt);
        button_grunddaten.setIconName("ICO_GRUNDDATEN");
        button_grunddaten.setStyle(3);
        button_grunddaten.setVisiblePanel(panel_grunddaten);

        button_bestellwesen.setBeschriftung("Bestellwesen");
        button_bestellwesen.setContent(Inhalt);
        button_bestellwesen.setIconName("ico_lieferanten");
        button_bestellwesen.setStyle(3);
        // This button points at the overview card and is hidden in the constructor, so it never
        // changes the view.
        button_bestellwesen.setVisiblePanel(panel_uebersicht);

        button_preislisten.setBeschriftung("Preislisten laden");
        button_preislisten.setContent(Inhalt);
        button_preislisten.setIconName("ICO_ARTIKEL");
        button_preislisten.setStyle(3);
        // This side button both switches to the price-list card and, through its release listener,
        // resets the table and queries the online price lists.
        button_preislisten.setVisiblePanel(panel_produkte);
        button_preislisten.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_preislistenMouseReleased(evt);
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
        
                // Attachment side button; it is enabled together with the other supplier buttons,
                // so do_button_attachment_mouseClicked only runs while satznr holds a number.
                btnAttachments = new csHoverButton();
                btnAttachments.setButtonPanel(panel_buttons);
                btnAttachments.setIconName("ICO_ANHANG");
                btnAttachments.addMouseListener(new MouseAdapter() {
                	@Override
                	public void mouseClicked(MouseEvent e) {
                		do_button_attachment_mouseClicked(e);
                	}
                });
                btnAttachments.setContent(Inhalt);
                
                panel_attachment = new JPanel();
                panel_attachment.setBorder(new EmptyBorder(5, 5, 5, 5));
                btnAttachments.setVisiblePanel(panel_attachment);
                panel_attachment.setName("Dunkel");
                Inhalt.add(panel_attachment,"name_18730273808500");
                panel_attachment.setLayout(new BorderLayout(5, 5));
                
                attachment = new csAttachmentPanel();
                panel_attachment.add(attachment, BorderLayout.CENTER);
                
                btnAttachments.setBeschriftung("Anh\u00E4nge");
                btnAttachments.setStyle(3);

        
                GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
                panel_buttonsLayout.setHorizontalGroup(
                	panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
                		.addComponent(satznr, 253, 253, 253)
                		.addGroup(panel_buttonsLayout.createSequentialGroup()
                			.addContainerGap()
                			.addGroup(panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
                				.addComponent(button_uebersicht, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                				.addComponent(button_grunddaten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                				.addComponent(button_preislisten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                				.addComponent(button_zusatzdaten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                			.addContainerGap())
                		.addGroup(panel_buttonsLayout.createSequentialGroup()
                			.addContainerGap()
                			.addComponent(btnAttachments, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                			.addContainerGap())
                		.addGroup(panel_buttonsLayout.createSequentialGroup()
                			.addContainerGap()
                			.addComponent(button_bestellwesen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                			.addContainerGap())
                );
                		panel_buttonsLayout.setVerticalGroup(
                			panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
                				.addGroup(panel_buttonsLayout.createSequentialGroup()
                					.addGap(14)
                					.addComponent(satznr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addGap(92)
                					.addComponent(button_uebersicht, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addGap(18)
                					.addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addPreferredGap(ComponentPlacement.RELATED)
                					.addComponent(button_zusatzdaten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addPreferredGap(ComponentPlacement.RELATED)
                					.addComponent(button_preislisten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addPreferredGap(ComponentPlacement.RELATED)
                					.addComponent(btnAttachments, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addPreferredGap(ComponentPlacement.RELATED)
                					.addComponent(button_bestellwesen, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                					.addContainerGap(469, Short.MAX_VALUE))
                			);
                			panel_buttons.setLayout(panel_buttonsLayout);

        main.add(panel_buttons, BorderLayout.WEST);

        getContentPane().add(main, BorderLayout.CENTER);

        // pack sizes the window; the preferred, minimum and maximum sizes set earlier all equal
        // 1400 by 1000, so the dialog keeps that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void satznrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_satznrCaretUpdate
        // Clearing satznr (as in button_abbruchMouseReleased) also fires this listener; returning
        // on empty text keeps that from trying to load a supplier.
        if (satznr.getText().isEmpty()) {
            return;
        }
        csButton_Neukunde2.setEnabled(false);
        button_speichern.setEnabled(true);
        button_uebersicht.setEnabled(false);
        button_grunddaten.setEnabled(true);
        button_zusatzdaten.setEnabled(true);
        // Switches to the basic-data card so that a newly chosen or newly created supplier opens
        // on its address and contact fields.
        button_grunddaten.DoClick();
        button_ende.setVisible(false);
        button_abbruch.setVisible(true);

        button_preislisten.setEnabled(true);
	    btnAttachments.setEnabled(true);
        button_uebersicht.setEnabled(false);

        // Every loader below parses satznr as an integer or passes it on, so the field must hold a
        // numeric record number at this point.
        adresse.initLieferanten(satznr.getText());
        kontaktdaten.initLieferanten(satznr.getText());
        // The stored online supplier ID fills lieferanten_id, which is the value
        // button_check_lieferantenidMouseClicked sends to the online price service.
        lieferanten_id.setText(personen_data.getPersonenZusatzInfo(Integer.parseInt(satznr.getText()), "persinfo_online_id"));
        initLiefKdNr();
        txt_persnr.setText("" + personen_data.getPersonenNummer(Integer.parseInt(satznr.getText())));
    }//GEN-LAST:event_satznrCaretUpdate

    private void satznrActionPerformed(ActionEvent evt) {//GEN-FIRST:event_satznrActionPerformed
    }//GEN-LAST:event_satznrActionPerformed

    /**
     * Closing the window while a new supplier is still unsaved deletes that record; the end button
     * calls dispose directly and skips this, but it is only visible when no supplier is open, so
     * NeuAufnahme is then already false.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        if (NeuAufnahme) {
            personen_data.Loesche_Person_komplett(satznr.getText());
        }
        NeuAufnahme = false;
    }//GEN-LAST:event_formWindowClosing

    /**
     * Loads all non-deleted local articles of the open supplier into a map keyed by article
     * number, then fetches the online price list with the given ID and lets
     * CSPreislistenTableModel keep only the new or changed entries. Any exception, including a
     * non-numeric satznr or a failed service call, is logged and the table keeps its previous
     * model.
     */
    private void init_PreislistenTabelle(int Preislisten_ID) {
        try {
            int PersSatzNr = Integer.parseInt(satznr.getText());
            String sql = "SELECT\n"
                    + "\tartikel.art_satznr,\n"
                    + "\tartikel.art_nr,\n"
                    + "\tartikel.art_barcode,\n"
                    + "\tartikel.art_bezeichnung,\n"
                    + "\tartikel.art_inhalt,\n"
                    + "\tartikel.art_vpe,\n"
                    + "\tartikel.art_gebinde,\n"
                    + "\tartikel.art_lieferant,\n"
                    + "\tartikel.art_warengruppe,\n"
                    + "\tartikel.art_methode,\n"
                    + "\tartikel.art_ekp,\n"
                    + "\tartikel.art_vkp,\n"
                    + "\tartikel.art_ktoeingang,\n"
                    + "\tartikel.art_ktoausgang,\n"
                    + "\tartikel.art_steuersatz,\n"
                    + "\tartikel.art_etikettendruck,\n"
                    + "\tartikel.art_bestandspflege,\n"
                    + "\tartikel.art_provisionsgruppe,\n"
                    + "\tartikel.art_sammel,\n"
                    + "\tartikel.art_delete,\n"
                    + "\tartikel.art_deletedate,\n"
                    + "\tartikel_warengruppen.wgr_nr,\n"
                    + "\tartikel_warengruppen.wgr_bezeichnung,\n"
                    + "\tartikel_warengruppen.wgr_konto,\n"
                    + "\tartikel_methoden.met_nr,\n"
                    + "\tartikel_methoden.met_bezeichnung\n"
                    + "FROM\n"
                    + "\tartikel_warengruppen\n"
                    + "\tINNER JOIN artikel\n"
                    + "\t ON artikel_warengruppen.anwid = artikel.anwid\n"
                    + "\t AND artikel_warengruppen.wgr_satznr = artikel.art_warengruppe\n"
                    + "\t AND artikel_warengruppen.gesch = artikel.gesch\n"
                    + "\tINNER JOIN artikel_methoden\n"
                    + "\t ON artikel.anwid = artikel_methoden.anwid\n"
                    + "\t AND artikel_methoden.met_satznr = artikel.art_methode\n"
                    + "\t AND artikel_methoden.gesch = artikel.gesch\n"
                    + "WHERE\n"
                    + "\tartikel.anwid = ?\n"
                    + "\tAND artikel.gesch = ?\n"
                    + "\tAND artikel.art_delete = false\n"
                    + "\tAND artikel.art_lieferant = ?";

            // The inner joins keep only articles whose product group and method both exist; an
            // article lacking either is absent from the map and so shows up as new in the
            // comparison.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet tb = ps.executeQuery();

            // Keys are article numbers; if two local articles share a number, HashMap.put keeps
            // the one read last.
            HashMap<String, HashMap<String, Object>> Preisliste = new HashMap<>();
            while (tb.next()) {
                HashMap<String, Object> Artikel = new HashMap<>();
                String ART_NR = tb.getString("art_nr");
                Artikel.put("ART_NR", tb.getString("art_nr"));
                Artikel.put("BEZ", tb.getString("art_bezeichnung"));
                Artikel.put("INHALT", tb.getString("art_inhalt"));
                Artikel.put("GEBINDE", tb.getString("art_gebinde"));
                Artikel.put("WGR_NR", tb.getString("wgr_nr"));
                Artikel.put("WGR_BEZ", tb.getString("wgr_bezeichnung"));
                Artikel.put("MET_NR", tb.getString("met_nr"));
                Artikel.put("MET_BEZ", tb.getString("met_bezeichnung"));
                // AEKP is stored as a Double and AVKP as a String; CSPreislistenTableModel turns
                // both back into numbers through toString and FormatUtil.CSDouble before
                // comparing.
                Artikel.put("AEKP", tb.getDouble("art_ekp"));
                Artikel.put("AVKP", tb.getString("art_vkp"));
                Artikel.put("SATZNR", tb.getInt("art_satznr"));
                Preisliste.put(ART_NR, Artikel);
            }

            // Each entry is a map of string fields such as artp_artnr, artp_ekp and wgr_nr;
            // CSPreislistenTableModel reads them by these keys.
            List<Map<String, String>> prices = RWSClient.getPrices(Preislisten_ID);

            preistab.setModel(CSPreislistenTableModel(prices, Preisliste));

            // Selecting the first row gives preistabKeyPressed a selected row to work on right
            // after loading.
            if (preistab.getRowCount() > 0) {
                preistab.setRowSelectionInterval(0, 0);
            }
            // Must follow setModel: JTable builds new columns from a new model, which drops the
            // renderers and widths set earlier, so grid_aufbau has to apply them again.
            grid_aufbau();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Baut die Darstellung der Preislistentabelle auf
     */
    private void grid_aufbau() {
        // Applies row height, header height, per-column renderers and widths, removes cell
        // editors, attaches the search filter and enables the bulk buttons only when rows exist;
        // both table-loading paths call it after every setModel.
        preistab.setRowHeight(40);
        HashMap<String, Color> StatusForeground = new HashMap<>();
        HashMap<String, Color> StatusBackground = new HashMap<>();

        // Maps for the status column 17: "NEU" rows get a green background and "UPDATE" rows
        // yellow, both with black text, through CSCenterRenderer.
        StatusForeground.put("NEU", Color.BLACK);
        StatusForeground.put("UPDATE", Color.BLACK);

        StatusBackground.put("NEU", Color.GREEN);
        StatusBackground.put("UPDATE", Color.YELLOW);

        preistab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        // Columns 0 to 10 and 18 to 20 hold raw values that the apply code reads back by index;
        // all of them get a width argument of 0, unlike the display columns 11 to 17.
        CBasis.setTableCell(preistab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 1, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 4, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 5, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 6, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 7, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 8, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 9, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));

        // Display columns: 11 is the article number, 12 and 13 hold two-line text and take width
        // -1, 14 and 15 the old and new prices, 16 the take-over flag shown by a check renderer,
        // and 17 the status.
        CBasis.setTableCell(preistab, 11, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(preistab, 12, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 13, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));

        CBasis.setTableCell(preistab, 14, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(preistab, 15, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(preistab, 16, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
        CBasis.setTableCell(preistab, 17, 80, new CSCenterRenderer(StatusForeground, StatusBackground), new CSHeaderRenderer(1));

        CBasis.setTableCell(preistab, 18, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 19, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(preistab, 20, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));

        // Clearing the default editor for each column class leaves the cells without an editor, so
        // column 16 changes only through preistabMouseClicked, preistabKeyPressed and the two bulk
        // buttons.
        for (int c = 0; c < preistab.getColumnCount(); c++) {
            Class<?> col_class = preistab.getColumnClass(c);
            preistab.setDefaultEditor(col_class, null);        // remove editor
        }
        preistab.revalidate();

        // Binds txt_searchfield to a row filter over columns 1 and 2 with the case-insensitive
        // regex flag; because this runs after every model change, the filter always follows the
        // current model.
        RowFilterUtil.createRowFilter(preistab, txt_searchfield, "(?i)", 1,2);
        
        // An empty table, such as the one left by preistab_ruecksetzen, disables all three bulk
        // buttons; button_preise_startenMouseClicked also checks isEnabled, since a disabled
        // csHoverButton may still deliver mouse clicks.
        button_preise_alle.setEnabled(preistab.getRowCount() > 0);
        button_preise_nuranpassungen.setEnabled(preistab.getRowCount() > 0);
        button_preise_starten.setEnabled(preistab.getRowCount() > 0);

    }

    /**
     * Erstellt das Tabellenmodell aus der Onlinepreisliste; es werden nur neue
     * und geänderte Artikel übernommen.
     */
    private DefaultTableModel CSPreislistenTableModel(List<Map<String, String>> prices, HashMap<String, HashMap<String, Object>> Preisliste) {
        // Counters for the summary labels: artikel_gesamt counts every online entry, artikel_neu
        // those with no local article, and artikel_bearbeiten local articles whose data differ.
        // For example, 120 online entries with 5 unknown and 3 changed give an 8-row table and the
        // labels "5 neue Artikel gefunden" and "3 Artikel zum aktualisieren gefunden".
        int artikel_neu = 0;
        int artikel_bearbeiten = 0;
        int artikel_gesamt = 0;
        try {
            // Loads the per-supplier exclusion list that button_preise_startenMouseClicked
            // maintains; it only affects the default take-over flag of new articles.
            String sql = "SELECT\n"
                    + "\tartikel_ausschluss.arta_nr,\n"
                    + "\tartikel_ausschluss.arta_ausschluss\n"
                    + "FROM\n"
                    + "\tartikel_ausschluss\n"
                    + "WHERE\n"
                    + "\tartikel_ausschluss.anwid = " + CBasis.anwid + "\n"
                    + "\tAND artikel_ausschluss.gesch = " + CBasis.gesch + "\n"
                    + "\tAND artikel_ausschluss.arta_lnr = " + satznr.getText();
            ResultSet tb = MySQLConnection.GetRecordset(sql);
            HashMap<String, Boolean> Ausschluss = new HashMap<>();
            while (tb.next()) {
                // Only whether a key is present matters below: an article number that is in the
                // map gets the flag "0" whatever its stored boolean value is.
                Ausschluss.put(tb.getString("arta_nr"), tb.getBoolean("arta_ausschluss"));
            }
            MySQLConnection.CloseRecordset(tb);

            // Column order is a contract: preistab_ruecksetzen builds the same 21 headers, and
            // button_preise_startenMouseClicked and preislisteUebernehmenAsync read columns 0 to
            // 10 and 16 to 20 by index, so every position must change in all three places
            // together.
            Vector header = new Vector<>();
            header.add("satznr");                                       //  0
            header.add("ART_NR");                                       //  1
            header.add("BEZ");                                          //  2
            header.add("INHALT");                                       //  3
            header.add("GEBINDE");                                      //  4
            header.add("WGR_NR");                                       //  5
            header.add("WGR_BEZ");                                      //  6
            header.add("MET_NR");                                       //  7
            header.add("MET_BEZ");                                      //  8
            header.add("AEKP");                                         //  9
            header.add("AVKP");                                         // 10
            header.add("Artikel-Nr");                                   // 11
            header.add(TableUtil.convertToMultilineFirstBold("Bezeichnung", "Inhalt / Gebinde", "L")); // 12
            header.add(TableUtil.convertToMultiline("Warengruppe", "Methode", "L")); // 13
            header.add(TableUtil.convertToMultiline("EK Alt", "VK Alt", "R")); // 14
            header.add(TableUtil.convertToMultiline("EK Neu", "VK Neu", "R")); // 15
            header.add("Übernehmen");                                              // 16
            header.add("Status");                                              // 17
            header.add("BARCODE");                                                 // 18
            header.add("STEUERSATZ");                                     // 19 
            header.add("WGR_ART");                                     // 20 

            Vector data = new Vector<>();

            // Each online entry yields one candidate row; only rows with Anzeigen set are added,
            // so the table lists new articles and existing articles with changed data.
            for (int i = 0; i < prices.size(); i++) {
                Map<String, String> rs = prices.get(i);
                artikel_gesamt++;
                Vector zeile = new Vector<>();
                String ArtikelNr = rs.get("artp_artnr");
                boolean Anzeigen = false;

                HashMap<String, Object> Artikel = Preisliste.get(ArtikelNr);
                // No local article with this number: the row is always shown and marked "NEU".
                if (Artikel == null) {
                    Anzeigen = true;
                    artikel_neu++;
                    // An empty column 0 is how later code recognizes a new article: nuranpassungen
                    // unchecks such rows, and preislisteUebernehmenAsync inserts them instead of
                    // updating.
                    zeile.add("");
                    zeile.add(rs.get("artp_artnr"));                            //  1
                    zeile.add(rs.get("artp_bezeichnung"));                      //  2
                    zeile.add(rs.get("artp_inhalt"));                           //  3
                    zeile.add(rs.get("artp_gebinde"));                          //  4
                    zeile.add(rs.get("wgr_nr"));                                //  5
                    zeile.add(rs.get("wgr_bezeichnung"));                       //  6
                    zeile.add(rs.get("met_nr"));                                //  7
                    zeile.add(rs.get("met_bezeichnung"));                       //  8
                    zeile.add(rs.get("artp_ekp"));                              //  9
                    zeile.add(rs.get("artp_vkp"));                              // 10
                    zeile.add(rs.get("artp_artnr"));                            // 11
                    zeile.add(TableUtil.convertToMultilineFirstBold(rs.get("artp_bezeichnung"), rs.get("artp_inhalt") + " | " + rs.get("artp_gebinde"), "L")); // 12
                    // Group and method numbers from the online entry must be integer strings; a
                    // non-numeric value throws here, and the exception reaches the catch in
                    // init_PreislistenTabelle, since only SQLException is caught in this method.
                    String Warengruppe = FormatUtil.CSNoFormat(Integer.parseInt(rs.get("wgr_nr")), -2) + " - " + rs.get("wgr_bezeichnung");
                    String Methode = FormatUtil.CSNoFormat(Integer.parseInt(rs.get("met_nr")), -2) + " - " + rs.get("met_bezeichnung");
                    zeile.add(TableUtil.convertToMultiline(Warengruppe, Methode, "L")); // 13
                    // A new article has no stored prices, so the old-price cell shows zero for
                    // both purchase and sales price.
                    zeile.add(TableUtil.convertToMultiline("0,00", "0,00", "R")); // 14
                    zeile.add(TableUtil.convertToMultiline(FormatUtil.CSWert(Double.valueOf(rs.get("artp_ekp")), 2), FormatUtil.CSWert(Double.valueOf(rs.get("artp_vkp")), 2), "R")); // 15

                    // A new article is pre-checked unless its number is in the exclusion map, so
                    // an article once declined stays unchecked on later loads until it is taken
                    // over again.
                    if (!Ausschluss.isEmpty()) {
                        if (Ausschluss.get(rs.get("artp_artnr")) != null) {
                            zeile.add("0");         // 16
                        } else {
                            zeile.add("1");         // 16
                        }
                    } else {
                        zeile.add("1");              // 16
                    }
                    zeile.add("NEU");                                           // 17
                    zeile.add(rs.get("artp_ean"));                              // 18
                    zeile.add(rs.get("artp_steuersatz"));                       // 19
                    zeile.add(rs.get("wgr_art"));                               // 20
                } else {
                    // Existing article: column 0 holds the local record number (an Integer), which
                    // later marks the row as an update. Product group columns come from the local
                    // article, while description, contents, packaging and prices come from the
                    // online entry.
                    zeile.add(Artikel.get("SATZNR"));                           //  0
                    zeile.add(Artikel.get("ART_NR"));                           //  1
                    zeile.add(rs.get("artp_bezeichnung"));                      //  2
                    String ALT_BEZ = Artikel.get("BEZ").toString();
                    String NEU_BEZ = rs.get("artp_bezeichnung");
                    // Description is compared exactly; any difference, including letter case or
                    // trailing spaces, makes the row visible.
                    if (!ALT_BEZ.equals(NEU_BEZ)) {
                        Anzeigen = true;                                        //  2 Anzeigen
                    }
                    zeile.add(rs.get("artp_inhalt"));                           //  3
                    // Contents are compared after trimming both sides, so "500 ml " and "500 ml"
                    // count as equal.
                    String ALT_INHALT = Artikel.get("INHALT").toString().trim();
                    String NEU_INHALT = rs.get("artp_inhalt").trim();
                    if (!ALT_INHALT.equals(NEU_INHALT)) {
                        Anzeigen = true;                                        //  3 Anzeigen
                    }
                    String gebinde = rs.get("artp_gebinde");
                    Object gebindeArt = Artikel.get("GEBINDE");
                    // A local packaging of null counts as empty, so an online packaging of ""
                    // matches it instead of failing on toString.
                    gebindeArt = gebindeArt == null ? "" : gebindeArt;
                    zeile.add(gebinde);                          //  4
                    if (!gebinde.equals(gebindeArt.toString())) {
                        Anzeigen = true; //  4 Anzeigen
                    }
                    zeile.add(Artikel.get("WGR_NR"));                           //  5
                    zeile.add(Artikel.get("WGR_BEZ"));                          //  6
                    // A local method number of 0 is replaced by the online method for columns 7
                    // and 8, so preislisteUebernehmenAsync writes the online method on update; the
                    // same rule picks the method text for column 13.
                    if (Integer.parseInt(Artikel.get("MET_NR").toString()) != 0) {
                        zeile.add(Artikel.get("MET_NR"));                       //  7
                        zeile.add(Artikel.get("MET_BEZ"));                      //  8
                    } else {
                        zeile.add(rs.get("met_nr"));                            // 7
                        zeile.add(rs.get("met_bezeichnung"));                   // 8
                    }
                    zeile.add(rs.get("artp_ekp"));                              //  9
                    // Prices are compared as Double values after parsing, so "1.5" and "1.50"
                    // match; a stored value of 2.49 against an online 2.5 marks the row for
                    // update.
                    Double ekp_neu = Double.valueOf(rs.get("artp_ekp"));
                    Double ekp_alt = FormatUtil.CSDouble(Artikel.get("AEKP").toString());
                    if (!ekp_neu.equals(ekp_alt)) {
                        Anzeigen = true; //  9 Anzeigen
                    }
                    zeile.add(rs.get("artp_vkp"));                              // 10
                    Double vkp_neu = Double.valueOf(rs.get("artp_vkp"));
                    Double vkp_alt = FormatUtil.CSDouble(Artikel.get("AVKP").toString());
                    if (!vkp_neu.equals(vkp_alt)) {
                        Anzeigen = true; // 10 Anzeigen
                    }
                    zeile.add(rs.get("artp_artnr"));                            // 11
                    zeile.add(TableUtil.convertToMultilineFirstBold(rs.get("artp_bezeichnung"), rs.get("artp_inhalt") + " | " + rs.get("artp_gebinde"), "L")); // 12
                    String Warengruppe = FormatUtil.CSNoFormat(Integer.parseInt(Artikel.get("WGR_NR").toString()), -2) + " - " + Artikel.get("WGR_BEZ").toString();
                    String Methode = "";
                    if (Integer.parseInt(Artikel.get("MET_NR").toString()) != 0) {
                        Methode = FormatUtil.CSNoFormat(Integer.parseInt(Artikel.get("MET_NR").toString()), -2) + " - " + Artikel.get("MET_BEZ").toString();
                    } else {
                        Methode = FormatUtil.CSNoFormat(Integer.parseInt(rs.get("met_nr")), -2) + " - " + rs.get("met_bezeichnung");
                    }
                    zeile.add(TableUtil.convertToMultiline(Warengruppe, Methode, "L")); // 13
                    zeile.add(TableUtil.convertToMultiline(FormatUtil.CSWert(Artikel.get("AEKP").toString(), 2), FormatUtil.CSWert(Artikel.get("AVKP").toString(), 2), "R")); // 14
                    zeile.add(TableUtil.convertToMultiline(FormatUtil.CSWert(Double.valueOf(rs.get("artp_ekp")), 2), FormatUtil.CSWert(Double.valueOf(rs.get("artp_vkp")), 2), "R")); // 15
                    // Changed existing articles are always pre-checked, whatever the exclusion
                    // list holds.
                    zeile.add("1");                                             // 16
                    zeile.add("UPDATE");                                        // 17
                    zeile.add(rs.get("artp_ean"));                              // 18  BARCODE
                    zeile.add(rs.get("artp_steuersatz"));                       // 19
                    zeile.add(rs.get("wgr_art"));                               // 20
                    // Counted only when at least one compared field differs; unchanged existing
                    // articles are neither counted nor added.
                    if (Anzeigen) {
                        artikel_bearbeiten++;
                    }
                }
                if (Anzeigen) {
                    data.add(zeile);
                }
            }

            DefaultTableModel model = new DefaultTableModel(data, header);
            // The "all current" text needs at least one online entry; an empty online list leaves
            // both counters at 0 and shows the counting texts with zero.
            if (artikel_gesamt > 0 && artikel_neu == 0 && artikel_bearbeiten == 0) {
                label_art_neu.setText("Alle " + artikel_gesamt + " Artikel sind aktuell");
                label_art_bearbeiten.setText("");
            } else {
                label_art_neu.setText(FormatUtil.CSWert(String.valueOf(artikel_neu), 0) + " neue Artikel gefunden");
                label_art_bearbeiten.setText(FormatUtil.CSWert(String.valueOf(artikel_bearbeiten), 0) + " Artikel zum aktualisieren gefunden");
            }
            return model;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Setzt den Kopfbereich der Preislistentabelle wieder zurück
     */
    private void preistab_ruecksetzen() {
        // Puts an empty model with the same 21 headers on the table so that grid_aufbau can set
        // every column index and the bulk buttons become disabled; used before every new lookup
        // and after a failed one.
        Vector header = new Vector<>();
        header.add("satznr");       //  0
        header.add("ART_NR");       //  1
        header.add("BEZ");          //  2
        header.add("INHALT");       //  3
        header.add("GEBINDE");      //  4
        header.add("WGR_NR");       //  5
        header.add("WGR_BEZ");      //  6
        header.add("MET_NR");       //  7
        header.add("MET_BEZ");      //  8
        header.add("AEKP");         //  9
        header.add("AVKP");         // 10
        header.add("Artikel-Nr");   // 11
        header.add(TableUtil.convertToMultilineFirstBold("Bezeichnung", "Inhalt / Gebinde", "L")); // 12
        header.add(TableUtil.convertToMultiline("Warengruppe", "Methode", "L")); // 13
        header.add(TableUtil.convertToMultiline("EK Alt", "VK Alt", "R")); // 14
        header.add(TableUtil.convertToMultiline("EK Neu", "VK Neu", "R")); // 15
        header.add("Übernehmen");   // 16
        header.add("Status");       // 17
        header.add("BARCODE");      // 18
        header.add("STEUERSATZ");   // 19
        header.add("WGR_ART");   // 20
        Vector data = new Vector<>();

        // With no rows the selection step below never runs, so it only keeps the same sequence as
        // init_PreislistenTabelle.
        DefaultTableModel model = new DefaultTableModel(data, header) {
        };
        preistab.setModel(model);

        if (preistab.getRowCount() > 0) {
            preistab.setRowSelectionInterval(0, 0);
        }
        grid_aufbau();
    }

    /**
     * Looks up the online price lists for the ID in lieferanten_id, fills the combo box with them
     * and loads the table for the selected list. An empty ID or any exception resets the combo box
     * to a single hint entry and empties the table, while an empty or null result only shows a
     * message and leaves the table as it was.
     */
    private void button_check_lieferantenidMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_check_lieferantenidMouseClicked
        String Online_Lieferantenbezeichnung = "";

        if (lieferanten_id.getText().isEmpty()) {
            online_lieferantenname.setText("Ungültige Lieferanten ID");
            // removeAll drops child components and removeAllItems drops the list entries; both run
            // so only the hint entry remains.
            combo_online_preislisten.removeAll();
            combo_online_preislisten.removeAllItems();
            combo_online_preislisten.addItem("Keine Onlinepreisliste verfügbar!");
            preistab_ruecksetzen();
            JOptionPane.showMessageDialog(this, "Es wurde noch keine Lieferanten ID eingetragen!\nBitte überprüfen Sie Ihre Eingabe!", "Ungültige Lieferanten ID", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        try{
            String liefnr = lieferanten_id.getText();
            List<Map<String, String>> priceLists = RWSClient.getPriceLists(liefnr);
            if(priceLists == null || priceLists.size() == 0){
                JOptionPane.showMessageDialog(this, "Die eingegebene Lieferanten ID ist ungültig!\nBitte überprüfen Sie Ihre Eingabe!", "Ungültige Lieferanten ID", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            online_lieferantenname.setText(Online_Lieferantenbezeichnung);
            // The combo box is filled before the table is loaded because getSelectedId supplies
            // the price-list ID passed to init_PreislistenTabelle.
            combo_online_preislisten.initOnlinePreislisten(priceLists);
            init_PreislistenTabelle(combo_online_preislisten.getSelectedId());
        } catch (Exception ex) {
            online_lieferantenname.setText("Ungültige Lieferanten ID");
            combo_online_preislisten.removeAll();
            combo_online_preislisten.removeAllItems();
            combo_online_preislisten.addItem("Keine Onlinepreisliste verfügbar!");
            preistab_ruecksetzen();
            JOptionPane.showMessageDialog(this, "Die eingegebene Lieferanten ID ist ungültig!\nBitte überprüfen Sie Ihre Eingabe!", "Ungültige Lieferanten ID", JOptionPane.INFORMATION_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, "Ungültige Lieferanten ID", ex);
            return;
        }
    }//GEN-LAST:event_button_check_lieferantenidMouseClicked

    /**
     * JTable.getRowCount and setValueAt work on view rows, so rows hidden by the search filter
     * keep their flag.
     */
    private void button_preise_alleMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_preise_alleMouseClicked
        for (int i = 0; i < preistab.getRowCount(); i++) {
            preistab.setValueAt("1", i, 16);
        }
    }//GEN-LAST:event_button_preise_alleMouseClicked

    /**
     * Unchecks every new article (empty column 0) and checks every existing one, so starting
     * afterwards applies only changes to known articles.
     */
    private void button_preise_nuranpassungenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_preise_nuranpassungenMouseClicked
        for (int i = 0; i < preistab.getRowCount(); i++) {
            if (preistab.getValueAt(i, 0).toString().isEmpty()) {
                preistab.setValueAt("0", i, 16);
            } else {
                preistab.setValueAt("1", i, 16);
            }
        }
    }//GEN-LAST:event_button_preise_nuranpassungenMouseClicked

    /**
     * Only clicks in column 16 toggle the flag; any value other than "0" becomes "0", so the flag
     * alternates between "0" and "1".
     */
    private void preistabMouseClicked(MouseEvent evt) {//GEN-FIRST:event_preistabMouseClicked
        int row = preistab.rowAtPoint(evt.getPoint());
        int col = preistab.columnAtPoint(evt.getPoint());
        switch (col) {
            case 16:
                if (preistab.getValueAt(row, col).toString().equals("0")) {
                    preistab.setValueAt("1", row, col);
                } else {
                    preistab.setValueAt("0", row, col);
                }
                break;
        }
    }//GEN-LAST:event_preistabMouseClicked

    /**
     * Key code 32 is the space bar: it toggles the flag of the selected row and then moves the
     * selection one row down, so a list can be worked through with repeated presses.
     */
    private void preistabKeyPressed(KeyEvent evt) {//GEN-FIRST:event_preistabKeyPressed
        if (evt.getKeyCode() == 32) {
            int row = preistab.getSelectedRow();
            int col = 16;
            if (preistab.getValueAt(row, col).toString().equals("0")) {
                preistab.setValueAt("1", row, col);
            } else {
                preistab.setValueAt("0", row, col);
            }
            if (row < preistab.getRowCount()) {
                TableUtil.setSelectedRow(preistab, row + 1);
            }
        }
    }//GEN-LAST:event_preistabKeyPressed

    /**
     * Pressing Enter in the ID field runs the same lookup as the search button.
     */
    private void lieferanten_idActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lieferanten_idActionPerformed
        button_check_lieferantenidMouseClicked(null);
    }//GEN-LAST:event_lieferanten_idActionPerformed

    /**
     * Choosing another online price list clears the table first, so a failing load leaves an empty
     * table rather than rows from the previous list.
     */
    private void combo_online_preislistenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_online_preislistenActionPerformed
        preistab_ruecksetzen();
        init_PreislistenTabelle(combo_online_preislisten.getSelectedId());
    }//GEN-LAST:event_combo_online_preislistenActionPerformed

    private void button_preise_startenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_preise_startenMouseClicked
        // The mouse listener still runs on a disabled button, so this guard keeps an empty table
        // from starting a take-over.
        if (!button_preise_starten.isEnabled()) {
            return;
        }
        ArrayList<String> raus = new ArrayList<String>();
        ArrayList<String> rein = new ArrayList<String>();

        // Sorts the rows into two lists: existing articles that are checked (rein) and new
        // articles that are unchecked (raus). Existing unchecked and new checked rows go into
        // neither list.
        for (int i = 0; i < preistab.getRowCount(); i++) {
            if (preistab.getValueAt(i, 0).toString() != null) {
                if (!preistab.getValueAt(i, 0).toString().isEmpty()) {
                    if (preistab.getValueAt(i, 16).toString().equals("1")) {
                        rein.add(preistab.getValueAt(i, 1).toString());
                    }
                } else {
                    if (!preistab.getValueAt(i, 16).toString().equals("1")) {
                        raus.add(preistab.getValueAt(i, 1).toString());
                    }
                }
            } else {
                if (!preistab.getValueAt(i, 16).toString().equals("1")) {
                    raus.add(preistab.getValueAt(i, 1).toString());
                }
            }
        }
        // Builds one placeholder per article number; with three numbers the clause reads "IN
        // (?,?,?)" and the numbers bind to parameters 4, 5 and 6 after the three fixed ones.
        // Deleting these exclusions lets the articles come back pre-checked on the next load.
        if (rein.size() > 0) {
            StringBuilder platzhalter = new StringBuilder();
            for (int i = 0; i < rein.size(); i++) {
                platzhalter.append(i == 0 ? "?" : ",?");
            }
            String sql = "Delete from artikel_ausschluss where anwid = ? and gesch = ?"
                    + " and arta_lnr = ? and arta_nr IN (" + platzhalter + ")";
            try {
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, satznr.getText());
                for (int i = 0; i < rein.size(); i++) {
                    ps.setString(4 + i, rein.get(i));
                }
                ps.execute();
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        // Each unchecked new article is written as an exclusion, one statement per number; REPLACE
        // INTO means a number excluded twice still leaves one row, if a unique key covers these
        // columns.
        for (int i = 0; i < raus.size(); i++) {
            // Artikelnummern stammen aus der Onlinepreisliste und werden daher als Parameter gebunden
            try {
                PreparedStatement ps = MySQLConnection.GetStatement("Replace Into artikel_ausschluss (anwid, gesch, arta_lnr, arta_nr, arta_ausschluss) "
                        + "Values (?, ?, ?, ?, 1)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, satznr.getText());
                ps.setString(4, raus.get(i));
                ps.execute();
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        try {

            // The take-over runs through AsyncDialogUtil, which gets the method by its name as a
            // string, so the string must stay equal to preislisteUebernehmenAsync.
            AsyncDialogUtil.startAsync(this, lieferantenverwaltung.class, "preislisteUebernehmenAsync", null, new Class[0]);
            AsyncDialogUtil.setText("Preisliste wird übernommen...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_preise_startenMouseClicked

    /**
     * Walks the table rows, skips unchecked ones, updates existing articles in place and inserts
     * new ones, creating missing methods and product groups as needed. Afterwards it stores the
     * chosen price-list ID on the supplier and reloads the table; rows just applied now match the
     * local data and drop out, so the table shows only what was left out. Any exception stops the
     * loop at that row, and rows already written stay written.
     */
    public void preislisteUebernehmenAsync() {
        try {
            Connection con = MySQLConnection.getInstance();
            // The method map is keyed by method number as text, matching the string read from
            // column 7.
            HashMap<String, HashMap<String, Object>> Methoden = artikel_data.getMethodenMapNachMetNr();
            for (int i = 0; i < preistab.getRowCount(); i++) {
                String ArtikelString = preistab.getValueAt(i, 1).toString() + " - " + preistab.getValueAt(i, 2).toString();
                // Progress text shows the zero-based row index and article; it is set before the
                // flag check, so skipped rows also appear briefly.
                AsyncDialogUtil.setText("" + (i) + " " + ArtikelString);
                if (!preistab.getValueAt(i, 16).toString().equals("1")) {
                    continue;
                }

                // A non-empty column 0 holds the local record number of an existing article, so
                // this branch updates that article instead of inserting a new one.
                if (preistab.getValueAt(i, 0).toString() != null && !preistab.getValueAt(i, 0).toString().isEmpty()) {
                    int ART_SATZNR = Integer.parseInt(preistab.getValueAt(i, 0).toString());
                    String ART_BEZ = preistab.getValueAt(i, 2).toString();
                    String ART_INHALT = preistab.getValueAt(i, 3).toString();
                    String ART_GEBINDE = preistab.getValueAt(i, 4).toString();
                    String ART_MET = preistab.getValueAt(i, 7).toString();
                    String ART_MET_BEZ = preistab.getValueAt(i, 8).toString();
                    String ART_BARCODE = preistab.getValueAt(i, 18).toString();
                    Double ART_AEKP = FormatUtil.CSDouble(preistab.getValueAt(i, 9).toString());
                    Double ART_AVKP = FormatUtil.CSDouble(preistab.getValueAt(i, 10).toString());
                    int ART_MET_SATZNR = -1;
                    Double ART_STEUERSATZ = FormatUtil.CSDouble(preistab.getValueAt(i, 19).toString());
                    // Column 19 holds the tax rate from the online entry; it is turned into the
                    // local tax record number stored in art_steuersatz.
                    int ART_MWST_SATZNR = artikel_data.getMwstSatzNrFromSteuersatz(ART_STEUERSATZ);

                    HashMap<String, Object> MethodenSatz = Methoden.get(ART_MET);

                    // An unknown method number is created on the spot and the map reloaded, so
                    // later rows with the same number find it and do not create it again.
                    if (MethodenSatz == null || MethodenSatz.isEmpty()) {
                        ART_MET_SATZNR = artikel_data.CreateMethode(Integer.parseInt(ART_MET), ART_MET_BEZ);
                        Methoden = artikel_data.getMethodenMapNachMetNr();
                    } else {
                        ART_MET_SATZNR = Integer.parseInt(MethodenSatz.get("met_satznr").toString());
                    }

                    // Only description, barcode, contents, packaging, method, prices and tax are
                    // overwritten; product group, supplier and account fields of the existing
                    // article stay as they were.
                    PreparedStatement ps = con.prepareStatement("Update artikel "
                            + "set art_bezeichnung = ?, art_barcode = ?, art_inhalt = ?, art_gebinde = ?, art_methode = ?, "
                            + "art_ekp = ?, art_vkp = ?, art_steuersatz = ?, art_dataen=now() "
                            + "where anwid = ? and gesch = ? and art_satznr = ?");
                    ps.setString(1, ART_BEZ);
                    ps.setString(2, ART_BARCODE);
                    ps.setString(3, ART_INHALT);
                    ps.setString(4, ART_GEBINDE);
                    ps.setInt(5, ART_MET_SATZNR);
                    ps.setDouble(6, ART_AEKP);
                    ps.setDouble(7, ART_AVKP);
                    ps.setInt(8, ART_MWST_SATZNR);
                    ps.setInt(9, CBasis.anwid);
                    ps.setInt(10, CBasis.gesch);
                    ps.setInt(11, ART_SATZNR);
                    ps.execute();
                    ps.close();
                } else {
                    // New article: column 0 is empty, so the row is inserted using the product
                    // group from column 5 and its type from column 20.
                    String ART_NR = preistab.getValueAt(i, 1).toString();
                    String ART_BEZ = preistab.getValueAt(i, 2).toString();
                    String ART_INHALT = preistab.getValueAt(i, 3).toString();
                    String ART_GEBINDE = preistab.getValueAt(i, 4).toString();
                    String ART_WGR = preistab.getValueAt(i, 5).toString();
                    String ART_MET = preistab.getValueAt(i, 7).toString();
                    String ART_MET_BEZ = preistab.getValueAt(i, 8).toString();
                    String ART_BARCODE = preistab.getValueAt(i, 18).toString();
                    Double ART_AEKP = FormatUtil.CSDouble(preistab.getValueAt(i, 9).toString());
                    Double ART_AVKP = FormatUtil.CSDouble(preistab.getValueAt(i, 10).toString());
                    int ART_MET_SATZNR = -1;
                    Double ART_STEUERSATZ = FormatUtil.CSDouble(preistab.getValueAt(i, 19).toString());
                    int ART_MWST_SATZNR = artikel_data.getMwstSatzNrFromSteuersatz(ART_STEUERSATZ);

                    HashMap<String, Object> MethodenSatz = Methoden.get(ART_MET);

                    if (MethodenSatz == null || MethodenSatz.isEmpty()) {
                        ART_MET_SATZNR = artikel_data.CreateMethode(Integer.parseInt(ART_MET), ART_MET_BEZ);
                        Methoden = artikel_data.getMethodenMapNachMetNr();
                    } else {
                        ART_MET_SATZNR = Integer.parseInt(MethodenSatz.get("met_satznr").toString());
                    }

                    // A result of 0 means no local product group carries this number, which
                    // triggers the creation dialog below.
                    int ART_WGR_SATZNR = artikel_data.getWgrSatzNrfromWgrNr(Integer.parseInt(ART_WGR));
                    if (ART_WGR_SATZNR == 0) {
                        // Reset before showing the dialog so a cancel from an earlier row does not
                        // skip this one; since the dialog is modal, the flag is read only after it
                        // closes.
                        NeueWarengruppe_Cancel = false;
                        csNeueWarengruppe wgrdialog = new csNeueWarengruppe(null, true);
                        String Temp = FormatUtil.CSNoFormat(Integer.parseInt(ART_WGR), -2) + " - " + preistab.getValueAt(i, 6).toString();
                        wgrdialog.setWarengruppe(Temp);
                        wgrdialog.setVisible(true);
                        if (NeueWarengruppe_Cancel) {
                            continue;
                        }
                        // Column 20 holds the online product-group type number, mapped here to the
                        // local record number needed to create the group.
                        int ART_WGR_ART_SATZNR = artikel_data.getWarengruppenArtSatzNrFromWarengruppenArtNr(Integer.parseInt(preistab.getValueAt(i, 20).toString()));
                        artikel_data.CreateWarengruppe(Integer.parseInt(ART_WGR), preistab.getValueAt(i, 6).toString(), NeueWarengruppe_Konto, ART_WGR_ART_SATZNR);
                        ART_WGR_SATZNR = artikel_data.getWgrSatzNrfromWgrNr(Integer.parseInt(ART_WGR));
                    }

                    // Revenue account comes from the product group and the incoming-goods account
                    // from getMaxWareneingangskonto, so every inserted article gets these accounts
                    // without user input.
                    int ART_KONTO = artikel_data.getKontoSatzNrFromWgrSatzNr(ART_WGR_SATZNR);
                    int ART_KONTO_EINGANG = artikel_data.getMaxWareneingangskonto();

                    // The new article is tied to the open supplier through art_lieferant, so
                    // init_PreislistenTabelle finds it on the next load and no longer treats it as
                    // new.
                    PreparedStatement ps = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_gebinde, art_lieferant, art_warengruppe, art_methode, "
                            + "art_ekp, art_vkp, art_ktoausgang, art_ktoeingang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_provisionsgruppe, art_sammel, art_delete) "
                            + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setString(3, ART_NR);
                    ps.setString(4, ART_BARCODE);
                    ps.setString(5, ART_BEZ);
                    ps.setString(6, ART_INHALT);
                    ps.setString(7, ART_GEBINDE);
                    ps.setInt(8, Integer.parseInt(satznr.getText()));
                    ps.setInt(9, ART_WGR_SATZNR);
                    ps.setInt(10, ART_MET_SATZNR);
                    ps.setDouble(11, ART_AEKP);
                    ps.setDouble(12, ART_AVKP);
                    ps.setInt(13, ART_KONTO);
                    ps.setInt(14, ART_KONTO_EINGANG);
                    ps.setInt(15, ART_MWST_SATZNR);
                    // Fixed defaults for every inserted article: label printing and stock keeping
                    // on, commission group -1, collective article off and not deleted.
                    ps.setBoolean(16, true);
                    ps.setBoolean(17, true);
                    ps.setInt(18, -1);
                    ps.setBoolean(19, false);
                    ps.setBoolean(20, false);
                    ps.execute();
                    ps.close();
                }
            }
            // Übernommene Preisliste in die Datenbank speichern
            int preislistenSatznr = combo_online_preislisten.getSelectedId();
            // Storing the price-list ID on the supplier records which online list was last
            // applied.
            int liefSatznr = Integer.parseInt(satznr.getText());
            personen_data.updateLiefPreislistenNummer(liefSatznr, preislistenSatznr);
            // Reloading compares against the updated articles, so applied rows vanish and the
            // summary labels show what remains.
            init_PreislistenTabelle(preislistenSatznr);
            // Uses Startbildschirm.LieferantenVerwaltung as the parent of the message instead of
            // this dialog.
            JOptionPane.showMessageDialog(Startbildschirm.LieferantenVerwaltung, "Artikeldaten wurden erfolgreich aktualisiert!", "Aktualisierung durchgeführt", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Beim Übernehmen der Preisliste trat ein Fehler auf!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Empties the table before querying, so the lookup either fills it again or leaves it empty;
     * any exception here is only logged.
     */
    private void button_preislistenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_preislistenMouseReleased
        try {
            preistab_ruecksetzen();
            button_check_lieferantenidMouseClicked(null);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_preislistenMouseReleased

    /**
     * Deletes the supplier and then goes back to the overview. From the overview the record number
     * comes from tb.getSatzNr(); in edit mode it comes from satznr. In both cases the list is
     * reloaded only when Loesche_Lieferant returns true.
     */
    private void csButton_loeschen1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_loeschen1MouseReleased
        if (panel_uebersicht.isVisible()) {
            // A number of 0 or less means there is nothing to delete, so nothing happens.
            if (tb.getSatzNr() > 0) {
                if (personen_data.Loesche_Lieferant(String.valueOf(tb.getSatzNr()))) {
                    int row = tb.getSelectedRow();
                    csTableModels.reload_Lieferanten();
                    // The previous row index is selected again after the reload, which puts the
                    // selection on the row that followed the deleted one.
                    if (row >= 0) {
                        tb.setSelectedRow(row);
                    }
                    button_abbruchMouseReleased(null);
                }
            }
        } else {
            if (!satznr.getText().isEmpty()) {
                if (personen_data.Loesche_Lieferant(satznr.getText())) {
                    int row = tb.getSelectedRow();
                    csTableModels.reload_Lieferanten();
                    if (row >= 0) {
                        tb.setSelectedRow(row);
                    }
                    tb.initLieferanten();
                    button_abbruchMouseReleased(null);
                }
            }
        }
    }//GEN-LAST:event_csButton_loeschen1MouseReleased

    /**
     * Saves all parts of the open supplier, then reloads the list and returns to the overview. If
     * any step throws, the remaining steps are skipped, a warning is shown and NeuAufnahme stays
     * true, so a later cancel or close would still delete a newly created record.
     */
    private void button_speichernMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        try {
            int row = tb.getSelectedRow();
            adresse.save();
            kontaktdaten.save();
            zusatzdaten.save();
            saveInfos();
            speicher_persnr();
            // Cleared only after every save step has passed, so button_abbruchMouseReleased below
            // no longer deletes the record it just saved.
            NeuAufnahme = false;

            // The online ID is saved even if the user never opened the price-list card, since
            // satznrCaretUpdate filled the field on load.
            personen_data.setPersonenZusatzInfo(Integer.parseInt(satznr.getText()), "persinfo_online_id", lieferanten_id.getText(), "STRING");

            csTableModels.reload_Lieferanten();
            if (row >= 0) {
                tb.setSelectedRow(row);
            }
            // Reuses the cancel logic to clear satznr and reset the buttons; with NeuAufnahme
            // already false, no record is deleted.
            button_abbruchMouseReleased(null);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Speichern", ex);
            JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten", "Fehler beim Speichern", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_button_speichernMouseReleased

    /**
     * Writes the supplier customer number as an insert-or-update: when no
     * personen_zusatzinformationen row exists for this supplier (count 0) one is inserted,
     * otherwise the existing row is updated. Errors are only logged, so a failure here does not
     * stop button_speichernMouseReleased.
     */
    private void saveInfos() {
        try {
            String sql1 = "SELECT COUNT(*) FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql1);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Integer.parseInt(satznr.getText()));
            ResultSet res1 = ps1.executeQuery();
            res1.next();
            int count = res1.getInt(1);
            MySQLConnection.CloseRecordset(res1);
            // The count query always returns exactly one row, so the single next call is enough to
            // read the value.
            if (count == 0) {
                String sql = "INSERT INTO personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_lief_kdnr) VALUES (?,?,?,?)";
                try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, Integer.parseInt(satznr.getText()));
                    ps.setString(4, txtLiefKdnr.getText());
                    ps.execute();
                }
            } else {
                String sql = "UPDATE personen_zusatzinformationen SET persinfo_lief_kdnr=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
                try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                    ps.setString(1, txtLiefKdnr.getText());
                    ps.setInt(2, CBasis.anwid);
                    ps.setInt(3, CBasis.gesch);
                    ps.setInt(4, Integer.parseInt(satznr.getText()));
                    ps.execute();
                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the supplier number; unlike saveInfos it passes exceptions on, so an empty or
     * non-numeric txt_persnr stops the save in button_speichernMouseReleased and shows its
     * warning.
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
     * Creates the record first and then writes its number into satznr, which fires
     * satznrCaretUpdate and opens the empty record on the basic-data card; NeuAufnahme marks it
     * for deletion unless it is saved.
     */
    private void csButton_Neukunde2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Neukunde2MouseReleased
        satznr.setText(personen_data.Erstelle_neuen_Lieferanten());
        NeuAufnahme = true;
    }//GEN-LAST:event_csButton_Neukunde2MouseReleased

    /**
     * Leaves edit mode: an unsaved new record is deleted, satznr is cleared (the caret listener
     * ignores empty text), the supplier buttons are disabled, and the overview card is shown with
     * focus on the list.
     */
    private void button_abbruchMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseReleased
        if (NeuAufnahme) {
            personen_data.Loesche_Person_komplett(satznr.getText());
        }
        NeuAufnahme = false;
        satznr.setText("");
        csButton_Neukunde2.setEnabled(true);
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        button_grunddaten.setEnabled(false);
        button_zusatzdaten.setEnabled(false);
        button_preislisten.setEnabled(false);
	    btnAttachments.setEnabled(false);
        button_uebersicht.setEnabled(true);

        // The overview button is enabled just before, so DoClick works here even after
        // satznrCaretUpdate disabled it.
        button_uebersicht.DoClick();
        tb.requestFocus();
    }//GEN-LAST:event_button_abbruchMouseReleased

    /**
     * dispose does not fire windowClosing; this button is only visible while no supplier is open,
     * so there is no unsaved record to remove.
     */
    private void button_endeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    private void zusatzdatenFocusGained(FocusEvent evt) {//GEN-FIRST:event_zusatzdatenFocusGained
        zusatzdaten.requestFocus();
    }//GEN-LAST:event_zusatzdatenFocusGained

    /**
     * Loads the extra-data panel only when its card is opened, using the supplier in satznr; this
     * button is enabled only in edit mode, so satznr holds a number.
     */
    private void button_zusatzdatenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_zusatzdatenMouseReleased
        zusatzdaten.init(Integer.parseInt(satznr.getText()));
        zusatzdaten.requestFocus();
        evt.consume();
    }//GEN-LAST:event_button_zusatzdatenMouseReleased

    /**
     * Prints the supplier sheet with JasperReports; the report receives the open database
     * connection and runs its own query, with p_pers_art set to "l" and the current anwid and
     * gesch as filters. Only JRException and IOException are caught and logged.
     */
    private void csButton_Drucken1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Drucken1MouseReleased
        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_pers_art", "l");
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "Lieferantenblatt.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_csButton_Drucken1MouseReleased

	/**
	 * Loads the attachments of the open supplier into the attachment panel each time its button is
	 * clicked.
	 */
	protected void do_button_attachment_mouseClicked(MouseEvent e) {
		attachment.initPersonenAttachment(Integer.parseInt(satznr.getText()));

	}

    // <editor-fold defaultstate="collapsed" desc="  Declarations  ">
    private csStandardContentPanel Inhalt;
    private csAdressTab adresse;
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_bestellwesen;
    private csKassenButton button_check_lieferantenid;
    private csButton_Ende button_ende;
    private csHoverButton button_grunddaten;
    private csHoverButton button_preise_alle;
    private csHoverButton button_preise_nuranpassungen;
    private csHoverButton button_preise_starten;
    private csHoverButton button_preislisten;
    private csButton_speichern button_speichern;
    private csHoverButton button_uebersicht;
    private csHoverButton button_zusatzdaten;
    /**
     * Holds the online price lists of the entered ID; getSelectedId supplies the list ID for
     * loading and for storing on the supplier.
     */
    private csMultiCombobox combo_online_preislisten;
    private csButton_Drucken csButton_Drucken1;
    private csButton_Info csButton_Info1;
    private csButton_Neukunde csButton_Neukunde2;
    private csButton_loeschen csButton_loeschen1;
    private csKeyboardTablet csKeyboardTablet1;
    private csKeyboardTablet csKeyboardTablet3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private csKontaktdaten kontaktdaten;
    private JLabel label_art_bearbeiten;
    private JLabel label_art_neu;
    /**
     * Online supplier ID sent to the price service; saved to the supplier's extra data in
     * button_speichernMouseReleased.
     */
    private csTextField lieferanten_id;
    private JPanel main;
    private JLabel online_lieferantenname;
    private JPanel panel_buttons;
    private JPanel panel_buttons_links;
    private JPanel panel_buttons_rechts;
    private JPanel panel_grunddaten;
    private JPanel panel_preisliste;
    private JPanel panel_produkte;
    private JPanel panel_rechts;
    private JPanel panel_toolbar;
    private JPanel panel_uebersicht;
    private JPanel panel_zusatzdaten;
    /**
     * Price comparison table with 21 columns in the order fixed by CSPreislistenTableModel; column
     * 16 holds "1" or "0" for take-over and column 0 the local record number or an empty string.
     */
    private JTable preistab;
    /**
     * Hidden field holding the open supplier's record number as text; empty means overview mode.
     * Most handlers parse it with Integer.parseInt, so it must be empty or numeric.
     */
    private JTextField satznr;
    private csPersonenTable tb;
    private csTextField txtLiefKdnr;
    private csTextField txt_persnr;
    private csPersonenDatenPanel zusatzdaten;
    private JPanel panel_attachment;
    private JPanel panel_seach;
    private csAttachmentPanel attachment;
// </editor-fold>
}
