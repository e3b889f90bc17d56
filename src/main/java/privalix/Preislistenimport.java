/*
 * Manages supplier price lists in a Swing dialog with two cards. The overview card chains three
 * tables: selecting a supplier in tab_l loads its price lists into tab_p, and selecting a price
 * list loads its articles into tab_a. Each reload rebuilds the table model and then its column
 * setup. The import card opens from a price list's CSV column and works in two steps. It first
 * prepares a semicolon-separated file by staging it in artikelpreise_import and joining it with
 * existing articles to fill product group and method numbers, then imports such a file into the
 * chosen price list in one transaction. Both steps read through CSVLesen, which maps cells to the
 * KEY_ names, and both depend on lief_satznr, which is set only when the import card is opened.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Dialoge.csInternNeuerLieferant;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class Preislistenimport extends JDialog 
{

    Properties configProps;
    
    /**
     * Header names a CSV file must use. CSVLesen stores each cell under the header text exactly as
     * written, untrimmed and case-sensitive, so a header cell " ART_NR" or "art_nr" fails the
     * required-columns check and every row map then lacks the key the later steps read.
     */
    private static String KEY_ART_NR = "ART_NR";
    private static String KEY_WGR_NR = "WGR_NR";
    private static String KEY_MET_NR = "MET_NR";
    private static String KEY_EAN = "EAN";
    private static String KEY_BEZ = "BEZ";
    private static String KEY_INHALT = "INHALT";
    private static String KEY_GEBINDE = "GEBINDE";
    private static String KEY_AEKP = "AEKP";
    private static String KEY_AVKP = "AVKP";
    private static String KEY_STEUERSATZ = "STEUERSATZ";
    
    /**
     * Filled with the ten KEY_ constants in init(); CSVLesen rejects a file unless every entry
     * appears among its header cells. Being static, the list is rebuilt by each new dialog
     * instance.
     */
    private static ArrayList<String> KEYS;
    
    
    /**
     * Filled in init() in the same order as the cbLieferant entries, so index i holds the
     * lief_satznr of the i-th combo item.
     */
    ArrayList<Integer> liefSatznummern;
    /**
     * Supplier record number for the import card: -1 until the CSV column (index 5) of tab_p is
     * clicked, then taken from column 0 of the selected tab_l row. datenAufbereiten and dbImport
     * pass it as the supplier parameter, so both must run after that click.
     */
    private int lief_satznr = -1;

    
    
    /**
     * initComponents must come first because every later step touches its components. The two
     * selection listeners are added only after initLieferanten, so the first load of price lists
     * and articles comes from the explicit calls inside initLieferanten and initPreislisten rather
     * than from the listeners.
     */
    public Preislistenimport(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        
        themes.Setze_Farben(mainpanel);
        
        CBasis.setDialogFullSize(this);
        
        // Both panels sit in a CardLayout, but visibility is switched directly here and in the
        // click handlers: the overview is shown, the import card hidden, and the cancel button
        // stays hidden until the import card opens.
        panel_uebersicht.setVisible(true);
        panel_import.setVisible(false);
        button_abbruch.setVisible(false);
        
        init();
        initLieferanten();
        
        tab_l.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
        {
            @Override
            public void valueChanged(ListSelectionEvent lse) 
            {
                // Reacts only once the selection has settled, so a click or drag reloads the price
                // lists once instead of once for each intermediate event.
                if (!lse.getValueIsAdjusting()) 
                {
                    
                    // Row and value are both read in view coordinates. This matters because
                    // grid_aufbau_Lieferanten installs a sorter and filter that can reorder and
                    // hide model rows.
                    int row = tab_l.getSelectedRow();
                    if (row >= 0) 
                    {
                        // Column 0 holds lief_satznr and column 2 lief_name1, as built by
                        // LieferantenTableModel; changing that column order means changing these
                        // indexes too.
                        int LID = Integer.parseInt(tab_l.getValueAt(row, 0).toString());
                        String Lieferant = tab_l.getValueAt(row, 2).toString();
                        
                        label_preislisten.setText(" Preislisten für: " + Lieferant);
                        // initPreislisten selects its own first row and loads that list's
                        // articles, so one supplier click refreshes both lower tables.
                        initPreislisten(LID);
                    } 
                    else 
                    {
                        label_preislisten.setText(" Keine Preislisten vorhanden");
                    }
                }
            }
        });
        
        tab_p.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
        {
            @Override
            public void valueChanged(ListSelectionEvent lse) 
            {
                if (!lse.getValueIsAdjusting()) 
                {
                    
                    int row = tab_p.getSelectedRow();
                    if (row >= 0) 
                    {
                        // Column 0 holds artpl_satznr and column 1 artpl_name, as built by
                        // PreislistenTableModel.
                        int PID = Integer.parseInt(tab_p.getValueAt(row, 0).toString());
                        String Preisliste = tab_p.getValueAt(row, 1).toString();
                        
                        label_artikel.setText(" Vorliegende Artikel für: " + Preisliste);
                        initArtikel(PID);
                    } 
                    else 
                    {
                        label_artikel.setText(" Keine Artikel vorhanden");
                    }
                }
            }
        });
        
        // Column dragging is disabled because the click handlers and the grid_aufbau_ methods
        // address columns by fixed index, for example 5, 6 and 7 in tab_p. columnAtPoint returns
        // view indexes, so a moved column would trigger a different action.
        tab_a.getTableHeader().setReorderingAllowed(false);
        tab_l.getTableHeader().setReorderingAllowed(false);
        tab_p.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Builds KEYS and fills cbLieferant from artikelpreise_lieferanten. Any failure here,
     * including a database error, is logged and shown, and then the whole program ends with
     * System.exit(1), not just this dialog.
     */
    private void init()
    {
        this.setTitle("Preislistenverwaltung");
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        KEYS = new ArrayList<String>();
        KEYS.add(KEY_ART_NR);
        KEYS.add(KEY_WGR_NR);
        KEYS.add(KEY_MET_NR);
        KEYS.add(KEY_EAN);
        KEYS.add(KEY_BEZ);
        KEYS.add(KEY_INHALT);
        KEYS.add(KEY_GEBINDE);
        KEYS.add(KEY_AEKP);
        KEYS.add(KEY_AVKP);
        KEYS.add(KEY_STEUERSATZ);
        
        FileInputStream fis = null;
        
        try
        {
            ArrayList<String> liefNamen = new ArrayList<String>();
            liefSatznummern = new ArrayList<Integer>();
            
            String sql = 
                "SELECT * " +
                "FROM artikelpreise_lieferanten";
            // The query has no ORDER BY, so the combo order is whatever order the database returns
            // the rows in.
            ResultSet res = MySQLConnection.GetRecordset("PREISLISTEN", sql);
            
            while (res.next())
            {
                String lief_name1 = res.getString("lief_name1");
                String lief_name2 = res.getString("lief_name2");
                String lief_name3 = res.getString("lief_name3");
                // The combo label joins the three name fields with " | ". A NULL name field
                // appears as the text "null" through string concatenation, e.g. "A | null | null".
                String liefName = lief_name1 + " | " + lief_name2 + " | " + lief_name3;
                liefNamen.add(liefName);
                
                Integer liefNr = res.getInt("lief_satznr");
                liefSatznummern.add(liefNr);
            }
            res.close();
            
            
            // Removes the four designer placeholder items set in initComponents before the real
            // supplier labels are added.
            cbLieferant.removeAllItems();
            for (int i = 0; i < liefNamen.size(); i++)
            {
                cbLieferant.addItem(liefNamen.get(i));
            }
            
            
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler beim Initialisieren der Anwendung", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        finally
        {
            try
            {   
                if (fis != null) fis.close();
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Loads the articles of price list PID into tab_a. The RIGHT OUTER JOIN keeps articles whose
     * artp_warengruppe matches no product group row, and the LEFT OUTER JOIN keeps those without a
     * method. Their group or method columns then come back NULL, and ArtikelTableModel marks them.
     */
    private void initArtikel(int PID) 
    {
        String sql = 
                "SELECT\n" +
                "	artikelpreise.artp_satznr,\n" +
                "	artikelpreise.artp_preisliste,\n" +
                "	artikelpreise.artp_artnr,\n" +
                "	artikelpreise.artp_ean,\n" +
                "	artikelpreise.artp_bezeichnung,\n" +
                "	artikelpreise.artp_inhalt,\n" +
                "	artikelpreise.artp_gebinde,\n" +
                "	artikelpreise.artp_ekp,\n" +
                "	artikelpreise.artp_vkp,\n" +
                "	artikelpreise.artp_steuersatz,\n" +
                "	artikelpreise_warengruppen.wgr_nr,\n" +
                "	artikelpreise_warengruppen.wgr_bezeichnung,\n" +
                "	artikelpreise_methoden.met_nr,\n" +
                "	artikelpreise_methoden.met_bezeichnung\n" +
                "FROM\n" +
                "	artikelpreise_warengruppen\n" +
                "	RIGHT OUTER JOIN artikelpreise\n" +
                "	 ON artikelpreise_warengruppen.wgr_satznr = artikelpreise.artp_warengruppe\n" +
                "	LEFT OUTER JOIN artikelpreise_methoden\n" +
                "	 ON artikelpreise.artp_methode = artikelpreise_methoden.met_satznr\n" +
                "WHERE\n" +
                "	artikelpreise.artp_preisliste = " + PID;
        // GetRecordset hands the open result set to ArtikelTableModel, which reads it to the end
        // and closes it.
        ResultSet rs = MySQLConnection.GetRecordset("PREISLISTEN", sql);
        
        try 
        {
            tab_a.setModel(ArtikelTableModel(rs));
            // The article filter's sorter is bound to the model it was built on, so after setModel
            // it is rebuilt for the new model with the current search text. The null event is not
            // read by the handler.
            do_txt_suche_artikel_caretUpdate(null);
            
            if (tab_a.getRowCount() > 0)
            {
                // Preselects the first visible row when the list has any articles.
                tab_a.setRowSelectionInterval(0, 0);
            }
        } 
        catch (SQLException ex) 
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // Widths and renderers are reapplied after every setModel, because JTable recreates its
        // columns from a new model and the per-column settings made earlier are lost.
        grid_aufbau_Artikel();
    }
    
    /**
     * Column indexes 0 to 11 here correspond one to one with the twelve header entries of
     * ArtikelTableModel, so a column added or moved there needs the same change here. Columns 7 to
     * 9 (EK-Preis, VK-Preis, Mwst.) get right-aligned renderers, columns 10 and 11 blank headers,
     * and column 11 the delete renderer.
     */
    private void grid_aufbau_Artikel()
    {
        //Zeilenhöhe und Kopfzeilenhöhe
        tab_a.setRowHeight(40);
        tab_a.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        //Spaltenbreiten und Renderer
        CBasis.setTableCell(tab_a, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_a, 1, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        CBasis.setTableCell(tab_a, 2, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_a, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_a, 4, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        CBasis.setTableCell(tab_a, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_a, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_a, 7, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_a, 8, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_a, 9, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
        
        CBasis.setTableCell(tab_a, 10, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_a, 11, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        
        // DefaultTableModel reports Object.class for every column, so each pass removes the same
        // default editor. JTable then finds no editor for any cell, and the table stays read-only.
        for (int c = 0; c < tab_a.getColumnCount(); c++)
        {
            // Ggf. Inhalte sperren
            Class<?> col_class = tab_a.getColumnClass(c);
            tab_a.setDefaultEditor(col_class, null);
        }
        
        tab_a.revalidate();
    }
    
    /**
     * Turns the query into a twelve-column model: SatzNr, the visible fields, a blank spacer and a
     * blank delete column. grid_aufbau_Artikel and the article search (columns 1 and 3) rely on
     * this order.
     */
    private DefaultTableModel ArtikelTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("SatzNr");
        header.add("Artikel-Nr");
        header.add("EAN-Code");
        header.add("Bezeichnung");
        header.add("Inhalt");
        header.add("Warengruppe");
        header.add("Methode");
        header.add("EK-Preis");
        header.add("VK-Preis");
        header.add("Mwst.");
        header.add("");
        header.add("");

        Vector data = new Vector();

        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("artp_satznr"));
            zeile.add(rs.getString("artp_artnr"));
            zeile.add(rs.getString("artp_ean"));
            zeile.add(rs.getString("artp_bezeichnung"));
            zeile.add(rs.getString("artp_inhalt"));
            
            // The null test uses getString because getInt returns 0 for SQL NULL, which would turn
            // a missing product group into a valid-looking label. Both number and name must be
            // present.
            if (rs.getString("wgr_nr") != null && rs.getString("wgr_bezeichnung") != null)
            {
                String WGR = FormatUtil.CSNoFormat(rs.getInt("wgr_nr"), -2) + " - " + rs.getString("wgr_bezeichnung");
                zeile.add(WGR);
            }
            else
            {
                // Shown when the outer join found no product group row, e.g. when artp_warengruppe
                // matches no wgr_satznr; the method column below is handled the same way.
                zeile.add("!!! FEHLER !!!");
            }
            
            if (rs.getString("met_nr") != null && rs.getString("met_bezeichnung") != null)
            {
                String MET = FormatUtil.CSNoFormat(rs.getInt("met_nr"), -3) + " - " + rs.getString("met_bezeichnung");
                zeile.add(MET);
            }
            else
            {
                zeile.add("!!! FEHLER !!!");
            }
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("artp_ekp")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("artp_vkp")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("artp_steuersatz")));
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }

        // Closes the caller's result set, so the caller must not read it afterwards.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }
    
    /**
     * Reloads the supplier table ordered by lief_nr, then the dependent tables. The explicit block
     * at the end covers the constructor call, when no selection listener is registered yet. On
     * later calls the listener also reacts to the selection changes made here.
     */
    private void initLieferanten() 
    {
        String sql = 
                "SELECT\n" +
                "	artikelpreise_lieferanten.lief_satznr,\n" +
                "	artikelpreise_lieferanten.lief_nr,\n" +
                "	artikelpreise_lieferanten.lief_name1,\n" +
                "	artikelpreise_lieferanten.lief_name2\n" +
                "FROM\n" +
                "	artikelpreise_lieferanten\n" +
                "ORDER BY\n" +
                "	artikelpreise_lieferanten.lief_nr ASC";
        ResultSet rs = MySQLConnection.GetRecordset("PREISLISTEN", sql);
           
        try 
        {
            tab_l.setModel(LieferantenTableModel(rs));
            
            if (tab_l.getRowCount() > 0)
            {
                tab_l.setRowSelectionInterval(0, 0);
            }
        } 
        catch (SQLException ex) 
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // Must follow setModel, because the sorter built there wraps whatever model tab_l holds at
        // that moment.
        grid_aufbau_Lieferanten();
       
        // Read after the sorter is installed, so the row is a view index into the filtered and
        // sorted table. If the search text matches nothing, no row is selected and the label
        // reports no price lists.
        int row = tab_l.getSelectedRow();
        if (row >= 0) 
        {
            int LID = Integer.parseInt(tab_l.getValueAt(row, 0).toString());
            String Lieferant = tab_l.getValueAt(row, 2).toString();
            label_preislisten.setText(" Preislisten für: " + Lieferant);
            initPreislisten(LID);
        } 
        else 
        {
            label_preislisten.setText(" Keine Preislisten vorhanden");
        }
    }

    /**
     * Loads the price lists of supplier LID, highest record number first, selects the top one and
     * loads its articles. With no lists it gives tab_a an empty model, so articles of the
     * previously shown supplier do not remain.
     */
    private void initPreislisten(int LID)
    {
        String sql = 
            "SELECT\n" +
            "	artikelpreislisten_info.artpl_satznr,\n" +
            "	artikelpreislisten_info.artpl_name,\n" +
            "	artikelpreislisten_info.artpl_einspieldatum,\n" +
            "	artikelpreislisten_info.artpl_lieferant,\n" +
            "	artikelpreislisten_info.artpl_aktiv\n" +
            "FROM\n" +
            "	artikelpreislisten_info\n" +
            "WHERE\n" +
            "	artikelpreislisten_info.artpl_lieferant = " + LID + "\n" +
            "ORDER BY\n" +
            "	artikelpreislisten_info.artpl_satznr DESC";
        ResultSet rs = MySQLConnection.GetRecordset("PREISLISTEN", sql);
        
        try 
        {
            tab_p.setModel(PreislistenTableModel(rs));
            if (tab_p.getRowCount() > 0)
            {
                tab_p.setRowSelectionInterval(0, 0);
            }
        } 
        catch (SQLException ex) 
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        grid_aufbau_Preislisten();
        
        int row = tab_p.getSelectedRow();
        if (row >= 0) 
        {
            int PID = Integer.parseInt(tab_p.getValueAt(row, 0).toString());
            String Preisliste = tab_p.getValueAt(row, 1).toString();
            
            label_artikel.setText(" Vorliegende Artikel für: " + Preisliste);
            initArtikel(PID);
        } 
        else 
        {
            label_artikel.setText(" Keine Artikel vorhanden");
            tab_a.setModel(new DefaultTableModel());
        }
    }

    /**
     * Column indexes follow the eight entries of PreislistenTableModel. Columns 5, 6 and 7 carry
     * the CSV, delete and status renderers, and tab_pMouseClicked answers clicks on those same
     * indexes.
     */
    private void grid_aufbau_Preislisten() {
        
        //Zeilenhöhe und Kopfzeilenhöhe
        tab_p.setRowHeight(40);
        tab_p.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        //Spaltenbreiten und Renderer
        CBasis.setTableCell(tab_p, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_p, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_p, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_p, 3, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_p, 4, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        
        CBasis.setTableCell(tab_p, 5, 40, new CSFileRenderer("CSV"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_p, 6, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_p, 7, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
        
        for (int c = 0; c < tab_p.getColumnCount(); c++)
        {
            // Ggf. Inhalte sperren
            Class<?> col_class = tab_p.getColumnClass(c);
            tab_p.setDefaultEditor(col_class, null);
        }
        
        tab_p.revalidate();
    }

    /**
     * Builds the eight-column price list model. Column 2 keeps artpl_aktiv as an int, which
     * tab_pMouseClicked compares with "1". Column 7 holds an icon name chosen from the same field:
     * ICO_UPLOAD_CANCEL for an active list, ICO_UPLOAD otherwise.
     */
    private DefaultTableModel PreislistenTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("SatzNr");
        header.add("Bezeichnung");
        header.add("Aktiv");
        header.add("Datum");
        header.add("");
        header.add("");
        header.add("");
        header.add("");

        Vector data = new Vector();

        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("artpl_satznr"));
            zeile.add(rs.getString("artpl_name"));
            zeile.add(rs.getInt("artpl_aktiv"));
            zeile.add(DateUtil.SqlDatetoDatum(rs.getDate("artpl_einspieldatum")));
            zeile.add("");
            zeile.add("");
            zeile.add("");
            
            if (rs.getBoolean("artpl_aktiv"))
            {
                zeile.add("ICO_UPLOAD_CANCEL");
            }
            else
            {
                zeile.add("ICO_UPLOAD");
            }
            
            data.add(zeile);
        }

        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }
    
    /**
     * Six columns: lief_satznr (read by the handlers as the supplier id), lief_nr (sorted and
     * filtered on), the two names, a blank spacer and the delete column that tab_lMouseClicked
     * answers at index 5.
     */
    private DefaultTableModel LieferantenTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("SatzNr");
        header.add("Nr.");
        header.add("Kurzbez");
        header.add("Lieferant");
        header.add("");
        header.add("");

        Vector data = new Vector();

        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("lief_satznr"));
            zeile.add(rs.getInt("lief_nr"));
            zeile.add(rs.getString("lief_name1"));
            zeile.add(rs.getString("lief_name2"));
            zeile.add("");
            zeile.add("");
            
            data.add(zeile);
        }

        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Besides sizes, renderers and the edit lock, installs the sorter that filters and orders
     * tab_l, so it must run after every setModel on tab_l.
     */
    private void grid_aufbau_Lieferanten() {
        //Zeilenhöhe und Kopfzeilenhöhe
        tab_l.setRowHeight(40);
        tab_l.getTableHeader().setPreferredSize(new Dimension(100, 40));

        //Spaltenbreiten und Renderer
        CBasis.setTableCell(tab_l, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_l, 1, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        
        CBasis.setTableCell(tab_l, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_l, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        CBasis.setTableCell(tab_l, 4, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_l, 5, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());

        for (int c = 0; c < tab_l.getColumnCount(); c++) {
            // Ggf. Inhalte sperren
            Class<?> col_class = tab_l.getColumnClass(c);
            tab_l.setDefaultEditor(col_class, null);
        }

        tab_l.revalidate();

        //Zum Suchen...
        TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab_l.getModel());
        // Filters on column 1 (lief_nr) only, case-insensitively. The search text is a regular
        // expression found anywhere in the cell text, so "1" keeps numbers 1, 10 and 21. A text
        // that is not a valid pattern, such as "(", makes regexFilter throw
        // PatternSyntaxException.
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), 1));

        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // The model reports Object.class for column 1, so TableRowSorter compares the text of the
        // numbers with a Collator: lief_nr 10 sorts before 2.
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);

        tab_l.setRowSorter(sorter);
        
        // Selecting after setRowSorter picks the first row in view order, which is the first
        // lief_nr under that text comparison.
        if (tab_l.getRowCount() > 0)
        {
            tab_l.setRowSelectionInterval(0, 0);
        }
    }
    
    /**
     * Preparation step: validates both paths, reads the CSV and runs datenAufbereiten. Each stage
     * shows its own error dialog and stops, so the success message appears only when both reading
     * and writing finished.
     */
    private void aufbereitung()
    {
        String inputPath = txtInputAufbereitung.getText();
        if (inputPath.trim().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Keine Eingabedatei angegeben!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
            
        String outputPath = txtOutputAufbereitung.getText();
        if (outputPath.trim().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Keine Ausgabedatei angegeben!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        ArrayList<HashMap<String, Object>> preisliste;
        
        //Datei lesen
        try
        {
            preisliste = CSVLesen(inputPath);
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler beim Lesen der Inputdatei", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        try
        {
            datenAufbereiten(preisliste, outputPath);
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler beim Aufbereiten der Daten", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        JOptionPane.showMessageDialog(this, "Datenaufbereitung beendet!", "", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Reads a semicolon-separated file in Cp1252. The first non-blank line supplies the column
     * names by position. Each later non-blank line becomes a map from those names to trimmed cell
     * texts, so a file with only a header returns an empty list, and an empty file fails the
     * column check.
     */
    private ArrayList<HashMap<String, Object>> CSVLesen(String inputFilePath) throws Exception
    {
        String line = "";
        
        File inputFile = new File(inputFilePath);
        
        BufferedReader br = null;
        
        ArrayList<HashMap<String, Object>> preisliste = new ArrayList<>();
        
        try
        {
            ArrayList<Object> artikelNummern = new ArrayList<>();
            
            HashMap<Integer, String> spaltenIndizes = new HashMap<>();

            boolean header = true;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "Cp1252"));
            while ((line = br.readLine()) != null)
            {
                // Blank lines are skipped both before the header and between data rows. The split
                // below drops trailing empty fields, so "A;B;;" gives two parts; cells missing at
                // the end of a line are filled with "" by the length check further down.
                if (line.trim().isEmpty()) continue;

                // use semicolon as separator
                String[] s = line.split(";");

                if (header)
                {
                    // Header cells are stored untrimmed. If a name appears twice, it maps to two
                    // indexes, and the later column's value overwrites the earlier one in each row
                    // map.
                    for (int i = 0; i < s.length; i++)
                    {
                        String key = s[i];
                        spaltenIndizes.put(i, key);
                    }
                    header = false;
                    continue;
                }

                HashMap<String, Object> artikeldaten = new HashMap<>();

                // Iterates over the header's column count, so extra cells in a longer data line
                // are ignored and a shorter line yields "" for the missing columns.
                for (int i = 0; i < spaltenIndizes.size(); i++)
                {
                    String key = spaltenIndizes.get(i);
                    Object value = "";

                    if (s.length > i)
                    {
                        value = s[i];
                    }

                    if (value == null) value = "";

                    value = value.toString().trim();

                    // The duplicate test compares the trimmed cell with the numbers already kept,
                    // which are kept after leading zeros are stripped, so "0012" followed by "12"
                    // is rejected. Empty numbers skip the test, so several rows may lack one.
                    if (key.equals(KEY_ART_NR))
                    {
                        //Doppelte Artikelnummern prüfen!
                        if (artikelNummern.contains(value) && !value.toString().isEmpty())
                        {
                            throw new Exception("Doppelte Artikelnummer: " + value);
                        }

                        value = trimLeadingZeros(value.toString());

                        artikelNummern.add(value);
                    }

                    //Alle Artikelpreise müssen ausgefüllt sein
                    if ((key.equals(KEY_AEKP) || key.equals(KEY_AVKP) || key.equals(KEY_STEUERSATZ)) 
                            && (value == null || value.toString().isEmpty()))
                    {
                        // A row with an empty AEKP, AVKP or STEUERSATZ aborts the whole read at
                        // the first such row. Whether the value is a number is not checked here;
                        // that fails later in Double.valueOf.
                        throw new Exception("Bei mindestens einem Artikel fehlt EKP, VKP oder Steuersatz,\nbitte überprüfen!");
                    }

                    artikeldaten.put(key, value);
                }
                preisliste.add(artikeldaten);

            }

            //Header prüfen
            boolean keysOK = true;
            // The required-columns check runs only after all rows are read, so a duplicate article
            // number or a missing price is reported before a missing column. Extra columns are
            // allowed and stay in the row maps.
            for (int i = 0; i < KEYS.size(); i++)
            {
                if (!spaltenIndizes.containsValue(KEYS.get(i)))
                {
                    keysOK = false;
                    break;
                }
            }

            if (!keysOK)
            {
                String msg = 
                        "Eine oder mehrere erforderliche Spalten fehlen oder sind falsch benannt,\n" +
                        "bitte überprüfen!";
                throw new Exception(msg);
            }
            
            return preisliste;
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }
    
    /**
     * Strips only '0' characters from the front: "00123" gives "123" and "0A0" gives "A0", while
     * an all-zero or empty string gives "".
     */
    private static String trimLeadingZeros(String source)
    {
        for (int i = 0; i < source.length(); i++)
        {
            char c = source.charAt(i);
            if (c != '0')
            {
                return source.substring(i);
            }
        }
        return "";
    }
    
    /**
     * Prepares a CSV for import. It empties the artikelpreise_import staging table and stages each
     * row, then runs sqlSelectOutput for the price list with the highest artpl_satznr of all
     * suppliers and the supplier in lief_satznr, and writes the result to outputPath. The maps
     * come from CSVLesen, whose column check ensures each KEY read below is present.
     */
    private void datenAufbereiten(ArrayList<HashMap<String, Object>> preisliste, String outputPath) throws Exception
    {
        //----------------------------------------------------------------------
        //---------------------------TMP-Tabelle--------------------------------
        //----------------------------------------------------------------------
        String sdlDeleteTmp = "DELETE FROM artikelpreise_import";
        PreparedStatement psDeleteTmp = null;

        String sqlInsertTmp = "INSERT INTO artikelpreise_import (art_nr, wgr_nr, ean, bez, inhalt, gebinde, aekp, avkp, steuersatz, methode_nr) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement psInsertTmp = null;

        String sqlSelectPreisliste = "SELECT MAX(artikelpreislisten_info.artpl_satznr) FROM artikelpreislisten_info";
        PreparedStatement psSelectPreisliste = null;  
        
        
        // Builds the prepared output. The RIGHT OUTER JOIN on artikelpreise_import keeps every
        // staged row and matches it by article number against the current supplier's entries of
        // one price list. The product group number falls back in three steps: the imported number
        // if it exists in artikelpreise_warengruppen, then the group of the matching existing
        // article, then 0. The method falls back from the imported number to the method number
        // of the matching existing article, then to -1. Upper-cased, the selected names are
        // exactly the ten KEYS, so the written file passes the header check of CSVLesen and can
        // go straight into the DB import.
        String sqlSelectOutput =
                "SELECT \n" +
                "artikelpreise_import.art_nr,\n" +
                "coalesce(artikelpreise_warengruppen.wgr_nr, artikelpreise.wgr_nr, 0) as wgr_nr,\n" +
                "coalesce(artikelpreise_methoden.met_nr, artikelpreise.met_nr, -1) as met_nr,\n" +
                "artikelpreise_import.ean,\n" +
                "artikelpreise_import.bez,\n" +
                "artikelpreise_import.inhalt,\n" +
                "artikelpreise_import.gebinde,\n" +
                "artikelpreise_import.steuersatz,\n" +
                "artikelpreise_import.aekp,\n" +
                "artikelpreise_import.avkp\n" +
                "FROM\n" +
                "	(SELECT\n" +
                "		artikelpreise.artp_artnr,\n" +
                "		artikelpreise.artp_lieferant,\n" +
                "		artikelpreise.artp_ean,\n" +
                "		artikelpreise.artp_bezeichnung,\n" +
                "		artikelpreise.artp_warengruppe,\n" +
                "		artikelpreise.artp_methode,\n" +
                "		artikelpreise.artp_inhalt,\n" +
                "		artikelpreise.artp_gebinde,\n" +
                "		artikelpreise.artp_steuersatz,\n" +
                "		artikelpreise_methoden.met_nr,\n" +
                "		artikelpreise_warengruppen.wgr_nr,\n" +
                "		artikelpreise.artp_ekp,\n" +
                "		artikelpreise.artp_vkp\n" +
                "	FROM\n" +
                "	artikelpreise\n" +
                "	LEFT OUTER JOIN artikelpreise_warengruppen\n" +
                "		ON artikelpreise.artp_warengruppe = artikelpreise_warengruppen.wgr_satznr\n" +
                "	LEFT OUTER JOIN artikelpreise_methoden\n" +
                "		ON artikelpreise.artp_methode = artikelpreise_methoden.met_satznr\n" +
                "	WHERE\n" +
                "	artikelpreise.artp_preisliste = ?\n" +
                "	AND artikelpreise.artp_lieferant = ?) artikelpreise\n" +
                "RIGHT OUTER JOIN artikelpreise_import\n" +
                "	ON artikelpreise.artp_artnr = artikelpreise_import.art_nr\n" +
                "LEFT OUTER JOIN artikelpreise_warengruppen\n" +
                "	ON artikelpreise_import.wgr_nr = artikelpreise_warengruppen.wgr_nr\n" +
                "LEFT OUTER JOIN artikelpreise_methoden\n" +
                "	ON artikelpreise_import.methode_nr = artikelpreise_methoden.met_nr";
        PreparedStatement psSelectOutput = null;
        
        try
        {
            //tmp-Tabelle leeren
            psDeleteTmp = MySQLConnection.GetStatement("PREISLISTEN", sdlDeleteTmp);
            psDeleteTmp.execute();
            psDeleteTmp.close();

            //Artikel importieren in tmp-Tabelle
            psInsertTmp = MySQLConnection.GetStatement("PREISLISTEN", sqlInsertTmp);
            for (int i = 0; i < preisliste.size(); i++)
            {
                HashMap<String, Object> artikelinfo = preisliste.get(i);
                String art_nr = (String)artikelinfo.get(KEY_ART_NR);
                String wgr_nr = (String)artikelinfo.get(KEY_WGR_NR);
                String met_nr = (String)artikelinfo.get(KEY_MET_NR);
                String ean = (String)artikelinfo.get(KEY_EAN);
                String bez = (String)artikelinfo.get(KEY_BEZ);
                String inhalt = (String)artikelinfo.get(KEY_INHALT);
                String gebinde = (String)artikelinfo.get(KEY_GEBINDE);
                String aekp = (String)artikelinfo.get(KEY_AEKP);
                String avkp = (String)artikelinfo.get(KEY_AVKP);
                String steuersatz = (String)artikelinfo.get(KEY_STEUERSATZ);

                String art_nr1 = art_nr;
                // WGR_NR and MET_NR must be whole numbers. "" or "12a" makes Integer.valueOf throw
                // NumberFormatException, which reaches aufbereitung's error dialog.
                Integer wgr_nr1 = Integer.valueOf(wgr_nr);
                Integer met_nr1 = Integer.valueOf(met_nr);
                // Only an EAN longer than 15 characters is cut; an 18-character code keeps its
                // first 15.
                String ean1 = ean;
                //Zu lange EANs auf 15 Zeichen kürzen
                if (ean.length() > 15)
                {
                    ean1 = ean.trim();
                    if (ean1.length() > 15)
                    {
                        ean1 = ean1.substring(0, 15);
                    }
                }
                String bez1 = bez;
                String inhalt1 = inhalt;
                String gebinde1 = gebinde;
                // Only the comma becomes a dot here, so "12,50" gives 12.5.
                Double aekp1 = Double.valueOf(aekp.replace(",", "."));
                Double avkp1 = Double.valueOf(avkp.replace(",", "."));
                Double steuersatz1 = Double.valueOf(steuersatz.replace(",", "."));

                // Parameter positions follow the column list of sqlInsertTmp, where methode_nr
                // comes last, not the order of the KEY_ constants.
                psInsertTmp.setString(1, art_nr1);
                psInsertTmp.setInt(2, wgr_nr1);
                psInsertTmp.setString(3, ean1);
                psInsertTmp.setString(4, bez1);
                psInsertTmp.setString(5, inhalt1);
                psInsertTmp.setString(6, gebinde1);

                psInsertTmp.setDouble(7, aekp1);
                psInsertTmp.setDouble(8, avkp1);
                psInsertTmp.setDouble(9, steuersatz1);
                psInsertTmp.setInt(10, met_nr1);
                
                psInsertTmp.execute();
            }
            psInsertTmp.close();
            
            //Größte Preislisten-SatzNr. auslesen
            
            psSelectPreisliste = MySQLConnection.GetStatement("PREISLISTEN", sqlSelectPreisliste);
            // MAX runs over every supplier's price lists. On an empty table it yields NULL, and
            // getInt returns 0, so no existing article matches in the output query and the group
            // and method numbers take their fallbacks.
            ResultSet res = psSelectPreisliste.executeQuery();
            res.next();
            
            int preislisten_satznr = res.getInt(1);
            
            res.close();
            
            
            psSelectOutput = MySQLConnection.GetStatement("PREISLISTEN", sqlSelectOutput);
            // Parameter 1 is the price list and parameter 2 the supplier in the sub-select's
            // WHERE. lief_satznr stays -1 unless the import card was opened from tab_p.
            psSelectOutput.setInt(1, preislisten_satznr);
            psSelectOutput.setInt(2, lief_satznr);
            
            // ausgabeSchreiben consumes this result set and closes it.
            res = psSelectOutput.executeQuery();
            
            //Ausgabedatei schreiben
            ausgabeSchreiben(outputPath, res);
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (psDeleteTmp != null)
                {
                    psDeleteTmp.close();
                }
                if (psInsertTmp != null)
                {
                    psInsertTmp.close();
                }
                if (psSelectPreisliste != null)
                {
                    psSelectPreisliste.close();
                }
                if (psSelectOutput != null)
                {
                    psSelectOutput.close();
                }
            }
            catch (Exception ex) 
            {
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Writes the result set as a semicolon-separated Cp1252 file: a header of upper-cased column
     * names, then one line per row, with "\n" line ends. The text is built fully in memory and the
     * file is opened only afterwards, so an error while reading rows leaves an existing output
     * file untouched.
     */
    private void ausgabeSchreiben(String outputPath, ResultSet res) throws Exception
    {
        Writer writer = null;
        
        try
        {
             //Keys auslesen
            ResultSetMetaData outMeta = res.getMetaData();
            
            int colCount = outMeta.getColumnCount();
            
            //String Builder initialisieren
            StringBuilder sbOutput = new StringBuilder();
            
            //Keys in StringBuilder schreiben
            for (int i = 1; i <= colCount; i++)
            {
                if (i > 1)
                {
                   sbOutput.append(";");
                }
                String key = outMeta.getColumnName(i).toUpperCase();
                sbOutput.append(key);
            }
            
            sbOutput.append("\n");
            
            //Daten in StringBuilder schreiben
            
            while (res.next())
            {
                for (int i = 1; i <= colCount; i++)
                {
                    if (i > 1)
                    {
                        sbOutput.append(";");
                    }
                    
                    // getObject returns null for a SQL NULL, and value.toString() then throws
                    // NullPointerException, which ends the method before the file is opened.
                    Object value = res.getObject(i);
                    sbOutput.append(value.toString());
                }
                
                sbOutput.append("\n");
            }
            
            res.close();
            
            //Ausgabe schreiben
            
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputPath)), "Cp1252"));
            // FileOutputStream replaces any existing file at outputPath with the new content.
            writer.write(sbOutput.toString());
            writer.close();
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
                if (res != null)
                {
                    res.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }
    
    /**
     * Import step: validates the input path and the price list name, reads the CSV with the same
     * checks as the preparation step, and loads it into the selected price list. A read error is
     * logged only as a warning, a database error as severe.
     */
    private void dbImport()
    {
        String inputPath = txtInputImport.getText();
        if (inputPath.trim().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Keine Eingabedatei angegeben!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        String preislistenBez = txtPreislistenBez.getText();
        if (preislistenBez.trim().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Keine Preislistenbezeichnung angegeben!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        //Daten verfügbar machen
        ArrayList<HashMap<String, Object>> preisliste;
        
        //Datei lesen
        try
        {
            preisliste = CSVLesen(inputPath);
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.warning(ex.toString());
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler beim Lesen der Inputdatei für DB-Import", JOptionPane.ERROR_MESSAGE);
            return;
        }
            
        try
        {
            dbImport(preisliste);
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler bei DB-Import", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        JOptionPane.showMessageDialog(this, "DB-Import beendet!", "", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Replaces the articles of the price list selected in tab_p with the given rows. It deletes
     * the old articles, sets the list's artpl_einspieldatum to today, inserts all rows as one
     * batch and commits, then reports how many articles got no product group or method. The list
     * is read from the tab_p selection at call time; that selection stays put while the import
     * card hides the overview.
     */
    private void dbImport(ArrayList<HashMap<String, Object>> preisliste) throws Exception
    {
        //SatzNr auslesen
        Integer preislisten_satznr = Integer.parseInt(tab_p.getValueAt(tab_p.getSelectedRow(), 0).toString());
        
        //Alte Artikel löschen
        PreparedStatement psDelete = null;
        // Deletes by price list alone, so every article of the list goes, whatever its
        // artp_lieferant.
        String sqlDelete = "delete from artikelpreise where artp_preisliste=?";
        
        PreparedStatement psArtikelPreise = null;
        String sqlInsert = "INSERT INTO artikelpreise (artp_artnr, artp_preisliste, artp_lieferant, artp_ean, artp_bezeichnung, artp_warengruppe, artp_methode, artp_inhalt, artp_gebinde, artp_ekp, artp_vkp, artp_steuersatz) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        
        PreparedStatement psPreislistenInfo = null;
        String sqlPreislistenInfoInsert = "Update artikelpreislisten_info set artpl_einspieldatum = ? Where artpl_satznr = ? and artpl_lieferant = ?";
        
        PreparedStatement psWGR = null;
        String sqlWGR = "select wgr_satznr from artikelpreise_warengruppen where wgr_nr=?";
        
        PreparedStatement psMET = null;
        String sqlMET = "select met_satznr from artikelpreise_methoden where met_nr=?";
        
        PreparedStatement psCheckWGR = null;
        String sqlCheckWGR = "select count(*) from artikelpreise where artp_warengruppe=0 and artp_preisliste=?";
        
        PreparedStatement psCheckMET = null;
        String sqlCheckMET = "select count(*) from artikelpreise where artp_methode=-1 and artp_preisliste=?";
        
        // Auto-commit is switched off so that the delete, the date update and the batch either
        // commit together or are all undone by the rollback below. The finally block turns
        // auto-commit back on whether the import succeeded or failed.
        Connection con = MySQLConnection.GetConnection("PREISLISTEN");
        //!!! Auto Commit deaktivieren !!!
        con.setAutoCommit(false);
        
        try
        {
            //Batch-Insert mit Rollback
            psDelete = con.prepareStatement(sqlDelete);
            psArtikelPreise = con.prepareStatement(sqlInsert);   
            psPreislistenInfo = con.prepareStatement(sqlPreislistenInfoInsert);
            psWGR = con.prepareStatement(sqlWGR);
            psMET = con.prepareStatement(sqlMET);
            
            psCheckWGR = con.prepareStatement(sqlCheckWGR);
            psCheckMET = con.prepareStatement(sqlCheckMET);
            
            //Vorheriges löschen
            psDelete.setInt(1, preislisten_satznr);
            psDelete.execute();
            psDelete.close();
            
            //Info-Preisliste updaten
            psPreislistenInfo.setDate(1, new Date(System.currentTimeMillis()));
            // java.sql.Date built from the current time stores today's date. The WHERE also
            // requires the supplier from lief_satznr, so with lief_satznr -1 no info row is
            // updated.
            psPreislistenInfo.setInt(2, preislisten_satznr);
            psPreislistenInfo.setInt(3, lief_satznr);
            psPreislistenInfo.executeUpdate();
            
            for (int i = 0; i < preisliste.size(); i++)
            {
                HashMap<String, Object> artikelinfo = preisliste.get(i);
                String art_nr = (String)artikelinfo.get(KEY_ART_NR);
                // Logged before truncation, so the log shows the number as it appears in the file.
                Privalix.LOGGER.info("Import Artikel-Nr. " + art_nr);
                
                // Longer article numbers are cut to 25 characters and descriptions to 50; a
                // 30-character number keeps its first 25.
                if (art_nr.length() > 25)
                {
                    art_nr = art_nr.substring(0, 25);
                }
                
                String wgr_nr = (String)artikelinfo.get(KEY_WGR_NR);
                String met_nr = (String)artikelinfo.get(KEY_MET_NR);
                String ean = (String)artikelinfo.get(KEY_EAN);
                String bez = (String)artikelinfo.get(KEY_BEZ);
                if (bez.length() > 50)
                {
                    bez = bez.substring(0, 50);
                }
                
                String inhalt = (String)artikelinfo.get(KEY_INHALT);
                String gebinde = (String)artikelinfo.get(KEY_GEBINDE);
                String ekp = (String)artikelinfo.get(KEY_AEKP);
                String vkp = (String)artikelinfo.get(KEY_AVKP);
                
                //Tausender Trennzeichen entfernen
                if (ekp.contains(",")) ekp = ekp.replace(".", "");
                // When a comma is present, every dot counts as a thousands separator and is removed
                // before the comma becomes the decimal point: "1.234,50" becomes "1234,50" and then
                // 1234.5. Without a comma a dot is the decimal point, so "12.50" gives 12.5.
                if (vkp.contains(",")) vkp = vkp.replace(".", "");
                
                String steuersatz = (String)artikelinfo.get(KEY_STEUERSATZ);
                
                String artp_artnr = art_nr;
                Integer artp_preisliste = preislisten_satznr;
                Integer artp_lieferant = lief_satznr;
                String artp_ean = ean;
                String artp_bezeichnung = bez;
                // The CSV carries product group and method numbers. The lookups below replace them
                // with the record numbers wgr_satznr and met_satznr before insert.
                Integer artp_warengruppe = Integer.valueOf(wgr_nr);
                Integer artp_methode = Integer.valueOf(met_nr);
                String artp_inhalt = inhalt;
                String artp_gebinde = gebinde;
                //EKP, VKP und Steuersatz sind doubles
                Double artp_ekp = Double.valueOf(ekp.replace(",", "."));
                Double artp_vkp = Double.valueOf(vkp.replace(",", "."));
                // STEUERSATZ gets no thousands handling; only its comma becomes a dot, so "19,5"
                // gives 19.5.
                Double artp_steuersatz = Double.valueOf(steuersatz.replace(",", "."));
                
                //WGR und MET suchen
                psWGR.setInt(1, artp_warengruppe);
                ResultSet res = psWGR.executeQuery();
                // A group number with no row in artikelpreise_warengruppen is stored as 0. For
                // example, WGR_NR "7" with no wgr_nr 7 gives artp_warengruppe 0, and the check
                // query after commit counts such rows.
                if (res.next())
                {
                    artp_warengruppe = res.getInt(1);
                }
                else
                {
                    artp_warengruppe = 0;
                }
                res.close();
                
                psMET.setInt(1, artp_methode);
                res = psMET.executeQuery();
                // Likewise an unknown method number is stored as -1, which psCheckMET counts.
                if (res.next())
                {
                    artp_methode = res.getInt(1);
                }
                else
                {
                    artp_methode = -1;
                }
                res.close();
                
                
                psArtikelPreise.setString(1, artp_artnr);
                psArtikelPreise.setInt(2, artp_preisliste);
                psArtikelPreise.setInt(3, artp_lieferant);
                
                psArtikelPreise.setString(4, artp_ean);
                psArtikelPreise.setString(5, artp_bezeichnung);
                psArtikelPreise.setInt(6, artp_warengruppe);
                psArtikelPreise.setInt(7, artp_methode);
                
                psArtikelPreise.setString(8, artp_inhalt);
                psArtikelPreise.setString(9, artp_gebinde);
                
                psArtikelPreise.setDouble(10, artp_ekp);
                psArtikelPreise.setDouble(11, artp_vkp);
                psArtikelPreise.setDouble(12, artp_steuersatz);
                
                // Rows are only collected here, and nothing is inserted until executeBatch after
                // the loop. A parse error in any row therefore leaves the batch unsent, and the
                // rollback restores the deleted articles.
                psArtikelPreise.addBatch();
            }
            
            psArtikelPreise.executeBatch();
            // The commit comes before the warning counts, so the counts read the newly committed
            // rows and the warning only reports, without affecting the import.
            con.commit();
            
            //Warnungen anzeigen
            int recCountWGR_warning = 0;
            // Counts this list's rows stored with group 0 and with method -1; these include the
            // articles whose imported number matched nothing.
            psCheckWGR.setInt(1, preislisten_satznr);
            ResultSet res = psCheckWGR.executeQuery();
            if (res.next())
            {
                recCountWGR_warning = res.getInt(1);
            }
            res.close();
            
            int recCountMET_warning = 0;
            psCheckMET.setInt(1, preislisten_satznr);
            res = psCheckMET.executeQuery();
            if (res.next())
            {
                recCountMET_warning = res.getInt(1);
            }
            res.close();
            
            // The warning dialog appears only when at least one count is above 0.
            if (recCountWGR_warning > 0 || recCountMET_warning > 0)
            {
                JOptionPane.showMessageDialog
                    (
                        this,
                        "Artikel ohne Warengruppenzuordnung: " + recCountWGR_warning + "\n" + 
                        "Artikel ohne Methodenzuordnung: " + recCountMET_warning,
                        "",
                        JOptionPane.WARNING_MESSAGE
                    );
            }
        }
        catch (Exception ex) 
        {
            // A failure before the commit undoes the delete, the date update and the batch. A
            // failure in the checks after the commit leaves the import committed. The exception is
            // rethrown so dbImport() shows it.
            con.rollback();
            throw ex;
        }
        finally
        {
            //!!! Auto Commit wieder aktivieren
            con.setAutoCommit(true);
            
            try
            {
                if (psArtikelPreise != null)
                {
                    psArtikelPreise.close();
                }
                if (psPreislistenInfo != null)
                {
                    psPreislistenInfo.close();
                }
                if (psWGR != null)
                {
                    psWGR.close();
                }
                if (psMET != null)
                {
                    psMET.close();
                }
                if (psCheckWGR != null)
                {
                    psCheckWGR.close();
                }
                if (psCheckMET != null)
                {
                    psCheckMET.close();
                }
            }
            catch (Exception ex) 
            {
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
    }
    
    
    
    /**
     * Builds the dialog: a button bar with Abbrechen and Beenden above a CardLayout panel holding
     * the import card and the overview card with the three tables and two search fields. Table
     * models and combo items set here are placeholders that init and the init methods replace.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new JPanel();
        panel_buttons = new JPanel();
        button_abbruch = new csHoverButton();
        button_ende = new csHoverButton();
        panel_inhalt = new JPanel();
        panel_import = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel3 = new JLabel();
        txtInputAufbereitung = new JTextField();
        jLabel4 = new JLabel();
        txtOutputAufbereitung = new JTextField();
        btnInputAufbereitung = new JButton();
        btnOutputAufbereitung = new JButton();
        btnAufbereitung = new JButton();
        jSeparator2 = new JSeparator();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtInputImport = new JTextField();
        btnInputImport = new JButton();
        btnInputImportUebernehmen = new JButton();
        btnImport = new JButton();
        jSeparator3 = new JSeparator();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        cbLieferant = new JComboBox<String>();
        jScrollPane1 = new JScrollPane();
        txtaDBInfo = new JTextArea();
        jLabel9 = new JLabel();
        txtPreislistenBez = new JTextField();
        lbezeichnung = new JTextField();
        panel_uebersicht = new JPanel();
        jLabel10 = new JLabel();
        jScrollPane2 = new JScrollPane();
        tab_l = new JTable();
        label_preislisten = new JLabel();
        jScrollPane3 = new JScrollPane();
        tab_p = new JTable();
        label_artikel = new JLabel();
        jScrollPane4 = new JScrollPane();
        tab_a = new JTable();
        btnLieferantHinzufuegen = new csHoverButton();
        btnNeuePreisliste = new csHoverButton();
        suchstr = new csTextField();
        jLabel11 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N

        button_abbruch.setBeschriftung("Abbrechen");
        button_abbruch.setIconName("ICO_HOME");
        button_abbruch.setStyle(2);
        button_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });

        button_ende.setBeschriftung("Beenden");
        button_ende.setIconName("ICO_ENDE");
        button_ende.setStyle(2);
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });

        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
        panel_buttons.setLayout(panel_buttonsLayout);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap(-1, 32767)
                .addComponent(button_abbruch, -2, 180, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_ende, -2, 180, -2)
                .addGap(10, 10, 10))
        );
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_ende, -2, 50, -2)
                    .addComponent(button_abbruch, -2, 50, -2))
                .addContainerGap(-1, 32767))
        );

        panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new CardLayout());

        panel_import.setName("Dunkel"); // NOI18N

        jLabel1.setText("Artikel Preislistenimport");

        jLabel2.setText("Eingabedatei:");

        jLabel3.setText("Datenaufbereitung");

        jLabel4.setText("Ausgabedatei:");

        btnInputAufbereitung.setText("...");
        btnInputAufbereitung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInputAufbereitungActionPerformed(evt);
            }
        });

        btnOutputAufbereitung.setText("...");
        btnOutputAufbereitung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOutputAufbereitungActionPerformed(evt);
            }
        });

        btnAufbereitung.setText("Datenaufbereitung starten");
        btnAufbereitung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAufbereitungActionPerformed(evt);
            }
        });

        jLabel5.setText("DB Import");

        jLabel6.setText("Eingabedatei:");

        // The import input path can only be set by the chooser or by taking over the preparation
        // output, not by typing.
        txtInputImport.setEditable(false);

        btnInputImport.setText("...");
        btnInputImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInputImportActionPerformed(evt);
            }
        });

        btnInputImportUebernehmen.setText("CSV Ausgabe übernehmen");
        btnInputImportUebernehmen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInputImportUebernehmenActionPerformed(evt);
            }
        });

        btnImport.setText("Datenimport starten");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        jLabel7.setText("DB Verbindungsinformationen");

        jLabel8.setText("Lieferant:");

        cbLieferant.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbLieferant.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLieferantItemStateChanged(evt);
            }
        });

        txtaDBInfo.setEditable(false);
        txtaDBInfo.setColumns(20);
        txtaDBInfo.setRows(5);
        jScrollPane1.setViewportView(txtaDBInfo);

        jLabel9.setText("Preislistenbezeichnung:");

        lbezeichnung.setText("jTextField1");

        GroupLayout panel_importLayout = new GroupLayout(panel_import);
        panel_import.setLayout(panel_importLayout);
        panel_importLayout.setHorizontalGroup(
            panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_importLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2)
                    .addComponent(jSeparator3)
                    .addGroup(panel_importLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, -2, 527, -2)
                        .addGap(188, 331, 32767))
                    .addGroup(panel_importLayout.createSequentialGroup()
                        .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addGroup(panel_importLayout.createSequentialGroup()
                                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2)
                                    .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtInputAufbereitung)
                                    .addComponent(txtOutputAufbereitung, -2, 400, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnInputAufbereitung)
                                    .addComponent(btnOutputAufbereitung)))
                            .addComponent(btnAufbereitung, -2, 527, -2)
                            .addComponent(jLabel5)
                            .addGroup(panel_importLayout.createSequentialGroup()
                                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(btnImport, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                    .addGroup(GroupLayout.Alignment.LEADING, panel_importLayout.createSequentialGroup()
                                        .addComponent(jLabel6)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(txtInputImport, -2, 400, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnInputImport)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnInputImportUebernehmen))
                            .addComponent(jLabel7))
                        .addGap(0, 0, 32767))
                    .addGroup(panel_importLayout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbezeichnung)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbLieferant, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPreislistenBez)))
                .addGap(407, 407, 407))
        );
        panel_importLayout.setVerticalGroup(
            panel_importLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_importLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(cbLieferant, -2, -1, -2)
                    .addComponent(jLabel9)
                    .addComponent(txtPreislistenBez, -2, -1, -2)
                    .addComponent(lbezeichnung, -2, -1, -2))
                .addGap(5, 5, 5)
                .addComponent(jSeparator1, -2, 10, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtInputAufbereitung, -2, -1, -2)
                    .addComponent(btnInputAufbereitung))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txtOutputAufbereitung, -2, -1, -2)
                    .addComponent(btnOutputAufbereitung))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnAufbereitung)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, -2, 10, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_importLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(txtInputImport, -2, -1, -2)
                    .addComponent(btnInputImport)
                    .addComponent(btnInputImportUebernehmen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnImport)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, -2, 10, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, -1, 332, 32767)
                .addContainerGap())
        );

        // The handlers in this class switch cards by setVisible on the panels rather than by these
        // card names.
        panel_inhalt.add(panel_import, "card2");

        panel_uebersicht.setName("Dunkel"); // NOI18N

        jLabel10.setFont(new Font("sansserif", 1, 14));
        jLabel10.setText(" Lieferanten");
        jLabel10.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        jScrollPane2.setBorder(null);

        tab_l.setFont(new Font("sansserif", 1, 12));
        // Placeholder model with four empty columns; initLieferanten replaces it in the
        // constructor.
        tab_l.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_l.setName("Farbschema"); // NOI18N
        tab_l.setOpaque(false);
        tab_l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Clicks on tab_l go to tab_lMouseClicked, which acts only on column 5.
        tab_l.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tab_lMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tab_l);

        label_preislisten.setFont(new Font("sansserif", 1, 14));
        label_preislisten.setText(" Preislisten");
        label_preislisten.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        jScrollPane3.setBorder(null);

        tab_p.setFont(new Font("sansserif", 1, 12));
        tab_p.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_p.setName("Farbschema"); // NOI18N
        tab_p.setOpaque(false);
        tab_p.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Clicks on tab_p go to tab_pMouseClicked, which acts on columns 5, 6 and 7.
        tab_p.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tab_pMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tab_p);

        label_artikel.setFont(new Font("sansserif", 1, 14));
        label_artikel.setText(" Artikel");
        label_artikel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        jScrollPane4.setBorder(null);

        tab_a.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_a.setName("Farbschema"); // NOI18N
        tab_a.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane4.setViewportView(tab_a);

        btnLieferantHinzufuegen.setBeschriftung("Neuen Lieferanten hinzufügen");
        btnLieferantHinzufuegen.setIconName("ICO_NEU");
        btnLieferantHinzufuegen.setStyle(2);
        btnLieferantHinzufuegen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnLieferantHinzufuegenMouseClicked(evt);
            }
        });

        btnNeuePreisliste.setBeschriftung("Neue Preisliste hinzufügen");
        btnNeuePreisliste.setIconName("ICO_NEU");
        btnNeuePreisliste.setStyle(2);
        btnNeuePreisliste.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnNeuePreislisteMouseClicked(evt);
            }
        });

        // Every caret move, including each typed character, rebuilds the supplier filter.
        suchstr.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                suchstrCaretUpdate(evt);
            }
        });

        jLabel11.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Suche:");
        jLabel11.setName("Farbschema"); // NOI18N
        
        lblSuche = new JLabel("Suche:");
        lblSuche.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        
        txt_suche_artikel = new JTextField();
        // Each caret move in the article search field rebuilds tab_a's filter over article number
        // and description.
        txt_suche_artikel.addCaretListener(new CaretListener() {
        	public void caretUpdate(CaretEvent e) {
        		do_txt_suche_artikel_caretUpdate(e);
        	}
        });
        txt_suche_artikel.setColumns(10);
        GroupLayout panel_uebersichtLayout = new GroupLayout(panel_uebersicht);
        panel_uebersichtLayout.setHorizontalGroup(
            panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_uebersichtLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane4, GroupLayout.Alignment.LEADING, -1, 1259, 32767)
                    .addGroup(GroupLayout.Alignment.LEADING, panel_uebersichtLayout.createSequentialGroup()
                        .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, panel_uebersichtLayout.createSequentialGroup()
                                .addComponent(lblSuche)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txt_suche_artikel, -2, 573, -2))
                            .addComponent(jScrollPane2)
                            .addComponent(btnLieferantHinzufuegen, -1, 626, 32767)
                            .addComponent(jLabel10, -1, 626, 32767)
                            .addGroup(panel_uebersichtLayout.createSequentialGroup()
                                .addComponent(jLabel11, -2, 56, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(suchstr, -1, 565, 32767)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_preislisten, GroupLayout.Alignment.TRAILING, -1, 626, 32767)
                            .addComponent(btnNeuePreisliste, -1, 626, 32767)
                            .addComponent(jScrollPane3, GroupLayout.Alignment.TRAILING, -1, 626, 32767)))
                    .addComponent(label_artikel, -1, 1259, 32767))
                .addContainerGap())
        );
        panel_uebersichtLayout.setVerticalGroup(
            panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_uebersichtLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(label_preislisten))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel_uebersichtLayout.createSequentialGroup()
                        .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(panel_uebersichtLayout.createSequentialGroup()
                                .addGap(1)
                                .addComponent(suchstr, -2, -1, -2))
                            .addComponent(jLabel11, -1, -1, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, -2, 0, 32767))
                    .addComponent(jScrollPane3, -1, 291, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnLieferantHinzufuegen, -1, -1, 32767)
                    .addComponent(btnNeuePreisliste, -1, -1, 32767))
                .addGap(9)
                .addGroup(panel_uebersichtLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSuche)
                    .addComponent(txt_suche_artikel, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_artikel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, -2, 269, -2)
                .addContainerGap())
        );
        panel_uebersicht.setLayout(panel_uebersichtLayout);

        panel_inhalt.add(panel_uebersicht, "card3");

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panel_buttons, -1, -1, 32767)
                    .addComponent(panel_inhalt, -1, -1, 32767))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_inhalt, -1, -1, 32767)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, -1, -1, 32767)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, -1, -1, 32767)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The open dialog starts in the working directory. Cancelling empties the field, so
     * aufbereitung then reports a missing input file.
     */
    private void btnInputAufbereitungActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnInputAufbereitungActionPerformed
    {//GEN-HEADEREND:event_btnInputAufbereitungActionPerformed
        File f = new File(".");
        // Den Datei-Dialog mit dem aktuellen Ordner initialisieren
        JFileChooser fc = new JFileChooser(f);
        int rueckgabeWert = fc.showOpenDialog(this);
        if (rueckgabeWert == JFileChooser.APPROVE_OPTION)
        {
            txtInputAufbereitung.setText(fc.getSelectedFile().getAbsolutePath());
        }
        else
        {
            txtInputAufbereitung.setText("");
        }
    }//GEN-LAST:event_btnInputAufbereitungActionPerformed

    /**
     * The save dialog also starts in the working directory, and cancelling empties the output
     * field.
     */
    private void btnOutputAufbereitungActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnOutputAufbereitungActionPerformed
    {//GEN-HEADEREND:event_btnOutputAufbereitungActionPerformed
        File f = new File(".");
        // Den Datei-Dialog mit dem aktuellen Ordner initialisieren
        JFileChooser fc = new JFileChooser(f);
        int rueckgabeWert = fc.showSaveDialog(this);
        if (rueckgabeWert == JFileChooser.APPROVE_OPTION)
        {
            txtOutputAufbereitung.setText(fc.getSelectedFile().getAbsolutePath());
        }
        else
        {
            txtOutputAufbereitung.setText("");
        }
    }//GEN-LAST:event_btnOutputAufbereitungActionPerformed

    private void btnAufbereitungActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAufbereitungActionPerformed
    {//GEN-HEADEREND:event_btnAufbereitungActionPerformed
        aufbereitung();
    }//GEN-LAST:event_btnAufbereitungActionPerformed

    /**
     * Same chooser behaviour for the import file: cancelling empties the read-only field, and
     * dbImport then stops at its path check.
     */
    private void btnInputImportActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnInputImportActionPerformed
    {//GEN-HEADEREND:event_btnInputImportActionPerformed
        File f = new File(".");
        // Den Datei-Dialog mit dem aktuellen Ordner initialisieren
        JFileChooser fc = new JFileChooser(f);
        int rueckgabeWert = fc.showOpenDialog(this);
        if (rueckgabeWert == JFileChooser.APPROVE_OPTION)
        {
            txtInputImport.setText(fc.getSelectedFile().getAbsolutePath());
        }
        else
        {
            txtInputImport.setText("");
        }
    }//GEN-LAST:event_btnInputImportActionPerformed

    /**
     * Takes the preparation output path as the import input, so a freshly prepared file can be
     * imported without choosing it again.
     */
    private void btnInputImportUebernehmenActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnInputImportUebernehmenActionPerformed
    {//GEN-HEADEREND:event_btnInputImportUebernehmenActionPerformed
        txtInputImport.setText(txtOutputAufbereitung.getText());
    }//GEN-LAST:event_btnInputImportUebernehmenActionPerformed

    /**
     * dbImport() handles its own errors, so the overview is restored and all three tables reloaded
     * whether or not the import succeeded. The reload selects the first supplier again.
     */
    private void btnImportActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnImportActionPerformed
    {//GEN-HEADEREND:event_btnImportActionPerformed
        dbImport();
        button_abbruchMouseClicked(null);
        initLieferanten();
    }//GEN-LAST:event_btnImportActionPerformed

    private void cbLieferantItemStateChanged(ItemEvent evt)//GEN-FIRST:event_cbLieferantItemStateChanged
    {//GEN-HEADEREND:event_cbLieferantItemStateChanged
        int itemIndex = cbLieferant.getSelectedIndex();
        if (itemIndex < 0) return;
    }//GEN-LAST:event_cbLieferantItemStateChanged

    /**
     * evt is not read, which lets btnImportActionPerformed call this with null.
     */
    private void button_abbruchMouseClicked(MouseEvent evt)//GEN-FIRST:event_button_abbruchMouseClicked
    {//GEN-HEADEREND:event_button_abbruchMouseClicked
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        panel_uebersicht.setVisible(true);
        panel_import.setVisible(false);
    }//GEN-LAST:event_button_abbruchMouseClicked

    private void button_endeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
        this.dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Creates a price list for the supplier selected in tab_l, inactive and dated now().
     * Cancelling or entering an empty name returns without inserting. A database error is only
     * logged, and the reload runs either way. Lists are ordered by descending record number, so
     * the new list appears at the top and gets selected.
     */
    private void btnNeuePreislisteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnNeuePreislisteMouseClicked
        String Preisliste = JOptionPane.showInputDialog(this, "Bitte geben Sie eine Bezeichnung für die Neue Preisliste ein!");
        if (Preisliste == null || Preisliste.isEmpty()) {
            return;
        }

        int LID = Integer.parseInt(tab_l.getValueAt(tab_l.getSelectedRow(), 0).toString());

        // MySQL accepts VALUE as a synonym for VALUES.
        String sql = "Insert Into artikelpreislisten_info (artpl_name, artpl_einspieldatum, artpl_lieferant, artpl_aktiv) value (?, now(), ?, false)";
        try {
            PreparedStatement ps = MySQLConnection.GetStatement("PREISLISTEN", sql);
            ps.setString(1, Preisliste);
            ps.setInt(2, LID);
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        initPreislisten(LID);
    }//GEN-LAST:event_btnNeuePreislisteMouseClicked

    /**
     * Acts on the clicked column of tab_p: 5 opens the import card for that list, 6 deletes the
     * list with its articles, and 7 toggles its active flag. Antwort 0 equals
     * JOptionPane.YES_OPTION.
     */
    private void tab_pMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tab_pMouseClicked
        int row = tab_p.rowAtPoint(evt.getPoint());
        int col = tab_p.columnAtPoint(evt.getPoint());
        int Antwort = 0;

        switch (col) {
            case 5:
                Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie für diese Preisliste wirklich neue Artikel importieren?\nBisher importierte Artikel aus dieser Preisliste werden zurückgesetzt.", "Neue Artikel importieren?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (Antwort != 0) {
                    return;
                }

                // The name field is filled from the clicked row and locked, so dbImport's name
                // check passes. dbImport itself takes the list from tab_p's selection, which the
                // click on this row has already set.
                txtPreislistenBez.setEnabled(false);
                txtPreislistenBez.setText(tab_p.getValueAt(row, 1).toString());
                panel_import.setVisible(true);
                panel_uebersicht.setVisible(false);

                lbezeichnung.setText(tab_l.getValueAt(tab_l.getSelectedRow(), 2).toString());
                lbezeichnung.setEnabled(false);
                // The combo is hidden. The supplier comes from the tab_l selection and is stored
                // in lief_satznr for datenAufbereiten and dbImport.
                cbLieferant.setVisible(false);
                lief_satznr = Integer.parseInt(tab_l.getValueAt(tab_l.getSelectedRow(), 0).toString());

                button_ende.setVisible(false);
                button_abbruch.setVisible(true);

                break;
            case 6:
                Antwort = JOptionPane.showConfirmDialog
                        (
                                this,
                                "Möchten Sie diese Preisliste und alle dazugehörigen Artikel wirklich löschen?",
                                "Preisliste wirklich löschen?",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE
                        );

                if (Antwort != 0)
                {
                    return;
                }

                int LID = Integer.parseInt(tab_l.getValueAt(tab_l.getSelectedRow(), 0).toString());
                int PID = Integer.parseInt(tab_p.getValueAt(row, 0).toString());

                // Articles are deleted first and the list row second, so the list row is the last
                // thing removed.
                String sql = "Delete from artikelpreise where artp_preisliste = " + PID;
                csdb.ExecuteSQL("PREISLISTEN", sql);
                sql = "Delete from artikelpreislisten_info where artpl_satznr = " + PID;
                csdb.ExecuteSQL("PREISLISTEN", sql);

                initPreislisten(LID);
                break;
            case 7:
            {
                // LID, PID and sql were declared in case 6. A switch shares one scope, so they are
                // only assigned here, and moving or removing case 6 would stop this case from
                // compiling.
                LID = Integer.parseInt(tab_l.getValueAt(tab_l.getSelectedRow(), 0).toString());
                PID = Integer.parseInt(tab_p.getValueAt(row, 0).toString());
                String aktivS = tab_p.getValueAt(row, 2).toString();
                // Column 2 holds artpl_aktiv as an int, so "1" means active. Any other value
                // counts as inactive, and the toggle then writes true.
                boolean aktiv = aktivS.equals("1");

                String title = "Freigabestatus ändern?";
                String msg;
                if (aktiv)
                {
                    msg = "Möchten Sie die Freigabe der Preisliste rückgängig machen?";
                }
                else
                {
                    msg = "Möchten Sie die Preisliste freigeben?";
                }

                Antwort = JOptionPane.showConfirmDialog
                        (
                                this,
                                msg,
                                title,
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE
                        );

                if (Antwort != JOptionPane.YES_OPTION) return;

                boolean aktivNeu = !aktiv;

                // The boolean is concatenated as true or false, which MySQL reads as 1 or 0.
                sql = "update artikelpreislisten_info set artpl_aktiv=" + aktivNeu + " where artpl_satznr = " + PID;
                csdb.ExecuteSQL("PREISLISTEN", sql);

                initPreislisten(LID);

                break;
            }
            default:
                break;
        }
    }//GEN-LAST:event_tab_pMouseClicked

    /**
     * Column 5 deletes the clicked supplier after confirmation: first its articles, then its price
     * lists, and last the supplier row, after which all tables reload. row is a view index,
     * matching getValueAt on the sorted table.
     */
    private void tab_lMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tab_lMouseClicked
        int row = tab_l.rowAtPoint(evt.getPoint());
        int col = tab_l.columnAtPoint(evt.getPoint());
        int Antwort = -1;

        switch (col) {
            case 5:

                Antwort = JOptionPane.showConfirmDialog
                        (
                                this,
                                "Möchten Sie diesen Lieferanten und alle dazugehörigen Preislisten wirklich löschen?",
                                "Lieferant wirklich löschen?",
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE
                        );

                if (Antwort != 0) {
                    return;
                }

                int LID = Integer.parseInt(tab_l.getValueAt(row, 0).toString());
                String sql = "Delete from artikelpreise where artp_lieferant = " + LID;
                csdb.ExecuteSQL("PREISLISTEN", sql);
                sql = "Delete from artikelpreislisten_info where artpl_lieferant = " + LID;
                csdb.ExecuteSQL("PREISLISTEN", sql);
                sql = "Delete from artikelpreise_lieferanten where lief_satznr = " + LID;
                csdb.ExecuteSQL("PREISLISTEN", sql);

                initLieferanten();

                break;
            default:
                break;
        }
    }//GEN-LAST:event_tab_lMouseClicked

    private void btnLieferantHinzufuegenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnLieferantHinzufuegenMouseClicked
        // The dialog is modal, so setVisible blocks until it closes, and the reload then includes
        // a newly added supplier.
        csInternNeuerLieferant NL = new csInternNeuerLieferant(null, true);
        NL.setVisible(true);

        initLieferanten();
    }//GEN-LAST:event_btnLieferantHinzufuegenMouseClicked

    /**
     * Filters on columns 1 and 2, number and short name. The new sorter has no sort keys, so the
     * ascending sort from grid_aufbau_Lieferanten is dropped and rows appear in model order, which
     * is lief_nr order from the query.
     */
    private void suchstrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_suchstrCaretUpdate
        TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab_l.getModel());
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), 1, 2));

        tab_l.setRowSorter(sorter);
    }//GEN-LAST:event_suchstrCaretUpdate
    /**
     * Filters tab_a on columns 1 and 3, article number and description, case-insensitively, with
     * the search text as a regular expression. initArtikel calls this with null after each reload
     * to bind the filter to the new model.
     */
    protected void do_txt_suche_artikel_caretUpdate(CaretEvent e) {
    	TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab_a.getModel());
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + txt_suche_artikel.getText(), 1, 3));

        tab_a.setRowSorter(sorter);
    }
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton btnAufbereitung;
    private JButton btnImport;
    private JButton btnInputAufbereitung;
    private JButton btnInputImport;
    private JButton btnInputImportUebernehmen;
    private JButton btnOutputAufbereitung;
    private csHoverButton button_abbruch;
    private csHoverButton button_ende;
    private JComboBox<String> cbLieferant;
    private csHoverButton btnLieferantHinzufuegen;
    private csHoverButton btnNeuePreisliste;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel label_artikel;
    private JLabel label_preislisten;
    private JTextField lbezeichnung;
    private JPanel mainpanel;
    private JPanel panel_buttons;
    private JPanel panel_import;
    private JPanel panel_inhalt;
    private JPanel panel_uebersicht;
    private csTextField suchstr;
    /**
     * tab_a, tab_l and tab_p form the cascade: a tab_l selection loads tab_p, and a tab_p
     * selection loads tab_a.
     */
    private JTable tab_a;
    private JTable tab_l;
    private JTable tab_p;
    private JTextField txtInputAufbereitung;
    private JTextField txtInputImport;
    private JTextField txtOutputAufbereitung;
    private JTextField txtPreislistenBez;
    private JTextArea txtaDBInfo;
    private JLabel lblSuche;
    private JTextField txt_suche_artikel;
    // Ende der Variablendeklaration//GEN-END:variables
}
