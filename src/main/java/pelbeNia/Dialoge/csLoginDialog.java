/*
 * Shows a modal, undecorated PIN dialog that checks a four-character PIN for the admin, the chief
 * or a chosen employee, and reports the result only through the static fields CBasis.isBerechtigt,
 * CBasis.Login_PersSatzNr and CBasis.Login_Stufe before it disposes itself. The caller must first
 * call Aufbau_Mitarbeiter_Login to set the area; setPersSatzNr then picks the employee, but only
 * once that setup has set Art. Four password fields pass focus forward as each one gets a
 * character. A change in the fourth sends focus back to the first, whose focus handler joins the
 * parts and runs Pruefe_PIN once they add up to four characters. A PIN is matched by comparing its
 * String.hashCode with a stored hash.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csThumbnail;

import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Login_Stufe values set by this class: 3 for the admin PIN, 1 for the chief or the full-access
 * employee, the stored level for other employees, 4 for a wrong employee PIN, 5 for the cancel
 * button, and 0 when the employee's PIN matched but the employee has no level for the area.
 */
public class csLoginDialog extends javax.swing.JDialog {

    /**
     * PIN1 to PIN4 keep the last text seen in each field, so the caret handlers react only when
     * the text really changed and not to every caret move.
     */
    String PIN1 = ""; // für PIN-Eingabe
    String PIN2 = "";
    String PIN3 = "";
    String PIN4 = "";
    /**
     * True only while ResetPin clears the fields, so that Ziffer4CaretUpdate does not move focus
     * because of that clearing.
     */
    private boolean isResetVorgang = false;

    /**
     * Record number of the chosen employee; 0 means nobody is chosen, and Pruefe_PIN then asks for
     * a choice instead of closing with a wrong-PIN result.
     */
    private int PersSatzNr = 0;
    /**
     * Set to "Mitarbeiter" by Aufbau_Mitarbeiter_Login; setPersSatzNr does nothing while it holds
     * any other value, including the initial "".
     */
    private String Art = "";
    /**
     * Either "ADMIN", "CHEF", or an area name that Pruefe_PIN passes to
     * personen_data.getBerechtigungsstufe to look up the employee's level.
     */
    private String Bereich = "";

    public csLoginDialog() {
        super(CBasis.getActiveWindow());
        init();
    }

    private void init() {
        initComponents();
        // Centering is done after initComponents because only pack() there gives the dialog its
        // size.
        this.setLocationRelativeTo(this.getParent());
        themes.Setze_Farben(mainpanel);
        if (CBasis.isBlackBoxx()) {
            mainpanel.setBorder(new javax.swing.border.LineBorder(themes.label_foreground, 5, false));
        }
        Ziffer1.setBackground(themes.panel_background);
        Ziffer1.setForeground(themes.label_foreground);
        Ziffer2.setBackground(themes.panel_background);
        Ziffer2.setForeground(themes.label_foreground);
        Ziffer3.setBackground(themes.panel_background);
        Ziffer3.setForeground(themes.label_foreground);
        Ziffer4.setBackground(themes.panel_background);
        Ziffer4.setForeground(themes.label_foreground);
    }

    /**
     * Accepts the employee only after Aufbau_Mitarbeiter_Login has set Art, then shows that
     * person's name and photo and restarts PIN entry.
     */
    public void setPersSatzNr(int PersSatzNr) {
        switch (Art) {
            case "Mitarbeiter":
                this.PersSatzNr = PersSatzNr;
                label_hinweis.setText("Bitte PIN eingeben für:");
                label_bezeichnung.setText(mitarbeiter_data.getMitarbeiterStringFromSatzNr(PersSatzNr, false));
                foto.initMitarbeiter(PersSatzNr);
                // Clears any digits typed earlier, so they are not checked against the newly
                // chosen employee.
                ResetPin();
                Ziffer1.requestFocus();

                break;
            default:
                break;
        }
    }

    /**
     * Hash of the built-in admin PIN. The business setting ADMIN_PIN_HASH replaces it, so it can be
     * changed without a new build; without that setting the built-in value stays.
     */
    public static int getAdminPinHash() {
        String Wert = CConfig.getGeschaeftConfig("ADMIN_PIN_HASH");
        // Integer.parseInt throws NumberFormatException if the setting holds text that is not an
        // int; negative values are valid, because hashCode can be negative.
        return Wert.isEmpty() ? 1603555 : Integer.parseInt(Wert);
    }

