/*
 * Static MySQL helper routines: building work tables from built-in CREATE statements, checking
 * whether a table exists, running single statements, exporting a query result to a
 * semicolon-separated file, and deleting or copying one anwid/gesch data set across every table
 * that getAnwenderTables selects. Every database access goes through MySQLConnection, either
 * through a named connection or through the default one. Most methods catch their exceptions and
 * log them to Privalix.LOGGER instead of throwing, so callers see only a return value or nothing
 * at all. getAnwenderTables and delete_AnwenderTablesKomplett are the exceptions and pass errors
 * up. The long-running loops report progress through AsyncDialogUtil.setText.
 */
package pelbeNia.Standardroutinen;

import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class csdb {
    public static String DB_CONNECTION_STRING = "";
    
    public static void createTempTable(String Tabellenname,boolean forcePersist) {
        try {
            boolean persist;
            
            // forcePersist overrides the configuration. Otherwise only the exact value "true", in
            // any letter case, makes the table a real one. Any other value makes it a
            // session-level TEMPORARY table.
            if (forcePersist) persist = true; else
                persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            
            
            // The same empty-or-TEMPORARY choice is used for the DROP statement here and for the
            // CREATE statement built by getTableCreateString. A persistent run therefore drops and
            // recreates the real table and loses its rows.
            String temp = persist ? "" : "TEMPORARY";
            
            //Alte Temptabelle löschen
            PreparedStatement ps;
            ps = MySQLConnection.GetStatement("DROP " + temp +" TABLE IF EXISTS " + Tabellenname);
            ps.execute(); ps.close();
    
            //Gewünschte Temptabelle neu erstellen
            ExecuteSQL(getTableCreateString(Tabellenname,persist));
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
        
    public static void createTable(String Tabellenname) {
        // An existing table is left untouched, rows included. Only a newly created table has its
        // AUTO_INCREMENT reset, and resetAutoIncrement checks again that the table exists.
        if (!isTableVorhanden(Tabellenname)) {
            ExecuteSQL(getTableCreateString(Tabellenname,true));
            resetAutoIncrement(Tabellenname);
        }
    }
    
    public static boolean Export_SQL_TO_CSV(String sql,String ExportDatei,Component Comp) {
        boolean Wert = false;
        ResultSet rs;
        BufferedWriter bw = null;
            
        try {
            // In Java a return inside try fixes the returned value before finally runs. All early
            // returns in this method therefore yield false, even though the finally block later
            // sets Wert to true. Only the normal path that reaches the last return gives true.
            if (ExportDatei.isEmpty()) return Wert;
            
            //DateiNamen prüfen
            if (!ExportDatei.toUpperCase().endsWith(".CSV")) {
                // The extension check ignores case. For example, "daten" becomes "daten.CSV",
                // while "x.csv" stays as it is.
                ExportDatei += ".CSV";
            }
            
            //Daten vom MysqlServer abrufen
            rs = MySQLConnection.GetRecordset(sql);
            
            //Zunächst die Feldnamen auslesen
            HashMap<Integer,String> Feldnamen = new HashMap<>();
            try {
                // JDBC column indexes start at 1, so the map is keyed 1..columnCount. The header
                // loop and the row loop below read the map by those same keys.
                for (int i=1;i<rs.getMetaData().getColumnCount()+1;i++) {
                    String C = rs.getMetaData().getColumnLabel(i);
                    Feldnamen.put(i,C);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return Wert;
            }
            
            // ISO-8859-1 holds only Latin-1 characters. OutputStreamWriter replaces any character
            // outside that set instead of failing.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ExportDatei),StandardCharsets.ISO_8859_1));
            
            //Ersten Datensatz schreiben - Feldnamen
            String Temp = "";
            // The header row uses the raw column labels without quotes. Every field, the last one
            // included, is followed by ';', so each line ends with a trailing separator.
            for (int i=1;i<Feldnamen.size()+1;i++) {
                String Feldname = Feldnamen.get(i);
                Temp = Temp + Feldname + ";";
            }
            bw.write(Temp);
            bw.newLine();
            
            //Jetzt die Datensätze schreiben
            int Counter = 0;
            try {
                while (rs.next()) {
                    Counter ++;
                    // Progress is reported once per row. For example, the third row shows
                    // "Exportiert wird Datensatz 3".
                    AsyncDialogUtil.setText("Exportiert wird Datensatz " + Counter);
                    Temp = "";
                    for (int i=1;i<Feldnamen.size()+1;i++) {
                        String FeldInhalt = "";
                        // A SQL NULL becomes an empty field. Any other value is wrapped in double
                        // quotes with inner quotes doubled, so the value He said "hi" is written
                        // as "He said ""hi""".
                        if (rs.getString(i) != null) {        
                            FeldInhalt = "\"" + rs.getString(i).replace("\"", "\"\"") + "\""; 
                        }
                        Temp = Temp + FeldInhalt + ";";
                    }
                    bw.write(Temp);
                    bw.newLine();
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return Wert;
            }
        } catch (FileNotFoundException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return Wert;
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return Wert;
        } finally {
            try {
                //Datei wurde evtl. nie geöffnet
                if (bw != null) {
                    // bw stays null when the method returns before the file is opened, for example
                    // on an empty file name or a metadata failure.
                    bw.close();
                }
                // This is reached on every path, including the early returns. It affects the
                // result only when control falls through to the final return, because early
                // returns have already captured false.
                Wert = true;
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return Wert;
            }
        }
        
        return Wert;
    }
    
    public static boolean isTableVorhanden(String Tabellenname) {
        boolean Wert = false;
        ResultSet rs;
        
        try {
            // The name is used as a LIKE pattern, so '_' and '%' in it match any character rather
            // than themselves. The result is true as soon as the server returns at least one
            // matching table.
            rs = MySQLConnection.GetRecordset("SHOW TABLES LIKE '" + Tabellenname + "'");  
            if (rs.next()) Wert = true;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
            
        return Wert;
    }
    
    /**
     * Runs one statement on the connection that MySQLConnection.GetConnection returns for ConName.
     * Errors are only logged, so the caller cannot tell whether the statement succeeded.
     */
    public static void ExecuteSQL(String ConName,String sql) {
        Connection con;
        PreparedStatement ps;
        
        try {
            con = MySQLConnection.GetConnection(ConName);
            ps = con.prepareStatement(sql);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Same as the named overload, but uses the connection from MySQLConnection.getInstance.
     */
    public static void ExecuteSQL(String sql) {
        Connection con;
        PreparedStatement ps;
        
        try {
            con = MySQLConnection.getInstance();
            ps = con.prepareStatement(sql);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    public static void resetAutoIncrement(String Tabellenname) {
        if (isTableVorhanden(Tabellenname)) {
            // For InnoDB, MySQL will not set the counter at or below the largest value in use. On
            // a table that still has rows, the next value becomes the current maximum plus one,
            // not 1.
            ExecuteSQL("ALTER TABLE " + Tabellenname + " AUTO_INCREMENT = 1");
        }
    }
    
    /**
     * There is no try block around the loop, so the first failing DELETE or ALTER stops the run
     * and the exception reaches the caller. Tables earlier in the list stay deleted. Unlike
     * DeleteDatenstandInkInstalldaten, this method also clears anwenderdaten and leaves the
     * negative installation ids alone.
     */
    public static void delete_AnwenderTablesKomplett(String ConName,int anwid,int gesch) throws Exception {
        List<String> tables = getAnwenderTables(ConName);
        
        Connection con;
        // One connection is fetched once and reused for every table in the loop.
        con = MySQLConnection.GetConnection(ConName);
        
        for (int i=0;i<tables.size();i++) {
           String tabName = tables.get(i);
           AsyncDialogUtil.setText("Löschen von '" + tabName + "'");
           
           String sql = "Delete from " + tabName + " where anwid = " + anwid + " and gesch = " + gesch;
           PreparedStatement ps = con.prepareStatement(sql);
           ps.execute();
           ps.close();
           
           // Each table's counter is reset right after its rows are deleted, so the rule noted in
           // resetAutoIncrement applies here too.
           sql = "ALTER TABLE " + tabName + " AUTO_INCREMENT = 1";
           ps = con.prepareStatement(sql);
           ps.execute();
           ps.close();
        }
    }
    
    public static void DeleteDatenstandInkInstalldaten(String conName,int anwid,int gesch) {
        // The installation data set uses derived negative ids. For example, anwid 5 and gesch 2
        // give inst_anwid -10005 and inst_gesch -2.
        int inst_anwid = ((anwid * -1) -10000);
        int inst_gesch = (gesch * -1);
        
        try {
            List<String> tables = getAnwenderTables(conName);

            for (int i=0;i<tables.size();i++) {
                String tabName = tables.get(i);
                AsyncDialogUtil.setText("Löschen von '" + tabName + "'");
                
                switch (tabName) {
                    // anwenderdaten is skipped entirely, so neither the anwid/gesch rows nor the
                    // installation rows in that table are removed.
                    case "anwenderdaten":               
                        break;
                    default:
                        // Each table has its own try block, so one failing table is logged and the
                        // loop carries on. A failure on the first DELETE also skips the
                        // installation DELETE for that table.
                        try {
                            /* Eigene IDs löschen */
                            PreparedStatement ps = MySQLConnection.GetConnection(conName).prepareStatement("Delete from " + tabName + " Where anwid = ? and gesch = ?;");
                            ps.setInt(1, anwid);
                            ps.setInt(2, gesch);
                            ps.execute(); ps.close();

                            /* Installationsdaten ebenfalls löschen */
                            ps = MySQLConnection.GetConnection(conName).prepareStatement("Delete from " + tabName + " Where anwid = ? and gesch = ?;");
                            ps.setInt(1, inst_anwid);
                            ps.setInt(2, inst_gesch);
                            ps.execute(); ps.close();
                        } catch (Exception ex) {
                            Privalix.LOGGER.log(Level.SEVERE, "Beim Löschen der Einträge in der Tabelle '" + tabName +"' ist ein Fehler aufgetreten", ex);       
                        }
                        break;
                }
            }        
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns false when a table could not be copied. Each table has its own try block, so a
     * failing table is logged and the loop continues with the next one.
     */
    public static boolean CopyDatenstand(String conName,int source_anwid,int source_gesch,int destination_anwid,int destination_gesch) {
        boolean Wert = true;
        try {
            List<String> tables = getAnwenderTables(conName);

            for (int i=0;i<tables.size();i++) {
                String tabName = tables.get(i);
                AsyncDialogUtil.setText("Kopiert wird '" + tabName + "'");
                try {
                    // The INSERT has no column list, so values are matched to columns by position.
                    // The bound destination ids fill the table's first two columns, and
                    // getTabellenFelder supplies the remaining columns in table order. For this to
                    // work, every listed table must have anwid and gesch as its first two columns.
                    // If getTabellenFelder returns an empty string, the statement reads ", From
                    // ...". That failure is logged and counted like any other.
                    PreparedStatement ps = MySQLConnection.GetConnection(conName).prepareStatement("Insert Into "+tabName +" Select ? as anwid, ? as gesch, "+getTabellenFelder(conName,tabName,true) +" From "+tabName +" Where anwid = ? and gesch = ?");
                    ps.setInt(1, destination_anwid);
                    ps.setInt(2, destination_gesch);
                    ps.setInt(3, source_anwid);
                    ps.setInt(4, source_gesch);
                    ps.execute(); ps.close();
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, "Beim Kopieren der Tabelle '" + tabName +"' ist ein Fehler aufgetreten", ex);
                    Wert = false;
                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            Wert = false;
        }
        return Wert;
    }
    
    /**
     * Builds a comma-separated list of the table's column labels in table order, read from result
     * metadata, so even an empty table yields its columns. On a SQLException the method returns
     * whatever it had collected so far, possibly an empty string.
     */
    public static String getTabellenFelder(String conName,String Tabelle,boolean OhneAnwGesch) {
        String Temp = "";
        String sql;
        ResultSet rs;
        
        try {
            sql = "SELECT * From " + Tabelle + " Limit 1";
            rs = MySQLConnection.GetRecordset(conName,sql);
            
            //Tabellenfelder einlesen
            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                String Spalte = rs.getMetaData().getColumnLabel(i+1);
                boolean nimm = false;
                
                // The column names are compared exactly and are case-sensitive. With OhneAnwGesch
                // set, the columns anwid, gesch, belegnr and betrag give "belegnr, betrag";
                // without it, all four are listed.
                switch (Spalte) {
                    case "anwid":
                    case "gesch":
                        if (OhneAnwGesch == false) nimm = true;
                        break;
                    default:
                        nimm = true;
                        break;
                }
                
                if (nimm) {
                    if (Temp.isEmpty()) {
                        Temp += rs.getMetaData().getColumnLabel(i+1);
                    } else { 
                        Temp += ", " + rs.getMetaData().getColumnLabel(i+1);
                    }
                }
            }
            
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return Temp;
    }
    
    
    /**
     * Starts from every table in the connection's current catalog and keeps those that have an
     * anwid column and no IMP_ or TEMP_ prefix. The callers that delete and copy data sets work
     * only on the tables returned here.
     */
    public static List<String> getAnwenderTables(String ConName) throws Exception {
        String DB_NAME = MySQLConnection.GetConnection(ConName).getCatalog();
        List<String> tables = new ArrayList<>();
    
        // The catalog name is wrapped in backticks so that it is read as an identifier in SHOW
        // TABLE STATUS.
        ResultSet rs = MySQLConnection.GetRecordset(ConName,"SHOW TABLE STATUS FROM `"+DB_NAME+"`;");
        
        while (rs.next()) {
            // The prefix checks run only for names longer than six characters. For example,
            // "imp_artikel" is skipped by its prefix, while the six-letter "temp_x" skips the
            // prefix checks and goes on to the anwid test. The checks ignore case, so the temp_
            // tables created by this class are excluded.
            String tabName = rs.getString("Name");
            
            //Wenn mehr als 6 Zeichen im Tabellennamen
            if (tabName.length() > 6) {
                //wenn mit IMP_ begonnen wurde
                if (tabName.substring(0,4).toUpperCase().equals("IMP_") == true) {
                    Privalix.LOGGER.info("Tabelle '" + tabName + "' ist nicht Anwenderbezogen");
                    continue;
                }
                
                //wenn mit TEMP_ begonnen wurde
                if (tabName.substring(0,5).toUpperCase().equals("TEMP_") == true) {
                    Privalix.LOGGER.info("Tabelle '" + tabName + "' ist nicht Anwenderbezogen");
                    continue;
                }
            }
            
            //Wenn es in der Tabelle keine Felder mit anwid gibt
            ResultSet rsTest = MySQLConnection.GetRecordset(ConName,"SELECT * FROM " + tabName + " limit 1");
            try {
                // findColumn throws when the column is missing. The catch treats that, like any
                // other failure of this probe, as "not user-related" and skips the table. The
                // finally block closes the probe result set both when the table is skipped and
                // when it is kept.
                rsTest.findColumn("anwid");
            } catch (Exception ex) {
                Privalix.LOGGER.info("Tabelle '" + tabName + "' ist nicht Anwenderbezogen");
                continue;
            } finally {
                rsTest.close();
            }            
            
            tables.add(tabName);
        }
        
        rs.close();
        
        return tables;
    }
    
    public static List<String> getAnwenderTables() throws Exception {
        // Convenience overload for the connection named "DEFAULT".
        return getAnwenderTables("DEFAULT");
    }
    
    /**
     * Returns DDL only for the five table names listed, matched exactly and case-sensitively. Any
     * other name is logged and gives an empty string. When persist is false, each statement
     * becomes CREATE TEMPORARY TABLE.
     */
    public static String getTableCreateString(String Tabellenname,boolean persist) {
        String temp = persist ? "" : "TEMPORARY";
        String sql = "";
        
        switch (Tabellenname) {
            case "temp_kassenbuch_detail":
                // The key combines anwid, gesch, belegnr, belegdatum and ktoh_satznr. A row needs
                // a distinct ktoh_satznr to sit under the same receipt number and date as another
                // row.
                sql=  "CREATE "+temp+" TABLE `temp_kassenbuch_detail` (\n" +
                    "  `anwid` int(11) NOT NULL,\n" +
                    "  `gesch` int(11) NOT NULL,\n" +
                    "  `sort` int(11) DEFAULT '0',\n" +
                    "  `belegnr` int(11) NOT NULL,\n" +
                    "  `gruppe` int(11) DEFAULT '0',\n" +
                    "  `belegdatum` date NOT NULL,\n" +
                    "  `buchungstext` varchar(200) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `posart` varchar(30) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `kontonummer` int(11) DEFAULT NULL,\n" +
                    "  `kontobezeichnung` varchar(50) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `steuerung` varchar(30) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `ktoh_satznr` int(11) DEFAULT '0',\n" +
                    "  `betrag` decimal(10,2) DEFAULT NULL,\n" +
                    "  `kd_anrede` char(50) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `kd_vorname` char(50) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  `kd_nachname` char(50) CHARACTER SET utf8 DEFAULT NULL,\n" +
                    "  PRIMARY KEY (`anwid`,`gesch`,`belegnr`,`belegdatum`,`ktoh_satznr`)\n" +
                    ") ENGINE=InnoDB DEFAULT CHARSET=latin1";
                break;
            case "temp_statistikdaten":
                sql = "CREATE "+temp+" TABLE `temp_statistikdaten` (\n" +
                "  `anwid` int(11) NOT NULL,\n" +
                "  `gesch` int(11) NOT NULL,\n" +
                "  `gid` varchar(50) NOT NULL,\n" +
                "  `sort` int(11) NOT NULL,\n" +
                "  `art` int(11) NOT NULL,\n" +
                "  `perssatznr` int(11) NOT NULL,\n" +
                "  `ma_nr` int(11) DEFAULT NULL,\n" +
                "  `ma_anrede` varchar(20) DEFAULT NULL,\n" +
                "  `ma_vorname` varchar(50) DEFAULT NULL,\n" +
                "  `ma_nachname` varchar(50) DEFAULT NULL,\n" +
                "  `tage_anwesend` decimal(10,2) DEFAULT NULL,\n" +
                "  `tage_krankheit` decimal(10,2) DEFAULT NULL,\n" +
                "  `tage_urlaub` decimal(10,2) DEFAULT NULL,\n" +
                "  `tage_weiterbildung` decimal(10,2) DEFAULT NULL,\n" +
                "  `tage_berufschule` decimal(10,2) DEFAULT NULL,\n" +
                "  `tage_sonstige` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_anwesend` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_krankheit` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_urlaub` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_weiterbildung` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_berufschule` decimal(10,2) DEFAULT NULL,\n" +
                "  `std_sonstige` decimal(10,2) DEFAULT NULL,\n" +
                "  `umsatz_gesamt` decimal(10,2) DEFAULT NULL,\n" +
                "  `umsatz_dl` decimal(10,2) DEFAULT NULL,\n" +
                "  `umsatz_vk` decimal(10,2) DEFAULT NULL,\n" +
                "  `bed_kd_gesamt` int(11) DEFAULT NULL,\n" +
                "  `bed_kd_damen` int(11) DEFAULT NULL,\n" +
                "  `bed_kd_herren` int(11) DEFAULT NULL,\n" +
                "  `bed_nkd_gesamt` int(11) DEFAULT NULL,\n" +
                "  `bed_nkd_damen` int(11) DEFAULT NULL,\n" +
                "  `bed_nkd_herren` int(11) DEFAULT NULL,\n" +
                "  `anz_dl_gesamt` int(11) DEFAULT NULL,\n" +
                "  `anz_dl_damen` int(11) DEFAULT NULL,\n" +
                "  `anz_dl_herren` int(11) DEFAULT NULL,\n" +
                "  `anz_vk_gesamt` int(11) DEFAULT NULL,\n" +
                "  `anz_vk_damen` int(11) DEFAULT NULL,\n" +
                "  `anz_vk_herren` int(11) DEFAULT NULL,\n" +
                "  `dlu_01_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_01_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_02_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_02_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_03_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_03_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_04_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_04_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_05_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_05_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_06_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_06_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_07_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_07_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_08_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_08_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_09_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_09_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `dlu_10_bezeichnung` varchar(60) DEFAULT NULL,\n" +
                "  `dlu_10_wert` decimal(10,2) DEFAULT NULL,\n" +
                "  `temp` varchar(100) DEFAULT NULL,\n" +
                "  PRIMARY KEY (`anwid`,`gesch`,`gid`,`sort`,`art`,`perssatznr`)\n" +
                ") ENGINE=InnoDB DEFAULT CHARSET=latin1";
                break;
            case "artikel_ausschluss":
                // This is the only persistent-looking name without a temp_ prefix.
                // getAnwenderTables therefore includes it in the delete and copy runs once it
                // exists with its anwid column.
                sql = "CREATE "+temp+" TABLE `artikel_ausschluss` (\n" +
                "  `anwid` int(11) NOT NULL,\n" +
                "  `gesch` int(11) NOT NULL,\n" +
                "  `arta_lnr` int(11) NOT NULL,\n" +
                "  `arta_nr` varchar(20) NOT NULL,\n" +
                "  `arta_ausschluss` tinyint(4) DEFAULT NULL,\n" +
                "  PRIMARY KEY (`arta_nr`,`arta_lnr`,`gesch`,`anwid`)\n" +
                ") ENGINE=InnoDB DEFAULT CHARSET=latin1";
                break;
            case "temp_kassenbuch":
                // satznr is AUTO_INCREMENT and comes first in the primary key, so it numbers rows
                // across every anwid/gesch combination stored in the table.
                sql = "CREATE "+temp+" TABLE `temp_kassenbuch` (\n" +
                "  `anwid` int(11) NOT NULL,\n" +
                "  `gesch` int(11) NOT NULL,\n" +
                "  `satznr` bigint(20) NOT NULL AUTO_INCREMENT,\n" +
                "  `gid` varchar(50) NOT NULL,\n" +
                "  `datum` varchar(10) DEFAULT NULL,\n" +
                "  `konto` varchar(10) DEFAULT NULL,\n" +
                "  `bezeichnung` varchar(100) DEFAULT NULL,\n" +
                "  `soll` decimal(10,2) DEFAULT NULL,\n" +
                "  `haben` decimal(10,2) DEFAULT NULL,\n" +
                "  `saldo` decimal(10,2) DEFAULT NULL,\n" +
                "  `art` int(11) NOT NULL,\n" +
                "  PRIMARY KEY (`satznr`,`gesch`,`anwid`,`gid`)\n" +
                ") ENGINE=InnoDB AUTO_INCREMENT=1 DEFAULT CHARSET=latin1";
                break;
            case "temp_monatsvergleich":
                // This uses the same satznr/gid key layout as temp_kassenbuch, so
                // resetAutoIncrement affects both tables in the same way.
                sql = "CREATE "+temp+" TABLE `temp_monatsvergleich` (\n" +
                "  `anwid` int(11) NOT NULL,\n" +
                "  `gesch` int(11) NOT NULL,\n" +
                "  `satznr` bigint(20) NOT NULL AUTO_INCREMENT,\n" +
                "  `gid` varchar(50) NOT NULL,\n" +
                "  `jahr` int(11) DEFAULT NULL,\n" +
                "  `monat` int(11) DEFAULT NULL,\n" +
                "  `umsatz` decimal(10,2) DEFAULT NULL,\n" +
                "  `perssatznr` int(11) DEFAULT NULL,\n" +
                "  `dlgnr` int(11) DEFAULT NULL,\n" +
                "  `dlkz` varchar(5) DEFAULT NULL,\n" +
                "  PRIMARY KEY (`satznr`,`gesch`,`anwid`,`gid`)\n" +
                ") ENGINE=InnoDB AUTO_INCREMENT=1 DEFAULT CHARSET=latin1";
                break;
            default:
                Privalix.LOGGER.info("Tabelle '" +Tabellenname +"' konnte nicht erstellt werden - CreateString nicht gefunden!");
                break;
        }
        
        return sql;
    }
}
