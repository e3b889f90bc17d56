/*
 * Converts between list forms and strings, exports a JTable to a CSV file, and writes support
 * entries to the database. String lists travel as one ";"-separated string, and integer lists as
 * "(1,2,3)" text in the shape of an SQL IN clause. exportTabToCSV asks for a target file, writes a
 * header line and then one line per table row, and reports the result in a dialog. writeSupportLog
 * stamps text with the time and inserts it through MySQLConnection.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class Util {

    /**
     * Puts ";" only between entries, with none at the end: ["a","b","c"] gives "a;b;c", and an
     * empty list gives "".
     */
    public static String concat(ArrayList<String> input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(input.get(i));
        }
        return sb.toString();
    }

    public static ArrayList<String> split(String input) {
        // String.split drops trailing empty fields, so "a;b;" gives [a, b], while "" gives a
        // single empty entry. The new ArrayList lets callers add to the result, which the
        // fixed-size Arrays.asList view would not allow.
        ArrayList<String> values = new ArrayList<>(Arrays.asList(input.split(";")));
        return values;
    }

    public static boolean contains(String input, String value) {
        ArrayList<String> values = split(input);
        for (int i = 0; i < values.size(); i++) {
            // Matches substrings, not whole entries: contains("12;345", "34") is true because
            // "345" contains "34".
            if (values.get(i).contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses text like "(1, 2, 3)" into [1, 2, 3] by removing the parentheses and all spaces, then
     * splitting on commas. Empty input returns null rather than an empty list, and any non-numeric
     * piece makes Integer.parseInt throw NumberFormatException.
     */
    public static List<Integer> stringINtoList(String values) {
        if (values.isEmpty()) {
            return null;
        }

        List<Integer> list = new ArrayList<>();
        values = values.replace("(", "");
        values = values.replace(")", "");
        values = values.replace(" ", "");

        String[] split = values.split(",");

        for (int i = 0; i < split.length; i++) {
            list.add(Integer.parseInt(split[i]));
        }

        return list;
    }

    /**
     * The reverse of stringINtoList: [1, 2, 3] gives "(1,2,3)" with no spaces, and an empty list
     * gives "()".
     */
    public static String ListINtoString(List<Integer> list) {
        StringBuilder value = new StringBuilder("(");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                value.append(",");
            }
            value.append(list.get(i));
        }
        value.append(")");
        return value.toString();
    }

    /**
     * columns holds view column indices of tab. Columns are exported in the table's order, not the
     * argument's order, so passing 3,0 writes column 0 first. An index given twice is written
     * twice, and an index outside the table is ignored.
     */
    public static void exportTabToCSV(JTable tab, int... columns) {
        String ExportDatei = FileChooserUtil.Show_SaveFileDialog("", "CSV", "Bitte wählen Sie den Pfad für den Export aus!");

        // An empty path from the dialog ends the export without writing anything.
        if (ExportDatei.isEmpty()) {
            return;
        }
        // The extension test ignores case, so "liste.csv" is kept as it is and "liste" becomes
        // "liste.CSV".
        if (!ExportDatei.toUpperCase().endsWith(".CSV")) {
            ExportDatei = ExportDatei + ".CSV";
        }

        ArrayList<Integer> ExportFeld = new ArrayList<>();
        for (int i = 0; i < tab.getColumnModel().getColumnCount(); i++) {
            for (int col : columns) {
                if (i == col) {
                    ExportFeld.add(i);
                }
            }
        }

        try {
            // OutputStreamWriter without a charset writes in the platform default encoding.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ExportDatei)));
            String Temp = "";
            for (int i = 0; i < ExportFeld.size(); i++) {
                String Feldname = tab.getColumnName(ExportFeld.get(i));
                // Header cleanup example: "<html>Menge<br>Stk" becomes "Menge Stk". Other tags
                // stay in the header.
                if (Feldname.contains("<html>") || Feldname.contains("<br>")) {
                    Feldname = Feldname.replace("<html>", "");
                    Feldname = Feldname.replace("<br>", " ");
                }
                // Every field, including the last, is followed by ";", so each line ends with a
                // separator. Values are not quoted.
                Temp = Temp + Feldname + ";";
            }
            bw.write(Temp);
            bw.newLine();

            for (int row = 0; row < tab.getRowCount(); row++) {
                Temp = "";
                for (int i = 0; i < ExportFeld.size(); i++) {
                    String FeldInhalt = "";
                    // Null cells are written as empty fields.
                    if (tab.getValueAt(row, ExportFeld.get(i)) != null) {
                        FeldInhalt = tab.getValueAt(row, ExportFeld.get(i)).toString();
                        // Cells are cleaned differently from headers: "<br>" is removed without a
                        // space and "</b>" becomes " - ". So "<html><b>Artikel</b>Beschreibung"
                        // yields "Artikel - Beschreibung".
                        if (FeldInhalt.contains("<html>") || FeldInhalt.contains("<br>")
                                || FeldInhalt.contains("<b>") || FeldInhalt.contains("<p>")
                                || FeldInhalt.contains("</b>") || FeldInhalt.contains("</p>")) {
                            FeldInhalt = FeldInhalt.replace("<html>", "");
                            FeldInhalt = FeldInhalt.replace("<br>", "");
                            FeldInhalt = FeldInhalt.replace("<b>", "");
                            FeldInhalt = FeldInhalt.replace("</b>", " - ");
                            FeldInhalt = FeldInhalt.replace("</p>", "");
                            FeldInhalt = FeldInhalt.replace("<p>", "");
                        }
                    }
                    Temp = Temp + FeldInhalt + ";";
                }
                bw.write(Temp);
                bw.newLine();
            }

            // Closing flushes the buffered lines, and the success dialog appears only after that.
            bw.close();
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Exportdatei wurde erfolgreich erstellt!", "Export abgeschlossen!", JOptionPane.INFORMATION_MESSAGE);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The text gets a timestamp in the local date-time format, and the row also gets the
     * database's now(). A non-numeric CBasis.anwid or CBasis.gesch makes Integer.valueOf throw.
     * Like any database error, that is only logged: no row is written and the caller is not told.
     */
    public static void writeSupportLog(String data) {
        DateFormat df = SimpleDateFormat.getDateTimeInstance();
        String dat = df.format(new Date());
        data = data + "  |  Zeitpunkt: " + dat;
        String sql = "insert into supportlog (anwid,gesch,sl_datum,sl_text) values (?,?,now(),?);";
        // try-with-resources closes the statement whether the insert succeeds or fails.
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setString(3, data);
            ps.execute();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

}
