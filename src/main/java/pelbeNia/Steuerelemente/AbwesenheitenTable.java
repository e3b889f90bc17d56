/*
 * Shows the absence types stored in the abwesenheiten table for the current CBasis.anwid and
 * CBasis.gesch in a JTable, and lets the user add, rename, recolor or soft-delete them.
 * initAbwesenheiten runs the query, turns the rows into a DefaultTableModel via CSABW and then
 * lays out the columns with grid_aufbau according to modus. Selecting a row copies its name and
 * color into txt_bez and the preview label. save then either inserts a new row, when Vorgang is
 * "NEU" as set by neueAbwesenheit, or updates the selected row, and reloads afterwards. The
 * preview label's foreground color is the value written to abw_background, so it is the state that
 * the selection listener, the color chooser and save share.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.mitarbeiterverwaltung;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSColorRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class AbwesenheitenTable extends JPanel
{
    /**
     * Column indices in the exact order in which CSABW adds header names and row values; the
     * listener, save, delete and grid_aufbau address cells by these numbers, so CSABW and these
     * constants must change together.
     */
    public final static int COL_BEZ = 0;
    public final static int COL_STDVERR = 1;
    public final static int COL_PLANMINDERUNG = 2;
    public final static int COL_ABWESENHEIT = 3;
    public final static int COL_EFFZEIT = 4;
    public final static int COL_PLANZEIT = 5;
    public final static int COL_COLOR = 6;
    public final static int COL_UNIQUE = 7;
    public final static int COL_SATZNR = 8;
    public final static int COL_DELETE = 9;
    
    /**
     * Values for modus; grid_aufbau gives the five flag columns width 0 in customer view and 150
     * to 200 pixels in admin view.
     */
    public final static int MODUS_KUNDENANSICHT = 0;
    public final static int MODUS_ADMINANSICHT = 1;
    
    /**
     * Set only by initAbwesenheiten(mitarbeiterverwaltung); neueAbwesenheit calls
     * setPanelButtonRechts on it, so that overload must run first or neueAbwesenheit throws a
     * NullPointerException.
     */
    private mitarbeiterverwaltung MitarbeiterD;
    
    /**
     * "NEU" while a new entry is being typed, empty otherwise; save picks INSERT or UPDATE from it
     * and reset clears it.
     */
    private String Vorgang = "";
    /**
     * Starts at 0, which is MODUS_KUNDENANSICHT, until setModus changes it.
     */
    private int modus;
    
    public AbwesenheitenTable()
    {        
        initComponents();
        
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Ignores the intermediate events of a drag selection so the edit fields are
                // filled once, for the final row.
                if (!e.getValueIsAdjusting())
                {
                    int row = table.getSelectedRow();
                    
                    if (row >= 0)
                    {
                        // Column 6 is COL_COLOR and holds abw_background as the text of a signed
                        // ARGB int, so negative values parse as well; for example "-16777216"
                        // gives opaque black, because Color(int) keeps only the low 24 bits.
                        Color rowColor = new Color(Integer.parseInt(table.getValueAt(row, 6).toString()));
                        // Die Vorschau-Farbe wird beim Speichern übernommen
                        label_color_vorschau.setForeground(rowColor);
                        label_color_vorschau.setIcon(themes.GetThemeColoredIcon("ICO_CIRCLE", rowColor));                
                        // Column 0 is COL_BEZ; String.valueOf turns a null name into the text
                        // "null".
                        txt_bez.setText(String.valueOf(table.getValueAt(row, 0)));
                    }
                }
            }
        });
        
        // getValueAt and columnAtPoint work with view column indices, so moving columns would
        // break the fixed COL_ lookups.
        table.getTableHeader().setReorderingAllowed(false);
    }
    
    /**
     * Stores the owning manager for neueAbwesenheit, then loads the data.
     */
    public void initAbwesenheiten(mitarbeiterverwaltung MitarbeiterD)
    {
        this.MitarbeiterD = MitarbeiterD;
        
        initAbwesenheiten();
    }
    
    public void initAbwesenheiten()
    {
        // Clears any pending new-entry state before the table is rebuilt.
        reset();
        
        try {
            // Only rows that are not deleted and whose abw_suppress is false or NULL are loaded,
            // so soft-deleted entries vanish after the next reload.
            String sqlSelectAbwenheiten = 
                    "select\n" +
                    "	a.abw_satznr ,	\n" +
                    "	a.abw_bezeichnung ,\n" +
                    "	a.abw_stundenverrechnung ,\n" +
                    "	a.abw_planminderung ,\n" +
                    "	a.abw_abwesenheit ,\n" +
                    "	a.abw_effektivzeit ,\n" +
                    "	a.abw_planzeit ,\n" +
                    "	a.abw_abwesenheit ,\n" +
                    "	a.abw_background ,\n" +
                    " a.abw_unique ,\n" +
                    " a.abw_kennzeichen \n" +
                    "from\n" +
                    "	abwesenheiten a\n" +
                    "where\n" +
                    "	a.anwid = ?\n" +
                    "	and a.gesch = ?\n" +
                    " and (a.abw_suppress = false\n" +
                    "		or abw_suppress is null)\n" +
                    "	and a.abw_delete = false;";
            
            PreparedStatement psAbwesenheiten = MySQLConnection.GetStatement(sqlSelectAbwenheiten);
            psAbwesenheiten.setInt(1, CBasis.anwid);
            psAbwesenheiten.setInt(2, CBasis.gesch);
            
            ResultSet rsAbwesenheiten = psAbwesenheiten.executeQuery();

            // Replacing the model makes JTable rebuild its columns, which drops earlier widths and
            // renderers; that is why grid_aufbau runs after every load.
            table.setModel(CSABW(rsAbwesenheiten));
            
            grid_aufbau();
            
            repaint();
            
            // The statement is closed only after CSABW has read and closed its result set.
            psAbwesenheiten.close();
            
            // Selecting row 0 fires the selection listener, which fills the edit fields; on an
            // empty table the fields keep the values reset set.
            if (table.getRowCount() > 0)
            {
                table.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            // Errors are only logged; the edit fields stay as reset left them.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**Speichert/Aktualisiert die Abwesenheit*/
    public boolean save()
    {
        // Only an empty text is rejected; a name made of spaces passes this check.
        if (txt_bez.getText().isEmpty())
        {
            JOptionPane.showMessageDialog(this,   "Bitte geben Sie eine Bezeichnung ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            txt_bez.requestFocus();
            return false;
        }
        
        Connection con = MySQLConnection.getInstance();
        
        // <editor-fold defaultstate="collapsed" desc="Neu">
        if (Vorgang.equals("NEU"))
        {
            try
            {
                PreparedStatement ps;
                // A new entry gets the typed name and the preview color, abw_abwesenheit set to 1
                // and every other flag set to 0; abw_satznr is not supplied by this statement.
                ps = con.prepareStatement("INSERT into abwesenheiten (anwid, gesch, abw_bezeichnung, abw_abwesenheit, abw_background, abw_delete, abw_planzeit, abw_stundenverrechnung, abw_planminderung, abw_effektivzeit, abw_foreground, abw_kennzeichen) values (?,?,?,?,?,?,?,?,?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, txt_bez.getText());
                ps.setInt(4, 1);
                // getRGB returns the packed ARGB int, e.g. -16777216 for black, the same form the
                // selection listener parses back.
                ps.setInt(5, label_color_vorschau.getForeground().getRGB());
                ps.setInt(6, 0);
                ps.setInt(7, 0);
                ps.setInt(8, 0);
                ps.setInt(9, 0);
                ps.setInt(10, 0);
                ps.setInt(11, 0);
                ps.setInt(12, 0);
                ps.execute();
                ps.close();
               
                // The reload selects row 0, which fills the fields from that row; the reset that
                // follows clears them again so the form is empty after saving.
                initAbwesenheiten();
                
                reset();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc="Aktualisieren">
        else
        {
            // Updating needs a selected row; without one save returns false and shows no message.
            if (table.getSelectedRow() < 0)
            {
                return false;
            }
            
            String ssatznrS = String.valueOf(table.getValueAt(table.getSelectedRow(), AbwesenheitenTable.COL_SATZNR));

            if (ssatznrS != null)
            {
                int satznrI = Integer.parseInt(ssatznrS);

                // Die ersten Abwesenheiten (Satznummer bis 6) sind fest vorgegeben
                if (satznrI <= 6)
                {
                    JOptionPane.showMessageDialog(this,  "Diese Abwesenheit darf nicht geändert werden!", "Nicht änderbare Abwesenheit!", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            
            try
            {
                // Remembered because the reload moves the selection to row 0.
                int currentRow = table.getSelectedRow();
                
                int satznr = Integer.parseInt(table.getValueAt(table.getSelectedRow(), AbwesenheitenTable.COL_SATZNR).toString());
                
                PreparedStatement ps;

                // Only the name, background color and abw_kennzeichen change; the flag columns
                // keep their stored values, and abw_kennzeichen is set to SQL NULL.
                ps = con.prepareStatement("UPDATE abwesenheiten set abw_bezeichnung = ?, abw_background = ?, abw_kennzeichen = ? where anwid = ? and gesch = ? and abw_satznr = ? ");
                ps.setString(1, txt_bez.getText());
                ps.setInt(2, label_color_vorschau.getForeground().getRGB());
                ps.setString(3, null);
                ps.setInt(4, CBasis.anwid);
                ps.setInt(5, CBasis.gesch);
                ps.setInt(6, satznr);

                ps.execute();
                ps.close();

                initAbwesenheiten();
                
                reset();
                
                // Hands TableUtil the row index remembered before the reload.
                TableUtil.setSelectedRow(table, currentRow);

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        // </editor-fold>
        
        return true;
    }
    
    /**Baut das Grid aus*/
    private void grid_aufbau()
    {
        // Rows and header are both 40 pixels high.
        table.setRowHeight(40);
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        int width_bez = 0;
        int width_stdverr = 0;
        int width_planmind = 0;
        int width_abw = 0;
        int width_effzeit = 0;
        int width_planzeit = 0;

        // Any modus other than the two constants leaves every flag width at 0.
        if (modus == AbwesenheitenTable.MODUS_KUNDENANSICHT)
        {
            width_bez = -1;
            width_stdverr = 0;
            width_planmind = 0;
            width_abw = 0;
            width_effzeit = 0;
            width_planzeit = 0;
        }
        else if (modus == AbwesenheitenTable.MODUS_ADMINANSICHT)
        {
            width_bez = -1;
            width_stdverr = 200;
            width_planmind = 150;
            width_abw = 150;
            width_effzeit = 150;
            width_planzeit = 150;
        }
        
        // Each column gets its width, cell renderer and header renderer; COL_UNIQUE and COL_SATZNR
        // get width 0 but stay in the model, where save and delete read the record number.
        CBasis.setTableCell(table, AbwesenheitenTable.COL_BEZ,              width_bez,          new CSLeftRenderer(),       new CSHeaderRenderer(0));   
        CBasis.setTableCell(table, AbwesenheitenTable.COL_STDVERR,          width_stdverr,      new CSCheckRenderer(),      new CSHeaderRenderer(0));   
        CBasis.setTableCell(table, AbwesenheitenTable.COL_PLANMINDERUNG,    width_planmind,     new CSCheckRenderer(),      new CSHeaderRenderer(0));   
        CBasis.setTableCell(table, AbwesenheitenTable.COL_ABWESENHEIT,      width_abw,          new CSCheckRenderer(),      new CSHeaderRenderer(0));   
        CBasis.setTableCell(table, AbwesenheitenTable.COL_EFFZEIT,          width_effzeit,      new CSCheckRenderer(),      new CSHeaderRenderer(0));   
        CBasis.setTableCell(table, AbwesenheitenTable.COL_PLANZEIT,         width_planzeit,     new CSCheckRenderer(),      new CSHeaderRenderer(0)); 
        CBasis.setTableCell(table, AbwesenheitenTable.COL_COLOR,            140,                new CSColorRenderer(),      new CSHeaderRenderer(1)); 
        CBasis.setTableCell(table, AbwesenheitenTable.COL_UNIQUE,           0,                  new CSCheckRendererNeu(),   new CSHeaderRenderer(1)); 
        CBasis.setTableCell(table, AbwesenheitenTable.COL_SATZNR,           0,                  new CSLeftRenderer(),       new CSHeaderRenderer(0));
        // COL_DELETE renders the delete cell that tableMouseReleased reacts to.
        CBasis.setTableCell(table, AbwesenheitenTable.COL_DELETE,           50,                 new CSDeleteRenderer(),     new CSHeaderBlankRenderer());  

        //Table Bearbeiten Entfernen.
        // <editor-fold defaultstate="collapsed" desc="for (int c = 0; c < table.getColumnCount(); c++)">
        for (int c = 0; c < table.getColumnCount(); c++)  
        {
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);
        }
        // </editor-fold>
        
        table.repaint();
    }
    
    /**
     * Needs a selected row, since it reads the record number of table.getSelectedRow().
     */
    public void delete()
    {        
        String ssatznr = String.valueOf(table.getValueAt(table.getSelectedRow(), AbwesenheitenTable.COL_SATZNR));

        if (ssatznr != null)
        {
            // Fest vorgegebene Abwesenheiten und Pausen dürfen nicht gelöscht werden
            int satznr = Integer.parseInt(ssatznr);

            // Besides the fixed entries 1 to 6, any entry that abwesenheiten_data.isPause reports
            // as a pause is protected.
            if (satznr <= 6 || abwesenheiten_data.isPause(satznr, false))
            {
                JOptionPane.showMessageDialog(this,  "Diese Abwesenheit darf nicht gelöscht werden!", "Nicht löschbare Abwesenheit!", JOptionPane.WARNING_MESSAGE);
                return;
            }
        
            Object[] options = {"Ja","Nein"};
            int antwort;

            // Answer 0 is "Ja"; "Nein" is preselected, and closing the dialog returns -1, so both
            // leave the entry alone.
            antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                    "Möchten Sie diese Abwesenheit wirklich löschen",
                    "Abwesenheit löschen?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[1]);      

            if (antwort == 0)
            {
                try
                {
                    PreparedStatement ps;

                    // Soft delete: the row stays in the database with abw_delete set and a
                    // timestamp, and the load query filters it out.
                    ps = MySQLConnection.GetStatement("UPDATE abwesenheiten SET abw_delete = 1, abw_deletedate = now() WHERE anwid = ? and gesch = ? and abw_satznr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, satznr);

                    ps.execute();
                    ps.close();
                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                
                // Reloads even when the update failed, so the table shows what the database holds.
                initAbwesenheiten();
                
                reset();
            }
        }
    }
    
    /**
     * Builds the model from the result set in COL_ order: every value is read as a string except
     * abw_unique, which becomes a Boolean, and the last column holds an empty placeholder for the
     * delete cell. The result set is closed here, so callers must not read it afterwards.
     */
    private  DefaultTableModel CSABW (ResultSet rs)
    throws SQLException {
        
        //Namen der Spalten
        Vector header = new Vector();
        header.add("Bezeichnung");
        header.add("Stundenverrechnung");
        header.add("Planminderung");
        header.add("Abwesenheit");
        header.add("Effektivzeit");
        header.add("Planzeit");
        header.add("Hintergrundfarbe");
        header.add("Einmalig");
        header.add("SatzNr");
        header.add(""); // Delete
                
        //Daten der Tabelle
        Vector data = new Vector();
        
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getString("abw_bezeichnung"));
            zeile.add(rs.getString("abw_stundenverrechnung"));
            zeile.add(rs.getString("abw_planminderung"));
            zeile.add(rs.getString("abw_abwesenheit"));
            zeile.add(rs.getString("abw_effektivzeit"));
            zeile.add(rs.getString("abw_planzeit"));
            zeile.add(rs.getString("abw_background"));
            zeile.add(rs.getBoolean("abw_unique"));
            zeile.add(rs.getString("abw_satznr"));
            zeile.add("");
            
            data.add(zeile);
        }
        
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header); 
        return model;
    }
    
    /**
     * Only stores the mode; widths change at the next grid_aufbau.
     */
    public void setModus(int modus)
    {
        this.modus = modus;
    }
    
    /**
     * Disabling the table keeps a selection change from overwriting the typed name. The color
     * preview keeps the last selected row's color, or black after reset, and save uses that color
     * for the new entry.
     */
    public void neueAbwesenheit()
    {
        Vorgang = "NEU";
        
        table.setEnabled(false);
        
        txt_bez.setText("");
        txt_bez.setEnabled(true);
        txt_bez.requestFocus();
        
        MitarbeiterD.setPanelButtonRechts("Abbruch");
    }
    
    /**Setzt das Panel zurück*/
    public void reset()
    {
        Vorgang = "";
        
        table.setEnabled(true);
        txt_bez.setEnabled(true);
        txt_bez.setText("");
        label_color_vorschau.setForeground(Color.BLACK);
        label_color_vorschau.setIcon(themes.GetThemeColoredIcon("ICO_CIRCLE", Color.BLACK));
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jScrollPane1 = new CSScrollPane();
        table = new JTable();
        panel_bearbeiten = new JPanel();
        label_bez = new JLabel();
        label_color = new JLabel();
        txt_bez = new JTextField();
        label_color_vorschau = new JLabel();

        setName("Dunkel"); // NOI18N
        setLayout(new BorderLayout(5, 5));

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("");

        table.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        // Placeholder four-by-four model; initAbwesenheiten replaces it.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setName("Farbschema; Infofelder; CheckCell"); // NOI18N
        table.setOpaque(false);
        // Releasing the mouse over the delete column starts delete.
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tableMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        add(jScrollPane1, BorderLayout.CENTER);

        label_bez.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        label_bez.setText("Bezeichnung");
        label_bez.setPreferredSize(new Dimension(300, 16));
        label_bez.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                label_bezMouseClicked(evt);
            }
        });

        label_color.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        label_color.setHorizontalAlignment(SwingConstants.CENTER);
        label_color.setText("Farbe:");
        label_color.setPreferredSize(new Dimension(44, 16));

        txt_bez.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        txt_bez.setPreferredSize(new Dimension(300, 26));

        label_color_vorschau.setHorizontalAlignment(SwingConstants.CENTER);
        // Initial icon; the selection listener and reset replace it with a themed icon in the
        // chosen color.
        label_color_vorschau.setIcon(new ImageIcon(getClass().getResource("/Pictures/icons/113_ICON_32_32#ICO_CIRCLE.png"))); // NOI18N
        label_color_vorschau.setOpaque(true);
        label_color_vorschau.setPreferredSize(new Dimension(40, 40));
        // Clicking the preview opens the color chooser.
        label_color_vorschau.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                label_color_vorschauMouseReleased(evt);
            }
        });

        GroupLayout panel_bearbeitenLayout = new GroupLayout(panel_bearbeiten);
        panel_bearbeiten.setLayout(panel_bearbeitenLayout);
        panel_bearbeitenLayout.setHorizontalGroup(
            panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_bearbeitenLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txt_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel_bearbeitenLayout.createSequentialGroup()
                        .addComponent(label_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label_color, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_color_vorschau, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(264, 264, 264))
        );
        panel_bearbeitenLayout.setVerticalGroup(
            panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_bearbeitenLayout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(label_color_vorschau, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel_bearbeitenLayout.createSequentialGroup()
                        .addGroup(panel_bearbeitenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(label_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(label_color, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(13, 13, 13)
                        .addComponent(txt_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(panel_bearbeiten, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void tableMouseReleased(MouseEvent evt)//GEN-FIRST:event_tableMouseReleased
    {//GEN-HEADEREND:event_tableMouseReleased
        // Compares a view column index with COL_DELETE, which holds because column reordering is
        // disabled.
        if (table.columnAtPoint(evt.getPoint()) == COL_DELETE)
        {
            delete();
        }
    }//GEN-LAST:event_tableMouseReleased

    private void label_color_vorschauMouseReleased(MouseEvent evt)//GEN-FIRST:event_label_color_vorschauMouseReleased
    {//GEN-HEADEREND:event_label_color_vorschauMouseReleased
        // With no initial color given, the chooser returns null on cancel, so the preview only
        // changes when a color is confirmed.
        Color ausgewaehlteFarbe = JColorChooser.showDialog(null, "Farbauswahl", null);
                
        
        if (ausgewaehlteFarbe != null)
        {
            // The choice is held only in the preview label until save writes it.
            label_color_vorschau.setForeground(ausgewaehlteFarbe);
            label_color_vorschau.setIcon(themes.GetThemeColoredIcon("ICO_CIRCLE", ausgewaehlteFarbe));
        }
    }//GEN-LAST:event_label_color_vorschauMouseReleased

    private void label_bezMouseClicked(MouseEvent evt)//GEN-FIRST:event_label_bezMouseClicked
    {//GEN-HEADEREND:event_label_bezMouseClicked
        // Shift and Ctrl held together while clicking the label switch between customer and admin
        // view after a confirmation.
        if (evt.isShiftDown())
        {
            if (evt.isControlDown())
            {
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),  "Ansicht umschalten?", "Anzeige ändern?", JOptionPane.YES_NO_OPTION);
                
                if (option == JOptionPane.YES_OPTION)
                {
                    if (modus == MODUS_KUNDENANSICHT)
                    {
                        setModus(MODUS_ADMINANSICHT);
                    }
                    else if (modus == MODUS_ADMINANSICHT)
                    {
                        setModus(MODUS_KUNDENANSICHT);
                    }
                    
                    // Reloads so the new mode's column widths take effect.
                    initAbwesenheiten();
                    
                    grid_aufbau();
                    
                    reset();
                }
            }
        }
    }//GEN-LAST:event_label_bezMouseClicked

    // Variables declaration
    private CSScrollPane jScrollPane1;
    private JLabel label_bez;
    private JLabel label_color;
    private JLabel label_color_vorschau;
    private JPanel panel_bearbeiten;
    /**
     * Its model columns follow the COL_ constants and are rebuilt on every initAbwesenheiten.
     */
    private JTable table;
    private JTextField txt_bez;
    // End of variables declaration
}
