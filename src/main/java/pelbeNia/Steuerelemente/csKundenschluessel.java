/*
 * Shows customer-key groups in a left table and the keys of the selected group in a right table,
 * reading and writing the personen_schluessel_gruppen and personen_schluessel tables, always
 * restricted to CBasis.anwid and CBasis.gesch. init fills the group table and selects its first
 * row. The selection listener then hands that group's SatzNr to setInfo_Gruppe, which reloads the
 * key table through init_Gruppenfelder. Clicks on the group table move a group up or down
 * (Sort_Gruppe renumbers all groups) or mark it and its keys deleted, and clicks on the key table
 * mark a single key deleted. The add buttons open an inline entry panel with an on-screen keyboard
 * and lock both tables until the entry is saved or cancelled, after which the affected table is
 * reloaded.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSInfoArtRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSSortRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csKundenschluessel extends JPanel
{
  /**
   * Parent component for the validation dialogs of both save handlers.
   */
  private JPanel mainpanel;
  /**
   * On-screen keyboard that is visible only while one of the two entry panels is open.
   */
  private csKeyboard info_keyboard;
  /**
   * SatzNr of the group whose keys fill tab_felder. It is 0 until a group is selected, and
   * init_Gruppenfelder builds it straight into its WHERE clause.
   */
  private int Info_Gruppe;
  /**
   * Only stored and returned through its getter and setter; no query or table here reads it.
   */
  private String Info_Art;
  /**
   * Inline entry form for a new group. It is hidden in the constructor and shown by
   * button_add_gruppeMouseClicked.
   */
  private JPanel panel_add_gruppe;
  private JLabel jLabel2;
  private csTextField txt_add_gruppe;
  public csKassenButton button_add_gruppe_save;
  public csKassenButton button_pos_abbruch1;
  private CSScrollPane jScrollPane1;
  /**
   * Heading above the key table. The selection listener sets it to the chosen group's name and
   * clears it when no group row is selected.
   */
  private JLabel feldueberschrift;
  /**
   * Inline entry form for a new key, shown and hidden in the same way as panel_add_gruppe.
   */
  private JPanel panel_add_feld;
  private JLabel jLabel3;
  private csTextField txt_add_feld;
  public csKassenButton button_add_feld_save;
  public csKassenButton button_pos_abbruch;
  private CSScrollPane jScrollPane2;
  /**
   * Key table with the seven columns built by CSKundenschluesselTableModel. Column 0 holds the
   * key's SatzNr as a string.
   */
  private JTable tab_felder;
  /**
   * Group table with the nine columns built by CSPersonenschluesselGruppenTableModel. Column 0
   * holds the group's SatzNr and column 7 its deletable flag.
   */
  private JTable tab_gruppe;
  private JLabel jLabel1;
  private csHoverButton button_add_feld;
  private csHoverButton button_add_gruppe;

  /**
   * Besides storing the number, this setter reloads the key table at once. Passing the same number
   * again therefore runs the query again.
   */
  public void setInfo_Gruppe(int Info_Gruppe)
  {
    this.Info_Gruppe = Info_Gruppe;
    init_Gruppenfelder();
  }

  public int getInfo_Gruppe()
  {
    return Info_Gruppe;
  }

  /**
   * Unlike setInfo_Gruppe, this setter triggers no reload.
   */
  public void setInfo_Art(String Info_Art)
  {
    this.Info_Art = Info_Art;
  }

  public String getInfo_Art()
  {
    return Info_Art;
  }

  /**
   * initComponents has to run first, because every widget field is null until it does. Both tables
   * keep four-column placeholder models until init and init_Gruppenfelder install the real models.
   */
  public csKundenschluessel()
  {
    initComponents();
    panel_add_gruppe.setVisible(false);
    panel_add_feld.setVisible(false);
    info_keyboard.setVisible(false);
    // Links the two tables: choosing a group row loads that group's keys into tab_felder and names
    // the group in the heading.
    tab_gruppe.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent lse)
      {
        // Intermediate events during a drag are skipped, so each finished selection triggers only
        // one key query.
        if(!lse.getValueIsAdjusting())
        {
          int row = tab_gruppe.getSelectedRow();
          // When the selection is empty, only the heading is cleared. Info_Gruppe and the key
          // table keep the previous group's data.
          if(row >= 0)
          {
            String gnr = tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(),0).toString();
            String Gruppenname = tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(),1).toString();
            // Column 0 holds the group SatzNr as text read from the database. It is parsed here
            // because setInfo_Gruppe takes an int.
            setInfo_Gruppe(Integer.parseInt(gnr));
            feldueberschrift.setText("Kundenschlüssel für " + Gruppenname);

          }else
          {
            feldueberschrift.setText("");
          }
        }
      }
    });
    // Both click handlers switch on the view column index from columnAtPoint. If columns could be
    // dragged into a new order, a click could trigger the wrong action, such as a delete.
    tab_felder.getTableHeader().setReorderingAllowed(false);
    tab_gruppe.getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Loads every non-deleted key of group Info_Gruppe. The join matches each key to its group on
   * anwid, gesch and group number. It selects the first key if there is one and then redoes the
   * column layout.
   */
  public void init_Gruppenfelder()
  {
    String sql = "SELECT" +
"\n	personen_schluessel.ps_satznr AS inff_satznr," +
"\n	personen_schluessel.ps_bezeichnung AS inff_bezeichnung," +
"\n	personen_schluessel_gruppen.psg_bezeichnung," +
"\n	personen_schluessel.ps_gruppe" +
"\nFROM" +
"\n	personen_schluessel" +
"\n	INNER JOIN personen_schluessel_gruppen" +
"\n	 ON personen_schluessel.anwid = personen_schluessel_gruppen.anwid" +
"\n	 AND personen_schluessel.ps_gruppe = personen_schluessel_gruppen.psg_satznr" +
"\n	 AND personen_schluessel.gesch = personen_schluessel_gruppen.gesch" +
"\nWHERE" +
"\n	personen_schluessel_gruppen.anwid = " + CBasis.anwid +
"\n	AND personen_schluessel_gruppen.gesch = " + CBasis.gesch +
"\n	AND personen_schluessel_gruppen.psg_satznr = " + this.Info_Gruppe +
"\n	AND personen_schluessel.ps_delete = false";
    ResultSet rs = MySQLConnection.GetRecordset(sql);
    try
    {
      // setModel rebuilds the table's columns from the new model, which discards earlier renderers
      // and widths. That is why grid_GruppenFelder_aufbau runs after every reload.
      tab_felder.setModel(CSKundenschluesselTableModel(rs));
      if(tab_felder.getRowCount()>0)
      {
        tab_felder.setRowSelectionInterval(0, 0);
      }
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
    // Runs whether or not the query succeeded.
    grid_GruppenFelder_aufbau();
  }

  /**
   * Builds a seven-column model with one row per key: SatzNr, name, and five empty filler cells.
   * Columns 2, 3 and 5 receive click behaviour in tab_felderMouseClicked, and column 6 is hidden.
   * Every cell is a String, so readers parse column 0 with Integer.parseInt. The recordset is
   * closed here after the last row has been read.
   */
  private DefaultTableModel CSKundenschluesselTableModel(ResultSet rs) throws SQLException
  {
    Vector header = new Vector();
    rs.getMetaData().getColumnCount();
    header.add("SatzNr");
    header.add("Kundenschlüssel");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    Vector data = new Vector();
    Vector zeile;
    String Feldinhalt = "";
    // Rows follow the order in which the result set returns them, because the query has no ORDER
    // BY.
    while(rs.next())
    {
      zeile = new Vector();
      Feldinhalt = rs.getString("inff_satznr");
      zeile.add(Feldinhalt);
      Feldinhalt = rs.getString("inff_bezeichnung");
      zeile.add(Feldinhalt);
      Feldinhalt = "";
      zeile.add(Feldinhalt);
      Feldinhalt = "";
      zeile.add(Feldinhalt);
      zeile.add("");
      zeile.add("");

      zeile.add("");

      data.add(zeile);
    }
    MySQLConnection.CloseRecordset(rs);
    // The empty anonymous subclass changes nothing. Cells stay editable as far as the model is
    // concerned, and in-place editing is blocked by the editor loop in grid_GruppenFelder_aufbau.
    DefaultTableModel model = new DefaultTableModel(data, header)
    {
    };
    return model;
  }

  /**
   * Moves one group a single place by using psg_nsort as a tiebreaker. The moved group's psg_sort
   * is shifted by dir so that it ties with its neighbour, and its psg_nsort is set to dir. All
   * groups are then read ordered by (psg_sort, psg_nsort) and renumbered 1, 2, 3 and so on.
   * Example with A=1, B=2, C=3 and B moved down (dir 1): B becomes (3, 1) and C stays (3, 0). The
   * order A, C, B gives A=1, C=2, B=3.
   */
  private void Sort_Gruppe(int SatzNr, int dir)
  {
    Connection con = MySQLConnection.getInstance();
    try
    {
      // Every step runs in one transaction on the shared connection, so a failure part way through
      // cannot leave sort numbers half-renumbered.
      con.setAutoCommit(false);
      // Clears every tiebreaker first, so only the moved group can differ from 0.
      PreparedStatement ps = con.prepareStatement("Update personen_schluessel_gruppen set psg_nsort = 0 Where anwid = ? and gesch = ?");
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.execute();
      ps.close();

      ps = con.prepareStatement("Update personen_schluessel_gruppen set psg_nsort = ? Where anwid = ? and gesch = ? and psg_satznr = ?");
      // dir is 1 for down and -1 for up. The moved group then sorts after a tied neighbour when it
      // moves down and before one when it moves up.
      ps.setInt(1, dir);
      ps.setInt(2, CBasis.anwid);
      ps.setInt(3, CBasis.gesch);
      ps.setInt(4, SatzNr);
      ps.execute();
      ps.close();

      // Moving up follows the same steps: with A=1, B=2, C=3, moving B up gives B (1, -1) ahead of
      // A (1, 0), and the result is B=1, A=2, C=3. Moving the last group down gives it a value one
      // past the end, and renumbering puts it back in the same place.
      if(dir == 1)
      {
        ps = con.prepareStatement("Update personen_schluessel_gruppen set psg_sort = (psg_sort +1) Where anwid = ? and gesch = ? and psg_satznr = ?");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, SatzNr);
        ps.execute();
        ps.close();
      }else
      {
        ps = con.prepareStatement("Update personen_schluessel_gruppen set psg_sort = (psg_sort -1) Where anwid = ? and gesch = ? and psg_satznr = ?");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, SatzNr);
        ps.execute();
        ps.close();
      }

      // Reads every group row of this anwid and gesch, including deleted and hidden ones, so the
      // renumbering covers all of them.
      ps = con.prepareStatement(
           "SELECT" +
 			"\n	personen_schluessel_gruppen.anwid," +
			"\n	personen_schluessel_gruppen.gesch," +
			"\n	personen_schluessel_gruppen.psg_satznr," +
			"\n	personen_schluessel_gruppen.psg_sort," +
			"\n	personen_schluessel_gruppen.psg_nsort" +
			"\nFROM" +
			"\n	personen_schluessel_gruppen" +
			"\nWHERE" +
			"\n	personen_schluessel_gruppen.anwid = ?"  +
			"\n	AND personen_schluessel_gruppen.gesch = ?" +
			"\nORDER BY" +
			"\n	personen_schluessel_gruppen.psg_sort ASC," +
			"\n	personen_schluessel_gruppen.psg_nsort ASC");
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ResultSet nrs = ps.executeQuery();
      int sort = 0;
      int snr = 0;
      while(nrs.next())
      {
        // Numbering starts at 1 and follows the ordered read.
        sort += 1;
        snr = nrs.getInt("psg_satznr");
        PreparedStatement ps2 = con.prepareStatement("Update personen_schluessel_gruppen set psg_sort = ? Where anwid = ? and gesch = ? and psg_satznr = ?");
        ps2.setInt(1, sort);
        ps2.setInt(2, CBasis.anwid);
        ps2.setInt(3, CBasis.gesch);
        ps2.setInt(4, snr);
        ps2.execute();
        ps2.close();
      }
      ps.close();

      // Clears the tiebreakers again, so the next move starts with every psg_nsort at 0.
      ps = con.prepareStatement("Update personen_schluessel_gruppen set psg_nsort = 0 Where anwid = ? and gesch = ?");
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.execute();
      ps.close();

      con.commit();
    }catch(SQLException ex)
    {
      // Undoes every update of this call. A failing rollback is swallowed.
      try
      {
        con.rollback();
        Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }catch(SQLException e)
      {
      }
    }finally
    {
      // Autocommit is restored even after a failure. The other writers in this class use the same
      // connection and never call commit themselves.
      try
      {
        con.setAutoCommit(true);
      }catch(SQLException e)
      {
      }
    }
  }

  /**
   * Sets row height, widths and renderers for the seven key columns. Columns 0 and 6 get a width
   * of 0, which hides them. Column 2 (80 px) uses the type renderer, columns 3 and 4 are 10 px
   * wide, and column 5 (40 px) uses the delete renderer. These column numbers must stay in step
   * with CSKundenschluesselTableModel and tab_felderMouseClicked.
   */
  private void grid_GruppenFelder_aufbau()
  {
    tab_felder.setRowHeight(40);
    tab_felder.getTableHeader().setPreferredSize(new Dimension(100, 40));
    tab_felder.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
    tab_felder.getColumnModel().getColumn(3).setMinWidth(10);
    tab_felder.getColumnModel().getColumn(3).setMaxWidth(10);

    tab_felder.getColumnModel().getColumn(4).setCellRenderer(new CSLeftRenderer());
    tab_felder.getColumnModel().getColumn(4).setMinWidth(10);
    tab_felder.getColumnModel().getColumn(4).setMaxWidth(10);
    
    tab_felder.getColumnModel().getColumn(5).setCellRenderer( new CSDeleteRenderer());
    tab_felder.getColumnModel().getColumn(5).setMinWidth(40);
    tab_felder.getColumnModel().getColumn(5).setMaxWidth(40);

    tab_felder.getColumnModel().getColumn(6).setMinWidth(0);
    tab_felder.getColumnModel().getColumn(6).setMaxWidth(0);

    tab_felder.getColumnModel().getColumn(0).setMinWidth(0);
    tab_felder.getColumnModel().getColumn(0).setMaxWidth(0);

    tab_felder.getColumnModel().getColumn(2).setMinWidth(80);
    tab_felder.getColumnModel().getColumn(2).setMaxWidth(80);


    tab_felder.getColumnModel().getColumn(6).setMinWidth(0);
    tab_felder.getColumnModel().getColumn(6).setMaxWidth(0);

    tab_felder.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
    tab_felder.getColumnModel().getColumn(2).setCellRenderer(new CSInfoArtRenderer());
    tab_felder.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(
                new CSHeaderRenderer(0));

    tab_felder.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(
                new CSHeaderRenderer(1));
    tab_felder.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(
                new CSHeaderRenderer(1));
    tab_felder.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(
                new CSHeaderBlankRenderer());
    tab_felder.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(
                new CSHeaderBlankRenderer());
    tab_felder.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(
                new CSHeaderBlankRenderer());
    // DefaultTableModel reports Object for every column, so the loop sets the same null editor
    // each time. With no editor found, a click never opens an in-place edit and goes only to the
    // mouse handler.
    for(int c=0; c < tab_felder.getColumnCount(); c++)
    {
      Class col_class = tab_felder.getColumnClass(c);
      tab_felder.setDefaultEditor(col_class, null);        // remove editor
    }
    tab_felder.revalidate();
  }


  /**
   * Loads the groups that are neither deleted nor hidden, in psg_sort order. Selecting the first
   * row makes the selection listener load that group's keys. If there are no groups, nothing gets
   * selected and the key table keeps its earlier content.
   */
  public void init()
  {
    String sql = "SELECT" +
                 "\n	personen_schluessel_gruppen.psg_satznr AS infg_satznr," +
 				 "\n	personen_schluessel_gruppen.psg_bezeichnung AS infg_bezeichnung," +
				 "\n	personen_schluessel_gruppen.psg_sort," +
				 "\n	personen_schluessel_gruppen.psg_fix" +
				 "\nFROM" +
 				 "\n	personen_schluessel_gruppen" +
				 "\nWHERE" +
  				 "\n	personen_schluessel_gruppen.anwid = " + CBasis.anwid +
 				 "\n	AND personen_schluessel_gruppen.gesch = " + CBasis.gesch +
                 "\n	AND personen_schluessel_gruppen.psg_delete = false" +
                 "\n	AND personen_schluessel_gruppen.psg_anzeigen = true" +
				 "\nORDER BY" +
				 "\n	personen_schluessel_gruppen.psg_sort ASC";
    ResultSet rs = MySQLConnection.GetRecordset(sql);
    try
    {
      // As with the key table, installing a new model discards the column setup.
      // grid_Gruppen_aufbau therefore runs after this step.
      tab_gruppe.setModel(CSPersonenschluesselGruppenTableModel(rs));
      if(tab_gruppe.getRowCount()>0)
      {
        tab_gruppe.setRowSelectionInterval(0, 0);
      }
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
    grid_Gruppen_aufbau();
  }

  /**
   * Builds a nine-column model with one row per group: SatzNr, name, five filler cells, a
   * deletable flag in column 7, and an empty column 8. Column 3 receives move-down clicks and
   * column 4 move-up clicks. The recordset is closed after the last row.
   */
  private DefaultTableModel CSPersonenschluesselGruppenTableModel(ResultSet rs) throws SQLException
  {
    Vector header = new Vector();
    header.add("SatzNr");
    header.add("Gruppenname");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    Vector data = new Vector();
    Vector zeile;
    String Feldinhalt = "";
    while(rs.next())
    {
      zeile = new Vector();
      Feldinhalt = rs.getString("infg_satznr");
      zeile.add(Feldinhalt);
      Feldinhalt = rs.getString("infg_bezeichnung");
      zeile.add(Feldinhalt);
      zeile.add("");
      zeile.add("");
      zeile.add("");
      zeile.add("");
      zeile.add("");
      // Column 7 holds "0" when psg_fix is true and "1" otherwise. tab_gruppeMouseClicked refuses
      // to delete a row whose value is "0", so fixed groups cannot be removed from this panel.
      if(rs.getBoolean("psg_fix"))
      {
        zeile.add("0");
      }else
      {
        zeile.add("1");
      }
      zeile.add("");

      data.add(zeile);

    }
    MySQLConnection.CloseRecordset(rs);
    DefaultTableModel model = new DefaultTableModel(data, header)
    {
    };
    return model;
  }

  /**
   * Sets up the nine group columns through CBasis.setTableCell, with one call per column. The
   * column order has to match CSPersonenschluesselGruppenTableModel and the cases in
   * tab_gruppeMouseClicked: 3 moves down, 4 moves up, 7 deletes.
   */
  private void grid_Gruppen_aufbau()
  {
    tab_gruppe.setRowHeight(40);
    tab_gruppe.getTableHeader().setPreferredSize(new Dimension(100, 40));
    //SatzNr
    CBasis.setTableCell(tab_gruppe,0,0,new CSLeftRenderer(), new CSHeaderBlankRenderer());
    //Gruppenname
    CBasis.setTableCell(tab_gruppe,1,-1,new CSLeftRenderer(), new CSHeaderRenderer(0));
    //Leerspalte 1
    CBasis.setTableCell(tab_gruppe,2,20,new CSLeftRenderer(), new CSHeaderBlankRenderer());
    //Down
    CBasis.setTableCell(tab_gruppe,3,40,new CSSortRenderer(1), new CSHeaderBlankRenderer());
    //Up
    CBasis.setTableCell(tab_gruppe,4,40,new CSSortRenderer(0), new CSHeaderBlankRenderer());
    //Leerspalte 2
    CBasis.setTableCell(tab_gruppe,5,50,new CSLeftRenderer(), new CSHeaderBlankRenderer());
    // Column 6 has no case in tab_gruppeMouseClicked, so clicks there do nothing.
    CBasis.setTableCell(tab_gruppe,6,0,new CSEditRenderer(), new CSHeaderBlankRenderer());
    //Löschen
    CBasis.setTableCell(tab_gruppe,7,40,new CSDeleteRenderer("Value"), new CSHeaderBlankRenderer());

    CBasis.setTableCell(tab_gruppe,8,0,new CSLeftRenderer(), new CSHeaderBlankRenderer());
    // Same editor removal as for the key table, so clicks on the sort and delete columns reach
    // tab_gruppeMouseClicked instead of starting an edit.
    for(int c=0; c < tab_gruppe.getColumnCount(); c++)
    {
      Class col_class = tab_gruppe.getColumnClass(c);
      tab_gruppe.setDefaultEditor(col_class, null);        // remove editor
    }
    tab_gruppe.revalidate();
  }

  /**
   * Creates the widgets, wires their mouse listeners to the handler methods, and arranges
   * everything with GroupLayout. The group column is 424 px wide on the left, and the key column
   * fills the rest. The entry panels and keyboard sit below the tables.
   */
  private void initComponents()
  {

    mainpanel = new JPanel();
    jScrollPane1 = new CSScrollPane();
    tab_gruppe = new JTable();
    jScrollPane2 = new CSScrollPane();
    tab_felder = new JTable();
    button_add_gruppe = new csHoverButton();
    feldueberschrift = new JLabel();
    jLabel1 = new JLabel();
    button_add_feld = new csHoverButton();
    panel_add_gruppe = new JPanel();
    jLabel2 = new JLabel();
    txt_add_gruppe = new csTextField();
    button_pos_abbruch1 = new csKassenButton();
    button_add_gruppe_save = new csKassenButton();
    panel_add_feld = new JPanel();
    jLabel3 = new JLabel();
    txt_add_feld = new csTextField();
    button_add_feld_save = new csKassenButton();
    button_pos_abbruch = new csKassenButton();
    info_keyboard = new csKeyboard();

    setBorder(null);
    setOpaque(false);

    mainpanel.setBorder(null);

    jScrollPane1.setBorder(null);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    tab_gruppe.setBorder(null);
    tab_gruppe.setFont(new Font("sansserif", 1, 12));
    // Placeholder model only. init replaces it with the real nine-column model.
    tab_gruppe.setModel(new DefaultTableModel(new Object [][]
        {
          {null, null, null,  null},
          {null, null, null,  null},
          {null, null, null,  null},
          {null, null, null,  null}
        },
        new String []
        {
          "Title 1", "Title 2", "Title 3", "Title 4"
        }));
    tab_gruppe.setName("Farbschema");
    // Single selection makes getSelectedRow name the one group that the listener and the key save
    // handler act on.
    tab_gruppe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab_gruppe.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        tab_gruppeMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tab_gruppe);

    jScrollPane2.setBorder(null);

    tab_felder.setBorder(null);
    tab_felder.setFont(new Font("sansserif", 1, 12));
    tab_felder.setModel(new DefaultTableModel(new Object [][]
        {
          {null, null, null,  null},
          {null, null, null,  null},
          {null, null, null,  null},
          {null, null, null,  null}
        },
        new String []
        {
          "Title 1", "Title 2", "Title 3", "Title 4"
        }));
    tab_felder.setName("Farbschema; Infofelder");
    tab_felder.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab_felder.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        tab_felderMouseClicked(evt);
      }
    });
    jScrollPane2.setViewportView(tab_felder);

    button_add_gruppe.setBeschriftung("Gruppe hinzufügen");
    button_add_gruppe.setIconName("ICO_NEU");
    button_add_gruppe.setStyle(2);
    button_add_gruppe.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_add_gruppeMouseClicked(evt);
      }
    });

    feldueberschrift.setFont(new Font("sansserif", 1, 14));
    feldueberschrift.setText("jLabel1");
    feldueberschrift.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

    jLabel1.setFont(new Font("sansserif", 1, 14));
    jLabel1.setText("Vorhandene Gruppen");
    jLabel1.setToolTipText("");
    jLabel1.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

    button_add_feld.setBeschriftung("Kundenschlüssel hinzufügen");
    button_add_feld.setIconName("ICO_NEU");
    button_add_feld.setStyle(2);
    button_add_feld.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_add_feldMouseClicked(evt);
      }
    });

    panel_add_gruppe.setBorder(BorderFactory.createLineBorder(themes.LineBorder));

    jLabel2.setFont(new Font("sansserif", 1, 12));
    jLabel2.setText("Bezeichnung:");

    // Placeholder text. button_add_gruppeMouseClicked clears it before the panel is shown.
    txt_add_gruppe.setText("csTextField1");
    txt_add_gruppe.setFont(new Font("sansserif", 1, 12));

    button_pos_abbruch1.setBeschriftung("");
    button_pos_abbruch1.setIconName("grid_delete");
    button_pos_abbruch1.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent evt)
      {
        button_pos_abbruch1MouseReleased(evt);
      }
    });

    button_add_gruppe_save.setBeschriftung("");
    button_add_gruppe_save.setIconName("grid_confirm");
    // The click callback leads to an empty method. The group is saved only on mouse release.
    button_add_gruppe_save.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_add_gruppe_saveMouseClicked(evt);
      }
      public void mouseReleased(MouseEvent evt)
      {
        button_add_gruppe_saveMouseReleased(evt);
      }
    });

    // Places the label and a 200 px text field on one line, with the 50 px cancel and confirm
    // buttons right-aligned below them.
    GroupLayout panel_add_gruppeLayout = new GroupLayout(panel_add_gruppe);
    panel_add_gruppe.setLayout(panel_add_gruppeLayout);
    panel_add_gruppeLayout.setHorizontalGroup(
      panel_add_gruppeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_add_gruppeLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(txt_add_gruppe, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(134, Short.MAX_VALUE))
      .addGroup(GroupLayout.Alignment.TRAILING, panel_add_gruppeLayout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(button_pos_abbruch1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(button_add_gruppe_save, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    panel_add_gruppeLayout.setVerticalGroup(
      panel_add_gruppeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_add_gruppeLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panel_add_gruppeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel2)
          .addComponent(txt_add_gruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(panel_add_gruppeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(button_pos_abbruch1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addComponent(button_add_gruppe_save, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    panel_add_feld.setBorder(BorderFactory.createLineBorder(themes.LineBorder));

    jLabel3.setFont(new Font("sansserif", 1, 12));
    jLabel3.setText("Bezeichnung:");

    txt_add_feld.setText("csTextField1");
    txt_add_feld.setFont(new Font("sansserif", 1, 12));

    button_add_feld_save.setBeschriftung("");
    button_add_feld_save.setIconName("grid_confirm");
    button_add_feld_save.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent evt)
      {
        button_add_feld_saveMouseReleased(evt);
      }
    });

    button_pos_abbruch.setBeschriftung("");
    button_pos_abbruch.setIconName("grid_delete");
    button_pos_abbruch.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent evt)
      {
        button_pos_abbruchMouseReleased(evt);
      }
    });

    // Same arrangement as the group entry panel, with a 215 px text field.
    GroupLayout panel_add_feldLayout = new GroupLayout(panel_add_feld);
    panel_add_feld.setLayout(panel_add_feldLayout);
    panel_add_feldLayout.setHorizontalGroup(
      panel_add_feldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, panel_add_feldLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panel_add_feldLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addGroup(panel_add_feldLayout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(button_pos_abbruch, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(button_add_feld_save, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
          .addGroup(panel_add_feldLayout.createSequentialGroup()
            .addComponent(jLabel3)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txt_add_feld, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    panel_add_feldLayout.setVerticalGroup(
      panel_add_feldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_add_feldLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panel_add_feldLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel3)
          .addComponent(txt_add_feld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(panel_add_feldLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(button_pos_abbruch, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addComponent(button_add_feld_save, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    info_keyboard.setBorder(BorderFactory.createLineBorder(themes.LineBorder));

    // GroupLayout leaves out hidden components by default, so the closed entry panels and keyboard
    // take no space until they are shown.
    GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
    mainpanel.setLayout(mainpanelLayout);
    mainpanelLayout.setHorizontalGroup(
      mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(mainpanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(info_keyboard, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(mainpanelLayout.createSequentialGroup()
            .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(button_add_gruppe, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
              .addComponent(panel_add_gruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
              .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE))
            .addGap(12, 12, 12)
            .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(feldueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(button_add_feld, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(panel_add_feld, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE))))
        .addContainerGap())
    );
    mainpanelLayout.setVerticalGroup(
      mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
          .addComponent(feldueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
          .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(button_add_gruppe, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(button_add_feld, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(panel_add_gruppe, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(panel_add_feld, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(info_keyboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(6, 6, 6))
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }

  /**
   * Puts the panel into group-entry mode. Both tables and the other add button are disabled, so
   * only one entry form can be active. The field is emptied and focused for the on-screen
   * keyboard.
   */
  private void button_add_gruppeMouseClicked(MouseEvent evt)
  {
    tab_felder.setEnabled(false);
    tab_gruppe.setEnabled(false);
    button_add_feld.setEnabled(false);
    panel_add_gruppe.setVisible(true);
    info_keyboard.setVisible(true);
    txt_add_gruppe.setText("");
    txt_add_gruppe.requestFocus();
  }

  /**
   * Same as the group entry mode, but for a new key in the selected group. The group add button is
   * disabled instead.
   */
  private void button_add_feldMouseClicked(MouseEvent evt)
  {
    tab_felder.setEnabled(false);
    tab_gruppe.setEnabled(false);
    button_add_gruppe.setEnabled(false);
    panel_add_feld.setVisible(true);
    info_keyboard.setVisible(true);
    txt_add_feld.setText("");
    txt_add_feld.requestFocus();
  }

  /**
   * Checks the input in order: a name that is not blank once trimmed, then a selected group, then
   * no existing key with this name in that group. Only after all three pass does it insert the
   * key. The name is checked and stored exactly as typed; only the blank test trims it. After a
   * successful insert it closes the form, reloads the keys, and selects and scrolls to the last
   * row.
   */
  private void button_add_feld_saveMouseReleased(MouseEvent evt)
  {
    if(txt_add_feld.getText().trim().length() > 0)
    {
      if(tab_gruppe.getSelectedRow() < 0)
      {
        JOptionPane.showMessageDialog(mainpanel,
          "Bitte wählen Sie zuerst eine Gruppe aus!", "Fehler beim Speichern!", 0);
        return;
      }
      //Kundenschlüssel vorhanden?
      if(kunden_data.isKundenschluesselVorhanden(txt_add_feld.getText(), Integer.parseInt(tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(), 0).toString())))
      {
        JOptionPane.showMessageDialog(mainpanel,
          "Der eingegebene Kundenschlüssel existiert bereits für diese Gruppe!\nBitte geben Sie eine andere Bezeichnung für den Gruppenschlüssel ein!", "Fehler beim Speichern!", 0);
        txt_add_feld.requestFocus();
        return;
      }
      try
      {
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = con.prepareStatement(
                "Insert Into personen_schluessel (anwid, gesch, ps_gruppe, ps_bezeichnung, ps_delete) values (?,?,?,?,false)");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, Integer.parseInt(tab_gruppe.getValueAt(tab_gruppe.getSelectedRow(), 0).toString()));
        ps.setString(4, txt_add_feld.getText());
        ps.execute();
        ps.close();
        // The cancel handler never reads its event argument, so it can be called here with null to
        // close the form and unlock the tables.
        button_pos_abbruchMouseReleased(null);
        // Reloads the keys of Info_Gruppe, which is the group just written to, so the new key
        // appears in the table.
        init_Gruppenfelder();
        int last = tab_felder.getRowCount()-1;
        tab_felder.setRowSelectionInterval(last, last);
        Rectangle rect = tab_felder.getCellRect(last, 0, true);
        tab_felder.scrollRectToVisible(rect);
      }catch(SQLException ex)
      {
        Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }else
    {
      JOptionPane.showMessageDialog(mainpanel,
        "Bitte geben Sie eine Bezeichnung für den Kundenschlüssel ein!", "Fehler beim Speichern!", 0);
      txt_add_feld.requestFocus();
    }
  }

  /**
   * Leaves key-entry mode by re-enabling both tables and both add buttons and hiding the form and
   * keyboard. The typed text stays in the field, but the next open clears it.
   */
  private void button_pos_abbruchMouseReleased(MouseEvent evt)
  {
    tab_felder.setEnabled(true);
    tab_gruppe.setEnabled(true);
    button_add_feld.setEnabled(true);
    button_add_gruppe.setEnabled(true);
    panel_add_feld.setVisible(false);
    info_keyboard.setVisible(false);
  }

  /**
   * Same as button_pos_abbruchMouseReleased, but for the group entry form.
   */
  private void button_pos_abbruch1MouseReleased(MouseEvent evt)
  {
    tab_felder.setEnabled(true);
    tab_gruppe.setEnabled(true);
    button_add_feld.setEnabled(true);
    button_add_gruppe.setEnabled(true);
    panel_add_gruppe.setVisible(false);
    info_keyboard.setVisible(false);
  }

  /**
   * Returns the highest psg_sort among non-deleted groups, hidden ones included. MAX over no rows
   * gives SQL NULL, and getInt reads NULL as 0. A query error is only logged and also yields 0.
   */
  private int getMaxSort()
  {
    int wert = 0;
    try
    {
      String sql = "SELECT" +
                   "\n	max(personen_schluessel_gruppen.psg_sort) AS max" +
                   "\nFROM" +
                   "\n	personen_schluessel_gruppen" +
                   "\nWHERE" +
                   "\n	personen_schluessel_gruppen.anwid = " + CBasis.anwid +
                   "\n	AND personen_schluessel_gruppen.gesch = " + CBasis.gesch +
                   "\n	AND personen_schluessel_gruppen.psg_delete = false";
      ResultSet rs = MySQLConnection.GetRecordset(sql);
      while(rs.next())
      {
        wert = rs.getInt("max");
      }
      MySQLConnection.CloseRecordset(rs);
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
    return wert;
  }

  /**
   * Intentionally does nothing. Saving is handled by button_add_gruppe_saveMouseReleased.
   */
  private void button_add_gruppe_saveMouseClicked(MouseEvent evt)
  {

  }

  /**
   * Rejects a blank name or one that already exists. Otherwise it inserts a visible, non-fixed,
   * non-deleted group with tiebreaker 0 and closes the form. It then reloads the group table and
   * selects its last row through TableUtil.
   */
  private void button_add_gruppe_saveMouseReleased(MouseEvent evt)
  {
    if(txt_add_gruppe.getText().trim().length() > 0)
    {
      //Gruppe vorhanden?
      if(kunden_data.isKundenschluesselGruppeVorhanden(txt_add_gruppe.getText()))
      {
        JOptionPane.showMessageDialog(mainpanel,
          "Die eingegebene Gruppenbezeichnug existiert bereits!\nBitte geben Sie eine andere Bezeichnung für die Gruppe ein!", "Fehler beim Speichern!", 0);
        txt_add_gruppe.requestFocus();
        return;
      }
      try
      {
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = con.prepareStatement(
                "Insert Into personen_schluessel_gruppen (anwid, gesch, psg_bezeichnung, " +
                "psg_anzeigen, psg_fix, psg_sort, psg_nsort, psg_delete) values " +
                "(?,?,?,true,false,?,0,false)");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, txt_add_gruppe.getText());
        // The new group receives the current maximum plus one, so it sorts after the present
        // last group. With no groups yet it gets 1.
        ps.setInt(4, getMaxSort() + 1);
        ps.execute();
        ps.close();
        button_pos_abbruch1MouseReleased(null);
        init();
        TableUtil.setSelectedRow(tab_gruppe, tab_gruppe.getRowCount() - 1);
      }catch(SQLException ex)
      {
        Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }else
    {
      JOptionPane.showMessageDialog(mainpanel,
        "Bitte geben Sie eine Bezeichnung für die Gruppe ein!", "Fehler beim Speichern!", 0);
      txt_add_gruppe.requestFocus();
    }
  }

  /**
   * Handles clicks on the group table according to the view column. Column 3 moves the row down,
   * column 4 moves it up, and column 7 deletes the group after a confirmation. After a move the
   * table is reloaded and the selection is set one row further in the direction of the move.
   */
  private void tab_gruppeMouseClicked(MouseEvent evt)
  {
    int row = tab_gruppe.rowAtPoint(evt.getPoint());
    int col = tab_gruppe.columnAtPoint(evt.getPoint());
    int SatzNr = 0;
    switch(col)
    {
      case 3:
        // Moving down accepts any row, including the last, which Sort_Gruppe leaves in place.
        // Moving up requires row > 0, because the first row cannot go higher.
        if(row >= 0)
        {
          SatzNr = Integer.parseInt(tab_gruppe.getValueAt(row, 0).toString());
          Sort_Gruppe(SatzNr, 1);
          init();
          TableUtil.setSelectedRow(tab_gruppe, row + 1);
        }
        break;
      case 4:
        if(row > 0)
        {
          SatzNr = Integer.parseInt(tab_gruppe.getValueAt(row, 0).toString());
          Sort_Gruppe(SatzNr, -1);
          init();
          TableUtil.setSelectedRow(tab_gruppe, row - 1);
        }
        break;
      case 7:
        // "0" marks a fixed group (psg_fix true in the model), which this handler never deletes.
        if(tab_gruppe.getValueAt(row, col).toString().equals("0"))
        {
          return;
        }
        int snr = Integer.parseInt(tab_gruppe.getValueAt(row, 0).toString());
        String bezeichnung = tab_gruppe.getValueAt(row, 1).toString();

        String now = DateUtil.DATEFORMAT.format(new Date());
        Object[] options =
        {
          "Ja", "Nein"};
        // showOptionDialog returns the index of the chosen button. "Ja" is index 0, which equals
        // YES_OPTION, while closing the dialog returns -1. "Nein" is passed as the initial value.
        int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
            "Möchten Sie die Gruppe '" + bezeichnung + "' und alle zugeordneten Schlüssel wirklich löschen?",
            "Gruppe wirklich löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if(Antwort == JOptionPane.YES_OPTION)
        {
          // Marks the group and all its keys as deleted and dated instead of removing rows. The
          // two updates run in autocommit mode, so each takes effect separately. init then reloads
          // the list without the group.
          try
          {
             //Gruppe löschen
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
            "Update personen_schluessel_gruppen set psg_delete = true, psg_deletedate = ? where anwid = ? and gesch = ? and psg_satznr = ?");
            ps.setDate(1, DateUtil.String2sqlDate(now));
            ps.setInt(2,  CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, snr);
            ps.execute();

             //Schlüssel löschen
            ps = con.prepareStatement(
            "Update personen_schluessel set ps_delete = true, ps_deletedate = ? where anwid = ? and gesch = ? and ps_gruppe = ?");
            ps.setDate(1, DateUtil.String2sqlDate(now));
            ps.setInt(2,  CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, snr);
            ps.execute();
            ps.close();
            init();
          }catch(SQLException ex)
          {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
          }
        }
        break;
    }
  }

  /**
   * Writes Wert into inff_pflicht of the Informationsfelder row with this SatzNr, restricted to
   * the current anwid and gesch. Errors are only logged.
   */
  private void setPflichtfeld(int SatzNr, int Wert)
  {
    try
    {
      Connection con = MySQLConnection.getInstance();
      PreparedStatement ps = con.prepareStatement("Update Informationsfelder set inff_pflicht = ? where anwid = ? and gesch = ? and inff_satznr = ?");
      ps.setInt(1, Wert);
      ps.setInt(2, CBasis.anwid);
      ps.setInt(3, CBasis.gesch);
      ps.setInt(4, SatzNr);
      ps.execute();
      ps.close();
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Writes Typ into inff_art of the Informationsfelder row with this SatzNr, restricted to the
   * current anwid and gesch. Errors are only logged.
   */
  private void setFeldTyp(int SatzNr, String Typ)
  {
    try
    {
      Connection con = MySQLConnection.getInstance();
      PreparedStatement ps = con.prepareStatement("Update Informationsfelder set inff_art = ? where anwid = ? and gesch = ? and inff_satznr = ?");
      ps.setString(1, Typ);
      ps.setInt(2, CBasis.anwid);
      ps.setInt(3, CBasis.gesch);
      ps.setInt(4, SatzNr);
      ps.execute();
      ps.close();
    }catch(SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Handles clicks in the key table by column. Column 0 of the clicked row gives the key's
   * SatzNr, which only the delete writes.
   */
  private void tab_felderMouseClicked(MouseEvent evt)
  {
    int row = tab_felder.rowAtPoint(evt.getPoint());
    int col = tab_felder.columnAtPoint(evt.getPoint());
    String Typ = "";
    String wert = "";
    // Parsed for every click, although only the delete case uses it.
    int snr = Integer.parseInt(tab_felder.getValueAt(row, 0).toString());
    switch(col)
    {
      case 2:
        Typ = tab_felder.getValueAt(row, 2).toString();
        // Cycles DATUM, ZEIT, NUM, TEXT, WERT and back to DATUM in the view only: a key has no
        // type of its own. Any other value, including the empty start value, stays as it is.
        switch(Typ)
        {
          case "DATUM":
            tab_felder.setValueAt("ZEIT", row, 2);
            break;
          case "ZEIT":
            tab_felder.setValueAt("NUM", row, 2);
            break;
          case "NUM":
            tab_felder.setValueAt("TEXT", row, 2);
            break;
          case "TEXT":
            tab_felder.setValueAt("WERT", row, 2);
            break;
          case "WERT":
            tab_felder.setValueAt("DATUM", row, 2);
            break;
        }
        break;
      case 3:
        wert = tab_felder.getValueAt(row, 3).toString();
        // Toggles between "1" and "0" in the view only. Any value other than "1", including the
        // empty start value, becomes "1".
        if(wert.equals("1"))
        {
          tab_felder.setValueAt("0", row, 3);
        }else
        {
          tab_felder.setValueAt("1", row, 3);
        }
        break;
      // Asks for confirmation, then marks this single key as deleted with today's date and reloads
      // the key list of the current group.
      case 5:
        String bezeichnung = tab_felder.getValueAt(row, 1).toString();
        String now = DateUtil.DATEFORMAT.format(new Date());
        int Antwort = JOptionPane.showConfirmDialog(null,
                "Möchten Sie den Kundenschlüssel '" + bezeichnung + "' wirklich löschen?",
                "Kundenschlüssel wirklich löschen?",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(Antwort == JOptionPane.YES_OPTION)
        {
          try
          {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
            "Update personen_schluessel set ps_delete = true, ps_deletedate = ? where anwid = ? and gesch = ? and ps_satznr = ?");
            ps.setDate(1, DateUtil.String2sqlDate(now));
            ps.setInt(2,  CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, snr);
            ps.execute();
            ps.close();
            init_Gruppenfelder();
          }catch(SQLException ex)
          {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
          }
        }
        break;
    }
  }
}
