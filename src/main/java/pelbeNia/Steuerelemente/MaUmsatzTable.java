/*
 * Shows and edits per-hour plan revenue for the record number persSatzNr: a table with one row per
 * service group and two editable plan columns, AMA and LMA, and below it DLGES, ART and GES total
 * fields for each side, next to read-only actual per-hour figures. loadPlanUmsaetze fills
 * everything from personen_planumsaetze and related tables while tableInit keeps the model
 * listener quiet; disableControl then decides which of the table column, the DL total and the
 * overall total may be edited. Later edits flow through tableChanged and the text fields' Enter
 * and focus-lost handlers into contentChange, which recomputes the sums and locks for one side.
 * save() writes the totals through checkPlanUmsatz and updateGesUmsatz, then one DLG row per table
 * line, and depends on persSatzNr from an earlier load.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCellEditor;
import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listens only to its own table model, which the constructor registers. The AMA and LMA sides
 * share the same methods and are switched by the strings "AMA" and "LMA" or by the column numbers
 * 3 and 4.
 */
public class MaUmsatzTable extends JPanel implements TableModelListener {

    /**
     * Guard so that initUI builds the model and the column setup once; a second call returns at
     * once.
     */
    private boolean uiInitialized = false;

    /**
     * Column indices in the header order built by initUI. save, disableControl and contentChange
     * use the literals 3, 4 and 5 for the same columns, so reordering the header means changing
     * those places too.
     */
    public static final int COL_DLG = 0;
    public static final int COL_KZ = 1;
    public static final int COL_BEZ = 2;
    public static final int COL_PLANUMSATZ_AMA = 3;
    public static final int COL_PLANUMSATZ_LMA = 4;
    public static final int COL_SATZNR_DLG = 5;
    
    /**
     * Formatted totals for the side last passed to setTable; null means no stored value.
     * disableControl reads them right after setTable, so the two calls must stay paired and in
     * that order.
     */
    private String gesamtDLG,  gesamtART,  gesamtGES;
    /**
     * Point at either the AMA or the LMA plan fields and are set by setTextField. disableControl
     * and contentChange call setTextField first and then work only through these three references.
     */
    private JTextField gesDL,  gesART,  gesamt;
    /**
     * Record number set by loadPlanUmsaetze and holding 0 until the first load; save,
     * updateGesUmsatz and maAuswahl bind it into every query they run.
     */
    private int persSatzNr;
    /**
     * Model installed by initUI in place of the generated placeholder; cells hold strings, and
     * column 5 holds the group number as a string.
     */
    private javax.swing.table.DefaultTableModel tableModel;
    /**
     * Last SQLException logged by checkPlanUmsatz; save() passes it on to its caller.
     */
    private SQLException planUmsatzFehler;
    /**
     * True while the code itself writes to the model, either while loading or while tableChanged
     * rewrites a cell. tableChanged and contentChange return at once while it is set, so
     * programmatic changes trigger no recalculation and no recursion.
     */
    private boolean tableInit;

    /**
     * Creates new form MaUmsatzTable
     */
    public MaUmsatzTable()
    {
        // initComponents must run first because it creates table and the text fields used by
        // initUI. tableModel stays null until initUI, so the listener can only be added after it.
        initComponents();
        initUI();
        // Listener für Tabellen-Reaktionen
        tableModel.addTableModelListener(this);

        // Das Commit- oder Abbruch-Event wird sobald die Fokus gewechselt wird nicht mitbekommen.
        // Daher muessen wir den Wert so uebernehmen:         
        table.putClientProperty("terminateEditOnFocusLost", true);
    }

