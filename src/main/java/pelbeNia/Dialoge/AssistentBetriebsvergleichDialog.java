/*
 * Runs a modal five-page wizard that collects the settings for the Betriebsvergleich: hours per
 * working day, a recipient email, time types, their assignment to employees, and key assignments
 * for services of type 'E'. initComponents builds the pages as cards in panel_content. init fills
 * them from config and the database, and setPageSequence records the cards in pageList so nextPage
 * and prevoiusPage can move currPageNr through them. On the service page, each row's assignment
 * lives in helper columns of tab_dl_zuweisung. Those columns are changed either through a
 * ZuweisungsDialog or through prefix-based defaults, and both routes end in setDLZuweisung. The
 * dialog's own writing happens only in save, which runs from the last page's confirmation or from
 * the leave button.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.MaZeitartenZuweisungTable;
import pelbeNia.Steuerelemente.ZeitartenTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;

/*
 * Assistent zum Einrichten des Betriebsvergleichs
 */
@SuppressWarnings("serial")
public class AssistentBetriebsvergleichDialog extends JDialog 
{
	/**
	 * Indices into pageList. They match the order in which initComponents adds the cards to
	 * panel_content, which setPageSequence copies. Reordering those adds therefore shifts the page
	 * checks in nextPage and the literal cases in setHinweistext.
	 */
	private static final int PAGE_ARBEITSTAG = 0;
	private static final int PAGE_FIRMENSTAMM = 1;
	private static final int PAGE_ZEITARTEN = 2;
	private static final int PAGE_ZEITARTEN_ZUWEISUNG = 3;
	private static final int PAGE_DL_ZUWEISUNG = 4;
	
	
	/**
	 * Model column indices of tab_dl_zuweisung, matching the order in which CSDL adds header names
	 * and row values. Column 6 holds a List<Integer> of key numbers or an empty string. Column 5
	 * holds the ';'-joined key names shown to the user. Column 7 keeps the names as loaded, and
	 * saveDLZuweisung compares it with column 5 to find changed rows. Column 8 only carries the
	 * edit button cell.
	 */
	public static final int COL_DL_SATZNR = 0;
	public static final int COL_DL_NR = 1;
	public static final int COL_DL_BEZ = 2;
	public static final int COL_DLG_BEZ = 3;
	public static final int COL_DLU_BEZ = 4;
	public static final int COL_DL_ZUWEISUNG_TXT = 5;
	public static final int COL_DL_ZUWEISUNG_LIST = 6;
	public static final int COL_DL_ZUWEISUNG_TXT_VGL = 7;
	public static final int COL_BTN_ZUWEISUNG = 8;
	
	/**
	 * Filled once by setPageSequence from panel_content's children. currPageNr indexes into it and
	 * starts at 0, the card CardLayout shows first.
	 */
	private ArrayList<JPanel> pageList = new ArrayList<>();
	private int currPageNr = 0;
	
	private final JPanel contentPanel = new JPanel();
	private JPanel panel_header;
	private JPanel panel_content;
	private JPanel panel_footer;
	private csCircleButton btn_verlassen;
	private JLabel lblBetriebsvergleichAssistent;
	private csCircleButton btn_previous;
	private csCircleButton btn_next;
	private JLabel lblInfotext;
	private JPanel panel_arbeitstag;
	private JPanel panel_firmenstamm;
	private JLabel lblFirmenstamm;
	private JPanel panel_zeitarten;
	private csTextField txtArbeitstag;
	private JLabel lblArbeitstag;
	private csTextField txtFirmenstamm;
	private JLabel lblZeitartenverwaltung;
	private ZeitartenTable zeitartenTable;
	private JPanel panel_zeitarten_zuweisung;
	private CSScrollPane scrollPane;
	private MaZeitartenZuweisungTable maZeitartenZuweisungTable;
	private JPanel panel_dl_zuweisung;
	private JLabel lblDienstleistungsverwaltung;
	private CSScrollPane scrollPane_1;
	private JTable tab_dl_zuweisung;
	private JPanel panel_dl_zuweisung_buttons;
	private csCircleButton btn_dl_zuweisung_setdefault;
	

	/**
	 * Create the dialog.
	 */
	public AssistentBetriebsvergleichDialog() 
	{
		// Only builds and colors the components. The data is loaded by a separate init call, which
		// must come before navigation so that pageList and the tables are filled.
		setModal(true);
		initComponents();
		themes.Setze_Farben(contentPanel);
	}

