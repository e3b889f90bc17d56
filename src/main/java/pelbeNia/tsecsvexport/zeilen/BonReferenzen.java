/*
 * Holds one line of the "references.csv" export. It turns that line into text for
 * CsvZeile.generateCsvZeile: the column names come from the static getCSVHeader, and the values
 * come from the overridden getCSVZeile. The three-argument constructor fills the first three
 * columns. Setters fill every other column before getCSVZeile is called. Both methods list the
 * same eleven columns in the same order, so a column added to one array must be added to the other
 * at the same position.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonReferenzen extends CSVDaten {
    /**
     * The three-argument constructor sets zKasseId, zErstellung and zNr. Every other field stays
     * null or 0 until its setter runs.
     */
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId and posZeile are ints, so a line whose setter never ran is written as "0" rather than
     * left empty.
     */
    private int bonId;
    private int posZeile;
    private String refTyp;
    private String refName;
    private String refDatum;
    /**
     * refZKasseId, refZNr and refBonId are Strings and go into the line unchanged, unlike zNr and
     * bonId, which are converted from int.
     */
    private String refZKasseId;
    private String refZNr;
    private String refBonId;

    public BonReferenzen () {}

    public BonReferenzen(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public String getRefTyp() {
        return refTyp;
    }

    public void setRefTyp(String refTyp) {
        this.refTyp = refTyp;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefDatum() {
        return refDatum;
    }

    public void setRefDatum(String refDatum) {
        this.refDatum = refDatum;
    }

    public String getRefZKasseId() {
        return refZKasseId;
    }

    public void setRefZKasseId(String refZKasseId) {
        this.refZKasseId = refZKasseId;
    }

    public String getRefZNr() {
        return refZNr;
    }

    public void setRefZNr(String refZNr) {
        this.refZNr = refZNr;
    }

    public String getRefBonId() {
        return refBonId;
    }

    public void setRefBonId(String refBonId) {
        this.refBonId = refBonId;
    }

    public static String getCSVHeader() {
        // The eleven names must match the order of the array in getCSVZeile, or values land under
        // the wrong column.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "POS_ZEILE", "REF_TYP", "REF_NAME",
                "REF_DATUM", "REF_Z_KASSE_ID", "REF_Z_NR", "REF_BON_ID"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // zErstellung is formatted with CSVGenerator.DATETIMEFORMAT and the ints with
        // String.valueOf, so zNr 12 becomes "12". The String fields pass through as they are,
        // including null.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
                String.valueOf(bonId), String.valueOf(posZeile), refTyp, refName, refDatum, refZKasseId,
                refZNr, refBonId};
        return CsvZeile.generateCsvZeile(felder);
    }

    /**
     * This is a static method, so callers ask the class and not an instance for the target file
     * name.
     */
    public static String getDateiname() {
        return "references.csv";
    }
}
