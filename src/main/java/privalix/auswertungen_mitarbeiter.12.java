package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Dialoge.HelpDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.MaUmsatzListeDynamisch;
import pelbeNia.Steuerelemente.UniversalSelectTable;
import pelbeNia.Steuerelemente.csCombiZeitraumauswahl;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Window for the staff evaluations. Each button handler records the active evaluation in
 * Auswertung and prepares that evaluation's period and employee selectors.
 */
public class auswertungen_mitarbeiter extends JFrame {

    /**
     * Names the active evaluation; each button handler overwrites it.
     */
    private String Auswertung = "ZEITENPROTOKOLL";

    private csPersonenSelectTable hitliste_mitarbeiter;
    private csZeitraumauswahl hitliste_zeitraum;
    private MaUmsatzListeDynamisch maUmsatzListe;
    private JPanel panel_hitliste;
    private csPersonenSelectTable umsentw_mitarbeiter;
    private csCombiZeitraumauswahl umsentw_zeitraum;
    private JPanel panel_tertialvergleich;
    private csPersonenSelectTable tertialvergleich_mitarbeiter;
    private csZeitraumauswahl tertial_zeitraumauswahl;
    private csZeitraumauswahl abw_zeitraumauswahl;
    private csPersonenSelectTable abw_mitarbeiter;
    private UniversalSelectTable abw_abwesenheitauswahl;

