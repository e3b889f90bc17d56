/*
 * Edits one filter of the customer selection in one of two modes, chosen from the filter's Art.
 * The caller sets Filter and the slot via setFID, then calls Aufbau_Dialog, which shows either the
 * period and comparison panel or the duplicate field check boxes. In comparison mode, confirm
 * checks the value and the dates, stores the display values in the filter and builds three SQL
 * pieces through setze_Abfrage: a derived-table join, a display column and a where condition.
 * Subclasses swap the title, the value parsing and the query. Duplicate mode writes the chosen
 * column names into the owning Kundenselektion instead.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Kundenselektion;

import com.cs.shared.DateUtil;

import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Condition dialog of the customer selection. For an UMSATZ filter it asks for a period and a
 * comparison of the customer's revenue and writes the query parts into the filter; for the
 * DUPLETTEN check it asks which address fields must match and hands them to the selection.
 * Cancelling leaves an UMSATZ filter inactive.
 */
public class csSelektionsdialog extends JDialog {

    /** The filter the dialog edits; the caller sets it before Aufbau_Dialog. */
    public SelektFilter Filter;
    /** Slot of the filter, used to keep the aliases of several filters apart. */
    protected int FID;
    /**
     * The owning selection; duplicate mode writes Dupletten_Felder and Dupletten_aktiv directly
     * into it.
     */
    private final Kundenselektion selektion;

    /** Address fields of the duplicate check, as column name and label. */
    private static final String[][] DUPLETTEN_FELDER = { { "adr_anrede", "Anrede" }, { "adr_vorname", "Vorname" },
            { "adr_nachname", "Nachname" }, { "adr_straße", "Straße" }, { "adr_hausnummer", "Hausnummer" },
            { "adr_plz", "PLZ" }, { "adr_ort", "Ort" } };

