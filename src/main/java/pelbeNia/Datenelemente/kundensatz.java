/*
 * Loads one customer from the database for the current CBasis.anwid and CBasis.gesch, holds the
 * data in fields and formats the address for display. init(PersNr) clears the fields and reads the
 * person joined to its main address and optional birthday. It then calls lese_Adresssatz,
 * lese_Stammbediener and lese_Konditionen in that order; each later query uses PersSatzNr, and
 * Namensstring uses Kdnr and PersArt, all set by init. getHistorienSatzNr finds a matching address
 * snapshot in personen_historie, or inserts one and reads its number back. SQL errors are logged
 * and swallowed, so fields keep whatever values they held before the failing read.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/******************************************************************************
 * Beinhaltet Objekt, welches alle notwendigen Daten zum Kunden enthält       *
 *                                                                            *
 ******************************************************************************/
public class kundensatz {

    /**
     * Customer number from personen.pers_nr; it is the leading part of Namensstring.
     */
    private int Kdnr;
    /**
     * Key of the person row, set by init; every follow-up query binds it, and it stays 0 when init
     * finds no row.
     */
    private int PersSatzNr;
    private int AdressSatzNr;
    private int Stammbediener;
    /**
     * Person type; "l" and "v" drop the Anrede in the name and address output. Starts as "" so the
     * equals checks cannot throw before init runs.
     */
    private String PersArt = "";
    /**
     * Anrede, Vorname, Nachname, Straße, Plz and Ort start as null, and rs.getString can set them
     * back to null for NULL columns; the formatters skip null values.
     */
    private String Anrede;
    private String Vorname;
    private String Nachname;
    private String Straße;
    private String Hausnummer = "";
    private String Plz;
    private String Ort;
    /**
     * Birthday as text from DateUtil, or "" when the person has no birthday row.
     */
    private String Geburtstag = "";
    /**
     * Day, month and year are 0 when there is no birthday row, because the LEFT JOIN yields NULL
     * and JDBC getInt returns 0 for NULL.
     */
    private int Geburtstag_tag;
    private int Geburtstag_monat;
    private int Geburtstag_jahr;
    /**
     * Display text "Kdnr - [Anrede] Vorname Nachname", built only in lese_Adresssatz.
     */
    private String Namensstring;
    private String VersichertenNummer = "";
    /**
     * Discount record numbers; 0 when no matching rabatte row exists, since getInt maps NULL to 0.
     */
    private int DL_Rab_SatzNr = 0;
    private int VK_Rab_SatzNr = 0;
    /**
     * Discount labels; these become null when the outer join finds no rabatte row.
     */
    private String DL_Rab_Bezeichnung = "";
    private String VK_Rab_Bezeichnung = "";
    /**
     * Price code; only lese_Konditionen writes it, and neither Reset nor init clears it.
     */
    private String preisKZ;

    /**
     * Satz leeren
     */
    public void Reset() {
        // Sets ids to 0 and texts to ""; the birthday day, month and year and preisKZ are left
        // unchanged.
        Kdnr = 0;
        PersSatzNr = 0;
        AdressSatzNr = 0;
        Stammbediener = 0;
        PersArt = "";
        Anrede = "";
        Vorname = "";
        Nachname = "";
        Straße = "";
        Hausnummer = "";
        Plz = "";
        Ort = "";
        Geburtstag = "";
        Namensstring = "";
        VersichertenNummer = "";
        DL_Rab_SatzNr = 0;
        VK_Rab_SatzNr = 0;
        DL_Rab_Bezeichnung = "";
        VK_Rab_Bezeichnung = "";
    }

    /**
     * Liefert den Inhalt der Anrede
     *
     * @return
     */
    public String getAnrede() {
        return Anrede;
    }

    /**
     * Liefert den Inhalt der Versichertennummer
     *
     * @return
     */
    public String getVersichertenNummer() {
        return VersichertenNummer;
    }

    /**
     * Liefert den Geburtstag als Text
     *
     * @return
     */
    public String getGeburtstag() {
        return Geburtstag;
    }

    /**
     * Liefert den Inhalt der Variablen Geburtstag_tag
     *
     * @return
     */
    public int getGeburtstag_tag() {
        return Geburtstag_tag;
    }

    /**
     * Liefert den Inhalt der Variablen Geburtstag_monat
     *
     * @return
     */
    public int getGeburtstag_monat() {
        return Geburtstag_monat;
    }

