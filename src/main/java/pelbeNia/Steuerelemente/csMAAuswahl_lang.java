/*
 * A Swing panel that lists the person records of kind 'm' for the current CBasis anwid and gesch
 * as a page of up to 18 picture buttons, and passes a click on one of them to the till connection.
 * init_Mitarbeiter runs the query, can drop people with no attendance minutes on
 * CBasis.erfassungsdatum, and fills buttons 1 to 18 with the slice of the filtered list that
 * begins at the 1-based position start. The up and down arrow buttons move start by 18 and reload
 * with the remembered filter. A click on a person button goes through button_1MouseClicked or
 * button_MouseClicked to Button_Click, which uses the mode string Art to decide what KConn is
 * told. setArt and setKConn must be called before the first click, and init_Mitarbeiter must run
 * to fill the buttons.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A fixed grid of 18 person buttons in two rows (1 to 10, then 11 to 18 next to the paging panel),
 * filled page by page from a database query; the panel holds its own paging position and filter
 * between reloads.
 */
public class csMAAuswahl_lang extends javax.swing.JPanel {

    
    /**
     * 1-based position in the filtered list of the person shown on button_1; the paging handlers
     * change it only in steps of 18, so it takes the values 1, 19, 37 and so on.
     */
    private int start = 1;
    /**
     * Number of rows counted as shown (not skipped) by the last init_Mitarbeiter run; it decides
     * whether the paging panel is visible and whether the down button is enabled.
     */
    private int max;
    /**
     * Mode string read by Button_Click: "HAUPT", "AMA" or "LMA" select an action, and any other
     * non-null value makes a click do nothing.
     */
    private String Art;
    /**
     * Connection that Button_Click reports the chosen person to, through its kasse member; it must
     * be set before any button is clicked.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;
    /**
     * Filter from the last init_Mitarbeiter call, kept so that the paging buttons reload the list
     * with the same filter.
     */
    private boolean NurAnwesend;
    /**
     * initComponents must run first, because it creates the buttons that set_Listener attaches
     * listeners to; in the other order each button field is still null.
     */
    public csMAAuswahl_lang() {
        initComponents();
        set_Listener();
    }

