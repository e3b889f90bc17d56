/*
 * Holds one line of "transactions_vat.csv", which splits an amount by ustSchluessel into gross,
 * net and tax values. Callers set the three key columns through the constructor and the rest
 * through setters. getCSVHeader and getCSVZeile pass matching eight-entry arrays to
 * CsvZeile.generateCsvZeile.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonkopfUst extends CSVDaten {
    private String zKasseId;
    private Timestamp zErstellung;
    private int zNr;
    /**
     * bonId is a String here, as in BonkopfAbrKreis, but an int in Bonkopf and Bonpos.
     */
    private String bonId;
    /**
     * ustSchluessel is an int and prints through String.valueOf, so a value of 2 becomes "2" and
     * an unset one "0".
     */
    private int ustSchluessel;
    /**
     * The class does not check that bonBrutto equals bonNetto plus bonUst; each is written exactly
     * as set.
     */
    private double bonBrutto;
    private double bonNetto;
    private double bonUst;

    public BonkopfUst () {}

    public BonkopfUst(String zKasseId, Timestamp zErstellung, int zNr) {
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

    public int getUstSchluessel() {
        return ustSchluessel;
    }

    public void setUstSchluessel(int ustSchluessel) {
        this.ustSchluessel = ustSchluessel;
    }

    public double getBonBrutto() {
        return bonBrutto;
    }

    public void setBonBrutto(double bonBrutto) {
        this.bonBrutto = bonBrutto;
    }

    public double getBonNetto() {
        return bonNetto;
    }

    public void setBonNetto(double bonNetto) {
        this.bonNetto = bonNetto;
    }

    public double getBonUst() {
        return bonUst;
    }

    public void setBonUst(double bonUst) {
        this.bonUst = bonUst;
    }

    public static String getCSVHeader() {
        // The eight names pair by position with the values in getCSVZeile.
        String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "UST_SCHLUESSEL", "BON_BRUTTO",
                "BON_NETTO", "BON_UST"};
        return CsvZeile.generateCsvZeile(felder);
    }

    @Override
    public String getCSVZeile() {
        // The three doubles use CSVGenerator.DECIMALFORMAT, so all amount columns share one number
        // format. The ints use String.valueOf.
        String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
                bonId, String.valueOf(ustSchluessel), CSVGenerator.DECIMALFORMAT.format(bonBrutto),
                CSVGenerator.DECIMALFORMAT.format(bonNetto), CSVGenerator.DECIMALFORMAT.format(bonUst)
        };
        return CsvZeile.generateCsvZeile(felder);
    }

    public static String getDateiname() {
        return "transactions_vat.csv";
    }
}
