package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Dialoge.csSel_Geburtstag;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Level;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;

public class Kundenselektion extends javax.swing.JFrame implements KundenverwaltungListener {

    public ArrayList < String> Dupletten_Felder = new ArrayList < String>();
    public SelektFilter[] Filter = new SelektFilter[10];
    int FilterCount = 0;
    private JLabel label_dupletten;
    private JTable tab_dup;
    private JTable tab_kd;

    private void Geburtstag(java.awt.event.ActionEvent evt) {
        int FID = 0;
        Calendar c = Calendar.getInstance();
        int Jahr = 0;
        JMenuItem item = (JMenuItem) evt.getSource();

        // Geburtstage werden jahresunabhängig im Jahr 1800 verglichen
        switch (item.getName()) {
            case "Zeitraum": {
                csSel_Geburtstag CSGEBDIALOG = new csSel_Geburtstag(this, true);
                CSGEBDIALOG.setVisible(true);
                String von = CSGEBDIALOG.getVon();
                String bis = CSGEBDIALOG.getBis();
                boolean enable = CSGEBDIALOG.getEnable();
                if (!von.isEmpty() && !bis.isEmpty() && enable) {
                    FID = getFilterIDFromFilterArt("GEBURTSTAG");
                    if (FID < 0) {
                        FilterCount++;
                        FID = getFreieFilterID();
                    }
                    Filter[FID].setArt("GEBURTSTAG");
                    Filter[FID].setVon(von + "1800");
                    Filter[FID].setBis(bis + "1800");
                }
            }
            break;
            case "Heute":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(CBasis.systemdatum.substring(0, 6) + "1800");
                Filter[FID].setBis(CBasis.systemdatum.substring(0, 6) + "1800");
                break;
            case "Morgen":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                c.setTime(DateUtil.String2Date(CBasis.systemdatum));
                c.add(Calendar.DATE, 1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()).substring(0, 6) + "1800");
                Filter[FID].setBis(DateUtil.Date2String(c.getTime()).substring(0, 6) + "1800");
                break;
            case "Woche": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                String von = DateUtil.getWochenAnfang(CBasis.systemdatum);
                String bis = DateUtil.getWochenEnde(CBasis.systemdatum);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "Monat": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                String von = DateUtil.getMonatsAnfang(CBasis.systemdatum);
                String bis = DateUtil.getMonatsEnde(CBasis.systemdatum);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "RMonat": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                String von = DateUtil.getMonatsAnfang(CBasis.systemdatum);
                String bis = DateUtil.getMonatsEnde(CBasis.systemdatum);
                Jahr = DateUtil.getJahrFromDatum(von);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "Ohne":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon("      ");
                Filter[FID].setBis("      ");
                break;
            default:
                break;
        }
        if (item.getName().equals("RMonat")) {
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen_geburtstage.geb_persnr,\n"
                    + "	personen_geburtstage.geb_persart,\n"
                    + "	personen_geburtstage.geb_jahr,\n"
                    + "	(" + Jahr + " - personen_geburtstage.geb_jahr) as sel_alter,\n"
                    + "	if ((" + Jahr + " - personen_geburtstage.geb_jahr) mod 10 = 0 And (" + Jahr + " - personen_geburtstage.geb_jahr) < 200 and DATE_FORMAT( personen_geburtstage.geb_datum , \"1800-%m-%d\") between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "', true,false) as gebFilter\n"
                    + "FROM\n"
                    + "	personen_geburtstage\n"
                    + "WHERE\n"
                    + "	personen_geburtstage.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen_geburtstage.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen_geburtstage.geb_persart = 'k') gebFilter\n"
                    + "	 ON kunden.pers_satznr = gebFilter.geb_persnr\n");
            Filter[FID].setAnzeigeFeld("gebFilter.sel_alter,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        } else if (item.getName().equals("Ohne")) {
            Filter[FID].setBedingungsAbfrage("left join (select\n"
                    + "	p.pers_satznr ,\n"
                    + "	pg.geb_datum ,\n"
                    + "	true as gebFilter\n"
                    + "from\n"
                    + "	personen_geburtstage pg\n"
                    + "join personen p on\n"
                    + "	pg.anwid = p.anwid\n"
                    + "	and pg.gesch = p.gesch\n"
                    + "	and pg.geb_persnr = p.pers_satznr\n"
                    + "where\n"
                    + "	p.anwid = " + CBasis.anwid + "\n"
                    + "	and p.gesch = " + CBasis.gesch + "\n"
                    + "	and p.pers_art = 'k'\n"
                    + "	and p.pers_delete = false\n"
                    + "	and pg.geb_jahr is null\n"
                    + " and pg.geb_tag is null) gebFilter\n"
                    + " on kunden.pers_satznr = gebFilter.pers_satznr\n");
            Filter[FID].setAnzeigeFeld("gebFilter.geb_datum,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        } else {
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	COALESCE(personen_geburtstage.geb_datum, STR_TO_DATE(Concat(personen_geburtstage.geb_tag, ',', personen_geburtstage.geb_monat, ',', 1000), '%d,%m,%Y')) as geburtstag,\n"
                    + "	if (DATE_FORMAT( COALESCE(personen_geburtstage.geb_datum, STR_TO_DATE(Concat(personen_geburtstage.geb_tag, ',', personen_geburtstage.geb_monat, ',', 1000), '%d,%m,%Y')) , \"1800-%m-%d\") between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "', true, false) as gebFilter\n"
                    + "FROM\n"
                    + "	personen_geburtstage\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_geburtstage.anwid = personen.anwid\n"
                    + "	  AND personen_geburtstage.gesch = personen.gesch\n"
                    + "	  AND personen_geburtstage.geb_persnr = personen.pers_satznr\n"
                    + "WHERE\n"
                    + "	personen.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen.pers_art = 'k'\n"
                    + "	AND personen.pers_delete = false) gebFilter\n"
                    + "	 ON kunden.pers_satznr = gebFilter.pers_satznr\n");
            Filter[FID].setAnzeigeFeld("gebFilter.geburtstag,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        }
        Filter[FID].setActive(true);
        init_Selektion();
    }

    private int getFilterIDFromFilterArt(String FilterArt) {
        int wert = -1;
        for (int i = 0; i < FilterCount; i++) {
            if ((Filter[i].getArt() != null) && (Filter[i].getArt().equals(FilterArt))) {
                wert = i;
            }
        }
        return wert;
    }

    private int getFilterIDFromFilterArt(String FilterArt, int SatzNr) {
        int wert = -1;
        for (int i = 0; i < FilterCount; i++) {
            if ((Filter[i].getArt().equals(FilterArt)) && (Filter[i].KriteriumSatzNr == SatzNr)) {
                wert = i;
            }
        }
        return wert;
    }

    public int getFreieFilterID() {
        int wert = -1;
        for (int i = 0; i < FilterCount; i++) {
            if (!Filter[i].isActive()) {
                wert = i;
                break;
            }
        }
        return wert;
    }

    private void Stammbediener(java.awt.event.ActionEvent evt) {
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) evt.getSource();
        int PersSatzNr = Integer.parseInt(item.getName());
        int FID = 0;

        FID = getFilterIDFromFilterArt("STAMMBEDIENER");
        if (FID < 0) {
            FilterCount++;
            FID = getFreieFilterID();
        }

        Filter[FID].setArt("STAMMBEDIENER");
        if (item.isSelected()) {
            Filter[FID].getStammbediener().add(Integer.valueOf(PersSatzNr));
        } else {
            for (int i = 0; i < Filter[FID].getStammbediener().size(); i++) {
                if (((Integer) Filter[FID].getStammbediener().get(i)).intValue() == PersSatzNr) {
                    Filter[FID].getStammbediener().remove(i);
                }
            }
        }

        if (Filter[FID].getStammbediener().size() > 0) {
            Filter[FID].setActive(true);

            String Temp = "";
            for (int i = 0; i < Filter[FID].getStammbediener().size(); i++) {
                if (Temp.isEmpty()) {
                    Temp = "(" + Filter[FID].getStammbediener().get(i);
                } else {
                    Temp = Temp + ", " + Filter[FID].getStammbediener().get(i);
                }
            }
            if (!Temp.isEmpty()) {
                Temp = Temp + ")";
            }

            Filter[FID].setInString(Temp);
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	concat( personen_adressen.adr_anrede , \" \" , personen_adressen.adr_vorname , \" \" , personen_adressen.adr_nachname ) AS sel_stammbediener,\n"
                    + "	if( personen_kunde_info.inf_sb_satznr in " + Temp + " , true , false ) AS stammFilter\n"
                    + "FROM\n"
                    + "	personen_kunde_info\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_kunde_info.anwid = personen.anwid\n"
                    + "	  AND personen_kunde_info.inf_kd_satznr = personen.pers_satznr\n"
                    + "	  AND personen_kunde_info.gesch = personen.gesch\n"
                    + "	INNER JOIN personen_adressen\n"
                    + "	 ON personen_kunde_info.inf_sb_satznr = personen_adressen.adr_persnr\n"
                    + "	 AND personen_adressen.gesch = personen_kunde_info.gesch\n"
                    + "	 AND personen_adressen.anwid = personen_kunde_info.anwid\n"
                    + "WHERE\n"
                    + "	personen.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen.pers_art = 'k'\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen_adressen.adr_haupt = true) StammFilter\n"
                    + "	 ON kunden.pers_satznr = StammFilter.pers_satznr\n");
            Filter[FID].setAnzeigeFeld("StammFilter.sel_stammbediener,\n");
            Filter[FID].setWhereAbfrage("AND StammFilter.stammFilter = true\n");
        } else {
            FilterCount--;
            Filter[FID] = new SelektFilter();
        }

        init_Selektion();
    }

