/*
 * Shows persons of one kind in a filtered, sorted JTable and hands the chosen record number on.
 * The receiver is a cash-desk connection, a billing connection, a selection dialog or a plain text
 * field. Callers set the person kind, connection and button flags, then call initGridLayout or
 * initKunden, which installs a shared model from csTableModels that its reload methods fill.
 * Typing in the search field rebuilds the row filter, and a selection listener keeps SatzNr and
 * the thumbnail in step with the selected row. Mouse, Enter and button handlers read SatzNr to
 * open edit dialogs, delete records or report the selection.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Startbildschirm;
import privalix.krankenkassenverwaltung;
import privalix.kundenverwaltung;

import com.cs.shared.FormatUtil;
import com.isb.termingo.model.DateModel;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSMultilineRenderer;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Dialoge.PersonenAuswahlDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.util.TypedTableModel;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Column positions are fixed constants, so the header order built in initGridLayout and the
 * column-reorder lock set in the constructor must stay in step with them.
 */
public class csPersonenTableKlein extends javax.swing.JPanel {

    /**
     * Optional target field; when set, selection, confirm and edit write the chosen row's record
     * number into it as text.
     */
    private JTextField Actionsfeld;
    /**
     * Public alias of the search field, assigned in the constructor so outside code can reach
     * suchstr.
     */
    public csTextField Suche;
    /**
     * Set once initGridLayout has built the columns; later calls without Force return at once, so
     * flags changed afterwards have no effect until a forced rebuild.
     */
    private boolean isLayoutAufgebaut = false;
    /**
     * Button_Edit, Button_Delete and Button_Confirm decide whether initGridLayout passes 40 or 0
     * for the matching action column. They also decide which column a double-click is redirected
     * to.
     */
    private boolean Button_Edit = true;
    private boolean Button_Delete = true;
    private boolean Button_Confirm = false;
    /**
     * Record number of the last final selection, parsed from COL_SATZNR by the selection listener;
     * it keeps its old value when the selection is cleared.
     */
    private int SatzNr;
    /**
     * Person kind code ("l", "kv", "m", "k" or "v") that picks the header set, shared model,
     * delete routine and messages. It must be set before initGridLayout, because a switch on a
     * null String throws NullPointerException.
     */
    private String PersArt;
    /**
     * At most one of KConn and FConn is non-null, since each setter clears the other; handlers
     * test KConn first.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;


    private boolean isBigFont = false;
    /**
     * Search mode read from device config: 0 contains in the full search text, 1 surname prefix, 2
     * surname contains, 3 contains in the sort column; any other value shows all rows.
     */
    private int Suchoption = 0;

    /**
     * Set by setBlackboxxMini; makes initGridLayout pass 0 for the third info column.
     */
    private boolean BlackboxxMini = false;
    /**
     * Selection dialog that receives confirmed record numbers when neither connection is set.
     */
    private PersonenAuswahlDialog persAuswahl;

    /**
     * Column layout shared by every person kind. Columns 0 to 8 carry display and action cells.
     * Columns 9 to 14 hold the record number, thumbnail id, sort key and three search keys, which
     * the listener, sorter and filters read.
     */
    private final static int COL_KDNR = 0;
    private final static int COL_THUMBNAIL = 1;
    private final static int COL_INFO1 = 2;
    private final static int COL_INFO2 = 3;
    private final static int COL_INFO3 = 4;
    private final static int COL_INFOBTN = 5;
    private final static int COL_EDIT = 6;
    private final static int COL_DELETE = 7;
    private final static int COL_CONFIRM = 8;
    private final static int COL_SATZNR = 9;
    private final static int COL_THUMB = 10;
    private final static int COL_SORT = 11;
    private final static int COL_SUCHE_NN = 12;
    private final static int COL_SUCHE_VN = 13;
    private final static int COL_SUCHE_KOMPLETT = 14;
    /**
     * 80 by 80 preview beside the search field, refreshed on each final selection change.
     */
    private JLabel Thumbnail;
    /**
     * Public so owners can hide or enable it; setAuswahlModus hides this one and all four Sammel
     * buttons.
     */
    public csKassenButton button_kunde_neu;
    /**
     * The three sub-buttons start hidden and are toggled by button_sammelkunde; releasing one
     * books a fixed CBasis customer number through KConn.
     */
    public csKassenButton button_sammeldame;
    public csKassenButton button_sammelherr;
    public csKassenButton button_sammelkind;
    public csKassenButton button_sammelkunde;
    private csKeyboard csKeyboard1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private CSScrollPane scroll;
    private csTextField suchstr;
    /**
     * Holds a four-column placeholder model until initGridLayout installs a 15-column
     * TypedTableModel.
     */
    public javax.swing.JTable tab;
  
