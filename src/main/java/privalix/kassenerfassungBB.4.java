package privalix;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSBonRenderer;
import pelbeNia.CellRenderer.CSDeleteBonRenderer;
import pelbeNia.CellRenderer.CSEditBonRenderer;
import pelbeNia.CellRenderer.CSEditDLInfoBonRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csbonzahlarten;
import java.awt.Color;
import java.awt.KeyEventDispatcher;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Checkout frame whose receipt grid switches between two layouts. Its position panel is filled for
 * correcting voucher sales and service positions.
 */
public class kassenerfassungBB extends JFrame implements KeyEventDispatcher, Kasse{
    
    /**
     * Holds the current receipt number, the position being edited and the isBonAufgebaut layout
     * flag read by every method here.
     */
    private KassenConnection Conn = new KassenConnection();
    
    public JTable Bon_Grid;
    public csKassenButton button_pos_rabatt;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JLabel pos_ama;
    public csTextField pos_anzahl;
    public JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public JLabel pos_lma;
    public csTextField pos_preis;
    
    public csbonzahlarten bonzahlarten;

    /**
     * Loads voucher-sale position PosNr of the current receipt into Conn.Position and shows it for
     * correction.
     */
    @Override
    public void Korrektur_Gutschein_Verkauf(int PosNr) {
        ResultSet rs;
        rs = SQLUtilKasse.selectKorrekturGutscheinVerkauf(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            // With no matching row the loop body never runs, and the fields below show the
            // previous contents of Conn.Position.
            while (rs.next()) {
                CKassenUtil.korrekturGutscheinVerkauf(Conn, rs, PosNr);
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung());
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_bezeichnung_eingabe.setVisible(false);
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // These steps run even when the query failed, so the panel then shows whatever
        // Conn.Position already held. A voucher sale is edited by its value alone: quantity and
        // total are hidden and the price label becomes "Wert ".
        pos_preis.setEnabled(true);
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        button_pos_rabatt.setVisible(false);
        // A nonzero discount shows its description in this label with the theme's label colors
        // swapped. Zero clears and hides the label and restores the normal colors.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        // pos_preis was enabled just above, so this check always passes and focus ends on the
        // price field, overriding whichever field the try block focused.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }

    }

    /**
     * Loads service position PosNr of the current receipt into Conn.Position and opens the input
     * panel for it, with price editing allowed per service.
     */
    @Override
    public void Korrektur_DL_Position(int PosNr) {
        boolean editable = true;
        ResultSet rs;
        rs = SQLUtilKasse.selectKorrekturDLPos(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {                
                // The price stays editable unless price correction is disabled for this service.
                // With several rows the last one wins.
                editable = !dl_data.isPreiskorrekturDeaktiviert(rs.getInt("dl_satznr"));
                CKassenUtil.korrekturDLPos(Conn, rs, PosNr);
                pos_bezeichnung.setIcon(themes.GetThemeColoredIcon(String.valueOf(rs.getInt("dlh_icon"))));
                pos_bezeichnung.setText(rs.getString("dl_bezeichnung"));
                pos_preis.setEnabled(editable);
                pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
            }
            MySQLConnection.CloseRecordset(rs);

            pos_bezeichnung.setVisible(true);
            pos_bezeichnung_eingabe.setVisible(false);

            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            // Replaces the enable state taken from dl_anzahl inside the loop; the position's
            // quantity flag decides.
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            // The focus choice below reads the enable states as they stand after this call.
            DL_Gruppe_ausgewaehlt(Conn.Position.getDLGSatzNr());
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        // This block undoes what Korrektur_Gutschein_Verkauf changes on the shared input panel
        // (hidden quantity and total, the "Wert " label, the hidden discount button). Each method
        // must keep resetting every field the other one touches.
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);
        pos_preis.setVisible(true);
    }

    
    /**
     * Fills Bon_Grid with the positions of the current receipt, then refreshes the customer
     * statistics.
     */
    @Override
    public void Aufbau_Bon() {
        ResultSet bon_tab;
        bon_tab = SQLUtilKasse.selectAufbauBon(String.valueOf(Conn.getBelegNr()));

        try {
            // The first load after Aufbau_Kassieren_Grid builds a new model. Later loads pass the
            // current model in, which must be a DefaultTableModel or the cast fails.
            if (!Conn.isBonAufgebaut) {
                Bon_Grid.setModel(Tablemodels.CSBonTableModel(bon_tab));
            } else {
                Bon_Grid.setModel(Tablemodels.CSBonTableModel(bon_tab, (DefaultTableModel) Bon_Grid.getModel()));
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Runs even when the query above threw.
        Aufbau_Kundenstatistik();

    }

    @Override
    public void Aufbau_Bon_Zahlarten() {
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
    }
    
    /**
     * Compact checkout layout: 20 px rows, action columns 7 and 8 collapsed with their edit and
     * delete renderers replaced, and the payment-types panel shown. Every column up to 13 is
     * addressed, so the model needs at least 14 columns.
     */
    @Override
    public void Aufbau_Kassieren_Grid() {
        // Clearing the flag makes the next Aufbau_Bon create a fresh model and lets
        // Aufbau_Bon_Grid apply its layout again.
        Conn.isBonAufgebaut = false;
        Bon_Grid.setRowHeight(20);

        Bon_Grid.getColumnModel().getColumn(2).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(40);
        // Column 1 is shown only when CBasis.AmaLma is positive; otherwise it is collapsed to zero
        // width.
        if (CBasis.AmaLma > 0) {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(40);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(40);
        } else {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
        }
        Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);
        Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);
        Bon_Grid.getColumnModel().getColumn(4).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(60);
        // Column 6 shrinks to a 5 px strip and later gets a plain renderer in place of the
        // CSEditDLInfoBonRenderer set by Aufbau_Bon_Grid.
        Bon_Grid.getColumnModel().getColumn(6).setMinWidth(5);
        Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(5);

        // Columns 7 to 13 stay in the model but are hidden by fixing their width at zero.
        Bon_Grid.getColumnModel().getColumn(7).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);

        Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSBonRenderer(1));

