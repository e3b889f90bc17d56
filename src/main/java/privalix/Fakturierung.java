/*
 * Runs a full-screen invoicing window in which a list of receipts of one process type leads either
 * to editing a draft or to printing a copy of a booked receipt. The constructor builds every
 * widget first, then passes the panels and labels to the shared connection object and gives each
 * selection widget that same object, so every click ends in a call on it. The window moves between
 * three states by visibility: the start page with the process list, customer selection, and entry
 * with the position editor and the receipt grid on the right. A receipt number of 0 means no open
 * receipt, negative numbers are drafts and positive numbers are booked receipts.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.faktura_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPositionstextPanel;
import pelbeNia.Steuerelemente.csPostextAuswahl;
import pelbeNia.Steuerelemente.csRabattAuswahl;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csbonmwst;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Invoicing window. Every widget shares the one CsFakturaConnection held in FConn, which writes the
 * process (a receipt of the type chosen in combo_vorgang) and drives the panels below. The panels
 * of each area lie on top of each other and FConn switches them by setVisible.
 */
public class Fakturierung extends JFrame implements KundenverwaltungListener {

    /**
     * Process types offered in the combo box. The selected string is both stored in and filtered
     * against bk_art, so the entries must match the stored values exactly. The first entry is
     * selected when the window opens.
     */
    private static final String[] VORGAENGE = {"Rechnung", "Angebot", "Kostenvoranschlag", "Gutschrift"};

    /**
     * One connection object for the window's whole lifetime. Because the field is final, the
     * widgets that receive it in the constructor can never hold a replaced instance.
     */
    private final CsFakturaConnection FConn = new CsFakturaConnection();
    /**
     * True while a customer dialog opened for the service recipient is open, so kundeGespeichert
     * knows which field receives the saved customer.
     */
    private boolean neuerLeistungsempfaenger = false;

    /**
     * initComponents must run first, because the setters below pass field references that are
     * still null before the widgets exist.
     */
    public Fakturierung() {
        initComponents();
        FConn.init(this);
        // The connection receives the panels it switches and the labels it fills, so it can change
        // the view without going through this class.
        FConn.setButtonleiste_Links(Buttonleiste_Links);
        FConn.setLeerleiste_Links(Leerleiste_Links);
        FConn.setErfassungsframe(Erfassungsframe);
        FConn.setKundenauswahl(Kundenauswahl);
        FConn.setKundentabelle(kundentabelle);
        FConn.setKundenLabel(label_kunde);
        FConn.setMA_Hauptlabel(label_leistungsempfaenger);
        FConn.setDL_Auswahl(dl_auswahl);
        FConn.setDLU_Auswahl(dlu_auswahl);
        // The selection widgets get the same connection, so a service, discount, text or article
        // picked in them acts on the receipt that is currently open.
        kundentabelle.setFConn(FConn);
        dl_auswahl.setFConn(FConn);
        dlu_auswahl.setFConn(FConn);
        rab_auswahl.setFConn(FConn);
        postextauswahl.setFConn(FConn);
        postexteingabe.setFConn(FConn);
        artikelliste.setFConn(FConn);
        // Colours are applied once the whole widget tree below mainpanel has been built.
        themes.Setze_Farben(mainpanel);
        // A JFrame has no parent, so this centres the window on screen. That position is only used
        // when the window is restored from the maximized state set next.
        setLocationRelativeTo(getParent());
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        // Resetting last shows the start state and loads the list for the first process type, now
        // that everything is wired.
        ruecksetzen();
    }

    /**
     * The process type of the open and of every new receipt; it is written to bk_art.
     */
    public String getVorgang() {
        // The combo box is built from a fixed non-empty array, so it always has a selection and
        // toString never meets null.
        return combo_vorgang.getSelectedItem().toString();
    }

    /**
     * Back to the start page: no receipt shown, the list of processes reloaded. The customer
     * record in FConn is kept; FConn.setBelegNr(0) calls this after clearing the recipient.
     */
    public void ruecksetzen() {
        // The flag is cleared together with the empty grid model, so both agree that no receipt is
        // shown.
        FConn.isBonAufgebaut = false;
        // An empty model has no columns, so Bon_GridMouseReleased ignores clicks until a receipt
        // with at least 14 columns is loaded.
        Bon_Grid.setModel(new DefaultTableModel());
        label_kunde.setText("");
        label_leistungsempfaenger.setText("");
        Zahlbetrag.setText("");
        kundenfoto.setVisible(false);
        panel_statistik.setVisible(false);
        // Without a receipt the empty bar replaces the action buttons, so no receipt action can be
        // started.
        Buttonleiste_Links.setVisible(false);
        Leerleiste_Links.setVisible(true);
        Kundenauswahl.setVisible(false);
        Erfassungsframe.setVisible(false);
        panel_start.setVisible(true);
        panel_rechts_erfassung.setVisible(false);
        panel_rechts_startseite.setVisible(true);
        panel_poseingabe.setVisible(false);
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        // The combo box is disabled while a receipt is open and enabled again only here, so the
        // type cannot change during editing.
        combo_vorgang.setEnabled(true);
        // The list is reloaded last, so it shows the database state left by the action that led
        // here.
        init_Vorgangsliste();
    }

