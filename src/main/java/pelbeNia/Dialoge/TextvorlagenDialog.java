/*
 * A modal Swing dialog to list, create, edit and delete text templates stored in the textvorlage
 * table, filtered by application id, gesch, the display mode and one of three kinds (K, P or F).
 * Picking a kind on the left runs init, which queries the rows, rebuilds the table model and
 * selects the first row; the selection listener then copies that row's short code and text into
 * the edit fields below. New, save and delete write to the database and then reload through init.
 * Clicking the take-over column copies the edited text into a per-kind buffer shown on the right.
 * The end button stores that area into the buffer before disposing, so the getters return it.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Columns are addressed by the COL_ constants both in the model built by CSTV and in the click
 * handler, so the three must stay in the same order.
 */
public class TextvorlagenDialog extends JDialog {
	private final JPanel contentPanel = new JPanel();
	private JPanel panel_buttons;
	private JPanel panel_header;
	private JPanel panel_content;
	private csCircleButton btn_ende;
	private JPanel panel_content_tab;
	private JPanel panel_content_input;
	private JScrollPane scrollPane;
	private JTable table;
	private csHoverButton btn_kopftext;
	private csHoverButton btn_postext;
	private csHoverButton btn_fusstext;
	private JLabel lbl_kz;
	private JLabel lbl_text;
	private JTextField txt_kz;
	private csCircleButton btn_neu;
	private csCircleButton btn_speichern;
	private csCircleButton btn_loeschen;
	private csCircleButton btn_info;
	private JTextArea txta_text;
	private JPanel panel;
	private csCircleButton btn_abbruch;

	/**
	 * Model and view column indices; they also index the view because column reordering is
	 * switched off in the constructor.
	 */
	public static final int COL_SATZNR = 0;
	public static final int COL_KZ = 1;
	public static final int COL_TEXT = 2;
	public static final int COL_UEBERNEHMEN = 3;
	public static final int COL_DELETE = 4;

	/**
	 * Set by init before querying, and read by save, updateAktText, localSaveAktText and the
	 * take-over click to pick which of the three kinds is current; holds KOPFTEXT, POSTEXT or
	 * FUSSTEXT.
	 */
	private String art;// Kopftext/Postext/Fusstext
	/**
	 * Used unchanged as the tv_modus filter when loading and in the header label, but upper-cased
	 * when inserting a new row.
	 */
	private String modus;// angezeigter Modus
	public static final String MOD_BESTELLUNG = "Bestellung";

	/**
	 * True between a click on "new" and a successful insert; it makes save insert instead of
	 * update.
	 */
	private boolean neuanlage = false;
	private JLabel lbl_header;

	public static final String KOPFTEXT = "K";
	public static final String POSTEXT = "P";
	public static final String FUSSTEXT = "F";

	/**
	 * One take-over buffer per kind; they are filled by the take-over column, the public setters,
	 * or localSaveAktText, and read back by the caller through the getters.
	 */
	private String aktKopftext = "";
	private String aktPostext = "";
	private String aktFusstext = "";
	private JPanel panel_infotext;
	private JLabel lbl_uebernahmeText;
	private JTextArea txta_uebernahmetext;

	/**
	 * Create the dialog.
	 */
	public TextvorlagenDialog() {
		// Builds the layout only; mode, kind and table contents stay unset, so the data methods
		// need the other constructors.
		initComponents();
	}

	public TextvorlagenDialog(JDialog dia, boolean modal, String mod) {
		// Shortcut that enables all three kind buttons, so the header text is loaded first.
		this(dia, modal, mod, true, true, true);
	}

