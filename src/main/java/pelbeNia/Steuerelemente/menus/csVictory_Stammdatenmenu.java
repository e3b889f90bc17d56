/*
 * Builds a Swing panel with a large "STAMMDATEN" heading and a row of eight flat buttons, each of
 * which opens a window or dialog when the mouse is released over it. initComponents creates and
 * lays out every component, and the constructor then applies theme colours and the optional theme
 * font, so that work depends on initComponents having run first. Every button shares one hover
 * pattern: entering recolours the heading with themes.label_foreground and exiting restores
 * themes.button_background. Every release handler passes a key string to
 * CBasis.isMitarbeiterBerechtigt and opens its window only when that returns true; six of them
 * also store the new window in a static field of Startbildschirm.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.Batchverarbeitung;
import privalix.CBasis;
import privalix.Startbildschirm;
import privalix.artikelverwaltung;
import privalix.dienstleistungsverwaltung;
import privalix.krankenkassenverwaltung;
import privalix.kundenverwaltung;
import privalix.lieferantenverwaltung;
import privalix.mitarbeiterverwaltung;

import pelbeNia.Dialoge.csStammdatenDialog;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csFlatButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;

/**
 * Panel whose only state is its nine components; all behaviour comes from the mouse listeners
 * wired in initComponents.
 */
public class csVictory_Stammdatenmenu extends javax.swing.JPanel
{

  public csVictory_Stammdatenmenu()
  {
    // Must come first, because every field used below is null until initComponents assigns it.
    initComponents();
    // The heading starts in the same colour that each exit handler restores, so hovering and
    // leaving a button returns it to exactly this starting look.
    menulabel.setForeground(themes.button_background);

    // Without a theme font the heading keeps the bold 48-point sansserif font set in
    // initComponents.
    if (themes.BlackboxxFont != null)
    {
      // Style 0 is Font.PLAIN and the size is 110 points; the layout still fixes the label at 541
      // pixels wide and 120 high whatever font it gets.
      menulabel.setFont(themes.BlackboxxFont.deriveFont(0, 110.0F));
    }

    // All eight buttons get the same background and foreground pair from themes, including the
    // batch button, which initComponents creates separately from the others.
    button_kunden.setColor(themes.button_background, themes.button_foreground);
    button_artikel.setColor(themes.button_background, themes.button_foreground);
    button_mitarbeiter.setColor(themes.button_background, themes.button_foreground);
    button_lieferanten.setColor(themes.button_background, themes.button_foreground);
    button_dienstleistungen.setColor(themes.button_background, themes.button_foreground);
    button_krankenkassen.setColor(themes.button_background, themes.button_foreground);
    button_sonstiges.setColor(themes.button_background, themes.button_foreground);
    button_batchverarbeitung.setColor(themes.button_background, themes.button_foreground);
    // GroupLayout honours component visibility by default, so the hidden button takes no space in
    // the row instead of leaving an empty 120-pixel slot.
    button_krankenkassen.setVisible(false);
  }

  // Variables declaration - do not modify
  private csFlatButton button_artikel;
  /**
   * All of these are assigned only in initComponents and stay null until the constructor has
   * called it.
   */
  private csFlatButton button_dienstleistungen;
  private csFlatButton button_krankenkassen;
  private csFlatButton button_kunden;
  private csFlatButton button_lieferanten;
  private csFlatButton button_mitarbeiter;
  private csFlatButton button_sonstiges;
  private javax.swing.JLabel menulabel;
  private csFlatButton button_batchverarbeitung;
  // End of variables declaration

