package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

/**
 * Datenklasse für Kreuztabelle TSE_TRANSAKTIONEN.
 */
public class TseTransaktionen extends CSVDaten{
	/**
	 * Key of the Z_KASSEN record this transaction belongs to. It leads every row as its first
	 * three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	
	/**
	 * Identifizierungsnummer des Bons.
	 */
	private int bonId;
	
	/**
	 * Identifizierungsnummer der TSE, zu welcher die Transaktion gehört.
	 */
	private int tseId;
	
	/**
	 * Identifizierungsnummer innerhalb der TSE.
	 */
	private int tseTanr;
	
	/**
	 * Startdatum und Startzeit der Transaktion innerhalb der TSE.
	 */
	private Timestamp tseTaStart;
	
	/**
	 * Enddatum und Endzeit der Transaktion innerhalb der TSE.
	 */
	private Timestamp tseTaEnde;
	
	/**
	 * Vorgangsart welche innerhalb der TSE als Transaktion gespeichert wurde.
	 */
	private String tseTaVorgangsart;
	
	/**
	 * Zusatzinformation zur Art des Belegs.
	 */
	private String tseBelegart;
	
	/**
	 * Signaturzaehler der mit der Transaktion innerhalb der TSE signiert wurde.
	 */
	private int tseTaSigz;
	
	/**
	 * Signatur welche die TSE für die Transaktion generiert hat.
	 */
	private String tseTaSig;
	
	/**
	 * Fehlermeldung falls eine Transaktion innerhalb der TSE nicht erzeugt werden konnte.
	 */
	private String tseTaFehler;
	
	/**
	 * Die Vorgangsdaten welche beim Erzeugen der Transaktion innerhalb der TSE übergeben wurden.
	 */
	private String tseVorgangsdaten;
	
	/**
	 * Standard-Konstruktor.
	 */
	public TseTransaktionen() {
	}

	/**
	 * @return the tseBelegart
	 */
	public String getTseBelegart() {
		return tseBelegart;
	}

	/**
	 * @param tseBelegart the tseBelegart to set
	 */
	public void setTseBelegart(String tseBelegart) {
		this.tseBelegart = tseBelegart;
	}

