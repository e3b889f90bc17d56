package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class Bestellwesen extends JFrame implements TableModelListener
{

  private csButton_speichern button_speichern;
  private csLieferantenSelectTable lieferantenauswahl;
  private csWarengruppenSelectTable warengrpauswahl;
  private JTable tab_bestellunguebersicht;
  private JTable tab_bestellungansicht;
  private csHoverButton button_lieferung;
  private csArtikelTable artikelauswahl_bestellung;
  private JComboBox combo_bestellung;
  
  
   int modus_bestellung; //modus=1 vorhandene, modus=0 neue Bestellung
   /**
    * Order record number bound as the third parameter when loading an existing order. This method
    * reads it but never sets it, so it must be current before a call with neu false.
    */
   private int bstSatznr;
   private String bstKopftext="",bstFusstext="";


/**
 * Sets mode, button states, and the header and footer texts, then fills the order table. There are
 * three cases. A demand order gets an empty table. A new order gets articles below minimum stock
 * for the selected suppliers and product groups. An existing order gets its stored positions.
 */
public void initBestellungsansicht(boolean neu, boolean bedarfsbestellung, boolean anzeigeGeliefert){
            resetTextfelder();
            boolean entwurf=false;
            if(neu){
                modus_bestellung=0;
                bstKopftext="";
                bstFusstext="";
                // For a new order only editing is enabled. Delivery and the combo box stay off,
                // and the save button keeps whatever state it had.
                button_lieferung.setEnabled(false);
                combo_bestellung.setEnabled(false);
                enableEditBestellung(true);
            }else{ //modus_bestellung=1
                modus_bestellung=1;
                int uebersichtRow=tab_bestellunguebersicht.getSelectedRow();
                // With no row selected, header and footer text keep the values from the previous
                // call. Columns 17 and 18 of the overview must hold them.
                if(uebersichtRow>=0){
                    bstKopftext=tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(),17).toString();
                    bstFusstext=tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(),18).toString();
                }

                // Drafts are read against the current article master (art_*), with arthSatznr
                // fixed at 0 and the stored order value. Other orders are read against the article
                // history record saved with the position, and both values are recomputed from the
                // historical arth_ekp.
                entwurf=isBstEntwurf(bstSatznr);
                if(entwurf){
                    button_speichern.setEnabled(true);
                    button_lieferung.setEnabled(false);
                    combo_bestellung.setEnabled(false);
                }else{
                    // A cancelled order can be neither saved nor delivered, but the combo box
                    // stays usable. Any other non-draft order can only take deliveries.
                    if(getBestellZustand(bstSatznr).equals("Storniert")){
                        button_speichern.setEnabled(false);
                        button_lieferung.setEnabled(false);
                        combo_bestellung.setEnabled(true);
                    }else{
                        button_speichern.setEnabled(false);
                        button_lieferung.setEnabled(true);
                        combo_bestellung.setEnabled(true);
                    }
                }
            }

            // Runs before the early return, so the article picker is reset in every mode.
            artikelauswahl_bestellung.init(false,true);
            // A demand order starts as an empty table with only the header. It returns before any
            // query, so neither the new-order nor the existing-order load runs. The listener makes
            // later edits reach tableChanged.
            if(bedarfsbestellung){
                Vector<String> header=getBSTAHeader();
                Vector data=new Vector();
                DefaultTableModel model=new DefaultTableModel(data,header);
                model.addTableModelListener(this);
                tab_bestellungansicht.setModel(model);
                grid_aufbau(2);
                return;
            }

            if(neu){
                try{
                    // Proposed order quantity per article, in the first case that applies. With
                    // max and min order quantity set, the gap to max stock is rounded up to a
                    // whole multiple of the min order quantity: max 20, stock 7, min order 6 gives
                    // ceiling(13 / 6) * 6 = 18. With only max stock set, the gap is ordered as is
                    // (13). Otherwise the gap to min stock is ordered. A zero or null max stock
                    // counts as unset. Bestellwert is the same quantity times art_ekp.
                    String sqlSelectArtikel="select\n"
                            + " 0 as satznr,\n"
                            + "\ta.art_satznr as artSatznr,\n"
                            + "\tmax(ah.arth_satznr) as arthSatznr,\n"
                            + " a.art_steuersatz as mwst,\n"
                            + " a.art_warengruppe as wrg,\n"
                            + " a.art_provisionsgruppe as provg,\n"
                            + " a.art_ktoeingang as konto,\n"
                            + "\ta.art_nr as nr,\n"
                            + "\ta.art_bezeichnung as bez,\n"
                            + "\ta.art_inhalt as inhalt,\n"
                            + "\ta.art_ekp as ekp,\n"
                            + " a.art_vkp as vkp,\n"
                            + "\ta.art_minbestand ,\n"
                            + "\ta.art_maxbestand ,\n"
                            + "\ta.art_minbestellmenge ,\n"
                            + " a.art_etikettendruck as etikettendruck,\n"
                            + "\tif(ab.bestand is not null,ab.bestand,0) as bestand ,\n"
                            + " '' as bstd_postext,\n"
                            + "\tcase\n"
                            + "\t\t\twhen (a.art_minbestellmenge != 0\n"
                            + "\t\tand a.art_minbestellmenge is not null\n"
                            + "\t\tand a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen ceiling((a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) / a.art_minbestellmenge) * a.art_minbestellmenge\n"
                            + "\t\twhen (a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)\n"
                            + "\t\twhen (a.art_minbestand is not null)\n"
                            + "\t\tthen a.art_minbestand - if(ab.bestand is not null,ab.bestand,0)\n"
                            + "\t\telse null\n"
                            + "\tend as bestellmenge,\n"
                            + "\tcase\n"
                            + "\t\t\twhen (a.art_minbestellmenge != 0\n"
                            + "\t\tand a.art_minbestellmenge is not null\n"
                            + "\t\tand a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen (ceiling((a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) / a.art_minbestellmenge) * a.art_minbestellmenge) * a.art_ekp \n"
                            + "\t\twhen (a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen (a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) * a.art_ekp \n"
                            + "\t\twhen (a.art_minbestand is not null)\n"
                            + "\t\tthen (a.art_minbestand - if(ab.bestand is not null,ab.bestand,0)) * a.art_ekp \n"
                            + "\t\telse null\n"
                            + "\tend as bestellwert,\n"
                            + "\t0 as liefermenge,\n"
                            + "\t0 as lieferwert,\n"
                            + " 0 as geliefert\n"
                            + "from\n"
                            + "\tartikel a\n"
                            + "left join artikel_historie ah on\n"
                            + "\ta.anwid = ah.anwid\n"
                            + "\tand a.gesch = ah.gesch\n"
                            + "\tand a.art_satznr = ah.arth_artsatznr\n"
                            + "join artikel_warengruppen aw on \n"
                            + "\ta.anwid = aw.anwid\n"
                            + "\tand a.gesch = aw.gesch\n"
                            + "\tand a.art_warengruppe = aw.wgr_satznr\n"
                            + "join personen lief on \n"
                            + "\ta.anwid = lief.anwid\n"
                            + "\tand a.gesch = lief.gesch\n"
                            + "\tand a.art_lieferant = lief.pers_satznr\n"
                            + "left join (\n"
                            + "\tselect\n"
                            + "\t\tsum(bp_anzahl * -1) as bestand,\n"
                            + "\t\tbk.anwid as anwid,\n"
                            + "\t\tbk.gesch as gesch,\n"
                            + "\t\tartikel.art_satznr as satznr\n"
                            + "\tfrom\n"
                            + "\t\tbelegposition bp\n"
                            + "\tjoin belegkopf bk on\n"
                            + "\t\tbp.anwid = bk.anwid\n"
                            + "\t\tand bp.bp_belegnr = bk.bk_belegnr\n"
                            + "\t\tand bp.gesch = bk.gesch\n"
                            + "\tinner join artikel_historie\n"
                            + "\t on\n"
                            + "\t\tbp.anwid = artikel_historie.anwid\n"
                            + "\t\tand artikel_historie.arth_satznr = bp.bp_h_artikel\n"
                            + "\t\tand artikel_historie.gesch = bp.gesch\n"
                            + "\tinner join artikel\n"
                            + "\t on\n"
                            + "\t\tbp.anwid = artikel.anwid\n"
                            + "\t\tand artikel.gesch = bp.gesch\n"
                            + "\t\tand artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                            + "\twhere\n"
                            + "\t\t(bk.bk_art = 'Kassenerfassung'\n"
                            + "\t\t\tor bk.bk_art = 'Lagerbuchung')\n"
                            + "\t\tand bk.bk_storniert = false\n"
                            + "\t\tand artikel_historie.arth_bestandspflege = true\n"
                            + "\t\tand bk.bk_belegdatum <= ?\n"
                            + "\t\tand bk.bk_abgerechnet = true\n"
                            + "\tgroup by\n"
                            + "\t\tartikel.art_satznr) ab on \n"
                            + "\ta.anwid = ab.anwid\n"
                            + "\tand a.gesch = ab.gesch\n"
                            + "\tand a.art_satznr = ab.satznr\n"
                            + "where\n"
                            + "\ta.anwid = ?\n"
                            + "\tand a.gesch = ?\n"
                            + "\tand a.art_delete = false\n "
                            + "and a.art_bestandspflege = true\n"
                            + "\tand lief.pers_satznr in "+lieferantenauswahl.getINFromLieferanten()+"\n"
                            + "\tand aw.wgr_satznr in "+warengrpauswahl.getINFromWarengruppen()+"\n"
                            + "group by a.art_satznr\n"
                            + "having bestand < art_minbestand;";
                    // Parameter order follows the position of each ? in the text. The date sits in
                    // the stock subquery, which comes before the outer where, so it is index 1,
                    // ahead of anwid and gesch.
                    PreparedStatement psArtikel=MySQLConnection.GetStatement(sqlSelectArtikel);
                    psArtikel.setDate(1, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                    psArtikel.setInt(2, CBasis.anwid);
                    psArtikel.setInt(3, CBasis.gesch);
                    ResultSet rsArtikel=psArtikel.executeQuery();
                    tab_bestellungansicht.setModel(this.CSBSTA(rsArtikel));
                    this.grid_aufbau(2);

                    // setRowSelectionInterval throws on an empty table, so the first row is
                    // selected only when rows exist.
                    if(tab_bestellungansicht.getRowCount()>0){
                        tab_bestellungansicht.setRowSelectionInterval(0, 0);
                    }
                }catch(Exception ex){
                    // Failures are only logged. If the error occurs before setModel, the table
                    // keeps its previous model.
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

        }else{
                try{
                    String sqlSelectBestellung="";
                    if(entwurf){
                        sqlSelectBestellung="select\n"
                                + "\tbd.bstd_satznr as satznr,\n"
                                + "\ta.art_satznr as artSatznr,\n"
                                + "\t0 as arthSatznr,\n"
                                + "\tbd.bstd_mwsthsatznr as mwst,\n"
                                + "\tbd.bstd_wrghsatznr as wrg,\n"
                                + "\tbd.bstd_provghsatznr as provg,\n "
                                + "bd.bstd_kontohsatznr as konto,\n"
                                + "\ta.art_nr as nr,\n"
                                + "\ta.art_bezeichnung as bez,\n"
                                + "\ta.art_inhalt as inhalt,\n"
                                + "\ta.art_ekp as ekp,\n"
                                + "\ta.art_vkp as vkp,\n"
                                + "\tbd.bstd_bestellmenge as bestellmenge,\n"
                                + "\tbd.bstd_bestellwert as bestellwert ,\n"
                                + "\tbd.bstd_liefermenge as liefermenge,\n"
                                + "\tbd.bstd_lieferwert as lieferwert,\n"
                                + "\tbd.bstd_etikettendruck as etikettendruck,\n"
                                + "\tbd.bstd_geliefert as geliefert,\n"
                                + "\tbd.bstd_postext\n"
                                + "from\n"
                                + "\tbestellung b\n"
                                + "join bestellung_daten bd on\n"
                                + "\tb.anwid = bd.anwid\n"
                                + "\tand b.gesch = bd.gesch\n"
                                + "\tand b.bst_satznr = bd.bstd_bstsatznr\n"
                                + "join artikel a on\n"
                                + "\tbd.anwid = a.anwid\n"
                                + "\tand bd.gesch = a.gesch\n"
                                + "\tand bd.bstd_artsatznr = a.art_satznr\n"
                                + "where\n"
                                + "\tb.anwid = ?\n"
                                + "\tand b.gesch = ?\n";
                        // Without anzeigeGeliefert, positions already marked delivered are hidden.
                        if(!anzeigeGeliefert){
                            sqlSelectBestellung+=" and bd.bstd_geliefert = false\n";
                        }
                        // The order number filter is appended last, so it stays parameter 3
                        // whether or not the delivered filter was added.
                        sqlSelectBestellung+="\tand b.bst_satznr = ?;";
                    }else{
                        sqlSelectBestellung="select\n"
                                + " bd.bstd_satznr as satznr,\n"
                                + "\tah.arth_artsatznr as artSatznr,\n"
                                + "\tah.arth_satznr as arthSatznr,\n"
                                + " bd.bstd_mwsthsatznr as mwst,\n"
                                + " bd.bstd_wrghsatznr as wrg,\n"
                                + " bd.bstd_provghsatznr as provg,\n"
                                + " bd.bstd_kontohsatznr as konto,\n"
                                + "\tah.arth_nr as nr,\n"
                                + "\tah.arth_bezeichnung as bez,\n"
                                + "\tah.arth_inhalt as inhalt,\n"
                                + "\tah.arth_ekp as ekp,\n"
                                + " ah.arth_vkp as vkp,\n"
                                + "\tbd.bstd_bestellmenge as bestellmenge,\n"
                                + "\tbd.bstd_bestellmenge * ah.arth_ekp as bestellwert ,\n"
                                + "\tbd.bstd_liefermenge as liefermenge,\n"
                                + "\tbd.bstd_liefermenge * ah.arth_ekp as lieferwert,\n"
                                + " bd.bstd_etikettendruck as etikettendruck,\n"
                                + " bd.bstd_geliefert as geliefert,\n"
                                + " bd.bstd_postext\n"
                                + "from\n"
                                + "\tbestellung b\n"
                                + "join bestellung_daten bd on\n"
                                + "\tb.anwid = bd.anwid\n"
                                + "\tand b.gesch = bd.gesch\n"
                                + "\tand b.bst_satznr = bd.bstd_bstsatznr\n"
                                + "join artikel_historie ah on\n"
                                + "\tbd.anwid = ah.anwid\n"
                                + "\tand bd.gesch = ah.gesch\n"
                                + "\tand bd.bstd_arthsatznr = ah.arth_satznr\n"
                                + "where\n"
                                + "\tb.anwid = ?\n"
                                + "\tand b.gesch = ?\n";
                        if(!anzeigeGeliefert){
                            sqlSelectBestellung+=" and bd.bstd_geliefert = false\n";
                        }
                        sqlSelectBestellung+="\tand b.bst_satznr = ?;";
                    }
                    PreparedStatement psBestellung=MySQLConnection.GetStatement(sqlSelectBestellung);
                    psBestellung.setInt(1,CBasis.anwid);
                    psBestellung.setInt(2,CBasis.gesch);
                    psBestellung.setInt(3,bstSatznr);

                    ResultSet rsBestellung=psBestellung.executeQuery();
                    tab_bestellungansicht.setModel(this.CSBSTA(rsBestellung));
                    grid_aufbau(2);

                    if(tab_bestellungansicht.getRowCount()>0){
                        tab_bestellungansicht.setRowSelectionInterval(0, 0);
                    }


            }catch(Exception ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

}

}
