/*
 * Shows and edits the conditions of one customer: an article discount, a service discount, a price
 * flag (sales or purchase price) and a VAT checkbox. The constructor builds the form and fills
 * both discount lists. init loads the customer's personen_kunde_info row, keyed by CBasis.anwid,
 * CBasis.gesch and the customer number, into the controls. save writes the current selections back
 * to the same row. save relies on the number stored by init, so init must run first; otherwise the
 * update targets customer number 0.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 *
 * <p><i><b>Überschrift:</b></i></p>
 * <p>csKonditionenPanel</p>
 *
 * <p><i><b>Beschreibung:</b></i></p>
 * <p> Zeigt die Konditionen an. Ermöglicht das Setzen dieser </p>
 */
public class csKonditionenPanel extends javax.swing.JPanel {

    /*** VARIABLEN ***/
    // Satznr des derzeitigen Kunden
    private int Pers_SatzNr = 0;
    
    /**
     * Article discount choice, read and written as an id through setSelectedId and getSelectedId.
     */
    private csMultiCombobox artkonditionen;
    /**
     * Price flag shown as text; "Verkaufspreis" maps to stored "VK" and "Einkaufspreis" to "EK".
     */
    private csMultiCombobox cbpreiskz;
    private javax.swing.JCheckBox chckMWST;
    /**
     * Service discount choice, handled by id like artkonditionen.
     */
    private csMultiCombobox dlkonditionen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel mainpanel;

    public csKonditionenPanel() {
        // The form must be built first, because the two discount lists are filled on combo objects
        // created in initComponents.
        initComponents();
        this.artkonditionen.initVKRabatte();
        this.dlkonditionen.initDLRabatte();
    }

    public void init(int Pers_SatzNr) {
        // Stored so that save can address the same row later.
        this.Pers_SatzNr = Pers_SatzNr;
        // The key consists of three ints joined into the query text.
        String sql = "SELECT * \n"
                + "FROM\n"
                + "	personen_kunde_info\n"
                + "WHERE\n"
                + "	personen_kunde_info.anwid = " + CBasis.anwid + "\n"
                + "	AND personen_kunde_info.gesch = " + CBasis.gesch + "\n"
                + "	AND personen_kunde_info.inf_kd_satznr = " + Pers_SatzNr;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            // Only the first matching row is used. If there is none, the controls keep their
            // previous values.
            if (rs.next()) {
                int DL_KOND = rs.getInt("inf_dl_rabatt");
                int VK_KOND = rs.getInt("inf_vk_rabatt");
                String preisKZ = rs.getString("inf_preiskz");
                // A NULL price flag is treated as "VK".
                preisKZ = preisKZ == null ? "VK" : preisKZ;
                // Per JDBC, an SQL NULL in inf_mwst reads as false.
                boolean mwst = rs.getBoolean("inf_mwst");
                String preisKZBez = "Verkaufspreis";
                // The comparison ignores case, so "ek" also shows Einkaufspreis, while any other
                // code, such as "XY", shows Verkaufspreis.
                if (preisKZ.equalsIgnoreCase("EK")) {
                    preisKZBez = "Einkaufspreis";
                }

                
                // The controls are set only after all four columns have been read, so a read error
                // leaves every control unchanged.
                this.artkonditionen.setSelectedId(VK_KOND);
                this.dlkonditionen.setSelectedId(DL_KOND);
                this.cbpreiskz.setSelectedItem(preisKZBez);
                this.chckMWST.setSelected(mwst);

            }
        } catch (SQLException ex) {
            // Errors are only logged; the caller is not told that loading failed.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } finally {
            // rs must not be used after this close.
            MySQLConnection.CloseRecordset(rs);
        }
    }

    public void save() {
        try {
            java.sql.Connection con = MySQLConnection.getInstance();
            // The reverse of the mapping in init: every selection other than "Einkaufspreis" is
            // saved as "VK".
            String pkz = "VK";
            if(this.cbpreiskz.getSelectedText().equalsIgnoreCase("Einkaufspreis"))
            {
                pkz = "EK";
            }
            // try-with-resources closes the statement. The connection comes from MySQLConnection
            // and is not closed here.
            try (java.sql.PreparedStatement ps = con.prepareStatement(
                            "Update personen_kunde_info set inf_dl_rabatt=?, inf_vk_rabatt=?, "
                            + "inf_preiskz=?, inf_mwst=? where anwid = ? and gesch = ? and inf_kd_satznr = ?")) {
            // Parameter positions follow the placeholders in the statement: the four values first,
            // then the three key columns.
            ps.setInt(1, this.dlkonditionen.getSelectedId());
            ps.setInt(2, this.artkonditionen.getSelectedId());
            ps.setString(3, pkz);
            ps.setBoolean(4, this.chckMWST.isSelected());
            ps.setInt(5, CBasis.anwid);
            ps.setInt(6, CBasis.gesch);
            // Stays 0 when init was never called.
            ps.setInt(7, Pers_SatzNr);
            // This is an UPDATE only. If no row exists for the key, nothing is written and no
            // error occurs.
            ps.execute();
            }
            
        } catch (SQLException ex) {
            // Failures are only logged, as in init.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

 
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        artkonditionen = new csMultiCombobox();
        jLabel2 = new javax.swing.JLabel();
        dlkonditionen = new csMultiCombobox();
        jLabel3 = new javax.swing.JLabel();
        cbpreiskz = new csMultiCombobox();
        chckMWST = new javax.swing.JCheckBox();

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Artikelkonditionen:");

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Dienstleistungskonditionen:");

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Preiskennzeichen:");

        // These two texts must match, exactly or ignoring case, the strings that init sets and
        // save compares.
        cbpreiskz.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Verkaufspreis", "Einkaufspreis" }));

        // The checkbox is saved whatever the price flag is; the EK note in its text only guides
        // the user.
        chckMWST.setText("zzgl. Mwst. (Nur bei EK relevant)");

        // A column of labels 161 wide next to stretching combos. From top to bottom the rows are
        // service discount, article discount, price flag and checkbox.
        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(artkonditionen, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                            .addComponent(dlkonditionen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(mainpanelLayout.createSequentialGroup()
                                .addComponent(chckMWST)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(cbpreiskz, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(dlkonditionen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(artkonditionen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(cbpreiskz, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chckMWST)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The inner panel stretches to fill this panel in both directions.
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
    }
                            
       
}
