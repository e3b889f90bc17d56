/*
 * Turns the data of the current CBasis.anwid and CBasis.gesch into demo data, then restarts the
 * application. A click on the start button calls startAsync, which has AsyncDialogUtil run init.
 * init runs the steps in a fixed order: load replacement addresses from a semicolon CSV on the
 * classpath into temp_adrfake, overwrite the company master with its receipt texts and logos,
 * replace or soft-delete people, swap person photos, and delete TSE config and signature rows. The
 * steps share no instance fields and hand data on only through the database and CBasis statics.
 * Every step but createFakeTable catches its own SQLException, logs it and lets the run go on.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class UpdateVorfuehrsystemDialog extends javax.swing.JDialog
{
    /**
     * UPDATE and DELETE mark the decision updatePersonen makes for each old address row. An empty
     * string means the row is left untouched.
     */
    private static final String UPDATE = "Update";
    private static final String DELETE = "Delete";
    /**
     * Compared with String.equals against the salutation columns, so only an exact, case-sensitive
     * "Herr" or "Frau" matches. Every other value goes to the neither-branch of each caller.
     */
    private static final String HERR = "Herr";
    private static final String FRAU = "Frau";

    /**
     * Creates new form UpdateVorfuehrsystemDialog.
     *
     * @param owner
     */
    public UpdateVorfuehrsystemDialog(javax.swing.JDialog owner)
    {
        // initComponents must run before the theme call, because Setze_Farben receives mainframe
        // and mainframe is only created there.
        super(owner);
        initComponents();
        this.setModal(true);
        themes.Setze_Farben(mainframe);

        // Registers the dialog with the async helper in the constructor, so it is ready before the
        // start button can trigger startAsync.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Runs the whole conversion on the path started by startAsync.
     */
    public void init()
    {
        try
        {
            // Must come first, because updatePersonen reads the replacement people from
            // temp_adrfake.
            createFakeTable();
            // The remaining steps catch their own SQLExceptions, so a database error in any of
            // them is only logged and the success message still appears. Only exceptions thrown by
            // createFakeTable, or unchecked ones, jump to the catch below.
            updateFirmenstamm();
            updatePersonen();
            // Photos are deleted before addPictures stores new ones, so the people listed in the
            // three addPictures passes get only the new pictures.
            deletePersonenFotos();
            addPictures();
            deleteTSEData();
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Das System ist nun ein Vorführsystem.", "Vorfürsytem erstellt!", JOptionPane.INFORMATION_MESSAGE);

            // After success, this dialog and its owner are both closed before the restart. The
            // owner is assumed to be a dialog that still exists.
            dispose();
            getOwner().dispose();
            privalix.Privalix.restart_privalix();
        }
        catch (Exception ex)
        {
            // On failure nothing is undone: steps that already ran keep their changes, and no
            // restart happens.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Fehler beim Einrichten des Vorführsystems!", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void startAsync()
    {
        try
        {
            // Passes the method name "init" as a string with an empty parameter-type array, so
            // init must keep that name, stay public and take no parameters. The status text is set
            // right after the start call.
            AsyncDialogUtil.startAsync(this, UpdateVorfuehrsystemDialog.class, "init", null, new Class[0]);
            AsyncDialogUtil.setText("Bitte warten, Vorführsystem wird erstellt...");
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Overwrites the company master row and the receipt header and footer texts for the current
     * anwid and gesch, then stores a bundled logo as both the till logo and the receipt logo.
     */
    private void updateFirmenstamm()
    {
        AsyncDialogUtil.setText("Bitte warten, Firmestamm wird geupdated...");
        try
        {
            Connection con = MySQLConnection.getInstance();

            // Replaces address, bank, contact and tax fields with fixed placeholder values or
            // empty strings, and sets both logo columns to null.
            PreparedStatement ps = con.prepareStatement(
                    "update\n"
                    + "	firmenstamm\n"
                    + "set\n"
                    + "	fs_firmenkopf = 'Privalix Vorführsystem',\n"
                    + "	fs_straße = 'Hauptstraße',\n"
                    + "	fs_hausnummer = '1',\n"
                    + "	fs_plz = '123456',\n"
                    + "	fs_ort = 'Musterstadt',\n"
                    + "	fs_bonlogo_bon = null,\n"
                    + "	fs_bonlogo_kasse = null,\n"
                    + "	fs_bank = '',\n"
                    + "	fs_bic = '',\n"
                    + "	fs_email = '',\n"
                    + "	fs_homepage = '',\n"
                    + "	fs_iban = '',\n"
                    + "	fs_inhaber = '',\n"
                    + "	fs_steuernummer = '123456789',\n"
                    + "	fs_telefax = '',\n"
                    + "	fs_telefon = ''\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?");

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();

            // Each config update changes only an existing row with that conf_option; if none
            // exists, nothing is inserted.
            ps = con.prepareStatement("update config set conf_wert = 'Privalix Vorführsystem' where anwid = ? and gesch = ? and conf_option = 'Bon_KopfText';");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();

            ps = con.prepareStatement("update config set conf_wert = 'Vielen Dank für Ihren Besuch!' where anwid = ? and gesch = ? and conf_option = 'Bon_FussText';");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();

            ImageIcon logo = new ImageIcon();
            // Loaded from the classpath. getScaledInstance is given both width and height, so the
            // image is stretched to exactly 440 by 200 pixels whatever its original aspect ratio.
            logo = new ImageIcon(getClass().getResource("/Pictures/scherelogo.png"));
            java.awt.Image image = logo.getImage();
            java.awt.Image newimg = image.getScaledInstance(440, 200, java.awt.Image.SCALE_SMOOTH);
            ImageIcon thumbnail = new ImageIcon(newimg);

            // These calls run after the SQL that nulls the logo columns, so the new image is
            // stored last.
            CBasis.Speicher_Bonlogo_Kasse(thumbnail);
            CBasis.Speicher_Bonlogo_Bon(thumbnail);

        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Overwrites real customer and staff addresses with rows from temp_adrfake, matched by
     * salutation. Old people left over once the matching pool is used up are soft-deleted. Contact
     * data is then cleared, and the recipe customer is renamed last.
     */
    private void updatePersonen()
    {
        AsyncDialogUtil.setText("Bitte warten, Personen werden ersetzt...");
        try
        {
            // Two pools of replacement people, one for each salutation, each entry stored as
            // "vorname,nachname,strasse,plz,ort". Rows with any other salutation are not used.
            ArrayList herr = new ArrayList();
            ArrayList frau = new ArrayList();
            String selectPersonenNeuSql = "select\n"
                    + "	adr_kdnr ,\n"
                    + "	adr_anrede ,\n"
                    + "	adr_vorname ,\n"
                    + "	adr_nachname ,\n"
                    + "	adr_strasse ,\n"
                    + "	adr_plz ,\n"
                    + "	adr_ort \n"
                    + "from\n"
                    + "	temp_adrfake af";
            PreparedStatement psPersonenNeu = MySQLConnection.GetStatement(selectPersonenNeuSql);

            ResultSet rsPersonenNeu = psPersonenNeu.executeQuery();
            while (rsPersonenNeu.next())
            {
                if (rsPersonenNeu.getString("adr_anrede").equals(HERR))
                {
                    // The five fields are joined with commas and later split again on commas, so
                    // each position in the string must keep its meaning: 0 is vorname, 4 is ort.
                    herr.add(rsPersonenNeu.getString("adr_vorname") + "," + rsPersonenNeu.getString("adr_nachname") + "," + rsPersonenNeu.getString("adr_strasse") + "," + rsPersonenNeu.getString("adr_plz") + "," + rsPersonenNeu.getString("adr_ort"));
                }
                else if (rsPersonenNeu.getString("adr_anrede").equals(FRAU))
                {
                    frau.add(rsPersonenNeu.getString("adr_vorname") + "," + rsPersonenNeu.getString("adr_nachname") + "," + rsPersonenNeu.getString("adr_strasse") + "," + rsPersonenNeu.getString("adr_plz") + "," + rsPersonenNeu.getString("adr_ort"));
                }
            }
            MySQLConnection.CloseRecordset(rsPersonenNeu);

            // Selects addresses of kind 'k' or 'm' that are linked to a person with a positive
            // number, leaving out persons whose number appears as conf_wert under a config option
            // matching 'Sammelkunde_%'. Sorting by pers_art descending puts 'm' rows before 'k'
            // rows, so the 'm' people take from the replacement pools first.
            String selectPersonenAltSql = "select\n"
                    + "	pa.adr_satznr ,\n"
                    + "	pa.adr_anrede ,\n"
                    + "	pa.adr_vorname ,\n"
                    + "	pa.adr_nachname ,\n"
                    + "	pa.adr_straße ,\n"
                    + "	pa.adr_plz ,\n"
                    + "	pa.adr_ort ,\n"
                    + "	p.pers_satznr ,\n"
                    + "	p.pers_art\n"
                    + "from\n"
                    + "	personen_adressen pa\n"
                    + "join personen p on\n"
                    + "	pa.anwid = p.anwid\n"
                    + "	and pa.gesch = p.gesch\n"
                    + "	and pa.adr_persnr = p.pers_satznr\n"
                    + "where\n"
                    + "	pa.anwid = ?\n"
                    + "	and pa.gesch = ?\n"
                    + "	and pa.adr_art in ('k', 'm')\n"
                    + "	and pa.adr_persnr > 0\n"
                    + "	and pa.adr_persnr not in (\n"
                    + "	select\n"
                    + "		conf_wert\n"
                    + "	from\n"
                    + "		config c\n"
                    + "	where\n"
                    + "		conf_option like 'Sammelkunde_%')\n"
                    + "order by \n"
                    + "	p.pers_art desc;";

            PreparedStatement psPersonenAlt = MySQLConnection.GetStatement(selectPersonenAltSql);
            psPersonenAlt.setInt(1, CBasis.anwid);
            psPersonenAlt.setInt(2, CBasis.gesch);

            ResultSet rsPersonenAlt = psPersonenAlt.executeQuery();
            // h and f are the next unused index into the herr and frau pools. Each only grows, so
            // every replacement person is used at most once.
            int h = 0, f = 0;
            String[] data;
            String sql, execute = "", result = "";
            Connection con = MySQLConnection.getInstance();

            while (rsPersonenAlt.next())
            {
                int satznr = rsPersonenAlt.getInt("adr_satznr");
                int perssatznr = rsPersonenAlt.getInt("pers_satznr");
                String anrede = rsPersonenAlt.getString("adr_anrede");
                // Reset for each row. A non-null salutation that is neither HERR nor FRAU leaves
                // execute empty, and the row is neither updated nor deleted.
                execute = "";
                if (anrede != null)
                {
                    if (anrede.equals(HERR))
                    {
                        // Example: with 3 entries in herr and 5 old "Herr" rows, the first 3 rows
                        // take entries 0, 1 and 2, h reaches 3 and equals the size, and the last 2
                        // rows are deleted.
                        if (herr.size() != h)
                        {
                            execute = UPDATE;
                            result = (String) herr.get(h);
                            h++;
                        }
                        else
                        {
                            execute = DELETE;
                        }
                    }
                    else if (anrede.equals(FRAU))
                    {
                        if (frau.size() != f)
                        {
                            execute = UPDATE;
                            result = (String) frau.get(f);
                            f++;
                        }
                        else
                        {
                            execute = DELETE;
                        }
                    }
                }
                else
                {
                    execute = DELETE;
                }

                if (execute.equals(UPDATE))
                {
                    // Splitting gives the five values in the order the update statements bind
                    // them. A field that itself contained a comma would shift the later values.
                    data = result.split(",");
                    sql = "update\n"
                            + "	personen_adressen\n"
                            + "set\n"
                            + "	adr_vorname = ?,\n"
                            + "	adr_nachname = ?,\n"
                            + "	adr_straße = ?,\n"
                            + "	adr_hausnummer = '',\n"
                            + "	adr_plz = ?,\n"
                            + "	adr_ort = ?\n"
                            + "where\n"
                            + "	anwid = ?\n"
                            + "	and gesch = ?\n"
                            + "	and adr_satznr = ?;";
                    // Rewrites the address row by its adr_satznr, then all history rows of the
                    // same person by pers_satznr, so both tables show the replacement name and
                    // address.
                    updatePersonenSaetze(data, sql, satznr);

                    sql = "update\n"
                            + "	personen_historie\n"
                            + "set\n"
                            + "	persh_vorname = ?,\n"
                            + "	persh_nachname = ?,\n"
                            + "	persh_straße = ?,\n"
                            + "	persh_hausnummer = '',\n"
                            + "	persh_plz = ?,\n"
                            + "	persh_ort = ?\n"
                            + "where\n"
                            + "	anwid = ?\n"
                            + "	and gesch = ?\n"
                            + "	and persh_perssatznr = ?;";
                    updatePersonenSaetze(data, sql, perssatznr);
                }
                else if (execute.equals(DELETE))
                {
                    // Soft-deletes the person by setting pers_delete and stamping pers_deletedate;
                    // the row stays in the table.
                    PreparedStatement ps = con.prepareStatement("update personen set pers_delete = true, pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?;");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, perssatznr);
                    ps.execute();
                    ps.close();

                    String selectPersonenHistorieSql = "select persh_anrede from personen_historie ph where anwid = ? and gesch = ? and persh_perssatznr = ?;";
                    PreparedStatement psPersonenHistorie = MySQLConnection.GetStatement(selectPersonenHistorieSql);
                    psPersonenHistorie.setInt(1, CBasis.anwid);
                    psPersonenHistorie.setInt(2, CBasis.gesch);
                    psPersonenHistorie.setInt(3, perssatznr);

                    // If a history row exists, its salutation replaces the address salutation when
                    // choosing the placeholder name. If no row is found, anrede keeps the address
                    // value, which may be null.
                    ResultSet rsPersonenHistorie = psPersonenHistorie.executeQuery();
                    if (rsPersonenHistorie.next())
                    {
                        anrede = rsPersonenHistorie.getString("persh_anrede");
                    }

                    data = new String[5];
                    // A null salutation skips the history rewrite. Otherwise FRAU gets "Erika" and
                    // every other value gets "Max", with fixed placeholder surname and address.
                    if (anrede != null)
                    {
                        if (anrede.equals(FRAU))
                        {
                            data[0] = "Erika";
                        }
                        else
                        {
                            data[0] = "Max";
                        }

                        data[1] = "Mustermann";
                        data[2] = "Musterstraße";
                        data[3] = "12345";
                        data[4] = "Musterstadt";

                        sql = "update\n"
                        + "	personen_historie\n"
                        + "set\n"
                        + "	persh_vorname = ?,\n"
                        + "	persh_nachname = ?,\n"
                        + "	persh_straße = ?,\n"
                        + "	persh_hausnummer = '',\n"
                        + "	persh_plz = ?,\n"
                        + "	persh_ort = ?\n"
                        + "where\n"
                        + "	anwid = ?\n"
                        + "	and gesch = ?\n"
                        + "	and persh_perssatznr = ?;";
                        updatePersonenSaetze(data, sql, perssatznr);
                    }
                }

            }

            // Clears phone, fax, e-mail, homepage and mobile entries for all contact rows of kind
            // 'k' or 'm' at once, whether the person was updated, deleted or skipped above.
            PreparedStatement ps = con.prepareStatement("update personen_kontaktdaten set kont_telefon1 = '', kont_telefon2 = '', kont_email = '', kont_fax = '', kont_homepage = '', kont_mobil = '' where anwid = ? and gesch = ? and kont_art in ('k','m');");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();

            MySQLConnection.CloseRecordset(rsPersonenAlt);

        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        /*
        * Update rezepturkunde
         */
        setRezepturKunde();
    }

    /**
     * Drops and rebuilds temp_adrfake, then fills it from /pelbeNia/adressen.csv. When config
     * PERSIST_TEMPTABLES equals "true" (case-insensitive) the table is a normal table; otherwise
     * it is TEMPORARY. In MySQL a TEMPORARY table is visible only in the session that created it,
     * so updatePersonen must read it through that same session.
     */
    private void createFakeTable() throws Exception
    {
        AsyncDialogUtil.setText("Bitte warten, Fake Tabelle wird erstellt...");
        Connection con = MySQLConnection.GetConnection();

        PreparedStatement ps;
        boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
        String temp = (persist ? "" : "TEMPORARY");
        // "drop table if exists" makes a rerun start from an empty table instead of failing on the
        // existing one.
        ps = con.prepareStatement("drop " + temp + " table if exists temp_adrfake;");
        ps.execute();
        ps.close();

        ps = con.prepareStatement("create " + temp + " table temp_adrfake \n"
                + "(adr_kdnr int(11) AUTO_INCREMENT, \n"
                + "adr_anrede VARCHAR(50),\n"
                + "adr_vorname VARCHAR(50),\n"
                + "adr_nachname VARCHAR(50),\n"
                + "adr_strasse VARCHAR(50),\n"
                + "adr_plz VARCHAR(10),\n"
                + "adr_ort VARCHAR(50),\n"
                + "PRIMARY KEY (adr_kdnr));");

        ps.execute();
        ps.close();

        InputStream is = getClass().getResourceAsStream("/pelbeNia/adressen.csv");
        // Read as UTF-8 so umlauts in names reach the database unchanged.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

        String line;
        String anrede, nachname, vorname, strasse, plz, ort;
        String COMMA_DELIMITER = ";";
        boolean firstLine = true;
        // The first line is skipped as a header. Every later line must have at least six fields
        // split on ";". A shorter line throws an ArrayIndexOutOfBoundsException, which leaves this
        // method and makes init show its error dialog.
        while ((line = br.readLine()) != null)
        {
            if (!firstLine)
            {
                String[] values = line.split(COMMA_DELIMITER);

                // The file lists nachname before vorname, while the INSERT below binds vorname
                // before nachname. The values are mapped by name, so both orders stay consistent.
                anrede = values[0];
                nachname = values[1];
                vorname = values[2];
                strasse = values[3];
                plz = values[4];
                ort = values[5];

                ps = con.prepareStatement("INSERT INTO temp_adrfake (adr_anrede, adr_vorname, adr_nachname, adr_strasse, adr_plz, adr_ort)\n"
                        + "VALUES (?,?,?,?,?,?); ");
                ps.setString(1, anrede);
                ps.setString(2, vorname);
                ps.setString(3, nachname);
                ps.setString(4, strasse);
                ps.setString(5, plz);
                ps.setString(6, ort);
                ps.execute();
                ps.close();
            }
            else
            {
                firstLine = false;
            }
        }
        br.close();
    }

    /**
     * Runs one update statement whose placeholders must be, in order, five strings (vorname,
     * nachname, strasse, plz, ort), then anwid, gesch and the record number. data needs at least
     * five entries. An SQLException is logged here, so one failed row does not stop the caller's
     * loop.
     */
    private void updatePersonenSaetze(String[] data, String sql, int satznr)
    {
        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, data[0]);
            ps.setString(2, data[1]);
            ps.setString(3, data[2]);
            ps.setString(4, data[3]);
            ps.setString(5, data[4]);
            ps.setInt(6, CBasis.anwid);
            ps.setInt(7, CBasis.gesch);
            ps.setInt(8, satznr);
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds the customer on the newest non-cancelled document (by bk_belegdatum) that has a
     * position with bp_info > 0 and whose person is not soft-deleted, and renames that customer's
     * address to "Rezeptur Kunde".
     */
    private void setRezepturKunde()
    {
        try
        {
            String selectRezKunde = "select\n"
                    + "	pa.adr_satznr\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join informationen_inhalt ii on\n"
                    + "	bp.anwid = ii.anwid\n"
                    + "	and bp.gesch = ii.gesch\n"
                    + "	and bp.bp_info = ii.infi_inf_satznr\n"
                    + "join personen_historie ph on\n"
                    + "	bk.anwid = ph.anwid\n"
                    + "	and bk.gesch = ph.gesch\n"
                    + "	and bk.bk_h_kunde = ph.persh_satznr\n"
                    + "join personen_adressen pa on\n"
                    + "	ph.anwid = pa.anwid\n"
                    + "	and ph.gesch = pa.gesch\n"
                    + "	and ph.persh_perssatznr = pa.adr_persnr\n"
                    + "join personen p on\n"
                    + "	pa.anwid = p.anwid\n"
                    + "	and pa.gesch = p.gesch\n"
                    + "	and pa.adr_persnr = p.pers_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and bk.bk_storniert = false\n"
                    + "	and bp.bp_info > 0\n"
                    + "	and p.pers_delete = false\n"
                    + "order by\n"
                    + "	bk.bk_belegdatum desc\n"
                    + "limit 1;";

            PreparedStatement psRezKunde = MySQLConnection.GetStatement(selectRezKunde);
            psRezKunde.setInt(1, CBasis.anwid);
            psRezKunde.setInt(2, CBasis.gesch);
            ResultSet rsPRezKunde = psRezKunde.executeQuery();
            // When no document matches, satznr stays 0 and the update below targets adr_satznr =
            // 0.
            int satznr = 0;
            // Because of "limit 1", at most one row comes back, so only a single address is
            // renamed.
            if (rsPRezKunde.next())
            {
                satznr = rsPRezKunde.getInt("adr_satznr");
            }
            MySQLConnection.CloseRecordset(rsPRezKunde);

            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("update personen_adressen set adr_vorname = 'Rezeptur', adr_nachname = 'Kunde' where anwid = ? and gesch = ? and adr_satznr = ?;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Deletes all thumbnails and all person photos for the current anwid and gesch, thumbnails
     * first.
     */
    private void deletePersonenFotos()
    {
        AsyncDialogUtil.setText("Bitte warten, Lösche Personen Fotos...");
        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from thumbnails where anwid = ? and gesch = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();

            ps = con.prepareStatement("Delete from personen_fotos where anwid = ? and gesch = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Assigns bundled pictures in three passes: female 'm' people, male 'm' people, then up to 10
     * 'k' customers. Each pass cycles image numbers 0 to 4, so a picture repeats after five
     * people.
     */
    private void addPictures()
    {
        /**
         * Für die Personalen
         */
        try
        {
            // 'm' people whose address salutation is 'Frau', excluding pers_satznr -1 and
            // soft-deleted persons. Because LIKE has no wildcard here, it matches only that exact
            // text, as the database's collation compares it.
            String sql = "select\n"
                    + "	*\n"
                    + "from\n"
                    + "	personen p\n"
                    + "join personen_adressen pa on\n"
                    + "	p.anwid = pa.anwid\n"
                    + "	and p.gesch = pa.gesch\n"
                    + "	and p.pers_satznr = pa.adr_persnr\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_art = 'm'\n"
                    + "and p.pers_satznr <> -1\n"
                    + "	and pa.adr_anrede like 'Frau'"
                    + "	and p.pers_delete = false;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            int perssatznr, countFrau = 0, countHerr;

            while (rs.next())
            {
                perssatznr = rs.getInt("pers_satznr");
                savePic(perssatznr, "girl", countFrau);
                countFrau++;
                // The counter is incremented and then reset once it passes 4. Example: the 5th
                // woman gets girl4, the 6th gets girl0.
                if (countFrau > 4)
                {
                    countFrau = 0;
                }
            }

            // Same query as the first pass but for salutation 'Herr'; its own counter starts again
            // at 0.
            sql = "select\n"
                    + "	*\n"
                    + "from\n"
                    + "	personen p\n"
                    + "join personen_adressen pa on\n"
                    + "	p.anwid = pa.anwid\n"
                    + "	and p.gesch = pa.gesch\n"
                    + "	and p.pers_satznr = pa.adr_persnr\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_art = 'm'\n"
                    + "and p.pers_satznr <> -1\n"
                    + "	and pa.adr_anrede like 'Herr'"
                    + "	and p.pers_delete = false;";

            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            rs = ps.executeQuery();

            countHerr = 0;

            while (rs.next())
            {
                perssatznr = rs.getInt("pers_satznr");
                savePic(perssatznr, "boy", countHerr);
                countHerr++;
                if (countHerr > 4)
                {
                    countHerr = 0;
                }
            }

            /* *
            * für Kunden
             */
            sql = "select\n"
                    + "	p.pers_satznr ,\n"
                    + "	pa.adr_anrede ,\n"
                    + "	p.pers_nr \n"
                    + "from\n"
                    + "	personen p\n"
                    + "join personen_adressen pa on\n"
                    + "	p.anwid = pa.anwid\n"
                    + "	and p.gesch = pa.gesch\n"
                    + "	and p.pers_satznr = pa.adr_persnr\n"
                    + "	and pa.adr_art = 'k'\n"
                    + "	and pa.adr_haupt = true\n"
                    + "join personen_kontaktdaten pk on\n"
                    + "	p.anwid = pk.anwid\n"
                    + "	and p.gesch = pk.gesch\n"
                    + "	and p.pers_satznr = pk.kont_persnr\n"
                    + "	and pk.kont_art = 'k'\n"
                    + "left join thumbnails tn on\n"
                    + "	p.anwid = tn.anwid\n"
                    + "	and p.gesch = tn.gesch\n"
                    + "	and p.pers_thumbnail = tn.thumb_id\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_art = 'k'\n"
                    + "	and p.pers_delete = false\n"
                    + "	and (pa.adr_anrede != '' or pa.adr_anrede != null)\n"
                    + "order by\n"
                    + "	concat(adr_nachname, adr_vorname)\n"
                    + "limit 10;";

            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            rs = ps.executeQuery();
            String adress, gender;
            int no;
            boolean skip;
            // Both counters restart at 0 for the customer pass, independent of the two staff
            // passes above.
            countFrau = 0;
            countHerr = 0;
            while (rs.next())
            {
                perssatznr = rs.getInt("pers_satznr");
                adress = rs.getString("adr_anrede");
                gender = null;
                no = 0;
                skip = false;
                if (adress.equals(HERR))
                {
                    gender = "boy";
                    no = countHerr;
                    countHerr++;
                }
                else if (adress.equals(FRAU))
                {
                    gender = "girl";
                    no = countFrau;
                    countFrau++;
                }
                else
                {
                    // Any salutation other than HERR or FRAU gets no picture, and neither counter
                    // moves.
                    skip = true;
                }

                if (!skip)
                {
                    savePic(perssatznr, gender, no);
                }

                // Both counters are checked after every row, so each wraps back to 0 as soon as it
                // reaches 5.
                if (countHerr > 4)
                {
                    countHerr = 0;
                }
                if (countFrau > 4)
                {
                    countFrau = 0;
                }
            }

            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the resource name from gender and number, e.g. ("girl", 3) gives /Pictures/girl3.png.
     * It stores the full image together with an 80 by 80 thumbnail for the person via
     * CBasis.Speicher_Foto. The callers pass "boy" or "girl" and numbers from 0 to 4.
     */
    private void savePic(int perssatznr, String gender, int no)
    {
        ImageIcon ico = null;
        java.awt.Image image = null;
        java.awt.Image newimg = null;
        ImageIcon thumbnail;
        String name;

        name = gender + no;

        ico = new ImageIcon(getClass().getResource("/Pictures/" + name + ".png"));
        image = ico.getImage();
        // Width and height are both fixed, so the thumbnail is always exactly 80 by 80 whatever
        // the image's aspect ratio.
        newimg = image.getScaledInstance(80, 80, java.awt.Image.SCALE_SMOOTH);

        thumbnail = new ImageIcon(newimg);

        CBasis.Speicher_Foto(perssatznr, ico, thumbnail);
    }

    /**
     * Removes all TSE data for the current anwid and gesch: config rows whose option begins with
     * "TSE_", then all rows of tse_sigaktionen and tse_signaturdaten.
     */
    private void deleteTSEData()
    {
        try
        {
            // left(conf_option, 4) = 'TSE_' matches the literal four-character prefix, so only
            // options starting with exactly "TSE_" are deleted.
            String sql = "delete from config where anwid=? and gesch=? and left(conf_option, 4) = 'TSE_'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.executeUpdate();
            ps.close();
            
            sql = "delete from tse_sigaktionen where anwid=? and gesch=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.executeUpdate();
            ps.close();
            
            sql = "delete from tse_signaturdaten where anwid=? and gesch=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.executeUpdate();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // The form is a header holding a title and a close button above a center panel holding
        // four labels that list the changes and the start button, all inside mainframe.
        mainframe = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_oben = new javax.swing.JLabel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        panel_mitte = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        button_vorfuehrsystem = new pelbeNia.Steuerelemente.csHoverButton();

        // Closing the window only disposes this dialog; nothing is written to the database.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        mainframe.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainframe.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setName("Dunkel"); // NOI18N

        label_oben.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        label_oben.setText("Vorführsystem");

        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                // The close button only disposes the dialog, without running any conversion step.
                button_endeMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panel_headerLayout = new javax.swing.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        // The title is fixed at 362 pixels wide, and the stretchable gap (at least 192) pushes the
        // close button to the right edge.
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben, javax.swing.GroupLayout.PREFERRED_SIZE, 362, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 192, Short.MAX_VALUE)
                .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(15, 15, 15))
            .addComponent(button_ende, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        mainframe.add(panel_header, java.awt.BorderLayout.NORTH);

        panel_mitte.setName("Dunkel"); // NOI18N

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Es werden folgende Änderung vorgenommen:");

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("- Personen werden durch \"Fake\" Personen ersetzt");

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("- Firmenstamm wird überschrieben");

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("- Ein Kunde mit Rezepturen heißt \"Rezeptur Kunde\"");

        jPanel1.setName("Dunkel"); // NOI18N

        button_vorfuehrsystem.setBeschriftung("Umstellung beginnen");
        button_vorfuehrsystem.setCenterLabel(true);
        button_vorfuehrsystem.setStyle(2);
        button_vorfuehrsystem.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                // The start button begins the conversion directly, with no confirmation beyond the
                // labels shown in this dialog.
                button_vorfuehrsystemMouseClicked(evt);
            }
        });
        jPanel1.add(button_vorfuehrsystem);

        javax.swing.GroupLayout panel_mitteLayout = new javax.swing.GroupLayout(panel_mitte);
        panel_mitte.setLayout(panel_mitteLayout);
        panel_mitteLayout.setHorizontalGroup(
            panel_mitteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_mitteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_mitteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_mitteLayout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(16, 16, 16))
                    .addGroup(panel_mitteLayout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(panel_mitteLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_mitteLayout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // A 38-pixel top gap, the four labels stacked, then a stretchable gap of at least 86
        // pixels before the button panel and 89 pixels below it.
        panel_mitteLayout.setVerticalGroup(
            panel_mitteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_mitteLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(89, 89, 89))
        );

        mainframe.add(panel_mitte, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainframe, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void button_endeMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_endeMouseClicked
    {//GEN-HEADEREND:event_button_endeMouseClicked

        // Closes only this dialog; the owner stays open, unlike after a successful conversion in
        // init.
        dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    private void button_vorfuehrsystemMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_vorfuehrsystemMouseClicked
    {//GEN-HEADEREND:event_button_vorfuehrsystemMouseClicked

        // Hands the work to the async helper instead of running init on the click's event thread.
        startAsync();
    }//GEN-LAST:event_button_vorfuehrsystemMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private pelbeNia.Steuerelemente.csHoverButton button_vorfuehrsystem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel label_oben;
    /**
     * Root panel of the form, also passed to the theme routine in the constructor.
     */
    private javax.swing.JPanel mainframe;
    private javax.swing.JPanel panel_header;
    private javax.swing.JPanel panel_mitte;
    // End of variables declaration//GEN-END:variables
}
