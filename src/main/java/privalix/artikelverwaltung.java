/*
 * Runs a modal Swing dialog for maintaining articles and their related master data. A column of
 * navigation buttons switches the cards of one shared content panel. The toolbar's new, save,
 * delete and print buttons act on whichever card panel currently reports isVisible(). The hidden
 * satznr text field ties the parts together: text placed in it triggers satznrCaretUpdate, which
 * loads that article into the detail panels and switches the navigation into edit mode
 * (setButtonMode(1)). button_abbruchMouseClicked clears the field and returns to the overview in
 * mode 0. Persistence goes through artikel_data, MySQLConnection and each panel's save method,
 * while bulk deletions and favourite updates are handed to AsyncDialogUtil, which invokes public
 * methods of this class by name.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csArtikeleingabe;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csLagerBuchungsschluessel;
import pelbeNia.Steuerelemente.csLagerbewegungen;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csMethodenPanel;
import pelbeNia.Steuerelemente.csProvisionsgruppen;
import pelbeNia.Steuerelemente.csRabattePanel;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csWGRPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Fixed-size modal dialog. The constructor must finish initComponents before any handler runs,
 * because every handler reads the fields that initComponents assigns.
 */
@SuppressWarnings("serial")
public class artikelverwaltung extends javax.swing.JDialog
{

	/**
	 * Card container shared by every navigation button. The panels added to it are the cards whose
	 * isVisible() state the toolbar handlers test to decide what to act on.
	 */
	private csStandardContentPanel Inhalt;
	private csErfassungenTable LBuchungen;
	/**
	 * Public detail editor for the loaded article. It is filled from satznr in satznrCaretUpdate
	 * and saved in button_speichernMouseClicked.
	 */
	public csArtikeleingabe art_daten;
	private csArtikelTable art_tab;
	private JLabel artbez;
	private csArtikelBestaende artikelbestaende;
	private csLagerBuchungsschluessel buchungsschluessel;
	/**
	 * button_abbruch and button_ende sit in the same slot of panel_buttons_rechts. The handlers
	 * swap them with setVisible, so exactly one of them is shown: ende while browsing, abbruch
	 * while an article or a new provision group is being edited.
	 */
	public csButton_Abbruch button_abbruch;
	private csHoverButton button_bewegungen;
	private csHoverButton button_buchungsschluessel;
	public csButton_Ende button_ende;
	private csHoverButton button_etiketten;
	private csHoverButton button_grunddaten;
	private csHoverButton button_methoden;
	private csButton_Neukunde button_neu;
	private csHoverButton button_provisionsgruppen;
	private csHoverButton button_rabatte;
	public csButton_speichern button_speichern;
	private csHoverButton button_uebersicht;
	private csHoverButton button_warengruppen;
	private csButton_Drucken csButton_Drucken1;
	private csButton_Info csButton_Etiketten;
	private csButton_Info csButton_Info1;
	private csButton_loeschen csButton_loeschen1;
	/**
	 * Five keyboard tablets, each placed at the bottom of a different card (Grunddaten,
	 * Provisionsgruppen, Warengruppen, Methoden, Rabatte).
	 */
	private csKeyboardTablet csKeyboardTablet1;
	private csKeyboardTablet csKeyboardTablet2;
	private csKeyboardTablet csKeyboardTablet3;
	private csKeyboardTablet csKeyboardTablet4;
	private csKeyboardTablet csKeyboardTablet5;
	private csLieferantenSelectTable csLieferantenSelectTable1;
	private csWarengruppenSelectTable csWarengruppenSelectTable1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel3;
	private csLagerbewegungen lagerbewe;
	private JPanel main;
	private csMethodenPanel methodenpanel;
	private JPanel panel_bewegungen;
	private JPanel panel_buchungsschluessel;
	private JPanel panel_buttons;
	private JPanel panel_buttons_links;
	private JPanel panel_buttons_rechts;
	private JPanel panel_etiketten;
	private JPanel panel_grunddaten;
	private JPanel panel_methoden;
	private JPanel panel_provisionsgruppen;
	private JPanel panel_rabatte;
	private JPanel panel_rechts;
	private JPanel panel_rechts_inner;
	private JPanel panel_toolbar;
	private JPanel panel_uebersicht;
	private JPanel panel_warengruppen;
	private csThumbnail produktfoto;
	private csProvisionsgruppen provgruppenpanel;
	private csRabattePanel rabattpanel;
	/**
	 * Hidden field that holds the current article record number as text. An empty string means no
	 * article is loaded; getSatzNr maps that to 0.
	 */
	public JTextField satznr;
	private csWGRPanel wgrpanel;
	private csCircleButton button_export;
	private csHoverButton button_lagerbereinigung;
	private csHoverButton button_favoriten;
	private JPanel panel_favoriten;
	/**
	 * Second article table, used only on the favourites card, with its edit, delete and confirm
	 * buttons switched off.
	 */
	private csArtikelTable art_tab_fav;
	private JPanel panel_favoriten_footer;
	private csHoverButton button_favoriten_festlegen;
	/**
	 * Shows how many rows are selected in art_tab_fav. It starts empty and is cleared again after
	 * favourites are saved.
	 */
	private JLabel lbl_countSelected;


	public artikelverwaltung()
	{
		// Must run first: every call below dereferences fields that initComponents assigns.
		initComponents();
		setLocationRelativeTo(this.getParent());
		setModal(true);
		// Applies theme colours to the whole tree under main, so it has to come after
		// initComponents has added all child panels.
		themes.Setze_Farben(main);
		// satznr is only a carrier for the record number and is never shown to the user.
		satznr.setVisible(false);
		panel_buchungsschluessel.setVisible(false);
		button_speichern.setEnabled(false);
		// The label is attached before init(true) so that the table already has its output label
		// when it first loads.
		art_tab.setAusgabeLabel(artbez);
		art_tab.init(true);
		button_abbruch.setVisible(false);
		button_ende.setVisible(true);
		csButton_Info1.setEnabled(false);
		// Starts in overview mode: the article detail cards stay disabled until satznr receives a
		// record number.
		this.setButtonMode(0);

		if (!CBasis.SHOW_HIDDEN_FUNC)
		{
		}
		// Registers the dialog with AsyncDialogUtil. This must happen before startAsync is used in
		// the bulk delete and favourite handlers.
		AsyncDialogUtil.initAsync(this);
	}



