/*
 * Shows monthly turnover for one persh_perssatznr value in two label grids: the year read from
 * CBasis.erfassungsdatum and the year before it. init stores the number, works out both years,
 * blanks every value cell through clear, then runs one grouped SQL query. Each nonzero monthly DL,
 * VK and combined sum goes into its cell and into one of six running totals, and the totals fill
 * row 13. init and clear reach labels only through getFeld, which maps a year key, a column key
 * and a row from 1 to 13 onto a field. The constructor's initComponents must run first, because
 * until then getFeld returns null fields.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;

/**
 * A plain JPanel subclass; apart from the generated labels and panels, its only state is the
 * record number held in SatzNr, so one instance can be refilled for another number by calling init
 * again.
 */
public class csKundenumsaetze_v extends javax.swing.JPanel {

    /**
     * Record number last passed to init or setSatzNr; as an int field it is 0 until one of them
     * runs, and init sets it before building its query so the getter reports the number whose
     * figures are shown.
     */
    private int SatzNr;
    
    /**
     * Creates new form csKundenumsaetze_v
     */
    public csKundenumsaetze_v() {
        // Creates and places every label; init, clear and getFeld all depend on the label fields
        // being non-null, so this call must complete before any of them is used.
        initComponents();
    }
    
    /**
     * Stores the value without any check; init calls it with its own argument, so after init the
     * field matches the number used in the WHERE clause.
     */
    public void setSatzNr(int SatzNr){this.SatzNr = SatzNr;}
    /**
     * Returns the number stored by setSatzNr or init, or 0 if neither has run.
     */
    public int getSatzNr(){return this.SatzNr;}
    
