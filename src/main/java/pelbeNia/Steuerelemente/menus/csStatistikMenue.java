/*
 * A pop-out statistics menu built as a Swing panel: a central hub button shows or hides eight
 * round launch buttons laid out around it on a yellow absolute-layout panel. A caption label under
 * the hub names whichever launch button the pointer is over and falls back to "Auswertungen" when
 * the pointer leaves. Releasing a launch button usually hides the ring first, then checks the
 * user's rights through the static CBasis helpers. If the rights pass it opens the matching
 * evaluation window, and otherwise it shows an access-denied dialog. The only state the handlers
 * share is the caption text, the visibility of the eight buttons, and, for customer selection, one
 * static window reference held on Startbildschirm.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.CBasis;
import privalix.Kundenselektion;
import privalix.Provisionsabrechnung;
import privalix.Startbildschirm;
import privalix.auswertungen_artikel;
import privalix.auswertungen_kunden;
import privalix.auswertungen_mitarbeiter;
import privalix.auswertungen_salon;
import privalix.auswertungen_tagesinformationen;

import pelbeNia.Steuerelemente.csCircleButton;

import javax.swing.JOptionPane;

/**
 * Panel holding the menu; all of its children are created and wired in initComponents, so the
 * constructor must run it before any handler can fire.
 */
public class csStatistikMenue extends javax.swing.JPanel {

    public csStatistikMenue() {
        initComponents();
    }

    /**
     * Only delegates to JPanel. The enabled flag it sets is what bframeMouseEntered reads through
     * super.isEnabled() to decide whether to forward pointer entries from the inner panel.
     */
    @Override
    public void setEnabled(boolean f)
    {
        super.setEnabled(f);
    }

