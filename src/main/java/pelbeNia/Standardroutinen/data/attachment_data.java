/*
 * Stores files as binary rows in the attachment table, links them to persons, deletes them
 * together with their links, and writes them back to disk. Every query is limited to the current
 * CBasis.anwid and CBasis.gesch, so both must be set before any call. Speicher_Dateianhang inserts
 * a row and then calls getLetzteSatzNr to get its record number. That number is what
 * AddAttachmentToPerson, Loesche_Dateianhang and Lade_Dateianhang take. Database errors are logged
 * through Privalix.LOGGER and returned as 0, false or an empty string instead of being thrown.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Desktop;
import java.awt.KeyboardFocusManager;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class attachment_data {

    /**
     * Stores the file's bytes together with format and label, and the database sets att_datum
     * through now(). Errors are logged, not thrown. After a successful insert the returned record
     * number is read afterwards; after an error 0 is returned.
     */
    public static int Speicher_Dateianhang(String Dateipfad, String Format, String Bezeichnung) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Insert into attachment (anwid, gesch, att_format, att_bezeichnung, att_dokument, att_datum) values (?,?,?,?,?,now())");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The format is stored in upper case, and Lade_Dateianhang reuses it as the file
            // extension, so "pdf" comes back as a ".PDF" file.
            ps.setString(3, Format.toUpperCase());
            ps.setString(4, Bezeichnung);
            InputStream DokStream = new BufferedInputStream(new FileInputStream(Dateipfad));
            ps.setBinaryStream(5, DokStream, DokStream.available());
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return 0;
        }
        // Reached only after the insert succeeded. The highest att_satznr for the current anwid
        // and gesch is taken to be the row just inserted.
        return getLetzteSatzNr();
    }

    /**
     * Inserts one link row between an attachment number and a person number, scoped to the current
     * anwid and gesch. SQL errors are logged and the caller gets no result to check.
     */
    public static void AddAttachmentToPerson(int Attachment, int PersSatzNr) {
        Connection con = MySQLConnection.getInstance();
        try {
            PreparedStatement ps = con.prepareStatement("Insert into personen_attachment (anwid, gesch, pa_perssatznr, pa_attsatznr) values (?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ps.setInt(4, Attachment);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public static boolean Loesche_Dateianhang(int SatzNr) {
        // The dialog is parented to whichever window has keyboard focus. YES_OPTION is 0, so No or
        // closing the dialog returns false before anything is deleted.
        int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Möchten Sie diesen Anhang wirklich löschen?", "Anhang löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (Antwort != 0) {
            return false;
        }
        Connection con = MySQLConnection.getInstance();
        try {
            // Three separate deletes run in turn: the attachment row, its person links, then its
            // document links. If one throws, the later ones do not run and false is returned.
            PreparedStatement ps = con.prepareStatement("Delete from attachment where anwid = ? and gesch = ? and att_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Delete from personen_attachment where anwid = ? and gesch = ? and pa_attsatznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Delete from beleg_attachment where anwid = ? and gesch = ? and batt_attachment = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.execute();
            ps.close();
            return true;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Writes the stored bytes of one attachment into the restore directory and returns that file's
     * path, or an empty string when no row matched. The name is the label with spaces,
     * backslashes, slashes and colons turned into underscores, plus the stored format. For
     * example, "Scan 3/24" with format PDF becomes "Scan_3_24.PDF". When starten is true, the
     * written file is opened with the desktop's default application.
     */
    public static String Lade_Dateianhang(int SatzNr, boolean starten) {
        String Wert = "";
        String sql = "Select * from attachment where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and att_satznr = " + SatzNr;
        File Temp = new File(CConfig.getRestorePfad());
        Path path = Paths.get(CConfig.getRestorePfad());
        try {
            if (!Files.exists(path) && Files.isDirectory(path)) {
                FileUtils.deleteDirectory(Temp);
            }
            Temp.mkdirs();
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        File targetFile = null;
        try {
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // att_satznr is matched together with anwid and gesch. If several rows came back
            // anyway, each would be written and the last one's path returned.
            while (rs.next()) {
                String Filename = rs.getString("att_bezeichnung");
                String FileExt = rs.getString("att_format");
                String TargetFile = CConfig.getRestorePfad() + Filename.replaceAll(" ", "_").replaceAll("[\\\\/:]", "_") + "." + FileExt;
                BufferedInputStream bis = new BufferedInputStream(rs.getBinaryStream("att_dokument"));
                // The buffer is sized from available() on the blob stream and filled by a single
                // read call.
                byte[] buffer = new byte[bis.available()];
                bis.read(buffer);
                targetFile = new File(TargetFile);
                OutputStream outStream = new FileOutputStream(targetFile);
                outStream.write(buffer);
                outStream.flush();
                outStream.close();
                Wert = TargetFile;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        try {
            // targetFile is still null when no row was found or the loop failed before creating
            // it, and then nothing is opened.
            if (starten && targetFile != null) {
                Desktop.getDesktop().open(targetFile);
            }
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * SQL MAX yields NULL when no row exists, and getInt turns that into 0. So 0 comes back both
     * for an empty table and for a failed query.
     */
    public static int getLetzteSatzNr() {
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "	max(att_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "	attachment\n"
                    + "WHERE\n"
                    + "	attachment.anwid = ?\n"
                    + "	AND attachment.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
}
