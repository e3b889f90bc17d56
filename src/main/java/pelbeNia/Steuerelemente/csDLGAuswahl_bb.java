/*
 * Shows up to nine service-group buttons for the current anwid and gesch, and reports which group
 * the user picks. init hides every button and reads the non-deleted rows of
 * dienstleistungen_gruppen, ordered by dlg_nr. It fills buttons 1 to 9 in that order through
 * updateDLGButton and stores each row's dlg_satznr as that button's name. A mouse release on a
 * button goes through buttonEvent, which parses that name back into DLG and passes it to whichever
 * connection was set. init must run after construction, and setKConn or setFConn before the first
 * click, so the buttons carry real rows instead of the designer placeholders.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds a fixed grid of nine buttons with no paging, so a group past the ninth row never gets a
 * button.
 */
public class csDLGAuswahl_bb extends javax.swing.JPanel
{
    /**
     * Cash-register connection; when it is set, buttonEvent uses it and ignores FConn.
     */
    private KassenConnection KConn;
    /**
     * Invoicing connection, used by buttonEvent only while KConn is null.
     */
    private CsFakturaConnection FConn;
    /**
     * Holds the dlg_satznr of the selected group, not its dlg_nr. It stays 0 until init finds a
     * row, a button is released or setDLG is called.
     */
    private int DLG;
    public csDLGAuswahl_bb()
    {
        initComponents();
    }

    public int getDLG()
    {
        return DLG;
    }

    public void setDLG(int DLG)
    {
        this.DLG = DLG;
    }
    
    public void setKConn(KassenConnection Conn)
    {
        this.KConn = Conn;
    }

    public KassenConnection getKConn()
    {
        return KConn;
    }

    public void setFConn(CsFakturaConnection Conn)
    {
        this.FConn = Conn;
    }

    public CsFakturaConnection getFConn()
    {
        return FConn;
    }
    
