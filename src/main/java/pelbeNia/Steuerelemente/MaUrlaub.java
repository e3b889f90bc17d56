/*
 * Shows and edits one employee's leave days in a two-column Swing table of captions and values.
 * init stores the personnel record number and clears the fields. It then sums the booked calendar
 * days for that employee in the year of the entry date, and loads entitlement, prior-year
 * remainder and planned days from personen_zusatzinformationen. From these it derives the total
 * and the remaining days. Edits to the three editable fields fire property-change listeners that
 * recompute total and remainder from the current field text, reusing the actual days kept from the
 * last init. save writes the three editable values back under the same keys, so init must have set
 * the record number first.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * MaUrlaub
 * 
 *	Urlaubsverwaltung für die einzelnen Mitarbeiter
 */
public class MaUrlaub extends javax.swing.JPanel {

    /**
     * Personnel record number of the shown employee. Only init sets it, and it is the third key in
     * both init's select and save's update; it stays 0 until init is called.
     */
    private int satznr;
    /**
     * Days already taken in the year, as a dot-decimal string. init computes it once per call
     * through berechneIstUrlaub, and updateUrlaub reuses it on every edit without querying the
     * calendar again. It is null until the first init, and reset() does not clear it.
     */
    private String istUrlaub;
    
    /**
     * Public flag that turns true at the end of init, also when the query failed and was only
     * logged; nothing in this class sets it back, not even reset().
     */
    public boolean initUrlaub = false;

    /**
     * Konstruktor
     */
    public MaUrlaub() {
        // Only builds the table; every field stays empty until init loads an employee.
        initComponents();
    }

