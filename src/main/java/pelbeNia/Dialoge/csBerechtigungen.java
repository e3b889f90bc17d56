/*
 * Creates a new software licence through a modal Swing dialog. The user picks a product, enters a
 * user number (which produces a serial), the licensee and a branch, and chooses a package whose
 * stored limits prefill the client, staff and option settings. Saving writes licence, branch,
 * installation and permission rows through the LIZENZEN connection. For the office entry it then
 * inserts a company header row directly; for numbered branches it copies a chosen template data
 * set in UPLOAD through an asynchronous call. The combo handlers chain into each other (product
 * reloads packages and the online schema, the schema reloads templates, package and client
 * selections update each other), and two init flags plus blockEvents keep them from reacting to
 * their own list fills and selection changes.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csTextField;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * All form input lives in the generated controls; the fields below only cache package data and
 * guard flags, so each new instance starts with empty caches and reloads everything from the
 * database.
 */
public class csBerechtigungen extends javax.swing.JDialog {

    /**
     * True only while init_SoftwareProdukte fills combo_produkt, so that
     * combo_produktActionPerformed ignores the events caused by adding items and does not load
     * packages for a half-filled list.
     */
    private boolean isInitProdukte = false;
    /**
     * True only while init_SoftwarePakete refills combo_pakete; combo_paketeActionPerformed and
     * combo_clientsActionPerformed both return early while it is set.
     */
    private boolean isInitPakete = false;
    /**
     * Maps a software_pakete satznr to its permission map. It is rebuilt from scratch on each
     * product change, so it only holds packages of the product selected at the last reload.
     */
    HashMap<Integer, HashMap<String, String>> Pakete = new HashMap<>();
    /**
     * Scratch reference: during loading it points at the map of the row being read, and in
     * combo_paketeActionPerformed at the map of the selected package (or null). It is reassigned
     * rather than cleared, so maps already stored in Pakete are not altered through it.
     */
    HashMap<String, String> Berechtigungen = new HashMap<>();
    /**
     * Re-entry guard between combo_paketeActionPerformed and combo_clientsActionPerformed. Each of
     * them sets the other combo's selection; without this flag the resulting event would run the
     * other handler, which could undo the choice just made.
     */
    boolean blockEvents;

    /**
     * Creates new form csBerechtigungen
     */
    public csBerechtigungen(java.awt.Frame parent, boolean modal) {
        // Order matters here: the controls must exist before theming and loading, and the product
        // list must be filled before a product id can be selected. In the second and third edition
        // branches the product is fixed and the combo locked; if none of the three edition checks
        // is true, no product is preselected here.
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
        init_SoftwareProdukte();
        if (CBasis.isPrivalixNext()) {
            combo_produkt.setSelectedId(1);
            combo_produkt.setEnabled(true);
        } else if (CBasis.isVictory()) {
            combo_produkt.setSelectedId(3);
            combo_produkt.setEnabled(false);
        } else if (CBasis.isBlackBoxx()) {
            combo_produkt.setSelectedId(2);
            combo_produkt.setEnabled(false);
        }
        // Prepares the dialog for AsyncDialogUtil; lizenzNeuanlage later starts
        // installdatenErstellenAsync through AsyncDialogUtil.startAsync on this same instance.
        AsyncDialogUtil.initAsync(this);   
    }

