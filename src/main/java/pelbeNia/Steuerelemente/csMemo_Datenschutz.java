/*
 * Shows the current privacy text in a read-only area with a signature pad under it, and records
 * the customer's signed acceptance for one step of a tablet dialog. Lade_Datenschutzbestimmungen
 * must run before the step is used. It fills the text and stores the text number in DS_SatzNr. If
 * this person already answered this step, it also loads the earlier signature and keeps that
 * signature's id in Unterschrift_SatzNr. The next button reads both fields to replace the old
 * signature and answer row, then asks Startbildschirm.TabletBildschirm for the following step. The
 * person, dialog and structure keys come from that shared TabletBildschirm, and every statement is
 * also limited by CBasis.anwid and CBasis.gesch.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Tablet dialog step showing the newest privacy text (table datenschutzbestimmungen), which the
 * customer accepts with a signature. A back button is on the left and a next button on the right.
 */
public class csMemo_Datenschutz extends JPanel {

    /**
     * ds_satznr of the text on screen; 0 when there is none.
     */
    private int DS_SatzNr;
    /**
     * Id of the signature row the answer row points to. 0 means no signature; Weiter deletes a
     * non-zero id before saving a new signature.
     */
    private int Unterschrift_SatzNr;

    /**
     * Only builds the controls; the text area and pad stay empty until
     * Lade_Datenschutzbestimmungen runs.
     */
    public csMemo_Datenschutz() {
        initComponents();
    }

