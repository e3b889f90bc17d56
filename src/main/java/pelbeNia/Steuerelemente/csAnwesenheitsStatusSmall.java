/*
 * Draws a time range as one row of colored label segments: a leading segment, up to eight period
 * segments and a trailing segment, laid out in an inner GridBagLayout panel whose column widths
 * follow each label's getProzentBreite weight. Callers first pass the overall range to setRange,
 * which stores its end in range_bis and hands both bounds to every label, then call setBeginn and
 * the setZeitraumN setters in ascending order. Each setter moves the previous segment's end to
 * where the new one starts. setEnde then fills the tail from the last visible segment up to
 * range_bis, and Aufbauen re-adds the visible labels with fresh constraints. Label visibility is
 * the shared state that setEnde, setFreizeitColor and Aufbauen read to decide which segments
 * exist.
 */
package pelbeNia.Steuerelemente;

import com.cs.shared.DateUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Outer component that only hosts the inner grid panel through a GroupLayout; the segments
 * themselves live in panel, which getMainPanel returns.
 */
public class csAnwesenheitsStatusSmall extends javax.swing.JPanel {

    /**
     * End of the overall range given to setRange; setEnde copies it into ende as its end time, so
     * it stays null until setRange has run.
     */
    private String range_bis;
    /**
     * Leading segment in column 0. It is the only label the constructor and setBeginn leave
     * visible, and setZeitraum1 moves its end to where zeitraum1 starts.
     */
    private csStatusLabel beginn;
    /**
     * Trailing segment in column 9, which setEnde shows only while at least one period label is
     * visible.
     */
    private csStatusLabel ende;
    /**
     * Inner container with a GridBagLayout holding all ten labels; Aufbauen re-adds labels to it
     * and getMainPanel hands it out.
     */
    private javax.swing.JPanel panel;
    /**
     * Period segments for columns 1 to 8; a visible label counts as a filled slot, and setEnde
     * treats the highest-numbered visible one as the last period.
     */
    private csStatusLabel zeitraum1;
    private csStatusLabel zeitraum2;
    private csStatusLabel zeitraum3;
    private csStatusLabel zeitraum4;
    private csStatusLabel zeitraum5;
    private csStatusLabel zeitraum6;
    private csStatusLabel zeitraum7;
    private csStatusLabel zeitraum8;

    /**
     * Creates new form csAnwesenheitsStatusSmall
     */
    public csAnwesenheitsStatusSmall() {
        // initComponents adds every label visible; hiding them right afterwards leaves only
        // beginn, so a new component shows an empty range until the setters run. GridBagLayout
        // skips invisible components, so hidden labels take no column width.
        initComponents();
        zeitraum1.setVisible(false);
        zeitraum2.setVisible(false);
        zeitraum3.setVisible(false);
        zeitraum4.setVisible(false);
        zeitraum5.setVisible(false);
        zeitraum6.setVisible(false);
        zeitraum7.setVisible(false);
        zeitraum8.setVisible(false);
        ende.setVisible(false);

    }

    /**
     * Passes the same bounds to every label through csStatusLabel.init and keeps bis for setEnde.
     * Call this before any setter that reaches setEnde, or ende receives a null end time.
     */
    public void setRange(String von, String bis) {
        this.range_bis = bis;
        beginn.init(von, bis);
        zeitraum1.init(von, bis);
        zeitraum2.init(von, bis);
        zeitraum3.init(von, bis);
        zeitraum4.init(von, bis);
        zeitraum5.init(von, bis);
        zeitraum6.init(von, bis);
        zeitraum7.init(von, bis);
        zeitraum8.init(von, bis);
        ende.init(von, bis);

    }

    /**
     * Starts a new sequence: colors beginn with whichever colors are non-null, hides all eight
     * period labels and sets beginn's times. Because no period label is then visible, setEnde
     * hides ende and Aufbauen places beginn alone, so calling this again discards any periods set
     * before.
     */
    public void setBeginn(String von, String Bis, Color Foreground, Color Background) {
        if (Foreground != null) {
            this.beginn.setForeground(Foreground);
        }
        if (Background != null) {
            this.beginn.setBackground(Background);
        }
        zeitraum1.setVisible(false);
        zeitraum2.setVisible(false);
        zeitraum3.setVisible(false);
        zeitraum4.setVisible(false);
        zeitraum5.setVisible(false);
        zeitraum6.setVisible(false);
        zeitraum7.setVisible(false);
        zeitraum8.setVisible(false);

        beginn.setBeginn(true);
        beginn.setVonZeit(von);
        beginn.setBisZeit(Bis);
        // setEnde has to run before Aufbauen, because Aufbauen only places ende when it is already
        // visible.
        setEnde();
        Aufbauen();

    }

