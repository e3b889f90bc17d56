/*
 * Shows up to 16 labelled input rows for one information record of a person, fills them either
 * from a group's field definitions or from a saved record, and writes them back to the
 * personen_dl_informationen table. initEingabe or initVorschau loads the rows first and sets
 * maxIndex, which bounds the loops over pflicht, uebernahme, bezeichnung and inhalt in every
 * method except setEnabled and resetFelder. Two panels can be linked through setEingabe. A ">>"
 * label pushes one value into the partner's most recently focused field, and uebernahme() pushes
 * every row into partner rows that carry the same label. Saving replaces all rows of a record
 * number with one delete-then-insert pass, and it allocates a new number when none is set.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.information_data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Hilfsklasse 
 * Informationsfeld-Eingabe ohne Tabelle
 *
 */

public class csInformationseingabe2 extends JPanel {
    /**
     * Record keys. infoSatznr is the record number stored as dli_infonr, and 0 means the record
     * has not been saved yet. persSatznr and dlSatznr are copied into every saved row. initEingabe
     * sets all three, and speicherInformationen replaces infoSatznr when it is 0.
     */
    private int infoSatznr, persSatznr, dlSatznr;
    /**
     * Group name written to dli_gruppenname of every saved row. Each read loop overwrites it row
     * by row, so the value from the last row read is the one kept.
     */
    private String infoGrpName;
    /**
     * Index of the last row filled by the most recent read. Loops that check, save, transfer or
     * toggle buttons run from 0 up to and including this index. For example, with five rows loaded
     * it is 4, and five rows are saved. It starts at 0, so before any read exactly one row counts.
     */
    private int maxIndex = 0;
    /**
     * Per-row mandatory flag, indexed like inhalt. pruefe_ausgefuellt reads it, and it is saved as
     * dli_pflicht. Only the read loops overwrite it; resetFelder leaves it as it is.
     */
    private final boolean[] pflicht = new boolean[16];
    /**
     * Per-row flag that lets a row receive values through setInhalt. It is saved as dli_uebernahme
     * and, like pflicht, only the read loops change it.
     */
    private final boolean[] uebernahme = new boolean[16];
    /**
     * Partner panel that receives values from this one. While it is null the ">>" handlers do
     * nothing. uebernahme() calls it without a check, so it must be set before that method runs.
     */
    private csInformationseingabe2 Eingabe;
    /**
     * Field of this panel that most recently gained focus, set by the focus handlers. It keeps
     * pointing at that field after focus leaves the panel, so a partner's ">>" click writes into
     * the last field the user entered here.
     */
    private csTextField Zielfeld;
    /**
     * Row-indexed views of the generated components. Index i in inhalt, buttonUeb and bezeichnung
     * refers to the same grid row, gridy i.
     */
    private csTextField[] inhalt;
    private JLabel[] buttonUeb;
    private JLabel[] bezeichnung;

    /**
     * initComponents must run before the array filling below, because it creates the 48 components
     * the arrays collect. The assignments map the one-based component names onto zero-based
     * indices, so inhaltN sits at index N-1, matching its gridy of N-1.
     */
    public csInformationseingabe2() {
        initComponents();
        inhalt = new csTextField[16];
        inhalt[0] = inhalt1;
        inhalt[1] = inhalt2;
        inhalt[2] = inhalt3;
        inhalt[3] = inhalt4;
        inhalt[4] = inhalt5;
        inhalt[5] = inhalt6;
        inhalt[6] = inhalt7;
        inhalt[7] = inhalt8;
        inhalt[8] = inhalt9;
        inhalt[9] = inhalt10;
        inhalt[10] = inhalt11;
        inhalt[11] = inhalt12;
        inhalt[12] = inhalt13;
        inhalt[13] = inhalt14;
        inhalt[14] = inhalt15;
        inhalt[15] = inhalt16;
        buttonUeb = new JLabel[16];
        buttonUeb[0] = button_uebernehmen1;
        buttonUeb[1] = button_uebernehmen2;
        buttonUeb[2] = button_uebernehmen3;
        buttonUeb[3] = button_uebernehmen4;
        buttonUeb[4] = button_uebernehmen5;
        buttonUeb[5] = button_uebernehmen6;
        buttonUeb[6] = button_uebernehmen7;
        buttonUeb[7] = button_uebernehmen8;
        buttonUeb[8] = button_uebernehmen9;
        buttonUeb[9] = button_uebernehmen10;
        buttonUeb[10] = button_uebernehmen11;
        buttonUeb[11] = button_uebernehmen12;
        buttonUeb[12] = button_uebernehmen13;
        buttonUeb[13] = button_uebernehmen14;
        buttonUeb[14] = button_uebernehmen15;
        buttonUeb[15] = button_uebernehmen16;
        bezeichnung = new JLabel[16];
        bezeichnung[0] = bezeichnung1;
        bezeichnung[1] = bezeichnung2;
        bezeichnung[2] = bezeichnung3;
        bezeichnung[3] = bezeichnung4;
        bezeichnung[4] = bezeichnung5;
        bezeichnung[5] = bezeichnung6;
        bezeichnung[6] = bezeichnung7;
        bezeichnung[7] = bezeichnung8;
        bezeichnung[8] = bezeichnung9;
        bezeichnung[9] = bezeichnung10;
        bezeichnung[10] = bezeichnung11;
        bezeichnung[11] = bezeichnung12;
        bezeichnung[12] = bezeichnung13;
        bezeichnung[13] = bezeichnung14;
        bezeichnung[14] = bezeichnung15;
        bezeichnung[15] = bezeichnung16;
    }
    
    /**
     * Public so outside code can redirect the target. The 16 focus handlers also call it with the
     * field that just gained focus.
     */
    public void setZielfeld(csTextField Zielfeld) {
        this.Zielfeld = Zielfeld;
    }
    
    public csTextField getZielfeld() {
        return Zielfeld;
    }

    /**
     * Links the partner panel that the ">>" handlers and uebernahme() write into. Nothing here
     * links back, so each direction has to be set on its own panel.
     */
    public void setEingabe(csInformationseingabe2 Eingabe) {
        this.Eingabe = Eingabe;
    }

    /**
     * After a successful save of a new record this returns the freshly allocated number instead of
     * 0.
     */
    public int getInfoSatzNr() {
        return infoSatznr;
    }

    /**
     * Returns true when at least one mandatory row in 0..maxIndex is blank after trimming, so true
     * means incomplete. For example, if pflicht[2] is true and inhalt[2] holds only spaces, the
     * result is true. The loop does not stop at the first hit, but the result is the same.
     */
    public boolean pruefe_ausgefuellt() {
        boolean pfLeer = false;
        for (int i = 0; i <= maxIndex; i++) {
            if (pflicht[i] && inhalt[i].getText().trim().isEmpty()) {
                pfLeer = true;
            }
        }
        return pfLeer;
    }

