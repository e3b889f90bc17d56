/*
 * Reads all permission rows for one user and one shop from the berechtigungen table over the
 * UPLOAD connection. It then lists, in a fixed order, the name and stored value of each permission
 * named in BERECHTIGUNGEN. The constructor builds an empty two-column grid, fills it with one
 * label pair per permission, applies the theme and packs, so the dialog's height follows the
 * number of permissions. Nothing is written back to the database.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the licence scope of the dataset anwid/gesch: every licence permission that
 * LicensePermissions reads, with the value stored in the table berechtigungen of the UPLOAD
 * database. Read-only: the scope is set by the licence holder's side and is not changed here.
 */
public class csBerechtigungenAendern extends JDialog {

    /**
     * Sets both which permissions are shown and their order; rows with other names are read but
     * not displayed.
     */
    private static final String[] BERECHTIGUNGEN = {LicensePermissions.BER_MAX_CLIENTS, LicensePermissions.BER_MAX_MITARBEITER,
        LicensePermissions.BER_TERMINGO, LicensePermissions.BER_FAKTURA, LicensePermissions.BER_SMSVERSAND, LicensePermissions.BER_FREISMSMONAT};

    public csBerechtigungenAendern(java.awt.Frame parent, boolean modal, String anwid, String gesch) {
        super(parent, modal);
        initComponents();
        setTitle("Lizenzumfang - Anwender " + anwid + " / Geschäft " + gesch);
        // anwid and gesch must be decimal integer strings; otherwise Integer.parseInt throws
        // NumberFormatException out of the constructor, after the title has already been set.
        init_Lizenzumfang(Integer.parseInt(anwid), Integer.parseInt(gesch));
        themes.Setze_Farben(mainpanel);
        // pack comes after the grid is filled so that all its rows count toward the size; the
        // width stays at least 450 because of the minimum size.
        pack();
        setLocationRelativeTo(getParent());
    }

    private void init_Lizenzumfang(int anwid, int gesch) {
        // Values go into a map first so that the display order comes from BERECHTIGUNGEN and not
        // from the query; if a name occurs twice for the same user and shop, the later row's value
        // wins.
        Map<String, String> werte = new HashMap<>();
        String sql = "SELECT ber_bezeichnung, ber_wert FROM berechtigungen WHERE anwid = ? AND gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(MySQLConnection.CN_UPLOAD, sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                werte.put(rs.getString("ber_bezeichnung"), rs.getString("ber_wert"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        for (String bezeichnung : BERECHTIGUNGEN) {
            String wert = werte.get(bezeichnung);
            panel_berechtigungen.add(new JLabel(bezeichnung));
            // A permission with no row, or with a SQL NULL value, since getString then returns
            // null, is shown as "nicht gesetzt".
            panel_berechtigungen.add(new JLabel(wert == null ? "nicht gesetzt" : wert));
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // A height of 0 leaves the height to pack; only the width has a floor.
        setMinimumSize(new Dimension(450, 0));

        mainpanel = new JPanel(new BorderLayout(5, 10));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(mainpanel);

        mainpanel.add(new JLabel("<html>Der Lizenzumfang wird vom Lizenzgeber festgelegt und kann hier nicht geändert werden.</html>"), BorderLayout.NORTH);

        // Zero rows with two columns makes the grid add a row for every label pair, so each
        // permission gets one line.
        panel_berechtigungen = new JPanel(new GridLayout(0, 2, 10, 5));
        panel_berechtigungen.setName("Dunkel");
        mainpanel.add(panel_berechtigungen, BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_unten.setName("Dunkel");
        csHoverButton button_schliessen = new csHoverButton();
        button_schliessen.setStyle(2);
        button_schliessen.setBeschriftung("Schließen");
        button_schliessen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                dispose();
            }
        });
        panel_unten.add(button_schliessen);
        mainpanel.add(panel_unten, BorderLayout.SOUTH);
    }

    // Variablendeklaration
    private JPanel mainpanel;
    private JPanel panel_berechtigungen;
    // Ende der Variablendeklaration
}
