/*
 * Builds a scrollable panel of selection buttons from database queries and sends each button click
 * on to the connected till or invoice connection. Each init method clears panel_buttons, stores a
 * list-kind code in Art, runs one or two queries and turns every row into a button through one of
 * the update helpers. The buttons are then laid out either as a vertical BoxLayout list or as a
 * four-column grid with absolute positions, depending on the CBasis variant. On release,
 * buttonMouseReleased switches on Art and passes the button's record number, text, icon or price
 * to KConn or FConn. Under Victory, button colours come from two maps keyed by subgroup number,
 * which the constructor loads once.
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
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This panel shows one list of selection buttons inside a scroll pane: services, subgroups, recent
 * sales, discounts, family payments or payment types. PrivalixNext builds a vertical list of
 * csDLButton, and Victory builds a four-column grid of csDLButton_bb.
 */
public class Auswahl extends JPanel 
{

	/**
	 * Holds panel_buttons as its viewport view, so the scrollable area follows the panel's
	 * preferred size. The layout code revalidates it after refilling so that size is measured
	 * again.
	 */
	private CSScrollPane scrollPane ; 
	/**
	 * Every button lives here. Each fill calls removeAll first and then sets the layout and border
	 * again, because the same panel switches between BoxLayout and a null layout.
	 */
	private JPanel panel_buttons; 
	/**
	 * Till connection. The DL, DLU and RB click cases try it before FConn. The LB, ZA and FAM
	 * cases call it directly, so those lists need it set before a button is released.
	 */
	private KassenConnection KConn;
        /**
         * Invoice connection. The click handlers use it only when KConn is null.
         */
        private CsFakturaConnection FConn;
	/**
	 * Starts true and is updated only by init_LetzteBedienungen, which sets it true when that
	 * method added no button at all.
	 */
	public boolean isKeineEintraege = true;
	/**
	 * Copied into each csDLButton by setBtnProperties when the button is built. Only buttons built
	 * after a change receive the new value.
	 */
	private int style = 1;
	/**
	 * Counts the buttons that init_LetzteBedienungen adds to the panel. It is reset to 0 at the
	 * start of that method.
	 */
	private int max;
	/**
	 * List-kind code written by each init method ("DL", "LB", "DLU", "RB", "FAM", "ZA"). The click
	 * handlers read it at release time to choose the action for the pressed button.
	 */
	private String Art;
	/**
	 * Discount kind ("DL", "VK" or "AG"), set by the three init_*_Rabatte wrappers. It is bound
	 * into the discount query and tested again by the RB click case.
	 */
	private String rabArt;
	/**
	 * Only stored and returned through its getter and setter. No method here reads it.
	 */
	private int DLU_SatzNr;
	/**
	 * Upper width for each csDLButton in the vertical list. A Y_AXIS BoxLayout widens children up
	 * to their maximum size, so buttons stretch with the panel but never beyond this value.
	 */
	private int btnMaxSizeX = 560;
        
	// Button-Farben je Dienstleistungsuntergruppe (Victory)
        private final HashMap<Integer, Color> background = new HashMap<>();
        /**
         * Same keys as background: subgroup number to text colour. Both maps are filled together
         * in init_button_farben.
         */
        private final HashMap<Integer, Color> foreground = new HashMap<>();
	
