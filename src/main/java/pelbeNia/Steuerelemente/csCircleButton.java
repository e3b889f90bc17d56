/*
 * Draws a round icon button as a transparent panel whose inner panel stacks two cards, an idle
 * look and a hover look, each an icon label layered with a circle-outline label. Mouse events
 * arrive at the inner panel. Its handlers pick the visible card by toggling visibility and, while
 * enabled, pass the same event on to this outer panel's own dispatch so listeners added to the
 * component from outside receive it. setIconName loads a themed colored icon into both cards and
 * stores the name, which setEnabled later reuses to reload the normal or darker icon, so
 * setIconName should run before setEnabled. Tooltips are routed to the inner panel.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import javax.swing.Icon;
import javax.swing.JPanel;

public class csCircleButton extends javax.swing.JPanel {

    /**
     * Last name passed to setIconName; it stays null until then, and setEnabled passes it to the
     * theme lookup either way.
     */
    private String IconName;

    public csCircleButton() {
        initComponents();
    }

    public void setVisiblePanel(JPanel VisiblePanel) {
    }

    /**
     * Only the emptiness of the argument is checked. The icon shown is loaded from the name given
     * as the argument. A null argument throws NullPointerException.
     */
    public void setIcon_Normal(String Icon_Normal) {
        if (!Icon_Normal.isEmpty()) {
            // Uses the plain theme icon and leaves IconName unchanged, so a later setEnabled call
            // replaces this icon with the colored one for the stored name.
            Icon ico = themes.GetThemeIcon(Icon_Normal);
            icon_hover_off.setIcon(ico);
            icon_hover_on.setIcon(ico);
        }
    }

    public void setIconName(String IconName) {
        // Both cards get the same Icon reference, so the hover switch changes which card is
        // visible, not the picture.
        Icon ico = themes.GetThemeColoredIcon(IconName);       
        icon_hover_off.setIcon(ico);
        icon_hover_on.setIcon(ico);

        // Stored after the icons are set so setEnabled can reload this name in the normal or
        // darker tint.
        this.IconName = IconName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Updates the flag that every mouse handler below checks through isEnabled.
        super.setEnabled(enabled);
        if (enabled) {
            Icon ico = themes.GetThemeColoredIcon(IconName);
            icon_hover_off.setIcon(ico);
            icon_hover_on.setIcon(ico);
        }
        else
        {
            Icon ico = themes.GetThemeColoredIcon(IconName,themes.image_color_darker);
            icon_hover_off.setIcon(ico);
            icon_hover_on.setIcon(ico);
            
            // Disabling also forces the idle card, because a pointer resting over the button would
            // otherwise leave the hover card showing, and the disabled handlers never switch to
            // it; enabling does not switch cards.
            panel_off.setVisible(true);
            panel_on.setVisible(false);
        }
    }

    @Override
    public void setToolTipText(String Tooltip) {
        // Forwards the tip to the inner panel, which covers this component and is the one
        // registered for mouse events.
        Button.setToolTipText(Tooltip);
    }

    private void initComponents() {

        Button = new javax.swing.JPanel();
        panel_off = new javax.swing.JPanel();
        icon_hover_off = new javax.swing.JLabel();
        Circle1 = new javax.swing.JLabel();
        panel_on = new javax.swing.JPanel();
        Circle = new javax.swing.JLabel();
        icon_hover_on = new javax.swing.JLabel();


        // The outer size is capped at 70×70 while the inner panel asks for 72×72, and the group
        // layout below holds it at that preferred size.
        setMaximumSize(new java.awt.Dimension(70, 70));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(70, 70));

        Button.setMinimumSize(new java.awt.Dimension(72, 72));
        Button.setOpaque(false);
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
        // panel_off, at start; the handlers below then switch looks by calling setVisible rather
        // than CardLayout.show.
        Button.setLayout(new java.awt.CardLayout());

        panel_off.setMaximumSize(new java.awt.Dimension(64, 64));
        panel_off.setMinimumSize(new java.awt.Dimension(64, 64));
        panel_off.setOpaque(false);
        panel_off.setPreferredSize(new java.awt.Dimension(64, 64));
        panel_off.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        icon_hover_off.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Default icon until setIconName or setIcon_Normal replaces it.
        icon_hover_off.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/button_speichern_32.png"))); // NOI18N
        icon_hover_off.setName("NoColor");
        // The icon label is added first, so it gets z-order index 0 and is painted over the
        // circle; panel_on adds the two in the opposite order.
        panel_off.add(icon_hover_off, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        Circle1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Circle1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/circle-outline.png"))); // NOI18N
        // Both cards use the same circle image; in this file the two circle labels differ only in
        // their component names, which nothing here reads.
        Circle1.setName("Farbschema Brighter");
        panel_off.add(Circle1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 70));

        Button.add(panel_off, "card3");

        panel_on.setOpaque(false);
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
        icon_hover_on.setName("NoColor");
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

    /**
     * While enabled, shows the hover card and forwards the event; while disabled, keeps the idle
     * card and forwards nothing.
     */
    private void ButtonMouseEntered(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            panel_off.setVisible(false);
            panel_on.setVisible(true);
            super.dispatchEvent(evt);
        }
        else
        {
            panel_off.setVisible(true);
            panel_on.setVisible(false);
        }
            
    }

    private void ButtonMouseExited(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            panel_off.setVisible(true);
            panel_on.setVisible(false);
            super.dispatchEvent(evt);
        }
        else
        {
            panel_off.setVisible(true);
            panel_on.setVisible(false);
        }
    }

    /**
     * Pressing drops back to the idle card for the length of the press; while disabled nothing
     * happens, leaving the card setEnabled(false) forced.
     */
    private void ButtonMousePressed(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            panel_off.setVisible(true);
            panel_on.setVisible(false);
            super.dispatchEvent(evt);
        }
    }

    /**
     * Release restores the hover card that the press hid, and forwards the event only while
     * enabled.
     */
    private void ButtonMouseReleased(java.awt.event.MouseEvent evt) {
        if (super.isEnabled()) {
            panel_off.setVisible(false);
            panel_on.setVisible(true);
            super.dispatchEvent(evt);
        }
        else
        {
            panel_off.setVisible(true);
            panel_on.setVisible(false);
        }
            
    }

    /**
     * Clicks are forwarded only when the button is both enabled and visible, and the event is
     * consumed on both paths, after forwarding when it is forwarded.
     */
    private void ButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (super.isEnabled() && super.isVisible()) {
            super.dispatchEvent(evt);
            evt.consume();
        }
        else
        {
            evt.consume();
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
