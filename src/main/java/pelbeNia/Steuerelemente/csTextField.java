/*
 * Extends a Swing text field so that its component name acts as configuration for keyboard and
 * focus behavior. Key presses go to FieldKeyPressed. For names containing "Uhrzeit" or "Datum", it
 * rebuilds the whole text with Pruefe_Zeiteingabe or Pruefe_Datumseingabe and writes it back with
 * setText. FieldKeyTyped then consumes the typed character in those fields, so the text comes from
 * those builders rather than from normal insertion. Enter or Tab finishes a partial time or date
 * and moves focus through CBasis.findNextFocus unless the name contains "NoFocus". A focus
 * listener selects the text and applies theme colors on focus gain, and on focus loss restores
 * name-dependent colors and reformats the "Wertfeld" fields.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.themes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The name substrings checked here are "Uhrzeit", "Datum", "fix", "NoFocus", "Grid1", "Grid2",
 * "Linieneingabe", "EmptyWertfeld" and "NullWertfeld". "Uhrzeit" is tested before "Datum", so a
 * name containing both is handled as a time field. Every check is case-sensitive except the date
 * check on Enter or Tab, which upper-cases the name first. So a name containing only "datum" gets
 * date completion on Enter but no digit formatting.
 */
public class csTextField extends JTextField {

    /**
     * When true, gaining focus selects the whole text so the next keystroke replaces it;
     * setTextSelect turns this off.
     */
    private boolean TextSelect = true;
    /**
     * Upper bound on text length, enforced in FieldKeyTyped; 0, the default, means no limit.
     */
    private int MaxLength = 0;
    /**
     * Value that this class only stores and hands back through setIndex and getIndex; nothing here
     * reads it.
     */
    private int Index;

