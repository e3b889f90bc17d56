package privalix;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Statistikoptionen.csStat_Kennzahlen;
import pelbeNia.Statistikoptionen.csStat_Persuebersicht;
import pelbeNia.Statistikoptionen.csStat_Umsatzstatistik;
import pelbeNia.Statistikoptionen.csStat_umsatzentwicklung;
import pelbeNia.Steuerelemente.csCombiZeitraumauswahl;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Window for staff reports. Each report button sets Auswertung and prepares its own period and
 * staff controls; the print button then starts the report named in Auswertung.
 */
public class auswertungen_mitarbeiter extends JFrame 
{

  /**
   * Starts as "ZEITENPROTOKOLL", so printing before any report button is pressed runs the time
   * log.
   */
  private String Auswertung = "ZEITENPROTOKOLL";

  /**
   * Fixed for the life of the window and handed to PrintUtil.Drucken with each report.
   */
  private final boolean direktdruck;
  
  private csPersonenSelectTable kennz_mitarbeiter;
  private csStat_Kennzahlen kennz_optionen;
  private csZeitraumauswahl kennz_zeitraumauswahl;
  private csPersonenSelectTable monv_mitarbeiter;
  private csZeitraumauswahl monv_zeitraumauswahl;
  private csPersonenSelectTable puebers_mitarbeiter;
  private csStat_Persuebersicht puebers_optionen;
  private csZeitraumauswahl puebers_zeitraumauswahl;
  private csPersonenSelectTable sumueb_mitarbeiter;
  private csZeitraumauswahl sumueb_zeitraumauswahl;
  private csStat_Umsatzstatistik ums_einstellungen;
  private csPersonenSelectTable ums_mitarbeiter;
  private csZeitraumauswahl ums_zeitraumauswahl;
  private csPersonenSelectTable umsentw_mitarbeiter;
  private csStat_umsatzentwicklung umsentw_optionen;
  private csCombiZeitraumauswahl umsentw_zeitraum;
  private csPersonenSelectTable zeitp_mitarbeiter;
  private csZeitraumauswahl zeitp_zeitraumauswahl;
  
  private void button_personaluebersichtMouseReleased(MouseEvent evt) 
  {                                                      
    // Must match the "PERSONALÜBERSICHT" case in the print switch exactly.
    Auswertung = "PERSONALÜBERSICHT";
    puebers_zeitraumauswahl.setDarf_vonbismonat(false);
    puebers_zeitraumauswahl.setDarf_freierzeitraum(true);
    puebers_zeitraumauswahl.setDarf_monatfrei(false);
    puebers_zeitraumauswahl.setDarf_vonbisjahr(false);
    puebers_zeitraumauswahl.setDarf_einzelmonat(true);
    puebers_zeitraumauswahl.setDarf_einzeljahr(false);
    puebers_zeitraumauswahl.setDarf_jahrfrei(false);
    puebers_zeitraumauswahl.setDarf_JahrMonate(false);
    // All setDarf_ flags are set before init(); new flags belong above that call as well.
    puebers_zeitraumauswahl.init();
    
    puebers_optionen.init_DLGruppen();
    
    puebers_mitarbeiter.setDarf_allemitarbeiter(true);
    puebers_mitarbeiter.setDarf_geloeschte(true,false);
    puebers_mitarbeiter.init();
    puebers_mitarbeiter.initPersonenSelectionNachPersArt("M",true);
  }                                                     

