/*
 * Draws a round icon button that, when clicked while enabled, asks an optional content panel to
 * hide its elements and then makes an optional target panel visible. An inner panel stacks an idle
 * card and a pressed card. Pressing the inner panel shows the pressed card and releasing it shows
 * the idle card, whatever the enabled state. Entered, exited and clicked events on the inner panel
 * are forwarded, only while enabled, to this outer panel's own dispatch, where the outer panel's
 * mouse listener receives them, so a click on the inner panel reaches formMouseClicked.
 * setContentPanel and setVisiblePanel may be called in any order, or not at all.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import javax.swing.Icon;
import javax.swing.JPanel;

public class csCircleMobileButton extends javax.swing.JPanel {

    /**
     * Panel made visible on an enabled click; while null, no panel is shown.
     */
    private JPanel VisiblePanel;
    /**
     * Its hide_elements runs on an enabled click before VisiblePanel is shown; while null, that
     * step is skipped.
     */
    private csStandardContentPanel ContentPanel;

    public csCircleMobileButton() {
        initComponents();
    }

    public void setContentPanel(csStandardContentPanel ContentPanel) {
        this.ContentPanel = ContentPanel;
    }

    
    public void setVisiblePanel(JPanel VisiblePanel) {
        this.VisiblePanel = VisiblePanel;
    }

    public void setIconName(String IconName) {
        // The plain theme icon goes into both cards as one shared reference; the name is not kept,
        // so nothing here reloads the icon when the enabled state changes.
        Icon ico = themes.GetThemeIcon(IconName);
        icon_hover_off.setIcon(ico);
        icon_hover_on.setIcon(ico);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void initComponents() {

        Button = new javax.swing.JPanel();
        panel_off = new javax.swing.JPanel();
        icon_hover_off = new javax.swing.JLabel();
        Circle1 = new javax.swing.JLabel();
        panel_on = new javax.swing.JPanel();
        Circle = new javax.swing.JLabel();
        icon_hover_on = new javax.swing.JLabel();


        setMaximumSize(new java.awt.Dimension(70, 70));
        setPreferredSize(new java.awt.Dimension(70, 70));
        // This listener receives both events on the outer panel itself and the events the inner
        // panel's handlers re-dispatch to it.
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

        Button.setMinimumSize(new java.awt.Dimension(72, 72));
        Button.setPreferredSize(new java.awt.Dimension(72, 72));
        Button.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ButtonMouseClicked(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ButtonMouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                ButtonMouseExited(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                ButtonMousePressed(evt);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                ButtonMouseReleased(evt);
            }
        });
        // CardLayout stacks both cards in the same bounds and shows the first card added,
        // panel_off, at start; the press and release handlers switch cards through setVisible.
        Button.setLayout(new java.awt.CardLayout());

        panel_off.setMaximumSize(new java.awt.Dimension(64, 64));
        panel_off.setMinimumSize(new java.awt.Dimension(64, 64));
        panel_off.setPreferredSize(new java.awt.Dimension(64, 64));
        panel_off.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        icon_hover_off.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        icon_hover_off.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/button_speichern_32.png"))); // NOI18N
        // Here both icon labels and the pressed-card circle share the name Farbschema, and only
        // the idle-card circle is named differently; nothing in this file reads these names.
        icon_hover_off.setName("Farbschema");
        panel_off.add(icon_hover_off, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        Circle1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Circle1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/circle-outline.png"))); // NOI18N
        Circle1.setName("Farbschema Brighter");
        // The icon was added before the circle, so the icon is painted on top; panel_on adds the
        // circle first, putting the circle on top there.
        panel_off.add(Circle1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        Button.add(panel_off, "card3");

        panel_on.setPreferredSize(new java.awt.Dimension(64, 64));
        panel_on.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Circle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Circle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/circle-outline.png"))); // NOI18N
        Circle.setName("Farbschema");
        panel_on.add(Circle, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        icon_hover_on.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        icon_hover_on.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/button_speichern_32.png"))); // NOI18N
        icon_hover_on.setMaximumSize(new java.awt.Dimension(64, 64));
        icon_hover_on.setMinimumSize(new java.awt.Dimension(64, 64));
        icon_hover_on.setName("Farbschema");
        icon_hover_on.setPreferredSize(new java.awt.Dimension(64, 64));
        panel_on.add(icon_hover_on, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        Button.add(panel_on, "card2");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // Both axes hold the inner panel at its preferred size, 72×72, with -1 standing for the
        // default preferred value.
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(Button, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(Button, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE));
    }

    private void formMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void formMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void formMousePressed(java.awt.event.MouseEvent evt) {
    }

    private void formMouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // When disabled, the click has no effect: assigning null changes only this method's
        // parameter, not the event other listeners see.
        if (!super.isEnabled()) {
            evt = null;
        } else {
            // Hiding the content panel's elements comes first so that showing VisiblePanel is the
            // final step; each step is skipped on its own when its panel was never set.
            if (ContentPanel != null) {
                ContentPanel.hide_elements();
            }
            if (VisiblePanel != null) {
                VisiblePanel.setVisible(true);
            }
        }

    }

    private void ButtonMouseEntered(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            // Forwarded only while enabled; no card change happens on hover in this button.
            super.dispatchEvent(evt);
        }
    }

    private void ButtonMouseExited(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
    }

    /**
     * Shows the pressed card with no enabled check, so a disabled button still changes look while
     * held.
     */
    private void ButtonMousePressed(java.awt.event.MouseEvent evt) {
        panel_off.setVisible(false);
        panel_on.setVisible(true);

    }

    /**
     * Back to the idle card on release, also with no enabled check, so every press ends on the
     * idle card.
     */
    private void ButtonMouseReleased(java.awt.event.MouseEvent evt) {
        panel_off.setVisible(true);
        panel_on.setVisible(false);
    }

    /**
     * An enabled click is re-dispatched to the outer panel, where its listener calls
     * formMouseClicked; the event is not consumed here.
     */
    private void ButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel Button;
    private javax.swing.JLabel Circle;
    private javax.swing.JLabel Circle1;
    private javax.swing.JLabel icon_hover_off;
    private javax.swing.JLabel icon_hover_on;
    private javax.swing.JPanel panel_off;
    private javax.swing.JPanel panel_on;
    // End of variables declaration                   
}