	/**
	 * Saves the label-printing flag for the supplier and product-group selections on the
	 * Etikettenaktivierung card. It is reached only through the save button while that card is
	 * visible.
	 */
	private void updateEtiketten()
	{
		// The three selection strings are inserted verbatim after "in" in the SQL text. Only the
		// checked suppliers limit both updates, so articles of unchecked suppliers keep their
		// current flag.
		String liefCheck = csLieferantenSelectTable1.getINFromLieferanten();
		String wrgCheck = csWarengruppenSelectTable1.getINFromWarengruppen();
		String wrgUncheck = csWarengruppenSelectTable1.getINFromWarengruppen(false);

		// With no supplier checked, neither statement could match anything, so the user is told to
		// pick one and nothing is written.
		if (liefCheck.isEmpty())
		{
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie mindestens einen Lieferanten aus!", "Kein Lieferant ausgewählt!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		try
		{
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps;
			
			// Clears the flag for unchecked groups first, then sets it for checked ones, both
			// within the checked suppliers and the current anwid/gesch. Example: suppliers A and B
			// are checked, group 10 is checked and group 11 is not. Articles of A and B in group
			// 10 end up true, and those in group 11 end up false. An empty list skips its
			// statement.
			if (!wrgUncheck.isEmpty())
			{
				ps = con.prepareStatement("update artikel set art_etikettendruck = false where anwid = ? and gesch = ? and art_warengruppe in " + wrgUncheck + " and art_lieferant in " + liefCheck + ";");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.execute();
				ps.close();
			}
			if (!wrgCheck.isEmpty())
			{
				ps = con.prepareStatement("update artikel set art_etikettendruck = true where anwid = ? and gesch = ? and art_warengruppe in " + wrgCheck + " and art_lieferant in " + liefCheck + ";");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.execute();
				ps.close();
			}
		}
		catch (SQLException ex)
		{
			// On an SQL failure the error is logged and shown, and the method returns before the
			// success message.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Speichern der Etikettenaktivierung trat ein Fehler auf!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Artikeletikettendruck wurde für die ausgewählten Lieferanten und Warengruppen aktiviert sowie für die nicht ausgewählten Artikel deaktiviert.", "Artikeletiketten geändert!", JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Builds the component tree. Each card panel is added to Inhalt under its own name, each
	 * navigation button gets Inhalt, its card and panel_buttons, and the toolbar buttons are wired
	 * to the handlers further down. The final pack() sizes the dialog.
	 */
	private void initComponents()
	{
		this.main = new JPanel();
		this.panel_rechts = new JPanel();
		this.panel_rechts_inner = new JPanel();
		this.artbez = new JLabel();
		this.Inhalt = new csStandardContentPanel();
		this.panel_uebersicht = new JPanel();
		this.art_tab = new csArtikelTable();
		this.panel_grunddaten = new JPanel();
		this.jPanel3 = new JPanel();
		this.art_daten = new csArtikeleingabe();
		this.produktfoto = new csThumbnail();
		this.csKeyboardTablet1 = new csKeyboardTablet();
		this.panel_bewegungen = new JPanel();
		this.lagerbewe = new csLagerbewegungen();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();
		this.artikelbestaende = new csArtikelBestaende();
		this.LBuchungen = new csErfassungenTable();
		this.jLabel3 = new JLabel();
		this.panel_buchungsschluessel = new JPanel();
		this.buchungsschluessel = new csLagerBuchungsschluessel();
		this.panel_provisionsgruppen = new JPanel();
		this.provgruppenpanel = new csProvisionsgruppen();
		this.csKeyboardTablet2 = new csKeyboardTablet();
		this.panel_warengruppen = new JPanel();
		this.wgrpanel = new csWGRPanel();
		this.csKeyboardTablet3 = new csKeyboardTablet();
		this.panel_methoden = new JPanel();
		this.methodenpanel = new csMethodenPanel();
		this.csKeyboardTablet4 = new csKeyboardTablet();
		this.panel_rabatte = new JPanel();
		this.rabattpanel = new csRabattePanel();
		this.csKeyboardTablet5 = new csKeyboardTablet();
		this.panel_etiketten = new JPanel();
		this.csLieferantenSelectTable1 = new csLieferantenSelectTable();
		this.csWarengruppenSelectTable1 = new csWarengruppenSelectTable();
		this.panel_toolbar = new JPanel();
		this.panel_buttons_links = new JPanel();
		this.button_neu = new csButton_Neukunde();
		this.button_neu.setToolTipText("Artikel hinzufügen");
		this.button_speichern = new csButton_speichern();
		this.button_speichern.setToolTipText("Artikel speichern");
		this.csButton_loeschen1 = new csButton_loeschen();
		this.csButton_loeschen1.setToolTipText("Artikel löschen");
		this.csButton_Drucken1 = new csButton_Drucken();
		this.csButton_Drucken1.setToolTipText("Artikeldaten drucken");
		this.csButton_Info1 = new csButton_Info();
		this.csButton_Info1.setToolTipText("Hilfe");
		this.csButton_Etiketten = new csButton_Info();
		this.csButton_Etiketten.setToolTipText("Artikeletikettendialog öffnen");
		this.panel_buttons_rechts = new JPanel();
		this.button_abbruch = new csButton_Abbruch();
		this.button_abbruch.setToolTipText("Artikelverwaltung verlassen");
		this.button_ende = new csButton_Ende();
		this.button_ende.setToolTipText("Artikelverwaltung verlassen");
		this.panel_buttons = new JPanel();
		this.satznr = new JTextField();
		this.button_uebersicht = new csHoverButton();
		// The overview button's listener only resets the new-button tooltip. Switching cards is
		// left to the hover button itself, via the content and panel set on it below.
		this.button_uebersicht.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				do_button_uebersicht_mouseClicked(e);
			}
		});
		// panel_buttons was created a few lines above, so a non-null panel is passed here even
		// though its layout is built much later.
		this.button_uebersicht.setButtonPanel(panel_buttons);
		this.button_grunddaten = new csHoverButton();
		this.button_grunddaten.setButtonPanel(panel_buttons);
		this.button_bewegungen = new csHoverButton();
		this.button_bewegungen.setButtonPanel(panel_buttons);
		this.button_buchungsschluessel = new csHoverButton();
		this.button_buchungsschluessel.setButtonPanel(panel_buttons);
		this.button_provisionsgruppen = new csHoverButton();
		this.button_provisionsgruppen.setButtonPanel(panel_buttons);
		this.button_warengruppen = new csHoverButton();
		this.button_warengruppen.setButtonPanel(panel_buttons);
		this.button_methoden = new csHoverButton();
		this.button_methoden.setButtonPanel(panel_buttons);
		this.button_rabatte = new csHoverButton();
		this.button_rabatte.setButtonPanel(panel_buttons);
		this.button_etiketten = new csHoverButton();
		this.button_etiketten.setButtonPanel(panel_buttons);




		// Minimum, maximum and preferred size are all 1440x1000, which pins the dialog at that
		// size. DISPOSE_ON_CLOSE matches what the Ende button does.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Artikelverwaltung");
		this.setMaximumSize(new java.awt.Dimension(1440, 1000));
		this.setMinimumSize(new java.awt.Dimension(1440, 1000));
		this.setPreferredSize(new java.awt.Dimension(1440, 1000));

		this.main.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.main.setPreferredSize(new java.awt.Dimension(1261, 950));
		this.main.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_rechts.setPreferredSize(new java.awt.Dimension(1241, 950));
		this.panel_rechts.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_rechts_inner.setPreferredSize(new java.awt.Dimension(1241, 900));
		this.panel_rechts_inner.setLayout(new java.awt.BorderLayout(5, 5));

		this.artbez.setFont(new java.awt.Font("sansserif", 1, 14));
		this.artbez.setHorizontalAlignment(SwingConstants.CENTER);
		this.artbez.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		this.artbez.setPreferredSize(new java.awt.Dimension(2, 30));
		// Title strip above the cards. art_tab writes the article description into it, and
		// satznrCaretUpdate sets it for the loaded article.
		this.panel_rechts_inner.add(this.artbez, java.awt.BorderLayout.NORTH);

		this.Inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

		this.panel_uebersicht.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_uebersicht.setName("Dunkel"); 
		this.panel_uebersicht.setLayout(new java.awt.BorderLayout(5, 5));

		// The table is handed the hidden satznr field. Any text it places there goes through the
		// caret listener into satznrCaretUpdate.
		this.art_tab.setActionsfeld(this.satznr);
		this.panel_uebersicht.add(this.art_tab, java.awt.BorderLayout.CENTER);
		this.art_tab.setOpaque(false);


		// The card names are only identifiers inside Inhalt. Nothing in this class selects a card
		// by name; the navigation buttons are given the panel objects instead.
		this.Inhalt.add(this.panel_uebersicht, "card2");

		this.panel_grunddaten.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_grunddaten.setName("Dunkel"); 
		this.panel_grunddaten.setLayout(new java.awt.BorderLayout(5, 5));

		this.jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		this.jPanel3.setLayout(new java.awt.GridBagLayout());

		// art_daten occupies column 0 across two rows, and the product photo sits at column 1, row
		// 0. The ipadx/ipady values add internal padding to the components' preferred sizes.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipady = 51;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(7, 7, 7, 0);
		this.jPanel3.add(this.art_daten, gridBagConstraints);

		this.produktfoto.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 90;
		gridBagConstraints.ipady = 90;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(7, 6, 0, 7);
		this.jPanel3.add(this.produktfoto, gridBagConstraints);

		this.panel_grunddaten.add(this.jPanel3, java.awt.BorderLayout.CENTER);

		this.csKeyboardTablet1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.panel_grunddaten.add(this.csKeyboardTablet1, BorderLayout.SOUTH);

		this.Inhalt.add(this.panel_grunddaten, "card3");

		this.panel_bewegungen.setName("Dunkel"); 
		
		this.lagerbewe.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.jLabel1.setFont(new java.awt.Font("sansserif", 1, 18));
		this.jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		this.jLabel1.setText("Artikelbestände");

		this.jLabel2.setFont(new java.awt.Font("sansserif", 1, 18));
		this.jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		this.jLabel2.setText("Artikelbewegungen Vorjahr und laufendes Jahr");

		this.LBuchungen.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

		this.jLabel3.setFont(new java.awt.Font("sansserif", 1, 18));
		this.jLabel3.setText("Übersicht letzte Buchungen");

		// Movement card: two headings in one row, then the movement panel beside the stock panel,
		// then the heading and table of recent bookings, which take the remaining height.
		GroupLayout panel_bewegungenLayout = new GroupLayout(this.panel_bewegungen);
		this.panel_bewegungen.setLayout(panel_bewegungenLayout);
		panel_bewegungenLayout.setHorizontalGroup(panel_bewegungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, panel_bewegungenLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panel_bewegungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.LBuchungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(panel_bewegungenLayout.createSequentialGroup()
						.addComponent(this.jLabel2, GroupLayout.DEFAULT_SIZE, 847, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jLabel1, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
					.addGroup(panel_bewegungenLayout.createSequentialGroup()
						.addComponent(this.lagerbewe, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(this.artikelbestaende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		panel_bewegungenLayout.setVerticalGroup(panel_bewegungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panel_bewegungenLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panel_bewegungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(this.jLabel2, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
					.addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(panel_bewegungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(this.lagerbewe, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.artikelbestaende, GroupLayout.PREFERRED_SIZE, 546, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.LBuchungen, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
				.addContainerGap())
		);

		this.Inhalt.add(this.panel_bewegungen, "card4");

		this.panel_buchungsschluessel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_buchungsschluessel.setName("Dunkel"); 
		this.panel_buchungsschluessel.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_buchungsschluessel.add(this.buchungsschluessel, java.awt.BorderLayout.CENTER);

		this.Inhalt.add(this.panel_buchungsschluessel, "card5");

		this.panel_provisionsgruppen.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_provisionsgruppen.setName("Dunkel"); 
		this.panel_provisionsgruppen.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_provisionsgruppen.add(this.provgruppenpanel, java.awt.BorderLayout.CENTER);

		this.csKeyboardTablet2.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.panel_provisionsgruppen.add(this.csKeyboardTablet2, BorderLayout.SOUTH);

		this.Inhalt.add(this.panel_provisionsgruppen, "card6");

		this.panel_warengruppen.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_warengruppen.setName("Dunkel"); 
		this.panel_warengruppen.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_warengruppen.add(this.wgrpanel, java.awt.BorderLayout.CENTER);

		this.csKeyboardTablet3.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.panel_warengruppen.add(this.csKeyboardTablet3, BorderLayout.SOUTH);

		this.Inhalt.add(this.panel_warengruppen, "card7");

		this.panel_methoden.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_methoden.setName("Dunkel"); 
		this.panel_methoden.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_methoden.add(this.methodenpanel, java.awt.BorderLayout.CENTER);

		this.csKeyboardTablet4.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.panel_methoden.add(this.csKeyboardTablet4, BorderLayout.SOUTH);

		this.Inhalt.add(this.panel_methoden, "card8");

		this.panel_rabatte.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_rabatte.setName("Dunkel"); 
		this.panel_rabatte.setLayout(new java.awt.BorderLayout(5, 5));

		this.panel_rabatte.add(this.rabattpanel, java.awt.BorderLayout.CENTER);

		this.csKeyboardTablet5.setBorder(BorderFactory.createLineBorder(themes.panel_background));

		this.panel_rabatte.add(this.csKeyboardTablet5, BorderLayout.SOUTH);

		this.Inhalt.add(this.panel_rabatte, "card9");

		this.panel_etiketten.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_etiketten.setName("Dunkel"); 

		// Label card: the supplier table keeps a fixed 537-pixel width and the product-group table
		// takes the rest of the width.
		GroupLayout panel_etikettenLayout = new GroupLayout(this.panel_etiketten);
		this.panel_etiketten.setLayout(panel_etikettenLayout);
		panel_etikettenLayout.setHorizontalGroup(panel_etikettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panel_etikettenLayout.createSequentialGroup()
				.addComponent(this.csLieferantenSelectTable1, GroupLayout.PREFERRED_SIZE, 537, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.csWarengruppenSelectTable1, GroupLayout.DEFAULT_SIZE, 634, Short.MAX_VALUE))
		);
		panel_etikettenLayout.setVerticalGroup(panel_etikettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(this.csLieferantenSelectTable1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
			.addComponent(this.csWarengruppenSelectTable1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		this.Inhalt.add(this.panel_etiketten, "card11");

		this.panel_rechts_inner.add(this.Inhalt, java.awt.BorderLayout.CENTER);

		this.panel_rechts.add(this.panel_rechts_inner, java.awt.BorderLayout.CENTER);

		this.panel_toolbar.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		this.panel_toolbar.setName("Dunkel"); 
		this.panel_buttons_links.setName("Dunkel"); 
		// Left toolbar buttons are centred with 40 pixels between them. The export button is
		// appended at the end of initComponents, so it appears after the label-dialog button.
		this.panel_buttons_links.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 40, 0));

		this.button_neu.setIconName("ICO_NEU");
		this.button_neu.setMinimumSize(new java.awt.Dimension(70, 70));
		this.button_neu.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_neuMouseClicked(evt);
			}
		});
		this.panel_buttons_links.add(this.button_neu);

		this.button_speichern.setMinimumSize(new java.awt.Dimension(70, 70));
		this.button_speichern.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_speichernMouseClicked(evt);
			}
		});
		this.panel_buttons_links.add(this.button_speichern);

		this.csButton_loeschen1.setMinimumSize(new java.awt.Dimension(70, 70));
		this.csButton_loeschen1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				csButton_loeschen1MouseClicked(evt);
			}
		});
		this.panel_buttons_links.add(this.csButton_loeschen1);

