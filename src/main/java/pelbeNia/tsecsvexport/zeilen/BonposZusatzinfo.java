/*
 * Holds one row of the subitems.csv export: the three leading identifier columns, bonId and
 * posZeile, then twelve zi* values that describe an item on that receipt line. The object is
 * filled by the constructor and setters. getCSVZeile then turns each value into a string in header
 * order and joins them with CsvZeile.generateCsvZeile. The static getCSVHeader and getDateiname
 * supply the header row and the file name for this class.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonposZusatzinfo extends CSVDaten
{
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	private int bonId;
	private int posZeile;
	private String ziArtNr;
	private String ziGtin;
	private String ziName;
	/**
	 * ziWarengrId is a primitive int, so an unset group id is written as 0, while an unset
	 * ziWarengr text becomes an empty cell.
	 */
	private int ziWarengrId;
	private String ziWarengr;
	/**
	 * ziMenge is a double and passes through the decimal formatter. ziFaktor is a String written
	 * unchanged, so its text is whatever the setter received.
	 */
	private double ziMenge;
	private String ziFaktor;
	private String ziEinheit;
	private int ziUstSchluessel;
	/**
	 * The three base price parts are stored separately and never derived from one another here, so
	 * the exported values are exactly the ones set.
	 */
	private double ziBasispreisBrutto;
	private double ziBasispreisNetto;
	private double ziBasispreisUst;
	
	public BonposZusatzinfo()
	{
	}

	public BonposZusatzinfo(String zKasseId, Timestamp zErstellung, int zNr)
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

	public int getBonId()
	{
		return bonId;
	}

	public void setBonId(int bonId)
	{
		this.bonId = bonId;
	}

	public int getPosZeile()
	{
		return posZeile;
	}

	public void setPosZeile(int posZeile)
	{
		this.posZeile = posZeile;
	}

	public String getZiArtNr()
	{
		return ziArtNr;
	}

	public void setZiArtNr(String ziArtNr)
	{
		this.ziArtNr = ziArtNr;
	}

	public String getZiGtin()
	{
		return ziGtin;
	}

	public void setZiGtin(String ziGtin)
	{
		this.ziGtin = ziGtin;
	}

	public String getZiName()
	{
		return ziName;
	}

	public void setZiName(String ziName)
	{
		this.ziName = ziName;
	}

	public int getZiWarengrId()
	{
		return ziWarengrId;
	}

	public void setZiWarengrId(int ziWarengrId)
	{
		this.ziWarengrId = ziWarengrId;
	}

	public String getZiWarengr()
	{
		return ziWarengr;
	}

	public void setZiWarengr(String ziWarengr)
	{
		this.ziWarengr = ziWarengr;
	}

	public double getZiMenge()
	{
		return ziMenge;
	}

	public void setZiMenge(double ziMenge)
	{
		this.ziMenge = ziMenge;
	}

	public String getZiFaktor()
	{
		return ziFaktor;
	}

	public void setZiFaktor(String ziFaktor)
	{
		this.ziFaktor = ziFaktor;
	}

	public String getZiEinheit()
	{
		return ziEinheit;
	}

	public void setZiEinheit(String ziEinheit)
	{
		this.ziEinheit = ziEinheit;
	}

	public int getZiUstSchluessel()
	{
		return ziUstSchluessel;
	}

	public void setZiUstSchluessel(int ziUstSchluessel)
	{
		this.ziUstSchluessel = ziUstSchluessel;
	}

	public double getZiBasispreisBrutto()
	{
		return ziBasispreisBrutto;
	}

	public void setZiBasispreisBrutto(double ziBasispreisBrutto)
	{
		this.ziBasispreisBrutto = ziBasispreisBrutto;
	}

	public double getZiBasispreisNetto()
	{
		return ziBasispreisNetto;
	}

	public void setZiBasispreisNetto(double ziBasispreisNetto)
	{
		this.ziBasispreisNetto = ziBasispreisNetto;
	}

	public double getZiBasispreisUst()
	{
		return ziBasispreisUst;
	}

	public void setZiBasispreisUst(double ziBasispreisUst)
	{
		this.ziBasispreisUst = ziBasispreisUst;
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static String getCSVHeader()
	{
		// There are 17 names, in the same order as the values in getCSVZeile.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"BON_ID",
			"POS_ZEILE",
			"ZI_ART_NR",
			"ZI_GTIN",
			"ZI_NAME",
			"ZI_WARENGR_ID",
			"ZI_WARENGR",
			"ZI_MENGE",
			"ZI_FAKTOR",
			"ZI_EINHEIT",
			"ZI_UST_SCHLUESSEL",
			"ZI_BASISPREIS_BRUTTO",
			"ZI_BASISPREIS_NETTO",
			"ZI_BASISPREIS_UST"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * Text fields are written as given, with no quoting. A value holding a semicolon, such as a
	 * ziName of "A;B", would split into two cells and shift every later column by one. Null
	 * strings become empty cells.
	 */
	public String getCSVZeile()
	{
		String[] felder = 
		{
			zKasseId,
			CSVGenerator.DATETIMEFORMAT.format(zErstellung),
			String.valueOf(zNr),
			String.valueOf(bonId),
			String.valueOf(posZeile),
			ziArtNr,
			ziGtin,
			ziName,
			String.valueOf(ziWarengrId),
			ziWarengr,
			CSVGenerator.DECIMALFORMAT.format(ziMenge),
			ziFaktor,
			ziEinheit,
			String.valueOf(ziUstSchluessel),
			CSVGenerator.DECIMALFORMAT.format(ziBasispreisBrutto),
			CSVGenerator.DECIMALFORMAT.format(ziBasispreisNetto),
			CSVGenerator.DECIMALFORMAT.format(ziBasispreisUst)				
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public static String getDateiname()
	{		
		return "subitems.csv";
	}

}
