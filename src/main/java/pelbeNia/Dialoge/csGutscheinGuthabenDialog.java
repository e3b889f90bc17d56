/*
 * Shows a dialog with two tables, a list and a history, beside a receipt-position preview, and
 * switches them between a Gutschein mode and a Guthaben mode. The shared fields modus and
 * ausblenden choose which list is loaded: the filter checkbox and the toggle button each reload
 * tab_liste and then call checkListe. checkListe hides or enables the history, the preview and the
 * print buttons according to whether the list has rows. The print buttons collect any options and
 * dates on the event thread. They then start a public print method through AsyncDialogUtil, naming
 * it by string. That method fills a Jasper report from the shared MySQL connection and hands it to
 * PrintUtil.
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

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class csGutscheinGuthabenDialog extends javax.swing.JDialog {
    /**
     * Current mode, compared with equals against the two constants in every handler; any other
     * value makes checkListe show an empty message and the print and toggle handlers do nothing.
     * The constructor sets MOD_GUTSCHEIN and, within this class, only button_wechselMouseReleased
     * changes it.
     */
    public String modus;
    public final static String MOD_GUTSCHEIN = "Gutschein";
    public final static String MOD_GUTHABEN = "Guthaben";
    /**
     * Mirrors the checkbox and is passed to initGutscheinliste or initGuthabenliste on every
     * reload. It starts true to match check_ausblenden.setSelected(true) in initComponents and the
     * literal true in the constructor's first load.
     */
    public boolean ausblenden = true;
    /** Creates new form csGutscheinGuthabenDialog */
    public csGutscheinGuthabenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because every component field is null until initComponents creates it,
        // and all the following calls use those fields.
        initComponents();
        themes.Setze_Farben(mainpanel);
        modus = MOD_GUTSCHEIN;
        // The history table is given the conversion-note panel and the position preview it works
        // with.
        tab_verlauf.setKonverthinweis(panel_konvert);
        tab_verlauf.setPosVorschau(csBelegPositionen1);
        setLocationRelativeTo(getParent());
        // Links the list to the history in Gutschein form, matching the starting modus;
        // button_wechselMouseReleased relinks with the Guthaben or Gutschein variant on each
        // switch.
        tab_liste.setGutscheinverlauf(tab_verlauf);
        tab_liste.setLineBorder(true);
        tab_verlauf.setLineBorder(true);
        tab_liste.initGutscheinliste(true);
        // The conversion note starts hidden, so the preview area shows only csBelegPositionen1
        // until the history table changes it.
        panel_konvert.setVisible(false);
        // The label names the mode the button switches to, not the current one;
        // button_wechselMouseReleased swaps the text on each toggle.
        label_umschalten.setText("<html>Umschalten<br>Guthaben</html>");
        // Runs after the first load, so an empty list shows the information box during
        // construction, before the caller makes the dialog visible.
        checkListe();
        // Prepares the dialog for the startAsync calls made later by the print handlers.
        AsyncDialogUtil.initAsync(this);
        // The help button gets no listener in initComponents and is disabled here.
        button_hilfe.setEnabled(false);
    }

    /**
     * Derives the UI state from tab_liste's row count and must run after every reload. With zero
     * rows it hides the history and the preview, disables both print buttons and shows a message
     * worded for the current mode. With any rows it restores all four. For example, switching to
     * Guthaben with no entries leaves both print buttons disabled until a reload finds rows.
     */
    private void checkListe(){
        if(tab_liste.getRowCount() == 0){
            tab_verlauf.setVisible(false);
            csBelegPositionen1.setVisible(false);
            button_verlauf_drucken.setEnabled(false);
            button_liste_drucken.setEnabled(false);
            // Stays empty if modus matches neither constant, so the box then appears without text.
            String msg = "";
            if(modus.equals(MOD_GUTSCHEIN)) {
                msg = "Es sind keine Gutscheine vorhanden!";
            }else if (modus.equals(MOD_GUTHABEN)){
                msg = "Es gibt keine Guthaben eintr\u00e4ge!";
            }
            // Modal, so the calling handler does not continue until the user dismisses the box.
            JOptionPane.showMessageDialog(this, msg, "Kein Ergebnis!", JOptionPane.INFORMATION_MESSAGE);
        }else{
            tab_verlauf.setVisible(true);
            csBelegPositionen1.setVisible(true);
            button_verlauf_drucken.setEnabled(true);
            button_liste_drucken.setEnabled(true);
        }

    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({ "unchecked", "serial" })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe");
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        check_ausblenden = new javax.swing.JCheckBox();
        button_verlauf_drucken = new csCircleButton();
        button_verlauf_drucken.setToolTipText("Verlauf Drucken");
        jLabel1 = new javax.swing.JLabel();
        button_liste_drucken = new csCircleButton();
        button_liste_drucken.setToolTipText("Liste Drucken");
        jLabel2 = new javax.swing.JLabel();
        button_wechsel = new csCircleButton();
        button_wechsel.setToolTipText("Umschalten");
        label_umschalten = new javax.swing.JLabel();
        panel_center = new javax.swing.JPanel();
        tab_liste = new csErfassungenTable();
        tab_verlauf = new csErfassungenTable();
        vorschaupanel = new javax.swing.JPanel();
        csBelegPositionen1 = new csBelegPositionen();
        panel_konvert = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Closing the window disposes the dialog, the same effect as button_ende.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gutscheinliste/Guthabenliste");
        // The dialog is fixed-size, so the size that pack computes at the end is final.
        setResizable(false);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        jPanel2.setLayout(new java.awt.BorderLayout());

        panel_header.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        button_hilfe.setIconName("ico_info");

        button_ende.setIconName("ico_ende");
        // csCircleButton actions are wired through mouseReleased rather than action events, for
        // every button in this header.
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });

        // Style 1 is Font.BOLD; the same font is used for all header labels.
        check_ausblenden.setFont(new java.awt.Font("sansserif", 1, 14));
        check_ausblenden.setSelected(true);
        check_ausblenden.setText("Verrechnete Gutscheine ausblenden");
        check_ausblenden.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                check_ausblendenStateChanged(evt);
            }
        });
        // The reload hangs on the action event, which fires once per user click. The change
        // listener above would also fire for rollover and press state changes of the checkbox.
        check_ausblenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_ausblendenActionPerformed(evt);
            }
        });

        button_verlauf_drucken.setIconName("ico_drucken");
        button_verlauf_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_verlauf_druckenMouseReleased(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel1.setText("<html>Verlauf<br>Drucken</html>");

        button_liste_drucken.setIconName("ico_drucken");
        button_liste_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_liste_druckenMouseReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel2.setText("<html>Liste<br>Drucken</html>");

        button_wechsel.setIconName("ICO_KONVERTIERUNG");
        button_wechsel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_wechselMouseReleased(evt);
            }
        });

        label_umschalten.setFont(new java.awt.Font("sansserif", 1, 14));
        label_umschalten.setText("<html>Umschalten</html>");

        // Header row, left to right: the checkbox, verlauf print with its label, list print with
        // its label, the toggle with its label, a stretchable gap, then help and end. The gap
        // (preferred 138, maximum Short.MAX_VALUE) pushes help and end to the right edge.
        org.jdesktop.layout.GroupLayout panel_headerLayout = new org.jdesktop.layout.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panel_headerLayout.createSequentialGroup()
                    .add(19, 19, 19)
                    .add(check_ausblenden)
                    .add(18, 18, 18)
                    .add(button_verlauf_drucken, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(button_liste_drucken, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                    .add(button_wechsel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(label_umschalten, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 138, Short.MAX_VALUE)
                    .add(button_hilfe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(18, 18, 18)
                    .add(button_ende, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // The four round buttons share a non-resizable parallel group, so they end up the same
        // height, with a preferred height of 72 from button_verlauf_drucken.
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panel_headerLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(2, check_ausblenden, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(panel_headerLayout.createSequentialGroup()
                            .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(2, button_verlauf_drucken, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                    .add(button_hilfe, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(button_ende, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(button_liste_drucken, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, button_wechsel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, label_umschalten, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(0, 1, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        jPanel2.add(panel_header, java.awt.BorderLayout.NORTH);

        vorschaupanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // Page-axis BoxLayout lets jPanel4 fill the note panel vertically.
        panel_konvert.setLayout(new javax.swing.BoxLayout(panel_konvert, javax.swing.BoxLayout.PAGE_AXIS));

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Belegvorschau nicht m\u00f6glich!");

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Daten aus Konvertierung");

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                        .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // A gap of at least 68 above and a fixed 73 below push the two centered note lines toward
        // the lower part of the panel.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                    .addContainerGap(68, Short.MAX_VALUE)
                    .add(jLabel5)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(jLabel4)
                    .add(73, 73, 73))
        );

        panel_konvert.add(jPanel4);

        org.jdesktop.layout.GroupLayout vorschaupanelLayout = new org.jdesktop.layout.GroupLayout(vorschaupanel);
        vorschaupanel.setLayout(vorschaupanelLayout);
        vorschaupanelLayout.setHorizontalGroup(
            vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(vorschaupanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(panel_konvert, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(csBelegPositionen1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The conversion note has a fixed height of 195 above the position preview. The preview's
        // minimum of 0 and unbounded maximum let it take all remaining height.
        vorschaupanelLayout.setVerticalGroup(
            vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, vorschaupanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(panel_konvert, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(csBelegPositionen1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Center area: list and history stacked on the left (preferred width 531), an 18-pixel
        // gap, and the preview on the right (preferred width 548).
        javax.swing.GroupLayout panel_centerLayout = new javax.swing.GroupLayout(panel_center);
        panel_center.setLayout(panel_centerLayout);
        panel_centerLayout.setHorizontalGroup(
            panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_centerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(tab_verlauf, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tab_liste, javax.swing.GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE))
                    .addGap(18)
                    .addComponent(vorschaupanel, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The history table has a fixed height of 240 at the bottom. The list keeps its preferred
        // height at the top, and the gap between them absorbs any extra space.
        panel_centerLayout.setVerticalGroup(
            panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(panel_centerLayout.createSequentialGroup()
                    .addContainerGap(20, Short.MAX_VALUE)
                    .addGroup(panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(vorschaupanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, panel_centerLayout.createSequentialGroup()
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(tab_liste, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tab_verlauf, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );

        jPanel2.add(panel_center, java.awt.BorderLayout.CENTER);

        org.jdesktop.layout.GroupLayout mainpanelLayout = new org.jdesktop.layout.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(mainpanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(mainpanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Computes the window size from the preferred sizes above; because the dialog is not
        // resizable, the layout values decide its size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void check_ausblendenStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_check_ausblendenStateChanged
    }//GEN-LAST:event_check_ausblendenStateChanged

    /**
     * The if/else amounts to ausblenden = isSelected(). The reload then uses the list loader of
     * the current mode, and checkListe updates the buttons and visibility for the new row count.
     */
    private void check_ausblendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_check_ausblendenActionPerformed
        if(check_ausblenden.isSelected()){
            ausblenden = true;
        }else{
            ausblenden = false;
        }
        if(modus.equals(MOD_GUTHABEN)) {
            tab_liste.initGuthabenliste(ausblenden);
        }else if(modus.equals(MOD_GUTSCHEIN)){
            tab_liste.initGutscheinliste(ausblenden);
        }
        checkListe();

    }//GEN-LAST:event_check_ausblendenActionPerformed

    /**
     * Releases the dialog's resources; the caller gets no result back from this dialog.
     */
    private void button_endeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    /**
     * Range print for Gutschein. It fills Gutscheinliste_neu.jasper with the five shared header
     * values, the rest-value flag and the von/bis dates over the shared connection, then prints.
     * Checked failures are only logged, so the user sees no error message. The IOException can
     * only come from getInstance or Drucken, because fillReport declares just JRException. Public
     * so it can be named in startAsync; the handler below passes rest as false.
     */
    public void gutscheinlisteDrucken(Boolean rest, Date von, Date bis){
        try{
            // ReportPfad is concatenated directly with the file name, so it has to carry the
            // trailing path separator.
            String report = CConfig.ReportPfad + "Gutscheinliste_neu.jasper";
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_nur_restwert", rest);
            parameters.put("p_von", von);
            parameters.put("p_bis", bis);
            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters,con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Cut-off-date print. The same date string goes to the report twice: converted by
     * String2sqlDate as p_stichtag for the query, and unchanged as p_datum. The rest-value flag is
     * fixed true here.
     */
    public void gutscheinrestlisteDrucken(String stichtag){
        try{
            String report = CConfig.ReportPfad + "Gutscheinliste_stichtag.jasper";
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_nur_restwert", true);
            parameters.put("p_stichtag", DateUtil.String2sqlDate(stichtag));
            parameters.put("p_datum", stichtag);
            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters,con);
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Guthaben list print with only the five shared header values. Neither the checkbox state nor
     * any date is passed, so the printout does not follow the on-screen filter.
     */
    public void guthabenlisteDrucken(){
        try{
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            JasperPrint jasperPrint =  JasperFillManager.fillReport(CConfig.ReportPfad + "Guthabenliste.jasper", parameters,con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }


    /**
     * In Gutschein mode the user picks a print type and then dates. The first option maps to mod 0
     * and a von/bis range printed by gutscheinlisteDrucken. The second maps to mod 1 and a cut-off
     * date printed by gutscheinrestlisteDrucken. For example, picking "Nur Gutscheine mit
     * Restwert" gives opt 1, mod 1, a calendar preset to CBasis.erfassungsdatum, and one String
     * argument. Guthaben mode skips both dialogs.
     */
    private void button_liste_druckenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_liste_druckenMouseReleased
        if(modus.equals(MOD_GUTSCHEIN)) {
            ArrayList<String> options = new ArrayList<String>();
            options.add("Gutscheine mit Verlauf");
            options.add("Nur Gutscheine mit Restwert");
            MultiOptionDialog mpd = new MultiOptionDialog(this, "Gutscheinliste", options, "Wie soll die Liste gedruckt werden?", 16, 12, 50, true);
            mpd.setVisible(true);
            // The returned option is read right after setVisible returns, so MultiOptionDialog has
            // to block until it is closed.
            int opt = mpd.getOption();
            // 0 = Zeitraum von/bis, 1 = Stichtag
            int mod = 0;
            switch (opt) {
                // -1 is handled as cancel and leaves without printing.
                case -1:
                    return;
                case 0:
                    mod = 0;
                    break;
                case 1:
                    mod = 1;
                    break;
                // Any option value other than -1, 0 or 1 keeps mod at 0 and leads to the range
                // print.
                default:
                    break;
            }
            KalenderDialog kalD = new KalenderDialog(this, mod);
            if (mod == 1) {
                // Only the cut-off mode presets a date; the range mode opens the calendar without
                // defaults.
                kalD.setBisDatum(CBasis.erfassungsdatum);
            }
            kalD.setLocationRelativeTo(null);
            kalD.setVisible(true);
            // receiving false means the calendar was left without a choice, so nothing is printed.
            if (!kalD.receiving) {
                return;
            }
            try {
                if (mod == 0) {
                    String von = kalD.getVonDatum();
                    String bis = kalD.getBisDatum();
                    // If either date is empty, the handler returns silently and no print starts.
                    if (!von.isEmpty() && !bis.isEmpty()) {
                        // The argument array must match the Class array element by element. false
                        // is autoboxed to Boolean, and Date is java.sql.Date from the imports, the
                        // type String2sqlDate results are passed as.
                        Object[] parm = new Object[3];
                        parm[0] = false;
                        parm[1] = DateUtil.String2sqlDate(von);
                        parm[2] = DateUtil.String2sqlDate(bis);
                        // The target is named by a string plus parameter types rather than by a
                        // direct call, so renaming gutscheinlisteDrucken or changing its signature
                        // compiles but breaks here.
                        AsyncDialogUtil.startAsync(this, csGutscheinGuthabenDialog.class, "gutscheinlisteDrucken", parm, new Class[]{Boolean.class, Date.class, Date.class});
                        AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
                    } else {
                        return;
                    }
                }
                // A separate if rather than else; mod is only ever 0 or 1, so exactly one of the
                // two blocks runs.
                if (mod == 1) {
                    String stichtag = kalD.getStichtagDatum();
                    Object[] parm = new Object[1];
                    parm[0] = stichtag;
                    // The cut-off string is passed without an empty check; conversion happens
                    // inside gutscheinrestlisteDrucken.
                    AsyncDialogUtil.startAsync(this, csGutscheinGuthabenDialog.class, "gutscheinrestlisteDrucken", parm, new Class[]{String.class});
                    AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }else if(modus.equals(MOD_GUTHABEN)) {
            try {
                // No-argument targets are started with null arguments and an empty Class array.
                AsyncDialogUtil.startAsync(this, csGutscheinGuthabenDialog.class, "guthabenlisteDrucken", null, new Class[]{});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_button_liste_druckenMouseReleased

    /**
     * Reads the Gutschein number from the list table when the method itself runs, not when the
     * button was released.
     */
    public void gutscheinVerlaufDrucken(){
        try{
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_gutscheinnr", tab_liste.getGutscheinNr());
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Gutscheinverlauf.jasper", parameters,con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Passes the customer name and value field 0 of the list table as p_kunde and p_kdnr. Both are
     * read from tab_liste when the method runs.
     */
    public void guthabenVerlaufDrucken(){
        try{
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_kunde", tab_liste.getKundenname());
            parameters.put("p_kdnr",  tab_liste.getWertfeld(0));
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Guthabenverlauf.jasper", parameters,con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }
    /**
     * Starts the history print that fits the current mode; its button is enabled or disabled by
     * checkListe according to whether the list has rows.
     */
    private void button_verlauf_druckenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_verlauf_druckenMouseReleased
        if(modus.equals(MOD_GUTSCHEIN)){
            try {
                AsyncDialogUtil.startAsync(this, csGutscheinGuthabenDialog.class, "gutscheinVerlaufDrucken", null, new Class[]{});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }else if(modus.equals(MOD_GUTHABEN)){
            try {
                AsyncDialogUtil.startAsync(this, csGutscheinGuthabenDialog.class, "guthabenVerlaufDrucken", null, new Class[]{});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_button_verlauf_druckenMouseReleased

    /**
     * Switches to the other mode. It relinks the history in the matching form, reloads the list
     * with the current ausblenden value so the filter carries over, and swaps the checkbox and
     * toggle texts. modus is assigned before checkListe, so an empty-list message uses the wording
     * of the new mode.
     */
    private void button_wechselMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_wechselMouseReleased
        if(modus.equals(MOD_GUTHABEN)){
            tab_liste.setGutscheinverlauf(tab_verlauf);
            tab_liste.initGutscheinliste(ausblenden);
            check_ausblenden.setText("Verrechnete Gutscheine ausblenden");
            label_umschalten.setText("<html>Umschalten<br>Guthaben</html>");
            modus = MOD_GUTSCHEIN;
        }else if(modus.equals(MOD_GUTSCHEIN)){
            tab_liste.setGuthabenverlauf(tab_verlauf);
            tab_liste.initGuthabenliste(ausblenden);
            check_ausblenden.setText("Verrechnete Guthaben ausblenden");
            label_umschalten.setText("<html>Umschalten<br>Gutschein</html>");
            modus = MOD_GUTHABEN;
        }
        // Called after both the reload and the modus change, so the row count and message refer to
        // the newly loaded list.
        checkListe();
    }//GEN-LAST:event_button_wechselMouseReleased


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csCircleButton button_ende;
    private csCircleButton button_hilfe;
    private csCircleButton button_liste_drucken;
    private csCircleButton button_verlauf_drucken;
    private csCircleButton button_wechsel;
    private javax.swing.JCheckBox check_ausblenden;
    /**
     * Position preview shown below the conversion note in the preview panel, and handed to
     * tab_verlauf in the constructor.
     */
    private csBelegPositionen csBelegPositionen1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel label_umschalten;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_center;
    private javax.swing.JPanel panel_header;
    public javax.swing.JPanel panel_konvert;
    /**
     * Main list whose row count drives checkListe and whose current entry supplies the values for
     * the history prints.
     */
    private csErfassungenTable tab_liste;
    /**
     * History table placed under the list, linked to it in the constructor and relinked on each
     * mode switch.
     */
    private csErfassungenTable tab_verlauf;
    private javax.swing.JPanel vorschaupanel;
    // End of variables declaration//GEN-END:variables

}
