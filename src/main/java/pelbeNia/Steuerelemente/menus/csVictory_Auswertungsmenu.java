/*
 * Shows a single-row menu panel with a large title label and seven flat buttons, each of which
 * opens its own report window once the user passes a permission check. The constructor builds
 * every component through initComponents and only then applies theme colours and font, so
 * initComponents must run first. Hovering over five of the buttons recolours the title, and
 * releasing the mouse on any button runs its handler. Each handler checks
 * CBasis.isMitarbeiterBerechtigt, mostly also CBasis.Login_Stufe, and shows an error dialog when
 * access is refused. The marketing and salon handlers share one customer-selection window held in
 * the static Startbildschirm.Kundenselektion field.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.CBasis;
import privalix.Kundenselektion;
import privalix.Provisionsabrechnung;
import privalix.Startbildschirm;
import privalix.auswertungen_artikel;
import privalix.auswertungen_kunden;
import privalix.auswertungen_mitarbeiter;
import privalix.auswertungen_tagesinformationen;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csFlatButton;

import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Panel laid out by GroupLayout, where the title label and the buttons sit side by side in one
 * row.
 */
public class csVictory_Auswertungsmenu extends JPanel {

  private csFlatButton button_artikel;
  private csFlatButton button_marketing;
  private csFlatButton button_mitarbeiter;
  private csFlatButton button_provabrechnungen;
  private csFlatButton button_salon;
  private csFlatButton button_tagesinfo;
  /**
   * Title label; its foreground doubles as hover feedback, switching between
   * themes.button_background at rest and themes.label_foreground while the pointer is over a
   * hooked button.
   */
  private javax.swing.JLabel menulabel;

