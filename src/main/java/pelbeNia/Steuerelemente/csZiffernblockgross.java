/*
 * Large number pad: it hands csKeyboard a fixed layout of the digits, a comma, backspace and
 * Enter, together with the value 28, and leaves all key handling to csKeyboard.
 */
package pelbeNia.Steuerelemente;

/**
 * Large number pad for PINs, amounts and counts; like csKeyboard it types into the text component
 * that last held the focus.
 */
public class csZiffernblockgross extends csKeyboard {

    /**
     * The layout rows, top to bottom, as passed to csKeyboard.
     */
    private static final String[] ZIFFERN = {
        "7 8 9",
        "4 5 6",
        "1 2 3",
        "0 , ⌫",
        "Enter"};

    public csZiffernblockgross() {
        super(ZIFFERN, 28);
    }
}