  private void button_summenuebersichtMouseReleased(MouseEvent evt) 
  {                                                      
    // Must match the "SUMMENÜBERSICHT" case in the print switch exactly.
    Auswertung = "SUMMENÜBERSICHT";
    sumueb_zeitraumauswahl.setDarf_vonbismonat(false);
    sumueb_zeitraumauswahl.setDarf_freierzeitraum(true);
    sumueb_zeitraumauswahl.setDarf_monatfrei(false);
    sumueb_zeitraumauswahl.setDarf_vonbisjahr(false);
    sumueb_zeitraumauswahl.setDarf_einzelmonat(true);
    sumueb_zeitraumauswahl.setDarf_einzeljahr(false);
    sumueb_zeitraumauswahl.setDarf_jahrfrei(false);
    sumueb_zeitraumauswahl.init();
    // Sets the current date only after init() has built the selection.
    sumueb_zeitraumauswahl.SetHeute();

    // Level 2 may see only its own record: all-staff and deleted entries are off, and the login's
    // record number is preset.
    if (CBasis.Login_Stufe == 2)
    {
     sumueb_mitarbeiter.setDarf_allemitarbeiter(false);
     sumueb_mitarbeiter.setDarf_geloeschte(false);
     sumueb_mitarbeiter.setDarf_nureigene(true);
     sumueb_mitarbeiter.init();
     
     sumueb_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     
     sumueb_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
    }
    else
    {
     sumueb_mitarbeiter.setDarf_nureigene(false);
     sumueb_mitarbeiter.setDarf_allemitarbeiter(true);
     sumueb_mitarbeiter.setDarf_geloeschte(true);
     sumueb_mitarbeiter.init();
     sumueb_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
    }
  }                                                     

  private void button_kennzahlenMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "KENNZAHLEN";
    kennz_zeitraumauswahl.setDarf_vonbismonat(false);
    kennz_zeitraumauswahl.setDarf_freierzeitraum(false);
    kennz_zeitraumauswahl.setDarf_monatfrei(false);
    kennz_zeitraumauswahl.setDarf_vonbisjahr(false);
    kennz_zeitraumauswahl.setDarf_einzelmonat(false);
    kennz_zeitraumauswahl.setDarf_einzeljahr(false);
    kennz_zeitraumauswahl.setDarf_jahrfrei(false);
    kennz_zeitraumauswahl.setDarf_JahrMonate(true);
    kennz_zeitraumauswahl.init();
    
    kennz_mitarbeiter.setDarf_allemitarbeiter(true);
    kennz_mitarbeiter.setDarf_geloeschte(true,false);
    kennz_mitarbeiter.init();
    kennz_mitarbeiter.initPersonenSelectionNachPersArt("M",false);
    
