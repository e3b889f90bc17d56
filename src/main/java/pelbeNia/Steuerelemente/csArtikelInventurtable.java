/*
 * Shows the articles of an inventory count in a searchable table and hands the chosen article's
 * Satznr to an outside text field (Actionsfeld) or to the connected Kasse. initArtikel(String)
 * runs one SQL query. It reads each article's stock from posted documents dated before the end of
 * the inventory day, builds a ten-column model and installs renderers. initArtikel() reloads with
 * the stored date, so initArtikel(String) must come first and invb must be set. Typing filters
 * rows by regex, Enter searches by article number or barcode, and the combo box narrows rows by
 * stock and count state. A second card holds the Warengruppen, Lieferanten and Methoden select
 * tables; "Fertig" turns their selections into IN clauses for the next reload.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Inventurbearbeitung;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csArtikelInventurtable extends javax.swing.JPanel {
    private JTextField Actionsfeld;                         // Erfasst die Satznr und delegiert das Event an den Vaterframe weiter
    private String Last_Barcode = "";                       // Letzter Barcode der eingescannt wurde
    private boolean ActionIfChange = false;                  // Ob ein Enter im Suchfeld in das Actionsfeld ausgelagert werden soll
    private boolean ShowEKPreis = false;                    // Hier entscheidet die Kasse, ob der EK-Preis angezeigt werden darf 
    private int SatzNr;                                     // Satznummer über die Methode zur Selektion setzten
    private String PersArt;                                 // Personenart die selektiert werden kann
    private KassenConnection Conn;                          // Konection zur Kasse
    private JLabel AusgabeLabel;                            // Ausgabe nur bei Standardselektion
    private String Inventurdatum;                           // Das Haltedatum an den der Bestand ermittelt werden soll
    private boolean wrgSelected, liefSelected, methSelected;// Hier wird gesetzt ob ein Filter ausgewählt wurde
    private int modus;                                      // Modus mit dem das Auswahlpanel gestartet wird
    private final static int MOD_WRG = 0;                   // Modus: Warengruppenfilter
    private final static int MOD_LIEF = 1;                  // Modus: Lieferantenfilter
    private final static int MOD_METH = 2;                  // Modus: Methodenfilter
    private Inventurbearbeitung invb;                       // Referenz auf die Inventurbearbeitung um auf dessen Methoden zugreifen zu können

    public Inventurbearbeitung getInvb() {
        return invb;
    }

    /**
     * Must be set before initArtikel() runs, including through the Fertig and reset filter
     * actions, because initArtikel() calls invb.Markiere_BereitsErfasste() with no null check.
     */
    public void setInvb(Inventurbearbeitung invb) {
        this.invb = invb;
    }
    
    /** Creates new form csArtikelInventurtable */
    public csArtikelInventurtable() {
        // Must run first: every component used below, including tab, is created inside
        // initComponents.
        initComponents();
        tab.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(ListSelectionEvent lse) {
                        if (!lse.getValueIsAdjusting()) {
                        }
                    }
                });
        // Column reordering is switched off because all handlers read cells by fixed view column
        // indices (0 Satznr, 1 Artikel-Nr, 4 Bestand, 7 gezählt, 8 Barcode, 6 and 9 click
        // targets). If the user could drag columns, those indices would point at other data.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Overloads JComponent.requestFocus(boolean): here the flag chooses the target, true for the
     * table and false for the search field. Returns true without checking whether focus was
     * actually granted.
     */
    @Override
    public boolean requestFocus(boolean Liste) {
        if (Liste) {
            tab.requestFocus();
        } else {
            suchstr.requestFocus();
        }
        return true;
    }

    public String getLast_Barcode() {
        return Last_Barcode;
    }

    public void setConn(KassenConnection Conn) {
        this.Conn = Conn;
    }

    public void setAusgabeLabel(JLabel AusgabeLabel) {
        this.AusgabeLabel = AusgabeLabel;
    }

    public JLabel getAusgabeLabel() {
        return AusgabeLabel;
    }

    public KassenConnection getConn() {
        return Conn;
    }

    /**
     * Reads column 0 of the selected view row, so it follows the current filter and sorting.
     * Returns 0 when no row is selected.
     */
    public int getSelectedSatzNr() {
        int Wert = 0;
        if (tab.getSelectedRow() != -1) {
            Wert = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString());
        }
        return Wert;
    }

    public int getSatzNr() {
        return SatzNr;
    }

    /**
     * Besides storing the number, this writes the article designation from artikel_data into
     * AusgabeLabel when a label has been set.
     */
    public void setSatzNr(int SatzNr) {
        this.SatzNr = SatzNr;
        if (AusgabeLabel != null) {
            AusgabeLabel.setText(artikel_data.getArtikelBezeichnung(SatzNr));
        }

    }

    /**
     * Looks up the view row that shows this Satznr under the current filter and selects it through
     * setSelectedRow.
     */
    public void setSelectedRowFromArtSatzNr(int ArtSatzNr) {
        setSelectedRow(getRowFromSatzNr(ArtSatzNr));
    }

    public void setPersonenArt(String PersArt) {
        this.PersArt = PersArt;
    }

    public void setActionsfeld(JTextField Actionsfeld) {
        this.Actionsfeld = Actionsfeld;
    }

    public String getPersArt() {
        return PersArt;
    }

    public void setActionIfChange(boolean ActionIfChange) {
        this.ActionIfChange = ActionIfChange;
    }

    public void setShowEKPreis(boolean ShowEKPreis) {
        this.ShowEKPreis = ShowEKPreis;
    }

    public boolean getShowEKPreis() {
        return ShowEKPreis;
    }

    public boolean getActionIfChange() {
        return ActionIfChange;
    }

    /**
     * The reload builds a fresh model in which column 7 is "0" for every row.
     * Markiere_BereitsErfasste on the Inventurbearbeitung is therefore called only after the
     * reload finishes.
     */
    public void initArtikel() {
        initArtikel(Inventurdatum);
        invb.Markiere_BereitsErfasste();
    }

    /**
     * Stores the date for later no-argument reloads, then runs the query. The query returns every
     * non-deleted article of the CBasis.anwid/gesch pair that has a main supplier address
     * (adr_haupt) and a Warengruppe. Rows are enriched with method, stock and last movement dates.
     * The result replaces the table model, the first row is selected and grid_aufbau installs the
     * renderers.
     */
    public void initArtikel(String Inventurdatum) {
        
            this.Inventurdatum = Inventurdatum;
            try {
            java.sql.Date invDatum = DateUtil.String2sqlDate(Inventurdatum);
            // The upper bound for bk_belegdatum is the end of the inventory day that
            // DateUtil.DatumTagesEnde derives from the inventory date, bound with its time so the
            // count day's documents count. It fills the only ? in the query, index 1.
            java.sql.Timestamp invDatumEnde = new java.sql.Timestamp(DateUtil.DatumTagesEnde(invDatum));
            // In the artikelbestand subquery the stock is the negated sum of bp_anzahl. For
            // example, positions of -10 and +3 sum to -7, so bestand is 7 and bestandswert is 7
            // times art_ekp. Only positions count whose history row has arth_bestandspflege, whose
            // document is of type Kassenerfassung or Lagerbuchung, not storniert, abgerechnet, and
            // dated before the bound timestamp. The zadaten subquery takes the latest document
            // date with positive and with negative bp_anzahl over all non-storniert documents,
            // with no date limit.
            String sql = "SELECT\n" +
                "	artikeltab.art_satznr,\n" +
                "	artikeltab.art_nr,\n" +
                "	artikeltab.art_barcode,\n" +
                "	artikeltab.art_bezeichnung,\n" +
                "	artikeltab.art_inhalt,\n" +
                "	artikeltab.art_vpe,\n" +
                "	personen.pers_nr AS lnr,\n" +
                "	lieferanten.adr_anrede AS lieferant,\n" +
                "	artikel_methoden.met_nr,\n" +
                "	artikel_methoden.met_bezeichnung,\n" +
                "	artikeltab.art_ekp,\n" +
                "	artikeltab.art_vkp,\n" +
                "	artikelbestand.bestand,\n" +
                "	artikelbestand.bestandswert,\n" +
                "	zadaten.LAbgang,\n" +
                "	zadaten.LZugang,\n" +
                "	artikeltab.art_lieferant,\n" +
                "	artikeltab.art_warengruppe,\n" +
                "	artikeltab.art_methode,\n" +
                "	artikel_warengruppen.wgr_nr,\n" +
                "	artikel_warengruppen.wgr_bezeichnung\n" +
                "FROM\n" +
                "	personen_adressen lieferanten\n" +
                "	RIGHT OUTER JOIN artikel artikeltab\n" +
                "	 ON lieferanten.anwid = artikeltab.anwid\n" +
                "	  AND lieferanten.adr_persnr = artikeltab.art_lieferant\n" +
                "	  AND lieferanten.gesch = artikeltab.gesch\n" +
                "	LEFT OUTER JOIN artikel_methoden\n" +
                "	 ON artikeltab.anwid = artikel_methoden.anwid\n" +
                "	  AND artikel_methoden.met_satznr = artikeltab.art_methode\n" +
                "	  AND artikel_methoden.gesch = artikeltab.gesch\n" +
                "	LEFT OUTER JOIN (SELECT\n" +
                "		artikel_historie.arth_artsatznr AS art_satznr,\n" +
                "		sum( belegposition.bp_anzahl ) * -1 AS bestand,\n" +
                "		( sum( belegposition.bp_anzahl ) * -1 ) * artikel.art_ekp AS bestandswert,\n" +
                "		artikel.art_ekp\n" +
                "		FROM\n" +
                "		artikel_historie\n" +
                "         INNER JOIN belegposition\n" +
                "             ON artikel_historie.anwid = belegposition.anwid\n" +
                "             AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
                "             AND artikel_historie.gesch = belegposition.gesch\n" +
                "             INNER JOIN artikel\n" +
                "                 ON belegposition.anwid = artikel.anwid\n" +
                "			AND artikel.gesch = belegposition.gesch\n" +
                "			AND artikel.art_satznr = artikel_historie.arth_artsatznr\n" +
                "			INNER JOIN belegkopf\n" +
                "                     ON belegposition.anwid = belegkopf.anwid\n" +
                "                     AND belegposition.gesch = belegkopf.gesch\n" +
                "                     AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                "         WHERE\n" +
                "             artikel_historie.arth_bestandspflege = true\n" +
                "             AND artikel.art_delete = false\n" +
                " 			AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n" +
                "             AND belegposition.anwid = " + CBasis.anwid + "\n" +
                "             AND belegposition.gesch = " + CBasis.gesch + "\n" +
                "             AND belegkopf.bk_belegdatum < ?\n" +
                "             AND belegkopf.bk_storniert=false " +
                "            AND belegkopf.bk_abgerechnet=true" +
                "		GROUP BY\n" +
                "             artikel_historie.arth_artsatznr) artikelbestand\n" +
                "	 ON artikeltab.art_satznr = artikelbestand.art_satznr\n" +
                "	LEFT OUTER JOIN (SELECT\n" +
                "         artikel_historie.arth_artsatznr AS art_satznr,\n" +
                "		max( if( bp_anzahl > 0 , bk_belegdatum , null ) ) AS LAbgang,\n" +
                "		max( if( bp_anzahl < 0 , bk_belegdatum , null ) ) AS LZugang\n" +
                "		FROM\n" +
                "		belegposition\n" +
                "         INNER JOIN belegkopf\n" +
                "             ON belegposition.anwid = belegkopf.anwid\n" +
                "             AND belegposition.gesch = belegkopf.gesch\n" +
                "             AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
                "             INNER JOIN artikel_historie\n" +
                "                 ON belegposition.bp_h_artikel = artikel_historie.arth_satznr\n" +
                "         WHERE\n" +
                "             belegposition.anwid = " + CBasis.anwid + "\n" +
                "             AND belegposition.gesch = " + CBasis.gesch + "\n" +
                "             AND belegkopf.bk_storniert = false\n" +
                "		GROUP BY\n" +
                "             artikel_historie.arth_artsatznr) zadaten\n" +
                "	 ON artikeltab.art_satznr = zadaten.art_satznr\n" +
                "	LEFT OUTER JOIN personen\n" +
                "	 ON artikeltab.anwid = personen.anwid\n" +
                "	  AND personen.gesch = artikeltab.gesch\n" +
                "	INNER JOIN artikel_warengruppen\n" +
                "	 ON artikeltab.anwid = artikel_warengruppen.anwid\n" +
                "	 AND artikel_warengruppen.wgr_satznr = artikeltab.art_warengruppe\n" +
                "	 AND artikel_warengruppen.gesch = artikeltab.gesch\n" +
                "	  AND personen.pers_satznr = lieferanten.adr_persnr\n" +
                "WHERE\n" +
                "	artikeltab.anwid = " + CBasis.anwid + "\n" +
                "	AND artikeltab.gesch = " + CBasis.gesch + "\n AND lieferanten.adr_haupt = true\n" +
                "	AND artikeltab.art_delete = false\n";
            // The three flags are set only by the Fertig button, and the IN text from each select
            // table is pasted directly after IN. These clauses must be appended before ORDER BY,
            // which closes the statement.
            if (wrgSelected) sql += "AND artikel_warengruppen.wgr_satznr IN " + selectTab_wrg.getINFromWarengruppen() + "\n";
            if (liefSelected) sql += "AND lieferanten.adr_persnr IN " + selectTab_lief.getINFromLieferanten() + "\n";
            if (methSelected) sql += "AND artikel_methoden.met_satznr IN " + selectTab_meth.getINFromMethoden() + "\n";
            // Sorts by supplier number, then method number, then article number. Rows appear in
            // this order until a sorter changes it.
            sql += "ORDER BY\n" +
                "	personen.pers_nr ASC,\n" +
                "	artikel_methoden.met_nr ASC,\n" +
                "	artikeltab.art_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setTimestamp(1, invDatumEnde);
            ResultSet rs = ps.executeQuery();
            
            // Errors while reading the rows are logged here without leaving the method, so
            // grid_aufbau still runs on whatever model the table then has.
            try {
                // JTable.setModel rebuilds the columns from the new model, dropping the renderers
                // and widths set earlier. That is why grid_aufbau must run after it.
                tab.setModel(CSArtikelliste(rs));
                if(tab.getRowCount()>0){
                    // Selecting row 0 gives the keyboard handlers and getSelectedSatzNr a valid
                    // selection straight after loading.
                    tab.setRowSelectionInterval(0, 0);     
                }
                
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
        } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
    }

    /**
     * Parses the text in view column 4 of the selected row, which holds the stock formatted with
     * three decimals or an empty string for zero stock. A row must be selected, because
     * getSelectedRow returns -1 otherwise and getValueAt would be called with that index.
     */
    public double getLagerbestand() {
        double wert;
        wert = FormatUtil.CSDouble(tab.getValueAt(tab.getSelectedRow(), 4).toString());
        
        return wert;
    }

    @SuppressWarnings("unchecked")
    private DefaultTableModel CSArtikelliste(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        header.add("Satznr");
        header.add("Artikel-Nr");
        // Header cells 2 and 3 carry two lines, matching the two values stacked in those data
        // cells, and the row height of 40 set in grid_aufbau leaves room for both.
        header.add(TableUtil.convertToMultiline("Bezeichnung\nLieferant"));
        header.add(TableUtil.convertToMultiline("Inhalt\nWarengruppe"));
        header.add("Bestand");
        header.add("");
        header.add("");
        header.add("gez\u00e4hlt");
        header.add("Barcode");
        header.add("");

        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("art_satznr"));
            zeile.add(rs.getString("art_nr"));
            zeile.add(TableUtil.convertToMultiline(rs.getString("art_bezeichnung"),rs.getString("lieferant"),""));
            zeile.add(TableUtil.convertToMultiline(rs.getString("art_inhalt"), rs.getString("wgr_bezeichnung"),""));
            // Zero stock is stored as an empty string rather than "0". The display filter's regex
            // "[0-9]" on column 4 relies on this to drop articles without stock.
            if (rs.getDouble("bestand") != 0.0) {
                zeile.add(FormatUtil.CSWert(rs.getDouble("bestand"), 3));
            } else {
                zeile.add("");
            }
            zeile.add("");
            zeile.add("");
            // Every row starts with "0" in column 7. The "not yet counted" display filter keeps
            // rows whose column 7 contains "0". Once setBereitsErfasst writes "true" or "false",
            // neither text contains a 0, so any row already marked drops out of that view.
            zeile.add("0");
            zeile.add(rs.getString("art_barcode"));
            zeile.add("");
            data.add(zeile);
        }
        // The result set is closed here, after all rows have been copied into the Vector data.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Applies widths and renderers column by column through CBasis.setTableCell. Columns 5 to 9
     * use the blank header renderer, matching their empty or plain header texts. It must be called
     * after every setModel, because setModel rebuilds the columns.
     */
    private void grid_aufbau() {
        tab.setRowHeight(40);
        CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 1, 140, new CSLeftRenderer(true, 7, false), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 2, -1, new CSLeftRenderer(true, 7, false), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 3, 150, new CSLeftRenderer(true, 7, false), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 4, 80, new CSRightRenderer(true, 7, false), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab, 5, 20, new CSCenterRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 6, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 7, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 8, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 9, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
      
       
        // DefaultTableModel reports Object for every column, so this loop in effect clears the
        // Object editor. Cells are never edited in place, and clicks on columns 6 and 9 reach only
        // tabMouseClicked.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            @SuppressWarnings("unchecked")
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }        
        // A fresh sorter with no filter is installed, so after each reload all rows are shown
        // again, whatever the search text or display choice was before.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
        tab.setRowSorter(sorter);
        tab.revalidate();
    }

    /**
     * The article is deleted through artikel_data first. Only when that succeeds is the row
     * removed from the table and the deletion passed on through CTransactionUtil. merker is the
     * view row that was clicked, used to keep a nearby selection.
     */
    private void deleteArtikel(int satznr, int merker) {
        if (artikel_data.Loesche_Artikel(String.valueOf(satznr))) {
            int row = -1;
            // The scan runs over all visible rows without stopping, so if the Satznr appeared
            // twice the last matching row would be the one removed.
            for (int i = 0; i < tab.getRowCount(); i++) {
                if (Integer.parseInt(tab.getValueAt(i, 0).toString()) == satznr) {
                    row = i;
                }
            }
            if (row != -1) {
                DefaultTableModel model = (DefaultTableModel) tab.getModel();
                // Zeilenindex der Ansicht in den Index des Modells umrechnen (Filter/Sortierung)
                model.removeRow(tab.convertRowIndexToModel(row));
                tab.setModel(model);
            }
            if (tab.getRowCount() > 0) {
                // Keeps the selection at the clicked position, clamped to the new last row. For
                // example, with five rows and row 4 deleted, four remain, and min(4, 3) selects
                // row 3.
                int auswahl = Math.min(merker, tab.getRowCount() - 1);
                tab.setRowSelectionInterval(auswahl, auswahl);
            }
            CTransactionUtil.Net_Artikel_Loeschen(satznr);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        filtermenu = new JPopupMenu();
        menu_wrg = new JMenuItem();
        menu_lief = new JMenuItem();
        menu_meth = new JMenuItem();
        menu_reset = new JMenuItem();
        mainpanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        suchstr = new csTextField();
        combo_anzeigen = new JComboBox<String>();
        button_filter = new csHoverButton();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        panel_filter = new JPanel();
        panel_buttons = new JPanel();
        button_auswahl_links = new csHoverButton();
        button_auswahl_mitte = new csHoverButton();
        button_fertig = new csHoverButton();
        panel_mitte = new JPanel();
        panel_wrg = new JPanel();
        selectTab_wrg = new csWarengruppenSelectTable();
        panel_lief = new JPanel();
        selectTab_lief = new csLieferantenSelectTable();
        panel_meth = new JPanel();
        selectTab_meth = new csMethodenSelectTable();

        filtermenu.setFont(new Font("SansSerif", 1, 14));

        menu_wrg.setFont(new Font("SansSerif", 1, 24));
        menu_wrg.setText("Warengruppen");
        menu_wrg.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                menu_wrgMouseReleased(evt);
            }
        });
        filtermenu.add(menu_wrg);

        menu_lief.setFont(new Font("SansSerif", 1, 24));
        menu_lief.setText("Lieferanten");
        menu_lief.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                menu_liefMouseReleased(evt);
            }
        });
        filtermenu.add(menu_lief);

        menu_meth.setFont(new Font("SansSerif", 1, 24));
        menu_meth.setText("Methoden");
        menu_meth.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                menu_methMouseReleased(evt);
            }
        });
        filtermenu.add(menu_meth);

        menu_reset.setFont(new Font("SansSerif", 1, 24));
        menu_reset.setText("Filter zur\u00fccksetzen");
        menu_reset.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                menu_resetMouseReleased(evt);
            }
        });
        filtermenu.add(menu_reset);

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // The panel itself uses a CardLayout with two cards: mainpanel ("card2") with search bar
        // and table, and panel_filter ("card3") with the select tables. The menu and Fertig
        // handlers switch between them by toggling setVisible on the two cards.
        setLayout(new CardLayout());

        jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Artikelsuche:");
        jLabel1.setName("Farbschema");

        // Pressing Tab in the search field moves focus to the display combo box.
        suchstr.setNextFocusableComponent(combo_anzeigen);
        suchstr.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                suchstrCaretUpdate(evt);
            }
        });
        suchstr.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                suchstrKeyPressed(evt);
            }
        });

        // The three entries map to indices 0, 1 and 2 in combo_anzeigenActionPerformed: all
        // articles, only articles with stock, and only articles with stock not yet counted.
        combo_anzeigen.setModel(new DefaultComboBoxModel<String>(new String[] { "Alle Artikel", "Nur Artikel mit Bestand", "Nur Artikel mit Bestand die noch nicht Erfasst wurden" }));
        combo_anzeigen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                combo_anzeigenActionPerformed(evt);
            }
        });

        button_filter.setBeschriftung("Filter");
        button_filter.setIconName("ICO_FILTER_16");
        button_filter.setStyle(2);
        button_filter.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_filterMouseReleased(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(suchstr, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(combo_anzeigen, 0, 223, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_filter, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, button_filter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel1)
                        .add(suchstr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(combo_anzeigen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setBorder(null);

        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // initArtikel replaces this four-column model with the ten-column one from CSArtikelliste.
        tab.setModel(new DefaultTableModel(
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
        tab.setName("Farbschema");
        tab.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        tab.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .add(mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(mainpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jScrollPane1)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(mainpanel, "card2");

        // One row of three equal cells: two buttons that switch to the other filter types,
        // labelled by setFilterSettings, and the Fertig button.
        panel_buttons.setLayout(new GridLayout(1, 3, 5, 5));

        button_auswahl_links.setBeschriftung("");
        button_auswahl_links.setCenterLabel(true);
        button_auswahl_links.setStyle(2);
        button_auswahl_links.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_auswahl_linksMouseReleased(evt);
            }
        });
        panel_buttons.add(button_auswahl_links);

        button_auswahl_mitte.setBeschriftung("");
        button_auswahl_mitte.setCenterLabel(true);
        button_auswahl_mitte.setStyle(2);
        button_auswahl_mitte.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_auswahl_mitteMouseReleased(evt);
            }
        });
        panel_buttons.add(button_auswahl_mitte);

        button_fertig.setBeschriftung("Fertig");
        button_fertig.setCenterLabel(true);
        button_fertig.setStyle(2);
        button_fertig.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_fertigMouseReleased(evt);
            }
        });
        panel_buttons.add(button_fertig);

        // panel_mitte stacks the three select-table panels as cards; setFilterSettings shows
        // exactly one of them with setVisible.
        panel_mitte.setLayout(new CardLayout());

        GroupLayout panel_wrgLayout = new GroupLayout(panel_wrg);
        panel_wrg.setLayout(panel_wrgLayout);
        panel_wrgLayout.setHorizontalGroup(
            panel_wrgLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_wrg, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE)
        );
        panel_wrgLayout.setVerticalGroup(
            panel_wrgLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_wrg, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
        );

        panel_mitte.add(panel_wrg, "card2");

        GroupLayout panel_liefLayout = new GroupLayout(panel_lief);
        panel_lief.setLayout(panel_liefLayout);
        panel_liefLayout.setHorizontalGroup(
            panel_liefLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_lief, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE)
        );
        panel_liefLayout.setVerticalGroup(
            panel_liefLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_lief, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
        );

        panel_mitte.add(panel_lief, "card3");

        GroupLayout panel_methLayout = new GroupLayout(panel_meth);
        panel_meth.setLayout(panel_methLayout);
        panel_methLayout.setHorizontalGroup(
            panel_methLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_meth, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE)
        );
        panel_methLayout.setVerticalGroup(
            panel_methLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectTab_meth, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
        );

        panel_mitte.add(panel_meth, "card4");

        GroupLayout panel_filterLayout = new GroupLayout(panel_filter);
        panel_filter.setLayout(panel_filterLayout);
        panel_filterLayout.setHorizontalGroup(
            panel_filterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panel_filterLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_filterLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(panel_mitte, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panel_buttons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_filterLayout.setVerticalGroup(
            panel_filterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panel_filterLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_buttons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panel_mitte, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(panel_filter, "card3");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fires on every caret move, including moves without any text change and the setText("") calls
     * made after a successful search. Each call re-filters the table from scratch through
     * UpdateFilter.
     */
    private void suchstrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_suchstrCaretUpdate
        UpdateFilter();
    }//GEN-LAST:event_suchstrCaretUpdate

    /**
     * Moves the selection down by step and clamps to the last row. For example, with 10 rows, row
     * 8 selected and step 5, next is 13, so row 9 is chosen. With no selection, akt is -1 and a
     * step of 1 lands on row 0.
     */
    public void move_next(int step) {
        int akt = getSelectedRow();
        int next = akt + step;
        if (next > getRowCount() - 1) {
            setSelectedRow(getRowCount() - 1);
        } else {
            setSelectedRow(next);
        }
    }

    /**
     * Moves the selection up by step and clamps to row 0 when the result would be negative.
     */
    public void move_Previous(int step) {
        int akt = getSelectedRow();
        int next = akt - step;
        if (next < 0) {
            setSelectedRow(0);
        } else {
            setSelectedRow(next);
        }
    }

    /**
     * A row index past the last row wraps to 0 instead of raising an error. The table must have at
     * least one row, because setRowSelectionInterval rejects row 0 of an empty table. The row is a
     * view index and is scrolled into view after selecting.
     */
    public void setSelectedRow(int row) {
        if (tab.getRowCount() - 1 < row) {
            row = 0;
        }
        if (row > tab.getRowCount()) {
            row = 0;
        }
        tab.setRowSelectionInterval(row, row);
        Rectangle rect = tab.getCellRect(row, 0, true);
        tab.scrollRectToVisible(rect);
    }

    /**
     * Writes "true" or "false" into column 7. Only rows visible under the current filter can be
     * found, because getRowFromSatzNr scans view rows. A hidden article is left unchanged.
     */
    public void setBereitsErfasst(int ArtSatzNr, boolean Wert) {
        int row = getRowFromSatzNr(ArtSatzNr);
        if (row != -1) {
            tab.setValueAt(String.valueOf(Wert), row, 7);
        }
    }

    public int getSelectedRow() {
        return tab.getSelectedRow();
    }

    /**
     * Takes a view row index; the value comes from column 0 as shown after filtering and sorting.
     */
    public int getArtikelSatzNrFromRow(int row) {
        return Integer.parseInt(tab.getValueAt(row, 0).toString());
    }

    public int getRowCount() {
        return tab.getRowCount();
    }

    /**
     * Compares the text of column 0 with the number's decimal form over the visible rows only. It
     * returns the first matching view index, or -1 when the Satznr is absent or filtered out.
     */
    public int getRowFromSatzNr(int SatzNr) {
        int wert = -1;
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, 0).toString().equals(Integer.toString(SatzNr))) {
                wert = i;
                return wert;
            }
        }
        return wert;
    }

    /**
     * Runs the same search as pressing Enter in the search field, for a string passed in by the
     * caller. Unlike the key handler it does not reset the display combo box. It records Such
     * itself as Last_Barcode, and it returns nothing after the not-found message.
     */
    public void Suchaktion(String Such) {
        boolean Barcode = false;
        boolean gefunden = false;
        int anzgefunden = 0;
        int merker = 0;
        // Numeric input longer than 10 characters is treated as a barcode and matched against
        // column 8. Shorter numeric input is matched against the article number in column 1. For
        // example, a 13-digit string searches barcodes and "12345" searches article numbers.
        if (FormatUtil.isNumeric(Such)) {
            if (Such.length() > 10) {
                Barcode = true;
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                // The pattern "(?i)" has no text after the flag, so it matches every row. The
                // effect is to clear any earlier filter, so the exact-match scan below sees all
                // articles.
                sorter.setRowFilter(RowFilter.regexFilter("(?i)", 8));
                tab.setRowSorter(sorter);

                for (int i = 0; i < tab.getRowCount(); i++) {
                    String Feld = "";

                    if (tab.getValueAt(i, 8) != null) {
                        Feld = tab.getValueAt(i, 8).toString();
                    }

                    if (Feld.equals(Such)) {
                        gefunden = true;
                        merker = i;
                        anzgefunden++;
                    }
                }
            } else {
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                sorter.setRowFilter(RowFilter.regexFilter("(?i)", 1));
                tab.setRowSorter(sorter);
                for (int i = 0; i < tab.getRowCount(); i++) {
                    String Feld = tab.getValueAt(i, 1).toString();
                    if (Feld.equals(Such)) {
                        gefunden = true;
                        merker = i;
                        anzgefunden++;
                    }
                }
            }

            // With exactly one match and an Actionsfeld present, the match is remembered, the
            // search field is cleared, the row is selected and its Satznr is written to
            // Actionsfeld. Clearing the field triggers UpdateFilter with empty text, which again
            // shows all rows in model order, so merker still points at the same article.
            if (gefunden) {
                if (anzgefunden == 1) {
                    if (Actionsfeld != null) {
                        Last_Barcode = Such;
                        suchstr.setText("");
                        TableUtil.setSelectedRow(tab, merker);
                        Actionsfeld.setText(tab.getValueAt(merker, 0).toString());
                        return;
                    }
                } else if (anzgefunden > 1) {
                    TableRowSorter<TableModel> Nsorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                    if (Barcode) {
                        Nsorter.setRowFilter(RowFilter.regexFilter("(^)" + Such, 8));
                    } else {
                        Nsorter.setRowFilter(RowFilter.regexFilter("(^)" + Such, 1));
                    }
                    tab.setRowSorter(Nsorter);
                    setSelectedRow(0);
                    tab.requestFocus();
                }
            }

            if (!gefunden) {
                JOptionPane.showMessageDialog(this.getParent(), "Unter der Artikelnummer " + suchstr.getText()
                        + " konnte kein Eintrag gefunden werden!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!",
                        "Artikel konnte nicht gefunden werden!",
                        JOptionPane.WARNING_MESSAGE);
                suchstr.requestFocus();
            }
        } else {
            if (tab.getRowCount() == 1) {
                if (Conn != null) {
                    Conn.kasse.Neue_Art_Position(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
                } else if (Actionsfeld != null) {
                    Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), 0).toString());
                }
                return;
            } else if (tab.getRowCount() == 0) {
                JOptionPane.showMessageDialog(this.getParent(), "Es konnte kein Eintrag gefunden werden!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!",
                        "Artikel konnte nicht gefunden werden!",
                        JOptionPane.WARNING_MESSAGE);
                suchstr.requestFocus();
            }
        }
    }
    
    /**
     * Reloads the select table of the chosen type and labels the left and middle buttons with the
     * other two types in a fixed order. It then shows only that type's panel. For example, in
     * MOD_LIEF the left button reads "Warengruppen" and the middle one "Methoden". Values other
     * than the three MOD constants change nothing.
     */
    public void setFilterSettings(int mod){
        switch(mod){
            case MOD_WRG:
                modus=MOD_WRG;
                selectTab_wrg.initWarengruppenSelection();
                button_auswahl_links.setBeschriftung("Lieferanten");
                button_auswahl_mitte.setBeschriftung("Methoden");
                panel_wrg.setVisible(true);
                panel_lief.setVisible(false);
                panel_meth.setVisible(false);
                break;
            case MOD_LIEF:
                modus=MOD_LIEF;
                selectTab_lief.initLieferantenSelection();
                button_auswahl_links.setBeschriftung("Warengruppen");
                button_auswahl_mitte.setBeschriftung("Methoden");
                panel_wrg.setVisible(false);
                panel_lief.setVisible(true);
                panel_meth.setVisible(false);
                break;
            case MOD_METH:
                modus=MOD_METH;
                selectTab_meth.initMethodenSelection();
                button_auswahl_links.setBeschriftung("Warengruppen");
                button_auswahl_mitte.setBeschriftung("Lieferanten");
                panel_wrg.setVisible(false);
                panel_lief.setVisible(false);
                panel_meth.setVisible(true);
                break;
        }
    }

    /**
     * Enter with an empty field passes the selected row's Satznr to Actionsfeld. Otherwise the
     * display mode is first reset to "Alle Artikel", so stock filters cannot hide a match, and the
     * same search as in Suchaktion runs. Down and Up move the table selection while focus stays in
     * the field, and are consumed so the caret does not move.
     */
    private void suchstrKeyPressed(KeyEvent evt) {//GEN-FIRST:event_suchstrKeyPressed    
        if (evt.getKeyCode() == evt.VK_ENTER) {
            String Such = suchstr.getText();
            // Consumed at once so the text field's own Enter action does not also run.
            evt.consume();

            boolean Barcode = false;
            boolean gefunden = false;
            int anzgefunden = 0;
            int merker = 0;
            if (suchstr.getText().isEmpty()) {
                if (tab.getSelectedRow() > -1) {
                    Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), 0).toString());
                }
                return;
            }
            combo_anzeigen.setSelectedIndex(0);
            if (FormatUtil.isNumeric(Such)) {
                if (Such.length() > 10) {
                    Barcode = true;
                    TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)", 8));
                    tab.setRowSorter(sorter);

                    for (int i = 0; i < tab.getRowCount(); i++) {
                        String Feld = "";

                        if (tab.getValueAt(i, 8) != null) {
                            Feld = tab.getValueAt(i, 8).toString();
                        }

                        if (Feld.equals(Such)) {
                            gefunden = true;
                            merker = i;
                            anzgefunden++;
                        }
                    }
                } else {
                    TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)", 1));
                    tab.setRowSorter(sorter);
                    for (int i = 0; i < tab.getRowCount(); i++) {
                        String Feld = tab.getValueAt(i, 1).toString();
                        if (Feld.equals(Such)) {
                            gefunden = true;
                            merker = i;
                            anzgefunden++;
                        }
                    }
                }

                if (gefunden) {
                    if (anzgefunden == 1) {
                        if (Actionsfeld != null) {
                            Last_Barcode = suchstr.getText();
                            suchstr.setText("");
                            TableUtil.setSelectedRow(tab, merker);
                            Actionsfeld.setText(tab.getValueAt(merker, 0).toString());
                            return;
                        }
                    } else if (anzgefunden > 1) {
                        TableRowSorter<TableModel> Nsorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
                        if (Barcode) {
                            Nsorter.setRowFilter(RowFilter.regexFilter("(^)" + Such, 8));
                        } else {
                            Nsorter.setRowFilter(RowFilter.regexFilter("(^)" + Such, 1));
                        }
                        tab.setRowSorter(Nsorter);
                        setSelectedRow(0);
                        tab.requestFocus();
                    }
                }

                if (!gefunden) {
                    JOptionPane.showMessageDialog(this.getParent(), "Unter der Artikelnummer " + suchstr.getText()
                            + " konnte kein Eintrag gefunden werden!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!",
                            "Artikel konnte nicht gefunden werden!",
                            JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                }
            } else {
                if (tab.getRowCount() == 1) {
                    if (Conn != null) {
                        Conn.kasse.Neue_Art_Position(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
                    } else if (Actionsfeld != null) {
                        Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), 0).toString());
                    }
                    return;
                } else if (tab.getRowCount() == 0) {
                    JOptionPane.showMessageDialog(this.getParent(), "Es konnte kein Eintrag gefunden werden!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!",
                            "Artikel konnte nicht gefunden werden!",
                            JOptionPane.WARNING_MESSAGE);
                    suchstr.requestFocus();
                    return;
                }
            }
            // Reached when several matches remain, or when one match was found but no Actionsfeld
            // is set. Focus moves to the table so the user can pick a row with the arrow keys and
            // confirm with Enter.
            if (tab.getRowCount() > 0) {
                evt.consume();
                tab.requestFocus();
            }
        } else if (evt.getKeyCode() == evt.VK_DOWN) {
            if (tab.getRowCount() > 0) {
                evt.consume();
                move_next(1);
            }

        } else if (evt.getKeyCode() == evt.VK_UP) {
            if (tab.getRowCount() > 0) {
                evt.consume();
                move_Previous(1);
            }
        }
    }//GEN-LAST:event_suchstrKeyPressed
    /**
     * Whenever the panel itself gains focus, focus is passed on to the search field.
     */
    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        suchstr.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Builds a fresh sorter over the current model and combines the chosen conditions with AND. An
     * empty list lets every row through, which is what mode 0 uses for numeric text. The search
     * text is used as a case-insensitive regex on columns 1 and 2. Mode 1 adds a digit in column 4
     * (non-empty stock). Mode 2 also requires "0" in column 7 (not yet counted).
     */
    private void combo_anzeigenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_anzeigenActionPerformed
        String Such = suchstr.getText();
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tab.getModel());
        tab.setRowSorter(sorter);
        RowFilter<Object, Object> serviceFilter = null;
        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(3);

        switch (combo_anzeigen.getSelectedIndex()) {
            case 0:
                // In mode 0, numeric text is left to the Enter search and not used as a filter, so
                // typing an article number keeps all rows visible here.
                if (!FormatUtil.isNumeric(Such)) {
                    filters.add(RowFilter.regexFilter("(?i)" + Such, 1, 2));
                }

                break;

            case 1:
                filters.add(RowFilter.regexFilter("(?i)" + Such, 1, 2));
                filters.add(RowFilter.regexFilter("[0-9]", 4));

                break;
            case 2:
                filters.add(RowFilter.regexFilter("(?i)" + Such, 1, 2));
                filters.add(RowFilter.regexFilter("[0-9]", 4));
                filters.add(RowFilter.regexFilter("0", 7));

                break;
        }

        serviceFilter = RowFilter.andFilter(filters);
        sorter.setRowFilter(serviceFilter);
        if (getRowCount() > 0) {
            setSelectedRow(0);
        }
    }//GEN-LAST:event_combo_anzeigenActionPerformed

    /**
     * Column indices from columnAtPoint are view indices, which match the model because reordering
     * is disabled. A click on column 6 sends the row's Satznr to Actionsfeld. A click on column 9
     * deletes the article, passing the clicked row to keep a nearby selection. A click on any
     * other column clears Actionsfeld.
     */
    private void tabMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabMouseClicked
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());

        switch (col) {
            case 6:
                if (Actionsfeld != null) {
                    Actionsfeld.setText(tab.getValueAt(row, 0).toString());
                }
                break;
            case 9:
                deleteArtikel(Integer.parseInt(tab.getValueAt(row, 0).toString()), row);
                break;
        }
        if (col != 6) {
            if (Actionsfeld != null) {
                Actionsfeld.setText("");
            }
        }
    }//GEN-LAST:event_tabMouseClicked

    /**
     * Enter in the table reuses the search-field handler only while the search field is empty,
     * which passes the selected row's Satznr to Actionsfeld. The event is always consumed so the
     * table's own Enter binding does not move the selection to the next row.
     */
    private void tabKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tabKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if(suchstr.getText().isEmpty()){
                suchstrKeyPressed(evt);
            }
            evt.consume();
        }
    }//GEN-LAST:event_tabKeyPressed

    private void button_filterMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_filterMouseReleased
        // The popup opens at the mouse position within the button that was released.
        filtermenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }//GEN-LAST:event_button_filterMouseReleased

    /**
     * Switches to the first of the two other filter types, matching the label setFilterSettings
     * gave this button: from Warengruppen to Lieferanten, otherwise to Warengruppen.
     */
    private void button_auswahl_linksMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_linksMouseReleased
        switch(modus){
            case MOD_WRG:
                setFilterSettings(MOD_LIEF);
                break;
            case MOD_LIEF:
                setFilterSettings(MOD_WRG);
                break;
            case MOD_METH:
                setFilterSettings(MOD_WRG);
                break;
        }
    }//GEN-LAST:event_button_auswahl_linksMouseReleased

    /**
     * Switches to the second of the two other filter types, matching this button's label: Methoden
     * from Warengruppen or Lieferanten, and Lieferanten from Methoden.
     */
    private void button_auswahl_mitteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_mitteMouseReleased
        switch(modus){
            case MOD_WRG:
                setFilterSettings(MOD_METH);
                break;
            case MOD_LIEF:
                setFilterSettings(MOD_METH);
                break;
            case MOD_METH:
                setFilterSettings(MOD_LIEF);
                break;
        }
    }//GEN-LAST:event_button_auswahl_mitteMouseReleased

    private void button_fertigMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_fertigMouseReleased
        // A filter counts as chosen when its select table returns non-empty IN text. These flags
        // must be set before initArtikel, which reads them while building the query.
        wrgSelected=!selectTab_wrg.getINFromWarengruppen().isEmpty();
        liefSelected=!selectTab_lief.getINFromLieferanten().isEmpty();
        methSelected=!selectTab_meth.getINFromMethoden().isEmpty();
        initArtikel();
        // After the reload the view returns from the filter card to the table card.
        mainpanel.setVisible(true);
        panel_filter.setVisible(false);
    }//GEN-LAST:event_button_fertigMouseReleased

    private void menu_wrgMouseReleased(MouseEvent evt) {//GEN-FIRST:event_menu_wrgMouseReleased
        // setFilterSettings assigns modus again. Either assignment alone leaves the left and
        // middle buttons working from the Warengruppen filter type.
        modus=MOD_WRG;
        setFilterSettings(MOD_WRG);
        mainpanel.setVisible(false);
        panel_filter.setVisible(true);
    }//GEN-LAST:event_menu_wrgMouseReleased

    private void menu_liefMouseReleased(MouseEvent evt) {//GEN-FIRST:event_menu_liefMouseReleased
        modus=MOD_LIEF;
        setFilterSettings(MOD_LIEF);
        mainpanel.setVisible(false);
        panel_filter.setVisible(true);
    }//GEN-LAST:event_menu_liefMouseReleased

    private void menu_methMouseReleased(MouseEvent evt) {//GEN-FIRST:event_menu_methMouseReleased
        modus=MOD_METH;
        setFilterSettings(MOD_METH);
        mainpanel.setVisible(false);
        panel_filter.setVisible(true);
    }//GEN-LAST:event_menu_methMouseReleased

    /**
     * Only the flags are cleared; the selections inside the select tables stay. Pressing Fertig
     * again later restores the same filters.
     */
    private void menu_resetMouseReleased(MouseEvent evt) {//GEN-FIRST:event_menu_resetMouseReleased
        wrgSelected=false;
        liefSelected=false;
        methSelected=false;
        initArtikel();
    }//GEN-LAST:event_menu_resetMouseReleased
    /**
     * Keeps rows in which the search text, as a case-insensitive regex, occurs in at least one of
     * columns 0, 1, 2 or 8. For example, typing "mil" keeps rows whose designation cell contains
     * "Mil". A new sorter replaces the old one, so any display-mode filter from the combo box is
     * dropped.
     */
    private void UpdateFilter(){
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((DefaultTableModel) tab.getModel());
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), 0, 1, 2, 8));
        tab.setRowSorter(sorter);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JPanel jPanel1;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    private JPanel panel_buttons;
    private JPanel panel_filter;
    private JPanel panel_mitte;
    /**
     * All handlers address this table by view row and by the column layout built in
     * CSArtikelliste; its model and row sorter are replaced by many methods.
     */
    private JTable tab;
    private csTextField suchstr;
    private csLieferantenSelectTable selectTab_lief;
    private csMethodenSelectTable selectTab_meth;
    private csWarengruppenSelectTable selectTab_wrg;
    private csHoverButton button_auswahl_links;
    private csHoverButton button_auswahl_mitte;
    private csHoverButton button_fertig;
    private csHoverButton button_filter;
    private JPanel panel_lief;
    private JPanel panel_meth;
    private JPanel panel_wrg;
    /**
     * Public, so outside code can read or change the display mode. Any selection change runs
     * combo_anzeigenActionPerformed and re-filters the table.
     */
    public JComboBox<String> combo_anzeigen;
    private JPopupMenu filtermenu;
    private JMenuItem menu_lief;
    private JMenuItem menu_meth;
    private JMenuItem menu_reset;
    private JMenuItem menu_wrg;
    // End of variables declaration//GEN-END:variables
}
