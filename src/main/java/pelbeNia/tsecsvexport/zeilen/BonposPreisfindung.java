/*
 * Holds one row of the itemamounts.csv export: the three identifier values passed to the
 * constructor, then the receipt line's typ, tax key and gross, net and tax amounts. Callers fill
 * the object through the constructor and setters, then call getCSVZeile, which turns each value
 * into a string and hands the array to CsvZeile.generateCsvZeile to be joined with semicolons. The
 * static getCSVHeader and getDateiname give the matching header row and file name. They are called
 * on the class itself, because CSVDaten declares only getCSVZeile.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonposPreisfindung extends CSVDaten
{
	/**
	 * These first three fields are set together by the three-argument constructor, and every row
	 * class in this package writes them as its first three columns.
	 */
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	private int bonId;
	private int posZeile;
	private String typ;
	private int ustSchluessel;
	private double pfBrutto;
	private double pfNetto;
	private double pfUst;
	private String bezeichung;
	
	/**
	 * Leaves every field at its default, so ints are written as 0, the doubles are formatted from
	 * 0.0 and unset strings become empty cells.
	 */
	public BonposPreisfindung()
	{
	}

	public BonposPreisfindung(String zKasseId, Timestamp zErstellung, int zNr)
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

	public String getTyp()
	{
		return typ;
	}

	public void setTyp(String typ)
	{
		this.typ = typ;
	}

	public int getUstSchluessel()
	{
		return ustSchluessel;
	}

	public void setUstSchluessel(int ustSchluessel)
	{
		this.ustSchluessel = ustSchluessel;
	}

	public double getPfBrutto()
	{
		return pfBrutto;
	}

	public void setPfBrutto(double pfBrutto)
	{
		this.pfBrutto = pfBrutto;
	}

	public double getPfNetto()
	{
		return pfNetto;
	}

	public void setPfNetto(double pfNetto)
	{
		this.pfNetto = pfNetto;
	}

	public double getPfUst()
	{
		return pfUst;
	}

	public void setPfUst(double pfUst)
	{
		this.pfUst = pfUst;
	}

	public String getBezeichung()
	{
		return bezeichung;
	}

	public void setBezeichung(String bezeichung)
	{
		this.bezeichung = bezeichung;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static String getCSVHeader()
	{
		// Each name here must sit at the same position as its value in getCSVZeile; both arrays
		// hold 11 entries.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"BON_ID",
			"POS_ZEILE",
			"TYP",
			"UST_SCHLUESSEL",
			"PF_BRUTTO",
			"PF_NETTO",
			"PF_UST",
			"PF_BEZEICHNUNG"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * A null string still keeps its place between separators. For example, with posZeile 4, typ
	 * null and ustSchluessel 7, the row contains "4;;7".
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
			typ,
			String.valueOf(ustSchluessel),
			CSVGenerator.DECIMALFORMAT.format(pfBrutto),
			CSVGenerator.DECIMALFORMAT.format(pfNetto),
			CSVGenerator.DECIMALFORMAT.format(pfUst),
			bezeichung
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * This name is kept apart from the row data, so callers pair it with getCSVHeader themselves.
	 */
	public static String getDateiname()
	{		
		return "itemamounts.csv";
	}

}
