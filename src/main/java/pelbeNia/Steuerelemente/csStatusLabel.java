/*
 * A JLabel that stands for a time span from VonZeit to BisZeit and works out what percentage of
 * the window from MinZeit to MaxZeit that span covers. init must run first to fix the window;
 * setVonZeit and setBisZeit then recompute prozent, and getProzentBreite returns the last value
 * computed.
 */
package pelbeNia.Steuerelemente;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

public class csStatusLabel extends javax.swing.JLabel {

    private String GesamtRange;
    private double prozent;
    private String VonZeit;
    private String BisZeit;
    private String GesamtBreite;
    private String MinZeit = "";
    private String MaxZeit = "";
    private boolean isBeginn = false;
    private boolean Freizeit = false;

    public void setGesamtBreite(int Gesamtbreite) {
        
    }
    
    public csStatusLabel() {

    }

    public void setFreizeit(boolean Wert) {
        Freizeit = Wert;
    }

    public boolean isFreizeit() {
        return this.Freizeit;
    }

    public void setBeginn(boolean wert) {
        isBeginn = wert;
    }

    public void init(String MinZeit, String MaxZeit) {
        setSize(5, this.getHeight());

        this.MinZeit = MinZeit;
        this.MaxZeit = MaxZeit;
        // The window length is kept as the text of a minute difference; if DateUtil gives 480 for
        // MinZeit and 1080 for MaxZeit, GesamtRange is "600".
        GesamtRange = String.valueOf(DateUtil.getMinutesFromTime(MaxZeit) - DateUtil.getMinutesFromTime(MinZeit));
    }

    public void setVonZeit(String VonZeit) {
        this.VonZeit = VonZeit;
        // A span marked as a beginning shows no text; otherwise the start time is its text.
        if (isBeginn) {
            this.setText("");
        } else {
            this.setText(VonZeit);
        }
        if ((BisZeit != null) && (this.VonZeit != null)) {
            // prozent is recomputed only when both times are five characters long, as 100 / window
            // × span; with window "600" and a span of 150 minutes it becomes 25.0. Otherwise the
            // previous value stays.
            if ((this.VonZeit.length() == 5) && (BisZeit.length() == 5)) {
                String Breite = String.valueOf(DateUtil.getMinutesFromTime(BisZeit) - DateUtil.getMinutesFromTime(this.VonZeit));
                this.prozent = ((100 / FormatUtil.CSDouble(GesamtRange)) * FormatUtil.CSDouble(Breite));
            }
        }
    }

    public double getProzentBreite() {
        return this.prozent;
    }

    public void setBisZeit(String BisZeit) {
        // BisZeit is dropped, not stored, while VonZeit is still null, so the start time must be
        // set first.
        if (BisZeit == null) {
            return;
        }
        if (VonZeit == null) {
            return;
        }
        this.BisZeit = BisZeit;

        if ((VonZeit.length() == 5) && (this.BisZeit.length() == 5)) {
            String Breite = String.valueOf(DateUtil.getMinutesFromTime(this.BisZeit) - DateUtil.getMinutesFromTime(VonZeit));
            this.prozent = ((100 / FormatUtil.CSDouble(GesamtRange)) * FormatUtil.CSDouble(Breite));
        }
    }

    public String getVonZeit() {
        return this.VonZeit;
    }

    public String getBisZeit() {
        return this.BisZeit;
    }
}
