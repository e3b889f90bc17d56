/*
 * Maintains the service groups of the current shop. A read-only table lists them by group number,
 * and selecting a row copies it into the form below, which fixes SatzNr as the record save()
 * updates. Neue_DL_Gruppe switches to insert mode by clearing the form, disabling the table and
 * enabling the number field. save() validates, writes the row, mirrors the change to TerminGo when
 * that link is active and then reloads through initDL_Gruppen, which also ends insert mode. The
 * owner window passed to the public initDL_Gruppen gets its cancel and end buttons switched back
 * by zuruecksetzen.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.dienstleistungsverwaltung;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.termingo.TerminGoServiceUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.DLButtonIcon2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel for the service groups of the current CBasis.anwid and CBasis.gesch, showing a table of
 * all undeleted groups with a form below it. Vorgang "NEU" makes save() insert a new row; any
 * other value updates the row whose dlg_satznr is SatzNr. The group number can only be chosen
 * for a new group.
 */
public class csDLGruppenPanel extends JPanel
{
    /**
     * dlg_satznr of the row last copied into the form; it keys the update and the TerminGo update,
     * and it keeps its value during insert mode.
     */
    private int SatzNr;
    /**
     * Either "" for editing the selected group or "NEU" while a new group is being entered.
     */
    private String Vorgang = "";
    /**
     * Null until the public initDL_Gruppen(dienstleistungsverwaltung) is called; until then
     * zuruecksetzen skips the button switch.
     */
    private dienstleistungsverwaltung dlv;

    //Spaltenindizes
    private static final int COL_SATZNR = 0, COL_NR = 1, COL_KZ = 2, COL_BEZEICHNUNG = 3, COL_DAMEN = 4, COL_HERREN = 5, COL_ICON = 6, COL_LEER = 7;

