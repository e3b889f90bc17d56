/*
 * Records stock bookings of one article at a time and lists the bookings of a date range. A new
 * booking goes from button_buchenMouseReleased through getBuchungsmenge into Speicher_Buchung.
 * Speicher_Buchung saves a belegposition and, for a receipt of an article with label printing,
 * also a label row through Speicher_Etikett. Edit_Buchung fills the editBelegNr, editPos and
 * editRow state. While editBelegNr is nonzero, the same button goes to Speicher_Buchungsaenderung,
 * which updates that position in place. button_abbruchMouseReleased clears this state, and every
 * save ends by clearing it and reloading the list.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLagerbewegungen;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Stock bookings: an article is booked in or out of stock under an 'LB' booking key on the
 * Lagerbuchung receipt of the entry date. The list on the right shows the bookings of a date range;
 * its edit and delete columns call back into this window.
 */
public class Lagerbuchungen extends JFrame {

    /**
     * Receipt and position of the booking loaded by Edit_Buchung; 0 while a new booking is entered.
     */
    private int editBelegNr = 0;
    private int editPos = 0;
    /**
     * Row of the edited booking in buchungsliste, or -1 when none. After a save the list is
     * reloaded and this row is selected again.
     */
    private int editRow = -1;

    public Lagerbuchungen() {
        initComponents();
        // These links are set before the first init_Buchungen call at the end of the constructor.
        buchungsliste.setBuchungsmaske(this);
        buchungsliste.setLagerbuch(letzteBuchungen);
        combo_schluessel.initBuchungsschluessel();
        artikelliste.setAusgabeLabel(label_artikel);
        artikelliste.init();
        // The default range runs from the first day of the entry date's month to the entry date
        // itself. init_Buchungen reads these two fields, so they are filled before it runs.
        vondatum.setText(DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum));
        bisdatum.setText(CBasis.erfassungsdatum);
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
        init_Buchungen();
    }

    private void init_Buchungen() {
        // Reads both date fields as typed. A changed range takes effect only when Anzeigen is
        // pressed or after a save.
        buchungsliste.initLagerbuchungen(vondatum.getText(), bisdatum.getText());
    }

    /**
     * Shows the monthly movements and the last bookings of the article behind the given
     * artikel_historie record.
     */
    public void showInfoPanel(int satznrh) {
        // satznrh is an artikel_historie record number. It is resolved to the article record
        // arth_artsatznr, whose current stock and movements are shown. If no history row matches,
        // the label and the movements keep their previous content.
        String sql = "SELECT arth_artsatznr, arth_bezeichnung FROM artikel_historie WHERE anwid = ? AND gesch = ? AND arth_satznr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznrh);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                int artSatzNr = rs.getInt("arth_artsatznr");
                // The stock is formatted with 3 decimals, so fractional quantities stay visible.
                label_info.setText(rs.getString("arth_bezeichnung") + " - Bestand: "
                        + FormatUtil.CSWert(artikel_data.getAktuelleBestandsmenge(artSatzNr), 3));
                lagerbewegungen.init(artSatzNr);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads a booking into the form. Saving then changes this position instead of adding one.
     */
    public void Edit_Buchung(int BNr, int PNr, int row) {
        String sql = "SELECT bp.bp_anzahl, bp.bp_info, ah.arth_artsatznr, ah.arth_bezeichnung, ii.infi_gruppe, ii.infi_inhalt\n"
                + "FROM belegposition bp\n"
                + "INNER JOIN artikel_historie ah ON ah.anwid = bp.anwid AND ah.gesch = bp.gesch AND ah.arth_satznr = bp.bp_h_artikel\n"
                + "LEFT JOIN informationen_inhalt ii ON ii.anwid = bp.anwid AND ii.gesch = bp.gesch AND ii.infi_inf_satznr = bp.bp_info\n"
                + "WHERE bp.anwid = ? AND bp.gesch = ? AND bp.bp_belegnr = ? AND bp.bp_pos = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BNr);
            ps.setInt(4, PNr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The edit state is set only when the position is found. An unknown position
                // leaves the form in new-booking mode.
                editBelegNr = BNr;
                editPos = PNr;
                editRow = row;
                combo_schluessel.setSelectedId(rs.getInt("infi_gruppe"));
                // Stored with the stock's opposite sign, shown as the booked amount. A stock change
                // shows the current stock, which saving takes as the new target stock.
                int buchart = artikel_data.getBuchungsschluesselZugangAbgang(rs.getInt("infi_gruppe"));
                // Example: a receipt stored as -5 shows 5 here.
                menge.setText(FormatUtil.CSWert(buchart == 4 ? artikel_data.getAktuelleBestandsmenge(rs.getInt("arth_artsatznr")) : Math.abs(rs.getDouble("bp_anzahl")), 3));
                zusatzinfo.setText(rs.getString("infi_inhalt") == null ? "" : rs.getString("infi_inhalt"));
                label_artikel.setText(rs.getString("arth_bezeichnung"));
                label_modus.setText("Buchung bearbeiten");
                // The article can't be changed while editing. Saving uses the article stored on
                // the position, not the list selection, and button_abbruchMouseReleased enables
                // the list again.
                artikelliste.setEnabled(false);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Removes the label positions that a booking of this article history record created on that
     * date. Like deleting a label stack, the rows are only flagged deleted.
     */
    public static void deleteEtikettenPos(int satznr, String datum) {
        // arte_date must match exactly and arte_art must be the Lagerbuchung label type, so only
        // label rows of that type from that same day are flagged.
        String sql = "update artikel_etiketten set arte_delete = 1, arte_deletedate = now() "
                + "where anwid = ? and gesch = ? and arte_art = ? and arte_arthsatznr = ? and arte_date = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, EtikettenstapelDialog.ART_LAGERBUCHUNG);
            ps.setInt(4, satznr);
            ps.setDate(5, DateUtil.String2sqlDate(datum));
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Quantity as stored in belegposition: a receipt (buchart 1) lowers the sum and is stored
     * negative, an issue positive; a stock change (buchart 4) books the difference to the entered
     * new stock.
     */
    private double getBuchungsmenge(int buchart, int artSatzNr, double eingabe) {
        // Example with current stock 12: a receipt of 5 gives -5 and an issue of 5 gives 5. A
        // stock change to 10 gives 12 - 10 = 2, which is stored positive like an issue, so the
        // stock drops by 2 to 10. Every buchart other than 1 and 4 is stored with the sign of an
        // issue.
        switch (buchart) {
            case 1:
                return eingabe * -1;
            case 4:
                return artikel_data.getAktuelleBestandsmenge(artSatzNr) - eingabe;
            default:
                return eingabe;
        }
    }

    private void button_buchenMouseReleased() {
        int schluessel = combo_schluessel.getSelectedId();
        int buchart = artikel_data.getBuchungsschluesselZugangAbgang(schluessel);
        double eingabe = FormatUtil.CSDouble(menge.getText());
        // buchart 0 is taken as no booking key chosen, so nothing is saved.
        if (buchart == 0) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Buchungsschlüssel aus!", "Buchungsschlüssel fehlt", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A stock change may have 0, which means the new stock is zero; every other kind needs a
        // nonzero quantity. Negative input passes this check.
        if (eingabe == 0 && buchart != 4) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine gültige Menge ein!", "Ungültige Menge", JOptionPane.WARNING_MESSAGE);
            menge.requestFocus();
            return;
        }
        // Turns the booking key and the extra text into the information record number that the
        // position stores in bp_info.
        int infoSatzNr = information_data.getBuchungsInformation(schluessel, zusatzinfo.getText());
        if (editBelegNr != 0) {
            Speicher_Buchungsaenderung(buchart, eingabe, infoSatzNr);
        } else {
            // Only a new booking takes the article from the list; an edit keeps the article of the
            // stored position.
            int artSatzNr = artikelliste.getSatzNr();
            if (artSatzNr == 0) {
                JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Artikel aus!", "Artikel fehlt", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // buchart == 1 marks a receipt, the only case in which Speicher_Buchung can add
            // labels.
            Speicher_Buchung(artSatzNr, getBuchungsmenge(buchart, artSatzNr, eingabe), infoSatzNr, buchart == 1);
        }
        // Kept before button_abbruchMouseReleased resets editRow to -1. Without it the edited row
        // could not be selected again after the reload.
        int row = editRow;
        button_abbruchMouseReleased();
        init_Buchungen();
        if (row >= 0) {
            buchungsliste.setSelectedRow(row);
        }
    }

    /**
     * Books the article on the Lagerbuchung receipt of the entry date at its purchase price. A
     * receipt of an article with label printing also adds its labels.
     */
    private void Speicher_Buchung(int artSatzNr, double anzahl, int infoSatzNr, boolean zugang) {
        // If the article is not found, nothing is saved; the record set is closed here after
        // reading.
        ResultSet rs = artikel_data.getArtikelInfoResultset(artSatzNr);
        try {
            if (rs.next()) {
                positionssatz pos = new positionssatz();
                // Every booking of one entry date goes to the receipt number that
                // getBuchungsBelegNr gives for that date.
                pos.setBelegNr(artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum));
                pos.setArtikel(artSatzNr);
                pos.setBezeichnung(rs.getString("art_bezeichnung"));
                pos.setAma(0);
                pos.setLma(0);
                // The position is valued at the purchase price art_ekp, while labels get the sales
                // price art_vkp.
                pos.setPreis(rs.getDouble("art_ekp"));
                pos.setLieferant(rs.getInt("art_lieferant"));
                pos.setWgr(rs.getInt("wgr_satznr"));
                pos.setAnzahl(anzahl);
                pos.setPosArt("ART");
                pos.setPaketArt("E");
                pos.setInfoSatzNr(infoSatzNr);
                pos.savePosition();
                if (zugang && rs.getBoolean("art_etikettendruck")) {
                    // anzahl is negative for a receipt, so negating it gives the label quantity.
                    // Example: a receipt of 5 is stored as -5 and adds a label row with quantity
                    // 5.
                    Speicher_Etikett(artSatzNr, anzahl * -1, rs.getDouble("art_vkp"));
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void Speicher_Buchungsaenderung(int buchart, double eingabe, int infoSatzNr) {
        String sqlArt = "SELECT ah.arth_artsatznr, bp.bp_anzahl FROM belegposition bp INNER JOIN artikel_historie ah ON ah.anwid = bp.anwid AND ah.gesch = bp.gesch AND ah.arth_satznr = bp.bp_h_artikel "
                + "WHERE bp.anwid = ? AND bp.gesch = ? AND bp.bp_belegnr = ? AND bp.bp_pos = ?";
        // bp_wert is recomputed as the stored unit price bp_epreis times the new quantity. The
        // article and price of the position are kept.
        String sql = "UPDATE belegposition SET bp_anzahl = ?, bp_wert = bp_epreis * ?, bp_info = ? WHERE anwid = ? AND gesch = ? AND bp_belegnr = ? AND bp_pos = ?";
        try (PreparedStatement psArt = MySQLConnection.GetStatement(sqlArt)) {
            psArt.setInt(1, CBasis.anwid);
            psArt.setInt(2, CBasis.gesch);
            psArt.setInt(3, editBelegNr);
            psArt.setInt(4, editPos);
            ResultSet rs = psArt.executeQuery();
            // When no position matches, the article is 0 and the old quantity is 0.
            int artSatzNr = rs.next() ? rs.getInt(1) : 0;
            double alteAnzahl = artSatzNr != 0 ? rs.getDouble(2) : 0;
            MySQLConnection.CloseRecordset(rs);
            // For a stock change the new difference replaces the old one, and adding back the
            // stored quantity removes the old booking from the current stock. Example: old stored
            // 2, stock now 10, new target 8 gives 10 - 8 + 2 = 4. The stock without the old
            // booking is 12, so it ends at 12 - 4 = 8. Other kinds ignore the old quantity.
            double anzahl = getBuchungsmenge(buchart, artSatzNr, eingabe) + (buchart == 4 ? alteAnzahl : 0);
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setDouble(1, anzahl);
            ps.setDouble(2, anzahl);
            ps.setInt(3, infoSatzNr);
            ps.setInt(4, CBasis.anwid);
            ps.setInt(5, CBasis.gesch);
            ps.setInt(6, editBelegNr);
            ps.setInt(7, editPos);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Adds the received quantity to the label stack of the entry date, which is started when the
     * day has none.
     */
    private void Speicher_Etikett(int artSatzNr, double anzahl, double vkp) {
        String sqlStapel = "select arte_stapelnr from artikel_etiketten where anwid = ? and gesch = ? and arte_art = ? and arte_date = ? and arte_delete = false";
        String sql = "insert into artikel_etiketten (anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_vkp,arte_anzahl) values(?,?,?,?,?,?,?,?)";
        try (PreparedStatement psStapel = MySQLConnection.GetStatement(sqlStapel)) {
            psStapel.setInt(1, CBasis.anwid);
            psStapel.setInt(2, CBasis.gesch);
            psStapel.setString(3, EtikettenstapelDialog.ART_LAGERBUCHUNG);
            psStapel.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ResultSet rs = psStapel.executeQuery();
            // All label receipts of one entry date share one stack. A non-deleted label row of
            // that date supplies its stack number; otherwise getNextStapelnr starts a new stack.
            int stapelnr = rs.next() ? rs.getInt(1) : EtikettenstapelDialog.getNextStapelnr();
            MySQLConnection.CloseRecordset(rs);
            positionssatz pz = new positionssatz();
            PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, stapelnr);
            // Label rows point to the article history record, which deleteEtikettenPos matches
            // through arte_arthsatznr.
            ps.setInt(4, pz.getArtikel_HistorienSatzNr(artSatzNr));
            ps.setString(5, EtikettenstapelDialog.ART_LAGERBUCHUNG);
            ps.setDate(6, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.setDouble(7, vkp);
            ps.setDouble(8, anzahl);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void button_abbruchMouseReleased() {
        // Clearing editBelegNr makes the next save add a new booking again.
        editBelegNr = 0;
        editPos = 0;
        editRow = -1;
        menge.setText("");
        zusatzinfo.setText("");
        label_modus.setText("Neue Buchung");
        artikelliste.setEnabled(true);
        // Shows the article still selected in the list in place of the edited booking's article.
        label_artikel.setText(artikel_data.getArtikelBezeichnung(artikelliste.getSatzNr()));
    }

    private csHoverButton neuerButton(String text, Runnable aktion) {
        csHoverButton b = new csHoverButton();
        b.setStyle(2);
        b.setBeschriftung(text);
        // Actions run on mouse release through this mouse listener only.
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                aktion.run();
            }
        });
        return b;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Lagerbuchungen");
        setPreferredSize(new Dimension(1400, 900));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_oben = new JPanel(new BorderLayout(10, 0));
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Lagerbuchungen");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_oben.add(label_oben, BorderLayout.WEST);
        JPanel panel_zeitraum = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 20));
        panel_zeitraum.setName("Dunkel");
        vondatum = new csTextField();
        vondatum.setName("Datum");
        vondatum.setColumns(8);
        bisdatum = new csTextField();
        bisdatum.setName("Datum");
        bisdatum.setColumns(8);
        panel_zeitraum.add(new JLabel("Buchungen vom"));
        panel_zeitraum.add(vondatum);
        panel_zeitraum.add(new JLabel("bis"));
        panel_zeitraum.add(bisdatum);
        panel_zeitraum.add(neuerButton("Anzeigen", this::init_Buchungen));
        panel_oben.add(panel_zeitraum, BorderLayout.CENTER);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.setToolTipText("Beenden");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Closing only disposes this window, the same as DISPOSE_ON_CLOSE.
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        // Buchungsmaske
        JPanel panel_links = new JPanel(new BorderLayout(5, 5));
        panel_links.setName("Dunkel");
        panel_links.setPreferredSize(new Dimension(480, 10));
        artikelliste = new csArtikelTableKlein();
        artikelliste.setButton_Confirm(false);
        artikelliste.setButton_Delete(false);
        artikelliste.setButton_Edit(false);
        panel_links.add(artikelliste, BorderLayout.CENTER);
        JPanel panel_maske = new JPanel(new GridLayout(0, 2, 5, 5));
        panel_maske.setName("Dunkel");
        label_modus = new JLabel("Neue Buchung");
        label_modus.setFont(new Font("SansSerif", Font.BOLD, 16));
        label_artikel = new JLabel();
        combo_schluessel = new csMultiCombobox();
        menge = new csTextField();
        zusatzinfo = new csTextField();
        panel_maske.add(label_modus);
        panel_maske.add(new JLabel());
        panel_maske.add(new JLabel("Artikel:"));
        panel_maske.add(label_artikel);
        panel_maske.add(new JLabel("Buchungsschlüssel:"));
        panel_maske.add(combo_schluessel);
        panel_maske.add(new JLabel("Menge:"));
        panel_maske.add(menge);
        panel_maske.add(new JLabel("Zusatzinformation:"));
        panel_maske.add(zusatzinfo);
        panel_maske.add(neuerButton("Abbrechen", this::button_abbruchMouseReleased));
        panel_maske.add(neuerButton("Buchen", this::button_buchenMouseReleased));
        panel_links.add(panel_maske, BorderLayout.SOUTH);
        mainpanel.add(panel_links, BorderLayout.WEST);

        // Buchungsliste und Artikelinformation
        JPanel panel_mitte = new JPanel(new GridLayout(2, 1, 5, 5));
        panel_mitte.setName("Dunkel");
        buchungsliste = new csErfassungenTable();
        panel_mitte.add(buchungsliste);
        JPanel panel_info = new JPanel(new BorderLayout(5, 5));
        panel_info.setName("Dunkel");
        label_info = new JLabel(" ");
        label_info.setFont(new Font("SansSerif", Font.BOLD, 14));
        panel_info.add(label_info, BorderLayout.NORTH);
        JPanel panel_info_inhalt = new JPanel(new GridLayout(1, 2, 5, 5));
        panel_info_inhalt.setName("Dunkel");
        lagerbewegungen = new csLagerbewegungen();
        letzteBuchungen = new csErfassungenTable();
        panel_info_inhalt.add(lagerbewegungen);
        panel_info_inhalt.add(letzteBuchungen);
        panel_info.add(panel_info_inhalt, BorderLayout.CENTER);
        panel_mitte.add(panel_info);
        mainpanel.add(panel_mitte, BorderLayout.CENTER);

        pack();
    }

    // Variablendeklaration
    private csArtikelTableKlein artikelliste;
    private csTextField bisdatum;
    private csErfassungenTable buchungsliste;
    private csMultiCombobox combo_schluessel;
    private JLabel label_artikel;
    private JLabel label_info;
    private JLabel label_modus;
    private csLagerbewegungen lagerbewegungen;
    private csErfassungenTable letzteBuchungen;
    private JPanel mainpanel;
    /**
     * Quantity text, read with FormatUtil.CSDouble. For a stock change it holds the target stock,
     * not a difference.
     */
    private csTextField menge;
    private csTextField vondatum;
    private csTextField zusatzinfo;
    // Ende der Variablendeklaration
}
