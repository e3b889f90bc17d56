/*
 * Holds one row of the lines_vat.csv export, giving the gross, net and tax amounts of a receipt
 * line under one tax key. The object is filled through the constructor and setters. getCSVZeile
 * then converts the values to strings in header order and joins them through
 * CsvZeile.generateCsvZeile. getCSVHeader and getDateiname are static, so callers reach them
 * through the class, not through CSVDaten.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Timestamp;

public class BonposUst extends CSVDaten
{
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	private int bonId;
	private int posZeile;
	/**
	 * This is written with String.valueOf, so an unset key appears as 0 rather than as an empty
	 * cell.
	 */
	private int ustSchluessel;
	private double posBrutto;
	private double posNetto;
	private double posUst;

	
	public BonposUst()
	{
	}

	public BonposUst(String zKasseId, Timestamp zErstellung, int zNr)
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

	public int getUstSchluessel()
	{
		return ustSchluessel;
	}

	public void setUstSchluessel(int ustSchluessel)
	{
		this.ustSchluessel = ustSchluessel;
	}

	public double getPosBrutto()
	{
		return posBrutto;
	}

	public void setPosBrutto(double posBrutto)
	{
		this.posBrutto = posBrutto;
	}

	public double getPosNetto()
	{
		return posNetto;
	}

	public void setPosNetto(double posNetto)
	{
		this.posNetto = posNetto;
	}

	public double getPosUst()
	{
		return posUst;
	}

	public void setPosUst(double posUst)
	{
		this.posUst = posUst;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static String getCSVHeader()
	{
		// These nine names mirror the value array in getCSVZeile. Adding a column means adding it
		// at the same position in both arrays.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"BON_ID",
			"POS_ZEILE",
			"UST_SCHLUESSEL",
			"POS_BRUTTO",
			"POS_NETTO",
			"POS_UST"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	/**
	 * The amounts go through CSVGenerator.DECIMALFORMAT, so their separator and number of digits
	 * are decided there, not in this class.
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
			String.valueOf(ustSchluessel),
			CSVGenerator.DECIMALFORMAT.format(posBrutto),
			CSVGenerator.DECIMALFORMAT.format(posNetto),
			CSVGenerator.DECIMALFORMAT.format(posUst)
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public static String getDateiname()
	{		
		return "lines_vat.csv";
	}
}
