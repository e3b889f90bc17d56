package privalix;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Main window of the order module. Navigation buttons on the left (panel_buttons) choose a card in
 * the centre area (inhalt). The top bar holds the round action buttons, and a card panel on the
 * right holds article stock details and order buttons.
 */
public class Bestellwesen extends JFrame implements TableModelListener {

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel titel;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel label_ueberschrift;
	private JPanel panel_oben;
	private JPanel panel_titel;
	private JPanel panel_oben_mitte;
	private JPanel panel_rechts;
	private JPanel panel_ueberschrift;
	private JPanel panel_buttons;
	private JPanel platzhalter;
	private JPanel panel_mitte;
	private JPanel panel_lief_wrg_select;
	private JPanel panel_startseite;
	private JLabel label_inhalt_ueberschrift;
	private JPanel panel_circleButtons_exit;
	private JPanel panel_bestandsvorgaben_header_info;
	private JComboBox<String> combo_bestandtab;
	private JPanel panel_circleButtons;
	private JPanel panel_rechts_artikelBestaende;
	private JPanel panel_rechts_artikelBestaende_bottom;
	private JPanel mainframe;
	private csZiffernblockgross csZiffernblockgross1;
	private csArtikelBestaende artBestaende;
	private csStandardContentPanel inhalt;
	private csHoverButton button_bestandsvorgaben;
	private csHoverButton button_bestellvorschlagsliste;
	private JTable tab_artikelBestaende;
	private csCircleButton button_confirm;
	private csButton_speichern button_speichern;
	private csButton_Info button_info;
	private csButton_Abbruch button_abbruch;
	private csButton_Ende button_schliessen;
	private csButton_Drucken button_drucken;
	private JPanel inner_panel_circleButtons;
	private CSScrollPane scrollpane_artikelBestaende;
	private csLieferantenSelectTable lieferantenauswahl;
	private JPanel panel_bestandsvorgaben;
	private JPanel panel_rechts_leer;
	private JPanel panel_tab_uebschriften;
	private csWarengruppenSelectTable warengrpauswahl;
	private JPanel panel_bestandsvorgabe_header;
	private JPanel panel_bestandsvorgabe_header_suche;
	private JTextField txt_suche;
	private JLabel lblSuche;
	private JCheckBox cb_suche;
	private csHoverButton button_bestellung;
	private JPanel panel_bestellungsuebersicht;
	private JLabel lblbersichtErfassterBestellungen;
	private JPanel panel_bestellung_header;
	private JScrollPane scroll_bestellung;
	private JTable tab_bestellunguebersicht;
	private csCircleButton button_neu;
	private JPanel panel_bestellungsansicht;
	private JScrollPane scroll_bestellungansicht;
	private JTable tab_bestellungansicht;
	private JPanel panel_bestellungsansicht_header;
	private JPanel panel_bestellung_buttons;
	private csHoverButton button_lieferung;
	private csHoverButton button_textvorlagen;
	private csHoverButton button_abschliessen;
	private csHoverButton button_vorschau_drucken;
	private JLabel lblArtikel;
	private JTextField txt_bst_artikel;
	private csHoverButton button_artikel;
	private JTextField txt_bst_bestellmenge;
	private JLabel lblBestellmenge;
	private JTextField txt_bst_ekp;
	private JLabel lblEinzelpreis;
	private JCheckBox chckbx_bst_etikettendruck;
	private csCircleButton btn_bst_abbruch;
	private csCircleButton btn_bst_confirm;
	private JTextField txt_artikelsatznr;
	private JPanel panel_bestellungsansicht_content;
	private JPanel panel_bestellungsansicht_content_bestellung;
	private JPanel panel_bestellungsansicht_content_bestellung_header;
	private JPanel panel_bestellungsansicht_content_artikelauswahl;
	private csArtikelTable artikelauswahl_bestellung;
	private JCheckBox chckbxStornierteBestellungen;
	private JPanel panel_bestellungsansicht_content_bestellung_tabheader;
	private JLabel lblBestelmenge;
	private JLabel lblLiefermenge;
	private JLabel lblAnzeigeBestellvorschlag;
	private JComboBox combo_bestellung;