    /**
     * Resets all three CBasis results first, so a failed or refused attempt never leaves an
     * earlier grant in place, then branches by Bereich.
     */
    public void Pruefe_PIN(String PIN) {
        CBasis.isBerechtigt = false;
        CBasis.Login_PersSatzNr = 0;
        CBasis.Login_Stufe = 0;
        // Only the hash is compared, never the digits; for example "1234".hashCode() is 49·31³ +
        // 50·31² + 51·31 + 52 = 1509442.
        int Eingabe = PIN.hashCode();
        // Hash stored for the chosen employee; the CHEF branch replaces it with the hash of the
        // full-access employee.
        int SavePin = (personen_data.getPinHashFromPersSatzNr(PersSatzNr));
        // In the ADMIN area only the admin hash is accepted; a wrong entry keeps the dialog open
        // and starts entry again, instead of closing it.
        if (Bereich.equals("ADMIN")) {
            if (Eingabe == getAdminPinHash()) {
                CBasis.isBerechtigt = true;
                CBasis.Login_PersSatzNr = 0;
                CBasis.Login_Stufe = 3;
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Die eingegebene PIN ist ungültig!", "Ungültige PIN!", JOptionPane.WARNING_MESSAGE);
                ResetPin();
                Ziffer1.requestFocus();
            }
            // The return keeps the ADMIN result from falling through to the employee checks below;
            // the CHEF branch returns for the same reason.
            return;
        }
        if (Bereich.equals("CHEF")) {
            // The business setting MA_Vollzugriff names the employee record whose PIN acts as the
            // chief PIN; success records level 1 but Login_PersSatzNr 0, not that record number.
            int chefSatznr = CConfig.getGeschaeftConfigInteger("MA_Vollzugriff");
            SavePin = (personen_data.getPinHashFromPersSatzNr(chefSatznr));
            if (Eingabe == SavePin) {
                CBasis.isBerechtigt = true;
                CBasis.Login_PersSatzNr = 0;
                CBasis.Login_Stufe = 1;
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Die eingegebene PIN ist ungültig!", "Ungültige PIN!", JOptionPane.WARNING_MESSAGE);
                ResetPin();
                Ziffer1.requestFocus();
            }
            return;
        }
        // beliebiger Mitarbeiter -----------------------------------------------
        if (Eingabe == SavePin) {
            // Looks up the level for this area; the employee named by MA_Vollzugriff always gets
            // level 1, whatever is stored.
            int Stufe = personen_data.getBerechtigungsstufe(PersSatzNr, Bereich);
            if (CConfig.getGeschaeftConfigInteger("MA_Vollzugriff") == PersSatzNr) {
                Stufe = 1;
            }
            // A level of 0 or below closes the dialog with isBerechtigt false and Login_Stufe
            // still 0 from the reset at the top; the caller can tell this apart from a wrong PIN
            // (4).
            if (Stufe > 0) {
                CBasis.isBerechtigt = true;
                CBasis.Login_PersSatzNr = PersSatzNr;
                CBasis.Login_Stufe = Stufe;
                dispose();
            } else {
                dispose();
            }
        } else {
            // The admin PIN is also accepted in any employee area and logs in with level 3 and no
            // person.
            if (Eingabe == getAdminPinHash()) {
                CBasis.isBerechtigt = true;
                CBasis.Login_PersSatzNr = 0;
                CBasis.Login_Stufe = 3;
                dispose();
            } else {
                // With nobody chosen (PersSatzNr 0), the dialog stays open and asks for a
                // selection first.
                if (PersSatzNr == 0) {
                    JOptionPane.showMessageDialog(this, "Bitte wählen Sie zunächst einen Mitarbeiter aus!",
                            "Kein Mitarbeiter ausgewählt!", JOptionPane.WARNING_MESSAGE);
                    ResetPin();
                    Ziffer1.requestFocus();
                } else {
                    // Unlike the ADMIN and CHEF areas, a wrong employee PIN closes the dialog, and
                    // the caller has to react to level 4.
                    CBasis.Login_Stufe = 4; // PIN falsch
                    dispose();
                }
            }
        }
    }

    /**
     * Clears both the stored parts and the visible fields; while isResetVorgang is set, the caret
     * event that Ziffer4 gets from being cleared does not pull focus to Ziffer1.
     */
    public void ResetPin() {
        isResetVorgang = true;
        PIN1 = "";
        PIN2 = "";
        PIN3 = "";
        PIN4 = "";
        Ziffer1.setText("");
        Ziffer2.setText("");
        Ziffer3.setText("");
        Ziffer4.setText("");
        // Clearing the parts again after the fields are emptied leaves them empty, whatever the
        // caret listeners stored in between.
        PIN1 = "";
        PIN2 = "";
        PIN3 = "";
        PIN4 = "";
        isResetVorgang = false;
    }

