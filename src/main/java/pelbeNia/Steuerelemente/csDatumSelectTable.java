/*
 * Shows one selectable table of days, months or years, filled either from database queries or from
 * the calendar, and reports which rows the user picked. Each public init method sets the mode
 * field ART and installs a model built by one of the static model factories. It then selects row 0
 * and calls a grid method that sets renderers and column widths for that model's column count.
 * Column 4 holds "0"/"1" check flags that tabMouseReleased toggles, and the getters read checked
 * rows to build date ranges, value lists and parenthesised lists. Selecting a row copies column 1
 * into Datum and pushes it to an attached detail table, or to the other attached table and its
 * label. Callers must run an init method before reading ranges, because what each column holds
 * depends on which one ran.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csDatumSelectTable extends javax.swing.JPanel
{

    /**
     * Optional person-selection table. When it is set, every checkbox click calls its
     * initMitarbeiterSelectionFromAnwesenheitMonat with this panel, so it can read the new checked
     * rows.
     */
    private csPersonenSelectTable MitarbeiterSelect;

    /**
     * When true, a click toggles only the clicked row's flag. When false, the click first clears
     * every other row, so at most one row stays checked. The month and year init methods and
     * initBiosthetik assign it.
     */
    private boolean Multiselect = true;

    /**
     * Updated only in the selection listener's second branch, that is when no DetailTable is set
     * but an AbrechnungsTable is.
     */
    private JLabel Beschriftungslabel;

    /**
     * Takes precedence over AbrechnungsTable: if both are set, only this one receives the selected
     * date.
     */
    private csErfassungenTable DetailTable;

    private csAbrechnungsTable AbrechnungsTable;

    /**
     * Text of column 1 in the last selected row, empty until the first selection. In day models it
     * is the formatted date, in month models the month name plus year, and in year models the
     * year.
     */
    private String Datum = "";
    /**
     * Mode string that getVondatum and getBisdatum switch on. initBiosthetik does not assign it,
     * so it keeps whatever the previous init set, or "Default" on a new panel.
     */
    public String ART = "Default";

    public static final String TAGESAUFBAU = "Tagesaufbau";
    public static final String JAHRESAUFBAU = "Jahresaufbau";
    public static final String DEFAULTAUFBAU = "Default";

    /**
     * Fixed column positions shared by every model built here. The month models put from/to dates
     * in 5 and 6 and the period key in 7. The day models hold their day in column 1, and the model
     * from initAlleTage has only five columns (0 to 4).
     */
    public static final int COL_CHECKBOX = 4;
    public static final int COL_VONDATUM = 5;
    public static final int COL_BISDATUM = 6;

    /**
     * Builds the components first, because the listener below is attached to the table that
     * initComponents creates.
     */
    public csDatumSelectTable()
    {
        initComponents();

        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // Adjusting events are skipped, so one finished selection causes exactly one
                // reload of the attached table.
                if (!lse.getValueIsAdjusting())
                {
                    // Replacing the model clears the selection and yields -1 here. The init
                    // methods then select row 0, which runs this listener again with a real row.
                    int row = tab.getSelectedRow();
                    if (row >= 0)
                    {
                        Datum = tab.getValueAt(row, 1).toString();

                        if (DetailTable != null)
                        {
                            // Only the "Tagesjournal" art reloads the detail table; any other art
                            // set through setDetailTable makes a selection do nothing.
                            switch (DetailTable.getArt())
                            {
                                case "Tagesjournal":
                                    DetailTable.initTagesjournal(Datum);
                                    break;
                            }
                        } else if (AbrechnungsTable != null)
                        {
                            AbrechnungsTable.init(Datum);
                            if (Beschriftungslabel != null)
                            {
                                Beschriftungslabel.setText("Kassenabrechnung vom " + Datum);
                            }
                        }
                    }
                }
            }
        });
        // JTable.getValueAt and getColumnModel().getColumn take view indexes. Blocking reordering
        // keeps view and model indexes equal, so the fixed column numbers used throughout stay
        // correct.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    public void setBeschriftungslabel(JLabel Beschriftungslabel)
    {
        this.Beschriftungslabel = Beschriftungslabel;
    }

    /**
     * The art is stored on the detail table itself, and the selection listener reads it back to
     * decide which load to run.
     */
    public void setDetailTable(csErfassungenTable DetailTable, String Art)
    {
        this.DetailTable = DetailTable;
        this.DetailTable.setArt(Art);
    }

    public void setAbrechnungsTable(csAbrechnungsTable DetailTable)
    {
        this.AbrechnungsTable = DetailTable;
    }

    public void setMitarbeiterSelect(csPersonenSelectTable MitarbeiterSelect)
    {
        this.MitarbeiterSelect = MitarbeiterSelect;
    }

    public csPersonenSelectTable getMitarbeiterSelect()
    {
        return MitarbeiterSelect;
    }

    /**
     * Loads the distinct document dates in the given year and month (1 to 12, as SQL month()
     * expects) for settled, non-cancelled documents of any kind except 'Lagerbuchung', newest
     * first. Each date becomes one row in the nine-column day model.
     */
    public void initTagSelectionFromErfassungen(int Jahr, int Monat)
    {
        ART = TAGESAUFBAU;
        String sql = "SELECT\n"
                + "	belegkopf.bk_belegdatum as Datum\n"
                + "FROM\n"
                + "	belegkopf\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND year(belegkopf.bk_belegdatum) = " + Jahr + "\n"
                + "	AND month(belegkopf.bk_belegdatum) = " + Monat + "\n"
                + "	AND belegkopf.bk_art != 'Lagerbuchung'\n"
                + "GROUP BY\n"
                + "	belegkopf.bk_belegdatum\n"
                + "ORDER BY\n"
                + " belegkopf.bk_belegdatum DESC";
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try
        {
            tab.setModel(TagesTableModel(rs));
            // Selecting row 0 fires the selection listener, so the attached table immediately
            // shows the newest day.
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Runs after the catch as well, so the result set is closed even when building the model
        // throws an SQLException.
        MySQLConnection.CloseRecordset(rs);
        grid_tagesaufbau(false);
    }

    /**
     * Same day layout as initTagSelectionFromErfassungen, but the dates come from the distinct
     * zp_datum values of the count records. The query has no ORDER BY, so row order is whatever
     * the database returns.
     */
    public void initTagSelectionFromZP(int Jahr, int Monat)
    {
        ART = TAGESAUFBAU;
        String sql = "select distinct(zp_datum) as Datum from zaehlprotokoll zp\r\n"
                + "where zp.anwid=?\r\n"
                + "and zp.gesch=?\r\n"
                + "and year(zp.zp_datum) = ?\r\n"
                + "and month(zp.zp_datum) = ?;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql))
        {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Jahr);
            ps.setInt(4, Monat);

            ResultSet rs = ps.executeQuery();
            tab.setModel(TagesTableModel(rs));
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_tagesaufbau(false);
    }

    /**
     * Builds one row for every calendar day of the month, last day first, without a date query.
     * The only database access is one existBeleg check per day, which sets the icon marker.
     */
    public void initAlleTage(int jahr, int monat)
    {
        ART = TAGESAUFBAU;
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, so the 1-based argument is shifted here, and the loop
        // below compares against this shifted value.
        monat--;
        cal.set(jahr, monat, 1);
        // Moves to the month's last day. Example: monat 2 becomes 1; in a leap year the actual
        // maximum is 29, so 29 rows are built before stepping back to day 31 of month 0 ends the
        // loop.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        String Feldinhalt = "";

        // This model has only five columns: icon marker, date text, weekday, spacer and check
        // flag. That is why grid_tagesaufbau(true) configures columns 0 to 4 only.
        Vector header = new Vector();
        header.add("");
        header.add("Date");
        header.add("Datum");
        header.add("");
        header.add("");
        Vector data = new Vector();

        // vom letzten Tag des Monats rückwärts bis zum Monatswechsel
        int calMonat = cal.get(Calendar.MONTH);
        while (calMonat == monat)
        {
            Vector zeile = new Vector();
            Feldinhalt = DateUtil.Date2String(cal.getTime());
            // Runs one query per day, so a 31-day month issues 31 queries.
            if (existBeleg(Feldinhalt))
            {
                // The marker goes into column 0, which grid_tagesaufbau(true) gives a
                // CSImageRenderer; days without a settled document get an empty string.
                zeile.add("ICO_KASSENABRECHNUNG");
            } else
            {
                zeile.add("");
            }
            zeile.add(Feldinhalt);
            zeile.add(DateUtil.getWochentag(Feldinhalt));
            zeile.add("");
            zeile.add("0");
            data.add(zeile);
            // Stepping back one day at a time ends on the previous month's last day, whose month
            // differs and stops the loop.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            calMonat = cal.get(Calendar.MONTH);
        }
        tab.setModel(new DefaultTableModel(data, header));
        if (tab.getRowCount() > 0)
        {
            tab.setRowSelectionInterval(0, 0);
        }
        grid_tagesaufbau(true);
    }

    /**
     * Returns true as soon as one settled, non-cancelled document exists for the date. The text
     * must be in the form DateUtil.Date2String produces, so that String2sqlDate can read it back.
     * An SQLException is logged and the method returns false.
     */
    private boolean existBeleg(String datum)
    {
        try
        {
            String sql = "select\n"
                    + "	*\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and bk_belegdatum = ?\n"
                    + "	and bk_abgerechnet = true\n"
                    + "	and bk_storniert = false;";
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql))
            {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(datum));

                ResultSet rs = ps.executeQuery();
                if (rs.next())
                {
                    MySQLConnection.CloseRecordset(rs);
                    return true;
                }
                MySQLConnection.CloseRecordset(rs);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Collects the value of column col from every checked row, in table order, as strings. Returns
     * an empty list when nothing is checked. An index past the model's column count throws, and
     * the five-column model from initAlleTage has no columns 5 to 8.
     */
    public ArrayList<String> getDaten(int col)
    {
        ArrayList<String> daten = new ArrayList<>();
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1"))
            {
                String date = tab.getValueAt(i, col).toString();
                daten.add(date);
            }
        }
        return daten;
    }

    public String getDatum()
    {
        return Datum;
    }

    /**
     * Day mode reads the day of the highlighted row (column 1), so from and to are that day. All
     * other modes read the last checked row. At least one row must be checked, or row -1 is passed
     * to getValueAt.
     */
    public String getVondatum()
    {
        String VON;
        switch (ART)
        {
            case TAGESAUFBAU:
                VON = tab.getValueAt(tab.getSelectedRow(), 1).toString();
                break;
            case JAHRESAUFBAU:
                VON = tab.getValueAt(getSelectedCheckRow(), COL_VONDATUM).toString();
                break;
            case DEFAULTAUFBAU:
                VON = tab.getValueAt(getSelectedCheckRow(), COL_VONDATUM).toString();
                break;
            default:
                VON = tab.getValueAt(getSelectedCheckRow(), COL_VONDATUM).toString();
        }

        return VON;
    }

    /**
     * Same row rules as getVondatum, reading column 6 outside day mode.
     */
    public String getBisdatum()
    {
        String BIS;
        switch (ART)
        {
            case TAGESAUFBAU:
                BIS = tab.getValueAt(tab.getSelectedRow(), 1).toString();
                break;
            case JAHRESAUFBAU:
                BIS = tab.getValueAt(getSelectedCheckRow(), COL_BISDATUM).toString();
                break;
            case DEFAULTAUFBAU:
                BIS = tab.getValueAt(getSelectedCheckRow(), COL_BISDATUM).toString();
                break;
            default:
                BIS = tab.getValueAt(getSelectedCheckRow(), COL_BISDATUM).toString();
        }
        return BIS;
    }

    /**
     * Returns the last checked row, because each later match overwrites row; it returns -1 when
     * none is checked. Example: rows 1 and 3 checked gives 3. parseInt needs numeric text in
     * column 4, which every model seeds with "0" and clicks keep as "0" or "1".
     */
    public int getSelectedCheckRow()
    {
        int row = -1;
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (Integer.parseInt(tab.getValueAt(i, COL_CHECKBOX).toString()) == 1)
            {
                row = i;
            }
        }
        return row;
    }

    /**
     * One row per year and month present in the kalender table, newest first. From and to are the
     * smallest and largest stored dates in that month, not necessarily its first and last day.
     * zeitraum is six digits, four of year then two of month, read as an int key.
     */
    public void initMonatSelectionFromAnwesenheit(boolean MultiSelect)
    {
        ART = DEFAULTAUFBAU;
        this.Multiselect = MultiSelect;
        String sql = "SELECT\n"
                + "	year( kalender.kal_datum ) AS jahr,\n"
                + "	month( kalender.kal_datum ) AS monat,\n"
                + "	min(kalender.kal_datum) AS von,\n"
                + "	max(kalender.kal_datum) AS bis,\n"
                + "	DATE_FORMAT(kal_datum,'%Y%m') AS zeitraum\n"
                + "FROM\n"
                + "	kalender\n"
                + "WHERE\n"
                + "	kalender.anwid = " + CBasis.anwid + "\n"
                + "	AND kalender.gesch = " + CBasis.gesch + "\n"
                + "GROUP BY\n"
                + "	year( kalender.kal_datum ),\n"
                + "	month( kalender.kal_datum )\n"
                + "ORDER BY\n"
                + "	year( kalender.kal_datum ) DESC,\n"
                + "	month( kalender.kal_datum ) DESC";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try
        {
            tab.setModel(MonatsTableModel(rs));
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        MySQLConnection.CloseRecordset(rs);
        // The month model has nine columns, which grid_aufbau requires.
        grid_aufbau();
    }

    /**
     * Installs twelve fixed month rows with no dates, so in this mode getVondatum and getBisdatum
     * return the empty strings stored in columns 5 and 6.
     */
    public void initAlleMonate(boolean MultiSelect)
    {
        ART = DEFAULTAUFBAU;
        try
        {
            tab.setModel(AlleMonatsTableModel());
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_aufbau();
    }

    /**
     * One row per year present in the kalender table, newest first. From and to are the year's
     * smallest and largest stored dates, and zeitraum is the four-digit year used as the row key.
     */
    public void initJahrSelectionFromAnwesenheit(boolean MultiSelect)
    {
        ART = JAHRESAUFBAU;
        this.Multiselect = MultiSelect;
        String sql = "SELECT\n"
                + "	year( kalender.kal_datum ) AS jahr,\n"
                + "	month( kalender.kal_datum ) AS monat,\n"
                + "	min( kalender.kal_datum ) AS von,\n"
                + "	max( kalender.kal_datum ) AS bis,\n"
                + "	DATE_FORMAT( kal_datum , '%Y' ) AS zeitraum\n"
                + "FROM\n"
                + "	kalender\n"
                + "WHERE\n"
                + "	kalender.anwid = " + CBasis.anwid + "\n"
                + "	AND kalender.gesch = " + CBasis.gesch + "\n"
                + "GROUP BY\n"
                + "	year(kalender.kal_datum)\n"
                + "ORDER BY\n"
                + "	year(kalender.kal_datum) DESC";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try
        {
            tab.setModel(JahrTableModel(rs));
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        MySQLConnection.CloseRecordset(rs);
        grid_Jahraufbau();
    }

    /**
     * One row per bvb_jahr. From and to are built in SQL as the year's first and last day and read
     * back with getDate. grid_Jahraufbau sits inside the try, so a query failure leaves the
     * previous grid settings on the table.
     */
    public void initBiosthetik()
    {
        this.Multiselect = false;
        String sql = "select bvb_jahr as jahr, concat(bvb_jahr,'-01-01') as von, concat(bvb_jahr,'-12-31') as bis from betriebsvergleich_biosthetik bb where anwid = ? and gesch = ? group by bvb_jahr;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql))
        {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            tab.setModel(BiosthetikModel(rs));
            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
            grid_Jahraufbau();
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Configures the nine-column month and year models; it needs columns 0 to 8 and throws on a
     * model with fewer. Columns 0, 2, 5, 6 and 7 get width 0, yet stay in the model where the
     * getters read them. Visible are the label in column 1, ten-pixel spacers in 3 and 8, and the
     * 40-pixel check column 4.
     */
    private void grid_aufbau()
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_CHECKBOX).setCellRenderer(new CSCheckRenderer());
        tab.getColumnModel().getColumn(COL_VONDATUM).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_BISDATUM).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(7).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(8).setCellRenderer(new CSLeftRenderer());

        tab.getColumnModel().getColumn(0).setMinWidth(0);
        tab.getColumnModel().getColumn(0).setMaxWidth(0);
        tab.getColumnModel().getColumn(2).setMinWidth(0);
        tab.getColumnModel().getColumn(2).setMaxWidth(0);
        tab.getColumnModel().getColumn(3).setMinWidth(10);
        tab.getColumnModel().getColumn(3).setMaxWidth(10);
        tab.getColumnModel().getColumn(COL_CHECKBOX).setMinWidth(40);
        tab.getColumnModel().getColumn(COL_CHECKBOX).setMaxWidth(40);
        tab.getColumnModel().getColumn(COL_VONDATUM).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_VONDATUM).setMaxWidth(0);
        tab.getColumnModel().getColumn(COL_BISDATUM).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_BISDATUM).setMaxWidth(0);
        tab.getColumnModel().getColumn(7).setMinWidth(0);
        tab.getColumnModel().getColumn(7).setMaxWidth(0);
        tab.getColumnModel().getColumn(8).setMinWidth(10);
        tab.getColumnModel().getColumn(8).setMaxWidth(10);

        tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_CHECKBOX).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_VONDATUM).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_BISDATUM).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object for every column, so this removes the editor JTable
        // would use. Without an editor, double-clicking edits nothing, and the flags change only
        // through tabMouseReleased and SelectAll.
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        tab.revalidate();
    }

    /**
     * alle is true only for the five-column model from initAlleTage, and that branch stops at
     * column 4. The false branch configures columns up to 8 and so needs the nine-column model
     * from TagesTableModel.
     */
    private void grid_tagesaufbau(boolean alle)
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        if (alle)
        {
            CBasis.setTableCell(tab, 0, 40, new CSImageRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 1, 110, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, COL_CHECKBOX, 40, new CSCheckRendererNeu(), new CSHeaderRenderer(0));
        } else
        {
            CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 1, 110, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, 3, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_CHECKBOX, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_VONDATUM, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_BISDATUM, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, 7, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, 8, 0, new CSCenterRenderer(), new CSHeaderRenderer(1));
        }
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
    }

    /**
     * Same column setup as grid_aufbau, for the year and initBiosthetik models, which share the
     * nine-column layout.
     */
    private void grid_Jahraufbau()
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_CHECKBOX).setCellRenderer(new CSCheckRenderer());
        tab.getColumnModel().getColumn(COL_VONDATUM).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_BISDATUM).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(7).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(8).setCellRenderer(new CSLeftRenderer());

        tab.getColumnModel().getColumn(0).setMinWidth(0);
        tab.getColumnModel().getColumn(0).setMaxWidth(0);
        tab.getColumnModel().getColumn(2).setMinWidth(0);
        tab.getColumnModel().getColumn(2).setMaxWidth(0);
        tab.getColumnModel().getColumn(3).setMinWidth(10);
        tab.getColumnModel().getColumn(3).setMaxWidth(10);
        tab.getColumnModel().getColumn(COL_CHECKBOX).setMinWidth(40);
        tab.getColumnModel().getColumn(COL_CHECKBOX).setMaxWidth(40);
        tab.getColumnModel().getColumn(COL_VONDATUM).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_VONDATUM).setMaxWidth(0);
        tab.getColumnModel().getColumn(COL_BISDATUM).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_BISDATUM).setMaxWidth(0);
        tab.getColumnModel().getColumn(7).setMinWidth(0);
        tab.getColumnModel().getColumn(7).setMaxWidth(0);
        tab.getColumnModel().getColumn(8).setMinWidth(10);
        tab.getColumnModel().getColumn(8).setMaxWidth(10);

        tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_CHECKBOX).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_VONDATUM).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_BISDATUM).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer());

        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        tab.revalidate();
    }

    /**
     * Joins column 7 of every checked row into a parenthesised, comma-separated list; two checked
     * keys x and y give "(x, y)". With nothing checked it returns an empty string rather than
     * "()", so callers must test for that before building an SQL IN clause.
     */
    public String getINFromJahrMonat()
    {
        String Temp = "";
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1"))
            {
                if (Temp.isEmpty())
                {
                    Temp = "(" + tab.getValueAt(i, 7).toString();
                } else
                {
                    Temp = Temp + ", " + tab.getValueAt(i, 7).toString();
                }
            }
        }
        if (!Temp.isEmpty())
        {
            Temp = Temp + ")";
        }
        return Temp;
    }

    /**
     * Sets every flag to "1" regardless of Multiselect and does not notify MitarbeiterSelect.
     */
    public void SelectAll()
    {
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            tab.setValueAt("1", i, COL_CHECKBOX);
        }
    }

    /**
     * Same list format as getINFromJahrMonat, built from column 0. After initAlleMonate, checking
     * January and March gives "(1, 3)". In the month model, column 0 holds the same key as column
     * 7.
     */
    public String getINFromMonat()
    {
        String Temp = "";
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1"))
            {
                if (Temp.isEmpty())
                {
                    Temp = "(" + tab.getValueAt(i, 0).toString();
                } else
                {
                    Temp = Temp + ", " + tab.getValueAt(i, 0).toString();
                }

            }
        }
        if (!Temp.isEmpty())
        {
            Temp = Temp + ")";
        }
        return Temp;
    }

    /**
     * Reads column 7 like getINFromJahrMonat; in the year model that column holds the year.
     */
    public String getINFromJahr()
    {
        String Temp = "";
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1"))
            {
                if (Temp.isEmpty())
                {
                    Temp = "(" + tab.getValueAt(i, 7).toString();
                } else
                {
                    Temp = Temp + ", " + tab.getValueAt(i, 7).toString();
                }

            }
        }
        if (!Temp.isEmpty())
        {
            Temp = Temp + ")";
        }
        return Temp;
    }

    /**
     * Counts the rows whose flag is "1". When Multiselect is false this is at most 1, because each
     * click clears the other rows.
     */
    public int getSelCount()
    {
        int count = 0;
        for (int i = 0; i < tab.getRowCount(); i++)
        {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1"))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Column 0 and column 7 both hold the zeitraum key, column 1 shows the month name plus year,
     * column 4 starts at "0", and columns 5 and 6 hold java.sql.Date values for getVondatum and
     * getBisdatum. getMonatsnameFromMonat receives the 1-based month SQL returned.
     */
    public static DefaultTableModel MonatsTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("ID");
        header.add("Monat");
        header.add("Jahr");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("zeitraum"));
            String Feldinhalt = DateUtil.getMonatsnameFromMonat(rs.getInt("monat")) + " " + rs.getString("jahr");
            zeile.add(Feldinhalt);
            zeile.add("");
            zeile.add("");
            zeile.add("0");
            zeile.add(rs.getDate("von"));
            zeile.add(rs.getDate("bis"));
            zeile.add(rs.getInt("zeitraum"));
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Builds twelve rows without database access. Column 0 holds the Integer month 1 to 12, and
     * columns 5 to 8 are empty strings.
     */
    public static DefaultTableModel AlleMonatsTableModel() throws SQLException
    {
        Vector header = new Vector();
        header.add("ID");
        header.add("Monat");
        header.add("Jahr");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        for (int i = 0; i < 12; i++)
        {
            Vector zeile = new Vector();
            zeile.add(i + 1);
            String Feldinhalt = DateUtil.getMonatsnameFromMonat(i + 1);
            zeile.add(Feldinhalt);
            zeile.add("");
            zeile.add("");
            zeile.add("0");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Column 0 keeps the java.sql.Date and column 1 its formatted text, which the selection
     * listener and day-mode getVondatum read. Column 2 derives the weekday from that same text,
     * and column 4 starts unchecked.
     */
    public static DefaultTableModel TagesTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        String Feldinhalt = "";
        header.add("Date");
        header.add("Datum");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getDate("Datum"));
            Feldinhalt = DateUtil.SqlDateToString(rs.getDate("Datum"));
            zeile.add(Feldinhalt);
            zeile.add(DateUtil.getWochentag(Feldinhalt));
            zeile.add("");

            zeile.add("0");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Same layout as MonatsTableModel, except that column 1 shows only the year text and the key
     * is the four-digit year.
     */
    public static DefaultTableModel JahrTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("ID");
        header.add("Jahr");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("zeitraum"));
            String Feldinhalt = rs.getString("jahr");
            zeile.add(Feldinhalt);
            zeile.add("");
            zeile.add("");
            zeile.add("0");
            zeile.add(rs.getDate("von"));
            zeile.add(rs.getDate("bis"));
            zeile.add(rs.getInt("zeitraum"));
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * The integer year fills columns 0, 1 and 7, so getINFromJahr and getINFromMonat both list
     * years here.
     */
    public static DefaultTableModel BiosthetikModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("ID");
        header.add("Jahr");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();
            int year = rs.getInt("jahr");
            zeile.add(year);
            zeile.add(year);
            zeile.add("");
            zeile.add("");
            zeile.add("0");
            zeile.add(rs.getDate("von"));
            zeile.add(rs.getDate("bis"));
            zeile.add(year);
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    private CSScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    /**
     * The single table every method reads and writes; its model is replaced by each init method.
     */
    private javax.swing.JTable tab;

    /**
     * The 4x4 placeholder model exists only until an init method installs a real one.
     */
    private void initComponents()
    {

        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new javax.swing.JTable();

        jScrollPane1.setBorder(null);

        // Style 1 is Font.BOLD.
        tab.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        tab.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                    {
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null}
                    },
                new String[]
                    {
                            "Title 1", "Title 2", "Title 3", "Title 4"
                    }
        ));
        tab.setName("Farbschema; Infofelder"); // NOI18N
        tab.setOpaque(false);
        // Single selection keeps getSelectedRow pointing at the one highlighted row that the
        // selection listener and day mode read.
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
                mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
                mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Acts only on releases over column 4. Because reordering is blocked, the view column returned
     * by columnAtPoint equals the model column.
     */
    private void tabMouseReleased(java.awt.event.MouseEvent evt)
    {
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());

        switch (col)
        {
            case COL_CHECKBOX:
                if (Multiselect)
                {
                    String wert = tab.getValueAt(row, COL_CHECKBOX).toString();
                    if (wert.equals("1"))
                    {
                        tab.setValueAt("0", row, COL_CHECKBOX);
                    } else
                    {
                        tab.setValueAt("1", row, COL_CHECKBOX);
                    }
                    // The person table is refreshed after the flag changes, so it reads the new
                    // checked rows through this panel.
                    if (MitarbeiterSelect != null)
                    {
                        MitarbeiterSelect.initMitarbeiterSelectionFromAnwesenheitMonat(this);
                    }
                } else
                {
                    // Clears every other row first and then toggles the clicked one, so clicking
                    // the already checked row leaves no row checked at all.
                    for (int i = 0; i < tab.getRowCount(); i++)
                    {
                        if (i != row)
                        {
                            tab.setValueAt("0", i, COL_CHECKBOX);
                        }
                    }
                    String wert = tab.getValueAt(row, COL_CHECKBOX).toString();
                    if (wert.equals("1"))
                    {
                        tab.setValueAt("0", row, COL_CHECKBOX);
                    } else
                    {
                        tab.setValueAt("1", row, COL_CHECKBOX);
                    }
                    if (MitarbeiterSelect != null)
                    {
                        MitarbeiterSelect.initMitarbeiterSelectionFromAnwesenheitMonat(this);
                    }
                }
        }
    }
}