    /**
     * Shows the newest privacy text and the signature given for this person and dialog step
     * before, if any. The keys are read from Startbildschirm.TabletBildschirm, so they must be set
     * first.
     */
    public void Lade_Datenschutzbestimmungen() {
        // The text number is taken once here, and Weiter stores this same value, so the saved
        // answer names the version that was on screen.
        DS_SatzNr = kunden_data.getSatzNrAktuelle_Datenschutzbestimmungen();
        // Cleared before the lookup, so that when no earlier answer row exists, Weiter has no old
        // signature to delete.
        Unterschrift_SatzNr = 0;
        // The area and pad are cleared before any query, so a query that finds nothing or throws
        // never leaves the previous person's text or signature on screen.
        text.setText("");
        unterschrift.Reset_Unterschrift();
        try {
            PreparedStatement ps = MySQLConnection.GetStatement("Select ds_datenschutzbestimmungen from datenschutzbestimmungen Where anwid = ? and gesch = ? and ds_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, DS_SatzNr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                text.setText(rs.getString("ds_datenschutzbestimmungen"));
                // setText leaves the caret at the end of the text; moving it to 0 keeps the scroll
                // pane at the beginning of the text.
                text.setCaretPosition(0);
            }
            MySQLConnection.CloseRecordset(rs);

            // Looks up this person's earlier answer for exactly this dialog and structure entry;
            // only the first matching row is used.
            ps = MySQLConnection.GetStatement("Select diap_unterschrift from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            rs = ps.executeQuery();
            if (rs.next()) {
                Unterschrift_SatzNr = rs.getInt("diap_unterschrift");
                // The earlier signature is shown again, and its id is kept so that Weiter can
                // delete it before storing a new one.
                unterschrift.LoadFromDataBase(Unterschrift_SatzNr);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // A failure is only logged; the step stays usable with whatever was filled before the
            // exception.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void initComponents() {
        mainpanel = new JPanel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        button_zurueck = new csCircleButton();
        panel_inhalt = new JPanel();
        text = new JTextArea();
        jPanel2 = new JPanel();
        unterschrift = new csUnterschrift();
        button_ruecksetzen = new csCircleButton();
        jPanel3 = new JPanel();
        button_weiter = new csCircleButton();

        jLabel2.setFont(new Font("sansserif", Font.BOLD, 18));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Bitte lesen Sie unsere Datenschutzbestimmungen und bestätigen Sie diese mit Ihrer Unterschrift!");

        button_zurueck.setIconName("ico_arrow_left");
        button_zurueck.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_zurueckMouseClicked(evt);
            }
        });
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(button_zurueck, BorderLayout.SOUTH);

        // Read-only, so the signature pad is the only input; wrapping at word boundaries keeps
        // long paragraphs within the width and needs only vertical scrolling.
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFont(new Font("sansserif", Font.PLAIN, 14));

        button_ruecksetzen.setIconName("GRID_DELETE");
        // Clears only the pad; Unterschrift_SatzNr and the stored signature stay as they are until
        // Weiter runs.
        button_ruecksetzen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                unterschrift.Reset_Unterschrift();
            }
        });
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
        jPanel2.add(unterschrift);
        jPanel2.add(button_ruecksetzen);

        // The text takes all the height left over from the signature row, with a 5-pixel gap
        // between them.
        panel_inhalt.setLayout(new BorderLayout(0, 5));
        panel_inhalt.add(new JScrollPane(text), BorderLayout.CENTER);
        panel_inhalt.add(jPanel2, BorderLayout.SOUTH);

        button_weiter.setIconName("ico_arrow_right");
        button_weiter.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_weiterMouseClicked(evt);
            }
        });
        jPanel3.setLayout(new BorderLayout());
        jPanel3.add(button_weiter, BorderLayout.SOUTH);

        // After a 14-pixel gap, the heading is fixed at 111 pixels high. Below it, both button
        // columns keep their preferred width and the content takes the remaining width, and all
        // three share the remaining height. Because each button is at SOUTH of its column, the
        // buttons sit at the bottom edge.
        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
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

        setLayout(new BorderLayout());
        add(mainpanel, BorderLayout.CENTER);
    }

    /**
     * The text must be signed. The signature is stored, this step's dialog_personen row is
     * replaced with the signature and the number of the text shown, and the dialog advances. A
     * failure is logged and the dialog stays on this step.
     */
    private void button_weiterMouseClicked(MouseEvent evt) {
        if (!unterschrift.isUnterschrieben()) {
            JOptionPane.showMessageDialog(this, "Bitte bestätigen Sie die Datenschutzbestimmungen mit Ihrer Unterschrift!", "Fehlende Unterschrift", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // These statements run on the connection from getInstance and are closed one by one
            // right after they execute.
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // Alte Unterschrift löschen, damit der Eintrag nur auf die neueste verweist
            if (Unterschrift_SatzNr != 0) {
                ps = con.prepareStatement("Delete from unterschriften Where anwid = ? and gesch = ? and unt_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Unterschrift_SatzNr);
                ps.execute();
                ps.close();
            }
            // The new id goes into the field at once, so a second Weiter on the same load deletes
            // this signature rather than an older one.
            Unterschrift_SatzNr = unterschrift.SaveToDataBase(Startbildschirm.TabletBildschirm.getPers_SatzNr());

            // Replacing the row instead of updating it means the answer always carries the latest
            // signature id and text number for these keys.
            ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            ps.execute();
            ps.close();

            ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_unterschrift, diap_art, diap_ds_satznr, diap_datum) values (?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            ps.setInt(6, Unterschrift_SatzNr);
            // Marks the row as a privacy answer; diap_ds_satznr records which text version was
            // signed.
            ps.setString(7, "DATENSCHUTZ");
            ps.setInt(8, DS_SatzNr);
            ps.setDate(9, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.execute();
            ps.close();

            // Reached only when every statement before it succeeded; an SQLException keeps the
            // panel on this step.
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() + 1);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * On the first step, going back means ending the survey after a confirmation; on later steps
     * it shows the previous step. Nothing on this panel is saved.
     */
    private void button_zurueckMouseClicked(MouseEvent evt) {
        if (Startbildschirm.TabletBildschirm.getDialogStep() == 1) {
            // The confirmation is parented on mainpanel, so it is placed over this step.
            if (JOptionPane.showConfirmDialog(mainpanel, "Möchten Sie die Befragung abbrechen?", "Befragung abbrechen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                Startbildschirm.TabletBildschirm.setDialogInvisible();
                Startbildschirm.TabletBildschirm.Start_Slideshow();
            }
        } else {
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() - 1);
        }
    }

    private csCircleButton button_ruecksetzen;
    private csCircleButton button_weiter;
    private csCircleButton button_zurueck;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel mainpanel;
    private JPanel panel_inhalt;
    private JTextArea text;
    /**
     * Read by Weiter through isUnterschrieben and SaveToDataBase, and filled by the load method
     * through Reset_Unterschrift and LoadFromDataBase.
     */
    private csUnterschrift unterschrift;
}
