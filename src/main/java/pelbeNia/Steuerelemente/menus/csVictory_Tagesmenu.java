/*
 * A Swing panel for the daily-operations menu: a large heading followed by a row of flat buttons
 * that open the day's working windows. Hovering a button switches the heading between two theme
 * colours, and releasing it opens a window, mostly only after `CBasis.isMitarbeiterBerechtigt`
 * approves the named function. The till window is kept in the static
 * `Startbildschirm.KassenErfassung`, so it is created once and reused by later clicks. The
 * day-closing button first deletes some `belegkopf` rows for the current entry date, then checks
 * for parked and family entries before it opens the settlement window. Every handler reads shared
 * static state from `CBasis` and `themes`.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.Anwesenheitserfassung;
import privalix.Bestellwesen;
import privalix.CBasis;
import privalix.Erfassungsdatum;
import privalix.Kassenabrechnung;
import privalix.Lagerbuchungen;
import privalix.Startbildschirm;
import privalix.kassenerfassungBB;

import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csFlatButton;

/**
 * Lays out a 541-pixel heading and up to seven 120×120 buttons in one top-aligned row, in a fixed
 * left-to-right order set in `initComponents`.
 */
public class csVictory_Tagesmenu extends javax.swing.JPanel
{
	private csFlatButton		button_bestellwesen;
	private csFlatButton		button_erfassungsdatum;
	/**
	 * Built and placed in the layout like the others, but the constructor hides it, and its
	 * listener handles only hover.
	 */
	private csFlatButton		button_fakturierung;
	private csFlatButton		button_kasse;
	private csFlatButton		button_lagerbuchungen;
	private csFlatButton		button_tagesabschluss;
	private csFlatButton		button_teamcheckin;
	/**
	 * Heading whose foreground colour is the hover signal: `themes.button_background` when idle
	 * and `themes.label_foreground` while the pointer is over a button.
	 */
	private javax.swing.JLabel	menulabel;

	/**
	 * `initComponents` must run first because every field stays null until it does; the theme
	 * colours and font applied afterwards replace the defaults it sets.
	 */
	public csVictory_Tagesmenu()
	{
		initComponents();
		menulabel.setForeground(themes.button_background);

		// If the themed font did not load, the 48pt bold sansserif font from `initComponents`
		// stays on the heading.
		if (themes.BlackboxxFont != null)
		{
			menulabel.setFont(themes.BlackboxxFont.deriveFont(java.awt.Font.PLAIN, 110));
		}

		button_teamcheckin.setColor(themes.button_background, themes.button_foreground);
		button_kasse.setColor(themes.button_background, themes.button_foreground);
		button_erfassungsdatum.setColor(themes.button_background, themes.button_foreground);
		button_lagerbuchungen.setColor(themes.button_background, themes.button_foreground);
		button_tagesabschluss.setColor(themes.button_background, themes.button_foreground);
		button_bestellwesen.setColor(themes.button_background, themes.button_foreground);

		// `GroupLayout` leaves invisible components out of the layout by default, together with
		// their gaps, so the buttons to its right close up the space.
		button_fakturierung.setVisible(false);
	}

