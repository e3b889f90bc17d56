package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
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
    private final HashMap<String, JComponent> geraeteOptionen = new HashMap<>();
    /**
     * Text fields of the salon's data by firmenstamm column.
     */
    private final HashMap<String, JComponent> firmenOptionen = new HashMap<>();
    /**
     * Account, tax and numbered choice combos with the method that stores their choice.
     */
    private final ArrayList<csMultiCombobox> kontoCombos = new ArrayList<>();
    private final ArrayList<Consumer<csMultiCombobox>> kontoSpeichern = new ArrayList<>();
    /**
     * Panels and fields that showPanel can address.
     */
    private final HashMap<String, JPanel> panels = new HashMap<>();
    private final HashMap<String, JComponent> felder = new HashMap<>();

    public csEinstellungenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
    }

    /**
     * Selects the tab named panelName and puts the focus into the field named fieldName.
     */
    public void showPanel(String panelName, String fieldName) {
        JPanel panel = panels.get(panelName);
        if (panel != null) {
            tabs.setSelectedComponent(panel);
        }
        JComponent feld = felder.get(fieldName);
        if (feld != null) {
            feld.requestFocusInWindow();
        }
    }

    private static int getKontoId(String Option) {
        String Wert = CConfig.getGeschaeftConfig(Option);
        return Wert.isEmpty() ? -1 : Integer.parseInt(Wert);
    }

    private JPanel neuesPanel(String name, String titel) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 10, 5));
        panel.setName("Dunkel");
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panels.put(name, panel);
        JPanel rahmen = new JPanel(new BorderLayout());
        rahmen.setName("Dunkel");
        rahmen.add(panel, BorderLayout.NORTH);
        tabs.addTab(titel, new JScrollPane(rahmen));
        return panel;
    }

    private void addText(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, String wert) {
        csTextField feld = new csTextField();
        feld.setText(wert);
        panel.add(new JLabel(label));
        panel.add(feld);
        optionen.put(key, feld);
    }

    private void addCheck(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, boolean wert) {
        JCheckBox check = new JCheckBox(label, wert);
        check.setOpaque(false);
        panel.add(check);
        panel.add(new JLabel());
        optionen.put(key, check);
    }

    /**
     * A filled combo whose selected text is stored under key.
     */
    private void addCombo(JPanel panel, HashMap<String, JComponent> optionen, String key, String label, csMultiCombobox combo, String wert) {
        combo.setSelectedText(wert);
        panel.add(new JLabel(label));
        panel.add(combo);
        optionen.put(key, combo);
    }

    private void addKonto(JPanel panel, String label, String key, boolean mwst, Consumer<csMultiCombobox> speichern) {
        csMultiCombobox combo = new csMultiCombobox();
        if (mwst) {
            combo.initMwst();
        } else {
            combo.initKonten("", true);
        }
        combo.setSelectedId(getKontoId(key));
        panel.add(new JLabel(label));
        panel.add(combo);
        kontoCombos.add(combo);
        kontoSpeichern.add(speichern);
        felder.put(key, combo);
    }

    /**
     * A choice whose position in texte is the number its reader takes; speichern stores it at
     * Speichern.
     */
    private void addAuswahl(JPanel panel, String label, String[] texte, int wert, Consumer<csMultiCombobox> speichern) {
        csMultiCombobox combo = new csMultiCombobox();
        for (int i = 0; i < texte.length; i++) {
            combo.addItem(new ListBoxRow(i, texte[i]));
        }
        combo.setSelectedId(wert);
        panel.add(new JLabel(label));
        panel.add(combo);
        kontoCombos.add(combo);
        kontoSpeichern.add(speichern);
    }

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
        String sql = "SELECT * FROM firmenstamm WHERE anwid = ? AND gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                for (String spalte : felder.keySet()) {
                    ((JTextField) felder.get(spalte)).setText(rs.getString(spalte));
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes each field into the column of its key in the current branch's firmenstamm row.
     */
    public static void Speicher_Firmenstamm(Map<String, ? extends JComponent> felder) {
        ArrayList<String> spalten = new ArrayList<>(felder.keySet());
        String sql = "UPDATE firmenstamm SET `" + String.join("` = ?, `", spalten) + "` = ? WHERE anwid = ? AND gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            for (int i = 0; i < spalten.size(); i++) {
                ps.setString(i + 1, getWert(felder.get(spalten.get(i))));
            }
            ps.setInt(spalten.size() + 1, CBasis.anwid);
            ps.setInt(spalten.size() + 2, CBasis.gesch);
            ps.executeUpdate();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the salon's data and every option, then reloads the business settings into CBasis.
     */
    private void button_speichernMouseReleased() {
        Speicher_Firmenstamm(firmenOptionen);
        for (String key : geschaeftOptionen.keySet()) {
            CConfig.setGeschaeftConfig(key, getWert(geschaeftOptionen.get(key)));
        }
        for (String key : geraeteOptionen.keySet()) {
            CConfig.setGeraeteConfig(key, getWert(geraeteOptionen.get(key)));
        }
        String wechselgeld = txt_wechselgeldbestand.getText().trim();
        CConfig.setGeschaeftConfig("WECHSELGELDBESTAND", wechselgeld.isEmpty() ? "" : FormatUtil.CSWaehrung(FormatUtil.CSDouble(wechselgeld)));
        for (int i = 0; i < kontoCombos.size(); i++) {
            kontoSpeichern.get(i).accept(kontoCombos.get(i));
        }
        if (combo_farbschema.getSelectedId() >= 0) {
            combo_farbschema.saveFarbschema();
        }
        CConfig.Lese_GeschaeftsConfig();
        CBasis.lese_config();
        dispose();
    }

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

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Einstellungen");
        setPreferredSize(new Dimension(900, 700));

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
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        tabs = new JTabbedPane();
        mainpanel.add(tabs, BorderLayout.CENTER);

        // ==== Saloninformationen ====
        JPanel salon = neuesPanel(PANEL_SALONINFORMATIONEN, "Saloninformationen");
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
        Lese_Firmenstamm(firmenOptionen);
        salon.add(new JLabel("Logo für Kasse und Bon:"));
        salon.add(neuerButton("Logo wählen", () -> {
            csBonlogoDialog bonlogo = new csBonlogoDialog(null, true);
            // The size of the till logo the program ships, firmenlogo_kasse.png.
            bonlogo.Vorschau_width = 440;
            bonlogo.Vorschau_heigth = 200;
            bonlogo.Vorschaubild = new JLabel();
            bonlogo.setVisible(true);
        }));

        // ==== Allgemein ====
        JPanel allgemein = neuesPanel(PANEL_ALLGEMEIN, "Allgemein");
        addText(allgemein, geschaeftOptionen, "STD_ARBEITSTAG", "Stunden je Arbeitstag:", CConfig.getGeschaeftConfig("STD_ARBEITSTAG"));
        addText(allgemein, geschaeftOptionen, "Bon_KopfText", "Bon-Kopftext:", CBasis.Bon_KopfText);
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
        combo_farbschema = new csMultiCombobox();
        combo_farbschema.initFarbschema();
        allgemein.add(new JLabel("Farbschema:"));
        allgemein.add(combo_farbschema);

        // ==== Konten ====
        JPanel konten = neuesPanel(PANEL_KONTOEINSTELLUNGEN, "Konten");
        txt_wechselgeldbestand = new csTextField();
        txt_wechselgeldbestand.setText(CConfig.getGeschaeftConfig("WECHSELGELDBESTAND"));
        felder.put("txt_wechselgeldbestand", txt_wechselgeldbestand);
        konten.add(new JLabel("Wechselgeldbestand:"));
        konten.add(txt_wechselgeldbestand);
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
        addKonto(konten, "Steuersatz Gutscheine:", "Mwst_Gutscheine", true, c -> c.saveMwst_Gutscheine());
        addKonto(konten, "Steuersatz Guthaben:", "Mwst_Guthaben", true, c -> c.saveMwst_Guthaben());

        // ==== Arbeitsplatz ====
        JPanel arbeitsplatz = neuesPanel(PANEL_ARBEITSPLATZ, "Arbeitsplatz");
        addCheck(arbeitsplatz, geraeteOptionen, "Datensicherung_Abfrage", "An die Datensicherung erinnern", CConfig.getGeraeteConfigBoolean("Datensicherung_Abfrage"));
        addText(arbeitsplatz, geraeteOptionen, "Datensicherung_Intervall", "Datensicherung alle (Tage):", CConfig.getGeraeteConfig("Datensicherung_Intervall"));
        addCheck(arbeitsplatz, geraeteOptionen, "Kassenbericht_Bondrucker", "Kassenbericht auf dem Bondrucker", CConfig.getGeraeteConfigBoolean("Kassenbericht_Bondrucker"));
        addCheck(arbeitsplatz, geraeteOptionen, "PDF_GENERELL", "Ausdrucke generell als PDF", CConfig.getGeraeteConfigBoolean("PDF_GENERELL"));
        csMultiCombobox combo_zweckform = new csMultiCombobox();
        combo_zweckform.initZweckform();
        addCombo(arbeitsplatz, geraeteOptionen, "Zweckform", "Etiketten (Zweckform):", combo_zweckform, CConfig.getGeraeteConfig("Zweckform"));
        arbeitsplatz.add(new JLabel("RKSV:"));
        arbeitsplatz.add(neuerButton("RKSV-Einstellungen", () -> new csRKSVDialog(null, true).setVisible(true)));

        // ==== Hardwareeinstellungen ====
        JPanel hardware = neuesPanel(PANEL_HARDWARE, "Hardwareeinstellungen");
        hardware.add(new JLabel("Serverbox:"));
        hardware.add(neuerButton("Neustart", CTransactionUtil::Net_RESTART_SERVERBOXX));
        csMultiCombobox combo_bondrucker = new csMultiCombobox();
        combo_bondrucker.initDrucker();
        addCombo(hardware, geraeteOptionen, "Bon_Bondrucker", "Bondrucker:", combo_bondrucker, CConfig.getGeraeteConfig("Bon_Bondrucker"));
        csMultiCombobox combo_a4drucker = new csMultiCombobox();
        combo_a4drucker.initDrucker();
        addCombo(hardware, geraeteOptionen, "Druckerwechsel_A4", "A4-Drucker für den Direktdruck:", combo_a4drucker, CConfig.getGeraeteConfig("Druckerwechsel_A4"));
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
        combo_port.initKassenschubPorts(combo_routine.getSelectedText());
        addCombo(hardware, geraeteOptionen, "Kassenschub_Port", "Kassenschublade Port:", combo_port, CConfig.getGeraeteConfig("Kassenschub_Port"));
        csMultiCombobox combo_modus = new csMultiCombobox();
        combo_modus.initKassenschubModus(combo_routine.getSelectedText());
        addCombo(hardware, geraeteOptionen, "Kassenschub_Modus", "Kassenschublade Modus:", combo_modus, CConfig.getGeraeteConfig("Kassenschub_Modus"));
        // Ports and modes depend on the routine.
        combo_routine.addActionListener(e -> {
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
        JPanel kasse = neuesPanel(PANEL_KASSENEINSTELLUNGEN, "Kasseneinstellungen");
        addAuswahl(kasse, "Mitarbeiter-Schaltflächen zeigen:", new String[]{"Personalnummer", "Vorname", "Nachname"}, CBasis.MaAnzeige, c -> c.saveMitarbeiterAnzeige());
        addAuswahl(kasse, "Nach einem Artikelverkauf:", new String[]{"Weiter in der Artikelauswahl", "Zurück zur Dienstleistungsauswahl"}, CBasis.NachVerkauf, c -> c.saveNachArtikelverkauf());
        addAuswahl(kasse, "Kundensuche an diesem Arbeitsplatz:", new String[]{"Kombisuche (alle Suchfelder)", "Schnellsuche (Nachname beginnt mit)", "Nachname enthält", "Name enthält"},
                CConfig.getGeraeteConfigInteger("Kunden_Suchoption"), c -> CConfig.setGeraeteConfig("Kunden_Suchoption", String.valueOf(c.getSelectedIndex())));
        addCheck(kasse, geraeteOptionen, "Guthaben", "Guthaben-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("Guthaben"));
        addCheck(kasse, geraeteOptionen, "Card", "Card-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("Card"));
        addCheck(kasse, geraeteOptionen, "PUNKTE", "Punkte-Aufladung und -Verrechnung ausblenden", CConfig.getGeraeteConfigBoolean("PUNKTE"));
        addCheck(kasse, geraeteOptionen, "PerMonatsumsatz", "Monatsumsatz im Kassenbericht", CConfig.getGeraeteConfigBoolean("PerMonatsumsatz"));

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        panel_unten.setName("Dunkel");
        panel_unten.add(neuerButton("Speichern", this::button_speichernMouseReleased));
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private csMultiCombobox combo_farbschema;
    private JPanel mainpanel;
    private JTabbedPane tabs;
    private csTextField txt_wechselgeldbestand;
    // Ende der Variablendeklaration
}
