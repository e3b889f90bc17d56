/*
 * Holds one item line of "lines.csv". It is keyed by the three constructor columns plus bonId and
 * posZeile, and it carries article, group, quantity and price data. Setters fill every column
 * after construction. getCSVHeader and getCSVZeile give CsvZeile.generateCsvZeile two 21-entry
 * arrays in matching order. Ints are converted with String.valueOf, the three doubles menge,
 * faktor and stkPreis with CSVGenerator.DECIMALFORMAT, and zErstellung with DATETIMEFORMAT.
 * Strings pass through unchanged.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class Bonpos extends CSVDaten {
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId and posZeile identify the line within its row key. Both are ints, so unset values
     * print "0".
     */
    private int bonId;
    private int posZeile;
    /**
     * gutscheinNr, inhaus and warengrId are ints too. A line that never sets them shows "0" in
     * GUTSCHEIN_NR, INHAUS and WARENGR_ID.
     */
    private int gutscheinNr;
    private String artikeltext;
    private String posTerminalId;
    private String gvTyp;
    private String gvName;
    private int inhaus;
    /**
     * pStorno is a String here, while Bonkopf keeps bonStorno as an int.
     */
    private String pStorno;
    private String agenturId;
    private String artNr;
    private String gtin;
    private int warengrId;
    private String warengr;
    /**
     * menge, faktor and stkPreis are doubles and go through DECIMALFORMAT. No product of menge and
     * stkPreis is computed here.
     */
    private double menge;
    private double faktor;
    private String einheit;
    /**
     * stkPreis is read by getStkPreis, but the setter that writes it is setStkBr. Its value
     * appears under the STK_BR column.
     */
    private double stkPreis;

    public Bonpos() {}

    public Bonpos(String zKasseId, Timestamp zErstellung, int zNr) {
        this.zKasseId = zKasseId;
        this.zErstellung = zErstellung;
        this.zNr = zNr;
    }

    public String getzKasseId() {
        return zKasseId;
    }

    public void setzKasseId(String zKasseId) {
        this.zKasseId = zKasseId;
    }

    public Timestamp getzErstellung() {
        return zErstellung;
    }

    public void setzErstellung(Timestamp zErstellung) {
        this.zErstellung = zErstellung;
    }

    public int getzNr() {
        return zNr;
    }

    public void setzNr(int zNr) {
        this.zNr = zNr;
    }

    public int getBonId() {
        return bonId;
    }

    public void setBonId(int bonId) {
        this.bonId = bonId;
    }

    public int getPosZeile() {
        return posZeile;
    }

    public void setPosZeile(int posZeile) {
        this.posZeile = posZeile;
    }

    public int getGutscheinNr() {
        return gutscheinNr;
    }

    public void setGutscheinNr(int gutscheinNr) {
        this.gutscheinNr = gutscheinNr;
    }

    public String getArtikeltext() {
        return artikeltext;
    }

    public void setArtikeltext(String artikeltext) {
        this.artikeltext = artikeltext;
    }

    public String getPosTerminalId() {
        return posTerminalId;
    }

    public void setPosTerminalId(String posTerminalId) {
        this.posTerminalId = posTerminalId;
    }

    public String getGvTyp() {
        return gvTyp;
    }

    public void setGvTyp(String gvTyp) {
        this.gvTyp = gvTyp;
    }

    public String getGvName() {
        return gvName;
    }

    public void setGvName(String gvName) {
        this.gvName = gvName;
    }

    public int getInhaus() {
        return inhaus;
    }

    public void setInhaus(int inhaus) {
        this.inhaus = inhaus;
    }

    public String getpStorno() {
        return pStorno;
    }

    public void setpStorno(String pStorno) {
        this.pStorno = pStorno;
    }

    public String getAgenturId() {
        return agenturId;
    }

    public void setAgenturId(String agenturId) {
        this.agenturId = agenturId;
    }

    public String getArtNr() {
        return artNr;
    }

    public void setArtNr(String artNr) {
        this.artNr = artNr;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public int getWarengrId() {
        return warengrId;
    }

    public void setWarengrId(int warengrId) {
        this.warengrId = warengrId;
    }

    public String getWarengr() {
        return warengr;
    }

    public void setWarengr(String warengr) {
        this.warengr = warengr;
    }

    public double getMenge() {
        return menge;
    }

    public void setMenge(double menge) {
        this.menge = menge;
    }

    public double getFaktor() {
        return faktor;
    }

    public void setFaktor(double faktor) {
        this.faktor = faktor;
    }

    public String getEinheit() {
        return einheit;
    }

    public void setEinheit(String einheit) {
        this.einheit = einheit;
    }

    public double getStkPreis() {
        return stkPreis;
    }

    /**
     * This is the only setter for stkPreis. Code looking for setStkPreis must call setStkBr
     * instead.
     */
    public void setStkBr(double preis) {
        this.stkPreis = preis;
    }

    public static String getCSVHeader() {
        // The 21 names pair by position with getCSVZeile. For example, position 21, STK_BR,
        // carries stkPreis.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "POS_ZEILE",
                "GUTSCHEIN_NR", "ARTIKELTEXT", "POS_TERMINAL_ID", "GV_TYP", "GV_NAME",
                "INHAUS", "P_STORNO", "AGENTUR_ID", "ART_NR", "GTIN", "WARENGR_ID",
                "WARENGR", "MENGE", "FAKTOR", "EINHEIT", "STK_BR"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // The order must mirror the header. A column added in one array but not the other shifts
        // every later value under the wrong name.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr), String.valueOf(bonId),
                String.valueOf(posZeile), String.valueOf(gutscheinNr), artikeltext, posTerminalId, gvTyp,
                gvName, String.valueOf(inhaus), pStorno, agenturId, artNr, gtin, String.valueOf(warengrId),
                warengr, CSVGenerator.DECIMALFORMAT.format(menge), CSVGenerator.DECIMALFORMAT.format(faktor), einheit, CSVGenerator.DECIMALFORMAT.format(stkPreis)};
        return CsvZeile.generateCsvZeile(felder);
    }

    /**
     * Static, matching getCSVHeader, so the target file and its header come from the class alone.
     */
    public static String getDateiname() {
        return "lines.csv";
    }
}
