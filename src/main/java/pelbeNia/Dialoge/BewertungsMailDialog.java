/*
 * Shows a dialog that asks for a customer's e-mail address and sends that customer an HTML review
 * request for one belegnr. The caller builds the dialog and then calls init with perssatznr and
 * belegnr. init stores both numbers and prefills the address field from personen_kontaktdaten.
 * Clicking the send button reads the belegkopf row with its customer, main operator and
 * firmenstamm data, then builds the subject and body and sends the mail. It then records the send
 * time and, unless the checkbox is ticked, writes the typed address back. Every query filters by
 * CBasis.anwid and CBasis.gesch, and the dialog disposes itself after each click.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class BewertungsMailDialog extends JDialog {
	/**
	 * Both fields stay 0 until init runs; the click handler and both update methods read them, so
	 * init must be called before the user can click, or every query runs with 0.
	 */
	private int belegnr;
	private int perssatznr;
	
	public BewertungsMailDialog(JDialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Runs after initComponents, so Setze_Farben receives contentPanel with all its child
		// panels and controls already added.
		themes.Setze_Farben(contentPanel);
	}
	
	public void init(int perssatznr, int belegnr) {
		this.belegnr = belegnr;
		this.perssatznr = perssatznr;
		
		try {
			String sql = "select kont_email from personen_kontaktdaten pk where anwid = ? and gesch = ? and kont_persnr = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ResultSet rs = ps.executeQuery();

			// Only the first matching row is read; with no match the field keeps its current text,
			// which is empty for a fresh dialog.
			if (rs.next()) {
				String email = rs.getString("kont_email");
				txt_email.setText(email);
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (Exception ex) {
			// A failed lookup is only logged, so the dialog still opens and the user can type the
			// address by hand.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	private void initComponents() {
		setBounds(100, 100, 476, 369);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		panel_content = new JPanel();
		panel_content.setName("Dunkel");
		panel_content.setBorder(new EmptyBorder(0, 10, 10, 10));
		contentPanel.add(panel_content);
		panel_content.setLayout(new BorderLayout(0, 0));
		
		panel_content_info = new JPanel();
		panel_content_info.setName("Dunkel");
		panel_content.add(panel_content_info, BorderLayout.CENTER);
		
		lbl_content = new JLabel("<html><center>Bitten Sie den Kunden eine Salon Bewertung dazulassen.<br>\r\nDie Bewertungsmail wird an folgende E-Mailadresse versendet.<br>\r\nSoll die Bewertungsmail an eine andere Mailadresse versendet werden,<br>\r\ngeben Sie bitte die neue Mailadresse ein!</center></html>");
		lbl_content.setFont(new Font("SansSerif", Font.BOLD, 12));
		lbl_content.setHorizontalAlignment(SwingConstants.CENTER);
		
		txt_email = new JTextField();
		txt_email.setColumns(10);
		
		cb_notSavingMail = new JCheckBox("Mailadresse nicht speichern");
		cb_notSavingMail.setFont(new Font("SansSerif", Font.BOLD, 12));
		cb_notSavingMail.setHorizontalAlignment(SwingConstants.CENTER);
		GroupLayout gl_panel_content_info = new GroupLayout(panel_content_info);
		// All three controls share one column between container gaps and stretch to the panel
		// width.
		gl_panel_content_info.setHorizontalGroup(
			gl_panel_content_info.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_content_info.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_content_info.createParallelGroup(Alignment.TRAILING)
						.addComponent(txt_email, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
						.addComponent(lbl_content, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
						.addComponent(cb_notSavingMail, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Vertically the label takes all spare height (preferred 221), the text field is fixed at
		// 25 pixels, and the checkbox sits below it with a 37-pixel gap at the bottom.
		gl_panel_content_info.setVerticalGroup(
			gl_panel_content_info.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_content_info.createSequentialGroup()
					.addContainerGap()
					.addComponent(lbl_content, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txt_email, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cb_notSavingMail)
					.addGap(37))
		);
		panel_content_info.setLayout(gl_panel_content_info);

		panel_content_button = new JPanel();
		panel_content_button.setName("Dunkel");
		panel_content_button.setPreferredSize(new Dimension(10, 50));
		panel_content.add(panel_content_button, BorderLayout.SOUTH);
		panel_content_button.setLayout(new BorderLayout(0, 0));

		btn_versenden = new csHoverButton();
		// A click on this button is the only path into sending; all the work happens in
		// do_btn_versenden_mouseClicked.
		btn_versenden.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_versenden_mouseClicked(e);
			}
		});
		btn_versenden.setBeschriftung("Mail versenden");
		btn_versenden.setCenterLabel(true);
		btn_versenden.setStyle(2);
		panel_content_button.add(btn_versenden);

		lbl_header = new JLabel("Bewertung per E-Mail");
		lbl_header.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_header.setFont(new Font("SansSerif", Font.BOLD, 20));
		contentPanel.add(lbl_header, BorderLayout.NORTH);
	}
	private final JPanel contentPanel = new JPanel();
	private JPanel panel_content;
	private JLabel lbl_header;
	private JPanel panel_content_info;
	private JPanel panel_content_button;
	private csHoverButton btn_versenden;
	private JLabel lbl_content;
	private JTextField txt_email;
	private JCheckBox cb_notSavingMail;
	
	/**
	 * Reads names and firmenkopf for the stored belegnr, builds an HTML mail and sends it to
	 * whatever is in the text field. It then stamps the send time and optionally saves the
	 * address, and closes the dialog whatever happened.
	 */
	protected void do_btn_versenden_mouseClicked(MouseEvent e) {
		try {
			String sql = "select\r\n"
					+ "	kunde.persh_anrede as kAnrede,\r\n"
					+ "	kunde.persh_vorname as kVorname,\r\n"
					+ "	kunde.persh_nachname as kNachname,\r\n"
					+ "	ma.persh_anrede as mAnrede,\r\n"
					+ "	ma.persh_vorname as mVorname,\r\n"
					+ "	ma.persh_nachname as mNachname,\r\n"
					+ "	f.fs_firmenkopf ,\r\n"
					+ "	f.fs_inhaber \r\n"
					+ "from\r\n"
					+ "	belegkopf bk\r\n"
					+ "join personen_historie kunde on\r\n"
					+ "	bk.anwid = kunde.anwid\r\n"
					+ "	and bk.gesch = kunde.gesch\r\n"
					+ "	and bk.bk_h_kunde = kunde.persh_satznr\r\n"
					+ "join personen_historie ma on\r\n"
					+ "	bk.anwid = ma.anwid\r\n"
					+ "	and bk.gesch = ma.gesch\r\n"
					+ "	and bk.bk_h_hauptbediener = ma.persh_satznr\r\n"
					+ "left join firmenstamm f on\r\n"
					+ "	bk.anwid = f.anwid\r\n"
					+ "	and bk.gesch = f.gesch\r\n"
					+ "where \r\n"
					+ "	bk.anwid = ?\r\n"
					+ "	and bk.gesch = ?\r\n"
					+ "	and bk.bk_belegnr = ?;";
			
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, this.belegnr);
			ResultSet rs = ps.executeQuery();
			String firmenkopf = "";
			String kunde = "";
			String mitarbeiter = "";
			// The review link comes from the configuration key BEWERTUNG_LINK and is placed into
			// the href of the body.
			String link = CConfig.getGeschaeftConfig("BEWERTUNG_LINK");
			
			// At most one row is used; if the query finds none, firmenkopf, kunde and mitarbeiter
			// stay empty strings and the mail is still built and sent.
			if(rs.next()) {
				firmenkopf = rs.getString("fs_firmenkopf");
				// The greeting joins kAnrede, kVorname and kNachname with single spaces, while the
				// signature uses only mVorname and mNachname.
				kunde = rs.getString("kAnrede") + " " + rs.getString("kVorname") + " " + rs.getString("kNachname");
				mitarbeiter = rs.getString("mVorname") + " " + rs.getString("mNachname");
			}

			// The address is taken exactly as typed, with no format check, and the same string is
			// later passed to saveAdress.
			String empfaenger = txt_email.getText();
			String betreff = "Waren Sie mit uns zufrieden? / " + firmenkopf;
			
			String nachricht = "<html><meta charset=\"utf-8\">Hallo " + kunde + ","
					+ "<br><br>wie zufrieden waren Sie mit Ihrem heutigen Besuch bei uns im Salon?"
					+ "<br>Sie können uns gerne <a href="+link+">hier</a> eine Bewertung geben."
					+ "<br><br>Wir freuen uns, Sie bald wieder bei uns im Salon begrüßen zu dürfen."
					+ "<br><br>Mit freundlichen Grüßen<br><br>"+mitarbeiter+"<br>"+firmenkopf;
			
			try {
				// Passing null sends the mail without an attachment.
				CsSendmail.SendMailWithAttachment(empfaenger, betreff, nachricht, null);
				// The confirmation and the timestamp update only run when SendMailWithAttachment
				// returns without throwing.
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Mail wurde an " + empfaenger + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
			    //Mailversanddatum merken
			    setMailversandDate();
			} catch (Exception ex) {
				// On a send failure the error is logged and shown to the user, and execution
				// continues to the address-saving step.
				Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
				CsSendmail.showMailErrorMsg(ex, empfaenger, betreff);
			}
			
			// This step runs whether or not the mail went out; with the box unticked the typed
			// address overwrites kont_email for this person.
			if(!cb_notSavingMail.isSelected()) {
				//neue Email speichern
				saveAdress(empfaenger);
			}
		} catch (Exception ex) {
			// Failures from the belegkopf query or from saveAdress land here and are only logged.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// Reached on every path, because both catch blocks swallow their exceptions, so one click
		// always ends the dialog.
		dispose();
	}

	/**
	 * Sets persinfo_letztermailversand to the database server's now() for this person; if no
	 * personen_zusatzinformationen row matches, nothing is changed.
	 */
	private void setMailversandDate() throws SQLException {
	    Connection con = MySQLConnection.getInstance();
	    PreparedStatement ps = con.prepareStatement(
	            "update personen_zusatzinformationen set persinfo_letztermailversand = now()" 
	            		+ " where anwid = ? and gesch = ? and persinfo_perssatznr = ?;");
	    ps.setInt(1, CBasis.anwid);
	    ps.setInt(2, CBasis.gesch);
	    ps.setInt(3, perssatznr);
	    ps.execute();
	    ps.close();
	}
	
	/**
	 * Updates every personen_kontaktdaten row for this person under the current anwid and gesch;
	 * when none exists, nothing is inserted, so the address is not stored anywhere.
	 */
	private void saveAdress(String empfaenger) throws SQLException {
	    Connection con = MySQLConnection.getInstance();
	    PreparedStatement ps = con.prepareStatement("update personen_kontaktdaten set kont_email = ?"
	    		+ " where anwid = ? and gesch = ? and kont_persnr = ?;");
	    ps.setString(1, empfaenger);
	    ps.setInt(2, CBasis.anwid);
	    ps.setInt(3, CBasis.gesch);
	    ps.setInt(4, perssatznr);
	    ps.execute();
	    ps.close();
	}
}
