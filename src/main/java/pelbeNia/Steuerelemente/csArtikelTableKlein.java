/*
 * A Swing panel that lists articles in a table and lets the user search, pick one and hand it on.
 * init() loads the model from csTableModels, and grid_aufbau() sets the width and renderers of
 * each column. The price basis chosen in the combo box decides which price column is shown and
 * which one getPreis reads. Typing in the search field filters the rows. Enter, a double click or
 * the confirm column passes the row's record number and price to KConn's kasse or to FConn; with
 * neither connection set, the record number goes into Actionsfeld as text. Call the Button_* and
 * Actionsfeld setters before init(), because grid_aufbau and the event handlers read them there.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Steuerelemente.util.RowFilterUtil;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;

public class csArtikelTableKlein extends javax.swing.JPanel
{

/**
 * Stored by setStyle; only the value 2 changes how the panel looks.
 */
private int style=0;
/**
 * External text field that receives the selected record number as text; it may stay null, and each
 * use checks for that except the ActionIfChange path in the selection listener.
 */
private javax.swing.JTextField Actionsfeld;
public pelbeNia.Steuerelemente.csTextField Suche;
/**
 * The three Button_* flags set the edit, delete and confirm columns to width 40 or 0 when
 * grid_aufbau runs, and they choose the target column of a double click; changing them after
 * init() only alters column widths once init() runs again.
 */
private boolean Button_Edit=true;
private boolean Button_Delete=true;
private boolean Button_Confirm=false;
/**
 * When true, every settled selection change also writes the row's record number into Actionsfeld.
 */
private boolean ActionIfChange=false;
/**
 * Record number of the selected row, kept current by the selection listener and read by the delete
 * column handler.
 */
private int SatzNr;
/**
 * Target for chosen articles; where both connections are set, the KConn branch is tested first and
 * wins.
 */
private pelbeNia.ConnectionElemente.KassenConnection KConn;
private pelbeNia.ConnectionElemente.CsFakturaConnection FConn;

private javax.swing.JLabel AusgabeLabel;
/**
 * Index of the price-basis combo box: 0 sale price, 1 purchase price, 2 purchase price with VAT;
 * the two switches on it treat any other value as 0.
 */
private int preisbasis;
/**
 * Model column that getPreis reads; the start value 6 equals COL_VK, which matches preisbasis 0.
 */
private int preisColumn = 6;

/**
 * View column indices of the article model, used with getValueAt, setTableCell and the mouse
 * handler's switch.
 */
private static final int COL_ARTNR = 0;
private static final int COL_ARTBEZ = 1;
private static final int COL_WGR = 2;
private static final int COL_INHALT = 3;
private static final int COL_FAVORIT = 4;
private static final int COL_BESTAND = 5;
private static final int COL_VK = 6;
private static final int COL_EK = 7;
private static final int COL_EKMWST = 8;
private static final int COL_7 = 9;
private static final int COL_EDIIT = 10;
private static final int COL_DELETE = 11;
private static final int COL_CONFIRM = 12;
/**
 * Hidden column that holds the record number; several handlers read the literal index 13 instead
 * of this constant, so moving this column means changing those as well.
 */
private static final int COL_SATZNR = 13;
private static final int COL_THUMB = 14;
private static final int COL_BARCODE = 15;
/**
 * The last index is 16, so the article model is expected to have 17 columns.
 */
