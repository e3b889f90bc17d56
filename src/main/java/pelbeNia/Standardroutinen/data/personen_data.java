/*
 * Static helpers that read and write person records in the personen table and its side tables
 * (personen_zusatzinformationen, personen_kontaktdaten, personen_adressen,
 * personen_berechtigungen, personen_fotos and others) through JDBC statements. Every statement is
 * scoped by the static values CBasis.anwid and CBasis.gesch, so these must be set before any call,
 * and they decide which rows each method can see or change. Record creation depends on call order:
 * a personen row is inserted, its record number is read back as the highest pers_satznr in scope,
 * and that number then keys the new address and contact rows. Removal either flags rows through
 * pers_delete and pers_deletedate, which aktivierePerson undoes, or deletes them outright. SQL
 * errors are caught and logged through Privalix.LOGGER, and the methods then return their starting
 * value instead of throwing.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Holds no state of its own; every method is static and shares the connection obtained from
 * MySQLConnection together with the scope values kept in CBasis.
 */
public class personen_data {
    
    /**
     * Maps a pers_satznr to its pers_nr. Only the first matching row is read, and -1 is returned
     * when no row matches or the query fails, so callers can tell a missing record apart from a
     * real number.
     */
    public static int getPersonenNummer(int satzNr) {
        int result = -1;
        try {
            String sql = "SELECT pers_nr FROM personen WHERE anwid=? AND gesch=? AND pers_satznr=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                result = rs.getInt("pers_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return result;
    }
    
    /**
     * Writes one column of a person's personen_zusatzinformationen row. It updates the row when
     * isPersonenZusatzInfoVorhanden finds one and inserts a new row otherwise. Feldname goes into
     * the SQL text as a column name, so it must be a real column of that table, while Wert is
     * always bound as a parameter. A non-numeric Wert with Typ INTEGER makes Integer.parseInt
     * throw NumberFormatException, which is not caught here.
     */
    public static void setPersonenZusatzInfo(int PersSatzNr, String Feldname, String Wert, String Typ) {
        // A PersSatzNr of 0 is ignored, and nothing is written.
        if (PersSatzNr == 0) {
            return;
        }
        Connection con = MySQLConnection.getInstance();
        // The existence check runs as its own query before the write and decides between UPDATE
        // and INSERT.
        if (isPersonenZusatzInfoVorhanden(PersSatzNr)) {
            try {
                PreparedStatement ps = con.prepareStatement("Update personen_zusatzinformationen set " + Feldname + " = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?");
                // The value is parameter 1 in the update. Typ is compared after toUpperCase, so
                // "datum" and "DATUM" both take the date path, and a null Typ throws
                // NullPointerException. Example: Typ "integer" with Wert "12" binds the int 12.
                // DOUBLE values are converted by FormatUtil.CSDouble and DATUM values by
                // DateUtil.String2sqlDate.
                switch (Typ.toUpperCase()) {
                    case "TEXT":
                    case "STRING":
                        ps.setString(1, Wert);
                        break;
                    case "INTEGER":
                        ps.setInt(1, Integer.parseInt(Wert));
                        break;
                    case "DOUBLE":
                        ps.setDouble(1, FormatUtil.CSDouble(Wert));
                        break;
                    case "DATUM":
                        ps.setDate(1, DateUtil.String2sqlDate(Wert));
                        break;
                }
                ps.setInt(2, CBasis.anwid);
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, PersSatzNr);
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        } else {
            try {
                // In the insert the value moves to parameter 4, because the three key columns
                // anwid, gesch and persinfo_perssatznr come first. The Typ switch below therefore
                // binds to index 4.
                PreparedStatement ps = con.prepareStatement("Insert Into personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, " + Feldname + ") values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, PersSatzNr);
                switch (Typ.toUpperCase()) {
                    case "TEXT":
                    case "STRING":
                        ps.setString(4, Wert);
                        break;
                    case "INTEGER":
                        ps.setInt(4, Integer.parseInt(Wert));
                        break;
                    case "DOUBLE":
                        ps.setDouble(4, FormatUtil.CSDouble(Wert));
                        break;
                    case "DATUM":
                        ps.setDate(4, DateUtil.String2sqlDate(Wert));
                        break;
                }
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }
    
    /**
     * Reports whether a personen_zusatzinformationen row exists for the record number. The loop
     * keeps the key of the last row read, so duplicate rows still give true.
     */
    public static boolean isPersonenZusatzInfoVorhanden(int PersSatzNr) {
        int id = -1;
        try {
            String sql = "SELECT\n"
                    + "\tpersonen_zusatzinformationen.persinfo_perssatznr\n"
                    + "FROM\n"
                    + "\tpersonen_zusatzinformationen\n"
                    + "WHERE\n"
                    + "\tpersonen_zusatzinformationen.anwid = ?\n"
                    + "\tAND personen_zusatzinformationen.gesch = ?\n"
                    + "\tAND personen_zusatzinformationen.persinfo_perssatznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                id = rs.getInt("persinfo_perssatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // id stays at -1 when no row is read, so the comparison gives false for any positive
        // record number with no row.
        return (id == PersSatzNr);
    }
    
    /**
     * Deletes a personen record after a Ja/Nein confirmation. It first counts the non-deleted
     * articles whose art_lieferant equals SatzNr. When there are some, it also counts how many of
     * them have booked stock positions, and it picks the dialog text from these two counts. If the
     * user confirms, stock is booked out when needed, the person is flagged deleted, and all
     * articles of that art_lieferant are flagged deleted. It returns true only when all the
     * updates ran. A non-numeric SatzNr throws NumberFormatException before any dialog is shown.
     */
    public static boolean Loesche_Lieferant(String SatzNr) {
        int SNR = Integer.parseInt(SatzNr);
        int Antwort = 0;
        // anz_best stays 0 when no articles are assigned, so the stock booking step after
        // confirmation is skipped in that case.
        int anz_best = 0;
        int AnzArt = personen_data.getAnzahlArtikelFromLieferant(SatzNr);
        if (AnzArt > 0) {
            anz_best = personen_data.getAnzahlZugeordneteArtikelFromLieferantSatzNrMitBestand(SNR);
            if (anz_best > 0) {
                Object[] options = { "Ja", "Nein" };
                // options[1] ("Nein") is passed as the initial value, so pressing Enter declines.
                // The returned index is 0 for "Ja" and 1 for "Nein".
                Antwort = JOptionPane.showOptionDialog(
                        CBasis.getActiveWindow(),
                        "ACHTUNG!!!\n"
                        + "Diesem Lieferanten sind noch " + AnzArt + " Artikel zugeordnet!\n"
                        + "Davon haben noch " + anz_best + " Artikel einen Bestand.\n"
                        + "Wenn Sie diesen Lieferanten löschen, werden die Artikel ebenfalls gelöscht und die aktuellen Bestände ausgebucht.\n"
                        + "\n"
                        + "Möchte Sie diesen Lieferanten wirklich löschen?", "Lieferanten wirklich löschen?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            } else {
                Object[] options = { "Ja", "Nein" };
                Antwort = JOptionPane.showOptionDialog(
                        CBasis.getActiveWindow(),
                        "Diesem Lieferanten sind noch " + String.valueOf(AnzArt) + " Artikel zugeordnet.\n"
                        + "Wenn Sie den Lieferanten löschen, werden die Artikel ebenfalls gelöscht?\n"
                        + "\n"
                        + "Lieferant wirklich löschen?", "Lieferanten löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
            }
        } else {
            Object[] options = { "Ja", "Nein" };
            Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diesen Lieferanten wirklich löschen?",
                    "Lieferanten löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        }
        // Only index 0 proceeds. Closing the dialog returns JOptionPane.CLOSED_OPTION (-1), which
        // is handled like "Nein".
        if (Antwort == 0) {
            // The stock booking runs before any article row is flagged art_delete, and it uses the
            // record number as an int.
            if (anz_best > 0) {
                artikel_data.VerbucheGeloeschteBestaendeFromLieferantenSatzNr(SNR);
            }
            try {
                Connection con = MySQLConnection.getInstance();
                // The person row is only flagged, not removed. The flag and the delete date are
                // set by two separate statements, and aktivierePerson clears both of them.
                PreparedStatement ps = con.prepareStatement("Update personen set pers_delete = true where anwid = ? and gesch = ? and pers_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(SatzNr));
                ps.execute();
                ps.close();
                
                ps = con.prepareStatement("Update personen set pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(SatzNr));
                ps.execute();
                ps.close();
                
                // Articles are matched on art_lieferant equal to the person's pers_satznr, the
                // same key that the counting queries above use.
                ps = con.prepareStatement("Update artikel set art_delete = true, art_deletedate = now() where anwid = ? and gesch = ? and art_lieferant = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(SatzNr));
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Only updates an existing personen_kontaktdaten row keyed by kont_persnr and never inserts
     * one. Such rows are created together with the person in Erstelle_neuen_Lieferanten and
     * Erstelle_neue_Person.
     */
    public static void saveMailadresse(int PersSatzNr, String MailAdresse) {
        try {
            String sql = "Update personen_kontaktdaten set kont_email = ? Where anwid = ? And gesch = ? and kont_persnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setString(1, MailAdresse);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, PersSatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
    }
    
    /**
     * Returns the kont_email of the person's contact row. With several rows, the last non-null
     * email wins. The result is an empty string when there is no row, the email is SQL NULL, or
     * the query fails.
     */
    public static String getMailadresseFromSatzNr(int pers_satznr) {
        String sql = "";
        String wert = "";
        try {
            sql = "SELECT\n"
                    + "\tpersonen_kontaktdaten.kont_persnr,\n"
                    + "\tpersonen_kontaktdaten.kont_email\n"
                    + "FROM\n"
                    + "\tpersonen_kontaktdaten\n"
                    + "WHERE\n"
                    + "\tpersonen_kontaktdaten.anwid = ?\n"
                    + "\tAND personen_kontaktdaten.gesch = ?\n"
                    + "\tAND personen_kontaktdaten.kont_persnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, pers_satznr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("kont_email") != null) {
                    wert = rs.getString("kont_email");
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return wert;
    }
    
    /**
     * Reads one column of the person's personen_zusatzinformationen row. Feldname is used both in
     * the SELECT text and as the label for getString, so it must name an existing column.
     * PersSatzNr 0 returns "" without a query. A SQL NULL makes getString return null, so the
     * result can be null rather than "".
     */
    public static String getPersonenZusatzInfo(int PersSatzNr, String Feldname) {
        String Temp = "";
        if (PersSatzNr == 0) {
            return Temp;
        }
        try {
            String sql = "SELECT\n"
                    + "\tpersonen_zusatzinformationen." + Feldname + "\n"
                    + "FROM\n"
                    + "\tpersonen_zusatzinformationen\n"
                    + "WHERE\n"
                    + "\tpersonen_zusatzinformationen.anwid = ?\n"
                    + "\tAND personen_zusatzinformationen.gesch = ?\n"
                    + "\tAND personen_zusatzinformationen.persinfo_perssatznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = rs.getString(Feldname);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Temp;
    }
    
    /**
     * Same confirmation and soft delete as Loesche_Lieferant, but without any article counting or
     * article flagging. It returns true only after both personen updates ran, and false when the
     * user declines or closes the dialog, or when SQL fails.
     */
    public static boolean Loesche_Krankenkasse(String SatzNr) {
        Object[] options = { "Ja", "Nein" };
        int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Krankenkasse wirklich löschen?",
                "Krankenkasse löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (Antwort == 0) {
            try {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update personen set pers_delete = true where anwid = ? and gesch = ? and pers_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(SatzNr));
                ps.execute();
                ps.close();
                
                ps = con.prepareStatement("Update personen set pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(SatzNr));
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Creates a person with pers_art "l" in three inserts. The personen row gets the next pers_nr
     * from get_freie_lnr. Then get_letzte_SatzNr reads back the highest pers_satznr in scope, and
     * that number keys a main address row (adr_haupt 1) and an empty contact row. The read-back
     * must come after the first insert so that it sees the new row. Example: if the highest
     * pers_nr of art "l" is 41, the new row gets 42. The method returns the record number as a
     * string, or "" on SQL failure.
     */
    public static String Erstelle_neuen_Lieferanten() {
        Connection con = MySQLConnection.getInstance();
        try {
            PreparedStatement ps = con
                    .prepareStatement("Insert into personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_delete) values(?,?,?,?,now(),?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, personen_data.get_freie_lnr());
            ps.setString(4, "l");
            ps.setBoolean(5, false);
            ps.execute();
            ps.close();
            // This takes the highest pers_satznr in the anwid/gesch scope as the new row's number.
            // It is not the number of a row looked up by key.
            int SatzNr = personen_data.get_letzte_SatzNr();
            ps = con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_haupt) values(?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "l");
            ps.setInt(4, SatzNr);
            ps.setInt(5, 1);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Insert into personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr) values(?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "l");
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return "";
        }
    }
    
    /**
     * Same three-insert sequence as Erstelle_neuen_Lieferanten, but the personen row and the
     * address row take pers_art/adr_art from Art, and pers_nr is numbered separately for each Art.
     * It returns the new record number as a string, or "" on SQL failure.
     */
    public static String Erstelle_neue_Person(String Art) {
        Connection con = MySQLConnection.getInstance();
        try {
            PreparedStatement ps = con
                    .prepareStatement("Insert into personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_delete) values(?,?,?,?,now(),?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, personen_data.get_freie_PersNr(Art));
            ps.setString(4, Art);
            ps.setBoolean(5, false);
            ps.execute();
            ps.close();
            // It must run after the personen insert above, because it returns the highest record
            // number that exists at that moment.
            int SatzNr = personen_data.get_letzte_SatzNr();
            ps = con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_haupt) values(?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Art);
            ps.setInt(4, SatzNr);
            ps.setInt(5, 1);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Insert into personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr) values(?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "l");
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return "";
        }
    }
    
    /**
     * Returns the next pers_nr for one pers_art, computed as max(pers_nr) + 1 among rows of that
     * Art in scope. Deleted rows are included, so their numbers are not reused. Example: existing
     * numbers 7 and 12 give 13.
     */
    public static int get_freie_PersNr(String Art) {
        int fn = 1;
        try {
            String sql = "SELECT\n" +
                    "\tmax(personen.pers_nr) + 1 AS freie_nr\n" +
                    "FROM\n" +
                    "\tpersonen\n" +
                    "WHERE\n" +
                    "\tpersonen.anwid = ?\n" +
                    "\tAND personen.gesch = ?\n" +
                    "\tAND personen.pers_art = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Art);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            MySQLConnection.CloseRecordset(rs);
            // With no rows of that Art, max() is NULL, so the sum is NULL and getInt returns 0.
            // That 0 becomes 1, so numbering starts at 1. If the query fails, fn keeps its start
            // value of 1.
            if (fn == 0) {
                fn = 1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Equivalent to get_freie_PersNr("l"), with the pers_art fixed in the SQL text. No rows or a
     * failed query give 1.
     */
    public static int get_freie_lnr() {
        int fn = 1;
        try {
            String sql = "SELECT\n"
                    + "\tmax(personen.pers_nr) + 1 AS freie_nr\n"
                    + "FROM\n"
                    + "\tpersonen\n"
                    + "WHERE\n"
                    + "\tpersonen.anwid = ?\n"
                    + "\tAND personen.gesch = ?\n"
                    + "\tAND personen.pers_art = 'l'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (fn == 0) {
                fn = 1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Returns the pber_stufe for a person and a Bereich string. It returns 0 when no row matches,
     * the column is NULL, or the query fails. If there are several rows, the last one read wins.
     */
    public static int getBerechtigungsstufe(int PersSatzNr, String Bereich) {
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "\tpersonen_berechtigungen.pber_stufe\n"
                    + "FROM\n"
                    + "\tpersonen_berechtigungen\n"
                    + "WHERE\n"
                    + "\tpersonen_berechtigungen.anwid = ?\n"
                    + "\tAND personen_berechtigungen.gesch = ?\n"
                    + "\tAND personen_berechtigungen.pber_perssatznr = ?\n"
                    + "\tAND personen_berechtigungen.pber_bereich = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ps.setString(4, Bereich);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("pber_stufe");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Stores an already computed int hash in pers_pinhash. The SQL is built by concatenating int
     * values only and is run through csdb.ExecuteSQL. getPinHashFromPersSatzNr reads the value
     * back.
     */
    public static void Speicher_PIN(int PersSatzNr, int PinHash) {
        String sql = "Update personen set pers_pinhash = " + PinHash + " where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch
                + " and pers_satznr = " + PersSatzNr;
        csdb.ExecuteSQL(sql);
    }
    
    /**
     * Returns the stored pers_pinhash. It gives 0 for no row, for a NULL column (getInt maps NULL
     * to 0), or for a failed query, so a stored hash of 0 cannot be told apart from these cases.
     */
    public static int getPinHashFromPersSatzNr(int PersSatzNr) {
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "\tpersonen.pers_pinhash\n"
                    + "FROM\n"
                    + "\tpersonen\n"
                    + "WHERE\n"
                    + "\tpersonen.anwid = ?\n"
                    + "\tAND personen.gesch = ?\n"
                    + "\tAND personen.pers_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("pers_pinhash");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Counts the articles with art_delete false whose art_lieferant equals the parsed SatzNr.
     * count() always yields one row, so the result is 0 when there are none. A non-numeric SatzNr
     * throws NumberFormatException from Integer.valueOf, which is not caught.
     */
    public static int getAnzahlArtikelFromLieferant(String SatzNr) {
        int fn = 0;
        try {
            String sql = "SELECT\n" +
                    "\tcount(artikel.art_lieferant) AS anzahl\n" +
                    "FROM\n" +
                    "\tartikel\n" +
                    "WHERE\n" +
                    "\tartikel.anwid = ?\n" +
                    "\tAND artikel.gesch = ?\n" +
                    "\tAND artikel.art_lieferant = ?\n" +
                    " AND artikel.art_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(SatzNr));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Counts articles rather than units. The query joins artikel_historie to belegposition,
     * artikel and belegkopf, keeps positions of non-cancelled belegkopf rows for history entries
     * with arth_bestandspflege, and groups by art_satznr. The method then counts the grouped rows.
     * The summed bestand column is never read. Example: two articles with booked positions give 2,
     * whatever their sums are.
     */
    public static int getAnzahlZugeordneteArtikelFromLieferantSatzNrMitBestand(int SatzNr) {
        int Wert = 0;
        try {
            String sql = "SELECT\n" +
                    "\tartikel.art_satznr,\n" +
                    "\tartikel.art_nr,\n" +
                    "\tsum(belegposition.bp_anzahl) AS bestand\n" +
                    "FROM\n" +
                    "\tartikel_historie\n" +
                    "\tINNER JOIN belegposition\n" +
                    "\t ON artikel_historie.anwid = belegposition.anwid\n" +
                    "\t AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
                    "\t AND artikel_historie.gesch = belegposition.gesch\n" +
                    "\tINNER JOIN artikel\n" +
                    "\t ON artikel_historie.anwid = artikel.anwid\n" +
                    "\t AND artikel.art_satznr = artikel_historie.arth_artsatznr\n" +
                    "\t AND artikel.gesch = artikel_historie.gesch\n" +
                    "\tINNER JOIN belegkopf\n" +
                    "\t ON belegposition.anwid = belegkopf.anwid\n" +
                    "\t AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                    "\t AND belegposition.gesch = belegkopf.gesch\n" +
                    "WHERE\n" +
                    "\tartikel.anwid = ?\n" +
                    "\tAND artikel.gesch = ?\n" +
                    "\tAND belegkopf.bk_storniert = false\n" +
                    "\tAND artikel.art_lieferant = ?\n" +
                    "\tAND artikel.art_delete = false\n" +
                    "\tAND artikel_historie.arth_bestandspflege = true\n" +
                    "GROUP BY\n" +
                    "\tartikel.art_satznr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert++;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }
    
    /**
     * Returns the pers_art of a record, or "" when no row matches or the query fails. The label
     * "Pers_art" still matches the column pers_art, because JDBC column labels in getters are
     * case-insensitive.
     */
    public static String getPersArtFromPersSatzNr(int PersSatzNr) {
        String Temp = "";
        try {
            String sql = "SELECT\n" +
                    "\tpersonen.pers_art\n" +
                    "FROM\n" +
                    "\tpersonen\n" +
                    "WHERE\n" +
                    "\tpersonen.anwid = ?\n" +
                    "\tAND personen.gesch = ?\n" +
                    "\tAND personen.pers_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = rs.getString("Pers_art");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }
    
    /**
     * Deletes a person outright and without confirmation, removing rows from personen and four
     * side tables keyed by the parsed record number. The deletes run one after another. An
     * SQLException stops the remaining deletes and is only logged, so the rows deleted before it
     * stay deleted.
     */
    public static void Loesche_Person_komplett(String SatzNr) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from personen where anwid = ? and gesch = ? and pers_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Delete from personen_schluessel_zuordnung where anwid = ? and gesch = ? and psz_pers_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Delete from personen_adressen where anwid = ? and gesch = ? and adr_persnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Delete from personen_kontaktdaten where anwid = ? and gesch = ? and kont_persnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Delete from personen_kunde_info where anwid = ? and gesch = ? and inf_kd_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Returns the highest pers_satznr in the anwid/gesch scope, or 0 when the scope has no rows
     * (max is NULL) or the query fails. The two Erstelle_ methods rely on it to find the row they
     * have just inserted.
     */
    public static int get_letzte_SatzNr() {
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "\tmax(pers_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "\tpersonen\n"
                    + "WHERE\n"
                    + "\tpersonen.anwid = ?\n"
                    + "\tAND personen.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
    /**
     * Reverses the soft delete done by Loesche_Lieferant and Loesche_Krankenkasse by clearing
     * pers_delete and pers_deletedate. Only the personen row is touched, so articles flagged by
     * Loesche_Lieferant stay flagged.
     */
    public static void aktivierePerson(int satzNr) {
        try {
            String sql = "update personen set pers_delete=false, pers_deletedate=null where anwid = ? and gesch = ? and pers_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Removes one photo. It deletes the thumbnails row and every personen_fotos row that points at
     * Thumb_ID. If that thumbnail was the person's current one, pers_thumbnail is then reassigned
     * to another of the person's photos.
     */
    public static void personenFotoLoeschen(int Pers_SatzNr, int Thumb_ID) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from thumbnails where anwid = ? and gesch = ? and thumb_id = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Thumb_ID);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Delete from personen_fotos where anwid = ? and gesch = ? and pfoto_thumbnail = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Thumb_ID);
            ps.execute();
            ps.close();
            
            // Wenn das Foto als Miniatur der Person zugeordnet ist, dann das nächste Foto nehmen.
            int tid = CBasis.getThumbnailIDFromPerson(Pers_SatzNr);
            if (Thumb_ID == tid) {
                ps = con.prepareStatement(
                        "SELECT\n" +
                                "\tmax(personen_fotos.pfoto_thumbnail) AS max\n" +
                                "FROM\n" +
                                "\tpersonen_fotos\n" +
                                "WHERE\n" +
                                "\tpersonen_fotos.anwid = ?\n" +
                                "\tAND personen_fotos.gesch = ?\n" +
                                "\tAND personen_fotos.pfoto_perssatznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Pers_SatzNr);
                ResultSet nrs = ps.executeQuery();
                // Stays 0 when the person has no photos left, because max() is NULL and getInt
                // maps NULL to 0. In that case pers_thumbnail is set to 0.
                int nid = 0;
                while (nrs.next()) {
                    nid = nrs.getInt("max");
                }
                MySQLConnection.CloseRecordset(nrs);
                ps = con.prepareStatement("Update personen set pers_thumbnail = ? Where anwid = ? and gesch = ? and pers_satznr = ?");
                ps.setInt(1, nid);
                ps.setInt(2, CBasis.anwid);
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, Pers_SatzNr);
                ps.execute();
                ps.close();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Stamps pers_dataen with the database server's now(), not the client's clock. Any Exception,
     * not only SQLException, is caught and logged.
     */
    public static void personenAenDatUpdate(int satzNr) {
        try {
            String sql = "update personen set pers_dataen=now() where anwid=? and gesch=? and pers_satznr=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Moves persinfo_lief_preisliste forward only. The update applies when the stored value is
     * NULL or smaller than the new one. Example: a stored 5 with new value 3 stays 5, while new
     * value 8 stores 8. If the person has no personen_zusatzinformationen row, nothing is written,
     * since no insert follows. All exceptions are caught inside the method, even though it
     * declares throws Exception.
     */
    public static void updateLiefPreislistenNummer(int liefSatznr, int preislistenSatznr) throws Exception {
        try {
            String sql = "update personen_zusatzinformationen set persinfo_lief_preisliste=? where anwid=? and gesch=? and persinfo_perssatznr=?" +
                    " and(persinfo_lief_preisliste is null or persinfo_lief_preisliste < ?)";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, preislistenSatznr);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, liefSatznr);
            ps.setInt(5, preislistenSatznr);
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
}