    public csSelektionsdialog(Kundenselektion parent, boolean modal) {
        super(parent, modal);
        selektion = parent;
        initComponents();
        themes.Setze_Farben(contentPanel);
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    /** Shows the part of the dialog that fits the filter's Art. */
    public void Aufbau_Dialog() {
        // Filter must already be set here; any Art other than DUPLETTEN shows the comparison
        // panel.
        boolean dupletten = "DUPLETTEN".equals(Filter.getArt());
        panel_felder.setVisible(dupletten);
        panel_bedingung.setVisible(!dupletten);
        lblTitle.setText(dupletten ? "Dubletten: übereinstimmende Felder" : getUeberschrift());
        // The default period runs from the first day of the capture date's year up to the capture
        // date itself.
        vondatum.setText("01.01." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
        bisdatum.setText(CBasis.erfassungsdatum);
        // pack runs after the panels are switched, so the window takes the size of the visible
        // part only; it is then centred on its parent.
        pack();
        setLocationRelativeTo(getParent());
    }

    protected String getUeberschrift() {
        return "Umsatz im Zeitraum";
    }

    /**
     * Writes the join, display field and where part for the period and the comparison into the
     * filter. The values are already checked: dates as yyyy-MM-dd, Wert as a number.
     */
    protected void setze_Abfrage(String Von, String Bis, String Vergleich, String Wert) {
        // FID keeps derived tables apart: filter slot 2 gets the alias umsatz2, so two revenue
        // filters in one query do not collide.
        String alias = "umsatz" + FID;
        String join = "";
        String bedingung;
        // UART narrows the summed positions. DLG and DLU join the group or subgroup history and
        // keep service positions of the filter's criterion record. DL keeps all service positions,
        // VK keeps only article positions, and any other value keeps both kinds.
        switch (Filter.getUART()) {
            case "DLG":
                join = "\t\t\t\t\tINNER JOIN dienstleistungen_gruppen_historie\n"
                        + "\t\t\t\t\t ON belegposition.bp_h_dlg = dienstleistungen_gruppen_historie.dlgh_satznr\n"
                        + "\t\t\t\t\t  AND dienstleistungen_gruppen_historie.anwid = belegposition.anwid\n"
                        + "\t\t\t\t\t  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n";
                bedingung = "\t\t\t\t\tAND belegposition.bp_art = 'DL'\n"
                        + "\t\t\t\t\tAND dienstleistungen_gruppen_historie.dlgh_dlgsatznr = " + Filter.getKriteriumSatzNr() + "\n";
                break;
            case "DLU":
                join = "\t\t\t\t\tINNER JOIN dienstleistungen_untergruppen_historie\n"
                        + "\t\t\t\t\t ON belegposition.bp_h_dlu = dienstleistungen_untergruppen_historie.dluh_satznr\n"
                        + "\t\t\t\t\t  AND dienstleistungen_untergruppen_historie.anwid = belegposition.anwid\n"
                        + "\t\t\t\t\t  AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n";
                bedingung = "\t\t\t\t\tAND belegposition.bp_art = 'DL'\n"
                        + "\t\t\t\t\tAND dienstleistungen_untergruppen_historie.dluh_dlusatznr = " + Filter.getKriteriumSatzNr() + "\n";
                break;
            case "DL":
                bedingung = "\t\t\t\t\tAND belegposition.bp_art = 'DL'\n";
                break;
            case "VK":
                bedingung = "\t\t\t\t\tAND belegposition.bp_art = 'ART'\n";
                break;
            default:
                bedingung = "\t\t\t\t\tAND belegposition.bp_art IN ('DL', 'ART')\n";
                break;
        }
        // Sums bp_wert per person over non-cancelled Kassenerfassung receipts dated between Von
        // and Bis, skipping positions of posart P. The outer join keeps customers without such
        // receipts, and their sum is then NULL.
        Filter.setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n"
                + "\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n"
                + "\t\t\t\t\tsum( belegposition.bp_wert ) AS sel_Umsatz\n"
                + "\t\t\t\t FROM\n"
                + "\t\t\t\t\tbelegposition\n"
                + "\t\t\t\t\tINNER JOIN belegkopf\n"
                + "\t\t\t\t\t ON belegposition.anwid = belegkopf.anwid\n"
                + "\t\t\t\t\t  AND belegposition.gesch = belegkopf.gesch\n"
                + "\t\t\t\t\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "\t\t\t\t\tINNER JOIN personen_historie\n"
                + "\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n"
                + "\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n"
                + "\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                + join
                + "\t\t\t\t WHERE\n"
                + "\t\t\t\t\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                + "\t\t\t\t\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "\t\t\t\t\tAND belegkopf.bk_belegdatum BETWEEN '" + Von + "' AND '" + Bis + "'\n"
                + "\t\t\t\t\tAND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "\t\t\t\t\tAND belegkopf.bk_storniert = false\n"
                + "\t\t\t\t\tAND belegposition.bp_posart <> 'P'\n"
                + bedingung
                + "\t\t\t\t GROUP BY\n"
                + "\t\t\t\t\tpersonen_historie.persh_perssatznr) " + alias + "\n"
                + "\t ON kunden.pers_satznr = " + alias + ".PersSatzNr\n");
        Filter.setAnzeigeFeld(alias + ".sel_Umsatz,\n");
        // COALESCE counts a missing sum as 0, so a condition such as < 50 or = 0 also matches
        // customers without revenue. With >= and 100.0 in slot 2 the piece reads AND
        // COALESCE(umsatz2.sel_Umsatz, 0) >= 100.0.
        Filter.setWhereAbfrage("AND COALESCE(" + alias + ".sel_Umsatz, 0) " + Vergleich + " " + Wert + "\n");
    }

    /** The comparison value as SQL number text; throws NumberFormatException for other input. */
    protected String getWert(String Eingabe) {
        // A decimal comma is accepted: 12,5 becomes 12.5 and is returned as the text 12.5.
        double Wert = Double.parseDouble(Eingabe.replace(',', '.'));
        // parseDouble also accepts NaN and Infinity, so rejecting non-finite values keeps such
        // words out of the SQL.
        if (!Double.isFinite(Wert)) throw new NumberFormatException(Eingabe);
        return String.valueOf(Wert);
    }

    protected void do_btn_confirm_mouseClicked(MouseEvent e) {
        // The visible panel, as set by Aufbau_Dialog, decides the mode.
        if (panel_felder.isVisible()) {
            // The list is cleared first so that fields from an earlier run do not remain. The
            // duplicate check is only active when at least one box is ticked.
            selektion.Dupletten_Felder.clear();
            for (JCheckBox cb : felder) {
                if (cb.isSelected()) selektion.Dupletten_Felder.add(cb.getName());
            }
            selektion.Dupletten_aktiv = !selektion.Dupletten_Felder.isEmpty();
            dispose();
            return;
        }
        String von = vondatum.getText().trim();
        String bis = bisdatum.getText().trim();
        String Wert;
        try {
            // The value is checked before the dates. Each failure shows a warning and returns,
            // with the dialog open and the filter unchanged.
            Wert = getWert(wert.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Vergleichswert ein!",
                    "Ungültiger Wert", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!DateUtil.isDateValid(von) || !DateUtil.isDateValid(bis)) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Zeitraum ein!",
                    "Ungültiges Datum", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String Vergleich = combo_vergleich.getSelectedItem().toString();
        // The filter is written only here, after all checks have passed.
        Filter.setVon(von);
        Filter.setBis(bis);
        // The filter keeps the comparison as typed, such as >= 12,5, for display, while the query
        // gets the normalized number from getWert.
        Filter.setVergleich(Vergleich + " " + wert.getText().trim());
        // String2sqlDate turns the entered dates into java.sql.Date, whose toString gives the
        // yyyy-MM-dd form that setze_Abfrage puts between quotes.
        setze_Abfrage(DateUtil.String2sqlDate(von).toString(), DateUtil.String2sqlDate(bis).toString(), Vergleich, Wert);
        dispose();
    }

    /** Cancel, also by closing the window. */
    protected void abbrechen() {
        // In duplicate mode, cancelling switches the duplicate check off. In comparison mode it
        // deactivates the filter, so a filter cancelled right after creation has no effect.
        if (panel_felder.isVisible()) {
            selektion.Dupletten_aktiv = false;
        } else {
            Filter.setActive(false);
        }
        dispose();
    }

    private void initComponents() {
        // Closing by the window frame does nothing on its own; the listener sends it through
        // abbrechen so it behaves like the cancel button.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                abbrechen();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setName("Dunkel");
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        lblTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setPreferredSize(new Dimension(420, 40));
        contentPanel.add(lblTitle, BorderLayout.NORTH);

        JPanel panel_mitte = new JPanel(new BorderLayout());
        // Zero rows with two columns means each label and its field fill one row, with as many
        // rows as pairs are added.
        panel_bedingung.setLayout(new GridLayout(0, 2, 10, 5));
        // >= comes first and is therefore the preselected comparison.
        combo_vergleich.setModel(new DefaultComboBoxModel<>(new String[] { ">=", ">", "=", "<=", "<" }));
        for (Object[] zeile : new Object[][] { { "Von:", vondatum }, { "Bis:", bisdatum },
                { "Vergleich:", combo_vergleich }, { "Wert:", wert } }) {
            JLabel label = new JLabel((String) zeile[0]);
            label.setFont(new Font("SansSerif", Font.BOLD, 14));
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            panel_bedingung.add(label);
            panel_bedingung.add((java.awt.Component) zeile[1]);
        }
        vondatum.setName("Datum"); // NOI18N
        bisdatum.setName("Datum"); // NOI18N
        panel_mitte.add(panel_bedingung, BorderLayout.NORTH);

        panel_felder.setLayout(new GridLayout(0, 1));
        // Each box shows the label and carries the column name as its name, which confirm copies
        // into Dupletten_Felder. Indices 1 and 2, Vorname and Nachname, start ticked.
        for (int i = 0; i < DUPLETTEN_FELDER.length; i++) {
            felder[i] = new JCheckBox(DUPLETTEN_FELDER[i][1]);
            felder[i].setName(DUPLETTEN_FELDER[i][0]);
            felder[i].setOpaque(false);
            felder[i].setSelected(i == 1 || i == 2);
            panel_felder.add(felder[i]);
        }
        panel_mitte.add(panel_felder, BorderLayout.CENTER);
        contentPanel.add(panel_mitte, BorderLayout.CENTER);

        JPanel panel_buttons = new JPanel(new BorderLayout());
        panel_buttons.setPreferredSize(new Dimension(10, 80));
        csCircleButton btn_abbruch = new csCircleButton();
        btn_abbruch.setIconName("GRID_DELETE");
        btn_abbruch.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                abbrechen();
            }
        });
        csCircleButton btn_confirm = new csCircleButton();
        btn_confirm.setIconName("GRID_CONFIRM");
        btn_confirm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_confirm_mouseClicked(e);
            }
        });
        panel_buttons.add(btn_abbruch, BorderLayout.WEST);
        panel_buttons.add(btn_confirm, BorderLayout.EAST);
        contentPanel.add(panel_buttons, BorderLayout.SOUTH);
    }

    private final JPanel contentPanel = new JPanel();
    private final JLabel lblTitle = new JLabel();
    private final JPanel panel_bedingung = new JPanel();
    private final JPanel panel_felder = new JPanel();
    /**
     * One check box per entry of DUPLETTEN_FELDER, in the same order.
     */
    private final JCheckBox[] felder = new JCheckBox[DUPLETTEN_FELDER.length];
    private final csTextField vondatum = new csTextField();
    private final csTextField bisdatum = new csTextField();
    private final JComboBox<String> combo_vergleich = new JComboBox<>();
    private final csTextField wert = new csTextField();
}