private static final int COL_SELECTION = 16;


    /** Creates new form csArtikelTableKlein */
    public csArtikelTableKlein()
    {
        // Must run first, because the alias and the listener below need suchstr and art_tab to
        // exist.
        initComponents();
     
        // Public alias of the same search field object, not a copy.
        Suche=this.suchstr;

        
        
        // Keeps SatzNr, and when enabled Actionsfeld, in step with the selected table row.
        art_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // Skips the burst of events while a selection is still being dragged, so work
                // happens once the selection settles.
                if( !lse.getValueIsAdjusting() )
                  {
                  int row = art_tab.getSelectedRow();
                  // The column-count test skips the four-column placeholder model from
                  // initComponents; before init() installs the article model, reading column 13
                  // would throw.
                  if(row >=0 && art_tab.getColumnCount() > 13)
                    {
                    if(getActionIfChange())
                        {
                        try
                            {
                            // With ActionIfChange on and no Actionsfeld set, the
                            // NullPointerException is caught and logged here.
                            Actionsfeld.setText(art_tab.getValueAt(art_tab.getSelectedRow(), 13).toString());
                            }
                        catch(Exception fehler)
                            {
                            Privalix.LOGGER.log(Level.SEVERE, null, fehler );
                            }
                        }
                    // The cell must hold an integer string; Integer.parseInt throws
                    // NumberFormatException otherwise, and this line lies outside the try.
                    String snr=art_tab.getValueAt(art_tab.getSelectedRow(), 13).toString();
                    // setSatzNr also refreshes the AusgabeLabel text, if a label is set.
                    setSatzNr(Integer.parseInt(snr));
                    }
                }
            }
        });
        // Column positions are fixed because the mouse handler compares columnAtPoint results with
        // the COL_ constants; dragged columns would make clicks act on the wrong column.
        art_tab.getTableHeader().setReorderingAllowed(false);
        
    }

    /**
     * pb must lie between -1 and 2, or JComboBox.setSelectedIndex throws IllegalArgumentException.
     */
    public void setPreisbasis (int pb)
    {
    preisbasis = pb;
    // If the index really changes, the combo's item listener runs right away and calls init(),
    // which reloads the table; if the index is unchanged, no event fires and the table keeps its
    // current columns.
    cbox_preisbasis.setSelectedIndex(pb);
    updatePreisbasis();
    }

    /**
     * Update preisColumn depending on preisbasis selection
     */
    private void updatePreisbasis ()
    {
    // Example: preisbasis 2 gives preisColumn 8, so getPreis reads the purchase price with VAT.
    switch (preisbasis)
        {
        case 1:     // EK
            preisColumn = COL_EK;
            break;

        case 2:     // EKMWST
            preisColumn = COL_EKMWST;
            break;

        default:    // VK
            preisColumn = COL_VK;
            break;
        }
    }

    /**
     * Here the flag picks the target instead of marking the request as temporary: true focuses the
     * table, false the search field; the result is true even if focus is refused.
     */
    @Override
    public boolean requestFocus(boolean Liste)
    {
    if(Liste)   {art_tab.requestFocus();}
    else        {suchstr.requestFocus();}
    return true;
    }

    public int getStyle() {
        return style;
    }

    /**
     * setModel rebuilds the table's columns, which drops earlier widths and renderers, so
     * grid_aufbau must follow it; selecting row 0 then fires the listener that sets SatzNr.
     */
    public void init()
    {
    art_tab.setModel(csTableModels.init_Artikelliste(false));
    grid_aufbau(false);
    if(art_tab.getRowCount()>0)
        {art_tab.setRowSelectionInterval(0,0);}
    }

    /**
     * Sets the style (type).
     *
     * Warning: The base class JPanel should be declared non-opaque in the
     * parent Container otherwise you get the background color repeatedly from
     * the parent.
     *
     * @param style
     */
    public void setStyle(int style)
    {
    this.style = style;
    // Exceptions thrown while restyling are logged, not passed on, so a failed style change leaves
    // the panel partly styled.
    try
        {
        // Only style 2 changes anything, and only under isPrivalixNext(): borders are removed and
        // the panels made non-opaque so the parent background shows through.
        switch(style)
            {
            case 2: // Privalix Frame Style
                if(privalix.CBasis.isPrivalixNext())
                    {
                    setOpaque(false);
                    panel_oben.setBorder(null);
                    panel_oben.setOpaque(false);
                    keyboard.setOpaque(false);
                    keyboard.setStyle(style);
                    scroll.setBorder(null);
                    art_tab.setBorder(null);
                    }
                break;

            default:
                break;
            }

        }
    catch(Exception ex)
        {
        Privalix.LOGGER.log(Level.SEVERE, null, ex );
        }

    }

    public void setKConn(pelbeNia.ConnectionElemente.KassenConnection Conn)
    {KConn=Conn;}
    public void setFConn(pelbeNia.ConnectionElemente.CsFakturaConnection Conn)
    {FConn=Conn;}
    public void setAusgabeLabel(javax.swing.JLabel AusgabeLabel)
        {this.AusgabeLabel=AusgabeLabel;}
    public javax.swing.JLabel getAusgabeLabel()
        {return AusgabeLabel;}
    public KassenConnection getKConn()
        {return KConn;}
    public pelbeNia.ConnectionElemente.CsFakturaConnection getFConn()
        {return FConn;}
    public int getSatzNr()
        {return SatzNr;}
    /**
     * Every call looks up the article name again through artikel_data; without a label only the
     * field is set.
     */
    public void setSatzNr(int SatzNr)
        {this.SatzNr=SatzNr;
        if(AusgabeLabel!=null)
            {AusgabeLabel.setText(artikel_data.getArtikelBezeichnung(SatzNr));}
        }
    public void setActionsfeld(javax.swing.JTextField Actionsfeld)
        {this.Actionsfeld=Actionsfeld;}
    public void setActionIfChange(boolean ActionIfChange)
        {this.ActionIfChange=ActionIfChange;}
    public void setButton_Edit(boolean Button_Edit)
        {this.Button_Edit=Button_Edit;}
               
    public boolean getActionIfChange()
        {return ActionIfChange;}
    public void setButton_Delete(boolean Button_Delete)
        {this.Button_Delete=Button_Delete;}
    public void setButton_Confirm(boolean Button_Confirm)
        {this.Button_Confirm=Button_Confirm;}

    /**
     * includeInventory: true == include inventory column
     *
     * @param includeInventory if true shows inventory.
     */
    private void grid_aufbau(boolean includeInventory)
        {
        // Fixed height of 40 pixels, so each row is tall enough to tap and the image and button
        // columns fit.
        art_tab.setRowHeight(40);
        
        CBasis.setTableCell(art_tab, COL_ARTNR, 105, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(art_tab, COL_ARTBEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_WGR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_INHALT, 70, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_FAVORIT, 40, new CSImageRenderer(), new CSHeaderIconRenderer("ICO_ADR_STANDARD")); // Favorit
        // init() always passes false, so on that path the inventory column gets width 0 and a
        // blank header.
        if(includeInventory)
            {
            CBasis.setTableCell(art_tab, COL_BESTAND, 100, new CSRightRenderer(), new CSHeaderRenderer(2));              /* Inventory */
            }
        else
           {
           CBasis.setTableCell(art_tab, COL_BESTAND, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
           }
        
        // Same cases as updatePreisbasis: exactly one of the three price columns gets width 55,
        // and it is the column that getPreis reads, so the price shown is the price that gets
        // booked.
        switch ( preisbasis )
            {
            case 1:     // EK
                CBasis.setTableCell(art_tab, COL_VK, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                        /* nicht aktiv */
                CBasis.setTableCell(art_tab, COL_EK, 55, new CSRightRenderer(), new CSHeaderRenderer(2));                  /* sichtbar */
                CBasis.setTableCell(art_tab, COL_EKMWST, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                 /* nicht aktiv */
                break;

            case 2:     // EKMWST
                CBasis.setTableCell(art_tab, COL_VK, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                          /* nicht aktiv */
                CBasis.setTableCell(art_tab, COL_EK, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                          /* nicht aktiv */
                CBasis.setTableCell(art_tab, COL_EKMWST, 55, new CSRightRenderer(), new CSHeaderRenderer(2));                  /* sichtbar */
                break;

            default:    // VK
                CBasis.setTableCell(art_tab, COL_VK, 55, new CSRightRenderer(), new CSHeaderRenderer(2));                           /* sichtbar */
                CBasis.setTableCell(art_tab, COL_EK, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                           /* nicht aktiv */
                CBasis.setTableCell(art_tab, COL_EKMWST, 0, new CSRightRenderer(), new CSHeaderRenderer(2));                        /* nicht aktiv */
                break;
            }
        CBasis.setTableCell(art_tab, COL_7, 10, new CSRightRenderer(), new CSHeaderBlankRenderer());
        // Each action column stays in the model either way; the flag only decides whether it gets
        // width 40 or 0.
        if(Button_Edit)
            {CBasis.setTableCell(art_tab, COL_EDIIT, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());}
        else
            {CBasis.setTableCell(art_tab, COL_EDIIT, 0, new CSEditRenderer(), new CSHeaderBlankRenderer());}
        if(Button_Delete)
            {CBasis.setTableCell(art_tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());}
        else
            {CBasis.setTableCell(art_tab, COL_DELETE, 0, new CSDeleteRenderer(), new CSHeaderBlankRenderer());}
        if(Button_Confirm)
            {CBasis.setTableCell(art_tab, COL_CONFIRM, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());}
        else
            {CBasis.setTableCell(art_tab, COL_CONFIRM, 0, new CSConfirmRenderer(), new CSHeaderBlankRenderer());}

        // These hidden columns still matter: SATZNR is read by every handler, and BARCODE is
        // searched by both the filter and findRows.
        CBasis.setTableCell(art_tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());                                   /* SatzNr */
        CBasis.setTableCell(art_tab, COL_THUMB, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());                        /* Thumbnail */
        CBasis.setTableCell(art_tab, COL_BARCODE, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());                                          /* Barcode */
        CBasis.setTableCell(art_tab, COL_SELECTION, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());                                   /* Selected */

        // keine Spalte editierbar
        for (int c = 0; c < art_tab.getColumnCount(); c++)
            {
            Class<?> col_class = art_tab.getColumnClass(c);
            art_tab.setDefaultEditor(col_class, null);
            }

        // suchstrCaretUpdate installs its own sorter with setRowSorter on each caret move, so once
        // the user types, the table uses that sorter.
        RowFilterUtil.createRowFilter(art_tab, suchstr, "^(?i)", COL_ARTNR, COL_ARTBEZ, COL_BARCODE);
        
        // Lays the table out again after the column widths changed.
        art_tab.revalidate();
        }

    /**
     * Clears only the search text; the model, the selection and SatzNr stay as they are.
     */
    public void reset()
    {
    suchstr.setText(null);
    }

    /**
     * row is a view index, which getValueAt expects; the cell text is parsed by
     * FormatUtil.CSDouble, and an empty cell would throw on toString.
     */
    private double getPreis (int row)
    {
    String s = art_tab.getValueAt(row, preisColumn).toString();
    double result = FormatUtil.CSDouble(s);
    return result;
    }
    
    /**
     * Handles Enter in the search field and decides which row to book. If TableUtil.findRows
     * reports exactly one match, that row is used. Otherwise an empty filtered view shows a
     * warning and returns focus to the search field, a single visible row is taken, and with
     * several rows the current selection decides. Example: the filter leaves three rows and
     * findRows finds two matches, so the selected row is booked.
     */
    private void evaluateResult ()
    {
    String input = suchstr.getText();
    ArrayList<Integer> rows = TableUtil.findRows(art_tab, input, COL_ARTNR, COL_BARCODE, COL_ARTBEZ);
    if (rows.size() == 1)
        {
        initArtikel(rows.get(0));
        }
   
    else if(art_tab.getRowCount() == 0)
        {
        // Modal warning over the active window; nothing is booked.
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Artikel konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
        suchstr.requestFocus();
        }
    else if(art_tab.getRowCount() == 1)
        {
        initArtikel(0);
        }
    else
        {
        initArtikel(art_tab.getSelectedRow());
        }
    }            

    /**
     * Books one row to the first target that is set, in the order KConn, FConn, Actionsfeld; if
     * none is set, nothing happens. Example: with FConn set and preisbasis 1, the record number
     * from column 13 and the purchase price from column 7 are passed to FConn.Neue_Art_Position.
     */
    private void initArtikel (int row)
    {
    if(KConn!=null)
        {
          int Art=Integer.parseInt(art_tab.getValueAt(row, COL_SATZNR).toString());
          double preis=getPreis(row);
          KConn.kasse.Neue_Art_Position(Art,preis,false);
        }
    else if (FConn != null)
        {
        int Art=Integer.parseInt(art_tab.getValueAt(row, COL_SATZNR).toString());
        double preis=getPreis(row);
        FConn.Neue_Art_Position(Art, preis);
        }
    else if (Actionsfeld != null)
        {
        Actionsfeld.setText(art_tab.getValueAt(row, COL_SATZNR).toString());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()
    {
        panel_oben = new javax.swing.JPanel();
        panel_suche = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        suchstr = new pelbeNia.Steuerelemente.csTextField();
        panel_preisbasis = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cbox_preisbasis = new javax.swing.JComboBox<String>();
        panel_tab = new javax.swing.JPanel();
        scroll = new pelbeNia.Steuerelemente.CSScrollPane();
        art_tab = new javax.swing.JTable();
        keyboard = new pelbeNia.Steuerelemente.csKeyboard();

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName(""); // NOI18N
        setOpaque(false);
        // Focus that reaches the panel itself is sent on to the search field, so the user can
        // start typing at once.
        addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        panel_oben.setOpaque(false);
        panel_oben.setPreferredSize(new java.awt.Dimension(100, 80));
        // Two equal rows: the search line above, the price-basis line below.
        panel_oben.setLayout(new java.awt.GridLayout(2, 1));

        panel_suche.setMinimumSize(new java.awt.Dimension(80, 40));
        panel_suche.setName("Dunkel"); // NOI18N
        panel_suche.setPreferredSize(new java.awt.Dimension(80, 40));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N

        suchstr.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(javax.swing.event.CaretEvent evt)
            {
                suchstrCaretUpdate(evt);
            }
        });
        suchstr.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                suchstrKeyPressed(evt);
            }
        });

        GroupLayout panel_sucheLayout = new GroupLayout(panel_suche);
        panel_suche.setLayout(panel_sucheLayout);
        panel_sucheLayout.setHorizontalGroup(
            panel_sucheLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_sucheLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(suchstr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_sucheLayout.setVerticalGroup(
            panel_sucheLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_sucheLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_sucheLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(suchstr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addContainerGap(8, Short.MAX_VALUE))
        );

        panel_oben.add(panel_suche);

        panel_preisbasis.setMinimumSize(new java.awt.Dimension(80, 40));
        panel_preisbasis.setName("Dunkel"); // NOI18N
        panel_preisbasis.setPreferredSize(new java.awt.Dimension(80, 40));

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel2.setText("Preisbasis:");

        // The order of these entries defines preisbasis: index 0, 1 and 2 match the cases in
        // updatePreisbasis and grid_aufbau.
        cbox_preisbasis.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Verkaufspreis", "Einkaufspreis", "Einkaufspreis + MwSt." }));
        cbox_preisbasis.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                cbox_preisbasisItemStateChanged(evt);
            }
        });

        GroupLayout panel_preisbasisLayout = new GroupLayout(panel_preisbasis);
        panel_preisbasis.setLayout(panel_preisbasisLayout);
        panel_preisbasisLayout.setHorizontalGroup(
            panel_preisbasisLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_preisbasisLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(cbox_preisbasis, 0, 411, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_preisbasisLayout.setVerticalGroup(
            panel_preisbasisLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_preisbasisLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_preisbasisLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(cbox_preisbasis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(9, Short.MAX_VALUE))
        );

        panel_oben.add(panel_preisbasis);

        add(panel_oben, java.awt.BorderLayout.NORTH);

        panel_tab.setOpaque(false);

        scroll.setBorder(null);
        // With no horizontal scroll bar, the column widths from grid_aufbau have to fit the view
        // width.
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        art_tab.setFont(new java.awt.Font("sansserif", 1, 13)); // NOI18N
        // Four-column placeholder that init() replaces; the column check in the selection listener
        // protects against it.
        art_tab.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        art_tab.setName("Farbschema"); // NOI18N
        // Single selection, so getSelectedRow names the one row every handler acts on.
        art_tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        art_tab.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                art_tabMouseClicked(evt);
            }
        });
        art_tab.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                art_tabKeyPressed(evt);
            }
        });
        scroll.setViewportView(art_tab);

        GroupLayout panel_tabLayout = new GroupLayout(panel_tab);
        panel_tab.setLayout(panel_tabLayout);
        panel_tabLayout.setHorizontalGroup(
            panel_tabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_tabLayout.createSequentialGroup()
                .addContainerGap()
                .add(scroll, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_tabLayout.setVerticalGroup(
            panel_tabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scroll, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
        );

        add(panel_tab, java.awt.BorderLayout.CENTER);

        keyboard.setBorder(null);
        // The keyboard gets style 2 here no matter which style the panel later receives;
        // setStyle(2) sets it again.
        keyboard.setStyle(2);
        add(keyboard, java.awt.BorderLayout.SOUTH);
    }

    private void suchstrCaretUpdate(javax.swing.event.CaretEvent evt)
    {
    // Every caret move builds a new sorter. The cast needs a DefaultTableModel, and the search
    // text is used as a case-insensitive regular expression, or as literal text if it is not a valid one.
    TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel)art_tab.getModel());
    try
        {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), COL_ARTNR, COL_ARTBEZ, COL_BARCODE));}
    catch(PatternSyntaxException ex)
        {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(suchstr.getText()), COL_ARTNR, COL_ARTBEZ, COL_BARCODE));}
    // Replacing the sorter also drops any sort order, so rows appear in model order, filtered.
    art_tab.setRowSorter(sorter);

    if(getRowCount() > 0)
        {
        setSelectedRow(0);  // Indizierung für Barcodesuche nicht über die Datenbank
        }
    }
    
    /**
     * Clamps at the last row. Example: 5 rows, row 3 selected, step 4 gives 7, so row 4 is
     * selected; with no selection (-1) and step 1, row 0 is selected.
     */
    public void move_next(int step)
    {
    int akt = getSelectedRow();
    int next = akt + step;
    if(next > getRowCount() -1)
        {setSelectedRow(getRowCount() -1);}
    else
        {setSelectedRow(next);}
    }

    /**
     * Clamps at the first row. Example: row 2 selected, step 5 gives -3, so row 0 is selected.
     */
    public void move_Previous(int step)
    {
    int akt = getSelectedRow();
    int next = akt - step;
    if(next < 0)
        {setSelectedRow(0);}
    else
        {setSelectedRow(next);}
    }

    /**
     * A row past the end wraps to 0. The calls in this class first check getRowCount() > 0,
     * because with no rows even index 0 is out of range and JTable throws
     * IllegalArgumentException. The selected row is scrolled into view through its first cell.
     */
    public void setSelectedRow(int row)
    {
    if(art_tab.getRowCount() -1 < row)
        {row = 0;}
    if(row >art_tab.getRowCount())
        {row = 0;}
    art_tab.setRowSelectionInterval(row,row);
    Rectangle rect = art_tab.getCellRect(row, 0, true);
    art_tab.scrollRectToVisible(rect);
    }

    /**
     * A view index after filtering, or -1 when no row is selected.
     */
    public int getSelectedRow()
    {
    return art_tab.getSelectedRow();
    }

    /**
     * Counts only the rows the current filter lets through.
     */
    public int getRowCount()
    {
    return art_tab.getRowCount();
    }

    /**
     * Linear search over the visible rows that compares text, so SatzNr 42 matches the cell "42";
     * returns the first matching view row, or -1 if the record is absent or filtered out.
     */
    public int getRowFromSatzNr(int SatzNr)
    {
    int wert=-1;
    for(int i=0;i<art_tab.getRowCount(); i++)
        {
        if(art_tab.getValueAt( i, COL_SATZNR).toString().equals(Integer.toString(SatzNr)))
            {wert=i;return wert;}
        }
    return wert;
    }

    /**
     * The view row is converted to a model index before removeRow; the model must be a
     * DefaultTableModel. Afterwards the same view position is selected again. Example: 5 rows,
     * deleting view row 4 leaves 4 rows, and setSelectedRow wraps 4 back to 0.
     */
    public void delete_fromArtikelliste(int SatzNr)
    {
    int row=getRowFromSatzNr(SatzNr);
    int merker=row;
    if(row!=-1){DefaultTableModel model = (DefaultTableModel)art_tab.getModel();model.removeRow(art_tab.convertRowIndexToModel(row));}
    if(art_tab.getRowCount()>0){setSelectedRow(merker);}
    }

