/*
 * Holds a closing record for the cashpointclosing.csv export: identifier columns, the booking day,
 * taxonomieVersion, start and end ids, name and address, stnr, ustid and two payment strings.
 * Unlike the other rows, it carries a java.sql.Date next to the Timestamp, and that date is
 * formatted with CSVGenerator.DATEFORMAT instead of DATETIMEFORMAT. Callers fill it through the
 * constructor and setters and call getCSVZeile. getCSVHeader and getDateiname are static and are
 * used through the class.
 */
package pelbeNia.tsecsvexport.zeilen;

import pelbeNia.tsecsvexport.CSVGenerator;

import java.sql.Date;
import java.sql.Timestamp;

public class StammAbschluss extends CSVDaten
{
	private String zKasseId;
	private Timestamp zErstellung;
	private int zNr;
	/**
	 * This is the one field in the class whose null is caught before formatting; a null date
	 * becomes an empty cell.
	 */
	private Date zBuchungstag;
	/**
	 * taxonomieVersion and the two z*Id values are plain strings, copied into the row without any
	 * conversion.
	 */
	private String taxonomieVersion;
	private String zStartId;
	private String zEndeId;
	private String name;
	private String strasse;
	private String plz;
	private String ort;
	private String land;
	private String stnr;
	private String ustid;
	/**
	 * These two strings are written exactly as given, so any formatting of their contents must be
	 * done by whoever sets them.
	 */
	private String zSeZahlungen;
	private String zSeBarzahlungen;

	public StammAbschluss()
	{
	}

	public StammAbschluss(String zKasseId, Timestamp zErstellung, int zNr)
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

	public Date getzBuchungstag()
	{
		return zBuchungstag;
	}

	public void setzBuchungstag(Date zBuchungstag)
	{
		this.zBuchungstag = zBuchungstag;
	}

	public String getTaxonomieVersion()
	{
		return taxonomieVersion;
	}

	public void setTaxonomieVersion(String taxonomieVersion)
	{
		this.taxonomieVersion = taxonomieVersion;
	}

	public String getzStartId()
	{
		return zStartId;
	}

	public void setzStartId(String zStartId)
	{
		this.zStartId = zStartId;
	}

	public String getzEndeId()
	{
		return zEndeId;
	}

	public void setzEndeId(String zEndeId)
	{
		this.zEndeId = zEndeId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getStrasse()
	{
		return strasse;
	}

	public void setStrasse(String strasse)
	{
		this.strasse = strasse;
	}

	public String getPlz()
	{
		return plz;
	}

	public void setPlz(String plz)
	{
		this.plz = plz;
	}

	public String getOrt()
	{
		return ort;
	}

	public void setOrt(String ort)
	{
		this.ort = ort;
	}

	public String getLand()
	{
		return land;
	}

	public void setLand(String land)
	{
		this.land = land;
	}

	public String getStnr()
	{
		return stnr;
	}

	public void setStnr(String stnr)
	{
		this.stnr = stnr;
	}

	public String getUstid()
	{
		return ustid;
	}

	public void setUstid(String ustid)
	{
		this.ustid = ustid;
	}

	public String getzSeZahlungen()
	{
		return zSeZahlungen;
	}

	public void setzSeZahlungen(String zSeZahlungen)
	{
		this.zSeZahlungen = zSeZahlungen;
	}

	public String getzSeBarzahlungen()
	{
		return zSeBarzahlungen;
	}

	public void setzSeBarzahlungen(String zSeBarzahlungen)
	{
		this.zSeBarzahlungen = zSeBarzahlungen;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstrakte Methoden
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static String getCSVHeader()
	{
		// There are 16 names, in the same order as the values in getCSVZeile.
		String[] felder = 
		{
			"Z_KASSE_ID",
			"Z_ERSTELLUNG",
			"Z_NR",
			"Z_BUCHUNGSTAG",
			"TAXONOMIE_VERSION",
			"Z_START_ID",
			"Z_ENDE_ID",
			"NAME",
			"STRASSE",
			"PLZ",
			"ORT",
			"LAND",
			"STNR",
			"USTID",
			"Z_SE_ZAHLUNGEN",
			"Z_SE_BARZAHLUNGEN"
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public String getCSVZeile()
	{
		if (zErstellung == null || zBuchungstag == null)
		{
			int i = 0;
		}
		// zBuchungstag is passed on as null when it is missing, and generateCsvZeile writes that
		// as an empty cell. For example, with zNr 12 and no booking day, the row reads "12;;"
		// followed by taxonomieVersion.
		String[] felder = 
		{
			zKasseId,
			CSVGenerator.DATETIMEFORMAT.format(zErstellung),
			String.valueOf(zNr),
			zBuchungstag == null ? null : CSVGenerator.DATEFORMAT.format(zBuchungstag),
			taxonomieVersion,
			zStartId,
			zEndeId,
			name,
			strasse,
			plz,
			ort,
			land,
			stnr,
			ustid,
			zSeZahlungen,
			zSeBarzahlungen
		};	
		return CsvZeile.generateCsvZeile(felder);
	}

	public static String getDateiname()
	{		
		return "cashpointclosing.csv";
	}

}
