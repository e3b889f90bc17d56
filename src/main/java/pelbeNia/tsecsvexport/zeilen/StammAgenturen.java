/*
 * Holds one row of the pa.csv export: the three identifier columns, then an agency's id, name,
 * address parts and two tax identifiers, all kept as strings. Callers fill it through the
 * constructor and setters and call getCSVZeile. That method formats only the timestamp and the
 * number, then joins all eleven cells with semicolons through CsvZeile.generateCsvZeile.
 * getCSVHeader and getDateiname are static, so callers use them on this class directly.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class StammAgenturen extends CSVDaten
{
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	/**
	 * agenturId is a String, unlike the int ids in the receipt row classes. It is written
	 * unchanged, so a missing value gives an empty cell rather than 0.
	 */
	private String agenturId;
	private String agenturName;
	/**
	 * The address parts are separate cells, always in the order street, postal code, city,
	 * country. A null part still takes up its column, so the later columns stay aligned.
	 */
	private String agenturStrasse;
	private String agenturPlz;
	private String agenturOrt;
	private String agenturLand;
	private String agenturStnr;
	private String agenturUstId;

	public StammAgenturen()
	{
	}

	public StammAgenturen(String zKasseId, Timestamp zErstellung, int zNr)
	{
		this.zKasseId = zKasseId;
		this.zErstellung = zErstellung;
		this.zNr = zNr;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Getter und Setter
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public String getzKasseId()
	{
		return zKasseId;
	}

	public void setzKasseId(String zKasseId)
	{
		this.zKasseId = zKasseId;
	}

	public Timestamp getzErstellung()
	{
		return zErstellung;
	}

	public void setzErstellung(Timestamp zErstellung)
	{
		this.zErstellung = zErstellung;
	}

	public int getzNr()
	{
		return zNr;
	}

	public void setzNr(int zNr)
	{
		this.zNr = zNr;
	}

	public String getAgenturId()
	{
		return agenturId;
	}

	public void setAgenturId(String agenturId)
	{
		this.agenturId = agenturId;
	}

	public String getAgenturName()
	{
		return agenturName;
	}

	public void setAgenturName(String agenturName)
	{
		this.agenturName = agenturName;
	}

	public String getAgenturStrasse()
	{
		return agenturStrasse;
	}

	public void setAgenturStrasse(String agenturStrasse)
	{
		this.agenturStrasse = agenturStrasse;
	}

	public String getAgenturPlz()
	{
		return agenturPlz;
	}

	public void setAgenturPlz(String agenturPlz)
	{
		this.agenturPlz = agenturPlz;
	}

	public String getAgenturOrt()
	{
		return agenturOrt;
	}

	public void setAgenturOrt(String agenturOrt)
	{
		this.agenturOrt = agenturOrt;
	}

	public String getAgenturLand()
	{
		return agenturLand;
	}

	public void setAgenturLand(String agenturLand)
	{
		this.agenturLand = agenturLand;
	}

	public String getAgenturStnr()
	{
		return agenturStnr;
	}

	public void setAgenturStnr(String agenturStnr)
	{
		this.agenturStnr = agenturStnr;
	}

	public String getAgenturUstId()
	{
		return agenturUstId;
	}

	public void setAgenturUstId(String agenturUstId)
	{
		this.agenturUstId = agenturUstId;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static String getCSVHeader()
	{
		// There are eleven names here, matched one to one with the values in getCSVZeile.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"AGENTUR_ID",
			"AGENTUR_NAME",
			"AGENTUR_STRASSE",
			"AGENTUR_PLZ",
			"AGENTUR_ORT",
			"AGENTUR_LAND",
			"AGENTUR_STNR",
			"AGENTUR_USTID"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * Only zErstellung and zNr are converted. Every other value is a String passed through as it
	 * is, with no quoting, so a semicolon inside an agency name would add a column.
	 */
	public String getCSVZeile()
	{
		String[] felder = 
		{
			zKasseId,
			CSVGenerator.DATETIMEFORMAT.format(zErstellung),
			String.valueOf(zNr),
			agenturId,
			agenturName,
			agenturStrasse,
			agenturPlz,
			agenturOrt,
			agenturLand,
			agenturStnr,
			agenturUstId
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public static String getDateiname()
	{		
		return "pa.csv";
	}
}
