/*
 * Builds a Swing panel with a large "DASHBOARD" heading and a row of five flat buttons that open
 * dialogs for backup, data export, settings, support and conversion. The constructor calls
 * initComponents to create and lay out the widgets, then applies theme colors and an optional
 * theme font, and shows the conversion button only when CBasis.isInternOptionen is set. Each
 * button's mouse listener sends enter and exit events to handlers that switch the heading's color,
 * so hovering any button lights up the heading. Release events open the matching dialog, and four
 * of the five first check a permission through CBasis. The label and buttons are fields shared by
 * initComponents, the constructor and the handlers.
 */
package pelbeNia.Steuerelemente.menus;

import privalix.CBasis;

import pelbeNia.Dialoge.ExportAuswahl;
import pelbeNia.Dialoge.csDatensicherung;
import pelbeNia.Dialoge.csEinstellungenDialog;
import pelbeNia.Dialoge.csKonvertAuswahl;
import pelbeNia.Dialoge.csSupportDialog;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csFlatButton;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * A Swing panel with no public methods beyond its constructor; all behaviour comes from the
 * listeners attached in initComponents.
 */
public class csVictory_Dashboardmenu extends JPanel {

    /**
     * Creates new form csVictory_Dashboardmenu
     */
    public csVictory_Dashboardmenu() {
        // Must run first, because every field is still null until initComponents assigns it and
        // the styling calls below would throw a NullPointerException.
        initComponents();
        // Starts the heading in the button background color, the same resting color the exit
        // handlers restore, so hover on and off returns it to this exact state.
        menulabel.setForeground(themes.button_background);
        // Only when the theme supplies this font is the heading changed, to a plain 110-point
        // version of it; otherwise the bold 48-point sansserif set in initComponents stays.
        if (themes.BlackboxxFont != null) {
            menulabel.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 110));
        }

        // Runs after initComponents, so these theme colors replace whatever colors the buttons had
        // after construction; all five buttons get the same pair.
        button_sicherungen.setColor(themes.button_background, themes.button_foreground);
        button_datenexport.setColor(themes.button_background, themes.button_foreground);
        button_einstellungen.setColor(themes.button_background, themes.button_foreground);
        button_support.setColor(themes.button_background, themes.button_foreground);
        button_konvertierung.setColor(themes.button_background, themes.button_foreground);

        // The flag is read once here, so changing it later does not show or hide the button on a
        // panel that already exists.
        button_konvertierung.setVisible(CBasis.isInternOptionen);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any is configured or added to the layout below.
        menulabel = new javax.swing.JLabel();
        button_sicherungen = new csFlatButton();
        button_datenexport = new csFlatButton();
        button_einstellungen = new csFlatButton();
        button_support = new csFlatButton();
        button_konvertierung = new csFlatButton();

        // Default heading font; the constructor may replace it with the theme font.
        menulabel.setFont(new Font("sansserif", Font.BOLD, 48));
        menulabel.setText("DASHBOARD");
        menulabel.setName("NoColor"); // NOI18N

        // Captions are split over setBezeichnung and setBezeichnung2; here the first part ends in
        // a hyphen so the word continues on the second.
        button_sicherungen.setBezeichnung("DATEN-");
        button_sicherungen.setBezeichnung2("SICHERUNG");
        button_sicherungen.setBezeichnungUnten(" ");
        button_sicherungen.setCondenseFont(true);
        button_sicherungen.setIconName("ICO_DATENSICHERUNG");
        // Only enter, exit and release are handled, so a dialog opens when the mouse button is let
        // go over the button, not when it is pressed.
        button_sicherungen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button_sicherungenMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button_sicherungenMouseExited(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_sicherungenMouseReleased(evt);
            }
        });

        button_datenexport.setBezeichnung("DATEN-");
        button_datenexport.setBezeichnung2("EXPORT");
        button_datenexport.setBezeichnungUnten(" ");
        button_datenexport.setCondenseFont(true);
        button_datenexport.setIconName("ICO_DATEV");
        button_datenexport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button_datenexportMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button_datenexportMouseExited(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_datenexportMouseReleased(evt);
            }
        });

        // Single-word captions put " " in setBezeichnung and setBezeichnungUnten and the word in
        // setBezeichnung2, as the support and conversion buttons also do.
        button_einstellungen.setBezeichnung(" ");
        button_einstellungen.setBezeichnung2("EINSTELLUNGEN");
        button_einstellungen.setBezeichnungUnten(" ");
        button_einstellungen.setCondenseFont(true);
        button_einstellungen.setIconName("ICO_EINSTELLUNGEN");
        button_einstellungen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button_einstellungenMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button_einstellungenMouseExited(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_einstellungenMouseReleased(evt);
            }
        });

        button_support.setBezeichnung(" ");
        button_support.setBezeichnung2("SUPPORT");
        button_support.setBezeichnungUnten(" ");
        button_support.setCondenseFont(true);
        button_support.setIconName("ICO_SUPPORT");
        button_support.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button_supportMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button_supportMouseExited(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_supportMouseReleased(evt);
            }
        });

        button_konvertierung.setBezeichnung(" ");
        button_konvertierung.setBezeichnung2("KONVERT");
        button_konvertierung.setBezeichnungUnten(" ");
        button_konvertierung.setCondenseFont(true);
        button_konvertierung.setIconName("ICO_KONVERTIERUNG");
        // Listener is attached even when the constructor later hides this button.
        button_konvertierung.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button_konvertierungMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button_konvertierungMouseExited(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_konvertierungMouseReleased(evt);
            }
        });

        // Lays everything out in one horizontal row: heading 541 pixels wide, then five buttons of
        // 120 each, so 541 + 5 × 120 = 1141 pixels plus the related gaps, and a trailing gap of at
        // least 342 that grows with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(menulabel, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_einstellungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_sicherungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_datenexport, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_support, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_konvertierung, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(342, Short.MAX_VALUE))
        );
        // All six components sit in one parallel group at height 120, so they share a top edge,
        // followed by a bottom gap of at least 96 that can stretch.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(button_konvertierung, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(button_support, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(menulabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(button_sicherungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(button_datenexport, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(button_einstellungen, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(96, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Recolors the heading, not the button, to show which area the pointer is over.
     */
    private void button_einstellungenMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_einstellungenMouseEntered

        menulabel.setForeground(themes.label_foreground);
    }//GEN-LAST:event_button_einstellungenMouseEntered

    /**
     * Restores the resting color set in the constructor.
     */
    private void button_einstellungenMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_einstellungenMouseExited

        menulabel.setForeground(themes.button_background);
    }//GEN-LAST:event_button_einstellungenMouseExited

    private void button_sicherungenMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_sicherungenMouseEntered

        menulabel.setForeground(themes.label_foreground);
    }//GEN-LAST:event_button_sicherungenMouseEntered

    private void button_sicherungenMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_sicherungenMouseExited

        menulabel.setForeground(themes.button_background);
    }//GEN-LAST:event_button_sicherungenMouseExited

    private void button_datenexportMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_datenexportMouseExited

        menulabel.setForeground(themes.button_background);
    }//GEN-LAST:event_button_datenexportMouseExited

    private void button_supportMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_supportMouseExited

        menulabel.setForeground(themes.button_background);
    }//GEN-LAST:event_button_supportMouseExited

    private void button_datenexportMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_datenexportMouseEntered

        menulabel.setForeground(themes.label_foreground);
    }//GEN-LAST:event_button_datenexportMouseEntered

    private void button_supportMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_supportMouseEntered

        menulabel.setForeground(themes.label_foreground);
    }//GEN-LAST:event_button_supportMouseEntered

    private void button_konvertierungMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_konvertierungMouseEntered

        menulabel.setForeground(themes.label_foreground);
    }//GEN-LAST:event_button_konvertierungMouseEntered

    private void button_konvertierungMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_konvertierungMouseExited

        menulabel.setForeground(themes.button_background);
    }//GEN-LAST:event_button_konvertierungMouseExited

    /**
     * Settings are guarded by the permission key "Einstellungen"; the dialog is created without a
     * parent window.
     */
    private void button_einstellungenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_einstellungenMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Einstellungen")) {
            csEinstellungenDialog Configdialog = new csEinstellungenDialog(null, true);
            Configdialog.setVisible(true);
        } else {
            // Only this handler tells the user about a refused permission; the backup and export
            // handlers do nothing when the check fails.
            JOptionPane.showMessageDialog(null, "Keine Zugangsberechtigung!", "Keine Zugangsberechtigung",
                JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_button_einstellungenMouseReleased

    /**
     * Uses the permission key "Datensicherung"; without it the release is silently ignored.
     */
    private void button_sicherungenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_sicherungenMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Datensicherung")) {
            csDatensicherung Sicherung = new csDatensicherung(null, true);
            Sicherung.setVisible(true);
        }
    }//GEN-LAST:event_button_sicherungenMouseReleased

    private void button_datenexportMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_datenexportMouseReleased
        // The export button checks the key "Datev", not a key named after its caption.
        if (CBasis.isMitarbeiterBerechtigt("Datev")) {
            // The second constructor argument here is false, unlike the true passed by the other
            // dialog handlers.
            ExportAuswahl d = new ExportAuswahl(null, false);
            d.setVisible(true);
        }
    }//GEN-LAST:event_button_datenexportMouseReleased

    /**
     * Support has no permission check, so any user can open this dialog.
     */
    private void button_supportMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_supportMouseReleased
        csSupportDialog cssd = new csSupportDialog();
        cssd.setVisible(true);
    }//GEN-LAST:event_button_supportMouseReleased

    private void button_konvertierungMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_konvertierungMouseReleased

        // Conversion uses CBasis.checkAdminberechtigung instead of a named permission key and
        // stops here when that returns false.
        if (!CBasis.checkAdminberechtigung()) {
            return;
        }

        // Reached only when the button is visible, which needs CBasis.isInternOptionen at
        // construction, and the admin check has passed.
        csKonvertAuswahl KONVERT = new csKonvertAuswahl(null, true);
        KONVERT.setVisible(true);
    }//GEN-LAST:event_button_konvertierungMouseReleased

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private csFlatButton button_datenexport;
    private csFlatButton button_einstellungen;
    private csFlatButton button_konvertierung;
    private csFlatButton button_sicherungen;
    private csFlatButton button_support;
    /**
     * Heading whose color every enter and exit handler switches between themes.label_foreground
     * and themes.button_background.
     */
    private JLabel menulabel;
    // Ende der Variablendeklaration//GEN-END:variables
}
