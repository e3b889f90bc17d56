/*
 * Shows one page of up to ten discount buttons, read from the rabatte table for the current anwid
 * and gesch and filtered by the discount kind in Art, and applies the chosen discount when a
 * button is released. A caller sets a connection with setKConn or setFConn, then calls an init_
 * method (or setArt and init_Rabatte), which sets Art, resets the page and fills the buttons. The
 * arrow buttons move the shared start index by ten and reload through init_Rabatte, which also
 * recomputes max and the arrows' enabled state. A released discount button hands its stored record
 * number to setRabatt.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csRabattAuswahl_bb extends JPanel {

    /**
     * 1-based position, in query order, of the record shown on button_1; the arrows change it in
     * steps of ten, e.g. 1, 11, 21.
     */
    private int start = 1;
    /**
     * Number of records counted by the last init_Rabatte; it decides whether the arrow panel shows
     * and whether down is enabled.
     */
    private int max;
    /**
     * Discount kind; it is the rab_art value the query filters on, and setRabatt treats "AG"
     * (compared ignoring case) as a discount on the whole receipt and any other value as a
     * discount on the current position.
     */
    private String Art;
    /**
     * When set, setRabatt applies discounts through this connection and does not use FConn for the
     * discount itself.
     */
    private KassenConnection KConn;
    /**
     * Used by setRabatt to apply the discount only while KConn is null; it is still passed to
     * Pruefe_Kondition in both branches.
     */
    private CsFakturaConnection FConn;
    private int DLU_SatzNr;
    private csDLButton_bb button_1;
    private csDLButton_bb button_10;
    private csDLButton_bb button_2;
    private csDLButton_bb button_3;
    private csDLButton_bb button_4;
    private csDLButton_bb button_5;
    private csDLButton_bb button_6;
    private csDLButton_bb button_7;
    private csDLButton_bb button_8;
    private csDLButton_bb button_9;
    private csDLButton_bb button_down;
    private csDLButton_bb button_up;
    private JPanel scrollbar;

    /**
     * Creates new form csRabattAuswahl_bb
     */
    public csRabattAuswahl_bb() {
        // initComponents must run first because it creates scrollbar and the arrow buttons that
        // the following lines style.
        initComponents();
        scrollbar.setBackground(themes.panel_background);
        button_down.setColor(themes.button_background, themes.button_foreground);
        button_up.setColor(themes.button_background, themes.button_foreground);
        // The arrow buttons carry only an icon, so their price area is hidden.
        button_down.setPreis_Visible(false);
        button_up.setPreis_Visible(false);
    }

    public void setDLU_SatzNr(int DLU_SatzNr) {
        this.DLU_SatzNr = DLU_SatzNr;
    }

    /**
     * Takes effect on the next init_Rabatte call; the init_ methods overwrite it with 1 before
     * loading.
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Each init_ method sets Art before loading, because the query filters on it, and starts at
     * the first page.
     */
    public void init_DL_Rabatte() {
        Art = "DL";
        start = 1;
        init_Rabatte();
    }

    public void init_VK_Rabatte() {
        Art = "VK";
        start = 1;
        init_Rabatte();
    }

    public void init_AG_Rabatte() {
        Art = "AG";
        start = 1;
        init_Rabatte();
    }

    public int getDLU_SatzNr() {
        return DLU_SatzNr;
    }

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
     * Hides or shows all ten discount buttons at once.
     */
    private void setButton_Visible(boolean Wert) {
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

    public void setArt(String Art) {
        this.Art = Art;
    }

    public String getArt() {
        return Art;
    }

    public void init_Rabatte() {

        // Hiding every button first means slots without a record on the current page stay hidden,
        // e.g. the last page with three records shows only button_1 to button_3.
        setButton_Visible(false);
        // Selects record number, kind and label of every non-deleted discount of the current anwid
        // and gesch whose kind equals Art; all matching rows are read and paging happens in the
        // loop below.
        String sql = "SELECT\n"
            + "	rabatte.rab_satznr,\n"
            + "	rabatte.rab_art,\n"
            + "	rabatte.rab_bezeichnung\n"
            + "FROM\n"
            + "	rabatte\n"
            + "WHERE\n"
            + "	rabatte.anwid = " + CBasis.anwid + "\n"
            + "	AND rabatte.gesch = " + CBasis.gesch + "\n"
            + "	AND rabatte.rab_delete = false\n"
            + "	AND rabatte.rab_art = '" + Art + "'";
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // Up only makes sense when a previous page exists, i.e. from start 11 onward.
        button_up.setEnabled(start > 10);
        try {
            int i = 0;
            while (rs.next()) {
                i++;
                // B is the button slot of record i on the current page. With start = 11, record 11
                // gives B = 1 (button_1), record 20 gives B = 10, records 1 to 10 give B of 0 or
                // less and are skipped, and record 21 gives B = 11, which falls into the default
                // case.
                int B = i - start + 1;
                if (B > 0) {
                    switch (B) {
                        case 1:
                            initButton(button_1, rs);
                            break;

                        case 2:
                            initButton(button_2, rs);
                            break;

                        case 3:
                            initButton(button_3, rs);
                            break;
                        case 4:
                            initButton(button_4, rs);
                            break;
                        case 5:
                            initButton(button_5, rs);
                            break;
                        case 6:
                            initButton(button_6, rs);
                            break;
                        case 7:
                            initButton(button_7, rs);
                            break;
                        case 8:
                            initButton(button_8, rs);
                            break;
                        case 9:
                            initButton(button_9, rs);
                            break;
                        case 10:
                            initButton(button_10, rs);
                            break;
                        default:
                            break;
                    }
                }
                // Updated on each row, so after the loop max holds the total number of matching
                // records, not just those on the page.
                max = i;
            }
            // The arrow panel appears only when the records do not fit on one page of ten.
            if (max > 10) {
                scrollbar.setVisible(true);
            } else {
                scrollbar.setVisible(false);
            }
            // Down needs more than ten records from start on. With max = 25 and start = 11, 14 >=
            // 10 enables it. With max = 20 and start = 11, 9 disables it.
            if ((max - start) >= 10) {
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
     * Loads the row rs currently points at into a discount button. The record number is kept on
     * the button so setRabatt can read it back on release, and the darker background sets discount
     * buttons apart from the arrows styled in the constructor.
     */
    private void initButton(csDLButton_bb button, ResultSet rs) throws SQLException {
        button.setLKZ("");
        button.setIconName("ICO_RABATTE");
        button.setSatzNr(rs.getInt("rab_satznr"));
        button.setBezeichnung(rs.getString("rab_bezeichnung"));
        button.setColor(themes.button_background.darker(), themes.button_foreground);
        button.setVisible(true);
        button.setPreis_Visible(false);
    }

    /**
     * Applies the discount whose record number is stored on the released button. KConn takes
     * precedence over FConn; with neither set, only the event is consumed.
     */
    private void setRabatt(csDLButton_bb button, MouseEvent evt) {
        int SatzNr = button.getSatzNr();

        if (KConn != null) {
            // A general discount affects the whole receipt, so receipt, checkout grid, total and
            // payment-method display are rebuilt after it is set; this branch leaves the selector
            // visible.
            if (Art.equalsIgnoreCase("AG")) {
                CKassenUtil.setzeAllgemeinRabatt(SatzNr, KConn);
                KConn.kasse.Aufbau_Bon();
                KConn.kasse.Aufbau_Kassieren_Grid();
                KConn.kasse.Aufbau_BelegSumme();
                KConn.kasse.Aufbau_Bon_Zahlarten();
            } else {
                // setRabatt comes before setRabattpreis so the price is recalculated with the
                // newly chosen discount; the new price is then shown formatted as currency and the
                // selector is hidden.
                KConn.Position.setRabatt(SatzNr);
                KConn.Position.setRabattpreis();
                KConn.kasse.getPos_Preis().setText(FormatUtil.CSWaehrung(KConn.Position.getPreis()));
                KConn.kasse.getRabattauswahl_bb().setVisible(false);
                CKassenUtil.Pruefe_Kondition(KConn, FConn);
            }
        } else if (FConn != null) {
            // Same steps as the position branch above, but on the invoicing connection and its
            // price field and selector.
            FConn.Position.setRabatt(SatzNr);
            FConn.Position.setRabattpreis();
            FConn.Faktura.pos_preis.setText(FormatUtil.CSWaehrung(FConn.Position.getPreis()));
            FConn.Faktura.rab_auswahl.setVisible(false);
            // KConn is always null here, because this branch runs only when it is.
            CKassenUtil.Pruefe_Kondition(KConn, FConn);
        }
        evt.consume();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollbar = new JPanel();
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

        // setOpaque(false) keeps Swing from painting this background, so the parent shows through
        // the gaps between buttons.
        setBackground(new Color(102, 255, 102));
        setOpaque(false);

        button_up.setBeschriftung("");
        button_up.setIconName("ico_arrow_up");
        // The listener checks isEnabled itself, so a release on a disabled arrow does not change
        // the page. Since init_Rabatte enables up only when start > 10, one step from start 11
        // goes back to 1.
        button_up.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                if (button_up.isEnabled()) {
                    start -= 10;
                    init_Rabatte();
                }
                evt.consume();
            }
        });

        button_down.setBeschriftung("");
        button_down.setIconName("ico_arrow_down");
        // Down is enabled only while max - start is at least ten, so with 25 records one step
        // moves start from 1 to 11 and that page shows records 11 to 20.
        button_down.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                if (button_down.isEnabled()) {
                    start += 10;
                    init_Rabatte();
                }
                evt.consume();
            }
        });

        // The arrow panel places up and down side by side as 120-pixel squares.
        GroupLayout scrollbarLayout = new GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scrollbarLayout.createSequentialGroup()
                .add(button_up, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_down, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(button_up, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .add(button_down, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
        );

        button_1.setBackground(new Color(0, 153, 255));
        button_1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });

        button_2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_2MouseReleased(evt);
            }
        });

        button_3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_3MouseReleased(evt);
            }
        });

        button_4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_4MouseReleased(evt);
            }
        });

        button_5.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_5MouseReleased(evt);
            }
        });

        button_6.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_6MouseReleased(evt);
            }
        });

        button_7.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_7MouseReleased(evt);
            }
        });

        button_8.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_8MouseReleased(evt);
            }
        });

        button_9.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_9MouseReleased(evt);
            }
        });

        button_10.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_10MouseReleased(evt);
            }
        });

        // Discount buttons form a grid of 120-pixel squares with 6-pixel gaps: buttons 1 to 4 in
        // the first row, 5 to 8 in the second, and 9 and 10 in the third, where a stretchable gap
        // pushes the arrow panel to the right end.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(button_1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_4, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
            .add(layout.createSequentialGroup()
                .add(button_5, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_6, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_7, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_8, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
            .add(layout.createSequentialGroup()
                .add(button_9, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6)
                .add(button_10, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically, the third row sits 6 pixels below the second, while the arrow panel is
        // aligned to the bottom edge of the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_4, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(button_6, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_5, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_7, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(button_8, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(button_10, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .add(button_9, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each release handler passes its own button, so setRabatt reads that button's stored record
     * number.
     */
    private void button_1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_1MouseReleased
        setRabatt(button_1, evt);
    }//GEN-LAST:event_button_1MouseReleased

    private void button_2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_2MouseReleased
        setRabatt(button_2, evt);
    }//GEN-LAST:event_button_2MouseReleased

    private void button_3MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_3MouseReleased
        setRabatt(button_3, evt);
    }//GEN-LAST:event_button_3MouseReleased

    private void button_4MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_4MouseReleased
        setRabatt(button_4, evt);
    }//GEN-LAST:event_button_4MouseReleased

    private void button_5MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_5MouseReleased
        setRabatt(button_5, evt);
    }//GEN-LAST:event_button_5MouseReleased

    private void button_6MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_6MouseReleased
        setRabatt(button_6, evt);
    }//GEN-LAST:event_button_6MouseReleased

    private void button_7MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_7MouseReleased
        setRabatt(button_7, evt);
    }//GEN-LAST:event_button_7MouseReleased

    private void button_8MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_8MouseReleased
        setRabatt(button_8, evt);
    }//GEN-LAST:event_button_8MouseReleased

    private void button_9MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_9MouseReleased
        setRabatt(button_9, evt);
    }//GEN-LAST:event_button_9MouseReleased

    private void button_10MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_10MouseReleased
        setRabatt(button_10, evt);
    }//GEN-LAST:event_button_10MouseReleased
}
