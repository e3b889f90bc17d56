/*
 * Shows a Swing dialog in which the user picks a target directory and then exports a database
 * description into it. A plain click on the start button downloads a fixed zip file over HTTP into
 * that directory. With Ctrl and Shift held, the click instead runs starteExport through
 * AsyncDialogUtil, which passes the directory to DBBackupUtil2.extractMetaData. Both routes read
 * the path from the read-only text field, show a result message, and dispose the dialog only on
 * success, so after a failure the user can retry.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.DBBackupUtil2;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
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

public class DBDescExportDialog extends JDialog {
	/**
	 * Root panel for the header, content and button panels, and the one handed to
	 * themes.Setze_Farben in the constructor.
	 */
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
	/**
	 * Holds the chosen target directory and is the only state the two export routes share; since
	 * it is not editable, only the chooser in do_btn_auswaehlen_mouseClicked writes to it.
	 */
	private JTextField txt_path;
	private JButton btn_auswaehlen;

	/**
	 * Create the dialog.
	 */
	public DBDescExportDialog(Frame parent, boolean modal) {
        super(parent,modal);
		setTitle("Datenbankbeschreibung Export");
		// Components and bounds must exist before setLocationRelativeTo runs, because centring
		// uses the size that initComponents sets through setBounds.
		initComponents();

		setLocationRelativeTo(getParent());
		// Runs after initComponents so the panel it receives already contains every sub-panel and
		// control.
		themes.Setze_Farben(contentPanel);

        // Called once, after the UI is built and before any startAsync call that the start handler
        // can make.
        AsyncDialogUtil.initAsync(this);		
	}
	private void initComponents() {
		// Only the 759 x 515 size matters here; the 100,100 position is replaced when the
		// constructor centres the dialog on its parent.
		setBounds(100, 100, 759, 515);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));
		{
			panel_header = new JPanel();
			panel_header.setPreferredSize(new Dimension(10, 100));
			panel_header.setName("Dunkel");
			contentPanel.add(panel_header, BorderLayout.NORTH);
			{
				lblTseExport = new JLabel("Datenbankbeschreibung Export");
				lblTseExport.setFont(new Font("SansSerif", Font.BOLD, 36));
			}
			{
				btn_exit = new csCircleButton();
                btn_exit.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                    	do_btn_exit_mouseClicked(e);
                    }
                });
				btn_exit.setIconName("ICO_ENDE");
			}
			// Places the title on the left and the exit button on the right, with a gap of at
			// least 355 pixels between them that grows when the dialog widens.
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
		}
		{
			panel_content = new JPanel();
			panel_content.setName("Dunkel");
			contentPanel.add(panel_content, BorderLayout.CENTER);
			panel_content.setLayout(new BorderLayout(5, 5));
			{
				panel_content_info = new JPanel();
				panel_content_info.setName("Dunkel");
				panel_content.add(panel_content_info, BorderLayout.CENTER);
				panel_content_info.setLayout(new BorderLayout(0, 0));
				{
					lblInfo = new JLabel("<html><center>Willkommen im Export der Datenbankbeschreibung!<br>Wählen Sie zuerst einen Zeitraum und ein Zielverzeichnis aus.<br>Zum Starten des Exports drücken sie den \"Durchführen\" Knopf.</center></html>");
					lblInfo.setFont(new Font("SansSerif", Font.BOLD, 14));
					lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
					panel_content_info.add(lblInfo, BorderLayout.CENTER);
				}
			}
			{
				panel_content_buttons = new JPanel();
				panel_content_buttons.setPreferredSize(new Dimension(10, 70));
				panel_content_buttons.setName("Dunkel");
				panel_content.add(panel_content_buttons, BorderLayout.SOUTH);
				{
					lblZielpfad = new JLabel("Zielpfad:");
					lblZielpfad.setFont(new Font("SansSerif", Font.PLAIN, 14));
				}
				{
					txt_path = new JTextField();
					txt_path.setEditable(false);
					txt_path.setColumns(10);
				}
				{
					btn_auswaehlen = new JButton("auswählen");
                    btn_auswaehlen.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                        	do_btn_auswaehlen_mouseClicked(e);
                        }
                    });
				}
				// Stacks the label above a text field fixed at 211 pixels, with the chooser button
				// beside the field and a growing gap of at least 423 pixels filling the rest.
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
							.addContainerGap(423, Short.MAX_VALUE))
				);
				gl_panel_content_buttons.setVerticalGroup(
					gl_panel_content_buttons.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_content_buttons.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblZielpfad)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_panel_content_buttons.createParallelGroup(Alignment.BASELINE)
								.addComponent(txt_path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(btn_auswaehlen))
							.addContainerGap())
				);
				panel_content_buttons.setLayout(gl_panel_content_buttons);
			}
		}
		{
			panel_buttons = new JPanel();
			panel_buttons.setName("Dunkel");
			panel_buttons.setPreferredSize(new Dimension(10, 60));
			contentPanel.add(panel_buttons, BorderLayout.SOUTH);
			{
				btn_startExport = new csHoverButton();
                // A mouse listener is used instead of an action listener because the handler needs
                // the MouseEvent modifier flags to detect Ctrl+Shift; keyboard activation of the
                // button does not reach this listener.
                btn_startExport.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                    	do_btn_startExport_mouseClicked(e);
                    }
                });
				btn_startExport.setBeschriftung("Durchführen");
				btn_startExport.setStyle(2);
			}
			GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
			// The leading gap of at least 490 pixels, which can grow, pushes the start button to
			// the right edge.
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
	}

	protected void do_btn_exit_mouseClicked(MouseEvent e) {
		dispose();
	}

	protected void do_btn_auswaehlen_mouseClicked(MouseEvent e) {
        JFileChooser chooser = new JFileChooser();
        // The chooser starts in the process working directory; if the user cancels, the text field
        // keeps its previous value.
        chooser.setCurrentDirectory(new File("."));
        chooser.setDialogTitle("Wählen Sie ein Verzeichnis aus!");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Together with DIRECTORIES_ONLY, this makes the chooser accept only folders, since the
        // all-files filter is removed.
        chooser.setAcceptAllFileFilterUsed(false);
        
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
          txt_path.setText(chooser.getSelectedFile().toString());
        }
	}
	protected void do_btn_startExport_mouseClicked(MouseEvent e) {
		// Both export routes depend on this check; a path that names a regular file, or a path
		// that does not exist, ends in the warning branch below.
		File f = new File(txt_path.getText());
		
		if (f.exists() && f.isDirectory()) {
			// Ctrl+Shift: export from the local database instead of downloading
			if (e.isControlDown() && e.isShiftDown()) {
                try {
                    // The export method is named by a string, so renaming starteExport or giving
                    // it parameters would still compile but break this call; the wait text is set
                    // only after startAsync returns.
                    AsyncDialogUtil.startAsync(this, DBDescExportDialog.class, "starteExport", null, new Class[0]);
                    AsyncDialogUtil.setText("Bitte warten, Export wird durchgeführt...");
                } catch (Exception ex) {
                    // If starting the async run fails, the error is only logged, and the dialog
                    // stays open with no message to the user.
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
			} else {
				// This one name is used both in the download URL and as the local file name.
				String fileName = "db-beschreibung_version_73.zip";
				String downloadURL = "https://www.vendor.example/download/docs/" + fileName;

				// The target is the chosen directory plus "/" plus the file name; FileOutputStream
				// truncates any existing file with that name.
				String targetPath = txt_path.getText() + "/" + fileName;

				// Try-with-resources closes both streams even when an exception occurs; because
				// this runs in the mouse handler on the Swing event thread, the dialog does not
				// respond until the download finishes.
				try (BufferedInputStream in = new BufferedInputStream(new URL(downloadURL).openStream());
					FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
					byte dataBuffer[] = new byte[1024];
					int bytesRead;
					// read returns -1 at end of stream, and only bytesRead bytes are written each
					// time, so a 2348-byte file is copied as 1024 + 1024 + 300 bytes with no
					// padding.
					while ((bytesRead = in.read(dataBuffer, 0, 1024)) != -1) {
						fileOutputStream.write(dataBuffer, 0, bytesRead);
					}
					
					// The support log entry is written only after the whole stream has been copied
					// without an IOException.
					Util.writeSupportLog("Systemprotokoll: " +"Datenbankbeschreibung Export (von VServer) durchgeführt");
					
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Export der Datenbankbeschreibung erfolgreich durchführt!", "Datenbankbeschreibung Export", JOptionPane.INFORMATION_MESSAGE);
					dispose();
				} catch (IOException ex) {
					// IOException covers a malformed URL, a network failure and a write failure
					// alike; each case shows the same error and leaves the dialog open.
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Export der Datenbankbeschreibung ist fehlgeschlagen!", "Datenbankbeschreibung Export", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			String title = "Datenbankbeschreibung Export";
			String msg = "Bitte wählen Sie ein gültiges Zielverzeichnis!";
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * Public and parameterless, to match the name and the empty type array passed to startAsync;
	 * it reads txt_path when it runs, not when the button is clicked.
	 */
	public void starteExport(){
		try {
			DBBackupUtil2.extractMetaData(txt_path.getText());
			Util.writeSupportLog("Systemprotokoll: " +"Datenbankbeschreibung Export (von lokalem System) durchgeführt");
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Export der Datenbankbeschreibung erfolgreich durchführt!", "Datenbankbeschreibung Export", JOptionPane.INFORMATION_MESSAGE);
			dispose();
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Export der Datenbankbeschreibung ist fehlgeschlagen!", "Datenbankbeschreibung Export", JOptionPane.ERROR_MESSAGE);
		}
	}
}
