/*
 * Swing panel of ten large tiles that runs in one of two modes, picked by the string in Art. In
 * one mode it shows a paged list of rows from the dienstleistungen table for one subgroup. In the
 * other it shows a fixed set of Gutschein, Guthaben and Card actions with captions from literals.
 * init_Dienstleistungen and init_Guthaben each hide every tile, record the mode and fill the tiles
 * again. A release on a tile dispatches on Art and hands the choice to KConn.kasse, or in one case
 * to KConn itself, usually after copying the tile's icon and text into the register's position
 * label. The up and down arrows move start by ten and reload the subgroup kept in DLU_SatzNr.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;

import java.awt.Component;
import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Extends JPanel directly. All twelve buttons, the ten content tiles and the two arrows, are
 * csDLButton_bb instances created in initComponents. The panel's own state is the paging window
 * (start, max), the mode string and the remembered subgroup id.
 */
public class csSonstigeAuswahl_bb extends javax.swing.JPanel
{
    /**
     * start is the 1-based position, in dl_nr order, of the row shown on button_1. It begins at 1
     * and changes only in steps of ten in the arrow handlers, so it takes the values 1, 11, 21 and
     * so on. max holds the row count of the last init_Dienstleistungen load and drives the arrow
     * panel and the down arrow.
     */
    private int start,max;
    /**
     * Mode string read by every release handler. init_Guthaben stores "Guthaben" and
     * init_Dienstleistungen stores "DL". The "DLU" branch in the handlers is reached only when a
     * caller stores that value through setArt.
     */
    private String Art;

    /**
     * Register connection. Every tile handler dereferences it and its kasse member, so it must be
     * set through setKConn before the first tile is released.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;
    /**
     * Subgroup id from the last init_Dienstleistungen call. The arrow handlers pass it back in, so
     * a page change reloads the same subgroup and not another one.
     */
    private int DLU_SatzNr;


    /**
     * Creates new form csSonstigeAuswahl_bb
     */
    public csSonstigeAuswahl_bb()
    {
        // The first load shows rows 1 to 10, because init_Dienstleistungen computes the tile slot
        // as i - start + 1.
        start=1;
        initComponents();

        // Theme colours are applied after initComponents because the scrollbar panel only exists
        // once the generated code has created it. Calling this earlier would dereference a null
        // field.
        this.setBackground(themes.panel_background);
        scrollbar.setBackground(themes.panel_background);
    }

    /**
     * Only stores the id and does not reload the tiles; init_Dienstleistungen sets it itself on
     * every call.
     */
    public void setDLU_SatzNr(int DLU_SatzNr)
    {
        this.DLU_SatzNr = DLU_SatzNr;
    }

    public int getDLU_SatzNr()
    {
        return this.DLU_SatzNr;
    }

    public void setKConn(KassenConnection Konn)
    {
        this.KConn = Konn;
    }

    public KassenConnection getKConn()
    {
        return this.KConn;
    }

    public void setFConn(CsFakturaConnection Konn)
    {
        this.FConn = Konn;
    }

    public CsFakturaConnection getFConn()
    {
        return this.FConn;
    }