  private void initComponents()
  {
    // Seven of the components are created here; the batch button is created later, after the
    // others have been configured.
    menulabel = new javax.swing.JLabel();
    button_kunden = new csFlatButton();
    button_artikel = new csFlatButton();
    button_mitarbeiter = new csFlatButton();
    button_lieferanten = new csFlatButton();
    button_dienstleistungen = new csFlatButton();
    button_krankenkassen = new csFlatButton();
    button_sonstiges = new csFlatButton();

    // Style 1 is Font.BOLD; this 48-point font is replaced in the constructor whenever
    // themes.BlackboxxFont is not null.
    menulabel.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
    menulabel.setText("STAMMDATEN");
    menulabel.setName("NoColor"); // NOI18N

    // Single-word buttons put a blank in Bezeichnung and the word in Bezeichnung2, while the
    // krankenkassen and batch buttons split a hyphenated word across the two, for example
    // "KRANKEN-" and "KASSEN".
    button_kunden.setBezeichnung(" ");
    button_kunden.setBezeichnung2("KUNDEN");
    button_kunden.setBezeichnungUnten(" ");
    button_kunden.setCondenseFont(true);
    button_kunden.setIconName("ICO_KUNDEN");
    // Entered and exited events only recolour the heading; the window opens on mouseReleased, not
    // on press or click.
    button_kunden.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_kundenMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_kundenMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_kundenMouseReleased(evt);
      }
    });

    button_artikel.setBezeichnung(" ");
    button_artikel.setBezeichnung2("ARTIKEL");
    button_artikel.setBezeichnungUnten(" ");
    button_artikel.setCondenseFont(true);
    button_artikel.setIconName("ICO_ARTIKEL");
    button_artikel.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_artikelMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_artikelMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_artikelMouseReleased(evt);
      }
    });

    button_mitarbeiter.setBezeichnung(" ");
    button_mitarbeiter.setBezeichnung2("TEAM");
    button_mitarbeiter.setBezeichnungUnten(" ");
    button_mitarbeiter.setCondenseFont(true);
    button_mitarbeiter.setIconName("ICO_MITARBEITER");
    button_mitarbeiter.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_mitarbeiterMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_mitarbeiterMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_mitarbeiterMouseReleased(evt);
      }
    });

    button_lieferanten.setBezeichnung(" ");
    button_lieferanten.setBezeichnung2("LIEFERANTEN");
    button_lieferanten.setBezeichnungUnten(" ");
    button_lieferanten.setCondenseFont(true);
    button_lieferanten.setIconName("ICO_LIEFERANTEN");
    button_lieferanten.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_lieferantenMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_lieferantenMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_lieferantenMouseReleased(evt);
      }
    });

    button_dienstleistungen.setBezeichnung(" ");
    button_dienstleistungen.setBezeichnung2("SERVICE");
    button_dienstleistungen.setBezeichnungUnten(" ");
    button_dienstleistungen.setCondenseFont(true);
    button_dienstleistungen.setIconName("ICO_DIENSTLEISTUNGEN");
    button_dienstleistungen.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_dienstleistungenMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_dienstleistungenMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_dienstleistungenMouseReleased(evt);
      }
    });

    // The only button with text in Bezeichnung besides the batch button; it is configured fully
    // here although the constructor hides it.
    button_krankenkassen.setBezeichnung("KRANKEN-");
    button_krankenkassen.setBezeichnung2("KASSEN");
    button_krankenkassen.setBezeichnungUnten(" ");
    button_krankenkassen.setCondenseFont(true);
    button_krankenkassen.setIconName("ICO_KRANKENKASSEN");
    button_krankenkassen.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_krankenkassenMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_krankenkassenMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_krankenkassenMouseReleased(evt);
      }
    });

    button_sonstiges.setBezeichnung(" ");
    button_sonstiges.setBezeichnung2("SONSTIGES");
    button_sonstiges.setBezeichnungUnten(" ");
    button_sonstiges.setCondenseFont(true);
    button_sonstiges.setIconName("ICO_SONSTIGES");
    button_sonstiges.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(java.awt.event.MouseEvent evt)
      {
        button_sonstigesMouseEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt)
      {
        button_sonstigesMouseExited(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        button_sonstigesMouseReleased(evt);
      }
    });

	// Created and wired after the other buttons, but it follows the same three-listener pattern;
	// its colours are set in the constructor with the rest.
	button_batchverarbeitung = new csFlatButton();
	button_batchverarbeitung.addMouseListener(new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent e) {
			button_batchverarbeitungMouseReleased(e);
		}

		public void mouseEntered(java.awt.event.MouseEvent evt) {
			button_batchverarbeitungMouseEntered(evt);
		}

		public void mouseExited(java.awt.event.MouseEvent evt) {
			button_batchverarbeitungMouseExited(evt);
		}
	});
	// Properties are set after the listener is added; the order within initComponents does not
	// affect the result because nothing is shown yet.
	button_batchverarbeitung.setIconName("GRID_RABATT");
	button_batchverarbeitung.setCondenseFont(true);
	button_batchverarbeitung.setBezeichnungUnten(" ");
	button_batchverarbeitung.setBezeichnung2("DATEN");
	button_batchverarbeitung.setBezeichnung("STICHTAGS-");


	// Horizontally everything sits in one row: the heading fixed at 541 pixels, then the buttons
	// fixed at 120 pixels each with related spacing between them, the batch button at its own
	// preferred width, and a trailing gap of at least 136 that absorbs any extra width.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(menulabel, javax.swing.GroupLayout.PREFERRED_SIZE, 541, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_mitarbeiter, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_kunden, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_artikel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_lieferanten, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_dienstleistungen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_krankenkassen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_sonstiges, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(button_batchverarbeitung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(136, Short.MAX_VALUE))
    );
    // Vertically all components share one parallel group, each fixed at 120 pixels high, under a
    // default top gap and above a bottom gap of at least 21 that grows with the panel.
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(button_batchverarbeitung, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(button_sonstiges, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_krankenkassen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(menulabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_dienstleistungen, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_lieferanten, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_kunden, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_artikel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(button_mitarbeiter, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(21, Short.MAX_VALUE))
    );
  }

  /**
   * Entered handlers set label_foreground and exited handlers set button_background; all eight
   * buttons use this same pair, so the heading shows the highlight colour only while the pointer
   * is over a button.
   */
  private void button_mitarbeiterMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_mitarbeiterMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_kundenMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_kundenMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_artikelMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_lieferantenMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_dienstleistungenMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_artikelMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_lieferantenMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_dienstleistungenMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_krankenkassenMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_krankenkassenMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  private void button_sonstigesMouseEntered(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.label_foreground);
  }

  private void button_sonstigesMouseExited(java.awt.event.MouseEvent evt)
  {
    menulabel.setForeground(themes.button_background);
  }

  /**
   * Each release builds a new window and overwrites the reference in
   * Startbildschirm.Mitarbeiterverwaltung; when the check returns false nothing is created and the
   * field keeps its old value.
   */
  private void button_mitarbeiterMouseReleased(java.awt.event.MouseEvent evt)
  {
    if (CBasis.isMitarbeiterBerechtigt("Mitarbeiterverwaltung"))
    {
      Startbildschirm.Mitarbeiterverwaltung = new mitarbeiterverwaltung();
      Startbildschirm.Mitarbeiterverwaltung.setVisible(true);
    }
  }

  /**
   * Same gate-then-create pattern, storing the new window in Startbildschirm.KundenVerwaltung; the
   * constructor arguments are passed exactly as written here.
   */
  private void button_kundenMouseReleased(java.awt.event.MouseEvent evt)
  {
    if (CBasis.isMitarbeiterBerechtigt("Kundenverwaltung"))
    {
      Startbildschirm.KundenVerwaltung = new kundenverwaltung(null, "", 0, true);
      Startbildschirm.KundenVerwaltung.setVisible(true);
    }
  }

  /**
   * Same pattern again, replacing Startbildschirm.ArtikelVerwaltung on every permitted release.
   */
  private void button_artikelMouseReleased(java.awt.event.MouseEvent evt)
  {
    if (CBasis.isMitarbeiterBerechtigt("Artikelverwaltung"))
    {
      Startbildschirm.ArtikelVerwaltung = new artikelverwaltung();
      Startbildschirm.ArtikelVerwaltung.setVisible(true);
    }
  }

  private void button_lieferantenMouseReleased(java.awt.event.MouseEvent evt)
  {
    // Only this handler does anything to an earlier window before creating a new one.
    if (CBasis.isMitarbeiterBerechtigt("Lieferantenverwaltung"))
    {
      // Any window still held in the field is disposed first, so at most one window created
      // through this handler exists at a time.
      if (Startbildschirm.LieferantenVerwaltung != null)
      {
        Startbildschirm.LieferantenVerwaltung.dispose();
        // Cleared before reassignment, so the field is null rather than pointing at a disposed
        // window if the constructor below throws.
        Startbildschirm.LieferantenVerwaltung = null;
      }

      Startbildschirm.LieferantenVerwaltung = new lieferantenverwaltung();
      Startbildschirm.LieferantenVerwaltung.setVisible(true);
    }
  }

  private void button_dienstleistungenMouseReleased(java.awt.event.MouseEvent evt)
  {
    // Same gate-then-create pattern, storing the new window in
    // Startbildschirm.DienstleistungsVerwaltung.
    if (CBasis.isMitarbeiterBerechtigt("Dienstleistungsverwaltung"))
    {
      Startbildschirm.DienstleistungsVerwaltung = new dienstleistungsverwaltung(null, true);
      Startbildschirm.DienstleistungsVerwaltung.setVisible(true);
    }
  }

  private void button_krankenkassenMouseReleased(java.awt.event.MouseEvent evt)
  {
    // Reachable only if the button is made visible again, since the constructor hides it.
    if (CBasis.isMitarbeiterBerechtigt("Krankenkassenverwaltung"))
    {
      Startbildschirm.Krankenkassenverwaltung = new krankenkassenverwaltung();
      Startbildschirm.Krankenkassenverwaltung.setVisible(true);
    }
  }

  private void button_sonstigesMouseReleased(java.awt.event.MouseEvent evt)
  {
    // The dialog is kept only in a local variable, so no static field holds a reference to it
    // after this method returns.
    if (CBasis.isMitarbeiterBerechtigt("SonstigeStamm"))
    {
      csStammdatenDialog DIALOG = new csStammdatenDialog(null, true);
      DIALOG.setVisible(true);
    }
  }
  /**
   * Same hover pair as every other button, so the batch button highlights the heading like the
   * rest.
   */
  private void button_batchverarbeitungMouseEntered(java.awt.event.MouseEvent evt)
  {
	  menulabel.setForeground(themes.label_foreground);
  }

  private void button_batchverarbeitungMouseExited(java.awt.event.MouseEvent evt)
  {
	  menulabel.setForeground(themes.button_background);
  }

  private void button_batchverarbeitungMouseReleased(java.awt.event.MouseEvent evt)
  {
	  // Gated by the same key as the sonstiges button, so both buttons are enabled or refused
	  // together; the dialog again lives only in a local variable.
	  if (CBasis.isMitarbeiterBerechtigt("SonstigeStamm"))
	  {
		  Batchverarbeitung d = new Batchverarbeitung(null, true);
		  d.setVisible(true);
	  }
  }
}
