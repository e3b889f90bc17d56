/*
 * Edits one column of beleg_zusatzinformationen for a document through a label and a text field.
 * One of the init_ methods must be called first: it sets the column name, the label and the data
 * type (DATUM or TEXT), then calls load. load reads that column for the current anwid, gesch and
 * BelegNr into the field and records whether a row exists. save then updates that row or inserts a
 * new one, depending on that flag. With BelegNr 0, load and save return without touching the
 * database.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class csBelegZusatzInfoFeld extends javax.swing.JPanel
{
    /**
     * Tells save whether to UPDATE or INSERT. load and save set it, and callers can also set it
     * through setDatensatzVorhanden.
     */
    private boolean DatensatzVorhanden = false;
    private int BelegNr;
    /**
     * Feldname is concatenated into the SQL text in save and load; within this class it is set
     * only by the two init methods, to fixed column names.
     */
    private String Feldname = "";
    private String Label = "";
    /**
     * "DATUM" switches reading and writing to SQL dates; any other value is handled as text.
     */
    private String DatenTyp = "";

    /** Creates new form csBelegZusatzInfoFeld */
    public csBelegZusatzInfoFeld()
    {
        initComponents();
    }

    public void init_Faktura_Genehmigungsdatum(int BelegNr)
    {
        this.BelegNr = BelegNr;
        this.Feldname = "bzi_faktura_genehmigungsdatum";
        this.Label = "Genehmigt am:";
        this.DatenTyp = "DATUM";
        feldlabel.setText(Label);
        feldtext.setText("");
        // Only the date variant renames the text field. The text variant leaves the name as it is:
        // "" from initComponents, or "Datum" if this instance was set up as the date field before.
        feldtext.setName("Datum");
        load();
    }

    public void init_Faktura_Genehmigungsnummer(int BelegNr)
    {
        this.BelegNr = BelegNr;
        this.Feldname = "bzi_faktura_genehmigungsnummer";
        this.Label = "Genehmigungs Nr.:";
        this.DatenTyp = "TEXT";
        feldlabel.setText(Label);
        feldtext.setText("");
        load();
    }

    public void setDatensatzVorhanden(Boolean Wert)
    {
        this.DatensatzVorhanden = Wert;
    }

    public void save()
    {
        // BelegNr 0, the default before any init call, means there is no document to write to.
        if (BelegNr == 0)
            return;
        Connection con = MySQLConnection.getInstance();
        if (this.DatensatzVorhanden)
        {
            try
            {
                // In the UPDATE the value is parameter 1 and the key follows in parameters 2 to 4.
                PreparedStatement ps = con.prepareStatement("Update beleg_zusatzinformationen set " + Feldname + " = ? where anwid = ? and gesch = ? and bzi_belegnr = ?");
                switch (DatenTyp)
                {
                    case "TEXT":
                        ps.setString(1, this.feldtext.getText());
                        break;
                    case "DATUM":
                        // The field text is converted by DateUtil.String2sqlDate before binding.
                        ps.setDate(1, DateUtil.String2sqlDate(this.feldtext.getText()));
                        break;
                    default:
                        ps.setString(1, this.feldtext.getText());
                        break;
                }
                ps.setInt(2, CBasis.anwid);
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
                ps.close();
                this.DatensatzVorhanden = true;
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        else
        {
            try
            {
                // In the INSERT the key comes first (parameters 1 to 3) and the value is parameter
                // 4; the other columns of the new row get their table defaults.
                PreparedStatement ps = con.prepareStatement("Insert Into beleg_zusatzinformationen (anwid, gesch, bzi_belegnr, " + this.Feldname + ") values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                switch (DatenTyp)
                {
                    case "TEXT":
                        ps.setString(4, this.feldtext.getText());
                        break;
                    case "DATUM":
                        ps.setDate(4, DateUtil.String2sqlDate(this.feldtext.getText()));
                        break;
                    default:
                        ps.setString(4, this.feldtext.getText());
                        break;
                }
                ps.execute();
                ps.close();
                // After a successful insert, later saves on this instance update the row.
                this.DatensatzVorhanden = true;
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    public void load()
    {
        if (BelegNr == 0)
            return;
        // Stays "" when no row exists, so the field is cleared.
        String Temp = "";
        String sql = "SELECT\n" +
                "\tbeleg_zusatzinformationen." + this.Feldname + "\n" +
                "FROM\n" +
                "\tbeleg_zusatzinformationen\n" +
                "WHERE\n" +
                "\tbeleg_zusatzinformationen.anwid = ?\n" +
                "\tAND beleg_zusatzinformationen.gesch = ?\n" +
                "\tAND beleg_zusatzinformationen.bzi_belegnr = ?";
        try
        {
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            // Reset before reading so that a missing row leads the next save to insert.
            DatensatzVorhanden = false;
            // If several rows match the key, the value from the last row read is shown.
            while (rs.next())
            {
                switch (DatenTyp)
                {
                    case "TEXT":
                        Temp = rs.getString(this.Feldname);
                        break;
                    case "DATUM":
                        // A NULL date shows as empty text instead of being passed to the
                        // converter.
                        if (rs.getDate(this.Feldname) != null)
                            Temp = DateUtil.SqlDatetoDatum(rs.getDate(this.Feldname));
                        else
                            Temp = "";
                        break;
                    default:
                        Temp = rs.getString(this.Feldname);
                        break;
                }

                DatensatzVorhanden = true;
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Runs after a failed query as well, writing whatever was read so far, usually "".
        feldtext.setText(Temp);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        feldlabel = new javax.swing.JLabel();
        feldtext = new csTextField();
        feldtext.setName("");

        setBorder(null);

        feldlabel.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        feldlabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        feldlabel.setText("jLabel1");

        feldtext.setText("csTextField1");
        feldtext.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label is fixed at 150 px and the text field takes the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(feldlabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(feldtext, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
        );
        // The zero-minimum gap above absorbs extra height, keeping label and field together at the
        // bottom on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(feldlabel)
            .addComponent(feldtext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }// </editor-fold>//GEN-END:initComponents
    private javax.swing.JLabel feldlabel;
    private csTextField feldtext;
    // End of variables declaration
}