    /**
     * Shows or hides the ten content tiles together and leaves the arrow buttons and the scrollbar
     * panel alone. Both init methods call it with false first, so a tile from an earlier fill that
     * receives no new content stays hidden.
     */
    private void setButton_Visible(boolean Wert)
    {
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
     * Changes the mode seen by the release handlers without refilling the tiles. A caller that
     * uses it alone keeps the current captions but changes what a release on them does.
     */
    public void setArt(String Art)
    {
        this.Art = Art;
    }

    public String getArt()
    {
        return this.Art;
    }

    /**
     * Switches the panel to the fixed Guthaben menu. It runs no query and leaves start, max and
     * DLU_SatzNr untouched, so a later init_Dienstleistungen call resumes from whatever start was.
     * Each configured tile gets a plain caption in LKZ, an HTML two-line caption in Bezeichnung, a
     * PosArt code, an icon name, a brightened theme background, a zero price and a hidden price
     * field.
     */
    public void init_Guthaben()
    {
        setButton_Visible(false);

        // Art is stored before any tile is shown, so a release on any tile made visible below
        // dispatches straight to the Guthaben branch.
        setArt("Guthaben");

        // The Guthaben branches of button_1 to button_4 copy LKZ into the position label.
        // Bezeichnung is the HTML caption drawn on the tile itself.
        button_1.setLKZ("Gutschein Verkauf");
        button_1.setBezeichnung("<html><center>Gutschein<br>Verkauf");
        button_1.setPosArt("GUTSCHEIN+");
        button_1.setIconName("ico_gutschein");
        button_1.setColor(themes.button_background.brighter(), themes.button_foreground);
        button_1.setVisible(true);
        button_1.setPreis(0);
        button_1.setPreis_Visible(false);

        button_2.setLKZ("Gutschein Verrechnung");
        button_2.setBezeichnung("<html><center>Gutschein<br>Verrechnung");
        button_2.setPosArt("GUTSCHEIN-");
        button_2.setIconName("ico_gutschein");
        button_2.setColor(themes.button_background.brighter(), themes.button_foreground);
        button_2.setVisible(true);
        button_2.setPreis(0);
        button_2.setPreis_Visible(false);

        // Buttons 3 and 4 appear only when this device flag is false. A device with "Guthaben" set
        // to true keeps them hidden from the setButton_Visible(false) call at the top.
        if (!CConfig.getGeraeteConfigBoolean("Guthaben"))
        {
            button_3.setLKZ("Guthaben Aufladen");
            button_3.setBezeichnung("<html><center>Guthaben<br>Aufladen");
            button_3.setPosArt("GUTHABEN+");
            button_3.setIconName("ICO_GUTHABEN");
            button_3.setColor(themes.button_background.brighter(), themes.button_foreground);
            button_3.setVisible(true);
            button_3.setPreis(0);
            button_3.setPreis_Visible(false);

            button_4.setLKZ("Guthaben Verrechnen");
            button_4.setBezeichnung("<html><center>Guthaben<br>Verrechnen");
            button_4.setPosArt("GUTHABEN-");
            button_4.setIconName("ICO_GUTHABEN");
            button_4.setColor(themes.button_background.brighter(), themes.button_foreground);
            button_4.setVisible(true);
            button_4.setPreis(0);
            button_4.setPreis_Visible(false);
        }

        // Same negated test for the "Card" flag. Buttons 5 and 6 stay hidden when it is true,
        // independent of the Guthaben flag above.
        if (!CConfig.getGeraeteConfigBoolean("Card"))
        {
                    button_5.setLKZ("Card Aufladen");
                    button_5.setBezeichnung("<html><center>Card<br>Aufladen");
                    button_5.setPosArt("CARD+");
                    button_5.setIconName("ICO_CARD");
                    button_5.setColor(themes.button_background.brighter(), themes.button_foreground);
                    button_5.setVisible(true);
                    button_5.setPreis(0);
                    button_5.setPreis_Visible(false);

                    button_6.setLKZ("Card Verrechnen");
                    button_6.setBezeichnung("<html><center>Card<br>Verrechnen");
                    button_6.setPosArt("CARD-");
                    button_6.setIconName("ICO_CARD");
                    button_6.setColor(themes.button_background.brighter(), themes.button_foreground);
                    button_6.setVisible(true);
                    button_6.setPreis(0);
                    button_6.setPreis_Visible(false);
        }

        // Hides the arrow panel, because this fixed menu has a single page and start is not used.
        scrollbar.setVisible(false);
    }

    /**
     * Reloads the tiles with one page of subgroup DLU at the current start. It runs the whole
     * query each time and walks every row to count them, but fills only rows start through start +
     * 9 into the tiles. Rows before and after that window are read and ignored. It records DLU and
     * the "DL" mode, so the arrow handlers can call it again with the same argument.
     */
    public void init_Dienstleistungen(int DLU)
    {
        // Stored before the query, so the arrow handlers reload this subgroup even if the query
        // fails.
        setDLU_SatzNr(DLU);

        setArt("DL");
        // Clears all tiles before the fill. On the last page only slots that receive a row become
        // visible again: 25 rows with start = 21 fill tiles 1 to 5 and leave tiles 6 to 10 hidden.
        setButton_Visible(false);

        // Rows are limited to CBasis.anwid, CBasis.gesch, a false dl_delete flag and the given
        // subgroup, with all three values concatenated into the SQL text. Ordering by dl_nr keeps
        // each row at the same position between reloads, so the page boundaries stay fixed as the
        // arrows move start.
        String sql = "SELECT\n"
                + "	dienstleistungen.dl_satznr,\n"
                + "	dienstleistungen.dl_nr,\n"
                + "	dienstleistungen.dl_bezeichnung,\n"
                + "	dienstleistungen.dl_art,\n"
                + "	dienstleistungen.dl_preis,\n"
                + "	dienstleistungen.dl_icon,\n"
                + "	dienstleistungen.dl_untergruppe\n"
                + "FROM\n"
                + "	dienstleistungen\n"
                + "WHERE\n"
                + "	dienstleistungen.anwid = " + CBasis.anwid + "\n"
                + "	AND dienstleistungen.gesch = " + CBasis.gesch + "\n"
                + "	AND dienstleistungen.dl_delete = false\n"
                + "	AND dienstleistungen.dl_untergruppe = " + String.valueOf(DLU) + "\n"
                + "ORDER BY\n"
                + "	dienstleistungen.dl_nr ASC";

        // GetRecordset hands back an open ResultSet, which is released by CloseRecordset once the
        // loop and the arrow states are done.
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        // Up is enabled from the second page on: start = 1 gives false, and start = 11 or higher
        // gives true.
        button_up.setEnabled(start > 10);

        // i counts the rows read so far, starting at 1 for the first row, and B is the tile slot
        // that row falls into on the current page.
        int i = 0;
        int B = 0;

        try {
            // Every row of the subgroup is read, not only the current page, because the full count
            // is needed for max and the down arrow.
            while (rs.next())
            {
                i++;
                // Maps the row position to a tile slot. With start = 11, row 11 gives B = 1, row
                // 20 gives B = 10 and row 21 gives B = 11, which the default branch ignores. Rows
                // 1 to 10 give B of 0 or less and fail the test below.
                B = (i - start + 1);
                if (B > 0)
                {
                    switch (B)
                    {
                        // Every case copies the same five columns into its tile: dl_satznr as the
                        // record id later passed by the release handler, dl_nr as LKZ, the
                        // caption, the price and dl_art as PosArt.
                        case 1: {
                                    button_1.setSatzNr(rs.getInt("dl_satznr"));
                                    button_1.setLKZ(rs.getString("dl_nr"));
                                    button_1.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_1.setPreis(rs.getDouble("dl_preis"));
                                    button_1.setPosArt(rs.getString("dl_art"));

                                    // An icon is applied only when dl_icon is positive. A zero or
                                    // negative value leaves the tile's current icon as it is.
                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_1.setIcon(rs.getInt("dl_icon"));
                                    }

                                    // The tile is made visible only after its fields are filled,
                                    // undoing the earlier setButton_Visible(false) for this slot.
                                    button_1.setVisible(true);
                                }; break;

                        case 2: {
                                    button_2.setSatzNr(rs.getInt("dl_satznr"));
                                    button_2.setLKZ(rs.getString("dl_nr"));
                                    button_2.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_2.setPreis(rs.getDouble("dl_preis"));
                                    button_2.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_2.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_2.setVisible(true);
                                }; break;

                        case 3: {
                                    button_3.setSatzNr(rs.getInt("dl_satznr"));
                                    button_3.setLKZ(rs.getString("dl_nr"));
                                    button_3.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_3.setPreis(rs.getDouble("dl_preis"));
                                    button_3.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_3.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_3.setVisible(true);
                                }; break;


                        case 4: {
                                    button_4.setSatzNr(rs.getInt("dl_satznr"));
                                    button_4.setLKZ(rs.getString("dl_nr"));
                                    button_4.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_4.setPreis(rs.getDouble("dl_preis"));
                                    button_4.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_4.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_4.setVisible(true);
                                }; break;

                        case 5: {
                                    button_5.setSatzNr(rs.getInt("dl_satznr"));
                                    button_5.setLKZ(rs.getString("dl_nr"));
                                    button_5.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_5.setPreis(rs.getDouble("dl_preis"));
                                    button_5.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_5.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_5.setVisible(true);
                                }; break;

                        case 6: {
                                    button_6.setSatzNr(rs.getInt("dl_satznr"));
                                    button_6.setLKZ(rs.getString("dl_nr"));
                                    button_6.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_6.setPreis(rs.getDouble("dl_preis"));
                                    button_6.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_6.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_6.setVisible(true);
                                }; break;

                        case 7: {
                                    button_7.setSatzNr(rs.getInt("dl_satznr"));
                                    button_7.setLKZ(rs.getString("dl_nr"));
                                    button_7.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_7.setPreis(rs.getDouble("dl_preis"));
                                    button_7.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_7.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_7.setVisible(true);
                                }; break;

                        case 8: {
                                    button_8.setSatzNr(rs.getInt("dl_satznr"));
                                    button_8.setLKZ(rs.getString("dl_nr"));
                                    button_8.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_8.setPreis(rs.getDouble("dl_preis"));
                                    button_8.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_8.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_8.setVisible(true);
                                }; break;

                        case 9: {
                                    button_9.setSatzNr(rs.getInt("dl_satznr"));
                                    button_9.setLKZ(rs.getString("dl_nr"));
                                    button_9.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_9.setPreis(rs.getDouble("dl_preis"));
                                    button_9.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_9.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_9.setVisible(true);
                                }; break;

                        case 10: {
                                    button_10.setSatzNr(rs.getInt("dl_satznr"));
                                    button_10.setLKZ(rs.getString("dl_nr"));
                                    button_10.setBezeichnung(rs.getString("dl_bezeichnung"));
                                    button_10.setPreis(rs.getDouble("dl_preis"));
                                    button_10.setPosArt(rs.getString("dl_art"));

                                    if (rs.getInt("dl_icon") > 0)
                                    {
                                        button_10.setIcon(rs.getInt("dl_icon"));
                                    }

                                    button_10.setVisible(true);
                                }; break;

                        // Rows past the tenth slot of the page reach this branch and only count
                        // toward max.
                        default: {}; break;
                    }
                }
                // Assigned on every row, so after the loop it equals the total row count of the
                // subgroup. For example, 25 rows leave max = 25.
                max = i;
            }
            // The arrow panel appears only when the subgroup has more than ten rows, that is, more
            // than one page.
            if (max > 10)
            {
                scrollbar.setVisible(true);
            }
            else
            {
                scrollbar.setVisible(false);
            }

            // the current page shows entries start .. start + 9
            if (max - start >= 10)
            {
                // Down stays enabled while at least one row lies past this page. With max = 25,
                // start = 11 gives 14 and enables it, and start = 21 gives 4 and disables it. With
                // max = 20 and start = 11 the difference is 9, so down is disabled.
                button_down.setEnabled(true);
            }
            else
            {
                button_down.setEnabled(false);
            }

            // Reached only when no SQLException interrupts the loop.
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex)
        {
            // A database error is logged at SEVERE with no message text. The tiles keep whatever
            // was filled before the exception, and no dialog is shown.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code. The arrows are the same csDLButton_bb type as the content tiles,
        // given an empty caption and an arrow icon below.
        scrollbar = new javax.swing.JPanel();
        button_up = new csDLButton_bb();
        button_down = new csDLButton_bb();
        button_1 = new csDLButton_bb();
        button_2 = new csDLButton_bb();
        button_3 = new csDLButton_bb();
        button_4 = new csDLButton_bb();
        button_5 = new csDLButton_bb();
        button_6 = new csDLButton_bb();
        button_7 = new csDLButton_bb();
        button_8 = new csDLButton_bb();
        button_9 = new csDLButton_bb();
        button_10 = new csDLButton_bb();

        // Form-level mouse events go to four handlers whose bodies are empty.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        button_up.setBeschriftung("");
        button_up.setIconName("ico_arrow_up");
        // The arrow buttons react to mouseClicked, while the content tiles below react to
        // mouseReleased.
        button_up.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBeschriftung("");
        button_down.setIconName("ico_arrow_down");
        button_down.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        // The scrollbar panel lays the two arrows side by side, each 120 pixels wide and 120
        // pixels high.
        org.jdesktop.layout.GroupLayout scrollbarLayout = new org.jdesktop.layout.GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scrollbarLayout.createSequentialGroup()
                .add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(button_down, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(button_down, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        // Each content tile forwards its release to its own handler. All ten handlers share the
        // same Art dispatch and differ in the tile they read and in their Guthaben action.
        button_1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });

        button_2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_2MouseReleased(evt);
            }
        });

        button_3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_3MouseReleased(evt);
            }
        });

        button_4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_4MouseReleased(evt);
            }
        });

        button_5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_5MouseReleased(evt);
            }
        });

        button_6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_6MouseReleased(evt);
            }
        });

        button_7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_7MouseReleased(evt);
            }
        });

        button_8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_8MouseReleased(evt);
            }
        });

        button_9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_9MouseReleased(evt);
            }
        });

        button_10.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_10MouseReleased(evt);
            }
        });

        // The tiles sit in three rows: tiles 1 to 4, tiles 5 to 8, and then tiles 9 and 10
        // followed by the scrollbar panel. Tiles 1, 5 and 9 share a first column that may stretch
        // horizontally, and the other tiles use a preferred width of 120 pixels.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, button_1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, button_5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, button_9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(scrollbar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // Each of the three rows is 120 pixels high at preferred size. In the third row the
        // scrollbar panel sits beside tiles 9 and 10.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(button_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(button_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(button_9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(scrollbar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty generated handler reached through the form mouse listener.
     */
    private void formMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseExited
    {//GEN-HEADEREND:event_formMouseExited

    }//GEN-LAST:event_formMouseExited

    private void formMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseEntered
    {//GEN-HEADEREND:event_formMouseEntered

    }//GEN-LAST:event_formMouseEntered

    private void formMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMousePressed
    {//GEN-HEADEREND:event_formMousePressed

    }//GEN-LAST:event_formMousePressed

    private void formMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseReleased
    {//GEN-HEADEREND:event_formMouseReleased

    }//GEN-LAST:event_formMouseReleased

    /**
     * Advances start by ten and reloads the subgroup kept in DLU_SatzNr. For example, start goes
     * from 11 to 21, so the tiles show rows 21 to 30.
     */
    private void button_downMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_downMouseClicked
    {//GEN-HEADEREND:event_button_downMouseClicked

        start = start + 10;

        // init_Dienstleistungen recomputes max and both arrow states for the new window, so the
        // down arrow switches off once the last page is reached.
        init_Dienstleistungen(getDLU_SatzNr());

        button_up.setEnabled(start > 10);

    }//GEN-LAST:event_button_downMouseClicked

    /**
     * Goes back one page only while start is past the first page, so start never drops below 1.
     * For example, 11 becomes 1, and at 1 nothing changes and nothing reloads.
     */
    private void button_upMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_upMouseClicked
    {//GEN-HEADEREND:event_button_upMouseClicked

        if(start > 10)
        {
            start = start - 10;

            init_Dienstleistungen(getDLU_SatzNr());

            button_up.setEnabled(start > 10);
        }

    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Dispatches on the mode. In DL mode the tile's icon and displayed text go into the register's
     * position label, and then Neue_DL_Position receives the dienstleistungen record id stored in
     * the tile. In DLU mode only that id goes to DLU_ausgewaehlt, with no label change. In
     * Guthaben mode the label gets the plain LKZ caption instead of the HTML text, and a Gutschein
     * sale is started.
     */
    private void button_1MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_1MouseReleased
    {//GEN-HEADEREND:event_button_1MouseReleased

            // Art must be set by setArt or an init method before any release. A null value makes
            // this string switch throw NullPointerException.
            switch (getArt())
            {
                case "DL":  {
                                // The label is written before Neue_DL_Position is called, so the
                                // register already shows the chosen entry when the position is
                                // created.
                                KConn.kasse.getPos_Bezeichung().setIcon(button_1.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_1.getText());
                                KConn.kasse.Neue_DL_Position(button_1.getSatzNr());

                                } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_1.getSatzNr());
                            } break;

                case "Guthaben": {
                                        KConn.kasse.getPos_Bezeichung().setIcon(button_1.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_1.getLKZ());
                                        KConn.kasse.Neuer_Gutscheinverkauf();
                                } break;
                default: {} break;
            }

    }//GEN-LAST:event_button_1MouseReleased

    /**
     * Same dispatch as button_1. Its Guthaben action is Neue_Gutscheinverrechnung, matching the
     * caption init_Guthaben gives this tile.
     */
    private void button_2MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_2MouseReleased
    {//GEN-HEADEREND:event_button_2MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_2.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_2.getText());
                                KConn.kasse.Neue_DL_Position(button_2.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_2.getSatzNr());
                            } break;

                case "Guthaben": {
                                        KConn.kasse.getPos_Bezeichung().setIcon(button_2.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_2.getLKZ());
                                        KConn.kasse.Neue_Gutscheinverrechnung();
                                } break;

                default: {} break;
            }

    }//GEN-LAST:event_button_2MouseReleased

    /**
     * Same DL and DLU handling as button_1. In Guthaben mode a customer check runs before
     * Neues_Guthaben is called.
     */
    private void button_3MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_3MouseReleased
    {//GEN-HEADEREND:event_button_3MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_3.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_3.getText());
                                KConn.kasse.Neue_DL_Position(button_3.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_3.getSatzNr());
                            } break;

                case "Guthaben": {

                                        // The customer id comes from KConn.getSatzNr_Kunde. When
                                        // isLaufkunde returns true a warning is shown, and break
                                        // leaves the switch, so the label is not changed and no
                                        // position is created.
                                        if (kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
                                        {
                                            JOptionPane.showMessageDialog(this, "Guthabenaufladungen für Laufkunden sind nicht möglich!", "Guthabenaufladung nicht möglich!", JOptionPane.WARNING_MESSAGE);
                                            break;
                                        }

                                        KConn.kasse.getPos_Bezeichung().setIcon(button_3.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_3.getLKZ());
                                        KConn.kasse.Neues_Guthaben();
                                } break;
                default: {} break;
            }


    }//GEN-LAST:event_button_3MouseReleased

    /**
     * Like button_3, but its Guthaben action is called on KConn itself (Neue_Guthabenverrechnung),
     * not on KConn.kasse.
     */
    private void button_4MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_4MouseReleased
    {//GEN-HEADEREND:event_button_4MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_4.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_4.getText());
                                KConn.kasse.Neue_DL_Position(button_4.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_4.getSatzNr());
                            } break;

                case "Guthaben": {

                                        // Same customer check as button_3 with its own message.
                                        // break exits the switch before the label is touched.
                                        if (kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
                                        {
                                            JOptionPane.showMessageDialog(this, "Für Laufkunden können keine Guthaben aufgeladen werden, somit ist eine Verrechnung auch nicht möglich!", "Guthabenverrechnung nicht möglich!", JOptionPane.WARNING_MESSAGE);
                                            break;
                                        }

                                        KConn.kasse.getPos_Bezeichung().setIcon(button_4.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_4.getLKZ());
                                        KConn.Neue_Guthabenverrechnung();
                                } break;
                default: {} break;
            }

    }//GEN-LAST:event_button_4MouseReleased

    /**
     * Same DL and DLU handling as the other tiles. In Guthaben mode it first asks for a card
     * barcode through a dialog owned by the register window.
     */
    private void button_5MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_5MouseReleased
    {//GEN-HEADEREND:event_button_5MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_5.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_5.getText());
                                KConn.kasse.Neue_DL_Position(button_5.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_5.getSatzNr());
                            } break;

                case "Guthaben": {
                                    // KConn.kasse is cast to Frame to own the dialog, so it must
                                    // be a Frame at run time or the cast throws
                                    // ClassCastException.
                                    String Barcode = CBasis.getBarcodeFromDialog((Frame) KConn.kasse);

                                    // An empty barcode ends the handler with no label change and
                                    // no position. return is used here instead of break, with the
                                    // same effect because nothing follows the switch.
                                    if (Barcode.isEmpty())
                                    {
                                        return;
                                    }

                                    // Unlike the other Guthaben branches, the label text is a
                                    // fixed prefix plus the scanned barcode, and the same barcode
                                    // is passed to Neues_CardGuthaben.
                                    KConn.kasse.getPos_Bezeichung().setIcon(button_5.getIcon());
                                    KConn.kasse.getPos_Bezeichung().setText("Card Aufladung - " + Barcode);
                                    KConn.kasse.Neues_CardGuthaben(Barcode);

                                } break;
                default: {} break;
            }

    }//GEN-LAST:event_button_5MouseReleased

    /**
     * In Guthaben mode it reads a barcode like button_5 and also checks the card's value before
     * creating the position.
     */
    private void button_6MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_6MouseReleased
    {//GEN-HEADEREND:event_button_6MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_6.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_6.getText());
                                KConn.kasse.Neue_DL_Position(button_6.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_6.getSatzNr());
                            } break;

                case "Guthaben": {
                                    String Barcode = CBasis.getBarcodeFromDialog((Frame) KConn.kasse);

                                    if (Barcode.isEmpty())
                                    {
                                        return;
                                    }

                                    // getCardwert gives the card's value as a double. Zero or a
                                    // negative value stops the flow with an error dialog, so a
                                    // position is created only for a card with a positive value.
                                    double Wert = CKassenUtil.getCardwert(Barcode);

                                    if (Wert <= 0)
                                    {
                                        // This dialog is parented on KConn.kasse cast to
                                        // Component, while the customer warnings in buttons 3, 4,
                                        // 7 and 8 use this panel as parent.
                                        JOptionPane.showMessageDialog((Component) KConn.kasse, "Die eingescannte Karte ist ungültig oder es ist kein Guthaben vorhanden!\nCard-Verrechnung nicht möglich!", "Card-Verrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }

                                    KConn.kasse.getPos_Bezeichung().setIcon(button_6.getIcon());
                                    // The label combines a fixed prefix and the barcode, and the
                                    // same barcode identifies the card for Neue_CardVerrechnung.
                                    KConn.kasse.getPos_Bezeichung().setText("Card Verrechnung - " + Barcode);
                                    KConn.kasse.Neue_CardVerrechnung(Barcode);
                                } break;
                default: {} break;
            }

    }//GEN-LAST:event_button_6MouseReleased

    /**
     * In Guthaben mode it runs the customer check and then Neue_Punkteaufladung. Unlike buttons 1
     * to 4, the label here takes getText() rather than getLKZ().
     */
    private void button_7MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_7MouseReleased
    {//GEN-HEADEREND:event_button_7MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_7.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_7.getText());
                                KConn.kasse.Neue_DL_Position(button_7.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_7.getSatzNr());
                            } break;

                case "Guthaben": {

                                        // Same isLaufkunde check as button_3. break skips the
                                        // label update and the register call.
                                        if (kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
                                        {
                                            JOptionPane.showMessageDialog(this, "Punkteaufladungen für Laufkunden sind nicht möglich!", "Punkteaufladung nicht möglich!", JOptionPane.WARNING_MESSAGE);
                                            break;
                                        }

                                        KConn.kasse.getPos_Bezeichung().setIcon(button_7.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_7.getText());
                                        KConn.kasse.Neue_Punkteaufladung();
                                } break;

                default: {} break;
            }

    }//GEN-LAST:event_button_7MouseReleased

    /**
     * Counterpart of button_7, with Neue_Punkteverrechnung as the Guthaben action and the same
     * customer check.
     */
    private void button_8MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_8MouseReleased
    {//GEN-HEADEREND:event_button_8MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_8.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_8.getText());
                                KConn.kasse.Neue_DL_Position(button_8.getSatzNr());

                            } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_8.getSatzNr());
                            } break;

                case "Guthaben": {

                                        if (kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
                                        {
                                            JOptionPane.showMessageDialog(this, "Für Laufkunden können keine Punkte aufgeladen werden, somit ist eine Verrechnung auch nicht möglich!", "Punkteverrechnung nicht möglich!", JOptionPane.WARNING_MESSAGE);
                                            break;
                                        }

                                        KConn.kasse.getPos_Bezeichung().setIcon(button_8.getIcon());
                                        KConn.kasse.getPos_Bezeichung().setText(button_8.getText());
                                        KConn.kasse.Neue_Punkteverrechnung();
                                } break;

                default: {} break;
            }

    }//GEN-LAST:event_button_8MouseReleased

    /**
     * Has no Guthaben branch, so in that mode a release falls to the default case and does
     * nothing.
     */
    private void button_9MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_9MouseReleased
    {//GEN-HEADEREND:event_button_9MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_9.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_9.getText());
                                KConn.kasse.Neue_DL_Position(button_9.getSatzNr());

                                } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_9.getSatzNr());
                            } break;

                default: {} break;
            }

    }//GEN-LAST:event_button_9MouseReleased

    /**
     * Like button_9, it handles only the DL and DLU modes, and any other Art value is ignored.
     */
    private void button_10MouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_10MouseReleased
    {//GEN-HEADEREND:event_button_10MouseReleased

            switch (getArt())
            {
                case "DL":  {
                                KConn.kasse.getPos_Bezeichung().setIcon(button_10.getIcon());
                                KConn.kasse.getPos_Bezeichung().setText(button_10.getText());
                                KConn.kasse.Neue_DL_Position(button_10.getSatzNr());

                                } break;

                case "DLU": {
                                KConn.kasse.DLU_ausgewaehlt(button_10.getSatzNr());
                            } break;

                default: {} break;
            }

    }//GEN-LAST:event_button_10MouseReleased


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csDLButton_bb button_1;
    /**
     * Generated field list. button_1 to button_10 are the content tiles in reading order, laid out
     * in rows of four, four and two.
     */
    private csDLButton_bb button_10;
    private csDLButton_bb button_2;
    private csDLButton_bb button_3;
    private csDLButton_bb button_4;
    private csDLButton_bb button_5;
    private csDLButton_bb button_6;
    private csDLButton_bb button_7;
    private csDLButton_bb button_8;
    private csDLButton_bb button_9;
    /**
     * Arrow buttons placed inside the scrollbar panel. Their enabled state is set by
     * init_Dienstleistungen and the up handler.
     */
    private csDLButton_bb button_down;
    private csDLButton_bb button_up;
    /**
     * Container for the two arrows. The init methods toggle its visibility rather than the arrows'
     * own visibility.
     */
    private javax.swing.JPanel scrollbar;
    // End of variables declaration//GEN-END:variables
}
