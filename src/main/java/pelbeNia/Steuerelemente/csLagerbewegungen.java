/*
 * Shows, for one article, its monthly stock movements in the current year and the previous year,
 * in a fixed grid of labels. init takes an article record number and derives the current year from
 * CBasis.erfassungsdatum. It blanks the grid through clear, runs one MySQL query grouped by month
 * and year, and writes each nonzero incoming, outgoing and stock figure into the label that
 * getFeld picks by year key, column key and month. initComponents builds the 72 value labels, the
 * month captions and the headers once, from the constructor, so clear, getFeld and init only work
 * after construction.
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
 * Swing panel whose only state besides its labels is SatzNr. Nothing in the class queries the
 * database until init is called, so a newly built panel shows the placeholder text set in
 * initComponents.
 */
public class csLagerbewegungen extends javax.swing.JPanel {

    /**
     * Record number of the article last passed to init or setSatzNr; init embeds it in the query
     * and compares it with artikel_historie.arth_artsatznr. It stays 0 until one of those methods
     * sets it.
     */
    private int SatzNr;
    /**
     * Creates new form csLagerbewegungen
     */
    public csLagerbewegungen() {
        // Creates and places every label. getFeld and clear dereference those label fields, so
        // they would throw NullPointerException before this has run. Until init or clear runs,
        // each of the 72 value cells reads 0,000.
        initComponents(); 
        
    }

    /**
     * Only stores the number and does not reload anything, so the grid keeps showing the article
     * that init last loaded until init is called again.
     */
    public void setSatzNr(int SatzNr) {
        this.SatzNr = SatzNr;
    }

    /**
     * Returns the stored number. init sets it before anything that can fail, so after init(n) this
     * returns n even if loading then failed.
     */
    public int getSatzNr() {
        return this.SatzNr;
    }    
    
