package pelbeNia.Steuerelemente;

import privalix.CBasis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Diese KLasse stellt die Feiertage in einem ArrayList zur Verfügung
 *
 *
 */
public class Feiertage
{

	private final int year;
	private final int formatYear;

	// Finale Feiertage
	private static Date neujahr; // Neujahr
	private static Date heiligeDreiKoenige; // Heilige drei Könige
	private static Date internationalerFrauentag; // Frauentag
	private static Date karfreitag; // Karfreitag
	private static Date ostersonntag; // Ostersonntag
	private static Date ostermontag; // Ostermontag
	private static Date tagDerArbeit; // Tag der Arbeit
	private static Date christiHimmefahrt; // Christi Himmelfahrt
	private static Date pfingstsonntag; // Pfingstsonntag
	private static Date pfingstmontag; // Pfingstmontag
	private static Date fronleichnam; // Fronleichnam
	private static Date mariaHimmelfahrt; // Maria Himmelfahrt
	private static Date weltkindertag; // Weltkindertag
	private static Date tagDerDeutschenEinheit;
	private static Date reformationstag; // Reformationstag
	private static Date allerheiligen; // Allerheiligen
	private static Date bussUndBettag; // Buß und Bettag
	private static Date ersterWeihnachtsfeiertag; // 1./2. Weihnachts Feiertag
	private static Date zweiterWeihnachtsfeiertag;

	// Liste aller Bundesländer
	public static final String BW = "Baden-Württemberg";
	public static final String BY = "Bayern";
	public static final String SA = "Sachsen-Anhalt";
	public static final String BN = "Berlin";
	public static final String BG = "Brandenburg";
	public static final String HS = "Hessen";
	public static final String NRW = "Nordrhein-Westfalen";
	public static final String RP = "Rheinland-Pfalz";
	public static final String SL = "Saarland";
	public static final String TR = "Thüringen";
	public static final String BM = "Bremen";
	public static final String HB = "Hamburg";
	public static final String MV = "Mecklenburg-Vorpommern";
	public static final String NS = "Niedersachsen";
	public static final String SS = "Sachsen";
	public static final String SH = "Schleswig-Holstein";

	// Konstruktor, das Jahr wird aus dem Erfassungsdatum gelesen
	public Feiertage()
	{
		// Every construction overwrites the static dates that all instances share, so getFeiertage
		// always returns the most recently built year.
		String erfDate = CBasis.erfassungsdatum;
		// Expects erfassungsdatum in day.month.year form with a full year in the third part; fewer
		// parts throw.
		String[] split = erfDate.split("\\.");
		// Aktuelles Jahr ermitteln
		year = Integer.parseInt(split[2]);
		// The deprecated Date(int, int, int) counts years from 1900 and months from 0, so year Y
		// becomes Y − 1900 with months 0–11.
		formatYear = year - 1900;
		// Initialisierungen
		initFinalDate();
		initVariableDate();
	}

	// Initialisiere alle Feiertage welche am gleichen Tag
	// stattfinden
	private void initFinalDate()
	{
		// 1. Januar
		neujahr = new Date(formatYear, 0, 1);
		// 6. Januar
		heiligeDreiKoenige = new Date(formatYear, 0, 6);
		// 8. März
		internationalerFrauentag = new Date(formatYear, 2, 8);
		// 1. Mai
		tagDerArbeit = new Date(formatYear, 4, 1);
		// 15. August
		mariaHimmelfahrt = new Date(formatYear, 7, 15);
		// 20. September
		weltkindertag = new Date(formatYear, 8, 20);
		// 3. Oktober
		tagDerDeutschenEinheit = new Date(formatYear, 9, 3);
		// 31. Oktober
		reformationstag = new Date(formatYear, 9, 31);
		// 1. November
		allerheiligen = new Date(formatYear, 10, 1);
		// 25. Dezember
		ersterWeihnachtsfeiertag = new Date(formatYear, 11, 25);
		// 26. Dezember
		zweiterWeihnachtsfeiertag = new Date(formatYear, 11, 26);
	}

