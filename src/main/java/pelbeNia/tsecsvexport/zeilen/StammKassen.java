/*
 * Holds one row of the cashregister.csv export describing the register: brand, model, serial
 * number, software brand and version, kasseBasiswaehCode and keineUstZuordnung, after the usual
 * three identifier columns. getCSVZeile builds the row by formatting zErstellung and zNr and
 * joining ten cells through CsvZeile.generateCsvZeile. getCSVHeader yields the matching column
 * names. Both static methods are called on the class, because CSVDaten declares only getCSVZeile.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class StammKassen extends CSVDaten
{
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	private String kasseBrand;
	private String kasseModell;
	private String kasseSeriennr;
	private String kasseSwBrand;
	private String kasseSwVersion;
	private String kasseBasiswaehCode;
	/**
	 * keineUstZuordnung is held as a String and copied as it is, so the exported value is exactly
	 * the text the setter received; null gives an empty cell.
	 */
	private String keineUstZuordnung;
	
	/**
	 * Fields start at their defaults: zNr is 0 and the strings are null, and those nulls are
	 * written as empty cells.
	 */
	public StammKassen()
	{
	}

	public StammKassen(String zKasseId, Timestamp zErstellung, int zNr)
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

	public String getKasseBrand()
	{
		return kasseBrand;
	}

	public void setKasseBrand(String kasseBrand)
	{
		this.kasseBrand = kasseBrand;
	}

	public String getKasseModell()
	{
		return kasseModell;
	}

	public void setKasseModell(String kasseModell)
	{
		this.kasseModell = kasseModell;
	}

	public String getKasseSeriennr()
	{
		return kasseSeriennr;
	}

	public void setKasseSeriennr(String kasseSeriennr)
	{
		this.kasseSeriennr = kasseSeriennr;
	}

	public String getKasseSwBrand()
	{
		return kasseSwBrand;
	}

	public void setKasseSwBrand(String kasseSwBrand)
	{
		this.kasseSwBrand = kasseSwBrand;
	}

	public String getKasseSwVersion()
	{
		return kasseSwVersion;
	}

	public void setKasseSwVersion(String kasseSwVersion)
	{
		this.kasseSwVersion = kasseSwVersion;
	}

	public String getKasseBasiswaehCode()
	{
		return kasseBasiswaehCode;
	}

	public void setKasseBasiswaehCode(String kasseBasiswaehCode)
	{
		this.kasseBasiswaehCode = kasseBasiswaehCode;
	}

	public String getKeineUstZuordnung()
	{
		return keineUstZuordnung;
	}

	public void setKeineUstZuordnung(String keineUstZuordnung)
	{
		this.keineUstZuordnung = keineUstZuordnung;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static String getCSVHeader()
	{
		// There are ten names, in the same order as the values built in getCSVZeile.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"KASSE_BRAND",
			"KASSE_MODELL",
			"KASSE_SERIENNR",
			"KASSE_SW_BRAND",
			"KASSE_SW_VERSION",
			"KASSE_BASISWAEH_CODE",
			"KEINE_UST_ZUORDNUNG"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * The row has ten cells and nine separators, and a null string still keeps its separator. So a
	 * row set only with zKasseId "K1", a creation time and zNr 3 ends with seven semicolons after
	 * the "3".
	 */
	public String getCSVZeile()
	{
		String[] felder = 
		{
			zKasseId,
			CSVGenerator.DATETIMEFORMAT.format(zErstellung),
			String.valueOf(zNr),
			kasseBrand,
			kasseModell,
			kasseSeriennr,
			kasseSwBrand,
			kasseSwVersion,
			kasseBasiswaehCode,
			keineUstZuordnung
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public static String getDateiname()
	{		
		return "cashregister.csv";
	}
}
