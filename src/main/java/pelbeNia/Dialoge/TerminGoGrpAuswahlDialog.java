/*
 * Lists the employees or services handed in, in a TerminGoGrpAuswahlTable where a group is picked
 * for each row. On save, each row is created in the online calendar with its group through the
 * employee or the service util. One of initEmployees or initServices must be called after
 * construction and before the dialog is shown. That call sets the heading, fills the table and
 * sets the services flag, which decides what the save button creates. A successful save disposes
 * the dialog; any exception is logged and shown, and the dialog stays open.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import com.isb.termingo.model.Employee;
import com.isb.termingo.model.Service;

import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoServiceUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.TerminGoGrpAuswahlTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Lets the user pick the online-calendar employee group for each employee or service handed in,
 * and creates them in the calendar with that group on save.
 */
public class TerminGoGrpAuswahlDialog extends JDialog
{
  // true after initServices, false after initEmployees
  private boolean services;

  public TerminGoGrpAuswahlDialog(Frame parent, boolean modal)
  {
    super(parent, modal);
    initComponents();
    themes.Setze_Farben(mainframe);
    // Passing null centres the dialog on the screen rather than over parent.
    setLocationRelativeTo(null);
  }

  /**
   * Flag and heading are set before the table is filled, so if tab.initEmployees throws, the
   * exception reaches the caller with the dialog already in employee mode.
   */
  public void initEmployees(List<Employee> emps) throws Exception
  {
    // The flag must match what the table holds; a later initServices call switches both the flag
    // and the table.
    services = false;
    jLabel1.setText("Mitarbeitergruppen zuweisen");
    tab.initEmployees(emps);
  }

  public void initServices(List<Service> sList) throws Exception
  {
    services = true;
    jLabel1.setText("Dienstleistungsgruppen zuweisen");
    tab.initServices(sList);
  }

  private void initComponents()
  {
    mainframe = new JPanel();
    panel_oben = new JPanel();
    jLabel1 = new JLabel();
    button_ende = new csButton_Ende();
    button_speichern = new csButton_speichern();
    tab = new TerminGoGrpAuswahlTable();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setTitle("Kalender");

    mainframe.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    mainframe.setLayout(new BorderLayout(5, 5));

    panel_oben.setName("Dunkel"); // NOI18N

    jLabel1.setFont(new Font("SansSerif", 1, 18)); // NOI18N

    button_ende.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        dispose();
      }
    });

    // Saving runs on mouseClicked, which fires only when press and release happen at the same spot
    // on the button.
    button_speichern.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        button_speichernMouseClicked(evt);
      }
    });

    GroupLayout panel_obenLayout = new GroupLayout(panel_oben);
    panel_oben.setLayout(panel_obenLayout);
    // The negative sizes are GroupLayout constants: -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE, and
    // 32767 is Short.MAX_VALUE. The heading is fixed at 320 wide, and the gap of 37 grows to push
    // both buttons to the right.
    panel_obenLayout.setHorizontalGroup(
      panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panel_obenLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jLabel1, -2, 320, -2)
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

    // "North" and "Center" are the string values of BorderLayout.NORTH and BorderLayout.CENTER.
    mainframe.add(panel_oben, "North");
    // The preferred size of 600 by 400 gives pack a size for the table area.
    tab.setPreferredSize(new Dimension(600, 400));
    mainframe.add(tab, "Center");

    getContentPane().add(mainframe, "Center");
    pack();
  }

  /**
   * Creates every row in the calendar with the group chosen in it, then closes. On an error the
   * dialog stays open.
   */
  private void button_speichernMouseClicked(MouseEvent evt)
  {
    try
    {
      // The flag, not the table contents, decides which of the table's two maps is read.
      if (services)
      {
        // Rows are created one after another; an exception partway through leaves the earlier rows
        // already created and the later ones not, and saving again goes through every row once
        // more.
        for (Map.Entry<Service, Integer> e : tab.getServiceGrps().entrySet())
        {
          TerminGoServiceUtil.createService(e.getKey(), e.getValue());
        }
      }
      else
      {
        for (Map.Entry<Employee, Integer> e : tab.getEmpGrps().entrySet())
        {
          TerminGoEmployeeUtil.createEmployee(e.getKey(), e.getValue());
        }
      }
      // dispose is reached only when every create call returned normally.
      dispose();
    }
    catch (Exception ex)
    {
      // The exception is logged at WARNING level and then shown to the user through TerminGoUtil.
      Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Gruppenzuweisung im Kalender!", ex);
      TerminGoUtil.showErrorMessage(ex);
    }
  }

  private csButton_Ende button_ende;
  private csButton_speichern button_speichern;
  private JLabel jLabel1;
  private JPanel mainframe;
  private JPanel panel_oben;
  private TerminGoGrpAuswahlTable tab;
}
