/*
 * Shows a dialog that places a MaZeitartenZuweisungTable in a scroll pane, below a title bar with
 * a save button and an end button. The constructor builds the components, applies the theme colors
 * to the root panel and only then initializes the table. The save button hands over to the table's
 * save method, and the end button disposes the dialog. The table does any loading and storing of
 * data.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.MaZeitartenZuweisungTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class MaZeitartenZuweisungDialog extends JDialog
{    
  public MaZeitartenZuweisungDialog(Frame parent, boolean modal)
  {
      super(parent, modal);      
       
      // tab is created inside initComponents, so this call must come before tab.init() below, or
      // that call would hit a null field.
      initComponents();            
      themes.Setze_Farben(mainframe);
      
      tab.init();
  }
       

  private void initComponents() 
  {
    mainframe = new JPanel();
    panel_oben = new JPanel();
    jLabel1 = new JLabel();
    button_ende = new csButton_Ende();
    button_speichern = new csButton_speichern();
    panel_mitte = new JPanel();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    
    mainframe.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    mainframe.setName(""); // NOI18N
    mainframe.setLayout(new BorderLayout(5, 5));

    panel_oben.setName("Dunkel"); // NOI18N

    jLabel1.setFont(new Font("SansSerif", 1, 18)); // NOI18N
    jLabel1.setText("Mitarbeiter Zeitarten");

    button_ende.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_endeMouseClicked(evt);
      }
    });

    button_speichern.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_speichernMouseClicked(evt);
      }
    });

    GroupLayout panel_obenLayout = new GroupLayout(panel_oben);
    panel_oben.setLayout(panel_obenLayout);
    // In this GroupLayout, -2 means PREFERRED_SIZE, -1 means DEFAULT_SIZE and 32767 is the
    // Short.MAX_VALUE maximum. The title is fixed at 182 px, and the stretchable gap (37 px
    // preferred) pushes both buttons to the right edge.
    panel_obenLayout.setHorizontalGroup(
      panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_obenLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jLabel1, -2, 182, -2)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, 32767)
      .addComponent(button_speichern, -2, -1, -2)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(button_ende, -2, -1, -2)
      .addContainerGap()));
    panel_obenLayout.setVerticalGroup(
      panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_obenLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
      .addComponent(button_speichern, -1, 72, 32767)
      .addComponent(button_ende, -1, -1, 32767)
      .addComponent(jLabel1, -1, -1, 32767))
      .addContainerGap(17, 32767)));

    mainframe.add(panel_oben, "North");

    panel_mitte.setLayout(new BorderLayout());
    mainframe.add(panel_mitte, "Center");
    
    scrollPane = new CSScrollPane();
    // The width of 2 does not set the packed width, because BorderLayout uses the widest of its
    // regions and the top panel is much wider. Only the 300 px preferred height shapes the dialog.
    scrollPane.setPreferredSize(new Dimension(2, 300));
    panel_mitte.add(scrollPane, "Center");

    tab = new MaZeitartenZuweisungTable();
    scrollPane.setViewportView(tab);

    getContentPane().add(mainframe, "Center");
    // The scroll pane has a fixed preferred height and the dialog is not packed again after
    // tab.init(), so rows the table adds later scroll instead of enlarging the window.
    pack();
  }
  
  private void button_speichernMouseClicked(MouseEvent evt)
  {
    // Saving is left entirely to the table, and the dialog stays open afterwards.
    tab.save();
  }

  private void button_endeMouseClicked(MouseEvent evt) 
  {
    dispose();
  }

  private csButton_Ende button_ende;
  private csButton_speichern button_speichern;
  private JLabel jLabel1;
  private JPanel mainframe;
  private JPanel panel_mitte;
  private JPanel panel_oben;
  private CSScrollPane scrollPane;
  private MaZeitartenZuweisungTable tab;
        
}
