/*
 * Backs up and restores the rows of the current anwid and gesch in a MySQL database with the
 * mysqldump and mysql command-line programs, and records each run in the datensicherungen table.
 * csBackup calls export, which picks every table that has an anwid column, except temp_ and imp_
 * tables. export dumps each of them, plus db_version, to a .sql file in a timestamped folder, zips
 * that folder into a .csds file, and csBackup then copies the archive to a target chosen by
 * platform. csRestore unpacks such an archive, and restoreDB deletes the user's rows in each table
 * before piping its file into mysql. extractMetaData separately writes per-table column
 * descriptions as CSV files into a zip.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.MySQLDumpUtil;
import com.cs.shared.SysUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.io.FileUtils;

public class DBBackupUtil2 {

    /**
     * Values stored in ds_typ by log_datensicherung and matched by existPeriod.
     */
    public final static String TYP_SICHERUNG = "Sicherung";
    final public static String TYP_DATEVEXPORT = "DatevExport";

    /**
     * The restore folder is emptied first, so files from an earlier archive cannot be restored
     * again. Any failing step throws before the log entry is written, so only completed restores
     * are logged.
     */
    public static void csRestore(String Quelldatei) throws Exception {
        File restoreFolder = new File(CConfig.getRestorePfad());
        FileUtils.deleteDirectory(restoreFolder);
        restoreFolder.mkdirs();
        Thread.sleep(500);

        SysUtil.extract_ZipArchive(new File(Quelldatei), restoreFolder);
        Thread.sleep(500);
        restoreDB(restoreFolder.getAbsolutePath());
        FileUtils.deleteDirectory(restoreFolder);
        String logText = "[RESTORE] " + Quelldatei;

        // A restore is logged with the source path prefixed by [RESTORE] and the same Sicherung
        // type as a backup.
        DBBackupUtil2.log_datensicherung(logText, DBBackupUtil2.TYP_SICHERUNG);

    }

    /**
     * zielpfad is joined directly with the archive name, so it must end with a path separator. It
     * is ignored when CBasis.isWebswing or SysUtil.isApple() is true.
     */
    public static void csBackup(String zielpfad) throws Exception {
        File backupFolder = new File(CConfig.getBackupPfad());
        FileUtils.deleteDirectory(backupFolder);
        backupFolder.mkdirs();

        String zipFileName = export(CConfig.getBackupPfad());
        File targetFile = new File(zipFileName);
        final String zielDatei;
        if (CBasis.isWebswing) {
            zielDatei = "/home/software/freigaben/sicherungen/" + targetFile.getName();
        } else if (SysUtil.isApple()) {
            File BP = new File(System.getProperty("user.home") + "/Desktop/Sicherungen/");
            BP.mkdirs();
            zielDatei = System.getProperty("user.home") + "/Desktop/Sicherungen/" + targetFile.getName();
        } else {
            zielDatei = zielpfad + targetFile.getName();
        }
        Privalix.LOGGER.info("Kopiervorgang wird gestartet... ");
        Privalix.LOGGER.info("USERDIR: " + System.getProperty("user.home"));
        Privalix.LOGGER.info("Quelle: " + Paths.get(zipFileName).toString());
        Privalix.LOGGER.info("Ziel: "+ Paths.get(zielDatei));
        // Files.copy without options throws if the target already exists. The archive name carries
        // a timestamp to the second, so only two backups in the same second would collide.
        Files.copy(Paths.get(zipFileName), Paths.get(zielDatei));
        // Removes the staging folder that export wrote into; the copy at zielDatei is what gets
        // logged.
        FileUtils.deleteDirectory(backupFolder);
        DBBackupUtil2.log_datensicherung(zielDatei, DBBackupUtil2.TYP_SICHERUNG);

    }

    public static void log_datensicherung(String Ziel, String typ) {
        Calendar cal = Calendar.getInstance();
        DBBackupUtil2.log_datensicherung(Ziel, typ, cal.getTime(), null);
    }

    /**
     * Writes one datensicherungen row tagged with the current anwid, gesch and workstation name.
     * Both time points are bound as java.sql.Date, the SQL DATE type; a null endzeitpunkt stores
     * NULL, while zeitpunkt must not be null. SQL errors are only logged, so callers never learn
     * that the entry is missing.
     */
    public static void log_datensicherung(String Ziel, String typ, Date zeitpunkt, Date endzeitpunkt) {
        try {
            Connection con = MySQLConnection.GetConnection();

            final PreparedStatement ps = con.prepareStatement(
                    "Insert into datensicherungen "
                    + "(anwid, gesch, ds_client, ds_typ, ds_pfad, ds_zeitpunkt, ds_endzeitpunkt, ds_erfassungsdatum) "
                    + "values "
                    + "(?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setString(4, typ);
            ps.setString(5, Ziel);
            ps.setDate(6, new java.sql.Date(zeitpunkt.getTime()));
            if (endzeitpunkt != null) {
                ps.setDate(7, new java.sql.Date(endzeitpunkt.getTime()));
            } else {
                ps.setDate(7, null);
            }
            ps.setString(8, CBasis.erfassungsdatum);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Exportiert die anwenderbezogenen Tabellen und db_version in ein ZIP-Archiv
     */
    public static String export(String dirName) throws Exception {
        // The folder name is dirName, then SysUtil.getBackupFileName(anwid, gesch), then "_" and a
        // timestamp in the pattern yyyy-MM-dd--HH-mm-ss. dirName must end with a separator for the
        // folder to be created inside it.
        List<String> tables = getExportTables();

        dirName = dirName
                + SysUtil.getBackupFileName(CBasis.anwid, CBasis.gesch)
                + "_" + (new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss")).format(new java.util.Date());

        File sqlFolder = new File(dirName);
        if (!sqlFolder.exists()) {
            sqlFolder.mkdir();
        }
        String programm;
        // On Windows mysqldump is run from the configured tool path; elsewhere it is looked up on
        // the PATH.
        if (SysUtil.isWindows()) {
            programm = CConfig.getToolPfad() + "mysqldump.exe";
        } else {
            programm = "mysqldump";
        }
        String dbHost = MySQLConnection.DB_HOST;
        String dbPort = MySQLConnection.DB_PORT;
        String dbUser = MySQLConnection.DB_USER;
        String dbPass = MySQLConnection.DB_PASS;
        String dbName = MySQLConnection.DB_NAME;
        for (int i = 0; i < tables.size(); i++) {
            String tabName = tables.get(i);
            File backupFile = new File(dirName + "/" + tabName + ".sql");
            AsyncDialogUtil.setText("Gesichert wird: " + tabName); //Sichtbare Message an User
            // Starts one dump process per table, each given anwid and gesch, and waits for it. A
            // nonzero exit code aborts the whole export with the table name, leaving the partial
            // folder behind and creating no archive.
            Process process = MySQLDumpUtil.createDumpTableProcess(
                    CBasis.anwid,
                    CBasis.gesch,
                    programm,
                    tabName,
                    backupFile,
                    dbHost,
                    dbPort,
                    dbUser,
                    dbPass,
                    dbName,
                    Privalix.LOGGER);
            int result = process.waitFor();
            if (result != 0) {
                throw new Exception("Fehler bei mysqldump von Tabelle " + tabName);
            }
            Privalix.LOGGER.log(Level.INFO, tabName + " wurde gesichert!");
            Thread.sleep(100);
        }
        File backupFile = new File(dirName + "/db_version.sql");
        final String tabName = "db_version";
        // db_version is always dumped, through the variant that receives no anwid or gesch.
        Process process = MySQLDumpUtil.createDumpTableProcess_NoID(
                programm,
                tabName,
                backupFile,
                MySQLConnection.DB_HOST,
                MySQLConnection.DB_PORT,
                MySQLConnection.DB_USER,
                MySQLConnection.DB_PASS,
                MySQLConnection.DB_NAME,
                Privalix.LOGGER);
        int result = process.waitFor();
        if (result != 0) {
            throw new Exception("Fehler bei mysqldump von Tabelle " + tabName);
        }
        Privalix.LOGGER.log(Level.INFO, tabName + " wurde gesichert!");
        Thread.sleep(100);

        // The archive name is the folder name with .csds appended, so the archive sits next to the
        // folder. Its full path is returned for the caller to copy.
        String zipFileName = dirName + ".csds";
        Privalix.LOGGER.log(Level.INFO, "Erstelle ZIP-Archiv:"+zipFileName);
        SysUtil.create_ZipArchive(dirName, zipFileName);
        return zipFileName;
    }

    /**
     * A table is exported only if a one-row probe query finds an anwid column; findColumn throws
     * when the column is absent, and that exception is the signal to skip it. Names longer than
     * five characters that start with temp_ or imp_ in any case, such as TEMP_Liste or imp_xy, are
     * skipped without probing. A name of exactly five characters, such as temp_, is probed.
     */
    private static List<String> getExportTables() throws Exception {
        List<String> tables = new ArrayList<String>();

        ResultSet rs = MySQLConnection.GetRecordset("SHOW TABLE STATUS FROM `" + MySQLConnection.DB_NAME + "`;");
        while (rs.next()) {
            String tabName = rs.getString("Name");
            if (tabName.length() > 5 && tabName.substring(0, 5).toLowerCase().equals("temp_")) {
                Privalix.LOGGER.log(Level.INFO, "Tabelle '" + tabName + "' ist Temporäre Tabelle");
                //Temporäre Tabellen werden nicht gesichert
            } else if(tabName.length()>5 && tabName.substring(0,4).toLowerCase().equals("imp_")){
                Privalix.LOGGER.log(Level.INFO, "Tabelle '" + tabName + "' ist Temporäre Tabelle");
                //Temporäre Tabellen werden nicht gesichert
            }else {
                ResultSet rsTest = MySQLConnection.GetRecordset("SELECT * FROM " + tabName + " limit 1");
                try {
                    rsTest.findColumn("anwid");
                    Privalix.LOGGER.log(Level.INFO, "Tabelle '" + tabName + "' ist Anwenderbezogen");
                    tables.add(tabName);
                } catch (Exception ex) {
                    //Tabelle ist nicht Anwenderbezogen daher wird diese nicht exportiert
                    Privalix.LOGGER.log(Level.INFO, "Tabelle '" + tabName + "' ist Mandantenunabhängig, übersprige Export!");
                } finally {
                    // Each probe result set is closed in finally, whether or not the column was
                    // found.
                    MySQLConnection.CloseRecordset(rsTest);
                }
            }
        }
        MySQLConnection.CloseRecordset(rs);
        return tables;
    }

    /**
     * Restores every .sql file in dirName, after first recursing into its subfolders. The file
     * name minus .sql is the table name, so kunden.sql gives kunden. db_version.sql is skipped, so
     * a restore leaves that table as it is.
     */
    private static void restoreDB(String dirName) throws Exception {
        File srcDirFile = new File(dirName);
        File[] files = srcDirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) {
                restoreDB(f.getAbsolutePath());
            }
        }
        files = srcDirFile.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".sql");
            }
        });
        for (int i = 0; i < files.length; i++) {
            File tabFile = files[i];
            String tabName = tabFile.getName().substring(0, tabFile.getName().length() - 4);
            if (tabName.equals("db_version")) {
                continue;
            }
            StringBuilder cmd = new StringBuilder();
            // Deletes the current anwid and gesch rows before loading, so the file's rows replace
            // them rather than add to them. quoteIdentifier keeps a table name taken from a file
            // name usable as an identifier.
            String sql = "Delete from " + quoteIdentifier(tabName) + " where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            AsyncDialogUtil.setText(tabName); //Sichtbare Message an User
            String[] command = new String[0];

            // The branches differ only in the program: CConfig.getToolPfad() plus /mysql when
            // SysUtil.isWindows() is true and CBasis.isWebswing is false, otherwise plain mysql
            // from the PATH.
            if (CBasis.isWebswing) {
                command = new String[]{"mysql",
                    "-h" + MySQLConnection.DB_HOST,
                    "-P" + MySQLConnection.DB_PORT,
                    "-u" + MySQLConnection.DB_USER,
                    "-p" + MySQLConnection.DB_PASS,
                    MySQLConnection.DB_NAME};
            } else if (SysUtil.isWindows()) {
                command = new String[]{CConfig.getToolPfad() + "/mysql",
                    "-h" + MySQLConnection.DB_HOST,
                    "-P" + MySQLConnection.DB_PORT,
                    "-u" + MySQLConnection.DB_USER,
                    "-p" + MySQLConnection.DB_PASS,
                    MySQLConnection.DB_NAME};
            } else {
                command = new String[]{"mysql",
                    "-h" + MySQLConnection.DB_HOST,
                    "-P" + MySQLConnection.DB_PORT,
                    "-u" + MySQLConnection.DB_USER,
                    "-p" + MySQLConnection.DB_PASS,
                    MySQLConnection.DB_NAME};
            }
            Privalix.LOGGER.info("Restore: " + tabName);
            // The dump file is fed to mysql on standard input, and its error output goes to this
            // process's stderr.
            ProcessBuilder processBuilder = new ProcessBuilder(Arrays.asList(command));
            processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
            processBuilder.redirectInput(ProcessBuilder.Redirect.from(tabFile));
            Process process = processBuilder.start();
            int result = process.waitFor();
            if (result != 0) {
                // For the exception text the command is rebuilt with every -p argument shown as
                // -p****, so the password does not appear in the message.
                for (int y = 0; y < command.length; y++) {
                    // Passwort nicht in die Fehlermeldung übernehmen
                    if (command[y] != null && command[y].startsWith("-p")) {
                        cmd.append("-p****");
                    } else {
                        cmd.append(command[y]);
                    }
                    cmd.append(" ");
                }
                throw new Exception(
                        "Befehl '"
                        + cmd.toString()
                        + "' wurde mit Fehler beendet!\n" + "Inputfile: " + tabName);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it; for example, a`b becomes
     * `a``b`.
     */
    private static String quoteIdentifier(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * Prüft, ob es für Typ, Start- und Endzeitpunkt bereits einen Eintrag
     * in den Datensicherungen gibt
     */
    public static boolean existPeriod(String typ, Date startZeitpunkt, Date endZeitpunkt) {
        // Null dates return false without a query. Any exception is logged as a warning and also
        // yields false, so false does not prove that no entry exists.
        if (startZeitpunkt == null || endZeitpunkt == null) {
            return false;
        }
        boolean value = false;
        String sql = "select ds_pfad from datensicherungen d "
                + "where anwid = ? and gesch = ? and ds_typ = ? and ds_zeitpunkt = ? and ds_endzeitpunkt = ?;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, typ);
            ps.setDate(4, new java.sql.Date(startZeitpunkt.getTime()));
            ps.setDate(5, new java.sql.Date(endZeitpunkt.getTime()));
            // Only whether a first row exists matters; ds_pfad is never read.
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                value = true;
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return value;
    }

    /**
     * Writes one semicolon-delimited ISO-8859-1 CSV per table describing its columns, plus
     * export_info.txt, into a folder named after the configured structure version. It then zips
     * that folder as db-beschreibung_version_N.zip in destPath and deletes it.
     */
    public static void extractMetaData(String destPath) throws Exception {
        int dbVersion = CConfig.getDatenbankStrukturVersion();
        String name = "db-beschreibung_version_" + dbVersion;
        String path = destPath + "/" + name;

        final File dir = new File(path);
        // File.delete removes only an empty folder, and mkdir returns false without throwing if
        // the folder remains. The CSV writers below truncate existing files of the same name.
        dir.delete();
        dir.mkdir();
        final Connection conn = MySQLConnection.GetConnection();
        final DatabaseMetaData meta = conn.getMetaData();

        ArrayList<String> tabNames = new ArrayList<>();
        try (final ResultSet rs = meta.getTables(null, null, "%", new String[]{"TABLE"})) {
            while (rs.next()) {
                final String tableName = rs.getString("TABLE_NAME");
                tabNames.add(tableName);
            }
        }
        // Column details come from information_schema for the schema named daten, while the table
        // names come from the connection's DatabaseMetaData.
        final String sql = "select * from information_schema.COLUMNS where TABLE_SCHEMA = 'daten' and TABLE_NAME = ?;";
        final PreparedStatement ps = MySQLConnection.GetStatement(sql);
        for (final String table : tabNames) {
            // temp Tabellen nicht darstellen
            if (table.startsWith("temp_")) {
                continue;
            }
            ps.setString(1, table);
            try (ResultSet rs1 = ps.executeQuery()) {
                String fileName = path + "/" + table + ".csv";
                final BufferedWriter fw = Files.newBufferedWriter(Paths.get(fileName), StandardCharsets.ISO_8859_1);
                final CSVPrinter printer = new CSVPrinter(fw, CSVFormat.EXCEL.withDelimiter(';').withHeader("Spaltenname", "Datentyp", "NULL erlaubt", "Autoincrement", "Keyfeld", "Standardwert", "Kommentar"));
                while (rs1.next()) {
                    final String columnName = rs1.getString("COLUMN_NAME");
                    final String dataType = rs1.getString("DATA_TYPE");
                    // Flags are derived from text: IS_NULLABLE equal to YES gives true, EXTRA
                    // containing auto_increment gives true, and any nonempty COLUMN_KEY, such as
                    // PRI or MUL, counts as a key.
                    final boolean isNullable = rs1.getString("IS_NULLABLE").equalsIgnoreCase("yes");
                    final boolean autoIncrement = rs1.getString("EXTRA").toLowerCase().contains("auto_increment");
                    final boolean isKey = !rs1.getString("COLUMN_KEY").isEmpty();
                    final String def = rs1.getString("COLUMN_DEFAULT");
                    final String comment = rs1.getString("COLUMN_COMMENT");

                    printer.printRecord(columnName, dataType, Boolean.toString(isNullable), Boolean.toString(autoIncrement), Boolean.toString(isKey), def, comment);
                }
                // Closing the printer also closes the underlying writer, which flushes the rows to
                // the file.
                printer.close();
            }
        }

        //Daten des Exports
        final String sqldbv = "select * from db_version";
        // Only the first row of db_version is read, for the structure version and its update time.
        try (PreparedStatement psdbv = MySQLConnection.GetStatement(sqldbv)) {
            ResultSet res = psdbv.executeQuery();
            res.next();
            String fileName = path + "/export_info.txt";
            final BufferedWriter fw = Files.newBufferedWriter(Paths.get(fileName), StandardCharsets.ISO_8859_1);
            fw.append("Exportdatum: " + DateUtil.Date2String(new Date()));
            fw.newLine();
            fw.append("Clientversion: 609");
            fw.newLine();
            fw.append("Serverversion: " + CBasis.S_Revision);
            fw.newLine();
            fw.append("Datenbankversion: " + res.getInt("db_struktur_version"));
            fw.newLine();
            String dat = DateUtil.Date2SqlDateString(res.getDate("db_struktur_updatetime"));
            fw.append("Datenbankaktualisierungsdatum: " + dat);
            fw.newLine();
            fw.close();
        }
        String zipFileName = destPath + "/" + name + ".zip";

        // Zips the folder, then removes it, leaving only the archive in destPath.
        SysUtil.create_ZipArchive(path, zipFileName, null);
        FileUtils.deleteDirectory(dir);
    }
}