    /**
     * Creates new form csDLGruppenPanel
     */
    public csDLGruppenPanel()
    {
        initComponents();
        // Damen 0 / Herren 1 / Damen & Herren 2 / Neutral 3
        combo_art.initDLGruppe_Art();
        // The group number is read-only except in insert mode, which is why an update never
        // changes dlg_nr.
        nummer.setEnabled(false);
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // Skips intermediate drag events and the -1 row reported when the selection is
                // cleared, for example when initDL_Gruppen installs a new model.
                if (!lse.getValueIsAdjusting() && tab.getSelectedRow() >= 0)
                {
                    zeigeZeile(tab.getSelectedRow());
                }
            }
        });
        // The COL_ constants are used as view column indices in tab.getValueAt, so moving columns
        // would make the form read the wrong cells.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Copies one table row into the form.
     */
    private void zeigeZeile(int row)
    {
        // Sets SatzNr from the record column first, so a later save() updates exactly the row
        // shown.
        SatzNr = Integer.parseInt(tab.getValueAt(row, COL_SATZNR).toString());
        nummer.setText(tab.getValueAt(row, COL_NR).toString());
        txt_kz.setText(tab.getValueAt(row, COL_KZ).toString());
        bezeichnung.setText(tab.getValueAt(row, COL_BEZEICHNUNG).toString());
        boolean damen = (Boolean) tab.getValueAt(row, COL_DAMEN);
        boolean herren = (Boolean) tab.getValueAt(row, COL_HERREN);
        // Maps the two flags to the Art ids: both set gives 2, only Damen gives 0, only Herren
        // gives 1, neither gives 3.
        combo_art.setSelectedId(damen ? (herren ? 2 : 0) : (herren ? 1 : 3));
        // The icon number goes through setIcon so the button shows it and getIcon() returns it
        // when saving.
        setIcon(Integer.parseInt(tab.getValueAt(row, COL_ICON).toString()));
    }

    public void save()
    {
        // Only a completely empty text is rejected; the save stops and the form keeps its input.
        if (bezeichnung.getText().isEmpty())
        {
            JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung für diese Dienstleistungsgruppe ein!",
                "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            bezeichnung.requestFocus();
            return;
        }
        int art = combo_art.getSelectedId();
        // Inverse of the mapping in zeigeZeile: for example Art 3 stores both flags false and Art
        // 2 stores both true.
        boolean damen = art == 0 || art == 2;
        boolean herren = art == 1 || art == 2;
        boolean neu = Vorgang.equals("NEU");
        try
        {
            final Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // Remembered before the reload so the same table position is selected again after an
            // update; since updates keep dlg_nr and the list is sorted by it, that position holds
            // the same group.
            int Merker = tab.getSelectedRow();
            if (neu)
            {
                int dlgnr;
                try
                {
                    dlgnr = Integer.parseInt(nummer.getText().trim());
                }
                catch (NumberFormatException ex)
                {
                    // A non-numeric entry becomes 0 and is then rejected by the check below, like
                    // any number under 1.
                    dlgnr = 0;
                }
                // Group numbers must be positive and unique among the non-deleted groups.
                if (dlgnr < 1 || dl_data.isDLGNummerVorhanden(dlgnr))
                {
                    JOptionPane.showMessageDialog(null, "Die eingegebene Gruppennummer ist ungültig oder bereits vergeben!\nBitte geben Sie eine andere Gruppennummer ein.",
                        "Gruppennummer bereits vorhanden!", JOptionPane.ERROR_MESSAGE);
                    nummer.requestFocus();
                    return;
                }
                // No dlg_satznr is supplied; the record number of the new row is fetched
                // afterwards through dl_data.get_letzte_DLG_SatzNr(). dlg_delete is written as
                // false so the row appears in the list.
                ps = con.prepareStatement("Insert Into dienstleistungen_gruppen (anwid, gesch, dlg_nr, dlg_bezeichnung, dlg_damen, dlg_herren, dlg_icon, dlg_delete, dlg_kz) values (?,?,?,?,?,?,?,false,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, dlgnr);
                ps.setString(4, bezeichnung.getText());
                ps.setBoolean(5, damen);
                ps.setBoolean(6, herren);
                ps.setInt(7, getIcon());
                ps.setString(8, txt_kz.getText());
            }
            else
            {
                // anwid and gesch are part of the filter, so a SatzNr alone cannot touch another
                // shop's rows.
                ps = con.prepareStatement("Update dienstleistungen_gruppen set dlg_bezeichnung = ?, dlg_damen = ?, dlg_herren = ?, dlg_icon = ?, dlg_kz = ? where anwid = ? and gesch = ? and dlg_satznr = ?");
                ps.setString(1, bezeichnung.getText());
                ps.setBoolean(2, damen);
                ps.setBoolean(3, herren);
                ps.setInt(4, getIcon());
                ps.setString(5, txt_kz.getText());
                ps.setInt(6, CBasis.anwid);
                ps.setInt(7, CBasis.gesch);
                ps.setInt(8, SatzNr);
            }
            // If this throws, the catch below skips the TerminGo sync and the reload, and the form
            // keeps its input and mode.
            ps.execute();
            ps.close();
            // The online calendar keeps one service category per group.
            if (TerminGoUtil.terminGoActive())
            {
                try
                {
                    // For a new group the just-inserted record is looked up through
                    // dl_data.get_letzte_DLG_SatzNr(), so this step depends on running right after
                    // the insert.
                    if (neu)
                    {
                        TerminGoServiceUtil.createServiceCategory(dl_data.get_letzte_DLG_SatzNr());
                    }
                    else
                    {
                        TerminGoServiceUtil.updateServiceCategory(SatzNr);
                    }
                }
                catch (Exception ex)
                {
                    // A TerminGo failure is logged and shown but does not undo the database
                    // change, and the reload below still runs.
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Dienstleistungsgruppe!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
            }
            if (neu)
            {
                // After an insert the list is reloaded and insert mode ends; the first row, not
                // the new group, becomes selected.
                zuruecksetzen();
            }
            else
            {
                initDL_Gruppen();
                TableUtil.setSelectedRow(tab, Merker);
            }
        }
        catch (final SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Ends NEU mode, reloads the list and gives the owner its end button back.
     */
    public void zuruecksetzen()
    {
        // initDL_Gruppen clears Vorgang, unlocks the table and selects the first row, which
        // overwrites the form, so any unsaved input is dropped.
        initDL_Gruppen();
        if (dlv != null)
        {
            dlv.button_abbruch.setVisible(false);
            dlv.button_ende.setVisible(true);
        }
    }

    public int getSatzNr()
    {
        // During insert mode this still returns the group shown before Neue_DL_Gruppe was called.
        return SatzNr;
    }

    /**
     * The icon number is kept in the button as its satznr, which getIcon() returns for saving.
     */
    private void setIcon(final int Icon)
    {
        try
        {
            // If loading the themed icon throws, setSatznr below is skipped, so the button keeps
            // its previous number and getIcon() still matches what is shown.
            dLButtonIcon.setIcon(themes.GetThemeColoredIcon(Icon));
            dLButtonIcon.setSatznr(Icon);
        }
        catch (final IOException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private int getIcon()
    {
        return dLButtonIcon.getSatznr();
    }

    /**
     * Keeps the owning window so zuruecksetzen can switch its cancel and end buttons.
     */
    public void initDL_Gruppen(dienstleistungsverwaltung dlv)
    {
        this.dlv = dlv;
        initDL_Gruppen();
    }

    private void initDL_Gruppen()
    {
        // Every reload also ends insert mode: Vorgang is cleared, the table unlocked and the
        // number field locked again.
        Vorgang = "";
        tab.setEnabled(true);
        nummer.setEnabled(false);
        try
        {
            // Groups flagged dlg_delete are left out, and the rows come sorted by group number.
            final PreparedStatement ps = MySQLConnection.GetStatement("SELECT dlg_satznr, dlg_nr, dlg_kz, dlg_bezeichnung, dlg_damen, dlg_herren, dlg_icon FROM dienstleistungen_gruppen "
                + "WHERE anwid = ? AND gesch = ? AND dlg_delete = false ORDER BY dlg_nr");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            final ResultSet rs = ps.executeQuery();
            // The eight headers must stay in the order of the COL_ constants, which index these
            // columns.
            final Vector<Object> header = new Vector<Object>();
            header.add("Satznr");
            header.add("DLG");
            header.add("KZ");
            header.add("Bezeichnung");
            header.add("Damen");
            header.add("Herren");
            header.add("Symbol");
            header.add(" ");
            final Vector<Vector<Object>> data = new Vector<Vector<Object>>();
            while (rs.next())
            {
                final Vector<Object> zeile = new Vector<Object>();
                zeile.add(rs.getInt("dlg_satznr"));
                zeile.add(rs.getInt("dlg_nr"));
                // A null code is stored as "" because the form reads every cell with toString().
                zeile.add(rs.getString("dlg_kz") != null ? rs.getString("dlg_kz") : "");
                zeile.add(rs.getString("dlg_bezeichnung"));
                zeile.add(rs.getBoolean("dlg_damen"));
                zeile.add(rs.getBoolean("dlg_herren"));
                zeile.add(rs.getInt("dlg_icon"));
                // Filler cell for the blank eighth column, COL_LEER.
                zeile.add("");
                data.add(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
            // A fresh model on every reload clears the selection; the listener ignores that and
            // reacts to the selection set below.
            tab.setModel(new DefaultTableModel(data, header)
            {
                @Override
                public boolean isCellEditable(int row, int column)
                {
                    return false;
                }
            });
            tab.setRowHeight(40);
            tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
            // Renderers and widths are set again after each model swap, since setModel rebuilds
            // the table's columns.
            CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, COL_NR, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_KZ, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, COL_BEZEICHNUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab, COL_DAMEN, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_HERREN, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
            CBasis.setTableCell(tab, COL_ICON, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab, COL_LEER, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            if (tab.getRowCount() > 0)
            {
                // Selecting the first row fires the listener, which fills the form and SatzNr;
                // with no groups the form keeps its old contents.
                tab.setRowSelectionInterval(0, 0);
            }
        }
        catch (final SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enters insert mode with the lowest free group number preselected. The table is disabled so a
     * selection change cannot overwrite the form while the new entry is typed.
     */
    public void Neue_DL_Gruppe()
    {
        Vorgang = "NEU";
        tab.setEnabled(false);
        nummer.setEnabled(true);
        nummer.setText(String.valueOf(dl_data.getFreiDLGNummer()));
        txt_kz.setText("");
        bezeichnung.setText("");
        // Art 2 is Damen & Herren, so a new group defaults to both flags set. The icon is not
        // reset, so a new group starts with the icon of the group shown before.
        combo_art.setSelectedId(2);
        bezeichnung.requestFocus();
    }

    private void dLButtonIconMouseClicked(MouseEvent evt)
    {
        final DLIconAuswahlBox dliab = new DLIconAuswahlBox(null, true);
        dliab.initShit();
        // The current icon number is passed in so the box opens on the icon already in use.
        dliab.setSelectedSatznr(dLButtonIcon.getSatznr());
        dliab.setVisible(true);
        // Only a confirmed choice changes the icon.
        if (dliab.confirm)
        {
            setIcon(dliab.getSelectedSatznr());
        }
    }

    private void initComponents()
    {
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        nummer = new csTextField();
        jLabel2 = new JLabel();
        txt_kz = new csTextField();
        jLabel3 = new JLabel();
        bezeichnung = new csTextField();
        jLabel4 = new JLabel();
        combo_art = new csMultiCombobox();
        dLButtonIcon = new DLButtonIcon2();

        setName("Dunkel"); // NOI18N
        setPreferredSize(new Dimension(1174, 515));
        setLayout(new BorderLayout(5, 5));

        jScrollPane1.setBorder(null);
        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
        tab.setName("Farbschema"); // NOI18N
        // Single selection matches the form, which shows exactly one group at a time.
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tab);
        add(jScrollPane1, BorderLayout.CENTER);

        // One bold 12-point font shared by all labels and fields of the form row.
        final Font font = new Font("sansserif", 1, 12); // NOI18N
        // The form is a single left-aligned flow row docked under the table.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        jLabel1.setFont(font);
        jLabel1.setText(" DL-Gruppe");
        jPanel2.add(jLabel1);
        nummer.setFont(font);
        nummer.setPreferredSize(new Dimension(50, 30));
        jPanel2.add(nummer);
        jLabel2.setFont(font);
        jLabel2.setText(" KZ");
        jPanel2.add(jLabel2);
        txt_kz.setFont(font);
        txt_kz.setPreferredSize(new Dimension(60, 30));
        jPanel2.add(txt_kz);
        jLabel3.setFont(font);
        jLabel3.setText(" Bezeichnung");
        jPanel2.add(jLabel3);
        bezeichnung.setFont(font);
        bezeichnung.setPreferredSize(new Dimension(300, 30));
        jPanel2.add(bezeichnung);
        jLabel4.setFont(font);
        jLabel4.setText(" Art");
        jPanel2.add(jLabel4);
        combo_art.setFont(font);
        jPanel2.add(combo_art);
        dLButtonIcon.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                dLButtonIconMouseClicked(evt);
            }
        });
        jPanel2.add(dLButtonIcon);
        add(jPanel2, BorderLayout.SOUTH);
    }

    // Variables declaration - do not modify
    private csTextField bezeichnung, nummer, txt_kz;
    private csMultiCombobox combo_art;
    private DLButtonIcon2 dLButtonIcon;
    private JLabel jLabel1, jLabel2, jLabel3, jLabel4;
    private JPanel jPanel2;
    private CSScrollPane jScrollPane1;
    private JTable tab;
}
