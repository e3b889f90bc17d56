/*
 * Shows under a receipt, for each tax rate, how much VAT the gross amount contains. init_mwst sums
 * the receipt's positions per rate in SQL, works out the VAT share in Java and adds a two-label
 * row per rate to a two-column grid. setForeground keeps the header and every row in the same
 * colour. Each call clears the old rows first, so the panel can be reused for another receipt.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel listing the VAT contained in a receipt, one row per tax rate, below the receipt total.
 * Each row pairs the rate and its gross amount with the VAT share of that amount.
 */
public class csbonmwst extends javax.swing.JPanel {

    /** Creates new form csbonmwst */
    public csbonmwst() {
        initComponents();
    }

    /**
     * Applies the colour to all labels, also to rows added later by init_mwst.
     */
    @Override
    public void setForeground(Color Foreground) {
        // The super call comes first, so getForeground already returns the new colour for rows
        // that addZeile adds later.
        super.setForeground(Foreground);
        // The superclass constructor can call this before initComponents has created the labels,
        // so the null fields are skipped then.
        if (Foreground != null && zeilen != null) {
            jLabel1.setForeground(Foreground);
            for (java.awt.Component c : zeilen.getComponents()) {
                c.setForeground(Foreground);
            }
        }
    }

    /**
     * Groups the receipt positions by tax rate, as getBelegWert of csbonzahlarten sums them, and
     * shows per rate the VAT contained in the gross value, e.g. 119,00 at 19 % contains 19,00.
     */
    public void init_mwst(int belegNr) {
        // Old rows are removed first so repeated calls do not stack up. If the query fails, the
        // panel stays empty.
        zeilen.removeAll();
        try {
            // Grouping is by the rate value, not by the history record, so two mwst_historie
            // entries with the same rate become one row. Positions of kind 'P' are left out.
            String sql = "SELECT\n" +
                        "	mwst_historie.mwsth_steuersatz,\n" +
                        "	sum(belegposition.bp_wert) AS brutto\n" +
                        "FROM\n" +
                        "	belegposition\n" +
                        "	INNER JOIN mwst_historie\n" +
                        "	 ON belegposition.anwid = mwst_historie.anwid\n" +
                        "	 AND belegposition.gesch = mwst_historie.gesch\n" +
                        "	 AND mwst_historie.mwsth_satznr = belegposition.bp_h_mwst\n" +
                        "WHERE\n" +
                        "	belegposition.anwid = ?\n" +
                        "	AND belegposition.gesch = ?\n" +
                        "	AND belegposition.bp_belegnr = ?\n" +
                        "	AND belegposition.bp_posart <> 'P'\n" +
                        "GROUP BY\n" +
                        "	mwst_historie.mwsth_steuersatz\n" +
                        "ORDER BY\n" +
                        "	mwst_historie.mwsth_steuersatz ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                double satz = rs.getDouble("mwsth_steuersatz");
                double brutto = rs.getDouble("brutto");
                // Gross divided by (100 + rate), times the rate. Example: 50,00 at 19 gives 50 /
                // 119 * 19 = 7.983…, which goes through CSDouble before it is shown. A rate of 0
                // gives 0, and a negative sum gives a negative share.
                double mwst = FormatUtil.CSDouble(brutto / (100 + satz) * satz);
                addZeile("Steuersatz " + FormatUtil.CSWaehrung(satz) + " % von " + FormatUtil.CSWaehrung(brutto), FormatUtil.CSWaehrung(mwst));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The rows change after the panel may already be on screen, so layout and painting are
        // requested again.
        zeilen.revalidate();
        zeilen.repaint();
    }

    /**
     * Each call adds two labels, which fill exactly one row of the two-column grid.
     */
    private void addZeile(String text, String wert) {
        JLabel spalte1 = new JLabel(text);
        JLabel spalte2 = new JLabel(wert);
        spalte1.setHorizontalAlignment(SwingConstants.RIGHT);
        spalte2.setHorizontalAlignment(SwingConstants.RIGHT);
        spalte1.setName("NoColor"); // NOI18N
        spalte2.setName("NoColor"); // NOI18N
        // New labels take the panel's current colour, so rows added after setForeground match the
        // header.
        spalte1.setForeground(getForeground());
        spalte2.setForeground(getForeground());
        zeilen.add(spalte1);
        zeilen.add(spalte2);
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        zeilen = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("NoColor"); // NOI18N
        setLayout(new java.awt.BorderLayout(0, 2));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 10));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("enthaltene MwSt.:");
        jLabel1.setName("NoColor"); // NOI18N
        add(jLabel1, java.awt.BorderLayout.NORTH);

        zeilen.setOpaque(false);
        zeilen.setName("NoColor"); // NOI18N
        // Zero rows means the grid grows with every label pair; there are two columns with an
        // 18-pixel gap between them.
        zeilen.setLayout(new java.awt.GridLayout(0, 2, 18, 2));
        add(zeilen, java.awt.BorderLayout.CENTER);
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel zeilen;
    // End of variables declaration
}
