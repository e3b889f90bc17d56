/*
 * Lets the user assemble questionnaires from reusable questions and start one for the open
 * customer. The upper combo picks the questionnaire, whose steps fill the table, and the lower
 * combo picks a question to add. The buttons around them create or delete questionnaires, create
 * questions with their answers, or remove a step. Every change goes through kunden_data or a
 * direct update and is followed by a reload, and initFrageboegen must be called after
 * setPers_SatzNr for the start button to reflect the customer.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Dialoge.csTerminalauswahl;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Fragebögen (table dialog) and their steps (dialog_aufbau), as the tablet runs them one by one in
 * diaaufbau_sort order. Questionnaires are created and deleted, questions (dialog_fragen, with
 * their answers in dialog_antworten) created and placed or removed. With a customer set, the
 * chosen questionnaire can be started for him on a tablet.
 */
public class csFrageboegen extends JPanel {

    /**
     * Customer the questionnaire is started for; 0 when no customer is open.
     */
    private int Pers_SatzNr;

    public csFrageboegen() {
        initComponents();
    }

    public void setPers_SatzNr(int Pers_SatzNr) {
        this.Pers_SatzNr = Pers_SatzNr;
    }

    /**
     * Reloads questionnaires and questions and keeps the questionnaire chosen before.
     */
    public void initFrageboegen() {
        // The selected id survives the reload: it is saved before the combo is refilled and set
        // again afterwards.
        int merker = fragebogen.getSelectedId();
        fragebogen.initFrageboegen();
        fragebogen.setSelectedId(merker);
        // Questions are reloaded first, then the steps of whatever questionnaire is now selected.
        init_Fragen();
        init_Aufbau();
        // Evaluated only at reload time, so call initFrageboegen again after changing the
        // customer.
        button_starten.setEnabled(Pers_SatzNr != 0);
    }