	/**
	 * Builds the complete component tree, wires every listener to its handler, and finally calls
	 * pack(). Everything must be added before pack(), because pack() sizes the frame from the
	 * preferred sizes present at that moment.
	 */
	private void initComponents() {

		this.mainframe = new JPanel();
		this.panel_oben = new JPanel();
		this.panel_titel = new JPanel();
		this.titel = new JLabel();
		this.panel_oben_mitte = new JPanel();
		this.platzhalter = new JPanel();
		this.panel_ueberschrift = new JPanel();
		this.panel_circleButtons = new JPanel();
		this.panel_circleButtons_exit = new JPanel();
		this.inner_panel_circleButtons = new JPanel();
		this.button_confirm = new csCircleButton();
		this.button_confirm.setToolTipText("Bestandsvorgaben \u00fcbernehmen ");
		this.button_speichern = new csButton_speichern();
		this.button_speichern.setToolTipText("Speichern");
		this.button_drucken = new csButton_Drucken();
		this.button_drucken.setToolTipText("Bestellvorschlagsliste drucken ");
		this.button_info = new csButton_Info();
		this.button_info.setToolTipText("Hilfe");
		this.button_abbruch = new csButton_Abbruch();
		this.button_abbruch.setToolTipText("Abbrechen ");
		this.button_schliessen = new csButton_Ende();
		this.button_schliessen.setToolTipText("Bestellwesen verlassen");
		this.panel_mitte = new JPanel();
		this.label_inhalt_ueberschrift = new JLabel();
		this.inhalt = new csStandardContentPanel();
		this.panel_startseite = new JPanel();
		this.jLabel5 = new JLabel();
		this.panel_lief_wrg_select = new JPanel();
		this.warengrpauswahl = new csWarengruppenSelectTable();
		this.lieferantenauswahl = new csLieferantenSelectTable();
		this.panel_bestandsvorgaben = new JPanel();
		this.panel_tab_uebschriften = new JPanel();
		this.jLabel2 = new JLabel();
		this.jLabel3 = new JLabel();
		this.jLabel4 = new JLabel();
		this.scrollpane_artikelBestaende = new CSScrollPane();
		this.scrollpane_artikelBestaende.setBorder(null);
		this.tab_artikelBestaende = new JTable();
		this.panel_buttons = new JPanel();
		this.button_bestandsvorgaben = new csHoverButton();
		this.button_bestellvorschlagsliste = new csHoverButton();
		this.panel_rechts = new JPanel();
		this.panel_rechts_artikelBestaende = new JPanel();
		this.artBestaende = new csArtikelBestaende();
		this.csZiffernblockgross1 = new csZiffernblockgross();
		// Only a 5 px bottom margin separates the number pad from the panel edge below it.
		this.csZiffernblockgross1.setBorder(new EmptyBorder(0,0,5,0));
		this.panel_rechts_leer = new JPanel();
		this.panel_rechts_artikelBestaende_bottom = new JPanel();
		this.panel_rechts_artikelBestaende_bottom.setName("Dunkel");
		this.panel_rechts_artikelBestaende_bottom.setBorder(new EmptyBorder(0,5,5,5));

		// DISPOSE_ON_CLOSE releases only this window when it is closed. It does not end the
		// application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		this.mainframe.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// With the 10 px border and BorderLayout gaps of 10, the centre width is 1850 - 20 - 250
		// (panel_buttons) - 320 (panel_rechts) - 2 * 10 = 1240 px. The centre height is 980 - 20 -
		// 140 (panel_oben) - 10 = 810 px. The preferred widths of about 1216 to 1230 px inside the
		// centre cards are sized to fit this.
		this.mainframe.setPreferredSize(new Dimension(1850, 980));
		this.mainframe.setLayout(new BorderLayout(10, 10));

		// In BorderLayout's NORTH slot, only the 140 px height is used. The width always follows
		// the container, so 1900 is never applied.
		this.panel_oben.setPreferredSize(new Dimension(1900, 140));
		this.panel_oben.setLayout(new BorderLayout());

		this.panel_titel.setName("Dunkel"); // NOI18N
		this.panel_titel.setLayout(new BorderLayout());

		// Font style 1 is Font.BOLD.
		this.titel.setFont(new Font("SansSerif", 1, 18)); // NOI18N
		this.titel.setForeground(themes.label_foreground);
		this.titel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titel.setText("Bestellwesen");
		this.titel.setHorizontalTextPosition(SwingConstants.CENTER);
		this.titel.setName("Farbschema"); // NOI18N
		this.titel.setPreferredSize(new Dimension(250, 120));
		this.titel.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.titel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				titelMouseReleased(evt);
			}
		});
		this.panel_titel.add(this.titel, BorderLayout.WEST);

		this.panel_oben.add(this.panel_titel, BorderLayout.WEST);

		this.panel_oben_mitte.setName("Dunkel");
		this.panel_oben_mitte.setPreferredSize(new Dimension(840, 138));
		this.panel_oben_mitte.setLayout(new BorderLayout());

		this.platzhalter.setName("Dunkel");
		this.platzhalter.setPreferredSize(new Dimension(940, 138));

		this.panel_ueberschrift.setName("Dunkel");

		GroupLayout platzhalterLayout = new GroupLayout(this.platzhalter);
		this.platzhalter.setLayout(platzhalterLayout);
		platzhalterLayout.setHorizontalGroup(
				platzhalterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.panel_ueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		platzhalterLayout.setVerticalGroup(
				platzhalterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.panel_ueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		GridBagLayout gbl_panel_ueberschrift = new GridBagLayout();
		// Column 0 is fixed at 1040 px and row 0 at 140 px. The extra trailing 0 entries with
		// weight Double.MIN_VALUE take any spare space, so the real cell keeps its size. 1040 is
		// what the centre of panel_oben gets: 1850 - 20 (mainframe border) - 250 (titel) - 540
		// (panel_circleButtons) = 1040. If either side panel's width changes, change this value
		// too.
		gbl_panel_ueberschrift.columnWidths = new int[]{1040, 0};
		gbl_panel_ueberschrift.rowHeights = new int[]{140, 0};
		gbl_panel_ueberschrift.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_ueberschrift.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		this.panel_ueberschrift.setLayout(gbl_panel_ueberschrift);

		this.label_ueberschrift = new JLabel();
		this.label_ueberschrift.setFont(new Font("SansSerif", 1, 48)); // NOI18N
		this.label_ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
		this.label_ueberschrift.setText("Bestellwesen");
		GridBagConstraints gbc_label_ueberschrift = new GridBagConstraints();
		// The 220 px left inset moves the 48 pt heading to the right within the 1040 px cell. fill
		// BOTH lets the label take the rest of the cell.
		gbc_label_ueberschrift.insets = new Insets(0, 220, 0, 0);
		gbc_label_ueberschrift.fill = GridBagConstraints.BOTH;
		gbc_label_ueberschrift.gridx = 0;
		gbc_label_ueberschrift.gridy = 0;
		this.panel_ueberschrift.add(this.label_ueberschrift, gbc_label_ueberschrift);

		this.panel_oben_mitte.add(this.platzhalter, BorderLayout.CENTER);

		this.panel_oben.add(this.panel_oben_mitte, BorderLayout.CENTER);

		this.panel_circleButtons.setName("Dunkel");
		this.panel_circleButtons.setPreferredSize(new Dimension(540, 140));
		// This CardLayout holds a single card, so the same button row is always shown.
		this.panel_circleButtons.setLayout(new CardLayout());

		this.panel_circleButtons_exit.setName("Dunkel");
		this.panel_circleButtons_exit.setPreferredSize(new Dimension(368, 138));
		this.panel_circleButtons_exit.setLayout(new GridBagLayout());

		this.inner_panel_circleButtons.setName("Dunkel");

		this.button_confirm.setIconName("GRID_CONFIRM");
		this.button_confirm.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_confirmMouseReleased(evt);
			}
		});

		this.button_neu = new csCircleButton();
		this.button_neu.setToolTipText("Bestellung erstellen");
		// The round buttons added earlier react to mouseReleased. This one and the order buttons
		// below react to mouseClicked instead, which does not fire if the mouse moved between
		// press and release.
		this.button_neu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_neu_mouseClicked(e);
			}
		});
		this.button_neu.setIconName("ICO_NEU");
		// inner_panel_circleButtons keeps JPanel's default FlowLayout. The order of the add calls
		// is the left-to-right order of the buttons.
		this.inner_panel_circleButtons.add(this.button_neu);
		this.inner_panel_circleButtons.add(this.button_confirm);

		this.button_speichern.setIconName("ico_speichern");
		this.button_speichern.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_speichernMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_speichern);

		this.button_drucken.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_druckenMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_drucken);

		this.button_info.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_infoMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_info);

		this.button_abbruch.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_abbruchMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_abbruch);

		this.button_schliessen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_schliessenMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_schliessen);

		// With insets of 34 above and below inside the 138 px tall panel, 70 px remain for the row
		// of round buttons.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(34, 0, 34, 0);
		this.panel_circleButtons_exit.add(this.inner_panel_circleButtons, gridBagConstraints);

		this.panel_circleButtons.add(this.panel_circleButtons_exit, "card2");

		this.panel_oben.add(this.panel_circleButtons, BorderLayout.EAST);

		this.mainframe.add(this.panel_oben, BorderLayout.NORTH);

		this.panel_mitte.setName("Dunkel"); // NOI18N
		this.panel_mitte.setPreferredSize(new Dimension(1300, 700));
		this.panel_mitte.setLayout(new BorderLayout());

		this.label_inhalt_ueberschrift.setFont(new Font("sansserif", 1, 14)); // NOI18N
		this.label_inhalt_ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
		this.label_inhalt_ueberschrift.setText("Bestandsvorgaben");
		// A 1 px line under the heading only, in the theme's line colour.
		this.label_inhalt_ueberschrift.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));
		this.panel_mitte.add(this.label_inhalt_ueberschrift, BorderLayout.PAGE_START);

		this.inhalt.setBorder(null);
		this.panel_bestellungsansicht = new JPanel();
		this.panel_bestellungsansicht.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.panel_bestellungsansicht.setName("Dunkel");
		// Card names only need to be unique within one container. "card2" is also used in
		// panel_circleButtons and panel_rechts without conflict. Switching cards in inhalt by name
		// depends on these exact strings.
		this.inhalt.add(this.panel_bestellungsansicht, "name_9922797481300");

		this.panel_bestellungsansicht_content = new JPanel();

		this.panel_bestellungsansicht_content_bestellung = new JPanel();
		this.panel_bestellungsansicht_content_bestellung.setName("Dunkel");

		this.panel_bestellungsansicht_content_bestellung_header = new JPanel();
		this.panel_bestellungsansicht_content_bestellung_header.setPreferredSize(new Dimension(10, 40));

		this.scroll_bestellungansicht = new JScrollPane();
		this.scroll_bestellungansicht.setBorder(null);

		this.tab_bestellungansicht = new JTable();
		// Like the overview table, this fires on every single click of a double-click.
		// mouseClicked also does not fire if the mouse moved between press and release.
		this.tab_bestellungansicht.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_tab_bestellungansicht_mouseClicked(e);
			}
		});


		// CardLayout shows the first card added. The order table panel is added before the article
		// selection, so it appears first.
		this.panel_bestellungsansicht_content.setLayout(new CardLayout(0, 0));

		this.tab_bestellungansicht.setName("Farbschema");
		this.scroll_bestellungansicht.setViewportView(this.tab_bestellungansicht);

		this.panel_bestellungsansicht_content.add(this.panel_bestellungsansicht_content_bestellung, "name_774682450800");

		this.panel_bestellungsansicht_content_bestellung_tabheader = new JPanel();

		GroupLayout gl_panel_bestellungsansicht_content_bestellung = new GroupLayout(this.panel_bestellungsansicht_content_bestellung);
		gl_panel_bestellungsansicht_content_bestellung.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung.createSequentialGroup()
					.addGroup(gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.TRAILING)
						.addComponent(this.scroll_bestellungansicht, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1230, Short.MAX_VALUE)
						.addComponent(this.panel_bestellungsansicht_content_bestellung_tabheader, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(this.panel_bestellungsansicht_content_bestellung_header, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1230, Short.MAX_VALUE))
					.addGap(0))
		);
		// Header and column-title rows keep their preferred heights. Only the scroll pane with the
		// order table stretches vertically.
		gl_panel_bestellungsansicht_content_bestellung.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung.createSequentialGroup()
					.addComponent(this.panel_bestellungsansicht_content_bestellung_header, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(4)
					.addComponent(this.panel_bestellungsansicht_content_bestellung_tabheader, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.scroll_bestellungansicht, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE)
					.addGap(0))
		);

		this.lblAnzeigeBestellvorschlag = new JLabel("Anzeige Bestellvorschlag");
		this.lblAnzeigeBestellvorschlag.setFont(new Font("SansSerif", Font.BOLD, 18));

		this.combo_bestellung = new JComboBox();
		// An ItemListener on a JComboBox fires twice per user change: once with DESELECTED for the
		// old item and once with SELECTED for the new one. The handler has to filter on the state
		// change, or it will act twice.
		this.combo_bestellung.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				do_combo_bestellung_itemStateChanged(arg0);
			}
		});
		// The order of the entries sets their indices: "alle" is 0 and "noch nicht gelieferte
		// Artikel" is 1.
		this.combo_bestellung.setModel(new DefaultComboBoxModel<String>(new String[] {"alle","noch nicht gelieferte Artikel"}));

		GroupLayout gl_panel_bestellungsansicht_content_bestellung_header = new GroupLayout(this.panel_bestellungsansicht_content_bestellung_header);
		// 375 + at least 510 + 345 = 1230 px, which matches the preferred width of the table
		// below. The combo box therefore lines up with the table's right edge.
		gl_panel_bestellungsansicht_content_bestellung_header.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung_header.createSequentialGroup()
					.addComponent(this.lblAnzeigeBestellvorschlag, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 510, Short.MAX_VALUE)
					.addComponent(this.combo_bestellung, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
		));
		gl_panel_bestellungsansicht_content_bestellung_header.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addComponent(this.lblAnzeigeBestellvorschlag, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
				.addComponent(this.combo_bestellung, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
		);
		this.panel_bestellungsansicht_content_bestellung_header.setLayout(gl_panel_bestellungsansicht_content_bestellung_header);

		this.lblBestelmenge = new JLabel("Bestellmenge");
		this.lblBestelmenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.lblLiefermenge = new JLabel("Liefermenge");
		this.lblLiefermenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		GroupLayout gl_panel_bestellungsansicht_content_bestellung_tabheader = new GroupLayout(this.panel_bestellungsansicht_content_bestellung_tabheader);
		// The gap of at least 682 px plus 195 px and 346 px for the labels comes to about the 1230
		// px table width. This places "Bestellmenge" and "Liefermenge" over the table's last
		// columns.
		gl_panel_bestellungsansicht_content_bestellung_tabheader.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_bestellungsansicht_content_bestellung_tabheader.createSequentialGroup()
					.addContainerGap(682, Short.MAX_VALUE)
					.addComponent(this.lblBestelmenge, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.lblLiefermenge, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
				)
				);
		gl_panel_bestellungsansicht_content_bestellung_tabheader.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung_tabheader.createSequentialGroup()
					.addGroup(gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.BASELINE)
						.addComponent(this.lblLiefermenge)
						.addComponent(this.lblBestelmenge))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		this.panel_bestellungsansicht_content_bestellung_tabheader.setLayout(gl_panel_bestellungsansicht_content_bestellung_tabheader);
		this.panel_bestellungsansicht_content_bestellung.setLayout(gl_panel_bestellungsansicht_content_bestellung);

		this.panel_bestellungsansicht_header = new JPanel();

		this.lblArtikel = new JLabel("Artikel");
		this.lblArtikel.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.txt_bst_artikel = new JTextField();
		// keyPressed runs before the typed character reaches the document. A handler that calls
		// getText here sees the text without the key just pressed.
		this.txt_bst_artikel.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txt_bst_artikel_keyPressed(e);
			}
		});
		this.txt_bst_artikel.setFont(new Font("SansSerif", Font.BOLD, 12));
		this.txt_bst_artikel.setColumns(10);

		this.button_artikel = new csHoverButton();
		this.button_artikel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_artikel_mouseClicked(e);
			}
		});
		this.button_artikel.setStyle(2);
		this.button_artikel.setIconName("ICO_LUPE_16");
		this.button_artikel.setCenterLabel(true);
		this.button_artikel.setCenterIcon(true);
		this.button_artikel.setBeschriftung("");

		this.txt_bst_bestellmenge = new JTextField();
		// Same ordering as for txt_bst_artikel: during keyPressed the quantity text does not yet
		// contain the pressed key.
		this.txt_bst_bestellmenge.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txt_bst_bestellmenge_keyPressed(e);
			}
		});
		this.txt_bst_bestellmenge.setColumns(10);

		this.lblBestellmenge = new JLabel("Bestellmenge");
		this.lblBestellmenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.txt_bst_ekp = new JTextField();
		// The unit price field is disabled, so the user cannot type into it; only code sets its
		// value.
		this.txt_bst_ekp.setEnabled(false);
		this.txt_bst_ekp.setColumns(10);

		this.lblEinzelpreis = new JLabel("Einzelpreis");
		this.lblEinzelpreis.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.chckbx_bst_etikettendruck = new JCheckBox("Etikettendruck");
		this.chckbx_bst_etikettendruck.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_chckbx_bst_etikettendruck_keyPressed(e);
			}
		});
		this.chckbx_bst_etikettendruck.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.btn_bst_abbruch = new csCircleButton();
		this.btn_bst_abbruch.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_bst_abbruch_mouseClicked(e);
			}
		});
		this.btn_bst_abbruch.setIconName("ICO_ABBRUCH");

		this.btn_bst_confirm = new csCircleButton();
		this.btn_bst_confirm.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_bst_confirm_mouseClicked(e);
			}
		});
		this.btn_bst_confirm.setIconName("grid_confirm");

		this.txt_artikelsatznr = new JTextField();
		// A CaretListener fires on every caret move, not only when the text changes. One setText
		// can move the caret more than once, so do_txt_artikelsatznr_caretUpdate must cope with
		// repeated calls and with the same text arriving again.
		this.txt_artikelsatznr.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				do_txt_artikelsatznr_caretUpdate(e);
			}
		});
		// The field is hidden but stays in the layout. GroupLayout honours visibility by default,
		// so it takes no visible space beside the buttons.
		this.txt_artikelsatznr.setVisible(false);
		this.txt_artikelsatznr.setColumns(10);
		GroupLayout gl_panel_bestellungsansicht_header = new GroupLayout(this.panel_bestellungsansicht_header);
		gl_panel_bestellungsansicht_header.setHorizontalGroup(
				gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addComponent(this.txt_bst_artikel, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(this.button_artikel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
								.addComponent(this.lblArtikel)
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addComponent(this.chckbx_bst_etikettendruck)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addComponent(this.txt_bst_bestellmenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.lblBestellmenge))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addComponent(this.lblEinzelpreis)
												.addComponent(this.txt_bst_ekp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.btn_bst_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.btn_bst_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 426, Short.MAX_VALUE)
						.addComponent(this.txt_artikelsatznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_bestellungsansicht_header.setVerticalGroup(
				gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addComponent(this.txt_artikelsatznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.btn_bst_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.btn_bst_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.lblArtikel)
												.addComponent(this.lblBestellmenge)
												.addComponent(this.lblEinzelpreis))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.BASELINE)
														.addComponent(this.txt_bst_bestellmenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(this.txt_bst_ekp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addComponent(this.button_artikel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.txt_bst_artikel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												)
										.addGap(6)
										.addComponent(this.chckbx_bst_etikettendruck)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		this.panel_bestellungsansicht_header.setLayout(gl_panel_bestellungsansicht_header);
		this.panel_bestellungsansicht.setLayout(new BorderLayout(5, 5));
		this.panel_bestellungsansicht.add(this.panel_bestellungsansicht_content, BorderLayout.CENTER);

		this.panel_bestellungsansicht_content_artikelauswahl = new JPanel();
		this.panel_bestellungsansicht_content.add(this.panel_bestellungsansicht_content_artikelauswahl, "name_939468376200");
		this.panel_bestellungsansicht_content_artikelauswahl.setLayout(new BorderLayout(0, 0));

		this.artikelauswahl_bestellung = new csArtikelTable();
		// The invisible txt_artikelsatznr is passed to the article table. The table and this
		// window share it, and this window reacts to it through the caret listener above.
		this.artikelauswahl_bestellung.setActionsfeld(this.txt_artikelsatznr);
		this.artikelauswahl_bestellung.setButton_Edit(false);
		this.artikelauswahl_bestellung.setButton_Delete(false);
		this.artikelauswahl_bestellung.setButton_Confirm(true);
		this.panel_bestellungsansicht_content_artikelauswahl.add(this.artikelauswahl_bestellung);

		this.panel_bestellungsansicht.add(this.panel_bestellungsansicht_header, BorderLayout.NORTH);

		this.panel_startseite.setName("Dunkel"); // NOI18N

		this.jLabel5.setFont(new Font("SansSerif", 1, 24)); // NOI18N
		this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		// The <html> prefix makes JLabel render the <br> tags as line breaks and centre each line.
		this.jLabel5.setText("<html><body align = \"center\">Sie befinden sich im Bestellwesen.<br>Bitte w\u00e4hlen Sie zun\u00e4chst links aus der Liste<br> eine Aktion aus, die Sie ausf\u00fchren m\u00f6chten.</body></html>"); // NOI18N

		GroupLayout panel_startseiteLayout = new GroupLayout(this.panel_startseite);
		this.panel_startseite.setLayout(panel_startseiteLayout);
		panel_startseiteLayout.setHorizontalGroup(panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_startseiteLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.jLabel5, GroupLayout.DEFAULT_SIZE, 1220, Short.MAX_VALUE)
						.addContainerGap()));
		// Fixed gap of 279 px, 148 px for the label, and at least 432 px below it. That is 859 px
		// preferred, which places the start text around the upper middle of the card.
		panel_startseiteLayout.setVerticalGroup(
				panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_startseiteLayout.createSequentialGroup()
						.addGap(279, 279, 279)
						.addComponent(this.jLabel5, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(432, Short.MAX_VALUE)));
		this.inhalt.add(this.panel_startseite, "card2");

		this.panel_lief_wrg_select.setName("Dunkel");

		this.warengrpauswahl.setPreferredSize(new Dimension(635, 293));

		this.lieferantenauswahl.setPreferredSize(new Dimension(635, 293));

		GroupLayout panel_lief_wrg_selectLayout = new GroupLayout(this.panel_lief_wrg_select);
		this.panel_lief_wrg_select.setLayout(panel_lief_wrg_selectLayout);
		// Horizontally, GroupLayout uses the explicit preferred width 608 for lieferantenauswahl
		// instead of the 635 set above. Only the 293 px height from setPreferredSize still counts
		// as a preferred size. warengrpauswahl stretches to take any remaining width.
		panel_lief_wrg_selectLayout.setHorizontalGroup(
			panel_lief_wrg_selectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_lief_wrg_selectLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lieferantenauswahl, GroupLayout.PREFERRED_SIZE, 608, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(this.warengrpauswahl, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel_lief_wrg_selectLayout.setVerticalGroup(
			panel_lief_wrg_selectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_lief_wrg_selectLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(panel_lief_wrg_selectLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(this.warengrpauswahl, GroupLayout.DEFAULT_SIZE, 833, Short.MAX_VALUE)
						.addComponent(this.lieferantenauswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		this.inhalt.add(this.panel_lief_wrg_select, "card3");

		this.panel_bestandsvorgaben.setName("Dunkel");

		this.jLabel2.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel2.setText("Mindestbestand");

		this.jLabel3.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel3.setText("Maxbestand");

		this.jLabel4.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel4.setText("Mindestbestellmenge");

		this.tab_artikelBestaende.setModel(new DefaultTableModel(
				new Object [][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String [] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));

		this.tab_artikelBestaende.setName("Farbschema");
		this.tab_artikelBestaende.setOpaque(false);
		this.tab_artikelBestaende.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				tab_artikelBestaendeMouseReleased(evt);
			}
		});
		this.scrollpane_artikelBestaende.setViewportView(this.tab_artikelBestaende);

		this.panel_bestandsvorgabe_header = new JPanel();

		GroupLayout panel_bestandsvorgabenLayout = new GroupLayout(this.panel_bestandsvorgaben);
		panel_bestandsvorgabenLayout.setHorizontalGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(panel_bestandsvorgabenLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.scrollpane_artikelBestaende, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE)
								.addComponent(this.panel_bestandsvorgabe_header, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE)
								.addComponent(this.panel_tab_uebschriften, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE))
						.addContainerGap())
				);
		// Heights: search and info header fixed at 115 px, column titles fixed at 18 px. Only the
		// table's scroll pane grows or shrinks with the window.
		panel_bestandsvorgabenLayout.setVerticalGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(GroupLayout.Alignment.LEADING, panel_bestandsvorgabenLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.panel_bestandsvorgabe_header, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.panel_tab_uebschriften, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.scrollpane_artikelBestaende, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE))
				);

		GroupLayout gl_panel_tab_uebschriften = new GroupLayout(this.panel_tab_uebschriften);
		// The three column titles are pushed right by a container gap of at least 711 px, so they
		// sit over the last three table columns. 711 + 152 + 135 + 204 plus two related gaps comes
		// to about the 1216 px width of the table. Changing the table's column widths means
		// changing these numbers.
		gl_panel_tab_uebschriften.setHorizontalGroup(
			gl_panel_tab_uebschriften.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_tab_uebschriften.createSequentialGroup()
					.addContainerGap(711, Short.MAX_VALUE)
					.addComponent(this.jLabel2, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.jLabel4, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
		));
		gl_panel_tab_uebschriften.setVerticalGroup(
			gl_panel_tab_uebschriften.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_tab_uebschriften.createParallelGroup(Alignment.BASELINE)
					.addComponent(this.jLabel4)
					.addComponent(this.jLabel3)
					.addComponent(this.jLabel2))
		);
		this.panel_tab_uebschriften.setLayout(gl_panel_tab_uebschriften);
		this.panel_bestandsvorgabe_header.setLayout(new BorderLayout(0, 0));

		this.panel_bestandsvorgabe_header_suche = new JPanel();
		this.panel_bestandsvorgabe_header.add(this.panel_bestandsvorgabe_header_suche);

		this.txt_suche = new JTextField();
		this.txt_suche.setColumns(10);

		this.lblSuche = new JLabel("Suche:");
		this.lblSuche.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblSuche.setFont(new Font("SansSerif", Font.BOLD, 14));

		this.cb_suche = new JCheckBox("Artikelsuche beginnt mit <Suchbegriff>");
		// This is an ActionListener. setSelected(true) just below does not fire an ActionEvent, so
		// do_cb_suche_actionPerformed does not run for the initial checked state. Only user
		// toggles trigger it.
		this.cb_suche.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				do_cb_suche_actionPerformed(e);
			}
		});
		this.cb_suche.setSelected(true);
		GroupLayout gl_panel_bestandsvorgabe_header_suche = new GroupLayout(this.panel_bestandsvorgabe_header_suche);
		gl_panel_bestandsvorgabe_header_suche.setHorizontalGroup(
			gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgabe_header_suche.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lblSuche, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
						.addComponent(this.cb_suche)
						.addComponent(this.txt_suche, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(627, Short.MAX_VALUE))
		);
		gl_panel_bestandsvorgabe_header_suche.setVerticalGroup(
			gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgabe_header_suche.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.BASELINE)
						.addComponent(this.txt_suche, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(this.lblSuche))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.cb_suche)
					.addContainerGap(11, Short.MAX_VALUE))
		);
		this.panel_bestandsvorgabe_header_suche.setLayout(gl_panel_bestandsvorgabe_header_suche);

		this.panel_bestandsvorgaben_header_info = new JPanel();
		// In BorderLayout the info row goes to NORTH. The search panel added above with no
		// constraint went to CENTER, so the order of these add calls does not matter.
		this.panel_bestandsvorgabe_header.add(this.panel_bestandsvorgaben_header_info, BorderLayout.NORTH);
		this.jLabel1 = new JLabel();
		this.combo_bestandtab = new JComboBox<>();

		this.jLabel1.setFont(new Font("SansSerif", 1, 18)); // NOI18N
		this.jLabel1.setText("Anzeige Bestandsvorgaben:");

		// The order of the entries sets their indices: "alle" is 0 and "Artikel ohne Vorgaben" is
		// 1.
		this.combo_bestandtab.setModel(new DefaultComboBoxModel<String>(new String[] { "alle", "Artikel ohne Vorgaben" }));
		// An ActionListener on a JComboBox fires once per selection. It also fires when the
		// selection is set from code, not only on user input.
		this.combo_bestandtab.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				combo_bestandtabActionPerformed(evt);
			}
		});

		GroupLayout gl_panel_bestandsvorgaben_header_info = new GroupLayout(this.panel_bestandsvorgaben_header_info);
		this.panel_bestandsvorgaben_header_info.setLayout(gl_panel_bestandsvorgaben_header_info);
		gl_panel_bestandsvorgaben_header_info.setHorizontalGroup(
				gl_panel_bestandsvorgaben_header_info.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgaben_header_info.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.jLabel1, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 484, Short.MAX_VALUE)
						.addComponent(this.combo_bestandtab, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_bestandsvorgaben_header_info.setVerticalGroup(
				gl_panel_bestandsvorgaben_header_info.createParallelGroup(Alignment.LEADING)
				.addComponent(this.combo_bestandtab)
				.addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
				);

		this.panel_bestandsvorgaben.setLayout(panel_bestandsvorgabenLayout);
		this.inhalt.add(this.panel_bestandsvorgaben, "card4");

		this.panel_mitte.add(this.inhalt, BorderLayout.CENTER);

		this.mainframe.add(this.panel_mitte, BorderLayout.CENTER);

		this.panel_buttons.setName("Dunkel");
		// In the WEST slot only the 250 px width is used. The height follows the centre region,
		// 810 px at the preferred frame size.
		this.panel_buttons.setPreferredSize(new Dimension(250, 840));

		this.button_bestandsvorgaben.setBeschriftung("Bestandsvorgaben");
		this.button_bestandsvorgaben.setButtonPanel(this.panel_buttons);
		this.button_bestandsvorgaben.setContent(this.inhalt);
		this.button_bestandsvorgaben.setIconName("ICO_INVENTUR");
		this.button_bestandsvorgaben.setStyle(3);
		// Both navigation buttons are given the same panel, lieferantenauswahl and
		// warengrpauswahl, as their visible panel.
		this.button_bestandsvorgaben.setVisiblePanel(this.panel_lief_wrg_select);
		this.button_bestandsvorgaben.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_bestandsvorgabenMouseReleased(evt);
			}
		});

		this.button_bestellvorschlagsliste.setBeschriftung("Bestellvorschlagsliste");
		this.button_bestellvorschlagsliste.setButtonPanel(this.panel_buttons);
		this.button_bestellvorschlagsliste.setContent(this.inhalt);
		this.button_bestellvorschlagsliste.setIconName("ICO_AUSW_INVENTURAUSWERTUNG");
		this.button_bestellvorschlagsliste.setName("FUCK");
		this.button_bestellvorschlagsliste.setStyle(3);
		this.button_bestellvorschlagsliste.setVisiblePanel(this.panel_lief_wrg_select);


		this.panel_bestellungsuebersicht = new JPanel();
		this.panel_bestellungsuebersicht.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.panel_bestellungsuebersicht.setName("Dunkel");
		this.inhalt.add(this.panel_bestellungsuebersicht, "name_20381691948800");

		this.panel_bestellung_header = new JPanel();
		this.panel_bestellung_header.setPreferredSize(new Dimension(10, 60));

		this.lblbersichtErfassterBestellungen = new JLabel("\u00DCbersicht erfasster Bestellungen");
		this.lblbersichtErfassterBestellungen.setHorizontalAlignment(SwingConstants.CENTER);
		this.lblbersichtErfassterBestellungen.setFont(new Font("SansSerif", Font.BOLD, 14));

		// The listener is attached here, away from the rest of this button's setup. Its position
		// makes no difference, since nothing is shown before pack().
		this.button_bestellvorschlagsliste.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_bestellvorschlagslisteMouseReleased(evt);
			}
		});

		this.button_bestellung = new csHoverButton();
		this.button_bestellung.setContent(inhalt);
		this.button_bestellung.setVisiblePanel(panel_bestellungsuebersicht);

		this.scroll_bestellung = new JScrollPane();
		this.scroll_bestellung.setBorder(null);

		this.panel_bestellungsuebersicht.setLayout(new BorderLayout(5, 5));
		this.panel_bestellungsuebersicht.add(this.panel_bestellung_header, BorderLayout.NORTH);

		this.chckbxStornierteBestellungen = new JCheckBox("Stornierte Vorg\u00E4nge ausblenden");
		// ItemListener: it fires on user clicks and also whenever setSelected changes the state
		// from code.
		this.chckbxStornierteBestellungen.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				do_chckbxStornierteBestellungen_itemStateChanged(e);
			}
		});


		GroupLayout gl_panel_bestellung_header = new GroupLayout(this.panel_bestellung_header);
		gl_panel_bestellung_header.setHorizontalGroup(
			gl_panel_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellung_header.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_bestellung_header.createParallelGroup(Alignment.LEADING)
						.addComponent(this.lblbersichtErfassterBestellungen, GroupLayout.DEFAULT_SIZE, 1206, Short.MAX_VALUE)
						.addComponent(this.chckbxStornierteBestellungen))
					.addContainerGap())
		);
		gl_panel_bestellung_header.setVerticalGroup(
			gl_panel_bestellung_header.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_bestellung_header.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lblbersichtErfassterBestellungen)
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.chckbxStornierteBestellungen)
					.addGap(9))
		);
		this.panel_bestellung_header.setLayout(gl_panel_bestellung_header);

		this.panel_bestellungsuebersicht.add(this.scroll_bestellung);

		this.tab_bestellunguebersicht = new JTable();
		// mouseClicked fires for each click of a double-click, first with click count 1 and then
		// with 2. A handler that opens something on every call runs twice for a double-click.
		this.tab_bestellunguebersicht.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_tab_bestellunguebersicht_mouseClicked(e);
			}
		});
		this.tab_bestellunguebersicht.setOpaque(false);

		this.tab_bestellunguebersicht.setName("Farbschema");
		this.scroll_bestellung.setViewportView(this.tab_bestellunguebersicht);
		this.button_bestellung.setButtonPanel(this.panel_buttons);
		this.button_bestellung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_bestellung_mouseClicked(e);
			}
		});
		this.button_bestellung.setStyle(3);
		this.button_bestellung.setName("");
		this.button_bestellung.setIconName("ICO_SHOPPING_CART");
		this.button_bestellung.setBeschriftung("Bestellung");

		GroupLayout panel_buttonsLayout = new GroupLayout(this.panel_buttons);
		panel_buttonsLayout.setHorizontalGroup(
				panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.button_bestandsvorgaben, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
								.addComponent(this.button_bestellvorschlagsliste, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
								.addComponent(this.button_bestellung, javax.swing.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
						.addContainerGap())
				);
		panel_buttonsLayout.setVerticalGroup(
				panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.button_bestandsvorgaben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.button_bestellvorschlagsliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.button_bestellung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(639, Short.MAX_VALUE))
				);
		this.panel_buttons.setLayout(panel_buttonsLayout);

		this.mainframe.add(this.panel_buttons, BorderLayout.WEST);

		this.panel_rechts.setName("Dunkel");
		// In the EAST slot only the 320 px width is used. The height follows the centre region.
		this.panel_rechts.setPreferredSize(new Dimension(320, 840));
		// CardLayout shows the first card added. panel_rechts_artikelBestaende ("card2") is
		// therefore visible until something switches to "card3".
		this.panel_rechts.setLayout(new CardLayout());

		this.panel_rechts_artikelBestaende.setName("Dunkel");

		this.artBestaende.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_rechts.add(this.panel_rechts_artikelBestaende, "card2");
		this.panel_rechts_artikelBestaende.setLayout(new BorderLayout(0, 0));

		this.panel_bestellung_buttons = new JPanel();

		this.panel_bestellung_buttons.setBorder(new EmptyBorder(5, 5, 0, 5));
		this.panel_bestellung_buttons.setName("Dunkel");
		this.panel_rechts_artikelBestaende.add(this.panel_bestellung_buttons, BorderLayout.NORTH);
		// GridLayout with 0 rows and 1 column stacks any number of buttons vertically, each the
		// same height, with 5 px gaps.
		this.panel_bestellung_buttons.setLayout(new GridLayout(0, 1, 5, 5));

		this.button_lieferung = new csHoverButton();
		this.button_lieferung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_lieferung_mouseClicked(e);
			}
		});
		this.button_lieferung.setIconName("ICO_LAGERBUCHUNGEN");
		this.button_lieferung.setButtonPanel(this.panel_bestellung_buttons);
		this.button_lieferung.setBeschriftung("Lieferung");
		this.button_lieferung.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_lieferung);

		this.button_vorschau_drucken = new csHoverButton();
		this.button_vorschau_drucken.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_vorschau_drucken_mouseClicked(e);
			}
		});
		this.button_vorschau_drucken.setIconName("ico_drucken");
		this.button_vorschau_drucken.setButtonPanel(this.panel_bestellung_buttons);
		this.button_vorschau_drucken.setBeschriftung("Vorschau Drucken");
		this.button_vorschau_drucken.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_vorschau_drucken);

		this.button_abschliessen = new csHoverButton();
		this.button_abschliessen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_abschliessen_mouseClicked(e);
			}
		});
		this.button_abschliessen.setIconName("GRID_CONFIRM");
		this.button_abschliessen.setButtonPanel(this.panel_bestellung_buttons);
		this.button_abschliessen.setBeschriftung("Vorgang Abschlie\u00DFen");
		this.button_abschliessen.setStyle(2);

		this.button_textvorlagen = new csHoverButton();
		this.button_textvorlagen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_textvorlagen_mouseClicked(e);
			}
		});
		this.button_textvorlagen.setIconName("ICO_RECHNUNGSEINSTELLUNGEN");
		this.button_textvorlagen.setButtonPanel(this.panel_bestellung_buttons);
		this.button_textvorlagen.setBeschriftung("Textvorlagen");
		this.button_textvorlagen.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_textvorlagen);
		this.panel_rechts_artikelBestaende_bottom.setLayout(new BorderLayout(5, 5));
		// button_abschliessen is not part of the stacked button grid. It sits on its own directly
		// above the number pad, in the NORTH slot of the bottom panel.
		this.panel_rechts_artikelBestaende_bottom.add(this.button_abschliessen, BorderLayout.NORTH);
		// With no constraint given, BorderLayout puts the number pad in CENTER.
		this.panel_rechts_artikelBestaende_bottom.add(this.csZiffernblockgross1);

		this.panel_rechts_artikelBestaende.add(this.artBestaende, BorderLayout.CENTER);
		this.panel_rechts_artikelBestaende.add(this.panel_rechts_artikelBestaende_bottom, BorderLayout.SOUTH);

		this.panel_rechts_leer.setName("Dunkel");

		GroupLayout panel_rechts_leerLayout = new GroupLayout(this.panel_rechts_leer);
		this.panel_rechts_leer.setLayout(panel_rechts_leerLayout);
		// Empty card with a preferred size of 320 x 880 and no components, shown when the right
		// side should stay blank.
		panel_rechts_leerLayout.setHorizontalGroup(
				panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 320, Short.MAX_VALUE));
		panel_rechts_leerLayout.setVerticalGroup(
				panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 880, Short.MAX_VALUE));

		this.panel_rechts.add(this.panel_rechts_leer, "card3");

		this.mainframe.add(this.panel_rechts, BorderLayout.EAST);

		this.getContentPane().add(this.mainframe, BorderLayout.CENTER);

		// Must stay last: it sizes the frame to the mainframe's preferred size, 1850 x 980 plus
		// the frame's own decorations.
		pack();
	}

}
