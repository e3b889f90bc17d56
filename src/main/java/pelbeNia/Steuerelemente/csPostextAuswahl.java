/*
 * Shows invoice text templates of one kind, taken from the faktura_vorlagen table, as a stack of
 * ten buttons, with up and down arrows that page through them ten at a time. init queries the
 * templates for the current anwid and gesch, puts a free-text card on the first button and fills
 * the other buttons from the result set; the shared start and max fields decide which row lands on
 * which button and which arrows are enabled. Releasing a button calls btnEvt, which either opens
 * the editor for free text or resolves the chosen template through getFakturaText and stores it
 * through FConn before switching to the editor. The arrow handlers shift start and call init
 * again, so init must have run once with a kind before paging means anything.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends JPanel directly and lays itself out in initComponents, so its only children are the ten
 * list buttons and the arrow column.
 */
public class csPostextAuswahl extends JPanel{
    /**
     * One-based list position shown on button_1, where position 1 is the free-text card and record
     * n is position n+1; it moves only in steps of 10 (1, 11, 21, ...), driven by the arrow
     * handlers.
     */
    private int start = 1;
    /**
     * One more than the number of template rows read by the last init that returned rows; it is
     * written only inside the read loop, so a query with no rows leaves the earlier value (0
     * before the first load).
     */
    private int max;
    /**
     * Template kind code used both as the fvor_art filter in init and as the switch value in
     * btnEvt ("K", "P", "Z", and "A" in the template branch).
     */
    private String Art;
    private KassenConnection KConn;
    /**
     * Needed by btnEvt: while it is null a button release does nothing but consume the event.
     */
    private CsFakturaConnection FConn;

    public void setDLU_SatzNr(int DLU_SatzNr) {
        this.DLU_SatzNr = DLU_SatzNr;
    }

    public int getDLU_SatzNr() {
        return DLU_SatzNr;
    }
    private int DLU_SatzNr;

    public void setKConn(KassenConnection Conn){
        this.KConn = Conn;
    }

    public KassenConnection getKConn(){
        return this.KConn;
    }

    public void setFConn(CsFakturaConnection Conn){
        this.FConn = Conn;
    }

    public CsFakturaConnection getFConn(){
        return this.FConn;
    }


    
    private csDLButton button_1;
    private csDLButton button_10;
    private csDLButton button_2;
    private csDLButton button_3;
    private csDLButton button_4;
    private csDLButton button_5;
    private csDLButton button_6;
    private csDLButton button_7;
    private csDLButton button_8;
    private csDLButton button_9;
    private csHoverButton button_down;
    private csHoverButton button_up;
    private JPanel scrollbar;
    
    
    
    /**
     * Only builds and lays out the components; the list contents appear once init is called with a
     * kind.
     */
    public csPostextAuswahl() {
        initComponents();
    }
    
    /**
     * Used by init before filling, so every slot that the current page does not reach stays
     * hidden.
     */
    private void setButton_Visible(boolean Wert){
         button_1.setVisible(Wert);    
         button_2.setVisible(Wert);    
         button_3.setVisible(Wert);    
         button_4.setVisible(Wert);    
         button_5.setVisible(Wert);    
         button_6.setVisible(Wert);    
         button_7.setVisible(Wert);    
         button_8.setVisible(Wert);    
         button_9.setVisible(Wert);    
         button_10.setVisible(Wert);    
    }
    
    
    /**
     * Only stores the kind and does not reload the list; init sets the same field itself.
     */
    public void setArt(String Art){
        this.Art = Art;
    }

    public String getArt(){
        return(this.Art);
    }
    