	/**
	 * Builds the components first, then loads the colour maps only under Victory. Under
	 * PrivalixNext both maps stay empty, and no PrivalixNext code path reads them.
	 */
	public Auswahl()
	{
		initComponents();
                
                if (CBasis.isVictory()) init_button_farben();
	}
        
        
	private void initComponents() 
	{
		// BorderLayout with no gaps; add(scrollPane) without a constraint puts the scroll pane in
		// the centre, so it takes the whole panel.
		setLayout(new BorderLayout(0, 0));
		
		scrollPane = new CSScrollPane();
		scrollPane.setBorder(null);
		add(scrollPane);
			
		panel_buttons = new JPanel();
		// The name "Dunkel" is given only under PrivalixNext. The Victory branch of
		// init_LetzteBedienungen sets it back to an empty name.
		if (CBasis.isPrivalixNext()) panel_buttons.setName("Dunkel");
		// The buttons go into panel_buttons, not into the scroll pane itself. That is why the
		// layout code sets preferred sizes on panel_buttons.
		scrollPane.setViewportView(panel_buttons);
	}
        
        
        // Farben der Dienstleistungsgruppe gelten fuer alle 10 zugehoerigen Untergruppen
        private void init_button_farben()
        {
            try 
            {
                // Reads number, background and foreground of every non-deleted service group of
                // the current anwid and gesch. Both values are concatenated into the SQL text
                // rather than bound as parameters.
                String sql  = "SELECT\n" +
                              "\tdienstleistungen_gruppen.dlg_nr,\n" +
                              "\tdienstleistungen_gruppen.dlg_background,\n" +
                              "\tdienstleistungen_gruppen.dlg_foreground\n" +
                              "FROM\n" +
                              "\tdienstleistungen_gruppen\n" +
                              "WHERE\n" +
                              "\tdienstleistungen_gruppen.anwid = " + CBasis.anwid + "\n" +
                              "\tAND dienstleistungen_gruppen.gesch = " + CBasis.gesch + "\n" +
                              "\tAND dienstleistungen_gruppen.dlg_delete = false";
                        
                ResultSet rs = MySQLConnection.GetRecordset(sql);
                
                while(rs.next())
                {
                    // A group number times ten gives the base of its subgroup keys. Example:
                    // dlg_nr 3 gives DLG 30, and the loop fills keys 30 through 39 with that
                    // group's colours. A later row with the same group number would overwrite
                    // them.
                    int DLG = rs.getInt("dlg_nr") * 10;
                    for(int i = 0; i < 10; i++)
                    {
                        int DLU = DLG + i;
                        // Color(int) takes the low 24 bits as RGB with full opacity, so the stored
                        // integers are packed RGB values. Each key gets its own Color instances.
                        background.put(DLU,new Color(rs.getInt("dlg_background")));
                        foreground.put(DLU,new Color(rs.getInt("dlg_foreground")));
                    }
                }
                // If an SQLException is thrown while reading, the maps keep whatever rows were
                // read before the error. The exception is only logged.
                MySQLConnection.CloseRecordset(rs);
                
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
	
	
	/**
	 * Give this panel either a till connection or an invoice connection before buttons are
	 * clicked. The handlers check KConn first.
	 */
	public void setKConn(KassenConnection Conn)
	{
		this.KConn = Conn;
	}
        
        public void setFConn(CsFakturaConnection Conn)
	{
		this.FConn = Conn;
	}
	
	/**
	 * Called by every init method. Changing it by hand changes how the buttons already shown react
	 * when released.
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
	 * Plain setter; nothing else in this class uses the value.
	 */
	public void setDLU_SatzNr(int DLU_SatzNr)
	{
		this.DLU_SatzNr = DLU_SatzNr;
	}
	
	public int getDLU_SatzNr()
	{
		return this.DLU_SatzNr;
	}
	
	/**
	 * Set the style before calling an init method, since setBtnProperties reads it as each button
	 * is built.
	 */
	public void setStyle(int style)
	{
		this.style = style;
	}
	
	public int getStyle()
	{
		return this.style;
	}
        
        /**
         * Returns the width cap that setBtnProperties gives to new csDLButtons.
         */
        public int getMaxSizeX()
        { 
            return this.btnMaxSizeX;
        }
        
        /**
         * Affects only buttons built afterwards, because setBtnProperties reads the field at build
         * time. Buttons already on the panel keep their maximum size.
         */
        public void setMaxSizeX(int prefSizeX)
        {
            this.btnMaxSizeX = prefSizeX;
        }
        
        /**
         * The result depends on the variant. PrivalixNext and plain list buttons get a vertical
         * list, Victory grid buttons are absolutely placed, and any other case adds nothing.
         */
        private void setBtnLayout(ArrayList<Component> btns)
        {
            // Non-empty lists of csDLButton, such as discounts or family payments, take the list
            // branch even under Victory. An empty list under PrivalixNext also enters it and adds
            // nothing. An empty list under Victory falls through to the grid branch.
            if (CBasis.isPrivalixNext() || (!btns.isEmpty() && !(btns.get(0) instanceof csDLButton_bb)))
            {    
                BoxLayout l = new BoxLayout(panel_buttons,javax.swing.BoxLayout.Y_AXIS);
		panel_buttons.setLayout(l);
                // Clears a preferred size left by an earlier grid fill. Without this, BoxLayout
                // would keep the old fixed height instead of computing one from the buttons.
                panel_buttons.setPreferredSize(null);
                // Leaves a 5 px inset on the right only; top, left and bottom insets are 0.
                panel_buttons.setBorder(new EmptyBorder(0,0,0,5));          
   
                for(int i = 0; i < btns.size(); i++)
                {				
                        panel_buttons.add(btns.get(i));

                        // A 5 px vertical gap follows every button, including the last one. N
                        // buttons therefore add N gaps.
                        panel_buttons.add(Box.createRigidArea(new java.awt.Dimension(0, 5)));

                }
                // Asks the scroll pane to lay out again so the viewport picks up the new content
                // height.
                this.scrollPane.revalidate(); 
            }
            else if (CBasis.isVictory())
            {
                // Number of grid rows for the preferred height. Worked: 5 buttons give 5/4+1 = 2
                // rows (240 px), 4 buttons also give 2, and an empty list gives 1 row (120 px).
                int row = (btns.size() / 4)+1;	
                // Absolute Positionierung, die Buttons bringen ihre Bounds mit
                panel_buttons.setLayout(null);
                // Under a null layout the panel does not compute a size from its children. The
                // fixed 480 px width (four columns of 120 px) and the row height give the scroll
                // pane a scrollable area.
                panel_buttons.setBorder(new EmptyBorder(5,5,5,5));
                panel_buttons.setPreferredSize(new Dimension(480,120* row));
                for(int i = 0 ; i  < btns.size() ; i++) 
                {
                        // No positions are set here. Each csDLButton_bb already got its bounds
                        // from the fill loop that built it.
                        panel_buttons.add(btns.get(i));
                }
                this.scrollPane.revalidate(); 
            }
        }
        
        /**
         * Preferred 360×48, maximum btnMaxSizeX×48, so in the vertical list a button keeps a
         * height of 48 and stretches sideways up to the cap. The button also receives
         * panel_buttons and the current style.
         */
        private void setBtnProperties(csDLButton dlb)
        {
            dlb.setPreferredSize(new Dimension(360,48));
            dlb.setMaximumSize(new Dimension(this.btnMaxSizeX,48));
            dlb.setBorder(new EmptyBorder(2,2,2,2));
            dlb.setStyle(this.getStyle());
            dlb.setButtonPanel(this.panel_buttons);
        }
	// Alle Dienstleistungen der Untergruppe ermitteln und anzeigen
	// Anzeige erfolgt in JPanel panel_buttons , welche mittel JScrollPane 
	// dargestellt wird. Soll sich die Groesse des Panels anpassen , so ist 
	// die Breite des JPanel anzupassen und nicht der JScrollPane Bereich ! 
	public void initDL(int dlu)
	{
		// Clears the previous list before anything else, so a failing query leaves an empty panel
		// rather than stale buttons.
		panel_buttons.removeAll();
		
		// Art is set before the query runs, so buttons built here are handled by the "DL" click
		// case.
		this.setArt("DL");
		
		try 
		{
			// Selects the non-deleted, non-excluded services of subgroup dlu for the current anwid
			// and gesch, ordered by dl_nr. dl_favorit is fetched only here, and the csDLButton
			// overload of updateDLButton reads it.
			String sql = "select\r\n" +
                                     "\td.dl_satznr,\r\n" +
                                     "\td.dl_nr,\r\n" +
                                     "\td.dl_bezeichnung,\r\n" +
                                     "\td.dl_art,\r\n" +
                                     "\td.dl_preis,\r\n" +
                                     "\td.dl_icon,\r\n" +
                                     "\td.dl_untergruppe,\r\n" +
                                     "\td.dl_art,\r\n" +
                                     " d.dl_favorit\r\n" +
                                     "from\r\n" +
                                     "\tdienstleistungen d\r\n" +
                                     "where\r\n" +
                                     "\td.anwid = ?\r\n" +
                                     "\tand d.gesch = ?\r\n" +
                                     "\tand d.dl_delete = false\r\n" +
                                     "\tand d.dl_ausschluss = false\r\n" +
                                     "\tand d.dl_untergruppe = ?\r\n" +
                                     "order by\r\n" +
                                     "\td.dl_nr asc;";
			
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, dlu);
			ResultSet rs = ps.executeQuery();
			
			// Pixel position of the next Victory grid button. It advances in 120 px steps, so each
			// 115 px button has a 5 px gap to its neighbours.
			int x = 0;
			int y = 0;
                        
                        // Buttons are collected first and added to the panel only after the whole
                        // result set has been read.
                        ArrayList<Component> btns = new ArrayList<>();
			
			while(rs.next())
                        {
                            if (CBasis.isPrivalixNext())
                            {
                                csDLButton dlb = new csDLButton();
                                // The two-argument overload fills the button and sets or clears
                                // the package and favourite flags from dl_art and dl_favorit.
                                updateDLButton(rs, dlb);
                                this.setBtnProperties(dlb);                                
                                
                                // The listener captures this button. The handler reads Art only at
                                // release time, so a later refill of the panel with another kind
                                // changes nothing for discarded buttons, which are no longer
                                // shown.
                                dlb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlb);
                                        }
                                });
                                btns.add(dlb);
                            }
                            else if (CBasis.isVictory())
                            {
                                csDLButton_bb dlbb = new csDLButton_bb();
                                
                                // The colour key is the number formed by the first two characters
                                // of dl_nr. Example: "3105" gives 31, which init_button_farben
                                // filled from group 3. dl_nr needs at least two leading digits;
                                // otherwise substring or parseInt throws an unchecked exception
                                // that the SQLException handler does not catch.
                                int dluNr = Integer.parseInt(rs.getString("dl_nr").substring(0, 2));

                                // Position is assigned before x and y advance. Trace: buttons 1 to
                                // 4 go to x = 0, 120, 240, 360 at y = 0, and at x = 360 the next
                                // one wraps to x = 0, y = 120.
                                dlbb.setBounds(x, y, 115, 115);
                                if (x == 360)
                                {
                                        x = 0;
                                        y = y + 120;

                                } else x = x + 120;

                                updateDLButton(rs, dlbb, dluNr);
                                
                                dlbb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlbb);
                                        }
                                });
                                btns.add(dlbb);
                            }
                        }

                        // Lays out the list only after the loop, so the grid branch can size the
                        // panel from the final button count.
                        setBtnLayout(btns);
                        // The result set is closed only after the buttons are built, because the
                        // update helpers read from it row by row.
                        MySQLConnection.CloseRecordset(rs);
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * PersSatzNr is the person record number used to find the customer's receipts, both through
	 * the history IN list and in the date subquery.
	 */
	public void init_LetzteBedienungen(int PersSatzNr)
	{
		Privalix.LOGGER.info("Kassenerfassung: Es werden die 6 Letzten Dienstleistungen ausgelesen");
		
		// The counter restarts here because only this method counts buttons into max.
		max 	= 0;
                
		// "LB" makes the click handler look at each button's own Art to tell services from
		// articles.
		this.setArt("LB");
		
		panel_buttons.removeAll();
		
		// Name of the result column used for button prices; the Preisoptionen switches after each
		// query set it.
		String PREISFELD = "";
		
		try 
		{
			// The inner query Felder groups the customer's non-cancelled service positions per
			// dl_nr, counting occurrences and taking the highest receipt number and history id.
			// The outer query joins back to belegposition to fetch bp_epreis from that receipt,
			// keeps the six most frequent services and re-sorts them by dl_nr. Receipts count from
			// the same day of year, one year before the customer's latest receipt.
			String sql  = "SELECT * FROM(\n" +
                                        "SELECT\n" +
                                        "\tFelder.dl_satznr,\n" +
                                        "\tFelder.dl_nr,\n" +
                                        "\tFelder.dl_bezeichnung,\n" +
                                        "\tFelder.dl_preis,\n" +
                                        "\tFelder.dl_art,\n" +
                                        "\tFelder.dl_icon,\n" +
                                        "\tFelder.dl_untergruppe,\n" +
                                        "\tFelder.anzahl,\n" +
                                        "\tFelder.lbeleg,\n" +
                                        "\tFelder.dl_h,\n" +
                                        "\tbelegposition.bp_epreis\n" +
                                        "FROM\n" +
                                        "\tbelegposition\n" +
                                        "\tINNER JOIN (SELECT\n" +
                                        "\t\t\t\t\tbelegkopf.anwid,\n" +
                                        "\t\t\t\t\tbelegkopf.gesch,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_satznr,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_nr,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_bezeichnung,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_preis,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_art,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_icon,\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_untergruppe,\n" +
                                        "\t\t\t\t\tcount( dienstleistungen_historie.dlh_satznr ) AS anzahl,\n" +
                                        "\t\t\t\t\tbelegposition.bp_epreis,\n" +
                                        "\t\t\t\t\tmax( belegposition.bp_belegnr ) AS lbeleg,\n" +
                                        "\t\t\t\t\tmax( belegposition.bp_h_dl ) AS dl_h\n" +
                                        "\t\t\t\t FROM\n" +
                                        "\t\t\t\t\tbelegposition\n" +
                                        "\t\t\t\t\tINNER JOIN belegkopf\n" +
                                        "\t\t\t\t\t ON belegposition.anwid = belegkopf.anwid\n" +
                                        "\t\t\t\t\t  AND belegposition.gesch = belegkopf.gesch\n" +
                                        "\t\t\t\t\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                                        "\t\t\t\t\tINNER JOIN dienstleistungen_historie\n" +
                                        "\t\t\t\t\t ON belegkopf.anwid = dienstleistungen_historie.anwid\n" +
                                        "\t\t\t\t\t  AND dienstleistungen_historie.gesch = belegkopf.gesch\n" +
                                        "\t\t\t\t\tINNER JOIN dienstleistungen\n" +
                                        "\t\t\t\t\t ON belegkopf.anwid = dienstleistungen.anwid\n" +
                                        "\t\t\t\t\t  AND dienstleistungen.gesch = belegkopf.gesch\n" +
                                        "\t\t\t\t\t  AND dienstleistungen.dl_satznr = dienstleistungen_historie.dlh_dlsatznr\n" +
                                        "\t\t\t\t\t  AND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl\n" +
                                        "\t\t\t\t WHERE\n" +
                                        "\t\t\t\t\tbelegposition.bp_art = 'DL'\n" +
                                        "\t\t\t\t\tAND belegkopf.anwid = ?\n" +
                                        "\t\t\t\t\tAND belegkopf.gesch = ?\n" +
                                        "\t\t\t\t\tAND belegkopf.bk_storniert = false\n" +
                                        "\t\t\t\t\tAND belegkopf.bk_h_kunde IN " + kunden_data.getHistorien_IN_StringFromSatzNr(PersSatzNr) + "\n" +
                                        "\t\t\t\t\tAND belegposition.bp_posart <> 'U'\n" +
                                        "\t\t\t\t\tAND dienstleistungen.dl_delete = false\n" +
                                        "\t\t\t\t\tAND dienstleistungen.dl_ausschluss = false\n" +
                                        "                                 AND belegkopf.bk_belegdatum >= (select\n" +
                                        "                                                                 \tmakedate(year(max(bk.bk_belegdatum))-1,dayofyear(max(bk.bk_belegdatum))) as letztesDatum\n" +
                                        "                                                                \tfrom\n" +
                                        "\t                                                                \tbelegkopf bk\n" +
                                        "                                                                \tjoin personen_historie ph on\n" +
                                        "\t                                                                \tbk.anwid = ph.anwid\n" +
                                        "\t                                                                \tand bk.gesch = ph.gesch\n" +
                                        "                                                                \t\tand bk.bk_h_kunde = ph.persh_satznr\n" +
                                        "                                                                \twhere\n" +
                                        "\t                                                                \tbk.anwid = ?\n" +
                                        "\t                                                                \tand bk.gesch = ?\n" +
                                        "\t                                                                \tand ph.persh_perssatznr = ?)\n" +
                                        "\t\t\t\t GROUP BY\n" +
                                        "\t\t\t\t\tdienstleistungen.dl_nr) Felder\n" +
                                        "\t ON belegposition.anwid = Felder.anwid\n" +
                                        "\t  AND belegposition.bp_belegnr = Felder.lbeleg\n" +
                                        "\t  AND belegposition.bp_h_dl = Felder.dl_h\n" +
                                        "\t  AND belegposition.gesch = Felder.gesch\n" +
                                        "GROUP BY bp_h_dl\n" +
                                        "ORDER BY\n" +
                                        "\tFelder.anzahl DESC\n" +
                                        "Limit 6) tab\n" +
                                        "ORDER BY tab.dl_nr";
			
			// Placeholder order: 1 and 2 bind anwid and gesch of the main filter, and 3 to 5 bind
			// anwid, gesch and PersSatzNr in the date subquery. The customer history IN list is
			// already part of the SQL text.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			
			// "LISTENPREIS" or an empty option uses the service list price. "ZULETZT" uses
			// bp_epreis, the unit price on the customer's receipt joined in by the outer query.
			// Any other value leaves PREISFELD as it was.
			switch (CBasis.Preisoptionen) 
			{
				case "LISTENPREIS", "" -> 
                                        PREISFELD = "dl_preis";
                                case "ZULETZT" ->   
                                        PREISFELD = "bp_epreis";
			}
			
			// Declared outside both loops so the article buttons continue the grid where the
			// service buttons stopped. Example: after 6 services the first article goes to x =
			// 240, y = 120.
			int y = 0;
			int x = 0;
			
                        // One list for both queries: services first, in dl_nr order, then
                        // articles, in art_nr order.
                        ArrayList<Component> btns = new ArrayList<>();
			while(rs.next())
			{
                            if (CBasis.isPrivalixNext())
                            {
                                csDLButton dlb = new csDLButton();
                                // This overload takes the price from the PREISFELD column and does
                                // not read dl_favorit, which this query does not return. It marks
                                // the button with Art "DL".
                                updateDLButton(rs, dlb, PREISFELD);

                                this.setBtnProperties(dlb);    
                                
                                dlb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlb);
                                        }
                                });
                                btns.add(dlb);
                            }
                            else if (CBasis.isVictory())
                            {
                                // Untergruppe aus den ersten beiden Stellen der DL-Nummer
                                int dlu = Integer.parseInt(rs.getString("dl_nr").substring(0, 2));

                                csDLButton_bb dlbb = new csDLButton_bb();

                                dlbb.setBounds(x, y, 115, 115);

                                if (x == 360)
                                {
                                        x = 0;
                                        y = y + 120;

                                }
                                else x = x + 120;

                                // Uses the price column and the subgroup colour key from dl_nr,
                                // and marks the button with Art "DL" for the LB click case.
                                updateDLButton(rs, dlbb, PREISFELD, dlu);
                                
                                dlbb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlbb);
                                        }
                                });
                                btns.add(dlbb);
                            }
			}
			// The first result set is closed before the variable is reused for the article query.
			MySQLConnection.CloseRecordset(rs);
			
			// The log message names the article part that follows.
			Privalix.LOGGER.info("Kassenerfassung: Es werden die 4 h\u00e4ufigsten Artikelverk\u00e4ufe ausgelesen");
			
			// Same structure for articles. It counts each article's history entries on the
			// customer's non-cancelled receipts in the same one-year window, keeps the four most
			// frequent by count and orders them by art_nr. Here the customer is matched through
			// personen_historie.persh_perssatznr rather than an IN list.
			sql =   "SELECT * FROM(\n" +
                                  "SELECT\n" +
                                  "\tFelder.art_satznr,\n" +
                                  "\tFelder.art_nr,\n" +
                                  "\tFelder.art_bezeichnung,\n" +
                                  "\tFelder.art_vkp,\n" +
                                  "\tFelder.anzahl,\n" +
                                  "\tbelegposition.bp_epreis\n" +
                                  "FROM\n" +
                                  "\tbelegposition\n" +
                                  "\tINNER JOIN (SELECT\n" +
                                  "\t\t\t\t\tbelegkopf.anwid,\n" +
                                  "\t\t\t\t\tbelegkopf.gesch,\n" +
                                  "\t\t\t\t\tartikel.art_satznr,\n" +
                                  "\t\t\t\t\tartikel.art_nr,\n" +
                                  "\t\t\t\t\tartikel.art_bezeichnung,\n" +
                                  "\t\t\t\t\tartikel.art_vkp,\n" +
                                  "\t\t\t\t\tbelegposition.bp_epreis,\n" +
                                  "\t\t\t\t\tcount( artikel_historie.arth_satznr ) AS anzahl,\n" +
                                  "\t\t\t\t\tmax( belegposition.bp_belegnr ) AS lbeleg,\n" +
                                  "\t\t\t\t\tmax( belegposition.bp_h_artikel ) AS h_artikel\n" +
                                  "\t\t\t\t FROM\n" +
                                  "\t\t\t\t\tbelegposition\n" +
                                  "\t\t\t\t\tINNER JOIN belegkopf\n" +
                                  "\t\t\t\t\t ON belegposition.anwid = belegkopf.anwid\n" +
                                  "\t\t\t\t\t  AND belegposition.gesch = belegkopf.gesch\n" +
                                  "\t\t\t\t\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                                  "\t\t\t\t\tINNER JOIN personen_historie\n" +
                                  "\t\t\t\t\t ON belegkopf.bk_h_kunde = personen_historie.persh_satznr\n" +
                                  "\t\t\t\t\t  AND personen_historie.anwid = belegkopf.anwid\n" +
                                  "\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n" +
                                  "\t\t\t\t\tINNER JOIN artikel_historie\n" +
                                  "\t\t\t\t\t ON belegkopf.anwid = artikel_historie.anwid\n" +
                                  "\t\t\t\t\t  AND artikel_historie.gesch = belegkopf.gesch\n" +
                                  "\t\t\t\t\tINNER JOIN artikel\n" +
                                  "\t\t\t\t\t ON belegkopf.anwid = artikel.anwid\n" +
                                  "\t\t\t\t\t  AND artikel.gesch = belegkopf.gesch\n" +
                                  "\t\t\t\t\t  AND artikel.art_satznr = artikel_historie.arth_artsatznr\n" +
                                  "\t\t\t\t\t  AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
                                  "\t\t\t\t WHERE\n" +
                                  "\t\t\t\t\tpersonen_historie.persh_perssatznr = ?\n" +
                                  "\t\t\t\t\tAND belegposition.bp_art = 'ART'\n" +
                                  "\t\t\t\t\tAND belegkopf.anwid = ?\n" +
                                  "\t\t\t\t\tAND belegkopf.gesch = ?\n" +
                                  "                                 AND belegkopf.bk_belegdatum >= (select\n" +
                                  "                                                                 \tmakedate(year(max(bk.bk_belegdatum))-1,dayofyear(max(bk.bk_belegdatum))) as letztesDatum\n" +
                                  "                                                                \tfrom\n" +
                                  "\t                                                                \tbelegkopf bk\n" +
                                  "                                                                \tjoin personen_historie ph on\n" +
                                  "\t                                                                \tbk.anwid = ph.anwid\n" +
                                  "\t                                                                \tand bk.gesch = ph.gesch\n" +
                                  "                                                                \t\tand bk.bk_h_kunde = ph.persh_satznr\n" +
                                  "                                                                \twhere\n" +
                                  "\t                                                                \tbk.anwid = ?\n" +
                                  "\t                                                                \tand bk.gesch = ?\n" +
                                  "\t                                                                \tand ph.persh_perssatznr = ?)\n" +
                                  "\t\t\t\t\tAND belegkopf.bk_storniert = false\n" +
                                  "\t\t\t\t GROUP BY\n" +
                                  "\t\t\t\t\tartikel.art_satznr,\n" +
                                  "\t\t\t\t\tartikel.art_nr,\n" +
                                  "\t\t\t\t\tartikel.art_bezeichnung,\n" +
                                  "\t\t\t\t\tartikel.art_vkp) Felder\n" +
                                  "\t ON belegposition.anwid = Felder.anwid\n" +
                                  "\t AND belegposition.bp_h_artikel = Felder.h_artikel\n" +
                                  "\t AND belegposition.gesch = Felder.gesch\n" +
                                  "\t AND belegposition.bp_belegnr = Felder.lbeleg\n" +
                                  "GROUP BY bp_h_artikel\n" +
                                  "ORDER BY\n" +
                                  "\tFelder.anzahl DESC\n" +
                                  "Limit 4) tab\n" +
                                  "ORDER BY tab.art_nr";

			// Placeholder order differs from the service query. 1 is PersSatzNr, 2 and 3 are anwid
			// and gesch, and 4 to 6 are anwid, gesch and PersSatzNr for the date subquery.
			ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, PersSatzNr);
			ps.setInt(2, CBasis.anwid);        
			ps.setInt(3, CBasis.gesch);   
                        ps.setInt(4, CBasis.anwid);
			ps.setInt(5, CBasis.gesch);
                        ps.setInt(6, PersSatzNr);
			rs = ps.executeQuery();
			
			// For articles the list price column is art_vkp. "ZULETZT" again selects the unit
			// price of the most recent receipt.
			switch (CBasis.Preisoptionen) 
			{
				case "LISTENPREIS", "" ->
							PREISFELD = "art_vkp";
				case "ZULETZT" ->   
							PREISFELD = "bp_epreis";
			}
                        
			while(rs.next()) 
			{
                            if (CBasis.isPrivalixNext())
                            {
                                csDLButton dlb = new csDLButton();
                                // Articles get PosArt "E", Art "ART" and the fixed icon 9. The LB
                                // click case uses Art to call Neue_Art_Position instead of
                                // Neue_DL_Position.
                                updateARTButton(rs, dlb, PREISFELD);
                                this.setBtnProperties(dlb);                                

                                dlb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlb);
                                        }
                                });
                                btns.add(dlb);
                            }
                            else if (CBasis.isVictory())
                            {
                                csDLButton_bb dlbb = new csDLButton_bb();

                                // Continues from the x and y left by the service loop, so services
                                // and articles share one grid.
                                dlbb.setBounds(x, y, 115, 115);

                                if (x == 360)
                                {
                                        x 	= 0;
                                        y 	= y  + 120 ;

                                } else x = x + 120;

                                // Victory article buttons take the theme's default button colours,
                                // since articles have no subgroup colour key.
                                updateARTButton(rs, dlbb, PREISFELD);
                                
                                dlbb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlbb);
                                        }
                                });
                                btns.add(dlbb);
                            }
			}
                        
                        // The layout is built here instead of through setBtnLayout so that max can
                        // count the buttons added. Unlike setBtnLayout, this list branch does not
                        // reset the preferred size.
                        if (CBasis.isPrivalixNext())
                        {    
                            BoxLayout l = new BoxLayout(panel_buttons,javax.swing.BoxLayout.Y_AXIS);
                            panel_buttons.setLayout(l);
                            panel_buttons.setBorder(new EmptyBorder(0,0,0,5));

                            for(int i = 0; i < btns.size(); i++)
                            {				
                                    panel_buttons.add(btns.get(i));
                                    panel_buttons.add(Box.createRigidArea(new java.awt.Dimension(0, 5)));
                                    // Counts one per button; the rigid areas are not counted.
                                    max++;
                            }
                            
                        }
                        else if (CBasis.isVictory())
                        {
                            // Rows come from the combined list. Worked: 6 services plus 4 articles
                            // give 10/4+1 = 3 rows, a preferred height of 360 px.
                            int row = (btns.size() / 4)+1;	
                            // Absolute Positionierung, die Buttons bringen ihre Bounds mit
                            panel_buttons.setLayout(null);
                            panel_buttons.setBorder(new EmptyBorder(5,5,5,5));
                            panel_buttons.setPreferredSize(new Dimension(480,120* row));
                            // The panel name is cleared for Victory. PrivalixNext sets "Dunkel" in
                            // initComponents.
                            panel_buttons.setName("");
                            for(int i = 0 ; i  < btns.size() ; i++) 
                            {
                                    panel_buttons.add(btns.get(i));
                                    max++;	
                            }
                            
                        }
			
			// True when no button was added, for example when the customer has no matching
			// receipts, or under a variant that is neither PrivalixNext nor Victory.
			this.isKeineEintraege = max == 0;
			MySQLConnection.CloseRecordset(rs);
			
			// Revalidates the button panel itself; the list branch of setBtnLayout revalidates the
			// scroll pane instead.
			panel_buttons.revalidate();
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	// Alle Dienstleistungsuntergruppen ermitteln und anzeigen
	// Anzeige erfolgt in JPanel panel_buttons , welche mittel JScrollPane 
	// dargestellt wird. Soll sich die Groesse des Panels anpassen , so ist 
	// die Breite des JPanel anzupassen und nicht der JScrollPane Bereich ! 
	public void init_Dienstleistungsuntergruppen(int dlg)
	{
		// "DLU" makes a released button call DLU_ausgewaehlt with the subgroup record number.
		this.setArt("DLU");
		
		panel_buttons.removeAll();
		
		try 
		{
			// The inner query counts the active, non-excluded services per subgroup within group
			// dlg. The join keeps only non-deleted subgroups of that group with at least one such
			// service, so empty subgroups get no button. Rows are ordered by dlu_nr.
			String sql  =	"SELECT\n" +
                                            "\tdienstleistungen_untergruppen.dlu_satznr,\n" +
                                            "\tdienstleistungen_untergruppen.dlu_nr,\n" +
                                            "\tdienstleistungen_untergruppen.dlu_grp,\n" +
                                            "\tdienstleistungen_untergruppen.dlu_bezeichnung,\n" +
                                            "\tdienstleistungen_untergruppen.dlu_icon,\n" +
                                            "\tanzdl.AnzDL\n" +
                                            "FROM\n" +
                                            "\t(SELECT\n" +
                                            "\t\tdienstleistungen.dl_gruppe,\n" +
                                            "\t\tdienstleistungen.dl_untergruppe,\n" +
                                            "\t\tcount( dienstleistungen.dl_satznr ) AS AnzDL\n" +
                                            "\t FROM\n" +
                                            "\t\tdienstleistungen\n" +
                                            "\t WHERE\n" +
                                            "\t\tdienstleistungen.anwid = ?\n" +
                                            "\t\tAND dienstleistungen.gesch = ?\n" +
                                            "\t\tAND dienstleistungen.dl_gruppe = ?\n" +
                                            "\t\tAND dienstleistungen.dl_ausschluss = false\n" +
                                            "\t\tAND dienstleistungen.dl_delete = false\n" +
                                            "\t GROUP BY\n" +
                                            "\t\tdienstleistungen.dl_untergruppe) anzdl\n" +
                                            "\tINNER JOIN dienstleistungen_untergruppen\n" +
                                            "\t ON anzdl.dl_untergruppe = dienstleistungen_untergruppen.dlu_satznr\n" +
                                            "WHERE\n" +
                                            "\tdienstleistungen_untergruppen.anwid = ?\n" +
                                            "\tAND dienstleistungen_untergruppen.gesch = ?\n" +
                                            "\tAND dienstleistungen_untergruppen.dlu_delete = false\n" +
                                            "\tAND dienstleistungen_untergruppen.dlu_grp = ?\n" +
                                            "\tAND anzdl.AnzDL > 0\n" +
                                            " ORDER BY dlu_nr";

			// Placeholders 1 to 3 bind anwid, gesch and dlg for the counting subquery, and 4 to 6
			// bind the same three values for the subgroup filter.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, dlg);
			ps.setInt(4, CBasis.anwid);
			ps.setInt(5, CBasis.gesch);
			ps.setInt(6, dlg);
			ResultSet rs = ps.executeQuery();
			
			// Stays true while at most one subgroup row has been seen under PrivalixNext.
			boolean unique = true;
			
                        ArrayList<Component> btns = new ArrayList<>();
                        
                        // Record number of the first subgroup row, or 0 when the query returns no
                        // row.
                        int dlusatznrUno = 0;
                        int i = 0;
                        
			int x = 0;
			int y = 0;
			while(rs.next()) 
			{
                            if (CBasis.isPrivalixNext())
                            {
                                csDLButton dlb = new csDLButton();
                                updateDLUButton(rs, dlb);
                                this.setBtnProperties(dlb);

                                dlb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlb);
                                        }
                                });          
                                btns.add(dlb);
                                
                                // i counts rows only in the PrivalixNext branch. When a second row
                                // appears, unique is cleared, and dlu_satznr is kept only from the
                                // first row.
                                if(++i == 2) unique = false;
                                if(i == 1) dlusatznrUno = rs.getInt("dlu_satznr");
                                
                            }
                            else if (CBasis.isVictory())
                            {
                                csDLButton_bb dlbb = new csDLButton_bb();
                                // Subgroup grid positions follow the same 120 px stepping and
                                // four-column wrap as in initDL.
                                dlbb.setBounds(x, y, 115, 115);

                                if (x == 360)
                                {
                                        x 	= 0;
                                        y 	= y + 120;

                                } else x = x + 120;

                                updateDLUButton(rs, dlbb);

                                dlbb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlbb);
                                        }
                                });  
                                btns.add(dlbb);
                            }
			}
                        
                        // Under PrivalixNext, with exactly one subgroup that subgroup is opened at
                        // once. With no row, unique is still true and 0 is passed. This runs
                        // before setBtnLayout adds the buttons to the panel.
                        if(unique && CBasis.isPrivalixNext())
                        {
                            // KConn takes precedence. FConn is used only when no KConn is set. A till
                            // without a subgroup choice (kassenerfassungBB, whose DLU_ausgewaehlt
                            // drops the position being edited) keeps the subgroup list.
                            if(KConn != null) {
                                if (KConn.kasse.getDLUAuswahl() != null)
                                    KConn.kasse.DLU_ausgewaehlt(dlusatznrUno);
                            } else if(FConn != null) {
                                FConn.DLU_ausgewaehlt(dlusatznrUno);
                            }
                        }

                        // The subgroup buttons are laid out after the possible automatic selection
                        // above.
                        setBtnLayout(btns);
			MySQLConnection.CloseRecordset(rs);
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * rabArt must be set before init_Rabatte, which binds it into the query and later reads it in
	 * the RB click case.
	 */
	public void init_DL_Rabatte()
	{
		rabArt = "DL";
		init_Rabatte();
	}
	
	/**
	 * Same as init_DL_Rabatte with the discount kind "VK".
	 */
	public void init_VK_Rabatte()
	{
		rabArt = "VK";
		init_Rabatte();
	}
	
	/**
	 * The "AG" kind makes a click apply a discount to the whole receipt instead of to one
	 * position.
	 */
	public void init_AG_Rabatte()
	{
		rabArt = "AG";
		init_Rabatte();
	}
	
	/**
	 * Public, so it can be called directly; it then uses whatever rabArt the last wrapper left.
	 */
	public void init_Rabatte()
	{
		try 
		{
			this.setArt("RB");
			panel_buttons.removeAll();
			
			// Lists the non-deleted discounts of the current anwid and gesch whose rab_art equals
			// rabArt.
			String sql = """
                                     SELECT
                                     \trabatte.rab_satznr,
                                     \trabatte.rab_art,
                                     \trabatte.rab_bezeichnung
                                     FROM
                                     \trabatte
                                     WHERE
                                     \trabatte.anwid = ?
                                     \tAND rabatte.gesch = ?
                                     \tAND rabatte.rab_delete = false
                                     \tAND rabatte.rab_art = ?""";
                        PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, rabArt);
			ResultSet rs = ps.executeQuery();
			
			// The inner handler covers reading the rows and building the buttons. The outer one
			// covers preparing and running the query, and both only log.
			try 
			{
                            ArrayList<Component> btns = new ArrayList<>();
                            while(rs.next()) 
                            {
                                // Discounts always use csDLButton, even under Victory, so
                                // setBtnLayout shows them as a vertical list whenever there is at
                                // least one.
                                csDLButton dlb = new csDLButton();
                                updateRBButton(rs, dlb);
                                this.setBtnProperties(dlb);
                                
                                dlb.addMouseListener(new MouseAdapter() 
                                {
                                        public void mouseReleased(MouseEvent evt) 
                                        {
                                                buttonMouseReleased(evt, dlb);
                                        }
                                });
                                btns.add(dlb);
                            }
                            
                            this.setBtnLayout(btns);
                            MySQLConnection.CloseRecordset(rs);
			} 
			catch (SQLException ex) 
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * "FAM" makes a click call Neuer_Familienzahlungsausgleich with the receipt number, customer
	 * name, amount and payment position of the button.
	 */
	public void init_Familienkassierungen()
	{
		this.setArt("FAM");
		
		panel_buttons.removeAll();
                
		try 
		{		
			// Selects payment lines with payment type 'Anderer' on settled, non-cancelled receipts
			// dated on the entry date whose bz_famzahlerbelegnr is 0. Grouping by receipt number
			// and payment position gives one button per payment line, labelled with the customer's
			// salutation and full name.
			String sql =    "SELECT\n" +
                                        "\tbelegkopf.bk_belegnr,\n" +
                                        "\tbelegkopf.bk_belegdatum,\n" +
                                        "\tzahlarten_historie.zah_artbez,\n" +
                                        "\tbelegkopf.bk_zahlbetrag,\n" +
                                        "\tpersonen_historie.persh_perssatznr,\n" +
                                        "\tconcat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kunde,\n" +
                                        "\tzahlarten_historie.zah_icon,\n" +
                                        "\tbelegzahlung.bz_betrag,\n" +
                                        "\tbelegzahlung.bz_pos\n" +
                                        "FROM\n" +
                                        "\tbelegzahlung\n" +
                                        "\tINNER JOIN belegkopf\n" +
                                        "\t ON belegzahlung.anwid = belegkopf.anwid\n" +
                                        "\t  AND belegzahlung.gesch = belegkopf.gesch\n" +
                                        "\t  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n" +
                                        "\tINNER JOIN zahlarten_historie\n" +
                                        "\t ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr\n" +
                                        "\t  AND zahlarten_historie.anwid = belegkopf.anwid\n" +
                                        "\t  AND zahlarten_historie.gesch = belegkopf.gesch\n" +
                                        "\tINNER JOIN personen_historie\n" +
                                        "\t ON belegkopf.anwid = personen_historie.anwid\n" +
                                        "\t  AND personen_historie.gesch = belegkopf.gesch\n" +
                                        "\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
                                        "WHERE\n" +
                                        "\tbelegkopf.bk_storniert = false\n" +
                                        "\tAND zahlarten_historie.zah_artbez = 'Anderer'\n" +
                                        "\tAND belegkopf.bk_abgerechnet = true\n" +
                                        "\tAND belegkopf.anwid = ?\n" +
                                        "\tAND belegkopf.gesch = ?\n" +
                                        "\tAND belegkopf.bk_belegdatum = ?\n" +
                                        "\tAND belegzahlung.bz_famzahlerbelegnr = 0\n" +
                                        "GROUP BY\n" +
                                        "\tbelegkopf.bk_belegnr,\n" +
                                        "\tbelegzahlung.bz_pos";    
                        
                        PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
                        // The entry date is kept as a string in CBasis and converted to a
                        // java.sql.Date through DateUtil before binding.
                        ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
			ResultSet rs = ps.executeQuery();
                        
                        ArrayList<Component> btns = new ArrayList<>();
                        
			while(rs.next()) 
			{
                            csDLButton dlb = new csDLButton();
                            // For these buttons SatzNr holds the receipt number, not a record
                            // number, and Pos holds the payment position.
                            updateFamButton(rs, dlb);
                            this.setBtnProperties(dlb); 

                            dlb.addMouseListener(new MouseAdapter() 
                            {
                                    public void mouseReleased(MouseEvent evt) 
                                    {
                                            buttonMouseReleased(evt, dlb);
                                    }
                            });
                            btns.add(dlb);
			}  
                        this.setBtnLayout(btns);
			MySQLConnection.CloseRecordset(rs);
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * "ZA" makes a click try to add a payment position through KConn.
	 */
	public void init_Zahlarten()
	{
		this.setArt("ZA");
		
		panel_buttons.removeAll();
		
		try 
		{
			// Lists the active, non-deleted payment types with the name of their payment kind,
			// joined on anwid, gesch and kind record number.
			String sql = 	"SELECT\n" +
                                        "\tzahlarten.za_satznr,\n" +
                                        "\tzahlarten.za_bezeichnung,\n" +
                                        "\tzahlarten.za_icon,\n" +
                                        "\tzahlarten_art.zaa_bezeichnung\n" +
                                        "FROM\n" +
                                        "\tzahlarten_art\n" +
                                        "\tINNER JOIN zahlarten\n" +
                                        "\t ON zahlarten_art.anwid = zahlarten.anwid\n" +
                                        "\t AND zahlarten_art.zaa_satznr = zahlarten.za_art\n" +
                                        "\t AND zahlarten_art.gesch = zahlarten.gesch\n" +
                                        "WHERE\n" +
                                        "\tzahlarten.anwid = ?\n" +
                                        "\tAND zahlarten.gesch = ?\n" +
                                        "\tAND zahlarten.za_aktiv = true\n" +
                                        "\tAND zahlarten.za_delete = false";
                        
                        PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			
			ResultSet rs = ps.executeQuery();
                        ArrayList<Component> btns = new ArrayList<>();
                        
			while(rs.next()) 
			{
                            csDLButton dlb = new csDLButton();
                            // The payment kind name is stored as the button's PosArt; the price is
                            // set to 0 and hidden.
                            updateZaButton(rs, dlb);
                            this.setBtnProperties(dlb);

                            dlb.addMouseListener(new MouseAdapter() 
                            {
                                    public void mouseReleased(MouseEvent evt) 
                                    {
                                            buttonMouseReleased(evt, dlb);
                                    }
                            });
                            btns.add(dlb);
			}

                        // The vertical list is built inline under every variant, since payment
                        // types never use the grid. Unlike setBtnLayout, it does not clear a
                        // preferred size left by an earlier grid fill.
                        BoxLayout l = new BoxLayout(panel_buttons,javax.swing.BoxLayout.Y_AXIS);
                        panel_buttons.setLayout(l);
                        panel_buttons.setBorder(new EmptyBorder(0,0,0,5));

                        for(int i = 0; i < btns.size(); i++)
                        {				
                                panel_buttons.add(btns.get(i));
                                panel_buttons.add(Box.createRigidArea(new java.awt.Dimension(0, 5)));
                        }
                        this.scrollPane.revalidate(); 
                        
			MySQLConnection.CloseRecordset(rs);
		} 
		catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	
	
	/**
	 * Used by initDL under PrivalixNext. It needs the dl_favorit column, which only the initDL
	 * query returns. It does not set the button's Art, which only the LB click case reads.
	 */
	private void updateDLButton(ResultSet rs, csDLButton button) throws SQLException
	{
            
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble("dl_preis"));
		button.setPosArt(rs.getString("dl_art"));

		// The icon is set only for a positive number; otherwise the button keeps the icon it was
		// created with.
		if(rs.getInt("dl_icon")>0) 
		{
			button.setIcon(rs.getInt("dl_icon"));
		}
		
		// dl_art "P" turns on the package marker; every other value removes it.
		if(rs.getString("dl_art").equals("P")) button.setPaket();
		else button.removePaket();
                
                if(rs.getBoolean("dl_favorit")) button.setFavorit();
                else button.removeFavorit();
	}
        
	/**
	 * Grid variant for initDL. DLU is the colour key taken from dl_nr. If either map has no entry
	 * for that key, get returns null and null is passed to setColor.
	 */
	private void updateDLButton(ResultSet rs, csDLButton_bb button, int DLU) throws SQLException
        {
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble("dl_preis"));
		button.setPosArt(rs.getString("dl_art"));

		if(rs.getInt("dl_icon")>0) 
		{
			button.setIcon(rs.getInt("dl_icon"));
		}
		button.setColor(this.background.get(DLU), this.foreground.get(DLU));
		button.setVisible(true);
	}
	
	/**
	 * Used for recent services under PrivalixNext. The price comes from the column named by
	 * PREISFELD, and Art "DL" lets the LB click case treat the button as a service.
	 */
	private void updateDLButton(ResultSet rs, csDLButton button, String PREISFELD) throws SQLException
	{
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt(rs.getString("dl_art"));
		button.setArt("DL");

		if(rs.getInt("dl_icon") > 0) button.setIcon(rs.getInt("dl_icon"));
                
            
		if(rs.getString("dl_art").equals("P")) button.setPaket();
		else button.removePaket();
		
		button.setVisible(true);
	}	
        
        
	/**
	 * Grid variant for recent services. It uses the same price column and Art "DL" as the list
	 * variant and colours the button by subgroup key.
	 */
	private void updateDLButton(ResultSet rs, csDLButton_bb button, String PREISFELD, int DLU) throws SQLException
	{
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt(rs.getString("dl_art"));
		button.setArt("DL");

		if(rs.getInt("dl_icon") > 0) button.setIcon(rs.getInt("dl_icon"));
		button.setColor(background.get(DLU), foreground.get(DLU));
		
		button.setVisible(true);
	}	
	
	/**
	 * Grid article button with theme colours and icon 0. PosArt "E" and Art "ART" are fixed for
	 * every article.
	 */
	private void updateARTButton(ResultSet rs, csDLButton_bb button, String PREISFELD) throws SQLException
	{
		button.setSatzNr(rs.getInt("art_satznr"));
		button.setLKZ(rs.getString("art_nr"));
		button.setBezeichnung(rs.getString("art_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt("E");
		button.setArt("ART");
		button.setIcon(0);
		
		button.setColor(themes.button_background, themes.button_foreground);
		button.setVisible(true);
	}
	
	/**
	 * List article button with the fixed icon 9 and no package marker. The price column is chosen
	 * by the caller.
	 */
	private void updateARTButton(ResultSet rs, csDLButton button, String PREISFELD) throws SQLException
	{
		button.setSatzNr(rs.getInt("art_satznr"));
		button.setLKZ(rs.getString("art_nr"));
		button.setBezeichnung(rs.getString("art_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt("E");
		button.setArt("ART");
		button.setIcon(9);
		button.removePaket();
                
		
		button.setVisible(true);
	}
	
	/**
	 * A subgroup has no price, so the price is hidden. dlu_nr is shown as the LKZ.
	 */
	private void updateDLUButton(ResultSet rs, csDLButton button) throws SQLException
	{
		button.setSatzNr(rs.getInt("dlu_satznr"));
		button.setLKZ(rs.getString("dlu_nr"));
		button.setBezeichnung(rs.getString("dlu_bezeichnung"));
		button.setPreis_Visible(false);
		
		if(rs.getInt("dlu_icon") > 0) button.setIcon(rs.getInt("dlu_icon"));
		
		button.setVisible(true);
	}
	
	/**
	 * The grid variant passes dlu_nr through setDLU and keeps the price visible. It reads the
	 * colour with dlu_nr as an integer, matching the keys built in init_button_farben (group times
	 * ten plus a digit).
	 */
	private void updateDLUButton(ResultSet rs, csDLButton_bb button) throws SQLException
	{
		button.setSatzNr(rs.getInt("dlu_satznr"));
		button.setDLU(rs.getString("dlu_nr"));
		button.setBezeichnung(rs.getString("dlu_bezeichnung"));
		button.setPreis_Visible(true);
		
		if(rs.getInt("dlu_icon") > 0) button.setIcon(rs.getInt("dlu_icon"));
		
		button.setColor(background.get(rs.getInt("dlu_nr")), foreground.get(rs.getInt("dlu_nr")));
		button.setVisible(true);
	}
        
	/**
	 * A discount button shows only its name: no LKZ, icon 0 and no price. The record number is
	 * what the click handler applies.
	 */
	private void updateRBButton(ResultSet rs, csDLButton button) throws SQLException
	{
		button.setLKZ("");
		button.setIcon(0);
		button.setSatzNr(rs.getInt("rab_satznr"));
		button.setBezeichnung(rs.getString("rab_bezeichnung"));
		button.setVisible(true);
		button.setPreis_Visible(false);
	}
	
	/**
	 * SatzNr carries the receipt number, Pos the payment position and Preis the paid amount. The
	 * FAM click case hands all of them back together with the customer name.
	 */
	private void updateFamButton(ResultSet rs, csDLButton button) throws SQLException
	{
		button.setSatzNr(rs.getInt("bk_belegnr"));
		button.setLKZ("");
		button.setBezeichnung(rs.getString("kunde"));
		button.setPreis_Visible(true);
		button.setPos(rs.getInt("bz_pos"));
		button.setPreis(rs.getDouble("bz_betrag"));
		
		if(rs.getInt("zah_icon")>0) button.setIcon(rs.getInt("zah_icon"));
	}
        
	/**
	 * Payment types show no LKZ and no price. The icon is set only for a positive za_icon.
	 */
	private void updateZaButton(ResultSet rs, csDLButton button) throws SQLException
	{
		button.setSatzNr(rs.getInt("za_satznr"));
		button.setLKZ("");
		button.setBezeichnung(rs.getString("za_bezeichnung"));
		button.setPreis_Visible(false);
		button.setPreis(0.00);
		button.setPosArt(rs.getString("zaa_bezeichnung"));

		if(rs.getInt("za_icon") > 0) button.setIcon(rs.getInt("za_icon"));
	}
	
	/**
	 * Handles releases on list buttons for all six kinds. Art is read now, so the kind of the list
	 * currently filled decides the action.
	 */
	private void buttonMouseReleased(java.awt.event.MouseEvent evt,csDLButton button) 
	{
            int SatzNr;
            switch (this.getArt())
            {
		case "DL":
                    // The position label is updated first, so it shows the chosen service when
                    // Neue_DL_Position runs.
                    if (KConn != null)
                    {
			KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
			KConn.kasse.getPos_Bezeichung().setText(button.getText());
			KConn.kasse.Neue_DL_Position(button.getSatzNr());
                    } 
                    else if (FConn != null)
                    {
                        FConn.Faktura.pos_bezeichnung.setIcon(button.getIcon());
                        FConn.Faktura.pos_bezeichnung.setText(button.getText());
                        FConn.Neue_DL_Position(button.getSatzNr());
                    }
                    break;
		case "DLU":
                    // Opens the clicked subgroup through the till connection, or through the
                    // invoice connection when no till is set.
                    if (KConn != null) KConn.kasse.DLU_ausgewaehlt(button.getSatzNr());
                    else if (FConn != null) FConn.DLU_ausgewaehlt(button.getSatzNr());
                    break;
		case "LB":
                    // Recent lists mix services and articles, so the button's own Art decides.
                    // Anything other than "DL" is taken as an article.
                    if (button.getArt().equals("DL"))
                    {
                        KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
                        KConn.kasse.getPos_Bezeichung().setText(button.getText());
                        // Under "ZULETZT" the price shown on the button, taken from the latest
                        // receipt, is passed along. Otherwise only the record number goes to the
                        // till.
                        if (CBasis.Preisoptionen.equals("ZULETZT"))  KConn.kasse.Neue_DL_Position(button.getSatzNr(),button.getPreis());
                        else KConn.kasse.Neue_DL_Position(button.getSatzNr());
                    }
                    else 
                    {
                       if (CBasis.Preisoptionen.equals("ZULETZT"))	
                               KConn.kasse.Neue_Art_Position(button.getSatzNr(),button.getPreis());
                       else KConn.kasse.Neue_Art_Position(button.getSatzNr());
                    }
                    break;
		case "RB":
                    SatzNr = button.getSatzNr();
                    if (KConn != null)
                    {
                        // rabArt is compared ignoring case. "AG" applies a general discount
                        // through CKassenUtil, and the four Aufbau calls then rebuild the receipt,
                        // checkout grid, receipt total and payment types in that order.
                        if (rabArt.equalsIgnoreCase("AG"))
                        {
                                CKassenUtil.setzeAllgemeinRabatt(SatzNr, KConn);
                                KConn.kasse.Aufbau_Bon();
                                KConn.kasse.Aufbau_Kassieren_Grid();
                                KConn.kasse.Aufbau_BelegSumme();
                                KConn.kasse.Aufbau_Bon_Zahlarten();
                        } 
                        else
                        { 
                            // The discount is applied to the current position first, and the
                            // discounted price is computed before it is formatted into the price
                            // field. The chooser is then hidden and the conditions are checked
                            // with both connections.
                            KConn.Position.setRabatt(SatzNr);
                            KConn.Position.setRabattpreis();
                            KConn.kasse.getPos_Preis().setText(FormatUtil.CSWaehrung(KConn.Position.getPreis()));
                            KConn.kasse.getRabattauswahl().setVisible(false);
                            CKassenUtil.Pruefe_Kondition(KConn, FConn);
                        }
                    } 
                    else if (FConn != null)
                    {
                        // Invoice path of a position discount: the same steps as the till path,
                        // using the invoice form's price field and discount chooser.
                        FConn.Position.setRabatt(SatzNr);
                        FConn.Position.setRabattpreis();
                        FConn.Faktura.pos_preis.setText(FormatUtil.CSWaehrung(FConn.Position.getPreis()));
                        FConn.Faktura.rab_auswahl.setVisible(false);
                        CKassenUtil.Pruefe_Kondition(KConn, FConn);
                    }
                    break;
		case "ZA":
                    // The payment panels are switched and the payment type label is filled only
                    // when Neue_ZA_Position returns true.
                    if (KConn.Neue_ZA_Position(button.getSatzNr()))
                    {
                        KConn.kasse.getPanel_Poseingabe_leer().setVisible(false);
                        KConn.kasse.getPanel_Poszahlart().setVisible(true);
                        KConn.kasse.getPos_za_bezeichnung().setIcon(button.getIcon());
                        KConn.kasse.getPos_za_bezeichnung().setText(button.getText());
                    }
                    break;
		case "FAM":
                    // Passes receipt number, customer name, amount and payment position, all taken
                    // from the button filled by updateFamButton.
                    KConn.kasse.Neuer_Familienzahlungsausgleich(button.getSatzNr(),button.getBezeichnung(),button.getPreis(),button.getPos());
                    break;
            }
		
            // Consumed for every list kind, including those that do nothing.
            evt.consume();
	}
	
	
	/**
	 * Grid buttons are built only by initDL, init_LetzteBedienungen and
	 * init_Dienstleistungsuntergruppen, so only the "DL", "DLU" and "LB" kinds are handled. Any
	 * other Art just consumes the event.
	 */
	private void buttonMouseReleased(java.awt.event.MouseEvent evt, csDLButton_bb button) 
	{
            switch (this.getArt()) 
            {
                case "DL":
                    if (KConn != null) 
                    {
                        // Same order as the list handler: the label is filled before the service
                        // position is created.
                        KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
                        KConn.kasse.getPos_Bezeichung().setText(button.getText());
                        KConn.kasse.Neue_DL_Position(button.getSatzNr());
                    } 
                    else if (FConn != null) 
                    {
                        FConn.Faktura.pos_bezeichnung.setIcon(button.getIcon());
                        FConn.Faktura.pos_bezeichnung.setText(button.getText());
                        FConn.Neue_DL_Position(button.getSatzNr());
                    }
                    break;
                case "DLU":
                    // KConn comes first; FConn is used only when no till connection is set.
                    if (KConn != null) KConn.kasse.DLU_ausgewaehlt(button.getSatzNr());
                    else if (FConn != null)  FConn.DLU_ausgewaehlt(button.getSatzNr());
                    break;
                // Under "ZULETZT", the price shown on the button is passed along for both
                // services and articles. Otherwise only the record number is passed.
                case "LB":
                    if (button.getArt().equals("DL")) 
                    {
                        KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
                        KConn.kasse.getPos_Bezeichung().setText(button.getText());
                        if (CBasis.Preisoptionen.equals("ZULETZT"))  KConn.kasse.Neue_DL_Position(button.getSatzNr(),button.getPreis());
                        else KConn.kasse.Neue_DL_Position(button.getSatzNr());
                    } 
                    else if (CBasis.Preisoptionen.equals("ZULETZT")) KConn.kasse.Neue_Art_Position(button.getSatzNr(),button.getPreis());
                    else KConn.kasse.Neue_Art_Position(button.getSatzNr());
                    break;
            }
            // Consumed whether or not a case matched.
            evt.consume();
	}
}
