/*
 * Shows the payments recorded for one receipt in a Swing panel: up to five payment rows with name
 * and amount, then the sum paid, the remainder still owed and the amount to refund. init_zahlarten
 * does the work. It hides the old rows, reads the receipt's payments from the database and fills
 * slots in payment order. It then asks getBelegWert for the receipt total and derives Restwert as
 * total minus payments. getBelegWert reports a failed query only through the belegWertFehler
 * field, which init_zahlarten reads right after the call, so the two must run in that order on the
 * same instance. Callers read the outcome afterwards through getRestwert,
 * getRueckerstattungsbetrag and isMaxZahlarten.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Labels come in two columns: spalte1_n holds a caption and spalte2_n the amount beside it. Rows 1
 * to 5 are payment slots, row 6 is the sum paid, row 7 the remainder and row 8 the refund, with
 * jLabel1 as the heading above them all.
 */
public class csbonzahlarten extends javax.swing.JPanel {

    /**
     * Remainder of the receipt total minus all payments, as set by the last init_zahlarten; 0 when
     * that call failed. A negative value is an amount to refund.
     */
    private double Restwert;
    /**
     * Becomes true only after initComponents has created the labels; setForeground checks it so
     * that calls arriving earlier do no work.
     */
    private boolean isInit = false;
    /**
     * Error flag written by getBelegWert: cleared at the start of each call and set when its query
     * throws. init_zahlarten reads it directly after calling getBelegWert to tell a failed total
     * from a real zero.
     */
    private boolean belegWertFehler = false;
    /** Creates new form csbonzahlarten */
    public csbonzahlarten() {
        // The labels must exist before isInit is raised, or a setForeground call could reach null
        // fields.
        initComponents();
        isInit = true;
        // Only the five payment rows start hidden; the three total rows stay visible and show
        // their form-editor text until the first init_zahlarten.
        spalte1_1.setVisible(false);
        spalte2_1.setVisible(false);
        spalte1_2.setVisible(false);
        spalte2_2.setVisible(false);
        spalte1_3.setVisible(false);
        spalte2_3.setVisible(false);
        spalte1_4.setVisible(false);
        spalte2_4.setVisible(false);
        spalte1_5.setVisible(false);
        spalte2_5.setVisible(false);
    }
    /**
     * Passes a colour on to every label instead of recolouring the panel; super.setForeground is
     * not called, so the panel's own foreground property keeps its value.
     */
    @Override
    public void setForeground(java.awt.Color Foreground){
        // While isInit is false, as when the JPanel super constructor installs look-and-feel
        // colours before the labels exist, the call is ignored.
        if (isInit == true){
            // A null colour leaves each label with the colour it already has.
            if (Foreground != null){
                spalte1_1.setForeground(Foreground);
                spalte2_1.setForeground(Foreground);
                spalte1_2.setForeground(Foreground);
                spalte2_2.setForeground(Foreground);
                spalte1_3.setForeground(Foreground);
                spalte2_3.setForeground(Foreground);
                spalte1_4.setForeground(Foreground);
                spalte2_4.setForeground(Foreground);
                spalte1_5.setForeground(Foreground);
                spalte2_5.setForeground(Foreground);
                spalte1_6.setForeground(Foreground);
                spalte2_6.setForeground(Foreground);
                spalte1_7.setForeground(Foreground);
                spalte2_7.setForeground(Foreground);
                spalte1_8.setForeground(Foreground);
                spalte2_8.setForeground(Foreground);
                jLabel1.setForeground(Foreground);
            }
        }
    }
    public double getRestwert(){
        return Restwert;
    }
    /**
     * True only when the last init_zahlarten filled the fifth payment slot, so it holds for five
     * or more payments and is false after reset or before the first load. A sixth or later payment
     * still counts towards the sum paid but gets no row.
     */
    public boolean isMaxZahlarten(){
        return spalte2_5.isVisible();
    }
    //Belegsumme ermitteln
    public double getBelegWert(int belegNr){
        // The result stays 0 when the receipt has no matching positions, because SUM then yields
        // SQL NULL and ResultSet.getDouble maps NULL to 0.
        double Belegsumme = 0;
        // Cleared on every call so the flag only ever describes this query.
        belegWertFehler = false;
        try {
            // Adds the value of every position of the receipt except those whose bp_posart is 'P',
            // limited to the anwid and gesch taken from CBasis.
            String sql = "SELECT\n" +
                        "	sum(belegposition.bp_wert) AS Summe\n" +
                        "FROM\n" +
                        "	belegposition\n" +
                        "WHERE\n" +
                        "	belegposition.anwid = ?\n" +
                        "	AND belegposition.gesch = ?\n" +
                        "	AND belegposition.bp_belegnr = ?\n" +
                        "	AND belegposition.bp_posart <> 'P'";
            // Parameters 1 to 3 are bound in the same order and from the same sources as in
            // init_zahlarten, so both queries look at the same receipt.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, belegNr);
            ResultSet rs = ps.executeQuery();
            // An aggregate without GROUP BY returns exactly one row, so this loop runs once.
            while (rs.next()){
                Belegsumme = rs.getDouble("Summe");
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex){
            // On failure the flag is raised and the sum returned is whatever was read before the
            // exception, normally 0; callers have to check belegWertFehler rather than the return
            // value.
            belegWertFehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Belegsumme;
    }
    //Alle Zahlarten werden rückgesetzt und unsichtbar gemacht
    public void reset(){
        // Only visibility changes: the old texts stay in the hidden labels, and the three total
        // rows, Restwert and the error flag are left as they were, which is why init_zahlarten
        // clears those itself.
        spalte1_1.setVisible(false);
        spalte2_1.setVisible(false);
        spalte1_2.setVisible(false);
        spalte2_2.setVisible(false);
        spalte1_3.setVisible(false);
        spalte2_3.setVisible(false);
        spalte1_4.setVisible(false);
        spalte2_4.setVisible(false);
        spalte1_5.setVisible(false);
        spalte2_5.setVisible(false);
    }
    //Zeigt bis zu fünf Zahlarten des Belegs sowie Summe, Restbetrag und Rückerstattungsbetrag an
    public void init_zahlarten(int belegNr){
        try {
            // The payment rows are hidden and Restwert and the three total rows cleared before
            // querying, so nothing of a previous receipt stays when the new one has fewer payments
            // or a query throws.
            reset();
            Restwert = 0;
            spalte2_6.setText("");
            spalte2_7.setText("");
            spalte2_8.setText("");
            // Reads each payment of the receipt whose bz_art is 'Zahlart', joined to its
            // zahlarten_historie entry by zah_satznr with the same anwid and gesch, leaving out
            // entries with zah_art 3, in ascending bz_pos order so slot numbers follow that
            // position.
            String sql = "SELECT\n" +
                        "	zahlarten_historie.zah_bezeichnung,\n" +
                        "	belegzahlung.bz_h_zahlart,\n" +
                        "	belegzahlung.bz_betrag\n" +
                        "FROM\n" +
                        "	zahlarten_historie\n" +
                        "	INNER JOIN belegzahlung\n" +
                        "	 ON zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n" +
                        "	 AND belegzahlung.gesch = zahlarten_historie.gesch\n" +
                        "	 AND belegzahlung.anwid = zahlarten_historie.anwid\n" +
                        "WHERE\n" +
                        "	belegzahlung.anwid = ?\n" +
                        "	AND belegzahlung.gesch = ?\n" +
                        "	AND belegzahlung.bz_belegnr = ?\n" +
                        "	AND belegzahlung.bz_art = 'Zahlart'\n" +
                        "	AND zahlarten_historie.zah_art <> 3\n" +
                        "ORDER BY\n" +
                        "	belegzahlung.bz_pos ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, belegNr);
            ResultSet rs = ps.executeQuery();
            // gesamtZahlung sums every returned row, including those beyond the fifth slot; i is
            // the 1-based slot of the current row.
            double gesamtZahlung = 0;
            int i = 0;
            while (rs.next()){
                i++;
                String bezeichnung = rs.getString("zah_bezeichnung");
                double betrag = rs.getDouble("bz_betrag");
                // Each partial sum passes through CSDouble as it grows: with payments 20.00 and
                // 30.00 it goes 0, 20.00, 50.00, and that final value feeds both the sum row and
                // Restwert.
                gesamtZahlung = FormatUtil.CSDouble(gesamtZahlung + betrag);
                // Slot i gets the payment's name and formatted amount and is made visible; for i
                // above 5 no case matches and the row is only counted.
                switch (i){
                    case 1:
                        spalte1_1.setText(bezeichnung);
                        spalte2_1.setText(FormatUtil.CSWaehrung(betrag));
                        spalte1_1.setVisible(true);
                        spalte2_1.setVisible(true);
                        break;
                    case 2:
                        spalte1_2.setText(bezeichnung);
                        spalte2_2.setText(FormatUtil.CSWaehrung(betrag));
                        spalte1_2.setVisible(true);
                        spalte2_2.setVisible(true);
                        break;
                    case 3:
                        spalte1_3.setText(bezeichnung);
                        spalte2_3.setText(FormatUtil.CSWaehrung(betrag));
                        spalte1_3.setVisible(true);
                        spalte2_3.setVisible(true);
                        break;
                    case 4:
                        spalte1_4.setText(bezeichnung);
                        spalte2_4.setText(FormatUtil.CSWaehrung(betrag));
                        spalte1_4.setVisible(true);
                        spalte2_4.setVisible(true);
                        break;
                    case 5:
                        spalte1_5.setText(bezeichnung);
                        spalte2_5.setText(FormatUtil.CSWaehrung(betrag));
                        spalte1_5.setVisible(true);
                        spalte2_5.setVisible(true);
                        break;
                }
            }
            // The receipt total is queried again here, so a change to the positions between the
            // two queries is reflected in the remainder. If getBelegWert fails, Restwert and the
            // three total rows stay cleared.
            double belegWert = getBelegWert(belegNr);
            // The open result set is closed before leaving early, since this return skips the
            // close further down.
            if (belegWertFehler){
                MySQLConnection.CloseRecordset(rs);
                return;
            }
            // Worked cases: a total of 50.00 with one payment of 20.00 leaves 30.00 owed; a total
            // of 50.00 with payments of 20.00 and 40.00 gives -10.00, an amount to refund.
            Restwert = FormatUtil.CSDouble(belegWert - gesamtZahlung);
            spalte2_6.setText(FormatUtil.CSWaehrung(gesamtZahlung));
            // Only a positive Restwert counts as still owed; zero and negative values take the
            // else branch, so for an exact payment both the remainder and refund rows show 0.
            if (Restwert > 0){
                spalte2_7.setText(FormatUtil.CSWaehrung(Restwert));
                spalte2_8.setText(FormatUtil.CSWaehrung(0.0));
            }
            else{
                spalte2_7.setText(FormatUtil.CSWaehrung(0.0));
                // The refund row is given Restwert itself, sign included, and
                // getRueckerstattungsbetrag later reads this text back.
                spalte2_8.setText(FormatUtil.CSWaehrung(Restwert));
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex){
            // The exception is logged and not rethrown, so init_zahlarten returns normally to its
            // caller either way.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    /**
     * The inner CSDouble turns the label's text into a number and the outer one is applied to that
     * number. The refund row is written from Restwert only when it is zero or below, so an
     * overpayment comes back with the sign Restwert had.
     */
    public double getRueckerstattungsbetrag(){
        // This value is read back from the refund label's text rather than recomputed, so it only
        // reflects the last init_zahlarten call, and is 0 when that call failed. Before the first
        // call, the label still holds its form-editor text.
        return FormatUtil.CSDouble(FormatUtil.CSDouble(spalte2_8.getText()));
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The labels are all created first and configured afterwards, so the layout below can
        // refer to every one of them.
        jLabel1 = new javax.swing.JLabel();
        spalte1_1 = new javax.swing.JLabel();
        spalte2_1 = new javax.swing.JLabel();
        spalte1_2 = new javax.swing.JLabel();
        spalte2_2 = new javax.swing.JLabel();
        spalte2_3 = new javax.swing.JLabel();
        spalte1_3 = new javax.swing.JLabel();
        spalte2_4 = new javax.swing.JLabel();
        spalte1_4 = new javax.swing.JLabel();
        spalte1_5 = new javax.swing.JLabel();
        spalte2_5 = new javax.swing.JLabel();
        spalte1_6 = new javax.swing.JLabel();
        spalte2_6 = new javax.swing.JLabel();
        spalte1_7 = new javax.swing.JLabel();
        spalte2_7 = new javax.swing.JLabel();
        spalte1_8 = new javax.swing.JLabel();
        spalte2_8 = new javax.swing.JLabel();

        // A white background and a black line border frame the panel; the name NoColor set here is
        // also given to every label below.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMaximumSize(null);
        setName("NoColor"); // NOI18N
        // Mouse clicks on the panel are routed to formMouseClicked.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        // Font style 1 is Font.BOLD, so the heading and the three total rows are bold at 12 points
        // while the payment rows keep the default font.
        jLabel1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Zahlung per:");
        jLabel1.setName("NoColor"); // NOI18N

        // Captions and amounts given here are only editor placeholders; rows 1 to 5 are hidden by
        // the constructor and get real text from init_zahlarten.
        spalte1_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_1.setText("EC-Cash");
        spalte1_1.setName("NoColor"); // NOI18N

        spalte2_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_1.setText("17,50");
        spalte2_1.setName("NoColor"); // NOI18N

        spalte1_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_2.setText("Barzahlung");
        spalte1_2.setName("NoColor"); // NOI18N

        spalte2_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_2.setText("17,50");
        spalte2_2.setName("NoColor"); // NOI18N

        spalte2_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_3.setText("17,50");
        spalte2_3.setName("NoColor"); // NOI18N

        spalte1_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_3.setText("Steuersatz 19,00 %");
        spalte1_3.setName("NoColor"); // NOI18N

        spalte2_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_4.setText("17,50");
        spalte2_4.setName("NoColor"); // NOI18N

        spalte1_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_4.setText("Steuersatz 19,00 %");
        spalte1_4.setName("NoColor"); // NOI18N

        spalte1_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_5.setText("Steuersatz 19,00 %");
        spalte1_5.setName("NoColor"); // NOI18N

        spalte2_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_5.setText("17,50");
        spalte2_5.setName("NoColor"); // NOI18N

        // The total rows show their placeholder amount until the first init_zahlarten overwrites
        // it.
        spalte1_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte1_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_6.setText("Summe Zahlbetrag:");
        spalte1_6.setName("NoColor"); // NOI18N

        spalte2_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte2_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_6.setText("17,50");
        spalte2_6.setName("NoColor"); // NOI18N

        spalte1_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte1_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_7.setText("Restbetrag:");
        spalte1_7.setName("NoColor"); // NOI18N

        spalte2_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte2_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_7.setText("17,50");
        spalte2_7.setName("NoColor"); // NOI18N

        spalte1_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte1_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte1_8.setText("Rückerstattungsbetrag:");
        spalte1_8.setName("NoColor"); // NOI18N

        spalte2_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        spalte2_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        spalte2_8.setText("17,50");
        spalte2_8.setName("NoColor"); // NOI18N

        // Horizontally, the flexible leading gap pushes the block to the right edge; each row is a
        // 190-pixel caption, an 18-pixel gap and a 59-pixel amount, 267 pixels in all, so the
        // columns line up under the 190-pixel heading.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(spalte1_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(spalte1_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(spalte2_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the heading and eight rows are stacked with 2-pixel gaps, the two labels of
        // each row share a baseline, and any free space collects below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jLabel1)
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_1)
                    .add(spalte2_1))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_2)
                    .add(spalte2_2))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_3)
                    .add(spalte2_3))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_4)
                    .add(spalte2_4))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_5)
                    .add(spalte2_5))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_6)
                    .add(spalte2_6))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_7)
                    .add(spalte2_7))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(spalte1_8)
                    .add(spalte2_8))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clicks on the panel end here and trigger no action.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked

    }//GEN-LAST:event_formMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    /**
     * Caption column: payment names in rows 1 to 5, fixed captions for sum, remainder and refund
     * in rows 6 to 8.
     */
    private javax.swing.JLabel spalte1_1;
    private javax.swing.JLabel spalte1_2;
    private javax.swing.JLabel spalte1_3;
    private javax.swing.JLabel spalte1_4;
    private javax.swing.JLabel spalte1_5;
    private javax.swing.JLabel spalte1_6;
    private javax.swing.JLabel spalte1_7;
    private javax.swing.JLabel spalte1_8;
    /**
     * Amount column, written through FormatUtil.CSWaehrung by init_zahlarten; spalte2_5 also
     * serves as the five-slots-full indicator for isMaxZahlarten and spalte2_8 as the source of
     * getRueckerstattungsbetrag.
     */
    private javax.swing.JLabel spalte2_1;
    private javax.swing.JLabel spalte2_2;
    private javax.swing.JLabel spalte2_3;
    private javax.swing.JLabel spalte2_4;
    private javax.swing.JLabel spalte2_5;
    private javax.swing.JLabel spalte2_6;
    private javax.swing.JLabel spalte2_7;
    private javax.swing.JLabel spalte2_8;
    // End of variables declaration//GEN-END:variables

}