    /**
     * Buttons 2 to 18 share one handler; button_1 is wired in initComponents. The clicked button
     * is recovered from the event in button_MouseClicked.
     */
    private void set_Listener() {
        button_2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_5.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_6.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_7.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_8.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_9.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_10.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_11.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_12.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_13.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_14.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_15.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_16.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
        button_18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_MouseClicked(evt);
            }});
    }
    
    /**
     * Sets the connection that Button_Click uses for the HAUPT, AMA and LMA actions.
     */
    public void setKConn(KassenConnection Conn){
        this.KConn = Conn;
    }
    
    public KassenConnection getKConn(){
        return this.KConn;
    }
    
    /**
     * Stores a second connection that is only set and returned here; no method in this class reads
     * it otherwise.
     */
    public void setFConn(CsFakturaConnection Conn){
        this.FConn = Conn;
    }
    
    public CsFakturaConnection getFConn(){
        return this.FConn;
    }
    
    /**
     * Shows or hides all 18 person buttons at once; init_Mitarbeiter calls it with false so that
     * buttons left over from a longer earlier page do not stay visible.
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
        button_11.setVisible(Wert);
        button_12.setVisible(Wert);
        button_13.setVisible(Wert);
        button_14.setVisible(Wert);
        button_15.setVisible(Wert);
        button_16.setVisible(Wert);
        button_17.setVisible(Wert);
        button_18.setVisible(Wert);
    }

    /**
     * Sets the mode that Button_Click switches on; because a switch on a null String throws
     * NullPointerException, this must be called before the first click.
     */
    public void setArt(String Art){
        this.Art = Art;
    }

    public String getArt(){
        return Art;
    }

    /**
     * Reloads the current page: hides all buttons, queries the persons, counts the rows that pass
     * the attendance filter, and fills the button whose number is the row's position relative to
     * start. If NurAnwesend is true, people whose attendance on CBasis.erfassungsdatum is zero
     * minutes are skipped and do not count toward positions or max.
     */
    public void init_Mitarbeiter(boolean NurAnwesend) {
        // Placeholder icons for persons without a stored thumbnail, tinted with the theme's button
        // foreground; they are fetched anew on every reload.
        Icon photo_man = themes.GetThemeColoredIcon("photo_man", themes.button_foreground);
        Icon photo_woman = themes.GetThemeColoredIcon("photo_woman", themes.button_foreground);
        this.NurAnwesend = NurAnwesend;
        int i;
        int B;
        Icon Thumb = null;
        String TH;
        String Label;
        // All buttons are hidden before filling, so only the buttons that receive a row in the
        // loop below end up visible.
        this.setButton_Visible(false);

        // Joins each person with its address rows on four matching columns and keeps only the main
        // address (adr_haupt = 1), non-deleted records with a pers_nr other than 0, and pers_art
        // 'm' for the current anwid and gesch; the order by pers_nr fixes which person falls on
        // which page.
        String sql = "SELECT\n" +
                "	personen.pers_satznr,\n" +
                "	personen.pers_nr,\n" +
                "	personen.pers_thumbnail,\n" +
                "	personen_adressen.adr_anrede,\n" +
                "	personen_adressen.adr_vorname,\n" +
                "	personen_adressen.adr_nachname\n" +
                "FROM\n" +
                "	personen_adressen\n" +
                "	INNER JOIN personen\n" +
                "	 ON personen_adressen.anwid = personen.anwid\n" +
                "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
                "	 AND personen_adressen.gesch = personen.gesch\n" +
                "	 AND personen_adressen.adr_art = personen.pers_art\n" +
                "WHERE\n" +
                "	personen.anwid = " + CBasis.anwid + "\n" +
                "	AND personen.gesch = " + CBasis.gesch + "\n" +
                "	AND personen.pers_delete = false\n" +
                "	AND personen.pers_nr <> 0\n" +
                "	AND personen.pers_art = 'm'\n" +
                "	AND personen_adressen.adr_haupt = 1\n" +
                "Order by personen.pers_nr ASC";
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // With start taking the values 1, 19, 37 and so on, this enables the up button on every
        // page after the first and disables it on the first.
        button_up.setEnabled(start > 16);

        // B is the button number for the current row, and i is the running count of rows that
        // passed the filter.
        B = 0;
        boolean ueberspringen = false;
        try {
            i = 0;
            while (rs.next()) {
                // The attendance lookup runs for every row, even when NurAnwesend is false,
                // because it is evaluated before the flag is tested; a row is skipped only when
                // both the minutes are 0 and the flag is set.
                if (mitarbeiter_data.getNurAnwesenheitInMinutes(rs.getInt("pers_satznr"), CBasis.erfassungsdatum) == 0 && NurAnwesend) {
                    ueberspringen = true;
                }
                else{
                    ueberspringen = false;
                }
                if (!ueberspringen) {
                    i = i + 1;
                    // Maps the row's list position to a button number, for example start = 19 and
                    // i = 19 give B = 1 (button_1), and i = 20 gives B = 2; rows before the page,
                    // such as i = 5 with start = 19, give B <= 0 and are passed over.
                    B = i - start + 1;
                    if (B > 0) {
                        // Thumb is reset for each shown row, so no icon carries over from the row
                        // before.
                        Thumb = null;
                        TH = rs.getString("pers_thumbnail");
                        // A null thumbnail column is treated the same as an empty one.
                        if (TH == null) {
                            TH = "";
                        }
                        // An empty or "0" thumbnail value selects a placeholder instead: the man
                        // icon when adr_anrede is exactly "Herr", the woman icon for every other
                        // salutation.
                        if (TH.isEmpty() || TH.equals("0")) {
                            if (rs.getString("adr_anrede").equals("Herr")) {
                                Thumb = photo_man;
                            } else {
                                Thumb = photo_woman;
                            }
                        } else {
                            // The thumbnail column is read again as an int and passed on as its
                            // decimal text, so a value such as "007" reaches GetThumbnail as "7".
                            Thumb = themes.GetThumbnail(String.valueOf(rs.getInt("pers_thumbnail")));
                        }

                        Label = "";
                        // CBasis.MaAnzeige chooses the button caption: 0 shows pers_nr, 1 the
                        // first name, 2 the surname; any other value leaves the caption empty.
                        if (CBasis.MaAnzeige == 0) {
                            Label = rs.getString("pers_nr");
                        } else if (CBasis.MaAnzeige == 1) {
                            Label = rs.getString("adr_vorname");
                        } else if (CBasis.MaAnzeige == 2) {
                            Label = rs.getString("adr_nachname");
                        }

                        // Only B values 1 to 18 have a case. Rows with a larger B match nothing
                        // and only add to i, and so to max.
                        switch (B) {
                            case 1:
                                // Every case stores the record number used on click, the pers_nr
                                // with its caption, the icon, and then makes the button visible
                                // again after the blanket hide above.
                                button_1.setSatzNr(rs.getInt("pers_satznr"));
                                button_1.setPersNr(rs.getInt("pers_nr"), Label);
                                button_1.setThumbnail(Thumb);
                                button_1.setVisible(true);
                                break;
                            case 2:
                                button_2.setSatzNr(rs.getInt("pers_satznr"));
                                button_2.setPersNr(rs.getInt("pers_nr"), Label);
                                button_2.setThumbnail(Thumb);
                                button_2.setVisible(true);
                                break;
                            case 3:
                                button_3.setSatzNr(rs.getInt("pers_satznr"));
                                button_3.setPersNr(rs.getInt("pers_nr"), Label);
                                button_3.setThumbnail(Thumb);
                                button_3.setVisible(true);
                                break;
                            case 4:
                                button_4.setSatzNr(rs.getInt("pers_satznr"));
                                button_4.setPersNr(rs.getInt("pers_nr"), Label);
                                button_4.setThumbnail(Thumb);
                                button_4.setVisible(true);
                                break;
                            case 5:
                                button_5.setSatzNr(rs.getInt("pers_satznr"));
                                button_5.setPersNr(rs.getInt("pers_nr"), Label);
                                button_5.setThumbnail(Thumb);
                                button_5.setVisible(true);
                                break;
                            case 6:
                                button_6.setSatzNr(rs.getInt("pers_satznr"));
                                button_6.setPersNr(rs.getInt("pers_nr"), Label);
                                button_6.setThumbnail(Thumb);
                                button_6.setVisible(true);
                                break;
                            case 7:
                                button_7.setSatzNr(rs.getInt("pers_satznr"));
                                button_7.setPersNr(rs.getInt("pers_nr"), Label);
                                button_7.setThumbnail(Thumb);
                                button_7.setVisible(true);
                                break;
                            case 8:
                                button_8.setSatzNr(rs.getInt("pers_satznr"));
                                button_8.setPersNr(rs.getInt("pers_nr"), Label);
                                button_8.setThumbnail(Thumb);
                                button_8.setVisible(true);
                                break;
                            case 9:
                                button_9.setSatzNr(rs.getInt("pers_satznr"));
                                button_9.setPersNr(rs.getInt("pers_nr"), Label);
                                button_9.setThumbnail(Thumb);
                                button_9.setVisible(true);
                                break;
                            case 10:
                                button_10.setSatzNr(rs.getInt("pers_satznr"));
                                button_10.setPersNr(rs.getInt("pers_nr"), Label);
                                button_10.setThumbnail(Thumb);
                                button_10.setVisible(true);
                                break;
                            case 11:
                                button_11.setSatzNr(rs.getInt("pers_satznr"));
                                button_11.setPersNr(rs.getInt("pers_nr"), Label);
                                button_11.setThumbnail(Thumb);
                                button_11.setVisible(true);
                                break;
                            case 12:
                                button_12.setSatzNr(rs.getInt("pers_satznr"));
                                button_12.setPersNr(rs.getInt("pers_nr"), Label);
                                button_12.setThumbnail(Thumb);
                                button_12.setVisible(true);
                                break;
                            case 13:
                                button_13.setSatzNr(rs.getInt("pers_satznr"));
                                button_13.setPersNr(rs.getInt("pers_nr"), Label);
                                button_13.setThumbnail(Thumb);
                                button_13.setVisible(true);
                                break;
                            case 14:
                                button_14.setSatzNr(rs.getInt("pers_satznr"));
                                button_14.setPersNr(rs.getInt("pers_nr"), Label);
                                button_14.setThumbnail(Thumb);
                                button_14.setVisible(true);
                                break;
                            case 15:
                                button_15.setSatzNr(rs.getInt("pers_satznr"));
                                button_15.setPersNr(rs.getInt("pers_nr"), Label);
                                button_15.setThumbnail(Thumb);
                                button_15.setVisible(true);
                                break;
                            case 16:
                                button_16.setSatzNr(rs.getInt("pers_satznr"));
                                button_16.setPersNr(rs.getInt("pers_nr"), Label);
                                button_16.setThumbnail(Thumb);
                                button_16.setVisible(true);
                                break;
                            case 17:
                                button_17.setSatzNr(rs.getInt("pers_satznr"));
                                button_17.setPersNr(rs.getInt("pers_nr"), Label);
                                button_17.setThumbnail(Thumb);
                                button_17.setVisible(true);
                                break;
                            case 18:
                                button_18.setSatzNr(rs.getInt("pers_satznr"));
                                button_18.setPersNr(rs.getInt("pers_nr"), Label);
                                button_18.setThumbnail(Thumb);
                                button_18.setVisible(true);
                                break;
                        }
                    }
                }
                // Updated after every row, so once the loop ends max equals the total number of
                // filtered rows, including those beyond the current page.
                max = i;
            }
            // The paging panel is shown only when the filtered list has more than 18 employees.
            if (max > 18) {
                scrollbar.setVisible(true);
            } else {
                scrollbar.setVisible(false);
            }
            // The down button is enabled when at least one filtered row lies after this page, for
            // example max = 19 and start = 1 give 18 (enabled, page 2 shows row 19), while max =
            // 18 and start = 1 give 17 (disabled).
            if (((max - start) >= 18)) {
                button_down.setEnabled(true);
            } else {
                button_down.setEnabled(false);
            }
            // The recordset is closed only after all rows have been read and the paging controls
            // updated.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // An SQLException from any row read ends the loop; buttons already filled stay visible
            // and the exception is logged at SEVERE.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the widgets, wires the mouse listeners for button_1 and the two arrow buttons,
     * applies theme colours and lays out the grid; the other 17 person buttons get their click
     * listeners later in set_Listener.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollbar = new JPanel();
        button_up = new csHoverButton();
        button_down = new csHoverButton();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        button_1 = new csMaButton_bb();
        button_2 = new csMaButton_bb();
        button_3 = new csMaButton_bb();
        button_4 = new csMaButton_bb();
        button_5 = new csMaButton_bb();
        button_6 = new csMaButton_bb();
        button_7 = new csMaButton_bb();
        button_8 = new csMaButton_bb();
        button_9 = new csMaButton_bb();
        button_10 = new csMaButton_bb();
        button_11 = new csMaButton_bb();
        button_12 = new csMaButton_bb();
        button_13 = new csMaButton_bb();
        button_14 = new csMaButton_bb();
        button_15 = new csMaButton_bb();
        button_16 = new csMaButton_bb();
        button_17 = new csMaButton_bb();
        button_18 = new csMaButton_bb();

        // The panel itself and every person button take their colours from the current theme when
        // the panel is built.
        setBackground(themes.panel_background);
        setBorder(null);
        // Panel-level mouse events are routed to the form handlers below, which are all empty.
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        scrollbar.setBorder(null);

        // The arrow buttons have no caption and show only a centred icon.
        button_up.setBorder(null);
        button_up.setBeschriftung("");
        button_up.setCenterIcon(true);
        button_up.setIconName("ico_arrow_up");
        // Only mouseClicked is wired for the arrow buttons, so pressing without a complete click
        // does not page.
        button_up.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBorder(null);
        button_down.setBeschriftung("");
        button_down.setCenterIcon(true);
        button_down.setIconName("ico_arrow_down");
        button_down.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        GroupLayout scrollbarLayout = new GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        // Inside the paging panel the up button is fixed at 95 pixels wide and the down button
        // takes the remaining width; both can stretch to the full height.
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scrollbarLayout.createSequentialGroup()
                .add(button_up, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_down, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(button_up, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
            .add(button_down, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel2.setBorder(null);
        // jPanel2 receives the same four mouse events as the panel, routed to empty handlers.
        jPanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jPanel2formMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jPanel2formMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                jPanel2formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jPanel2formMouseReleased(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // jPanel3 is an empty panel with a flexible width preferring 49 pixels and no fixed
        // height.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 49, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // jPanel3 sits after a fixed 409-pixel gap inside jPanel2.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(409, 409, 409)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // button_1 is the only person button whose click listener is added here; its handler does
        // the same as the shared one in set_Listener.
        button_1.setBackground(themes.button_background);
        button_1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_1MouseClicked(evt);
            }
        });

        button_2.setBackground(themes.button_background);
        button_3.setBackground(themes.button_background);
        button_4.setBackground(themes.button_background);
        button_5.setBackground(themes.button_background);
        button_6.setBackground(themes.button_background);
        button_7.setBackground(themes.button_background);
        button_8.setBackground(themes.button_background);
        button_9.setBackground(themes.button_background);
        button_10.setBackground(themes.button_background);
        button_11.setBackground(themes.button_background);
        button_12.setBackground(themes.button_background);
        button_13.setBackground(themes.button_background);
        button_14.setBackground(themes.button_background);
        button_15.setBackground(themes.button_background);
        button_16.setBackground(themes.button_background);
        button_17.setBackground(themes.button_background);
        button_18.setBackground(themes.button_background);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are three parallel groups: buttons 11 to 18 followed by the paging
        // panel, which stretches to fill the rest of the width; buttons 1 to 10 in a row; and
        // jPanel2 centred between two flexible gaps preferring 268 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(button_11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(0, 268, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(0, 268, Short.MAX_VALUE)))
        );
        // Vertically, buttons 1 to 5 sit at the top edge and 6 to 10 after a container gap; the
        // second row, with buttons 11 to 18 and the paging panel, follows; jPanel2 is centred
        // between gaps preferring 122 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(button_6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(button_7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(button_8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(button_9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(button_10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(button_13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(button_14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(button_15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(button_16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(button_17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(button_18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(0, 122, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(0, 122, Short.MAX_VALUE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The panel and jPanel2 mouse handlers from here down to jPanel2formMouseReleased have empty
     * bodies, so those events have no effect.
     */
    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
    }//GEN-LAST:event_formMouseExited

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
    }//GEN-LAST:event_formMousePressed

    private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased
    }//GEN-LAST:event_formMouseReleased

    private void jPanel2formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_jPanel2formMouseEntered
    }//GEN-LAST:event_jPanel2formMouseEntered

    private void jPanel2formMouseExited(MouseEvent evt) {//GEN-FIRST:event_jPanel2formMouseExited
    }//GEN-LAST:event_jPanel2formMouseExited

    private void jPanel2formMousePressed(MouseEvent evt) {//GEN-FIRST:event_jPanel2formMousePressed
    }//GEN-LAST:event_jPanel2formMousePressed

    private void jPanel2formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_jPanel2formMouseReleased
    }//GEN-LAST:event_jPanel2formMouseReleased

    /**
     * Moves forward one page of 18 and reloads with the remembered filter; after the step start is
     * at least 19, so the up button becomes enabled.
     */
    private void button_downMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_downMouseClicked
        start = start + 18;
        init_Mitarbeiter(NurAnwesend);
        button_up.setEnabled(start > 18);
    }//GEN-LAST:event_button_downMouseClicked

    private void button_upMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_upMouseClicked
        // The guard keeps start at 1 or more: from 19 a step back gives 1, and from 1 nothing
        // happens.
        if (start > 18) {
            start = start - 18;
            init_Mitarbeiter(NurAnwesend);
            // Once start is back at 1 the up button is disabled again.
            button_up.setEnabled(start > 18);
        }
    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Reports the chosen person to KConn according to Art, using the record number stored on the
     * button by init_Mitarbeiter. For "HAUPT" it also stores the main operator's history record
     * number under the current document number and then sends a "MITARBEITER" update for that
     * document; "AMA" and "LMA" each make only one call on KConn.kasse.
     */
    private void Button_Click(csMaButton_bb Button) {
        switch (getArt()) {
            case "HAUPT":
                KConn.kasse.Hauptbediener_ausgewaehlt(Button.getSatzNr());
                // The history record number is read from KConn.Hauptbediener after
                // Hauptbediener_ausgewaehlt has been called with the chosen record number.
                int HSatzNr = this.KConn.Hauptbediener.getHistorienSatzNr();
                CKassenUtil.Speicher_Hauptbediener(KConn.getBelegNr(), HSatzNr);
                CTransactionUtil.Net_Update_Kasse("MITARBEITER", KConn.getBelegNr());
                break;
            case "AMA":
                KConn.kasse.Ama_ausgewaehlt(Button.getSatzNr());
                break;
            case "LMA":
                KConn.kasse.Lma_ausgewaehlt(Button.getSatzNr());
                break;
            default:
                break;
        }
    }

    private void button_1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_1MouseClicked
        // The event component is tested by its toString text: when it contains "swing.JLabel", the
        // label's parent is taken as the person button, otherwise the component itself is cast;
        // either cast throws ClassCastException if the object is not a csMaButton_bb.
        String obj = evt.getComponent().toString();
        if (obj.contains("swing.JLabel")) {
            Button_Click((csMaButton_bb) evt.getComponent().getParent());
        } else {
            Button_Click((csMaButton_bb) evt.getComponent());
        }
    }//GEN-LAST:event_button_1MouseClicked

    /**
     * Shared click handler for buttons 2 to 18; apart from its name it is identical to
     * button_1MouseClicked.
     */
    private void button_MouseClicked(MouseEvent evt) {
        // The same JLabel test as for button_1 decides whether the clicked component or its parent
        // is passed to Button_Click.
        String obj = evt.getComponent().toString();
        if (obj.contains("swing.JLabel")) {
            Button_Click((csMaButton_bb) evt.getComponent().getParent());
        } else {
            Button_Click((csMaButton_bb) evt.getComponent());
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csMaButton_bb button_1;
    private csMaButton_bb button_10;
    private csMaButton_bb button_11;
    private csMaButton_bb button_12;
    private csMaButton_bb button_13;
    private csMaButton_bb button_14;
    private csMaButton_bb button_15;
    private csMaButton_bb button_16;
    private csMaButton_bb button_17;
    private csMaButton_bb button_18;
    private csMaButton_bb button_2;
    private csMaButton_bb button_3;
    private csMaButton_bb button_4;
    private csMaButton_bb button_5;
    private csMaButton_bb button_6;
    private csMaButton_bb button_7;
    private csMaButton_bb button_8;
    private csMaButton_bb button_9;
    /**
     * The arrow buttons that change start; init_Mitarbeiter and the two paging handlers set
     * whether each one is enabled.
     */
    private csHoverButton button_down;
    private csHoverButton button_up;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Panel that holds the two arrow buttons; init_Mitarbeiter shows it only when the filtered
     * list has more than 18 rows.
     */
    private JPanel scrollbar;
    // End of variables declaration//GEN-END:variables

}