    /**
     * initialisiere die Urlaubsinformationen für einen bestimmten Mitarbeiter
     *
     * @param snr Personensatznummer des anzuzeigenden Mitarbeiters
     */
    public void init(int snr) {
        // Stored first because berechneIstUrlaub, called a few lines below, reads this field as
        // its query key.
        satznr = snr;

        // initialisiere die anzuzeigenden Daten
        reset();

        /* ************************************
         * maßgebliche Tabellenfelder
         * --------------------------
         * Urlaubsanspruch: persinfo_urlaubsanspruch
         * Resturlaub Vorjahr: persinfo_resturlaubvj
         * Planurlaub: persinfo_urlaubplan
         * --------------------------
         * Ges-Urlaubsanspruch berechnet
         * --------------------------
         * Ist-Urlaub: berechnen aus Kalender für den Mitarbeiter
         * --------------------------
         * Resturlaub: neu berechnen
         * 
         ************************************ */
        String urlaubsanspruch = null;
        // Each of the three values stays null when the employee has no matching row, and is then
        // replaced by "0" further down.
        String resturlaubvj = null;
        String planUrlaub = null;

        // ermittle zuerst den IstUrlaub für den Mitarbeiter
        istUrlaub = berechneIstUrlaub();

        // Only SQLException is caught here. A stored value that Double.parseDouble cannot read,
        // such as one written with a decimal comma, raises NumberFormatException, which leaves
        // this method before initUrlaub is set.
        try {
            // Reads the three stored values of one employee, keyed by anwid, gesch and record
            // number. The columns are read as strings, so a NULL column can be told apart and
            // turned into zero.
            String sqlSelectUrlaub = "select\n"
                    + "	persinfo_urlaubsanspruch ,\n"
                    + "	persinfo_resturlaubvj ,\n"
                    + "	persinfo_urlaubplan\n"
                    + "from\n"
                    + "	personen_zusatzinformationen pz\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and persinfo_perssatznr = ?";

            PreparedStatement psUrlaub = MySQLConnection.GetStatement(sqlSelectUrlaub);
            // The placeholders are filled in the order anwid, gesch, record number, matching the
            // order of the where clause.
            psUrlaub.setInt(1, Integer.valueOf(CBasis.anwid));
            psUrlaub.setInt(2, Integer.valueOf(CBasis.gesch));
            psUrlaub.setInt(3, satznr);
            ResultSet rsUrlaub = psUrlaub.executeQuery();

            // Only the first row is read; with no row, all three values stay null and are shown as
            // zero.
            if (rsUrlaub.next()) {
                // Urlaubsattribute auslesen
                urlaubsanspruch = rsUrlaub.getString("persinfo_urlaubsanspruch");
                resturlaubvj = rsUrlaub.getString("persinfo_resturlaubvj");
                planUrlaub = rsUrlaub.getString("persinfo_urlaubplan");
            }

            // überprüfe nun die Ergebnisattribute
            if (resturlaubvj == null) {
                // Missing values count as zero, so the parsing and arithmetic below always get a
                // number.
                resturlaubvj = "0";
            }
            if (urlaubsanspruch == null) {
                urlaubsanspruch = "0";
            }
            if (planUrlaub == null) {
                planUrlaub = "0";
            }

            // The total entitlement is entitlement plus prior-year remainder; for example "30" and
            // "5.5" give 35.5, kept as the string "35.5" for the later parsing and display.
            double ges = Double.parseDouble(urlaubsanspruch) + Double.parseDouble(resturlaubvj);
            String gesUrlaubsanspruch = String.valueOf(ges);

            // überprüfe nun die weiteren Daten ab und rechne entsprechend
            if (istUrlaub != null && planUrlaub.equals("0") == false) {
                // Both taken and planned days count against the total: with actual days "12" and
                // planned days "3", the remainder is 35.5 - (12 + 3) = 20.5.
                ges = Double.parseDouble(gesUrlaubsanspruch) - (Double.parseDouble(istUrlaub) + Double.parseDouble(planUrlaub));
            } else if (istUrlaub != null) {
                // Taken when the planned days are "0": only the actual days are subtracted, so
                // 35.5 - 12 = 23.5.
                ges = Double.parseDouble(gesUrlaubsanspruch) - Double.parseDouble(istUrlaub);
                planUrlaub = "0";
            } else if (planUrlaub.equals("0") == false) {
                ges = Double.parseDouble(gesUrlaubsanspruch) - Double.parseDouble(planUrlaub);
            }

            // Resturlaub - Betrag übernehmen
            String ru = String.valueOf(ges);

            // die Anzeigelabels dann mit Inhalt bestücken
            txtUrlaubsanspruch.setText(FormatUtil.CSWaehrung(urlaubsanspruch));
            txtResturlaubvj.setText(FormatUtil.CSWaehrung(resturlaubvj));
            txtGesUrlaub.setText(FormatUtil.CSWaehrung(gesUrlaubsanspruch));
            txtIstUrlaub.setText(FormatUtil.CSWaehrung(istUrlaub));
            txtPlanUrlaub.setText(FormatUtil.CSWaehrung(planUrlaub));
            // The remainder can go negative when taken plus planned days exceed the total; for
            // example a total of 10 with 12 days taken gives -2.
            txtRestUrlaub.setText(FormatUtil.CSWaehrung(ru));

        } catch (SQLException ex) {
            // A database error is only logged. The fields keep the empty state that reset() gave
            // them, and init still completes and sets the flag.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // Reached after a logged SQLException as well, but not when a runtime exception escapes
        // the try.
        initUrlaub = true;
    }

    /**
     * führe den Speichervorgang der Urlaubsdaten durch
     *
     * @throws SQLException		bei Fehlern in der Datenbank
     */
    public void save() throws SQLException {

        Connection con = MySQLConnection.getInstance();
        // The update keys on the same anwid, gesch and record number as init's select, so it
        // changes the row that init displayed. When no row matches, nothing is written and no
        // error is raised.
        PreparedStatement ps = con.prepareStatement("UPDATE personen_zusatzinformationen set persinfo_urlaubsanspruch=?, persinfo_resturlaubvj=?, persinfo_urlaubplan=?\n"
                + " where anwid = ? and gesch = ? and persinfo_perssatznr = ?");

        // An empty field is stored as SQL NULL, which init later reads back as zero; any other
        // text is converted by FormatUtil.CSDouble before binding.
        if (txtUrlaubsanspruch.getText().isEmpty() == false) {
            ps.setDouble(1, FormatUtil.CSDouble(txtUrlaubsanspruch.getText()));
        } else {
            ps.setString(1, null);
        }
        if (txtResturlaubvj.getText().isEmpty() == false) {
            ps.setDouble(2, FormatUtil.CSDouble(txtResturlaubvj.getText()));
        } else {
            ps.setString(2, null);
        }
        if (txtPlanUrlaub.getText().isEmpty() == false) {
            ps.setDouble(3, FormatUtil.CSDouble(txtPlanUrlaub.getText()));
        } else {
            ps.setString(3, null);
        }
        ps.setInt(4, CBasis.anwid);
        ps.setInt(5, CBasis.gesch);
        // satznr is whatever the last init set, so save must follow init for the same employee.
        ps.setInt(6, satznr);
        // An SQLException from the update reaches the caller, unlike in init, where database
        // errors are only logged.
        ps.execute();
        ps.close();
    }

    /**
     * berechne den Ist Urlaub für einen bestimmten Mitarbeiter
     *
     * @return Isturlaub Ergebnis als String
     */
    private String berechneIstUrlaub() {
        // Starts at "0", so a failed query still leaves a number for the caller to parse.
        String istUrlaub = "0";

        // zuerst das Erfassungsdatum dem Datum für die SQL-Abfage anpassen -> "jahr-monat-tag"
        String[] split = CBasis.erfassungsdatum.split("\\.");
        // Expects the entry date as day.month.year and reorders the parts for the query's year()
        // function, so dd.mm.yyyy becomes yyyy-mm-dd. A date with fewer than three dot-separated
        // parts throws ArrayIndexOutOfBoundsException here, outside the try, and init does not
        // catch it either.
        String erfDate = split[2] + "-" + split[1] + "-" + split[0];

        try {
            // Sums the booked days of every calendar entry of this employee between the first and
            // the last day of the entry date's year. MySQL's year() takes the year from the
            // rebuilt date string, and the query has no filter on the entry type. A SUM over no
            // matching rows yields NULL.
            String sqlUrlaubsTage = "select\n"
                    + "	sum(k.kal_dauer_tage) as IstUrlaub\n"
                    + "from\n"
                    + "	kalender k\n"
                    + "where\n"
                    + "	k.anwid = ?\n"
                    + "	and k.gesch = ?\n"
                    + "	and k.kal_perssatznr = ?\n"
                    + "	and k.kal_datum between CONCAT(year(?),'-01-01') and CONCAT(year(?),'-12-31');";

            PreparedStatement psUrlaubsTage = MySQLConnection.GetStatement(sqlUrlaubsTage);
            psUrlaubsTage.setInt(1, Integer.valueOf(CBasis.anwid));
            psUrlaubsTage.setInt(2, Integer.valueOf(CBasis.gesch));
            psUrlaubsTage.setInt(3, satznr);
            // The same date string fills both placeholders, giving the start and the end of the
            // year range.
            psUrlaubsTage.setString(4, erfDate);
            psUrlaubsTage.setString(5, erfDate);

            ResultSet rsUrlaubsTage = psUrlaubsTage.executeQuery();

            if (rsUrlaubsTage.next()) {
                // Read by the label "istUrlaub", which matches the alias IstUrlaub because JDBC
                // column labels are matched case-insensitively; a NULL sum gives null here.
                istUrlaub = rsUrlaubsTage.getString("istUrlaub");
            }
            MySQLConnection.CloseRecordset(rsUrlaubsTage);
        } catch (SQLException ex) {
            // On failure the value keeps its starting "0", so init shows zero taken days rather
            // than an error.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // "24,3" -> "24.3" (double-Parser mag dieses Format nicht...)
        if (istUrlaub != null) {
            // Puts the value into the dot form that Double.parseDouble in both init and
            // updateUrlaub requires.
            istUrlaub = istUrlaub.replace(",", ".");
        } else {
            // A NULL sum, meaning no calendar entries in that year, counts as zero taken days.
            istUrlaub = "0";
        }

        return istUrlaub;
    }

    /**
     * aktualisiere Gesamt- und Resturlaub nach einer Veränderung der einzelnen
     * Attribute
     */
    private void updateUrlaub() {
        // Reads the current text of the three editable fields through FormatUtil.CSDouble and
        // turns each result into a dot-decimal string for Double.parseDouble below.
        String ulAnspruch = String.valueOf(FormatUtil.CSDouble(txtUrlaubsanspruch.getText()));
        String ulRestvj = String.valueOf(FormatUtil.CSDouble(txtResturlaubvj.getText()));
        String planUrlaub = String.valueOf(FormatUtil.CSDouble(txtPlanUrlaub.getText()));
        
        String ergGes;
        
        // Gesamturlaub berechnen
        if (ulAnspruch.isEmpty() == false && ulRestvj.isEmpty() == false) {
            // The total is entitlement plus prior-year remainder, for example 30.0 + 5.5 = 35.5,
            // written to the read-only total field.
            double ges = Double.parseDouble(ulAnspruch) + Double.parseDouble(ulRestvj);
            ergGes = String.valueOf(ges);
        } else if (ulAnspruch.isEmpty() == false) {
            ergGes = ulAnspruch;
        } else if (ulRestvj.isEmpty() == false) {
            ergGes = ulRestvj;
        } else {
            ergGes = "0";
        }
        txtGesUrlaub.setText(FormatUtil.CSWaehrung(ergGes));
        
        // jetzt den Resturlaub berechnen
        String ru;
        // wenn urlaub bereits genommen wurde
        if (istUrlaub != null && planUrlaub.isEmpty() == false) {
            // istUrlaub comes from the last init, so calendar changes made since then are not
            // reflected until init runs again; for example 35.5 - (12.0 + 3.0) = 20.5.
            double ges = Double.parseDouble(ergGes) - (Double.parseDouble(istUrlaub) + Double.parseDouble(planUrlaub));
            ru = String.valueOf(ges);
        } else if (istUrlaub != null) {
            double ges = Double.parseDouble(ergGes) - Double.parseDouble(istUrlaub);
            ru = String.valueOf(ges);
        } else if (planUrlaub.isEmpty() == false) {
            // Taken when no init has run yet, because istUrlaub is still null: only the planned
            // days are subtracted, so 35.5 - 3.0 = 32.5.
            double ges = Double.parseDouble(ergGes) - Double.parseDouble(planUrlaub);
            ru = String.valueOf(ges);
        } else {
            ru = String.valueOf(ergGes);
        }
        txtRestUrlaub.setText(FormatUtil.CSWaehrung(ru));
    }

    /**
     * setze alle Anzeigelabels auf NULL-String
     */
    public void reset() {
        // Clears every field, read-only ones included, so a failed load in init cannot leave the
        // previous employee's figures on screen. satznr, istUrlaub and initUrlaub keep their
        // values.
        txtGesUrlaub.setText(null);
        txtIstUrlaub.setText(null);
        txtPlanUrlaub.setText(null);
        txtRestUrlaub.setText(null);
        txtResturlaubvj.setText(null);
        txtUrlaubsanspruch.setText(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panel_urlaub = new JPanel();
        label_ueberschiftUrlaub = new JLabel();
        panel_urlaub_inner = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        // Six value fields: the three for entitlement, prior-year remainder and planned days are
        // editable inputs, and the other three show computed results.
        txtUrlaubsanspruch = new csTextField();
        txtResturlaubvj = new csTextField();
        txtPlanUrlaub = new csTextField();
        txtRestUrlaub = new csTextField();
        txtGesUrlaub = new csTextField();
        txtIstUrlaub = new csTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();

        // A header label sits above a grid of seven rows in an absolutely laid-out panel that
        // fills the center of this panel. Column 0 of the grid holds the captions and column 1 the
        // values.
        setLayout(new BorderLayout());

        panel_urlaub.setLayout(new AbsoluteLayout());

        label_ueberschiftUrlaub.setBackground(new Color(102, 102, 102));
        // Style 1 is Font.BOLD.
        label_ueberschiftUrlaub.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        label_ueberschiftUrlaub.setHorizontalAlignment(SwingConstants.CENTER);
        label_ueberschiftUrlaub.setText("Urlaub (Tage)");
        // Top, left and right edges only, so the header joins the table's outline below it without
        // a double line.
        label_ueberschiftUrlaub.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(0, 0, 0)));
        label_ueberschiftUrlaub.setName("Überschrift"); // NOI18N
        label_ueberschiftUrlaub.setOpaque(true);
        // The header's width of 210 equals the caption column's 160 plus the value column's 50.
        panel_urlaub.add(label_ueberschiftUrlaub, new AbsoluteConstraints(0, 0, 210, 30));

        panel_urlaub_inner.setLayout(new GridBagLayout());

        // Caption rows alternate white and grey backgrounds, and their names Grid1 and Grid2
        // follow the same alternation. Each caption is anchored left in column 0 at 160 by 28
        // pixels.
        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel1.setText("  Urlaubsanspruch");
        // Left and right edges only, so the stacked captions form one continuous column outline.
        jLabel1.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        jLabel1.setName("Grid1"); // NOI18N
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(160, 28));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel1, gridBagConstraints);

