/*
 * Turns the revenue condition dialog into a visit-count condition by overriding the title, the
 * value parsing and the query pieces. The base class keeps the input checks, the filter updates
 * and cancelling.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Kundenselektion;

/**
 * Condition dialog for the number of visits: counts each customer's settled, non-cancelled
 * receipts in the period and compares the count with the value entered.
 */
public class csSelektionsdialogBesuche extends csSelektionsdialog {

    public csSelektionsdialogBesuche(Kundenselektion parent, boolean modal) {
        super(parent, modal);
    }

    @Override
    protected String getUeberschrift() {
        return "Anzahl Besuche im Zeitraum";
    }

    /** Whole numbers only. */
    @Override
    protected String getWert(String Eingabe) {
        // Only whole numbers parse: 3 stays 3, while 2,5 or 2.5 throws NumberFormatException,
        // which the base confirm turns into a warning.
        return String.valueOf(Integer.parseInt(Eingabe));
    }

    @Override
    protected void setze_Abfrage(String Von, String Bis, String Vergleich, String Wert) {
        // The prefix besuche differs from umsatz, so a visits filter and a revenue filter never
        // share an alias; FID separates filters of the same kind.
        String alias = "besuche" + FID;
        // Counts distinct receipt numbers per person, so one receipt with many positions is one
        // visit and no position join is needed. The outer join here and the COALESCE below give
        // customers without receipts a count of 0.
        Filter.setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n"
                + "\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n"
                + "\t\t\t\t\tcount( DISTINCT belegkopf.bk_belegnr ) AS sel_Besuche\n"
                + "\t\t\t\t FROM\n"
                + "\t\t\t\t\tbelegkopf\n"
                + "\t\t\t\t\tINNER JOIN personen_historie\n"
                + "\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n"
                + "\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n"
                + "\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                + "\t\t\t\t WHERE\n"
                + "\t\t\t\t\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                + "\t\t\t\t\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "\t\t\t\t\tAND belegkopf.bk_belegdatum BETWEEN '" + Von + "' AND '" + Bis + "'\n"
                + "\t\t\t\t\tAND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "\t\t\t\t\tAND belegkopf.bk_storniert = false\n"
                + "\t\t\t\t GROUP BY\n"
                + "\t\t\t\t\tpersonen_historie.persh_perssatznr) " + alias + "\n"
                + "\t ON kunden.pers_satznr = " + alias + ".PersSatzNr\n");
        Filter.setAnzeigeFeld(alias + ".sel_Besuche,\n");
        Filter.setWhereAbfrage("AND COALESCE(" + alias + ".sel_Besuche, 0) " + Vergleich + " " + Wert + "\n");
    }
}