    /**
     * Rebuilds the buttons from the database. It hides all nine buttons first, so a button filled
     * by an earlier call does not stay visible when fewer rows come back. SQL errors are logged,
     * and the panel then keeps only the buttons made visible before the failure.
     */
    public void init()
    {
        try
        {
            button_9.setVisible(false);
            button_8.setVisible(false);
            button_7.setVisible(false);
            button_6.setVisible(false);
            button_5.setVisible(false);
            button_4.setVisible(false);
            button_3.setVisible(false);
            button_2.setVisible(false);
            button_1.setVisible(false);

            // Selects only the non-deleted groups of the current anwid and gesch, sorted by
            // dlg_nr; that sort order decides which group lands on which button.
            String sql = "SELECT\n" +
                         "	dienstleistungen_gruppen.dlg_nr,\n" +
                         "	dienstleistungen_gruppen.dlg_bezeichnung,\n" +
                         "	dienstleistungen_gruppen.dlg_icon,\n" +
                         "	dienstleistungen_gruppen.dlg_background,\n" +
                         "	dienstleistungen_gruppen.dlg_foreground,\n" +
                         "	dienstleistungen_gruppen.dlg_satznr\n" +
                         "FROM\n" +
                         "	dienstleistungen_gruppen\n" +
                         "WHERE\n" +
                         "	dienstleistungen_gruppen.anwid = ?\n" +
                         "	AND dienstleistungen_gruppen.gesch = ?\n" +
                         "	AND dienstleistungen_gruppen.dlg_delete = false order by dlg_nr";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();

            try
            {
                // Row counter; after the increment it is 1-based, so the n-th row goes to
                // button_n.
                int i = 0;

                while (rs.next())
                {
                    i += 1;
                    // Example: with 12 rows, rows 1 to 9 fill button_1 to button_9, and rows 10 to
                    // 12 hit default and are dropped. With 3 rows, button_4 to button_9 stay
                    // hidden from the reset above.
                    switch(i)
                    {
                        case 1:
                            updateDLGButton(rs,button_1);
                            break;
                        case 2:
                            updateDLGButton(rs,button_2);
                            break;
                        case 3:
                            updateDLGButton(rs,button_3);
                            break;
                        case 4:
                            updateDLGButton(rs,button_4);
                            break;
                        case 5:
                            updateDLGButton(rs,button_5);
                            break;
                        case 6:
                            updateDLGButton(rs,button_6);
                            break;
                        case 7:
                            updateDLGButton(rs,button_7);
                            break;
                        case 8:
                            updateDLGButton(rs,button_8);
                            break;
                        case 9:
                            updateDLGButton(rs,button_9);
                            break;
                        default:
                            break;
                    }
                }
                // button_1 is visible only if at least one row came back. With no rows, DLG keeps
                // its previous value.
                if(button_1.isVisible())
                {
                    // Standardmäßig die erste Gruppe auswählen.
                    setDLG(Integer.parseInt(button_1.getName()));
                }
                MySQLConnection.CloseRecordset(rs);
            }
            catch (SQLException ex)
            {
                // An error while reading rows is logged; buttons already filled stay visible, and
                // no default group is chosen.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        catch (SQLException ex)
        {
            // An error while preparing or running the query is logged; all nine buttons then stay
            // hidden, and DLG is unchanged.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Updated einen Button mit den Werten des entsprechenden Datensatzes.
     * @param rs
     * @param button
     * @throws SQLException 
     */
    private void updateDLGButton(ResultSet rs, csFlatButton_up button) throws SQLException
    {
        button.setBeschriftung(rs.getString("dlg_bezeichnung"));
        button.setIcon(rs.getInt("dlg_icon"));
        // The button name carries dlg_satznr as text. init and buttonEvent read it back with
        // Integer.parseInt, so it must remain a plain decimal number.
        button.setName(String.valueOf(rs.getInt("dlg_satznr")));
        // Making the button visible is what init later checks on button_1 to decide whether any
        // group was loaded.
        button.setVisible(true);
        // Colours are stored as packed RGB ints. new Color(int) takes red from bits 16 to 23,
        // green from bits 8 to 15 and blue from bits 0 to 7, and ignores the top byte. For
        // example, 16711680 (0xFF0000) gives pure red.
        button.setColor(new Color(rs.getInt("dlg_background")), new Color(rs.getInt("dlg_foreground")));
    }


    /**
     * Shared handler for all nine buttons. It records the group in DLG, then notifies the
     * cash-register side if KConn is set, or otherwise the invoicing side if FConn is set; with
     * neither set, only DLG changes. In both branches Zeige_oft_kassiert is cleared before the
     * group is passed on.
     */
    private void buttonEvent(csFlatButton_up button)
    {
        setDLG(Integer.parseInt(button.getName()));
        if(KConn != null)
        {
            KConn.Zeige_oft_kassiert = false;
            KConn.kasse.DL_Gruppe_ausgewaehlt(Integer.parseInt(button.getName()));
        }
        else if (FConn != null)
        {
            FConn.Zeige_oft_kassiert = false;
            FConn.DL_Gruppe_ausgewaehlt(Integer.parseInt(button.getName()));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Designer setup: the captions, icon names and background colours set here are
        // placeholders. updateDLGButton overwrites them on every button that receives a row, and
        // init hides the rest.
        button_1 = new csFlatButton_up();
        button_2 = new csFlatButton_up();
        button_3 = new csFlatButton_up();
        button_4 = new csFlatButton_up();
        button_5 = new csFlatButton_up();
        button_6 = new csFlatButton_up();
        button_7 = new csFlatButton_up();
        button_8 = new csFlatButton_up();
        button_9 = new csFlatButton_up();

        button_1.setBackground(new java.awt.Color(204, 0, 204));
        button_1.setBeschriftung("Damenbedienungen");
        button_1.setIconName("ico_damenbedienungen_32");
        button_1.setMaximumSize(new java.awt.Dimension(120, 120));
        // A group is selected on mouse release, not on press.
        button_1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_1MouseReleased(evt);
            }
        });

        button_2.setBackground(new java.awt.Color(153, 0, 255));
        button_2.setBeschriftung("Damenbedienungen");
        button_2.setIconName("ico_damenbedienungen_32");
        button_2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_2MouseReleased(evt);
            }
        });

