/*
 * Thin entry point for links that takes a URI and hands csTools.OpenLink its string form.
 */
package pelbeNia.Standardroutinen;

import java.net.URI;

public class WebUtil {

    /**
     * Opens the page in the system browser. csTools.OpenLink does the work and logs any failure.
     */
    public static void openWebpage(URI uri) {
        csTools.OpenLink(uri.toString());
    }
}