    /**
     * Fills both grids for the given record number: it derives the two years, clears all cells,
     * queries grouped sums per year and month, writes nonzero monthly values and then writes all
     * six totals into row 13. Calling it again with another number first blanks the old figures,
     * so stale values never survive a refill.
     */
    public void init(int SatzNr){
        // Only SQLException is caught; a NumberFormatException or StringIndexOutOfBoundsException
        // from the year parsing, or a NullPointerException from getFeld, leaves the method and
        // reaches the caller.
        try {
            
            // Per-row values for the DL, VK and combined sums; reset for every result row before
            // the year test decides whether they are read.
            double dl, vk, ges;
            // Previous-year totals start at 0, so if the query returns no previous-year rows the
            // total row still receives the formatted value of 0 rather than staying blank.
            double ges_dl_vj = 0 ;
            double ges_vk_vj = 0 ;
            double ges_ges_vj = 0 ;
            
            // Totals for the year read from CBasis.erfassungsdatum, kept apart from the
            // previous-year totals so each grid gets its own row 13.
            double ges_dl_lj = 0 ;
            double ges_vk_lj = 0 ;
            double ges_ges_lj = 0 ;
            
            // Stores the number before the query runs, so the field already reflects this call
            // even if the query later fails.
            setSatzNr(SatzNr);
            
            // Takes every character from index 6 to the end of CBasis.erfassungsdatum as the year;
            // if those characters are a four-digit year Y, LJ becomes Y. A shorter string throws
            // StringIndexOutOfBoundsException and a non-numeric tail throws NumberFormatException,
            // and neither is caught below.
            int LJ = Integer.parseInt(CBasis.erfassungsdatum.substring(6));
            // The comparison year is simply one less: a parsed Y gives VJ = Y - 1, and the query's
            // year filter and the row dispatch both use exactly these two values.
            int VJ = LJ - 1;
            String sql;
            // m receives the month (1 to 12) and j the year of the current result row; m is used
            // directly as the row index for getFeld.
            int m,j;
            
            // Blanks all 78 value cells first; because the loop below writes only nonzero sums, a
            // cell left over from an earlier call would otherwise keep showing a previous number's
            // figure.
            clear();
            
            // Joins positions to their heads by anwid, bp_belegnr/bk_belegnr and gesch, and heads
            // to personen_historie by anwid, gesch and bk_h_kunde = persh_satznr. Only heads with
            // bk_storniert = false, the given anwid and gesch, and a year equal to VJ or LJ count.
            // Positions with bp_posart 'P' add to no sum. Example: in one month, DL 40, ART 25 and
            // a DL 10 with bp_posart 'P' give dlumsatz 40, vkumsatz 25, gesumsatz 65. Grouping by
            // year and month yields at most 24 rows.
            sql =
                "SELECT\n" +
                "	personen_historie.persh_perssatznr,\n" +
                "	year( belegkopf.bk_belegdatum ) AS jahr,\n" +
                "	month( belegkopf.bk_belegdatum ) AS monat,\n" +
                "	sum( if( belegposition.bp_art = 'DL' and belegposition.bp_posart <> 'P', belegposition.bp_wert , 0 ) ) AS dlumsatz,\n" +
                "	sum( if( belegposition.bp_art = 'ART' and belegposition.bp_posart <> 'P', belegposition.bp_wert , 0 ) ) AS vkumsatz,\n" +
                "	sum( if(( (belegposition.bp_art = 'ART' or belegposition.bp_art = 'DL')  and belegposition.bp_posart <> 'P' ) , belegposition.bp_wert , 0 ) ) AS gesumsatz\n" +
                "FROM\n" +
                "	belegposition\n" +
                "	INNER JOIN belegkopf\n" +
                "	 ON belegposition.anwid = belegkopf.anwid\n" +
                "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                "	  AND belegposition.gesch = belegkopf.gesch\n" +
                "	INNER JOIN personen_historie\n" +
                "	 ON belegkopf.anwid = personen_historie.anwid\n" +
                "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
                "	  AND personen_historie.gesch = belegkopf.gesch\n" +
                "WHERE\n" +
                "	personen_historie.persh_perssatznr = " + SatzNr + "\n" +
                "	AND (year(belegkopf.bk_belegdatum) = " + VJ + " or year(belegkopf.bk_belegdatum) = " + LJ + ")\n" +
                "	AND belegkopf.anwid = " + CBasis.anwid + "\n" +
                "	AND belegkopf.gesch = " + CBasis.gesch + "\n" +
                "       AND belegkopf.bk_storniert = false\n"+
                "GROUP BY\n" +
                "	year(belegkopf.bk_belegdatum),\n" +
                "	month(belegkopf.bk_belegdatum)";
            
            // One result row per year and month that has at least one joined position; months with
            // no positions produce no row, and their cells stay blank from clear.
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            
            // Row order does not matter: each year and month appears at most once because of the
            // GROUP BY, so every cell is written at most once and the totals are plain sums.
            while(rs.next()){
                
                // month() yields 1 to 12, which lines up with the grid rows for January to
                // December; row 13 is never reached from the data and is kept for the totals.
                m = rs.getInt("monat");
                // Year of the row; the WHERE clause limits it to VJ or LJ, and the two branches
                // below test for exactly those values.
                j = rs.getInt("jahr");
                
                // Resets the row values so that a row matching neither year leaves all three at 0
                // and writes nothing.
                dl = vk = ges = 0;
                
                // Rows of the later year fill the lower grid through the "LJ" keys.
                if(j == LJ){
                    // getDouble returns 0 for an SQL NULL, which the nonzero checks below then
                    // treat like an empty sum.
                    dl = rs.getDouble("dlumsatz");
                    vk = rs.getDouble("vkumsatz");
                    ges = rs.getDouble("gesumsatz");

                    // Writes a cell only for a nonzero sum, so months whose DL sum is 0 stay blank
                    // while the total row still shows a value; a negative sum is nonzero and is
                    // shown and added.
                    if(dl != 0){
                        // The "ZUGANG" cell of this month sits in the column under the "DL-Umsatz
                        // " header and receives dlumsatz as formatted by FormatUtil.CSWert with 2
                        // as its second argument.
                        getFeld("LJ","ZUGANG",m).setText(FormatUtil.CSWert(dl,2));
                        // Adds the same value that was displayed, so the total row equals the sum
                        // of the visible month cells: DL 100.5 in March and 50 in July give 150.5.
                        ges_dl_lj += dl;
                    }
                    // Same rule for the VK sum: a zero leaves the cell blank and adds nothing to
                    // the total.
                    if(vk != 0){
                        // The "ABGANG" cell sits under the "VK-Umsatz " header and receives
                        // vkumsatz.
                        getFeld("LJ","ABGANG",m).setText(FormatUtil.CSWert(vk,2));
                        ges_vk_lj += vk;
                    }
                    // The combined sum covers both DL and ART positions, so whenever dl and vk are
                    // both nonzero this cell is filled too; for DL 40 and VK 25 it shows 65.
                    if(ges != 0){
                        // The "BESTAND" cell sits under the "Ges-Umsatz " header and carries the
                        // rightmost grid line.
                        getFeld("LJ","BESTAND",m).setText(FormatUtil.CSWert(ges,2));
                        // Running combined total for this year; with monthly combined sums 65 and
                        // 35 it reaches 100.
                        ges_ges_lj += ges;
                    }
                }else{
                    // Checked only when the row is not from LJ; a row of the earlier year fills
                    // the upper grid through the "VJ" keys.
                    if(j == VJ){
                        // Read only inside this branch, so a row from neither year keeps the zeros
                        // set above.
                        dl = rs.getDouble("dlumsatz");
                        vk = rs.getDouble("vkumsatz");
                        ges = rs.getDouble("gesumsatz");

                        // Same nonzero rule as for the later year: a zero DL sum leaves the
                        // upper-grid cell blank.
                        if(dl != 0){
                            // Writes the DL sum into the upper grid's DL column for month m.
                            getFeld("VJ","ZUGANG",m).setText(FormatUtil.CSWert(dl,2));
                            ges_dl_vj += dl;
                        }
                        // A zero VK sum leaves the cell blank and the total unchanged.
                        if(vk != 0){
                            // Writes the VK sum into the upper grid's VK column for month m.
                            getFeld("VJ","ABGANG",m).setText(FormatUtil.CSWert(vk,2));
                            ges_vk_vj += vk;
                        }
                        // The combined sum is nonzero whenever either part is, unless the two
                        // cancel out, for example DL 30 and VK -30.
                        if(ges != 0){
                            // Writes the combined sum into the upper grid's rightmost column for
                            // month m.
                            getFeld("VJ","BESTAND",m).setText(FormatUtil.CSWert(ges,2));
                            ges_ges_vj += ges;
                        }
                    }
                }
            }
            
            // Totals go into row 13 unconditionally, unlike the month cells, so the total row is
            // never blank after a successful query even when every month was zero or missing.
            getFeld("VJ","ZUGANG",13).setText(FormatUtil.CSWert(ges_dl_vj,2));
            getFeld("VJ","ABGANG",13).setText(FormatUtil.CSWert(ges_vk_vj,2));
            getFeld("VJ","BESTAND",13).setText(FormatUtil.CSWert(ges_ges_vj,2));
            
            // Same unconditional write for the later year's totals in the lower grid, using the
            // sums gathered in the loop.
            getFeld("LJ","ZUGANG",13).setText(FormatUtil.CSWert(ges_dl_lj,2));
            getFeld("LJ","ABGANG",13).setText(FormatUtil.CSWert(ges_vk_lj,2));
            getFeld("LJ","BESTAND",13).setText(FormatUtil.CSWert(ges_ges_lj,2));
            
            // Reached only after the loop and all six total writes finish without an exception.
            MySQLConnection.CloseRecordset(rs);
            
        } catch (SQLException ex) {
            // Logs at SEVERE with no message text; the grids then keep whatever was written before
            // the failure, which after clear may be blank cells or a partly filled set of months
            // without totals.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Sets the text of every value cell in both grids, months and totals alike, to the empty
     * string; the month-name and header labels are not touched. Calling it before initComponents
     * would fail, since getFeld would return null.
     */
    public void clear(){
        
        // Runs i from 1 through 13 inclusive, so the total row is blanked together with the twelve
        // month rows: 13 rows times 6 columns gives 78 cells.
        for(int i = 1; i < 14; i++){
            // Lower grid: DL, VK and combined cells of row i.
            getFeld("LJ","ZUGANG",i).setText("");
            getFeld("LJ","ABGANG",i).setText("");
            getFeld("LJ","BESTAND",i).setText("");
            
            // Upper grid: the same three columns of row i.
            getFeld("VJ","ZUGANG",i).setText("");
            getFeld("VJ","ABGANG",i).setText("");
            getFeld("VJ","BESTAND",i).setText("");
        }
    }
    
    /**
     * Maps a year key ("LJ" or "VJ"), a column key ("ZUGANG", "ABGANG" or "BESTAND") and a row
     * from 1 to 13 onto one of the 78 value labels. Any other key or row leaves the result null,
     * and the callers' setText then throws NullPointerException; a null key throws
     * NullPointerException at the string switch itself.
     */
    private JLabel getFeld(String Jahr, String Art, int Index){
        // Starts as null so that an unmatched key or index falls through every switch and returns
        // null instead of some other label.
        JLabel Feld = null;
        
        // The string switch compares with equals, so the keys are case-sensitive: "lj" matches
        // nothing and yields null.
        switch(Jahr){
            // "LJ" selects the lower grid, whose rows lie between y 330 and 570 in the absolute
            // layout.
            case "LJ":
                // Second level picks the column by key; the three keys map to the DL, VK and
                // combined columns from left to right.
                switch(Art){
                    case "ZUGANG":
                        // Row index 1 to 12 selects a month row and 13 the total row; 0, 14 or a
                        // negative value matches no case.
                        switch (Index){
                            case  1: Feld = zuganglj_1 ; break;
                            case  2: Feld = zuganglj_2 ; break;
                            case  3: Feld = zuganglj_3 ; break;
                            case  4: Feld = zuganglj_4 ; break;
                            case  5: Feld = zuganglj_5 ; break;
                            case  6: Feld = zuganglj_6 ; break;
                            case  7: Feld = zuganglj_7 ; break;
                            case  8: Feld = zuganglj_8 ; break;
                            case  9: Feld = zuganglj_9 ; break;
                            case 10: Feld = zuganglj_10 ; break;
                            case 11: Feld = zuganglj_11 ; break;
                            case 12: Feld = zuganglj_12 ; break;
                            // Row 13 is the total row that init fills after the loop.
                            case 13: Feld = zuganglj_13 ; break;
                        }
                        // This break leaves the column switch; without it control would fall into
                        // the "ABGANG" case and overwrite Feld with the VK label of the same row.
                        break;
                    // VK column of the lower grid, at x 190.
                    case "ABGANG":
                        switch (Index){
                            case  1: Feld = abganglj_1 ; break;
                            case  2: Feld = abganglj_2 ; break;
                            case  3: Feld = abganglj_3 ; break;
                            case  4: Feld = abganglj_4 ; break;
                            case  5: Feld = abganglj_5 ; break;
                            case  6: Feld = abganglj_6 ; break;
                            case  7: Feld = abganglj_7 ; break;
                            case  8: Feld = abganglj_8 ; break;
                            case  9: Feld = abganglj_9 ; break;
                            case 10: Feld = abganglj_10 ; break;
                            case 11: Feld = abganglj_11 ; break;
                            case 12: Feld = abganglj_12 ; break;
                            case 13: Feld = abganglj_13 ; break;
                        }
                        // Stops before the "BESTAND" case for the same reason as the break after
                        // the DL column.
                        break;
                    // Combined column of the lower grid, at x 270, whose cells carry the
                    // right-hand grid line.
                    case "BESTAND":
                        switch (Index){
                            case  1: Feld = bestandlj_1 ; break;
                            case  2: Feld = bestandlj_2 ; break;
                            case  3: Feld = bestandlj_3 ; break;
                            case  4: Feld = bestandlj_4 ; break;
                            case  5: Feld = bestandlj_5 ; break;
                            case  6: Feld = bestandlj_6 ; break;
                            case  7: Feld = bestandlj_7 ; break;
                            case  8: Feld = bestandlj_8 ; break;
                            case  9: Feld = bestandlj_9 ; break;
                            case 10: Feld = bestandlj_10 ; break;
                            case 11: Feld = bestandlj_11 ; break;
                            case 12: Feld = bestandlj_12 ; break;
                            case 13: Feld = bestandlj_13 ; break;
                        }
                        // Last case of the inner switch; the break keeps the structure uniform if
                        // another case is added below.
                        break;
                }
                // Leaves the year switch; without it an "LJ" lookup would continue into the "VJ"
                // case and return the upper grid's label for the same column and row.
                break;
            // "VJ" selects the upper grid, whose rows lie between y 50 and 290.
            case "VJ":
                switch(Art){
                    case "ZUGANG":
                        switch (Index){
                            // These fields are spelled zugangVJ with capital letters while the
                            // other upper-grid fields use lowercase vj; the mapping must use the
                            // exact field names.
                            case  1: Feld = zugangVJ_1 ; break;
                            case  2: Feld = zugangVJ_2 ; break;
                            case  3: Feld = zugangVJ_3 ; break;
                            case  4: Feld = zugangVJ_4 ; break;
                            case  5: Feld = zugangVJ_5 ; break;
                            case  6: Feld = zugangVJ_6 ; break;
                            case  7: Feld = zugangVJ_7 ; break;
                            case  8: Feld = zugangVJ_8 ; break;
                            case  9: Feld = zugangVJ_9 ; break;
                            case 10: Feld = zugangVJ_10 ; break;
                            case 11: Feld = zugangVJ_11 ; break;
                            case 12: Feld = zugangVJ_12 ; break;
                            case 13: Feld = zugangVJ_13 ; break;
                        }
                        // Prevents fall-through into the VK column of the upper grid.
                        break;
                    case "ABGANG":
                        switch (Index){
                            // The upper grid's VK fields use the lowercase spelling abgangvj.
                            case  1: Feld = abgangvj_1 ; break;
                            case  2: Feld = abgangvj_2 ; break;
                            case  3: Feld = abgangvj_3 ; break;
                            case  4: Feld = abgangvj_4 ; break;
                            case  5: Feld = abgangvj_5 ; break;
                            case  6: Feld = abgangvj_6 ; break;
                            case  7: Feld = abgangvj_7 ; break;
                            case  8: Feld = abgangvj_8 ; break;
                            case  9: Feld = abgangvj_9 ; break;
                            case 10: Feld = abgangvj_10 ; break;
                            case 11: Feld = abgangvj_11 ; break;
                            case 12: Feld = abgangvj_12 ; break;
                            case 13: Feld = abgangvj_13 ; break;
                        }
                        // Prevents fall-through into the combined column of the upper grid.
                        break;
                    case "BESTAND":
                        switch (Index){
                            // The upper grid's combined fields bestandvj_1 to bestandvj_13.
                            case  1: Feld = bestandvj_1 ; break;
                            case  2: Feld = bestandvj_2 ; break;
                            case  3: Feld = bestandvj_3 ; break;
                            case  4: Feld = bestandvj_4 ; break;
                            case  5: Feld = bestandvj_5 ; break;
                            case  6: Feld = bestandvj_6 ; break;
                            case  7: Feld = bestandvj_7 ; break;
                            case  8: Feld = bestandvj_8 ; break;
                            case  9: Feld = bestandvj_9 ; break;
                            case 10: Feld = bestandvj_10 ; break;
                            case 11: Feld = bestandvj_11 ; break;
                            case 12: Feld = bestandvj_12 ; break;
                            case 13: Feld = bestandvj_13 ; break;
                        }
                        break;
                }
                // Last case of the year switch; an unknown year key never enters any case and
                // leaves Feld null.
                break;
        }
        // Returns the chosen label or null; no exception is thrown here for bad keys, so failures
        // only surface when the caller uses the result.
        return Feld;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Outer panel between this component and the grid panel; its GridBagLayout with default
        // constraints keeps the grid at its own size inside any larger area.
        mainpanel = new javax.swing.JPanel();
        // Holds every label in both grids at fixed pixel positions.
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        // The six value cells for row 1 are created together; each later row repeats the same
        // order: three upper-grid cells, then three lower-grid cells.
        zugangVJ_1 = new javax.swing.JLabel();
        abgangvj_1 = new javax.swing.JLabel();
        bestandvj_1 = new javax.swing.JLabel();
        zuganglj_1 = new javax.swing.JLabel();
        abganglj_1 = new javax.swing.JLabel();
        bestandlj_1 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        zugangVJ_2 = new javax.swing.JLabel();
        abgangvj_2 = new javax.swing.JLabel();
        bestandvj_2 = new javax.swing.JLabel();
        zuganglj_2 = new javax.swing.JLabel();
        abganglj_2 = new javax.swing.JLabel();
        bestandlj_2 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        zugangVJ_3 = new javax.swing.JLabel();
        abgangvj_3 = new javax.swing.JLabel();
        bestandvj_3 = new javax.swing.JLabel();
        zuganglj_3 = new javax.swing.JLabel();
        abganglj_3 = new javax.swing.JLabel();
        bestandlj_3 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        zugangVJ_4 = new javax.swing.JLabel();
        abgangvj_4 = new javax.swing.JLabel();
        bestandvj_4 = new javax.swing.JLabel();
        zuganglj_4 = new javax.swing.JLabel();
        abganglj_4 = new javax.swing.JLabel();
        bestandlj_4 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        zugangVJ_5 = new javax.swing.JLabel();
        abgangvj_5 = new javax.swing.JLabel();
        bestandvj_5 = new javax.swing.JLabel();
        zuganglj_5 = new javax.swing.JLabel();
        abganglj_5 = new javax.swing.JLabel();
        bestandlj_5 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        zugangVJ_6 = new javax.swing.JLabel();
        abgangvj_6 = new javax.swing.JLabel();
        bestandvj_6 = new javax.swing.JLabel();
        zuganglj_6 = new javax.swing.JLabel();
        abganglj_6 = new javax.swing.JLabel();
        bestandlj_6 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        zugangVJ_7 = new javax.swing.JLabel();
        abgangvj_7 = new javax.swing.JLabel();
        bestandvj_7 = new javax.swing.JLabel();
        zuganglj_7 = new javax.swing.JLabel();
        abganglj_7 = new javax.swing.JLabel();
        bestandlj_7 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        zugangVJ_8 = new javax.swing.JLabel();
        abgangvj_8 = new javax.swing.JLabel();
        bestandvj_8 = new javax.swing.JLabel();
        zuganglj_8 = new javax.swing.JLabel();
        abganglj_8 = new javax.swing.JLabel();
        bestandlj_8 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        zugangVJ_9 = new javax.swing.JLabel();
        abgangvj_9 = new javax.swing.JLabel();
        bestandvj_9 = new javax.swing.JLabel();
        zuganglj_9 = new javax.swing.JLabel();
        abganglj_9 = new javax.swing.JLabel();
        bestandlj_9 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        zugangVJ_10 = new javax.swing.JLabel();
        abgangvj_10 = new javax.swing.JLabel();
        bestandvj_10 = new javax.swing.JLabel();
        zuganglj_10 = new javax.swing.JLabel();
        abganglj_10 = new javax.swing.JLabel();
        bestandlj_10 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        zugangVJ_11 = new javax.swing.JLabel();
        abgangvj_11 = new javax.swing.JLabel();
        bestandvj_11 = new javax.swing.JLabel();
        zuganglj_11 = new javax.swing.JLabel();
        abganglj_11 = new javax.swing.JLabel();
        bestandlj_11 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        zugangVJ_12 = new javax.swing.JLabel();
        abgangvj_12 = new javax.swing.JLabel();
        bestandvj_12 = new javax.swing.JLabel();
        zuganglj_12 = new javax.swing.JLabel();
        abganglj_12 = new javax.swing.JLabel();
        bestandlj_12 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        // A label that never gets text; it is placed over the left end of the upper title and only
        // draws a bottom line.
        jLabel5 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        zugangVJ_13 = new javax.swing.JLabel();
        abgangvj_13 = new javax.swing.JLabel();
        bestandvj_13 = new javax.swing.JLabel();
        zuganglj_13 = new javax.swing.JLabel();
        abganglj_13 = new javax.swing.JLabel();
        bestandlj_13 = new javax.swing.JLabel();
        // The lower grid's month and total labels are created after all value cells, but their
        // positions, not creation order, decide where they appear.
        jLabel20 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jLabel37 = new javax.swing.JLabel();
        jLabel38 = new javax.swing.JLabel();
        jLabel39 = new javax.swing.JLabel();
        jLabel40 = new javax.swing.JLabel();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();

        // No border on this panel, so the grid's own lines are the only frame shown.
        setBorder(null);

        mainpanel.setBorder(null);
        // GridBagLayout with a single default-constrained child keeps that child at its preferred
        // size and centred, because its weights stay 0.
        mainpanel.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBorder(null);
        // AbsoluteLayout from the NetBeans library places each label at the x, y, width and height
        // given in its AbsoluteConstraints.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Font style 1 is Font.BOLD, so all text in the panel is bold sans-serif at size 12.
        jLabel11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("Laufendes Jahr");
        jLabel11.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The lower grid's title starts at y 310, directly above its January row at y 330, and
        // spans the full 340-pixel width of the four columns.
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 340, 20));

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Vorjahr");
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The upper grid's title at y 10, spanning x 10 to 350 like the lower one.
        jPanel2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 340, 20));

        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText(" Monat");
        // Matte border with top, left and bottom lines but no right line, so the adjoining DL
        // header's left edge closes the cell.
        jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        // The single header row at y 30 serves both grids; the lower grid has only its title above
        // it.
        jPanel2.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 100, 20));

        jLabel14.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("DL-Umsatz ");
        jLabel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Header for the column at x 110, which getFeld maps to the "ZUGANG" key.
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 80, 20));

        jLabel15.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("VK-Umsatz ");
        jLabel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Header for the column at x 190, which getFeld maps to the "ABGANG" key.
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 30, 80, 20));

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel10.setText(" Januar");
        // Top and left lines only; the empty inner border adds 1 pixel on three sides and 3 on the
        // right, keeping right-aligned text off the neighbouring line.
        jLabel10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        // Rows alternate between the names Grid1 and Grid2 by month: odd months get Grid1, even
        // months and the total rows get Grid2.
        jLabel10.setName("Grid1"); // NOI18N
        // Opaque so the label paints its own background over the whole 20-pixel cell.
        jLabel10.setOpaque(true);
        jPanel2.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 100, 20));

        zugangVJ_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Design-time placeholder text; clear replaces it with an empty string, so it appears only
        // until init or clear runs.
        zugangVJ_1.setText("0,000");
        zugangVJ_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_1.setName("Grid1"); // NOI18N
        zugangVJ_1.setOpaque(true);
        // Upper-grid cells sit at y = 30 + 20 * row, so row 1 is at y 50 and the total row 13 at y
        // 290; the columns start at x 110, 190 and 270, each 80 wide.
        jPanel2.add(zugangVJ_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, 80, 20));

        abgangvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_1.setText("0,000");
        abgangvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_1.setName("Grid1"); // NOI18N
        abgangvj_1.setOpaque(true);
        jPanel2.add(abgangvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 50, 80, 20));

        bestandvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_1.setText("0,000");
        // The combined cells add a right line (the fourth matte value), forming the right edge of
        // the grid.
        bestandvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_1.setName("Grid1"); // NOI18N
        bestandvj_1.setOpaque(true);
        jPanel2.add(bestandvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 80, 20));

        zuganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_1.setText("0,000");
        zuganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_1.setName("Grid1"); // NOI18N
        zuganglj_1.setOpaque(true);
        // Lower-grid cells sit at y = 310 + 20 * row, so row 1 is at y 330 and row 13 at y 570, in
        // the same three columns as above.
        jPanel2.add(zuganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 330, 80, 20));

        abganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_1.setText("0,000");
        abganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_1.setName("Grid1"); // NOI18N
        abganglj_1.setOpaque(true);
        jPanel2.add(abganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 330, 80, 20));

        bestandlj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_1.setText("0,000");
        bestandlj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_1.setName("Grid1"); // NOI18N
        bestandlj_1.setOpaque(true);
        jPanel2.add(bestandlj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 330, 80, 20));

        jLabel12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText(" Februar");
        // From February on the month cells draw only a left line; the row above supplies no bottom
        // line, so rows join without doubled lines.
        jLabel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel12.setName("Grid2"); // NOI18N
        jLabel12.setOpaque(true);
        jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 100, 20));

        zugangVJ_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_2.setText("0,000");
        zugangVJ_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_2.setName("Grid2"); // NOI18N
        zugangVJ_2.setOpaque(true);
        jPanel2.add(zugangVJ_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 70, 80, 20));

        abgangvj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_2.setText("0,000");
        abgangvj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_2.setName("Grid2"); // NOI18N
        abgangvj_2.setOpaque(true);
        jPanel2.add(abgangvj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 70, 80, 20));

        bestandvj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_2.setText("0,000");
        bestandvj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_2.setName("Grid2"); // NOI18N
        bestandvj_2.setOpaque(true);
        jPanel2.add(bestandvj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 70, 80, 20));

        zuganglj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_2.setText("0,000");
        zuganglj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_2.setName("Grid2"); // NOI18N
        zuganglj_2.setOpaque(true);
        jPanel2.add(zuganglj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 350, 80, 20));

        abganglj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_2.setText("0,000");
        abganglj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_2.setName("Grid2"); // NOI18N
        abganglj_2.setOpaque(true);
        jPanel2.add(abganglj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 350, 80, 20));

        bestandlj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_2.setText("0,000");
        bestandlj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_2.setName("Grid2"); // NOI18N
        bestandlj_2.setOpaque(true);
        jPanel2.add(bestandlj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 350, 80, 20));

        jLabel13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel13.setText(" März");
        jLabel13.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel13.setName("Grid1"); // NOI18N
        jLabel13.setOpaque(true);
        jPanel2.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 100, 20));

        zugangVJ_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_3.setText("0,000");
        zugangVJ_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_3.setName("Grid1"); // NOI18N
        zugangVJ_3.setOpaque(true);
        jPanel2.add(zugangVJ_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 80, 20));

        abgangvj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_3.setText("0,000");
        abgangvj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_3.setName("Grid1"); // NOI18N
        abgangvj_3.setOpaque(true);
        jPanel2.add(abgangvj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 90, 80, 20));

        bestandvj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_3.setText("0,000");
        bestandvj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_3.setName("Grid1"); // NOI18N
        bestandvj_3.setOpaque(true);
        jPanel2.add(bestandvj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 90, 80, 20));

        zuganglj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_3.setText("0,000");
        zuganglj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_3.setName("Grid1"); // NOI18N
        zuganglj_3.setOpaque(true);
        jPanel2.add(zuganglj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 370, 80, 20));

        abganglj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_3.setText("0,000");
        abganglj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_3.setName("Grid1"); // NOI18N
        abganglj_3.setOpaque(true);
        jPanel2.add(abganglj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 370, 80, 20));

        bestandlj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_3.setText("0,000");
        bestandlj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_3.setName("Grid1"); // NOI18N
        bestandlj_3.setOpaque(true);
        jPanel2.add(bestandlj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 370, 80, 20));

        jLabel18.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel18.setText(" April");
        jLabel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel18.setName("Grid2"); // NOI18N
        jLabel18.setOpaque(true);
        jPanel2.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 100, 20));

        zugangVJ_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_4.setText("0,000");
        zugangVJ_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_4.setName("Grid2"); // NOI18N
        zugangVJ_4.setOpaque(true);
        jPanel2.add(zugangVJ_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 110, 80, 20));

        abgangvj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_4.setText("0,000");
        abgangvj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_4.setName("Grid2"); // NOI18N
        abgangvj_4.setOpaque(true);
        jPanel2.add(abgangvj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 110, 80, 20));

        bestandvj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_4.setText("0,000");
        bestandvj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_4.setName("Grid2"); // NOI18N
        bestandvj_4.setOpaque(true);
        jPanel2.add(bestandvj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 110, 80, 20));

        zuganglj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_4.setText("0,000");
        zuganglj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_4.setName("Grid2"); // NOI18N
        zuganglj_4.setOpaque(true);
        jPanel2.add(zuganglj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 390, 80, 20));

        abganglj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_4.setText("0,000");
        abganglj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_4.setName("Grid2"); // NOI18N
        abganglj_4.setOpaque(true);
        jPanel2.add(abganglj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 390, 80, 20));

        bestandlj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_4.setText("0,000");
        bestandlj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_4.setName("Grid2"); // NOI18N
        bestandlj_4.setOpaque(true);
        jPanel2.add(bestandlj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 390, 80, 20));

        jLabel21.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel21.setText(" Mai");
        jLabel21.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel21.setName("Grid1"); // NOI18N
        jLabel21.setOpaque(true);
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 100, 20));

        zugangVJ_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_5.setText("0,000");
        zugangVJ_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_5.setName("Grid1"); // NOI18N
        zugangVJ_5.setOpaque(true);
        jPanel2.add(zugangVJ_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 130, 80, 20));

        abgangvj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_5.setText("0,000");
        abgangvj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_5.setName("Grid1"); // NOI18N
        abgangvj_5.setOpaque(true);
        jPanel2.add(abgangvj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 130, 80, 20));

        bestandvj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_5.setText("0,000");
        bestandvj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_5.setName("Grid1"); // NOI18N
        bestandvj_5.setOpaque(true);
        jPanel2.add(bestandvj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 130, 80, 20));

        zuganglj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_5.setText("0,000");
        zuganglj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_5.setName("Grid1"); // NOI18N
        zuganglj_5.setOpaque(true);
        jPanel2.add(zuganglj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 410, 80, 20));

        abganglj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_5.setText("0,000");
        abganglj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_5.setName("Grid1"); // NOI18N
        abganglj_5.setOpaque(true);
        jPanel2.add(abganglj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 410, 80, 20));

        bestandlj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_5.setText("0,000");
        bestandlj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_5.setName("Grid1"); // NOI18N
        bestandlj_5.setOpaque(true);
        jPanel2.add(bestandlj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 410, 80, 20));

        jLabel22.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText(" Juni");
        jLabel22.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel22.setName("Grid2"); // NOI18N
        jLabel22.setOpaque(true);
        jPanel2.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 100, 20));

        zugangVJ_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_6.setText("0,000");
        zugangVJ_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_6.setName("Grid2"); // NOI18N
        zugangVJ_6.setOpaque(true);
        jPanel2.add(zugangVJ_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 150, 80, 20));

        abgangvj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_6.setText("0,000");
        abgangvj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_6.setName("Grid2"); // NOI18N
        abgangvj_6.setOpaque(true);
        jPanel2.add(abgangvj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 150, 80, 20));

        bestandvj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_6.setText("0,000");
        bestandvj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_6.setName("Grid2"); // NOI18N
        bestandvj_6.setOpaque(true);
        jPanel2.add(bestandvj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 150, 80, 20));

        zuganglj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_6.setText("0,000");
        zuganglj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_6.setName("Grid2"); // NOI18N
        zuganglj_6.setOpaque(true);
        jPanel2.add(zuganglj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 430, 80, 20));

        abganglj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_6.setText("0,000");
        abganglj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_6.setName("Grid2"); // NOI18N
        abganglj_6.setOpaque(true);
        jPanel2.add(abganglj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 430, 80, 20));

        bestandlj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_6.setText("0,000");
        bestandlj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_6.setName("Grid2"); // NOI18N
        bestandlj_6.setOpaque(true);
        jPanel2.add(bestandlj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 430, 80, 20));

        jLabel23.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel23.setText(" Juli");
        jLabel23.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel23.setName("Grid1"); // NOI18N
        jLabel23.setOpaque(true);
        jPanel2.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 100, 20));

        zugangVJ_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_7.setText("0,000");
        zugangVJ_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_7.setName("Grid1"); // NOI18N
        zugangVJ_7.setOpaque(true);
        jPanel2.add(zugangVJ_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 170, 80, 20));

        abgangvj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_7.setText("0,000");
        abgangvj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_7.setName("Grid1"); // NOI18N
        abgangvj_7.setOpaque(true);
        jPanel2.add(abgangvj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 170, 80, 20));

        bestandvj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_7.setText("0,000");
        bestandvj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_7.setName("Grid1"); // NOI18N
        bestandvj_7.setOpaque(true);
        jPanel2.add(bestandvj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 170, 80, 20));

        zuganglj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_7.setText("0,000");
        zuganglj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_7.setName("Grid1"); // NOI18N
        zuganglj_7.setOpaque(true);
        jPanel2.add(zuganglj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 450, 80, 20));

        abganglj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_7.setText("0,000");
        abganglj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_7.setName("Grid1"); // NOI18N
        abganglj_7.setOpaque(true);
        jPanel2.add(abganglj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 450, 80, 20));

        bestandlj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_7.setText("0,000");
        bestandlj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_7.setName("Grid1"); // NOI18N
        bestandlj_7.setOpaque(true);
        jPanel2.add(bestandlj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 450, 80, 20));

        jLabel24.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel24.setText(" August");
        jLabel24.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel24.setName("Grid2"); // NOI18N
        jLabel24.setOpaque(true);
        jPanel2.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 100, 20));

        zugangVJ_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_8.setText("0,000");
        zugangVJ_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_8.setName("Grid2"); // NOI18N
        zugangVJ_8.setOpaque(true);
        jPanel2.add(zugangVJ_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 190, 80, 20));

        abgangvj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_8.setText("0,000");
        abgangvj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_8.setName("Grid2"); // NOI18N
        abgangvj_8.setOpaque(true);
        jPanel2.add(abgangvj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 190, 80, 20));

        bestandvj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_8.setText("0,000");
        bestandvj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_8.setName("Grid2"); // NOI18N
        bestandvj_8.setOpaque(true);
        jPanel2.add(bestandvj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 190, 80, 20));

        zuganglj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_8.setText("0,000");
        zuganglj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_8.setName("Grid2"); // NOI18N
        zuganglj_8.setOpaque(true);
        jPanel2.add(zuganglj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 470, 80, 20));

        abganglj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_8.setText("0,000");
        abganglj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_8.setName("Grid2"); // NOI18N
        abganglj_8.setOpaque(true);
        jPanel2.add(abganglj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 470, 80, 20));

        bestandlj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_8.setText("0,000");
        bestandlj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_8.setName("Grid2"); // NOI18N
        bestandlj_8.setOpaque(true);
        jPanel2.add(bestandlj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 470, 80, 20));

        jLabel25.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText(" September");
        jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel25.setName("Grid1"); // NOI18N
        jLabel25.setOpaque(true);
        jPanel2.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 100, 20));

        zugangVJ_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_9.setText("0,000");
        zugangVJ_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_9.setName("Grid1"); // NOI18N
        zugangVJ_9.setOpaque(true);
        jPanel2.add(zugangVJ_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 210, 80, 20));

        abgangvj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_9.setText("0,000");
        abgangvj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_9.setName("Grid1"); // NOI18N
        abgangvj_9.setOpaque(true);
        jPanel2.add(abgangvj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 210, 80, 20));

        bestandvj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_9.setText("0,000");
        bestandvj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_9.setName("Grid1"); // NOI18N
        bestandvj_9.setOpaque(true);
        jPanel2.add(bestandvj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 210, 80, 20));

        zuganglj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_9.setText("0,000");
        zuganglj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_9.setName("Grid1"); // NOI18N
        zuganglj_9.setOpaque(true);
        jPanel2.add(zuganglj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 490, 80, 20));

        abganglj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_9.setText("0,000");
        abganglj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_9.setName("Grid1"); // NOI18N
        abganglj_9.setOpaque(true);
        jPanel2.add(abganglj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 490, 80, 20));

        bestandlj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_9.setText("0,000");
        bestandlj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_9.setName("Grid1"); // NOI18N
        bestandlj_9.setOpaque(true);
        jPanel2.add(bestandlj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 490, 80, 20));

        jLabel26.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel26.setText(" Oktober");
        jLabel26.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel26.setName("Grid2"); // NOI18N
        jLabel26.setOpaque(true);
        jPanel2.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 100, 20));

        zugangVJ_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_10.setText("0,000");
        zugangVJ_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_10.setName("Grid2"); // NOI18N
        zugangVJ_10.setOpaque(true);
        jPanel2.add(zugangVJ_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 230, 80, 20));

        abgangvj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_10.setText("0,000");
        abgangvj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_10.setName("Grid2"); // NOI18N
        abgangvj_10.setOpaque(true);
        jPanel2.add(abgangvj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 230, 80, 20));

        bestandvj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_10.setText("0,000");
        bestandvj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_10.setName("Grid2"); // NOI18N
        bestandvj_10.setOpaque(true);
        jPanel2.add(bestandvj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 230, 80, 20));

        zuganglj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_10.setText("0,000");
        zuganglj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_10.setName("Grid2"); // NOI18N
        zuganglj_10.setOpaque(true);
        jPanel2.add(zuganglj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 510, 80, 20));

        abganglj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_10.setText("0,000");
        abganglj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_10.setName("Grid2"); // NOI18N
        abganglj_10.setOpaque(true);
        jPanel2.add(abganglj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 510, 80, 20));

        bestandlj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_10.setText("0,000");
        bestandlj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_10.setName("Grid2"); // NOI18N
        bestandlj_10.setOpaque(true);
        jPanel2.add(bestandlj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 510, 80, 20));

        jLabel27.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel27.setText(" November");
        jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("Grid1"); // NOI18N
        jLabel27.setOpaque(true);
        jPanel2.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 100, 20));

        zugangVJ_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_11.setText("0,000");
        zugangVJ_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_11.setName("Grid1"); // NOI18N
        zugangVJ_11.setOpaque(true);
        jPanel2.add(zugangVJ_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 250, 80, 20));

        abgangvj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_11.setText("0,000");
        abgangvj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_11.setName("Grid1"); // NOI18N
        abgangvj_11.setOpaque(true);
        jPanel2.add(abgangvj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 250, 80, 20));

        bestandvj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_11.setText("0,000");
        bestandvj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_11.setName("Grid1"); // NOI18N
        bestandvj_11.setOpaque(true);
        jPanel2.add(bestandvj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 250, 80, 20));

        zuganglj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_11.setText("0,000");
        zuganglj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_11.setName("Grid1"); // NOI18N
        zuganglj_11.setOpaque(true);
        jPanel2.add(zuganglj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 530, 80, 20));

        abganglj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_11.setText("0,000");
        abganglj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_11.setName("Grid1"); // NOI18N
        abganglj_11.setOpaque(true);
        jPanel2.add(abganglj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 530, 80, 20));

        bestandlj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_11.setText("0,000");
        bestandlj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_11.setName("Grid1"); // NOI18N
        bestandlj_11.setOpaque(true);
        jPanel2.add(bestandlj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 530, 80, 20));

        jLabel28.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel28.setText(" Dezember");
        // December's cells add a bottom line, closing the month block above the total row.
        jLabel28.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel28.setName("Grid2"); // NOI18N
        jLabel28.setOpaque(true);
        jPanel2.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 100, 20));

        zugangVJ_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_12.setText("0,000");
        zugangVJ_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_12.setName("Grid2"); // NOI18N
        zugangVJ_12.setOpaque(true);
        jPanel2.add(zugangVJ_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 270, 80, 20));

        abgangvj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_12.setText("0,000");
        abgangvj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_12.setName("Grid2"); // NOI18N
        abgangvj_12.setOpaque(true);
        jPanel2.add(abgangvj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 270, 80, 20));

        bestandvj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_12.setText("0,000");
        // The December combined cell carries left, bottom and right lines, forming the lower right
        // corner of the month block.
        bestandvj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_12.setName("Grid2"); // NOI18N
        bestandvj_12.setOpaque(true);
        jPanel2.add(bestandvj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 270, 80, 20));

        zuganglj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_12.setText("0,000");
        zuganglj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_12.setName("Grid2"); // NOI18N
        zuganglj_12.setOpaque(true);
        jPanel2.add(zuganglj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 550, 80, 20));

        abganglj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_12.setText("0,000");
        abganglj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_12.setName("Grid2"); // NOI18N
        abganglj_12.setOpaque(true);
        jPanel2.add(abganglj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 550, 80, 20));

        bestandlj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_12.setText("0,000");
        bestandlj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_12.setName("Grid2"); // NOI18N
        bestandlj_12.setOpaque(true);
        jPanel2.add(bestandlj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 550, 80, 20));

        jLabel29.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Ges-Umsatz ");
        jLabel29.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Header above the combined column at x 270, mapped to the "BESTAND" key; it completes the
        // header row from x 10 to 350.
        jPanel2.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 30, 80, 20));

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        // Positioned at x 10, y 10 with width 100, the same spot as the left end of the upper
        // title, and draws a bottom line there.
        jPanel2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 100, 20));

        jLabel30.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel30.setText(" Gesamt");
        jLabel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel30.setName("Grid2"); // NOI18N
        jLabel30.setOpaque(true);
        // Label of the upper total row at y 290, the row that init fills from the previous-year
        // sums.
        jPanel2.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 100, 20));

        zugangVJ_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_13.setText("0,000");
        zugangVJ_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_13.setName("Grid2"); // NOI18N
        zugangVJ_13.setOpaque(true);
        // Upper total cell for DL, reached through getFeld with "VJ", "ZUGANG" and 13.
        jPanel2.add(zugangVJ_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 290, 80, 20));

        abgangvj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_13.setText("0,000");
        abgangvj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_13.setName("Grid2"); // NOI18N
        abgangvj_13.setOpaque(true);
        jPanel2.add(abgangvj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 290, 80, 20));

        bestandvj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_13.setText("0,000");
        bestandvj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_13.setName("Grid2"); // NOI18N
        bestandvj_13.setOpaque(true);
        jPanel2.add(bestandvj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 290, 80, 20));

        zuganglj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_13.setText("0,000");
        zuganglj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_13.setName("Grid2"); // NOI18N
        zuganglj_13.setOpaque(true);
        // Lower total cell for DL at y 570, the bottom-most row of the whole panel.
        jPanel2.add(zuganglj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 570, 80, 20));

        abganglj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_13.setText("0,000");
        abganglj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_13.setName("Grid2"); // NOI18N
        abganglj_13.setOpaque(true);
        jPanel2.add(abganglj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 570, 80, 20));

        bestandlj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_13.setText("0,000");
        bestandlj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_13.setName("Grid2"); // NOI18N
        bestandlj_13.setOpaque(true);
        jPanel2.add(bestandlj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 570, 80, 20));

        jLabel20.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel20.setText(" Januar");
        jLabel20.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        jLabel20.setName("Grid1"); // NOI18N
        jLabel20.setOpaque(true);
        // The lower grid's January label repeats the top-line border of the upper one, starting a
        // new block directly below the lower title.
        jPanel2.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 100, 20));

        jLabel31.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel31.setText(" Februar");
        jLabel31.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel31.setName("Grid2"); // NOI18N
        jLabel31.setOpaque(true);
        jPanel2.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 100, 20));

        jLabel32.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel32.setText(" März");
        jLabel32.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel32.setName("Grid1"); // NOI18N
        jLabel32.setOpaque(true);
        jPanel2.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 100, 20));

        jLabel33.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel33.setText(" April");
        jLabel33.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel33.setName("Grid2"); // NOI18N
        jLabel33.setOpaque(true);
        jPanel2.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 100, 20));

        jLabel34.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel34.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel34.setText(" Mai");
        jLabel34.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel34.setName("Grid1"); // NOI18N
        jLabel34.setOpaque(true);
        jPanel2.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 410, 100, 20));

        jLabel35.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel35.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel35.setText(" Juni");
        jLabel35.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel35.setName("Grid2"); // NOI18N
        jLabel35.setOpaque(true);
        jPanel2.add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 100, 20));

        jLabel36.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel36.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel36.setText(" Juli");
        jLabel36.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel36.setName("Grid1"); // NOI18N
        jLabel36.setOpaque(true);
        jPanel2.add(jLabel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 450, 100, 20));

        jLabel37.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel37.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel37.setText(" August");
        jLabel37.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel37.setName("Grid2"); // NOI18N
        jLabel37.setOpaque(true);
        jPanel2.add(jLabel37, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 470, 100, 20));

        jLabel38.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel38.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel38.setText(" September");
        jLabel38.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel38.setName("Grid1"); // NOI18N
        jLabel38.setOpaque(true);
        jPanel2.add(jLabel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 490, 100, 20));

        jLabel39.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel39.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel39.setText(" Oktober");
        jLabel39.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel39.setName("Grid2"); // NOI18N
        jLabel39.setOpaque(true);
        jPanel2.add(jLabel39, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 510, 100, 20));

        jLabel40.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel40.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel40.setText(" November");
        jLabel40.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel40.setName("Grid1"); // NOI18N
        jLabel40.setOpaque(true);
        jPanel2.add(jLabel40, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 530, 100, 20));

        jLabel41.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel41.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel41.setText(" Dezember");
        jLabel41.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel41.setName("Grid2"); // NOI18N
        jLabel41.setOpaque(true);
        jPanel2.add(jLabel41, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 550, 100, 20));

        jLabel42.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel42.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel42.setText(" Gesamt");
        jLabel42.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel42.setName("Grid2"); // NOI18N
        jLabel42.setOpaque(true);
        // Lower total row label at y 570, aligned with the three total cells of the same row.
        jPanel2.add(jLabel42, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 570, 100, 20));

        // Adds the grid panel with default GridBagConstraints, so it stays at its own size and
        // centred inside mainpanel.
        mainpanel.add(jPanel2, new java.awt.GridBagConstraints());

        // GroupLayout on this panel lets mainpanel fill all available space, with preferred sizes
        // 787 by 653 and no effective maximum.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally mainpanel grows from its preferred 787 up to Short.MAX_VALUE, so widening
        // the parent widens mainpanel, not the grid.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE)
        );
        // Vertically the same rule applies from a preferred height of 653.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel abganglj_1;
    /**
     * VK cells of the lower grid; getFeld picks them by index, so the declaration order here does
     * not matter.
     */
    private javax.swing.JLabel abganglj_10;
    private javax.swing.JLabel abganglj_11;
    private javax.swing.JLabel abganglj_12;
    private javax.swing.JLabel abganglj_13;
    private javax.swing.JLabel abganglj_2;
    private javax.swing.JLabel abganglj_3;
    private javax.swing.JLabel abganglj_4;
    private javax.swing.JLabel abganglj_5;
    private javax.swing.JLabel abganglj_6;
    private javax.swing.JLabel abganglj_7;
    private javax.swing.JLabel abganglj_8;
    private javax.swing.JLabel abganglj_9;
    /**
     * VK cells of the upper grid, reached with the key "VJ" and "ABGANG".
     */
    private javax.swing.JLabel abgangvj_1;
    private javax.swing.JLabel abgangvj_10;
    private javax.swing.JLabel abgangvj_11;
    private javax.swing.JLabel abgangvj_12;
    private javax.swing.JLabel abgangvj_13;
    private javax.swing.JLabel abgangvj_2;
    private javax.swing.JLabel abgangvj_3;
    private javax.swing.JLabel abgangvj_4;
    private javax.swing.JLabel abgangvj_5;
    private javax.swing.JLabel abgangvj_6;
    private javax.swing.JLabel abgangvj_7;
    private javax.swing.JLabel abgangvj_8;
    private javax.swing.JLabel abgangvj_9;
    /**
     * Combined cells of the lower grid, including the total cell at index 13.
     */
    private javax.swing.JLabel bestandlj_1;
    private javax.swing.JLabel bestandlj_10;
    private javax.swing.JLabel bestandlj_11;
    private javax.swing.JLabel bestandlj_12;
    private javax.swing.JLabel bestandlj_13;
    private javax.swing.JLabel bestandlj_2;
    private javax.swing.JLabel bestandlj_3;
    private javax.swing.JLabel bestandlj_4;
    private javax.swing.JLabel bestandlj_5;
    private javax.swing.JLabel bestandlj_6;
    private javax.swing.JLabel bestandlj_7;
    private javax.swing.JLabel bestandlj_8;
    private javax.swing.JLabel bestandlj_9;
    /**
     * Combined cells of the upper grid, including the total cell at index 13.
     */
    private javax.swing.JLabel bestandvj_1;
    private javax.swing.JLabel bestandvj_10;
    private javax.swing.JLabel bestandvj_11;
    private javax.swing.JLabel bestandvj_12;
    private javax.swing.JLabel bestandvj_13;
    private javax.swing.JLabel bestandvj_2;
    private javax.swing.JLabel bestandvj_3;
    private javax.swing.JLabel bestandvj_4;
    private javax.swing.JLabel bestandvj_5;
    private javax.swing.JLabel bestandvj_6;
    private javax.swing.JLabel bestandvj_7;
    private javax.swing.JLabel bestandvj_8;
    private javax.swing.JLabel bestandvj_9;
    /**
     * Month names, column headers and titles; no method of this class changes them after
     * initComponents.
     */
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel39;
    /**
     * Title label of the upper grid.
     */
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel41;
    private javax.swing.JLabel jLabel42;
    /**
     * Textless label that only draws a bottom line over the left part of the upper title.
     */
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    /**
     * Absolute-layout panel holding every label of both grids.
     */
    private javax.swing.JPanel jPanel2;
    /**
     * GridBagLayout panel that centres the grid panel inside this component.
     */
    private javax.swing.JPanel mainpanel;
    /**
     * DL cells of the upper grid, declared with capital VJ as getFeld expects.
     */
    private javax.swing.JLabel zugangVJ_1;
    private javax.swing.JLabel zugangVJ_10;
    private javax.swing.JLabel zugangVJ_11;
    private javax.swing.JLabel zugangVJ_12;
    private javax.swing.JLabel zugangVJ_13;
    private javax.swing.JLabel zugangVJ_2;
    private javax.swing.JLabel zugangVJ_3;
    private javax.swing.JLabel zugangVJ_4;
    private javax.swing.JLabel zugangVJ_5;
    private javax.swing.JLabel zugangVJ_6;
    private javax.swing.JLabel zugangVJ_7;
    private javax.swing.JLabel zugangVJ_8;
    private javax.swing.JLabel zugangVJ_9;
    /**
     * DL cells of the lower grid, reached with the keys "LJ" and "ZUGANG".
     */
    private javax.swing.JLabel zuganglj_1;
    private javax.swing.JLabel zuganglj_10;
    private javax.swing.JLabel zuganglj_11;
    private javax.swing.JLabel zuganglj_12;
    private javax.swing.JLabel zuganglj_13;
    private javax.swing.JLabel zuganglj_2;
    private javax.swing.JLabel zuganglj_3;
    private javax.swing.JLabel zuganglj_4;
    private javax.swing.JLabel zuganglj_5;
    private javax.swing.JLabel zuganglj_6;
    private javax.swing.JLabel zuganglj_7;
    private javax.swing.JLabel zuganglj_8;
    /**
     * Last of the 78 value labels; each of them is created in initComponents and reached only
     * through getFeld.
     */
    private javax.swing.JLabel zuganglj_9;
    // End of variables declaration//GEN-END:variables
}
