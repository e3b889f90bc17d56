/*
 * A dialog collects a target directory and a from/to date range, then runs a DSFinV-K export into
 * that directory. initComponents builds a header with a close button, an input row and a start
 * button. The directory button fills the read-only path field; the start button validates the
 * input, asks the abrechnungen table whether any day in the range is still open, and only then
 * hands starteExport to AsyncDialogUtil together with a waiting text. starteExport reads the same
 * three text fields again, so they are the only state shared between the click handler and the
 * export. It triggers a transaction, writes CSV files, downloads a tar archive and copies
 * index.xml, then reports success or the exception message.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DBFileShareUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.tsecsvexport.CSVGenerator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class TSEExportDialog extends JDialog {
	private final JPanel contentPanel = new JPanel();
	private JPanel panel_header;
	private JPanel panel_content;
	private JPanel panel_buttons;
	private JLabel lblTseExport;
	private csCircleButton btn_exit;
	private csHoverButton btn_startExport;
	private JPanel panel_content_info;
	private JPanel panel_content_buttons;
	private JLabel lblInfo;
	private JLabel lblZielpfad;
	private JTextField txt_path;
	private JLabel lblVom;
	private csTextField txt_bis;
	private JLabel lblBis;
	private csTextField txt_vom;
	private JButton btn_auswaehlen;

	/**
	 * Create the dialog.
	 */
	public TSEExportDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("DSFinV-K Export");
		initComponents();
		setLocationRelativeTo(getParent());
		themes.Setze_Farben(contentPanel);
		AsyncDialogUtil.initAsync(this);
	}

	/**
	 * Tests the fields in the order path, start date, end date and stops at the first empty one,
	 * so only one message appears per click; with both path and start date empty, only the
	 * directory message is shown. Only emptiness is tested, so text of blanks passes, and neither
	 * the date format nor the order of the two dates is checked here.
	 */
	private boolean checkInput() {
		boolean valid = true;
		String msg = "";
		String title = "Unvollständige Eingabe";

		if(txt_path.getText().isEmpty()) {
			msg += "Bitte wählen Sie ein Zielverzeichnis aus!";
		}else if(txt_vom.getText().isEmpty()) {
			msg += "Bitte wählen Sie ein Startdatum aus!";
		}else if(txt_bis.getText().isEmpty()) {
			msg += "Bitte wählen Sie ein Enddatum aus!";
		}

		if(!msg.isEmpty()) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
			valid = false;
		}
		return valid;
	}

	/**
	 * The border layout puts the 100-pixel header in NORTH, the info text and input row in CENTER
	 * and the 60-pixel start button row in SOUTH; the position given to setBounds is replaced when
	 * the constructor centres the dialog.
	 */
	private void initComponents() {
		setBounds(100, 100, 759, 515);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));

		panel_header = new JPanel();
		panel_header.setPreferredSize(new Dimension(10, 100));
		panel_header.setName("Dunkel");
		contentPanel.add(panel_header, BorderLayout.NORTH);

		lblTseExport = new JLabel("DSFinV-K Export");
		lblTseExport.setFont(new Font("SansSerif", Font.BOLD, 36));

		btn_exit = new csCircleButton();
		btn_exit.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_exit_mouseClicked(e);
			}
		});
		btn_exit.setIconName("ICO_ENDE");
		GroupLayout gl_panel_header = new GroupLayout(panel_header);
		gl_panel_header.setHorizontalGroup(
				gl_panel_header.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_header.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblTseExport)
						.addPreferredGap(ComponentPlacement.RELATED, 355, Short.MAX_VALUE)
						.addComponent(btn_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_header.setVerticalGroup(
				gl_panel_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_header.createParallelGroup(Alignment.LEADING)
								.addComponent(lblTseExport, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
								.addComponent(btn_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap())
				);
		panel_header.setLayout(gl_panel_header);

		panel_content = new JPanel();
		panel_content.setName("Dunkel");
		contentPanel.add(panel_content, BorderLayout.CENTER);
		panel_content.setLayout(new BorderLayout(5, 5));

		panel_content_info = new JPanel();
		panel_content_info.setName("Dunkel");
		panel_content.add(panel_content_info, BorderLayout.CENTER);
		panel_content_info.setLayout(new BorderLayout(0, 0));

		lblInfo = new JLabel("<html><center>Willkommen im DSFinV-K Export!<br>Wählen Sie zuerst einen Zeitraum und ein Zielverzeichnis aus.<br>Zum Starten des Exports drücken sie den \"Durchführen\" Knopf.</center></html>");
		lblInfo.setFont(new Font("SansSerif", Font.BOLD, 14));
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		panel_content_info.add(lblInfo, BorderLayout.CENTER);

		panel_content_buttons = new JPanel();
		panel_content_buttons.setPreferredSize(new Dimension(10, 70));
		panel_content_buttons.setName("Dunkel");
		panel_content.add(panel_content_buttons, BorderLayout.SOUTH);

		lblZielpfad = new JLabel("Zielpfad:");
		lblZielpfad.setFont(new Font("SansSerif", Font.PLAIN, 14));

		txt_path = new JTextField();
		// Not editable, so its text comes only from the directory chooser and is either empty or a
		// path the chooser returned.
		txt_path.setEditable(false);
		txt_path.setColumns(10);

		lblVom = new JLabel("Von:");

		txt_bis = new csTextField();
		txt_bis.setName("Datum");

		lblBis = new JLabel("Bis:");

		txt_vom = new csTextField();
		txt_vom.setName("Datum");

		btn_auswaehlen = new JButton("auswählen");
		// Registered as a MouseListener, so only a completed mouse click on the button opens the
		// chooser; activating the button from the keyboard does not reach this handler.
		btn_auswaehlen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_auswaehlen_mouseClicked(e);
			}
		});
		GroupLayout gl_panel_content_buttons = new GroupLayout(panel_content_buttons);
		gl_panel_content_buttons.setHorizontalGroup(
				gl_panel_content_buttons.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_content_buttons.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.LEADING, false)
								.addComponent(lblZielpfad, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(txt_path, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btn_auswaehlen)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.LEADING, false)
								.addComponent(lblVom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(txt_vom, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.LEADING)
								.addComponent(lblBis)
								.addComponent(txt_bis, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(168, Short.MAX_VALUE))
				);
		gl_panel_content_buttons.setVerticalGroup(
				gl_panel_content_buttons.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_content_buttons.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblZielpfad)
								.addComponent(lblVom)
								.addComponent(lblBis))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.BASELINE)
										.addComponent(txt_vom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(txt_bis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.BASELINE)
										.addComponent(txt_path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(btn_auswaehlen)))
						.addContainerGap())
				);
		panel_content_buttons.setLayout(gl_panel_content_buttons);

		panel_buttons = new JPanel();
		panel_buttons.setName("Dunkel");
		panel_buttons.setPreferredSize(new Dimension(10, 60));
		contentPanel.add(panel_buttons, BorderLayout.SOUTH);

		btn_startExport = new csHoverButton();
		btn_startExport.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_startExport_mouseClicked(e);
			}
		});
		btn_startExport.setBeschriftung("Durchführen");
		btn_startExport.setStyle(2);
		GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
		gl_panel_buttons.setHorizontalGroup(
				gl_panel_buttons.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_buttons.createSequentialGroup()
						.addContainerGap(490, Short.MAX_VALUE)
						.addComponent(btn_startExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_buttons.setVerticalGroup(
				gl_panel_buttons.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_buttons.createSequentialGroup()
						.addContainerGap()
						.addComponent(btn_startExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		panel_buttons.setLayout(gl_panel_buttons);
	}
	protected void do_btn_exit_mouseClicked(MouseEvent e) {
		dispose();
	}
	/**
	 * Starts in the process working directory and accepts directories only. Cancelling leaves any
	 * previously chosen path in the field.
	 */
	protected void do_btn_auswaehlen_mouseClicked(MouseEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new java.io.File("."));
		chooser.setDialogTitle("Wählen Sie ein Verzeichnis aus!");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
			txt_path.setText(chooser.getSelectedFile().toString());
		}
	}
	/**
	 * Runs three gates in order: field check, open-day check, then the asynchronous export. The
	 * dates parsed here are used only by the open-day check; starteExport parses the fields again
	 * as LocalDate.
	 */
	protected void do_btn_startExport_mouseClicked(MouseEvent e) {
		Date von = DateUtil.String2Date(txt_vom.getText());
		Date bis = DateUtil.String2Date(txt_bis.getText());

		if(!checkInput()) {
			return;
		}

		// This blocks the export while any day from von through bis is still open, or when the
		// check itself fails.
		if(!checkAbgerechnet(von, bis)) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es existieren noch nicht verbuchte und/oder abgerechnete Tage!\nBitte verbuchen Sie diese zuerst bevor Sie den Export starten!", "Export nicht möglich!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			// Passes the method by name with no arguments and an empty parameter-type array, so
			// starteExport must stay public and without parameters. If starting fails, the
			// exception is only logged and the user gets no message.
			AsyncDialogUtil.startAsync(this,TSEExportDialog.class,"starteExport",null, new Class<?>[] {});
			AsyncDialogUtil.setText("Bitte warten, Export wird durchgeführt...");
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Returns true only when the query finds no row; a row counts as open when it is not settled,
	 * not locked, or has no booking date. BETWEEN includes both end days. For 01.03 to 03.03, one
	 * row dated 02.03 with abr_gesperrt = false gives false. Days without any row in abrechnungen
	 * are not seen as open, and if von lies after bis, BETWEEN matches nothing and the result is
	 * true.
	 */
	private boolean checkAbgerechnet(Date von, Date bis) {
		String sql = "select * from abrechnungen a where anwid = ? and gesch = ? and abr_datum between ? and ? and (abr_abgerechnet = false or abr_gesperrt = false or abr_buchungsdatum is null);";
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			// Restricts the check to the current anwid and gesch held statically in CBasis.
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(von.getTime()));
			ps.setDate(4, new java.sql.Date(bis.getTime()));
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				return false;
			}
		} catch (Exception e) {
			Privalix.LOGGER.log(Level.SEVERE, null, e);
			return false;
		}
		return true;
	}

	/**
	 * The steps run in a fixed order, and any exception skips all later ones. Files already
	 * written stay in the directory. On failure the dialog stays open for another try; it is
	 * disposed only after every step succeeded.
	 */
	public void starteExport() {
		try {
			// Runs before the CSV files are generated and before the tar file is downloaded, so
			// the server-side export is requested first in each run.
			CTransactionUtil.Net_TSE_EXPORT();
			String verzeichnis = txt_path.getText();
			LocalDate start = DateUtil.String2LocalDate(txt_vom.getText());
			LocalDate ende = DateUtil.String2LocalDate(txt_bis.getText());
			// Uses the same inclusive start and end days that checkAbgerechnet tested.
			CSVGenerator.generateCSVFiles(verzeichnis, start, ende);

			//Downloads tar file to local dir
			File f = new File(verzeichnis+"/tse_tar_daten.tar");
			// Fetches the stored file selected by the prefix "TSE_EXPORT_" through the shared
			// database connection and writes it to f.
			DBFileShareUtil.downloadFile(MySQLConnection.GetConnection(), Privalix.LOGGER, f, "TSE_EXPORT_");

			// FileOutputStream truncates an existing index.xml in the target directory before the
			// copy.
			try(FileOutputStream fos = new FileOutputStream(verzeichnis+"/index.xml")){
				// Resolved against the process working directory, so the export fails with an
				// exception when ./reports/index.xml is not present there.
				Path src = Paths.get("./reports/index.xml");
				Files.copy(src, fos);
			};

			// Written only after all files are in place, so the support log records completed
			// exports only.
			Util.writeSupportLog("Systemprotokoll: DSFinV-K-Export durchgeführt");
			String title = "DSFinV-K Export";
			String msg = "DSFinV-K Export erfolgreich durchführt!";
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
			dispose();
		}catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			String title = "DSFinV-K Export";
			// Shows the exception message as the failure detail; the full stack trace goes only to
			// the logger.
			String msg = "DSFinV-K Export ist fehlgeschlagen!\n\nFehlermeldung:\n" + ex.getMessage();
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
		}
	}
}