    /**
     * Loads one template by its record number and fills in its payment placeholders, returning the
     * finished text; if no row matches, or an SQLException is logged, the result is the empty
     * string.
     */
    public String getFakturaText(int SatzNr) {
        String Temp = "";
        try {
            String sql;
            String TEXT = "";
            double Skonto_Prozent = 0;
            int Skonto_Tage = 0;
            int Faellig_Tage = 0;
            // Both due dates are counted from this entry date, not from the system clock.
            Date now = DateUtil.String2Date(CBasis.erfassungsdatum);

            Calendar FD = new GregorianCalendar();
            FD.setTime(now);
            Calendar SD = new GregorianCalendar();
            SD.setTime(now);

            // Besides the record number, the row must belong to the current anwid and gesch and
            // must not be marked deleted, otherwise nothing is read and the defaults below stay in
            // place.
            sql = "SELECT\n"
                    + "	faktura_vorlagen.fvor_satznr,\n"
                    + "	faktura_vorlagen.fvor_art,\n"
                    + "	faktura_vorlagen.fvor_kz,\n"
                    + "	faktura_vorlagen.fvor_postext,\n"
                    + "	faktura_vorlagen.fvor_tage_faellig,\n"
                    + "	faktura_vorlagen.fvor_tage_skonto,\n"
                    + "	faktura_vorlagen.fvor_skonto_prozent\n"
                    + "FROM\n"
                    + "	faktura_vorlagen\n"
                    + "WHERE\n"
                    + "	faktura_vorlagen.anwid = " + CBasis.anwid + "\n"
                    + "	AND faktura_vorlagen.gesch = " + CBasis.gesch + "\n"
                    + "	AND faktura_vorlagen.fvor_delete = false\n"
                    + "	AND faktura_vorlagen.fvor_satznr = " + SatzNr;

            ResultSet rs = MySQLConnection.GetRecordset(sql);

            // Should several rows match, the values of the last one win; with none, TEXT stays
            // empty and all day counts stay 0.
            while (rs.next()) {
                TEXT = rs.getString("fvor_postext");
                Skonto_Prozent = rs.getDouble("fvor_skonto_prozent");
                Skonto_Tage = rs.getInt("fvor_tage_skonto");
                Faellig_Tage = rs.getInt("fvor_tage_faellig");
            }
            MySQLConnection.CloseRecordset(rs);
            String FTage = String.valueOf(Faellig_Tage);
            String STage = String.valueOf(Skonto_Tage);
            // Adding days through Calendar rolls over month and year ends, so an entry date of 28
            // January with 7 skonto days gives 4 February as the skonto date.
            FD.add(Calendar.DAY_OF_MONTH, Faellig_Tage);
            SD.add(Calendar.DAY_OF_MONTH, Skonto_Tage);
            String FDatum = DateUtil.Date2String(FD.getTime());
            String SDatum = DateUtil.Date2String(SD.getTime());
            String SProzent = FormatUtil.CSWaehrung(Skonto_Prozent);

            // String.replace substitutes every occurrence of each placeholder; for example, with 7
            // skonto days, 3 percent and 14 due days, "[SkontoTage]" becomes "7", "[FaelligTage]"
            // becomes "14", and the two date placeholders become the entry date plus 7 and plus 14
            // days.
            TEXT = TEXT.replace("[SkontoTage]", STage);
            TEXT = TEXT.replace("[SkontoProzent]", SProzent);
            TEXT = TEXT.replace("[SkontoDatum]", SDatum);
            TEXT = TEXT.replace("[FaelligTage]", FTage);
            TEXT = TEXT.replace("[FaelligDatum]", FDatum);

            // Temp is assigned only after all replacements succeed, so an exception earlier leaves
            // the empty default.
            Temp = TEXT;

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Temp;
    }

 

  

    /**
     * Reloads the visible page for the given kind: hides all buttons, sets the free-text card on
     * button_1, then walks all matching rows and places those that fall into the current window of
     * ten starting at start.
     */
    public void init(String Art) {
        this.Art = Art;
        setButton_Visible(false);
        String sql;
        sql = "SELECT\n"
                + "	faktura_vorlagen.fvor_satznr,\n"
                + "	faktura_vorlagen.fvor_art,\n"
                + "	faktura_vorlagen.fvor_kz,\n"
                + "	faktura_vorlagen.fvor_postext,\n"
                + "	faktura_vorlagen.fvor_tage_faellig,\n"
                + "	faktura_vorlagen.fvor_tage_skonto,\n"
                + "	faktura_vorlagen.fvor_skonto_prozent\n"
                + "FROM\n"
                + "	faktura_vorlagen\n"
                + "WHERE\n"
                + "	faktura_vorlagen.anwid = " + CBasis.anwid + "\n"
                + "	AND faktura_vorlagen.gesch = " + CBasis.gesch + "\n"
                + "	AND faktura_vorlagen.fvor_delete = false\n"
                + "	AND faktura_vorlagen.fvor_art = '" + Art + "'";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // Up is possible only from the second page on, that is, when start is 11 or more.
        button_up.setEnabled(start > 10);
        int B = 0;
        try {
           
            //************************** Karte 1 ist immer die Karte mit freiem Text **************************

            button_1.setLKZ("");
            button_1.setIcon(0);
            // A negative record number marks this card as the free-text entry; btnEvt uses SatzNr
            // < 0 to choose the free-text branch.
            button_1.setSatzNr(-1);

            // Kinds without a case here, such as "A", leave button_1 with whatever label it had
            // before.
            switch(Art){
                case "K":
                    button_1.setBezeichnung("Freier Kopftext");
                    break;
                case "P":
                    button_1.setBezeichnung("Freier Positionstext");
                    break;
                case "Z":
                    button_1.setBezeichnung("Freie Zahlungsbedingungen");
                    break;
            }
            
            button_1.setVisible(true);
            button_1.setPreis_Visible(false);
            // Starts at 1 so that the first row becomes position 2, leaving position 1 to the
            // free-text card.
            int i = 1;
            while (rs.next()) {
                i++;
                // Maps the list position to a button slot; with start=1 the first row (i=2) gives
                // B=2 and the ninth row (i=10) gives B=10, while with start=11 the tenth row
                // (i=11) gives B=1 and so is placed on button_1.
                B = i - start + 1;
                csDLButton btn = null;
                // Rows before the current page give B of 0 or less and are skipped, but the loop
                // continues so that max still counts every row.
                if (B > 0) {

                    switch (B) {
                        case 1:
                            btn = button_1;
                            break;
                        case 2:
                            btn = button_2;
                            break;
                        case 3:
                            btn = button_3;
                            break;
                        case 4:
                            btn = button_4;
                            break;
                        case 5:
                            btn = button_5;
                            break;
                        case 6:
                            btn = button_6;
                            break;
                        case 7:
                            btn = button_7;
                            break;
                        case 8:
                            btn = button_8;
                            break;
                        case 9:
                            btn = button_9;
                            break;
                        case 10:
                            btn = button_10;
                    }

                    // B above 10 matches no case, so rows after the current page leave btn null
                    // and are only counted.
                    if (btn != null) {

                        btn.setLKZ("");
                        btn.setIcon(0);
                        // The stored record number is what btnEvt later passes to getFakturaText.
                        btn.setSatzNr(rs.getInt("fvor_satznr"));
                        btn.setBezeichnung(rs.getString("fvor_kz"));
                        btn.setVisible(true);
                        btn.setPreis_Visible(false);

                    }
                }

                max = i;

            }

            // The arrow column appears once max exceeds 10, that is, from 10 rows upward, when the
            // card plus the rows no longer fit on ten buttons.
            if (max > 10) {
                scrollbar.setVisible(true);
            } else {
                scrollbar.setVisible(false);
            }

            // For example, 15 records give max=16. With start=1, 16-1=15 is over 9, so down is
            // enabled. After one step, start=11 gives 5, so it is disabled.
            if (max - start > 9) {
                button_down.setEnabled(true);
            } else {
                button_down.setEnabled(false);
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    
    
    /**
     * Creates the ten list buttons and the two arrow buttons, wires their mouse listeners and
     * places everything with GroupLayout; the arrows react to clicks, the list buttons to mouse
     * release.
     */
    private void initComponents() {

        scrollbar = new JPanel();
        button_up = new csHoverButton();
        button_down = new csHoverButton();
        button_1 = new csDLButton();
        button_2 = new csDLButton();
        button_3 = new csDLButton();
        button_4 = new csDLButton();
        button_5 = new csDLButton();
        button_6 = new csDLButton();
        button_7 = new csDLButton();
        button_8 = new csDLButton();
        button_9 = new csDLButton();
        button_10 = new csDLButton();

        setBorder(null);

        scrollbar.setBorder(null);

        button_up.setBeschriftung("");
        button_up.setIconName("ico_arrow_up");
        // Clicking the up arrow goes through button_upMouseClicked, which reloads the list one
        // page earlier.
        button_up.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBeschriftung("");
        button_down.setIconName("ico_arrow_down");
        button_down.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        // The arrow column is 49 wide, with each arrow 86 high; up sits at the top and down at the
        // bottom, separated by a gap that prefers 202 and can grow.
        GroupLayout scrollbarLayout = new GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(button_up, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
            .add(button_down, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scrollbarLayout.createSequentialGroup()
                .add(button_up, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 202, Short.MAX_VALUE)
                .add(button_down, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
        );

        button_1.setStyle(2);
        button_1.setVisiblePanel(null);
        // The selection is handled on mouse release, and the click handler is left empty, so each
        // press and release leads to one btnEvt call.
        button_1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });

        button_2.setStyle(2);
        button_2.setVisiblePanel(null);
        button_2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_2MouseReleased(evt);
            }
        });

        button_3.setStyle(2);
        button_3.setVisiblePanel(null);
        button_3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_3MouseReleased(evt);
            }
        });

        button_4.setStyle(2);
        button_4.setVisiblePanel(null);
        button_4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_4MouseReleased(evt);
            }
        });

        button_5.setStyle(2);
        button_5.setVisiblePanel(null);
        button_5.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_5MouseReleased(evt);
            }
        });

        button_6.setStyle(2);
        button_6.setVisiblePanel(null);
        button_6.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_6MouseReleased(evt);
            }
        });

        button_7.setStyle(2);
        button_7.setVisiblePanel(null);
        button_7.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_7MouseReleased(evt);
            }
        });

        button_8.setStyle(2);
        button_8.setVisiblePanel(null);
        button_8.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_8MouseReleased(evt);
            }
        });

        button_9.setStyle(2);
        button_9.setVisiblePanel(null);
        button_9.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_9MouseReleased(evt);
            }
        });

        button_10.setStyle(2);
        button_10.setVisiblePanel(null);
        button_10.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_10MouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally all ten buttons share one column and stretch to its width, followed by a
        // related gap, the arrow column at its preferred size and a fixed 2-pixel margin.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2))
        );
        // Vertically the buttons are stacked in order 1 to 10 with related gaps, while the arrow
        // column runs in parallel from the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(button_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Moves one page forward without checking first; init then disables down once max - start is 9
     * or less, so that state is what limits further steps.
     */
    private void button_downMouseClicked(MouseEvent evt) {
        start += 10;
        init(this.Art);
        button_up.setEnabled(start > 10);
    }

    /**
     * Checks start itself, so start never goes below 1 through this handler.
     */
    private void button_upMouseClicked(MouseEvent evt) {
        if (start > 10) {
            start -= 10;
            init(Art);
            button_up.setEnabled(start > 10);
        }
    }

    /**
     * Acts on the released button according to its stored record number and the current kind;
     * every path ends by consuming the event.
     */
    private void btnEvt(csDLButton btn, MouseEvent evt) {
        int SatzNr = btn.getSatzNr();
        if(this.FConn != null){
            // Only the free-text card carries a negative record number, set in init.
            if (SatzNr < 0){
                switch(this.Art){
                    case "P":
                        // For positions the free-text path clears the position text and opens the
                        // editor with the card's negative record number.
                        FConn.Position.setPositionstext("");
                        FConn.Faktura.postexteingabe.init_positionstext(SatzNr);
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                    break;
                    case "K":
                        // For the head text a prompt sentence is stored as the document's extra
                        // info under bzi_faktura_kopftext, so the editor opens on that prompt.
                        CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_kopftext", "Geben Sie hier Ihren Kopftext ein!", "TEXT");
                        FConn.Faktura.postexteingabe.init_Kopftext();
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        // Selecting all of the prompt lets the first keystroke replace it.
                        FConn.Faktura.postexteingabe.postext.selectAll();
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                    break;
                    case "Z":
                        // Same as the head-text case, but stored under bzi_faktura_abschlusstext
                        // for the payment terms.
                        CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_abschlusstext", "Geben Sie hier Ihre Zahlungsbedingung ein!", "TEXT");
                        FConn.Faktura.postexteingabe.init_Zahlungstext();
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        FConn.Faktura.postexteingabe.postext.selectAll();
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                    break;
                }
            
            }
            
            else
            {
                // Template branch: the text is resolved through getFakturaText and written to the
                // position or to the document's extra info first, and then the editor is
                // initialised and shown in place of the selection panel.
                switch(this.Art){
                    case "P":
                        FConn.Position.setPositionstext(getFakturaText(SatzNr));
                        // For positions the editor is initialised with the position's own text ID,
                        // not with the template record number.
                        FConn.Faktura.postexteingabe.init_positionstext(FConn.Position.getPositionsText_ID());
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                    break;
                    case "K":
                        // Unlike the free-text branch, no selectAll follows here, so the resolved
                        // template text is not selected.
                        CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_kopftext", getFakturaText(SatzNr), "TEXT");
                        FConn.Faktura.postexteingabe.init_Kopftext();
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                    break;
                    // Kind "A" shares the payment-terms target bzi_faktura_abschlusstext with "Z";
                    // it has no free-text case, so its free-text card does nothing.
                    case "A":
                    case "Z":
                        CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_abschlusstext", getFakturaText(SatzNr), "TEXT");
                        FConn.Faktura.postexteingabe.init_Zahlungstext();
                        FConn.Faktura.postextauswahl.setVisible(false);
                        FConn.Faktura.postexteingabe.setVisible(true);
                        FConn.Faktura.postexteingabe.requestFocus();                                    
                        break;
                }          
            }
        }
        
        
        // Consumed even when FConn is null or the kind matches no case.
        evt.consume();
    }

    /**
     * Switches the register view using the state in KConn: chooses between the two
     * service-selection panels and shows or hides the position discount label; KConn must be set
     * first.
     */
    private void Pruefe_Kondition() {
        // Zeige_oft_kassiert chooses the DLAuswahl panel, otherwise DLUAuswahl is shown; exactly
        // one of the two is visible afterwards.
        if (KConn.Zeige_oft_kassiert) {
            KConn.kasse.getDLAuswahl().setVisible(true);
            KConn.kasse.getDLUAuswahl().setVisible(false);
        } else {
            KConn.kasse.getDLAuswahl().setVisible(false);
            KConn.kasse.getDLUAuswahl().setVisible(true);
        }

        //************ Label Rabatt bzw. Restguthaben einstellen
        if (KConn.Position.getRabatt() != 0) {

            // With a non-zero discount the label shows the discount description, with the theme's
            // foreground and background colours swapped.
            KConn.kasse.getLabel_pos_restguthaben().setText(KConn.Position.getRabatt_bez());
            KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(0);
            KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_background);
            KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_foreground);
            KConn.kasse.getLabel_pos_restguthaben().setVisible(true);


        } else {


            // With no discount the label is emptied, given the theme's normal colours and hidden.
            KConn.kasse.getLabel_pos_restguthaben().setText("");
            KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(2);
            KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_foreground);
            KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_background);
            KConn.kasse.getLabel_pos_restguthaben().setVisible(false);
        }
    }

    /**
     * Each of the ten release handlers passes its own button to btnEvt, which reads the record
     * number that init stored on that button.
     */
    private void button_6MouseReleased(MouseEvent evt) {
        btnEvt(button_6, evt);
    }

    private void button_5MouseReleased(MouseEvent evt) {
        btnEvt(button_5, evt);
    }

    private void button_4MouseReleased(MouseEvent evt) {
        btnEvt(button_4, evt);
    }

    private void button_3MouseReleased(MouseEvent evt) {
        btnEvt(button_3, evt);
    }

    private void button_2MouseReleased(MouseEvent evt) {
        btnEvt(button_2, evt);
    }

    private void button_1MouseReleased(MouseEvent evt) {
        btnEvt(button_1, evt);
    }

    private void button_7MouseReleased(MouseEvent evt) {
        btnEvt(button_7, evt);
    }

    private void button_8MouseReleased(MouseEvent evt) {
        btnEvt(button_8, evt);
    }

    private void button_9MouseReleased(MouseEvent evt) {
        btnEvt(button_9, evt);
    }

    private void button_10MouseReleased(MouseEvent evt) {
        btnEvt(button_10, evt);
    }

}
