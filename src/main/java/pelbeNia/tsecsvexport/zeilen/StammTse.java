package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle STAMM_TSE.
 */
public class StammTse extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this TSE entry belongs to. It always leads the row as its first
	 * three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Identifizierungsnummer des TSE-Moduls.
	 */
	private String tseId;
	
	/**
	 * Seriennummer des TSE-Moduls.
	 */
	private String tseSerial;
	
	/**
	 * Signaturalgorithmus für das TSE-Modul.
	 */
	private String tseSigAlgo;
	
	/**
	 * Zeitformat für das TSE-Modul.
	 */
	private String tseZeitformat;
	
	/**
	 * Encoding für das TSE-Modul.
	 */
	private String tsePdEncoding;
	
	/**
	 * Öffentlicher Schlüssel des TSE-Moduls.
	 */
	private String tsePublicKey;
	
	/**
	 * Das Zertifikat I des TSE-Moduls (kann auch null enthalten).
	 */
	private String tseZertifikatI;
	
	/**
	 * Das Zertifikat II des TSE-Moduls (kann auch null enthalten).
	 */
	private String tseZertifikatII;
	
	/**
	 * Das Zertifikat III des TSE-Moduls (kann auch null enthalten).
	 */
	private String tseZertifikatIII;
	
	/**
	 * Das Zertifikat IV des TSE-Moduls (kann auch null enthalten).
	 */
	private String tseZertifikatIV;
	
	/**
	 * Das Zertifikat V des TSE-Moduls (kann auch null enthalten).
	 */
	private String tseZertifikatV;
	
	/**
	 * Standard-Konstruktor.
	 */
	public StammTse() {
	}
	
	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das STAMM_TSE.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das STAMM_TSE gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das STAMM_TSE gültig.
	 */
	public StammTse(String zKasseId, Timestamp zErstellung, int zNr) {
		// Only the key is set. Public key and all five certificates stay null unless their setters
		// are called.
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
	 * @return the tseId
	 */
	public String getTseId() {
		return tseId;
	}

	/**
	 * @param tseId the tseId to set
	 */
	public void setTseId(String tseId) {
		this.tseId = tseId;
	}
	
	/**
	 * @return the tseSerial
	 */
	public String getTseSerial() {
		return tseSerial;
	}

	/**
	 * @param tseSerial the tseSerial to set
	 */
	public void setTseSerial(String tseSerial) {
		this.tseSerial = tseSerial;
	}
	
	/**
	 * @return the tseSigAlgo
	 */
	public String getTseSigAlgo() {
		return tseSigAlgo;
	}

	/**
	 * @param tseSigAlgo the tseSigAlgo to set
	 */
	public void setTseSigAlgo(String tseSigAlgo) {
		this.tseSigAlgo = tseSigAlgo;
	}
	
	/**
	 * @return the tseZeitformat
	 */
	public String getTseZeitformat() {
		return tseZeitformat;
	}

	/**
	 * @param tseZeitformat the tseZeitformat to set
	 */
	public void setTseZeitformat(String tseZeitformat) {
		this.tseZeitformat = tseZeitformat;
	}
	
	/**
	 * @return the tsePdEncoding
	 */
	public String getTsePdEncoding() {
		return tsePdEncoding;
	}

	/**
	 * @param tsePdEncoding the tsePdEncoding to set
	 */
	public void setTsePdEncoding(String tsePdEncoding) {
		this.tsePdEncoding = tsePdEncoding;
	}
	
	/**
	 * @return the tsePublicKey
	 */
	public String getTsePublicKey() {
		return tsePublicKey;
	}

	/**
	 * @param tsePublicKey the tsePublicKey to set
	 */
	public void setTsePublicKey(String tsePublicKey) {
		this.tsePublicKey = tsePublicKey;
	}
	
	/**
	 * @return the tseZertifikatI
	 */
	public String getTseZertifikatI() {
		return tseZertifikatI;
	}

	/**
	 * @param tseZertifikatI the tseZertifikatI to set
	 */
	public void setTseZertifikatI(String tseZertifikatI) {
		this.tseZertifikatI = tseZertifikatI;
	}
	
	/**
	 * @return the tseZertifikatII
	 */
	public String getTseZertifikatII() {
		return tseZertifikatII;
	}

	/**
	 * @param tseZertifikatII the tseZertifikatII to set
	 */
	public void setTseZertifikatII(String tseZertifikatII) {
		this.tseZertifikatII = tseZertifikatII;
	}
	
	/**
	 * @return the tseZertifikatIII
	 */
	public String getTseZertifikatIII() {
		return tseZertifikatIII;
	}

	/**
	 * @param tseZertifikatIII the tseZertifikatIII to set
	 */
	public void setTseZertifikatIII(String tseZertifikatIII) {
		this.tseZertifikatIII = tseZertifikatIII;
	}
	
	/**
	 * @return the tseZertifikatIV
	 */
	public String getTseZertifikatIV() {
		return tseZertifikatIV;
	}

	/**
	 * @param tseZertifikatIV the tseZertifikatIV to set
	 */
	public void setTseZertifikatIV(String tseZertifikatIV) {
		this.tseZertifikatIV = tseZertifikatIV;
	}
	
	/**
	 * @return the tseZertifikatV
	 */
	public String getTseZertifikatV() {
		return tseZertifikatV;
	}

	/**
	 * @param tseZertifikatV the tseZertifikatV to set
	 */
	public void setTseZertifikatV(String tseZertifikatV) {
		this.tseZertifikatV = tseZertifikatV;
	}
	
	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "TSE_ID", "TSE_SERIAL", "TSE_SIG_ALGO", 
					"TSE_ZEITFORMAT", "TSE_PD_ENCODING", "TSE_PUBLIC_KEY", "TSE_ZERTIFIKAT_I", "TSE_ZERTIFIKAT_II", 
					"TSE_ZERTIFIKAT_III", "TSE_ZERTIFIKAT_IV", "TSE_ZERTIFIKAT_V"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// Certificates may be null and are handed on as null. How such a cell appears is decided
		// by CsvZeile.generateCsvZeile, not here. Only zErstellung and zNr are converted; the key
		// and certificate strings go out as stored.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung),
				String.valueOf(zNr), tseId, tseSerial, tseSigAlgo, tseZeitformat, tsePdEncoding, tsePublicKey,
				tseZertifikatI, tseZertifikatII, tseZertifikatIII, tseZertifikatIV, tseZertifikatV};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table's export.
		return "tse.csv";
	}
}
