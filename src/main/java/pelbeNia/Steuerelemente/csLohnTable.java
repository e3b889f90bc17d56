/*
 * Shows one person's monthly commission payroll rows for the year picked in the year combo box,
 * and opens a row's attachment when its print cell is clicked. initLohntabelle stores the person
 * number and builds the query from CBasis.anwid, CBasis.gesch, the selected year and that number.
 * LohnTableModel turns the result set into a fourteen-column model, and grid_aufbau then sets
 * widths and renderers by column index. The year combo's action handler does nothing until
 * initLohntabelle has stored a person number above zero; after that it asks
 * Startbildschirm.Mitarbeiterverwaltung to refresh. Clicks rely on the fixed column order: column
 * 9 holds the print label and column 10 the attachment number.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.attachment_data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.table.DefaultTableModel;

public class csLohnTable extends javax.swing.JPanel {

    /**
     * Person number of the loaded table. It stays 0 until initLohntabelle runs, and while it is 0
     * or less the year combo's action handler returns without refreshing anything.
     */
    private int PersSatzNr = 0;
    
    public csLohnTable() {
        // The components must exist before the combo and the table are touched below.
        initComponents();
        
        // Fills the year combo; the preselection below runs only if this leaves at least one item
        // in it.
        combo_jahr.initJahreMitDaten(true);
        
        if (combo_jahr.getItemCount() > 0) {
            // Preselects the year of CBasis.erfassungsdatum, passed as text: a date in 2023
            // selects the item "2023".
            combo_jahr.setSelectedText(String.valueOf(DateUtil.getJahrFromDatum(CBasis.erfassungsdatum)));
        }
        
        // Column dragging is switched off because tabMouseClicked compares the view column index
        // from columnAtPoint with 9 and reads column 10. With reordering, view and model indexes
        // could differ, and a click would read the wrong cell.
        tab.getTableHeader().setReorderingAllowed(false);
    }
    
    /**
     * Reloads the table for the given person and the currently selected year, selects its first
     * row and reapplies the column setup. The stored number also unlocks the combo's action
     * handler.
     */
    public void initLohntabelle(int PersSatzNr) {
        this.PersSatzNr = PersSatzNr;
        // The year text goes into the SQL unchanged, so it must be the plain year number shown in
        // the combo.
        String Jahr = this.combo_jahr.getSelectedText();
        
        String sql = "SELECT\n"
                + "	year( kalender.kal_datum ) AS jahr,\n"
                + "	month( kalender.kal_datum ) AS monat,\n"
                + "	kalender.kal_perssatznr,\n"
                + "	provisionstabellen.provt_bezeichnung AS provt_aktuell,\n"
                + "	personen_zusatzinformationen.persinfo_bruttolohn AS bruttolohn_aktuell,\n"
                + "	(SELECT\n"
                + "		provisionsabrechnung.provabr_provtab_h <> 0\n"
                + "	 FROM\n"
                + "		personen_historie\n"
                + "		INNER JOIN provisionsabrechnung\n"
                + "		 ON personen_historie.persh_satznr = provisionsabrechnung.provabr_mitarbeiter_h\n"
                + "		  AND personen_historie.anwid = provisionsabrechnung.anwid\n"
                + "		  AND personen_historie.gesch = provisionsabrechnung.gesch\n"
                + "	 WHERE\n"
                + "		provisionsabrechnung.anwid = kalender.anwid\n"
                + "		AND provisionsabrechnung.gesch = kalender.gesch\n"
                + "		AND year(provisionsabrechnung.provabr_vondatum) = year(kalender.kal_datum)\n"
                + "		AND personen_historie.persh_perssatznr = kalender.kal_perssatznr\n"
                + "		AND month(provisionsabrechnung.provabr_vondatum) = month(kalender.kal_datum)) AS abgerechnet,\n"
                + "	(SELECT\n"
                + "		provisionsabrechnung.provabr_provtab_h\n"
                + "	 FROM\n"
                + "		personen_historie\n"
                + "		INNER JOIN provisionsabrechnung\n"
                + "		 ON personen_historie.persh_satznr = provisionsabrechnung.provabr_mitarbeiter_h\n"
                + "		  AND personen_historie.anwid = provisionsabrechnung.anwid\n"
                + "		  AND personen_historie.gesch = provisionsabrechnung.gesch\n"
                + "	 WHERE\n"
                + "		provisionsabrechnung.anwid = kalender.anwid\n"
                + "		AND provisionsabrechnung.gesch = kalender.gesch\n"
                + "		AND year(provisionsabrechnung.provabr_vondatum) = year(kalender.kal_datum)\n"
                + "		AND personen_historie.persh_perssatznr = kalender.kal_perssatznr\n"
                + "		AND month(provisionsabrechnung.provabr_vondatum) = month(kalender.kal_datum)) AS provtsatznr_abrechnung,\n"
                + "	(SELECT\n"
                + "		provisionsabrechnung.provabr_bruttolohn\n"
                + "	 FROM\n"
                + "		personen_historie\n"
                + "		INNER JOIN provisionsabrechnung\n"
                + "		 ON personen_historie.persh_satznr = provisionsabrechnung.provabr_mitarbeiter_h\n"
                + "		  AND personen_historie.anwid = provisionsabrechnung.anwid\n"
                + "		  AND personen_historie.gesch = provisionsabrechnung.gesch\n"
                + "	 WHERE\n"
                + "		provisionsabrechnung.anwid = kalender.anwid\n"
                + "		AND provisionsabrechnung.gesch = kalender.gesch\n"
                + "		AND year(provisionsabrechnung.provabr_vondatum) = year(kalender.kal_datum)\n"
                + "		AND personen_historie.persh_perssatznr = kalender.kal_perssatznr\n"
                + "		AND month(provisionsabrechnung.provabr_vondatum) = month(kalender.kal_datum)) AS bruttolohn_abrechnung,\n"
                + "	(SELECT\n"
                + "		provisionsabrechnung.provabr_provtabname\n"
                + "	 FROM\n"
                + "		personen_historie\n"
                + "		INNER JOIN provisionsabrechnung\n"
                + "		 ON personen_historie.persh_satznr = provisionsabrechnung.provabr_mitarbeiter_h\n"
                + "		  AND personen_historie.anwid = provisionsabrechnung.anwid\n"
                + "		  AND personen_historie.gesch = provisionsabrechnung.gesch\n"
                + "	 WHERE\n"
                + "		provisionsabrechnung.anwid = kalender.anwid\n"
                + "		AND provisionsabrechnung.gesch = kalender.gesch\n"
                + "		AND year(provisionsabrechnung.provabr_vondatum) = year(kalender.kal_datum)\n"
                + "		AND personen_historie.persh_perssatznr = kalender.kal_perssatznr\n"
                + "		AND month(provisionsabrechnung.provabr_vondatum) = month(kalender.kal_datum)) AS provt_abrechnung,\n"
                + "	provisionstabellen.provt_satznr AS provtsatznr_aktuell\n"
                + "FROM\n"
                + "	personen_provzuordnung\n"
                + "	RIGHT OUTER JOIN kalender\n"
                + "	 ON personen_provzuordnung.anwid = kalender.anwid\n"
                + "	  AND personen_provzuordnung.gesch = kalender.gesch\n"
                + "	  AND personen_provzuordnung.pprov_perssatznr = kalender.kal_perssatznr\n"
                + "	LEFT OUTER JOIN provisionstabellen\n"
                + "	 ON personen_provzuordnung.anwid = provisionstabellen.anwid\n"
                + "	  AND provisionstabellen.gesch = personen_provzuordnung.gesch\n"
                + "	  AND provisionstabellen.provt_satznr = personen_provzuordnung.pprov_provsatznr\n"
                + "	INNER JOIN personen_zusatzinformationen\n"
                + "	 ON kalender.anwid = personen_zusatzinformationen.anwid\n"
                + "	  AND personen_zusatzinformationen.gesch = kalender.gesch\n"
                + "	  AND personen_zusatzinformationen.persinfo_perssatznr = kalender.kal_perssatznr\n"
                + "WHERE\n"
                + "	kalender.anwid = " + CBasis.anwid + "\n"
                + "	AND kalender.gesch = " + CBasis.gesch + "\n"
                + "	AND kalender.kal_eff_min > 0\n"
                + "       AND year(kalender.kal_datum) = " + Jahr + "\n"
                + "	AND kalender.kal_perssatznr = " + PersSatzNr + "\n"
                + "GROUP BY\n"
                + "	year(kalender.kal_datum),\n"
                + "	month(kalender.kal_datum)\n"
                + "ORDER BY\n"
                + "	year(kalender.kal_datum) DESC,\n"
                + "	month(kalender.kal_datum) DESC";
        
        // The query that is run returns one row per commission payroll record of this person in
        // the selected year, joined to its commission table for that table's name. The inner join
        // leaves out records whose commission table number has no match for the same anwid and
        // gesch.
        sql = "SELECT\n"
                + "	provisionsabrechnung.prov_monat,\n"
                + "	provisionsabrechnung.prov_perssatznr,\n"
                + "	provisionsabrechnung.prov_brutto,\n"
                + "	provisionsabrechnung.prov_provtsatznr,\n"
                + "	provisionsabrechnung.prov_lma_vk,\n"
                + "	provisionsabrechnung.prov_lma_dl,\n"
                + "	provisionsabrechnung.prov_ama_vk,\n"
                + "	provisionsabrechnung.prov_ama_dl,\n"
                + "	provisionsabrechnung.prov_gesamtlohn,\n"
                + "	provisionsabrechnung.prov_attachment,\n"
                + "	provisionsabrechnung.prov_abgerechnet,\n"
                + "	provisionsabrechnung.prov_abgerechnet_datum,\n"
                + "	provisionstabellen.provt_bezeichnung\n"
                + "FROM\n"
                + "	provisionstabellen\n"
                + "	INNER JOIN provisionsabrechnung\n"
                + "	 ON provisionstabellen.anwid = provisionsabrechnung.anwid\n"
                + "	 AND provisionstabellen.provt_satznr = provisionsabrechnung.prov_provtsatznr\n"
                + "	 AND provisionstabellen.gesch = provisionsabrechnung.gesch\n"
                + "WHERE\n"
                + "	provisionsabrechnung.anwid = " + CBasis.anwid + "\n"
                + "	AND provisionsabrechnung.gesch = " + CBasis.gesch + "\n"
                + "	AND provisionsabrechnung.prov_jahr = " + Jahr + "\n"
                + "	AND provisionsabrechnung.prov_perssatznr = " + PersSatzNr;
        
        // GetRecordset hands back an open result set, which LohnTableModel reads to the end and
        // then closes.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            // If reading fails, the exception skips setModel, so the table keeps whatever model it
            // had and the error is only logged.
            tab.setModel(LohnTableModel(rs));
            if (tab.getRowCount() > 0) {
                // Selects the first row when there is at least one, so a loaded table starts with
                // a selection.
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // Runs after every load, whether or not it succeeded, because a new model makes the table
        // rebuild its columns and drop the widths and renderers set before.
        grid_aufbau();
    }
    
    /**
     * Builds fourteen columns: eight visible value columns, a narrow filler, the print column, the
     * attachment number and three empty columns. Every value row has the same length as the
     * header. Amounts become currency text via FormatUtil.CSWaehrung, so the model holds strings,
     * not numbers.
     */
    private DefaultTableModel LohnTableModel(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        String Feldinhalt = "";
        // ==== DEFINITION HEADER ===
        header.add(TableUtil.convertToMultilineFirstBold("", "Monat"));
        // Each header is built as two lines with the first in bold. The amount columns also pass
        // "R", and grid_aufbau gives exactly those columns right-aligned renderers.
        header.add(TableUtil.convertToMultilineFirstBold("Provision", "Provisionstabelle"));
        header.add(TableUtil.convertToMultilineFirstBold("Brutto", "Grundlohn", "R"));
        header.add(TableUtil.convertToMultilineFirstBold("LMA", "DL-Prov", "R"));
        header.add(TableUtil.convertToMultilineFirstBold("LMA", "VK-Prov", "R"));
        header.add(TableUtil.convertToMultilineFirstBold("AMA", "DL-Prov", "R"));
        header.add(TableUtil.convertToMultilineFirstBold("AMA", "VK-Prov", "R"));
        header.add(TableUtil.convertToMultilineFirstBold("Brutto", "Gesamtlohn", "R"));
        // The last six headers are plain text. Columns 8 to 13 are shown with blank header
        // renderers, and every lookup goes by index, so the repeated name Platzhalter does no
        // harm.
        header.add("Platzhalter");
        header.add("Drucken");
        header.add("Attachment");
        header.add("Platzhalter");
        header.add("Monat");
        header.add("Jahr");
        // ==== EINLESEN DATEN ===
        Vector data = new Vector();
        // One table row per result row, in the order the database returns them.
        while (rs.next()) {
            Vector zeile = new Vector();
            // The stored month number is shown as its month name.
            Feldinhalt = DateUtil.getMonatsnameFromMonat(rs.getInt("prov_monat"));
            zeile.add(Feldinhalt);
            zeile.add(rs.getString("provt_bezeichnung"));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_brutto")));
            // DL is read before VK here to match the header order of columns 3 to 6.
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_lma_dl")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_lma_vk")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_ama_dl")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_ama_vk")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("prov_gesamtlohn")));
            // === FILLER für Buttons ===
            zeile.add("");
            // === Attachmentbutton ===
            if (rs.getInt("prov_attachment") != 0) {
                // Column 9 shows PDF only when an attachment number is set; a 0 leaves the cell
                // empty, and tabMouseClicked then does nothing for it.
                zeile.add("PDF");
            } else {
                zeile.add("");
            }
            // === Hidden Felder
            zeile.add(rs.getInt("prov_attachment"));
            // Three empty strings fill columns 11 to 13, so each row has as many entries as the
            // header.
            zeile.add("");
            zeile.add("");
            zeile.add("");
            // === ADD ===
            data.add(zeile);
        }
        // Closes the result set only after the loop; if a read throws, this line is not reached.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header) {
            
        };
        return model;
    }
    
    /**
     * Applies row height, widths and renderers by column index. It must run after each new model
     * and expects the fourteen-column layout from LohnTableModel.
     */
    private void grid_aufbau() {
        // ===== COLUMN -RENDERER ===========================================
        tab.setRowHeight(40);
        // Row and header heights of 40 leave room for the two-line headers.
        tab.getTableHeader().setPreferredSize(new java.awt.Dimension(100, 40));
        // === Monat ========================================================
        CBasis.setTableCell(tab, 0, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // === Provisionstabelle ============================================
        CBasis.setTableCell(tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // === Brutto Grundlohn =============================================
        CBasis.setTableCell(tab, 2, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === LMA DL =======================================================
        CBasis.setTableCell(tab, 3, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === LMA VK =======================================================
        CBasis.setTableCell(tab, 4, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === AMA DL =======================================================
        CBasis.setTableCell(tab, 5, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === AMA VK =======================================================
        CBasis.setTableCell(tab, 6, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === Brutto Gesamtlohn ============================================
        CBasis.setTableCell(tab, 7, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        // === Platzhalter ==================================================
        CBasis.setTableCell(tab, 8, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
        // === Drucken ======================================================
        CBasis.setTableCell(tab, 9, 50, new CSFileRenderer(), new CSHeaderBlankRenderer());
        // === Hidden Felder ================================================
        // === Attachment ===================================================
        CBasis.setTableCell(tab, 10, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        // Columns 11 to 13 hold only empty strings and get width 0 with blank headers, like column
        // 10.
        CBasis.setTableCell(tab, 11, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 12, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 13, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        // ==== GRID-ATTRIBUTE = default !===================================
        for (int c = 0; c < tab.getColumnCount(); c++) {
            // DefaultTableModel reports Object for every column, so each pass clears the same
            // default editor; with none left, cells cannot be edited in place.
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        
        // Lays the table out again after the width and renderer changes.
        tab.revalidate();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
        tab = new javax.swing.JTable();
        combo_jahr = new pelbeNia.Steuerelemente.csMultiCombobox();
        jLabel1 = new javax.swing.JLabel();

        setBorder(null);

        jScrollPane1.setBorder(null);
        // Without a horizontal scrollbar, all columns have to share the visible width.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tab.setBorder(null);
        // Placeholder model until initLohntabelle installs the real one.
        tab.setModel(new javax.swing.table.DefaultTableModel(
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
        tab.setName("Farbschema"); // NOI18N
        // Only one month row can be selected at a time.
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        combo_jahr.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // The item listener's handler is empty; year changes are acted on through the action
        // listener below.
        combo_jahr.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                combo_jahrItemStateChanged(evt);
            }
        });
        combo_jahr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_jahrActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Zeitraumauswahl");

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(combo_jahr, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(combo_jahr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tabMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabMouseClicked
        // Both are view indexes, which equal model indexes because reordering is disabled and no
        // row sorter is set.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        switch (col) {
            case 9:
                // Column 10 holds an Integer, so toString and then parseInt yield the attachment
                // number; 0 means there is none.
                int att = Integer.parseInt(tab.getValueAt(row, 10).toString());
                if (att != 0) {
                    // Passes the attachment number on to attachment_data.Lade_Dateianhang.
                    attachment_data.Lade_Dateianhang(att, true);
                }
                break;
        }
    }//GEN-LAST:event_tabMouseClicked

    private void combo_jahrItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_combo_jahrItemStateChanged
        
    }//GEN-LAST:event_combo_jahrItemStateChanged

    private void combo_jahrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_jahrActionPerformed
        
        // Returns before any refresh while the combo is hidden or no person has been loaded yet,
        // so any action event before initLohntabelle does nothing.
        if (!this.combo_jahr.isVisible() || this.PersSatzNr <= 0) {
            return;
        }
        
        if (Startbildschirm.Mitarbeiterverwaltung != null) {
            // The refresh goes through the shared Mitarbeiterverwaltung screen and runs only when
            // that screen exists; this handler does not reload the table itself.
            Startbildschirm.Mitarbeiterverwaltung.refreshProvision();
        }
        
    }//GEN-LAST:event_combo_jahrActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csMultiCombobox combo_jahr;
    private javax.swing.JLabel jLabel1;
    private pelbeNia.Steuerelemente.CSScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    /**
     * Table filled by initLohntabelle; tabMouseClicked relies on its columns 9 and 10.
     */
    private javax.swing.JTable tab;
    // End of variables declaration//GEN-END:variables
}
