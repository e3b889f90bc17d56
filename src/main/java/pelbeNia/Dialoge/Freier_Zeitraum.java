/*
 * Opens KalenderDialog in its period mode with no owner, applies the requested modality and
 * centres the dialog over the given frame. The accessors then return the chosen start and end and
 * whether the period was confirmed.
 */
package pelbeNia.Dialoge;

import java.awt.Frame;

/**
 * Free period dialog of the customer selection. The period mode of KalenderDialog does the work;
 * this class gives it the form the selection calls.
 */
public class Freier_Zeitraum extends KalenderDialog {

    public Freier_Zeitraum(Frame parent, boolean modal) {
        // The owner handed to the superclass is null, so parent serves only to position the
        // dialog.
        super(null, MOD_ZEITRAUM);
        setModal(modal);
        setLocationRelativeTo(parent);
    }

    /** Start of the period as dd.MM.yyyy, "" when none was picked. */
    public String getVon() {
        return getVonDatum();
    }

    /** End of the period as dd.MM.yyyy, "" when none was picked. */
    public String getBis() {
        return getBisDatum();
    }

    /** true only when the period was confirmed. */
    public boolean getEnable() {
        return receiving;
    }
}
