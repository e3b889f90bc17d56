/*
 * Swing panel that lists the cash receipts of kind AUSGABE and then those of kind EINLAGE within a
 * date range, each block followed by a sum row. init(VonDatum, BisDatum) stores the range, runs
 * both queries in CSAusgabenTableModel, installs the resulting model, selects the first row and
 * then styles the columns in grid_aufbau. A selection listener keeps SatzNr in step with the
 * hidden Belegnummer column, and the mouse, key and popup handlers act on that number. Callers set
 * the connections and the Button_ flags before calling init, because grid_aufbau reads the flags
 * only while a model is being built.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csAttachementDialog;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

public class csAusgabenUebersicht extends JPanel
{
    /**
     * Stored by the setters, from an int or a parsed String; the table logic of this panel never
     * reads it.
     */
    private int KtoArt;
    private JLabel FotoLabel;
    /**
     * The three Button_ flags are read only in grid_aufbau, which gives the edit, delete and
     * confirm columns a width of 40 when set and 0 when cleared.
     */
    private boolean Button_Edit=true;
    private boolean Button_Delete=true;
    private boolean Button_Confirm=false;
    private boolean ActionIfChange=false;
    /**
     * Belegnummer of the last selected receipt row, written by the selection listener and read by
     * the attachment, storno and Enter handlers.
     */
    private int SatzNr;
    /**
     * Used for the Enter key action and to refresh the cash balance after a storno; each use
     * checks for null first.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;
    private String VonDatum;
    private String BisDatum; 
            
    /**
     * Column indices must match the order in which CSAusgabenTableModel adds header entries and
     * row values, ten per row including the sum rows.
     */
    private static final int COL_BELEGNR=0;
    private static final int COL_DATUM=1;
    private static final int COL_KONTBEZ=2;
    private static final int COL_BETRAG=3;
    private static final int COL_STORNO=4;
    private static final int COL_ERROR=5;
    private static final int COL_ANHANG=6;
    private static final int COL_EDIT=7;
    private static final int COL_DELETE=8;
    private static final int COL_CONFIRM=9;

    /** Creates new form csAusgabenUebersicht */
    public csAusgabenUebersicht()
    {
        initComponents();
        
        // Updates SatzNr after each finished selection change, skipping intermediate events while
        // the user is still dragging.
        this.grid.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {

            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                if (!lse.getValueIsAdjusting())
                {
                    int row=grid.getSelectedRow(); 
                    // Sum rows hold "" in column 0, so selecting one leaves SatzNr at the number
                    // of the previously selected receipt.
                    if (row>=0 && grid.getValueAt(row, 0)!=null && !grid.getValueAt(row, 0).toString().isEmpty())
                    {
                        setSatzNr(Integer.parseInt(grid.getValueAt(row, 0).toString()) );
                    }
                }
            }
        });
        // Column reordering is disabled because all handlers address columns by the fixed COL_
        // indices.
        this.grid.getTableHeader().setReorderingAllowed( false );
    }

    public void setKConn(KassenConnection Conn)
    {
        this.KConn=Conn;
    }
    public KassenConnection getKConn()
    {
        return this.KConn;
    }
     public void setFConn(CsFakturaConnection Conn)
    {
        this.FConn=Conn;
    }
    public CsFakturaConnection getFConn()
    {
        return this.FConn;
    }    

    public void setFotoLabel(JLabel FotoLabel)
    {
        this.FotoLabel=FotoLabel;
    }
    public JLabel getFotoLabel()
    {
        return this.FotoLabel;
    }
    
    /**
     * Reloads with the range stored by the last init call, for example after an attachment was
     * edited or a receipt was cancelled.
     */
    public void init()
    {
        this.init(this.VonDatum, this.BisDatum);
    }
    
    
    /**
     * Shows a single day, since the queries use an inclusive BETWEEN and von equals bis.
     */
    public void init(String Datum)
    {
        this.init(Datum, Datum);
    }
   
    /**
     * The range is stored before the query runs, so a later init() call reuses it even if this
     * load fails. A SQLException is logged and the previous model stays in the table.
     */
    public void init(String VonDatum, String BisDatum)
    {
        this.VonDatum=VonDatum;
        this.BisDatum=BisDatum;
        
        try
        {
            this.grid.setModel( this.CSAusgabenTableModel( VonDatum, BisDatum ));
                 
            if (this.grid.getRowCount()>0)
            {
                // Selecting row 0 fires the selection listener, so SatzNr holds the newest receipt
                // right after loading.
                this.grid.setRowSelectionInterval(0, 0);
            }
            // Runs after setModel because a new model replaces the column model, which drops the
            // widths and renderers set before.
            grid_aufbau();    
        } 
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Builds one row per Belegnummer from two almost identical queries. Rows of kind AUSGABE come
     * first, then a sum row if any were found, then rows of kind EINLAGE and their sum row. Within
     * each block, rows are ordered by date descending and then by number. Both queries filter on
     * CBasis.anwid and CBasis.gesch and on the inclusive date range.
     */
    private DefaultTableModel CSAusgabenTableModel(String VonDatum, String BisDatum) throws SQLException
    {
        Vector header = new Vector();
        header.add( "BelegNr" );
        header.add( "Datum" );
        // The middle header spans two lines, matching the cells, which show the booking text in
        // bold above the account name.
        header.add( TableUtil.convertToMultiline("Buchungstext\nBuchungskonto") );
        header.add( "Betrag" );
        header.add( "storno" );
        header.add( "" );
        header.add( "Anhang" );
        header.add( "" );
        header.add( "" );
        header.add( "" );

 
        String sql;
        
        // The inner join on konto_historie drops any position whose bp_h_konto has no history
        // entry, so such receipts do not appear. The left join keeps receipts without attachments.
        sql=  "SELECT\n" +
              "	belegkopf.bk_belegnr,\n" +
              "	belegkopf.bk_belegdatum,\n" +
              "	belegposition.bp_buchungstext,\n" +
              "	konto_historie.ktoh_bezeichnung,\n" +
              "	belegkopf.bk_art,\n" +
              "	belegposition.bp_wert,\n" +
              "	belegkopf.bk_storniert,\n" +
              "	count(beleg_attachment.batt_attachment) AS attachment\n" +
              "FROM\n" +
              "	belegposition\n" +
              "	INNER JOIN belegkopf\n" +
              "	 ON belegposition.anwid = belegkopf.anwid\n" +
              "	  AND belegposition.gesch = belegkopf.gesch\n" +
              "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
              "	INNER JOIN konto_historie\n" +
              "	 ON belegkopf.anwid = konto_historie.anwid\n" +
              "	  AND konto_historie.gesch = belegkopf.gesch\n" +
              "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
              "	LEFT OUTER JOIN beleg_attachment\n" +
              "	 ON belegkopf.anwid = beleg_attachment.anwid\n" +
              "	 AND beleg_attachment.batt_belegnr = belegkopf.bk_belegnr\n" +
              "	 AND beleg_attachment.gesch = belegkopf.gesch\n" +
              "WHERE\n" +
              "	belegkopf.anwid = ?\n" +
              "	AND belegkopf.gesch = ?\n" +
              "	AND belegkopf.bk_belegdatum BETWEEN ? and ?\n" +
              "	AND belegkopf.bk_art = 'AUSGABE'\n" +
              "GROUP BY\n" +
              "	belegkopf.bk_belegnr\n" +
              "ORDER BY\n" +
              "	bk_belegdatum DESC, bk_belegnr";
        
        // Parameters 1 and 2 are parsed from CBasis with Integer.valueOf, which throws
        // NumberFormatException rather than SQLException if they are not numeric.
        PreparedStatement ps=  MySQLConnection.GetStatement(sql);
        ps.setInt( 1, Integer.valueOf(CBasis.anwid));
        ps.setInt( 2, Integer.valueOf(CBasis.gesch));
        ps.setDate( 3, DateUtil.String2sqlDate(VonDatum) );
        ps.setDate( 4, DateUtil.String2sqlDate(BisDatum) );
         java.sql.ResultSet rs = ps.executeQuery();
        
        // z counts the rows of the current block and decides whether a sum row is added. summe
        // accumulates only receipts that are not cancelled.
        int z = 0;
        double summe=0;
        Vector data = new Vector();

        
        while ( rs.next() )
        {
            z++;
            Vector zeile = new Vector();
            // Column 0 holds an Integer here but "" in sum rows; readers therefore go through
            // toString before parsing.
            zeile.add( rs.getInt( "bk_belegnr" ) ); // Satznummer
            zeile.add( DateUtil.SqlDateToString(rs.getDate("bk_belegdatum") ));
            zeile.add( TableUtil.convertToMultilineFirstBold(rs.getString( "bp_buchungstext" ), rs.getString( "ktoh_bezeichnung" ))  );
            
            // Example: values 10.00, 5.50 (cancelled) and 2.25 give a sum of 12.25, because the
            // cancelled 5.50 is skipped.
            if (!rs.getBoolean("bk_storniert"))
            {
                summe = FormatUtil.CSDouble(summe+rs.getDouble("bp_wert"));
            }
          
            // The amount shown in the row is the formatted value even for cancelled receipts; only
            // the sum excludes them.
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble( "bp_wert" )) );
            zeile.add( rs.getBoolean( "bk_storniert" ) );
            
            // A Belegnummer of 0 or below is flagged with the text FEHLER! in the error column.
            if (rs.getInt( "bk_belegnr" )>0)
            {
                zeile.add("");
            }
            else
            {
                zeile.add("FEHLER!");
            }
            
            // Fixed marker text for the attachment column, which CSFileRenderer draws. The count
            // from the query is not placed in the row.
            zeile.add("ANHANG");

            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add( zeile );
        } 
        
        MySQLConnection.CloseRecordset(rs);
        
        // With no rows in the range no sum row is added, so an empty range yields an empty table
        // rather than a zero total.
        if (z>0)
        {
            Vector zeile = new Vector();
            zeile.add( "" ); // Satznummer
            zeile.add( "" );
            zeile.add( "Summe Ausgaben:" );
            zeile.add( FormatUtil.CSWaehrung(summe) );
            // Boolean.FALSE in the storno column lets the delete handler read "false" here, but
            // the empty Belegnummer still stops a storno on sum rows.
            zeile.add( Boolean.FALSE);
            zeile.add( "");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add( zeile );
        }
        
        
          //Einlagen: 
        
        sql=  "SELECT\n" +
              "	belegkopf.bk_belegnr,\n" +
              "	belegkopf.bk_belegdatum,\n" +
              "	belegposition.bp_buchungstext,\n" +
              "	konto_historie.ktoh_bezeichnung,\n" +
              "	belegkopf.bk_art,\n" +
              "	belegposition.bp_wert,\n" +
              "	belegkopf.bk_storniert,\n" +
              "	count(beleg_attachment.batt_attachment) AS attachment\n" +
              "FROM\n" +
              "	belegposition\n" +
              "	INNER JOIN belegkopf\n" +
              "	 ON belegposition.anwid = belegkopf.anwid\n" +
              "	  AND belegposition.gesch = belegkopf.gesch\n" +
              "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
              "	INNER JOIN konto_historie\n" +
              "	 ON belegkopf.anwid = konto_historie.anwid\n" +
              "	  AND konto_historie.gesch = belegkopf.gesch\n" +
              "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
              "	LEFT OUTER JOIN beleg_attachment\n" +
              "	 ON belegkopf.anwid = beleg_attachment.anwid\n" +
              "	 AND beleg_attachment.batt_belegnr = belegkopf.bk_belegnr\n" +
              "	 AND beleg_attachment.gesch = belegkopf.gesch\n" +
              "WHERE\n" +
              "	belegkopf.anwid = ?\n" +
              "	AND belegkopf.gesch = ?\n" +
              "	AND belegkopf.bk_belegdatum BETWEEN ? and ?\n" +
              "	AND belegkopf.bk_art = 'EINLAGE'\n" +
              "GROUP BY\n" +
              "	belegkopf.bk_belegnr\n" +
              "ORDER BY\n" +
              "	bk_belegdatum DESC, bk_belegnr";
        
        ps=  MySQLConnection.GetStatement(sql);
        ps.setInt( 1, Integer.valueOf(CBasis.anwid));
        ps.setInt( 2, Integer.valueOf(CBasis.gesch));
        ps.setDate( 3, DateUtil.String2sqlDate(VonDatum) );
        ps.setDate( 4, DateUtil.String2sqlDate(BisDatum) );
        rs = ps.executeQuery();
        
        // The counters restart so the EINLAGE sum covers only this second block.
        z = 0;
        summe=0;
        

        while ( rs.next() )
        {
            z++;
            Vector zeile = new Vector();
            zeile.add( rs.getInt( "bk_belegnr" ) ); // Satznummer
            zeile.add( DateUtil.SqlDateToString(rs.getDate("bk_belegdatum") ));
            zeile.add( TableUtil.convertToMultilineFirstBold(rs.getString( "bp_buchungstext" ), rs.getString( "ktoh_bezeichnung" ))  );
            
            if (!rs.getBoolean("bk_storniert"))
            {
                summe = FormatUtil.CSDouble(summe+rs.getDouble("bp_wert"));
            }
          
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble( "bp_wert" )) );
            zeile.add( rs.getBoolean( "bk_storniert" ) );
            
            if (rs.getInt( "bk_belegnr" )>0)
            {
                zeile.add("");
            }
            else
            {
                zeile.add("FEHLER!");
            }
            
            zeile.add("ANHANG");

            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add( zeile );
        } 
        
        MySQLConnection.CloseRecordset(rs);
        
        if (z>0)
        {
            Vector zeile = new Vector();
            zeile.add( "" ); // Satznummer
            zeile.add( "" );
            zeile.add( "Summe Einlagen:" );
            zeile.add( FormatUtil.CSWaehrung(summe) );
            zeile.add( Boolean.FALSE);
            zeile.add( "");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add( zeile );
        }
        
        
        
        
        // DefaultTableModel reports Object as the class of every column, which grid_aufbau relies
        // on when it removes editors.
        DefaultTableModel model = new DefaultTableModel( data, header );
        return model;
    }
    
    
    
    /**
     * Reads the Belegnummer directly from the selected row instead of from SatzNr, so it reflects
     * the current selection even on a sum row.
     */
    public int getThumbID()
    {
        int row = this.grid.getSelectedRow(); 
        int tid =0;
        
        // Sum rows carry "" as Belegnummer and give 0, as no selection does.
        if (row!=-1 && !this.grid.getValueAt( row,COL_BELEGNR ).toString().isEmpty())
            tid=Integer.parseInt(this.grid.getValueAt( row,COL_BELEGNR ).toString());
        
        return tid;
    }


    private void grid_aufbau()
    {             
        // Row height of 40 leaves room for the two-line booking text cells.
        this.grid.setRowHeight( 40 );                       

        // Min and max width 0 hide the Belegnummer column while keeping its value readable through
        // getValueAt.
        this.grid.getColumnModel().getColumn( COL_BELEGNR ).setMinWidth(0);
        this.grid.getColumnModel().getColumn( COL_BELEGNR ).setMaxWidth(0);

        this.grid.getColumnModel().getColumn( COL_DATUM ).setMinWidth(110); 
        this.grid.getColumnModel().getColumn( COL_DATUM ).setMaxWidth(110);
        
        this.grid.getColumnModel().getColumn( COL_BETRAG ).setMinWidth(80); 
        this.grid.getColumnModel().getColumn( COL_BETRAG ).setMaxWidth(80);

        // The storno flag is hidden the same way and is only read by the delete handler.
        this.grid.getColumnModel().getColumn( COL_STORNO ).setMinWidth(0); 
        this.grid.getColumnModel().getColumn( COL_STORNO ).setMaxWidth(0);
           
        this.grid.getColumnModel().getColumn( COL_ERROR ).setMinWidth(110); 
        this.grid.getColumnModel().getColumn( COL_ERROR ).setMaxWidth(110);
        
        this.grid.getColumnModel().getColumn( COL_ANHANG ).setMinWidth(60); 
        this.grid.getColumnModel().getColumn( COL_ANHANG ).setMaxWidth(60);
        
        if (this.Button_Edit)
        {
            this.grid.getColumnModel().getColumn( COL_EDIT ).setMinWidth(40); 
            this.grid.getColumnModel().getColumn( COL_EDIT ).setMaxWidth(40);
        }
        else
        {
            this.grid.getColumnModel().getColumn( COL_EDIT ).setMinWidth(0); 
            this.grid.getColumnModel().getColumn( COL_EDIT ).setMaxWidth(0); 
        }

        if (this.Button_Confirm)
        {
            this.grid.getColumnModel().getColumn( COL_CONFIRM ).setMinWidth(40); 
            this.grid.getColumnModel().getColumn( COL_CONFIRM ).setMaxWidth(40);
        }
        else
        {
            this.grid.getColumnModel().getColumn( COL_CONFIRM ).setMinWidth(0); 
            this.grid.getColumnModel().getColumn( COL_CONFIRM ).setMaxWidth(0);  
        }

        if (this.Button_Delete)
        {
            this.grid.getColumnModel().getColumn( COL_DELETE ).setMinWidth(40); 
            this.grid.getColumnModel().getColumn( COL_DELETE ).setMaxWidth(40);
        }
        else
        {
            this.grid.getColumnModel().getColumn( COL_DELETE ).setMinWidth(0); 
            this.grid.getColumnModel().getColumn( COL_DELETE ).setMaxWidth(0);  
        }
    
        this.grid.getColumnModel().getColumn( COL_DATUM ).setCellRenderer( new CSLeftRenderer( true, 4 ));
        this.grid.getColumnModel().getColumn( COL_KONTBEZ ).setCellRenderer( new CSLeftRenderer( true, 4 ));
        this.grid.getColumnModel().getColumn( COL_BETRAG ).setCellRenderer( new CSRightRenderer( true, 4 ));
        this.grid.getColumnModel().getColumn( COL_ERROR ).setCellRenderer( new CSRightRenderer( true, 4 ));
        this.grid.getColumnModel().getColumn( COL_ANHANG ).setCellRenderer( new CSFileRenderer());
        this.grid.getColumnModel().getColumn( COL_EDIT ).setCellRenderer( new CSEditRenderer() );
        this.grid.getColumnModel().getColumn( COL_DELETE ).setCellRenderer( new CSDeleteRenderer("csAusgabenUebersicht") );
        this.grid.getColumnModel().getColumn( COL_CONFIRM ).setCellRenderer( new CSConfirmRenderer() );
        
        this.grid.getTableHeader().getColumnModel().getColumn( COL_BELEGNR ).setHeaderRenderer( new CSHeaderBlankRenderer() );
        this.grid.getTableHeader().getColumnModel().getColumn( COL_DATUM ).setHeaderRenderer( new CSHeaderRenderer( SwingConstants.CENTER ));
        this.grid.getTableHeader().getColumnModel().getColumn( COL_KONTBEZ ).setHeaderRenderer( new CSHeaderRenderer( SwingConstants.CENTER ));
        this.grid.getTableHeader().getColumnModel().getColumn( COL_BETRAG ).setHeaderRenderer( new CSHeaderRenderer( SwingConstants.LEFT ));// Betrag
        this.grid.getTableHeader().getColumnModel().getColumn( COL_ERROR ).setHeaderRenderer( new CSHeaderBlankRenderer() );// Fehler
        this.grid.getTableHeader().getColumnModel().getColumn( COL_ANHANG ).setHeaderRenderer( new CSHeaderIconRenderer( "ICO_ANHANG" ) );// Anhang
        this.grid.getTableHeader().getColumnModel().getColumn( COL_EDIT ).setHeaderRenderer( new CSHeaderBlankRenderer() );// Edit
        this.grid.getTableHeader().getColumnModel().getColumn( COL_DELETE ).setHeaderRenderer( new CSHeaderBlankRenderer() );// Löschen
        this.grid.getTableHeader().getColumnModel().getColumn( COL_CONFIRM ).setHeaderRenderer( new CSHeaderBlankRenderer() );// Check
  
        // Removing the default editor for each column class, which is Object for this model,
        // leaves the table without cell editors, so clicks never start editing.
        for ( int c = 0; c < this.grid.getColumnCount(); c++ )
        {
            Class<?> col_class = this.grid.getColumnClass( c );
            this.grid.setDefaultEditor( col_class, null );
        }       
            
        this.grid.revalidate();
    }
    
    public void setKtoArt(int KtoArt)
    {
        this.KtoArt=KtoArt;
    }
    /**
     * Throws NumberFormatException for text that is not a whole number.
     */
    public void setKtoArt(String KtoArt)
    {
        this.KtoArt=Integer.parseInt(KtoArt);
    }
     public int getKtoArt()
     {
         return this.KtoArt;
     }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pop_menu = new JPopupMenu();
        pop_add_anhang = new JMenuItem();
        // CSScrollPane wraps the table; the horizontal bar is turned off so the fixed-width
        // columns and the stretching text column fill the visible width.
        scroll = new CSScrollPane();
        grid = new JTable();

        pop_add_anhang.setText("Anhang hinzuf\u00fcgen");
        pop_add_anhang.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pop_add_anhangActionPerformed(evt);
            }
        });
        pop_menu.add(pop_add_anhang);

        setPreferredSize(new Dimension(627, 422));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        grid.setFont(new Font("sansserif", 0, 14));
        grid.setModel(new DefaultTableModel(
        new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }
    ));
        grid.setName("Farbschema");
        grid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grid.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                gridMouseReleased(evt);
            }
        });
        grid.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                gridKeyPressed(evt);
            }
        });
        scroll.setViewportView(grid);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(scroll, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(scroll)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the Enter key is handled, and only while a row is selected. It passes SatzNr to
     * KConn.kasse.Neue_Ausgaben_Position.
     */
    private void gridKeyPressed(KeyEvent evt) {//GEN-FIRST:event_gridKeyPressed

        int row=this.grid.getSelectedRow();
        if (row==-1)
            return;
        
        
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
        {
            if (this.KConn!=null)
            {
                this.KConn.kasse.Neue_Ausgaben_Position(this.SatzNr);
            }
    		// Consuming the event stops the JTable key binding for Enter, which would otherwise
    		// move the selection to the next row.
    		evt.consume();
        }
    }//GEN-LAST:event_gridKeyPressed

    /**
     * Forwards focus from the panel to the table so keyboard handling works once the panel is
     * focused.
     */
    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        this.grid.requestFocus();
}//GEN-LAST:event_formFocusGained

    /**
     * Opens the modal attachment dialog for SatzNr, titled with the text of column 2 of the
     * selected row. After it closes, the table reloads with the stored range and reselects the
     * same row index.
     */
    private void pop_add_anhangActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pop_add_anhangActionPerformed
       int row=grid.getSelectedRow();

        int BelegNr=getSatzNr();
        csAttachementDialog attdialog=new csAttachementDialog(null, true);
        String ueb=this.grid.getValueAt(row, 2).toString();
        attdialog.setUeberschrift(ueb);
        attdialog.setAllowEdit(true);
        attdialog.init_BelegAttachement(BelegNr);
        attdialog.setVisible(true);
        init();
        TableUtil.setSelectedRow(grid, row);
}//GEN-LAST:event_pop_add_anhangActionPerformed

    /**
     * Acts on the released cell. The mouse press has already selected the row and updated SatzNr
     * through the listener. Rows outside the table give -1 and are ignored.
     */
    private void gridMouseReleased(MouseEvent evt) {//GEN-FIRST:event_gridMouseReleased

       
        int row=grid.rowAtPoint(evt.getPoint());
        int col=grid.columnAtPoint(evt.getPoint());
        if (row == -1)
        {
            return;
        }
        System.out.println(""+evt.getSource());
        switch (col)
        {
      
            // Same steps as the popup entry, started by a click in the attachment column.
            case COL_ANHANG:
                int BelegNr=getSatzNr();
                csAttachementDialog attdialog=new csAttachementDialog(null, true);
                String ueb=this.grid.getValueAt(row, 2).toString();
                attdialog.setUeberschrift(ueb);
                attdialog.setAllowEdit(true);
                attdialog.init_BelegAttachement(BelegNr);
                attdialog.setVisible(true);
                init();
                TableUtil.setSelectedRow(grid, row);
                break;
            
            // A storno runs only when the row has a Belegnummer, is not already cancelled, and the
            // employee holds the right named Ausgaben_stornieren. Sum rows fail the first test.
            case COL_DELETE:
                boolean storniert=(this.grid.getValueAt(row, COL_STORNO).toString().equalsIgnoreCase("true") ?true:false);
                String belegNrStr=this.grid.getValueAt(row, COL_BELEGNR).toString();
                
                if (!belegNrStr.isEmpty() && storniert==false && CBasis.isMitarbeiterBerechtigt("Ausgaben_stornieren"))
                {
                    Object[] options = { "Ja", "Nein" };
                    // Option "Nein" is the default button, and only index 0 ("Ja") proceeds.
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie diesen Beleg wirklich Stornieren?", "Beleg storieren?",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options, 
                        options[1]);
                     if (Antwort==0)
                    {
                        // After the storno the table is reloaded, the cash balance is refreshed
                        // through KConn when one is set, and the clicked row index is selected
                        // again.
                        belegStorno();
                        init();
                        
                        if (this.KConn!=null)
                            this.KConn.init_Kassenbestand();
                        
                        setSelectedRow(row);
                    }
                }
                
               
            break;
            default:   
            // Any other column only selects the row. A right-button release or the platform popup
            // trigger also opens the context menu at the pointer.
            TableUtil.setSelectedRow(grid, row);
            int X =evt.getButton();
            if (evt.isPopupTrigger() || X == MouseEvent.BUTTON3)
            {
                this.pop_menu.show(evt.getComponent(),
                          evt.getX(), evt.getY()); 
            }
        }
   
    // Passes the release on to this panel so that mouse listeners added to the panel itself also
    // receive clicks made in the table.
    super.dispatchEvent(evt);
}//GEN-LAST:event_gridMouseReleased

    
    /**
     * SatzNr above 0 is cancelled with a fixed storno text through CKassenUtil.Storniere_Beleg. A
     * number of 0 or below, such as one marked FEHLER!, is removed completely instead.
     */
    private void belegStorno()
    {
        int belegnr=getSatzNr();
        if (belegnr>0)
        {
            CKassenUtil.Storniere_Beleg(belegnr,"Stornierter Einlagen- / Ausgabenbeleg");
        }
        else
        {
            CKassenUtil.Loesche_Beleg_Komplett(belegnr);
        }
       
    }
    
    /**
     * An index past the last row falls back to 0. With 5 rows, a request for row 7 selects row 0.
     * The selected row is then scrolled into view.
     */
    public void setSelectedRow(int row)
    {
   
        if (this.grid.getRowCount()-1 < row)
            row=0;
        
        this.grid.setRowSelectionInterval(row,row);                              
        Rectangle rect = this.grid.getCellRect(row, 0, true);
        this.grid.scrollRectToVisible(rect);  
    }
    
    /**
     * Reflects the last selection made through the listener or set through setSatzNr, not
     * necessarily the row that is selected now.
     */
    public int getSatzNr()
    {
        return this.SatzNr;
    }
    
    public int getSelectedRow()
    {
        return this.grid.getSelectedRow();
    }
    
    public int getRowCount()
    {
        return this.grid.getRowCount();
    }

    public void setSatzNr(int SatzNr)
    {
        this.SatzNr=SatzNr;
    }
    public void setActionIfChange(boolean ActionIfChange)
    {
        this.ActionIfChange=ActionIfChange;
    }
    public void setButton_Edit(boolean Button_Edit)
    {
        this.Button_Edit=Button_Edit;
    }
    public boolean getActionIfChange()
    {
        return this.ActionIfChange;
    }
    
    public void setButton_Delete(boolean Button_Delete)
    {
        this.Button_Delete=Button_Delete;
    }  
    public void setButton_Confirm(boolean Button_Confirm)
    {
        this.Button_Confirm=Button_Confirm;
    }  

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuItem pop_add_anhang;
    private JPopupMenu pop_menu;
    private CSScrollPane scroll;
    private JTable grid;
    // End of variables declaration//GEN-END:variables

}
