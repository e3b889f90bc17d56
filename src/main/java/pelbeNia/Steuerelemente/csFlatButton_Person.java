/*
 * Shows a flat button panel with a caption at the top, an icon in the middle and a person's first
 * and last name below, loading the name from the database by person record number. setPerson, also
 * reached through setPersSatzNr, reads that person's main address within the current anwid and
 * gesch and switches the icon to GRID_EDIT; for record number 0 it clears the name and the icon.
 * setIconName stores the icon name so that setEnabled can reload it in normal or darker colouring.
 * setColor stores the base colour that the hover handlers darken and restore.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Font;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.Icon;

public class csFlatButton_Person extends javax.swing.JPanel {

    /**
     * Base colour from setColor; it is darkened on mouse enter and restored on exit.
     */
    private Color Background;
    /**
     * Record number of the shown person; 0 means no person is shown.
     */
    private int PersSatzNr;
    /**
     * Last icon name applied, kept so that setEnabled can rebuild the icon; it is empty when no
     * icon is shown.
     */
    private String IconName;
    
    public csFlatButton_Person() {
        initComponents();
        // Runs after initComponents because the labels exist only from then on. If
        // themes.BlackboxxFont is loaded, it replaces the designer fonts with 30 points for the
        // caption and 12 points for the name.
        if (themes.BlackboxxFont != null) {
            buttontext.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 30));
            personenname.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 12));
        }
    }

    public void setIconName(String IconName) {
        // An empty name clears the icon instead of asking themes for one.
        if(IconName.isEmpty())
        {
            this.IconName = "";
            icon_label.setIcon(null);
            return;
        }
        Icon ico = themes.GetThemeColoredIcon(IconName);
        icon_label.setIcon(ico);
        this.IconName = IconName;
    }

    /**
     * Enabling reloads the icon in its normal theme colouring, and disabling reloads it tinted
     * with themes.image_color_darker, so the icon follows the enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            Icon ico = themes.GetThemeColoredIcon(IconName);
            icon_label.setIcon(ico);
        }
        else
        {
            Icon ico = themes.GetThemeColoredIcon(IconName, themes.image_color_darker);
            icon_label.setIcon(ico);
        }
    }    
    
    /**
     * Behaves like setPerson; the field is assigned here and again inside setPerson.
     */
    public void setPersSatzNr(int PersSatzNr) {
        this.PersSatzNr = PersSatzNr;
        setPerson(PersSatzNr);
    }

    public int getPersSatzNr() {
        return PersSatzNr;
    }

    public void setBezeichnung(String Bezeichnung) {
        buttontext.setText(Bezeichnung);
    }

    public void setBezeichnungUnten(String BezeichnungUnten) {
        personenname.setText(BezeichnungUnten);
    }

    public void setPerson(int PersSatzNr) {
        this.PersSatzNr = PersSatzNr;
        
        // Record number 0 clears the name and, through setIconName(""), the icon.
        if(PersSatzNr == 0)
        {
            personenname.setText("");
            this.setIconName("");
            return;
        }
        
        String Vorname = "";
        String Nachname = "";
        try
        {
            // Joins personen with personen_adressen on anwid, gesch and the person number, and
            // keeps only the main address.
            String sql = "SELECT\n" +
                         "	personen.pers_satznr,\n" +
                         "	personen_adressen.adr_vorname,\n" +
                         "	personen_adressen.adr_nachname\n" +
                         "FROM\n" +
                         "	personen_adressen\n" +
                         "	INNER JOIN personen\n" +
                         "	 ON personen_adressen.anwid = personen.anwid\n" +
                         "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
                         "	 AND personen_adressen.gesch = personen.gesch\n" +
                         "WHERE\n" +
                         "	personen_adressen.adr_haupt = true\n" +
                         "	AND personen.anwid = " + CBasis.anwid + "\n" +
                         "	AND personen.gesch = " + CBasis.gesch + "\n" +
                         "	AND personen.pers_satznr = " + PersSatzNr;
            
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // If several main addresses match, the last row read wins; if none match, both names
            // stay empty.
            while(rs.next())
            {
                Vorname = rs.getString("adr_vorname");
                Nachname = rs.getString("adr_nachname");
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // Runs for every non-zero number, even when no row was found or an SQL error was logged.
        // In that case the name label shows only the HTML line break, and the GRID_EDIT icon still
        // appears.
        personenname.setText("<html><center>" + Vorname + "<br>" + Nachname);
        this.setIconName("GRID_EDIT");
    }

    public void setColor(Color Background, Color Foreground) {
        this.Background = Background;
        buttontext.setForeground(Foreground);
        personenname.setForeground(Foreground);
        this.setBackground(Background);
        this.setForeground(Foreground);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttontext = new javax.swing.JLabel();
        personenname = new javax.swing.JLabel();
        icon_label = new javax.swing.JLabel();

        this.setBackground(new java.awt.Color(255, 51, 51));
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });

        buttontext.setFont(new java.awt.Font("sansserif", 1, 18));
        buttontext.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        buttontext.setText("<html><center>Damen<br>");
        buttontext.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);

        personenname.setFont(new java.awt.Font("sansserif", 1, 12));
        personenname.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        personenname.setText("<html><center>Damen<br>");

        icon_label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(buttontext, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .addComponent(personenname, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .addComponent(icon_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Gives the caption a preferred height of 32 pixels, while the icon and name labels share
        // any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttontext, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(icon_label, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addComponent(personenname, javax.swing.GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
        this.setBackground(Background.darker());
    }//GEN-LAST:event_formMouseEntered

    private void formMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        this.setBackground(Background);
    }//GEN-LAST:event_formMouseExited
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel buttontext;
    private javax.swing.JLabel icon_label;
    private javax.swing.JLabel personenname;
    // End of variables declaration//GEN-END:variables
}
