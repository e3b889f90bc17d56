/*
 * Shows a table of firmenstamm entries for the current CBasis.anwid and lets the user switch the
 * program to another entry by clicking column 11 of a row. A switch writes ANWID, GESCH and
 * ZUGRIFF to the configuration and restarts the program. Each load method runs a SQL query through
 * MySQLConnection, converts the result set row by row into a DefaultTableModel, installs it on the
 * single table `tab`, and then calls a matching Grid_Aufbau to set width and renderers per column
 * index. A second public loader fills the same table with licence rows for CBasis.progname, adding
 * an online status derived from the last contact time. Both models put the key values in columns 0
 * and 1, and the click handler reads them back from there, so those positions must not move.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog whose table content depends on which loader ran last: init_Datenstaende (called by the
 * constructor) or init_Lizenzen (public, for callers). The mouse handler works on whichever model
 * is currently installed.
 */
public class csFilialauswahlDialog extends javax.swing.JDialog {

    /**
     * anwid and gesch of the row last right-clicked or confirmed for switching. Both start at 0
     * until a row is chosen.
     */
    private int sel_anwid = 0;
    private int sel_gesch = 0;    // VARIABLEN

    /** Creates new form csFilialauswahlDialog */
    public csFilialauswahlDialog(java.awt.Frame parent, boolean modal) {
        // The modal flag is passed straight to JDialog, so the caller decides whether the
        // constructor's caller blocks while the dialog is visible.
        super(parent, modal);
        // Must run first, because it creates `tab` and `mainpanel`, which the theme call and the
        // loader below use.
        initComponents();
        // THEMEN-MENUE
        themes.Setze_Farben(this.mainpanel);
        // Placed after initComponents, whose pack() has already given the dialog its size, so
        // centring on the parent uses the real dimensions.
        setLocationRelativeTo(this.getParent());
        // ##################################################################
        init_Datenstaende();
        // ------------------------------------------------------------------------
        tab.getTableHeader().setReorderingAllowed(false);
        // ------------------------------------------------------------------------
    }

