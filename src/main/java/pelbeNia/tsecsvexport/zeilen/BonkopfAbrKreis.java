/*
 * Holds one line of "allocation_groups.csv", which links a row key to an abrechnungskreis value.
 * The three-argument constructor sets the key columns, and the setters set bonId and
 * abrechnungskreis. getCSVHeader and getCSVZeile feed five-entry arrays in matching order to
 * CsvZeile.generateCsvZeile.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonkopfAbrKreis extends CSVDaten {
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId is a String here, unlike the int bonId of Bonkopf, so it is written as given, with no
     * String.valueOf conversion.
     */
    private String bonId;
    private String abrechnungskreis;

    public BonkopfAbrKreis () {}

    public BonkopfAbrKreis(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public String getBonId() {
        return bonId;
    }

    public void setBonId(String bonId) {
        this.bonId = bonId;
    }

    public String getAbrechnungskreis() {
        return abrechnungskreis;
    }

    public void setAbrechnungskreis(String abrechnungskreis) {
        this.abrechnungskreis = abrechnungskreis;
    }

    public static String getCSVHeader() {
        // These five names pair by position with the five values in getCSVZeile.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "ABRECHNUNGSKREIS"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // Only zErstellung and zNr are converted; zErstellung goes through DATETIMEFORMAT. bonId
        // and abrechnungskreis go in as stored, including null.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr), bonId,
                abrechnungskreis};
        return CsvZeile.generateCsvZeile(felder);
    }

    public static String getDateiname() {
        return "allocation_groups.csv";
    }
}
