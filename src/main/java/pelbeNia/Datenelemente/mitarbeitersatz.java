/*
 * Loads one person record for the current CBasis.anwid and CBasis.gesch and builds its display
 * names, either as an employee (pers_art 'm', via init) or as a supplier (pers_art 'l', via
 * initLieferant). Both loaders join personen with the person's main address (adr_haupt = 1), keep
 * pers_nr, pers_satznr and adr_satznr, and then call lese_Adresssatz to fill the salutation, the
 * first and last name and the two name strings. getHistorienSatzNr relies on PersSatzNr and
 * AdressSatzNr, so one of the loaders must run first. It returns the personen_historie row that
 * matches the current address, creating that row if none exists.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class mitarbeitersatz {

    /**
     * Personnel number from personen.pers_nr. It appears only as the prefix of Namensstring, so it
     * must be set before lese_Adresssatz runs.
     */
    private int Manr;
    /**
     * Key of the personen row. It is matched against adr_persnr and persh_perssatznr, and it is
     * the value passed to the attendance lookup.
     */
    private int PersSatzNr;
    /**
     * Address row number. A value of 0 means no address is known, and getHistorienSatzNr then
     * falls back to the person's main address.
     */
    private int AdressSatzNr;
    private String  Anrede;
    private String  Vorname;
    private String  Nachname;
    /**
     * Built as "Manr - Anrede Vorname Nachname". For example, Manr 42 with the three name parts
     * gives "42 - Anrede Vorname Nachname".
     */
    private String  Namensstring;
    private String  NamensstringOhneNummer;

    /**
     * Returns the persh_satznr of the history row whose salutation, names, street, house number,
     * postcode and city equal the chosen address. MySQL's null-safe <=> makes a NULL column match
     * a NULL value. It returns 0 when no address row exists or when any SQLException occurs.
     */
    public int getHistorienSatzNr() {
        int    hsatznr;
        try {
            PreparedStatement ps1;
            String sql;
            ResultSet rs;
            // With no address number, the person's main address is used. Otherwise the given
            // address is used, but only if it belongs to this person.
            if (AdressSatzNr == 0) {
                sql = "SELECT\n"
                    + "	personen_adressen.adr_satznr,\n"
                    + "	personen_adressen.adr_art,\n"
                    + "	personen_adressen.adr_persnr,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname,\n"
                    + "	personen_adressen.adr_straße,\n"
                    + "	personen_adressen.adr_hausnummer,\n"
                    + "	personen_adressen.adr_plz,\n"
                    + "	personen_adressen.adr_ort\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "WHERE\n"
                    + "	personen_adressen.anwid = ?\n"
                    + "	AND personen_adressen.gesch = ?\n"
                    + "	AND personen_adressen.adr_persnr = ?\n"
                    + "	AND personen_adressen.adr_haupt = 1";
                ps1 = MySQLConnection.GetStatement(sql);
                ps1.setInt(1, CBasis.anwid);
                ps1.setInt(2, CBasis.gesch);
                ps1.setInt(3, PersSatzNr);
            } else {
                sql = "SELECT\n"
                    + "	personen_adressen.adr_satznr,\n"
                    + "	personen_adressen.adr_art,\n"
                    + "	personen_adressen.adr_persnr,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname,\n"
                    + "	personen_adressen.adr_straße,\n"
                    + "	personen_adressen.adr_hausnummer,\n"
                    + "	personen_adressen.adr_plz,\n"
                    + "	personen_adressen.adr_ort\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "WHERE\n"
                    + "	personen_adressen.anwid = ?\n"
                    + "	AND personen_adressen.gesch = ?\n"
                    + "	AND personen_adressen.adr_persnr = ?\n"
                    + "	AND personen_adressen.adr_satznr = ?";
                ps1 = MySQLConnection.GetStatement(sql);
                ps1.setInt(1, CBasis.anwid);
                ps1.setInt(2, CBasis.gesch);
                ps1.setInt(3, PersSatzNr);
                ps1.setInt(4, AdressSatzNr);
            }
            // Only the first address row is read. A second matching row would be ignored.
            rs  = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "	personen_historie.persh_satznr\n"
                    + "FROM\n"
                    + "	personen_historie\n"
                    + "WHERE\n"
                    + "	personen_historie.anwid = ?\n"
                    + "	AND personen_historie.gesch = ?\n"
                    + "	AND personen_historie.persh_perssatznr = ?\n"
                    + "	AND personen_historie.persh_anrede <=> ?\n"
                    + "	AND personen_historie.persh_vorname <=> ?\n"
                    + "	AND personen_historie.persh_nachname <=> ?\n"
                    + "	AND personen_historie.persh_straße <=> ?\n"
                    + "	AND personen_historie.persh_hausnummer <=> ?\n"
                    + "	AND personen_historie.persh_plz <=> ?\n"
                    + "	AND personen_historie.persh_ort <=> ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, PersSatzNr);
                ps.setString(4, rs.getString("adr_anrede"));
                ps.setString(5, rs.getString("adr_vorname"));
                ps.setString(6, rs.getString("adr_nachname"));
                ps.setString(7, rs.getString("adr_straße"));
                ps.setString(8, rs.getString("adr_hausnummer"));
                ps.setString(9, rs.getString("adr_plz"));
                ps.setString(10, rs.getString("adr_ort"));
                ResultSet nrs = ps.executeQuery();
                // 0 serves as the "not found" marker, so a stored persh_satznr of 0 would lead to
                // a new insert.
                hsatznr = 0;
                // If several history rows match, the last one returned wins.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("persh_satznr");
                }
                // Recursing re-reads the address and repeats the search, which now finds the row
                // just inserted. The value that search returns becomes the result, or 0 if it
                // fails.
                if (hsatznr == 0) {
                    // Kein passender Historiensatz: anlegen und erneut suchen
                    PreparedStatement neu = con.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_straße, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, PersSatzNr);
                    // The insert uses exactly the values bound in the search above, so the
                    // repeated search matches the new row.
                    neu.setString(4, rs.getString("adr_anrede"));
                    neu.setString(5, rs.getString("adr_vorname"));
                    neu.setString(6, rs.getString("adr_nachname"));
                    neu.setString(7, rs.getString("adr_straße"));
                    neu.setString(8, rs.getString("adr_hausnummer"));
                    neu.setString(9, rs.getString("adr_plz"));
                    neu.setString(10, rs.getString("adr_ort"));
                    neu.execute();
                    neu.close();
                    // rs is closed before the recursive call because the branch returns and never
                    // reaches the close further down.
                    MySQLConnection.CloseRecordset(rs);
                    return getHistorienSatzNr();
                }
            } else {
                // With no address row there is nothing to compare, so 0 is returned and the
                // history table is left unchanged.
                MySQLConnection.CloseRecordset(rs);
                return 0;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // Any database error is logged and reported as 0, the same result as "no address
            // found".
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return 0;
        }
        return hsatznr;
    }

    /**
     * True only when mitarbeiter_data reports more than zero attendance minutes for PersSatzNr on
     * Datum. Zero or negative minutes give false.
     */
    public boolean isAnwesend(String Datum) {
        return mitarbeiter_data.getNurAnwesenheitInMinutes(PersSatzNr, Datum) > 0;
    }

    /**
     * Reads an address by its row number within anwid and gesch, without checking the person. If
     * no row is found, the fields keep their previous values. If several rows are found, the last
     * one wins. Both name strings use the current Manr.
     */
    public void lese_Adresssatz(int adr_SatzNr) {
        try {
            String sql;
            sql = "SELECT\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_satznr\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "WHERE\n"
                + "	personen_adressen.anwid = ?\n"
                + "	AND personen_adressen.gesch = ?\n"
                + "	AND personen_adressen.adr_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, adr_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                AdressSatzNr = rs.getInt("adr_satznr");
                Anrede = rs.getString("adr_anrede");
                Vorname = rs.getString("adr_vorname");
                Nachname = rs.getString("adr_nachname");
                Namensstring = Manr + " - " + Anrede + " " + Vorname + " " + Nachname;
                NamensstringOhneNummer = Anrede + " " + Vorname + " " + Nachname;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public String getNamensstring() {
        return Namensstring;
    }

    public String getNamensstringOhneNummer() {
        return NamensstringOhneNummer;
    }

    public int getAdressSatzNr() {
        return AdressSatzNr;
    }

    public int getPersSatzNr() {
        return PersSatzNr;
    }

    /**
     * Does the same as init but only for suppliers (pers_art 'l'), and has no special case for 0.
     * PersNr is compared with pers_satznr, not pers_nr. If no row matches, the previous field
     * values stay in place.
     */
    public void initLieferant(int PersNr) {
        try {
            String sql;
            sql = "SELECT\n"
                + "	personen.anwid,\n"
                + "	personen.gesch,\n"
                + "	personen.pers_satznr,\n"
                + "	personen.pers_nr,\n"
                + "	personen.pers_art,\n"
                + "	personen.pers_thumbnail,\n"
                + "	personen_adressen.adr_satznr\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	 AND personen_adressen.adr_art = personen.pers_art\n"
                + "	 AND personen_adressen.gesch = personen.gesch\n"
                + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                + "WHERE\n"
                + "	personen.anwid = ?\n"
                + "	AND personen.gesch = ?\n"
                + "	AND personen.pers_satznr = ?\n"
                + "	AND personen.pers_delete = false\n"
                + "	AND personen.pers_art = 'l'\n"
                + "	AND personen_adressen.adr_haupt = 1";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersNr);
            ResultSet rs = ps.executeQuery();
            // If several main addresses match, the last row's numbers are kept.
            while (rs.next()) {
                Manr    = rs.getInt("pers_nr");
                PersSatzNr = rs.getInt("pers_satznr");
                AdressSatzNr = rs.getInt("adr_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // AdressSatzNr may still hold a value from an earlier call, in which case that address is
        // read again.
        if (AdressSatzNr != 0) {
            this.lese_Adresssatz(AdressSatzNr);
        }
    }

    /**
     * Loads an employee (pers_art 'm') whose pers_satznr equals PersNr and who is not marked
     * deleted. PersNr 0 skips the database entirely and resets the numbers and names to 0 and
     * empty strings.
     */
    public void init(int PersNr) {
        if (PersNr == 0) {
            Manr = 0;
            PersSatzNr = 0;
            AdressSatzNr = 0;
            Anrede = "";
            Nachname = "";
            Namensstring = "";
            Vorname = "";
            return;
        }
        try {
            String sql;
            sql = "SELECT\n"
                + "	personen.anwid,\n"
                + "	personen.gesch,\n"
                + "	personen.pers_satznr,\n"
                + "	personen.pers_nr,\n"
                + "	personen.pers_art,\n"
                + "	personen.pers_thumbnail,\n"
                + "	personen_adressen.adr_satznr\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	 AND personen_adressen.adr_art = personen.pers_art\n"
                + "	 AND personen_adressen.gesch = personen.gesch\n"
                + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                + "WHERE\n"
                + "	personen.anwid = ?\n"
                + "	AND personen.gesch = ?\n"
                + "	AND personen.pers_satznr = ?\n"
                + "	AND personen.pers_delete = false\n"
                + "	AND personen.pers_art = 'm'\n"
                + "	AND personen_adressen.adr_haupt = 1";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersNr);
            ResultSet rs = ps.executeQuery();
            // If several main addresses match, the last row's numbers are kept. With no row, the
            // fields stay unchanged.
            while (rs.next()) {
                Manr    = rs.getInt("pers_nr");
                PersSatzNr = rs.getInt("pers_satznr");
                AdressSatzNr = rs.getInt("adr_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The names are loaded only when an address number is known, so the name strings keep
        // their old values if none was found.
        if (AdressSatzNr != 0) {
            this.lese_Adresssatz(AdressSatzNr);
        }
    }
}