    /**
     * Compares two years per employee in temp_monatsvergleich and writes the difference rows. Rows
     * in that table use these codes: monat 1 to 12 are calendar months, 13 is the cumulative sum
     * up to the last month present in every year, and 14 is the full-year total. jahr -10000 holds
     * the absolute difference and -20000 the percentage difference. dlgnr 9, 10 and 11 stand for
     * DL, VK and Ges.
     */
    private void evaluateDiffMonatsvergleich(ArrayList<Integer> perssatznrList, int firstYear) {
        try {
            // The year sums (month 14) are written before the cumulative sums (month 13). The
            // cumulative query reads only months up to the last common month, so the month 14 rows
            // never enter it.
            insertJahresSummeMonatsvergleich();
            insertKummulierteSummeMonatsvergleich();

            for (int i = 0; i < perssatznrList.size(); i++) {
                // Indexed as [monat][dlgnr]. Row 0 and column 0 stay unused.
                double[][] firstArray = new double[14][12];
                double[][] secondArray = new double[14][12];
                int perssatznr = perssatznrList.get(i).intValue();

                // Month 14 is left out because the arrays only have rows 0 to 13. A month 14 row,
                // or a dlgnr above 11, would throw ArrayIndexOutOfBoundsException.
                String sql = "select * from temp_monatsvergleich tm "
                        + "where anwid = ? and gesch = ? and perssatznr = ? and monat <> 14;";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, perssatznr);
                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    if (rs.getInt("jahr") == firstYear) {
                        firstArray[rs.getInt("monat")][rs.getInt("dlgnr")] = rs.getDouble("umsatz");
                    } else {
                        secondArray[rs.getInt("monat")][rs.getInt("dlgnr")] = rs.getDouble("umsatz");
                    }
                }

                for (int m = 1; m <= 13; m++) {
                    for (int d = 1; d <= 11; d++) {
                        // A cell is compared only when both years hold a nonzero value. This keeps
                        // wert2 from being zero in the division. A value present in only one year
                        // gets no difference rows.
                        if (firstArray[m][d] != 0 && secondArray[m][d] != 0) {
                            double wert1 = firstArray[m][d];
                            double wert2 = secondArray[m][d];
                            double diffWert = (wert1 - wert2);
                            // The percentage is rounded to two decimals. Example: 1200 against
                            // 1000 gives 200 / 1000 = 0.2; times 10000 is 2000, rounded is 2000,
                            // and divided by 100 is 20.0.
                            double diffProzent = (double) Math.round((diffWert / wert2) * 10000) / 100d;
                            // Percentages above this bound are stored as 0.
                            if (diffProzent > 99999999.99) {
                                diffProzent = 0;
                            }
                            insertDiffIntoTempMonatsvergleich(diffWert, diffProzent, m, d, perssatznr, getDLKZ(d));
                        }
                    }
                }

                MySQLConnection.CloseRecordset(rs);

            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes one compared cell as two rows that share monat, dlgnr and person. jahr -10000 carries
     * the absolute difference and jahr -20000 the percentage. These years keep the rows apart from
     * real years, and the last-common-month lookup excludes them.
     */
    private void insertDiffIntoTempMonatsvergleich(double diffWert, double diffProzent, int monat, int dlg, int perssatznr, String dlkz) throws SQLException {
        Connection con = MySQLConnection.getInstance();
        String sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                + "values (?,?,?,?,?,?,?,?,?);";
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());
        ps.setInt(4, -10000);
        ps.setInt(5, monat);
        ps.setDouble(6, diffWert);
        ps.setInt(7, perssatznr);
        ps.setInt(8, dlg);
        ps.setString(9, dlkz);

        ps.execute();
        ps.close();

        ps = con.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());
        ps.setInt(4, -20000);
        ps.setInt(5, monat);
        ps.setDouble(6, diffProzent);
        ps.setInt(7, perssatznr);
        ps.setInt(8, dlg);
        ps.setString(9, dlkz);
        ps.execute();
        ps.close();
    }

    /**
     * The lookup runs for every group number, but 9, 10 and 11 return fixed codes instead. Any
     * other number without a matching group row yields "".
     */
    private String getDLKZ(int dlnr) throws SQLException {
        String res = "";
        String sql = "select dlg_kz from dienstleistungen_gruppen where anwid = ? and gesch = ? and dlg_nr = ?;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, dlnr);
        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            res = rs.getString("dlg_kz");
        }

        if (dlnr == 10) {
            return "VK";
        } else if(dlnr == 11) {
            return "Ges";
        } else if(dlnr == 9) {
            return "DL";
        } else {
            return res;
        }
    }

    /**
     * Adds one month 14 row per person, year and dlgnr, holding the sum of months 1 to 12 for this
     * workstation's gid.
     */
    private void insertJahresSummeMonatsvergleich() throws SQLException {
        //hier wird über das ganze Jahr summiert
        String sql = "select *, sum(umsatz) as gesUmsatz from temp_monatsvergleich tm where anwid = ? and gesch = ? and monat <= 12 and gid = ? group by perssatznr, jahr ,dlgnr;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());

        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            Connection con = MySQLConnection.getInstance();
            sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                    + "values (?,?,?,?,?,?,?,?,?);";
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setInt(4, rs.getInt("jahr"));
            ps.setInt(5, 14);
            ps.setDouble(6, rs.getDouble("gesUmsatz"));
            ps.setInt(7, rs.getInt("perssatznr"));
            ps.setInt(8, rs.getInt("dlgnr"));
            // dlkz is not part of the grouping, so MySQL takes its value from one row of the
            // group.
            ps.setString(9, rs.getString("dlkz"));
            ps.execute();
            ps.close();
        }

        MySQLConnection.CloseRecordset(rs);
    }

    /**
     * Adds one month 13 row per person, year and dlgnr. It sums month 1 up to the last month that
     * every year reaches, so years of unequal length are compared over the same months.
     */
    private void insertKummulierteSummeMonatsvergleich() throws SQLException {

        // This default only applies if the lookup returns no row at all.
        int sqlMonth = 12;

        //summiert jeweils bis zum letzten Monat, der in allen Jahren vorhanden ist (Monat 13)
        String sqlAbrTag = "select\n"
                + "	min(monatSel.monat) as lastFullMonth\n"
                + "from\n"
                + "	(\n"
                + "	select\n"
                + "		max(monat) as monat\n"
                + "	from\n"
                + "		temp_monatsvergleich tm\n"
                + "	where\n"
                + "		anwid = ?\n"
                + "		and gesch = ?\n"
                + "		and gid = ?\n"
                + "		and jahr not in (-10000, -20000)\n"
                + "		and monat not in (13, 14)\n"
                + "	group by\n"
                + "		jahr) monatSel;";

        PreparedStatement ps = MySQLConnection.GetStatement(sqlAbrTag);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());

        ResultSet rs = ps.executeQuery();
        // Example: one year has months 1 to 12 and the other has 1 to 5. The per-year maxima are
        // 12 and 5, so months 1 to 5 are summed. With no matching rows, MIN yields NULL and getInt
        // returns 0, so no month 13 rows are written.
        if (rs.next()) {
            sqlMonth = rs.getInt("lastFullMonth");
        }

        MySQLConnection.CloseRecordset(rs);

        String sql = "select *, sum(umsatz) as gesUmsatz from temp_monatsvergleich tm where anwid = ? and gesch = ? and monat <= ? and gid = ? group by perssatznr, jahr ,dlgnr;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, sqlMonth);
        ps.setString(4, CBasis.getWorkstationName());

        rs = ps.executeQuery();
        while (rs.next()) {
            Connection con = MySQLConnection.getInstance();
            sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                    + "values (?,?,?,?,?,?,?,?,?);";
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setInt(4, rs.getInt("jahr"));
            ps.setInt(5, 13);
            ps.setDouble(6, rs.getDouble("gesUmsatz"));
            ps.setInt(7, rs.getInt("perssatznr"));
            ps.setInt(8, rs.getInt("dlgnr"));
            ps.setString(9, rs.getString("dlkz"));
            ps.execute();
            ps.close();
        }

        MySQLConnection.CloseRecordset(rs);

    }

    /**
     * Adds a dlgnr 9 "DL" row per person, month and year, holding the sum of all groups below 9.
     * Months 13 and 14 and the negative years are not filtered out, so every row of this gid
     * present at call time is summed under its own month and year.
     */
    private void insertDLGesMonatsvergleich() {
        try {
            //Summe der Dienstleistungsgruppen je Mitarbeiter, Monat und Jahr
            String sql = "select\n"
                    + "	*,\n"
                    + "	sum(umsatz) as gesUmsatz\n"
                    + "from\n"
                    + "	temp_monatsvergleich tm\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + " and gid = ?\n"
                    + " and dlgnr < 9\n"
                    + "group by\n"
                    + "	perssatznr,\n"
                    + "	monat,\n"
                    + "	jahr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                        + "values (?,?,?,?,?,?,?,?,?);";
                ps = con.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, CBasis.getWorkstationName());
                ps.setInt(4, rs.getInt("jahr"));
                ps.setInt(5, rs.getInt("monat"));
                ps.setDouble(6, rs.getDouble("gesUmsatz"));
                ps.setInt(7, rs.getInt("perssatznr"));
                ps.setInt(8, 9);
                ps.setString(9, "DL");
                ps.execute();
                ps.close();
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    private void button_umsatzentwicklungMouseReleased(java.awt.event.MouseEvent evt) {

        Auswertung = "UMSATZENTWICKLUNG";
        //Umsatzentwicklung
        umsentw_zeitraum.init_vonbisJahr();
        umsentw_mitarbeiter.setIsMultiSelect(false);

        // Login level 2 sees only its own record and no deleted staff. Every other level gets all
        // employees, including deleted ones.
        if (CBasis.Login_Stufe == 2) {
            umsentw_mitarbeiter.setDarf_allemitarbeiter(false);
            umsentw_mitarbeiter.setDarf_geloeschte(false);
            umsentw_mitarbeiter.setDarf_nureigene(true);
            umsentw_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            umsentw_mitarbeiter.init();
            umsentw_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            umsentw_mitarbeiter.setDarf_allemitarbeiter(true);
            umsentw_mitarbeiter.setDarf_geloeschte(true);
            umsentw_mitarbeiter.init();
            umsentw_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }

    }

    private void button_umsatztachoMouseReleased(java.awt.event.MouseEvent evt) {
        maUmsatzListe.modus = "TAGESUMSATZ";
        maUmsatzListe.ut = 0;
        maUmsatzListe.loadUmsatzTacho();
    }

    private void button_resturlaubslisteMouseReleased(java.awt.event.MouseEvent evt) {
        Auswertung = "RESTURLAUBSLISTE";

    }

    private void button_hitlisteMouseReleased(java.awt.event.MouseEvent evt) {
        Auswertung = "HITLISTE";

        // The Hitliste accepts only a single month as its period.
        hitliste_zeitraum.setDarf_JahrMonate(false);
        hitliste_zeitraum.setDarf_einzeljahr(false);
        hitliste_zeitraum.setDarf_jahrfrei(false);
        hitliste_zeitraum.setDarf_monatfrei(false);
        hitliste_zeitraum.setDarf_vonbisjahr(false);
        hitliste_zeitraum.setDarf_vonbismonat(false);
        hitliste_zeitraum.setDarf_einzelmonat(true);

        hitliste_zeitraum.init();

        if (CBasis.Login_Stufe == 2) {
            hitliste_mitarbeiter.setDarf_allemitarbeiter(false);
            hitliste_mitarbeiter.setDarf_geloeschte(false);
            hitliste_mitarbeiter.setDarf_nureigene(true);
            hitliste_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            hitliste_mitarbeiter.init();
            hitliste_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            hitliste_mitarbeiter.setDarf_allemitarbeiter(true);
            hitliste_mitarbeiter.setDarf_geloeschte(true);
            hitliste_mitarbeiter.init();
            hitliste_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }

        // Both ends of the period are set after init(), each to the last receipt date from CBasis.
        String date = CBasis.getLetztesBelegdatum();
        hitliste_zeitraum.setVoneingabe(date);
        hitliste_zeitraum.setBiseingabe(date);

    }

    private void button_infoMouseClicked(java.awt.event.MouseEvent evt) {
        // Which help text appears depends on the visible panel. The Hitliste panel is checked
        // first, and if neither panel is visible nothing is shown.
        if (panel_hitliste.isVisible()) {

            try {
                String sql = "select\n"
                        + "	dlg_kz,\n"
                        + "	dlg_bezeichnung\n"
                        + "from\n"
                        + "	dienstleistungen_gruppen dg\n"
                        + "where\n"
                        + "	anwid = ?\n"
                        + "	and gesch = ?\n"
                        + "	and dlg_delete = false;";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();

                HelpDialog hd = new HelpDialog(this, false);
                hd.setUeberschrift("Hitliste Definitionen");
                String txt = "<html>\n"
                        + "<body>\n"
                        + "<table border=\"5\" bordercolor=\"#ff00ff\">\n"
                        + "  <tr>\n"
                        + "    <th>Kurzbegriffe</th>\n"
                        + "    <th>Erläuterung/Bedeutung</th> \n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>MANr.</td>\n"
                        + "    <td>Mitarbeiternummer</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Name</td>\n"
                        + "    <td>Anrede und Name des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>AFG</td>\n"
                        + "    <td>Arbeitsfaktor Gesamt = Arbeitstage x Arbeitsfaktor täglich (aus Mitarbeiterverwaltung)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Ges-Umsatz</td>\n"
                        + "    <td>Gesamtumsatz des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>% Anteil</td>\n"
                        + "    <td>Umsatzanteil in Prozent am Gesamtumsatz</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n";

                // Adds one line per service group not flagged as deleted, using the shortcut and
                // name as stored.
                while (rs.next()) {
                    txt += "    <td>" + rs.getString("dlg_kz") + "-Umsatz</td>\n"
                            + "    <td>" + rs.getString("dlg_bezeichnung") + "bedienungsumsatz des Mitarbeiters</td>\n"
                            + "  </tr>\n";
                }

                txt += "  <tr>\n"
                        + "    <td>RS-Umsatz</td>\n"
                        + "    <td>Restlicher Bedienungsumsatz aller Bedienungen größer sechs</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>VK-Ums</td>\n"
                        + "    <td>Verkaufsumsatz des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>GK</td>\n"
                        + "    <td>Anzahl der vom Mitarbeiter bedienten Kunden (incl. Kaufkunden)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>NK</td>\n"
                        + "    <td>Anzahl der vom Mitarbeiter bedienten Neukunden</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>LKZ</td>\n"
                        + "    <td>Leistungskennziffer (Bedienungsarten Anzahl)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>AZ/Kd</td>\n"
                        + "    <td>Durchschnittliche Anzahl Bedienungsarten pro Kunde (entspricht Behandlungsfaktor)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Ums/Kd</td>\n"
                        + "    <td>Durchschnittlicher Umsatz der vom Mitarbeiter bedienten Kunden (incl. Verkauf)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>ØVK/Kk</td>\n"
                        + "    <td>Durchschnittlicher Verkaufsumsatz der vom Mitarbeiter bedienten Kaufkunden</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>BUms/Tag</td>\n"
                        + "    <td>Durchschnittlicher Bedienungsumsatz pro Tag</td>\n"
                        + "  </tr>\n"
                        + "</table>\n"
                        + "<br><p>sofern Mitarbeiter Planzahlen vorliegen, werden diese ebenfalls ausgewiesen.</p>\n"
                        + "</body>\n"
                        + "</html>";

                hd.setTextpart(txt);
                hd.setVisible(true);

                MySQLConnection.CloseRecordset(rs);

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } else if (panel_tertialvergleich.isVisible()) {

            HelpDialog hd = new HelpDialog(this, false);
            hd.setUeberschrift("Tertialvergleich Definitionen");
            hd.setTextpart("<html>\n"
                    + "\n"
                    + "<body>\n"
                    + "    <table border=\"5\" bordercolor=\"#ff00ff\">\n"
                    + "        <tr>\n"
                    + "            <th>Kurzbegriffe</th>\n"
                    + "            <th>Erklärung</th>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Nkd</td>\n"
                    + "            <td>Neukunden</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>D</td>\n"
                    + "            <td>Damen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>H</td>\n"
                    + "            <td>Herren</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>AFG</td>\n"
                    + "            <td>Arbeitsfaktor gesamt</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>ATG</td>\n"
                    + "            <td>Arbeitstage</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>KDB</td>\n"
                    + "            <td>Kundenbedienungen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>BD</td>\n"
                    + "            <td>Bedienungen Damen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Rest</td>\n"
                    + "            <td>Dienstleistungs-Untergruppen (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Kosmetikbedienungen</td>\n"
                    + "            <td>(inkl. Unterscheidung zwischen Damen (D) und Herren (H))</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>BH</td>\n"
                    + "            <td>Bedienungen Herren</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Rest</td>\n"
                    + "            <td>Dienstleistungs-Untergruppen (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Se</td>\n"
                    + "            <td>Sonstige DL (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>VK0x</td>\n"
                    + "            <td>Warengruppen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>VK</td>\n"
                    + "            <td>Verkauf</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>DB</td>\n"
                    + "            <td>Damenbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>KB</td>\n"
                    + "            <td>Kosmetikbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>HB</td>\n"
                    + "            <td>Herrenbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>SB</td>\n"
                    + "            <td>Sonstige Bedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Ges</td>\n"
                    + "            <td>Summe Gesamt</td>\n"
                    + "        </tr>\n"
                    + "    </table>\n"
                    + "</body>\n"
                    + "\n"
                    + "</html>");
            hd.setVisible(true);

        }

    }

    protected void do_button_terialvergleich_mouseReleased(MouseEvent e) {
        Auswertung = "TERTIALVERGLEICH";
        tertial_zeitraumauswahl.init();
        // Same access rule as the other employee selections: level 2 is limited to its own record.
        if (CBasis.Login_Stufe == 2) {
            tertialvergleich_mitarbeiter.setDarf_allemitarbeiter(false);
            tertialvergleich_mitarbeiter.setDarf_geloeschte(false);
            tertialvergleich_mitarbeiter.setDarf_nureigene(true);
            tertialvergleich_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            tertialvergleich_mitarbeiter.init();
            tertialvergleich_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            tertialvergleich_mitarbeiter.setDarf_allemitarbeiter(true);
            tertialvergleich_mitarbeiter.setDarf_geloeschte(true);
            tertialvergleich_mitarbeiter.init();
            tertialvergleich_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }
    }

    protected void do_button_abwesenheitsprotokoll_mouseClicked(MouseEvent e) {
        Auswertung = "ABWESENHEITSPROTOKOLL";
        abw_zeitraumauswahl.init();

        // The period runs from 1 January of the current year to the last day of the current month.
        // For example, a call in a leap-year February ends on 29 February.
        Calendar cStart = Calendar.getInstance();
        cStart.set(Calendar.DATE, 1);
        cStart.set(Calendar.MONTH, Calendar.JANUARY);

        Calendar cEnd = Calendar.getInstance();
        // getActualMaximum follows the length of the current month, which is 28 to 31 days.
        final int lastDay = cEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        cEnd.set(Calendar.DATE, lastDay);
        String start = DateUtil.DATEFORMAT.format(cStart.getTime());
        String end = DateUtil.DATEFORMAT.format(cEnd.getTime());
        abw_zeitraumauswahl.setVoneingabe(start);
        abw_zeitraumauswahl.setBiseingabe(end);
        abw_mitarbeiter.init();
        abw_abwesenheitauswahl.initTab("Abwesenheit");
    }
}