    private void initUI()
    {
        if(uiInitialized) return;

        // Raw Vector of six header names; their order defines the COL_ indices above.
        Vector header = new Vector();
        header.add("Gruppe");
        header.add("KZ");
        header.add("Bezeichnung");
        header.add("Planumsatz AMA/Std");
        header.add("Planumsatz LMA/Std");
        header.add("SatzNrDLG");

        // A null data vector gives a model with these columns and no rows; the rows arrive in
        // loadPlanUmsaetze.
        tableModel = new javax.swing.table.DefaultTableModel(null, header);
        table.setModel(tableModel);

        table.setRowHeight(40);
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));

        // Spaltenbreite setzen
        CBasis.setTableCell(table, COL_DLG, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(table, COL_KZ, 50, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // Only the two plan columns get a CSCellEditor. The last column gets width 0 but still
        // holds the group number that save parses from each row.
        CBasis.setTableCell(table, COL_PLANUMSATZ_AMA, 200, new CSCenterRenderer(), new CSHeaderRenderer(1), new CSCellEditor());
        CBasis.setTableCell(table, COL_PLANUMSATZ_LMA, 200, new CSCenterRenderer(), new CSHeaderRenderer(1), new CSCellEditor());
        CBasis.setTableCell(table, COL_SATZNR_DLG, 0, new CSCenterRenderer(), new CSHeaderRenderer(0));

        // JTable uses a column's own editor first and falls back to the default editor for the
        // column class. Clearing the default for every column class therefore leaves editing to
        // any editor set on a column, such as the CSCellEditor instances handed to setTableCell
        // above.
        for(int c = 0; c < table.getColumnCount(); c++)
        {
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);
        }

        uiInitialized = true;
    }

    /***
     * Lade Planumsätze und setze diese zur Bearbeitung in eine Tabelle
     */
    public void loadPlanUmsaetze(int perssatznr)
    {
        // Stored first because maAuswahl and later save calls read the field, not the parameter.
        persSatzNr = perssatznr;
        // Set before reset and before the rows load, so the events from stopCellEditing,
        // setRowCount and addRow reach tableChanged while it returns early. It is cleared after
        // the try block, and that also happens after a logged SQLException.
        tableInit = true;
        // Null means there is no stored total for that side and kind; setTable keeps null as null.
        String gesamtAMAUmsatz = null, gesamtAMAART = null, gesamtAMADLG = null;
        String gesamtLMAUmsatz = null, gesamtLMAART = null, gesamtLMADLG = null;
        // Sums of the row plan values per side. They are used only to tell whether the table holds
        // any non-zero entry.
        double DLAMAGes = 0, DLLMAGes = 0;

        try
        {
            // Clears and unlocks all plan fields before disableControl locks some of them again.
            reset();
            // Start Tabelle 
            String sql = "select\n"
                + "	dg.dlg_nr ,\n"
                + "	dg.dlg_kz ,\n"
                + "	dg.dlg_bezeichnung ,\n"
                + "	pp.ppu_planumsatz_ama ,\n"
                + " pp.ppu_planumsatz_lma ,\n"
                + "	dg.dlg_satznr \n"
                + "from\n"
                + "	dienstleistungen_gruppen dg\n"
                + "left join personen_planumsaetze pp on\n"
                + "	dg.anwid = pp.anwid\n"
                + "	and dg.gesch = pp.gesch\n"
                + "	and dg.dlg_satznr = pp.ppu_dlgsatznr \n"
                + " and pp.ppu_perssatznr = ?\n"
                + "where\n"
                + "	dg.anwid = ?\n"
                + "	and dg.gesch = ?\n"
                + " and dg.dlg_delete = false\n"
                + " order by dg.dlg_nr";
            // The left join keeps every group with dlg_delete = false for the current anwid and
            // gesch, in dlg_nr order. Groups without a plan row for this person get null plan
            // columns and so an empty cell. The person condition sits in the join and not in the
            // where clause, and that is what keeps those rows.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, perssatznr);
            ps.setInt(2, Integer.valueOf(CBasis.anwid));
            ps.setInt(3, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();
            String Feldinhalt;
            // Drops any earlier rows; with tableInit set, the event this fires is ignored.
            tableModel.setRowCount(0);
            while(rs.next())
            {
                // getString is checked for null before getDouble because JDBC getDouble returns 0
                // for SQL NULL. A null value stays null in the model and shows as an empty cell,
                // while a real value is passed through CSWaehrung.
                Vector zeile = new Vector<>();

                // Summen der Planumsaetze aus der Tabelle bilden
                if(rs.getString("ppu_planumsatz_ama") != null) DLAMAGes += rs.getDouble("ppu_planumsatz_ama");
                if(rs.getString("ppu_planumsatz_lma") != null) DLLMAGes += rs.getDouble("ppu_planumsatz_lma");

                Feldinhalt = rs.getString("dlg_nr");
                zeile.add(Feldinhalt);
                Feldinhalt = rs.getString("dlg_kz");
                zeile.add(Feldinhalt);
                Feldinhalt = rs.getString("dlg_bezeichnung");
                zeile.add(Feldinhalt);
                if(rs.getString("ppu_planumsatz_ama") != null)
                    Feldinhalt = FormatUtil.CSWaehrung(rs.getDouble("ppu_planumsatz_ama"));
                else Feldinhalt = rs.getString("ppu_planumsatz_ama");
                zeile.add(Feldinhalt);
                if(rs.getString("ppu_planumsatz_lma") != null)
                    Feldinhalt = FormatUtil.CSWaehrung(rs.getDouble("ppu_planumsatz_lma"));
                else Feldinhalt = rs.getString("ppu_planumsatz_lma");
                zeile.add(Feldinhalt);
                Feldinhalt = rs.getString("dlg_satznr");
                zeile.add(Feldinhalt);
                tableModel.addRow(zeile);

            }
            String sumAMADL,  sumLMADL;
            // A zero sum becomes null, and disableControl treats null as a table without entries.
            // For example, rows 10 and 15 give 25.0 and the string "25.0", while rows that are all
            // empty or all zero give null.
            sumAMADL = DLAMAGes == 0 ? null : String.valueOf(DLAMAGes);
            sumLMADL = DLLMAGes == 0 ? null : String.valueOf(DLLMAGes);
            // End: Tabelle 

            MySQLConnection.CloseRecordset(rs);

            // Plansatz Gesamt
            String SQLUmsatzGes = "select\n"
                + "	pp.ppu_perssatznr ,\n"
                + "	pp.ppu_planumsatz_ama ,\n"
                + " pp.ppu_planumsatz_lma \n"
                + "from\n"
                + "	personen_planumsaetze pp\n"
                + "where\n"
                + "	pp.anwid = ?\n"
                + "	and pp.gesch = ?\n"
                + "	and pp.ppu_perssatznr = ?\n"
                + "	and pp.ppu_art = 'GES'";
            // Reads the GES row for this person; if several rows match, the last one read wins.
            PreparedStatement psGesamt = MySQLConnection.GetStatement(SQLUmsatzGes);
            psGesamt.setInt(1, Integer.valueOf(CBasis.anwid));
            psGesamt.setInt(2, Integer.valueOf(CBasis.gesch));
            psGesamt.setInt(3, perssatznr);

            ResultSet rsGesamt = psGesamt.executeQuery();
            while(rsGesamt.next())
            {
                gesamtAMAUmsatz = rsGesamt.getString("ppu_planumsatz_ama");
                gesamtLMAUmsatz = rsGesamt.getString("ppu_planumsatz_lma");
            }
            MySQLConnection.CloseRecordset(rsGesamt);

            // plansatz auf Ebene DLGES und ART
            String SQLUmsatzDLART = "select\n"
                + "	pp.ppu_perssatznr ,\n"
                + "	pp.ppu_planumsatz_ama ,\n"
                + " pp.ppu_planumsatz_lma ,\n"
                + " pp.ppu_art\n"
                + "from\n"
                + "	personen_planumsaetze pp\n"
                + "where\n"
                + "	pp.anwid = ?\n"
                + "	and pp.gesch = ?\n"
                + "	and pp.ppu_perssatznr = ?\n"
                + "	and pp.ppu_art IN ('DLGES', 'ART')";
            PreparedStatement psUmsatzDLART = MySQLConnection.GetStatement(SQLUmsatzDLART);
            psUmsatzDLART.setInt(1, Integer.valueOf(CBasis.anwid));
            psUmsatzDLART.setInt(2, Integer.valueOf(CBasis.gesch));
            psUmsatzDLART.setInt(3, perssatznr);

            ResultSet rsUmsatzDLART = psUmsatzDLART.executeQuery();
            while(rsUmsatzDLART.next())
            {
                // Rows with ppu_art ART go to the ART totals. Every other row this query returns
                // can only be DLGES, so it goes to the DLG totals.
                if(rsUmsatzDLART.getString("ppu_art").equals("ART"))
                {
                    gesamtAMAART = rsUmsatzDLART.getString("ppu_planumsatz_ama");
                    gesamtLMAART = rsUmsatzDLART.getString("ppu_planumsatz_lma");
                }
                else
                {
                    gesamtAMADLG = rsUmsatzDLART.getString("ppu_planumsatz_ama");
                    gesamtLMADLG = rsUmsatzDLART.getString("ppu_planumsatz_lma");
                }
            }
            MySQLConnection.CloseRecordset(rsUmsatzDLART);

            // AMA
            setTable(gesamtAMADLG, gesamtAMAART, gesamtAMAUmsatz);
            // disableControl reads the fields that setTable just wrote, so each setTable must come
            // directly before its disableControl. Column 3 selects the AMA fields and column 4 the
            // LMA fields.
            disableControl(sumAMADL, 3);
            //LMA
            setTable(gesamtLMADLG, gesamtLMAART, gesamtLMAUmsatz);
            disableControl(sumLMADL, 4);

            // Actual per-hour figures for both sides; maAuswahl fills the LMA fields only when
            // CBasis.AmaLma is not 0.
            maAuswahl("AMA");
            maAuswahl("LMA");

            // einstellungen
            settings();

        } catch(SQLException ex)
        {
            // The exception is logged and not rethrown, so the method returns normally and the
            // panel may be only partly filled.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        tableInit = false;
    }

    // waehle die Textfelder fuer AMA oder LMA
    public void setTextField(String ma)
    {
        // Any value other than AMA or LMA leaves the three references unchanged.
        if(ma.equals("AMA"))
        {
            gesDL = txtUmsatzPlanAMAGesDL;
            gesART = txtUmsatzPlanAMAGesART;
            gesamt = txtUmsatzPlanAMAGES;
        }
        else if(ma.equals("LMA"))
        {
            gesDL = txtUmsatzPlanLMAGesDL;
            gesART = txtUmsatzPlanLMAGesART;
            gesamt = txtUmsatzPlanLMAGES;
        }
    }

    /**
     * Parses the two fields for one total kind (DLGES, ART or GES) and hands them to
     * updateGesUmsatz. Empty text stays 0, and when both values are 0 updateGesUmsatz deletes the
     * row for that kind. An SQLException is stored instead of thrown, so the next checkPlanUmsatz
     * call in save still runs; a later failure overwrites an earlier one.
     */
    public void checkPlanUmsatz(JTextField txtAMA, JTextField txtLMA, String art)
    {
        try
        {
            double planumsatzAMA = 0, plamumsatzLMA = 0;
            if(!txtAMA.getText().isEmpty() || !txtLMA.getText().isEmpty())
            {
                if(txtAMA.getText() != null && !txtAMA.getText().equals("")) planumsatzAMA = FormatUtil.CSDouble(txtAMA.getText());
                if(txtLMA.getText() != null && !txtLMA.getText().equals("")) plamumsatzLMA = FormatUtil.CSDouble(txtLMA.getText());
            }
            // Example: AMA "12" and LMA empty give 12 and 0, so updateGesUmsatz writes 12 for AMA
            // and NULL for LMA.
            updateGesUmsatz(art, planumsatzAMA, plamumsatzLMA);
        } catch(SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            planUmsatzFehler = ex;
        }
    }

    // Gesamtwerte DLG, ART und GES formatiert uebernehmen
    public void setTable(String gDLG, String gART, String gGES)
    {
        // A null argument stays null so that disableControl can tell a missing total from a stored
        // one; any other argument goes through the String form of CSWaehrung.
        if(gDLG != null) gesamtDLG = FormatUtil.CSWaehrung(gDLG);
        else gesamtDLG = gDLG;
        if(gART != null) gesamtART = FormatUtil.CSWaehrung(gART);
        else gesamtART = gART;
        if(gGES != null) gesamtGES = FormatUtil.CSWaehrung(gGES);
        else gesamtGES = gGES;
    }

    // prueft ueberfluessige eintrage und deaktiviert die controls
    public void disableControl(String sumTab, int column)
    {
        // The branches below run in priority order: entries in the table column come first, then
        // DL with ART, DL alone, ART alone, GES alone, and finally none of them. Branches two to
        // four leave DL and ART enabled as reset() left them during loading.
        boolean tableEnable;
        // Any column other than 3 or 4 keeps the references from the previous call, so the fields
        // changed below would belong to the side chosen last.
        if(column == 3) setTextField("AMA");
        else if(column == 4) setTextField("LMA");

        if(sumTab != null) {
            // Tabelle hat Eintraege: DL und Gesamt sind gesperrt, Tabelle bleibt editierbar
            gesDL.setEnabled(false);
            gesamt.setEnabled(false);
            tableEnable = true;
            
            // A stored DLGES total takes precedence over the table sum; without it, the raw sum
            // string such as "25.0" is shown.
            if(gesamtDLG != null) gesDL.setText(gesamtDLG);
            else gesDL.setText(sumTab);
            // gesART keeps its enabled state here, so an ART total can still be entered next to
            // the table entries.
            gesART.setText(gesamtART);
            gesamt.setText(gesamtGES);
        }
        else if(gesamtDLG != null && gesamtART != null) {
            // DL und ART gesetzt: Gesamt und Tabelle sind gesperrt
            gesDL.setText(gesamtDLG);
            gesART.setText(gesamtART);
            gesamt.setText(gesamtGES);
            gesamt.setEnabled(false);
            tableEnable = false;
        }
        else if(gesamtDLG != null) {
            // nur DL gesetzt: Gesamt und Tabelle sind gesperrt
            gesDL.setText(gesamtDLG);
            gesamt.setText(gesamtGES);
            gesamt.setEnabled(false);
            tableEnable = false;
        }
        else if(gesamtART != null) {
            // nur ART gesetzt: Gesamt ist gesperrt, Tabelle bleibt editierbar
            gesART.setText(gesamtART);
            gesamt.setText(gesamtGES);
            gesamt.setEnabled(false);
            tableEnable = true;
        }
        else if(gesamtGES != null) {
            // nur Gesamt gesetzt: Tabelle, DL/ART sind gesperrt
            gesDL.setEnabled(false);
            gesART.setEnabled(false);
            tableEnable = false;
            gesamt.setText(gesamtGES);
        }
        else {
            // Alle sind leer
            gesDL.setEnabled(true);
            gesART.setEnabled(true);
            gesamt.setEnabled(true);
            tableEnable = true;
        }
        // The column stays editable when it has entries, when only ART is set, or when nothing is
        // stored. It is locked when a DL total exists or when only a GES total exists.
        disableTableColumn(column,tableEnable);
    }

    /**
     * Passes the flag to UmsatzTable's setAmaEditable for column 3 or to setLmaEditable for column
     * 4; any other column number changes neither. settings and contentChange also call this
     * method, so the last call for a column decides its state.
     */
    public void disableTableColumn(int column, boolean editable) {
        if(column == 3) table.setAmaEditable(editable);
        else if(column == 4) table.setLmaEditable(editable);
        
        int maxRow = table.getRowCount();
        for(int i = 0; i <= maxRow; i++) table.isCellEditable(i, column);
    }

    // sichern Umzatze
    public void save() throws SQLException
    {
        Connection con = MySQLConnection.getInstance();

        // When both GES fields are empty, every plan row for this person is deleted: DLG rows and
        // the DLGES, ART and GES totals alike, whatever the table or the DL and ART fields
        // contain.
        if(txtUmsatzPlanAMAGES.getText().isEmpty() && txtUmsatzPlanLMAGES.getText().isEmpty()) {
            PreparedStatement ps = con.prepareStatement("DELETE from personen_planumsaetze WHERE anwid=? and  gesch=? and ppu_perssatznr=?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, persSatzNr);
            ps.execute();
            ps.close();
        }
        else {
            // The DLGES, ART and GES totals are written first. checkPlanUmsatz logs its own
            // SQLException, so a failure there does not stop the rows below; it is passed to the
            // caller after the rows. A failure in the row loop is passed to the caller.
            planUmsatzFehler = null;
            checkPlanUmsatz(txtUmsatzPlanAMAGesDL, txtUmsatzPlanLMAGesDL, "DLGES");
            checkPlanUmsatz(txtUmsatzPlanAMAGesART, txtUmsatzPlanLMAGesART, "ART");
            checkPlanUmsatz(txtUmsatzPlanAMAGES, txtUmsatzPlanLMAGES, "GES");

            // One statement per table row, keyed by the group number from column 5; columns 3 and
            // 4 hold the text shown in the cells.
            for(int i = 0; i < table.getRowCount(); i++) {
                Object valueAMA = table.getValueAt(i, 3);
                // A null cell counts as empty text, so both null and "" lead to the delete below.
                valueAMA = valueAMA == null ? "" : valueAMA;

                Object valueLMA = table.getValueAt(i, 4);
                valueLMA = valueLMA == null ? "" : valueLMA;

                // +++ DLG SATZNR holen
                // Steht in letzter Spalte der Tabelle
                Object dlgSatzNrO = table.getValueAt(i, 5);
                // Each row must carry a numeric group number, which loadPlanUmsaetze copies from
                // dlg_satznr.
                int dlgSatzNr = Integer.parseInt(dlgSatzNrO.toString());
                // --- DLG SATZNR holen

                if(valueAMA.toString().isEmpty() && valueLMA.toString().isEmpty()) {
                    // Keine Eintrag in beiden plan, dann alten loeschen
                    PreparedStatement ps = con.prepareStatement("DELETE from personen_planumsaetze WHERE anwid=? AND gesch=? AND ppu_perssatznr=? AND ppu_dlgsatznr=?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, persSatzNr);
                    ps.setInt(4, dlgSatzNr);
                    ps.execute();
                    ps.close();
                }
                else {
                    double planumsatzAMA = 0, planumsatzLMA = 0;
                    if(!valueAMA.toString().isEmpty()) planumsatzAMA = FormatUtil.CSDouble(valueAMA.toString());
                    if(!valueLMA.toString().isEmpty()) planumsatzLMA = FormatUtil.CSDouble(valueLMA.toString());
                    // Entries that parse to 0 on both sides are deleted as if they were empty, and
                    // continue skips the REPLACE. Example: AMA "0" and LMA empty give 0 and 0, so
                    // the row is deleted.
                    if(planumsatzAMA == 0 && planumsatzLMA == 0) {
                        // Keine Eintrag in beiden plan, dann alten loeschen
                        PreparedStatement ps = con.prepareStatement("DELETE from personen_planumsaetze WHERE anwid=? AND gesch=? AND ppu_perssatznr=? AND ppu_dlgsatznr=?");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, persSatzNr);
                        ps.setInt(4, dlgSatzNr);
                        ps.execute();
                        ps.close();
                        continue;
                    }
                    // In MySQL, REPLACE removes any existing row with the same primary or unique
                    // key before it inserts, so repeated saves overwrite. Rows carry ppu_art DLG,
                    // and a side that is 0 is written as SQL NULL; for example, AMA 12 with LMA
                    // empty writes 12 and NULL.
                    PreparedStatement ps = MySQLConnection.GetStatement("REPLACE into personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_planumsatz_ama, ppu_dlgsatznr, ppu_planumsatz_lma)values(?,?,?,?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, persSatzNr);
                    ps.setString(4, "DLG");
                    if(planumsatzAMA != 0) ps.setDouble(5, planumsatzAMA);
                    else ps.setString(5, null);
                    ps.setInt(6, dlgSatzNr);
                    if(planumsatzLMA != 0) ps.setDouble(7, planumsatzLMA);
                    else ps.setString(7, null);
                    ps.execute();
                    ps.close();
                }
            }
            if(planUmsatzFehler != null) throw planUmsatzFehler;
        }
    }

    /**
     * Schreibe einen der Werte: GES, DLGES, ART
     *
     * @param art - Welches Feld soll geschrieben werden
     * @param valueAMA - Planumsatz AMA
     * @param valueLMA - Planumsatz LMA
     * @throws SQLException
     */
    private void updateGesUmsatz(String art, double valueAMA, double valueLMA) throws SQLException
    {
        // Total rows share personen_planumsaetze with the group rows; they are told apart by
        // ppu_art and get ppu_dlgsatznr 0. When both values are 0, every row of this kind for the
        // person is deleted.
        Connection con = MySQLConnection.getInstance();
        if(valueAMA == 0 && valueLMA == 0) {
            // Leerer Eintrag => loeschen
            PreparedStatement ps = con.prepareStatement("DELETE from personen_planumsaetze WHERE anwid=? and gesch=? and ppu_perssatznr=? and ppu_art=?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, persSatzNr);
            ps.setString(4, art);
            ps.execute();
            ps.close();
        }
        else {
            // As with the group rows, a side that is 0 is stored as NULL, so loadPlanUmsaetze
            // reads it back as an empty field. Example: AMA 0 and LMA 8 write NULL and 8.
            PreparedStatement ps = MySQLConnection.GetStatement("REPLACE into personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_planumsatz_ama, ppu_dlgsatznr, ppu_planumsatz_lma)values(?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, persSatzNr);
            ps.setString(4, art);
            if(valueAMA != 0) ps.setDouble(5, valueAMA);
            else ps.setString(5,null);
            ps.setInt(6, 0);
            if(valueLMA != 0) ps.setDouble(7, valueLMA);
            else ps.setString(7,null);
            
            
            ps.execute();
            ps.close();
        }
    }

    /**
     * rechne, ob es keine Eintrag in Tabelle gibt, dann disable tabelle
     */
    private void contentChange(String ma)
    {
        // Runs for one side after a plan field or cell changes. It sums that side's table column,
        // then sets the DL, ART and GES texts and locks. Any table entry fixes DL to the sum and
        // GES to DL plus ART; without entries, the filled fields decide, in the order DL with ART,
        // DL, ART, GES. It returns at once while tableInit is set, and for a side other than AMA
        // or LMA.
        if(tableInit) return;

        int column;
        if(ma.equals("AMA"))
        {
            setTextField(ma);
            column = 3;
        }
        else
        {
            if(!ma.equals("LMA")) return;
            setTextField(ma);
            column = 4;
        }

        // A non-empty cell makes the column count as filled even when the values add up to 0.
        boolean tableEmpty = true;
        int max = table.getRowCount();
        double DLAMAGes = 0;

        for(int i = 0; i < max; i++)
        {
            // summe berechnen: JTable - DLG
            Object obj = table.getValueAt(i, column);
            if(obj != null && !obj.toString().isEmpty())
            {
                tableEmpty = false;
                // Example: cells 10 and 15 in column 3 give DLAMAGes 25.
                DLAMAGes += FormatUtil.CSDouble(obj.toString());
            }
        }

        // leere das textfeld DL und Ges_UMs_Pln
        if(tableEmpty && !gesDL.isEnabled() && !gesamt.isEnabled())
        {
            // These are cleared only when the table is empty while DL and GES are still locked
            // from an earlier table state, so a later branch can hand them back for input.
            gesDL.setText(null);
            gesamt.setText(null);
        }
        // A locked GES with neither DL nor ART left has nothing to be the sum of, so it is emptied
        // too. setText(null) leaves an empty document, which keeps the later isEmpty checks
        // working.
        if(!gesamt.isEnabled() && gesDL.getText().isEmpty() && gesART.getText().isEmpty())
            gesamt.setText(null);

        // merkt, welche Felder am Ende formatiert werden
        boolean formatDL = false, formatART = false, formatGES = false;
        // In this branch the column's editability is left as it is; disableTableColumn runs only
        // in the else branch.
        if(!tableEmpty)
        {
            // Tabelle hat Eintraege: DL-Summe uebernehmen, DL und Gesamt sperren
            gesDL.setText(FormatUtil.CSWaehrung(DLAMAGes));
            gesDL.setEnabled(false);
            gesART.setEnabled(true);
            gesamt.setEnabled(false);
            if(!gesART.getText().isEmpty())
            {
                double ges = FormatUtil.CSDouble(gesDL.getText()) + FormatUtil.CSDouble(gesART.getText());
                gesamt.setText(FormatUtil.CSWaehrung(String.valueOf(ges)));
                formatART = true;
            }
            else gesamt.setText(FormatUtil.CSWaehrung(DLAMAGes));
        }
        else
        {
            // enable the textfield and disable the table else summe the gesamtumsatz plan or DL oder ART
            gesDL.setEnabled(true);
            // DL and ART are unlocked first, and the branches below may lock them again.
            gesART.setEnabled(true);
            boolean tableEnable;
            if(!gesART.getText().isEmpty() && !gesDL.getText().isEmpty())
            {
                // DL und ART gesetzt: Gesamt ist die Summe
                gesamt.setEnabled(false);
                tableEnable = false;
                // Example: DL 20 and ART 5 give GES 25 and lock the table, since the total no
                // longer comes from the table.
                double ges = FormatUtil.CSDouble(gesDL.getText()) + FormatUtil.CSDouble(gesART.getText());
                gesamt.setText(FormatUtil.CSWaehrung(String.valueOf(ges)));
                formatDL = true;
                formatART = true;
            }
            else if(!gesDL.getText().isEmpty())
            {
                // DL-feld ist enable the rest is false
                tableEnable = false;
                gesamt.setEnabled(false);
                gesamt.setText(FormatUtil.CSWaehrung(gesDL.getText()));
                formatDL = true;
            }
            else if(!gesART.getText().isEmpty())
            {
                // ART-feld gesetzt: Gesamt gesperrt, Tabelle bleibt editierbar
                tableEnable = true;
                gesamt.setEnabled(false);
                gesamt.setText(FormatUtil.CSWaehrung(gesART.getText()));
                formatART = true;
            }
            else if(!gesamt.getText().isEmpty())
            {
                // gesamt-feld ist enable and rest is false
                tableEnable = false;
                gesDL.setEnabled(false);
                gesART.setEnabled(false);
                gesamt.setEnabled(true);
                formatGES = true;
            }
            else
            {
                // alle felder ist enable
                tableEnable = true;
                gesDL.setEnabled(true);
                gesART.setEnabled(true);
                gesamt.setEnabled(true);
            }
            // Reached only when the table is empty, so typing a DL total locks the table and
            // clearing all fields opens it again.
            disableTableColumn(column, tableEnable);
        }

        //format DL, ART, GES
        if(formatDL && formatART)
        {
            // The flags mark fields that still hold typed text. GES values computed above already
            // went through CSWaehrung, so only the typed fields are formatted here, at most two of
            // them.
            gesDL.setText(FormatUtil.CSWaehrung(gesDL.getText()));
            gesART.setText(FormatUtil.CSWaehrung(gesART.getText()));
        }
        else if(formatART) gesART.setText(FormatUtil.CSWaehrung(gesART.getText()));
        else if(formatGES) gesamt.setText(FormatUtil.CSWaehrung(gesamt.getText()));
        else if(formatDL) gesDL.setText(FormatUtil.CSWaehrung(gesDL.getText()));
    }

    // Ist-Umsatz pro gearbeiteter Stunde
    private void maAuswahl(String ma)
    {
        // Computes actual revenue per attendance hour for one side, from 1 January of the year
        // before CBasis.erfassungsdatum up to that date. erfassungsdatum must be dot-separated
        // with the year as the third part: a year part Y gives the start 01.01.(Y-1).
        double umsatzDL = 0;
        double umsatzART = 0;
        // Stays 0 when the calendar has no matching attendance rows.
        double gesAnwesenheit = 0;
        double umsatzGES = 0;

        String[] split = CBasis.erfassungsdatum.split("\\.");
        int vorJahr = Integer.parseInt(split[2]) - 1;
        String startDate = "01.01." + vorJahr;

        try
        {
            // Zeitraum: 01.01. des Vorjahres bis zum Erfassungsdatum
            String sqlSelectAnwesenheit = "select \n"
                + "	Sum(kal_dauer_min / 60) as Anwesenheit\n"
                + "from\n"
                + "	kalender k\n"
                + "where\n"
                + "	anwid = ?\n"
                + "	and gesch = ?\n"
                + "	and kal_perssatznr = ?\n"
                + "	and kal_abwbezeichnung = 'Anwesend'\n"
                + "	and kal_datum between ? and ?";
            // +++ Holle Anwesenheit aus Kalender
            PreparedStatement psAnwesenheit = MySQLConnection.GetStatement(sqlSelectAnwesenheit);
            // Attendance is the sum of kal_dauer_min / 60 over entries marked Anwesend in the
            // period, so 90 and 30 minutes give 2 hours. The single sum row can be NULL, and that
            // leaves gesAnwesenheit at 0.
            psAnwesenheit.setInt(1, Integer.valueOf(CBasis.anwid));
            psAnwesenheit.setInt(2, Integer.valueOf(CBasis.gesch));
            psAnwesenheit.setInt(3, persSatzNr);
            psAnwesenheit.setDate(4, DateUtil.String2sqlDate(startDate));
            psAnwesenheit.setDate(5, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ResultSet rsAnwesenheit = psAnwesenheit.executeQuery();
            while(rsAnwesenheit.next())
            {
                String anw = rsAnwesenheit.getString("Anwesenheit");
                if(anw != null) gesAnwesenheit = Double.valueOf(anw);
            }
            MySQLConnection.CloseRecordset(rsAnwesenheit);
            // --- Holle Anwesenheit aus Kalender

            // ergibt DL, ART und gesamt umsatz
            ResultSet rsUmsatz;
            // The AMA and LMA queries differ only in the join: bp_h_ama or bp_h_lma is matched to
            // the person history record of persSatzNr. Both take positions with bp_posart E or U
            // from documents dated within the period.
            if(ma.equals("AMA"))
            {
                // +++ Holle Umsatz
                String sqlSelectUmsatz = "select\n"
                    + "	bp.bp_wert ,\n"
                    + "     bp.bp_art\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n"
                    + "	and bp.bp_h_ama = ph.persh_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and ph.persh_perssatznr = ?\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + "	and bp.bp_posart in ('E', 'U')";
                PreparedStatement psUmsatz = MySQLConnection.GetStatement(sqlSelectUmsatz);
                psUmsatz.setInt(1, Integer.valueOf(CBasis.anwid));
                psUmsatz.setInt(2, Integer.valueOf(CBasis.gesch));
                psUmsatz.setInt(3, persSatzNr);
                psUmsatz.setDate(4, DateUtil.String2sqlDate(startDate));
                psUmsatz.setDate(5, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                rsUmsatz = psUmsatz.executeQuery();
                // --- Holle Umsatz
            }
            else
            {
                // LMA
                String sqlSelectUmsatz = "select\n"
                    + "	bp.bp_wert ,\n"
                    + "     bp.bp_art\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n"
                    + "	and bp.bp_h_lma = ph.persh_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and ph.persh_perssatznr = ?\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + "	and bp.bp_posart in ('E', 'U')";
                PreparedStatement psUmsatz = MySQLConnection.GetStatement(sqlSelectUmsatz);
                psUmsatz.setInt(1, Integer.valueOf(CBasis.anwid));
                psUmsatz.setInt(2, Integer.valueOf(CBasis.gesch));
                psUmsatz.setInt(3, persSatzNr);
                psUmsatz.setDate(4, DateUtil.String2sqlDate(startDate));
                psUmsatz.setDate(5, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                rsUmsatz = psUmsatz.executeQuery();
            }

            while(rsUmsatz.next())
            {
                // Positions with bp_art DL add to umsatzDL; every other position, including one
                // with a null bp_art, adds to umsatzART.
                if(rsUmsatz.getString("bp_art") != null && rsUmsatz.getString("bp_art").equals("DL"))
                    umsatzDL += Double.valueOf(rsUmsatz.getString("bp_wert"));
                else
                {
                    umsatzART += Double.valueOf(rsUmsatz.getString("bp_wert"));
                }
                // Updated after each row, so after the loop it equals umsatzDL + umsatzART; with
                // no rows, all three stay 0.
                umsatzGES = umsatzDL + umsatzART;
            }
            MySQLConnection.CloseRecordset(rsUmsatz);

            // +++ Umsatz pro Stunde "DL, ART, GES"
            if(ma.equals("AMA"))
            {
                // Each value is rounded to two decimals before formatting. Example: 1000 over 30
                // hours is 33.333..., times 100 rounds to 3333, and divided by 100 gives 33.33.
                txtUmsatzIstAMAGesDL.setText(FormatUtil.CSWaehrung(Math.round((umsatzDL / gesAnwesenheit) * 100.0) / 100.0));
                txtUmsatzIstAMAART.setText(FormatUtil.CSWaehrung(Math.round((umsatzART / gesAnwesenheit) * 100.0) / 100.0));
                txtUmsatzIstAMAGES.setText(FormatUtil.CSWaehrung(Math.round((umsatzGES / gesAnwesenheit) * 100.0) / 100.0));
            }
            else if(ma.equals("LMA") && CBasis.AmaLma != 0)
            {
                // The LMA actual fields are filled only when CBasis.AmaLma is not 0; settings()
                // locks the LMA plan side in the other case.
                txtUmsatzIstLMAGesDL.setText(FormatUtil.CSWaehrung(Math.round((umsatzDL / gesAnwesenheit) * 100.0) / 100.0));
                txtUmsatzIstLMAART.setText(FormatUtil.CSWaehrung(Math.round((umsatzART / gesAnwesenheit) * 100.0) / 100.0));
                txtUmsatzIstLMAGES.setText(FormatUtil.CSWaehrung(Math.round((umsatzGES / gesAnwesenheit) * 100.0) / 100.0));
            }
            // --- Umsatz pro Stunde "DL, ART, GES"
        }
        catch(SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * enable the controls and clear the text fields
     */
    private void reset()
    {
        // Called at the start of every load. It unlocks and empties all six plan fields so that
        // disableControl starts from a known state. The actual fields are not touched here; they
        // keep their values until maAuswahl writes them, and for LMA that happens only when
        // CBasis.AmaLma is not 0. An edit still open in the table is stopped last, while tableInit
        // is already set, so its model event is ignored before setRowCount(0) replaces the rows.
        table.setEnabled(true);
        txtUmsatzPlanAMAGesDL.setEnabled(true);
        txtUmsatzPlanAMAGesART.setEnabled(true);
        txtUmsatzPlanAMAGES.setEnabled(true);
        txtUmsatzPlanAMAGesDL.setText(null);
        txtUmsatzPlanAMAGesART.setText(null);
        txtUmsatzPlanAMAGES.setText(null);
        //LMA
        txtUmsatzPlanLMAGesDL.setEnabled(true);
        txtUmsatzPlanLMAGesART.setEnabled(true);
        txtUmsatzPlanLMAGES.setEnabled(true);
        txtUmsatzPlanLMAGesDL.setText(null);
        txtUmsatzPlanLMAGesART.setText(null);
        txtUmsatzPlanLMAGES.setText(null);

        // Das Commit- oder Abbruch-Event wird sobald die Fokus gewechselt wird nicht mitbekommen.
        if(table.getCellEditor() != null) table.getCellEditor().stopCellEditing();
    }

    /**
     * Einstellungen
     */
    private void settings()
    {
        // Runs last in loadPlanUmsaetze, so with CBasis.AmaLma at 0 it overrides whatever
        // disableControl decided for the LMA column and fields.
        if(CBasis.AmaLma == 0)
        {
            disableTableColumn(4, false);
            txtUmsatzPlanLMAGesDL.setEnabled(false);
            txtUmsatzPlanLMAGesART.setEnabled(false);
            txtUmsatzPlanLMAGES.setEnabled(false);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Form-editor code: builds a header, the scroll pane holding the UmsatzTable, and a
        // GridBagLayout panel of labels and fields. The listeners added here call the handler
        // methods near the end of the class.
        panel_inner = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jScrollPane = new CSScrollPane();
        table = new UmsatzTable();
        panel_unten = new javax.swing.JPanel();
        panel_planumsaetzegesamt = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtUmsatzPlanAMAGesDL = new javax.swing.JTextField();
        txtUmsatzPlanAMAGesART = new javax.swing.JTextField();
        txtUmsatzPlanAMAGES = new javax.swing.JTextField();
        txtUmsatzPlanLMAGesDL = new javax.swing.JTextField();
        txtUmsatzPlanLMAGesART = new javax.swing.JTextField();
        txtUmsatzPlanLMAGES = new javax.swing.JTextField();
        txtUmsatzIstAMAGesDL = new javax.swing.JTextField();
        txtUmsatzIstLMAGesDL = new javax.swing.JTextField();
        txtUmsatzIstAMAART = new javax.swing.JTextField();
        txtUmsatzIstLMAART = new javax.swing.JTextField();
        txtUmsatzIstAMAGES = new javax.swing.JTextField();
        txtUmsatzIstLMAGES = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        label_hinweis = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(700, 520));
        setName("Dunkel"); // NOI18N
        setPreferredSize(new java.awt.Dimension(700, 540));
        setLayout(new java.awt.BorderLayout());

        panel_inner.setMinimumSize(new java.awt.Dimension(700, 520));
        panel_inner.setName("Dunkel"); // NOI18N
        panel_inner.setPreferredSize(new java.awt.Dimension(700, 540));
        panel_inner.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setPreferredSize(new java.awt.Dimension(700, 40));

        jLabel8.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabel8.setText("Planumsätze pro DL-Gruppe");

        javax.swing.GroupLayout panel_headerLayout = new javax.swing.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, 879, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
        );

        panel_inner.add(panel_header, java.awt.BorderLayout.NORTH);

        jScrollPane.setBorder(null);
        jScrollPane.setMinimumSize(new java.awt.Dimension(700, 22));
        jScrollPane.setPreferredSize(new java.awt.Dimension(700, 300));

        // Four-column placeholder model; initUI replaces it with the six-column model right after
        // this method returns.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setName("Farbschema"); // NOI18N
        table.setOpaque(false);
        jScrollPane.setViewportView(table);

        panel_inner.add(jScrollPane, java.awt.BorderLayout.CENTER);

        panel_unten.setPreferredSize(new java.awt.Dimension(700, 200));

        panel_planumsaetzegesamt.setPreferredSize(new java.awt.Dimension(700, 200));
        panel_planumsaetzegesamt.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel1.setText("Umsatz Dienstleistungen"); // NOI18N
        // Grid layout: column 0 holds the row labels, columns 1 and 3 the AMA and LMA plan fields,
        // and columns 2 and 4 the actual fields. Rows 3 to 5 are Dienstleistungen, Verkauf and
        // Gesamt, and rows 0 to 2 hold the headings.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 55);
        panel_planumsaetzegesamt.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel2.setText("Umsatz Verkauf"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel2, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel3.setText("Gesamt Umsatz"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel3, gridBagConstraints);

        txtUmsatzPlanAMAGesDL.setPreferredSize(new java.awt.Dimension(80, 28));
        // Each plan field recalculates its side both when it loses focus and when Enter is
        // pressed.
        txtUmsatzPlanAMAGesDL.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanAMAGesDLFocusLost(evt);
            }
        });
        txtUmsatzPlanAMAGesDL.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanAMAGesDLKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        panel_planumsaetzegesamt.add(txtUmsatzPlanAMAGesDL, gridBagConstraints);

        txtUmsatzPlanAMAGesART.setPreferredSize(new java.awt.Dimension(80, 28));
        txtUmsatzPlanAMAGesART.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanAMAGesARTFocusLost(evt);
            }
        });
        txtUmsatzPlanAMAGesART.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanAMAGesARTKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        panel_planumsaetzegesamt.add(txtUmsatzPlanAMAGesART, gridBagConstraints);

        txtUmsatzPlanAMAGES.setPreferredSize(new java.awt.Dimension(80, 28));
        txtUmsatzPlanAMAGES.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanAMAGESFocusLost(evt);
            }
        });
        txtUmsatzPlanAMAGES.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanAMAGESKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        panel_planumsaetzegesamt.add(txtUmsatzPlanAMAGES, gridBagConstraints);

        txtUmsatzPlanLMAGesDL.setPreferredSize(new java.awt.Dimension(80, 28));
        txtUmsatzPlanLMAGesDL.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanLMAGesDLFocusLost(evt);
            }
        });
        txtUmsatzPlanLMAGesDL.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanLMAGesDLKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        panel_planumsaetzegesamt.add(txtUmsatzPlanLMAGesDL, gridBagConstraints);

        txtUmsatzPlanLMAGesART.setPreferredSize(new java.awt.Dimension(80, 28));
        txtUmsatzPlanLMAGesART.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanLMAGesARTFocusLost(evt);
            }
        });
        txtUmsatzPlanLMAGesART.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanLMAGesARTKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        panel_planumsaetzegesamt.add(txtUmsatzPlanLMAGesART, gridBagConstraints);

        txtUmsatzPlanLMAGES.setPreferredSize(new java.awt.Dimension(80, 28));
        txtUmsatzPlanLMAGES.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUmsatzPlanLMAGESFocusLost(evt);
            }
        });
        txtUmsatzPlanLMAGES.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUmsatzPlanLMAGESKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        panel_planumsaetzegesamt.add(txtUmsatzPlanLMAGES, gridBagConstraints);

        // The six actual fields are neither editable nor enabled; only maAuswahl writes to them.
        txtUmsatzIstAMAGesDL.setEditable(false);
        txtUmsatzIstAMAGesDL.setEnabled(false);
        txtUmsatzIstAMAGesDL.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        panel_planumsaetzegesamt.add(txtUmsatzIstAMAGesDL, gridBagConstraints);

        txtUmsatzIstLMAGesDL.setEditable(false);
        txtUmsatzIstLMAGesDL.setEnabled(false);
        txtUmsatzIstLMAGesDL.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        panel_planumsaetzegesamt.add(txtUmsatzIstLMAGesDL, gridBagConstraints);

        txtUmsatzIstAMAART.setEditable(false);
        txtUmsatzIstAMAART.setEnabled(false);
        txtUmsatzIstAMAART.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        panel_planumsaetzegesamt.add(txtUmsatzIstAMAART, gridBagConstraints);

        txtUmsatzIstLMAART.setEditable(false);
        txtUmsatzIstLMAART.setEnabled(false);
        txtUmsatzIstLMAART.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        panel_planumsaetzegesamt.add(txtUmsatzIstLMAART, gridBagConstraints);

        txtUmsatzIstAMAGES.setEditable(false);
        txtUmsatzIstAMAGES.setEnabled(false);
        txtUmsatzIstAMAGES.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        panel_planumsaetzegesamt.add(txtUmsatzIstAMAGES, gridBagConstraints);

        txtUmsatzIstLMAGES.setEditable(false);
        txtUmsatzIstLMAGES.setEnabled(false);
        txtUmsatzIstLMAGES.setPreferredSize(new java.awt.Dimension(80, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        panel_planumsaetzegesamt.add(txtUmsatzIstLMAGES, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel4.setText("PLAN AMA"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel4, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel5.setText("PLAN LMA"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel5, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel6.setText("IST AMA"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel6, gridBagConstraints);

        jLabel7.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel7.setText("IST LMA"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(jLabel7, gridBagConstraints);

        label_hinweis.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        label_hinweis.setText("Hinweis: Bei den Einträgen handelt es sich um die Planumsätze pro Stunde!");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        panel_planumsaetzegesamt.add(label_hinweis, gridBagConstraints);

        jLabel9.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabel9.setText("Planumsätze gesamt");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        panel_planumsaetzegesamt.add(jLabel9, gridBagConstraints);

        jLabel10.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel10.setText("AMA Umsatz/Std");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        panel_planumsaetzegesamt.add(jLabel10, gridBagConstraints);

        jLabel11.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel11.setText("LMA Umsatz/Std");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        panel_planumsaetzegesamt.add(jLabel11, gridBagConstraints);

        javax.swing.GroupLayout panel_untenLayout = new javax.swing.GroupLayout(panel_unten);
        panel_unten.setLayout(panel_untenLayout);
        panel_untenLayout.setHorizontalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_untenLayout.createSequentialGroup()
                .addComponent(panel_planumsaetzegesamt, javax.swing.GroupLayout.PREFERRED_SIZE, 591, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 312, Short.MAX_VALUE))
        );
        panel_untenLayout.setVerticalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panel_planumsaetzegesamt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        panel_inner.add(panel_unten, java.awt.BorderLayout.SOUTH);

        add(panel_inner, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void txtUmsatzPlanAMAGESKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGESKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGESKeyPressed
        // Enter recalculates the AMA side and moves focus to the first LMA field. Moving the focus
        // also triggers this field's focusLost handler, which runs contentChange again.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("AMA");
            txtUmsatzPlanLMAGesDL.requestFocus();
        }
    }//GEN-LAST:event_txtUmsatzPlanAMAGESKeyPressed

    private void txtUmsatzPlanAMAGesDLKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGesDLKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGesDLKeyPressed
        // Enter moves focus through DL, ART and GES within a side, then from AMA GES to LMA DL;
        // LMA GES only recalculates.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("AMA");
            txtUmsatzPlanAMAGesART.requestFocus();
        }
    }//GEN-LAST:event_txtUmsatzPlanAMAGesDLKeyPressed

    private void txtUmsatzPlanAMAGesARTKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGesARTKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGesARTKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("AMA");
            txtUmsatzPlanAMAGES.requestFocus();
        }
    }//GEN-LAST:event_txtUmsatzPlanAMAGesARTKeyPressed

    private void txtUmsatzPlanLMAGesDLKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGesDLKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGesDLKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("LMA");
            txtUmsatzPlanLMAGesART.requestFocus();
        }
    }//GEN-LAST:event_txtUmsatzPlanLMAGesDLKeyPressed

    private void txtUmsatzPlanLMAGesARTKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGesARTKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGesARTKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("LMA");
            txtUmsatzPlanLMAGES.requestFocus();
        }
    }//GEN-LAST:event_txtUmsatzPlanLMAGesARTKeyPressed

    private void txtUmsatzPlanLMAGESKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGESKeyPressed
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGESKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            contentChange("LMA");
        }
    }//GEN-LAST:event_txtUmsatzPlanLMAGESKeyPressed

    private void txtUmsatzPlanAMAGesARTFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGesARTFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGesARTFocusLost
        // Each focus-lost handler recalculates the side its own field belongs to.
        contentChange("AMA");
    }//GEN-LAST:event_txtUmsatzPlanAMAGesARTFocusLost

    private void txtUmsatzPlanAMAGesDLFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGesDLFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGesDLFocusLost
        contentChange("AMA");
    }//GEN-LAST:event_txtUmsatzPlanAMAGesDLFocusLost

    private void txtUmsatzPlanAMAGESFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanAMAGESFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanAMAGESFocusLost
        contentChange("AMA");
    }//GEN-LAST:event_txtUmsatzPlanAMAGESFocusLost

    private void txtUmsatzPlanLMAGesDLFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGesDLFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGesDLFocusLost
        contentChange("LMA");
    }//GEN-LAST:event_txtUmsatzPlanLMAGesDLFocusLost

    private void txtUmsatzPlanLMAGesARTFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGesARTFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGesARTFocusLost
        contentChange("LMA");
    }//GEN-LAST:event_txtUmsatzPlanLMAGesARTFocusLost

    private void txtUmsatzPlanLMAGESFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtUmsatzPlanLMAGESFocusLost
    {//GEN-HEADEREND:event_txtUmsatzPlanLMAGESFocusLost
        contentChange("LMA");
    }//GEN-LAST:event_txtUmsatzPlanLMAGESFocusLost
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private pelbeNia.Steuerelemente.CSScrollPane jScrollPane;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JPanel panel_header;
    private javax.swing.JPanel panel_inner;
    private javax.swing.JPanel panel_planumsaetzegesamt;
    private javax.swing.JPanel panel_unten;
    /**
     * Declared as UmsatzTable because disableTableColumn needs its setAmaEditable and
     * setLmaEditable.
     */
    private pelbeNia.Steuerelemente.UmsatzTable table;
    private javax.swing.JTextField txtUmsatzIstAMAART;
    private javax.swing.JTextField txtUmsatzIstAMAGES;
    private javax.swing.JTextField txtUmsatzIstAMAGesDL;
    private javax.swing.JTextField txtUmsatzIstLMAART;
    private javax.swing.JTextField txtUmsatzIstLMAGES;
    private javax.swing.JTextField txtUmsatzIstLMAGesDL;
    private javax.swing.JTextField txtUmsatzPlanAMAGES;
    private javax.swing.JTextField txtUmsatzPlanAMAGesART;
    private javax.swing.JTextField txtUmsatzPlanAMAGesDL;
    private javax.swing.JTextField txtUmsatzPlanLMAGES;
    private javax.swing.JTextField txtUmsatzPlanLMAGesART;
    private javax.swing.JTextField txtUmsatzPlanLMAGesDL;
    // End of variables declaration//GEN-END:variables

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Model events during loading, or from the rewrite below, return at once.
        if(tableInit) return;
        
        // runde Umsatz
        Object obj = table.getValueAt(e.getFirstRow(), e.getColumn());
        // A non-empty edited cell is parsed with CSDouble and written back through CSWaehrung.
        // tableInit is raised around setValueAt because that write fires this listener again.
        if(obj != null && !obj.toString().isEmpty()) {
            String wert = FormatUtil.CSWaehrung(FormatUtil.CSDouble(obj.toString()));
            
            tableInit = true;
            table.setValueAt(wert, e.getFirstRow(), e.getColumn());
            tableInit = false;
        }
        
        // The side is chosen by the selected column, not by e.getColumn(); the LMA side is
        // recalculated only when CBasis.AmaLma is not 0.
        if(table.getSelectedColumn() == MaUmsatzTable.COL_PLANUMSATZ_AMA) contentChange("AMA");
        else if(table.getSelectedColumn() == MaUmsatzTable.COL_PLANUMSATZ_LMA && CBasis.AmaLma != 0) contentChange("LMA");
    }

}