    // Auswertung has already been set to "KENNZAHLEN" above, so the settings are loaded under that
    // key; keep the assignment first.
    kennz_optionen.load_Einstellungen(Auswertung);
  }                                                     

  private void button_monatsvergleichMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "MONATSVERGLEICH";
    
    monv_zeitraumauswahl.setDarf_vonbismonat(false);
    monv_zeitraumauswahl.setDarf_freierzeitraum(false);
    monv_zeitraumauswahl.setDarf_monatfrei(false);
    monv_zeitraumauswahl.setDarf_vonbisjahr(false);
    monv_zeitraumauswahl.setDarf_einzelmonat(false);
    monv_zeitraumauswahl.setDarf_einzeljahr(false);
    monv_zeitraumauswahl.setDarf_jahrfrei(true);
    monv_zeitraumauswahl.init();
    
    if (CBasis.Login_Stufe == 2)
    {
     monv_mitarbeiter.setDarf_allemitarbeiter(false);
     monv_mitarbeiter.setDarf_geloeschte(false);
     monv_mitarbeiter.setDarf_nureigene(true);
     monv_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     monv_mitarbeiter.init();
     monv_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     monv_mitarbeiter.setDarf_allemitarbeiter(true);
     monv_mitarbeiter.setDarf_geloeschte(true);
     monv_mitarbeiter.init();
     monv_mitarbeiter.initPersonenSelectionNachPersArt("M",true);     
    }
  }                                                     

  private void button_umsatzMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "UMSATZAUSWERTUNG";
    
    ums_zeitraumauswahl.setDarf_vonbismonat(false);
    ums_zeitraumauswahl.setDarf_freierzeitraum(true);
    ums_zeitraumauswahl.setDarf_monatfrei(false);
    ums_zeitraumauswahl.setDarf_vonbisjahr(false);
    ums_zeitraumauswahl.setDarf_einzelmonat(true);
    ums_zeitraumauswahl.setDarf_einzeljahr(false);
    ums_zeitraumauswahl.setDarf_jahrfrei(false);
    ums_zeitraumauswahl.init();
    ums_zeitraumauswahl.SetHeute();
    
    if (CBasis.Login_Stufe == 2)
    {
     // Level 2 also loses the salon-wide figures in the options.
     ums_einstellungen.disableSalonZahlen();
     
     ums_mitarbeiter.setDarf_allemitarbeiter(false);
     ums_mitarbeiter.setDarf_geloeschte(false);
     ums_mitarbeiter.setDarf_nureigene(true);
     ums_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     ums_mitarbeiter.init();
     ums_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     ums_mitarbeiter.setDarf_allemitarbeiter(true);
     ums_mitarbeiter.setDarf_geloeschte(true);
     ums_mitarbeiter.init();
     ums_mitarbeiter.initPersonenSelectionNachPersArt("M",true);     
    }
    ums_zeitraumauswahl.setZeitraumauswahl(1);
    this.requestFocus();
  }                                                     

  private void button_zeitenprotokolleMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "ZEITENPROTOKOLL";
    
    zeitp_zeitraumauswahl.setDarf_einzelmonat(true);
    zeitp_zeitraumauswahl.setDarf_einzeljahr(false);
    zeitp_zeitraumauswahl.setDarf_freierzeitraum(false);
    zeitp_zeitraumauswahl.setDarf_monatfrei(true);
    zeitp_zeitraumauswahl.setDarf_vonbismonat(false);
    zeitp_zeitraumauswahl.setDarf_vonbisjahr(false);
    zeitp_zeitraumauswahl.setDarf_einzeljahr(false);
    zeitp_zeitraumauswahl.init();
    
    if (CBasis.Login_Stufe == 2)
    {
     zeitp_mitarbeiter.setDarf_allemitarbeiter(false);
     zeitp_mitarbeiter.setDarf_geloeschte(false);
     zeitp_mitarbeiter.setDarf_nureigene(true);
     zeitp_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     zeitp_mitarbeiter.init();
     zeitp_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     zeitp_mitarbeiter.setDarf_allemitarbeiter(true);
     zeitp_mitarbeiter.setDarf_geloeschte(true);
     zeitp_mitarbeiter.init();
     zeitp_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    zeitp_zeitraumauswahl.setSelectedIndex(2);    
    
  }                                                     

  /**
   * Closes only this window.
   */
  private void button_endeMouseReleased(MouseEvent evt) 
  {                                                      
    dispose();
  }                                                     

  /**
   * Starts the report chosen last, in the background with a wait text.
   */
  private void button_druckenMouseReleased(MouseEvent evt) 
  {                                                      

    // Only these exact strings start a report; they must match, umlauts included, the values the
    // button handlers store in Auswertung. A value with no case falls through and nothing happens.
    switch(Auswertung)
    {
     case "UMSATZENTWICKLUNG":   
     try
     { 
        // The third argument equals the name of the public no-argument method Umsatzentwicklung
        // below, and the empty Class array fits that empty parameter list. Renaming the method
        // means changing this string too.
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Umsatzentwicklung", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       // A failure to start is only logged, so the user gets no message.
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;     
    
    case "PERSONALÜBERSICHT": 
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Personaluebersicht", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
    
    case "KENNZAHLEN": 
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Kennzahlen", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "SUMMENÜBERSICHT":   
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Summenuebersicht", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;     
      
    case "ZEITENPROTOKOLL":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Zeitenprotokoll", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "MONATSVERGLEICH":  
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Monatsvergleich", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "UMSATZAUSWERTUNG":   
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Umsatzauswertung", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
    
    case "RESTURLAUBSLISTE":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Resturlaubsliste", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "HITLISTE":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Hitliste", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
     case "TERTIALVERGLEICH":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Tertialvergleich", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
      break;

     case "ABWESENHEITSPROTOKOLL":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Abwesenheitsprotokoll", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
      break;

  } 
}
  
  /**
   * Builds the revenue development report for one person or the whole salon over the chosen year
   * range and sends it to print.
   */
  public void Umsatzentwicklung() 
  {
        // No selection means all staff. The single-selection query below then gives -1, which asks
        // for the salon total.
        if (umsentw_mitarbeiter.getSelCount() == 0)          // Es ist kein Mitarbeiter ausgewählt
        umsentw_mitarbeiter.selectAll(true);                  // Dann alle Mitarbeiter

        int VonJahr = umsentw_zeitraum.getVonJahr();
        int BisJahr = umsentw_zeitraum.getBisJahr();
        int PersSatzNr = umsentw_mitarbeiter.getSingelSelectedPersSatzNr();
        
        // A result of 0 means no usable single person, so no report is built.
        if (PersSatzNr == 0)
        {
         JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Bitte wählen Sie einen Mitarbeiter aus!","Ungültige Mitarbeiterauswahl!",JOptionPane.ERROR_MESSAGE);
         return;
        }
        
        if (umsentw_mitarbeiter.getSelCount() == 0)          // Es ist kein Mitarbeiter ausgewählt
        umsentw_mitarbeiter.selectAll(true);                  // Dann alle Mitarbeiter

        try
        {  
         String amalma = umsentw_optionen.getAMALMA();
         String jasperReport = null;
         Map<String, Object> parameters = new HashMap<String, Object>();
         
         // Only these two values choose a report file and heading.
         switch (umsentw_optionen.getAuswertungsArt())
         {
          case "Gesamtumsatz":
                  jasperReport = CConfig.ReportPfad + "umsatzentwicklung_gesamtumsatz.jasper";
                  parameters.put("p_ueberschrift","Umsatzentwicklung "+amalma.toUpperCase()+" - Umsatz im Monat");
                  break;
          case "Umsatz pro Stunde":
                  jasperReport = CConfig.ReportPfad + "umsatzentwicklung_stundenumsatz.jasper";
                  parameters.put("p_ueberschrift","Umsatzentwicklung "+amalma.toUpperCase()+" - Umsatz pro Stunde");
                  break;
         }
         
         // p_umsatzart holds SQL condition text, not a value. bp_art 'DL' and 'ART' select the two
         // kinds of revenue; any other choice leaves the parameter unset.
         switch (umsentw_optionen.getUmsatzArt())
         {
          case "DL-Umsatz und VK-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'ART' or belegposition.bp_art = 'DL')");
                  break;
          case "Nur DL-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'DL')");
                  break;
          case "Nur VK-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'ART')");
           break;
         }
         
         Connection con = MySQLConnection.getInstance();   

         parameters.put("p_progname",CBasis.progname);             
         parameters.put("p_progversion","2025.06");
         parameters.put("p_firmenkopf",CBasis.firmenkopf);
         parameters.put("p_anwid",CBasis.anwid);
         parameters.put("p_gesch",CBasis.gesch);

         parameters.put("p_vonjahr",VonJahr);
         parameters.put("p_bisjahr",BisJahr);
         parameters.put("p_amalma",amalma);

         // -1 stands for the whole salon: every person except record number 0 is counted.
         if (PersSatzNr == -1)
         {   
          parameters.put("p_abf1","AND personen_historie.persh_perssatznr <> 0");
          parameters.put("p_abf2","AND kalender.kal_perssatznr <> 0");
          parameters.put("p_mastring","Salonergebnis");
         }
         else
         {
          // PersSatzNr is an int, so only digits go into the SQL text, e.g. 17 gives "AND
          // kalender.kal_perssatznr = 17".
          parameters.put("p_abf1","AND personen_historie.persh_perssatznr = "+PersSatzNr);
          parameters.put("p_abf2","AND kalender.kal_perssatznr = "+PersSatzNr);
          parameters.put("p_mastring",mitarbeiter_data.getMitarbeiterStringFromSatzNr(PersSatzNr,true));
         }
         parameters.put("p_perssatznr",PersSatzNr);
         // Points to the same folder as the main report file, for subreport paths built from it.
         parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
         
         JasperPrint jasperPrint = JasperFillManager.fillReport(
               jasperReport, parameters, con);
         
         // direktdruck decides how PrintUtil handles the filled report; the active window is
         // passed as owner.
         PrintUtil.Drucken(jasperPrint, false,direktdruck,CBasis.getActiveWindow());
         
        }
        catch (Exception ex)
        {
         // Any exception in the try block lands here, including a null from getAMALMA at
         // toUpperCase. Nothing is printed then.
         Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);

         JOptionPane.showMessageDialog(null,
             "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"+
             "Die Auswertung konnte nicht aufgebaut werden!\n\n"+
             "Meldung:"+ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
         return;
        }
    
  }

      }
