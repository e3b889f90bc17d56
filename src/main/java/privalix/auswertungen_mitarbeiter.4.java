package privalix;

import pelbeNia.Datenelemente.statistik_mitarbeitersatz;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.statistik;
import pelbeNia.Statistikoptionen.csStat_Persuebersicht;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Window for evaluations of employees. The staff overview collects the employee
 * figures for the chosen period, writes them into a temporary statistics table
 * and prints the overview report.
 */
public class auswertungen_mitarbeiter extends JFrame {

  /**
   * Builds the staff overview for the selected period and employees. It gathers each employee's
   * figures, writes them as rows into temp_statistikdaten and fills personaluebersicht.jasper over
   * the same connection, so the report sees the rows just inserted. Any exception is logged and
   * shown in a dialog, and none reaches the caller.
   */
  public void Personaluebersicht() {
    HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten = new HashMap<>();            //Map mit Daten zu allen Mitarbeitern

    String von = puebers_zeitraumauswahl.getVondatum();
    String bis = puebers_zeitraumauswahl.getBisdatum();
    String amalma = puebers_optionen.getAMALMA();
    String DLGruppen_IN = puebers_optionen.getDLG_IN();

    // With nothing selected, every employee is selected in the table itself, so the selection
    // stays changed after the report.
    if (puebers_mitarbeiter.getSelCount() == 0) {
      puebers_mitarbeiter.selectAll(true);
    }
    ArrayList<Integer> Mitarbeiter = puebers_mitarbeiter.getSelectedPersListe(true);  //Liste der ausgewählten Mitarbeiter

    // One empty record per selected employee, keyed by record number. A record number listed twice
    // gets one map entry, but the insert loop below writes its rows twice.
    for (int i = 0; i < Mitarbeiter.size(); i++) {
      int SatzNr = Mitarbeiter.get(i);
      Mitarbeiterdaten.put(SatzNr, new statistik_mitarbeitersatz());
    }

    // The inserts below read only what these calls leave in Mitarbeiterdaten. The per-group maps
    // are looked up with the keys of BEZEICHNUNG_GRUPPE, so each of them must hold an entry for
    // every such group.
    statistik.init_Mitarbeiterdaten_Stammdaten(Mitarbeiterdaten);
    statistik.init_Mitarbeiterdaten_Anwesenheiten(Mitarbeiterdaten, von, bis);
    statistik.init_Mitarbeiterdaten_Umsatz(Mitarbeiterdaten, von, bis, amalma, DLGruppen_IN);
    statistik.init_Mitarbeiterdaten_Kunden(Mitarbeiterdaten, von, bis);
    statistik.init_Mitarbeiterdaten_Anz_DL_VK(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_DL_Gruppen(Mitarbeiterdaten, DLGruppen_IN);
    statistik.init_Mitarbeiterdaten_Umsatz_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Anzahl_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Kunden_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_DLU_Gruppen(Mitarbeiterdaten);
    statistik.init_Mitarbeiterdaten_Kunden_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Umsatz_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Anzahl_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);

    // Every row written below is tagged with anwid, gesch and the workstation name as gid. The
    // same three values are passed to the report as p_anwid, p_gesch and p_gid.
    csdb.createTable("temp_statistikdaten");
    statistik.reset_Temptabelle("temp_statistikdaten");
    try {
      Connection con = MySQLConnection.getInstance();
      PreparedStatement ps = null;

      // Daten für ausgewählte Mitarbeiter in temporäre Statistiktabelle schreiben zwecks Übergabe an Statistikreport
      for (int i = 0; i < Mitarbeiter.size(); i++) {
        int SatzNr = Mitarbeiter.get(i);

        //Konstante Daten
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren)  values " +  //32
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        ps.setInt(4, 0);                                                          //Sortierung
        ps.setInt(5, 0);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren
        ps.execute();

        //Hauptgruppen (Umsatz)
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert)  values " +  //48
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        ps.setInt(4, 1);                                                          //Sortierung
        ps.setInt(5, 1);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

        List keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());
        int z = 37;
        // Only 10 name/value pairs fit, in parameters 38 to 57. An 11th group would address
        // parameter 58, which this 57-placeholder statement does not have, and the driver throws,
        // which ends the whole report in the catch below. Groups appear in the key order of the
        // returned map, not sorted.
        for (int dg = 0; dg < keys.size(); dg++) {
          z += 1;
          int DLG = (Integer) (keys.get(dg));
          // Every group key must also exist in UMSATZ_GRUPPE. A missing revenue unboxes null in
          // setDouble and throws NullPointerException, ending the report in the catch below.
          ps.setString(z, (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG));  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, (Double) Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().get(DLG));  //Umsatz in DL-Gruppe
        }
        // z only ever grows by two from 37, so it stays odd and this loop stops exactly at 57.
        // Example: 3 groups fill parameters 38 to 43 and leave z at 43, so the loop writes 7 empty
        // pairs into 44 to 57.
        while (z < 57) {  //10 DL-Gruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
          z += 1;
          ps.setString(z, "");  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, 0.0);  //Umsatz in DL-Gruppe
        }
        ps.execute();

        //Hauptgruppen (Anzahl)
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert)  values " +  //48
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        ps.setInt(4, 2);                                                          //Sortierung
        ps.setInt(5, 2);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

        keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());
        z = 37;
        for (int dg = 0; dg < keys.size(); dg++) {
          z += 1;
          int DLG = (Integer) (keys.get(dg));
          ps.setString(z, (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG));  //DL-Gruppenbezeichnung
          z += 1;
          // As in the revenue row, every group key needs an entry in ANZAHL_GRUPPE, or the
          // unboxing throws.
          ps.setInt(z, (Integer) Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().get(DLG));  //Anzahl in DL-Gruppe
        }
        while (z < 57) {  //10 DL-Gruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
          z += 1;
          ps.setString(z, "");  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, 0.0);  //Anzahl in DL-Gruppe
        }
        ps.execute();

        //Untergruppen
        int VON_DLU = 0;
        int BIS_DLU = 0;
        keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());//DL-Gruppen des Mitarbeiters
        for (int Gruppe = 0; Gruppe < keys.size(); Gruppe++) {
          int DLG = (Integer) (keys.get(Gruppe));
          //Von Bis bestimmen
          switch (DLG) {
            case 1: {
              VON_DLU = 10;
              BIS_DLU = 19;
            }
            break;
            case 2: {
              VON_DLU = 20;
              BIS_DLU = 29;
            }
            break;
            case 3: {
              VON_DLU = 30;
              BIS_DLU = 39;
            }
            break;
            case 4: {
              VON_DLU = 40;
              BIS_DLU = 49;
            }
            break;
            case 5: {
              VON_DLU = 50;
              BIS_DLU = 59;
            }
            break;
            case 6: {
              VON_DLU = 60;
              BIS_DLU = 69;
            }
            break;
            case 7: {
              VON_DLU = 70;
              BIS_DLU = 79;
            }
            break;
            case 8: {
              VON_DLU = 80;
              BIS_DLU = 89;
            }
            break;
            case 9: {
              VON_DLU = 90;
              BIS_DLU = 99;
            }
            break;
          }

          // The subgroups of all groups of the employee are read on each pass and then filtered to
          // the current group's range.
          List dlukeys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().keySet()); //DL-Untergruppen des Mitarbeiters
          Collections.sort(dlukeys);
          HashMap<Integer, String> BEZEICHNUNG_UNTERGRUPPE = new HashMap<>();
          HashMap<Integer, Integer> WERT_UNTERGRUPPE = new HashMap<>();
          for (int UGruppe = 0; UGruppe < dlukeys.size(); UGruppe++) {
            int DLU = (Integer) (dlukeys.get(UGruppe));
            // Each group owns ten subgroup numbers, so at most ten subgroups pass this filter.
            // They always fit the ten column pairs of the row below.
            if (DLU >= VON_DLU && DLU <= BIS_DLU) {
              String Bezeichnung = (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().get(DLU); //Bezeichnung der Untergruppe
              BEZEICHNUNG_UNTERGRUPPE.put(DLU, Bezeichnung);
              // Every subgroup named in BEZEICHNUNG_UNTERGRUPPE needs a customer count in
              // KUNDEN_UNTERGRUPPE. A missing one makes the Integer cast unbox null and throws
              // NullPointerException.
              int Wert = (Integer) Mitarbeiterdaten.get(SatzNr).getKUNDEN_UNTERGRUPPE().get(DLU);
              WERT_UNTERGRUPPE.put(DLU, Wert);
            }
          }

          // Unlike the two statements above, this one has a 58th column, temp, which carries the
          // report heading set below.
          ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                  "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                  "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                  "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                  "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                  "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                  "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                  "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert, temp) values " +  //48
                  "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

          //Konstante Daten
          ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
          ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
          ps.setString(3, CBasis.getWorkstationName());                             //Computername
          // Sort 10 marks the per-group rows. Art carries the group number, which can equal the
          // art 1 and 2 of the summary rows, so only sort tells them apart.
          ps.setInt(4, 10);                                                         //Sortierung
          ps.setInt(5, DLG);                                                        //Statistikart
          ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
          ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
          ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
          ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
          ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
          ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
          ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
          ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
          ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
          ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
          ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
          ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
          ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
          ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
          ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
          ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
          ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
          ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
          // In the group rows umsatz_dl holds the group's revenue. bed_kd_gesamt, bed_nkd_gesamt
          // and anz_dl_gesamt below likewise hold group figures, while the remaining columns keep
          // the employee totals.
          ps.setDouble(24, (Double) Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().get(DLG));//Umsatz in der DL-Gruppe
          ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
          // The group's customer kind decides what goes into bed_kd_gesamt. 0 takes the group's
          // own customer count, 1 the employee's female customers, 2 the male customers and 3 the
          // employee's total. Any other value leaves parameter 26 unbound and the insert fails. A
          // missing entry fails already when the switch unboxes it.
          switch ((Integer) Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().get(DLG)) {
            case 0:
              ps.setInt(26, (Integer) Mitarbeiterdaten.get(SatzNr).getKUNDEN_GRUPPE().get(DLG));    //Anzahl bedienter Kunden in der Gruppe ohne Berücksichtigung Geschlecht
              break;
            case 1:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bedienter Kundinnen (wenn Gruppe für Damen gedacht ist)
              break;
            case 2:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bedienter Kunden (wenn Gruppe für Herren gedacht ist)
              break;
            case 3:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bedienter Kunden gesamt
              break;
          }
          ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bedienter Kundinnen
          ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bedienter Kunden
          ps.setInt(29, (Integer) Mitarbeiterdaten.get(SatzNr).getNEUKUNDEN_GRUPPE().get(DLG));  //Anzahl Neukunden in der DL-Gruppe
          ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
          ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
          ps.setInt(32, (Integer) Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().get(DLG));     //Anzahl Dienstleistungen in der DL-Gruppe
          ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
          ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
          ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
          ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
          ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

          List DLU_keys = new ArrayList(BEZEICHNUNG_UNTERGRUPPE.keySet());
          // The filtered map has no defined order, so sorting again puts the subgroups into the
          // columns in ascending number, e.g. 31, 34 and 37 go into dlu_01 to dlu_03.
          Collections.sort(DLU_keys);
          z = 37;
          for (int dg = 0; dg < DLU_keys.size(); dg++) {
            z += 1;
            int DLU = (Integer) (DLU_keys.get(dg));
            ps.setString(z, BEZEICHNUNG_UNTERGRUPPE.get(DLU));  //DL-Untergruppenbezeichnung
            z += 1;
            ps.setInt(z, WERT_UNTERGRUPPE.get(DLU));            //Kunden in DL-Untergruppe
          }
          // As above, z ends at exactly 57. With ten subgroups this loop does not run at all.
          while (z < 57) {  //10 DL-Untergruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
            z += 1;
            ps.setString(z, "");  //DL-Untergruppenbezeichnung
            z += 1;
            ps.setDouble(z, 0.0);  //Kunden in DL-Untergruppe
          }
          String Ueb = "Anteil Bedienter Kunden im Bereich " + (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG);                    //Übeschrift für Report
          // Parameter 58 fills the temp column. The group name comes from the same map whose keys
          // drive this loop.
          ps.setString(58, Ueb); //Übeschrift für Report

          ps.execute();
        }
      }

      ps.close();

      // Parameter für Jasper vorbereiten
      Map<String, Object> parameters = new HashMap<>();
      parameters.put("p_progname", CBasis.progname);
      parameters.put("p_progversion", "2025.06");
      parameters.put("p_firmenkopf", CBasis.firmenkopf);
      parameters.put("p_anwid", CBasis.anwid);
      parameters.put("p_gesch", CBasis.gesch);
      parameters.put("p_amalma", amalma.toUpperCase());
      String Monat = puebers_zeitraumauswahl.getDatumSelectTable().getDatum();
      // The combo item text must match this literal exactly. For a free period the month label is
      // left empty, and only p_von and p_bis describe the range.
      if (puebers_zeitraumauswahl.getSelectedItemCombo().equals("Freier Zeitraum")) {
        Monat = "";
      }
      parameters.put("p_monat", Monat);
      parameters.put("p_von", von);
      parameters.put("p_bis", bis);
      // SUBREPORT_DIR points at the same directory the main report file is loaded from.
      parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
      parameters.put("p_gid", CBasis.getWorkstationName());

      JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "personaluebersicht.jasper", parameters, con);

      PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

    } catch (Exception ex) {
      // Rows inserted before the failure are not removed here and stay in temp_statistikdaten.
      Privalix.LOGGER.warning(ex.getMessage());
      JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n" +
              "Die Auswertung konnte nicht aufgebaut werden!\n\n" +
              "Meldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
    }
  }

  private final boolean direktdruck;
  private csPersonenSelectTable puebers_mitarbeiter;
  private csStat_Persuebersicht puebers_optionen;
  private csZeitraumauswahl puebers_zeitraumauswahl;
}