    private void init_Dupletten_Positionen() {
        int row = tab_kd.getSelectedRow();
        HashMap< String, Object> dupFelder = new HashMap < String, Object>();
        for (int i = 2; i <= 8; i++) {
            Object wert = tab_kd.getValueAt(row, i);
            switch (i) {
                case 2:
                    dupFelder.put("adr_anrede", wert);
                    break;
                case 3:
                    dupFelder.put("adr_vorname", wert);
                    break;
                case 4:
                    dupFelder.put("adr_nachname", wert);
                    break;
                case 5:
                    dupFelder.put("adr_strasse", wert);
                    break;
                case 6:
                    dupFelder.put("adr_hausnummer", wert);
                    break;
                case 7:
                    dupFelder.put("adr_plz", wert);
                    break;
                case 8:
                    dupFelder.put("adr_ort", wert);
                    break;
                default:
                    break;
            }
        }

        String sql = "SELECT\n"
                + "	personen.pers_nr,\n"
                + "	personen_adressen.adr_persnr,\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_straße,\n"
                + "	personen_adressen.adr_hausnummer,\n"
                + "	personen_adressen.adr_plz,\n"
                + "	personen_adressen.adr_ort\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	 AND personen.pers_satznr = personen_adressen.adr_persnr\n"
                + "	 AND personen_adressen.gesch = personen.gesch\n"
                + "WHERE\n"
                + "	personen_adressen.anwid = ?\n"
                + "	AND personen_adressen.gesch = ?\n"
                + "	AND personen_adressen.adr_art = 'k'\n";

        ArrayList < String> feldWerte = new ArrayList < String>();
        for (int i = 0; i < Dupletten_Felder.size(); i++) {
            String feldName = Dupletten_Felder.get(i);
            Object feldWert = dupFelder.get(feldName);
            String Feld;
            if (feldWert != null) {
                Feld = "	AND personen_adressen." + feldName + "=?\n";
                feldWerte.add(feldWert.toString());
            } else {
                Feld = "	AND personen_adressen." + feldName + " is null\n";
            }
            sql = sql + Feld;
        }
        sql = sql + "	AND personen_adressen.adr_haupt = 1\n"
                + "	AND personen.pers_delete = false";

        try {
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            for (int i = 0; i < feldWerte.size(); i++) {
                ps.setString(i + 3, feldWerte.get(i));
            }
            ResultSet rs = ps.executeQuery();
            tab_dup.setModel(DuplettenTableModel(rs));
            if (tab_dup.getRowCount() > 0) {
                tab_dup.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_aufbau_Dupletten();
    }

    private void init_Dupletten() {
        String sql = "SELECT\n"
                + "	personen.pers_satznr,\n"
                + "	personen.pers_nr,\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_straße,\n"
                + "	personen_adressen.adr_hausnummer,\n"
                + "	personen_adressen.adr_plz,\n"
                + "	personen_adressen.adr_ort,\n"
                + "	count( personen.pers_satznr ) AS dupletten\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	  AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                + "	  AND personen_adressen.adr_art = personen.pers_art\n"
                + "	  AND personen_adressen.gesch = personen.gesch\n"
                + "WHERE\n"
                + "	personen.pers_art = 'k'\n"
                + "	AND personen_adressen.adr_haupt = 1\n"
                + "	AND personen.anwid = " + CBasis.anwid + "\n"
                + "	AND personen.gesch = " + CBasis.gesch + "\n"
                + "	AND personen.pers_delete = false\n"
                + "GROUP BY\n";
        for (int i = 0; i < Dupletten_Felder.size(); i++) {
            String Feld = "";
            if (i != 0) {
                Feld = ",\n  personen_adressen." + Dupletten_Felder.get(i);
            } else {
                Feld = " personen_adressen." + Dupletten_Felder.get(i);
            }
            sql = sql + Feld;
        }
        sql = sql + "\nHAVING\n"
                + "	count(personen.pers_satznr) > 1";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            tab_kd.setModel(KundenTableModel(rs));
            if (tab_kd.getRowCount() > 0) {
                tab_kd.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen ( " + tab_kd.getRowCount() + " ):");
        grid_aufbau_Kunden();
    }

    private void grid_aufbau_Dupletten() {
        tab_dup.setRowHeight(40);
        tab_dup.getTableHeader().setPreferredSize(new Dimension(100, 40));

        CBasis.setTableCell(tab_dup, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 1, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_dup, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 8, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 9, -1, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_dup, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));

        for (int c = 0; c < tab_dup.getColumnCount(); c++) {
            Class< ?> col_class = tab_dup.getColumnClass(c);
            tab_dup.setDefaultEditor(col_class, null);
        }
        tab_dup.revalidate();
    }
}
