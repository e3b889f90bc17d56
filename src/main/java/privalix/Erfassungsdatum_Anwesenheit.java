/*
 * Provides a modal date picker used only for recording attendance, owned by the calling dialog and
 * preset to the global capture date. Saving stores the picked Date in a field, informs the user
 * that the global capture date is not affected and disposes the dialog. The caller then reads the
 * result through getSelectedDate. Closing in any other way leaves that result unset.
 */
package privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csCalendar;

import java.awt.Container;
import java.awt.Dialog;
import java.util.Date;

import javax.swing.JOptionPane;

public class Erfassungsdatum_Anwesenheit extends javax.swing.JDialog
{
	/**
	 * Result of the dialog. It stays null unless save ran, and it is package-visible as well as
	 * returned by getSelectedDate.
	 */
	Date date;
	private csCalendar cal;

	/**
	 * The owner keeps the dialog tied to the calling dialog. Modality is set here, so showing the
	 * dialog blocks the caller until it is disposed.
	 */
	public Erfassungsdatum_Anwesenheit(Dialog owner)
	{
		super(owner);

		initComponents();
		Container parent = this.getParent();
		this.setLocationRelativeTo(parent);
		this.setModal(true);

		themes.Setze_Farben(main);
		cal.init(true);
		// Preset to the global date string, which is also what the end button compares against to
		// detect an unsaved choice.
		cal.setSelectedDate(CBasis.erfassungsdatum);
	}
	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		main = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		button_speichern = new csButton_speichern();
		button_speichern.setToolTipText("Erfassungsdatum speichern");
		csButton_Info1 = new csButton_Info();
		csButton_Info1.setToolTipText("Hilfe");
		button_ende = new csButton_Ende();
		button_ende.setToolTipText("Erfassungsdatum Dialog beenden");
		jPanel1 = new javax.swing.JPanel();
		cal = new csCalendar();

		// Unlike the main capture-date dialog, the window X disposes immediately without the
		// unsaved-choice prompt, so date stays null in that case.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Erfassungsdatum festlegen");
		setAlwaysOnTop(true);
		setResizable(false);

		jLabel1.setFont(new java.awt.Font("sansserif", 1, 18));
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText("Bitte wählen Sie das Erfassungsdatum aus!");
		jLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

		jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		jPanel2.setName("Dunkel"); // NOI18N

		button_speichern.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_speichernMouseClicked(evt);
			}
		});

		csButton_Info1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				csButton_Info1MouseClicked(evt);
			}
		});

		button_ende.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_endeMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// The stretchable gap keeps the help button on the left and pushes save and end to the
		// right.
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(csButton_Info1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(12, 12, 12))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addGap(12, 12, 12)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(csButton_Info1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
		jPanel1.setName("Dunkel");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cal, javax.swing.GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
				.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout mainLayout = new javax.swing.GroupLayout(main);
		main.setLayout(mainLayout);
		mainLayout.setHorizontalGroup(
			mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(mainLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Vertical order: toolbar, label, calendar.
		mainLayout.setVerticalGroup(
			mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(mainLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel1)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		pack();
	}

	private void button_speichernMouseClicked(java.awt.event.MouseEvent evt)
	{
		save();
	}
	/**
	 * Never touches CBasis.erfassungsdatum or the configuration. The chosen Date only leaves the
	 * dialog through the date field.
	 */
	private void save()
	{
		// The raw Date is kept as the calendar returns it, not the formatted string.
		date = cal.getSelectedDate();

		JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
				"Bitte beachten Sie, dass das hier ausgewählte Erfassungsdatum nur temporär für die Erfassung der Anwesenheiten gilt,\nund das im System eingestellte Erfassungsdatum nicht beeinflusst!",
				"Erfassungsdatum", JOptionPane.INFORMATION_MESSAGE);
		// The value is stored before dispose so it is ready when the caller's blocking setVisible
		// returns.
		dispose();
	}
	/**
	 * Returns the saved Date, or null if the dialog was closed by the end button without saving or
	 * by the window X.
	 */
	public Date getSelectedDate()
	{
		return date;
	}

	/**
	 * Offers to save when the calendar differs from the global date string. Declining, or having
	 * no change, disposes the dialog with date left null.
	 */
	private void button_endeMouseClicked(java.awt.event.MouseEvent evt)
	{
		String Auswahl=DateUtil.DATEFORMAT.format(cal.getSelectedDate());
		if (!Auswahl.equalsIgnoreCase(CBasis.erfassungsdatum))
		{
			// gab es eine Veränderung am Datum, und wurde anschließend nicht gespeichert ?
			int option=JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Das Datum wurde nicht gespeichert.\nWollen Sie den ausgewählten Tag als aktuelles Erfassungsdatum vorlegen?","Datum übernehmen?",JOptionPane.YES_NO_OPTION);
			if (option==JOptionPane.YES_OPTION)
				save();
			else
				dispose();
		}
		else
			dispose();
	}
	/**
	 * A Ctrl+Shift click on the help button lets the user type a date, which is placed in the
	 * calendar and saved like a normal save click.
	 */
	private void csButton_Info1MouseClicked(java.awt.event.MouseEvent evt)
	{
		if (evt.isControlDown() && evt.isShiftDown())
		{
			String Dat=JOptionPane.showInputDialog(this,"Bitte geben Sie das Datum ein, zu dem Sie wechseln möchten!","Bitte Datum eingeben!",JOptionPane.QUESTION_MESSAGE);
			cal.setSelectedDate(Dat);
			button_speichernMouseClicked(null);
		}
	}
	// Variables declaration - do not modify
        private csButton_Ende button_ende;
        private csButton_speichern button_speichern;
        private csButton_Info csButton_Info1;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel2;
        private javax.swing.JPanel main;
	// End of variables declaration
}
