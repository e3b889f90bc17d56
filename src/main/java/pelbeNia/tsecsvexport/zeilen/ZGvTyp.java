package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle Z_GV_TYP.
 */
public class ZGvTyp extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record these totals belong to. It always fills the first three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Geschäftsvorfalltyp.
	 */
	private String gvTyp;
	
	/**
	 * Name des Geschäftsvorfalls.
	 */
	private String gvName;
	
	/**
	 * Identifizierungsnummer der Agentur.
	 */
	private String agenturId;
	
	/**
	 * UST-Schlüssel für eine Position im Beleg
	 */
	private int ustSchlussel;
	
	/**
	 * Umsatz Brutto für den Geschäftsvorfalltyp.
	 */
	private double zUmsBrutto;
	
	/**
	 * Umsatz Netto für den Geschäftsvorfalltyp.
	 */
	private double zUmsNetto;
	
	/**
	 * Umsatzsteuer für den Geschäftsvorfalltyp.
	 */
	private double zUst;
	
	/**
	 * Standard-Konstruktor.
	 */
	public ZGvTyp() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das Z_GV_TYP.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das Z_GV_TYP gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das Z_GV_TYP gültig.
	 */
	public ZGvTyp(String zKasseId, Timestamp zErstellung, int zNr) {
		// Only the key is set. The amounts stay 0 and the texts null until their setters are
		// called.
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
	 * @return the gvTyp
	 */
	public String getGvTyp() {
		return gvTyp;
	}

	/**
	 * @param gvTyp the gvTyp to set
	 */
	public void setGvTyp(String gvTyp) {
		this.gvTyp = gvTyp;
	}

	
	/**
	 * @return the gvName
	 */
	public String getGvName() {
		return gvName;
	}

	/**
	 * @param gvName the gvName to set
	 */
	public void setGvName(String gvName) {
		this.gvName = gvName;
	}
	
	/**
	 * @return the agenturId
	 */
	public String getAgenturId() {
		return agenturId;
	}

	/**
	 * @param agenturId the agenturId to set
	 */
	public void setAgenturId(String agenturId) {
		this.agenturId = agenturId;
	}
	
	/**
	 * @return the ustSchlussel
	 */
	public int getUstSchlussel() {
		return ustSchlussel;
	}

	/**
	 * @param ustSchlussel the ustSchlussel to set
	 */
	public void setUstSchlussel(int ustSchlussel) {
		this.ustSchlussel = ustSchlussel;
	}
	
	/**
	 * @return the zUmsBrutto
	 */
	public double getzUmsBrutto() {
		return zUmsBrutto;
	}

	/**
	 * @param zUmsBrutto the zUmsBrutto to set
	 */
	public void setzUmsBrutto(double zUmsBrutto) {
		this.zUmsBrutto = zUmsBrutto;
	}
	
	/**
	 * @return the zUmsNetto
	 */
	public double getzUmsNetto() {
		return zUmsNetto;
	}

	/**
	 * @param zUmsNetto the zUmsNetto to set
	 */
	public void setzUmsNetto(double zUmsNetto) {
		this.zUmsNetto = zUmsNetto;
	}
	
	/**
	 * @return the zUst
	 */
	public double getzUst() {
		return zUst;
	}

	/**
	 * @param zUst the zUst to set
	 */
	public void setzUst(double zUst) {
		this.zUst = zUst;
	}
	
	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Ten columns. The UST_SCHLUESSEL column is filled from ustSchlussel; the order must
			// match getCSVZeile.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "GV_TYP", "GV_NAME", "AGENTUR_ID", 
					"UST_SCHLUESSEL", "Z_UMS_BRUTTO", "Z_UMS_NETTO", "Z_UST"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// The three amounts pass through DECIMALFORMAT in the order brutto, netto, tax. No check
		// ties them together: 119.0, 100.0 and 19.0 are written as given, and so would be any
		// values that do not add up.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
				gvTyp, gvName, agenturId, String.valueOf(ustSchlussel), CSVGenerator.DECIMALFORMAT.format(zUmsBrutto),
				CSVGenerator.DECIMALFORMAT.format(zUmsNetto), CSVGenerator.DECIMALFORMAT.format(zUst)};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table's export.
		return "businesscases.csv";
	}
}
