package privalix;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Kundenselektion extends javax.swing.JFrame implements KundenverwaltungListener{

    private final ArrayList<String> Delete_SatzNr = new ArrayList<>();
    private final ArrayList<String> Sort_Feld = new ArrayList<>();
    private final ArrayList<Boolean> Sort_aufsteigend = new ArrayList<>();
    public SelektFilter[] Filter = new SelektFilter[10] ;


    private javax.swing.JLabel label_filter1;
    private javax.swing.JLabel label_filter2;
    private javax.swing.JLabel label_filter3;
    private javax.swing.JLabel label_filter4;
    private javax.swing.JLabel label_filter5;
    private javax.swing.JLabel label_filter6;
    private javax.swing.JLabel label_filter_bedingung1;
    private javax.swing.JLabel label_filter_bedingung2;
    private javax.swing.JLabel label_filter_bedingung3;
    private javax.swing.JLabel label_filter_bedingung4;
    private javax.swing.JLabel label_filter_bedingung5;
    private javax.swing.JLabel label_filter_bedingung6;
    private javax.swing.JPanel panel_filter1;
    private javax.swing.JPanel panel_filter2;
    private javax.swing.JPanel panel_filter3;
    private javax.swing.JPanel panel_filter4;
    private javax.swing.JPanel panel_filter5;
    private javax.swing.JPanel panel_filter6;

    
   
    private void refresh_filterpanel(){
        
        JPanel FP = new JPanel();
        JLabel FL = new JLabel();
        JLabel FB = new JLabel();
        panel_filter1.setVisible(false);
        panel_filter2.setVisible(false);
        panel_filter3.setVisible(false);
        panel_filter4.setVisible(false);
        panel_filter5.setVisible(false);
        panel_filter6.setVisible(false);    
        
        
        for(int i=0; i < 10; i++ ){
             
            
            switch (i){
                case 0 :
                    FP = panel_filter1;
                    FL = label_filter1;
                    FB = label_filter_bedingung1;
                    break;
                case 1:
                    FP = panel_filter2;
                    FL = label_filter2;
                    FB = label_filter_bedingung2;
                    break;
                case 2:
                    FP = panel_filter3;
                    FL = label_filter3;
                    FB = label_filter_bedingung3;
                    break;
                case 3:
                    FP = panel_filter4;
                    FL = label_filter4;
                    FB = label_filter_bedingung4;
                    break;
                case 4:
                    FP = panel_filter5;
                    FL = label_filter5;
                    FB = label_filter_bedingung5;
                    break;
                case 5:
                    FP = panel_filter6;
                    FL = label_filter6;
                    FB = label_filter_bedingung6;
                    break;                                        
            }

            if (Filter[i].isActive()){
                switch (Filter[i].getArt()){
                    case "UMSATZ":
                        switch (Filter[i].getUART()){ 
                            case "DLG" : 
                                String KZ = dl_data.getDLGKZFromDLG_SatzNr(Filter[i].getKriteriumSatzNr());
                                FL.setText(KZ+"-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "DLU" : 
                                String DLU = dl_data.getDLUBezeichnungFromDLU_SatzNr(Filter[i].getKriteriumSatzNr());    
                                FL.setText(DLU);
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "DL" :
                                FL.setText("DL-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "VK" :
                                FL.setText("VK-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "GES" :
                                FL.setText("Gesamtumsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            default:
                                break;
                        }
                        break;
                    case "LETZTBESUCH": 
                        FL.setText("Letztbesuchsdatum");
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;
                    case "ERSTBESUCH":
                        FL.setText("Erstbesuchsdatum");
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;
                    case "ANZBESUCHE":
                        FL.setText("Anzahl Besuche "+Filter[i].getVergleich());
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;                        
                    case "STAMMBEDIENER":
                        FL.setText("Stammbediener");
                        if (Filter[i].getStammbediener().size() > 1){
                            FB.setText("Diverse");
                        } else {
                            FB.setText(mitarbeiter_data.getMitarbeiterStringFromSatzNr((Integer) Filter[i].getStammbediener().get(0),true));
                        }
                        break;
                    case "GEBURTSTAG":
                        FL.setText("Geburtstag");
                        if (Filter[i].getVon().equals(Filter[i].getBis()) && !Filter[i].getVon().equals("      ")){
                            FB.setText("am " + Filter[i].getVon().substring(0,6));
                        } else {
                            if (Filter[i].getVon().equals("      ")) {
                                FB.setText("Ohne" );
                            } else {
                                FB.setText("vom " + Filter[i].getVon().substring(0,6) +" bis " + Filter[i].getBis().substring(0,6));
                            }
                        }
                        break;
                    case "KUNDENSCHLÜSSEL":
                        FL.setText("Kundenschlüssel");
                        FB.setText(Filter[i].getVon());                        
                        break;
                    case "MITEMAIL":
                        FL.setText("Hat E-Mail");
                        FB.setText("");                        
                        break;
                    case "MITADR":
                        FL.setText("Hat Adresse");
                        FB.setText("");                        
                        break;
                    default:
                        break;
                }    
            FP.setVisible(true);
            
            }
        }
    }

    

    private void remove_filter(){
        for (int i=0; i < 10; i++ ){
            Filter[i] = new SelektFilter();
        }        
    }    
    
    
    private String getSelektSQL(){       
        String sql = "SELECT\n" +
        "\tkunden.pers_satznr,\n" +
        "\tkunden.pers_nr AS sel_KdNr,\n" +
        "\tadressen.adr_anrede AS sel_Anrede,\n" +
        "\tadressen.adr_vorname AS sel_Vorname,\n" +
        "\tadressen.adr_nachname AS sel_Nachname,\n" +
        "\tadressen.adr_straße AS sel_Strasse,\n" +
        "\tadressen.adr_hausnummer AS sel_Hausnummer,\n" +
        "\tadressen.adr_plz AS sel_PLZ,\n" +
        "\tadressen.adr_ort AS sel_Ort,\n" +
        "\tkontaktdaten.kont_telefon1 AS sel_Telefon1,\n" +
        "\tkontaktdaten.kont_telefon2 AS sel_Telefon2,\n" +
        "\tkontaktdaten.kont_email AS sel_Email,\n" +
        "\tkontaktdaten.kont_mobil AS sel_Mobil,\n" +
        "\tCOALESCE(DATE_FORMAT(geburtstag.geb_datum,'%d.%m.%Y'), Concat(geburtstag.geb_tag, '.', geburtstag.geb_monat)) AS sel_Gebdatum,\n" +
        "     geburtstag.geb_tag AS sel_GebTag,\n" +
        "     geburtstag.geb_monat AS sel_GebMonat,\n" +
        "     Letztbesuch.sel_Letztbesuch,\n";

        
        for (int i=0; i < 10; i++ ){
            if (Filter[i].isActive() ){
                String Feld = Filter[i].getAnzeigeFeld();
                sql += Feld;                         
            }    
        }
        sql += "\tgeburtstag.geb_tag,\n\tgeburtstag.geb_monat,\n\tgeburtstag.geb_jahr\n"
                + "FROM\n\t(SELECT\n\t\tpersonen_adressen.adr_persnr,\n" +
        "\t\tpersonen_adressen.adr_anrede,\n" +
        "\t\tpersonen_adressen.adr_vorname,\n" +
        "\t\tpersonen_adressen.adr_nachname,\n" +
        "\t\tpersonen_adressen.adr_straße,\n" +
        "\t\tpersonen_adressen.adr_hausnummer,\n" +
        "\t\tpersonen_adressen.adr_plz,\n" +
        "\t\tpersonen_adressen.adr_ort\n" +
        "\t FROM\n" +
        "\t\tpersonen_adressen\n" +
        "\t WHERE\n" +
        "\t\tpersonen_adressen.anwid = "+CBasis.anwid+"\n" +
        "\t\tAND personen_adressen.gesch = "+CBasis.gesch+"\n" +
        "\t\tAND personen_adressen.adr_art = 'k'\n" +
        "\t\tAND personen_adressen.adr_haupt = true) adressen\n" +
        "\tINNER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen.pers_satznr,\n" +
        "\t\t\t\t\tpersonen.pers_nr,\n" +
        "\t\t\t\t\tpersonen.pers_thumbnail\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t\tAND personen.pers_delete = false\n" +
        "\t\t\t\t\tAND personen.pers_art = 'k') kunden\n" +
        "\t ON adressen.adr_persnr = kunden.pers_satznr\n" +
        "\tINNER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_persnr,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_telefon1,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_telefon2,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_fax,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_email,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_mobil\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_kontaktdaten\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen_kontaktdaten.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t\tAND personen_kontaktdaten.kont_art = 'k') kontaktdaten\n" +
        "\t ON kunden.pers_satznr = kontaktdaten.kont_persnr\n" +
        "\tLEFT OUTER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_persnr,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_tag,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_monat,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_jahr,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_datum\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_geburtstage\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen_geburtstage.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen_geburtstage.gesch = "+CBasis.gesch+"\n" +
        "                                     AND personen_geburtstage.geb_monat BETWEEN 1 AND 12\n" +
        "                                     AND personen_geburtstage.geb_tag BETWEEN 1 AND 31) geburtstag\n" +
        "\t ON kunden.pers_satznr = geburtstag.geb_persnr\n" +
        "\tLEFT OUTER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n" +
        "\t\t\t\t\tmax( belegkopf.bk_belegdatum ) AS sel_Letztbesuch\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_historie\n" +
        "\t\t\t\t\tINNER JOIN belegkopf\n" +
        "\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n" +
        "\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n" +
        "\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tbelegkopf.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND belegkopf.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t GROUP BY\n" +
        "\t\t\t\t\tpersonen_historie.persh_perssatznr) Letztbesuch\n" +
        "\t ON kunden.pers_satznr = Letztbesuch.PersSatzNr\n";
        
        for (int i=0;i < 10 ; i++ ){
            if (Filter[i].isActive() ){
                String Abfrage = Filter[i].getBedingungsAbfrage();
                sql += Abfrage;                         
            }
        }
        
        sql +=  "WHERE\n" +
        "\tkunden.pers_nr > 0\n";
        
        for (int i=0;i < 10 ; i++ ){
            if (Filter[i].isActive() ){
                String Where = Filter[i].getWhereAbfrage();
                sql += Where;                         
            }
        }
        // Exclude customers that were removed from the selection
        if (Delete_SatzNr.size() > 0){
            String Temp = "";
            for (int i=0 ;i < Delete_SatzNr.size();i++){
                if (Temp.isEmpty()){
                    Temp = "("+Delete_SatzNr.get(i);
                } else {
                    Temp = Temp +", "+Delete_SatzNr.get(i);
                }
            }
            if (!Temp.isEmpty()){
                Temp = Temp+")";
                sql += " \tAND (kunden.pers_satznr in "+Temp+" = false)\n";
            }
        }
        sql += "ORDER BY\n";
        String sort = "";
        if (Sort_Feld.size() >0){
            for (int i=0 ;i < Sort_Feld.size();i++){
                    String order = "";
                if(Sort_aufsteigend.get(i)){
                    order = "ASC";
                } else {
                    order = "DESC";
                }
                if (sort.isEmpty()){
                    sort = sort +Sort_Feld.get(i) +" "+order;
                } else {
                    sort = sort +", "+Sort_Feld.get(i) +" "+order;
                }
            }
        sql += sort;
        }
        if (sort.isEmpty()){
            sql += " pers_nr ASC";
        } else {
            sql += ", pers_nr ASC";
        }
        
        refresh_filterpanel();
        refresh_sortpanel();
        
        return sql;
    }

}