    /**
     * Recolors the free-time segments: beginn and ende always take the given colors, period labels
     * only when their isFreizeit flag is true. A null color leaves that attribute unchanged
     * everywhere. setZeitraum2 sets the flag on an inserted gap, so calling this after the setters
     * is what colors that gap.
     */
    public void setFreizeitColor(Color Foreground, Color Background) {
        if (Foreground != null) {
            this.beginn.setForeground(Foreground);
            this.ende.setForeground(Foreground);

            if (this.zeitraum1.isFreizeit()) {
                this.zeitraum1.setForeground(Foreground);
            }
            if (this.zeitraum2.isFreizeit()) {
                this.zeitraum2.setForeground(Foreground);
            }
            if (this.zeitraum3.isFreizeit()) {
                this.zeitraum3.setForeground(Foreground);
            }
            if (this.zeitraum4.isFreizeit()) {
                this.zeitraum4.setForeground(Foreground);
            }
            if (this.zeitraum5.isFreizeit()) {
                this.zeitraum5.setForeground(Foreground);
            }
            if (this.zeitraum6.isFreizeit()) {
                this.zeitraum6.setForeground(Foreground);
            }
            if (this.zeitraum7.isFreizeit()) {
                this.zeitraum7.setForeground(Foreground);
            }
            if (this.zeitraum8.isFreizeit()) {
                this.zeitraum8.setForeground(Foreground);

            }
        }
        // For backgrounds, zeitraum2 to zeitraum8 must also be visible to be recolored, whereas
        // zeitraum1 is recolored on its isFreizeit flag alone.
        if (Background != null) {
            this.beginn.setBackground(Background);
            this.ende.setBackground(Background);

            if (this.zeitraum1.isFreizeit()) {
                this.zeitraum1.setBackground(Background);
            }
            if (this.zeitraum2.isVisible() && this.zeitraum2.isFreizeit()) {
                this.zeitraum2.setBackground(Background);
            }
            if (this.zeitraum3.isVisible() && this.zeitraum3.isFreizeit()) {
                this.zeitraum3.setBackground(Background);
            }
            if (this.zeitraum4.isVisible() && this.zeitraum4.isFreizeit()) {
                this.zeitraum4.setBackground(Background);
            }
            if (this.zeitraum5.isVisible() && this.zeitraum5.isFreizeit()) {
                this.zeitraum5.setBackground(Background);
            }
            if (this.zeitraum6.isVisible() && this.zeitraum6.isFreizeit()) {
                this.zeitraum6.setBackground(Background);
            }
            if (this.zeitraum7.isVisible() && this.zeitraum7.isFreizeit()) {
                this.zeitraum7.setBackground(Background);
            }
            if (this.zeitraum8.isVisible() && this.zeitraum8.isFreizeit()) {
                this.zeitraum8.setBackground(Background);

            }
        }

    }

