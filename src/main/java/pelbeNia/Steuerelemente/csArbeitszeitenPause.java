/*
 * Edits a person's start, end and break times for each weekday, for a rotation of one to four
 * shift weeks, and shows per-day Planumsatz figures for the AMA and LMA columns. init loads every
 * stored day into four in-memory week maps and shows the current week. The week buttons copy the
 * fields back into the map of the shown week before they show another week. Caret listeners
 * recompute each row's plan time and the weekly total whenever a field changes. save stores the
 * rotation length, copies the shown week into its map and writes each week's days to
 * personen_arbeitszeiten.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.MatteBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The four week maps are created only in init, so save, refresh and the week buttons must not run
 * before a first init call; until then updateShift and refresh fail on a null map. Every query
 * binds CBasis.anwid and CBasis.gesch together with SatzNr.
 */
public class csArbeitszeitenPause extends JPanel {

    /**
     * Person record number given to init. Queries bind it as paz_perssatznr, persinfo_perssatznr
     * or ppu_perssatznr, and it is passed to the mitarbeiter_data and personen_data lookups.
     */
    private int SatzNr;
    /**
     * Set by init when initShift could not read the stored weeks; save then writes no week data.
     */
    private boolean shiftLoadFailed;
    /**
     * Target cells for setPlanumsatz, one per weekday. setPlanumsatzLabels points all seven at
     * either the AMA or the LMA column; they stay null until its first call.
     */
    private JLabel monday;
    private JLabel tuesday;
    private JLabel wednesday;
    private JLabel thursday;
    private JLabel friday;
    private JLabel saturday;
    private JLabel sunday;
    
    /**
     * Week numbers of a rotation. The same values are stored as paz_kalenderwoche and
     * persinfo_schichtwoche, and when used as a rotation length they decide how many week buttons
     * show.
     */
    private static final int SHIFT_ONE = 1;
    private static final int SHIFT_TWO = 2;
    private static final int SHIFT_THREE = 3;
    private static final int SHIFT_FOUR = 4;
    /**
     * One map per rotation week, keyed by weekday (0 for Sunday, 1 to 6 for Monday to Saturday),
     * holding {start, end, break, plan time} as text. initShift fills it from the database, and
     * copyDisplayedDataInMap overwrites it when the shown week is left or saved. An empty map
     * means the week had no stored rows and was never shown.
     */
    private HashMap<Integer, String[]> shiftWeek1;
    private HashMap<Integer, String[]> shiftWeek2;
    private HashMap<Integer, String[]> shiftWeek3;
    private HashMap<Integer, String[]> shiftWeek4;
    /**
     * Week whose data is in the fields. init and refresh set it; updateShift, initPlanumsaetze and
     * highlightShiftWeek read it. Because it is static, one value is shared by every instance of
     * this panel.
     */
    private static int currentShift = 1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel label_planumsatz_trennlinie;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * End-time fields. The digit is the grid row, from 1 for Monday to 7 for Sunday, as placed by
     * initComponents.
     */
    private csTextField kzb1;
    private csTextField kzb2;
    private csTextField kzb3;
    private csTextField kzb4;
    private csTextField kzb5;
    private csTextField kzb6;
    private csTextField kzb7;
    /**
     * Start-time fields, numbered by row like kzb1 to kzb7.
     */
    private csTextField kzv1;
    private csTextField kzv2;
    private csTextField kzv3;
    private csTextField kzv4;
    private csTextField kzv5;
    private csTextField kzv6;
    private csTextField kzv7;
    /**
     * Planumsatz cells, one per weekday, for the AMA column in jPanel1 and the LMA column in
     * jPanel2; --:-- means no value.
     */
    private JLabel labelPlanumsatzDienstagAMA;
    private JLabel labelPlanumsatzDienstagLMA;
    private JLabel labelPlanumsatzDonnerstagAMA;
    private JLabel labelPlanumsatzDonnerstagLMA;
    private JLabel labelPlanumsatzFreitagAMA;
    private JLabel labelPlanumsatzFreitagLMA;
    private JLabel labelPlanumsatzMittwochAMA;
    private JLabel labelPlanumsatzMittwochLMA;
    private JLabel labelPlanumsatzMontagAMA;
    private JLabel labelPlanumsatzMontagLMA;
    private JLabel labelPlanumsatzSamstagAMA;
    private JLabel labelPlanumsatzSamstagLMA;
    private JLabel labelPlanumsatzSonntagAMA;
    private JLabel labelPlanumsatzSonntagLMA;
    private JPanel main;
    /**
     * Break fields, numbered by row like kzv and kzb.
     */
    private csTextField pause1;
    private csTextField pause2;
    private csTextField pause3;
    private csTextField pause4;
    private csTextField pause5;
    private csTextField pause6;
    private csTextField pause7;
    /**
     * Net plan time per row. Only the caret handlers write these labels, from Pruefe_Zeile, so
     * each reads hh:mm or --:--. getWochenPlan sums these texts and copyDisplayedDataInMap stores
     * them.
     */
    private JLabel planzeit1;
    private JLabel planzeit2;
    private JLabel planzeit3;
    private JLabel planzeit4;
    private JLabel planzeit5;
    private JLabel planzeit6;
    private JLabel planzeit7;
    /**
     * Weekly total of the seven plan times. Every caret handler rewrites it through getWochenPlan.
     */
    private JLabel wochenplan;
    
    /**
     * Creates new form csArbeitszeitenPause
     */
    public csArbeitszeitenPause() {
        // Builds the components only. The fields hold placeholder times and no person's data until
        // init is called.
        initComponents();
    }

