package privalix;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.csdb;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*
 *  Klasse Kundenselektion: Die hier verfügbaren Kunden-Selektionen und Suchkriterien, 
 *  die durch den Benutzer kombiniert werden.
 */
public class Kundenselektion extends JFrame implements KundenverwaltungListener {

    
    /**
     * Sort_Feld and Sort_aufsteigend are parallel lists: entry i of both describes the same sort
     * level.
     */
    private final ArrayList<String> Delete_SatzNr = new ArrayList<String>();
    private final ArrayList<String> Sort_Feld = new ArrayList<String>();
    private final ArrayList<Boolean> Sort_aufsteigend = new ArrayList<Boolean>();

    private void pruefe_Stammbediener(int index) {
        // Removing a STAMMBEDIENER filter clears every check mark in mnu_stammbediener. Every item
        // of that menu must be a JCheckBoxMenuItem or the cast fails.
        if (Filter[index].getArt().equals("STAMMBEDIENER")) {
            for (int i = 0; i < mnu_stammbediener.getItemCount(); i++) {
                JCheckBoxMenuItem check = (JCheckBoxMenuItem) mnu_stammbediener.getItem(i);
                check.setSelected(false);
            }
        }
    }

    private void pruefe_sort(int FID) {
        String SortFeld = Filter[FID].getAnzeigeFeld();

        if (SortFeld != null) {

            // The display field is cut to the part after its last dot, minus the last two
            // characters: "k.ort)," becomes ".ort)," and then "ort". It must contain a dot and
            // have at least three characters from the dot on, or substring throws.
            SortFeld = SortFeld.substring(SortFeld.lastIndexOf("."));
            SortFeld = SortFeld.substring(1, SortFeld.length() - 2);

            for (int i = 0; i < Sort_Feld.size(); i++) {
                String SFELD = Sort_Feld.get(i);
                // Matches are found by exact, case-sensitive comparison with the derived name.
                if (SFELD.equals(SortFeld)) {
                    Sort_Feld.remove(i);
                }
            }
        }
    }

    private void button_pos_lma_deleteMouseReleased(java.awt.event.MouseEvent evt) {
        // pruefe_sort and pruefe_Stammbediener read Filter[0], so they must run before the slot is
        // replaced. The slot is reset to an empty SelektFilter instead of being removed, so the
        // other slots keep their indexes.
        pruefe_sort(0);
        pruefe_Stammbediener(0);
        Filter[0] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete2MouseReleased(java.awt.event.MouseEvent evt) {
        pruefe_sort(1);
        pruefe_Stammbediener(1);
        Filter[1] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete3MouseReleased(java.awt.event.MouseEvent evt) {
        pruefe_sort(2);
        pruefe_Stammbediener(2);
        Filter[2] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete4MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(3);
        pruefe_Stammbediener(3);
        Filter[3] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete4MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_pos_lma_delete5MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(4);
        pruefe_Stammbediener(4);
        Filter[4] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete5MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_pos_lma_delete6MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(5);
        pruefe_Stammbediener(5);
        Filter[5] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete6MouseReleased(java.awt.event.MouseEvent evt) {
    }
    
    
    
    
    public void setSelectedSatzNr(int SatzNr) {
        // Column 0 must hold an integer record number in every row scanned. The first matching row
        // is selected, and nothing changes when none matches.
        if (tab.getRowCount()<=0) { return; }
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (Integer.parseInt(tab.getValueAt(i, 0).toString()) == SatzNr) {
                TableUtil.setSelectedRow(tab, i);
                break;
            }
        }
    }
    
    
    private void button_cancel_sort1MouseReleased(java.awt.event.MouseEvent evt) {
        // Both lists lose the same index so they stay aligned. The level must exist or remove
        // throws.
        Sort_Feld.remove(0);
        Sort_aufsteigend.remove(0);
        init_Selektion();
    }

    private void button_cancel_sort2MouseReleased(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(1);
        Sort_aufsteigend.remove(1);
        init_Selektion();
    }

    private void button_cancel_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(2);
        Sort_aufsteigend.remove(2);
        init_Selektion();
    }

    private void button_cancel_sort3MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_cancel_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(3);
        Sort_aufsteigend.remove(3);
        init_Selektion();
    }

