/*
 * Shows a page of up to 18 staff buttons and passes the chosen person's record number on to a till
 * action or to a login dialog. init_Mitarbeiter hides every button, queries active staff of type
 * 'm' for the current anwid and gesch, and can drop people with zero attendance minutes on the
 * capture date. It then fills the buttons whose slot falls on the page that begins at start. The
 * up and down buttons move start by 18 and run the query again. A mouse release on a staff button
 * goes through button_MouseClicked to Button_Click, which uses Art to decide whether the record
 * number goes to KConn's kasse or to LoginDialog.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csLoginDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The 18 staff buttons sit at fixed pixel positions, 100 px apart across and 120 px apart down.
 * Rows at y 0, 120 and 240 hold five buttons each, and the row at y 360 holds three buttons next
 * to the paging panel.
 */
public class csMAAuswahl_bb extends JPanel {


    /**
     * initComponents must run first, because the button fields stay null until it creates them and
     * set_Listener and the colour calls would fail on null.
     */
    public csMAAuswahl_bb() {
        initComponents();
        set_Listener();

        this.button_1.setColor(themes.button_background, themes.button_foreground);
        this.button_2.setColor(themes.button_background, themes.button_foreground);
        this.button_3.setColor(themes.button_background, themes.button_foreground);
        this.button_4.setColor(themes.button_background, themes.button_foreground);
        this.button_5.setColor(themes.button_background, themes.button_foreground);
        this.button_6.setColor(themes.button_background, themes.button_foreground);
        this.button_7.setColor(themes.button_background, themes.button_foreground);
        this.button_8.setColor(themes.button_background, themes.button_foreground);
        this.button_9.setColor(themes.button_background, themes.button_foreground);
        this.button_10.setColor(themes.button_background, themes.button_foreground);
        this.button_11.setColor(themes.button_background, themes.button_foreground);
        this.button_12.setColor(themes.button_background, themes.button_foreground);
        this.button_13.setColor(themes.button_background, themes.button_foreground);
        this.button_14.setColor(themes.button_background, themes.button_foreground);
        this.button_15.setColor(themes.button_background, themes.button_foreground);
        this.button_16.setColor(themes.button_background, themes.button_foreground);
        this.button_17.setColor(themes.button_background, themes.button_foreground);
        this.button_18.setColor(themes.button_background, themes.button_foreground);

    }

