/*
 * Builds a settings dialog of tabs, each a two-column grid of labels and controls, and registers
 * every tab and some fields by name so showPanel can jump to them. All values are read once, while
 * the dialog is built, from CConfig, CBasis and the firmenstamm row. Each control goes into one of
 * three maps by where it is stored (business config, workstation config, firmenstamm column), or
 * into two paired lists of combos and save callbacks. Speichern walks them in a fixed order: the
 * firmenstamm row, business keys, workstation keys, the change float, the combo callbacks and the
 * colour scheme. It then reloads the configuration into CBasis and closes; the close button writes
 * nothing.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Feiertage;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Settings of the business (config rows for 'ALLE') and of this workstation, read and written
 * through CConfig, and the salon's own data in its firmenstamm row. Each tab is a panel that
 * showPanel can select by name; the account combos store their choice through the save methods of
 * csMultiCombobox.
 */
public class csEinstellungenDialog extends JDialog {

    /**
     * Keys into panels for showPanel. Tabs without a constant are registered under literal names
     * such as "PANEL_BON", and only that literal reaches them.
     */
    public static final String PANEL_SALONINFORMATIONEN = "PANEL_SALONINFORMATIONEN";
    public static final String PANEL_ALLGEMEIN = "PANEL_ALLGEMEIN";
    public static final String PANEL_KONTOEINSTELLUNGEN = "PANEL_KONTOEINSTELLUNGEN";
    public static final String PANEL_ARBEITSPLATZ = "PANEL_ARBEITSPLATZ";
    public static final String PANEL_HARDWARE = "PANEL_HARDWARE";
    public static final String PANEL_KASSENEINSTELLUNGEN = "PANEL_KASSENEINSTELLUNGEN";

    /**
     * Text, check and choice options by config key; the key's scope decides how it is stored.
     */
    private final HashMap<String, JComponent> geschaeftOptionen = new HashMap<>();
    /**
     * Workstation-scoped options. Speichern writes each key through CConfig.setGeraeteConfig, just
     * as geschaeftOptionen go through setGeschaeftConfig, so the map a helper is given decides the
     * scope.
     */
    private final HashMap<String, JComponent> geraeteOptionen = new HashMap<>();
    /**
     * Text fields of the salon's data by firmenstamm column.
     */
    private final HashMap<String, JComponent> firmenOptionen = new HashMap<>();
    /**
     * Account, tax and numbered choice combos with the method that stores their choice.
     */
    private final ArrayList<csMultiCombobox> kontoCombos = new ArrayList<>();
    /**
     * Paired by index with kontoCombos: entry i stores the choice of combo i. Both lists are
     * appended only together in addGespeichert, and that pairing must be kept when adding rows.
     */
    private final ArrayList<Consumer<csMultiCombobox>> kontoSpeichern = new ArrayList<>();
    /**
     * Tabs and fields that showPanel can address.
     */
    private final HashMap<String, JComponent> panels = new HashMap<>();
    /**
     * Holds the account and tax combos under their config keys and the change float field under
     * "txt_wechselgeldbestand". These are the names showPanel can focus.
     */
    private final HashMap<String, JComponent> felder = new HashMap<>();

