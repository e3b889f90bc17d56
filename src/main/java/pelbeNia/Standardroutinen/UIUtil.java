/*
 * Static Swing helpers for the cash-entry screens: a gate check that decides whether cash entry
 * may open, warning and error dialogs anchored to CBasis.getActiveWindow(), an e-mail list check,
 * a wait cursor, and helpers that walk the component tree. No state is held here; every decision
 * reads the statics of CBasis and CConfig. The tree helpers move in opposite directions:
 * disableButtonHighlight recurses down through children, while findKvListener climbs up through
 * parents.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.DateUtil;

import pelbeNia.Steuerelemente.Buttons.csDLButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UIUtil {

    /**
     * The three checks run in a fixed order, and the first one that fails shows its one warning
     * and returns false. When several conditions apply, the order decides which message the user
     * sees; callers should open cash entry only on true.
     */
    public static boolean checkKassenzugriff() {

        // Any setting other than "true" (in any letter case) counts as not allowed, so external
        // access is blocked unless the setting is explicitly enabled.
        boolean kasseExtern = (CConfig.getConfig("KASSE_EXTERN").equalsIgnoreCase("true"));
        if (CBasis.CLIENT_ZUGRIFF.equalsIgnoreCase("EXTERN") && !kasseExtern) {

            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Die Kassenerfassung kann im Zugriffsmodus 'EXTERN' nicht verwendet werden!",
                    "Zugriff nicht möglich!", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        String ablauf = CConfig.getGeschaeftConfig("ABLAUFDATUM");
        Date d = DateUtil.String2Date(ablauf);
        // When no date comes back for the expiry setting, the expiry check is skipped entirely and
        // the branch check still runs.
        if (d != null) {
            // Only an expiry moment strictly earlier than now blocks cash entry.
            if (d.before(new Date())) {
                String title = "Lizenz abgelaufen!";
                String msg = "Ihre Lizenz für " + CBasis.progname + " ist abgelaufen, die Kassenerfassung wurde gesperrt!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // The current business area CBasis.gesch must appear among the active ones returned for
        // this branch; what counts as a match is decided by the type getAktivGesch returns.
        if (!CBasis.getAktivGesch().contains(CBasis.gesch)) {
            String title = "Kassenerfassung gesperrt!";
            String msg = "Der Geschäftsbereich Nr. " + CBasis.gesch + " ist in dieser Filiale nicht zur Erfassung freigegeben!";
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Only a BelegCheckException has its message shown to the user, wrapped in html so the br tags
     * render as line breaks. Any other exception gets the generic text, and its own message is not
     * displayed.
     */
    public static void showBelegErrorMsg(Exception ex) {
        String title = "Fehler beim Verbuchen!";
        String msg = "Beim Verbuchen des Belegs trat ein kritischer Fehler auf!";
        if (ex instanceof BelegCheckException) {
            msg = "<html>" + ex.getMessage() + "<br/><br/>Sollte das Problem weiterhin bestehen, kontaktieren Sie bitte ihren Support.</html>";
        }
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Clears the highlight depth-first on comp and on every component below it, so a whole panel
     * can be reset with one call on its root.
     */
    public static void disableButtonHighlight(Component comp) {
        if (comp instanceof csHoverButton) {
            ((csHoverButton) comp).setHighlighted(false);
        } else if (comp instanceof csDLButton) {
            ((csDLButton) comp).setHighlighted(false);
        }
        // This is a separate if, not an else, so a button that is also a Container is still
        // descended into.
        if ((comp instanceof Container)) {
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                Component c = cont.getComponent(i);
                UIUtil.disableButtonHighlight(c);
            }
        }
    }

    public static boolean checkMails(String emails) {
        if (!emails.isEmpty()) {
            String regex = "^\\S+@\\S+\\.\\S+$";
            Pattern pattern;
            Matcher m;
            pattern = Pattern.compile(regex);

            String[] emailsList = emails.split(";");
            for (int i = 0; i < emailsList.length; i++) {
                String email = emailsList[i];
                m = pattern.matcher(email);
                if (!m.find()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Setzt auf dem übergebenen Fenster die Wartezeiger oder das Standard-Cursorbild.
     *
     * @param w   Das Fenster, auf dem der Cursor gesetzt werden soll.
     * @param enabled boolean
     */
    public static void setWaitCursor(Window w, boolean enabled) {
        Component glassPane = getGlassPane(w);
        if (enabled) {
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // The glass pane is shown only while waiting; because it covers the whole window, its
        // cursor appears everywhere over the window until false hides it again.
        glassPane.setVisible(enabled);
    }

    /**
     * Only a JFrame or a JDialog yields a glass pane; any other Window gives null.
     */
    private static Component getGlassPane(Window w) {
        Component glassPane = null;

        if (w instanceof JFrame) {
            glassPane = ((JFrame) w).getGlassPane();
        } else if (w instanceof JDialog) {
            glassPane = ((JDialog) w).getGlassPane();
        }
        return glassPane;
    }

    /**
     * Hides every direct child of parent and then shows visiblepanel, switching views like cards.
     * If visiblepanel is not a child of parent, every child stays hidden.
     */
    public static void setVisiblePanelContents(JPanel parent, JPanel visiblepanel) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            parent.getComponent(i).setVisible(false);
        }
        visiblepanel.setVisible(true);
    }

    /**
     * Returns the nearest component, starting with comp itself, that implements
     * KundenverwaltungListener. Returns null once getParent() runs out without finding one.
     */
    public static KundenverwaltungListener findKvListener(Component comp) {
        if (comp instanceof KundenverwaltungListener) {
            return (KundenverwaltungListener) comp;
        }
        if (comp.getParent() != null) {
            return findKvListener(comp.getParent());
        }

        return null;
    }

    /**
     * A positive record number means the account is configured. Zero or a negative number shows an
     * error that names the account kind; for example, art "Bar" gives "Das Bar Konto existiert
     * nicht!".
     */
    public static boolean pruefeKonto(int satznr, String art) {
        if (satznr > 0) {
            return true;
        }
        String message = "Das " + art + " Konto existiert nicht!\n"
                + "Bitte tragen Sie zuerst in den Einstellungen unter Kontoeinstellungen\r\n"
                + "ein entsprechendes Konto ein.";
        String title = "Kein Konto hinterlegt!";
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