  /** Creates new form csVictory_Auswertungsmenu */
  public csVictory_Auswertungsmenu() {
    // Must come before the theme block, because every field used below, button_kunden included, is
    // only assigned inside initComponents; calling setColor earlier would hit null fields.
    initComponents();
    // set theme
    menulabel.setForeground(themes.button_background);
    // Swaps the bold 48-point sans-serif font set in initComponents for the theme font at 110
    // points, but only when that font is non-null; otherwise the default font stays.
    if (themes.BlackboxxFont != null) menulabel.setFont(themes.BlackboxxFont.deriveFont(java.awt.Font.PLAIN, 110));
    button_artikel.setColor(themes.button_background, themes.button_foreground);
    button_mitarbeiter.setColor(themes.button_background, themes.button_foreground);
    button_tagesinfo.setColor(themes.button_background, themes.button_foreground);
    button_salon.setColor(themes.button_background, themes.button_foreground);
    button_marketing.setColor(themes.button_background, themes.button_foreground);
    button_provabrechnungen.setColor(themes.button_background, themes.button_foreground);
    // button_kunden receives the same colours as the others even though it is created last in
    // initComponents and its field is declared at the end of the class.
    button_kunden.setColor(themes.button_background, themes.button_foreground);
    // Hidden after setup, so its listeners stay registered but it gets no mouse events while
    // invisible. GroupLayout by default lays out invisible components as if absent, so it also
    // takes no space in the row.
    button_salon.setVisible(false);
  }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    menulabel = new javax.swing.JLabel();
    button_artikel = new csFlatButton();
    button_mitarbeiter = new csFlatButton();
    button_tagesinfo = new csFlatButton();
    button_salon = new csFlatButton();
    button_marketing = new csFlatButton();
    button_provabrechnungen = new csFlatButton();
    menulabel.setFont(new java.awt.Font("sansserif", 1, 48));
    menulabel.setText("AUSWERTUNGEN");
    menulabel.setName("NoColor");
    // The visible word goes into setBezeichnung2, while the other two captions are set to a single
    // space; every button in this method follows the same pattern.
    button_artikel.setBezeichnung(" ");
    button_artikel.setBezeichnung2("ARTIKEL");
    button_artikel.setBezeichnungUnten(" ");
    button_artikel.setCondenseFont(true);
    button_artikel.setIconName("ICO_ARTIKEL");
    // Enter and exit events drive the title colour, and release opens the report. Clicks are not
    // handled, so all actions fire on mouse release.
    button_artikel.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        button_artikelMouseEntered(evt);
      }

      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        button_artikelMouseExited(evt);
      }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_artikelMouseReleased(evt);
      }
    });
    button_mitarbeiter.setBezeichnung(" ");
    button_mitarbeiter.setBezeichnung2("TEAM");
    button_mitarbeiter.setBezeichnungUnten(" ");
    button_mitarbeiter.setCondenseFont(true);
    button_mitarbeiter.setIconName("ICO_MITARBEITER");
    button_mitarbeiter.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        button_mitarbeiterMouseEntered(evt);
      }

      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        button_mitarbeiterMouseExited(evt);
      }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_mitarbeiterMouseReleased(evt);
      }
    });
    button_tagesinfo.setBezeichnung(" ");
    button_tagesinfo.setBezeichnung2("TAGESINFO");
    button_tagesinfo.setBezeichnungUnten(" ");
    button_tagesinfo.setCondenseFont(true);
    button_tagesinfo.setIconName("ICO_TAGESINFO");
    button_tagesinfo.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        button_tagesinfoMouseEntered(evt);
      }

      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        button_tagesinfoMouseExited(evt);
      }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_tagesinfoMouseReleased(evt);
      }
    });
    button_salon.setBezeichnung(" ");
    button_salon.setBezeichnung2("SALON");
    button_salon.setBezeichnungUnten(" ");
    button_salon.setCondenseFont(true);
    button_salon.setIconName("ICO_AUSWERTUNGEN");
    button_salon.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        button_salonMouseEntered(evt);
      }

      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        button_salonMouseExited(evt);
      }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_salonMouseReleased(evt);
      }
    });
    button_marketing.setBezeichnung(" ");
    button_marketing.setBezeichnung2("MARKETING");
    button_marketing.setBezeichnungUnten(" ");
    button_marketing.setCondenseFont(true);
    button_marketing.setIconName("ICO_KUNDENSELEKTION");
    button_marketing.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        button_marketingMouseEntered(evt);
      }

      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        button_marketingMouseExited(evt);
      }

      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_marketingMouseReleased(evt);
      }
    });
    button_provabrechnungen.setBezeichnung(" ");
    button_provabrechnungen.setBezeichnung2("PROVISION");
    button_provabrechnungen.setBezeichnungUnten(" ");
    button_provabrechnungen.setCondenseFont(true);
    button_provabrechnungen.setIconName("ICO_PROVISIONSGRUPPEN");
    // Only the release event is wired here, so hovering this button leaves the title colour
    // unchanged, unlike the first five buttons.
    button_provabrechnungen.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        button_provabrechnungenMouseReleased(evt);
      }
    });
    // Created outside the block of other constructions and, like the provision button, gets no
    // enter or exit listener, so it gives no hover feedback on the title.
    button_kunden = new csFlatButton();
    button_kunden.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseReleased(java.awt.event.MouseEvent e) {
        do_button_kunden_mouseReleased(e);
      }
    });
    button_kunden.setIconName("ico_kunden");
    button_kunden.setCondenseFont(true);
    button_kunden.setBezeichnungUnten(" ");
    button_kunden.setBezeichnung2("KUNDEN");
    button_kunden.setBezeichnung(" ");
    // Horizontally the row is container gap, the 541-wide label, then seven 120-wide buttons
    // separated by related gaps, and a trailing gap of preferred size 193 that can grow to
    // Short.MAX_VALUE. Without gaps that adds up to 541 + 7 × 120 + 193 = 1574 pixels.
    GroupLayout layout = new GroupLayout(this);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(menulabel, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_mitarbeiter, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_kunden, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_artikel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_tagesinfo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_salon, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_marketing, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(button_provabrechnungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(193, Short.MAX_VALUE))
    );
    // Vertically every component sits in one leading-aligned parallel group at a fixed height of
    // 120. The label is forced to the button height, and the flexible bottom gap absorbs any extra
    // panel height.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(button_artikel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_kunden, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_provabrechnungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_marketing, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(menulabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_salon, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_tagesinfo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(button_mitarbeiter, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    this.setLayout(layout);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Entering a hooked button highlights the title; the matching exit handler restores the resting
   * colour set in the constructor.
   */
  private void button_mitarbeiterMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterMouseEntered
    menulabel.setForeground(themes.label_foreground);
  }//GEN-LAST:event_button_mitarbeiterMouseEntered

  private void button_mitarbeiterMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterMouseExited
    menulabel.setForeground(themes.button_background);
  }//GEN-LAST:event_button_mitarbeiterMouseExited

  private void button_artikelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelMouseExited
    menulabel.setForeground(themes.button_background);
  }//GEN-LAST:event_button_artikelMouseExited

  private void button_tagesinfoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinfoMouseExited
    menulabel.setForeground(themes.button_background);
  }//GEN-LAST:event_button_tagesinfoMouseExited

  private void button_salonMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonMouseExited
    menulabel.setForeground(themes.button_background);
  }//GEN-LAST:event_button_salonMouseExited

  private void button_artikelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelMouseEntered
    menulabel.setForeground(themes.label_foreground);
  }//GEN-LAST:event_button_artikelMouseEntered

  private void button_tagesinfoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinfoMouseEntered
    menulabel.setForeground(themes.label_foreground);
  }//GEN-LAST:event_button_tagesinfoMouseEntered

  private void button_salonMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonMouseEntered
    menulabel.setForeground(themes.label_foreground);
  }//GEN-LAST:event_button_salonMouseEntered

  private void button_marketingMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_marketingMouseEntered
    menulabel.setForeground(themes.label_foreground);
  }//GEN-LAST:event_button_marketingMouseEntered

  private void button_marketingMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_marketingMouseExited
    menulabel.setForeground(themes.button_background);
  }//GEN-LAST:event_button_marketingMouseExited

  private void button_mitarbeiterMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterMouseReleased
    // Checks only the "Statistiken" permission, so unlike the article, day-info and customer
    // buttons this one does not exclude Login_Stufe 2.
    if (CBasis.isMitarbeiterBerechtigt("Statistiken")) {
      // Builds a new window on every permitted release, so repeated releases open separate
      // instances rather than reusing one.
      auswertungen_mitarbeiter MitarbeiterAuswertungen = new auswertungen_mitarbeiter();
      MitarbeiterAuswertungen.setVisible(true);
    }
    else JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
  }//GEN-LAST:event_button_mitarbeiterMouseReleased

  private void button_artikelMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelMouseReleased
    // Needs both the "Statistiken" permission and a Login_Stufe other than 2. For example, a user
    // holding the permission at Login_Stufe 2 still gets the error dialog.
    if (CBasis.isMitarbeiterBerechtigt("Statistiken") && CBasis.Login_Stufe != 2) {
      auswertungen_artikel ArtikelAuswertungen = new auswertungen_artikel();
      ArtikelAuswertungen.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_button_artikelMouseReleased

  private void button_tagesinfoMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinfoMouseReleased
    if (CBasis.isMitarbeiterBerechtigt("Statistiken") && CBasis.Login_Stufe != 2) {
      auswertungen_tagesinformationen TagesAuswertungen = new auswertungen_tagesinformationen();
      TagesAuswertungen.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_button_tagesinfoMouseReleased

  private void button_marketingMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_marketingMouseReleased
    // Uses the separate "Kundenselektion" permission rather than "Statistiken", combined with the
    // same Login_Stufe 2 exclusion.
    if (CBasis.isMitarbeiterBerechtigt("Kundenselektion") && CBasis.Login_Stufe != 2) {
      // A window already kept in the static field is brought back with show(), and a new one is
      // created and stored only when the field is null. This way the marketing and salon buttons
      // keep a single shared instance.
      if (Startbildschirm.Kundenselektion != null) {
        Startbildschirm.Kundenselektion.show();
      } else {
        Startbildschirm.Kundenselektion = new Kundenselektion();
        Startbildschirm.Kundenselektion.setVisible(true);
      }
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_button_marketingMouseReleased

  private void button_salonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonMouseReleased
    // Opens the same shared customer-selection window as the marketing handler, but checks
    // "Statistiken" instead of "Kundenselektion". The button is hidden in the constructor, so this
    // path runs only if it is made visible again.
    if (CBasis.isMitarbeiterBerechtigt("Statistiken") && CBasis.Login_Stufe != 2) {
      if (Startbildschirm.Kundenselektion != null) {
        Startbildschirm.Kundenselektion.show();
      } else {
        Startbildschirm.Kundenselektion = new Kundenselektion();
        Startbildschirm.Kundenselektion.setVisible(true);
      }
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_button_salonMouseReleased

  private void button_provabrechnungenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_provabrechnungenMouseReleased
    // Checks only "Statistiken", with no Login_Stufe test, then also requires at least one
    // recorded receipt before opening the window.
    if (CBasis.isMitarbeiterBerechtigt("Statistiken")) {
      // When getAnzahlBelege() returns 0, an information dialog is shown and the method returns
      // early without creating the report window.
      if (CBasis.getAnzahlBelege() == 0) {
        // Unlike the access-denied dialogs, this one uses CBasis.getActiveWindow() as its parent.
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es wurden noch keine Belege erfasst!", "", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      Provisionsabrechnung ProvAbr = new Provisionsabrechnung();
      ProvAbr.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_button_provabrechnungenMouseReleased

  /**
   * Release handler for the customer button, wired from initComponents. It applies the same
   * "Statistiken" and Login_Stufe != 2 gate as the article and day-info handlers and opens a new
   * customer report window each time.
   */
  protected void do_button_kunden_mouseReleased(MouseEvent e) {
    if (CBasis.isMitarbeiterBerechtigt("Statistiken") && CBasis.Login_Stufe != 2) {
      auswertungen_kunden KundenAuswertungen = new auswertungen_kunden();
      KundenAuswertungen.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * Declared after the methods but assigned in initComponents like the other fields; the
   * constructor's setColor call depends on that assignment having run.
   */
  private csFlatButton button_kunden;
}
