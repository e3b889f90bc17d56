package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle STAMM_ORTE.
 */
public class StammOrte extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this location belongs to. These three fields always fill the
	 * first three columns of the export, in this order. After the default constructor they are
	 * unset, so zNr is then written as "0".
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Name des Ort.
	 */
	private String locName;
	
	/**
	 * Straße.
	 */
	private String locStrasse;
	
	/**
	 * Postleitzahl.
	 */
	private String locPlz;
	
	/**
	 * Ort.
	 */
	private String locOrt;
	
	/**
	 * Land.
	 */
	private String locLand;
	
	/**
	 * Umsatzsteuer-Identifikationsnummer.
	 */
	private String locUstId;
	
	/**
	 * Standard-Konstruktor.
	 */
	public StammOrte() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das STAMM_ORTE.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das STAMM_ORTE gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das STAMM_ORTE gültig.
	 */
	public StammOrte(String zKasseId, Timestamp zErstellung, int zNr) {
		// Only the key is set here; every location field stays null until its setter is called.
		this.zKasseId = zKasseId;
		this.zErstellung = zErstellung;
		this.zNr = zNr;
	}

	/**
	 * @return the zKasseId
	 */
	public String getzKasseId() {
		return zKasseId;
	}

	/**
	 * @param zKasseId the zKasseId to set
	 */
	public void setzKasseId(String zKasseId) {
		this.zKasseId = zKasseId;
	}

	/**
	 * @return the zErstellung
	 */
	public Timestamp getzErstellung() {
		return zErstellung;
	}

	/**
	 * @param zErstellung the zErstellung to set
	 */
	public void setzErstellung(Timestamp zErstellung) {
		this.zErstellung = zErstellung;
	}

	/**
	 * @return the zNr
	 */
	public int getzNr() {
		return zNr;
	}

	/**
	 * @param zNr the zNr to set
	 */
	public void setzNr(int zNr) {
		this.zNr = zNr;
	}

	/**
	 * @return the locName
	 */
	public String getLocName() {
		return locName;
	}

	/**
	 * @param locName the locName to set
	 */
	public void setLocName(String locName) {
		this.locName = locName;
	}
	
	/**
	 * @return the locStrasse
	 */
	public String getLocStrasse() {
		return locStrasse;
	}

	/**
	 * @param locStrasse the locStrasse to set
	 */
	public void setLocStrasse(String locStrasse) {
		this.locStrasse = locStrasse;
	}
	
	/**
	 * @return the locPlz
	 */
	public String getLocPlz() {
		return locPlz;
	}

	/**
	 * @param locPlz the locPlz to set
	 */
	public void setLocPlz(String locPlz) {
		this.locPlz = locPlz;
	}
	
	/**
	 * @return the locOrt
	 */
	public String getLocOrt() {
		return locOrt;
	}

	/**
	 * @param locOrt the locOrt to set
	 */
	public void setLocOrt(String locOrt) {
		this.locOrt = locOrt;
	}
	
	/**
	 * @return the locLand
	 */
	public String getLocLand() {
		return locLand;
	}

	/**
	 * @param locLand the locLand to set
	 */
	public void setLocLand(String locLand) {
		this.locLand = locLand;
	}
	
	/**
	 * @return the locUstId
	 */
	public String getLocUstId() {
		return locUstId;
	}

	/**
	 * @param locUstId the locUstId to set
	 */
	public void setLocUstId(String locUstId) {
		this.locUstId = locUstId;
	}
	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Names and order must match the array built in getCSVZeile, nine columns in both.
			// Changing one side alone shifts every value under the wrong heading.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "LOC_NAME", "LOC_STRASSE", "LOC_PLZ", 
					"LOC_ORT", "LOC_LAND", "LOC_USTID"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// Location fields are passed on unchanged, null included. Only the creation time and zNr
		// are converted here, e.g. zNr 7 becomes "7".
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung),
				String.valueOf(zNr), locName, locStrasse, locPlz, locOrt, locLand, locUstId};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table; each row class returns its own.
		return "location.csv";
	}
}
