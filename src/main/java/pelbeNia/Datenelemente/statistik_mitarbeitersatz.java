/*
 * Holds one employee's figures for the staff statistics: master data, attendance in hours and in
 * days, turnover, customer and new-customer counts, service and sale counts, and values per
 * service group and subgroup. Scalar values are plain fields read and written through accessor
 * pairs; every String field starts as "" and every number as 0. The group and subgroup maps are
 * final and handed out as the live objects, so callers fill and read them in place rather than
 * through setters. Nothing is derived or checked here, so totals and their parts are stored
 * independently, exactly as set.
 */
package pelbeNia.Datenelemente;

import java.util.HashMap;

/**
 * Figures of one employee for the staff statistics. The init_Mitarbeiterdaten_ routines in
 * statistik fill the values, and the staff overview writes them into temp_statistikdaten. The
 * group maps are keyed by the service group or subgroup number.
 */
public class statistik_mitarbeitersatz {

    // Stammdaten
    private int MA_SatzNr;
    private int MA_Nr;
    /**
     * The master-data strings start as "" so a record whose data was never loaded yields empty
     * text rather than null; only a setter called with null can put null here.
     */
    private String MA_Anrede = "";
    private String MA_Vorname = "";
    private String MA_Nachname = "";
    private String MA_Straße = "";
    private String MA_Hausnummer = "";
    private String MA_PLZ = "";
    private String MA_Ort = "";
    private String MA_Email = "";
    private String MA_Handy = "";
    private String MA_Homepage = "";
    private String MA_Telefon1 = "";
    private String MA_Telefon2 = "";

    // Anwesenheiten in Stunden und Tagen
    private double ANW_STD_Anwesend;
    /**
     * Hours and days are kept as separate fields for each kind of attendance; the class never
     * converts hours into days, so each of the two sets must be filled on its own.
     */
    private double ANW_STD_Krankheit;
    private double ANW_STD_Urlaub;
    private double ANW_STD_Weiterbildung;
    private double ANW_STD_Berufschule;
    private double ANW_STD_Sonstige;
    /**
     * Day values are double, so fractional days such as 0.5 can be stored.
     */
    private double ANW_TAG_Anwesend;
    private double ANW_TAG_Krankheit;
    private double ANW_TAG_Urlaub;
    private double ANW_TAG_Weiterbildung;
    private double ANW_TAG_Berufschule;
    private double ANW_TAG_Sonstige;

    // Umsätze
    private double UMS_DL_UMSATZ;
    /**
     * UMS_GES_UMSATZ is not computed from the service and sale turnover: with 300.0 and 120.0 set
     * in those two, it stays 0.0 until its own setter is called.
     */
    private double UMS_VK_UMSATZ;
    private double UMS_GES_UMSATZ;

    // Kunden und Neukunden
    private int KD_Gesamt;
    /**
     * The women and men counts are independent of KD_Gesamt; nothing here requires KD_Damen +
     * KD_Herren to equal it. The same holds for the new-customer and service and sale counts
     * below.
     */
    private int KD_Damen;
    private int KD_Herren;
    private int NKD_Gesamt;
    private int NKD_Damen;
    private int NKD_Herren;

    // Anzahl Dienstleistungen und Verkäufe
    private int ANZ_DL_Gesamt;
    private int ANZ_DL_Damen;
    private int ANZ_DL_Herren;
    private int ANZ_VK_Gesamt;
    private int ANZ_VK_Damen;
    private int ANZ_VK_Herren;

    // Werte je DL-Gruppe
    private final HashMap<Integer, String> BEZEICHNUNG_GRUPPE = new HashMap<>();
    /**
     * Each map starts empty, so a group that was never filled has no entry and get returns null;
     * unboxing that result into an int or double throws a NullPointerException.
     */
    private final HashMap<Integer, Integer> ANZAHL_GRUPPE = new HashMap<>();
    private final HashMap<Integer, Double> UMSATZ_GRUPPE = new HashMap<>();
    private final HashMap<Integer, Integer> KUNDEN_GRUPPE = new HashMap<>();
    private final HashMap<Integer, Integer> NEUKUNDEN_GRUPPE = new HashMap<>();
    /** 0 = undefiniert, 1 = Damen, 2 = Herren, 3 = gemischt */
    private final HashMap<Integer, Integer> KUNDENART_GRUPPE = new HashMap<>();
    /**
     * Nothing in this class sets or reads its values; they come only from the callers that fill
     * the map.
     */
    private final HashMap<Integer, Integer> STEUERUNG_GRUPPE = new HashMap<>();

