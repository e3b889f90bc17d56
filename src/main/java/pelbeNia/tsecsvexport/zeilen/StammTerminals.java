package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle STAMM_TERMINALS.
 */
public class StammTerminals extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this terminal belongs to. It is written as the first three
	 * columns of every row, in the same order as in the other row classes.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Identifizierungsnummer des Terminals.
	 */
	private String terminalId;
	
	/**
	 * Firma des Terminals.
	 */
	private String terminalBrand;
	
	/**
	 * Modell des Terminals.
	 */
	private String terminalModell;
	
	/**
	 * Seriennummer des Terminals.
	 */
	private String terminalSeriennr;
	
	/**
	 * Marke der Software im Terminal.
	 */
	private String terminalSwBrand;
	
	/**
	 * Versionsnummer der Software im Terminal.
	 */
	private String terminalSwVersion;
	
	/**
	 * Standard-Konstruktor.
	 */
	public StammTerminals() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das STAMM_TERMINALS.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das STAMM_TERMINALS gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das STAMM_TERMINALS gültig.
	 */
	public StammTerminals(String zKasseId, Timestamp zErstellung, int zNr) {
		// Only the key is set; the six terminal fields stay null until their setters are called.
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
	 * @return the terminalId
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * @param terminalId the terminalId to set
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	/**
	 * @return the terminalBrand
	 */
	public String getTerminalBrand() {
		return terminalBrand;
	}

	/**
	 * @param terminalBrand the terminalBrand to set
	 */
	public void setTerminalBrand(String terminalBrand) {
		this.terminalBrand = terminalBrand;
	}
	
	/**
	 * @return the terminalModell
	 */
	public String getTerminalModell() {
		return terminalModell;
	}

	/**
	 * @param terminalModell the terminalModell to set
	 */
	public void setTerminalModell(String terminalModell) {
		this.terminalModell = terminalModell;
	}
	
	/**
	 * @return the terminalSeriennr
	 */
	public String getTerminalSeriennr() {
		return terminalSeriennr;
	}

	/**
	 * @param terminalSeriennr the terminalSeriennr to set
	 */
	public void setTerminalSeriennr(String terminalSeriennr) {
		this.terminalSeriennr = terminalSeriennr;
	}
	
	/**
	 * @return the terminalSwBrand
	 */
	public String getTerminalSwBrand() {
		return terminalSwBrand;
	}

	/**
	 * @param terminalSwBrand the terminalSwBrand to set
	 */
	public void setTerminalSwBrand(String terminalSwBrand) {
		this.terminalSwBrand = terminalSwBrand;
	}
	
	/**
	 * @return the terminalSwVersion
	 */
	public String getTerminalSwVersion() {
		return terminalSwVersion;
	}

	/**
	 * @param terminalSwVersion the terminalSwVersion to set
	 */
	public void setTerminalSwVersion(String terminalSwVersion) {
		this.terminalSwVersion = terminalSwVersion;
	}
	
	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Nine columns, in exactly the order getCSVZeile fills its array. A column added or
			// moved here needs the same change there.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "TERMINAL_ID", "TERMINAL_BRAND", 
					"TERMINAL_MODELL", "TERMINAL_SERIENNR", "TERMINAL_SW_BRAND", "TERMINAL_SW_VERSION"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// All terminal fields are Strings and go out unchanged, null included. Only zErstellung
		// passes through DATETIMEFORMAT and zNr through String.valueOf.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung),
				String.valueOf(zNr), terminalId, terminalBrand, terminalModell, terminalSeriennr, terminalSwBrand,
				terminalSwVersion};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// The file name does not follow the table name: STAMM_TERMINALS rows are exported under
		// this name.
		return "slaves.csv";
	}
}
