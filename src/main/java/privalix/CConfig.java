/*
 * Reads and writes settings from two stores: a local properties file held in a static map, and
 * rows of the MySQL config and statistik_optionen tables keyed by CBasis.anwid and CBasis.gesch.
 * propertyPath must be set and init called before any file-backed getter or setter; setConfig and
 * removeConfig change only memory until storeConfig writes the map back. Database options live at
 * three levels told apart by conf_geraeteid: 'ALLE' for the business, the workstation name for one
 * device, and 'SSERVER' for server values copied to every active business. Lese_Config and
 * Lese_GeschaeftsConfig copy these values into static fields of CBasis and CsSendmail, and the
 * path helpers derive folders from the working directory and operating system.
 */
package privalix;

import com.cs.shared.FormatUtil;
import com.cs.shared.SortedProperties;
import com.cs.shared.SysUtil;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

public class CConfig {

    /**
     * Holds the properties file contents; it stays null until init runs, so getConfig, setConfig,
     * removeConfig and storeConfig all depend on init having been called first.
     */
    private static SortedProperties props;
    public static boolean Bon_Druck = true;
    public static boolean Bon_Druck_Direkt = true;
    public static String Bondrucker = "Brother HL-4150CDN series Printer";
    public static String Rechnungsdrucker = "Microsoft";
    public static int WebCamID;
    /**
     * Computed when the class loads; getReportPfad also assigns ReportPfad itself, and this
     * initializer then stores the same returned value again.
     */
    public static String ReportPfad = CConfig.getReportPfad();
    public static String Farbschema = "grau";
    public static boolean Kassenabrechnung_Zaehlzwang = false;
    public static boolean Kassenabrechnung_Zaehldruckzwang = false;
    public static boolean Kassenabrechnung_Differenzzwang = false;
    public static boolean Kassenabrechnung_Druckzwang = false;
    /**
     * File read by init and overwritten by storeConfig; it must be assigned before either is
     * called.
     */
    public static String propertyPath;
    public static String propertyPath_Server;

    /**
     * Replaces the whole in-memory map on each call, so unsaved setConfig changes are discarded. A
     * missing file raises FileNotFoundException, and props then keeps its previous map.
     */
    public static void init() throws FileNotFoundException, IOException {
        try (FileInputStream in = new FileInputStream(propertyPath)) {
            props = new SortedProperties();
            props.load(in);
        }
    }

    /**
     * Returns an empty string for a missing key, never null, so callers can call isEmpty or equals
     * on the result directly.
     */
    public static String getConfig(String key) {
        String value = props.getProperty(key);
        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Changes only the in-memory map; the key reappears on the next init unless storeConfig runs
     * first.
     */
    public static void removeConfig(String key) throws IOException {
        props.remove(key);
    }

    /**
     * Returns false and changes nothing when the stored value already equals the new one, which
     * lets callers skip storeConfig. A true result means only the map changed, not the file.
     */
    public static boolean setConfig(String key, String value) throws IOException {
        String s = props.getProperty(key);
        if (s != null && s.equals(value)) {
            return false;
        }

        props.setProperty(key, value);
        return true;
    }

    /**
     * Rewrites the whole file from the map, passing no header comment, so any comments in the
     * original file are lost.
     */
    public static void storeConfig() throws IOException {
        try (FileOutputStream out = new FileOutputStream(propertyPath)) {
            props.store(out, null);
        }
    }

    /**
     * On Windows the folder is derived from the working directory: new File(".").getAbsolutePath()
     * ends in ".", so for a working directory C:\app this yields C:\app\. and dropping the last
     * character gives C:\app\ before "reports/" is appended. Any other operating system gets an
     * empty string.
     */
    public static String getReportPfad() {
        String pfad = "";
        if (SysUtil.isWindows()) {
            String AbsolutePath = new File(".").getAbsolutePath();
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "reports/";
        } else if (SysUtil.isLinux()) {
            pfad = "/home/software/reports/";
        } else if (SysUtil.isApple()) {
            pfad = "./reports/";
        }
        ReportPfad = pfad;
        return pfad;
    }

    /**
     * The Webswing check runs before the operating-system checks, so a Webswing session always
     * gets the fixed absolute keystore path whatever system it runs on.
     */
    public static String getZertifikatPfad() {
        String pfad = "";
        if (CBasis.isWebswing) {
            pfad = "/home/software/cert/keystore.jks";
        } else if (SysUtil.isWindows()) {
            String AbsolutePath = new File(".").getAbsolutePath();
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "cert/keystore.jks";
        } else if (SysUtil.isLinux()) {
            pfad = "/home/software/cert/keystore.jks";
        } else if (SysUtil.isApple()) {
            pfad = "./cert/keystore.jks";
        }
        return pfad;
    }

    /**
     * Uses the same trim of the trailing "." as getReportPfad, but without any operating-system
     * branch.
     */
    public static String getPrivalixCMDPfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
        pfad = pfad + "Start.cmd";
        return pfad;
    }

