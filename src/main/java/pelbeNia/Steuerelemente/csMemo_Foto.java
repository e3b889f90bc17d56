/*
 * Runs one photo step of a tablet questionnaire: the customer may take a photo, tick consent to
 * storing it and to its use in advertising, and sign to confirm. The step's row in dialog_personen
 * is keyed by CBasis.anwid, CBasis.gesch and the person, dialog and dialog-layout numbers from
 * Startbildschirm.TabletBildschirm. Lade_Foto reads that row back into the controls. The photo
 * button stores a new photo and keeps its thumbnail id. The forward button checks consent against
 * the signature, replaces the signature record, deletes and re-inserts the row, updates two person
 * keys and moves to the next step. Foto_ThumbID and Unterschrift_SatzNr carry state between these
 * methods.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CheckinCard;
import privalix.Privalix;
import privalix.Kundenfotoaufnehmen;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Darf der Kunde fotografiert werden
 *
 */
public class csMemo_Foto extends JPanel {

    private CheckinCard Checkin;
    /**
     * Thumbnail record id of this step's photo; 0 means no photo. It is set by Lade_Foto from
     * diap_thumbnail and by the photo button from CBasis.Speicher_Foto, reset to 0 when the
     * customer declines storing, and written back to diap_thumbnail on save.
     */
    private int Foto_ThumbID = 0;
    /**
     * Record number of the signature stored for this step, 0 until one is loaded or saved. The
     * forward button deletes the unterschriften row with this number before saving a new
     * signature, then keeps the new number and writes it to diap_unterschrift.
     */
    private int Unterschrift_SatzNr;

    /**
     * Only builds the controls; nothing is read from the database until Lade_Foto is called.
     */
    public csMemo_Foto() {
        initComponents();
    }

    public void setCheckin(CheckinCard Checkin) {
        this.Checkin = Checkin;
    }

