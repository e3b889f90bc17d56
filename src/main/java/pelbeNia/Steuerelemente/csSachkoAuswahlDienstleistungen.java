/*
 * Builds a two-column grid with one row per service subgroup of the source database, each a label
 * and an account combo box. It returns the chosen accounts keyed by subgroup number. init fills
 * dluNummern and konten together, so index i of both belongs to the same row. Until init has run,
 * getSelektion returns an empty map.
 */
package pelbeNia.Steuerelemente;

import privalix.Privalix;

import pelbeNia.Standardroutinen.AccessDBConnection;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the revenue account that the data conversion sets on the services of every service
 * subgroup of the source database.
 */
public class csSachkoAuswahlDienstleistungen extends JPanel {

    /**
     * Parallel lists, cleared and refilled together by init.
     */
    private final ArrayList<Integer> dluNummern = new ArrayList<>();
    private final ArrayList<csMultiCombobox> konten = new ArrayList<>();

    public csSachkoAuswahlDienstleistungen() {
        initComponents();
    }

    /**
     * Subgroup number to account; subgroups without a chosen account are left out.
     */
    public Map<Integer, Integer> getSelektion() {
        Map<Integer, Integer> selektion = new HashMap<>();
        for (int i = 0; i < dluNummern.size(); i++) {
            // Only an id above 0 counts as chosen. For example, ids 0 and -1 both leave the
            // subgroup out of the map.
            if (konten.get(i).getSelectedId() > 0) {
                selektion.put(dluNummern.get(i), konten.get(i).getSelectedId());
            }
        }
        return selektion;
    }

    /**
     * Lists the subgroups of the source database that the import takes over (numbers below 50).
     * The source database must be connected.
     */
    public void init() {
        dluNummern.clear();
        konten.clear();
        panel_zeilen.removeAll();
        panel_zeilen.add(new JLabel("Dienstleistungsuntergruppe"));
        panel_zeilen.add(new JLabel("Erlöskonto"));
        try {
            ResultSet rs = AccessDBConnection.GetRecordset("SELECT KZ, Bezeichnung FROM DLUntergruppe WHERE KZ < 50");
            // A null result set leaves only the header row in the grid.
            while (rs != null && rs.next()) {
                dluNummern.add(rs.getInt("KZ"));
                panel_zeilen.add(new JLabel(rs.getInt("KZ") + " - " + rs.getString("Bezeichnung")));
                csMultiCombobox konto = new csMultiCombobox();
                konto.initKonten("Umsatz");
                konten.add(konto);
                panel_zeilen.add(konto);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Rows are replaced while the panel may be visible, so layout and painting are requested
        // again.
        revalidate();
        repaint();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // Two columns, filled as label and then combo box for each subgroup after the two header
        // labels.
        panel_zeilen = new JPanel(new GridLayout(0, 2, 5, 5));
        JPanel rahmen = new JPanel(new BorderLayout());
        // At NORTH the rows keep their preferred height inside the scroll pane.
        rahmen.add(panel_zeilen, BorderLayout.NORTH);
        add(new JScrollPane(rahmen), BorderLayout.CENTER);
    }

    // Variablendeklaration
    private JPanel panel_zeilen;
    // Ende der Variablendeklaration
}
