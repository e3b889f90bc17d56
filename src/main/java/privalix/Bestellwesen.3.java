package privalix;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Steuerelemente.util.RowFilterUtil;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Order management window with three tables: stock defaults, order overview and the positions of
 * one order. bstSatznr holds the current order; 0 means none, and then the geliefert column keeps
 * width 0.
 */
public class Bestellwesen extends JFrame implements TableModelListener {
    private int bstSatznr;
    private JTable tab_artikelBestaende;
    private JTextField txt_suche;
    private JTable tab_bestellunguebersicht;
    private JTable tab_bestellungansicht;

    //Grid_Aufbau
    private void grid_aufbau(int tabmod)
    {
        // tabmod 0, 1 and 2 lay out the stock, overview and order position tables; other values
        // change nothing. Call it after the table's model is set, since columns are addressed by
        // index and the loops use the current column count.
        int breite, spalte;
        switch (tabmod)
        {
            case 0://Bestandsvorgaben
                tab_artikelBestaende.setRowHeight(40);
                tab_artikelBestaende.getTableHeader().setPreferredSize(new Dimension(100, 40));

                // spalte is the running column index; these calls must keep the order and number
                // of the 13 columns built by CSBV, or widths and renderers land on the wrong
                // columns.
                spalte = 0;
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = -1;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 0;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 50;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
                breite = 0;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());

                // A DefaultTableModel reports Object for every column, so each pass clears the
                // same default editor; afterwards cells open no editor unless a column has its
                // own.
                for (int c = 0; c < tab_artikelBestaende.getColumnCount(); c++) {
                    Class<?> col_class = tab_artikelBestaende.getColumnClass(c);
                    tab_artikelBestaende.setDefaultEditor(col_class, null);        // remove editor
                }
                // Filter columns 0, 1 and 12 are art_nr, art_bezeichnung and the art_barcode
                // column built by CSBV; moving a column in CSBV means changing these indices too.
                RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "^(?i)", 0,1,12);
                tab_artikelBestaende.repaint();
                break;
            case 1://Bestellungsübersicht
                tab_bestellunguebersicht.setRowHeight(70);
                tab_bestellunguebersicht.getTableHeader().setPreferredSize(new Dimension(100, 40));

                // 21 calls, one per column built by CSBSTU, in the same order.
                spalte = 0;
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_datum
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_satznr
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//bst_liefhsatznr
                breite = 80;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_kz
                breite = -1;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferanten_bez
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestelldatum
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestellmenge
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestellwert
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferdatum
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//liefermenge
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferwert

