/*
 * Draws each row of an attendance table as a planned-time bar and an actual-time bar, reusing one
 * shared csAnwesenheitPlan component for every cell. Each call first resets both bars to the
 * configured opening hours. It then reads the person record number, date and planned minutes from
 * columns 2, 3 and 10 of the row. The planned period comes from the cached MA_PLANZEITEN entry
 * when planned minutes are non-zero, and otherwise from a personen_arbeitszeiten query by weekday
 * and shift. Up to four cached attendance periods fill the actual bar. Colors then follow row
 * parity, selection and whether the table name contains "Farbschema".
 */
package pelbeNia.CellRenderer;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csAnwesenheitPlan;

import java.awt.Color;
import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSAnwesenheitsRenderer extends DefaultTableCellRenderer {

    /**
     * The single component returned for every cell; JTable paints cells one after another, so
     * state set for one row stays for the next unless this method sets it again.
     */
    csAnwesenheitPlan Status = new csAnwesenheitPlan();
    /**
     * Static and shared by all instances: the cached plan period uses these colors unchanged,
     * while the database fallback uses their darker() variants.
     */
    public static Color Planzeit_foreground = Color.BLACK;
    public static Color Planzeit_background = Color.LIGHT_GRAY;
    /**
     * Background for odd rows in tables without "Farbschema"; even rows use white.
     */
    public static Color colBG2 = new Color(242, 242, 242);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        try {
            // Both bars are reset to the opening-hours range before each row, so the begin and
            // range left by the previous row do not carry over.
            Status.getStatus_Plan().setRange(CBasis.Salon_Open_von, CBasis.Salon_Open_bis);
            Status.getStatus_Plan().setBeginn(CBasis.Salon_Open_von, CBasis.Salon_Open_bis, null, null);
            Status.getStatus_Ist().setRange(CBasis.Salon_Open_von, CBasis.Salon_Open_bis);
            Status.getStatus_Ist().setBeginn(CBasis.Salon_Open_von, CBasis.Salon_Open_bis, null, null);

            GregorianCalendar cal = new GregorianCalendar();
            // Column 3 holds the row's date as a string, which DateUtil turns into the weekday
            // number used as the query's paz_wochentag.
            String datStr = table.getValueAt(row, 3).toString();
            cal.setTime(DateUtil.String2Date(datStr));
            int day = DateUtil.getWochentagNr(datStr);
            // Column 2 holds the person record number; a non-numeric value throws
            // NumberFormatException, which the SQLException catch below does not handle.
            int SatzNr = Integer.parseInt(table.getValueAt(row, 2).toString());
            // The shift value is bound to paz_kalenderwoche in the query below.
            int shift = mitarbeiter_data.getCurrentShift(Integer.parseInt(table.getValueAt(row, 2).toString()));
            int planmin = 0;

            // Column 10 holds planned minutes; null or empty leaves planmin at 0, which selects
            // the database branch.
            if (table.getValueAt(row, 10) != null && !table.getValueAt(row, 10).toString().isEmpty()) {
                planmin = Integer.parseInt(table.getValueAt(row, 10).toString());
            }

            if (planmin != 0) {

                // Only the first cached plan entry is used, and only if both times are exactly
                // five characters, e.g. "08:30"; any other length leaves the plan bar without a
                // period.
                if (mitarbeiter_data.MA_PLANZEITEN.get(SatzNr) != null) {
                    if (mitarbeiter_data.MA_PLANZEITEN.get(SatzNr).get(0).KAL_VON.length() == 5 && mitarbeiter_data.MA_PLANZEITEN.get(SatzNr).get(0).KAL_BIS.length() == 5) {
                        Status.getStatus_Plan().setZeitraum1(mitarbeiter_data.MA_PLANZEITEN.get(SatzNr).get(0).KAL_VON, mitarbeiter_data.MA_PLANZEITEN.get(SatzNr).get(0).KAL_BIS, Planzeit_foreground, Planzeit_background);
                    }
                }
            } else {
                // Looks up the working time for the current anwid and gesch, this person, the
                // row's weekday and the current shift.
                String sql = "SELECT\n"
                        + "	personen_arbeitszeiten.paz_perssatznr,\n"
                        + "	personen_arbeitszeiten.paz_wochentag,\n"
                        + "	personen_arbeitszeiten.paz_kz_von,\n"
                        + "	personen_arbeitszeiten.paz_kz_bis,\n"
                        + "	personen_arbeitszeiten.paz_pause,\n"
                        + "	personen_arbeitszeiten.paz_planzeit\n"
                        + "FROM\n"
                        + "	personen_arbeitszeiten\n"
                        + "WHERE\n"
                        + "	personen_arbeitszeiten.anwid = ?\n"
                        + "	AND personen_arbeitszeiten.gesch = ?\n"
                        + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                        + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                        + "	AND personen_arbeitszeiten.paz_kalenderwoche = ?";

                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setInt(3, SatzNr);
                ps.setInt(4, day);
                ps.setInt(5, shift);
                ResultSet rs = ps.executeQuery();
                // The counter ensures that only the first result row is applied; further rows are
                // read but ignored.
                int i = 0;
                while (rs.next()) {
                    i++;
                    switch (i) {
                        case 1:
                            String von = rs.getString("paz_kz_von"), bis = rs.getString("paz_kz_bis");
                            if (von != null && bis != null) {
                                if (von.length() == 5 && bis.length() == 5) {
                                    // Darker colors set periods from the database apart from
                                    // periods taken from the cache.
                                    Status.getStatus_Plan().setZeitraum1(von, bis, Planzeit_foreground.darker(), Planzeit_background.darker());
                                }
                            }
                            break;
                    }
                }
                MySQLConnection.CloseRecordset(rs);
            }

            // Cached attendance entries at index 0 to 3 map to setZeitraum1 to setZeitraum4 of the
            // actual bar; entries past the fourth are skipped, as is any entry whose times are not
            // five characters long.
            if (mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr) != null) {
                for (int i = 0; i < mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).size(); i++) {
                    switch (i) {
                        case 0:
                            if (mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON.length() == 5
                                    && mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS.length() == 5) {
                                // ForeGround and BackGround are packed int RGB values, turned into
                                // colors with new Color(int).
                                Status.getStatus_Ist().setZeitraum1(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON, mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS, new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).ForeGround), new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).BackGround));
                            }
                            break;
                        case 1:
                            if (mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON.length() == 5
                                    && mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS.length() == 5) {
                                Status.getStatus_Ist().setZeitraum2(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON, mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS, new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).ForeGround), new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).BackGround));
                            }
                            break;
                        case 2:
                            if (mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON.length() == 5
                                    && mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS.length() == 5) {
                                Status.getStatus_Ist().setZeitraum3(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON, mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS, new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).ForeGround), new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).BackGround));
                            }
                            break;
                        case 3:
                            if (mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON.length() == 5
                                    && mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS.length() == 5) {
                                Status.getStatus_Ist().setZeitraum4(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_VON, mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).KAL_BIS, new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).ForeGround), new Color(mitarbeiter_data.MA_ANWESENHEITSZEITEN.get(SatzNr).get(i).BackGround));
                            }
                            break;
                    }
                }
            }

            // Opaque so that the row background set below is actually painted.
            Status.setOpaque(true);
            if (table.getName().contains("Farbschema")) {
                // Even rows take the row1 theme colors and odd rows the row2 colors, e.g. row 3
                // gives 3 % 2 = 1 and uses row2. The Freizeit colors of both bars follow the row,
                // so free time blends with the row.
                if ((row % 2) == 0) {
                    Status.setBackColor(themes.row1_background);
                    Status.setForeColor(themes.row1_foreground);
                    Status.setBackground(themes.row1_background);
                    Status.setForeground(themes.row1_foreground);
                    Status.getStatus_Plan().setFreizeitColor(themes.row1_foreground, themes.row1_background);
                    Status.getStatus_Ist().setFreizeitColor(themes.row1_foreground, themes.row1_background);
                } else {
                    Status.setBackColor(themes.row2_background);
                    Status.setForeColor(themes.row2_foreground);
                    Status.setBackground(themes.row2_background);
                    Status.setForeground(themes.row2_foreground);
                    Status.getStatus_Plan().setFreizeitColor(themes.row2_foreground, themes.row2_background);
                    Status.getStatus_Ist().setFreizeitColor(themes.row2_foreground, themes.row2_background);

                }
                // Applied after the parity colors, so selection colors replace them.
                if (isSelected) {
                    Status.setForeColor(themes.selrow_foreground);
                    Status.setBackColor(themes.selrow_background);
                    Status.setBackground(themes.selrow_background);
                    Status.setForeground(themes.selrow_foreground);
                    Status.getStatus_Plan().setFreizeitColor(themes.selrow_foreground, themes.selrow_background);
                    Status.getStatus_Ist().setFreizeitColor(themes.selrow_foreground, themes.selrow_background);
                }
            } else {
                // Tables without "Farbschema" use the table's own font and foreground, with white
                // and colBG2 alternating by row.
                Status.setFont(table.getFont());
                Status.setForeground(table.getForeground());
                if (row % 2 == 0) {
                    Status.setBackground(Color.white);
                } else {
                    Status.setBackground(colBG2);
                }
                if (isSelected) {
                    Status.setBackground(table.getSelectionBackground());
                    Status.setForeground(table.getSelectionForeground());
                }
            }
        } catch (SQLException ex) {
            // A database failure is only logged; the component is still returned with whatever was
            // set before the failure.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Status;

    }
}