    public void init(int SatzNr) {
        try {
            // Reused for each of the three figures in a row. A figure of exactly 0 is never
            // written, so that cell keeps the empty text that clear gave it.
            double Wert = 0;
            // Stored first, before any step that can throw, so getSatzNr reflects this call even
            // when loading fails further down.
            setSatzNr(SatzNr);
            
            // Takes every character from index 6 onward as the year, which assumes text laid out
            // as dd.mm.yyyy: the first six characters are day, dot, month and dot. A time part or
            // any other text after the year makes parseInt throw, and text shorter than six
            // characters makes substring throw.
            int LJ = Integer.parseInt(CBasis.erfassungsdatum.substring(6));
            // Previous year, derived by subtraction: a current year of N gives VJ = N - 1. Only
            // rows whose Jahr equals N or N - 1 reach the grid.
            int VJ = LJ - 1;
            
            // Blanks all 72 value cells before any row is read. This keeps figures from an earlier
            // article, or the 0,000 placeholders, out of months for which the query returns no row
            // or only zero values.
            clear();

            String VonDatum = "01.01." + VJ;
            String BisDatum = "31.12." + VJ;

            // Sums position quantities per calendar month and year for one article. The sign of
            // bp_anzahl decides the column: negative quantities are negated into zugang, positive
            // ones are added to abgang. Example: positions of -4, -6 and 3 in one month give
            // zugang 10 and abgang 3. Rows are limited to bk_storniert false, bk_abgerechnet true,
            // bk_art Kassenerfassung or Lagerbuchung, arth_bestandspflege true, and the anwid and
            // gesch from CBasis. The number is matched against arth_artsatznr while positions join
            // through arth_satznr, so every history row that carries this article number
            // contributes.
            String sql = "SELECT\n"
                    + "	Month( root_belegkopf.bk_belegdatum ) AS Monat,\n"
                    + "	Year( root_belegkopf.bk_belegdatum ) AS Jahr,\n"
                    + "	artikel_historie.arth_artsatznr,\n"
                    + "	artikel_historie.arth_bezeichnung,\n"
                    + "	sum( if( bp_anzahl < 0 , bp_anzahl * -1 , 0 ) ) AS zugang,\n"
                    + "	sum( if( bp_anzahl > 0 , bp_anzahl , 0 ) ) AS abgang,\n"
                    + "	artikel_historie.arth_satznr,\n"
                    + "	max( root_belegkopf.bk_belegdatum ) AS lbuchung,\n"
                    + "	if(@b<>0,@b:=0, @b:=@b),\n"
                    + "	(SELECT @b:=@b + sum( if( bp_anzahl < 0 , bp_anzahl * -1 , 0 ) ) - sum( if( bp_anzahl > 0 , bp_anzahl , 0 ) )) as bestand\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf root_belegkopf\n"
                    + "	 ON belegposition.anwid = root_belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = root_belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = root_belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON root_belegkopf.anwid = artikel_historie.anwid\n"
                    + "	  AND artikel_historie.gesch = root_belegkopf.gesch\n"
                    + "	  AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "WHERE\n"
                    + "	root_belegkopf.bk_storniert = false\n"
                    + "	AND root_belegkopf.bk_abgerechnet = true\n"
                    + "	AND (root_belegkopf.bk_art = 'Kassenerfassung' or root_belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel_historie.arth_artsatznr = " + SatzNr + "\n"
                    + "	AND root_belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND root_belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "GROUP BY\n"
                    + "	Month(bk_belegdatum),\n"
                    + "	Year(bk_belegdatum)\n"
                    + "ORDER BY\n"
                    + "	Year(bk_belegdatum),\n"
                    + "	Month(bk_belegdatum) ASC";

        // Sets the MySQL user variable @b to 0 before the main query runs; the bestand expression
        // of that query reads @b and adds the month's zugang minus its abgang to it.
        ResultSet rs = MySQLConnection.GetRecordset("SELECT @b:=0");
            
        // Because of GROUP BY month and year, each pair of year and month appears at most once, so
        // no label is written twice during one init. ORDER BY returns the rows oldest first.
        rs = MySQLConnection.GetRecordset(sql);
        
            // An empty result leaves the whole grid blank, as clear left it.
            while(rs.next()) {                
                // Month number from 1 to 12 for a real bk_belegdatum; it serves directly as the
                // row index for getFeld, which numbers months from 1.
                int m = rs.getInt("Monat");
                // Calendar year of the row, compared below with LJ and VJ to choose the block of
                // columns.
                int j = rs.getInt("Jahr");
                
                // Rows of the current year fill the right-hand three columns (x 360, 440 and 520)
                // and rows of the previous year fill the left-hand three (x 120, 200 and 280). The
                // query has no year filter, so rows of any other year fail both tests and are
                // skipped.
                if(j == LJ) {
                    // zugang arrives already positive, because the query negates the negative
                    // quantities; it is written only if nonzero.
                    Wert = rs.getDouble("zugang");
                    if(Wert != 0)
                        getFeld("LJ","ZUGANG",m).setText(FormatUtil.CSWert(Wert, 3));
                    
                    // abgang is the sum of the positive quantities of the month; a month with only
                    // incoming movements leaves this cell empty.
                    Wert = rs.getDouble("abgang");
                    if(Wert != 0)
                        getFeld("LJ","ABGANG",m).setText(FormatUtil.CSWert(Wert, 3));
                    
                    // bestand is the value computed in the query from @b. A result of zero leaves
                    // the cell empty, so a month whose balance is zero looks the same as a month
                    // without a row.
                    Wert = rs.getDouble("bestand");
                    if(Wert != 0)
                        getFeld("LJ","BESTAND",m).setText(FormatUtil.CSWert(Wert, 3));
                } else 
                    if(j == VJ) {
                        // Same three figures as in the current-year branch, sent to the VJ labels.
                        // The key strings must match getFeld's cases exactly, including upper
                        // case, or getFeld returns null and setText throws.
                        Wert = rs.getDouble("zugang");
                        if(Wert != 0)
                            getFeld("VJ","ZUGANG",m).setText(FormatUtil.CSWert(Wert, 3));

                        // Previous-year abgang; if it is zero, the cell keeps the empty text from
                        // clear.
                        Wert = rs.getDouble("abgang");
                        if(Wert != 0)
                            getFeld("VJ","ABGANG",m).setText(FormatUtil.CSWert(Wert, 3));

                        // Previous-year bestand from the same query column as in the current-year
                        // branch.
                        Wert = rs.getDouble("bestand");
                        if(Wert != 0)
                            getFeld("VJ","BESTAND",m).setText(FormatUtil.CSWert(Wert, 3));
                    }
            }
        
        
        // Closes the result set of the main query. It is not reached when rs.next or a getter
        // throws, because control then goes straight to the catch block.
        MySQLConnection.CloseRecordset(rs);
            
        } catch (SQLException ex) {
            // Logs the exception at SEVERE with a null message text. The grid keeps what clear and
            // the rows read before the failure had written.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Sets every value cell of both years and all twelve months to the empty string; month
     * captions and headers are left as they are. init calls it before loading, and it can also be
     * called on its own to blank the panel without touching SatzNr.
     */
    public void clear() {
        // i runs from 1 to 12 because getFeld numbers months from 1. An index of 0 or 13 would
        // make getFeld return null and setText throw NullPointerException.
        for(int i=1; i < 13; i++) {
            // Current-year cells of month i, in the order Zugang, Abgang, Bestand.
            getFeld("LJ","ZUGANG",i).setText("");
            getFeld("LJ","ABGANG",i).setText("");
            getFeld("LJ","BESTAND",i).setText("");

            // Previous-year cells of the same month, so each pass of the loop empties one whole
            // grid row of six cells.
            getFeld("VJ","ZUGANG",i).setText("");
            getFeld("VJ","ABGANG",i).setText("");
            getFeld("VJ","BESTAND",i).setText("");
        }
    }
    
    /**
     * Maps a year key (LJ or VJ), a column key (ZUGANG, ABGANG or BESTAND) and a month from 1 to
     * 12 to one of the 72 value labels. The String switches compare case-sensitively: any other
     * key or month returns null, and a null Jahr or Art throws NullPointerException from the
     * switch itself. Example: ("VJ", "BESTAND", 3) returns bestandvj_3, the March cell at x 280, y
     * 100. Every call in this class passes literal keys, and only the month varies.
     */
    private JLabel getFeld(String Jahr, String Art, int Index) {
        // Stays null unless a case assigns it; this is how unmatched keys or months end up
        // returning null.
        JLabel Feld = null;
        
        // The outer switch on the year key chooses the block of six label families; the inner
        // switches choose the column and then the month.
        switch(Jahr) {
            // LJ selects the current-year labels, whose field names end in lj followed by the
            // month.
            case "LJ":
                switch(Art) {
                    case "ZUGANG" :
                            // Index picks the month. Values outside 1 to 12 match no case and
                            // leave Feld null, because these inner switches have no default.
                            switch(Index) {
                                case 1: Feld =  zuganglj_1; break;
                                case 2: Feld =  zuganglj_2; break;
                                case 3: Feld =  zuganglj_3; break;
                                case 4: Feld =  zuganglj_4; break;
                                case 5: Feld =  zuganglj_5; break;
                                case 6: Feld =  zuganglj_6; break;
                                case 7: Feld =  zuganglj_7; break;
                                case 8: Feld =  zuganglj_8; break;
                                case 9: Feld =  zuganglj_9; break;
                                case 10: Feld =  zuganglj_10; break;
                                case 11: Feld =  zuganglj_11; break;
                                case 12: Feld =  zuganglj_12; break;
                            }
                        // Without this break, the ZUGANG result would fall through into the ABGANG
                        // case and be replaced by an abganglj label.
                        break;
                    case "ABGANG" :
                            switch(Index) {
                                case 1: Feld =  abganglj_1; break;
                                case 2: Feld =  abganglj_2; break;
                                case 3: Feld =  abganglj_3; break;
                                case 4: Feld =  abganglj_4; break;
                                case 5: Feld =  abganglj_5; break;
                                case 6: Feld =  abganglj_6; break;
                                case 7: Feld =  abganglj_7; break;
                                case 8: Feld =  abganglj_8; break;
                                case 9: Feld =  abganglj_9; break;
                                case 10: Feld =  abganglj_10; break;
                                case 11: Feld =  abganglj_11; break;
                                case 12: Feld =  abganglj_12; break;
                            }
                        // Ends the ABGANG case; without it, the BESTAND case would run next and
                        // replace the result with a bestandlj label.
                        break;
                    case "BESTAND" :
                            switch(Index) {
                                case 1: Feld =  bestandlj_1; break;
                                case 2: Feld =  bestandlj_2; break;
                                case 3: Feld =  bestandlj_3; break;
                                case 4: Feld =  bestandlj_4; break;
                                case 5: Feld =  bestandlj_5; break;
                                case 6: Feld =  bestandlj_6; break;
                                case 7: Feld =  bestandlj_7; break;
                                case 8: Feld =  bestandlj_8; break;
                                case 9: Feld =  bestandlj_9; break;
                                case 10: Feld =  bestandlj_10; break;
                                case 11: Feld =  bestandlj_11; break;
                                case 12: Feld =  bestandlj_12; break;
                            }
                        // The BESTAND case is last in this inner switch, so this break only marks
                        // its end.
                        break;
                }                
                
                // Leaves the outer switch. Without it, the LJ result would fall into the VJ case
                // and be replaced by the VJ label for the same column and month.
                break;
            // VJ selects the previous-year labels; their field names are zugangVJ_n, abgangvj_n
            // and bestandvj_n, and the month numbering from 1 to 12 is the same as for LJ.
            case "VJ":
                switch(Art) {
                    case "ZUGANG" :
                            switch(Index) {
                                case 1: Feld = zugangVJ_1; break;
                                case 2: Feld = zugangVJ_2; break;
                                case 3: Feld = zugangVJ_3; break;
                                case 4: Feld = zugangVJ_4; break;
                                case 5: Feld = zugangVJ_5; break;
                                case 6: Feld = zugangVJ_6; break;
                                case 7: Feld = zugangVJ_7; break;
                                case 8: Feld = zugangVJ_8; break;
                                case 9: Feld = zugangVJ_9; break;
                                case 10: Feld = zugangVJ_10; break;
                                case 11: Feld = zugangVJ_11; break;
                                case 12: Feld = zugangVJ_12; break;
                            }
                        // Prevents the ZUGANG result for the previous year from falling into the
                        // ABGANG case and being replaced by an abgangvj label.
                        break;
                    case "ABGANG" :
                            switch(Index) {
                                case 1: Feld = abgangvj_1; break;
                                case 2: Feld = abgangvj_2; break;
                                case 3: Feld = abgangvj_3; break;
                                case 4: Feld = abgangvj_4; break;
                                case 5: Feld = abgangvj_5; break;
                                case 6: Feld = abgangvj_6; break;
                                case 7: Feld = abgangvj_7; break;
                                case 8: Feld = abgangvj_8; break;
                                case 9: Feld = abgangvj_9; break;
                                case 10: Feld = abgangvj_10; break;
                                case 11: Feld = abgangvj_11; break;
                                case 12: Feld = abgangvj_12; break;
                            }
                        break;
                    case "BESTAND" :
                            switch(Index) {
                                case 1: Feld = bestandvj_1; break;
                                case 2: Feld = bestandvj_2; break;
                                case 3: Feld = bestandvj_3; break;
                                case 4: Feld = bestandvj_4; break;
                                case 5: Feld = bestandvj_5; break;
                                case 6: Feld = bestandvj_6; break;
                                case 7: Feld = bestandvj_7; break;
                                case 8: Feld = bestandvj_8; break;
                                case 9: Feld = bestandvj_9; break;
                                case 10: Feld = bestandvj_10; break;
                                case 11: Feld = bestandvj_11; break;
                                case 12: Feld = bestandvj_12; break;
                            }
                        break;
                }                
                
                // Ends the VJ case, so the default branch is not run for a valid key.
                break;
            // Any other year key, including lj or vj in lower case, ends here; assigning null
            // repeats the initial value.
            default:
                Feld = null;
        }
        
        // init and clear call setText directly on this result, so each caller must pass valid keys
        // and a month from 1 to 12.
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

        // mainpanel is the only child of this panel and wraps jPanel2, which holds every caption
        // and value label of the grid.
        mainpanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        // January value labels, in the order VJ Zugang, VJ Abgang, VJ Bestand, then LJ Zugang, LJ
        // Abgang, LJ Bestand. The same set of six is created for each month down to December, each
        // set after that month's caption label.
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
        jLabel19 = new javax.swing.JLabel();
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
        // jLabel16 becomes the current-year Bestand header even though it is created among the
        // December labels; creation order has no effect on where AbsoluteLayout puts it.
        jLabel16 = new javax.swing.JLabel();
        bestandlj_12 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // No border on the outer panel, so the black lines drawn by the grid labels are the only
        // frame.
        setBorder(null);

        mainpanel.setBorder(null);

        // A FlowLayout created with the no-argument constructor centres its child horizontally,
        // uses 5-pixel gaps and keeps jPanel2 at its preferred size. Baseline alignment only
        // matters when several children share a row.
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
        flowLayout1.setAlignOnBaseline(true);
        mainpanel.setLayout(flowLayout1);

        jPanel2.setBorder(null);
        // AbsoluteLayout places each label at the x, y, width and height given in its
        // AbsoluteConstraints. The preferred size of jPanel2 follows from the right-most and
        // bottom-most boxes: 600 by 300 here.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Style 1 is Font.BOLD; every label on jPanel2 uses bold sansserif at 12 points.
        jLabel11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("Laufendes Jahr");
        jLabel11.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // A line border draws all four sides; this is used for the year captions and the column
        // headers only.
        jLabel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The current-year caption spans x 360 to 600, exactly the three LJ columns of width 80 at
        // 360, 440 and 520.
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 240, 20));

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Vorjahr");
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The previous-year caption spans x 120 to 360, over the VJ columns at 120, 200 and 280.
        jPanel2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 20, 240, 20));

        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText(" Monat");
        // Matte border widths are given as top, left, bottom, right. This caption has no right
        // line, because the full box of the Zugang header directly to its right draws that line.
        jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        // The month column is 100 pixels wide from x 20, so the first value column starts at x
        // 120.
        jPanel2.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 100, 20));

        jLabel14.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Zugang ");
        // Column headers sit at y 40: one 20-pixel row below the year captions and one row above
        // January at y 60.
        jLabel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 80, 20));

        jLabel15.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Abgang ");
        jLabel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 40, 80, 20));

        jLabel17.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Zugang ");
        jLabel17.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // LJ Zugang header at x 360; it mirrors the VJ Zugang header at x 120, shifted by the
        // 240-pixel width of one year block.
        jPanel2.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 40, 80, 20));

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel10.setText(" Januar");
        // January's caption is the only month caption with a top line (first matte value 1) and
        // the only one wrapped in an empty inner border of 1, 1, 1 and 3 pixels.
        jLabel10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        // Rows are named Grid1 for odd and Grid2 for even months, on captions and value cells
        // alike; nothing in this class reads the name.
        jLabel10.setName("Grid1"); // NOI18N
        // Opaque, so the label paints its own background rectangle; JLabel is transparent by
        // default.
        jLabel10.setOpaque(true);
        // Month rows follow y = 40 + 20 × month: January at 60, June at 160, December at 280.
        jPanel2.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 100, 20));

        zugangVJ_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder shown until init or clear replaces it; clear sets it to empty, and init then
        // writes only the nonzero figures.
        zugangVJ_1.setText("0,000");
        // Compound border: the outer matte border draws the top and left grid lines. The inner
        // empty border adds 3 pixels on the right, so right-aligned numbers keep clear of the line
        // of the next column.
        zugangVJ_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_1.setName("Grid1"); // NOI18N
        zugangVJ_1.setOpaque(true);
        // VJ Zugang column: x 120, width 80.
        jPanel2.add(zugangVJ_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 80, 20));

        abgangvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_1.setText("0,000");
        abgangvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_1.setName("Grid1"); // NOI18N
        abgangvj_1.setOpaque(true);
        // VJ Abgang column at x 200.
        jPanel2.add(abgangvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 60, 80, 20));

        bestandvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_1.setText("0,000");
        // Bestand cells also draw a right line (last matte value 1). Here that closes the VJ block
        // at x 360; the LJ Bestand cells close the grid at x 600.
        bestandvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_1.setName("Grid1"); // NOI18N
        bestandvj_1.setOpaque(true);
        // VJ Bestand column at x 280, the last column of the previous-year block.
        jPanel2.add(bestandvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 60, 80, 20));

        zuganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_1.setText("0,000");
        zuganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_1.setName("Grid1"); // NOI18N
        zuganglj_1.setOpaque(true);
        // LJ Zugang column at x 360: the first column to the right of the VJ block.
        jPanel2.add(zuganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 60, 80, 20));

        abganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_1.setText("0,000");
        abganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_1.setName("Grid1"); // NOI18N
        abganglj_1.setOpaque(true);
        // LJ Abgang column at x 440.
        jPanel2.add(abganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 60, 80, 20));

        bestandlj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_1.setText("0,000");
        bestandlj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_1.setName("Grid1"); // NOI18N
        bestandlj_1.setOpaque(true);
        // LJ Bestand column at x 520; its right edge at 600 is the grid's right border.
        jPanel2.add(bestandlj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 60, 80, 20));

        jLabel12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText(" Februar");
        // From February on, month captions draw only a left line. No row below January has a top
        // line, so the only horizontal lines across the grid are January's top and December's
        // bottom.
        jLabel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel12.setName("Grid2"); // NOI18N
        jLabel12.setOpaque(true);
        jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 100, 20));

        zugangVJ_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_2.setText("0,000");
        // Rows from February to November use matte widths (0, 1, 0, 0), giving a left line only,
        // inside the same 3-pixel right padding as January.
        zugangVJ_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_2.setName("Grid2"); // NOI18N
        zugangVJ_2.setOpaque(true);
        jPanel2.add(zugangVJ_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 80, 20));

        abgangvj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_2.setText("0,000");
        abgangvj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_2.setName("Grid2"); // NOI18N
        abgangvj_2.setOpaque(true);
        jPanel2.add(abgangvj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 80, 80, 20));

        bestandvj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_2.setText("0,000");
        // The VJ Bestand cell keeps its right line in every row, so the line between the two year
        // blocks runs without gaps from January to December.
        bestandvj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_2.setName("Grid2"); // NOI18N
        bestandvj_2.setOpaque(true);
        jPanel2.add(bestandvj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 80, 80, 20));

        zuganglj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_2.setText("0,000");
        zuganglj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_2.setName("Grid2"); // NOI18N
        zuganglj_2.setOpaque(true);
        jPanel2.add(zuganglj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 80, 80, 20));

        abganglj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_2.setText("0,000");
        abganglj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_2.setName("Grid2"); // NOI18N
        abganglj_2.setOpaque(true);
        jPanel2.add(abganglj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 80, 80, 20));

        bestandlj_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_2.setText("0,000");
        bestandlj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_2.setName("Grid2"); // NOI18N
        bestandlj_2.setOpaque(true);
        jPanel2.add(bestandlj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 80, 80, 20));

        jLabel19.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Abgang ");
        jLabel19.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Current-year Abgang header at x 440, y 40. It is added between month rows, but the add
        // order has no visible effect because no two boxes on jPanel2 overlap.
        jPanel2.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 40, 80, 20));

        jLabel13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel13.setText(" März");
        // March caption at y 100, named Grid1 like the other odd months.
        jLabel13.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel13.setName("Grid1"); // NOI18N
        jLabel13.setOpaque(true);
        jPanel2.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 100, 20));

        // March value cells: y 100, with the same six x positions as every month row.
        zugangVJ_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_3.setText("0,000");
        zugangVJ_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_3.setName("Grid1"); // NOI18N
        zugangVJ_3.setOpaque(true);
        jPanel2.add(zugangVJ_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 100, 80, 20));

        abgangvj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_3.setText("0,000");
        abgangvj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_3.setName("Grid1"); // NOI18N
        abgangvj_3.setOpaque(true);
        jPanel2.add(abgangvj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 100, 80, 20));

        bestandvj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_3.setText("0,000");
        bestandvj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_3.setName("Grid1"); // NOI18N
        bestandvj_3.setOpaque(true);
        jPanel2.add(bestandvj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 100, 80, 20));

        zuganglj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_3.setText("0,000");
        zuganglj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_3.setName("Grid1"); // NOI18N
        zuganglj_3.setOpaque(true);
        jPanel2.add(zuganglj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 100, 80, 20));

        abganglj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_3.setText("0,000");
        abganglj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_3.setName("Grid1"); // NOI18N
        abganglj_3.setOpaque(true);
        jPanel2.add(abganglj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 100, 80, 20));

        bestandlj_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_3.setText("0,000");
        bestandlj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_3.setName("Grid1"); // NOI18N
        bestandlj_3.setOpaque(true);
        jPanel2.add(bestandlj_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 100, 80, 20));

        jLabel18.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // April caption at y 120, named Grid2.
        jLabel18.setText(" April");
        jLabel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel18.setName("Grid2"); // NOI18N
        jLabel18.setOpaque(true);
        jPanel2.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 100, 20));

        // April value cells at y 120; like every even month, they carry the name Grid2.
        zugangVJ_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_4.setText("0,000");
        zugangVJ_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_4.setName("Grid2"); // NOI18N
        zugangVJ_4.setOpaque(true);
        jPanel2.add(zugangVJ_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 120, 80, 20));

        abgangvj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_4.setText("0,000");
        abgangvj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_4.setName("Grid2"); // NOI18N
        abgangvj_4.setOpaque(true);
        jPanel2.add(abgangvj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 120, 80, 20));

        bestandvj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_4.setText("0,000");
        bestandvj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_4.setName("Grid2"); // NOI18N
        bestandvj_4.setOpaque(true);
        jPanel2.add(bestandvj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 120, 80, 20));

        zuganglj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_4.setText("0,000");
        zuganglj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_4.setName("Grid2"); // NOI18N
        zuganglj_4.setOpaque(true);
        jPanel2.add(zuganglj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 120, 80, 20));

        abganglj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_4.setText("0,000");
        abganglj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_4.setName("Grid2"); // NOI18N
        abganglj_4.setOpaque(true);
        jPanel2.add(abganglj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 120, 80, 20));

        bestandlj_4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_4.setText("0,000");
        bestandlj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_4.setName("Grid2"); // NOI18N
        bestandlj_4.setOpaque(true);
        jPanel2.add(bestandlj_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 120, 80, 20));

        jLabel21.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // May caption at y 140.
        jLabel21.setText(" Mai");
        jLabel21.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel21.setName("Grid1"); // NOI18N
        jLabel21.setOpaque(true);
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 100, 20));

        // May value cells at y 140, named Grid1.
        zugangVJ_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_5.setText("0,000");
        zugangVJ_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_5.setName("Grid1"); // NOI18N
        zugangVJ_5.setOpaque(true);
        jPanel2.add(zugangVJ_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 140, 80, 20));

        abgangvj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_5.setText("0,000");
        abgangvj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_5.setName("Grid1"); // NOI18N
        abgangvj_5.setOpaque(true);
        jPanel2.add(abgangvj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 140, 80, 20));

        bestandvj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_5.setText("0,000");
        bestandvj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_5.setName("Grid1"); // NOI18N
        bestandvj_5.setOpaque(true);
        jPanel2.add(bestandvj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 80, 20));

        zuganglj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_5.setText("0,000");
        zuganglj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_5.setName("Grid1"); // NOI18N
        zuganglj_5.setOpaque(true);
        jPanel2.add(zuganglj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 140, 80, 20));

        abganglj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_5.setText("0,000");
        abganglj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_5.setName("Grid1"); // NOI18N
        abganglj_5.setOpaque(true);
        jPanel2.add(abganglj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 140, 80, 20));

        bestandlj_5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_5.setText("0,000");
        bestandlj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_5.setName("Grid1"); // NOI18N
        bestandlj_5.setOpaque(true);
        jPanel2.add(bestandlj_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 140, 80, 20));

        jLabel22.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // June caption at y 160.
        jLabel22.setText(" Juni");
        jLabel22.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel22.setName("Grid2"); // NOI18N
        jLabel22.setOpaque(true);
        jPanel2.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 100, 20));

        // June value cells at y 160, named Grid2.
        zugangVJ_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_6.setText("0,000");
        zugangVJ_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_6.setName("Grid2"); // NOI18N
        zugangVJ_6.setOpaque(true);
        jPanel2.add(zugangVJ_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 160, 80, 20));

        abgangvj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_6.setText("0,000");
        abgangvj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_6.setName("Grid2"); // NOI18N
        abgangvj_6.setOpaque(true);
        jPanel2.add(abgangvj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 160, 80, 20));

        bestandvj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_6.setText("0,000");
        bestandvj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_6.setName("Grid2"); // NOI18N
        bestandvj_6.setOpaque(true);
        jPanel2.add(bestandvj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 160, 80, 20));

        zuganglj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_6.setText("0,000");
        zuganglj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_6.setName("Grid2"); // NOI18N
        zuganglj_6.setOpaque(true);
        jPanel2.add(zuganglj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 160, 80, 20));

        abganglj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_6.setText("0,000");
        abganglj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_6.setName("Grid2"); // NOI18N
        abganglj_6.setOpaque(true);
        jPanel2.add(abganglj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 160, 80, 20));

        bestandlj_6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_6.setText("0,000");
        bestandlj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_6.setName("Grid2"); // NOI18N
        bestandlj_6.setOpaque(true);
        jPanel2.add(bestandlj_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 160, 80, 20));

        jLabel23.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // July caption at y 180.
        jLabel23.setText(" Juli");
        jLabel23.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel23.setName("Grid1"); // NOI18N
        jLabel23.setOpaque(true);
        jPanel2.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 180, 100, 20));

        // July value cells at y 180; init addresses them with month number 7 through getFeld.
        zugangVJ_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_7.setText("0,000");
        zugangVJ_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_7.setName("Grid1"); // NOI18N
        zugangVJ_7.setOpaque(true);
        jPanel2.add(zugangVJ_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 180, 80, 20));

        abgangvj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_7.setText("0,000");
        abgangvj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_7.setName("Grid1"); // NOI18N
        abgangvj_7.setOpaque(true);
        jPanel2.add(abgangvj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 180, 80, 20));

        bestandvj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_7.setText("0,000");
        bestandvj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_7.setName("Grid1"); // NOI18N
        bestandvj_7.setOpaque(true);
        jPanel2.add(bestandvj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 180, 80, 20));

        zuganglj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_7.setText("0,000");
        zuganglj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_7.setName("Grid1"); // NOI18N
        zuganglj_7.setOpaque(true);
        jPanel2.add(zuganglj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 180, 80, 20));

        abganglj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_7.setText("0,000");
        abganglj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_7.setName("Grid1"); // NOI18N
        abganglj_7.setOpaque(true);
        jPanel2.add(abganglj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 180, 80, 20));

        bestandlj_7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_7.setText("0,000");
        bestandlj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_7.setName("Grid1"); // NOI18N
        bestandlj_7.setOpaque(true);
        jPanel2.add(bestandlj_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 180, 80, 20));

        jLabel24.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // August caption at y 200.
        jLabel24.setText(" August");
        jLabel24.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel24.setName("Grid2"); // NOI18N
        jLabel24.setOpaque(true);
        jPanel2.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 100, 20));

        // August value cells at y 200.
        zugangVJ_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_8.setText("0,000");
        zugangVJ_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_8.setName("Grid2"); // NOI18N
        zugangVJ_8.setOpaque(true);
        jPanel2.add(zugangVJ_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 200, 80, 20));

        abgangvj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_8.setText("0,000");
        abgangvj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_8.setName("Grid2"); // NOI18N
        abgangvj_8.setOpaque(true);
        jPanel2.add(abgangvj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 200, 80, 20));

        bestandvj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_8.setText("0,000");
        bestandvj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_8.setName("Grid2"); // NOI18N
        bestandvj_8.setOpaque(true);
        jPanel2.add(bestandvj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 200, 80, 20));

        zuganglj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_8.setText("0,000");
        zuganglj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_8.setName("Grid2"); // NOI18N
        zuganglj_8.setOpaque(true);
        jPanel2.add(zuganglj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 200, 80, 20));

        abganglj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_8.setText("0,000");
        abganglj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_8.setName("Grid2"); // NOI18N
        abganglj_8.setOpaque(true);
        jPanel2.add(abganglj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 200, 80, 20));

        bestandlj_8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_8.setText("0,000");
        bestandlj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_8.setName("Grid2"); // NOI18N
        bestandlj_8.setOpaque(true);
        jPanel2.add(bestandlj_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 200, 80, 20));

        jLabel25.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // September caption at y 220.
        jLabel25.setText(" September");
        jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel25.setName("Grid1"); // NOI18N
        jLabel25.setOpaque(true);
        jPanel2.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 100, 20));

        // September value cells at y 220.
        zugangVJ_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_9.setText("0,000");
        zugangVJ_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_9.setName("Grid1"); // NOI18N
        zugangVJ_9.setOpaque(true);
        jPanel2.add(zugangVJ_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 220, 80, 20));

        abgangvj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_9.setText("0,000");
        abgangvj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_9.setName("Grid1"); // NOI18N
        abgangvj_9.setOpaque(true);
        jPanel2.add(abgangvj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 220, 80, 20));

        bestandvj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_9.setText("0,000");
        bestandvj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_9.setName("Grid1"); // NOI18N
        bestandvj_9.setOpaque(true);
        jPanel2.add(bestandvj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 220, 80, 20));

        zuganglj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_9.setText("0,000");
        zuganglj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_9.setName("Grid1"); // NOI18N
        zuganglj_9.setOpaque(true);
        jPanel2.add(zuganglj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 220, 80, 20));

        abganglj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_9.setText("0,000");
        abganglj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_9.setName("Grid1"); // NOI18N
        abganglj_9.setOpaque(true);
        jPanel2.add(abganglj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 220, 80, 20));

        bestandlj_9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_9.setText("0,000");
        bestandlj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_9.setName("Grid1"); // NOI18N
        bestandlj_9.setOpaque(true);
        jPanel2.add(bestandlj_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 220, 80, 20));

        jLabel26.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // October caption at y 240.
        jLabel26.setText(" Oktober");
        jLabel26.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel26.setName("Grid2"); // NOI18N
        jLabel26.setOpaque(true);
        jPanel2.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 100, 20));

        // October value cells at y 240; month number 10 in getFeld.
        zugangVJ_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_10.setText("0,000");
        zugangVJ_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_10.setName("Grid2"); // NOI18N
        zugangVJ_10.setOpaque(true);
        jPanel2.add(zugangVJ_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 240, 80, 20));

        abgangvj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_10.setText("0,000");
        abgangvj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_10.setName("Grid2"); // NOI18N
        abgangvj_10.setOpaque(true);
        jPanel2.add(abgangvj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 240, 80, 20));

        bestandvj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_10.setText("0,000");
        bestandvj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_10.setName("Grid2"); // NOI18N
        bestandvj_10.setOpaque(true);
        jPanel2.add(bestandvj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 240, 80, 20));

        zuganglj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_10.setText("0,000");
        zuganglj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_10.setName("Grid2"); // NOI18N
        zuganglj_10.setOpaque(true);
        jPanel2.add(zuganglj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 240, 80, 20));

        abganglj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_10.setText("0,000");
        abganglj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_10.setName("Grid2"); // NOI18N
        abganglj_10.setOpaque(true);
        jPanel2.add(abganglj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 240, 80, 20));

        bestandlj_10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_10.setText("0,000");
        bestandlj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_10.setName("Grid2"); // NOI18N
        bestandlj_10.setOpaque(true);
        jPanel2.add(bestandlj_10, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 240, 80, 20));

        jLabel27.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // November caption at y 260, the last row without a bottom line.
        jLabel27.setText(" November");
        jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("Grid1"); // NOI18N
        jLabel27.setOpaque(true);
        jPanel2.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, 100, 20));

        // November value cells at y 260.
        zugangVJ_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_11.setText("0,000");
        zugangVJ_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_11.setName("Grid1"); // NOI18N
        zugangVJ_11.setOpaque(true);
        jPanel2.add(zugangVJ_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 260, 80, 20));

        abgangvj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_11.setText("0,000");
        abgangvj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_11.setName("Grid1"); // NOI18N
        abgangvj_11.setOpaque(true);
        jPanel2.add(abgangvj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 260, 80, 20));

        bestandvj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_11.setText("0,000");
        bestandvj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_11.setName("Grid1"); // NOI18N
        bestandvj_11.setOpaque(true);
        jPanel2.add(bestandvj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 260, 80, 20));

        zuganglj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_11.setText("0,000");
        zuganglj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_11.setName("Grid1"); // NOI18N
        zuganglj_11.setOpaque(true);
        jPanel2.add(zuganglj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 260, 80, 20));

        abganglj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_11.setText("0,000");
        abganglj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_11.setName("Grid1"); // NOI18N
        abganglj_11.setOpaque(true);
        jPanel2.add(abganglj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 260, 80, 20));

        bestandlj_11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_11.setText("0,000");
        bestandlj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_11.setName("Grid1"); // NOI18N
        bestandlj_11.setOpaque(true);
        jPanel2.add(bestandlj_11, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 260, 80, 20));

        jLabel28.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel28.setText(" Dezember");
        // December's caption adds a bottom line (third matte value 1), closing the month column at
        // y 300.
        jLabel28.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel28.setName("Grid2"); // NOI18N
        jLabel28.setOpaque(true);
        jPanel2.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 280, 100, 20));

        zugangVJ_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_12.setText("0,000");
        // December value cells add the bottom line as well, so the lower edge of the grid runs
        // from x 20 to 600.
        zugangVJ_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_12.setName("Grid2"); // NOI18N
        zugangVJ_12.setOpaque(true);
        jPanel2.add(zugangVJ_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 280, 80, 20));

        abgangvj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_12.setText("0,000");
        abgangvj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_12.setName("Grid2"); // NOI18N
        abgangvj_12.setOpaque(true);
        jPanel2.add(abgangvj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 280, 80, 20));

        bestandvj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_12.setText("0,000");
        // The December VJ Bestand cell draws left, bottom and right lines, forming the lower right
        // corner of the VJ block.
        bestandvj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_12.setName("Grid2"); // NOI18N
        bestandvj_12.setOpaque(true);
        jPanel2.add(bestandvj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 280, 80, 20));

        zuganglj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_12.setText("0,000");
        zuganglj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_12.setName("Grid2"); // NOI18N
        zuganglj_12.setOpaque(true);
        jPanel2.add(zuganglj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 280, 80, 20));

        abganglj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_12.setText("0,000");
        abganglj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_12.setName("Grid2"); // NOI18N
        abganglj_12.setOpaque(true);
        jPanel2.add(abganglj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 280, 80, 20));

        jLabel16.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Bestand ");
        jLabel16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Current-year Bestand header at x 520, above the last column.
        jPanel2.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 40, 80, 20));

        bestandlj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_12.setText("0,000");
        // Lower right corner of the whole grid: left, bottom and right lines at x 520 to 600, y
        // 280 to 300.
        bestandlj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_12.setName("Grid2"); // NOI18N
        bestandlj_12.setOpaque(true);
        jPanel2.add(bestandlj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 280, 80, 20));

        jLabel29.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Bestand ");
        jLabel29.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Previous-year Bestand header at x 280, above the column whose cells close the VJ block
        // on the right.
        jPanel2.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 40, 80, 20));

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Empty corner cell above the Monat header. It has only a bottom line, so the area above
        // the month column stays open while its lower edge matches the header row.
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        // Placed at x 20, y 20 with width 100, which fills the gap left of the Vorjahr caption in
        // the top row.
        jPanel2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 100, 20));

        // jPanel2 is added to mainpanel only after all its labels are in place.
        mainpanel.add(jPanel2);

        // GroupLayout on this panel holds the single component mainpanel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, mainpanel keeps its own minimum width, asks for 645 pixels and may grow up
        // to Short.MAX_VALUE. The 645 pixels leave room for the 600-pixel grid plus the FlowLayout
        // gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
        );
        // Vertically, mainpanel uses its default minimum and preferred heights and may also grow
        // without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variablen deklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JLabel abganglj_1;
    /**
     * abganglj_1 to abganglj_12 are the current-year Abgang cells at x 440, month n at y 40 + 20 ×
     * n. Outside initComponents they are reached only through getFeld.
     */
    private javax.swing.JLabel abganglj_10;
    private javax.swing.JLabel abganglj_11;
    private javax.swing.JLabel abganglj_12;
    private javax.swing.JLabel abganglj_2;
    private javax.swing.JLabel abganglj_3;
    private javax.swing.JLabel abganglj_4;
    private javax.swing.JLabel abganglj_5;
    private javax.swing.JLabel abganglj_6;
    private javax.swing.JLabel abganglj_7;
    private javax.swing.JLabel abganglj_8;
    private javax.swing.JLabel abganglj_9;
    /**
     * abgangvj_1 to abgangvj_12 are the previous-year Abgang cells at x 200, reached through
     * getFeld with the keys VJ and ABGANG.
     */
    private javax.swing.JLabel abgangvj_1;
    private javax.swing.JLabel abgangvj_10;
    private javax.swing.JLabel abgangvj_11;
    private javax.swing.JLabel abgangvj_12;
    private javax.swing.JLabel abgangvj_2;
    private javax.swing.JLabel abgangvj_3;
    private javax.swing.JLabel abgangvj_4;
    private javax.swing.JLabel abgangvj_5;
    private javax.swing.JLabel abgangvj_6;
    private javax.swing.JLabel abgangvj_7;
    private javax.swing.JLabel abgangvj_8;
    private javax.swing.JLabel abgangvj_9;
    /**
     * bestandlj_1 to bestandlj_12 are the current-year Bestand cells at x 520, which also draw the
     * grid's right edge.
     */
    private javax.swing.JLabel bestandlj_1;
    private javax.swing.JLabel bestandlj_10;
    private javax.swing.JLabel bestandlj_11;
    private javax.swing.JLabel bestandlj_12;
    private javax.swing.JLabel bestandlj_2;
    private javax.swing.JLabel bestandlj_3;
    private javax.swing.JLabel bestandlj_4;
    private javax.swing.JLabel bestandlj_5;
    private javax.swing.JLabel bestandlj_6;
    private javax.swing.JLabel bestandlj_7;
    private javax.swing.JLabel bestandlj_8;
    private javax.swing.JLabel bestandlj_9;
    /**
     * bestandvj_1 to bestandvj_12 are the previous-year Bestand cells at x 280, which close the VJ
     * block on the right.
     */
    private javax.swing.JLabel bestandvj_1;
    private javax.swing.JLabel bestandvj_10;
    private javax.swing.JLabel bestandvj_11;
    private javax.swing.JLabel bestandvj_12;
    private javax.swing.JLabel bestandvj_2;
    private javax.swing.JLabel bestandvj_3;
    private javax.swing.JLabel bestandvj_4;
    private javax.swing.JLabel bestandvj_5;
    private javax.swing.JLabel bestandvj_6;
    private javax.swing.JLabel bestandvj_7;
    private javax.swing.JLabel bestandvj_8;
    private javax.swing.JLabel bestandvj_9;
    /**
     * jLabel fields are captions: month names, column headers, year captions and the empty corner
     * cell. They are set once in initComponents and never changed at runtime.
     */
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    /**
     * Grid panel with absolute layout that holds every caption and value label.
     */
    private javax.swing.JPanel jPanel2;
    /**
     * Centring wrapper between this panel's GroupLayout and the fixed-size grid.
     */
    private javax.swing.JPanel mainpanel;
    /**
     * zugangVJ_1 to zugangVJ_12 are the previous-year Zugang cells at x 120, reached through
     * getFeld with the keys VJ and ZUGANG.
     */
    private javax.swing.JLabel zugangVJ_1;
    private javax.swing.JLabel zugangVJ_10;
    private javax.swing.JLabel zugangVJ_11;
    private javax.swing.JLabel zugangVJ_12;
    private javax.swing.JLabel zugangVJ_2;
    private javax.swing.JLabel zugangVJ_3;
    private javax.swing.JLabel zugangVJ_4;
    private javax.swing.JLabel zugangVJ_5;
    private javax.swing.JLabel zugangVJ_6;
    private javax.swing.JLabel zugangVJ_7;
    private javax.swing.JLabel zugangVJ_8;
    private javax.swing.JLabel zugangVJ_9;
    /**
     * zuganglj_1 to zuganglj_12 are the current-year Zugang cells at x 360, reached through
     * getFeld with the keys LJ and ZUGANG.
     */
    private javax.swing.JLabel zuganglj_1;
    private javax.swing.JLabel zuganglj_10;
    private javax.swing.JLabel zuganglj_11;
    private javax.swing.JLabel zuganglj_12;
    private javax.swing.JLabel zuganglj_2;
    private javax.swing.JLabel zuganglj_3;
    private javax.swing.JLabel zuganglj_4;
    private javax.swing.JLabel zuganglj_5;
    private javax.swing.JLabel zuganglj_6;
    private javax.swing.JLabel zuganglj_7;
    private javax.swing.JLabel zuganglj_8;
    private javax.swing.JLabel zuganglj_9;
    // Ende Variablendeklaration//GEN-END:variables
}
