/*
 * Picks a charset name for a text file from its raw bytes, reading the whole file into memory
 * once. An optional byte order mark check runs first, then a scan for bytes of 0x80 or above, and
 * only content with such bytes is test-decoded as UTF-8.
 */
package pelbeNia.Standardroutinen;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Guesses the charset of a text file, such as a CSV export from Excel, for reading it.
 */
public class EncodingGuess {

    /**
     * With checkBOM a leading byte order mark decides (UTF-8, UTF-16LE or UTF-16BE). Otherwise
     * content that decodes as UTF-8 and holds non-ASCII bytes is "UTF-8", other non-ASCII content
     * "windows-1252". Plain ASCII gives "UTF-8" when utf8AsDefault is set, else "windows-1252".
     */
    public static String guessEncodingFromFile(File f, boolean checkBOM, boolean utf8AsDefault) throws IOException {
        byte[] b = Files.readAllBytes(f.toPath());
        if (checkBOM) {
            // Java bytes are signed, so each byte is masked with 0xFF before it is compared;
            // without the mask b[0] could never equal 0xEF. The length checks keep files shorter
            // than the mark from throwing.
            if (b.length >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) {
                return "UTF-8";
            }
            if (b.length >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) {
                return "UTF-16LE";
            }
            if (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) {
                return "UTF-16BE";
            }
        }
        boolean ascii = true;
        for (byte x : b) {
            // A negative byte is one of 0x80 to 0xFF, outside ASCII, and the scan stops at the
            // first one. An empty file stays ascii and gets the default.
            if (x < 0) {
                ascii = false;
                break;
            }
        }
        if (ascii) {
            return utf8AsDefault ? "UTF-8" : "windows-1252";
        }
        try {
            // A decoder from newDecoder reports malformed input instead of replacing it, so any
            // invalid sequence lands in the catch.
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
            return "UTF-8";
        } catch (CharacterCodingException ex) {
            return "windows-1252";
        }
    }
}
