package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Kundenselektion extends JFrame implements KundenverwaltungListener {
    
    private JMenu mnu_geburtstag;
    private JMenu mnu_kundenschluessel;
    private JMenu mnu_letztbesuch;
    private JMenu mnu_stammbediener;
    private JMenu mnu_umsatz;
    
    private JMenu mnu_erstbesuch;
    private JMenu mnu_anzbesuch;
    
    private JMenu mnu_mussfelder;
    
    /*
     * Builds the customer-selection filter menus and their items, partly from the database.
     */
    private void load_filtermenu() {
        String sql = "";
        // All eight menu fields must already be set before this method runs, since each is
        // dereferenced here without a null check. Erstbesuch, Letztbesuch and Anzahl Besuche share
        // one icon key.
        mnu_erstbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_umsatz.setIcon(themes.GetThemeIcon("ICO_AUSWERTUNGEN"));
        mnu_geburtstag.setIcon(themes.GetThemeIcon("ICO_GEBURTSTAG"));
        mnu_kundenschluessel.setIcon(themes.GetThemeIcon("ICO_KUNDENSCHL\u00dcSSEL"));
        mnu_letztbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_anzbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_stammbediener.setIcon(themes.GetThemeIcon("ICO_MITARBEITER"));
        mnu_mussfelder.setIcon(themes.GetThemeIcon("ICO_SUCHEN"));
        
        // The birthday items differ only in text and name, and all call Geburtstag, so the name is
        // the value that tells them apart. The names are not always the label text: "Woche",
        // "Monat", "RMonat" and "Zeitraum" are used here.
        JMenuItem item = new JMenuItem("Heute");
        item.setName("Heute");
        // Style 1 is Font.BOLD, and 24 is the point size. Every item and submenu built here uses
        // this same font.
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Morgen");
        item.setName("Morgen");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Diese Woche");
        item.setName("Woche");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Diesen Monat");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Runde Geburtstage diesen Monat");
        item.setName("RMonat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Ohne");
        item.setName("Ohne");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        // This try block covers only the staff query. If it throws an SQLException, the error is
        // logged and the Stammbediener menu stays empty, but every menu after it is still built.
        try {
            sql = "SELECT\n"
                    + "\tpersonen.pers_satznr,\n"
                    + "\tpersonen.pers_nr,\n"
                    + "\tpersonen_adressen.adr_anrede,\n"
                    + "\tpersonen_adressen.adr_vorname,\n"
                    + "\tpersonen_adressen.adr_nachname\n"
                    + "FROM\n"
                    + "\tpersonen_adressen\n"
                    + "\tINNER JOIN personen\n"
                    + "\t ON personen_adressen.anwid = personen.anwid\n"
                    + "\t AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "\t AND personen_adressen.gesch = personen.gesch\n"
                    + "WHERE\n"
                    + "\tpersonen.pers_delete = false\n"
                    + "\tAND personen.pers_art = 'm'\n"
                    + "\tAND personen.anwid = ?\n"
                    + "\tAND personen.gesch = ?\n"
                    + "\tAND personen.pers_nr > 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // Every query in this method filters on both anwid and gesch. Any new query here
            // should bind the same two parameters so it lists only matching rows.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_ma = ps.executeQuery();
            while (rs_ma.next()) {
                // These are check-box items, so several entries can be ticked at the same time.
                // Each tick toggles independently before Stammbediener is called.
                JCheckBoxMenuItem check = new JCheckBoxMenuItem(FormatUtil.CSNoFormat(rs_ma.getInt("pers_nr"), -1)
                        + " "
                        + rs_ma.getString("adr_anrede")
                        + " "
                        + rs_ma.getString("adr_vorname")
                        + " "
                        + rs_ma.getString("adr_nachname"));
                // The name holds the record key pers_satznr, not the pers_nr shown in the label.
                // Handlers that read the name therefore get the key.
                check.setName(rs_ma.getString("pers_satznr"));
                check.setFont(new Font("sansserif", 1, 24));
                check.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Stammbediener(evt);
                    }
                });
                mnu_stammbediener.add(check);
            }
            MySQLConnection.CloseRecordset(rs_ma);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // The last-visit and first-visit menus use identical item names ("24Monate" … "Freier
        // Zeitraum"). Only the handler, Letztbesuch or Erstbesuch, tells the two sets apart.
        // "Monat" is also used as a name in the birthday menu.
        item = new JMenuItem("Innerhalb der letzten 24 Monaten");
        item.setName("24Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten 12 Monaten");
        item.setName("12Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        // The extra spaces before the single-digit month counts line this label up with the
        // two-digit ones above it.
        item = new JMenuItem("Innerhalb der letzten   6 Monaten");
        item.setName("6Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   3 Monaten");
        item.setName("3Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des letzten Monats");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des laufenden Jahres");
        item.setName("LfdJahr");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Freier Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        // This set mirrors the last-visit set above, with the same labels and names, but each item
        // calls Erstbesuch.
        item = new JMenuItem("Innerhalb der letzten 24 Monaten");
        item.setName("24Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten 12 Monaten");
        item.setName("12Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   6 Monaten");
        item.setName("6Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   3 Monaten");
        item.setName("3Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des letzten Monats");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des laufenden Jahres");
        item.setName("LfdJahr");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Freier Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Besuche innerhalb Zeitraum");
        item.setName("Anzahl Besuche");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Dialog_Anzbesuch(evt);
            }
        });
        mnu_anzbesuch.add(item);
        
        // The three queries in this block share one try. An SQLException in any of them skips
        // everything still to be built after it, including the fixed Umsatz totals and the
        // Mussfelder items, which need no data.
        try {
            sql = "SELECT\n"
                    + "\tdienstleistungen_gruppen.dlg_satznr,\n"
                    + "\tdienstleistungen_gruppen.dlg_nr,\n"
                    + "\tdienstleistungen_gruppen.dlg_kz,\n"
                    + "\tdienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "\tdienstleistungen_gruppen.dlg_icon,\n"
                    + "\ticons.ico_satznr,\n"
                    + "\ticons.ico_bezeichnung\n"
                    + "FROM\n"
                    + "\ticons\n"
                    + "\tINNER JOIN dienstleistungen_gruppen\n"
                    + "\t ON icons.ico_satznr = dienstleistungen_gruppen.dlg_icon\n"
                    + "WHERE\n"
                    + "\tdienstleistungen_gruppen.anwid = ?\n"
                    + "\tAND dienstleistungen_gruppen.gesch = ?\n"
                    + "\tAND dienstleistungen_gruppen.dlg_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_dlg = ps.executeQuery();
            
            while (rs_dlg.next()) {
                // Each group becomes a submenu. Its first entry is the group itself (handled by
                // Dialog_umsatz_DLG), followed by one entry per subgroup.
                JMenu menu = new JMenu(FormatUtil.CSNoFormat(rs_dlg.getInt("dlg_nr"), -1) + " " + rs_dlg.getString("dlg_bezeichnung"));
                // This overload takes the icon record number from the database rather than a theme
                // key string.
                menu.setIcon(themes.GetThemeIcon(rs_dlg.getInt("dlg_icon")));
                menu.setName(rs_dlg.getString("dlg_satznr"));
                menu.setFont(new Font("sansserif", 1, 24));
                
                // The submenu and its group item both carry dlg_satznr as their name.
                item = new JMenuItem(FormatUtil.CSNoFormat(rs_dlg.getInt("dlg_nr"), -1) + " " + rs_dlg.getString("dlg_bezeichnung"));
                item.setName(rs_dlg.getString("dlg_satznr"));
                item.setFont(new Font("sansserif", 1, 24));
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Dialog_umsatz_DLG(evt);
                    }
                });
                menu.add(item);
                
                // This query runs once per group while rs_dlg is still open, so two result sets
                // are live at the same time.
                sql = "SELECT\n"
                        + "\tdienstleistungen_untergruppen.dlu_satznr,\n"
                        + "\tdienstleistungen_untergruppen.dlu_nr,\n"
                        + "\tdienstleistungen_untergruppen.dlu_bezeichnung,\n"
                        + "\tdienstleistungen_untergruppen.dlu_icon,\n"
                        + "\tdienstleistungen_untergruppen.dlu_grp\n"
                        + "FROM\n"
                        + "\tdienstleistungen_untergruppen\n"
                        + "WHERE\n"
                        + "\tdienstleistungen_untergruppen.anwid = ?\n"
                        + "\tAND dienstleistungen_untergruppen.gesch = ?\n"
                        + "\tAND dienstleistungen_untergruppen.dlu_delete = false\n"
                        + "\tAND dienstleistungen_untergruppen.dlu_grp = ?";
                PreparedStatement ps2 = MySQLConnection.GetStatement(sql);
                ps2.setInt(1, Integer.valueOf(CBasis.anwid));
                ps2.setInt(2, Integer.valueOf(CBasis.gesch));
                // Subgroups are linked through dlu_grp = dlg_satznr, the group's record key, not
                // the displayed dlg_nr.
                ps2.setInt(3, rs_dlg.getInt("dlg_satznr"));
                ResultSet rs_dlu = ps2.executeQuery();
                while (rs_dlu.next()) {
                    item = new JMenuItem(FormatUtil.CSNoFormat(rs_dlu.getInt("dlu_nr"), -1) + " " + rs_dlu.getString("dlu_bezeichnung"));
                    // Dialog_umsatz_DLU receives both these numeric dlu_satznr names and the fixed
                    // names "DL", "VK" and "GES" added below.
                    item.setName(rs_dlu.getString("dlu_satznr"));
                    item.setIcon(themes.GetThemeIcon(rs_dlu.getInt("dlu_icon")));
                    item.setFont(new Font("sansserif", 1, 24));
                    item.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Dialog_umsatz_DLU(evt);
                        }
                    });
                    menu.add(item);
                }
                MySQLConnection.CloseRecordset(rs_dlu);
                // The group submenu is added even when it has no subgroups. In that case it holds
                // only the group item.
                mnu_umsatz.add(menu);
            }
            MySQLConnection.CloseRecordset(rs_dlg);
            
            // The separator divides the database-driven groups from the three fixed total items
            // that follow.
            JPopupMenu.Separator sep = new JPopupMenu.Separator();
            mnu_umsatz.add(sep);
            
            item = new JMenuItem("Dienstleistungsumsatz");
            item.setName("DL");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            item = new JMenuItem("Verkaufsumsatz");
            item.setName("VK");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            item = new JMenuItem("Gesamtumsatz");
            item.setName("GES");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            // Only this query has an ORDER BY, so psg_sort controls the order of key groups. The
            // other lists appear in whatever order the database returns them.
            sql = "SELECT\n"
                    + "\tpersonen_schluessel_gruppen.psg_satznr,\n"
                    + "\tpersonen_schluessel_gruppen.psg_bezeichnung,\n"
                    + "\tpersonen_schluessel_gruppen.psg_sort\n"
                    + "FROM\n"
                    + "\tpersonen_schluessel_gruppen\n"
                    + "WHERE\n"
                    + "\tpersonen_schluessel_gruppen.anwid = ?\n"
                    + "\tAND personen_schluessel_gruppen.gesch = ?\n"
                    + "\tAND personen_schluessel_gruppen.psg_delete = false\n"
                    + "ORDER BY\n"
                    + "\tpersonen_schluessel_gruppen.psg_sort ASC";
            PreparedStatement ps3 = MySQLConnection.GetStatement(sql);
            ps3.setInt(1, Integer.valueOf(CBasis.anwid));
            ps3.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_kdsg = ps3.executeQuery();
            while (rs_kdsg.next()) {
                JMenu menu = new JMenu(rs_kdsg.getString("psg_bezeichnung"));
                menu.setName(rs_kdsg.getString("psg_satznr"));
                menu.setFont(new Font("sansserif", 1, 24));
                sql = "SELECT\n"
                        + "\tpersonen_schluessel.ps_satznr,\n"
                        + "\tpersonen_schluessel.ps_bezeichnung,\n"
                        + "\tpersonen_schluessel.ps_gruppe\n"
                        + "FROM\n"
                        + "\tpersonen_schluessel\n"
                        + "WHERE\n"
                        + "\tpersonen_schluessel.anwid = ?\n"
                        + "\tAND personen_schluessel.gesch = ?\n"
                        + "\tAND personen_schluessel.ps_delete = false\n"
                        + "\tAND personen_schluessel.ps_gruppe = ?";
                PreparedStatement ps4 = MySQLConnection.GetStatement(sql);
                ps4.setInt(1, Integer.valueOf(CBasis.anwid));
                ps4.setInt(2, Integer.valueOf(CBasis.gesch));
                // Keys are linked to their group through ps_gruppe = psg_satznr.
                ps4.setInt(3, rs_kdsg.getInt("psg_satznr"));
                ResultSet rs_kds = ps4.executeQuery();
                while (rs_kds.next()) {
                    item = new JMenuItem(rs_kds.getString("ps_bezeichnung"));
                    item.setName(rs_kds.getString("ps_satznr"));
                    item.setFont(new Font("sansserif", 1, 24));
                    item.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Dialog_Kundenschluessel(evt);
                        }
                    });
                    menu.add(item);
                }
                MySQLConnection.CloseRecordset(rs_kds);
                // A key group with no keys is still added, as an empty submenu.
                mnu_kundenschluessel.add(menu);
            }
            MySQLConnection.CloseRecordset(rs_kdsg);
            
            // "MITEMAIL" and "MITADR" each go to their own handler, so these names do not need to
            // be unique among the other menus.
            item = new JMenuItem("Mit E-Mail");
            item.setName("MITEMAIL");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    MitEmail(evt);
                }
            });
            mnu_mussfelder.add(item);
            
            item = new JMenuItem("Mit Adresse");
            item.setName("MITADR");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    MitAdresse(evt);
                }
            });
            mnu_mussfelder.add(item);
            
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
 
}
