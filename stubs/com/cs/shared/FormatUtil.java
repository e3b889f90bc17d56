/*
 * Replacement for FormatUtil of the maker's shared library com.cs.shared, which no registry
 * serves. Written from its callers: numbers are shown German style ("1.234,56") and read back
 * by CSDouble, which also takes the dot form that database texts carry ("12.50").
 */
package com.cs.shared;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Base64;
import java.util.Locale;

public class FormatUtil {

    private static String format(double wert, String muster, int nachkommastellen) {
        DecimalFormat df = new DecimalFormat(muster, DecimalFormatSymbols.getInstance(Locale.GERMANY));
        return df.format(BigDecimal.valueOf(wert).setScale(nachkommastellen, RoundingMode.HALF_UP));
    }

    private static String muster(String ganzzahl, int nachkommastellen) {
        return nachkommastellen > 0 ? ganzzahl + "." + "0".repeat(nachkommastellen) : ganzzahl;
    }

    public static double round(double wert, int nachkommastellen) {
        return BigDecimal.valueOf(wert).setScale(nachkommastellen, RoundingMode.HALF_UP).doubleValue();
    }

    /** German text with grouping, e.g. CSWert(1234.5, 3) gives "1.234,500". */
    public static String CSWert(double wert, int nachkommastellen) {
        return format(wert, muster("#,##0", nachkommastellen), nachkommastellen);
    }

    public static String CSWert(String wert, int nachkommastellen) {
        return CSWert(CSDouble(wert), nachkommastellen);
    }

    public static String CSWaehrung(double wert) {
        return CSWert(wert, 2);
    }

    /** With leerBeiNull a value that rounds to 0 gives "" (for fields that stay empty). */
    public static String CSWaehrung(double wert, boolean leerBeiNull) {
        return leerBeiNull && round(wert, 2) == 0 ? "" : CSWaehrung(wert);
    }

    public static String CSWaehrung(String wert) {
        return CSWaehrung(CSDouble(wert));
    }

    /**
     * Reads "1.234,56" and "1234,56" as well as "1234.56"; a comma makes dots grouping signs.
     * Empty or unreadable text gives 0.
     */
    public static double CSDouble(String wert) {
        if (wert == null) {
            return 0;
        }
        String text = wert.trim();
        if (text.contains(",")) {
            text = text.replace(".", "").replace(",", ".");
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** Rounds to cents. */
    public static double CSDouble(double wert) {
        return round(wert, 2);
    }

    /**
     * No grouping. Places of 0 or more are decimals; a negative value pads the whole number with
     * zeros to 1 - places digits, e.g. CSNoFormat(3, -1) gives "03".
     */
    public static String CSNoFormat(double wert, int stellen) {
        if (stellen >= 0) {
            return format(wert, muster("0", stellen), stellen);
        }
        return format(wert, "0".repeat(1 - stellen), 0);
    }

    public static String CSMinutesToTime(int minuten) {
        return DateUtil.getTimeFromMinutes(minuten);
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /** The TSE serial number as stored (Base64) in hexadecimal digits. */
    public static String snToHex(String seriennummer) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Base64.getDecoder().decode(seriennummer.trim())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