    /**
     * Lists the receipts of the chosen process type, open drafts (negative numbers) first.
     */
    public void init_Vorgangsliste() {
        // There are six columns. The last, BelegNr, holds the raw number as an Integer for
        // tab_vorgaengeMouseReleased, which reads it by index 5, so the column order must not
        // change.
        Vector<String> header = new Vector<>();
        header.add("Datum");
        header.add("Nr.");
        header.add("Empfänger");
        header.add("Betrag");
        header.add("Status");
        header.add("BelegNr");
        Vector<Vector<Object>> data = new Vector<>();
        // The LEFT JOIN keeps receipts that have no matching customer history row; their name
        // columns come back null and show as an empty name. Cancelled receipts are excluded.
        // Sorting on bk_abgerechnet ascending puts false, the drafts, before true, and within each
        // group the newest date and then the highest number come first.
        String sql = "SELECT bk.bk_belegnr, bk.bk_belegdatum, bk.bk_abgerechnet, bk.bk_zahlbetrag, ph.persh_nachname, ph.persh_vorname\n"
                + "FROM belegkopf bk\n"
                + "LEFT JOIN personen_historie ph ON ph.anwid = bk.anwid AND ph.gesch = bk.gesch AND ph.persh_satznr = bk.bk_h_kunde\n"
                + "WHERE bk.anwid = ? AND bk.gesch = ? AND bk.bk_art = ? AND bk.bk_storniert = false\n"
                + "ORDER BY bk.bk_abgerechnet, bk.bk_belegdatum DESC, bk.bk_belegnr DESC";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, getVorgang());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Vector<Object> zeile = new Vector<>();
                int bnr = rs.getInt("bk_belegnr");
                // A null date is shown as an empty cell and is never passed to DateUtil.
                zeile.add(rs.getDate("bk_belegdatum") == null ? "" : DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
                // Only positive numbers are shown in the visible column. For example, a draft with
                // -17 shows an empty Nr. cell, while 1042 shows "1042".
                zeile.add(bnr > 0 ? String.valueOf(bnr) : "");
                // The name is built as "surname, first name". A missing first name leaves just the
                // surname. A missing surname leaves a leading ", " before the first name, and if
                // both are missing the cell is empty.
                String name = (rs.getString("persh_nachname") == null ? "" : rs.getString("persh_nachname"))
                        + (rs.getString("persh_vorname") == null ? "" : ", " + rs.getString("persh_vorname"));
                zeile.add(name);
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bk_zahlbetrag")));
                // The status text comes from the same flag the query sorts on, so all drafts sit
                // above all closed receipts.
                zeile.add(rs.getBoolean("bk_abgerechnet") ? "abgeschlossen" : "Entwurf");
                // The number is kept as an int here, even when it is negative, so the click
                // handler can tell drafts from booked receipts.
                zeile.add(bnr);
                data.add(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // After an SQL error the table is still rebuilt, from the rows read so far, which may
            // be none.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // A new model replaces the old rows and also resets the column setup. That is why row
        // height, widths and renderers are set again after every load.
        tab_vorgaenge.setModel(new DefaultTableModel(data, header));
        tab_vorgaenge.setRowHeight(35);
        CBasis.setTableCell(tab_vorgaenge, 0, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_vorgaenge, 1, 70, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_vorgaenge, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_vorgaenge, 3, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_vorgaenge, 4, 110, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // The BelegNr column is given width 0, while its value stays in the model for the click
        // handler.
        CBasis.setTableCell(tab_vorgaenge, 5, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // Removing the default editor for Object, the class of every column in this model, makes
        // all cells read-only. Clicks then only select a row and reach the mouse handler.
        tab_vorgaenge.setDefaultEditor(Object.class, null);
    }

    /**
     * A customer saved in the customer dialog becomes the receipt's recipient, or its service
     * recipient when the dialog was opened for that.
     */
    @Override
    public void kundeGespeichert(int kid, String newSuchwert) {
        // The target is chosen by the flag that oeffneKundendaten sets before it opens the dialog.
        // With the flag set, the saved customer becomes the service recipient; otherwise it
        // becomes the recipient.
        if (neuerLeistungsempfaenger) {
            FConn.Leistungsempfaenger_ausgewaehlt(kid);
        } else {
            FConn.Kunde_ausgewaehlt(kid);
        }
    }

    private void oeffneKundendaten(String modus, int satzNr, boolean leistungsempfaenger) {
        // The flag is set before the dialog is shown and cleared after setVisible returns. A save
        // that reports back while setVisible is still blocking therefore sees the right target.
        neuerLeistungsempfaenger = leistungsempfaenger;
        // Because of the && short-circuit, the person-type lookup runs only in edit mode. A new
        // customer, with satzNr 0, never reaches getPersArtFromPersSatzNr. modus must not be null.
        if (modus.equals(kundenverwaltung.MODUS_BEARBEITEN) && personen_data.getPersArtFromPersSatzNr(satzNr).equals("v")) {
            // The dialog instance is stored in the static Startbildschirm field, replacing any
            // earlier reference there. This dialog is not given this window, so saving in it does
            // not call kundeGespeichert from this path.
            Startbildschirm.Krankenkassenverwaltung = new krankenkassenverwaltung(modus, satzNr);
            Startbildschirm.Krankenkassenverwaltung.setVisible(true);
        } else {
            // Passing this window registers it as the listener, so a save here arrives in
            // kundeGespeichert.
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this, modus, satzNr);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
        neuerLeistungsempfaenger = false;
    }

    /**
     * Shows one panel of the selection area and hides the others.
     */
    private void zeigeAuswahl(JPanel panel) {
        // Children are compared by identity. A panel that is not a child of panel_auswahl
        // therefore hides every child and shows nothing.
        for (java.awt.Component c : panel_auswahl.getComponents()) {
            c.setVisible(c == panel);
        }
    }

    private void button_neuMouseReleased() {
        // The process type is locked before any receipt exists, so the new receipt gets the type
        // that is shown. The right side switches to the empty receipt view while the middle opens
        // customer selection in recipient mode.
        combo_vorgang.setEnabled(false);
        panel_rechts_startseite.setVisible(false);
        panel_rechts_erfassung.setVisible(true);
        FConn.setVisible_Kundenauswahl(true, "Empfaenger");
    }

    private void button_kundenauswahl_abbruchMouseReleased() {
        // With no receipt yet, as after "new process" is cancelled before a recipient is picked,
        // cancelling returns to the start page. With a receipt already open, it goes back to that
        // receipt's entry view.
        if (FConn.getBelegNr() == 0) {
            ruecksetzen();
        } else {
            Kundenauswahl.setVisible(false);
            Erfassungsframe.setVisible(true);
        }
    }

    private void tab_vorgaengeMouseReleased(MouseEvent evt) {
        // rowAtPoint returns -1 for a click below the last row, which the check below turns into
        // no action.
        int row = tab_vorgaenge.rowAtPoint(evt.getPoint());
        if (row < 0) {
            return;
        }
        // The hidden column 5 holds the Integer stored by init_Vorgangsliste. Its text form parses
        // back to the same value.
        int bnr = Integer.parseInt(tab_vorgaenge.getValueAt(row, 5).toString());
        // Negative numbers are drafts and are reopened for editing with the same view switch as a
        // new process. Other numbers only offer a copy print.
        if (bnr < 0) {
            combo_vorgang.setEnabled(false);
            panel_rechts_startseite.setVisible(false);
            panel_rechts_erfassung.setVisible(true);
            FConn.Aufbau_Beleg(bnr);
        } else if (JOptionPane.showConfirmDialog(this, "Möchten Sie eine Kopie dieses Vorgangs drucken?", "Kopie drucken?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The true argument is passed only for copies; printing the open draft and the print
            // after booking both pass false.
            faktura_data.VorgangsDruck(bnr, true);
        }
    }

    private void Bon_GridMouseReleased(MouseEvent evt) {
        int row = Bon_Grid.rowAtPoint(evt.getPoint());
        int col = Bon_Grid.columnAtPoint(evt.getPoint());
        // This guard runs before any index from 9 to 12 is read. For example, the empty model set
        // by ruecksetzen has 0 columns, so every click is ignored.
        if (row < 0 || Bon_Grid.getColumnCount() < 14) {
            return;
        }
        // The grid's hidden columns drive this handler: 11 is the position number, 9 the kind
        // matched below, 10 the position kind, and 12 a further number passed only to deletion.
        // Each must hold text that parses as expected.
        int Pos = Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString());
        String Art = Bon_Grid.getValueAt(row, 9).toString();
        String PosArt = Bon_Grid.getValueAt(row, 10).toString();
        // Only column 7 (edit) and column 8 (delete) react. Clicks in other columns just select
        // the row.
        switch (col) {
            case 7: // Bearbeiten, nicht für Paketköpfe
                // Package heads, with position kind "P", cannot be edited, but the delete column
                // still applies to them. Kinds are matched without regard to case, and unknown
                // kinds do nothing.
                if (!PosArt.equals("P")) {
                    if (Art.equalsIgnoreCase("DL")) {
                        FConn.Korrektur_DL_Position(Pos);
                    } else if (Art.equalsIgnoreCase("ART")) {
                        FConn.Korrektur_ART_Position(Pos);
                    } else if (Art.equalsIgnoreCase("GUTSCHEIN+")) {
                        FConn.Korrektur_Gutschein_Verkauf(Pos);
                    } else if (Art.equalsIgnoreCase("GUTSCHEIN-")) {
                        FConn.Korrektur_Gutschein_Verrechnung(Pos);
                    } else if (Art.equalsIgnoreCase("KREDIT-")) {
                        FConn.Korrektur_Kreditausgleich(Pos);
                    }
                }
                break;
            case 8: // Löschen
                FConn.Loesche_Position(Pos, Integer.parseInt(Bon_Grid.getValueAt(row, 12).toString()), PosArt);
                break;
            default:
                break;
        }
        // Consuming the event keeps later listeners from treating the click as handled by nobody.
        // It runs for every click that passes the guard, including clicks in other columns.
        evt.consume();
    }

    private void button_savepositionMouseReleased() {
        // For a collective article the typed description is written into the position and its
        // article history before saving, so the saved position carries the text the user entered.
        if (FConn.Position.isSammelArtikel()) {
            FConn.Position.setBezeichnung(pos_bezeichnung_eingabe.getText());
            FConn.Position.updateArtikelHistorie();
        }
        FConn.Speicher_Position();
    }

    private void button_pos_abbruchMouseReleased() {
        // The position is reset before the empty hint panel replaces the editor, so a later save
        // cannot pick up the abandoned values.
        FConn.Position.resetPosition();
        panel_poseingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
    }

    private void button_pos_rabattMouseReleased() {
        // A non-zero article record means an article position, which gets the sales discount list.
        // Otherwise the position is treated as a service and gets the service discount list.
        if (FConn.Position.getArtikel_SatzNr() != 0) {
            rab_auswahl.init_VK_Rabatte();
        } else {
            rab_auswahl.init_DL_Rabatte();
        }
        zeigeAuswahl(rab_auswahl);
    }

    private void pos_gesamtBerechnen() {
        // The kind is upper-cased, so matching ignores case as in Bon_GridMouseReleased. Voucher,
        // credit and balance kinds keep their total unchanged.
        switch (FConn.Position.getPosArt().toUpperCase()) {
            case "GUTSCHEIN+":
            case "GUTSCHEIN-":
            case "KREDIT-":
            case "GUTHABEN+":
            case "GUTHABEN-":
                break;
            default:
                // Every other kind gets total = quantity × price, read from the text fields. For
                // example, quantity 2 and price 12.50 give a formatted total of 25.
                pos_gesamt.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_anzahl.getText()) * FormatUtil.CSDouble(pos_preis.getText())));
        }
    }

