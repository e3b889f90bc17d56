/*
 * A grey panel that holds eight icon buttons, item1 to item8, arranged around a central button,
 * csCircleButton4, plus the text label hinweis. Hovering over the central button shows all eight
 * buttons, and clicking it toggles them. Hovering over an item puts its caption in hinweis, and
 * leaving restores "Hilfsprogramme". Releasing or clicking an item opens a dialog, and some of
 * these first check permissions through CBasis. The handlers share two pieces of state: the
 * visibility of the eight buttons, which ItemVisible always sets together, and the text of
 * hinweis.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.CBasis;

import pelbeNia.Dialoge.ExportAuswahl;
import pelbeNia.Dialoge.csDatensicherung;
import pelbeNia.Dialoge.csDatevExportDialog;
import pelbeNia.Dialoge.csEinstellungenDialog;
import pelbeNia.Dialoge.csKonvertAuswahl;
import pelbeNia.Dialoge.csSupportDialog;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class csHilfsMenue extends javax.swing.JPanel {

    /**
     * Creates new form csHilfsMenue
     */
    public csHilfsMenue() {
        // All children, listeners and layout are built here, and the constructor sets up no other
        // state.
        initComponents();

    }

    /**
     * This override only delegates. bframeMouseEntered reads super.isEnabled(), so the flag set
     * here decides whether frame events are forwarded.
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
    }
    
    
    
    // <editor-fold defaultstate="collapsed" desc="Initialize Block">	
    private void initComponents() { //GEN-BEGIN:initComponents
        // Every field is created before any listener is attached, because the handlers refer to
        // these fields and ItemVisible touches all eight items.
        bframe = new JPanel();
        hinweis = new JLabel();
        item1 = new csCircleButton();
        item6 = new csCircleButton();
        item5 = new csCircleButton();
        csCircleButton4 = new csCircleButton();
        item7 = new csCircleButton();
        item4 = new csCircleButton();
        item8 = new csCircleButton();
        item2 = new csCircleButton();
        item3 = new csCircleButton();

        // Only the panel itself has an exit listener, and leaving it gives the panel a bevel
        // border.
        addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
        });

        // With AbsoluteLayout, every child is placed at fixed pixel coordinates. A width and
        // height of -1 in AbsoluteConstraints make the child take its preferred size.
        bframe.setBackground(new Color(153, 153, 153));
        bframe.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                bframeMouseEntered(evt);
            }
        });
        bframe.setLayout(new AbsoluteLayout());

        // Style 1 is Font.BOLD. The label shows "jLabel1" until ItemVisible or a hover handler
        // first replaces the text.
        hinweis.setFont(new Font("sansserif", 1, 14));
        hinweis.setHorizontalAlignment(SwingConstants.CENTER);
        hinweis.setText("jLabel1");
        // The label runs from x 10 to 350 at y 200, between the central row at y 130 and the lower
        // items at y 220 and 250.
        bframe.add(hinweis, new AbsoluteConstraints(10, 200, 340, 20));

        // Like items 2 to 5 and 7, item1 acts on mouseReleased. Items 6 and 8 act on mouseClicked
        // instead.
        item1.setIconName("ico_datensicherung");
        item1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item1MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item1MouseReleased(evt);
            }
        });
        bframe.add(item1, new AbsoluteConstraints(140, 10, -1, -1));

        // The entered handler for item6 follows the generated itemNMouseEntered naming, while its
        // click and exit handlers are the protected do_ methods further down.
        item6.setIconName("ICO_KONVERTIERUNG");
        item6.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item6MouseEntered(evt);
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                do_item6_mouseClicked(e);
            }
            @Override
            public void mouseExited(MouseEvent e) {
                do_item6_mouseExited(e);
            }
        });
        bframe.add(item6, new AbsoluteConstraints(40, 220, -1, -1));

        item5.setIconName("ICO_FINANZEXPORT");
        item5.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item5MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item5MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item5MouseReleased(evt);
            }
        });
        bframe.add(item5, new AbsoluteConstraints(270, 130, -1, -1));

        // This is the central button at (140, 130), which the other buttons surround. It has no
        // exit listener, so its hover leaves whatever text ItemVisible wrote into hinweis.
        csCircleButton4.setIconName("ICO_EINSTELLUNGEN");
        csCircleButton4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                csCircleButton4MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                csCircleButton4MouseEntered(evt);
            }
        });
        bframe.add(csCircleButton4, new AbsoluteConstraints(140, 130, -1, -1));

        // item7 gets empty icon names, and of its three handlers only the exit handler changes
        // anything.
        item7.setIconName("");
        item7.setIcon_Normal("");
        item7.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item7MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item7MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item7MouseReleased(evt);
            }
        });
        bframe.add(item7, new AbsoluteConstraints(20, 130, -1, -1));

        item4.setIconName("ico_einstellungen");
        item4.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item4MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item4MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item4MouseReleased(evt);
            }
        });
        bframe.add(item4, new AbsoluteConstraints(240, 220, -1, -1));

        // item8 gets an empty icon name, and its entered and click handlers leave all state
        // unchanged.
        item8.setIconName("");
        item8.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item8MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item8MouseExited(evt);
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                do_item8_mouseClicked(e);
            }
        });
        bframe.add(item8, new AbsoluteConstraints(40, 40, -1, -1));

        item2.setIconName("ICO_EXPORT");
        item2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item2MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item2MouseReleased(evt);
            }
        });
        bframe.add(item2, new AbsoluteConstraints(240, 40, -1, -1));

        item3.setIconName("ICO_SUPPORT");
        item3.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                item3MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                item3MouseExited(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                item3MouseReleased(evt);
            }
        });
        bframe.add(item3, new AbsoluteConstraints(140, 250, -1, -1));

        // Horizontally, the GroupLayout pins bframe at its preferred width with 356 as the size.
        // Vertically, it starts at 332 and may grow up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(bframe, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(bframe, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE));
    }
    // </editor-fold>//GEN-END:initComponents

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        // The argument 0 is BevelBorder.RAISED. No handler ever removes this border.
        setBorder(BorderFactory.createBevelBorder(0));
    }//GEN-LAST:event_formMouseExited
    /**
     * Public entry point that hides all eight items. Through ItemVisible it also resets hinweis to
     * "Hilfsprogramme".
     */
    public void hide_menu() {
        ItemVisible(false);
    }

  
    /**
     * item1 stands in for the whole group, because ItemVisible always sets all eight items
     * together. Since hovering over this button already shows them, a hover followed by a click
     * finds item1 visible and hides the group.
     */
    private void csCircleButton4MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseClicked
         if(item1.isVisible())
           ItemVisible(false);
        else
            ItemVisible(true);
    }//GEN-LAST:event_csCircleButton4MouseClicked

    /**
     * The label reset runs whether wert is true or false, so showing or hiding the items always
     * leaves hinweis reading "Hilfsprogramme".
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
        hinweis.setText("Hilfsprogramme");
    }
    /**
     * Entering the central button always shows the items, even if a click had just hidden them.
     */
    private void csCircleButton4MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton4MouseEntered
        ItemVisible(true);
    }//GEN-LAST:event_csCircleButton4MouseEntered

    /**
     * Each entered handler pairs with an exited handler that restores "Hilfsprogramme". The label
     * therefore shows an item's caption only while the pointer is over that item.
     */
    private void item1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item1MouseEntered
        hinweis.setText("Datensicherung");
    }//GEN-LAST:event_item1MouseEntered

    private void item1MouseExited(MouseEvent evt) {//GEN-FIRST:event_item1MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item1MouseExited

    private void item2MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item2MouseEntered
        hinweis.setText("DATEV-Export");
    }//GEN-LAST:event_item2MouseEntered

    private void item2MouseExited(MouseEvent evt) {//GEN-FIRST:event_item2MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item2MouseExited

    private void item3MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item3MouseEntered
        hinweis.setText("Support");
    }//GEN-LAST:event_item3MouseEntered

    private void item3MouseExited(MouseEvent evt) {//GEN-FIRST:event_item3MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item3MouseExited

    /**
     * The caption "Einstellungen" matches what item4's release handler opens.
     */
    private void item4MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item4MouseEntered
        hinweis.setText("Einstellungen");

    }//GEN-LAST:event_item4MouseEntered

    private void item5MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item5MouseEntered
        hinweis.setText("Finanzexport");
    }//GEN-LAST:event_item5MouseEntered

    private void item6MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item6MouseEntered
        hinweis.setText("Daten konvertieren");
    }//GEN-LAST:event_item6MouseEntered

    /**
     * Hovering over item8 leaves hinweis unchanged, so it keeps the text from the previous
     * handler.
     */
    private void item8MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item8MouseEntered
    }//GEN-LAST:event_item8MouseEntered

    private void item8MouseExited(MouseEvent evt) {//GEN-FIRST:event_item8MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item8MouseExited

    private void item4MouseExited(MouseEvent evt) {//GEN-FIRST:event_item4MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item4MouseExited

    private void item5MouseExited(MouseEvent evt) {//GEN-FIRST:event_item5MouseExited
        hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item5MouseExited

    /**
     * While the panel is enabled, this passes the frame's entered event to the panel's own
     * dispatchEvent. When the panel is disabled, the event is dropped.
     */
    private void bframeMouseEntered(MouseEvent evt) {//GEN-FIRST:event_bframeMouseEntered
        if(super.isEnabled())
            super.dispatchEvent(evt);
    }//GEN-LAST:event_bframeMouseEntered

    /**
     * Unlike the DATEV, settings, finance and conversion items, the support dialog opens without
     * any permission check.
     */
    private void item3MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item3MouseReleased
        csSupportDialog cssd = new csSupportDialog();
        cssd.setVisible(true);
    }//GEN-LAST:event_item3MouseReleased

    /**
     * The dialog opens only if CBasis.isMitarbeiterBerechtigt("Datev") returns true. When it
     * returns false the release does nothing visible, whereas item4 shows an error message in that
     * case.
     */
    private void item2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item2MouseReleased
        if(CBasis.isMitarbeiterBerechtigt("Datev")){
            csDatevExportDialog Datevdialog = new csDatevExportDialog();
            Datevdialog.setVisible(true);
        }
    }//GEN-LAST:event_item2MouseReleased

    /**
     * Only this handler reports a refusal to the user, showing an error dialog with no parent
     * component.
     */
    private void item4MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item4MouseReleased
        if(CBasis.isMitarbeiterBerechtigt("Einstellungen")){
            csEinstellungenDialog Configdialog = new csEinstellungenDialog(null, true);
            Configdialog.setVisible(true);
        }
        else{
            // A null parent component makes JOptionPane use a default frame, so the message does
            // not depend on where this panel sits.
            JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung", JOptionPane.ERROR_MESSAGE);
        
        }
    }//GEN-LAST:event_item4MouseReleased

    private void item7MouseEntered(MouseEvent evt) {//GEN-FIRST:event_item7MouseEntered
    }//GEN-LAST:event_item7MouseEntered

    private void item7MouseExited(MouseEvent evt) {//GEN-FIRST:event_item7MouseExited
       hinweis.setText("Hilfsprogramme");
    }//GEN-LAST:event_item7MouseExited

    private void item7MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item7MouseReleased
    }//GEN-LAST:event_item7MouseReleased

    /**
     * item5 checks the same "Datev" key as item2 before it opens ExportAuswahl, which gets a null
     * owner and false as its second argument.
     */
    private void item5MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item5MouseReleased
        if(CBasis.isMitarbeiterBerechtigt("Datev")){

            ExportAuswahl d = new ExportAuswahl(null, false);
            d.setVisible(true);
        }

    }//GEN-LAST:event_item5MouseReleased

    /**
     * The menu collapses through hide_menu before the dialog is built, and hinweis is reset to
     * "Hilfsprogramme" at the same time.
     */
    private void item1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_item1MouseReleased
        hide_menu();
        csDatensicherung Sicherung = new csDatensicherung(null, true);
        Sicherung.setVisible(true);
    }//GEN-LAST:event_item1MouseReleased

    protected void do_item8_mouseClicked(MouseEvent e) {
    }

   
    /**
     * If the admin check fails, the method returns before ItemVisible, so the items stay visible
     * and no dialog appears.
     */
    protected void do_item6_mouseClicked(MouseEvent e) {
        if (!CBasis.checkAdminberechtigung()) return;  // nur Administratoren sollen Dateien konvertieren können
        ItemVisible(false);	  				     // jetzt wird das Hilfsmenü wieder unsichtbar
        csKonvertAuswahl KONVERT = new csKonvertAuswahl(null, true);
        KONVERT.setVisible(true);
    }

    /**
     * This restores the default caption exactly as the generated exit handlers of the other items
     * do.
     */
    protected void do_item6_mouseExited(MouseEvent e) {
        hinweis.setText("Hilfsprogramme");
    }
    
    
    

    /**
     * bframe is the one child of this panel and contains every button and the label, placed with
     * absolute coordinates.
     */
    private JPanel bframe;
    /**
     * csCircleButton4 is the central toggle button. Its visibility never changes, so the menu can
     * always be reopened.
     */
    private csCircleButton csCircleButton4;
    /**
     * hinweis is shared by all hover handlers, by ItemVisible and by do_item6_mouseExited.
     * Whichever of these ran last decides the text it shows.
     */
    private JLabel hinweis;
    /**
     * ItemVisible always switches the visibility of item1 through item8 as a group.
     * csCircleButton4MouseClicked reads item1 to decide whether the next click shows or hides the
     * group.
     */
    private csCircleButton item1;
    private csCircleButton item2;
    private csCircleButton item3;
    private csCircleButton item4;
    private csCircleButton item5;
    private csCircleButton item6;
    private csCircleButton item7;
    private csCircleButton item8;
    // End of variables declaration//GEN-END:variables

}