	/*
	 * Start
	 */
	public void init()
	{
		// Must run before any navigation, because nextPage and prevoiusPage only move within
		// pageList; it starts empty.
		setPageSequence();
		setHinweistext(PAGE_ARBEITSTAG);
		
		// The configured value wins. An empty config entry falls back to CBasis.STD_Arbeitstag
		// converted to text.
		String arbeitstag = CConfig.getGeschaeftConfig("STD_ARBEITSTAG");
		if(arbeitstag.isEmpty())
		{
			arbeitstag = CBasis.STD_Arbeitstag + "";
		}
		txtArbeitstag.setText(arbeitstag);
		
		// A stored recipient address is preferred. Otherwise the firm master's fs_email is
		// suggested, or an empty text when no row matches anwid and gesch. A database error is
		// logged and leaves the field as it was.
		String bvEmail = CConfig.getGeschaeftConfig("EMAIL_BETRIEBSVERGLEICH");
		if(!bvEmail.isEmpty())
		{
			txtFirmenstamm.setText(bvEmail);
		}
		else
		{
			String sql = "select fs_email from firmenstamm where anwid = ? and gesch = ?;";
			try(PreparedStatement ps = MySQLConnection.GetStatement(sql))
			{
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				
				String email = "";
				
				ResultSet rs = ps.executeQuery();
				if(rs.next())
				{
					email = rs.getString("fs_email");
				}
				txtFirmenstamm.setText(email);
			}
			catch(Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null,ex);
			}
		}
		
		// The time-type table receives the assignment table before that table's own init runs,
		// linking the two pages.
		zeitartenTable.initZeitarten();
		zeitartenTable.setTabZZ(maZeitartenZuweisungTable);
		maZeitartenZuweisungTable.init();
		
