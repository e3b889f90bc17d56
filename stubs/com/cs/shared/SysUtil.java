/*
 * Replacement for SysUtil of the maker's shared library com.cs.shared, which no registry
 * serves: operating system checks, file checks, backup names and zip archives.
 */
package com.cs.shared;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Locale;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SysUtil {

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isApple() {
        return osName().contains("mac");
    }

    public static boolean isLinux() {
        return osName().contains("linux");
    }

    /** "WINDOWS", "APPLE", "LINUX", or the system's own name in capitals. */
    public static String getOS() {
        if (isWindows()) {
            return "WINDOWS";
        } else if (isApple()) {
            return "APPLE";
        } else if (isLinux()) {
            return "LINUX";
        }
        return osName().toUpperCase(Locale.ROOT);
    }

    public static boolean fileExists(String pfad) {
        return pfad != null && new File(pfad).exists();
    }

    /** Start of a backup's name, "Sicherung_ANWID_GESCH"; the list of backups splits it at '_'. */
    public static String getBackupFileName(int anwid, int gesch) {
        return "Sicherung_" + anwid + "_" + gesch;
    }

    public static void create_ZipArchive(String verzeichnis, String zipDatei) throws IOException {
        create_ZipArchive(verzeichnis, zipDatei, null);
    }

    /** Packs the files below verzeichnis, paths relative to it; a filter, if given, picks them. */
    public static void create_ZipArchive(String verzeichnis, String zipDatei, FilenameFilter filter) throws IOException {
        Path basis = Paths.get(verzeichnis);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipDatei));
                Stream<Path> dateien = Files.walk(basis)) {
            for (Path datei : dateien.filter(Files::isRegularFile).toList()) {
                if (filter != null && !filter.accept(datei.getParent().toFile(), datei.getFileName().toString())) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(basis.relativize(datei).toString().replace('\\', '/')));
                Files.copy(datei, zip);
                zip.closeEntry();
            }
        }
    }

    public static void extract_ZipArchive(File zipDatei, File zielVerzeichnis) throws IOException {
        try (ZipFile zip = new ZipFile(zipDatei)) {
            for (ZipEntry eintrag : Collections.list(zip.entries())) {
                File ziel = new File(zielVerzeichnis, eintrag.getName());
                if (eintrag.isDirectory()) {
                    ziel.mkdirs();
                    continue;
                }
                ziel.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(eintrag); OutputStream out = new FileOutputStream(ziel)) {
                    in.transferTo(out);
                }
            }
        }
    }
}