    /**
     * Must run before the dialog is shown; it stores the area, enables setPersSatzNr through Art,
     * and sets up the layout for the area.
     */
    public void Aufbau_Mitarbeiter_Login(boolean NurAnwesend, String Bereich) {
        this.Bereich = Bereich;
        Art = "Mitarbeiter";
        label_hinweis.setText("Bitte wählen Sie einen");
        label_bezeichnung.setText("Mitarbeiter aus!");
        if (Bereich.equals("ADMIN")) {
            label_hinweis.setText("Bitte geben Sie die Admin-PIN ein!");
            label_bezeichnung.setText("");
            mapanel.setVisible(false);
            // Hiding the employee list makes the dialog narrower, so it is packed and centered
            // again.
            pack();
            this.setLocationRelativeTo(this.getParent());
            return;
        }
        if (Bereich.equals("CHEF")) {
            label_hinweis.setText("Bitte geben Sie die Chef-PIN ein!");
            label_bezeichnung.setText("");
            mapanel.setVisible(false);
            pack();
            this.setLocationRelativeTo(this.getParent());
            return;
        }

        label_hinweis.setText("Bitte wählen Sie einen");
        label_bezeichnung.setText("Mitarbeiter aus!");
        // Both choice controls are csMAAuswahl_bb instances; BlackBoxx mode decides which one is
        // shown and loaded, and the dialog itself is passed to the control.
        if (CBasis.isBlackBoxx()) {
            mitarbeiter_cs.setVisible(false);
            mitarbeiter_bb.setVisible(true);
            mitarbeiter_bb.init_Mitarbeiter(NurAnwesend, this);
        } else {
            mitarbeiter_bb.setVisible(false);
            mitarbeiter_cs.setVisible(true);
            mitarbeiter_cs.init_Mitarbeiter(NurAnwesend, this);
        }
    }

    /**
     * This method is called from the constructor to initialize the form.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        mapanel = new javax.swing.JPanel();
        mitarbeiter_cs = new csMAAuswahl_bb();
        mitarbeiter_bb = new csMAAuswahl_bb();
        jPanel2 = new javax.swing.JPanel();
        foto = new csThumbnail();
        jPanel1 = new javax.swing.JPanel();
        Ziffer1 = new javax.swing.JPasswordField();
        Ziffer2 = new javax.swing.JPasswordField();
        Ziffer3 = new javax.swing.JPasswordField();
        Ziffer4 = new javax.swing.JPasswordField();
        jPanel3 = new javax.swing.JPanel();
        csCircleButton1 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton1.setToolTipText("Verlassen");
        csZiffernblockgross1 = new pelbeNia.Steuerelemente.csZiffernblockgross();
        label_hinweis = new javax.swing.JLabel();
        label_bezeichnung = new javax.swing.JLabel();

        // Since the dialog is modal, the caller's setVisible(true) blocks until one of the dispose
        // calls; after that, the CBasis fields hold the result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bitte melden Sie sich an");
        setModal(true);
        // Without decorations there is no title bar to close, so the round cancel button is the
        // way to leave without entering a PIN.
        setUndecorated(true);
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder, 5));

        mapanel.setBorder(null);
        // Both choice controls sit in one CardLayout slot, so they share the same space on the
        // left.
        mapanel.setLayout(new java.awt.CardLayout());
        mapanel.add(mitarbeiter_cs, "card2");
        mapanel.add(mitarbeiter_bb, "card3");

        jPanel2.setBorder(null);

        jPanel1.setBorder(null);

        Ziffer1.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
        Ziffer1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Ziffer1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.label_foreground));
        // Caret events also fire on moves that don't change the text, which is why each handler
        // compares against its stored part first.
        Ziffer1.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                Ziffer1CaretUpdate(evt);
            }
        });
        // Ziffer1 gaining focus is what starts the PIN check, once all four parts are filled.
        Ziffer1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                Ziffer1FocusGained(evt);
            }
        });

        Ziffer2.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
        Ziffer2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Ziffer2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.label_foreground));
        Ziffer2.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                Ziffer2CaretUpdate(evt);
            }
        });
        // Ziffer2 to Ziffer4 get key listeners for stepping back; Ziffer1 has no field before it.
        Ziffer2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Ziffer2KeyPressed(evt);
            }
        });

        Ziffer3.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
        Ziffer3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Ziffer3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.label_foreground));
        Ziffer3.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                Ziffer3CaretUpdate(evt);
            }
        });
        Ziffer3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Ziffer3KeyPressed(evt);
            }
        });

        Ziffer4.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
        Ziffer4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Ziffer4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.label_foreground));
        Ziffer4.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                Ziffer4CaretUpdate(evt);
            }
        });
        Ziffer4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Ziffer4KeyPressed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(Ziffer1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(Ziffer2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(Ziffer3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(Ziffer4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(Ziffer1)
                        .addComponent(Ziffer2))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(Ziffer3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(Ziffer4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jPanel3.setBorder(null);

        // Clicking this button cancels the dialog with level 5.
        csCircleButton1.setIconName("GRID_DELETE");
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csCircleButton1MouseClicked(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(csCircleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(csCircleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        csZiffernblockgross1.setBorder(null);

        label_hinweis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_hinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_hinweis.setText("Bitte PIN eingeben für:");

        label_bezeichnung.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_bezeichnung.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This placeholder is always replaced by Aufbau_Mitarbeiter_Login or setPersSatzNr before
        // the dialog is used.
        label_bezeichnung.setText("Bitte PIN eingeben für:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(foto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(label_hinweis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(csZiffernblockgross1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label_bezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(foto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_hinweis)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_bezeichnung)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csZiffernblockgross1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mapanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(mapanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Stores Ziffer1's new text and moves on to Ziffer2 only when the text is not empty; for
     * example, typing "7" stores "7" and moves on, while clearing the field stores "" and stays.
     */
    private void Ziffer1CaretUpdate(javax.swing.event.CaretEvent evt) {
        String WERT = Ziffer1.getText();
        if (!WERT.equals(PIN1)) {
            PIN1 = Ziffer1.getText();
            if (!PIN1.isEmpty()) {
                Ziffer2.requestFocus();
            }
        }
    }

