/*
 * Swing panel that shows one MaUmsatzTacho for each person a database query returns, for a mode
 * string and a turnover type number set by header and footer buttons. Each button handler stores
 * its value in modus or ut and calls loadUmsatzTacho. That method first calls reset, which hides
 * all thirty prebuilt tachos and sets the shared Dimension d back to its base height. It then
 * queries personen joined with kalender over the mode's date range and fills the tachos in child
 * order. The anwid, gesch, entry date and login values come from static fields of CBasis, read
 * again on every load. Each filled tacho adds addTacho to d.height, so reset must run before
 * filling or the heights would keep adding up across loads.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * A new instance has modus null, so a caller must set modus, or a header button must be pressed,
 * before loadUmsatzTacho runs. Its first checks call modus.equals and would throw
 * NullPointerException.
 */
@Deprecated
public class MaUmsatzListe extends javax.swing.JPanel {

    /**
     * Height in pixels added to d for each tacho that gets a person. With the base of 25, three
     * filled tachos give 25 + 3 * 175 = 550.
     */
    int addTacho = 175;
    /**
     * Given to jPanel1 as its preferred size in the constructor and never passed again. Later code
     * only writes d.height, so a grown height reaches the panel only because it keeps this same
     * object. The width stays 1000, and the height starts at 25, the same base that reset
     * restores.
     */
    Dimension d = new Dimension(1000, 25);

    /**
     * Chooses the query branch. MODUS_TAGESUMSATZ filters on the entry date with attendance. Any
     * other value, including the two other mode constants, uses the range from the first of the
     * month to the entry date. The value is also handed to every filled tacho.
     */
    public String modus;
    /**
     * Turnover type passed unchanged to each tacho. The buttons store UT_GESAMT (0) or UT_DL (1),
     * and the int default 0 means a new panel starts with UT_GESAMT.
     */
    public int ut;
    /**
     * Compared with equals in loadUmsatzTacho and handed to MaUmsatzTacho.setUmsatzTacho; only
     * MODUS_TAGESUMSATZ gets a query branch of its own.
     */
    public static final String MODUS_TAGESUMSATZ = "TAGESUMSATZ";
    public static final String MODUS_MONATSZIEL = "MONATSZIEL";
    public static final String MODUS_HOCHRECHUNGMONAT = "HOCHRECHUNGMONAT";
    /**
     * These codes are private while ut is public, so code outside this class that writes ut must
     * use the raw numbers 0 and 1.
     */
    private static final int UT_GESAMT = 0;
    private static final int UT_DL = 1;

