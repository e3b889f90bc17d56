/*
 * Shows a dialog with a column of export buttons, each wired by a mouse listener to a handler that
 * either opens a separate export dialog or runs an action directly. The DATEV, DSFinV-K, GDPdU and
 * database-description buttons each open their own dialog, and the Meldedaten button sends data
 * through MeldedatenUtil. The Einrichtungsprotokoll button starts einrichtungsprotokoll() through
 * AsyncDialogUtil, naming the method as a string; that method reads configuration values, fills a
 * Jasper report over the shared MySQL connection and prints it. The constructor must build the
 * components before theming and async setup can use them.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MeldedatenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Selection dialog for the data exports; it holds no state beyond its Swing components.
 */
public class ExportAuswahl extends JDialog {

	private csCircleButton btnQuit;
	private JLabel lblDatenexport;
	private JPanel mainpanel;
	private JPanel panel;
	private JPanel panel_oben;
	private JPanel panel_1;
	/**
	 * Hover buttons in the centre column; visible ones get a listener, and only btnDatev has an
	 * explicit preferred size.
	 */
	private csHoverButton btnDatev;
	private csHoverButton btnDsfin;
	private csHoverButton btnGdpdu;
	private csHoverButton btnDBDesc;
	private csHoverButton btnVerfahrensdoku;
	private csHoverButton btnHandbuch;
	private csHoverButton btnEinrichtungsprotokoll;
	private csHoverButton btnMeldedaten;

	/**
	 * The modal flag goes straight to JDialog, and the parent is used both as owner and for
	 * centring.
	 */
	public ExportAuswahl(Frame parent, boolean modal) {

		super(parent, modal);
		// mainpanel is only created inside initComponents, so this call must come before
		// Setze_Farben, which receives it.
		initComponents();
		themes.Setze_Farben(mainpanel);
		// Centres the dialog on the parent after pack() has given it its final size.
		this.setLocationRelativeTo(this.getParent());
		// These two buttons have no listener and stay hidden; GroupLayout skips invisible
		// components by default, so they take no space, though the gaps around them remain.
		btnHandbuch.setVisible(false);
		btnVerfahrensdoku.setVisible(false);

		// Called once the components exist; the protocol button later calls startAsync with this
		// same dialog.
		AsyncDialogUtil.initAsync(this);

	}

	private void initComponents() {

		mainpanel = new JPanel();
		panel = new JPanel();
		panel_oben = new JPanel();
		btnQuit = new csCircleButton();
		btnQuit.setToolTipText("Beenden");

		lblDatenexport = new JLabel();

		// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing releases the dialog just as the quit
		// button does.
		this.setDefaultCloseOperation(2);
		// This size is replaced when pack() at the end of initComponents resizes the dialog to its
		// preferred layout size.
		this.setSize(new java.awt.Dimension(721, 599));

		mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		mainpanel.setLayout(new BorderLayout(0, 5));

		panel.setName("Dunkel");
		mainpanel.add(panel, BorderLayout.CENTER);
		// Single-cell grid, 600 wide and 288 high, holding only panel_1; the trailing extra
		// entries follow the usual GridBagLayout array form.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{600, 0};
		gbl_panel.rowHeights = new int[]{288, 0};
		gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);

		panel_1 = new JPanel();
		panel_1.setBorder(new EmptyBorder(5, 0, 5, 0));
		panel_1.setName("Dunkel");
		
		btnDatev = new csHoverButton();
		btnDatev.addMouseListener(new java.awt.event.MouseAdapter() {
		    public void mouseClicked(java.awt.event.MouseEvent e) {
		       btnDatevMouseClicked(e);
		    }
		});
		// With DEFAULT_SIZE in the horizontal group, DATEV gets its width from this 400 preferred
		// width, matching the fixed 400 given to the others.
		btnDatev.setPreferredSize(new Dimension(400, 48));
		btnDatev.setStyle(2);
		btnDatev.setCenterLabel(true);
		btnDatev.setBeschriftung("DATEV");
		
