/*
 * Shows one row per employee and commission table for the chosen month, and lets the month be
 * settled or a single settlement be lifted. init_Abrechnung builds the table and, in the same
 * order, the Abrechnungen list of ProvParams, each holding its own row index. The buttons use that
 * list and the hidden ProvT column to write or delete provisionsabrechnung rows. Every button
 * action ends with init_Abrechnung, so the table, the list and the stored state are rebuilt
 * together after each change.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.statistik;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Monthly commission settlement. For every employee with a commission table the service and sales
 * commission as main and as assisting employee is computed from the month's receipts through
 * statistik.Ermittel_Provision_aktuell. Settling stores the figures in provisionsabrechnung, where
 * the wage table of the staff administration reads them.
 */
public class Provisionsabrechnung extends JFrame {

    /**
     * Model indexes of the two hidden columns, width 0 in grid_aufbau, that carry record numbers.
     * They must match the header order in init_Abrechnung, where PersSatzNr is the tenth entry and
     * ProvT the eleventh.
     */
    private static final int COL_PERSSATZNR = 9;
    private static final int COL_PROVT = 10;

    /**
     * One entry per table row, in row order.
     */
    private final ArrayList<ProvParams> Abrechnungen = new ArrayList<>();

    public Provisionsabrechnung() {
        initComponents();
        combo_monat.initMonateMitDaten();
        if (combo_monat.getItemCount() > 0) {
            // Selects the last month in the combo box.
            combo_monat.setSelectedIndex(combo_monat.getItemCount() - 1);
        }
        // The listener is added after the first selection, so that selection does not load the
        // table; the explicit init_Abrechnung below loads it once.
        combo_monat.addActionListener(e -> init_Abrechnung());
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
        init_Abrechnung();
    }

    private String getVonDatum() {
        // Joins day 01, the month formatted by CSNoFormat and the year with dots; getBisDatum
        // derives the month's last day from this value.
        return "01." + FormatUtil.CSNoFormat(combo_monat.getMonat(), -1) + "." + combo_monat.getJahr();
    }

    private String getBisDatum() {
        return DateUtil.DatumMonatsEnde(getVonDatum());
    }

