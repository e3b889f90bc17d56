/*
 * Shows a modal list of the customers whose inf_empf_satznr entry equals a given satznr, under the
 * title "Empfohlene Kunden". The constructor runs one query scoped to the current anwid and gesch,
 * turns the result into a table model through Tablemodels.KundenlisteTableModel, then sets widths
 * and renderers for the five columns and blocks editing. Query failures are only logged, and the
 * table then keeps its placeholder model. The cancel button just disposes the dialog.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;

import javax.swing.table.DefaultTableModel;

public class EmpfehlungslisteDialog extends javax.swing.JDialog
{
    /**
     * Column positions expected in the model built by KundenlisteTableModel; initGridLayout styles
     * the columns by these indexes.
     */
    private static final int COL_KZ = 0;
    private static final int COL_NACHNAME = 1;
    private static final int COL_VORNAME = 2;
    private static final int COL_LBESUCH = 3;
    private static final int COL_BELEGE = 4;

    /**
     * The query runs inside the constructor, so the dialog already holds its data when the caller
     * shows it; pack then resizes it to fit the loaded table.
     */
    public EmpfehlungslisteDialog(javax.swing.JDialog parent, int satznr)
    {
        super(parent, true);

        initComponents();

        this.setLocationRelativeTo(this.getParent());

        themes.Setze_Farben(mainpanel);

        init(satznr);

        this.pack();
    }

    private void init(int satznr)
    {
        try
        {
            // Starts from the info rows that point to satznr and joins each one to its address
            // row. History and receipt heads are left-joined, so customers without receipts still
            // appear, with a null lbesuch and a belege count of 0. Grouping by adr_satznr gives
            // one row per address, ordered by inf_empf_kz and then by latest visit first.
            String sql =    "SELECT pki.inf_empf_kz, pa.*, max(bk_belegdatum) as lbesuch, count(bk_belegnr) as belege " + " " +
                            "FROM personen_kunde_info pki" + " " +
                            "join personen_adressen pa on pki.anwid=pa.anwid and pki.gesch=pa.gesch and pki.inf_kd_satznr=pa.adr_persnr" + " " +
                            "left join personen_historie ph on pa.anwid=ph.anwid and pa.gesch=ph.gesch and pa.adr_persnr=ph.persh_perssatznr" + " " +
                            "left join belegkopf bk on ph.anwid=bk.anwid and ph.gesch=bk.gesch and ph.persh_satznr=bk.bk_h_kunde" + " " +
                            "WHERE pki.anwid=? AND pki.gesch=? AND pki.inf_empf_satznr=? " +
                            "GROUP BY pa.adr_satznr " +
                            "ORDER BY pki.inf_empf_kz, lbesuch DESC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // The three parameters fill the WHERE clause in order; anwid and gesch also appear in
            // every join condition, which keeps all joined tables on the same anwid and gesch.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();

            // The column layout depends on KundenlisteTableModel producing the columns that the
            // COL_ constants point to.
            DefaultTableModel tm = Tablemodels.KundenlisteTableModel(res);
            this.tab.setModel(tm);

            // Styling runs only after the real model is set, because the widths and renderers are
            // applied to columns of the current model.
            this.initGridLayout();
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Column widths are fixed at 40, 200, 200 and 150 for the first four columns, and -1 is passed
     * for the receipt-count column; the first column gets the image renderer with a centred
     * header.
     */
    public void initGridLayout()
    {
        tab.setRowHeight(40);

        CBasis.setTableCell(tab, COL_KZ, 40, new CSImageRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_NACHNAME, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_VORNAME, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_LBESUCH, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_BELEGE, -1, new CSCenterRenderer(), new CSHeaderRenderer(1));

        // grid bearbeiten blockieren
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tab = new javax.swing.JTable();
        panel_oben1 = new javax.swing.JPanel();
        csCircleButton2 = new csCircleButton();
        csCircleButton2.setToolTipText("Abbrechen");
        label_title = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(800, 400));

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setName(""); // NOI18N

        tab.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // Placeholder model, which init replaces with the query result.
        tab.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab.setName("Farbschema"); // NOI18N
        jScrollPane1.setViewportView(tab);

        panel_inhalt.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_oben1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        csCircleButton2.setIconName("ICO_ABBRUCH");
        csCircleButton2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                csCircleButton2MouseClicked(evt);
            }
        });

        label_title.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        label_title.setText("Empfohlene Kunden");

        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_title)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 285, Short.MAX_VALUE)
                .addComponent(csCircleButton2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(csCircleButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(label_title, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben1, java.awt.BorderLayout.NORTH);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancelling only disposes the dialog; nothing is returned to the caller.
     */
    private void csCircleButton2MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_csCircleButton2MouseClicked
    {
        this.dispose();
    }//GEN-LAST:event_csCircleButton2MouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csCircleButton csCircleButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel label_title;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_oben1;
    private javax.swing.JTable tab;
    // End of variables declaration//GEN-END:variables
}