    /**
     * Creates new form MaUmsatzListe
     */
    public MaUmsatzListe() {
        // initComponents gives jPanel1 the thirty tachos as its only children; the casts below and
        // in the other methods rely on that.
        initComponents();

        // Replaces the 1000 by 1000 size set in initComponents with d, so the scrollable list is
        // 25 pixels high until loadUmsatzTacho grows d.
        jPanel1.setPreferredSize(d);

        // Hides every tacho so a new panel shows none before the first load. Each child is cast to
        // MaUmsatzTacho, so any other component added to jPanel1 would make this loop throw
        // ClassCastException.
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            MaUmsatzTacho t = (MaUmsatzTacho) jPanel1.getComponent(i);
            t.setVisible(false);
        }
    }

    /**
     * Rebuilds the list from the current modus and ut. It hides everything, assembles the SQL for
     * the mode, binds the parameters in the same branch order, then shows one tacho per result row
     * in pers_nr order. An SQLException is logged and the method returns normally. The tachos stay
     * hidden from reset, except any already filled before the failure.
     */
    public void loadUmsatzTacho() {

        // UI zurücksetzen
        reset();

        // Standardauswahl der Buttons markieren
        if (modus.equals(MODUS_TAGESUMSATZ) && ut == UT_GESAMT) {
            // Runs only for the combination a new panel gets when modus is set to
            // MODUS_TAGESUMSATZ and ut stays at its default 0. It calls DoClick on both buttons of
            // that pair.
            button_tagesumsatz.DoClick();
            button_gesamtumsatz.DoClick();
        }

        // Mitarbeiter werden nach Arbeitstagen ausgelistet
        try {
            // split takes a regular expression, so the dot is escaped. The entry date must have at
            // least three dot-separated parts; fewer throw ArrayIndexOutOfBoundsException, which
            // the SQLException catch does not handle.
            String[] split = CBasis.erfassungsdatum.split("\\.");
            // Keeps month and year and sets the day to 01, so an entry date DD.MM.YYYY gives the
            // range start 01.MM.YYYY. Only the non-daily branch binds this value.
            String startDate = "01." + split[1] + "." + split[2];

            // allgemeine Bestimmung der benötigten Daten

            String sqlSelectPers = "select\n"
                    + "	p.pers_nr ,\n"
                    + "	p.pers_satznr\n"
                    + "from\n"
                    + "	personen p\n"
                    + "left join personen_planumsaetze pp on\n"
                    + "	p.anwid = pp.anwid \n"
                    + "	and p.gesch = pp.gesch\n"
                    + "	and p.pers_satznr = pp.ppu_perssatznr\n"
                    + "	and pp.ppu_art = 'GES'\n"
                    + "left join kalender k on\n"
                    + "	p.anwid = k.anwid \n"
                    + "	and p.gesch = k.gesch\n"
                    + "	and p.pers_satznr = k.kal_perssatznr\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n";

            // The base text ends after the gesch condition, so each appended filter starts with
            // and. The where clause tests kalender columns, so although kalender is left joined,
            // only persons with a matching kalender row are returned.
            if (modus.equals(MODUS_TAGESUMSATZ)) {
                // Daily mode keeps only persons whose kalender row for the entry date reads
                // Anwesend, and adds one placeholder, three in total.
                sqlSelectPers += "and k.kal_abwbezeichnung = 'Anwesend'\n"
                        + "and k.kal_datum = ?\n";

            } else {
                // Every other mode adds two placeholders, four in total. A person with several
                // kalender rows in the range comes back several times until group by merges them.
                sqlSelectPers += "and k.kal_datum between ? and ?\n";
            }

            // Filter für angemeldete MA
            if (CBasis.isPasswordActive
                    && CBasis.Login_Stufe == 2) {
                // With an active password at login level 2, the list is limited to the logged-in
                // person. The number is concatenated into the text rather than bound, so the
                // placeholder positions 3 and 4 used below stay the same.
                sqlSelectPers += " and p.pers_satznr = " + CBasis.Login_PersSatzNr + "\n";
            }

            // Must come after every where condition, which is why it is appended last. Grouping on
            // pers_satznr turns the rows multiplied by the joins into one row per person; for
            // example, twelve kalender rows in the month give one row. order by pers_nr sets the
            // top-to-bottom order of the tachos.
            sqlSelectPers += "group by\n"
                    + "	p.pers_satznr\n"
                    + "order by\n"
                    + "	p.pers_nr;";

            // Placeholders 1 and 2 are always anwid and gesch; the date placeholders follow,
            // depending on the mode.
            PreparedStatement psPers = MySQLConnection.GetStatement(sqlSelectPers);

            psPers.setInt(1, Integer.valueOf(CBasis.anwid));
            psPers.setInt(2, Integer.valueOf(CBasis.gesch));

            // Repeats the modus test used while building the SQL, so the number of dates bound
            // matches the placeholders. Changing one of the two branches without the other leaves
            // a placeholder unbound or binds an index that does not exist.
            if (modus.equals(MODUS_TAGESUMSATZ)) {
                // DateUtil.String2sqlDate turns the dd.MM.yyyy string into the java.sql.Date that
                // setDate takes.
                psPers.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

            } else {
                psPers.setDate(3, DateUtil.String2sqlDate(startDate));
                // The range end is the entry date itself, and BETWEEN includes both ends, so the
                // first of the month and the entry day both count.
                psPers.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            }

            // Each row holds pers_nr and pers_satznr; pers_nr only sets the order, and the loop
            // reads only pers_satznr.
            ResultSet rsPers = psPers.executeQuery();

            int i = 0;
            // Rows fill the tachos by child index of jPanel1, so at most 30 persons can be shown.
            // Rows beyond the last tacho are not read. The tachos must be in the same order as
            // the vertical layout lists them for the pers_nr order to read top to bottom.
            while (i < jPanel1.getComponentCount() && rsPers.next()) {

                // nächsten MaUmsatzTacho befüllen
                MaUmsatzTacho t = (MaUmsatzTacho) jPanel1.getComponent(i);

                // Hands the person's pers_satznr, together with the current modus and ut, to the
                // tacho; the last argument is 0 on every call here.
                t.setUmsatzTacho(rsPers.getInt("pers_satznr"), modus, ut, 0);
                // Made visible only after setUmsatzTacho has received its person. Tachos without a
                // row stay hidden from reset.
                t.setVisible(true);

                // After the loop, d.height is 25 + 175 * n for n filled tachos. Since n is at most
                // 30, the height is at most 5275.
                d.height = d.height + addTacho;

                i++;
            }
            // Reached only when the loop ends without an exception. Rows beyond the thirtieth are
            // left unread when the set is closed.
            MySQLConnection.CloseRecordset(rsPers);
        } catch (SQLException ex) {
            // The message is null, so only the exception itself identifies the failure in the log.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Undoes the previous load: it restores d.height to the base 25 and hides all thirty tachos.
     * loadUmsatzTacho calls it first so that heights and visible tachos from an earlier mode or
     * type do not carry over.
     */
    public void reset() {
        // Must equal the height in the d initializer; otherwise the first load and later loads
        // would start from different bases.
        d.height = 25;

        // Same cast rule as in the constructor: every child of jPanel1 must be a MaUmsatzTacho.
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            MaUmsatzTacho t = (MaUmsatzTacho) jPanel1.getComponent(i);
            t.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
        jPanel1 = new javax.swing.JPanel();
        // The thirty tachos are the fixed pool that loadUmsatzTacho fills. Showing more persons
        // needs more tachos here and in both jPanel1 layout groups.
        maUmsatzTacho1 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho2 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho3 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho4 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho5 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho6 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho7 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho8 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho9 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho10 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho11 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho12 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho13 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho14 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho15 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho16 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho17 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho18 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho19 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho20 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho21 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho22 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho23 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho24 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho25 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho26 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho27 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho28 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho29 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        maUmsatzTacho30 = new pelbeNia.Steuerelemente.MaUmsatzTacho();
        panel_header = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        button_tagesumsatz = new pelbeNia.Steuerelemente.csHoverButton();
        button_monatsziel = new pelbeNia.Steuerelemente.csHoverButton();
        button_hochrechnungmonat = new pelbeNia.Steuerelemente.csHoverButton();
        panel_footer = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        button_dienstleistungsumsatz = new pelbeNia.Steuerelemente.csHoverButton();
        button_gesamtumsatz = new pelbeNia.Steuerelemente.csHoverButton();

        jLabel2.setText("jLabel2");

        // BorderLayout puts the mode buttons at the top, the type buttons at the bottom and the
        // scroll pane in the space between.
        setPreferredSize(new java.awt.Dimension(1000, 743));
        setVerifyInputWhenFocusTarget(false);
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(null);

        // jPanel4 and jPanel5 get the same name string. It is the component's name, not visible
        // text.
        jPanel1.setName("Dunkel"); // NOI18N
        // The constructor replaces this with d right after initComponents returns.
        jPanel1.setPreferredSize(new java.awt.Dimension(1000, 1000));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // GroupLayout adds each component to jPanel1 the first time it appears in a group, and
        // this horizontal group is set first. So maUmsatzTacho1 to maUmsatzTacho30 become child
        // indexes 0 to 29 in that order, which is the order loadUmsatzTacho and reset walk. All
        // tachos share one column stretched to a common width, with a trailing gap of at least
        // 190.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(maUmsatzTacho1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(maUmsatzTacho2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho16, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho25, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho26, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho27, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho28, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho29, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(maUmsatzTacho30, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(190, Short.MAX_VALUE))
        );
        // Stacks the tachos top to bottom at their preferred heights, with unrelated gaps after
        // the first two and related gaps after the rest. GroupLayout by default leaves invisible
        // components out, so hidden tachos take no space.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(maUmsatzTacho1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(maUmsatzTacho2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(maUmsatzTacho3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho19, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho23, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho24, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho25, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho26, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho27, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho28, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho29, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maUmsatzTacho30, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel1 is the scroll pane's view, so its preferred size, the d object, decides how far
        // the list can scroll.
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panel_header.setName(""); // NOI18N

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel4.setName("Dunkel"); // NOI18N
        // One row of three equal cells with 5 pixel gaps, so the three mode buttons split the
        // header width evenly.
        jPanel4.setLayout(new java.awt.GridLayout(1, 3, 5, 5));

        // Only the daily button gets this explicit background color; the other four buttons keep
        // their default.
        button_tagesumsatz.setBackground(new java.awt.Color(64, 64, 64));
        button_tagesumsatz.setBeschriftung("Tagesumsatz");
        // All three mode buttons get the same panel_header, and both type buttons below get
        // panel_footer.
        button_tagesumsatz.setButtonPanel(panel_header);
        button_tagesumsatz.setCenterLabel(true);
        button_tagesumsatz.setPreferredSize(new java.awt.Dimension(350, 60));
        button_tagesumsatz.setStyle(3);
        // Each button runs its handler on mouse release; the event object is passed on but never
        // read.
        button_tagesumsatz.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_tagesumsatzMouseReleased(evt);
            }
        });
        jPanel4.add(button_tagesumsatz);

        button_monatsziel.setBeschriftung("Monatsziel");
        button_monatsziel.setButtonPanel(panel_header);
        button_monatsziel.setCenterLabel(true);
        button_monatsziel.setPreferredSize(new java.awt.Dimension(350, 60));
        button_monatsziel.setStyle(3);
        button_monatsziel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_monatszielMouseReleased(evt);
            }
        });
        jPanel4.add(button_monatsziel);

        button_hochrechnungmonat.setBeschriftung("Hochrechnung Monat");
        button_hochrechnungmonat.setButtonPanel(panel_header);
        button_hochrechnungmonat.setCenterLabel(true);
        button_hochrechnungmonat.setPreferredSize(new java.awt.Dimension(350, 60));
        button_hochrechnungmonat.setStyle(3);
        button_hochrechnungmonat.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_hochrechnungmonatMouseReleased(evt);
            }
        });
        jPanel4.add(button_hochrechnungmonat);

        // jPanel4 is held at a fixed height of 70 and can widen freely from 1102.
        javax.swing.GroupLayout panel_headerLayout = new javax.swing.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 1102, Short.MAX_VALUE)
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        add(panel_header, java.awt.BorderLayout.PAGE_START);

        // jPanel5 can grow taller than 70 inside this footer, unlike jPanel4 in the header.
        panel_footer.setPreferredSize(new java.awt.Dimension(1090, 70));

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel5.setName("Dunkel"); // NOI18N
        // One row of two equal cells for the two turnover type buttons.
        jPanel5.setLayout(new java.awt.GridLayout(1, 2, 5, 5));

        button_dienstleistungsumsatz.setBeschriftung("nach Dienstleistungsumsatz");
        button_dienstleistungsumsatz.setButtonPanel(panel_footer);
        button_dienstleistungsumsatz.setCenterLabel(true);
        button_dienstleistungsumsatz.setPreferredSize(new java.awt.Dimension(225, 50));
        button_dienstleistungsumsatz.setStyle(3);
        button_dienstleistungsumsatz.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_dienstleistungsumsatzMouseReleased(evt);
            }
        });
        jPanel5.add(button_dienstleistungsumsatz);

        button_gesamtumsatz.setBeschriftung("nach Gesamtumsatz");
        button_gesamtumsatz.setButtonPanel(panel_footer);
        button_gesamtumsatz.setCenterLabel(true);
        button_gesamtumsatz.setPreferredSize(new java.awt.Dimension(225, 50));
        button_gesamtumsatz.setStyle(3);
        button_gesamtumsatz.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_gesamtumsatzMouseReleased(evt);
            }
        });
        jPanel5.add(button_gesamtumsatz);

        javax.swing.GroupLayout panel_footerLayout = new javax.swing.GroupLayout(panel_footer);
        panel_footer.setLayout(panel_footerLayout);
        panel_footerLayout.setHorizontalGroup(
            panel_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 1102, Short.MAX_VALUE)
        );
        panel_footerLayout.setVerticalGroup(
            panel_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
        );

        add(panel_footer, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets only the mode; ut keeps its last value. For example, switching to the daily view after
     * choosing Dienstleistung keeps UT_DL, and the DoClick step in loadUmsatzTacho is skipped.
     */
    private void button_tagesumsatzMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesumsatzMouseReleased
        modus = MODUS_TAGESUMSATZ;
        loadUmsatzTacho();
    }//GEN-LAST:event_button_tagesumsatzMouseReleased

    /**
     * Monatsziel and Hochrechnung Monat run the same query, from the first of the month to the
     * entry date. They differ only in the modus string each tacho receives.
     */
    private void button_monatszielMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_monatszielMouseReleased
        modus = MODUS_MONATSZIEL;
        loadUmsatzTacho();
    }//GEN-LAST:event_button_monatszielMouseReleased

    /**
     * Same query path as MODUS_MONATSZIEL; only the value stored in modus differs.
     */
    private void button_hochrechnungmonatMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_hochrechnungmonatMouseReleased
        modus = MODUS_HOCHRECHUNGMONAT;
        loadUmsatzTacho();
    }//GEN-LAST:event_button_hochrechnungmonatMouseReleased

    /**
     * Sets only the type and reloads with the last chosen mode. If no mode has been set yet, the
     * reload throws at modus.equals.
     */
    private void button_gesamtumsatzMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_gesamtumsatzMouseReleased
        ut = UT_GESAMT;
        loadUmsatzTacho();
    }//GEN-LAST:event_button_gesamtumsatzMouseReleased

    /**
     * UT_DL does not change the SQL or the set of persons; it only reaches the tachos through
     * setUmsatzTacho.
     */
    private void button_dienstleistungsumsatzMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_dienstleistungsumsatzMouseReleased
        ut = UT_DL;
        loadUmsatzTacho();
    }//GEN-LAST:event_button_dienstleistungsumsatzMouseReleased


    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csHoverButton button_dienstleistungsumsatz;
    private pelbeNia.Steuerelemente.csHoverButton button_gesamtumsatz;
    private pelbeNia.Steuerelemente.csHoverButton button_hochrechnungmonat;
    private pelbeNia.Steuerelemente.csHoverButton button_monatsziel;
    private pelbeNia.Steuerelemente.csHoverButton button_tagesumsatz;
    private javax.swing.JLabel jLabel2;
    /**
     * Scroll pane view whose children are only the thirty tachos, indexed in the horizontal
     * group's order.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private pelbeNia.Steuerelemente.CSScrollPane jScrollPane1;
    /**
     * The alphabetical order of these fields does not affect the display; the child order comes
     * from the horizontal layout group in initComponents.
     */
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho1;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho10;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho11;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho12;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho13;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho14;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho15;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho16;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho17;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho18;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho19;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho2;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho20;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho21;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho22;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho23;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho24;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho25;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho26;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho27;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho28;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho29;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho3;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho30;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho4;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho5;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho6;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho7;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho8;
    private pelbeNia.Steuerelemente.MaUmsatzTacho maUmsatzTacho9;
    private javax.swing.JPanel panel_footer;
    private javax.swing.JPanel panel_header;
    // Ende der Variablendeklaration//GEN-END:variables
}
