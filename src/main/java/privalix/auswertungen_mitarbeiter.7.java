package privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Steuerelemente.UniversalSelectTable;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Frame that builds and prints three employee reports: Hitliste, Tertialvergleich and
 * Abwesenheitsprotokoll. Each one passes shared header parameters plus its own to a Jasper report,
 * filled over the connection from MySQLConnection.getInstance().
 */
public class auswertungen_mitarbeiter extends JFrame {

    private int bedienungsSatznr1;
    private int bedienungsSatznr2;
    private int bedienungsSatznr3;
    private int bedienungsSatznr4;
    /**
     * Hitliste passes indexes 0 to 15 one-to-one into the report parameters p_salonafg to
     * p_salonBums. The length 16 and this order must stay in step with that mapping.
     */
    private double[] salonergebnis = new double[16];

    private final boolean direktdruck;

    // für Hitliste

    private csPersonenSelectTable hitliste_mitarbeiter;
private csZeitraumauswahl hitliste_zeitraum;
        private JRadioButton radio_hitliste_ama;
    private JRadioButton radio_hitliste_lma;

    // für Tertialvergleich

    private csPersonenSelectTable tertialvergleich_mitarbeiter;
    private JRadioButton radio_tertial_ama;
private JRadioButton radio_tertial_lma;
    private csZeitraumauswahl tertial_zeitraumauswahl;

    // für Abwesenheitsprotokoll

    private csZeitraumauswahl abw_zeitraumauswahl;
    private csPersonenSelectTable abw_mitarbeiter;
    private UniversalSelectTable abw_abwesenheitauswahl;

