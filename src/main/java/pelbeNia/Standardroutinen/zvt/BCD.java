/*
 * Converts between numbers or digit strings and packed BCD byte arrays: DecimalToBCD pads to
 * twelve digits and hands the string to String2Bcd, and BCDToDecimal reads the bytes back into a
 * long.
 */
package pelbeNia.Standardroutinen.zvt;

/**
 * Packed BCD as the ZVT protocol uses it: two decimal digits per byte, the first digit in the
 * high nibble.
 */
public class BCD {

    /**
     * Always 6 bytes (12 digits, zero-padded), the size of the ZVT amount field. 1234 gives
     * 00 00 00 00 12 34.
     */
    public static byte[] DecimalToBCD(long num) {
        return String2Bcd(String.format("%012d", num));
    }

    /**
     * An odd number of digits gets a leading 0, so "123" gives 01 23.
     */
    public static byte[] String2Bcd(String digits) {
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bcd = new byte[digits.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 10);
            int low = Character.digit(digits.charAt(2 * i + 1), 10);
            // The first digit of the pair goes into the high nibble, so "12" gives (1 << 4) | 2 =
            // 0x12.
            bcd[i] = (byte) ((high << 4) | low);
        }
        return bcd;
    }

    public static long BCDToDecimal(byte[] bcd) {
        long value = 0;
        for (byte b : bcd) {
            // Each byte adds two digits: 12 34 first gives 12, then 12 * 100 + 34 = 1234. The mask
            // after the shift drops the sign bits of bytes 0x80 and above, so 0x99 reads as 9 and
            // 9.
            value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
        }
        return value;
    }
}
