/*
 * Swing panel that shows one article's stock figures and master data, and, depending on a mode
 * string, either stock-target input fields or order input fields. init(SatzNr, modus) clears every
 * field, loads stock totals and the last incoming and outgoing dates through artikel_data, reads
 * article, goods group and supplier data with one joined query scoped by CBasis.anwid and
 * CBasis.gesch, then fills and shows the panels for the mode. The purchase price written into the
 * ekp label is read back by setTextField and by the Enter-key handlers, which compute each value
 * as quantity times that price, rounded to cents. When a Bestellwesen dialog is set through
 * setDialog, the handlers pass each change to it and move its row selection. save writes the three
 * stock targets back to the artikel table.
 */
package pelbeNia.Steuerelemente;

import privalix.Bestellwesen;
import privalix.CBasis;
import privalix.Privalix;

import static com.cs.shared.FormatUtil.CSDouble;
import static com.cs.shared.FormatUtil.CSWaehrung;
import static com.cs.shared.FormatUtil.CSWert;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * A single instance is meant to be re-initialised for each article through init rather than
 * rebuilt, which is why init starts with reset. The fields at the end of the class are created in
 * initComponents. Any method that reads a price does so from the ekp label, so those methods only
 * give meaningful values after init has filled that label.
 */
public class csArtikelBestaende extends javax.swing.JPanel
{

    /**
     * Record number of the article currently shown. init sets it, and save uses it as the
     * art_satznr key of the UPDATE.
     */
    private int SatzNr;
    /**
     * Optional owning dialog. Every use in this class is guarded by a null check. Without a dialog
     * the panel still formats input and computes values, but changes go nowhere and order mode
     * shows zero defaults.
     */
    Bestellwesen dialog;
    /**
     * Mode keys for init's switch. A modus string that matches none of them fills the stock labels
     * only and leaves the panels as earlier calls left them.
     */
    public static final String VERWALTUNG = "Verwaltung";
    public static final String ETIKETTEN = "Etiketten";
    public static final String BESTANDSVORGABEN = "Bestandsvorgaben";
    public static final String BESTELLUNG = "Bestellung";

    /**
     * Builds the component tree only. Until init runs, the labels show the sample text from
     * initComponents.
     */
    public csArtikelBestaende()
    {
        initComponents();
    }

    /**
     * Only stores the record number. It loads nothing, so changing it without calling init makes
     * save update a different article than the one displayed.
     */
    public void setSatzNr(int SatzNr)
    {
        this.SatzNr = SatzNr;
    }

    public int getSatzNr()
    {
        return SatzNr;
    }
    
    /**
     * Must be called before init when opening order mode, because init reads the dialog's current
     * order quantity, value and label flag at that moment.
     */
    public void setDialog(Bestellwesen b)
    {
        this.dialog = b;
    }