    /**
     * Saves the visible rows under infoSatznr. It returns false when the user declines the warning
     * or any SQL step throws, and true otherwise. With checkInput false, the mandatory-field check
     * and its dialog are skipped entirely.
     */
    public boolean speicherInformationen(boolean checkInput) {
        if (checkInput && pruefe_ausgefuellt()) {
            int Antwort = JOptionPane.showConfirmDialog(this, "ACHTUNG: Es wurden nicht alle Pflichtfelder ausgefüllt!" + "\n" + "Möchten Sie die Informationen trotzdem speichern?", "Pflichtfelder unvollständig! - Trotzdem speichern?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // 0 is JOptionPane.YES_OPTION. NO and closing the dialog (CLOSED_OPTION, -1) both
            // abort without touching the database.
            if (Antwort != 0) {
                return false;
            }
        }
        try {
            // Default date for the saved rows. For an existing record this value is replaced by
            // the record's stored date further down.
            java.sql.Date infoDate = DateUtil.String2sqlDate(CBasis.erfassungsdatum);
            // No number yet, so the next free record number is taken as the highest existing
            // dli_infonr for this anwid and gesch, plus one.
            if (infoSatznr == 0) {
                String sql = "SELECT MAX(dli_infonr) FROM personen_dl_informationen WHERE anwid=? AND gesch=?";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet res = ps.executeQuery();
                // MAX over no rows yields SQL NULL, which getInt turns into 0, so the first record
                // becomes 1. If the highest existing number is 41, the new record gets 42.
                res.next();
                infoSatznr = res.getInt(1) + 1;
                MySQLConnection.CloseRecordset(res);
            } else {
                String sql = "select dli_datum from personen_dl_informationen WHERE anwid=? AND gesch=? AND dli_infonr=? limit 1";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, infoSatznr);
                ResultSet rs = ps.executeQuery();
                // When the record exists, its original dli_datum replaces the default. If no row
                // is found, the date derived from CBasis.erfassungsdatum stays.
                if (rs.next()) {
                    infoDate = rs.getDate(1);
                }
                MySQLConnection.CloseRecordset(rs);
                // All rows of the record are deleted before the insert loop writes them again.
                // Rows beyond the current maxIndex therefore disappear from the stored record.
                sql = "DELETE FROM personen_dl_informationen WHERE anwid=? AND gesch=? AND dli_infonr=?";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, infoSatznr);
                ps.executeUpdate();
                ps.close();
            }
            // One prepared statement is reused for every row. All twelve parameters are set again
            // on each pass before execute.
            String sql = "INSERT INTO personen_dl_informationen(" + "anwid,gesch,dli_infonr,dli_feldnr,dli_perssatznr,dli_datum,dli_dlsatznr," + "dli_pflicht,dli_uebernahme,dli_gruppenname,dli_feldname,dli_inhalt" + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // Writes rows 0..maxIndex with dli_feldnr set to i + 1, so field numbers are
            // one-based. For example, maxIndex 3 gives four rows numbered 1 to 4.
            // lesePersonenDLInformationen sorts by this column to restore the same row order.
            for (int i = 0; i <= maxIndex; i++) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, infoSatznr);
                ps.setInt(4, i + 1);
                ps.setInt(5, persSatznr);
                ps.setDate(6, infoDate);
                ps.setInt(7, dlSatznr);
                ps.setBoolean(8, pflicht[i]);
                ps.setBoolean(9, uebernahme[i]);
                ps.setString(10, infoGrpName);
                // The visible label text is stored as the field name. setInhalt later matches
                // incoming values against this same text.
                ps.setString(11, bezeichnung[i].getText());
                ps.setString(12, inhalt[i].getText());
                ps.execute();
            }
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    /**
     * Toggles focusability, enabled state and editability of all 16 fields, hidden ones included,
     * plus mainpanel. The labels and ">>" labels are not touched by this method.
     */
    @Override
    public void setEnabled(boolean Wert) {
        mainpanel.setFocusable(Wert);
        mainpanel.setEnabled(Wert);

        for (int i = 0; i < 16; i++) {
            inhalt[i].setFocusable(Wert);
            inhalt[i].setEnabled(Wert);
            inhalt[i].setEditable(Wert);
        }
    }

    /**
     * Prepares the panel for editing. It clears all rows, stores the three keys, then loads either
     * the saved record or the empty field layout of the group. Afterwards it hides the ">>" labels
     * of the loaded rows.
     */
    public void initEingabe(int infoSatznr, int persSatznr, int dlSatznr) {
        resetFelder();
        this.infoSatznr = infoSatznr;
        this.persSatznr = persSatznr;
        this.dlSatznr = dlSatznr;
        // The group number is looked up in both branches, but only the branch for an unsaved
        // record uses it.
        int infoGrpSatznr = information_data.getDLInformationsgruppe(dlSatznr, false);
        // A positive number loads the stored record with its values. Zero or a negative number
        // loads only the group's field definitions, which leaves the fields empty after
        // resetFelder.
        if (infoSatznr > 0) {
            lesePersonenDLInformationen(infoSatznr);
        } else {
            leseInfoGruppenFelder(infoGrpSatznr);
        }
        // In edit mode the loaded rows show no ">>" label, so this panel cannot push values on its
        // own.
        updateButtons(false);
    }

    /**
     * Loads a stored record for display without changing infoSatznr, persSatznr or dlSatznr. A
     * later speicherInformationen therefore still saves under the keys from the last initEingabe.
     * The ">>" labels of the loaded rows are shown so values can be copied into the partner.
     */
    public void initVorschau(int infoSatznr) {
        lesePersonenDLInformationen(infoSatznr);
        updateButtons(true);
    }

    /**
     * Builds the empty layout of a group from its field definitions. Text contents are not cleared
     * here; initEingabe calls resetFelder beforehand.
     */
    private void leseInfoGruppenFelder(int infoGrpSatznr) {
        try {
            // Hides all 16 rows first, so only rows filled by the loop below become visible.
            for (int i = 0; i < 16; i++) {
                inhalt[i].setVisible(false);
                bezeichnung[i].setVisible(false);
                buttonUeb[i].setVisible(false);
            }

            // The join brings the group's own name into every field row. Fields flagged
            // inff_delete are skipped. There is no ORDER BY, so rows appear in the order the
            // database returns them.
            String sql = "SELECT * FROM informationsfelder i JOIN informationsgruppen ig " +
                "ON i.anwid=ig.anwid AND i.gesch=ig.gesch AND i.inff_gruppe=ig.infg_satznr " +
                "WHERE i.anwid=? AND i.gesch =? AND inff_gruppe=? AND inff_delete=false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, infoGrpSatznr);
            ResultSet rs = ps.executeQuery();

            // Stops after 16 rows because the grid has no more; further definitions are ignored.
            // If the query returns no rows, maxIndex keeps its previous value.
            for (int i = 0; rs.next() && i < 16; i++) {
                pflicht[i] = rs.getBoolean("inff_pflicht");
                uebernahme[i] = rs.getBoolean("inff_uebernahme");
                bezeichnung[i].setText(rs.getString("inff_bezeichnung"));
                // Overwritten on every row, so the name from the last row read remains.
                infoGrpName = rs.getString("infg_bezeichnung");
                inhalt[i].setVisible(true);
                bezeichnung[i].setVisible(true);
                buttonUeb[i].setVisible(true);
                maxIndex = i;
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Restores a saved record. resetFelder clears and hides every row first, and the loop then
     * makes visible only the rows found. The ">>" labels stay hidden here, and the caller decides
     * about them through updateButtons.
     */
    private void lesePersonenDLInformationen(int satzNr) {
        resetFelder();
        try {
            // Sorting by dli_feldnr puts each stored field back at index dli_feldnr - 1, matching
            // the order in which speicherInformationen wrote them.
            String sql = "SELECT * FROM personen_dl_informationen WHERE anwid=? AND gesch =? AND dli_infonr=? ORDER BY dli_feldnr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            // At most 16 rows are read; any beyond that are ignored. With no matching rows all
            // fields stay hidden and maxIndex keeps its previous value.
            for (int i = 0; rs.next() && i < 16; i++) {
                pflicht[i] = rs.getBoolean("dli_pflicht");
                uebernahme[i] = rs.getBoolean("dli_uebernahme");
                bezeichnung[i].setText(rs.getString("dli_feldname"));
                infoGrpName = rs.getString("dli_gruppenname");
                inhalt[i].setText(rs.getString("dli_inhalt"));
                inhalt[i].setVisible(true);
                bezeichnung[i].setVisible(true);
                maxIndex = i;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Shows or hides the ">>" label on rows 0..maxIndex only. Rows beyond that keep whatever
     * visibility resetFelder or a read loop gave them.
     */
    private void updateButtons(boolean uebernahme) {
        for (int i = 0; i <= maxIndex; i++) {
            buttonUeb[i].setVisible(uebernahme);
        }
    }

    /**
     * Empties and hides every label, field and ">>" label in all 16 rows. It leaves pflicht,
     * uebernahme, maxIndex, infoGrpName and the keys unchanged.
     */
    public void resetFelder() {
        for (int i = 0; i < 16; i++) {
            inhalt[i].setText("");
            inhalt[i].setVisible(false);
            bezeichnung[i].setText("");
            bezeichnung[i].setVisible(false);
            buttonUeb[i].setVisible(false);
        }
    }

    /**
     * Receives one value from a partner panel. Every row in 0..maxIndex that has its uebernahme
     * flag set and whose label text equals fname exactly (case-sensitive) gets wert. Duplicate
     * labels all receive it, and names with no match are ignored. For example, "Linie" only fills
     * a flagged row labelled "Linie", not one labelled "Linie:" or "linie".
     */
    public void setInhalt(String fname, String wert) {
        for (int i = 0; i <= maxIndex; i++) {
            if (uebernahme[i]) {
                String f = bezeichnung[i].getText();
                if (f.equals(fname)) {
                    inhalt[i].setText(wert);
                }
            }
        }
    }

    /**
     * Pushes every row 0..maxIndex of this panel to the partner as label/value pairs, whatever
     * this panel's own uebernahme flags say. The partner's setInhalt decides which of its rows
     * accept each value. Eingabe must be set before this is called.
     */
    public void uebernahme() {
        for (int i = 0; i <= maxIndex; i++) {
            String fname = bezeichnung[i].getText();
            String value = inhalt[i].getText();
            Eingabe.setInhalt(fname, value);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">

    private void initComponents() {

        // mainpanel holds the three-column grid; this panel is only the bordered, transparent
        // frame around it.
        mainpanel = new javax.swing.JPanel();

        // With BorderLayout, add without a constraint places mainpanel in the center, so it fills
        // the whole panel.
        setLayout(new java.awt.BorderLayout());

        add(mainpanel);
        // Black one-pixel line border around the row block. Both panels are transparent so the
        // parent's background shows through.
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setOpaque(false);
        mainpanel.setOpaque(false);
        // Columns are label (162 px), field (322 px) and ">>" (16 px), plus a zero-width trailing
        // column. Each of the 16 rows is 31 px high, plus a zero-height trailing row.
        java.awt.GridBagLayout gbl_mainpanel = new java.awt.GridBagLayout();
        gbl_mainpanel.columnWidths = new int[] { 162, 322, 16, 0 };
        gbl_mainpanel.rowHeights = new int[] { 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 0 };
        // All real columns and rows have weight 0, so they keep their sizes. The trailing column
        // and row get Double.MIN_VALUE and take up any extra space.
        gbl_mainpanel.columnWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
        gbl_mainpanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        mainpanel.setLayout(gbl_mainpanel);

        // Each ">>" is a JLabel used as a button: it reacts to mouseReleased through a
        // MouseAdapter. Alignment 4 is SwingConstants.RIGHT and font style 1 is Font.BOLD, as in
        // every other label here.
        button_uebernehmen11 = new javax.swing.JLabel();
        button_uebernehmen11.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen11.setHorizontalAlignment(4);
        button_uebernehmen11.setText(">>");
        button_uebernehmen11.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen11MouseReleased(evt);
            }
        });

        // Field settings repeated for all 16 rows: left alignment (2 is SwingConstants.LEFT), bold
        // 14-point sansserif, a 10-pixel left margin, a length limit of 35 passed to csTextField,
        // and the shared component name "Linieneingabe". Each field reports focus gains so it can
        // become Zielfeld.
        inhalt5 = new csTextField();
        inhalt5.setHorizontalAlignment(2);
        inhalt5.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt5.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt5.setMaxLength(35);
        inhalt5.setName("Linieneingabe");
        inhalt5.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt5FocusGained(evt);
            }
        });

        button_uebernehmen2 = new javax.swing.JLabel();
        button_uebernehmen2.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen2.setHorizontalAlignment(4);
        button_uebernehmen2.setText(">>");
        button_uebernehmen2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen2MouseReleased(evt);
            }
        });

        inhalt2 = new csTextField();
        inhalt2.setHorizontalAlignment(2);
        inhalt2.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt2.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt2.setMaxLength(35);
        inhalt2.setMaximumSize(new java.awt.Dimension(52, 2147483647));
        inhalt2.setName("Linieneingabe");
        inhalt2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt2FocusGained(evt);
            }
        });

        button_uebernehmen1 = new javax.swing.JLabel();
        button_uebernehmen1.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen1.setHorizontalAlignment(4);
        button_uebernehmen1.setText(">>");
        button_uebernehmen1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen1MouseReleased(evt);
            }
        });

        inhalt1 = new csTextField();
        inhalt1.setHorizontalAlignment(2);
        inhalt1.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt1.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt1.setMaxLength(35);
        inhalt1.setName("Linieneingabe");
        // Only the first row's field gets setTextSelect(false); the other 15 keep csTextField's
        // default for that setting.
        inhalt1.setTextSelect(false);
        inhalt1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt1FocusGained(evt);
            }
        });

        // The placeholder "<Feldname>:" is visible only until a read sets the real field name or
        // resetFelder clears it.
        bezeichnung1 = new javax.swing.JLabel();
        bezeichnung1.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung1.setHorizontalAlignment(4);
        bezeichnung1.setText("<Feldname>:");
        // fill 1 is GridBagConstraints.BOTH. The insets leave 5 px below and to the right, and
        // column 0 is the label column.
        java.awt.GridBagConstraints gbc_bezeichnung1 = new java.awt.GridBagConstraints();
        gbc_bezeichnung1.fill = 1;
        gbc_bezeichnung1.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung1.gridx = 0;
        gbc_bezeichnung1.gridy = 0;
        mainpanel.add(bezeichnung1, gbc_bezeichnung1);
        // Column 1 holds the input field, with the same fill and spacing as the label in its row.
        java.awt.GridBagConstraints gbc_inhalt1 = new java.awt.GridBagConstraints();
        gbc_inhalt1.fill = 1;
        gbc_inhalt1.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt1.gridx = 1;
        gbc_inhalt1.gridy = 0;
        mainpanel.add(inhalt1, gbc_inhalt1);
        // anchor 17 is GridBagConstraints.WEST and fill 3 is VERTICAL, so the ">>" label hugs the
        // left edge of column 2 and spans the row height. It has no right inset because it is the
        // last real column.
        java.awt.GridBagConstraints gbc_button_uebernehmen1 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen1.anchor = 17;
        gbc_button_uebernehmen1.fill = 3;
        gbc_button_uebernehmen1.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen1.gridx = 2;
        gbc_button_uebernehmen1.gridy = 0;
        mainpanel.add(button_uebernehmen1, gbc_button_uebernehmen1);
        bezeichnung2 = new javax.swing.JLabel();
        bezeichnung2.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung2.setHorizontalAlignment(4);
        bezeichnung2.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung2 = new java.awt.GridBagConstraints();
        gbc_bezeichnung2.fill = 1;
        gbc_bezeichnung2.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung2.gridx = 0;
        gbc_bezeichnung2.gridy = 1;
        mainpanel.add(bezeichnung2, gbc_bezeichnung2);
        java.awt.GridBagConstraints gbc_inhalt2 = new java.awt.GridBagConstraints();
        gbc_inhalt2.fill = 1;
        gbc_inhalt2.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt2.gridx = 1;
        gbc_inhalt2.gridy = 1;
        mainpanel.add(inhalt2, gbc_inhalt2);
        java.awt.GridBagConstraints gbc_button_uebernehmen2 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen2.anchor = 17;
        gbc_button_uebernehmen2.fill = 3;
        gbc_button_uebernehmen2.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen2.gridx = 2;
        gbc_button_uebernehmen2.gridy = 1;
        mainpanel.add(button_uebernehmen2, gbc_button_uebernehmen2);

        // Components are created in a scattered order. Only gridx and gridy decide where each one
        // appears, so creation order has no effect on the layout.
        inhalt3 = new csTextField();
        inhalt3.setHorizontalAlignment(2);
        inhalt3.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt3.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt3.setMaxLength(35);
        inhalt3.setName("Linieneingabe");
        inhalt3.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt3FocusGained(evt);
            }
        });

        bezeichnung3 = new javax.swing.JLabel();
        bezeichnung3.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung3.setHorizontalAlignment(4);
        bezeichnung3.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung3 = new java.awt.GridBagConstraints();
        gbc_bezeichnung3.fill = 1;
        gbc_bezeichnung3.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung3.gridx = 0;
        gbc_bezeichnung3.gridy = 2;
        mainpanel.add(bezeichnung3, gbc_bezeichnung3);
        java.awt.GridBagConstraints gbc_inhalt3 = new java.awt.GridBagConstraints();
        gbc_inhalt3.fill = 1;
        gbc_inhalt3.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt3.gridx = 1;
        gbc_inhalt3.gridy = 2;
        mainpanel.add(inhalt3, gbc_inhalt3);

        // The row 4 ">>" label is created here, ahead of its row, and placed only after inhalt4.
        button_uebernehmen4 = new javax.swing.JLabel();
        button_uebernehmen4.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen4.setHorizontalAlignment(4);
        button_uebernehmen4.setText(">>");
        button_uebernehmen4.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen4MouseReleased(evt);
            }
        });

        button_uebernehmen3 = new javax.swing.JLabel();
        button_uebernehmen3.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen3.setHorizontalAlignment(4);
        button_uebernehmen3.setText(">>");
        button_uebernehmen3.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen3MouseReleased(evt);
            }
        });
        java.awt.GridBagConstraints gbc_button_uebernehmen3 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen3.anchor = 17;
        gbc_button_uebernehmen3.fill = 3;
        gbc_button_uebernehmen3.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen3.gridx = 2;
        gbc_button_uebernehmen3.gridy = 2;
        mainpanel.add(button_uebernehmen3, gbc_button_uebernehmen3);
        bezeichnung4 = new javax.swing.JLabel();
        bezeichnung4.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung4.setHorizontalAlignment(4);
        bezeichnung4.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung4 = new java.awt.GridBagConstraints();
        gbc_bezeichnung4.fill = 1;
        gbc_bezeichnung4.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung4.gridx = 0;
        gbc_bezeichnung4.gridy = 3;
        mainpanel.add(bezeichnung4, gbc_bezeichnung4);

        inhalt4 = new csTextField();
        inhalt4.setHorizontalAlignment(2);
        inhalt4.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt4.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt4.setMaxLength(35);
        inhalt4.setName("Linieneingabe");
        inhalt4.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt4FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt4 = new java.awt.GridBagConstraints();
        gbc_inhalt4.fill = 1;
        gbc_inhalt4.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt4.gridx = 1;
        gbc_inhalt4.gridy = 3;
        mainpanel.add(inhalt4, gbc_inhalt4);
        java.awt.GridBagConstraints gbc_button_uebernehmen4 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen4.anchor = 17;
        gbc_button_uebernehmen4.fill = 3;
        gbc_button_uebernehmen4.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen4.gridx = 2;
        gbc_button_uebernehmen4.gridy = 3;
        mainpanel.add(button_uebernehmen4, gbc_button_uebernehmen4);

        bezeichnung5 = new javax.swing.JLabel();
        bezeichnung5.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung5.setHorizontalAlignment(4);
        bezeichnung5.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung5 = new java.awt.GridBagConstraints();
        gbc_bezeichnung5.fill = 1;
        gbc_bezeichnung5.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung5.gridx = 0;
        gbc_bezeichnung5.gridy = 4;
        mainpanel.add(bezeichnung5, gbc_bezeichnung5);
        java.awt.GridBagConstraints gbc_inhalt5 = new java.awt.GridBagConstraints();
        gbc_inhalt5.fill = 1;
        gbc_inhalt5.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt5.gridx = 1;
        gbc_inhalt5.gridy = 4;
        mainpanel.add(inhalt5, gbc_inhalt5);

        // inhalt10 is created here but placed later, at row index 9 in column 1.
        inhalt10 = new csTextField();
        inhalt10.setHorizontalAlignment(2);
        inhalt10.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt10.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt10.setMaxLength(35);
        inhalt10.setName("Linieneingabe");
        inhalt10.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt10FocusGained(evt);
            }
        });

        button_uebernehmen5 = new javax.swing.JLabel();
        button_uebernehmen5.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen5.setHorizontalAlignment(4);
        button_uebernehmen5.setText(">>");
        button_uebernehmen5.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen5MouseReleased(evt);
            }
        });
        java.awt.GridBagConstraints gbc_button_uebernehmen5 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen5.anchor = 17;
        gbc_button_uebernehmen5.fill = 3;
        gbc_button_uebernehmen5.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen5.gridx = 2;
        gbc_button_uebernehmen5.gridy = 4;
        mainpanel.add(button_uebernehmen5, gbc_button_uebernehmen5);

        bezeichnung6 = new javax.swing.JLabel();
        bezeichnung6.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung6.setHorizontalAlignment(4);
        bezeichnung6.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung6 = new java.awt.GridBagConstraints();
        gbc_bezeichnung6.fill = 1;
        gbc_bezeichnung6.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung6.gridx = 0;
        gbc_bezeichnung6.gridy = 5;
        mainpanel.add(bezeichnung6, gbc_bezeichnung6);

        // The labels for rows 9 and 8 are created early and are added to the grid only with their
        // own rows further down.
        button_uebernehmen9 = new javax.swing.JLabel();
        button_uebernehmen9.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen9.setHorizontalAlignment(4);
        button_uebernehmen9.setText(">>");
        button_uebernehmen9.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen9MouseReleased(evt);
            }
        });

        button_uebernehmen8 = new javax.swing.JLabel();
        button_uebernehmen8.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen8.setHorizontalAlignment(4);
        button_uebernehmen8.setText(">>");
        button_uebernehmen8.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen8MouseReleased(evt);
            }
        });

        button_uebernehmen6 = new javax.swing.JLabel();
        button_uebernehmen6.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen6.setHorizontalAlignment(4);
        button_uebernehmen6.setText(">>");
        button_uebernehmen6.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen6MouseReleased(evt);
            }
        });

        inhalt6 = new csTextField();
        inhalt6.setHorizontalAlignment(2);
        inhalt6.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt6.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt6.setMaxLength(35);
        inhalt6.setName("Linieneingabe");
        inhalt6.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt6FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt6 = new java.awt.GridBagConstraints();
        gbc_inhalt6.fill = 1;
        gbc_inhalt6.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt6.gridx = 1;
        gbc_inhalt6.gridy = 5;
        mainpanel.add(inhalt6, gbc_inhalt6);
        java.awt.GridBagConstraints gbc_button_uebernehmen6 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen6.anchor = 17;
        gbc_button_uebernehmen6.fill = 3;
        gbc_button_uebernehmen6.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen6.gridx = 2;
        gbc_button_uebernehmen6.gridy = 5;
        mainpanel.add(button_uebernehmen6, gbc_button_uebernehmen6);
        bezeichnung7 = new javax.swing.JLabel();
        bezeichnung7.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung7.setHorizontalAlignment(4);
        bezeichnung7.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung7 = new java.awt.GridBagConstraints();
        gbc_bezeichnung7.fill = 1;
        gbc_bezeichnung7.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung7.gridx = 0;
        gbc_bezeichnung7.gridy = 6;
        mainpanel.add(bezeichnung7, gbc_bezeichnung7);

        inhalt8 = new csTextField();
        inhalt8.setHorizontalAlignment(2);
        inhalt8.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt8.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt8.setMaxLength(35);
        inhalt8.setName("Linieneingabe");
        inhalt8.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt8FocusGained(evt);
            }
        });

        button_uebernehmen7 = new javax.swing.JLabel();
        button_uebernehmen7.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen7.setHorizontalAlignment(4);
        button_uebernehmen7.setText(">>");
        button_uebernehmen7.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen7MouseReleased(evt);
            }
        });

        inhalt7 = new csTextField();
        inhalt7.setHorizontalAlignment(2);
        inhalt7.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt7.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt7.setMaxLength(35);
        inhalt7.setName("Linieneingabe");
        inhalt7.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt7FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt7 = new java.awt.GridBagConstraints();
        gbc_inhalt7.fill = 1;
        gbc_inhalt7.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt7.gridx = 1;
        gbc_inhalt7.gridy = 6;
        mainpanel.add(inhalt7, gbc_inhalt7);
        java.awt.GridBagConstraints gbc_button_uebernehmen7 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen7.anchor = 17;
        gbc_button_uebernehmen7.fill = 3;
        gbc_button_uebernehmen7.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen7.gridx = 2;
        gbc_button_uebernehmen7.gridy = 6;
        mainpanel.add(button_uebernehmen7, gbc_button_uebernehmen7);
        bezeichnung8 = new javax.swing.JLabel();
        bezeichnung8.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung8.setHorizontalAlignment(4);
        bezeichnung8.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung8 = new java.awt.GridBagConstraints();
        gbc_bezeichnung8.fill = 1;
        gbc_bezeichnung8.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung8.gridx = 0;
        gbc_bezeichnung8.gridy = 7;
        mainpanel.add(bezeichnung8, gbc_bezeichnung8);
        java.awt.GridBagConstraints gbc_inhalt8 = new java.awt.GridBagConstraints();
        gbc_inhalt8.fill = 1;
        gbc_inhalt8.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt8.gridx = 1;
        gbc_inhalt8.gridy = 7;
        mainpanel.add(inhalt8, gbc_inhalt8);
        java.awt.GridBagConstraints gbc_button_uebernehmen8 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen8.anchor = 17;
        gbc_button_uebernehmen8.fill = 3;
        gbc_button_uebernehmen8.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen8.gridx = 2;
        gbc_button_uebernehmen8.gridy = 7;
        mainpanel.add(button_uebernehmen8, gbc_button_uebernehmen8);

        bezeichnung9 = new javax.swing.JLabel();
        bezeichnung9.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung9.setHorizontalAlignment(4);
        bezeichnung9.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung9 = new java.awt.GridBagConstraints();
        gbc_bezeichnung9.fill = 1;
        gbc_bezeichnung9.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung9.gridx = 0;
        gbc_bezeichnung9.gridy = 8;
        mainpanel.add(bezeichnung9, gbc_bezeichnung9);

        inhalt9 = new csTextField();
        inhalt9.setHorizontalAlignment(2);
        inhalt9.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt9.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt9.setMaxLength(35);
        inhalt9.setName("Linieneingabe");
        inhalt9.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt9FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt9 = new java.awt.GridBagConstraints();
        gbc_inhalt9.fill = 1;
        gbc_inhalt9.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt9.gridx = 1;
        gbc_inhalt9.gridy = 8;
        mainpanel.add(inhalt9, gbc_inhalt9);
        java.awt.GridBagConstraints gbc_button_uebernehmen9 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen9.anchor = 17;
        gbc_button_uebernehmen9.fill = 3;
        gbc_button_uebernehmen9.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen9.gridx = 2;
        gbc_button_uebernehmen9.gridy = 8;
        mainpanel.add(button_uebernehmen9, gbc_button_uebernehmen9);
        bezeichnung10 = new javax.swing.JLabel();
        bezeichnung10.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung10.setHorizontalAlignment(4);
        bezeichnung10.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung10 = new java.awt.GridBagConstraints();
        gbc_bezeichnung10.fill = 1;
        gbc_bezeichnung10.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung10.gridx = 0;
        gbc_bezeichnung10.gridy = 9;
        mainpanel.add(bezeichnung10, gbc_bezeichnung10);
        java.awt.GridBagConstraints gbc_inhalt10 = new java.awt.GridBagConstraints();
        gbc_inhalt10.fill = 1;
        gbc_inhalt10.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt10.gridx = 1;
        gbc_inhalt10.gridy = 9;
        mainpanel.add(inhalt10, gbc_inhalt10);

        button_uebernehmen10 = new javax.swing.JLabel();
        button_uebernehmen10.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen10.setHorizontalAlignment(4);
        button_uebernehmen10.setText(">>");
        button_uebernehmen10.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen10MouseReleased(evt);
            }
        });
        java.awt.GridBagConstraints gbc_button_uebernehmen10 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen10.anchor = 17;
        gbc_button_uebernehmen10.fill = 3;
        gbc_button_uebernehmen10.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen10.gridx = 2;
        gbc_button_uebernehmen10.gridy = 9;
        mainpanel.add(button_uebernehmen10, gbc_button_uebernehmen10);
        bezeichnung11 = new javax.swing.JLabel();
        bezeichnung11.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung11.setHorizontalAlignment(4);
        bezeichnung11.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung11 = new java.awt.GridBagConstraints();
        gbc_bezeichnung11.fill = 1;
        gbc_bezeichnung11.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung11.gridx = 0;
        gbc_bezeichnung11.gridy = 10;
        mainpanel.add(bezeichnung11, gbc_bezeichnung11);

        inhalt11 = new csTextField();
        inhalt11.setHorizontalAlignment(2);
        inhalt11.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt11.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt11.setMaxLength(35);
        inhalt11.setName("Linieneingabe");
        inhalt11.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt11FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt11 = new java.awt.GridBagConstraints();
        gbc_inhalt11.fill = 1;
        gbc_inhalt11.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt11.gridx = 1;
        gbc_inhalt11.gridy = 10;
        mainpanel.add(inhalt11, gbc_inhalt11);
        java.awt.GridBagConstraints gbc_button_uebernehmen11 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen11.anchor = 17;
        gbc_button_uebernehmen11.fill = 3;
        gbc_button_uebernehmen11.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen11.gridx = 2;
        gbc_button_uebernehmen11.gridy = 10;
        mainpanel.add(button_uebernehmen11, gbc_button_uebernehmen11);

        button_uebernehmen13 = new javax.swing.JLabel();
        button_uebernehmen13.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen13.setHorizontalAlignment(4);
        button_uebernehmen13.setText(">>");
        button_uebernehmen13.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen13MouseReleased(evt);
            }
        });

        inhalt13 = new csTextField();
        inhalt13.setHorizontalAlignment(2);
        inhalt13.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt13.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt13.setMaxLength(35);
        inhalt13.setName("Linieneingabe");
        inhalt13.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt13FocusGained(evt);
            }
        });

        bezeichnung12 = new javax.swing.JLabel();
        bezeichnung12.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung12.setHorizontalAlignment(4);
        bezeichnung12.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung12 = new java.awt.GridBagConstraints();
        gbc_bezeichnung12.fill = 1;
        gbc_bezeichnung12.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung12.gridx = 0;
        gbc_bezeichnung12.gridy = 11;
        mainpanel.add(bezeichnung12, gbc_bezeichnung12);

        inhalt12 = new csTextField();
        inhalt12.setHorizontalAlignment(2);
        inhalt12.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt12.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt12.setMaxLength(35);
        inhalt12.setName("Linieneingabe");
        inhalt12.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt12FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt12 = new java.awt.GridBagConstraints();
        gbc_inhalt12.fill = 1;
        gbc_inhalt12.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt12.gridx = 1;
        gbc_inhalt12.gridy = 11;
        mainpanel.add(inhalt12, gbc_inhalt12);

        button_uebernehmen12 = new javax.swing.JLabel();
        button_uebernehmen12.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen12.setHorizontalAlignment(4);
        button_uebernehmen12.setText(">>");
        button_uebernehmen12.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen12MouseReleased(evt);
            }
        });
        java.awt.GridBagConstraints gbc_button_uebernehmen12 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen12.anchor = 17;
        gbc_button_uebernehmen12.fill = 3;
        gbc_button_uebernehmen12.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen12.gridx = 2;
        gbc_button_uebernehmen12.gridy = 11;
        mainpanel.add(button_uebernehmen12, gbc_button_uebernehmen12);
        bezeichnung13 = new javax.swing.JLabel();
        bezeichnung13.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung13.setHorizontalAlignment(4);
        bezeichnung13.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung13 = new java.awt.GridBagConstraints();
        gbc_bezeichnung13.fill = 1;
        gbc_bezeichnung13.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung13.gridx = 0;
        gbc_bezeichnung13.gridy = 12;
        mainpanel.add(bezeichnung13, gbc_bezeichnung13);
        java.awt.GridBagConstraints gbc_inhalt13 = new java.awt.GridBagConstraints();
        gbc_inhalt13.fill = 1;
        gbc_inhalt13.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt13.gridx = 1;
        gbc_inhalt13.gridy = 12;
        mainpanel.add(inhalt13, gbc_inhalt13);
        java.awt.GridBagConstraints gbc_button_uebernehmen13 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen13.anchor = 17;
        gbc_button_uebernehmen13.fill = 3;
        gbc_button_uebernehmen13.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen13.gridx = 2;
        gbc_button_uebernehmen13.gridy = 12;
        mainpanel.add(button_uebernehmen13, gbc_button_uebernehmen13);
        bezeichnung14 = new javax.swing.JLabel();
        bezeichnung14.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung14.setHorizontalAlignment(4);
        bezeichnung14.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung14 = new java.awt.GridBagConstraints();
        gbc_bezeichnung14.fill = 1;
        gbc_bezeichnung14.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_bezeichnung14.gridx = 0;
        gbc_bezeichnung14.gridy = 13;
        mainpanel.add(bezeichnung14, gbc_bezeichnung14);

        inhalt15 = new csTextField();
        inhalt15.setHorizontalAlignment(2);
        inhalt15.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt15.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt15.setMaxLength(35);
        inhalt15.setName("Linieneingabe");
        inhalt15.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt15FocusGained(evt);
            }
        });

        button_uebernehmen14 = new javax.swing.JLabel();
        button_uebernehmen14.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen14.setHorizontalAlignment(4);
        button_uebernehmen14.setText(">>");
        button_uebernehmen14.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen14MouseReleased(evt);
            }
        });

        inhalt14 = new csTextField();
        inhalt14.setHorizontalAlignment(2);
        inhalt14.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt14.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt14.setMaxLength(35);
        inhalt14.setName("Linieneingabe");
        inhalt14.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt14FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt14 = new java.awt.GridBagConstraints();
        gbc_inhalt14.fill = 1;
        gbc_inhalt14.insets = new java.awt.Insets(0, 0, 5, 5);
        gbc_inhalt14.gridx = 1;
        gbc_inhalt14.gridy = 13;
        mainpanel.add(inhalt14, gbc_inhalt14);
        java.awt.GridBagConstraints gbc_button_uebernehmen14 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen14.anchor = 17;
        gbc_button_uebernehmen14.fill = 3;
        gbc_button_uebernehmen14.insets = new java.awt.Insets(0, 0, 5, 0);
        gbc_button_uebernehmen14.gridx = 2;
        gbc_button_uebernehmen14.gridy = 13;
        mainpanel.add(button_uebernehmen14, gbc_button_uebernehmen14);
        bezeichnung15 = new javax.swing.JLabel();
        bezeichnung15.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung15.setHorizontalAlignment(4);
        bezeichnung15.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung15 = new java.awt.GridBagConstraints();
        gbc_bezeichnung15.fill = 1;
        // The last two rows, indices 14 and 15, use a bottom inset of 0 instead of 5, so no gap is
        // left below the final rows.
        gbc_bezeichnung15.insets = new java.awt.Insets(0, 0, 0, 5);
        gbc_bezeichnung15.gridx = 0;
        gbc_bezeichnung15.gridy = 14;
        mainpanel.add(bezeichnung15, gbc_bezeichnung15);
        java.awt.GridBagConstraints gbc_inhalt15 = new java.awt.GridBagConstraints();
        gbc_inhalt15.fill = 1;
        gbc_inhalt15.insets = new java.awt.Insets(0, 0, 0, 5);
        gbc_inhalt15.gridx = 1;
        gbc_inhalt15.gridy = 14;
        mainpanel.add(inhalt15, gbc_inhalt15);

        button_uebernehmen15 = new javax.swing.JLabel();
        button_uebernehmen15.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen15.setHorizontalAlignment(4);
        button_uebernehmen15.setText(">>");
        button_uebernehmen15.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen15MouseReleased(evt);
            }
        });
        // No insets are set for the last two ">>" labels, so they keep the default zero insets.
        java.awt.GridBagConstraints gbc_button_uebernehmen15 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen15.anchor = 17;
        gbc_button_uebernehmen15.fill = 3;
        gbc_button_uebernehmen15.gridx = 2;
        gbc_button_uebernehmen15.gridy = 14;
        mainpanel.add(button_uebernehmen15, gbc_button_uebernehmen15);
        bezeichnung16 = new javax.swing.JLabel();
        bezeichnung16.setFont(new java.awt.Font("sansserif", 1, 14));
        bezeichnung16.setHorizontalAlignment(4);
        bezeichnung16.setText("<Feldname>:");
        java.awt.GridBagConstraints gbc_bezeichnung16 = new java.awt.GridBagConstraints();
        gbc_bezeichnung16.fill = 1;
        gbc_bezeichnung16.insets = new java.awt.Insets(0, 0, 0, 5);
        gbc_bezeichnung16.gridx = 0;
        gbc_bezeichnung16.gridy = 15;
        mainpanel.add(bezeichnung16, gbc_bezeichnung16);

        inhalt16 = new csTextField();
        inhalt16.setHorizontalAlignment(2);
        inhalt16.setFont(new java.awt.Font("sansserif", 1, 14));
        inhalt16.setMargin(new java.awt.Insets(0, 10, 0, 0));
        inhalt16.setMaxLength(35);
        inhalt16.setName("Linieneingabe");
        inhalt16.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                inhalt16FocusGained(evt);
            }
        });
        java.awt.GridBagConstraints gbc_inhalt16 = new java.awt.GridBagConstraints();
        gbc_inhalt16.fill = 1;
        gbc_inhalt16.insets = new java.awt.Insets(0, 0, 0, 5);
        gbc_inhalt16.gridx = 1;
        gbc_inhalt16.gridy = 15;
        mainpanel.add(inhalt16, gbc_inhalt16);

        button_uebernehmen16 = new javax.swing.JLabel();
        button_uebernehmen16.setFont(new java.awt.Font("sansserif", 1, 14));
        button_uebernehmen16.setHorizontalAlignment(4);
        button_uebernehmen16.setText(">>");
        button_uebernehmen16.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_uebernehmen16MouseReleased(evt);
            }
        });
        java.awt.GridBagConstraints gbc_button_uebernehmen16 = new java.awt.GridBagConstraints();
        gbc_button_uebernehmen16.anchor = 17;
        gbc_button_uebernehmen16.fill = 3;
        gbc_button_uebernehmen16.gridx = 2;
        gbc_button_uebernehmen16.gridy = 15;
        mainpanel.add(button_uebernehmen16, gbc_button_uebernehmen16);
    }// </editor-fold>

    /**
     * Each of the 16 focus handlers records its own field as Zielfeld. This lets a partner panel's
     * ">>" labels write into whichever field of this panel the user entered last.
     */
    private void inhalt1FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt1);
    }
    
    private void inhalt2FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt2);
    }
    
    private void inhalt3FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt3);
    }
    
    private void inhalt4FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt4);
    }
    
    private void inhalt5FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt5);
    }
    
    private void inhalt6FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt6);
    }
    
    private void inhalt7FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt7);
    }
    
    private void inhalt8FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt8);
    }
    
    private void inhalt9FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt9);
    }
    
    private void inhalt10FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt10);
    }
    
    private void inhalt11FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt11);
    }
    
    private void inhalt12FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt12);
    }
    
    private void inhalt13FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt13);
    }
    
    private void inhalt14FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt14);
    }
    
    private void inhalt15FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt15);
    }
    
    private void inhalt16FocusGained(java.awt.event.FocusEvent evt) {
        setZielfeld(inhalt16);
    }
    
    /**
     * Copies this row's text into the partner's last focused field, replacing its content. Nothing
     * happens if no partner is linked or no field there has gained focus yet. For example, if the
     * user last clicked into the partner's third field, a click on ">>" in row 1 here copies
     * inhalt1's text into that third field.
     */
    private void button_uebernehmen1MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt1.getText());
        }
    }
    
    private void button_uebernehmen2MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt2.getText());
        }
    }
    
    private void button_uebernehmen3MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt3.getText());
        }
    }
    
    private void button_uebernehmen4MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt4.getText());
        }
    }
    
    private void button_uebernehmen5MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt5.getText());
        }
    }
    
    private void button_uebernehmen6MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt6.getText());
        }
    }
    
    private void button_uebernehmen7MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt7.getText());
        }
    }
    
    private void button_uebernehmen8MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt8.getText());
        }
    }
    
    private void button_uebernehmen9MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt9.getText());
        }
    }
    
    /**
     * Rows 10 to 16 follow the same pattern as row 1, each copying its own field's text.
     */
    private void button_uebernehmen10MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt10.getText());
        }
    }
    
    private void button_uebernehmen11MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt11.getText());
        }
    }
    
    private void button_uebernehmen12MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt12.getText());
        }
    }
    
    private void button_uebernehmen13MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt13.getText());
        }
    }
    
    private void button_uebernehmen14MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt14.getText());
        }
    }
    
    private void button_uebernehmen15MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt15.getText());
        }
    }
    
    /**
     * The last row's handler is identical apart from its source field, inhalt16.
     */
    private void button_uebernehmen16MouseReleased(java.awt.event.MouseEvent evt) {
        if (Eingabe != null && Eingabe.getZielfeld() != null) {
            Eingabe.getZielfeld().setText(inhalt16.getText());
        }
    }

    /**
     * Moves keyboard focus to the first row's field. Any exception from the request is caught and
     * logged at info level instead of being passed on.
     */
    public void setFocus() {
        try {
            inhalt1.requestFocus();
        } catch (Exception Ex) {
            Privalix.LOGGER.info("Focus konnte nicht gesetzt werden!");
        }
    }

    /**
     * super.setVisible runs first so the panel's visibility has changed before focus is requested.
     * The focus request runs when hiding as well as when showing.
     */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        setFocus();
    }

    // <editor-fold defaultstate="collapsed" desc=" Variablendeklaration ">
    private javax.swing.JLabel bezeichnung1;
    /**
     * Row labels, collected in the bezeichnung array in row order. They are declared here in name
     * order, which differs from row order (1, 10, 11, ... 2).
     */
    private javax.swing.JLabel bezeichnung10;
    private javax.swing.JLabel bezeichnung11;
    private javax.swing.JLabel bezeichnung12;
    private javax.swing.JLabel bezeichnung13;
    private javax.swing.JLabel bezeichnung14;
    private javax.swing.JLabel bezeichnung15;
    private javax.swing.JLabel bezeichnung16;
    private javax.swing.JLabel bezeichnung2;
    private javax.swing.JLabel bezeichnung3;
    private javax.swing.JLabel bezeichnung4;
    private javax.swing.JLabel bezeichnung5;
    private javax.swing.JLabel bezeichnung6;
    private javax.swing.JLabel bezeichnung7;
    private javax.swing.JLabel bezeichnung8;
    private javax.swing.JLabel bezeichnung9;
    /**
     * The ">>" transfer labels, collected in buttonUeb. Their visibility is managed only by
     * resetFelder, leseInfoGruppenFelder and updateButtons.
     */
    private javax.swing.JLabel button_uebernehmen1;
    private javax.swing.JLabel button_uebernehmen10;
    private javax.swing.JLabel button_uebernehmen11;
    private javax.swing.JLabel button_uebernehmen12;
    private javax.swing.JLabel button_uebernehmen13;
    private javax.swing.JLabel button_uebernehmen14;
    private javax.swing.JLabel button_uebernehmen15;
    private javax.swing.JLabel button_uebernehmen16;
    private javax.swing.JLabel button_uebernehmen2;
    private javax.swing.JLabel button_uebernehmen3;
    private javax.swing.JLabel button_uebernehmen4;
    private javax.swing.JLabel button_uebernehmen5;
    private javax.swing.JLabel button_uebernehmen6;
    private javax.swing.JLabel button_uebernehmen7;
    private javax.swing.JLabel button_uebernehmen8;
    private javax.swing.JLabel button_uebernehmen9;
    /**
     * The 16 input fields, collected in the inhalt array. Their text is what speicherInformationen
     * saves and what the transfer methods copy.
     */
    private csTextField inhalt1;
    private csTextField inhalt10;
    private csTextField inhalt11;
    private csTextField inhalt12;
    private csTextField inhalt13;
    private csTextField inhalt14;
    private csTextField inhalt15;
    private csTextField inhalt16;
    private csTextField inhalt2;
    private csTextField inhalt3;
    private csTextField inhalt4;
    private csTextField inhalt5;
    private csTextField inhalt6;
    private csTextField inhalt7;
    private csTextField inhalt8;
    private csTextField inhalt9;
    /**
     * Grid container for all rows; setEnabled toggles its focusability and enabled state together
     * with the fields.
     */
    private javax.swing.JPanel mainpanel;
    // </editor-fold>

}
