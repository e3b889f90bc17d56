/*
 * Holds the per-transaction header line written to "transactions.csv". It is the widest row here,
 * with 23 columns. The three-argument constructor sets the three key columns, and setters fill the
 * rest. getCSVHeader and getCSVZeile each build a 23-entry array in the same order and hand it to
 * CsvZeile.generateCsvZeile. Three Timestamp columns are formatted with
 * CSVGenerator.DATETIMEFORMAT and the amount with CSVGenerator.DECIMALFORMAT. Strings pass through
 * unchanged, and ints through String.valueOf.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class Bonkopf extends CSVDaten {
    /**
     * zKasseId, zErstellung and zNr are the values the three-argument constructor takes. They lead
     * every row of the sibling classes as well.
     */
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId, bonNr and bonStorno are ints, so any of them left unset is written as "0".
     */
    private int bonId;
    private int bonNr;
    private String bonTyp;
    private String bonName;
    private String terminalId;
    private int bonStorno;
    /**
     * bonStart and bonEnde are formatted like zErstellung in getCSVZeile, so each must hold a
     * Timestamp that DATETIMEFORMAT accepts before a line is produced.
     */
    private Timestamp bonStart;
    private Timestamp bonEnde;
    private String bedienerId;
    private String bedienerName;
    /**
     * umsBrutto is a double and goes through CSVGenerator.DECIMALFORMAT, not String.valueOf, so
     * its text follows that shared format.
     */
    private double umsBrutto;
    /**
     * The kunde fields from kundeName to kundeUstId are plain Strings. They fill columns
     * KUNDE_NAME to KUNDE_USTID one for one, with no conversion.
     */
    private String kundeName;
    private String kundeId;
    private String kundeTyp;
    private String kundeStrasse;
    private String kundePlz;
    private String kundeOrt;
    private String kundeLand;
    private String kundeUstId;
    private String bonNotiz;

    /**
     * The no-arg constructor leaves all three Timestamps null, so every Timestamp setter should
     * run before getCSVZeile formats them.
     */
    public Bonkopf () {}

    public Bonkopf(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public int getBonNr() {
        return bonNr;
    }

    public void setBonNr(int bonNr) {
        this.bonNr = bonNr;
    }

    public String getBonTyp() {
        return bonTyp;
    }

    public void setBonTyp(String bonTyp) {
        this.bonTyp = bonTyp;
    }

    public String getBonName() {
        return bonName;
    }

    public void setBonName(String bonName) {
        this.bonName = bonName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public int getBonStorno() {
        return bonStorno;
    }

    public void setBonStorno(int bonStorno) {
        this.bonStorno = bonStorno;
    }

    public Timestamp getBonStart() {
        return bonStart;
    }

    public void setBonStart(Timestamp bonStart) {
        this.bonStart = bonStart;
    }

    public Timestamp getBonEnde() {
        return bonEnde;
    }

    public void setBonEnde(Timestamp bonEnde) {
        this.bonEnde = bonEnde;
    }

    public String getBedienerId() {
        return bedienerId;
    }

    public void setBedienerId(String bedienerId) {
        this.bedienerId = bedienerId;
    }

    public String getBedienerName() {
        return bedienerName;
    }

    public void setBedienerName(String bedienerName) {
        this.bedienerName = bedienerName;
    }

    public double getUmsBrutto() {
        return umsBrutto;
    }

    public void setUmsBrutto(double umsBrutto) {
        this.umsBrutto = umsBrutto;
    }

    public String getKundeName() {
        return kundeName;
    }

    public void setKundeName(String kundeName) {
        this.kundeName = kundeName;
    }

    public String getKundeId() {
        return kundeId;
    }

    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    public String getKundeTyp() {
        return kundeTyp;
    }

    public void setKundeTyp(String kundeTyp) {
        this.kundeTyp = kundeTyp;
    }

    public String getKundeStrasse() {
        return kundeStrasse;
    }

    public void setKundeStrasse(String kundeStrasse) {
        this.kundeStrasse = kundeStrasse;
    }

    public String getKundePlz() {
        return kundePlz;
    }

    public void setKundePlz(String kundePlz) {
        this.kundePlz = kundePlz;
    }

    public String getKundeOrt() {
        return kundeOrt;
    }

    public void setKundeOrt(String kundeOrt) {
        this.kundeOrt = kundeOrt;
    }

    public String getKundeLand() {
        return kundeLand;
    }

    public void setKundeLand(String kundeLand) {
        this.kundeLand = kundeLand;
    }

    public String getKundeUstId() {
        return kundeUstId;
    }

    public void setKundeUstId(String kundeUstId) {
        this.kundeUstId = kundeUstId;
    }

    public String getBonNotiz() {
        return bonNotiz;
    }

    public void setBonNotiz(String bonNotiz) {
        this.bonNotiz = bonNotiz;
    }

    public static String getCSVHeader() {
        // The 23 names here pair by position with the 23 values in getCSVZeile. For example,
        // position 14, UMS_BRUTTO, pairs with umsBrutto.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "BON_NR", "BON_TYP",
                "BON_NAME", "TERMINAL_ID", "BON_STORNO", "BON_START", "BON_ENDE", "BEDIENER_ID",
                "BEDIENER_NAME", "UMS_BRUTTO", "KUNDE_NAME", "KUNDE_ID", "KUNDE_TYP", "KUNDE_STRASSE",
                "KUNDE_PLZ","KUNDE_ORT","KUNDE_LAND","KUNDE_USTID","BON_NOTIZ"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // The values must stay in header order: the field getters play no part here, and the
        // fields are read directly. Timestamps at positions 2, 10 and 11 use DATETIMEFORMAT, and
        // position 14 uses DECIMALFORMAT.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
                String.valueOf(bonId), String.valueOf(bonNr), bonTyp, bonName, terminalId,
                String.valueOf(bonStorno), CSVGenerator.DATETIMEFORMAT.format(bonStart), CSVGenerator.DATETIMEFORMAT.format(bonEnde),
                bedienerId, bedienerName, CSVGenerator.DECIMALFORMAT.format(umsBrutto), kundeName, kundeId,
                kundeTyp, kundeStrasse, kundePlz, kundeOrt, kundeLand, kundeUstId, bonNotiz};
        return CsvZeile.generateCsvZeile(felder);
    }

    /**
     * Static, like getCSVHeader, so the file name and header are known without building a row.
     */
    public static String getDateiname() {
        return "transactions.csv";
    }
}