    /**
     * Uses mouseReleased rather than mouseClicked. Swing fires mouseClicked only when press and
     * release land on the same point, so a finger or pointer that moves slightly during the touch
     * still selects the person. For button_1 this is the only listener that selects anyone; the
     * one added in initComponents calls an empty handler.
     */
    private void set_Listener() {
        this.button_1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_10.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_11.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_12.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_13.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_14.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_15.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_16.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_17.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });
        this.button_18.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_MouseClicked(evt);
            }
        });

    }

    /**
     * 1-based position, among the people who pass the attendance filter, of the person shown on
     * button_1. Paging moves it in steps of 18, so it takes the values 1, 19, 37 and so on.
     */
    private int start = 1;
    /**
     * Number of people who passed the filter in the last load, counted across all pages and not
     * only the visible one.
     */
    private int max;
    /**
     * Chooses the action in Button_Click. The switch there handles "HAUPT", "AMA", "LMA" and
     * "LOGIN". A null value makes that String switch throw NullPointerException, so Art must be
     * set before any staff button is released.
     */
    private String Art;

    /**
     * Needed by the HAUPT, AMA and LMA actions, which call into KConn.kasse and read
     * KConn.Hauptbediener and the receipt number.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;
    /**
     * Stored so that the paging buttons reload the list with the same filter the caller chose.
     */
    private boolean NurAnwesend;

    /**
     * Set only by the LOGIN overload of init_Mitarbeiter and read only by the LOGIN case of
     * Button_Click.
     */
    private csLoginDialog LoginDialog;

    public void setKConn(KassenConnection Conn) {
        KConn = Conn;
    }

    public KassenConnection getKConn() {
        return KConn;
    }

    public void setFConn(CsFakturaConnection Conn) {
        FConn = Conn;
    }

    public CsFakturaConnection getFConn() {
        return FConn;
    }

    /**
     * init_Mitarbeiter calls this with false before it refills the page. Slots that receive no
     * person on a short page or an empty result therefore stay hidden instead of showing someone
     * from the previous page.
     */
    private void setButton_Visible(boolean Wert) {
        this.button_1.setVisible(Wert);
        this.button_2.setVisible(Wert);
        this.button_3.setVisible(Wert);
        this.button_4.setVisible(Wert);
        this.button_5.setVisible(Wert);
        this.button_6.setVisible(Wert);
        this.button_7.setVisible(Wert);
        this.button_8.setVisible(Wert);
        this.button_9.setVisible(Wert);
        this.button_10.setVisible(Wert);
        this.button_11.setVisible(Wert);
        this.button_12.setVisible(Wert);
        this.button_13.setVisible(Wert);
        this.button_14.setVisible(Wert);
        this.button_15.setVisible(Wert);
        this.button_16.setVisible(Wert);
        this.button_17.setVisible(Wert);
        this.button_18.setVisible(Wert);
    }

    public void setArt(String Art) {
        this.Art = Art;
    }

    public String getArt() {
        return Art;
    }

    /**
     * Resets paging to the first page before loading, unlike the one-argument overload, which
     * keeps the current start.
     */
    public void init_Mitarbeiter(boolean NurAnwesend, String Art) {
        this.start = 1;
        this.setArt(Art);
        this.init_Mitarbeiter(NurAnwesend);
    }

    /**
     * The dialog is stored before the load so the LOGIN case in Button_Click has a target. Art is
     * forced to "LOGIN" and paging resets to the first page.
     */
    public void init_Mitarbeiter(boolean NurAnwesend, csLoginDialog LoginDialog) {
        this.LoginDialog = LoginDialog;
        this.init_Mitarbeiter(NurAnwesend, "LOGIN");
    }

    /**
     * Loads the page for the current start without resetting it, which is why the up and down
     * handlers call this overload after they change start.
     */
    public void init_Mitarbeiter(boolean NurAnwesend) {

        try {
            // The two fallback pictures are tinted with the theme foreground and used for people
            // who have no stored thumbnail.
            Icon photo_man = themes.GetThemeColoredIcon("ICO_FOTO_HERR", themes.button_foreground);
            Icon photo_woman = themes.GetThemeColoredIcon("ICO_FOTO_DAME", themes.button_foreground);

            this.NurAnwesend = NurAnwesend;

            int B;
            boolean ueberspringen;

            // Hide everything first, so that only the slots filled below become visible again.
            setButton_Visible(false);

            // Selects persons of kind 'm' that are not deleted and have a non-zero pers_nr, joined
            // to their main address (adr_haupt = 1) on anwid, record number, gesch and type.
            // coalesce makes a null status count as active. Ordering by pers_nr keeps each person
            // at the same position between loads, which the page arithmetic with start depends on.
            String sql = "SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen.pers_nr,\n"
                    + "	personen.pers_thumbnail,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_adressen.anwid = personen.anwid\n"
                    + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "	 AND personen_adressen.gesch = personen.gesch\n"
                    + "	 AND personen_adressen.adr_art = personen.pers_art\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen.pers_nr <> 0\n"
                    + "	AND personen.pers_art = 'm'\n"
                    + " AND coalesce (personen.pers_status, '') <> 'inaktiv'"
                    + "	AND personen_adressen.adr_haupt = 1\n"
                    + "Order by personen.pers_nr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // anwid and gesch are parsed from CBasis with Integer.valueOf. A non-numeric value
            // throws NumberFormatException, which neither catch block below handles.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();

            // Up is enabled only when start is past the first page; for example, start 19 enables
            // it and start 1 disables it.
            this.button_up.setEnabled(start > 18);

            int i;

            // i counts the people that pass the filter so far, and B is the slot on the current
            // page that the person at position i would take.
            i = 0;
            // without rows the previous count must not survive
            this.max = 0;
            B = 0;
            ueberspringen = false;
            try {
                while (rs.next()) {

                    // The attendance lookup sits on the left of && and so runs for every row, even
                    // when NurAnwesend is false. A person is skipped only when the filter is on
                    // and their minutes for CBasis.erfassungsdatum are exactly 0.
                    if (mitarbeiter_data.getNurAnwesenheitInMinutes(rs.getInt("pers_satznr"), CBasis.erfassungsdatum) == 0 && this.NurAnwesend == true) {
                        ueberspringen = true;
                    } else {
                        ueberspringen = false;
                    }

                    if (ueberspringen == false) {
                        i++;
                        // Maps the filtered position to a page slot. With start 19, the 20th
                        // passing person gives i = 20 and B = 2, so button_2. Positions 1 to 18
                        // give B of 0 or less and are not shown. Positions from 37 on give B above
                        // 18 and fall into the default branch. The loop still reads every row so
                        // that i reaches the full count.
                        B = i - start + 1;
                        if (B > 0) {

                            Icon Thumb = null;
                            String TH;
                            TH = rs.getString("pers_thumbnail");
                            if (TH == null) {
                                TH = "";
                            }
                            // A null, empty or "0" thumbnail value means no picture. The
                            // salutation "Herr" then gets the male icon, and any other salutation,
                            // including a null one, gets the female icon.
                            if (TH.isEmpty() == true || TH.equals("0")) {
                                if (rs.getString("adr_anrede") != null) {
                                    if (rs.getString("adr_anrede").equals("Herr")) {
                                        Thumb = photo_man;
                                    } else {
                                        Thumb = photo_woman;
                                    }
                                } else {
                                    Thumb = photo_woman;
                                }
                            } else {
                                // The thumbnail column is read again as an int and turned back
                                // into a String key for the theme's thumbnail lookup.
                                Thumb = themes.GetThumbnail(String.valueOf(rs.getInt("pers_thumbnail")));
                            }

                            String Label = "";
                            // CBasis.MaAnzeige chooses the caption: 0 shows the staff number, 1
                            // the first name and 2 the last name. Any other value leaves the
                            // caption as an empty string.
                            if (CBasis.MaAnzeige == 0) {
                                Label = rs.getString("pers_nr");
                            } else if (CBasis.MaAnzeige == 1) {
                                Label = rs.getString("adr_vorname");
                            } else if (CBasis.MaAnzeige == 2) {
                                Label = rs.getString("adr_nachname");
                            }

                            // Each case gives one button the record number used later by
                            // Button_Click, the staff number with its caption, the picture, and
                            // makes the button visible again.
                            switch (B) {

                                case 1: {
                                    this.button_1.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_1.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_1.setThumbnail(Thumb);
                                    this.button_1.setVisible(true);
                                    break;
                                }

                                case 2: {
                                    this.button_2.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_2.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_2.setThumbnail(Thumb);
                                    this.button_2.setVisible(true);
                                    break;
                                }
                                case 3: {
                                    this.button_3.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_3.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_3.setThumbnail(Thumb);
                                    this.button_3.setVisible(true);
                                    break;
                                }
                                case 4: {
                                    this.button_4.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_4.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_4.setThumbnail(Thumb);
                                    this.button_4.setVisible(true);
                                    break;
                                }
                                case 5: {
                                    this.button_5.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_5.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_5.setThumbnail(Thumb);
                                    this.button_5.setVisible(true);
                                    break;
                                }
                                case 6: {
                                    this.button_6.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_6.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_6.setThumbnail(Thumb);
                                    this.button_6.setVisible(true);
                                    break;
                                }
                                case 7: {
                                    this.button_7.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_7.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_7.setThumbnail(Thumb);
                                    this.button_7.setVisible(true);
                                    break;
                                }
                                case 8: {
                                    this.button_8.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_8.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_8.setThumbnail(Thumb);
                                    this.button_8.setVisible(true);
                                    break;
                                }
                                case 9: {
                                    this.button_9.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_9.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_9.setThumbnail(Thumb);
                                    this.button_9.setVisible(true);
                                    break;
                                }
                                case 10: {
                                    this.button_10.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_10.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_10.setThumbnail(Thumb);
                                    this.button_10.setVisible(true);
                                    break;
                                }
                                case 11: {
                                    this.button_11.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_11.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_11.setThumbnail(Thumb);
                                    this.button_11.setVisible(true);
                                    break;
                                }
                                case 12: {
                                    this.button_12.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_12.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_12.setThumbnail(Thumb);
                                    this.button_12.setVisible(true);
                                    break;
                                }
                                case 13: {
                                    this.button_13.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_13.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_13.setThumbnail(Thumb);
                                    this.button_13.setVisible(true);
                                    break;
                                }
                                case 14: {
                                    this.button_14.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_14.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_14.setThumbnail(Thumb);
                                    this.button_14.setVisible(true);
                                    break;
                                }
                                case 15: {
                                    this.button_15.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_15.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_15.setThumbnail(Thumb);
                                    this.button_15.setVisible(true);
                                    break;
                                }
                                case 16: {
                                    this.button_16.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_16.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_16.setThumbnail(Thumb);
                                    this.button_16.setVisible(true);
                                    break;
                                }
                                case 17: {
                                    this.button_17.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_17.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_17.setThumbnail(Thumb);
                                    this.button_17.setVisible(true);
                                    break;
                                }
                                case 18: {
                                    this.button_18.setSatzNr(rs.getInt("pers_satznr"));
                                    this.button_18.setPersNr(rs.getInt("pers_nr"), Label);
                                    this.button_18.setThumbnail(Thumb);
                                    this.button_18.setVisible(true);
                                    break;
                                }

                                // Slots above 18 belong to later pages. Those people are only
                                // counted, through i, and no button is touched.
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    // Set on every row, including skipped ones where i does not change, so after
                    // the loop max holds the total number of people that passed the filter.
                    this.max = i;
                }

                // The paging panel appears only when the filtered list needs more than one page,
                // that is, more than 18 people.
                if (this.max > 18) {
                    this.scrollbar.setVisible(true);
                } else {
                    this.scrollbar.setVisible(false);
                }

                // Down is enabled when a person exists at position start + 18, the first slot of
                // the next page. With max 37 and start 19, 37 − 19 = 18 and down is enabled for
                // person 37. With max 36 and start 19, the result is 17 and down is disabled.
                if (max - start >= 18) {
                    this.button_down.setEnabled(true);
                } else {
                    this.button_down.setEnabled(false);
                }

                MySQLConnection.CloseRecordset(rs);

            } catch (SQLException ex) {
                // Catches failures while the rows are read. Buttons filled before the failure stay
                // visible, the rest stay hidden, and the failure is logged.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } catch (SQLException ex) {
            // Catches failures while the statement is prepared or run. Every button then stays
            // hidden and the error is only logged.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }


    /**
     * Places every component with AbsoluteLayout coordinates, so moving a button means changing
     * its x/y here. The staff buttons keep their preferred size except in the last row.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollbar = new JPanel();
        button_up = new csHoverButton();
        button_down = new csHoverButton();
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

        setBackground(themes.panel_background);
        setBorder(null);
        // All four panel-level mouse handlers are empty, so mouse activity on the panel background
        // has no effect.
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
        setLayout(new AbsoluteLayout());

        scrollbar.setBorder(null);
        scrollbar.setOpaque(false);

        button_up.setBeschriftung("");
        button_up.setCenterIcon(true);
        button_up.setIconName("ico_arrow_up");
        button_up.setStyle(2);
        // Paging reacts to mouseClicked, unlike the staff buttons, which react to release.
        button_up.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBeschriftung("");
        button_down.setCenterIcon(true);
        button_down.setIconName("ico_arrow_down");
        button_down.setMaximumSize(new Dimension(94, 32769));
        button_down.setPreferredSize(new Dimension(94, 114));
        button_down.setStyle(2);
        button_down.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        // Places up and down side by side inside the small paging panel, with up fixed at 95 px
        // wide.
        GroupLayout scrollbarLayout = new GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING).add(scrollbarLayout.createSequentialGroup().add(button_up, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_down, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING).add(button_up, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE).add(button_down, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The paging panel, 201 px wide, fills the two grid places at x 300 and 400 in the last
        // row that have no staff button.
        add(scrollbar, new AbsoluteConstraints(300, 360, 201, -1));

        button_1.setBackground(themes.button_background);
        // This listener calls an empty handler on both click and release. Selecting a person with
        // button_1 comes from the release listener that set_Listener adds.
        button_1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_1MouseReleased(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });

        add(button_1, new AbsoluteConstraints(0, 0, -1, -1));

        button_2.setBackground(themes.button_background);
        add(button_2, new AbsoluteConstraints(100, 0, -1, -1));

        button_3.setBackground(themes.button_background);
        add(button_3, new AbsoluteConstraints(200, 0, -1, -1));

        button_4.setBackground(themes.button_background);
        add(button_4, new AbsoluteConstraints(300, 0, -1, -1));

        button_5.setBackground(themes.button_background);
        add(button_5, new AbsoluteConstraints(400, 0, -1, -1));

        button_6.setBackground(themes.button_background);
        add(button_6, new AbsoluteConstraints(0, 120, -1, -1));

        button_7.setBackground(themes.button_background);
        add(button_7, new AbsoluteConstraints(100, 120, -1, -1));

        button_8.setBackground(themes.button_background);
        add(button_8, new AbsoluteConstraints(200, 120, -1, -1));

        button_9.setBackground(themes.button_background);
        add(button_9, new AbsoluteConstraints(300, 120, -1, -1));

        button_10.setBackground(themes.button_background);
        add(button_10, new AbsoluteConstraints(400, 120, -1, -1));

        button_11.setBackground(themes.button_background);
        add(button_11, new AbsoluteConstraints(0, 240, -1, -1));

        button_12.setBackground(themes.button_background);
        add(button_12, new AbsoluteConstraints(100, 240, -1, -1));

        button_13.setBackground(themes.button_background);
        add(button_13, new AbsoluteConstraints(200, 240, -1, -1));

        button_14.setBackground(themes.button_background);
        add(button_14, new AbsoluteConstraints(300, 240, -1, -1));

        button_15.setBackground(themes.button_background);
        add(button_15, new AbsoluteConstraints(400, 240, -1, -1));

        button_16.setBackground(themes.button_background);
        // The last row is fixed at 118 px high, matching the vertical space given to the paging
        // buttons.
        add(button_16, new AbsoluteConstraints(0, 360, -1, 118));

        button_17.setBackground(themes.button_background);
        add(button_17, new AbsoluteConstraints(100, 360, -1, 118));

        button_18.setBackground(themes.button_background);
        add(button_18, new AbsoluteConstraints(200, 360, -1, 118));
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        
    }//GEN-LAST:event_formMouseExited

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
        
    }//GEN-LAST:event_formMouseEntered

    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        
    }//GEN-LAST:event_formMousePressed

    private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased
        
    }//GEN-LAST:event_formMouseReleased

    /**
     * Moves one page forward and reloads with the stored filter. The reload recounts max and sets
     * both paging buttons again.
     */
    private void button_downMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_downMouseClicked

        this.start += 18;
        this.init_Mitarbeiter(this.NurAnwesend);
        this.button_up.setEnabled(start > 18);

    }//GEN-LAST:event_button_downMouseClicked

    /**
     * The guard keeps start at 1 or above; for example, start 19 goes back to 1, and start 1
     * leaves everything unchanged with no reload.
     */
    private void button_upMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_upMouseClicked

        if (start > 18) {
            start -= 18;
            this.init_Mitarbeiter(this.NurAnwesend);
            this.button_up.setEnabled(start > 18);
        }

    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Sends the chosen record number to the action named by Art; an Art value with no matching
     * case does nothing. For HAUPT the order matters: the kasse first selects the main operator,
     * the history record number is then read from KConn.Hauptbediener, and that number is stored
     * with the receipt number before the network update is sent. For LOGIN, LoginDialog must have
     * been set through the LOGIN overload of init_Mitarbeiter.
     */
    private void Button_Click(csMaButton_bb Button) {

        switch (this.getArt()) {
            case "HAUPT": {
                KConn.kasse.Hauptbediener_ausgewaehlt(Button.getSatzNr());
                int HSatzNr = KConn.Hauptbediener.getHistorienSatzNr();
                CKassenUtil.Speicher_Hauptbediener(KConn.getBelegNr(), HSatzNr);
                CTransactionUtil.Net_Update_Kasse("MITARBEITER", KConn.getBelegNr());
                break;
            }

            case "AMA": {
                KConn.kasse.Ama_ausgewaehlt(Button.getSatzNr());
                break;
            }
            case "LMA": {
                KConn.kasse.Lma_ausgewaehlt(Button.getSatzNr());
                break;
            }

            case "LOGIN": {
                this.LoginDialog.setPersSatzNr(Button.getSatzNr());
                break;
            }

        }

    }


    /**
     * Resolves the clicked staff button the same way as button_MouseClicked and then runs
     * Button_Click.
     */
    private void button_1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_1MouseClicked

        String obj;
        obj = evt.getComponent().toString();
        if (obj.contains("swing.JLabel")) {
            Button_Click((csMaButton_bb) evt.getComponent().getParent());
        } else {
            Button_Click((csMaButton_bb) evt.getComponent());
        }

    }//GEN-LAST:event_button_1MouseClicked

    private void button_1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_1MouseReleased
        

    }//GEN-LAST:event_button_1MouseReleased

    /**
     * If the event reports a component whose string form contains "swing.JLabel", the label's
     * parent is taken as the staff button. Otherwise the component itself is cast. In both cases
     * the cast requires a csMaButton_bb, or a ClassCastException is thrown.
     */
    private void button_MouseClicked(MouseEvent evt) {
        String obj;
        obj = evt.getComponent().toString();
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
     * The two paging buttons, both held in the scrollbar panel; down moves start forward by 18 and
     * up moves it back by 18.
     */
    private csHoverButton button_down;
    private csHoverButton button_up;
    private JPanel scrollbar;
    // End of variables declaration//GEN-END:variables
}
