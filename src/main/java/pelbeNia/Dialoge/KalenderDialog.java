/*
 * Modal date-picker dialog built around a JDayChooser that lets the user pick either a range
 * (von/bis) or a single cut-off day, depending on the mode passed to the constructor. Day clicks,
 * Enter in a text field, the month buttons and the reset button all lead into initContent. It
 * recomputes the highlighting of every day of the visible month from the two text fields, Sundays
 * and the holidays of the configured Bundesland. The static calendar calVisible, together with
 * currMonth and currYear, holds the displayed month and day. After dispose, receiving tells
 * whether the confirm button closed the dialog with both fields filled, and the getters return the
 * field texts.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.DateUtil;
import com.toedter.calendar.JDayChooser;

import pelbeNia.CellRenderer.CSCalendarHighlight;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Feiertage;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class KalenderDialog extends JDialog {

    /**
     * Static, so every KalenderDialog instance shares and moves the same visible date; the
     * constructor, initContent, changeMonth and the key handlers all write it.
     */
    private final static Calendar calVisible = Calendar.getInstance();
    /**
     * Four highlight groups, replaced on each redraw: ordinary weekdays, Sundays and holidays, the
     * day held by calVisible, and days inside the chosen range.
     */
    private CSCalendarHighlight.HighlightEvaluator MARK_DEFAULT;
    private CSCalendarHighlight.HighlightEvaluator MARK_BLOCKED;
    private CSCalendarHighlight.HighlightEvaluator MARK_CURRENT;
    private CSCalendarHighlight.HighlightEvaluator MARK_SELECT;

    /**
     * Month (0-based, as Calendar.MONTH) and year of the page shown; changeMonth updates both and
     * initContent reads them.
     */
    private int currMonth;
    private int currYear;

    /**
     * Tell validateDates which field the candidate date is meant for, so it knows which other
     * field to compare against.
     */
    private static final int TXT_VON = 0;
    private static final int TXT_BIS = 1;

    /**
     * Last value accepted for each field; an Enter whose date fails the order check puts this text
     * back.
     */
    private String temp_txt_von;
    private String temp_txt_bis;

    /**
     * Set to true only when the confirm button closes the dialog with both fields filled.
     */
    public boolean receiving = false;

    private final JPanel contentPanel = new JPanel();
    private csCircleButton button_fertig;
    private csKassenButton button_zurueck;
    private JDayChooser dayChooser;
    private JLabel label_header;
    private JLabel label_von;
    private JLabel label_bis;
    private csTextField txt_von;
    private csTextField txt_bis;
    private JPanel panel;
    private JPanel panel_header;
    private JPanel panel_bottom;
    private JLabel label_hinweis;
    /**
     * While true, the next day event from the chooser is swallowed instead of filling a field; the
     * constructor and the month buttons set it, and the first day event clears it.
     */
    private boolean INITIALIZING = true;
    private csCircleButton button_reset;
    private int modus;

    public static final int MOD_ZEITRAUM = 0;
    public static final int MOD_STICHTAG = 1;

    /**
     * Create the dialog.
     */
    public KalenderDialog(Dialog dia, int mod) {

        super(dia);

        modus = mod;
        INITIALIZING = true;

        initComponents();
        this.setAlwaysOnTop(true);
        themes.Setze_Farben(contentPanel);

        // The starting day is the capture date held by CBasis, so the dialog opens on its month
        // with that day preselected.
        Date erf = DateUtil.String2Date(CBasis.erfassungsdatum);

        dayChooser.setFont(new Font("sansserif", Font.BOLD, 16));
        // The chooser's listener is already registered, so the day event this causes meets
        // INITIALIZING and fills no field.
        dayChooser.setDay(erf.getDate());
        calVisible.setTime(erf);
        setCurrMonth(calVisible.get(Calendar.MONTH));
        setCurrYear(calVisible.get(Calendar.YEAR));

        initContent();

        setModal(true);

        // In cut-off mode von is hidden but filled with a far-past date. Day clicks then always go
        // into bis, validateDates for bis never fails against it, and the confirm button sees both
        // fields filled.
        if (mod == MOD_STICHTAG) {
            label_von.setVisible(false);
            txt_von.setVisible(false);
            label_bis.setText("Stichtag:");
            txt_von.setText("01.01.1000");
            label_hinweis.setText("Bitte wählen Sie den Stichtag aus");
        }

    }

    private void initContent() {
        initContent(false);
    }

    /**
     * Recomputes header and highlighting for the month in currYear/currMonth. With changeOfMonth
     * the day is forced to 1, otherwise the chooser's current day is kept, so calVisible names a
     * day of the shown month.
     */
    private void initContent(boolean changeOfMonth) {

        // Bei Monatswechsel den 01. des Monats setzen
        int dayOfMonth = 1;

        if (!changeOfMonth) {
            dayOfMonth = dayChooser.getDay();
        }

        calVisible.set(getCurrYear(), getCurrMonth(), dayOfMonth);

        // The header shows the German month name and the year; Date.getYear counts from 1900,
        // hence the addition.
        label_header.setText(
                calVisible.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMANY) + " "
                + String.valueOf(calVisible.getTime().getYear() + 1900));

        // Old evaluators are dropped first so that marks from a previous month or selection do not
        // accumulate.
        rebuildEvaluators();

        Date start = calVisible.getTime();
        start.setDate(1); //Goto first day of month
        int month = start.getMonth();

        // Rebuilds the first of the month from its day, month and year via
        // CSCalendarHighlight.createDate before walking forward one day at a time.
        start = CSCalendarHighlight.createDate(start.getDate(), start.getMonth(), start.getYear());

        Calendar c = Calendar.getInstance();
        c.setTime(start);

        // Holidays come from the Bundesland stored in the business configuration and are matched
        // by Date equality inside the loop.
        Feiertage vac = new Feiertage();
        ArrayList<Date> feierTage = vac.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));

        // Ein Loop, der die Tage im Monat bearbeitet
        while (c.get(Calendar.MONTH) == month) {
            Date current = c.getTime();
            boolean sonntag = false;
            boolean feiertage = feierTage.contains(current);
            boolean selDate = false;

            boolean select = false;

            if (calVisible != null && calVisible.getTime().compareTo(current) == 0) {
                selDate = true;
            }

            int day = c.get(Calendar.DAY_OF_WEEK);

            if (day == Calendar.SUNDAY) {
                sonntag = true;
            }

            String von = txt_von.getText();
            String bis = txt_bis.getText();

            // With both fields filled the range is inclusive at both ends; with only one filled,
            // only that exact day is selected.
            if (von != null && !von.isEmpty() && (bis != null && !bis.isEmpty())) {
                if (DateUtil.String2Date(von).compareTo(current) <= 0
                        && DateUtil.String2Date(bis).compareTo(current) >= 0) {
                    select = true;
                }
            } else if (von != null && !von.isEmpty()) {
                Date vonDate = DateUtil.String2Date(von);
                if (vonDate.compareTo(current) == 0) {
                    select = true;
                }
            } else if (bis != null && !bis.isEmpty()) {
                Date bisDate = DateUtil.String2Date(bis);
                if (bisDate.compareTo(current) == 0) {
                    select = true;
                }
            }

            // Mark Current gewählter Tag
            if (selDate) {
                MARK_CURRENT.add(current);
            } // Mark den Zeitraum
            else if (select && modus != MOD_STICHTAG) {
                MARK_SELECT.add(current);
            } // Mark alle Sonntage
            // Mark Feiertage
            else if (!sonntag && !feiertage) {
                MARK_DEFAULT.add(current);
            } else {
                MARK_BLOCKED.add(current);
            }

            c.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Hands the updated visible date to the chooser so it shows that month and day.
        dayChooser.setCalendar(calVisible);
    }

    /**
     * Removes the four current evaluators from the chooser, replaces them with fresh, empty ones
     * in their colours and registers those, so each redraw starts with no marked days.
     */
    private void rebuildEvaluators() {
        dayChooser.removeDateEvaluator(MARK_DEFAULT);
        dayChooser.removeDateEvaluator(MARK_BLOCKED);
        dayChooser.removeDateEvaluator(MARK_CURRENT);
        dayChooser.removeDateEvaluator(MARK_SELECT);

        MARK_DEFAULT = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.LIGHT_GRAY, "", false);
        MARK_BLOCKED = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.RED, "", false);
        MARK_CURRENT = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.YELLOW, "", false);
        MARK_SELECT = new CSCalendarHighlight.HighlightEvaluator(Color.BLACK, Color.DARK_GRAY, "", false);

        dayChooser.addDateEvaluator(MARK_DEFAULT);
        dayChooser.addDateEvaluator(MARK_BLOCKED);
        dayChooser.addDateEvaluator(MARK_CURRENT);
        dayChooser.addDateEvaluator(MARK_SELECT);

    }

    /**
     * Checks the candidate against the other field: a von later than bis, or a bis earlier than
     * von, shows an error and returns false. Equal dates and an empty other field pass; for
     * example, von on the 12th against bis on the 10th fails.
     */
    private boolean validateDates(String selDate, int txtField) {
        boolean err = false;
        String errMsg = "";
        if (txtField == TXT_VON) {
            String txt = txt_bis.getText();
            if (!txt.isEmpty() && txt != null) {
                if (DateUtil.String2Date(selDate).compareTo(DateUtil.String2Date(txt)) > 0) {
                    err = true;
                    errMsg = "Eingabe Von darf nicht größer sein als Eingabe Bis!";
                }
            }
        } else if (txtField == TXT_BIS) {
            String txt = txt_von.getText();
            if (!txt.isEmpty() && txt != null) {
                if (DateUtil.String2Date(selDate).compareTo(DateUtil.String2Date(txt)) < 0) {
                    err = true;
                    errMsg = "Eingabe Bis darf nicht kleiner sein als Eingabe Von!";
                }
            }
        }

        if (err) {
            JOptionPane.showMessageDialog(this,
                    errMsg,
                    "Ungültiges Datum!",
                    JOptionPane.ERROR_MESSAGE);
            return false;

        }
        return true;

    }

    public void setBisDatum(String txt) {
        txt_bis.setText(txt);
    }

    public String getVonDatum() {
        return txt_von.getText();
    }

    public String getBisDatum() {
        return txt_bis.getText();
    }

    /**
     * In cut-off mode the visible field is bis, so the cut-off day is read from it.
     */
    public String getStichtagDatum() {
        return txt_bis.getText();
    }

    /**
     * Builds the UI: header with the month buttons, the day chooser in the centre and, at the
     * bottom, absolutely placed von/bis fields with reset and confirm buttons.
     */
    private void initComponents() {
        panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        dayChooser = new JDayChooser();
        panel.add(dayChooser, BorderLayout.CENTER);
        dayChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                do_dayChooser_propertyChange(evt);
            }
        });
        dayChooser.setDecorationBackgroundVisible(false);
        // Makes the chooser report a day event even when the already selected day is clicked
        // again.
        dayChooser.setAlwaysFireDayProperty(true);
        label_hinweis = new JLabel("Bitte wählen Sie ein Zeitraum aus");
        label_hinweis.setFont(new Font("SansSerif", Font.BOLD, 14));
        label_hinweis.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(label_hinweis, BorderLayout.NORTH);
        setBounds(100, 100, 441, 466);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setName("Dunkel");
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        panel_header = new JPanel();
        panel_header.setName("");
        panel_header.setPreferredSize(new Dimension(10, 60));
        button_zurueck = new csKassenButton();
        button_zurueck.setPreferredSize(new Dimension(60, 40));
        button_zurueck.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_zurueck_mouseClicked(e);
            }
        });
        button_zurueck.setBeschriftung("<<");
        csKassenButton button_vor = new csKassenButton();
        button_vor.setPreferredSize(new Dimension(60, 40));
        button_vor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_vor_mouseClicked(e);
            }
        });
        button_vor.setBeschriftung(">>");
        label_header = new JLabel("");
        label_header.setHorizontalAlignment(SwingConstants.CENTER);
        label_header.setFont(new Font("SansSerif", Font.BOLD, 16));
        panel_header.setLayout(new BorderLayout(0, 0));
        panel_header.add(button_zurueck, BorderLayout.WEST);
        panel_header.add(label_header, BorderLayout.CENTER);
        panel_header.add(button_vor, BorderLayout.EAST);
        panel_bottom = new JPanel();
        panel_bottom.setPreferredSize(new Dimension(10, 80));
        button_fertig = new csCircleButton();
        button_fertig.setToolTipText("Bestätigen");
        button_fertig.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_fertig_mouseClicked(e);
            }
        });
        button_fertig.setBounds(342, 0, 70, 70);
        button_fertig.setIconName("grid_confirm");
        label_von = new JLabel("Von:");
        label_von.setBounds(12, 17, 93, 16);
        label_von.setFont(new Font("SansSerif", Font.PLAIN, 12));
        label_bis = new JLabel("Bis:");
        label_bis.setBounds(117, 17, 93, 16);
        label_bis.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        label_bis.setFont(new Font("SansSerif", Font.PLAIN, 12));
        txt_von = new csTextField();
        txt_von.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                do_txt_von_keyPressed(e);
            }
        });
        txt_von.setName("Datum;fix");
        txt_von.setFont(new Font("SansSerif", Font.PLAIN, 12));
        txt_von.setBounds(12, 40, 93, 30);
        // No layout manager here; the bounds set on each child place it.
        panel_bottom.setLayout(null);
        panel_bottom.add(label_von);
        panel_bottom.add(txt_von);
        panel_bottom.add(label_bis);
        panel_bottom.add(button_fertig);
        txt_bis = new csTextField();
        txt_bis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                do_txt_bis_keyPressed(e);
            }
        });
        txt_bis.setName("Datum;fix");
        txt_bis.setFont(new Font("SansSerif", Font.PLAIN, 12));
        txt_bis.setBounds(117, 40, 93, 30);
        panel_bottom.add(txt_bis);
        contentPanel.setLayout(new BorderLayout(5, 5));
        contentPanel.add(panel_header, BorderLayout.NORTH);
        contentPanel.add(panel_bottom, BorderLayout.SOUTH);
        button_reset = new csCircleButton();
        button_reset.setToolTipText("Neustart");
        button_reset.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_reset_mouseClicked(e);
            }
        });
        button_reset.setIconName("ICO_NEUSTART");
        button_reset.setBounds(260, 0, 70, 70);
        panel_bottom.add(button_reset);
        contentPanel.add(panel);

    }

    public int getCurrMonth() {
        return currMonth;
    }

    public void setCurrMonth(int currMonth) {
        this.currMonth = currMonth;
    }

    public int getCurrYear() {
        return currYear;
    }

    public void setCurrYear(int currYear) {
        this.currYear = currYear;
    }

    /**
     * Moves the visible month by dir months. Starting from day 1 at midnight avoids overflow such
     * as day 31 plus one month, and Calendar carries the year: month 11 plus 1 gives month 0 of
     * the next year.
     */
    private void changeMonth(int dir) {
        Calendar cal = Calendar.getInstance();
        cal.set(getCurrYear(), getCurrMonth(), 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.MONTH, dir);
        setCurrMonth(cal.get(Calendar.MONTH));
        setCurrYear(cal.get(Calendar.YEAR));
        calVisible.setTime(cal.getTime());
    }

    /**
     * Every chooser event first redraws. Only day events go on; a click fills von while it is
     * empty, else bis, each after the order check, and remembers the accepted text.
     */
    protected void do_dayChooser_propertyChange(PropertyChangeEvent evt) {
        initContent();
        String name = evt.getPropertyName();

        // Ignoriere nicht-Tagänderungs-Events
        if (!name.equals("day")) {
            txt_von.requestFocus();
            return;
        }

        // The clicked day is read from calVisible, which initContent has just set from the
        // chooser's day.
        String d = DateUtil.Date2String(calVisible.getTime());

        if (!INITIALIZING) {
            if (txt_von.getText().isEmpty()) {
                if (validateDates(d, TXT_VON)) {
                    txt_von.setText(d);
                    initContent();
                    temp_txt_von = d;

                }
            } else {
                if (validateDates(d, TXT_BIS)) {
                    txt_bis.setText(d);
                    initContent();
                    temp_txt_bis = d;
                }
            }
        }

        // Cleared after any day event, so only the first one after construction or a month change
        // is skipped.
        INITIALIZING = false;

    }

    /**
     * Next month: INITIALIZING is set so that the day event from setDay(1) does not put the first
     * of the month into a field.
     */
    protected void do_button_vor_mouseClicked(MouseEvent e) {
        INITIALIZING = true;
        changeMonth(1);
        initContent(true);
        dayChooser.setDay(1);

    }

    protected void do_button_zurueck_mouseClicked(MouseEvent e) {
        INITIALIZING = true;
        changeMonth(-1);
        initContent(true);
        dayChooser.setDay(1);

    }

    /**
     * Enter in von: a malformed date keeps focus. A well-formed one that fails the order check is
     * replaced by the last accepted text. Otherwise the view jumps to it and it becomes the new
     * accepted value.
     */
    protected void do_txt_von_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            String txt = txt_von.getText();
            if (!checkDate(txt)) {
                txt_von.requestFocus();
                return;
            }

            if (validateDates(txt, TXT_VON)) {
                calVisible.setTime(DateUtil.String2Date(txt));
                initContent();
                temp_txt_von = txt;
            } else {
                txt_von.setText(temp_txt_von);
            }
        }
    }

    /**
     * Same as the von handler, but the order check runs against von.
     */
    protected void do_txt_bis_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            String txt = txt_bis.getText();
            if (!checkDate(txt)) {
                txt_bis.requestFocus();
                return;
            }
            if (validateDates(txt, TXT_BIS)) {
                calVisible.setTime(DateUtil.String2Date(txt));
                initContent();
                temp_txt_bis = txt;
            } else {
                txt_bis.setText(temp_txt_bis);
            }
        }
    }

    /**
     * Closing needs both fields filled; otherwise the user confirms closing with an empty choice,
     * where "Ja" is index 0 and "Nein" the default, and receiving stays false.
     */
    protected void do_button_fertig_mouseClicked(MouseEvent e) {
        if (!txt_von.getText().isEmpty() && !txt_bis.getText().isEmpty()) {
            receiving = true;
            dispose();
        } else {
            Object[] options = {"Ja", "Nein"};
            String msg = "Sie haben nichts ausgewählt.\nWollen Sie den Kalender schließen?";

            int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                    msg,
                    "Kalender Dialog schließen?",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    options[1]);
            if (answer == 0) {
                dispose();
            }
        }
    }

    /**
     * Clears the choice and redraws; in cut-off mode von keeps its far-past placeholder so clicks
     * still go to bis.
     */
    protected void do_button_reset_mouseClicked(MouseEvent e) {
        if (modus != MOD_STICHTAG) {
            txt_von.setText("");
            temp_txt_von = "";
        }
        txt_bis.setText("");
        temp_txt_bis = "";
        initContent();
        txt_von.requestFocus();
    }

    /**
     * Syntax check via DateUtil.isDateValid, with an error on the active window when it fails; the
     * von/bis order is checked separately in validateDates.
     */
    private boolean checkDate(String date) {
        boolean isValid = DateUtil.isDateValid(date);

        if (!isValid) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Ihre Datumseingabe ist ungültig!\nBitte tragen Sie ein gültiges Datum ein.",
                    "Ungültiges Datum!",
                    JOptionPane.ERROR_MESSAGE);

        }
        return isValid;
    }

}