    /**
     * Liefert den Inhalt der Variablen Geburtstag_jahr
     *
     * @return
     */
    public int getGeburtstag_jahr() {
        return Geburtstag_jahr;
    }

    /**
     * Liefert den Inhalt der Variablen VK_Rab_Bezeichnung
     *
     * @return
     */
    public String getVK_Rab_Bezeichnung() {
        return VK_Rab_Bezeichnung;
    }

    /**
     * Liefert den Inhalt der Variablen DL_Rab_Bezeichnung
     *
     * @return
     */
    public String getDL_Rab_Bezeichnung() {
        return DL_Rab_Bezeichnung;
    }

    /**
     * Liefert den Inhalt der Variablen DL_Rab_SatzNr
     *
     * @return
     */
    public int getDL_Rab_SatzNr() {
        return DL_Rab_SatzNr;
    }

    /**
     * Liefert den Inhalt der Variablen VK_Rab_SatzNr
     *
     * @return
     */
    public int getVK_Rab_SatzNr() {
        return VK_Rab_SatzNr;
    }

    /**
     * Liefert den Inhalt der Variablen PersSatzNr
     *
     * @return
     */
    public int getPersSatzNr() {
        return PersSatzNr;
    }

    /**
     * Liefert den Inhalt der Variablen AdressSatzNr
     *
     * @return
     */
    public int getAdressSatzNr() {
        return AdressSatzNr;
    }

    /**
     * Liefert die Anschrift im HTML-Format
     *
     * @return Anrede vvv Vor und Nachname vvv Strasse Nummer vvv PLZ Ort
     */
    public String getAnschriftHTMLFormatiert() {
        // Builds the address by concatenation. Example with PersArt "k", Anrede "A", Vorname "V",
        // Nachname "N", Straße "S", Hausnummer "1", Plz "P", Ort "O": "<HTML>A<br>V N<br>S
        // 1<br><br><b>P O".
        String Temp = "<HTML>";

        // For "l" and "v", Vorname and Nachname go on separate lines with no Anrede; every other
        // type gets an Anrede line followed by "Vorname Nachname".
        if (PersArt.equals("l") || PersArt.equals("v")) {
            if (Vorname != null) {
                Temp += Vorname + "<br>";
            }
            if (Nachname != null) {
                Temp += Nachname;
            }
        } else {
            if (Anrede != null) {
                Temp += Anrede + "<br>";
            }
            if (Vorname != null) {
                Temp += Vorname + " ";
            }
            if (Nachname != null) {
                Temp += Nachname;
            }
        }
        // The separators are always appended, even when the parts around them are null, so the
        // line layout stays fixed.
        Temp += "<br>";
        if (Straße != null) {
            Temp += Straße + " ";
        }
        if (Hausnummer != null) {
            Temp += Hausnummer;
        }

        // A blank line, then PLZ and Ort in bold; no closing tags are added.
        Temp += "<br><br><b>";
        if (Plz != null) {
            Temp += Plz + " ";
        }
        if (Ort != null) {
            Temp += Ort;
        }

        return Temp;
    }

    /**
     * Liefert die Anschrift ohne Anrede im HTML-Format
     *
     * @return Vor und Nachname vvv Strasse Nummer vvv PLZ Ort
     */
    public String getAnschriftHTMLFormatiertOhneAnrede() {
        // Same layout as getAnschriftHTMLFormatiert, but the name is always one line "Vorname
        // Nachname", whatever PersArt is.
        String Temp = "<HTML>";

        if (Vorname != null) {
            Temp += Vorname + " ";
        }
        if (Nachname != null) {
            Temp += Nachname;
        }
        Temp += "<br>";
        if (Straße != null) {
            Temp += Straße + " ";
        }
        if (Hausnummer != null) {
            Temp += Hausnummer;
        }

        Temp += "<br><br><b>";
        if (Plz != null) {
            Temp += Plz + " ";
        }
        if (Ort != null) {
            Temp += Ort;
        }

        return Temp;
    }

