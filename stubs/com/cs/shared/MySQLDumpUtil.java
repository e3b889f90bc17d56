/*
 * Replacement for MySQLDumpUtil of the maker's shared library com.cs.shared, which no registry
 * serves: starts the MariaDB/MySQL dump tool for one table into a file. The user's dump holds
 * only the INSERTs of one anwid/gesch, so a restore can delete those rows and feed it back.
 */
package com.cs.shared;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySQLDumpUtil {

    public static Process createDumpTableProcess(int anwid, int gesch, String programm, String tabelle, File datei,
            String host, String port, String user, String pass, String datenbank, Logger logger) throws IOException {
        return start(logger, datei, programm, "-h" + host, "-P" + port, "-u" + user, "-p" + pass,
                "--no-create-info", "--complete-insert", "--where=anwid=" + anwid + " and gesch=" + gesch, datenbank, tabelle);
    }

    public static Process createDumpTableProcess_NoID(String programm, String tabelle, File datei,
            String host, String port, String user, String pass, String datenbank, Logger logger) throws IOException {
        return start(logger, datei, programm, "-h" + host, "-P" + port, "-u" + user, "-p" + pass, datenbank, tabelle);
    }

    private static Process start(Logger logger, File datei, String... befehl) throws IOException {
        List<String> anzeige = new ArrayList<>(Arrays.asList(befehl));
        anzeige.replaceAll(s -> s.startsWith("-p") ? "-p****" : s);
        logger.log(Level.INFO, "Dump: " + String.join(" ", anzeige) + " > " + datei.getAbsolutePath());
        ProcessBuilder pb = new ProcessBuilder(befehl);
        pb.redirectOutput(datei);
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        return pb.start();
    }
}
