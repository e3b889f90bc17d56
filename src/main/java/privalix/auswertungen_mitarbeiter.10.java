package privalix;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * The shown part builds tertial-based evaluation rows from the year and radio-button selections of
 * this frame.
 */
public class auswertungen_mitarbeiter extends javax.swing.JFrame {

    private javax.swing.JRadioButton radio_tertial_ama;
    private javax.swing.JRadioButton radio_tertial_lma;
    private csZeitraumauswahl tertial_zeitraumauswahl;

    /**
     * Writes the tertial comparison rows for one person, previous year against current year. The
     * rows are KDBE, BD, BH, new customers (total, D, H), AFG and ATG, each with three tertial
     * columns plus a year total.
     */
    private void insertTVKurzbegriffe(int perssatznr)
    {
        
        // Only "AMA" or "LMA" makes getNeukundenTertial add a grouping and a join. If neither
        // button is selected, the value stays empty.
        String amalma = "";
        if (radio_tertial_ama.isSelected())
            amalma = "AMA";
        else if(radio_tertial_lma.isSelected())
            amalma = "LMA";

        // Only the first two comma-separated entries are used: index 0 is the current year and
        // index 1 the previous one. For example, "(2024, 2023)" becomes "2024,2023", giving
        // lfdJahr 2024 and vorJahr 2023. With fewer than two entries this throws
        // ArrayIndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException.
        String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        Zeitraum_IN = Zeitraum_IN.replace("(", "");
        Zeitraum_IN = Zeitraum_IN.replace(")", "");
        Zeitraum_IN = Zeitraum_IN.replace(" ", "");
        String split[] = Zeitraum_IN.split(",");
        int vorJahr= Integer.parseInt(split[1]);
        int lfdJahr = Integer.parseInt(split[0]);

        double kdbeVj0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + vorJahr, "30.04." +vorJahr,false);
        double kdbeLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + lfdJahr, "30.04." + lfdJahr,false);
        double kdbeVj1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + vorJahr, "31.08." +vorJahr,false);
        double kdbeLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + lfdJahr, "31.08." + lfdJahr,false);
        double kdbeVj2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + vorJahr, "31.12." +vorJahr,false);
        double kdbeLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + lfdJahr, "31.12." + lfdJahr,false);
        // The year totals are sums of the three tertials, which together cover 1 January to 31
        // December.
        double kdbeVjGes = kdbeVj0 + kdbeVj1 + kdbeVj2;
        double kdbeLfdGes = kdbeLfd0 + kdbeLfd1 + kdbeLfd2;


        // Each insert has its own try block, so a failed row is logged and the rows after it are
        // still written.
        try {
            // KDBE is the base the other rows are measured against, so its own share is fixed at
            // 100.
            insertTVDatensatz(6, perssatznr, 6, 0 , 2, "KDBE", kdbeVj0, kdbeLfd0, 100, kdbeVj1, kdbeLfd1,100, kdbeVj2, kdbeLfd2,100 , kdbeVjGes, kdbeLfdGes,100);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The extra last argument, 0 here and 1 for the BH block, is what separates these values
        // from the KDBE values fetched with the same dates.
        double bdVj0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr,false,0);
        double bdLfd0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr,false,0);
        double bdVj1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr,false,0);
        double bdLfd1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr,false,0);
        double bdVj2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr,false,0);
        double bdLfd2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr,false,0);
        double bdVjGes = bdVj0 + bdVj1 + bdVj2;
        double bdLfdGes = bdLfd0 + bdLfd1 + bdLfd2;
        double struktD0 = 0, struktD1 = 0,struktD2 = 0,struktDGes = 0;
        // Each share is the current-year value as a percentage of the current-year KDBE total for
        // the same tertial. For example, bdLfd0 = 30 and kdbeLfd0 = 120 give 25.0. A zero base
        // leaves the share at 0 instead of producing NaN or Infinity.
        if(kdbeLfd0 != 0)
            struktD0 = bdLfd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktD1 = bdLfd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktD2 = bdLfd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktDGes = bdLfdGes/kdbeLfdGes* 100;

        try {
            insertTVDatensatz(1, perssatznr,6, 1, 2, "BD", bdVj0, bdLfd0, struktD0, bdVj1, bdLfd1, struktD1, bdVj2, bdLfd2, struktD2, bdVjGes, bdLfdGes, struktDGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }


        double bhVj0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr,false,1);
        double bhLfd0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr,false,1);
        double bhVj1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr,false,1);
        double bhLfd1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr,false,1);
        double bhVj2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr,false,1);
        double bhLfd2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr,false,1);
        double bhVjGes = bhVj0 + bhVj1 + bhVj2;
        double bhLfdGes = bhLfd0 + bhLfd1 + bhLfd2;
        double struktH0 = 0, struktH1 = 0,struktH2 = 0,struktHGes = 0;
        if(kdbeLfd0 != 0)
            struktH0 = bhLfd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktH1 = bhLfd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktH2 = bhLfd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktHGes = bhLfdGes/kdbeLfdGes* 100;

        try {
            insertTVDatensatz(1,perssatznr, 9, 3, 2, "BH", bhVj0, bhLfd0, struktH0, bhVj1, bhLfd1, struktH1, bhVj2, bhLfd2, struktH2, bhVjGes, bhLfdGes, struktHGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
         

        int vjD[],vjH[],lfdD[],lfdH[];
        // These four calls run twelve queries: two years, two genders, and three tertials each.
        vjD = getNeukundenTertial(perssatznr,vorJahr,0,amalma);
        vjH = getNeukundenTertial(perssatznr,vorJahr,1,amalma);
        lfdD = getNeukundenTertial(perssatznr,lfdJahr,0,amalma);
        lfdH = getNeukundenTertial(perssatznr,lfdJahr,1,amalma);
        // The new-customer total for each tertial is the sum of the female and male counts, so
        // customers matching neither filter are not included.
        double vjNkd0 = vjD[0] + vjH[0];
        double vjNkd1 = vjD[1] + vjH[1];
        double vjNkd2 = vjD[2] + vjH[2];
        double vjNkdGes = vjNkd0 + vjNkd1 + vjNkd2;
        double lfdNkd0 = lfdD[0] + lfdH[0];
        double lfdNkd1 = lfdD[1] + lfdH[1];
        double lfdNkd2 = lfdD[2] + lfdH[2];
        double lfdNkdGes = lfdNkd0 + lfdNkd1 + lfdNkd2;
        double struktNkd0 = 0, struktNkd1 = 0,struktNkd2 = 0,struktNkdGes = 0;
        if(kdbeLfd0 != 0)
            struktNkd0 = lfdNkd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktNkd1 = lfdNkd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktNkd2 = lfdNkd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktNkdGes = lfdNkdGes/kdbeLfdGes* 100;

        int vjDGes = vjD[0] + vjD[1] + vjD[2];
        int lfdDGes = lfdD[0] + lfdD[1] + lfdD[2];
        int vjHGes = vjH[0] + vjH[1] + vjH[2];
        int lfdHGes =  lfdH[0] + lfdH[1] + lfdH[2];

        double struktNkdD0 = 0, struktNkdD1 = 0,struktNkdD2 = 0,struktNkdDGes = 0;
        double struktNkdH0 = 0, struktNkdH1 = 0,struktNkdH2 = 0,struktNkdHGes = 0;
        // lfdD[i] is an int but the divisor is a double, so this is floating-point division rather
        // than integer division. For example, 3 new female customers against bdLfd0 = 40 gives
        // 7.5. The D and H shares are taken against the BD and BH rows, not against KDBE.
        if(bdLfd0 != 0)
            struktNkdD0 = lfdD[0]/bdLfd0 * 100;
        if(bdLfd1 != 0)
            struktNkdD1 = lfdD[1]/bdLfd1* 100;
        if(bdLfd2 != 0)
            struktNkdD2 = lfdD[2]/bdLfd2* 100;
        if(bdLfdGes != 0)
            struktNkdDGes = lfdDGes/bdLfdGes* 100;
        if(bhLfd0 != 0)
            struktNkdH0 = lfdH[0]/bhLfd0 * 100;
        if(bhLfd1 != 0)
            struktNkdH1 = lfdH[1]/bhLfd1* 100;
        if(bhLfd2 != 0)
            struktNkdH2 = lfdH[2]/bhLfd2* 100;
        if(bhLfdGes != 0)
            struktNkdHGes = lfdHGes/bhLfdGes* 100;

        try {
            insertTVDatensatz(1, perssatznr,3, -1, 2, "Nkd.", vjNkd0, lfdNkd0, struktNkd0, vjNkd1, lfdNkd1, struktNkd1, vjNkd2, lfdNkd2, struktNkd2, vjNkdGes, lfdNkdGes, struktNkdGes);
            insertTVDatensatz(2, perssatznr,3, -1, 2, "D", vjD[0], lfdD[0], struktNkdD0, vjD[1], lfdD[1], struktNkdD1, vjD[2], lfdD[2], struktNkdD2, vjDGes, lfdDGes, struktNkdDGes);
            insertTVDatensatz(3,perssatznr, 3, -1, 2, "H", vjH[0], lfdH[0], struktNkdH0, vjH[1], lfdH[1], struktNkdH1, vjH[2], lfdH[2], struktNkdH2, vjHGes, lfdHGes, struktNkdHGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        double afgVj0 = mitarbeiter_data.getAFGIST(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr);
        double afgLfd0 = mitarbeiter_data.getAFGIST(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr);
        double afgVj1 = mitarbeiter_data.getAFGIST(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr);
        double afgLfd1 = mitarbeiter_data.getAFGIST(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr);
        double afgVj2 = mitarbeiter_data.getAFGIST(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr);
        double afgLfd2 = mitarbeiter_data.getAFGIST(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr);
        double afgVjGes = afgVj0 + afgVj1 + afgVj2;
        double afgLfdGes = afgLfd0 + afgLfd1 + afgLfd2;

        try {
            // AFG and ATG carry no share, so 0 is passed in every share column.
            insertTVDatensatz(4,perssatznr, 4, -1, 2, "AFG", afgVj0, afgLfd0, 0, afgVj1, afgLfd1, 0, afgVj2, afgLfd2, 0, afgVjGes, afgLfdGes, 0);


        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        double atVj0= mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr);
        double atLfd0 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr);
        double atVj1 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr);
        double atLfd1 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr);
        double atVj2 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr);
        double atLfd2 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr);
        double atVjGes = atVj0 + atVj1 + atVj2;
        double atLfdGes = atLfd0 + atLfd1 + atLfd2;
        try {
            insertTVDatensatz(5, perssatznr,5, -1, 2, "ATG", atVj0, atLfd0, 0, atVj1, atLfd1, 0, atVj2, atLfd2, 0, atVjGes, atLfdGes, 0);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }



    }

    // Counts new customers per tertial of the given year (Jan-Apr, May-Aug, Sep-Dec), one row per tertial.
    private int[] getNeukundenTertial(int perssatznr, int year, int gender, String amalma)
    {

        // The array always has three slots, one per tertial. A tertial with no returned row, or
        // any SQLException, leaves its slot at 0.
        int[] count=new int[3];
        try {
            String sql =
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            // 0 restricts to bk_dame = 1 and 1 restricts to bk_herr = 1. Any other
                            // value adds no gender filter.
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";

                            // The year is an int, so only digits end up inside this date literal.
                            // The BETWEEN bounds include both end dates.
                            sql += "		and bk.bk_belegdatum between '"+year+"-01-01' and '"+year+"-04-30'\n";

                            // Grouping by receipt number and the chosen helper column makes each
                            // receipt count once per helper person, however many positions it has.
                            // The join to personen_historie then maps that helper back to a
                            // person.
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";

                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n" +
                            "	and ph.gesch = ?\n";
                            // -1 means no person filter, and this also changes how many parameters
                            // are bound below.
                            if(perssatznr != -1)
                                sql += "	and ph.persh_perssatznr = ?\n";

                            sql +=
                            "union all\n" +
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";


                            sql +=
                            "		and bk.bk_belegdatum between '"+year+"-05-01' and '"+year+"-08-31'\n";
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";

                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n" +
                            "	and ph.gesch = ?\n";
                            if(perssatznr != -1)
                                sql += "	and ph.persh_perssatznr = ?\n";
                            
                            sql +=
                            "union all\n" +
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";


                            sql += "		and bk.bk_belegdatum between '"+year+"-09-01' and '"+year+"-12-31'\n";
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";
                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n";
                            // This block is assembled differently from the first two, but it
                            // produces the same placeholder order: anwid, gesch, then perssatznr
                            // if set.
                            if(perssatznr != -1)
                                sql += "	and ph.gesch = ?\n	and ph.persh_perssatznr = ?";
                            else
                                sql += "	and ph.gesch = ?";


            // The placeholder numbers follow the order the three blocks were appended. With a
            // person filter each block binds five values (inner anwid and gesch, outer anwid and
            // gesch, perssatznr), 15 in all. Without it each block binds four, 12 in all. Any
            // change to a block's WHERE clauses must shift every later index.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            if(perssatznr != -1)
            {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, perssatznr);


                ps.setInt(6, CBasis.anwid);
                ps.setInt(7, CBasis.gesch);
                ps.setInt(8, CBasis.anwid);
                ps.setInt(9, CBasis.gesch);
                ps.setInt(10, perssatznr);

                ps.setInt(11, CBasis.anwid);
                ps.setInt(12, CBasis.gesch);
                ps.setInt(13, CBasis.anwid);
                ps.setInt(14, CBasis.gesch);
                ps.setInt(15, perssatznr);
            }
            else
            {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, CBasis.anwid);
                ps.setInt(6, CBasis.gesch);

                ps.setInt(7, CBasis.anwid);
                ps.setInt(8, CBasis.gesch);
                ps.setInt(9, CBasis.anwid);
                ps.setInt(10, CBasis.gesch);
                ps.setInt(11, CBasis.anwid);
                ps.setInt(12, CBasis.gesch);

            }

                ResultSet rs = ps.executeQuery();
                int i = 0;

                // The rows are read positionally, so the first row must be Jan-Apr, the second
                // May-Aug and the third Sep-Dec. Each count(*) sub-select yields exactly one row,
                // so no more than three rows arrive.
                while (rs.next()) {
                    count[i] = rs.getInt("anzNK");
                    i++;
                }

                MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return count;
    }

}
