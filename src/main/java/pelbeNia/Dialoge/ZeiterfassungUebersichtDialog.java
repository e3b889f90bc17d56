/*
 * Shows the time records of one date in a ZeiterfassungTable and lets the user view them, close
 * them off or correct them, depending on one of three mode strings. The four-argument constructor
 * builds the widgets, applies the theme, applies the mode and then initialises the table with the
 * date and mode. Because of that order, the links that KORREKTUR mode sets up between the main
 * table, the correction table and the Von/Bis/Dauer fields exist before the table loads. The
 * Abschluss card can also record an absence over a from–to period, picked through a calendar
 * dialog and option dialogs and stored through mitarbeiter_data. Closing the window through its
 * frame adds planned times for CBasis.erfassungsdatum.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.ZeiterfassungKorrekturTable;
import pelbeNia.Steuerelemente.ZeiterfassungTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

/**
 * Extends JDialog, so the modal flag given to the four-argument constructor decides whether
 * showing the dialog blocks its caller.
 */
public class ZeiterfassungUebersichtDialog extends JDialog {

	/**
	 * Root panel in the centre of the content pane; it is the panel handed to themes.Setze_Farben,
	 * so theming starts from it.
	 */
	private final JPanel contentPanel = new JPanel();

	private JPanel panel_header;
	
	private JPanel panel_body;

	private ZeiterfassungTable zeTab;

	private ZeiterfassungKorrekturTable zeiterfassungKorrekturTable;

	private JPanel panel_body_center;

	/**
	 * Right-hand area holding the correction table and the Von/Bis/Dauer entry fields; only the
	 * KORREKTUR case of setModus makes it visible.
	 */
	private JPanel panel_body_east;
	private csCircleButton btn_verlassen;

	/**
	 * Strip below the main table, using a CardLayout that holds the Abschluss card and the
	 * Korrektur card; hidden in DEFAULT mode.
	 */
	private JPanel panel_body_center_info;

	private JPanel panel_body_center_info_abschluss;
	
	private JPanel panel_body_center_info_korrektur;

	private csCircleButton btn_speichern;

	private JPanel panel_body_center_info_abschluss_btn;

	private csHoverButton btn_abschluss;

	/**
	 * Period entry (from and to date fields plus a confirm button) on the right of the Abschluss
	 * card; the constructor hides it and only starteZeitraum shows it.
	 */
	private JPanel panel_body_center_info_abschluss_zeitraum;

	private JLabel lblVonZeitraum;

	private csTextField txt_zeitraum_von;

	private JLabel lblBisZeitraum;

	private csTextField txt_zeitraum_bis;

	private csKassenButton btn_Zeitraum_Confirm;
	
	private JPanel panel_btn_zeitraum;
	/**
	 * The Von, Bis and Dauer fields are handed to the correction table in KORREKTUR mode, and
	 * pressing Enter in them writes their text into the selected correction row.
	 */
	private JLabel lblDauer;
	private csTextField txtDauer;
	private JLabel lblVon;
	private csTextField txtVon;
	private JLabel lblBis;
	private csTextField txtBis;

	private csCircleButton btn_bearbeiten;
	
	/**
	 * Mode names accepted by setModus and passed on to zeTab.initTable; any other string leaves
	 * all visibility unchanged.
	 */
	public static final String MOD_DEFAULT = "DEFAULT";
	public static final String MOD_ABSCHLUSS = "ABSCHLUSS";
	public static final String MOD_KORREKTUR = "KORREKTUR";
	
	/**
	 * Current mode, kept so that the edit and Abschluss handlers can re-initialise the table with
	 * the mode they have just set.
	 */
	private String modus;
	
	/**
	 * Date shown by the dialog; set once in the constructor and reused whenever the table is
	 * re-initialised after a mode switch.
	 */
	private Date date;
	

	/**
	 * Create the dialog.
	 */
	public ZeiterfassungUebersichtDialog() {
		// Only builds the widgets: no theme, no mode and no table initialisation, so date and
		// modus stay null and every panel keeps the visibility set in initComponents.
		initComponents();
	}
	