	/**
	 * Creates each component, gives every button two caption lines, a bottom caption and an icon
	 * name, and wires mouse listeners that forward to the private handlers below; then it builds
	 * the `GroupLayout`.
	 */
	private void initComponents()
	{
		menulabel = new javax.swing.JLabel();
		button_teamcheckin = new csFlatButton();
		button_kasse = new csFlatButton();
		button_erfassungsdatum = new csFlatButton();
		button_lagerbuchungen = new csFlatButton();
		button_tagesabschluss = new csFlatButton();
		button_fakturierung = new csFlatButton();
		button_bestellwesen = new csFlatButton();

		menulabel.setFont(new java.awt.Font("sansserif", 1, 48));
		menulabel.setText("TAGESGESCHEHEN");
		menulabel.setName("NoColor");

		button_teamcheckin.setBezeichnung("TEAM");
		button_teamcheckin.setBezeichnung2("CHECK-IN");
		button_teamcheckin.setBezeichnungUnten(" ");
		button_teamcheckin.setCondenseFont(true);
		button_teamcheckin.setIconName("ICO_ANWESENHEITSERFASSUNG");
		button_teamcheckin.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_teamcheckinMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_teamcheckinMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_teamcheckinMouseReleased(evt);
			}
		});

		button_kasse.setBezeichnung(" ");
		button_kasse.setBezeichnung2("KASSE");
		button_kasse.setBezeichnungUnten(" ");
		button_kasse.setCondenseFont(true);
		button_kasse.setIconName("ICO_KASSENERFASSUNG");
		button_kasse.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_kasseMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_kasseMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_kasseMouseReleased(evt);
			}
		});

		button_erfassungsdatum.setBezeichnung("ERFASSUNGS");
		button_erfassungsdatum.setBezeichnung2("DATUM");
		button_erfassungsdatum.setBezeichnungUnten(" ");
		button_erfassungsdatum.setCondenseFont(true);
		button_erfassungsdatum.setIconName("ICO_ERFASSUNGSDATUM");
		button_erfassungsdatum.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_erfassungsdatumMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_erfassungsdatumMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_erfassungsdatumMouseReleased(evt);
			}
		});

		button_lagerbuchungen.setBezeichnung("LAGER");
		button_lagerbuchungen.setBezeichnung2("BUCHUNGEN");
		button_lagerbuchungen.setBezeichnungUnten(" ");
		button_lagerbuchungen.setCondenseFont(true);
		button_lagerbuchungen.setIconName("ICO_LAGERBUCHUNGEN");
		button_lagerbuchungen.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_lagerbuchungenMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_lagerbuchungenMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_lagerbuchungenMouseReleased(evt);
			}
		});

		button_tagesabschluss.setBezeichnung("TAGES-");
		button_tagesabschluss.setBezeichnung2("ABSCHLUSS");
		button_tagesabschluss.setBezeichnungUnten(" ");
		button_tagesabschluss.setCondenseFont(true);
		button_tagesabschluss.setIconName("ICO_KASSENABSCHLUSS");
		button_tagesabschluss.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_tagesabschlussMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_tagesabschlussMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_tagesabschlussMouseReleased(evt);
			}
		});

		button_fakturierung.setBezeichnung(" ");
		button_fakturierung.setBezeichnung2("FAKTURA");
		button_fakturierung.setBezeichnungUnten(" ");
		button_fakturierung.setCondenseFont(true);
		button_fakturierung.setIconName("ICO_FAKTURIERUNG");
		// Only enter and exit are forwarded here, so releasing this button runs no handler.
		button_fakturierung.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_fakturierungMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_fakturierungMouseExited(evt);
			}
		});

		button_bestellwesen.setBezeichnung("BESTELL-");
		button_bestellwesen.setBezeichnung2("WESEN");
		button_bestellwesen.setBezeichnungUnten(" ");
		button_bestellwesen.setCondenseFont(true);
		button_bestellwesen.setIconName("ICO_SHOPPING_CART");
		button_bestellwesen.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseEntered(java.awt.event.MouseEvent evt)
			{
				button_bestellwesenMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt)
			{
				button_bestellwesenMouseExited(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				button_bestellwesenMouseReleased(evt);
			}
		});

		// The layout must be set on this panel before the groups are defined, because
		// `GroupLayout` is bound to the container it was created for.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontal sequence: a container gap, the heading at a fixed 541 wide, then the buttons
		// at a fixed 120 wide separated by related gaps; the trailing gap (-1 means default size,
		// maximum `Short.MAX_VALUE`) takes any spare width, so the row stays left-aligned.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
					layout.createSequentialGroup().addContainerGap().addComponent(menulabel, javax.swing.GroupLayout.PREFERRED_SIZE, 541, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_erfassungsdatum, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_teamcheckin, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_kasse, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_lagerbuchungen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_fakturierung, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_tagesabschluss, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(button_bestellwesen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
		// Vertically all components sit side by side in one parallel group, each fixed at 120 high
		// and aligned to the top, and the trailing gap takes any spare height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
					layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(button_bestellwesen, javax.swing.GroupLayout.PREFERRED_SIZE, 120,
																																				javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_fakturierung, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					menulabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_tagesabschluss, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_lagerbuchungen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_teamcheckin, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_kasse, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
					button_erfassungsdatum, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)));
	}

	/**
	 * Every button's enter and exit handlers follow the same pattern: entering lights the heading
	 * and leaving restores the idle colour, so moving from one button to the next ends on the
	 * entered button's colour.
	 */
	private void button_erfassungsdatumMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	private void button_erfassungsdatumMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	private void button_teamcheckinMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	private void button_teamcheckinMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	private void button_kasseMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	private void button_lagerbuchungenMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	private void button_tagesabschlussMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	private void button_kasseMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	private void button_lagerbuchungenMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	private void button_tagesabschlussMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	/**
	 * Both handlers of the hidden invoicing button are empty, so it never changes the heading
	 * colour.
	 */
	private void button_fakturierungMouseEntered(java.awt.event.MouseEvent evt)
	{
	}

	private void button_fakturierungMouseExited(java.awt.event.MouseEvent evt)
	{
	}

	/**
	 * Opens the entry-date window without any permission check; `invokeLater` creates it after the
	 * current mouse event has been handled.
	 */
	private void button_erfassungsdatumMouseReleased(java.awt.event.MouseEvent evt)
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				new Erfassungsdatum().setVisible(true);
			}
		});
	}

	/**
	 * The check-in window opens only when the permission check passes; otherwise this handler does
	 * nothing more.
	 */
	private void button_teamcheckinMouseReleased(java.awt.event.MouseEvent evt)
	{
		if (CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung"))
		{
			java.awt.EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					new Anwesenheitserfassung(true).setVisible(true);
				}
			});
		}
	}

	/**
	 * Only when no till window exists yet does it compare the dates and create a new
	 * `kassenerfassungBB`. After that, each click just brings the stored window forward, and a
	 * later change of the entry date is not checked again.
	 */
	private void button_kasseMouseReleased(java.awt.event.MouseEvent evt)
	{
		if (Startbildschirm.KassenErfassung == null)
		{
			// If the entry date differs from the system date, the dialog shows both dates with
			// their weekdays. A result of 0 is `YES_OPTION`; choosing No, or closing the dialog
			// (-1), returns before any window is created, so the next click asks again.
			if (!CBasis.erfassungsdatum.equals(CBasis.systemdatum))
			{
				int Antwort = javax.swing.JOptionPane.showConfirmDialog(this, "!!! ACHTUNG !!!\nDas Erfassungsdatum weicht vom Systemdatum ab!\n\nErfassungsdatum: " + com.cs.shared.DateUtil.getWochentag(CBasis.erfassungsdatum)
						+ ", " + CBasis.erfassungsdatum + "\nSystemdatum: " + com.cs.shared.DateUtil.getWochentag(CBasis.systemdatum) + ", " + CBasis.systemdatum + "\n\nMöchten Sie wirklich auf diesem Datum erfassen?", "Abweichendes Erfassungsdatum!",
						javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);

				if (Antwort != 0)
				{
					return;
				}
			}

			Startbildschirm.KassenErfassung = new kassenerfassungBB();
		}

		// These steps run right away, not through `invokeLater`: show the window, raise it,
		// maximize it and request focus. Consuming the event keeps it from being processed
		// further.
		Startbildschirm.KassenErfassung.setVisible(true);
		Startbildschirm.KassenErfassung.toFront();
		Startbildschirm.KassenErfassung.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
		Startbildschirm.KassenErfassung.requestFocusInWindow();
		evt.consume();
	}

	/**
	 * Like the other gated buttons, the stock-booking window opens only after the permission check
	 * passes.
	 */
	private void button_lagerbuchungenMouseReleased(java.awt.event.MouseEvent evt)
	{
		if (CBasis.isMitarbeiterBerechtigt("Lagerbuchungen"))
		{
			java.awt.EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					new Lagerbuchungen().setVisible(true);
				}
			});
		}
	}

	/**
	 * The permission check comes first, so an employee without rights causes neither the delete
	 * nor any dialog.
	 */
	private void button_tagesabschlussMouseReleased(java.awt.event.MouseEvent evt)
	{
		if (!CBasis.isMitarbeiterBerechtigt("Kassenabrechnung"))
		{
			return;
		}

		// Erst einmal alle noch offenen, nicht abgerechneten Belege ohne Kunde löschen
		String sql = "Delete FROM `belegkopf` where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bk_belegdatum = '" + com.cs.shared.DateUtil.String2sqlDate(CBasis.erfassungsdatum)
						+ "' and bk_belegnr < 0 and bk_h_kunde = 0 and bk_abgerechnet = false;";
		// The SQL string is built from the `CBasis` statics, with the entry date converted by
		// `String2sqlDate`. It runs before `getBelegeVorhanden`, so that check and the parked
		// count see the table after the delete.
		csdb.ExecuteSQL(sql);

		// With bookings present, a parked count above zero blocks the closing; otherwise an open
		// family member blocks it; only when neither applies does the settlement window open. For
		// example, a count of 2 shows the error and opens nothing.
		if (CBasis.getBelegeVorhanden(CBasis.erfassungsdatum))
		{
			int parken = CBasis.getAnzahlGeparkteBelege(CBasis.erfassungsdatum);
			if (parken > 0)
			{
				// A null parent centres the message on the screen instead of over this panel.
				javax.swing.JOptionPane.showMessageDialog(null, "ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!\nEs liegen noch geparkte bzw. noch nicht abgerechnete Erfassungen oder Fakturierungsvorgänge vor!", "Kassenabrechnung nicht möglich!",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if (CKassenUtil.isOffenesFamilienmitgliedVorhanden())
				{
					javax.swing.JOptionPane.showMessageDialog(null,
							"ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!\nEs liegen noch Familienkassierungen vor, die noch nicht abgerechnet wurden!",
							"Kassenabrechnung nicht möglich!", javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					if (CBasis.isMitarbeiterBerechtigt("Kassenabrechnung"))
					{
						java.awt.EventQueue.invokeLater(new Runnable()
						{
							public void run()
							{
								new Kassenabrechnung().setVisible(true);
							}
						});
					}
				}
			}
		}
		else
		{
			// Without bookings the parked check still comes first, so a day with only parked
			// entries shows the error rather than the offer to switch dates.
			int parken = CBasis.getAnzahlGeparkteBelege(CBasis.erfassungsdatum);
			if (parken > 0)
			{
				javax.swing.JOptionPane.showMessageDialog(null, "ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!\nEs liegen noch geparkte bzw. noch nicht abgerechnete Erfassungen oder Fakturierungsvorgänge vor!", "Kassenabrechnung nicht möglich!",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				int Antwort = javax.swing.JOptionPane.showConfirmDialog(null, "Für den heutigen Tag liegen keine Buchungen vor!\nSomit kann für diesen Tag auch keine Abrechnung erstellt werden.\n\nMöchten Sie stattdessen mit der Erfassung eines anderen Tages fortfahren",
						"Erfassungsdatum wechseln?", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);

				// Only Yes (0) opens the entry-date window; No or closing the dialog leaves
				// everything unchanged.
				if (Antwort == 0)
				{
					java.awt.EventQueue.invokeLater(new Runnable()
					{
						public void run()
						{
							new Erfassungsdatum().setVisible(true);
						}
					});
				}
			}
		}
	}

	private void button_bestellwesenMouseEntered(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.label_foreground);
	}

	private void button_bestellwesenMouseExited(java.awt.event.MouseEvent evt)
	{
		menulabel.setForeground(themes.button_background);
	}

	/**
	 * The ordering window opens only after the permission check passes, and it is created later
	 * through `invokeLater`.
	 */
	private void button_bestellwesenMouseReleased(java.awt.event.MouseEvent evt)
	{
		if (CBasis.isMitarbeiterBerechtigt("Bestellwesen"))
		{
			java.awt.EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					new Bestellwesen().setVisible(true);
				}
			});
		}
	}
}
