/*
 * Reuses csKeyboard's rows at font size 22 instead of 14.
 */
package pelbeNia.Steuerelemente;

/**
 * The keyboard of csKeyboard with keys large enough for a finger on a tablet.
 */
public class csKeyboardTablet extends csKeyboard {

    public csKeyboardTablet() {
        super(TASTEN, 22);
    }
}
