/*
 * Shows a scrollable list of revenue tachos, one MaUmsatzTacho per employee. The header buttons
 * choose the period and the footer buttons choose the revenue kind. Each click handler only
 * updates the shared fields modus, ut and tachoModus (and some header captions), then calls
 * loadUmsatzTacho. loadUmsatzTacho empties the list, queries the employees for the current branch
 * and period, and adds one tacho per result row. The three fields are read on every reload, so a
 * footer choice persists across header clicks and vice versa; modus gets no initial value here.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

public class MaUmsatzListeDynamisch extends JPanel
{
	/**
	 * Period selector holding one of the MODUS_ constants; loadUmsatzTacho reads it to build the
	 * query and passes it on to each tacho.
	 */
	public String modus;
	/**
	 * Revenue kind: UT_GESAMT, UT_DL or UT_FAV. As an int field it starts at 0, which is
	 * UT_GESAMT.
	 */
	public int ut;
	
	public final static String MODUS_TAGESUMSATZ = "TAGESUMSATZ";
	public final static String MODUS_MONATSZIEL = "MONATSZIEL";
	public final static String MODUS_HOCHRECHUNGMONAT = "HOCHRECHUNGMONAT";
	
	private final static int UT_GESAMT = 0;
	private final static int UT_DL = 1;
	private final static int UT_FAV = 2;
	/**
	 * Passed to each tacho. Its default 0 equals MaUmsatzTacho.MOD_TACHO_PLAN, so before any
	 * footer click the tachos use the two-column plan layout.
	 */
	int tachoModus;
	
    private csHoverButton button_dienstleistungsumsatz;
    private csHoverButton button_gesamtumsatz;
    private csHoverButton button_hochrechnungmonat;
    private csHoverButton button_monatsziel;
    private csHoverButton button_tagesumsatz;
    private JLabel jLabel2;
    private JPanel panel_header_grid;
    private JPanel panel_footer_grid;
    private JPanel panel_footer;
    private JPanel panel_header;
    private JPanel panel_content;
    private CSScrollPane scroll_content;
    private JPanel panel_tacholist;
    private csHoverButton button_favorit;
    private JPanel panel_header_grid_switch;
    private JLabel lbl_favorit;
	
    /**
     * Builds the components and colours the favourites label icon. In the shared header cell it
     * shows the projection button rather than that label. When CBasis.isVictory() is true, the
     * favourite footer button is disabled.
     */
    public MaUmsatzListeDynamisch() 
	{
        initComponents();
        lbl_favorit.setIcon(themes.GetThemeColoredIcon("ICO_ADR_STANDARD", new Color(253, 60, 0)));  
        button_hochrechnungmonat.setVisible(true);
        lbl_favorit.setVisible(false);
      if(CBasis.isVictory()) 
	  	{
	  		button_favorit.setEnabled(false);
	  	}
    }
    
    /**
     * Rebuilds the tacho list for the current modus, ut and tachoModus on every header or footer
     * click. modus must already be set, or modus.equals throws a NullPointerException.
     */
    public void loadUmsatzTacho()
    {    	
    	// Tachos from earlier loads are removed here; the loop below adds a new set each time.
    	reset();
    	// Only the daily, total-revenue combination calls DoClick on its header and footer
    	// buttons; every other combination leaves the buttons untouched.
    	if(modus.equals(MODUS_TAGESUMSATZ) && ut == UT_GESAMT)
    	{
    		button_tagesumsatz.DoClick();
			button_gesamtumsatz.DoClick();
			
    	}
    	
    	try 
    	{
    		// erfassungsdatum is split on a literal dot, which is why the regex needs the escape.
    		// A value shaped dd.MM.yyyy yields the month start 01.MM.yyyy. Fewer than three parts
    		// throws ArrayIndexOutOfBoundsException, which the SQLException handler does not
    		// catch.
    		String[] split = CBasis.erfassungsdatum.split("\\.");
    		String startDate = "01." + split[1] + "." + split[2];
    		
			/*
			 * Mitarbeiter für die Tachos lesen
			 */
			String sqlSelectPers = "select\n"
					+ "	p.pers_nr ,\n"
					+ "	p.pers_satznr\n"
					+ "from\n"
					+ "	personen p\n"
					+ "left join personen_planumsaetze pp on\n"
					+ "	p.anwid = pp.anwid \n"
					+ "	and p.gesch = pp.gesch\n"
					+ "	and p.pers_satznr = pp.ppu_perssatznr\n"
					+ "	and pp.ppu_art = 'GES'\n"
					+ "left join kalender k on\n"
					+ "	p.anwid = k.anwid \n"
					+ "	and p.gesch = k.gesch\n"
					+ "	and p.pers_satznr = k.kal_perssatznr\n"
					+ "where\n"
					+ "	p.anwid = ?\n"
					+ "	and p.gesch = ?\n";
			
			if(modus.equals(MODUS_TAGESUMSATZ))
			{
				// Daily mode keeps employees whose calendar row for the capture date is marked
				// Anwesend. Because these kalender columns are tested in WHERE, employees without
				// such a row drop out despite the left join.
				sqlSelectPers += "and k.kal_abwbezeichnung = 'Anwesend'\nand k.kal_datum = ?\n";
			}
			else
			{
				// Monthly modes keep every employee with any calendar entry from the first of the
				// month up to the capture date, whatever its absence type.
				sqlSelectPers += "and k.kal_datum between ? and ?\n";
			}
				
			//Sicherstellen, dass nur der jeweils angemeldete Mitarbeiter den Messer bekommt
			if(CBasis.isPasswordActive && (CBasis.Login_Stufe == 2))
			{
				sqlSelectPers += " and p.pers_satznr = " + CBasis.Login_PersSatzNr + "\n";
			}
			
			// The joins give one row per calendar entry, so grouping by pers_satznr turns an
			// employee with, say, 12 entries in the month into a single row. Ordering by pers_nr
			// fixes the tacho order.
			sqlSelectPers += "group by\n"
					+ "	p.pers_satznr\n"
					+ "order by\n"
					+ "	p.pers_nr;";
									
			//ResultSet
			PreparedStatement psPers = MySQLConnection.GetStatement(sqlSelectPers);
			psPers.setInt(1, Integer.valueOf(CBasis.anwid));
			psPers.setInt(2, Integer.valueOf(CBasis.gesch));
			// Placeholder positions follow the SQL text built above. The daily query has three,
			// with the capture date at 3. The monthly ones have four, with the month start at 3
			// and the capture date at 4.
			if(modus.equals(MODUS_TAGESUMSATZ))
			{
				psPers.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
			}
			else
			{
				psPers.setDate(3, DateUtil.String2sqlDate(startDate));
				psPers.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
				
			}
			ResultSet rsPers = psPers.executeQuery();		
			
			ArrayList<Integer> perssatznrList = new ArrayList<>();
			
			while(rsPers.next())
			{

				perssatznrList.add(rsPers.getInt("pers_satznr"));
				
			}
			MySQLConnection.CloseRecordset(rsPers);
			
			//Tacholayout
			
			
			panel_tacholist.setLayout(new GridBagLayout());
			
			// In plan mode, tacho i goes to x = i % 2, y = i / 2; five tachos land at (0,0) (1,0)
			// (0,1) (1,1) (0,2). In action mode they stack in one column at y = i. With no
			// employees, nothing is added and the list stays empty.
			int x = 0;
			int y = 0;
			for(int i=0; i < perssatznrList.size(); i++)
			{
				//Tacho
				GridBagConstraints c = new GridBagConstraints();
				c.fill = GridBagConstraints.BOTH;
				c.gridx = x;
				c.gridy = y;
				// weightx 1 on every cell splits the width evenly between the two plan columns.
				// weighty stays 0, so rows keep their 175 px preferred height and the grid sits
				// centred when it is shorter than the viewport.
				c.weightx = 1;
				c.gridwidth = 1;
				
				MaUmsatzTacho tacho = new MaUmsatzTacho();
				tacho.setPreferredSize(new Dimension(450, 175));
				// setUmsatzTacho starts its own background thread, so each load launches one
				// thread per employee while the tacho first shows its Loading... placeholder.
				tacho.setUmsatzTacho(perssatznrList.get(i), modus, ut, tachoModus);
				panel_tacholist.add(tacho, c);
				
				if(tachoModus == MaUmsatzTacho.MOD_TACHO_PLAN)
				{
					if(x == 0)
					{
						x++;
					}
					else
					{
						x = 0;
						y++;
					}
				}
				else if(tachoModus == MaUmsatzTacho.MOD_TACHO_AKTION)
				{
					y++;
				}
			}
			
    			
    		// Runs only after the loop, once all new tachos belong to panel_content.
    		themes.Setze_Farben(panel_content);
    	}
    	catch (SQLException ex) 
    	{
			// Tachos removed by reset stay removed when the query fails.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		} 
    }
    
    /**
     * Hides each current tacho before removeAll, then revalidates and repaints so the emptied list
     * shows at once. Every child is cast to MaUmsatzTacho, which holds because loadUmsatzTacho
     * adds nothing else to panel_tacholist.
     */
    public void reset()
    {
    	MaUmsatzTacho t;
    	for(int i=0; i < panel_tacholist.getComponentCount(); i++)
		{
			t =  (MaUmsatzTacho) panel_tacholist.getComponent(i);
			t.setVisible(false);
		}
    	panel_tacholist.removeAll();
    	panel_tacholist.revalidate();
    	panel_tacholist.repaint();
    }

    /**
     * Builds a BorderLayout with the period buttons at the top, the revenue-kind buttons at the
     * bottom and the scrollable tacho list in the centre. It must run before any other member
     * touches these components, which is why the constructor calls it first.
     */
    private void initComponents() {
        jLabel2 = new JLabel();
        panel_header = new JPanel();
        panel_header_grid = new JPanel();
        button_tagesumsatz = new csHoverButton();
        button_monatsziel = new csHoverButton();
        panel_footer = new JPanel();
        panel_footer_grid = new JPanel();
        button_dienstleistungsumsatz = new csHoverButton();
        button_gesamtumsatz = new csHoverButton();

        jLabel2.setText("jLabel2");

        setPreferredSize(new Dimension(1000, 743));
        setVerifyInputWhenFocusTarget(false);
        setLayout(new BorderLayout());

        panel_header.setName(""); // NOI18N

        panel_header_grid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_header_grid.setName("Dunkel"); // NOI18N
        // One row of three equal cells: daily, monthly target, and a switch cell.
        panel_header_grid.setLayout(new GridLayout(1, 3, 5, 5));

        button_tagesumsatz.setBackground(new Color(64, 64, 64));
        button_tagesumsatz.setBeschriftung("Tagesumsatz");
        button_tagesumsatz.setButtonPanel(panel_header);
        button_tagesumsatz.setCenterLabel(true);
        button_tagesumsatz.setPreferredSize(new Dimension(350, 60));
        button_tagesumsatz.setStyle(3);
        button_tagesumsatz.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_tagesumsatzMouseReleased(evt);
            }
        });
        panel_header_grid.add(button_tagesumsatz);

        button_monatsziel.setBeschriftung("Monatsziel");
        button_monatsziel.setButtonPanel(panel_header);
        button_monatsziel.setCenterLabel(true);
        button_monatsziel.setPreferredSize(new Dimension(350, 60));
        button_monatsziel.setStyle(3);
        button_monatsziel.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_monatszielMouseReleased(evt);
            }
        });
        panel_header_grid.add(button_monatsziel);

        panel_header_grid_switch = new JPanel();
        panel_header_grid_switch.setName("Dunkel"); // NOI18N
        panel_header_grid.add(panel_header_grid_switch);
        // The switch cell holds two cards, the projection button and the favourites label. The
        // handlers keep exactly one of them visible by calling setVisible instead of
        // CardLayout.show.
        panel_header_grid_switch.setLayout(new CardLayout(0, 0));

        button_hochrechnungmonat = new csHoverButton();
        panel_header_grid_switch.add(button_hochrechnungmonat, "name_25592879043600");
        button_hochrechnungmonat.setBeschriftung("Hochrechnung Monat");
        button_hochrechnungmonat.setButtonPanel(panel_header);
        button_hochrechnungmonat.setCenterLabel(true);
        button_hochrechnungmonat.setPreferredSize(new Dimension(350, 60));
        button_hochrechnungmonat.setStyle(3);

        lbl_favorit = new JLabel("Favoriten");
        lbl_favorit.setOpaque(true);
        lbl_favorit.setName("");
        lbl_favorit.setFont(new Font("SansSerif", 1, 18)); // NOI18N
        panel_header_grid_switch.add(lbl_favorit, "name_25624056837200");
        button_hochrechnungmonat.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_hochrechnungmonatMouseReleased(evt);
            }
        });

        GroupLayout panel_headerLayout = new GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(panel_header_grid, GroupLayout.DEFAULT_SIZE, 1102, Short.MAX_VALUE)
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(panel_header_grid, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
        );

        add(panel_header, BorderLayout.PAGE_START);

        panel_footer.setPreferredSize(new Dimension(1090, 70));

        panel_footer_grid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_footer_grid.setName("Dunkel"); // NOI18N
        // Zero rows means as many rows as needed at three columns, so the three footer buttons
        // share a single row.
        panel_footer_grid.setLayout(new GridLayout(0, 3, 5, 5));

        button_dienstleistungsumsatz.setBeschriftung("nach Dienstleistungsumsatz");
        button_dienstleistungsumsatz.setButtonPanel(panel_footer);
        button_dienstleistungsumsatz.setCenterLabel(true);
        button_dienstleistungsumsatz.setPreferredSize(new Dimension(225, 50));
        button_dienstleistungsumsatz.setStyle(3);
        button_dienstleistungsumsatz.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_dienstleistungsumsatzMouseReleased(evt);
            }
        });
        panel_footer_grid.add(button_dienstleistungsumsatz);

        button_gesamtumsatz.setBeschriftung("nach Gesamtumsatz");
        button_gesamtumsatz.setButtonPanel(panel_footer);
        button_gesamtumsatz.setCenterLabel(true);
        button_gesamtumsatz.setPreferredSize(new Dimension(225, 50));
        button_gesamtumsatz.setStyle(3);
        button_gesamtumsatz.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_gesamtumsatzMouseReleased(evt);
            }
        });
        panel_footer_grid.add(button_gesamtumsatz);

        GroupLayout panel_footerLayout = new GroupLayout(panel_footer);
        panel_footer.setLayout(panel_footerLayout);
        panel_footerLayout.setHorizontalGroup(
            panel_footerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(panel_footer_grid, GroupLayout.DEFAULT_SIZE, 1102, Short.MAX_VALUE)
        );
        panel_footerLayout.setVerticalGroup(
            panel_footerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(panel_footer_grid, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
        );
        
        button_favorit = new csHoverButton();
        // Unlike the other buttons, this one reacts to mouseClicked, which Swing fires only when
        // press and release happen without the mouse being dragged.
        button_favorit.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_favorit_mouseClicked(e);
        	}
        });
        button_favorit.setBeschriftung("Nach Anzahl Dienstleistungen / Verkauf");
        button_favorit.setButtonPanel(panel_footer_grid);
        button_favorit.setCenterLabel(true);
        button_favorit.setStyle(3);
        panel_footer_grid.add(button_favorit);

        add(panel_footer, BorderLayout.PAGE_END);

        panel_content = new JPanel();
        panel_content.setName("Dunkel"); // NOI18N
        add(panel_content, BorderLayout.CENTER);
        panel_content.setLayout(new BorderLayout(0, 0));
        
        scroll_content = new CSScrollPane();
        // Only a vertical scrollbar can appear for the tacho list.
        scroll_content.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll_content.setBorder(null);
        panel_content.add(scroll_content);
        
        panel_tacholist = new JPanel();
        panel_tacholist.setName("Dunkel"); // NOI18N
        scroll_content.setViewportView(panel_tacholist);
        GridBagLayout gbl_panel_tacholist = new GridBagLayout();
        gbl_panel_tacholist.columnWidths = new int[]{0};
        gbl_panel_tacholist.rowHeights = new int[]{0};
        gbl_panel_tacholist.columnWeights = new double[]{Double.MIN_VALUE};
        gbl_panel_tacholist.rowWeights = new double[]{Double.MIN_VALUE};
        panel_tacholist.setLayout(gbl_panel_tacholist);
    }

    /**
     * Header handlers change only the period and reload; ut and tachoModus keep the last footer
     * choice.
     */
    private void button_tagesumsatzMouseReleased(MouseEvent evt) {
    	modus = MODUS_TAGESUMSATZ;
    	loadUmsatzTacho();
    }

    /**
     * In favourite mode this button is captioned Monatsumsatz, but it still selects
     * MODUS_MONATSZIEL.
     */
    private void button_monatszielMouseReleased(MouseEvent evt) {
    	modus = MODUS_MONATSZIEL;
    	loadUmsatzTacho();	
    	
    }

    private void button_hochrechnungmonatMouseReleased(MouseEvent evt) {
    	modus = MODUS_HOCHRECHUNGMONAT;
    	loadUmsatzTacho();
    }
    
    /**
     * Both revenue-kind handlers restore the plan layout, the projection card and the Monatsziel
     * caption that the favourite handler changes, then reload with the current modus.
     */
    private void button_gesamtumsatzMouseReleased(MouseEvent evt) {
        ut = UT_GESAMT;
        tachoModus = MaUmsatzTacho.MOD_TACHO_PLAN;
        button_hochrechnungmonat.setVisible(true);
        lbl_favorit.setVisible(false);
        button_monatsziel.setBeschriftung("Monatsziel");
    	loadUmsatzTacho();    
    }

    private void button_dienstleistungsumsatzMouseReleased(MouseEvent evt) {
    	ut = UT_DL;
        tachoModus = MaUmsatzTacho.MOD_TACHO_PLAN;
        button_hochrechnungmonat.setVisible(true);
        lbl_favorit.setVisible(false);
        button_monatsziel.setBeschriftung("Monatsziel");
    	loadUmsatzTacho();
    }
    /**
     * Favourite mode fixes the period to daily and uses the single-column action layout. Hiding
     * the projection button leaves daily and the renamed monthly button as the only period
     * choices.
     */
    protected void do_button_favorit_mouseClicked(MouseEvent e) {
		ut = UT_FAV;
		modus = MODUS_TAGESUMSATZ;
		tachoModus = MaUmsatzTacho.MOD_TACHO_AKTION;
		button_hochrechnungmonat.setVisible(false);
		lbl_favorit.setVisible(true);
		button_hochrechnungmonat.setVisible(false);
		button_monatsziel.setBeschriftung("Monatsumsatz");
		loadUmsatzTacho();
	}
}
