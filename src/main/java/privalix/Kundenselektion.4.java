package privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Dialoge.Freier_Zeitraum;
import pelbeNia.Dialoge.csSelektionsdialogBesuche;
import java.util.Calendar;
import javax.swing.JMenuItem;

// Handlers that build customer selection filters for last visit, first
// visit, visit count, e-mail and address, plus the handler that sets the sort order.
public class Kundenselektion extends javax.swing.JFrame implements pelbeNia.Standardroutinen.KundenverwaltungListener
{
    /**
     * Fixed pool of ten filter slots, addressed by the id the handlers pass around as FID.
     */
    public SelektFilter Filter[] = new SelektFilter[10];
    /**
     * Raised each time a handler takes a new slot, and never lowered in these handlers.
     */
    int FilterCount = 0;

    /**
     * Sets or replaces the single last-visit filter for the chosen period, which ends on
     * CBasis.erfassungsdatum, then rebuilds the selection.
     */
    private void Letztbesuch(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        JMenuItem item = (JMenuItem)evt.getSource();
        switch (item.getName())
        {
            case "24Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                // A negative id means no LETZTBESUCH filter exists yet, so a slot is taken and
                // FilterCount is raised. Otherwise the existing filter is reused and its range is
                // overwritten.
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                // Calendar clamps the day of month when subtracting, so a capture date on 31 March
                // minus one month starts on the last day of February.
                c.add(Calendar.MONTH, -24);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "12Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -12);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "6Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -6);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "3Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -3);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "Monat":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "LfdJahr":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                // These strings use the dd.MM.yyyy form and cover the whole year of the capture
                // date, not the months up to it.
                Filter[FID].setVon("01.01." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                Filter[FID].setBis("31.12." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                break;
            case "Freier Zeitraum":
                Freier_Zeitraum CSFZDIALOG = new Freier_Zeitraum(this, true);
                CSFZDIALOG.setVisible(true);
                String von =  CSFZDIALOG.getVon();
                String bis =  CSFZDIALOG.getBis();
                boolean enable =  CSFZDIALOG.getEnable();
                // The dialog values are read once setVisible returns. Leaving early here happens
                // before any slot is taken, so an empty or disabled range leaves all filters
                // unchanged.
                if (von.isEmpty() || bis.isEmpty() || !enable) return;
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                Filter[FID].setVon(von);
                Filter[FID].setBis(bis);
                break;
            // Unknown menu item names leave every filter and the selection untouched.
            default:
                return;
        } // switch    
        // The subquery keeps each customer's latest voucher date as letztbesuch. FilterWert is
        // true only when that maximum lies inside von..bis, and SQL BETWEEN includes both ends.
        // Customers without vouchers still join as rows, but with a null FilterWert.
        Filter[FID].setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n" +
"\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n" +
"\t\t\t\t\tmax( belegkopf.bk_belegdatum ) AS letztbesuch,\n" +
"\t\t\t\t\tif( max( belegkopf.bk_belegdatum ) between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "' , true , false ) AS FilterWert\n" +
"\t\t\t\t FROM\n" +
"\t\t\t\t\tpersonen_historie\n" +
"\t\t\t\t\tINNER JOIN belegkopf\n" +
"\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n" +
"\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n" +
"\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"\t\t\t\t WHERE\n" +
"\t\t\t\t\tbelegkopf.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\t\tAND belegkopf.gesch = " + CBasis.gesch + "\n" +
"\t\t\t\t GROUP BY\n" +
"\t\t\t\t\tpersonen_historie.persh_perssatznr) FilterLetztbesuch\n" +
"\t ON kunden.pers_satznr = FilterLetztbesuch.PersSatzNr\n");
        // The alias FilterLetztbesuch here and in the WHERE fragment must match the alias given to
        // the subquery above.
        Filter[FID].setAnzeigeFeld("FilterLetztbesuch.letztbesuch,\n");
        // This condition drops every row whose FilterWert is not true, so customers with no
        // voucher never pass, even though the join is an outer join.
        Filter[FID].setWhereAbfrage("AND FilterLetztbesuch.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
    }
    
    /**
     * Same handling as Letztbesuch, but the range is checked against persinfo_eintrittsdatum from
     * personen_zusatzinformationen.
     */
    private void Erstbesuch(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        JMenuItem item = (JMenuItem)evt.getSource();
        switch (item.getName())
        {
            case "24Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -24);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "12Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -12);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "6Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -6);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "3Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -3);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "Monat":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "LfdJahr":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                Filter[FID].setVon("01.01." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                Filter[FID].setBis("31.12." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                break;
            case "Freier Zeitraum":
                Freier_Zeitraum CSFZDIALOG = new Freier_Zeitraum(this, true);
                CSFZDIALOG.setVisible(true);
                String von =  CSFZDIALOG.getVon();
                String bis =  CSFZDIALOG.getBis();
                boolean enable =  CSFZDIALOG.getEnable();
                if (von.isEmpty() || bis.isEmpty() || !enable) return;
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                Filter[FID].setVon(von);
                Filter[FID].setBis(bis);
                break;
            default:
                return;
        } // switch
        // The subquery returns one row per person with its entry date, and FilterWert is true only
        // when that date falls inside von..bis.
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n" +
"\t\t\t\tpersinfo_perssatznr AS PersSatzNr,\n" +
"\t\t\t\tpersinfo_eintrittsdatum AS sel_Erstbesuch,\n" +
"\t\t\t\tif( persinfo_eintrittsdatum between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "' , true , false ) AS FilterWert\n" +
"\t\t\t FROM\n" +
"\t\t\t\tpersonen_zusatzinformationen\n" +
"\t\t\t WHERE\n" +
"\t\t\t\tpersonen_zusatzinformationen.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\tAND personen_zusatzinformationen.gesch = " + CBasis.gesch + "\n" +
"\t\t\t GROUP BY\n" +
"\t\t\t\tpersonen_zusatzinformationen.persinfo_perssatznr) Erstbesuch\n" +
" ON kunden.pers_satznr = Erstbesuch.PersSatzNr\n");
        Filter[FID].setAnzeigeFeld("Erstbesuch.sel_Erstbesuch,\n");
        Filter[FID].setWhereAbfrage("AND Erstbesuch.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
        
    }
    
    /**
     * Unlike the other handlers, this one never looks for an existing ANZBESUCHE filter, so each
     * call takes a new slot.
     */
    private void Dialog_Anzbesuch(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FilterCount += 1;
        FID = getFreieFilterID();
        Filter[FID].setArt("ANZBESUCHE");
        Filter[FID].setActive(true);
        csSelektionsdialogBesuche SDialog = new csSelektionsdialogBesuche (this,true);
        SDialog.setFID(FID);
        // The dialog receives the array element itself, so its edits land directly in Filter[FID].
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);
        // The filter was activated before the dialog opened. It is only rebuilt if it is still
        // active afterwards, so the dialog decides whether it counts.
        if (Filter[FID].isActive()) init_Selektion();
    }
    