/**
 * Arrow keys move the table selection while focus stays in the search field; consuming them stops
 * the text field from handling the same key.
 */
private void suchstrKeyPressed(java.awt.event.KeyEvent evt)
{
switch(evt.getKeyCode())
    {
    case java.awt.event.KeyEvent.VK_ENTER:
        evaluateResult();
        break;

    case java.awt.event.KeyEvent.VK_DOWN:
        if(art_tab.getRowCount() > 0)
            {
            evt.consume();
            move_next(1);
            }
        break;

    case java.awt.event.KeyEvent.VK_UP:
        if(art_tab.getRowCount() > 0)
            {
            evt.consume();
            move_Previous(1);
            }
        break;
    }
}

/**
 * Consuming Enter keeps JTable's own Enter binding, which moves to the next row, from running
 * after the article is booked.
 */
private void art_tabKeyPressed(java.awt.event.KeyEvent evt)
    {
    if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER &&  art_tab.getRowCount() >0 && art_tab.getSelectedRow()>-1)
        {
        evt.consume();
        if(KConn!=null)
            {
            int Art=Integer.parseInt(art_tab.getValueAt(art_tab.getSelectedRow(), 13).toString());
            double preis=getPreis(art_tab.getSelectedRow());
            KConn.kasse.Neue_Art_Position(Art,preis,false);
            }
        else if (Actionsfeld != null)
            {
            Actionsfeld.setText(art_tab.getValueAt(art_tab.getSelectedRow(), 13).toString());
            }
        }
    // Alt+Up leaves the table and returns to the search field.
    if(evt.isAltDown() && evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP){evt.consume();suchstr.requestFocus();}
    }

