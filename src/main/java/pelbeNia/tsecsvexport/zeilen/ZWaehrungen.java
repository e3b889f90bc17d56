package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle Z_WAEHRUNGEN.
 */
public class ZWaehrungen extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this currency entry belongs to. It forms the first three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Kürzel der Waehrung.
	 */
	private String zahlartWaeh;
	
	/**
	 * Der Wert in Fremdwaehrung.
	 */
	private double zahlartBetragWaeh;
	
	/**
	 * Standard-Konstruktor.
	 */
	public ZWaehrungen() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das Z_WAEHRUNGEN.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das Z_WAEHRUNGEN gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das Z_WAEHRUNGEN gültig.
	 */
	public ZWaehrungen(String zKasseId, Timestamp zErstellung, int zNr) {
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
	 * @return the zahlartWaeh
	 */
	public String getZahlartWaeh() {
		return zahlartWaeh;
	}

	/**
	 * @param zahlArtWaeh the zahlArtWaeh to set
	 */
	public void setZahlartWaeh(String zahlArtWaeh) {
		this.zahlartWaeh = zahlArtWaeh;
	}

	/**
	 * @return the zahlartBetragWaeh
	 */
	public double getZahlartBetragWaeh() {
		return zahlartBetragWaeh;
	}

	/**
	 * @param zahlArtBetragWaeh the zahlArtBetragWaeh to set
	 */
	public void setZahlartBetragWaeh(double zahlArtBetragWaeh) {
		this.zahlartBetragWaeh = zahlArtBetragWaeh;
	}

	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Five columns, in the same order as the values in getCSVZeile.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "ZAHLART_WAEH", "ZAHLART_BETRAG_WAEH"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// The currency code goes out unchanged, null included. The amount passes through
		// DECIMALFORMAT. After the default constructor the amount stays 0 and is still written.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung),
				String.valueOf(zNr), zahlartWaeh, CSVGenerator.DECIMALFORMAT.format(zahlartBetragWaeh)};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table's export.
		return "cash_per_currency.csv";
	}
}