	/**
	 * The steps run in a fixed order. The date is stored first, and the widgets must exist before
	 * theming and setModus touch them. setModus runs before zeTab.initTable, so that in KORREKTUR
	 * mode the correction table and text fields are already linked when the table loads. A null
	 * modus makes the switch in setModus throw a NullPointerException.
	 */
	public ZeiterfassungUebersichtDialog(JDialog parent, boolean modal, Date date, String modus){
		super(parent,modal);
		this.date=date;
		initComponents();
		themes.Setze_Farben(contentPanel);
		setModus(modus);
		zeTab.initTable(date,modus);
		// Gives the main table a reference back to this dialog.
		zeTab.setUebersichtTable(this);
		zeiterfassungKorrekturTable.setDate(date);
		// Hides the period entry in every mode, ABSCHLUSS included, until starteZeitraum shows it.
		panel_body_center_info_abschluss_zeitraum.setVisible(false);
	}
	
	/**
	 * Each case only switches on or off the components it lists; everything else keeps its earlier
	 * state, so the result depends on the mode set before. Example: going from ABSCHLUSS to
	 * KORREKTUR hides btn_abschluss, while btn_bearbeiten stays visible because KORREKTUR does not
	 * touch it.
	 */
	public void setModus(String modus){
		this.modus = modus;
		// A String switch on null throws a NullPointerException; a string matching no case only
		// updates the modus field.
		switch(modus){
			case MOD_DEFAULT:
				panel_body_east.setVisible(false);
				panel_body_center_info.setVisible(false);
				btn_bearbeiten.setVisible(true);
				break;
			case MOD_ABSCHLUSS:
				panel_body_east.setVisible(false);
				panel_body_center_info.setVisible(true);
				panel_body_center_info_abschluss.setVisible(true);
				btn_bearbeiten.setVisible(true);
				btn_abschluss.setVisible(true);
				break;
			// Correction mode wires the main table to the correction table and gives the
			// correction table the Von, Bis and Dauer fields, which the Enter handlers below read.
			case MOD_KORREKTUR:
				panel_body_east.setVisible(true);
				panel_body_center_info.setVisible(true);
				panel_body_center_info_korrektur.setVisible(true);
				panel_body_center_info_abschluss_zeitraum.setVisible(false);
				btn_speichern.setVisible(true);
				btn_abschluss.setVisible(false);
				zeTab.setKorrekturTable(zeiterfassungKorrekturTable);
				zeiterfassungKorrekturTable.setTextField(txtVon,txtBis,txtDauer);
				break;
		}
	}
	
	/**
	 * Shows the period entry and opens a KalenderDialog owned by this dialog. The chosen from and
	 * to dates are copied into the period fields only when the calendar reports receiving;
	 * otherwise the fields keep their earlier text.
	 */
	public void starteZeitraum(){
		panel_body_center_info_abschluss_zeitraum.setVisible(true);
		KalenderDialog kalD = new KalenderDialog(this, 0);
		// A null argument centres the calendar on the screen rather than on this dialog.
		kalD.setLocationRelativeTo(null);
		kalD.setVisible(true);
		if(kalD.receiving){
			txt_zeitraum_von.setText(kalD.getVonDatum());
			txt_zeitraum_bis.setText(kalD.getBisDatum());
		}
	}

