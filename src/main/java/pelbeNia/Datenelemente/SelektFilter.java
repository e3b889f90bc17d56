/*
 * Holds the settings of one selection filter: an active flag, a kind, a from/to range, a
 * comparison, several query fragments, a display field, an IN string and a list of integer ids.
 * The class has no logic of its own, so the fields are only read back as set, and callers decide
 * how they combine.
 */
package pelbeNia.Datenelemente;

import java.util.ArrayList;

public class SelektFilter {
    /**
     * A new filter starts inactive until setActive(true) is called.
     */
    private boolean  Aktiv = false;
    private String Art;
    private String Von;
    private String Bis;
    private String Vergleich;
    private String BedingungsAbfrage;
    private String SortAbfrage;
    //Kriterium Nr in einer Satz ;

    public int getKriteriumSatzNr() {
        return KriteriumSatzNr;
    }

    public void setKriteriumSatzNr(int KriteriumSatzNr) {
        this.KriteriumSatzNr = KriteriumSatzNr;
    }

    /**
     * The field is public, so callers can also change it directly without the setter; it is 0
     * until set.
     */
    public int KriteriumSatzNr=0;
    public String getSortAbfrage() {
        return SortAbfrage;
    }

    public void setSortAbfrage(String SortAbfrage) {
        this.SortAbfrage = SortAbfrage;
    }

    public boolean isSort_aufsteigend() {
        return sort_aufsteigend;
    }

    public void setSort_aufsteigend(boolean sort_aufsteigend) {
        this.sort_aufsteigend = sort_aufsteigend;
    }
    /**
     * Sorting is ascending unless it is set to false.
     */
    private boolean sort_aufsteigend=true;
    private String WhereAbfrage;
    private String AnzeigeFeld;
    private String InString;

    public String getInString() {
        return InString;
    }

    public void setInString(String InString) {
        this.InString = InString;
    }
    /**
     * Starts as an empty list, not null, so callers can add ids at once.
     */
    private ArrayList<Integer> Stammbediener =new ArrayList<>();
    public boolean isActive() {
        return Aktiv;
    }
 
    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * filter.
     */
    public ArrayList<Integer> getStammbediener() {
        return Stammbediener;
    }

    /**
     * Stores the given reference as it is; passing null makes the getter return null afterwards.
     */
    public void setStammbediener(ArrayList<Integer> Stammbediener) {
        this.Stammbediener = Stammbediener;
    }

    public String getArt() {
        return Art;
    }

    public void setArt(String Art) {
        this.Art = Art;
    }

    public String getVon() {
        return Von;
    }

    public void setVon(String Von) {
        this.Von = Von;
    }

    public String getBis() {
        return Bis;
    }

    public void setBis(String Bis) {
        this.Bis = Bis;
    }

    public String getVergleich() {
        return Vergleich;
    }

    public void setVergleich(String Vergleich) {
        this.Vergleich = Vergleich;
    }

    public String getBedingungsAbfrage() {
        return BedingungsAbfrage;
    }

    public void setBedingungsAbfrage(String BedingungsAbfrage) {
        this.BedingungsAbfrage = BedingungsAbfrage;
    }

    public String getWhereAbfrage() {
        return WhereAbfrage;
    }

    public void setWhereAbfrage(String WhereAbfrage) {
        this.WhereAbfrage = WhereAbfrage;
    }

    public String getAnzeigeFeld() {
        return AnzeigeFeld;
    }

    public void setAnzeigeFeld(String AnzeigeFeld) {
        this.AnzeigeFeld = AnzeigeFeld;
    }
   
    public void setActive(boolean Active){
        this.Aktiv=Active;
    }
    private String UART;

    public String getUART() {
        return UART;
    }

    public void setUART(String UART) {
        this.UART = UART;
    }
}
