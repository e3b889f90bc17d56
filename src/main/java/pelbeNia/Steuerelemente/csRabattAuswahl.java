/*
 * A Swing panel that lists discounts of one kind from the rabatte table as up to ten buttons per
 * page, with up and down arrows to page through them, and applies the chosen discount to a till or
 * invoice position. The init_DL, init_VK and init_AG methods set Art, return to the first page and
 * call init_Rabatte. init_Rabatte queries the rows, fills the buttons for the current page and
 * sets the arrow and scrollbar state. The arrows move start by ten and reload. Releasing an entry
 * button calls setRabatt, which acts through KConn if it is set, otherwise through FConn.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.Buttons.csDLButton;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csRabattAuswahl extends JPanel 
{	
	
	/**
	 * Passed on to all ten entry buttons and both arrows only when setStyle is called; the
	 * constructor does not push this default of 1 to the buttons.
	 */
	private	int	style     		= 1;
	/**
	 * One-based position of the first row shown on the current page, moved in steps of ten: 1, 11,
	 * 21 and so on.
	 */
	private int	start			= 1;
	/**
	 * Row count of the last init_Rabatte run, assigned inside the row loop; when the query returns
	 * no rows it is not reset and keeps the previous count.
	 */
	private int	max;
	/**
	 * Discount kind used as the rab_art filter; the init methods set "DL", "VK" or "AG", and
	 * setRabatt treats "AG" (case-insensitive) differently from every other kind.
	 */
	private	String	Art;
	
	private KassenConnection	KConn;
	private CsFakturaConnection	FConn;
	
	/**
	 * Only stored and returned here; no method in this class reads it.
	 */
	private	int	DLU_SatzNr;
	/**
	 * The ten entry buttons are fixed page slots: button_1 shows row start, and button_10 shows
	 * row start + 9.
	 */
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
	/**
	 * Holds the two arrow buttons; init_Rabatte shows it only when more than ten rows exist.
	 */
	private JPanel scrollbar;

	
	//	Create
	public csRabattAuswahl() 
	{
		super();
		
		// Creates every button and arrow; setStyle, setButton_Visible and init_Rabatte dereference
		// them, so this must run first.
		initComponents();
	}
	
	//	Style Propertie
	public	int	 getStyle(){return this.style;}
	public 	void setStyle(int s)
	{
		this.style = s;
		
		this.button_1.setStyle(this.style);
		this.button_2.setStyle(this.style);
		this.button_3.setStyle(this.style);
		this.button_4.setStyle(this.style);
		this.button_5.setStyle(this.style);
		this.button_6.setStyle(this.style);
		this.button_7.setStyle(this.style);
		this.button_8.setStyle(this.style);
		this.button_9.setStyle(this.style);
		this.button_10.setStyle(this.style);

		this.button_down.setStyle(this.style);
		this.button_up.setStyle(this.style);
	}
	
	//	DLU_SatzNr Propertie
    public  void    setDLU_SatzNr(int n){this.DLU_SatzNr = n;}
    public	int		getDLU_SatzNr(){return this.DLU_SatzNr;}
        
    //KasseConnection Propertie
    public void setKConn(KassenConnection Conn){this.KConn = Conn;}
    public KassenConnection getKConn(){return this.KConn;}

    //FakturaConnection Propertie
    public void setFConn(CsFakturaConnection Conn){this.FConn = Conn;}
    public CsFakturaConnection getFConn(){return this.FConn;}
    
    
    
    /**
     * Called with false at the start of each load, so that slots the new page does not fill stay
     * hidden instead of showing entries from the previous page.
     */
    private void setButton_Visible(boolean Wert)
    {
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
    }
	
    
    //Art Propertie
    public void setArt(String Art){this.Art = Art;}
    public String getArt(){return this.Art;}
    
	//	Button Call
	public void init_DL_Rabatte()
	{
		// Resetting start means a newly chosen kind always opens on its first page, not at the
		// offset left by paging through another kind.
		this.Art = "DL";
		this.start = 1;
		this.init_Rabatte();
	}	
	
    /**
     * Same pattern as init_DL_Rabatte, for rows whose rab_art is "VK".
     */
    public void init_VK_Rabatte()
    {
		this.Art = "VK";
		this.start = 1;
		this.init_Rabatte();
    }

	/**
	 * Same pattern for "AG"; setRabatt applies these rows as an overall discount rather than to a
	 * single position.
	 */
	public void init_AG_Rabatte()
    {
		this.Art = "AG";
		this.start = 1;
		this.init_Rabatte();
    }
	
    //	Rabatte der aktuellen Art aus Tabelle rabatte selektieren
	public	void init_Rabatte()
	{		
		try 
		{
			// Hiding all slots must come before the query, because initButton makes visible only
			// the slots it fills.
			this.setButton_Visible(false);
			// Rows are filtered by the current anwid and gesch, by non-deleted state and by Art.
			// The query has no ORDER BY, so the database decides the row order, and with it which
			// rows land on which page.
			String	sql = "SELECT\n" +
					"\trabatte.rab_satznr,\n" +
				    "\trabatte.rab_art,\n" +				    				 
				    "\trabatte.rab_bezeichnung\n" +
					"FROM\n" +
					"\trabatte\n" +
					"WHERE\n" +
				    "\trabatte.anwid = ?\n" +
				    "\tAND rabatte.gesch = ?\n" +
				    "\tAND rabatte.rab_delete = false\n" +
				    "\tAND rabatte.rab_art = ?";
			
			PreparedStatement	ps = MySQLConnection.GetStatement(sql); 
			ps.setInt(1, Integer.valueOf(CBasis.anwid));
			ps.setInt(2, Integer.valueOf(CBasis.gesch));
			ps.setString(3, this.Art);
			ResultSet	rs = ps.executeQuery();
			
			// Up is enabled on every page but the first: start 1 gives false, and start 11 gives
			// true.
			button_up.setEnabled(this.start > 10); 
			
			try 
			{
				// Counts rows one-based. The loop reads every row, including those before and
				// after the page, so that the total ends up in max.
				int i = 0;
				
				while (rs.next())
				{
					i++;
					// Datensätze ab start auf die zehn Buttons verteilen
					int B = i -this.start + 1; 
			
					// B is the slot for row i. For example, with start 11, row 11 gives B = 1
					// (button_1) and row 20 gives B = 10 (button_10). Row 21 gives B = 11 and
					// falls to default. Rows before start give B of 0 or less and are skipped.
					if (B > 0)
					{
						switch (B) 
						{
							case 1: 	this.initButton(button_1,rs );break;
							case 2: 	this.initButton(button_2,rs );break;
							case 3: 	this.initButton(button_3,rs );break;
							case 4: 	this.initButton(button_4,rs );break;
							case 5: 	this.initButton(button_5,rs );break;
							case 6: 	this.initButton(button_6,rs );break;
							case 7: 	this.initButton(button_7,rs );break;
							case 8: 	this.initButton(button_8,rs );break;
							case 9: 	this.initButton(button_9,rs );break;
							case 10: 	this.initButton(button_10,rs );break;
							default:	break;
						}
					}					
					this.max = i;
				}
					
				// The arrow panel is needed only when the rows do not fit on one page of ten.
				if (this.max > 10) this.scrollbar.setVisible(true); else this.scrollbar.setVisible(false);				
				// Down is enabled while rows remain beyond this page. With 25 rows, start 11 gives
				// 14 >= 10 (enabled), and start 21 gives 4 (disabled). With exactly 20 rows, start
				// 11 gives 9, so it is disabled.
				if ((this.max - this.start) >= 10) button_down.setEnabled(true); else button_down.setEnabled(false);
				
				// Reached only when reading succeeds; an SQLException during the loop jumps to the
				// inner catch, which only logs it.
				MySQLConnection.CloseRecordset(rs);
			} 
			
			catch 
			(SQLException ex) 
			{Privalix.LOGGER.log(Level.SEVERE, null, ex);}
		}
		
		catch 
		(SQLException ex) 
		{Privalix.LOGGER.log(Level.SEVERE, null, ex);}
	}
	
	/**
	 * Loads one row into a slot: the record number that setRabatt later applies and the label
	 * text. It clears LKZ and the icon, and hides the price part of the button.
	 */
	private void initButton(csDLButton button,ResultSet rs) throws SQLException 
	{
		button.setLKZ("");
		button.setIcon(0);
		button.setSatzNr(rs.getInt("rab_satznr"));
		button.setBezeichnung(rs.getString("rab_bezeichnung"));	
		button.setVisible(true);
		button.setPreis_Visible(false);
	}
		
	/**
	 * Applies the discount record stored on the released button. KConn takes precedence over
	 * FConn; when both are null, nothing is applied and the event is only consumed.
	 */
	private void setRabatt(csDLButton button,MouseEvent evt)
	{
		int SatzNr = button.getSatzNr();
		if (this.KConn != null)
		{
			// For "AG", the discount is set for the whole receipt through CKassenUtil, and then
			// the receipt, the checkout grid, the receipt total and the payment list are rebuilt
			// in that order.
			if (this.Art.equalsIgnoreCase("AG"))
			{
				CKassenUtil.setzeAllgemeinRabatt(SatzNr, this.KConn);
				KConn.kasse.Aufbau_Bon();
				KConn.kasse.Aufbau_Kassieren_Grid();
				KConn.kasse.Aufbau_BelegSumme();
				KConn.kasse.Aufbau_Bon_Zahlarten();
			}
			else
			{
				// For any other kind, the discount goes onto the current till position. The
				// discounted price is recomputed and shown as currency, the kasse's discount
				// selector is hidden, and conditions are checked with both connections.
				this.KConn.Position.setRabatt(SatzNr);
				this.KConn.Position.setRabattpreis();
				this.KConn.kasse.getPos_Preis().setText(FormatUtil.CSWaehrung(this.KConn.Position.getPreis()));
				this.KConn.kasse.getRabattauswahl().setVisible(false);
				CKassenUtil.Pruefe_Kondition(this.KConn, this.FConn);
			}
		}
		else if (this.FConn != null)
		{
			// Invoice path, reached only when KConn is null. It does the same as the position
			// path, but writes to the Faktura price field and selector, and passes a null KConn to
			// Pruefe_Kondition.
			this.FConn.Position.setRabatt(SatzNr);
			this.FConn.Position.setRabattpreis();
			this.FConn.Faktura.pos_preis.setText(FormatUtil.CSWaehrung(this.FConn.Position.getPreis()));
			this.FConn.Faktura.rab_auswahl.setVisible(false);
			CKassenUtil.Pruefe_Kondition(this.KConn, this.FConn);
		}
		
		// Consumed so that listeners on the same event that check isConsumed can skip it.
		evt.consume();
	}		
		
	// Visuelle Komponente
	private void initComponents() 
	{
		// Builds the components, attaches listeners and lays them out. The arrows react to
		// mouseClicked, while the entry buttons react to mouseReleased.
		this.scrollbar = new JPanel();
		this.button_up = new csHoverButton();
		this.button_down = new csHoverButton();
		this.button_1 = new csDLButton();
		this.button_2 = new csDLButton();
		this.button_3 = new csDLButton();
		this.button_4 = new csDLButton();
		this.button_5 = new csDLButton();
		this.button_6 = new csDLButton();
		this.button_7 = new csDLButton();
		this.button_8 = new csDLButton();
		this.button_9 = new csDLButton();
		this.button_10 = new csDLButton();


		this.scrollbar.setOpaque(false);

		this.button_up.setBeschriftung("");
		this.button_up.setIconName("ico_arrow_up");
		this.button_up.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

		this.button_down.setBeschriftung("");
		this.button_down.setIconName("ico_arrow_down");
		this.button_down.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

		// Places up at the top and down at the bottom of the arrow panel, each 94 pixels high,
		// with a stretchable gap between them.
		GroupLayout scrollbarLayout = new GroupLayout(this.scrollbar);
		this.scrollbar.setLayout(scrollbarLayout);

		scrollbarLayout.setHorizontalGroup(
			scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
				.add(scrollbarLayout.createSequentialGroup()
					.addContainerGap()
					.add(scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING,this.button_down, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
						.add(this.button_up, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
						)
				)
		);
		
		scrollbarLayout.setVerticalGroup(
			scrollbarLayout.createParallelGroup(GroupLayout.LEADING)
				.add(scrollbarLayout.createSequentialGroup()
					.add(this.button_up, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(this.button_down, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
				)
		);
		
		
		// Every entry button gets the same 403x44 preferred size and a null visible panel; only
		// its label and record number differ later.
		this.button_1.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_1.setVisiblePanel(null);
		this.button_1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_1MouseReleased(evt);
           }
        });

		this.button_2.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_2.setVisiblePanel(null);
		this.button_2.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_2MouseReleased(evt);
           }
        });

		this.button_3.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_3.setVisiblePanel(null);
		this.button_3.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_3MouseReleased(evt);
           }
        });

		this.button_4.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_4.setVisiblePanel(null);
		this.button_4.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_4MouseReleased(evt);
           }
        });

		this.button_5.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_5.setVisiblePanel(null);
		this.button_5.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_5MouseReleased(evt);
           }
        });

		this.button_6.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_6.setVisiblePanel(null);
		this.button_6.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_6MouseReleased(evt);
           }
        });

		this.button_7.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_7.setVisiblePanel(null);
		this.button_7.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_7MouseReleased(evt);
           }
        });

		this.button_8.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_8.setVisiblePanel(null);
		this.button_8.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_8MouseReleased(evt);
           }
        });

		this.button_9.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_9.setVisiblePanel(null);
		this.button_9.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_9MouseReleased(evt);
           }
        });

		this.button_10.setPreferredSize(new java.awt.Dimension(403, 44));
		this.button_10.setVisiblePanel(null);
		this.button_10.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_10MouseReleased(evt);
           }
        });


		// Stacks the ten entry buttons in one column with the arrow panel directly to their right,
		// with zero gaps. The column shares a width that is at least 374 and may grow.
		GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
	                .add(layout.createParallelGroup(GroupLayout.LEADING)
	                	 .add(this.button_10, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_1, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_2, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_3, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_4, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_5, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_6, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_7, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                	.add(this.button_8, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)	
	                	.add(this.button_9, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
	                )
	                .add(0,0,0)
	                .add(this.scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                .add(0,0,0)
            )
        );
        
       // The arrow panel stretches to the height of the button column (non-resizable parallel
       // group), and the final zero-minimum gap absorbs any extra height below.
       layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
	    			.add(layout.createParallelGroup(GroupLayout.TRAILING,false)
	    					.add(GroupLayout.LEADING,this.scrollbar,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
			    			.add(GroupLayout.LEADING,layout.createSequentialGroup()
			    				.add(this.button_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                            .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                	.add(this.button_10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			            	)
	    			)
	                .add(0, 0, Short.MAX_VALUE)
	           )
        );
        
    }
	
	// Button DOWN Mouse Clicked
	private void button_downMouseClicked(MouseEvent evt) 
	{
		// Moves one page down and reloads; init_Rabatte already enables up because start is now
		// above 10, and the line after the reload sets the same state again.
		this.start = this.start + 10;
		
		this.init_Rabatte();
    	button_up.setEnabled(this.start > 10);
	}

	// Button UP Mouse Clicked
	private void button_upMouseClicked(MouseEvent evt) 
	{
		// The guard keeps start from dropping below 1: 11 goes to 1, and on the first page the
		// click does nothing.
		if (this.start > 10)
		{
			this.start = this.start - 10;
	    	
			this.init_Rabatte();
	    	button_up.setEnabled(this.start > 10);			
		}
	}
	

	/**
	 * Each entry button passes itself to setRabatt, which reads the record number that initButton
	 * stored on it.
	 */
	private void button_1MouseReleased(MouseEvent evt) 	{this.setRabatt(button_1,evt);}
	
	private void button_2MouseReleased(MouseEvent evt){this.setRabatt(button_2,evt);}
	
	private void button_3MouseReleased(MouseEvent evt){this.setRabatt(button_3,evt);}

	private void button_4MouseReleased(MouseEvent evt){this.setRabatt(button_4,evt);}

	private void button_5MouseReleased(MouseEvent evt){this.setRabatt(button_5,evt);}

	private void button_6MouseReleased(MouseEvent evt){this.setRabatt(button_6,evt);}

	private void button_7MouseReleased(MouseEvent evt){this.setRabatt(button_7,evt);}

	private void button_8MouseReleased(MouseEvent evt){this.setRabatt(button_8,evt);}

	private void button_9MouseReleased(MouseEvent evt){this.setRabatt(button_9,evt);}

	private void button_10MouseReleased(MouseEvent evt){this.setRabatt(button_10,evt);}
	
}