/**
 * A double click anywhere in a row is sent to the confirm column if Button_Confirm is set, else to
 * the edit column if Button_Edit is set. Example: double-clicking the name cell with
 * Button_Confirm on acts like clicking the confirm column. Single clicks on other columns do
 * nothing.
 */
private void art_tabMouseClicked(java.awt.event.MouseEvent evt)
    {
    int row=art_tab.rowAtPoint(evt.getPoint());
    int col=art_tab.columnAtPoint(evt.getPoint());
    
    if(evt.getClickCount() > 1)
        {
        if(Button_Confirm)
            col=COL_CONFIRM;
        else if( Button_Edit )
            col=COL_EDIIT;
        }
    
    switch(col)
        {
        case COL_EDIIT:
            // Only acts when Actionsfeld is set.
            if(Actionsfeld!=null)
                {Actionsfeld.setText(art_tab.getValueAt(row, 13).toString());}
            break;

        // Uses SatzNr rather than the clicked row; the mouse press before the click has already
        // selected that row, and the selection listener has set SatzNr. The table row is removed
        // and Net_Artikel_Loeschen is called only if Loesche_Artikel reports success.
        case COL_DELETE:
            {
            int Satzmerker=getSatzNr();
            if(artikel_data.Loesche_Artikel(String.valueOf(Satzmerker)))
                {
                delete_fromArtikelliste(Satzmerker);
                CTransactionUtil.Net_Artikel_Loeschen(Satzmerker);
                }
            break;
            }

        // With no connection set, the mouse event is also passed to this panel's own dispatch, so
        // mouse listeners registered on the panel receive it, and then the record number goes to
        // Actionsfeld.
        case COL_CONFIRM:
            if((KConn==null)&&(FConn==null))
                {
                super.dispatchEvent(evt);
                if(Actionsfeld!=null)
                    {Actionsfeld.setText(art_tab.getValueAt(row, 13).toString());}
                }
            else
                {
                if(KConn!=null)
                    {
                    int Art=Integer.parseInt(art_tab.getValueAt(row, 13).toString());
                    double preis=getPreis(row);
                    KConn.kasse.Neue_Art_Position(Art,preis,false);
                    }
                else if (FConn != null)
                    {
                    int Art=Integer.parseInt(art_tab.getValueAt(row, 13).toString());
                    double preis=getPreis(row);
                    FConn.Neue_Art_Position(Art, preis );
                    }
                }
            break;
        }
    }

/**
 * Part of the generated form wiring; it only forwards focus to the search field.
 */
private void formFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_formFocusGained
    {//GEN-HEADEREND:event_formFocusGained
    suchstr.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * A change fires DESELECTED for the old item and SELECTED for the new one; acting on SELECTED
     * alone reloads the table once. init() rebuilds the columns so the visible price column
     * follows, and it selects row 0 again.
     */
    private void cbox_preisbasisItemStateChanged(java.awt.event.ItemEvent evt)
    {
    if(evt.getStateChange()==java.awt.event.ItemEvent.SELECTED)
        {
        preisbasis = cbox_preisbasis.getSelectedIndex();
        updatePreisbasis();
        init();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JTable art_tab;
    private javax.swing.JComboBox<String> cbox_preisbasis;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private pelbeNia.Steuerelemente.csKeyboard keyboard;
    private javax.swing.JPanel panel_oben;
    private javax.swing.JPanel panel_preisbasis;
    private javax.swing.JPanel panel_suche;
    private javax.swing.JPanel panel_tab;
    private pelbeNia.Steuerelemente.CSScrollPane scroll;
    private pelbeNia.Steuerelemente.csTextField suchstr;
    // End of variables declaration
}
