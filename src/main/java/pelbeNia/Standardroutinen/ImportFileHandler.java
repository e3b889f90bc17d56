/*
 * A logging FileHandler subclass that adds nothing beyond FileHandler's own behaviour.
 */
package pelbeNia.Standardroutinen;

import java.io.IOException;
import java.util.logging.FileHandler;

public class ImportFileHandler extends FileHandler {

    /**
     * Implicitly calls FileHandler(), which configures itself from LogManager properties.
     */
    public ImportFileHandler() throws IOException, SecurityException {
    }
   
}
