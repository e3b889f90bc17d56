/*
 * Manages stacks of article labels in artikel_etiketten: building them, editing their counts and
 * prices, marking them deleted and printing them through a Jasper report. The left-hand buttons
 * set modus to one of four modes: a new stack from a supplier and product-group selection, an
 * existing stack, the whole stocked assortment, or manual entry per article. save,
 * getBuchungsDatum and the print handler branch on modus. Query results become DefaultTableModels
 * through three builder methods, and grid_aufbau styles a table once its model is set. Printing
 * runs prepareTable, which rebuilds temp_etiketten with one row per label behind optional blank
 * rows, then starts the static drucken asynchronously.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csSuchTastatur;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Most of the dialog's working data lives in its Swing components. The current table models and
 * selections, the hidden satznr field and label_stapelnr are what save, delete and printing read
 * back, so each of those methods expects the panel of the matching mode to have been opened first.
 */
public class EtikettenstapelDialog
				extends JDialog
{
	// Spaltennummern der Tabelle "Etiketten" (Neu)
	static final private int EK_COL_SATZNR = 0;
	/**
	 * Historic record number of the article. save writes this value into arte_arthsatznr, not the
	 * plain article record number from column 0, and the stack update matches stored rows on it.
	 */
	static final private int EK_COL_HSATZNR = 1;
	/**
	 * Article number column. Together with the description column it is the only target of the
	 * case-insensitive search filter built in suchstrCaretUpdate.
	 */
	static final private int EK_COL_NR = 2;
	static final private int EK_COL_BEZ = 3;
	/**
	 * Holds the price as formatted text from FormatUtil, not as a number. save turns it back into
	 * a double with FormatUtil.CSDouble before binding it.
	 */
	static final private int EK_COL_VKP = 4;
	/**
	 * Holds the label count shown under the header "Anzahl". For a new stack CSEtiketten prefills
	 * it with the article's stock, raised to zero when negative, and txt_anzahl edits it.
	 */
	static final private int EK_COL_BESTAND = 5;
	/**
	 * Clicking this column does not remove the row. tab_etikettenMouseReleased sets the row's
	 * count to zero, and save in MOD_NEU skips rows whose count is zero.
	 */
	static final private int EK_COL_DELETE = 6;
	// Spaltennummern der Tabelle "EtikettenStapel"
	static final private int EKS_COL_DATE = 0;
	/**
	 * Display column built from the weekday of the stack date and the stack number in parentheses.
	 * For stack 12 it shows that date's weekday followed by " (12)".
	 */
	static final private int EKS_COL_WEEKDATE = 1;
	/**
	 * Stack number column, given width 0 by grid_aufbau. The stack selection listener, delete,
	 * save in MOD_STAPEL, getBuchungsDatum's neighbour column and printing all parse their stack
	 * number from the selected row of this column.
	 */
	static final private int EKS_COL_STAPEL = 2;
	/**
	 * Stack type code read from arte_art. It travels with the row and is given width 0 and a blank
	 * header.
	 */
	static final private int EKS_COL_ART = 3;
	// Spaltennummern von Artikelbestaenden
	static final private int ARTB_COL_SATZNR = 0;
	/**
	 * Historic record number per stocked article. save in MOD_SORTIMENT writes it into
	 * arte_arthsatznr of each new label row.
	 */
	static final private int ARTB_COL_HSATZNR = 1;
	static final private int ARTB_COL_NR = 2;
	static final private int ARTB_COL_BEZ = 3;
	/**
	 * A single two-line cell joining the product-group description and the supplier's adr_vorname,
	 * produced with TableUtil.convertToMultiline.
	 */
	static final private int ARTB_COL_WRG_LIEF = 4;
	static final private int ARTB_COL_INHALT = 5;
	/**
	 * Raw art_vkp text from the database. Unlike the label table it is not currency-formatted, and
	 * save parses it with FormatUtil.CSDouble.
	 */
	static final private int ARTB_COL_VKP = 6;
	/**
	 * Stock as computed in initArtikelSortiment. save in MOD_SORTIMENT uses it directly as the
	 * label count for the article.
	 */
	static final private int ARTB_COL_BESTAND = 7;
	// Tabellenbezeichnungen
	final private static String EK = "Etiketten";
	/**
	 * Key strings for the grid_aufbau switch. A table must be styled with the key of the builder
	 * that produced its model, so that the column constants fit.
	 */
	final private static String EKS = "EtikettenStapel";
	final private static String ARTB = "Artikelbestände";
	final private static String ARTM = "Artikelmanuell";
	/**
	 * Current mode, one of the MOD_ constants. It stays null until a mode button handler assigns
	 * it; save, getBuchungsDatum and the print handler dispatch on it.
	 */
	private String modus;
	// Modi
	private final static String MOD_NEU = "NEU";
	/**
	 * MOD_STAPEL updates an existing stack in place. The other three modes insert rows under a
	 * stack number taken from getNextStapelnr.
	 */
	private final static String MOD_STAPEL = "Stapel";
	private final static String MOD_SORTIMENT = "Sortiment";
	private final static String MOD_MANUELL = "Manuell";
	// Art des Etikettenstapels: DIA= Dialog, LB= Lagerbuchung, BW= Bestellung
	public static final String ART_DIALOG = "DIA";
	/**
	 * This class writes only the dialog code, as ART_DIALOG or the equal literal "DIA" in manual
	 * save. checkStapelVorhanden accepts any of the three codes as its art argument.
	 */
	public static final String ART_LAGERBUCHUNG = "LB";
	public static final String ART_BESTELLUNG = "BW";
	// Variablen für den Druck
	private int newStapelnr;
	/**
	 * Number of leading label positions on the sheet to leave blank. It is taken from the
	 * printer-option dialog before each print and drives the blank rows in prepareTable.
	 */
	private int startPos;
	/**
	 * Article record numbers already inserted into the current manual stack.
	 * button_confirmMouseClicked updates the stored row instead of inserting again when the number
	 * is found here. button_manuellMouseReleased empties the list for every new manual stack.
	 */
	private ArrayList<Integer> satznrList = new ArrayList<>(); // Liste für hinzugefügte Artikle für kontroll
	/**
	 * On-screen keyboard. The constructor points its Text field at suchstr, so its keys end up in
	 * the search filter.
	 */
	private csSuchTastatur Keyboard;
	private JLabel Thumbnail;
	/**
	 * Stock panel beside the label table. The tab_etiketten selection listener reloads it with the
	 * selected article's record number.
	 */
	private csArtikelBestaende artikelbestaende;
	public csCircleButton button_abbruch;
	private csCircleButton button_confirm;
	private csButton_Drucken button_drucken;
	public csCircleButton button_ende;
	private csHoverButton button_etikettenstapel;
	public csCircleButton button_hilfe;
	public csCircleButton button_loeschen;
	private csHoverButton button_manuell;
	public csCircleButton button_neu;
	private csHoverButton button_sortiment;
	private csHoverButton button_sortiment_uebernehmen;
	public csCircleButton button_speichern;
	private csHoverButton button_stapel_uebernehmen;
	private csZiffernblockgross csZiffernblockgross1;
	private csZiffernblockgross csZiffernblockgross2;
	private JLabel jLabel1;
	private JLabel jLabel12;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	/**
	 * Shows the stack number assigned on entering manual mode. save in MOD_MANUELL,
	 * button_confirmMouseClicked and the print handler parse it as an integer, so its text must
	 * stay a plain number.
	 */
	private JLabel label_stapelnr;
	private csLieferantenSelectTable lief_auswahl_sortiment;
	private csLieferantenSelectTable lief_auswahl_stapel;
	private JPanel mainpanel;
	private JLabel panel_artikelliste_label3;
	private JLabel panel_artikelliste_label4;
	private JPanel panel_button_links;
	private JPanel panel_buttons;
	private JPanel panel_buttons_exit;
	private JPanel panel_buttons_oben;
	private csStandardContentPanel panel_inhalt;
	private JPanel panel_manuell;
	private JPanel panel_manuell_artikel;
	private JPanel panel_manuell_auswahl;
	private JPanel panel_manuell_rechts;
	private JPanel panel_manuell_tab;
	private JPanel panel_mitte;
	private JPanel panel_rechts;
	private JPanel panel_sortiment;
	private JPanel panel_sortiment_artikel;
	private JPanel panel_sortiment_buttons;
	private JPanel panel_sortiment_mitte;
	private JPanel panel_sortiment_wrg_lief;
	private JPanel panel_stapel;
	private JPanel panel_stapel_Suche;
	private JPanel panel_stapel_artikel;
	private JPanel panel_stapel_artikel_edit;
	private JPanel panel_stapel_buttons;
	private JPanel panel_stapel_center;
	private JPanel panel_stapel_etikettentab;
	private JPanel panel_stapel_links;
	private JPanel panel_stapel_mitte;
	private JPanel panel_stapel_rechts;
	private JPanel panel_stapel_wrg_lief;
	private JPanel panel_startseite;
	private JPanel panel_titel;
	private JPanel panel_toolbar;
	/**
	 * Hidden field registered as the action field of tab_artManuell. Every caret change runs
	 * satznrCaretUpdate, which loads the article whose record number the field contains.
	 */
	private JTextField satznr;
	/**
	 * Search text for tab_etiketten. Each caret change rebuilds the row filter from it.
	 */
	private JTextField suchstr;
	/**
	 * Article table of manual mode. button_manuellMouseReleased initialises it, and its Suche
	 * field is cleared and focused after each entry confirmed with Enter.
	 */
	private csArtikelTable tab_artManuell;
	/**
	 * Shared by MOD_NEU and MOD_STAPEL in the EK_COL_ layout. initEtiketten fills it with
	 * candidate articles, and initEtikettenStapel fills it with the rows of one stored stack.
	 */
	private JTable tab_etiketten;
	private JTable tab_sortiment;
	/**
	 * List of stored stacks in MOD_STAPEL. Its selected row decides which stack is shown, saved,
	 * deleted and printed.
	 */
	private JTable tab_stapel;
	private JLabel titel;
	/**
	 * Edits the count of the selected tab_etiketten row. Enter writes the count back and moves the
	 * selection down.
	 */
	private JTextField txt_anzahl;
	private JTextField txt_artbez;
	private JTextField txt_manuell_anzahl;
	private JTextField txt_manuell_artikel;
	private JTextField txt_manuell_vkp;
	private JTextField txt_vkp;
	private csWarengruppenSelectTable wrg_auswahl_sortiment;
	private csWarengruppenSelectTable wrg_auswahl_stapel;

	public EtikettenstapelDialog(JDialog parent, boolean modal)
	{
		super(parent, modal);
		// Must run first, because every following line uses components created here.
		initComponents();
		titel.setIcon(themes.GetThemeIcon("ICO_ETIKETT_64"));
		// Connects the on-screen keyboard to the search field. Its keys therefore reach suchstr
		// and, through suchstr's caret listener, the row filter.
		Keyboard.Text = suchstr;
		themes.Setze_Farben(mainpanel);
		CBasis.setDialogFullSize(this);
		// Of the five toolbar buttons only the new-stack button starts enabled. The mode handlers
		// enable save, delete and print once there is data to act on.
		setFuncBtns(true, false, false, false, false);
		button_abbruch.setVisible(false);
		// Prepares the async helper for this dialog before any handler calls startAsync for
		// initEtiketten or prepareTable's print step.
		AsyncDialogUtil.initAsync(this);

		// Copies the selected label row into the edit fields and loads the stock panel. Selecting
		// a row is how txt_vkp and txt_anzahl get the row they write back to.
		tab_etiketten.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips intermediate events of a selection still being changed, so the fields and
				// the stock panel are loaded once per final selection.
				if (!e.getValueIsAdjusting())
				{
					int row = tab_etiketten.getSelectedRow();
					// A cleared selection, for example after a model change, reports -1 and is
					// ignored.
					if (row >= 0)
					{
						txt_artbez.setText(tab_etiketten.getValueAt(row, EtikettenstapelDialog.EK_COL_BEZ).toString());
						txt_vkp.setText(tab_etiketten.getValueAt(row, EtikettenstapelDialog.EK_COL_VKP).toString());
						txt_anzahl.setText(tab_etiketten.getValueAt(row, EtikettenstapelDialog.EK_COL_BESTAND).toString());
						// Parses the article record number from column 0. In the stored-stack view
						// that column holds arth_artsatznr, so both views pass the plain article
						// number to the stock panel.
						artikelbestaende.init(Integer.parseInt(tab_etiketten.getValueAt(row, EtikettenstapelDialog.EK_COL_SATZNR).toString()), EtikettenstapelDialog.EK);
						txt_anzahl.requestFocus();
					}
				}
			}
		});

		// Selecting a stack loads its stored labels into tab_etiketten. That load selects the
		// first label, which in turn fills the edit fields.
		tab_stapel.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				if (!e.getValueIsAdjusting())
				{
					int row = tab_stapel.getSelectedRow();
					if (row >= 0)
					{
						initEtikettenStapel(Integer.parseInt(tab_stapel.getValueAt(row, EtikettenstapelDialog.EKS_COL_STAPEL).toString()));
					}
				}
			}
		});

		// The assortment mode button is shown only when CBasis.SHOW_HIDDEN_FUNC is set.
		if (!CBasis.SHOW_HIDDEN_FUNC) button_sortiment.setVisible(false);

		// The field only links tab_artManuell to satznrCaretUpdate, so it is not shown.
		satznr.setVisible(false); // Verlinkung mit tabelle
	}

	// Tabelle mit Etikettendaten initialisieren
	private DefaultTableModel CSEtiketten(ResultSet rs, boolean neu) throws SQLException
	{
		// Seven header cells in the order of the EK_COL_ constants. The two record-number headers
		// are later given width 0, and the last header stays blank for the delete column.
		Vector header = new Vector();
		header.add("satznr");
		header.add("satznrh");
		header.add("Art.Nr.");
		header.add("Artikelbezeichnung");
		header.add("VKP");
		header.add("Anzahl");
		header.add("");

		Vector data = new Vector();
		positionssatz pz = new positionssatz();
		while (rs.next())
		{
			Vector zeile = new Vector();
			// neu is true for rows read from artikel in initEtiketten. It is false for stored
			// labels joined with artikel_historie in initEtikettenStapel. Both branches fill the
			// same seven columns from different column names, so the EK_COL_ indices hold for
			// either view.
			if (neu)
			{
				zeile.add(rs.getString("art_satznr"));
				// The historic record number is looked up with a separate call per row, because
				// the artikel query does not return it.
				zeile.add(pz.getArtikel_HistorienSatzNr(rs.getInt("art_satznr")));
				zeile.add(rs.getString("art_nr"));
				zeile.add(rs.getString("art_bezeichnung"));
				zeile.add(FormatUtil.CSWaehrung(rs.getString("art_vkp")));
				// Index 2 of the stock array is used as the suggested label count. A negative
				// stock such as -4 is raised to 0, so no negative count is offered.
				double[] bestand = artikel_data.getArtikelbestaende(rs.getInt("art_satznr"));
				if(bestand[2] < 0) bestand[2] = 0;
				zeile.add(FormatUtil.CSWert(bestand[2], 3));
				zeile.add("");
			} else
			{
				// Column 0 gets the article record number and column 1 the historic one, in the
				// same order as new rows, so save and the listeners read both views alike.
				zeile.add(rs.getString("arth_artsatznr"));
				zeile.add(rs.getString("arth_satznr"));
				zeile.add(rs.getString("arth_nr"));
				zeile.add(rs.getString("arth_bezeichnung"));
				zeile.add(FormatUtil.CSWaehrung(rs.getString("arte_vkp")));
				// Stored counts are shown with three decimals, the same precision the count field
				// writes back.
				zeile.add(FormatUtil.CSWert(rs.getString("arte_anzahl"), 3));
				zeile.add("");
			}
			data.add(zeile);
		}
		// The result set is closed here, so a caller passes a freshly executed set and must not
		// read it afterwards.
		MySQLConnection.CloseRecordset(rs);

		// DefaultTableModel reports Object for every column and allows editing. grid_aufbau
		// removes the editors after the model is set.
		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}

	// Tabelle mit gebuchten Etiketten initialisieren
	private DefaultTableModel CSEtikettenAuswahl(ResultSet rs) throws SQLException
	{
		// Four columns in EKS_COL_ order. grid_aufbau gives the stack number and type columns
		// width 0, so only the date and the weekday label are visible.
		Vector header = new Vector();
		header.add("Datum");
		header.add("");
		header.add("Stapelnr");
		header.add("");

		Vector data = new Vector();
		while (rs.next())
		{
			Vector zeile = new Vector();
			// The date is converted to text once and reused for the date cell and for the weekday
			// lookup.
			String datum = DateUtil.SqlDateToString(rs.getDate("arte_date"));
			zeile.add(datum);
			// For stack 12 this cell holds the weekday name of its date followed by " (12)".
			zeile.add(DateUtil.getWochentag(datum) + " (" + rs.getInt("arte_stapelnr") + ")");
			zeile.add(rs.getInt("arte_stapelnr"));
			zeile.add(rs.getString("arte_art")); // Art des Stapels, im Hintergrund mitgeführt
			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}

	/**
	 * Builds the eight-column model for the assortment table from initArtikelSortiment's query, in
	 * ARTB_COL_ order. Unlike CSEtiketten it stores both record numbers as Integer values, and
	 * save later reads them back through toString.
	 */
	private DefaultTableModel CSArtikelMitBestaend(ResultSet rs) throws SQLException
	{
		Vector header = new Vector();
		header.add("Satznr");
		header.add("HSatznr");
		header.add("Art. Nr");
		header.add("Bezeichung");
		header.add(TableUtil.convertToMultiline("Warengruppe\nLieferant"));
		header.add("Inhalt");
		header.add("VKP");
		header.add("Bestand");

		Vector data = new Vector();
		while (rs.next())
		{
			Vector zeile = new Vector();
			zeile.add(rs.getInt("art_satznr"));
			zeile.add(rs.getInt("arth_satznr"));
			zeile.add(rs.getString("art_nr"));
			zeile.add(rs.getString("art_bezeichnung"));
			// Product group and supplier are joined with a newline and converted into one
			// multiline cell, so both fit in the single ARTB_COL_WRG_LIEF column.
			zeile.add(TableUtil.convertToMultiline(rs.getString("wgr_bezeichnung") + "\n" + rs.getString("adr_vorname")));
			zeile.add(rs.getString("art_inhalt"));
			zeile.add(rs.getString("art_vkp"));
			// Stock with three decimals. save in MOD_SORTIMENT parses this text back as the label
			// count.
			zeile.add(FormatUtil.CSWert(rs.getString("bestand"), 3));
			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}

	// Grid Form
	private void grid_aufbau(String auswahl)
	{
		// Each case sets row height, header height, column widths and renderers for one table. It
		// must be called after setModel, because a new model brings new column objects that carry
		// none of these settings.
		switch (auswahl)
		{
			case EK: // Etiketten
				tab_etiketten.setRowHeight(40);
				tab_etiketten.getTableHeader().setPreferredSize(new Dimension(100, 40));
				// Both record-number columns are configured with width 0. Their values stay in the
				// model for the selection listener and for save.
				CBasis.setTableCell(tab_etiketten, EK_COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_etiketten, EK_COL_HSATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_etiketten, EK_COL_NR, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
				// Only the description column gets -1. The other visible columns get fixed widths
				// of 150, 100, 100 and 40.
				CBasis.setTableCell(tab_etiketten, EK_COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_etiketten, EK_COL_VKP, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
				CBasis.setTableCell(tab_etiketten, EK_COL_BESTAND, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
				// The delete column gets its own renderer and a blank header. Clicks on it are
				// handled in tab_etikettenMouseReleased.
				CBasis.setTableCell(tab_etiketten, EK_COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());

				// Removes the default editor for each column class, so cells cannot be typed into.
				// Counts and prices change only through the text fields and the delete column.
				// DefaultTableModel reports Object for every column, so each pass clears the same
				// editor.
				for (int c = 0; c < tab_etiketten.getColumnCount(); c++)
				{
					Class<?> col_class = tab_etiketten.getColumnClass(c);
					tab_etiketten.setDefaultEditor(col_class, null);        // remove editor
				}


				// A fresh sorter comes with every rebuilt model and carries no filter. A search
				// text entered before the reload applies again only once suchstr's caret moves.
				TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab_etiketten.getModel());
				tab_etiketten.setRowSorter(sorter);
				tab_etiketten.repaint();

				break;
			// No sorter is set on the stack list, so its view rows equal its model rows.
			case EKS: // Etikettenstapel
				tab_stapel.setRowHeight(40);
				tab_stapel.getTableHeader().setPreferredSize(new Dimension(100, 40));

				CBasis.setTableCell(tab_stapel, EKS_COL_DATE, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_stapel, EKS_COL_WEEKDATE, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
				// Stack number and type are configured with width 0, and the type column also gets
				// a blank header.
				CBasis.setTableCell(tab_stapel, EKS_COL_STAPEL, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_stapel, EKS_COL_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

				for (int c = 0; c < tab_stapel.getColumnCount(); c++)
				{
					Class<?> col_class = tab_stapel.getColumnClass(c);
					tab_stapel.setDefaultEditor(col_class, null);        // remove editor
				}

				tab_stapel.repaint();
				break;
			// Every assortment column is left-aligned, including price and stock. No sorter is set
			// on this table, which lets save read its view rows as model rows.
			case ARTB: // Artikelbestände
				tab_sortiment.setRowHeight(40);
				tab_sortiment.getTableHeader().setPreferredSize(new Dimension(100, 40));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_HSATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_NR, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_WRG_LIEF, 300, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_INHALT, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_VKP, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
				CBasis.setTableCell(tab_sortiment, ARTB_COL_BESTAND, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));

				for (int c = 0; c < tab_sortiment.getColumnCount(); c++)
				{
					Class<?> col_class = tab_sortiment.getColumnClass(c);
					tab_sortiment.setDefaultEditor(col_class, null);        // remove editor
				}

				tab_sortiment.repaint();
				break;
		}
	}

	// WORKER
	// Etiketten "NEU" in tabelle einlesen
	public void initEtiketten()
	{
		// Both selections are turned into IN-list text that is concatenated into the SQL below;
		// only anwid and gesch are bound as parameters. This method is invoked by name through
		// AsyncDialogUtil, so its name, public access and empty parameter list must stay as they
		// are.
		String wrg = wrg_auswahl_stapel.getINFromWarengruppen();
		String lief = lief_auswahl_stapel.getINFromLieferanten();

		try
		{
			// Lists every article of the chosen suppliers and product groups that is not deleted
			// and has art_etikettendruck set.
			String sql = "select\n"
							+ "	a.art_satznr ,\n"
							+ "	a.art_nr ,\n"
							+ "	a.art_bezeichnung ,\n"
							+ "	a.art_vkp \n"
							+ "from\n"
							+ "	artikel a\n"
							+ "where\n"
							+ "	a.anwid = ?\n"
							+ "	and a.gesch = ?\n"
							+ "	and a.art_etikettendruck = true\n and a.art_delete = false\n"
							+ "	and a.art_warengruppe in " + wrg + "\n"
							+ "	and a.art_lieferant in " + lief + ";";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();

			// CSEtiketten with neu=true adds the historic record number and current stock per row.
			// grid_aufbau follows so the styling lands on the new columns.
			tab_etiketten.setModel(CSEtiketten(rs, true));
			grid_aufbau(EK);

			// Selecting the first row runs the selection listener, which fills the edit fields and
			// stock panel for that row.
			if (tab_etiketten.getRowCount() > 0) tab_etiketten.setRowSelectionInterval(0, 0);
			// Switches panel_stapel from the selection card to the label card.
			UIUtil.setVisiblePanelContents(panel_stapel, panel_stapel_artikel);

		} catch (SQLException ex)
		{
			// On failure the table keeps its previous model and a warning dialog is shown.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(this, "Fehler beim Start des Vorgangs!", "Fehler", JOptionPane.WARNING_MESSAGE);

		}
	}


	// Gebuchte Etiketten in tabelle einlesen
	public void initEtikettenAuswahl()
	{
		// Lists stored, non-deleted stacks grouped by date and stack number, highest stack number
		// first.
		try
		{
			String sql
				= "select\n"
					+ "	arte_stapelnr,\n"
					+ "	arte_date,\n"
					+ " arte_art\n"
					+ "from\n"
					+ "	artikel_etiketten ae\n"
					+ "where\n"
					+ "	anwid = ?\n"
					+ "	and gesch = ?\n"
					+ " and arte_delete = false\n"
					+ "group by\n"
					+ "	arte_date,\n"
					+ "	arte_stapelnr\n"
					+ "order by\n"
					+ " arte_stapelnr desc";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ResultSet rs = ps.executeQuery();

			tab_stapel.setModel(CSEtikettenAuswahl(rs));
			grid_aufbau(EKS);

			// Selecting the newest stack fires the stack listener, which loads that stack's
			// labels. With no stacks nothing is selected, and tab_etiketten keeps whatever model
			// it had.
			if (tab_stapel.getRowCount() > 0) tab_stapel.setRowSelectionInterval(0, 0);

		} catch (SQLException ex)
		{
			// Errors are only logged here; no dialog is shown.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	// Details gebuchter Etiketten initialisieren
	public void initEtikettenStapel(int stapelnr)
	{
		// Reads the labels of one stack joined with artikel_historie, so article number and
		// description come from the history record each label was stored against.
		try
		{
			String sql = "select\n"
							+ "	ah.arth_satznr ,\n"
							+ "	ah.arth_artsatznr ,\n"
							+ "	ah.arth_nr ,\n"
							+ "	ah.arth_bezeichnung ,\n"
							+ "	ae.arte_vkp ,\n"
							+ "	ae.arte_anzahl \n"
							+ "from\n"
							+ "	artikel_etiketten ae\n"
							+ "join artikel_historie ah on\n"
							+ "	ae.anwid = ah.anwid\n"
							+ "	and ae.gesch = ah.gesch\n"
							+ "	and ae.arte_arthsatznr = ah.arth_satznr\n"
							+ "where\n"
							+ "	ae.anwid = ?\n"
							+ "	and ae.gesch = ?\n"
							+ " and ae.arte_delete = false\n"
							+ "	and ae.arte_stapelnr = ?;";


			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, stapelnr);
			ResultSet rs = ps.executeQuery();

			// With neu=false, count and price come from the stored label rows instead of the
			// article's current data.
			tab_etiketten.setModel(CSEtiketten(rs, false));
			grid_aufbau(EK);

			if (tab_etiketten.getRowCount() > 0) tab_etiketten.setRowSelectionInterval(0, 0);

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	// ALLE Artikel bestände des Geschäfts initalisieren.
	public void initArtikelSortiment()
	{
		// Stock per article is the negated sum of bp_anzahl. It is taken over belegkopf rows of
		// the two listed bk_art values with bk_abgerechnet true, bk_storniert false and a date up
		// to the capture date. For position amounts -10 and 4 the sum is -6, giving a stock of 6.
		// Only positive results for non-deleted articles inside the product-group and supplier
		// selection are returned.
		try
		{
			String sql = "select\n"
							+ "	a.art_satznr ,\n"
							+ "	ah.arth_satznr ,\n"
							+ "	a.art_nr ,\n"
							+ "	a.art_bezeichnung ,\n"
							+ "	aw.wgr_bezeichnung ,\n"
							+ "	pa.adr_vorname ,\n"
							+ "	a.art_inhalt ,\n"
							+ "	a.art_vkp ,\n"
							+ "	sum(bp.bp_anzahl * -1) as bestand\n"
							+ "from\n"
							+ "	belegkopf bk\n"
							+ "join belegposition bp on\n"
							+ "	bk.anwid = bp.anwid\n"
							+ "	and bk.gesch = bp.gesch\n"
							+ "	and bk.bk_belegnr = bp.bp_belegnr\n"
							+ "join artikel_historie ah on\n"
							+ "	bp.anwid = ah.anwid\n"
							+ "	and bp.gesch = ah.gesch\n"
							+ "	and bp.bp_h_artikel = ah.arth_satznr\n"
							+ "join artikel a on\n"
							+ "	ah.anwid = a.anwid\n"
							+ "	and ah.gesch = a.gesch\n"
							+ "	and ah.arth_artsatznr = a.art_satznr\n"
							+ "join artikel_warengruppen aw on\n"
							+ "	a.anwid = aw.anwid\n"
							+ "	and a.gesch = aw.gesch\n"
							+ "	and a.art_warengruppe = aw.wgr_satznr\n"
							+ "join personen p on\n"
							+ "	a.anwid = p.anwid\n"
							+ "	and a.gesch = p.gesch\n"
							+ "	and a.art_lieferant = p.pers_satznr\n"
							+ "join personen_adressen pa on\n"
							+ "	p.anwid = pa.anwid\n"
							+ "	and p.gesch = pa.gesch\n"
							+ "	and p.pers_satznr = pa.adr_persnr\n"
							+ "where\n"
							+ "	bk.anwid = ?\n"
							+ "	and bk.gesch = ?\n"
							+ "	and (bk.bk_art = 'Kassenerfassung'\n"
							+ "		or bk.bk_art = 'Lagerbuchung')\n"
							+ "	and bk.bk_storniert = false\n"
							+ "	and bk.bk_belegdatum <= ?\n"
							+ "	and bk.bk_abgerechnet = true\n"
							+ "	and a.art_delete = false\n"
							+ "	and aw.wgr_satznr in " + wrg_auswahl_sortiment.getINFromWarengruppen() + "\n"
							+ "	and p.pers_satznr in " + lief_auswahl_sortiment.getINFromLieferanten() + "\n"
							+ "group by\n"
							+ "	a.art_satznr\n"
							+ "having\n"
							+ "	sum(bp.bp_anzahl * -1) > 0;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			// The third parameter is CBasis.erfassungsdatum, so entries dated after the capture
			// date are left out of the stock.
			ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
			ResultSet rs = ps.executeQuery();

			// Selecting the first row after loading has no listener attached; it only highlights
			// the row.
			tab_sortiment.setModel(CSArtikelMitBestaend(rs));
			grid_aufbau(ARTB);

			if (tab_sortiment.getRowCount() > 0) tab_sortiment.setRowSelectionInterval(0, 0);

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	// Speichern der Daten in die Datenbank
	public void save(String mod)
	{
		// Writes the current table or the manual fields to artikel_etiketten according to mod. SQL
		// errors are only logged and nothing is returned, so callers cannot tell whether any row
		// was written.
		try
		{
			Connection con = MySQLConnection.getInstance();
			switch (mod)
			{
				case MOD_NEU:
					// The new stack number is taken and stored before the loop, so the print
					// handler can pass getNewStapelnr() straight to prepareTable.
					int stapelnr = getNextStapelnr();
					setNewStapelnr(stapelnr);

					for (int i = 0; tab_etiketten.getModel().getRowCount() > i; i++) // Schreibe Tabelle in Datenbank.
					{
						// Row count and cell values come from the table model, so rows hidden by
						// the search field's row filter are stored as well.
						double anzahl = FormatUtil.CSDouble(tab_etiketten.getModel().getValueAt(i, EK_COL_BESTAND).toString());
						double vkp = FormatUtil.CSDouble(tab_etiketten.getModel().getValueAt(i, EK_COL_VKP).toString());

						// Rows with count zero are not inserted, including rows cleared through
						// the delete column. When every count is zero, no row is written under the
						// new number.
						if (anzahl != 0)
						{
							// A new statement is prepared and closed for every inserted row.
							PreparedStatement ps = con.prepareStatement("insert into artikel_etiketten (anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_vkp,arte_anzahl)"
											+ " values(?,?,?,?,?,?,?,?);");
							ps.setInt(1, CBasis.anwid);
							ps.setInt(2, CBasis.gesch);
							ps.setInt(3, stapelnr);
							// Column 1 holds the historic record number, which becomes
							// arte_arthsatznr.
							ps.setInt(4, Integer.parseInt(tab_etiketten.getModel().getValueAt(i, EK_COL_HSATZNR).toString()));
							ps.setString(5, ART_DIALOG);
							// The label date is the capture date from CBasis, not the current day.
							ps.setDate(6, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
							ps.setDouble(7, vkp);
							ps.setDouble(8, anzahl);

							ps.execute();
							ps.close();
						}
					}
					break;
				case MOD_STAPEL:
					// Every row of the stack is updated, including zero counts, because this
					// update never removes rows. The stack number comes from the selected row of
					// tab_stapel, and stored rows are matched on the historic record number.
					for (int i = 0; i < tab_etiketten.getModel().getRowCount(); i++) // durchlaufe stapel
					{
						PreparedStatement ps = con.prepareStatement("update artikel_etiketten set arte_anzahl = ?, arte_vkp = ?\n"
										+ " where anwid = ? and gesch = ? and arte_stapelnr = ? and arte_arthsatznr = ?");

						ps.setDouble(1, FormatUtil.CSDouble(tab_etiketten.getModel().getValueAt(i, EK_COL_BESTAND).toString()));
						ps.setDouble(2, FormatUtil.CSDouble(tab_etiketten.getModel().getValueAt(i, EK_COL_VKP).toString()));
						ps.setInt(3, CBasis.anwid);
						ps.setInt(4, CBasis.gesch);
						ps.setInt(5, Integer.parseInt(tab_stapel.getValueAt(tab_stapel.getSelectedRow(), EKS_COL_STAPEL).toString()));
						ps.setInt(6, Integer.parseInt(tab_etiketten.getModel().getValueAt(i, EK_COL_HSATZNR).toString()));

						ps.execute();
						ps.close();
					}

					break;
				// Reads view rows of tab_sortiment. No row sorter is set on that table in this
				// class, so view and model rows coincide.
				case MOD_SORTIMENT:
					int m_stapelnr = getNextStapelnr();
					setNewStapelnr(m_stapelnr);

					for (int i = 0; tab_sortiment.getRowCount() > i; i++) // Schreibe Tabelle in Datenbank.
					{
						double anzahl = FormatUtil.CSDouble(tab_sortiment.getValueAt(i, ARTB_COL_BESTAND).toString());
						double vkp = FormatUtil.CSDouble(tab_sortiment.getValueAt(i, ARTB_COL_VKP).toString());

						// A zero stock is skipped here as well, although the assortment query only
						// returns positive stock.
						if (anzahl != 0)
						{
							PreparedStatement ps = con.prepareStatement("insert into artikel_etiketten (anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_vkp,arte_anzahl)"
											+ " values(?,?,?,?,?,?,?,?);");
							ps.setInt(1, CBasis.anwid);
							ps.setInt(2, CBasis.gesch);
							ps.setInt(3, m_stapelnr);
							ps.setInt(4, Integer.parseInt(tab_sortiment.getValueAt(i, ARTB_COL_HSATZNR).toString()));
							ps.setString(5, ART_DIALOG);
							ps.setDate(6, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
							ps.setDouble(7, vkp);
							ps.setDouble(8, anzahl);

							ps.execute();
							ps.close();
						}
					}
					break;
				// Inserts the one article from the manual fields under the stack number shown in
				// label_stapelnr.
				case MOD_MANUELL:
					positionssatz pz = new positionssatz();
					int stapelnr_m = Integer.parseInt(label_stapelnr.getText());
					// The article record number from the hidden field is converted to its historic
					// record number before the insert.
					int satznrH_m = pz.getArtikel_HistorienSatzNr(Integer.parseInt(satznr.getText()));
					double vkp_m = FormatUtil.CSDouble(txt_manuell_vkp.getText());
					double anzahl = FormatUtil.CSDouble((txt_manuell_anzahl.getText()));

					con = MySQLConnection.getInstance();

					PreparedStatement ps = con.prepareStatement("insert into artikel_etiketten (anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_vkp,arte_anzahl)"
									+ " values(?,?,?,?,?,?,?,?);");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, stapelnr_m);
					ps.setInt(4, satznrH_m);
					// Same value as ART_DIALOG.
					ps.setString(5, "DIA");
					ps.setDate(6, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
					ps.setDouble(7, vkp_m);
					ps.setDouble(8, anzahl);

					ps.execute();
					ps.close();
					break;
			}

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Marks all rows of a stack deleted and stamps the deletion time instead of removing them. The
	 * stack list, stack details, printing and checkStapelVorhanden filter on arte_delete = false.
	 * getNextStapelnr does not, so numbers of deleted stacks are not handed out again.
	 */
	public void delete(int stapelnr)
	{
		try
		{
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("update artikel_etiketten set arte_delete = 1, arte_deletedate = now() where anwid = ? and gesch = ? and arte_stapelnr = ?;");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, stapelnr);

			ps.execute();
			ps.close();

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Overwrites count and price of one stored label row, identified by stack number and historic
	 * record number. For MOD_MANUELL both values come from the manual text fields.
	 */
	private void updateStapelPos(String mod, int stapelnr, int satznrh)
	{
		try
		{
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("update artikel_etiketten set arte_anzahl = ?, arte_vkp = ? where anwid = ? and gesch = ? and arte_stapelnr = ? and arte_arthsatznr = ?;");

			// MOD_MANUELL is the one value passed by the single caller in this class,
			// button_confirmMouseClicked.
			switch (mod)
			{
				case MOD_MANUELL:
					ps.setDouble(1, FormatUtil.CSDouble(txt_manuell_anzahl.getText()));
					ps.setDouble(2, FormatUtil.CSDouble(txt_manuell_vkp.getText()));
					break;
			}

			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, stapelnr);
			ps.setInt(6, satznrh);

			ps.execute();
			ps.close();

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}


	// DRUCK PROZESS
	// Prepare Table Workerthread (SQL)
	public static void prepareTable(int stapelnr, int startPos, String buchungsdatum, Object callerDialog)
	{
		try
		{
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps;

			// Temp-Tabelle je nach Konfiguration dauerhaft oder temporär
			boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
			String temp = (!persist) ? "TEMPORARY" : "";
			// Dropping first means every print starts from an empty table, whatever an earlier
			// print left in it.
			ps = con.prepareStatement("DROP "+temp+" TABLE IF EXISTS temp_etiketten;");
			ps.execute();
			ps.close();
			
			// The auto_increment satznr keeps insertion order: blank rows first, then labels in
			// the order the stack rows are read.
			ps = con.prepareStatement("CREATE "+temp+" TABLE temp_etiketten (\n"
											+ "	anwid int(11) NOT NULL,\n"
											+ "	gesch int(11) NOT NULL,\n"
											+ "	satznr BIGINT(20) auto_increment NOT NULL,\n"
											+ "	arth_satznr int(11) NULL,\n"
											+ "	arte_vkp decimal(10,2) NULL,\n"
											+ "	CONSTRAINT `PRIMARY` PRIMARY KEY (satznr,anwid,gesch)\n"
											+ ")\n"
											+ "ENGINE=InnoDB\n"
											+ "DEFAULT CHARSET=latin1;");

			ps.execute();
			ps.close();

			String sql = "select\n"
							+ "	arte_stapelnr,\n"
							+ "	arte_arthsatznr,\n"
							+ "	arte_vkp,\n"
							+ "	arte_anzahl\n"
							+ "from\n"
							+ "	artikel_etiketten ae\n"
							+ "where\n"
							+ "	anwid = ?\n"
							+ "	and gesch = ?\n"
							+ "	and arte_stapelnr = ?\n"
							+ " and arte_delete = false;";

			ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, stapelnr);

			ResultSet rs = ps.executeQuery();


			// Leere Drucke
			int i = 0;

			// Inserts startPos rows without article and price. For startPos 3 the first three rows
			// of the table are empty before any label.
			if (startPos != 0)
			{
				for (i = 0; i < startPos; i++)
				{
					ps = con.prepareStatement("insert into temp_etiketten (anwid,gesch,arth_satznr,arte_vkp)"
									+ " values(?,?,?,?);");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setString(3, null);
					ps.setString(4, null);

					ps.execute();
					ps.close();
				}
			}

			// reset
			i = 0;

			// Each stack row is expanded into as many table rows as its count. A row with count 3
			// followed by one with count 2 gives five inserts. i is reset after each stack row
			// because the inner loop reuses it.
			while (rs.next())
			{

				int anzahl = rs.getInt("arte_anzahl");
				for (; i < anzahl; i++)
				{

					ps = con.prepareStatement("insert into temp_etiketten (anwid,gesch,arth_satznr,arte_vkp)"
									+ " values(?,?,?,?);");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, rs.getInt("arte_arthsatznr"));
					ps.setDouble(4, rs.getDouble("arte_vkp"));

					ps.execute();
					ps.close();

				}
				i = 0;
			}

			MySQLConnection.CloseRecordset(rs);

			// Workerthread (Drucken)
			try
			{
				// Argument order must match the Class array below and the parameter list of
				// drucken.
				Object[] obj =
				{
					startPos, buchungsdatum, callerDialog
				};

				// drucken is found by its name and the parameter types Integer, String and
				// Component. Renaming it or changing its parameters breaks this call.
				AsyncDialogUtil.startAsync(callerDialog, EtikettenstapelDialog.class, "drucken", obj, new Class[]{Integer.class, String.class, Component.class});
				AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");

			} catch (Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}


	// Druck worker thread dialog
	public static void drucken(Integer startPos, String buchungsdatum, Component COMP)
	{
		String vorschub = "";

		// Adds one <br> per unit of the configured Etikettenrand. A value of 2 gives "<br><br>",
		// passed to the report as p_rand_oben.
		for (int i = 0; CConfig.getGeraeteConfigInteger("Etikettenrand") > i; i++) vorschub += "<br>";

		try
		{
			String reportName = "";

			String ZWECKFORM = CConfig.getGeraeteConfig("Zweckform");
			// Whitespace is removed before matching, so a configured value containing spaces still
			// hits one of the four case labels.
			ZWECKFORM = ZWECKFORM.replaceAll("\\s+", "");
			switch (ZWECKFORM) // Leerzeichen entfernt
			{
				case "Zweckform3666":
					reportName = "art_etik_zf3666.jasper";
					break;
				case "Zweckform3667":
					reportName = "art_etik_zf3667.jasper";
					break;
				case "Zweckform4731":
					reportName = "art_etik_zf4731.jasper";
					break;
				case "Zweckform4732":
					reportName = "art_etik_zf4732.jasper";
					break;
				default:
					reportName = "";
					JOptionPane.showMessageDialog(COMP, "Es wurde in den Einstellungen Keine Zweckform ausgewählt!", "Zweckform unbekannt!", JOptionPane.ERROR_MESSAGE);
					break;
			}

			// The report file is looked up in the configured report directory.
			String jasperReport = CConfig.getReportPfad() + reportName;
			Map< String, Object> parameters = new HashMap<>();// Report-Parameter

			Connection con = MySQLConnection.getInstance();
			String kopf = "";

			// The header text is the booking date when the device flag Buchungsdatum is set,
			// otherwise CBasis.firmenkopf.
			if (CConfig.getGeraeteConfigBoolean("Buchungsdatum")) kopf = buchungsdatum;
			else kopf = CBasis.firmenkopf;

			parameters.put("p_kopf", kopf); // Buchungsdatum oder Firmenkopf
			parameters.put("p_anwid", CBasis.anwid);
			parameters.put("p_gesch", CBasis.gesch);
			parameters.put("p_rand_oben", vorschub);
			// The start position is passed to the report as well, alongside the blank rows already
			// written to temp_etiketten.
			parameters.put("p_startPos", startPos);

			// The report is filled with the connection from MySQLConnection.getInstance(), the
			// same call prepareTable used to build temp_etiketten.
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);

			PrintUtil.Drucken(jasperPrint, false, false, COMP);

		} catch (Exception ex)
		{
			// Any exception, including a failed fill or print, is logged and answered with a
			// warning dialog over COMP.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(COMP, "Fehler beim Start des Vorgangs!", "Fehler", JOptionPane.WARNING_MESSAGE);
		}
	}

	// Worker
	public String getBuchungsDatum()
	{ // hole Buchungsdatum
		// Returns the capture date for the three modes that create a new stack. In MOD_STAPEL it
		// returns the stored date of the selected stack. Any other mode value yields an empty
		// string.
		String date = "";

		if (modus.equals(MOD_NEU) || modus.equals(MOD_MANUELL) || modus.equals(MOD_SORTIMENT)) date = CBasis.erfassungsdatum;
		else if (modus.equals(MOD_STAPEL)) date = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), EKS_COL_DATE).toString();

		return date;
	}

	// WORKER
	// Hole nächste Stapel nr.
	public static int getNextStapelnr() throws SQLException
	{
		// Takes the highest stack number for this anwid and gesch without filtering deleted rows,
		// so deleted stacks still count.
		String sql = "select max(arte_stapelnr) as next from artikel_etiketten ae where anwid = ? and gesch = ?;";

		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ResultSet rs = ps.executeQuery();

		int nr = 0;
		// With no rows MAX returns NULL and the method returns 0. With a highest number of 41 it
		// returns 42.
		if (rs.next())
		{
			if (rs.getString("next") != null) // next ist der Spaltenname
			{
				nr = rs.getInt("next") + 1;
			}
		}
		return nr;
	}

	// GETTER und SETTER

	public int getStartPos()
	{
		return startPos;
	}

	public void setStartPos(int startPos)
	{
		this.startPos = startPos;
	}

	public void setNewStapelnr(int stapelnr)
	{
		newStapelnr = stapelnr;
	}

	public int getNewStapelnr()
	{
		return newStapelnr;
	}

	/**
	 * The arguments enable, in order, the new, save, delete, help and print buttons. Each mode
	 * handler calls it to allow only the actions its data supports.
	 */
	private void setFuncBtns(boolean neu, boolean save, boolean delete, boolean info, boolean print)
	{
		button_neu.setEnabled(neu);
		button_speichern.setEnabled(save);
		button_loeschen.setEnabled(delete);
		button_hilfe.setEnabled(info);
		button_drucken.setEnabled(print);
	}

	/**
	 * Used after saving and when the title is clicked. It clears the inputs, restores the start
	 * button state and shows the start page.
	 */
	private void showMainMenue()
	{
		reset();
		setFuncBtns(true, false, false, false, false);
		UIUtil.setVisiblePanelContents(panel_inhalt, panel_startseite);
	}

	public void reset()
	{
		// Clears the search and manual inputs but leaves table models and modus unchanged.
		// Clearing satznr loads no article, because satznrCaretUpdate returns early on empty text.
		suchstr.setText("");
		satznr.setText(null);

		txt_manuell_artikel.setText(null);
		txt_manuell_anzahl.setText(null);
		txt_manuell_vkp.setText(null);
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT
	 * modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		mainpanel = new JPanel();
		panel_buttons = new JPanel();
		panel_titel = new JPanel();
		titel = new JLabel();
		panel_button_links = new JPanel();
		button_etikettenstapel = new csHoverButton();
		button_sortiment = new csHoverButton();
		button_manuell = new csHoverButton();
		panel_rechts = new JPanel();
		panel_toolbar = new JPanel();
		panel_buttons_oben = new JPanel();
		button_neu = new csCircleButton();
		button_neu.setToolTipText("Hinzufügen");
		button_speichern = new csCircleButton();
		button_speichern.setToolTipText("Speichern");
		button_loeschen = new csCircleButton();
		button_loeschen.setToolTipText("Löschen");
		button_hilfe = new csCircleButton();
		button_hilfe.setToolTipText("Hilfe");
		button_drucken = new csButton_Drucken();
		button_drucken.setToolTipText("Drucken");
		panel_buttons_exit = new JPanel();
		button_ende = new csCircleButton();
		button_ende.setToolTipText("Beenden");
		button_abbruch = new csCircleButton();
		panel_mitte = new JPanel();
		panel_inhalt = new csStandardContentPanel();
		panel_startseite = new JPanel();
		jLabel12 = new JLabel();
		panel_stapel = new JPanel();
		panel_stapel_wrg_lief = new JPanel();
		panel_artikelliste_label3 = new JLabel();
		panel_stapel_mitte = new JPanel();
		wrg_auswahl_stapel = new csWarengruppenSelectTable();
		lief_auswahl_stapel = new csLieferantenSelectTable();
		panel_stapel_buttons = new JPanel();
		button_stapel_uebernehmen = new csHoverButton();
		panel_stapel_artikel = new JPanel();
		panel_stapel_center = new JPanel();
		panel_stapel_etikettentab = new JPanel();
		jScrollPane1 = new JScrollPane();
		tab_etiketten = new JTable();
		panel_stapel_Suche = new JPanel();
		jPanel1 = new JPanel();
		Keyboard = new csSuchTastatur();
		Thumbnail = new JLabel();
		jLabel1 = new JLabel();
		suchstr = new JTextField();
		panel_stapel_artikel_edit = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		txt_artbez = new JTextField();
		txt_vkp = new JTextField();
		txt_anzahl = new JTextField();
		panel_stapel_rechts = new JPanel();
		csZiffernblockgross1 = new csZiffernblockgross();
		artikelbestaende = new csArtikelBestaende();
		panel_stapel_links = new JPanel();
		jScrollPane2 = new JScrollPane();
		tab_stapel = new JTable();
		panel_sortiment = new JPanel();
		panel_sortiment_wrg_lief = new JPanel();
		panel_artikelliste_label4 = new JLabel();
		panel_sortiment_mitte = new JPanel();
		wrg_auswahl_sortiment = new csWarengruppenSelectTable();
		lief_auswahl_sortiment = new csLieferantenSelectTable();
		panel_sortiment_buttons = new JPanel();
		button_sortiment_uebernehmen = new csHoverButton();
		panel_sortiment_artikel = new JPanel();
		jScrollPane3 = new JScrollPane();
		tab_sortiment = new JTable();
		panel_manuell = new JPanel();
		panel_manuell_artikel = new JPanel();
		panel_manuell_auswahl = new JPanel();
		satznr = new JTextField();
		jLabel2 = new JLabel();
		txt_manuell_artikel = new JTextField();
		jLabel6 = new JLabel();
		label_stapelnr = new JLabel();
		jLabel7 = new JLabel();
		txt_manuell_vkp = new JTextField();
		jLabel8 = new JLabel();
		txt_manuell_anzahl = new JTextField();
		button_confirm = new csCircleButton();
		panel_manuell_tab = new JPanel();
		tab_artManuell = new csArtikelTable();
		panel_manuell_rechts = new JPanel();
		csZiffernblockgross2 = new csZiffernblockgross();

		// Closing the window disposes the dialog, the same as the end button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Etikettendruck");

		mainpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainpanel.setLayout(new BorderLayout(5, 5));

		panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
		panel_buttons.setName("Dunkel");
		panel_buttons.setPreferredSize(new Dimension(290, 385));
		panel_buttons.setLayout(new BorderLayout());

		panel_titel.setName("Dunkel");
		panel_titel.setPreferredSize(new Dimension(100, 120));

		titel.setFont(new Font("SansSerif", 1, 18)); // NOI18N
		titel.setForeground(themes.label_foreground);
		titel.setHorizontalAlignment(SwingConstants.CENTER);
		titel.setText("ETIKETTEN");
		titel.setHorizontalTextPosition(SwingConstants.CENTER);
		titel.setName("Farbschema"); // NOI18N
		titel.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Clicking the title returns to the start page through showMainMenue.
		titel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				titelMouseReleased(evt);
			}
		});

		GroupLayout panel_titelLayout = new GroupLayout(panel_titel);
		panel_titel.setLayout(panel_titelLayout);
		panel_titelLayout.setHorizontalGroup(
						panel_titelLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(titel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		panel_titelLayout.setVerticalGroup(
						panel_titelLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(titel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		panel_buttons.add(panel_titel, BorderLayout.NORTH);

		panel_button_links.setName("Dunkel");

		button_etikettenstapel.setBeschriftung("Etikettenstapel");
		button_etikettenstapel.setButtonPanel(panel_buttons);
		button_etikettenstapel.setContent(panel_inhalt);
		button_etikettenstapel.setIconName("ICO_ETIKETT_32");
		button_etikettenstapel.setStyle(2);
		button_etikettenstapel.setVisiblePanel(null);
		button_etikettenstapel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_etikettenstapelMouseReleased(evt);
			}
		});

		button_sortiment.setBeschriftung("Sortiment komplett");
		button_sortiment.setButtonPanel(panel_buttons);
		button_sortiment.setContent(panel_inhalt);
		button_sortiment.setIconName("ICO_ETIKETT_32");
		button_sortiment.setStyle(2);
		button_sortiment.setVisiblePanel(null);
		button_sortiment.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_sortimentMouseReleased(evt);
			}
		});

		button_manuell.setBeschriftung("Manuelle Auswahl");
		button_manuell.setButtonPanel(panel_buttons);
		button_manuell.setContent(panel_inhalt);
		button_manuell.setIconName("ICO_ETIKETT_32");
		button_manuell.setStyle(2);
		button_manuell.setVisiblePanel(null);
		button_manuell.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_manuellMouseReleased(evt);
			}
		});

		GroupLayout panel_button_linksLayout = new GroupLayout(panel_button_links);
		panel_button_links.setLayout(panel_button_linksLayout);
		panel_button_linksLayout.setHorizontalGroup(
						panel_button_linksLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_button_linksLayout.createSequentialGroup()
																						.addContainerGap()
																						.addGroup(panel_button_linksLayout.createParallelGroup(Alignment.LEADING)
																														.addComponent(button_etikettenstapel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
																														.addComponent(button_sortiment, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
																														.addComponent(button_manuell, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))
																						.addContainerGap())
		);
		panel_button_linksLayout.setVerticalGroup(
						panel_button_linksLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_button_linksLayout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(button_etikettenstapel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(button_sortiment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(button_manuell, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap(691, Short.MAX_VALUE))
		);

		panel_buttons.add(panel_button_links, BorderLayout.CENTER);

		mainpanel.add(panel_buttons, BorderLayout.WEST);

		panel_rechts.setLayout(new BorderLayout(5, 5));

		panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
		panel_toolbar.setName("Dunkel");
		panel_toolbar.setPreferredSize(new Dimension(1203, 100));

		panel_buttons_oben.setName("Dunkel");
		panel_buttons_oben.setLayout(new FlowLayout(FlowLayout.LEFT, 40, 0));

		button_neu.setIconName("ICO_NEU");
		button_neu.setMinimumSize(new Dimension(70, 70));
		button_neu.setVisiblePanel(null);
		button_neu.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				button_neuMouseClicked(evt);
			}
		});
		panel_buttons_oben.add(button_neu);

		button_speichern.setIconName("ICO_SPEICHERN");
		button_speichern.setMinimumSize(new Dimension(70, 70));
		button_speichern.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_speichernMouseReleased(evt);
			}
		});
		panel_buttons_oben.add(button_speichern);

		button_loeschen.setIconName("ICO_LÖSCHEN");
		button_loeschen.setMinimumSize(new Dimension(70, 70));
		button_loeschen.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_loeschenMouseReleased(evt);
			}
		});
		panel_buttons_oben.add(button_loeschen);

		button_hilfe.setIconName("ICO_INFO");
		button_hilfe.setMinimumSize(new Dimension(70, 70));
		panel_buttons_oben.add(button_hilfe);

		button_drucken.setMinimumSize(new Dimension(70, 70));
		button_drucken.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_druckenMouseReleased(evt);
			}
		});
		panel_buttons_oben.add(button_drucken);

		panel_buttons_exit.setName("Dunkel");
		// The end and cancel buttons share one card slot, and the constructor hides the cancel
		// button.
		panel_buttons_exit.setLayout(new CardLayout());

		button_ende.setIconName("ICO_ENDE");
		button_ende.setMinimumSize(new Dimension(70, 70));
		button_ende.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				button_endeMouseClicked(evt);
			}
		});
		panel_buttons_exit.add(button_ende, "card2");

		button_abbruch.setIconName("ICO_ABBRUCH");
		button_abbruch.setMinimumSize(new Dimension(70, 70));
		button_abbruch.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				button_abbruchMouseClicked(evt);
			}
		});
		panel_buttons_exit.add(button_abbruch, "card3");

		GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
		panel_toolbar.setLayout(panel_toolbarLayout);
		panel_toolbarLayout.setHorizontalGroup(
						panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
														.addGap(0, 1273, Short.MAX_VALUE)
														.addGroup(
																		panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
																						.addGroup(panel_toolbarLayout.createSequentialGroup()
																														.addContainerGap()
																														.addComponent(panel_buttons_oben, GroupLayout.PREFERRED_SIZE, 590, GroupLayout.PREFERRED_SIZE)
																														.addContainerGap(671, Short.MAX_VALUE)))
														.addGroup(
																		panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
																						.addGroup(Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
																														.addContainerGap(1191, Short.MAX_VALUE)
																														.addComponent(panel_buttons_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																														.addContainerGap())));
		panel_toolbarLayout.setVerticalGroup(
						panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
														.addGap(0, 98, Short.MAX_VALUE)
														.addGroup(
																		panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
																						.addGroup(Alignment.TRAILING,
																										panel_toolbarLayout.createSequentialGroup()
																														.addContainerGap(14, Short.MAX_VALUE)
																														.addComponent(panel_buttons_oben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																														.addContainerGap(14, Short.MAX_VALUE)))
														.addGroup(
																		panel_toolbarLayout.createParallelGroup(Alignment.LEADING)
																						.addGroup(Alignment.TRAILING,
																										panel_toolbarLayout.createSequentialGroup()
																														.addContainerGap(14, Short.MAX_VALUE)
																														.addComponent(panel_buttons_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																														.addContainerGap(14, Short.MAX_VALUE)))
		);

		panel_rechts.add(panel_toolbar, BorderLayout.NORTH);

		panel_mitte.setBorder(BorderFactory.createLineBorder(themes.panel_background));
		panel_mitte.setName("Dunkel");
		panel_mitte.setLayout(new BorderLayout());

		panel_inhalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel_inhalt.setName("Dunkel");

		panel_startseite.setName("Dunkel");

		jLabel12.setFont(new Font("sansserif", 1, 24));
		jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel12.setText("<html><body align = \"center\">Sie befinden sich im Etikettendialog.<br>Bitte wählen Sie zunächst links aus der Liste<br> eine Aktion aus, die Sie ausführen möchten.</body></html>");

		GroupLayout panel_startseiteLayout = new GroupLayout(panel_startseite);
		panel_startseite.setLayout(panel_startseiteLayout);
		panel_startseiteLayout.setHorizontalGroup(
						panel_startseiteLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_startseiteLayout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 1239, Short.MAX_VALUE)
																						.addContainerGap())
		);
		panel_startseiteLayout.setVerticalGroup(
						panel_startseiteLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_startseiteLayout.createSequentialGroup()
																						.addGap(115, 115, 115)
																						.addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap(549, Short.MAX_VALUE))
		);

		// panel_inhalt holds the start page and the three mode panels. The handlers switch between
		// them with UIUtil.setVisiblePanelContents, passing the panel itself.
		panel_inhalt.add(panel_startseite, "card2");

		panel_stapel.setName("Dunkel");
		// Two cards: the supplier and product-group selection, and the label view with stack list,
		// label table and stock panel.
		panel_stapel.setLayout(new CardLayout());

		panel_stapel_wrg_lief.setName("Dunkel");
		panel_stapel_wrg_lief.setLayout(new BorderLayout(5, 5));

		panel_artikelliste_label3.setFont(new Font("sansserif", 1, 14));
		panel_artikelliste_label3.setHorizontalAlignment(SwingConstants.CENTER);
		panel_artikelliste_label3.setText("Wählen Sie einen Lieferanten und Warengruppen aus!");
		panel_artikelliste_label3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));
		panel_stapel_wrg_lief.add(panel_artikelliste_label3, BorderLayout.NORTH);

		panel_stapel_mitte.setName("Dunkel");

		GroupLayout panel_stapel_mitteLayout = new GroupLayout(panel_stapel_mitte);
		panel_stapel_mitte.setLayout(panel_stapel_mitteLayout);
		panel_stapel_mitteLayout.setHorizontalGroup(
						panel_stapel_mitteLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_stapel_mitteLayout.createSequentialGroup()
																						.addComponent(lief_auswahl_stapel, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(wrg_auswahl_stapel, GroupLayout.DEFAULT_SIZE, 629, Short.MAX_VALUE)
																						.addContainerGap())
		);
		panel_stapel_mitteLayout.setVerticalGroup(
						panel_stapel_mitteLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(lief_auswahl_stapel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(wrg_auswahl_stapel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		panel_stapel_wrg_lief.add(panel_stapel_mitte, BorderLayout.CENTER);

		button_stapel_uebernehmen.setBeschriftung("Übernehmen");
		button_stapel_uebernehmen.setStyle(2);
		button_stapel_uebernehmen.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_stapel_uebernehmenMouseReleased(evt);
			}
		});

		GroupLayout panel_stapel_buttonsLayout = new GroupLayout(panel_stapel_buttons);
		panel_stapel_buttons.setLayout(panel_stapel_buttonsLayout);
		panel_stapel_buttonsLayout.setHorizontalGroup(
						panel_stapel_buttonsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_stapel_buttonsLayout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(button_stapel_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_stapel_buttonsLayout.setVerticalGroup(
						panel_stapel_buttonsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		Alignment.TRAILING,
																		panel_stapel_buttonsLayout.createSequentialGroup()
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addComponent(button_stapel_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap())
		);

		panel_stapel_wrg_lief.add(panel_stapel_buttons, BorderLayout.SOUTH);

		// First card of panel_stapel, the selection step shown by button_neuMouseClicked.
		panel_stapel.add(panel_stapel_wrg_lief, "card2");

		panel_stapel_artikel.setName("Dunkel");
		panel_stapel_artikel.setLayout(new BorderLayout(5, 5));

		panel_stapel_center.setName("Dunkel");
		panel_stapel_center.setPreferredSize(new Dimension(900, 100));
		panel_stapel_center.setLayout(new BorderLayout(5, 5));

		panel_stapel_etikettentab.setName("Dunkel");
		panel_stapel_etikettentab.setLayout(new BorderLayout(5, 5));

		jScrollPane1.setBorder(null);

		tab_etiketten.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		// Placeholder model. initEtiketten and initEtikettenStapel replace it with the
		// seven-column model.
		tab_etiketten.setModel(new DefaultTableModel(
						new Object[][]
						{
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										}
						},
						new String[]
						{
										"Title 1", "Title 2", "Title 3", "Title 4"
						}
		));
		tab_etiketten.setName("Farbschema"); // NOI18N
		// Mouse release on the table handles clicks in the delete column.
		tab_etiketten.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				tab_etikettenMouseReleased(evt);
			}
		});
		jScrollPane1.setViewportView(tab_etiketten);

		panel_stapel_etikettentab.add(jScrollPane1, BorderLayout.CENTER);

		panel_stapel_Suche.setPreferredSize(new Dimension(703, 150));

		Keyboard.setStyle(2);

		Thumbnail.setHorizontalAlignment(SwingConstants.CENTER);
		Thumbnail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		Thumbnail.setPreferredSize(new Dimension(80, 80));

		jLabel1.setFont(new Font("sansserif", 1, 14));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Suche:");
		jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel1.setName("Farbschema"); // NOI18N

		// Each caret move in the search field rebuilds the row filter of tab_etiketten.
		suchstr.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent evt)
			{
				suchstrCaretUpdate(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
						jPanel1Layout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		jPanel1Layout.createSequentialGroup()
																						.addContainerGap()
																						.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
																														.addComponent(Thumbnail, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
																														.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																						.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
																										.addComponent(Keyboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addComponent(suchstr, GroupLayout.PREFERRED_SIZE, 741, GroupLayout.PREFERRED_SIZE))
																						.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
						jPanel1Layout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		Alignment.TRAILING,
																		jPanel1Layout.createSequentialGroup()
																						.addContainerGap()
																						.addGroup(
																										jPanel1Layout.createParallelGroup(Alignment.BASELINE)
																														.addComponent(jLabel1)
																														.addComponent(suchstr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
																										.addComponent(Thumbnail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addComponent(Keyboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		panel_stapel_Suche.add(jPanel1);

		panel_stapel_etikettentab.add(panel_stapel_Suche, BorderLayout.NORTH);

		panel_stapel_center.add(panel_stapel_etikettentab, BorderLayout.CENTER);

		jLabel3.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		jLabel3.setText("Artikelbezeichung");

		jLabel4.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		jLabel4.setText("Verkaufspreis");

		jLabel5.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		jLabel5.setText("Anzahl");

		// The description is shown but not editable; only price and count are written back to the
		// row.
		txt_artbez.setEnabled(false);

		// Enter in the price field writes the price into the selected row.
		txt_vkp.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent evt)
			{
				txt_vkpKeyReleased(evt);
			}
		});

		// Enter in the count field writes the count and advances the selection.
		txt_anzahl.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent evt)
			{
				txt_anzahlKeyReleased(evt);
			}
		});

		GroupLayout panel_stapel_artikel_editLayout = new GroupLayout(panel_stapel_artikel_edit);
		panel_stapel_artikel_edit.setLayout(panel_stapel_artikel_editLayout);
		panel_stapel_artikel_editLayout.setHorizontalGroup(
						panel_stapel_artikel_editLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_stapel_artikel_editLayout.createSequentialGroup()
																						.addContainerGap()
																						.addGroup(panel_stapel_artikel_editLayout.createParallelGroup(Alignment.TRAILING, false)
																														.addComponent(txt_artbez)
																														.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE))
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addGroup(panel_stapel_artikel_editLayout.createParallelGroup(Alignment.LEADING, false)
																										.addComponent(txt_vkp)
																										.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addGroup(panel_stapel_artikel_editLayout.createParallelGroup(Alignment.LEADING)
																										.addComponent(txt_anzahl, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
																										.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_stapel_artikel_editLayout.setVerticalGroup(
						panel_stapel_artikel_editLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_stapel_artikel_editLayout.createSequentialGroup()
																						.addContainerGap()
																						.addGroup(panel_stapel_artikel_editLayout.createParallelGroup(Alignment.BASELINE)
																														.addComponent(jLabel3)
																														.addComponent(jLabel4)
																														.addComponent(jLabel5))
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addGroup(panel_stapel_artikel_editLayout.createParallelGroup(Alignment.BASELINE)
																										.addComponent(txt_artbez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addComponent(txt_vkp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addComponent(txt_anzahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		panel_stapel_center.add(panel_stapel_artikel_edit, BorderLayout.SOUTH);

		panel_stapel_artikel.add(panel_stapel_center, BorderLayout.CENTER);

		panel_stapel_rechts.setName("Dunkel");
		panel_stapel_rechts.setPreferredSize(new Dimension(300, 777));
		panel_stapel_rechts.setLayout(new BorderLayout(5, 5));
		panel_stapel_rechts.add(csZiffernblockgross1, BorderLayout.SOUTH);
		panel_stapel_rechts.add(artikelbestaende, BorderLayout.CENTER);

		panel_stapel_artikel.add(panel_stapel_rechts, BorderLayout.EAST);

		// Left column holding the stack list. It is shown in MOD_STAPEL and hidden once a new
		// selection is taken over.
		panel_stapel_links.setPreferredSize(new Dimension(250, 402));
		panel_stapel_links.setLayout(new BorderLayout());

		jScrollPane2.setBorder(null);
		jScrollPane2.setOpaque(false);

		tab_stapel.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		tab_stapel.setModel(new DefaultTableModel(
						new Object[][]
						{
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										}
						},
						new String[]
						{
										"Title 1", "Title 2", "Title 3", "Title 4"
						}
		));
		tab_stapel.setName("Farbschema"); // NOI18N
		jScrollPane2.setViewportView(tab_stapel);

		panel_stapel_links.add(jScrollPane2, BorderLayout.CENTER);

		panel_stapel_artikel.add(panel_stapel_links, BorderLayout.WEST);

		// Second card of panel_stapel: the label view for stored stacks and for a taken-over
		// selection.
		panel_stapel.add(panel_stapel_artikel, "card3");

		panel_inhalt.add(panel_stapel, "card4");

		panel_sortiment.setName("Dunkel");
		panel_sortiment.setLayout(new CardLayout());

		panel_sortiment_wrg_lief.setName("Dunkel");
		panel_sortiment_wrg_lief.setLayout(new BorderLayout(5, 5));

		panel_artikelliste_label4.setFont(new Font("sansserif", 1, 14));
		panel_artikelliste_label4.setHorizontalAlignment(SwingConstants.CENTER);
		panel_artikelliste_label4.setText("Wählen Sie einen Lieferanten und Warengruppen aus!");
		panel_artikelliste_label4.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));
		panel_sortiment_wrg_lief.add(panel_artikelliste_label4, BorderLayout.NORTH);

		panel_sortiment_mitte.setName("Dunkel");

		GroupLayout panel_sortiment_mitteLayout = new GroupLayout(panel_sortiment_mitte);
		panel_sortiment_mitte.setLayout(panel_sortiment_mitteLayout);
		panel_sortiment_mitteLayout.setHorizontalGroup(
						panel_sortiment_mitteLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_sortiment_mitteLayout.createSequentialGroup()
																						.addComponent(lief_auswahl_sortiment, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(wrg_auswahl_sortiment, GroupLayout.DEFAULT_SIZE, 629, Short.MAX_VALUE)
																						.addContainerGap())
		);
		panel_sortiment_mitteLayout.setVerticalGroup(
						panel_sortiment_mitteLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(lief_auswahl_sortiment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(wrg_auswahl_sortiment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		panel_sortiment_wrg_lief.add(panel_sortiment_mitte, BorderLayout.CENTER);

		button_sortiment_uebernehmen.setBeschriftung("Übernehmen");
		button_sortiment_uebernehmen.setStyle(2);
		button_sortiment_uebernehmen.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				button_sortiment_uebernehmenMouseReleased(evt);
			}
		});

		GroupLayout panel_sortiment_buttonsLayout = new GroupLayout(panel_sortiment_buttons);
		panel_sortiment_buttons.setLayout(panel_sortiment_buttonsLayout);
		panel_sortiment_buttonsLayout.setHorizontalGroup(
						panel_sortiment_buttonsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_sortiment_buttonsLayout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(button_sortiment_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_sortiment_buttonsLayout.setVerticalGroup(
						panel_sortiment_buttonsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		Alignment.TRAILING,
																		panel_sortiment_buttonsLayout.createSequentialGroup()
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addComponent(button_sortiment_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap())
		);

		panel_sortiment_wrg_lief.add(panel_sortiment_buttons, BorderLayout.SOUTH);

		panel_sortiment.add(panel_sortiment_wrg_lief, "card2");

		panel_sortiment_artikel.setLayout(new BorderLayout());

		tab_sortiment.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		tab_sortiment.setModel(new DefaultTableModel(
						new Object[][]
						{
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										},
										{
														null, null, null, null
										}
						},
						new String[]
						{
										"Title 1", "Title 2", "Title 3", "Title 4"
						}
		));
		tab_sortiment.setName("Farbschema"); // NOI18N
		jScrollPane3.setViewportView(tab_sortiment);

		panel_sortiment_artikel.add(jScrollPane3, BorderLayout.CENTER);

		panel_sortiment.add(panel_sortiment_artikel, "card3");

		panel_inhalt.add(panel_sortiment, "card4");

		panel_manuell.setName("Dunkel");
		panel_manuell.setLayout(new CardLayout());

		panel_manuell_artikel.setName("Dunkel");
		panel_manuell_artikel.setLayout(new BorderLayout(5, 5));

		panel_manuell_auswahl.setPreferredSize(new Dimension(1263, 100));

		// Any caret change in the hidden field triggers the article lookup for manual mode.
		satznr.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent evt)
			{
				satznrCaretUpdate(evt);
			}
		});

		jLabel2.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		jLabel2.setText("Artikel:");

		txt_manuell_artikel.setEnabled(false);

		jLabel6.setFont(new Font("SansSerif", 1, 14)); // NOI18N
		jLabel6.setText("Stapelnr.:");

		label_stapelnr.setFont(new Font("SansSerif", 1, 24)); // NOI18N
		label_stapelnr.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder text, replaced with the next stack number on entering manual mode.
		label_stapelnr.setText("999");

		jLabel7.setFont(new Font("SansSerif", 1, 14));
		jLabel7.setText("VKP:");

		// Enter in the manual price field only moves focus to the count field. The price itself is
		// read when the entry is confirmed.
		txt_manuell_vkp.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent evt)
			{
				txt_manuell_vkpKeyReleased(evt);
			}
		});

		jLabel8.setFont(new Font("SansSerif", 1, 14));
		jLabel8.setText("Anzahl:");

		// Enter in the count field confirms the manual entry, the same as the confirm button.
		txt_manuell_anzahl.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				do_txt_manuell_anzahl_keyPressed(e);
			}
		});

		button_confirm.setIconName("grid_confirm");
		button_confirm.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				button_confirmMouseClicked(evt);
			}
		});

		GroupLayout panel_manuell_auswahlLayout = new GroupLayout(panel_manuell_auswahl);
		panel_manuell_auswahlLayout.setHorizontalGroup(
				panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(panel_manuell_auswahlLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(label_stapelnr, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
								.addGap(29)
								.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING)
										.addGroup(panel_manuell_auswahlLayout.createSequentialGroup()
												.addComponent(txt_manuell_artikel, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING, false)
														.addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(txt_manuell_vkp, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
										.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(txt_manuell_anzahl, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(button_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED, 696, Short.MAX_VALUE)
								.addComponent(satznr, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		panel_manuell_auswahlLayout.setVerticalGroup(
				panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(panel_manuell_auswahlLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(button_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGroup(panel_manuell_auswahlLayout.createSequentialGroup()
												.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
												.addGap(1)
												.addComponent(label_stapelnr, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE))
										.addGroup(panel_manuell_auswahlLayout.createSequentialGroup()
										.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.LEADING)
												.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.BASELINE)
														.addComponent(jLabel2)
														.addComponent(jLabel7)
														.addComponent(jLabel8))
														.addComponent(satznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addGroup(panel_manuell_auswahlLayout.createParallelGroup(Alignment.BASELINE)
														.addComponent(txt_manuell_artikel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(txt_manuell_vkp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(txt_manuell_anzahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addGap(30, 38, Short.MAX_VALUE)))
								.addContainerGap()));
		panel_manuell_auswahl.setLayout(panel_manuell_auswahlLayout);

		panel_manuell_artikel.add(panel_manuell_auswahl, BorderLayout.NORTH);

		panel_manuell_tab.setName(""); // NOI18N
		panel_manuell_tab.setLayout(new BorderLayout());

		// The hidden satznr field is handed to the article table as its action field, and only the
		// table's confirm action is enabled.
		tab_artManuell.setActionsfeld(satznr);
		tab_artManuell.setButton_Confirm(true);
		tab_artManuell.setButton_Delete(false);
		tab_artManuell.setButton_Edit(false);
		tab_artManuell.setOpaque(false);
		panel_manuell_tab.add(tab_artManuell, BorderLayout.CENTER);

		panel_manuell_artikel.add(panel_manuell_tab, BorderLayout.CENTER);

		panel_manuell_rechts.setName(""); // NOI18N
		panel_manuell_rechts.setPreferredSize(new Dimension(320, 750));

		GroupLayout panel_manuell_rechtsLayout = new GroupLayout(panel_manuell_rechts);
		panel_manuell_rechts.setLayout(panel_manuell_rechtsLayout);
		panel_manuell_rechtsLayout.setHorizontalGroup(
						panel_manuell_rechtsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		panel_manuell_rechtsLayout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(csZiffernblockgross2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_manuell_rechtsLayout.setVerticalGroup(
						panel_manuell_rechtsLayout.createParallelGroup(Alignment.LEADING)
														.addGroup(
																		Alignment.TRAILING,
																		panel_manuell_rechtsLayout.createSequentialGroup()
																						.addGap(0, 461, Short.MAX_VALUE)
																						.addComponent(csZiffernblockgross2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		panel_manuell_artikel.add(panel_manuell_rechts, BorderLayout.EAST);

		panel_manuell.add(panel_manuell_artikel, "card2");

		panel_inhalt.add(panel_manuell, "card5");

		panel_mitte.add(panel_inhalt, BorderLayout.CENTER);

		panel_rechts.add(panel_mitte, BorderLayout.CENTER);

		mainpanel.add(panel_rechts, BorderLayout.CENTER);

		getContentPane().add(mainpanel, BorderLayout.CENTER);

		// Sizes the dialog to its preferred layout. The constructor then calls
		// CBasis.setDialogFullSize.
		pack();
	}//GEN-END:initComponents

	// ÜBERSICHT
	private void button_endeMouseClicked(MouseEvent evt)//GEN-FIRST:event_button_endeMouseClicked
	{//GEN-HEADEREND:event_button_endeMouseClicked
		// Closes the dialog and writes nothing.
		dispose();

	}//GEN-LAST:event_button_endeMouseClicked

	// Neu
	private void button_neuMouseClicked(MouseEvent evt)//GEN-FIRST:event_button_neuMouseClicked
	{//GEN-HEADEREND:event_button_neuMouseClicked
		// Starts a new stack by showing the supplier and product-group selection. Its Übernehmen
		// button then loads the article list. No stack number is assigned until save.
		reset();
		modus = MOD_NEU;

		UIUtil.setVisiblePanelContents(panel_inhalt, panel_stapel);
		UIUtil.setVisiblePanelContents(panel_stapel, panel_stapel_wrg_lief);

		lief_auswahl_stapel.initLieferantenSelection();
		wrg_auswahl_stapel.initWarengruppenSelection();

	}//GEN-LAST:event_button_neuMouseClicked

	private void button_abbruchMouseClicked(MouseEvent evt)//GEN-FIRST:event_button_abbruchMouseClicked
	{//GEN-HEADEREND:event_button_abbruchMouseClicked

	}//GEN-LAST:event_button_abbruchMouseClicked

	// Speichern
	private void button_speichernMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_speichernMouseReleased
	{//GEN-HEADEREND:event_button_speichernMouseReleased
		// Saves according to the current mode, then returns to the start page, which also clears
		// the inputs through reset.
		save(modus);
		showMainMenue();

	}//GEN-LAST:event_button_speichernMouseReleased

	// Löschen
	private void button_loeschenMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_loeschenMouseReleased
	{//GEN-HEADEREND:event_button_loeschenMouseReleased
		// Delete is enabled only by button_etikettenstapelMouseReleased, so a stack row is
		// expected to be selected here.
		int option = JOptionPane.showConfirmDialog(this, "Möchten Sie wirklich den Stapel löschen?", "Stapel löschen!", JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.OK_OPTION)
		{
			delete(Integer.parseInt(tab_stapel.getValueAt(tab_stapel.getSelectedRow(), EKS_COL_STAPEL).toString()));
			// Reloading the list selects the newest remaining stack, which loads its labels
			// through the stack listener.
			initEtikettenAuswahl();
			// nach dem Löschen des letzten Stapels ist keine Zeile mehr ausgewählt
			if (tab_stapel.getSelectedRow() >= 0)
				initEtikettenStapel(Integer.parseInt(tab_stapel.getValueAt(tab_stapel.getSelectedRow(), EKS_COL_STAPEL).toString()));
		}
	}//GEN-LAST:event_button_loeschenMouseReleased

	// *********** BUTTONS ******************
	// Etikettendruck "Etikettenstapel"
	private void button_etikettenstapelMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_etikettenstapelMouseReleased
	{//GEN-HEADEREND:event_button_etikettenstapelMouseReleased
		// Opens the stored-stack view. New, save, delete and print are enabled, and
		// initEtikettenAuswahl loads the list and selects the newest stack.
		reset();
		modus = MOD_STAPEL;

		setFuncBtns(true, true, true, false, true);

		UIUtil.setVisiblePanelContents(panel_inhalt, panel_stapel);
		UIUtil.setVisiblePanelContents(panel_stapel, panel_stapel_artikel);
		// The stack list is shown here and hidden again when a new selection is taken over.
		panel_stapel_links.setVisible(true);
		artikelbestaende.setBestaendeEingabeVisible(false);

		initEtikettenAuswahl();

	}//GEN-LAST:event_button_etikettenstapelMouseReleased

	private void button_druckenMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_druckenMouseReleased
	{//GEN-HEADEREND:event_button_druckenMouseReleased
		// Printing is refused while the device configuration still holds the no-selection value
		// for the label form.
		String zweckform = CConfig.getGeraeteConfig("Zweckform");
		if (zweckform.equals("- Keine Auswahl -"))
		{
			JOptionPane.showMessageDialog(this, "Sie haben keine Zweckform aufgewählt!\nBitte wählen Sie zuerst in den Einstellungen eine Zweckform aus.", "Keine Zweckform ausgewählt!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The printer-option dialog supplies the start position. Printing stops if its position
		// table cannot be set up or the user does not confirm.
		DruckeroptionEtikettenDialog doe = new DruckeroptionEtikettenDialog(null, true);
		if (!doe.initStartPosTable()) return;
		doe.setVisible(true);
		if (!doe.checkDruck) return;

		setStartPos(doe.getStartPos());

		switch (modus)
		{
			// New and assortment stacks are saved first; that save assigns the stack number read
			// by getNewStapelnr().
			case MOD_NEU:
				save(modus);
				prepareTable(getNewStapelnr(), getStartPos(), getBuchungsDatum(), this);
				break;
			// Edits to the selected stack are saved before it is printed.
			case MOD_STAPEL:
				save(modus);
				prepareTable(Integer.parseInt(tab_stapel.getValueAt(tab_stapel.getSelectedRow(), EKS_COL_STAPEL).toString()), getStartPos(), getBuchungsDatum(), this);
				break;
			case MOD_SORTIMENT:
				save(modus);
				prepareTable(getNewStapelnr(), getStartPos(), getBuchungsDatum(), this);
				break;
			// Manual entries are already stored by each confirm, so only printing is started.
			case MOD_MANUELL:
				prepareTable(Integer.parseInt(label_stapelnr.getText()), getStartPos(), getBuchungsDatum(), this);
				break;
		}
	}//GEN-LAST:event_button_druckenMouseReleased

	private void button_stapel_uebernehmenMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_stapel_uebernehmenMouseReleased
	{//GEN-HEADEREND:event_button_stapel_uebernehmenMouseReleased
		try
		{
			// initEtiketten is invoked by name with no arguments through the async helper.
			AsyncDialogUtil.startAsync(this, EtikettenstapelDialog.class, "initEtiketten", null, new Class[0]);
			AsyncDialogUtil.setText("Bitte warten, Auswahl wird verarbeitet...");

		} catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		// The new-stack view hides the stack list and disables delete, because no stored stack is
		// selected.
		artikelbestaende.setBestaendeEingabeVisible(false);
		panel_stapel_links.setVisible(false);
		setFuncBtns(true, true, false, false, true);
	}//GEN-LAST:event_button_stapel_uebernehmenMouseReleased

	private void tab_etikettenMouseReleased(MouseEvent evt)//GEN-FIRST:event_tab_etikettenMouseReleased
	{//GEN-HEADEREND:event_tab_etikettenMouseReleased
		// Row and column under the pointer. Only the delete column reacts.
		int row = tab_etiketten.rowAtPoint(evt.getPoint());
		int col = tab_etiketten.columnAtPoint(evt.getPoint());

		switch (col)
		{
			case EK_COL_DELETE:

				// Sets the count to zero instead of removing the row. save in MOD_NEU skips such
				// rows, while save in MOD_STAPEL writes the zero to the stored row.
				tab_etiketten.setValueAt("0,000", row, EK_COL_BESTAND);
				txt_anzahl.setText("0,000");
				break;
		}
	}//GEN-LAST:event_tab_etikettenMouseReleased

	private void txt_anzahlKeyReleased(KeyEvent evt)//GEN-FIRST:event_txt_anzahlKeyReleased
	{//GEN-HEADEREND:event_txt_anzahlKeyReleased
		// On Enter the formatted count goes into the selected row and the selection moves down one
		// row, stopping at the last row. With 5 rows, Enter on row index 4 keeps row 4. When the
		// selection does move, the listener refills txt_anzahl from the new row.
		int row = tab_etiketten.getSelectedRow();
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			tab_etiketten.setValueAt(FormatUtil.CSWert(txt_anzahl.getText(), 3), row, EK_COL_BESTAND);
			if (tab_etiketten.getRowCount() - 1 > row) row++;
			tab_etiketten.setRowSelectionInterval(row, row);
			txt_anzahl.requestFocus();
			txt_anzahl.selectAll();
		}
	}//GEN-LAST:event_txt_anzahlKeyReleased

	private void titelMouseReleased(MouseEvent evt)//GEN-FIRST:event_titelMouseReleased
	{//GEN-HEADEREND:event_titelMouseReleased
		showMainMenue();
	}//GEN-LAST:event_titelMouseReleased

	// Sortiment "Alle Etiketten"
	private void button_sortimentMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_sortimentMouseReleased
	{//GEN-HEADEREND:event_button_sortimentMouseReleased
		// Opens the assortment selection. Save and print stay disabled until the selection is
		// taken over.
		modus = MOD_SORTIMENT;
		setFuncBtns(true, false, false, false, false);

		UIUtil.setVisiblePanelContents(panel_inhalt, panel_sortiment);
		UIUtil.setVisiblePanelContents(panel_sortiment, panel_sortiment_wrg_lief);

		wrg_auswahl_sortiment.initWarengruppenSelection();
		lief_auswahl_sortiment.initLieferantenSelection();
	}//GEN-LAST:event_button_sortimentMouseReleased

	private void button_sortiment_uebernehmenMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_sortiment_uebernehmenMouseReleased
	{//GEN-HEADEREND:event_button_sortiment_uebernehmenMouseReleased
		// ohne Auswahl alles verwenden
		if (wrg_auswahl_sortiment.getINFromWarengruppen().isEmpty()) wrg_auswahl_sortiment.selectAll(true);
		if (lief_auswahl_sortiment.getINFromLieferanten().isEmpty()) lief_auswahl_sortiment.selectAll(true);

		// The query reads the selections, so they must be complete before this call.
		initArtikelSortiment();
		// In the assortment result view new is disabled, while save and print become available.
		setFuncBtns(false, true, false, false, true);
		UIUtil.setVisiblePanelContents(panel_sortiment, panel_sortiment_artikel);

		// Selections are cleared after the query, which has already read them, so the next visit
		// starts empty.
		wrg_auswahl_sortiment.selectAll(false);
		lief_auswahl_sortiment.selectAll(false);
	}//GEN-LAST:event_button_sortiment_uebernehmenMouseReleased
	
	private void suchstrCaretUpdate(CaretEvent evt)//GEN-FIRST:event_suchstrCaretUpdate
	{//GEN-HEADEREND:event_suchstrCaretUpdate

		// Builds a new sorter on each caret move. The text is used as a case-insensitive regular
		// expression, matched against the article number and description columns only.
		TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab_etiketten.getModel());
		sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), EK_COL_NR, EK_COL_BEZ));
		tab_etiketten.setRowSorter(sorter);

	}//GEN-LAST:event_suchstrCaretUpdate

	private void txt_vkpKeyReleased(KeyEvent evt)//GEN-FIRST:event_txt_vkpKeyReleased
	{//GEN-HEADEREND:event_txt_vkpKeyReleased
		// On Enter the price is written with two decimals into the selected row, and focus moves
		// to the count field.
		int row = tab_etiketten.getSelectedRow();
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			tab_etiketten.setValueAt(FormatUtil.CSWert(txt_vkp.getText(), 2), row, EK_COL_VKP);
			txt_anzahl.requestFocus();
		}
	}//GEN-LAST:event_txt_vkpKeyReleased

	// Manuelle Der Daten auswahl
	private void button_manuellMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_manuellMouseReleased
	{//GEN-HEADEREND:event_button_manuellMouseReleased
		try
		{
			// Starts a manual stack: clears the inputs, enables new and print, and shows the
			// article picker.
			reset();
			modus = MOD_MANUELL;

			setFuncBtns(true, false, false, false, true);
			UIUtil.setVisiblePanelContents(panel_inhalt, panel_manuell);
			UIUtil.setVisiblePanelContents(panel_manuell, panel_manuell_artikel);

			tab_artManuell.init();
			label_stapelnr.setText(String.valueOf(getNextStapelnr())); // Die nächste Stapelnummer wird für diesen manuellen Stapel ermittelt.
			// A new manual stack starts with no recorded articles, so the first confirm of any
			// article inserts a row.
			satznrList.clear();
		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}


	}//GEN-LAST:event_button_manuellMouseReleased

	private void satznrCaretUpdate(CaretEvent evt)//GEN-FIRST:event_satznrCaretUpdate
	{//GEN-HEADEREND:event_satznrCaretUpdate
		try
		{
			// Empty text, as left by reset, is ignored.
			if(satznr.getText().trim().isEmpty()) return;
			// Loads number, description and price of the article whose record number is in the
			// hidden field.
			ResultSet rs = artikel_data.getArtikelInfoResultset(Integer.parseInt(satznr.getText()));
			if (rs.next())
			{
				txt_manuell_artikel.setText(rs.getString("art_nr") + " - " + rs.getString("art_bezeichnung"));
				txt_manuell_vkp.setText(FormatUtil.CSWaehrung(rs.getString("art_vkp")));

				// The suggested count is the stock at index 2, raised to zero when negative, as in
				// CSEtiketten.
				double[] bestand = artikel_data.getArtikelbestaende(rs.getInt("art_satznr"));
				if(bestand[2] < 0) bestand[2] = 0;
				txt_manuell_anzahl.setText(FormatUtil.CSWert(bestand[2], 3));
			}
			MySQLConnection.CloseRecordset(rs);

			// Focus goes to the count field, so the entry can be confirmed with Enter.
			txt_manuell_anzahl.requestFocus();

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}//GEN-LAST:event_satznrCaretUpdate

	private void button_confirmMouseClicked(MouseEvent evt)//GEN-FIRST:event_button_confirmMouseClicked
	{//GEN-HEADEREND:event_button_confirmMouseClicked
		// Rejects an empty count or one that parses to zero or less, such as "0" or "-2".
		String anzS = txt_manuell_anzahl.getText();
		if (anzS.isEmpty() || FormatUtil.CSDouble(anzS) <= 0)
		{
			JOptionPane.showMessageDialog(this, "Die Anzahl ist nicht gültig.\nTragen sie Bitte eine gültige Anzahl ein!", "Invalide Eingabe!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// prüfe ob Eintrag schon vorhanden ist.
		boolean update = false;
		// The list is scanned for the current article. A match updates the row already inserted
		// instead of inserting a second one.
		int stz = Integer.parseInt(satznr.getText());
		for (int i = 0; i < satznrList.size(); i++)
		{
			// The Integer element is unboxed against the int stz, so values are compared, not
			// references.
			if (satznrList.get(i) == stz)
			{
				positionssatz pz = new positionssatz();
				int satznrH_m = pz.getArtikel_HistorienSatzNr(Integer.parseInt(satznr.getText()));
				int stapelnr_m = Integer.parseInt(label_stapelnr.getText());

				updateStapelPos(MOD_MANUELL, stapelnr_m, satznrH_m);
				update = true;
				break;
			} else update = false;
		}

		if (!update)
		{
			// First confirm of this article in the stack: remember it, then insert a new row
			// through save.
			satznrList.add(Integer.parseInt(satznr.getText()));
			save(MOD_MANUELL);
		}

		// Clears the manual fields, including the hidden satznr, ready for the next article.
		reset();

	}//GEN-LAST:event_button_confirmMouseClicked

	private void txt_manuell_vkpKeyReleased(KeyEvent evt)//GEN-FIRST:event_txt_manuell_vkpKeyReleased
	{//GEN-HEADEREND:event_txt_manuell_vkpKeyReleased
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			txt_manuell_anzahl.requestFocus();
		}
	}//GEN-LAST:event_txt_manuell_vkpKeyReleased

	protected void do_txt_manuell_anzahl_keyPressed(KeyEvent e)//GEN-FIRST:event_txt_manuell_anzahlKeyPressed
	{//GEN-HEADEREND:event_txt_manuell_anzahlKeyPressed

		// Enter confirms the entry, then clears the table search and returns focus to it for the
		// next article.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// The handler does not use its event argument, so null is passed.
			button_confirmMouseClicked(null);
			tab_artManuell.Suche.setText("");
			tab_artManuell.Suche.requestFocus();
		}
	}//GEN-LAST:event_txt_manuell_anzahlKeyPressed


	/**
	 * Returns the stack number of a non-deleted stack with the given date and type code. It
	 * returns -1 when none exists or the query fails. With several matching rows the first row
	 * returned is used.
	 */
	public static int checkStapelVorhanden(String datum, String art)
	{
		int stapelnr = -1;
		try
		{
			String sql = "select\n"
							+ "	arte_stapelnr\n"
							+ "from\n"
							+ "	artikel_etiketten ae\n"
							+ "where\n"
							+ "	anwid = ?\n"
							+ "	and gesch = ?\n"
							+ "	and arte_date = ?\n"
							+ "	and arte_art = ?\n"
							+ "	and arte_delete = false;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(datum));
			ps.setString(4, art);
			ResultSet rs = ps.executeQuery();

			if (rs.next()) stapelnr = rs.getInt("arte_stapelnr");
			MySQLConnection.CloseRecordset(rs);

		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return stapelnr;
	}

}
