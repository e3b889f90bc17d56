package privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Dialoge.csSelektionsdialog;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Kundenselektion extends javax.swing.JFrame implements KundenverwaltungListener {

    public boolean Dupletten_aktiv = false; 
    public SelektFilter Filter[] = new SelektFilter[10]; 
    int FilterCount = 0;
    private csButton_Abbruch button_abbruch;
    private csButton_Info button_dupletten;
    private csButton_Ende button_ende;
    private csButton_Drucken button_export;
    private JPanel panel_dupletten;
    private JPanel panel_selektion;
    private JTable tab_kd;

    private void grid_aufbau_Kunden() {
        // Zellenhöhe anpassen
        tab_kd.setRowHeight(40);
        tab_kd.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        // Column indices 0 to 10 match the eleven columns built by both table models. Changing a
        // model's column order needs the same change here.
        CBasis.setTableCell(tab_kd, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 1, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_kd, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 8, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 9, -1, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_kd, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        // Alle Cells noneditable
        for (int c = 0; c < tab_kd.getColumnCount(); c++) {
            // DefaultTableModel reports Object for every column, so this in effect removes the
            // Object editor. With no editor JTable cannot start editing a cell, even though the
            // model calls every cell editable.
            Class<?> col_class = tab_kd.getColumnClass(c);
            tab_kd.setDefaultEditor(col_class, null); //kein Editor
        }
        tab_kd.revalidate();
    }

    private DefaultTableModel KundenTableModel(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<String>();
        header.add("SatzNr");
        header.add("KD-Nr");
        header.add("Anrede");
        header.add("Vorname");
        header.add("Nachname");
        header.add("Straße");
        header.add("Hausnummer");
        header.add("PLZ");
        header.add("Ort");
        header.add("Anzahl");
        header.add("");

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        // Values must be added in the header's order, since the model maps them to columns by
        // position only.
        while (rs.next()) {
            Vector<Object> zeile = new Vector<Object>();
            zeile.add(rs.getInt("pers_satznr"));
            zeile.add(rs.getString("pers_nr"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("adr_vorname"));
            zeile.add(rs.getString("adr_nachname"));
            zeile.add(rs.getString("adr_straße"));
            zeile.add(rs.getString("adr_hausnummer"));
            zeile.add(rs.getString("adr_plz"));
            zeile.add(rs.getString("adr_ort"));
            zeile.add(rs.getInt("dupletten"));
            zeile.add("");
            data.add(zeile);
        }
        // The ResultSet is closed once all rows are read, so callers must not use it afterwards.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Same layout as KundenTableModel, but the SatzNr comes from adr_persnr. Column 9 holds
     * Boolean true for every row instead of a count.
     */
    private DefaultTableModel DuplettenTableModel(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<String>();
        header.add("SatzNr");
        header.add("KD-Nr");
        header.add("Anrede");
        header.add("Vorname");
        header.add("Nachname");
        header.add("Straße");
        header.add("Hausnummer");
        header.add("PLZ");
        header.add("Ort");
        header.add("");
        header.add("");

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<Object>();
            zeile.add(rs.getInt("adr_persnr"));
            zeile.add(rs.getString("pers_nr"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("adr_vorname"));
            zeile.add(rs.getString("adr_nachname"));
            zeile.add(rs.getString("adr_straße"));
            zeile.add(rs.getString("adr_hausnummer"));
            zeile.add(rs.getString("adr_plz"));
            zeile.add(rs.getString("adr_ort"));
            zeile.add(true);
            zeile.add("");
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

	private void Dialog_Dupletten(java.awt.event.ActionEvent evt) {
        SelektFilter DUP = new SelektFilter();
        DUP.setArt("DUPLETTEN");
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        SDialog.Filter = DUP;
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);
        // Dupletten_aktiv is read only after the modal dialog has closed; while it is false the
        // view stays unchanged.
        if (Dupletten_aktiv) {
            init_Dupletten();
            // An empty duplicate list switches back to the selection panel. button_dupletten and
            // button_export are left as they were.
            if (tab_kd.getRowCount() > 0) {
                panel_selektion.setVisible(false);
                panel_dupletten.setVisible(true);
                button_abbruch.setVisible(true);
                button_ende.setVisible(false);
                button_dupletten.setVisible(false);
                button_export.setVisible(false);
            } else {
                JOptionPane.showMessageDialog(this,
                        "Es wurden keine Dupletten entsprechend der Auswahl gefunden!",
                        "Keine Dupletten vorhanden",
                        JOptionPane.INFORMATION_MESSAGE);
                panel_dupletten.setVisible(false);
                panel_selektion.setVisible(true);
                button_abbruch.setVisible(false);
                button_ende.setVisible(true);
            }
        }
    }

    private void Dialog_umsatz_DLG(java.awt.event.ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        String UART = item.getName();
        int FID = 0;
        int SatzNr = 0;
        FilterCount++;
        FID = getFreieFilterID();
        Filter[FID].setArt("UMSATZ");
        Filter[FID].setUART("DLG");
        // The menu item's name must be an integer SatzNr, otherwise parseInt throws after
        // FilterCount has already been raised.
        SatzNr = Integer.parseInt(UART);
        Filter[FID].setKriteriumSatzNr(SatzNr);
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //Dialog aufrufen
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        SDialog.setFID(FID);
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);

        //neue Selektion anwenden
        if (Filter[FID].isActive()) {
            // setVisible on the modal dialog blocks until it closes. The selection is rebuilt only
            // if the filter is still active afterwards, whereas the key filter always rebuilds.
            init_Selektion();
        }
    }

    private void Dialog_umsatz_DLU(java.awt.event.ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        String UART = item.getName();
        int FID = 0;
        int SatzNr = 0;
        FilterCount++;
        FID = getFreieFilterID();
        Filter[FID].setArt("UMSATZ");
        //Filter anlegen
        switch (UART) {
            case "GES":
                Filter[FID].setUART(UART);
                break;
            case "DL":
                Filter[FID].setUART(UART);
                break;
            case "VK":
                Filter[FID].setUART(UART);
                break;
            default:
                Filter[FID].setUART("DLU");
                SatzNr = Integer.parseInt(UART);
                Filter[FID].setKriteriumSatzNr(SatzNr);
                break;
        }
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //Dialog aufrufen
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        SDialog.setFID(FID);
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);

        //neue Selektion anwenden
        if (Filter[FID].isActive()) {
            init_Selektion();
        }
    }

    private void Dialog_Kundenschluessel(java.awt.event.ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        // The menu item's name must be a numeric key SatzNr; anything else makes parseInt throw
        // NumberFormatException.
        int SatzNr = Integer.parseInt(item.getName()); // Personenschlüssel Satznummer
        int FID = 0;

        //bestimme FID
        FID = getFilterIDFromFilterArt("KUNDENSCHLÜSSEL", SatzNr);
        if (FID < 0) {
            FilterCount++;
            FID = getFreieFilterID();
        }

        //Filter anlegen
        Filter[FID].setArt("KUNDENSCHLÜSSEL");
        Filter[FID].setKriteriumSatzNr(SatzNr);
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //dem Filter die neuen Werte übergeben
        String Temp = kunden_data.getPersonenschluesselBezFromSatzNr(SatzNr);
        // The key name is escaped only where it lands inside a quoted column alias. The unescaped
        // name is what setVon receives.
        String colName = escapeSqlText("sel_" + Temp);
        Filter[FID].setVon(Temp);
        // Every alias carries the key's SatzNr, so several key filters can be joined into one
        // query without name clashes. The RIGHT OUTER JOIN keeps every person of this anwid and
        // gesch with pers_satznr > 0. Persons without the key get a NULL psz_ps_satznr, which the
        // if() turns into false.
        Filter[FID].setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n"
                + "\tpersonen.pers_satznr,\n" //Satznummer Personen immer im SELECT selektieren
                + "\tschluessel.ps_bezeichnung as '" + colName + "',\n" // Bezeichnung des Kundenschlüssels als Spalte mithinzufügen
                + "\tif( schluessel.psz_ps_satznr , true , false ) AS kds_filter_" + Filter[FID].getKriteriumSatzNr() + "\n" //ps_sn gibt es in der Zuordnungstabelle nur für entsprechende Zuordnungen
                + "FROM\n"
                + "\t(SELECT\n"
                + "\t\tpersonen_schluessel_zuordnung.psz_pers_satznr,\n"
                + "\t\tpersonen_schluessel_zuordnung.psz_ps_satznr,\n"
                + "\t\tpersonen_schluessel.ps_bezeichnung\n"
                + "\t FROM\n"
                + "\t\tpersonen_schluessel\n"
                + "\t\tINNER JOIN personen_schluessel_zuordnung\n"
                + "\t\t ON personen_schluessel.anwid = personen_schluessel_zuordnung.anwid\n"
                + "\t\t  AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n"
                + "\t\t  AND personen_schluessel.gesch = personen_schluessel_zuordnung.gesch\n"
                + "\t WHERE\n"
                + "\t\tpersonen_schluessel_zuordnung.anwid = " + CBasis.anwid + "\n"
                + "\t\tAND personen_schluessel_zuordnung.gesch = " + CBasis.gesch + "\n"
                + "\t\tAND personen_schluessel_zuordnung.psz_ps_satznr = " + SatzNr + ") schluessel\n" //der Schlüssel begrenzt als ausschlag gebendes die Daten
                + "\tRIGHT OUTER JOIN personen\n"
                + "\t ON schluessel.psz_pers_satznr = personen.pers_satznr\n"
                + "WHERE\n"
                + "\tpersonen.anwid = " + CBasis.anwid + "\n"
                + "\tAND personen.gesch = " + CBasis.gesch + "\n"
                + "\tAND personen.pers_satznr > 0)" //Bedingung für den "allgemeinen Datenbezug" immer mit personen_satznr > 0
                + " schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + "\n"
                + "\t ON kunden.pers_satznr = schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + ".pers_satznr\n"
        );
        Filter[FID].setAnzeigeFeld("'schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + "." + colName + "',\n"); //Spalte hinzufügen
        // Only this condition narrows the result to customers holding the key; the join alone
        // keeps all persons.
        Filter[FID].setWhereAbfrage("AND schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + ".kds_filter_" + Filter[FID].getKriteriumSatzNr() + " = true\n");

        //neue Selektion anwenden
        init_Selektion();
    }

    /**
     * Backslashes are doubled as well as quotes because MySQL by default treats a backslash as an
     * escape inside quoted text. For example, "O'Hara\" becomes "O''Hara\\", so the closing quote
     * of the alias stays intact.
     */
    private static String escapeSqlText(String text) {
        return text.replace("\\", "\\\\").replace("'", "''");
    }

}