    /**
     * Registers the key listener before the focus listener. AWT delivers keyPressed before
     * keyTyped for the same keystroke, so the text written by FieldKeyPressed is already in place
     * when FieldKeyTyped decides whether to consume the typed character.
     */
    public csTextField() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                FieldKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                FieldKeyTyped(evt);
            }
        });
        addListeners();
    }

    public int getMaxLength() {
        
        return this.MaxLength;
    }

    /**
     * Takes effect only on later keystrokes: text already longer than the limit is cut to
     * MaxLength characters the next time a key is typed, and that key is discarded.
     */
    public void setMaxLength(int MaxLength) {
        this.MaxLength = MaxLength;
    }

    
    public void setIndex(int Index){
        this.Index = Index;
    }
    
    public int getIndex(){
        return this.Index;
    }
    
    /**
     * Makes the field look like a label: label colors and no border. The focus listener still
     * switches to the focus colors when the field gains focus.
     */
    public void setLabelStyle() {

        setBackground(themes.label_background);
        setForeground(themes.label_foreground);
        setBorder(null);
    }

    /**
     * Styles the field as an underlined input with label colors. A name containing "Linieneingabe"
     * makes focus loss restore the label foreground with the panel background.
     */
    public void setLinieneingabe() {

        setBackground(themes.label_background);
        setForeground(themes.label_foreground);
        // The outer matte border draws only a one-pixel bottom line in themes.LineBorder; the
        // inner empty border keeps the text 5 pixels from the left edge and 1 pixel from the
        // others.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder),
                BorderFactory.createEmptyBorder(1, 5, 1, 1)));

    }

    /**
     * Runs on every key press. For time and date fields, it replaces the text with the builder's
     * result and consumes the event. On Enter or Tab, it then finishes the value and moves focus.
     * Fields whose name matches neither keyword get only the focus move on Enter or Tab and
     * otherwise keep normal insertion.
     */
    private void FieldKeyPressed(KeyEvent evt) {

        String Name = this.getName();
        if (Name != null) {
            // Digits and ':' are handled here rather than in keyTyped, and the event is consumed
            // after setText; the matching keyTyped event is consumed separately in FieldKeyTyped.
            if (Name.contains("Uhrzeit")) {
                switch (evt.getKeyChar()) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                    case ':':
                        this.setText(Pruefe_Zeiteingabe(evt));
                        evt.consume();
                        break;
                }
            } else if (Name.contains("Datum")) {
                switch (evt.getKeyChar()) {
                    case '.':
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        this.setText(Pruefe_Datumseingabe(evt, false));
                        evt.consume();
                        break;
                }
            }

        }
        // Enter or Tab finishes the entry. For time fields, a partial value such as "14:" is
        // padded. For date fields, only Enter completes the year, because Pruefe_Datumseingabe
        // tests the key code for Enter alone.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            
            if (Name != null) {
                if (Name.contains("Uhrzeit")) {
                    this.setText(Pruefe_Zeiteingabe(evt));
                } else if (Name.toUpperCase().contains("DATUM")) {
                    // A name containing "fix" keeps a selected date from being discarded when
                    // Enter or Tab is pressed. Without it, a selection of two or more characters,
                    // such as the full selection made on focus gain, empties the working text
                    // before completion.
                    boolean fix = false;
                    if(this.getName().contains("fix")){
                        fix = true;
                    }
                    this.setText(Pruefe_Datumseingabe(evt, fix));
                }
            }
            // Focus moves on to the component returned by CBasis.findNextFocus unless the name
            // contains "NoFocus"; unnamed fields always move on.
            if (this.getName() != null){
                if (!this.getName().contains("NoFocus")) {
                    CBasis.findNextFocus().requestFocus();
                }
            }else{
                CBasis.findNextFocus().requestFocus();
            }
        }
    }

    /**
     * Runs after FieldKeyPressed for typed characters and decides whether the default insertion
     * may happen. The length limit is checked first, so it applies to every field, including time
     * and date fields.
     */
    private void FieldKeyTyped(KeyEvent evt) {

        // Example: MaxLength 5 with text "abcde": typing 'f' keeps "abcde" and discards 'f'. Text
        // of 7 characters set by code is cut to its first 5 on the next typed key.
        if (MaxLength != 0) {
            String TXT = this.getText();
            if (TXT.length() >= MaxLength) {
                TXT = TXT.substring(0, MaxLength);
                this.setText(TXT);
                evt.consume();
                return;
            }
        }

        String Name = this.getName();
        if (Name != null) {
            // Every typed character is consumed in time fields, whichever branch matches. Digits
            // therefore reach the text only through Pruefe_Zeiteingabe in FieldKeyPressed, and
            // letters are refused.
            if (Name.contains("Uhrzeit")) {
                switch (evt.getKeyChar()) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                    case ':':
                        evt.consume();
                        break;
                    default:
                        evt.consume();
                        break;
                }
            } else if (Name.contains("Datum")) {
                // Date fields likewise drop every typed character; their text comes from
                // Pruefe_Datumseingabe.
                evt.consume();
            }
        }

    }

    /**
     * Builds the next text of a dd.MM.yyyy field from the current text and the key, judging the
     * position by Temp's length: 0 to 1 is the day, 3 to 4 the month and 6 to 9 the year, with
     * separators at 2 and 5. Dots are added after a finished day or month, and a digit that cannot
     * start a two-digit value is padded with a leading zero. A key not allowed at the current
     * position returns Temp as it stands. Example: keys 5,1,2,2,0,2,4 give "05.", "05.1",
     * "05.12.", then "05.12.2024".
     */
    private String Pruefe_Datumseingabe(KeyEvent evt, boolean fix) {

        char M = evt.getKeyChar();
        String Temp = "";
        if (this.getText() != null) {
            Temp = this.getText();
        }

        // With fix false, a selection of two or more characters restarts the date from an empty
        // string. A one-character selection is ignored, and the key is appended to the existing
        // text.
        if(this.getSelectedText()!=null){
            // Es wurde etwas markiert 
            if(!fix&&this.getSelectedText().length()>1){
                    Temp = "";
                }
            }
        
        switch (evt.getKeyChar()) {

            // A typed dot is kept only right after a two-digit day or month, that is at length 2
            // or 5; anywhere else it is ignored.
            case '.':

                switch (Temp.length()) {
                    case 2:
                    case 5:
                        Temp = Temp + evt.getKeyChar();
                        break;
                }
                break;

            // '0' to '2' may start a day, finish a day, start or finish a month, or be any year
            // digit.
            case '0':
            case '1':
            case '2':

                switch (Temp.length()) {
                    case 0:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        break;
                    // Second day digit: any of these is accepted after a first digit of 0 to 2,
                    // for example "1" + '2' gives "12.". After '3', only '0' or '1' are accepted,
                    // so "3" + '2' is refused.
                    case 1:
                        if (Temp.charAt(0) == '0' || Temp.charAt(0) == '1'
                                || Temp.charAt(0) == '2') {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        } else if (Temp.charAt(0) == '3'
                                && (M == '0' || M == '1')) {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        break;
                    // At the month's first position, '2' becomes month "02." at once. '0' and '1'
                    // are kept as the tens digit and wait for the second digit.
                    case 3:
                        if (M == '2') {
                            Temp = Temp + "0" + evt.getKeyChar() + ".";
                            evt.consume();
                        } else {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                        }
                        break;
                    // After a month tens digit, '0' to '2' finish the month and add the dot, as in
                    // "05.1" + '2' giving "05.12.".
                    case 4:
                        Temp = Temp + evt.getKeyChar() + ".";
                        evt.consume();
                        break;

                }
                break;

            // '3' follows the same day rules as '0' to '2'; at the month's first position it
            // becomes "03.".
            case '3':

                switch (Temp.length()) {
                    case 0:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        break;
                    case 1:
                        if (Temp.charAt(0) == '0' || Temp.charAt(0) == '1'
                                || Temp.charAt(0) == '2') {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        } else if (Temp.charAt(0) == '3'
                                && (M == '0' || M == '1')) {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        }
                        break;
                    case 3:
                        Temp = Temp + "0" + evt.getKeyChar() + ".";
                        evt.consume();
                        break;
                    // Second month digit: after a tens digit of '0', the month is finished and
                    // gets its dot; after any other tens digit, the key is appended without a dot.
                    case 4:
                        if (Temp.charAt(3) == '0') {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        } else {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        break;
                }

                break;

            // Digits 4 to 9 cannot be tens digits of a day or month, so at position 0 or 3 they
            // become a padded single-digit value. For example, '7' on empty text gives "07.".
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                switch (Temp.length()) {
                    case 0:
                        Temp = Temp + "0" + evt.getKeyChar() + ".";
                        evt.consume();
                        break;
                    case 1:
                        // After a day tens digit of 3, digits 4 to 9 are refused.
                        if (Temp.charAt(0) != '3') {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        }
                        break;
                    case 3:
                        Temp = Temp + "0" + evt.getKeyChar() + ".";
                        evt.consume();
                        break;
                    case 4:
                        if (Temp.charAt(3) == '0') {
                            Temp = Temp + evt.getKeyChar() + ".";
                            evt.consume();
                        } else {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        break;

                }

                break;
            // Keys other than digits and dots: only Enter completes the date, chosen by Temp's
            // length; every other key, Tab included, returns Temp as it stands.
            default:
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    switch (Temp.length()) {
                        case 6:     // Es wurde keine Jahresangabe gemacht. Das Jahr wird aus dem Erfassungsdatum übernommen
                            // Example: "05.12." with an erfassungsdatum whose text from index 6 on
                            // is "2024" gives "05.12.2024".
                            Temp = Temp + CBasis.erfassungsdatum.substring(6);                               
                            return Temp;
                        case 8:     // Die zweistellige Jahreszahl wird über DATEFORMAT umgewandelt
                            try {
                                // A parse failure is swallowed and Temp stays as typed.
                                // SimpleDateFormat places the two-digit "yy" year in a century by
                                // its own rule, and the output takes whatever layout
                                // DateUtil.DATEFORMAT defines.
                                Date Zeit = new SimpleDateFormat("dd.MM.yy").parse(Temp);
                                Temp = DateUtil.DATEFORMAT.format(Zeit);
                            } catch (Exception e) {
                            }
                        // Length 8 has no break, so its result also passes through the length-10
                        // check below.
                        case 10:
                            // A year beginning with "00", as in "05.12.0024", is treated as a
                            // two-digit year. The last two year digits are cut out to give
                            // "05.12.24", which is then parsed and formatted as in the length-8
                            // case.
                            if (Temp.substring(6, 8).equals("00")) {
                                String[] split = Temp.split("\\.");
                                String newDate = split[0] + "." + split[1] + "." + split[2].substring(2, 4);
                                try {
                                    Date Zeit = new SimpleDateFormat("dd.MM.yy").parse(newDate);
                                    Temp = DateUtil.DATEFORMAT.format(Zeit);
                                } catch (Exception e) {
                                }
                            }
                            break;
                        // Any other length is an incomplete date and is returned as it stands.
                        default:
                            evt.consume();
                            return Temp;
                    }
                } else {

                    evt.consume();
                    return Temp;
                }

        }

        return Temp;

    }

    /**
     * Builds the next text of an HH:mm field from the current text and the key, judging the
     * position by Temp's length: 0 to 1 is the hour, 2 the colon and 3 to 4 the minutes. Hours
     * accept 00 to 24 and minute tens digits 0 to 5, and a first hour digit of 3 to 9 becomes
     * "0d:" at once. Hour 24 admits only '0' as a minute digit, so "24:00" is the latest time.
     * Example: '9', '4', '5' give "09:", "09:4", "09:45".
     */
    private String Pruefe_Zeiteingabe(KeyEvent evt) {

        String Temp = "";
        if (this.getText() != null) {
            Temp = this.getText();
        }

        // Markierter Text wird bei Ziffern und ':' ersetzt
        char Eingabe = evt.getKeyChar();
        if (((Eingabe >= '0' && Eingabe <= '9') || Eingabe == ':')
                && this.getSelectedText() != null && !this.getSelectedText().isEmpty()) {
            Temp = "";
        }

        // An inner switch that reaches a default with break leaves only that inner switch, so
        // control falls into the next case label. For text of five or more characters, this chain
        // runs down to the ':' case, which consumes the key and returns the text unchanged.
        switch (evt.getKeyChar()) {
            case '0':

                if (Temp.isEmpty()) {
                    Temp = Temp + evt.getKeyChar();
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    // A first hour digit above 2 cannot take a second digit, so "3" + '0' is
                    // refused; otherwise the colon is added, with "2" + '0' giving "20:".
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    // At length 2 the colon is still missing, so digits are refused until ':' is
                    // typed.
                    case 2:
                        evt.consume();
                        return Temp;
                    // '0' is allowed as a minute digit for hours up to and including 24, which
                    // keeps "24:00" reachable; every other digit checks for hours below 24.
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) <= 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) <= 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        evt.consume();
                        return Temp;
                }

            // '1' and '2' differ from '0' only in refusing minute digits after hour 24.
            case '1':

                if (Temp.isEmpty()) {
                    Temp = Temp + evt.getKeyChar();
                    evt.consume();
                    return Temp;
                }
                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }

                    default:
                        break;
                }

            case '2':
                if (Temp.isEmpty()) {
                    Temp = Temp + evt.getKeyChar();
                    evt.consume();
                    return Temp;
                }
                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }

            // On empty text, '3' and '4' cannot start a two-digit hour, so they become "03:" and
            // "04:". After a first digit of 0 to 2, they finish the hour, as in "2" + '3' giving
            // "23:".
            case '3':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }

            case '4':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }
            // After a first hour digit of '2', '5' to '9' would exceed 24 and are refused, so "2"
            // + '5' keeps "2", while "1" + '5' gives "15:". '5' is still accepted as a minute tens
            // digit.
            case '5':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        } else if (Integer.parseInt(Temp) == 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }
            // At length 3, '6' to '9' are refused in both branches, since no minute starts with
            // them. At length 4 they finish the minutes, as in "09:4" + '7' giving "09:47".
            case '6':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        } else if (Integer.parseInt(Temp) == 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }
            case '7':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        } else if (Integer.parseInt(Temp) == 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }
            case '8':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        } else if (Integer.parseInt(Temp) == 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    default:
                        break;
                }
            case '9':
                if (Temp.isEmpty()) {
                    Temp = Temp + "0" + evt.getKeyChar() + ":";
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        if (Integer.parseInt(Temp) > 2) {
                            evt.consume();
                            return Temp;
                        } else if (Integer.parseInt(Temp) == 2) {
                            evt.consume();
                            return Temp;
                        }
                        Temp = Temp + evt.getKeyChar() + ":";
                        evt.consume();
                        return Temp;
                    case 2:
                        evt.consume();
                        return Temp;
                    case 3: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }
                    case 4: {
                        String M = Temp.substring(0, 2);
                        if (Integer.valueOf(M) < 24) {
                            Temp = Temp + evt.getKeyChar();
                            evt.consume();
                            return Temp;
                        } else {
                            evt.consume();
                            return Temp;
                        }
                    }

                    default:
                        break;
                }
            // ':' pads a short hour: empty text gives "00:", "7" gives "07:" and "12" gives "12:".
            // Once the colon is present, ':' is refused.
            case ':':
                if (Temp.isEmpty()) {
                    Temp = "00" + evt.getKeyChar();
                    evt.consume();
                    return Temp;
                }

                switch (Temp.length()) {
                    case 1:
                        Temp = "0" + Temp + evt.getKeyChar();
                        evt.consume();
                        return Temp;
                    case 2:
                        Temp = Temp + evt.getKeyChar();
                        evt.consume();
                        return Temp;
                    default:
                        evt.consume();
                        return Temp;
                }
            // Keys that are neither digits nor ':' arrive here. On Enter or Tab the minutes are
            // padded with zeros: "14:" becomes "14:00", "14:3" becomes "14:30", and a full "14:30"
            // is kept. Text of any other length, and every other key, is returned unchanged.
            case '.':
            default:

                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {

                    switch (Temp.length()) {
                        case 3:
                            Temp += "00";
                            return Temp;

                        case 4:
                            Temp += "0";
                            return Temp;

                        case 5:
                            return Temp;

                    }

                }
                evt.consume();
        }

        return Temp;
    }

    /**
     * Converts the text with FormatUtil.CSDouble; how separators and invalid text are read is
     * decided there.
     */
    public double getDouble() {
        return FormatUtil.CSDouble(this.getText());
    }

    /**
     * Integer.valueOf accepts only an optional sign followed by digits, so empty text, separators
     * or spaces throw NumberFormatException to the caller.
     */
    public int getInt() {
        return Integer.valueOf(this.getText());
    }

    /**
     * Returns a decimal string with a dot separator. A comma is turned into a dot before parsing,
     * so "12,5" gives "12.5". Text that then holds more than one dot, such as "1.234,56" becoming
     * "1.234.56", fails to parse and yields "0.0", as does empty text. Double.toString uses
     * exponent form for magnitudes of 10^7 and above, for example "1.0E7".
     */
    public String getSqlDouble() {
        double d;
        try {
            d = Double.parseDouble(this.getText().replace(",", "."));
        } catch (NumberFormatException nfe) {
            // Ungültige Eingabe ergibt 0
            return Double.toString(0);
        }
        return Double.toString(d);
    }

    /**
     * @param TextSelect the TextSelect to set
     */
    public void setTextSelect(boolean TextSelect) {
        this.TextSelect = TextSelect;
    }

    /**
     * Installs the focus handling. On focus gain it selects all text if TextSelect is set, so
     * typing replaces the value, and it switches to the focus colors; on focus loss the colors
     * depend on the name.
     */
    private void addListeners() {
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (TextSelect) {
                    setSelectionStart(0);
                    setSelectionEnd(getText().length());
                }
                setBackground(themes.textfocus_background);
                setForeground(themes.textfocus_foreground);
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Several name checks can match; they run in order, and the last matching one sets
                // the final colors. A non-null name that matches none keeps the focus colors after
                // focus is lost.
                String Name = getName();
                if (Name != null) {
                    if (Name.contains("Grid1")) {
                        setForeground(themes.row1_foreground);
                        setBackground(themes.row1_background);
                    }
                    if (Name.contains("Grid2")) {
                        setForeground(themes.row2_foreground);
                        setBackground(themes.row2_background);
                    }
                    if (Name.contains("Linieneingabe")) {
                        setForeground(themes.label_foreground);                                                           
                        setBackground(themes.panel_background);
                    }
                    // The text is read as a number with FormatUtil.CSDouble and rewritten with
                    // FormatUtil.CSWaehrung, whose second argument is true for "EmptyWertfeld" and
                    // false for "NullWertfeld".
                    if (Name.contains("EmptyWertfeld")) {
                        setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(getText()), true));
                        setBackground(themes.text_background);
                        setForeground(themes.text_foreground);
                    }
                    if (Name.contains("NullWertfeld")) {
                        setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(getText()), false));
                        setBackground(themes.text_background);
                        setForeground(themes.text_foreground);
                    }
                    if (Name.contains("Datum")) {
                        setBackground(themes.text_background);
                        setForeground(themes.text_foreground);
                    }
                } else {
                    // Unnamed fields return to the plain text colors.
                    setBackground(themes.text_background);
                    setForeground(themes.text_foreground);
                }
            }
        });
    }
}
