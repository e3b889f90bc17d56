package privalix;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.Datenelemente.Historie;
import pelbeNia.Datenelemente.PositionRecord;
import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Frame for ordering: edits stock targets per article and creates or changes orders with their
 * positions.
 */
public class Bestellwesen extends JFrame implements TableModelListener
{
	/**
	 * 0 saves a new order, 1 updates the order in bstSatznr; any other value makes saveBestellung
	 * do nothing.
	 */
	int modus_bestellung;
	/**
	 * Number of the order currently being edited; set through setEditSatznr.
	 */
	private int bstSatznr;
	private int liefhSatznr;
	private String bstKopftext ="";
	private String bstFusstext ="";
    private csLieferantenSelectTable lieferantenauswahl;
	
	private JTable tab_artikelBestaende;
	private JTextField txt_suche;

    private JTable tab_bestellungansicht;
	  
	public void saveBestandsvorgaben()
	{
	    try 
	    {
			// Clears the search text before the rows are walked.
			txt_suche.setText("");
//process all rows of tab_bestand	
		    Connection con = MySQLConnection.getInstance();

		    for(int i=0; i<tab_artikelBestaende.getRowCount(); i++)
			{
		        Object objMin = (Object)tab_artikelBestaende.getValueAt(i, 4);
		        Object objMax = (Object)tab_artikelBestaende.getValueAt(i, 6);
		        Object objMinB = (Object)tab_artikelBestaende.getValueAt(i, 8);
				
				// Decimal commas become points so the database can read the number, e.g. "2,5"
				// becomes "2.5".
				String strMin = String.valueOf(objMin).replace(",", ".");
				String strMax = String.valueOf(objMax).replace(",", ".");
				String strMinB = String.valueOf(objMinB).replace(",", ".");
		    	
				PreparedStatement ps = con.prepareStatement(
	        "UPDATE artikel " +
	        "set art_minbestand=?, art_maxbestand=?, art_minbestellmenge=?, art_dataen=now()\n" +
	        " where anwid = ? and gesch = ? and art_satznr = ?");
				
				// String.valueOf turns a null cell into the text "null", so the null check has to
				// come first. Null and empty cells are both stored as SQL NULL.
				if ((objMin == null) || strMin.isEmpty())
					ps.setString(1, null);					
				else
	                ps.setString(1, strMin);
				
				if ((objMax == null) || strMax.isEmpty())
					ps.setString(2, null);					
				else
	                ps.setString(2, strMax); 

				if ((objMinB == null) || strMinB.isEmpty())
					ps.setString(3, null);					
				else
	                ps.setString(3, strMinB);

		        ps.setInt(4, CBasis.anwid); 
		        ps.setInt(5, CBasis.gesch); 
			    // Column 10 holds art_satznr. A non-numeric cell throws and ends the loop, but
			    // rows already updated stay written.
			    ps.setInt(6, Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(i, 10))));				
			    			
				ps.execute();
		        ps.close();
			}
	    }
	    catch (Exception ex) 
	    {
	        Privalix.LOGGER
	        .log(Level.SEVERE, null, ex);
	    	JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);	
	    }
	
    	JOptionPane.showMessageDialog(this, "Eingaben wurden erfolgreich gespeichert.", "Speichern erfolgreich!", JOptionPane.INFORMATION_MESSAGE);
    	reset();
	}

	public void saveBestellung()
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
            if(modus_bestellung == 0)
            {
        		// The supplier number comes wrapped in parentheses, e.g. "(42)" gives 42. The
        		// order stores the supplier's history record number, not the supplier number
        		// itself.
        		String liefsatznrS = lieferantenauswahl.getINFromLieferanten();
        		liefsatznrS = liefsatznrS.replace("(","");
        		liefsatznrS = liefsatznrS.replace(")","");
        		int liefsatznr = Integer.parseInt(liefsatznrS);
        		kundensatz ks = new kundensatz();
        		ks.init(liefsatznr);
        		int liefsatznrH = ks.getHistorienSatzNr();		            
            	
    	        // A new order always starts as a draft ("Entwurf") and is not cancelled.
    	        PreparedStatement psBestellung = con.prepareStatement("insert into bestellung (anwid,gesch,bst_liefhsatznr,bst_erstellungsdatum,bst_kz,bst_storniert,bst_kopftext,bst_fusstext)\n" +
			    "values (?,?,?,now(),?,?,?,?);");
		        psBestellung.setInt(1, CBasis.anwid);
		        psBestellung.setInt(2, CBasis.gesch);
		        psBestellung.setInt(3, liefsatznrH);
		        psBestellung.setString(4, "Entwurf");		        
		    	psBestellung.setBoolean(5, false);
	    		psBestellung.setString(6, (String)bstKopftext);
	    		psBestellung.setString(7, (String)bstFusstext);
	    		psBestellung.execute();
	    		psBestellung.close();
	    		
    	        // The new order's number is taken as the highest bst_satznr for this anwid and
    	        // gesch, so this assumes the row just inserted is the newest one there.
    	        int bstSatznr = getMaxBstSatznr();
    	        // The local bstSatznr shadows the field; storing it here lets later saves in mode
    	        // 1 and insertBstHistoriensaetze address this order.
    	        setEditSatznr(bstSatznr, liefsatznrH);

        		// Column 23 is the deletion mark; only rows with 0 are written.
        		for(int i = 0; (tab_bestellungansicht.getRowCount() > i); i++)
            	{
        			// Als gelöscht markierte Positionen werden nicht gespeichert
        			if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
        			{
	                	int satznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString());		    	        	
	                	// Positions follow the table row index, so skipped rows leave gaps: if
	                	// rows 0 and 2 are kept, they get positions 1 and 3.
	                	int pos = i+1;
	        	        psBestellung = con.prepareStatement("insert into bestellung_daten (anwid,gesch,bstd_bstsatznr,bstd_pos,bstd_artsatznr,bstd_artnr,bstd_bestellmenge,bstd_bestellwert,bstd_liefermenge,bstd_lieferwert,bstd_etikettendruck,bstd_geliefert,bstd_postext)\n" +
				    	"values (?,?,?,?,?,?,?,?,?,?,?,?,?);");
				        psBestellung.setInt(1, CBasis.anwid);
				        psBestellung.setInt(2, CBasis.gesch);
		    	        psBestellung.setInt(3, bstSatznr);
		        		psBestellung.setInt(4, pos);
		    	        psBestellung.setInt(5, satznr);
		    	        psBestellung.setString(6, tab_bestellungansicht.getValueAt(i, 8).toString());
		        		psBestellung.setDouble(7, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
		    	        psBestellung.setDouble(8, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
		    	        //Prüfe ob Spalte leer ist, falls ja trage "0" ein -> Fehlervermeidung
		    	        if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
		        	        psBestellung.setDouble(9, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
		    	        else
		        	        psBestellung.setDouble(9, 0);  
		    	        if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
		        	        psBestellung.setDouble(10, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
		    	        else
		        	        psBestellung.setDouble(10, 0);  
		    	        // Label printing is true only for the exact text "1" in column 17. Columns
		    	        // 15 and 16 fall back to 0 when empty.
		    	        psBestellung.setBoolean(11, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
		    	        psBestellung.setInt(12, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 21).toString()));
		    	        psBestellung.setString(13, (String)tab_bestellungansicht.getValueAt(i, 22).toString());
		    	        psBestellung.execute();
		    	        psBestellung.close();    
        			}
            	}
            }
            else if(modus_bestellung == 1)
            {            		
            	// In edit mode only the header and footer texts of the order head are changed.
            	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_kopftext = ?, bst_fusstext = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
            	psBestellung.setString(1, (String)bstKopftext);
            	psBestellung.setString(2, (String)bstFusstext);
            	psBestellung.setInt(3, CBasis.anwid);
            	psBestellung.setInt(4, CBasis.gesch);
            	psBestellung.setInt(5, (bstSatznr));
            	psBestellung.execute();
            	psBestellung.close();
            	
	        	for(int i = 0; tab_bestellungansicht.getRowCount() > i; i++)            			
	        	{		        	
                	// In edit mode, column 0 holds the bstd_satznr of an already saved position.
                	int satznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 0).toString());
                	int pos = i+1;
                	// A position number of 0 marks a row that is not yet in bestellung_daten.
                	// Existing rows are updated or, if marked in column 23, deleted. New unmarked
                	// rows are inserted. New marked rows are skipped.
                	if(satznr != 0)
		        	{
	                	if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
	                	{
	                		psBestellung = 
	                			con.prepareStatement("update bestellung_daten set bstd_pos = ?, bstd_bestellmenge = ?, bstd_bestellwert = ?, bstd_liefermenge = ?, bstd_lieferwert = ?, bstd_etikettendruck = ?, bstd_postext = ?\n" +
	                			"where anwid = ? and gesch = ? and bstd_satznr = ?;");
	                		psBestellung.setInt(1, pos);
	                		psBestellung.setDouble(2, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
	                		psBestellung.setDouble(3, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
	                		if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
	        	                psBestellung.setDouble(4, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
	    	                else
	        	                psBestellung.setDouble(4, 0);  
	                		if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
	        	                psBestellung.setDouble(5, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
	    	                else
	        	                psBestellung.setDouble(5, 0);
	                		psBestellung.setBoolean(6, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
	                		psBestellung.setString(7, (String)tab_bestellungansicht.getValueAt(i, 22).toString());
	                		psBestellung.setInt(8, CBasis.anwid);
	                		psBestellung.setInt(9, CBasis.gesch);
	                		psBestellung.setInt(10, (satznr));
	                		psBestellung.execute();
	    	                psBestellung.close();		        		
	                	}
		        		else
		        		{
	                		psBestellung = con.prepareStatement("delete from bestellung_daten where anwid = ? and gesch = ? and bstd_satznr = ?");
	                		psBestellung.setInt(1, CBasis.anwid);
	                		psBestellung.setInt(2, CBasis.gesch);
	                		psBestellung.setInt(3, (satznr));
	    	                psBestellung.execute();
	    	                psBestellung.close();		    		            			
		        		}
		        	}
	    	        else if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
    	        	{
		        		psBestellung = con.prepareStatement("insert into bestellung_daten (anwid,gesch,bstd_bstsatznr,bstd_pos,bstd_artsatznr,bstd_artnr,bstd_bestellmenge,bstd_bestellwert,bstd_liefermenge,bstd_lieferwert,bstd_etikettendruck,bstd_geliefert,bstd_postext)\n" +
				    		"values (?,?,?,?,?,?,?,?,?,?,?,?,?);");
		    	        psBestellung.setInt(1, CBasis.anwid);
			            psBestellung.setInt(2, CBasis.gesch);
	    	        	// Uses the field bstSatznr, so an order must have been saved or loaded
	    	        	// before positions can be added in mode 1.
	    	        	psBestellung.setInt(3, bstSatznr);
	    	        	psBestellung.setInt(4, pos);
	    	        	psBestellung.setInt(5, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString()));
	    	        	psBestellung.setString(6, (String)tab_bestellungansicht.getValueAt(i, 8).toString());
	    	        	psBestellung.setDouble(7, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
	    	        	psBestellung.setDouble(8, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
	    	        	if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
	        		        psBestellung.setDouble(9, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
	    	        	else
	        		        psBestellung.setDouble(9, 0);  
	    	        	if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
	        		        psBestellung.setDouble(10, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
	    	        	else
	        		        psBestellung.setDouble(10, 0);  
	    	        	psBestellung.setBoolean(11, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
		        		psBestellung.setInt(12, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 21).toString()));
		        		psBestellung.setString(13, (String)tab_bestellungansicht.getValueAt(i, 22).toString());	    	        	
	    	        	psBestellung.execute();
	    	        	psBestellung.close();
	        		}    	            			
	            }
            }	            		
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        	JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);	
        }
	}
	

	// Historiensatznummern der Artikel in die Positionen der aktuellen Bestellung übernehmen
	private void insertBstHistoriensaetze()
	{		
		try
		{
			
			// Reads every position of the current order (field bstSatznr) together with its
			// article's record number and incoming account.
			String sql=
				"select\n" +
				" bd.bstd_satznr ,\n" +
				"\ta.art_satznr ,\n" +
				"\ta.art_ktoeingang \n" +
				"from\n" +
				"\tbestellung_daten bd\n" +
				"join artikel a on\n" +
				"\tbd.anwid = a.anwid\n" +
				"\tand bd.gesch = a.gesch\n" +
				"\tand bd.bstd_artsatznr = a.art_satznr\n" +
				"where\n" +
				"\tbd.anwid = ?\n" +
				"\tand bd.gesch = ?\n" +
				"\tand bd.bstd_bstsatznr = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, bstSatznr);	
		    ResultSet rs = ps.executeQuery();
		    while(rs.next())
		    {
		    	int artsatznr = rs.getInt("art_satznr");

		    	Connection con = MySQLConnection.GetConnection();
		    	ps = con.prepareStatement(
	            "update bestellung_daten set bstd_arthsatznr = ?, bstd_mwsthsatznr = ?, bstd_wrghsatznr = ?, bstd_provghsatznr = ?, bstd_kontohsatznr =?\n" +
	            "where anwid = ? and gesch = ? and bstd_satznr = ?;");
	            PositionRecord pr = new PositionRecord();
	            pr.initArtikel(artsatznr);
	            ps.setInt(1, pr.getArtikel_h());
	            ps.setInt(2, pr.getMwst_h());
	            ps.setInt(3, pr.getWgr_h());
	            ps.setInt(4, pr.getProvgruppe_h());
		    	// The account history number is looked up from the article's incoming account, not
		    	// from PositionRecord.
		    	ps.setInt(5, Historie.getKonto_HistoriensatzNr(rs.getInt("art_ktoeingang")));
	            ps.setInt(6, CBasis.anwid);
	            ps.setInt(7, CBasis.gesch);
	            ps.setInt(8, rs.getInt("bstd_satznr"));
	            ps.execute();			    		
	            ps.close();	    		
	            
		    } 
		    MySQLConnection.CloseRecordset(rs);
		}
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}
	
	private void setEditSatznr(int bstSatznr, int liefhSatznr)
	{
		this.bstSatznr = bstSatznr;
		this.liefhSatznr = liefhSatznr;
	}
	
	private int getMaxBstSatznr()
	{
		int satznr = 0;
        try
        {
	        String sqlBstSatznr = "select max(bst_satznr) as satznr from bestellung b where anwid = ? and gesch = ?;";
	        PreparedStatement psBstSatznr = MySQLConnection.GetStatement(sqlBstSatznr);
	        psBstSatznr.setInt(1, CBasis.anwid);
	        psBstSatznr.setInt(2, CBasis.gesch);
	        ResultSet rsBstSatznr = psBstSatznr.executeQuery();
	        // max() over no rows gives SQL NULL, which getInt reads as 0. A failure also returns
	        // 0.
	        rsBstSatznr.next();
	        satznr = rsBstSatznr.getInt(1);
	    	MySQLConnection.CloseRecordset(rsBstSatznr);
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
        return satznr;
	}
	
	private void updateZustand(int satznr, String value)
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
	    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_kz = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
	        psBestellung.setString(1, value);
	    	psBestellung.setInt(2, CBasis.anwid);
	    	psBestellung.setInt(3, CBasis.gesch);
	    	psBestellung.setInt(4, (satznr));
	    	psBestellung.execute();
	    	psBestellung.close();
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}
	
	private String setLieferZustand(int satznr)
	{
		// Stays empty if the query fails. Despite the name, nothing is written here; the caller
		// stores the value.
		String value = "";
        try
        {
	        String sql =
	        	"select\n" +
	        	"\tcount(*) as anzPos,\n" +
	        	"\tsum(bstd_geliefert) as anzGeliefert\n" +
	        	"from\n" +
	        	"\tbestellung_daten bd\n" +
	        	"where\n" +
	        	"\tanwid = ?\n" +
	        	"\tand gesch = ?\n" +
	        	"\tand bstd_bstsatznr = ?;";
	        PreparedStatement ps = MySQLConnection.GetStatement(sql);
	        ps.setInt(1, CBasis.anwid);
	        ps.setInt(2, CBasis.gesch);
	        ps.setInt(3, satznr);
	        
	        ResultSet rs = ps.executeQuery();
	        rs.next();
	        int anzPos = rs.getInt("anzPos");
	        int anzGeliefert = rs.getInt("anzGeliefert");
	        
	        // bstd_geliefert is summed as a count of delivered positions. With 5 positions and 2
	        // delivered the result is "Teil Lief.". With no positions, count is 0 and the NULL sum
	        // reads as 0, giving "Geliefert".
	        if(anzPos == anzGeliefert)
	        	value = "Geliefert";
	        else if (anzGeliefert != 0)
	        	value = "Teil Lief.";
	        else
	        	value = "Bestellt";
	        	
        	MySQLConnection.CloseRecordset(rs);
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
        
        return value;
		
	}

	private void updateEtikettenStapelNr(int satznr, int stapelnr)
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
	    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_etikettenstapelnr = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
	        psBestellung.setInt(1, stapelnr);
	    	psBestellung.setInt(2, CBasis.anwid);
	    	psBestellung.setInt(3, CBasis.gesch);
	    	psBestellung.setInt(4, (satznr));
	    	psBestellung.execute();
	    	psBestellung.close();
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}
	

	private void setBestellungsdatumNow(int satznr)
	{
		 try
	        {
	            Connection con = MySQLConnection.getInstance();
		    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_bestelldatum = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
		    	// The order date is the capture date from CBasis, not the system clock.
		    	psBestellung.setDate(1, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
		    	psBestellung.setInt(2, CBasis.anwid);
		    	psBestellung.setInt(3, CBasis.gesch);
		    	psBestellung.setInt(4, (satznr));
		    	psBestellung.execute();
		    	psBestellung.close();
	        }
	        catch (Exception ex) 
	        {
	            Privalix.LOGGER
	            .log(Level.SEVERE, null, ex);
	        }
	}

	
	/**
	 * 
	 * @param minBestand Minimal Bestand des Artikel
	 * @param maxBestand Maximal Bestand des Artikel
	 * @param minBestellmenge Minimal Bestellmenge des Artikel
	 * @param satznr Artikelsatnznummer als Identifikator, welche Zeile der JTable gemeint ist
	 */
	public void updateRowValues(String minBestand, String maxBestand, String minBestellmenge, int satznr)
	{
        int row = 0;
        
        /*Suche nach Zeile in der JTable, in welcher die gewählte Artikelsatznummer steht*/
        for(int i=0; i<tab_artikelBestaende.getRowCount(); i++)
		{
        	// If the number occurs more than once, the last matching row wins.
        	int vglSatznr = Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(i, 10)));
			if (vglSatznr == satznr)
			{	
				row = i;
			}
		}	
        
		String minBestandFormat = null;
		String maxBestandFormat = null;
		String minBestellmengeFormat = null;

		// Nur vorhandene Werte werden formatiert, fehlende bleiben null.
		if(minBestand != null)
			minBestandFormat = FormatUtil.CSWert(minBestand,3);
		if(maxBestand != null)
			maxBestandFormat = FormatUtil.CSWert(maxBestand,3);
		if(minBestellmenge != null)
			minBestellmengeFormat = FormatUtil.CSWert(minBestellmenge,3);
        
			//Mit ausgelesenen Wert ersetzen	
			tab_artikelBestaende.setValueAt(minBestandFormat, row, 4);
			tab_artikelBestaende.setValueAt(maxBestandFormat, row, 6);
			tab_artikelBestaende.setValueAt(minBestellmengeFormat, row, 8);
			
			// The table row is refreshed first; only then are the stored stock targets of the
			// article cleared in the database.
			updateRow(row);	
			
			// Bestandsvorgaben des Artikels in der Tabelle artikel zurücksetzen
			deleteRow(satznr);
	}
	
	/**
	 * Setzt Mindestbestand, Maximalbestand und Mindestbestellmenge des Artikels auf null.
	 * @param satznr Artikelsatznummer
	 */
	public void deleteRow(int satznr)
	{
		try 
		{
			// Also stamps art_dataen. Only SQL errors are caught here.
			PreparedStatement ps = 
				MySQLConnection.GetStatement(
					"UPDATE artikel "
				  + "SET art_minbestand = null, "
				  + "art_maxbestand = null, "
				  + "art_minbestellmenge = null, "
				  + "art_dataen=now() "
				  + "WHERE anwid = ? "
				  + "and gesch = ? "
				  + "and art_satznr = ?"
				);
	
			ps.setInt(1, CBasis.anwid);
	        ps.setInt(2, CBasis.gesch); 
	        ps.setInt(3, satznr);
			
	        ps.execute();		        
	        ps.close();
		    
		} 
		catch (SQLException ex) 
		{			
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
		}		
	}	
}
