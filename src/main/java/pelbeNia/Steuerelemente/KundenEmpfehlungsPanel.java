/*
 * A Swing field for choosing the customer who recommended another customer, stored as
 * inf_empf_satznr in that customer's personen_kunde_info row for the current anwid and gesch. Call
 * init first: it sets the customer key and loads the stored recommender. The search and delete
 * buttons change only the in-memory empfSatznr and the shown name. Nothing is written until save,
 * which compares the selection with the stored value.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Dialoge.PersonenAuswahlDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KundenEmpfehlungsPanel extends javax.swing.JPanel
{

  /**
   * Key of the customer being edited (inf_kd_satznr); set by init and used by every query of this
   * panel.
   */
  int satznr;
  /**
   * Key of the selected recommender; 0 means none, which updateName shows as an empty field.
   */
  int empfSatznr;

  public KundenEmpfehlungsPanel()
  {
    initComponents();
  }

  /**
   * Returns the selection in memory, which can differ from the database until save runs.
   */
  public int getEmpfSatznr()
  {
    return empfSatznr;
  }

  /**
   * Reads the stored recommender again and writes only when it differs. Example: stored 17 and
   * selected 17 means no UPDATE; selected 0 clears the link. If no row exists, the stored value
   * counts as 0, and the UPDATE matches no row, so nothing is inserted. Errors are logged and not
   * rethrown.
   */
  public void save()
  {
    try
    {
      int empfSatznrAlt=0;

      String sql ="SELECT * FROM personen_kunde_info WHERE anwid=? AND gesch=? AND inf_kd_satznr=?";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, Integer.valueOf(CBasis.anwid));
      ps.setInt(2, Integer.valueOf(CBasis.gesch));
      ps.setInt(3, satznr);
      ResultSet res = ps.executeQuery();
      if (res.next())
      {
        empfSatznrAlt = res.getInt("inf_empf_satznr");
      }
      MySQLConnection.CloseRecordset(res);
      if(empfSatznr!=empfSatznrAlt)
      {
        // The recommendation date comes from CBasis.erfassungsdatum, not from the clock;
        // inf_empf_kz is reset to an empty string whenever the recommender changes.
        Date dat = DateUtil.String2sqlDate(CBasis.erfassungsdatum);
        sql = "UPDATE personen_kunde_info SET inf_empf_satznr=?, inf_empf_datum=?, inf_empf_kz='' WHERE anwid=? AND gesch=? AND inf_kd_satznr=?";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1,empfSatznr);
        ps.setDate(2,dat);
        ps.setInt(3, Integer.valueOf(CBasis.anwid));
        ps.setInt(4, Integer.valueOf(CBasis.gesch));
        ps.setInt(5, satznr);
        ps.execute();
        ps.close();
      }

    }
    catch (Exception ex)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  public void init(int satznr)
  {
    this.satznr = satznr;
    // Reset before querying so a customer without a personen_kunde_info row starts with no
    // recommender, not the previous customer's.
    empfSatznr=0;
    try
    {
      String sql = "SELECT * FROM personen_kunde_info WHERE anwid=? AND gesch=? AND inf_kd_satznr=?";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, Integer.valueOf(CBasis.anwid));
      ps.setInt(2, Integer.valueOf(CBasis.gesch));
      ps.setInt(3, satznr);
      ResultSet res = ps.executeQuery();
      if (res.next())
      {
        empfSatznr = res.getInt("inf_empf_satznr");
      }
      // Runs while the recordset is still open; the name depends only on empfSatznr, not on the
      // result set.
      updateName();
      MySQLConnection.CloseRecordset(res);
    }
    catch (Exception e)
    {
      Privalix.LOGGER.log(Level.SEVERE, null, e);
    }
  }

  private void updateName()
  {
    // Only positive keys are looked up; zero or negative shows an empty field.
    if(empfSatznr>0)
    {
      String empfName;

      empfName = kunden_data.getKundenStringFromSatzNr(empfSatznr, true);
      txtEmpfName.setText(empfName);
    }
    else
    {
      txtEmpfName.setText("");
    }

  }


  private void initComponents()
  {

    panel_buttons = new javax.swing.JPanel();
    btn_suche = new pelbeNia.Steuerelemente.csKassenButton();
    btn_delete = new pelbeNia.Steuerelemente.csKassenButton();
    txtEmpfName = new javax.swing.JTextField();

    setLayout(new java.awt.BorderLayout());

    panel_buttons.setLayout(new java.awt.GridLayout(1, 2));

    btn_suche.setBeschriftung("");
    btn_suche.setIconName("ICO_LUPE_16");
    btn_suche.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        btn_sucheMouseClicked(evt);
      }
    });
    panel_buttons.add(btn_suche);

    btn_delete.setBeschriftung("");
    btn_delete.setIconName("ICO_ABBRUCH_16");
    btn_delete.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        btn_deleteMouseClicked(evt);
      }
    });
    panel_buttons.add(btn_delete);

    add(panel_buttons, java.awt.BorderLayout.EAST);
    txtEmpfName.setMaximumSize(new java.awt.Dimension(200, 20));
    add(txtEmpfName, java.awt.BorderLayout.CENTER);
  }

  private void btn_deleteMouseClicked(java.awt.event.MouseEvent evt)
  {
    // Clears only the selection in memory; the stored link is removed only when save runs.
    empfSatznr=0;
    updateName();
  }

  private void btn_sucheMouseClicked(java.awt.event.MouseEvent evt)
  {
    PersonenAuswahlDialog d = new PersonenAuswahlDialog(null, true);
    d.init("k");
    d.setVisible(true);
    // Read after setVisible returns; a result of 0 or less, such as a cancelled choice, keeps the
    // current recommender.
    int empfSatznrNeu = d.getSatzNr();
    if(empfSatznrNeu>0)
    {
      empfSatznr=empfSatznrNeu;
      updateName();
    }
  }

  // Variables declaration - do not modify
  private csKassenButton btn_delete;
  private csKassenButton btn_suche;
  private JPanel panel_buttons;
  private JTextField txtEmpfName;
  // End of variables declaration
}
