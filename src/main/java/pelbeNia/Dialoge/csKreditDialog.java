/*
 * Shows granted credits in one table (kreditliste) and, for the chosen entry, a history table
 * (kreditverlauf) that in turn feeds a position preview (csBelegPositionen1). The constructor
 * wires these three together before the first load, and the checkbox reloads the list with or
 * without balanced credits. The two print buttons each fill a Jasper report from the shared MySQL
 * connection and hand it to PrintUtil.Drucken; the second report is filtered by the customer
 * currently reported by the list.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;


public class csKreditDialog extends javax.swing.JDialog {

    /**
     * Theming and centering need the widgets from initComponents, and the table links must exist
     * before initKreditliste runs. That call passes true to match the checkbox, which starts out
     * selected.
     */
    public csKreditDialog(java.awt.Frame parent, boolean modal) {
        super(parent,modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());

        // The list is told which history table to drive, and the history is told which preview
        // panel to drive, forming the chain list → history → positions.
        kreditliste.setKreditverlauf(kreditverlauf);
        kreditverlauf.setPosVorschau(csBelegPositionen1);
        kreditliste.initKreditliste(true);        

        // With zero rows there is nothing to show a history for, so the history table is hidden
        // from the start. check_ausblendenActionPerformed is the only place that makes it visible
        // again.
        if (kreditliste.getRowCount() <= 0) kreditverlauf.setVisible(false);
        
        // The help button is disabled and gets no listener, so it only shows its icon and tooltip.
        button_hilfe.setEnabled(false);                
    }

    /**
     * Builds a header row (hide-balanced checkbox, two print buttons with captions, help and close
     * buttons) and a body with the two tables stacked on the left and the position preview on the
     * right. The header and the content pane use the org.jdesktop.layout GroupLayout, while the
     * body panel uses javax.swing.GroupLayout.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        button_hilfe = new pelbeNia.Steuerelemente.csCircleButton();
        button_hilfe.setToolTipText("Hilfe");
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        check_ausblenden = new javax.swing.JCheckBox();
        csCircleButton1 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton1.setToolTipText("Verlauf Drucken");
        jLabel1 = new javax.swing.JLabel();
        csCircleButton2 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton2.setToolTipText("Liste Drucken");
        jLabel2 = new javax.swing.JLabel();
        panel_center = new javax.swing.JPanel();
        kreditliste = new pelbeNia.Steuerelemente.csErfassungenTable();
        csBelegPositionen1 = new pelbeNia.Steuerelemente.csBelegPositionen();
        kreditverlauf = new pelbeNia.Steuerelemente.csErfassungenTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kreditliste / Übersicht gewährter Kredite");
        // The dialog cannot be resized, so the size from pack() based on the fixed widths and
        // heights below is final.
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_header.setName("Dunkel"); // NOI18N

        button_hilfe.setIconName("ico_info");

        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });

        check_ausblenden.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        // Starting selected keeps the checkbox in step with the true passed to initKreditliste in
        // the constructor.
        check_ausblenden.setSelected(true);
        check_ausblenden.setText("Ausgeglichene Kredite ausblenden");
        check_ausblenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_ausblendenActionPerformed(evt);
            }
        });

        csCircleButton1.setIconName("ico_drucken");
        // The print action hangs on mouseReleased and the click handler is empty. Swing delivers
        // the release to the pressed component even if the pointer has left it, so a press on this
        // button followed by a release anywhere still prints.
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csCircleButton1MouseReleased(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Verlauf Drucken");

        csCircleButton2.setIconName("ico_drucken");
        csCircleButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            // This uses the same release-based trigger as csCircleButton1, here for the full list
            // report.
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csCircleButton2MouseReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setText("Liste Drucken");

        org.jdesktop.layout.GroupLayout panel_headerLayout = new org.jdesktop.layout.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        // The checkbox is fixed at 290 pixels and the captions at 126 and 152. A flexible gap of
        // at least 116 pushes the help and close buttons to the right end of the header.
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_headerLayout.createSequentialGroup()
                .add(19, 19, 19)
                .add(check_ausblenden, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 290, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(csCircleButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(40, 40, 40)
                .add(csCircleButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 152, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 116, Short.MAX_VALUE)
                .add(button_hilfe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(button_ende, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The print buttons prefer 72 pixels of height, and the non-resizable parallel groups make
        // the icons and captions share that row height. The checkbox stretches to the same height
        // on the left.
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, check_ausblenden, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panel_headerLayout.createSequentialGroup()
                        .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(csCircleButton1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                .add(button_hilfe, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(button_ende, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(panel_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, csCircleButton2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        mainpanel.add(panel_header, java.awt.BorderLayout.NORTH);

        panel_center.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_center.setName("Dunkel"); // NOI18N

        kreditliste.setLineBorder(false);

        kreditverlauf.setLineBorder(false);

        javax.swing.GroupLayout panel_centerLayout = new javax.swing.GroupLayout(panel_center);
        // The two tables share one column that prefers 575 pixels and may grow. The preview keeps
        // its preferred width 18 pixels to their right.
        panel_centerLayout.setHorizontalGroup(
            panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_centerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(kreditverlauf, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                    .addComponent(kreditliste, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE))
                .addGap(18)
                .addComponent(csBelegPositionen1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The list takes whatever height is left, the history is fixed at 240, and the preview is
        // fixed at 696 and aligned to the bottom. With the dialog not resizable, these numbers fix
        // the body's height.
        panel_centerLayout.setVerticalGroup(
            panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_centerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_centerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_centerLayout.createSequentialGroup()
                        .addComponent(kreditliste, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(15)
                        .addComponent(kreditverlauf, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(csBelegPositionen1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 696, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        panel_center.setLayout(panel_centerLayout);

        mainpanel.add(panel_center, java.awt.BorderLayout.CENTER);

        // mainpanel fills the content pane in both directions.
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

        pack();
    }

    /**
     * A selected checkbox reloads with true, matching the label's request to hide balanced
     * credits; clearing it reloads with false. Unlike the constructor, this handler also shows the
     * history again once the reloaded list has rows.
     */
    private void check_ausblendenActionPerformed(java.awt.event.ActionEvent evt) {
        if (check_ausblenden.isSelected()) {
           kreditliste.initKreditliste(true);                      
        } else kreditliste.initKreditliste(false);

        if (kreditliste.getRowCount() <= 0) kreditverlauf.setVisible(false);
                               else kreditverlauf.setVisible(true);
    }

    private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {
        dispose();
    }

    /**
     * Prints the whole credit list. The parameters are only program and company globals, so the
     * output does not depend on any selection in the table.
     */
    private void csCircleButton2MouseReleased(java.awt.event.MouseEvent evt) {

        try {
            Map<String,Object> parameters = new HashMap<>();
            // The report queries run over this shared connection instance, passed straight to
            // fillReport.
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname",CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            // Jasperdatei übergeben, parameter und MySQL Verbihndung zum erstellen des Reports übergeben
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Kreditliste.jasper", parameters, con);

            // The filled report goes to the shared print routine, with this dialog as parent
            // window.
            PrintUtil.Drucken(jasperPrint, false, false, this);

        }
        catch (JRException ex) {
            // Failures are only logged at SEVERE with no message text. The user gets no dialog
            // from this method, and nothing is printed.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

     }

    /**
     * Prints the history of a single customer. It sends the same global parameters as the list
     * report plus the customer's name and number.
     */
    private void csCircleButton1MouseReleased(java.awt.event.MouseEvent evt) {

         try {

            Map<String,Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname",CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            // Both values are read from kreditliste when the button is released, so the report
            // shows whichever customer the list reports at that moment.
            parameters.put("p_kunde", kreditliste.getKundenname());
            parameters.put("p_kdnr", kreditliste.getWertfeld(0));

            // The report file name is appended to CConfig.ReportPfad in the same way as in the
            // list report.
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Kreditverlauf.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
   
        }
        catch (JRException ex) {
            // As in the list print, a fill or print failure is only logged, and the dialog stays
            // as it was.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

     }

    // Variablendeklaration - nicht modifizieren
    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private pelbeNia.Steuerelemente.csCircleButton button_hilfe;
    private javax.swing.JCheckBox check_ausblenden;
    /**
     * This is the position preview, driven by kreditverlauf through setPosVorschau.
     */
    private pelbeNia.Steuerelemente.csBelegPositionen csBelegPositionen1;
    private pelbeNia.Steuerelemente.csCircleButton csCircleButton1;
    private pelbeNia.Steuerelemente.csCircleButton csCircleButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * This table holds the credits. It is linked to kreditverlauf in the constructor and reloaded
     * by the checkbox.
     */
    private pelbeNia.Steuerelemente.csErfassungenTable kreditliste;
    /**
     * This table shows the history for the list, and its visibility follows whether kreditliste
     * has any rows.
     */
    private pelbeNia.Steuerelemente.csErfassungenTable kreditverlauf;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_center;
    private javax.swing.JPanel panel_header;
    // Ende der Variablendeklaration
}