	// Initialisiere alle Feiertage welche sich auf den
	// Ostersonntag beziehen bzw. an wechselnden Tagen
	// stattfinden
	private void initVariableDate()
	{
		// Offsets are fixed 24-hour steps. Across a daylight-saving change the time of day shifts
		// by an hour, not the date.
		long millsOstern = getOstersonntag();

		ostersonntag = new Date(millsOstern);
		// 2 Tage vor Ostersonntag
		karfreitag = new Date(millsOstern - TimeUnit.DAYS.toMillis(2));
		// 1 Tag nach Ostersonntag
		ostermontag = new Date(millsOstern + TimeUnit.DAYS.toMillis(1));
		// 39 Tage nach Ostersonntag
		christiHimmefahrt = new Date(millsOstern + TimeUnit.DAYS.toMillis(39));
		// 49 Tage nach Ostersonntag
		pfingstsonntag = new Date(millsOstern + TimeUnit.DAYS.toMillis(49));
		// 50 Tage nach Ostersonntag
		pfingstmontag = new Date(millsOstern + TimeUnit.DAYS.toMillis(50));
		// 60 Tage nach Ostersonntag
		fronleichnam = new Date(millsOstern + TimeUnit.DAYS.toMillis(60));
		// 32 Tage bevor dem 4. Advent
		bussUndBettag = new Date(getVierterAdvent() - TimeUnit.DAYS.toMillis(32));
	}

	/**
	 * Gibt die Feiertage für das übergebene Bundesland zurück
	 *
	 * Um Ihre Wahl zu treffen folgen Sie der dortigen Liste und
	 * vergleichen Sie ihre Wahl
	 *
	 * @param bundesland
	 * @return ArrayList gefüllt mit Feiertagen
	 */
	public ArrayList<Date> getFeiertage(String bundesland)
	{

		// The list is new on each call, but its Date objects are the shared static ones.
		ArrayList<Date> feiertage = new ArrayList<>();

		// Standard Feiertage
		feiertage.add(neujahr);
		feiertage.add(karfreitag);
		feiertage.add(ostermontag);
		feiertage.add(tagDerArbeit);
		feiertage.add(christiHimmefahrt);
		feiertage.add(pfingstmontag);
		feiertage.add(tagDerDeutschenEinheit);
		feiertage.add(ersterWeihnachtsfeiertag);
		feiertage.add(zweiterWeihnachtsfeiertag);

		// Switching on a String throws NullPointerException for null. A name not equal to one of
		// the constants above gets only the nine common days.
		switch (bundesland)
		{
			// Baden-Württemberg
			case BW:
			{
				feiertage.add(heiligeDreiKoenige);
				feiertage.add(fronleichnam);
				feiertage.add(allerheiligen);
				break;
			}
			// Bayern
			case BY:
			{
				feiertage.add(heiligeDreiKoenige);
				feiertage.add(fronleichnam);
				feiertage.add(allerheiligen);
				break;
			}
			// Sachsen-Anhalt
			case SA:
			{
				feiertage.add(heiligeDreiKoenige);
				feiertage.add(reformationstag);
				break;
			}
			// Berlin
			case BN:
			{
				feiertage.add(internationalerFrauentag);
				break;
			}
			// Brandenburg
			case BG:
			{
				// Ostersonntag and Pfingstsonntag appear only in this state's list.
				feiertage.add(ostersonntag);
				feiertage.add(pfingstsonntag);
				feiertage.add(reformationstag);
				break;
			}
			// Hessen
			case HS:
			{
				feiertage.add(fronleichnam);
				break;
			}
			// Nordrhein-Westfalen
			case NRW:
			{
				feiertage.add(fronleichnam);
				feiertage.add(allerheiligen);
				break;
			}
			// Rheinland-Pfalz
			case RP:
			{
				feiertage.add(fronleichnam);
				feiertage.add(allerheiligen);
				break;
			}
			// Saarland
			case SL:
			{
				feiertage.add(fronleichnam);
				feiertage.add(allerheiligen);
				feiertage.add(mariaHimmelfahrt);
				break;
			}
			// Thüringen
			case TR:
			{
				feiertage.add(weltkindertag);
				feiertage.add(reformationstag);
				break;
			}
			// Bremen
			case BM:
			{
				feiertage.add(reformationstag);
				break;
			}
			// Hamburg
			case HB:
			{
				feiertage.add(reformationstag);
				break;
			}
			// Mecklenburg-Vorpommern
			case MV:
			{
				feiertage.add(reformationstag);
				break;
			}
			// Niedersachsen
			case NS:
			{
				feiertage.add(reformationstag);
				break;
			}
			// Sachsen
			case SS:
			{
				feiertage.add(reformationstag);
				feiertage.add(bussUndBettag);
				break;
			}
			// Schleswig-Holstein
			case SH:
			{
				feiertage.add(reformationstag);
				break;
			}
		}

		return feiertage;

	}	
	
