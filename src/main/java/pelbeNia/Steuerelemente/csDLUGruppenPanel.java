/*
 * Shows the service subgroups of the current anwid and gesch in a table and lets the user edit
 * one, or create one, in the form below it. initDLU_Gruppen loads the rows with a join query into
 * a thirteen-column model, and grid_aufbau then sets column widths and renderers. The selection
 * listener copies the selected row into the form fields and into SatzNr. Neue_DLU_Gruppe sets
 * Vorgang to "NEU" and prepares the combos; save then inserts a new row, while with any other
 * Vorgang it updates the row named by SatzNr. zuruecksetzen ends new mode and reselects the first
 * row, and clicks in the delete column delete through dl_data and reload the table.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.dienstleistungsverwaltung;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.DLButtonIcon2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csDLUGruppenPanel extends JPanel
{
    /**
     * Key (dlu_satznr) of the subgroup shown in the form. It is set from column 0 of the selected
     * row and used as the WHERE key in the update branch of save; it starts at 0.
     */
    private int SatzNr;
    /**
     * Holds "NEU" while a new subgroup is being entered, and "" otherwise. It starts as "" and is
     * only ever assigned one of these two values, so the equals calls in save and
     * combo_gruppeActionPerformed never meet null.
     */
    private String Vorgang = "";
    /**
     * Owning dialog, handed in through initDLU_Gruppen(dlv). It is null until then, and
     * zuruecksetzen skips its button toggling in that case.
     */
    private dienstleistungsverwaltung dlv;
    
    //Spaltenindizes
    private static final int COL_DLUSATZNR = 0, COL_DLUNR = 1, COL_DLUKZ = 2, COL_DLUBEZEICHUNG = 3, COL_DLGBEZEICHNUNG = 4, COL_DLGDAMEN = 5, COL_DLGHERREN = 6, COL_DLUICON = 7, COL_LEER1 = 8, COL_DELETE = 9, COL_LEER2 = 10, COL_DLGSATZNR = 11, COL_DLUKONTO = 12;

    /**
     * Creates new form csDLUGruppenPanel
     */
    public csDLUGruppenPanel()
    {
        // initComponents must run first, because every component field used below is created
        // there.
        initComponents();
        // Damenkonto 0 / Herrenkonto 1 / Beide 2
        combo_gruppe.initDienstleistungsgruppen();
        combo_untergruppe.initDLU_VorhandeneNummern();
        combo_konto.initKonten("Umsatz");
        combo_konto.setEnabled(true);
        // The group and subgroup combos stay disabled while browsing, because the update in save
        // never writes dlu_grp or dlu_nr; Neue_DLU_Gruppe enables them.
        combo_gruppe.setEnabled(false);
        combo_untergruppe.setEnabled(false);

        // Copies the selected row into the form: SatzNr, the group and subgroup combos, KZ,
        // Bezeichnung, account and icon.
        this.tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // Skips the intermediate events of a selection that is still changing, so the form
                // is filled once per final selection.
                if (!lse.getValueIsAdjusting())
                {
                    int row = tab.getSelectedRow();
                    // A cleared selection gives -1 and leaves the form as it is.
                    if (row >= 0)
                    {
                        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
                        final int dlg_satznr = Integer.parseInt(tab.getValueAt(row, COL_DLGSATZNR).toString());
                        combo_gruppe.setSelectedId(dlg_satznr);
                        // The subgroup combo is selected by the row's dlu_satznr, not by its
                        // dlu_nr.
                        combo_untergruppe.setSelectedId(SatzNr);
                        txt_kz.setText(tab.getValueAt(tab.getSelectedRow(), 2).toString());
                        bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(), 3).toString());
                        final int konto = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_DLUKONTO).toString());
                        combo_konto.setSelectedId(konto);
                        // Column 7 holds dlu_icon. setIcon updates both the image and the stored
                        // number that getIcon returns.
                        final int Symbol = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 7).toString());
                        setIcon(Symbol);
                    }
                }
            }
        });
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Writes the form to dienstleistungen_untergruppen, scoped to CBasis.anwid and CBasis.gesch.
     * When Vorgang is "NEU" it inserts a full row; otherwise it updates the name, KZ, account and
     * icon of the row whose dlu_satznr equals SatzNr.
     */
    public void save()
    {
        // An empty name aborts before any database access, and Vorgang stays as it was so the user
        // can correct the input and save again. A name made only of spaces passes this check.
        if (bezeichnung.getText().isEmpty())
        {
            JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung für diese Dienstleistungsuntergruppe ein!",
                "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            bezeichnung.requestFocus();
            return;

        }

        if (Vorgang.equals("NEU"))
        {
            try
            {
                final Connection con = MySQLConnection.getInstance();
                final PreparedStatement ps = con.prepareStatement(
                    "Insert Into dienstleistungen_untergruppen (anwid, gesch, dlu_nr, dlu_grp, dlu_bezeichnung, dlu_kz, dlu_konto, dlu_icon, dlu_delete) values (?,?,?,?,?,?,?,?,?)");
                // dlu_nr and dlu_grp come from the subgroup and group combos chosen in new mode.
                // dlu_delete starts false, so the new row passes the filter in the query of
                // initDLU_Gruppen.
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, combo_untergruppe.getSelectedId());
                ps.setInt(4, combo_gruppe.getSelectedId());
                ps.setString(5, bezeichnung.getText());
                ps.setString(6, txt_kz.getText());
                ps.setInt(7, combo_konto.getSelectedId());
                ps.setInt(8, getIcon());
                ps.setBoolean(9, false);
                ps.execute();
                ps.close();
                // Clearing Vorgang before the reload ends new mode; zuruecksetzen then selects the
                // first row and loads it into the form.
                Vorgang = "";
                initDLU_Gruppen();
                zuruecksetzen();

            }
            catch (final SQLException ex)
            {
                // On a failed insert the error is only logged. Vorgang stays "NEU" and the form
                // keeps its input.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        else
        {
            try
            {
                // The index is taken before the reload because setModel replaces the model. The
                // update leaves dlu_nr, the sort key of the reload, unchanged, so the edited
                // record comes back at the same index unless other rows changed in the meantime.
                final int Merker = tab.getSelectedRow();
                final Connection con = MySQLConnection.getInstance();
                final PreparedStatement ps =
                    con.prepareStatement("Update dienstleistungen_untergruppen set dlu_bezeichnung = ?, dlu_kz = ?, dlu_konto = ?, dlu_icon = ? where anwid = ? and gesch = ? and dlu_satznr = ?");
                ps.setString(1, bezeichnung.getText());
                ps.setString(2, txt_kz.getText());
                ps.setInt(3, combo_konto.getSelectedId());
                ps.setInt(4, getIcon());
                ps.setInt(5, CBasis.anwid);
                ps.setInt(6, CBasis.gesch);
                // SatzNr is set by the selection listener or by zuruecksetzen.
                ps.setInt(7, SatzNr);
                ps.execute();
                ps.close();
                initDLU_Gruppen();
                TableUtil.setSelectedRow(tab, Merker);
            }
            catch (final SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Leaves new mode and restores the browsing state of the controls. It selects the first row if
     * there is one and swaps the owner's cancel button for its end button. It then loads the
     * selected row's key, name, account and icon into the form.
     */
    public void zuruecksetzen()
    {
        Vorgang = "";
        bezeichnung.setEnabled(true);
        combo_gruppe.setEnabled(false);
        combo_untergruppe.setEnabled(false);
        combo_konto.setEnabled(true);
        tab.setEnabled(true);
        if (tab.getRowCount() > 0)
        {
            TableUtil.setSelectedRow(tab, 0);
        }
        if (dlv != null)
        {
            dlv.button_abbruch.setVisible(false);
            dlv.button_ende.setVisible(true);
        }
        // With no row selected there is nothing to load into the form.
        if (tab.getSelectedRow() < 0)
        {
            return;
        }
        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
        bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(), 3).toString());
        // Damen and Herren come from the group's dlg_damen and dlg_herren flags. CSDLUGruppen
        // stores these as Boolean, so toString yields "true" or "false".
        final boolean Damen = tab.getValueAt(tab.getSelectedRow(), COL_DLGDAMEN).toString().equals("true");
        final boolean Herren = tab.getValueAt(tab.getSelectedRow(), COL_DLGHERREN).toString().equals("true");
        // The pair picks the account id by the mapping noted in the constructor: both true gives
        // 2, only Damen gives 0, only Herren gives 1. With neither flag set, combo_konto keeps its
        // current selection.
        if (Damen && Herren)
        {
            combo_konto.setSelectedId(2);
        }
        else if (Damen && !Herren)
        {
            combo_konto.setSelectedId(0);
        }
        else if (!Damen && Herren)
        {
            combo_konto.setSelectedId(1);
        }
        // The icon number is read back from the text of the Integer that CSDLUGruppen stored,
        // which gives the stored dlu_icon.
        final int Symbol = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_DLUICON).toString());
        setIcon(Symbol);
    }

    public void setSatzNr(final int SatzNr)
    {
        this.SatzNr = SatzNr;
    }

    /**
     * Shows the themed icon for the given number and records the number on the button, which is
     * where getIcon, and through it save, reads it. If loading the icon throws IOException,
     * neither the image nor the stored number changes.
     */
    public void setIcon(final int Icon)
    {
        try
        {
            dLButtonIcon.setIcon(themes.GetThemeColoredIcon(Icon));
            dLButtonIcon.setSatznr(Icon);
        }
        catch (final IOException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public int getSatzNr()
    {
        return this.SatzNr;
    }

    /**
     * Returns the number last stored on the button by setIcon; this panel keeps no copy of its
     * own.
     */
    public int getIcon()
    {
        return dLButtonIcon.getSatznr();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        bezeichnung = new csTextField();
        jLabel3 = new JLabel();
        combo_konto = new csMultiCombobox();
        jLabel4 = new JLabel();
        combo_gruppe = new csMultiCombobox();
        combo_untergruppe = new csMultiCombobox();
        dLButtonIcon = new DLButtonIcon2();

        // Preferred size of the whole panel; the table area below absorbs any extra height.
        setPreferredSize(new Dimension(1174, 515));

        mainpanel.setName("Dunkel");

        jScrollPane1.setBorder(null);

        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // initDLU_Gruppen replaces this four-column model with the thirteen-column one that the
        // COL_ constants refer to.
        tab.setModel(new DefaultTableModel(new Object[][]
        {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
            new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tab.setName("Farbschema");
        // Single selection matches the listener and save, which read only getSelectedRow.
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Clicks are routed to tabMouseClicked, which acts only on the delete column.
        tab.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jScrollPane1, Alignment.TRAILING));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE));

        jLabel1.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setText(" DL-Gruppe");

        jLabel2.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel2.setText(" DLU-Gruppe");

        bezeichnung.setText("Damenbedienungen");
        bezeichnung.setFont(new Font("sansserif", 1, 12)); // NOI18N

        jLabel3.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel3.setText(" Bezeichnung");

        combo_konto.setFont(new Font("sansserif", 1, 12)); // NOI18N

        jLabel4.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setText(" Standardkonto");

        combo_gruppe.setFont(new Font("sansserif", 1, 12)); // NOI18N
        // Changing the group refills the subgroup combo: with free numbers in new mode, with
        // existing numbers otherwise.
        combo_gruppe.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                combo_gruppeActionPerformed(evt);
            }
        });

        combo_untergruppe.setFont(new Font("sansserif", 1, 12)); // NOI18N

        // Clicking the icon button opens the icon picker in dLButtonIconMouseClicked.
        dLButtonIcon.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                dLButtonIconMouseClicked(evt);
            }
        });

        lblKz = new JLabel("KZ");
        lblKz.setFont(new Font("SansSerif", Font.BOLD, 12));

        txt_kz = new JTextField();
        txt_kz.setMinimumSize(new Dimension(10, 22));
        txt_kz.setPreferredSize(new Dimension(10, 28));
        txt_kz.setColumns(10);

        // Lays the form out in one row of label-over-control pairs: group, subgroup, name, KZ and
        // account, then the icon button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(combo_gruppe, GroupLayout.PREFERRED_SIZE, 227, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(combo_untergruppe, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bezeichnung, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblKz)
                    .addComponent(txt_kz, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo_konto, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dLButtonIcon, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addGap(106))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(combo_konto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(5))
                        .addComponent(dLButtonIcon, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                        .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(jLabel1)
                                .addComponent(jLabel3)
                                .addComponent(lblKz))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(combo_gruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(combo_untergruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txt_kz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    )
                    .addContainerGap())
        );
        jPanel2.setLayout(jPanel2Layout);

        // The table panel takes all spare height, and the form panel below keeps its preferred
        // height.
        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(mainpanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(mainpanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only clicks on COL_DELETE act. The record key in column 0 of the clicked row goes to
     * dl_data.Loesche_Dienstleistungsuntergruppe, and the table reloads only when that call
     * returns true.
     */
    private void tabMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tabMouseClicked
    {
        final int row = tab.rowAtPoint(evt.getPoint());
        final int col = tab.columnAtPoint(evt.getPoint());

        switch (col)
        {
            case COL_DELETE: // Löschspalte

                if (dl_data.Loesche_Dienstleistungsuntergruppe(Integer.parseInt(tab.getValueAt(row, 0).toString())))
                {
                    initDLU_Gruppen();
                }
                break;
        }
    }//GEN-LAST:event_tabMouseClicked

    /**
     * In new mode, offers the free subgroup numbers of the chosen group. If there are none, it
     * warns and falls back to the first group that has some, through isFreierDLUPlatzVorhanden.
     * Outside new mode it reloads the existing numbers.
     */
    private void combo_gruppeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_combo_gruppeActionPerformed
    {
        if (Vorgang.equals("NEU"))
        {
            combo_untergruppe.initDLU_FreieNummern(combo_gruppe.getSelectedId());
            if (combo_untergruppe.getItemCount() == 0)
            {
                JOptionPane.showMessageDialog(null,
                    "In dieser Dienstleistungsgruppe können keine weiteren Untergruppen angelegt werden!\nBitte wählen Sie eine andere Dienstleistungsgruppe aus oder löschen Sie ggf. nicht mehr benötigte Untergruppen!",
                    "Anlegen in dieser Dienstleistungsgruppe nicht möglich!", JOptionPane.ERROR_MESSAGE);
                // Its result is not checked here. If no group has free numbers, combo_gruppe keeps
                // its selection and the subgroup combo ends up empty.
                isFreierDLUPlatzVorhanden();
            }
            else
            {
                bezeichnung.requestFocus();
            }
        }
        else
        {
            combo_untergruppe.initDLU_VorhandeneNummern();
        }
    }//GEN-LAST:event_combo_gruppeActionPerformed

    /**
     * Opens the icon picker preset to the current icon number. After setVisible returns, the
     * picked number is applied only if confirm is set; otherwise the icon stays as it was.
     */
    private void dLButtonIconMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dLButtonIconMouseClicked
    {
        final DLIconAuswahlBox dliab = new DLIconAuswahlBox(null, true);
        dliab.initShit();
        dliab.setSelectedSatznr(dLButtonIcon.getSatznr());
        dliab.setVisible(true);

        if (dliab.confirm)
        {
            final int satznr = dliab.getSelectedSatznr();
            setIcon(satznr);
        }
    }//GEN-LAST:event_dLButtonIconMouseClicked

    public String getVorgang()
    {
        return Vorgang;
    }

    /**
     * Stores the owning dlv for zuruecksetzen, then loads the table. The no-argument overload
     * keeps any dlv stored earlier.
     */
    public void initDLU_Gruppen(dienstleistungsverwaltung dlv)
    {
        this.dlv = dlv;
        initDLU_Gruppen();
    }

    /**
     * Refills the group and subgroup combos, then queries every non-deleted subgroup of
     * CBasis.anwid and CBasis.gesch, joined to its group and ordered by dlu_nr. It installs the
     * result as the table model, selects the first row and reapplies the column layout.
     */
    public void initDLU_Gruppen()
    {
        combo_gruppe.initDienstleistungsgruppen();
        combo_untergruppe.initDLU_VorhandeneNummern();
        try
        {
            final Connection con = MySQLConnection.getInstance();
            // The inner join matches on anwid and gesch and matches dlu_grp to dlg_satznr, so a
            // subgroup without a matching group row does not appear.
            final PreparedStatement ps = con.prepareStatement(
                "SELECT\n\tdienstleistungen_untergruppen.dlu_satznr,\n\tdienstleistungen_untergruppen.dlu_nr,\n\tdienstleistungen_untergruppen.dlu_bezeichnung,\n\tdienstleistungen_untergruppen.dlu_kz,\n\tdienstleistungen_untergruppen.dlu_konto,\n\tdienstleistungen_untergruppen.dlu_icon,\n\tdienstleistungen_gruppen.dlg_satznr,\n\tdienstleistungen_gruppen.dlg_bezeichnung,\n\tdienstleistungen_gruppen.dlg_damen,\n\tdienstleistungen_gruppen.dlg_herren\nFROM\n\tdienstleistungen_gruppen\n\tINNER JOIN dienstleistungen_untergruppen\n\t ON dienstleistungen_gruppen.anwid = dienstleistungen_untergruppen.anwid\n\t AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_untergruppen.dlu_grp\n\t AND dienstleistungen_gruppen.gesch = dienstleistungen_untergruppen.gesch\nWHERE\n\tdienstleistungen_untergruppen.dlu_delete = false\n\tAND dienstleistungen_untergruppen.anwid = "
                    + CBasis.anwid + "\n\tAND dienstleistungen_untergruppen.gesch = " + CBasis.gesch + "\norder by dienstleistungen_untergruppen.dlu_nr");
            final ResultSet rs = ps.executeQuery();
            try
            {
                // setModel rebuilds the table columns and drops their widths and renderers, so
                // grid_aufbau must run after it.
                tab.setModel(CSDLUGruppen(rs));
                if (tab.getRowCount() > 0)
                {
                    // Selecting row 0 fires the selection listener, which loads that row into the
                    // form.
                    tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (final SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // Runs even when reading the result failed, applying the layout to whatever model the
            // table then holds.
            grid_aufbau();
            repaint();
        }
        catch (final SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets 40-pixel rows and header, then gives each column a width and a cell and header renderer
     * through CBasis.setTableCell. The two name columns get -1 and the four key columns get 0.
     * Finally it removes the default editors so that no cell is edited in place.
     */
    private void grid_aufbau()
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        CBasis.setTableCell(tab, COL_DLUSATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_DLUNR, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_DLUKZ, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_DLUBEZEICHUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_DLGBEZEICHNUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_DLGDAMEN, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_DLGHERREN, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_DLUICON, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab, COL_LEER1, 40, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_LEER2, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_DLGSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_DLUKONTO, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object as the class of every column, so this loop removes the
        // Object editor. Without an editor, cells of the otherwise editable model cannot enter
        // edit mode.
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            final Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null); // remove editor
        }
        tab.repaint();

    }

    /**
     * Reads each row of rs into a Vector in the order of the COL_ constants and closes rs through
     * MySQLConnection.CloseRecordset. It returns a DefaultTableModel with the thirteen headers; an
     * empty result gives headers and no rows.
     */
    private DefaultTableModel CSDLUGruppen(final ResultSet rs) throws SQLException
    {
        final Vector<Object> header = new Vector<Object>();
        header.add("Satznr"); // 0
        header.add("DLU"); // 1
        header.add("KZ"); // 2
        header.add("Bezeichnung"); // 3
        header.add("DL-Gruppe"); // 4
        header.add("Damen"); // 5
        header.add("Herren"); // 6
        header.add("Symbol"); // 7
        header.add(" "); // 8
        header.add(" "); // 9
        header.add(" "); // 10
        header.add("DLG_Satznr"); // 11
        header.add("DLU_Konto"); // 12

        final Vector<Vector<Object>> data = new Vector<Vector<Object>>();

        while (rs.next())
        {
            final Vector<Object> zeile = new Vector<Object>();
            zeile.add(rs.getInt("dlu_satznr"));
            zeile.add(rs.getInt("dlu_nr"));
            // A NULL dlu_kz becomes "", so the toString call on column 2 in the selection listener
            // does not meet null.
            String kz = rs.getString("dlu_kz");
            if (kz != null)
            {
                zeile.add(rs.getString("dlu_kz"));
            }
            else
            {
                zeile.add("");
            }

            zeile.add(rs.getString("dlu_bezeichnung"));
            zeile.add(rs.getString("dlg_bezeichnung"));
            // The flags are stored as Boolean, which gives the "true" text that zuruecksetzen
            // compares against.
            zeile.add(rs.getBoolean("dlg_damen"));
            zeile.add(rs.getBoolean("dlg_herren"));
            zeile.add(rs.getInt("dlu_icon"));
            // Three empty strings fill columns 8 to 10; grid_aufbau gives column 9 the
            // CSDeleteRenderer.
            zeile.add("");
            zeile.add("");
            zeile.add("");
            zeile.add(rs.getInt("dlg_satznr"));
            zeile.add(rs.getInt("dlu_konto"));

            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        final DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Walks the groups in combo order, loading each group's free subgroup numbers into
     * combo_untergruppe. At the first group with at least one free number it selects that group in
     * combo_gruppe and returns true. Otherwise it returns false with combo_untergruppe loaded for
     * the last group tried; with an empty group combo it returns false without loading anything.
     */
    public boolean isFreierDLUPlatzVorhanden()
    {
        boolean Wert = false;

        for (int i = 0; i < combo_gruppe.getItemCount(); i++)
        {
            combo_untergruppe.initDLU_FreieNummern(combo_gruppe.getIDAt(i));

            if (combo_untergruppe.getItemCount() > 0)
            {
                combo_gruppe.setSelectedIndex(i);
                Wert = true;
                break;
            }
        }

        return Wert;
    }

    /**
     * Enters new mode: sets Vorgang, disables the table and loads the free numbers of the current
     * group, falling back to the first group that has some. Only when no group has a free number
     * does it warn and call zuruecksetzen, which ends new mode again.
     */
    public void Neue_DLU_Gruppe()
    {
        Vorgang = "NEU";
        // The table stays disabled while new mode lasts; zuruecksetzen enables it again.
        tab.setEnabled(false);
        combo_untergruppe.initDLU_FreieNummern(combo_gruppe.getSelectedId());
        if (combo_untergruppe.getItemCount() > 0)
        {
            // The first free number in the combo is preselected.
            combo_untergruppe.setSelectedIndex(0);
        }
        else
        {
            if (isFreierDLUPlatzVorhanden() == false)
            {
                JOptionPane.showMessageDialog(null,
                    "Es können keine weiteren Dienstleistungsuntergruppen mehr angelegt werden, da alle Nummern belegt sind!\nWenn Sie zusätzliche Dienstleistungsuntergruppen anlegen möchten, müssen Sie zunächst eine neue Dienstleistungsgruppe anlegen!",
                    "Dienstleistungsuntergruppe kann nicht angelegt werden!", JOptionPane.ERROR_MESSAGE);
                zuruecksetzen();
                return;
            }
        }

        combo_gruppe.setEnabled(true);
        combo_untergruppe.setEnabled(true);
        // Name and KZ are cleared. The account and icon keep the values of the last shown row and
        // are saved with the new record unless the user changes them.
        bezeichnung.setText("");
        txt_kz.setText("");
        bezeichnung.setEnabled(true);
        combo_konto.setEnabled(true);
        bezeichnung.requestFocus();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csTextField bezeichnung;
    /**
     * combo_gruppe and combo_untergruppe feed dlu_grp and dlu_nr on insert only; combo_konto feeds
     * dlu_konto on both insert and update.
     */
    private csMultiCombobox combo_gruppe, combo_konto, combo_untergruppe;
    /**
     * Besides showing the icon, this button holds the icon number that getIcon returns.
     */
    private DLButtonIcon2 dLButtonIcon;
    private JLabel jLabel1, jLabel2, jLabel3, jLabel4;
    private JPanel jPanel1, jPanel2;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    private JTable tab;
    private JLabel lblKz;
    private JTextField txt_kz;
    // End of variables declaration//GEN-END:variables
}
