/*
 * Keeps two linked tables in step: choosing a row in the groups table sets Info_Gruppe and reloads
 * the fields table for that group. Every add, toggle or delete writes to the database through
 * ausfuehren and then reloads the affected table from it, rather than changing the model in place.
 * Info_Art and Info_Gruppe are the shared state that all queries filter on, together with
 * CBasis.anwid and CBasis.gesch. initDienstleistungen must run before the panel shows any data,
 * because the constructor only builds the components. Deletes only set the delete flags, and the
 * load queries skip flagged rows.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSInfoArtRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Administers the information groups of one kind (infg_art, "DL" for service infos and recipes)
 * and their fields. The left table lists the groups, the right one the fields of the selected
 * group. Field type, mandatory flag and takeover flag change with a click on their cell; the
 * delete columns remove a group or field.
 */
public class csInformationsgruppen extends JPanel
{
  /**
   * Kind of group that init filters on and that addInfo writes into new groups; in this class only
   * initDienstleistungen sets it.
   */
  private String Info_Art = "DL";
  /**
   * infg_satznr of the selected group, 0 while none is selected; addFeld does nothing at 0, and
   * init_Gruppenfelder filters its fields by this value.
   */
  private int Info_Gruppe;

  /**
   * Creates new form csInformationsgruppen
   */
  public csInformationsgruppen()
  {
    initComponents();
    tab_gruppe.getSelectionModel().addListSelectionListener(lse ->
    {
      // Skips events while the selection is still adjusting, and events with no selected row,
      // which occur for instance when init replaces the model.
      if(!lse.getValueIsAdjusting() && tab_gruppe.getSelectedRow() >= 0)
      {
        // Column 0 of the group model carries the group number, which the field query and addFeld
        // then use.
        Info_Gruppe = Integer.parseInt(tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(), 0).toString());
        feldueberschrift.setText("Informationsfelder für " + tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(), 1));
        init_Gruppenfelder();
      }
    });
    tab_gruppe.getTableHeader().setReorderingAllowed(false);
    tab_felder.getTableHeader().setReorderingAllowed(false);
  }

  public void initDienstleistungen()
  {
    Info_Art = "DL";
    init();
  }

  /**
   * Reloads the non-deleted groups of Info_Art. Selecting row 0 loads its fields.
   */
  private void init()
  {
    // Reset first, so the field add button has no target group until the selection listener sets
    // one again.
    Info_Gruppe = 0;
    feldueberschrift.setText("");
    try
    {
      PreparedStatement ps = MySQLConnection.GetStatement("SELECT infg_satznr, infg_bezeichnung FROM informationsgruppen "
              + "WHERE anwid = ? AND gesch = ? AND infg_art = ? AND infg_delete = false ORDER BY infg_bezeichnung");
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setString(3, Info_Art);
      tab_gruppe.setModel(Tablemodels.CSInfoGruppenTableModel(ps.executeQuery()));
      tab_gruppe.setRowHeight(40);
      tab_gruppe.getTableHeader().setPreferredSize(new Dimension(100, 40));
      CBasis.setTableCell(tab_gruppe, 0, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_gruppe, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
      CBasis.setTableCell(tab_gruppe, 2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_gruppe, 3, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_gruppe, 4, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_gruppe, 5, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_gruppe, 6, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      nurLesen(tab_gruppe);
      if(tab_gruppe.getRowCount() > 0)
      {
        // Selecting row 0 fires the selection listener, which sets Info_Gruppe and loads that
        // group's fields, so after a reload the first group by name is selected.
        tab_gruppe.setRowSelectionInterval(0, 0);
      }
      else
      {
        // With no groups there is no selection event, so the field table is reloaded here with
        // Info_Gruppe 0 instead of keeping the previous group's rows.
        init_Gruppenfelder();
      }
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Loads the non-deleted fields of group Info_Gruppe.
   */
  private void init_Gruppenfelder()
  {
    try
    {
      // COALESCE turns a NULL flag into 0, so tab_felderMouseClicked reads an unset flag as off.
      PreparedStatement ps = MySQLConnection.GetStatement("SELECT inff_satznr, inff_bezeichnung, inff_art, COALESCE(inff_pflicht, 0) AS inff_pflicht, COALESCE(inff_uebernahme, 0) AS inff_uebernahme FROM informationsfelder "
              + "WHERE anwid = ? AND gesch = ? AND inff_gruppe = ? AND inff_delete = false ORDER BY inff_satznr");
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, Info_Gruppe);
      tab_felder.setModel(Tablemodels.CSInfoGruppenFelderTableModel(ps.executeQuery()));
      tab_felder.setRowHeight(40);
      tab_felder.getTableHeader().setPreferredSize(new Dimension(100, 40));
      CBasis.setTableCell(tab_felder, 0, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_felder, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
      CBasis.setTableCell(tab_felder, 2, 80, new CSInfoArtRenderer(), new CSHeaderRenderer(1));
      CBasis.setTableCell(tab_felder, 3, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
      CBasis.setTableCell(tab_felder, 4, 100, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
      CBasis.setTableCell(tab_felder, 5, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
      CBasis.setTableCell(tab_felder, 6, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      nurLesen(tab_felder);
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Unregisters, for each column, the default editor kept for that column's class; several columns
   * of one class clear the same entry more than once.
   */
  private void nurLesen(JTable tab)
  {
    for(int c = 0; c < tab.getColumnCount(); c++)
    {
      tab.setDefaultEditor(tab.getColumnClass(c), null);        // remove editor
    }
  }

  /**
   * Adds a new information group of Info_Art and selects it.
   */
  public void addInfo()
  {
    String name = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Bezeichnung der neuen Informationsgruppe:", "Informationsgruppe hinzufügen", JOptionPane.QUESTION_MESSAGE);
    // showInputDialog returns null on cancel; blank or whitespace-only names are dropped as well,
    // and the name is stored trimmed.
    if(name == null || name.trim().isEmpty())
    {
      return;
    }
    // A failing insert is only logged by ausfuehren, so the reload and selection below still run.
    ausfuehren("INSERT INTO informationsgruppen (anwid, gesch, infg_bezeichnung, infg_art, infg_delete) VALUES (?,?,?,?,false)", CBasis.anwid, CBasis.gesch, name.trim(), Info_Art);
    // Reloading sorts the groups by name, so the new row's position is found by searching for its
    // name.
    init();
    // Falls back to the last row when no name matches, e.g. if the insert failed; with an empty
    // table this is -1.
    int zeile = tab_gruppe.getRowCount() - 1;
    for(int r = 0; r < tab_gruppe.getRowCount(); r++)
    {
      // There is no break, so the last match wins: with groups A and B plus a new second B, rows 1
      // and 2 both match and row 2 is chosen.
      if(name.trim().equals(String.valueOf(tab_gruppe.getValueAt(r, 1))))
      {
        zeile = r;
      }
    }
    TableUtil.setSelectedRow(tab_gruppe, zeile);
  }

  /**
   * Adds a text field to the selected group.
   */
  private void addFeld()
  {
    // 0 means no group is selected, e.g. when the group list is empty, so there is nothing to
    // attach a field to.
    if(Info_Gruppe == 0)
    {
      return;
    }
    String name = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Bezeichnung des neuen Informationsfeldes:", "Informationsfeld hinzufügen", JOptionPane.QUESTION_MESSAGE);
    if(name == null || name.trim().isEmpty())
    {
      return;
    }
    // New fields start as type TEXT with both flags off and belong to the currently selected
    // group.
    ausfuehren("INSERT INTO informationsfelder (anwid, gesch, inff_gruppe, inff_bezeichnung, inff_pflicht, inff_art, inff_delete, inff_uebernahme) VALUES (?,?,?,?,false,'TEXT',false,false)", CBasis.anwid, CBasis.gesch, Info_Gruppe, name.trim());
    init_Gruppenfelder();
  }

  /**
   * Runs one statement with Werte as its parameters, in order.
   */
  private void ausfuehren(String sql, Object... Werte)
  {
    try
    {
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      // Values are bound in order to placeholders 1..n with setObject, so their count and order
      // must match the question marks in sql.
      for(int i = 0; i < Werte.length; i++)
      {
        ps.setObject(i + 1, Werte[i]);
      }
      ps.execute();
      ps.close();
    }catch(SQLException ex)
    {
      // Errors are logged and not rethrown, so callers cannot tell success from failure and always
      // go on to reload.
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  private void tab_gruppeMouseClicked(MouseEvent evt)
  {
    int row = tab_gruppe.rowAtPoint(evt.getPoint());
    // Only column 5, where the delete renderer sits, triggers anything here; other clicks just
    // change the selection, which the list listener handles.
    if(row < 0 || tab_gruppe.columnAtPoint(evt.getPoint()) != 5)
    {
      return;
    }
    int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
            "Möchten Sie die Informationsgruppe '" + tab_gruppe.getValueAt(row, 1) + "' und alle ihre Felder wirklich löschen?",
            "Informationsgruppe löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if(Antwort == JOptionPane.YES_OPTION)
    {
      int snr = Integer.parseInt(tab_gruppe.getValueAt(row, 0).toString());
      // Group and fields are flagged, not removed; only the group gets a deletion timestamp.
      ausfuehren("UPDATE informationsgruppen SET infg_delete = true, infg_deletedate = now() WHERE anwid = ? AND gesch = ? AND infg_satznr = ?", CBasis.anwid, CBasis.gesch, snr);
      ausfuehren("UPDATE informationsfelder SET inff_delete = true WHERE anwid = ? AND gesch = ? AND inff_gruppe = ?", CBasis.anwid, CBasis.gesch, snr);
      // The reload drops the deleted group and selects the first remaining one.
      init();
    }
  }

  /**
   * Column 2 cycles the field type DATUM, ZEIT, NUM, TEXT, WERT; columns 3 and 4 toggle the
   * mandatory and takeover flags; column 5 deletes the field.
   */
  private void tab_felderMouseClicked(MouseEvent evt)
  {
    int row = tab_felder.rowAtPoint(evt.getPoint());
    int col = tab_felder.columnAtPoint(evt.getPoint());
    if(row < 0)
    {
      return;
    }
    // Column 0 of the field model holds inff_satznr, the key of every update below.
    int snr = Integer.parseInt(tab_felder.getValueAt(row, 0).toString());
    String wert = String.valueOf(tab_felder.getValueAt(row, col));
    // Flags may arrive as 1/0 from COALESCE or as true/false, so both spellings count as on;
    // anything else counts as off.
    boolean an = wert.equals("1") || wert.equalsIgnoreCase("true");
    switch(col)
    {
      case 2:
        java.util.List<String> typen = java.util.Arrays.asList("DATUM", "ZEIT", "NUM", "TEXT", "WERT");
        // indexOf gives -1 for an unknown type, so the cycle restarts at DATUM; e.g. NUM at index
        // 2 becomes TEXT at 3, and WERT at 4 wraps to 0, DATUM.
        String typ = typen.get((typen.indexOf(wert) + 1) % typen.size());
        ausfuehren("UPDATE informationsfelder SET inff_art = ? WHERE anwid = ? AND gesch = ? AND inff_satznr = ?", typ, CBasis.anwid, CBasis.gesch, snr);
        break;
      case 3:
        // Stores the negation of the shown value as a boolean, so a shown 0 becomes true.
        ausfuehren("UPDATE informationsfelder SET inff_pflicht = ? WHERE anwid = ? AND gesch = ? AND inff_satznr = ?", !an, CBasis.anwid, CBasis.gesch, snr);
        break;
      case 4:
        ausfuehren("UPDATE informationsfelder SET inff_uebernahme = ? WHERE anwid = ? AND gesch = ? AND inff_satznr = ?", !an, CBasis.anwid, CBasis.gesch, snr);
        break;
      case 5:
        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                "Möchten Sie das Informationsfeld '" + tab_felder.getValueAt(row, 1) + "' wirklich löschen?",
                "Informationsfeld löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Cancelling returns before the reload, leaving the table as it was.
        if(Antwort != JOptionPane.YES_OPTION)
        {
          return;
        }
        ausfuehren("UPDATE informationsfelder SET inff_delete = true WHERE anwid = ? AND gesch = ? AND inff_satznr = ?", CBasis.anwid, CBasis.gesch, snr);
        break;
      // Columns without an action skip the reload and reselection.
      default:
        return;
    }
    // The table is rebuilt from the database, so the renderers show the stored value; reselecting
    // the same index keeps the place, and after a delete it lands on the following field.
    init_Gruppenfelder();
    TableUtil.setSelectedRow(tab_felder, row);
  }

  private void initComponents()
  {
    panel_gruppen = new JPanel();
    jLabel1 = new JLabel();
    jScrollPane1 = new CSScrollPane();
    tab_gruppe = new JTable();
    button_add_gruppe = new csHoverButton();
    panel_felder = new JPanel();
    feldueberschrift = new JLabel();
    jScrollPane2 = new CSScrollPane();
    tab_felder = new JTable();
    button_add_feld = new csHoverButton();

    setName("Dunkel"); // NOI18N
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    // Two equal columns 10 pixels apart, with groups on the left and fields on the right.
    setLayout(new GridLayout(1, 2, 10, 0));

    panel_gruppen.setOpaque(false);
    panel_gruppen.setLayout(new BorderLayout(5, 5));
    jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
    jLabel1.setText("Vorhandene Gruppen");
    panel_gruppen.add(jLabel1, BorderLayout.NORTH);
    tab_gruppe.setFont(new Font("sansserif", 1, 12)); // NOI18N
    tab_gruppe.setName("Farbschema"); // NOI18N
    tab_gruppe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Plain clicks drive the delete column, while row changes go through the selection listener
    // added in the constructor.
    tab_gruppe.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        tab_gruppeMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tab_gruppe);
    panel_gruppen.add(jScrollPane1, BorderLayout.CENTER);
    button_add_gruppe.setBeschriftung("Gruppe hinzufügen");
    button_add_gruppe.setIconName("ICO_NEU");
    button_add_gruppe.setStyle(2);
    button_add_gruppe.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        addInfo();
      }
    });
    panel_gruppen.add(button_add_gruppe, BorderLayout.SOUTH);
    add(panel_gruppen);

    panel_felder.setOpaque(false);
    panel_felder.setLayout(new BorderLayout(5, 5));
    feldueberschrift.setFont(new Font("sansserif", 1, 14)); // NOI18N
    // Left empty here; the selection listener fills it with the chosen group's name.
    panel_felder.add(feldueberschrift, BorderLayout.NORTH);
    tab_felder.setFont(new Font("sansserif", 1, 12)); // NOI18N
    tab_felder.setName("Farbschema; Infofelder"); // NOI18N
    tab_felder.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab_felder.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        tab_felderMouseClicked(evt);
      }
    });
    jScrollPane2.setViewportView(tab_felder);
    panel_felder.add(jScrollPane2, BorderLayout.CENTER);
    button_add_feld.setBeschriftung("Informationsfeld hinzufügen");
    button_add_feld.setIconName("ICO_NEU");
    button_add_feld.setStyle(2);
    button_add_feld.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        addFeld();
      }
    });
    panel_felder.add(button_add_feld, BorderLayout.SOUTH);
    add(panel_felder);
  }

  private csHoverButton button_add_feld;
  private csHoverButton button_add_gruppe;
  private JLabel feldueberschrift;
  private JLabel jLabel1;
  private CSScrollPane jScrollPane1;
  private CSScrollPane jScrollPane2;
  private JPanel panel_felder;
  private JPanel panel_gruppen;
  private JTable tab_felder;
  private JTable tab_gruppe;
}
