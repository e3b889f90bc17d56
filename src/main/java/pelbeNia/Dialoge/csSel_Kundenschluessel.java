/*
 * Assigns one chosen customer key to every customer in a given selection table. The caller
 * constructs the dialog, which fills the key combobox, and then passes the table through setTab
 * before showing it. Confirming walks all table rows and stores the key for each customer through
 * kunden_data.Setze_PersonenSchluessel. It reports success or failure before the dialog closes.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Assigns one customer key to every customer listed in the selection table. Column 0 of the
 * table holds the customers' pers_satznr.
 */
public class csSel_Kundenschluessel extends JDialog {

    /**
     * The selection table handed in by setTab. Confirm reads column 0 of every row, so it must be
     * set before the dialog is shown.
     */
    private JTable tab;

    public csSel_Kundenschluessel(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The combobox is filled only after initComponents has placed it, and colours are applied
        // last, once all panels exist.
        initComponents();
        combo_schluessel.initPersonenschluesselmitGruppenbezeichnung();
        setLocationRelativeTo(getParent());
        themes.Setze_Farben(contentPanel);
    }

    public void setTab(JTable tab) {
        this.tab = tab;
        // The count in the caption is read once here, from the table's row count at that moment.
        lblCaption.setText("Der Schlüssel wird allen " + tab.getRowCount() + " Kunden der Selektion zugeordnet.");
    }

    private void initComponents() {
        setTitle("Kundenschlüssel zuordnen");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setBounds(100, 100, 500, 260);
        contentPanel.setName("Dunkel");
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        JPanel panel_content = new JPanel(new GridLayout(3, 1, 0, 5));
        JLabel lblTitle = new JLabel("Kundenschlüssel zuordnen");
        lblTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblCaption.setFont(new Font("SansSerif", Font.PLAIN, 12));
        lblCaption.setHorizontalAlignment(SwingConstants.CENTER);
        panel_content.add(lblTitle);
        panel_content.add(lblCaption);
        panel_content.add(combo_schluessel);
        contentPanel.add(panel_content, BorderLayout.CENTER);

        JPanel panel_buttons = new JPanel(new BorderLayout());
        panel_buttons.setPreferredSize(new Dimension(10, 80));
        csCircleButton btn_abbruch = new csCircleButton();
        btn_abbruch.setIconName("GRID_DELETE");
        btn_abbruch.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dispose();
            }
        });
        csCircleButton btn_confirm = new csCircleButton();
        btn_confirm.setIconName("GRID_CONFIRM");
        btn_confirm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_confirm_mouseClicked(e);
            }
        });
        panel_buttons.add(btn_abbruch, BorderLayout.WEST);
        panel_buttons.add(btn_confirm, BorderLayout.EAST);
        contentPanel.add(panel_buttons, BorderLayout.SOUTH);
    }

    /**
     * Writes the chosen key for each listed customer through kunden_data and closes. Without a
     * chosen key nothing is written and the dialog stays open.
     */
    protected void do_btn_confirm_mouseClicked(MouseEvent e) {
        int ps_satznr = combo_schluessel.getSelectedId();
        // A selected id of zero or less is taken as no key chosen.
        if (ps_satznr <= 0) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Kundenschlüssel aus!",
                    "Kein Kundenschlüssel", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // Each row's column 0 is parsed as the customer's pers_satznr; a cell showing 517
            // stores the key for customer 517. The loop stops at the first SQLException, and the
            // customers before that one have already been written.
            for (int i = 0; i < tab.getRowCount(); i++) {
                int pers_satznr = Integer.parseInt(tab.getValueAt(i, 0).toString());
                kunden_data.Setze_PersonenSchluessel(pers_satznr, ps_satznr, true);
            }
            JOptionPane.showMessageDialog(this, "Der Kundenschlüssel wurde " + tab.getRowCount() + " Kunden zugeordnet.",
                    "Kundenschlüssel zugeordnet", JOptionPane.INFORMATION_MESSAGE);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Beim Zuordnen des Kundenschlüssels trat ein Fehler auf!",
                    "Fehler!", JOptionPane.ERROR_MESSAGE);
        }
        // Reached after both the success and the error message, so the dialog closes either way
        // once a key was chosen.
        dispose();
    }

    /**
     * These fields are created in their initializers, which run before the constructor body, so
     * initComponents can lay them out directly.
     */
    private final JPanel contentPanel = new JPanel();
    private final JLabel lblCaption = new JLabel();
    private final csMultiCombobox combo_schluessel = new csMultiCombobox();
}