    // Werte je DL-Untergruppe
    private final HashMap<Integer, String> BEZEICHNUNG_UNTERGRUPPE = new HashMap<>();
    /**
     * The subgroup maps are keyed by subgroup number, separate from the group keys. They hold only
     * name, count, turnover and customers, with no counterparts of the group-level NEUKUNDEN,
     * KUNDENART and STEUERUNG maps.
     */
    private final HashMap<Integer, Integer> ANZAHL_UNTERGRUPPE = new HashMap<>();
    private final HashMap<Integer, Double> UMSATZ_UNTERGRUPPE = new HashMap<>();
    private final HashMap<Integer, Integer> KUNDEN_UNTERGRUPPE = new HashMap<>();

    /**
     * Each getter returns the field and each setter overwrites it without any check, so negative
     * or null values are stored as given.
     */
    public int getMA_SatzNr() { return MA_SatzNr; }
    public void setMA_SatzNr(int MA_SatzNr) { this.MA_SatzNr = MA_SatzNr; }
    public int getMA_Nr() { return MA_Nr; }
    public void setMA_Nr(int MA_Nr) { this.MA_Nr = MA_Nr; }
    public String getMA_Anrede() { return MA_Anrede; }
    public void setMA_Anrede(String MA_Anrede) { this.MA_Anrede = MA_Anrede; }
    public String getMA_Vorname() { return MA_Vorname; }
    public void setMA_Vorname(String MA_Vorname) { this.MA_Vorname = MA_Vorname; }
    public String getMA_Nachname() { return MA_Nachname; }
    public void setMA_Nachname(String MA_Nachname) { this.MA_Nachname = MA_Nachname; }
    public void setMA_Straße(String MA_Straße) { this.MA_Straße = MA_Straße; }
    public void setMA_Hausnummer(String MA_Hausnummer) { this.MA_Hausnummer = MA_Hausnummer; }
    public void setMA_PLZ(String MA_PLZ) { this.MA_PLZ = MA_PLZ; }
    public void setMA_Ort(String MA_Ort) { this.MA_Ort = MA_Ort; }
    public void setMA_Email(String MA_Email) { this.MA_Email = MA_Email; }
    public void setMA_Handy(String MA_Handy) { this.MA_Handy = MA_Handy; }
    public void setMA_Homepage(String MA_Homepage) { this.MA_Homepage = MA_Homepage; }
    public void setMA_Telefon1(String MA_Telefon1) { this.MA_Telefon1 = MA_Telefon1; }
    public void setMA_Telefon2(String MA_Telefon2) { this.MA_Telefon2 = MA_Telefon2; }

    /**
     * Each call replaces the previous value, so code that accumulates must read, add and set
     * again: 7.5 hours plus 8.0 becomes 15.5 only through
     * setANW_STD_Anwesend(getANW_STD_Anwesend() + 8.0).
     */
    public double getANW_STD_Anwesend() { return ANW_STD_Anwesend; }
    public void setANW_STD_Anwesend(double Wert) { ANW_STD_Anwesend = Wert; }
    public double getANW_STD_Krankheit() { return ANW_STD_Krankheit; }
    public void setANW_STD_Krankheit(double Wert) { ANW_STD_Krankheit = Wert; }
    public double getANW_STD_Urlaub() { return ANW_STD_Urlaub; }
    public void setANW_STD_Urlaub(double Wert) { ANW_STD_Urlaub = Wert; }
    public double getANW_STD_Weiterbildung() { return ANW_STD_Weiterbildung; }
    public void setANW_STD_Weiterbildung(double Wert) { ANW_STD_Weiterbildung = Wert; }
    public double getANW_STD_Berufschule() { return ANW_STD_Berufschule; }
    public void setANW_STD_Berufschule(double Wert) { ANW_STD_Berufschule = Wert; }
    public double getANW_STD_Sonstige() { return ANW_STD_Sonstige; }
    public void setANW_STD_Sonstige(double Wert) { ANW_STD_Sonstige = Wert; }
    public double getANW_TAG_Anwesend() { return ANW_TAG_Anwesend; }
    public void setANW_TAG_Anwesend(double Wert) { ANW_TAG_Anwesend = Wert; }
    public double getANW_TAG_Krankheit() { return ANW_TAG_Krankheit; }
    public void setANW_TAG_Krankheit(double Wert) { ANW_TAG_Krankheit = Wert; }
    public double getANW_TAG_Urlaub() { return ANW_TAG_Urlaub; }
    public void setANW_TAG_Urlaub(double Wert) { ANW_TAG_Urlaub = Wert; }
    public double getANW_TAG_Weiterbildung() { return ANW_TAG_Weiterbildung; }
    public void setANW_TAG_Weiterbildung(double Wert) { ANW_TAG_Weiterbildung = Wert; }
    public double getANW_TAG_Berufschule() { return ANW_TAG_Berufschule; }
    public void setANW_TAG_Berufschule(double Wert) { ANW_TAG_Berufschule = Wert; }
    public double getANW_TAG_Sonstige() { return ANW_TAG_Sonstige; }
    public void setANW_TAG_Sonstige(double Wert) { ANW_TAG_Sonstige = Wert; }