    /**
     * Loads and shows one article for the given mode. modus must not be null, because a switch on
     * a null String throws NullPointerException. If the query returns no row, the stock figures
     * and dates are still shown, while the master-data and stock-target texts stay empty. An
     * SQLException is only logged, so the panel may end up partly filled.
     */
    public void init(int SatzNr, String modus)
    {
        // Clearing first keeps an earlier article's values from surviving in fields that this
        // article leaves unset, for example when its query yields no row or a column is NULL.
        reset();
        setSatzNr(SatzNr);

        // Index 0 is read as sales value, index 1 as stock value and index 2 as stock quantity.
        // Those positions must stay in step with what artikel_data returns.
        double[] artBestaende = artikel_data.getArtikelbestaende(SatzNr);
        double aktVerkaufswert = artBestaende[0];
        double aktBestandswert = artBestaende[1];
        double aktBestandsmenge = artBestaende[2];

        // Each call returns a pair. Element 0 is shown before the " | " separator and element 1
        // after it, and either may be null. The string argument selects which date is fetched.
        String[] zugang = artikel_data.getArtikelBestaendeDatum(SatzNr, "LetztesZugangsdatum");
        String[] abgang = artikel_data.getArtikelBestaendeDatum(SatzNr, "LetztesAbgangsdatum");

        try
        {
            // The inner joins mean the article yields a row only when its goods group, a supplier
            // person with pers_art 'l' and that person's address all exist, and it is not flagged
            // deleted. Only the first row is used, so extra address rows are ignored.
            // art_etikettendruck is selected twice but never read here.
            String sqlSelectArtInfo
                    = "select\n"
                    + "	a.art_nr ,\n"
                    + "	a.art_bezeichnung ,\n"
                    + "	a.art_inhalt ,\n"
                    + "	a.art_ekp ,\n"
                    + "	a.art_vkp ,\n"
                    + "	a.art_etikettendruck ,\n"
                    + "	a.art_minbestand ,\n"
                    + "	a.art_maxbestand ,\n"
                    + "	a.art_minbestellmenge ,\n"
                    + " a.art_etikettendruck,\n"
                    + "	aw.wgr_bezeichnung ,\n"
                    + "	pa.adr_anrede \n"
                    + "from\n"
                    + "	artikel a\n"
                    + "join artikel_warengruppen aw on\n"
                    + "	a.anwid = aw.anwid\n"
                    + "	and a.gesch = aw.gesch\n"
                    + "	and a.art_warengruppe = aw.wgr_satznr\n"
                    + "join personen p on\n"
                    + "	a.anwid = p.anwid\n"
                    + "	and a.gesch = p.gesch\n"
                    + "	and a.art_lieferant = p.pers_satznr\n"
                    + "join personen_adressen pa on\n"
                    + "	p.anwid = pa.anwid\n"
                    + "	and p.gesch = pa.gesch\n"
                    + "	and p.pers_satznr = pa.adr_persnr \n"
                    + "where\n"
                    + "	a.anwid = ?\n"
                    + "	and a.gesch = ?\n"
                    + "	and a.art_satznr = ?\n"
                    + "	and a.art_delete = false\n"
                    + "	and p.pers_art = 'l';";

            // The parameters are the tenant pair from CBasis followed by the record number. They
            // must stay in this order to match the placeholders.
            PreparedStatement psArtInfo = MySQLConnection.GetStatement(sqlSelectArtInfo);
            psArtInfo.setInt(1, CBasis.anwid);
            psArtInfo.setInt(2, CBasis.gesch);
            psArtInfo.setInt(3, SatzNr);
            ResultSet rsArtInfo = psArtInfo.executeQuery();

            // Formatted quantities and their values for the editable stock-target fields used in
            // Verwaltung mode. They stay empty when the column is NULL or no row is found.
            String minBestand = "";
            String maxBestand = "";
            String minBestellmenge = "";

            String minBestandWert = "";
            String maxBestandWert = "";
            String minBestellmengeWert = "";

            // Raw strings for the labels in the other modes. They are formatted only when shown
            // and may end up null when a column is NULL.
            String art_bez_nrS = "";
            String inhaltS = "";
            String ekpS = "";
            String vkpS = "";
            String lieferantS = "";
            String warengruppeS = "";

            String mindestbestandS = "";
            String maximalbestandS = "";
            String mindestbestellmengeS = "";

            // A single next() reads only the first matching row.
            if (rsArtInfo.next())
            {
                // The NULL test uses getString because getDouble returns 0 for SQL NULL, which
                // would make a missing price look like a real price of zero.
                boolean ekp = false;
                if (rsArtInfo.getString("art_ekp") != null)
                {
                    ekp = true;
                }
                if (rsArtInfo.getString("art_minbestand") != null)
                {
                    // The value is computed only when a price exists. Otherwise minBestandWert
                    // stays empty while the quantity is still shown.
                    minBestand = CSWert(rsArtInfo.getDouble("art_minbestand"), 3);
                    if (ekp)
                    {
                        // Quantity times the raw database price string. For example, a minimum of
                        // 10 and a price of "2.5" give 25.0, which CSWaehrung then formats. The
                        // price is parsed with Double.parseDouble, so it has to be in Java number
                        // syntax.
                        double wert = rsArtInfo.getDouble("art_minbestand") 
                                * Double.parseDouble(rsArtInfo.getString("art_ekp"));
                        minBestandWert = CSWaehrung(wert);
                    }
                }
                // Same pattern as the minimum stock: the quantity is shown even when there is no
                // price, and the value only when there is one.
                if (rsArtInfo.getString("art_maxbestand") != null)
                {
                    maxBestand = CSWert(rsArtInfo.getDouble("art_maxbestand"), 3);
                    if (ekp)
                    {
                        double wert = rsArtInfo.getDouble("art_maxbestand") 
                                * Double.parseDouble(rsArtInfo.getString("art_ekp"));
                        maxBestandWert = CSWaehrung(wert);
                    }
                }
                // Same pattern for the minimum order quantity.
                if (rsArtInfo.getString("art_minbestellmenge") != null)
                {
                    minBestellmenge = CSWert(rsArtInfo.getDouble("art_minbestellmenge"), 3);
                    if (ekp)
                    {
                        double wert = rsArtInfo.getDouble("art_minbestellmenge") 
                                * Double.parseDouble(rsArtInfo.getString("art_ekp"));
                        minBestellmengeWert = CSWaehrung(wert);
                    }
                }

                // variablen für Etiketten setzen
                art_bez_nrS = rsArtInfo.getString("art_nr") + " " + rsArtInfo.getString("art_bezeichnung");
                // These raw strings are shared by the Etiketten, Bestandsvorgaben and Bestellung
                // branches of the switch.
                inhaltS = rsArtInfo.getString("art_inhalt");
                ekpS = rsArtInfo.getString("art_ekp");
                vkpS = rsArtInfo.getString("art_vkp");
                lieferantS = rsArtInfo.getString("adr_anrede");
                warengruppeS = rsArtInfo.getString("wgr_bezeichnung");

                // variablen für Bestandsvorgaben setzen
                mindestbestandS = rsArtInfo.getString("art_minbestand");
                maximalbestandS = rsArtInfo.getString("art_maxbestand");
                mindestbestellmengeS = rsArtInfo.getString("art_minbestellmenge");
            }

            // Bestandsdaten setzen
            bestandsmenge.setText(CSWert(aktBestandsmenge, 3));
            bestandswert.setText(CSWert(aktBestandswert, 2));
            verkaufswert.setText(CSWert(aktVerkaufswert, 2));
            // The first booking date is fetched by its own call and shown as returned.
            erstebuchung.setText(artikel_data.getErstesBuchungsdatum(SatzNr));

            // Zugangsmenge ohne Vorzeichen, Abgangsmenge mit Minus anzeigen
            if (zugang[1] != null && zugang[0] != null)
            {
                // Incoming quantities are always shown without a sign. For example, a pair with
                // quantity "-5.000" is shown as "date | 5,000". When only the date is present, the
                // date alone is shown.
                if (zugang[1] != null)
                {
                    if (zugang[1].contains("-"))
                    {
                        zugang[1] = zugang[1].replace("-", "");
                    }
                    zugang[1] = zugang[1].replace(".", ",");
                }
                lzugang.setText(zugang[0] + " | " + zugang[1]);
            }
            else if (zugang[0] != null)
            {
                lzugang.setText(zugang[0]);
            }

            if (abgang[1] != null && abgang[0] != null)
            {
                // Outgoing quantities get a leading minus and a comma decimal separator, so
                // "5.000" is shown as "date | -5,000". The minus is added without checking for an
                // existing sign.
                abgang[1] = "-" + abgang[1];
                abgang[1] = abgang[1].replace(".", ",");
                labgang.setText(abgang[0] + " | " + abgang[1]);
            }
            else if (abgang[0] != null)
            {
                labgang.setText(abgang[0]);
            }

            // für alle modi das gleiche label
            if (ekpS != null)
            {
                // The label keeps the formatted price. setTextField and the key handlers parse it
                // back with CSDouble, so this label is the price source for every later value
                // calculation. When the price is NULL, the label keeps the null text set by reset.
                ekp.setText(CSWaehrung(ekpS));
            }

            // Each branch fills only its own fields and sets visibility explicitly, because one
            // panel instance moves between modes and would otherwise keep the previous mode's
            // layout.
            switch (modus)
            {
                // Administration mode hides the article header and the lower stock labels and
                // fills the editable stock-target fields. It also hides both input cards, so
                // callers that want input here have to show them, for example with
                // setBestaendeEingabeVisible.
                case VERWALTUNG:

                    panel_artikeldaten.setVisible(false);
                    panel_bestaende_unten.setVisible(false);
                    txt_minBestand.setText(minBestand);
                    txt_maxBestand.setText(maxBestand);
                    txt_minBestellmenge.setText(minBestellmenge);

                    // The value strings were already formatted above, or are empty, and pass
                    // through CSWaehrung once more here.
                    txt_minBestandWert.setText(CSWaehrung(minBestandWert));
                    txt_maxBestandWert.setText(CSWaehrung(maxBestandWert));
                    txt_minBestellmengeWert.setText(CSWaehrung(minBestellmengeWert));

                    panel_eingabe_bestandsvorgaben.setVisible(false);
                    panel_eingabe_bestellung.setVisible(false);

                    break;

                // Stock-target mode fills the header and the read-only target labels and shows the
                // stock-target card. Visibility of the header and stock panels is not touched, so
                // they stay as the previous mode left them.
                case BESTANDSVORGABEN:

                    art_bez_nr.setText(art_bez_nrS);
                    inhalt.setText(inhaltS);
                    vkp.setText(CSWaehrung(vkpS));
                    lieferant.setText(lieferantS);
                    warengruppe.setText(warengruppeS);

                    // The raw database strings go through CSWert with argument 3, the same
                    // argument used for the quantity fields above.
                    mindestbestand.setText(CSWert(mindestbestandS, 3));
                    maximalbestand.setText(CSWert(maximalbestandS, 3));
                    mindestbestellmenge.setText(CSWert(mindestbestellmengeS, 3));

                    panel_eingabe_bestandsvorgaben.setVisible(true);
                    panel_eingabe_bestellung.setVisible(false);

                    break;

                // Label mode shows the article header and the upper stock block only, with both
                // input cards hidden.
                case ETIKETTEN:

                    art_bez_nr.setText(art_bez_nrS);
                    inhalt.setText(inhaltS);
                    vkp.setText(CSWaehrung(vkpS));
                    lieferant.setText(lieferantS);
                    warengruppe.setText(warengruppeS);

                    panel_artikeldaten.setVisible(true);
                    panel_bestaende_oben.setVisible(true);
                    panel_bestaende_unten.setVisible(false);
                    panel_eingabe_bestandsvorgaben.setVisible(false);
                    panel_eingabe_bestellung.setVisible(false);
                    break;

                // Order mode shows the header, the lower target labels and the order card, and
                // hides the upper stock block. The current stock quantity is therefore repeated in
                // bst_bestand.
                case BESTELLUNG:

                    art_bez_nr.setText(art_bez_nrS);
                    inhalt.setText(inhaltS);
                    vkp.setText(CSWaehrung(vkpS));
                    lieferant.setText(lieferantS);
                    warengruppe.setText(warengruppeS);

                    mindestbestand.setText(CSWert(mindestbestandS, 3));
                    maximalbestand.setText(CSWert(maximalbestandS, 3));
                    mindestbestellmenge.setText(CSWert(mindestbestellmengeS, 3));

                    bst_bestand.setText(CSWert(aktBestandsmenge, 3));

                    // Defaults used when no dialog is set: zero quantity, zero value, no label
                    // print and a "0|0" summary.
                    String bestellmenge = "0,000";
                    String bestellwert = "0,00";
                    boolean etikettendruck = false;
                    String bestellinfo = "0|0";
                    
                    if (dialog != null)
                    {
                        bestellmenge = dialog.getBestellmengeBestellung();
                        bestellwert = dialog.getBestellwertBestellung();
                        etikettendruck = dialog.getEtikettendruckBestellung();
                        // The totals array is read as index 0 for total quantity and index 1 for
                        // total value. They are joined as "quantity|amount" for the summary label.
                        double[] gesBestellwerte = this.dialog.getBestellInfos();
                        bestellinfo = CSWert(gesBestellwerte[0], 3)+"|"+CSWaehrung(gesBestellwerte[1]);
                    }
                    
                    lbl_bestellinfo.setText(bestellinfo);
                    txt_bestellanzahl.setText(bestellmenge);
                    txt_bestellwert.setText(bestellwert);
                    cbx_bestellungEtikettendruck.setSelected(etikettendruck);

                    panel_artikeldaten.setVisible(true);
                    panel_bestaende_oben.setVisible(false);
                    panel_bestaende_unten.setVisible(true);
                    panel_eingabe_bestandsvorgaben.setVisible(false);
                    panel_eingabe_bestellung.setVisible(true);
                    break;
            }

            // The result set is closed only on the success path. When an exception is thrown,
            // control jumps to the catch block and skips this line.
            MySQLConnection.CloseRecordset(rsArtInfo);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lets the owning dialog put the cursor into the order quantity field, for example after
     * switching rows.
     */
    public void requestFocusBst()
    {
        this.txt_bestellanzahl.requestFocus();
    }

    /**
     * Enforces minimum stock ≤ maximum stock on the stock-target fields. The check runs only when
     * both fields are non-empty, so a single filled field always passes. For example, a minimum of
     * 20 and a maximum of 10 show an error dialog and return false. The minimum order quantity is
     * not checked.
     */
    public boolean checkEingabe()
    {

        String minBestand = txt_minBestand.getText();
        String maxBestand = txt_maxBestand.getText();

        if (!minBestand.isEmpty() && !maxBestand.isEmpty())
        {
            if (CSDouble(minBestand) > CSDouble(maxBestand))
            {
                JOptionPane.showMessageDialog(this, "Der Minbestand darf nicht größer als"
                        + " der Maxbestand sein!", "Invalide Eingabe!", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the three stock targets of article SatzNr for the current tenant pair and stamps
     * art_dataen with the database time. It does not call checkEingabe itself, so callers that
     * need the min ≤ max rule must check first. A failing statement propagates as SQLException.
     */
    public void save() throws SQLException
    {
        Connection con = MySQLConnection.getInstance();

        String minBestand = txt_minBestand.getText();
        String maxBestand = txt_maxBestand.getText();
        
        // The connection comes from the shared MySQLConnection instance. The parameters are the
        // three targets first, then anwid, gesch and the record number.
        PreparedStatement ps = con.prepareStatement("UPDATE artikel "
                + "set art_minbestand = ?, "
                + "art_maxbestand = ?, "
                + "art_minbestellmenge = ?, "
                + "art_dataen=now() "
                + "WHERE anwid=? "
                + "and gesch=? "
                + "and art_satznr=?");

        // An empty field is stored as SQL NULL rather than 0, which matches init's reading, where
        // NULL leaves the field empty.
        if (!minBestand.isEmpty())
        {
            ps.setDouble(1, CSDouble(minBestand));
        }
        else
        {
            ps.setString(1, null);
        }

        if (!maxBestand.isEmpty())
        {
            ps.setDouble(2, CSDouble(maxBestand));
        }
        else
        {
            ps.setString(2, null);
        }

        if (!txt_minBestellmenge.getText().isEmpty())
        {
            ps.setDouble(3, CSDouble(txt_minBestellmenge.getText()));
        }
        else
        {
            ps.setString(3, null);
        }

        ps.setInt(4, CBasis.anwid);
        ps.setInt(5, CBasis.gesch);
        ps.setInt(6, SatzNr);

        // The statement is closed only after a successful execute.
        ps.execute();
        ps.close();
    }

    /**
     * Shows or hides only the stock-target card, independent of the mode set by init.
     */
    public void setBestaendeEingabeVisible(boolean b)
    {
        panel_eingabe_bestandsvorgaben.setVisible(b);
    }

    /**
     * Fills the stock-target fields from values supplied by the caller, typically table cells, and
     * computes each value from the ekp label price. String.valueOf turns null into "null", so each
     * null test has to come before the empty test. Null or empty arguments leave that field's
     * current text unchanged. For example, a minimum of 10 at a price of 2.5 gives 25.0.
     */
    public void setTextField(Object minBestand, Object maxBestand, Object minBestellmenge)
    {
        double ekpV = CSDouble(ekp.getText());

        String minBestandStr = String.valueOf(minBestand);
        String maxBestandStr = String.valueOf(maxBestand);
        String minBestellmengeStr = String.valueOf(minBestellmenge);

        if (minBestand != null && !minBestandStr.isEmpty())
        {
            // Multiplying by 100, rounding and dividing by 100 rounds to cents. For example, 0.333
            // at a price of 1.25 gives 0.41625, then 41.625, which rounds to 42 and yields 0.42.
            double minBestandWert = Math.round(CSDouble(minBestandStr) * ekpV * 100.0) / 100.0;
            txt_minBestand.setText(CSWert(minBestandStr, 3));
            txt_minBestandWert.setText(CSWaehrung(minBestandWert));
        }

        if (maxBestand != null && !maxBestandStr.isEmpty())
        {
            double maxBestandWert = Math.round(CSDouble(maxBestandStr) * ekpV * 100.0) / 100.0;
            txt_maxBestand.setText(CSWert(maxBestandStr, 3));
            txt_maxBestandWert.setText(CSWaehrung(maxBestandWert));
        }

        if (minBestellmenge != null && !minBestellmengeStr.isEmpty())
        {
            double minBestellWert = Math.round(CSDouble(minBestellmengeStr) * ekpV * 100.0) / 100.0;
            txt_minBestellmenge.setText(CSWert(minBestellmengeStr, 3));
            txt_minBestellmengeWert.setText(CSWaehrung(minBestellWert));
        }

        // The cursor is left in the first stock-target field so the user can start editing with
        // Enter straight away.
        txt_minBestand.requestFocusInWindow();
    }
    
    /**
     * Toggles the order quantity field, the value field and the label checkbox together, leaving
     * the stock-target fields alone.
     */
    public void enableBstEingabe(boolean value)
    {
        txt_bestellanzahl.setEnabled(value);
        txt_bestellwert.setEnabled(value);
        cbx_bestellungEtikettendruck.setEnabled(value);
    }

    /**
     * Empties every data label and input field and unticks the label checkbox. It does not change
     * panel visibility, does not reset the order summary or bst_bestand labels, and does not clear
     * SatzNr.
     */
    public void reset()
    {
        art_bez_nr.setText(null);
        lieferant.setText(null);
        warengruppe.setText(null);
        inhalt.setText(null);
        // Clearing the price label matters because later value calculations read it. After reset
        // and before a new price is set, those calculations work from this empty state.
        ekp.setText(null);
        vkp.setText(null);
        bestandsmenge.setText(null);
        bestandswert.setText(null);
        verkaufswert.setText(null);
        erstebuchung.setText(null);
        lzugang.setText(null);
        labgang.setText(null);

        mindestbestand.setText(null);
        maximalbestand.setText(null);
        mindestbestellmenge.setText(null);

        txt_maxBestand.setText(null);
        txt_minBestand.setText(null);
        txt_minBestellmenge.setText(null);

        txt_maxBestandWert.setText(null);
        txt_minBestandWert.setText(null);
        txt_minBestellmengeWert.setText(null);
        
        txt_bestellanzahl.setText(null);
        txt_bestellwert.setText(null);
        // setSelected(false) may fire the checkbox's item listener, which does nothing. It does
        // not fire the mouse listener, so no update reaches the dialog.
        cbx_bestellungEtikettendruck.setSelected(false);
    }

    /**
     * Builds the fixed component tree. The root BorderLayout holds panel_grunddaten in the centre,
     * which stacks the article header north, the upper stock block in the centre and the lower
     * target labels south. panel_eingabe sits south and holds the two input panels in a
     * CardLayout. The texts set here are only shown until reset or init replaces them.
     */
    private void initComponents()
    {

        panel_grunddaten = new JPanel();
        panel_artikeldaten = new JPanel();
        art_bez_nr = new JLabel();
        lieferant = new JLabel();
        warengruppe = new JLabel();
        label_inhalt = new JLabel();
        inhalt = new JLabel();
        label_ekp = new JLabel();
        ekp = new JLabel();
        label_vkp = new JLabel();
        vkp = new JLabel();
        panel_bestaende_oben = new JPanel();
        label_bestandsmenge = new JLabel();
        bestandsmenge = new JLabel();
        label_bestandswert = new JLabel();
        bestandswert = new JLabel();
        label_verkaufswert = new JLabel();
        verkaufswert = new JLabel();
        label_erstebuchung = new JLabel();
        erstebuchung = new JLabel();
        label_lzugang = new JLabel();
        lzugang = new JLabel();
        label_labgang = new JLabel();
        labgang = new JLabel();
        panel_bestaende_unten = new JPanel();
        label_mindestbestand = new JLabel();
        mindestbestand = new JLabel();
        label_maximalbestand = new JLabel();
        maximalbestand = new JLabel();
        label_mindestbestellmenge = new JLabel();
        mindestbestellmenge = new JLabel();
        panel_eingabe_bestandsvorgaben = new JPanel();
        label_anzahl = new JLabel();
        label_wert = new JLabel();
        txt_minBestand = new JTextField();
        txt_minBestandWert = new JTextField();
        txt_maxBestand = new JTextField();
        txt_maxBestandWert = new JTextField();
        txt_minBestellmenge = new JTextField();
        txt_minBestellmengeWert = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel1 = new JLabel();

        setName("Dunkel");
        // A 5-pixel horizontal and vertical gap separates the data block from the input area.
        setLayout(new BorderLayout(5, 5));

        panel_grunddaten.setLayout(new BorderLayout());

        art_bez_nr.setFont(new Font("Tahoma", Font.BOLD, 13));
        art_bez_nr.setText("123456789 Artikelbezeichnung");

        lieferant.setText("Lieferantenbezeichnung");

        warengruppe.setText("Warengruppenbezeichnung");

        label_inhalt.setHorizontalAlignment(SwingConstants.RIGHT);
        label_inhalt.setText("Inhalt:");

        inhalt.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt.setText("xxxxxxxxxml");

        label_ekp.setHorizontalAlignment(SwingConstants.RIGHT);
        label_ekp.setText("EK-Preis:");

        ekp.setText("1234567,89");

        label_vkp.setHorizontalAlignment(SwingConstants.RIGHT);
        label_vkp.setText("VK-Preis:");

        vkp.setText("1234567,89");
        // GroupLayout needs every component in both the horizontal and the vertical group.
        // Anything added to one group but not the other fails when the panel is laid out.
        GroupLayout panel_artikeldatenLayout = new GroupLayout(panel_artikeldaten);
        panel_artikeldatenLayout.setHorizontalGroup(
                panel_artikeldatenLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(panel_artikeldatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(Alignment.LEADING, panel_artikeldatenLayout.createSequentialGroup()
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(warengruppe, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lieferant, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.TRAILING)
                                                        .addGroup(Alignment.LEADING, panel_artikeldatenLayout.createSequentialGroup()
                                                                .addGap(20)
                                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addComponent(label_vkp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(label_ekp)))
                                                        .addComponent(label_inhalt, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(ekp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(vkp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(inhalt)))
                                        .addComponent(art_bez_nr, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
                                .addGap(149))
        );
        panel_artikeldatenLayout.setVerticalGroup(
                panel_artikeldatenLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_artikeldatenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(art_bez_nr)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_artikeldatenLayout.createSequentialGroup()
                                                .addComponent(lieferant)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(warengruppe))
                                        .addGroup(panel_artikeldatenLayout.createSequentialGroup()
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(label_ekp)
                                                        .addComponent(ekp))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(label_vkp)
                                                        .addComponent(vkp))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_artikeldatenLayout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(label_inhalt)
                                                        .addComponent(inhalt))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_artikeldaten.setLayout(panel_artikeldatenLayout);

        // Adding the panels to NORTH, CENTER and SOUTH lets init hide any one of them with
        // setVisible while the remaining ones stay in place.
        panel_grunddaten.add(panel_artikeldaten, BorderLayout.NORTH);

        label_bestandsmenge.setHorizontalAlignment(SwingConstants.RIGHT);
        label_bestandsmenge.setText("Bestand:");

        bestandsmenge.setText("123456,789");

        label_bestandswert.setHorizontalAlignment(SwingConstants.RIGHT);
        label_bestandswert.setText("Bestandswert:");

        bestandswert.setText("1234567,89");

        label_verkaufswert.setHorizontalAlignment(SwingConstants.RIGHT);
        label_verkaufswert.setText("Verkaufswert:");

        verkaufswert.setText("1234567,89");

        label_erstebuchung.setHorizontalAlignment(SwingConstants.RIGHT);
        label_erstebuchung.setText("Im Sortiment seit");

        erstebuchung.setText("99.99.9999");

        label_lzugang.setHorizontalAlignment(SwingConstants.RIGHT);
        label_lzugang.setText("Letzter Zugang:");

        lzugang.setText("99.99.9999 | xx");

        label_labgang.setHorizontalAlignment(SwingConstants.RIGHT);
        label_labgang.setText("Letzter Abgang:");

        labgang.setText("99.99.9999 | xx");
        GroupLayout panel_bestaende_obenLayout = new GroupLayout(panel_bestaende_oben);
        panel_bestaende_oben.setLayout(panel_bestaende_obenLayout);
        panel_bestaende_obenLayout.setHorizontalGroup(
                panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(label_labgang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(label_lzugang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(label_erstebuchung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(erstebuchung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lzugang, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                                                        .addComponent(labgang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(12, 12, 12))
                                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(label_bestandsmenge, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.TRAILING, false)
                                                                        .addComponent(label_verkaufswert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(label_bestandswert, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(bestandsmenge, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addComponent(bestandswert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                                                                .addGap(6, 6, 6)
                                                                                .addComponent(verkaufswert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                                                .addContainerGap())))
        );
        panel_bestaende_obenLayout.setVerticalGroup(
                panel_bestaende_obenLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_bestaende_obenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_bestandsmenge)
                                        .addComponent(bestandsmenge))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_bestandswert)
                                        .addComponent(bestandswert))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_verkaufswert)
                                        .addComponent(verkaufswert))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_erstebuchung)
                                        .addComponent(erstebuchung))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_lzugang)
                                        .addComponent(lzugang))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_obenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_labgang)
                                        .addComponent(labgang))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_grunddaten.add(panel_bestaende_oben, BorderLayout.CENTER);

        label_mindestbestand.setHorizontalAlignment(SwingConstants.RIGHT);
        label_mindestbestand.setText("Mindestbestand:");

        mindestbestand.setText("123456,789");

        label_maximalbestand.setHorizontalAlignment(SwingConstants.RIGHT);
        label_maximalbestand.setText("Maximalbestand:");

        maximalbestand.setText("123456,789");

        label_mindestbestellmenge.setHorizontalAlignment(SwingConstants.RIGHT);
        label_mindestbestellmenge.setText("Mindestbestellung:");

        mindestbestellmenge.setText("123456,789");
        GroupLayout panel_bestaende_untenLayout = new GroupLayout(panel_bestaende_unten);
        panel_bestaende_unten.setLayout(panel_bestaende_untenLayout);
        panel_bestaende_untenLayout.setHorizontalGroup(
                panel_bestaende_untenLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_bestaende_untenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_bestaende_untenLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(label_mindestbestellmenge, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(label_mindestbestand, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(label_maximalbestand, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_untenLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(mindestbestand, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(maximalbestand, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(mindestbestellmenge, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(80, 80, 80))
        );
        panel_bestaende_untenLayout.setVerticalGroup(
                panel_bestaende_untenLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_bestaende_untenLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_bestaende_untenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_mindestbestand)
                                        .addComponent(mindestbestand))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_untenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_maximalbestand)
                                        .addComponent(maximalbestand))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_bestaende_untenLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_mindestbestellmenge)
                                        .addComponent(mindestbestellmenge))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_grunddaten.add(panel_bestaende_unten, BorderLayout.SOUTH);

        add(panel_grunddaten, BorderLayout.CENTER);

        label_anzahl.setHorizontalAlignment(SwingConstants.CENTER);
        label_anzahl.setText("Anzahl");

        label_wert.setHorizontalAlignment(SwingConstants.CENTER);
        label_wert.setText("Wert");

        txt_minBestand.setHorizontalAlignment(JTextField.RIGHT);
        txt_minBestand.setPreferredSize(new Dimension(70, 22));
        // Each editable stock-target field reacts only to Enter, through its handler method below.
        // The paired value fields are set non-editable because those handlers compute them.
        txt_minBestand.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txt_minBestandKeyPressed(evt);
            }
        });

