/*
 * Shows the positions of one document as a read-only table, with the total to pay, a VAT list
 * component and a payments component below it. Aufbau_Bon is the entry point. It stores the
 * number, reads the positions joined with person numbers from the history tables, and installs a
 * model built by Tablemodels.CSBonTableModel. It then calls Aufbau_Grid, Aufbau_BelegSumme and
 * bonzahlarten.init_zahlarten in that order. Aufbau_Grid sets widths and renderers by column
 * position, so it works only after a model with at least fourteen columns is in place.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSBonRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Bon_Grid, Zahlbetrag, bonzahlarten and mwstlist are public fields, so other classes can reach
 * these components directly.
 */
public class csBelegPositionen extends javax.swing.JPanel
{
    /**
     * Number of the document last passed to Aufbau_Bon. It stays 0 until then.
     */
    private int BelegNr;

    /** Creates new form Belegpositionen */
    public csBelegPositionen()
    {
        // initComponents must run first because it creates bonscroll and Bon_Grid, which the next
        // two lines use.
        initComponents();
        // Makes the empty area below the last row white, like the table.
        bonscroll.getViewport().setBackground(Color.WHITE);
        // Stops users dragging columns into another order; Aufbau_Grid addresses columns by their
        // position.
        Bon_Grid.getTableHeader().setReorderingAllowed(false);
    }

    public void setBelegNr(int BelegNr)
    {
        this.BelegNr = BelegNr;
    }

