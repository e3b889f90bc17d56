package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.statistik;
import pelbeNia.Statistikoptionen.csStat_Monatsvergleich;
import pelbeNia.Statistikoptionen.csStat_Umsatzstatistik;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * This class furnishes the reports for employees.
 * 
 */
public class auswertungen_mitarbeiter extends JFrame {

    private final boolean direktdruck;
    private csStat_Monatsvergleich monv_einstellungen;
    private csPersonenSelectTable monv_mitarbeiter;
    private csZeitraumauswahl monv_zeitraumauswahl;
    private csStat_Umsatzstatistik ums_einstellungen;
    private csPersonenSelectTable ums_mitarbeiter;
    private csZeitraumauswahl ums_zeitraumauswahl;

    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    //######################################### Auswertungen ###########################################
    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    
    /**
     * Monthly Comparison (Jahres Matrix) of the employees' turnover.
     * 
     */
    public void Monatsvergleich() {
        // The value from getAMALMA is appended to the column name "bp_h_" in all four inserts, so
        // it chooses which column links a position to personen_historie. The report receives the
        // same setting again as p_amalma.
        String amalma = monv_einstellungen.getAMALMA();
        boolean diffAusgabe = false;
        // An empty employee selection is widened to all employees before the IN-list is built, so
        // selecting nobody means evaluating everybody.
        if (monv_mitarbeiter.getSelCount() == 0) {
            monv_mitarbeiter.selectAll(true);
        }
        
        //IN-Listen für die Abfragen
        String Mitarbeiter_IN = monv_mitarbeiter.getINFromMitarbeiter();
        String Zeitraum_IN = monv_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        // When no year is selected, the dialog is shown and the method returns before the temp
        // table is created or touched.
        if (Zeitraum_IN.isEmpty()) {
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Bitte wählen Sie einen Zeitraum für die Auswertung aus!",
                    "Kein Zeitraum ausgewählt!",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The create and reset must come before the four inserts, because those inserts only
        // append rows to temp_monatsvergleich.
        csdb.createTable("temp_monatsvergleich");
        statistik.reset_Temptabelle("temp_monatsvergleich");
        //Fülle Temptabelle mit dem Mitarbeiterumsatz (DL-Gruppen und VK) nach Monaten
        String sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegkopf.anwid,\n"
                + "	belegkopf.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	personen_historie.persh_perssatznr AS perssatznr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen_historie.dlgh_nr , 10 ) AS dlgnr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen.dlg_kz , 'VK' ) AS dlkz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND personen_historie.persh_perssatznr IN " + Mitarbeiter_IN + "\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum),\n"
                + "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "HAVING\n"
                + " umsatz != 0\n"
                + "ORDER BY\n"
                + "	personen.pers_nr ASC,\n"
                + "	year(belegkopf.bk_belegdatum) ASC,\n"
                + "	month(bk_belegdatum) ASC,\n"
                + "	if(belegposition.bp_art='DL',dienstleistungen_gruppen_historie.dlgh_nr,10) ASC";

        // Only positions whose belegkopf is settled, not cancelled and of kind 'Kassenerfassung'
        // count, and positions with bp_posart 'P' are left out. The WHERE clause tests belegkopf
        // columns, so a position without a matching head drops out despite the LEFT JOIN. Rows
        // from this insert carry the selected person's perssatznr. DL positions get the number and
        // code of their service group, while ART positions get the fixed dlgnr 10 and dlkz 'VK'.
        // Every row is tagged with the workstation name as gid, which is the same value the report
        // receives as p_gid. HAVING drops groups whose sum is zero, so a month without net
        // turnover gets no row.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Umsatz aller Mitarbeiter (DL-Gruppen und VK) nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegkopf.anwid,\n"
                + "	belegkopf.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	-1 AS perssatznr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen_historie.dlgh_nr , 10 ) AS dlgnr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen.dlg_kz , 'VK' ) AS dlkz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum),\n"
                + "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "HAVING\n"
                + " umsatz != 0\n"
                + "ORDER BY\n"
                + "	personen.pers_nr ASC,\n"
                + "	year(belegkopf.bk_belegdatum) ASC,\n"
                + "	month(bk_belegdatum) ASC,\n"
                + "	if(belegposition.bp_art='DL',dienstleistungen_gruppen_historie.dlgh_nr,10) ASC";

        // This insert has no employee filter. It sums every person, not only the selection, and
        // stores the result under perssatznr -1, which keeps these rows apart from the per-person
        // rows.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Gesamtumsatz je Mitarbeiter nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegposition.anwid,\n"
                + "	belegposition.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	personen_historie.persh_perssatznr AS perssatznr,\n"
                + "	11 AS dlgnr,\n"
                + "	'Ges' AS dlg_kz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND personen_historie.persh_perssatznr IN " + Mitarbeiter_IN + "\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum)\n"
                + "HAVING\n"
                + " umsatz != 0";

        // This insert writes one row per selected person and month with dlgnr 11 and dlkz 'Ges'.
        // It adds DL and ART positions together into a single total.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Gesamtumsatz aller Mitarbeiter nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegposition.anwid,\n"
                + "	belegposition.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	-1 AS perssatznr,\n"
                + "	11 AS dlgnr,\n"
                + "	'Ges' AS dlg_kz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum)\n"
                + "HAVING\n"
                + " umsatz != 0";

        // This insert writes the same monthly total for all persons under perssatznr -1 and dlgnr
        // 11, again without the employee filter.
        csdb.ExecuteSQL(sql);


        //add "gesamt" entries for DL's to tempTable
        insertDLGesMonatsvergleich();

        //create and check the correct year parameters if diff is necessary
        int firstYear = 0;
        int secondYear = 0;
        if (monv_zeitraumauswahl.getDatumSelectTable().getSelCount() == 2) {
            ArrayList<Integer> perssatznrList = monv_mitarbeiter.getSelectedPersListe(true);
            // This block runs only when exactly two years are selected. Parentheses and spaces are
            // removed so the list splits into bare numbers: "(Y1, Y2)" becomes "Y1,Y2". firstYear
            // and secondYear follow the order in which the IN-list names the years, not their
            // numeric order.
            Zeitraum_IN = Zeitraum_IN.replace("(", "");
            Zeitraum_IN = Zeitraum_IN.replace(")", "");
            Zeitraum_IN = Zeitraum_IN.replace(" ", "");
            String[] split = Zeitraum_IN.split(",");
            // For the report, the two-year list is rebuilt without spaces and with -10000 and
            // -20000 appended, so "(Y1, Y2)" is passed on as "(Y1,Y2,-10000,-20000)". The SQL
            // inserts above have already run with the original list, so only the report parameter
            // sees this extended form.
            Zeitraum_IN = "(" + Zeitraum_IN + ",-10000,-20000)";
            // parseInt runs outside the try block below, so a non-numeric entry ends the method
            // with an exception and no error dialog is shown.
            firstYear = Integer.parseInt(split[0]);
            secondYear = Integer.parseInt(split[1]);

            // This call runs after the four inserts and insertDLGesMonatsvergleich. It receives
            // the selected persons and only the first year.
            evaluateDiffMonatsvergleich(perssatznrList, firstYear);
            diffAusgabe = true;
        }


        // The report is filled only when both IN-lists are non-empty. If either is empty, the
        // method ends without a message, after the temp table has already been filled.
        if (!monv_zeitraumauswahl.getDatumSelectTable().getINFromJahr().isEmpty() && !monv_mitarbeiter.getINFromMitarbeiter().isEmpty()) {
            try {
                //Parameter für die Auswertung bereitstellen und ausführen

                //Start Auswertung
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();

                parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                parameters.put("p_progname", CBasis.progname);
                // The version string is a literal repeated in all three reports, so the copies
                // must be changed together.
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                String MA = monv_mitarbeiter.getINFromMitarbeiter();
                // This is read from the selection again, which at this point includes the
                // selectAll from the start of the method.
                parameters.put("p_persstring", MA);
                // This holds the extended list when two years were selected and the unchanged
                // IN-list otherwise.
                parameters.put("p_zeitraumstring", Zeitraum_IN);
                parameters.put("p_amalma", monv_einstellungen.getAMALMA());
                parameters.put("p_gid", CBasis.getWorkstationName());
                // p_diffJahre is true only when exactly two years are selected. With any other
                // count, firstYear and secondYear are passed as 0.
                parameters.put("p_diffJahre", diffAusgabe);
                parameters.put("p_firstYear", firstYear);
                parameters.put("p_secondYear", secondYear);

                JasperPrint jasperPrint;
                // fillReport uses the connection from MySQLConnection.getInstance() and runs only
                // after all inserts above have finished.
                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "monatsvergleich.jasper", parameters, con);
                // direktdruck is passed unchanged to PrintUtil.Drucken in all three reports.
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                javax.swing.JOptionPane.showMessageDialog(null,
                        "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                        + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                        + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Turnover report of the selected employees for the selected period.
     * 
     */
    public void Umsatzauswertung() {
        String von = ums_zeitraumauswahl.getVondatum();
        String bis = ums_zeitraumauswahl.getBisdatum();

        // Both dates must be non-empty. Otherwise the method does nothing and shows no message.
        if (!von.isEmpty() && !bis.isEmpty()) {
            //Wenn Mitarbeiter-Auswahl leer ist, alle anhaken. Wenn eine Auswahl besteht, unangetastet belassen.
            if (ums_mitarbeiter.getSelCount() == 0) {
                ums_mitarbeiter.selectAll(true);
            }
            try {
                //Start Auswertung
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();

                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                // p_zeitraum is the range as display text. p_vondatum and p_bisdatum carry the
                // same range converted by DateUtil.String2sqlDate. The conversion runs inside the
                // try, so an exception from it reaches the error dialog.
                parameters.put("p_zeitraum", "vom " + von + " bis " + bis);
                parameters.put("p_mitarbeiter_in", ums_mitarbeiter.getINFromMitarbeiter());
                parameters.put("p_vondatum", DateUtil.String2sqlDate(von));
                parameters.put("p_bisdatum", DateUtil.String2sqlDate(bis));
                parameters.put("p_dl_anzeige", ums_einstellungen.getDL_Ausgabe());
                parameters.put("p_dl_amalma", ums_einstellungen.getDL_AMALMA());
                parameters.put("p_dl_struktur", ums_einstellungen.getDL_Struktur());
                parameters.put("p_dl_salonzahlen", ums_einstellungen.getDL_Salonzahlen());
                parameters.put("p_dl_salonumsatz", ums_einstellungen.getDL_Salonumsatz());
                parameters.put("p_dl_salonstruktur", ums_einstellungen.getDL_Salonstruktur());
                parameters.put("p_vk_anzeige", ums_einstellungen.getVK_Ausgabe());
                parameters.put("p_vk_amalma", ums_einstellungen.getVK_AMALMA());
                parameters.put("p_vk_struktur", ums_einstellungen.getVK_Struktur());
                parameters.put("p_vk_salonzahlen", ums_einstellungen.getVK_Salonzahlen());
                parameters.put("p_vk_salonumsatz", ums_einstellungen.getVK_Salonumsatz());
                parameters.put("p_vk_salonstruktur", ums_einstellungen.getVK_Salonstruktur());

                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "mitarbeiterumsatzauswertung.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                javax.swing.JOptionPane.showMessageDialog(null,
                        "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                        + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                        + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Balance of the staff vacation entitlement and the vacation.
     * 
     */
    public void Resturlaubsliste() {
        try {
            //Erfassungsdatum (TT.MM.JJJJ) in SQL-Format umwandeln
            String erf = CBasis.erfassungsdatum;
            // CBasis.erfassungsdatum must have three dot-separated parts in day, month, year
            // order. For example, "TT.MM.JJJJ" becomes "JJJJ-MM-TT", and the start date becomes
            // "JJJJ-01-01", the first day of the same year. Fewer than three parts throws inside
            // the try and ends in the error dialog.
            String erfdatum[] = erf.split("\\.");
            String qErfdatum = erfdatum[2] + "-" + erfdatum[1] + "-" + erfdatum[0];
            String qErfStart = erfdatum[2] + "-" + "01" + "-" + "01";

            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_erfdatum", qErfdatum);
            parameters.put("p_erfstart", qErfStart);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            JasperPrint jasperPrint;
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "mitarbeiter_resturlaubsliste.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                    + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                    + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
    }
}
