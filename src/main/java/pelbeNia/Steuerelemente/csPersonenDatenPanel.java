/*
 * Builds a panel that shows up to twenty configurable extra-information input fields for one
 * person and lets the user manage which fields exist. init loads the field definitions for the
 * person's type from personen_zusatzinformationen_felder in pif_sort order and binds them, one per
 * slot, to the input components that getInfoFeld reaches by index. Pressing the edit button
 * switches the bottom bar into an editing mode: clicking a field selects its definition row by its
 * pif_satznr, and the buttons then add, rename, delete or move definitions with direct SQL. After
 * each change the panel saves the entered values and calls init again, so the slots always mirror
 * the database. State shared across these steps is the edit flag, the selected definition number,
 * the cached person type and the person number.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;

/**
 * Panel für Personenzusatzdaten
 */
public class csPersonenDatenPanel extends JPanel {

    /**
     * Gates the field click handlers: a click selects a field only while this is true, which
     * happens between the edit button and the confirm button.
     */
    private boolean isBearbeiten = false;
    /**
     * The pif_satznr of the definition the user clicked in edit mode. Zero means nothing is
     * selected, and the rename, delete and move handlers refuse to act on it.
     */
    private int selectedSatzNr = 0;
    /**
     * The person type used to filter every definition query. It stays empty until the first init,
     * which fills it once. Later init calls keep that first value even for another person number.
     */
    private String PersArt = "";
    /**
     * The person number given to the last init call. The button handlers pass it back into init to
     * reload the same person after a definition change.
     */
    private int PersSatzNr;
    private csHoverButton button_bearbeiten_fertig;
    private csHoverButton button_grunddaten;
    private csHoverButton button_loeschen;
    private csHoverButton button_neuesfeld;
    private csHoverButton button_sort_down;
    private csHoverButton button_sort_up;
    private csHoverButton button_umbenennen;
    /**
     * One of twenty input slots. Slots are filled in display order by init and are always
     * addressed through getInfoFeld with an index from 1 to 20.
     */
    private csPersonenZusatzInfoFeld eingabefeld1;
    private csPersonenZusatzInfoFeld eingabefeld10;
    private csPersonenZusatzInfoFeld eingabefeld11;
    private csPersonenZusatzInfoFeld eingabefeld12;
    private csPersonenZusatzInfoFeld eingabefeld13;
    private csPersonenZusatzInfoFeld eingabefeld14;
    private csPersonenZusatzInfoFeld eingabefeld15;
    private csPersonenZusatzInfoFeld eingabefeld16;
    private csPersonenZusatzInfoFeld eingabefeld17;
    private csPersonenZusatzInfoFeld eingabefeld18;
    private csPersonenZusatzInfoFeld eingabefeld19;
    private csPersonenZusatzInfoFeld eingabefeld2;
    private csPersonenZusatzInfoFeld eingabefeld20;
    private csPersonenZusatzInfoFeld eingabefeld3;
    private csPersonenZusatzInfoFeld eingabefeld4;
    private csPersonenZusatzInfoFeld eingabefeld5;
    private csPersonenZusatzInfoFeld eingabefeld6;
    private csPersonenZusatzInfoFeld eingabefeld7;
    private csPersonenZusatzInfoFeld eingabefeld8;
    private csPersonenZusatzInfoFeld eingabefeld9;
    private JPanel jPanel1;
    private CSScrollPane jScrollPane1;
    private JLabel label_ueberschrift;
    private JPanel mainpanel;
    private JPanel panel_eingaben;
    /**
     * Holds the start bar and the edit bar as two cards. The code switches between them by setting
     * each card's visibility directly rather than through CardLayout.show.
     */
    private JPanel panel_unten;
    private JPanel panel_unten_bearbeiten;
    private JPanel panel_unten_start;

    /**
     * Leerer Konstruktor!
     */
    public csPersonenDatenPanel() {
        // Builds all components first, because the two visibility calls below use panels that
        // initComponents creates.
        initComponents();
        // Starts in view mode: only the bar with the edit button is shown.
        panel_unten_bearbeiten.setVisible(false);
        panel_unten_start.setVisible(true);
    }

    /**
     * Methode zum Speichern aller enthaltenen Eingabefelder
     */
    public void save() {
        // Only visible slots are saved. Those are exactly the slots bound to a definition by the
        // last init, so stale hidden slots never write anything.
        for (int i = 1; i < 21; i++) {
            if (getInfoFeld(i).isVisible()) {
                getInfoFeld(i).save();
            }
        }
    }

    /**
     * Methode um das Feld mit entsprechendem Eigenschaften-SatzNr. zu markieren
     *
     * @param SatzNr
     */
    public void setSelectedFeldFromSatzNr(int SatzNr) {
        // Scans all twenty slots, including hidden ones, and gives the theme line border to every
        // slot whose definition number matches while clearing the border on all others. This lets
        // a selection follow its definition to a new slot after a reorder.
        for (int i = 1; i < 21; i++) {
            if (getInfoFeld(i).getInfo_satznr() == SatzNr) {
                getInfoFeld(i).setBorder(BorderFactory.createLineBorder(themes.LineBorder));
            } else {
                getInfoFeld(i).setBorder(null);
            }
        }
    }