    private void genehmigungSpeichern() {
        // Both fields are read every time either one loses focus, so the number is written again
        // even when only the date changed.
        FConn.Genehmigungsnummer = genehmigungsnummer.getText();
        FConn.Genehmigungsdatum = genehmigungsdatum.getText();
        CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_genehmigungsnummer", FConn.Genehmigungsnummer, "TEXT");
        // An empty field clears the date; the TEXT type writes the null unconverted.
        if (FConn.Genehmigungsdatum.isEmpty()) {
            CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_genehmigungsdatum", null, "TEXT");
        } else if (DateUtil.isDateValid(FConn.Genehmigungsdatum)) {
            CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_genehmigungsdatum", FConn.Genehmigungsdatum, "DATUM");
        }
    }

    private void button_druckenMouseReleased() {
        // The receipt is saved before printing, so the print reads the current state. With no
        // receipt nothing happens.
        if (FConn.getBelegNr() != 0) {
            FConn.Speicher_Beleg();
            faktura_data.VorgangsDruck(FConn.getBelegNr(), false);
        }
    }

    /**
     * Books the draft under the next receipt number and prints it. The process closes afterwards.
     */
    private void button_abschliessenMouseReleased() {
        if (FConn.getBelegNr() == 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Möchten Sie diesen Vorgang jetzt abschließen?\nDer Vorgang erhält eine Belegnummer und kann danach nicht mehr geändert werden!", "Vorgang abschließen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            // The total is rebuilt before saving, so the saved head carries the current sum before
            // it is booked.
            FConn.Aufbau_BelegSumme();
            FConn.Speicher_Beleg();
            // Booking returns the number the receipt is booked under. That number, not the draft
            // number, is the one printed.
            int BuchNr = CKassenUtil.Beleg_Verbuchen(FConn.getBelegNr());
            faktura_data.VorgangsDruck(BuchNr, false);
            // Any exception from the sum, save, booking or print skips this call. The window then
            // stays on the receipt and shows the exception text.
            FConn.setBelegNr(0);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Der Vorgang konnte nicht abgeschlossen werden!\n\n" + ex.getMessage(), "Fehler beim Abschließen", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void button_loeschenMouseReleased() {
        int bnr = FConn.getBelegNr();
        if (bnr == 0) {
            return;
        }
        // After the delete call the database decides the next step. If no process type is found
        // any more, the receipt is gone and the view is reset; otherwise the receipt stays open.
        FConn.Loesche_Beleg(bnr, true);
        if (faktura_data.getVorgangsArt(bnr).isEmpty()) {
            FConn.setBelegNr(0);
        }
    }

    private void button_endeMouseReleased() {
        // An open receipt is passed to Parken before the window is disposed. With no receipt the
        // window simply closes.
        if (FConn.getBelegNr() != 0) {
            FConn.Parken();
        }
        dispose();
    }

    private csHoverButton neuerButton(String text, Runnable aktion) {
        // Style 2 is used for every text button built here. The action runs on every mouse release
        // on the button.
        csHoverButton b = new csHoverButton();
        b.setStyle(2);
        b.setBeschriftung(text);
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                aktion.run();
            }
        });
        return b;
    }

    private csKassenButton neuerKassenButton(String icon, String tooltip, Runnable aktion) {
        // Icon-only buttons of 50×40; the tooltip is their only label.
        csKassenButton b = new csKassenButton();
        b.setIconName(icon);
        b.setToolTipText(tooltip);
        b.setBeschriftung("");
        b.setPreferredSize(new Dimension(50, 40));
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                aktion.run();
            }
        });
        return b;
    }

    private JTextArea neueVorschau() {
        // Read-only preview with two rows that wraps at word boundaries, used for head, position
        // and closing texts.
        JTextArea t = new JTextArea(2, 20);
        t.setEditable(false);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        t.setFont(new Font("sansserif", Font.PLAIN, 12));
        return t;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Fakturierung");
        // The window cannot shrink below 1280×800. The constructor maximizes it after pack.
        setMinimumSize(new Dimension(1280, 800));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        // ==== Kopf ====
        JPanel panel_oben = new JPanel(new BorderLayout(10, 0));
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Fakturierung");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_oben.add(label_oben, BorderLayout.WEST);
        JPanel panel_kopfinfo = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 20));
        panel_kopfinfo.setName("Dunkel");
        panel_kopfinfo.add(new JLabel("Vorgang:"));
        combo_vorgang = new JComboBox<>(VORGAENGE);
        // The listener is added after the combo box is built, so setting the initial selection
        // does not call init_Vorgangsliste while tab_vorgaenge is still null. Because the combo
        // box is disabled during editing, the list reloads only on the start page.
        combo_vorgang.addActionListener(e -> init_Vorgangsliste());
        panel_kopfinfo.add(combo_vorgang);
        label_kunde = new JLabel();
        label_kunde.setFont(new Font("SansSerif", Font.BOLD, 16));
        panel_kopfinfo.add(label_kunde);
        label_leistungsempfaenger = new JLabel();
        label_leistungsempfaenger.setFont(new Font("SansSerif", Font.PLAIN, 14));
        panel_kopfinfo.add(label_leistungsempfaenger);
        panel_oben.add(panel_kopfinfo, BorderLayout.CENTER);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.setToolTipText("Beenden");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_endeMouseReleased();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        // ==== Buttonleiste links ====
        JPanel panel_links = new JPanel(new CardLayout());
        // In BorderLayout.WEST only the width counts; the height is stretched to the region.
        panel_links.setPreferredSize(new Dimension(230, 10));
        Buttonleiste_Links = new JPanel(new GridLayout(0, 1, 0, 4));
        Buttonleiste_Links.setName("Dunkel");
        // The strings "Empfaenger" and "LEmpfaenger" choose whether the customer selection fills
        // the recipient or the service recipient, and must match what FConn expects.
        button_kunde_suche = neuerButton("Empfänger wählen", () -> FConn.setVisible_Kundenauswahl(true, "Empfaenger"));
        button_kunde_neu = neuerButton("Neuer Kunde", () -> oeffneKundendaten(kundenverwaltung.MODUS_NEUKUNDE, 0, false));
        button_kunde_bearbeiten = neuerButton("Empfänger bearbeiten", () -> oeffneKundendaten(kundenverwaltung.MODUS_BEARBEITEN, FConn.getSatzNr_Kunde(), false));
        button_leistungsempfaenger = neuerButton("Leistungsempfänger", () -> FConn.setVisible_Kundenauswahl(true, "LEmpfaenger"));
        button_leistungsempfaenger_neu = neuerButton("Neuer Leistungsempf.", () -> oeffneKundendaten(kundenverwaltung.MODUS_NEUKUNDE, 0, true));
        button_leistungsempfaenger_bearbeiten = neuerButton("Leistungsempf. bearbeiten", () -> {
            // A record number of 0 means no service recipient is set, so there is nothing to edit.
            if (FConn.getSatzNr_Hauptbediener() != 0) {
                oeffneKundendaten(kundenverwaltung.MODUS_BEARBEITEN, FConn.getSatzNr_Hauptbediener(), true);
            }
        });
        // Passing 0 removes the service recipient, the same value the edit button above treats as
        // none.
        button_leistungsempfaenger_loeschen = neuerButton("Leistungsempf. entfernen", () -> FConn.Leistungsempfaenger_ausgewaehlt(0));
        Buttonleiste_Links.add(button_kunde_suche);
        Buttonleiste_Links.add(button_kunde_neu);
        Buttonleiste_Links.add(button_kunde_bearbeiten);
        Buttonleiste_Links.add(button_leistungsempfaenger);
        Buttonleiste_Links.add(button_leistungsempfaenger_neu);
        Buttonleiste_Links.add(button_leistungsempfaenger_bearbeiten);
        Buttonleiste_Links.add(button_leistungsempfaenger_loeschen);
        Buttonleiste_Links.add(neuerButton("Dienstleistungen", () -> FConn.HDL_ausgewaehlt()));
        Buttonleiste_Links.add(neuerButton("Artikel", () -> {
            // The article list is loaded each time the button is pressed, before it is shown.
            artikelliste.init();
            zeigeAuswahl(panel_artikelauswahl);
        }));
        Buttonleiste_Links.add(neuerButton("Kopftext", () -> {
            // The codes "K", "Z" and, for position texts, "P" tell the same text selection which
            // kind of text to list.
            postextauswahl.init("K");
            zeigeAuswahl(postextauswahl);
        }));
        Buttonleiste_Links.add(neuerButton("Zahlungsbedingung", () -> {
            postextauswahl.init("Z");
            zeigeAuswahl(postextauswahl);
        }));
        Buttonleiste_Links.add(neuerButton("Drucken", this::button_druckenMouseReleased));
        Buttonleiste_Links.add(neuerButton("Abschließen", this::button_abschliessenMouseReleased));
        Buttonleiste_Links.add(neuerButton("Parken", () -> FConn.Parken()));
        Buttonleiste_Links.add(neuerButton("Löschen", this::button_loeschenMouseReleased));
        Leerleiste_Links = new JPanel();
        Leerleiste_Links.setName("Dunkel");
        panel_links.add(Buttonleiste_Links, "buttons");
        panel_links.add(Leerleiste_Links, "leer");
        mainpanel.add(panel_links, BorderLayout.WEST);

        // ==== Mitte: Startseite, Kundenauswahl, Erfassung ====
        JPanel panel_mitte = new JPanel(new CardLayout());

        panel_start = new JPanel(new BorderLayout());
        panel_start.setName("Dunkel");
        JLabel label_start = new JLabel("<html><center>Wählen Sie rechts einen offenen Vorgang aus<br>oder legen Sie einen neuen Vorgang an.</center></html>");
        label_start.setFont(new Font("SansSerif", Font.BOLD, 16));
        label_start.setHorizontalAlignment(SwingConstants.CENTER);
        panel_start.add(label_start, BorderLayout.CENTER);
        JPanel panel_start_unten = new JPanel();
        panel_start_unten.setName("Dunkel");
        csHoverButton button_neu = neuerButton("Neuen Vorgang anlegen", this::button_neuMouseReleased);
        button_neu.setPreferredSize(new Dimension(300, 50));
        panel_start_unten.add(button_neu);
        panel_start.add(panel_start_unten, BorderLayout.SOUTH);

        Kundenauswahl = new JPanel(new BorderLayout());
        Kundenauswahl.setName("Dunkel");
        kundentabelle = new csPersonenTable();
        // suche is the table's own search field, not a separate one, so typing in either reference
        // acts on the same field.
        suche = kundentabelle.Suche;
        Kundenauswahl.add(kundentabelle, BorderLayout.CENTER);
        JPanel panel_kundenauswahl_unten = new JPanel();
        panel_kundenauswahl_unten.setName("Dunkel");
        panel_kundenauswahl_unten.add(neuerButton("Abbrechen", this::button_kundenauswahl_abbruchMouseReleased));
        Kundenauswahl.add(panel_kundenauswahl_unten, BorderLayout.SOUTH);

        Erfassungsframe = new JPanel(new BorderLayout());
        Erfassungsframe.setName("Dunkel");
        panel_erfassung = new JPanel(new BorderLayout(5, 5));
        panel_erfassung.setName("Dunkel");
        Erfassungsframe.add(panel_erfassung, BorderLayout.CENTER);

        // Kundeninformation
        JPanel panel_kundeninfo = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        panel_kundeninfo.setName("Dunkel");
        kundenfoto = new csThumbnail();
        kundenfoto.setPreferredSize(new Dimension(80, 80));
        panel_kundeninfo.add(kundenfoto);
        panel_kundeninfo.add(new JLabel("Letzter Besuch:"));
        label_lbesuch = new JLabel("--.--.----");
        panel_kundeninfo.add(label_lbesuch);
        panel_statistik = new JPanel(new GridLayout(2, 2, 10, 2));
        panel_statistik.setName("Dunkel");
        label_kreditbezeichnung = new JLabel("Kreditsumme:");
        label_kreditsumme = new JLabel();
        label_guthabenbezeichnung = new JLabel("Guthaben:");
        label_guthabensumme = new JLabel();
        panel_statistik.add(label_kreditbezeichnung);
        panel_statistik.add(label_kreditsumme);
        panel_statistik.add(label_guthabenbezeichnung);
        panel_statistik.add(label_guthabensumme);
        panel_kundeninfo.add(panel_statistik);
        panel_erfassung.add(panel_kundeninfo, BorderLayout.NORTH);

        // Auswahlbereich
        panel_auswahl = new JPanel(new CardLayout());
        dl_auswahl = new Auswahl();
        dlu_auswahl = new Auswahl();
        rab_auswahl = new csRabattAuswahl();
        postextauswahl = new csPostextAuswahl();
        postexteingabe = new csPositionstextPanel();
        ma_auswahl = new JPanel();
        sonst_auswahl = new JPanel();
        panel_artikelauswahl = new JPanel(new BorderLayout());
        artikelliste = new csArtikelTableKlein();
        // The article list offers only confirmation; deleting and editing are turned off.
        artikelliste.setButton_Confirm(true);
        artikelliste.setButton_Delete(false);
        artikelliste.setButton_Edit(false);
        panel_artikelauswahl.add(artikelliste, BorderLayout.CENTER);
        // CardLayout leaves only the first added child visible, so dlu_auswahl shows until
        // zeigeAuswahl switches panels.
        panel_auswahl.add(dlu_auswahl, "dlu");
        panel_auswahl.add(dl_auswahl, "dl");
        panel_auswahl.add(rab_auswahl, "rabatt");
        panel_auswahl.add(postextauswahl, "postextauswahl");
        panel_auswahl.add(postexteingabe, "postexteingabe");
        panel_auswahl.add(panel_artikelauswahl, "artikel");
        panel_auswahl.add(ma_auswahl, "ma");
        panel_auswahl.add(sonst_auswahl, "sonstige");
        panel_erfassung.add(panel_auswahl, BorderLayout.CENTER);

        // Positionseingabe
        JPanel panel_pos = new JPanel(new CardLayout());
        panel_pos.setPreferredSize(new Dimension(10, 110));
        panel_poseingabe_leer = new JPanel(new BorderLayout());
        panel_poseingabe_leer.setName("Dunkel");
        poshinweis = new JLabel("Keine Dienstleistung oder Artikel ausgewählt!");
        poshinweis.setHorizontalAlignment(SwingConstants.CENTER);
        poshinweis.setFont(new Font("SansSerif", Font.BOLD, 14));
        panel_poseingabe_leer.add(poshinweis, BorderLayout.CENTER);

        panel_poseingabe = new JPanel(new BorderLayout(5, 2));
        panel_poseingabe.setName("Dunkel");
        JPanel panel_posbez = new JPanel(new BorderLayout(5, 0));
        panel_posbez.setName("Dunkel");
        pos_bezeichnung = new JLabel();
        pos_bezeichnung.setFont(new Font("SansSerif", Font.BOLD, 14));
        pos_bezeichnung_eingabe = new csTextField();
        label_pos_restguthaben = new JLabel();
        label_pos_restguthaben.setOpaque(true);
        JPanel panel_posbez_mitte = new JPanel(new CardLayout());
        // The plain label is added first, so it shows by default while the text field behind it
        // stays hidden.
        panel_posbez_mitte.add(pos_bezeichnung, "bez");
        panel_posbez_mitte.add(pos_bezeichnung_eingabe, "eingabe");
        panel_posbez.add(panel_posbez_mitte, BorderLayout.CENTER);
        panel_posbez.add(label_pos_restguthaben, BorderLayout.EAST);
        panel_poseingabe.add(panel_posbez, BorderLayout.NORTH);
        JPanel panel_poswerte = new JPanel(new GridLayout(2, 4, 8, 2));
        panel_poswerte.setName("Dunkel");
        label_pos_anzahl = new JLabel("Anzahl");
        label_pos_preis = new JLabel("Preis ");
        label_pos_gesamt = new JLabel("Gesamt ");
        label_pos_kartennummer = new JLabel("Kartennummer");
        pos_anzahl = new csTextField();
        pos_preis = new csTextField();
        pos_gesamt = new csTextField();
        // The total is only computed and cannot be typed in.
        pos_gesamt.setEnabled(false);
        pos_kartennummer = new csTextField();
        pos_anzahl.setHorizontalAlignment(SwingConstants.CENTER);
        pos_preis.setHorizontalAlignment(SwingConstants.RIGHT);
        pos_gesamt.setHorizontalAlignment(SwingConstants.RIGHT);
        // Both quantity and price recalculate the total when they lose focus or Enter is pressed,
        // so the total is current before a save.
        java.awt.event.FocusAdapter neuBerechnen = new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                pos_gesamtBerechnen();
            }
        };
        pos_anzahl.addFocusListener(neuBerechnen);
        pos_preis.addFocusListener(neuBerechnen);
        pos_anzahl.addActionListener(e -> pos_gesamtBerechnen());
        // Enter in the price field recalculates and then saves the position, so entry by keyboard
        // finishes with Enter.
        pos_preis.addActionListener(e -> {
            pos_gesamtBerechnen();
            button_savepositionMouseReleased();
        });
        panel_poswerte.add(label_pos_anzahl);
        panel_poswerte.add(label_pos_preis);
        panel_poswerte.add(label_pos_gesamt);
        panel_poswerte.add(label_pos_kartennummer);
        panel_poswerte.add(pos_anzahl);
        panel_poswerte.add(pos_preis);
        panel_poswerte.add(pos_gesamt);
        panel_poswerte.add(pos_kartennummer);
        panel_poseingabe.add(panel_poswerte, BorderLayout.CENTER);
        JPanel panel_posbuttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        panel_posbuttons.setName("Dunkel");
        button_pos_rabatt = neuerKassenButton("grid_rabatt", "Rabatt auswählen", this::button_pos_rabattMouseReleased);
        panel_posbuttons.add(button_pos_rabatt);
        panel_posbuttons.add(neuerKassenButton("GRID_EDIT", "Positionstext", () -> {
            postextauswahl.init("P");
            zeigeAuswahl(postextauswahl);
        }));
        panel_posbuttons.add(neuerKassenButton("grid_delete", "Abbrechen", this::button_pos_abbruchMouseReleased));
        panel_posbuttons.add(neuerKassenButton("grid_confirm", "Position Speichern und Übernehmen", this::button_savepositionMouseReleased));
        panel_poseingabe.add(panel_posbuttons, BorderLayout.EAST);

        panel_poszahlart = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_poszahlart.setName("Dunkel");
        panel_poszahlart.add(new JLabel("Betrag:"));
        pos_za_betrag = new csTextField();
        pos_za_betrag.setColumns(10);
        panel_poszahlart.add(pos_za_betrag);

        panel_pos.add(panel_poseingabe_leer, "leer");
        panel_pos.add(panel_poseingabe, "eingabe");
        panel_pos.add(panel_poszahlart, "zahlart");
        panel_erfassung.add(panel_pos, BorderLayout.SOUTH);

        panel_mitte.add(panel_start, "start");
        panel_mitte.add(Kundenauswahl, "kunden");
        panel_mitte.add(Erfassungsframe, "erfassung");
        mainpanel.add(panel_mitte, BorderLayout.CENTER);

        // ==== Rechts: Vorgangsliste oder Beleg ====
        JPanel panel_rechts = new JPanel(new CardLayout());
        // In BorderLayout.EAST only the width of 480 counts; the height is stretched to the
        // region.
        panel_rechts.setPreferredSize(new Dimension(480, 10));

        panel_rechts_startseite = new JPanel(new BorderLayout());
        panel_rechts_startseite.setName("Dunkel");
        JLabel label_vorgaenge = new JLabel("Vorgänge");
        label_vorgaenge.setFont(new Font("SansSerif", Font.BOLD, 16));
        panel_rechts_startseite.add(label_vorgaenge, BorderLayout.NORTH);
        tab_vorgaenge = new JTable();
        tab_vorgaenge.setName("Farbschema");
        tab_vorgaenge.getTableHeader().setReorderingAllowed(false);
        tab_vorgaenge.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                tab_vorgaengeMouseReleased(evt);
            }
        });
        panel_rechts_startseite.add(new JScrollPane(tab_vorgaenge), BorderLayout.CENTER);

        panel_rechts_erfassung = new JPanel(new BorderLayout(2, 2));
        panel_rechts_erfassung.setName("Dunkel");
        JPanel panel_bonkopf = new JPanel();
        panel_bonkopf.setName("Dunkel");
        panel_bonkopf.setLayout(new BoxLayout(panel_bonkopf, BoxLayout.Y_AXIS));
        JPanel panel_empfaenger = new JPanel(new GridLayout(1, 2, 5, 0));
        panel_empfaenger.setName("Dunkel");
        label_bon_empfaenger = new JLabel();
        label_bon_empfaenger.setVerticalAlignment(SwingConstants.TOP);
        label_bon_lempfaenger = new JLabel();
        label_bon_lempfaenger.setVerticalAlignment(SwingConstants.TOP);
        panel_empfaenger.add(label_bon_empfaenger);
        panel_empfaenger.add(label_bon_lempfaenger);
        panel_bonkopf.add(panel_empfaenger);
        JPanel panel_genehmigung = new JPanel(new GridLayout(2, 4, 5, 2));
        panel_genehmigung.setName("Dunkel");
        genehmigungsnummer = new csTextField();
        genehmigungsdatum = new csTextField();
        genehmigungsdatum.setName("Datum");
        // Either approval field losing focus stores both values for the open receipt.
        java.awt.event.FocusAdapter genehmigungVerlassen = new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                genehmigungSpeichern();
            }
        };
        genehmigungsnummer.addFocusListener(genehmigungVerlassen);
        genehmigungsdatum.addFocusListener(genehmigungVerlassen);
        label_versichertennummer = new JLabel();
        label_geburtsdatum = new JLabel();
        panel_genehmigung.add(new JLabel("Genehmigungs-Nr.:"));
        panel_genehmigung.add(genehmigungsnummer);
        panel_genehmigung.add(new JLabel("Versicherten-Nr.:"));
        panel_genehmigung.add(label_versichertennummer);
        panel_genehmigung.add(new JLabel("Genehmigt am:"));
        panel_genehmigung.add(genehmigungsdatum);
        panel_genehmigung.add(new JLabel("Geburtsdatum:"));
        panel_genehmigung.add(label_geburtsdatum);
        panel_bonkopf.add(panel_genehmigung);
        kopftextvorschau = neueVorschau();
        panel_bonkopf.add(kopftextvorschau);
        panel_rechts_erfassung.add(panel_bonkopf, BorderLayout.NORTH);

        Bon_Grid = new JTable();
        Bon_Grid.setName("Farbschema");
        Bon_Grid.getTableHeader().setReorderingAllowed(false);
        // Edit and delete clicks in the receipt grid are handled on mouse release, like the
        // process list.
        Bon_Grid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                Bon_GridMouseReleased(evt);
            }
        });
        panel_rechts_erfassung.add(new JScrollPane(Bon_Grid), BorderLayout.CENTER);

        JPanel panel_bonfuss = new JPanel();
        panel_bonfuss.setName("Dunkel");
        panel_bonfuss.setLayout(new BoxLayout(panel_bonfuss, BoxLayout.Y_AXIS));
        postextvorschau = neueVorschau();
        panel_bonfuss.add(postextvorschau);
        abschlusstextvorschau = neueVorschau();
        panel_bonfuss.add(abschlusstextvorschau);
        JPanel panel_summe = new JPanel(new BorderLayout());
        panel_summe.setName("Dunkel");
        JLabel label_summe = new JLabel("Summe:");
        label_summe.setFont(new Font("SansSerif", Font.BOLD, 20));
        Zahlbetrag = new JLabel();
        Zahlbetrag.setFont(new Font("SansSerif", Font.BOLD, 20));
        Zahlbetrag.setHorizontalAlignment(SwingConstants.RIGHT);
        panel_summe.add(label_summe, BorderLayout.WEST);
        panel_summe.add(Zahlbetrag, BorderLayout.CENTER);
        panel_bonfuss.add(panel_summe);
        mwstlist = new csbonmwst();
        panel_bonfuss.add(mwstlist);
        panel_rechts_erfassung.add(panel_bonfuss, BorderLayout.SOUTH);

        panel_rechts.add(panel_rechts_startseite, "start");
        panel_rechts.add(panel_rechts_erfassung, "erfassung");
        mainpanel.add(panel_rechts, BorderLayout.EAST);

        // pack sizes the window to the preferred sizes above.
        pack();
    }

    // Variablendeklaration
    public JTable Bon_Grid;
    public JLabel Zahlbetrag;
    public JTextArea abschlusstextvorschau;
    public csHoverButton button_kunde_bearbeiten;
    public csHoverButton button_kunde_neu;
    public csHoverButton button_kunde_suche;
    public csHoverButton button_leistungsempfaenger;
    public csHoverButton button_leistungsempfaenger_bearbeiten;
    public csHoverButton button_leistungsempfaenger_loeschen;
    public csHoverButton button_leistungsempfaenger_neu;
    public csKassenButton button_pos_rabatt;
    public Auswahl dl_auswahl;
    public Auswahl dlu_auswahl;
    public csTextField genehmigungsdatum;
    public csTextField genehmigungsnummer;
    public JTextArea kopftextvorschau;
    public csThumbnail kundenfoto;
    public JLabel label_bon_empfaenger;
    public JLabel label_bon_lempfaenger;
    public JLabel label_geburtsdatum;
    public JLabel label_guthabenbezeichnung;
    public JLabel label_guthabensumme;
    public JLabel label_kreditbezeichnung;
    public JLabel label_kreditsumme;
    public JLabel label_lbesuch;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    public JLabel label_versichertennummer;
    public JPanel ma_auswahl;
    public csbonmwst mwstlist;
    public JPanel panel_artikelauswahl;
    public JPanel panel_erfassung;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JPanel panel_poszahlart;
    public JPanel panel_rechts_erfassung;
    public JPanel panel_rechts_startseite;
    public JPanel panel_start;
    public JPanel panel_statistik;
    public csTextField pos_anzahl;
    public JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public csTextField pos_preis;
    public csTextField pos_za_betrag;
    public JLabel poshinweis;
    public csPostextAuswahl postextauswahl;
    public csPositionstextPanel postexteingabe;
    public JTextArea postextvorschau;
    public csRabattAuswahl rab_auswahl;
    public JPanel sonst_auswahl;
    public csTextField suche;
    /**
     * These panels are private, but the constructor hands them to FConn, which switches their
     * visibility.
     */
    private JPanel Buttonleiste_Links;
    private JPanel Erfassungsframe;
    private JPanel Kundenauswahl;
    private JPanel Leerleiste_Links;
    private csArtikelTableKlein artikelliste;
    private JComboBox<String> combo_vorgang;
    private csPersonenTable kundentabelle;
    private JLabel label_kunde;
    private JLabel label_leistungsempfaenger;
    private JPanel mainpanel;
    private JPanel panel_auswahl;
    private JTable tab_vorgaenge;
    // Ende der Variablendeklaration
}
