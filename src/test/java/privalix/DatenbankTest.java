/*
 * Points the program's static configuration at a test database once per class, then before each
 * test deletes the firm's rows so every test starts from empty tables with their numbering reset.
 * The helpers below build master data (VAT rates, accounts, services, staff, customers, suppliers,
 * articles), partly with direct SQL and partly through the program's own create routines. They
 * then compose a sale: erfassen writes a receipt with its positions, barBezahlen records a cash
 * payment, and verkaufen does both and books the receipt. Report helpers compile and fill
 * JasperReports templates and flatten them to text, and component helpers search Swing containers
 * at any depth. The data helpers scope their rows by CBasis.anwid and CBasis.gesch, so they rely
 * on programmEinrichten having set both.
 */
package privalix;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Shared set-up of the tests: the program's static state pointed at the test database (system
 * properties DB_HOST, DB_PORT, DB_NAME, DB_USER, DB_PASS, ANWID, GESCH), the licence read and the
 * German locale set as at start, an empty data set of the firm before each test, and the master
 * data a sale needs, written as the program's panels store it.
 */
public abstract class DatenbankTest {

    /** Rows of the firm that the schema script seeds and no test writes. */
    private static final List<String> STAMMTABELLEN = List.of("db_version", "firmenstamm", "zahlarten_art", "konto_art",
            "zaehlprotokoll_waehrung");

    /**
     * Runs once per test class, before any firmaLeeren, so the connection, firm and configuration
     * below are in place when the first table is emptied. Each default applies only when the
     * matching system property is absent.
     */
    @BeforeClass
    public static void programmEinrichten() throws Exception {
        MySQLConnection.DB_HOST = System.getProperty("DB_HOST", "127.0.0.1");
        MySQLConnection.DB_PORT = System.getProperty("DB_PORT", "3306");
        MySQLConnection.DB_NAME = System.getProperty("DB_NAME", "daten_test");
        MySQLConnection.DB_USER = System.getProperty("DB_USER", "privalix");
        MySQLConnection.DB_PASS = System.getProperty("DB_PASS", "privalix");
        CBasis.anwid = Integer.getInteger("ANWID", 1);
        CBasis.gesch = Integer.getInteger("GESCH", 1);
        CBasis.showTSEError = false;
        Locale.setDefault(Locale.GERMAN);
        // The temporary properties file is created once per JVM: later test classes find
        // propertyPath already set and keep the same file and the configuration read from it.
        // deleteOnExit removes the file when the JVM ends.
        if (CConfig.propertyPath == null) {
            File datei = File.createTempFile("privalix", ".properties");
            datei.deleteOnExit();
            CConfig.propertyPath = datei.getPath();
            CConfig.init();
        }
        LicensePermissions.initLicensePermissions();
    }

    /** Empties every table of the firm; numbering starts again at 1, as on a new install. */
    @Before
    public void firmaLeeren() throws SQLException {
        // Collects every table of the current schema that has an anwid column, which marks a table
        // holding rows per firm.
        List<String> tabellen = new ArrayList<>();
        try (ResultSet rs = MySQLConnection.getInstance().createStatement().executeQuery(
                "select table_name from information_schema.columns where table_schema = database() and column_name = 'anwid'")) {
            while (rs.next()) {
                // Lower-cased so that removeAll below matches the lower-case names in
                // STAMMTABELLEN, whatever case the server reports.
                tabellen.add(rs.getString(1).toLowerCase());
            }
        }
        // The seeded rows of these tables are kept: nothing in these tests writes them back once
        // they are deleted.
        tabellen.removeAll(STAMMTABELLEN);
        for (String tabelle : tabellen) {
            // The counter is reset only when rows were actually deleted, since sql returns the
            // affected row count for a delete. With MySQL, if rows of another firm remain in the
            // table, the counter is raised to one above their highest key instead of 1.
            if (sql("delete from " + tabelle + " where anwid = ? and gesch = ?", CBasis.anwid, CBasis.gesch) > 0) {
                MySQLConnection.getInstance().createStatement().execute("alter table " + tabelle + " auto_increment = 1");
            }
        }
        // Static and set to 1 by the export tests, so it is put back to 0 here before the next
        // test.
        CBasis.TSE_MODUS = 0;
    }

