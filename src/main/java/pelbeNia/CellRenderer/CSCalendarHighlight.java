/*
 * Supplies an IDateEvaluator for the toedter calendar that marks every date in its list with one
 * color pair and one tooltip. With sperre false the listed dates count as special, and with sperre
 * true they count as invalid. The list is matched with Date.equals, so a date is found only if it
 * matches to the millisecond. createDate builds such dates at local midnight.
 */
package pelbeNia.CellRenderer;

import com.toedter.calendar.IDateEvaluator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CSCalendarHighlight {


    // Marks the listed dates either as special or, with sperre, as invalid
    static public class HighlightEvaluator implements IDateEvaluator {

        /**
         * Defaults to black on white with an empty tooltip and sperre false, which is what the
         * no-argument constructor keeps.
         */
        private Color Forecolor = Color.BLACK;
        private Color Backcolor = Color.WHITE;
        private String Hinweis = "";
        private boolean sperre;

        // dates of special days
        private final List<Date> list = new ArrayList<Date>();

        public HighlightEvaluator() {
        }

        public HighlightEvaluator(Color ForeColor, Color BackColor, String Hinweis, boolean sperre) {
            Backcolor = BackColor;
            Forecolor = ForeColor;
            this.Hinweis = Hinweis;
            this.sperre = sperre;
        }

        public void add(final Date date) {
            list.add(date);
        }

        public void remove(final Date date) {
            list.remove(date);
        }

        // implementation of the IDateEvaluator interface

        @Override
        public boolean isSpecial(Date date) {

            // A listed date is special only when sperre is false, so each listed date is either
            // special or invalid, never both.
            if (list.contains(date)) {

                return !sperre;
            }

            return false;
        }

        @Override
        public Color getSpecialForegroundColor() {
            return Forecolor;
        }

        @Override
        public Color getSpecialBackroundColor() {
            return Backcolor;
        }

        @Override
        public String getSpecialTooltip() {
            return Hinweis;
        }

        @Override
        public boolean isInvalid(Date date) {
            // The inverse of isSpecial: listed dates are invalid only when sperre is true.
            if (list.contains(date)) {

                return sperre;
            }

            return false;
        }

        @Override
        public Color getInvalidForegroundColor() {
            // Invalid dates use the same colors and tooltip as special ones, since the evaluator
            // holds only one set.
            return Forecolor;
        }

        @Override
        public Color getInvalidBackroundColor() {
            return Backcolor;
        }

        @Override
        public String getInvalidTooltip() {
            return Hinweis;
        }
    }

    public CSCalendarHighlight() {
    }

    /**
     * Monat goes straight to Calendar.MONTH, so 0 means January. A year below 1000 gets 1900
     * added, e.g. 99 becomes 1999.
     */
    public static Date createDate(int Tag, int Monat, int Jahr) {
        Calendar c = Calendar.getInstance();

        if (Jahr < 1000) {
            Jahr += 1900;
        }
        c.set(Calendar.YEAR, Jahr);
        c.set(Calendar.MONTH, Monat);
        c.set(Calendar.DAY_OF_MONTH, Tag);

        // Zeroing the time down to milliseconds makes the result equal to other midnight dates in
        // the list check.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }
}
