/*
 * Lets the user pick a new global capture date ("Erfassungsdatum") in a modal, always-on-top
 * dialog whose calendar starts at a given date string. Saving compares the formatted pick with
 * CBasis.erfassungsdatum, rejects an unchanged date and asks for confirmation when the date lies
 * more than three days ahead. A global change runs the month-change checks, stores the value in
 * the shop configuration, calls CTransactionUtil.Net_Datumswechsel_Clients and restarts the
 * program. A local change only replaces the in-memory value. Closing by window or end button goes
 * through saveCheck, and once the dialog is disposed the start screen's date display is refreshed.
 */
package privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Dialoge.csDatevExportDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csCalendar;

import java.awt.Container;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class Erfassungsdatum extends javax.swing.JDialog
{
	/**
	 * Date picker; its selected Date is formatted with DateUtil.DATEFORMAT before it is compared
	 * with CBasis.erfassungsdatum.
	 */
	private csCalendar cal;
	/**
	 * When true, declining to save on close shows a hint and leaves the dialog open instead of
	 * disposing it, so the user has to save a new date.
	 */
	private boolean tagesAbschluss;

	public Erfassungsdatum()
	{
		// Starts from the current global capture date, without the day-close behaviour.
		this(CBasis.erfassungsdatum, false);
	}

	/**
	 * The flag is set after init, which is enough because only saveCheck reads it, and that runs
	 * on user events after construction.
	 */
	public Erfassungsdatum(String datum, boolean tagesAbschluss)
	{
		init(datum);
		this.tagesAbschluss = tagesAbschluss;
	}

	private void init(String datum)
	{
		initComponents();
		Container parent = this.getParent();
		this.setLocationRelativeTo(parent);
		this.setModal(true);
		// Needs the panels built by initComponents, so it must follow that call.
		themes.Setze_Farben(main);
		cal.init(false);
		// The calendar is preset to the given date string, so saving without a change hits the
		// "same date" warning in save.
		cal.setSelectedDate(datum);
	}
	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		main = new javax.swing.JPanel();
		panel_toolbar = new javax.swing.JPanel();
		button_ende = new csButton_Ende();
		button_ende.setToolTipText("Erfassungsdatum Dialog beenden");
		button_speichern = new csButton_speichern();
		button_speichern.setToolTipText("Erfassungsdatum speichern");
		csButton_Info1 = new csButton_Info();
		csButton_Info1.setToolTipText("Hilfe");
		panel_mitte = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		check_lokal = new javax.swing.JCheckBox();
		panel_kalender = new javax.swing.JPanel();
		cal = new csCalendar();

		// windowClosing is routed to saveCheck, which chooses between dispose, save and the
		// day-close hint, so the window X and the end button behave the same.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE); // dispose, wenn ich im WindowClosing explizit ein dispose() aufrufe
		setTitle("Erfassungsdatum festlegen");
		setAlwaysOnTop(true);
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosed(java.awt.event.WindowEvent evt)
			{
				formWindowClosed(evt);
			}
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				formWindowClosing(evt);
			}
		});
		main.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		main.setLayout(new java.awt.BorderLayout(5, 5));
		panel_toolbar.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		panel_toolbar.setName("Dunkel"); // NOI18N
		button_ende.setMinimumSize(new java.awt.Dimension(70, 70));
		button_ende.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_endeMouseClicked(evt);
			}
		});
		button_speichern.setMinimumSize(new java.awt.Dimension(70, 70));
		button_speichern.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_speichernMouseClicked(evt);
			}
		});
		csButton_Info1.setMinimumSize(new java.awt.Dimension(70, 70));
		csButton_Info1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				csButton_Info1MouseClicked(evt);
			}
		});

		javax.swing.GroupLayout panel_toolbarLayout = new javax.swing.GroupLayout(panel_toolbar);
		panel_toolbar.setLayout(panel_toolbarLayout);
		panel_toolbarLayout.setHorizontalGroup(
			panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panel_toolbarLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(csButton_Info1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 366, Short.MAX_VALUE)
				.addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(12, 12, 12))
		);
		panel_toolbarLayout.setVerticalGroup(
			panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panel_toolbarLayout.createSequentialGroup()
				.addGap(12, 12, 12)
				.addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(csButton_Info1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Toolbar at the top, label and local-only checkbox in the centre, calendar at the bottom.
		main.add(panel_toolbar, java.awt.BorderLayout.NORTH);

		panel_mitte.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		panel_mitte.setName("Dunkel"); // NOI18N
		panel_mitte.setLayout(new java.awt.BorderLayout());
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 18));
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText("Bitte wählen Sie das Erfassungsdatum aus!");
		jLabel1.setPreferredSize(new java.awt.Dimension(377, 35));
		panel_mitte.add(jLabel1, java.awt.BorderLayout.NORTH);
		check_lokal.setFont(new java.awt.Font("sansserif", 1, 12));
		check_lokal.setText("Datum nur für dieses Gerät bis zum nächsten Neustart ändern");
		check_lokal.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		check_lokal.setPreferredSize(new java.awt.Dimension(377, 35));
		panel_mitte.add(check_lokal, java.awt.BorderLayout.CENTER);
		main.add(panel_mitte, java.awt.BorderLayout.CENTER);

		panel_kalender.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		panel_kalender.setName("Dunkel");
		javax.swing.GroupLayout panel_kalenderLayout = new javax.swing.GroupLayout(panel_kalender);
		panel_kalender.setLayout(panel_kalenderLayout);
		panel_kalenderLayout.setHorizontalGroup(
			panel_kalenderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panel_kalenderLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cal, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
				.addContainerGap())
		);
		panel_kalenderLayout.setVerticalGroup(
			panel_kalenderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panel_kalenderLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		main.add(panel_kalender, java.awt.BorderLayout.SOUTH);

		getContentPane().add(main, java.awt.BorderLayout.CENTER);
		pack();
	}

	private void button_speichernMouseClicked(java.awt.event.MouseEvent evt)
	{
		save();
	}
	/**
	 * Flow: check for an unchanged date, confirm a far-future date, then either the global path
	 * (month check, store, persist, notify, restart) or the local path. Any early return or
	 * exception leaves the dialog open.
	 */
	private void save()
	{
		try
		{
			Date erfDatNeu = cal.getSelectedDate();
			String Auswahl = DateUtil.DATEFORMAT.format(erfDatNeu);
			String title = null, msg = null;
			// Compares formatted strings, so only the part kept by DATEFORMAT counts. A pick equal
			// to the stored value is refused and nothing changes.
			if (Auswahl.equals(CBasis.erfassungsdatum))
			{
				title = "Erfassungsdatum";
				msg = "Das ausgewählte Datum entspricht dem bisherigen Erfassungsdatum!\nBitte wählen Sie einen anderen Tag.";
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
				return;
			}
                        
                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.setTime(cal.getSelectedDate());
                        // The limit is the current moment plus three days, time of day included.
                        // For example, on the 10th at 10:00 the limit is the 13th at 10:00, and a
                        // pick after that needs OK.
                        Calendar maxDate = Calendar.getInstance();
                        maxDate.add(Calendar.DAY_OF_MONTH, 3);
                        
                        if (pickedDate.after(maxDate)){
                            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Das ausgewählte Datum befindet sich mehr als 3 Tage in der Zukunft. \nMöchten Sie wirklich auf dieses Datum wechseln?", "Datum in der Zukunft!", JOptionPane.OK_CANCEL_OPTION);
                            // Cancel or closing the confirmation aborts the save and keeps the
                            // dialog open.
                            if (option != JOptionPane.OK_OPTION)
                                return;
                        }
                        
			// Unchecked means a permanent change for the whole shop. Checked means only this
			// process's in-memory value changes.
			if (!check_lokal.isSelected())
			{
				// Must run before the assignment below, because CheckMonatswechsel parses the old
				// date from CBasis.erfassungsdatum.
				CheckMonatswechsel(erfDatNeu);
				CBasis.erfassungsdatum = Auswahl;
				// Persisted under the key "Erfassungsdatum", after the in-memory value has been
				// updated.
				CConfig.setGeschaeftConfig("Erfassungsdatum", CBasis.erfassungsdatum);
				CTransactionUtil.Net_Datumswechsel_Clients();
				// The dialog is disposed, which also triggers formWindowClosed, before the
				// restart.
				dispose();
				Privalix.restart_privalix();
			}
			else
			{
				// Not written to the configuration, so the change does not outlive the running
				// process.
				CBasis.erfassungsdatum = Auswahl;
				dispose();
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Ändern des Erfassungsdatums!", ex);
                        String msg = "Fehler beim Ändern des Erfassungsdatums!";
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Runs only when the new date is later and falls in a different month, e.g. from 28 March to 2
	 * April. Unsettled days block both prompts with a single warning. Otherwise the DATEV and
	 * cash-book prompts are offered, each only if its configuration flag is set.
	 */
	private void CheckMonatswechsel(Date erfDatNeu)
	{
		try
		{
			Calendar cNeu = Calendar.getInstance();
			cNeu.setTime(erfDatNeu);

			Date erfDatAlt = DateUtil.DATEFORMAT.parse(CBasis.erfassungsdatum);
			Calendar cAlt = Calendar.getInstance();
			cAlt.setTime(erfDatAlt);

			// überspringen, wenn das neue Datum nicht später liegt oder der Monat gleich bleibt
			if (!cNeu.after(cAlt))
				return;
			if (cNeu.get(Calendar.MONTH) == cAlt.get(Calendar.MONTH))
				return;

			// Counts unsettled days relative to the new date, using the same string format as the
			// rest of the class.
			int tageNichtAbgerechnet = CBasis.getAnzahlNichtabgerechneteTage(DateUtil.DATEFORMAT.format(erfDatNeu));
			boolean datevMsg = CConfig.getGeschaeftConfigBoolean("DATEV_MESSAGE");
			boolean kassenbuchMsg = CConfig.getGeschaeftConfigBoolean("KASSENBUCH_MESSAGE");
			// If either prompt is enabled and at least one day is unsettled, the user only gets
			// the warning and neither export nor cash book is offered.
			if ((datevMsg || kassenbuchMsg) && tageNichtAbgerechnet > 0)
			{
				String msg = "Um zum Monatswechsel den DATEV-Export durchzuführen, bzw. um das Kassenbuch zu erstellen müssen alle zurückliegenden Tage abgerechnet sein!\nBitte rechnen Sie zunächst alle zurückliegenden Tage ab, und führen Sie den DATEV-Export bzw. Kassenbuchdruck manuell aus!";
				String title = "Monatswechsel";
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
				return;
			}

			if (datevMsg)
			{
				String msg = "Zum Monatswechsel sollte der DATEV-Export ausgeführt werden.\nWollen Sie den Export jetzt starten?";
				String title = "DATEV-Export";
				int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// The export dialog opens only when the user says yes and the employee has the
				// "Datev" permission.
				if (option == JOptionPane.YES_OPTION && CBasis.isMitarbeiterBerechtigt("Datev"))
				{
					csDatevExportDialog Datevdialog = new csDatevExportDialog();
					Datevdialog.setVisible(true);
				}
			}

			// Checked independently of the DATEV block, so both questions can appear one after the
			// other.
			if (kassenbuchMsg)
			{
				String msg = "Zum Monatswechsel sollte das Kassenbuch ausgedruckt werden.\nWollen Sie jetzt in die Tagesinformationen wechseln?";
				String title = "Kassenbuch";
				int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// The daily-information view opens with the cash book only on yes plus the
				// "Statistiken" permission.
				if (option == JOptionPane.YES_OPTION && CBasis.isMitarbeiterBerechtigt("Statistiken"))
				{
					auswertungen_tagesinformationen tagesAuswertungen = new auswertungen_tagesinformationen();
					tagesAuswertungen.showKassenbuch();
					tagesAuswertungen.setVisible(true);
				}
			}
		}
		catch (Exception ex)
		{
			// Errors are only logged here. Because the exception does not propagate, save still
			// goes on to change the date.
			Privalix.LOGGER.log(Level.SEVERE, "Fhler bei Monatswechsel Prüflogik!", ex);
		}
	}

	/**
	 * Close handler shared by the window X and the end button.
	 */
	private void saveCheck() {
                String Auswahl=DateUtil.DATEFORMAT.format(cal.getSelectedDate());
                // Compares without case against the stored string. Any difference counts as
                // unsaved.
                if (!Auswahl.equalsIgnoreCase(CBasis.erfassungsdatum))
                {
                        // gab es eine Veränderung am Datum, und wurde anschließend nicht gespeichert ?
                        int option=JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Das Datum wurde nicht gespeichert.\nWollen Sie den ausgewählten Tag als aktuelles Erfassungsdatum vorlegen?","Datum übernehmen?",JOptionPane.YES_NO_OPTION);
                        if (option==JOptionPane.YES_OPTION) {
                                // If save returns early (for example after a cancelled future-date
                                // confirmation), the dialog stays open.
                                save();
                        }
                        else
                        {
                                // In day-close mode the dialog is never disposed here, so only a
                                // successful save can close it.
                                if (tagesAbschluss)
                                        tagesAbschlussMeldung();
                                else
                                        dispose();
                        }
                }
                else
                {
                        if (tagesAbschluss)
                                tagesAbschlussMeldung();
                        else
                                dispose();
                }
	}
	private void tagesAbschlussMeldung()
	{
		String title = "Bitte neues Erfassungsdatum wählen!", msg = "Hinweis: Nach dem Tagesabschluss muss ein neues Erfassungsdatum gewählt werden.";
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
	}
	private void button_endeMouseClicked(java.awt.event.MouseEvent evt)
	{
		saveCheck();
	}
	private void formWindowClosed(java.awt.event.WindowEvent evt)
	{
		// Called after every dispose, whether the change was global or local, so the start screen
		// shows the current value.
		Startbildschirm.setDatum();
	}
	private void csButton_Info1MouseClicked(java.awt.event.MouseEvent evt)
	{
		// A Ctrl+Shift click on the help button opens a free-text date entry and saves it through
		// the normal save path.
		if (evt.isControlDown() && evt.isShiftDown())
		{
			String Dat=JOptionPane.showInputDialog(this,"Bitte geben Sie das Datum ein, zu dem Sie wechseln möchten!","Bitte Datum eingeben!",JOptionPane.QUESTION_MESSAGE);
			cal.setSelectedDate(Dat);
			button_speichernMouseClicked(null);
		}
	}
	private void formWindowClosing(java.awt.event.WindowEvent evt)
	{
		saveCheck();
	}
	// Variables declaration - do not modify
        private csButton_Ende button_ende;
        private csButton_speichern button_speichern;
        private csButton_Info csButton_Info1;
        private javax.swing.JCheckBox check_lokal;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JPanel main;
        private javax.swing.JPanel panel_kalender;
        private javax.swing.JPanel panel_mitte;
        private javax.swing.JPanel panel_toolbar;
	// End of variables declaration
}
