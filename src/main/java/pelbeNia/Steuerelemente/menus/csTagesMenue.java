/*
 * Builds a hover-driven ring menu for daily operations: a central button surrounded by eight icon
 * buttons on a yellow panel, with a bold caption that names whichever button the pointer is over.
 * Entering or releasing the central button reveals the eight items. Releasing an item first
 * collapses them again through hide_menu and then opens the matching window, most of them only
 * after a per-employee permission check in CBasis. The cash-entry and invoicing windows are kept
 * in static fields of Startbildschirm, so a later click brings the existing window forward instead
 * of building another. The settlement item runs a database delete and several precondition checks
 * on the current entry date before it opens anything.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.Anwesenheitserfassung;
import privalix.Bestellwesen;
import privalix.CBasis;
import privalix.Privalix;
import privalix.Erfassungsdatum;
import privalix.Fakturierung;
import privalix.Kassenabrechnung;
import privalix.Lagerbuchungen;
import privalix.Startbildschirm;
import privalix.kassenerfassungBB;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.csdb;

import java.awt.EventQueue;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Behaviour comes from its own mouse listeners plus static state read from CBasis and
 * Startbildschirm; the panel keeps no state of its own beyond its child components.
 */
public class csTagesMenue extends JPanel {

  /**
   * Creates new form csTagesMenue
   */
  public csTagesMenue() {
    // No setup follows initComponents, so all eight items start visible and the caption shows its
    // designer text until ItemVisible runs for the first time.
    initComponents();
  }
  /**
   * Only delegates to JPanel; the child buttons keep their own enabled state, and the flag matters
   * here only through the isEnabled check in bframeMouseEntered.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    bframe = new javax.swing.JPanel();
    hinweis = new javax.swing.JLabel();
    item1 = new pelbeNia.Steuerelemente.csCircleButton();
    item6 = new pelbeNia.Steuerelemente.csCircleButton();
    item5 = new pelbeNia.Steuerelemente.csCircleButton();
    csCircleButton4 = new pelbeNia.Steuerelemente.csCircleButton();
    item7 = new pelbeNia.Steuerelemente.csCircleButton();
    item4 = new pelbeNia.Steuerelemente.csCircleButton();
    item8 = new pelbeNia.Steuerelemente.csCircleButton();
    item2 = new pelbeNia.Steuerelemente.csCircleButton();
    item3 = new pelbeNia.Steuerelemente.csCircleButton();

    // Panel-level listeners; of the five handlers they reach, only the exit handler changes
    // anything.
    addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        formMouseClicked(evt);
      }
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        formMouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        formMouseExited(evt);
      }
      @Override
      public void mousePressed(java.awt.event.MouseEvent evt) {
        formMousePressed(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        formMouseReleased(evt);
      }
    });

    // AbsoluteLayout places each child at the given x and y; a width or height of -1 means the
    // child's preferred size, as used for every button below.
    bframe.setBackground(new java.awt.Color(255, 255, 51));
    bframe.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        bframeMouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        bframeMouseExited(evt);
      }
    });
    bframe.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    // Style 1 is Font.BOLD; the text set here is replaced by "Tagesgeschehen" the first time
    // ItemVisible runs.
    hinweis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
    hinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    hinweis.setText("jLabel1");
    bframe.add(hinweis, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 340, 20));

    // Each item gets an icon name plus entered, exited and released handlers: entered puts the
    // item's title into hinweis, exited restores the group title, and released opens the item's
    // window.
    item1.setIconName("ico_erfassungsdatum");
    item1.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item1MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item1MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item1MouseReleased(evt);
      }
    });
    item1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      @Override
      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        item1PropertyChange(evt);
      }
    });
    bframe.add(item1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, -1, -1));

    item6.setIconName("ICO_FAKTURIERUNG");
    item6.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item6MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item6MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item6MouseReleased(evt);
      }
    });
    bframe.add(item6, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 220, -1, -1));

    item5.setIconName("ico_lieferanten");
    item5.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item5MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item5MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item5MouseReleased(evt);
      }
    });
    bframe.add(item5, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 250, -1, -1));

    // The central button has no exited handler; both its entered and released handlers call
    // ItemVisible(true), so hovering alone brings the ring back.
    csCircleButton4.setIconName("ICO_TAGESGESCHEHEN");
    csCircleButton4.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        csCircleButton4MouseEntered(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        csCircleButton4MouseReleased(evt);
      }
    });
    bframe.add(csCircleButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 130, -1, -1));

    // Only entered and released are wired for this item, so after the pointer leaves it the
    // caption keeps showing "Bestellung" until another handler rewrites it.
    item7.setIconName("ICO_SHOPPING_CART");
    item7.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item7MouseEntered(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item7MouseReleased(evt);
      }
    });
    bframe.add(item7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, -1, -1));

    item4.setIconName("ico_kassenabrechnung");
    item4.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item4MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item4MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item4MouseReleased(evt);
      }
    });
    bframe.add(item4, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 220, -1, -1));

    item8.setIconName("ICO_INVENTUR");
    item8.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item8MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item8MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item8MouseReleased(evt);
      }
    });
    bframe.add(item8, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, -1, -1));

    item2.setIconName("ico_anwesenheitserfassung");
    item2.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item2MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item2MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item2MouseReleased(evt);
      }
    });
    bframe.add(item2, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 40, -1, -1));

    item3.setIconName("ico_kassenerfassung");
    item3.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        item3MouseEntered(evt);
      }
      @Override
      public void mouseExited(java.awt.event.MouseEvent evt) {
        item3MouseExited(evt);
      }
      @Override
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        item3MouseReleased(evt);
      }
    });
    bframe.add(item3, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 130, -1, -1));

    // The panel's own GroupLayout holds bframe at a fixed 356 px width, while its height starts at
    // 332 px and may stretch up to Short.MAX_VALUE.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(bframe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 356, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(bframe, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
        );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Leaving the panel gives it a raised bevel border; no handler in this class changes or removes
   * that border again.
   */
  private void formMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseExited
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

  }//GEN-LAST:event_formMouseExited

  private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
  }//GEN-LAST:event_formMouseEntered

  private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
  }//GEN-LAST:event_formMousePressed

  private void formMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseReleased
  }//GEN-LAST:event_formMouseReleased

  private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
  }//GEN-LAST:event_formMouseClicked
  /**
   * Public so other code can collapse the ring; it also resets the caption, because ItemVisible
   * does that in both directions.
   */
  public void hide_menu() {
    ItemVisible(false);
  }

  /**
   * Shows or hides all eight items together but never the central button, so the menu can always
   * be reopened; in both cases the caption returns to the group title.
   */
  private void ItemVisible(boolean wert) {
    item1.setVisible(wert);
    item2.setVisible(wert);
    item3.setVisible(wert);
    item4.setVisible(wert);
    item5.setVisible(wert);
    item6.setVisible(wert);
    item7.setVisible(wert);
    item8.setVisible(wert);
    hinweis.setText("Tagesgeschehen");
  }
  private void csCircleButton4MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseEntered
    ItemVisible(true);
  }//GEN-LAST:event_csCircleButton4MouseEntered

  private void bframeMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bframeMouseExited
  }//GEN-LAST:event_bframeMouseExited

  private void item1MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item1MouseEntered
    hinweis.setText("Erfassungsdatum");
  }//GEN-LAST:event_item1MouseEntered

  private void item1MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item1MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item1MouseExited

  private void item2MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item2MouseEntered
    hinweis.setText("Anwesenheitserfassung");
  }//GEN-LAST:event_item2MouseEntered

  private void item1PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_item1PropertyChange

  }//GEN-LAST:event_item1PropertyChange

  private void item2MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item2MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item2MouseExited

  private void item3MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item3MouseEntered
    hinweis.setText("Kassenerfassung");
  }//GEN-LAST:event_item3MouseEntered

  private void item3MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item3MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item3MouseExited

  private void item4MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item4MouseEntered
    hinweis.setText("Kassenabrechnung");
  }//GEN-LAST:event_item4MouseEntered

  private void item5MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item5MouseEntered
    hinweis.setText("Lagerbuchungen");
  }//GEN-LAST:event_item5MouseEntered

  private void item6MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item6MouseEntered
    hinweis.setText("Fakturierung");
  }//GEN-LAST:event_item6MouseEntered

  private void item7MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item7MouseEntered
    hinweis.setText("Bestellung");
  }//GEN-LAST:event_item7MouseEntered

  private void item8MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item8MouseEntered
    hinweis.setText("Inventur");
  }//GEN-LAST:event_item8MouseEntered

  private void item8MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item8MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item8MouseExited

  private void item4MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item4MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item4MouseExited

  private void item5MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item5MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item5MouseExited

  /**
   * While the panel is enabled, re-dispatches bframe's entered event to this panel so that it
   * reaches the panel's own mouse listeners; the event keeps bframe as its source and
   * bframe-relative coordinates.
   */
  private void bframeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bframeMouseEntered
    if (super.isEnabled()) {
      super.dispatchEvent(evt);
    }
  }//GEN-LAST:event_bframeMouseEntered

  /**
   * Collapses the ring first, then defers building the date window with invokeLater so the window
   * is created only after the current release event has been fully handled.
   */
  private void item1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item1MouseReleased
    hide_menu();
    EventQueue.invokeLater(new Runnable() {

      @Override
      public void run() {
        new Erfassungsdatum().setVisible(true);
      }
    });
  }//GEN-LAST:event_item1MouseReleased

  /**
   * Marks the release as consumed so later processing that checks isConsumed ignores it.
   */
  private void csCircleButton4MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseReleased
    ItemVisible(true);
    evt.consume();
  }//GEN-LAST:event_csCircleButton4MouseReleased

  /**
   * Opens the cash-entry window, creating it at most once per lifetime of
   * Startbildschirm.KassenErfassung and reusing it on later clicks.
   */
  private void item3MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item3MouseReleased
    hide_menu();
    // The date comparison runs only when no window exists yet, so a reused window is shown again
    // without a second warning.
    if (Startbildschirm.KassenErfassung == null) {
      // Example: an entry date one day before the system date triggers the warning, which shows
      // the weekday of each; any answer other than Yes, including closing the dialog, returns
      // before a window is created.
      if (!CBasis.erfassungsdatum.equals(CBasis.systemdatum)) {
        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                "!!! ACHTUNG !!!\n"
                + "Das Erfassungsdatum weicht vom Systemdatum ab!\n"
                + "\nErfassungsdatum: " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", " + CBasis.erfassungsdatum
                + "\nSystemdatum: " + DateUtil.getWochentag(CBasis.systemdatum) + ", " + CBasis.systemdatum
                + "\n\nMöchten Sie wirklich auf diesem Datum erfassen?",
                "Abweichendes Erfassungsdatum!",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (Antwort != JOptionPane.YES_OPTION) {
          return;
        }
      }
      // Reached only when both dates match or the user confirmed; the new window is stored
      // statically for reuse.
      Startbildschirm.KassenErfassung = new kassenerfassungBB();
    }
    // Each successful path shows, raises, maximizes and focuses the window, whether it is new or
    // reused.
    Startbildschirm.KassenErfassung.setVisible(true);
    Startbildschirm.KassenErfassung.toFront();
    Startbildschirm.KassenErfassung.setExtendedState(JFrame.MAXIMIZED_BOTH);
    Startbildschirm.KassenErfassung.requestFocusInWindow();
    // The event is consumed only on this path; the early return after a declined warning leaves it
    // unconsumed.
    evt.consume();
  }//GEN-LAST:event_item3MouseReleased

  /**
   * Without permission this handler shows no message of its own and opens nothing; the ring is
   * already collapsed either way.
   */
  private void item2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item2MouseReleased
    hide_menu();
    if (CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung")) {
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          new Anwesenheitserfassung(true).setVisible(true);
        }
      });
    }
  }//GEN-LAST:event_item2MouseReleased

  /**
   * Opens the cash settlement for the current entry date after a cleanup delete and a series of
   * checks; every refusal path returns without opening a window.
   */
  private void item4MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item4MouseReleased
    hide_menu();
    if (!CBasis.isMitarbeiterBerechtigt("Kassenabrechnung")) {
      return;
    }
    // Targets header rows for this anwid and gesch on the entry date that have a negative number,
    // bk_h_kunde 0 and are not yet settled; the values are concatenated straight into the SQL
    // text.
    String sql = "Delete FROM belegkopf where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch
            + " and bk_belegdatum = '" + DateUtil.String2sqlDate(CBasis.erfassungsdatum) + "'"
            + " and bk_belegnr < 0 and bk_h_kunde = 0 and bk_abgerechnet = false;";
    // The delete runs on every permitted click and before any check below, so it takes effect even
    // when the settlement is then refused.
    csdb.ExecuteSQL(sql);
    // The first branch is taken only when the entry date has neither TSE records nor receipts;
    // otherwise the else branch runs the full settlement checks.
    if (!CBasis.hasTSERecords(DateUtil.String2Date(CBasis.erfassungsdatum)) && !CBasis.getBelegeVorhanden(CBasis.erfassungsdatum)) {
      // Any parked receipt for the entry date blocks both branches; for example a count of 1
      // already shows the error and returns.
      int parken = CBasis.getAnzahlGeparkteBelege(CBasis.erfassungsdatum);
      if (parken > 0) {
        JOptionPane.showMessageDialog(null,
                "ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!" + "\n"
                + "Es liegen noch geparkte bzw. noch nicht abgerechnete Erfassungen oder Fakturierungsvorgänge vor!",
                "Kassenabrechnung nicht möglich!",
                JOptionPane.ERROR_MESSAGE);

        return;
      }
      // Yes opens the date window so the user can pick another entry date; No or closing the
      // dialog ends the handler with nothing opened.
      int Antwort = JOptionPane.showConfirmDialog(null,
              "Für den heutigen Tag liegen keine Buchungen vor!\n"
              + "Somit kann für diesen Tag auch keine Abrechnung erstellt werden.\n\n"
              + "Möchten Sie stattdessen mit der Erfassung eines anderen Tages fortfahren",
              "Erfassungsdatum wechseln?",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);
      if (Antwort == JOptionPane.YES_OPTION) {
        EventQueue.invokeLater(new Runnable() {

          @Override
          public void run() {
            new Erfassungsdatum().setVisible(true);
          }
        });
      }
    } else {
      // With bookings present, settlement needs zero parked receipts and no open family checkout;
      // either condition shows an error dialog and returns.
      int parken = CBasis.getAnzahlGeparkteBelege(CBasis.erfassungsdatum);
      if (parken > 0) {
        JOptionPane.showMessageDialog(null,
                "ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!" + "\n"
                + "Es liegen noch geparkte bzw. noch nicht abgerechnete Erfassungen oder Fakturierungsvorgänge vor!",
                "Kassenabrechnung nicht möglich!",
                JOptionPane.ERROR_MESSAGE);

        return;
      }
      if (CKassenUtil.isOffenesFamilienmitgliedVorhanden()) {
        JOptionPane.showMessageDialog(null,
                "ACHTUNG:\nDie Kassenabrechnung kann zur Zeit nicht durchgeführt werden!" + "\n"
                + "Es liegen noch Familienkassierungen vor, die noch nicht abgerechnet wurden!",
                "Kassenabrechnung nicht möglich!",
                JOptionPane.ERROR_MESSAGE);
        return;
      }
      // All checks passed, so a new settlement window is built on every such click, deferred until
      // the event handling completes.
      EventQueue.invokeLater(new Runnable() {

        @Override
        public void run() {
          new Kassenabrechnung().setVisible(true);
        }
      });
    }
  }//GEN-LAST:event_item4MouseReleased

  /**
   * Lagerbuchungen is created anew on every permitted click rather than reused.
   */
  private void item5MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item5MouseReleased
    hide_menu();
    if (CBasis.isMitarbeiterBerechtigt("Lagerbuchungen")) {
      EventQueue.invokeLater(new Runnable() {

        @Override
        public void run() {
          new Lagerbuchungen().setVisible(true);
        }
      });
    }
  }//GEN-LAST:event_item5MouseReleased

  /**
   * The invoice window is reused through Startbildschirm.Faktura. If any call on the existing
   * window throws, a fresh window replaces it and the exception is logged as a warning. Unlike the
   * reuse path, a newly created window is only made visible, not maximized or brought to front.
   * Invoicing is a licensed extra: without the licence permission the user is told so and nothing
   * opens.
   */
  private void item6MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item6MouseReleased
    // Collapsing happens before the licence check, so the ring closes even when invoicing is
    // refused.
    hide_menu();
    if (!LicensePermissions.getPermissionBoolean(LicensePermissions.BER_FAKTURA)) {
      JOptionPane.showMessageDialog(null, "Die Fakturierung ist für diese Installation nicht lizenziert!",
              "Fakturierung nicht lizenziert", JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (Startbildschirm.Faktura != null) {
      try {
        Startbildschirm.Faktura.setVisible(true);
        Startbildschirm.Faktura.toFront();
        Startbildschirm.Faktura.setExtendedState(JFrame.MAXIMIZED_BOTH);
        Startbildschirm.Faktura.requestFocusInWindow();
      } catch (Exception e) {
        Startbildschirm.Faktura = new Fakturierung();
        Startbildschirm.Faktura.setVisible(true);
        // Logged with a null message, so only the exception itself identifies the failed reuse in
        // the log.
        Privalix.LOGGER.log(Level.WARNING, null, e);
      }
    } else {
      Startbildschirm.Faktura = new Fakturierung();
      Startbildschirm.Faktura.setVisible(true);
    }
    // Consumed on both open paths; the licence refusal returns before this line and leaves the
    // event unconsumed.
    evt.consume();
  }//GEN-LAST:event_item6MouseReleased

  private void item6MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item6MouseExited
    hinweis.setText("Tagesgeschehen");
  }//GEN-LAST:event_item6MouseExited

  /**
   * Bestellwesen is created anew on every permitted click, deferred with invokeLater like the
   * other plain windows.
   */
  private void item7MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item7MouseReleased
    hide_menu();
    if (CBasis.isMitarbeiterBerechtigt("Bestellwesen")) {
      EventQueue.invokeLater(new Runnable() {

        @Override
        public void run() {
          new Bestellwesen().setVisible(true);
        }
      });
    }
  }//GEN-LAST:event_item7MouseReleased

  /**
   * Unlike most items, the inventory is started directly on the event thread through
   * Startbildschirm.starte_Inventur, without invokeLater.
   */
  private void item8MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_item8MouseReleased
    hide_menu();
    if (CBasis.isMitarbeiterBerechtigt("Inventur")) {
      Startbildschirm.starte_Inventur();
    }
  }//GEN-LAST:event_item8MouseReleased


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel bframe;
  /**
   * Central toggle: hovering over or releasing it shows the eight items and resets the caption.
   */
  private pelbeNia.Steuerelemente.csCircleButton csCircleButton4;
  /**
   * Shared caption, rewritten by every entered and exited handler and by ItemVisible.
   */
  private javax.swing.JLabel hinweis;
  /**
   * item1 to item8 open, in order, Erfassungsdatum, Anwesenheitserfassung, kassenerfassungBB,
   * Kassenabrechnung, Lagerbuchungen, Fakturierung, Bestellwesen and the inventory started by
   * starte_Inventur.
   */
  private pelbeNia.Steuerelemente.csCircleButton item1;
  private pelbeNia.Steuerelemente.csCircleButton item2;
  private pelbeNia.Steuerelemente.csCircleButton item3;
  private pelbeNia.Steuerelemente.csCircleButton item4;
  private pelbeNia.Steuerelemente.csCircleButton item5;
  private pelbeNia.Steuerelemente.csCircleButton item6;
  private pelbeNia.Steuerelemente.csCircleButton item7;
  private pelbeNia.Steuerelemente.csCircleButton item8;
  // End of variables declaration//GEN-END:variables
}
