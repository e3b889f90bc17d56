/*
 * Holds one payment line of "datapayment.csv". Each line gives a zahlart type and name, a currency
 * code and two amounts. The constructor sets the three key columns, and setters supply the rest.
 * getCSVHeader and getCSVZeile hand nine-entry arrays, kept in the same order, to
 * CsvZeile.generateCsvZeile.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonkopfZahlarten extends CSVDaten {
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId is an int here, so an unset value is written as "0".
     */
    private int bonId;
    private String zahlartTyp;
    private String zahlartName;
    /**
     * The field names are spelled zahlwaeCode and zahlwaehBetrag. They feed the header columns
     * ZAHLWAEH_CODE and ZAHLWAEH_BETRAG.
     */
    private String zahlwaeCode;
    /**
     * zahlwaehBetrag and basiswaehBetrag are two separate amounts. Neither is computed from the
     * other, and both are written as set.
     */
    private double zahlwaehBetrag;
    private double basiswaehBetrag;

    public  BonkopfZahlarten () {}

    public BonkopfZahlarten(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public String getZahlartTyp() {
        return zahlartTyp;
    }

    public void setZahlartTyp(String zahlartTyp) {
        this.zahlartTyp = zahlartTyp;
    }

    public String getZahlartName() {
        return zahlartName;
    }

    public void setZahlartName(String zahlartName) {
        this.zahlartName = zahlartName;
    }

    public String getZahlwaeCode() {
        return zahlwaeCode;
    }

    public void setZahlwaeCode(String zahlwaeCode) {
        this.zahlwaeCode = zahlwaeCode;
    }

    public double getZahlwaehBetrag() {
        return zahlwaehBetrag;
    }

    public void setZahlwaehBetrag(double zahlwaehBetrag) {
        this.zahlwaehBetrag = zahlwaehBetrag;
    }

    public double getBasiswaehBetrag() {
        return basiswaehBetrag;
    }

    public void setBasiswaehBetrag(double basiswaehBetrag) {
        this.basiswaehBetrag = basiswaehBetrag;
    }

    public static String getCSVHeader() {
        // The nine names pair by position with the nine values in getCSVZeile.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "ZAHLART_TYP",
                "ZAHLART_NAME", "ZAHLWAEH_CODE", "ZAHLWAEH_BETRAG", "BASISWAEH_BETRAG"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile () {
        // The two amounts go through CSVGenerator.DECIMALFORMAT and zErstellung through
        // DATETIMEFORMAT. The Strings pass through unchanged.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
                String.valueOf(bonId), zahlartTyp, zahlartName, zahlwaeCode,
                CSVGenerator.DECIMALFORMAT.format(zahlwaehBetrag), CSVGenerator.DECIMALFORMAT.format(basiswaehBetrag)};
        return CsvZeile.generateCsvZeile(felder);
    }

    /**
     * Static, so callers obtain the file name without an instance.
     */
    public static String getDateiname() {
        return "datapayment.csv";
    }
}