		this.csButton_Drucken1.setMinimumSize(new java.awt.Dimension(70, 70));
		this.csButton_Drucken1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			// Print and label dialog react to mouseReleased, whereas the other toolbar buttons use
			// mouseClicked.
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				csButton_Drucken1MouseReleased(evt);
			}
		});
		this.panel_buttons_links.add(this.csButton_Drucken1);

		// The help button gets no listener and is disabled in the constructor.
		this.csButton_Info1.setMinimumSize(new java.awt.Dimension(70, 70));
		this.panel_buttons_links.add(this.csButton_Info1);


		this.csButton_Etiketten.setIconName("ICO_ETIKETT_32");
		this.csButton_Etiketten.setMinimumSize(new java.awt.Dimension(70, 70));
		this.csButton_Etiketten.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				csButton_EtikettenMouseReleased(evt);
			}
		});
		this.panel_buttons_links.add(this.csButton_Etiketten);

		this.panel_buttons_rechts.setName("Dunkel"); 
		// Both exit buttons are stacked in a CardLayout slot. Their visibility is switched
		// directly with setVisible in the handlers, not through the layout.
		this.panel_buttons_rechts.setLayout(new java.awt.CardLayout());

		this.button_abbruch.setMinimumSize(new java.awt.Dimension(70, 70));
		this.button_abbruch.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_abbruchMouseClicked(evt);
			}
		});
		this.panel_buttons_rechts.add(this.button_abbruch, "card2");

		this.button_ende.setMinimumSize(new java.awt.Dimension(70, 70));
		this.button_ende.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_endeMouseClicked(evt);
			}
		});
		this.panel_buttons_rechts.add(this.button_ende, "card3");

		GroupLayout panel_toolbarLayout = new GroupLayout(this.panel_toolbar);
		this.panel_toolbar.setLayout(panel_toolbarLayout);
		// The left and right button groups are overlaid in parallel groups. The left group hugs
		// the leading edge, and a large flexible gap pushes the right group to the trailing edge.
		panel_toolbarLayout.setHorizontalGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 1188, Short.MAX_VALUE)
			.addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_toolbarLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(476, Short.MAX_VALUE)))
			.addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
					.addContainerGap(1106, Short.MAX_VALUE)
					.addComponent(this.panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap()))
		);
		panel_toolbarLayout.setVerticalGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 92, Short.MAX_VALUE)
			.addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
		);

		this.panel_rechts.add(this.panel_toolbar, java.awt.BorderLayout.NORTH);

		this.main.add(this.panel_rechts, java.awt.BorderLayout.CENTER);

		this.panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		this.panel_buttons.setName("Dunkel"); 
		this.panel_buttons.setPreferredSize(new java.awt.Dimension(290, 556));

		// Every caret change of satznr, including the one caused by setText, calls
		// satznrCaretUpdate. That is how a record number written by the table or by button_neu
		// loads an article.
		this.satznr.addCaretListener(new javax.swing.event.CaretListener()
		{
			@Override
			public void caretUpdate(javax.swing.event.CaretEvent evt)
			{
				satznrCaretUpdate(evt);
			}
		});
		this.satznr.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				satznrActionPerformed(evt);
			}
		});

		// Each navigation button receives the shared content panel and the card it stands for.
		// Most also get a listener that loads that card's data when clicked.
		this.button_uebersicht.setBeschriftung("Übersicht");
		this.button_uebersicht.setContent(this.Inhalt);
		this.button_uebersicht.setIconName("ico_suchen");
		this.button_uebersicht.setStyle(3);
		this.button_uebersicht.setVisiblePanel(this.panel_uebersicht);

		this.button_grunddaten.setBeschriftung("Grunddaten");
		this.button_grunddaten.setContent(this.Inhalt);
		this.button_grunddaten.setIconName("ICO_GRUNDDATEN");
		this.button_grunddaten.setStyle(3);
		this.button_grunddaten.setVisiblePanel(this.panel_grunddaten);

		this.button_bewegungen.setBeschriftung("Bewegungen / Bestände");
		this.button_bewegungen.setContent(this.Inhalt);
		this.button_bewegungen.setIconName("ICO_LAGERBEWEGUNGEN");
		this.button_bewegungen.setStyle(3);
		this.button_bewegungen.setVisiblePanel(this.panel_bewegungen);
		this.button_bewegungen.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_bewegungenMouseClicked(evt);
			}
		});

		this.button_buchungsschluessel.setBeschriftung("Buchungsschlüssel");
		this.button_buchungsschluessel.setContent(this.Inhalt);
		this.button_buchungsschluessel.setIconName("ICO_BUCHUNGSSCHLÜSSEL");
		this.button_buchungsschluessel.setStyle(3);
		this.button_buchungsschluessel.setVisiblePanel(this.panel_buchungsschluessel);
		this.button_buchungsschluessel.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_buchungsschluesselMouseClicked(evt);
			}
		});

		this.button_provisionsgruppen.setBeschriftung("Provisionsgruppen");
		this.button_provisionsgruppen.setContent(this.Inhalt);
		this.button_provisionsgruppen.setIconName("ICO_PROVISIONSGRUPPEN");
		this.button_provisionsgruppen.setStyle(3);
		this.button_provisionsgruppen.setVisiblePanel(this.panel_provisionsgruppen);
		this.button_provisionsgruppen.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_provisionsgruppenMouseClicked(evt);
			}
		});

		this.button_warengruppen.setBeschriftung("Warengruppen");
		this.button_warengruppen.setContent(this.Inhalt);
		this.button_warengruppen.setIconName("ICO_WARENGRUPPEN");
		this.button_warengruppen.setStyle(3);
		this.button_warengruppen.setVisiblePanel(this.panel_warengruppen);
		this.button_warengruppen.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_warengruppenMouseClicked(evt);
			}
		});

		this.button_methoden.setBeschriftung("Methoden");
		this.button_methoden.setContent(this.Inhalt);
		this.button_methoden.setIconName("ICO_METHODEN");
		this.button_methoden.setStyle(3);
		this.button_methoden.setVisiblePanel(this.panel_methoden);
		this.button_methoden.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_methodenMouseClicked(evt);
			}
		});

		this.button_rabatte.setBeschriftung("Rabatte");
		this.button_rabatte.setContent(this.Inhalt);
		this.button_rabatte.setIconName("ICO_RABATTE");
		this.button_rabatte.setStyle(3);
		this.button_rabatte.setVisiblePanel(this.panel_rabatte);
		this.button_rabatte.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_rabatteMouseClicked(evt);
			}
		});

		this.button_etiketten.setBeschriftung("Etikettenaktivierung");
		this.button_etiketten.setContent(this.Inhalt);
		this.button_etiketten.setIconName("ICO_ETIKETT_32");
		this.button_etiketten.setStyle(3);
		this.button_etiketten.setVisiblePanel(this.panel_etiketten);
		this.button_etiketten.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_etikettenMouseClicked(evt);
			}
		});

		// Unlike the other navigation buttons, this one gets no content panel, card or button
		// panel. Clicking it only opens the clean-up dialog.
		button_lagerbereinigung = new csHoverButton();
		button_lagerbereinigung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_lagerbereinigung_mouseClicked(e);
			}
		});
		button_lagerbereinigung.setStyle(3);
		button_lagerbereinigung.setIconName("ICO_LÖSCHEN");
		button_lagerbereinigung.setBeschriftung("Lagerbereinigung");
		
		// Its card is assigned later, once panel_favoriten has been created after the main layout.
		button_favoriten = new csHoverButton();
		button_favoriten.setContent(Inhalt);
		button_favoriten.setButtonPanel(panel_buttons);
		button_favoriten.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_favoriten_mouseClicked(e);
			}
		});
		button_favoriten.setStyle(3);
		button_favoriten.setIconName("ICO_ADR_STANDARD");
		button_favoriten.setBeschriftung("Favoriten");

		

		GroupLayout panel_buttonsLayout = new GroupLayout(this.panel_buttons);
		// The horizontal group stacks all buttons at 268 pixels preferred width, with satznr fixed
		// at 288. The vertical order is defined separately below and differs from this listing.
		panel_buttonsLayout.setHorizontalGroup(
				panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(satznr, 288, 288, 288)
					.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
							.addComponent(button_rabatte, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_methoden, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_warengruppen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_provisionsgruppen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_buchungsschluessel, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_bewegungen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_grunddaten, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_uebersicht, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
							.addComponent(button_etiketten, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
						.addContainerGap())
					.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(button_lagerbereinigung, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
						.addContainerGap())
					.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(button_favoriten, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
						.addContainerGap())
		);
		// Top to bottom: hidden satznr, overview, Grunddaten and Bewegungen, then a flexible gap
		// (preferred 208) that pushes favourites, clean-up and the master-data buttons toward the
		// bottom.
		panel_buttonsLayout.setVerticalGroup(
				panel_buttonsLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addGap(14)
						.addComponent(satznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(92)
						.addComponent(button_uebersicht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_bewegungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 208, Short.MAX_VALUE)
						.addComponent(button_favoriten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_lagerbereinigung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_etiketten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_buchungsschluessel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_provisionsgruppen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_warengruppen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_methoden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(button_rabatte, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
		);
		
		// The layout is installed only after both groups are defined.
		this.panel_buttons.setLayout(panel_buttonsLayout);

		this.main.add(this.panel_buttons, java.awt.BorderLayout.WEST);

		getContentPane().add(this.main, java.awt.BorderLayout.CENTER);
		
		
		
		// The favourites card is built after main is already in the content pane. It is still
		// added to Inhalt before pack(), so it is sized with the rest.
		panel_favoriten = new JPanel();
		panel_favoriten.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel_favoriten.setName("Dunkel");
		button_favoriten.setVisiblePanel(panel_favoriten);
		Inhalt.add(panel_favoriten, "name_2716427201500");
		panel_favoriten.setLayout(new BorderLayout(5, 5));
		

		// The favourites table is used only for choosing rows, so its edit, delete and confirm
		// buttons are turned off.
		art_tab_fav = new csArtikelTable();
		art_tab_fav.setButton_Edit(false);
		art_tab_fav.setButton_Delete(false);
		art_tab_fav.setButton_Confirm(false);
		
		// Each click on the table refreshes the selection count in the footer.
		art_tab_fav.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_art_tab_fav_mouseClicked(e);
			}
		});
		panel_favoriten.add(art_tab_fav, BorderLayout.CENTER);
		
		panel_favoriten_footer = new JPanel();
		panel_favoriten_footer.setPreferredSize(new Dimension(10, 70));
		panel_favoriten.add(panel_favoriten_footer, BorderLayout.SOUTH);
		
		button_favoriten_festlegen = new csHoverButton();
		button_favoriten_festlegen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_favoriten_festlegen_mouseClicked(e);
			}
		});
		button_favoriten_festlegen.setIconName("ICO_ADR_STANDARD");
		button_favoriten_festlegen.setBeschriftung("Als Favoriten festlegen");
		button_favoriten_festlegen.setStyle(2);
		
		lbl_countSelected = new JLabel("");
		lbl_countSelected.setFont(new Font("SansSerif", Font.BOLD, 12));
		GroupLayout gl_panel_favoriten_footer = new GroupLayout(panel_favoriten_footer);
		// Footer: the count label (190 pixels) and the save-favourites button (266 pixels) are
		// right-aligned, and a flexible gap fills the left.
		gl_panel_favoriten_footer.setHorizontalGroup(
			gl_panel_favoriten_footer.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_favoriten_footer.createSequentialGroup()
					.addContainerGap(621, Short.MAX_VALUE)
					.addComponent(lbl_countSelected, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(button_favoriten_festlegen, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		gl_panel_favoriten_footer.setVerticalGroup(
			gl_panel_favoriten_footer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_favoriten_footer.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_favoriten_footer.createParallelGroup(Alignment.TRAILING)
						.addComponent(lbl_countSelected, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(button_favoriten_festlegen, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_favoriten_footer.setLayout(gl_panel_favoriten_footer);

		button_export = new csCircleButton();
		button_export.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				do_button_export_mouseReleased(evt);
			}
		});
		button_export.setIconName("ICO_DAT_CSV");
		button_export.setToolTipText("Atrikel als CSV exportieren");
		this.panel_buttons_links.add(this.button_export);
		// Sizes the dialog from the preferred sizes set above, which equal the fixed 1440x1000.
		this.pack();
	}

	/**
	 * Public way to leave article editing. It runs the same reset as the abort button; that
	 * handler does not use its event, so null is acceptable.
	 */
	public void closeArtikel()
	{
		button_abbruchMouseClicked(null);
	}

	/**
	 * Returns 0 when no article is loaded. Otherwise the text is parsed, so non-numeric content
	 * would raise NumberFormatException.
	 */
	public int getSatzNr()
	{
		if (this.satznr.getText().isEmpty())
		{
			return 0;
		}
		else
		{
			return Integer.parseInt(this.satznr.getText());
		}
	}

	public csArtikelTable getArtikelTabelle()
	{
		return art_tab;
	}

	/**
	 * Central load step. It runs for every caret change, so the empty check makes clearing the
	 * field in button_abbruchMouseClicked a no-op.
	 */
	private void satznrCaretUpdate(javax.swing.event.CaretEvent evt)
	{
		if (this.satznr.getText().isEmpty())
		{
			return;
		}

		// Loads the editor, the stock panel and the title label from the same record number. The
		// text is parsed again for each call.
		this.art_daten.initArtikel(this.satznr.getText());
		this.artikelbestaende.init(Integer.parseInt(this.satznr.getText()), "Verwaltung");

		this.artbez.setText(artikel_data.getArtikelBezeichnung(Integer.parseInt(this.satznr.getText())));

		// Switches into edit mode: save enabled, navigation set to mode 1, abort shown in place of
		// exit.
		this.button_speichern.setEnabled(true);
		this.setButtonMode(1);
		this.button_ende.setVisible(false);
		this.button_abbruch.setVisible(true);
		// Opens the Grunddaten card programmatically, so the user lands on the detail form after
		// selecting a row or creating an article.
		this.button_grunddaten.DoClick();
		// Hints and focus are set after the card switch, so they apply to the editor that is now
		// visible.
		this.art_daten.setze_hinweise();
		this.art_daten.requestFocus();
	}

	/**
	 * Adds a new record of the kind shown on the visible card. The Bewegungen, Etiketten,
	 * Grunddaten and favourites cards have no branch, so clicking there does nothing.
	 */
	private void button_neuMouseClicked(java.awt.event.MouseEvent evt)
	{
		if (this.panel_uebersicht.isVisible())
		{
			// The new-article flag is set before satznr changes. Because setText triggers
			// satznrCaretUpdate, the article is loaded and the Grunddaten card opened while the
			// flag is already set.
			this.art_daten.setNeuer_Artikel(true);
			this.satznr.setText(artikel_data.Erstelle_neuen_Artikel());
			// Runs after the load above and blanks the article number that the editor just
			// received, leaving the user to type one.
			this.art_daten.setArtikelnummer("");
			this.art_daten.requestFocus();
		}
		else if (this.panel_provisionsgruppen.isVisible())
		{
			// Shows abort for provision groups, because button_abbruchMouseClicked resets
			// provgruppenpanel when that card is visible.
			this.button_abbruch.setVisible(true);
			this.button_ende.setVisible(false);
			this.provgruppenpanel.Neue_Prov_Gruppe();
		}
		else if (this.panel_warengruppen.isVisible())
		{
			this.wgrpanel.Neue_Warengruppe();
		}
		else if (this.panel_methoden.isVisible())
		{
			this.methodenpanel.Neue_Methode();
		}
		else if (this.panel_rabatte.isVisible())
		{
			this.rabattpanel.Neuer_Rabatt();
		}
		else if (this.panel_buchungsschluessel.isVisible())
		{
			this.buchungsschluessel.Neuer_Buchungsschluessel();
		}
	}

	/**
	 * Dispatches saving by the visible card. The article branch runs a chain of checks before
	 * writing; the other branches delegate to the panel's own save or to updateEtiketten.
	 */
	private void button_speichernMouseClicked(java.awt.event.MouseEvent evt)
	{
		if (this.panel_grunddaten.isVisible() || this.panel_bewegungen.isVisible())
		{
			try
			{
				// While art_daten still reports a new article, saving is refused with a message
				// asking for an article number and a supplier.
				if (this.art_daten.getNeuer_Artikel())
				{
					JOptionPane.showMessageDialog(this, "Speichern nicht möglich! \n\nGeben Sie zunächst eine Artikelnummer ein und wählen Sie einen Lieferanten aus!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// A non-null warning from the editor blocks saving and is shown after a fixed
				// prefix. A null warning means the input passed.
				String warnung = this.art_daten.getWarnung();
				if (warnung != null)
				{
					JOptionPane.showMessageDialog(this, "Speichern nicht möglich! \n\n" + warnung, "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// When the stock check fails, the method returns without a message of its own and
				// without leaving edit mode.
				if (!this.artikelbestaende.checkEingabe())
				{
					return;
				}

				// The article is saved before its stock, the overview table is reloaded, and
				// CTransactionUtil is told about the changed record number.
				this.art_daten.save();
				this.artikelbestaende.save();
				this.art_tab.init(true);
				CTransactionUtil.Net_Artikel_Aktualisieren(Integer.parseInt(this.satznr.getText()));
			}
			catch (Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
				JOptionPane.showMessageDialog(this, "Beim Speichern des Artikels trat ein Fehler auf!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
			}
			// Reached after a successful save and after a caught exception, so both return to the
			// overview. The validation returns above skip it and keep the user in the editor.
			button_abbruchMouseClicked(null);
		}
		else if (this.panel_provisionsgruppen.isVisible())
		{
			this.provgruppenpanel.save();
		}
		else if (this.panel_warengruppen.isVisible())
		{
			this.wgrpanel.save();
		}
		else if (this.panel_methoden.isVisible())
		{
			this.methodenpanel.save();
		}
		else if (this.panel_rabatte.isVisible())
		{
			this.rabattpanel.save();
		}
		else if (this.panel_etiketten.isVisible())
		{
			updateEtiketten();
		}
		else if (this.panel_buchungsschluessel.isVisible())
		{
			this.buchungsschluessel.save();
		}
	}

	/**
	 * Deletes according to the visible card. On the overview, a multi-selection takes precedence
	 * over the table's current row.
	 */
	private void csButton_loeschen1MouseClicked(java.awt.event.MouseEvent evt)
	{
		int Satzmerker = 0;
		if (this.panel_uebersicht.isVisible())
		{
			// With rows checked, a single yes/no confirmation covers all of them. Each is deleted
			// through the two-argument Loesche_Artikel with false, then the table is reloaded.
			// This branch does not call Net_Artikel_Loeschen.
			ArrayList<String> selList = art_tab.getSelected();
			if (selList.size() > 0)
			{
				String title = "Markierte Artikel löschen?";
				String msg = "Möchten Sie alle markierten Artikel unabhängig von evtl. vorhandenen Beständen löschen?";
				int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (option == JOptionPane.YES_OPTION)
				{
					for (int i = 0; i < selList.size(); i++)
					{
						String satznr = selList.get(i);
						artikel_data.Loesche_Artikel(satznr, false);
					}
					art_tab.init(true);
				}
			}
			else
			{
				// With no rows checked, the table's current record is deleted through the
				// one-argument Loesche_Artikel. Only when it returns true is the row removed from
				// the list and Net_Artikel_Loeschen sent.
				Satzmerker = art_tab.getSatzNr();
				if (artikel_data.Loesche_Artikel(String.valueOf(Satzmerker)))
				{
					art_tab.delete_fromArtikelliste(Satzmerker);
					CTransactionUtil.Net_Artikel_Loeschen(Satzmerker);
				}
			}
		}
		else if (this.panel_grunddaten.isVisible())
		{
			// Deletes the article open in the editor. On success it goes back to the overview
			// through the abort handler.
			Satzmerker = Integer.parseInt(this.satznr.getText());
			if (!this.satznr.getText().isEmpty() && artikel_data.Loesche_Artikel(String.valueOf(Satzmerker)))
			{
				art_tab.delete_fromArtikelliste(Satzmerker);
				CTransactionUtil.Net_Artikel_Loeschen(Satzmerker);
				button_abbruchMouseClicked(null);
			}
		}
		else if (this.panel_provisionsgruppen.isVisible())
		{
			// After a provision group is deleted, the group list is reloaded from the panel.
			if (artikel_data.Loesche_Artikel_Provisionsgruppegruppe(this.provgruppenpanel.getSatzNr()))
			{
				this.provgruppenpanel.initVK_ProvisionsGruppen();
			}
		}
		else if (this.panel_buchungsschluessel.isVisible())
		{
			this.buchungsschluessel.deleteBuchungsschluessel();
		}
	}

	private void satznrActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	/**
	 * Leaves editing and returns to the overview. closeArtikel, the save handler and the delete
	 * handler also call it with a null event.
	 */
	private void button_abbruchMouseClicked(java.awt.event.MouseEvent evt)
	{
		// Tested first because DoClick below switches the card, after which the provision card
		// would no longer be visible.
		if (this.panel_provisionsgruppen.isVisible())
		{
			this.provgruppenpanel.zuruecksetzen();
		}
		this.art_daten.setNeuer_Artikel(false);
		// Clearing satznr fires the caret listener, but satznrCaretUpdate returns at once on empty
		// text.
		this.satznr.setText("");
		this.setButtonMode(0);
		this.button_speichern.setEnabled(false);
		this.button_abbruch.setVisible(false);
		this.button_ende.setVisible(true);
		// Shows the overview card and gives the table focus, so the next selection can load
		// another article.
		this.button_uebersicht.DoClick();
		this.art_tab.requestFocus();
	}

	private void button_endeMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.dispose();
	}

	/**
	 * Loads movements and recent bookings for the current record. The button is enabled only in
	 * mode 1, when satznr holds a record number.
	 */
	private void button_bewegungenMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.lagerbewe.init(Integer.parseInt(this.satznr.getText()));
		this.LBuchungen.initLetzteBuchungen(Integer.parseInt(this.satznr.getText()), false);
	}

	private void button_buchungsschluesselMouseClicked(java.awt.event.MouseEvent evt)
	{
		// Each master-data handler retitles the new button for its card, initialises the panel
		// with this dialog, and enables saving, which stays disabled in overview mode otherwise.
		this.button_neu.setToolTipText("Buchungsschlüssel hinzufügen");
		this.buchungsschluessel.init(this);
		this.button_speichern.setEnabled(true);
	}

	private void button_provisionsgruppenMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.button_neu.setToolTipText("Provisionsgruppe hinzufügen");
		this.provgruppenpanel.initVK_ProvisionsGruppen(this);
		this.button_speichern.setEnabled(true);
		// Provision groups also explicitly enable the new button, which the other master-data
		// handlers leave as it is.
		this.button_neu.setEnabled(true);
	}

	private void button_warengruppenMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.button_neu.setToolTipText("Warengruppe hinzufügen");
		this.wgrpanel.initWarengruppen(this);
		this.button_speichern.setEnabled(true);
	}

	private void button_methodenMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.button_neu.setToolTipText("Methode hinzufügen");
		this.methodenpanel.initMethoden(this);
		this.button_speichern.setEnabled(true);
	}

	private void button_rabatteMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.button_neu.setToolTipText("Rabatt hinzufügen");
		this.rabattpanel.initVKRabatte(this);
		this.button_speichern.setEnabled(true);
	}

	/**
	 * Prints an info sheet only from the Grunddaten or Bewegungen card, where satznr holds the
	 * loaded article. On other cards the click does nothing.
	 */
	private void csButton_Drucken1MouseReleased(java.awt.event.MouseEvent evt)
	{
		if (this.panel_grunddaten.isVisible() || this.panel_bewegungen.isVisible())
		{
			// The returned array is read positionally: index 0 is the sale value, 1 the stock
			// value, 2 the stock quantity.
			double[] artBestaende = artikel_data.getArtikelbestaende(Integer.parseInt(this.satznr.getText()));
			double aktVerkaufswert = artBestaende[0];
			double aktBestandswert = artBestaende[1];
			double aktBestandsmenge = artBestaende[2];

			try
			{
				Map<String, Object> parameters = new HashMap<>();
				Connection con = MySQLConnection.getInstance();
				parameters.put("p_firmenkopf", CBasis.firmenkopf);
				parameters.put("p_anwid", CBasis.anwid);
				parameters.put("p_gesch", CBasis.gesch);
				parameters.put("p_artsatznr", Integer.parseInt(this.satznr.getText()));
				// The quantity is passed to CSWert with 3 and both values with 2, and the
				// formatted results become report parameters.
				parameters.put("p_ABm", FormatUtil.CSWert(aktBestandsmenge, 3));
				parameters.put("p_Abw", FormatUtil.CSWert(aktBestandswert, 2));
				parameters.put("p_AVw", FormatUtil.CSWert(aktVerkaufswert, 2));
				parameters.put("p_ISs", artikel_data.getErstesBuchungsdatum(Integer.parseInt(this.satznr.getText())));
				parameters.put("p_LZd", artikel_data.getLetztesZugangsdatum(Integer.parseInt(this.satznr.getText())));
				parameters.put("p_LAd", artikel_data.getLetztesAbgangsdatum(Integer.parseInt(this.satznr.getText())));
				parameters.put("p_LBd", artikel_data.getLetztesBestelldatum(Integer.parseInt(this.satznr.getText())));

				// Fills the compiled Artikelinfoblatt report from the configured report path,
				// using the parameter map and the shared connection.
				JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "Artikelinfoblatt.jasper", parameters, con);

				PrintUtil.Drucken(jasperPrint, false, false, this);
			}
			catch (JRException ex)
			{
				// Report and I/O errors are only logged; the user sees no message.
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			catch (IOException ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Reloads both selection tables every time the card is opened, then enables saving so that the
	 * save button reaches updateEtiketten.
	 */
	private void button_etikettenMouseClicked(java.awt.event.MouseEvent evt)
	{
		this.csLieferantenSelectTable1.initLieferantenSelection();
		this.csWarengruppenSelectTable1.initWarengruppenSelection();
		this.button_speichern.setEnabled(true);
	}

	private void csButton_EtikettenMouseReleased(java.awt.event.MouseEvent evt)
	{
		// Opens the label stack dialog with this dialog as its owner.
		EtikettenstapelDialog esd = new EtikettenstapelDialog(this, true);
		esd.setVisible(true);
	}

	protected void do_button_export_mouseReleased(MouseEvent e)
	{
		art_tab.exportArtTab();
	}

	/**
	 * Mode 0 (overview) enables overview and all master-data buttons but disables Grunddaten and
	 * Bewegungen, which need a loaded article. Mode 1 (editing) is the exact opposite. Any other
	 * value changes nothing, and neither mode touches the favourites or clean-up buttons.
	 */
	private void setButtonMode(int modus)
	{
		switch (modus)
		{
			case 0:
				this.button_uebersicht.setEnabled(true);
				this.button_grunddaten.setEnabled(false);
				this.button_bewegungen.setEnabled(false);
				this.button_etiketten.setEnabled(true);
				this.button_buchungsschluessel.setEnabled(true);
				this.button_provisionsgruppen.setEnabled(true);
				this.button_warengruppen.setEnabled(true);
				this.button_methoden.setEnabled(true);
				this.button_rabatte.setEnabled(true);
				break;
			case 1:
				this.button_uebersicht.setEnabled(false);
				this.button_grunddaten.setEnabled(true);
				this.button_bewegungen.setEnabled(true);
				this.button_etiketten.setEnabled(false);
				this.button_buchungsschluessel.setEnabled(false);
				this.button_provisionsgruppen.setEnabled(false);
				this.button_warengruppen.setEnabled(false);
				this.button_methoden.setEnabled(false);
				this.button_rabatte.setEnabled(false);
				break;
		}
	}
	/**
	 * Lets the user pick one of two bulk deletions, confirms with the count found, then runs the
	 * deletion through AsyncDialogUtil.
	 */
	protected void do_button_lagerbereinigung_mouseClicked(MouseEvent e)
	{
		String title = "Lagerbereinigung";
		String caption = "<html>Achtung! Es werden nur Artikel mit Bestand = 0 gelöscht.<br>Artikel mit Bestand (auch negativ) müssen manuell gelöscht werden.</html>";	//NOI18N
		
		ArrayList<String> options = new ArrayList<>();
		options.add("<html><center>Lösche alle Artikel<br>Lagerbuchung älter Vorjahr</center></html>");
		options.add("<html><center>Lösche alle Artikel ohne<br>Lagerbuchung</center></html>");
		
		int captionSize = 12;
		int textSize = 12;
		int hInsets = 50;
		boolean hoverButton = true;
		
		MultiOptionDialog mod = new MultiOptionDialog(this, title, options, caption, captionSize, textSize, hInsets, hoverButton);
		mod.setVisible(true);
		
		// getOption returns the index of the chosen entry in options. Any other value, such as
		// closing the dialog, leaves through default.
		int option = mod.getOption();
		ArrayList<Integer> list = new ArrayList<>();
		switch (option)
		{
			case 0:
				// Builds the cut-off as 1 January of the previous year. erfassungsdatum is split
				// on dots and its third part parsed, so a year Y yields "01.01." followed by Y
				// minus 1.
				String[] split = CBasis.erfassungsdatum.split("\\.");
				int year = Integer.parseInt(split[2]) - 1;
				String date = "01.01." + year;
				list = artikel_data.getArtikelListAnteriorAsAndZeroInventory(date);
				break;
			
			case 1:
				list = artikel_data.getArtikelListWithoutInventory();
				break;
			
			default:
				return;
		}
		
		// The confirmation states the number of articles found, even when that number is zero.
		String message = "Es werden " + list.size() + " Artikel gelöscht.\nSind Sie sicher diese zu löschen?";
		title = "Lagerbereinigung";
		int answer = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (answer != JOptionPane.YES_OPTION)
		{
			return;
		}
		try
		{
			Object[] obj = new Object[1];
			obj[0] = list;
			// The method name, the argument array and the Class array must match
			// lagerbereinigung(ArrayList) exactly, because AsyncDialogUtil finds the method by
			// name and parameter types.
			AsyncDialogUtil.startAsync(this, artikelverwaltung.class, "lagerbereinigung", obj, new Class[]{ArrayList.class});
			// The wait text is set after the async start.
			AsyncDialogUtil.setText("Bitte warten, Artikel werden gelöscht...");
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	// Wird von AsyncDialogUtil über den Methodennamen aufgerufen
	public void lagerbereinigung(ArrayList list)
	{
		// Each element is unboxed to int, so the list must hold Integer values, as the lists from
		// artikel_data do. Deletion uses the two-argument Loesche_Artikel with false, and the
		// overview is reloaded after the success message.
		for (int i = 0; i < list.size(); i++)
		{
			int satznr = (int)list.get(i);
			artikel_data.Loesche_Artikel(String.valueOf(satznr), false);
		}
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Artikel erfolgreich gelöscht.", "Lagerbereinigung", JOptionPane.INFORMATION_MESSAGE);
		art_tab.init(true);
	}
	protected void do_button_favoriten_mouseClicked(MouseEvent e)
	{
		// Reloads the favourites table, applies the stored favourite checkboxes, then refreshes
		// the count by calling the click handler with a null event it does not use.
		art_tab_fav.init(true);
		art_tab_fav.setFavoritenCheckBoxen();
		do_art_tab_fav_mouseClicked(null);
	}
	protected void do_button_favoriten_festlegen_mouseClicked(MouseEvent e)
	{
		String message = "Möchten Sie die ausgewählten Artikel als Favoriten festlegen?";
		String title = "Favoriten speichern";
		int answer = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION)
		{
			return;
		}
		try
		{
			// Null arguments and an empty Class array select the no-argument updateFavoriten by
			// name.
			AsyncDialogUtil.startAsync(this, artikelverwaltung.class, "updateFavoriten", null, new Class[]{});
			AsyncDialogUtil.setText("Bitte warten, Favoriten werden gesetzt...");
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	// Wird von AsyncDialogUtil über den Methodennamen aufgerufen
	public void updateFavoriten()
	{
		// Stores the checked rows as favourites, reloads and re-marks the table, and clears the
		// selection count.
		art_tab_fav.updateFavoriten();
		art_tab_fav.init(true);
		art_tab_fav.setFavoritenCheckBoxen();
		lbl_countSelected.setText("");
	}
	protected void do_art_tab_fav_mouseClicked(MouseEvent e)
	{
		// The count is updated only while the favourites card is visible.
		if (art_tab_fav != null && panel_favoriten.isVisible())
		{
			ArrayList<String> selList = art_tab_fav.getSelected();
			lbl_countSelected.setText(selList.size() + " Artikel ausgewählt");
		}
	}
	protected void do_button_uebersicht_mouseClicked(MouseEvent e)
	{
		// Restores the new-button tooltip that the master-data handlers change for their cards.
		button_neu.setToolTipText("Artikel hinzufügen");
	}
}