    /**
     * Liest Rabattkonditionen und Preiskennzeichen des Kunden in die
     * entsprechenden Variablen
     */
    public void lese_Konditionen() {
        // The RIGHT and LEFT outer joins keep the personen_kunde_info row when no matching DL or
        // VK discount exists; such a discount then reads as number 0 and label null.
        try {
            String sql = "SELECT\n"
                    + "	personen_kunde_info.inf_kd_satznr,\n"
                    + "	dl.rab_satznr AS dl_satznr,\n"
                    + "	dl.rab_bezeichnung AS dl_bezeichnung,\n"
                    + "	vk.rab_satznr AS vk_satznr,\n"
                    + "	vk.rab_bezeichnung AS vk_bezeichnung,\n"
                    + " personen_kunde_info.inf_preiskz\n"
                    + "FROM\n"
                    + "	rabatte dl\n"
                    + "	RIGHT OUTER JOIN personen_kunde_info\n"
                    + "	 ON dl.anwid = personen_kunde_info.anwid\n"
                    + "	  AND dl.rab_satznr = personen_kunde_info.inf_dl_rabatt\n"
                    + "	  AND dl.gesch = personen_kunde_info.gesch\n"
                    + "	LEFT OUTER JOIN rabatte vk\n"
                    + "	 ON personen_kunde_info.anwid = vk.anwid\n"
                    + "	  AND vk.rab_satznr = personen_kunde_info.inf_vk_rabatt\n"
                    + "	  AND vk.gesch = personen_kunde_info.gesch\n"
                    + "WHERE\n"
                    + "	personen_kunde_info.anwid = ?\n"
                    + "	AND personen_kunde_info.gesch = ?\n"
                    + "	AND personen_kunde_info.inf_kd_satznr = ?";

            // Only the result set is closed, through CloseRecordset; the statement comes from
            // MySQLConnection.GetStatement.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Depends on PersSatzNr from init; with 0 the query looks for customer info of record
            // 0.
            ps.setInt(3, this.PersSatzNr);
            ResultSet rs = ps.executeQuery();
            // If several rows match, the last one wins. If none match, the fields keep their
            // earlier values, because neither this method nor init clears them.
            while (rs.next()) {
                this.DL_Rab_SatzNr = rs.getInt("dl_satznr");
                this.VK_Rab_SatzNr = rs.getInt("vk_satznr");

                this.DL_Rab_Bezeichnung = rs.getString("dl_bezeichnung");
                this.VK_Rab_Bezeichnung = rs.getString("vk_bezeichnung");
                this.preisKZ = rs.getString("inf_preiskz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // The exception is logged at SEVERE and not rethrown, so the caller cannot see that
            // the read failed.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Liest den Stammbediener des Kunden ein
     */
    public void lese_Stammbediener() {
        try {
            // The inner join returns a row only when both the personen row and the
            // personen_kunde_info row exist for this PersSatzNr.
            String sql = "SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen_kunde_info.inf_sb_satznr\n"
                    + "FROM\n"
                    + "	personen_kunde_info\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_kunde_info.anwid = personen.anwid\n"
                    + "	 AND personen_kunde_info.inf_kd_satznr = personen.pers_satznr\n"
                    + "	 AND personen_kunde_info.gesch = personen.gesch\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, this.PersSatzNr);
            ResultSet rs = ps.executeQuery();
            // A NULL inf_sb_satznr gives 0. With no row, Stammbediener keeps its previous value,
            // since init does not reset it.
            while (rs.next()) {
                this.Stammbediener = rs.getInt("inf_sb_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Liest einen Datensatz aus Adressen ein
     *
     * @param adr_SatzNr
     */
    public void lese_Adresssatz(int adr_SatzNr) {
        // Clears the address fields first, so a missing row leaves empty strings instead of the
        // previous address.
        AdressSatzNr = 0;
        Anrede = "";
        Vorname = "";
        Nachname = "";
        Straße = "";
        Hausnummer = "";
        Plz = "";
        Ort = "";
        Namensstring = "";
        try {
            String sql = "SELECT\n"
                    + "	personen_adressen.adr_art,\n"
                    + "	personen_adressen.adr_persnr,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname,\n"
                    + "	personen_adressen.adr_straße,\n"
                    + "	personen_adressen.adr_hausnummer,\n"
                    + "	personen_adressen.adr_plz,\n"
                    + "	personen_adressen.adr_ort,\n"
                    + "	personen_adressen.adr_haupt,\n"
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
            // The address is selected by its own record number within anwid and gesch; the owning
            // person is not checked here.
            ps.setInt(3, adr_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                this.AdressSatzNr = rs.getInt("adr_satznr");
                // Any of these can become null for a NULL column; the formatters skip nulls, but
                // Namensstring would show them as "null".
                this.Anrede = rs.getString("adr_anrede");
                this.Vorname = rs.getString("adr_vorname");
                this.Nachname = rs.getString("adr_nachname");
                this.Straße = rs.getString("adr_straße");
                this.Hausnummer = rs.getString("adr_hausnummer");
                this.Plz = rs.getString("adr_plz");
                this.Ort = rs.getString("adr_ort");

                // Example with Kdnr 42, Anrede "A", Vorname "V", Nachname "N": types "v" and "l"
                // give "42 - V N", and other types give "42 - A V N". Kdnr and PersArt must
                // already be set by init.
                if (this.PersArt.equals("v") || this.PersArt.equals("l")) {
                    this.Namensstring = String.valueOf(this.Kdnr) + " - " + this.Vorname + " " + this.Nachname;
                } else {
                    this.Namensstring = String.valueOf(this.Kdnr) + " - " + this.Anrede + " " + this.Vorname + " " + this.Nachname;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Liefert die Satznummer des Stammbedieners
     *
     * @return
     */
    public int getStammbediener() {
        return Stammbediener;
    }

    /**
     * Gibt den Inhalt der Variable Namensstring zurück
     *
     * @return
     */
    public String getNamensstring() {
        return Namensstring;
    }

    /**
     * Liefert den Geschlecht des Kunden
     *
     * @return
     */
    public String getKundenArt() {
        // Looks up the value afresh on each call through kunden_data, using PersSatzNr; nothing is
        // cached in this object.
        return kunden_data.getGeschlecht(this.PersSatzNr);
    }

    /**
     * Initialisiert die Variablen für den aktuellen Satz
     *
     * @param PersNr
     */
    public void init(int PersNr) {
        // Clears the person and address fields before reading. Stammbediener, the discount fields
        // and preisKZ are not cleared here.
        this.Kdnr = 0;
        this.PersSatzNr = 0;
        this.AdressSatzNr = 0;
        this.PersArt = "";
        this.Geburtstag = "";
        this.VersichertenNummer = "";
        this.Anrede = "";
        this.Vorname = "";
        this.Nachname = "";
        this.Straße = "";
        this.Hausnummer = "";
        this.Plz = "";
        this.Ort = "";
        this.Namensstring = "";
        this.Geburtstag_tag = 0;
        this.Geburtstag_monat = 0;
        this.Geburtstag_jahr = 0;
        try {
            // Returns a row only for a person that is not deleted and has a main address
            // (adr_haupt = 1) of the same type as pers_art. The birthday is optional through the
            // LEFT JOIN.
            String sql = "SELECT\n"
                    + "	personen.anwid,\n"
                    + "	personen.gesch,\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen.pers_nr,\n"
                    + "	personen.pers_art,\n"
                    + "	personen.pers_thumbnail,\n"
                    + "	personen_adressen.adr_satznr,\n"
                    + "	personen_geburtstage.geb_tag,\n"
                    + "	personen_geburtstage.geb_monat,\n"
                    + "	personen_geburtstage.geb_jahr,\n"
                    + "	personen_geburtstage.geb_datum\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_adressen.anwid = personen.anwid\n"
                    + "	 AND personen_adressen.adr_art = personen.pers_art\n"
                    + "	 AND personen_adressen.gesch = personen.gesch\n"
                    + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "	LEFT JOIN personen_geburtstage\n"
                    + "	 ON personen_geburtstage.anwid = personen.anwid\n"
                    + "	 AND personen_geburtstage.geb_persart = personen.pers_art\n"
                    + "	 AND personen_geburtstage.gesch = personen.gesch\n"
                    + "	 AND personen_geburtstage.geb_persnr = personen.pers_satznr\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_satznr = ?\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen_adressen.adr_haupt = 1";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersNr);
            ResultSet rs = ps.executeQuery();
            // If several main addresses match, the values of the last row remain.
            while (rs.next()) {
                this.Kdnr = rs.getInt("pers_nr");
                this.PersSatzNr = rs.getInt("pers_satznr");
                this.AdressSatzNr = rs.getInt("adr_satznr");
                this.PersArt = rs.getString("pers_art");
                this.Geburtstag_tag = rs.getInt("geb_tag");
                this.Geburtstag_monat = rs.getInt("geb_monat");
                this.Geburtstag_jahr = rs.getInt("geb_jahr");

                // geb_datum is checked for NULL before the date is converted, so a missing date
                // gives "" instead of being passed to DateUtil.
                if (!(rs.getString("geb_datum") == null)) {
                    this.Geburtstag = DateUtil.SqlDateToString(rs.getDate("geb_Datum"));
                } else {
                    this.Geburtstag = "";
                }

                // Read once per result row with the PersNr argument, through a separate lookup in
                // personen_data.
                this.VersichertenNummer = personen_data.getPersonenZusatzInfo(PersNr, "persinfo_versichertennummer");

            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The address is loaded only when the query found a row. Otherwise the address fields stay
        // "" from the clearing above.
        if (this.AdressSatzNr != 0) {
            this.lese_Adresssatz(this.AdressSatzNr);
        }

        // These two reads run even when no person was found; they then query with PersSatzNr 0.
        this.lese_Stammbediener();
        this.lese_Konditionen();
    }

    /**
     * Liefert die Satznummer des passenden Historiensatzes zur aktuellen
     * Adresse; legt ihn an, falls noch keiner existiert
     *
     * @return
     */
    public int getHistorienSatzNr() {
        // Picks the source address: the person's main address when AdressSatzNr is 0, otherwise
        // the given address, which must also belong to PersSatzNr.
        try {
            PreparedStatement ps1;
            if (this.AdressSatzNr == 0) {
                String sql = "SELECT\n"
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
                ps1.setInt(3, this.PersSatzNr);
            } else {
                String sql = "SELECT\n"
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
                ps1.setInt(3, this.PersSatzNr);
                ps1.setInt(4, this.AdressSatzNr);
            }

            ResultSet rs = ps1.executeQuery();
            // Only the first address row is used. The history queries use the connection from
            // getInstance and close their statements themselves.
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
                        + "	AND personen_historie.persh_anrede = ?\n"
                        + "	AND personen_historie.persh_vorname = ?\n"
                        + "	AND personen_historie.persh_nachname = ?\n"
                        + "	AND personen_historie.persh_straße = ?\n"
                        + "	AND personen_historie.persh_hausnummer = ?\n"
                        + "	AND personen_historie.persh_plz = ?\n"
                        + "	AND personen_historie.persh_ort = ?");

                // These locals hide the fields of the same name. NULL columns become "" so that
                // the equality match in SQL can hit, since NULL never equals NULL, and so that the
                // insert stores "".
                String Anrede = "";
                String Vorname = "";
                String Nachname = "";
                String Straße = "";
                String Hausnummer = "";
                String Plz = "";
                String Ort = "";

                if (rs.getString("adr_anrede") != null) {
                    Anrede = rs.getString("adr_anrede");
                }

                if (rs.getString("adr_vorname") != null) {
                    Vorname = rs.getString("adr_vorname");
                }

                if (rs.getString("adr_nachname") != null) {
                    Nachname = rs.getString("adr_nachname");
                }

                if (rs.getString("adr_straße") != null) {
                    Straße = rs.getString("adr_straße");
                }

                if (rs.getString("adr_hausnummer") != null) {
                    Hausnummer = rs.getString("adr_hausnummer");
                }

                if (rs.getString("adr_plz") != null) {
                    Plz = rs.getString("adr_plz");
                }

                if (rs.getString("adr_ort") != null) {
                    Ort = rs.getString("adr_ort");
                }

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, this.PersSatzNr);
                ps.setString(4, Anrede);
                ps.setString(5, Vorname);
                ps.setString(6, Nachname);
                ps.setString(7, Straße);
                ps.setString(8, Hausnummer);
                ps.setString(9, Plz);
                ps.setString(10, Ort);
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // If several history rows match all fields, the last one read is returned.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("persh_satznr");
                }
                nrs.close();
                ps.close();
                MySQLConnection.CloseRecordset(rs);
                // With no match, a snapshot row is inserted and the whole method runs again, so
                // that the same lookup reads back the new row's persh_satznr.
                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_straße, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, this.PersSatzNr);
                    neu.setString(4, Anrede);
                    neu.setString(5, Vorname);
                    neu.setString(6, Nachname);
                    neu.setString(7, Straße);
                    neu.setString(8, Hausnummer);
                    neu.setString(9, Plz);
                    neu.setString(10, Ort);
                    neu.execute();
                    neu.close();
                    return this.getHistorienSatzNr();
                } else {
                    return hsatznr;
                }
            }
            // Reached only when no address row was found; the method then returns 0.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // 0 means either that no address exists or that an SQL error was logged.
        return 0;
    }
}