    /**
     * Each child is created first, then given its icon and listeners, then placed on bframe with
     * AbsoluteConstraints. A width and height of -1 there means the child keeps its preferred
     * size. Finally, bframe is set into this panel with a GroupLayout.
     */
    private void initComponents() { //GEN-BEGIN:initComponents
        bframe = new javax.swing.JPanel();
        hinweis = new javax.swing.JLabel();
        button_tagesinformationen = new csCircleButton();
        button_kundenauswertungen = new csCircleButton();
        button_leer = new csCircleButton();
        button_auswertungen = new csCircleButton();
        button_kundenselektion = new csCircleButton();
        button_provision = new csCircleButton();
        button_salonauswertungen = new csCircleButton();
        button_mitarbeiterauswertungen = new csCircleButton();
        button_artikelauswertungen = new csCircleButton();

        // Whenever the pointer leaves the whole panel, a new raised bevel border is set on it.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });

        bframe.setBackground(new java.awt.Color(255, 255, 51));
        bframe.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                bframeMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                bframeMouseExited(evt);
            }
        });

        bframe.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        hinweis.setFont(new java.awt.Font("sansserif", 1, 14));
        hinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This placeholder stays visible until the first hover or the first call to ItemVisible
        // replaces it.
        hinweis.setText("jLabel1");
        // The caption sits at y 200 across 340 of the panel's 356 pixels, just below the hub row
        // at y 130.
        bframe.add(hinweis, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 340, 20));

        button_tagesinformationen.setIconName("ICO_TAGESAUSWERTUNGEN");
        button_tagesinformationen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_tagesinformationenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_tagesinformationenMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_tagesinformationenMouseReleased(evt);
            }
        });

        bframe.add(button_tagesinformationen, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, -1, -1));

        button_kundenauswertungen.setIconName("ico_kunden");
        button_kundenauswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_kundenauswertungenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_kundenauswertungenMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_kundenauswertungenMouseReleased(evt);
            }
        });

        bframe.add(button_kundenauswertungen, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 220, -1, -1));

        button_leer.setIconName("ICO_HOME");
        button_leer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_leerMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_leerMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_leerMouseReleased(evt);
            }
        });

        bframe.add(button_leer, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, -1, -1));

        // The hub listens for click and enter but not for exit, so moving off the hub leaves the
        // ring as it is.
        button_auswertungen.setIconName("ico_auswertungen");
        button_auswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            // A click calls the toggle handler, and an entry calls the handler that only shows the
            // ring.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csCircleButton4MouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                csCircleButton4MouseEntered(evt);
            }
        });

        bframe.add(button_auswertungen, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 130, -1, -1));

        button_kundenselektion.setIconName("ICO_KUNDENSELEKTION");
        button_kundenselektion.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_kundenselektionMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_kundenselektionMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_kundenselektionMouseReleased(evt);
            }
        });

        bframe.add(button_kundenselektion, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 250, -1, -1));

        button_provision.setIconName("ICO_PROVISIONSGRUPPEN");
        button_provision.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_provisionMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_provisionMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_provisionMouseReleased(evt);
            }
        });

        bframe.add(button_provision, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 130, -1, -1));

        button_salonauswertungen.setIconName("");
        button_salonauswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_salonauswertungenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_salonauswertungenMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_salonauswertungenMouseReleased(evt);
            }
        });

        bframe.add(button_salonauswertungen, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, -1, -1));

        button_mitarbeiterauswertungen.setIconName("ico_mitarbeiter");
        button_mitarbeiterauswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_mitarbeiterauswertungenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_mitarbeiterauswertungenMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_mitarbeiterauswertungenMouseReleased(evt);
            }
        });

        bframe.add(button_mitarbeiterauswertungen, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 40, -1, -1));

        button_artikelauswertungen.setIconName("ico_artikel");
        button_artikelauswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                button_artikelauswertungenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                button_artikelauswertungenMouseExited(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_artikelauswertungenMouseReleased(evt);
            }
        });

        bframe.add(button_artikelauswertungen, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 220, -1, -1));

        // Horizontally, bframe is fixed at its preferred width of 356. Vertically it starts at 332
        // and may grow up to Short.MAX_VALUE.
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
    }//GEN-END:initComponents

    /**
     * Sets a raised bevel border on each exit. Nothing shown here removes it, so the border stays
     * once the pointer has left once.
     */
    private void formMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    }

    /**
     * The public way for other code to collapse the ring. The hub button stays visible because
     * ItemVisible never touches it.
     */
    public void hide_menu()
    {
        ItemVisible(false);
    }

    /**
     * Uses the visibility of button_tagesinformationen to stand for all eight buttons, which works
     * because ItemVisible always switches them together. Trace: the pointer enters the hub, the
     * enter handler shows the ring, then the click finds the button visible and hides the ring
     * again. So a click on a hub that the pointer has just entered collapses the ring.
     */
    private void csCircleButton4MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseClicked
        if (button_tagesinformationen.isVisible()){
            ItemVisible(false);
        } else {
            ItemVisible(true);
        }
    }

    /**
     * Sets the same visibility on all eight launch buttons and resets the caption to
     * "Auswertungen" whether they are being shown or hidden.
     */
    private void ItemVisible(boolean wert)
    {
        button_tagesinformationen.setVisible(wert);
        button_mitarbeiterauswertungen.setVisible(wert);
        button_artikelauswertungen.setVisible(wert);
        button_provision.setVisible(wert);
        button_leer.setVisible(wert);
        button_kundenauswertungen.setVisible(wert);
        button_kundenselektion.setVisible(wert);
        button_salonauswertungen.setVisible(wert);
        hinweis.setText("Auswertungen");
    }

    /**
     * Hovering the hub always expands the ring and never collapses it.
     */
    private void csCircleButton4MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseEntered
        ItemVisible(true);
    }

    /**
     * Has no body, so leaving bframe changes neither the caption nor the ring.
     */
    private void bframeMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bframeMouseExited
    }//GEN-LAST:event_bframeMouseExited

    /**
     * The hover handlers below each write a fixed caption for their button. The matching exit
     * handlers restore "Auswertungen", so only one caption is shown at a time.
     */
    private void button_tagesinformationenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinformationenMouseEntered
        hinweis.setText("Tagesinformationen");
    }//GEN-LAST:event_button_tagesinformationenMouseEntered

    private void button_tagesinformationenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinformationenMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_tagesinformationenMouseExited

    private void button_mitarbeiterauswertungenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterauswertungenMouseEntered
        hinweis.setText("Mitarbeiter");
    }//GEN-LAST:event_button_mitarbeiterauswertungenMouseEntered

    private void button_mitarbeiterauswertungenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterauswertungenMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_mitarbeiterauswertungenMouseExited

    private void button_artikelauswertungenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelauswertungenMouseEntered
        hinweis.setText("Artikel");
    }//GEN-LAST:event_button_artikelauswertungenMouseEntered

    private void button_artikelauswertungenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelauswertungenMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_artikelauswertungenMouseExited

    private void button_provisionMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_provisionMouseEntered
        hinweis.setText("Provisionsabrechnung");
    }//GEN-LAST:event_button_provisionMouseEntered

    /**
     * Although this button carries the home icon, its caption and its release handler belong to
     * the salon evaluation.
     */
    private void button_leerMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_leerMouseEntered
        hinweis.setText("Salonauswertungen");
    }//GEN-LAST:event_button_leerMouseEntered

    private void button_kundenauswertungenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenauswertungenMouseEntered
        hinweis.setText("Kunden");
    }//GEN-LAST:event_button_kundenauswertungenMouseEntered

    private void button_kundenselektionMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenselektionMouseEntered
        hinweis.setText("Kundenselektion");
    }//GEN-LAST:event_button_kundenselektionMouseEntered

    /**
     * Has no body, so hovering this button leaves whatever caption is already shown, while its
     * exit handler still resets the caption.
     */
    private void button_salonauswertungenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonauswertungenMouseEntered
        
    }//GEN-LAST:event_button_salonauswertungenMouseEntered

    private void button_salonauswertungenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonauswertungenMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_salonauswertungenMouseExited

    private void button_provisionMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_provisionMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_provisionMouseExited

    private void button_leerMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_leerMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_leerMouseExited

    /**
     * The forwarding depends on the enabled flag, so while the panel is disabled, entering the
     * inner panel produces no event on the outer one.
     */
    private void bframeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bframeMouseEntered

        // pass the event on to the panel's own listeners while enabled
        if (super.isEnabled())
             super.dispatchEvent(evt);

    }//GEN-LAST:event_bframeMouseEntered

    /**
     * Leaving this button empties the caption instead of restoring "Auswertungen". The caption
     * stays blank until the next hover or ItemVisible call.
     */
    private void button_kundenselektionMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenselektionMouseExited
        hinweis.setText("");
    }//GEN-LAST:event_button_kundenselektionMouseExited

    /**
     * The ring is hidden before the rights check, so it collapses whether access is granted or
     * refused. Access needs the "Statistiken" right and a Login_Stufe other than 2. Each allowed
     * release builds a new daily-information window.
     */
    private void button_tagesinformationenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tagesinformationenMouseReleased
        hide_menu();
        if ((CBasis.isMitarbeiterBerechtigt("Statistiken")) && (CBasis.Login_Stufe != 2))
        {
            auswertungen_tagesinformationen TagesAuswertungen = new auswertungen_tagesinformationen();
            TagesAuswertungen.setVisible(true);
        } else
        {
            // The denial dialog is passed null as its parent component, so it is not tied to any
            // particular window.
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_tagesinformationenMouseReleased

    /**
     * Unlike most launch handlers, this one checks only the "Statistiken" right and does not test
     * Login_Stufe, so level 2 can still open the staff evaluation.
     */
    private void button_mitarbeiterauswertungenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mitarbeiterauswertungenMouseReleased
        hide_menu();
        if ((CBasis.isMitarbeiterBerechtigt("Statistiken")))
        {
            auswertungen_mitarbeiter MitarbeiterAuswertungen = new auswertungen_mitarbeiter();
            MitarbeiterAuswertungen.setVisible(true);
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_mitarbeiterauswertungenMouseReleased

    /**
     * Checks only the "Statistiken" right and not Login_Stufe. It then refuses to open the
     * commission settlement while CBasis reports zero receipts.
     */
    private void button_provisionMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_provisionMouseReleased
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Statistiken"))
        {
            // With a receipt count of 0, an information message appears over the active window and
            // the method returns before any settlement window is built. A count of 1 or more goes
            // on to create the window.
            if (CBasis.getAnzahlBelege() == 0)
            {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Es wurden noch keine Belege erfasst!","",JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            Provisionsabrechnung ProvAbr = new Provisionsabrechnung();
            ProvAbr.setVisible(true);
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_provisionMouseReleased

    private void button_artikelauswertungenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_artikelauswertungenMouseReleased
        hide_menu();
        if ((CBasis.isMitarbeiterBerechtigt("Statistiken")) && (CBasis.Login_Stufe != 2))
        {
            auswertungen_artikel ArtikelAuswertungen = new auswertungen_artikel();
            ArtikelAuswertungen.setVisible(true);
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_artikelauswertungenMouseReleased

    /**
     * Needs the separate "Kundenselektion" right and a Login_Stufe other than 2.
     */
    private void button_kundenselektionMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenselektionMouseReleased
        hide_menu();
        if ((CBasis.isMitarbeiterBerechtigt("Kundenselektion")) && (CBasis.Login_Stufe != 2))
        {
            // Reuses the single customer-selection window stored in the static Startbildschirm
            // field when one exists. Otherwise it creates one and stores it, so every later
            // release brings back that same instance.
            if (Startbildschirm.Kundenselektion != null)
            {
                Startbildschirm.Kundenselektion.show();
            } else
            {
                Startbildschirm.Kundenselektion = new Kundenselektion();
                Startbildschirm.Kundenselektion.setVisible(true);
            }
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_kundenselektionMouseReleased

    /**
     * Releasing this button only collapses the ring and opens nothing.
     */
    private void button_salonauswertungenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_salonauswertungenMouseReleased

        hide_menu();


    }//GEN-LAST:event_button_salonauswertungenMouseReleased

    /**
     * Opens the salon evaluation without calling hide_menu first, so the ring stays expanded while
     * the new window is open. It needs the "Statistiken" right and a Login_Stufe other than 2.
     */
    private void button_leerMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_leerMouseReleased
        if ((CBasis.isMitarbeiterBerechtigt("Statistiken")) && (CBasis.Login_Stufe != 2))
        {
            auswertungen_salon SalonAuswertungen = new auswertungen_salon();
            SalonAuswertungen.setVisible(true);
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_leerMouseReleased

    /**
     * Like the daily and article handlers, it collapses the ring and then needs the "Statistiken"
     * right and a Login_Stufe other than 2 before it builds a new customer evaluation window.
     */
    private void button_kundenauswertungenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenauswertungenMouseReleased
        hide_menu();
        if ((CBasis.isMitarbeiterBerechtigt("Statistiken")) && (CBasis.Login_Stufe != 2))
        {
            auswertungen_kunden KundenAuswertungen = new auswertungen_kunden();
            KundenAuswertungen.setVisible(true);
        } else
        {
            JOptionPane.showMessageDialog(null,"Keine Zugangsberechtigung!","Keine Zugangsberechtigung",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_kundenauswertungenMouseReleased

    /**
     * Restores the default caption when the pointer leaves the customer evaluation button.
     */
    private void button_kundenauswertungenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundenauswertungenMouseExited
        hinweis.setText("Auswertungen");
    }//GEN-LAST:event_button_kundenauswertungenMouseExited

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel bframe;
    private csCircleButton button_artikelauswertungen;
    /**
     * The hub button is the only launch-area button that ItemVisible never hides, so it always
     * stays available for reopening the ring.
     */
    private csCircleButton button_auswertungen;
    private csCircleButton button_kundenauswertungen;
    private csCircleButton button_kundenselektion;
    private csCircleButton button_leer;
    private csCircleButton button_mitarbeiterauswertungen;
    private csCircleButton button_provision;
    private csCircleButton button_salonauswertungen;
    /**
     * Besides launching the daily information, its visibility is the flag the hub's click handler
     * reads to decide whether to show or hide the ring.
     */
    private csCircleButton button_tagesinformationen;
    /**
     * The shared caption label that every hover and exit handler writes, and that ItemVisible
     * resets.
     */
    private javax.swing.JLabel hinweis;
    // End of variables declaration//GEN-END:variables

}