    /**
     * Keeps only customers whose contact data has a non-null, non-empty e-mail. Choosing it again
     * reuses the existing MITEMAIL slot.
     */
    private void MitEmail(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FID = getFilterIDFromFilterArt("MITEMAIL");
        if (FID < 0) 
        {
            FilterCount += 1;
            FID = getFreieFilterID();
        }
        Filter[FID].setArt("MITEMAIL");
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n\t\t\t\t" +
    "kont_persnr AS PersSatzNr,\n" +
    "\t\t\t\tkont_email AS Email,\n" +
    "\t\t\t\tif(kont_email is not null and kont_email <>'' , true , false ) AS FilterWert\n" +
    "\t\t\t FROM\n" +
    "\t\t\t\tpersonen_kontaktdaten\n" +
    "\t\t\t WHERE\n" +
    "\t\t\t\tpersonen_kontaktdaten.anwid = " + CBasis.anwid + "\n" +
    "\t\t\t\tAND personen_kontaktdaten.gesch = " + CBasis.gesch + "\n" +
    "\t\t\t GROUP BY\n" +
    "\t\t\t\tpersonen_kontaktdaten.kont_persnr) kontakt\n" +
    " ON kunden.pers_satznr = kontakt.PersSatzNr\n");
        Filter[FID].setAnzeigeFeld("kontakt.Email,\n");
        Filter[FID].setWhereAbfrage("AND kontakt.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
    }
    
    /**
     * Keeps only customers whose main address (adr_haupt = true) has a non-null, non-empty street.
     * Other addresses are not considered.
     */
    private void MitAdresse(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FID = getFilterIDFromFilterArt("MITADR");
        if (FID < 0) 
        {
            FilterCount += 1;
            FID = getFreieFilterID();
        }
        Filter[FID].setArt("MITADR");
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n\t\t\t\t" +
"adr_persnr AS PersSatzNr,\n" +
"\t\t\t\tadr_straße AS Straße,\n" +
"\t\t\t\tif(adr_straße is not null and adr_straße <>'' , true , false ) AS FilterWert\n" +
"\t\t\t FROM\n" +
"\t\t\t\tpersonen_adressen\n" +
"\t\t\t WHERE\n" +
"\t\t\t\tpersonen_adressen.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\tAND personen_adressen.gesch = " + CBasis.gesch + "\n               AND personen_adressen.adr_haupt = true\n" +   
"\t\t\t GROUP BY\n" +
"\t\t\t\tpersonen_adressen.adr_persnr) adr\n" +
" ON kunden.pers_satznr = adr.PersSatzNr\n");
        Filter[FID].setAnzeigeFeld("adr.Straße,\n");
        Filter[FID].setWhereAbfrage("AND adr.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
    }
    
    
    /**
     * Sort_Feld and Sort_aufsteigend are parallel lists: entry i of one belongs to entry i of the
     * other, so they must always grow together.
     */
    private final java.util.ArrayList<String> Sort_Feld = new java.util.ArrayList<String>();
    private final java.util.ArrayList<Boolean> Sort_aufsteigend = new java.util.ArrayList<Boolean>();
    
    /**
     * The sort field name comes from the menu item's name. A field already in the list is ignored,
     * and a new one is appended in ascending order.
     */
    private void Sortieren(java.awt.event.ActionEvent evt) 
    {
        JMenuItem item = (JMenuItem)evt.getSource();
        String Feldname = item.getName();

        boolean vorhanden = false;
        for (int i = 0; i < Sort_Feld.size(); i++)
        {
            if (Feldname.equals(Sort_Feld.get(i)))
            {
                vorhanden = true;
            }
        } // for
        
        // Returning here leaves the sort lists unchanged and skips the rebuild.
        if (vorhanden) return;
        
        Sort_Feld.add(Feldname);
        Sort_aufsteigend.add(true);
        
        init_Selektion();
        
    }
    
}