	/**
	 * Builds the widget tree: a header with three round buttons, a body with the main table in the
	 * centre, the info cards below it and the correction area to the east. Mode-dependent buttons
	 * (speichern, bearbeiten, abschluss) start hidden here and are revealed by setModus.
	 */
	private void initComponents() {
		// Opens at screen position 100,100 with a size of 1200 by 800 pixels.
		setBounds(100, 100, 1200, 800);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));
		
		panel_header = new JPanel();
		panel_header.setPreferredSize(new Dimension(10, 90));
		contentPanel.add(panel_header, BorderLayout.NORTH);
		
		// Header buttons react to mouseClicked, which fires only when press and release happen
		// without the mouse moving in between.
		btn_verlassen = new csCircleButton();
		btn_verlassen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_verlassen_mouseClicked(e);
			}
		});
		
		btn_verlassen.setIconName("ICO_ENDE");
		
		btn_speichern = new csCircleButton();
		btn_speichern.setVisible(false);
		btn_speichern.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_speichern_mouseClicked(e);
			}
		});
		btn_speichern.setIconName("ico_speichern");
		
		btn_bearbeiten = new csCircleButton();
		btn_bearbeiten.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_bearbeiten_mouseClicked(e);
			}
		});;
		btn_bearbeiten.setVisible(false);
		btn_bearbeiten.setIconName("GRID_EDIT");
		// A growing leading gap of at least 942 pixels pushes the buttons to the right edge, in
		// the order bearbeiten, speichern, verlassen.
		GroupLayout gl_panel_header = new GroupLayout(panel_header);
		gl_panel_header.setHorizontalGroup(
			gl_panel_header.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_header.createSequentialGroup()
					.addContainerGap(942, Short.MAX_VALUE)
					.addComponent(btn_bearbeiten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btn_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btn_verlassen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		gl_panel_header.setVerticalGroup(
			gl_panel_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_header.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_header.createParallelGroup(Alignment.LEADING)
						.addComponent(btn_bearbeiten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btn_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btn_verlassen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_header.setLayout(gl_panel_header);
		
		panel_body = new JPanel();
		panel_body.setName("Dunkel");
		contentPanel.add(panel_body, BorderLayout.CENTER);
		panel_body.setLayout(new BorderLayout(5, 5));
		
		zeTab = new ZeiterfassungTable();
		
		panel_body_center = new JPanel();
		panel_body_center.setName("Dunkel");
		panel_body.add(panel_body_center, BorderLayout.CENTER);
		panel_body_center.setLayout(new BorderLayout(5, 5));
		panel_body_center.add(zeTab, BorderLayout.CENTER);
		
		panel_body_center_info = new JPanel();
		panel_body_center_info.setPreferredSize(new Dimension(10, 70));
		panel_body_center.add(panel_body_center_info, BorderLayout.SOUTH);
		// Both cards are added under generated names that nothing in this class uses; setModus
		// toggles the cards with setVisible instead of CardLayout.show.
		panel_body_center_info.setLayout(new CardLayout(0, 0));
		
		panel_body_center_info_abschluss = new JPanel();
		panel_body_center_info.add(panel_body_center_info_abschluss, "name_7602355991500");
		panel_body_center_info_abschluss.setLayout(new BorderLayout(0, 0));
		
		panel_body_center_info_abschluss_btn = new JPanel();
		panel_body_center_info_abschluss.add(panel_body_center_info_abschluss_btn, BorderLayout.CENTER);
		
		btn_abschluss = new csHoverButton();
		btn_abschluss.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_abschluss_mouseClicked(e);
			}
		});
		btn_abschluss.setVisible(false);
		btn_abschluss.setStyle(2);
		btn_abschluss.setBeschriftung("Abschluss");
		GroupLayout gl_panel_body_center_info_abschluss_btn = new GroupLayout(panel_body_center_info_abschluss_btn);
		gl_panel_body_center_info_abschluss_btn.setHorizontalGroup(
			gl_panel_body_center_info_abschluss_btn.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_body_center_info_abschluss_btn.createSequentialGroup()
					.addContainerGap()
					.addComponent(btn_abschluss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(430, Short.MAX_VALUE))
		);
		gl_panel_body_center_info_abschluss_btn.setVerticalGroup(
			gl_panel_body_center_info_abschluss_btn.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_body_center_info_abschluss_btn.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btn_abschluss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		panel_body_center_info_abschluss_btn.setLayout(gl_panel_body_center_info_abschluss_btn);
		
		// Fixed 300-pixel width, docked east of the Abschluss button area.
		panel_body_center_info_abschluss_zeitraum = new JPanel();
		panel_body_center_info_abschluss_zeitraum.setPreferredSize(new Dimension(300, 10));
		panel_body_center_info_abschluss.add(panel_body_center_info_abschluss_zeitraum, BorderLayout.EAST);
		
		lblVonZeitraum = new JLabel("Von:");
		
		txt_zeitraum_von = new csTextField();
		txt_zeitraum_von.setName("Uhrzeit");
		
		
		lblBisZeitraum = new JLabel("Bis:");
		
		txt_zeitraum_bis = new csTextField();
		txt_zeitraum_bis.setName("Uhrzeit");
		
		
		
		btn_Zeitraum_Confirm = new csKassenButton();
		btn_Zeitraum_Confirm.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_Zeitraum_Confirm_mouseClicked(e);
			}
		});
		btn_Zeitraum_Confirm.setToolTipText("übernehmen");
		btn_Zeitraum_Confirm.setIconName("grid_confirm");
		btn_Zeitraum_Confirm.setBeschriftung("");
		GroupLayout gl_panel_body_center_info_abschluss_zeitraum = new GroupLayout(panel_body_center_info_abschluss_zeitraum);
		// The Von and Bis labels sit above two 108-pixel date fields, with the 34-pixel confirm
		// button to their right after a gap of at least 24 pixels.
		gl_panel_body_center_info_abschluss_zeitraum.setHorizontalGroup(
			gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createSequentialGroup()
							.addComponent(lblVonZeitraum)
							.addGap(98)
							.addComponent(lblBisZeitraum))
						.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createSequentialGroup()
							.addComponent(txt_zeitraum_von, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(txt_zeitraum_bis, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
					.addComponent(btn_Zeitraum_Confirm, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		gl_panel_body_center_info_abschluss_zeitraum.setVerticalGroup(
			gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.TRAILING)
						.addComponent(btn_Zeitraum_Confirm, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
						.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createSequentialGroup()
							.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblVonZeitraum)
								.addComponent(lblBisZeitraum))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_panel_body_center_info_abschluss_zeitraum.createParallelGroup(Alignment.BASELINE)
								.addComponent(txt_zeitraum_von, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(txt_zeitraum_bis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(19, Short.MAX_VALUE))
		);
		panel_body_center_info_abschluss_zeitraum.setLayout(gl_panel_body_center_info_abschluss_zeitraum);
		
		panel_body_center_info_korrektur = new JPanel();
		panel_body_center_info.add(panel_body_center_info_korrektur, "name_7625131960400");
		
		// 500 pixels wide: the correction table fills the centre and the Von/Bis/Dauer row sits
		// below it.
		panel_body_east = new JPanel();
		panel_body_east.setName("Dunkel");
		panel_body_east.setPreferredSize(new Dimension(500, 10));
		panel_body.add(panel_body_east, BorderLayout.EAST);
		panel_body_east.setLayout(new BorderLayout(5, 5));
		
		zeiterfassungKorrekturTable = new ZeiterfassungKorrekturTable();
		panel_body_east.add(zeiterfassungKorrekturTable, BorderLayout.CENTER);
		
		panel_btn_zeitraum = new JPanel();
		panel_btn_zeitraum.setPreferredSize(new Dimension(10, 70));
		panel_body_east.add(panel_btn_zeitraum, BorderLayout.SOUTH);
		
		lblDauer = new JLabel("Dauer:");
		
		txtDauer = new csTextField();
		txtDauer.setName("Uhrzeit");
		txtDauer.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txtDauer_keyPressed(e);
			}
		});
		
		lblVon = new JLabel("Von:");
		
		txtVon = new csTextField();
		txtVon.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txtVon_keyPressed(e);
			}
		});
		txtVon.setName("Uhrzeit");
		
		lblBis = new JLabel("Bis:");
		
		txtBis = new csTextField();
		txtBis.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txtBis_keyPressed(e);
			}
		});
		txtBis.setName("Uhrzeit");
		// Von and Bis sit side by side on the left; Dauer sits at the right after a fixed
		// 254-pixel gap.
		GroupLayout gl_panel_btn_zeitraum = new GroupLayout(panel_btn_zeitraum);
		gl_panel_btn_zeitraum.setHorizontalGroup(
			gl_panel_btn_zeitraum.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_btn_zeitraum.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.LEADING)
						.addComponent(lblVon)
						.addComponent(txtVon, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
					.addGap(10)
					.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.LEADING)
						.addComponent(lblBis, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addComponent(txtBis, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
					.addGap(254)
					.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(lblDauer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(txtDauer, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE))
					.addContainerGap())
		);
		gl_panel_btn_zeitraum.setVerticalGroup(
			gl_panel_btn_zeitraum.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_btn_zeitraum.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_btn_zeitraum.createSequentialGroup()
							.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblVon)
								.addComponent(lblBis))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_panel_btn_zeitraum.createParallelGroup(Alignment.BASELINE)
								.addComponent(txtVon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtBis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGroup(gl_panel_btn_zeitraum.createSequentialGroup()
							.addComponent(lblDauer)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(txtDauer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGap(5))
		);
		panel_btn_zeitraum.setLayout(gl_panel_btn_zeitraum);
		
		// Registered last; windowClosing fires for close requests from the window frame, not for
		// dispose().
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				do_this_windowClosing(e);
			}
		});
	}
	/**
	 * dispose() fires windowClosed rather than windowClosing, so do_this_windowClosing does not
	 * run on this path.
	 */
	protected void do_btn_verlassen_mouseClicked(MouseEvent e) {
		this.dispose();
	}
	/**
	 * Saving is left entirely to the correction table; only the KORREKTUR case of setModus makes
	 * this button visible.
	 */
	protected void do_btn_speichern_mouseClicked(MouseEvent e) {
		zeiterfassungKorrekturTable.saveKorrekturAenderungen();
	}
	/**
	 * Records one absence for the person selected in the main table, over the period in the two
	 * date fields. The steps are: check that from is not after to, pick an absence type, pick a
	 * length for type 3, resolve overlaps, then save. Each cancel returns without saving.
	 */
	protected void do_btn_Zeitraum_Confirm_mouseClicked(MouseEvent e) {
		String von = txt_zeitraum_von.getText();
		String bis = txt_zeitraum_bis.getText();
		Calendar calVon = Calendar.getInstance();
		calVon.setTime(DateUtil.String2Date(von));
		Calendar calBis = Calendar.getInstance();
		calBis.setTime(DateUtil.String2Date(bis));
		// Calendar.compareTo returns 1 only when calVon is later than calBis. Equal dates
		// therefore pass as a one-day period, while a from-date one day after the to-date gives 1,
		// shows an error message (type 0 is JOptionPane.ERROR_MESSAGE) and returns.
		if(calVon.compareTo(calBis)==1){
			JOptionPane.showMessageDialog(this, "Die Eingabe Ihres Datums ist ungültig!", "Datum ungültig!",0);
			return;
		}

		// The person is read from the row selected in the main table at the moment of confirming.
		int perssatznr = zeTab.getSelectedPerssatznr();

		String title = "Abwesenheit Auswahl";
		ArrayList<String> optionsAbw = new ArrayList<String>();
		// Each absence row supplies its display text at index 1 and its id at index 0. hmValues
		// keys each row by its list position, so the option index from the dialog maps back to the
		// row. Example: picking the third entry returns option 2, hmValues.get(2) is
		// values.get(2), and its element 0 is parsed as abwsatznr.
		ArrayList<Object[]> values = abwesenheiten_data.getAbwesenheitsdaten();
		HashMap<Integer,Object[]> hmValues = new HashMap<Integer, Object[]>();
		for(int i = 0; i<values.size();i++){
			Object[] value = values.get(i);
			optionsAbw.add(value[1].toString());
			hmValues.put(i,value);
		}
		String caption = "Wählen Sie eine Abwesenheit aus.";
		int captionSize = 12;
		int textSize = 12;
		int hInsets = 50;
		
		// Shown with no owner window; the -1 check below ends the method without saving.
		MultiOptionDialog modAbw = new MultiOptionDialog(null, title, optionsAbw, caption, captionSize, textSize, hInsets, true);
		modAbw.setVisible(true);
		
		int abwsatznr = -1;
		int option = modAbw.getOption();
		if(option != -1){
			Object[] abw = hmValues.get(option);
			abwsatznr = Integer.parseInt(abw[0].toString());
		}
		else return;
		
		// uta stays empty for every absence type other than 3 and is passed to the save call as it
		// is.
		String uta = "";
		if(abwsatznr == 3){ //Urlaub
			title = "Urlaub Auswahl";
			caption = "Wählen Sie eine Urlaubslänge aus.";
			// Example: choosing "Dreiviertel Tag", the third list entry, gives option 2, which
			// looks up key 3 and yields the same text.
			HashMap<Integer,String> hmVacValues = new HashMap<Integer, String>();
			ArrayList<String> optionsVac = new ArrayList<String>();
			optionsVac.add("Ganzer Tag");
			hmVacValues.put(1, "Ganzer Tag");
			optionsVac.add("Halber Tag");
			hmVacValues.put(2, "Halber Tag");
			optionsVac.add("Dreiviertel Tag");
			hmVacValues.put(3, "Dreiviertel Tag");
			optionsVac.add("Viertel Tag");
			hmVacValues.put(4, "Viertel Tag");
			
			MultiOptionDialog modUrlaub = new MultiOptionDialog(null, title, optionsVac, caption, captionSize, textSize, hInsets, true);
			modUrlaub.setVisible(true);
			
			// -1 means no length was chosen, and the method ends without saving.
			if(modUrlaub.getOption() == -1) return;
			// the dialog returns a 0-based index, the map keys start at 1
			uta = hmVacValues.get(modUrlaub.getOption() + 1);
		}
		
		// If checkKalenderDaten reports entries in the period, the user must agree to replace
		// them. showOptionDialog returns the index of the pressed button, so "Ja" (index 0) equals
		// YES_OPTION and deletes the period's entries first. "Nein" (preselected) or closing the
		// dialog (-1) returns without saving.
		if(mitarbeiter_data.checkKalenderDaten(perssatznr, von, bis)){
			Object[] options = {"Ja", "Nein"}; 
		    int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow() , "Sie haben bereits in dem Zeitraum eine Anwesenheit/Abwesenheit eingetragen!" +
		    								"\nMöchten Sie die aktuellen Anwesenheiten/Abwesenheiten löschen und durch Ihre Eingabe ersetzen?", "", 
		    								JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
		    								null, options, options[1]);
			if (answer == JOptionPane.YES_OPTION) mitarbeiter_data.deleteAlleAbwesenheitVonBis(perssatznr, von, bis);
			else return;
		}
		
		// Reached only when no overlap was reported or the old entries were deleted.
		mitarbeiter_data.saveAbwesenheitZeitraum(perssatznr,abwsatznr,von,bis,uta);
	}

	/**
	 * On Enter, both current field texts go to validateInput. On success, the Von text is written
	 * into column 4 of the selected correction row with the tag "VON" and focus moves to Bis;
	 * otherwise focus stays in Von.
	 */
	protected void do_txtVon_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			String von = txtVon.getText();
			String bis = txtBis.getText();
			String edit = "VON";
			if(zeiterfassungKorrekturTable.validateInput(von,bis)){
				zeiterfassungKorrekturTable.setTableValueAtSelectedRow(4,von,edit);
				txtBis.requestFocus();
			}else{
				txtVon.requestFocus();
			}
		}
	}
	/**
	 * Mirror of the Von handler: column 7 with the tag "BIS", and focus returns to Von on success,
	 * so repeated Enter presses alternate between the two fields.
	 */
	protected void do_txtBis_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			String von = txtVon.getText();
			String bis = txtBis.getText();
			String edit = "BIS";
			if(zeiterfassungKorrekturTable.validateInput(von,bis)){
				zeiterfassungKorrekturTable.setTableValueAtSelectedRow(7,bis,edit);
				txtVon.requestFocus();
			}else{
				txtBis.requestFocus();
			}
		}
	}
	/**
	 * Dauer is written into column 10 with an empty tag and without going through validateInput.
	 */
	protected void do_txtDauer_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			String dauer = txtDauer.getText();
			zeiterfassungKorrekturTable.setTableValueAtSelectedRow(10,dauer,"");
		}
	}
	/**
	 * Uses CBasis.erfassungsdatum, not this dialog's date field.
	 */
	protected void do_this_windowClosing(WindowEvent e) {
		mitarbeiter_data.addPlanzeiten(CBasis.erfassungsdatum);
	}
	/**
	 * setModus runs first, so the modus field already holds KORREKTUR and the correction links
	 * exist when initTable reloads the table.
	 */
	protected void do_btn_bearbeiten_mouseClicked(MouseEvent e) {
		setModus(MOD_KORREKTUR);
		zeTab.initTable(date,modus);
	}
	/**
	 * Option 0 starts closing off through the main table, and option 1 switches to correction
	 * exactly as the edit button does. Any other result, such as -1, changes nothing.
	 */
	protected void do_btn_abschluss_mouseClicked(MouseEvent e) {
		ArrayList<String> options = new ArrayList<String>();
		options.add("Abschluss mit Vortrag");
		options.add("Auf Korrektur wechseln");
		MultiOptionDialog mod = new MultiOptionDialog(this, "Abschluss", options, "Möchten Sie die Vorgeschlagenen Zeiten übernehmen und die Zeit abschließen\noder in die Korrektur Ansicht wechseln?", 16, 12, 50, true);
		mod.setVisible(true);
		int opt = mod.getOption();
		if(opt == 0){
			zeTab.startAbschluss();
		}else if(opt == 1){
			setModus(MOD_KORREKTUR);
			zeTab.initTable(date,modus);
		}
	}
}