		btnDsfin = new csHoverButton();
		btnDsfin.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				btnDsfinMouseClicked(e);
			}
		});
		btnDsfin.setStyle(2);
		btnDsfin.setCenterLabel(true);
		btnDsfin.setBeschriftung("DSFinV-K");
		
		btnGdpdu = new csHoverButton();
		btnGdpdu.addMouseListener(new java.awt.event.MouseAdapter() {
		    public void mouseClicked(java.awt.event.MouseEvent e) {
		       btnGdpduMouseClicked(e);
		    }
		});
		btnGdpdu.setStyle(2);
		btnGdpdu.setCenterLabel(true);
		btnGdpdu.setBeschriftung("GDPdU");
		
		btnDBDesc = new csHoverButton();
		btnDBDesc.addMouseListener(new java.awt.event.MouseAdapter() {
		    public void mouseClicked(java.awt.event.MouseEvent e) {
		       btnDBDescMouseClicked(e);
		    }
		});
		btnDBDesc.setStyle(2);
		btnDBDesc.setCenterLabel(true);
		btnDBDesc.setBeschriftung("Datenbankbeschreibung");
		
		btnVerfahrensdoku = new csHoverButton();
		btnVerfahrensdoku.setStyle(2);
		btnVerfahrensdoku.setCenterLabel(true);
		btnVerfahrensdoku.setBeschriftung("Verfahrensdokumentation");
		
		btnHandbuch = new csHoverButton();
		btnHandbuch.setStyle(2);
		btnHandbuch.setCenterLabel(true);
		btnHandbuch.setBeschriftung("Handbuch");
		
		// The cell weights on panel_1 decide how spare space in the grid cell is shared when the
		// dialog is larger than the cell.
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.weighty = 0.5;
		gbc_panel_1.weightx = 0.5;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		panel.add(panel_1, gbc_panel_1);
		
		btnEinrichtungsprotokoll = new csHoverButton();
		btnEinrichtungsprotokoll.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btnEinrichtungsprotokoll_mouseClicked(e);
			}
		});
		btnEinrichtungsprotokoll.setStyle(2);
		btnEinrichtungsprotokoll.setCenterLabel(true);
		btnEinrichtungsprotokoll.setBeschriftung("Einrichtungsprotokoll");
		
		btnMeldedaten = new csHoverButton();
		btnMeldedaten.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btnMeldedaten_mouseClicked(e);
			}
		});
		btnMeldedaten.setStyle(2);
		btnMeldedaten.setCenterLabel(true);
		btnMeldedaten.setBeschriftung("Meldedaten Kassensystem für Finanzamt");
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		// All buttons share one leading-aligned column, each held at width 400 by equal min and
		// max PREFERRED_SIZE bounds.
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(btnDatev, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnDsfin, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnGdpdu, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnDBDesc, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnEinrichtungsprotokoll, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnVerfahrensdoku, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnHandbuch, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnMeldedaten, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		// The vertical order differs from the horizontal listing: Meldedaten comes after
		// Einrichtungsprotokoll and before the hidden buttons, and uses RELATED gaps instead of
		// the fixed 5-pixel gaps.
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addComponent(btnDatev, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(btnDsfin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(btnGdpdu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(btnDBDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(btnEinrichtungsprotokoll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnMeldedaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnVerfahrensdoku, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(btnHandbuch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		panel_1.setLayout(gl_panel_1);

		// The border takes the theme's panel background colour, so the header frame blends with
		// the panel.
		panel_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));
		panel_oben.setName("Dunkel"); // NOI18N

		btnQuit.setIconName("ICO_ENDE");
		btnQuit.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				btnQuitMouseClicked(evt);
			}
		});

		// Style 1 is Font.BOLD, giving a 36-point bold title.
		lblDatenexport.setFont(new Font("sansserif", 1, 36)); // NOI18N
		lblDatenexport.setText("Datenexport");

		GroupLayout panel_obenLayout = new GroupLayout(panel_oben);
		panel_oben.setLayout(panel_obenLayout);
		// Title on the left at 362 wide, quit button on the right; the gap between them is at
		// least 241 and grows up to Short.MAX_VALUE to take any extra width.
		panel_obenLayout.setHorizontalGroup(
				panel_obenLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, panel_obenLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblDatenexport, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 241, Short.MAX_VALUE)
					.addComponent(btnQuit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		// The inner parallel group is not resizable, so the title and quit button share one row
		// height, with the quit button's preferred height at 72.
		panel_obenLayout.setVerticalGroup(
				panel_obenLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panel_obenLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(panel_obenLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(btnQuit, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
						.addComponent(lblDatenexport, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		mainpanel.add(panel_oben, BorderLayout.NORTH);

		getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

		// pack() overrides the earlier setSize and fixes the dialog at its preferred size.
		pack();
	}

	/**
	 * Closes only this dialog; any export dialog opened from it is a separate window.
	 */
	private void btnQuitMouseClicked(MouseEvent evt) {
		dispose();
	}

	private void btnDsfinMouseClicked(MouseEvent evt) {
		// Created with no parent and with the modal flag set, as the database-description dialog
		// is too.
		TSEExportDialog d = new TSEExportDialog(null, true);
		d.setVisible(true);		
	}
	
	/**
	 * The DATEV and GDPdU dialogs are built with no arguments, so their owner and modality come
	 * from their own constructors.
	 */
	private void btnDatevMouseClicked(MouseEvent evt) {
		csDatevExportDialog Datevdialog;
		Datevdialog = new csDatevExportDialog();
		Datevdialog.setVisible(true);
	}

	private void btnGdpduMouseClicked(java.awt.event.MouseEvent evt) {
		csFinanzExport ExportDialog;
		ExportDialog = new csFinanzExport();
		ExportDialog.setVisible(true);
	}

	private void btnDBDescMouseClicked(java.awt.event.MouseEvent evt) {

		DBDescExportDialog d = new DBDescExportDialog(null, true);
		d.setVisible(true);
	}
	
	/**
	 * Runs directly in the listener, on the Swing event thread; any exception is logged as SEVERE
	 * and reported to the user with a generic error message.
	 */
	protected void do_btnMeldedaten_mouseClicked(MouseEvent e) {
		try {
			MeldedatenUtil.sendMeldedaten();
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(null, "Bei der Auswertung trat ein Fehler auf!", "Fehler!", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	protected void do_btnEinrichtungsprotokoll_mouseClicked(MouseEvent e) {
		try {
			// The target method is passed by its name as a string, so renaming
			// einrichtungsprotokoll() needs this string changed too; the empty Class array matches
			// its empty parameter list.
			AsyncDialogUtil.startAsync(this, ExportAuswahl.class, "einrichtungsprotokoll", null, new Class[0]);
			// Sets the waiting text after the async run has been started.
			AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
		} catch (Exception ex) {
			// Failures here are only logged; the user sees no message.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Public so it can be reached by name from the async start; it builds the report parameters,
	 * fills the report, prints it and writes a support log entry.
	 */
	public void einrichtungsprotokoll() {
		// Direct printing requires both device flags; if either is false, direktdruck is false.
		boolean direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4") && CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle");

		String bundesland = CConfig.getGeschaeftConfig("Bundesland");
			
		String clientID = CConfig.getGeschaeftConfig("TSE_CLIENTID");
		// Falls back to serial number and business number when no TSE client ID is configured,
		// e.g. serial 123 and business 2 give "123-2".
		clientID = clientID.isEmpty() ? CBasis.Seriennummer + "-" + CBasis.gesch : clientID;
		
		String tsesn = CConfig.getServerConfig("TSE_SERIALNUMBER");
		String tsesnh = CConfig.getServerConfig("TSE_SERIALNUMBER_HEX");
		// Hex form is derived only when a plain serial exists and no hex value is stored; a stored
		// hex value is used unchanged, and if both are empty p_seriennr stays empty.
		if (!tsesn.isEmpty() && tsesnh.isEmpty()) {
			tsesnh = FormatUtil.snToHex(tsesn);
		}
		
		// The setup start time is looked up using the first TSE serial; these configuration reads
		// lie outside the try, so their exceptions are not caught here.
		String serial1st = CBasis.getFirstTSESerial();
		Timestamp tseStart = CBasis.getTSEStart(serial1st);
		
		try {
			Map<String, Object> parameters = new HashMap<>();
			Connection con = MySQLConnection.getInstance();
			parameters.put("p_firmenkopf", CBasis.firmenkopf);
			parameters.put("p_anwid", CBasis.anwid);
			parameters.put("p_gesch", CBasis.gesch);
			parameters.put("p_bundesland", bundesland);
			parameters.put("p_kassen_id", clientID);
			parameters.put("p_seriennr", tsesnh);
			parameters.put("p_tse_start", tseStart);
			
			parameters.put("p_progname", CBasis.progname);
			// SUBREPORT_DIR points the report at the same directory, so subreports are loaded from
			// the report path as well.
			parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
			
			/* Bericht füllen */
			JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "einrichtungsprotokoll.jasper", parameters, con);

			/* Bericht drucken */
			PrintUtil.Drucken(jasperPrint, false, direktdruck, mainpanel);

			// Written only after filling and printing both finish without an exception.
			Util.writeSupportLog("Systemprotokoll: Einrichtungsprotokoll Export durchgeführt");
		} catch (JRException ex) {
			Privalix.LOGGER.log(Level.INFO, "Für diese Auswertung sind keine Daten vorhanden!", ex);
			JOptionPane.showMessageDialog(null, "Für diese Auswertung sind keine Daten vorhanden!", "Keine Daten vorhanden!", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(null, "Bei der Auswertung trat ein Fehler auf!", "Fehler!", JOptionPane.ERROR_MESSAGE);
		}
	}
}