    private void Ziffer2CaretUpdate(javax.swing.event.CaretEvent evt) {
        String WERT = Ziffer2.getText();
        if (!WERT.equals(PIN2)) {
            PIN2 = Ziffer2.getText();
            if (!PIN2.isEmpty()) {
                Ziffer3.requestFocus();
            }
        }
    }

    private void Ziffer3CaretUpdate(javax.swing.event.CaretEvent evt) {
        String WERT = Ziffer3.getText();
        if (!WERT.equals(PIN3)) {
            PIN3 = Ziffer3.getText();
            if (!PIN3.isEmpty()) {
                Ziffer4.requestFocus();
            }
        }
    }

    /**
     * keyPressed fires before Swing removes the character, so in a field holding one digit the
     * first Backspace deletes it and only a second Backspace, on the now empty field, jumps back
     * to Ziffer2.
     */
    private void Ziffer3KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && Ziffer3.getText().isEmpty()) {
            Ziffer2.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_DELETE && Ziffer3.getText().isEmpty()) {
            Ziffer2.requestFocus();
        }
    }

    private void Ziffer2KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && Ziffer2.getText().isEmpty()) {
            Ziffer1.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_DELETE && Ziffer2.getText().isEmpty()) {
            Ziffer1.requestFocus();
        }
    }

    /**
     * Unlike the other fields, any change here, even deleting the last digit, sends focus to
     * Ziffer1; for example, "1","2","3" then "4" joins to "1234" and starts the check, while
     * clearing Ziffer4 leaves three characters and starts nothing.
     */
    private void Ziffer4CaretUpdate(javax.swing.event.CaretEvent evt) {
        if (isResetVorgang) {
            return;
        }
        String WERT = Ziffer4.getText();
        if (!WERT.equals(PIN4)) {
            PIN4 = Ziffer4.getText();
            Ziffer1.requestFocus(); // Fokus auf Ziffer1 löst die PIN-Prüfung aus
        }
    }

    private void Ziffer4KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && Ziffer4.getText().isEmpty()) {
            Ziffer3.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_DELETE && Ziffer4.getText().isEmpty()) {
            Ziffer3.requestFocus();
        }

    }

    /**
     * Sets level 5 so the caller can tell a cancel from a wrong PIN (4); the other CBasis results
     * are not changed here.
     */
    private void csCircleButton1MouseClicked(java.awt.event.MouseEvent evt) {
        CBasis.Login_Stufe = 5;
        dispose();
    }

    /**
     * The test is on the length of the joined text, so any split of the four parts that adds up to
     * four characters starts the check.
     */
    private void Ziffer1FocusGained(java.awt.event.FocusEvent evt) {
        String PIN = PIN1 + PIN2 + PIN3 + PIN4;
        if (PIN.length() == 4) {
            Pruefe_PIN(PIN);
        }
    }

    private javax.swing.JPasswordField Ziffer1;
    private javax.swing.JPasswordField Ziffer2;
    private javax.swing.JPasswordField Ziffer3;
    private javax.swing.JPasswordField Ziffer4;
    private pelbeNia.Steuerelemente.csCircleButton csCircleButton1;
    private pelbeNia.Steuerelemente.csZiffernblockgross csZiffernblockgross1;
    private pelbeNia.Steuerelemente.csThumbnail foto;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel label_bezeichnung;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel mapanel;
    private pelbeNia.Steuerelemente.csMAAuswahl_bb mitarbeiter_bb;
    private pelbeNia.Steuerelemente.csMAAuswahl_bb mitarbeiter_cs;
}
