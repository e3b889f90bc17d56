/*
 * A JComboBox whose init methods fill the list with ListBoxRow entries, each a numeric id plus
 * display text. The entries come from fixed labels, from hardware and system lookups (serial
 * ports, drives, printers, webcams), from backup files, or from SQL queries limited to
 * CBasis.anwid and CBasis.gesch. Most init methods clear the list first; a few only append.
 * getSelectedId, setSelectedId, getIndexFromId and getIDAt translate between the selection and
 * record ids. The save methods write the selected id, index or text back to configuration or to
 * the database. initGeschlecht stores PersNr, which saveGeschlecht later reads. Icon lists hold
 * csListBoxPictureRow items and need the picture-id methods.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.cs.shared.SysUtil;
import com.cs.shared.constants.SysConstants;
import com.github.sarxos.webcam.WebcamPicker;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.CellRenderer.csListBoxIconRenderer;
import pelbeNia.CellRenderer.csListBoxPictureRow;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;

import gnu.io.CommPortIdentifier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class csMultiCombobox extends JComboBox {

    /**
     * Person kind code bound as the adr_art parameter of the supplier query. initLieferanten sets
     * it to "l" right before that query runs, so a value set earlier through setPersArt is
     * replaced there.
     */
    private String PersArt;
    /**
     * Person record number that initGeschlecht stores and saveGeschlecht reads, so that the save
     * writes key assignments for the same person the list was loaded for. It stays 0 until
     * initGeschlecht or setPersNr sets it.
     */
    private int PersNr;

    /**
     * Every instance built through this constructor gets the Enter handling below. It is added as
     * a KeyAdapter, so all other keys keep the normal JComboBox behaviour.
     */
    public csMultiCombobox() {
        addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        FieldKeyPressed(evt);
                    }
                });
    }

    public void setPersNr(int PersNr) {
        this.PersNr = PersNr;
    }

    public int getPersNr() {
        return PersNr;
    }

    /**
     * Only Enter is acted on, and it moves focus to whatever CBasis.findNextFocus returns. The
     * field order is therefore decided there, not in this class, and the combobox never consumes
     * the key event itself.
     */
    private void FieldKeyPressed(KeyEvent evt) {
        //<editor-fold defaultstate="collapsed" desc=" Enter ">
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            CBasis.findNextFocus().requestFocus();
        }
        //</editor-fold>
    }

    /**
     * Initialisiert die Kassenschublade des Computers
     *
     * @param ART
     */
    public void initKassenschubPorts(String ART) {
        // A null or empty mode returns before the list is cleared, so the entries from the
        // previous call stay visible and selectable.
        if (ART == null || ART.isEmpty()) {
            return;
        }
        removeAll();
        removeAllItems();
        // The mode text normally comes from initKassenschubRoutinen ("Lokal", CBasis.boxname,
        // "Drucker"). Lowercasing lets "Lokal" and "Drucker" match the cases. Any other value,
        // including the box name, falls to the default branch, which asks the server for its
        // ports.
        switch (ART.toLowerCase()) {
            case "lokal": {
                switch (SysUtil.getOS()) {
                    case "WINDOWS":
                        try {
                            // On Windows the ports come from the gnu.io port enumeration, and only
                            // PORT_SERIAL entries are added. Each one gets id 0, so the id cannot
                            // tell ports apart; the chosen port has to be read from the row text.
                            Enumeration ports = CommPortIdentifier.getPortIdentifiers();
                            while (ports.hasMoreElements()) {
                                CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
                                switch (port.getPortType()) {
                                    case CommPortIdentifier.PORT_SERIAL:
                                        ListBoxRow art;
                                        art = new ListBoxRow(0, port.getName());
                                        addItem(art);
                                        break;
                                }
                            }
                        } catch (Throwable e) {
                            Privalix.LOGGER.log(Level.SEVERE, "Fehler bei der Ermittlung der COM-Ports", e);
                        }
                        break;
                    case "APPLE":
                        // On Apple systems the /dev entries whose name contains "ttyUSB" are
                        // listed. The text is the full device path and the id is the entry's
                        // position in the listFiles result, whose order the JDK does not
                        // guarantee.
                        File srcDirFile = new File("/dev");
                        final File[] files = srcDirFile.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.contains("ttyUSB");
                            }
                        });
                        Privalix.LOGGER.info("Folgende USB-Ports wurden gefunden");
                        for (int i = 0; i < files.length; i++) {
                            File tabFile = files[i];
                            String tabName = tabFile.getName();
                            ListBoxRow art = new ListBoxRow(i, "/dev/" + tabName);
                            addItem(art);
                            Privalix.LOGGER.info(tabName);
                        }
                        break;
                    case "LINUX":
                        // Linux uses the same /dev scan as the Apple branch. The device path
                        // becomes the text and the array position the id, so ids start at 0 and
                        // have no gaps.
                        srcDirFile = new File("/dev");
                        final File[] filesL = srcDirFile.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.contains("ttyUSB");
                            }
                        });
                        Privalix.LOGGER.info("Folgende USB-Ports wurden gefunden");
                        for (int i = 0; i < filesL.length; i++) {
                            File tabFile = filesL[i];
                            String tabName = tabFile.getName();
                            ListBoxRow art = new ListBoxRow(i, "/dev/" + tabName);
                            addItem(art);
                            Privalix.LOGGER.info(tabName);
                        }
                        break;
                }
                break;
            }
            // Printer mode adds nothing, so after the clearing above the port list is empty.
            case "drucker":
                break;
            default: {
                String PORTS;
                // The server reply is a run of port names, each followed by a semicolon. A reply
                // of four characters or fewer is treated as having no ports. For "COM1;COM2;" the
                // loop adds COM1 with id 0, then COM2 with id 1, after which REST is empty and the
                // loop stops.
                PORTS = CTransactionUtil.Net_GET_SSL_KASSENPORTS();
                String REST = PORTS;
                String PORT = "";
                int i = 0;
                if (PORTS.length() > 4) {
                    while (!REST.trim().isEmpty()) {
                        PORT = REST.substring(0, REST.indexOf(";"));
                        ListBoxRow art = new ListBoxRow(i, PORT);
                        addItem(art);
                        i++;
                        REST = REST.substring(REST.indexOf(";") + 1);
                    }
                }
            }
            break;
        }
    }

    /**
     * initialisiert die ComboBox mit den vorhandenen Datensicherungen
     *
     * @param dirName
     */
    public void initDatensicherungen(String dirName) {
        // The list is cleared before the empty-name check. An empty directory name therefore
        // leaves a list with no rows at all, not even the "none found" row added further down.
        removeAll();
        removeAllItems();
        if (dirName.isEmpty()) {
            return;
        }

        File srcDirFile = new File(dirName);
        // Only names ending in .csds are accepted. listFiles returns null for a missing directory
        // or an I/O failure, which the null check below handles, and the order of the returned
        // files is not guaranteed.
        final File[] files = srcDirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".csds");
            }
        });

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File tabFile = files[i];
                String Datei = tabFile.getName();
                String[] s;
                // The file name is split on "_". Part 1 is the tenant id, part 2 the shop id and
                // part 3 a timestamp read by fixed positions: characters 0–3 year, 5–6 month, 8–9
                // day, 12–13 hour, 15–16 minute and 18–19 second. The characters at 4, 7, 10, 11,
                // 14 and 17 are skipped.
                s = Datei.split("_");
                if (s.length < 4) {
                    return;
                }
                int ANWID = Integer.valueOf(s[1]);
                int GESCH = Integer.valueOf(s[2]);
                String timestamp = s[3];
                String JAHR = timestamp.substring(0, 4);
                String MONAT = timestamp.substring(5, 7);
                String TAG = timestamp.substring(8, 10);
                String DATUM = TAG + "." + MONAT + "." + JAHR;

                String STUNDE = timestamp.substring(12, 14);
                String MINUTE = timestamp.substring(15, 17);
                String SEKUNDE = timestamp.substring(18, 20);

                // Only backups of the current CBasis.anwid and CBasis.gesch are listed. The id is
                // the file's index in the filtered array, so backups of other shops leave gaps;
                // for example, files at positions 0 and 2 that match give ids 0 and 2.
                if (ANWID == CBasis.anwid && GESCH == CBasis.gesch) {

                    ListBoxRow art = new ListBoxRow(i, "vom " + DATUM + " um " + STUNDE + ":" + MINUTE + ":" + SEKUNDE + " Uhr");
                    addItem(art);
                }
            }
        }
        // The last row added is selected and the box enabled. With no matching backup, one info
        // row with id 0 is added and the box is disabled so that it cannot be chosen.
        if (this.getItemCount() > 0) {
            this.setSelectedIndex(this.getItemCount() - 1);
            this.setEnabled(true);
        } else {
            ListBoxRow art = new ListBoxRow(0, "Keine Datensicherung gefunden!");
            addItem(art);
            this.setEnabled(false);
        }
    }

    /**
     * Initialisiert die Routinen Auswahlmöglichkeiten der Kassenschublade
     */
    public void initKassenschubRoutinen() {
        // The three routines get ids 0 (local), 1 (the name in CBasis.boxname) and 2 (printer).
        // Their texts are the values initKassenschubPorts and initKassenschubModus switch on, so
        // renaming "Lokal" or "Drucker" here breaks the matching there.
        removeAll();
        removeAllItems();
        ListBoxRow art = new ListBoxRow(0, "Lokal");
        addItem(art);
        art = new ListBoxRow(1, CBasis.boxname);
        addItem(art);
        art = new ListBoxRow(2, "Drucker");
        addItem(art);
    }

    /**
     * initialisiert die Kassenschuberoutine lokal bzw. auf Netzwerkebene
     */
    public void initKassenschubModus(String ART) {
        // As in initKassenschubPorts, a null or empty mode returns before clearing and leaves the
        // previous modes in place.
        if (ART == null || ART.isEmpty()) {
            return;
        }
        removeAll();
        removeAllItems();

        switch (ART.toLowerCase()) {
            case "lokal": {
                switch (SysUtil.getOS()) {
                    // Windows gets a fixed list of six mode names with ids 0 to 5 in the order
                    // shown. Callers reading the mode by id depend on this order.
                    case "WINDOWS": {
                        ListBoxRow art = new ListBoxRow(0, "epsonmode");
                        addItem(art);

                        art = new ListBoxRow(1, "epsonmode2");
                        addItem(art);

                        art = new ListBoxRow(2, "starmode");
                        addItem(art);

                        art = new ListBoxRow(3, "citizenmode");
                        addItem(art);

                        art = new ListBoxRow(4, "hskmode");
                        addItem(art);

                        art = new ListBoxRow(5, "hexbytes");
                        addItem(art);
                        break;
                    }
                    case "LINUX": {
                        // On Linux the modes are the .cs files in a fixed tools directory, shown
                        // without the last three characters. For example, "starmode.cs" appears as
                        // "starmode". The ids are positions in the listFiles result.
                        File srcDirFile = new File("/home/software/serverboxx/tools/kassenschub");
                        final File[] files = srcDirFile.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.endsWith(".cs");
                            }
                        });

                        for (int i = 0; i < files.length; i++) {
                            File tabFile = files[i];
                            String tabName = tabFile.getName().substring(0, tabFile.getName().length() - 3);
                            ListBoxRow art = new ListBoxRow(i, tabName);
                            addItem(art);
                        }
                        break;
                    }
                }
                // The switch on the OS has no case for Apple, so in local mode on that system the
                // list stays empty after the clearing.
                break;
            }
            case "drucker":
                break;
            // Any mode other than local or printer offers only "epsonmode" with id 0.
            default: {
                ListBoxRow art = new ListBoxRow(0, "epsonmode");
                addItem(art);
                break;
            }
        }
    }

    public void initWebcams() {
        // The list gets a "Bitte auswählen" row with id -1, then one row per entry of a newly
        // built WebcamPicker. Each webcam's id is its 0-based position in the picker and its text
        // is the picker item's toString.
        removeAll();
        removeAllItems();
        ListBoxRow art = new ListBoxRow(-1, "Bitte auswählen");
        addItem(art);

        WebcamPicker picker = new WebcamPicker();
        for (int i = 0; i < picker.getItemCount(); i++) {
            String Bezeichnung = picker.getItemAt(i).toString();
            art = new ListBoxRow(i, Bezeichnung);
            addItem(art);
        }
    }

    /**
     * Initialisiert den Stammbediener
     *
     * @param KdSatzNr
     */
    public void initStammbediener(String KdSatzNr) {
        // The employee list is built with its placeholder row, then the stored default operator is
        // selected by id. setSelectedId falls back to index 0, so an unknown or missing operator
        // shows "Bitte auswählen".
        initMitarbeiter(true);
        setSelectedId(kunden_data.get_Stammbediener(KdSatzNr));
    }

    /**
     * Speichert nach Änderung des Stammbedieners
     *
     * @param KdSatzNr
     */
    public void saveStammbediener(int KdSatzNr) {
        // Saves the id of the selected row. With the placeholder selected this is -1; with an
        // empty list getSelectedId returns 0.
        kunden_data.save_stammbediener(KdSatzNr, this.getSelectedId());
    }

    /**
     * Speichern nach Änderung der Einstellungen des Gutscheinverkaufskontos
     */
    public void saveKto_Gutscheinverkauf() {
        // The same pattern runs through the account and VAT save methods below. The selected id is
        // stored as text under a fixed key in the shop configuration and copied into the matching
        // CBasis field, so code reading CBasis sees the new value without reloading configuration.
        // The list must hold ListBoxRow items, as initKonten adds; otherwise the saved id is 0.
        CConfig.setGeschaeftConfig("Konto_Gutscheinverkauf", String.valueOf(getSelectedId()));
        CBasis.Konto_Gutscheinverkauf = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Gutscheinverrechnungskontos
     */
    public void saveKto_Gutscheinverrechnung() {
        // Same write-config-then-mirror pattern. Key "Konto_Gutscheinverrechnung" and the CBasis
        // field carry the same name.
        CConfig.setGeschaeftConfig("Konto_Gutscheinverrechnung", String.valueOf(getSelectedId()));
        CBasis.Konto_Gutscheinverrechnung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Gutscheinkorrekturkontos
     */
    public void saveKto_Gutscheinkorrektur() {
        CConfig.setGeschaeftConfig("Konto_Gutscheinkorrektur", String.valueOf(getSelectedId()));
        CBasis.Konto_Gutscheinkorrektur = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Guthabenaufladungskontos
     */
    public void saveKto_Guthabenaufladung() {
        CConfig.setGeschaeftConfig("Konto_Guthabenaufladung", String.valueOf(getSelectedId()));
        CBasis.Konto_Guthabenaufladung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Guthabenverrechnungskontos
     */
    public void saveKto_Guthabenverrechnung() {
        CConfig.setGeschaeftConfig("Konto_Guthabenverrechnung", String.valueOf(getSelectedId()));
        CBasis.Konto_Guthabenverrechnung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Punkteaufladungskontos
     */
    public void saveKto_Punkteaufladung() {
        CConfig.setGeschaeftConfig("Konto_Punkteaufladung", String.valueOf(getSelectedId()));
        CBasis.Konto_Punkteaufladung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Punkteverrechnungskontos
     */
    public void saveKto_Punkteverrechnung() {
        CConfig.setGeschaeftConfig("Konto_Punkteverrechnung", String.valueOf(getSelectedId()));
        CBasis.Konto_Punkteverrechnung = getSelectedId();
    }

    /**
     * Speichern der Kasseneinstellungen
     */
    public void saveMitarbeiterAnzeige() {
        // Unlike the account saves, this stores the selected position, not an id. The order of the
        // rows therefore defines the stored numbers, and the value is -1 when nothing is selected.
        // No CBasis field is updated.
        CConfig.setGeschaeftConfig("Mitarbeiter_Anzeige", String.valueOf(this.getSelectedIndex()));
    }

    /**
     * Speichern der Kasseneinstellungen
     */
    public void saveNachArtikelverkauf() {
        // Also stores the selected position rather than an id, with no CBasis mirror. Reordering
        // the rows that feed this box changes the meaning of values already saved.
        CConfig.setGeschaeftConfig("Nach_Artikelverkauf", String.valueOf(this.getSelectedIndex()));
    }

    /**
     * Speichern nach Änderung der Einstellungen des Kreditkontos
     */
    public void saveKto_Kredit() {
        CConfig.setGeschaeftConfig("Konto_Kredit", String.valueOf(getSelectedId()));
        CBasis.Konto_Kredit = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Kreditkorrekturkontos
     */
    public void saveKto_Kreditkorrektur() {
        CConfig.setGeschaeftConfig("Konto_Kreditkorrektur", String.valueOf(getSelectedId()));
        CBasis.Konto_Kreditkorrektur = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Bankeinzahlungskontos
     */
    public void saveKto_Bankeinzahlung() {
        CConfig.setGeschaeftConfig("Konto_Bankeinzahlung", String.valueOf(getSelectedId()));
        CBasis.Konto_Bankeinzahlung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Kreditausgleichkontos
     */
    public void saveKto_Kreditausgleich() {
        CConfig.setGeschaeftConfig("Konto_Kreditausgleich", String.valueOf(getSelectedId()));
        CBasis.Konto_Kreditausgleich = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen der Kassendifferenzausgabe
     */
    public void saveKto_KassendifferenzAusgabe() {
        // The configuration key "Konto_KassendifferenzAusgabe" and the CBasis field
        // Konto_Kassendifferenz_Ausgabe are spelled differently, so a search for one name does not
        // find the other.
        CConfig.setGeschaeftConfig("Konto_KassendifferenzAusgabe", String.valueOf(getSelectedId()));
        CBasis.Konto_Kassendifferenz_Ausgabe = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen der KassendifferenzEinlage
     */
    public void saveKto_KassendifferenzEinlage() {
        // As for the expense side, the key "Konto_KassendifferenzEinlage" differs from the field
        // name Konto_Kassendifferenz_Einlage.
        CConfig.setGeschaeftConfig("Konto_KassendifferenzEinlage", String.valueOf(getSelectedId()));
        CBasis.Konto_Kassendifferenz_Einlage = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des TrinkgeldsAufSalonkonto
     */
    public void saveKto_TrinkgeldChef() {
        // The key uses an underscore ("Konto_Trinkgeld_Chef") while the CBasis field is
        // Konto_TrinkgeldChef.
        CConfig.setGeschaeftConfig("Konto_Trinkgeld_Chef", String.valueOf(getSelectedId()));
        CBasis.Konto_TrinkgeldChef = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen der TrinkgeldZurückGebucht auf
     * Salonkonto
     */
    public void saveKto_TrinkgeldEntnahmeChef() {
        // The key "Konto_Trinkgeldentnahme_Chef" maps to the field Konto_TrinkgeldEntnahmeChef.
        CConfig.setGeschaeftConfig("Konto_Trinkgeldentnahme_Chef", String.valueOf(getSelectedId()));
        CBasis.Konto_TrinkgeldEntnahmeChef = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Trinkgeldkontos MA
     */
    public void saveKto_TrinkgeldMA() {
        // The key "Konto_Trinkgeld_MA" maps to the field Konto_TrinkgeldMA.
        CConfig.setGeschaeftConfig("Konto_Trinkgeld_MA", String.valueOf(getSelectedId()));
        CBasis.Konto_TrinkgeldMA = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des
     * Trinkgeldzurückgebuchtkontos MA
     */
    public void saveKto_TrinkgeldEntnahmeMA() {
        CConfig.setGeschaeftConfig("Konto_Trinkgeldentnahme_MA", String.valueOf(getSelectedId()));
        CBasis.Konto_TrinkgeldEntnahmeMA = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Guthabenkorrekturkontos
     */
    public void saveKto_Guthabenkorrektur() {
        CConfig.setGeschaeftConfig("Konto_Guthabenkorrektur", String.valueOf(getSelectedId()));
        CBasis.Konto_Guthabenkorrektur = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Cardsaufladekontos
     */
    public void saveKto_Cardsaufladung() {
        CConfig.setGeschaeftConfig("Konto_Cardsaufladung", String.valueOf(getSelectedId()));
        CBasis.Konto_Cardsaufladung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Cardsverrechnungskontos
     */
    public void saveKto_Cardsverrechnung() {
        CConfig.setGeschaeftConfig("Konto_Cardsverrechnung", String.valueOf(getSelectedId()));
        CBasis.Konto_Cardsverrechnung = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Cardskorrekturkontos
     */
    public void saveKto_Cardskorrektur() {
        CConfig.setGeschaeftConfig("Konto_Cardskorrektur", String.valueOf(getSelectedId()));
        CBasis.Konto_Cardskorrektur = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Punktekorrekturkontos
     */
    public void saveKto_Punktekorrektur() {
        CConfig.setGeschaeftConfig("Konto_Punktekorrektur", String.valueOf(getSelectedId()));
        CBasis.Konto_Punktekorrektur = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Gutscheinmwstkontos
     */
    public void saveMwst_Gutscheine() {
        // The key "Mwst_Gutscheine" is mirrored into the field Mwst_Gutscheinverkauf, not into a
        // field named after the key.
        CConfig.setGeschaeftConfig("Mwst_Gutscheine", String.valueOf(getSelectedId()));
        CBasis.Mwst_Gutscheinverkauf = getSelectedId();
    }

    /**
     * Speichern nach Änderung der Einstellungen des Guthabenmwstkontos
     */
    public void saveMwst_Guthaben() {
        // Stores the VAT id for credit balances; the key and the field are both named
        // Mwst_Guthaben.
        CConfig.setGeschaeftConfig("Mwst_Guthaben", String.valueOf(getSelectedId()));
        CBasis.Mwst_Guthaben = getSelectedId();
    }

    /**
     * Initialisiert die Laufwerke des Computers
     */
    public void initLaufwerke() {
        // Only file system roots with a non-empty system display name are listed, shown as path
        // plus display name in brackets. The id is the root's position in File.listRoots, so
        // skipped roots leave gaps. For example, three roots where the second has an empty name
        // give ids 0 and 2.
        removeAll();
        removeAllItems();
        File[] roots = File.listRoots();
        int i;
        for (i = 0; i < roots.length; i++) {
            if (!javax.swing.filechooser.FileSystemView.getFileSystemView().getSystemDisplayName(roots[i]).isEmpty()) {
                String Laufwerk = roots[i].getPath();
                ListBoxRow art = new ListBoxRow(i, Laufwerk + "  [" + javax.swing.filechooser.FileSystemView.getFileSystemView().getSystemDisplayName(roots[i]) + "]");
                addItem(art);
            }
        }

        // The directory-choice row takes the value i has after the loop, which equals
        // roots.length; with three roots it gets id 3, so it never collides with a drive id.
        ListBoxRow art = new ListBoxRow(i++, "Verzeichnis auswählen");
        addItem(art);
    }

    public void initInfofelder() {
        removeAll();
        removeAllItems();
        // Ids 0 to 4 are the codes getInfoFeldArt turns into TEXT, DATUM, ZEIT, NUM and WERT, so
        // the two lists must stay aligned. Id 0 ("Text") is selected at the end.
        ListBoxRow art = new ListBoxRow(0, "Text");
        addItem(art);
        art = new ListBoxRow(1, "Datumsfeld");
        addItem(art);
        art = new ListBoxRow(2, "Zeitfeld");
        addItem(art);
        art = new ListBoxRow(3, "Nummernfeld");
        addItem(art);
        art = new ListBoxRow(4, "Wertfeld");
        addItem(art);
        setSelectedId(0);
    }

    public String getFragenArt() {
        // Translates the ids from initDialogAntwortmoeglichkeiten: 1 becomes SINGLE_CHECK, 2
        // MULTI_CHECK and 3 TEXTFELD. The placeholder id 0 and any other id give an empty string.
        int Art = getSelectedId();
        String Wert = "";
        switch (Art) {
            case 0:
                break;
            case 1:
                Wert = "SINGLE_CHECK";
                break;
            case 2:
                Wert = "MULTI_CHECK";
                break;
            case 3:
                Wert = "TEXTFELD";
                break;
        }
        return Wert;
    }

    public void initDialogAntwortmoeglichkeiten() {
        removeAll();
        removeAllItems();
        // The ids match the cases in getFragenArt, and the "Bitte auswählen" row with id 0 is
        // selected, for which getFragenArt returns "".
        ListBoxRow art = new ListBoxRow(0, "Bitte auswählen");
        addItem(art);
        art = new ListBoxRow(1, "Einzelauswahl");
        addItem(art);
        art = new ListBoxRow(2, "Mehrfachauswahl");
        addItem(art);
        art = new ListBoxRow(3, "Texteingabe");
        addItem(art);
        setSelectedId(0);
    }

    public String getInfoFeldArt() {
        // The id is read at the selected position. Ids outside 0–4, for example from a list filled
        // by a different init method, give an empty string.
        int Art = getIDAt(getSelectedIndex());
        String Wert = "";
        switch (Art) {
            case 0:
                Wert = "TEXT";
                break;
            case 1:
                Wert = "DATUM";
                break;
            case 2:
                Wert = "ZEIT";
                break;
            case 3:
                Wert = "NUM";
                break;
            case 4:
                Wert = "WERT";
                break;
        }
        return Wert;
    }

    public void setPersArt(String PersArt) {
        this.PersArt = PersArt;
    }

    public String getPersArt() {
        return PersArt;
    }

    public void initDLGruppe_Art() {
        removeAll();
        removeAllItems();
        // Fixed service-group kinds with ids 0 to 3. The stored value is the id, so the order of
        // these rows must not change.
        ListBoxRow art = new ListBoxRow(0, "Damen");
        addItem(art);
        art = new ListBoxRow(1, "Herren");
        addItem(art);
        art = new ListBoxRow(2, "Damen & Herren");
        addItem(art);
        art = new ListBoxRow(3, "Neutral");
        addItem(art);
    }

    public void initDienstleistungsart() {
        removeAll();
        removeAllItems();
        // Ids 0 and 1 are what setDienstleistungsart selects for the codes "E"/"0" and "P"/"1".
        ListBoxRow art = new ListBoxRow(0, "Einzelleistung");
        addItem(art);
        art = new ListBoxRow(1, "Paketpreis");
        addItem(art);
    }

    public void initRKSVModus() {
        removeAll();
        removeAllItems();
        // RKSV signing modes with ids 0 to 2; id 1 is hardware signing.
        ListBoxRow art = new ListBoxRow(0, "Signierung deaktiviert");
        addItem(art);
        art = new ListBoxRow(1, "Hardware Signierung (Echtbetrieb)");
        addItem(art);
        art = new ListBoxRow(2, "Software Signierung (Testbetrieb)");
        addItem(art);
    }

    public void initTSEModus() {
        removeAll();
        removeAllItems();
        // The same ids as initRKSVModus, but id 2 means simulation here rather than software
        // signing.
        ListBoxRow art = new ListBoxRow(0, "Signierung deaktiviert");
        addItem(art);
        art = new ListBoxRow(1, "Hardware Signierung (Echtbetrieb)");
        addItem(art);
        art = new ListBoxRow(2, "Simulation");
        addItem(art);
    }

    public void initDrucker() {
        removeAll();
        removeAllItems();
        // A "Drucker auswählen" row with id 0 comes first. Then every print service found by an
        // unfiltered lookup is added with ids from 1 in lookup order. The id only reflects that
        // order, so the printer itself is identified by its text, which getSelectedText returns.
        ListBoxRow art = new ListBoxRow(0, "Drucker auswählen");
        addItem(art);
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        int i = 1;
        for (PrintService service : services) {
            String Druckername = service.getName();
            art = new ListBoxRow(i, Druckername);
            addItem(art);
            i++;
        }
    }

    public void setDienstleistungsart(String Art) {
        // Letter and digit codes are both accepted. Any other string leaves the current selection
        // unchanged.
        switch (Art) {
            case "E":
            case "0":
                setSelectedId(0);
                break;
            case "P":
            case "1":
                setSelectedId(1);
                break;
        }
    }

    /**
     * Appends 99 rows whose id is the number and whose text is its two-digit form, "00" to "98";
     * the loop stops before 99. The list is not cleared first, so calling this twice gives
     * duplicate rows.
     */
    public void initDLNummer() {
        ListBoxRow lbr;
        for (int i = 0; i < 99; i++) {
            DecimalFormat df2 = new DecimalFormat("00");
            String lnr = df2.format(i);
            lbr = new ListBoxRow(i, lnr);
            addItem(lbr);
        }
    }

    /**
     * Starts from the same 00–98 list as initDLNummer, but cleared first. The numbers already used
     * by non-deleted services of the given subgroup are then removed, leaving only free numbers.
     */
    public void initFreieDLNummer(int DLU_SatzNr) {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();
        for (int i = 0; i < 99; i++) {
            DecimalFormat df2 = new DecimalFormat("00");
            String lnr = df2.format(i);

            lbr = new ListBoxRow(i, lnr);
            addItem(lbr);
        }
        try {
            // SQL SUBSTRING counts from 1, so characters 3 and 4 of dl_nr become the number. For
            // example, a dl_nr of "0512" yields 12, and the row with id 12 is then removed.
            String sql = "SELECT\n"
                    + "	Convert(SUBSTRING(dl_nr, 3, 2),UNSIGNED INTEGER) AS remove\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?\n"
                    + "	AND dienstleistungen.dl_delete = false\n"
                    + "	AND dienstleistungen.dl_untergruppe = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, DLU_SatzNr);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                int i = tb.getInt("remove");
                // Removal goes through the selection: the used number is selected by id and the
                // selected row is removed. This also changes the current selection as a side
                // effect.
                setSelectedId(i);
                removeItemAt(getSelectedIndex());
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initZweckform() {
        removeAll();
        removeAllItems();
        // Fixed label-sheet formats, with id 0 meaning no format chosen.
        ListBoxRow art = new ListBoxRow(0, "- Keine Auswahl -");
        addItem(art);
        art = new ListBoxRow(1, "Zweckform 3666");
        addItem(art);
        art = new ListBoxRow(2, "Zweckform 3667");
        addItem(art);
        art = new ListBoxRow(3, "Zweckform 4731");
        addItem(art);
        art = new ListBoxRow(4, "Zweckform 4732");
        addItem(art);
    }

    public void saveGeschlecht() {
        // Rewrites the person's assignment for every key held in the list. Each key's row for
        // PersNr is deleted, and only the selected key is inserted again, so afterwards the person
        // holds at most the selected key of this list. Deleting before inserting keeps an already
        // assigned key from being stored twice. PersNr must have been set through initGeschlecht
        // or setPersNr first.
        int selected = getSelectedIndex();
        for (int i = 0; i < getItemCount(); i++) {
            if (i == selected) {
                try {
                    Connection con;
                    con = MySQLConnection.getInstance();
                    Integer persNr = getPersNr();
                    Integer psSatzNr = getIDAt(i);
                    PreparedStatement ps = con.prepareStatement("delete from personen_schluessel_zuordnung where anwid = ? and gesch = ? and psz_pers_satznr = ? and psz_ps_satznr =?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, persNr);
                    ps.setInt(4, psSatzNr);
                    ps.execute();
                    ps = con.prepareStatement("Insert into personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) values (?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, persNr);
                    ps.setInt(4, psSatzNr);
                    ps.execute();
                } catch (SQLException ex) {
                    // Each key is handled in its own try block, so a failed statement is logged
                    // and the loop continues with the next key.
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

            } else {
                try {
                    Connection con;
                    con = MySQLConnection.getInstance();
                    Integer persNr = getPersNr();
                    Integer psSatzNr = getIDAt(i);
                    PreparedStatement ps = con.prepareStatement("delete from personen_schluessel_zuordnung where anwid = ? and gesch = ? and psz_pers_satznr = ? and psz_ps_satznr =?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, persNr);
                    ps.setInt(4, psSatzNr);
                    ps.execute();
                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Each map must hold artpl_satznr as a number string, which becomes the id. The text is the
     * list name, " vom " and the import date. With an empty input a plain String info row is added
     * instead of a ListBoxRow, and getSelectedId returns 0 for it.
     */
    public void initOnlinePreislisten(List<Map<String, String>> lists) {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();
        for (int i = 0; i < lists.size(); i++) {
            Map<String, String> list = lists.get(i);
            int ID = Integer.valueOf(list.get("artpl_satznr"));
            String temp = list.get("artpl_name");
            String vom = list.get("artpl_einspieldatum");
            temp = temp + " vom " + vom;
            lbr = new ListBoxRow(ID, temp);
            addItem(lbr);
        }
        if (getItemCount() == 0) {
            addItem("Keine Onlinepreisliste verfügbar!");
        }
    }

    public void initGeraete_Inventurbearbeitung(String Inventurdatum) {
        removeAll();
        removeAllItems();

        // The own device is always row 0 with id 0. The counter i also advances for the query row
        // naming this workstation, which is skipped, so device ids start at 1 and can have a gap
        // where the own device came back from the query.
        String temp = "Dieses Gerät / PC";
        int i = 0;
        ListBoxRow lbr = new ListBoxRow(0, temp);
        addItem(lbr);
        try {
            String sql = "SELECT\n"
                    + "	inventurbearbeitung.inv_gid\n"
                    + "FROM\n"
                    + "	inventurbearbeitung\n"
                    + "WHERE\n"
                    + "	inventurbearbeitung.anwid = ?\n"
                    + "	AND inventurbearbeitung.gesch = ?\n"
                    + "	AND inventurbearbeitung.inv_datum = ?\n"
                    + "GROUP BY\n"
                    + "	inventurbearbeitung.inv_gid";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Inventurdatum));
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                i++;
                temp = tb.getString("inv_gid");
                if (!temp.equals(CBasis.getWorkstationName())) {
                    lbr = new ListBoxRow(i, temp);
                    addItem(lbr);
                }
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void saveFarbschema() {
        // Stores the visible text, not an id, in the per-device configuration. The restart notice
        // appears only when the text differs from CConfig.Farbschema, which this method leaves
        // unchanged, so it reappears on later saves until that field changes.
        String Wert = getSelectedText();
        CConfig.setGeraeteConfig("Farbschema", Wert);
        if (!Wert.equals(CConfig.Farbschema)) {
            JOptionPane.showMessageDialog(this.getParent(), "Das Farbschema wurde geändert!\nDie Änderung wird erst nach dem nächsten Neustart des Programms übernommen!", "Farbschema geändert!", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The placeholder has id -1. Themes get ids 0.. in query order. Themes containing "victory"
     * are skipped for PrivalixNext without using up an id.
     */
    public void initFarbschema() {
        String FS;
        FS = CConfig.Farbschema;
        String sql;
        ResultSet tb;
        String temp;
        int i = 0;
        // Merker holds the id given to the theme equal to the current scheme. It stays 0 when none
        // matches, so the first real theme is selected, not the placeholder. For example, themes
        // A, B and C with current B get ids 0, 1 and 2, Merker becomes 1 and setSelectedId(1)
        // picks B.
        int Merker = 0;
        try {
            removeAll();
            removeAllItems();
            ListBoxRow lbr = new ListBoxRow(-1, "Bitte auswählen");
            addItem(lbr);
            sql = "SELECT\n"
                    + "	themes.theme_bezeichnung\n"
                    + "FROM\n"
                    + "	themes\n"
                    + "GROUP BY\n"
                    + "	themes.theme_bezeichnung";
            tb = MySQLConnection.GetRecordset(sql);
            while (tb.next()) {
                temp = tb.getString("theme_bezeichnung");
                if (CBasis.isPrivalixNext()) {
                    if (temp.toLowerCase().contains("victory")) {
                        continue;
                    }
                }
                if (temp.equals(FS)) {
                    Merker = i;
                }
                lbr = new ListBoxRow(i, temp);
                addItem(lbr);
                i++;
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        if (Merker < getItemCount()) {
            setSelectedId(Merker);
        }
    }

    public void initFrageboegen() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // The placeholder has id -1; questionnaires follow with their record number as id, limited
        // to non-deleted rows of the current shop.
        lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	dialog.dialog_satznr,\n"
                    + "	dialog.dialog_bezeichnung\n"
                    + "FROM\n"
                    + "	dialog\n"
                    + "WHERE\n"
                    + "	dialog.anwid = ?\n"
                    + "	AND dialog.gesch = ?\n"
                    + "	AND dialog.dialog_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("dialog_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("dialog_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert die Rabattauswahlliste für Dienstleistungen
     */
    public void initDLRabatte() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Id 0 stands for "no special terms", followed by the non-deleted discounts of kind DL
        // with their record numbers.
        lbr = new ListBoxRow(0, "Keine Sonderkonditionen");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_bezeichnung\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_art = 'DL'\n"
                    + "	AND rabatte.rab_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("rab_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("rab_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert die Rabattauswahlliste für Verkäufe
     */
    public void initVKRabatte() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Same layout as initDLRabatte, with id 0 for no discount, but only discounts of kind VK.
        lbr = new ListBoxRow(0, "Keine Sonderkonditionen");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_bezeichnung\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_art = 'VK'\n"
                    + "	AND rabatte.rab_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("rab_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("rab_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * initialisiert die ComboBox mit allen relevanten Ländern für den
     * Sitzungsparameter Währungs
     *
     * @param Waehrung
     */
    public void initLaender(String Waehrung) {
        removeAll();
        removeAllItems();
        // Country ids are fixed per country, not per list position: Schweiz 0, Deutschland 1 and
        // Österreich 2. An EUR list therefore holds ids 1 and 2 only, and any currency other than
        // CHF or EUR gets only the placeholder.
        ListBoxRow lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);
        switch (Waehrung) {
            case "CHF":
                lbr = new ListBoxRow(0, "Schweiz");
                addItem(lbr);
                break;
            case "EUR":
                lbr = new ListBoxRow(1, "Deutschland");
                addItem(lbr);
                lbr = new ListBoxRow(2, "Österreich");
                addItem(lbr);
                break;
        }
    }

    public void initPersonenschluesselmitGruppenbezeichnung() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);

        try {
            // The text "group / key" is built in SQL with concat and sorted by group name, then
            // key name. The id is the key's record number, the same id initPersonenschluessel
            // uses, so a saved selection fits both lists.
            String sql = "SELECT\n"
                    + "	personen_schluessel.ps_satznr,\n"
                    + "	concat(personen_schluessel_gruppen.psg_bezeichnung, \" / \", personen_schluessel.ps_bezeichnung) as bezeichnung\n"
                    + "FROM\n"
                    + "	personen_schluessel_gruppen\n"
                    + "	INNER JOIN personen_schluessel\n"
                    + "	 ON personen_schluessel_gruppen.anwid = personen_schluessel.anwid\n"
                    + "	 AND personen_schluessel_gruppen.psg_satznr = personen_schluessel.ps_gruppe\n"
                    + "	 AND personen_schluessel_gruppen.gesch = personen_schluessel.gesch\n"
                    + "WHERE\n"
                    + "	personen_schluessel.anwid = ?\n"
                    + "	AND personen_schluessel.gesch = ?\n"
                    + "	AND personen_schluessel.ps_delete = false\n"
                    + "ORDER BY\n"
                    + "	personen_schluessel_gruppen.psg_bezeichnung ASC,\n"
                    + "	personen_schluessel.ps_bezeichnung ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("bezeichnung");
                lbr = new ListBoxRow(tb.getInt("ps_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initPersonenschluessel(int Gruppe) {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Placeholder -1, then the non-deleted keys of the one group passed in, in query order.
        lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);
        try {
            String sql = "SELECT\n"
                    + "	personen_schluessel.ps_satznr,\n"
                    + "	personen_schluessel.ps_bezeichnung\n"
                    + "FROM\n"
                    + "	personen_schluessel\n"
                    + "WHERE\n"
                    + "	personen_schluessel.anwid = ?\n"
                    + "	AND personen_schluessel.gesch = ?\n"
                    + "	AND personen_schluessel.ps_gruppe = ?\n"
                    + "	AND personen_schluessel.ps_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Gruppe);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("ps_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("ps_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initPersonenschluesselGruppen() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Groups are ordered by their psg_sort value; the placeholder -1 stays on top.
        lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	personen_schluessel_gruppen.psg_satznr,\n"
                    + "	personen_schluessel_gruppen.psg_bezeichnung,\n"
                    + "	personen_schluessel_gruppen.psg_sort,\n"
                    + "	personen_schluessel_gruppen.psg_anzeigen\n"
                    + "FROM\n"
                    + "	personen_schluessel_gruppen\n"
                    + "WHERE\n"
                    + "	personen_schluessel_gruppen.anwid = ?\n"
                    + "	AND personen_schluessel_gruppen.gesch = ?\n"
                    + "	AND personen_schluessel_gruppen.psg_delete = false\n"
                    + "ORDER BY\n"
                    + "	personen_schluessel_gruppen.psg_sort ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("psg_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("psg_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initInfoGruppen(String ART) {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Id -1 means no assignment. ART is bound as the group kind, so only information groups of
        // that kind are listed.
        lbr = new ListBoxRow(-1, "Keine Zuordnung");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_satznr,\n"
                    + "	informationsgruppen.infg_bezeichnung\n"
                    + "FROM\n"
                    + "	informationsgruppen\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_art = ?\n"
                    + "	AND informationsgruppen.infg_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, ART);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                temp = tb.getString("infg_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("infg_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initZahlartArten() {
        removeAll();
        removeAllItems();
        // This list has no placeholder, so the first payment kind returned is selected by
        // JComboBox when it is added.
        try {
            String sql = "SELECT\n"
                    + "	zahlarten_art.zaa_satznr,\n"
                    + "	zahlarten_art.zaa_bezeichnung\n"
                    + "FROM\n"
                    + "	zahlarten_art\n"
                    + "WHERE\n"
                    + "	zahlarten_art.anwid = ?\n"
                    + "	AND zahlarten_art.gesch = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                String temp = tb.getString("zaa_bezeichnung");
                ListBoxRow lbr = new ListBoxRow(tb.getInt("zaa_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert das Geschlecht für die ComboBox der
     * Personenschlüsselgruppe(n) Geschlecht
     *
     * @param PersNr
     */
    public void initGeschlecht(int PersNr) {
        // PersNr is stored first so that saveGeschlecht later writes for the same person. The
        // first query loads the keys of the fixed, hidden group named "Geschlecht". The second
        // selects the key assigned to this person; if several rows exist the last one wins, and
        // with none the selection stays on the first row, which JComboBox selects when the first
        // item is added.
        setPersNr(PersNr);
        removeAll();
        removeAllItems();
        try {
            String sql = "SELECT\n"
                    + "	personen_schluessel.ps_satznr,\n"
                    + "	personen_schluessel.ps_bezeichnung\n"
                    + "FROM\n"
                    + "	personen_schluessel\n"
                    + "	INNER JOIN personen_schluessel_gruppen\n"
                    + "	 ON personen_schluessel.anwid = personen_schluessel_gruppen.anwid\n"
                    + "	 AND personen_schluessel.ps_gruppe = personen_schluessel_gruppen.psg_satznr\n"
                    + "	 AND personen_schluessel.gesch = personen_schluessel_gruppen.gesch\n"
                    + "WHERE\n"
                    + "	personen_schluessel_gruppen.anwid = ?\n"
                    + "	AND personen_schluessel_gruppen.gesch = ?\n"
                    + "	AND personen_schluessel_gruppen.psg_bezeichnung = 'Geschlecht'\n"
                    + "	AND personen_schluessel_gruppen.psg_fix = true\n"
                    + "	AND personen_schluessel_gruppen.psg_anzeigen = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            String temp;
            int satznr;
            while (tb.next()) {
                temp = tb.getString("ps_bezeichnung");
                satznr = tb.getInt("ps_satznr");
                ListBoxRow lbr = new ListBoxRow(satznr, temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        try {
            String sql = "SELECT\n"
                    + "	personen_schluessel_zuordnung.psz_pers_satznr,\n"
                    + "	personen_schluessel_zuordnung.psz_ps_satznr,\n"
                    + "	personen_schluessel.ps_bezeichnung\n"
                    + "FROM\n"
                    + "	personen_schluessel\n"
                    + "	INNER JOIN personen_schluessel_zuordnung\n"
                    + "	 ON personen_schluessel.anwid = personen_schluessel_zuordnung.anwid\n"
                    + "	 AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n"
                    + "	 AND personen_schluessel.gesch = personen_schluessel_zuordnung.gesch\n"
                    + "	INNER JOIN personen_schluessel_gruppen\n"
                    + "	 ON personen_schluessel.anwid = personen_schluessel_gruppen.anwid\n"
                    + "	 AND personen_schluessel_gruppen.psg_satznr = personen_schluessel.ps_gruppe\n"
                    + "	 AND personen_schluessel_gruppen.gesch = personen_schluessel.gesch\n"
                    + "WHERE\n"
                    + "	personen_schluessel_zuordnung.anwid = ?\n"
                    + "	AND personen_schluessel_zuordnung.gesch = ?\n"
                    + "	AND personen_schluessel_zuordnung.psz_pers_satznr = ?\n"
                    + "	AND personen_schluessel_gruppen.psg_bezeichnung = 'Geschlecht'\n"
                    + "	AND personen_schluessel_gruppen.psg_fix = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersNr);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                setSelectedId(tb.getInt("psz_ps_satznr"));
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * lädt alle Kunden, die gleichzeit Laufkunden sind in eine ComboBox
     */
    public void initLaufkunden() {
        // Lists customers (main address of kind 'k') who hold a key of key group 1. The text is
        // the customer number without padding, then salutation, first name and last name; the id
        // is the person record number.
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        try {
            String sql = "SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen.pers_nr,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname,\n"
                    + "	personen_schluessel.ps_bezeichnung\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_adressen.anwid = personen.anwid\n"
                    + "	  AND personen_adressen.gesch = personen.gesch\n"
                    + "	  AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "	INNER JOIN personen_schluessel_zuordnung\n"
                    + "	 ON personen.anwid = personen_schluessel_zuordnung.anwid\n"
                    + "	 AND personen_schluessel_zuordnung.psz_pers_satznr = personen.pers_satznr\n"
                    + "	 AND personen_schluessel_zuordnung.gesch = personen.gesch\n"
                    + "	INNER JOIN personen_schluessel\n"
                    + "	 ON personen.anwid = personen_schluessel.anwid\n"
                    + "	 AND personen_schluessel.gesch = personen.gesch\n"
                    + "	 AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen_adressen.adr_art = 'k'\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen_adressen.adr_haupt = 1\n"
                    + "	AND personen_schluessel.ps_delete = false\n"
                    + "	AND personen_schluessel.ps_gruppe = 1";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("0");
                String lnr = df2.format(tb.getInt("Pers_nr"));
                temp = lnr + " - " + tb.getString("adr_anrede") + " " + tb.getString("adr_vorname") + " " + tb.getString("adr_nachname");
                lbr = new ListBoxRow(tb.getInt("pers_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initLieferanten() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();

        // A blank row with id -1 comes first. PersArt is set to "l" before the query because the
        // query binds it as the address kind. The supplier number is padded to three digits (7
        // becomes "007"), and only adr_anrede follows it in the text.
        ListBoxRow leer = new ListBoxRow(-1, "");
        addItem(leer);

        setPersArt("l");

        try {
            String sql = "SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen.pers_nr,\n"
                    + "	personen_adressen.adr_anrede\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_adressen.anwid = personen.anwid\n"
                    + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "	 AND personen_adressen.gesch = personen.gesch\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen_adressen.adr_art = ?\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen_adressen.adr_haupt = 1\n"
                    + "Order by personen.pers_nr";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, this.getPersArt());
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("000");
                String lnr = df2.format(tb.getInt("Pers_nr"));
                temp = lnr + " - " + tb.getString("adr_anrede");
                lbr = new ListBoxRow(tb.getInt("pers_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initWarengruppenArt() {
        removeAll();
        removeAllItems();
        try {
            // Goods-group kinds without a placeholder; the number is padded to two digits, e.g. 3
            // becomes "03", and the id is the record number.
            String sql = "SELECT\n"
                    + "	artikel_warengruppen_art.wart_satznr,\n"
                    + "	artikel_warengruppen_art.wart_nr,\n"
                    + "	artikel_warengruppen_art.wart_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_warengruppen_art\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen_art.anwid = ?\n"
                    + "	AND artikel_warengruppen_art.gesch = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("00");
                String lnr = df2.format(tb.getInt("wart_nr"));
                String temp = lnr + " - " + tb.getString("wart_bezeichnung");
                ListBoxRow lbr = new ListBoxRow(tb.getInt("wart_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * initialisiert die Waengruppenart-ComboBox mit der entsprechenden
     * Anwender- und Geschaeftsnummer
     */
    public void initWarengruppenArtMitAlle() {
        // Delegates with the current tenant and shop from CBasis.
        initWarengruppenArtMitAlle(CBasis.anwid, CBasis.gesch);
    }

    public void initWarengruppenArtMitAlle(int anw, int gs) {
        removeAll();
        removeAllItems();
        String temp;
        // Two leading rows: id -1 for all active groups and id 0 for all groups including deleted
        // ones, both shown with the number "00". The tenant and shop are parameters here, so lists
        // for another shop can be built.
        ListBoxRow lbr = new ListBoxRow(-1, "00 - Alle Warengruppen");
        addItem(lbr);
        lbr = new ListBoxRow(0, "00 - Alle Warengruppen (inkl. gelöschte)");
        addItem(lbr);
        try {
            String sql = "SELECT\n"
                    + "	artikel_warengruppen_art.wart_satznr,\n"
                    + "	artikel_warengruppen_art.wart_nr,\n"
                    + "	artikel_warengruppen_art.wart_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_warengruppen_art\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen_art.anwid = ?\n"
                    + "	AND artikel_warengruppen_art.gesch = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, anw);
            ps.setInt(2, gs);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("00");
                String lnr = df2.format(tb.getInt("wart_nr"));
                temp = lnr + " - " + tb.getString("wart_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("wart_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initWarengruppen() {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();

        // A blank row with id -1 comes first. Group numbers are padded to three digits. JDBC
        // column labels are matched case-insensitively, so "wgr_Bezeichnung" reads the
        // wgr_bezeichnung column.
        ListBoxRow leer = new ListBoxRow(-1, "");
        addItem(leer);

        try {
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_satznr,\n"
                    + "	artikel_warengruppen.wgr_nr,\n"
                    + "	artikel_warengruppen.wgr_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("000");
                String lnr = df2.format(tb.getInt("wgr_nr"));
                String temp = lnr + " - " + tb.getString("wgr_Bezeichnung");
                lbr = new ListBoxRow(tb.getInt("wgr_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox für Dienstleistungen Symbol
     */
    public void initDienstleistungsIcons() {
        removeAll();
        removeAllItems();
        // Adds the same item objects held by the shared themes.DLIconComboBox, then sets the icon
        // renderer so the rows draw their images.
        for (int i = 0; i < themes.DLIconComboBox.getItemCount(); i++) {
            addItem(themes.DLIconComboBox.getItemAt(i));
        }
        setRenderer(new csListBoxIconRenderer());
    }

    public void initZahlartIcons() {
        removeAll();
        removeAllItems();
        int satznr;
        csListBoxPictureRow lbr;

        String sql = "SELECT\n"
                + "	icons.ico_satznr,\n"
                + "	icons.ico_bezeichnung,\n"
                + "	icons.ico_typ\n"
                + "FROM\n"
                + "	icons\n"
                + "WHERE\n"
                + "	icons.ico_typ = 'ZAHLART'";

        // Rows are csListBoxPictureRow with id, name and the theme icon for that id. All icons of
        // type ZAHLART are read, with no tenant or shop filter. getSelectedId returns 0 for these
        // rows because it only reads items whose type name ends in "ListBoxRow", so callers use
        // getSelectedPictureId and setSelectedPictureId.
        ResultSet tb = MySQLConnection.GetRecordset(sql);
        try {
            while (tb.next()) {
                satznr = tb.getInt("ico_satznr");
                lbr = new csListBoxPictureRow(satznr, tb.getString("ico_bezeichnung"), (ImageIcon) themes.GetThemeIcon(satznr));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        this.setRenderer(new csListBoxIconRenderer());
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initMethoden() {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();
        try {
            // Non-deleted methods with the number padded to three digits and the record number as
            // id.
            String sql = "SELECT\n"
                    + "	artikel_methoden.met_satznr,\n"
                    + "	artikel_methoden.met_nr,\n"
                    + "	artikel_methoden.met_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_methoden\n"
                    + "WHERE\n"
                    + "	artikel_methoden.anwid = ?\n"
                    + "	AND artikel_methoden.gesch = ?\n"
                    + "	AND artikel_methoden.met_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("000");
                String lnr = df2.format(tb.getInt("met_nr"));
                String temp = lnr + " - " + tb.getString("met_Bezeichnung");
                lbr = new ListBoxRow(tb.getInt("met_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initBuchungsarten() {
        ListBoxRow lbr;

        removeAll();
        removeAllItems();
        // Booking kinds use ids 1 to 4; there is no row with id 0.
        lbr = new ListBoxRow(1, "Zugang");
        addItem(lbr);
        lbr = new ListBoxRow(2, "Abgang");
        addItem(lbr);
        lbr = new ListBoxRow(3, "Inventur");
        addItem(lbr);
        lbr = new ListBoxRow(4, "Bestandsänderung");
        addItem(lbr);
    }

    /**
     * Initialisiert die Jahre mit Daten, die in der Datenbank vorhanden sind
     *
     * @param inkl_konvert
     */
    public void initJahreMitDaten(boolean inkl_konvert) {
        ListBoxRow lbr;

        // The list is not cleared, so rows are appended to whatever it holds. Id and text are both
        // the year. With inkl_konvert true, converted documents count as well; with false they are
        // excluded. Cancelled documents are excluded either way.
        try {
            String sql;
            if (inkl_konvert) {
                sql = "SELECT\n"
                        + "	Year(belegkopf.bk_belegdatum) AS jahr\n"
                        + "FROM\n"
                        + "	belegkopf\n"
                        + "WHERE\n"
                        + "	belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "GROUP BY\n"
                        + "	Year(belegkopf.bk_belegdatum)";
            } else {
                sql = "SELECT\n"
                        + "	Year(belegkopf.bk_belegdatum) AS jahr\n"
                        + "FROM\n"
                        + "	belegkopf\n"
                        + "WHERE\n"
                        + "	belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND belegkopf.bk_konvertiert = false\n"
                        + "GROUP BY\n"
                        + "	Year(belegkopf.bk_belegdatum)";
            }

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                lbr = new ListBoxRow(tb.getInt("jahr"), tb.getString("jahr"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert die Monate mit Daten, die in der Datenbank vorhanden sind
     */
    public void initMonateMitDaten() {
        ListBoxRow lbr;
        String JahrMonat, Zeitraum;

        try {
            String sql = "SELECT\n"
                    + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                    + "	month( belegkopf.bk_belegdatum ) AS monat\n"
                    + "FROM\n"
                    + "	belegkopf\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_art != 'Lagerbuchung'\n"
                    + "GROUP BY\n"
                    + "	year( belegkopf.bk_belegdatum ),\n"
                    + "	month( belegkopf.bk_belegdatum )";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                // The id is the year digits followed by the month as formatted by
                // FormatUtil.CSNoFormat; getJahr and getMonat read it back. The text is month name
                // and year. Only months with settled, non-cancelled documents other than stock
                // bookings appear, and the list is not cleared first.
                JahrMonat = String.valueOf(tb.getInt("jahr")) + FormatUtil.CSNoFormat(tb.getInt("monat"), -1);
                Zeitraum = DateUtil.getMonatsnameFromMonat(tb.getInt("monat")) + " " + String.valueOf(tb.getInt("jahr"));
                lbr = new ListBoxRow(Integer.parseInt(JahrMonat), Zeitraum);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    public void initAlleMonate() {
        ListBoxRow lbr;
        String JahrMonat, Zeitraum;

        try {
            String sql = "select min(bk.bk_belegdatum) as datum from belegkopf bk where bk.anwid = ? and bk.gesch = ?;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            Date datum = null;
            if (rs.next()) {
                datum = rs.getDate("datum");
            }

            // Starts on the first day of the month of the earliest document and steps one month at
            // a time while it is no later than one day after CBasis.erfassungsdatum. The entry
            // month is therefore included even without documents. For example, an earliest date of
            // 15 Nov 2023 and an entry date of 10 Feb 2024 give Nov, Dec, Jan and Feb, and 1 Mar,
            // being past 11 Feb, ends the loop.
            Calendar cal = Calendar.getInstance();
            cal.setTime(datum);
            cal.set(Calendar.DATE, 1);

            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
            calEnd.add(Calendar.DAY_OF_MONTH, 1);
            long endDate = calEnd.getTimeInMillis();
            while (cal.getTimeInMillis() <= endDate) {
                int month = cal.get(Calendar.MONTH) + 1;
                String year = String.valueOf(cal.get(Calendar.YEAR));
                JahrMonat = year + FormatUtil.CSNoFormat(month, -1);
                Zeitraum = DateUtil.getMonatsnameFromMonat(month) + " " + year;
                lbr = new ListBoxRow(Integer.parseInt(JahrMonat), Zeitraum);
                addItem(lbr);
                cal.add(Calendar.MONTH, 1);
            }

            // Like initMonateMitDaten, this method does not clear the list, so the months are
            // appended after any existing rows.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Initialisiert die ComboBox mit allen Zeitarten
     */
    public void initZeitarten() {
        removeAll();
        removeAllItems();
        // A blank row with id 0 comes first, and the time kind named "Friseur" is selected when
        // present. With no time kinds a second row with id 0 is added, and selecting id 0 then
        // finds the blank row first.
        ListBoxRow lbr = new ListBoxRow(0, "");
        addItem(lbr);

        try {
            String sqlSelectZeitarten = "select\n"
                    + "	z.ztart_bez ,\n"
                    + "	z.ztart_faktor ,\n"
                    + "	z.ztart_satznr\n"
                    + "from\n"
                    + "	zeitarten z\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + " and ztart_delete = false";
            PreparedStatement psZeitarten = MySQLConnection.GetStatement(sqlSelectZeitarten);
            psZeitarten.setInt(1, CBasis.anwid);
            psZeitarten.setInt(2, CBasis.gesch);
            ResultSet rsZeitarten = psZeitarten.executeQuery();
            boolean empty = true;
            while (rsZeitarten.next()) {
                empty = false;
                lbr = new ListBoxRow(rsZeitarten.getInt("ztart_satznr"), rsZeitarten.getString("ztart_bez"));
                addItem(lbr);
                if (rsZeitarten.getString("ztart_bez").equals("Friseur")) {
                    this.setSelectedId(rsZeitarten.getInt("ztart_satznr"));
                }
            }

            if (empty) {
                lbr = new ListBoxRow(0, "Keine Zeitart vorhanden");
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(rsZeitarten);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public int getMonat() {
        // Left-pads the id to six digits and takes the characters from position 4 on. For example,
        // 202403 gives "03", which is 3.
        String ID = String.valueOf(getSelectedId());
        while (ID.length() < 6) {
            ID = "0" + ID;
        }
        String Monat = ID.substring(4);
        return Integer.parseInt(Monat);
    }

    public int getJahr() {
        // Takes the first four digits of the id as the year, so 202403 gives 2024.
        String ID = String.valueOf(getSelectedId());
        String Jahr = ID.substring(0, 4);
        return Integer.parseInt(Jahr);
    }

    public void initMonatsliste() {
        ListBoxRow lbr;

        removeAll();
        removeAllItems();
        // The id of each month is its calendar number, 1 to 12.
        lbr = new ListBoxRow(1, "Januar");
        addItem(lbr);
        lbr = new ListBoxRow(2, "Februar");
        addItem(lbr);
        lbr = new ListBoxRow(3, "März");
        addItem(lbr);
        lbr = new ListBoxRow(4, "April");
        addItem(lbr);
        lbr = new ListBoxRow(5, "Mai");
        addItem(lbr);
        lbr = new ListBoxRow(6, "Juni");
        addItem(lbr);
        lbr = new ListBoxRow(7, "Juli");
        addItem(lbr);
        lbr = new ListBoxRow(8, "August");
        addItem(lbr);
        lbr = new ListBoxRow(9, "September");
        addItem(lbr);
        lbr = new ListBoxRow(10, "Oktober");
        addItem(lbr);
        lbr = new ListBoxRow(11, "November");
        addItem(lbr);
        lbr = new ListBoxRow(12, "Dezember");
        addItem(lbr);
    }

    /**
     * Lists the bookable information groups of kind LB whose booking kind is not 3, ordered by
     * record number, without a placeholder.
     */
    public void initBuchungsschluessel() {
        ListBoxRow lbr;

        removeAll();
        removeAllItems();

        try {
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_satznr,\n"
                    + "	informationsgruppen.infg_bezeichnung\n"
                    + "FROM\n"
                    + "	informationssteuerung\n"
                    + "	INNER JOIN informationsgruppen\n"
                    + "	 ON informationssteuerung.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationssteuerung.infs_infgruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationssteuerung.gesch = informationsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_art = 'LB'\n"
                    + "	AND informationssteuerung.infs_buchbar = true\n"
                    + "	AND informationssteuerung.infs_buchart <> 3\n"
                    + "ORDER BY\n"
                    + "	informationsgruppen.infg_satznr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                lbr = new ListBoxRow(tb.getInt("infg_satznr"), tb.getString("infg_bezeichnung"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initBuchungsschluessel(int art) {
        removeAll();
        removeAllItems();

        // Unlike the no-argument overload, this one starts with a -1 placeholder and keeps only
        // groups whose booking kind equals art.
        ListBoxRow first = new ListBoxRow(-1, "- Bitte auswählen -");
        addItem(first);

        try {
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_satznr,\n"
                    + "	informationsgruppen.infg_bezeichnung\n"
                    + "FROM\n"
                    + "	informationssteuerung\n"
                    + "	INNER JOIN informationsgruppen\n"
                    + "	 ON informationssteuerung.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationssteuerung.infs_infgruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationssteuerung.gesch = informationsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_art = 'LB'\n"
                    + "	AND informationssteuerung.infs_buchbar = true\n"
                    + "	AND informationssteuerung.infs_buchart = ?\n"
                    + "ORDER BY\n"
                    + "	informationsgruppen.infg_satznr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, art);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                ListBoxRow lbr = new ListBoxRow(tb.getInt("infg_satznr"), tb.getString("infg_bezeichnung"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initDienstleistungsgruppen() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();

        // Placeholder -1, then the service groups with their number unpadded, e.g. "4 - ...".
        lbr = new ListBoxRow(-1, "Bitte auswählen");
        addItem(lbr);

        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_satznr,\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("0");
                String lnr = df2.format(tb.getInt("dlg_nr"));
                temp = lnr + " - " + tb.getString("dlg_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("dlg_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initDLU_FreieNummern(int dlg_SatzNr) {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();

        // Offers the ten subgroup numbers of the group: the group number times 10, plus 0 to 9.
        // Group number 4 gives 40 to 49, and group 0 gives "00" to "09". The id here is the number
        // itself, unlike initDLU_VorhandeneNummern, where it is the record number.
        int dlg_nr = dl_data.getDLGNummerFromDLG_SatzNr(dlg_SatzNr) * 10;
        for (int i = 0; i < 10; i++) {
            int NR = dlg_nr + i;
            DecimalFormat df2 = new DecimalFormat("00");
            temp = df2.format(NR);
            lbr = new ListBoxRow(NR, temp);
            addItem(lbr);
        }
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_satznr,\n"
                    + "	dienstleistungen_untergruppen.dlu_nr,\n"
                    + "	dienstleistungen_untergruppen.dlu_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_delete = false \n"
                    + "	AND dienstleistungen_untergruppen.dlu_grp = ?\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen.dlu_nr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlg_SatzNr);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                int ID = tb.getInt("dlu_nr");
                // Used numbers are looked up by id. Numbers outside the offered range return -1
                // and are ignored, so only free numbers of the range remain.
                int Index = getIndexFromId(ID);
                if (Index > -1) {
                    removeItemAt(Index);
                }
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initDLU_VorhandeneNummern() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();
        // Lists the numbers of all non-deleted subgroups across all groups, padded to two digits,
        // with the record number as id, so selecting by number needs setSelectedText.
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_satznr,\n"
                    + "	dienstleistungen_untergruppen.dlu_nr,\n"
                    + "	dienstleistungen_untergruppen.dlu_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen.dlu_nr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("00");
                temp = df2.format(tb.getInt("dlu_nr"));
                lbr = new ListBoxRow(tb.getInt("dlu_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert die ComboBox mit allen vorhandenen Untergruppen zur
     * Dienstleistungsgruppe
     *
     * @param Gruppe
     */
    public void initDienstleistungsUntergruppen(int Gruppe) {
        ListBoxRow lbr;
        String temp;
        // Only the model is cleared here. The text is the two-digit number plus name, and the id
        // is the subgroup record number.
        removeAllItems();
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_satznr,\n"
                    + "	dienstleistungen_untergruppen.dlu_nr,\n"
                    + "	dienstleistungen_untergruppen.dlu_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_delete = false \n"
                    + "	AND dienstleistungen_untergruppen.dlu_grp = ?\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen.dlu_nr ASC";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Gruppe);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("00");
                String lnr = df2.format(tb.getInt("dlu_nr"));
                temp = lnr + " - " + tb.getString("dlu_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("dlu_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initSachkontoarten() {
        removeAll();
        removeAllItems();

        try {
            // The text is the konto_art Steuerung value, which is also the filter string
            // initKonten accepts.
            String sql = "SELECT\n"
                    + "	konto_art.satz_nr,\n"
                    + "	konto_art.Steuerung\n"
                    + "FROM\n"
                    + "	konto_art\n"
                    + "WHERE\n"
                    + "	konto_art.anwid = ?\n"
                    + "	AND konto_art.gesch = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                String bez = tb.getString("Steuerung");
                ListBoxRow lbr = new ListBoxRow(tb.getInt("satz_nr"), bez);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initMwst() {
        ListBoxRow lbr;
        String temp;
        removeAll();
        removeAllItems();

        // A blank row with id -1 comes first. The number shown is the record number padded to
        // three digits, so the id and the displayed number match.
        ListBoxRow leer = new ListBoxRow(-1, "");
        addItem(leer);
        try {
            String sql = "SELECT\n"
                    + "	mwst.mwst_satznr,\n"
                    + "	mwst.mwst_bezeichnung\n"
                    + "FROM\n"
                    + "	mwst\n"
                    + "WHERE\n"
                    + "	mwst.anwid = ?\n"
                    + "	AND mwst.gesch = ?\n"
                    + "	AND mwst.mwst_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet tb = ps.executeQuery();
            while (tb.next()) {
                DecimalFormat df2 = new DecimalFormat("000");
                String lnr = df2.format(tb.getInt("mwst_satznr"));
                temp = lnr + " - " + tb.getString("mwst_bezeichnung");
                lbr = new ListBoxRow(tb.getInt("mwst_satznr"), temp);
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(tb);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A blank row with id -1 is added only when Leereintrag is true. An empty Steuerung lists
     * accounts of every kind; a non-empty one adds a condition, and the third parameter is bound
     * under the same test, so both checks must change together. Account numbers are padded to six
     * digits, e.g. 1200 becomes "001200".
     */
    public void initKonten(String Steuerung, boolean Leereintrag) {
        ListBoxRow lbr;
        String temp;
        try {
            removeAll();
            removeAllItems();

            ListBoxRow leer = new ListBoxRow(-1, "");
            if (Leereintrag) {
                addItem(leer);
            }

            String sql = "SELECT\n"
                    + "	konto.kto_satznr,\n"
                    + "	konto.kto_nr,\n"
                    + "	konto.kto_bezeichnung,\n"
                    + "	konto_art.Steuerung\n"
                    + "FROM\n"
                    + "	konto_art\n"
                    + "	INNER JOIN konto\n"
                    + "	 ON konto_art.anwid = konto.anwid\n"
                    + "	 AND konto_art.satz_nr = konto.kto_art\n"
                    + "	 AND konto_art.gesch = konto.gesch\n"
                    + "WHERE\n"
                    + "	konto.anwid = ?\n"
                    + "	AND konto.gesch = ?\n"
                    + "	AND konto.kto_delete = false";

            if (!Steuerung.isEmpty()) {
                sql = sql + "\n AND konto_art.Steuerung = ?";
            }

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            if (!Steuerung.isEmpty()) {
                ps.setString(3, Steuerung);
            }
            // The inner try logs errors from reading the rows, while the outer catch covers errors
            // from preparing or running the query.
            ResultSet tb = ps.executeQuery();
            try {
                while (tb.next()) {
                    DecimalFormat df2 = new DecimalFormat("000000");
                    String lnr = df2.format(tb.getInt("kto_nr"));
                    temp = lnr + " - " + tb.getString("kto_Bezeichnung");
                    lbr = new ListBoxRow(tb.getInt("kto_satznr"), temp);
                    addItem(lbr);
                }
                MySQLConnection.CloseRecordset(tb);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initKonten(String Steuerung) {
        // Always includes the blank row with id -1.
        initKonten(Steuerung, true);
    }

    /**
     * Initialisieren der ComboBox
     *
     * @param emptyEntry
     */
    public void initMitarbeiter(boolean emptyEntry) {
        // The join requires the address kind to equal the person kind 'm'. Persons whose number is
        // 0 are skipped. The text looks like "007 - salutation first last " with a trailing space,
        // which matters for exact text comparisons in setSelectedText and getIndexFromText.
        removeAll();
        removeAllItems();
        if (emptyEntry) {
            ListBoxRow lbr = new ListBoxRow(-1, "Bitte auswählen");
            addItem(lbr);
        }
        try {
            String sql = "SELECT\n"
                    + "	personen.pers_nr,\n"
                    + "	personen.pers_art,\n"
                    + "	personen_adressen.adr_anrede,\n"
                    + "	personen_adressen.adr_vorname,\n"
                    + "	personen_adressen.adr_nachname,\n"
                    + "	personen.pers_satznr\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_adressen.anwid = personen.anwid\n"
                    + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "	 AND personen_adressen.gesch = personen.gesch\n"
                    + "	 AND personen_adressen.adr_art = personen.pers_art\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_art = 'm'\n"
                    + "	AND personen_adressen.adr_haupt = 1\n"
                    + "	AND personen.pers_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet ma = ps.executeQuery();
            while (ma.next()) {
                //<editor-fold defaultstate="collapsed" desc=" Nur Personen anzeigen, die als MA eine Nummer besitzen ">
                if (ma.getInt("pers_nr") != 0) {
                    DecimalFormat df2 = new DecimalFormat("000");
                    String manr = df2.format(ma.getInt("pers_nr"));
                    String mit = manr + " - " + ma.getString("adr_anrede") + " ";

                    mit += ma.getString("adr_vorname") + " ";
                    mit += ma.getString("adr_nachname") + " ";
                    ListBoxRow lbr = new ListBoxRow(ma.getInt("pers_satznr"), mit);
                    addItem(lbr);
                }
                //</editor-fold>
            }
            MySQLConnection.CloseRecordset(ma);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initProvisionstabellen() {
        // Only the model is cleared. Id -1 means no commission, followed by the non-deleted
        // commission tables.
        removeAllItems();
        addItem(new ListBoxRow(-1, "Keine Provision"));
        try {
            String sql = "SELECT\n"
                    + "	provisionstabellen.provt_satznr,\n"
                    + "	provisionstabellen.provt_bezeichnung\n"
                    + "FROM\n"
                    + "	provisionstabellen\n"
                    + "WHERE\n"
                    + "	provisionstabellen.anwid = ?\n"
                    + "	AND provisionstabellen.gesch = ?\n"
                    + "	AND provisionstabellen.provt_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet ma = ps.executeQuery();
            while (ma.next()) {
                ListBoxRow lbr = new ListBoxRow(ma.getInt("provt_satznr"), ma.getString("provt_bezeichnung"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(ma);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initProvisionsgruppenDL() {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();
        try {
            // Commission groups of kind DL only; there is no placeholder, so the first group is
            // selected on adding.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	provisionsgruppen.provg_art,\n"
                    + "	provisionsgruppen.provg_bezeichnung\n"
                    + "FROM\n"
                    + "	provisionsgruppen\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false\n"
                    + "	AND provisionsgruppen.provg_art = 'DL'";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet ma = ps.executeQuery();
            while (ma.next()) {
                lbr = new ListBoxRow(ma.getInt("provg_satznr"), ma.getString("provg_bezeichnung"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(ma);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisiert alle vorhandenen Währungen in der ComboBox
     */
    public void initWaehrungen() {
        removeAll();
        removeAllItems();
        try {
            String sql = "SELECT\n"
                    + "	zaehlprotokoll_waehrung.zpw_waehrung\n"
                    + "FROM\n"
                    + "	zaehlprotokoll_waehrung\n"
                    + "WHERE\n"
                    + "	zaehlprotokoll_waehrung.anwid = ?\n"
                    + "	AND zaehlprotokoll_waehrung.gesch = ?\n"
                    + "GROUP BY\n"
                    + "	zaehlprotokoll_waehrung.zpw_waehrung";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            ListBoxRow lbr;
            // The query returns each currency once. The id is only the position in the result, so
            // a currency has to be selected by its text, for example through setSelectedText.
            int i = 0;
            while (rs.next()) {
                lbr = new ListBoxRow(i, rs.getString("zpw_waehrung"));
                i++;
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Initialisieren der ComboBox
     */
    public void initProvisionsgruppenVK() {
        ListBoxRow lbr;
        removeAll();
        removeAllItems();
        try {
            // Same as initProvisionsgruppenDL, but for kind VK.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	provisionsgruppen.provg_art,\n"
                    + "	provisionsgruppen.provg_bezeichnung\n"
                    + "FROM\n"
                    + "	provisionsgruppen\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false\n"
                    + "	AND provisionsgruppen.provg_art = 'VK'";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet ma = ps.executeQuery();
            while (ma.next()) {
                lbr = new ListBoxRow(ma.getInt("provg_satznr"), ma.getString("provg_bezeichnung"));
                addItem(lbr);
            }
            MySQLConnection.CloseRecordset(ma);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Ermittelt den aktuell markierten Index der ComboBox und gibt die Satznr
     * zurück
     *
     * @return
     */
    public int getSelectedId() {
        // The check on the type name's ending means 0 is returned for an empty list and for a
        // selected item that is not a ListBoxRow, such as the plain String info row or a picture
        // row. Callers cannot tell that 0 apart from a real id 0, which several lists use for
        // their first row.
        if (getItemCount() > 0) {
            String ART = this.getSelectedItem().getClass().getTypeName();
            if (ART.endsWith("ListBoxRow")) {
                ListBoxRow lbr = (ListBoxRow) this.getSelectedItem();
                return lbr.getId();
            }
        }
        return 0;
    }

    /**
     * Ermittelt den Index in einer ComboBox
     *
     * @param Text
     * @return Index
     */
    public int getIndexFromText(String Text) {
        // Returns the first row whose item text equals Text, or -1 when none does. Every item is
        // cast to ListBoxRow, so the list must hold only such rows.
        int Wert = -1;
        if (this.getItemCount() > 0) {
            for (int i = 0; i < this.getItemCount(); i++) {
                String ListID = ((ListBoxRow) this.getItemAt(i)).getItemText();
                if (ListID.equals(Text)) {
                    Wert = i;
                    return Wert;
                }
            }
        }
        return Wert;
    }

    /**
     * Ermittelt den Index in einer ComboBox
     *
     * @param ID
     * @return Index
     */
    public int getIndexFromId(int ID) {
        // Returns the first row with the given id, or -1 when none has it; initDLU_FreieNummern
        // relies on that -1 to skip numbers outside its range. Every item is cast to ListBoxRow.
        int Wert = -1;
        if (this.getItemCount() > 0) {
            for (int i = 0; i < this.getItemCount(); i++) {
                int ListID = ((ListBoxRow) this.getItemAt(i)).getId();
                if (ListID == ID) {
                    Wert = i;
                    return Wert;
                }
            }
        }
        return Wert;
    }

    /**
     * Ermittelt zu einem Index die zugeordnete Satznr in der COmboBox
     *
     * @param index
     * @return
     */
    public int getIDAt(int index) {
        // Casts the item at the given position and returns its id, so the index must point to an
        // existing ListBoxRow.
        ListBoxRow lbr = (ListBoxRow) getItemAt(index);
        return lbr.getId();
    }

    /**
     * Markiert eine ComboBox anhand ihrer SatzNr
     *
     * @param SatzNr
     */
    public void setSelectedId(int SatzNr) {
        // The first row with a matching id wins. When no row matches, index 0 is selected, which
        // in most lists is the placeholder. An empty list is left untouched.
        if (this.getItemCount() > 0) {
            for (int i = 0; i < this.getItemCount(); i++) {
                if (((ListBoxRow) this.getItemAt(i)).getId() == SatzNr) {
                    setSelectedIndex(i);
                    return;
                }
            }
            setSelectedIndex(0);
        }
    }

    /**
     * Ermittelt den aktuell markierten Index der ComboBox und gibt die Satznr
     * zurück
     *
     * @return
     */
    public int getSelectedPictureId() {
        // Returns 0 when nothing is selected. The cast requires that the list holds
        // csListBoxPictureRow items, as initZahlartIcons adds.
        csListBoxPictureRow lbr = (csListBoxPictureRow) this.getSelectedItem();
        if (lbr != null) {
            return lbr.getId();
        }
        return 0;
    }

    /**
     * Markiert den Eintrag mit dem übergebenen Text
     *
     * @param Bezeichnung
     */
    public void setSelectedText(String Bezeichnung) {
        // Compares each item's toString with the given text. Unlike setSelectedId, a missing text
        // leaves the current selection unchanged.
        for (int i = 0; i < getItemCount(); i++) {
            String txt;
            txt = getItemAt(i).toString();
            if (txt.equals(Bezeichnung)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Gibt den markierten Text zurück
     *
     * @return
     */
    public String getSelectedText() {
        // Returns the selected item's toString, or "" when no row is selected; saveFarbschema
        // stores this value.
        String Drucker = "";
        if (getSelectedIndex() > -1) {
            Drucker = getItemAt(getSelectedIndex()).toString();
        }
        return Drucker;
    }

    /**
     * Markiert eine ComboBox anhand ihrer SatzNr
     *
     * @param SatzNr
     */
    public void setSelectedPictureId(int SatzNr) {
        // Unlike setSelectedId, there is no fallback: an unknown id leaves the selection as it
        // was.
        for (int i = 0; i < this.getItemCount(); i++) {
            if (((csListBoxPictureRow) this.getItemAt(i)).getId() == SatzNr) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public void initGVTYP() {
        try {
            removeAll();
            removeAllItems();

            // A blank row with id 0 comes first and is selected at the end. Every SysConstants
            // field whose name contains "GVTYP_" then adds its value's toString, with ids from 1
            // in the order getDeclaredFields returns, which the JDK does not guarantee. Field.get
            // ignores its object argument for static fields.
            ListBoxRow art = new ListBoxRow(0, "");
            addItem(art);
            Field[] nFields = SysConstants.class.getDeclaredFields();
            int i = 1;
            for (Field field : nFields) {
                if (field.getName().contains("GVTYP_")) {
                    art = new ListBoxRow(i, field.get(this).toString());
                    addItem(art);
                    i++;
                }
            }
            this.setSelectedId(0);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
}
