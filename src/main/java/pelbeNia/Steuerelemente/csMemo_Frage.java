/*
 * Shows one question of a stepwise dialog, loads its text and kind from dialog_fragen, and offers
 * either a free-text field with an on-screen keyboard or up to ten checkboxes filled from
 * dialog_antworten. Lade_Frage must run before the forward button or any checkbox handler is used,
 * because it sets Fragen_Art, Anz_Check and the two parallel Vectors that saving reads. The
 * forward button deletes the stored dialog_personen rows for the current person, dialog and step,
 * writes the new answers, and then asks Startbildschirm.TabletBildschirm to build the next step.
 * The back button goes one step back, or on step 1 asks whether to end the dialog. Both loading
 * and saving of dialog_personen rows are keyed by the getPers_SatzNr, getDialog and
 * getDialog_Aufbau_SatzNr values of Startbildschirm.TabletBildschirm, not by the numbers passed to
 * Lade_Frage.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CheckinCard;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;

public class csMemo_Frage extends javax.swing.JPanel {
    private CheckinCard Checkin;
    /**
     * Record number of the question last passed to Lade_Frage. It is stored as diap_fragen_satznr
     * on save and returned by getFragen_SatzNr.
     */
    private int Fragen_SatzNr;
    private int Pers_SatzNr;
    private int Dialog_SatzNr;
    /**
     * Highest checkbox index filled by the last check-type load. Both the restore loop in
     * Lade_Frage and the save loop in button_weiterMouseClicked run from 1 to this value.
     */
    private int Anz_Check;
    /**
     * Per checkbox index, the diaa_personen_schluessel of that answer. Index 0 holds a 0 so that
     * index i belongs to AntwortSatzNr i. A value of 0 means saving does not call kunden_data for
     * that box.
     */
    private Vector Kundenschluessel = new Vector();
    /**
     * Per checkbox index, the diaa_satznr of that answer. It is used to match stored
     * dialog_personen rows back to boxes, and it is written as diap_antwort_satznr on save. The
     * same index 0 entry keeps it aligned with Kundenschluessel.
     */
    private Vector AntwortSatzNr = new Vector();
    /**
     * Question kind read from diaf_art. Only "TEXTFELD", "MULTI_CHECK" and "SINGLE_CHECK" lead to
     * a layout and a save path. It stays null until the first Lade_Frage finds a row, and the
     * switch in button_weiterMouseClicked and the equals calls in the checkbox handlers both read
     * it.
     */
    private String Fragen_Art;
    private javax.swing.JCheckBox Antwort1;
    private javax.swing.JCheckBox Antwort10;
    private javax.swing.JCheckBox Antwort2;
    private javax.swing.JCheckBox Antwort3;
    private javax.swing.JCheckBox Antwort4;
    private javax.swing.JCheckBox Antwort5;
    private javax.swing.JCheckBox Antwort6;
    private javax.swing.JCheckBox Antwort7;
    private javax.swing.JCheckBox Antwort8;
    private javax.swing.JCheckBox Antwort9;
    private csCircleButton button_weiter;
    private csCircleButton button_zurueck;
    private csKeyboardTablet csKeyboardTablet1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel label_frage;
    private javax.swing.JPanel mainpanel;
    /**
     * Card for check-type questions, holding jPanel5 with the ten checkboxes.
     */
    private javax.swing.JPanel panel_check_frage;
    /**
     * Card for TEXTFELD questions, holding the bordered txt_antwort.
     */
    private javax.swing.JPanel panel_eingabe_frage;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_keyboard;
    /**
     * Free-text answer. Lade_Frage fills it with any stored diap_antwort, and the forward button
     * saves its text for TEXTFELD questions.
     */
    private csTextField txt_antwort;

    /**
     * Only builds the components. The panel shows no real question until Lade_Frage is called.
     */
    public csMemo_Frage() {
        initComponents();
    }

    public void setCheckin(CheckinCard Checkin) {
        this.Checkin = Checkin;
    }

    /**
     * Returns 0 until Lade_Frage has run once, and afterwards the last number passed in, even if
     * that load failed.
     */
    public int getFragen_SatzNr() {
        return Fragen_SatzNr;
    }

    /**
     * Builds the tree. mainpanel holds label_frage across the top and, below it, a row of three
     * parts: jPanel1 with the back button, panel_inhalt, and jPanel3 with the forward button.
     * panel_inhalt puts the keyboard at SOUTH and the jPanel4 card stack in CENTER.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {

        mainpanel = new javax.swing.JPanel();
        label_frage = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        button_zurueck = new csCircleButton();
        panel_inhalt = new javax.swing.JPanel();
        panel_keyboard = new javax.swing.JPanel();
        csKeyboardTablet1 = new csKeyboardTablet();
        jPanel4 = new javax.swing.JPanel();
        panel_check_frage = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        Antwort1 = new javax.swing.JCheckBox();
        Antwort2 = new javax.swing.JCheckBox();
        Antwort3 = new javax.swing.JCheckBox();
        Antwort4 = new javax.swing.JCheckBox();
        Antwort5 = new javax.swing.JCheckBox();
        Antwort6 = new javax.swing.JCheckBox();
        Antwort7 = new javax.swing.JCheckBox();
        Antwort8 = new javax.swing.JCheckBox();
        Antwort9 = new javax.swing.JCheckBox();
        Antwort10 = new javax.swing.JCheckBox();
        panel_eingabe_frage = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txt_antwort = new csTextField();
        jPanel3 = new javax.swing.JPanel();
        button_weiter = new csCircleButton();

        // Font style 1 is Font.BOLD. The same bold sansserif is used at size 14 for the answers.
        label_frage.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_frage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The leading <HTML> lets the JLabel wrap and center the text and break it at <BR>.
        // Lade_Frage replaces this text with the question it loads.
        label_frage.setText("<HTML><Center>Wie groß soll die Veränderung heute sein?<BR> 1 = nur gering bis 10 = sehr groß");

        button_zurueck.setIconName("ico_arrow_left");
        // Navigation is wired to mouseClicked rather than an ActionListener, so it reacts to a
        // press and release at the same spot on the button.
        button_zurueck.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_zurueckMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // A stretchable gap after the button keeps it at the left edge of jPanel1.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(button_zurueck, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The trailing group with an unbounded gap on top pushes the back button to the bottom of
        // the column.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap(-1, Short.MAX_VALUE)
                    .addComponent(button_zurueck, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        panel_inhalt.setLayout(new java.awt.BorderLayout());

        panel_keyboard.setLayout(new java.awt.BorderLayout());
        panel_keyboard.add(csKeyboardTablet1, BorderLayout.CENTER);

        panel_inhalt.add(panel_keyboard, BorderLayout.SOUTH);

        // jPanel4 stacks panel_check_frage and panel_eingabe_frage as cards. Lade_Frage switches
        // between them by setting each card's visibility directly instead of calling
        // CardLayout.show.
        jPanel4.setLayout(new java.awt.CardLayout());

        // GridBagLayout with default constraints keeps jPanel5 at its preferred size, centered in
        // the card.
        panel_check_frage.setLayout(new java.awt.GridBagLayout());

        Antwort1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort1.setText("Dies ist eine Testantwort um zu sehen");
        Antwort1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                Antwort1StateChanged(evt);
            }
        });
        // Answer clicks go through ActionPerformed handlers. Only SINGLE_CHECK questions make them
        // act, by enforcing one selection.
        Antwort1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort1ActionPerformed(evt);
            }
        });

        Antwort2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort2.setText("Dies ist eine Testantwort um zu sehen");
        Antwort2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort2ActionPerformed(evt);
            }
        });

        Antwort3.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort3.setText("Dies ist eine Testantwort um zu sehen");
        Antwort3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort3ActionPerformed(evt);
            }
        });

        Antwort4.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort4.setText("Dies ist eine Testantwort um zu sehen");
        Antwort4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort4ActionPerformed(evt);
            }
        });

        Antwort5.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort5.setText("Dies ist eine Testantwort um zu sehen");
        Antwort5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort5ActionPerformed(evt);
            }
        });

        Antwort6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort6.setText("Dies ist eine Testantwort um zu sehen");
        Antwort6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort6ActionPerformed(evt);
            }
        });

        Antwort7.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort7.setText("Dies ist eine Testantwort um zu sehen");
        Antwort7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort7ActionPerformed(evt);
            }
        });

        Antwort8.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort8.setText("Dies ist eine Testantwort um zu sehen");
        Antwort8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort8ActionPerformed(evt);
            }
        });

        Antwort9.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort9.setText("Dies ist eine Testantwort um zu sehen");
        Antwort9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort9ActionPerformed(evt);
            }
        });

        Antwort10.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        Antwort10.setText("Dies ist eine Testantwort um zu sehen");
        Antwort10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Antwort10ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // All ten checkboxes share one column and stretch to the widest, so their left edges line
        // up.
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(Antwort1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Antwort10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each answer row is fixed at 35 pixels with the standard related gap between rows. A
        // trailing gap of at least 55 pixels can grow.
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(Antwort1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort2, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort3, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort4, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort5, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort6, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort7, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort8, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort9, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(Antwort10, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(55, Short.MAX_VALUE)

                        )
        );

        // Default GridBagConstraints center jPanel5 without stretching it.
        panel_check_frage.add(jPanel5, new java.awt.GridBagConstraints());

        // Added first, so CardLayout shows it initially. The names "card2" and "card3" are not
        // used anywhere else in this class.
        jPanel4.add(panel_check_frage, "card2");

        panel_eingabe_frage.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // A one-pixel black line under the text only, plus 5 pixels of inner space on the left.
        txt_antwort.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)), BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        // Lade_Frage clears this text for TEXTFELD questions before it loads any stored answer.
        txt_antwort.setText("csTextField1");
        txt_antwort.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The text field is fixed at 691 pixels wide. The trailing gap can stretch, so the field
        // stays at the left of jPanel2.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(txt_antwort, GroupLayout.PREFERRED_SIZE, 691, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A 24-pixel gap on top, a 36-pixel field, and at least 27 pixels below.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(txt_antwort, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(27, Short.MAX_VALUE)

                        )
        );

        // Default constraints center the bordered text box in its card.
        panel_eingabe_frage.add(jPanel2, new java.awt.GridBagConstraints());

        jPanel4.add(panel_eingabe_frage, "card3");

        panel_inhalt.add(jPanel4, java.awt.BorderLayout.CENTER);

        button_weiter.setIconName("ico_arrow_right");
        button_weiter.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_weiterMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The leading unbounded gaps on both axes pin the forward button to the lower right of
        // jPanel3.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addContainerGap(-1, Short.MAX_VALUE)
                                .addComponent(button_weiter, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addContainerGap(-1, Short.MAX_VALUE)
                                .addComponent(button_weiter, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        // The question label spans the full width. Below it, only panel_inhalt stretches, so the
        // two button columns keep their preferred width.
        mainpanelLayout.setHorizontalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainpanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(label_frage)
                                        .addGroup(mainpanelLayout.createSequentialGroup()
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // After a 14-pixel top gap the label is fixed at 149 pixels high. The button columns and
        // the content panel share the remaining height.
        mainpanelLayout.setVerticalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainpanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addComponent(label_frage, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // mainpanel fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * Hides and clears all ten boxes, so that after a load only the boxes that received an answer
     * row are visible. It also keeps selections from an earlier question from carrying over.
     */
    private void setCheckInvisible() {
        Antwort1.setVisible(false);
        Antwort2.setVisible(false);
        Antwort3.setVisible(false);
        Antwort4.setVisible(false);
        Antwort5.setVisible(false);
        Antwort6.setVisible(false);
        Antwort7.setVisible(false);
        Antwort8.setVisible(false);
        Antwort9.setVisible(false);
        Antwort10.setVisible(false);
        Antwort1.setSelected(false);
        Antwort2.setSelected(false);
        Antwort3.setSelected(false);
        Antwort4.setSelected(false);
        Antwort5.setSelected(false);
        Antwort6.setSelected(false);
        Antwort7.setSelected(false);
        Antwort8.setSelected(false);
        Antwort9.setSelected(false);
        Antwort10.setSelected(false);
    }

    /**
     * Clears selections but leaves visibility alone. The SINGLE_CHECK handlers use it, so hidden
     * boxes stay hidden.
     */
    private void setUnselectAll() {
        Antwort1.setSelected(false);
        Antwort2.setSelected(false);
        Antwort3.setSelected(false);
        Antwort4.setSelected(false);
        Antwort5.setSelected(false);
        Antwort6.setSelected(false);
        Antwort7.setSelected(false);
        Antwort8.setSelected(false);
        Antwort9.setSelected(false);
        Antwort10.setSelected(false);
    }

    /**
     * Loads question Fragen_SatzNr and prepares the panel for its kind. First it reads text and
     * kind from dialog_fragen. For check kinds it fills the checkboxes and the two index-aligned
     * Vectors from dialog_antworten. Finally it restores earlier answers from dialog_personen. If
     * no question row matches, the label, Fragen_Art and visible controls keep their values from
     * the previous load. SQL errors are only logged, so the panel can stay half filled.
     */
    public void Lade_Frage(int Dialog_SatzNr, int Pers_SatzNr, int Fragen_SatzNr) {
        // Clearing restarts both Vectors at the index 0 entry for every load. Without it, a second
        // question would append after the old entries, and the Vector index would no longer equal
        // the checkbox number.
        Kundenschluessel.clear();
        AntwortSatzNr.clear();
        // The shared connection is used for the prepared statements. The concatenated SELECTs go
        // through MySQLConnection.GetRecordset instead.
        Connection con = MySQLConnection.getInstance();
        try {
            int i;
            String sql;
            // The fields are stored before any query, so getFragen_SatzNr and a later save use the
            // new number even if the query throws.
            this.Fragen_SatzNr = Fragen_SatzNr;
            this.Dialog_SatzNr = Dialog_SatzNr;
            this.Pers_SatzNr = Pers_SatzNr;
            // CBasis.anwid, CBasis.gesch and the question number are all ints concatenated into
            // the text, so the query is fully built before it is sent.
            sql = "SELECT\n"
                    + "\tdialog_fragen.diaf_bezeichnung,\n"
                    + "\tdialog_fragen.diaf_frage,\n"
                    + "\tdialog_fragen.diaf_art\n"
                    + "FROM\n"
                    + "\tdialog_fragen\n"
                    + "WHERE\n"
                    + "\tdialog_fragen.anwid = " + CBasis.anwid + "\n"
                    + "\tAND dialog_fragen.gesch = " + CBasis.gesch + "\n"
                    + "\tAND dialog_fragen.diaf_satznr = " + Fragen_SatzNr;
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                // Each matching row replaces the label. The MULTI_CHECK and SINGLE_CHECK cases
                // then append a hint after <BR>.
                label_frage.setText("<html><Center>" + rs.getString("diaf_frage"));
                Fragen_Art = rs.getString("diaf_art");
                switch (Fragen_Art) {
                    // Shows the text card and keyboard and empties the field. The stored answer,
                    // if any, then fills it again.
                    case "TEXTFELD":
                        panel_eingabe_frage.setVisible(true);
                        panel_check_frage.setVisible(false);
                        panel_keyboard.setVisible(true);
                        txt_antwort.setText("");
                        // Uses the same five-column key as the DELETE in
                        // button_weiterMouseClicked, so reopening a step shows what was saved
                        // there. If several rows match, the last diap_antwort wins. If none match,
                        // the field stays empty.
                        PreparedStatement ps = con.prepareStatement("Select * from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
                        ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
                        ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
                        ResultSet rsf = ps.executeQuery();
                        while (rsf.next()) {
                            txt_antwort.setText(rsf.getString("diap_antwort"));
                        }
                        MySQLConnection.CloseRecordset(rsf);
                        // Puts the focus into the field once it holds the stored text.
                        txt_antwort.requestFocus();
                        break;
                    // Hides the text card and the keyboard, shows the checkbox card, and resets
                    // all boxes before the answers are loaded.
                    case "MULTI_CHECK":
                        panel_eingabe_frage.setVisible(false);
                        panel_check_frage.setVisible(true);
                        panel_keyboard.setVisible(false);
                        label_frage.setText(label_frage.getText() + "<BR>(Es sind mehrere Antworten möglich)");
                        setCheckInvisible();
                        sql = "SELECT\n"
                                + "\tdialog_antworten.diaa_satznr,\n"
                                + "\tdialog_antworten.diaa_fsatznr,\n"
                                + "\tdialog_antworten.diaa_antwort,\n"
                                + "\tdialog_antworten.diaa_personen_schluessel\n"
                                + "FROM\n"
                                + "\tdialog_antworten\n"
                                + "WHERE\n"
                                + "\tdialog_antworten.anwid = " + CBasis.anwid + "\n"
                                + "\tAND dialog_antworten.gesch = " + CBasis.gesch + "\n"
                                + "\tAND dialog_antworten.diaa_fsatznr = " + Fragen_SatzNr;
                        rsf = MySQLConnection.GetRecordset(sql);
                        // i counts answer rows, and row i goes to checkbox i. Example: three
                        // answer rows give visible boxes 1 to 3, Vectors of size 4 (index 0 plus
                        // three) and Anz_Check 3. A question may have at most ten answers, because
                        // GetCheckbox maps only indexes 1 to 10 and returns null beyond that.
                        i = 0;
                        // Index 0 is a placeholder so that list positions match the checkbox numbers
                        Kundenschluessel.add(i, 0);
                        AntwortSatzNr.add(i, 0);
                        while (rsf.next()) {
                            i = i + 1;
                            GetCheckbox(i).setText(rsf.getString("diaa_antwort"));
                            // The indexed add on Kundenschluessel and the plain append on
                            // AntwortSatzNr land at the same index i, because both Vectors hold
                            // exactly i elements at this point.
                            Kundenschluessel.add(i, rsf.getInt("diaa_personen_schluessel"));
                            AntwortSatzNr.add(rsf.getInt("diaa_satznr"));
                            GetCheckbox(i).setVisible(true);
                            Anz_Check = i;
                        }
                        MySQLConnection.CloseRecordset(rsf);
                        // Restores earlier choices from the rows stored for this person, dialog
                        // and step.
                        ps = con.prepareStatement("Select * from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
                        ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
                        ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
                        rsf = ps.executeQuery();
                        while (rsf.next()) {
                            // diap_antwort is read as a boolean here, while the TEXTFELD case
                            // stores free text in the same column.
                            int ASatznr = rsf.getInt("diap_antwort_satznr");
                            boolean Antwort = rsf.getBoolean("diap_antwort");
                            boolean gef = false;
                            // Looks for the box whose diaa_satznr equals the stored
                            // diap_antwort_satznr and stops at the first match. Example: with
                            // AntwortSatzNr [0, 41, 42, 43], a stored row 42 with true selects box
                            // 2. Stored rows that match no box are ignored.
                            for (i = 1; i < Anz_Check + 1; i++) {
                                // The raw Vector holds boxed values, so each entry goes through
                                // toString and parseInt before it is compared.
                                if (Integer.parseInt(AntwortSatzNr.elementAt(i).toString()) == ASatznr) {
                                    gef = true;
                                    GetCheckbox(i).setSelected(Antwort);
                                }
                                if (gef == true) {
                                    break;
                                }
                            }
                        }
                        MySQLConnection.CloseRecordset(rsf);
                        break;
                    // Same loading as MULTI_CHECK with a different hint. The one-answer rule is
                    // not applied while restoring. It lives only in the ActionPerformed handlers,
                    // which react to user clicks.
                    case "SINGLE_CHECK":
                        panel_eingabe_frage.setVisible(false);
                        panel_check_frage.setVisible(true);
                        label_frage.setText(label_frage.getText() + "<BR>(Es ist nur eine Antwort möglich)");
                        panel_keyboard.setVisible(false);
                        setCheckInvisible();
                        sql = "SELECT\n"
                                + "\tdialog_antworten.diaa_satznr,\n"
                                + "\tdialog_antworten.diaa_fsatznr,\n"
                                + "\tdialog_antworten.diaa_antwort,\n"
                                + "\tdialog_antworten.diaa_personen_schluessel\n"
                                + "FROM\n"
                                + "\tdialog_antworten\n"
                                + "WHERE\n"
                                + "\tdialog_antworten.anwid = " + CBasis.anwid + "\n"
                                + "\tAND dialog_antworten.gesch = " + CBasis.gesch + "\n"
                                + "\tAND dialog_antworten.diaa_fsatznr = " + Fragen_SatzNr;
                        rsf = MySQLConnection.GetRecordset(sql);
                        // Same numbering as in MULTI_CHECK: checkbox i gets row i, and index 0 of
                        // both Vectors holds 0.
                        i = 0;
                        // Index 0 is a placeholder so that list positions match the checkbox numbers
                        Kundenschluessel.add(i, 0);
                        AntwortSatzNr.add(i, 0);
                        while (rsf.next()) {
                            i = i + 1;
                            GetCheckbox(i).setText(rsf.getString("diaa_antwort"));
                            Kundenschluessel.add(i, rsf.getInt("diaa_personen_schluessel"));
                            AntwortSatzNr.add(rsf.getInt("diaa_satznr"));
                            GetCheckbox(i).setVisible(true);
                            Anz_Check = i;
                        }
                        MySQLConnection.CloseRecordset(rsf);
                        ps = con.prepareStatement("Select * from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
                        ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
                        ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
                        rsf = ps.executeQuery();
                        // Each stored row is applied as it is, so the selection shown matches the
                        // saved booleans.
                        while (rsf.next()) {
                            int ASatznr = rsf.getInt("diap_antwort_satznr");
                            boolean Antwort = rsf.getBoolean("diap_antwort");
                            boolean gef = false;
                            for (i = 1; i < Anz_Check + 1; i++) {
                                if (Integer.parseInt(AntwortSatzNr.elementAt(i).toString()) == ASatznr) {
                                    gef = true;
                                    GetCheckbox(i).setSelected(Antwort);
                                }
                                if (gef == true) {
                                    break;
                                }
                            }
                        }
                        MySQLConnection.CloseRecordset(rsf);
                        break;
                }
            }
            // Closes the question result set. It is only reached when no statement threw, because
            // the catch below does not close it.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Maps 1 to 10 onto Antwort1 to Antwort10. Any other index falls through the switch and
     * returns null, so callers must stay within 1 to Anz_Check.
     */
    private JCheckBox GetCheckbox(int Index) {
        JCheckBox Check = null;
        switch (Index) {
            case 1:
                Check = Antwort1;
                break;
            case 2:
                Check = Antwort2;
                break;
            case 3:
                Check = Antwort3;
                break;
            case 4:
                Check = Antwort4;
                break;
            case 5:
                Check = Antwort5;
                break;
            case 6:
                Check = Antwort6;
                break;
            case 7:
                Check = Antwort7;
                break;
            case 8:
                Check = Antwort8;
                break;
            case 9:
                Check = Antwort9;
                break;
            case 10:
                Check = Antwort10;
                break;
        }
        return Check;
    }

    /**
     * Saves by replacing: it deletes every dialog_personen row for this person, dialog and step,
     * then inserts the current answers. The step after the current one is opened even when saving
     * fails, because that call comes after the catch block.
     */
    private void button_weiterMouseClicked(java.awt.event.MouseEvent evt) {
        Connection con = MySQLConnection.getInstance();
        try {
            // Deleting first means that repeated visits to a step leave one set of rows rather
            // than duplicates. It runs for every Fragen_Art, so a kind outside the three handled
            // cases ends with no rows stored.
            PreparedStatement ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
            ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
            ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
            ps.execute();
            switch (Fragen_Art) {
                // Writes a single row with diap_antwort_satznr 0 and the typed text as
                // diap_antwort.
                case "TEXTFELD":
                    ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_fragen_satznr, diap_art, diap_datum, diap_antwort_satznr, diap_antwort) values (?,?,?,?,?,?,?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
                    ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
                    ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
                    ps.setInt(6, Fragen_SatzNr);
                    ps.setString(7, "FRAGE");
                    // The date stored is CBasis.erfassungsdatum converted by
                    // DateUtil.String2sqlDate, not the current clock.
                    ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                    ps.setInt(9, 0);
                    ps.setString(10, txt_antwort.getText());
                    ps.execute();
                    break;
                case "MULTI_CHECK":
                case "SINGLE_CHECK":
                    // Writes one row per loaded answer, selected or not, so an unchecked box is
                    // stored as false. Example: three answers with only the second checked give
                    // three rows with diap_antwort false, true, false.
                    for (int i = 1; i < Anz_Check + 1; i++) {
                        ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_fragen_satznr, diap_art, diap_datum, diap_antwort_satznr, diap_antwort) values (?,?,?,?,?,?,?,?,?,?)");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, Startbildschirm.TabletBildschirm.getPers_SatzNr());
                        ps.setInt(4, Startbildschirm.TabletBildschirm.getDialog());
                        ps.setInt(5, Startbildschirm.TabletBildschirm.getDialog_Aufbau_SatzNr());
                        ps.setInt(6, Fragen_SatzNr);
                        ps.setString(7, "FRAGE");
                        ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                        // Index i of AntwortSatzNr belongs to checkbox i, so each row carries the
                        // diaa_satznr of the box it was taken from.
                        ps.setInt(9, Integer.parseInt(AntwortSatzNr.elementAt(i).toString()));
                        ps.setBoolean(10, GetCheckbox(i).isSelected());
                        ps.execute();
                        //Kunden-Antwort setzen
                        if (Integer.parseInt(Kundenschluessel.elementAt(i).toString()) != 0) {
                            kunden_data.Setze_PersonenSchluessel(Startbildschirm.TabletBildschirm.getPers_SatzNr(), Integer.parseInt(Kundenschluessel.elementAt(i).toString()), GetCheckbox(i).isSelected());
                        }
                    }
                    break;
            }
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Example: with getDialogStep returning 3, this asks Aufbau_DialogStep for step 4 of the
        // same dialog.
        Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() + 1);
    }

    /**
     * Going back does not save. On step 1, showConfirmDialog returns 0 for YES_OPTION, and only
     * then is the dialog hidden and the slideshow started. Choosing No or closing the box leaves
     * the panel as it is. Any later step simply rebuilds the previous one.
     */
    private void button_zurueckMouseClicked(java.awt.event.MouseEvent evt) {
        if (Startbildschirm.TabletBildschirm.getDialogStep() == 1) {
            if (JOptionPane.showConfirmDialog(mainpanel, "Möchten Sie die Befragung abbrechen?", "Befragung abbrechen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) {
                Startbildschirm.TabletBildschirm.setDialogInvisible();
                Startbildschirm.TabletBildschirm.Start_Slideshow();
            }
        } else {
            Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() - 1);
        }
    }

    /**
     * Makes the boxes act as one choice for SINGLE_CHECK questions. Clicking a checked box
     * unchecks it and leaves none selected. For the other kinds the click only toggles this box.
     */
    private void Antwort10ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            // The new state is read before setUnselectAll, because that call also clears this box.
            boolean b = Antwort10.isSelected();
            setUnselectAll();
            // setSelected fires no ActionEvent, so restoring the box here does not call this
            // handler again.
            Antwort10.setSelected(b);
        }
    }

    private void Antwort1StateChanged(javax.swing.event.ChangeEvent evt) {

    }

    /**
     * The same one-choice rule for Antwort1, with the same read-then-clear-then-restore order.
     */
    private void Antwort1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort1.isSelected();
            setUnselectAll();
            Antwort1.setSelected(b);
        }
    }

    /**
     * Antwort2 to Antwort9 repeat the pattern, each reading and restoring only its own box.
     */
    private void Antwort2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort2.isSelected();
            setUnselectAll();
            Antwort2.setSelected(b);
        }
    }

    /**
     * Clicking Antwort3 in a SINGLE_CHECK question clears boxes 1, 2 and 4 to 10.
     */
    private void Antwort3ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort3.isSelected();
            setUnselectAll();
            Antwort3.setSelected(b);
        }
    }

    /**
     * For MULTI_CHECK questions the equals test fails, and Antwort4 toggles freely like the
     * others.
     */
    private void Antwort4ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort4.isSelected();
            setUnselectAll();
            Antwort4.setSelected(b);
        }
    }

    /**
     * If Antwort5 was the checked box and is clicked again, b is false and all ten stay cleared.
     */
    private void Antwort5ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort5.isSelected();
            setUnselectAll();
            Antwort5.setSelected(b);
        }
    }

    /**
     * The hidden boxes beyond Anz_Check are cleared as well, which has no effect because they were
     * already cleared during loading.
     */
    private void Antwort6ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort6.isSelected();
            setUnselectAll();
            Antwort6.setSelected(b);
        }
    }

    /**
     * Only user clicks reach this handler; selections made during loading bypass it.
     */
    private void Antwort7ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort7.isSelected();
            setUnselectAll();
            Antwort7.setSelected(b);
        }
    }

    /**
     * Same one-choice rule for Antwort8.
     */
    private void Antwort8ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort8.isSelected();
            setUnselectAll();
            Antwort8.setSelected(b);
        }
    }

    /**
     * Same one-choice rule for Antwort9, the last of the ten handlers.
     */
    private void Antwort9ActionPerformed(java.awt.event.ActionEvent evt) {
        if (Fragen_Art.equals("SINGLE_CHECK")) {
            boolean b = Antwort9.isSelected();
            setUnselectAll();
            Antwort9.setSelected(b);
        }
    }


}