    public void Hitliste() {
        // Hitliste drucken

        if (hitliste_zeitraum.getVondatum().isEmpty() || hitliste_zeitraum.getBisdatum().isEmpty()) {
            return;
        }

        String von = hitliste_zeitraum.getVondatum();
        String bis = hitliste_zeitraum.getBisdatum();

        // Auswahl der Mitarbeiter ermitteln

        if (hitliste_mitarbeiter.getSelCount() == 0) {
            hitliste_mitarbeiter.selectAll(true);
        }

        String mitarbeiterAuswahl = hitliste_mitarbeiter.getINFromMitarbeiter();
        boolean salon = false;
        String maAuswahl = "";
        String maArt = "";

        if (radio_hitliste_ama.isSelected()) {
            maArt = "AMA";
        } else if (radio_hitliste_lma.isSelected()) {
            maArt = "LMA";
        }

        // Falls (-1) ausgewählt wurde, wird der Salon mit ausgewertet

        if (mitarbeiterAuswahl.equals("(-1)")) {
            // When only the salon is selected, the list is replaced by "(-2)" so maAuswahl is not
            // empty and the report below is still printed.
            maAuswahl = "(-2)";
            salon = true;
        } else if (mitarbeiterAuswahl.contains("-")) {
            salon = true;
            maAuswahl = mitarbeiterAuswahl.replace("-1,", "");
        } else {
            maAuswahl = mitarbeiterAuswahl;
            salon = false;
        }

        // neue Listen berechnen und drucken

        if (!maAuswahl.isEmpty()) {

            // neue Hitlisten aufbereiten

            this.createHitliste(maAuswahl, von, bis, salon);

            // Bedienungsarten ermitteln wg. Druck

            String bedKZ1 = null;
            String bedKZ2 = null;
            String bedKZ3 = null;
            String bedKZ4 = null;

            try {
                String sql = "select\n" +
                        "\tdg.dlg_satznr,\n" +
                        "\tdg.dlg_kz \n" +
                        "from\n" +
                        "\tdienstleistungen_gruppen dg\n" +
                        "where\n" +
                        "\tanwid = ?\n" +
                        "\tand gesch = ?\n" +
                        "\tand dlg_delete = false;";

                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);

                ResultSet rs = ps.executeQuery();

                // Each row fills at most one slot, the first satznr it equals in this chain. A
                // slot with no matching row stays null and goes to the report as null.
                while (rs.next()) {
                    if (rs.getInt("dlg_satznr") == bedienungsSatznr1) {
                        bedKZ1 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr2) {
                        bedKZ2 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr3) {
                        bedKZ3 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr4) {
                        bedKZ4 = rs.getString("dlg_kz");
                    }
                }

                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                // A failed lookup is only logged. The report is still printed, with null Kürzel.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            try {
                Map<String, Object> parameters = new HashMap<>();
                Connection con = MySQLConnection.getInstance();

                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_bedKZ1", bedKZ1);
                parameters.put("p_bedKZ2", bedKZ2);
                parameters.put("p_bedKZ3", bedKZ3);
                parameters.put("p_bedKZ4", bedKZ4);
                parameters.put("p_von", von);
                parameters.put("p_bis", bis);
                // This total uses maAuswahl, the list without the salon entry.
                parameters.put("p_sumUmsatz", getGesUmsatzMa(maAuswahl, von, bis));
                parameters.put("p_salon", salon);
                parameters.put("p_salonafg", salonergebnis[0]);
                parameters.put("p_salonGesUms", salonergebnis[1]);
                parameters.put("p_salonDLUms", salonergebnis[2]);
                parameters.put("p_salonDL1", salonergebnis[3]);
                parameters.put("p_salonDL2", salonergebnis[4]);
                parameters.put("p_salonDL3", salonergebnis[5]);
                parameters.put("p_salonDL4", salonergebnis[6]);
                parameters.put("p_salonDL5", salonergebnis[7]);
                parameters.put("p_salonVKUms", salonergebnis[8]);
                parameters.put("p_salonGK", salonergebnis[9]);
                parameters.put("p_salonNK", salonergebnis[10]);
                parameters.put("p_salonLKZ", salonergebnis[11]);
                parameters.put("p_salonAzKd", salonergebnis[12]);
                parameters.put("p_salonUmsKd", salonergebnis[13]);
                parameters.put("p_salonVkKk", salonergebnis[14]);
                parameters.put("p_salonBums", salonergebnis[15]);
                parameters.put("p_amalma", maArt);

                // ReportPfad is joined to the file name as is, so it must already end with a path
                // separator.
                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "ma_hitliste.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void Tertialvergleich() {
        if (tertialvergleich_mitarbeiter.getSelCount() == 0) {
            tertialvergleich_mitarbeiter.selectAll(true);
        }

        String maAuswahl = tertialvergleich_mitarbeiter.getINFromMitarbeiter();

        // Prüfen, ob 2 Jahre ausgewählt wurden

        if (tertial_zeitraumauswahl.getDatumSelectTable().getSelCount() != 2) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Wählen Sie bitte zwei Jahre aus!", "Falsche Auswahl", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Tempor. Tabelle erstellen

        this.createTempTableTV();

        // die Daten aller ausgewählten Mitarbeiter kommen in die Temp-Tabelle

        maAuswahl = maAuswahl.replace("(", "");
        maAuswahl = maAuswahl.replace(")", "");
        maAuswahl = maAuswahl.replace(" ", "");
        String[] satznr = maAuswahl.split(",");

        for (int i = 0; satznr.length > i; i++) {
            this.insertTVDaten(Integer.parseInt(satznr[i]));
        }

        // Jahre ermitteln

        String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        Zeitraum_IN = Zeitraum_IN.replace("(", "");
        Zeitraum_IN = Zeitraum_IN.replace(")", "");
        Zeitraum_IN = Zeitraum_IN.replace(" ", "");
        String[] split = Zeitraum_IN.split(",");
        // The first entry is taken as the current year and the second as the previous one. Which
        // is which therefore depends on the order getINFromJahr returns.
        int previousYear = Integer.parseInt(split[1]);
        int currYear = Integer.parseInt(split[0]);
        String amalma = "";


        if (radio_tertial_ama.isSelected()) {
            amalma = "AMA";
        } else if (radio_tertial_lma.isSelected()) {
            amalma = "LMA";
        }

        try {
            Map<String, Object> parameters = new HashMap<>();

            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_vorJahr", previousYear);
            parameters.put("p_lfdJahr", currYear);
            parameters.put("p_amalma", amalma);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Tertialvergleich.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void Abwesenheitsprotokoll() {
        String von = abw_zeitraumauswahl.getVondatum();
        String bis = abw_zeitraumauswahl.getBisdatum();
        String mitarbeiter;
        String abwesenheit;

        // Markierungen ermitteln

        if (abw_mitarbeiter.getSelCount() == 0) {
            abw_mitarbeiter.selectAll(true);
        }

        if (abw_abwesenheitauswahl.getSelCount() == 0) {
            abw_abwesenheitauswahl.selectAll(true);
        }

        mitarbeiter = abw_mitarbeiter.getINFromMitarbeiter();
        abwesenheit = abw_abwesenheitauswahl.getINFromAuswahl("Abwesenheit");

        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_mitarbeiter", mitarbeiter);
            parameters.put("p_von", von);
            parameters.put("p_bis", bis);
            parameters.put("p_vonsql", DateUtil.String2sqlDate(von));
            parameters.put("p_bissql", DateUtil.String2sqlDate(bis));
            parameters.put("p_abwesenheit", abwesenheit);

            String configArbeitstag = CConfig.getGeschaeftConfig("STD_ARBEITSTAG");
            // An empty STD_ARBEITSTAG means 8.0 hours. A non-numeric value throws, the catch below
            // handles it, and no report is printed.
            double arbeitstag = configArbeitstag.isEmpty() ? 8.0 : Double.parseDouble(configArbeitstag);
            parameters.put("p_arbeitstag", arbeitstag);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Abwesenheitsprotokoll.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void createTempTableTV() {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // Only the value "true", in any case, counts. With it, the DROP targets a regular
            // table of this name; otherwise it targets the temporary one. The CREATE below is
            // always temporary.
            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = persist ? "" : "TEMPORARY";

            //Temp-tabelle löschen, falls existiert

            ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_tertialvergleich;");
            ps.execute();
            ps.close();

            // Tabelle erstellen

            ps = con.prepareStatement("create temporary table temp_tertialvergleich (\n" +
                    "\tanwid int(11) not null,\n" +
                    "\tgesch int(11) not null,\n" +
                    "\tsatznr bigint(20) auto_increment not null,\n" +
                    "\tsort int(11) null,\n" +
                    "\tperssatznr int(11) null,\n" +
                    "\tlkz int(11) null,\n" +
                    "\tgruppe int(11) null,\n" +
                    "\tgender tinyint(2) null,\n" +
                    "\tbez varchar(50) null,\n" +
                    "\tvorj1 DOUBLE null,\n" +
                    "\tlfdj1 DOUBLE null,\n" +
                    " strukt1 DOUBLE null,\n" +
                    "\tvorj2 DOUBLE null,\n" +
                    "\tlfdj2 DOUBLE null,\n" +
                    " strukt2 DOUBLE null,\n" +
                    "\tvorj3 DOUBLE null,\n" +
                    "\tlfdj3 DOUBLE null,\n" +
                    " strukt3 DOUBLE null,\n" +
                    "\tvorjGes DOUBLE null,\n" +
                    "\tlfdjGes DOUBLE null,\n" +
                    " struktGes DOUBLE null,\n" +
                    "\tconstraint temp_tertialvergleich_pk primary key (satznr,\n" +
                    "anwid,\n" +
                    "gesch)\n" +
                    ")\n" +
                    "ENGINE = InnoDB\n" +
                    "default CHARSET = latin1\n" +
                    "collate = latin1_swedish_ci;");

            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            // Errors are only logged. Tertialvergleich goes on inserting and printing regardless.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes all temp-table data for one employee through the four helpers below, in this order.
     * It is called once per selected id.
     */
    private void insertTVDaten(int perssatznr) {
        //Kurzbegriffe des Mitarbeiters

        this.insertTVKurzbegriffe(perssatznr);

        //Daten der DLG-Gruppen des Mitarbeiters

        this.insertTVDLG(perssatznr);

        //VK-Daten des Mitarbeiters

        this.insertTVVK(perssatznr);

        //gesamt Umsätze Mitarbeiter

        this.insertTVUmsaetze(perssatznr);
    }

}
