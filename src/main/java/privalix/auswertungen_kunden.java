/*
 * Shows a maximized window for three customer reports. Each report has a hover button on the left
 * that brings up its options panel in the shared content panel inhalt and stores the report's name
 * in the Auswertung field. The print button reads that field and passes the matching public report
 * method, with its argument types and values, to AsyncDialogUtil.startAsync, along with a wait
 * message. Each report method reads its chosen period, fills a JasperReports template with company
 * parameters over the database connection, and hands the result to PrintUtil. The new customer
 * analysis first rebuilds a work table with one row per new customer per selected employee, and
 * its report reads from that table.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.UniversalSelectTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csZeitraumauswahl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

@SuppressWarnings("serial")
public class auswertungen_kunden extends javax.swing.JFrame {

    /**
     * Name of the report whose button was last clicked; the print handler switches on it. The
     * constructor sets it before the window is used. Any value other than the three constants
     * makes printing do nothing.
     */
    private String Auswertung = "";
    // Konstanten, welche die Namen der ausgwählten Auswertung enthalten.
    private static final String KUNDENEMPFEHLUNG = "KUNDENEMPFEHLUNG";
    private static final String NEUKUNDENANALYSE = "NEUKUNDENANALYSE";
    private static final String DIENSTLEISTUNGSRABATTE = "DIENSTLEISTUNGSRABATTE";
    /**
     * Decided once in the constructor and passed to every PrintUtil.Drucken call in this class, so
     * changing the device settings takes effect only in a newly opened window.
     */
    private final boolean direktdruck;

    /**
     * Creates new form auswertungen_kunden
     */
    public auswertungen_kunden() {
        // initComponents must run first, because every later step in the constructor uses
        // components it creates.
        initComponents();
        // Hintergrundfarben setzen nach Konfiguration
        themes.Setze_Farben(main);
        // Setzt die Groesse des Fensters auf Vollbild
        setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
        // Zentriert das Fenster
        setLocationRelativeTo(getParent());
        // Opens on the customer recommendation report: its button is highlighted and its panel
        // shown. Its click handler is then called directly with a null event, which it ignores, to
        // set Auswertung and the date picker, so printing works before any button is clicked.
        button_kundenempfehlung.setHighlighted(true);
        UIUtil.setVisiblePanelContents(inhalt, panel_kundenempfehlung);
        button_kundenempfehlungMouseClicked(null);
        // AsyncDialog initialisieren
        AsyncDialogUtil.initAsync(this);
        // Info-Button deaktiviert
        button_info.setEnabled(false);
        
        // Direct printing is on only when both device settings, Direktdruck_A4 and
        // Druckerwechsel_Alle, are true; if either is false, direktdruck is false.
        direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4") && CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle");
        
        // The service discount button is hidden unless CBasis.SHOW_HIDDEN_FUNC is set. Its panel,
        // table and handler are still built either way, so only the way to reach the report is
        // removed.
        if (!CBasis.SHOW_HIDDEN_FUNC) {
            button_dl_rabatte.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The group makes the AMA and LMA radio buttons mutually exclusive once both are added to
        // it near the end of this method; until then both could be selected.
        nka_group = new javax.swing.ButtonGroup();
        main = new javax.swing.JPanel();
        panel_buttons = new javax.swing.JPanel();
        button_kundenempfehlung = new csHoverButton();
        // Each report button is given the same button panel, the content panel inhalt and its own
        // visible panel. This button gets inhalt only after inhalt is created a few lines below,
        // because setContent needs the existing object.
        button_kundenempfehlung.setButtonPanel(panel_buttons);
        panel_header = new javax.swing.JPanel();
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Beenden");
        this.button_info = new csButton_Info();
        this.button_info.setToolTipText("Hilfe");
        this.button_drucken = new csButton_Drucken();
        this.button_drucken.setToolTipText("Einzelne Auswertungen drucken");
        label_beschriftung = new javax.swing.JLabel();
        inhalt = new csStandardContentPanel();
        button_kundenempfehlung.setContent(inhalt);
        panel_start = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        panel_kundenempfehlung = new javax.swing.JPanel();
        kundenempf_zeitraumauswahl = new csZeitraumauswahl();

        // Closing disposes only this frame, so the rest of the program keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kundenauswertungen");

        // The button and header panels get a line border in the theme's panel background colour
        // and carry the name Dunkel, as do the other content panels built here.
        panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N

        button_kundenempfehlung.setBeschriftung("Kundenempfehlung");
        button_kundenempfehlung.setIconName("ICO_KUNDENEMPFEHLUNG_32");
        button_kundenempfehlung.setStyle(3);
        button_kundenempfehlung.setVisiblePanel(panel_kundenempfehlung);
        // The report buttons react to mouseClicked. Swing fires that only when the press and
        // release happen without the pointer moving in between.
        button_kundenempfehlung.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_kundenempfehlungMouseClicked(evt);
            }
        });

        button_neukundenanalyse = new csHoverButton();
        button_neukundenanalyse.setContent(inhalt);
        button_neukundenanalyse.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_neukundenanalyse_mouseClicked(e);
        	}
        });
        button_neukundenanalyse.setButtonPanel(panel_buttons);
        button_neukundenanalyse.setStyle(3);
        button_neukundenanalyse.setIconName("ICO_AUSW_UMSATZ");
        button_neukundenanalyse.setBeschriftung("Neukundenanalyse");
        
        button_dl_rabatte = new csHoverButton();
        button_dl_rabatte.setContent(inhalt);
        button_dl_rabatte.setButtonPanel(panel_buttons);
        button_dl_rabatte.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_dl_rabatte_mouseClicked(e);
        	}
        });
        button_dl_rabatte.setStyle(3);
        button_dl_rabatte.setIconName("ICO_RABATTE");
        button_dl_rabatte.setBeschriftung("Dienstleistungsrabatte");

        // Stacks the three report buttons at a width of 236 below a fixed top gap of 99. The
        // container gap under them takes up the remaining height, so the buttons stay at the top
        // when the window grows.
        javax.swing.GroupLayout jButton_neukundenanalyseLayout = new javax.swing.GroupLayout(panel_buttons);
        jButton_neukundenanalyseLayout.setHorizontalGroup(
                jButton_neukundenanalyseLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jButton_neukundenanalyseLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jButton_neukundenanalyseLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(button_kundenempfehlung, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                        .addComponent(button_neukundenanalyse, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_dl_rabatte, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        jButton_neukundenanalyseLayout.setVerticalGroup(
                jButton_neukundenanalyseLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jButton_neukundenanalyseLayout.createSequentialGroup()
                    .addGap(99)
                    .addComponent(button_kundenempfehlung, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_neukundenanalyse, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_dl_rabatte, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(625, Short.MAX_VALUE))
        );
        panel_buttons.setLayout(jButton_neukundenanalyseLayout);

        panel_header.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_header.setName("Dunkel"); // NOI18N

        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
 
        /*****************************************************************************
         * Klick-Prozedur des Druck-Buttons                                          *
         ****************************************************************************/
        this.button_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            // Unlike the report buttons, printing reacts to mouseReleased, which Swing fires after
            // every release that follows a press on the button, even if the pointer moved.
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });

        label_beschriftung.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_beschriftung.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_beschriftung.setText("Kundenauswertungen");

        javax.swing.GroupLayout panel_headerLayout = new javax.swing.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        // The title label takes all spare width; the print, info and end buttons keep their
        // preferred size, with fixed gaps of 18 and 40 between them.
        panel_headerLayout.setHorizontalGroup(
                panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_headerLayout.createSequentialGroup()
                    .addComponent(label_beschriftung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(this.button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(40, 40, 40)
                    .addComponent(button_info, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(40, 40, 40)
                    .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        panel_headerLayout.setVerticalGroup(
                panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_headerLayout.createSequentialGroup()
                    .addComponent(label_beschriftung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
                .addGroup(panel_headerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(this.button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_info, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        panel_start.setName("Dunkel"); // NOI18N

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Sie befinden sich im Auswertungsbereich für Kunden.");

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Bitte wählen Sie zunächst links aus der Liste eine");

        jLabel6.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Auswertung aus, die Sie ausgeben möchten.");

        // The start panel shows three centred lines asking the user to pick a report. It is added
        // to inhalt, but the constructor shows the recommendation panel instead.
        javax.swing.GroupLayout panel_startLayout = new javax.swing.GroupLayout(panel_start);
        panel_start.setLayout(panel_startLayout);
        panel_startLayout.setHorizontalGroup(
                panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_startLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 1066, Short.MAX_VALUE)
                        .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, 1066, Short.MAX_VALUE))
                    .addContainerGap())
        );
        panel_startLayout.setVerticalGroup(
                panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_startLayout.createSequentialGroup()
                    .addGap(225, 225, 225)
                    .addComponent(jLabel3)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel4)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel6)
                    .addContainerGap(441, Short.MAX_VALUE))
        );

        inhalt.add(panel_start, "card4");

        panel_kundenempfehlung.setName("Dunkel"); // NOI18N

        // The recommendation period allows only a single month or a free range; all other modes
        // are switched off. The click handler sets the same flags again before calling init.
        kundenempf_zeitraumauswahl.setDarf_JahrMonate(false);
        kundenempf_zeitraumauswahl.setDarf_einzeljahr(false);
        kundenempf_zeitraumauswahl.setDarf_einzelmonat(true);
        kundenempf_zeitraumauswahl.setDarf_freierzeitraum(true);
        kundenempf_zeitraumauswahl.setDarf_jahrfrei(false);
        kundenempf_zeitraumauswahl.setDarf_monatfrei(false);
        kundenempf_zeitraumauswahl.setDarf_vonbisjahr(false);
        kundenempf_zeitraumauswahl.setDarf_vonbismonat(false);

        javax.swing.GroupLayout panel_kundenempfehlungLayout = new javax.swing.GroupLayout(panel_kundenempfehlung);
        panel_kundenempfehlung.setLayout(panel_kundenempfehlungLayout);
        panel_kundenempfehlungLayout.setHorizontalGroup(
                panel_kundenempfehlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_kundenempfehlungLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(kundenempf_zeitraumauswahl, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(800, Short.MAX_VALUE))
        );
        panel_kundenempfehlungLayout.setVerticalGroup(
                panel_kundenempfehlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_kundenempfehlungLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(kundenempf_zeitraumauswahl, javax.swing.GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE)
                    .addContainerGap())
        );

        inhalt.add(panel_kundenempfehlung, "card3");

        javax.swing.GroupLayout jPanel_mainLayout = new javax.swing.GroupLayout(main);
        main.setLayout(jPanel_mainLayout);
        // Horizontally, the button column sits left at its preferred width, and the header and the
        // content panel share the remaining width. Vertically, the header keeps its preferred
        // height and the content panel stretches.
        jPanel_mainLayout.setHorizontalGroup(
                jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_mainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(panel_header, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(inhalt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel_mainLayout.setVerticalGroup(
                jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_mainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(panel_buttons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel_mainLayout.createSequentialGroup()
                            .addComponent(panel_header, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(inhalt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        // The new customer panel is created after the main layout and added to inhalt as its own
        // card. The button's visible panel is set here because the panel did not exist when the
        // button was configured.
        panel_neukundenanalyse = new JPanel();
        panel_neukundenanalyse.setBorder(new EmptyBorder(5, 5, 5, 5));
        button_neukundenanalyse.setVisiblePanel(panel_neukundenanalyse);
        panel_neukundenanalyse.setName("Dunkel");
        inhalt.add(panel_neukundenanalyse, "name_1633989558500");
        panel_neukundenanalyse.setLayout(new BorderLayout(5, 5));

        // With BorderLayout the employee table fills the centre, the period picker sits west and
        // the options panel east. Each gets a preferred width of 300, and the 5-pixel gaps and
        // empty border keep them apart.
        nka_mitarbeiter = new csPersonenSelectTable();
        nka_mitarbeiter.setPreferredSize(new Dimension(300, 294));
        panel_neukundenanalyse.add(nka_mitarbeiter, BorderLayout.CENTER);

        nka_zeitraum = new csZeitraumauswahl();
        nka_zeitraum.setPreferredSize(new Dimension(300, 638));
        panel_neukundenanalyse.add(nka_zeitraum, BorderLayout.WEST);
        
        panel = new JPanel();
        panel.setPreferredSize(new Dimension(300, 10));
        panel_neukundenanalyse.add(panel, BorderLayout.EAST);
        
        lblAuswertungsoptionen = new JLabel("Auswertungsoptionen");
        lblAuswertungsoptionen.setFont(new Font("SansSerif", Font.BOLD, 14));
        
        lblAuswahlAmalma = new JLabel("Auswahl AMA/LMA");
        lblAuswahlAmalma.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        radio_nka_ama = new JRadioButton("AMA");
        radio_nka_ama.setFont(new Font("SansSerif", Font.BOLD, 14));
        // AMA starts selected, so Neukundenanalyse passes AMA unless the user picks LMA.
        radio_nka_ama.setSelected(true);
        
        radio_nka_lma = new JRadioButton("LMA");
        radio_nka_lma.setFont(new Font("SansSerif", Font.BOLD, 14));
        GroupLayout gl_panel = new GroupLayout(panel);
        gl_panel.setHorizontalGroup(
        	gl_panel.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
        				.addComponent(radio_nka_lma)
        				.addComponent(radio_nka_ama)
        				.addComponent(lblAuswertungsoptionen)
        				.addComponent(lblAuswahlAmalma))
        			.addContainerGap(133, Short.MAX_VALUE))
        );
        gl_panel.setVerticalGroup(
        	gl_panel.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lblAuswertungsoptionen)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(lblAuswahlAmalma)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(radio_nka_ama)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(radio_nka_lma)
        			.addContainerGap(658, Short.MAX_VALUE))
        );
        panel.setLayout(gl_panel);

        // The content pane holds only main, which fills the frame in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        nka_group.add(radio_nka_ama);
        nka_group.add(radio_nka_lma);
        
        // The service discount panel is built like the new customer panel: an empty border, a
        // BorderLayout with 5-pixel gaps, and its own card in inhalt.
        panel_dl_rabatte = new JPanel();
        button_dl_rabatte.setVisiblePanel(panel_dl_rabatte);
        panel_dl_rabatte.setName("Dunkel");
        panel_dl_rabatte.setBorder(new EmptyBorder(5, 5, 5, 5));
        inhalt.add(panel_dl_rabatte, "name_5078306806500");
        panel_dl_rabatte.setLayout(new BorderLayout(5, 5));
        
        // The table has three column headers, the middle one empty. Its rows are loaded by initTab
        // under the key DL_Rabatte in the click handler, and the same key is used to read the
        // selection when printing.
        tab_dl_rabatte = new UniversalSelectTable(new String[] {"Preis", "", "Prozent"});
        tab_dl_rabatte.setPreferredSize(new Dimension(600, 434));
        panel_dl_rabatte.add(tab_dl_rabatte, BorderLayout.CENTER);
        
        // Unlike the other two pickers, this one also allows a from/to month range, alongside a
        // single month and a free range. Its flags are set only here, not again in its click
        // handler.
        zeitraum_dl_rabatte = new csZeitraumauswahl();
        zeitraum_dl_rabatte.setDarf_vonbismonat(true);
        zeitraum_dl_rabatte.setDarf_vonbisjahr(false);
        zeitraum_dl_rabatte.setDarf_monatfrei(false);
        zeitraum_dl_rabatte.setDarf_jahrfrei(false);
        zeitraum_dl_rabatte.setDarf_einzelmonat(true);
        zeitraum_dl_rabatte.setDarf_einzeljahr(false);
        zeitraum_dl_rabatte.setDarf_JahrMonate(false);
        zeitraum_dl_rabatte.setDarf_freierzeitraum(true);
        zeitraum_dl_rabatte.setPreferredSize(new Dimension(400, 624));
        panel_dl_rabatte.add(zeitraum_dl_rabatte, BorderLayout.WEST);

        // pack sizes the frame to the preferred sizes above; the constructor then maximizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Schliesst das Fenster
    private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {
        this.dispose();
    }

    /**
     * Makes the recommendation report current and resets its date picker. The flags are set, then
     * init runs, then both the from and to dates are set to CBasis.erfassungsdatum; all three
     * click handlers use this init-then-dates order. The event parameter is never read, so a null
     * event is fine.
     */
    private void button_kundenempfehlungMouseClicked(java.awt.event.MouseEvent evt) {
        Auswertung = KUNDENEMPFEHLUNG;
        kundenempf_zeitraumauswahl.setDarf_JahrMonate(false);
        kundenempf_zeitraumauswahl.setDarf_einzeljahr(false);
        kundenempf_zeitraumauswahl.setDarf_jahrfrei(false);
        kundenempf_zeitraumauswahl.setDarf_monatfrei(false);
        kundenempf_zeitraumauswahl.setDarf_vonbisjahr(false);
        kundenempf_zeitraumauswahl.setDarf_vonbismonat(false);
        kundenempf_zeitraumauswahl.setDarf_einzelmonat(true);
        kundenempf_zeitraumauswahl.init();
        kundenempf_zeitraumauswahl.setVoneingabe(CBasis.erfassungsdatum);
        kundenempf_zeitraumauswahl.setBiseingabe(CBasis.erfassungsdatum);
    }


    // Startet den Druck der gewaehlten Auswertung
    private void button_druckenMouseReleased(java.awt.event.MouseEvent evt) {
        // Dispatches on the last chosen report. Each case gives AsyncDialogUtil.startAsync this
        // class, the name of a public method, an argument array and the matching parameter types,
        // then sets the wait text. An exception from either call is only logged, so the user sees
        // no error message at this point.
        switch (Auswertung) {
            case KUNDENEMPFEHLUNG:
                try {
                    // The name and the empty Class array match the no-argument method
                    // Kundenempfehlung below, so the two must be changed together.
                    AsyncDialogUtil.startAsync(this, auswertungen_kunden.class, "Kundenempfehlung", null, new Class[0]);
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;
            case NEUKUNDENANALYSE:
        		// The user first picks the long list or the short form. The choice is read with
        		// getOption right after setVisible returns, before anything is started.
        		ArrayList<String> options = new ArrayList<>();
        		options.add("Ausdruck der Langliste");
        		options.add("Ausdruck der Kurzform");
        		MultiOptionDialog mod = new MultiOptionDialog(null, "Druckoptionen", options, "Druckauswahl", 12, 12, 50, true);
        		mod.setVisible(true);
        		
        		// Option 1, the second entry, selects the short form. An option of -1 returns
        		// without starting any report. Any other value, such as 0 for the long list,
        		// leaves kurz false.
        		boolean kurz = false;
        		int option = mod.getOption();
        		if(option == 1)
        		{
        			kurz = true;
        		} else if(option == -1) {
        			return;
        		}
        		
        		// The flag goes into a one-element argument array whose declared type,
        		// Boolean.class, matches the Boolean parameter of Neukundenanalyse.
        		Object[] parm = new Object[1];
        		parm[0] = kurz;
                try {
                    AsyncDialogUtil.startAsync(this, auswertungen_kunden.class, "Neukundenanalyse", parm, new Class[] {Boolean.class});
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                } catch (Exception ex) {
                	Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;
            case DIENSTLEISTUNGSRABATTE:
                try {
                    // The name string is spelled exactly like the method Dienstlesitungsrabatte
                    // below, which takes no parameters, so renaming either one means changing
                    // both.
                    AsyncDialogUtil.startAsync(this, auswertungen_kunden.class, "Dienstlesitungsrabatte", null, new Class[0]);
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                } catch (Exception ex) {
                	Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;
            default:
                break;
        }
    }

    // Bringt die Kundenempfehlung auf den Drucker
    public void Kundenempfehlung() {

        Map<String, Object> parameters;

        // Fills kundenempfehlung.jasper from CConfig.ReportPfad with the period and company
        // parameters, then prints it. Any exception is caught, logged as a warning and shown in an
        // error dialog with its message, so nothing is thrown back to the asynchronous caller.
        try {
            String von, bis;
            von = kundenempf_zeitraumauswahl.getVondatum();
            bis = kundenempf_zeitraumauswahl.getBisdatum();

            parameters = new HashMap<String, Object>();

            Connection con = MySQLConnection.getInstance();
            
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
			parameters.put("p_progversion", "2025.06");
			parameters.put("p_firmenkopf", CBasis.firmenkopf);

			// DateUtil.String2sqlDate turns the picker's date strings into the SQL dates passed as
			// p_von and p_bis.
			parameters.put("p_von", DateUtil.String2sqlDate(von));
            parameters.put("p_bis", DateUtil.String2sqlDate(bis));
            // SUBREPORT_DIR gives the template the report directory, so any subreports it uses are
            // found in the same place.
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "kundenempfehlung.jasper", parameters, con);
            // The second argument is false here, as in every print call in this class. The active
            // window from CBasis is passed as well.
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
        	Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the new customer work table for the chosen employees and period, then prints the long
     * or short report. If no employee is selected, all are selected for this run, and
     * AS_Mitarbeiter records this so the selection can be undone at the end.
     */
    public void Neukundenanalyse(Boolean kurz) {
    	boolean AS_Mitarbeiter = false;

    	String amalma = "";
    	if(nka_mitarbeiter.getSelCount() == 0)
    	{
    		nka_mitarbeiter.setSelectAll(true);
    		AS_Mitarbeiter = true;
    	}
    	
    	// If neither radio button is selected, amalma stays empty. With the button group and AMA
    	// preselected, one of the two is normally set.
    	if(radio_nka_ama.isSelected())
    	{
    		amalma = "AMA";
    	} else if(radio_nka_lma.isSelected()) {
    		amalma = "LMA";
    	}
    	
    	// Gewaehlte Mitarbeiter ermitteln
        String maAuswahl = nka_mitarbeiter.getINFromMitarbeiter();
        maAuswahl = maAuswahl.replace("(", "");
        maAuswahl = maAuswahl.replace(")", "");
        maAuswahl = maAuswahl.replace(" ", "");
        String[] satznr = maAuswahl.split(",");

        String von, bis;
        von = nka_zeitraum.getVondatum();
        bis = nka_zeitraum.getBisdatum();
        
        // The work table is dropped and recreated before the loop, so each run starts empty and
        // never mixes rows from an earlier run. Errors while doing this are logged inside
        // createTempTableNKA and do not stop this method.
        createTempTableNKA();
        // Each entry is parsed as an employee record number; that employee's new customers in the
        // period are then written to the work table. There is one insertNKADaten call per
        // employee.
        for(int i = 0; satznr.length > i; i++)
		{
        	insertNKADaten(Integer.parseInt(satznr[i]), von, bis, amalma);
		}

        Map<String, Object> parameters;
        try {
    		// kurz selects Neukundenanalyse_kurz.jasper instead of the long template. The
    		// parameter map is the same for both and, unlike the other two reports, has no
    		// SUBREPORT_DIR entry.
    		String report = CConfig.ReportPfad + "Neukundenanalyse.jasper";
    		if(kurz)
    		{
    			report = CConfig.ReportPfad + "Neukundenanalyse_kurz.jasper";
    		}
        	
            parameters = new HashMap<String, Object>();

            // The report reads the work table. A MySQL TEMPORARY table is visible only to the
            // session that created it, so the fill must use the connection that built the table.
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
			parameters.put("p_progversion", "2025.06");
			parameters.put("p_firmenkopf", CBasis.firmenkopf);
			parameters.put("p_von", DateUtil.String2sqlDate(von));
            parameters.put("p_bis", DateUtil.String2sqlDate(bis));

            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
        } catch (Exception ex) {
        	Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
        
        // The employee selection is undone only when this run selected all employees itself; a
        // selection made by the user is left as it was.
        if(AS_Mitarbeiter)
        {
        	nka_mitarbeiter.selectAll(false);
        }
    }
    
    /**
     * Prints the service discount report for the chosen period and the discount rows picked in
     * tab_dl_rabatte. The selection is read under the key DL_Rabatte and passed as p_rabatte.
     * Errors are logged and shown in a dialog, as in the other reports.
     */
    public void Dienstlesitungsrabatte() {

        Map<String, Object> parameters;

        try {
            String von, bis, rabatte;
            von = zeitraum_dl_rabatte.getVondatum();
            bis = zeitraum_dl_rabatte.getBisdatum();
            rabatte = tab_dl_rabatte.getINFromAuswahl("DL_Rabatte");

            parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
			parameters.put("p_progversion", "2025.06");
			parameters.put("p_firmenkopf", CBasis.firmenkopf);
			parameters.put("p_von", DateUtil.String2sqlDate(von));
            parameters.put("p_bis", DateUtil.String2sqlDate(bis));
            parameters.put("p_rabatte", rabatte);
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "dlrabatte.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
        	Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Erstellt temp_neukundenanalyse
     */
    private void createTempTableNKA()
    {
 	   // Drops and recreates temp_neukundenanalyse. Unless the config value PERSIST_TEMPTABLES
 	   // equals true (ignoring case), both statements use TEMPORARY and the table exists only in
 	   // the current database session. Otherwise it is an ordinary table that stays after the run.
 	   // SQL errors are logged as severe and not thrown on.
 	   try
 	   {
 	    	Connection con = MySQLConnection.getInstance();
 	    	String temp = "";
 	    	boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
 	    	if(!persist) temp = "TEMPORARY";
 	    	
 	    	// IF EXISTS keeps the drop from failing when the table is not there yet, such as on
 	    	// the first run in a session.
 	    	PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_neukundenanalyse;");
 	    	ps.execute();
 	    	ps.close();
 	    	
 	    	// The key combines the auto-incremented satznr with anwid and gesch, so rows never
 	    	// collide, even when the same customer appears under several employees.
 	    	ps = con.prepareStatement("CREATE " + temp + " TABLE temp_neukundenanalyse (\n"
 	    			+ "\tanwid int(11) NOT NULL,\n"
 	    			+ "\tgesch int(11) NOT NULL,\n"
 	    			+ "\tsatznr INT auto_increment NOT NULL,\n"
 	    			+ "\tma_satznr INT NOT NULL,\n"
 	    			+ "\tkd_satznr INT NOT NULL,\n"
 	    			+ "\tkd_anzBesuche INT NULL,\n"
 	    			+ "\tkd_erstbesuch DATE NULL,\n"
 	    			+ "\tkd_letztbesuch DATE NULL,\n"
 	    			+ "\tCONSTRAINT temp_neukundenanalyse_pk PRIMARY KEY (satznr,anwid,gesch)\n"
 	    			+ ")\n"
 	    			+ "ENGINE=InnoDB\n"
 	    			+ "DEFAULT CHARSET=latin1\n"
 	    			+ "COLLATE=latin1_swedish_ci;\n");
 	    	
 	    	ps.execute();
 	    	ps.close();
 	   }
 	   catch(SQLException ex)
 	   {
		   Privalix.LOGGER.log(Level.SEVERE, null, ex);
 	   }
    }
    
	/**
	 * For one employee record number, fetches the new customers in the period for the chosen
	 * AMA/LMA mode. For each customer it then looks up the visit count and the first and last
	 * visit dates and writes one row. An employee with 20 new customers therefore costs 1 list
	 * query, 60 lookups and 20 inserts.
	 */
	private void insertNKADaten(int satznr, String von, String bis, String amalma)
	{
		ArrayList<Integer> kdsatznrList = kunden_data.getNeukundenSatznr(satznr, von, bis, amalma);
		for (int i = 0; i < kdsatznrList.size(); i++) 
		{
			int kdsatznr = kdsatznrList.get(i);
			
			int anzBesuche = kunden_data.getAnzBesuche(kdsatznr);
			String erstbesuch = kunden_data.getErstbesuchsdatum(kdsatznr);
			String letztbesuch = kunden_data.getLetztbesuchsdatum(kdsatznr);
			
			insertNKADatensatz(satznr, kdsatznr, anzBesuche, erstbesuch, letztbesuch);
		}
	}
	
	/**
	 * Writes one row tagged with the current anwid and gesch, converting the visit dates from
	 * strings with DateUtil. Any exception, including one from the conversion, is logged as a
	 * warning; that row is left out while the loop in insertNKADaten goes on.
	 */
	private void insertNKADatensatz(int masatznr, int kdsatznr, int anzBesuche, String erstbesuch, String letztbesuch)
	{
		 try
		 {
	    	Connection con = MySQLConnection.getInstance();
	    	PreparedStatement ps = con.prepareStatement("insert into temp_neukundenanalyse (anwid,gesch,ma_satznr,kd_satznr,kd_anzBesuche,kd_erstbesuch,kd_letztbesuch)\n"
	    			+ "values (?,?,?,?,?,?,?);");
	    	
	    	ps.setInt(1, CBasis.anwid);
	    	ps.setInt(2, CBasis.gesch);
	    	ps.setInt(3, masatznr);
	    	ps.setInt(4, kdsatznr);
	    	ps.setInt(5, anzBesuche);
	    	ps.setDate(6, DateUtil.String2sqlDate(erstbesuch));
	    	ps.setDate(7, DateUtil.String2sqlDate(letztbesuch));
	    	
	    	ps.execute();
	    	
	    	ps.close();
		 } 
		 catch (Exception ex)
		 {
			 Privalix.LOGGER.log(Level.WARNING, null, ex);
		 }
	}
    
    /**
     * Components created in initComponents. The nka_ fields and the radio buttons belong to the
     * new customer panel; the dl_rabatte fields belong to the service discount panel.
     */
    private csButton_Ende button_ende;
    private csButton_Info button_info;
    private csButton_Drucken button_drucken;
    private csHoverButton button_kundenempfehlung;
    private csStandardContentPanel inhalt;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel panel_buttons;
    private javax.swing.JPanel panel_header;
    private csZeitraumauswahl kundenempf_zeitraumauswahl;
    private javax.swing.JLabel label_beschriftung;
    private javax.swing.JPanel main;
    private javax.swing.JPanel panel_kundenempfehlung;
    private javax.swing.JPanel panel_start;
    private JPanel panel_neukundenanalyse;
    private csPersonenSelectTable nka_mitarbeiter;
    private csZeitraumauswahl nka_zeitraum;
    private csHoverButton button_neukundenanalyse;
    private JPanel panel;
    private JLabel lblAuswertungsoptionen;
    private JLabel lblAuswahlAmalma;
    private JRadioButton radio_nka_ama;
    private JRadioButton radio_nka_lma;
    private ButtonGroup nka_group;
    
    private csHoverButton button_dl_rabatte;
    private JPanel panel_dl_rabatte;
    private UniversalSelectTable tab_dl_rabatte;
    private csZeitraumauswahl zeitraum_dl_rabatte;

	/**
	 * Makes the new customer analysis current and rebuilds its controls on every click. The
	 * employee table gets setDarf_geloeschte(true), init and a fill by person kind M, in that
	 * order. The period picker gets the same flags and starting dates as the recommendation
	 * picker.
	 */
	protected void do_button_neukundenanalyse_mouseClicked(MouseEvent e) {
		Auswertung = NEUKUNDENANALYSE;
		nka_mitarbeiter.setDarf_geloeschte(true);
		nka_mitarbeiter.init();
		nka_mitarbeiter.initPersonenSelectionNachPersArt("M",false);
		nka_zeitraum.setDarf_JahrMonate(false);
		nka_zeitraum.setDarf_einzeljahr(false);
		nka_zeitraum.setDarf_jahrfrei(false);
		nka_zeitraum.setDarf_monatfrei(false);
		nka_zeitraum.setDarf_vonbisjahr(false);
		nka_zeitraum.setDarf_vonbismonat(false);
		nka_zeitraum.setDarf_einzelmonat(true);
		
		nka_zeitraum.init();
		nka_zeitraum.setVoneingabe(CBasis.erfassungsdatum);
		nka_zeitraum.setBiseingabe(CBasis.erfassungsdatum);
	}

	/**
	 * Makes the service discount report current. Its picker flags were fixed in initComponents, so
	 * only init and the starting dates run here. The discount table is then reloaded under the key
	 * DL_Rabatte, which Dienstlesitungsrabatte uses to read the selection.
	 */
	protected void do_button_dl_rabatte_mouseClicked(MouseEvent e) {
		Auswertung = DIENSTLEISTUNGSRABATTE;
		zeitraum_dl_rabatte.init();
		zeitraum_dl_rabatte.setVoneingabe(CBasis.erfassungsdatum);
		zeitraum_dl_rabatte.setBiseingabe(CBasis.erfassungsdatum);
		tab_dl_rabatte.initTab("DL_Rabatte");
	}
}
