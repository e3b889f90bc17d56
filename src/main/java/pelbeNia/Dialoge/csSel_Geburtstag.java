/*
 * Reuses the free-period dialog for birthdays by cutting both period bounds to day and month, so
 * the year is ignored.
 */
package pelbeNia.Dialoge;

import java.awt.Frame;

/**
 * Birthday period dialog of the customer selection. Days are picked in the calendar like a free
 * period, and only day and month count: getVon and getBis return "dd.MM.".
 */
public class csSel_Geburtstag extends Freier_Zeitraum {

    public csSel_Geburtstag(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Geburtstage");
    }

    @Override
    public String getVon() {
        return TagMonat(super.getVon());
    }

    @Override
    public String getBis() {
        return TagMonat(super.getBis());
    }

    /** true when the dialog was closed without a confirmed period. */
    public boolean getDruckenAbbrechen() {
        return !getEnable();
    }

    /**
     * Keeps the first six characters (day, dot, month and dot); text of six characters or fewer is
     * returned unchanged.
     */
    private static String TagMonat(String Datum) {
        return Datum.length() > 6 ? Datum.substring(0, 6) : Datum;
    }
}