    /**
     * initComponents reads every setting and queries the firmenstamm row, so each new dialog shows
     * the values stored at that moment.
     */
    public csEinstellungenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents, so the whole component tree already hangs under mainpanel
        // when the colours are set.
        themes.Setze_Farben(mainpanel);
        // Called after the pack at the end of initComponents, so the final 900x700 size is used
        // for centring.
        setLocationRelativeTo(getParent());
    }

    /**
     * Selects the tab named panelName and puts the focus into the field named fieldName.
     */
    public void showPanel(String panelName, String fieldName) {
        // An unknown or null name finds nothing and is skipped, so either argument may be left
        // out. For example, showPanel(PANEL_KONTOEINSTELLUNGEN, "Konto_Kredit") opens the Konten
        // tab and focuses the Kredit combo.
        JComponent tab = panels.get(panelName);
        if (tab != null) {
            // The stored component is the same JScrollPane that neuesPanel added to tabs, so
            // setSelectedComponent can find it.
            tabs.setSelectedComponent(tab);
        }
        // The tab is selected first, so the field is on the visible tab when it asks for focus.
        JComponent feld = felder.get(fieldName);
        if (feld != null) {
            feld.requestFocusInWindow();
        }
    }

    /**
     * An empty setting gives -1, meaning nothing chosen; otherwise the stored text must be an
     * integer, e.g. "17" gives 17. Non-numeric text makes parseInt throw a NumberFormatException,
     * which escapes the dialog's construction.
     */
    private static int getKontoId(String Option) {
        String Wert = CConfig.getGeschaeftConfig(Option);
        return Wert.isEmpty() ? -1 : Integer.parseInt(Wert);
    }

    /**
     * GridLayout(0, 2) allows any number of rows with exactly two columns, so every helper adds
     * components in pairs. The grid sits at NORTH of a BorderLayout frame so rows keep their
     * preferred height instead of stretching over the tab. The scroll pane is both the tab and the
     * entry in panels; the inner grid is returned for filling.
     */
    private JPanel neuesPanel(String name, String titel) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 10, 5));
        panel.setName("Dunkel");
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel rahmen = new JPanel(new BorderLayout());
        rahmen.setName("Dunkel");
        rahmen.add(panel, BorderLayout.NORTH);
        JScrollPane tab = new JScrollPane(rahmen);
        panels.put(name, tab);
        tabs.addTab(titel, tab);
        return panel;
    }

    /**
     * The map passed in decides how Speichern stores the text: business config, workstation config
     * or a firmenstamm column.
     */
    private void addText(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, String wert) {
        csTextField feld = new csTextField();
        feld.setText(wert);
        panel.add(new JLabel(label));
        panel.add(feld);
        optionen.put(key, feld);
    }

    /**
     * The empty label fills the second grid column, so the next row's label and control stay
     * paired.
     */
    private void addCheck(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, boolean wert) {
        JCheckBox check = new JCheckBox(label, wert);
        // A non-opaque check box does not paint its own background, so the panel's background
        // shows behind it.
        check.setOpaque(false);
        panel.add(check);
        panel.add(new JLabel());
        optionen.put(key, check);
    }

    /**
     * A filled combo whose selected text is stored under key.
     */
    private void addCombo(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, csMultiCombobox combo, String wert) {
        // The text is selected before the combo is registered; getWert later stores whatever text
        // is selected at save time.
        combo.setSelectedText(wert);
        panel.add(new JLabel(label));
        panel.add(combo);
        optionen.put(key, combo);
    }

    /**
     * A combo of the values that the key's reader knows.
     */
    private static csMultiCombobox auswahl(String... werte) {
        // Items are plain strings, so the stored value is the item text itself, e.g. "EINMALIG".
        csMultiCombobox combo = new csMultiCombobox();
        for (String wert : werte) {
            combo.addItem(wert);
        }
        return combo;
    }

    /**
     * mwst chooses between a list of tax rates and a list of accounts. The combo goes only into
     * the paired save lists, never into geschaeftOptionen, so the generic save loop never writes
     * it. Its config key is also its name in felder.
     */
    private void addKonto(JPanel panel, String label, String key, boolean mwst, Consumer<csMultiCombobox> speichern) {
        csMultiCombobox combo = new csMultiCombobox();
        if (mwst) {
            combo.initMwst();
        } else {
            combo.initKonten("", true);
        }
        // An unset key gives -1. The save loop stores only combos whose getSelectedId is at least
        // 0.
        combo.setSelectedId(getKontoId(key));
        addGespeichert(panel, label, combo, speichern);
        felder.put(key, combo);
    }

    /**
     * A combo that speichern stores at Speichern, when something is chosen.
     */
    private void addGespeichert(JPanel panel, String label, csMultiCombobox combo, Consumer<csMultiCombobox> speichern) {
        // Label and combo make one grid row.
        panel.add(new JLabel(label));
        panel.add(combo);
        // Appended together with the callback so both lists keep the same index.
        kontoCombos.add(combo);
        kontoSpeichern.add(speichern);
    }

    /**
     * A choice whose position in texte is the number its reader takes; speichern stores it at
     * Speichern.
     */
    private void addAuswahl(JPanel panel, String label, String[] texte, int wert, Consumer<csMultiCombobox> speichern) {
        // Each row's id is its position, e.g. "Vorname" gets id 1, so the stored number picks the
        // row.
        csMultiCombobox combo = new csMultiCombobox();
        for (int i = 0; i < texte.length; i++) {
            combo.addItem(new ListBoxRow(i, texte[i]));
        }
        // wert is the number currently stored for this choice, taken from CBasis or the
        // workstation config.
        combo.setSelectedId(wert);
        addGespeichert(panel, label, combo, speichern);
    }

    /**
     * Check boxes give "true" or "false" and combos their selected text. Any other component must
     * be a JTextField, or the cast throws ClassCastException. The combo test comes before the text
     * fallback for that reason.
     */
    private static String getWert(JComponent feld) {
        if (feld instanceof JCheckBox) {
            return String.valueOf(((JCheckBox) feld).isSelected());
        }
        if (feld instanceof csMultiCombobox) {
            return ((csMultiCombobox) feld).getSelectedText();
        }
        return ((JTextField) feld).getText();
    }

    /**
     * Fills each field from the column of its key in the current branch's firmenstamm row.
     */
    public static void Lese_Firmenstamm(Map<String, ? extends JComponent> felder) {
        // Selects the single row for this installation and branch, identified by CBasis.anwid and
        // CBasis.gesch.
        String sql = "SELECT * FROM firmenstamm WHERE anwid = ? AND gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            // With no row, the fields keep the values they had. Every key must be an existing
            // column: getString on an unknown name throws SQLException, which ends the loop and
            // leaves the remaining fields unfilled.
            if (rs.next()) {
                for (String spalte : felder.keySet()) {
                    ((JTextField) felder.get(spalte)).setText(rs.getString(spalte));
                }
            }
            // The statement is closed by try-with-resources; the result set is closed here after
            // reading.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // Errors are only logged and not rethrown, so the dialog still opens or saves, with
            // whatever was done before the error.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes each field into the column of its key in the current branch's firmenstamm row.
     */
    public static void Speicher_Firmenstamm(Map<String, ? extends JComponent> felder) {
        // The keys are copied into a list once, so the column order in the SQL and the parameter
        // indices below follow the same order.
        ArrayList<String> spalten = new ArrayList<>(felder.keySet());
        // Column names come from the map keys in backticks, and values are bound. For keys fs_ort
        // and fs_plz this gives UPDATE firmenstamm SET `fs_ort` = ?, `fs_plz` = ? WHERE anwid = ?
        // AND gesch = ?. The map must not be empty.
        String sql = "UPDATE firmenstamm SET `" + String.join("` = ?, `", spalten) + "` = ? WHERE anwid = ? AND gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            // Values take parameters 1 to n; anwid and gesch follow as n+1 and n+2. With the 15
            // salon fields these are 16 and 17.
            for (int i = 0; i < spalten.size(); i++) {
                ps.setString(i + 1, getWert(felder.get(spalten.get(i))));
            }
            ps.setInt(spalten.size() + 1, CBasis.anwid);
            ps.setInt(spalten.size() + 2, CBasis.gesch);
            // Only an existing row is changed; if none matches, the update affects zero rows and
            // nothing is stored.
            ps.executeUpdate();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the salon's data and every option, then reloads the business settings into CBasis.
     */
    private void button_speichernMouseReleased() {
        // The salon data is written first. A failure there is only logged, so the config writes
        // below still run.
        Speicher_Firmenstamm(firmenOptionen);
        // Every key is written, including unchanged ones, in the HashMap's iteration order.
        for (String key : geschaeftOptionen.keySet()) {
            CConfig.setGeschaeftConfig(key, getWert(geschaeftOptionen.get(key)));
        }
        for (String key : geraeteOptionen.keySet()) {
            CConfig.setGeraeteConfig(key, getWert(geraeteOptionen.get(key)));
        }
        // This field is in no map and is saved only here. Empty text stays empty; any other text
        // is parsed by CSDouble and stored in the form CSWaehrung gives it.
        String wechselgeld = txt_wechselgeldbestand.getText().trim();
        CConfig.setGeschaeftConfig("WECHSELGELDBESTAND", wechselgeld.isEmpty() ? "" : FormatUtil.CSWaehrung(FormatUtil.CSDouble(wechselgeld)));
        // A combo with nothing chosen keeps the stored value, or the program's default account.
        for (int i = 0; i < kontoCombos.size(); i++) {
            // Index i pairs each combo with its own save callback.
            if (kontoCombos.get(i).getSelectedId() >= 0) {
                kontoSpeichern.get(i).accept(kontoCombos.get(i));
            }
        }
        // The colour scheme combo is in no list, so it is saved here under the same rule: only
        // when something is chosen.
        if (combo_farbschema.getSelectedId() >= 0) {
            combo_farbschema.saveFarbschema();
        }
        // The reloads run only after every write, so CBasis takes the values just stored. Many
        // controls above were filled from CBasis fields.
        CConfig.Lese_GeschaeftsConfig();
        CBasis.lese_config();
        // The dialog closes even if saving the salon data failed, because that error is only
        // logged.
        dispose();
    }

    /**
     * The action runs on every mouse release over the button; the Speichern button and the other
     * actions use this path.
     */
    private csHoverButton neuerButton(String text, Runnable aktion) {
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

    /**
     * Tabs appear in the order neuesPanel is called. Every value is read here once, so later
     * changes elsewhere are not shown until a new dialog is built.
     */
    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Einstellungen");
        // pack at the end uses this preferred size as the dialog size.
        setPreferredSize(new Dimension(900, 700));

        // Created first, because the constructor passes mainpanel to themes.Setze_Farben after
        // this method returns.
        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_oben = new JPanel(new BorderLayout());
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Einstellungen");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_oben.add(label_oben, BorderLayout.WEST);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.setToolTipText("Beenden ohne Speichern");
        // Closing here writes nothing, since all writes happen only in
        // button_speichernMouseReleased.
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        // Must exist before the first neuesPanel call, which adds each tab to it.
        tabs = new JTabbedPane();
        mainpanel.add(tabs, BorderLayout.CENTER);

        // ==== Saloninformationen ====
        JPanel salon = neuesPanel(PANEL_SALONINFORMATIONEN, "Saloninformationen");
        // Starts empty; Lese_Firmenstamm below fills the fields from the database.
        addText(salon, firmenOptionen, "fs_firmenkopf", "Salonname:", "");
        addText(salon, firmenOptionen, "fs_inhaber", "Inhaber:", "");
        addText(salon, firmenOptionen, "fs_straße", "Straße:", "");
        addText(salon, firmenOptionen, "fs_hausnummer", "Hausnummer:", "");
        addText(salon, firmenOptionen, "fs_plz", "PLZ:", "");
        addText(salon, firmenOptionen, "fs_ort", "Ort:", "");
        addText(salon, firmenOptionen, "fs_telefon", "Telefon:", "");
        addText(salon, firmenOptionen, "fs_telefax", "Telefax:", "");
        addText(salon, firmenOptionen, "fs_email", "E-Mail:", "");
        addText(salon, firmenOptionen, "fs_homepage", "Homepage:", "");
        addText(salon, firmenOptionen, "fs_steuernummer", "Umsatzsteuer ID-Nr.:", "");
        addText(salon, firmenOptionen, "fs_stnr", "Steuernummer:", "");
        addText(salon, firmenOptionen, "fs_bank", "Bank:", "");
        addText(salon, firmenOptionen, "fs_iban", "IBAN:", "");
        addText(salon, firmenOptionen, "fs_bic", "BIC:", "");
        // Must follow all the salon addText calls, because it fills only the keys already in
        // firmenOptionen.
        Lese_Firmenstamm(firmenOptionen);
        salon.add(new JLabel("Logo für Kasse und Bon:"));
        salon.add(neuerButton("Logo wählen", () -> {
            // The logo dialog is modal, so setVisible blocks. Its preview fields are therefore set
            // before it is shown.
            csBonlogoDialog bonlogo = new csBonlogoDialog(null, true);
            // The size of the till logo the program ships, firmenlogo_kasse.png.
            bonlogo.Vorschau_width = 440;
            bonlogo.Vorschau_heigth = 200;
            // A fresh label to hold the preview; it is not placed in this dialog.
            bonlogo.Vorschaubild = new JLabel();
            bonlogo.setVisible(true);
        }));

        // ==== Allgemein ====
        JPanel allgemein = neuesPanel(PANEL_ALLGEMEIN, "Allgemein");
        // Values come either from CConfig directly or from CBasis fields loaded earlier; both are
        // refreshed by the reload in Speichern.
        addText(allgemein, geschaeftOptionen, "STD_ARBEITSTAG", "Stunden je Arbeitstag:", CConfig.getGeschaeftConfig("STD_ARBEITSTAG"));
        addText(allgemein, geschaeftOptionen, "Bon_KopfText", "Bon-Kopftext:", CBasis.Bon_KopfText);
        // The key differs from the CBasis field that supplies the value (Bon_PrintKopfText versus
        // Bon_showKopfText); the key is what is stored, as "true" or "false".
        addCheck(allgemein, geschaeftOptionen, "Bon_PrintKopfText", "Bon-Kopftext drucken", CBasis.Bon_showKopfText);
        addText(allgemein, geschaeftOptionen, "Bon_FussText", "Bon-Fußtext:", CBasis.Bon_FussText);
        addCheck(allgemein, geschaeftOptionen, "Bon_PrintFussText", "Bon-Fußtext drucken", CBasis.Bon_showFussText);
        addCheck(allgemein, geschaeftOptionen, "Bon_ShowUnterPos", "Unterpositionen auf dem Bon", CBasis.Bon_showUnterPos);
        addCheck(allgemein, geschaeftOptionen, "Bon_showUnterPosPreis", "Preise der Unterpositionen auf dem Bon", CBasis.Bon_showUnterPosPreis);
        addCheck(allgemein, geschaeftOptionen, "Bon_Duplikatdruck", "Bon-Duplikat drucken", CConfig.getGeschaeftConfigBoolean("Bon_Duplikatdruck"));
        addText(allgemein, geschaeftOptionen, "Faktura_FussText", "Rechnungs-Fußtext:", CBasis.Faktura_FussText);
        addCheck(allgemein, geschaeftOptionen, "Faktura_Direktdruck", "Rechnungen direkt drucken", CBasis.Faktura_Direktdruck);
        addCheck(allgemein, geschaeftOptionen, "Faktura_Duplikatdruck", "Rechnungs-Duplikat drucken", CBasis.Faktura_Duplikat);
        addCheck(allgemein, geschaeftOptionen, "Faktura_Wasserzeichen", "Kopien mit Wasserzeichen", CBasis.Faktura_Wasserzeichnen);
        // In no map and no list: it is filled by initFarbschema and saved only through
        // saveFarbschema.
        combo_farbschema = new csMultiCombobox();
        combo_farbschema.initFarbschema();
        allgemein.add(new JLabel("Farbschema:"));
        allgemein.add(combo_farbschema);

        // ==== Bon ====
        JPanel bon = neuesPanel("PANEL_BON", "Bon");
        addCheck(bon, geschaeftOptionen, "Bon_Generell", "Bon immer drucken (an der Kasse nicht abwählbar)", CConfig.getGeschaeftConfigBoolean("Bon_Generell"));
        addCheck(bon, geschaeftOptionen, "Bon_Autorechnung", "Ab einem Betrag von 250 Rechnung statt Bon drucken", CConfig.getGeschaeftConfigBoolean("Bon_Autorechnung"));
        addCheck(bon, geschaeftOptionen, "Bon_Logodruck", "Logo auf dem Bon drucken", CConfig.getGeschaeftConfigBoolean("Bon_Logodruck"));
        addCheck(bon, geschaeftOptionen, "Bon_qrcode", "QR-Code auf dem Bon drucken", CConfig.getGeschaeftConfigBoolean("Bon_qrcode"));
        String rabattdruck = CConfig.getGeschaeftConfig("Bon_showRabatt");
        // An unset key counts as checked. For example "" gives true, "TRUE" gives true, "false"
        // gives false.
        addCheck(bon, geschaeftOptionen, "Bon_showRabatt", "Rabatte auf dem Bon ausweisen", rabattdruck.isEmpty() || rabattdruck.equalsIgnoreCase("true"));
        addCheck(bon, geschaeftOptionen, "BON_BED_AUSBLENDEN", "Bediener auf dem Bon ausblenden", CConfig.getGeschaeftConfigBoolean("BON_BED_AUSBLENDEN"));
        addCheck(bon, geschaeftOptionen, "BON_KD_AUSBLENDEN", "Kunden auf dem Bon ausblenden", CConfig.getGeschaeftConfigBoolean("BON_KD_AUSBLENDEN"));
        addCheck(bon, geschaeftOptionen, "BON_NUR_VORNAME_ANZEIGEN", "Auf dem Bon nur Vornamen anzeigen", CConfig.getGeschaeftConfigBoolean("BON_NUR_VORNAME_ANZEIGEN"));
        addCheck(bon, geschaeftOptionen, "Bon_Epsonmode", "Info- und Kundennotizdruck für Epson-Bondrucker", CConfig.getGeschaeftConfigBoolean("Bon_Epsonmode"));
        addCheck(bon, geschaeftOptionen, "Bon_Individuell", "Eigene Bonvorlage verwenden", CConfig.getGeschaeftConfigBoolean("Bon_Individuell"));
        addText(bon, geschaeftOptionen, "Bon_Individuell_Report", "Eigene Bonvorlage (Pfad der .jasper-Datei):", CConfig.getGeschaeftConfig("Bon_Individuell_Report"));

        // ==== E-Mail ====
        JPanel email = neuesPanel("PANEL_EMAIL", "E-Mail");
        // The stored text is upper-cased so that a stored "user" still selects the "USER" item;
        // the empty item means no own server.
        addCombo(email, geschaeftOptionen, "Mail_Konto", "E-Mail-Konto (USER = eigener Server):", auswahl("", "USER"), CConfig.getGeschaeftConfig("Mail_Konto").toUpperCase());
        addText(email, geschaeftOptionen, "Mail_Absender", "Absendername:", CConfig.getGeschaeftConfig("Mail_Absender"));
        addText(email, geschaeftOptionen, "Mail_Email", "Absenderadresse:", CConfig.getGeschaeftConfig("Mail_Email"));
        addText(email, geschaeftOptionen, "Mail_Server", "SMTP-Server:", CConfig.getGeschaeftConfig("Mail_Server"));
        addText(email, geschaeftOptionen, "Mail_Port", "SMTP-Port:", CConfig.getGeschaeftConfig("Mail_Port"));
        addText(email, geschaeftOptionen, "Mail_User", "Benutzername:", CConfig.getGeschaeftConfig("Mail_User"));
        addText(email, geschaeftOptionen, "Mail_Password", "Passwort:", CConfig.getGeschaeftConfig("Mail_Password"));
        addCheck(email, geschaeftOptionen, "Bon_Emailversand", "Bon nach dem Kassieren per E-Mail anbieten", CConfig.getGeschaeftConfigBoolean("Bon_Emailversand"));
        addCheck(email, geschaeftOptionen, "Kassenbuch_Emailversand", "Beim Kassenbuchdruck den Versand per E-Mail anbieten", CConfig.getGeschaeftConfigBoolean("Kassenbuch_Emailversand"));
        addCheck(email, geschaeftOptionen, "INVENTUR_EMAILVERSAND", "Inventur an den Steuerberater senden (mit Nachfrage)", CConfig.getGeschaeftConfigBoolean("INVENTUR_EMAILVERSAND"));
        addCheck(email, geschaeftOptionen, "ARTIKELBW_EMAILVERSAND", "Artikelbewegungsprotokoll mit der Inventur senden", CConfig.getGeschaeftConfigBoolean("ARTIKELBW_EMAILVERSAND"));
        addCheck(email, geschaeftOptionen, "BEWERTUNG_SALON", "Nach dem Kassieren eine Bewertungsmail anbieten", CConfig.getGeschaeftConfigBoolean("BEWERTUNG_SALON"));
        addCombo(email, geschaeftOptionen, "BEWERTUNG_HAEUFIGKEIT", "Bewertungsmail (IMMER / EINMALIG je Kunde):", auswahl("IMMER", "EINMALIG"), CConfig.getGeschaeftConfig("BEWERTUNG_HAEUFIGKEIT"));
        addText(email, geschaeftOptionen, "BEWERTUNG_LINK", "Link zur Bewertung:", CConfig.getGeschaeftConfig("BEWERTUNG_LINK"));

        // ==== Kasse & Kunden ====
        JPanel kasse = neuesPanel("PANEL_KASSE_KUNDEN", "Kasse & Kunden");
        addCheck(kasse, geschaeftOptionen, "POPUP_KDGEBURTSTAG", "Hinweis: Kunde hat heute Geburtstag", CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDGEBURTSTAG_MORGEN", "Hinweis: Kunde hat morgen Geburtstag", CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_MORGEN"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDGEBURTSTAG_GESTERN", "Hinweis: Kunde hatte gestern Geburtstag", CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_GESTERN"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDSCHULDEN", "Hinweis: Kunde hat einen Kredit", CConfig.getGeschaeftConfigBoolean("POPUP_KDSCHULDEN"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDGUTHABEN", "Hinweis: Kunde hat ein Guthaben", CConfig.getGeschaeftConfigBoolean("POPUP_KDGUTHABEN"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDPUNKTE", "Hinweis: Kunde hat Punkte", CConfig.getGeschaeftConfigBoolean("POPUP_KDPUNKTE"));
        addCheck(kasse, geschaeftOptionen, "POPUP_KDBESUCHE", "Hinweis: Besuche des Kunden im letzten Jahr", CConfig.getGeschaeftConfigBoolean("POPUP_KDBESUCHE"));
        addText(kasse, geschaeftOptionen, "POPUP_KDBESUCHE_INTERVALL", "Besuchshinweis bei jedem ...ten Besuch:", CConfig.getGeschaeftConfig("POPUP_KDBESUCHE_INTERVALL"));
        addCheck(kasse, geschaeftOptionen, "UEZAHLUNG_AKTIV", "Überzahlung als Trinkgeld buchen (mit Überzahlungsprotokoll)", CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_AKTIV"));
        addCheck(kasse, geschaeftOptionen, "UEZAHLUNG_CHEF_ENTNAHME", "Trinkgeld des Salons gleich wieder entnehmen", CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME"));
        addCombo(kasse, geschaeftOptionen, "PREISVORLAGE", "Preisvorlage (ZULETZT = letzter Preis des Kunden):", auswahl("LISTENPREIS", "ZULETZT"), CConfig.getGeschaeftConfig("PREISVORLAGE"));
        addCheck(kasse, geschaeftOptionen, "EDIT_PAKETUEBERNAHME", "Preise von Paketen an der Kasse änderbar", CConfig.getGeschaeftConfigBoolean("EDIT_PAKETUEBERNAHME"));
        addCheck(kasse, geschaeftOptionen, "Rezeptur_popup", "Informationsdialog (Rezeptur) beim Erfassen nicht öffnen", CConfig.getGeschaeftConfigBoolean("Rezeptur_popup"));
        addCheck(kasse, geschaeftOptionen, "TERMIN_ABFRAGE", "Nach dem Kassieren einen neuen Termin anbieten", CConfig.getGeschaeftConfigBoolean("TERMIN_ABFRAGE"));
        addText(kasse, geschaeftOptionen, "TERMIN_LINK", "Link zur Terminvereinbarung:", CConfig.getGeschaeftConfig("TERMIN_LINK"));
        addCheck(kasse, geschaeftOptionen, "KUNDENEMPFEHLUNG_MELDUNG_NEUANLAGE", "Bei neuen Kunden nach dem empfehlenden Kunden fragen", CConfig.getGeschaeftConfigBoolean("KUNDENEMPFEHLUNG_MELDUNG_NEUANLAGE"));
        addCheck(kasse, geschaeftOptionen, "Zaehlprotokoll", "Kassenabrechnung ohne eigenes Zählen", CConfig.getGeschaeftConfigBoolean("Zaehlprotokoll"));
        addCheck(kasse, geschaeftOptionen, "PREISLISTENCHECK", "Beim Start auf neue Preislisten hinweisen", CConfig.getGeschaeftConfigBoolean("PREISLISTENCHECK"));
        addText(kasse, geschaeftOptionen, "TabletGruss", "Begrüßung auf dem Tablet:", CConfig.getGeschaeftConfig("TabletGruss"));
        addText(kasse, geschaeftOptionen, "TabletPassword", "Passwort zum Verlassen des Tablets:", CConfig.getGeschaeftConfig("TabletPassword"));

        // ==== Mitarbeiter ====
        JPanel mitarbeiter = neuesPanel("PANEL_MITARBEITER", "Mitarbeiter");
        addCheck(mitarbeiter, geschaeftOptionen, "PIN_AKTIV", "Anmeldung der Mitarbeiter mit PIN", CConfig.getGeschaeftConfigBoolean("PIN_AKTIV"));
        addText(mitarbeiter, geschaeftOptionen, "MA_Vollzugriff", "Vollzugriff und Chef-PIN (DB-Satznr. des Mitarbeiters):", CConfig.getGeschaeftConfig("MA_Vollzugriff"));
        addCheck(mitarbeiter, geschaeftOptionen, "Umsatztacho_Werte", "Umsatztacho ohne Beträge", CConfig.getGeschaeftConfigBoolean("Umsatztacho_Werte"));

        // ==== DATEV & Land ====
        JPanel datev = neuesPanel("PANEL_DATEV_LAND", "DATEV & Land");
        addText(datev, geschaeftOptionen, "Datev_Berater", "DATEV-Beraternummer:", CConfig.getGeschaeftConfig("Datev_Berater"));
        addText(datev, geschaeftOptionen, "Datev_Mandant", "DATEV-Mandantennummer:", CConfig.getGeschaeftConfig("Datev_Mandant"));
        addCheck(datev, geschaeftOptionen, "DATEV_MESSAGE", "Zum Monatswechsel den DATEV-Export anbieten", CConfig.getGeschaeftConfigBoolean("DATEV_MESSAGE"));
        addCheck(datev, geschaeftOptionen, "KASSENBUCH_MESSAGE", "Zum Monatswechsel den Kassenbuchdruck anbieten", CConfig.getGeschaeftConfigBoolean("KASSENBUCH_MESSAGE"));
        // The leading empty item stands for no state chosen.
        addCombo(datev, geschaeftOptionen, "Bundesland", "Bundesland (Feiertage):", auswahl("", Feiertage.BW, Feiertage.BY, Feiertage.BN, Feiertage.BG, Feiertage.BM, Feiertage.HB, Feiertage.HS, Feiertage.MV,
                Feiertage.NS, Feiertage.NRW, Feiertage.RP, Feiertage.SL, Feiertage.SS, Feiertage.SA, Feiertage.SH, Feiertage.TR), CConfig.getGeschaeftConfig("Bundesland"));
        csMultiCombobox combo_waehrung = new csMultiCombobox();
        combo_waehrung.initWaehrungen();
        // The preselection is CBasis.Waehrung_KZ; the choice is stored under WAEHRUNG.
        addCombo(datev, geschaeftOptionen, "WAEHRUNG", "Währung:", combo_waehrung, CBasis.Waehrung_KZ);
        csMultiCombobox combo_land = new csMultiCombobox();
        // The country list is built once for the currency in force when the dialog opens; no
        // listener rebuilds it when the currency combo changes.
        combo_land.initLaender(CBasis.Waehrung_KZ);
        addCombo(datev, geschaeftOptionen, "LAND", "Land:", combo_land, CBasis.Land);

        // ==== Konten ====
        JPanel konten = neuesPanel(PANEL_KONTOEINSTELLUNGEN, "Konten");
        // Kept out of geschaeftOptionen so Speichern can store it in its formatted form.
        txt_wechselgeldbestand = new csTextField();
        txt_wechselgeldbestand.setText(CConfig.getGeschaeftConfig("WECHSELGELDBESTAND"));
        felder.put("txt_wechselgeldbestand", txt_wechselgeldbestand);
        konten.add(new JLabel("Wechselgeldbestand:"));
        konten.add(txt_wechselgeldbestand);
        // Each callback calls the combo's own save method for this account. Combos left with
        // nothing chosen are skipped at Speichern.
        addKonto(konten, "Bankeinzahlung:", "Konto_Bankeinzahlung", false, c -> c.saveKto_Bankeinzahlung());
        addKonto(konten, "Kassendifferenz Ausgabe:", "Konto_KassendifferenzAusgabe", false, c -> c.saveKto_KassendifferenzAusgabe());
        addKonto(konten, "Kassendifferenz Einlage:", "Konto_KassendifferenzEinlage", false, c -> c.saveKto_KassendifferenzEinlage());
        addKonto(konten, "Gutscheinverkauf:", "Konto_Gutscheinverkauf", false, c -> c.saveKto_Gutscheinverkauf());
        addKonto(konten, "Gutscheinverrechnung:", "Konto_Gutscheinverrechnung", false, c -> c.saveKto_Gutscheinverrechnung());
        addKonto(konten, "Gutscheinkorrektur:", "Konto_Gutscheinkorrektur", false, c -> c.saveKto_Gutscheinkorrektur());
        addKonto(konten, "Guthabenaufladung:", "Konto_Guthabenaufladung", false, c -> c.saveKto_Guthabenaufladung());
        addKonto(konten, "Guthabenverrechnung:", "Konto_Guthabenverrechnung", false, c -> c.saveKto_Guthabenverrechnung());
        addKonto(konten, "Guthabenkorrektur:", "Konto_Guthabenkorrektur", false, c -> c.saveKto_Guthabenkorrektur());
        addKonto(konten, "Punkteaufladung:", "Konto_Punkteaufladung", false, c -> c.saveKto_Punkteaufladung());
        addKonto(konten, "Punkteverrechnung:", "Konto_Punkteverrechnung", false, c -> c.saveKto_Punkteverrechnung());
        addKonto(konten, "Punktekorrektur:", "Konto_Punktekorrektur", false, c -> c.saveKto_Punktekorrektur());
        addKonto(konten, "Cardsaufladung:", "Konto_Cardsaufladung", false, c -> c.saveKto_Cardsaufladung());
        addKonto(konten, "Cardsverrechnung:", "Konto_Cardsverrechnung", false, c -> c.saveKto_Cardsverrechnung());
        addKonto(konten, "Cardskorrektur:", "Konto_Cardskorrektur", false, c -> c.saveKto_Cardskorrektur());
        addKonto(konten, "Kredit:", "Konto_Kredit", false, c -> c.saveKto_Kredit());
        addKonto(konten, "Kreditausgleich:", "Konto_Kreditausgleich", false, c -> c.saveKto_Kreditausgleich());
        addKonto(konten, "Kreditkorrektur:", "Konto_Kreditkorrektur", false, c -> c.saveKto_Kreditkorrektur());
        addKonto(konten, "Trinkgeld Salon:", "Konto_Trinkgeld_Chef", false, c -> c.saveKto_TrinkgeldChef());
        addKonto(konten, "Trinkgeldentnahme Salon:", "Konto_Trinkgeldentnahme_Chef", false, c -> c.saveKto_TrinkgeldEntnahmeChef());
        addKonto(konten, "Trinkgeld Mitarbeiter:", "Konto_Trinkgeld_MA", false, c -> c.saveKto_TrinkgeldMA());
        addKonto(konten, "Trinkgeldentnahme Mitarbeiter:", "Konto_Trinkgeldentnahme_MA", false, c -> c.saveKto_TrinkgeldEntnahmeMA());
        // mwst true makes this a tax-rate combo instead of an account combo.
        addKonto(konten, "Steuersatz Gutscheine:", "Mwst_Gutscheine", true, c -> c.saveMwst_Gutscheine());
        addKonto(konten, "Steuersatz Guthaben:", "Mwst_Guthaben", true, c -> c.saveMwst_Guthaben());

        // ==== Arbeitsplatz ====
        JPanel arbeitsplatz = neuesPanel(PANEL_ARBEITSPLATZ, "Arbeitsplatz");
        // From here on, settings go to geraeteOptionen and apply only to this workstation.
        addCheck(arbeitsplatz, geraeteOptionen, "Datensicherung_Abfrage", "An die Datensicherung erinnern", CConfig.getGeraeteConfigBoolean("Datensicherung_Abfrage"));
        addText(arbeitsplatz, geraeteOptionen, "Datensicherung_Intervall", "Datensicherung alle (Tage):", CConfig.getGeraeteConfig("Datensicherung_Intervall"));
        addCheck(arbeitsplatz, geraeteOptionen, "Kassenbericht_Bondrucker", "Kassenbericht auf dem Bondrucker", CConfig.getGeraeteConfigBoolean("Kassenbericht_Bondrucker"));
        addCheck(arbeitsplatz, geraeteOptionen, "PDF_GENERELL", "Ausdrucke generell als PDF", CConfig.getGeraeteConfigBoolean("PDF_GENERELL"));
        csMultiCombobox combo_zweckform = new csMultiCombobox();
        combo_zweckform.initZweckform();
        addCombo(arbeitsplatz, geraeteOptionen, "Zweckform", "Etiketten (Zweckform):", combo_zweckform, CConfig.getGeraeteConfig("Zweckform"));
        arbeitsplatz.add(new JLabel("RKSV:"));
        // The RKSV settings open in their own modal dialog, which is not part of Speichern here.
        arbeitsplatz.add(neuerButton("RKSV-Einstellungen", () -> new csRKSVDialog(null, true).setVisible(true)));

        // ==== Hardwareeinstellungen ====
        JPanel hardware = neuesPanel(PANEL_HARDWARE, "Hardwareeinstellungen");
        hardware.add(new JLabel("Serverbox:"));
        // Calls the restart at once on mouse release, with no confirmation and independent of
        // Speichern.
        hardware.add(neuerButton("Neustart", CTransactionUtil::Net_RESTART_SERVERBOXX));
        csMultiCombobox combo_bondrucker = new csMultiCombobox();
        combo_bondrucker.initDrucker();
        addCombo(hardware, geraeteOptionen, "Bon_Bondrucker", "Bondrucker:", combo_bondrucker, CConfig.getGeraeteConfig("Bon_Bondrucker"));
        csMultiCombobox combo_a4drucker = new csMultiCombobox();
        combo_a4drucker.initDrucker();
        // Preselected by printer name; the callback below stores the choice.
        combo_a4drucker.setSelectedText(CConfig.getGeraeteConfig("Druckerwechsel_A4"));
        // Its reader takes an empty setting, not the placeholder, for the system's default printer.
        addGespeichert(hardware, "A4-Drucker für den Direktdruck:", combo_a4drucker,
                c -> CConfig.setGeraeteConfig("Druckerwechsel_A4", c.getSelectedId() > 0 ? c.getSelectedText() : ""));
        addCheck(hardware, geraeteOptionen, "Direktdruck_A4", "A4-Ausdrucke direkt auf den A4-Drucker", CConfig.getGeraeteConfigBoolean("Direktdruck_A4"));
        addCheck(hardware, geraeteOptionen, "Druckerwechsel_Abrechnung", "Direktdruck für Kassenabrechnung und Zählprotokoll", CConfig.getGeraeteConfigBoolean("Druckerwechsel_Abrechnung"));
        addCheck(hardware, geraeteOptionen, "Druckerwechsel_Alle", "Direktdruck für alle Auswertungen", CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle"));
        addText(hardware, geraeteOptionen, "Etikettenrand", "Etikettenrand oben (Leerzeilen):", CConfig.getGeraeteConfig("Etikettenrand"));
        addCheck(hardware, geraeteOptionen, "Buchungsdatum", "Buchungsdatum statt Firmenkopf auf den Etiketten", CConfig.getGeraeteConfigBoolean("Buchungsdatum"));
        addCheck(hardware, geraeteOptionen, "Kassenschub_Aktiv", "Kassenschublade öffnen", CConfig.getGeraeteConfigBoolean("Kassenschub_Aktiv"));
        csMultiCombobox combo_routine = new csMultiCombobox();
        combo_routine.initKassenschubRoutinen();
        addCombo(hardware, geraeteOptionen, "Kassenschub_Routine", "Kassenschublade über:", combo_routine, CConfig.getGeraeteConfig("Kassenschub_Routine"));
        csMultiCombobox combo_port = new csMultiCombobox();
        // Built from the routine text, so the routine must already be preselected by the addCombo
        // call above.
        combo_port.initKassenschubPorts(combo_routine.getSelectedText());
        addCombo(hardware, geraeteOptionen, "Kassenschub_Port", "Kassenschublade Port:", combo_port, CConfig.getGeraeteConfig("Kassenschub_Port"));
        csMultiCombobox combo_modus = new csMultiCombobox();
        combo_modus.initKassenschubModus(combo_routine.getSelectedText());
        addCombo(hardware, geraeteOptionen, "Kassenschub_Modus", "Kassenschublade Modus:", combo_modus, CConfig.getGeraeteConfig("Kassenschub_Modus"));
        // Ports and modes depend on the routine.
        combo_routine.addActionListener(e -> {
            // Both lists are rebuilt from the routine's current text on every action event of the
            // routine combo.
            combo_port.initKassenschubPorts(combo_routine.getSelectedText());
            combo_modus.initKassenschubModus(combo_routine.getSelectedText());
        });
        addText(hardware, geraeteOptionen, "EC-TERMINAL_IP", "EC-Terminal IP-Adresse:", CConfig.getGeraeteConfig("EC-TERMINAL_IP"));
        addText(hardware, geraeteOptionen, "EC-TERMINAL_PORT", "EC-Terminal Port:", CConfig.getGeraeteConfig("EC-TERMINAL_PORT"));
        addCheck(hardware, geraeteOptionen, "isTablet", "Dieser Arbeitsplatz ist ein Tablet", CConfig.getGeraeteConfigBoolean("isTablet"));
        csMultiCombobox combo_webcam = new csMultiCombobox();
        combo_webcam.initWebcams();
        addCombo(hardware, geraeteOptionen, "TabletFotoCam", "Kamera für Kundenfotos am Tablet:", combo_webcam, CConfig.getGeraeteConfig("TabletFotoCam"));
        addText(hardware, geraeteOptionen, "SlideshowPfad", "Ordner der Slideshow-Bilder am Tablet:", CConfig.getGeraeteConfig("SlideshowPfad"));
        addText(hardware, geraeteOptionen, "SlideshowTime", "Slideshow-Bildwechsel (Sekunden):", CConfig.getGeraeteConfig("SlideshowTime"));

        // ==== Kasseneinstellungen ====
        JPanel kasseneinstellungen = neuesPanel(PANEL_KASSENEINSTELLUNGEN, "Kasseneinstellungen");
        // Stores a position, e.g. MaAnzeige 2 selects "Nachname".
        addAuswahl(kasseneinstellungen, "Mitarbeiter-Schaltflächen zeigen:", new String[]{"Personalnummer", "Vorname", "Nachname"}, CBasis.MaAnzeige, c -> c.saveMitarbeiterAnzeige());
        addAuswahl(kasseneinstellungen, "Nach einem Artikelverkauf:", new String[]{"Weiter in der Artikelauswahl", "Zurück zur Dienstleistungsauswahl"}, CBasis.NachVerkauf, c -> c.saveNachArtikelverkauf());
        // Stored as getSelectedIndex. Rows were added in position order, so the index equals the
        // id, e.g. "Nachname enthält" is stored as "2".
        addAuswahl(kasseneinstellungen, "Kundensuche an diesem Arbeitsplatz:", new String[]{"Kombisuche (alle Suchfelder)", "Schnellsuche (Nachname beginnt mit)", "Nachname enthält", "Name enthält"},
                CConfig.getGeraeteConfigInteger("Kunden_Suchoption"), c -> CConfig.setGeraeteConfig("Kunden_Suchoption", String.valueOf(c.getSelectedIndex())));
        // Checked means the feature is hidden at this workstation's till.
        addCheck(kasseneinstellungen, geraeteOptionen, "Guthaben", "Guthaben-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("Guthaben"));
        addCheck(kasseneinstellungen, geraeteOptionen, "Card", "Card-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("Card"));
        addCheck(kasseneinstellungen, geraeteOptionen, "PUNKTE", "Punkte-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("PUNKTE"));
        addCheck(kasseneinstellungen, geraeteOptionen, "PerMonatsumsatz", "Monatsumsatz im Kassenbericht", CConfig.getGeraeteConfigBoolean("PerMonatsumsatz"));

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        panel_unten.setName("Dunkel");
        // The only path that writes anything; it closes the dialog after saving.
        panel_unten.add(neuerButton("Speichern", this::button_speichernMouseReleased));
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        // Sizes the dialog from the 900x700 preferred size before the constructor centres it.
        pack();
    }

    // Variablendeklaration
    private csMultiCombobox combo_farbschema;
    private JPanel mainpanel;
    /**
     * Every tab built by neuesPanel is added here and also recorded in panels.
     */
    private JTabbedPane tabs;
    /**
     * Read only when saving, where its text is formatted before it is stored.
     */
    private csTextField txt_wechselgeldbestand;
    // Ende der Variablendeklaration
}
