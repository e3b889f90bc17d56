package pelbeNia.Dialoge;

import privalix.CBasis;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Clocks time for one employee. There is one button per time type and a live clock in txt_datum.
 * initZeiterfassung must run before the dialog is used, since it fills panel_buttons and creates
 * tc.
 */
public class ZeiterfassungDialog extends JDialog
{
	private int perssatznr = 0;
	/**
	 * Starts at construction time. zeitErfassen replaces it with each booking's clock time, and
	 * later last-entry lookups use that value.
	 */
	private Date erfDate = Calendar.getInstance().getTime();

	/**
	 * 0 is taken by zeitErfassen as "no previous entry", which starts a fresh "Beginn" record.
	 */
	private int lastZkSatznr = -1;

	private ThreadClock tc;

	private final JPanel contentPanel = new JPanel();
	private csTextField txt_datum;
	private JPanel panel_buttons;

	public ZeiterfassungDialog()
	{
		initComponents();
		themes.Setze_Farben(this);
	}

	public ZeiterfassungDialog(JDialog dialog, boolean modal)
	{
		super(dialog, modal);
		initComponents();
		themes.Setze_Farben(this);
	}

	public void initZeiterfassung(int perssatznr)
	{
		this.perssatznr = perssatznr;

		// Aktuellen Zeitkontoeintrag zum Mitarbeiter ermitteln
		lastZkSatznr = zeitkonto_data.getLastZeitkontoSatznr(perssatznr, erfDate);
		HashMap<String, Object> zkValues = zeitkonto_data.getZeitkontoValues(lastZkSatznr);

		String anwesenheitsTyp = null; // Nur erfassen oder beenden moeglich

		// Pruefen, ob der zuletzt erfasste Zeitkonto-Eintrag
		// zum immerwaehrenden Typ Anwesenheit gehoert
		int typSatznr = abwesenheiten_data.getAbwSatznrFromZkSatznr(lastZkSatznr);
		// Any last entry of another type means the employee is not clocked in, so the toggle
		// offers "Kommt".
		if (typSatznr != abwesenheiten_data.getAnwesenheitsSatznr())
		{
			anwesenheitsTyp = "Kommt";
		}
		else
		{
			// Anhand Status erkennen ob Mitarbeiter anwesend ist
			// oder ein Ende-Eintrag
			String status = zkValues.get("STATUS").toString();
			if (status.equals("Beginn"))
			{
				anwesenheitsTyp = "Geht";
			}
			else if (status.equals("Ende"))
			{
				anwesenheitsTyp = "Kommt";
			}
		}

		// Each row holds [0] the type number, parsed as int on click, and [1] the button label.
		ArrayList<Object[]> values = abwesenheiten_data.getZeittypen(anwesenheitsTyp);

		// Base height is 150 px plus 50 per button, so 3 types give 300.
		int height = 150;
		panel_buttons.setLayout(new GridLayout(0, 1, 5, 5));
		for (int i = 0; i < values.size(); i++)
		{
			csHoverButton btn = new csHoverButton();

			Object[] value = values.get(i);
			btn.setBeschriftung(value[1].toString());
			btn.setStyle(2);
			btn.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					int abwSatznr = Integer.parseInt(value[0].toString());
					String abwBez = value[1].toString();
					zeitErfassen(abwSatznr, abwBez);
				}
			});

			panel_buttons.add(btn);
			height += 50;
		}

		// Hoehe anpassen
		Rectangle ra = getBounds();
		ra.height = height;
		setBounds(ra);

		// Every button click reads the booking time from tc, so tc must be set before any click
		// can happen.
		tc = new ThreadClock(txt_datum);
		new Thread(tc).start();
	}

	/**
	 * Re-reads the last entry after a booking and applies the same Kommt/Geht rule as
	 * initZeiterfassung, but only relabels the first button.
	 */
	private void aktualisiereAnsicht()
	{
		// Aktuellen Zeitkontoeintrag zum Mitarbeiter ermitteln
		// Da der Eintrag aktualisiert werden muss
		lastZkSatznr = zeitkonto_data.getLastZeitkontoSatznr(perssatznr, erfDate);
		HashMap<String, Object> zkValues = zeitkonto_data.getZeitkontoValues(lastZkSatznr);

		String anwesenheitsTyp = null; // Nur erfassen oder beenden moeglich

		// Pruefen, ob der zuletzt erfasste Zeitkonto-Eintrag
		// zum immerwaehrenden Typ Anwesenheit gehoert
		int typSatznr = abwesenheiten_data.getAbwSatznrFromZkSatznr(lastZkSatznr);

		if (typSatznr != abwesenheiten_data.getAnwesenheitsSatznr())
		{
			anwesenheitsTyp = "Kommt";
		}
		else
		{
			String status = zkValues.get("STATUS").toString();
			if (status.equals("Beginn"))
			{
				anwesenheitsTyp = "Geht";
			}
			else if (status.equals("Ende"))
			{
				anwesenheitsTyp = "Kommt";
			}
		}

		// Erste Schaltflaeche wird aktualisiert, da hier der
		// wandelbare Anwesenheitseintrag steht
		csHoverButton btnAnwesend = (csHoverButton) panel_buttons.getComponent(0);
		btnAnwesend.setBeschriftung(anwesenheitsTyp);
	}

	// Ueberprueft, ob das Systemdatum (aktuelles Tagesdatum)
	// und das Erfassungsdatum (Tagesdatum fuer die Zeiterfassung)
	// miteinander uebereinstimmen
	// Da die Zeiterfassung nur am aktuellen Tagesdatum erfolgt
	// darf sich das Erfassungsdatum nicht vom Systemdatum unterscheiden
	public boolean pruefeErfassungsdatum()
	{
		if (!CBasis.erfassungsdatum.equals(CBasis.systemdatum))
		{
			String message = "Das Systemdatum weicht vom Erfassungsdatum ab!\n" + "Sie k\u00f6nnen nur die Zeit am Systemdatum erfassen.";
			String title = "Falsches Erfassungsdatum!";
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	private void initComponents()
	{
		setBounds(100, 100, 450, 250);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));

		txt_datum = new csTextField();
		txt_datum.setSize(new Dimension(0, 60));
		txt_datum.setMinimumSize(new Dimension(6, 60));
		txt_datum.setPreferredSize(new Dimension(6, 60));
		txt_datum.setFont(new Font("SansSerif", Font.BOLD, 32));
		txt_datum.setHorizontalAlignment(0);
		txt_datum.setEditable(false);
		contentPanel.add(txt_datum);

		panel_buttons = new JPanel();
		panel_buttons.setName("Dunkel");
		contentPanel.add(panel_buttons, BorderLayout.NORTH);
	}

	/**
	 * Order matters: holidays first, then the entry, then aktualisiereAnsicht, so the refresh
	 * reads the entry just written.
	 */
	private void zeitErfassen(int abwSatznr, String abwBez)
	{
		// The booking time is taken from the clock thread, not read separately from the system
		// clock.
		erfDate = tc.getCurrTime();
		String erfDateS = DateUtil.Date2String(erfDate);

		// Beim ersten Aufruf des Tages werden
		// die gesetzlichen Feiertage eingetragen,
		// sofern vorhanden
		if (zeitkonto_data.isErsteErfassung(erfDateS))
		{
			abwesenheiten_data.addFeiertage(erfDateS);
		}

		// Wenn abwSatznr == 0 markiere als "Anwesend"
		if (abwSatznr == 0)
		{
			abwBez = "Anwesend";
			abwSatznr = 1;
		}

		int abwhsatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(abwSatznr);

		// Neuer Eintrag
		if (lastZkSatznr == 0)
		{
			// Planned time is saved only when no previous entry exists.
			mitarbeiter_data.PlanzeitSpeichern(perssatznr, DateUtil.Date2String(erfDate));

			// The start time is also stored as text "HH:mm", e.g. "08:05".
			zeitkonto_data.insertZeitkonto(-1, abwBez, "Beginn", erfDate, perssatznr, abwhsatznr, abwBez, new SimpleDateFormat("HH:mm").format(erfDate));
		}
		else
		{
			HashMap<String, Object> zkValues = zeitkonto_data.getZeitkontoValues(lastZkSatznr);

			String typ = zkValues.get("TYP").toString();
			String status = zkValues.get("STATUS").toString();
			int kalsatznr = Integer.parseInt(zkValues.get("KALSATZNR").toString());

			// Es wird geprueft, ob der gleiche Typ wie beim letzten Eintrag gewaehlt wurde
			// Beispiel: Kommt-Geht (Anwesend = 1)
			// Wenn nein, wird die laufende Zeit beendet und ein neuer Eintrag gestartet.
			int previousAbwsatznr = abwesenheiten_data.getAbwSatznrFromZkSatznr(lastZkSatznr);
			// Same type as before: the existing record kalsatznr is flipped between Beginn and
			// Ende instead of creating a new one.
			if (abwSatznr == previousAbwsatznr)
			{
				String newStatus = null;
				if (status.equals("Beginn"))
				{
					newStatus = "Ende";
				}
				else if (status.equals("Ende"))
				{
					newStatus = "Beginn";
				}

				zeitkonto_data.insertZeitkonto(kalsatznr, typ, newStatus, erfDate, perssatznr, abwhsatznr); // Datensatz updaten
			}
			else
			{
				if (status.equals("Beginn"))
				{
					// A running entry keeps its old type and its own history number. It ends at
					// the same erfDate the new entry starts, so there is no gap.
					zeitkonto_data.insertZeitkonto(kalsatznr, typ, "Ende", erfDate, perssatznr, abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(previousAbwsatznr)); // Datensatz mit aktuellem kalsatznr beenden
				}

				// Neuen Eintrag starten
				zeitkonto_data.insertZeitkonto(-1, abwBez, "Beginn", erfDate, perssatznr, abwhsatznr, abwBez, new SimpleDateFormat("HH:mm").format(erfDate));
			}
		}

		aktualisiereAnsicht();

		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Zeit erfoglreich erfasst!", "", JOptionPane.INFORMATION_MESSAGE);
	}
}