    /**
     * The three checks are independent, so a later match overrides an earlier one: Webswing
     * replaces the Windows path and Apple replaces both. When none matches, pfad stays empty.
     */
    public static String getBackupPfad() {
        String pfad = "";
        if (SysUtil.isWindows()) {
            String AbsolutePath = new File(".").getAbsolutePath();
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "backup/";
        }
        if (CBasis.isWebswing) {
            pfad = "/home/software/backup/";
        }
        if (SysUtil.isApple()) {
            pfad = "./backup/";
        }

        // Creates the folder if it is absent. mkdir creates only the last level, so it fails
        // silently when the parent folder does not exist.
        File f = new File(pfad);
        if (!f.exists()) {
            f.mkdir();
        }

        return pfad;
    }

    /**
     * Windows and Linux build the same path under the working directory; only Apple uses a
     * relative path, and any other system gets an empty string.
     */
    public static String getUpdatePropertyPath() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = "";
        if (SysUtil.isWindows()) {
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "update/update.properties";
        } else if (SysUtil.isLinux()) {
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "update/update.properties";
        } else if (SysUtil.isApple()) {
            pfad = "./update/update.properties";
        }
        return pfad;
    }

    public static String getFontPfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = "";
        if (SysUtil.isWindows()) {
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "fonts/";
        } else if (SysUtil.isLinux()) {
            pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            pfad = pfad + "fonts/";
        } else if (SysUtil.isApple()) {
            pfad = "./fonts/";
        }
        return pfad;
    }

    /**
     * Starts from the working-directory path for every system, then lets Webswing and finally
     * Apple override it, in that order.
     */
    public static String getRestorePfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
        pfad = pfad + "restore/";
        if (CBasis.isWebswing) {
            pfad = "/home/software/restore/";
        }
        if (SysUtil.isApple()) {
            pfad = "./restore/";
        }
        return pfad;
    }

    public static String getToolPfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
        pfad = pfad + "tools/";
        return pfad;
    }

    public static String getIconImportPfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
        pfad = pfad + "IconImport/";
        return pfad;
    }

    public static String getScanToolPfad() {
        String AbsolutePath = new File(".").getAbsolutePath();
        String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
        pfad = pfad + "tools/Scanner/";
        return pfad;
    }

    /**
     * Reads a business-wide option, the row with conf_geraeteid 'ALLE'. When several rows match,
     * the last non-null one read wins. A missing option or an SQLException both give an empty
     * string.
     */
    public static String getGeschaeftConfig(String Option) {
        String Temp = "";
        try {
            String sql = "SELECT\n"
                    + "	config.conf_wert\n"
                    + "FROM\n"
                    + "	config\n"
                    + "WHERE\n"
                    + "	config.anwid = ?\n"
                    + "	AND config.gesch = ?\n"
                    + "	AND config.conf_geraeteid = 'ALLE'\n"
                    + "	AND config.conf_option = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Option);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("conf_wert") != null) {
                    Temp = rs.getString("conf_wert");
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * A missing option yields an empty string, which Integer.parseInt rejects, so the result is 0
     * with a WARNING logged; the same holds for non-numeric text such as "abc".
     */
    public static Integer getGeschaeftConfigInteger(String Option) {
        Integer rv = 0;
        try {
            rv = Integer.parseInt(getGeschaeftConfig(Option));
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler beim Lesen von Config-Option'" + Option + "'", ex);
        }
        return rv;
    }

    /**
     * Only "1" or "true" in any letter case count as true; for example "TRUE" gives true, but
     * "yes", "0" or an empty string give false.
     */
    public static boolean getGeschaeftConfigBoolean(String Option) {
        String value = CConfig.getGeschaeftConfig(Option);
        boolean rv = (value != null && (value.equals("1") || value.equalsIgnoreCase("true")));
        return rv;
    }

    /**
     * Deletes any rows for this evaluation, save name and option before inserting, so the insert
     * replaces earlier values instead of adding a second row. The value is stored as the text
     * "true" or "false".
     */
    public static void setAuswertungsoptionBoolean(String Auswertung, String Speichername, String Option, boolean Wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from statistik_optionen where anwid = ? and gesch = ? and stato_auswertung = ? and stato_speichername = ? and stato_option = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Auswertung);
            ps.setString(4, Speichername);
            ps.setString(5, Option);
            ps.execute();

            ps = con.prepareStatement("Insert Into statistik_optionen (anwid, gesch, stato_auswertung, stato_speichername, stato_option, stato_wert) Values (?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Auswertung);
            ps.setString(4, Speichername);
            ps.setString(5, Option);
            ps.setString(6, String.valueOf(Wert));
            ps.execute();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns false when no row exists or the query fails. When several rows match, the last one
     * read decides. Only "1", "true" and "TRUE" count as true, so the "true" written by
     * setAuswertungsoptionBoolean reads back as true.
     */
    public static boolean getAuswertungsoptionBoolean(String Auswertung, String Speichername, String Option) {
        boolean Temp = false;
        try {
            String sql = "SELECT\n"
                    + "	statistik_optionen.stato_auswertung,\n"
                    + "	statistik_optionen.stato_speichername,\n"
                    + "	statistik_optionen.stato_option,\n"
                    + "	statistik_optionen.stato_wert\n"
                    + "FROM\n"
                    + "	statistik_optionen\n"
                    + "WHERE\n"
                    + "	statistik_optionen.anwid = ?\n"
                    + "	AND statistik_optionen.gesch = ?\n"
                    + "	AND statistik_optionen.stato_auswertung = ?\n"
                    + "	AND statistik_optionen.stato_speichername = ?\n"
                    + "	AND statistik_optionen.stato_option = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Auswertung);
            ps.setString(4, Speichername);
            ps.setString(5, Option);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = (rs.getString("stato_wert").equals("1")
                        || rs.getString("stato_wert").equals("true")
                        || rs.getString("stato_wert").equals("TRUE"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Accepts "true" in any letter case or "1"; everything else, including the empty string for a
     * missing option, gives false.
     */
    public static boolean getGeraeteConfigBoolean(String Option) {
        String Wert = CConfig.getGeraeteConfig(Option);
        return Wert.equalsIgnoreCase("true") || Wert.equals("1");
    }

    /**
     * A missing option gives an empty string, which is mapped to "0" before parsing; non-numeric
     * text still reaches Integer.parseInt and throws NumberFormatException to the caller.
     */
    public static Integer getGeraeteConfigInteger(String Option) {
        String Wert = CConfig.getGeraeteConfig(Option);
        if (Wert == null || Wert.isEmpty()) {
            Wert = "0";
        }
        return Integer.parseInt(Wert);
    }

    /**
     * Reads the option for the current workstation, using CBasis.getWorkstationName() as
     * conf_geraeteid. The last matching row wins, and unlike getGeschaeftConfig a NULL conf_wert
     * is returned as null rather than skipped.
     */
    public static String getGeraeteConfig(String Option) {
        String Temp = "";
        try {
            String sql = "SELECT\n"
                    + "	config.conf_wert\n"
                    + "FROM\n"
                    + "	config\n"
                    + "WHERE\n"
                    + "	config.anwid = ?\n"
                    + "	AND config.gesch = ?\n"
                    + "	AND config.conf_geraeteid = ?\n"
                    + "	AND config.conf_option = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setString(4, Option);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = rs.getString("conf_wert");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Uses delete-then-insert for the current workstation, so each call leaves this option's
     * earlier rows for that device replaced by the single new row.
     */
    public static void setGeraeteConfig(String Option, String Wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from config where anwid = ? and gesch = ? and conf_geraeteid = ? and conf_option = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setString(4, Option);
            ps.execute();

            ps = con.prepareStatement("Insert Into config (anwid, gesch, conf_geraeteid, conf_option, conf_wert) Values (?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setString(4, Option);
            ps.setString(5, Wert);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Removes every option stored under the given device id, not just one, and the id comes from
     * the parameter rather than the current workstation.
     */
    public static void deleteGeraeteConfig(String name) {
        try {
            String sql = "DELETE FROM config WHERE anwid=? AND gesch=? AND conf_geraeteid=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, name);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Converts the current business number to text; the three-argument overload parses it back
     * with Integer.parseInt.
     */
    public static void setGeschaeftConfig(String Option, String Wert) {
        CConfig.setGeschaeftConfig(Option, Wert, String.valueOf(CBasis.gesch));
    }

    /**
     * gesch must be numeric text, or Integer.parseInt throws NumberFormatException. REPLACE
     * overwrites an existing row only where the table has a primary or unique key matching these
     * columns; conf_geraeteid 'ALLE' marks the row as business-wide for getGeschaeftConfig.
     */
    public static void setGeschaeftConfig(String Option, String Wert, String gesch) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("REPLACE INTO config (anwid, gesch, conf_geraeteid, conf_option, conf_wert) VALUES (?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, Integer.parseInt(gesch));
            ps.setString(3, "ALLE");
            ps.setString(4, Option);
            ps.setString(5, Wert);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * One prepared statement is reused, with parameters set again for each active business. An
     * empty list writes nothing; an SQLException stops the loop, so businesses later in the list
     * keep their old values.
     */
    public static void setServerConfig(String Option, String Wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("REPLACE INTO config (anwid, gesch, conf_geraeteid, conf_option, conf_wert) VALUES (?,?,?,?,?)");

            //In allen aktiven Geschäften setzen
            ArrayList<Integer> list = CBasis.getAktivGesch();
            for (int i = 0; i < list.size(); i++) {
                int gesch = list.get(i);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, gesch);
                ps.setString(3, "SSERVER");
                ps.setString(4, Option);
                ps.setString(5, Wert);
                ps.execute();
            }
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads the 'SSERVER' row for the current business only. Unlike the other getters it takes
     * just the first row returned, and a NULL value leaves the empty default.
     */
    public static String getServerConfig(String Option) {
        String Temp = "";
        try {
            String sql = "SELECT\n"
                    + "	config.conf_wert\n"
                    + "FROM\n"
                    + "	config\n"
                    + "WHERE\n"
                    + "	config.anwid = ?\n"
                    + "	AND config.gesch = ?\n"
                    + "	AND config.conf_geraeteid = 'SSERVER'\n"
                    + "	AND config.conf_option = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Option);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                if (rs.getString("conf_wert") != null) {
                    Temp = rs.getString("conf_wert");
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * The UPDATE has no WHERE clause, so every row in db_version gets the value. The literal 609
     * is also written by setProgrammVersionHistorie, so both should change together.
     */
    public static void setDatenbankProgrammVersion() {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Update db_version set p_version = ?");
            ps.setInt(1, 609);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * INSERT IGNORE skips rows that would break a unique key, so a repeat start with the same
     * revision does not raise an error when such a key exists. The timestamp comes from the
     * database server's now().
     */
    public static void setProgrammVersionHistorie() {
        String sqlInsert = "INSERT IGNORE INTO versionen_historie SET "
                + "anwid=?, "
                + "gesch=?, "
                + "vh_modul='CLIENT', "
                + "vh_revision=?, "
                + "vh_datetime=now();";
        try (PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert)) {
            psInsert.setInt(1, CBasis.anwid);
            psInsert.setInt(2, CBasis.gesch);
            psInsert.setInt(3, 609);
            psInsert.execute();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the value from the last row read, or 0 when db_version is empty or the query fails.
     */
    public static int getDatenbankStrukturVersion() {
        int Temp = 0;
        try {
            String sql = "SELECT * from db_version";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                Temp = rs.getInt("db_struktur_version");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Works the same way as getDatenbankStrukturVersion, but reads p_version, the column written
     * by setDatenbankProgrammVersion.
     */
    public static int getDatenbankProgrammVersion() {
        int Temp = 0;
        try {
            String sql = "SELECT * from db_version";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                Temp = rs.getInt("p_version");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Requires init to have run, since it reads and writes the properties map. Only IOException is
     * caught here; a non-numeric START_PORT or a failure inside Lese_GeschaeftsConfig propagates
     * to the caller.
     */
    public static void Lese_Config() {
        try {
            // Writes the serial number to the file only when one is known and differs from the
            // stored value, so an unchanged serial causes no file write.
            if (!CBasis.Seriennummer.isEmpty() && !CBasis.Seriennummer.equals(CConfig.getConfig("SERIAL"))) {
                CConfig.setConfig("SERIAL", CBasis.Seriennummer);
                CConfig.storeConfig();
            }

            // getConfig never returns null, so only the isEmpty check matters here. When the key
            // is missing, "7238" is stored in the file, but CLIENT_STARTPORT keeps its previous
            // value until the next start reads it back.
            String P = CConfig.getConfig("START_PORT");
            if (P != null && !P.isEmpty()) {
                CBasis.CLIENT_STARTPORT = Integer.parseInt(P);
            } else {
                CConfig.setConfig("START_PORT", "7238");
                CConfig.storeConfig();
            }

            // This flag is read per workstation, while SHOW_HIDDEN_FUNC on the next line comes
            // from the local file and is true only for "true" in any letter case.
            CBasis.Abrechnung_Bondruck = getGeraeteConfigBoolean("Kassenbericht_Bondrucker");
            CBasis.SHOW_HIDDEN_FUNC = CConfig.getConfig("SHOW_HIDDEN_FUNC").equalsIgnoreCase("true");
            Lese_GeschaeftsConfig();

        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * For each numeric option, an empty value leaves the CBasis field at its previous value.
     * Non-numeric text makes Integer.parseInt throw NumberFormatException, which ends the method
     * and leaves later fields unread.
     */
    public static void Lese_GeschaeftsConfig() {
        String value;

        value = getGeschaeftConfig("WAEHRUNG");
        if (!value.isEmpty()) {
            CBasis.Waehrung_KZ = value;
        }

        value = getGeschaeftConfig("LAND");
        if (!value.isEmpty()) {
            CBasis.Land = value;
        }

        CBasis.TERMIN_ABFRAGE = CConfig.getGeschaeftConfigBoolean("TERMIN_ABFRAGE");
        value = getGeschaeftConfig("TERMIN_LINK");
        if (!value.isEmpty()) {
            CBasis.TERMIN_LINK = value;
        }

        value = CConfig.getGeschaeftConfig("RKSV_MODUS");
        if (!value.isEmpty()) {
            CBasis.RKSV_MODUS = Integer.parseInt(value);
        }

        // TSE_MODUS is read from the server level ('SSERVER'), not the business level like its
        // neighbours, so it must be written with setServerConfig.
        value = CConfig.getServerConfig("TSE_MODUS");
        if (!value.isEmpty()) {
            CBasis.TSE_MODUS = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Guthabenaufladung");
        if (!value.isEmpty()) {
            CBasis.Konto_Guthabenaufladung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Guthabenverrechnung");
        if (!value.isEmpty()) {
            CBasis.Konto_Guthabenverrechnung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Punkteaufladung");
        if (!value.isEmpty()) {
            CBasis.Konto_Punkteaufladung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Punkteverrechnung");
        if (!value.isEmpty()) {
            CBasis.Konto_Punkteverrechnung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Gutscheinverkauf");
        if (!value.isEmpty()) {
            CBasis.Konto_Gutscheinverkauf = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Gutscheinverrechnung");
        if (!value.isEmpty()) {
            CBasis.Konto_Gutscheinverrechnung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Gutscheinkorrektur");
        if (!value.isEmpty()) {
            CBasis.Konto_Gutscheinkorrektur = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Kredit");
        if (!value.isEmpty()) {
            CBasis.Konto_Kredit = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Kreditausgleich");
        if (!value.isEmpty()) {
            CBasis.Konto_Kreditausgleich = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Kreditkorrektur");
        if (!value.isEmpty()) {
            CBasis.Konto_Kreditkorrektur = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Bankeinzahlung");
        if (!value.isEmpty()) {
            CBasis.Konto_Bankeinzahlung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_KassendifferenzAusgabe");
        if (!value.isEmpty()) {
            CBasis.Konto_Kassendifferenz_Ausgabe = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_KassendifferenzEinlage");
        if (!value.isEmpty()) {
            CBasis.Konto_Kassendifferenz_Einlage = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Guthabenkorrektur");
        if (!value.isEmpty()) {
            CBasis.Konto_Guthabenkorrektur = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Cardsaufladung");
        if (!value.isEmpty()) {
            CBasis.Konto_Cardsaufladung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Cardsverrechnung");
        if (!value.isEmpty()) {
            CBasis.Konto_Cardsverrechnung = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Cardskorrektur");
        if (!value.isEmpty()) {
            CBasis.Konto_Cardskorrektur = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Punktekorrektur");
        if (!value.isEmpty()) {
            CBasis.Konto_Punktekorrektur = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Trinkgeld_Chef");
        if (!value.isEmpty()) {
            CBasis.Konto_TrinkgeldChef = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Trinkgeldentnahme_Chef");
        if (!value.isEmpty()) {
            CBasis.Konto_TrinkgeldEntnahmeChef = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Trinkgeld_MA");
        if (!value.isEmpty()) {
            CBasis.Konto_TrinkgeldMA = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Konto_Trinkgeldentnahme_MA");
        if (!value.isEmpty()) {
            CBasis.Konto_TrinkgeldEntnahmeMA = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Mwst_Gutscheine");
        if (!value.isEmpty()) {
            CBasis.Mwst_Gutscheinverkauf = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Mwst_Guthaben");
        if (!value.isEmpty()) {
            CBasis.Mwst_Guthaben = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Sammelkunde_Damen");
        if (!value.isEmpty()) {
            CBasis.Sammelkunde_Damen = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Sammelkunde_Herren");
        if (!value.isEmpty()) {
            CBasis.Sammelkunde_Herren = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Sammelkunde_Maedchen");
        if (!value.isEmpty()) {
            CBasis.Sammelkunde_Maedchen = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Sammelkunde_Jungen");
        if (!value.isEmpty()) {
            CBasis.Sammelkunde_Jungen = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("Sammelkunde_Kind");
        if (!value.isEmpty()) {
            CBasis.Sammelkunde_Kind = Integer.parseInt(value);
        }

        // Assigned without an empty check, so a missing PREISVORLAGE clears any earlier value to
        // an empty string.
        CBasis.Preisoptionen = CConfig.getGeschaeftConfig("PREISVORLAGE");

        // If the option is missing, or its value yields 0.0, the default working-day length from
        // CBasis is used instead.
        value = getGeschaeftConfig("STD_ARBEITSTAG");
        if (!value.isEmpty()) {
            CBasis.STD_Arbeitstag = FormatUtil.CSDouble(value);
        }
        if (CBasis.STD_Arbeitstag == 0.0) {
            CBasis.STD_Arbeitstag = CBasis.STD_Arbeitstag_default;
        }

        value = getGeschaeftConfig("AMALMA");
        if (!value.isEmpty()) {
            CBasis.AmaLma = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("DLG_Damen");
        if (!value.isEmpty()) {
            CBasis.DLG_SatzNr_Damen = Integer.parseInt(value);
        }

        value = getGeschaeftConfig("DLG_Herren");
        if (!value.isEmpty()) {
            CBasis.DLG_SatzNr_Herren = Integer.parseInt(value);
        }

        CBasis.isPasswordActive = CConfig.getGeschaeftConfigBoolean("PIN_AKTIV");

        CBasis.Bon_Epsonmode = CConfig.getGeschaeftConfigBoolean("Bon_Epsonmode");

        // Texts and boolean flags are assigned without an empty check, so missing options reset
        // them to an empty string or false.
        CBasis.Bon_FussText = CConfig.getGeschaeftConfig("Bon_FussText");
        CBasis.Bon_KopfText = CConfig.getGeschaeftConfig("Bon_KopfText");
        CBasis.Bon_showFussText = CConfig.getGeschaeftConfigBoolean("Bon_PrintFussText");
        CBasis.Bon_showKopfText = CConfig.getGeschaeftConfigBoolean("Bon_PrintKopfText");
        CBasis.Bon_showUnterPos = CConfig.getGeschaeftConfigBoolean("Bon_ShowUnterPos");
        CBasis.Bon_showUnterPosPreis = CConfig.getGeschaeftConfigBoolean("Bon_showUnterPosPreis");
        // PDF_GENERELL is the only setting in this block read per workstation rather than per
        // business.
        CBasis.Print_PDF_Generell = CConfig.getGeraeteConfigBoolean("PDF_GENERELL");
        CBasis.Faktura_Direktdruck = CConfig.getGeschaeftConfigBoolean("Faktura_Direktdruck");
        CBasis.Faktura_Wasserzeichnen = CConfig.getGeschaeftConfigBoolean("Faktura_Wasserzeichen");
        CBasis.Faktura_FussText = CConfig.getGeschaeftConfig("Faktura_FussText");
        CBasis.Faktura_Duplikat = CConfig.getGeschaeftConfigBoolean("Faktura_Duplikatdruck");
        // Mail settings load before firmenkopf is set on the next lines; load_Email_Config calls
        // CBasis.getFirmenkopf() directly for its sender name.
        load_Email_Config();
        //Kopftext
        CBasis.firmenkopf = CBasis.getFirmenkopf();
    }

    /**
     * When Mail_Konto is "USER" in any letter case, every mail field comes from the business
     * options, and Mail_Email fills both MAIL_EMAIL and MAIL_FROM_EMAIL. Otherwise the sender
     * address depends on the edition flag, and the server data comes from
     * CTransactionUtil.getEmailLogin().
     */
    public static void load_Email_Config() {
        CBasis.Bon_Emailversand_aktiv = CConfig.getGeschaeftConfigBoolean("Bon_Emailversand");
        if (CConfig.getGeschaeftConfig("Mail_Konto").toUpperCase().equals("USER")) {
            CsSendmail.MAIL_ABSENDER = CConfig.getGeschaeftConfig("Mail_Absender");
            CsSendmail.MAIL_EMAIL = CConfig.getGeschaeftConfig("Mail_Email");
            CsSendmail.MAIL_FROM_EMAIL = CConfig.getGeschaeftConfig("Mail_Email");
            CsSendmail.MAIL_SERVER = CConfig.getGeschaeftConfig("Mail_Server");
            CsSendmail.MAIL_PORT = CConfig.getGeschaeftConfig("Mail_Port");
            CsSendmail.MAIL_USER = CConfig.getGeschaeftConfig("Mail_User");
            CsSendmail.MAIL_PASS = CConfig.getGeschaeftConfig("Mail_Password");
        } else {
            if (CBasis.isPrivalixNext()) {
                CsSendmail.MAIL_FROM_EMAIL = "info@salon-software.example";
            } else if (CBasis.isVictory()) {
                CsSendmail.MAIL_FROM_EMAIL = "service@kassen-partner.example";
            }
            try {
                CsSendmail.MAIL_ABSENDER = CBasis.getFirmenkopf();
                CsSendmail.MAIL_EMAIL = CBasis.getFirmenEmail();

                String login = CTransactionUtil.getEmailLogin();
                // The login text must hold at least four ';'-separated parts in the order server,
                // port, user, password; for example "a;b;c;d" puts "a" in MAIL_SERVER and "d" in
                // MAIL_PASS. With fewer parts, the array access throws and the catch block's
                // fallback values apply.
                String[] loginArray = login.split(";");

                CsSendmail.MAIL_SERVER = loginArray[0];
                CsSendmail.MAIL_PORT = loginArray[1];
                CsSendmail.MAIL_USER = loginArray[2];
                CsSendmail.MAIL_PASS = loginArray[3];
            } catch (Exception ex) {
                // Fields assigned before the failure keep their new values. When neither
                // isPrivalixNext nor isVictory holds, the remaining fields stay as they were.
                Privalix.LOGGER.log(Level.SEVERE, "Fehler beim ermitteln der Email-Logindaten!", ex);
                // The fallback values depend on the same edition checks used above for
                // MAIL_FROM_EMAIL.
                if (CBasis.isPrivalixNext()) {
                    CsSendmail.MAIL_ABSENDER = CBasis.getFirmenkopf();
                    CsSendmail.MAIL_EMAIL = CBasis.getFirmenEmail();
                    CsSendmail.MAIL_SERVER = "mail.salon-software.example";
                    CsSendmail.MAIL_PORT = "587";
                    CsSendmail.MAIL_USER = "info@salon-software.example";
                    CsSendmail.MAIL_PASS = "<MAIL_PASSWORD>";
                } else if (CBasis.isVictory()) {
                    CsSendmail.MAIL_ABSENDER = CBasis.getFirmenkopf();
                    CsSendmail.MAIL_EMAIL = CBasis.getFirmenEmail();
                    CsSendmail.MAIL_SERVER = "smtp.gmail.com";
                    CsSendmail.MAIL_PORT = "465";
                    CsSendmail.MAIL_USER = "testkonto@kassen-partner.example";
                    CsSendmail.MAIL_PASS = "<MAIL_PASSWORD>";
                }
            }
        }
    }

}
