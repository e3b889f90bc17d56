/*
 * Stand-in for RWSClient of the maker's shared library com.cs.shared, the client of the maker's
 * web service, which cannot be had. It answers from this machine: the database connection of
 * the salon data comes from the settings DB_HOST, DB_PORT, DB_NAME, DB_USER and DB_PASS (Java
 * system properties, else environment variables), the same keys as the program's config.
 * Everything else the service would deliver is empty: no licence database, no price lists, no
 * system messages, no theme image.
 */
package com.cs.shared.wsclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RWSClient {

    private static String rootPW;
    private static Logger logger = Logger.getLogger(RWSClient.class.getName());

    public static void init(String seriennummer, Logger log) {
        logger = log;
        logger.log(Level.INFO, "RWSClient (lokal) für Seriennummer " + seriennummer);
    }

    public static String getRootPW() {
        return rootPW;
    }

    public static void setRootPW(String pw) {
        rootPW = pw;
    }

    private static String einstellung(String key) {
        return System.getProperty(key, System.getenv(key));
    }

    /**
     * "anw_cs" and "anw_vi" give the local salon database, or null while DB_HOST is not set;
     * any other alias ("lizenzen", "preislisten") is null.
     */
    public static Map<String, String> getDBConnection(String alias) {
        if (!alias.equals("anw_cs") && !alias.equals("anw_vi") || einstellung("DB_HOST") == null) {
            logger.log(Level.WARNING, "Keine Datenbank für " + alias);
            return null;
        }
        Map<String, String> daten = new HashMap<>();
        for (String key : new String[]{"DB_HOST", "DB_PORT", "DB_NAME", "DB_USER", "DB_PASS"}) {
            daten.put(key, einstellung(key));
        }
        return daten;
    }

    public static List<Map<String, String>> getPriceLists(String lieferantenId) {
        return new ArrayList<>();
    }

    public static List<Map<String, String>> getPrices(int preislistenId) {
        return new ArrayList<>();
    }

    public static List<SysMessage> getSysMessages(String programm, String version) {
        return new ArrayList<>();
    }

    /** No theme image: the start screen shows its bundled logo. */
    public static String getSysThemeImage(String programm, int version) {
        return null;
    }
}