    /**
     * Loads every row of software_produkte into combo_produkt as id/text pairs. The satznr becomes
     * the id that the constructor passes to setSelectedId and that init_SoftwarePakete uses as its
     * product filter.
     */
    private void init_SoftwareProdukte() {
        isInitProdukte = true;
        // Both calls run before loading, so the list never keeps rows from an earlier load.
        combo_produkt.removeAll();
        combo_produkt.removeAllItems();
        String sql = "SELECT\n"
                + "	software_produkte.satznr,\n"
                + "	software_produkte.software_produkt\n"
                + "FROM\n"
                + "	software_produkte";
        ResultSet tb = MySQLConnection.GetRecordset("LIZENZEN", sql);
        try {
            while (tb.next()) {
                ListBoxRow lbr = new ListBoxRow(tb.getInt("satznr"), tb.getString("software_produkt"));
                combo_produkt.addItem(lbr);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Cleared before the recordset is closed, so later product selections are handled
        // normally.
        isInitProdukte = false;
        MySQLConnection.CloseRecordset(tb);
    }

    /**
     * Reloads the packages of the product selected in combo_produkt. Each row becomes a combo
     * entry (id satznr, text bezeichnung) and a permission map in Pakete under the same satznr, so
     * combo_pakete.getSelectedId() can be used directly as the key into Pakete.
     */
    private void init_SoftwarePakete() { 
        isInitPakete = true;
        combo_pakete.removeAll();
        combo_pakete.removeAllItems();
        // A new map instead of clear(): packages of the previously selected product disappear, and
        // lookups with their ids now return null.
        Pakete = new HashMap<>();
                
        // Only packages whose produkt column equals the selected product's satznr are loaded; with
        // no matching rows both combo_pakete and Pakete stay empty.
        String sql = "SELECT\n"
                + " software_pakete.satznr,\n"
                + " software_pakete.bezeichnung,\n"
                + " software_pakete.ber_smsversand,\n"
                + " software_pakete.ber_freismsmonat,\n"
                + " software_pakete.ber_faktura,\n"
                + " software_pakete.ber_max_mitarbeiter,\n"
                + " software_pakete.ber_max_clients,\n"
                + " software_pakete.ber_termingo\n"
                + "FROM\n"
                + " software_pakete\n"
                + "WHERE\n"
                + " software_pakete.produkt = " + combo_produkt.getSelectedId();
        ResultSet res = MySQLConnection.GetRecordset("LIZENZEN", sql);
        try {
            while (res.next()) {
                ListBoxRow lbr = new ListBoxRow(res.getInt("satznr"), res.getString("bezeichnung"));
                combo_pakete.addItem(lbr);
                
                // A fresh map per row, because Pakete keeps a reference to it; reusing one map
                // would make every package show the limits of the last row read.
                Berechtigungen = new HashMap<>();
                // All values are kept as strings from getString. combo_paketeActionPerformed later
                // parses max_clients and max_mitarbeiter with Integer.parseInt and treats the two
                // flags as set only when the text equals "1".
                Berechtigungen.put("smsversand", res.getString("ber_smsversand"));
                Berechtigungen.put("freisms", res.getString("ber_freismsmonat"));
                Berechtigungen.put("faktura", res.getString("ber_faktura"));
                Berechtigungen.put("max_mitarbeiter", res.getString("ber_max_mitarbeiter"));
                Berechtigungen.put("max_clients", res.getString("ber_max_clients"));
                Berechtigungen.put("termingo", res.getString("ber_termingo"));
                // Keyed by the same satznr that serves as the combo entry's id.
                Pakete.put(res.getInt("satznr"), Berechtigungen);
            }
            MySQLConnection.CloseRecordset(res);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // Cleared only after the list is complete. combo_produktActionPerformed then calls
        // combo_paketeActionPerformed itself, because the selection events raised while filling
        // were ignored.
        isInitPakete = false;
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        combo_clients = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        combo_mitarbeiter = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        anzsms = new csTextField();
        button_abbruch = new javax.swing.JButton();
        button_speichern = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        lizenznehmer = new csTextField();
        jLabel7 = new javax.swing.JLabel();
        anwid = new csTextField();
        serial = new csTextField();
        jLabel8 = new javax.swing.JLabel();
        combo_gesch = new javax.swing.JComboBox<>();
        filiale = new csTextField();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        combo_produkt = new csMultiCombobox();
        combo_datenstand = new csMultiCombobox();
        check_termingo = new javax.swing.JCheckBox();
        check_sms = new javax.swing.JCheckBox();
        combo_pakete = new csMultiCombobox();
        jLabel11 = new javax.swing.JLabel();
        combo_onlinedatenbank = new csMultiCombobox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Anlegen einer neuen Softwarelizenz");
        setModal(true);

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Anzahl der Clients:");

        combo_clients.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // The index of each entry equals its client count, with index 0 meaning no limit.
        // lizenzNeuanlage stores getSelectedIndex() directly as ber_max_clients, so "  3 Clients"
        // at index 3 is saved as 3, and the order of the entries must not change.
        combo_clients.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Keine Einschränkung", "  1 Client", "  2 Clients", "  3 Clients", "  4 Clients", "  5 Clients", "  6 Clients", "  7 Clients", "  8 Clients", "  9 Clients", "10 Clients", "11 Clients", "12 Clients", "13 Clients", "14 Clients", "15 Clients" }));
        combo_clients.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_clientsActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Mitarbeiterbeschränkung:");

        combo_mitarbeiter.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // Same index scheme as combo_clients, up to 20 entries: index 0 means no limit, and index
        // 7 is saved as ber_max_mitarbeiter 7.
        combo_mitarbeiter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Keine Einschränkung", "  1 Mitarbeiter", "  2 Mitarbeiter", "  3 Mitarbeiter", "  4 Mitarbeiter", "  5 Mitarbeiter", "  6 Mitarbeiter", "  7 Mitarbeiter", "  8 Mitarbeiter", "  9 Mitarbeiter", "10 Mitarbeiter", "11 Mitarbeiter", "12 Mitarbeiter", "13 Mitarbeiter", "14 Mitarbeiter", "15 Mitarbeiter", "16 Mitarbeiter", "17 Mitarbeiter", "18 Mitarbeiter", "19 Mitarbeiter", "20 Mitarbeiter" }));

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setText(" / Frei SMS pro Monat");

        anzsms.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Starts at "0" so that Integer.parseInt in lizenzNeuanlage succeeds when no package has
        // set a value.
        anzsms.setText("0");

        button_abbruch.setMnemonic('A');
        button_abbruch.setText("Abbrechen");
        button_abbruch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_abbruchActionPerformed(evt);
            }
        });

        button_speichern.setMnemonic('S');
        button_speichern.setText("Speichern");
        button_speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_speichernActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Softwarepaket:");

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Softwareprodukt:");

        jLabel6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Lizenznehmer:");

        lizenznehmer.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Anwender / Lizenznummer:");

        anwid.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // A JTextField fires its action when the user presses Enter in it, so the serial and the
        // licence lookup only happen then.
        anwid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                anwidActionPerformed(evt);
            }
        });

        // Not editable: the serial is filled only by anwidActionPerformed, and it is the licence
        // key in every row written on save.
        serial.setEditable(false);
        serial.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        serial.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Filiale / Bezeichnung:");

        // For the first thirty entries the branch number is index + 1 ("01" at index 0 gives 1,
        // "30" at index 29 gives 30). The last entry is recognised by its text and saved as branch
        // 99.
        combo_gesch.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "99 - Büro" }));
        combo_gesch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_geschActionPerformed(evt);
            }
        });

        filiale.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel9.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Vorlage für Leerdatenstand:");

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Sonstiges:");

        combo_produkt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_produktActionPerformed(evt);
            }
        });

        check_termingo.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        check_termingo.setText("TerminGo Kalendarium");

        check_sms.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        check_sms.setText("SMS Versand");

        combo_pakete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_paketeActionPerformed(evt);
            }
        });

        jLabel11.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Online Datenbank:");

        // These three entries are only the initial model; combo_produktActionPerformed replaces
        // them with the single schema name for the selected product.
        combo_onlinedatenbank.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "anw_cs", "anw_bb", "anw_vi" }));
        combo_onlinedatenbank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_onlinedatenbankActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_mitarbeiter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_clients, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_produkt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lizenznehmer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(mainpanelLayout.createSequentialGroup()
                                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(anwid, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(mainpanelLayout.createSequentialGroup()
                                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(combo_gesch, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(serial, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(mainpanelLayout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(filiale, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_datenstand, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_pakete, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(check_termingo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(mainpanelLayout.createSequentialGroup()
                                        .addComponent(check_sms)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel4)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(anzsms, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 36, Short.MAX_VALUE))))
                            .addGroup(mainpanelLayout.createSequentialGroup()
                                .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_onlinedatenbank, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(8, 8, 8))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                        .addComponent(button_abbruch, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(combo_produkt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(anwid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(serial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(lizenznehmer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(combo_gesch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filiale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(combo_pakete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(combo_clients, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(combo_mitarbeiter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(check_termingo))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(check_sms)
                    .addComponent(jLabel4)
                    .addComponent(anzsms, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(combo_onlinedatenbank, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(combo_datenstand, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 19, Short.MAX_VALUE)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(button_abbruch)
                    .addComponent(button_speichern))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without writing anything.
     */
    private void button_abbruchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_button_abbruchActionPerformed
        dispose();
    }//GEN-LAST:event_button_abbruchActionPerformed

    /**
     * Save only delegates; all checks and writes happen in lizenzNeuanlage.
     */
    private void button_speichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_button_speichernActionPerformed
        lizenzNeuanlage();
    }//GEN-LAST:event_button_speichernActionPerformed


    /**
     * Validates the form, rejects a second licence for the same serial and branch, then writes the
     * licence rows. A validation message or a duplicate stops the method before any write. The
     * office entry is handled completely inside this method; numbered branches finish
     * asynchronously in installdatenErstellenAsync, which receives the branch number.
     */
    private void lizenzNeuanlage() {
        // Prüfen, ob Daten vollständig sind
        if (anwid.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine Anwendernummer ein!", "Ungültige Anwendernummer", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (lizenznehmer.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Lizenznehmer ein!", "Ungültiger Lizenznehmer", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (filiale.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Bezeichnung für die Filiale ein!", "Ungültige Filialbezeichnung", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Prüfen, ob bereits eine Lizenz für diese Filiale vorhanden ist
        String sql = "SELECT\n"
                + "	software_filialen.lizenz,\n"
                + "	software_filialen.gesch\n"
                + "FROM\n"
                + "	software_filialen\n"
                + "WHERE\n"
                + "	software_filialen.lizenz = '" + serial.getText() + "'\n"
                + "	AND software_filialen.gesch = " + (combo_gesch.getSelectedIndex() + 1);
        // Returns rows only if software_filialen already has this serial with branch number
        // selected index + 1; for "05" at index 4 that is branch 5.
        ResultSet rs = MySQLConnection.GetRecordset("LIZENZEN", sql);
        boolean vorhanden = false;
        try {
            // Any row at all is enough; the loop only drains the result.
            while (rs.next()) {
                vorhanden = true;
            }

            if (vorhanden) {
                JOptionPane.showMessageDialog(this, "Für diese Filiale existiert bereits eine Lizenz!\nBitte überprüfen Sie Ihre Angaben!", "Lizenz bereits vorhanden", JOptionPane.WARNING_MESSAGE);
                return;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Sonderfall Büro-Rechner
        if (combo_gesch.getSelectedItem().toString().equals("99 - Büro")) {
            int gesch = 99;

            // Lizenz, Filiale, Lizenzberechtigungen, Installationsdaten anlegen
            try {
                String sql2;

                // LIZENZEN
                Connection con = MySQLConnection.GetConnection("LIZENZEN");
                // REPLACE INTO (MySQL) deletes and re-inserts when a row with the same unique key
                // already exists, instead of failing on it.
                PreparedStatement ps = con.prepareStatement("Replace Into software_lizenzen (lizenz, anwid, lizenznehmer) values (?, ?, ?)");
                ps.setString(1, serial.getText());
                ps.setInt(2, Integer.parseInt(anwid.getText()));
                ps.setString(3, lizenznehmer.getText());
                ps.execute();
                //
                ps = con.prepareStatement("Insert Into software_filialen (lizenz, gesch, produkt, paket, filialbezeichnung, ablaufdatum, anw_db_name, anw_db_pass, erstellzeitpunkt) "
                        + "values (?,?,?,?,?,?,?,?,now())");
                // A plain INSERT, unlike the two REPLACE statements. If it repeats a unique key,
                // execute throws SQLException, which skips every later write in this try block;
                // the method still closes the dialog and shows the success message below.
                ps.setString(1, serial.getText());
                ps.setInt(2, gesch);
                // Product and package are stored by the satznr ids of the combo entries, and the
                // branch text as typed.
                ps.setInt(3, combo_produkt.getSelectedId());
                ps.setInt(4, combo_pakete.getSelectedId());
                ps.setString(5, filiale.getText());
                ps.setString(6, "2050-12-31");
                // The schema name comes from combo_onlinedatenbank, which
                // combo_produktActionPerformed fills with one name per product.
                ps.setString(7, combo_onlinedatenbank.getSelectedText());
                ps.setString(8, "ANW_DB_PASSWORD");
                ps.execute();
                //
                ps = con.prepareStatement("Replace Into software_daten (lizenz, anwid, gesch, online_db, install_db) values (?,?,?,?,?)");
                // The same schema name is written as both online_db and install_db.
                ps.setString(1, serial.getText());
                ps.setInt(2, Integer.parseInt(anwid.getText()));
                ps.setInt(3, gesch);
                ps.setString(4, combo_onlinedatenbank.getSelectedText());
                ps.setString(5, combo_onlinedatenbank.getSelectedText());
                ps.execute();
                //
                ps = con.prepareStatement("Delete From software_berechtigungen where lizenz = ? and gesch = ?");
                ps.setString(1, serial.getText());
                ps.setInt(2, gesch);
                
                // Permissions come from the form, not from Pakete, so whatever the package
                // prefilled may have been changed by the user. For the office entry those controls
                // are disabled and are saved as they stand.
                ps = con.prepareStatement("Insert into software_berechtigungen (lizenz, gesch, ber_smsversand, ber_freismsmonat, ber_faktura,"
                        + " ber_max_mitarbeiter, ber_max_clients, ber_termingo)"
                        + " values (?,?,?,?,?,?,?,?)");
                ps.setString(1, serial.getText());
                ps.setInt(2, gesch);
                ps.setBoolean(3, check_sms.isSelected());
                // anzsms must hold a whole number; package loading sets it from ber_freismsmonat,
                // and its initial text is "0".
                ps.setInt(4, Integer.parseInt(anzsms.getText()));
                ps.setBoolean(5, !CBasis.isBlackBoxx()); // Für alle Installationen außer Blackboxx die Faktura einblenden
                // The selected index is the limit itself, with 0 meaning no limit (see the combo
                // models in initComponents).
                ps.setInt(6, combo_mitarbeiter.getSelectedIndex());
                ps.setInt(7, combo_clients.getSelectedIndex());
                ps.setBoolean(8, check_termingo.isSelected());
                ps.execute();
                ps.close();
                
                // ADRESSEN
                int destination_anwid = (Integer.parseInt(anwid.getText()) * -1) - 10000;
                int destination_gesch = gesch * -1;
                String FKopf = lizenznehmer.getText() + " " + filiale.getText();
                // Example: a 40-character licensee, a space and a 20-character branch name make 61
                // characters, which are cut to the first 49.
                if (FKopf.length() > 49) { FKopf = FKopf.substring(0, 49); }  // Der Firmenkopf kann maximal 49 Zeichen enthalten.
                // Single quotes are doubled so the text stays inside the SQL string literal; the
                // two ids are ints and go in unquoted.
                sql2 = "Insert Into firmenstamm (anwid, gesch, fs_firmenkopf) values (" + destination_anwid + ", " + destination_gesch + ", '" + FKopf.replace("'", "''") + "')";
                // Written through the UPLOAD connection, not through the LIZENZEN connection used
                // above.
                csdb.ExecuteSQL("UPLOAD", sql2);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            // The dialog is disposed before the message is shown. The message uses mainpanel as
            // its parent and is shown even when an SQLException was logged above.
            this.dispose();
            JOptionPane.showMessageDialog(this.mainpanel, "Die Lizenz wurde erfolgreich angelegt!", "Erstellung der Lizenz abgeschlossen!", JOptionPane.INFORMATION_MESSAGE);           
            return;
        }


        // Numbered branches: index 0 ("01") gives 1, index 29 ("30") gives 30.
        int gesch = combo_gesch.getSelectedIndex() + 1;

        // Lizenz, Filiale, Lizenzberechtigungen, Installationsdaten anlegen
        try {
            // LIZENZEN
            Connection con = MySQLConnection.GetConnection("LIZENZEN");
            // Same licence, branch, installation and permission writes as in the office path, but
            // with the branch number from the list and without the company row, which comes from
            // the template copy instead.
            PreparedStatement ps = con.prepareStatement("Replace Into software_lizenzen (lizenz, anwid, lizenznehmer) values (?, ?, ?)");
            ps.setString(1, serial.getText());
            ps.setInt(2, Integer.parseInt(anwid.getText()));
            ps.setString(3, lizenznehmer.getText());
            ps.execute();
            //
            ps = con.prepareStatement("Insert Into software_filialen (lizenz, gesch, produkt, paket, filialbezeichnung, ablaufdatum, anw_db_name, anw_db_pass, erstellzeitpunkt) "
                    + "values (?,?,?,?,?,?,?,?,now())");
            ps.setString(1, serial.getText());
            ps.setInt(2, gesch);
            ps.setInt(3, combo_produkt.getSelectedId());
            ps.setInt(4, combo_pakete.getSelectedId());
            ps.setString(5, filiale.getText());
            ps.setString(6, "2050-12-31");
            ps.setString(7, combo_onlinedatenbank.getSelectedText());
            ps.setString(8, "ANW_DB_PASSWORD");
            ps.execute();
            //
            ps = con.prepareStatement("Replace Into software_daten (lizenz, anwid, gesch, online_db, install_db) values (?,?,?,?,?)");
            ps.setString(1, serial.getText());
            ps.setInt(2, Integer.parseInt(anwid.getText()));
            ps.setInt(3, gesch);
            ps.setString(4, combo_onlinedatenbank.getSelectedText());
            ps.setString(5, combo_onlinedatenbank.getSelectedText());
            ps.execute();
            //
            ps = con.prepareStatement("Insert into software_berechtigungen (lizenz, gesch, ber_smsversand, ber_freismsmonat, ber_faktura,"
                        + " ber_max_mitarbeiter, ber_max_clients, ber_termingo)"
                        + " values (?,?,?,?,?,?,?,?)");
            ps.setString(1, serial.getText());
            ps.setInt(2, gesch);
            ps.setBoolean(3, check_sms.isSelected());
            ps.setInt(4, Integer.parseInt(anzsms.getText()));
            ps.setBoolean(5, !CBasis.isBlackBoxx()); // Für alle Installationen außer Blackboxx die Faktura einblenden
            ps.setInt(6, combo_mitarbeiter.getSelectedIndex());
            ps.setInt(7, combo_clients.getSelectedIndex());
            ps.setBoolean(8, check_termingo.isSelected());
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            // A failed write is only logged, and the async template copy below is still started.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            
            // The target method is given by its name and one Integer parameter type, so renaming
            // installdatenErstellenAsync or changing its parameter to int breaks this call without
            // a compile error. gesch is autoboxed into the argument array.
            AsyncDialogUtil.startAsync(this, csBerechtigungen.class, "installdatenErstellenAsync", new Object[]{gesch}, new Class[]{Integer.class});
            // The wait text is set after the start call.
            AsyncDialogUtil.setText("Bitte warten, Installationsdaten werden erstellt...");
        } catch (Exception ex) {
            // Errors from starting the async step are only logged; the dialog then stays open with
            // the rows already written.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs after the licence rows have been written. It copies the chosen template into the new
     * licence's negative ids, then sets the company header from the licensee and the branch name.
     * With valid ids the dialog is then closed; a copy that missed a table is reported in place of
     * the success message.
     */
    public void installdatenErstellenAsync(Integer gesch) {

        // Installationsdaten erstellen: Leerdatenstand aus der Vorlage kopieren
        int source_anwid = combo_datenstand.getSelectedId();
        // Templates are always read from branch -1; only the template's user number comes from
        // combo_datenstand, whose ids are firmenstamm anwid values between -10000 and -1.
        int source_gesch = -1;
        // Recomputed from the text field with the same formula as the office path: user number 123
        // and branch 5 give destination ids -10123 and -5.
        int destination_anwid = (Integer.parseInt(anwid.getText()) * -1) - 10000;
        int destination_gesch = gesch * -1;

        // Ohne gültige Quell- und Zielkennungen kann nicht kopiert werden
        boolean kopiert;
        // source_gesch is fixed at -1 and gesch is at least 1 on this path, so the check turns on
        // source_anwid being 0 or destination_anwid being 0, which happens only for user number
        // -10000. When it fails, only a short error is shown and the dialog stays open.
        if (source_anwid != 0 && source_gesch != 0 && destination_anwid != 0 && destination_gesch != 0) {
            // CopyDatenstand reports whether the copy completed; the result only chooses which
            // final message is shown.
            kopiert = csdb.CopyDatenstand("UPLOAD", source_anwid, source_gesch, destination_anwid, destination_gesch);
        } else {
            JOptionPane.showMessageDialog(this.mainpanel, "Fehler!");
            return;
        }

        // Eintragen des Firmennamens
        String FKopf = lizenznehmer.getText() + " " + filiale.getText();
        if (FKopf.length() > 49) {
            FKopf = FKopf.substring(0, 49);
        }  // Der Firmenkopf kann maximal 49 Zeichen enthalten.

        // An UPDATE changes only rows that already exist, so the header is set only if the copy
        // produced a firmenstamm row for the destination ids.
        String sql = "Update firmenstamm set fs_firmenkopf = '" + FKopf.replace("'", "''") + "' where anwid = " + destination_anwid + " and gesch = " + destination_gesch;
        csdb.ExecuteSQL("UPLOAD", sql);

        // Disposed before the final message, as in the office path.
        this.dispose();
        if (kopiert) {
            JOptionPane.showMessageDialog(this.mainpanel, "Die Lizenz wurde erfolgreich angelegt!", "Erstellung der Lizenz abgeschlossen!", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this.mainpanel, "Die Lizenz wurde angelegt, die Installationsdaten wurden aber nicht vollständig kopiert!", "Fehler beim Kopieren der Installationsdaten!", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reacts to a product change by reloading the packages, setting the one online schema for the
     * product, and then running the package and schema handlers by hand. Those calls are needed
     * because the package list was filled with isInitPakete set, so its selection events were
     * ignored.
     */
    private void combo_produktActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_produktActionPerformed
        if (isInitProdukte) { return; }
       
        init_SoftwarePakete();
    
        // Each of the three product texts adds exactly one schema name. Any other product text
        // leaves the list empty, and init_leerdatenstaende then loads no templates.
        combo_onlinedatenbank.removeAll();
        combo_onlinedatenbank.removeAllItems();
        if (combo_produkt.getSelectedText().equals("Privalix Next")) {
            combo_onlinedatenbank.addItem("anw_cs");
        } else if (combo_produkt.getSelectedText().equals("Blackboxx²")) {
            combo_onlinedatenbank.addItem("anw_bb");
        } else if (combo_produkt.getSelectedText().equals("Victory")) {
            combo_onlinedatenbank.addItem("anw_vi");
        }
        
        // Applies the limits of whichever package is now selected; null is passed because neither
        // handler reads its event.
        combo_paketeActionPerformed(null);
        // Reloads the template list for the new schema list.
        combo_onlinedatenbankActionPerformed(null);
    }//GEN-LAST:event_combo_produktActionPerformed

    /**
     * Builds the serial from the user number and the product text, so the product must be chosen
     * first; a later product change does not rebuild the serial. It then looks up the licence for
     * that serial to reuse its licensee and to suggest the next branch number.
     */
    private void anwidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_anwidActionPerformed
        // Erzeugen eines Serials
        serial.setText(CBasis.CreateSerialNumber(Integer.parseInt(anwid.getText()), combo_produkt.getSelectedText()));

        // Abfrage, ob für diese Anwid schon eine Lizenz existiert.
        String sql = "SELECT\n"
                + "	software_lizenzen.lizenz,\n"
                + "	software_lizenzen.lizenznehmer,\n"
                + "	max(software_filialen.gesch) AS maxgesch\n"
                + "FROM\n"
                + "	software_filialen\n"
                + "	INNER JOIN software_lizenzen\n"
                + "	 ON software_filialen.lizenz = software_lizenzen.lizenz\n"
                + "WHERE\n"
                + "	software_lizenzen.lizenz = '" + serial.getText() + "'\n"
                + "GROUP BY\n"
                + "	software_lizenzen.lizenz";
        // The query groups by licence, so it returns at most one row, and none for a new serial;
        // maxgesch is the highest branch number already saved.
        ResultSet rs = MySQLConnection.GetRecordset("LIZENZEN", sql);
        boolean gef = false;
        int G = 0;
        try {
            while (rs.next()) {
                gef = true;
                lizenznehmer.setText(rs.getString("lizenznehmer"));
                // G becomes the next branch number, and the step below turns it into its list
                // index: a highest branch of 3 gives G 4, then index 3, which is the entry "04".
                G = rs.getInt("maxgesch") + 1;
            }
            // With no licence found, G stays 0 and the first entry "01" is selected.
            if (G > 0) { G = G - 1; }
            // A selection change here reaches combo_geschActionPerformed through its action
            // listener, which sets the controls for an office or numbered branch.
            combo_gesch.setSelectedIndex(G);

            // An existing licence keeps its licensee: the field is filled from the database and
            // locked, and focus moves on to the branch name.
            if (gef == true) {
                lizenznehmer.setEnabled(false);
                filiale.requestFocus();
            } else {
                lizenznehmer.setEnabled(true);
                lizenznehmer.requestFocus();
            }
        } catch (SQLException ex) {
            // On a read error, the branch selection and the licensee field stay as they were.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        MySQLConnection.CloseRecordset(rs);
    }//GEN-LAST:event_anwidActionPerformed

    /**
     * Copies the stored limits of the selected package into the form. A null map (no selection, or
     * an id not in Pakete) leaves the form unchanged.
     */
    private void combo_paketeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_paketeActionPerformed
        if (isInitPakete) { return; }
        if (blockEvents) { return; }
        // Set before combo_clients changes, because the clients handler would otherwise pick a
        // package by client count and could switch this selection.
        blockEvents = true;

        // Beschränkungen des gewählten Pakets übernehmen
        Berechtigungen = Pakete.get(combo_pakete.getSelectedId());
        if (Berechtigungen != null) {
            // combo_clients has 16 entries (indices 0 to 15). A stored max_clients of 20 fails
            // this check and leaves the clients selection as it was, while 4 selects "  4
            // Clients".
            if (combo_clients.getItemCount() > Integer.parseInt(Berechtigungen.get("max_clients"))) {
                combo_clients.setSelectedIndex(Integer.parseInt(Berechtigungen.get("max_clients")));
            }
            // The stored staff limit is used directly as the index, with 0 meaning no limit.
            combo_mitarbeiter.setSelectedIndex(Integer.parseInt(Berechtigungen.get("max_mitarbeiter")));
            // A flag counts as set only for the text "1"; any other text, such as "0", clears the
            // box.
            check_termingo.setSelected(Berechtigungen.get("termingo").equals("1"));
            check_sms.setSelected(Berechtigungen.get("smsversand").equals("1"));
            // The free SMS value is copied as stored; lizenzNeuanlage later parses it as an int.
            anzsms.setText(Berechtigungen.get("freisms"));
        }
        blockEvents = false;
    }

    /**
     * Picks a package from the client count the user chose, the reverse direction of
     * combo_paketeActionPerformed.
     */
    private void combo_clientsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_clientsActionPerformed
        if (isInitPakete) { return; }
        if (blockEvents) { return; }
        blockEvents = true;

        int maxClients = combo_clients.getSelectedIndex();
        // Index 0 means no client limit, so it is looked up as 99 clients; any other index is the
        // count itself, so index 5 looks up 5.
        if (maxClients == 0) { maxClients = 99;} 
        // BerechtigungenUtil.getPaketIndex receives the whole Pakete map, and its result is used
        // directly as the combo_pakete index.
        int paketIndex = BerechtigungenUtil.getPaketIndex(Pakete, maxClients);
        // Because blockEvents is set, the package handler triggered by this selection returns
        // early, so the package's limits do not overwrite the clients choice just made.
        combo_pakete.setSelectedIndex(paketIndex);
        
        blockEvents = false;       
    }

    /**
     * Fills combo_datenstand with the template data sets from firmenstamm in UPLOAD. The query
     * does not use the selected schema name; the schema list only has to be non-empty, otherwise
     * combo_datenstand stays empty.
     */
    private void init_leerdatenstaende() {
        combo_datenstand.removeAll();
        combo_datenstand.removeAllItems();
        if (combo_onlinedatenbank.getItemCount() > 0) {
            String sql = "SELECT\n"
                    + "	firmenstamm.anwid,\n"
                    + "	firmenstamm.gesch,\n"
                    + "	firmenstamm.fs_firmenkopf\n"
                    + "FROM\n"
                    + "	firmenstamm\n"
                    + "WHERE\n"
                    + "	firmenstamm.anwid BETWEEN -10000 and -1";
            // BETWEEN is inclusive, so anwid -10000 and -1 are both listed. Licences saved with a
            // user number of 1 or more get -10001 or lower and do not appear here.
            ResultSet rs = MySQLConnection.GetRecordset("UPLOAD", sql);
            
            try {
                while (rs.next()) {
                    // The template's anwid becomes the entry id that installdatenErstellenAsync
                    // reads as the copy source, and its company header is the text shown.
                    ListBoxRow lbr = new ListBoxRow(rs.getInt("anwid"), rs.getString("fs_firmenkopf"));
                    combo_datenstand.addItem(lbr);
                }      
            MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            } 
        }  
    }

    private void combo_onlinedatenbankActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_onlinedatenbankActionPerformed
        // Any change to the schema list reloads the templates.
        init_leerdatenstaende();
    }//GEN-LAST:event_combo_onlinedatenbankActionPerformed

    private void combo_geschActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_geschActionPerformed
        // For the office entry the branch text is preset; the package, limit and template controls
        // are disabled; and both option boxes are cleared. Disabled controls still keep their
        // selection, which lizenzNeuanlage saves as it stands.
        if (combo_gesch.getSelectedItem().toString().equals("99 - Büro")) {
            filiale.setText("Bürorechner");

            combo_pakete.setEnabled(false);
            combo_clients.setEnabled(false);
            combo_mitarbeiter.setEnabled(false);

            check_termingo.setSelected(false);
            check_termingo.setEnabled(false);

            check_sms.setSelected(false);
            check_sms.setEnabled(false);

            combo_onlinedatenbank.setEnabled(true);
        
            combo_datenstand.setEnabled(false);
        } else {
            // Going back to a numbered branch re-enables everything but leaves the option boxes
            // unchecked and the preset branch text in place.
            combo_pakete.setEnabled(true);
            combo_clients.setEnabled(true);
            combo_mitarbeiter.setEnabled(true);

            check_termingo.setEnabled(true);

            check_sms.setEnabled(true);

            combo_onlinedatenbank.setEnabled(true);
        
            combo_datenstand.setEnabled(true);
        }        
    }//GEN-LAST:event_combo_geschActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csTextField anwid;
    private csTextField anzsms;
    private javax.swing.JButton button_abbruch;
    private javax.swing.JButton button_speichern;
    private javax.swing.JCheckBox check_sms;
    private javax.swing.JCheckBox check_termingo;
    private javax.swing.JComboBox<String> combo_clients;
    /**
     * Entry ids are template anwid values from firmenstamm.
     */
    private csMultiCombobox combo_datenstand;
    private javax.swing.JComboBox<String> combo_gesch;
    private javax.swing.JComboBox<String> combo_mitarbeiter;
    private csMultiCombobox combo_onlinedatenbank;
    /**
     * Entry ids are software_pakete satznr values, the same keys as in Pakete.
     */
    private csMultiCombobox combo_pakete;
    /**
     * Entry ids are software_produkte satznr values.
     */
    private csMultiCombobox combo_produkt;
    private csTextField filiale;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private csTextField lizenznehmer;
    private javax.swing.JPanel mainpanel;
    /**
     * Holds the generated serial, the licence key in every table written on save.
     */
    private csTextField serial;
    // End of variables declaration//GEN-END:variables
}
