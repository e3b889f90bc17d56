/*
 * Static helpers for a TSE CSV export. Most of them query MySQL tables filtered by the current
 * CBasis.anwid and CBasis.gesch to classify tax rates, receipts, customers and
 * business-transaction types. One writes the newest stored tse_export blob to a file, and two
 * parse a semicolon-separated data string without touching the database. Every query binds
 * CBasis.anwid and CBasis.gesch as its first two parameters, so these must be set before any
 * database helper is called. getISOLand reads the country from the business configuration instead.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.CConfig;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

public class TSEExportUtil {

    /**
     * Whitelist used by getBonTyp(String): any first field not contained here is reported as
     * "Beleg".
     */
    private static final ArrayList<String> bonTypes = new ArrayList<String>(Arrays.asList("AVBelegabbruch", "AVBelegstorno", "AVBestellung", "AVRechnung", "AVSachbezug", "AVSonstige", "AVTraining", "AVTransfer", "Beleg"));

    /**
     * Gibt mwstKey zurück
     * 1: Standard
     * 2: ermässigt
     * 6: befreit
     */
    public static int getMWSTKey(int hSatznr) throws Exception {


        // Only the first matching history row is checked. A standard row yields 1, and a
        // non-standard row with a rate above zero yields 2. Example: mwsth_standard false and
        // mwsth_steuersatz 7.0 give 2.
        String sqlmwst = "select * from mwst_historie where anwid=? and gesch=? and mwsth_satznr=?";

        try (PreparedStatement psmwsth = MySQLConnection.GetStatement(sqlmwst)) {

            psmwsth.setInt(1, CBasis.anwid);
            psmwsth.setInt(2, CBasis.gesch);
            psmwsth.setInt(3, hSatznr);
            try (ResultSet rs = psmwsth.executeQuery()) {
                if (rs.next()) {
                    boolean standard = rs.getBoolean("mwsth_standard");
                    if (standard) {
                        return 1;
                    } else {
                        double satz = rs.getDouble("mwsth_steuersatz");
                        if (satz > 0) {
                            return 2;
                        }
                    }
                }
            }
        }

        // Reached when no row matches, or when a non-standard row has a rate of zero or below.
        return 6;
    }

    public static String getBonTyp(int belegid) throws Exception {

        String sql = "select * from belegkopf where anwid=? and gesch=? and bk_belegid=?";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegid);
            // belegkopf: bk_art
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                String art = rs.getString("bk_art");
                // Only "Kassenerfassung" has a case. A cancelled one (bk_storniert true) maps to
                // "AVBelegstorno", otherwise to "Beleg"; every other art leaves the switch and
                // ends at "AVSonstige".
                switch (art) {
                    case "Kassenerfassung":
                        if (rs.getBoolean("bk_storniert") == true) {
                            return "AVBelegstorno";
                        } else {
                            return "Beleg";
                        }

                }


            }
        }
        return "AVSonstige";
    }

    public static String getKDTyp(int satznr) throws Exception {
        // A satznr of 0 returns an empty string without running a query.
        if (satznr == 0) {
            return "";
        }
        // Joins the person to its key assignments and keeps only keys whose ps_gruppe is below 3.
        String sql = "select * from personen p\n" +
                "join personen_schluessel_zuordnung psz on p.anwid=psz.anwid and p.gesch= psz.gesch and p.pers_satznr=psz.psz_pers_satznr\n" +
                "join personen_schluessel ps on psz.anwid = ps.anwid and psz.gesch=ps.gesch and psz.psz_ps_satznr=ps.ps_satznr \n" +
                "where p.anwid=? and p.gesch=? and pers_satznr=? and ps_gruppe < 3";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            boolean laufkunde = false;
            try (ResultSet rs = ps.executeQuery()) {

                // Any row whose key ps_satznr is 1 marks the person as "Laufkunde". Otherwise the
                // result is "Kunde", and that includes the case where no rows come back.
                while (rs.next()) {
                    int psSatznr = rs.getInt("ps_satznr");
                    if (psSatznr == 1) {
                        laufkunde = true;
                    }
                }
            }
            String kdTyp = "";
            if (laufkunde) {
                kdTyp += "Laufkunde";
            } else {
                kdTyp += "Kunde";
            }
            return kdTyp;
        }
    }

    public static String getISOLand() {
        // Maps the configured LAND name to a three-letter ISO country code. Any name other than
        // the two listed, for example "Deutschland", gives "DEU".
        String land = CConfig.getGeschaeftConfig("LAND");
        switch (land) {
            case "Schweiz":
                return "CHE";
            case "Österreich":
                return "AUT";
            default:
                return "DEU";
        }
    }

    /**
     * Gibt den GV Typ zurück
     */
    public static String getGVTyp(int belegnr, int pos) throws Exception {

        // coalesce prefers the history account's ktoh_gvtyp, then the account's kto_gvtyp, and
        // NULLIF treats empty strings as missing. If neither is set it returns 'UNBEKANNT', and
        // only the first result row is used.
        String sql = "select coalesce(NULLIF(ktoh_gvtyp, ''), NULLIF(kto_gvtyp,''), 'UNBEKANNT') from belegposition bp \r\n" +
                "join konto_historie kh on bp.anwid=kh.anwid and bp.gesch =kh.gesch and bp_h_konto=kh.ktoh_satznr\r\n" +
                "join konto k on kh.anwid=k.anwid and kh.gesch =k.gesch and kh.ktoh_ktosatznr=k.kto_satznr\r\n" +
                "where bp.anwid=? and bp.gesch=? and bp_belegnr=? and bp_pos=?;";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegnr);
            ps.setInt(4, pos);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                return rs.getString(1);

            }
        }
        // Reached when no position matches belegnr and pos.
        return "UNBEKANNT";
    }

    public static void storeTarExport(String filename) throws Exception {

        // Only the most recent tse_export row by tsee_datneu is taken. Its whole tsee_daten blob
        // overwrites any existing file at filename, and no file is written when there is no row.
        String sql = "select * from tse_export where anwid=? and gesch=? order by tsee_datneu desc limit 1;";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            try (ResultSet rs = ps.executeQuery()) {

                if (rs.next()) {
                    Blob blob = rs.getBlob("tsee_daten");
                    OutputStream out = new FileOutputStream(filename);
                    // JDBC blob positions are 1-based, hence the offset 1; the whole blob is read
                    // into one in-memory array before writing.
                    byte buff[] = blob.getBytes(1, (int) blob.length());
                    out.write(buff);
                    out.close();
                }
            }
        }
    }

    public static String getBonTyp(String data) {
        if (data == null || data.isEmpty()) {
            return "UNBEKANNT";
        }

        // The fourth semicolon field is split on '^', and its first part is the receipt type.
        // Example: "a;b;c;AVRechnung^10.00_5.50" gives "AVRechnung", while "a;b;c;Foo^1" gives
        // "Beleg". Data with fewer than four fields throws ArrayIndexOutOfBoundsException.
        String[] s = data.split(";");
        String belegdaten = s[3];
        String[] belegfelder = belegdaten.split("\\^");
        String bonTyp = belegfelder[0];
        if (!bonTypes.contains(bonTyp)) {
            bonTyp = "Beleg";
        }
        return bonTyp;
    }

    public static double getUmsatz(String data) {

        if (data == null || data.isEmpty()) {
            return 0;
        }

        // Uses the same layout: the second '^' part of the fourth field holds '_'-separated
        // amounts, which are summed. Example: "a;b;c;Beleg^10.00_5.50" gives 15.5. A non-numeric
        // amount makes Double.valueOf throw NumberFormatException.
        String[] s = data.split(";");
        String belegdaten = s[3];
        String[] belegfelder = belegdaten.split("\\^");
        String[] umsaetze = belegfelder[1].split("_");
        double umsatz = 0;
        for (String u : umsaetze) {
            double betrag = Double.valueOf(u);
            umsatz += betrag;
        }
        return umsatz;
    }
}
