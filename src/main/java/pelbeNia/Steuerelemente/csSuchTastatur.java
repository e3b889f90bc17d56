/*
 * Builds a two-row on-screen keyboard of bold, white-lettered labels placed with GroupLayout, and
 * turns mouse gestures on those labels into edits of an outside JTextField held in Text. The
 * constructor first creates and places the labels, then walks the panel's children and gives every
 * label one shared mouse listener. That listener's release handler appends the key's caption to
 * Text or, for OK, sends Text an Enter key press, while a separate click listener on Entf. empties
 * the field. Text is shared state that the caller must assign before the first key is released or
 * Entf. is clicked. setStyle(2) recolours all labels from themes and turns on hover and press
 * colouring; the default style 1 keeps the bevelled look with no colour feedback.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * On-screen keyboard of 32 JLabel keys (A to Z, Ä, Ö, Ü, ß, Entf. and OK) that writes into the
 * text field held in Text; OK sends it Enter. The keys are plain labels, not buttons, so all
 * hover, press and typing behaviour comes from the mouse listeners in this class.
 */
public class csSuchTastatur extends JPanel {

    /**
     * Target field for every key and for Entf. It is never assigned in this class, so a caller
     * must set it before the first key release or Entf. click, because the release and click
     * handlers read and write it directly.
     */
    public JTextField Text;
    /**
     * Look selector read by initStyle and the four colour handlers. Only the value 2 has any
     * effect there; the default 1 keeps the bevelled white-on-default labels with no hover or
     * press colouring.
     */
    private int style = 1;

    /**
     * The key fields are JLabels, not buttons. button_a to button_e show A to E, and button_ok and
     * button_delete show OK and Entf.
     */
    private JLabel button_a;
    private JLabel button_b;
    private JLabel button_c;
    private JLabel button_d;
    private JLabel button_delete;
    private JLabel button_e;
    private JLabel button_ok;
    /**
     * jLabel8 to jLabel19 show F to Q, jLabel3 shows R, and jLabel20 to jLabel31 show S, T, U, V,
     * W, X, Y, Z, Ä, Ö, Ü and ß. The numbers do not follow the alphabet, so check each setText
     * call in initComponents before editing a key.
     */
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel8;
    private JLabel jLabel9;

    /**
     * The order matters: setze_listener finds the keys through the panel's child list. That list
     * holds the labels only after initComponents has placed them in the GroupLayout, which adds
     * each placed component to the panel.
     */
    public csSuchTastatur() {
        initComponents();
        setze_listener();
    }

    /**
     * Returns the last value given to setStyle, or 1 if setStyle has not been called.
     */
    public int getStyle() {return style;}

    /**
     * Stores the new style and at once restyles every label through initStyle. With 2, the theme
     * colours replace the white text and the bevel border is removed. Any other value leaves the
     * labels as they are, so going back from 2 to 1 does not restore the bevel or the white text.
     */
    public void setStyle(int style) {this.style = style;initStyle(this);}