    /**
     * Derives the trailing segment from the highest-numbered visible period label: ende runs from
     * that label's end time to range_bis. For example, with zeitraum1 and zeitraum2 visible,
     * zeitraum2 ending at 14:00 and range_bis at 18:00, ende becomes 14:00 to 18:00. The checks
     * run from zeitraum8 downward so that a later slot wins over earlier ones.
     */
    public void setEnde() {
        if (zeitraum8.isVisible()) {
            this.ende.setVonZeit(zeitraum8.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum7.isVisible()) {
            this.ende.setVonZeit(zeitraum7.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum6.isVisible()) {
            this.ende.setVonZeit(zeitraum6.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum5.isVisible()) {
            this.ende.setVonZeit(zeitraum5.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum4.isVisible()) {
            this.ende.setVonZeit(zeitraum4.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum3.isVisible()) {
            this.ende.setVonZeit(zeitraum3.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum2.isVisible()) {
            this.ende.setVonZeit(zeitraum2.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else if (zeitraum1.isVisible()) {
            this.ende.setVonZeit(zeitraum1.getBisZeit());
            this.ende.setBisZeit(range_bis);
            this.ende.setVisible(true);

        } else {
            // With no period visible only beginn remains, so the tail is hidden and Aufbauen will
            // not place it.
            ende.setVisible(false);
        }

    }

    /*
	     * baut die Range dynamisch zusammen 
     */
    public void Aufbauen() {
        // Re-adds beginn and each visible label to panel with fresh constraints at a fixed column:
        // beginn at 0, zeitraumN at N, ende at 9. Adding a component that already sits in panel
        // first removes it, so this replaces the constraints from initComponents instead of adding
        // the label twice. Hidden labels keep their old constraints but are skipped by
        // GridBagLayout.
        GridBagConstraints gridBagConstraints;

        Dimension groesse = beginn.getPreferredSize();

        int hoehe = 0;
        // ipadx is the negative preferred width, which cancels the label's preferred width in the
        // grid's size request, so columns are sized by weightx instead of by text length. For a
        // label preferring 40 pixels, ipadx is -40 and the cell asks for 0 pixels plus insets
        // before the extra width is shared out.
        int breite = (groesse.width * -1);

        int fill = GridBagConstraints.HORIZONTAL;
        // Only beginn keeps WEST; every other label gets this anchor. With HORIZONTAL fill the
        // anchor mainly affects vertical placement inside the row.
        int anchor = GridBagConstraints.LAST_LINE_START;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = fill;
        gridBagConstraints.ipady = hoehe;
        gridBagConstraints.ipadx = breite;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Extra width is split in proportion to these weights, so two visible labels with
        // getProzentBreite values of 25 and 75 get a quarter and three quarters of the spare row
        // width.
        gridBagConstraints.weightx = beginn.getProzentBreite();

        // Two pixels above and below and none at the sides, so neighboring segments touch without
        // a gap.
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        panel.add(beginn, gridBagConstraints);

        // Each following block repeats the same steps for one label; only the label and its gridx
        // differ.
        if (zeitraum1.isVisible()) {
            groesse = zeitraum1.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum1.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum1, gridBagConstraints);
        }
        if (zeitraum2.isVisible()) {
            groesse = zeitraum2.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum2.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum2, gridBagConstraints);
        }
        if (zeitraum3.isVisible()) {
            groesse = zeitraum3.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum3.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum3, gridBagConstraints);
        }
        if (zeitraum4.isVisible()) {
            groesse = zeitraum4.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum4.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum4, gridBagConstraints);
        }
        if (zeitraum5.isVisible()) {
            groesse = zeitraum5.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum5.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum5, gridBagConstraints);
        }
        if (zeitraum6.isVisible()) {
            groesse = zeitraum6.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 6;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum6.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum6, gridBagConstraints);
        }
        if (zeitraum7.isVisible()) {
            groesse = zeitraum7.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum7.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum7, gridBagConstraints);
        }
        if (zeitraum8.isVisible()) {
            groesse = zeitraum8.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 8;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = zeitraum8.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(zeitraum8, gridBagConstraints);
        }
        // ende is placed only after setEnde has made it visible, which is why the setters call
        // setEnde first.
        if (ende.isVisible()) {
            groesse = ende.getPreferredSize();
            breite = (groesse.width * -1);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 9;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = fill;
            gridBagConstraints.ipady = hoehe;
            gridBagConstraints.ipadx = breite;
            gridBagConstraints.anchor = anchor;
            gridBagConstraints.weightx = ende.getProzentBreite();
            gridBagConstraints.insets = new Insets(2, 0, 2, 0);
            panel.add(ende, gridBagConstraints);
        }

    }

    /**
     * Sets the first period and moves beginn's end to this period's start, so the leading segment
     * stops where zeitraum1 begins. Unlike setZeitraum2, no null or gap check is made here.
     */
    public void setZeitraum1(String von, String Bis, Color Foreground, Color Background) {
        this.beginn.setBisZeit(von);

        if (Foreground != null) {
            this.zeitraum1.setForeground(Foreground);
        }
        if (Background != null) {
            this.zeitraum1.setBackground(Background);
        }
        zeitraum1.setVonZeit(von);
        zeitraum1.setBisZeit(Bis);
        zeitraum1.setVisible(true);
        setEnde();
        Aufbauen();

    }

    /**
     * Adds the second period and inserts a free-time gap when it starts later than zeitraum1 ends.
     * A null start or end returns with nothing changed, not even the colors.
     */
    public void setZeitraum2(String von, String Bis, Color Foreground, Color Background) {
        if (von == null) {
            return;
        }
        if (Bis == null) {
            return;
        }

        // Both times pass through DateUtil.getMinutesFromTime so they can be compared as integers;
        // zeitraum1 must already have an end time, which setZeitraum1 provides.
        int beginn_min = DateUtil.getMinutesFromTime(von);
        int ende_vorzeitraum_min = DateUtil.getMinutesFromTime(this.zeitraum1.getBisZeit());
        // A strictly later start opens a gap. With minute values 780 for von and 720 for
        // zeitraum1's end, zeitraum2 becomes a free-time filler from zeitraum1's end up to von,
        // and the real period moves into zeitraum3 with the given colors. The filler keeps its
        // current colors until setFreizeitColor runs. setZeitraum3 already calls setEnde and
        // Aufbauen, hence the early return.
        if (beginn_min > ende_vorzeitraum_min) {
            //Lücke als Freizeit in Zeitraum2 eintragen, der eigentliche Zeitraum kommt in Zeitraum3
            this.zeitraum2.setVonZeit(this.zeitraum1.getBisZeit());
            this.zeitraum2.setBisZeit(von);
            this.zeitraum2.setVisible(true);
            this.zeitraum2.setFreizeit(true);
            setZeitraum3(von, Bis, Foreground, Background);
            return;

        } else {
            // An equal or earlier start means no gap; the flag is cleared in case an earlier call
            // set it.
            this.zeitraum2.setFreizeit(false);
        }
        // zeitraum1 is cut to end at this start, so an overlap shortens it: with minute values 690
        // for von and 720 for zeitraum1's end, zeitraum1 now ends at von.
        this.zeitraum1.setBisZeit(von);

        if (Foreground != null) {
            this.zeitraum2.setForeground(Foreground);
        }
        if (Background != null) {
            this.zeitraum2.setBackground(Background);
        }
        zeitraum2.setVonZeit(von);
        zeitraum2.setBisZeit(Bis);
        zeitraum2.setVisible(true);
        panel.repaint();

        setEnde();
        Aufbauen();

    }

    /**
     * Adds the third period and moves zeitraum2's end to this start. When reached from the gap
     * branch of setZeitraum2, that end already equals von. No gap detection happens here, so
     * zeitraum2 is simply stretched or cut to end at von.
     */
    public void setZeitraum3(String von, String Bis, Color Foreground, Color Background) {
        this.zeitraum2.setBisZeit(von);
        if (Foreground != null) {
            this.zeitraum3.setForeground(Foreground);
        }
        if (Background != null) {
            this.zeitraum3.setBackground(Background);
        }
        zeitraum3.setVonZeit(von);
        zeitraum3.setBisZeit(Bis);
        zeitraum3.setVisible(true);
        panel.repaint();
        setEnde();
        Aufbauen();

    }

    /**
     * Adds the fourth period the same way, stretching or cutting zeitraum3 so it ends at this
     * start before zeitraum4 is shown and the row is rebuilt.
     */
    public void setZeitraum4(String von, String Bis, Color Foreground, Color Background) {
        this.zeitraum3.setBisZeit(von);
        if (Foreground != null) {
            this.zeitraum4.setForeground(Foreground);
        }
        if (Background != null) {
            this.zeitraum4.setBackground(Background);
        }
        zeitraum4.setVonZeit(von);
        zeitraum4.setBisZeit(Bis);
        zeitraum4.setVisible(true);
        panel.repaint();
        setEnde();
        Aufbauen();

    }

    /**
     * Returns the inner grid panel rather than this outer component, so callers reach the segment
     * row directly.
     */
    public javax.swing.JPanel getMainPanel() {
        return panel;
    }

    /**
     * Builds the ten labels with initial text, tooltips and colors and adds each one to panel at
     * its column with an equal weight of 10. It then wraps panel in a GroupLayout on this
     * component. Aufbauen later replaces these constraints for visible labels.
     */
    private void initComponents() {

        panel = new javax.swing.JPanel();
        beginn = new csStatusLabel();
        zeitraum1 = new csStatusLabel();
        zeitraum2 = new csStatusLabel();
        zeitraum3 = new csStatusLabel();
        zeitraum4 = new csStatusLabel();
        zeitraum5 = new csStatusLabel();
        zeitraum6 = new csStatusLabel();
        zeitraum7 = new csStatusLabel();
        zeitraum8 = new csStatusLabel();
        ende = new csStatusLabel();

        setBackground(new java.awt.Color(204, 255, 51));
        setAlignmentY(0.0F);

        panel.setBackground(new java.awt.Color(255, 255, 0));
        panel.setAlignmentY(0.0F);
        // panel is not opaque, so its own background color is never painted and this component's
        // background shows around the segments.
        panel.setOpaque(false);
        panel.setLayout(new java.awt.GridBagLayout());

        beginn.setBackground(new java.awt.Color(255, 255, 255));
        beginn.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        beginn.setText("08:00");
        beginn.setToolTipText("Keine Arbeitszeit");
        beginn.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        // Passing null to the size setters returns the label to computed sizes, and Aufbauen reads
        // the computed preferred size.
        beginn.setMaximumSize(null);
        beginn.setMinimumSize(null);
        // Opaque labels paint their background, which is what makes each segment's color visible.
        beginn.setOpaque(true);
        beginn.setPreferredSize(null);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(beginn, gridBagConstraints);

        zeitraum1.setBackground(new java.awt.Color(102, 255, 102));
        zeitraum1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum1.setText("09:00");
        zeitraum1.setToolTipText("Anwesenheit");
        zeitraum1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum1.setMaximumSize(null);
        zeitraum1.setMinimumSize(null);
        zeitraum1.setOpaque(true);
        zeitraum1.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum1, gridBagConstraints);

        zeitraum2.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum2.setText("09:00");
        zeitraum2.setToolTipText("Krankheit");
        zeitraum2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum2.setMaximumSize(null);
        zeitraum2.setMinimumSize(null);
        zeitraum2.setOpaque(true);
        zeitraum2.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum2, gridBagConstraints);

