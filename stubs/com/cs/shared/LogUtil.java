/*
 * Replacement for LogUtil of the maker's shared library com.cs.shared, which no registry
 * serves: the client log goes to the file logs/client.log below the working directory, the
 * folder that the log dialogs read back and send (LogDialog, SendLogDialog).
 */
package com.cs.shared;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogUtil {

    private static final File LOGDATEI = new File("logs", "client.log");

    /** Adds the log file to the root logger; a failure is reported on standard error only. */
    public static void setupLogging() {
        try {
            LOGDATEI.getParentFile().mkdirs();
            FileHandler handler = new FileHandler(LOGDATEI.getPath(), true);
            handler.setEncoding(StandardCharsets.UTF_8.name());
            handler.setFormatter(new SimpleFormatter());
            Logger.getLogger("").addHandler(handler);
        } catch (IOException ex) {
            System.err.println("Logdatei " + LOGDATEI.getAbsolutePath() + " nicht verfügbar: " + ex);
        }
    }

    /** The java.util.logging configuration in effect. */
    public static String getLogCfgPath() {
        return System.getProperty("java.util.logging.config.file",
                System.getProperty("java.home") + File.separator + "conf" + File.separator + "logging.properties");
    }

    public static String GetCurrentLog(Logger logger) throws IOException {
        for (Logger l = logger; l != null; l = l.getParent()) {
            for (Handler h : l.getHandlers()) {
                h.flush();
            }
        }
        return new String(Files.readAllBytes(LOGDATEI.toPath()), StandardCharsets.UTF_8);
    }
}