    /**
     * Methode um den Datenbankfeldnamen zur SatzNr zu bekommen!
     *
     * @param SatzNr
     * @return String
     */
    public String getFeldNameFromSatzNr(int SatzNr) {
        String Wert = "";
        // Returns the column name of the slot bound to SatzNr. If no slot matches, the result is
        // the empty string. If several match, for example a visible slot and a hidden slot still
        // holding an old number, the last one in index order wins.
        for (int i = 1; i < 21; i++) {
            if (getInfoFeld(i).getInfo_satznr() == SatzNr) {
                Wert = getInfoFeld(i).getFeldname();
            }
        }
        return Wert;
    }

    /**
     * Methode um den Wert PersSatzNr zu holen
     *
     * @return
     */
    public int getPersSatzNr() {
        return PersSatzNr;
    }

    @Override
    public void requestFocus() {
        // Forwards focus only to the first slot and only when it is shown and enabled. In every
        // other case the call does nothing and the panel itself does not take focus.
        if (eingabefeld1.isVisible() && eingabefeld1.isEnabled()) {
            eingabefeld1.requestFocus();
        }
    }

    /**
     * Initialisierungsroutine
     *
     * @param PersSatzNr
     */
    public void init(int PersSatzNr) {
        // Stored before the queries so the button handlers can reload the same person later.
        this.PersSatzNr = PersSatzNr;
        // The type lookup runs only on the first call, so PersArt is fixed for the rest of this
        // panel's life.
        if (PersArt.isEmpty()) {
            PersArt = personen_data.getPersArtFromPersSatzNr(PersSatzNr);
        }
        // Person types k and m get a heading that includes the person description from
        // kunden_data. Every other type gets the plain heading.
        if ((PersArt.equals("k")) || (PersArt.equals("m"))) {
            label_ueberschrift.setText("Zusatzinformationen für " + kunden_data.getKundenStringFromSatzNr(PersSatzNr, false));
        } else {
            label_ueberschrift.setText("Zusatzinformationen");
        }
        // Hides every slot first, so slots left over from an earlier load with more definitions
        // stay hidden when fewer rows come back.
        setInfoFelderVisible(false);

        // Reads the definitions for the current mandant values from CBasis and this person type,
        // sorted by pif_sort, so slot order matches display order.
        String sql = "SELECT\n"
                + "	personen_zusatzinformationen_felder.pif_satznr,\n"
                + "	personen_zusatzinformationen_felder.pif_label,\n"
                + "	personen_zusatzinformationen_felder.pif_feldname,\n"
                + "	personen_zusatzinformationen_felder.pif_sort\n"
                + "FROM\n"
                + "	personen_zusatzinformationen_felder\n"
                + "WHERE\n"
                + "	personen_zusatzinformationen_felder.anwid = " + CBasis.anwid + "\n"
                + "	AND personen_zusatzinformationen_felder.gesch = " + CBasis.gesch + "\n"
                + "	AND personen_zusatzinformationen_felder.pif_persart = '" + PersArt + "'\n"
                + "ORDER BY\n"
                + "	personen_zusatzinformationen_felder.pif_sort ASC";
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // Counts rows so that the first row goes to slot 1, the second to slot 2, and so on. With
        // definitions sorted 1, 2, 3, slots 1 to 3 become visible and slots 4 to 20 stay hidden.
        int Index = 0;
        try {
            while (rs.next()) {
                Index++;
                // Binds the slot to the person and to the definition's column name and label. The
                // definition number is stored next so that selection, renaming, deletion and moves
                // can find this slot again.
                getInfoFeld(Index).init_PersonenZusatzInfo(PersSatzNr, rs.getString("pif_feldname"), rs.getString("pif_label"));
                getInfoFeld(Index).setInfo_satznr(rs.getInt("pif_satznr"));
                getInfoFeld(Index).setVisible(true);
            }
        } catch (SQLException ex) {
            // A database error is only logged. Slots already filled before the failure stay
            // visible and the rest stay hidden.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Gives focus to the first field when the load produced at least one definition, because
        // slot 1 is visible only in that case.
        if (eingabefeld1.isEnabled() && eingabefeld1.isVisible()) {
            eingabefeld1.requestFocus();
        }
    }

    /**
     * Methode um alle InfoFelder zu verstecken oder anzuzeigen
     *
     * @param Wert
     */
    public void setInfoFelderVisible(boolean Wert) {
        // Used by init to clear all slots before binding. Callers can also use it to show or hide
        // all twenty at once.
        for (int i = 1; i < 21; i++) {
            getInfoFeld(i).setVisible(Wert);
        }
    }

    /**
     * Methode um das InfoFeld anhand seines Index zurückzugeben!
     *
     * @param Index
     * @return
     */
    public csPersonenZusatzInfoFeld getInfoFeld(int Index) {
        // Maps an index from 1 to 20 to its slot field. Any other index returns null, so every
        // loop in this class runs exactly from 1 to 20.
        switch (Index) {
            case 1:
                return eingabefeld1;
            case 2:
                return eingabefeld2;
            case 3:
                return eingabefeld3;
            case 4:
                return eingabefeld4;
            case 5:
                return eingabefeld5;
            case 6:
                return eingabefeld6;
            case 7:
                return eingabefeld7;
            case 8:
                return eingabefeld8;
            case 9:
                return eingabefeld9;
            case 10:
                return eingabefeld10;
            case 11:
                return eingabefeld11;
            case 12:
                return eingabefeld12;
            case 13:
                return eingabefeld13;
            case 14:
                return eingabefeld14;
            case 15:
                return eingabefeld15;
            case 16:
                return eingabefeld16;
            case 17:
                return eingabefeld17;
            case 18:
                return eingabefeld18;
            case 19:
                return eingabefeld19;
            case 20:
                return eingabefeld20;
            default:
                return null;
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every component before configuring any of them, because the layout groups below
        // refer to all of them together.
        mainpanel = new JPanel();
        jScrollPane1 = new CSScrollPane();
        panel_eingaben = new JPanel();
        eingabefeld1 = new csPersonenZusatzInfoFeld();
        eingabefeld2 = new csPersonenZusatzInfoFeld();
        eingabefeld3 = new csPersonenZusatzInfoFeld();
        eingabefeld4 = new csPersonenZusatzInfoFeld();
        eingabefeld5 = new csPersonenZusatzInfoFeld();
        eingabefeld6 = new csPersonenZusatzInfoFeld();
        eingabefeld7 = new csPersonenZusatzInfoFeld();
        eingabefeld8 = new csPersonenZusatzInfoFeld();
        eingabefeld9 = new csPersonenZusatzInfoFeld();
        eingabefeld10 = new csPersonenZusatzInfoFeld();
        eingabefeld11 = new csPersonenZusatzInfoFeld();
        eingabefeld12 = new csPersonenZusatzInfoFeld();
        eingabefeld13 = new csPersonenZusatzInfoFeld();
        eingabefeld14 = new csPersonenZusatzInfoFeld();
        eingabefeld15 = new csPersonenZusatzInfoFeld();
        eingabefeld16 = new csPersonenZusatzInfoFeld();
        eingabefeld17 = new csPersonenZusatzInfoFeld();
        eingabefeld18 = new csPersonenZusatzInfoFeld();
        eingabefeld19 = new csPersonenZusatzInfoFeld();
        eingabefeld20 = new csPersonenZusatzInfoFeld();
        jPanel1 = new JPanel();
        label_ueberschrift = new JLabel();
        panel_unten = new JPanel();
        panel_unten_start = new JPanel();
        button_grunddaten = new csHoverButton();
        panel_unten_bearbeiten = new JPanel();
        button_sort_up = new csHoverButton();
        button_sort_down = new csHoverButton();
        button_umbenennen = new csHoverButton();
        button_neuesfeld = new csHoverButton();
        button_loeschen = new csHoverButton();
        button_bearbeiten_fertig = new csHoverButton();

        // The scroll pane has no border and never scrolls sideways, so the field column has to fit
        // the viewport width.
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Each slot reports clicks to its own handler. The handlers differ only in which slot they
        // read and mark.
        eingabefeld1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld1MouseClicked(evt);
            }
        });