        jLabel2.setBackground(new Color(204, 204, 204));
        jLabel2.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel2.setText("  Resturlaub Vorjahr");
        jLabel2.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        jLabel2.setName("Grid2"); // NOI18N
        jLabel2.setOpaque(true);
        jLabel2.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel2, gridBagConstraints);

        jLabel3.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel3.setText("  Ges - Urlaubsanspruch");
        jLabel3.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        jLabel3.setName("Grid1"); // NOI18N
        jLabel3.setOpaque(true);
        jLabel3.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel3, gridBagConstraints);

        jLabel4.setBackground(new Color(204, 204, 204));
        jLabel4.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel4.setText("  Ist - Urlaub");
        jLabel4.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        jLabel4.setName("Grid2"); // NOI18N
        jLabel4.setOpaque(true);
        jLabel4.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel4, gridBagConstraints);

        jLabel5.setBackground(new Color(255, 255, 255));
        jLabel5.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel5.setText("  Planurlaub");
        jLabel5.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        jLabel5.setName("Grid1"); // NOI18N
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel5, gridBagConstraints);

        jLabel6.setBackground(new Color(204, 204, 204));
        jLabel6.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel6.setText("  Resturlaub");
        // The last row also gets a bottom edge to close the table outline; txtRestUrlaub does the
        // same in the value column.
        jLabel6.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        jLabel6.setName("Grid2"); // NOI18N
        jLabel6.setOpaque(true);
        jLabel6.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel6, gridBagConstraints);

        txtUrlaubsanspruch.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0, 0, 0)));
        txtUrlaubsanspruch.setHorizontalAlignment(SwingConstants.CENTER);
        txtUrlaubsanspruch.setName("Grid1"); // NOI18N
        txtUrlaubsanspruch.setPreferredSize(new Dimension(50, 28));
        // The listener receives every bound property change of the field, not only edits, and each
        // one recomputes the total and the remainder.
        txtUrlaubsanspruch.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                txtUrlaubsanspruchPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        panel_urlaub_inner.add(txtUrlaubsanspruch, gridBagConstraints);

        // The grey background keeps this value cell in the same stripe as its caption in row 2.
        txtResturlaubvj.setBackground(new Color(204, 204, 204));
        txtResturlaubvj.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0, 0, 0)));
        txtResturlaubvj.setHorizontalAlignment(SwingConstants.CENTER);
        txtResturlaubvj.setName("Grid2"); // NOI18N
        txtResturlaubvj.setPreferredSize(new Dimension(50, 28));
        txtResturlaubvj.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                txtResturlaubvjPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        panel_urlaub_inner.add(txtResturlaubvj, gridBagConstraints);

        txtPlanUrlaub.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0, 0, 0)));
        txtPlanUrlaub.setHorizontalAlignment(SwingConstants.CENTER);
        txtPlanUrlaub.setName("Grid1"); // NOI18N
        txtPlanUrlaub.setPreferredSize(new Dimension(50, 28));
        txtPlanUrlaub.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                txtPlanUrlaubPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        panel_urlaub_inner.add(txtPlanUrlaub, gridBagConstraints);

        // Remainder, total and actual days are read-only because init and updateUrlaub compute
        // them; save does not write them.
        txtRestUrlaub.setEditable(false);
        txtRestUrlaub.setBackground(new Color(204, 204, 204));
        txtRestUrlaub.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0, 0, 0)));
        txtRestUrlaub.setHorizontalAlignment(SwingConstants.CENTER);
        txtRestUrlaub.setName("Grid2"); // NOI18N
        txtRestUrlaub.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        panel_urlaub_inner.add(txtRestUrlaub, gridBagConstraints);

        txtGesUrlaub.setEditable(false);
        txtGesUrlaub.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0, 0, 0)));
        txtGesUrlaub.setHorizontalAlignment(SwingConstants.CENTER);
        txtGesUrlaub.setName("Grid1"); // NOI18N
        txtGesUrlaub.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        panel_urlaub_inner.add(txtGesUrlaub, gridBagConstraints);

        txtIstUrlaub.setEditable(false);
        txtIstUrlaub.setBackground(new Color(204, 204, 204));
        txtIstUrlaub.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0, 0, 0)));
        txtIstUrlaub.setHorizontalAlignment(SwingConstants.CENTER);
        txtIstUrlaub.setName("Grid2"); // NOI18N
        txtIstUrlaub.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        panel_urlaub_inner.add(txtIstUrlaub, gridBagConstraints);

        // jLabel7 to jLabel12 are opaque filler labels in the same column-1 cells as the value
        // fields, one for each of rows 1 to 6, each in its row's stripe color.
        jLabel7.setBackground(new Color(204, 204, 204));
        jLabel7.setName("Grid2"); // NOI18N
        jLabel7.setOpaque(true);
        jLabel7.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        panel_urlaub_inner.add(jLabel7, gridBagConstraints);

        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setName("Grid1"); // NOI18N
        jLabel8.setOpaque(true);
        jLabel8.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        panel_urlaub_inner.add(jLabel8, gridBagConstraints);

        jLabel9.setBackground(new Color(204, 204, 204));
        jLabel9.setName("Grid2"); // NOI18N
        jLabel9.setOpaque(true);
        jLabel9.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        panel_urlaub_inner.add(jLabel9, gridBagConstraints);

        jLabel10.setBackground(new Color(255, 255, 255));
        jLabel10.setName("Grid1"); // NOI18N
        jLabel10.setOpaque(true);
        jLabel10.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        panel_urlaub_inner.add(jLabel10, gridBagConstraints);

        jLabel11.setBackground(new Color(204, 204, 204));
        jLabel11.setName("Grid2"); // NOI18N
        jLabel11.setOpaque(true);
        jLabel11.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        panel_urlaub_inner.add(jLabel11, gridBagConstraints);

        jLabel12.setBackground(new Color(255, 255, 255));
        jLabel12.setName("Grid1"); // NOI18N
        jLabel12.setOpaque(true);
        jLabel12.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        panel_urlaub_inner.add(jLabel12, gridBagConstraints);

        // The column headings in row 0 sit above the caption and value columns and carry the name
        // used for the top header.
        jLabel13.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("  Urlaubsart");
        jLabel13.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabel13.setName("Überschrift"); // NOI18N
        jLabel13.setOpaque(true);
        jLabel13.setPreferredSize(new Dimension(160, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel_urlaub_inner.add(jLabel13, gridBagConstraints);

        jLabel14.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText("Wert");
        // No left edge, since the caption heading beside it already draws a full line border.
        jLabel14.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(0, 0, 0)));
        jLabel14.setName("Überschrift"); // NOI18N
        jLabel14.setOpaque(true);
        jLabel14.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        panel_urlaub_inner.add(jLabel14, gridBagConstraints);

        panel_urlaub.add(panel_urlaub_inner, new AbsoluteConstraints(0, 28, -1, 200));

        add(panel_urlaub, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * All three handlers only call updateUrlaub, so a change to any input refreshes both derived
     * values from the current text of all three inputs.
     */
    private void txtUrlaubsanspruchPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_txtUrlaubsanspruchPropertyChange
        updateUrlaub();
    }//GEN-LAST:event_txtUrlaubsanspruchPropertyChange

    private void txtResturlaubvjPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_txtResturlaubvjPropertyChange
        updateUrlaub();
    }//GEN-LAST:event_txtResturlaubvjPropertyChange

    /**
     * Planned days lower the remainder but leave the total entitlement unchanged.
     */
    private void txtPlanUrlaubPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_txtPlanUrlaubPropertyChange
        updateUrlaub();
    }//GEN-LAST:event_txtPlanUrlaubPropertyChange

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel label_ueberschiftUrlaub;
    private JPanel panel_urlaub;
    private JPanel panel_urlaub_inner;
    /**
     * Of these fields, save reads and writes only txtUrlaubsanspruch, txtResturlaubvj and
     * txtPlanUrlaub.
     */
    private csTextField txtGesUrlaub;
    private csTextField txtIstUrlaub;
    private csTextField txtPlanUrlaub;
    private csTextField txtRestUrlaub;
    private csTextField txtResturlaubvj;
    private csTextField txtUrlaubsanspruch;
    // End of variables declaration//GEN-END:variables

}
