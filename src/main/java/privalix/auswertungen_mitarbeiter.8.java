package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

/**
 * Swing window for employee evaluations. The methods shown split a year into tertials (Jan–Apr,
 * May–Aug, Sep–Dec) and compare the previous year with the current one.
 */
public class auswertungen_mitarbeiter extends JFrame {
	private JRadioButton radio_tertial_ama;
	private JRadioButton radio_tertial_lma;
        private csZeitraumauswahl tertial_zeitraumauswahl;
        
        /**
         * Writes the revenue rows for one person: total (key 90), sales (key 91), then one row per
         * service group (key 91 + group number). Each insert has its own try block, so a failed
         * total row does not stop the sales row.
         */
        private void insertTVUmsaetze(int perssatznr) {
            // The year list has the form "(A, B)". After stripping the brackets and spaces it
            // becomes "A,B". The first entry is read as the current year and the second as the
            // previous year. Fewer than two entries, or a non-numeric entry, throws a runtime
            // exception. Only SQLException is caught here, so that exception is not.
            String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
            Zeitraum_IN = Zeitraum_IN.replace("(", "");
            Zeitraum_IN = Zeitraum_IN.replace(")", "");
            Zeitraum_IN = Zeitraum_IN.replace(" ", "");

            String[] split = Zeitraum_IN.split(",");
            int previousYear = Integer.parseInt(split[1]);
            int currYear = Integer.parseInt(split[0]);

            // If neither radio button is selected, amalma stays empty and is passed on as an empty
            // string.
            String amalma = "";
            if (radio_tertial_ama.isSelected()) {
                amalma = "AMA";
            } else if (radio_tertial_lma.isSelected()) {
                amalma = "LMA";
            }

            // gesamtumsatz vorjahr
            double gesUmsatzVjFirstTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma);
            double gesUmsatzVjSecondTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma);
            double gesUmsatzVjThirdTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma);
            // gesamtumsatz aktuelles jahr
            double gesUmsatzLfdFirstTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
            double gesUmsatzLfdSecondTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma);
            double gesUmsatzLfdThirdTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
            // gesamtumsatz gesamt
            double gesUmsatzVj = gesUmsatzVjFirstTertial + gesUmsatzVjSecondTertial + gesUmsatzVjThirdTertial;
            double gesUmsatzLfd = gesUmsatzLfdFirstTertial + gesUmsatzLfdSecondTertial + gesUmsatzLfdThirdTertial;
            // gesamt in db
            try {
                // In the total row the three percentage slots and the overall percentage are
                // always 0.0. Percentages only apply to the sales and service-group rows.
                insertTVDatensatz(10, perssatznr, 90, 10, 2, "Ges.", gesUmsatzVjFirstTertial, gesUmsatzLfdFirstTertial, 0.0, gesUmsatzVjSecondTertial, 
                        gesUmsatzLfdSecondTertial , 0.0, gesUmsatzVjThirdTertial, gesUmsatzLfdThirdTertial, 0.0, gesUmsatzVj, gesUmsatzLfd, 0.0);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // verkaufsumsatz vorjahr
            double vkUmsatzVjFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma);
            double vkUmsatzVjSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma);
            double vkUmsatzVjThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma);
            // verkaufsumsatz aktuelles jahr
            double vkUmsatzLfdFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
            double vkUmsatzLfdSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma); 
            double vkUmsatzLfdThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
            // verkaufsumsatz gesamt
            double gesVkUmsatzVj = vkUmsatzVjFirstTertial + vkUmsatzVjSecondTertial + vkUmsatzVjThirdTertial;
            double gesVkUmsatzLfd = vkUmsatzLfdFirstTertial + vkUmsatzLfdSecondTertial + vkUmsatzLfdThirdTertial;
            // verkaufsanteil am gesamtumsatz in prozent
            double struktVkFirstTertial = 0;
            double struktVkSecondTertial = 0;
            double struktVkThirdTertial = 0;
            double struktVkGesTertial = 0;
            // Example: 250 sales out of a total of 1000 gives 25.0.
            if(gesUmsatzLfdFirstTertial != 0) struktVkFirstTertial = (vkUmsatzLfdFirstTertial / gesUmsatzLfdFirstTertial) * 100;
            if(gesUmsatzLfdSecondTertial != 0) struktVkSecondTertial = (vkUmsatzLfdSecondTertial / gesUmsatzLfdSecondTertial) * 100;
            if(gesUmsatzLfdThirdTertial != 0) struktVkThirdTertial= (vkUmsatzLfdThirdTertial/ gesUmsatzLfdThirdTertial) * 100;
            if(gesUmsatzLfd != 0) struktVkGesTertial= (gesVkUmsatzLfd/ gesUmsatzLfd) * 100;
            // verkauf in db
            try {
                insertTVDatensatz(0, perssatznr, 91, 10, 2, "VK", vkUmsatzVjFirstTertial, vkUmsatzLfdFirstTertial, struktVkFirstTertial,
                        vkUmsatzVjSecondTertial, vkUmsatzLfdSecondTertial, struktVkSecondTertial,
                        vkUmsatzVjThirdTertial, vkUmsatzLfdThirdTertial, struktVkThirdTertial, 
                        gesVkUmsatzVj, gesVkUmsatzLfd, struktVkGesTertial);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // dienstleistungsumsatz
            double gesDLUmsatzLfdFirstTertial = gesUmsatzLfdFirstTertial - vkUmsatzLfdFirstTertial;
            double gesDLUmsatzLfdSecondTertial = gesUmsatzLfdSecondTertial - vkUmsatzLfdSecondTertial;
            double gesDLUmsatzLfdThirdTertial = gesUmsatzLfdThirdTertial - vkUmsatzLfdThirdTertial;
            double getDLUmsatzLfd = gesUmsatzLfd - gesVkUmsatzLfd;
            
            try {
                String sql;
                // Lists the service groups with at least one settled, non-cancelled cash-register
                // receipt. Grouping by the history number gives one row per history entry.
                sql = "select\n"
                + "	dg.dlg_nr, \n"
                + "	dg.dlg_kz \n"
                + "from\n"
                + "	dienstleistungen_gruppen dg\n"
                + "join dienstleistungen_gruppen_historie dgh on\n"
                + "	dg.anwid = dgh.anwid\n"
                + "	and dg.gesch = dgh.gesch\n"
                + "	and dg.dlg_satznr = dgh.dlgh_dlgsatznr\n"
                + "join belegposition bp on\n"
                + "	dgh.anwid = bp.anwid\n"
                + "	and dgh.gesch = bp.gesch\n"
                + "	and dgh.dlgh_satznr = bp.bp_h_dlg\n"
                + "join belegkopf bk on\n"
                + "	bp.anwid = bk.anwid\n"
                + "	and bp.gesch = bk.gesch\n"
                + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                + "where\n"
                + "	dg.anwid = ?\n"
                + "	and dg.gesch = ?\n"
                + "	and bk.bk_art = 'Kassenerfassung'\n"
                + "	and bk.bk_belegdatum between ? and ?\n"
                + "	and bk.bk_storniert = false\n"
                + "	and bk.bk_abgerechnet = true\n"
                + "group by\n"
                + "	dgh.dlgh_nr;"; 
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                // One query covers both years: from 1 January of the previous year to 31 December
                // of the current year.
                ps.setDate(3, DateUtil.String2sqlDate("01.01." + previousYear));
                ps.setDate(4, DateUtil.String2sqlDate("31.12." + currYear));
                ResultSet rs = ps.executeQuery();
                
                while(rs.next()) {
                    // dlg
                    int dlgnr = rs.getInt("dlg_nr");
                    // Group rows follow directly after the sales row key 91. For example, group 3
                    // gets key 94.
                    int lkz = 91 + dlgnr;
                    String dlgkz = rs.getString("dlg_kz");
                    // dlg vorjahr fst tertial
                    double dlgUmsatzVjFirstTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.01." + previousYear, "30.04." + previousYear, amalma);
                    // dlg vorjahr snd tertial
                    double dlgUmsatzVjSecondTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.05." + previousYear, "31.08." + previousYear, amalma);
                    // dlg vorjahr third tertial
                    double dlgUmsatzVjThirdTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.09." + previousYear, "31.12." + previousYear, amalma);
                    // dlg umsatz akt fst tertial
                    double dlgUmsatzLfdFirstTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.01." + currYear, "30.04." + currYear, amalma);
                    // dlg umsatz akt snd tertial
                    double dlgUmsatzLfdSecondTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.05." + currYear, "31.08." + currYear, amalma);
                    // dlg umsatz akt third tertial
                    double dlgUmsatzLfdThirdTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.09." + currYear, "31.12." + currYear, amalma);
                    // dlg umsatz gesamt
                    double gesDlgUmsatzVj = dlgUmsatzVjFirstTertial+dlgUmsatzVjSecondTertial+dlgUmsatzVjThirdTertial;
                    // dlg laufendes jahr gesamt
                    double gesDlgUmsatzLfd = dlgUmsatzLfdFirstTertial+dlgUmsatzLfdSecondTertial+dlgUmsatzLfdThirdTertial;
                    
                    // dlg strukt fst tertial
                    double struktDlgFirstTertial = 0;        
                    double struktDlgSecondTertial = 0;              
                    double struktDlgThirdTertial = 0;           
                    double struktDlgGesTertial = 0;   
                    // The share is measured against the current-year service revenue, not the
                    // total. A zero base leaves it at 0.
                    if(gesDLUmsatzLfdFirstTertial != 0) struktDlgFirstTertial = (dlgUmsatzLfdFirstTertial / gesDLUmsatzLfdFirstTertial) * 100;
                    // dlg strukt snd tertial
                    if(gesDLUmsatzLfdSecondTertial != 0) struktDlgSecondTertial = (dlgUmsatzLfdSecondTertial / gesDLUmsatzLfdSecondTertial) * 100 ;
                    // dlg strukt third tertial
                    if(gesDLUmsatzLfdThirdTertial != 0) struktDlgThirdTertial= (dlgUmsatzLfdThirdTertial/ gesDLUmsatzLfdThirdTertial) * 100 ;
                    // dlg strukt ges
                    if(getDLUmsatzLfd != 0) struktDlgGesTertial= (gesDlgUmsatzLfd/ getDLUmsatzLfd) * 100 ;
                    
                    // An SQLException here ends the loop, so the remaining groups are not written
                    // for this person.
                    insertTVDatensatz(dlgnr, perssatznr, lkz, 10, 2, dlgkz, dlgUmsatzVjFirstTertial, dlgUmsatzLfdFirstTertial, struktDlgFirstTertial, 
                            dlgUmsatzVjSecondTertial, dlgUmsatzLfdSecondTertial, struktDlgSecondTertial, dlgUmsatzVjThirdTertial, dlgUmsatzLfdThirdTertial, 
                            struktDlgThirdTertial, gesDlgUmsatzVj, gesDlgUmsatzLfd, struktDlgGesTertial);
                }
                
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Writes one sales row per product group up to 5 for one person. Each row holds
         * previous-year and current-year values per tertial.
         */
        private void insertTVVK(int perssatznr) {
            try {
                String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
                Zeitraum_IN = Zeitraum_IN.replace("(", "");
                Zeitraum_IN = Zeitraum_IN.replace(")", "");
                Zeitraum_IN = Zeitraum_IN.replace(" ", "");

                String[] split = Zeitraum_IN.split(",");
                int previousYear = Integer.parseInt(split[1]);
                int currYear = Integer.parseInt(split[0]);

                String amalma = "";
                if (radio_tertial_ama.isSelected()) {
                    amalma = "AMA";
                } else if (radio_tertial_lma.isSelected()) {
                    amalma = "LMA";
                }
                
                // Only non-deleted product groups numbered 5 or lower are read. Higher groups are
                // covered by the ">=" comparison for group 5.
                String sql = "select\n"
                        + "	aw.wgr_nr \n"
                        + "from\n"
                        + "	artikel_warengruppen aw\n"
                        + "where\n"
                        + "	aw.anwid = ?\n"
                        + "	and aw.gesch = ?\n"
                        + " and aw.wgr_delete = false\n"
                        + "	and aw.wgr_nr <= 5;";
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                
                // The percentage base is the person's total current-year sales per tertial. It
                // does not depend on the group, so it is fetched once before the loop.
                double gesUmsatzFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
                double gesUmsatzSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma);
                double gesUmsatzThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
                double gesUmsatzGesTertial = gesUmsatzFirstTertial + gesUmsatzSecondTertial + gesUmsatzThirdTertial;
                
                while(rs.next()) {
                    int wrgNr = rs.getInt("wgr_nr");
                    // warengruppe 5 fasst alle hoeheren warengruppen zusammen
                    String vglOperator = "=";
                    if(wrgNr == 5) vglOperator = ">=";
                    
                    
                    double vj1 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma, wrgNr, vglOperator);
                    double vj2 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma, wrgNr, vglOperator);
                    double vj3 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma, wrgNr, vglOperator);
                    double vjGes = vj1+vj2+vj3;
                    
                    double lfd1 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma, wrgNr, vglOperator);
                    double lfd2 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma, wrgNr, vglOperator);
                    double lfd3 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma, wrgNr, vglOperator);
                    double lfdGes = lfd1+lfd2+lfd3;
                    
                    double strukt1 = 0;        
                    double strukt2 = 0;              
                    double strukt3 = 0;           
                    double struktGes = 0; 
                    if(gesUmsatzFirstTertial != 0) strukt1 = (lfd1 / gesUmsatzFirstTertial) * 100;
                    if(gesUmsatzSecondTertial != 0) strukt2 = (lfd2 / gesUmsatzSecondTertial) * 100 ;
                    if(gesUmsatzThirdTertial != 0) strukt3= (lfd3 / gesUmsatzThirdTertial) * 100 ;
                    if(gesUmsatzGesTertial != 0) struktGes= (lfdGes / gesUmsatzGesTertial) * 100 ;
                    
                    // A row is only written if a tertial value is non-zero. For group 5, a
                    // non-zero current third tertial alone does not create a row. The yearly
                    // totals are not checked.
                    if(vj1 != 0 || vj2 != 0 || vj3 != 0 || lfd1 != 0 || lfd2 != 0 || (lfd3 != 0 && wrgNr < 5)) {
                        // The product group number is passed both as the first argument and as the
                        // row key. The label becomes, for example, "VK03" for group 3.
                        insertTVDatensatz(wrgNr, perssatznr, wrgNr, 9, 2, "VK0" + wrgNr, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, 
                        strukt3, vjGes, lfdGes, struktGes);
                    }
                }
                
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Writes service-group count rows for one person, or for the whole salon when perssatznr
         * is -1.
         */
        private void insertTVDLG(int perssatznr) {
            try {
                boolean salon = false;
                // -1 marks the salon-wide evaluation. getDLUTertialAnzahl then adds no person
                // condition.
                if(perssatznr == -1) { salon = true; }
                String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
                Zeitraum_IN = Zeitraum_IN.replace("(", "");
                Zeitraum_IN = Zeitraum_IN.replace(")", "");
                Zeitraum_IN = Zeitraum_IN.replace(" ", "");

                String[] split = Zeitraum_IN.split(",");
                int previousYear = Integer.parseInt(split[1]);
                int currYear = Integer.parseInt(split[0]);

                String amalma = "";
                if (radio_tertial_ama.isSelected()) {
                    amalma = "AMA";
                } else if (radio_tertial_lma.isSelected()) {
                    amalma = "LMA";
                }
                
                // Same group listing as in insertTVUmsaetze, but it also excludes positions of
                // type 'P'.
                String sql = "select\n"
                        + "	dg.dlg_nr \n"
                        + "from\n"
                        + "	dienstleistungen_gruppen dg\n"
                        + "join dienstleistungen_gruppen_historie dgh on\n"
                        + "	dg.anwid = dgh.anwid\n"
                        + "	and dg.gesch = dgh.gesch\n"
                        + "	and dg.dlg_satznr = dgh.dlgh_dlgsatznr\n"
                        + "join belegposition bp on\n"
                        + "	dgh.anwid = bp.anwid\n"
                        + "	and dgh.gesch = bp.gesch\n"
                        + "	and dgh.dlgh_satznr = bp.bp_h_dlg\n"
                        + "join belegkopf bk on\n"
                        + "	bp.anwid = bk.anwid\n"
                        + "	and bp.gesch = bk.gesch\n"
                        + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                        + "where\n"
                        + "	dg.anwid = ?\n"
                        + "	and dg.gesch = ?\n"
                        + "	and bk.bk_art = 'Kassenerfassung'\n"
                        + "	and bk.bk_belegdatum between ? and ?\n"
                        + "	and bk.bk_storniert = false\n"
                        + "	and bk.bk_abgerechnet = true\n"
                        + " and bp.bp_posart <> 'P'"
                        + "group by\n"
                        + "	dgh.dlgh_nr;";
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate("01.01." + previousYear));
                ps.setDate(4, DateUtil.String2sqlDate("31.12." + currYear));
                ResultSet rs = ps.executeQuery();
                // ab gruppe 4 werden alle restlichen gruppen in einem datensatz zusammengefasst
                boolean maxDLG = false;
                // maxDLG is checked after rs.next(), so the row fetched in the final pass is
                // discarded.
                while(rs.next() && !maxDLG) {
                    int dlgnr = rs.getInt("dlg_nr");
                
                    // The first group numbered 4 or higher is written with rest = true. That row
                    // covers this group and every higher one, and the loop then ends.
                    if(dlgnr >= 4) {
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 2, true, amalma, salon);
                        maxDLG = true;
                    } else if(dlgnr == 2) {
                        // getrennt nach damen und herren
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 0, false, amalma, salon);
                        // Group 2 is written twice: gender 0 and gender 1. All other groups use 2,
                        // which adds no gender filter.
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 1, false, amalma, salon);
                    } else {
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 2, false, amalma, salon);
                    }
                }

                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    
    /**
     * Builds, but does not run, the query that counts service subgroups per subgroup number.
     * Placeholders in order: anwid, gesch, person (only when salon is false), anwid, gesch, group
     * number. A caller therefore binds five or six parameters depending on salon.
     */
    private String getDLUTertialAnzahl(String von, String bis, int gender, boolean rest, String amalma, boolean salon) {
        String sql = "select \n"
                    + "	duh.dluh_dlusatznr,\n"
                    + "	dgh.dlgh_nr,\n"
                    + "	dgh.anwid,\n"
                    + "	dgh.gesch,\n"
                    + "	count(*) as anzDLU\n"
                    + "from\n"
                    + "		(\n"
                    + "	select\n"
                    + "		bk.anwid ,\n"
                    + "		bk.gesch ,\n"
                    + "		bp.bp_h_ama ,\n"
                    + "		bp.bp_h_lma ,\n"
                    + "		bp.bp_h_dlg ,\n"
                    + "		bp.bp_h_dlu\n"
                    + "	from\n"
                    + "		belegkopf bk\n"
                    + "	join belegposition bp on\n"
                    + "		bk.anwid = bp.anwid\n"
                    + "		and bk.gesch = bp.gesch\n"
                    + "		and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n";
        
        // The person-history join key depends on amalma. With any other value, including an empty
        // one, personen_historie is joined on anwid and gesch only.
        if(amalma.equals("AMA")) {
            sql += "	and bp.bp_h_ama = ph.persh_satznr\n";
        } else if(amalma.equals("LMA")) {
            sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
        }
        
        sql += "	where\n"
            + "		bk.anwid = ?\n"
            + "		and bk.gesch = ?\n"
            + " 	and bk.bk_art = 'Kassenerfassung'\n"
            + "		and bk.bk_storniert = false\n"
            + "     and bp.bp_posart <> 'P'\n"
            + "		and bk.bk_abgerechnet = true\n";
        
        // Adds the extra placeholder between the inner gesch and the outer anwid. This shifts all
        // later parameter positions by one.
        if(!salon) {
            sql += "	and ph.persh_perssatznr = ?\n";
        }
        
        // Gender 0 keeps only receipts with bk_dame = 1, gender 1 only those with bk_herr = 1. Any
        // other value applies no gender filter.
        if(gender == 0) {
            sql += "and bk.bk_dame = 1\n";
        } else if(gender == 1) {
            sql += "and bk.bk_herr = 1\n";
        }
        
                // von and bis are inserted into the SQL text as literals, not bound as parameters.
                // They must already be in a form the database accepts as a date. The inner
                // grouping by receipt and subgroup counts a subgroup at most once per receipt. For
                // example, three positions of the same subgroup on one receipt count as 1.
                sql += " and bk.bk_belegdatum between '"+von+"' and '"+bis+"'\n"
                    + "	group by\n"
                    + "		bk.bk_belegnr,\n"
                    + "		bp.bp_h_dlu) bg\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "	bg.anwid = dgh.anwid\n"
                    + "	and bg.gesch = dgh.gesch\n"
                    + "	and bg.bp_h_dlg = dgh.dlgh_satznr\n"
                    + "join dienstleistungen_untergruppen_historie duh on\n"
                    + "	bg.anwid = duh.anwid\n"
                    + "	and bg.gesch = duh.gesch\n"
                    + "	and bg.bp_h_dlu = duh.dluh_satznr\n"
                    + "where\n"
                    + "	bg.anwid = ?\n"
                    + "	and bg.gesch = ?\n";
        
        // With rest set, all groups from the given number upward are counted together, matching
        // the combined row written in insertTVDLG.
        if(rest) {
            sql += "and dgh.dlgh_nr >= ?\n";
        } else {
            sql += "and dgh.dlgh_nr = ?\n";
        }
        
        // The result has one row per subgroup number. anzDLU is the number of distinct receipts
        // containing that subgroup.
        sql += "group by\n"
                    + "	duh.dluh_nr";
        
        
        return sql;
    }
}
