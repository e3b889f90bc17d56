/*
 * Collects the customer's contact data in one tablet dialog step and records that the step was
 * completed. Lade_Kontaktdaten passes the person number to the embedded csKontaktdaten panel,
 * which holds the fields, and the on-screen keyboard sits below it. The next button saves through
 * that same panel and looks up the resulting contact row. It then writes a KONTAKT answer row for
 * the current person, dialog and structure entry from Startbildschirm.TabletBildschirm before
 * moving on. The back button goes to the previous step or, on step 1, ends the survey after a
 * confirmation.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Tablet dialog step for completing the contact data. It holds the contact panel with the
 * on-screen keyboard below it, a back button on the left and a next button on the right.
 */
public class csMemo_Kontaktdaten extends JPanel {

    /**
     * Only builds the layout; the contact fields are not filled until Lade_Kontaktdaten runs.
     */
    public csMemo_Kontaktdaten() {
        initComponents();
    }

    /**
     * Loads the contact data of the person by its record number.
     */
    public void Lade_Kontaktdaten(int Pers_SatzNr){
        Kontakt.initKunde(Pers_SatzNr);
    }

    /**
     * Sends focus to the first phone field instead of this panel, so the keyboard input lands
     * there.
     */
    @Override
    public void requestFocus() {
        Kontakt.requestFocus();
    }

    private void initComponents() {
        mainpanel = new JPanel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        button_zurueck = new csCircleButton();
        panel_inhalt = new JPanel();
        jPanel2 = new JPanel();
        csKeyboardTablet1 = new csKeyboardTablet();
        jPanel4 = new JPanel();
        Kontakt = new csKontaktdaten();
        jPanel3 = new JPanel();
        button_weiter = new csCircleButton();

        jLabel2.setFont(new Font("sansserif", Font.BOLD, 18));
        jLabel2.setHorizontalAlignment( SwingConstants.CENTER );
        jLabel2.setText("Bitte vervollständigen Sie Ihre Kontaktdaten!");

        button_zurueck.setIconName("ico_arrow_left");
        button_zurueck.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_zurueckMouseClicked(evt);
            }
        });

        // The back button is at the left of its column, and the stretching gap above it pushes it
        // to the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // In the content area, the keyboard takes its preferred height at the bottom and the
        // contact panel gets the remaining space.
        panel_inhalt.setLayout(new BorderLayout());

        jPanel2.setLayout(new BorderLayout());

        csKeyboardTablet1.setBorder(null);
        jPanel2.add(csKeyboardTablet1, BorderLayout.CENTER);

        panel_inhalt.add(jPanel2, BorderLayout.SOUTH);

        jPanel4.setLayout(new GridBagLayout());

        // Default GridBagConstraints center the contact panel at its preferred size inside jPanel4.
        jPanel4.add(Kontakt, new GridBagConstraints());

        panel_inhalt.add(jPanel4, BorderLayout.CENTER);

        button_weiter.setIconName("ico_arrow_right");
        button_weiter.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_weiterMouseClicked(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Mirrors the back column: the stretching gaps push the next button to the right and to
        // the bottom.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(button_weiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(button_weiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // After a 14-pixel gap, the heading is fixed at 111 pixels high. Below it, the two button
        // columns keep their preferred width, and the content takes all the remaining width and
        // height.
        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer GroupLayout stretches mainpanel over the whole panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The contact data is saved first, so a row created by the save is found for the answer row.
     * Then this step's dialog_personen row is replaced, and only then does the dialog advance. Any
     * exception is logged and the dialog stays on the current step.
     */
    private void button_weiterMouseClicked(MouseEvent evt) {
        try {
            // Because the catch takes any Exception, a save that throws jumps past the delete and
            // insert, so no answer row is written for unsaved data.
            Kontakt.save();

            // The contact row number is stored as diap_sonst_satznr in the inserted row.
            int KsatzNr = kunden_data.get_KontaktSatzNrFromPersSatzNr(Startbildschirm.TabletBildschirm.getPers_SatzNr());

            Connection con = MySQLConnection.getInstance();

            // Deleting before inserting keeps a single row per person, dialog and dialog structure
            // when this step is completed again.
            PreparedStatement ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            ps.execute();
            ps.close();

            // Unlike the privacy step, this insert names neither diap_unterschrift nor
            // diap_ds_satznr; only diap_sonst_satznr links the answer to its data.
            ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_art, diap_sonst_satznr, diap_datum) values (?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            // Marks the row as a contact entry.
            ps.setString(6, "KONTAKT");
            ps.setInt(7, KsatzNr);
            // The date comes from the CBasis.erfassungsdatum string, not from the clock.
            ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.execute();
            ps.close();

            // Reached only if saving, deleting and inserting all succeeded.
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() + 1);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The confirmation is parented on mainpanel, so it is placed over this step.
     */
    private void button_zurueckMouseClicked(MouseEvent evt) {
        // On the first step, going back means ending the survey. It ends only after the user
        // answers yes; "No" or closing the dialog keeps this step on screen.
        if (Startbildschirm.TabletBildschirm.getDialogStep()==1){
            if (JOptionPane.showConfirmDialog(mainpanel, "Möchten Sie die Befragung abbrechen?", "Befragung abbrechen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION){
                Startbildschirm.TabletBildschirm.setDialogInvisible();
                Startbildschirm.TabletBildschirm.Start_Slideshow();
            }
        } else {
            // On any later step, going back shows the previous step without saving this one.
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep()-1);
        }
    }

    /**
     * The contact panel is the one piece of state this step uses: Lade_Kontaktdaten fills it,
     * requestFocus forwards to it and Weiter saves through it.
     */
    private csKontaktdaten Kontakt;
    private csCircleButton button_weiter;
    private csCircleButton button_zurueck;
    private csKeyboardTablet csKeyboardTablet1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel mainpanel;
    private JPanel panel_inhalt;
}