    /**
     * Builds the components, reads the search mode and wires the selection listener; the table
     * stays on its placeholder model until initGridLayout runs.
     */
    public csPersonenTableKlein() {
         initComponents();
         Suche = suchstr;
         Suchoption = CConfig.getGeraeteConfigInteger("Kunden_Suchoption");
         
      
         
         // The sub-buttons stay hidden until button_sammelkunde is pressed.
         button_sammeldame.setVisible(false);
         button_sammelherr.setVisible(false);
         button_sammelkind.setVisible(false);
         
         
         button_kunde_neu.setEnabled(true);
         
 
         
         
         
         // Keeps Thumbnail and SatzNr in step with the selected view row, acting only when a
         // selection change is final rather than while the user drags.
         tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
              public void valueChanged(final ListSelectionEvent lse) {           
                if (!lse.getValueIsAdjusting()) 
                {
                   int row = tab.getSelectedRow();
                   
                   // The column-count test skips the four-column placeholder model from
                   // initComponents, which has no COL_THUMB. row is -1 when the selection is
                   // cleared, which also skips the block.
                   if (row >=0 && tab.getColumnCount() > COL_THUMB)
                   {
                       // Rows without a record number get the no-picture icon.
                       if (tab.getValueAt(row, COL_SATZNR) != null)
                       {
                           String Thumb_id = tab.getValueAt(row, COL_THUMB).toString();

                           // An empty thumbnail id shows themes.Thumb_NoPicture instead of a
                           // lookup through themes.GetThumbnail.
                           if (!Thumb_id.isEmpty())
                           {
                           
                                Thumbnail.setIcon(themes.GetThumbnail(Thumb_id));
                                
                            
                            }
                            else
                            {
                                 Thumbnail.setIcon(themes.Thumb_NoPicture);
                            }
                       }
                       else                           
                       {
                           Thumbnail.setIcon(themes.Thumb_NoPicture);
                       }
                        
                        // The record number is parsed from its text form, so COL_SATZNR must hold
                        // an integer value. getValueAt takes view indexes, so a sorted or filtered
                        // row still yields its own record.
                        String snr = tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString();
                        SatzNr = Integer.parseInt(snr);

                   }
               } 
            }
        } );     
         
        // With reordering off, view column indexes equal model indexes, which every
        // getValueAt(row, COL_...) call in this class relies on.
        tab.getTableHeader().setReorderingAllowed(false);
       
  		
	}
    
   
    
    /**
     * Switches to a 10-point bold font and marks compact mode. initGridLayout reads BlackboxxMini,
     * so call this before the first layout or force a rebuild afterwards.
     */
    public void setBlackboxxMini()
    {
          tab.setFont(tab.getFont().deriveFont(Font.BOLD, 10F));
          isBigFont = false;  
          this.BlackboxxMini= true;
    } 
      
   
    /**
     * Selects the cash-desk path; clearing FConn keeps the two connections exclusive.
     */
    public void setKConn(KassenConnection Conn)
    {
        KConn = Conn;
        FConn = null;       
    }
    
    /**
     * Selects the billing path and clears KConn, so handlers that test KConn first fall through to
     * FConn.
     */
    public void setFConn(CsFakturaConnection Conn)
    {
        FConn = Conn;    
        KConn = null;
 
    }

    
    /**
     * Returns the value stored by the selection listener; the table is not read again here.
     */
    public int getSatzNr()
    {
        return SatzNr;
    }
    
    /**
     * Only stores the code; the table changes on the first initGridLayout call or on a forced one.
     */
    public void setPersonenArt(String PersArt)
    {
        this.PersArt = PersArt;
    }

    public void setActionsfeld(JTextField Actionsfeld) 
    {
        this.Actionsfeld = Actionsfeld;
    }
    
    public void setButton_Edit(boolean Button_Edit) 
    {
        this.Button_Edit = Button_Edit;
    }    

    /**
     * Hides or shows the preview label only; the selection listener keeps setting its icon either
     * way.
     */
    public void setShowThumbnail(boolean ShowThumbnail)
    {
        Thumbnail.setVisible(ShowThumbnail);
    }

    public void setButton_Delete(boolean Button_Delete) 
    {
        this.Button_Delete = Button_Delete;
    }
    
    public void setButton_Confirm(boolean Button_Confirm) 
    {
        this.Button_Confirm = Button_Confirm;
    }
    
    /**
     * Turns the panel into a picker: only the confirm flag stays set, and the new-customer and
     * Sammel buttons are hidden. Confirmed rows then reach d when no connection is set.
     * initGridLayout reads these flags, so call this before it.
     */
    public void setAuswahlModus(PersonenAuswahlDialog d)
    {
        	this.persAuswahl = d;
            Button_Edit = false;
            Button_Delete = false;
            Button_Confirm = true;
            button_kunde_neu.setVisible(false);
            button_sammelkunde.setVisible(false);
            button_sammeldame.setVisible(false);
            button_sammelherr.setVisible(false);
            button_sammelkind.setVisible(false);
    }
    
    /**
     * Forces kind "k", builds the columns on the first call only, reloads the shared customer
     * model and puts the selection back on the same index. For example, with row 12 selected and
     * 10 rows after the reload, setSelectedRow falls back to row 0.
     */
    public void initKunden()
    {
        int row = tab.getSelectedRow();
        setPersonenArt("k");
        initGridLayout(false);
        csTableModels.reload_Kunden();    
        if (row >=0) setSelectedRow(row);
    }        
    
   
    /**
     * Linear scan of view rows comparing COL_SATZNR text that selects the first match. The
     * selection stays unchanged when nothing matches, including when the current filter hides the
     * record.
     */
    public void findSatzNr(String SatzNr)
    {
        for (int i = 0;i < tab.getRowCount();i++)
        {
            if (tab.getValueAt(i, COL_SATZNR).toString().equals(SatzNr))
            {
                setSelectedRow(i);
                return;
            }
        }
    }
    
    /**
     * Selects one view row and scrolls it into view. An empty table is left alone, and an index
     * past the end falls back to the first row; for example, 5 rows and row 7 select row 0.
     */
    public void setSelectedRow(int row)
    {
       if (tab.getRowCount() == 0) return;
 
       if (tab.getRowCount()-1 < row) row = 0;
       
       if (row > tab.getRowCount()) row = 0;

       tab.setRowSelectionInterval(row, row);

       // The rectangle of column 0 is enough, because only vertical scrolling happens; the
       // horizontal scrollbar is turned off in initComponents.
       Rectangle rect = tab.getCellRect(row, 0, true);
       tab.scrollRectToVisible(rect);
              

    }
    
    /**
     * Moves down by step rows, clamping to the last row instead of wrapping. For example, 10 rows,
     * row 8 and step 5 give 13, so row 9 is selected. With no selection (-1) and step 1, row 0 is
     * selected.
     */
    public void move_next(int step) {
        int akt = this.getSelectedRow();

        int next = akt + step;

        if (next > this.getRowCount() - 1) {
            this.setSelectedRow(this.getRowCount() - 1);
        } else {
            this.setSelectedRow(next);
        }
    }

    /**
     * Moves up by step rows, clamping at row 0; for example, row 2 and step 5 give -3, so row 0 is
     * selected.
     */
    public void move_Previous(int step) {
        int akt = this.getSelectedRow();

        int next = akt - step;

        if (next < 0) {
            this.setSelectedRow(0);
        } else {
            this.setSelectedRow(next);
        }
    }

    public int getSelectedRow() {
        return tab.getSelectedRow();
    }

    public int getRowCount() {
        return tab.getRowCount();
    }

    

  
    
    /**
     * Overload that formats the number as text for the string comparison in the other findSatzNr.
     */
    public void findSatzNr(int SatzNr)
    {
        findSatzNr(String.valueOf(SatzNr));   
    }
           
    /**
     * Builds the 15-column model for PersArt and stores it in the matching csTableModels field,
     * whose reload method fills the table shown here. It then installs renderers, the action
     * column values and a sorter. Force rebuilds after the first call, for example after flags
     * changed.
     */
    public void initGridLayout(boolean Force)
    {   
        
             if (isLayoutAufgebaut && !Force) return;
    
        // Only one class entry, Integer for column 0, is passed to TypedTableModel together with
        // the headers.
        ArrayList<Class> columnClasses = new ArrayList<>();

        // Each case adds 15 header names in COL_ order, and the cases differ only in the number
        // header and the three info headers. A code not listed here keeps the current model.
        switch (PersArt) {

            case "l":

                Vector header = new Vector();

                header.add("Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Namenskurzzeichen\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");

             

                // Models start with no rows; rows arrive through the csTableModels reload methods,
                // as initKunden does for customers.
                columnClasses.add(Integer.class);
            
                csTableModels.Lieferantenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Lieferantenliste);

                break;



             // kv uses the supplier-style layout with Anrede and is stored as FakturaListe; its
             // rows are resolved to "v" or "k" when edited.
             case "kv":
         
                header = new Vector();

                header.add("Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");

             

                columnClasses.add(Integer.class);
            
                csTableModels.FakturaListe = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.FakturaListe);
                break;
            // The employee and customer layouts (m and k) show three-line address and phone
            // columns.
            case "m":

                header = new Vector();

                header.add("MA-Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nMitarbeitername"));
                header.add(TableUtil.convertToMultiline("Anschrift\nPLZ Ort\nE-Mail"));
                header.add(TableUtil.convertToMultiline("Telefon\nTelefon2\nMobil"));
                  header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");

             

                columnClasses.add(Integer.class);
          
                csTableModels.Mitarbeiterliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Mitarbeiterliste);

                break;
            case "k":
       
                header = new Vector();

                header.add("Kd-Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nKundenname"));
                header.add(TableUtil.convertToMultiline("Anschrift\nPLZ Ort\nE-Mail"));
                header.add(TableUtil.convertToMultiline("Telefon\nTelefon2\nMobil"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");

             

                columnClasses.add(Integer.class);
   
                  csTableModels.Kundenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Kundenliste);


                break;
               // v uses the same headers as l and is stored as Krankenkassenliste.
               case "v":
            
                header = new Vector();

                header.add("Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Namenskurzzeichen\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                 header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");

             

                columnClasses.add(Integer.class);
    
                 csTableModels.Krankenkassenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Krankenkassenliste);


                break;



        }
        
        // 50-pixel rows leave room for the multi-line info cells.
        tab.setRowHeight(50);		
		// The third CBasis.setTableCell argument is 0 for the thumbnail, info button and helper
		// columns, -1 for the info columns and a fixed value for the number and action columns.
		CBasis.setTableCell(tab, COL_KDNR, 50, new CSCenterRenderer(), new CSHeaderRenderer(1));
		
                CBasis.setTableCell(tab, COL_THUMBNAIL, 0, new CSImageRenderer(false), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab, COL_INFO1, -1, new CSMultilineRenderer(5,18), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, COL_INFO2, -1, new CSMultilineRenderer(5,5), new CSHeaderRenderer(0));
                
                // isBigFont and the default branch pass the same values; only BlackboxxMini passes
                // 0 for COL_INFO3.
                if (this.isBigFont)
                {
                 CBasis.setTableCell(tab, COL_INFO3, -1, new CSMultilineRenderer(5,5), new CSHeaderRenderer(0));
                
  
                }
                else if (BlackboxxMini)
                {
                        CBasis.setTableCell(tab, COL_INFO3, 0, new CSMultilineRenderer(5,5), new CSHeaderRenderer(0));
                }
                else
                {
                  CBasis.setTableCell(tab, COL_INFO3, -1, new CSMultilineRenderer(5,5), new CSHeaderRenderer(0));
                    
                }                
		CBasis.setTableCell(tab, COL_INFOBTN, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                // Each action column gets 40 when its flag is set and 0 otherwise. Its renderer is
                // installed either way, so the COL_ indexes still line up.
                if (Button_Edit)
                {
                    CBasis.setTableCell(tab, COL_EDIT, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
                }
                else
                {
                    CBasis.setTableCell(tab, COL_EDIT, 0, new CSEditRenderer(), new CSHeaderBlankRenderer());
                }    
                if (Button_Delete)
                {
                    CBasis.setTableCell(tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
                }
                else
                {
                    CBasis.setTableCell(tab, COL_DELETE, 0, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
                }    
                if (Button_Confirm)
                {
                    CBasis.setTableCell(tab, COL_CONFIRM, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
                }
                else
                {
                    CBasis.setTableCell(tab, COL_CONFIRM, 0, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
                }    
		
		// COL_SATZNR through COL_SUCHE_KOMPLETT all get 0; the selection listener, the sorter and
		// the search filters read their values.
		CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));	
                CBasis.setTableCell(tab, COL_THUMB, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_SORT, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_SUCHE_NN, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_SUCHE_VN, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_SUCHE_KOMPLETT, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
                
		// Removes this table's default editor for the class of every column in use.
		for(int c=0; c<tab.getColumnCount(); c++)
              	{
                    Class<?> col_class = tab.getColumnClass(c);
                    tab.setDefaultEditor(col_class, null);    
                    
            	}
     
                // The cast requires the installed model to be a DefaultTableModel. Pattern.quote
                // makes the current search text literal and (?i) ignores case, so "a.b" matches
                // only "a.b". This first filter tests COL_INFO1; the next caret update replaces it
                // with a Suchoption filter.
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                 
        // set custom filter
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(suchstr.getText()),COL_INFO1));
        
        // Rows sort ascending by the COL_SORT key rather than by any visible column.
        List <RowSorter.SortKey> sortKeys 
        = new ArrayList<RowSorter.SortKey>();

         sortKeys.add(new RowSorter.SortKey(COL_SORT, SortOrder.ASCENDING));
       
        sorter.setSortKeys(sortKeys);

        tab.setRowSorter(sorter);
     
               
        isLayoutAufgebaut = true;

    } 
     

    
     /**
      * Reports the selected row: writes its record number into Actionsfeld and, on the cash-desk
      * path for customers only, passes it to KConn.kasse. Unlike the confirm column, it does not
      * notify FConn or persAuswahl.
      */
     private void personAusgewaehlt()
             
     {
         
        // Does nothing when the table is empty or no row is selected.
        if (tab.getRowCount() > 0 && tab.getSelectedRow() > -1) 
                {
                    if (Actionsfeld != null) {
                        Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString());
                        
                      
                        
                    }
                    
                     if (KConn != null)
                         if (PersArt.equals("k"))
                         KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString()));
                     }    
                   
                    
      }     
     
     
   
    /**
     * Lays out the search row (thumbnail, label, search field, button bar) above the table and
     * on-screen keyboard, and routes Swing events to the handler methods further down.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        scroll = new CSScrollPane();
        tab = new javax.swing.JTable();
        csKeyboard1 = new csKeyboard();

        Thumbnail = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        suchstr = new csTextField();

        jPanel1 = new javax.swing.JPanel();
        this.button_kunde_neu = new csKassenButton();
        this.button_sammelkunde = new csKassenButton();
        this.button_sammeldame = new csKassenButton();
        this.button_sammelherr = new csKassenButton();
        this.button_sammelkind = new csKassenButton();

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Focus on the panel itself is passed on to the search field.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // A CardLayout holding only panel_inhalt.
        mainpanel.setLayout(new java.awt.CardLayout());

        scroll.setBorder(BorderFactory.createLineBorder(themes.LineBorder));
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // Placeholder four-by-four model. The selection listener and tabVetoableChange ignore it
        // because it has fewer than eleven columns.
        tab.setModel(new javax.swing.table.DefaultTableModel(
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
        tab.setName("Farbschema"); // NOI18N
        // Single selection keeps getSelectedRow and SatzNr tied to one record.
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        tab.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                tabPropertyChange(evt);
            }
        });
        tab.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tabKeyPressed(evt);
            }
        });
        tab.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException {
                tabVetoableChange(evt);
            }
        });
        scroll.setViewportView(tab);

        csKeyboard1.setBorder(null);

        Thumbnail.setHorizontalAlignment(SwingConstants.CENTER);
        Thumbnail.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        Thumbnail.setPreferredSize(new java.awt.Dimension(80, 80));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N

        // Every caret move, typing included, rebuilds the filter in suchstrCaretUpdate.
        suchstr.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                suchstrCaretUpdate(evt);
            }
        });
        suchstr.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                suchstrMouseClicked(evt);
            }
        });
        suchstr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                suchstrActionPerformed(evt);
            }
        });
        // Enter, Up and Down here go to suchstrKeyPressed, so the user can step through the table
        // without leaving the field.
        suchstr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                suchstrKeyPressed(evt);
            }
        });

        this.button_kunde_neu.setBeschriftung("");
        this.button_kunde_neu.setIconName("ICO_NEUER_KUNDE");
        this.button_kunde_neu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_kunde_neuMouseReleased(evt);
            }
        });

        this.button_sammelkunde.setBeschriftung("");
        this.button_sammelkunde.setIconName("ICO_LAUFKUNDEN");
        this.button_sammelkunde.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_sammelkundeMouseReleased(evt);
            }
        });

        this.button_sammeldame.setBeschriftung("");
        this.button_sammeldame.setIconName("ICO_LAUFKUNDE_FRAU");
        this.button_sammeldame.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_sammeldameMouseReleased(evt);
            }
        });

        this.button_sammelherr.setBeschriftung("");
        this.button_sammelherr.setIconName("ICO_LAUFKUNDE_MANN");
        this.button_sammelherr.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_sammelherrMouseReleased(evt);
            }
        });

        this.button_sammelkind.setBeschriftung("");
        this.button_sammelkind.setIconName("ICO_LAUFKUNDE_KIND");
        this.button_sammelkind.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_sammelkindMouseReleased(evt);
            }
        });

        // Button bar with five 46-pixel buttons in one row and a stretchable gap at the end.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(this.button_kunde_neu, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.button_sammelkunde, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.button_sammeldame, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.button_sammelherr, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.button_sammelkind, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .add(0, 79, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, this.button_sammeldame, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .add(2, this.button_kunde_neu, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .add(2, this.button_sammelkunde, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .add(2, this.button_sammelherr, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .add(2, this.button_sammelkind, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1,Short.MAX_VALUE))
        );

        // Search row on top, table in the middle growing with the panel, keyboard below.
        GroupLayout panel_inhaltLayout = new GroupLayout(panel_inhalt);
        panel_inhalt.setLayout(panel_inhaltLayout);
        panel_inhaltLayout.setHorizontalGroup(
            panel_inhaltLayout.createParallelGroup(GroupLayout.LEADING)
            .add(csKeyboard1, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
            .add(2, scroll)
            .add(panel_inhaltLayout.createSequentialGroup()
                .add(Thumbnail, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .add(8, 8, 8)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panel_inhaltLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(suchstr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panel_inhaltLayout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panel_inhaltLayout.setVerticalGroup(
            panel_inhaltLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_inhaltLayout.createSequentialGroup()
                .add(panel_inhaltLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(panel_inhaltLayout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(panel_inhaltLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(suchstr, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1)))
                    .add(Thumbnail, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scroll, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(csKeyboard1, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        mainpanel.add(panel_inhalt, "card2");

        add(mainpanel);
    }

    /**
     * Installs a fresh row sorter filtered by the search text under the Suchoption mode, sorts by
     * COL_SORT and selects the first visible row. RowFilter.regexFilter uses find(), so a pattern
     * without ^ matches anywhere in the cell.
     */
    private void suchstrCaretUpdate(javax.swing.event.CaretEvent evt)
    {
        
           String Such = suchstr.getText();
        
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
        List <RowSorter.SortKey> sortKeys 
        = new ArrayList<RowSorter.SortKey>();
        switch (Suchoption)
        {
            // Mode 0 is a case-insensitive contains over COL_SUCHE_KOMPLETT; because of (?i),
            // upper-casing the input does not change which rows match.
            case 0:
        
            String regex = "(?i)" + Pattern.quote(Such.toUpperCase());
            sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_KOMPLETT));
             break;
            // Mode 1 is a case-sensitive prefix match on COL_SUCHE_NN with upper-cased input. For
            // example, "mü" becomes ^\QMÜ\E and matches only values that start with exactly MÜ.
            case 1:
                
             regex= "^" + Pattern.quote(Such.toUpperCase());
             sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_NN));
              break;
             // Mode 2 is a case-insensitive contains on COL_SUCHE_NN.
             case 2:
                
             regex= "(?i)" + Pattern.quote(Such.toUpperCase());
             sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_NN));
              break;
            // Mode 3 is a case-insensitive contains on the COL_SORT text, using the input as
            // typed. Any other mode sets no filter, so all rows stay visible.
            case 3:
                
             regex= "(?i)" + Pattern.quote(Such);
             sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SORT));
              break;
               
        }
        
        sortKeys.add(new RowSorter.SortKey(COL_SORT, SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        tab.setRowSorter(sorter);
        // Selecting row 0 lets Enter in the search field take the first hit unless Up or Down
        // moved the selection.
        if (this.getRowCount() > 0)
        setSelectedRow(0);
      
       
    }

    private void tabPropertyChange(java.beans.PropertyChangeEvent evt)
    {

    }

    /**
     * Refreshes the thumbnail for the selected row on vetoable property changes. It uses the same
     * placeholder guard as the selection listener, but has no empty-id fallback and never vetoes.
     */
    private void tabVetoableChange(java.beans.PropertyChangeEvent evt)throws java.beans.PropertyVetoException
    {
        int row = tab.getSelectedRow();
        if (row >= 0 && tab.getColumnCount() > COL_THUMB && tab.getValueAt(row, COL_SATZNR) != null)
        {
            String Thumb_id = tab.getValueAt(row, COL_THUMB).toString();
            Thumbnail.setIcon(themes.GetThumbnail(Thumb_id));
        }
       
    }

    /**
     * Enter resolves the search text to one record; Down and Up move the selection while focus
     * stays in the field. Numeric text is matched as an exact number, and any other text uses the
     * rows left by the caret filter.
     */
    private void suchstrKeyPressed(java.awt.event.KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) 
        {
            
            String Such = suchstr.getText();
            boolean gefunden = false;
            
            // For numeric input the filter is replaced by one whose pattern matches every row,
            // with no sort keys, so all rows are scanned in model order against column 0. For
            // example, 42 finds the row whose number column reads exactly "42", not "142". The
            // next caret update restores the search filter.
            if (FormatUtil.isNumeric(Such))
            {
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                   sorter.setRowFilter(RowFilter.regexFilter("(?i)", 2));
                   tab.setRowSorter(sorter);
                 
                   for (int i = 0; i < tab.getRowCount();i++)
                {
                    String Feld = tab.getValueAt(i,0).toString();
                    
                    // The scan stops at the first match and sends its record to Actionsfeld, then
                    // to KConn for customers or, when KConn is absent, to FConn.
                    if (Feld.equals(Such))
                    {
                        gefunden = true;
            
                        if (Actionsfeld != null) {
                            Actionsfeld.setText(tab.getValueAt(i,COL_SATZNR).toString());
                        }
                        if (KConn!= null)
                        {
                         if (PersArt.equals("k"))
                             KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(i, COL_SATZNR).toString()));
                        }
                        else if (FConn!= null)
                         FConn.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(i, COL_SATZNR).toString()));
                    
                        
                        break;
                    }
                }
                // With no match, kinds k, m and l show a warning naming the number, return focus
                // to the field and end. For kv and v no message appears and control falls through
                // to the final block.
                if (!gefunden)
                {  
                    if (PersArt.equalsIgnoreCase("k"))  
                    {
                    JOptionPane.showMessageDialog(null,"Unter der Kundennummer " + suchstr.getText()+ " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Kunde konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }    
                
                if (PersArt.equalsIgnoreCase("m"))  
                    {
                    JOptionPane.showMessageDialog(null,"Unter der Mitarbeiternummer " + suchstr.getText()+ " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Mitarbeiter konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }  
                
                if (PersArt.equalsIgnoreCase("l"))  
                    {
                    JOptionPane.showMessageDialog(null,"Unter der Lieferantennummer " + suchstr.getText()+ " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Lieferant konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }  
                }
            }  
            else
                {
                   
                    // Text input with exactly one remaining row reports that row directly and
                    // returns without consuming the event.
                    if (tab.getRowCount() == 1)
                    {
                        if (Actionsfeld != null) Actionsfeld.setText(tab.getValueAt(0,COL_SATZNR).toString());
                       
                        if (KConn!= null)
                         if (PersArt.equals("k"))
                             KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(0, COL_SATZNR).toString()));
                        return;
                    }
                    // With no rows left, kinds k, m and l get a warning and return; other kinds
                    // fall through.
                    if (tab.getRowCount() == 0)
                    {
                    if (PersArt.equalsIgnoreCase("k"))   
                    {
                    JOptionPane.showMessageDialog(null,"Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Kunde konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }
                    if (PersArt.equalsIgnoreCase("m"))   
                    {
                    JOptionPane.showMessageDialog(null,"Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Mitarbeiter konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }
                    if (PersArt.equalsIgnoreCase("l"))   
                    {
                    JOptionPane.showMessageDialog(null,"Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Lieferant konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                    }
            }    
     
                }
            // Reached after a numeric match or with several text hits. personAusgewaehlt reports
            // whichever row is selected at this point; for text input that is row 0 from the last
            // caret update unless the arrows moved it.
            if (tab.getRowCount() > 0)
                {
                   evt.consume();
                   this.personAusgewaehlt();
                   
                }    
                    
        }
      else if (evt.getKeyCode() == KeyEvent.VK_DOWN) 
      {
         
          // Consumes the key and moves one row down; nothing happens on an empty table.
          if (tab.getRowCount() > 0)
                {
                   evt.consume();
                   this.move_next(1);
                   
                }    
      }
      else if (evt.getKeyCode() == KeyEvent.VK_UP) 
      {
          // Consumes the key and moves one row up, stopping at row 0.
          if (tab.getRowCount() > 0)
                {
                   evt.consume();
                   this.move_Previous(1);
                   
                } 
      }
      
    }

    /**
     * Enter in the table reports the selected row, and consuming it keeps the table's own Enter
     * key binding from running. Alt+Up sends focus back to the search field.
     */
    private void tabKeyPressed(java.awt.event.KeyEvent evt)
    {
        
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) 
        {
               evt.consume();
               this.personAusgewaehlt();
               
        }
          
          if (evt.isAltDown() && evt.getKeyCode() == KeyEvent.VK_UP) 
        {
               evt.consume();
               this.suchstr.requestFocus();
               
        }
      
      
    }

    private void formFocusGained(java.awt.event.FocusEvent evt)
    {
        suchstr.requestFocus();
    }

    private void suchstrActionPerformed(java.awt.event.ActionEvent evt)
    {
	 
    }

    private void suchstrMouseClicked(java.awt.event.MouseEvent evt)
    {
       
       
    }

    /**
     * Opens the customer dialog in NEUKUNDE mode and stores it in
     * Startbildschirm.KundenVerwaltung. With TerminGo active, the customer id from KConn.kasse's
     * current appointment date is passed along, so that branch needs KConn. Any exception there is
     * logged and no dialog opens.
     */
    private void button_kunde_neuMouseReleased(java.awt.event.MouseEvent evt)
    {
                KundenverwaltungListener kl = UIUtil.findKvListener(this);
                if (TerminGoUtil.terminGoActive())
                {
                    try
                    {
                        DateModel date = this.KConn.kasse.getTerminGoDate();
                        if(date != null)
                        {
                            int cusID = date.getCustomerId();
                            Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "NEUKUNDE", 0, false, cusID);
                        } 
                        else
                        {
                            Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "NEUKUNDE", 0);
                        }
                        Startbildschirm.KundenVerwaltung.setVisible(true);
                    }
                    catch (Exception ex)
                    {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                else
                {
                    Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "NEUKUNDE", 0);
                    Startbildschirm.KundenVerwaltung.setVisible(true);
                }

                    
    }

    /**
     * Toggles the three sub-buttons once the attendance check passes. Visibility is read from
     * button_sammeldame only, so all three are shown or hidden together.
     */
    private void button_sammelkundeMouseReleased(java.awt.event.MouseEvent evt)
    {
        
         if (!CKassenUtil.checkAnwesenheitErfasst()) {
return;
        }        
             if (this.button_sammeldame.isVisible())
             {
                 this.button_sammeldame.setVisible(false);
                 this.button_sammelherr.setVisible(false);
                 this.button_sammelkind.setVisible(false);
             }
             else
             {
                 this.button_sammeldame.setVisible(true);
                 this.button_sammelherr.setVisible(true);
                 this.button_sammelkind.setVisible(true);
             }    
             
          
    }

    /**
     * Collapses the sub-buttons, shows button_sammelkunde again and books CBasis.Sammelkunde_Damen
     * through KConn.kasse, so this handler needs KConn.
     */
    private void button_sammeldameMouseReleased(java.awt.event.MouseEvent evt)
    {
    
        
        this.button_sammelkunde.setVisible(false);
        this.button_sammelherr.setVisible(false);
        this.button_sammelkind.setVisible(false);
        
        this.button_sammeldame.setVisible(false);
        this.button_sammelherr.setVisible(false);
        this.button_sammelkind.setVisible(false);
        
        this.button_sammelkunde.setVisible(true);      
        KConn.kasse.Kunde_ausgewaehlt(CBasis.Sammelkunde_Damen);
      
        
        
        
    }

    /**
     * Ends in the same state as the Damen handler, because the later setVisible calls override the
     * earlier ones: only button_sammelkunde stays visible. Then books CBasis.Sammelkunde_Herren
     * through KConn.
     */
    private void button_sammelherrMouseReleased(java.awt.event.MouseEvent evt)
    {
        
        this.button_sammelkunde.setVisible(false);
        this.button_sammelherr.setVisible(true);
        this.button_sammelkind.setVisible(false);
        this.button_sammeldame.setVisible(false);
        this.button_sammeldame.setVisible(false);
        this.button_sammelherr.setVisible(false);
        this.button_sammelkind.setVisible(false);
        this.button_sammelkunde.setVisible(true);
        KConn.kasse.Kunde_ausgewaehlt(CBasis.Sammelkunde_Herren);
        
       
        
        
        
        
    }

    /**
     * Same final button state, then books CBasis.Sammelkunde_Kind through KConn.
     */
    private void button_sammelkindMouseReleased(java.awt.event.MouseEvent evt)
    {
        
        this.button_sammelkunde.setVisible(false);
        this.button_sammelherr.setVisible(false);
        this.button_sammelkind.setVisible(true);
        this.button_sammeldame.setVisible(false);
        
        this.button_sammeldame.setVisible(false);
        this.button_sammelherr.setVisible(false);
        this.button_sammelkind.setVisible(false);
        
        this.button_sammelkunde.setVisible(true);
        KConn.kasse.Kunde_ausgewaehlt(CBasis.Sammelkunde_Kind);
        
        
        
    }

    /**
     * Dispatches a release by column: edit, delete and confirm act on SatzNr, which the selection
     * listener already set when the press selected the row. A double-click anywhere in a row is
     * redirected to confirm, or to edit when confirm is off. Other columns do nothing.
     */
    private void tabMouseReleased(java.awt.event.MouseEvent evt)
    {
        
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        
        if (evt.getClickCount() > 1)
        {
            if (this.Button_Confirm)
            {
                col= COL_CONFIRM;
            } else if (this.Button_Edit)
            {
                col= COL_EDIT;
            }
        }
     
        // Delete keeps the record number here because reloading the model can change the selection
        // and with it SatzNr.
        int Satzmerker = 0;

        
        // Listener handed to the customer dialogs opened below.
        KundenverwaltungListener kl = UIUtil.findKvListener(this);

   
     

    
        switch (col) 
        {
       
	     
        case COL_EDIT: 
        {                
            // Actionsfeld is written before the permission check, so it changes even when the edit
            // is refused.
            if (Actionsfeld != null){ Actionsfeld.setText(tab.getValueAt(row,COL_SATZNR).toString());}
            
            // Cash-desk path: needs the Kundenverwaltung permission, opens the customer dialog for
            // SatzNr, then reloads the register's customer table.
            if (KConn != null)
            {
                if (!CBasis.isMitarbeiterBerechtigt("Kundenverwaltung"))
                        return;
                       
                Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl,"BEARBEITEN", this.getSatzNr());
                Startbildschirm.KundenVerwaltung.setVisible(true);
                
                // Afterwards the cash-desk customer table for the current device type is reloaded
                // and the same index reselected; kassenerfassungBB has only the small table.
                if (CBasis.isBlackBoxx() || Startbildschirm.KassenErfassung.getKundenTabelle() == null)
                {
                    Startbildschirm.KassenErfassung.getKundenTabelle_bb().initKunden();
                    Startbildschirm.KassenErfassung.getKundenTabelle_bb().setSelectedRow(row);
                }
                else
                {
                    Startbildschirm.KassenErfassung.getKundenTabelle().initKunden();
                    Startbildschirm.KassenErfassung.getKundenTabelle().setSelectedRow(row);
                }
                
            }
            else if (Startbildschirm.Faktura != null)
            {
                if (PersArt.equals("k"))
                {
                  Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl,"BEARBEITEN", this.getSatzNr());
                  Startbildschirm.KundenVerwaltung.setVisible(true);
                }
                else  if (PersArt.equals("kv"))
                {
                   
                    // Only records of kind v or k open a dialog; any other code is ignored.
                    switch (personen_data.getPersArtFromPersSatzNr(this.getSatzNr()))
                    {
                        case "v":
                        Startbildschirm.Krankenkassenverwaltung = new krankenkassenverwaltung("BEARBEITEN" ,this.getSatzNr());
                        Startbildschirm.Krankenkassenverwaltung.setVisible(true);
                        break;
                        
                        case "k":
                        Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "BEARBEITEN" ,this.getSatzNr());
                        Startbildschirm.KundenVerwaltung.setVisible(true);
                        break;
                      
                        default:
                            break;
                    }    
                  
                }
            }
            break;
        }    
            // Deletes by kind and, on success, reloads the shared model and reselects the same
            // index, falling back to row 0 past the end. kv has no case, so nothing is deleted for
            // it.
            case COL_DELETE:            
        {                

                
                  switch (PersArt)
                  {
                         case "k":
                            Satzmerker = this.getSatzNr();
                            if (kunden_data.Loesche_Kunden(String.valueOf(Satzmerker),null))
                            {
                                csTableModels.reload_Kunden();
                                if (row >=0) setSelectedRow(row);
                                // Customer deletions are also passed on with the saved number,
                                // read before the reload could change SatzNr.
                                CTransactionUtil.Net_Kunden_Aktualisieren(Satzmerker);
                            }
                            break;

                            case "m":
                            if (mitarbeiter_data.Loesche_Mitarbeiter(String.valueOf(this.getSatzNr())))
                                {
                                    csTableModels.reload_Mitarbeiter(false);
                                    if (row >=0) setSelectedRow(row);
                                }
                                break;

                            case "l":

                                if (personen_data.Loesche_Lieferant(String.valueOf(this.getSatzNr())))
                                {
                                    csTableModels.reload_Lieferanten();
                                    if (row >=0) setSelectedRow(row);
                                }
                                break;

                            case "v":
                                if (personen_data.Loesche_Krankenkasse(String.valueOf(this.getSatzNr())))
                                {
                                    csTableModels.reload_Krankenkassen();
                                    if (row >=0) setSelectedRow(row);
                                }    
                                break;
                            
                          
                        }
                       break;
                    }
        // Confirm reports the record to one receiver only: KConn for customers, else FConn by its
        // Empfaenger mode, else the selection dialog. An FConn with any other Empfaenger value
        // ignores the click.
        case COL_CONFIRM:            
        {                

                  if (Actionsfeld != null) Actionsfeld.setText(tab.getValueAt(row,COL_SATZNR).toString());
                            
                  if (KConn != null)
                  {
                    if (PersArt.equals("k"))
                        {            
                             KConn.kasse.Kunde_ausgewaehlt(getSatzNr());

                        }
                   }    
                  else if (FConn != null)
                 {    
                        // Empfaenger routes the record either to Kunde_ausgewaehlt or to
                        // Leistungsempfaenger_ausgewaehlt.
                        switch (FConn.Empfaenger)
                        {
                            case "Empfaenger":
                                FConn.Kunde_ausgewaehlt(getSatzNr());
                                break;
                            case "LEmpfaenger":
                                FConn.Leistungsempfaenger_ausgewaehlt(getSatzNr());
                                break;        
         
                        }
                }
                  else if (persAuswahl != null) 
                  {
                	 
                	  persAuswahl.selectPerson(this.getSatzNr());
                	
                  }
                  break;
                }
        }
    }
     
       
}
