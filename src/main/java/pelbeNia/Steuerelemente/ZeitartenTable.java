/*
 * Shows the Zeitarten rows (name and Faktor) of the current CBasis.anwid and CBasis.gesch in a
 * table, and lets the user add and edit them, soft-delete them, or replace them all with a
 * built-in default list. initZeitarten loads the rows that are not deleted, builds the model with
 * CSZART and formats the columns with grid_aufbau, then refreshes the linked tabZZ. Selecting a
 * row copies its values into the edit fields, and save writes them back. The Vorgang field picks
 * between UPDATE and INSERT: neueZeitart sets it to "NEU" and reset clears it. save and delete
 * read the hidden SatzNr column of the selected row, so initZeitarten must have filled the table
 * first.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.mitarbeiterverwaltung;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ZeitartenTable extends javax.swing.JPanel {
    /**
     * Model column indices as built by CSZART; the methods below use the matching literals 0 to 3
     * directly, so the two must change together.
     */
    public final static int COL_BEZ = 0;
    public final static int COL_FAKTOR = 1;
    public final static int COL_SATZNR = 2;
    public final static int COL_DELETE = 3;    
    
    /**
     * "NEU" while a new entry is being typed (set by neueZeitart) and empty otherwise; save
     * inserts only when it equals "NEU", else it updates the selected row.
     */
    private String Vorgang="";
    /**
     * Optional owner set by initZeitarten(mitarbeiterverwaltung); when present, neueZeitart and
     * reset switch its right panel button text between "Abbruch" and "Ende".
     */
    private mitarbeiterverwaltung MitarbeiterD;
    /**
     * Dependent table whose init() is called after every reload, so it sees added, renamed or
     * deleted entries.
     */
    private MaZeitartenZuweisungTable tabZZ;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private CSScrollPane jScrollPane1;
    private javax.swing.JPanel panel_bearbeiten;
    private javax.swing.JTable table;
    private javax.swing.JTextField txtBez;
    private javax.swing.JTextField txtFaktor;
    private csCircleButton btn_load;
    private csCircleButton btn_save;
    private csCircleButton btn_neu;

    public ZeitartenTable() {
        // Components must exist before the listener below can be attached to the table.
        initComponents();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Acts only once the selection has settled and a row is selected; when a new model
                // clears the selection the row is -1 and the fields are left as they are.
                if (!e.getValueIsAdjusting()) {
                    int row = table.getSelectedRow();
                    if (row >= 0) {
                        // Copies column 0 (name) and column 1 (formatted Faktor) into the edit
                        // fields, which is what save's UPDATE path later writes back.
                        txtBez.setText(table.getValueAt(table.getSelectedRow(), 0).toString());
                        txtFaktor.setText(table.getValueAt(table.getSelectedRow(), 1).toString());
                    }
                }
            }
        });
        // getValueAt and columnAtPoint use view indices, so letting columns be reordered would
        // make the literal indices 0 to 3 point at the wrong data.
        table.getTableHeader().setReorderingAllowed(false);
    }

    public void initZeitarten(mitarbeiterverwaltung MitarbeiterD) {
        this.MitarbeiterD = MitarbeiterD;
        // Loads first, then hides the load button, so replacing everything with the default list
        // is only offered when this overload is not used.
        initZeitarten();
        btn_load.setVisible(false);
    }

    public void initZeitarten() {
        try {
            // Only rows with ztart_delete false are listed; there is no ORDER BY, so row order is
            // whatever the database returns.
            final String sqlSelectZeitarten = "select\n"
                    + "	z.ztart_bez ,\n"
                    + "	z.ztart_faktor ,\n"
                    + "	z.ztart_satznr\n"
                    + "from\n"
                    + "	zeitarten z\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + " and z.ztart_delete = false";
            final PreparedStatement psZeitarten = MySQLConnection.GetStatement(sqlSelectZeitarten);
            psZeitarten.setInt(1, CBasis.anwid);
            psZeitarten.setInt(2, CBasis.gesch);
            final ResultSet rsZeitarten = psZeitarten.executeQuery();
            // CSZART reads and closes the result set; the statement itself is closed a few lines
            // further down.
            table.setModel(CSZART(rsZeitarten));
            if (table.getRowCount() > 0) {
                // Selecting row 0 fires the selection listener, which fills the edit fields from
                // the first entry.
                table.setRowSelectionInterval(0, 0);
            }
            // Column settings must be applied again after each setModel, because the new model
            // brings new columns.
            grid_aufbau();
            this.repaint();
            psZeitarten.close();
            // The link is optional; without setTabZZ only this table is refreshed.
            if (tabZZ != null) {
                tabZZ.init();
            }
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void grid_aufbau() {
        table.setRowHeight(40);
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));
        CBasis.setTableCell(table, 0, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 1, 140, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(table, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 3, 50, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        // DefaultTableModel reports Object.class for every column, so this removes the Object
        // editor and no cell can be edited in place; editing goes only through the text fields.
        for (int c = 0; c < table.getColumnCount(); c++) {
            final Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);
        }
        table.repaint();
    }

    /**
     * Builds a four-column model: name, Faktor formatted by FormatUtil.CSWaehrung, SatzNr, and an
     * empty fourth cell drawn by CSDeleteRenderer as the delete column. With no rows in the
     * result, the model has headers but no rows.
     */
    private DefaultTableModel CSZART(ResultSet rs) throws SQLException {
        final Vector header = new Vector();
        header.add("Bezeichnung");
        header.add("Faktor");
        header.add("SatzNr");
        header.add("");        
        final Vector data = new Vector();
        while (rs.next()) {
            final Vector zeile = new Vector();
            zeile.add(rs.getString("ztart_bez"));
            zeile.add(FormatUtil.CSWaehrung(rs.getString("ztart_faktor")));
            zeile.add(rs.getString("ztart_satznr"));
            zeile.add("");            
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        final DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    public boolean save() {
        // Both fields must be filled; on an empty field the user sees an error, focus moves there
        // and false is returned without touching the database.
        if (txtBez.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine Bezeichnung ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            txtBez.requestFocus();
            return false;
        }
        if (txtFaktor.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Faktor ein!", "Bitte Faktor eingeben!", JOptionPane.ERROR_MESSAGE);
            txtFaktor.requestFocus();
            return false;
        }
        String faktor = txtFaktor.getText();
        // Accepts a decimal comma, e.g. "0,5" becomes "0.5" and parses to 0.5.
        if (faktor.contains(",")) {
            faktor = faktor.replace(',', '.');
        }
        Double f = Double.parseDouble(faktor);        
        final Connection con = MySQLConnection.getInstance();
        if (Vorgang.equals("NEU")) {
            PreparedStatement ps;
            try {
                // The insert gives no ztart_satznr; the new row gets it from the database and
                // shows up after the reload below.
                ps = con.prepareStatement("INSERT into zeitarten (anwid, gesch, ztart_bez, ztart_faktor) values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, txtBez.getText());
                ps.setDouble(4, f);
                ps.execute();
                ps.close();
                // Reload, then reset so Vorgang goes back to empty and the table is enabled again.
                initZeitarten();
                reset();
            }
            catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        else {
            PreparedStatement ps;
            try {
                // The row index is kept because initZeitarten selects row 0; it is restored below
                // so the edited entry stays selected.
                final int currentRow = table.getSelectedRow();
                // SatzNr comes from column 2 of the selected row, so a row must be selected when
                // not in "NEU" mode.
                final int satznr = Integer.parseInt(table.getValueAt(table.getSelectedRow(), 2).toString());
                // The update is limited to the current anwid and gesch as well as the SatzNr.
                ps = con.prepareStatement("UPDATE zeitarten set ztart_bez = ?, ztart_faktor = ? where anwid = ? and gesch = ? and ztart_satznr = ? ");
                ps.setString(1, txtBez.getText());
                ps.setDouble(2, f);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, satznr);
                ps.execute();
                ps.close();
                initZeitarten();
                reset();
                TableUtil.setSelectedRow(table, currentRow);
            }
            catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }        
        return true;
    }

    public void delete() {
        // Deletes the selected row; a click in column 3 gets here after the mouse press has
        // already selected that row.
        final int satznr = Integer.parseInt(table.getValueAt(table.getSelectedRow(), 2).toString());
        String persSatzNr = null;
        String zartSatzNr = null;
        try {
            // The left join yields one row per personen_zusatzinformationen entry that references
            // this Zeitart, or a single row with a null persinfo_ztartsatznr if none does.
            final String sqlSelectZeitart = "select\n"
                    + "	z.ztart_satznr,\n pz.persinfo_ztartsatznr\n"
                    + "from\n"
                    + "	zeitarten z\n"
                    + "left join personen_zusatzinformationen pz on\n"
                    + "	z.anwid = pz.anwid\n"
                    + "	and z.gesch = pz.gesch\n"
                    + "	and z.ztart_satznr = pz.persinfo_ztartsatznr\n"
                    + "where\n"
                    + "	z.anwid = ?\n"
                    + "	and z.gesch = ?\n"
                    + "	and z.ztart_satznr = ?";              
            final PreparedStatement psZeitart = MySQLConnection.GetStatement(sqlSelectZeitart);
            psZeitart.setInt(1, CBasis.anwid);
            psZeitart.setInt(2, CBasis.gesch);
            psZeitart.setInt(3, satznr);
            final ResultSet rsZeitart = psZeitart.executeQuery();
            // The last row wins; every joined row carries the same ztart_satznr, and
            // persinfo_ztartsatznr is non-null exactly when the Zeitart is referenced.
            while (rsZeitart.next()) {
                zartSatzNr = rsZeitart.getString("ztart_satznr");
                persSatzNr = rsZeitart.getString("persinfo_ztartsatznr");
            }
            final boolean used = persSatzNr != null;            
            // With DEFAULT_OPTION and custom options the dialog returns the chosen index, so "Ja"
            // gives 0, equal to YES_OPTION, "Nein" gives 1 and closing gives -1; "Nein" is
            // preselected.
            final Object[] options = {"Ja", "Nein"};
            if (used) {
                final int antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Die Zeitart wird aktuell verwendet.\nMöchten Sie diese wirklich löschen", "Zeitart löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                if (antwort == JOptionPane.YES_OPTION) {
                    // Clears every person reference to this Zeitart before it is marked deleted,
                    // so no person keeps pointing at a hidden entry.
                    PreparedStatement ps = MySQLConnection.GetStatement("UPDATE personen_zusatzinformationen SET persinfo_ztartsatznr = null WHERE anwid = ? and gesch = ? and persinfo_ztartsatznr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, Integer.parseInt(persSatzNr));
                    ps.execute();
                    ps.close();
                }
                else if (antwort != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            else {                
                final int antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie die Zeitart wirklich löschen", "Zeitart löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                if (antwort != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // Soft delete: the row stays in zeitarten with a flag and today's date, and the
            // ztart_delete filter in initZeitarten hides it from then on.
            PreparedStatement ps = MySQLConnection.GetStatement("UPDATE zeitarten SET ztart_delete = 1, ztart_deletedate = ? WHERE anwid = ? and gesch = ? and ztart_satznr = ?");
            ps.setDate(1, new Date(System.currentTimeMillis()));
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, Integer.parseInt(zartSatzNr));
            ps.execute();
            ps.close();
            initZeitarten();
            reset();
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void neueZeitart() {
        // The table is disabled so a selection change cannot overwrite the fields while a new
        // entry is typed.
        table.setEnabled(false);
        txtBez.setText("");
        txtBez.setEnabled(true);
        txtBez.requestFocus();
        txtFaktor.setText("");
        // Faktor stays disabled until Enter in the name field, handled by txtBezActionPerformed,
        // enables it.
        txtFaktor.setEnabled(false);
        Vorgang = "NEU";
        if (MitarbeiterD != null) {
            MitarbeiterD.setPanelButtonRechts("Abbruch");
        }
    }

    public void reset() {
        // Leaves "NEU" mode, so the next save updates the selected row again.
        Vorgang = "";
        table.setEnabled(true);
        txtBez.setEnabled(true);
        txtBez.setText("");
        txtFaktor.setText("");
        txtFaktor.setEnabled(true);
        if (MitarbeiterD != null) {
            MitarbeiterD.setPanelButtonRechts("Ende");
        }
    }

    /**
     * Replaces all Zeitarten of the current anwid and gesch with a fixed list of eight entries.
     */
    public void initStandardZeitarten() {
        boolean emptyTable = false;
        // The row count of the current table decides whether person references are cleared; with
        // no rows shown the person update is skipped.
        if (table.getRowCount() == 0) {
            emptyTable = true;
        }
        if (!emptyTable) {
            try {
                // Clears the Zeitart reference of every person with pers_art 'm', pers_satznr
                // above 0 and not deleted, within the same anwid and gesch.
                PreparedStatement ps = MySQLConnection.GetStatement("update\n"
                            + "	personen_zusatzinformationen\n"
                            + "set\n"
                            + "	persinfo_ztartsatznr = null\n"
                            + "where\n"
                            + "	anwid = ?\n"
                            + "	and gesch = ?\n"
                            + "	and persinfo_perssatznr in (\n"
                            + "	select\n"
                            + "		p.pers_satznr\n"
                            + "	from\n"
                            + "		personen p\n"
                            + "	where\n"
                            + "		p.anwid = ?\n"
                            + "		and p.gesch = ?\n"
                            + "		and p.pers_art = 'm'\n"
                            + "		and p.pers_satznr > 0\n"
                            + "		and p.pers_delete = false);");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.execute();
                ps.close();            
            }
            catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        try {
            // Has no ztart_delete filter, so rows that were already deleted are marked again and
            // get today's date.
            PreparedStatement ps = MySQLConnection.GetStatement("UPDATE zeitarten SET ztart_delete = 1, ztart_deletedate = ? WHERE anwid = ? and gesch = ?");
            ps.setDate(1, new Date(System.currentTimeMillis()));
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.execute();
            ps.close();            
            final String[] bez = {"Azubi 1.LJ", 
                "Azubi 2.LJ", 
                "Azubi 3.LJ", 
                "Beauty Assistant(in)", 
                "Chef", 
                "Friseur(in)", 
                "Kosmetiker(in)", 
                "Rezeption"};
            // Paired with bez by index, e.g. "Friseur(in)" gets 1 and "Rezeption" gets 0; the loop
            // runs to bez.length, so both arrays must keep the same length.
            final double[] faktor = {0.2, 
                0.4, 
                0.6, 
                0.4, 
                0.8, 
                1, 
                0.6, 
                0};
            final Connection con = MySQLConnection.getInstance();
            for (int i = 0; bez.length > i; i++) {
                ps = con.prepareStatement("INSERT into zeitarten (anwid, gesch, ztart_bez, ztart_faktor) values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, bez[i]);
                ps.setDouble(4, faktor[i]);
                ps.execute();
                ps.close();
            }
            // Reload shows the eight new entries and refreshes tabZZ.
            initZeitarten();
            reset();        
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }        
    }

    /**
     * The link is used from the next initZeitarten call on.
     */
    public void setTabZZ(MaZeitartenZuweisungTable tabZZ) {
        this.tabZZ = tabZZ;
    }
   
    private void initComponents() {
        jScrollPane1 = new CSScrollPane();
        table = new javax.swing.JTable();
        panel_bearbeiten = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtBez = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtFaktor = new javax.swing.JTextField();

        setName("Dunkel");
        setLayout(new java.awt.BorderLayout(5, 5));

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("");

        table.setFont(new java.awt.Font("SansSerif", 1, 14));
        // Placeholder model; the first initZeitarten call replaces it.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setName("Farbschema");
        table.setOpaque(false);
        // Mouse release on the table is passed to tableMouseReleased, which deletes when column 3
        // was hit.
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tableMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panel_bearbeiten.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 5, 5));
        panel_bearbeiten.setPreferredSize(new java.awt.Dimension(517, 90));

        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel1.setText("Bezeichnung");

        txtBez.setPreferredSize(new java.awt.Dimension(300, 26));
        // Enter in the name field runs txtBezActionPerformed, the second step of adding a new
        // entry.
        txtBez.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBezActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel2.setText("Faktor");

        txtFaktor.setPreferredSize(new java.awt.Dimension(50, 26));
       
        btn_load = new csCircleButton();
        btn_load.setToolTipText("Zeitarten laden");
        btn_load.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_load_mouseClicked(e);
        	}
        });
        // This button is hidden when the panel is set up through
        // initZeitarten(mitarbeiterverwaltung).
        btn_load.setIconName("ICO_UPLOAD");
        
        btn_save = new csCircleButton();
        btn_save.setToolTipText("Speichern");
        btn_save.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_save_mouseClicked(e);
        	}
        });
        btn_save.setIconName("ICO_SPEICHERN");
        
        btn_neu = new csCircleButton();
        btn_neu.setToolTipText("Hinzufügen");
        btn_neu.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_neu_mouseClicked(e);
        	}
        });
        btn_neu.setIconName("ICO_NEU");
               

        
        GroupLayout panel_bearbeitenLayout = new GroupLayout(panel_bearbeiten);
        // One row: name field and Faktor field with their labels, then a stretchable gap with a
        // preferred width of 47, then the new, save and load buttons.
        panel_bearbeitenLayout.setHorizontalGroup(
        	panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(panel_bearbeitenLayout.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        				.addComponent(txtBez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(jLabel1))
        			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        			.addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        				.addComponent(jLabel2)
        				.addComponent(txtFaktor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
        			.addComponent(btn_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(btn_save, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(btn_load, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // The buttons line up with the label-and-field column; the labels sit 10 pixels above
        // their fields.
        panel_bearbeitenLayout.setVerticalGroup(
        	panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(panel_bearbeitenLayout.createSequentialGroup()
        			.addGap(6)
        			.addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        				.addComponent(btn_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(btn_save, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(btn_load, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addGroup(panel_bearbeitenLayout.createSequentialGroup()
        					.addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        						.addComponent(jLabel2)
        						.addComponent(jLabel1))
        					.addGap(10)
        					.addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        						.addComponent(txtFaktor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        						.addComponent(txtBez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_bearbeiten.setLayout(panel_bearbeitenLayout);

        add(panel_bearbeiten, java.awt.BorderLayout.SOUTH);
    }

	private void txtBezActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty name keeps Faktor disabled; otherwise Faktor is enabled and focused so the user
        // can finish the entry.
        if (txtBez.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine Bezeichnung ein!", "Bitte Bezeichnung eintragen!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        txtFaktor.setEnabled(true);
        txtFaktor.requestFocus();
    }

	private void tableMouseReleased(java.awt.event.MouseEvent evt) {
        // Column 3 is the delete column built by CSZART; clicks on any other column only select
        // the row.
        if (table.columnAtPoint(evt.getPoint()) == 3) {
            delete();
        }
    }
	protected void do_btn_load_mouseClicked(MouseEvent e) {
		// Asks before initStandardZeitarten, since it soft-deletes every current entry.
		final int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), 
                "Möchten Sie wirklich alle aktuellen Zeitarten löschen\n"
                    + "und diese durch die Standard Zeitarten ersetzen?", "Zeitarten Initialisieren", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (Antwort == JOptionPane.YES_OPTION){
			initStandardZeitarten();	        	        
		}
	}
	protected void do_btn_save_mouseClicked(MouseEvent e) {
		// save shows its own error dialogs; its return value is not used here.
		save();
	}
	protected void do_btn_neu_mouseClicked(MouseEvent e) {
		// Switches the panel into "NEU" mode, after which a save inserts a new row.
		neueZeitart();
	}
}
