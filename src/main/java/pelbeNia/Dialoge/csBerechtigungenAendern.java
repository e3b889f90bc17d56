package pelbeNia.Dialoge;

import privalix.Privalix;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits the staff access rights (personen_berechtigungen) of the dataset anwid/gesch in the upload
 * database: an employee is chosen and every area gets one of the levels 0 (no access), 1 (full
 * access) or 2 (restricted access).
 */
public class csBerechtigungenAendern extends JDialog {

    private static final String[] STUFEN = {"Kein Zugriff", "Vollzugriff", "Eingeschränkt"};

    private final int anwid;
    private final int gesch;
    /**
     * Level choice per area, in the order the areas are listed.
     */
    private final LinkedHashMap<String, JComboBox<String>> bereiche = new LinkedHashMap<>();

    public csBerechtigungenAendern(java.awt.Frame parent, boolean modal, String anwid, String gesch) {
        super(parent, modal);
        this.anwid = Integer.parseInt(anwid);
        this.gesch = Integer.parseInt(gesch);
        initComponents();
        setTitle("Mitarbeiterberechtigungen - Anwender " + anwid + " / Geschäft " + gesch);
        init_Mitarbeiter();
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
    }

    private void init_Mitarbeiter() {
        String sql = "SELECT p.pers_satznr, p.pers_nr, a.adr_vorname, a.adr_nachname FROM personen p\n"
                + "INNER JOIN personen_adressen a ON a.anwid = p.anwid AND a.gesch = p.gesch AND a.adr_persnr = p.pers_satznr AND a.adr_art = p.pers_art AND a.adr_haupt = 1\n"
                + "WHERE p.anwid = ? AND p.gesch = ? AND p.pers_art = 'm' AND p.pers_delete = false ORDER BY p.pers_nr";
        try (PreparedStatement ps = MySQLConnection.GetStatement(MySQLConnection.CN_UPLOAD, sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                combo_mitarbeiter.addItem(new ListBoxRow(rs.getInt("pers_satznr"), rs.getInt("pers_nr") + " - " + rs.getString("adr_vorname") + " " + rs.getString("adr_nachname")));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        combo_mitarbeiter.addActionListener(e -> init_Berechtigungen());
        init_Berechtigungen();
    }

    /**
     * Shows the stored levels of the chosen employee for every area used in the dataset.
     */
    private void init_Berechtigungen() {
        bereiche.clear();
        panel_bereiche.removeAll();
        String sql = "SELECT b.pber_bereich, max(if(b.pber_perssatznr = ?, b.pber_stufe, 0)) AS stufe FROM personen_berechtigungen b\n"
                + "WHERE b.anwid = ? AND b.gesch = ? GROUP BY b.pber_bereich ORDER BY b.pber_bereich";
        try (PreparedStatement ps = MySQLConnection.GetStatement(MySQLConnection.CN_UPLOAD, sql)) {
            ps.setInt(1, combo_mitarbeiter.getSelectedId());
            ps.setInt(2, anwid);
            ps.setInt(3, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                JComboBox<String> stufe = new JComboBox<>(STUFEN);
                int wert = rs.getInt("stufe");
                stufe.setSelectedIndex(wert >= 0 && wert < STUFEN.length ? wert : 0);
                bereiche.put(rs.getString("pber_bereich"), stufe);
                panel_bereiche.add(new JLabel(rs.getString("pber_bereich")));
                panel_bereiche.add(stufe);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        panel_bereiche.revalidate();
        panel_bereiche.repaint();
    }

    private void button_speichernMouseReleased() {
        if (combo_mitarbeiter.getSelectedId() <= 0) {
            return;
        }
        String sql = "REPLACE INTO personen_berechtigungen (anwid, gesch, pber_perssatznr, pber_bereich, pber_stufe) VALUES (?,?,?,?,?)";
        try (PreparedStatement ps = MySQLConnection.GetStatement(MySQLConnection.CN_UPLOAD, sql)) {
            for (String bereich : bereiche.keySet()) {
                ps.setInt(1, anwid);
                ps.setInt(2, gesch);
                ps.setInt(3, combo_mitarbeiter.getSelectedId());
                ps.setString(4, bereich);
                ps.setInt(5, bereiche.get(bereich).getSelectedIndex());
                ps.execute();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(600, 650));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_oben = new JPanel(new BorderLayout(5, 0));
        panel_oben.setName("Dunkel");
        panel_oben.add(new JLabel("Mitarbeiter:"), BorderLayout.WEST);
        combo_mitarbeiter = new csMultiCombobox();
        panel_oben.add(combo_mitarbeiter, BorderLayout.CENTER);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        panel_bereiche = new JPanel(new GridLayout(0, 2, 10, 5));
        panel_bereiche.setName("Dunkel");
        JPanel rahmen = new JPanel(new BorderLayout());
        rahmen.setName("Dunkel");
        rahmen.add(panel_bereiche, BorderLayout.NORTH);
        mainpanel.add(new JScrollPane(rahmen), BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_unten.setName("Dunkel");
        csHoverButton button_abbruch = new csHoverButton();
        button_abbruch.setStyle(2);
        button_abbruch.setBeschriftung("Abbrechen");
        button_abbruch.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                dispose();
            }
        });
        csHoverButton button_speichern = new csHoverButton();
        button_speichern.setStyle(2);
        button_speichern.setBeschriftung("Speichern");
        button_speichern.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased();
            }
        });
        panel_unten.add(button_abbruch);
        panel_unten.add(button_speichern);
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private csMultiCombobox combo_mitarbeiter;
    private JPanel mainpanel;
    private JPanel panel_bereiche;
    // Ende der Variablendeklaration
}
