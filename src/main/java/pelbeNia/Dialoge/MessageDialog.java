/*
 * Shows a dialog with a title, a close button and one row per message, where each row pairs a
 * theme icon with large bold text. The public showMessageDialog overloads build the dialog through
 * a private constructor and make it visible. Every constructor goes through init, which builds the
 * fixed layout, centers the dialog on its parent, fills in the title and rows, applies theme
 * colors and packs. A JDialog parent gives a modal dialog whose call blocks until it closes, while
 * a Window parent gives a modeless one that returns at once.
 */
package pelbeNia.Dialoge;

import privalix.CConfig;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

public class MessageDialog extends JDialog {

  /**
   * Demo entry point that selects and loads the color scheme before any component is built, since
   * initComponents already reads themes.panel_background. Passing null selects the JDialog
   * overload because JDialog is the more specific parameter type, so this dialog is modal.
   */
  public static void main(String args[])
  {    
    CConfig.Farbschema = "Standard";
    themes.lade_Farbschema();
    ArrayList<String> messages = new ArrayList<>();
    ArrayList<String> icons = new ArrayList<>();
    messages.add("a message");
    messages.add("LorEm IpsOOOmsdsssssssssssssssss");
    icons.add("ICO_EINSTELLUNGEN");
    icons.add("ICO_GUTSCHEINLISTE");
    
    showMessageDialog(null, "OMG wft is dis?!", messages, icons, 700, 300);
  }
  
  public static void showMessageDialog(JDialog parent, String title, ArrayList<String> messages, ArrayList<String> icons, int sizex, int sizey)
  {
    MessageDialog md = new MessageDialog(parent, title, messages, icons, sizex, sizey);
    md.setVisible(true);
  }
  
  /**
   * Uses a size of 800 by 500 when the caller gives none.
   */
  private MessageDialog(JDialog parent, String title, ArrayList<String> messages, ArrayList<String> icons)
  {
    this(parent, title, messages, icons, 800, 500);
  }
  
  private MessageDialog(JDialog parent, String title, ArrayList<String> messages, ArrayList<String> icons, int sizex, int sizey)
  {
    // Passing true makes the dialog modal, so setVisible in showMessageDialog blocks until the
    // dialog is disposed.
    super(parent, true);
    init(title, messages, icons, sizex, sizey);
  }
  
  
  public static void showMessageDialog(Window parent, String title, ArrayList<String> messages, ArrayList<String> icons, int sizex, int sizey)
  {
    MessageDialog md = new MessageDialog(parent, title, messages, icons, sizex, sizey);
    md.setVisible(true);
  } 
  
  private MessageDialog(Window parent, String title, ArrayList<String> messages, ArrayList<String> icons)
  {
    this(parent, title, messages, icons, 800, 500);
  }
  
  private MessageDialog(Window parent, String title, ArrayList<String> messages, ArrayList<String> icons, int sizex, int sizey)
  {
    // JDialog(Window) creates a modeless dialog, so showMessageDialog returns right after showing
    // it.
    super(parent);
    init(title, messages, icons, sizex, sizey);
  }

  private void init(String title, ArrayList<String> messages, ArrayList<String> icons, int sizex, int sizey)
  {
    initComponents(sizex, sizey);
    // Centering happens before the rows are added and before the last pack. This works because
    // initComponents fixes the preferred and minimum size at sizex by sizey, so the final pack
    // keeps that size.
    setLocationRelativeTo(getParent()); 
    label_title.setText(title);
    initMessages(messages, icons);
    // Colors are applied after initMessages so that the icon and message labels just created are
    // included.
    themes.Setze_Farben(mainpanel);
    pack();
  }
  
