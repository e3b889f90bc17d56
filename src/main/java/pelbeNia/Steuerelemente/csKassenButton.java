/*
 * A transparent panel holding one centred label that works as a clickable tile. Mouse events on
 * the label drive the visual feedback and, when the panel is enabled, the click action: elements
 * of a managed content panel are hidden and a second panel is shown. Feedback has two modes. In
 * icon mode (style 2, the default, or whenever CBasis.isBlackBoxx() is true) the label swaps
 * between a normal icon and a darker active icon, both prepared by setIconName. In any other mode
 * the panel's border changes instead.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class csKassenButton extends JPanel {

    /*** VARIABLEN ***/
    private int style = 2;
    /**
     * Kept so that setIconColor can rebuild the current icon with a new colour.
     */
    private String IconName;
    // Das Content des Buttons
    private csStandardContentPanel Content;
    // Wird sichtbar gemacht wenn geklickt wird
    private JPanel VisiblePanel;
    // Die Farbe des Icons
    private Color IconColor = null;
    // Das Label
    private JLabel Label;
    /**
     * Null until setIconName runs, so in icon mode, hovering before that call clears the label's
     * icon.
     */
    private Icon NormalIcon = null;
    /**
     * Built from a darker colour than NormalIcon, giving the hover highlight.
     */
    private Icon AktiveIcon = null;

    /**
     * Gibt den verwendeten Style zurück
     * @return Style
     */
    public int getStyle() {
        // 2 selects icon feedback; any other value selects border feedback, unless the black-box
        // check overrides it.
        return style;
    }

    /**
     * Legt den anzuwendenden Style fest
     * @param style Style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Verwaltetes Content setzen
     * dort werden bei Klick die Elemente versteckt
     * @param Content Content
     */
    public void setContent(csStandardContentPanel Content) {
        this.Content = Content;
    }

    @Override
    public void setToolTipText(String Tooltip) {
        // The tooltip goes on the label because the label fills the centre of the panel and
        // receives the mouse.
        this.Label.setToolTipText(Tooltip);
    }

    /**
     * Wird bei Klick sichtbar gemacht
     * @param VisiblePanel Panel
     */
    public void setVisiblePanel(JPanel VisiblePanel) {
        this.VisiblePanel = VisiblePanel;
    }

    /**
     * Legt die Farbe, mit welcher das Icon ausgestattet werden soll fest
     * @param Farbe Farbe
     */
    public void setIconColor(Color Farbe) {
        this.IconColor = Farbe;
        // Only the visible icon is recoloured. NormalIcon and AktiveIcon stay unchanged, so call
        // this before setIconName if the hover icons should use the colour too.
        this.Label.setIcon(themes.GetThemeColoredIcon(IconName, Farbe));
    }

    /**
     * Legt den Name des Icons fest
     * @param IconName Name des Icons
     */
    public void setIconName(String IconName) {
        this.IconName = IconName;
        // With IconColor set, every branch uses the coloured icon. Without it, a panel named
        // "Farbschema" or an unnamed panel gets the theme-coloured icon, and any other name gets
        // the plain theme icon.
        if (this.getName() != null) {
            if (this.getName().equals("Farbschema")) {
                if (IconColor != null) {
                    this.Label.setIcon(themes.GetThemeColoredIcon(IconName, IconColor));
                } else {
                    this.Label.setIcon(themes.GetThemeColoredIcon(IconName));
                }
            } else {
                if (IconColor != null) {
                    this.Label.setIcon(themes.GetThemeColoredIcon(IconName, IconColor));
                } else {
                    this.Label.setIcon(themes.GetThemeIcon(IconName));
                }
            }
        } else {
            if (IconColor != null) {
                this.Label.setIcon(themes.GetThemeColoredIcon(IconName, IconColor));
            } else {
                this.Label.setIcon(themes.GetThemeColoredIcon(IconName));
            }
        }
        // The hover pair is always built from coloured icons. The active icon uses the darker
        // variant of IconColor, or of themes.image_color when no colour is set.
        if (IconColor != null) {
            this.NormalIcon = themes.GetThemeColoredIcon(IconName, IconColor);
            this.AktiveIcon = themes.GetThemeColoredIcon(IconName, IconColor.darker());
        } else {
            this.NormalIcon = themes.GetThemeColoredIcon(IconName);
            this.AktiveIcon = themes.GetThemeColoredIcon(IconName, themes.image_color.darker());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label is enabled together with the panel because every hover and press handler
        // checks Label.isEnabled().
        this.Label.setEnabled(enabled);
    }

    /**
     * Setzt die Buttenbeschriftung
     * @param Beschriftung Beschriftung
     */
    public void setBeschriftung(String Beschriftung) {
        this.Label.setText(Beschriftung);
    }

    /**
     * Erstellt einen neuen csKassenButton
     */
    public csKassenButton() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        Label = new JLabel();

        setOpaque(false);
        setLayout(new BorderLayout());

        // Style 1 is Font.BOLD.
        Label.setFont(new Font("sansserif", 1, 14));
        Label.setHorizontalAlignment(SwingConstants.CENTER);
        Label.setText("Label");
        Label.setToolTipText("");
        // Padding of 13 above and below and 12 left and right, around a 40 by 40 preferred size.
        Label.setBorder(BorderFactory.createEmptyBorder(13, 12, 13, 12));
        Label.setMinimumSize(new Dimension(40, 40));
        Label.setName("");
        Label.setPreferredSize(new Dimension(40, 40));
        Label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                LabelMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                LabelMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                LabelMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                LabelMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                LabelMouseReleased(evt);
            }
        });
        add(Label, BorderLayout.CENTER);
    }

    private void LabelMouseEntered(MouseEvent evt) {
        // On hover: the active icon in icon mode, a raised etched border otherwise.
        if (CBasis.isBlackBoxx() || style == 2) {
            if (this.Label.isEnabled()) {
                this.Label.setIcon(AktiveIcon);
            }
        } else {
            if (this.Label.isEnabled()) {
                this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            }
        }
    }

    private void LabelMouseExited(MouseEvent evt) {
        // Undoes the hover state: the normal icon, or no border.
        if (CBasis.isBlackBoxx() || style == 2) {
            if (this.Label.isEnabled()) {
                this.Label.setIcon(NormalIcon);
            }
        } else {
            if (this.Label.isEnabled()) {
                this.setBorder(null);
            }
        }
    }

    private void LabelMousePressed(MouseEvent evt) {
        // On press: back to the normal icon, or a lowered bevel border. Release does not restore
        // the hover look.
        if (CBasis.isBlackBoxx() || style == 2) {
            if (this.Label.isEnabled()) {
                this.Label.setIcon(NormalIcon);
            }
        } else {
            if (this.Label.isEnabled()) {
                this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            }
        }
    }

    private void LabelMouseClicked(MouseEvent evt) {
        // Passes the label's click on to this panel's own event dispatch, so mouse listeners added
        // to the panel also see clicks on the label.
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
        if (!super.isEnabled()) {
            evt = null;
        } else {
            // Both targets are optional and null-checked. Elements are hidden first, then the
            // visible panel is shown.
            if (this.Content != null) {
                this.Content.hide_elements();
            }
            if (this.VisiblePanel != null) {
                this.VisiblePanel.setVisible(true);
            }
        }

    }

    private void LabelMouseReleased(MouseEvent evt) {
        // Releases are forwarded to the panel the same way, and only while it is enabled.
        if (super.isEnabled()) {
            super.dispatchEvent(evt);
        }
    }
}