    private void initComponents() {
        // When the panel itself gets focus, formFocusGained passes it on to the Monday start
        // field.
        addFocusListener(new FocusAdapter() {
        	public void focusGained(FocusEvent evt) {
        		formFocusGained(evt);
        	}
        });
        
        // A single grid cell holds all the content. With zero weights the cell keeps the content's
        // preferred size and does not stretch with this panel.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWeights = new double[]{0.0};
        gridBagLayout.rowWeights = new double[]{0.0};
        setLayout(gridBagLayout);
        
        // panel stacks the week buttons (north), the day grid (center) and the rotation options
        // (south) in a BorderLayout.
        panel = new JPanel();
        GridBagConstraints gbc_panel = new GridBagConstraints();
        gbc_panel.anchor = GridBagConstraints.NORTH;
        gbc_panel.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel.gridx = 0;
        gbc_panel.gridy = 0;
        add(panel, gbc_panel);
        panel.setLayout(new BorderLayout(0, 0));
        
        panel_buttons = new JPanel();
        // In the BorderLayout.NORTH slot only the preferred height of 70 counts. The width of 10
        // is ignored because the north area spans the full width.
        panel_buttons.setPreferredSize(new Dimension(10, 70));
        panel.add(panel_buttons, BorderLayout.NORTH);
        
        // Each week button first stores the shown week's fields in its map and then shows its own
        // week; see do_btn_week1_mouseClicked.
        btn_week1 = new csHoverButton();
        btn_week1.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_week1_mouseClicked(e);
        	}
        });
        btn_week1.setButtonPanel(panel_buttons);
        btn_week1.setStyle(3);
        btn_week1.setBeschriftung("Woche 1");
        
        btn_week2 = new csHoverButton();
        btn_week2.setButtonPanel(panel_buttons);
        btn_week2.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_week2_mouseClicked(e);
        	}
        });
        btn_week2.setStyle(3);
        btn_week2.setBeschriftung("Woche 2");
        
        btn_week3 = new csHoverButton();
        btn_week3.setButtonPanel(panel_buttons);
        btn_week3.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_week3_mouseClicked(e);
        	}
        });
        btn_week3.setStyle(3);
        btn_week3.setBeschriftung("Woche 3");
        
        btn_week4 = new csHoverButton();
        btn_week4.setButtonPanel(panel_buttons);
        btn_week4.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_week4_mouseClicked(e);
        	}
        });
        btn_week4.setStyle(3);
        btn_week4.setBeschriftung("Woche 4");
        // The four buttons sit left to right, 114 pixels wide each, after a container gap,
        // followed by a trailing gap of at least 161 that takes up spare width. By default
        // GroupLayout gives invisible components no space, so the weeks hidden by setButtons leave
        // no holes in the row.
        GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
        gl_panel_buttons.setHorizontalGroup(
        	gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(gl_panel_buttons.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(btn_week1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(btn_week2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(btn_week3, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(btn_week4, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap(161, Short.MAX_VALUE))
        );
        gl_panel_buttons.setVerticalGroup(
        	gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(gl_panel_buttons.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.LEADING)
        				.addComponent(btn_week4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(btn_week3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(btn_week2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(btn_week1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_buttons.setLayout(gl_panel_buttons);
        
        // main holds the day grid and the two Planumsatz columns at absolute pixel positions.
        main = new JPanel();
        panel.add(main, BorderLayout.CENTER);
        // All components are created before any is placed. The order of the main.add calls below
        // decides which component paints on top; the order of these assignments does not.
        jLabel10 = new JLabel();
        wochenplan = new JLabel();
        jLabel21 = new JLabel();
        jLabel20 = new JLabel();
        planzeit5 = new JLabel();
        planzeit6 = new JLabel();
        planzeit7 = new JLabel();
        planzeit3 = new JLabel();
        planzeit4 = new JLabel();
        planzeit2 = new JLabel();
        planzeit1 = new JLabel();
        jLabel19 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        pause1 = new csTextField();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        kzb1 = new csTextField();
        kzv1 = new csTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        kzv2 = new csTextField();
        kzb2 = new csTextField();
        pause2 = new csTextField();
        jLabel14 = new JLabel();
        kzv3 = new csTextField();
        kzb3 = new csTextField();
        pause3 = new csTextField();
        kzv4 = new csTextField();
        kzb4 = new csTextField();
        pause4 = new csTextField();
        kzv5 = new csTextField();
        kzb5 = new csTextField();
        pause5 = new csTextField();
        kzv6 = new csTextField();
        kzb6 = new csTextField();
        pause6 = new csTextField();
        kzv7 = new csTextField();
        kzb7 = new csTextField();
        pause7 = new csTextField();
        jLabel3 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jPanel1 = new JPanel();
        label_planumsatz_trennlinie = new JLabel();
        jLabel23 = new JLabel();
        jLabel11 = new JLabel();
        labelPlanumsatzSonntagAMA = new JLabel();
        labelPlanumsatzSamstagAMA = new JLabel();
        labelPlanumsatzMontagAMA = new JLabel();
        labelPlanumsatzDienstagAMA = new JLabel();
        labelPlanumsatzMittwochAMA = new JLabel();
        labelPlanumsatzDonnerstagAMA = new JLabel();
        labelPlanumsatzFreitagAMA = new JLabel();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel13 = new JLabel();
        jLabel24 = new JLabel();
        jLabel22 = new JLabel();
        labelPlanumsatzSonntagLMA = new JLabel();
        labelPlanumsatzSamstagLMA = new JLabel();
        labelPlanumsatzMontagLMA = new JLabel();
        labelPlanumsatzDienstagLMA = new JLabel();
        labelPlanumsatzMittwochLMA = new JLabel();
        labelPlanumsatzDonnerstagLMA = new JLabel();
        labelPlanumsatzFreitagLMA = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();

        // Every AbsoluteLayout constraint is x, y, width, height. The grid uses 30-pixel rows:
        // titles at y 0, header at 30, column heads at 60, Monday at 90 down to Sunday at 270, and
        // the weekly total at 300. Swing paints components added earlier on top of those added
        // later, so the add order below matters.
        main.setOpaque(false);
        main.setLayout(new AbsoluteLayout());

        // This transparent label is added first, so it lies on top of the opaque row backgrounds.
        // Its left and right borders draw the two vertical lines of the break column from the
        // Monday row at y 90 down to 300.
        jLabel10.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        main.add(jLabel10, new AbsoluteConstraints(260, 90, 90, 210));

        // Weekly total cell, in the plan-time column of the total row. It starts at 00:00 and each
        // caret handler rewrites it.
        wochenplan.setFont(new java.awt.Font("sansserif", 1, 12));
        wochenplan.setHorizontalAlignment(0);
        wochenplan.setText("00:00");
        wochenplan.setName("Überschrift");
        main.add(wochenplan, new AbsoluteConstraints(350, 300, 80, 30));

        jLabel21.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel21.setHorizontalAlignment(4);
        jLabel21.setText("Wöchentliche Planzeit:");
        jLabel21.setName("Überschrift");
        main.add(jLabel21, new AbsoluteConstraints(210, 300, 140, 30));

        // Orange background bar of the total row. It is added after wochenplan and jLabel21, so
        // those two paint in front of it.
        jLabel20.setBackground(new java.awt.Color(204, 102, 0));
        jLabel20.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel20.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jLabel20.setName("Überschrift");
        jLabel20.setOpaque(true);
        main.add(jLabel20, new AbsoluteConstraints(0, 300, 430, 30));

        // Plan-time labels for Friday, Saturday and Sunday at x 350, one 30-pixel row each. Like
        // the row backgrounds, the names alternate between Grid1 and Grid2 by row; nothing in this
        // class reads them.
        planzeit5.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit5.setHorizontalAlignment(0);
        planzeit5.setText("00:00");
        planzeit5.setName("Grid1");
        main.add(planzeit5, new AbsoluteConstraints(350, 210, 80, 30));

        planzeit6.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit6.setHorizontalAlignment(0);
        planzeit6.setText("00:00");
        planzeit6.setName("Grid2");
        main.add(planzeit6, new AbsoluteConstraints(350, 240, 80, 30));

        planzeit7.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit7.setHorizontalAlignment(0);
        planzeit7.setText("00:00");
        planzeit7.setName("Grid1");
        main.add(planzeit7, new AbsoluteConstraints(350, 270, 80, 30));

        // Plan-time labels for Wednesday and Thursday. With Tuesday and Monday below, they
        // complete the column from y 90 to 270.
        planzeit3.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit3.setHorizontalAlignment(0);
        planzeit3.setText("00:00");
        planzeit3.setName("Grid1");
        main.add(planzeit3, new AbsoluteConstraints(350, 150, 80, 30));

        planzeit4.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit4.setHorizontalAlignment(0);
        planzeit4.setText("00:00");
        planzeit4.setName("Grid2");
        main.add(planzeit4, new AbsoluteConstraints(350, 180, 80, 30));

        planzeit2.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit2.setHorizontalAlignment(0);
        planzeit2.setText("00:00");
        planzeit2.setName("Grid2");
        main.add(planzeit2, new AbsoluteConstraints(350, 120, 80, 30));

        // Monday's plan-time label in the first data row, at y 90.
        planzeit1.setFont(new java.awt.Font("sansserif", 1, 12));
        planzeit1.setHorizontalAlignment(0);
        planzeit1.setText("00:00");
        planzeit1.setName("Grid1");
        main.add(planzeit1, new AbsoluteConstraints(350, 90, 80, 30));

        // Column head in the y 60 row. Beginn and Ende sit under Kernarbeitszeit, and Dauer sits
        // under Pausenzeit in the break column.
        jLabel19.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel19.setHorizontalAlignment(0);
        jLabel19.setText("Planzeit");
        jLabel19.setName("Überschrift");
        main.add(jLabel19, new AbsoluteConstraints(350, 60, 80, 30));

        // Pausenzeit and Dauer are stacked in the break column at y 30 and 60. Their side borders
        // continue the two lines that jLabel10 draws in the data rows.
        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel8.setHorizontalAlignment(0);
        jLabel8.setText("Pausenzeit");
        jLabel8.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel8.setName("Überschrift");
        main.add(jLabel8, new AbsoluteConstraints(260, 30, 90, 30));

        jLabel9.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel9.setHorizontalAlignment(0);
        jLabel9.setText("Dauer");
        jLabel9.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel9.setName("Überschrift");
        main.add(jLabel9, new AbsoluteConstraints(260, 60, 90, 30));

        // Monday break field. It has no border because jLabel10 draws the column lines. The 08:00
        // text is only a placeholder that clear and refresh replace. Each of the row's three
        // fields starts the same recomputation of planzeit1 and the weekly total.
        pause1.setBorder(null);
        pause1.setHorizontalAlignment(0);
        pause1.setText("08:00");
        pause1.setName("Grid1; Uhrzeit");
        pause1.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause1CaretUpdate(evt);
            }
        });
        main.add(pause1, new AbsoluteConstraints(280, 90, 50, 30));

        // Beginn and Ende split the Kernarbeitszeit header into two 50-pixel columns at x 120 and
        // 190.
        jLabel7.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel7.setHorizontalAlignment(0);
        jLabel7.setText("Beginn");
        jLabel7.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel7.setName("Überschrift");
        main.add(jLabel7, new AbsoluteConstraints(120, 60, 50, 30));

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel5.setHorizontalAlignment(0);
        jLabel5.setText("Ende");
        jLabel5.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel5.setName("Überschrift");
        main.add(jLabel5, new AbsoluteConstraints(190, 60, 50, 30));

        // Header spanning both time columns. Its top, left and right borders start the box that
        // the start and end fields continue below.
        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel4.setHorizontalAlignment(0);
        jLabel4.setText("Kernarbeitszeit");
        jLabel4.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel4.setName("Überschrift");
        main.add(jLabel4, new AbsoluteConstraints(120, 30, 120, 30));

        // Monday end field. Its right border, together with the start field's left border, closes
        // the Kernarbeitszeit box on both sides.
        kzb1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb1.setHorizontalAlignment(0);
        kzb1.setText("08:00");
        kzb1.setName("Grid1; Uhrzeit");
        kzb1.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb1CaretUpdate(evt);
            }
        });
        main.add(kzb1, new AbsoluteConstraints(190, 90, 50, 30));

        // Monday start field at x 120, under Beginn. refresh and formFocusGained put the focus
        // here.
        kzv1.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv1.setHorizontalAlignment(0);
        kzv1.setText("08:00");
        kzv1.setName("Grid1; Uhrzeit");
        kzv1.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv1CaretUpdate(evt);
            }
        });
        main.add(kzv1, new AbsoluteConstraints(120, 90, 50, 30));

        // Orange header bar across the weekday part of the grid. It is added after Kernarbeitszeit
        // and Pausenzeit, so those headers paint in front of it.
        jLabel1.setBackground(new java.awt.Color(204, 102, 0));
        jLabel1.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel1.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel1.setName("Überschrift");
        jLabel1.setOpaque(true);
        main.add(jLabel1, new AbsoluteConstraints(0, 30, 430, 30));

        // Monday row background. It is added after kzv1, kzb1 and pause1, so the fields paint in
        // front of it; a row background added before its fields would cover them. Row backgrounds
        // alternate between grey 204 and grey 153.
        jLabel2.setBackground(new java.awt.Color(204, 204, 204));
        jLabel2.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel2.setText("  Montag");
        jLabel2.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel2.setName("Grid1");
        jLabel2.setOpaque(true);
        main.add(jLabel2, new AbsoluteConstraints(0, 90, 430, 30));

        // Header row holding the weekday title. It paints behind the column heads Beginn, Ende,
        // Dauer and Planzeit, which were added before it.
        jLabel6.setBackground(new java.awt.Color(204, 102, 0));
        jLabel6.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel6.setText("  Wochentag");
        jLabel6.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel6.setName("Überschrift");
        jLabel6.setOpaque(true);
        main.add(jLabel6, new AbsoluteConstraints(0, 60, 430, 30));

        // Tuesday fields at y 120. Their row background jLabel14 follows them, for the same
        // painting reason as on Monday.
        kzv2.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv2.setHorizontalAlignment(0);
        kzv2.setText("08:00");
        kzv2.setName("Grid2; Uhrzeit");
        kzv2.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv2CaretUpdate(evt);
            }
        });
        main.add(kzv2, new AbsoluteConstraints(120, 120, 50, 30));

        kzb2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb2.setHorizontalAlignment(0);
        kzb2.setText("08:00");
        kzb2.setName("Grid2; Uhrzeit");
        kzb2.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb2CaretUpdate(evt);
            }
        });
        main.add(kzb2, new AbsoluteConstraints(190, 120, 50, 30));

        pause2.setBorder(null);
        pause2.setHorizontalAlignment(0);
        pause2.setText("08:00");
        pause2.setName("Grid2; Uhrzeit");
        pause2.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause2CaretUpdate(evt);
            }
        });
        main.add(pause2, new AbsoluteConstraints(280, 120, 50, 30));

        // Tuesday background in the darker grey, added after the Tuesday fields.
        jLabel14.setBackground(new java.awt.Color(153, 153, 153));
        jLabel14.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel14.setText("  Dienstag");
        jLabel14.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel14.setName("Grid2");
        jLabel14.setOpaque(true);
        main.add(jLabel14, new AbsoluteConstraints(0, 120, 430, 30));

        // The fields for Wednesday to Sunday come next, each at its row's y from 150 to 270. The
        // five row backgrounds are added only after all of these fields.
        kzv3.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv3.setHorizontalAlignment(0);
        kzv3.setText("08:00");
        kzv3.setName("Grid1; Uhrzeit");
        kzv3.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv3CaretUpdate(evt);
            }
        });
        main.add(kzv3, new AbsoluteConstraints(120, 150, 50, 30));

        kzb3.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb3.setHorizontalAlignment(0);
        kzb3.setText("08:00");
        kzb3.setName("Grid1; Uhrzeit");
        kzb3.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb3CaretUpdate(evt);
            }
        });
        main.add(kzb3, new AbsoluteConstraints(190, 150, 50, 30));

        pause3.setBorder(null);
        pause3.setHorizontalAlignment(0);
        pause3.setText("08:00");
        pause3.setName("Grid1; Uhrzeit");
        pause3.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause3CaretUpdate(evt);
            }
        });
        main.add(pause3, new AbsoluteConstraints(280, 150, 50, 30));

        // Thursday row at y 180, in the Grid2 alternation.
        kzv4.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv4.setHorizontalAlignment(0);
        kzv4.setText("08:00");
        kzv4.setName("Grid2; Uhrzeit");
        kzv4.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv4CaretUpdate(evt);
            }
        });
        main.add(kzv4, new AbsoluteConstraints(120, 180, 50, 30));

        kzb4.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb4.setHorizontalAlignment(0);
        kzb4.setText("08:00");
        kzb4.setName("Grid2; Uhrzeit");
        kzb4.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb4CaretUpdate(evt);
            }
        });
        main.add(kzb4, new AbsoluteConstraints(190, 180, 50, 30));

        pause4.setBorder(null);
        pause4.setHorizontalAlignment(0);
        pause4.setText("08:00");
        pause4.setName("Grid2; Uhrzeit");
        pause4.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause4CaretUpdate(evt);
            }
        });
        main.add(pause4, new AbsoluteConstraints(280, 180, 50, 30));

        // Friday row at y 210.
        kzv5.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv5.setHorizontalAlignment(0);
        kzv5.setText("08:00");
        kzv5.setName("Grid1; Uhrzeit");
        kzv5.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv5CaretUpdate(evt);
            }
        });
        main.add(kzv5, new AbsoluteConstraints(120, 210, 50, 30));

        kzb5.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb5.setHorizontalAlignment(0);
        kzb5.setText("08:00");
        kzb5.setName("Grid1; Uhrzeit");
        kzb5.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb5CaretUpdate(evt);
            }
        });
        main.add(kzb5, new AbsoluteConstraints(190, 210, 50, 30));

        pause5.setBorder(null);
        pause5.setHorizontalAlignment(0);
        pause5.setText("08:00");
        pause5.setName("Grid1; Uhrzeit");
        pause5.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause5CaretUpdate(evt);
            }
        });
        main.add(pause5, new AbsoluteConstraints(280, 210, 50, 30));

        // Saturday row at y 240.
        kzv6.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv6.setHorizontalAlignment(0);
        kzv6.setText("08:00");
        kzv6.setName("Grid2; Uhrzeit");
        kzv6.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv6CaretUpdate(evt);
            }
        });
        main.add(kzv6, new AbsoluteConstraints(120, 240, 50, 30));

        kzb6.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb6.setHorizontalAlignment(0);
        kzb6.setText("08:00");
        kzb6.setName("Grid2; Uhrzeit");
        kzb6.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb6CaretUpdate(evt);
            }
        });
        main.add(kzb6, new AbsoluteConstraints(190, 240, 50, 30));

        pause6.setBorder(null);
        pause6.setHorizontalAlignment(0);
        pause6.setText("08:00");
        pause6.setName("Grid2; Uhrzeit");
        pause6.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause6CaretUpdate(evt);
            }
        });
        main.add(pause6, new AbsoluteConstraints(280, 240, 50, 30));

        // Sunday row at y 270. In the week maps this row is weekday key 0.
        kzv7.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kzv7.setHorizontalAlignment(0);
        kzv7.setText("08:00");
        kzv7.setName("Grid1; Uhrzeit");
        kzv7.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzv7CaretUpdate(evt);
            }
        });
        main.add(kzv7, new AbsoluteConstraints(120, 270, 50, 30));

        kzb7.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        kzb7.setHorizontalAlignment(0);
        kzb7.setText("08:00");
        kzb7.setName("Grid1; Uhrzeit");
        kzb7.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                kzb7CaretUpdate(evt);
            }
        });
        main.add(kzb7, new AbsoluteConstraints(190, 270, 50, 30));

        pause7.setBorder(null);
        pause7.setHorizontalAlignment(0);
        pause7.setText("08:00");
        pause7.setName("Grid1; Uhrzeit");
        pause7.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                pause7CaretUpdate(evt);
            }
        });
        main.add(pause7, new AbsoluteConstraints(280, 270, 50, 30));

        // Backgrounds for Wednesday to Sunday. They are added after every field of those rows, so
        // the fields stay visible.
        jLabel3.setBackground(new java.awt.Color(204, 204, 204));
        jLabel3.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel3.setText("  Mittwoch");
        jLabel3.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel3.setName("Grid1");
        jLabel3.setOpaque(true);
        main.add(jLabel3, new AbsoluteConstraints(0, 150, 430, 30));

        // Thursday background in the darker grey, matching Tuesday and Saturday.
        jLabel15.setBackground(new java.awt.Color(153, 153, 153));
        jLabel15.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel15.setText("  Donnerstag");
        jLabel15.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel15.setName("Grid2");
        jLabel15.setOpaque(true);
        main.add(jLabel15, new AbsoluteConstraints(0, 180, 430, 30));

        jLabel16.setBackground(new java.awt.Color(204, 204, 204));
        jLabel16.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel16.setText("  Freitag");
        jLabel16.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel16.setName("Grid1");
        jLabel16.setOpaque(true);
        main.add(jLabel16, new AbsoluteConstraints(0, 210, 430, 30));

        jLabel17.setBackground(new java.awt.Color(153, 153, 153));
        jLabel17.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel17.setText("  Samstag");
        jLabel17.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel17.setName("Grid2");
        jLabel17.setOpaque(true);
        main.add(jLabel17, new AbsoluteConstraints(0, 240, 430, 30));

        jLabel18.setBackground(new java.awt.Color(204, 204, 204));
        jLabel18.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel18.setText("  Sonntag");
        // Sunday's background also has a bottom border, which closes the grid above the total row.
        jLabel18.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jLabel18.setName("Grid1");
        jLabel18.setOpaque(true);
        main.add(jLabel18, new AbsoluteConstraints(0, 270, 430, 30));

        // AMA column panel. Its y 0 is main's y 30, so its rows line up with the grid: header at
        // 0, title at 30, Monday at 60, down to Sunday at 240.
        jPanel1.setBorder(new MatteBorder(0, 0, 0, 1, (Color) null));
        jPanel1.setLayout(new AbsoluteLayout());

        // This frame label is added first, so it lies on top of the opaque cells below it and its
        // top, bottom and right borders stay visible around the column. reset sets the same border
        // again.
        label_planumsatz_trennlinie.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel1.add(label_planumsatz_trennlinie, new AbsoluteConstraints(0, 0, 110, 270));

        jLabel23.setBackground(new java.awt.Color(204, 102, 0));
        jLabel23.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel23.setHorizontalAlignment(0);
        jLabel23.setName("Überschrift");
        jLabel23.setOpaque(true);
        jPanel1.add(jLabel23, new AbsoluteConstraints(0, 0, 110, 30));

        jLabel11.setBackground(new java.awt.Color(204, 102, 0));
        jLabel11.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel11.setHorizontalAlignment(0);
        jLabel11.setText("PlanumsatzAMA");
        jLabel11.setToolTipText("");
        jLabel11.setName("Überschrift");
        jLabel11.setOpaque(true);
        jPanel1.add(jLabel11, new AbsoluteConstraints(0, 30, 110, 30));

        // The day cells are added Sunday first, but each sits at its own row's y. They do not
        // overlap, so here the add order does not change what shows.
        labelPlanumsatzSonntagAMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzSonntagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzSonntagAMA.setHorizontalAlignment(0);
        labelPlanumsatzSonntagAMA.setText("--:--");
        labelPlanumsatzSonntagAMA.setName("Grid1");
        labelPlanumsatzSonntagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzSonntagAMA, new AbsoluteConstraints(0, 240, 110, 30));

        labelPlanumsatzSamstagAMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzSamstagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzSamstagAMA.setHorizontalAlignment(0);
        labelPlanumsatzSamstagAMA.setText("--:--");
        labelPlanumsatzSamstagAMA.setToolTipText("");
        labelPlanumsatzSamstagAMA.setName("Grid2");
        labelPlanumsatzSamstagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzSamstagAMA, new AbsoluteConstraints(0, 210, 110, 30));

        labelPlanumsatzMontagAMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzMontagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzMontagAMA.setHorizontalAlignment(0);
        labelPlanumsatzMontagAMA.setText("--:--");
        labelPlanumsatzMontagAMA.setName("Grid1");
        labelPlanumsatzMontagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzMontagAMA, new AbsoluteConstraints(0, 60, 110, 30));

        labelPlanumsatzDienstagAMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzDienstagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzDienstagAMA.setHorizontalAlignment(0);
        labelPlanumsatzDienstagAMA.setText("--:--");
        labelPlanumsatzDienstagAMA.setToolTipText("");
        labelPlanumsatzDienstagAMA.setName("Grid2");
        labelPlanumsatzDienstagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzDienstagAMA, new AbsoluteConstraints(0, 90, 110, 30));

        labelPlanumsatzMittwochAMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzMittwochAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzMittwochAMA.setHorizontalAlignment(0);
        labelPlanumsatzMittwochAMA.setText("--:--");
        labelPlanumsatzMittwochAMA.setName("Grid1");
        labelPlanumsatzMittwochAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzMittwochAMA, new AbsoluteConstraints(0, 120, 110, 30));

        labelPlanumsatzDonnerstagAMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzDonnerstagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzDonnerstagAMA.setHorizontalAlignment(0);
        labelPlanumsatzDonnerstagAMA.setText("--:--");
        labelPlanumsatzDonnerstagAMA.setToolTipText("");
        labelPlanumsatzDonnerstagAMA.setName("Grid2");
        labelPlanumsatzDonnerstagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzDonnerstagAMA, new AbsoluteConstraints(0, 150, 110, 30));

        labelPlanumsatzFreitagAMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzFreitagAMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzFreitagAMA.setHorizontalAlignment(0);
        labelPlanumsatzFreitagAMA.setText("--:--");
        labelPlanumsatzFreitagAMA.setName("Grid1");
        labelPlanumsatzFreitagAMA.setOpaque(true);
        jPanel1.add(labelPlanumsatzFreitagAMA, new AbsoluteConstraints(0, 180, 110, 30));

        // Width -1 makes the AbsoluteLayout use the panel's preferred width. Its cells are all 110
        // wide, and the LMA column is placed 110 further right, at x 540.
        main.add(jPanel1, new AbsoluteConstraints(430, 30, -1, 270));

        // Empty 220 by 30 filler beside the total row, spanning the width of both Planumsatz
        // columns.
        jPanel3.setToolTipText("");
        jPanel3.setName(""); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 220, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        main.add(jPanel3, new AbsoluteConstraints(430, 300, 220, 30));

        // LMA column panel at x 540, laid out like the AMA panel; height -1 takes its preferred
        // height.
        jPanel2.setBorder(new MatteBorder(null));
        jPanel2.setLayout(new AbsoluteLayout());

        // Frame label added first, as in the AMA panel, so its borders paint over the cells.
        jLabel13.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel2.add(jLabel13, new AbsoluteConstraints(0, 0, 110, 270));

        jLabel24.setBackground(new java.awt.Color(204, 102, 0));
        jLabel24.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel24.setHorizontalAlignment(0);
        jLabel24.setName("Überschrift");
        jLabel24.setOpaque(true);
        jPanel2.add(jLabel24, new AbsoluteConstraints(0, 0, 110, 30));

        jLabel22.setBackground(new java.awt.Color(204, 102, 0));
        jLabel22.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel22.setHorizontalAlignment(0);
        jLabel22.setText("PlanumsatzLMA");
        jLabel22.setToolTipText("");
        jLabel22.setName("Überschrift");
        jLabel22.setOpaque(true);
        jPanel2.add(jLabel22, new AbsoluteConstraints(0, 30, 110, 30));

        labelPlanumsatzSonntagLMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzSonntagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzSonntagLMA.setHorizontalAlignment(0);
        labelPlanumsatzSonntagLMA.setText("--:--");
        labelPlanumsatzSonntagLMA.setName("Grid1");
        labelPlanumsatzSonntagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzSonntagLMA, new AbsoluteConstraints(0, 240, 110, 30));

        labelPlanumsatzSamstagLMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzSamstagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzSamstagLMA.setHorizontalAlignment(0);
        labelPlanumsatzSamstagLMA.setText("--:--");
        labelPlanumsatzSamstagLMA.setToolTipText("");
        labelPlanumsatzSamstagLMA.setName("Grid2");
        labelPlanumsatzSamstagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzSamstagLMA, new AbsoluteConstraints(0, 210, 110, 30));

        labelPlanumsatzMontagLMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzMontagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzMontagLMA.setHorizontalAlignment(0);
        labelPlanumsatzMontagLMA.setText("--:--");
        labelPlanumsatzMontagLMA.setName("Grid1");
        labelPlanumsatzMontagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzMontagLMA, new AbsoluteConstraints(0, 60, 110, 30));

        labelPlanumsatzDienstagLMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzDienstagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzDienstagLMA.setHorizontalAlignment(0);
        labelPlanumsatzDienstagLMA.setText("--:--");
        labelPlanumsatzDienstagLMA.setToolTipText("");
        labelPlanumsatzDienstagLMA.setName("Grid2");
        labelPlanumsatzDienstagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzDienstagLMA, new AbsoluteConstraints(0, 90, 110, 30));

        labelPlanumsatzMittwochLMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzMittwochLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzMittwochLMA.setHorizontalAlignment(0);
        labelPlanumsatzMittwochLMA.setText("--:--");
        labelPlanumsatzMittwochLMA.setName("Grid1");
        labelPlanumsatzMittwochLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzMittwochLMA, new AbsoluteConstraints(0, 120, 110, 30));

        labelPlanumsatzDonnerstagLMA.setBackground(new java.awt.Color(153, 153, 153));
        labelPlanumsatzDonnerstagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzDonnerstagLMA.setHorizontalAlignment(0);
        labelPlanumsatzDonnerstagLMA.setText("--:--");
        labelPlanumsatzDonnerstagLMA.setToolTipText("");
        labelPlanumsatzDonnerstagLMA.setName("Grid2");
        labelPlanumsatzDonnerstagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzDonnerstagLMA, new AbsoluteConstraints(0, 150, 110, 30));

        labelPlanumsatzFreitagLMA.setBackground(new java.awt.Color(204, 204, 204));
        labelPlanumsatzFreitagLMA.setFont(new java.awt.Font("SansSerif", 1, 12));
        labelPlanumsatzFreitagLMA.setHorizontalAlignment(0);
        labelPlanumsatzFreitagLMA.setText("--:--");
        labelPlanumsatzFreitagLMA.setName("Grid1");
        labelPlanumsatzFreitagLMA.setOpaque(true);
        jPanel2.add(labelPlanumsatzFreitagLMA, new AbsoluteConstraints(0, 180, 110, 30));

        main.add(jPanel2, new AbsoluteConstraints(540, 30, 110, -1));

        // Section titles above the two parts of main. The border boxes jLabel27 and jLabel28 are
        // added after them, so the titles paint in front.
        jLabel25.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel25.setHorizontalAlignment(0);
        jLabel25.setText("Wochenarbeitszeit");
        jLabel25.setName("Überschrift");
        main.add(jLabel25, new AbsoluteConstraints(0, 0, 430, 30));

        jLabel26.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel26.setHorizontalAlignment(0);
        jLabel26.setText("Planumsätze");
        jLabel26.setName("Überschrift");
        main.add(jLabel26, new AbsoluteConstraints(430, 0, 220, 30));

        jLabel27.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("Überschrift");
        jLabel27.setOpaque(true);
        main.add(jLabel27, new AbsoluteConstraints(0, 0, 430, 30));

        jLabel28.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel28.setName("Überschrift");
        jLabel28.setOpaque(true);
        main.add(jLabel28, new AbsoluteConstraints(430, 0, 220, 30));

        // Options strip at the bottom. As with the button strip, only its preferred height of 120
        // counts.
        panel_options = new JPanel();
        panel_options.setPreferredSize(new Dimension(10, 120));
        panel.add(panel_options, BorderLayout.SOUTH);

        // The components in panel_options use setBounds, because that panel gets a null layout
        // further down.
        lblSchichtarbeit = new JLabel("Schichtarbeit");
	lblSchichtarbeit.setBounds(10, 11, 93, 19);
	lblSchichtarbeit.setFont(new Font("SansSerif", Font.BOLD, 14));

	lblWechsel = new JLabel("Wechsel:");
	lblWechsel.setBounds(10, 36, 93, 19);
	lblWechsel.setFont(new Font("SansSerif", Font.PLAIN, 14));

	// Rotation length choices, from one to four weeks. Each listener acts only on selection;
	// evaluateItemStateChanged then shows the week buttons and may copy week 1 into missing weeks.
	rdbtnjedewoche = new JRadioButton("<html>jede<br>Woche</html>");
	rdbtnjedewoche.setBounds(103, 32, 72, 47);
	rdbtnjedewoche.addItemListener(new ItemListener() {

		public void itemStateChanged(ItemEvent e) {
			do_rdbtnjedewoche_itemStateChanged(e);
		}
	});
	rdbtnjedewoche.setFont(new Font("SansSerif", Font.PLAIN, 14));

	rdbtnalleZweiwochen = new JRadioButton("<html>alle zwei<br>Wochen</html>");
	rdbtnalleZweiwochen.setBounds(175, 32, 100, 47);
	rdbtnalleZweiwochen.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			do_rdbtnalleZweiwochen_itemStateChanged(e);
		}
	});
	rdbtnalleZweiwochen.setFont(new Font("SansSerif", Font.PLAIN, 14));

	rdbtnalleDreiwochen = new JRadioButton("<html>alle drei<br>Wochen</html>");
	rdbtnalleDreiwochen.setBounds(275, 32, 100, 47);
	rdbtnalleDreiwochen.addItemListener(new ItemListener() {

		public void itemStateChanged(ItemEvent e) {
			do_rdbtnalleDreiwochen_itemStateChanged(e);
		}
	});
	rdbtnalleDreiwochen.setFont(new Font("SansSerif", Font.PLAIN, 14));

	rdbtnalleVierwochen = new JRadioButton("<html>alle vier<br>Wochen</html>");
	rdbtnalleVierwochen.setBounds(375, 32, 100, 47);
	rdbtnalleVierwochen.addItemListener(new ItemListener() {

		public void itemStateChanged(ItemEvent e) {
			do_rdbtnalleVierwochen_itemStateChanged(e);
		}
	});
	rdbtnalleVierwochen.setFont(new Font("SansSerif", Font.PLAIN, 14));

	// Stays empty until init writes the current week number and the icon.
	lblShift = new JLabel("");
	lblShift.setFont(new Font("SansSerif", Font.PLAIN, 14));
	lblShift.setBounds(12, 86, 619, 34);

	// The group keeps at most one choice selected. Selecting a button deselects the previous one,
	// and the handlers ignore that DESELECTED event.
	ButtonGroup btnGrpWechsel = new ButtonGroup();
	btnGrpWechsel.add(rdbtnjedewoche);
	btnGrpWechsel.add(rdbtnalleZweiwochen);
	btnGrpWechsel.add(rdbtnalleDreiwochen);
	btnGrpWechsel.add(rdbtnalleVierwochen);
	panel_options.setLayout(null);
	panel_options.add(lblSchichtarbeit);
	panel_options.add(lblWechsel);
	panel_options.add(rdbtnjedewoche);
	panel_options.add(rdbtnalleZweiwochen);
	panel_options.add(rdbtnalleDreiwochen);
	panel_options.add(rdbtnalleVierwochen);
	panel_options.add(lblShift);
    }

    /**
     * Loads a person. It resets the UI and the maps, reads all weeks, takes the current week and
     * the rotation length from mitarbeiter_data, and then shows the current week. refresh has to
     * come after initShift because it reads the maps.
     */
    public void init(int SatzNr) {
        this.SatzNr = SatzNr;
        // New maps drop the previous person's weeks, so a second init starts clean.
        shiftWeek1 = new HashMap<>();
        shiftWeek2 = new HashMap<>();
        shiftWeek3 = new HashMap<>();
        shiftWeek4 = new HashMap<>();
        // Empties only the fields and the AMA cells; the maps are not touched.
        clear(); // delete textfields and labels
        // Reset before loading, because initShift can only set the flag to true and never clears
        // it.
        shiftLoadFailed = false;
        initShift(SatzNr); // init map for each week
        // refresh picks its map by this number, so the value has to be 1 to 4. Any other value
        // leaves the map null and refresh fails.
        currentShift = mitarbeiter_data.getCurrentShift(SatzNr);
        highlightShiftWeek();
        // Rotation length, 1 to 4. It decides which week buttons show and which radio button is
        // selected.
        int shift = mitarbeiter_data.getShift(SatzNr);
        // This runs after initShift. Any weeks that the radio selection copies in the database are
        // also put into the maps just loaded.
        setShiftProperties(shift);
        // Fills the fields from the current week's map and recomputes the Planumsatz cells.
        refresh(currentShift);
        // Set only here, so clicking another week button does not change this text.
        lblShift.setText("Sie befinden sich aktuell in Schichtwoche " + currentShift);
        lblShift.setIcon(themes.GetThemeColoredIcon("ICO_ZUSATZINFORMATIONEN"));
    }

    /**
     * Stores the rotation length first, then copies the visible week into its map, then writes
     * each non-empty week. Every statement runs on its own and SQL errors are only logged, so a
     * failure for one day does not stop the others. No week is written when init could not load
     * the stored weeks.
     */
    public void save() {
        // Errors here are logged inside saveShiftOption and do not stop the week writes that
        // follow.
        saveShiftOption();
        // After a failed load the fields show empty days. Going on would store those empty days
        // for the current week, and saveShift would then delete that week's rows.
        if (shiftLoadFailed) {
            return;
        }
        // saveShift reads only the maps. Without this call, edits made in the shown week since it
        // was last opened would be lost.
        updateShift();
        // A week's map is empty when the week had no rows at load time and was never opened. Such
        // weeks are skipped, so their rows in the database are left alone. Opening such a week
        // instead shows empty fields, and switching away stores seven
        // empty days, which saveShift deletes.
        if (!shiftWeek1.isEmpty()) {
            saveShift(SHIFT_ONE);
        }
        if (!shiftWeek2.isEmpty()) {
            saveShift(SHIFT_TWO);
        }
        if (!shiftWeek3.isEmpty()) {
            saveShift(SHIFT_THREE);
        }
        if (!shiftWeek4.isEmpty()) {
            saveShift(SHIFT_FOUR);
        }
    }

    /**
     * Writes the seven days of one week from its map. Days without an entry are skipped, empty
     * days are deleted, and the rest are replaced. Each day uses its own statement, and a failing
     * statement is only logged.
     */
    private void saveShift(int shift) {
        HashMap<Integer, String[]>  shiftMap = null;
        // A week number outside 1 to 4 leaves the map null, and the loop fails on its first get.
        switch (shift) {
            case SHIFT_ONE:
                shiftMap = shiftWeek1;
                break;
            case SHIFT_TWO:
                shiftMap = shiftWeek2;
                break;
            case SHIFT_THREE:
                shiftMap = shiftWeek3;
                break;
            case SHIFT_FOUR:
                shiftMap = shiftWeek4;
                break;
        }

        for (int i = 0; i < 7; i++) {
            // Every array stored in a map has four slots, so reading shiftList[3] is in range;
            // null slots become empty strings below, so no null reaches the database.
            String[] shiftList = shiftMap.get(i);
            if (shiftMap.get(i) != null) {
                String von = shiftList[0] != null ? shiftList[0] : "";
                String bis = shiftList[1] != null ? shiftList[1] : "";
                String pause = shiftList[2] != null ? shiftList[2] : "";
                // The caret handler marks an invalid row with --:--, which is stored as an empty
                // plan time. For example, start 22:00 and end 06:00 give --:-- and therefore an
                // empty paz_planzeit.
                String planzeit = "--:--".equals(shiftList[3]) ? "" : shiftList[3] != null ? shiftList[3] : "";
                // ein leerer Tag wird geloescht, sonst ersetzt
                if (von.isEmpty() && bis.isEmpty() && pause.isEmpty()) {
                    // Only start, end and break decide whether a day counts as empty, because the
                    // plan time is derived from them. Deleting a day that has no row changes
                    // nothing.
                    String sql = """
                                 delete
                                 from
                                 	personen_arbeitszeiten
                                 where
                                 	anwid = ?
                                 	and gesch = ?
                                 	and paz_perssatznr = ?
                                 	and paz_wochentag = ?
                                 	and paz_kalenderwoche = ?;""";
                    try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, SatzNr);
                        ps.setInt(4, i);
                        ps.setInt(5, shift);
                        ps.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                } else {
                    // MySQL's REPLACE deletes any row that clashes on a primary or unique key
                    // before it inserts, so which stored row a day replaces depends on the table's
                    // keys.
                    String sql = """
                                 replace into personen_arbeitszeiten (anwid,gesch,paz_perssatznr,paz_wochentag,paz_kalenderwoche,paz_kz_von,paz_kz_bis,paz_pause,paz_planzeit)
                                 values (?,?,?,?,?,?,?,?,?);""";
                    try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                            ps.setInt(1, CBasis.anwid);
                            ps.setInt(2, CBasis.gesch);
                            ps.setInt(3, SatzNr);
                            ps.setInt(4, i);
                            ps.setInt(5, shift);
                            ps.setString(6, von);
                            ps.setString(7, bis);
                            ps.setString(8, pause);
                            ps.setString(9, planzeit);
                            ps.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Maps the selected radio button to the rotation length: two weeks gives 2, three gives 3,
     * four gives 4, and every week or no selection at all gives 1.
     */
    private void saveShiftOption() {
        int kalenderwoche = 1;
        if (rdbtnalleZweiwochen.isSelected()) {
            kalenderwoche = 2;
        } else if (rdbtnalleDreiwochen.isSelected()) {
            kalenderwoche = 3;
        } else if (rdbtnalleVierwochen.isSelected()) {
            kalenderwoche = 4;
        }
        try {
            // Updates the existing extra-info row. If the person has none, a new row is inserted
            // that holds only the rotation length.
            if (personen_data.isPersonenZusatzInfoVorhanden(SatzNr)) {
                String sql = """
                             update personen_zusatzinformationen set persinfo_schichtwoche = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?;""";
                try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                    ps.setInt(1, kalenderwoche);
                    ps.setInt(2, CBasis.anwid);
                    ps.setInt(3, CBasis.gesch);
                    ps.setInt(4, SatzNr);
                    ps.execute();
                }
            } else {
                String sql = """
                             insert into personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_schichtwoche)
                             values(?,?,?,?);""";
                try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.setInt(4, kalenderwoche);
                    ps.execute();
                }
            }
        } catch (SQLException ex) {
            // A failed write is only logged, and save goes on with the weeks.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads every stored day of the person for all weeks and sorts each row into the map of its
     * week. The maps must already exist; init creates them just before this call.
     */
    public void initShift(int perssatznr) {
        String sql = """
                     select
                     	paz_kalenderwoche,
                     	paz_wochentag,
                     	paz_kz_von,
                     	paz_kz_bis,
                     	paz_pause,
                     	paz_planzeit
                     from
                     	personen_arbeitszeiten pa
                     where
                     	anwid = ?
                     	and gesch = ?
                     	and paz_perssatznr = ?;""";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Weekday 0 to 6, used as the map key. A second row with the same week and
                    // weekday overwrites the first.
                    int key = rs.getInt("paz_wochentag");
                    String von = rs.getString("paz_kz_von");
                    String bis = rs.getString("paz_kz_bis");
                    String pause = rs.getString("paz_pause");
                    String planzeit = rs.getString("paz_planzeit");
                    // refresh, saveShift and copyDisplayedDataInMap all expect the slot order
                    // start, end, break, plan time. Null columns stay null here and are turned
                    // into empty strings later.
                    String[] value = {von, bis, pause, planzeit};
                    int shift = rs.getInt("paz_kalenderwoche");

                    // Rows with a week number outside 1 to 4 are dropped.
                    switch (shift) {
                        case SHIFT_ONE:
                            shiftWeek1.put(key, value);
                            break;
                        case SHIFT_TWO:
                            shiftWeek2.put(key, value);
                            break;
                        case SHIFT_THREE:
                            shiftWeek3.put(key, value);
                            break;
                        case SHIFT_FOUR:
                            shiftWeek4.put(key, value);
                            break;
                    }
                }
            }
        } catch (SQLException ex) {
            // Rows read before the error stay in the maps. The flag makes save skip all week
            // writes.
            shiftLoadFailed = true;
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Shows week pshift. It makes that week current, copies each day's start, end and break into
     * the row fields, and recomputes the Planumsatz cells. It does not store the fields of the
     * week shown before; callers run updateShift first.
     */
    public void refresh(int pshift) {
        currentShift = pshift;
        HashMap<Integer, String[]> shiftMap = null;
        // pshift has to be 1 to 4; otherwise shiftMap stays null and the loop fails.
        switch (pshift) {
            case SHIFT_ONE:
                shiftMap = shiftWeek1;
                break;
            case SHIFT_TWO:
                shiftMap = shiftWeek2;
                break;
            case SHIFT_THREE:
                shiftMap = shiftWeek3;
                break;
            case SHIFT_FOUR:
                shiftMap = shiftWeek4;
                break;
        }
        // Wochentag 0 ist Sonntag (Zeile 7), 1 bis 6 sind Montag bis Samstag
        for (int i = 0; i < 7; i++) {
            String[] shiftList = shiftMap.get(i);
            // A day without an entry gets a fresh empty array. That array is not put into the map,
            // so the day's fields simply show empty.
            if (shiftList == null) {
                String emptyArr[] = {"", "", ""};
                shiftList = emptyArr;
            }
            // shiftList is the array held in the map, so these lines also replace nulls in the
            // stored week with empty strings.
            shiftList[0] = shiftList[0] != null ? shiftList[0] : "";
            shiftList[1] = shiftList[1] != null ? shiftList[1] : "";
            shiftList[2] = shiftList[2] != null ? shiftList[2] : "";
            switch (i) {
                case 0:
                    kzv7.setText(shiftList[0]);
                    kzb7.setText(shiftList[1]);
                    pause7.setText(shiftList[2]);
                    break;
                case 1:
                    kzv1.setText(shiftList[0]);
                    kzb1.setText(shiftList[1]);
                    pause1.setText(shiftList[2]);
                    break;
                case 2:
                    kzv2.setText(shiftList[0]);
                    kzb2.setText(shiftList[1]);
                    pause2.setText(shiftList[2]);
                    break;
                case 3:
                    kzv3.setText(shiftList[0]);
                    kzb3.setText(shiftList[1]);
                    pause3.setText(shiftList[2]);
                    break;
                case 4:
                    kzv4.setText(shiftList[0]);
                    kzb4.setText(shiftList[1]);
                    pause4.setText(shiftList[2]);
                    break;
                case 5:
                    kzv5.setText(shiftList[0]);
                    kzb5.setText(shiftList[1]);
                    pause5.setText(shiftList[2]);
                    break;
                case 6:
                    kzv6.setText(shiftList[0]);
                    kzb6.setText(shiftList[1]);
                    pause6.setText(shiftList[2]);
                    break;
            }
        }
        // This method does not write the plan-time labels or the weekly total; only the caret
        // handlers set them from the field texts.
        initPlanumsaetze();
        // Leaves the cursor in the Monday start field.
        kzv1.requestFocus();
    }

    /**
     * Computes each weekday's Planumsatz as the stored plan time in hours times a factor read from
     * personen_planumsaetze, for both the AMA and the LMA column. It uses the plan times stored in
     * the database for currentShift, not the times in the fields, so edits show up here only after
     * they are saved and the week is shown again. Errors are logged and leave the cells as reset
     * set them.
     */
    private void initPlanumsaetze() {
        // Starts with --:-- in all fourteen cells, so days without a stored plan time keep that
        // text.
        reset();
        try {
            String sqlSelectPlanumsatz = """
                                         select
                                         	ppu_planumsatz_ama, 
                                         	ppu_planumsatz_lma
                                         from
                                         	personen_planumsaetze
                                         where
                                         	anwid = ?
                                         	and gesch = ?
                                         	and ppu_perssatznr = ?
                                         	and ppu_art = 'GES'""";
            PreparedStatement psPlanumsatz = MySQLConnection.GetStatement(sqlSelectPlanumsatz);
            psPlanumsatz.setInt(1, CBasis.anwid);
            psPlanumsatz.setInt(2, CBasis.gesch);
            psPlanumsatz.setInt(3, SatzNr);
            ResultSet rsPlanumsatz = psPlanumsatz.executeQuery();
            double planumsatzAMAGes = 0;
            double planumsatzLMAGes = 0;
            // If several rows match, the last one wins. With no matching row both factors stay 0
            // and no cell is filled.
            while (rsPlanumsatz.next()) {
                planumsatzAMAGes = rsPlanumsatz.getDouble("ppu_planumsatz_ama");
                planumsatzLMAGes = rsPlanumsatz.getDouble("ppu_planumsatz_lma");
            }
            MySQLConnection.CloseRecordset(rsPlanumsatz);

            // Plan times for the shown week only; refresh set currentShift just before calling
            // this.
            String sqlSelectPlanzeit = """
                                       select
                                       	paz_wochentag ,
                                       	paz_planzeit 
                                       from
                                       	personen_arbeitszeiten pa
                                       where
                                       	anwid = ?
                                       	and gesch = ?
                                       	and paz_perssatznr = ?
                                        and paz_kalenderwoche = ?""";
            PreparedStatement psPlanzeit = MySQLConnection.GetStatement(sqlSelectPlanzeit);
            psPlanzeit.setInt(1, CBasis.anwid);
            psPlanzeit.setInt(2, CBasis.gesch);
            psPlanzeit.setInt(3, SatzNr);
            psPlanzeit.setInt(4, currentShift);
            ResultSet rsPlanzeit = psPlanzeit.executeQuery();
            while (rsPlanzeit.next()) {
                String planzeit = rsPlanzeit.getString("paz_planzeit");
                // Days saved without a valid plan time hold an empty string and are skipped.
                if (!planzeit.isEmpty()) {
                    String[] split = planzeit.split(":");
                    double std = Double.parseDouble(split[0]);
                    double min = Double.parseDouble(split[1]);
                    // Converts hh:mm to decimal hours. For example, 07:30 gives (7 * 60 + 30) / 60
                    // = 7.5; with an AMA factor of 80 the day shows 7.5 * 80 = 600, formatted by
                    // FormatUtil.CSWaehrung.
                    double planzeitInStd = ((std * 60) + min) / 60;
                    int wochentag = rsPlanzeit.getInt("paz_wochentag");
                    // A factor of 0 leaves its column at --:--. Both columns share the seven
                    // target fields, so setPlanumsatzLabels has to run before each setPlanumsatz.
                    if (planumsatzAMAGes != 0) {
                        double planumsatzAMATag = planumsatzAMAGes * planzeitInStd;
                        setPlanumsatzLabels("AMA");
                        setPlanumsatz(wochentag, FormatUtil.CSWaehrung(planumsatzAMATag));
                    }
                    if (planumsatzLMAGes != 0) {
                        double planumsatzLMATag = planumsatzLMAGes * planzeitInStd;
                        setPlanumsatzLabels("LMA");
                        setPlanumsatz(wochentag, FormatUtil.CSWaehrung(planumsatzLMATag));
                    }
                }
            }
            MySQLConnection.CloseRecordset(rsPlanzeit);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Saves the fields into the map of the week still shown. It must run before currentShift
     * changes, or the edits land in the wrong week. A value outside 1 to 4 copies nothing.
     */
    private void updateShift() {
        switch (currentShift) {
            case SHIFT_ONE:
                copyDisplayedDataInMap(shiftWeek1);
                break;
            case SHIFT_TWO:
                copyDisplayedDataInMap(shiftWeek2);
                break;
            case SHIFT_THREE:
                copyDisplayedDataInMap(shiftWeek3);
                break;
            case SHIFT_FOUR:
                copyDisplayedDataInMap(shiftWeek4);
                break;
        }
    }

    /**
     * Replaces all seven entries of the given map with the current field texts, empty rows
     * included, so saveShift then deletes those days. Each day gets a new four-slot array, so
     * arrays stored earlier are not changed.
     */
    private void copyDisplayedDataInMap(HashMap<Integer, String[]> shift) {
        for (int i = 0; i < 7; i++) {
            String[] value = new String[4];
            switch (i) {
                // Sunday comes from row 7 and is stored under key 0, the same mapping refresh
                // uses.
                case 0:
                    value[0] = kzv7.getText();
                    value[1] = kzb7.getText();
                    value[2] = pause7.getText();
                    // The plan-time label text is stored too. It may be --:--, which saveShift
                    // writes as an empty string.
                    value[3] = planzeit7.getText();
                    shift.put(0, value);
                    break;
                case 1:
                    value[0] = kzv1.getText();
                    value[1] = kzb1.getText();
                    value[2] = pause1.getText();
                    value[3] = planzeit1.getText();
                    shift.put(1, value);
                    break;
                case 2:
                    value[0] = kzv2.getText();
                    value[1] = kzb2.getText();
                    value[2] = pause2.getText();
                    value[3] = planzeit2.getText();
                    shift.put(2, value);
                    break;
                case 3:
                    value[0] = kzv3.getText();
                    value[1] = kzb3.getText();
                    value[2] = pause3.getText();
                    value[3] = planzeit3.getText();
                    shift.put(3, value);
                    break;
                case 4:
                    value[0] = kzv4.getText();
                    value[1] = kzb4.getText();
                    value[2] = pause4.getText();
                    value[3] = planzeit4.getText();
                    shift.put(4, value);
                    break;
                case 5:
                    value[0] = kzv5.getText();
                    value[1] = kzb5.getText();
                    value[2] = pause5.getText();
                    value[3] = planzeit5.getText();
                    shift.put(5, value);
                    break;
                case 6:
                    value[0] = kzv6.getText();
                    value[1] = kzb6.getText();
                    value[2] = pause6.getText();
                    value[3] = planzeit6.getText();
                    shift.put(6, value);
                    break;
            }
        }
    }

    /**
     * Shows the week buttons for a rotation length and selects the matching radio button.
     * Selecting that button can start evaluateItemStateChanged.
     */
    private void setShiftProperties(int shift) {
        setButtons(shift);
        setRadioButtons(shift);
    }

    /**
     * Week 1's button always stays visible. For a length n, buttons 2 to n show and the others are
     * hidden. A value outside 1 to 4 changes nothing.
     */
    private void setButtons(int shift) {
        switch (shift) {
            case 1:
        	btn_week2.setVisible(false);
        	btn_week3.setVisible(false);
        	btn_week4.setVisible(false);
                break;
            case 2:
        	btn_week2.setVisible(true);
        	btn_week3.setVisible(false);
        	btn_week4.setVisible(false);
                break;
            case 3:
        	btn_week2.setVisible(true);
        	btn_week3.setVisible(true);
        	btn_week4.setVisible(false);
                break;
            case 4:
        	btn_week2.setVisible(true);
        	btn_week3.setVisible(true);
        	btn_week4.setVisible(true);
                break;
        }
    }

    /**
     * setSelected fires an ItemEvent only when the state changes. If the button is already
     * selected, for example after a second init with the same length, no listener runs and nothing
     * is copied.
     */
    private void setRadioButtons(int shift) {
        switch (shift) {
            case 1:
        	rdbtnjedewoche.setSelected(true);
                break;
            case 2:
        	rdbtnalleZweiwochen.setSelected(true);
                break;
            case 3:
        	rdbtnalleDreiwochen.setSelected(true);
                break;
            case 4:
        	rdbtnalleVierwochen.setSelected(true);
                break;
        }
    }

    /**
     * Highlights only the button of currentShift. It does not remove a highlight from another
     * button, and the week buttons do not call it.
     */
    private void highlightShiftWeek() {
        switch (currentShift) {
            case 1:
        	btn_week1.setHighlighted(true);
                break;
            case 2:
        	btn_week2.setHighlighted(true);
                break;
            case 3:
        	btn_week3.setHighlighted(true);
                break;
            case 4:
        	btn_week4.setHighlighted(true);
                break;
        }
    }

    /**
     * Points monday to sunday at the AMA or the LMA column. Any other text leaves the previous
     * targets in place.
     */
    public void setPlanumsatzLabels(String ma) {
        if (ma.equals("AMA")) {
            monday = labelPlanumsatzMontagAMA;
            tuesday = labelPlanumsatzDienstagAMA;
            wednesday = labelPlanumsatzMittwochAMA;
            thursday = labelPlanumsatzDonnerstagAMA;
            friday = labelPlanumsatzFreitagAMA;
            saturday = labelPlanumsatzSamstagAMA;
            sunday = labelPlanumsatzSonntagAMA;
        } else if (ma.equals("LMA")) {
            monday = labelPlanumsatzMontagLMA;
            tuesday = labelPlanumsatzDienstagLMA;
            wednesday = labelPlanumsatzMittwochLMA;
            thursday = labelPlanumsatzDonnerstagLMA;
            friday = labelPlanumsatzFreitagLMA;
            saturday = labelPlanumsatzSamstagLMA;
            sunday = labelPlanumsatzSonntagLMA;
        }
    }

    /**
     * tag 1 to 6 are Monday to Saturday and 0 or 7 is Sunday; other values are ignored. The targets
     * must have been set by setPlanumsatzLabels, or this fails on a null label.
     */
    public void setPlanumsatz(int tag, String planumsatzTag) {
        switch (tag) {
            case 1:
                monday.setText(planumsatzTag);
                // Each written cell gets a one-pixel black right border. reset and clear change
                // only the text and leave this border in place.
                monday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 2:
                tuesday.setText(planumsatzTag);
                tuesday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 3:
                wednesday.setText(planumsatzTag);
                wednesday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 4:
                thursday.setText(planumsatzTag);
                thursday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 5:
                friday.setText(planumsatzTag);
                friday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 6:
                saturday.setText(planumsatzTag);
                saturday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
            case 0:
            case 7:
                sunday.setText(planumsatzTag);
                sunday.setBorder(new MatteBorder(new Insets(0, 0, 0, 1), Color.BLACK));
                break;
        }
    }

    public void reset() {
        // Sets the column frame border again and puts --:-- into all fourteen cells, AMA and LMA.
        label_planumsatz_trennlinie.setBorder(new MatteBorder(new Insets(1, 0, 1, 1), Color.BLACK));
        labelPlanumsatzDienstagAMA.setText("--:--");
        labelPlanumsatzMittwochAMA.setText("--:--");
        labelPlanumsatzDonnerstagAMA.setText("--:--");
        labelPlanumsatzFreitagAMA.setText("--:--");
        labelPlanumsatzSamstagAMA.setText("--:--");
        labelPlanumsatzSonntagAMA.setText("--:--");
        labelPlanumsatzMontagLMA.setText("--:--");
        labelPlanumsatzMontagAMA.setText("--:--");
        labelPlanumsatzDienstagLMA.setText("--:--");
        labelPlanumsatzMittwochLMA.setText("--:--");
        labelPlanumsatzDonnerstagLMA.setText("--:--");
        labelPlanumsatzFreitagLMA.setText("--:--");
        labelPlanumsatzSamstagLMA.setText("--:--");
        labelPlanumsatzSonntagLMA.setText("--:--");
    }

    /**
     * Caret handlers: any caret change in one of a row's three fields recomputes that row's plan
     * time and then the weekly total. The order matters, because getWochenPlan reads the plan-time
     * labels that were just written.
     */
    private void kzv1CaretUpdate(CaretEvent evt) {
        planzeit1.setText(Pruefe_Zeile(kzv1.getText(), kzb1.getText(), pause1.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb1CaretUpdate(CaretEvent evt) {
        planzeit1.setText(Pruefe_Zeile(kzv1.getText(), kzb1.getText(), pause1.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause1CaretUpdate(CaretEvent evt) {
        planzeit1.setText(Pruefe_Zeile(kzv1.getText(), kzb1.getText(), pause1.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Tuesday row, map key 2.
     */
    private void kzv2CaretUpdate(CaretEvent evt) {
        planzeit2.setText(Pruefe_Zeile(kzv2.getText(), kzb2.getText(), pause2.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb2CaretUpdate(CaretEvent evt) {
        planzeit2.setText(Pruefe_Zeile(kzv2.getText(), kzb2.getText(), pause2.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause2CaretUpdate(CaretEvent evt) {
        planzeit2.setText(Pruefe_Zeile(kzv2.getText(), kzb2.getText(), pause2.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Wednesday row, map key 3.
     */
    private void kzv3CaretUpdate(CaretEvent evt) {
        planzeit3.setText(Pruefe_Zeile(kzv3.getText(), kzb3.getText(), pause3.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb3CaretUpdate(CaretEvent evt) {
        planzeit3.setText(Pruefe_Zeile(kzv3.getText(), kzb3.getText(), pause3.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause3CaretUpdate(CaretEvent evt) {
        planzeit3.setText(Pruefe_Zeile(kzv3.getText(), kzb3.getText(), pause3.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Thursday row, map key 4.
     */
    private void kzv4CaretUpdate(CaretEvent evt) {
        planzeit4.setText(Pruefe_Zeile(kzv4.getText(), kzb4.getText(), pause4.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb4CaretUpdate(CaretEvent evt) {
        planzeit4.setText(Pruefe_Zeile(kzv4.getText(), kzb4.getText(), pause4.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause4CaretUpdate(CaretEvent evt) {
        planzeit4.setText(Pruefe_Zeile(kzv4.getText(), kzb4.getText(), pause4.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Friday row, map key 5.
     */
    private void kzv5CaretUpdate(CaretEvent evt) {
        planzeit5.setText(Pruefe_Zeile(kzv5.getText(), kzb5.getText(), pause5.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb5CaretUpdate(CaretEvent evt) {
        planzeit5.setText(Pruefe_Zeile(kzv5.getText(), kzb5.getText(), pause5.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause5CaretUpdate(CaretEvent evt) {
        planzeit5.setText(Pruefe_Zeile(kzv5.getText(), kzb5.getText(), pause5.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Saturday row, map key 6.
     */
    private void kzv6CaretUpdate(CaretEvent evt) {
        planzeit6.setText(Pruefe_Zeile(kzv6.getText(), kzb6.getText(), pause6.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb6CaretUpdate(CaretEvent evt) {
        planzeit6.setText(Pruefe_Zeile(kzv6.getText(), kzb6.getText(), pause6.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause6CaretUpdate(CaretEvent evt) {
        planzeit6.setText(Pruefe_Zeile(kzv6.getText(), kzb6.getText(), pause6.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Sunday, row 7, stored under map key 0.
     */
    private void kzv7CaretUpdate(CaretEvent evt) {
        planzeit7.setText(Pruefe_Zeile(kzv7.getText(), kzb7.getText(), pause7.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void kzb7CaretUpdate(CaretEvent evt) {
        planzeit7.setText(Pruefe_Zeile(kzv7.getText(), kzb7.getText(), pause7.getText()));
        wochenplan.setText(getWochenPlan());
    }

    private void pause7CaretUpdate(CaretEvent evt) {
        planzeit7.setText(Pruefe_Zeile(kzv7.getText(), kzb7.getText(), pause7.getText()));
        wochenplan.setText(getWochenPlan());
    }

    /**
     * Forwards focus received by the panel to the Monday start field.
     */
    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        kzv1.requestFocus();
    }//GEN-LAST:event_formFocusGained
    /**
     * Layout containers and option controls created in initComponents.
     */
    private JPanel panel;
    private JPanel panel_buttons;
    private JPanel panel_options;
    /**
     * One button per rotation week. setButtons hides the buttons beyond the rotation length, and
     * highlightShiftWeek marks the current one.
     */
    private csHoverButton btn_week1;
    private csHoverButton btn_week2;
    private csHoverButton btn_week3;
    private csHoverButton btn_week4;
    private JLabel lblSchichtarbeit;
    private JLabel lblWechsel;
    /**
     * Rotation length choices in one ButtonGroup. saveShiftOption stores whichever one is
     * selected.
     */
    private JRadioButton rdbtnjedewoche;
    private JRadioButton rdbtnalleZweiwochen;
    private JRadioButton rdbtnalleDreiwochen;
    private JRadioButton rdbtnalleVierwochen;
    /**
     * Notice of the current week, written by init.
     */
    private JLabel lblShift;

    /**
     * Enables or disables only the 21 time fields. The week buttons, the radio buttons and the
     * panel's own enabled flag stay as they are, because super.setEnabled is not called.
     */
    @Override
    public void setEnabled(boolean Wert) {
        kzv1.setEnabled(Wert);
        kzv2.setEnabled(Wert);
        kzv3.setEnabled(Wert);
        kzv4.setEnabled(Wert);
        kzv5.setEnabled(Wert);
        kzv6.setEnabled(Wert);
        kzv7.setEnabled(Wert);
        kzb1.setEnabled(Wert);
        kzb2.setEnabled(Wert);
        kzb3.setEnabled(Wert);
        kzb4.setEnabled(Wert);
        kzb5.setEnabled(Wert);
        kzb6.setEnabled(Wert);
        kzb7.setEnabled(Wert);

        pause1.setEnabled(Wert);
        pause2.setEnabled(Wert);
        pause3.setEnabled(Wert);
        pause4.setEnabled(Wert);
        pause5.setEnabled(Wert);
        pause6.setEnabled(Wert);
        pause7.setEnabled(Wert);
    }

    /**
     * Empties the 21 time fields and resets the seven AMA cells to --:--. The LMA cells, the
     * plan-time labels and the week maps are not written here.
     */
    public void clear() {
        kzv1.setText("");
        kzv2.setText("");
        kzv3.setText("");
        kzv4.setText("");
        kzv5.setText("");
        kzv6.setText("");
        kzv7.setText("");

        kzb1.setText("");
        kzb2.setText("");
        kzb3.setText("");
        kzb4.setText("");
        kzb5.setText("");
        kzb6.setText("");
        kzb7.setText("");

        pause1.setText("");
        pause2.setText("");
        pause3.setText("");
        pause4.setText("");
        pause5.setText("");
        pause6.setText("");
        pause7.setText("");

        // Only the AMA column is reset here; reset covers both columns.
        labelPlanumsatzMontagAMA.setText("--:--");
        labelPlanumsatzDienstagAMA.setText("--:--");
        labelPlanumsatzMittwochAMA.setText("--:--");
        labelPlanumsatzDonnerstagAMA.setText("--:--");
        labelPlanumsatzFreitagAMA.setText("--:--");
        labelPlanumsatzSamstagAMA.setText("--:--");
        labelPlanumsatzSonntagAMA.setText("--:--");

    }

    /**
     * Cleans up the shown fields in two passes. First, every row whose plan time is --:-- loses
     * its start, end and break. Then any break that is not five characters long, or is not shorter
     * than the row's plan time, is emptied. For example, 08:00 to 16:30 with break 00:30 keeps its
     * break, while a break typed as 0:30 is removed.
     */
    public void checkPlausibel() {
        // A plan time of --:-- marks a row that is incomplete or reversed, for example one whose
        // end is before its start.
        if (planzeit1.getText().equals("--:--")) {
            kzv1.setText("");
            kzb1.setText("");
            pause1.setText("");
        }
        if (planzeit2.getText().equals("--:--")) {
            kzv2.setText("");
            kzb2.setText("");
            pause2.setText("");
        }
        if (planzeit3.getText().equals("--:--")) {
            kzv3.setText("");
            kzb3.setText("");
            pause3.setText("");
        }
        if (planzeit4.getText().equals("--:--")) {
            kzv4.setText("");
            kzb4.setText("");
            pause4.setText("");
        }
        if (planzeit5.getText().equals("--:--")) {
            kzv5.setText("");
            kzb5.setText("");
            pause5.setText("");
        }
        if (planzeit6.getText().equals("--:--")) {
            kzv6.setText("");
            kzb6.setText("");
            pause6.setText("");
        }
        if (planzeit7.getText().equals("--:--")) {
            kzv7.setText("");
            kzb7.setText("");
            pause7.setText("");
        }

        //Pausen checken
        if (pause1.getText().length() == 5) {
            // The first pass already emptied the break of every row whose plan time is --:--. Such
            // a row takes the else branch, so getZeitwert never sees --:-- here.
            if (getZeitwert(planzeit1.getText()).getTimeInMillis() <= getZeitwert(pause1.getText()).getTimeInMillis()) {
                pause1.setText("");
            }
        } else {
            // Breaks of any other length, empty ones included, are cleared.
            pause1.setText("");
        }
        if (pause2.getText().length() == 5) {
            if (getZeitwert(planzeit2.getText()).getTimeInMillis() <= getZeitwert(pause2.getText()).getTimeInMillis()) {
                pause2.setText("");
            }
        } else {
            pause2.setText("");
        }
        if (pause3.getText().length() == 5) {
            if (getZeitwert(planzeit3.getText()).getTimeInMillis() <= getZeitwert(pause3.getText()).getTimeInMillis()) {
                pause3.setText("");
            }
        } else {
            pause3.setText("");
        }
        if (pause4.getText().length() == 5) {
            if (getZeitwert(planzeit4.getText()).getTimeInMillis() <= getZeitwert(pause4.getText()).getTimeInMillis()) {
                pause4.setText("");
            }
        } else {
            pause4.setText("");
        }
        if (pause5.getText().length() == 5) {
            if (getZeitwert(planzeit5.getText()).getTimeInMillis() <= getZeitwert(pause5.getText()).getTimeInMillis()) {
                pause5.setText("");
            }
        } else {
            pause5.setText("");
        }
        if (pause6.getText().length() == 5) {
            if (getZeitwert(planzeit6.getText()).getTimeInMillis() <= getZeitwert(pause6.getText()).getTimeInMillis()) {
                pause6.setText("");
            }
        } else {
            pause6.setText("");
        }
        if (pause7.getText().length() == 5) {
            if (getZeitwert(planzeit7.getText()).getTimeInMillis() <= getZeitwert(pause7.getText()).getTimeInMillis()) {
                pause7.setText("");
            }
        } else {
            pause7.setText("");
        }
    }

    /**
     * Returns the net duration of a row as hh:mm. The result is --:-- unless start and end are
     * both five characters long and start is not after end. The break is subtracted only if it is
     * five characters long and shorter than the gross duration; otherwise the gross duration is
     * returned. Example: 08:00 to 16:30 with break 00:30 gives 08:30 gross and 08:00 net.
     */
    private String Pruefe_Zeile(String kzv, String kzb, String pause) {
        String Temp = "--:--";
        GregorianCalendar cal = new GregorianCalendar();

        // kk prints hours 1 to 24, so an hour of 0 would come out as 24; the under-an-hour branch
        // below handles that case.
        DateFormat formatter = new SimpleDateFormat("kk:mm");

        // Any other length, such as 8:00 or an empty field, leaves the result at --:--.
        if (kzv.length() == 5 && kzb.length() == 5) {
            // Vergleichen
            if (getZeitwert(kzv).getTimeInMillis() <= getZeitwert(kzb).getTimeInMillis()) {
                // Gross duration in milliseconds. getZeitwert takes both times on today's date.
                long diff = getZeitwert(kzb).getTimeInMillis() - getZeitwert(kzv).getTimeInMillis();
                if (pause.length() == 5) {

                }

                cal = new GregorianCalendar();
                // The duration is turned into text by reading it as an instant in the default time
                // zone and taking one hour off. The result equals the duration when that zone is
                // one hour ahead of UTC on 1 January 1970: 510 minutes then reads as 09:30, and as
                // 08:30 once the hour is removed.
                cal.setTimeInMillis(diff);

                diff = diff / 1000 / 60;

                // From one hour up the formatter is used. Shorter spans are built by hand, because
                // the adjusted hour would be 0 and kk would print it as 24; 45 minutes, for
                // example, gives 00:45.
                if (diff >= 60) {
                    cal.add(Calendar.HOUR_OF_DAY, -1);

                    Temp = formatter.format(cal.getTime());
                } else {
                    DecimalFormat format = new DecimalFormat("00");
                    Temp = "00:" + format.format(diff);

                }

                // Pause von der Dauer abziehen
                if (pause.length() == 5) {
                    // Net time is gross minus break, formatted the same way. A break equal to or
                    // longer than the gross time is ignored, so 00:45 with a break of 01:00 stays
                    // 00:45.
                    if (getZeitwert(Temp).getTimeInMillis() > getZeitwert(pause).getTimeInMillis()) {
                        diff = getZeitwert(Temp).getTimeInMillis() - getZeitwert(pause).getTimeInMillis();
                        cal.setTimeInMillis(diff);

                        diff = diff / 1000 / 60;

                        if (diff >= 60) {
                            cal.add(Calendar.HOUR_OF_DAY, -1);

                            Temp = formatter.format(cal.getTime());
                        } else {
                            DecimalFormat format = new DecimalFormat("00");
                            Temp = "00:" + format.format(diff);

                        }
                    }
                }
            }
        }
        return Temp;
    }

    /**
     * Sums the seven plan-time labels as minutes since midnight, skipping --:--, and prints hours
     * and minutes without wrapping at 24. Five days at 07:30 and two at --:-- give 5 * 450 = 2250
     * minutes, shown as 37:30.
     */
    private String getWochenPlan() {
        long diff = 0;
        if (!planzeit1.getText().equals("--:--")) {
            // Subtracting today's midnight turns each hh:mm into its length in milliseconds.
            diff += getZeitwert(planzeit1.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit2.getText().equals("--:--")) {
            diff += getZeitwert(planzeit2.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit3.getText().equals("--:--")) {
            diff += getZeitwert(planzeit3.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit4.getText().equals("--:--")) {
            diff += getZeitwert(planzeit4.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit5.getText().equals("--:--")) {
            diff += getZeitwert(planzeit5.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit6.getText().equals("--:--")) {
            diff += getZeitwert(planzeit6.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (!planzeit7.getText().equals("--:--")) {
            diff += getZeitwert(planzeit7.getText()).getTimeInMillis() - getZeitwert("00:00").getTimeInMillis();
        }
        if (diff < 0) {
            return "--:--";
        } else {
            long minutes = diff / 1000 / 60;
            long Stunden = minutes / 60;
            long restminuten = minutes % 60;
            DecimalFormat format = new DecimalFormat("00");
            String wplan = format.format(Stunden) + ":" + format.format(restminuten);
            return wplan;
        }

    }

    /**
     * Builds a calendar for today at the given time, with seconds and milliseconds set to zero, so
     * two values can be compared or subtracted. It expects two hour digits, one separator, and the
     * minutes from the fourth character on: 08:30 gives 8 and 30, while --:-- or an empty string
     * throws. Callers therefore check for --:-- or a length of 5 first.
     */
    private GregorianCalendar getZeitwert(String Zeit) {
        GregorianCalendar cal = new GregorianCalendar();
        // The calendar is lenient by default, so an hour such as 25 rolls into the next day
        // instead of failing.
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(Zeit.substring(0, 2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(Zeit.substring(3)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * The radio handlers act only on SELECTED, and each passes its rotation length on.
     */
    protected void do_rdbtnjedewoche_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            evaluateItemStateChanged(SHIFT_ONE);
        }
    }

    protected void do_rdbtnalleZweiwochen_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            evaluateItemStateChanged(SHIFT_TWO);
        }
    }

    protected void do_rdbtnalleDreiwochen_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            evaluateItemStateChanged(SHIFT_THREE);
        }
    }

    protected void do_rdbtnalleVierwochen_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            evaluateItemStateChanged(SHIFT_FOUR);
        }
    }

    // fehlende Schichtwochen werden aus Woche 1 kopiert
    private void evaluateItemStateChanged(int week) {
        // Shows the week buttons for the chosen rotation. Then every week from 2 up to that count
        // that has no rows yet gets a copy of week 1. The copies are written to the database at
        // once, not on save, and week 1 in memory is copied into the maps of those weeks as well.
        // Nothing here removes weeks above the new count.
        setButtons(week);
        // Without a stored week 1 nothing is copied, although the buttons for the new length are
        // already shown.
        if (!mitarbeiter_data.isShiftExist(SatzNr, SHIFT_ONE)) {
	    return;
	}
        // Walks down from the chosen length to 2 and copies week 1 into each week that has no
        // stored rows. For four weeks it checks weeks 4, 3 and 2. For a length of 1 it checks week
        // 1, which exists, and stops.
        while(true) {
            if (!mitarbeiter_data.isShiftExist(SatzNr, week)) {
        	mitarbeiter_data.copyShift(SatzNr, SHIFT_ONE, week);
        	copyWeekOneInMap(week);
            }
            // Predecrement: after week 2 is checked the value becomes 1 and the loop ends, so week
            // 1 is never copied onto itself.
            if (--week <= 1) {
        	break;
            }
        }
    }

    /**
     * Copies every day in week 1's map into the map of the given week; days that week 1 lacks keep
     * their old entry. Week 1's map holds what was last loaded or stored by updateShift, so text
     * typed into week 1's fields since then is not part of the copy.
     */
    private void copyWeekOneInMap(int week) {
        // 2 and 3 pick their own maps; any other value picks week 4.
        HashMap<Integer, String[]> target = week == SHIFT_TWO ? shiftWeek2 : week == SHIFT_THREE ? shiftWeek3 : shiftWeek4;
        for (Integer key : shiftWeek1.keySet()) {
            // clone gives the target its own arrays, so later in-place changes, such as refresh
            // turning nulls into empty strings, affect only one week.
            target.put(key, shiftWeek1.get(key).clone());
        }
    }

    /**
     * Stores the shown week in its map before refresh changes currentShift. Reversing the two
     * calls would overwrite the shown week's edits before they are stored.
     */
    protected void do_btn_week1_mouseClicked(MouseEvent e) {
	updateShift();
	refresh(SHIFT_ONE);
    }

    /**
     * Same order for week 2. Its button shows only for rotations of two or more weeks.
     */
    protected void do_btn_week2_mouseClicked(MouseEvent e) {
	updateShift();
	refresh(SHIFT_TWO);
    }

    /**
     * Same order for week 3. Its button shows only for rotations of three or four weeks.
     */
    protected void do_btn_week3_mouseClicked(MouseEvent e) {
	updateShift();
	refresh(SHIFT_THREE);
    }

    /**
     * Same order for week 4. Its button shows only for a four-week rotation.
     */
    protected void do_btn_week4_mouseClicked(MouseEvent e) {
	updateShift();
	refresh(SHIFT_FOUR);
    }
}