		initDLZuweisung();
	}
	
	/*
	 * Trägt alle Panels in eine List ein
	 * Reihenfolg beim anzeigen wie bei List
	 */
	private void setPageSequence()
	{
		// Takes the cards in panel_content's child order, which is the add order in
		// initComponents. Every child must be a JPanel or the cast throws. A second call would
		// append the same cards again.
		JPanel parent = panel_content;
		for (int i = 0; i < parent.getComponentCount(); i++) 
		{
			pageList.add((JPanel) parent.getComponent(i));
		}
	}
	
	/*
	 * Zur nächsten Seite
	 */
	private void nextPage()
	{
		// On the employee assignment page, stepping forward is blocked until every employee has a
		// time type. Passing the check switches the next button to the confirm icon, because the
		// following page is the last one.
		if(currPageNr == PAGE_ZEITARTEN_ZUWEISUNG)
		{
			//Prüfen ob zu jedem MA min. eine Zeitart hinterlegt wurde.
			if(maZeitartenZuweisungTable.isKeineZeitartHinterlegt())
			{
				JOptionPane.showMessageDialog(
						CBasis.getActiveWindow(),
						"Zu jedem Mitarbeiter muss eine Zeitart hinterlegt werden!",
						"Keine Zeitart vorhanden!",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			btn_next.setIconName("GRID_CONFIRM");
			
		}
		else if(currPageNr == PAGE_DL_ZUWEISUNG)
		{
			// On the last page, next acts as finish: Yes saves all values and disposes the dialog,
			// No keeps it open. In both cases the bounds check below finds no further page, so
			// currPageNr stays unchanged.
			String message = "Möchten Sie alle Änderungen speichern und den Assistenten beenden?";
			String title = "Betriebsvergleich abschließen";
			int option = JOptionPane.showConfirmDialog(
					CBasis.getActiveWindow(),
					message,
					title,
					JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION)
			{
				save();
				dispose();
			}
		}
		
		// Advancing shows the card for the new index through UIUtil and updates the hint. At the
		// last index nothing moves.
		if(currPageNr < pageList.size()-1)
		{
			currPageNr++;
			UIUtil.setVisiblePanelContents(panel_content, pageList.get(currPageNr));
			setHinweistext(currPageNr);
		}
	}
	
	/*
	 * Zur vorherigen Seite
	 */
	private void prevoiusPage()
	{
		// Leaving the last page restores the arrow icon that nextPage replaced with the confirm
		// icon.
		if(currPageNr == pageList.size()-1)
		{
			btn_next.setIconName("ICO_ARROW_RIGHT");
		}
		
		// Page 0 is the lower bound, so on it the back button does nothing.
		if(currPageNr >= 1)
		{
			currPageNr--;
			UIUtil.setVisiblePanelContents(panel_content, pageList.get(currPageNr));
			setHinweistext(currPageNr);
		}
	}
	
	/*
	 * Informationstexte der jeweiligen Seite
	 */
	private void setHinweistext(int page)
	{
		// Only pages 0 and 1 carry a hint text. Every other page clears the label, so the page 1
		// text does not remain visible.
		switch (page) 
		{
			case 0:
				lblInfotext.setText("<html>Eingabe der täglichen arbeitszeit. Stundenwoche / Arbeitstage z.B. 40 Std. / 5 Arbeitstage = 8 Stunden ergeben einen Arbeitstag</html>");
				break;
				
			case 1:
				lblInfotext.setText("<html>E-Mail Adresse eintragen, wohin die Auswertung des Betriebsvergleich geschickt werden soll. Vorgelegt wird die Adresse im Firmenstamm, diese darf abweichen. Ohne Eintrag keine Auswertung möglich.</html>");
				break;
	
			default:
				lblInfotext.setText("");
				break;
		}
	}
	
	/*
	 * Init der Dienstleistungen für die Schlüsselzuweisung
	 */
	private void initDLZuweisung()
	{
		// Loads each service with dl_art 'E' for the current anwid and gesch, together with its
		// group and subgroup names. The left joins keep services without keys; for those, ssatznr
		// and sbez come back null. GROUP_CONCAT folds several assigned keys into one ';'-separated
		// string for the numbers (ssatznr) and one for the names (sbez).
		String sql = "select\r\n"
				+ "	d.dl_satznr,\r\n"
				+ "	d.dl_nr,\r\n"
				+ "	d.dl_bezeichnung ,\r\n"
				+ "	d.dl_delete ,\r\n"
				+ "	dg.dlg_bezeichnung ,\r\n"
				+ "	du.dlu_bezeichnung ,\r\n"
				+ "	GROUP_CONCAT(dss.dlsz_dlssatznr separator ';') as ssatznr ,\r\n"
				+ "	GROUP_CONCAT(ds.dls_bezeichnung separator ';') as sbez\r\n"
				+ "from\r\n"
				+ "	dienstleistungen d\r\n"
				+ "join dienstleistungen_gruppen dg on\r\n"
				+ "	d.anwid = dg.anwid\r\n"
				+ "	and d.gesch = dg.gesch\r\n"
				+ "	and d.dl_gruppe = dg.dlg_satznr\r\n"
				+ "join dienstleistungen_untergruppen du on\r\n"
				+ "	d.anwid = du.anwid\r\n"
				+ "	and d.gesch = du.gesch\r\n"
				+ "	and d.dl_untergruppe = du.dlu_satznr\r\n"
				+ "left join dienstleistungen_schluessel_zuordnung dss on\r\n"
				+ "	d.anwid = dss.anwid\r\n"
				+ "	and d.gesch = dss.gesch\r\n"
				+ "	and d.dl_satznr = dss.dlsz_dlsatznr\r\n"
				+ "left join dienstleistungen_schluessel ds on\r\n"
				+ "	dss.anwid = ds.anwid\r\n"
				+ "	and dss.gesch = ds.gesch\r\n"
				+ "	and dss.dlsz_dlssatznr = ds.dls_satznr\r\n"
				+ "where\r\n"
				+ "	d.anwid = ?\r\n"
				+ "	and d.gesch = ?\r\n"
				+ " and d.dl_art = 'E'\r\n"
				+ "group by\r\n"
				+ "	d.dl_satznr,\r\n"
				+ "	d.dl_nr,\r\n"
				+ "	d.dl_bezeichnung ,\r\n"
				+ "	dg.dlg_bezeichnung ,\r\n"
				+ "	du.dlu_bezeichnung\r\n"
				+ "order by\r\n"
				+ " d.dl_nr;";
		
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			
			ResultSet rs = ps.executeQuery();
			// The new model replaces any earlier one, so grid_aufbau must run afterwards to apply
			// heights, widths and renderers to the new columns.
			tab_dl_zuweisung.setModel(CSDL(rs));
			grid_aufbau();
		}
		catch(Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null,ex);
		}
	}
	
	/**
	 * Turns the query result into a DefaultTableModel whose nine columns follow the COL_ order,
	 * and closes the ResultSet after the last row. Example: ssatznr '3;7' becomes the list [3, 7]
	 * in column 6, and sbez 'A;B' goes into both column 5 and column 7.
	 */
	private DefaultTableModel CSDL(ResultSet rs) throws SQLException
	{
		Vector<String> header = new Vector<String>();
		header.add("satznr");
		header.add("Nr");
		header.add("Bezeichung");
		header.add("Gruppe");
		header.add("Untergruppe");
		header.add("Zuweisung");
		header.add("zuweisung data");
		header.add("");
		header.add("");
		
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		while(rs.next())
		{
			Vector<Object> zeile = new Vector<Object>();
			zeile.add(rs.getInt("dl_satznr"));
			zeile.add(rs.getString("dl_nr"));
			
			String bez = rs.getString("dl_bezeichnung");
			// Services flagged as deleted stay in the list, but their displayed name gets a marker
			// appended.
			if(rs.getBoolean("dl_delete"))
			{
				bez += " (Historiendatensatz)";
			}
			zeile.add(bez);
			
			zeile.add(rs.getString("dlg_bezeichnung"));
			zeile.add(rs.getString("dlu_bezeichnung"));
			// This value is null when the service has no key; saveDLZuweisung reads null as an
			// empty string.
			zeile.add(rs.getString("sbez"));
			// Without an assigned key, column 6 gets an empty string instead of a list. Every
			// reader checks toString().isEmpty() before casting. A non-numeric piece makes
			// Integer.parseInt throw, which ends the whole load in the catch block of
			// initDLZuweisung.
			if(rs.getString("ssatznr") != null)
			{
				List<Integer> list = new ArrayList<>();
				String[] ssatznrSplit = rs.getString("ssatznr").split(";");
				for (String s : ssatznrSplit) 
				{
					list.add(Integer.parseInt(s));
				}
				
				zeile.add(list);
			}
			else
			{
				zeile.add("");
			}
			
			// This second copy of the loaded names stays unchanged as the baseline for the change
			// check in saveDLZuweisung. Column 8 gets an empty value because it only renders the
			// edit button.
			zeile.add(rs.getString("sbez"));
			zeile.add("");
			
			
			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);
		
		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}
	
	private void grid_aufbau()
	{
		// Rows and header are 40 pixels high. satznr and the two helper columns are given width 0
		// and a blank header renderer, while the edit column gets an icon header.
		tab_dl_zuweisung.setRowHeight(40);
		tab_dl_zuweisung.getTableHeader().setPreferredSize(new Dimension(100, 40));
		
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_NR, 40, new CSCenterRenderer(), new CSHeaderRenderer(1));
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab_dl_zuweisung, COL_DLG_BEZ, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab_dl_zuweisung, COL_DLU_BEZ, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_ZUWEISUNG_TXT, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_ZUWEISUNG_LIST, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab_dl_zuweisung, COL_DL_ZUWEISUNG_TXT_VGL, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab_dl_zuweisung, COL_BTN_ZUWEISUNG, 40, new CSEditRenderer(), new CSHeaderIconRenderer("GRID_EDIT"));
		
        // DefaultTableModel reports Object for every column. Clearing the default editor for each
        // column class therefore leaves the cells without a default editor, and changes go through
        // the edit column instead of in-place typing.
        for (int c = 0; c < tab_dl_zuweisung.getColumnCount(); c++)
        {
            Class<?> col_class = tab_dl_zuweisung.getColumnClass(c);
            tab_dl_zuweisung.setDefaultEditor(col_class, null);
        }
        tab_dl_zuweisung.repaint();
	}
	
	/*
	 * Speichert alle Werte
	 */
	private void save()
	{
		// Writes both text fields to the business config as entered. It then calls the employee
		// table's own save and finally stores the service keys.
		CConfig.setGeschaeftConfig("STD_ARBEITSTAG", txtArbeitstag.getText());
		CConfig.setGeschaeftConfig("EMAIL_BETRIEBSVERGLEICH", txtFirmenstamm.getText());
		maZeitartenZuweisungTable.save();
		saveDLZuweisung();
	}
	
	private void saveDLZuweisung()
	{
		// Each changed row is replaced as a whole: its old key links are deleted, then one row is
		// inserted per key number in column 6.
		String sqlDelete = "DELETE FROM dienstleistungen_schluessel_zuordnung WHERE dlsz_dlsatznr=? AND anwid=? AND gesch=?;";
		String sqlInsert = "INSERT INTO dienstleistungen_schluessel_zuordnung (anwid, gesch, dlsz_dlssatznr, dlsz_dlsatznr) VALUES(?,?,?,?);";

		for(int i = 0 ; i < tab_dl_zuweisung.getRowCount() ; i++)
		{
			// Null cells count as empty strings, so a row that had no keys and still has none
			// compares equal and is skipped.
			String bez = tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_TXT) != null ? tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_TXT).toString() : "";
			String bezVgl = tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_TXT_VGL) != null ? tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_TXT_VGL).toString() : "";
			
			//Wenn die Bezeichnung gleich dem Vergleichstext ist, soll nichts geändert werden
			if(bez.equals(bezVgl))
			{
				continue;
			}
			
			// Only rows that passed the text comparison reach this point and touch the database.
			int dlsatznr = Integer.parseInt(tab_dl_zuweisung.getValueAt(i, COL_DL_SATZNR).toString());
			
			// Both statements are prepared per changed row and closed by try-with-resources. A
			// failure is logged and the loop continues with the next row; rows handled before it
			// keep their changes.
			try(PreparedStatement psDelete = MySQLConnection.GetStatement(sqlDelete);
				PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert))
			{
				psDelete.setInt(1, dlsatznr);
				psDelete.setInt(2, CBasis.anwid);
				psDelete.setInt(3, CBasis.gesch);
				
				psDelete.execute();
				
				// After the delete, a row whose list column is null or an empty string ends up
				// with no keys, and an empty list also inserts nothing. Example: list [3, 7] for
				// service 12 inserts (anwid, gesch, 3, 12) and (anwid, gesch, 7, 12).
				if(tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_LIST) != null &&
						!tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_LIST).toString().isEmpty())
				{
					@SuppressWarnings("unchecked")
					List<Integer> listZsatznr = (List<Integer>) tab_dl_zuweisung.getValueAt(i, COL_DL_ZUWEISUNG_LIST);
					if(listZsatznr != null)
					{
						for (int zsatznr : listZsatznr)
						{
							psInsert.setInt(1, CBasis.anwid);
							psInsert.setInt(2, CBasis.gesch);
							psInsert.setInt(3, zsatznr);
							psInsert.setInt(4, dlsatznr);
							psInsert.execute();
						}
					}
				}
			}
			catch(Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null,ex);
			}
		}
	}

	private void initComponents()
	{
		// Lays out header, card area and footer in a BorderLayout. The five cards are added to
		// panel_content in the order that defines the page numbers.
		setBounds(100, 100, 959, 642);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));
		{
			panel_header = new JPanel();
			panel_header.setPreferredSize(new Dimension(10, 90));
			panel_header.setName("");
			contentPanel.add(panel_header, BorderLayout.NORTH);
			
			btn_verlassen = new csCircleButton();
			btn_verlassen.addMouseListener(new MouseAdapter() 
			{
				@Override
				public void mouseClicked(MouseEvent e) 
				{
					do_btn_verlassen_mouseClicked(e);
				}
			});
			btn_verlassen.setToolTipText("Verlassen");
			btn_verlassen.setIconName("ICO_ENDE");
			
			lblBetriebsvergleichAssistent = new JLabel("Betriebsvergleich Assistent");
			lblBetriebsvergleichAssistent.setFont(new Font("SansSerif", Font.BOLD, 24));
			GroupLayout gl_panel_header = new GroupLayout(panel_header);
			gl_panel_header.setHorizontalGroup(
					gl_panel_header.createParallelGroup(Alignment.LEADING)
					.addGroup(Alignment.TRAILING, gl_panel_header.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblBetriebsvergleichAssistent, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_verlassen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addContainerGap())
					);
			gl_panel_header.setVerticalGroup(
					gl_panel_header.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel_header.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_panel_header.createParallelGroup(Alignment.TRAILING, false)
									.addComponent(lblBetriebsvergleichAssistent, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(btn_verlassen, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addContainerGap(9, Short.MAX_VALUE))
					);
			panel_header.setLayout(gl_panel_header);
		}
		{
			panel_content = new JPanel();
			panel_content.setName("");
			contentPanel.add(panel_content, BorderLayout.CENTER);
			// CardLayout shows one card at a time. The string constraints passed to add are not
			// used anywhere else in this class; switching goes through
			// UIUtil.setVisiblePanelContents with the panel itself.
			panel_content.setLayout(new CardLayout(0, 0));
			{
				panel_arbeitstag = new JPanel();
				panel_arbeitstag.setBorder(new EmptyBorder(100, 0, 100, 0));
				panel_arbeitstag.setName("");
				panel_content.add(panel_arbeitstag, "name_18059157721600");
				GridBagLayout gbl_panel_arbeitstag = new GridBagLayout();
				panel_arbeitstag.setLayout(gbl_panel_arbeitstag);
				
				GridBagConstraints gbc_arbeitstag = new GridBagConstraints();
				{
					txtArbeitstag = new csTextField();
					txtArbeitstag.setColumns(5);
					gbc_arbeitstag.gridx = 0;
					gbc_arbeitstag.gridy = 0;
					gbc_arbeitstag.insets = new Insets(5, 5, 5, 5);
					panel_arbeitstag.add(txtArbeitstag, gbc_arbeitstag);
				}
				{
					lblArbeitstag = new JLabel("Stunden ergeben einen Arbeitstag");
					lblArbeitstag.setFont(new Font("SansSerif", Font.PLAIN, 12));
					GridBagConstraints gbc_lblArbeitstag = new GridBagConstraints();
					gbc_lblArbeitstag.insets = new Insets(5, 5, 5, 5);
					panel_arbeitstag.add(lblArbeitstag, gbc_lblArbeitstag);
				}
			}
			{
				panel_firmenstamm = new JPanel();
				panel_content.add(panel_firmenstamm, "name_18197895511700");
				GridBagLayout gbl_panel_firmenstamm = new GridBagLayout();
				panel_firmenstamm.setLayout(gbl_panel_firmenstamm);
				
				GridBagConstraints gbc_firmenstamm = new GridBagConstraints();
				{
					// gbc_firmenstamm places the email field in grid column 1, to the right of the
					// label in column 0.
					gbc_firmenstamm.gridx = 1;
					gbc_firmenstamm.gridy = 0;
					gbc_firmenstamm.insets = new Insets(5, 5, 5, 5);
					txtFirmenstamm = new csTextField();
					txtFirmenstamm.setColumns(20);
					
					lblFirmenstamm = new JLabel("Email:");
					lblFirmenstamm.setFont(new Font("SansSerif", Font.PLAIN, 12));
					GridBagConstraints gbc_lblFirmenstamm = new GridBagConstraints();
					gbc_lblFirmenstamm.insets = new Insets(5, 5, 5, 5);
					gbc_lblFirmenstamm.gridx = 0;
					gbc_lblFirmenstamm.gridy = 0;
					panel_firmenstamm.add(lblFirmenstamm, gbc_lblFirmenstamm);
					panel_firmenstamm.add(txtFirmenstamm, gbc_firmenstamm);
				}
			}
			{
				panel_zeitarten = new JPanel();
				panel_content.add(panel_zeitarten, "name_19156322302100");
				panel_zeitarten.setLayout(new BorderLayout(5, 5));
				{
					lblZeitartenverwaltung = new JLabel("Zeitartenverwaltung");
					lblZeitartenverwaltung.setHorizontalAlignment(SwingConstants.CENTER);
					lblZeitartenverwaltung.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
					lblZeitartenverwaltung.setFont(new Font("SansSerif", Font.BOLD, 12));
					panel_zeitarten.add(lblZeitartenverwaltung, BorderLayout.NORTH);
				}
				{
					zeitartenTable = new ZeitartenTable();
					panel_zeitarten.add(zeitartenTable, BorderLayout.CENTER);
				}
			}
			{
				panel_zeitarten_zuweisung = new JPanel();
				panel_content.add(panel_zeitarten_zuweisung, "name_3939393413300");
				panel_zeitarten_zuweisung.setLayout(new BorderLayout(0, 0));
				{
					scrollPane = new CSScrollPane();
					scrollPane.setBorder(null);
					panel_zeitarten_zuweisung.add(scrollPane, BorderLayout.CENTER);
					{
						maZeitartenZuweisungTable = new MaZeitartenZuweisungTable();
						scrollPane.setViewportView(maZeitartenZuweisungTable);
					}
				}
			}
			{
				panel_dl_zuweisung = new JPanel();
				panel_content.add(panel_dl_zuweisung, "name_6759841980500");
				panel_dl_zuweisung.setLayout(new BorderLayout(5, 5));
				{
					lblDienstleistungsverwaltung = new JLabel("Dienstleistungsverwaltung");
					lblDienstleistungsverwaltung.setHorizontalAlignment(SwingConstants.CENTER);
					lblDienstleistungsverwaltung.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
					lblDienstleistungsverwaltung.setFont(new Font("SansSerif", Font.BOLD, 12));
					panel_dl_zuweisung.add(lblDienstleistungsverwaltung, BorderLayout.NORTH);
				}
				{
					scrollPane_1 = new CSScrollPane();
					scrollPane_1.setBorder(null);
					panel_dl_zuweisung.add(scrollPane_1, BorderLayout.CENTER);
					{
						// Clicks on this table only open the key selection when they hit the edit
						// column (see do_tab_dl_zuweisung_mouseClicked).
						tab_dl_zuweisung = new JTable();
						tab_dl_zuweisung.setName("Farbschema");
						tab_dl_zuweisung.addMouseListener(new MouseAdapter() 
						{
							@Override
							public void mouseClicked(MouseEvent e) 
							{
								do_tab_dl_zuweisung_mouseClicked(e);
							}
						});
						scrollPane_1.setViewportView(tab_dl_zuweisung);
					}
				}
				{
					panel_dl_zuweisung_buttons = new JPanel();
					panel_dl_zuweisung_buttons.setPreferredSize(new Dimension(10, 90));
					panel_dl_zuweisung_buttons.setName("");
					panel_dl_zuweisung.add(panel_dl_zuweisung_buttons, BorderLayout.SOUTH);
					{
						btn_dl_zuweisung_setdefault = new csCircleButton();
						// Fills default key assignments for all rows from their service number
						// prefix, without asking the user.
						btn_dl_zuweisung_setdefault.addMouseListener(new MouseAdapter() 
						{
							@Override
							public void mouseClicked(MouseEvent e) 
							{
								setzeStdDLZuweisungen();
							}
						});
						btn_dl_zuweisung_setdefault.setToolTipText("Standardzuweisungen laden");
						btn_dl_zuweisung_setdefault.setIconName("ICO_UPLOAD");
					}
					GroupLayout gl_panel_dl_zuweisung_buttons = new GroupLayout(panel_dl_zuweisung_buttons);
					gl_panel_dl_zuweisung_buttons.setHorizontalGroup(
						gl_panel_dl_zuweisung_buttons.createParallelGroup(Alignment.LEADING)
							.addGap(0, 933, Short.MAX_VALUE)
							.addGroup(Alignment.TRAILING, gl_panel_dl_zuweisung_buttons.createSequentialGroup()
								.addContainerGap(853, Short.MAX_VALUE)
								.addComponent(btn_dl_zuweisung_setdefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
					);
					gl_panel_dl_zuweisung_buttons.setVerticalGroup(
						gl_panel_dl_zuweisung_buttons.createParallelGroup(Alignment.LEADING)
							.addGap(0, 90, Short.MAX_VALUE)
							.addGroup(gl_panel_dl_zuweisung_buttons.createSequentialGroup()
								.addContainerGap()
								.addComponent(btn_dl_zuweisung_setdefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					);
					panel_dl_zuweisung_buttons.setLayout(gl_panel_dl_zuweisung_buttons);
				}
			}
		}
		{
			panel_footer = new JPanel();
			panel_footer.setPreferredSize(new Dimension(10, 90));
			panel_footer.setName("");
			contentPanel.add(panel_footer, BorderLayout.SOUTH);
		}
		{
			btn_previous = new csCircleButton();
			btn_previous.setToolTipText("Zurück");
			btn_previous.addMouseListener(new MouseAdapter() 
			{
				@Override
				public void mouseClicked(MouseEvent e) {
					do_btn_previous_mouseClicked(e);
				}
			});
			btn_previous.setIconName("ICO_ARROW_LEFT");
		}
		{
			// Next starts with the arrow icon. nextPage and prevoiusPage switch it between arrow
			// and confirm depending on whether the last page is reached.
			btn_next = new csCircleButton();
			btn_next.setToolTipText("Weiter");
			btn_next.addMouseListener(new MouseAdapter() 
			{
				@Override
				public void mouseClicked(MouseEvent e) 
				{
					do_btn_next_mouseClicked(e);
				}
			});
			btn_next.setIconName("ICO_ARROW_RIGHT");
		}
		{
			lblInfotext = new JLabel("Infotext");
			lblInfotext.setFont(new Font("SansSerif", Font.PLAIN, 12));
			lblInfotext.setVerticalAlignment(SwingConstants.TOP);
		}
		GroupLayout gl_panel_footer = new GroupLayout(panel_footer);
		gl_panel_footer.setHorizontalGroup(
			gl_panel_footer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_footer.createSequentialGroup()
					.addContainerGap()
					.addComponent(btn_previous, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblInfotext, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btn_next, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		gl_panel_footer.setVerticalGroup(
			gl_panel_footer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_footer.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_footer.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(lblInfotext, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btn_next, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btn_previous, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_footer.setLayout(gl_panel_footer);
	}

	protected void do_btn_verlassen_mouseClicked(MouseEvent e) 
	{
		// Leaving always closes the dialog. Yes saves first; No drops the edits held in this
		// dialog.
		String message = "Achtung, die Änderungen wurden noch nicht angewendet!\nWollen Sie die Änderungen vor dem Beenden speichern?";
		String title = "Änderung speichern?";
		int option = JOptionPane.showConfirmDialog(
				CBasis.getActiveWindow(),
				message,
				title,
				JOptionPane.YES_NO_OPTION);
		if(option == JOptionPane.YES_OPTION)
		{
			save();
		}
		
		dispose();
	}
	protected void do_btn_next_mouseClicked(MouseEvent e) 
	{
		nextPage();
	}
	protected void do_btn_previous_mouseClicked(MouseEvent e) 
	{
		prevoiusPage();
	}
	protected void do_tab_dl_zuweisung_mouseClicked(MouseEvent e) 
	{
		// Only the edit column reacts. columnAtPoint and getValueAt both use view indices, so the
		// COL_ constants match as long as columns keep their order.
		int col = tab_dl_zuweisung.columnAtPoint(e.getPoint());
		if(col == COL_BTN_ZUWEISUNG)
		{
			//Liste für alle auswählbare Schlüssel-Zuordnungen
			List<Object[]> zList = new ArrayList<>();
			
			// The clicked row's service number and its current key list drive the selection list.
			// The list is null when column 6 holds an empty string.
			int row = tab_dl_zuweisung.rowAtPoint(e.getPoint());
			
			int dlsatznr = Integer.parseInt(tab_dl_zuweisung.getValueAt(row, COL_DL_SATZNR).toString());
			List<Integer> sSatznr = null;
			if(tab_dl_zuweisung.getValueAt(row, COL_DL_ZUWEISUNG_LIST) != null &&
					!tab_dl_zuweisung.getValueAt(row, COL_DL_ZUWEISUNG_LIST).toString().isEmpty())
			{
				@SuppressWarnings("unchecked")
				List<Integer> these = (List<Integer>) tab_dl_zuweisung.getValueAt(row, COL_DL_ZUWEISUNG_LIST);
				sSatznr = these;
			}
			
			// Offers the keys of the service's own group, labelled as key name with the group in
			// parentheses. If that yields no rows, the fallback lists every non-deleted key with
			// dls_biosthetik set, labelled by name only.
			String sql = "select\r\n"
					+ "	ds.dls_satznr ,\r\n"
					+ "	concat(ds.dls_bezeichnung ,' (', dg.dlg_bezeichnung, ')') as bezeichnung \r\n"
					+ "from\r\n"
					+ "	dienstleistungen_schluessel ds\r\n"
					+ "join dienstleistungen_gruppen dg on\r\n"
					+ "	ds.anwid = dg.anwid\r\n"
					+ "	and ds.gesch = dg.gesch\r\n"
					+ "	and ds.dls_dlgsatznr = dg.dlg_satznr\r\n"
					+ "join dienstleistungen d on\r\n"
					+ "	dg.anwid = d.anwid\r\n"
					+ "	and dg.gesch = d.gesch\r\n"
					+ "	and dg.dlg_satznr = d.dl_gruppe\r\n"
					+ "where\r\n"
					+ "	ds.anwid = ?\r\n"
					+ "	and ds.gesch = ?\r\n"
					+ "	and d.dl_satznr = ?;";
			try(PreparedStatement ps = MySQLConnection.GetStatement(sql))
			{
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, dlsatznr);
				
				ResultSet rs = ps.executeQuery();
				
				// isBeforeFirst is false for an empty result, which is what triggers the fallback
				// query.
				if(!rs.isBeforeFirst())
				{
					rs = MySQLConnection.GetRecordset("select dls_satznr, dls_bezeichnung from dienstleistungen_schluessel ds where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and dls_delete = false and dls_biosthetik = true;");
				}
				
				while(rs.next())
				{
					// Each entry is {key number, label, "1" if the key is already assigned to this
					// row, else "0"}. Example: with current list [3, 7], key 7 gets "1" and key 5
					// gets "0".
					Object[] data = new Object[3];
					int zsatznr = rs.getInt(1);
					data[0] = zsatznr;
					data[1] = rs.getString(2);
					
					String zuweisung = "0";
					if(sSatznr != null)
					{
						for (int element : sSatznr)
						{
							if(element == zsatznr)
							{
								zuweisung = "1";
							}
						}
					}
					
					data[2] = zuweisung;
					
					zList.add(data);
				}
			}
			catch(Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null,ex);
			}
			
			// The result is read once setVisible(true) returns and written back into the clicked
			// row. A null result stores null in column 6 and an empty text in column 5.
			ZuweisungsDialog zda = new ZuweisungsDialog(dlsatznr, zList);
			zda.init();
			zda.setVisible(true);
			
			List<Integer> schluesselSatznr = zda.getReturnSatznr();
			setDLZuweisung(schluesselSatznr, row);
		}
	}
	
	/*
	 * Weist anhand der ersten beiden Stellen der DL-Nummer die
	 * Standard-Schlüssel über deren Kürzel zu.
	 */
	private void setzeStdDLZuweisungen()
	{
		// Rows whose two-character prefix has no case stay unchanged. Matched rows get their
		// assignment overwritten, even if it was set by hand before. substring(0, 2) needs dl_nr
		// to have at least two characters.
		for (int row = 0; row < tab_dl_zuweisung.getRowCount(); row++) 
		{
			// Example: dl_nr '1305' gives '13', so kz1 'SD' and kz2 'WFD' build the clause in
			// ('SD','WFD').
			String dlu = tab_dl_zuweisung.getValueAt(row, COL_DL_NR).toString().substring(0, 2);
			String kz1 = "";
			String kz2 = "";
			switch (dlu) 
			{
				case "12":kz1 = "WFD";break;
				case "13":kz1 = "SD";kz2 = "WFD";break;
				case "14":kz1 = "UMD";break;
				case "15":
				case "16":kz1 = "FARBD";break;
				case "17":kz1 = "HAARD";break;
				case "18":kz1 = "KOPFD";break;
				case "21":kz1 = "AP";break;
				case "22":
				case "23":kz1 = "HM";break;
				case "24":kz1 = "BE";break;
				case "25":kz1 = "MU";break;
				case "26":
				case "27":
				case "28":
				case "29":kz1 = "BKK";break;
				case "31":kz1 = "WFH";break;
				case "32":kz1 = "SH";kz2 = "WFH";break;
				case "33":kz1 = "UFH";break;
				case "34":kz1 = "HAARH";break;
				case "35":kz1 = "KOPFH";break;
				case "36":kz1 = "UFH";break;
				case "37":kz1 = "BPH";break;
				default:break;
			}
			
			if(!kz1.isEmpty())
			{
				StringBuilder sb = new StringBuilder();
				sb.append("(");
				sb.append("'" + kz1 + "'");
				if(!kz2.isEmpty())
				{
					sb.append(",'" + kz2 + "'");
				}
				sb.append(")");
				
				// The abbreviations come only from the fixed switch above, so the in list holds
				// one or two quoted literals. Key numbers are deduplicated before the list is
				// stored.
				String sqlDS = "select * from dienstleistungen_schluessel where anwid=? and gesch=? and dls_kuerzel in " + sb.toString();
				try(PreparedStatement ps = MySQLConnection.GetStatement(sqlDS))
				{
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					
					ResultSet rs = ps.executeQuery();
					List<Integer> list = new ArrayList<>();
					while (rs.next()) 
					{
						int dlsSatznr = rs.getInt("dls_satznr");
						if(!list.contains(dlsSatznr))
						{
							list.add(dlsSatznr);
						}
						
					}
					
					// The list may be empty when no key carries these abbreviations.
					// setDLZuweisung then clears the row's names and stores the empty list.
					setDLZuweisung(list, row);
				}
				catch(Exception ex)
				{
					Privalix.LOGGER.log(Level.SEVERE, null,ex);
				}
			}
		}
	}
	
	/**
	 * Writes one row's assignment. The key numbers go into column 6 as given, and column 5
	 * receives their names from the database joined by ';'. Example: [3, 7] queries dls_satznr in
	 * (3,7) and may yield 'A;B'. Without an order by, names follow the result order, not
	 * necessarily the list order.
	 */
	private void setDLZuweisung(List<Integer> list, int row)
	{
		StringBuilder sbSatznr = new StringBuilder();
		StringBuilder sbTxtValue = new StringBuilder();
		if(list != null)
		{
			for (int element : list)
			{
				sbSatznr.append(element).append(",");
			}
			// The trailing comma is removed only when at least one number was appended. A null or
			// empty list skips the query and leaves the text empty.
			if(sbSatznr.length() != 0)
			{
				sbSatznr.deleteCharAt(sbSatznr.length()-1);
				
				String sql = "select dls_bezeichnung from dienstleistungen_schluessel ds where anwid = ? and gesch = ? and dls_satznr in (" +sbSatznr.toString() + ");";
				try(PreparedStatement ps = MySQLConnection.GetStatement(sql))
				{
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					
					ResultSet rs = ps.executeQuery();
					while(rs.next())
					{
						String bez = rs.getString("dls_bezeichnung");
						sbTxtValue.append(bez);
						// isLast puts a separator between names but not after the final one.
						if(!rs.isLast())
						{
							sbTxtValue.append(";");
						}
					}
				}
				catch(Exception ex)
				{
					Privalix.LOGGER.log(Level.SEVERE, null,ex);
				}
			}
		}
		
		// Column 7 is left untouched, so new text that differs from the loaded baseline marks the
		// row for saveDLZuweisung.
		tab_dl_zuweisung.setValueAt(list, row, COL_DL_ZUWEISUNG_LIST);
		tab_dl_zuweisung.setValueAt(sbTxtValue.toString(), row, COL_DL_ZUWEISUNG_TXT);
	}
}
