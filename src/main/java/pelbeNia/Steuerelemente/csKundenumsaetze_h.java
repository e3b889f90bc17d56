/*
 * Builds a fixed table of Swing labels with a header that names two year blocks, 'Vorjahr' and
 * 'Laufendes Jahr'. Each block has three columns, captioned 'DL-Umsatz ', 'VK-Umsatz ' and
 * 'Ges-Umsatz ', and there are thirteen rows: twelve months plus ' Gesamt'. The constructor runs
 * initComponents, which creates every label, gives each value cell the text '0,000' and places it
 * by pixel coordinates in an inner panel. A flow-layout panel wraps that inner panel, and a group
 * layout stretches the wrapper across this panel. getFeld turns a year code, a kind and a row
 * index into one of the 78 value labels, so code in the class can address a cell by grid position
 * instead of by field name. A record number is stored and returned through setSatzNr and getSatzNr
 * and plays no part in the table.
 */
package pelbeNia.Steuerelemente;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends JPanel, so the whole table can be added to any Swing container as a single component.
 * Its state is the record number plus the label and panel fields that initComponents fills in.
 */
public class csKundenumsaetze_h extends JPanel 
    {
       
    /**
     * Starts at 0 like any int field. setSatzNr overwrites it and getSatzNr returns it; nothing
     * else in the class changes it.
     */
    private int SatzNr;
       
                
     /**
     * Creates new form csKundenumsaetze_h
     */
    public csKundenumsaetze_h() 
        {
        // Has to run before anything touches the label fields. They are null until initComponents
        // assigns them, so getFeld would return null even for a valid key if it were called
        // earlier.
        initComponents();
        }
    
// setzt die Satznummer
    public void setSatzNr(int SatzNr) 
        {
        // Does no range or duplicate check. Any int, including 0 or a negative number, is stored
        // as given and replaces the previous value.
        this.SatzNr = SatzNr;
        }
    /**
     * Returns the last value passed to setSatzNr, or 0 if setSatzNr was never called.
     */
    public int getSatzNr() 
        {
        return SatzNr;
        }
    
// liefert die gewünschten Bezeichnungsfelder
     private JLabel getFeld(String Jahr, String Art, int Index)
    {
        // Stays null unless all three keys match. An unknown year code, an unknown kind or an
        // index outside 1 to 13 therefore yields null instead of an exception, so the caller must
        // check the result before using it.
        JLabel Feld = null;
        
        // A switch on a String compares with equals, so matching is case sensitive: 'LJ' matches
        // but 'lj' falls through and the result stays null. A null Jahr throws
        // NullPointerException here. A null Art does the same in the inner switch once Jahr has
        // matched.
        switch(Jahr)
        {
            // 'LJ' selects the right-hand value block, x 360 to 600, which lies under the
            // 'Laufendes Jahr' header.
            case "LJ":
                    // Art picks one of the three columns in the block: 'ZUGANG' the first,
                    // 'ABGANG' the second and 'BESTAND' the third. For the current year these are
                    // the columns at x 360, 440 and 520 in initComponents.
                    switch(Art)
                    {
                        // 'ZUGANG' maps to the first column of the block, the one under the
                        // 'DL-Umsatz ' caption.
                        case "ZUGANG":
                                // Index is the row. Values 1 to 12 are the rows labelled ' Januar'
                                // to ' Dezember', at y = 40 + 20 × Index, and 13 is the ' Gesamt'
                                // row at y 300. For example, Index 3 gives zuganglj_3 at (360,
                                // 100), beside ' März'.
                                switch(Index)
                                {
                                    // Each case assigns and then breaks. Without the break,
                                    // control would run into the next case and overwrite Feld with
                                    // the label one row further down.
                                    case 1:
                                            Feld = zuganglj_1 ;
                                            break ;

                                    case 2:
                                            Feld = zuganglj_2 ;
                                            break ;

                                    case 3:
                                            Feld = zuganglj_3 ;
                                            break ;
                                    case 4:
                                            Feld = zuganglj_4 ;
                                            break ;
                                    case 5:
                                            Feld = zuganglj_5 ;
                                            break ;
                                    case 6:
                                            Feld = zuganglj_6 ;
                                            break ;
                                    case 7:
                                            Feld = zuganglj_7 ;
                                            break ;
                                    case 8:
                                            Feld = zuganglj_8 ;
                                            break ;
                                    case 9:
                                            Feld = zuganglj_9 ;
                                            break ;
                                    case 10:
                                            Feld = zuganglj_10 ;
                                            break ;
                                    case 11:
                                            Feld = zuganglj_11 ;
                                            break ;
                                    case 12:
                                            Feld = zuganglj_12 ;
                                            break ;
                                    case 13:
                                            Feld = zuganglj_13 ;
                                            // Index 13 reaches the totals row. There is no default
                                            // branch, so 0, 14 or any negative index leaves Feld
                                            // null.
                                            break ;
                                }
                                // Leaves the Art switch. Without this break, control would fall
                                // into the 'ABGANG' case, and its inner switch would replace Feld
                                // with the abganglj label for the same index.
                                break ;
                            // 'ABGANG' maps to the middle column of the block, which for the
                            // current year is under the second 'VK-Umsatz ' caption at x 440.
                            case "ABGANG":
                                switch(Index)
                                {
                                    case 1:
                                            Feld = abganglj_1 ;
                                            break ;

                                    case 2:
                                            Feld = abganglj_2 ;
                                            break ;

                                    case 3:
                                            Feld = abganglj_3 ;
                                            break ;
                                    case 4:
                                            Feld = abganglj_4 ;
                                            break ;
                                    case 5:
                                            Feld = abganglj_5 ;
                                            break ;
                                    case 6:
                                            Feld = abganglj_6 ;
                                            break ;
                                    case 7:
                                            Feld = abganglj_7 ;
                                            break ;
                                    case 8:
                                            Feld = abganglj_8 ;
                                            break ;
                                    case 9:
                                            Feld = abganglj_9 ;
                                            break ;
                                    case 10:
                                            Feld = abganglj_10 ;
                                            break ;
                                    case 11:
                                            Feld = abganglj_11 ;
                                            break ;
                                    case 12:
                                            Feld = abganglj_12 ;
                                            break ;
                                    case 13:
                                            Feld = abganglj_13 ;
                                            break ;
                                }
                                break ;
                            // 'BESTAND' maps to the last column, under 'Ges-Umsatz ' at x 520.
                            // These labels are also the ones drawn with a right-hand line that
                            // closes the table.
                            case "BESTAND":
                                switch(Index)
                                {
                                    case 1:
                                            Feld = bestandlj_1 ;
                                            break ;

                                    case 2:
                                            Feld = bestandlj_2 ;
                                            break ;

                                    case 3:
                                            Feld = bestandlj_3 ;
                                            break ;
                                    case 4:
                                            Feld = bestandlj_4 ;
                                            break ;
                                    case 5:
                                            Feld = bestandlj_5 ;
                                            break ;
                                    case 6:
                                            Feld = bestandlj_6 ;
                                            break ;
                                    case 7:
                                            Feld = bestandlj_7 ;
                                            break ;
                                    case 8:
                                            Feld = bestandlj_8 ;
                                            break ;
                                    case 9:
                                            Feld = bestandlj_9 ;
                                            break ;
                                    case 10:
                                            Feld = bestandlj_10 ;
                                            break ;
                                    case 11:
                                            Feld = bestandlj_11 ;
                                            break ;
                                    case 12:
                                            Feld = bestandlj_12 ;
                                            break ;
                                    case 13:
                                            Feld = bestandlj_13 ;
                                            break ;
                                }
                                break ;
                        
                    }
                    // Leaves the Jahr switch. Without it, an 'LJ' lookup would fall through into
                    // the 'VJ' case and overwrite Feld with the previous-year label for the same
                    // Art and Index.
                    break ;
                    
                // 'VJ' selects the left-hand value block, x 120 to 360, under the 'Vorjahr'
                // header, and the same Art and Index rules apply. For example, getFeld("VJ",
                // "BESTAND", 13) returns bestandvj_13 at (280, 300), the total cell of that block.
                case "VJ":
                    switch(Art)
                    {
                        // The ZUGANG fields of this block are named zugangVJ_ with capital
                        // letters, unlike abgangvj_ and bestandvj_. Searches and edits must match
                        // that spelling.
                        case "ZUGANG":
                                switch(Index)
                                {
                                    case 1:
                                            Feld = zugangVJ_1 ;
                                            break ;

                                    case 2:
                                            Feld = zugangVJ_2 ;
                                            break ;

                                    case 3:
                                            Feld = zugangVJ_3 ;
                                            break ;
                                    case 4:
                                            Feld = zugangVJ_4 ;
                                            break ;
                                    case 5:
                                            Feld = zugangVJ_5 ;
                                            break ;
                                    case 6:
                                            Feld = zugangVJ_6 ;
                                            break ;
                                    case 7:
                                            Feld = zugangVJ_7 ;
                                            break ;
                                    case 8:
                                            Feld = zugangVJ_8 ;
                                            break ;
                                    case 9:
                                            Feld = zugangVJ_9 ;
                                            break ;
                                    case 10:
                                            Feld = zugangVJ_10 ;
                                            break ;
                                    case 11:
                                            Feld = zugangVJ_11 ;
                                            break ;
                                    case 12:
                                            Feld = zugangVJ_12 ;
                                            break ;
                                    case 13:
                                            Feld = zugangVJ_13 ;
                                            break ;
                                }
                                break ;
                            // The previous-year ABGANG labels sit at x 200, under the first
                            // 'VK-Umsatz ' caption.
                            case "ABGANG":
                                switch(Index)
                                {
                                    case 1:
                                            Feld = abgangvj_1 ;
                                            break ;

                                    case 2:
                                            Feld = abgangvj_2 ;
                                            break ;

                                    case 3:
                                            Feld = abgangvj_3 ;
                                            break ;
                                    case 4:
                                            Feld = abgangvj_4 ;
                                            break ;
                                    case 5:
                                            Feld = abgangvj_5 ;
                                            break ;
                                    case 6:
                                            Feld = abgangvj_6 ;
                                            break ;
                                    case 7:
                                            Feld = abgangvj_7 ;
                                            break ;
                                    case 8:
                                            Feld = abgangvj_8 ;
                                            break ;
                                    case 9:
                                            Feld = abgangvj_9 ;
                                            break ;
                                    case 10:
                                            Feld = abgangvj_10 ;
                                            break ;
                                    case 11:
                                            Feld = abgangvj_11 ;
                                            break ;
                                    case 12:
                                            Feld = abgangvj_12 ;
                                            break ;
                                    case 13:
                                            Feld = abgangvj_13 ;
                                            break ;
                                }
                                break ;
                            // The previous-year BESTAND labels sit at x 280, under the first
                            // 'Ges-Umsatz ' caption, directly left of the current-year block.
                            case "BESTAND":
                                switch(Index)
                                {
                                    case 1:
                                            Feld = bestandvj_1 ;
                                            break ;

                                    case 2:
                                            Feld = bestandvj_2 ;
                                            break ;

                                    case 3:
                                            Feld = bestandvj_3 ;
                                            break ;
                                    case 4:
                                            Feld = bestandvj_4 ;
                                            break ;
                                    case 5:
                                            Feld = bestandvj_5 ;
                                            break ;
                                    case 6:
                                            Feld = bestandvj_6 ;
                                            break ;
                                    case 7:
                                            Feld = bestandvj_7 ;
                                            break ;
                                    case 8:
                                            Feld = bestandvj_8 ;
                                            break ;
                                    case 9:
                                            Feld = bestandvj_9 ;
                                            break ;
                                    case 10:
                                            Feld = bestandvj_10 ;
                                            break ;
                                    case 11:
                                            Feld = bestandvj_11 ;
                                            break ;
                                    case 12:
                                            Feld = bestandvj_12 ;
                                            break ;
                                    case 13:
                                            Feld = bestandvj_13 ;
                                            break ;
                                }
                                break ;
                        
                    }
                // Closes the 'VJ' case. A Jahr that matches neither case skips both and reaches
                // the return with Feld still null.
                break ;
            
        }
        
        // Returns the label object held in the field itself, so setting its text changes what the
        // table shows.
        return Feld ;
    }

    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Clears this panel's own border, so the visible lines come only from the label borders
        // set below.
        setBorder(null);

        // Creation order here does not decide where anything appears. Positions come solely from
        // the AbsoluteConstraints passed when each label is added.
        mainpanel = new javax.swing.JPanel();
        // jPanel2 holds the whole grid; mainpanel only wraps it.
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        // Value labels are created row by row in column order: zugangVJ, abgangvj, bestandvj, then
        // zuganglj, abganglj, bestandlj. This matches left to right on screen.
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
        // jLabel16 is a header caption, created in the middle of the December row. It is placed in
        // the header row later, so its place in this list has no visible effect.
        jLabel16 = new javax.swing.JLabel();
        bestandlj_12 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        zugangVJ_13 = new javax.swing.JLabel();
        abgangvj_13 = new javax.swing.JLabel();
        bestandvj_13 = new javax.swing.JLabel();
        zuganglj_13 = new javax.swing.JLabel();
        abganglj_13 = new javax.swing.JLabel();
        bestandlj_13 = new javax.swing.JLabel();

        // mainpanel also gets no border, which keeps the outer edge free of extra lines.
        mainpanel.setBorder(null);
        // A default FlowLayout centres its children with 5-pixel gaps. jPanel2 therefore sits
        // centred horizontally inside mainpanel at its preferred size instead of being stretched.
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
        // With baseline alignment, the flow layout lines children up by their text baseline where
        // they report one, instead of centring them vertically in the row.
        flowLayout1.setAlignOnBaseline(true);
        mainpanel.setLayout(flowLayout1);

        // The inner panel has no border of its own either; every line of the grid is painted by
        // the labels.
        jPanel2.setBorder(null);
        // AbsoluteLayout from the NetBeans awtextra library puts each child at the x, y, width and
        // height in its AbsoluteConstraints. Nothing inside the grid resizes with the window, so
        // every cell coordinate below is a fixed pixel value.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Font style 1 is Font.BOLD, and every label in the grid, headers and values alike, uses
        // 12-point bold sans serif.
        jLabel11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // 'Vorjahr' and 'Laufendes Jahr' name the two blocks; getFeld's "VJ" and "LJ" keys select
        // the labels under them.
        jLabel11.setText("Laufendes Jahr");
        // TOP vertical alignment keeps the header text at the upper edge of its 20-pixel cell.
        jLabel11.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Draws a full black box. The 'Vorjahr' header to its left draws its own right edge, so
        // the line where the two headers meet at x 360 is two pixels wide.
        jLabel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Spans x 360 to 600, the width of three 80-pixel columns, so it covers the zuganglj,
        // abganglj and bestandlj columns.
        jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 240, 20));

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Vorjahr");
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Spans x 120 to 360 over the three previous-year columns. The two year headers together
        // cover the full value area.
        jPanel2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 20, 240, 20));

        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The leading space keeps the word off the left border line. Every month label uses the
        // same spacing.
        jLabel8.setText(" Monat");
        // Draws top, left and bottom lines but no right one, because the 'DL-Umsatz ' caption
        // placed to its right draws that edge with its own left line.
        jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        // Row y 40 is the column caption row. The month column is 100 pixels wide, while each
        // value column is 80.
        jPanel2.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 100, 20));

        jLabel14.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The trailing space keeps the right-aligned caption clear of the right border line. All
        // six column captions end this way.
        jLabel14.setText("DL-Umsatz ");
        jLabel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // First previous-year caption, at x 120, above zugangVJ_1 to zugangVJ_13.
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 80, 20));

        jLabel15.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("VK-Umsatz ");
        jLabel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // x 200 heads the abgangvj column.
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 40, 80, 20));

        jLabel17.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("DL-Umsatz ");
        jLabel17.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Same caption as the previous-year 'DL-Umsatz ' header. x 360 starts the current-year
        // block and heads the zuganglj column.
        jPanel2.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 40, 80, 20));

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // ' Januar' is row 1, the row getFeld reaches with Index 1.
        jLabel10.setText(" Januar");
        // The compound border pairs an outer matte line on the top and left with an inner empty
        // border of 1 pixel on the top, left and bottom and 3 on the right. The top line appears
        // only in this first month row.
        jLabel10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        // The component name alternates between 'Grid1' and 'Grid2' from row to row, starting with
        // 'Grid1' for Januar. Every label in a row carries the same name, which getName() can read
        // back.
        jLabel10.setName("Grid1"); // NOI18N
        // JLabel is transparent by default. Making it opaque lets the label fill its own
        // background, so a background colour set on it becomes visible. The header labels are left
        // transparent.
        jLabel10.setOpaque(true);
        // Month labels sit at x 20 and are 100 wide. Rows step down 20 pixels each, starting at y
        // 60 for Januar.
        jPanel2.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 100, 20));

        // First value cell of the previous-year block, the label getFeld returns for ("VJ",
        // "ZUGANG", 1).
        zugangVJ_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Every value cell starts with this right-aligned text until it is changed through the
        // label that getFeld returns.
        zugangVJ_1.setText("0,000");
        // The 3-pixel right inset of the inner empty border keeps right-aligned numbers from
        // touching the next cell's left line.
        zugangVJ_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        // Same name as the month label to its left, because the name marks the row, not the
        // column.
        zugangVJ_1.setName("Grid1"); // NOI18N
        zugangVJ_1.setOpaque(true);
        // Value cells are 80 by 20 and abut exactly: x 120, 200 and 280 for the previous year,
        // 360, 440 and 520 for the current year. Each cell draws only its left edge, so every
        // boundary between cells is a single line.
        jPanel2.add(zugangVJ_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 80, 20));

        abgangvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_1.setText("0,000");
        abgangvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_1.setName("Grid1"); // NOI18N
        abgangvj_1.setOpaque(true);
        // Second previous-year column at x 200; getFeld("VJ", "ABGANG", 1) lands here.
        jPanel2.add(abgangvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 60, 80, 20));

        bestandvj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_1.setText("0,000");
        bestandvj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_1.setName("Grid1"); // NOI18N
        bestandvj_1.setOpaque(true);
        // Third previous-year column at x 280, the last cell of the 'Vorjahr' block in this row.
        jPanel2.add(bestandvj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 60, 80, 20));

        zuganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_1.setText("0,000");
        zuganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_1.setName("Grid1"); // NOI18N
        zuganglj_1.setOpaque(true);
        // zuganglj_1 opens the current-year block at x 360, directly under the second 'DL-Umsatz '
        // caption.
        jPanel2.add(zuganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 60, 80, 20));

        abganglj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_1.setText("0,000");
        abganglj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_1.setName("Grid1"); // NOI18N
        abganglj_1.setOpaque(true);
        // Middle column of the current-year block; getFeld("LJ", "ABGANG", 1) returns it.
        jPanel2.add(abganglj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 60, 80, 20));

        bestandlj_1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_1.setText("0,000");
        // Only this last column adds a right line, the fourth matte value, which closes the
        // table's right edge at x 600. The other cells leave that edge to the next cell's left
        // line.
        bestandlj_1.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_1.setName("Grid1"); // NOI18N
        bestandlj_1.setOpaque(true);
        // Last cell of the Januar row; getFeld("LJ", "BESTAND", 1) returns it.
        jPanel2.add(bestandlj_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 60, 80, 20));

        // Start of row 2. Each row repeats the same seven steps: month label, then six value cells
        // left to right.
        jLabel12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText(" Februar");
        // From Februar on, month labels use a plain matte border without the inner empty border.
        // Only the leading space in the text keeps the word off the left line.
        jLabel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        // Februar takes 'Grid2', and the names keep alternating down to Dezember.
        jLabel12.setName("Grid2"); // NOI18N
        jLabel12.setOpaque(true);
        // y 80 is Index 2 in getFeld's terms: 40 + 20 × 2.
        jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 100, 20));

        zugangVJ_2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_2.setText("0,000");
        // Rows 2 to 11 draw only vertical lines. Within the month block, the horizontal lines are
        // the Januar row's top edge and the bottom edges of the last two rows.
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
        bestandvj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        // The last column repeats the right-hand line in every row, so the outer edge is unbroken.
        bestandlj_2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_2.setName("Grid2"); // NOI18N
        bestandlj_2.setOpaque(true);
        jPanel2.add(bestandlj_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 80, 80, 20));

        // This caption is placed out of visual order. Its x of 440 puts it over the abganglj
        // column, between the current-year 'DL-Umsatz ' and 'Ges-Umsatz ' captions.
        jLabel19.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("VK-Umsatz ");
        jLabel19.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 40, 80, 20));

        jLabel13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The umlaut is a literal character in the source. The file must be compiled with the
        // encoding it was saved in, or the label will show different characters.
        jLabel13.setText(" März");
        jLabel13.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        // März is the third row and switches back to 'Grid1'.
        jLabel13.setName("Grid1"); // NOI18N
        jLabel13.setOpaque(true);
        jPanel2.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 100, 20));

        zugangVJ_3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_3.setText("0,000");
        zugangVJ_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_3.setName("Grid1"); // NOI18N
        zugangVJ_3.setOpaque(true);
        // Row 3 cells sit at y 100, which matches Index 3 in getFeld.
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
        bestandvj_3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel18.setText(" April");
        jLabel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel18.setName("Grid2"); // NOI18N
        jLabel18.setOpaque(true);
        // April is row 4 at y 120, named 'Grid2'.
        jPanel2.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 100, 20));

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
        bestandvj_4.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel21.setText(" Mai");
        jLabel21.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel21.setName("Grid1"); // NOI18N
        jLabel21.setOpaque(true);
        // Mai is row 5 at y 140, named 'Grid1'.
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 100, 20));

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
        bestandvj_5.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel22.setText(" Juni");
        jLabel22.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel22.setName("Grid2"); // NOI18N
        jLabel22.setOpaque(true);
        // Juni is row 6 at y 160, back to 'Grid2'.
        jPanel2.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 100, 20));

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
        bestandvj_6.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel23.setText(" Juli");
        jLabel23.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel23.setName("Grid1"); // NOI18N
        jLabel23.setOpaque(true);
        // Juli is row 7 at y 180; getFeld with Index 7 returns the six cells to its right.
        jPanel2.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 180, 100, 20));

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
        bestandvj_7.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel24.setText(" August");
        jLabel24.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel24.setName("Grid2"); // NOI18N
        jLabel24.setOpaque(true);
        // August is row 8 at y 200, named 'Grid2'.
        jPanel2.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 100, 20));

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
        bestandvj_8.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel25.setText(" September");
        jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel25.setName("Grid1"); // NOI18N
        jLabel25.setOpaque(true);
        // September is row 9 at y 220, named 'Grid1'.
        jPanel2.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 100, 20));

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
        bestandvj_9.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel26.setText(" Oktober");
        jLabel26.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel26.setName("Grid2"); // NOI18N
        jLabel26.setOpaque(true);
        // Oktober is row 10 at y 240, named 'Grid2'.
        jPanel2.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 100, 20));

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
        bestandvj_10.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        jLabel27.setText(" November");
        jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("Grid1"); // NOI18N
        jLabel27.setOpaque(true);
        // November is row 11 at y 260, the last month row drawn without a bottom line.
        jPanel2.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, 100, 20));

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
        bestandvj_11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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
        // Dezember is row 12 at y 280, the last index that maps to a month.
        jLabel28.setText(" Dezember");
        // Dezember is the first row to draw a bottom line, the third matte value. That line
        // separates the month rows from the totals row below.
        jLabel28.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel28.setName("Grid2"); // NOI18N
        jLabel28.setOpaque(true);
        // y 280 follows 40 + 20 × 12, so Index 12 in getFeld addresses this row.
        jPanel2.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 280, 100, 20));

        zugangVJ_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_12.setText("0,000");
        // Every December value cell also draws a bottom edge, so the separator runs across the
        // full width from x 20 to 600.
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
        bestandvj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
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

        // The current-year 'Ges-Umsatz ' caption is added here, among the December cells, but its
        // constraint puts it at x 520 in the caption row. Only the constraints decide where a
        // component appears.
        jLabel16.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Ges-Umsatz ");
        jLabel16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Completes the caption row above the bestandlj column, at the same x as the cells below
        // it.
        jPanel2.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 40, 80, 20));

        bestandlj_12.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_12.setText("0,000");
        // The December cell of the last column draws left, bottom and right lines, forming the
        // lower right corner of the month block.
        bestandlj_12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_12.setName("Grid2"); // NOI18N
        bestandlj_12.setOpaque(true);
        jPanel2.add(bestandlj_12, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 280, 80, 20));

        jLabel29.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Ges-Umsatz ");
        jLabel29.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Previous-year 'Ges-Umsatz ' caption at x 280, above the bestandvj column. With it, all
        // six captions of the y 40 row are placed.
        jPanel2.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 40, 80, 20));

        // jLabel5 has no text; it fills the corner cell above ' Monat'.
        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Has only a bottom line, which lies directly above the top line of ' Monat', so the
        // corner shows no box of its own.
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        // The corner at x 20, y 20 is 100 wide like the month column. The year headers therefore
        // start at x 120, exactly above the first value column.
        jPanel2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 100, 20));

        jLabel30.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Label for the totals row, whose cells are what getFeld returns for Index 13.
        jLabel30.setText(" Gesamt");
        jLabel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        // ' Gesamt' also takes 'Grid2', the same name as Dezember above it, so the alternation
        // does not continue into the totals row.
        jLabel30.setName("Grid2"); // NOI18N
        jLabel30.setOpaque(true);
        // y 300 is the thirteenth row: 40 + 20 × 13.
        jPanel2.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 300, 100, 20));

        zugangVJ_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zugangVJ_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zugangVJ_13.setText("0,000");
        // Totals cells repeat the bottom line, so the last two rows are both closed at the bottom.
        // The table ends at y 320.
        zugangVJ_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zugangVJ_13.setName("Grid2"); // NOI18N
        zugangVJ_13.setOpaque(true);
        // getFeld("VJ", "ZUGANG", 13) returns this cell.
        jPanel2.add(zugangVJ_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 300, 80, 20));

        abgangvj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abgangvj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abgangvj_13.setText("0,000");
        abgangvj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abgangvj_13.setName("Grid2"); // NOI18N
        abgangvj_13.setOpaque(true);
        jPanel2.add(abgangvj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 300, 80, 20));

        bestandvj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandvj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandvj_13.setText("0,000");
        bestandvj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandvj_13.setName("Grid2"); // NOI18N
        bestandvj_13.setOpaque(true);
        jPanel2.add(bestandvj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 300, 80, 20));

        zuganglj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        zuganglj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        zuganglj_13.setText("0,000");
        zuganglj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        zuganglj_13.setName("Grid2"); // NOI18N
        zuganglj_13.setOpaque(true);
        jPanel2.add(zuganglj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 300, 80, 20));

        abganglj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        abganglj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        abganglj_13.setText("0,000");
        abganglj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        abganglj_13.setName("Grid2"); // NOI18N
        abganglj_13.setOpaque(true);
        jPanel2.add(abganglj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 300, 80, 20));

        bestandlj_13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        bestandlj_13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bestandlj_13.setText("0,000");
        // Left, bottom and right lines make this the lower right corner of the whole table.
        bestandlj_13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 3)));
        bestandlj_13.setName("Grid2"); // NOI18N
        bestandlj_13.setOpaque(true);
        // Last value cell, returned by getFeld("LJ", "BESTAND", 13). All 78 value cells are in
        // place at this point.
        jPanel2.add(bestandlj_13, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 300, 80, 20));

        // jPanel2 goes into mainpanel after all its children are placed. mainpanel's flow layout
        // then gives it its preferred size.
        mainpanel.add(jPanel2);

        // GroupLayout works only for the container it is built with, so it is both built for and
        // installed on this panel, with mainpanel as its only child.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, mainpanel keeps its default minimum width, prefers 645 pixels and has no
        // maximum. It stretches with this panel, and the centred flow layout keeps the grid in the
        // middle.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
        );
        // Vertically, mainpanel prefers 341 pixels and can again grow without limit. Extra height
        // goes to mainpanel, whose flow layout keeps the grid at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variablendeklaration">//GEN-BEGIN:variables
    private javax.swing.JLabel abganglj_1;
    /**
     * The fields are listed alphabetically, so _10 to _13 come right after _1. The numeric suffix
     * is getFeld's Index, the row, not the declaration order. abganglj_ labels form the
     * current-year middle column at x 440.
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
     * abgangvj_ labels form the previous-year middle column at x 200, returned by getFeld for "VJ"
     * and "ABGANG".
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
     * bestandlj_ labels form the last column at x 520, the only cells that draw a right-hand line.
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
     * bestandvj_ labels form the previous-year column at x 280, returned for "VJ" and "BESTAND".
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
     * The jLabel fields are the fixed captions: month names, column captions, year headers and the
     * blank corner. getFeld never returns them, and their numbering follows no grid order.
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
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    /**
     * Inner panel with absolute layout that owns every label of the grid.
     */
    private javax.swing.JPanel jPanel2;
    /**
     * Outer wrapper with a flow layout, the only child of this panel.
     */
    private javax.swing.JPanel mainpanel;
    /**
     * zugangVJ_ labels form the previous-year first column at x 120; note the capital VJ in these
     * names.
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
     * zuganglj_ labels form the current-year first column at x 360, returned for "LJ" and
     * "ZUGANG".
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
    private javax.swing.JLabel zuganglj_9;
    // End of variables declaration//GEN-END:variables
}
