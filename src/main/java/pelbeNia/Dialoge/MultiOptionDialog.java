/*
 * Asks the user to pick one of several text options and stores the chosen index in option, which
 * stays -1 when the dialog is cancelled. The full constructor builds the fixed frame, centers it
 * and sets the title and caption. It then fills the options panel either with radio buttons,
 * confirmed through the bottom button, or with hover buttons, which pick an option and close the
 * dialog on a click. Callers show the modal dialog and read getOption once setVisible returns.
 * setSelectedOption can preselect a radio button before the dialog is shown.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

public class MultiOptionDialog extends JDialog {

  /**
   * Index into the options list of the chosen entry, or -1 when nothing was chosen or the cancel
   * button was used. Closing through the window frame leaves it at whatever value it had.
   */
  int option = -1;
  /**
   * Radio buttons in option order, filled only in radio mode; a button's list index is the value
   * stored in option.
   */
  ArrayList<JRadioButton> buttons = new ArrayList<>();
  /**
   * Hover buttons in option order, filled only in hover mode; the click handler matches against
   * these.
   */
  ArrayList<csHoverButton> buttonsH = new ArrayList<>();
  
  /**
   * Builds only the empty frame, with no parent, no modality and no options, so getOption stays
   * -1.
   */
  public MultiOptionDialog()
  {
    initComponents();
  }

  public MultiOptionDialog(JDialog parent, String title, ArrayList<String> options, String caption)
  {
    this(parent, title, options, caption, 12, 12, 50, false);
  }
  
  public MultiOptionDialog(JDialog parent, String title, ArrayList<String> options, String caption, int captionSize, int textSize, int hInsets)
  {
    this(parent, title, options, caption, captionSize, textSize, hInsets, false);
  }
  
  /**
   * hoverButton chooses between radio buttons with a confirm step (false) and one-click hover
   * buttons (true). textSize and hInsets only affect radio mode.
   */
  public MultiOptionDialog(JDialog parent, String title, ArrayList<String> options, String caption, int captionSize, int textSize, int hInsets, boolean hoverButton)
  {
    super(parent, true);   
    initComponents();
    // The position is computed from the 800 by 300 size set in initComponents, before the options
    // raise the minimum height.
    setLocationRelativeTo(getParent());  
    
    themes.Setze_Farben(mainpanel);
    
    label_title.setText(title);
    label_caption.setText(caption);
    if(!hoverButton)
    {
      initOptions(options, textSize, hInsets);
    }
    else
    {
      initOptionsButtons(options);
    }
    // pack picks up the raised minimum height from initOptions or initOptionsButtons, because the
    // window is never made smaller than its minimum size. The caption size is set after pack, so
    // changing it does not resize the window.
    pack();   
    Font f = label_caption.getFont().deriveFont((float)captionSize);
    label_caption.setFont(f);
  }
  
  /**
   * Each option gets one radio button in a one-column grid, and all of them share one ButtonGroup,
   * so at most one can be selected. The minimum height grows by 50 px per option: with 3 options,
   * the 800 by 300 minimum becomes 800 by 450.
   */
  private void initOptions(ArrayList<String> options, int textSize, int hInsets)
  {
    Font f = new Font("sansserif", Font.BOLD, textSize);
    ButtonGroup bg = new ButtonGroup();
    panel_inhalt_options.setLayout(new GridLayout(options.size(), 1));    
    int height = 0;
    for(int i = 0; i< options.size(); i++)
    {
      String optStr = options.get(i);
      JRadioButton rb = new JRadioButton(optStr);
      rb.setFont(f);
      rb.setForeground(themes.label_foreground);
      // hInsets adds padding on the left and right so the radio text does not touch the panel
      // edges.
      rb.setBorder(new EmptyBorder(new Insets(0, hInsets, 0, hInsets)));
      bg.add(rb);
      buttons.add(rb);
      panel_inhalt_options.add(rb);
      height += 50;
    }
    Dimension d = getMinimumSize();
    setMinimumSize(new Dimension(d.width, d.height + height));
  }
  
  private void initOptionsButtons(ArrayList<String> options)
  {
    GridLayout gly = new GridLayout(options.size(), 1);
    gly.setHgap(10);
    gly.setVgap(10);
    panel_inhalt_options.setLayout(gly);
    panel_inhalt_options.setBorder(new EmptyBorder(new Insets(10, 150, 10, 150)));
    
    // The caption panel's height is already known from the pack at the end of initComponents.
    // Adding 20 px, plus 40 px for each option from the third on, gives the growth of the minimum
    // height: four options add the caption height plus 100 px.
    int height = panel_inner_caption.getHeight() + 20;
    for(int i = 0; i< options.size(); i++)
    {
      String optStr = options.get(i);
      csHoverButton hb = new csHoverButton();
      hb.setBeschriftung(optStr);
      hb.setStyle(2);
      hb.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));      
      hb.setCenterLabel(true);   
      hb.addMouseListener(new MouseAdapter(){
        @Override
        public void mouseClicked(MouseEvent evt) {
          // option is set only when the event's component is a JLabel whose text equals a button's
          // caption. With duplicate captions the loop keeps going, so the last match wins. If the
          // component is not a JLabel, nothing is chosen and the dialog stays open.
          for(int i = 0; i< buttonsH.size(); i++)
          {
            csHoverButton hb = buttonsH.get(i);
            Component comp = evt.getComponent();
            if(comp instanceof JLabel)
            {
              JLabel lbl = (JLabel)comp;
              String txt = lbl.getText();
              if(txt.equals(hb.getBeschriftung()))
              {
                option = i;
              }
              // dispose runs inside the loop whenever the component is a JLabel, so the dialog
              // closes even when no caption matched, and option keeps its earlier value.
              dispose();
            }
          }
          
        }
      });
      buttonsH.add(hb);
      panel_inhalt_options.add(hb);
      if(i > 1) height += 40;
    }
    Dimension d = getMinimumSize();
    setMinimumSize(new Dimension(d.width, d.height + height));
    // The confirm button is hidden because a click on a hover button already ends the dialog.
    panel_unten.setVisible(false);
    panel_inner_caption.setVisible(true);
  }
  
  public int getOption()
  {
    return option;
  }
  /**
   * Works only in radio mode, since buttons is empty in hover mode. An index below 0, or equal to
   * or above the option count, makes get throw IndexOutOfBoundsException after option has already
   * been assigned.
   */
  public void setSelectedOption(int option)
  {
    this.option = option;
    JRadioButton rb = buttons.get(option);
    rb.setSelected(true);
  }
  
  private void initComponents() 
  {
    mainpanel = new JPanel();
    panel_inhalt = new JPanel();
    panel_inhalt.setMinimumSize(new Dimension(300, 50));
    panel_inhalt.setPreferredSize(new Dimension(300, 50));
    panel_inhalt_options = new JPanel();
    panel_inner_caption = new JPanel();
    label_caption = new JLabel();
    panel_unten = new JPanel();
    panel_unten.setPreferredSize(new Dimension(300, 100));
    panel_unten.setMinimumSize(new Dimension(300, 100));
    button_weiter = new csCircleButton();
    panel_oben1 = new JPanel();
    panel_oben1.setPreferredSize(new Dimension(300, 100));
    panel_oben1.setMinimumSize(new Dimension(300, 100));
    csCircleButton2 = new csCircleButton();
    label_title = new JLabel();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // These 800 by 300 defaults are the base that initOptions and initOptionsButtons raise through
    // the minimum height.
    setMaximumSize(new Dimension(800, 500));
    setMinimumSize(new Dimension(800, 300));
    setPreferredSize(new Dimension(800, 300));

    mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    mainpanel.setLayout(new BorderLayout(5, 5));

    panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
    panel_inhalt.setName("Dunkel"); // NOI18N
    panel_inhalt.setLayout(new BorderLayout());

    panel_inhalt_options.setName("Dunkel"); // NOI18N
    panel_inhalt_options.setLayout(new GridLayout(1, 1));

    panel_inhalt.add(panel_inhalt_options, "Center");

    panel_inner_caption.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    panel_inner_caption.setName("Dunkel"); // NOI18N
    panel_inner_caption.setLayout(new BorderLayout());

    label_caption.setFont(new Font("SansSerif", 1, 16)); // NOI18N
    label_caption.setHorizontalAlignment(JLabel.CENTER);
    label_caption.setText("jLabel1");
    label_caption.setHorizontalTextPosition(JLabel.CENTER);
    panel_inner_caption.add(label_caption, "Center");

    panel_inhalt.add(panel_inner_caption, "North");

    mainpanel.add(panel_inhalt, "Center");

    panel_unten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
    panel_unten.setName("Dunkel"); // NOI18N

    button_weiter.setIconName("GRID_CONFIRM"); // NOI18N
    button_weiter.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent evt)
      {
        button_weiterMouseReleased(evt);
      }
    });

    GroupLayout panel_untenLayout = new GroupLayout(panel_unten);
    panel_unten.setLayout(panel_untenLayout);
    // The 641 px preferred leading gap pushes the confirm button to the right edge of the bottom
    // panel.
    panel_untenLayout.setHorizontalGroup(
      panel_untenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_untenLayout.createSequentialGroup()
      .addContainerGap(641, 32767)
      .addComponent(button_weiter, -2, -1, -2)
      .addContainerGap()));
    panel_untenLayout.setVerticalGroup(
      panel_untenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_untenLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(button_weiter, -2, 72, -2)
      .addContainerGap(-1, 32767)));

    mainpanel.add(panel_unten, "South");

    panel_oben1.setBorder(BorderFactory.createLineBorder(themes.panel_background));
    panel_oben1.setName("Dunkel"); // NOI18N

    csCircleButton2.setIconName("ICO_ABBRUCH"); // NOI18N
    csCircleButton2.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        csCircleButton2MouseClicked(evt);
      }
    });

    label_title.setFont(new Font("sansserif", 1, 36)); // NOI18N
    label_title.setText("Optionsauswahl");

    GroupLayout panel_oben1Layout = new GroupLayout(panel_oben1);
    panel_oben1.setLayout(panel_oben1Layout);
    panel_oben1Layout.setHorizontalGroup(
      panel_oben1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(label_title)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 357, 32767)
      .addComponent(csCircleButton2, -2, -1, -2)
      .addContainerGap()));
    panel_oben1Layout.setVerticalGroup(
      panel_oben1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_oben1Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(panel_oben1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
      .addComponent(csCircleButton2, -1, 72, 32767)
      .addComponent(label_title, -1, -1, 32767))
      .addContainerGap(-1, 32767)));

    mainpanel.add(panel_oben1, "North");

    getContentPane().add(mainpanel, "Center");
    pack();
    
  }

  /**
   * Takes the index of the first selected radio button; the ButtonGroup allows only one, so that
   * is the chosen option. If none is selected, option keeps its value, which is -1 unless
   * setSelectedOption set it.
   */
  private void button_weiterMouseReleased(MouseEvent evt)
  {
    for(int i = 0; i < buttons.size(); i++)
    {
      JRadioButton rb = buttons.get(i);
      if(rb.isSelected())
      {
        option = i;
        break;
      }
    }
    dispose();
  }

  private void csCircleButton2MouseClicked(MouseEvent evt)
  {
    // Resets option to -1 so that a value preselected through setSelectedOption is not reported
    // after cancelling.
    option = -1;
    dispose();
  }

  private csCircleButton button_weiter;
  private csCircleButton csCircleButton2;
  private JLabel label_caption;
  private JLabel label_title;
  private JPanel mainpanel;
  private JPanel panel_inhalt;
  private JPanel panel_inhalt_options;
  private JPanel panel_inner_caption;
  private JPanel panel_oben1;
  private JPanel panel_unten;        
}