	public TextvorlagenDialog(JDialog dia, boolean modal, String mod, boolean btnKopf, boolean btnPos, boolean btnFuss) {
		super(dia, modal);
		// The components must exist before the following lines enable buttons and attach
		// listeners.
		initComponents();

		themes.Setze_Farben(contentPanel);

		modus = mod;

		btn_kopftext.setEnabled(btnKopf);
		btn_postext.setEnabled(btnPos);
		btn_fusstext.setEnabled(btnFuss);

		lbl_header.setText("<html>Textvorlage<br>" + modus + "</html>");

		// Normal browse state: new, save and delete enabled, info disabled, end button shown
		// instead of cancel.
		setFuncBtns(true, true, true, false, false);

		if (table.getSelectedRow() > 0) {
			txt_kz.setText(table.getValueAt(table.getSelectedRow(), COL_KZ).toString());
			txta_text.setText(table.getValueAt(table.getSelectedRow(), COL_TEXT).toString());
		}

		// Keeps the edit fields in step with the table: each final selection change (not while
		// dragging) copies the row's short code and text, and an emptied selection (-1) leaves the
		// fields untouched.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					int row = table.getSelectedRow();

					if (row >= 0) {
						txt_kz.setText(table.getValueAt(table.getSelectedRow(), COL_KZ).toString());
						txta_text.setText(table.getValueAt(table.getSelectedRow(), COL_TEXT).toString());
					}
				}
			}
		});

		// Ladet den ersten(!) angezeigten Tab beim Programmstart
		if (btnKopf) {
			// Only the first enabled kind is loaded; with all three disabled, init never runs and
			// art stays null.
			init(KOPFTEXT);
		} else if (btnPos) {
			init(POSTEXT);
		} else if (btnFuss) {
			init(FUSSTEXT);
		}

		// With no templates for the first kind, the inputs stay disabled until "new" re-enables
		// them.
		if (table.getRowCount() == 0) {
			txt_kz.setEnabled(false);
			txta_text.setEnabled(false);
		}

		// columnAtPoint in do_table_mouseClicked returns a view index that is compared to model
		// constants, so reordering would send clicks to the wrong action.
		table.getTableHeader().setReorderingAllowed(false);
	}

	public String getAktKopftext() {
		return aktKopftext;
	}

	public void setAktKopftext(String aktKopftext) {
		this.aktKopftext = aktKopftext;
		// updateAktText switches on art, so these setters need init to have run first; switching
		// on a null String throws a NullPointerException.
		updateAktText();
	}

	public String getAktPostext() {
		return aktPostext;
	}

	public void setAktPostext(String aktPostext) {
		this.aktPostext = aktPostext;
		updateAktText();
	}

	public String getAktFusstext() {
		return aktFusstext;
	}

	public void setAktFusstext(String aktFusstext) {
		this.aktFusstext = aktFusstext;
		updateAktText();
	}

	/**
	 * Anzeigen der Daten aus der Tabelle.
	 * 
	 * @param art
	 *            -> Kopfdaten/Posdaten/Fussdaten
	 */
	private void init(String art) {

		// Assigned before the query so the kind is switched even if loading fails; in that case
		// the table keeps its previous model.
		this.art = art; // Variable füllen!

		try {
			String sql = "select * from textvorlage where anwid = ? and gesch = ? and tv_modus = ? and tv_art = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, modus);
			ps.setString(4, art);

			ResultSet rs = ps.executeQuery();

			// Replacing the model clears the selection; the explicit selection of row 0 below then
			// fires the listener that fills the edit fields.
			table.setModel(CSTV(rs));

			gridAufbau();

			// Selektierte Zeile nach Aufbau setzen
			if (table.getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
			}
		} catch (Exception ex) {
			// Errors are only logged; the user sees no message and the table keeps whatever it
			// showed before.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Baut ein DefaultTableModel auf und liefert dieses zurück.
	 * 
	 * @param rs
	 *            -> ResultSet vom Aufrufer
	 * @return
	 * @throws SQLException
	 */
	private DefaultTableModel CSTV(ResultSet rs) throws SQLException {
		// Header captions are indexed like the COL_ constants; the two blank captions sit over the
		// take-over and delete columns.
		Vector header = new Vector();

		header.add("");
		header.add("Kurzzeichen");
		header.add("Text");
		header.add("");
		header.add("");

		Vector data = new Vector();

		while (rs.next()) {
			Vector zeile = new Vector();

			// Row layout must match COL_SATZNR..COL_DELETE; the two trailing empty strings are
			// placeholders whose look comes from the renderers set in gridAufbau.
			zeile.add(rs.getInt("tv_satznr"));
			zeile.add(rs.getString("tv_kz"));
			zeile.add(rs.getString("tv_inhalt"));
			zeile.add("");
			zeile.add("");

			data.add(zeile);
		}

		// The result set is closed here, after it has been read, so callers must not use rs
		// afterwards.
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model;
	}

	/**
	 * Diese Methode baut das Grid auf, wird nach jedem Laden der Daten aufgerufen.
	 */
	private void gridAufbau() {
		// ZEILENHÖHE UND HÖHE DES COLHEADERS
		table.setRowHeight(40);
		// Runs after every setModel, because a new model rebuilds the table columns and drops
		// earlier renderers and widths.
		table.getTableHeader().setPreferredSize(new Dimension(100, 40));

		// TABLE CELL SETZEN, SPALTENBREITEN UND RENDERER
		CBasis.setTableCell(table, 0, 0, new CSCenterRenderer(), new CSHeaderBlankRenderer());
		// Column indices passed here line up with COL_SATZNR, COL_KZ, COL_TEXT, COL_UEBERNEHMEN
		// and COL_DELETE in that order.
		CBasis.setTableCell(table, 1, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 3, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 4, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
 
		// EDITORFUNKTION AUF NULL SETZEN
		for (int c = 0; c < table.getColumnCount(); c++) {
			// DefaultTableModel reports Object for every column, so this clears the Object editor;
			// JTable then finds no editor and no cell can be edited in place, which leaves editing
			// to the fields below.
			Class<?> col_class = table.getColumnClass(c);
			table.setDefaultEditor(col_class, null); // remove editor
		}

		table.repaint();
	}

	private void save() {
		// Eingabe prüfen
		if (txt_kz.getText().isEmpty() && txta_text.getText().isEmpty()) {
			String message = "Die Eingabe darf nicht leer sein!\n"
					+ "Bitte tragen Sie etwas in die Felder ein.";
			String title = "Leere Eingabe!";

			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);

			txt_kz.requestFocus();
			return;
		}

		try {
			Connection con = MySQLConnection.GetConnection();

			// The branch is chosen by neuanlage: insert after "new", otherwise update the selected
			// row.
			if (neuanlage) {
				PreparedStatement ps = con.prepareStatement("insert into textvorlage (anwid,gesch,tv_modus,tv_art,tv_kz,tv_inhalt)\r\n"
						+ "values(?,?,?,?,?,?);");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, modus.toUpperCase());
				// tv_satznr is not supplied on insert; the new row gets its number from the
				// database side.
				ps.setString(4, art);
				ps.setString(5, txt_kz.getText());
				ps.setString(6, txta_text.getText());
				ps.execute();
				ps.close();

				// Reset only after a successful insert; if the insert throws, the dialog stays in
				// new-entry mode.
				neuanlage = false;
			} else {
				PreparedStatement ps = con.prepareStatement("update textvorlage set tv_kz = ?, tv_inhalt = ? where anwid = ? and gesch = ? and tv_satznr = ?;");
				ps.setString(1, txt_kz.getText());
				ps.setString(2, txta_text.getText());
				ps.setInt(3, CBasis.anwid);
				ps.setInt(4, CBasis.gesch);
				// The row key comes from the hidden-number column of the current selection; with
				// no selection getSelectedRow is -1, getValueAt throws, and the catch below shows
				// the error dialog.
				ps.setInt(5, Integer.parseInt(table.getValueAt(table.getSelectedRow(), COL_SATZNR).toString()));
				ps.execute();
				ps.close();
			}
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);
		}

		// Reloads the current kind after success and after failure alike, which also reselects row
		// 0.
		init(art);
	}

	/**
	 * Shows the buffer of the current kind in the right-hand area; an art value outside the three
	 * constants leaves it empty.
	 */
	private void updateAktText() {
		String inhalt = "";

		switch (art) {
		case KOPFTEXT:
			inhalt = aktKopftext;
			break;

		case POSTEXT:
			inhalt = aktPostext;
			break;

		case FUSSTEXT:
			inhalt = aktFusstext;
			break;
		}

		txta_uebernahmetext.setText(inhalt);
	}

	/**
	 * The reverse of updateAktText: stores the right-hand area into the current kind's buffer, so
	 * it must run before init changes art.
	 */
	private void localSaveAktText() {
		String inhalt = txta_uebernahmetext.getText();

		switch (art) {
		case KOPFTEXT:
			aktKopftext = inhalt;
			break;

		case POSTEXT:
			aktPostext = inhalt;
			break;

		case FUSSTEXT:
			aktFusstext = inhalt;
			break;
		}
	}

	/**
	 * Löscht eine ausgewählte Vorlage.
	 */
	private void deleteRow() {
		String[] options = { "Ja", "Nein" };
		String msg = "Möchten Sie die Vorlage wirklich löschen?";
		// Option index 0 is "Ja"; closing the window returns -1 and "Nein" returns 1, both of
		// which cancel below.
		int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), msg, "Vorlage löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, 0);

		// Nur bei "Ja" löschen (auch Schließen des Dialogs bricht ab)
		if (answer != 0) {
			return;
		}

		// The selection is checked only after the user has confirmed.
		int row = table.getSelectedRow();

		if (row < 0) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie eine Vorlage aus!", "Keine Vorlage ausgewählt!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// When row 0 was the only row, the reload leaves the table empty and selects nothing, so
		// without this clearing the fields would keep the deleted text.
		if (row == 0) {
			// Wenn erste Zeile ..
			txt_kz.setText("");
			txta_text.setText("");
		}

		// Column 0 holds an Integer from CSTV; the toString and parseInt round trip turns it back
		// into the record number.
		int satznr = Integer.parseInt(table.getValueAt(row, COL_SATZNR).toString());

		// Löschen
		delete(satznr); // Delete aus der Datenbank

	}

	private void delete(int satznr) {
		try {
			Connection con = MySQLConnection.GetConnection();

			PreparedStatement ps = con.prepareStatement("delete from textvorlage where anwid = ? and gesch = ? and tv_satznr = ?;");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, satznr);
			ps.execute();
			ps.close();

			// Reloads only when the delete succeeded; after an error the table still shows the
			// row.
			init(art);
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(this, "Beim Löschen ist ein Fehler aufgetreten!", "Fehler beim Löschen!", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Initialisiert die Komponenten des Panels.
	 */
	private void initComponents() {
		// Layout: header with title, action buttons and an end/cancel card on top, kind buttons on
		// the left, table and edit fields in the centre, take-over text on the right.
		setBounds(100, 100, 1157, 600);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));
		{
			panel_header = new JPanel();
			panel_header.setPreferredSize(new Dimension(10, 90));
			contentPanel.add(panel_header, BorderLayout.NORTH);
			{
				btn_neu = new csCircleButton();
				btn_neu.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_neu_mouseClicked(e);
					}
				});
				btn_neu.setIconName("ICO_NEU");
			}
			{
				btn_speichern = new csCircleButton();
				btn_speichern.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_speichern_mouseClicked(e);
					}
				});
				btn_speichern.setIconName("ico_speichern");
			}
			{
				btn_loeschen = new csCircleButton();
				btn_loeschen.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_loeschen_mouseClicked(e);
					}
				});
				btn_loeschen.setIconName("ICO_LÖSCHEN");
			}
			{
				btn_info = new csCircleButton();
				btn_info.setIconName("ico_info");
			}
			{
				panel = new JPanel();
			}

			lbl_header = new JLabel("Modus");
			lbl_header.setFont(new Font("SansSerif", Font.BOLD, 16));
			lbl_header.setHorizontalAlignment(SwingConstants.CENTER);
			GroupLayout gl_panel_header = new GroupLayout(panel_header);
			gl_panel_header.setHorizontalGroup(gl_panel_header.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel_header.createSequentialGroup().addContainerGap()
							.addComponent(lbl_header, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(btn_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_loeschen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED, 283, Short.MAX_VALUE)
							.addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap()));
			gl_panel_header.setVerticalGroup(gl_panel_header.createParallelGroup(Alignment.TRAILING)
					.addGroup(gl_panel_header.createSequentialGroup().addContainerGap()
							.addGroup(gl_panel_header.createParallelGroup(Alignment.TRAILING)
									.addComponent(lbl_header, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72,
											Short.MAX_VALUE)
									.addComponent(panel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 72,
											Short.MAX_VALUE)
									.addGroup(gl_panel_header.createParallelGroup(Alignment.TRAILING, false)
											.addComponent(btn_info, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
													GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addComponent(btn_loeschen, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
													GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addComponent(btn_speichern, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
													GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addComponent(btn_neu, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
													GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
							.addContainerGap()));
			// CardLayout holds the end and cancel buttons in one slot; setFuncBtns shows exactly
			// one of them.
			panel.setLayout(new CardLayout(0, 0));
			{
				btn_ende = new csCircleButton();
				panel.add(btn_ende, "name_1956202847000");
				btn_ende.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_ende_mouseClicked(e);
					}
				});
				btn_ende.setIconName("ICO_ENDE");
			}
			{
				btn_abbruch = new csCircleButton();
				btn_abbruch.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_abbruch_mouseClicked(e);
					}
				});
				btn_abbruch.setIconName("GRID_DELETE");
				panel.add(btn_abbruch, "name_1956241911400");
			}
			panel_header.setLayout(gl_panel_header);
		}
		{
			panel_buttons = new JPanel();
			panel_buttons.setPreferredSize(new Dimension(250, 10));
			contentPanel.add(panel_buttons, BorderLayout.WEST);
			{
				btn_kopftext = new csHoverButton();
				btn_kopftext.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_kopftext_mouseClicked(e);
					}
				});
				// Each kind button is registered with the same panel_buttons.
				btn_kopftext.setButtonPanel(panel_buttons);
				btn_kopftext.setStyle(3);
				btn_kopftext.setBeschriftung("Kopftext");
			}
			{
				btn_postext = new csHoverButton();
				btn_postext.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_postext_mouseClicked(e);
					}
				});
				btn_postext.setStyle(3);
				btn_postext.setBeschriftung("Positionstext");
				btn_postext.setButtonPanel(panel_buttons);
			}
			{
				btn_fusstext = new csHoverButton();
				btn_fusstext.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						do_btn_fusstext_mouseClicked(e);
					}
				});
				btn_fusstext.setButtonPanel(panel_buttons);
				btn_fusstext.setBeschriftung("Fußtext");
				btn_fusstext.setStyle(3);
			}
			GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
			gl_panel_buttons.setHorizontalGroup(gl_panel_buttons.createParallelGroup(Alignment.TRAILING)
					.addGroup(gl_panel_buttons.createSequentialGroup().addContainerGap()
							.addComponent(btn_kopftext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(gl_panel_buttons.createSequentialGroup().addContainerGap()
							.addComponent(btn_postext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(gl_panel_buttons.createSequentialGroup().addContainerGap()
							.addComponent(btn_fusstext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			gl_panel_buttons.setVerticalGroup(gl_panel_buttons.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_panel_buttons.createSequentialGroup().addContainerGap()
							.addComponent(btn_kopftext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_postext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btn_fusstext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(275, Short.MAX_VALUE)));
			panel_buttons.setLayout(gl_panel_buttons);
		}
		{
			panel_content = new JPanel();
			panel_content.setName("Dunkel");
			contentPanel.add(panel_content);
			panel_content.setLayout(new BorderLayout(5, 5));
			{
				panel_content_tab = new JPanel();
				panel_content.add(panel_content_tab, BorderLayout.CENTER);
				panel_content_tab.setLayout(new BorderLayout(0, 0));
				{
					scrollPane = new JScrollPane();
					scrollPane.setBorder(null);
					panel_content_tab.add(scrollPane, BorderLayout.CENTER);
					{
						table = new JTable();
						// Clicks on the take-over and delete columns act here; Swing changes the
						// selection on press, so the listener has already loaded the clicked row
						// by the time the click arrives.
						table.addMouseListener(new MouseAdapter() {
							@Override
							public void mouseClicked(MouseEvent e) {
								do_table_mouseClicked(e);
							}
						});
						table.setName("Farbschema");
						scrollPane.setViewportView(table);
					}
				}
			}
			{
				panel_content_input = new JPanel();
				panel_content_input.setPreferredSize(new Dimension(10, 200));
				panel_content.add(panel_content_input, BorderLayout.SOUTH);
				{
					lbl_kz = new JLabel("Kurzzeichen");
					lbl_kz.setFont(new Font("SansSerif", Font.BOLD, 12));
				}
				{
					lbl_text = new JLabel("Text");
					lbl_text.setFont(new Font("SansSerif", Font.BOLD, 12));
				}
				{
					txt_kz = new JTextField();
					txt_kz.addKeyListener(new KeyAdapter() {
						@Override
						public void keyPressed(KeyEvent e) {
							do_txt_kz_keyPressed(e);
						}
					});
					txt_kz.setFont(new Font("SansSerif", Font.PLAIN, 12));
					txt_kz.setColumns(10);
				}
				{
					txta_text = new JTextArea();
					txta_text.setLineWrap(true);
					txta_text.setFont(new Font("SansSerif", Font.PLAIN, 12));
				}
				GroupLayout gl_panel_content_input = new GroupLayout(panel_content_input);
				gl_panel_content_input.setHorizontalGroup(
					gl_panel_content_input.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_content_input.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_panel_content_input.createParallelGroup(Alignment.TRAILING)
								.addComponent(lbl_kz, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
								.addComponent(txt_kz, 162, 162, 162))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(gl_panel_content_input.createParallelGroup(Alignment.LEADING)
								.addComponent(lbl_text, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
								.addComponent(txta_text, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE))
							.addContainerGap())
				);
				gl_panel_content_input.setVerticalGroup(
					gl_panel_content_input.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_content_input.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_panel_content_input.createParallelGroup(Alignment.BASELINE)
								.addComponent(lbl_kz)
								.addComponent(lbl_text))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_panel_content_input.createParallelGroup(Alignment.BASELINE)
								.addComponent(txt_kz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(txta_text, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE))
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
				panel_content_input.setLayout(gl_panel_content_input);
			}
		}
		
		// Right-hand area that displays and edits the take-over buffer of the current kind.
		panel_infotext = new JPanel();
		panel_infotext.setPreferredSize(new Dimension(300, 10));
		contentPanel.add(panel_infotext, BorderLayout.EAST);
		
		lbl_uebernahmeText = new JLabel("Übernahme Text");
		lbl_uebernahmeText.setFont(new Font("SansSerif", Font.BOLD, 12));
		
		txta_uebernahmetext = new JTextArea();
		txta_uebernahmetext.setLineWrap(true);
		txta_uebernahmetext.setFont(new Font("SansSerif", Font.PLAIN, 12));
		GroupLayout gl_panel_infotext = new GroupLayout(panel_infotext);
		gl_panel_infotext.setHorizontalGroup(
			gl_panel_infotext.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_infotext.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_infotext.createParallelGroup(Alignment.LEADING)
						.addComponent(txta_uebernahmetext, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
						.addComponent(lbl_uebernahmeText))
					.addContainerGap())
		);
		gl_panel_infotext.setVerticalGroup(
			gl_panel_infotext.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_infotext.createSequentialGroup()
					.addContainerGap()
					.addComponent(lbl_uebernahmeText)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txta_uebernahmetext, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel_infotext.setLayout(gl_panel_infotext);
	}

	protected void do_btn_ende_mouseClicked(MouseEvent e) {
		// Stores the right-hand area first, so edits typed there directly reach the getters after
		// the dialog closes.
		localSaveAktText();
		dispose();
	}

	protected void do_btn_abbruch_mouseClicked(MouseEvent e) {
		// Only leaves new-entry mode and restores the buttons; the cleared fields are refilled on
		// the next row selection.
		neuanlage = false;
		setFuncBtns(true, true, true, false, false);
	}

	protected void do_btn_neu_mouseClicked(MouseEvent e) {
		neuanlage = true;

		reset();

		// Re-enables the inputs, which the constructor disables when the first kind had no rows.
		txt_kz.setEnabled(true);
		txta_text.setEnabled(true);
		txt_kz.requestFocus();

		// New-entry state: only save is enabled, and cancel replaces the end button.
		setFuncBtns(false, true, false, false, true);
	}

	protected void do_btn_speichern_mouseClicked(MouseEvent e) {
		save();
		// Runs even when save rejected empty input or failed, so the buttons return to the browse
		// state in every case.
		setFuncBtns(true, true, true, false, false);
	}

	protected void do_btn_loeschen_mouseClicked(MouseEvent e) {
		deleteRow();
	}

	protected void do_btn_kopftext_mouseClicked(MouseEvent e) {
		// The order matters: save the old kind's buffer, clear the fields, load the new kind
		// (which sets art), then show that kind's buffer. The same order is used for the other two
		// kinds.
		localSaveAktText();
		reset();
		init(KOPFTEXT);
		updateAktText();
	}

	protected void do_btn_postext_mouseClicked(MouseEvent e) {
		localSaveAktText();
		reset();
		init(POSTEXT);
		updateAktText();
	}

	protected void do_btn_fusstext_mouseClicked(MouseEvent e) {
		localSaveAktText();
		reset();
		init(FUSSTEXT);
		updateAktText();
	}

	/**
	 * Setzt die Funktionsbuttons ..
	 * 
	 * @param neu
	 * @param save
	 * @param delete
	 * @param info
	 * @param cancel
	 */
	private void setFuncBtns(boolean neu, boolean save, boolean delete, boolean info, boolean cancel) {
		btn_neu.setEnabled(neu);
		btn_speichern.setEnabled(save);
		btn_loeschen.setEnabled(delete);
		btn_info.setEnabled(info);
		// cancel and the end button are complementary, so one of the two header slots is always
		// visible.
		btn_abbruch.setVisible(cancel);
		btn_ende.setVisible(!cancel);
	}

	/**
	 * Clears only the edit fields; the take-over area and the table keep their contents.
	 */
	private void reset() {
		txt_kz.setText("");
		txta_text.setText("");
	}

	protected void do_table_mouseClicked(MouseEvent e) {
		int col = table.columnAtPoint(e.getPoint());
		switch (col) {
		case COL_UEBERNEHMEN: // Text übernehmen ..
			// Copies the edit area, not the cell, so it takes the clicked row's text unless the
			// user has changed it since selecting the row.
			String inhalt = txta_text.getText();

			switch (art) {
			case KOPFTEXT:
				aktKopftext = inhalt;
				break;

			case POSTEXT:
				aktPostext = inhalt;
				break;

			case FUSSTEXT:
				aktFusstext = inhalt;
				break;
			}

			// Same effect as localSaveAktText followed by updateAktText, but with the edit area as
			// the source.
			txta_uebernahmetext.setText(inhalt);
			break;

		case COL_DELETE: // Löschen
			deleteRow();
			break;

		default:
			break;
		}
	}
	protected void do_txt_kz_keyPressed(KeyEvent e) {
		// Enter in the short-code field moves the focus to the text area instead of doing anything
		// else.
		if (e.getKeyChar() == KeyEvent.VK_ENTER) {
			txta_text.requestFocus();
		}
	}
}
