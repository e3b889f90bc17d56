/*
 * Builds a grid with one row per key, each a label and two account combo boxes, and reads the
 * choices back as a map from key to account pair. schluessel, eingang and ausgang are filled
 * together, so index i of each list refers to the same row; getSelektion depends on that. Clicking
 * either radio button rebuilds the grid through init and discards earlier choices. getModus tells
 * the caller which kind of key the map holds.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.AccessDBConnection;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Chooses the purchase and revenue accounts that the data conversion sets on the imported
 * articles, either per tax rate of this database (modus "MWST") or per goods group of the source
 * database (modus "WGR").
 */
public class csSachkoAuswahlArtikel extends JPanel {

    /**
     * Three parallel lists of equal length. init clears all three before a rebuild, so no combo
     * box from an earlier grid is read.
     */
    private final ArrayList<Integer> schluessel = new ArrayList<>();
    private final ArrayList<csMultiCombobox> eingang = new ArrayList<>();
    private final ArrayList<csMultiCombobox> ausgang = new ArrayList<>();

    public csSachkoAuswahlArtikel() {
        initComponents();
    }

    public String getModus() {
        // The ButtonGroup keeps exactly one button selected, so anything that is not the tax-rate
        // mode is the goods-group mode.
        return radio_mwst.isSelected() ? "MWST" : "WGR";
    }

    /**
     * Rows without a revenue account are left out. A missing purchase account is passed as 0,
     * which the import replaces by its standard account.
     */
    public Map<Integer, Integer[]> getSelektion() {
        Map<Integer, Integer[]> selektion = new HashMap<>();
        for (int i = 0; i < schluessel.size(); i++) {
            // Only an id above 0 counts as a chosen revenue account. For example, eingang -1 with
            // ausgang 12 gives {0, 12}, and ausgang 0 drops the row. If a key occurs twice, the
            // later row wins.
            int kto_ausgang = ausgang.get(i).getSelectedId();
            if (kto_ausgang > 0) {
                selektion.put(schluessel.get(i), new Integer[]{Math.max(0, eingang.get(i).getSelectedId()), kto_ausgang});
            }
        }
        return selektion;
    }

    /**
     * Lists the tax rates of this database or the goods groups of the source database, each with
     * its two account choices. The source database must be connected for the goods groups.
     */
    public void init() {
        // The lists and the grid are rebuilt together so that their indexes stay aligned.
        schluessel.clear();
        eingang.clear();
        ausgang.clear();
        panel_zeilen.removeAll();
        // The three header labels fill the first grid row, one per column, in the same order as
        // each data row.
        panel_zeilen.add(new JLabel(radio_mwst.isSelected() ? "Steuersatz" : "Warengruppe"));
        panel_zeilen.add(new JLabel("Eingangskonto"));
        panel_zeilen.add(new JLabel("Ausgangskonto"));
        try {
            ResultSet rs;
            if (radio_mwst.isSelected()) {
                PreparedStatement ps = MySQLConnection.GetStatement("SELECT mwst_satznr, mwst_bezeichnung FROM mwst WHERE anwid = ? AND gesch = ? AND mwst_delete = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                rs = ps.executeQuery();
            } else {
                // Both queries alias their columns to the same names, and the loop reads by
                // position 1 and 2, so one loop serves both sources.
                rs = AccessDBConnection.GetRecordset("SELECT WGR AS mwst_satznr, Bezeichnung AS mwst_bezeichnung FROM Warengruppe");
            }
            // A null result set adds no rows, which leaves only the header.
            while (rs != null && rs.next()) {
                schluessel.add(rs.getInt(1));
                panel_zeilen.add(new JLabel(rs.getInt(1) + " - " + rs.getString(2)));
                csMultiCombobox ein = new csMultiCombobox();
                ein.initKonten("", true);
                csMultiCombobox aus = new csMultiCombobox();
                aus.initKonten("", true);
                eingang.add(ein);
                ausgang.add(aus);
                panel_zeilen.add(ein);
                panel_zeilen.add(aus);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Rows are added while the panel may be showing, so layout and painting must be requested
        // again.
        revalidate();
        repaint();
    }

    private void initComponents() {
        setLayout(new BorderLayout(5, 5));
        JPanel panel_modus = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_modus.setOpaque(false);
        radio_mwst = new JRadioButton("Sachkonten nach Steuersatz", true);
        radio_wgr = new JRadioButton("Sachkonten nach Warengruppe");
        radio_mwst.setOpaque(false);
        radio_wgr.setOpaque(false);
        ButtonGroup gruppe = new ButtonGroup();
        gruppe.add(radio_mwst);
        gruppe.add(radio_wgr);
        // A radio button fires on every click, even on the one already selected, and each click
        // rebuilds the grid and loses the choices.
        radio_mwst.addActionListener(e -> init());
        radio_wgr.addActionListener(e -> init());
        panel_modus.add(radio_mwst);
        panel_modus.add(radio_wgr);
        add(panel_modus, BorderLayout.NORTH);
        // Zero rows means any number of rows in three columns, filled in the order label, purchase
        // account, revenue account.
        panel_zeilen = new JPanel(new GridLayout(0, 3, 5, 5));
        JPanel rahmen = new JPanel(new BorderLayout());
        // Placed at NORTH so the rows keep their preferred height instead of stretching over the
        // scroll viewport.
        rahmen.add(panel_zeilen, BorderLayout.NORTH);
        add(new JScrollPane(rahmen), BorderLayout.CENTER);
    }

    // Variablendeklaration
    private JPanel panel_zeilen;
    private JRadioButton radio_mwst;
    private JRadioButton radio_wgr;
    // Ende der Variablendeklaration
}