        zeitraum3.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum3.setText("09:00");
        zeitraum3.setToolTipText("Krankheit");
        zeitraum3.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum3.setMaximumSize(null);
        zeitraum3.setMinimumSize(null);
        zeitraum3.setOpaque(true);
        zeitraum3.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum3, gridBagConstraints);

        zeitraum4.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum4.setText("09:00");
        zeitraum4.setToolTipText("Krankheit");
        zeitraum4.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum4.setMaximumSize(null);
        zeitraum4.setMinimumSize(null);
        zeitraum4.setOpaque(true);
        zeitraum4.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum4, gridBagConstraints);

        zeitraum5.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum5.setText("09:00");
        zeitraum5.setToolTipText("Krankheit");
        zeitraum5.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum5.setMaximumSize(null);
        zeitraum5.setMinimumSize(null);
        zeitraum5.setOpaque(true);
        zeitraum5.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum5, gridBagConstraints);

        zeitraum6.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum6.setText("09:00");
        zeitraum6.setToolTipText("Krankheit");
        zeitraum6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum6.setMaximumSize(null);
        zeitraum6.setMinimumSize(null);
        zeitraum6.setOpaque(true);
        zeitraum6.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum6, gridBagConstraints);

        zeitraum7.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum7.setText("09:00");
        zeitraum7.setToolTipText("Krankheit");
        zeitraum7.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum7.setMaximumSize(null);
        zeitraum7.setMinimumSize(null);
        zeitraum7.setOpaque(true);
        zeitraum7.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum7, gridBagConstraints);

        zeitraum8.setBackground(new java.awt.Color(255, 51, 51));
        zeitraum8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zeitraum8.setText("09:00");
        zeitraum8.setToolTipText("Krankheit");
        zeitraum8.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        zeitraum8.setMaximumSize(null);
        zeitraum8.setMinimumSize(null);
        zeitraum8.setOpaque(true);
        zeitraum8.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(zeitraum8, gridBagConstraints);

        ende.setBackground(new java.awt.Color(255, 255, 255));
        ende.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        ende.setText("08:00");
        ende.setToolTipText("Feierabend");
        ende.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        ende.setMaximumSize(null);
        ende.setMinimumSize(null);
        ende.setOpaque(true);
        ende.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        panel.add(ende, gridBagConstraints);

        // Horizontally, panel stretches across the width with a trailing container gap; the
        // parallel gap makes the preferred width at least 318 pixels while allowing any size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 318, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()))
        );
        // Vertically, panel keeps its preferred height and the stretchable gap below takes any
        // extra height, so the row stays at the top; the parallel gap makes the preferred height
        // at least 20 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))
        );
    }
}
