/*
 * A yearly calendar for one person: a header with previous and next buttons around the year label,
 * twelve MaMonat panels in a four-column grid, and a legend table of absence types loaded from the
 * abwesenheiten table. The year label holds the current year as text, and the navigation buttons
 * and printComponent parse it back. initKalender fills or refreshes the months for a person key
 * that is kept for later navigation and printing. printComponent turns the panel white, prints a
 * Jasper report and then restores the theme, the months and the legend.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSColorRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class MaKalender extends JPanel
{

  /**
   * Column indexes of the legend table model; the extra row built in initAbwTab and the renderer
   * setup in gridAufbau both follow this order.
   */
  public static final int COL_SATZNR = 0;
  public static final int COL_BEZ = 1;
  public static final int COL_PLATZHALTER1 = 2;
  public static final int COL_PLATZHALTER2 = 3;
  public static final int COL_PLATZHALTER3 = 4;
  public static final int COL_BACKGROUND = 5;
  public static final int COL_CONFIRM = 6;
  public static final int COL_KENNZEICHEN = 7;
  public static final int COL_PLATZHALTER4 = 8;
  public static final int COL_FOREGROUND = 9;
  public static final int COL_EFFEKTIVZEIT = 10;
  public static final int COL_ABWESENHEIT = 11;
  
  
  
  /**
   * Person key from the last initKalender call; it stays 0 until then, and navigation or printing
   * before that uses 0.
   */
  private int perssatznr;
  
  public MaKalender()
  {
    // The names "Dunkel" here and on the inner panels, and "Farbschema" on the table, are set
    // before themes.Setze_Farben runs.
    setName("Dunkel");
    initComponents();
    themes.Setze_Farben(panel_content);
    initAbwTab();
  }

  /**
   * Shows the current calendar year from the system clock.
   */
  public void initKalender(int perssatznr)
  {
    Calendar c = Calendar.getInstance();
    initKalender(perssatznr,c.get(Calendar.YEAR));
  }
  
  public void initKalender(int perssatznr, int year)
  {
    this.perssatznr=perssatznr;
    label_header.setText(String.valueOf(year));
    MaMonat cal;    
    // The first call creates the twelve months. Later calls reuse them by index 0 to 11 and cast
    // each child to MaMonat, so panel_content must hold exactly those twelve panels in month
    // order.
    if(panel_content.getComponentCount()==0)
    {
       
      for(int i=0;i<12;i++)
      {
        cal = new MaMonat();
        // The loop index 0 to 11 is passed as the first argument, so the child at index i is
        // always reinitialised with the same i.
        cal.initCalendar(i, year, perssatznr);
        panel_content.add(cal);
      }
    }
    else
    {
      for(int i=0;i<12;i++)
      {
        cal = (MaMonat) panel_content.getComponent(i);
        cal.initCalendar(i, year, perssatznr);
      }
    }
  }

  /**
   * Rebuilds the legend model from the query each time, so calling it again, as printComponent
   * does, does not pile up extra rows.
   */
  private void initAbwTab()
  {
    try
    {
      String sql = "SELECT\n"
              + "\tabw_satznr,\n"
              + "\tabw_bezeichnung,\n"
              + "\tabw_background,\n"
              + "\tabw_foreground,\n"
              + "\tabw_effektivzeit,\n"
              + "\tabw_abwesenheit,\n"
              + " abw_kennzeichen\n"
              + "FROM\n"
              + "\tabwesenheiten\n"
              + "WHERE\n"
              + "\tanwid = ?\n"
              + "\tAND gesch = ?\n"
              + "\tAND abw_planzeit = false\n"
              + "\tAND abw_delete = false";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, Integer.valueOf(CBasis.anwid));
      ps.setInt(2, Integer.valueOf(CBasis.gesch));
      ResultSet rs = ps.executeQuery();
      tab_abw.setModel(Tablemodels.CSAbwesenheitenTableModel(rs));
      // Selects the first row only when the query returned rows; the row below is added after the
      // selection.
      if(tab_abw.getRowCount()>0)
      {
        tab_abw.setRowSelectionInterval(0, 0);
      }
      // A fixed "Divers" row with key -1 is appended after the database rows, laid out in COL_
      // order: 0 in COL_BACKGROUND, "0" in COL_KENNZEICHEN, the constant in COL_FOREGROUND, and
      // false in COL_EFFEKTIVZEIT and COL_ABWESENHEIT.
      Vector zeile = new Vector();
      zeile.add(-1);
      zeile.add("Divers");
      zeile.add("");
      zeile.add("");
      zeile.add("");
      zeile.add(0);
      zeile.add("");
      zeile.add("0");
      zeile.add("");
      zeile.add(0x00FFFFFF);
      zeile.add(false);
      zeile.add(false);
      // This cast requires Tablemodels.CSAbwesenheitenTableModel to return a DefaultTableModel, or
      // addRow cannot be called.
      DefaultTableModel model = (DefaultTableModel) tab_abw.getModel();
      model.addRow(zeile);
      JTableHeader th = tab_abw.getTableHeader();
      TableColumnModel tcm = th.getColumnModel();
      // The header text is set before gridAufbau runs; gridAufbau then gives column 1 a centred
      // CSHeaderRenderer and every other column a blank header renderer.
      TableColumn tc = tcm.getColumn(1);
      tc.setHeaderValue( "Legende" );
      gridAufbau();
    }
    catch (SQLException ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  private void gridAufbau()
  {
    // Rows and header are both 40 pixels high; the background column gets width argument 40 and
    // the description gets -1.
    tab_abw.setRowHeight(40);
    tab_abw.getTableHeader().setPreferredSize(new Dimension(100,40));
    CBasis.setTableCell(tab_abw, COL_SATZNR, 0, new CSCenterRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(SwingConstants.CENTER));
    CBasis.setTableCell(tab_abw, COL_PLATZHALTER1, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_PLATZHALTER2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_PLATZHALTER3, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_BACKGROUND, 40, new CSColorRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_CONFIRM, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_KENNZEICHEN, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_PLATZHALTER4, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_FOREGROUND, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_EFFEKTIVZEIT, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    CBasis.setTableCell(tab_abw, COL_ABWESENHEIT, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
    // Removes the default editor registered for each column's class.
    for (int c = 0; c < tab_abw.getColumnCount(); c++)
    {
      Class<?> col_class = tab_abw.getColumnClass(c);
      tab_abw.setDefaultEditor(col_class, null);
    }
    tab_abw.repaint();    
  }

  private void recComp(Component comp)
  {
    if (comp instanceof Container)
    {
      Container cont = (Container) comp;
      if(comp.getClass().equals(JPanel.class))
      {
          comp.setBackground(Color.WHITE);
          comp.setForeground(Color.WHITE);
      }
      else if(comp.getClass().toString().equalsIgnoreCase("class com.toedter.calendar.JDayChooser$DecoratorButton"))
      {
          comp.setForeground(Color.BLACK);
      }
      for (Component current2 : cont.getComponents())
      {
        recComp(current2);
      }
    }
  }
  
  /**
   * Turns the panels, viewport, header label and month panels white with black text, and swaps
   * every legend header renderer for a white-and-black one. The theme is not restored here;
   * printComponent does that afterwards.
   */
  private void prepareCalendarPrintColor()
  {
	panel_content.setBackground(Color.WHITE);
	panel_legende.setBackground(Color.WHITE);
	panel_header.setBackground(Color.WHITE);
	label_header.setForeground(Color.BLACK);
	scrollPane.getViewport().setBackground(Color.WHITE);
	
	for(int i=0; i<tab_abw.getModel().getColumnCount(); i++)
	{
		CSHeaderBlankRenderer hr = new CSHeaderBlankRenderer(Color.WHITE, Color.BLACK);
		tab_abw.getColumnModel().getColumn(i).setHeaderRenderer(hr);	
	}	
	// Clears the selection of the first row so no row is drawn highlighted in the print colours.
	tab_abw.clearSelection();
	
    for (int i = 0; i < panel_content.getComponentCount(); i++)
    {
    	panel_content.getComponent(i).setBackground(Color.WHITE);
    	Component comp = panel_content.getComponent(i);
    	comp.setForeground(Color.BLACK);
    }
  }
  
  /**
   * The panel must already be laid out, because BufferedImage rejects a width or height of 0, and
   * that happens before the try block. Failures while writing or printing are only printed, and
   * the theme, months and legend are restored after the try block either way.
   */
  public void printComponent()
  {
	prepareCalendarPrintColor();
    Component component = this;
    BufferedImage image = new BufferedImage(component.getWidth(),
        component.getHeight(), BufferedImage.TYPE_INT_ARGB);

    component.paint(image.getGraphics());

    try
    {
      // Writes a snapshot of the recoloured panel as test.png into the report folder. The report
      // is then filled from the database with the same anwid, gesch and person key.
      ImageIO.write(image,"png",new File(CConfig.ReportPfad + "test.png"));
        // parameters you pass to your report, NOTE: names are case sensitive
        // or it won't work
        Map<String, Object> parameters = new HashMap<>();
        Connection con = MySQLConnection.getInstance();

        parameters.put("p_anwid", CBasis.anwid);
        parameters.put("p_gesch", CBasis.gesch);
        parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
        parameters.put("p_perssatznr", perssatznr);
        JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "ma_kalender.jasper", parameters, con);
        PrintUtil.Drucken(jasperPrint, false, false, this);
    } catch (Exception e) {
        e.printStackTrace();
    }
    themes.Setze_Farben(this);
    // Reads the year back from the label so the restored calendar shows the same year as before
    // printing.
    int year = Integer.parseInt(label_header.getText());
    initKalender(perssatznr, year);
    initAbwTab();
  }
  private JPanel panel_header;
  private JPanel panel_content;
  private csKassenButton btn_left;
  private JLabel label_header;
  private csKassenButton btn_right;
  private JPanel panel_legende;
  private JScrollPane scrollPane;
  private JTable tab_abw;

  private void initComponents()
  {
    setLayout(new BorderLayout(0, 0));
    panel_header = new JPanel();
    panel_header.setName("");
    panel_header.setBorder(new EmptyBorder(5, 5, 0, 5));
    add(panel_header, BorderLayout.NORTH);
    GridBagLayout gbl_panel_header = new GridBagLayout();
    gbl_panel_header.columnWidths = new int[]
    {
      40, 10, 40, 0
    };
    gbl_panel_header.rowHeights = new int[]
    {
      40, 0
    };
    gbl_panel_header.columnWeights = new double[]
    {
      0.0, 0.0, 0.0, Double.MIN_VALUE
    };
    gbl_panel_header.rowWeights = new double[]
    {
      0.0, Double.MIN_VALUE
    };
    panel_header.setLayout(gbl_panel_header);

    btn_left = new csKassenButton();
    btn_left.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        do_btn_left_mouseClicked(e);
      }
    });
    btn_left.setBeschriftung("<<");
    GridBagConstraints gbc_btn_left = new GridBagConstraints();
    gbc_btn_left.weightx = 1.0;
    gbc_btn_left.insets = new Insets(0, 0, 0, 5);
    gbc_btn_left.gridx = 0;
    gbc_btn_left.gridy = 0;
    gbc_btn_left.anchor = GridBagConstraints.EAST;
    panel_header.add(btn_left, gbc_btn_left);

    label_header = new JLabel("2020");
    label_header.setPreferredSize(new Dimension(40, 16));
    label_header.setFont(new Font("SansSerif", Font.BOLD, 16));
    label_header.setHorizontalAlignment(SwingConstants.CENTER);
    label_header.setHorizontalTextPosition(SwingConstants.CENTER);
    GridBagConstraints gbc_label_header = new GridBagConstraints();
    gbc_label_header.insets = new Insets(0, 0, 0, 5);
    gbc_label_header.gridx = 1;
    gbc_label_header.gridy = 0;
    gbc_label_header.anchor = GridBagConstraints.CENTER;
    panel_header.add(label_header, gbc_label_header);

    btn_right = new csKassenButton();
    btn_right.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        do_btn_right_mouseClicked(e);
      }
    });
    btn_right.setBeschriftung(">>");
    GridBagConstraints gbc_btn_right = new GridBagConstraints();
    gbc_btn_right.weightx = 1.0;
    gbc_btn_right.gridx = 2;
    gbc_btn_right.gridy = 0;
    gbc_btn_right.anchor = GridBagConstraints.WEST;
    panel_header.add(btn_right, gbc_btn_right);

    panel_content = new JPanel();
    panel_content.setBorder(new EmptyBorder(5, 5, 5, 5));
    panel_content.setName("Dunkel");
    add(panel_content, BorderLayout.CENTER);
    panel_content.setLayout(new GridLayout(0, 4, 5, 5));

    panel_legende = new JPanel();
    panel_legende.setName("Dunkel");
    panel_legende.setPreferredSize(new Dimension(200, 10));
    add(panel_legende, BorderLayout.EAST);
    panel_legende.setLayout(new BorderLayout(0, 0));

    scrollPane = new JScrollPane();
    scrollPane.setBorder(new EmptyBorder(5, 0, 5, 5));
    panel_legende.add(scrollPane);

    tab_abw = new JTable();
    tab_abw.setName("Farbschema");
    scrollPane.setViewportView(tab_abw);
  }
  /**
   * Parses the label, so the label must hold a plain integer. Example: "2024" reloads 2023 for the
   * same person.
   */
  protected void do_btn_left_mouseClicked(MouseEvent e)
  {
    int currentYear = Integer.parseInt(label_header.getText());
    initKalender(perssatznr, currentYear-1);
  }
  /**
   * Same as the left button but one year forward, for example from "2024" to 2025.
   */
  protected void do_btn_right_mouseClicked(MouseEvent e)
  {
    int currentYear = Integer.parseInt(label_header.getText());
    initKalender(perssatznr, currentYear+1);
  }
}