                // Column 11 always holds ICO_NEU; it gets width only when CBasis.SHOW_HIDDEN_FUNC
                // is set, otherwise 0.
                if (CBasis.SHOW_HIDDEN_FUNC) {
                    breite = 40;// Neu
                } else {
                    breite = 0;// Neu
                }
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());
                breite = 50;// Etiketten
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());// Lagerbuchungen
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());// Drucken
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSEditRendererNeu(), new CSHeaderBlankRenderer());//Bearbeiten
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());//Stornieren

                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//kopftext
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//fusstext
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//etikettenstapelnr
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//storniert

                for (int c = 0; c < tab_bestellunguebersicht.getColumnCount(); c++) {
                    Class<?> col_class = tab_bestellunguebersicht.getColumnClass(c);
                    tab_bestellunguebersicht.setDefaultEditor(col_class, null);        // remove editor
                }
                tab_bestellunguebersicht.repaint();
                break;
            case 2://Bestellungs Artikel
                tab_bestellungansicht.setRowHeight(40);
                tab_bestellungansicht.getTableHeader().setPreferredSize(new Dimension(100, 40));

                // 24 calls, matching getBSTAHeader and the rows of CSBSTA; index 21 is the
                // geliefert check column.
                spalte = 0;//0
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//satznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//Icon Auftrag
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//artsatznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//arthsatznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//mwst
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//warengruppe
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//prov.gruppe
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//konto
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//nr 8
                breite = -1;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bez
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//inhalt
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//EK Preis
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderBlankRenderer());//VK Preis 12
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bestellmenge
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bestellwert
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//liefermenge
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//lieferwert
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//etikettendruck
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());//Zusatzinformationen
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSEditRendererNeu(), new CSHeaderBlankRenderer());//Bearbeiten
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());//Löschen

                // geliefert kz: nur sichtbar, wenn die Bestellung bestellt oder (teil)geliefert ist
                breite = 0;
                // Column 21 (geliefert) gets width 40 only when an order is loaded and its state
                // is Bestellt, Geliefert or Teil Lief.; otherwise it keeps width 0.
                if(bstSatznr != 0) {
                    String zustand = getBestellZustand(bstSatznr);
                    if (zustand.equals("Bestellt") || zustand.equals("Geliefert") || zustand.equals("Teil Lief.")) {
                        breite = 40;
                    }
                }
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSCheckRendererNeu(), new CSHeaderIconRenderer("ICO_LAGERBUCHUNGEN"));
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//bstpostext
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//postenmengeninproz

                for (int c = 0; c < tab_bestellungansicht.getColumnCount(); c++) {
                    Class<?> col_class = tab_bestellungansicht.getColumnClass(c);
                    tab_bestellungansicht.setDefaultEditor(col_class, null);        // remove editor
                }
                tab_bestellungansicht.repaint();
            // Case 2 has no break of its own and runs on into default, which only breaks, so
            // nothing more happens after the repaint.
            default:
                break;
        }

    }

    /**
     * Builds the 13-column model for the stock defaults table; the three Anzahl/Wert pairs in
     * columns 4 to 9 are minimum stock, maximum stock and minimum order quantity.
     */
    private DefaultTableModel CSBV(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<>();
        header.add("Artikel");
        header.add("Bezeichnung");
        header.add("Inhalt");
        header.add("EK Preis");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Anzahl");
        header.add("Wert");
        header.add("");
        header.add("");
        header.add("");

        Vector<Vector<String>> data = new Vector<>();
        while (rs.next()) {
            Vector<String> zeile = new Vector<>();
            zeile.add(rs.getString("art_nr"));//0
            zeile.add(rs.getString("art_bezeichnung"));//1
            zeile.add(rs.getString("art_inhalt"));//2
            zeile.add(FormatUtil.CSWaehrung(rs.getString("art_ekp")));//3
            // A NULL minimum stock gives a null cell instead of formatted text, and so do the five
            // columns after it. Quantities use CSWert with 3 decimals, values use CSWaehrung.
            if (rs.getString("art_minbestand") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_minbestand"), 3));//4
            } else {
                zeile.add(null);
            }
            if (rs.getString("minbestand") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("minbestand")));//5
            } else {
                zeile.add(null);
            }
            if (rs.getString("art_maxbestand") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_maxbestand"), 3));//6
            } else {
                zeile.add(null);
            }
            if (rs.getString("maxbestand") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("maxbestand")));//7
            } else {
                zeile.add(null);
            }
            if (rs.getString("art_minbestellmenge") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_minbestellmenge"), 3));//8
            } else {
                zeile.add(null);
            }
            if (rs.getString("minbestellmenge") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("minbestellmenge")));//9
            } else {
                zeile.add(null);
            }
            // art_satznr in column 10 is the article key; column 11 stays empty and only carries
            // the delete icon.
            zeile.add(rs.getString("art_satznr"));//10
            zeile.add("");//Icon zum löschen//11
            zeile.add(rs.getString("art_barcode"));//12
            data.add(zeile);
        }
        // The ResultSet is closed here, so callers must not read from rs after this method
        // returns.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        // Every model built here reports its changes to this frame's tableChanged.
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Builds the 21-column order overview model; columns 11 to 16 hold icon names or empty strings
     * for the renderers set in grid_aufbau, and columns 17 to 20 carry data at width 0.
     */
    private DefaultTableModel CSBSTU(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<>();
        header.add("Datum");//0
        header.add("Bestell-Nr.");//1
        header.add("");//2
        header.add("Zustand");//3
        header.add("Lieferant");//4
        header.add("Bestelldatum");//5
        header.add("Bestellmenge");//6
        header.add("Bestellwert");//7
        header.add("Lieferdatum");//8
        header.add("Liefermenge");//9
        header.add("Lieferwert");//10
        header.add("");//11
        header.add("");//12
        header.add("");//13
        header.add("");//14
        header.add("");//15
        header.add("");//16
        header.add("");//17
        header.add("");//18
        header.add("");//19
        header.add("");//20

        Vector<Vector<Object>> data = new Vector<>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<>();
            zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_erstellungsdatum")));//0
            zeile.add(Integer.valueOf(rs.getInt("bst_satznr")));//1
            zeile.add(Integer.valueOf(rs.getInt("bst_liefhsatznr")));//2
            zeile.add(rs.getString("bst_kz"));//3
            // Supplier name, address, town and first phone number are joined with line breaks into
            // one multi-line cell.
            zeile.add(TableUtil.convertToMultiline(rs.getString("lieferantenbez") + "\n" + rs.getString("lieferantenadr") + "\n" + rs.getString("lieferantenort") + "\n" + rs.getString("kont_telefon1")));//4
            // getString is checked first, so a NULL order date gives an empty cell and only real
            // dates reach DATEFORMAT.
            if (rs.getString("bst_bestelldatum") != null) {
                zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_bestelldatum")));//5
            } else {
                zeile.add("");//5
            }
            zeile.add(FormatUtil.CSWert(rs.getDouble("bestellmenge"), 3));//6
            zeile.add(FormatUtil.CSWert(rs.getDouble("bestellwert"), 2));//7
            if (rs.getString("bst_lieferdatum") != null) {
                zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_lieferdatum")));//8
            } else {
                zeile.add("");//8
            }
            zeile.add(FormatUtil.CSWert(rs.getDouble("liefermenge"), 3));//9
            zeile.add(FormatUtil.CSWert(rs.getDouble("lieferwert"), 2));//10
            zeile.add("ICO_NEU");//11
            // Drafts (bst_kz Entwurf) get no label or stock booking icon, so columns 12 and 13
            // stay empty for them.
            if (rs.getString("bst_kz").equals("Entwurf")) {
                zeile.add("");//12
                zeile.add("");//13
            } else {
                zeile.add("ICO_ETIKETT_32");//12
                zeile.add("ICO_LAGERBUCHUNGEN");//13
            }
            zeile.add("ICO_DRUCKEN");//14
            zeile.add("");//15
            zeile.add("");//löschen//16
            zeile.add(rs.getString("bst_kopftext"));//17
            zeile.add(rs.getString("bst_fusstext"));//18
            zeile.add(Integer.valueOf(rs.getInt("bst_etikettenstapelnr")));//19
            // Column 20 is 1 for a cancelled order (bst_kz Storniert) and 0 otherwise; it is
            // derived only from the bst_kz text.
            if (rs.getString("bst_kz").equals("Storniert")) {
                zeile.add(Integer.valueOf(1));//20
            } else {
                zeile.add(Integer.valueOf(0));//20
            }
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Builds the 24-column order position model; the header comes from getBSTAHeader, so its
     * length must match the row built here.
     */
    private DefaultTableModel CSBSTA(ResultSet rs) throws SQLException {
        Vector<String> header = getBSTAHeader();
        Vector<Vector<Object>> data = new Vector<>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<>();
            zeile.add(Integer.valueOf(rs.getInt("satznr")));//0
            zeile.add("");//Icon Auftrag//1
            zeile.add(Integer.valueOf(rs.getInt("artSatznr")));//2
            zeile.add(rs.getString("arthSatznr"));//3
            zeile.add(rs.getString("mwst"));//4
            zeile.add(rs.getString("wrg"));//5
            zeile.add(rs.getString("provg"));//6
            zeile.add(rs.getString("konto"));//7
            zeile.add(rs.getString("nr"));//8
            zeile.add(rs.getString("bez")); //9
            zeile.add(rs.getString("inhalt"));//10
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("ekp")));//11
            // The VK price stays an unformatted Double; its column gets width 0 in grid_aufbau.
            zeile.add(Double.valueOf(rs.getDouble("vkp")));//12
            String bestellmenge = FormatUtil.CSWert(rs.getDouble("bestellmenge"), 3);
            zeile.add(bestellmenge);//13
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bestellwert")));//14
            // A delivered quantity or value of exactly 0 shows as an empty cell, so positions not
            // yet delivered stay blank.
            if (rs.getDouble("liefermenge") != 0) {
                zeile.add(FormatUtil.CSWert(rs.getDouble("liefermenge"), 3));//15
            } else {
                zeile.add("");//15
            }
            if (rs.getDouble("lieferwert") != 0) {
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("lieferwert")));//16
            } else {
                zeile.add("");//16
            }
            zeile.add(rs.getString("etikettendruck"));//17
            zeile.add("ICO_ZUSATZINFORMATIONEN");//18
            zeile.add("");//Bearbeiten//19
            zeile.add("");//Löschen//20
            // geliefert is the int shown by the check renderer in column 21.
            zeile.add(Integer.valueOf(rs.getInt("geliefert")));//21
            zeile.add(rs.getString("bstd_postext"));//22
            // Column 23 always starts as the text 0.
            zeile.add("0");//23
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Only columns 8 to 11 and 13 to 16 have visible titles; the blank ones carry data or sit
     * under icon columns.
     */
    private Vector<String> getBSTAHeader() {
        Vector<String> header = new Vector<>();
        header.add("");//Postennr//0
        header.add("");//Icon Auftrag//1
        header.add("");//artsatznr//2
        header.add("");//ah_satznr//3
        header.add("");//mwst//4
        header.add("");//wrg//5
        header.add("");//provg//6
        header.add("");//konto//7
        header.add("Artikel");//8
        header.add("Bezeichnung");//9
        header.add("Inhalt");//10
        header.add("EK Preis");//11
        header.add("");//VK Preis//12
        header.add("Anzahl");//13
        header.add("Wert");//14
        header.add("Anzahl");//15
        header.add("Wert");//16
        header.add("");//zum druken geeignet oder nicht//17
        header.add("");//Zusatz Info//18
        header.add("");//Bearbeiten//19
        header.add("");//Löschen//20
        header.add("");//geliefertbereitsgelagert//21
        header.add("");//Bestellpostentext//22
        header.add("");//Mengen in Prozent//23
        return header;
    }

    /**
     * modus must be BESTANDSVORGABEN or BESTELLUNG; any other value leaves tab null and the call
     * throws a NullPointerException. The result is a view index, -1 when nothing is selected; for
     * the filtered stock table it must go through convertRowIndexToModel before reading the model.
     */
    public int getSelectedRow(String modus) {
        JTable tab = null;
        if (modus.equals("BESTANDSVORGABEN")) {
            tab = tab_artikelBestaende;
        } else if(modus.equals("BESTELLUNG")){
            tab = tab_bestellungansicht;
        }
        return tab.getSelectedRow();
    }
}