        // Slots 2 to 20 drop any preset preferred size so the layout sizes them from their
        // content. Slot 1 keeps its own preferred size and gets a fixed width of 525 below.
        eingabefeld2.setPreferredSize(null);
        eingabefeld2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld2MouseClicked(evt);
            }
        });

        eingabefeld3.setPreferredSize(null);
        eingabefeld3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld3MouseClicked(evt);
            }
        });

        eingabefeld4.setPreferredSize(null);
        eingabefeld4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld4MouseClicked(evt);
            }
        });

        eingabefeld5.setPreferredSize(null);
        eingabefeld5.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld5MouseClicked(evt);
            }
        });

        eingabefeld6.setPreferredSize(null);
        eingabefeld6.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld6MouseClicked(evt);
            }
        });

        eingabefeld7.setPreferredSize(null);
        eingabefeld7.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld7MouseClicked(evt);
            }
        });

        eingabefeld8.setPreferredSize(null);
        eingabefeld8.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld8MouseClicked(evt);
            }
        });

        eingabefeld9.setPreferredSize(null);
        eingabefeld9.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld9MouseClicked(evt);
            }
        });

        eingabefeld10.setPreferredSize(null);
        eingabefeld10.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld10MouseClicked(evt);
            }
        });

        eingabefeld11.setPreferredSize(null);
        eingabefeld11.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld11MouseClicked(evt);
            }
        });

        eingabefeld12.setPreferredSize(null);
        eingabefeld12.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld12MouseClicked(evt);
            }
        });

        eingabefeld13.setPreferredSize(null);
        eingabefeld13.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld13MouseClicked(evt);
            }
        });

        eingabefeld14.setPreferredSize(null);
        eingabefeld14.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld14MouseClicked(evt);
            }
        });

        eingabefeld15.setPreferredSize(null);
        eingabefeld15.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld15MouseClicked(evt);
            }
        });

        eingabefeld16.setPreferredSize(null);
        eingabefeld16.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld16MouseClicked(evt);
            }
        });

        eingabefeld17.setPreferredSize(null);
        eingabefeld17.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld17MouseClicked(evt);
            }
        });

        eingabefeld18.setPreferredSize(null);
        eingabefeld18.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld18MouseClicked(evt);
            }
        });

        eingabefeld19.setPreferredSize(null);
        eingabefeld19.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld19MouseClicked(evt);
            }
        });

        eingabefeld20.setPreferredSize(null);
        eingabefeld20.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eingabefeld20MouseClicked(evt);
            }
        });

        // Stacks the twenty slots in one column. Slots 2 to 20 start at 525 wide and may stretch,
        // while slot 1 stays at its preferred width of 525.
        GroupLayout panel_eingabenLayout = new GroupLayout(panel_eingaben);
        panel_eingaben.setLayout(panel_eingabenLayout);
        panel_eingabenLayout.setHorizontalGroup(
            panel_eingabenLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panel_eingabenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_eingabenLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(panel_eingabenLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(eingabefeld2, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld3, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld4, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld5, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld6, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld7, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld8, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld9, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld10, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld11, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld12, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld13, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld14, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld15, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld16, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld17, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld18, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld19, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addComponent(eingabefeld20, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE))
                    .addComponent(eingabefeld1, GroupLayout.PREFERRED_SIZE, 525, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(137, Short.MAX_VALUE))
        );
        // Places the slots top to bottom in index order. By GroupLayout's default handling of
        // visibility, hidden slots take no space, so only the loaded definitions show and the
        // column has no holes.
        panel_eingabenLayout.setVerticalGroup(
            panel_eingabenLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panel_eingabenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(eingabefeld1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(eingabefeld20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(63, 63, 63))
        );

        // The field column scrolls vertically inside the scroll pane when more slots are visible
        // than fit in its height.
        jScrollPane1.setViewportView(panel_eingaben);

        // Style value 1 is Font.BOLD, so the heading is bold sans serif at 18 points.
        label_ueberschrift.setFont(new Font("sansserif", 1, 18));
        label_ueberschrift.setText("Zusatzinformationen");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_ueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(label_ueberschrift)
        );

        // The bottom area stacks the start bar and the edit bar in the same place.
        panel_unten.setLayout(new CardLayout());

        // This button enters edit mode. Its handler switches the bars and enables field selection.
        button_grunddaten.setBeschriftung("Bearbeiten");
        button_grunddaten.setIconName("GRID_EDIT");
        button_grunddaten.setStyle(2);
        button_grunddaten.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_grunddatenMouseReleased(evt);
            }
        });

        GroupLayout panel_unten_startLayout = new GroupLayout(panel_unten_start);
        panel_unten_start.setLayout(panel_unten_startLayout);
        panel_unten_startLayout.setHorizontalGroup(
            panel_unten_startLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, panel_unten_startLayout.createSequentialGroup()
                .addContainerGap(524, Short.MAX_VALUE)
                .addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_unten_startLayout.setVerticalGroup(
            panel_unten_startLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panel_unten_startLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The start bar is added as the first card, so it is the one a CardLayout shows initially.
        panel_unten.add(panel_unten_start, "card2");

        // The move buttons show only a centred arrow icon with no caption.
        button_sort_up.setBeschriftung("");
        button_sort_up.setCenterIcon(true);
        button_sort_up.setIconName("ICO_ARROW_UP");
        button_sort_up.setStyle(2);
        button_sort_up.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_sort_upMouseReleased(evt);
            }
        });

        button_sort_down.setBeschriftung("");
        button_sort_down.setCenterIcon(true);
        button_sort_down.setIconName("ICO_ARROW_DOWN");
        button_sort_down.setStyle(2);
        button_sort_down.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_sort_downMouseReleased(evt);
            }
        });

        button_umbenennen.setBeschriftung("Umbenennen");
        button_umbenennen.setIconName("GRID_EDIT");
        button_umbenennen.setStyle(2);
        button_umbenennen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_umbenennenMouseReleased(evt);
            }
        });

        button_neuesfeld.setBeschriftung("Neues Feld");
        button_neuesfeld.setIconName("ICO_NEU");
        button_neuesfeld.setStyle(2);
        button_neuesfeld.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_neuesfeldMouseReleased(evt);
            }
        });

        button_loeschen.setBeschriftung("Löschen");
        button_loeschen.setIconName("ICO_LÖSCHEN");
        button_loeschen.setStyle(2);
        button_loeschen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });

        button_bearbeiten_fertig.setBeschriftung("");
        button_bearbeiten_fertig.setCenterIcon(true);
        button_bearbeiten_fertig.setIconName("GRID_CONFIRM");
        button_bearbeiten_fertig.setStyle(2);
        button_bearbeiten_fertig.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_bearbeiten_fertigMouseReleased(evt);
            }
        });

        // Lays out new, rename and delete at 160 pixels each, followed by the two arrows and the
        // confirm button at 48 pixels each, all in one row.
        GroupLayout panel_unten_bearbeitenLayout = new GroupLayout(panel_unten_bearbeiten);
        panel_unten_bearbeiten.setLayout(panel_unten_bearbeitenLayout);
        panel_unten_bearbeitenLayout.setHorizontalGroup(
            panel_unten_bearbeitenLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, panel_unten_bearbeitenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_neuesfeld, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_umbenennen, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_loeschen, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_sort_up, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_sort_down, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_bearbeiten_fertig, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );
        panel_unten_bearbeitenLayout.setVerticalGroup(
            panel_unten_bearbeitenLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panel_unten_bearbeitenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_unten_bearbeitenLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(button_loeschen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_neuesfeld, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_umbenennen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_sort_up, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_sort_down, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_bearbeiten_fertig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Second card holding the edit tools. It is made visible only through
        // button_grunddatenMouseReleased.
        panel_unten.add(panel_unten_bearbeiten, "card3");

        // The heading panel and the bottom bar fill the width inside the container margins, and
        // the scroll pane is aligned beneath them.
        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addGroup(mainpanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(panel_unten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addComponent(jScrollPane1, Alignment.TRAILING))
        ));
        // The heading and the bottom bar keep their preferred heights. The scroll pane has a
        // preferred height of 350 and absorbs any extra space.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panel_unten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The panel's own layout lets mainpanel fill it in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    public void resetRahmen() {
        // Clears the selection border on all twenty slots, including hidden ones.
        for (int i = 1; i < 21; i++) {
            getInfoFeld(i).setBorder(null);
        }
    }

    private void eingabefeld1MouseClicked(MouseEvent evt) {
        // Outside edit mode a click does nothing, so ordinary data entry never changes the
        // selection.
        if (isBearbeiten) {
            // Clears all borders first so that exactly one slot is marked after the click.
            resetRahmen();
            // The selection is stored as the definition number, not the slot index, because a
            // reload can put the definition in another slot.
            selectedSatzNr = eingabefeld1.getInfo_satznr();
            eingabefeld1.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    private void eingabefeld2MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld2.getInfo_satznr();
            eingabefeld2.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld3MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld3.getInfo_satznr();
            eingabefeld3.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld4MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld4.getInfo_satznr();
            eingabefeld4.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld5MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld5.getInfo_satznr();
            eingabefeld5.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld6MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld6.getInfo_satznr();
            eingabefeld6.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }           
    }

    private void eingabefeld7MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld7.getInfo_satznr();
            eingabefeld7.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld8MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld8.getInfo_satznr();
            eingabefeld8.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }   
    }

    private void eingabefeld9MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld9.getInfo_satznr();
            eingabefeld9.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }  
    }

    private void eingabefeld10MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld10.getInfo_satznr();
            eingabefeld10.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }          
    }

    private void eingabefeld11MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld11.getInfo_satznr();
            eingabefeld11.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }          
    }

    private void eingabefeld12MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld12.getInfo_satznr();
            eingabefeld12.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        } 
    }

    private void eingabefeld13MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld13.getInfo_satznr();
            eingabefeld13.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }          
    }

    private void eingabefeld14MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld14.getInfo_satznr();
            eingabefeld14.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    private void eingabefeld15MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld15.getInfo_satznr();
            eingabefeld15.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    private void eingabefeld16MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld16.getInfo_satznr();
            eingabefeld16.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    private void eingabefeld17MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld17.getInfo_satznr();
            eingabefeld17.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    private void eingabefeld18MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld18.getInfo_satznr();
            eingabefeld18.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }         
    }

    private void eingabefeld19MouseClicked(MouseEvent evt) {
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld19.getInfo_satznr();
            eingabefeld19.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }        
    }

    /**
     * Methode um einen freien Feldnamen zu bekommen!
     *
     * @return String
     */
    private String getFreienFeldnamen() {
        // Finds a column name not used by any definition of this person type. An empty result
        // means no name could be offered, and the caller shows its "maximum 20 fields" message for
        // it.
        String Wert = "";
        try {
            // Sorts the existing definitions by column name so the names can be compared with
            // counter-built names in sequence.
            String sql = "SELECT\n"
                    + "	personen_zusatzinformationen_felder.pif_label,\n"
                    + "	personen_zusatzinformationen_felder.pif_feldname,\n"
                    + "	personen_zusatzinformationen_felder.pif_sort\n"
                    + "FROM\n"
                    + "	personen_zusatzinformationen_felder\n"
                    + "WHERE\n"
                    + "	personen_zusatzinformationen_felder.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen_zusatzinformationen_felder.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen_zusatzinformationen_felder.pif_persart = '" + PersArt + "'\n"
                    + "ORDER BY\n"
                    + "	personen_zusatzinformationen_felder.pif_feldname ASC";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // The counter stands for the number the name at this row position would carry if the
            // names had no gaps.
            int sort = 0;
            while (rs.next()) {
                sort++;
                // Builds the expected name for the current counter, formatted with
                // FormatUtil.CSNoFormat in the same way as the stored names.
                String FName = "persinfo_zfeld" + FormatUtil.CSNoFormat(sort, -1);
                // The first mismatch is a gap. If the rows hold the names for counters 1, 2 and 4,
                // the third row differs from the name built for 3, so that name is returned and
                // reused.
                if (!FName.equals(rs.getString("pif_feldname"))) {
                    Wert = FName;
                    break;
                }
            }
            // Without a gap the counter is now one past the row count. For three rows named with
            // 1, 2 and 3 it becomes 4, the next number after the last one used.
            sort++;
            MySQLConnection.CloseRecordset(rs);
            if (sort == 0) {
                Wert = "persinfo_zfeld01";                
            } else {
                // The next-number name is added only when no gap was found and the counter is
                // below 20. Otherwise Wert keeps the gap name or stays empty.
                if ( (sort < 20) && ( Wert.isEmpty()) ) {                    
                    Wert = "persinfo_zfeld" + FormatUtil.CSNoFormat(sort, -1);
                }
            }
            return Wert;
        } catch (SQLException ex) {
            // On a database error the method falls through and returns whatever Wert holds at that
            // point, which may be empty.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    private void eingabefeld20MouseClicked(MouseEvent evt) {
        // Same selection logic as the other slots, applied to slot 20.
        if (isBearbeiten) {
            resetRahmen();
            selectedSatzNr = eingabefeld20.getInfo_satznr();
            eingabefeld20.setBorder(BorderFactory.createLineBorder(themes.LineBorder));            
        }
    }

    private void button_grunddatenMouseReleased(MouseEvent evt) {
        // Switches on field selection for the click handlers.
        isBearbeiten = true;
        // Edit mode always starts with no selection, so rename, delete and move first ask the user
        // to click a field.
        selectedSatzNr = 0;
        // Hides the start bar and shows the edit tools in the same place.
        panel_unten_start.setVisible(false);
        panel_unten_bearbeiten.setVisible(true);
    }

    private void button_neuesfeldMouseReleased(MouseEvent evt) {
        // Gets the column name first, so the user is not asked for a label when no free name
        // exists.
        String Feld = getFreienFeldnamen();
        // An empty name means no free column was found, so the field is not created and an error
        // is shown.
        if (Feld.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Es kann kein weiteres Feld mehr angelegt werden!\n"
                    + "Es können maximal bis zu 20 Felder angelegt werden!", "Feldanlegen nicht möglich!", JOptionPane.ERROR_MESSAGE);
        } else {
            // The label the user types is shown as the field's caption after the reload.
            String Label = JOptionPane.showInputDialog(null, "Bitte geben Sie eine Bezeichnung für das neues Feld ein!", "Bitte Feldbezeichnung eingeben!", JOptionPane.PLAIN_MESSAGE);
            // The dialog returns null when it is cancelled, and then nothing is inserted. An empty
            // string is accepted and stored as an empty label.
            if (Label == null) {
                return;
            }
            // Hochkommas und Backslashes maskieren, damit die Eingabe das SQL nicht verändert
            String LabelSql = String.valueOf(Label).replace("\\", "\\\\").replace("'", "''");
            // The new definition gets the highest existing sort plus one, so it appears as the
            // last slot after the reload.
            int Sort = getMaxSort();
            // Stores the definition under the mandant values from CBasis and the cached person
            // type, together with the free column name chosen above.
            String sql = "Insert Into personen_zusatzinformationen_felder (anwid, gesch, pif_persart, pif_label, pif_feldname, pif_sort) values "
                    + "(" + CBasis.anwid + "," + CBasis.gesch + ",'" + PersArt + "','" + LabelSql + "', '" + Feld + "', " + Sort + ")";
            csdb.ExecuteSQL(sql);
            // Saves the entered values before init rebinds every slot, so input typed before
            // adding the field is written first.
            save();
            // Reloads the definitions so the new field appears and every slot is bound to its
            // current row.
            init(PersSatzNr);
            // Clears the selection and the borders, because after the reload slot positions no
            // longer match what the user clicked.
            selectedSatzNr = 0;
            resetRahmen();
        }

    }

    private void button_umbenennenMouseReleased(MouseEvent evt) {
        // Only the selected definition can be renamed. Without a selection, an information message
        // is shown instead.
        if (selectedSatzNr != 0) {
            String Label = JOptionPane.showInputDialog(null, "Bitte geben Sie die neue Bezeichnung für das Feld ein!", "Bitte Feldbezeichnung eingeben!", JOptionPane.PLAIN_MESSAGE);
            // Cancelling the dialog leaves the label unchanged.
            if (Label == null) {
                return;
            }
            // Hochkommas und Backslashes maskieren, damit die Eingabe das SQL nicht verändert
            String LabelSql = String.valueOf(Label).replace("\\", "\\\\").replace("'", "''");
            // The row is identified by its definition number within the current mandant values.
            // The column name is not changed, so data already stored for the field stays attached.
            String sql = "Update personen_zusatzinformationen_felder set pif_label = '" + LabelSql + "' where anwid = " + CBasis.anwid
                    + " and gesch = " + CBasis.gesch + " and pif_satznr = " + selectedSatzNr;
            csdb.ExecuteSQL(sql);
            // Saves pending input, then reloads so the new caption shows. The selection stays set,
            // so the user can rename the same field again.
            save();
            init(PersSatzNr);
        } else {
            JOptionPane.showMessageDialog(null, "Bitte klicken Sie zunächst auf das Feld, das Sie umbenennen möchten!", "Kein Feld ausgewählt", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void button_loeschenMouseReleased(MouseEvent evt) {
        // Deletion needs a selected definition. Without one, the user is only told to click a
        // field first.
        if (selectedSatzNr != 0) {
            int Antwort = JOptionPane.showConfirmDialog(null, "ACHTUNG\n"
                    + "Wenn Sie dieses Informationsfeld löschen, werden alle in diesem Feld gespeicherten Daten unwiderruflich gelöscht.\n\n"
                    + "Möchten Sie dieses Feld wirklich löschen?", "Feld wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Only the yes answer, value 0 (JOptionPane.YES_OPTION), continues. No or closing the
            // dialog leaves everything unchanged.
            if (Antwort != 0) {
                return;
            }
            // The column name is read from the loaded slots before anything is deleted, while the
            // slot bound to this definition still exists.
            String Feld = getFeldNameFromSatzNr(selectedSatzNr);
            // Clears the column for every person of this type in the current mandant values, not
            // just the shown person. Because getFreienFeldnamen can hand the freed name to a new
            // field later, that field starts empty.
            String sql = "Update personen_zusatzinformationen set " + Feld + " = null where persinfo_perssatznr IN "
                    + "(Select pers_satznr from personen where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and pers_art = '" + PersArt + "') and "
                    + "anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            // Removes the definition itself. After this, the column name counts as free again.
            sql = "Delete From personen_zusatzinformationen_felder where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch
                    + " and pif_satznr = " + selectedSatzNr;
            csdb.ExecuteSQL(sql);
            // Saves the remaining fields, then reloads them so the deleted field disappears and
            // later fields move up one slot.
            save();
            init(PersSatzNr);
            resetRahmen();
            // The deleted definition no longer exists, so the selection is cleared.
            selectedSatzNr = 0;
        } else {
            JOptionPane.showMessageDialog(null, "Bitte klicken Sie zunächst auf das Feld, das Sie löschen möchten!", "Kein Feld ausgewählt", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void button_sort_upMouseReleased(MouseEvent evt) {
        if (selectedSatzNr != 0) {
            try {
                // Computes a temporary order in which the selected definition's sort is lowered by
                // 1.5. With consecutive sorts 1, 2, 3 and the third selected, it sorts as 1.5 and
                // lands between the first and second. A step of exactly 1 would tie with its
                // predecessor and leave their order undefined. The topmost field becomes -0.5 and
                // stays first.
                String sql = "SELECT\n"
                        + "	personen_zusatzinformationen_felder.pif_satznr,\n"
                        + "	personen_zusatzinformationen_felder.pif_label,\n"
                        + "	personen_zusatzinformationen_felder.pif_feldname,\n"
                        + "	personen_zusatzinformationen_felder.pif_sort,\n"
                        + "	if( pif_satznr = " + selectedSatzNr + " , pif_sort - 1.5 , pif_sort ) AS nsort\n"
                        + "FROM\n"
                        + "	personen_zusatzinformationen_felder\n"
                        + "WHERE\n"
                        + "	personen_zusatzinformationen_felder.anwid = " + CBasis.anwid + "\n"
                        + "	AND personen_zusatzinformationen_felder.gesch = " + CBasis.gesch + "\n"
                        + "	AND personen_zusatzinformationen_felder.pif_persart = '" + PersArt + "'\n"
                        + "ORDER BY\n"
                        + "	if(pif_satznr = " + selectedSatzNr + ", pif_sort -1.5, pif_sort) ASC";
                ResultSet rs = MySQLConnection.GetRecordset(sql);
                // Renumbers the rows 1, 2, 3 and so on in the temporary order. In the example
                // above, the selected field gets 2 and its former predecessor gets 3, and any gaps
                // in the old sort values are closed.
                int sort = 0;
                while (rs.next()) {
                    sort++;
                    int snr = rs.getInt("pif_satznr");
                    // Each update writes the new sort value for one definition number, limited to
                    // the current mandant values and person type.
                    sql = "Update personen_zusatzinformationen_felder set pif_sort = " + sort
                            + " where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and pif_persart ='" + PersArt + "' "
                            + "and pif_satznr = " + snr;
                    csdb.ExecuteSQL(sql);
                }
                // Reloads the slots in the new order. The moved definition now sits in a different
                // slot.
                init(PersSatzNr);
                // Moves the border to whichever slot now holds the selected definition, so the
                // user can press the arrow again to keep moving it.
                setSelectedFeldFromSatzNr(selectedSatzNr);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "Bitte klicken Sie zunächst auf ein Feld, das Sie verschieben möchten!", "Kein Feld ausgewählt!", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void button_sort_downMouseReleased(MouseEvent evt) {
        if (selectedSatzNr != 0) {
            try {
                // Same approach as moving up, with the selected sort raised by 1.5. With sorts 1,
                // 2, 3 and the first selected, it sorts as 2.5, between the second and third, and
                // is renumbered to 2. The bottom field stays last.
                String sql = "SELECT\n"
                        + "	personen_zusatzinformationen_felder.pif_satznr,\n"
                        + "	personen_zusatzinformationen_felder.pif_label,\n"
                        + "	personen_zusatzinformationen_felder.pif_feldname,\n"
                        + "	personen_zusatzinformationen_felder.pif_sort,\n"
                        + "	if( pif_satznr = " + selectedSatzNr + " , pif_sort + 1.5 , pif_sort ) AS nsort\n"
                        + "FROM\n"
                        + "	personen_zusatzinformationen_felder\n"
                        + "WHERE\n"
                        + "	personen_zusatzinformationen_felder.anwid = " + CBasis.anwid + "\n"
                        + "	AND personen_zusatzinformationen_felder.gesch = " + CBasis.gesch + "\n"
                        + "	AND personen_zusatzinformationen_felder.pif_persart = '" + PersArt + "'\n"
                        + "ORDER BY\n"
                        + "	if(pif_satznr = " + selectedSatzNr + ", pif_sort +1.5, pif_sort) ASC";
                ResultSet rs = MySQLConnection.GetRecordset(sql);
                int sort = 0;
                while (rs.next()) {
                    sort++;
                    int snr = rs.getInt("pif_satznr");
                    // Writes the renumbered sort values 1 to n in the new order, one update per
                    // definition.
                    sql = "Update personen_zusatzinformationen_felder set pif_sort = " + sort
                            + " where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and pif_persart ='" + PersArt + "' "
                            + "and pif_satznr = " + snr;
                    csdb.ExecuteSQL(sql);
                }
                // Reloads the slots and marks the moved definition again in its new slot.
                init(PersSatzNr);
                setSelectedFeldFromSatzNr(selectedSatzNr);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "Bitte klicken Sie zunächst auf ein Feld, das Sie verschieben möchten!", "Kein Feld ausgewählt!", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void button_bearbeiten_fertigMouseReleased(MouseEvent evt) {
        // Leaves edit mode, so clicks on fields no longer change the selection.
        isBearbeiten = false;
        selectedSatzNr = 0;
        // Clears the selection borders, because selection only has meaning in edit mode.
        resetRahmen();
        // Writes the visible fields' values when editing ends.
        save();
        // Returns the bottom area to the start bar with the edit button.
        panel_unten_bearbeiten.setVisible(false);
        panel_unten_start.setVisible(true);
    }

    /**
     * Methode um den nächsten Sort (höchster Sort + 1) für PersArt rauszufinden
     *
     * @return int
     */
    private int getMaxSort() {
        // Stays 0 if the query fails, so a failed lookup gives sort 0 to a new field.
        int Wert = 0;
        try {
            // Reads only the highest sort for the current mandant values and person type.
            String sql = "SELECT\n"
                    + "	max(personen_zusatzinformationen_felder.pif_sort) AS sort\n"
                    + "FROM\n"
                    + "	personen_zusatzinformationen_felder\n"
                    + "WHERE\n"
                    + "	personen_zusatzinformationen_felder.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen_zusatzinformationen_felder.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen_zusatzinformationen_felder.pif_persart = '" + PersArt + "'";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // The aggregate always returns one row. With no definitions, MAX gives SQL NULL, which
            // getInt reads as 0, so the first field gets sort 1. With a highest sort of 4, the
            // result is 5.
            while (rs.next()) {
                Wert = rs.getInt("sort") + 1;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }
}
