/*
 * Models one CSV row of six fields: three key fields set by the three-argument constructor and
 * three payment fields set later through setters. The static getCSVHeader gives the matching
 * column names. getCSVZeile turns the fields into text using the shared formats on CSVGenerator,
 * and getDateiname gives the file the rows belong in.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class ZZahlart extends CSVDaten {
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    private String zahlartTyp;
    private String zahlartName;
    private double zZahlartBetrag;

    public ZZahlart() {
        super();
    }

    /**
     * The type, name and amount fields are not set here, so they stay null, null and 0.0 until
     * their setters run.
     */
    public ZZahlart(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public double getzZahlartBetrag() {
        return zZahlartBetrag;
    }

    public void setzZahlartBetrag(double zZahlartBetrag) {
        this.zZahlartBetrag = zZahlartBetrag;
    }

    /**
     * Column order must match the array in getCSVZeile. Both go through CsvZeile.generateCsvZeile,
     * so a reordered or added field has to change in both places.
     */
    public static String getCSVHeader() {
        String[] felder = new String[]{
                "Z_KASSE_ID",
                "Z_ERSTELLUNG",
                "Z_NR",
                "ZAHLART_TYP",
                "ZAHLART_NAME",
                "Z_ZAHLART_BETRAG"
        };
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // The timestamp and the amount use CSVGenerator's shared formats. zNr goes through
        // String.valueOf, so 7 becomes "7".
        String[] felder = new String[]{
                zKasseId,
                CSVGenerator.DATETIMEFORMAT.format(zErstellung),
                String.valueOf(zNr),
                zahlartTyp,
                zahlartName,
                CSVGenerator.DECIMALFORMAT.format(zZahlartBetrag)
        };
        return CsvZeile.generateCsvZeile(felder);
    }

    public static String getDateiname() {
        return "payment.csv";
    }
}
