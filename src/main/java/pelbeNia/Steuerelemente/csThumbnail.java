/*
 * Shows a person's picture in a 90×90 label. initKunde or initMitarbeiter store the record number,
 * the person kind, table personen and prefix pers, then init reads the pers_thumbnail column for
 * the current anwid and gesch. A non-zero id loads that thumbnail through themes, while 0 picks a
 * male or female placeholder from customer or employee data. Clicks and releases on the label are
 * forwarded to this panel's own listeners while it is enabled.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class csThumbnail extends javax.swing.JPanel {

    private String Tab_Pref;
    private String Tabelle;
    private String PersArt;

    private int PersNr;
    private int thumbID;

    public csThumbnail() {
        initComponents();
    }

    /**
     * Needs Tabelle, Tab_Pref and PersArt set beforehand, as initKunde and initMitarbeiter do.
     * Table and column names are concatenated into the SQL text because they cannot be bound
     * parameters; PersNr is an int, so only its digits are appended, while anwid and gesch are
     * bound.
     */
    public void init() throws SQLException {

        String sql = "SELECT\n"
                + "	" + this.getTabelle() + "." + this.getTab_Pref() + "_thumbnail\n"
                + "FROM\n"
                + "	" + this.getTabelle() + "\n"
                + "WHERE\n"
                + "	" + this.getTabelle() + ".anwid = ?\n"
                + "	AND " + this.getTabelle() + ".gesch = ?\n"
                + "	AND " + this.getTabelle() + "." + this.getTab_Pref() + "_satznr = " + String.valueOf(this.getPersNr());

        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));

        ResultSet tab = ps.executeQuery();
        // Each row overwrites thumbID and the icon, so the last row wins; with no matching row
        // both keep their earlier values.
        while (tab.next()) {
            String Feld = this.getTab_Pref() + "_thumbnail";
            this.thumbID = tab.getInt(Feld);
            // A thumbnail id of 0 means no stored picture, and only in that case is a placeholder
            // chosen.
            if (this.thumbID != 0) {
                Label.setIcon(themes.GetThumbnail(String.valueOf(this.thumbID)));
                continue;
            }
            if (this.PersArt.equalsIgnoreCase("k")) {
                // Only the exact value "Herr" selects the male placeholder; every other value gets
                // the female one.
                switch (kunden_data.getGeschlecht(this.getPersNr())) {
                    case "Herr":
                        Label.setIcon(themes.photo_man);
                        break;
                    default:
                        Label.setIcon(themes.photo_woman);
                        break;
                }
                themes.set_icon_label(Label, themes.image_color);
                continue;
            }
            if (this.PersArt.equalsIgnoreCase("m")) {
                String MA = mitarbeiter_data.getMitarbeiterStringFromSatzNr(this.getPersNr(), false);
                // For employees the gender is found as a substring of the display text, so "Herr"
                // anywhere in it selects the male placeholder.
                if (MA.contains("Herr")) {
                    Label.setIcon(themes.photo_man);
                } else {
                    Label.setIcon(themes.photo_woman);
                }
                themes.set_icon_label(Label, themes.image_color);
                continue;
            }
            // Default
            Label.setIcon(null);
        }
        MySQLConnection.CloseRecordset(tab);
    }

    /**
     * Customers and employees share table personen and prefix pers and differ only in PersArt;
     * parseInt throws an unchecked NumberFormatException for non-numeric text, which is not caught
     * here.
     */
    public void initKunde(String SatzNr) {
        this.setPersNr(SatzNr);
        this.setPersArt("k");
        this.setTabelle("personen");
        this.setTab_Pref("pers");

        try {
            this.init();
        } catch (SQLException ex) {
            // A failed query is only logged and leaves the label as it was.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initKunde(int SatzNr) {
        // Record number 0 stands for no person: the icon is cleared without running a query.
        if (SatzNr == 0) {
            Label.setIcon(null);
            return;
        }
        this.initKunde(String.valueOf(SatzNr));
    }

    public void initMitarbeiter(String SatzNr) {
        this.setPersNr(SatzNr);
        this.setPersArt("m");
        this.setTabelle("personen");
        this.setTab_Pref("pers");
        try {
            this.init();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initMitarbeiter(int SatzNr) {
        if (SatzNr == 0) {
            Label.setIcon(null);
            return;
        }
        this.initMitarbeiter(String.valueOf(SatzNr));
    }

    public void setPersArt(String PersArt) {
        this.PersArt = PersArt;
    }

    public void setTabelle(String Tabelle) {
        this.Tabelle = Tabelle;
    }

    public String getTabelle() {
        return this.Tabelle;
    }

    public int getThumbID() {
        return this.thumbID;
    }

    /**
     * Passes the state on to the label so that it renders as disabled and so that the mouse
     * handlers below stop forwarding events.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Label.setEnabled(enabled);
    }

    public void setTab_Pref(String Tab_Pref) {
        this.Tab_Pref = Tab_Pref;
    }

    public String getTab_Pref() {
        return this.Tab_Pref;
    }

    public void setPersNr(int PersNr) {
        this.PersNr = PersNr;
    }

    public void setPersNr(String PersNr) {
        this.PersNr = Integer.parseInt(PersNr);
    }

    public int getPersNr() {
        return PersNr;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        Label = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        Label.setFont(new java.awt.Font("sansserif", 1, 14));
        // 0 is SwingConstants.CENTER, which centres the icon and text horizontally; the 90×90
        // preferred size sets the thumbnail's nominal size.
        Label.setHorizontalAlignment(0);
        Label.setHorizontalTextPosition(0);
        Label.setName(""); // NOI18N
        Label.setPreferredSize(new java.awt.Dimension(90, 90));
        Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                LabelMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                LabelMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                LabelMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                LabelMouseReleased(evt);
            }
        });
        add(Label, java.awt.BorderLayout.CENTER);
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void LabelMouseClicked(java.awt.event.MouseEvent evt) {
        // Mouse events on the label do not reach this panel's listeners on their own;
        // dispatchEvent delivers them only while this panel is enabled, with coordinates still
        // relative to the label.
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
    }

    private void LabelMouseEntered(java.awt.event.MouseEvent evt) {

    }

    private void LabelMousePressed(java.awt.event.MouseEvent evt) {

    }

    private void LabelMouseReleased(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
    }

    private void LabelMouseExited(java.awt.event.MouseEvent evt) {

    }

    private javax.swing.JLabel Label;

}
