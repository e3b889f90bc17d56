package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Panel with a title label over one table. Each init method switches it to another view and
 * records that view in Art.
 */
public class csErfassungenTable extends JPanel {

    private String Art;
    private boolean isLayoutAufgebaut = false;
    private JTable dl_tab;
    private JLabel titel;
    
    /**
     * Initialisiere Übersicht der Zahlarten
     * @param Datum
     * @param kto_nr
     * @param bezeichnung
     */
    public void initZahlarten(String Datum, int kto_nr, String bezeichnung){
        try {
            // Same Art as the credit settlements, since both views list Guthaben data.
            Art = "Guthaben";
            titel.setIcon(null);
            titel.setText("Übersicht " + bezeichnung);
            // CSZahlartenTableModel runs its own query for Datum and kto_nr. An SQLException from
            // it skips grid_aufbau and repaint.
            dl_tab.setModel(Tablemodels.CSZahlartenTableModel(Datum, kto_nr));
            if (dl_tab.getRowCount() > 0){
                dl_tab.setRowSelectionInterval(0, 0);
            }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }    
    
        /**
     * Kreditverrechnungen Entsprechen Guthabenzahlarten die auf der Aktuellen Abrechnungen liegen
     */
    public void initKreditVerrechnungen(String Datum, int kto_nr) {
        
       
        Art = "Guthaben";
        // Title and Art change before the query, so after a database error the panel shows the new
        // title over the previous table contents.
        titel.setIcon(null);
        titel.setText("Übersicht Kreditverrechnungen");    
        try {       
            Connection con = MySQLConnection.getInstance();
		// Only receipts that are neither cancelled nor open count, with KREDIT- positions booked
		// to account kto_nr on the given date. Grouping by receipt number and position gives one
		// row per position, and the gutschein column is an empty placeholder.
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "personen.pers_nr," +
                "concat(personen_historie.persh_anrede, ' ', personen_historie.persh_vorname, ' ', personen_historie.persh_nachname) AS kdbezeichnung," +                
                "'' AS gutschein,"+                
                "sum(belegposition.bp_wert) AS wert " +
                "FROM belegposition " +
                "INNER JOIN belegkopf ON belegposition.anwid = belegkopf.anwid AND belegposition.bp_belegnr = belegkopf.bk_belegnr AND belegposition.gesch = belegkopf.gesch "+
                "INNER JOIN konto_historie ON belegkopf.anwid = konto_historie.anwid AND konto_historie.gesch = belegkopf.gesch AND belegposition.bp_h_konto = konto_historie.ktoh_satznr " +
                "INNER JOIN personen_historie ON belegposition.anwid = personen_historie.anwid AND personen_historie.gesch = belegposition.gesch " +
                "INNER JOIN personen ON belegposition.anwid = personen.anwid AND personen.gesch = belegposition.gesch AND personen.pers_satznr = personen_historie.persh_perssatznr AND personen_historie.persh_satznr = belegkopf.bk_h_kunde " + 
                "WHERE belegkopf.anwid = ? "+                
                "AND belegkopf.gesch = ? "+
                "AND belegkopf.bk_storniert = false "+
                "AND belegkopf.bk_abgerechnet = true "+
                "AND belegposition.bp_art = 'KREDIT-' "+
                "AND konto_historie.ktoh_nr = ? "+
                "AND belegkopf.bk_belegdatum = ? "+ 
                "GROUP BY " +
                "belegposition.bp_belegnr, " +
                "belegposition.bp_pos");

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                ps.setInt(3, kto_nr);                
                // Datum is a string and is turned into an SQL date here, which the query compares
                // with bk_belegdatum.
                ps.setDate(4, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                try {
                    dl_tab.setModel(Tablemodels.CSUmsatznachGuthabenTableModel(rs));
                    // setRowSelectionInterval throws IllegalArgumentException on an empty table,
                    // so the first row is selected only when one exists.
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }    
    /**
     * Initialisiere Übersicht der erfassten Kassiervorgänge
     * @param Datum
     */
    public void initTageserfassungen(String Datum){
        Art = "Tageserfassungen";
        titel.setIcon(null);
        titel.setText("Übersicht erfasster Kassiervorgänge");
        try {            

            Connection con = MySQLConnection.getInstance();
		// Customer and employee joins are LEFT joins so receipts without them still appear. The
		// WHERE keeps a receipt only if it has a customer or a TRINKGELD position. The result is
		// grouped by receipt number, one row per receipt, unsettled ones first and newest first
		// within each group.
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "belegkopf.bk_belegdatum AS datum, " +
                "coalesce(kunden.pers_nr,'') AS kdnr, " +
                "Concat( kunden_adr.adr_anrede , ' ' , kunden_adr.adr_vorname , ' ' , kunden_adr.adr_nachname ) AS name, " +
                "concat( mitarbeiterhistorie.persh_anrede , ' ' , mitarbeiterhistorie.persh_vorname , ' ' , mitarbeiterhistorie.persh_nachname ) AS hauptbediener, " +
                "belegkopf.bk_zahlbetrag AS betrag, " +
                "sum(belegzahlung.bz_betrag) AS erhaltBetrag, " +
                "belegkopf.bk_sperre AS sperre, " +
                "belegkopf.bk_belegnr, " +
                "belegkopf.bk_abgerechnet, " +
                "belegkopf.bk_kassierzeitpunkt, " +	
                "belegkopf.bk_storniert, " +
                "mitarbeiter.pers_nr " +	
                "FROM " +
                "belegkopf " +                
                "LEFT JOIN personen_historie kunden_historie ON " +	
                "kunden_historie.anwid = belegkopf.anwid " +
                "AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde " +
                "AND kunden_historie.gesch = belegkopf.gesch " +
                "LEFT JOIN personen kunden ON " + 		
                "kunden_historie.anwid = kunden.anwid " +
                "AND kunden.pers_satznr = kunden_historie.persh_perssatznr  " +
                "AND kunden.gesch = kunden_historie.gesch " +
                "AND kunden.pers_art = 'k' " +
                "LEFT OUTER JOIN personen_adressen kunden_adr ON " +	
                "kunden_adr.anwid = kunden_historie.anwid " +
                "AND kunden_adr.gesch = kunden_historie.gesch " +
                "AND kunden_adr.adr_persnr = kunden_historie.persh_perssatznr " +
                "AND kunden_adr.adr_art = 'k' " +
                "AND kunden_adr.adr_haupt = 1 " +
                "LEFT JOIN personen_historie mitarbeiterhistorie ON " +
                "belegkopf.anwid = mitarbeiterhistorie.anwid " +
                "AND mitarbeiterhistorie.gesch = belegkopf.gesch " +
                "AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener " +
                "LEFT JOIN personen mitarbeiter ON " +
                "mitarbeiterhistorie.anwid = mitarbeiter.anwid " +
                "AND mitarbeiter.gesch = mitarbeiterhistorie.gesch " +
                "AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr " + 
                "AND mitarbeiter.pers_art = 'm' " +
                "LEFT JOIN belegzahlung " +
                "on belegkopf.anwid = belegzahlung.anwid " +
                " and belegkopf.gesch = belegzahlung.gesch " +
                " and belegkopf.bk_belegnr = belegzahlung.bz_belegnr " +
                "and belegzahlung.bz_art = 'Zahlart' " +
                "LEFT JOIN belegposition bp " + 
                "on belegkopf.anwid = bp.anwid " + 
                " and belegkopf.gesch = bp.gesch " +
                " and belegkopf.bk_belegnr = bp.bp_belegnr " + 
                "and bp.bp_art = 'TRINKGELD' " +
                "WHERE " +
                "belegkopf.anwid = ? " +
                "AND belegkopf.gesch = ? " +
                "AND belegkopf.bk_art = 'Kassenerfassung' " +
                "AND belegkopf.bk_belegdatum = ? " +
                "AND (belegkopf.bk_h_kunde <> 0 or bp.bp_art = 'TRINKGELD') " +
                "GROUP BY " +
                " belegkopf.bk_belegnr " +
                "ORDER BY " +
                "belegkopf.bk_abgerechnet ASC, " +
                "belegkopf.bk_kassierzeitpunkt DESC"   
                );

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                // The three parameters follow the order of the placeholders in the query: anwid,
                // gesch, receipt date.
                ps.setDate(3, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                // A failure while building the model is only logged, and grid_aufbau and repaint
                // still run on whatever model the table holds. A failure in prepare or execute
                // goes to the outer catch and skips both.
                try {
                    // The Art value is passed on, so Tageserfassungen and Tagesjournal share one
                    // model builder and are told apart by this string.
                    dl_tab.setModel(Tablemodels.CSBelegTableModel(rs, Art));
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Initialisiere Tagesjournal
     * @param Datum
     */
    public void initTagesjournal(String Datum){
        Art = "Tagesjournal";
        titel.setIcon(null);
        titel.setText("Tagesjournal vom " + Datum);
        try {

            Connection con = MySQLConnection.getInstance();
		// Unlike the Tageserfassungen query all joins are INNER, so a receipt without a customer
		// or main operator history entry does not appear. Rows run in cash-up order, earliest
		// first.
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "belegkopf.bk_belegdatum AS datum, " +
                "kunden.pers_nr AS kdnr, " +
                "Concat( kunden_historie.persh_anrede , ' ' , kunden_historie.persh_vorname , ' ' , kunden_historie.persh_nachname ) AS name, " +
                "concat( mitarbeiterhistorie.persh_anrede , ' ' , mitarbeiterhistorie.persh_vorname , ' ' , mitarbeiterhistorie.persh_nachname ) AS hauptbediener, " +
                "belegkopf.bk_zahlbetrag AS betrag, " +
                "belegkopf.bk_sperre AS sperre, " +
                "belegkopf.bk_belegnr, " +
                "belegkopf.bk_abgerechnet, " +
                "belegkopf.bk_kassierzeitpunkt, " +	
                "belegkopf.bk_storniert, " +
                "mitarbeiter.pers_nr " +	
                "FROM " +
                "personen_historie kunden_historie " +
                "INNER JOIN belegkopf ON " +	
                "kunden_historie.anwid = belegkopf.anwid " +
                "AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde " +
                "AND kunden_historie.gesch = belegkopf.gesch " +
                "INNER JOIN personen kunden ON " + 		
                "kunden_historie.anwid = kunden.anwid " +
                "AND kunden.pers_satznr = kunden_historie.persh_perssatznr  " +
                "AND kunden.gesch = kunden_historie.gesch " +
                "INNER JOIN personen_historie mitarbeiterhistorie ON " +
                "belegkopf.anwid = mitarbeiterhistorie.anwid " +
                "AND mitarbeiterhistorie.gesch = belegkopf.gesch " +
                "AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener " +
                "INNER JOIN personen mitarbeiter ON " +
                "mitarbeiterhistorie.anwid = mitarbeiter.anwid " +
                "AND mitarbeiter.gesch = mitarbeiterhistorie.gesch " +
                "AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr " + 
                "WHERE " +
                "belegkopf.anwid = ? " +
                "AND belegkopf.gesch = ? " +
                "AND belegkopf.bk_art = 'Kassenerfassung' " +
                "AND belegkopf.bk_belegdatum = ? " +
                "ORDER BY " +
                "belegkopf.bk_kassierzeitpunkt ASC" 
                );

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                ps.setDate(3, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                try {
                    dl_tab.setModel(Tablemodels.CSBelegTableModel(rs, Art));
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Baut das Tabellenlayout einmalig auf, bei Force erneut.
     * @param Force
     */
    public void initGridLayout(boolean Force){
        // The flag is shared by all views and never reset here, so once any layout is built a call
        // with Force false does nothing, even after another init method has replaced the model.
        if (isLayoutAufgebaut && !Force){
            return;
        }
        // Art must be set before this runs: a switch on a null String throws NullPointerException,
        // and Art stays null until one of the init methods assigns it.
        switch(Art){
            case "Parken":
                Vector header = new Vector();
                header.add("Kd-Nr");
                header.add("Kunde");
                header.add("Hauptbediener");
                header.add("Betrag");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("BelegNr");
                header.add(" ");


                // The header has ten entries and the setTableCell calls below address indexes 0 to
                // 9 in the same order, so adding or moving a header entry means shifting every
                // index.
                csTableModels.GeparkteKunden = new DefaultTableModel(null, header);
                dl_tab.setModel(csTableModels.GeparkteKunden);

                dl_tab.setRowHeight(40);
                dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));

                CBasis.setTableCell(dl_tab, 0, 50 , new CSCenterRenderer(), new CSHeaderRenderer(1));
                CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(dl_tab, 3, 70 , new CSRightRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(dl_tab, 4, 5 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 5, 40 , new CSFileRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 6, 40 , new CSEditRenderer("csErfassungenTable"),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 7, 40 , new CSDeleteRenderer("csErfassungenTable"), new CSHeaderBlankRenderer());
                // Column 8 is the BelegNr column and gets width 0, like column 9.
                CBasis.setTableCell(dl_tab, 8, 0 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 9, 0 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                break;
        }

        // Clears the table's default editor for each column's class. With the DefaultTableModel
        // built above every column reports Object, so in that case one entry is cleared.
        for(int c = 0 ; c < dl_tab.getColumnCount();c++){
            Class col_class = dl_tab.getColumnClass(c);
            dl_tab.setDefaultEditor(col_class, null);
        }

        // This is set even when Art matched no case, so only Force true builds the Parken layout
        // after that.
        isLayoutAufgebaut = true;
    }

    /**
     * Initialisiere Übersicht der geparkten Erfassungen
     * @param Datum
     */
       public void initParken(String Datum){
        Art = "Parken";
        titel.setText("Übersicht geparkte Erfassungen");

         // Layout has to come first: on its first run it creates csTableModels.GeparkteKunden and
         // attaches it to dl_tab before the reload.
         initGridLayout(false);
         csTableModels.reload_GeparkteKunden();
        
    }

}