    private void init_Fragen() {
        frage.removeAllItems();
        // Placeholder with id 0, so the handlers can tell a real question by getSelectedId() > 0.
        frage.addItem(new ListBoxRow(0, "Bitte auswählen"));
        try {
            // Lists all questions of the shop sorted by name, whether or not they belong to any
            // questionnaire.
            PreparedStatement ps = MySQLConnection.GetStatement("Select diaf_satznr, diaf_bezeichnung from dialog_fragen Where anwid = ? and gesch = ? Order By diaf_bezeichnung");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                frage.addItem(new ListBoxRow(rs.getInt("diaf_satznr"), rs.getString("diaf_bezeichnung")));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the steps of the chosen questionnaire; hidden column 3 holds diaaufbau_satznr.
     */
    private void init_Aufbau() {
        // Four model columns: Nr is diaaufbau_sort, followed by the question name, the answer type
        // and the record number.
        Vector<String> header = new Vector<>();
        header.add("Nr");
        header.add("Bezeichnung");
        header.add("Art");
        header.add("SatzNr");
        Vector<Vector<Object>> data = new Vector<>();
        try {
            // The left outer join keeps a step even when its question is missing; its name cell is
            // then null.
            PreparedStatement ps = MySQLConnection.GetStatement("SELECT\n\tdialog_aufbau.diaaufbau_satznr,\n\tdialog_aufbau.diaaufbau_sort,\n\tdialog_aufbau.diaaufbau_art,\n\tdialog_fragen.diaf_bezeichnung\nFROM\n\tdialog_aufbau\n\tLEFT OUTER JOIN dialog_fragen\n\t ON dialog_fragen.anwid = dialog_aufbau.anwid\n\t AND dialog_fragen.gesch = dialog_aufbau.gesch\n\t AND dialog_fragen.diaf_satznr = dialog_aufbau.diaaufbau_frage\nWHERE\n\tdialog_aufbau.anwid = ?\n\tAND dialog_aufbau.gesch = ?\n\tAND dialog_aufbau.diaaufbau_dialog = ?\nORDER BY\n\tdialog_aufbau.diaaufbau_sort");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, fragebogen.getSelectedId());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Vector<Object> zeile = new Vector<>();
                zeile.add(rs.getInt("diaaufbau_sort"));
                zeile.add(rs.getString("diaf_bezeichnung"));
                zeile.add(rs.getString("diaaufbau_art"));
                zeile.add(rs.getInt("diaaufbau_satznr"));
                data.add(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // A fresh read-only model on each call; setModel re-creates the record column, so it is
        // removed again below.
        tab.setModel(new DefaultTableModel(data, header) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // removeColumn only hides the column from the view; the record number stays in model
        // column 3, where button_entfernenMouseClicked reads it.
        tab.removeColumn(tab.getColumnModel().getColumn(3));
        tab.getColumnModel().getColumn(0).setMaxWidth(60);
    }

    /**
     * Buttons land in the panel in call order, so the order of the calls below fixes their order
     * in each grid row.
     */
    private csHoverButton neuerButton(String Beschriftung, JPanel panel) {
        csHoverButton button = new csHoverButton();
        button.setBeschriftung(Beschriftung);
        button.setCenterLabel(true);
        button.setStyle(2);
        panel.add(button);
        return button;
    }

    private void initComponents() {
        fragebogen = new csMultiCombobox();
        frage = new csMultiCombobox();
        tab = new JTable();
        JPanel panel_oben = new JPanel(new BorderLayout(5, 5));
        JPanel panel_unten = new JPanel(new BorderLayout(5, 5));
        // One row of three equal cells with 5-pixel gaps for each button group.
        JPanel buttons_oben = new JPanel(new GridLayout(1, 3, 5, 0));
        JPanel buttons_unten = new JPanel(new GridLayout(1, 3, 5, 0));

        setLayout(new BorderLayout(0, 10));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        panel_oben.add(new JLabel("Fragebogen:"), BorderLayout.WEST);
        panel_oben.add(fragebogen, BorderLayout.CENTER);
        csHoverButton button_neu = neuerButton("Neuer Fragebogen", buttons_oben);
        csHoverButton button_loeschen = neuerButton("Fragebogen löschen", buttons_oben);
        // Kept as a field because initFrageboegen switches it with the customer.
        button_starten = neuerButton("Auf Tablet starten", buttons_oben);
        panel_oben.add(buttons_oben, BorderLayout.SOUTH);
        add(panel_oben, BorderLayout.NORTH);

        tab.getTableHeader().setReorderingAllowed(false);
        add(new JScrollPane(tab), BorderLayout.CENTER);

        panel_unten.add(new JLabel("Frage:"), BorderLayout.WEST);
        panel_unten.add(frage, BorderLayout.CENTER);
        csHoverButton button_hinzufuegen = neuerButton("Frage hinzufügen", buttons_unten);
        csHoverButton button_neue_frage = neuerButton("Neue Frage", buttons_unten);
        csHoverButton button_entfernen = neuerButton("Frage entfernen", buttons_unten);
        panel_unten.add(buttons_unten, BorderLayout.SOUTH);
        add(panel_unten, BorderLayout.SOUTH);

        fragebogen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                // A combo change fires DESELECTED for the old item and SELECTED for the new one;
                // reacting only to SELECTED reloads the steps once.
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    init_Aufbau();
                }
            }
        });
        button_neu.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_neuMouseClicked();
            }
        });
        button_loeschen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // The id must be above 0, and the list is only reloaded when DeleteDialog reports
                // success.
                if (fragebogen.getSelectedId() > 0 && kunden_data.DeleteDialog(fragebogen.getSelectedId())) {
                    initFrageboegen();
                }
            }
        });
        button_starten.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_startenMouseClicked();
            }
        });
        button_hinzufuegen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Both ids must be above 0, so the question placeholder with id 0 is never added.
                if (fragebogen.getSelectedId() > 0 && frage.getSelectedId() > 0) {
                    kunden_data.AddFrageToDialog(fragebogen.getSelectedId(), frage.getSelectedId());
                    init_Aufbau();
                }
            }
        });
        button_neue_frage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_neue_frageMouseClicked();
            }
        });
        button_entfernen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_entfernenMouseClicked();
            }
        });
    }

    private void button_neuMouseClicked() {
        String name = JOptionPane.showInputDialog(this, "Bitte geben Sie die Bezeichnung des neuen Fragebogens ein!", "Neuer Fragebogen", JOptionPane.QUESTION_MESSAGE);
        // showInputDialog returns null on cancel; a blank name is treated the same way.
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        int satznr = kunden_data.Erstelle_Fragebogen(name.trim());
        // The reload restores the previous selection, so the new questionnaire can only be
        // selected afterwards.
        initFrageboegen();
        fragebogen.setSelectedId(satznr);
    }

    /**
     * Disabled hover buttons still get clicks, so the customer is checked here again.
     */
    private void button_startenMouseClicked() {
        if (Pers_SatzNr == 0) {
            return;
        }
        // The terminal dialog receives the customer, the command STARTE_FRAGEBOGEN and the
        // questionnaire id, and is only shown after all three are set.
        csTerminalauswahl auswahl = new csTerminalauswahl(null, true);
        auswahl.setPers_SatzNr(Pers_SatzNr);
        auswahl.setToDo("STARTE_FRAGEBOGEN");
        auswahl.setFragebogen(fragebogen.getSelectedId());
        auswahl.setVisible(true);
    }

    /**
     * The steps after the removed one move up by one, so the tablet, which asks for step n+1 after
     * step n, still reaches them.
     */
    private void button_entfernenMouseClicked() {
        int row = tab.getSelectedRow();
        if (row < 0) {
            return;
        }
        // Read from the model because column 3 is hidden from the view; convertRowIndexToModel
        // maps the selected view row to its model row, so the lookup stays right under sorting.
        int sort = (Integer) tab.getModel().getValueAt(tab.convertRowIndexToModel(row), 0);
        int satznr = (Integer) tab.getModel().getValueAt(tab.convertRowIndexToModel(row), 3);
        // The renumbering runs only after a successful delete. Example: with steps 1 to 4,
        // removing step 2 turns steps 3 and 4 into 2 and 3.
        if (kunden_data.DeleteFrageFromDialog(satznr)) {
            try {
                // Scoped to the selected questionnaire and shop, so other questionnaires keep
                // their numbering.
                PreparedStatement ps = MySQLConnection.getInstance().prepareStatement("Update dialog_aufbau set diaaufbau_sort = diaaufbau_sort - 1 Where anwid = ? and gesch = ? and diaaufbau_dialog = ? and diaaufbau_sort > ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, fragebogen.getSelectedId());
                ps.setInt(4, sort);
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // The table is reloaded even if the renumbering failed, so it shows the stored state.
            init_Aufbau();
        }
    }

    /**
     * Asks for name, question text, answer type and, for the check types, the answers (one per
     * line). The new question is placed at the end of the chosen questionnaire, if one is chosen.
     */
    private void button_neue_frageMouseClicked() {
        csTextField bezeichnung = new csTextField();
        csTextField fragetext = new csTextField();
        csMultiCombobox art = new csMultiCombobox();
        art.initDialogAntwortmoeglichkeiten();
        JTextArea antworten = new JTextArea(6, 30);
        JPanel eingabe = new JPanel(new BorderLayout(0, 5));
        JPanel felder = new JPanel(new GridLayout(0, 2, 5, 5));
        felder.add(new JLabel("Bezeichnung:"));
        felder.add(bezeichnung);
        felder.add(new JLabel("Frage:"));
        felder.add(fragetext);
        felder.add(new JLabel("Antwortmöglichkeit:"));
        felder.add(art);
        eingabe.add(felder, BorderLayout.NORTH);
        JPanel panel_antworten = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_antworten.add(new JLabel("Antworten (eine je Zeile):"));
        eingabe.add(panel_antworten, BorderLayout.CENTER);
        eingabe.add(new JScrollPane(antworten), BorderLayout.SOUTH);
        // Anything other than OK, including closing the window, discards the input without saving.
        if (JOptionPane.showConfirmDialog(this, eingabe, "Neue Frage", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        // An empty type counts as missing input, like a blank name or question text.
        String fragenArt = art.getFragenArt();
        if (bezeichnung.getText().trim().isEmpty() || fragetext.getText().trim().isEmpty() || fragenArt.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie Bezeichnung, Frage und Antwortmöglichkeit an!", "Eingabe unvollständig", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The record number is narrowed to int; a value of 0 or less is treated as failure and
        // ends the action without a message.
        int satznr = (int) kunden_data.erstelleFrage(bezeichnung.getText().trim(), fragetext.getText().trim(), fragenArt);
        if (satznr <= 0) {
            return;
        }
        // TEXTFELD questions take free text, so any lines typed into the answer area are ignored
        // for them.
        if (!fragenArt.equals("TEXTFELD")) {
            // Splitting at newline characters leaves any carriage return at the line end, which
            // trim() removes; empty lines are skipped.
            for (String antwort : antworten.getText().split("\n")) {
                if (!antwort.trim().isEmpty()) {
                    kunden_data.Erstelle_Antwort(satznr, antwort.trim(), 0);
                }
            }
        }
        if (fragebogen.getSelectedId() > 0) {
            // Without a selected questionnaire the question is only created, not placed.
            kunden_data.AddFrageToDialog(fragebogen.getSelectedId(), satznr);
        }
        // Reloads so the new question appears in the question combo and, if it was placed, in the
        // table.
        initFrageboegen();
    }

    private csHoverButton button_starten;
    private csMultiCombobox frage;
    private csMultiCombobox fragebogen;
    private JTable tab;
}