        button_3.setBackground(new java.awt.Color(51, 153, 255));
        button_3.setBeschriftung("Damenbedienungen");
        button_3.setIconName("ico_damenbedienungen_32");
        button_3.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_3MouseReleased(evt);
            }
        });

        button_4.setBackground(new java.awt.Color(0, 153, 153));
        button_4.setBeschriftung("Damenbedienungen");
        button_4.setIconName("ico_damenbedienungen_32");
        button_4.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_4MouseReleased(evt);
            }
        });

        button_5.setBeschriftung("Damenbedienungen");
        button_5.setIconName("ico_damenbedienungen_32");
        button_5.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_5MouseReleased(evt);
            }
        });

        button_6.setBeschriftung("Damenbedienungen");
        button_6.setIconName("ico_damenbedienungen_32");
        button_6.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_6MouseReleased(evt);
            }
        });

        button_7.setBeschriftung("Damenbedienungen");
        button_7.setIconName("ico_damenbedienungen_32");
        button_7.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_7MouseReleased(evt);
            }
        });

        button_8.setBeschriftung("Damenbedienungen");
        button_8.setIconName("ico_damenbedienungen_32");
        button_8.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_8MouseReleased(evt);
            }
        });

        button_9.setBeschriftung("Damenbedienungen");
        button_9.setIconName("ico_damenbedienungen_32");
        button_9.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_9MouseReleased(evt);
            }
        });

        // Lays the buttons out in three rows: buttons 1 to 4, then buttons 5 to 8, then button 9
        // alone. Buttons 1 to 3, 5 to 7 and 9 have fixed widths of 119 to 121 pixels, while the
        // column holding buttons 4 and 8 stretches to fill the remaining width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, button_9, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(layout.createSequentialGroup()
                            .add(button_1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(button_2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(button_3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .add(layout.createSequentialGroup()
                            .add(button_5, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(button_6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(button_7, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))))
                .add(6, 6, 6)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(button_8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(button_3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(button_1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(button_9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each of the nine release handlers only passes its own button to buttonEvent.
     */
    private void button_1MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_1MouseReleased
        buttonEvent(button_1);
    }//GEN-LAST:event_button_1MouseReleased

    private void button_2MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_2MouseReleased
        buttonEvent(button_2);
    }//GEN-LAST:event_button_2MouseReleased

    private void button_3MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_3MouseReleased
        buttonEvent(button_3);
    }//GEN-LAST:event_button_3MouseReleased

    private void button_4MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_4MouseReleased
        buttonEvent(button_4);
    }//GEN-LAST:event_button_4MouseReleased

    private void button_5MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_5MouseReleased
        buttonEvent(button_5);
    }//GEN-LAST:event_button_5MouseReleased

    private void button_6MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_6MouseReleased
        buttonEvent(button_6);
    }//GEN-LAST:event_button_6MouseReleased

    private void button_7MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_7MouseReleased
        buttonEvent(button_7);
    }//GEN-LAST:event_button_7MouseReleased

    private void button_8MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_8MouseReleased
        buttonEvent(button_8);
    }//GEN-LAST:event_button_8MouseReleased

    private void button_9MouseReleased(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_button_9MouseReleased
        buttonEvent(button_9);
    }//GEN-LAST:event_button_9MouseReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables

    private csFlatButton_up button_1;
    private csFlatButton_up button_2;
    private csFlatButton_up button_3;
    private csFlatButton_up button_4;
    private csFlatButton_up button_5;
    private csFlatButton_up button_6;
    private csFlatButton_up button_7;
    private csFlatButton_up button_8;
    private csFlatButton_up button_9;
    // End of variables declaration//GEN-END:variables
}