  /**
   * Row i holds icons.get(i) in column 0 and messages.get(i) in column 1. icons needs at least
   * messages.size() entries, or get throws IndexOutOfBoundsException; extra icons are ignored. An
   * empty messages list leaves the content panel blank. With two messages, the rows land at gridy
   * 0 and 1, and weighty 1.0 spreads them evenly over the panel's height.
   */
  private void initMessages(ArrayList<String> messages, ArrayList<String> icons)
  {    
    GridBagLayout gbl = new GridBagLayout();    
    // This replaces the BorderLayout set in initComponents, and it has to be in place before any
    // row is added.
    panel_inhalt.setLayout(gbl);
    for (int i = 0; i < messages.size(); i++)
    {      
      GridBagConstraints gbc = new GridBagConstraints();      
      gbc.gridx = 0;
      gbc.gridy = i;
      gbc.weightx = 0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(0, 0, 0, 20);
      JLabel iconLabel = new JLabel();
      iconLabel.setIcon(themes.GetThemeColoredIcon(icons.get(i)));
      panel_inhalt.add(iconLabel, gbc);
      // gbc can be reused because GridBagLayout keeps its own copy of the constraints on add. The
      // message label keeps the 20 px right inset and gets weightx 1.0, so it takes all spare
      // width while the icon column stays at its preferred width.
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      JLabel msgLabel = new JLabel(messages.get(i));
      msgLabel.setFont(new Font("sansserif", Font.BOLD, 26));
      panel_inhalt.add(msgLabel, gbc);
    }
    
  }

  private void initComponents(int sizex, int sizey)
  {
    mainpanel = new JPanel();
    panel_inhalt = new JPanel();
    panel_inhalt.setMinimumSize(new Dimension(300, 50));
    panel_inhalt.setPreferredSize(new Dimension(300, 50));
    panel_oben = new JPanel();
    panel_oben.setPreferredSize(new Dimension(300, 100));
    panel_oben.setMinimumSize(new Dimension(300, 100));
    csCircleButton2 = new csCircleButton();
    label_title = new JLabel();
    // d fixes the dialog size: with the preferred and minimum sizes equal, pack gives exactly
    // sizex by sizey however much message content there is.
    Dimension d = new Dimension(sizex, sizey);
    
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setMaximumSize(d);
    setMinimumSize(d);
    setPreferredSize(d);

    mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    mainpanel.setLayout(new BorderLayout(5, 5));

    panel_inhalt.setBorder(new EmptyBorder(20,10,10,20));
    panel_inhalt.setName("Dunkel"); // NOI18N
    panel_inhalt.setLayout(new BorderLayout());   

    mainpanel.add(panel_inhalt, "Center");

    panel_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));
    panel_oben.setName("Dunkel"); // NOI18N

    csCircleButton2.setIconName("ICO_ENDE");
    csCircleButton2.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        csCircleButton2MouseClicked(evt);
      }
    });

    label_title.setFont(new Font("sansserif", 1, 36)); // NOI18N
    // init replaces this text with the caller's title right after this method returns.
    label_title.setText("Optionsauswahl");

    GroupLayout gl_panel_oben = new GroupLayout(panel_oben);
    panel_oben.setLayout(gl_panel_oben);
    // The stretchable gap (357 px preferred) keeps the title on the left and the close button at
    // the right edge.
    gl_panel_oben.setHorizontalGroup(
      gl_panel_oben.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, gl_panel_oben.createSequentialGroup()
      .addContainerGap()
      .addComponent(label_title)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 357, 32767)
      .addComponent(csCircleButton2, -2, -1, -2)
      .addContainerGap()));
    gl_panel_oben.setVerticalGroup(
      gl_panel_oben.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(gl_panel_oben.createSequentialGroup()
      .addContainerGap()
      .addGroup(gl_panel_oben.createParallelGroup(GroupLayout.Alignment.LEADING, false)
      .addComponent(csCircleButton2, -1, 72, 32767)
      .addComponent(label_title, -1, -1, 32767))
      .addContainerGap(-1, 32767)));

    mainpanel.add(panel_oben, "North");    
    getContentPane().add(mainpanel, "Center");
    pack();
  }
  
  /**
   * Closing only disposes the dialog, and nothing is reported back to the caller.
   */
  private void csCircleButton2MouseClicked(MouseEvent evt)
  {
    dispose();
  }

  private csCircleButton csCircleButton2;
  private JLabel label_title;
  private JPanel mainpanel;
  private JPanel panel_inhalt;
  private JPanel panel_oben;
  
}