        txt_minBestandWert.setEditable(false);
        txt_minBestandWert.setHorizontalAlignment(JTextField.RIGHT);
        txt_minBestandWert.setPreferredSize(new Dimension(70, 22));

        txt_maxBestand.setHorizontalAlignment(JTextField.RIGHT);
        txt_maxBestand.setPreferredSize(new Dimension(70, 22));
        txt_maxBestand.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txt_maxBestandKeyPressed(evt);
            }
        });

        txt_maxBestandWert.setEditable(false);
        txt_maxBestandWert.setHorizontalAlignment(JTextField.RIGHT);
        txt_maxBestandWert.setPreferredSize(new Dimension(70, 22));

        txt_minBestellmenge.setHorizontalAlignment(JTextField.RIGHT);
        txt_minBestellmenge.setPreferredSize(new Dimension(70, 22));
        txt_minBestellmenge.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txt_minBestellmengeKeyPressed(evt);
            }
        });

        // The fixed preferred height of 150 keeps the input area the same size whichever card is
        // showing. The width of 10 is overridden by the BorderLayout SOUTH slot, which stretches
        // the panel across.
        panel_eingabe = new JPanel();
        panel_eingabe.setPreferredSize(new Dimension(10, 150));
        add(panel_eingabe, BorderLayout.SOUTH);
        // CardLayout shows one child at a time. init switches between the stock-target and the
        // order card by calling setVisible on them.
        panel_eingabe.setLayout(new CardLayout(0, 0));

        txt_minBestellmengeWert.setEditable(false);
        txt_minBestellmengeWert.setHorizontalAlignment(JTextField.RIGHT);
        txt_minBestellmengeWert.setPreferredSize(new Dimension(70, 22));

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Mindestbestand:");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Maximalbestand:");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Mindestbestellung:");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 13));
        jLabel1.setText("Bestandsvorgaben");
        GroupLayout gl_panel_eingabe_bestandsvorgaben = new GroupLayout(panel_eingabe_bestandsvorgaben);
        gl_panel_eingabe_bestandsvorgaben.setHorizontalGroup(
                gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.TRAILING, false)
                                                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                                                .addComponent(label_anzahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(label_wert, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                                                .addComponent(txt_maxBestand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txt_maxBestandWert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                                                .addComponent(txt_minBestellmenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txt_minBestellmengeWert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                                                .addComponent(txt_minBestand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txt_minBestandWert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap())
        );
        gl_panel_eingabe_bestandsvorgaben.setVerticalGroup(
                gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_eingabe_bestandsvorgaben.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(1)
                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(label_anzahl)
                                        .addComponent(label_wert))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txt_minBestandWert, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txt_minBestand, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txt_maxBestand, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txt_maxBestandWert, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_panel_eingabe_bestandsvorgaben.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txt_minBestellmenge, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5)
                                        .addComponent(txt_minBestellmengeWert, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(34, Short.MAX_VALUE))
        );
        panel_eingabe_bestandsvorgaben.setLayout(gl_panel_eingabe_bestandsvorgaben);
        // The stock-target card is added without a card name. The order card's name string is not
        // used anywhere else in this class.
        panel_eingabe.add(panel_eingabe_bestandsvorgaben);
        
        panel_eingabe_bestellung = new JPanel();
        panel_eingabe_bestellung.setPreferredSize(new Dimension(10, 50));
        panel_eingabe.add(panel_eingabe_bestellung, "name_6426861376500");
        
        lbl_anzahl = new JLabel("Anzahl");
        lbl_anzahl.setHorizontalAlignment(SwingConstants.CENTER);
        
        lbl_wert = new JLabel("Wert");
        lbl_wert.setHorizontalAlignment(SwingConstants.CENTER);
        
        txt_bestellanzahl = new JTextField();
        // Enter in the order quantity field recomputes the order value and may offer to remove the
        // article from the order.
        txt_bestellanzahl.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                do_txt_bestellanzahl_keyPressed(e);
            }
        });
        txt_bestellanzahl.setColumns(10);
        
        lbl_bestellmenge = new JLabel("Bestellmenge:");
        
        txt_bestellwert = new JTextField();
        txt_bestellwert.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                do_txt_bestellwert_keyPressed(e);
            }
        });
        txt_bestellwert.setColumns(10);
        
        cbx_bestellungEtikettendruck = new JCheckBox("Etikettendruck");
        // The label flag reaches the dialog only through this mouse listener. The item listener
        // below has an empty handler, so a change that comes without a mouse click is not
        // forwarded.
        cbx_bestellungEtikettendruck.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                do_cbx_bestellungEtikettendruck_mouseClicked(e);
            }
        });
        
        cbx_bestellungEtikettendruck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                do_cbx_bestellungEtikettendruck_itemStateChanged(e);
            }
        });
        
        lbl_bestellung = new JLabel("Bestellung:");
        
        // The summary label text is replaced by init in order mode with "quantity|amount".
        lbl_bestellinfo = new JLabel("New label");
        
        lbl_bestand = new JLabel("Bestand:");
        
        bst_bestand = new JLabel("0,000");
        GroupLayout gl_panel_eingabe_bestellung = new GroupLayout(panel_eingabe_bestellung);
        gl_panel_eingabe_bestellung.setHorizontalGroup(
                gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(100)
                                .addComponent(lbl_anzahl, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addGap(7)
                                .addComponent(lbl_wert, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(12)
                                .addComponent(lbl_bestellmenge)
                                .addGap(7)
                                .addComponent(txt_bestellanzahl, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addGap(7)
                                .addComponent(txt_bestellwert, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(145)
                                .addComponent(cbx_bestellungEtikettendruck))
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(100)
                                .addComponent(lbl_bestellung)
                                .addGap(7)
                                .addComponent(lbl_bestellinfo, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(110)
                                .addComponent(lbl_bestand, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                                .addGap(7)
                                .addComponent(bst_bestand, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
        );
        gl_panel_eingabe_bestellung.setVerticalGroup(
                gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                .addGap(13)
                                .addGroup(gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbl_anzahl)
                                        .addComponent(lbl_wert))
                                .addGap(7)
                                .addGroup(gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbl_bestellmenge, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txt_bestellanzahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txt_bestellwert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(3)
                                .addComponent(cbx_bestellungEtikettendruck)
                                .addGap(9)
                                .addGroup(gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbl_bestellung)
                                        .addComponent(lbl_bestellinfo))
                                .addGap(9)
                                .addGroup(gl_panel_eingabe_bestellung.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbl_bestand)
                                        .addGroup(gl_panel_eingabe_bestellung.createSequentialGroup()
                                                .addGap(1)
                                                .addComponent(bst_bestand))))
        );
        panel_eingabe_bestellung.setLayout(gl_panel_eingabe_bestellung);
    }

    /**
     * Enter in the minimum-stock field formats the entry, computes its value, keeps the maximum
     * from falling below the minimum, reports the minimum to the dialog and moves focus to the
     * maximum field. Any other key is ignored.
     */
    private void txt_minBestandKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (!txt_minBestand.getText().isEmpty())
            {
                // Value = price from the ekp label × entered quantity, rounded to cents. For
                // example, a price of 2.5 and a quantity of 4 give 10.0.
                double wert = Math.round(CSDouble(this.ekp.getText()) * CSDouble(txt_minBestand.getText())
                        * 100.0) / 100.0;
                txt_minBestandWert.setText(CSWaehrung(wert));
                txt_minBestand.setText(CSWert(txt_minBestand.getText(), 3));
            }
            else
            {
                // Clearing the value keeps an old amount from standing next to an empty quantity.
                txt_minBestandWert.setText(null);
            }

            // Both fields are parsed after formatting, so the comparison uses the numbers as they
            // are now shown.
            double maxBestand = CSDouble(txt_maxBestand.getText());
            double minBestand = CSDouble(txt_minBestand.getText());

            // When the minimum exceeds a non-zero maximum, the maximum is raised to the minimum's
            // text. For example, a minimum of 20 and a maximum of 10 leave both fields at 20. A
            // maximum that parses to 0 is left as it is. The maximum's value field is not
            // recomputed here.
            if (maxBestand < minBestand)
            {
                if (maxBestand != 0.0)
                {
                    txt_maxBestand.setText(txt_minBestand.getText());
                }
            }

            if (this.dialog != null)
            {
                // Only the first argument carries data. The zeros stand for the maximum and the
                // minimum order quantity, which this call does not supply.
                this.dialog.updateRowBestandsvorgaben(minBestand, 0,0);
            }

            txt_maxBestand.requestFocusInWindow();
        }
    }

    /**
     * Enter in the maximum-stock field formats the entry, computes its value and validates min ≤
     * max. The dialog is updated and focus moves on only when validation passes.
     */
    private void txt_maxBestandKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // The raw text is captured before formatting and is also what is later passed to the
            // dialog.
            String maxBestand = txt_maxBestand.getText();

            if (!maxBestand.isEmpty())
            {
                double wert = Math.round(CSDouble(this.ekp.getText()) * CSDouble(maxBestand) * 100.0) / 100.0;

                txt_maxBestandWert.setText(CSWaehrung(wert));
                txt_maxBestand.setText(CSWert(txt_maxBestand.getText(), 3));
            }
            else
            {
                txt_maxBestandWert.setText(null);
            }

            // On failure the error dialog has already been shown. Returning here keeps focus in
            // this field and leaves the dialog row unchanged, while the value field already shows
            // the new amount.
            if (!checkEingabe())
            {
                return;
            }

            if (this.dialog != null)
            {
                // Only the second argument carries data, here the maximum. The other two are zero.
                this.dialog.updateRowBestandsvorgaben(0,CSDouble(maxBestand),0);
            }

            txt_minBestellmenge.requestFocusInWindow();
        }
    }

    /**
     * Enter in the minimum-order-quantity field, the last stock-target field, formats it, computes
     * its value, reports it to the dialog and advances the dialog's selection to the next row.
     */
    private void txt_minBestellmengeKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {

            String minBestellmenge = txt_minBestellmenge.getText();
            if (!minBestellmenge.isEmpty())
            {
                double wert = Math.round(CSDouble(this.ekp.getText()) * CSDouble(minBestellmenge) * 100.0) / 100.0;
                txt_minBestellmengeWert.setText(CSWaehrung(wert));
                txt_minBestellmenge.setText(CSWert(txt_minBestellmenge.getText(), 3));
            }
            else
            {
                txt_minBestellmengeWert.setText(null);
            }

            if (this.dialog != null)
            {
                // The row is read before the update so the following selectRow can target the row
                // after it. For example, when row 3 is selected, row 4 is requested.
                int row = this.dialog.getSelectedRow("BESTANDSVORGABEN");
                this.dialog.updateRowBestandsvorgaben(0,0, CSDouble(minBestellmenge));
                // Moving to the next row advances the dialog. The panel's fields themselves are
                // filled by whatever the dialog does on that selection.
                this.dialog.selectRow(row+1,"BESTANDSVORGABEN");
            }
        }
    }

    /**
     * Intentionally left without a body. Only mouse clicks, through
     * do_cbx_bestellungEtikettendruck_mouseClicked, forward the checkbox state.
     */
    protected void do_cbx_bestellungEtikettendruck_itemStateChanged(ItemEvent e) {
    }
    /**
     * Enter in the order quantity field formats the quantity and recomputes the order value from
     * the ekp price, so any value typed earlier is overwritten. An empty field becomes quantity
     * "0,000" and value "0,00". A quantity of zero then offers removal from the order.
     */
    protected void do_txt_bestellanzahl_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            String bestellmengeS = this.txt_bestellanzahl.getText();
            
            if (!bestellmengeS.isEmpty())
            {
                // Same cent rounding as the stock targets. For example, a price of 2.5 and a
                // quantity of 3 give 7.5.
                double bestellwert = Math.round(CSDouble(this.ekp.getText()) 
                        * CSDouble(bestellmengeS) * 100.0) / 100.0;
                this.txt_bestellwert.setText(CSWaehrung(bestellwert));
                this.txt_bestellanzahl.setText(CSWert(bestellmengeS, 3));
            }
            else
            {
                this.txt_bestellanzahl.setText("0,000");
                this.txt_bestellwert.setText("0,00");
            }
            
            // The check runs on the already formatted text, so both an empty entry and an explicit
            // 0 reach it.
            if (CSDouble(this.txt_bestellanzahl.getText()) == 0)
            {  
                // The options array fixes the answer indexes: 0 means "Ja" and 1 means "Nein".
                // Closing the dialog returns a value that is neither.
                String[] options = {"Ja", "Nein"};
                
                String msg = "Möchten Sie den Artikel aus der Bestellung löschen?";
                    int answer = JOptionPane.showOptionDialog(
                       CBasis.getActiveWindow(), 
                       msg,
                       "Artikel entfernen?",
                       JOptionPane.YES_NO_OPTION,
                       JOptionPane.QUESTION_MESSAGE,
                       null,
                       options,
                       options[0]);

                    // Removal happens only on "Ja" and only when a dialog is attached. Otherwise
                    // control falls through and focus moves to the value field with quantity 0.
                    if (answer == 0 && this.dialog != null)
                    {
                         int row = this.dialog.getSelectedRow("BESTELLUNG");
                         // The selected row is deleted and row+1 is then requested. What that
                         // index refers to after the deletion is up to the dialog.
                         this.dialog.deleteRowBestellungsansicht(row);
                         this.dialog.selectRow(row+1,"BESTELLUNG");
                         
                         // Focus returns to the quantity field with its text selected, so the next
                         // entry replaces it.
                         this.txt_bestellanzahl.requestFocus();
                         this.txt_bestellanzahl.selectAll();
                         return;                    
                     }
            }
            
            this.txt_bestellwert.requestFocus();
        }
    }
    /**
     * Enter in the order value field accepts a manually entered value, reformats it, and sends it
     * with the current quantity to the dialog's selected order row, then advances to the next row.
     * An empty value is refused with a warning.
     */
    protected void do_txt_bestellwert_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            String bestellwertS = this.txt_bestellwert.getText();
            
            if (!bestellwertS.isEmpty())
            {
                // The typed value is used as given, not recomputed from the price, so a price ×
                // quantity result from the quantity field can be overridden here.
                double bestellwert = CSDouble(bestellwertS);
                this.txt_bestellwert.setText(CSWaehrung(bestellwert));
                
                // The quantity is read from its field as it currently stands, which may have been
                // formatted by an earlier Enter in that field.
                double bestellmenge = CSDouble(this.txt_bestellanzahl.getText());                
                
                if (this.dialog != null)
                {
                    // The row index is read after the update, and row+1 is then selected.
                    this.dialog.updateRowBestellungsansicht(bestellmenge,bestellwert);
                    int row = this.dialog.getSelectedRow("BESTELLUNG");
                    this.dialog.selectRow(row+1,"BESTELLUNG");
                    this.txt_bestellanzahl.requestFocus();
                    this.txt_bestellanzahl.selectAll();
                }
            }
            else
            {  
                // The warning uses the dialog as parent. When no dialog is set, JOptionPane falls
                // back to its default frame.
                String message = "Der Bestandwert darf nicht leer sein!\nBitte tragen sie einen Wert ein.";
                String title = "Kein Bestandswert!";

                JOptionPane.showMessageDialog(this.dialog, 
                        message,
                        title, 
                        JOptionPane.WARNING_MESSAGE);
                
                this.txt_bestellwert.requestFocus();
            }
        }
    }
    /**
     * Forwards the checkbox state after a mouse click, read after the click has toggled it, to the
     * dialog's selected order row.
     */
    protected void do_cbx_bestellungEtikettendruck_mouseClicked(MouseEvent e) {
        boolean etikettendruck = this.cbx_bestellungEtikettendruck.isSelected();
        if (this.dialog != null)
        {
            this.dialog.updateRowBestellungEtikett(etikettendruck);
            this.txt_minBestellmengeWert.requestFocus();
        }
    }
 

    /**
     * Component fields created in initComponents. The editable text fields hold user input, and
     * the fields ending in Wert are non-editable and hold values computed as quantity × price.
     */
    private JLabel art_bez_nr;
    private JLabel bestandsmenge;
    private JLabel bestandswert;
    /**
     * Besides showing the formatted purchase price, this label is the price that setTextField and
     * every Enter handler parse back for their calculations.
     */
    private JLabel ekp;
    private JLabel erstebuchung;
    private JLabel inhalt;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel label_anzahl;
    private JLabel label_bestandsmenge;
    private JLabel label_bestandswert;
    private JLabel label_ekp;
    private JLabel label_erstebuchung;
    private JLabel label_inhalt;
    private JLabel label_labgang;
    private JLabel label_lzugang;
    private JLabel label_maximalbestand;
    private JLabel label_mindestbestand;
    private JLabel label_mindestbestellmenge;
    private JLabel label_verkaufswert;
    private JLabel label_vkp;
    private JLabel label_wert;
    private JLabel labgang;
    private JLabel lieferant;
    private JLabel lzugang;
    private JLabel maximalbestand;
    private JLabel mindestbestand;
    private JLabel mindestbestellmenge;
    private JPanel panel_artikeldaten;
    private JPanel panel_bestaende_oben;
    private JPanel panel_bestaende_unten;
    private JPanel panel_eingabe_bestandsvorgaben;
    private JPanel panel_grunddaten;
    private JTextField txt_maxBestand;
    private JTextField txt_maxBestandWert;
    private JTextField txt_minBestand;
    private JTextField txt_minBestandWert;
    private JTextField txt_minBestellmenge;
    private JTextField txt_minBestellmengeWert;
    private JLabel verkaufswert;
    private JLabel vkp;
    private JLabel warengruppe;
    /**
     * Container with CardLayout that holds the stock-target and order input cards.
     */
    private JPanel panel_eingabe;
    private JPanel panel_eingabe_bestellung;
    private JLabel lbl_anzahl;
    private JLabel lbl_wert;
    /**
     * Order quantity input. Enter here recomputes txt_bestellwert and may offer removal of the
     * article from the order.
     */
    private JTextField txt_bestellanzahl;
    private JLabel lbl_bestellmenge;
    private JTextField txt_bestellwert;
    private JCheckBox cbx_bestellungEtikettendruck;
    private JLabel lbl_bestellung;
    /**
     * Order summary from the dialog, shown as "total quantity|total value".
     */
    private JLabel lbl_bestellinfo;
    private JLabel lbl_bestand;
    /**
     * Current stock quantity, repeated in the order card because order mode hides the upper stock
     * block.
     */
    private JLabel bst_bestand;
}
