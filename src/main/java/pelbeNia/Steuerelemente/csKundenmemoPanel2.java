/*
 * Shows a customer's memo entries and lets one be edited, saved and printed. init(PersSatzNr)
 * loads the customer's photo and name, queries the customer's non-cancelled receipt positions that
 * carry a nonzero bp_dl_info, newest first, and fills a five-column table. It then selects the
 * first row. The selection listener reads the row's info id, receipt number and position, looks up
 * the service and customer record numbers, and hands all three to memoeingabe. The save button
 * delegates to memoeingabe, and the print button uses the receipt and info id stored by the last
 * selection, so init must run before either is meaningful.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel laid out as a two-column grid: customer header and buttons on top, memo table and memo
 * editor in the middle, and an on-screen keyboard spanning the bottom.
 */
public class csKundenmemoPanel2 extends javax.swing.JPanel {

      /**
       * BelegNr and Info_ID hold the last selected row and are used by the print button. Both are
       * 0 after init until a row has been selected.
       */
      private int BelegNr;
      /**
       * Info_ID is taken from table column 0 (bp_dl_info) and BelegNr from column 3 (bk_belegnr).
       */
      private int Info_ID;

      public csKundenmemoPanel2() {
            initComponents();
            //
            // Wenn ein Eintrag ausgewählt wird, den Dialog init
            //
            tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                  // Adjusting events are skipped so the editor is initialised once per finished
                  // selection change, and row is -1 when the selection is cleared, in which case
                  // the fields keep their values.
                  public void valueChanged(ListSelectionEvent lse) {
                        if (!lse.getValueIsAdjusting()) {
                              int row = tab.getSelectedRow();
                              if (row >= 0) {
                                    // The view column indexes equal the model indexes because
                                    // reordering is disabled and no sorter is set: 0 is
                                    // bp_dl_info, 3 is bk_belegnr and 4 is bp_pos. The cells hold
                                    // Integers from getInt, which gives 0 for SQL NULL, so
                                    // toString never meets null.
                                    Info_ID = Integer.parseInt(tab.getValueAt(row, 0).toString());
                                    BelegNr = Integer.parseInt(tab.getValueAt(row, 3).toString());
                                    int pos = Integer.parseInt(tab.getValueAt(row, 4).toString());
                                    // The receipt number and position identify the service line,
                                    // and the receipt alone identifies the customer, so the editor
                                    // gets record numbers resolved from the row rather than the
                                    // PersSatzNr passed to init.
                                    int dlSatznr = dl_data.getDLSatznrFromPos(BelegNr, pos);
                                    int persSatznr = kunden_data.getSatzNrFromBeleg(BelegNr);
                                    // The query excludes bp_dl_info 0, so rows loaded by init pass
                                    // this check. Both lookups above still run before it.
                                    if (Info_ID != 0) {
                                          memoeingabe.initEingabe(Info_ID, persSatznr, dlSatznr);
                                    }
                              }
                        }
                  }
            });

            // Fixed column order keeps the hard-coded indexes in the listener and in grid_aufbau
            // valid.
            tab.getTableHeader().setReorderingAllowed(false);
      }

      /**
       * Initialisiert den Dialog mit den Memos des Kunden.
       * @param PersSatzNr Satznummer des Kunden
       */
      public void init(int PersSatzNr) {
            // The listener uses this PersSatzNr only to fill the header. The memo editor receives
            // the customer number looked up from the selected receipt.
            kundenfoto.initKunde(PersSatzNr);
            kundenname.setText(kunden_data.getKundenStringFromSatzNr(PersSatzNr, false));
            // Tabelle befüllen
            String sql = "SELECT\n"
            + "	belegkopf.bk_belegnr,\n"
            + "	belegkopf.bk_belegdatum,\n"
            + "	belegposition.bp_dl_info,\n"
            + "	belegposition.bp_pos,\n"
            + "	personen_historie.persh_perssatznr,\n"
            + "	belegposition.bp_buchungstext\n"
            + "FROM\n"
            + "	belegposition\n"
            + "	INNER JOIN belegkopf\n"
            + "	 ON belegposition.anwid = belegkopf.anwid\n"
            + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
            + "	 AND belegposition.gesch = belegkopf.gesch\n"
            + "	INNER JOIN personen_historie\n"
            + "	 ON belegkopf.anwid = personen_historie.anwid\n"
            + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
            + "	 AND personen_historie.gesch = belegkopf.gesch\n"
            + "WHERE\n"
            + "	belegkopf.anwid = " + Integer.toString(CBasis.anwid) + "\n"
            + "	AND belegkopf.gesch = " + Integer.toString(CBasis.gesch) + "\n"
            + "	AND personen_historie.persh_perssatznr = " + Integer.toString(PersSatzNr) + "\n"
            + "	AND belegposition.bp_dl_info <> 0\n"
            + "	AND belegkopf.bk_storniert = false\n"
            + "ORDER BY\n"
            + "	belegkopf.bk_belegdatum DESC";

            // The query restricts rows to the current anwid and gesch from CBasis. It reaches the
            // customer through personen_historie, where bk_h_kunde matches a history record whose
            // persh_perssatznr is the customer. It keeps only positions with a memo id on
            // non-cancelled receipts, newest receipt date first.
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // Reset before the new model so that an empty result leaves print with 0 values.
            // Otherwise selecting row 0 below refills both fields through the listener.
            BelegNr = 0;
            Info_ID = 0;
            try {
                  // setModel rebuilds the table's columns from the new model, which drops earlier
                  // widths and renderers. For that reason grid_aufbau runs after it, and not only
                  // once in the constructor.
                  tab.setModel(MemoTableModel(rs));
                  if (tab.getRowCount() > 0) {
                        // Selecting row 0, the most recent receipt, fires the listener, so the
                        // editor opens on that memo without a click.
                        tab.setRowSelectionInterval(0, 0);
                  }
            } catch (SQLException ex) {
                  // On a read error the table keeps its previous model and grid_aufbau still runs.
                  Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
      }

      /**
       * Erzeugt das Tabellenmodell aus dem Recordset und schließt es danach.
       * @param rs Recordset mit den Belegpositionen
       * @return Tabellenmodell mit den Memos
       * @throws SQLException bei Lesefehlern im Recordset
       */
      private DefaultTableModel MemoTableModel(ResultSet rs) throws SQLException {
            // The column order here is the contract for the indexes read by the selection listener
            // and set in grid_aufbau. Raw Vectors are what the DefaultTableModel(Vector, Vector)
            // constructor takes.
            Vector header = new Vector();
            header.add("SatzNr");
            header.add("Datum");
            header.add("Leistung");
            header.add("Belegnr");
            header.add("Pos");
            Vector data = new Vector();
            while (rs.next()) {
                  Vector zeile = new Vector();
                  // getInt returns 0 for SQL NULL, so the numeric columns always hold an Integer.
                  zeile.add(rs.getInt("bp_dl_info"));
                  // The date is stored as a formatted String, so the column holds text and not a
                  // Date.
                  zeile.add(DateUtil.Date2String(rs.getDate("bk_belegdatum")));
                  zeile.add(rs.getString("bp_buchungstext"));
                  zeile.add(rs.getInt("bk_belegnr"));
                  zeile.add(rs.getInt("bp_pos"));
                  data.add(zeile);
            }
            // The model owns its own row vectors, so the recordset is no longer needed once every
            // row is copied.
            MySQLConnection.CloseRecordset(rs);
            // DefaultTableModel reports every cell as editable, which grid_aufbau counters by
            // removing the editors.
            DefaultTableModel model = new DefaultTableModel(data, header);
            return model;
      }

      /**
       * Row height 60 and a 40-pixel header suit the 24-point bold table font set in
       * initComponents.
       */
      private void grid_aufbau() {
            tab.setRowHeight(60);
            tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
            // Spalten SatzNr und Belegnr werden mit Breite 0 ausgeblendet
            CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 1, 150, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 4, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
            //
            // Editieren nicht zulassen
            //
            for (int c = 0; c < tab.getColumnCount(); c++) {
                  Class<?> col_class = tab.getColumnClass(c);
                  tab.setDefaultEditor(col_class, null);
            }
            // Revalidate so the new row height and header size take effect in the scroll pane.
            tab.revalidate();
      }

      /**
       * This method is called from within the constructor to initialize the form.
       */
      @SuppressWarnings("unchecked")
      // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
      private void initComponents() {

            // Column 0 (850) absorbs extra width and column 1 (600) stays fixed. Rows 116 and 427
            // are fixed, and the third row, holding the keyboard, takes all remaining height.
            GridBagLayout gridBagLayout = new GridBagLayout();
            gridBagLayout.columnWidths = new int[]{850, 600};
            gridBagLayout.rowHeights = new int[]{116, 427, 0};
            gridBagLayout.columnWeights = new double[]{1.0, 0.0};
            gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0};
            setLayout(gridBagLayout);

            jPanel2 = new javax.swing.JPanel();
            button_speichern = new csCircleButton();
            button_drucken = new csCircleButton();

            jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

            button_speichern.setIconName("ico_speichern");
            // Save runs on a mouse click on the round button and does not use an action event.
            button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
                  public void mouseClicked(java.awt.event.MouseEvent evt) {
                        button_speichernMouseClicked(evt);
                  }
            });

            button_drucken.setIconName("ico_drucken");
            button_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
                  public void mouseClicked(java.awt.event.MouseEvent evt) {
                        button_druckenMouseClicked(evt);
                  }
            });

            jPanel3 = new javax.swing.JPanel();
            kundenname = new javax.swing.JLabel();
            kundenfoto = new csThumbnail();

            jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

            kundenname.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
            // This text only shows until init replaces it with the customer string.
            kundenname.setText("Frau Ingelore Mustermann");

            javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(kundenfoto, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(kundenname, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
            );
            jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(kundenfoto, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(kundenname, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            GridBagConstraints gbc_jPanel3 = new GridBagConstraints();
            gbc_jPanel3.fill = GridBagConstraints.BOTH;
            gbc_jPanel3.insets = new Insets(0, 0, 5, 5);
            gbc_jPanel3.gridx = 0;
            gbc_jPanel3.gridy = 0;
            add(jPanel3, gbc_jPanel3);

            javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
            jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap(442, Short.MAX_VALUE)
                    .addComponent(button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
            );
            jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(17, 17, 17)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(27, Short.MAX_VALUE))
            );

            jPanel2.setLayout(jPanel2Layout);

            GridBagConstraints gbc_jPanel2 = new GridBagConstraints();
            gbc_jPanel2.fill = GridBagConstraints.BOTH;
            gbc_jPanel2.insets = new Insets(0, 0, 5, 0);
            gbc_jPanel2.gridx = 1;
            gbc_jPanel2.gridy = 0;
            add(jPanel2, gbc_jPanel2);

            jScrollPane1 = new CSScrollPane();
            tab = new javax.swing.JTable();

            jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

            tab.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
            // A placeholder four-column model that init replaces with the five-column memo model.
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
            // Single selection guarantees the listener reads exactly one row.
            tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            jScrollPane1.setViewportView(tab);

            GridBagConstraints gbc_jScrollPane1 = new GridBagConstraints();
            gbc_jScrollPane1.fill = GridBagConstraints.BOTH;
            gbc_jScrollPane1.insets = new Insets(0, 0, 5, 5);
            gbc_jScrollPane1.gridx = 0;
            gbc_jScrollPane1.gridy = 1;
            add(jScrollPane1, gbc_jScrollPane1);

            memoeingabe = new csInformationseingabe2();

            memoeingabe.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

            GridBagConstraints gbc_memoeingabe = new GridBagConstraints();
            gbc_memoeingabe.insets = new Insets(0, 0, 5, 0);
            gbc_memoeingabe.fill = GridBagConstraints.BOTH;
            gbc_memoeingabe.gridx = 1;
            gbc_memoeingabe.gridy = 1;
            add(memoeingabe, gbc_memoeingabe);

            // The field has the same name as its class. In a new expression the name resolves to
            // the class, while elsewhere in this class it refers to the field.
            csKeyboardTablet = new csKeyboardTablet();
            GridBagConstraints gbc_csKeyboardTablet = new GridBagConstraints();
            gbc_csKeyboardTablet.gridwidth = 2;
            gbc_csKeyboardTablet.insets = new Insets(0, 0, 0, 5);
            gbc_csKeyboardTablet.fill = GridBagConstraints.BOTH;
            gbc_csKeyboardTablet.gridx = 0;
            gbc_csKeyboardTablet.gridy = 2;
            add(csKeyboardTablet, gbc_csKeyboardTablet);
      }// </editor-fold>//GEN-END:initComponents

      private void button_speichernMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseClicked
            speichern(true);
      }//GEN-LAST:event_button_speichernMouseClicked

      /**
       * Returns whatever memoeingabe.speicherInformationen reports, passing chckInput through
       * unchanged. The button passes true and ignores the result.
       */
      public boolean speichern(boolean chckInput) {
            return memoeingabe.speicherInformationen(chckInput);
      }

      private void button_druckenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_druckenMouseClicked
            // Prints for the last selected row. Before any row has been selected, or after init
            // finds no rows, both values are 0.
            CKassenUtil.InfoDruck(BelegNr, Info_ID);
      }//GEN-LAST:event_button_druckenMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csCircleButton button_drucken;
    private csCircleButton button_speichern;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private CSScrollPane jScrollPane1;
    private csThumbnail kundenfoto;
    private javax.swing.JLabel kundenname;
    /**
     * The memo editor fed by the table selection. It does the saving, and this panel only forwards
     * to it.
     */
    private csInformationseingabe2 memoeingabe;
    /**
     * The memo table, whose model is replaced on each init call.
     */
    private javax.swing.JTable tab;
    private csKeyboardTablet csKeyboardTablet;
    // End of variables declaration//GEN-END:variables
}