    public int getBelegNr()
    {
        return this.BelegNr;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        // Builds the tree: panel_erfassung_bon holds jPanel2 (scroll pane with the table) in the
        // center and jPanel1 (total, VAT list, payments) at the bottom.
        panel_erfassung_bon = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        bonscroll = new CSScrollPane();
        Bon_Grid = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        mwstlist = new csbonmwst();
        bonzahlarten = new csbonzahlarten();
        jLabel10 = new javax.swing.JLabel();
        Zahlbetrag = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("NoColor"); // NOI18N
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        panel_erfassung_bon.setBackground(new java.awt.Color(255, 255, 255));
        panel_erfassung_bon.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panel_erfassung_bon.setName("NoColor"); // NOI18N
        panel_erfassung_bon.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setName("NoColor"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        bonscroll.setBackground(new java.awt.Color(255, 255, 255));
        bonscroll.setBorder(null);
        // With no horizontal scroll bar, all columns must share the visible width; the fixed-width
        // columns set in Aufbau_Grid leave the rest to column 0.
        bonscroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        bonscroll.setName("NoColor"); // NOI18N

        // The model has no columns until Aufbau_Bon replaces it, so calling Aufbau_Grid before
        // that fails on getColumn.
        Bon_Grid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {

            },
            new String []
            {

            }
        ));
        Bon_Grid.setName("NoColor, Whitebon"); // NOI18N
        Bon_Grid.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Bon_Grid.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                Bon_GridMouseClicked(evt);
            }

        });
        bonscroll.setViewportView(Bon_Grid);

        jPanel2.add(bonscroll, java.awt.BorderLayout.CENTER);

        panel_erfassung_bon.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setName("NoColor"); // NOI18N

        mwstlist.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));

        bonzahlarten.setBorder(null);

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Gesamtbetrag Zuzahlen:");
        jLabel10.setName("NoColor"); // NOI18N

        Zahlbetrag.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        Zahlbetrag.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Aufbau_BelegSumme overwrites this text with the formatted sum.
        Zahlbetrag.setText("500,00");
        Zahlbetrag.setName("NoColor"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the label sits on the left and the stretchable gap pushes Zahlbetrag,
        // fixed at 230 px, to the right. mwstlist and bonzahlarten span the full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel10)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(Zahlbetrag, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE))
            .addComponent(mwstlist, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(bonzahlarten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap()))
        );
        // Vertically, the total row comes first, then mwstlist and bonzahlarten at their preferred
        // heights; extra space collects at the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 184, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(Zahlbetrag)
            .addComponent(jLabel10))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(mwstlist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(bonzahlarten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        panel_erfassung_bon.add(jPanel1, java.awt.BorderLayout.SOUTH);

        add(panel_erfassung_bon, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void Bon_GridMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_Bon_GridMouseClicked
    {//GEN-HEADEREND:event_Bon_GridMouseClicked
    }//GEN-LAST:event_Bon_GridMouseClicked

    public void Aufbau_Grid()
    {
        // A fixed row height of 20 px for every row.
        Bon_Grid.setRowHeight(20);

        //Spaltenbreite Bezeichnung / AMA / LMA / Anzahl / Einzelpreis / Gesamtpreis
        Bon_Grid.getColumnModel().getColumn(1).setMinWidth(40);
        // Equal min and max widths pin column 1 at 40 px. The same is done for column 2 (40 px),
        // column 3 (50), columns 4 and 5 (70) and column 6 (5).
        Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(40);

        Bon_Grid.getColumnModel().getColumn(2).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(40);

        Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);
        Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);

        Bon_Grid.getColumnModel().getColumn(4).setMinWidth(70);
        Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(70);

        Bon_Grid.getColumnModel().getColumn(5).setMinWidth(70);
        Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(70);

        Bon_Grid.getColumnModel().getColumn(6).setMinWidth(5);
        Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(5);

        //Felder für die Sortierung
        Bon_Grid.getColumnModel().getColumn(7).setMinWidth(0);
        // Width 0 hides columns 7 and 8 from view while their values stay in the model.
        Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSBonRenderer(2));

        //Bon Record
        Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);
        // Columns 9 to 13 are hidden the same way; they get no cell or header renderer of their
        // own.
        Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);

        // The int passed to CSBonRenderer differs by column group: 2 for columns 0, 7 and 8, 0 for
        // columns 1 and 2, and 1 for columns 3 to 6.
        Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSBonRenderer(1));

        //Umstellen der Grundrenderer
        Bon_Grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(true, 0));
        // Header renderers are set only for columns 0 to 8; the hidden columns 9 to 13 keep the
        // table's default header.
        Bon_Grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        //Spalte MwSt
        Bon_Grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        //Bon Record Bereich
        Bon_Grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(true));

        bonzahlarten.setVisible(true);

        //Keine Ändern der Inhalte im Bon-Grid
        for (int c = 0; c < Bon_Grid.getColumnCount(); c++)
        {
            // The loop removes the editor registered for each column's class; a class shared by
            // several columns is simply removed again.
            Class<?> col_class = Bon_Grid.getColumnClass(c);
            Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        // Lays the table out again after the width changes.
        Bon_Grid.revalidate();
        // Selects the last row. The guard skips an empty table, where the index would be -1.
        if (Bon_Grid.getRowCount() > 0)
            TableUtil.setSelectedRow(Bon_Grid, Bon_Grid.getRowCount() - 1);
    }

    public void Aufbau_Bon(int BelegNr)
    {
        setBelegNr(BelegNr);
        // belegposition is the right side of the RIGHT OUTER JOIN, so each matching position is
        // kept even without a matching history row. The LEFT joins then leave AMA or LMA null when
        // no person is found. Rows sharing a bp_pos stay together, sorted by bp_paketnr and then
        // bp_posart.
        String sql = "SELECT\n" +
                "\tbelegposition.bp_buchungstext AS Bezeichnung,\n" +
                "\tama_personen.pers_nr AS AMA,\n" +
                "\tlma_personen.pers_nr AS LMA,\n" +
                "\tbelegposition.bp_anzahl AS Anz,\n" +
                "\tbelegposition.bp_epreis AS Preis,\n" +
                "\tbelegposition.bp_wert AS Gesamt,\n" +
                "\tbelegposition.bp_art AS Art,\n" +
                "\tbelegposition.bp_posart AS PosArt,\n" +
                "\tbelegposition.bp_pos AS Pos,\n" +
                "\tbelegposition.bp_paketnr AS PaketNr,\n" +
                "\tbelegposition.bp_dl_info AS DLInfo\n" +
                "FROM\n" +
                "\tpersonen_historie ama_historie\n" +
                "\tRIGHT OUTER JOIN belegposition\n" +
                "\t ON ama_historie.anwid = belegposition.anwid\n" +
                "\t  AND ama_historie.gesch = belegposition.gesch\n" +
                "\t  AND ama_historie.persh_satznr = belegposition.bp_h_ama\n" +
                "\tLEFT OUTER JOIN personen ama_personen\n" +
                "\t ON ama_historie.persh_perssatznr = ama_personen.pers_satznr\n" +
                "\t  AND ama_personen.anwid = ama_historie.anwid\n" +
                "\t  AND ama_personen.gesch = ama_historie.gesch\n" +
                "\tLEFT OUTER JOIN personen_historie lma_historie\n" +
                "\t ON belegposition.anwid = lma_historie.anwid\n" +
                "\t  AND lma_historie.gesch = belegposition.gesch\n" +
                "\t  AND lma_historie.persh_satznr = belegposition.bp_h_lma\n" +
                "\tLEFT OUTER JOIN personen lma_personen\n" +
                "\t ON lma_historie.anwid = lma_personen.anwid\n" +
                "\t  AND lma_personen.gesch = lma_historie.gesch\n" +
                "\t  AND lma_personen.pers_satznr = lma_historie.persh_perssatznr\n" +
                "WHERE\n" +
                "\tbelegposition.anwid = " + CBasis.anwid + "\n" +
                "\tAND belegposition.gesch = " + CBasis.gesch + "\n" +
                "\tAND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
                "ORDER BY\n" +
                "\tbelegposition.bp_pos ASC,\n" +
                "\tbelegposition.bp_paketnr ASC,\n" +
                "\tbelegposition.bp_posart ASC";

        ResultSet bon_tab = MySQLConnection.GetRecordset(sql);
        try
        {
            // If building the model throws, the previous model stays in place and the steps below
            // still run against it.
            Bon_Grid.setModel(Tablemodels.CSBonTableModel(bon_tab));
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The grid setup needs the new model; the sum and the payment methods are each loaded
        // again by BelegNr.
        Aufbau_Grid();
        Aufbau_BelegSumme(BelegNr);
        bonzahlarten.init_zahlarten(BelegNr);
    }

    /**
     * Sums bp_wert over the document's positions, excluding bp_posart 'P'. Rows whose bp_posart is
     * NULL also drop out, because NULL <> 'P' is not true in SQL. Example: values 10.00 and 5.50
     * plus a 'P' row of 3.00 give 15.50.
     */
    public void Aufbau_BelegSumme(int BelegNr)
    {
        double Belegsumme = 0d;
        try
        {
            String sql = "SELECT\n" +
                    "\tsum(belegposition.bp_wert) AS Summe\n" +
                    "FROM\n" +
                    "\tbelegposition\n" +
                    "WHERE\n" +
                    "\tbelegposition.anwid = " + CBasis.anwid + "\n" +
                    "\tAND belegposition.gesch = " + CBasis.gesch + "\n" +
                    "\tAND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
                    "\tAND belegposition.bp_posart <> 'P'";

            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // An aggregate without GROUP BY returns exactly one row. With no matching positions
            // SUM is NULL, which getDouble reads as 0, so the label shows zero.
            while (rs.next())
            {
                Belegsumme = rs.getDouble("Summe");
            }
            MySQLConnection.CloseRecordset(rs);
            // On an SQLException before this point, the label and mwstlist keep their earlier
            // contents.
            Zahlbetrag.setText(FormatUtil.CSWaehrung(Belegsumme));
            mwstlist.init_mwst(BelegNr);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    public javax.swing.JTable Bon_Grid;
    public javax.swing.JLabel Zahlbetrag;
    private pelbeNia.Steuerelemente.CSScrollPane bonscroll;
    public csbonzahlarten bonzahlarten;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    public csbonmwst mwstlist;
    private javax.swing.JPanel panel_erfassung_bon;
    // End of variables declaration
}
