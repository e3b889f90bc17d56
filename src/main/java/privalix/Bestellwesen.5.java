package privalix;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.Dialoge.DruckeroptionEtikettenDialog;
import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;

/**
 * UI-class which provides two important GUI components:
 *  - GUI-component to manage stock configuration of article (Bestandsvorgaben)
 *  - entire order management module (Bestellungen)
 * 
 */
public class Bestellwesen extends javax.swing.JFrame implements TableModelListener
  {
  
  // Class variable 
  private int bstSatznr;   // record-number of order record in DB
  private int liefhSatznr; // record-number of supplier record in DB


  // Navigation buttons
  private csButton_Abbruch button_abbruch;         // button used abort action
  private csCircleButton button_confirm;           // button used to confirm the order
  private csButton_Ende button_schliessen;         // button used to leave window
  private csButton_Info button_info;
  private csButton_Drucken button_drucken;
  private csButton_speichern button_speichern;     // button used save changes of order
  private javax.swing.JPanel panel_bestellung_buttons;   // containter for function buttons provided by the current tab
  private csCircleButton button_neu;               // button used to create new order
  
  private csStandardContentPanel inhalt;
  
  private javax.swing.JLabel label_inhalt_ueberschrift; // header of current tab

  private csArtikelBestaende artBestaende; // provides all forms which are necessary to configure the stock
  
  
  private javax.swing.JPanel panel_rechts; // right side of tab
  private javax.swing.JPanel panel_rechts_leer;
  private javax.swing.JPanel panel_startseite; // start page
  private javax.swing.JTable tab_artikelBestaende; // table which contains the article stock configuration
  private javax.swing.JTextField txt_suche;        // search field
  private javax.swing.JPanel panel_bestellungsuebersicht; // tab, which contains table to watch existing orders
  private javax.swing.JTable tab_bestellunguebersicht;   // table -> all orders
  
  private javax.swing.JTable tab_bestellungansicht; // table with the positions of the current order
  
  
  
  // order details fields:
  private javax.swing.JTextField txt_bst_artikel;        // display text of article
  private javax.swing.JTextField txt_bst_bestellmenge;   // set the amount of items which are need to be purchased
  private javax.swing.JTextField txt_bst_ekp;
  private javax.swing.JTextField txt_artikelsatznr;      // article record-number

  
  

    
 /**
   * deleteBestellung(): deletes the selected order from DB if it is a draft ("Entwurf").
   * Otherwise the order is not deleted but its state is set to "Storniert".
   * 
   */
  public void deleteBestellung()
    {
    // Needs a selected row. With none, getSelectedRow() returns -1 and getValueAt throws. Column 1
    // holds the order record number and column 3 its state text.
    int row = tab_bestellunguebersicht.getSelectedRow(); 
    int satznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(row, 1).toString());
    String zustand = tab_bestellunguebersicht.getValueAt(row, 3).toString();
    String msg;
    PreparedStatement ps;
    String sql;
    int answer;
    
    try
      {
      String [] options = {"Ja","Nein"};
      // Only a draft is physically deleted. Every other state except "Storniert" is cancelled via
      // an update and gets a cancellation document.
      if(zustand.equals("Entwurf"))
        {
        msg = "Möchten Sie den Entwurf wirklich löschen?";
        answer = JOptionPane.showOptionDialog(this, msg, "Entwurf löschen?", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, 0);
        // Index 0 is "Ja". Choosing "Nein" or closing the dialog (-1) both abort without changes.
        if(answer != 0) return;
        // The order header is deleted before its positions. The two statements run separately,
        // with no shared transaction in this code.
        sql = "delete from bestellung where anwid = ? and gesch = ? and bst_satznr = ?;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch); 
        ps.setInt(3, satznr);       
        ps.execute();
        ps.close();
        
        sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ?;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, satznr);
        ps.execute();
        ps.close();
        }
      // Cancel order
      else
        {
        if(zustand.equals("Storniert"))
          {
          JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Bestellung ist bereits storniert.", "Bestellung storniert!", JOptionPane.INFORMATION_MESSAGE);
          return;
          }
        else
          {
          msg = "Möchten Sie die Bestellung stornieren?";
          answer = JOptionPane.showOptionDialog(this, msg, "Bestellung stornieren?", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, 0);
          if(answer != 0) return;

          sql = "update bestellung set bst_kz = 'Storniert', bst_storniert = true, bst_stornierdatum = now() where anwid = ? and gesch = ? and bst_satznr = ?;";
          ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, CBasis.anwid);
          ps.setInt(2, CBasis.gesch); 
          ps.setInt(3, satznr);       
          ps.execute();
          ps.close();
          
          addStornoPDF(satznr);
          }
        }
      
      // Reached only after a completed delete or cancel. The early returns leave the overview as
      // it is.
      initBestellungsuebersicht();
      }
    catch (SQLException ex)
      {
      // Only SQLException is caught. A non-numeric record number in column 1 throws from parseInt
      // before this try block.
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }
  
  
  
  /**
    * addStornoPDF(int): add PDF job for Storno to DB (table **attachment**).
    * In addition the user has to be asked whether he wants to send a mail to the supplier which informs him about 
    * the Storno. All this action is only triggered if the order was already confirmed.
    * 
    * @param satznr  - record number of order in DB 
    * @throws SQLException 
    */
   private void addStornoPDF(int satznr) throws SQLException
    {
    PreparedStatement ps;
    String sql;
    
    // Clears any attachment stored under the same label, e.g. satznr 42 gives "Bestellung Nr. 42",
    // so the cancellation document replaces the earlier one.
    sql = "delete from attachment where anwid = ? and gesch = ? and att_bezeichnung = ?;";
    ps = MySQLConnection.GetStatement(sql);
    ps.setInt(1, CBasis.anwid);
    ps.setInt(2, CBasis.gesch);
    ps.setString(3, "Bestellung Nr. "+satznr);
    ps.execute();
    ps.close();
    
    // sending Storno mail can be triggered
    boolean mail = false;
    // YES_OPTION has the same value (0) as YES_NO_OPTION, so the dialog shows Yes/No buttons.
    // Closing it counts as "no mail".
    int opt = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie den Lieferanten per Mail informieren?", "Mail an Lieferanten", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE);
    if(opt == JOptionPane.YES_OPTION) mail = true;
    
    // Arguments are print = false, mail = the user's choice, savepdf = true. The cancellation is
    // always stored as PDF and never printed.
    Bestellungsrechnung(satznr, false, mail, true);
    }
   
   
   
  /**
    * removeEmptyBstSaetze(): deletes all records of the given order from DB table **bestellung_daten**
    * whose bestellmenge is zero
    */ 
  private void removeEmptyBstSaetze(int bstSatznr)
    {
    try
      {
      int i = 0;
      while(i < tab_bestellungansicht.getRowCount())
        {
        // Quantity is taken from column 13 of the position table. Only rows whose parsed value is
        // exactly 0 are deleted from the DB. The table rows themselves stay.
        if(FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()) == 0)
          {
          String sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ? and bstd_satznr = ?;";
          PreparedStatement ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, CBasis.anwid);
          ps.setInt(2, CBasis.gesch);
          ps.setInt(3, bstSatznr);
          // Column 0 holds the position record number (bstd_satznr).
          ps.setInt(4, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 0).toString()));
          ps.execute();
          ps.close();
          }
        i++;
        }
      }
    catch (SQLException ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    
    }
  
  
  //================ GUI METHODS FOR BESTANDSVORGABEN ======================
  
  
  /**
   * setArtBestaendeFelder(): fills textfields for article stock configuration
   * 
   */
  private void setArtBestaendeFelder()
    {
    Object minBestand;                                           // minimum stock for selected article
    Object maxBestand;                                           // maximum stock for selected article
    Object minBestellmenge;                                      // minimum order amount for selected article
    
    // Needs a selected row. Columns 4, 6 and 8 hold minimum stock, maximum stock and minimum order
    // quantity.
    minBestand = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 4);
    maxBestand = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 6);
    minBestellmenge = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 8);
    artBestaende.setTextField(minBestand, maxBestand, minBestellmenge);
    }
  

  /**
   * selectRow(int row, String modus): selects desired row and scrolls to item necessary for GUI
   * 
   * @param row      - row which has to be selected
   * @param modus    - action
   */
  public void selectRow(int row, String modus)
    {
    JTable tab = null;
    if(modus.equals("BESTANDSVORGABEN")) 
      tab = tab_artikelBestaende;
    else if (modus.equals("BESTELLUNG"))
      tab = tab_bestellungansicht;
    
    // Any modus other than the two known ones leaves tab null, and nothing happens. Rows at or
    // beyond the row count are ignored.
    if(tab != null && row < tab.getRowCount())
      {
      tab.setRowSelectionInterval(row, row);
      Rectangle rect = tab.getCellRect(row, 0, true);
      tab.scrollRectToVisible(rect);
      
      // Only the stock configuration view refreshes its edit fields after selection.
      if(modus.equals("BESTANDSVORGABEN")) setArtBestaendeFelder(); 
      }
    }
  
  /**
   * updateRowBestandsvorgaben(double, double, double): update all value which belong to selected row 
   * 
   * @param minBestand      - specify minimum amount of stock
   * @param maxBestand      - specify maximum amount of stock
   * @param minBestellmenge - specify minimum amount of articles per order
   */
  public void updateRowBestandsvorgaben(double minBestand, double maxBestand, double minBestellmenge)
    {
    int row = tab_artikelBestaende.getSelectedRow();
    double ekp = FormatUtil.CSDouble(tab_artikelBestaende.getValueAt(row, 3).toString());
   
    // A value of 0 means "leave unchanged", so these fields can never be set to 0 through this
    // method.
    if(minBestand != 0)
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestand, 3), row, 4);
      // The value column is quantity times purchase price from column 3, e.g. 5 × 2.40 = 12.00.
      // Quantities are formatted with 3 decimals, amounts with 2.
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestand*ekp, 2), row, 5);
      }
    
    if(maxBestand != 0) 
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(maxBestand, 3), row, 6);
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(maxBestand*ekp, 2), row, 7);
      }
    
    if(minBestellmenge != 0)
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestellmenge, 3), row, 8);
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestellmenge*ekp, 2), row, 9);
      }  
   
    }

  
  /**
   * updateRowBestellungsansicht(double, double): update all values from **bestellungsansicht** which belong to selected row
   * @param bestellmenge - order quantity of the selected row
   * @param bestellwert  - order value of the selected row
   */
  public void updateRowBestellungsansicht(double bestellmenge, double bestellwert)
    {
    int row = tab_bestellungansicht.getSelectedRow();
    
    tab_bestellungansicht.setValueAt(FormatUtil.CSWert(bestellmenge, 3), row, 13);
    tab_bestellungansicht.setValueAt(FormatUtil.CSWert(bestellwert, 2), row, 14);
    // Any edit to a position clears the column 23 flag.
    tab_bestellungansicht.setValueAt(0, row, 23);
    tab_bestellungansicht.repaint();
    }

  
   /**
    * deleteRowBestellungsansicht(int): toggles the flag in column 23 of the given row between 0 and 1
    * @param row  - row-index not record-number
    */
   public void deleteRowBestellungsansicht(int row)
    {
    // Column 23 holds 0 or 1. Anything else non-numeric makes parseInt throw.
    int uebernehmen = Integer.parseInt(tab_bestellungansicht.getValueAt(row, 23).toString());
    if(uebernehmen == 0)
      tab_bestellungansicht.setValueAt(1, row, 23);
    else
      tab_bestellungansicht.setValueAt(0, row, 23);
    
    tab_bestellungansicht.repaint();
    }
   
   /**
    * updateRowBestellungEtikett(boolean): update status of print label field for current article
    * 
    * @param value 
    */
   public void updateRowBestellungEtikett(boolean value)
     {
     int row = tab_bestellungansicht.getSelectedRow();
     // The label flag is stored as the string "1"/"0", matching the comparison in
     // getEtikettendruckBestellung().
     tab_bestellungansicht.setValueAt((value)?"1":"0", row, 17);
     }
  
  /** 
   * getBestellmengeBestellung: get bestellmenge of current record 
   * @return 
   */
  public String getBestellmengeBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 13).toString());
    }
  
  /**
   * getBestellwertBestellung: get bestellwert of current record
   * @return 
   */
  public String getBestellwertBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 14).toString());
    }
  
  /**
   * getEtikettendruckBestellung: check if etikett shall be printed
   * @return 
   */
  public boolean getEtikettendruckBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 17).toString()).equals("1");
    }
  
  /**
   * getBestellInfos(): return totals for total amount of articles and total price of all ordered articles
   * @return 
   */
  public double[] getBestellInfos()
    {
    /** Summe Bestellmenge und Bestellwert ermitteln */
    double gesBestellmenge = 0.0;
    double gesBestellwert = 0.0;
    double[] values = new double[2];
    
    // Sums over every row, whatever its column 23 flag. E.g. quantities 2 and 3.5 give 5.5. An
    // empty table returns {0.0, 0.0}.
    for(int i = 0; i < tab_bestellungansicht.getRowCount(); i++)
      {
      gesBestellmenge += FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString());
      gesBestellwert += FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString());
      }

    // Index 0 is total quantity, index 1 total value.
    values[0] = gesBestellmenge;
    values[1] = gesBestellwert;
    
    return(values);
    }
  
  //===================== BESTELLUNG OPERATIONS ===========================
  
  /**
    * isBstEntwurf(int): check if order is a draft (entwurf)
    * @param satznr  - record-number of order
    * @return 
    */
   public static boolean isBstEntwurf(int satznr)
    {
    boolean value = false;
    try
      {
      String sql = "select bst_kz from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getString("bst_kz").equals("Entwurf");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }
   
   /**
    * getBestellZustand(int): get the current state of order
    * @param satznr  - record-number of order
    * @return 
    */
   public static String getBestellZustand(int satznr)
    {
    // "" is returned when the order is missing or the query fails, so callers cannot tell those
    // cases apart from an empty state.
    String value = "";
    try
      {
      String sql = "select bst_kz from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getString("bst_kz");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }
   
   /**
    * getBestelldatum(int): get the date of the order
    * @param satznr  - record number of order
    * @return 
    */
   public static String getBestelldatum(int satznr)
    {
    // Stays null when no order matches or the query fails.
    String value = null;
    try
      {
      String sql = "select bst_bestelldatum  from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = DateUtil.Date2String(rs.getDate("bst_bestelldatum"));
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }
   
   /**
    * getEtikettenstapelNr(int): return the belonging etikettenstapelnr of the order 
    * @param satznr  - record-number of order in DB
    * @return 
    */
   public static int getEtikettenstapelNr(int satznr)
    {
    // 0 is returned for a missing order, a failed query, and a SQL NULL stack number, since getInt
    // maps NULL to 0.
    int value = 0;
    try
      {
      String sql = "select bst_etikettenstapelnr from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getInt("bst_etikettenstapelnr");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }
   
   /**
    * executeAbschluss(Boolean, Boolean, Boolean, Boolean): triggers all action necessary to finish an order
    * @param print    - print order
    * @param sendmail - send order by mail
    * @param savepdf  - save order as PDF
    * @param etiketten - print the label stack of the order
    */
   public void executeAbschluss(Boolean print, Boolean sendmail, Boolean savepdf, Boolean etiketten)
    {
    // The order of these steps matters. Positions are saved first, so the zero-quantity cleanup
    // and the history records work on stored data. Empty positions are removed before history
    // records are written. The state and date are set before the order document is produced. The
    // label stack is created before its number is read further down.
    saveBestellung();
    removeEmptyBstSaetze(bstSatznr);
    insertBstHistoriensaetze();
    updateZustand(bstSatznr, "Bestellt");
    setBestellungsdatumNow(bstSatznr);
    Bestellungsrechnung(bstSatznr, print, sendmail, savepdf);
    
    createEtikettenStapel();
    
    /**
     * If program shall print an etiketten stappel, then printoptions are requested 
     * and the table with positions is loaded
     */
    
    if(etiketten)
      {
      DruckeroptionEtikettenDialog doe = new DruckeroptionEtikettenDialog(null, true);
      // Cancelling the printer dialog returns before reset("BESTELLUNG"), so the window keeps its
      // current view.
      if (!doe.initStartPosTable()) return;
      doe.setVisible(true);
      if (!doe.checkDruck) return;
      
      String buchungsdatum = tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 5).toString();
      // Reads the booking date (column 5) and label stack number (column 19) from the selected row
      // of the overview table. A row must therefore be selected there.
      int etikettenstapelNr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 19).toString());
      EtikettenstapelDialog.prepareTable(etikettenstapelNr, doe.getStartPos(), buchungsdatum, this);
      }
    reset("BESTELLUNG");
    }
  
  /**
   * deleteBstRow(int): deletes the order position with the given record-number from **bestellung_daten**
   * @param satznr  - record-number of the order position
   */
  private void deleteBstRow(int satznr)
    {
    try
      {
      String sql;
      PreparedStatement ps;
      // Matches on the position record number alone, without the order number.
      sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_satznr = ?;";
      ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ps.execute();
      ps.close();
      }
    catch(Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }

  
  
  //============================================
  
  /**
   * setFuncBtns(boolean, boolean, boolean, boolean, boolean, boolean): specifies which button has to be enabled 
   * for currently viewed form
   * @param neu      - enable new-order button
   * @param confirm  - enable confirm button
   * @param speichern - enable save button
   * @param drucken  - enable print button
   * @param info     - enable info button
   * @param verlassen - true shows the close button, false shows the "abbruch" button
   */
  private void setFuncBtns(boolean neu, boolean confirm, boolean speichern, boolean drucken, boolean info, boolean verlassen)
    {
    button_neu.setEnabled(neu);
    button_confirm.setEnabled(confirm);
    button_speichern.setEnabled(speichern);
    button_drucken.setEnabled(drucken);
    button_info.setEnabled(info);
    // Exactly one of the two leave buttons is visible at any time.
    if(verlassen)
      {
      button_abbruch.setVisible(false);
      button_schliessen.setVisible(true);
      }
    else
      {
      button_abbruch.setVisible(true);
      button_schliessen.setVisible(false);
      }
    }
  
  /**
   * resetTextfelder: resets content and attributes of fields regarding textfields in articlebestands panel
   * 
   */
  private void resetTextfelder()
    {
    txt_artikelsatznr.setText("");
    txt_bst_artikel.setText("");
    txt_bst_bestellmenge.setText("");
    txt_bst_ekp.setText("");
    txt_suche.setText("");
    artBestaende.reset();
    }

  /**
   * reset(): resets the window to the start page
   * 
   */
  private void reset()
    {
    reset("");
    }
  
  /**
   * reset(String mod): resets selected form, panel is determined via switch-case statement
   * @param mod  - determines which panel shall be reset
   */
  private void reset(String mod)
    {
    // A null mod throws here. reset() passes "" to reach the start page through default.
    switch(mod)
      {
      case ("BESTELLUNG"):
        label_inhalt_ueberschrift.setText("Bestellungen");
        initBestellungsuebersicht();
        UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsuebersicht);
        panel_rechts.setVisible(false);
        panel_bestellung_buttons.setVisible(false);
        // Cleared to 0 so that no order or supplier from the previous view stays current.
        bstSatznr = 0;
        liefhSatznr = 0;
        setFuncBtns(true, false, false, true, false, true);

        break;
        
      // Only the heading is changed. Panels, buttons and fields keep their state.
      case ("BESTANDSVORGABEN"):
        label_inhalt_ueberschrift.setText("Bestandsvorgaben");
        break;
        
      default:
        UIUtil.setVisiblePanelContents(inhalt, panel_startseite);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        panel_rechts.setVisible(true);
        panel_bestellung_buttons.setVisible(false);
        // The heading is hidden here, and the BESTELLUNG branch sets its text without making it
        // visible again.
        label_inhalt_ueberschrift.setVisible(false);
        label_inhalt_ueberschrift.setText(null);
        setFuncBtns(false, false, false, false, false, true);
        break;
      }
    
    }
 
  
  }
