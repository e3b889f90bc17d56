/*
 * Replacement for DateUtil of the maker's shared library com.cs.shared, which no registry
 * serves. Written from its callers: dates are German texts "dd.MM.yyyy", times "HH:mm".
 */
package com.cs.shared;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("dd.MM.yyyy");

    private static final DateTimeFormatter PARSER = DateTimeFormatter.ofPattern("d.M.uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TAG_MONAT = DateTimeFormatter.ofPattern("dd.MM.");
    private static final DateTimeFormatter AUSGABE = DateTimeFormatter.ofPattern("dd.MM.uuuu");

    // Unparsable text throws DateTimeParseException.
    public static LocalDate String2LocalDate(String datum) {
        return LocalDate.parse(datum.trim(), PARSER);
    }

    // Text that holds no date gives null: UIUtil.checkKassenzugriff skips the expiry check then.
    public static Date String2Date(String datum) {
        try {
            return Date.from(String2LocalDate(datum).atStartOfDay(ZoneId.systemDefault()).toInstant());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // Text that holds no date gives null: an empty leaving date (MaZusatzinfo), or the
    // placeholder "--.--.----" of a date field never set (csPersonenZusatzInfoFeld).
    public static java.sql.Date String2sqlDate(String datum) {
        return isDate(datum) ? java.sql.Date.valueOf(String2LocalDate(datum)) : null;
    }

    private static String format(Date datum, String muster) {
        return datum == null ? "" : new SimpleDateFormat(muster).format(datum);
    }

    public static String Date2String(Date datum) {
        return format(datum, "dd.MM.yyyy");
    }

    public static String SqlDateToString(Date datum) {
        return format(datum, "dd.MM.yyyy");
    }

    public static String SqlDatetoDatum(Date datum) {
        return format(datum, "dd.MM.yyyy");
    }

    public static String Date2SqlDateString(Date datum) {
        return format(datum, "yyyy-MM-dd");
    }

    public static String getDateTimeFromTimestamp(Date zeitpunkt) {
        return format(zeitpunkt, "dd.MM.yyyy HH:mm:ss");
    }

    /** With milliseconds: PrintUtil names each PDF by it, and two prints may fall in one second. */
    public static String getTimeStamp() {
        return format(new Date(), "yyyyMMdd_HHmmssSSS");
    }

    public static boolean isDate(String datum) {
        try {
            String2LocalDate(datum);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /** A full date, or a day and month "dd.MM." without year as csGeburtstag passes it (29.02. counts). */
    public static boolean isDateValid(String datum) {
        try {
            MonthDay.parse(datum.trim(), TAG_MONAT);
            return true;
        } catch (RuntimeException ex) {
            return isDate(datum);
        }
    }

    /** "HH:mm" or "-HH:mm" (seconds are ignored) to minutes; empty or unreadable text gives 0. */
    public static int getMinutesFromTime(String zeit) {
        try {
            String z = zeit.trim();
            int vorzeichen = z.startsWith("-") ? -1 : 1;
            String[] teile = z.replace("-", "").split(":");
            return vorzeichen * (Integer.parseInt(teile[0]) * 60 + Integer.parseInt(teile[1]));
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Minutes to "HH:mm"; negative values get a leading "-", hours may pass 24. */
    public static String getTimeFromMinutes(int minuten) {
        int betrag = Math.abs(minuten);
        return String.format("%s%02d:%02d", minuten < 0 ? "-" : "", betrag / 60, betrag % 60);
    }

    public static int getMinutesFromDiffTwoDates(Date beginn, Date ende) {
        return (int) ((ende.getTime() - beginn.getTime()) / 60000);
    }

    public static String getWochentag(String datum) {
        return String2LocalDate(datum).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.GERMAN);
    }

    /** 0 for Sunday, 1 to 6 for Monday to Saturday, as paz_wochentag is stored. */
    public static int getWochentagNr(String datum) {
        return String2LocalDate(datum).getDayOfWeek().getValue() % 7;
    }

    public static int getJahrFromDatum(String datum) {
        return String2LocalDate(datum).getYear();
    }

    public static String getMonatsnameFromMonat(int monat) {
        return java.time.Month.of(monat).getDisplayName(TextStyle.FULL, Locale.GERMAN);
    }

    /** "(202401, 202403)" gives "Januar 2024, März 2024"; plain month numbers give the names only. */
    public static String getMonatsStringFromInStr(String inStr) {
        StringBuilder text = new StringBuilder();
        for (String teil : inStr.replace("(", "").replace(")", "").split(",")) {
            int wert = Integer.parseInt(teil.trim());
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(wert > 12 ? getMonatsnameFromMonat(wert % 100) + " " + wert / 100 : getMonatsnameFromMonat(wert));
        }
        return text.toString();
    }

    public static String DatumMonatsAnfang(String datum) {
        return String2LocalDate(datum).withDayOfMonth(1).format(AUSGABE);
    }

    public static String DatumMonatsEnde(String datum) {
        return String2LocalDate(datum).with(TemporalAdjusters.lastDayOfMonth()).format(AUSGABE);
    }

    public static String getMonatsAnfang(String datum) {
        return DatumMonatsAnfang(datum);
    }

    public static String getMonatsEnde(String datum) {
        return DatumMonatsEnde(datum);
    }

    public static String getWochenAnfang(String datum) {
        return String2LocalDate(datum).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(AUSGABE);
    }

    public static String getWochenEnde(String datum) {
        return String2LocalDate(datum).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).format(AUSGABE);
    }

    public static String DatumTageAendern(String datum, int tage) {
        return String2LocalDate(datum).plusDays(tage).format(AUSGABE);
    }

    /** Last millisecond of the given day. */
    public static long DatumTagesEnde(Date datum) {
        return tag(datum).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    /** Days between the date and today, without sign. */
    public static long getDiffInDays(String datum) {
        return Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), String2LocalDate(datum)));
    }

    private static LocalDate tag(Date datum) {
        return new java.sql.Date(datum.getTime()).toLocalDate();
    }

    public static boolean isDateInPast(Date datum) {
        return tag(datum).isBefore(LocalDate.now());
    }

    public static boolean checkFuture(Date datum) {
        return tag(datum).isAfter(LocalDate.now());
    }

    /** True when bis is not before von. */
    public static boolean checkStringDateAfterDate(Date von, Date bis) {
        return !bis.before(von);
    }
}