    /**
     * Restores the panel from the saved row for the current person, dialog and layout step, so a
     * customer returning to this step sees their earlier answers. If no row matches, the
     * checkboxes, photo and signature keep whatever state they already had.
     */
    public void Lade_Foto() {
        Connection con = MySQLConnection.getInstance();
        PreparedStatement stmt = null;

        try {
            stmt = con.prepareStatement("Select * from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            stmt.setInt(1, CBasis.anwid);
            stmt.setInt(2, CBasis.gesch);
            stmt.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            stmt.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            stmt.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            ResultSet rs = stmt.executeQuery();
            // Each matching row overwrites the controls and fields in turn, so with several rows
            // the last one returned wins.
            while (rs.next()) {
                // The photo-storage consent is kept in diap_fragen_satznr and the advertising
                // consent in diap_antwort_satznr, read as booleans; the forward button writes them
                // to the same columns.
                fotoerlaubt.setSelected(rs.getBoolean("diap_fragen_satznr"));
                fotowerbung.setSelected(rs.getBoolean("diap_antwort_satznr"));
                Foto_ThumbID = rs.getInt("diap_thumbnail");
                // With thumbnail id 0 the label's icon is left as it was rather than cleared.
                if (Foto_ThumbID != 0) {
                    kundenfoto.setIcon(kunden_data.GetFotoFromFotoThumbnail(Foto_ThumbID));
                }
                // Loads the stored signature into the pad and keeps its number, so the forward
                // button can delete this record before saving a replacement.
                unterschrift.LoadFromDataBase(rs.getInt("diap_unterschrift"));
                Unterschrift_SatzNr = rs.getInt("diap_unterschrift");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // SQL errors are only logged; the panel stays in whatever partial state it reached.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainpanel = new JPanel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        button_zurueck = new csCircleButton();
        panel_inhalt = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        button_foto_aufnehmen = new csHoverButton();
        kundenfoto = new JLabel();
        fotoerlaubt = new JCheckBox();
        fotowerbung = new JCheckBox();
        unterschrift = new csUnterschrift();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        button_ruecksetzen = new csCircleButton();
        jPanel3 = new JPanel();
        button_weiter = new csCircleButton();
        jPanel2 = new JPanel();

        // Font style 1 is Font.BOLD and horizontal alignment 0 is SwingConstants.CENTER.
        jLabel2.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel2.setHorizontalAlignment(0);
        jLabel2.setText("Wenn Sie möchten, können Sie nun ein Foto von sich aufnehmen.");

        jPanel1.setBorder(null);

        button_zurueck.setIconName("ico_arrow_left"); // NOI18N
        button_zurueck.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_zurueckMouseClicked(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A preferred top gap of 473 px that may grow keeps the back button at the bottom of its
        // side panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(473, Short.MAX_VALUE)
                .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        panel_inhalt.setBorder(null);
        panel_inhalt.setLayout(new GridBagLayout());

        jPanel4.setBorder(null);
        jPanel4.setLayout(new GridBagLayout());

        button_foto_aufnehmen.setBeschriftung("Foto aufnehmen");
        button_foto_aufnehmen.setIconName("webcam"); // NOI18N
        button_foto_aufnehmen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_foto_aufnehmenMouseClicked(evt);
            }
        });

        kundenfoto.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        fotoerlaubt.setFont(new Font("sansserif", 1, 14)); // NOI18N
        fotoerlaubt.setText("Hiermit erlaube ich die Speicherung meiner Fotos");

        fotowerbung.setFont(new Font("sansserif", 1, 14)); // NOI18N
        fotowerbung.setText("Hiermit erlaube ich die Verwendung meiner Fotos zu Werbezwecken");

        jLabel1.setText("Bitte unterschreiben Sie im unteren Feld,");

        jLabel3.setText("wenn Sie der Speicherung Ihrer Fotos zustimmen.");

        button_ruecksetzen.setIconName("GRID_DELETE"); // NOI18N
        button_ruecksetzen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_ruecksetzenMouseClicked(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Horizontally the capture button and photo share a 300 px column on the left. The
        // checkboxes (408 and 525 px) sit 18 px to its right, and the signature pad and reset
        // button are right-aligned under them. The two instruction labels start 92 px in.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(button_foto_aufnehmen, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .addComponent(kundenfoto, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(fotoerlaubt, GroupLayout.PREFERRED_SIZE, 408, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(fotowerbung, GroupLayout.PREFERRED_SIZE, 525, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(unterschrift, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_ruecksetzen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2))))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(92, 92, 92)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // Vertically the 300 px photo runs beside a column that starts 54 px down: the two 28 px
        // checkboxes, a stretchable gap, the two labels 2 px apart, then the pad with the reset
        // button 21 px above its bottom. The capture button sits below whichever side is taller.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(kundenfoto, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addComponent(fotoerlaubt, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fotowerbung, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addGap(2, 2, 2)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(unterschrift, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addComponent(button_ruecksetzen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(21, 21, 21)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_foto_aufnehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Default GridBagConstraints centre jPanel5 at its preferred size inside jPanel4.
        jPanel4.add(jPanel5, new GridBagConstraints());

        // Pins jPanel4 to the top-left of panel_inhalt with 6 px insets on top and both sides.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 6, 0, 6);
        panel_inhalt.add(jPanel4, gridBagConstraints);

        jPanel3.setBorder(null);

        button_weiter.setIconName("ico_arrow_right"); // NOI18N
        button_weiter.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_weiterMouseClicked(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A growable leading gap pushes the forward button to the bottom-right corner of its
        // panel.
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

        // jPanel2 is empty and serves as a spacer of preferred height 89 px below the content.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 89, Short.MAX_VALUE)
        );

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        // The side panels keep their preferred width while panel_inhalt takes the rest, at least
        // 871 px preferred, with the heading spanning the full width above them.
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, 871, Short.MAX_VALUE)
                            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The heading starts 14 px from the top at a fixed 111 px height. Below it the side panels
        // stretch to full height beside the content column and its spacer.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // mainpanel fills this panel in both directions.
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
     * Saves the step and advances. There are five cases. Photo taken but no consent: ask, and on
     * Yes delete the photo and save without it. Photo and consent: a signature is required and
     * replaces the old one. No photo but consent: the same signature rule. Neither: save at once,
     * and any loaded Unterschrift_SatzNr is written again unchanged. Returning early saves nothing
     * and stays on this step.
     */
    private void button_weiterMouseClicked(MouseEvent evt) {
        Connection con = MySQLConnection.getInstance();
        if (Foto_ThumbID != 0) {
            if (fotoerlaubt.isSelected() == false) {
                // Only Yes continues; No, Cancel or closing the dialog returns without saving.
                if (JOptionPane.showConfirmDialog(mainpanel, "ACHTUNG:\nSie haben ein Foto aufgenommen aber nicht zugestimmt, das wir dieses Speichern dürfen!\n\nMöchten Sie fortfahren ohne das Foto zu speichern?", "Fortfahren ohne zu speichern?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    // Foto löschen
                    personen_data.personenFotoLoeschen(Startbildschirm.TabletBildschirm.getPers_SatzNr(), Foto_ThumbID);
                    // Zeroed so the inserted row records diap_thumbnail 0 for the deleted photo.
                    Foto_ThumbID = 0;
                } else {
                    return;
                }
            } else if (!unterschrift.isUnterschrieben()) {
                JOptionPane.showMessageDialog(this, "ACHTUNG:\nSie haben angegeben, das wir Ihre Bilder speichern dürfen!\nBitte bestätigen Sie dies mit Ihrer Unterschrift!", "Ungültige Unterschrift", JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                // Deletes the previous signature record before saving the new one, so the old row
                // is not left behind once Unterschrift_SatzNr points to the new one. A failed
                // delete is logged, and the new signature is still saved.
                if (Unterschrift_SatzNr != 0) {
                    // Alte Unterschrift löschen
                    PreparedStatement stmt = null;
                    try {
                        stmt = con.prepareStatement("Delete from unterschriften Where anwid = ? and gesch = ? and unt_satznr = ?");
                        stmt.setInt(1, CBasis.anwid);
                        stmt.setInt(2, CBasis.gesch);
                        stmt.setInt(3, Unterschrift_SatzNr);
                        stmt.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                // Neue Unterschrift speichern
                Unterschrift_SatzNr = unterschrift.SaveToDataBase(Startbildschirm.TabletBildschirm.getPers_SatzNr());
            }
        } else if (fotoerlaubt.isSelected()) {
            // Unterschrift muss vorhanden sein
            if (!unterschrift.isUnterschrieben()) {
                JOptionPane.showMessageDialog(this, "ACHTUNG:\nSie haben angegeben, das wir Ihre Bilder speichern dürfen!\nBitte bestätigen Sie dies mit Ihrer Unterschrift!", "Ungültige Unterschrift", JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                // Same replacement of the previous signature record as in the photo branch.
                if (Unterschrift_SatzNr != 0) {
                    // Alte Unterschrift löschen
                    PreparedStatement stmt = null;
                    try {
                        stmt = con.prepareStatement("Delete from unterschriften Where anwid = ? and gesch = ? and unt_satznr = ?");
                        stmt.setInt(1, CBasis.anwid);
                        stmt.setInt(2, CBasis.gesch);
                        stmt.setInt(3, Unterschrift_SatzNr);
                        stmt.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                // Neue Unterschrift speichern
                Unterschrift_SatzNr = unterschrift.SaveToDataBase(Startbildschirm.TabletBildschirm.getPers_SatzNr());
            }
        }
        // Vorherige Werte löschen
        PreparedStatement stmt = null;
        // Deleting by the full five-column key and then inserting makes saving replace the row
        // Lade_Foto reads. Pressing forward again after coming back still leaves a single row for
        // this step.
        try {
            stmt = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            stmt.setInt(1, CBasis.anwid);
            stmt.setInt(2, CBasis.gesch);
            stmt.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            stmt.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            stmt.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            stmt.execute();
            // Antwort in der Datenbank speichern
            stmt = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_art, diap_thumbnail, diap_datum, diap_fragen_satznr, diap_antwort_satznr, diap_unterschrift) values (?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, CBasis.anwid);
            stmt.setInt(2, CBasis.gesch);
            stmt.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            stmt.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            stmt.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            stmt.setString(6, "FOTO");
            stmt.setInt(7, Foto_ThumbID);
            stmt.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            // Same column use as Lade_Foto: storage consent in diap_fragen_satznr, advertising
            // consent in diap_antwort_satznr.
            stmt.setBoolean(9, fotoerlaubt.isSelected());
            stmt.setBoolean(10, fotowerbung.isSelected());
            stmt.setInt(11, Unterschrift_SatzNr);
            stmt.execute();
            stmt.close();
            // Mirrors both checkbox states onto the person's keys 18 and 19, so the consents also
            // live on the person record, not only in this dialog row.
            kunden_data.Setze_PersonenSchluessel(Startbildschirm.TabletBildschirm.getPers_SatzNr(), 18, fotoerlaubt.isSelected()); // Fotos speichern
            kunden_data.Setze_PersonenSchluessel(Startbildschirm.TabletBildschirm.getPers_SatzNr(), 19, fotowerbung.isSelected()); // Darf der Kunde per Foto für den Salon werben?
        } catch (SQLException ex) {
            // A failing statement skips the ones after it in this block. The error is logged, and
            // the step below still advances.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Moves to the next step of the same dialog, for example from step 3 to step 4.
        Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() + 1);
    }

    /**
     * On step 1, a confirmed cancel hides the dialog and restarts the slideshow; declining stays
     * here. On any later step it goes back one step without saving this panel's answers.
     */
    private void button_zurueckMouseClicked(MouseEvent evt) {
        if (Startbildschirm.TabletBildschirm.getDialogStep() == 1) {
            if (JOptionPane.showConfirmDialog(mainpanel, "Möchten Sie die Befragung abbrechen?", "Befragung abbrechen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                Startbildschirm.TabletBildschirm.setDialogInvisible();
                Startbildschirm.TabletBildschirm.Start_Slideshow();
            }
        } else {
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() - 1);
        }
    }


    /**
     * The capture dialog is modal, so setVisible blocks until it closes. The result comes back in
     * the static CBasis.Foto and CBasis.Foto_Thumbnail, and a null Foto means no photo was taken.
     * Speicher_Foto stores both for the current person and returns the thumbnail id, which
     * replaces any earlier Foto_ThumbID.
     */
    private void button_foto_aufnehmenMouseClicked(MouseEvent evt) {
        Kundenfotoaufnehmen d = new Kundenfotoaufnehmen("TabletFoto");
        d.setModal(true);
        d.setVisible(true);
        if (CBasis.Foto != null) {
            Foto_ThumbID = CBasis.Speicher_Foto(Startbildschirm.TabletBildschirm.getPers_SatzNr(), CBasis.Foto, CBasis.Foto_Thumbnail);
            kundenfoto.setIcon(CBasis.Foto);
            // Clears the shared statics so the next capture does not reuse this photo.
            CBasis.Foto=null;
            CBasis.Foto_Thumbnail=null;
        }
    }

    /**
     * Clears only the drawing on the pad; the stored signature record stays until the forward
     * button replaces it.
     */
    private void button_ruecksetzenMouseClicked(MouseEvent evt) {
        unterschrift.Reset_Unterschrift();
    }

    private JPanel jPanel3;
    private JPanel jPanel5;
    private csHoverButton button_foto_aufnehmen;
    /**
     * Shows the photo taken in this session or the one restored by Lade_Foto; its layout slot is
     * 300 by 300 px.
     */
    private JLabel kundenfoto;
    private JPanel jPanel1;
    private JPanel jPanel4;
    /**
     * Signature pad. It is read by isUnterschrieben, stored by SaveToDataBase, which returns the
     * record number, and filled by LoadFromDataBase.
     */
    private csUnterschrift unterschrift;
    private JPanel jPanel2;
    private JPanel mainpanel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private csCircleButton button_ruecksetzen;
    /**
     * Storage consent. It decides whether a signature is required and is saved to
     * diap_fragen_satznr and person key 18.
     */
    private JCheckBox fotoerlaubt;
    /**
     * Advertising consent. It is saved to diap_antwort_satznr and person key 19, but the signature
     * checks do not read it.
     */
    private JCheckBox fotowerbung;
    private JLabel jLabel2;
    private csCircleButton button_zurueck;
    private csCircleButton button_weiter;
    private JPanel panel_inhalt;
}