	/**
	 * Basis-Konstruktor für DatenModule.
	 * 
	 * @param zKasseId Registrierkassen Id für das TSE_TRANSAKTIONEN.
	 * @param zErstellung Erstellungsdatum des Z_KASSEN Satz
	 * 		für welche das TSE_TRANSAKTIONEN gültig.
	 * @param zNr Nr des Z_KASSEN Satz für welche das TSE_TRANSAKTIONEN gültig.
	 */
	public TseTransaktionen(String zKasseId, Timestamp zErstellung, int zNr) {
		// Only the key is set. The int fields stay 0 and the start and end times null until their
		// setters are called.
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
	 * @return the bonId
	 */
	public int getBonId() {
		return bonId;
	}

	/**
	 * @param bonId the bonId to set
	 */
	public void setBonId(int bonId) {
		this.bonId = bonId;
	}

	/**
	 * @return the tseId
	 */
	public int getTseId() {
		return tseId;
	}

	/**
	 * @param tseId the tseId to set
	 */
	public void setTseId(int tseId) {
		this.tseId = tseId;
	}

	/**
	 * @return the tseTanr
	 */
	public int getTseTanr() {
		return tseTanr;
	}

	/**
	 * @param tseTanr the tseTanr to set
	 */
	public void setTseTanr(int tseTanr) {
		this.tseTanr = tseTanr;
	}

	/**
	 * @return the tseTaStart
	 */
	public Timestamp getTseTaStart() {
		return tseTaStart;
	}

	/**
	 * @param tseTaStart the tseTaStart to set
	 */
	public void setTseTaStart(Timestamp tseTaStart) {
		this.tseTaStart = tseTaStart;
	}

	/**
	 * @return the tseTaEnde
	 */
	public Timestamp getTseTaEnde() {
		return tseTaEnde;
	}

	/**
	 * @param tseTaEnde the tseTaEnde to set
	 */
	public void setTseTaEnde(Timestamp tseTaEnde) {
		this.tseTaEnde = tseTaEnde;
	}

	/**
	 * @return the tseTaVorgangsart
	 */
	public String getTseTaVorgangsart() {
		return tseTaVorgangsart;
	}

	/**
	 * @param tseTaVorgangsart the tseTaVorgangsart to set
	 */
	public void setTseTaVorgangsart(String tseTaVorgangsart) {
		this.tseTaVorgangsart = tseTaVorgangsart;
	}

	/**
	 * @return the tseTaSigz
	 */
	public int getTseTaSigz() {
		return tseTaSigz;
	}

	/**
	 * @param tseTaSigz the tseTaSigz to set
	 */
	public void setTseTaSigz(int tseTaSigz) {
		this.tseTaSigz = tseTaSigz;
	}

	/**
	 * @return the tseTaSig
	 */
	public String getTseTaSig() {
		return tseTaSig;
	}

	/**
	 * @param tseTaSig the tseTaSig to set
	 */
	public void setTseTaSig(String tseTaSig) {
		this.tseTaSig = tseTaSig;
	}

	/**
	 * @return the tseTaFehler
	 */
	public String getTseTaFehler() {
		return tseTaFehler;
	}

	/**
	 * @param tseTaFehler the tseTaFehler to set
	 */
	public void setTseTaFehler(String tseTaFehler) {
		this.tseTaFehler = tseTaFehler;
	}

	/**
	 * @return the tseVorgangsdaten
	 */
	public String getTseVorgangsdaten() {
		return tseVorgangsdaten;
	}

	/**
	 * @param tseVorgangsdaten the tseVorgangsdaten to set
	 */
	public void setTseVorgangsdaten(String tseVorgangsdaten) {
		this.tseVorgangsdaten = tseVorgangsdaten;
	}

	/**
	 * Enthält die Kopfzeile der CSV.
	 * 
	 * @return Kopfzeile im CSV Format. {@link CsvZeile#generateCsvZeile(String[] cells)} 
	 */
	public static String getCSVHeader() {
			// Fourteen columns. TSE_BELEGART sits between TSE_TA_VORGANGSART and TSE_TA_SIGZ, as
			// in the array of getCSVZeile. Both lists must change together.
			String[] felder = {"Z_KASSE_ID", "Z_ERSTELLUNG", "Z_NR", "BON_ID", "TSE_ID", "TSE_TANR", "TSE_TA_START",
					"TSE_TA_ENDE", "TSE_TA_VORGANGSART", "TSE_BELEGART", "TSE_TA_SIGZ", "TSE_TA_SIG",
					"TSE_TA_FEHLER", "TSE_VORGANGSDATEN"};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Erzeugt eine CSV Zeile aus dem Datensatz.
	 *
	 * @return CSV Zeilestring aus jeweiligem Datensatz. {@link CsvZeile#generateCsvZeile(String[] cells)}
	 */
	@Override
	public String getCSVZeile() {
		// Start and end of the transaction use DATETIMEFORMATZ, while the creation time of the
		// Z_KASSEN record uses DATETIMEFORMAT. Keep each column with its own formatter. Ids and
		// the signature counter are ints written with String.valueOf, e.g. tseTaSigz 15 becomes
		// "15". An unset int shows as "0", not as an empty cell.
		String[] felder = {zKasseId, CSVGenerator.DATETIMEFORMAT.format(zErstellung), String.valueOf(zNr),
				String.valueOf(bonId), String.valueOf(tseId), String.valueOf(tseTanr),
				CSVGenerator.DATETIMEFORMATZ.format(tseTaStart), CSVGenerator.DATETIMEFORMATZ.format(tseTaEnde), 
				tseTaVorgangsart, tseBelegart, String.valueOf(tseTaSigz), tseTaSig, tseTaFehler,
				tseVorgangsdaten};
		
		return CsvZeile.generateCsvZeile(felder);
	}
	
	/**
	 * Enthält den Dateinamen für CSV Export der entsprechenden Kreuztabelle.
	 */
	public static String getDateiname() {
		// Fixed file name for this table's export.
		return "transactions_tse.csv";
	}
}