    /**
     * Walks the component tree depth first from comp, visiting children before the component
     * itself, and restyles every JLabel it reaches. Called with this, it reaches all 32 keys,
     * because they are the panel's own direct children.
     */
    private void initStyle(Component comp) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                Component c = cont.getComponent(i);
                initStyle(c);
            }
        }

        // A JLabel is itself a Container with no children, so each label first passes through the
        // loop above with nothing to visit and is then styled here.
        if (comp instanceof JLabel) {
            // Colours are read from the static themes fields at the moment of the call. A later
            // change to themes.button_foreground therefore shows only after setStyle runs again,
            // while the background is reread by the exit and release handlers on every hover.
            switch(this.style) {
                case 2:
                    ((JLabel)comp).setBackground(themes.button_background);
                    ((JLabel)comp).setForeground(themes.button_foreground);
                    ((JLabel)comp).setBorder(null);
            }
        }
    }

    /**
     * Creates the 32 labels and gives each the same font, white text, bevel, 37-pixel size and
     * NoColor name. It attaches the designer listeners and places the labels with GroupLayout. It
     * adds no typing behaviour itself; that comes from setze_listener afterwards.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        button_a = new JLabel();
        button_b = new JLabel();
        button_c = new JLabel();
        button_d = new JLabel();
        button_e = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel3 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        button_ok = new JLabel();
        button_delete = new JLabel();

        // The panel has no border and is non-opaque, so whatever lies behind it shows through the
        // gaps between keys.
        setBorder(null);
        setOpaque(false);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                formVetoableChange(evt);
            }
        });

        // Font style 1 is Font.BOLD, so every key uses the same bold 18-point sansserif face.
        button_a.setFont(new Font("sansserif", 1, 18));
        // White text is set once here. Only setStyle(2) replaces it, with the theme foreground.
        button_a.setForeground(new Color(255, 255, 255));
        button_a.setHorizontalAlignment(SwingConstants.CENTER);
        button_a.setText("A");
        // The raised bevel is the only press cue in style 1. initStyle removes it in style 2,
        // where hover and press colours take over.
        button_a.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // The 16 by 16 minimum and maximum are overridden in this layout: each key is added with
        // PREFERRED_SIZE as its minimum and maximum and 37 as its preferred size. The one
        // exception is the horizontal size of Entf., which is allowed to stretch.
        button_a.setMaximumSize(new Dimension(16, 16));
        button_a.setMinimumSize(new Dimension(16, 16));
        // Every key is named NoColor. setze_listener compares the name with vorschau, and the
        // release handler compares it with ohnevorschau; neither matches, so the name never keeps
        // a key from getting the shared listener or from typing.
        button_a.setName("NoColor");
        // The label must be opaque for the background colours set in style 2 and by the hover
        // handlers to be painted. A non-opaque JLabel does not fill its background.
        button_a.setOpaque(true);
        // A preferred size of 37 matches the fixed 37 used for every key in both layout
        // directions, so each letter key is a 37 by 37 square.
        button_a.setPreferredSize(new Dimension(37, 37));
        // button_a gets this designer listener in addition to the shared one from setze_listener,
        // so each of its mouse events runs two handlers. The handlers called here have empty
        // bodies, so the shared handlers alone decide what A does.
        button_a.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_aMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                button_aMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                button_aMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                button_aMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                button_aMouseReleased(evt);
            }
        });

        button_b.setFont(new Font("sansserif", 1, 18));
        button_b.setForeground(new Color(255, 255, 255));
        button_b.setHorizontalAlignment(SwingConstants.CENTER);
        button_b.setText("B");
        button_b.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_b.setMaximumSize(new Dimension(16, 16));
        button_b.setMinimumSize(new Dimension(16, 16));
        button_b.setName("NoColor");
        button_b.setOpaque(true);
        button_b.setPreferredSize(new Dimension(37, 37));
        // Like A, the keys B, C and D carry an extra entered listener whose handler does nothing.
        // E and all later keys rely only on the shared listener.
        button_b.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                button_bMouseEntered(evt);
            }
        });

        button_c.setFont(new Font("sansserif", 1, 18));
        button_c.setForeground(new Color(255, 255, 255));
        button_c.setHorizontalAlignment(SwingConstants.CENTER);
        button_c.setText("C");
        button_c.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_c.setMaximumSize(new Dimension(16, 16));
        button_c.setMinimumSize(new Dimension(16, 16));
        button_c.setName("NoColor");
        button_c.setOpaque(true);
        button_c.setPreferredSize(new Dimension(37, 37));
        button_c.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                button_cMouseEntered(evt);
            }
        });

        button_d.setFont(new Font("sansserif", 1, 18));
        button_d.setForeground(new Color(255, 255, 255));
        button_d.setHorizontalAlignment(SwingConstants.CENTER);
        button_d.setText("D");
        button_d.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_d.setMaximumSize(new Dimension(16, 16));
        button_d.setMinimumSize(new Dimension(16, 16));
        button_d.setName("NoColor");
        button_d.setOpaque(true);
        button_d.setPreferredSize(new Dimension(37, 37));
        button_d.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                button_dMouseEntered(evt);
            }
        });

        button_e.setFont(new Font("sansserif", 1, 18));
        button_e.setForeground(new Color(255, 255, 255));
        button_e.setHorizontalAlignment(SwingConstants.CENTER);
        button_e.setText("E");
        button_e.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_e.setMaximumSize(new Dimension(16, 16));
        button_e.setMinimumSize(new Dimension(16, 16));
        button_e.setName("NoColor");
        button_e.setOpaque(true);
        button_e.setPreferredSize(new Dimension(37, 37));

        jLabel8.setFont(new Font("sansserif", 1, 18));
        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("F");
        jLabel8.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel8.setMaximumSize(new Dimension(16, 16));
        jLabel8.setMinimumSize(new Dimension(16, 16));
        jLabel8.setName("NoColor");
        jLabel8.setOpaque(true);
        jLabel8.setPreferredSize(new Dimension(37, 37));

        jLabel9.setFont(new Font("sansserif", 1, 18));
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("G");
        jLabel9.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel9.setMaximumSize(new Dimension(16, 16));
        jLabel9.setMinimumSize(new Dimension(16, 16));
        jLabel9.setName("NoColor");
        jLabel9.setOpaque(true);
        jLabel9.setPreferredSize(new Dimension(37, 37));

        jLabel10.setFont(new Font("sansserif", 1, 18));
        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("H");
        jLabel10.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel10.setMaximumSize(new Dimension(16, 16));
        jLabel10.setMinimumSize(new Dimension(16, 16));
        jLabel10.setName("NoColor");
        jLabel10.setOpaque(true);
        jLabel10.setPreferredSize(new Dimension(37, 37));

        jLabel11.setFont(new Font("sansserif", 1, 18));
        jLabel11.setForeground(new Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("I");
        jLabel11.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel11.setMaximumSize(new Dimension(16, 16));
        jLabel11.setMinimumSize(new Dimension(16, 16));
        jLabel11.setName("NoColor");
        jLabel11.setOpaque(true);
        jLabel11.setPreferredSize(new Dimension(37, 37));

        jLabel12.setFont(new Font("sansserif", 1, 18));
        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("J");
        jLabel12.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel12.setMaximumSize(new Dimension(16, 16));
        jLabel12.setMinimumSize(new Dimension(16, 16));
        jLabel12.setName("NoColor");
        jLabel12.setOpaque(true);
        jLabel12.setPreferredSize(new Dimension(37, 37));

        jLabel13.setFont(new Font("sansserif", 1, 18));
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("K");
        jLabel13.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel13.setMaximumSize(new Dimension(16, 16));
        jLabel13.setMinimumSize(new Dimension(16, 16));
        jLabel13.setName("NoColor");
        jLabel13.setOpaque(true);
        jLabel13.setPreferredSize(new Dimension(37, 37));

        jLabel14.setFont(new Font("sansserif", 1, 18));
        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText("L");
        jLabel14.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel14.setMaximumSize(new Dimension(16, 16));
        jLabel14.setMinimumSize(new Dimension(16, 16));
        jLabel14.setName("NoColor");
        jLabel14.setOpaque(true);
        jLabel14.setPreferredSize(new Dimension(37, 37));

        jLabel15.setFont(new Font("sansserif", 1, 18));
        jLabel15.setForeground(new Color(255, 255, 255));
        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("M");
        jLabel15.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel15.setMaximumSize(new Dimension(16, 16));
        jLabel15.setMinimumSize(new Dimension(16, 16));
        jLabel15.setName("NoColor");
        jLabel15.setOpaque(true);
        jLabel15.setPreferredSize(new Dimension(37, 37));

        jLabel16.setFont(new Font("sansserif", 1, 18));
        jLabel16.setForeground(new Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText("N");
        jLabel16.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel16.setMaximumSize(new Dimension(16, 16));
        jLabel16.setMinimumSize(new Dimension(16, 16));
        jLabel16.setName("NoColor");
        jLabel16.setOpaque(true);
        jLabel16.setPreferredSize(new Dimension(37, 37));

        jLabel17.setFont(new Font("sansserif", 1, 18));
        jLabel17.setForeground(new Color(255, 255, 255));
        jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel17.setText("O");
        jLabel17.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel17.setMaximumSize(new Dimension(16, 16));
        jLabel17.setMinimumSize(new Dimension(16, 16));
        jLabel17.setName("NoColor");
        jLabel17.setOpaque(true);
        jLabel17.setPreferredSize(new Dimension(37, 37));

        jLabel18.setFont(new Font("sansserif", 1, 18));
        jLabel18.setForeground(new Color(255, 255, 255));
        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("P");
        jLabel18.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel18.setMaximumSize(new Dimension(16, 16));
        jLabel18.setMinimumSize(new Dimension(16, 16));
        jLabel18.setName("NoColor");
        jLabel18.setOpaque(true);
        jLabel18.setPreferredSize(new Dimension(37, 37));

        jLabel19.setFont(new Font("sansserif", 1, 18));
        jLabel19.setForeground(new Color(255, 255, 255));
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("Q");
        jLabel19.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel19.setMaximumSize(new Dimension(16, 16));
        jLabel19.setMinimumSize(new Dimension(16, 16));
        jLabel19.setName("NoColor");
        jLabel19.setOpaque(true);
        jLabel19.setPreferredSize(new Dimension(37, 37));

        jLabel3.setFont(new Font("sansserif", 1, 18));
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("R");
        jLabel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel3.setMaximumSize(new Dimension(16, 16));
        jLabel3.setMinimumSize(new Dimension(16, 16));
        jLabel3.setName("NoColor");
        jLabel3.setOpaque(true);
        jLabel3.setPreferredSize(new Dimension(37, 37));

        jLabel20.setFont(new Font("sansserif", 1, 18));
        jLabel20.setForeground(new Color(255, 255, 255));
        jLabel20.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel20.setText("S");
        jLabel20.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel20.setMaximumSize(new Dimension(16, 16));
        jLabel20.setMinimumSize(new Dimension(16, 16));
        jLabel20.setName("NoColor");
        jLabel20.setOpaque(true);
        jLabel20.setPreferredSize(new Dimension(37, 37));

        jLabel21.setFont(new Font("sansserif", 1, 18));
        jLabel21.setForeground(new Color(255, 255, 255));
        jLabel21.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel21.setText("T");
        jLabel21.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel21.setMaximumSize(new Dimension(16, 16));
        jLabel21.setMinimumSize(new Dimension(16, 16));
        jLabel21.setName("NoColor");
        jLabel21.setOpaque(true);
        jLabel21.setPreferredSize(new Dimension(37, 37));

        jLabel22.setFont(new Font("sansserif", 1, 18));
        jLabel22.setForeground(new Color(255, 255, 255));
        jLabel22.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel22.setText("U");
        jLabel22.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel22.setMaximumSize(new Dimension(16, 16));
        jLabel22.setMinimumSize(new Dimension(16, 16));
        jLabel22.setName("NoColor");
        jLabel22.setOpaque(true);
        jLabel22.setPreferredSize(new Dimension(37, 37));

        jLabel23.setFont(new Font("sansserif", 1, 18));
        jLabel23.setForeground(new Color(255, 255, 255));
        jLabel23.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel23.setText("V");
        jLabel23.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel23.setMaximumSize(new Dimension(16, 16));
        jLabel23.setMinimumSize(new Dimension(16, 16));
        jLabel23.setName("NoColor");
        jLabel23.setOpaque(true);
        jLabel23.setPreferredSize(new Dimension(37, 37));

        jLabel24.setFont(new Font("sansserif", 1, 18));
        jLabel24.setForeground(new Color(255, 255, 255));
        jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel24.setText("W");
        jLabel24.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel24.setMaximumSize(new Dimension(16, 16));
        jLabel24.setMinimumSize(new Dimension(16, 16));
        jLabel24.setName("NoColor");
        jLabel24.setOpaque(true);
        jLabel24.setPreferredSize(new Dimension(37, 37));

        jLabel25.setFont(new Font("sansserif", 1, 18));
        jLabel25.setForeground(new Color(255, 255, 255));
        jLabel25.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel25.setText("X");
        jLabel25.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel25.setMaximumSize(new Dimension(16, 16));
        jLabel25.setMinimumSize(new Dimension(16, 16));
        jLabel25.setName("NoColor");
        jLabel25.setOpaque(true);
        jLabel25.setPreferredSize(new Dimension(37, 37));

        jLabel26.setFont(new Font("sansserif", 1, 18));
        jLabel26.setForeground(new Color(255, 255, 255));
        jLabel26.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("Y");
        jLabel26.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel26.setMaximumSize(new Dimension(16, 16));
        jLabel26.setMinimumSize(new Dimension(16, 16));
        jLabel26.setName("NoColor");
        jLabel26.setOpaque(true);
        jLabel26.setPreferredSize(new Dimension(37, 37));

        jLabel27.setFont(new Font("sansserif", 1, 18));
        jLabel27.setForeground(new Color(255, 255, 255));
        jLabel27.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel27.setText("Z");
        jLabel27.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel27.setMaximumSize(new Dimension(16, 16));
        jLabel27.setMinimumSize(new Dimension(16, 16));
        jLabel27.setName("NoColor");
        jLabel27.setOpaque(true);
        jLabel27.setPreferredSize(new Dimension(37, 37));

        jLabel28.setFont(new Font("sansserif", 1, 18));
        jLabel28.setForeground(new Color(255, 255, 255));
        jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel28.setText("Ä");
        jLabel28.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel28.setMaximumSize(new Dimension(16, 16));
        jLabel28.setMinimumSize(new Dimension(16, 16));
        jLabel28.setName("NoColor");
        jLabel28.setOpaque(true);
        jLabel28.setPreferredSize(new Dimension(37, 37));

        jLabel29.setFont(new Font("sansserif", 1, 18));
        jLabel29.setForeground(new Color(255, 255, 255));
        jLabel29.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel29.setText("Ö");
        jLabel29.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel29.setMaximumSize(new Dimension(16, 16));
        jLabel29.setMinimumSize(new Dimension(16, 16));
        jLabel29.setName("NoColor");
        jLabel29.setOpaque(true);
        jLabel29.setPreferredSize(new Dimension(37, 37));

        jLabel30.setFont(new Font("sansserif", 1, 18));
        jLabel30.setForeground(new Color(255, 255, 255));
        jLabel30.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel30.setText("Ü");
        jLabel30.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel30.setMaximumSize(new Dimension(16, 16));
        jLabel30.setMinimumSize(new Dimension(16, 16));
        jLabel30.setName("NoColor");
        jLabel30.setOpaque(true);
        jLabel30.setPreferredSize(new Dimension(37, 37));

        jLabel31.setFont(new Font("sansserif", 1, 18));
        jLabel31.setForeground(new Color(255, 255, 255));
        jLabel31.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel31.setText("ß");
        jLabel31.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel31.setMaximumSize(new Dimension(16, 16));
        jLabel31.setMinimumSize(new Dimension(16, 16));
        jLabel31.setName("NoColor");
        jLabel31.setOpaque(true);
        jLabel31.setPreferredSize(new Dimension(37, 37));

        // OK gets the same 37 by 37 preferred size as a letter key, but the horizontal layout
        // gives it a fixed width of 80 and places it under P and Q.
        button_ok.setFont(new Font("sansserif", 1, 18));
        button_ok.setForeground(new Color(255, 255, 255));
        button_ok.setHorizontalAlignment(SwingConstants.CENTER);
        button_ok.setText("OK");
        button_ok.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_ok.setMaximumSize(new Dimension(16, 16));
        button_ok.setMinimumSize(new Dimension(16, 16));
        button_ok.setName("NoColor");
        button_ok.setOpaque(true);
        button_ok.setPreferredSize(new Dimension(37, 37));

        button_delete.setFont(new Font("sansserif", 1, 18));
        button_delete.setForeground(new Color(255, 255, 255));
        button_delete.setHorizontalAlignment(SwingConstants.CENTER);
        button_delete.setText("Entf.");
        button_delete.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        button_delete.setMaximumSize(new Dimension(16, 16));
        button_delete.setMinimumSize(new Dimension(16, 16));
        button_delete.setName("NoColor");
        button_delete.setOpaque(true);
        button_delete.setPreferredSize(new Dimension(37, 37));
        // Entf. also receives the shared listener, but the release handler does not type its
        // caption; only a full click clears the field.
        button_delete.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_deleteMouseClicked(evt);
            }
        });

        // Two rows result. The upper row holds A to O, then P and Q in a right-hand column. The
        // lower row holds R to ß and a stretching Entf., then OK under P and Q.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The left column group is built with resizable false, so it takes its preferred width,
        // that of its widest row, and stretches Entf. to match it. With a related gap g, the upper
        // row of 15 fixed keys is 15*37+14g = 555+14g wide. The 13 fixed keys of the lower row
        // take 481+13g, so Entf. gets 74+g, the width of two keys plus one gap. The trailing
        // container gap absorbs any extra panel width, so the keys stay left-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(button_a, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(button_b, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(button_c, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(button_d, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(button_e, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel9, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel10, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel11, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel12, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel13, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel14, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel15, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel16, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel17, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel20, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel21, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel22, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel23, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel24, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel25, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel26, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel27, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel28, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel29, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel30, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel31, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(button_delete, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel18, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel19, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(button_ok, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each row is a baseline-aligned group of fixed 37-pixel keys: 17 keys in the
        // upper row and 15 in the lower. The two rows are separated by one related gap, and no
        // container gaps are added vertically, so the preferred height is 74 plus that gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(button_a, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_b, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_c, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_d, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_e, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel19, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel20, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel21, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel22, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel23, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel24, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel25, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel26, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel27, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel28, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel29, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel30, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel31, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_ok, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(button_delete, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
        );
    }//GEN-END:initComponents

    private void button_aMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_aMouseEntered
}//GEN-LAST:event_button_aMouseEntered

    /**
     * Hover darkens the themed base colour in style 2 only. The source check guards the cast,
     * although setze_listener attaches this handler to labels alone.
     */
    private void button_MouseEntered(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;

            switch(this.style) {
                case 2:
                    label.setBackground(themes.button_background.darker());
            }
        }
    }

    /**
     * Leaving a key, even with the mouse button still held, resets it to the themed base colour.
     * This undoes both the darker hover shade and the brighter pressed shade.
     */
    private void button_MouseExited(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;

            switch(this.style) {
                case 2:
                    label.setBackground(themes.button_background);
            }
        }
    }

    /**
     * Pressing brightens the key in style 2. An enter, press and release sequence therefore shows
     * darker, then brighter, then base. A key still under the pointer after release keeps the base
     * colour, not the hover shade, until the pointer leaves and enters again.
     */
    private void button_MousePressed(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;

            switch(this.style) {
                case 2:
                    label.setBackground(themes.button_background.brighter());
            }
        }
    }

    /**
     * Runs for every key, because setze_listener gives all labels this handler. The colour reset
     * depends on style, but the text edit below runs in every style, so the keyboard types in
     * style 1 too.
     */
    private void button_MouseReleased(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;

            switch(this.style) {
                case 2:
                    label.setBackground(themes.button_background);
            }
        }

        // OK confirms like Enter in the attached text field; any other key appends its caption
        JLabel label = (JLabel)e.getComponent();
        // AWT delivers the release to the label that received the press, so a key takes effect
        // even when the pointer is dragged off it before the button is let go.
        if (label == button_ok) {
            // The synthetic event is a KEY_PRESSED with no modifiers, key code VK_ENTER and
            // character '\n', timestamped with the current time. It is handed to Text through
            // dispatchEvent instead of being posted to the event queue. Only a press is sent; no
            // KEY_TYPED or KEY_RELEASED follows.
            Text.dispatchEvent(new KeyEvent(Text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        } else if (label.getName()!="ohnevorschau" && label != button_delete) {
            // Appends at the end of the text whatever the caret position or selection. For
            // example, with Text holding MÜ, a release on L gives MÜL. Captions are added exactly
            // as shown: upper-case letters and ß.
            Text.setText(Text.getText()+label.getText());
            // Focus goes back to Text after each letter. This happens only here; neither the OK
            // branch nor the Entf. handler moves focus.
            Text.requestFocus();
        }
    }

    private void button_MouseClicked(MouseEvent evt) {
        JLabel label = (JLabel)evt.getComponent();
        if (label.getName()!="ohnevorschau") {

        }
    }

    private void button_bMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_bMouseEntered
}//GEN-LAST:event_button_bMouseEntered

    private void button_aMouseExited(MouseEvent evt) {//GEN-FIRST:event_button_aMouseExited
}//GEN-LAST:event_button_aMouseExited

    private void button_cMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_cMouseEntered
}//GEN-LAST:event_button_cMouseEntered

    private void button_dMouseEntered(MouseEvent evt) {//GEN-FIRST:event_button_dMouseEntered
}//GEN-LAST:event_button_dMouseEntered

    private void button_aMousePressed(MouseEvent evt) {//GEN-FIRST:event_button_aMousePressed
}//GEN-LAST:event_button_aMousePressed

    private void button_aMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_aMouseReleased
}//GEN-LAST:event_button_aMouseReleased

    private void button_aMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_aMouseClicked
}//GEN-LAST:event_button_aMouseClicked

    /**
     * Empties Text completely, with no single-character delete. AWT reports the click only when
     * press and release happen without a drag in between, so a press dragged before release leaves
     * the field unchanged.
     */
    private void button_deleteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_deleteMouseClicked
        Text.setText("");
}//GEN-LAST:event_button_deleteMouseClicked

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
}//GEN-LAST:event_formComponentShown

    private void formVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {//GEN-FIRST:event_formVetoableChange
}//GEN-LAST:event_formVetoableChange

    // attaches the shared key handlers to every label on this panel
    private void setze_listener() {
        // getComponents is read again on each pass, but the loop only adds listeners and never
        // children, so the count stays at the 32 keys.
        for (int i=0;i<this.getComponents().length;i++) {
            if (this.getComponent(i) instanceof JLabel) {
                JLabel label = (JLabel)this.getComponent(i);
                // A label named vorschau would get no shared handlers and so would neither type
                // nor change colour. None of the labels created in initComponents carries that
                // name.
                if (label.getName()!="vorschau") {
                    // Each label gets its own adapter instance, but all of them call the same five
                    // handlers. Those handlers tell keys apart only through the event's source
                    // component.
                    label.addMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent evt) {button_MouseClicked(evt);}
                        public void mouseEntered(MouseEvent evt) {button_MouseEntered(evt);}
                        public void mouseExited(MouseEvent evt) {button_MouseExited(evt);}
                        public void mousePressed(MouseEvent evt) {button_MousePressed(evt);}
                        public void mouseReleased(MouseEvent evt) {button_MouseReleased(evt);}
                    });
                }
            }
        }
    }
}