        Bon_Grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(true, 0));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(true));


        Bon_Grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        bonzahlarten.setVisible(true);
        // Clearing the default editor for each column class keeps cells from being edited in
        // place.
        for (int c = 0; c < Bon_Grid.getColumnCount(); c++) {
            Class<?> col_class = Bon_Grid.getColumnClass(c);
            Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        Bon_Grid.revalidate();
        // Guards the empty table, where the last-row index would be -1.
        if (Bon_Grid.getRowCount() > 0) {
            TableUtil.setSelectedRow(Bon_Grid, Bon_Grid.getRowCount() - 1);
        }

    }

    /**
     * Receipt layout: 35 px rows, visible info, edit and delete columns (6 to 8), dark headers,
     * and the payment-types panel hidden. Both layout methods set the same columns, so a column
     * added to one must be handled in the other.
     */
    @Override
    public void Aufbau_Bon_Grid() {
        // The layout is applied once until Aufbau_Kassieren_Grid clears the flag. The flag is set
        // before the layout, so repeated calls return at once.
        if (Conn.isBonAufgebaut) {
            return;
        }
        Conn.isBonAufgebaut = true;
        Bon_Grid.setRowHeight(35);
        Bon_Grid.getColumnModel().getColumn(2).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(40);

        if (CBasis.AmaLma > 0) {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(40);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(40);
        } else {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
        }

        Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);
        Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);
        Bon_Grid.getColumnModel().getColumn(4).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(60);
        Bon_Grid.getColumnModel().getColumn(6).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(40);
        Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSEditDLInfoBonRenderer());

        Bon_Grid.getColumnModel().getColumn(7).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(40);
        Bon_Grid.getColumnModel().getColumn(8).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(40);
        Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSEditBonRenderer());
        Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSDeleteBonRenderer());
        Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);


        Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));

        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(0).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 0));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(1).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 1));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(2).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 1));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(3).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(4).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(5).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));

        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));

        bonzahlarten.setVisible(false);
        for (int c = 0; c < Bon_Grid.getColumnCount(); c++) {
            Class<?> col_class = Bon_Grid.getColumnClass(c);
            Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        Bon_Grid.revalidate();
        if (Bon_Grid.getRowCount() > 0) {
            TableUtil.setSelectedRow(Bon_Grid, Bon_Grid.getRowCount() - 1);
        }

    }        
}
