/*
 * Builds a hover menu of master-data areas: a yellow frame with a central button, eight round item
 * buttons placed around it, and a caption label. Entering or releasing the central button makes
 * all eight items visible; hovering an item writes its area name into the caption, and leaving it
 * restores "Stammdaten". Releasing an item first hides the items (except for item4), then asks
 * CBasis whether the current employee holds the right for that area, and only then opens that
 * area's window. Most windows are stored in static fields of Startbildschirm; the Sonstiges dialog
 * and the Stichtagsdaten batch window are held only in local variables.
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
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class csStammdatenMenue extends JPanel {

    /**
     * Yellow inner panel that carries every button and the caption at fixed absolute coordinates;
     * this panel's own GroupLayout only sizes bframe.
     */
    private JPanel bframe;
    /**
     * Central trigger button at (140,130); it has no exited handler, so the items stay visible
     * after the pointer leaves it until an item is released or hide_menu is called.
     */
    private csCircleButton csCircleButton4;
    /**
     * Caption centred below the central button; it reads "jLabel1" until ItemVisible runs for the
     * first time.
     */
    private JLabel hinweis;
    /**
     * Item mapping as set by the hover handlers: item1 Kunden, item2 Mitarbeiter, item3 Artikel,
     * item4 Sonstiges, item5 Dienstleistungen, item6 Stichtagsdaten, item7 Krankenkassen, item8
     * Lieferanten.
     */
    private csCircleButton item1;
    private csCircleButton item2;
    private csCircleButton item3;
    private csCircleButton item4;
    private csCircleButton item5;
    private csCircleButton item6;
    private csCircleButton item7;
    private csCircleButton item8;

    public csStammdatenMenue() {
        initComponents();
    }

    /**
     * Only delegates to JPanel; the resulting flag is what bframeMouseEntered reads to decide
     * whether to forward the frame's enter event.
     */
    public void setEnabled(boolean en){
        super.setEnabled(en);
    }

    private void initComponents() {
        this.bframe = new JPanel();
        this.hinweis = new JLabel();
        this.item1 = new csCircleButton();
        this.item6 = new csCircleButton();
        this.item5 = new csCircleButton();
        this.csCircleButton4 = new csCircleButton();
        this.item7 = new csCircleButton();
        this.item4 = new csCircleButton();
        this.item8 = new csCircleButton();
        this.item2 = new csCircleButton();
        this.item3 = new csCircleButton();

        // Of these panel-level handlers only the exit handler changes anything; entered, pressed,
        // released and clicked are empty methods.
        addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                csStammdatenMenue.this.formMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.formMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.formMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                csStammdatenMenue.this.formMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.formMouseReleased(evt);
            }
        });
        this.bframe.setBackground(new Color(255, 255, 51));
        this.bframe.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.bframeMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.bframeMouseExited(evt);
            }
        });
        this.bframe.setLayout(new AbsoluteLayout());

        // Font style 1 is bold and horizontal alignment 0 is SwingConstants.CENTER, so the name is
        // centred across the 340-pixel width starting at x=10.
        this.hinweis.setFont(new Font("sansserif", 1, 14));
        this.hinweis.setHorizontalAlignment(0);
        this.hinweis.setText("jLabel1");
        this.bframe.add(this.hinweis, new AbsoluteConstraints(10, 200, 340, 20));

        this.item1.setIconName("ico_kunden");
        this.item1.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item1MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item1MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item1MouseReleased(evt);
            }
        });
        this.item1.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                csStammdatenMenue.this.item1PropertyChange(evt);
            }
        });
        // A width and height of -1 in AbsoluteConstraints make the button take its preferred size;
        // the items form a ring around the central button, e.g. top (140,10), left (20,130), right
        // (260,130), bottom (140,250).
        this.bframe.add(this.item1, new AbsoluteConstraints(140, 10, -1, -1));

        this.item6.setIconName("GRID_RABATT");
        this.item6.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item6MouseEntered(evt);
            }

  			// item6 uses do_-named handlers but follows the same enter, exit and release pattern
  			// as the other items.
  			public void mouseReleased(MouseEvent e) {
  				do_item6_mouseReleased(e);
  			}

			public void mouseExited(MouseEvent e) {
				do_item6_mouseExited(e);
			}
        });
        this.bframe.add(this.item6, new AbsoluteConstraints(40, 220, -1, -1));

        this.item5.setIconName("ico_dienstleistungen");
        this.item5.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item5MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item5MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item5MouseReleased(evt);
            }
        });
        this.bframe.add(this.item5, new AbsoluteConstraints(140, 250, -1, -1));

        // The click handler registered here is empty; showing the items happens on enter and on
        // release.
        this.csCircleButton4.setIconName("ico_stammdaten");
        this.csCircleButton4.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                csStammdatenMenue.this.csCircleButton4MouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.csCircleButton4MouseEntered(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.csCircleButton4MouseReleased(evt);
            }
        });
        this.bframe.add(this.csCircleButton4, new AbsoluteConstraints(140, 130, -1, -1));

        this.item7.setIconName("ico_krankenkassen");
        this.item7.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item7MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item7MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item7MouseReleased(evt);
            }
        });
        this.bframe.add(this.item7, new AbsoluteConstraints(40, 40, -1, -1));

        this.item4.setIconName("ICO_SONSTIGES");
        this.item4.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item4MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item4MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item4MouseReleased(evt);
            }
        });
        this.bframe.add(this.item4, new AbsoluteConstraints(20, 130, -1, -1));

        this.item8.setIconName("ico_lieferanten");
        this.item8.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item8MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item8MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item8MouseReleased(evt);
            }
        });
        this.bframe.add(this.item8, new AbsoluteConstraints(240, 220, -1, -1));

        this.item2.setIconName("ico_mitarbeiter");
        this.item2.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item2MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item2MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item2MouseReleased(evt);
            }
        });
        this.bframe.add(this.item2, new AbsoluteConstraints(240, 40, -1, -1));

        this.item3.setIconName("ico_artikel");
        this.item3.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                csStammdatenMenue.this.item3MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                csStammdatenMenue.this.item3MouseExited(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                csStammdatenMenue.this.item3MouseReleased(evt);
            }
        });
        this.bframe.add(this.item3, new AbsoluteConstraints(260, 130, -1, -1));

        // Horizontally bframe is fixed at 356 pixels (-2 as minimum and maximum means preferred
        // size); vertically it prefers 332 and can stretch up to 32767.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(this.bframe, -2, 356, -2));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(this.bframe, -1, 332, 32767));
    }

    /**
     * Bevel type 0 is a raised border; nothing else in this class calls setBorder, so the border
     * set on the first exit stays.
     */
    private void formMouseExited(MouseEvent evt) {
        setBorder(BorderFactory.createBevelBorder(0));
    }

    private void formMouseEntered(MouseEvent evt) 
    {
    	
    }

    private void formMousePressed(MouseEvent evt) 
    {
    	
    }

    private void formMouseReleased(MouseEvent evt) 
    {
    	
    }

    private void formMouseClicked(MouseEvent evt) 
    {

    }

    /**
     * Called by every item release handler except item4's before the permission check, so the ring
     * closes even when the right is denied.
     */
    public void hide_menu() {
        ItemVisible(false);
    }

    private void csCircleButton4MouseClicked(MouseEvent evt) 
    {
    	
    }

    /**
     * Shows or hides all eight items together; the caption is reset to "Stammdaten" for both
     * values of wert.
     */
    private void ItemVisible(boolean wert) {
        this.item1.setVisible(wert);
        this.item2.setVisible(wert);
        this.item3.setVisible(wert);
        this.item4.setVisible(wert);
        this.item5.setVisible(wert);
        this.item6.setVisible(wert);
        this.item7.setVisible(wert);
        this.item8.setVisible(wert);
        this.hinweis.setText("Stammdaten");
    }

    /**
     * Hovering the central button is enough to open the ring; no click is needed.
     */
    private void csCircleButton4MouseEntered(MouseEvent evt) {
        ItemVisible(true);
    }

    private void bframeMouseExited(MouseEvent evt) {
    }

    private void item1MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Kunden");
    }

    private void item1MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    private void item2MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Mitarbeiter");
    }

    private void item1PropertyChange(PropertyChangeEvent evt) {
    }

    private void item2MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    private void item3MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Artikel");
    }

    private void item3MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    private void item4MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Sonstiges");
    }

    private void item5MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Dienstleistungen");
    }

    private void item6MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Stichtagsdaten");
    }

    private void item7MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Krankenkassen");
    }

    private void item8MouseEntered(MouseEvent evt) {
        this.hinweis.setText("Lieferanten");
    }

    private void item8MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    private void item4MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    private void item5MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    // Forwards the frame's enter event to this panel while it is enabled
    private void bframeMouseEntered(MouseEvent evt) {
        // The event is processed by this panel's own mouse listener, whose entered handler is
        // empty; while the panel is disabled the event is dropped.
        if (super.isEnabled()==true) super.dispatchEvent(evt);
    }

    private void csCircleButton4MouseReleased(MouseEvent evt) {
        ItemVisible(true);
    }

    private void item7MouseExited(MouseEvent evt) {
        this.hinweis.setText("Stammdaten");
    }

    /**
     * Each call builds a new Kunden window and overwrites Startbildschirm.KundenVerwaltung; a
     * window already opened this way is not disposed here.
     */
    private void item1MouseReleased(MouseEvent evt) {
        hide_menu();
        // The check runs after the ring is hidden, so an employee without the right sees the menu
        // close and no window open.
        if (CBasis.isMitarbeiterBerechtigt("Kundenverwaltung") == true) {
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(null, "", 0, true);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
    }

    private void item2MouseReleased(MouseEvent evt) {
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Mitarbeiterverwaltung") == true) {
            Startbildschirm.Mitarbeiterverwaltung = new mitarbeiterverwaltung();
            Startbildschirm.Mitarbeiterverwaltung.setVisible(true);
        }
    }

    private void item3MouseReleased(MouseEvent evt) {
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Artikelverwaltung")==true)
        {
    	   Startbildschirm.ArtikelVerwaltung =  new artikelverwaltung(); 
    	   Startbildschirm.ArtikelVerwaltung.setVisible(true);
        }
    }

    /**
     * Unlike the other items, an existing Lieferanten window is disposed and cleared before the
     * new one is created, so the static field only ever refers to the window opened last.
     */
    private void item8MouseReleased(MouseEvent evt) {
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Lieferantenverwaltung") == true)
        {
            if (Startbildschirm.LieferantenVerwaltung != null)
            {
                Startbildschirm.LieferantenVerwaltung.dispose();
                Startbildschirm.LieferantenVerwaltung = null;
            }
            Startbildschirm.LieferantenVerwaltung = new lieferantenverwaltung();
            Startbildschirm.LieferantenVerwaltung.setVisible(true);
        }

    }

    private void item5MouseReleased(MouseEvent evt) {
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Dienstleistungsverwaltung")==true)
        {
        Startbildschirm.DienstleistungsVerwaltung = new dienstleistungsverwaltung(null, true);
        Startbildschirm.DienstleistungsVerwaltung.setVisible(true);
        }
    }

    /**
     * This handler does not call hide_menu, so the ring stays open and the caption keeps
     * "Sonstiges" until the pointer leaves the item.
     */
    private void item4MouseReleased(MouseEvent evt) {
        if (CBasis.isMitarbeiterBerechtigt("SonstigeStamm") == true) {
            // The dialog lives only in this local variable and is not stored in Startbildschirm.
            csStammdatenDialog DIALOG = new csStammdatenDialog(null, true);
            DIALOG.setVisible(true);

        }
    }

    private void item7MouseReleased(MouseEvent evt) {
        hide_menu();
        if (CBasis.isMitarbeiterBerechtigt("Krankenkassenverwaltung") == true) {
            Startbildschirm.Krankenkassenverwaltung = new krankenkassenverwaltung();
            Startbildschirm.Krankenkassenverwaltung.setVisible(true);
        }
    }

	/**
	 * Opens the Batchverarbeitung window under the "Stichtagsdaten" right; like item4, the window
	 * is kept only in a local variable.
	 */
	protected void do_item6_mouseReleased(MouseEvent e) {
		hide_menu();
		if (CBasis.isMitarbeiterBerechtigt("Stichtagsdaten") == true)
        {
            Batchverarbeitung spud = new Batchverarbeitung(null,true);
            spud.setVisible(true);
        }
	}
	/**
	 * Restores the default caption, matching the exit handlers of the other seven items.
	 */
	protected void do_item6_mouseExited(MouseEvent e) {
		this.hinweis.setText("Stammdaten");
	}


}
