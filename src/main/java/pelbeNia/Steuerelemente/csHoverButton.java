/*
 * A clickable panel that shows one JLabel with text and a theme-coloured icon, and changes its
 * look as the mouse enters, presses, releases and leaves. style selects the look: 1 switches
 * between bevel and etched borders, 2 and 3 use flat background colours that darken or brighten,
 * and 3 also keeps a highlighted state after a release. The label receives the mouse events, and
 * release and click are passed on to the panel itself. A release also calls hide_elements on a
 * linked csStandardContentPanel and shows a linked panel, and DoClick runs that release handling
 * without a mouse event.
 */
package pelbeNia.Steuerelemente;

import privalix.Privalix;

import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class csHoverButton extends javax.swing.JPanel {
   /*#########################################################################################
   ##
   ## Attributen
   ##
   #########################################################################################*/
    private int style = 1;
    private boolean CenterLabel = false;
    private String iconName;
    private csStandardContentPanel Content;
    private JPanel VisiblePanel;
    private JPanel buttonPanel;
    /**
     * Maintained only for style 3, through setHighlighted. The enter, press, release and exit
     * handlers read it to keep a highlighted button bright.
     */
    private boolean highlighted;

   /*#########################################################################################
   ##
   ## Konstruktor
   ##
   #########################################################################################*/
    public csHoverButton() {
        initComponents();
    }
    
    
   /*#########################################################################################
   ##
   ## Getter
   ##
   #########################################################################################*/
    public int getStyle() {
        return style;
    }
    
    public boolean isCenterLabel() {
        return CenterLabel;
    }
    
    
   /*#########################################################################################
   ##
   ## Setter
   ##
   #########################################################################################*/
    public void setCenterLabel(boolean CenterLabel) {
        this.CenterLabel = CenterLabel;
        if (CenterLabel) {
            label.setHorizontalAlignment(SwingConstants.CENTER);
        } else {
            label.setHorizontalAlignment(SwingConstants.LEADING);
        }
    }
    
    
    public void setStyle(int style) {
        this.style = style;
        // Styles 2 and 3 are set up identically here and differ only in the mouse handlers and
        // setHighlighted. Any other value is stored but changes nothing, and no handler branch
        // matches it.
        switch(style) {
            case 1: {
                this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                break;
            }
            case 2: {
                this.setBorder(null);
				this.setBackground(colBackground);
				label.setForeground(colForeground);
                break;
            }
            case 3: {
                this.setBorder(null);
				this.setBackground(colBackground);
				label.setForeground(colForeground);
                break;
            }
        }
    }
    
    
    /**
     * Klassenroutine;<br>
     * Setzt die Hover-Eigenschaft des Objekts nur für Style 3
     * @param h <code>boolean</code>, true schaltet den Hover an
     */
    public void setHighlighted(boolean h) {
        if(style == 3){
            if (h){
                // The buttonPanel given to setButtonPanel is passed to
                // UIUtil.disableButtonHighlight before this button is brightened; if it was never
                // set, null is passed.
                UIUtil.disableButtonHighlight(buttonPanel);
				setBackground(colBackground.brighter());
            }else{
                setBackground(colBackground);
            }
            // The flag changes only for style 3, so for other styles setHighlighted has no effect
            // at all.
            highlighted = h;
        }
    }
	
	/**
	 * Initialised from the theme when the object is created, and exchanged with colForeground by
	 * setSwapColor. The style 2 and 3 handlers derive every hover and press shade from this
	 * colour.
	 */
	private Color colBackground = themes.button_background;
	private Color colForeground = themes.button_foreground;
	
	/**
	 * Read by the style-2 release handler to restore the matching theme colour directly.
	 */
	private boolean swapColor;
	/**
     * Setzt SwapColor und damit auch die Background- und Foreground-Farben um
     */
    public void setSwapColor(boolean swapColor) {
		this.swapColor = swapColor;
		// Je nach Wert die Farben tauschen ...
		if(swapColor) {
			colBackground = themes.button_foreground;
			colForeground = themes.button_background;
		} else {
			colBackground = themes.button_background;
			colForeground = themes.button_foreground;
		}
		setBackground(colBackground);
		label.setForeground(colForeground);
		// Uses iconName, so an icon set earlier through setIconName is fetched again in the new
		// foreground colour; before that call iconName is null.
		label.setIcon(themes.GetThemeColoredIcon(iconName, colForeground));
    }
	
	public void setButtonPanel(JPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}
	
	public JPanel getButtonPanel() {
		return buttonPanel;
	}
	
	public void setContent(csStandardContentPanel Content) {
		this.Content=Content;
	}
	
	public void setVisiblePanel(JPanel VisiblePanel) {
		this.VisiblePanel=VisiblePanel;
	}
	
	@Override
	public void setFont(Font font) {
		// Only the label's font changes, because super.setFont is not called. The null check
		// covers calls made while the JPanel constructor runs, before initComponents has created
		// the label.
		try {
			if(label != null) {
				label.setFont(font);
			}
		}catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	public void setIconName(String IconName) {
		iconName = IconName;
		// Loaded with the theme's default colouring; a later setSwapColor or setForeground fetches
		// it again in that colour.
		label.setIcon(themes.GetThemeColoredIcon(IconName));
	}
	
	public String getIconName(){
		return iconName;
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// super.setEnabled fires the "enabled" property change that setDisabledToolTipText listens
		// for. The label's state is what the mouse handlers check.
		super.setEnabled(enabled);
		label.setEnabled(enabled);
	}
	
	public void setBeschriftung(String Beschriftung) {
		label.setText(Beschriftung);
	}
	
	public String getBeschriftung() {
		return label.getText();
	}
	
	@Override
	public void setForeground(Color foreground) {
		// Like setFont, this recolours only the label and its icon, never the panel. A null colour
		// is ignored, and the label check covers calls made before initComponents.
		if (foreground != null) {
			if (label == null)
				return;
			label.setForeground(foreground);
			if (iconName != null) {
                label.setIcon(themes.GetThemeColoredIcon(iconName, foreground));
			}
		}
	}
	
	public void setCenterIcon(boolean CenterIcon) {
		// Only true changes the alignment; false leaves whatever setCenterLabel set.
		if (CenterIcon == true) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
		}
	}
	
	/**
     * Setzt einen Disabled-ToolTipText, der nur angezeigt wird, wenn der Button disabled ist
     */
	public void setDisabledToolTipText(final String text)
	{
		// Each call registers one more listener. It reacts only to later changes of enabled, so
		// calling it while the button is already disabled shows no tooltip until the state is
		// toggled.
		this.addPropertyChangeListener("enabled", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				boolean enabled = (Boolean) evt.getNewValue();
				if (enabled == false)
					label.setToolTipText(text);
				else
					label.setToolTipText(null);
			}
		});
	}
	
   /*#########################################################################################
   ##
   ## Initialisierung
   ##
   #########################################################################################*/    
   
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        label = new javax.swing.JLabel();

        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setMinimumSize(new java.awt.Dimension(66, 48));
        setPreferredSize(new java.awt.Dimension(229, 48));
        setLayout(new java.awt.BorderLayout());

        label.setFont(new java.awt.Font("sansserif", 1, 16)); // NOI18N
        label.setText("Label");
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        label.setName(""); // NOI18N
        // The label fills the panel through BorderLayout.CENTER and so receives the mouse events;
        // the handlers below forward clicks and releases to the panel's own listeners.
        label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                labelMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                labelMouseReleased(evt);
            }
        });
        add(label, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /*#########################################################################################
    ##
    ## Eventhandler
    ##
    #########################################################################################*/
    
    private void labelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_labelMouseEntered
        // A disabled label ignores hover; setEnabled keeps the label and the panel in the same
        // state.
        if (!label.isEnabled())
            return;
        switch(style) {
            case 1: {
                if(label.isEnabled())
                    this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
                break;
            }
            case 2: {
                this.setBackground(colBackground.darker());
                break;
            }
            case 3: {
                //mouse entered nur machen wenn es nicht highlighted is
                if (highlighted) {
                    this.setBackground(colBackground.brighter());
                } else {
                    this.setBackground(colBackground.darker());
                }
                break;
            }
        }
       
        
    }//GEN-LAST:event_labelMouseEntered

    private void labelMousePressed(MouseEvent evt) {//GEN-FIRST:event_labelMousePressed
        if (!label.isEnabled())
            return;
        switch(style) {
            case 1: {
                if(label.isEnabled())
                    this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                break;
            }
            case 2: {
                // Styles 2 and 3 both brighten on press, whether the button is highlighted or not.
                this.setBackground(colBackground.brighter());
                break;
            }
            case 3: {
                if(highlighted){
                    this.setBackground(colBackground.brighter());
                }else{
                    this.setBackground(colBackground.brighter());
                }
                break;
            }
        }   
    }//GEN-LAST:event_labelMousePressed

    private void labelMouseReleased(MouseEvent evt) {//GEN-FIRST:event_labelMouseReleased
        if (!label.isEnabled())
            return;
        switch(style) {
            case 1: {
                this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                break;
			}
            case 2: {
                // Restores the theme colour that setSwapColor chose as the background, which is
                // the same value as colBackground.
                if (swapColor) {
                    this.setBackground(themes.button_foreground);
                } else {
                    this.setBackground(themes.button_background);
                }
				break;
            }
            case 3: {
                if(highlighted){
                    setBackground(colBackground.brighter());
                } else {
					setBackground(colBackground);
				}
                break;
            }
		}
		// Each link is optional. With both set, hide_elements is called first and VisiblePanel is
		// made visible afterwards.
		if(Content != null) {
			Content.hide_elements();
		}
		if(VisiblePanel != null) {
			VisiblePanel.setVisible(true);
		}
            
		//High Light setzen falls Style 3.
		if(style==3){
			// setHighlighted also passes buttonPanel to UIUtil.disableButtonHighlight before
			// brightening this button.
			setHighlighted(true);
		}
		
		// Forwarding lets listeners added to the csHoverButton itself see the release that the
		// label received.
		if (evt != null)
			// evt kann auch null sein, wenn=> DoClick()
            super.dispatchEvent(evt);
    }//GEN-LAST:event_labelMouseReleased

    private void labelMouseExited(MouseEvent evt) {//GEN-FIRST:event_labelMouseExited
        if (!label.isEnabled())
            return;
        switch(style) {
            case 1: {
                this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                break;
            }
            case 2: {
                this.setBackground(colBackground);
                break;
            }
            case 3: {
                if(highlighted){
                    this.setBackground(colBackground.brighter());
                }else{
                    this.setBackground(colBackground);
                }
                break;
            }
        }   
    }//GEN-LAST:event_labelMouseExited

    private void labelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labelMouseClicked
		// Clicks reach the panel's listeners only while the panel is enabled, whereas release
		// forwarding depends on the label's state.
		if (super.isEnabled())
		super.dispatchEvent(evt);
    }//GEN-LAST:event_labelMouseClicked
	
	public void DoClick()
	{
		// Passing null runs the release styling, the linked panels and the style-3 highlight, but
		// forwards no mouse event, so the panel's mouse listeners are not notified. Nothing
		// happens while the label is disabled.
		labelMouseReleased(null);
	}


    /*#########################################################################################
    ##
    ## Namenlose Variablendeklaration - Nicht verändern!
    ##
    #########################################################################################*/
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel label;
    // End of variables declaration//GEN-END:variables
}
