/*
 * Swing panel for picking a new entry date from a month grid, where each day is coloured by its
 * bookkeeping state read from the database. Two static calendars hold the state and are shared by
 * every instance: calSelected is the chosen day and calVisible is the month on screen.
 * setSelectedDate, the two month buttons and a day click all end in updateMarkers. updateMarkers
 * builds fresh highlight evaluators, loads the locked, settled and recorded days, and puts each
 * day of the visible month into exactly one evaluator. ignoreLock is false until init sets it, and
 * it only takes effect at the next marker update.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCalendarHighlight;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Color;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

public class csCalendar extends javax.swing.JPanel {
    // Kalender für bearbeitetes Datum
    private static final Calendar calSelected = Calendar.getInstance();
    // Kalender für Anzeige/aktuellen Monat
    private static final Calendar calVisible = Calendar.getInstance();

    // MarkUpper
    private CSCalendarHighlight.HighlightEvaluator Mark_Nix;
    /**
     * Evaluators are replaced on every updateMarkers call, so these fields always point at the set
     * currently registered with dayChooser.
     */
    private CSCalendarHighlight.HighlightEvaluator Mark_Sperre;
    private CSCalendarHighlight.HighlightEvaluator Mark_Abgerechnet;
    private CSCalendarHighlight.HighlightEvaluator Mark_Erfasst;
    private CSCalendarHighlight.HighlightEvaluator Mark_SystemDatum;
    private CSCalendarHighlight.HighlightEvaluator Mark_ErfassungsDatum;
    private CSCalendarHighlight.HighlightEvaluator Mark_Sonntag;
    private CSCalendarHighlight.HighlightEvaluator Mark_Zukunft;
    private CSCalendarHighlight.HighlightEvaluator Mark_Feiertag;
    private CSCalendarHighlight.HighlightEvaluator Mark_PickDate;

    // true == Sperre ignorieren
    private boolean ignoreLock;

    /**
     * The component tree has to exist before dayChooser can be styled, so initComponents runs
     * first; the larger bold font overrides the font set on dayChooser there.
     */
    public csCalendar() {
        this.initComponents();

        dayChooser.setFont(new Font("sansserif", Font.BOLD, 16));
    }

    /**
     * ignoreLock is read only when rebuildEvaulators builds evaluators, so a new value shows after
     * the next updateMarkers call, not here.
     */
    public void init(boolean ignoreLock) {
        this.ignoreLock = ignoreLock;


        dayChooser.setCalendar(calSelected);
    }

    /**
     * löscht vorhandene DateEvaluators (wenn vorhanden) aus dem DayChooser und
     * fügt die (neuen) ein
     */
    private void rebuildEvaulators() {
        // Each update builds new evaluator objects, so the old ones are removed first; otherwise
        // the chooser would keep evaluators with stale days. On the very first call every field is
        // null and nothing is removed.
        if (this.Mark_Nix != null) {
            this.dayChooser.removeDateEvaluator(Mark_Nix);
        }

        if (this.Mark_Sperre != null) {
            this.dayChooser.removeDateEvaluator(Mark_Sperre);
        }

        if (this.Mark_Abgerechnet != null) {
            this.dayChooser.removeDateEvaluator(Mark_Abgerechnet);
        }

        if (this.Mark_Erfasst != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_Erfasst);
        }

        if (this.Mark_SystemDatum != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_SystemDatum);
        }

        if (this.Mark_ErfassungsDatum != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_ErfassungsDatum);
        }

        if (this.Mark_Sonntag != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_Sonntag);
        }

        if (this.Mark_Zukunft != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_Zukunft);
        }

        if (this.Mark_Feiertag != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_Feiertag);
        }

        if (this.Mark_PickDate != null) {
            this.dayChooser.removeDateEvaluator(this.Mark_PickDate);
        }


        // Only the locked and the too-far-ahead evaluators get a true last argument, and only
        // while ignoreLock is false; all others always get false.
        this.Mark_Nix = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.LIGHT_GRAY, null, false); // Nix Besonderes
        boolean sperre = !this.ignoreLock;
        this.Mark_Sperre = new CSCalendarHighlight.HighlightEvaluator(Color.RED, Color.DARK_GRAY, "Dieser Tag wurde bereits verbucht!", sperre); // Verbucht
        this.Mark_Abgerechnet = new CSCalendarHighlight.HighlightEvaluator(Color.BLUE, Color.GRAY, "Dieser Tag wurde bereits abgerechnet", false); // Abgerechnet
        this.Mark_Erfasst = new CSCalendarHighlight.HighlightEvaluator(Color.WHITE, Color.DARK_GRAY, "Dieser Tag wurde noch nicht abgerechnet!", false); // Erfasst, noch nicht abgerechnet
        this.Mark_SystemDatum = new CSCalendarHighlight.HighlightEvaluator(Color.WHITE, Color.GREEN, "Heutiges Datum", false); // Systemdatum ( Heute )
        this.Mark_ErfassungsDatum = new CSCalendarHighlight.HighlightEvaluator(Color.WHITE, Color.BLUE, "Aktuelles Erfassungsdatum", false); // Aktuelles Erfassungsdatum
        this.Mark_Sonntag = new CSCalendarHighlight.HighlightEvaluator(Color.WHITE, Color.RED, "Sonntag", false); // Sonntag
        this.Mark_Zukunft = new CSCalendarHighlight.HighlightEvaluator(Color.RED, Color.DARK_GRAY, "<html> Dieser Tag liegt zu weit in der Zukunft und kann <br>deswegen noch nicht erfasst werden! </html>", sperre);
        this.Mark_Feiertag = new CSCalendarHighlight.HighlightEvaluator(Color.WHITE, Color.RED, "Feiertag", false); // Feiertag
        this.Mark_PickDate = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.YELLOW, "Ausgewähltes Datum", false);


        // updateMarkers adds each day of the visible month to only one of these evaluators, so no
        // day is claimed by two of them. The evaluators start empty and are filled after this
        // method returns.
        this.dayChooser.addDateEvaluator(Mark_Nix);
        this.dayChooser.addDateEvaluator(Mark_Sperre);
        this.dayChooser.addDateEvaluator(Mark_Abgerechnet);
        this.dayChooser.addDateEvaluator(this.Mark_Erfasst);
        this.dayChooser.addDateEvaluator(this.Mark_SystemDatum);
        this.dayChooser.addDateEvaluator(this.Mark_ErfassungsDatum);
        this.dayChooser.addDateEvaluator(this.Mark_Sonntag);
        this.dayChooser.addDateEvaluator(this.Mark_Zukunft);
        this.dayChooser.addDateEvaluator(this.Mark_Feiertag);
        this.dayChooser.addDateEvaluator(this.Mark_PickDate);
    }

    /**
     * Method to set from extern date
     *
     * @param Datum date string, parsed with DateUtil.String2Date
     */
    public void setSelectedDate(String Datum) {
        // Both calendars get the same parsed date, so the shown month becomes the month of the
        // given day.
        calSelected.setTime(DateUtil.String2Date(Datum));
        calVisible.setTime(DateUtil.String2Date(Datum));

        // Date.getYear counts years from 1900, so 1900 is added back to show the full year after
        // the German month name.
        monat.setText(calSelected.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMANY) + " " + String.valueOf(calSelected.getTime().getYear() + 1900));
        // The markers are rebuilt and filled before the chooser receives the calendar, so it gets
        // the new month only after the evaluators hold that month's days.
        this.updateMarkers();
        dayChooser.setCalendar(calSelected);
        this.updateLabelDatNeu();
    }

    /**
     * highlight (mark) special (ausgewählt, sonntag, zukunft ect) days
     */
    private void updateMarkers() {
        // Calendar.getTime returns a new Date, so setting its day below changes only this copy and
        // not calVisible.
        Date jetzt = new Date(); // aktuelles Systemdatum
        Date start = calVisible.getTime();  // Anfangsdatum für Highlighter
        start.setDate(1);
        // The month of the first visible day ends the loop below: for a 30-day month it runs 30
        // times and stops on the first day of the next month.
        int month = start.getMonth(); // Monat

        // The first day is rebuilt through createDate from its day, month and year, and c steps
        // forward from it in whole days. Every loop date is therefore built the same way as the
        // today value compared below.
        start = CSCalendarHighlight.createDate(start.getDate(), start.getMonth(), start.getYear()); // start korrigieren

        // Feiertage
        Feiertage vac = new Feiertage();
        Calendar c = Calendar.getInstance();
        c.setTime(start);

        // Fresh, empty evaluators must exist before the loop adds days to them.
        this.rebuildEvaulators(); //Evualators neu bauen( updaten)
        // Three queries run on every refresh; if one fails, its list stays empty and no day is
        // marked from it.
        ArrayList<Date> abrTage = getAbrTage();
        ArrayList<Date> sperrTage = getSperrTage();
        ArrayList<Date> erfTage = getErfTage();

        // Feiertage in ArrayList Speichern
        ArrayList<Date> feierTage = vac.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));

        // vbDat and zDat are computed once per refresh, not once per day.
        Date vbDat = letztesVerbuchtDatum();
        Date zDat = berechneZukunft();
        // alle Tage des angezeigten Monats durchgehen
        while (c.get(Calendar.MONTH) == month) {
            // Date.equals and List.contains below compare exact millisecond values, so a day
            // matches only if the stored date has the same time of day as current.
            Date current = c.getTime();

            // With a null zDat no day counts as too far ahead; berechneZukunft returns null only when
            // CBasis.systemdatum cannot be parsed.
            boolean zukunftSperre = zDat != null && zDat.before(current);
            // sperrTage sind selbsterklärend,
            // wenn es ein sperrtag ist( ja -> true)
            boolean sperre = sperrTage.contains(current);
            // Abgerechnet?
            boolean abgerechnet = abrTage.contains(current);
            // wenn es das Systemdatum ist( ja -> true)
            boolean systemdatum = current.equals(CSCalendarHighlight.createDate(jetzt.getDate(), jetzt.getMonth(), jetzt.getYear()));
            // Erfassungsdatum
            boolean erfassungsdatum = current.equals(DateUtil.String2Date(CBasis.erfassungsdatum));

            // erfasst comes from getErfTage: receipt days that also have a settlement row, plus
            // TSE signing days.
            boolean erfasst = erfTage.contains(current);
            // Sonntag?
            boolean sonntag = false;
            // Feiertag ?
            boolean feiertage = feierTage.contains(current);
            // ausgewähltes Datum ?
            boolean actDate = false;

            // In java.util.Calendar a DAY_OF_WEEK of 1 is Calendar.SUNDAY.
            int day = c.get(Calendar.DAY_OF_WEEK);

            if (day == 1) {
                sonntag = true;
            }


            // actDate matches only if calSelected holds the same time of day as current, because
            // equals compares full timestamps.
            if (this.calSelected != null) {
                actDate = current.equals(this.calSelected.getTime());
            }


            // Tage vor dem letzten verbuchten Tag ohne Eintrag gelten als gesperrt
            if (vbDat != null) {
                // Example: with the last locked settlement on the 10th, a 5th that has no lock,
                // settlement or entry is treated as locked. A 5th that was settled keeps its own
                // state. The 10th itself is not before vbDat and is not forced.
                if (current.before(vbDat) && !(sperre || abgerechnet || erfasst)) {
                    sperre = true;
                }
            }


            // Setze Marker
            if (actDate) {
                // The first true case wins, in this order: selected, entry date, locked, too far
                // ahead, today, Sunday, holiday, settled, recorded, plain. For example, a locked
                // Sunday is shown as locked.
                this.Mark_PickDate.add(current);
            } else if (erfassungsdatum) {
                this.Mark_ErfassungsDatum.add(current);
            } else if (sperre) {
                this.Mark_Sperre.add(current);
            } else if (zukunftSperre) {
                this.Mark_Zukunft.add(current);
            } else if (systemdatum) {
                this.Mark_SystemDatum.add(current);
            } else if (sonntag) {
                this.Mark_Sonntag.add(current);
            } else if (feiertage) {
                this.Mark_Feiertag.add(current);
            } else if (abgerechnet) {
                this.Mark_Abgerechnet.add(current);
            } else if (erfasst) {
                this.Mark_Erfasst.add(current);
            } else {
                this.Mark_Nix.add(current);
            }
            // Nächster Tag
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        
    }

    /**
     * The label is built from calSelected alone: the German weekday name, the day of the month and
     * the German month name, with no year.
     */
    private void updateLabelDatNeu() {
        datum.setText("Neues Erfassungsdatum: " + calSelected.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.GERMAN) + ", " + calSelected.get(Calendar.DAY_OF_MONTH) + ". " + calSelected.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMAN));
    }

    /**
     * @return letztes gesperrtes Abrechnungsdatum oder null
     */
    private Date letztesVerbuchtDatum() {
        // MAX always returns one row, so rs.next() is true even without locked settlements. dat is
        // then SQL NULL, getDate gives null, and the method returns null. It also returns null
        // after an SQLException.
        try {
            String sql = ""
                    + "SELECT\n"
                    + "	max(abrechnungen.abr_datum) as dat\n"
                    + "FROM\n"
                    + "	abrechnungen\n"
                    + "WHERE\n"
                    + "	abrechnungen.anwid = ?\n"
                    + "	AND abrechnungen.gesch = ?\n"
                    + "	AND abrechnungen.abr_gesperrt = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // anwid and gesch are parsed from strings; a non-numeric value throws
            // NumberFormatException, which the SQLException handler does not catch.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();


            if (rs.next()) {
                Date d = rs.getDate("dat");
                MySQLConnection.CloseRecordset(rs);
                return d;
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * Receipt dates count only if a settlement row exists for the same day. TSE signing dates
     * count on their own, and the outer GROUP BY 1 merges both lists so that each date appears
     * once.
     */
    private ArrayList<Date> getErfTage() {

        ArrayList<Date> result = new ArrayList<>();

        try {
            String sql
                    = "select * from (\n"
                    + "SELECT bk_belegdatum FROM belegkopf \n"
                    + "WHERE anwid=? AND gesch=? \n"
                    + "AND bk_belegdatum IN (SELECT abr_datum FROM abrechnungen WHERE anwid=? AND gesch=?) \n"
                    + "GROUP BY bk_belegdatum\n"
                    + "union all select tses_belegdatum from tse_sigaktionen WHERE anwid=? AND gesch=?\n"
                    + "GROUP BY tses_belegdatum) t group by 1;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // The six parameters are three anwid/gesch pairs, one pair for each WHERE clause, in
            // the order they appear in the SQL.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ps.setInt(5, Integer.valueOf(CBasis.anwid));
            ps.setInt(6, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();


            while (rs.next()) {
                // A UNION result takes its column names from the first SELECT, so TSE dates are
                // also read under bk_belegdatum.
                Date d = rs.getDate("bk_belegdatum");
                result.add(d);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Uses the same filter as letztesVerbuchtDatum, so the latest date in this list equals vbDat
     * when both queries succeed.
     */
    private ArrayList<Date> getSperrTage() {

        ArrayList<Date> result = new ArrayList<>();

        try {
            String sql = ""
                    + "SELECT\n"
                    + "	abrechnungen.abr_datum\n"
                    + "FROM\n"
                    + "	abrechnungen\n"
                    + "WHERE\n"
                    + "	abrechnungen.anwid = ?\n"
                    + "	AND abrechnungen.gesch = ?\n"
                    + "	AND abrechnungen.abr_gesperrt = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();


            while (rs.next()) {
                Date d = rs.getDate("abr_datum");
                result.add(d);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Selects settled rows by abr_abgerechnet, whereas getSperrTage selects locked rows by
     * abr_gesperrt; a day can be in both lists.
     */
    private ArrayList<Date> getAbrTage() {

        ArrayList<Date> result = new ArrayList<>();

        try {
            String sql = ""
                    + "SELECT\n"
                    + "	abrechnungen.abr_datum\n"
                    + "FROM\n"
                    + "	abrechnungen\n"
                    + "WHERE\n"
                    + "	abrechnungen.anwid = ?\n"
                    + "	AND abrechnungen.gesch = ?\n"
                    + "	AND abrechnungen.abr_abgerechnet = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();


            while (rs.next()) {
                Date d = rs.getDate("abr_datum");
                result.add(d);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Returns the system date plus seven days. Example: with the system date on the 3rd, zDat is
     * the 10th, and only days strictly after it are marked as too far ahead. On a parse error it
     * returns null, and no day is marked.
     */
    private Date berechneZukunft() {
        Date zDat = null;
        try {
            Date systemDatum = DateUtil.DATEFORMAT.parse(CBasis.systemdatum);

            Calendar c = Calendar.getInstance();
            c.setTime(systemDatum);
            c.add(Calendar.DAY_OF_MONTH, 7); // + 1 Woche
            zDat = c.getTime();
        } catch (ParseException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return zDat;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // dayChooser shows only days; the month comes from whatever calendar is passed to
        // setCalendar.
        dayChooser = new com.toedter.calendar.JDayChooser();
        jPanel1 = new javax.swing.JPanel();
        csKassenButton1 = new csKassenButton();
        monat = new javax.swing.JLabel();
        csKassenButton2 = new csKassenButton();
        datum = new javax.swing.JLabel();

        // With this flag set, JDayChooser fires the "day" property even when the same day is
        // clicked again, so the selection and the label still refresh.
        dayChooser.setAlwaysFireDayProperty(true);
        dayChooser.setDecorationBackgroundVisible(false);
        dayChooser.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                dayChooserMouseClicked(evt);
            }
        });
        // Every property change is forwarded; dayChooserPropertyChange ignores all except "day".
        dayChooser.addPropertyChangeListener(new java.beans.PropertyChangeListener()
        {
            public void propertyChange(java.beans.PropertyChangeEvent evt)
            {
                dayChooserPropertyChange(evt);
            }
        });

        // The "<<" button moves the visible month back by one; the selected date is unchanged.
        csKassenButton1.setBeschriftung("<<");
        csKassenButton1.setFont(new java.awt.Font("sansserif", 1, 18));
        csKassenButton1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                csKassenButton1MouseClicked(evt);
            }
        });

        monat.setFont(new java.awt.Font("sansserif", 1, 18));
        monat.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder month text, replaced by setSelectedDate or the month buttons.
        monat.setText("Januar");

        // The ">>" button moves the visible month forward by one.
        csKassenButton2.setBeschriftung(">>");
        csKassenButton2.setFont(new java.awt.Font("sansserif", 1, 18));
        csKassenButton2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                csKassenButton2MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(csKassenButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(monat, javax.swing.GroupLayout.PREFERRED_SIZE, 335, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(csKassenButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(csKassenButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(monat, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(csKassenButton2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))))
                .addContainerGap())
        );

        datum.setFont(new java.awt.Font("sansserif", 1, 18));
        datum.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, replaced by updateLabelDatNeu on the first selection.
        datum.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dayChooser, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(datum, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dayChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 333, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(datum, javax.swing.GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns a new Date from the shared calSelected, which holds whatever day was last set by
     * setSelectedDate or a day click.
     */
    public Date getSelectedDate() {

        return calSelected.getTime();
    }

    /**
     * Empty handler; clicks are handled through the "day" property change instead.
     */
    private void dayChooserMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dayChooserMouseClicked
    {//GEN-HEADEREND:event_dayChooserMouseClicked
    }//GEN-LAST:event_dayChooserMouseClicked

    private void dayChooserPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_dayChooserPropertyChange
    {//GEN-HEADEREND:event_dayChooserPropertyChange
        // JDayChooser also fires other properties, which must not change the selection.
        if (!"day".equals(evt.getPropertyName())) {
            return;
        }
        // The chooser gives only a day number, so the month and year come from the visible month.
        // Example: after moving one month ahead, clicking 15 selects the 15th of that month.
        // Calendar.set resolves fields only on the next get, so the order of these three calls
        // does not matter.
        this.calSelected.set(Calendar.DATE, this.dayChooser.getDay());
        this.calSelected.set(Calendar.MONTH, this.calVisible.get(Calendar.MONTH));
        this.calSelected.set(Calendar.YEAR, this.calVisible.get(Calendar.YEAR));

        // Datum update
        this.updateLabelDatNeu();
        // The markers are filled before the chooser is given calSelected again, so the new
        // selection is already highlighted.
        this.updateMarkers();

        this.dayChooser.setCalendar(this.calSelected);
    }//GEN-LAST:event_dayChooserPropertyChange

    /**
     * The next-month handler moves only calVisible, not calSelected, so the chosen day is kept
     * while browsing.
     */
    private void csKassenButton2MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_csKassenButton2MouseClicked
    {//GEN-HEADEREND:event_csKassenButton2MouseClicked
        // + 1 Monat
        Date Datum = this.calVisible.getTime();

        // Setting day 1 before the month avoids overflow. Example: on the 31st, moving into a
        // 30-day month would roll on to the 1st of the month after.
        Datum.setDate(1);
        // Date is lenient, so December plus one becomes January of the next year.
        Datum.setMonth(Datum.getMonth() + 1);

        // calVisible gets the moved copy; getTime returned a separate Date.
        this.calVisible.setTime(Datum);

        // Textmonat setzen
        this.monat.setText(this.calVisible.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMANY) + " " + String.valueOf(calVisible.getTime().getYear() + 1900));
        // Highlight update
        this.updateMarkers();
        // Neues Model in den Choser
        this.dayChooser.setCalendar(this.calVisible);


    }//GEN-LAST:event_csKassenButton2MouseClicked

    /**
     * The previous-month handler mirrors the next-month handler and leaves calSelected unchanged.
     */
    private void csKassenButton1MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_csKassenButton1MouseClicked
    {//GEN-HEADEREND:event_csKassenButton1MouseClicked
        // - 1 Monat
        Date Datum = this.calVisible.getTime();

        // Day 1 is set first for the same overflow reason as in the next-month handler.
        Datum.setDate(1);
        // Month -1 from January rolls back to December of the previous year, because Date is
        // lenient.
        Datum.setMonth(Datum.getMonth() - 1);

        this.calVisible.setTime(Datum);
        // Textmonat setzen
        this.monat.setText(this.calVisible.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMANY) + " " + String.valueOf(calVisible.getTime().getYear() + 1900));
        // Highlight update
        this.updateMarkers();
        // Neues Model in den Choser
        this.dayChooser.setCalendar(this.calVisible);
    }//GEN-LAST:event_csKassenButton1MouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csKassenButton csKassenButton1;
    /**
     * csKassenButton2 is the ">>" button, which runs csKassenButton2MouseClicked.
     */
    private csKassenButton csKassenButton2;
    /**
     * datum shows the text built by updateLabelDatNeu.
     */
    private javax.swing.JLabel datum;
    /**
     * dayChooser holds the evaluators managed by rebuildEvaulators.
     */
    private com.toedter.calendar.JDayChooser dayChooser;
    private javax.swing.JPanel jPanel1;
    /**
     * monat shows the German month name and year of calVisible.
     */
    private javax.swing.JLabel monat;
    // End of variables declaration//GEN-END:variables
}