    /**
     * Runs one statement with positional parameters bound in order. For a statement starting with
     * lower-case "insert" that produced a key it returns that key, for example the new record
     * number of an mwst row; otherwise it returns the affected row count, such as the rows removed
     * by a delete or 0 for a rename. An insert ... select that adds several rows returns the first
     * generated key.
     */
    protected static int sql(String sql, Object... werte) throws SQLException {
        try (PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < werte.length; i++) {
                ps.setObject(i + 1, werte[i]);
            }
            int anzahl = ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return sql.startsWith("insert") && keys.next() ? keys.getInt(1) : anzahl;
        }
    }

    /**
     * Returns the first column of the first row as a string, or null for an empty result. Numbers
     * come back in the database's own notation, such as "45.50" or "29.0", and the tests compare
     * against those strings.
     */
    protected static String wert(String sql, Object... werte) throws SQLException {
        try (PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql)) {
            for (int i = 0; i < werte.length; i++) {
                ps.setObject(i + 1, werte[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * The description is built from the double, so a rate of 19 is stored as "19.0 %". Returns the
     * record number of the new rate.
     */
    protected static int mwst(double steuersatz, boolean standard) throws SQLException {
        return sql("insert into mwst (anwid, gesch, mwst_bezeichnung, mwst_steuersatz, mwst_standard) values (?,?,?,?,?)",
                CBasis.anwid, CBasis.gesch, steuersatz + " %", steuersatz, standard);
    }

    /**
     * The account is created active and of kind 'Umsatz'; the tests pass kind 1 for revenue
     * accounts and 3 for the accounts that payments or credits go to.
     */
    protected static int konto(int nr, String bezeichnung, int art) throws SQLException {
        return sql("insert into konto (anwid, gesch, kto_nr, kto_bezeichnung, kto_art, kto_aktiv, kto_gvtyp) values (?,?,?,?,?,1,'Umsatz')",
                CBasis.anwid, CBasis.gesch, nr, bezeichnung, art);
    }

    /** The cash payment, record 1 as CBasis.getBarzahlungsZahlart expects, on a payment account. */
    protected static void barzahlung() throws SQLException {
        int kasse = konto(1000, "Kasse", 3);
        // Record number 1 is written explicitly rather than generated, and its account is the one
        // barBezahlen reads back.
        sql("insert into zahlarten (anwid, gesch, za_satznr, za_aktiv, za_art, za_background, za_bezeichnung, za_eccash, za_foreground, za_icon, za_konto)"
                + " values (?,?,1,1,1,0,'Bar',0,0,0,?)", CBasis.anwid, CBasis.gesch, kasse);
    }

    /**
     * Each call writes a new group and subgroup, both numbered 1, so two services create two
     * groups with the same number. The service is of kind 'E', priced as given and booked to the
     * given account and VAT record; the returned value is its record number.
     */
    protected static int dienstleistung(String bezeichnung, double preis, int konto, int mwst) throws SQLException {
        int dlg = sql("insert into dienstleistungen_gruppen (anwid, gesch, dlg_nr, dlg_bezeichnung, dlg_damen, dlg_herren, dlg_icon, dlg_kz, dlg_background, dlg_foreground)"
                + " values (?,?,1,'Schnitt',1,0,0,'S',0,0)", CBasis.anwid, CBasis.gesch);
        int dlu = sql("insert into dienstleistungen_untergruppen (anwid, gesch, dlu_nr, dlu_grp, dlu_bezeichnung, dlu_kz, dlu_konto, dlu_icon)"
                + " values (?,?,1,?,'Damen','D',?,0)", CBasis.anwid, CBasis.gesch, dlg, konto);
        return sql("insert into dienstleistungen (anwid, gesch, dl_nr, dl_bezeichnung, dl_gruppe, dl_untergruppe, dl_art, dl_preis, dl_minuten, dl_konto, dl_anzahl, dl_icon, dl_steuersatz, dl_provisionsgruppe, dl_preiskorrektur)"
                + " values (?,?,'1',?,?,?,'E',?,30,?,0,0,?,0,'')", CBasis.anwid, CBasis.gesch, bezeichnung, dlg, dlu, preis, konto, mwst);
    }

    /** Names the main address, as the address panel stores it. */
    private static void benennen(int persSatzNr, String vorname, String nachname) throws SQLException {
        // Updates the address row that the program's create routine wrote for the person; if no
        // such row exists the update changes nothing and raises no error.
        sql("update personen_adressen set adr_anrede = 'Frau', adr_vorname = ?, adr_nachname = ?, adr_straße = 'Hauptstr.', adr_hausnummer = '1',"
                + " adr_plz = '12345', adr_ort = 'Musterstadt' where anwid = ? and gesch = ? and adr_persnr = ?",
                vorname, nachname, CBasis.anwid, CBasis.gesch, persSatzNr);
    }

    protected static int mitarbeiter(String vorname, String nachname) throws SQLException {
        // The create routine returns the new record number as a string.
        int satzNr = Integer.parseInt(mitarbeiter_data.Erstelle_neuen_Mitarbeiter());
        benennen(satzNr, vorname, nachname);
        return satzNr;
    }

    /** A supplier, named as the company address panel stores it: the company name in adr_anrede. */
    protected static int lieferant(String firma) throws SQLException {
        int satzNr = Integer.parseInt(personen_data.Erstelle_neuen_Lieferanten());
        // Every address field except adr_anrede is blanked, so the company name is the only text
        // on the address.
        sql("update personen_adressen set adr_anrede = ?, adr_vorname = '', adr_nachname = '', adr_straße = '', adr_hausnummer = '',"
                + " adr_plz = '', adr_ort = '' where anwid = ? and gesch = ? and adr_persnr = ?",
                firma, CBasis.anwid, CBasis.gesch, satzNr);
        return satzNr;
    }

    protected static int warengruppe(String bezeichnung, int konto) throws SQLException {
        // Each call inserts a new article group kind numbered 1, and the program then creates the
        // group with number 1 under it.
        int art = sql("insert into artikel_warengruppen_art (anwid, gesch, wart_nr, wart_bezeichnung) values (?,?,1,'Verkauf')",
                CBasis.anwid, CBasis.gesch);
        return artikel_data.CreateWarengruppe(1, bezeichnung, konto, art);
    }

    /** A new article, filled in as the article panel saves it. */
    protected static int artikel(String nr, String bezeichnung, int lieferant, int warengruppe, int mwst) throws SQLException {
        int satzNr = Integer.parseInt(artikel_data.Erstelle_neuen_Artikel());
        // Fixed article data: purchase price 4.00, sale price 9.90, method 0 and no accounts of
        // its own; tests that need a method set art_methode afterwards.
        sql("update artikel set art_nr = ?, art_barcode = '', art_bezeichnung = ?, art_inhalt = '250 ml', art_vpe = '1', art_gebinde = '',"
                + " art_lieferant = ?, art_warengruppe = ?, art_methode = 0, art_ekp = 4.00, art_vkp = 9.90, art_ktoeingang = 0,"
                + " art_ktoausgang = 0, art_steuersatz = ?, art_provisionsgruppe = 0, art_sammel = 0, art_favorit = 0"
                + " where anwid = ? and gesch = ? and art_satznr = ?",
                nr, bezeichnung, lieferant, warengruppe, mwst, CBasis.anwid, CBasis.gesch, satzNr);
        return satzNr;
    }

    protected static int kunde(String vorname, String nachname) throws SQLException {
        int satzNr = Integer.parseInt(kunden_data.Erstelle_neuen_Kunden());
        benennen(satzNr, vorname, nachname);
        return satzNr;
    }

    /**
     * Captures a sale at the till, as kassenerfassungBB runs it: a new receipt and one position per
     * service, filled as the service button fills it.
     */
    protected static KassenConnection erfassen(int kunde, int mitarbeiter, int... dienstleistungen) throws Exception {
        KassenConnection conn = new KassenConnection();
        conn.Kundendaten.init(kunde);
        conn.Hauptbediener.init(mitarbeiter);
        // The number drawn here is the receipt's working number; KasseTest expects it to be below
        // zero until the receipt is booked.
        conn.setBelegNr(CKassenUtil.getFreieBelegNr(true, "Kassenerfassung"));
        for (int dl : dienstleistungen) {
            // The service must exist: rs.next() is called once and its result is not checked
            // before the getters read the row.
            try (ResultSet rs = SQLUtilKasse.selectNeueDLPosition(String.valueOf(dl))) {
                rs.next();
                // One Position object serves the whole receipt, so its fields from the previous
                // service are cleared before the next is filled.
                conn.Position.resetPosition();
                conn.Position.setBelegNr(conn.getBelegNr());
                conn.Position.setPosArt("DL");
                conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                conn.Position.setDl(dl);
                conn.Position.setDlg(rs.getInt("dl_gruppe"));
                conn.Position.setDlu(rs.getInt("dl_untergruppe"));
                conn.Position.setPaketArt("E");
                conn.Position.setAnzahl(1);
                conn.Position.setPreis(rs.getDouble("dl_preis"));
                // The serving staff member is the one passed in; the second staff field, the
                // package number, supplier, goods group and article stay 0 for a plain service.
                conn.Position.setAma(mitarbeiter);
                conn.Position.setLma(0);
                conn.Position.setKonto(rs.getInt("dl_konto"));
                conn.Position.setMwst(rs.getInt("dl_steuersatz"));
                conn.Position.setPaketNr(0);
                conn.Position.setLieferant(0);
                conn.Position.setWgr(0);
                conn.Position.setArtikel(0);
                conn.Position.savePosition();
            }
        }
        // The receipt is saved once, after all of its positions have been saved.
        conn.Speicher_Beleg();
        return conn;
    }

    /** Pays the receipt in cash, as the payment panel saves it. */
    protected static void barBezahlen(KassenConnection conn, double betrag) throws Exception {
        // Starts checkout and locks the receipt before the payment row is written.
        CKassenUtil.BelegKassierStart(conn.getBelegNr());
        CKassenUtil.Sperre_Beleg(conn.getBelegNr(), true);
        conn.ZA_Position.setZa_belegnr(conn.getBelegNr());
        conn.ZA_Position.setZa_satznr(CBasis.getBarzahlungsZahlart());
        // The account is read from payment record 1, so barzahlung must have run; otherwise wert
        // returns null and Integer.parseInt throws a NumberFormatException.
        conn.ZA_Position.setZa_konto(Integer.parseInt(wert("select za_konto from zahlarten where anwid = ? and gesch = ? and za_satznr = 1",
                CBasis.anwid, CBasis.gesch)));
        // The amount may exceed the total: paying 50.00 for 45.50 leaves 4.50 to be refunded.
        conn.ZA_Position.setZa_betrag(betrag);
        conn.ZA_Position.save_Zahlung();
        // The stored paid amount is the receipt total, not betrag; with 50.00 paid on 45.50 it is
        // set to 45.50.
        CKassenUtil.Speicher_Zahlbetrag(conn.getBelegNr(), CKassenUtil.calcBelegSumme(conn.getBelegNr()));
    }

    /**
     * A whole sale: captured, paid in cash for its total and checked out.
     *
     * @return the number of the booked receipt
     */
    protected static int verkaufen(int kunde, int mitarbeiter, int... dienstleistungen) throws Exception {
        KassenConnection conn = erfassen(kunde, mitarbeiter, dienstleistungen);
        // Pays exactly the total, so Beleg_Abkassieren is called with 0 as the refund.
        barBezahlen(conn, CKassenUtil.calcBelegSumme(conn.getBelegNr()));
        // A false result means the receipt was not booked; it is turned into a failure rather than
        // returning an unbooked number.
        if (!conn.Beleg_Abkassieren(0)) {
            throw new AssertionError("Kassieren abgelehnt");
        }
        return conn.getBelegNr();
    }

    /**
     * Fills the report src/main/resources/reports/NAME.jrxml with the parameters its caller hands
     * in and the program's database connection, as the callers fill the compiled report.
     *
     * @return the printed text, as {@link #text}
     */
    protected static String drucktext(String bericht, Map<String, Object> parameter) throws Exception {
        // The template is compiled from source on each call, and the report runs its queries over
        // the program's open connection.
        return text(JasperFillManager.fillReport(
                JasperCompileManager.compileReport("src/main/resources/reports/" + bericht + ".jrxml"), parameter,
                MySQLConnection.getInstance()));
    }

    /** Compiles the report NAME into the folder the program loads reports from, as scripts/start.sh does. */
    protected static void berichtBereitstellen(String bericht) throws Exception {
        // Creates the report folder first, so the compile can write the .jasper file into it.
        new File(CConfig.getReportPfad()).mkdirs();
        JasperCompileManager.compileReportToFile("src/main/resources/reports/" + bericht + ".jrxml",
                CConfig.getReportPfad() + bericht + ".jasper");
    }

    /** @return the text of a filled report, one line per text element */
    protected static String text(JasperPrint druck) {
        StringBuilder text = new StringBuilder();
        // Pages are walked in order and only text elements are kept, each followed by a newline,
        // so tests can match runs such as "Farbe\nKupfer 7/4\n" in element order.
        for (JRPrintPage seite : druck.getPages()) {
            for (JRPrintElement element : seite.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /** The components inside a panel, at any depth, and the first of a type (and name, if given). */
    protected static Stream<Component> komponenten(Container behaelter) {
        // Depth first: each component comes before its own children, and every container is
        // searched down to its leaves.
        return Arrays.stream(behaelter.getComponents())
                .flatMap(c -> Stream.concat(Stream.of(c), c instanceof Container ? komponenten((Container) c) : Stream.empty()));
    }

    protected static <T extends Component> T komponente(Container behaelter, Class<T> typ, String name) {
        // The first match in that order is returned, and a null name matches any name.
        // Optional.get throws NoSuchElementException when nothing matches.
        return typ.cast(komponenten(behaelter).filter(c -> typ.isInstance(c) && (name == null || name.equals(c.getName()))).findFirst().get());
    }
}