    // ############################################################################
    /** Lizenzen einlesen */
    public void init_Lizenzen() {
        // Only licences whose product name equals CBasis.progname are listed. Ordering by anwid
        // and then gesch groups all entries of one anwid together. The LEFT OUTER JOIN keeps
        // entries that have no software_daten row; their online, upload and last_ip values come
        // back as null.
        String sql = "SELECT\n"
                + "	software_lizenzen.anwid,\n"
                + "	software_filialen.gesch,\n"
                + "	software_lizenzen.lizenz,\n"
                + "	software_lizenzen.lizenznehmer,\n"
                + "	software_filialen.filialbezeichnung AS filiale,\n"
                + "	software_pakete.bezeichnung AS paket,\n"
                + "	software_produkte.software_produkt AS produkt,\n"
                + "	software_filialen.anw_db_name,\n"
                + "	software_filialen.anw_db_pass,\n"
                + "	software_daten.online,\n"
                + "	software_daten.last_ip,\n"
                + "	software_daten.upload,\n"
                + "	software_filialen.ablaufdatum\n"
                + "FROM\n"
                + "	software_filialen\n"
                + "	INNER JOIN software_lizenzen\n"
                + "	 ON software_filialen.lizenz = software_lizenzen.lizenz\n"
                + "	INNER JOIN software_pakete\n"
                + "	 ON software_filialen.paket = software_pakete.satznr\n"
                + "	INNER JOIN software_produkte\n"
                + "	 ON software_filialen.produkt = software_produkte.satznr\n"
                + "	LEFT OUTER JOIN software_daten\n"
                + "	 ON software_filialen.lizenz = software_daten.lizenz\n"
                + "	 AND software_daten.gesch = software_filialen.gesch\n"
                + "WHERE\n"
                + "	software_produkte.software_produkt = '" + CBasis.progname + "'\n"
                + "ORDER BY\n"
                + "	software_produkte.software_produkt ASC,\n"
                + "	software_lizenzen.anwid ASC,\n"
                + "	software_filialen.gesch ASC";
        // ------------------------------------------------------------------------------
        ResultSet rs = MySQLConnection.GetRecordset("LIZENZEN", sql);
        // If building the model throws, the error is only logged. The table keeps its previous
        // model, and Grid_Aufbau below still runs against it.
        try {
            this.tab.setModel(CSLizenzModel(rs));
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // ##########################################
        Grid_Aufbau("LIZENZEN");
    }
    // ############################################################################

    private DefaultTableModel CSLizenzModel(ResultSet rs) throws SQLException {

        // Taken once before the loop, so every row's online age is measured against the same
        // instant.
        java.sql.Timestamp Jetzt = new java.sql.Timestamp(System.currentTimeMillis());
        java.sql.Timestamp OnlineTimeStamp;

        // Sixteen headers, matching the sixteen values added per row below. The first two repeat
        // anwid and gesch as the key columns that the click handler reads.
        Vector header = new Vector();
        header.add("anwid");
        header.add("gesch");
        header.add("Anw.");
        header.add("Fil.");
        header.add("Lizenznehmer");
        header.add("Filiale");
        header.add("Software");
        header.add("Paket");
        header.add("Lizenz-Key");
        header.add("Online");
        header.add("Onlinefarbe");
        header.add("Upload");
        header.add("g\u00fcltig bis");
        header.add("DB_NAME");
        header.add("DB_PASS");
        header.add("IP");

        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            // ---------------------------------------------------------------
            zeile.add(rs.getInt("anwid"));
            zeile.add(rs.getInt("gesch"));
            // ---------------------------------------------------------------
            zeile.add(rs.getInt("anwid"));
            zeile.add(rs.getInt("gesch"));
            zeile.add(rs.getString("lizenznehmer"));
            zeile.add(rs.getString("filiale"));
            zeile.add(rs.getString("produkt"));
            zeile.add(rs.getString("paket"));
            zeile.add(rs.getString("lizenz"));

            // The formatted online time stays empty when the column is SQL NULL, for example when
            // the outer join found no software_daten row.
            String OnlineZeit = "";
            OnlineTimeStamp = rs.getTimestamp("online");
            if (rs.getTimestamp("online") != null) {
                OnlineTimeStamp = rs.getTimestamp("online");
                OnlineZeit = DateUtil.getDateTimeFromTimestamp(rs.getTimestamp("online"));
            }
            zeile.add(OnlineZeit);

            // online, wenn der letzte Kontakt weniger als 10 Minuten zurueckliegt
            // -------------------------------------------------------------------------------------
            if (OnlineTimeStamp != null) {
                // Age of the last contact in milliseconds. Example: contact 9 minutes ago gives
                // 540000, below 600000, so the status is GREEN_CONNECT. Contact 11 minutes ago
                // gives 660000, so the status is FALSE. A missing timestamp also yields FALSE.
                long Differenz = Jetzt.getTime() - OnlineTimeStamp.getTime();
                if (Differenz < 10 * 60 * 1000) {
                    // This marker string is the value that the CSFileRenderer on column 10
                    // receives for this row.
                    zeile.add("GREEN_CONNECT");
                } else {
                    zeile.add("FALSE");
                }
            } else {
                zeile.add("FALSE");
            }
            // -------------------------------------------------------------------------------------

            OnlineZeit = "";
            if (rs.getTimestamp("upload") != null) {
                OnlineZeit = DateUtil.getDateTimeFromTimestamp(rs.getTimestamp("upload"));
            }
            zeile.add(OnlineZeit);

            // The expiry date is converted to text here, so column 12 holds a string rather than a
            // date.
            zeile.add(DateUtil.SqlDateToString(rs.getDate("ablaufdatum")));
            // Database name, database password and last IP go into columns 13 to 15.
            // Grid_Aufbau("LIZENZEN") gives those columns width 0.
            zeile.add(rs.getString("anw_db_name"));
            zeile.add(rs.getString("anw_db_pass"));
            zeile.add(rs.getString("last_ip"));
            // -------------------------------------------
            data.add(zeile);
        }
        // --------------------------------
        // ResultSet und Statement schließen
        // --------------------------------
        MySQLConnection.CloseRecordset(rs);
        // ------------------------------------------------------------------------------
        // Modell für die Tabelle
        // ------------------------------------------------------------------------------
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    // ############################################################################

    private void Grid_Aufbau(String Art) {
        // --------------------------------------------------------------------
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        // -------------------------------------------------------------------------
        switch (Art) {
            // --------------------------------------------------------------------------------------
            case "LIZENZEN":
                // CBasis.setTableCell takes the column index, a width, a cell renderer and a
                // header renderer. Indices must match the order in CSLizenzModel, and this case
                // configures all 16 of them. Widths of -1 are passed for the free-text columns 4
                // to 7.
                CBasis.setTableCell(tab, 0, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (anwid)
                CBasis.setTableCell(tab, 1, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (gesch)
                CBasis.setTableCell(tab, 2, 40, new CSRightRenderer(), new CSHeaderRenderer(2)); // Anwender
                CBasis.setTableCell(tab, 3, 40, new CSRightRenderer(), new CSHeaderRenderer(2)); // Filiale
                CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Lizenznehmer
                CBasis.setTableCell(tab, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Filialbezeichnung
                CBasis.setTableCell(tab, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Software
                CBasis.setTableCell(tab, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Paket
                CBasis.setTableCell(tab, 8, 130, new CSCenterRenderer(), new CSHeaderRenderer(1)); // Lizenz-Key
                CBasis.setTableCell(tab, 9, 130, new CSCenterRenderer(), new CSHeaderRenderer(1)); // Datum-Anzeige des letzten Online-Kontakts
                // Online-status column that receives GREEN_CONNECT or FALSE from CSLizenzModel. It
                // has a blank header renderer.
                CBasis.setTableCell(tab, 10, 40, new CSFileRenderer(), new CSHeaderBlankRenderer()); // Online-Status
                CBasis.setTableCell(tab, 11, 130, new CSCenterRenderer(), new CSHeaderRenderer(1)); // Upload vom / Datum-Anzeige des letzten Uploadstermins
                CBasis.setTableCell(tab, 12, 80, new CSCenterRenderer(), new CSHeaderRenderer(1)); // gültig bis
                CBasis.setTableCell(tab, 13, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer()); //  DB-Zugang
                CBasis.setTableCell(tab, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer()); //  DB-Passwort
                CBasis.setTableCell(tab, 15, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer()); //  Letzte IP
                // --------------------------------------------------------------------------------------
                break;
            // Layout for an eleven-column table: a delete renderer on column 7, a confirm renderer
            // on column 8, and width 0 on columns 9 and 10. Any other value of Art skips column
            // setup entirely but still reaches the editor loop. A null Art throws
            // NullPointerException at the string switch.
            case "LEERDATEN":
                CBasis.setTableCell(tab, 0, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (anwid)
                CBasis.setTableCell(tab, 1, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (gesch)
                CBasis.setTableCell(tab, 2, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(tab, 3, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, 5, 40, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, 6, 40, new CSFileRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab, 7, 40, new CSDeleteRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, 8, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab, 9, 0, new CSLeftRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(tab, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(2));
                // --------------------------------------------------------------------------------------
                break;
        }
        // ---------------------------------------------------------------------
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        // ------------------------------------------------------------------------
    }

    // #######################################################
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        // The 4x4 placeholder model set here is replaced as soon as the constructor calls
        // init_Datenstaende.
        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tab = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window disposes the dialog, and nothing further runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filialauswahl");

        tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        tab.setModel(new javax.swing.table.DefaultTableModel(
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
        tab.setName("Farbschema"); // NOI18N
        // Single selection keeps one highlighted row, which matches the handler acting on only the
        // row under the pointer.
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Uses release rather than click, so the handler receives the pressed button and the exact
        // point for rowAtPoint and columnAtPoint.
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("Filialauswahl");

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
                mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1291, Short.MAX_VALUE)
                                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
                mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                        .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Row and column are view indices. Column reordering is disabled in the constructor and no
     * sorter is installed, so they equal the model indices used in the checks below.
     */
    private void tabMouseReleased(java.awt.event.MouseEvent evt) {
        int row = this.tab.rowAtPoint(evt.getPoint());
        int col = this.tab.columnAtPoint(evt.getPoint());
        // ---------------------------------------------------------
        if (evt.getButton() == 3) {     			// ----- rechte Maustaste: nur Auswahl merken
            sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
            sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());
            return;
        }
        // ---------------------------------------------------------
        if (col == 11) {
            int anwid = Integer.valueOf(tab.getValueAt(row, 0).toString());
            int gesch = Integer.valueOf(tab.getValueAt(row, 1).toString());
            // Clicking the entry that is already active does nothing: no question is asked and the
            // configuration is left unchanged.
            if ((CBasis.anwid == anwid) && (CBasis.gesch == gesch)) {
                return;
            }
            // ------------------------------------------------------
            int Antwort = JOptionPane.showConfirmDialog(this, "M\u00f6chten Sie die Filiale jetzt wechseln?", "Filiale wechseln", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (Antwort == JOptionPane.YES_OPTION) {
                try {
                    // Filiale wechseln						     ------------------------------------------------------
                    sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
                    sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());
                    // Config anpassen										 ------------------------------------------------------
                    CConfig.setConfig("ANWID", String.valueOf(sel_anwid));
                    CConfig.setConfig("GESCH", String.valueOf(sel_gesch));
                    CConfig.setConfig("ZUGRIFF", "LOKAL");
                    CConfig.storeConfig();
                    // Dialog schließen									    ------------------------------------------------------
                    this.dispose();
                    JOptionPane.showMessageDialog(this, "Die Filiale wurde gewechselt!\nDas Programm wird jetzt neu gestartet!", "Filiale gewechselt", JOptionPane.INFORMATION_MESSAGE);
                    Startbildschirm.Restart_Privalix();
                } catch (IOException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
        }
        // ---------------------------------------------------------
    }

    // ############################################################################
    /**
     * Datenstände einlesen
     */
    public void init_Datenstaende() {
        // Lists every firmenstamm row of the current CBasis.anwid, ordered by gesch. The column
        // list must include every column name that CSDatenModel reads by name.
        String sql = "SELECT\n"
                + "	firmenstamm.anwid,\n"
                + "	firmenstamm.gesch,\n"
                + "	firmenstamm.fs_firmenkopf,\n"
                + "	firmenstamm.fs_stra\u00dfe,\n"
                + "	firmenstamm.fs_hausnummer,\n"
                + "	firmenstamm.fs_plz,\n"
                + "	firmenstamm.fs_ort,\n"
                + "	firmenstamm.fs_telefon,\n"
                + "	firmenstamm.fs_telefax,\n"
                + "	firmenstamm.fs_email,\n"
                + "	firmenstamm.fs_homepage\n"
                + "FROM\n"
                + "	firmenstamm\n"
                + "WHERE\n"
                + "	firmenstamm.anwid = " + CBasis.anwid + "\n"
                + "ORDER BY\n"
                + "	firmenstamm.gesch ASC";
        // ------------------------------------------------------------------------------
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            // On SQLException the error is only logged, and Grid_Aufbau() then works on whatever
            // model the table still holds.
            this.tab.setModel(CSDatenModel(rs));
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // ##########################################
        Grid_Aufbau();
    }
    // ############################################################################

    private void Grid_Aufbau() {
        // --------------------------------------------------------------------
        this.tab.setRowHeight(40);
        // Header height 40 matches the row height, the same values the licence layout uses.
        this.tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        // -------------------------------------------------------------------------
        CBasis.setTableCell(tab, 0, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (anwid)
        CBasis.setTableCell(tab, 1, 0, new CSRightRenderer(), new CSHeaderRenderer(2)); // ausgeblendet (gesch)
        CBasis.setTableCell(tab, 2, 60, new CSRightRenderer(), new CSHeaderRenderer(2)); // Anwender
        CBasis.setTableCell(tab, 3, 60, new CSRightRenderer(), new CSHeaderRenderer(2)); // Geschäft
        CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Bezeichnung
        CBasis.setTableCell(tab, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Anschrift
        CBasis.setTableCell(tab, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Ort
        CBasis.setTableCell(tab, 7, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, 8, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab, 9, 0, new CSCenterRenderer(), new CSHeaderRenderer(1)); // Letzte Erfassung
        CBasis.setTableCell(tab, 10, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 11, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer()); // Icon Ausgewählt
        CBasis.setTableCell(tab, 12, 40, new CSImageRenderer(), new CSHeaderBlankRenderer()); // Icon Zusatzinformationen
        // ---------------------------------------------------------------------
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        // ------------------------------------------------------------------------
    }
    // ############################################################################

    private DefaultTableModel CSDatenModel(ResultSet rs) throws SQLException {

        // Thirteen headers. Several are a single space, so the icon and spare columns show no
        // caption text. The first two repeat Anwender and Geschäft as the key columns.
        Vector header = new Vector();
        header.add("Anwender");
        header.add("Gesch\u00e4ft");
        header.add("Anwender");
        header.add("Gesch\u00e4ft");
        header.add("Bezeichnung");
        header.add("Anschrift");
        header.add("Ort");
        header.add(" ");
        header.add(" ");
        header.add("Letzte Erfassung");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            // ---------------------------------------------------------------
            zeile.add(rs.getInt("anwid"));
            zeile.add(rs.getInt("gesch"));
            int anwid = rs.getInt("anwid");
            int gesch = rs.getInt("gesch");
            zeile.add(anwid);
            zeile.add(gesch);
            // ---------------------------------------------------------------
            if (gesch == 99) {
                zeile.add("B\u00fcroversion - Filial\u00fcbergreifend");
                zeile.add("");
                zeile.add("");
            } else {
                zeile.add(rs.getString("fs_firmenkopf"));
                zeile.add(rs.getString("fs_stra\u00dfe") + " " + rs.getString("fs_hausnummer"));
                zeile.add(rs.getString("fs_plz") + " " + rs.getString("fs_ort"));
            }
            // Columns 7 to 11 are fillers, with 0 in column 8. Column 11 is left empty, and its
            // CSConfirmRenderer is the one the click handler reacts to.
            zeile.add("");
            zeile.add(0);
            zeile.add("");
            zeile.add("");
            zeile.add("");
            // -------------------------------------------------------------------------------------
            if (!CBasis.getAktivGesch().contains(gesch)) {
                zeile.add("ICO_ZUSATZINFORMATIONEN");
            } else {
                zeile.add("");
            }
            // -------------------------------------------
            data.add(zeile);
        }
        // --------------------------------
        // ResultSet und Statement schließen
        // --------------------------------
        MySQLConnection.CloseRecordset(rs);
        // ------------------------------------------------------------------------------
        // Modell für die Tabelle
        // ------------------------------------------------------------------------------
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    // Variablendeklaration - nicht modifizieren
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    /**
     * The only table in the dialog. Both loaders replace its model, and both Grid_Aufbau variants
     * configure its columns by index.
     */
    private javax.swing.JTable tab;
    // End of variables declaration
}
