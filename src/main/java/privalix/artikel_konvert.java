/*
 * Copies article rows from six konvert_art_ staging tables into the artikel table, started from a
 * one-button Swing window. main copies database settings and the anwid and gesch ids from system
 * properties into the static fields of MySQLConnection and CBasis, then builds the window on the
 * event dispatch thread. The button handler runs six independent supplier blocks in a fixed order,
 * each tagged with its own art_lieferant number. A failing block is logged and flagged but does
 * not stop the blocks after it. A single dialog then reports the outcome.
 */
package privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class artikel_konvert extends JFrame {

    
    /**
     * Builds the components first and only then themes them, because themes.Setze_Farben needs the
     * main panel that initComponents creates.
     */
    public artikel_konvert() {
        initComponents();
        // Called after initComponents, since main is still null before it; with the order swapped
        // the theming call would get no panel.
        themes.Setze_Farben(main);
    }

    
    
    /**
     * Builds the frame's only panel and button and sizes the window with pack, so the constructor
     * must call it before anything touches main or jButton2.
     */
    private void initComponents() {

        main = new JPanel();
        jButton2 = new JButton();

        // Closing this window ends the whole JVM, so the tool stops when its frame is closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        main.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jButton2.setText("Konvertierung starten");
        // The anonymous listener only forwards the event, so the conversion logic lives entirely
        // in jButton2ActionPerformed.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout mainLayout = new javax.swing.GroupLayout(main);
        main.setLayout(mainLayout);
        // The panel's preferred width is 209 + 178 + 185 = 572 pixels inside its one-pixel line
        // border; only the right gap may grow, so the button stays 209 pixels from the left edge.
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addGap(209, 209, 209)
                .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(185, Short.MAX_VALUE))
        );
        // The button sits at the bottom: a gap of 220 pixels (which may grow) above it and a fixed
        // 35 pixels below.
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                .addContainerGap(220, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addGap(35, 35, 35))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the panel is held at its preferred size, while horizontally it stretches with
        // the frame up to Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the frame to the preferred sizes from the layouts above, about 572 pixels wide
        // plus the border.
        pack();
    }

    
    /**
     * Runs on the event dispatch thread, so all six supplier blocks finish before the result
     * dialog appears. The blocks are identical apart from the art_lieferant number and the source
     * table, so a change to the column mapping has to be made in all six.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Connection con;
        PreparedStatement neu;
        String sql;
        ResultSet rs;
        // Set by any catch below and never reset, so a single failure in any of the six blocks
        // selects the error dialog.
        boolean fehler = false;
        
        try {
            // Each block fetches the connection again, so a failure here only skips this supplier
            // and the later blocks still try their own.
            con = MySQLConnection.getInstance();

            // Each supplier block first deletes that supplier's rows, then reinserts them from its
            // konvert table, so running the conversion again replaces the rows instead of adding
            // to them. The delete and the inserts both take CBasis.anwid and CBasis.gesch. The
            // delete must come before the inserts, or it would remove the rows just written.
            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 5");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_bio";
            // The source table is read in full with SELECT *. Only Artikel-Nr, Barcode, Artbez1,
            // Inhalt, Warengruppe, AEKP and AVKP are used below.
            rs = MySQLConnection.GetRecordset(sql);

            // A failure inside the row loop stops this supplier's remaining rows. The rows
            // inserted so far stay after the delete above, so the artikel table then holds only
            // part of this supplier's list.
            try {
                while (rs.next()) {
                    // A new statement is prepared for each row and closed after it runs. The 19
                    // placeholders follow the column list in order, so adding a column means
                    // changing both the list and the parameter indexes.
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    // Article number, barcode, name and content are copied from the source row as
                    // text.
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    // Packaging unit (art_vpe) and container (art_gebinde) are always written as
                    // empty strings.
                    neu.setString(7, "");
                    neu.setString(8, "");
                    // art_warengruppe gets whatever artikel_data.getWgrSatzNrfromWgrNr returns for
                    // the source Warengruppe number, not the number itself.
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    // art_methode is always -1 for converted rows.
                    neu.setInt(10, -1);
                    // Purchase and sale prices arrive as text and are turned into doubles by
                    // FormatUtil.CSDouble before they are stored.
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    // The values 8, 1 and 2 for art_ktoeingang, art_ktoausgang and art_steuersatz
                    // are the same for every row in every block.
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    // Label printing is on only for source groups below 10: Warengruppe 7 gives
                    // true and 12 gives false. A SQL NULL reads as 0 through getInt and also gives
                    // true.
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // This must equal the 5 in this block's delete; otherwise a second run would
                    // not remove these rows and they would be inserted twice.
                    neu.setInt(19, 5);
                    neu.execute();
                    neu.close();
                }

                // Only reached when every row was inserted, because an exception in the loop jumps
                // straight to the catch.
                rs.close();
            } catch (SQLException ex) {
                  // Flags and logs a failed row or read. Execution then continues with the next
                  // supplier block.
                  fehler = true;
                  Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
             // Catches a failure in getting the connection or in the delete. If the delete itself
             // fails, this supplier's old rows stay unchanged.
             fehler = true;
             Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Second supplier block, art_lieferant 11, with the same steps as the first: delete, read
        // the staging table, insert row by row.
        try {
            con = MySQLConnection.getInstance();

            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 11");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_alcina";
            rs = MySQLConnection.GetRecordset(sql);

            try {
                while (rs.next()) {
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    neu.setString(7, "");
                    neu.setString(8, "");
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    neu.setInt(10, -1);
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // Must match the 11 in this block's delete.
                    neu.setInt(19, 11);
                    neu.execute();
                    neu.close();
                }

                rs.close();
            } catch (SQLException ex) {
                fehler = true;
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            fehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Third supplier block, art_lieferant 10. Its failures are recorded in the same fehler
        // flag.
        try {
            con = MySQLConnection.getInstance();

            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 10");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_kerastase";
            rs = MySQLConnection.GetRecordset(sql);

            try {
                while (rs.next()) {
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    neu.setString(7, "");
                    neu.setString(8, "");
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    neu.setInt(10, -1);
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // Must match the 10 in this block's delete.
                    neu.setInt(19, 10);
                    neu.execute();
                    neu.close();
                }

                rs.close();
            } catch (SQLException ex) {
                fehler = true;
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            fehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Fourth supplier block, art_lieferant 7.
        try {
            con = MySQLConnection.getInstance();

            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 7");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_loreal";
            rs = MySQLConnection.GetRecordset(sql);

            try {
                while (rs.next()) {
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    neu.setString(7, "");
                    neu.setString(8, "");
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    neu.setInt(10, -1);
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // Must match the 7 in this block's delete.
                    neu.setInt(19, 7);
                    neu.execute();
                    neu.close();
                }

                rs.close();
            } catch (SQLException ex) {
                fehler = true;
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            fehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Fifth supplier block, art_lieferant 9.
        try {
            con = MySQLConnection.getInstance();

            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 9");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_paul";
            rs = MySQLConnection.GetRecordset(sql);

            try {
                while (rs.next()) {
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    neu.setString(7, "");
                    neu.setString(8, "");
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    neu.setInt(10, -1);
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // Must match the 9 in this block's delete.
                    neu.setInt(19, 9);
                    neu.execute();
                    neu.close();
                }

                rs.close();
            } catch (SQLException ex) {
                fehler = true;
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            fehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Sixth and last supplier block, art_lieferant 8. After it the handler only reports the
        // outcome.
        try {
            con = MySQLConnection.getInstance();

            neu = con.prepareStatement("Delete from artikel where anwid = ? and gesch = ? and art_lieferant = 8");
            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.execute();

            sql="SELECT * from konvert_art_revlon";
            rs = MySQLConnection.GetRecordset(sql);

            try {
                while (rs.next()) {
                    neu = con.prepareStatement("Insert Into artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_warengruppe, art_methode, art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete, art_lieferant) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("Artikel-Nr"));
                    neu.setString(4, rs.getString("Barcode"));
                    neu.setString(5, rs.getString("Artbez1"));
                    neu.setString(6, rs.getString("Inhalt"));
                    neu.setString(7, "");
                    neu.setString(8, "");
                    neu.setInt(9, artikel_data.getWgrSatzNrfromWgrNr(rs.getInt("Warengruppe")));
                    neu.setInt(10, -1);
                    neu.setDouble(11, FormatUtil.CSDouble(rs.getString("AEKP")));
                    neu.setDouble(12, FormatUtil.CSDouble(rs.getString("AVKP")));
                    neu.setInt(13, 8);
                    neu.setInt(14, 1);
                    neu.setInt(15, 2);
                    neu.setBoolean(16, (rs.getInt("Warengruppe") < 10));
                    neu.setBoolean(17, true);
                    neu.setBoolean(18, false);
                    // Must match the 8 in this block's delete.
                    neu.setInt(19, 8);
                    neu.execute();
                    neu.close();
                }

                rs.close();
            } catch (SQLException ex) {
                fehler = true;
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            fehler = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The success message is shown only when no block above failed; otherwise the user is
        // told that the conversion was incomplete and should be run again.
        if (fehler) {
            // Dialogs are anchored to the frame's root pane. The details of what failed are only
            // in the log written by the catches.
            JOptionPane.showMessageDialog(rootPane,"Konvertierung unvollständig, Details im Protokoll. Bitte erneut starten!", "Fehler", JOptionPane.ERROR_MESSAGE);
        } else {
            // Shown only when all six blocks ran without an SQLException.
            JOptionPane.showMessageDialog(rootPane,"Daten erfolgreich konvertiert!");
        }
        
    }

    
    
   
    /**
     * Settings have to be in place before the window exists, because the button handler reads
     * CBasis.anwid, CBasis.gesch and the connection fields when it runs.
     */
    public static void main(String args[]) {
        // The tool opens no config or box connection: the database is named by the settings
        // DB_HOST, DB_PORT, DB_NAME, DB_USER and DB_PASS (system properties) where they are given,
        // the salon and branch the articles are written for by ANWID and GESCH.
        MySQLConnection.DB_HOST = System.getProperty("DB_HOST", MySQLConnection.DB_HOST);
        MySQLConnection.DB_PORT = System.getProperty("DB_PORT", MySQLConnection.DB_PORT);
        MySQLConnection.DB_NAME = System.getProperty("DB_NAME", MySQLConnection.DB_NAME);
        MySQLConnection.DB_USER = System.getProperty("DB_USER", MySQLConnection.DB_USER);
        MySQLConnection.DB_PASS = System.getProperty("DB_PASS", MySQLConnection.DB_PASS);
        // Integer.getInteger keeps the current value when the property is absent or not a valid
        // integer, so -DANWID=3 sets 3 while -DANWID=x leaves the default.
        CBasis.anwid = Integer.getInteger("ANWID", CBasis.anwid);
        CBasis.gesch = Integer.getInteger("GESCH", CBasis.gesch);
       
        try {
            // Uses Nimbus only if it is installed; otherwise the default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
             // Look-and-feel errors are only logged, and the window still opens with the default
             // look.
             Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
             Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
             Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
             Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        
        // The frame is created and shown on the event dispatch thread, as Swing requires for its
        // components.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new artikel_konvert().setVisible(true);
            }
        });
        
        
    }

    // Variables declaration - do not modify
    private JButton jButton2;
    /**
     * The one panel holding the button; the constructor passes it to themes.Setze_Farben.
     */
    private JPanel main;
    // End of variables declaration
}