    /**
     * Fills the table for the chosen month. Months already settled show the stored figures,
     * all others the figures computed now.
     */
    private void init_Abrechnung() {
        // Without months or a valid selection, the table keeps its previous content.
        if (combo_monat.getItemCount() == 0 || combo_monat.getSelectedId() <= 0) {
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Cleared and refilled in the same loop as the table rows, so entry i of Abrechnungen
        // belongs to row i of the table.
        Abrechnungen.clear();
        int Monat = combo_monat.getMonat();
        int Jahr = combo_monat.getJahr();
        String Von = getVonDatum();
        String Bis = getBisDatum();

        Vector<String> header = new Vector<>();
        header.add("MA-Nr");
        header.add("Mitarbeiter");
        header.add("Provisionstabelle");
        header.add("Grundlohn");
        header.add("LMA DL-Prov");
        header.add("LMA VK-Prov");
        header.add("AMA DL-Prov");
        header.add("AMA VK-Prov");
        header.add("Gesamtlohn");
        header.add("PersSatzNr");
        header.add("ProvT");
        header.add("Status");
        Vector<Vector<Object>> data = new Vector<>();

        // Lists only employees with pers_art 'm' that are not deleted, have a personnel number
        // other than 0, and have a main address and a commission table assignment. An employee
        // with two assignments gets two rows.
        String sql = "SELECT p.pers_satznr, p.pers_nr, a.adr_vorname, a.adr_nachname, pt.provt_satznr, pt.provt_bezeichnung\n"
                + "FROM personen p\n"
                + "INNER JOIN personen_adressen a ON a.anwid = p.anwid AND a.gesch = p.gesch AND a.adr_persnr = p.pers_satznr AND a.adr_art = p.pers_art AND a.adr_haupt = 1\n"
                + "INNER JOIN personen_provzuordnung pz ON pz.anwid = p.anwid AND pz.gesch = p.gesch AND pz.pprov_perssatznr = p.pers_satznr\n"
                + "INNER JOIN provisionstabellen pt ON pt.anwid = pz.anwid AND pt.gesch = pz.gesch AND pt.provt_satznr = pz.pprov_provsatznr\n"
                + "WHERE p.anwid = ? AND p.gesch = ? AND p.pers_art = 'm' AND p.pers_delete = false AND p.pers_nr <> 0\n"
                + "ORDER BY p.pers_nr";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int pers = rs.getInt("pers_satznr");
                int provt = rs.getInt("provt_satznr");
                ProvParams pp;
                // A stored settlement is used instead of a new computation, so a settled month
                // keeps its settled figures.
                if (mitarbeiter_data.isProvisionsAbrechnungVorhanden(pers, Monat, Jahr)) {
                    pp = leseAbrechnung(pers, Monat, Jahr, data.size());
                } else {
                    // Computes four figures over the month's date range: service (DL) and sales
                    // (VK) commission, each as LMA and as AMA. The base wage is the employee's
                    // gross wage. data.size() is the index this row is about to get.
                    pp = new ProvParams(statistik.Ermittel_Provision_aktuell(pers, provt, Von, Bis, "DL", mitarbeiter_data.LMA),
                            statistik.Ermittel_Provision_aktuell(pers, provt, Von, Bis, "VK", mitarbeiter_data.LMA),
                            statistik.Ermittel_Provision_aktuell(pers, provt, Von, Bis, "DL", mitarbeiter_data.AMA),
                            statistik.Ermittel_Provision_aktuell(pers, provt, Von, Bis, "VK", mitarbeiter_data.AMA),
                            mitarbeiter_data.getMitarbeiterBruttolohnFromSatzNr(pers), false, pers, data.size());
                }
                Abrechnungen.add(pp);
                Vector<Object> zeile = new Vector<>();
                zeile.add(rs.getString("pers_nr"));
                zeile.add(rs.getString("adr_vorname") + " " + rs.getString("adr_nachname"));
                zeile.add(rs.getString("provt_bezeichnung"));
                zeile.add(FormatUtil.CSWaehrung(pp.getGLohn()));
                zeile.add(FormatUtil.CSWaehrung(pp.getLma_dl_prov()));
                zeile.add(FormatUtil.CSWaehrung(pp.getLma_vk_prov()));
                zeile.add(FormatUtil.CSWaehrung(pp.getAma_dl_prov()));
                zeile.add(FormatUtil.CSWaehrung(pp.getAma_vk_prov()));
                zeile.add(FormatUtil.CSWaehrung(getGesamtlohn(pp)));
                zeile.add(pers);
                zeile.add(provt);
                zeile.add(pp.isVorhanden() ? "abgerechnet" : "offen");
                data.add(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // On a database error the rows read so far are still shown, and a settlement would
            // cover only those.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Die Provisionsabrechnung konnte nicht vollständig geladen werden.",
                    "Provisionsabrechnung", JOptionPane.ERROR_MESSAGE);
        }
        // A new model rebuilds the table columns, so grid_aufbau must follow to set the widths and
        // renderers again.
        tab.setModel(new DefaultTableModel(data, header));
        grid_aufbau();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private ProvParams leseAbrechnung(int pers, int Monat, int Jahr, int LPos) throws SQLException {
        String sql = "SELECT prov_brutto, prov_lma_dl, prov_lma_vk, prov_ama_dl, prov_ama_vk FROM provisionsabrechnung "
                + "WHERE anwid = ? AND gesch = ? AND prov_jahr = ? AND prov_monat = ? AND prov_perssatznr = ?";
        // If no stored row is read here, the employee shows zeros but still counts as settled, so
        // settling skips that employee.
        ProvParams pp = new ProvParams(0, 0, 0, 0, 0, true, pers, LPos);
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Jahr);
            ps.setInt(4, Monat);
            ps.setInt(5, pers);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                pp = new ProvParams(rs.getDouble("prov_lma_dl"), rs.getDouble("prov_lma_vk"), rs.getDouble("prov_ama_dl"),
                        rs.getDouble("prov_ama_vk"), rs.getDouble("prov_brutto"), true, pers, LPos);
            }
            MySQLConnection.CloseRecordset(rs);
        }
        return pp;
    }

    private double getGesamtlohn(ProvParams pp) {
        // Example: base wage 2000 plus commissions 100, 50, 0 and 25 gives 2175.
        return FormatUtil.CSDouble(pp.getGLohn() + pp.getLma_dl_prov() + pp.getLma_vk_prov() + pp.getAma_dl_prov() + pp.getAma_vk_prov());
    }

    private void grid_aufbau() {
        tab.setRowHeight(35);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        CBasis.setTableCell(tab, 0, 60, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 2, 180, new CSLeftRenderer(), new CSHeaderRenderer(0));
        for (int c = 3; c <= 8; c++) {
            CBasis.setTableCell(tab, c, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
        }
        // Width 0 hides the record number columns, while getValueAt can still read their values.
        CBasis.setTableCell(tab, COL_PERSSATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_PROVT, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 11, 110, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // With no default editor, the cells of Object columns can't be edited, and
        // DefaultTableModel reports every column as Object.
        tab.setDefaultEditor(Object.class, null);
    }

    /**
     * Stores every open row of the month as settled.
     */
    private void button_abrechnenMouseReleased() {
        if (JOptionPane.showConfirmDialog(this, "Möchten Sie die Provisionen für " + combo_monat.getSelectedText() + " jetzt abrechnen?",
                "Provisionen abrechnen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        String sql = "INSERT INTO provisionsabrechnung (anwid, gesch, prov_jahr, prov_monat, prov_perssatznr, prov_provtsatznr, prov_brutto, "
                + "prov_lma_dl, prov_lma_vk, prov_ama_dl, prov_ama_vk, prov_gesamtlohn, prov_attachment, prov_abgerechnet, prov_abgerechnet_datum) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,0,true,?)";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            for (ProvParams pp : Abrechnungen) {
                // Rows that are already settled are skipped, so settling again inserts nothing for
                // them.
                if (pp.isVorhanden()) {
                    continue;
                }
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, combo_monat.getJahr());
                ps.setInt(4, combo_monat.getMonat());
                ps.setInt(5, pp.getPersSatznr());
                // The commission table comes from the hidden ProvT cell of this entry's row; LPos
                // links the list entry to that row.
                ps.setInt(6, Integer.parseInt(tab.getValueAt(pp.getLPos(), COL_PROVT).toString()));
                ps.setDouble(7, pp.getGLohn());
                ps.setDouble(8, pp.getLma_dl_prov());
                ps.setDouble(9, pp.getLma_vk_prov());
                ps.setDouble(10, pp.getAma_dl_prov());
                ps.setDouble(11, pp.getAma_vk_prov());
                ps.setDouble(12, getGesamtlohn(pp));
                // The settlement date is the entry date, not a day of the settled month.
                ps.setDate(13, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                // Each row is inserted on its own. An exception ends the loop, the rows inserted
                // before it stay stored, and the reload shows them as settled.
                ps.execute();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        init_Abrechnung();
    }

    /**
     * Removes the stored settlement of the selected employee, so the month is computed again.
     */
    private void button_aufhebenMouseReleased() {
        int row = tab.getSelectedRow();
        // The table row and the list index agree because both are built in one loop. Open rows
        // have no stored settlement to delete.
        if (row < 0 || !Abrechnungen.get(row).isVorhanden()) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Möchten Sie die Abrechnung dieses Mitarbeiters wirklich aufheben?", "Abrechnung aufheben?",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        // Deletes by month and employee only, so every stored row of that employee for the month
        // is removed. After the reload the row is computed again and shown as open.
        String sql = "DELETE FROM provisionsabrechnung WHERE anwid = ? AND gesch = ? AND prov_jahr = ? AND prov_monat = ? AND prov_perssatznr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, combo_monat.getJahr());
            ps.setInt(4, combo_monat.getMonat());
            ps.setInt(5, Abrechnungen.get(row).getPersSatznr());
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        init_Abrechnung();
    }

    private csHoverButton neuerButton(String text, Runnable aktion) {
        csHoverButton b = new csHoverButton();
        b.setStyle(2);
        b.setBeschriftung(text);
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                aktion.run();
            }
        });
        return b;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Provisionsabrechnung");
        setPreferredSize(new Dimension(1200, 700));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_oben = new JPanel(new BorderLayout(10, 0));
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Provisionsabrechnung");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_oben.add(label_oben, BorderLayout.WEST);
        JPanel panel_monat = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 20));
        panel_monat.setName("Dunkel");
        panel_monat.add(new JLabel("Abrechnungsmonat:"));
        combo_monat = new csMultiCombobox();
        panel_monat.add(combo_monat);
        panel_oben.add(panel_monat, BorderLayout.CENTER);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.setToolTipText("Beenden");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        tab = new JTable();
        tab.setName("Farbschema");
        tab.getTableHeader().setReorderingAllowed(false);
        mainpanel.add(new JScrollPane(tab), BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        panel_unten.setName("Dunkel");
        panel_unten.add(neuerButton("Abrechnung aufheben", this::button_aufhebenMouseReleased));
        panel_unten.add(neuerButton("Monat abrechnen", this::button_abrechnenMouseReleased));
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private csMultiCombobox combo_monat;
    private JPanel mainpanel;
    private JTable tab;
    // Ende der Variablendeklaration
}
