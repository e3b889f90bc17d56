package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle STAMM_UST.
 */
public class StammUst extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this VAT entry belongs to. It forms the first three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * USt-Schlüssel für eine Position im Beleg.
	 */
	private int ustSchluessel;
	
	/**
	 * USt-Satz für den USt Schlüssel.
	 */
	private double ustSatz;
	
	/**
	 * Beschreibung des USt-Schlüssel für Belegausgabe.
	 */
	private String ustBeschr;
	
	/**
	 * Standard-Konstruktor.
	 */
	public StammUst() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das STAMM_UST.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das STAMM_UST gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das STAMM_UST gültig.
	 */
	public StammUst(String zKasseId, Timestamp zErstellung, int zNr) {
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
	 * @return the ustSchluessel
	 */
	public int getUstSchluessel() {
		return ustSchluessel;
	}

	/**
	 * @param ustSchluessel the ustSchluessel to set
	 */
	public void setUstSchluessel(int ustSchluessel) {
		this.ustSchluessel = ustSchluessel;
	}
	
	/**
	 * @return the ustSatz
	 */
	public double getUstSatz() {
		return ustSatz;
	}

	/**
	 * @param ustSatz the ustSatz to set
	 */
	public void setUstSatz(double ustSatz) {
		this.ustSatz = ustSatz;
	}
	
	/**
	 * @return the ustBeschr
	 */
	public String getUstBeschr() {
		return ustBeschr;
	}

	/**
	 * @param ustBeschr the ustBeschr to set
	 */
	public void setUstBeschr(String ustBeschr) {
		this.ustBeschr = ustBeschr;
	}
	
	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Six columns, matching the value order in getCSVZeile.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "UST_SCHLUESSEL", "UST_SATZ", "UST_BESCHR"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// ustSchluessel is an int written with String.valueOf, e.g. 1 becomes "1". ustSatz goes
		// through the shared DECIMALFORMAT, so its digits follow that format. After the default
		// constructor both stay 0 and are still written.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung),
				String.valueOf(zNr), String.valueOf(ustSchluessel), CSVGenerator.DECIMALFORMAT.format(ustSatz),
				ustBeschr};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table's export.
		return "vat.csv";
	}
}