    public double getUMS_DL_UMSATZ() { return UMS_DL_UMSATZ; }
    public void setUMS_DL_UMSATZ(double Wert) { UMS_DL_UMSATZ = Wert; }
    public double getUMS_VK_UMSATZ() { return UMS_VK_UMSATZ; }
    public void setUMS_VK_UMSATZ(double Wert) { UMS_VK_UMSATZ = Wert; }
    public double getUMS_GES_UMSATZ() { return UMS_GES_UMSATZ; }
    public void setUMS_GES_UMSATZ(double Wert) { UMS_GES_UMSATZ = Wert; }

    public int getKD_Gesamt() { return KD_Gesamt; }
    public void setKD_Gesamt(int Wert) { KD_Gesamt = Wert; }
    public int getKD_Damen() { return KD_Damen; }
    public void setKD_Damen(int Wert) { KD_Damen = Wert; }
    public int getKD_Herren() { return KD_Herren; }
    public void setKD_Herren(int Wert) { KD_Herren = Wert; }
    public int getNKD_Gesamt() { return NKD_Gesamt; }
    public void setNKD_Gesamt(int Wert) { NKD_Gesamt = Wert; }
    public int getNKD_Damen() { return NKD_Damen; }
    public void setNKD_Damen(int Wert) { NKD_Damen = Wert; }
    public int getNKD_Herren() { return NKD_Herren; }
    public void setNKD_Herren(int Wert) { NKD_Herren = Wert; }

    public int getANZ_DL_Gesamt() { return ANZ_DL_Gesamt; }
    public void setANZ_DL_Gesamt(int Wert) { ANZ_DL_Gesamt = Wert; }
    public int getANZ_DL_Damen() { return ANZ_DL_Damen; }
    public void setANZ_DL_Damen(int Wert) { ANZ_DL_Damen = Wert; }
    public int getANZ_DL_Herren() { return ANZ_DL_Herren; }
    public void setANZ_DL_Herren(int Wert) { ANZ_DL_Herren = Wert; }
    public int getANZ_VK_Gesamt() { return ANZ_VK_Gesamt; }
    public void setANZ_VK_Gesamt(int Wert) { ANZ_VK_Gesamt = Wert; }
    public int getANZ_VK_Damen() { return ANZ_VK_Damen; }
    public void setANZ_VK_Damen(int Wert) { ANZ_VK_Damen = Wert; }
    public int getANZ_VK_Herren() { return ANZ_VK_Herren; }
    public void setANZ_VK_Herren(int Wert) { ANZ_VK_Herren = Wert; }

    /**
     * These getters return the map instance itself, not a copy, so a put on the returned map
     * changes this record, and every call returns the same object.
     */
    public HashMap<Integer, String> getBEZEICHNUNG_GRUPPE() { return BEZEICHNUNG_GRUPPE; }
    public HashMap<Integer, Integer> getANZAHL_GRUPPE() { return ANZAHL_GRUPPE; }
    public HashMap<Integer, Double> getUMSATZ_GRUPPE() { return UMSATZ_GRUPPE; }
    public HashMap<Integer, Integer> getKUNDEN_GRUPPE() { return KUNDEN_GRUPPE; }
    public HashMap<Integer, Integer> getNEUKUNDEN_GRUPPE() { return NEUKUNDEN_GRUPPE; }
    /**
     * Nothing in this class restricts the stored values to the codes 0 to 3 listed at the field.
     */
    public HashMap<Integer, Integer> getKUNDENART_GRUPPE() { return KUNDENART_GRUPPE; }
    public HashMap<Integer, Integer> getSTEUERUNG_GRUPPE() { return STEUERUNG_GRUPPE; }
    public HashMap<Integer, String> getBEZEICHNUNG_UNTERGRUPPE() { return BEZEICHNUNG_UNTERGRUPPE; }
    public HashMap<Integer, Integer> getANZAHL_UNTERGRUPPE() { return ANZAHL_UNTERGRUPPE; }
    public HashMap<Integer, Double> getUMSATZ_UNTERGRUPPE() { return UMSATZ_UNTERGRUPPE; }
    public HashMap<Integer, Integer> getKUNDEN_UNTERGRUPPE() { return KUNDEN_UNTERGRUPPE; }
}