	// Alternative Osterberechnung, wird nicht verwendet
	private long getOstersonntag_()
	{

        int year = this.year;

        int Y = year%4;    // Y is the remainder after dividing the current year by four

        int Z = year%7;    // Z is remainder after dividing the current year by seven

        int S = year%19;   // S is the remainder after dividing the current year by nineteen

        int M = 24; int N = 5;

        int D = (19*S+M)%30;

        int E = (2*Y+4*Z+6*D+N)%7;  // E is the remainder of the number 2 times Y plus 4 times Z plus 6 times D plus N divided by 7

		int month = 2;

        int day=(S+11*D+22*E)/451;

        if (22+D+E-7*day>31)
        {
			day=D+E-7*day-9;
			month=3;
        }

		ostersonntag = new Date(formatYear, month, day);
		return ostersonntag.getTime();
	}

	private long getOstersonntag()
	{
		// Aktuelles Datum
		Calendar calendar = Calendar.getInstance();
		// Jahr aus dem Erfassungsdatum
		int currentYear = year;

		// die goldene Zahl
		int a = currentYear%19;

		// Gregorian Easter computus: b and c are the century and the year within it, and d to g
		// carry the century corrections.
		int b = currentYear / 100;
		int c = currentYear % 100;
		int d = b / 4;
		int e = b % 4;
		int f = (b + 8) / 25;
		int g = (b - f + 1) / 3;
		// Epakte
		int h = (19 * a + b - d - g + 15) % 30;

		int i = c / 4;
		int k = c % 4;

		int l = (32 + 2 * e + 2 * i - h - k) % 7;

		int m = (a + 11 * h + 22 * l) / 451;

		int n = (h + l - 7 * m + 114) / 31; // n = 3 für März, 4 für April
		int p = (h + l - 7 * m + 114) % 31 + 1;

		// Calendar months start at 0, so n − 1 is used. Example: h + l − 7m + 114 = 123 gives n =
		// 3 and p = 31, the 31st of March. Only year, month and day are set, so the result keeps
		// the current time of day.
		calendar.set(currentYear, n - 1, p);
		calendar.getTime();
		return calendar.getTimeInMillis();
	}
	
	private long getVierterAdvent()
	{
		Calendar c = Calendar.getInstance();
		// Letzter Sonntag im November
		Date d = getLastSunday(Calendar.NOVEMBER, year);
		// The setTime value is already a Sunday, so the following DAY_OF_WEEK set does not move
		// the day.
		c.setTime(d);
		// Auf 1. Sonntag setzen
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		// Auf Mitternacht stellen
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);

		// Der 1. Advent liegt zwischen dem 27. November und dem 3. Dezember
		if (c.get(Calendar.DAY_OF_MONTH) < 27)
		{
			c.add(Calendar.DAY_OF_MONTH, 7);
		}

		// Three weeks after the first Advent Sunday. Buß und Bettag, set 32 days before this,
		// falls 11 days before that Sunday.
		c.add(Calendar.DAY_OF_MONTH, 21);

		return c.getTimeInMillis();
	}

	public static Date getLastSunday(int month, int year)
	{

        // For December, month + 1 is 12, which lenient Calendar rolls into January of the next
        // year. Sunday is 1, so a last day falling on Wednesday (4) steps back 3 days, and a
        // Sunday stays put. The time of day from getInstance is kept.
        Calendar cal = Calendar.getInstance();
		// Setze den 1. Tag des Folgemonats
        cal.set(year, month + 1, 1);
		// Gehe einen Tag zurück
        cal.add(Calendar.DATE, -1);

		// Rechnet den letzte Tag/Sonntag aus
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK)-1)));

        return cal.getTime();
    }

}
