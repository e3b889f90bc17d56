/*
 * Builds one GridLayout row for each entry of the row strings and one label for each caption,
 * keeping every label in tasten so that Shift and setStyle can reach them all. A release on a key
 * is dispatched by the caption the key shows at that moment, so the case change made by Shift also
 * changes the character sent. The csKeyFocusControl singleton is fetched in the constructor before
 * any key exists.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * On-screen keyboard that types into the text component that last held the focus, through
 * csKeyFocusControl. The keys are plain labels, like those of csSuchTastatur, so a click never
 * takes the focus away from that component. ⌫ and Enter are sent as key presses, every other key
 * as its typed character; Shift switches the letters between small and capital.
 */
public class csKeyboard extends JPanel {

    /**
     * Captions of one character are typed as themselves; the longer ones are the special keys
     * matched in taste_MouseReleased.
     */
    protected static final String[] TASTEN = {
        "1 2 3 4 5 6 7 8 9 0 ß",
        "q w e r t z u i o p ü",
        "a s d f g h j k l ö ä",
        "y x c v b n m , . - @",
        "Shift Leertaste ⌫ Enter"};

    /**
     * While false, the letters show and type in small case.
     */
    private boolean shift = false;
    private final List<JLabel> tasten = new ArrayList<>();

    public csKeyboard() {
        this(TASTEN, 14);
    }

    /**
     * Each row is a space separated list of key captions.
     */
    protected csKeyboard(String[] zeilen, int schriftgroesse) {
        // Registers the focus listener, so the receiver is known before the first key.
        csKeyFocusControl.getInstance();
        // Each row shares its width equally among its keys, so the four keys of the last row come
        // out wider than the eleven of the other rows.
        setLayout(new GridLayout(zeilen.length, 1, 3, 3));
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        for (String zeile : zeilen) {
            String[] captions = zeile.split(" ");
            JPanel reihe = new JPanel(new GridLayout(1, captions.length, 3, 3));
            reihe.setOpaque(false);
            for (String caption : captions) {
                JLabel taste = new JLabel(caption, SwingConstants.CENTER);
                taste.setName("Keyboard_hover");
                taste.setOpaque(true);
                taste.setBackground(themes.button_background);
                taste.setForeground(themes.button_foreground);
                taste.setFont(new Font("sansserif", Font.BOLD, schriftgroesse));
                taste.setBorder(new BevelBorder(BevelBorder.RAISED));
                // Size follows the font size: 14 gives 42 by 35 pixels and 22 gives 66 by 55, with
                // the division rounding down.
                taste.setPreferredSize(new Dimension(schriftgroesse * 3, schriftgroesse * 5 / 2));
                taste.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(MouseEvent evt) {
                        taste_MouseReleased((JLabel) evt.getComponent());
                    }
                });
                tasten.add(taste);
                reihe.add(taste);
            }
            add(reihe);
        }
    }

    /**
     * Only the value 2 changes anything: the keys take the theme's button colours and lose their
     * raised bevel, as in csSuchTastatur.
     */
    public void setStyle(int style) {
        if (style == 2) {
            for (JLabel taste : tasten) {
                taste.setBackground(themes.button_background);
                taste.setForeground(themes.button_foreground);
                taste.setBorder(null);
            }
        }
    }

    private void taste_MouseReleased(JLabel taste) {
        csKeyFocusControl kfc = csKeyFocusControl.getInstance();
        String caption = taste.getText();
        switch (caption) {
            case "Shift":
                shift = !shift;
                for (JLabel t : tasten) {
                    // Multi-character captions are skipped; digits, punctuation, ß and ⌫ are
                    // unchanged by the case conversion, so only the letters flip.
                    if (t.getText().length() == 1) {
                        char c = t.getText().charAt(0);
                        t.setText(String.valueOf(shift ? Character.toUpperCase(c) : Character.toLowerCase(c)));
                    }
                }
                break;
            case "Leertaste":
                // The space goes out as a typed character with no key code.
                kfc.keyEvent(KeyEvent.VK_UNDEFINED, ' ');
                break;
            case "⌫":
                kfc.keyEvent(KeyEvent.VK_BACK_SPACE);
                break;
            case "Enter":
                kfc.keyEvent(KeyEvent.VK_ENTER);
                break;
            default:
                // Sends the first character of the current caption, e.g. 'A' once Shift has turned
                // the a key into A.
                kfc.keyEvent(KeyEvent.VK_UNDEFINED, caption.charAt(0));
                break;
        }
    }
}
