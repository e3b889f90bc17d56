/*
 * Article list panel: a search field sits above a JTable, and init loads the model and lets
 * grid_aufbau set column widths, renderers and a row filter driven by the search field. The
 * selection listener tracks the record number of the selected row in SatzNr, and AusgabeLabel when
 * one is set. Enter in the search field or the list, and clicks in the edit or confirm column,
 * write a row's record number into Actionsfeld. A click in the delete column removes the article
 * from the database and the list. The button flags and Actionsfeld must be set before init,
 * because grid_aufbau and the click handler read them.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Steuerelemente.util.RowFilterUtil;

import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Article list of the administration windows, with search field, edit, delete and confirm
 * columns, and a selection column for marking several articles. It uses the model of
 * csTableModels.init_Artikelliste, like csArtikelTableKlein at the till.
 */
public class csArtikelTable extends javax.swing.JPanel
{

/**
 * Receives the record number of the row taken over; while null, takeovers have no effect.
 */
private javax.swing.JTextField Actionsfeld;
/**
 * Public alias of suchstr, assigned in the constructor.
 */
public pelbeNia.Steuerelemente.csTextField Suche;
/**
 * The three button flags set the widths of their columns in grid_aufbau and decide what a
 * double-click does.
 */
private boolean Button_Edit=true;
private boolean Button_Delete=true;
private boolean Button_Confirm=false;
/**
 * Record number of the selected row; stays 0 until a row is selected.
 */
private int SatzNr;
/**
 * Set to "button_confirm" by a confirm click and cleared by GetEventString.
 */
private String EventString;
/**
 * Optional; when set, it shows the description of the selected article.
 */
private javax.swing.JLabel AusgabeLabel;

/**
 * Column indices of the model from csTableModels.init_Artikelliste.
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
private static final int COL_EDIT = 10;
private static final int COL_DELETE = 11;
private static final int COL_CONFIRM = 12;
private static final int COL_SATZNR = 13;
private static final int COL_THUMB = 14;
private static final int COL_BARCODE = 15;
private static final int COL_SELECTION = 16;

    /** Creates new form csArtikelTable */
    public csArtikelTable()
    {
        initComponents();
        // Suche and suchstr are the same field, so callers can reach the search field through
        // Suche.
        Suche=this.suchstr;

        art_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // The placeholder model has no column 13 until init() loads the article model.
                if(!lse.getValueIsAdjusting())
                    {
                    int row = art_tab.getSelectedRow();
                    if(row >= 0 && art_tab.getColumnCount() > COL_SATZNR)
                        {setSatzNr(Integer.parseInt(art_tab.getValueAt(row, COL_SATZNR).toString()));}
                    }
            }
        });
        // getValueAt takes view column indices, so moving a column would make the COL_ constants
        // point to the wrong data.
        art_tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * The flag picks the target: true gives focus to the list, false to the search field. The
     * return value is always true, whether or not focus was granted.
     */
    @Override
    public boolean requestFocus(boolean Liste)
    {
    if(Liste)   {art_tab.requestFocus();}
    else        {suchstr.requestFocus();}
    return true;
    }

    public void setAusgabeLabel(javax.swing.JLabel AusgabeLabel)
        {this.AusgabeLabel=AusgabeLabel;}
    public int getSatzNr()
        {return SatzNr;}
    /**
     * Also shows the article description in AusgabeLabel when a label is set.
     */
    private void setSatzNr(int SatzNr)
        {this.SatzNr=SatzNr;
        if(AusgabeLabel!=null)
            {AusgabeLabel.setText(artikel_data.getArtikelBezeichnung(SatzNr));}
        }
    public void setActionsfeld(javax.swing.JTextField Actionsfeld)
        {this.Actionsfeld=Actionsfeld;}
    public void setButton_Edit(boolean Button_Edit)
        {this.Button_Edit=Button_Edit;}
    public void setButton_Delete(boolean Button_Delete)
        {this.Button_Delete=Button_Delete;}
    public void setButton_Confirm(boolean Button_Confirm)
        {this.Button_Confirm=Button_Confirm;}

    /**
     * Reading clears the value, so the panel's mouse listeners see "button_confirm" once per
     * confirm click.
     */
    public String GetEventString()
    {
    String Merker = EventString == null ? "" : EventString;
    EventString = "";
    return Merker;
    }

    /**
     * Sales price of the selected row.
     */
    public double getPreis()
    {
    // getSelectedRow returns -1 when no row is selected, so a selected row is needed here.
    return FormatUtil.CSDouble(art_tab.getValueAt(art_tab.getSelectedRow(), COL_VK).toString());
    }

    public void init()
    {init(false);}

    public void init(boolean selection)
    {init(selection, false);}

    /**
     * Reloads the articles. selection shows the column for marking rows, includeInventory the
     * stock column. The flags for the button columns must be set before.
     */
    public void init(boolean selection, boolean includeInventory)
    {
    // A new model replaces the old one, so grid_aufbau has to set widths, renderers and the row
    // filter again.
    art_tab.setModel(csTableModels.init_Artikelliste(includeInventory));
    grid_aufbau(selection, includeInventory);
    // Selecting the first row fires the selection listener, so SatzNr and AusgabeLabel match the
    // first article straight after loading.
    if(art_tab.getRowCount()>0)
        {art_tab.setRowSelectionInterval(0,0);}
    }

    private void grid_aufbau(boolean selection, boolean includeInventory)
        {
        art_tab.setRowHeight(40);

        CBasis.setTableCell(art_tab, COL_ARTNR, 105, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(art_tab, COL_ARTBEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_WGR, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_INHALT, 70, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(art_tab, COL_FAVORIT, 40, new CSImageRenderer(), new CSHeaderIconRenderer("ICO_ADR_STANDARD"));
        // The stock column gets a width and a header only when includeInventory is true.
        CBasis.setTableCell(art_tab, COL_BESTAND, includeInventory ? 100 : 0, new CSRightRenderer(), includeInventory ? new CSHeaderRenderer(2) : new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_VK, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(art_tab, COL_EK, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(art_tab, COL_EKMWST, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(art_tab, COL_7, 10, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_EDIT, Button_Edit ? 40 : 0, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_DELETE, Button_Delete ? 40 : 0, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_CONFIRM, Button_Confirm ? 40 : 0, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
        // The record number, thumbnail and barcode columns get width 0 but stay in the table, so
        // getValueAt and the row filter can still read them by index.
        CBasis.setTableCell(art_tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_THUMB, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_BARCODE, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(art_tab, COL_SELECTION, selection ? 40 : 0, new CSCheckRendererNeu(), new CSHeaderBlankRenderer());

        // keine Spalte editierbar
        for (int c = 0; c < art_tab.getColumnCount(); c++)
            {
            // Removing the default editor of each column class stops a double-click from starting
            // cell editing. setValueAt from code, as used for the selection column, still works.
            art_tab.setDefaultEditor(art_tab.getColumnClass(c), null);
            }

        // "^(?i)" is regex for a case-insensitive match at the start, applied to article number,
        // description and barcode.
        RowFilterUtil.createRowFilter(art_tab, suchstr, "^(?i)", COL_ARTNR, COL_ARTBEZ, COL_BARCODE);
        art_tab.revalidate();
        }

    /**
     * Takes over the search text as the article search does on Enter: an exact hit in number or
     * barcode, or a single remaining row, is written to Actionsfeld. No remaining row gives a
     * warning; with several the caller lets the user choose.
     */
    public void suche_aktivieren(String text)
    {
    // findRows looks in the article number and barcode columns. For a single hit, the branches
    // that follow are not checked.
    ArrayList<Integer> rows = TableUtil.findRows(art_tab, text, COL_ARTNR, COL_BARCODE);
    if (rows.size() == 1)
        {uebernehmen(rows.get(0));}
    else if(art_tab.getRowCount() == 0)
        {
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Artikel konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
        suchstr.requestFocus();
        }
    else if(art_tab.getRowCount() == 1)
        {uebernehmen(0);}
    }

    private void uebernehmen(int row)
    {
    // Writes the record number (COL_SATZNR), not the article number, using the view row index.
    if (Actionsfeld != null)
        {Actionsfeld.setText(art_tab.getValueAt(row, COL_SATZNR).toString());}
    }

    /**
     * Record numbers of the rows whose selection cell is "1", in row order.
     */
    public ArrayList<String> getSelected()
    {
    ArrayList<String> selectedList = new ArrayList<>();
    // Only rows the search filter leaves are looked at, so hidden marked rows are not returned.
    for (int row = 0; row < art_tab.getRowCount(); row++)
        {
        // The selection column holds the strings "0" and "1".
        if (art_tab.getValueAt(row, COL_SELECTION).toString().equals("1"))
            {selectedList.add(art_tab.getValueAt(row, COL_SATZNR).toString());}
        }
    return selectedList;
    }

    /**
     * Seeds the selection column from the favourite column, so updateFavoriten writes back the
     * stored state unless the user changes it.
     */
    public void setFavoritenCheckBoxen()
    {
    for (int i = 0; i < art_tab.getRowCount(); i++)
        {
        // An empty favourite cell gives "0" and any other content gives "1". Only rows the filter
        // leaves are seeded.
        art_tab.setValueAt(art_tab.getValueAt(i, COL_FAVORIT).toString().isEmpty() ? "0" : "1", i, COL_SELECTION);
        }
    }

    /**
     * Writes the selection column of every shown row to art_favorit.
     */
    public void updateFavoriten()
    {
    // try-with-resources closes the statement. One UPDATE runs per row the filter leaves, so rows
    // hidden by the search are not written.
    try (PreparedStatement ps = MySQLConnection.getInstance().prepareStatement("update artikel set art_favorit = ? where anwid = ? and gesch = ? and art_satznr = ?"))
        {
        for (int i = 0; i < art_tab.getRowCount(); i++)
            {
            ps.setBoolean(1, art_tab.getValueAt(i, COL_SELECTION).toString().equals("1"));
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, Integer.parseInt(art_tab.getValueAt(i, COL_SATZNR).toString()));
            ps.execute();
            }
        }
    catch (Exception ex)
        {
        // The first failing row ends the loop. Rows already written keep their new value, and
        // later rows are left as they were.
        Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void exportArtTab()
    {
    // Exports the data columns only, leaving out the favourite, button, selection and thumbnail
    // columns.
    Util.exportTabToCSV(art_tab, COL_ARTNR, COL_ARTBEZ, COL_WGR, COL_INHALT, COL_BESTAND, COL_VK, COL_EK, COL_EKMWST, COL_BARCODE);
    }

    public int getRowCount()
    {
    return art_tab.getRowCount();
    }

    private void setSelectedRow(int row)
    {
    // A row past the last one wraps to 0.
    if(art_tab.getRowCount() -1 < row)
        {row = 0;}
    // The wrap runs before the empty check. With no rows, row becomes 0 and the method returns
    // before selecting anything.
    if(art_tab.getRowCount() == 0)
        {return;}
    art_tab.setRowSelectionInterval(row,row);
    // Scrolls the list so a row picked by key or after a delete is visible.
    Rectangle rect = art_tab.getCellRect(row, 0, true);
    art_tab.scrollRectToVisible(rect);
    }

    public void delete_fromArtikelliste(int SatzNr)
    {
    for(int i=0;i<art_tab.getRowCount(); i++)
        {
        // Record numbers are compared as strings, in view order.
        if(art_tab.getValueAt(i, COL_SATZNR).toString().equals(Integer.toString(SatzNr)))
            {
            ((DefaultTableModel)art_tab.getModel()).removeRow(art_tab.convertRowIndexToModel(i));
            // After removal, index i holds the next row, which is selected. Deleting the last of 5
            // rows leaves 4 rows, so i=4 wraps to row 0.
            setSelectedRow(i);
            return;
            }
        }
    }

    private void initComponents()
    {
        panel_suche = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        suchstr = new pelbeNia.Steuerelemente.csTextField();
        scroll = new pelbeNia.Steuerelemente.CSScrollPane();
        art_tab = new javax.swing.JTable();

        setName(""); // NOI18N
        setOpaque(false);
        // Focus on the panel is passed on in formFocusGained.
        addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout(0, 5));

        panel_suche.setName("Dunkel"); // NOI18N
        panel_suche.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel_suche.setLayout(new java.awt.BorderLayout(10, 0));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N
        panel_suche.add(jLabel1, java.awt.BorderLayout.WEST);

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
        panel_suche.add(suchstr, java.awt.BorderLayout.CENTER);
        add(panel_suche, java.awt.BorderLayout.NORTH);

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        art_tab.setFont(new java.awt.Font("sansserif", 1, 13)); // NOI18N
        art_tab.setName("Farbschema"); // NOI18N
        // With single selection, getSelectedRow and SatzNr always refer to one row.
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
        add(scroll, java.awt.BorderLayout.CENTER);
    }

    private void suchstrCaretUpdate(javax.swing.event.CaretEvent evt)
    {
    // Keeping the top match selected lets Enter or a scanned barcode act on it at once.
    if(art_tab.getRowCount() > 0)
        {setSelectedRow(0);}
    }

private void suchstrKeyPressed(java.awt.event.KeyEvent evt)
{
switch(evt.getKeyCode())
    {
    case java.awt.event.KeyEvent.VK_ENTER:
        // The text is taken over as typed, and the filter has already narrowed the list through
        // the caret updates.
        suche_aktivieren(suchstr.getText());
        // With several rows left, focus moves to the list so the user can choose one with the keys
        // and Enter.
        if(art_tab.getRowCount() > 1)
            {requestFocus(true);}
        break;

    case java.awt.event.KeyEvent.VK_DOWN:
        if(art_tab.getRowCount() > 0)
            {
            // Consuming the key stops the text field from handling it, so the arrows move the list
            // selection instead.
            evt.consume();
            // With no selection, getSelectedRow is -1, so min(0, n-1) selects the first row. On
            // the last row the index stays where it is.
            setSelectedRow(Math.min(art_tab.getSelectedRow() + 1, art_tab.getRowCount() - 1));
            }
        break;

    case java.awt.event.KeyEvent.VK_UP:
        if(art_tab.getRowCount() > 0)
            {
            evt.consume();
            // On the first row, max(-1, 0) keeps row 0 selected.
            setSelectedRow(Math.max(art_tab.getSelectedRow() - 1, 0));
            }
        break;
    }
}

private void art_tabKeyPressed(java.awt.event.KeyEvent evt)
    {
    if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER &&  art_tab.getRowCount() >0 && art_tab.getSelectedRow()>-1)
        {
        // Consuming Enter stops JTable from moving the selection to the next row.
        evt.consume();
        uebernehmen(art_tab.getSelectedRow());
        }
    // Alt+Up returns focus from the list to the search field.
    if(evt.isAltDown() && evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP){evt.consume();suchstr.requestFocus();}
    }

/**
 * The mouse press has already selected the row, so getSatzNr refers to the clicked row. A
 * double-click acts as Confirm when that column is shown, else as Edit.
 */
private void art_tabMouseClicked(java.awt.event.MouseEvent evt)
    {
    int row=art_tab.rowAtPoint(evt.getPoint());
    int col=art_tab.columnAtPoint(evt.getPoint());
    // A click below the last row gives -1 and is ignored.
    if(row < 0)
        {return;}

    if(evt.getClickCount() > 1)
        {
        // A double-click in any column of the row acts as Confirm or Edit. When neither column is
        // shown, the clicked column decides as for a single click.
        if(Button_Confirm)
            col=COL_CONFIRM;
        else if( Button_Edit )
            col=COL_EDIT;
        }

    switch(col)
        {
        case COL_EDIT:
            uebernehmen(row);
            break;

        case COL_DELETE:
            {
            // The record number comes from the selection listener rather than from row. The list
            // entry and the network deletion happen only when the database delete reports success.
            int Satzmerker=getSatzNr();
            if(artikel_data.Loesche_Artikel(String.valueOf(Satzmerker)))
                {
                delete_fromArtikelliste(Satzmerker);
                CTransactionUtil.Net_Artikel_Loeschen(Satzmerker);
                }
            break;
            }

        case COL_CONFIRM:
            // The event string is set before the click goes on to the panel's listeners.
            EventString = "button_confirm";
            // Hands the table's click to this panel's own mouse listeners, which can read
            // GetEventString.
            super.dispatchEvent(evt);
            uebernehmen(row);
            break;

        case COL_SELECTION:
            // Flips the cell between "0" and "1", then passes the click on to the panel's
            // listeners as well.
            art_tab.setValueAt(art_tab.getValueAt(row, COL_SELECTION).toString().equals("1") ? "0" : "1", row, COL_SELECTION);
            super.dispatchEvent(evt);
            break;

        default:
            // Clicks in other columns clear any event string left unread.
            EventString = "";
            break;
        }
    }

private void formFocusGained(java.awt.event.FocusEvent evt)
    {
    // Focus on the panel is passed to the search field so typing or scanning starts a search.
    suchstr.requestFocus();
    }

    // Variables declaration - do not modify
    private javax.swing.JTable art_tab;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel panel_suche;
    private pelbeNia.Steuerelemente.CSScrollPane scroll;
    private pelbeNia.Steuerelemente.csTextField suchstr;
    // End of variables declaration
}