    private void button_cancel_sort4MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_cancel_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(4);
        Sort_aufsteigend.remove(4);
        init_Selektion();
    }

    private void button_cancel_sort5MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void label_sort_sort1MouseClicked(java.awt.event.MouseEvent evt) {
        // Flips the direction of sort level 0; the label and its sort_sort counterpart do the same
        // thing.
        Sort_aufsteigend.set(0, !Sort_aufsteigend.get(0));
        init_Selektion();
    }

    private void label_sort1MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(0, !Sort_aufsteigend.get(0));
        init_Selektion();
    }

    private void label_sort2MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(1, !Sort_aufsteigend.get(1));
        init_Selektion();
    }

    private void label_sort_sort2MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(1, !Sort_aufsteigend.get(1));
        init_Selektion();
    }

    private void label_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(2, !Sort_aufsteigend.get(2));
        init_Selektion();
    }

    private void label_sort_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(2, !Sort_aufsteigend.get(2));
        init_Selektion();
    }

    private void label_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(3, !Sort_aufsteigend.get(3));
        init_Selektion();
    }

    private void label_sort_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(3, !Sort_aufsteigend.get(3));
        init_Selektion();
    }

    private void label_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(4, !Sort_aufsteigend.get(4));
        init_Selektion();
    }

    private void label_sort_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(4, !Sort_aufsteigend.get(4));
        init_Selektion();
    }

    private void tabKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {

            // Requires a selected row. The record number is only added to Delete_SatzNr. The row
            // index is taken before init_Selektion rebuilds tab, so the same position is selected
            // again afterwards.
            String SNR = tab.getValueAt(tab.getSelectedRow(), 0).toString();
            Delete_SatzNr.add(SNR);
            int row = tab.getSelectedRow();
            init_Selektion();
            TableUtil.setSelectedRow(tab, row);
        }
    }
    
    private void tab_dupMouseClicked(java.awt.event.MouseEvent evt) {                                           
        int row = tab_dup.rowAtPoint(evt.getPoint());
        int col = tab_dup.columnAtPoint(evt.getPoint());
        if (row < 0) { return; }
        switch(col) {
            // Only column 9 reacts. It holds "true" or "false" as text, compared
            // case-insensitively, and a click flips it.
            case 9: if (tab_dup.getValueAt(row, col).toString().toUpperCase().equals("TRUE")) tab_dup.setValueAt("false", row, col);
                else tab_dup.setValueAt("true", row, col);
                break;
        }
    }                                          

    /**
     * Merges the customers checked in tab_dup into a single record, the first checked one.
     */
    private void button_zusammenfuehrenMouseClicked(java.awt.event.MouseEvent evt) {                                         
        try {        
        //Alle Doppelbucheinträge werden in einem Arraylist gespeichert
        ArrayList<Integer> Duplist = new ArrayList<Integer>();
        String InString = "";
        int HK = 0;
        int selCount = 0;

        // The first checked row in table order becomes HK, the record that is kept, and every
        // further checked row goes to Duplist. Checked rows 12, 40, 7 give HK = 12, Duplist = [40,
        // 7] and InString = "(12, 40, 7)".
        for (int i = 0; i < tab_dup.getRowCount(); i++) {
            if (tab_dup.getValueAt(i, 9).toString().toUpperCase().equals("TRUE")) {
                if (HK == 0) {
                    HK = Integer.parseInt(tab_dup.getValueAt(i, 0).toString());
                } else {
                    Duplist.add(Integer.parseInt(tab_dup.getValueAt(i, 0).toString()));
                }
                selCount++;
                if (InString.isEmpty()) {
                    InString = '(' + tab_dup.getValueAt(i, 0).toString();
                } else {
                    InString = InString + ", " + tab_dup.getValueAt(i, 0).toString();
                }
            }
        }
        InString = InString + ')';
        // With fewer than two checked rows there is nothing to merge, and returning here also
        // keeps the query from running with an IN list of ")" or a single number.
        if (selCount < 2) {
            JOptionPane.showMessageDialog(this, 
                    "Zusammenführung nicht möglich!\nEs müssen mindestens 2 Kunden ausgewählt werden, die zusammengeführt werden sollen!",
                    "Ungültige Auswahl!", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String sql = "";
        sql = "SELECT\n";
        sql += "\tpersonen.pers_nr,\n";
        sql += "\tpersonen_adressen.adr_persnr,\n";
        sql += "\tmax(personen_adressen.adr_anrede) as anrede,\n";
        sql += "\tmax(personen_adressen.adr_vorname) as vorname,\n";
        sql += "\tmax(personen_adressen.adr_nachname) as nachname,\n";
        sql += "\tmax(personen_adressen.adr_straße) as strasse,\n";
        sql += "\tmax(personen_adressen.adr_hausnummer) as hausnummer,\n";
        sql += "\tmax(personen_adressen.adr_plz) as plz,\n";
        sql += "\tmax(personen_adressen.adr_ort) as ort,\n";
        sql += "\tmax(personen_geburtstage.geb_tag) as tag,\n";
        sql += "\tmax(personen_geburtstage.geb_monat) as monat,\n";
        sql += "\tmax(personen_geburtstage.geb_jahr) as jahr,\n";
        sql += "\tmax(personen_geburtstage.geb_datum) as geb_datum,\n";
        sql += "\tmax(personen_kontaktdaten.kont_telefon1) as telefon1,\n";
        sql += "\tmax(personen_kontaktdaten.kont_telefon2) as telefon2,\n";
        sql += "\tmax(personen_kontaktdaten.kont_fax) as fax,\n";
        sql += "\tmax(personen_kontaktdaten.kont_email) as email,\n";
        sql += "\tmax(personen_kontaktdaten.kont_mobil) as mobil\n";
        sql += "FROM\n";
        sql += "\tpersonen_adressen\n";
        sql += "\tINNER JOIN personen\n";
        sql += "\t ON personen_adressen.anwid = personen.anwid\n";
        sql += "\t  AND personen_adressen.gesch = personen.gesch\n";
        sql += "\t  AND personen.pers_satznr = personen_adressen.adr_persnr\n";
        sql += "\tINNER JOIN personen_geburtstage\n";
        sql += "\t ON personen_adressen.anwid = personen_geburtstage.anwid\n";
        sql += "\t  AND personen_geburtstage.gesch = personen_adressen.gesch\n";
        sql += "\t  AND personen_geburtstage.geb_persnr = personen_adressen.adr_persnr\n";
        sql += "\tINNER JOIN personen_kontaktdaten\n";
        sql += "\t ON personen_adressen.anwid = personen_kontaktdaten.anwid\n";
        sql += "\t  AND personen_kontaktdaten.gesch = personen_adressen.gesch\n";
        sql += "\t  AND personen_kontaktdaten.kont_persnr = personen_adressen.adr_persnr\n";
        // Only the main customer address (adr_art 'k', adr_haupt 1) of records not flagged as
        // deleted counts. It is limited to the checked record numbers and to the current anwid and
        // gesch.
        sql += "WHERE\n";
        sql += "\tpersonen_adressen.anwid = ?\n";
        sql += "\tAND personen_adressen.gesch = ?\n";
        sql += "\tAND personen_adressen.adr_art = 'k'\n";
        sql += "\tAND personen_adressen.adr_haupt = 1\n";
        sql += "\tAND personen.pers_delete = false\n";
        sql += "\tAND personen_adressen.adr_persnr IN " + InString;
        
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ResultSet rs = ps.executeQuery();
        
        String Anrede = "";
        String Vorname = "";
        String Nachname = "";
        String Strasse = "";
        String Hausnummer = "";
        String Plz = "";
        String Ort = "";
        String Telefon1 = "";
        String Telefon2 = "";
        String Fax = "";
        String Email = "";
        String Mobil = "";
        int Tag = 0;
        int Monat = 0;
        int Jahr = 0;
        String Gebdatum = "";
        
        // The loop keeps the last non-null value of each text column. A null never overwrites a
        // value already read, so a field stays "" when every row is null. Tag, Monat and Jahr are
        // always overwritten, and getInt returns 0 for SQL NULL.
        while(rs.next()) {
            if (rs.getString("anrede") != null) {
                Anrede = rs.getString("anrede");
            }
            
            if (rs.getString("vorname") != null) {
                Vorname = rs.getString("vorname");
            }
            
            if (rs.getString("nachname") != null) {
                Nachname = rs.getString("nachname");
            }
            
            if (rs.getString("strasse") != null) {
                Strasse = rs.getString("strasse");
            }
            
            if(rs.getString("hausnummer") != null){
                Hausnummer = rs.getString("hausnummer");
            }
            
            if(rs.getString("plz") != null){
                Plz = rs.getString("plz");
            }
            
            if(rs.getString("ort") != null){
                Ort = rs.getString("ort");
            }
            
            if(rs.getString("telefon1") != null){
                Telefon1 = rs.getString("telefon1");
            }
            
            if(rs.getString("telefon2") != null){
                Telefon2 = rs.getString("telefon2");
            }
            
            if(rs.getString("fax") != null){
                Fax = rs.getString("fax");
            }
            
            if(rs.getString("email") != null){
                Email = rs.getString("email");
            }
            
            if(rs.getString("Mobil") != null){
                Mobil = rs.getString("Mobil");
            }
            
            Tag = rs.getInt("tag");
            Monat = rs.getInt("monat");
            Jahr = rs.getInt("jahr");
            
            if(rs.getString("geb_datum") != null){
                Gebdatum = rs.getString("geb_datum");
            }
        }
        MySQLConnection.CloseRecordset(rs);

        AsyncDialogUtil.setText(Anrede + " " + Vorname + " " + Nachname);
        
        // SQL für Kundeninfo
        StringBuilder sbNotiz = new StringBuilder();
        String sqlInfos = "SELECT * FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psInfos = MySQLConnection.GetStatement(sqlInfos);
        
        
        // For each duplicate, history, dialog, attachment, photo and signature rows are first
        // re-pointed to HK, and only then are the duplicate's person, info, key, address, contact
        // and birthday rows deleted; in the other order those rows would be left pointing at a
        // deleted record.
        for (int i = 0; i < Duplist.size(); i++) {
            int Dup_SatzNr = Duplist.get(i);

            sql = "Update personen_historie set persh_perssatznr = " + HK + " Where persh_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update dialog_personen set diap_pers_satznr = " + HK + " Where diap_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update personen_attachment set pa_perssatznr = " + HK + " Where pa_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update personen_fotos set pfoto_perssatznr = " + HK + " Where pfoto_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update unterschriften set unt_pers_satznr = " + HK + " Where unt_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen Where pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_kunde_info Where inf_kd_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_schluessel_zuordnung Where psz_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_adressen Where adr_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_kontaktdaten Where kont_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_geburtstage Where geb_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            
            // Kundeninfo zusammenführen
            String notiz = getNotiz(Dup_SatzNr);
            if (!notiz.isEmpty()) {
                sbNotiz.append(notiz);
                sbNotiz.append("\n");
            }
            sql = "Delete from personen_zusatzinformationen Where persinfo_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
        }
        psInfos.close();
        
        
        // Kundeninfo merken
        String notizNeu = getNotiz(HK);
        if (!notizNeu.isEmpty()) {
            notizNeu = "\n" + notizNeu;
        }
        
        notizNeu = notizNeu + sbNotiz.toString();
        String sqlUpdateInfo = "UPDATE personen_zusatzinformationen SET persinfo_notiz=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psUpdateInfo = MySQLConnection.GetStatement(sqlUpdateInfo);
        psUpdateInfo.setString(1, notizNeu);
        psUpdateInfo.setInt(2, Integer.valueOf(CBasis.anwid));
        psUpdateInfo.setInt(3, Integer.valueOf(CBasis.gesch));
        psUpdateInfo.setInt(4, HK);
        psUpdateInfo.execute();
        psUpdateInfo.close();
        
            // HK's main address and contact data are overwritten with the values gathered above,
            // including "" where every source row was null.
            sql= "Update personen_adressen set adr_anrede = ?, adr_vorname = ?, adr_nachname = ?, adr_straße = ?, adr_hausnummer = ?, adr_plz = ?, adr_ort = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and adr_persnr = " + HK + " and adr_haupt = 1";
            PreparedStatement psAdr = MySQLConnection.GetStatement(sql);
            psAdr.setString(1, Anrede);
            psAdr.setString(2, Vorname);
            psAdr.setString(3, Nachname);
            psAdr.setString(4, Strasse);
            psAdr.setString(5, Hausnummer);
            psAdr.setString(6, Plz);
            psAdr.setString(7, Ort);
            psAdr.execute();
            psAdr.close();

            sql = "Update personen_kontaktdaten set kont_telefon1 = ?, kont_telefon2 = ?, kont_fax = ?, kont_email = ?, kont_mobil = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and kont_persnr = " + HK;
            PreparedStatement psKont = MySQLConnection.GetStatement(sql);
            psKont.setString(1, Telefon1);
            psKont.setString(2, Telefon2);
            psKont.setString(3, Fax);
            psKont.setString(4, Email);
            psKont.setString(5, Mobil);
            psKont.execute();
            psKont.close();

        // A non-empty geb_datum writes all four birthday fields. Otherwise day, month and year are
        // written only when day and month are both non-zero, and geb_datum is left as is. With
        // neither, HK's birthday is not changed.
        if (!Gebdatum.isEmpty()) {

            sql = "Update personen_geburtstage set geb_tag = " + Tag + ", geb_monat = " + Monat + ", geb_jahr = " + Jahr + ", geb_datum = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and geb_persnr = " + HK;
            PreparedStatement psGeb = MySQLConnection.GetStatement(sql);
            psGeb.setString(1, Gebdatum);
            psGeb.execute();
            psGeb.close();

        } else if (Tag != 0 && Monat != 0) {

            sql = "Update personen_geburtstage set geb_tag = " + Tag + ", geb_monat = " + Monat + ", geb_jahr = " + Jahr + " Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and geb_persnr = " + HK;
            csdb.ExecuteSQL(sql);

        }

        //Tabelle Kunden aktualisieren
        int Merker = tab_kd.getSelectedRow();
        DefaultTableModel dtm = (DefaultTableModel) tab_kd.getModel();
        dtm.removeRow(Merker);
        TableUtil.setSelectedRow(tab_kd, 0);
        
        } catch (Exception ex) {
            // Any exception stops the remaining steps and is only logged and reported; statements
            // already executed are not undone here.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, 
                    "Es kam zu einem Fehler bei der Zusammenführung der Adresse!\nKundenzusammenführung wurde abgebrochen!",
                    "Fehler bei der Zusammenführung!",
                    JOptionPane.ERROR_MESSAGE);
        }
    }                                        

    /**
     * Ten slots, of which the delete handlers reset slots 0 to 5. FilterCount drops by one per
     * delete and does not change the array length.
     */
    public SelektFilter[] Filter = new SelektFilter [10];
    int FilterCount = 0;
    private JMenu mnu_stammbediener;
    private JTable tab;
    private JTable tab_dup;
    private JTable tab_kd;
}
