/*
 * A full-screen Swing dialog for booking cash expenses and deposits against accounts. The left
 * table lists accounts, and Neue_Ausgaben_Position loads the chosen account into the shared
 * Conn.Position and opens the input card. The save button checks an expense against the current
 * cash balance, then Speicher_Ausgabe writes the position, the receipt and a cash payment and
 * books the receipt. Finally the right-hand overview table and the balance label are refreshed.
 * setConn must run before an account is chosen or a save is made, because those paths read and
 * write Conn without a null check.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;

import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class csAusgabenDialog extends javax.swing.JDialog {
    /**
     * Set only by setConn and shared with konto_tab; its Position, ZA_Position and receipt number
     * carry one entry from account choice through to booking, so it holds state between
     * Neue_Ausgaben_Position and Speicher_Ausgabe.
     */
    private KassenConnection Conn;
    
    /**
     * Creates new form csAusgabenDialog
     */
    public csAusgabenDialog(java.awt.Frame parent, boolean modal) {
        // initComponents must run before any later step, because every component field used below
        // is created there.
        super(parent, modal);
        initComponents();
        // Dialogfenster in voller Größe
        CBasis.setDialogFullSize(this);
        
        // Standardfarben setzen
        themes.Setze_Farben(mainpanel);

        // The input card starts hidden and the info card shown, so no amount can be saved until
        // Neue_Ausgaben_Position has filled Conn.Position and opened the input card.
        panel_ausgaben.setVisible(true);
        panel_ausgaben_eingabe.setVisible(false);
        // Shows the cash balance for the capture date in currency format, replacing the designer
        // placeholder; the save handler refreshes it in the same way after each booking.
        ausgaben_kassenbestand.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        panel_ausgaben_info.setVisible(true);        

        // Starts the account list with the value 5, the same one the Ausgaben button passes (the
        // Einlagen button passes 6); these match the kto_art codes that Neue_Ausgaben_Position
        // maps to AUSGABE and EINLAGE.
        konto_tab.init(5);
        
        // This runtime heading replaces the designer text set in initComponents.
        label_ueberschrift.setText("ERFASSUNG VON EINLAGEN- UND AUSGABEN");
        // The derived 70-point font is applied only when the theme font was loaded; otherwise the
        // label keeps its default font.
        if (themes.BlackboxxFont != null) label_ueberschrift.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 70.0F));
        
        // Loads the overview for the single capture date, which is the same view the Heute button
        // produces.
        ausgaben_tab.init(CBasis.erfassungsdatum);
        konto_tab.requestFocus();
    }
    
    /**
     * Must be called after construction and before any entry is started; it also hands the same
     * connection to the account table so both work on one shared state.
     */
    public void setConn(KassenConnection Conn) {
        this.Conn = Conn;
        konto_tab.setKConn(Conn);
    }

    /**
     * Prepares a new entry for the account record KtoSatzNr: it reads that account for the current
     * anwid and gesch, copies its name and kind into Conn.Position, resets every numeric field,
     * and opens the input card with the name as the default booking text.
     */
    public void Neue_Ausgaben_Position(int KtoSatzNr) {
        String sql;
        PreparedStatement ps;
        ResultSet rs;       
        String ktonr = "";
        /* Konto auslesen */
        try {
            // Rows are filtered by anwid, gesch and the record number; all three are bound as ints
            // through placeholders.
            sql = "SELECT"
                    + "\n\tkonto.kto_satznr,"
                    + "\n\tkonto.kto_nr,"
                    + "\n\tkonto.kto_bezeichnung,"
                    + "\n\tkonto.kto_art"
                    + "\nFROM"
                    + "\n\tkonto"
                    + "\nWHERE"
                    + "\n\tkonto.anwid = ?"
                    + "\n\tAND konto.gesch = ?"
                    + "\n\tAND konto.kto_satznr = ?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KtoSatzNr);
            rs = ps.executeQuery();
            // Each matching row overwrites the position, so if more than one row matched the last
            // one would win; if none match, Position keeps its earlier values and ktonr stays
            // empty.
            while (rs.next()) {
                // kto_art 5 becomes AUSGABE and 6 becomes EINLAGE; any other value leaves the
                // previous PosArt in place, which later decides the sign in Speicher_Ausgabe.
                if (rs.getInt("kto_art") == 5)
                    Conn.Position.setPosArt("AUSGABE");
                else if (rs.getInt("kto_art") == 6) 
                    Conn.Position.setPosArt("EINLAGE");
                Conn.Position.setBezeichnung(rs.getString("kto_bezeichnung"));
                ktonr = rs.getString("kto_nr");
                // Clears the fields carried over from any earlier position: quantity 1, package
                // kind E, and price, tax, supplier, group and article all 0. The real price is set
                // only at save time from the typed amount.
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(false);
                Conn.Position.setPreis(0);
                Conn.Position.setAma(0);
                Conn.Position.setLma(0);
                Conn.Position.setKonto(KtoSatzNr);
                Conn.Position.setMwst(0);
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(0);
                Conn.Position.setWgr(0);
                Conn.Position.setArtikel(0);
            }
            // The UI is updated only after the read succeeds; on an SQLException control jumps to
            // the catch block and the input card stays hidden.
            MySQLConnection.CloseRecordset(rs);
            panel_ausgaben_eingabe.setVisible(true);
            ausgaben_label_kontobezeichnung.setText(Conn.Position.getBezeichnung());
            // The booking text defaults to the account name; the user can edit it, and
            // Speicher_Ausgabe reads it back as the position name.
            ausgaben_buchungstext.setText(Conn.Position.getBezeichnung());
            // Resets the amount to zero in the comma-decimal format that FormatUtil.CSDouble
            // parses when saving.
            ausgaben_betrag.setText("0,00");
            ausgaben_label_kontonr.setText(ktonr);        
            // Focus goes to the booking text so the user can type it at once and then move on to
            // the amount.
            ausgaben_buchungstext.requestFocus();
        } catch (SQLException ex) {
            // Errors are logged only; the user sees no message, and the dialog stays on the info
            // card.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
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
        panel_ausgaben = new javax.swing.JPanel();
        panel_ausgaben_unten = new javax.swing.JPanel();
        panel_ausgaben_eingabe = new javax.swing.JPanel();
        ausgaben_label_kontobezeichnung = new javax.swing.JLabel();
        ausgaben_buchungstext = new pelbeNia.Steuerelemente.csTextField();
        ausgaben_label_kontonr = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        ausgaben_betrag = new pelbeNia.Steuerelemente.csTextField();
        button_saveausgabe = new pelbeNia.Steuerelemente.csKassenButton();
        button_pos_abbruch2 = new pelbeNia.Steuerelemente.csKassenButton();
        jLabel20 = new javax.swing.JLabel();
        panel_ausgaben_info = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        panel_ausgaben_links = new javax.swing.JPanel();
        konto_tab = new pelbeNia.Steuerelemente.csKontoTable();
        button_auswahl_ausgaben = new pelbeNia.Steuerelemente.csHoverButton();
        button_auswahl_einlagen = new pelbeNia.Steuerelemente.csHoverButton();
        panel_ausgaben_rechts = new javax.swing.JPanel();
        ausgaben_tab = new pelbeNia.Steuerelemente.csAusgabenUebersicht();
        button_auswahl_ausgaben1 = new pelbeNia.Steuerelemente.csHoverButton();
        button_auswahl_einlagen1 = new pelbeNia.Steuerelemente.csHoverButton();
        button_auswahl_einlagen2 = new pelbeNia.Steuerelemente.csHoverButton();
        jPanel14 = new javax.swing.JPanel();
        ausgaben_kassenbestand = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        panel_ausgaben_oben = new javax.swing.JPanel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        label_ueberschrift = new javax.swing.JLabel();

        // Closing disposes the dialog; button_ende does the same explicitly, since the window is
        // undecorated and has no title-bar close control.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Einlagen- und Ausgabenerfassung");
        setModal(true);
        // No window frame is drawn; the constructor enlarges the dialog to full size after pack.
        setUndecorated(true);

        mainpanel.setLayout(new java.awt.GridBagLayout());

        panel_ausgaben_unten.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_unten.setName("Dunkel"); // NOI18N
        // The lower area is a CardLayout holding the input card and the info card; the code
        // switches between them by setting each card's visibility directly.
        panel_ausgaben_unten.setLayout(new java.awt.CardLayout());

        panel_ausgaben_eingabe.setName("Dunkel"); // NOI18N

        ausgaben_label_kontobezeichnung.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        ausgaben_label_kontobezeichnung.setText("Löhne und Gehälter");

        // Limits the booking text to 50 characters; that text becomes the position name and is
        // saved with the position.
        ausgaben_buchungstext.setMaxLength(50);

        ausgaben_label_kontonr.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        ausgaben_label_kontonr.setText("1200");

        jLabel19.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel19.setText("Betrag:");

        ausgaben_betrag.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Designer placeholder; Neue_Ausgaben_Position overwrites it with 0,00 before the card
        // becomes visible.
        ausgaben_betrag.setText("1200,00");
        // Pressing Enter in the amount field runs the same save path as the confirm button.
        ausgaben_betrag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ausgaben_betragActionPerformed(evt);
            }
        });

        button_saveausgabe.setBeschriftung("");
        button_saveausgabe.setIconName("grid_confirm");
        // Saving is triggered on mouse release, not click, as are all other buttons in this
        // dialog.
        button_saveausgabe.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_saveausgabeMouseReleased(evt);
            }
        });

        button_pos_abbruch2.setBeschriftung("");
        button_pos_abbruch2.setIconName("grid_delete");
        button_pos_abbruch2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_pos_abbruch2MouseReleased(evt);
            }
        });

        jLabel20.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel20.setText("Bitte geben Sie den Buchungstext und den Betrag ein.");

        javax.swing.GroupLayout panel_ausgaben_eingabeLayout = new javax.swing.GroupLayout(panel_ausgaben_eingabe);
        panel_ausgaben_eingabe.setLayout(panel_ausgaben_eingabeLayout);
        panel_ausgaben_eingabeLayout.setHorizontalGroup(
            panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_eingabeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_ausgaben_eingabeLayout.createSequentialGroup()
                        .addComponent(ausgaben_label_kontonr)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(panel_ausgaben_eingabeLayout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(ausgaben_label_kontobezeichnung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(ausgaben_buchungstext, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel19)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ausgaben_betrag, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(panel_ausgaben_eingabeLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_pos_abbruch2, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(button_saveausgabe, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(jLabel20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        panel_ausgaben_eingabeLayout.setVerticalGroup(
            panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_eingabeLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jLabel20)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                .addGroup(panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ausgaben_buchungstext, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ausgaben_label_kontonr)
                    .addComponent(jLabel19)
                    .addComponent(ausgaben_betrag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ausgaben_label_kontobezeichnung)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel_ausgaben_eingabeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_saveausgabe, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_pos_abbruch2, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The input card is registered as card2 and the info card below as card3 in the shared
        // CardLayout.
        panel_ausgaben_unten.add(panel_ausgaben_eingabe, "card2");

        panel_ausgaben_info.setName("Dunkel"); // NOI18N

        jLabel7.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Bitte wählen Sie eine Ausgabe bzw. Einlage ");

        jLabel18.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText("aus der Liste aus!");

        javax.swing.GroupLayout panel_ausgaben_infoLayout = new javax.swing.GroupLayout(panel_ausgaben_info);
        panel_ausgaben_info.setLayout(panel_ausgaben_infoLayout);
        panel_ausgaben_infoLayout.setHorizontalGroup(
            panel_ausgaben_infoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_infoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_infoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_ausgaben_infoLayout.setVerticalGroup(
            panel_ausgaben_infoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_infoLayout.createSequentialGroup()
                .addGap(68, 68, 68)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel18)
                .addContainerGap(96, Short.MAX_VALUE))
        );

        panel_ausgaben_unten.add(panel_ausgaben_info, "card3");

        panel_ausgaben_links.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_links.setName("Dunkel"); // NOI18N

        // The account table offers only a confirm action; editing and deleting are turned off.
        konto_tab.setButton_Confirm(true);
        konto_tab.setButton_Delete(false);
        konto_tab.setButton_Edit(false);

        button_auswahl_ausgaben.setBeschriftung("Ausgaben");
        button_auswahl_ausgaben.setStyle(2);
        button_auswahl_ausgaben.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_auswahl_ausgabenMouseReleased(evt);
            }
        });

        button_auswahl_einlagen.setBeschriftung("Einlagen");
        button_auswahl_einlagen.setStyle(2);
        button_auswahl_einlagen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagenMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout panel_ausgaben_linksLayout = new javax.swing.GroupLayout(panel_ausgaben_links);
        panel_ausgaben_links.setLayout(panel_ausgaben_linksLayout);
        panel_ausgaben_linksLayout.setHorizontalGroup(
            panel_ausgaben_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_linksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_ausgaben_linksLayout.createSequentialGroup()
                        .addComponent(konto_tab, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(panel_ausgaben_linksLayout.createSequentialGroup()
                        .addComponent(button_auswahl_ausgaben, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_auswahl_einlagen, javax.swing.GroupLayout.PREFERRED_SIZE, 209, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        panel_ausgaben_linksLayout.setVerticalGroup(
            panel_ausgaben_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_linksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(button_auswahl_ausgaben, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_auswahl_einlagen, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(konto_tab, javax.swing.GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_ausgaben_rechts.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_rechts.setName("Dunkel"); // NOI18N

        // The overview table offers only delete; entries can be removed there but not confirmed or
        // edited.
        ausgaben_tab.setButton_Confirm(false);
        ausgaben_tab.setButton_Delete(true);
        ausgaben_tab.setButton_Edit(false);

        button_auswahl_ausgaben1.setBeschriftung("Heute");
        button_auswahl_ausgaben1.setStyle(2);
        button_auswahl_ausgaben1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_auswahl_ausgaben1MouseReleased(evt);
            }
        });

        // This button and the two next to it choose the date range for the overview table; see
        // their handlers for the exact ranges.
        button_auswahl_einlagen1.setBeschriftung("Letzten 14 Tage");
        button_auswahl_einlagen1.setStyle(2);
        button_auswahl_einlagen1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagen1MouseReleased(evt);
            }
        });

        button_auswahl_einlagen2.setBeschriftung("Aktueller Monat");
        button_auswahl_einlagen2.setStyle(2);
        button_auswahl_einlagen2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagen2MouseReleased(evt);
            }
        });

        jPanel14.setOpaque(false);

        ausgaben_kassenbestand.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        ausgaben_kassenbestand.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder only; the constructor and every successful save set the real formatted
        // balance.
        ausgaben_kassenbestand.setText("1.254,24");

        jLabel33.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        jLabel33.setText("Aktueller Kassenbestand:");

        javax.swing.GroupLayout jPanel14Layout = new javax.swing.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 303, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(ausgaben_kassenbestand, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel33)
                    .addComponent(ausgaben_kassenbestand))
                .addContainerGap())
        );

        javax.swing.GroupLayout panel_ausgaben_rechtsLayout = new javax.swing.GroupLayout(panel_ausgaben_rechts);
        panel_ausgaben_rechts.setLayout(panel_ausgaben_rechtsLayout);
        panel_ausgaben_rechtsLayout.setHorizontalGroup(
            panel_ausgaben_rechtsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_rechtsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_rechtsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ausgaben_tab, javax.swing.GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
                    .addGroup(panel_ausgaben_rechtsLayout.createSequentialGroup()
                        .addComponent(button_auswahl_ausgaben1, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_auswahl_einlagen1, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_auswahl_einlagen2, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_ausgaben_rechtsLayout.setVerticalGroup(
            panel_ausgaben_rechtsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_rechtsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_rechtsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(button_auswahl_ausgaben1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(button_auswahl_einlagen2, javax.swing.GroupLayout.PREFERRED_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(button_auswahl_einlagen1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ausgaben_tab, javax.swing.GroupLayout.DEFAULT_SIZE, 697, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        panel_ausgaben_oben.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_oben.setName("Dunkel"); // NOI18N

        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });

        // Replaced in the constructor by the capture heading, which is shown in the theme font
        // when one is loaded.
        label_ueberschrift.setText("TAGESÜBERSICHT");

        javax.swing.GroupLayout panel_ausgaben_obenLayout = new javax.swing.GroupLayout(panel_ausgaben_oben);
        panel_ausgaben_oben.setLayout(panel_ausgaben_obenLayout);
        panel_ausgaben_obenLayout.setHorizontalGroup(
            panel_ausgaben_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_ausgaben_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_ueberschrift, javax.swing.GroupLayout.PREFERRED_SIZE, 915, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_ausgaben_obenLayout.setVerticalGroup(
            panel_ausgaben_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgaben_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label_ueberschrift, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        javax.swing.GroupLayout panel_ausgabenLayout = new javax.swing.GroupLayout(panel_ausgaben);
        panel_ausgaben.setLayout(panel_ausgabenLayout);
        panel_ausgabenLayout.setHorizontalGroup(
            panel_ausgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_ausgabenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_ausgaben_oben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_ausgabenLayout.createSequentialGroup()
                        .addGroup(panel_ausgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(panel_ausgaben_links, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(panel_ausgaben_unten, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(panel_ausgaben_rechts, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panel_ausgabenLayout.setVerticalGroup(
            panel_ausgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_ausgabenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_ausgaben_oben, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panel_ausgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(panel_ausgaben_rechts, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel_ausgabenLayout.createSequentialGroup()
                        .addComponent(panel_ausgaben_links, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(panel_ausgaben_unten, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Adds 260 pixels of internal width to the main panel inside the GridBag cell, which is
        // anchored to the top-left corner.
        gridBagConstraints.ipadx = 260;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        mainpanel.add(panel_ausgaben, gridBagConstraints);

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

        // pack sizes the window to preferred sizes; CBasis.setDialogFullSize in the constructor
        // then overrides that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The handler ignores its event argument, so passing null is enough to reuse the button logic,
     * including the check against the cash balance.
     */
    private void ausgaben_betragActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ausgaben_betragActionPerformed
        button_saveausgabeMouseReleased(null);
    }//GEN-LAST:event_ausgaben_betragActionPerformed

    /**
     * Books the current position. The typed amount is made positive, then signed by PosArt; a
     * receipt number is taken or reused, and the position, receipt and cash payment are saved in
     * that order before the receipt is booked. On success the receipt number is reset.
     */
    public void Speicher_Ausgabe() {
        double Wert = 0;
        // Parses the comma-decimal text; for example, "-25,00" gives -25.0, and the next step
        // makes it 25.0.
        Wert = FormatUtil.CSDouble(ausgaben_betrag.getText());
        // The sign the user typed is ignored; the direction comes only from PosArt, so -25 and 25
        // give the same booking.
        if (Wert < 0)
            Wert = Wert * (-1);
        
        /* Belegnummer vergeben */
        if (Conn.getBelegNr() == 0)
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));

        // The match ignores case. For any PosArt other than AUSGABE or EINLAGE no case applies,
        // and the price stays at the 0 set by Neue_Ausgaben_Position.
        switch (Conn.Position.getPosArt().toUpperCase()) {
            case "AUSGABE":
                // Expenses are stored negative: 25.0 becomes -25.0. posWert is declared here and,
                // because of switch scoping, is reused in the EINLAGE case.
                double posWert = Wert * (-1);
                Conn.Position.setPreis(posWert);
                break;

            case "EINLAGE":
                // Deposits keep the positive value, so 25.0 stays 25.0.
                posWert = Wert;
                Conn.Position.setPreis(posWert);
                break;
        }
        // The position must carry the receipt number before savePosition, so that calcBelegSumme
        // below finds it under that receipt.
        Conn.Position.setBelegNr(Conn.getBelegNr());
        Conn.Position.setBezeichnung(ausgaben_buchungstext.getText());
        // Saved before the sum is calculated, so the total includes this position.
        Conn.Position.savePosition();
        /* Belegendbetrag ermitteln */
        double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
        
        /* speicher Belegsatz */
        Conn.Position.setBezeichnung(ausgaben_buchungstext.getText());
        // Writes the receipt record with the calculated total and the position kind.
        CKassenUtil.Speicher_AusgabenBeleg(Conn.getBelegNr(), belegSumme, Conn.Position.getPosArt());
        Conn.ZA_Position.setZa_belegnr(Conn.getBelegNr());
        // The payment is always recorded with the cash payment type; its ledger account is read
        // from the Zahlarten table row whose za_satznr equals that type and parsed as an int.
        Conn.ZA_Position.setZa_satznr(CBasis.getBarzahlungsZahlart());
        Conn.ZA_Position.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        Conn.ZA_Position.setZa_art(Conn.Position.getPosArt());
        // The payment amount is the value calcBelegSumme returned for this receipt number, not the
        // typed amount, so its sign follows the stored prices.
        Conn.ZA_Position.setZa_betrag(belegSumme);
        Conn.ZA_Position.save_Zahlung();
        
        try {
            // Any exception from the booking is logged and shown to the user, and the method
            // returns before resetBelegNr, so the receipt number stays set.
            Conn.Beleg_Verbuchen(Conn.getBelegNr());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            UIUtil.showBelegErrorMsg(ex);
            return;
        }
        // Reached only after a successful booking; clearing the number makes the next save take a
        // fresh one.
        Conn.resetBelegNr();        
    }
    
    private void button_auswahl_ausgabenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_auswahl_ausgabenMouseReleased
        // Reloads the account list with 5 (the expense code) and moves focus back to it.
        konto_tab.init(5);
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_auswahl_ausgabenMouseReleased

    private void button_auswahl_einlagenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagenMouseReleased
        // Reloads the account list with 6 (the deposit code) and moves focus back to it.
        konto_tab.init(6);
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_auswahl_einlagenMouseReleased

    private void button_auswahl_ausgaben1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_auswahl_ausgaben1MouseReleased
        // Shows only the capture date, as at construction.
        ausgaben_tab.init(CBasis.erfassungsdatum);
    }//GEN-LAST:event_button_auswahl_ausgaben1MouseReleased

    private void button_auswahl_einlagen1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagen1MouseReleased
        // The range starts 14 days before the capture date and ends on it; for a capture date on
        // the 20th, it starts on the 6th of that month.
        String DatumVon = DateUtil.DatumTageAendern(CBasis.erfassungsdatum, -14);        
        ausgaben_tab.init(DatumVon, CBasis.erfassungsdatum);
    }//GEN-LAST:event_button_auswahl_einlagen1MouseReleased

    private void button_auswahl_einlagen2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagen2MouseReleased
        // Covers the whole month of the capture date, from its first day to its last, both
        // computed by DateUtil.
        String VonDatum = DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum);
        String BisDatum = DateUtil.DatumMonatsEnde(CBasis.erfassungsdatum);
        
        ausgaben_tab.init(VonDatum, BisDatum);
    }//GEN-LAST:event_button_auswahl_einlagen2MouseReleased

    private void button_endeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        // Closes the dialog without touching any entry that is still open on the input card.
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    /**
     * Before saving an expense, checks whether it would take the cash balance below zero and asks
     * for confirmation; deposits skip the check. After saving, it returns to the info card and
     * refreshes the balance, the overview and the focus.
     */
    private void button_saveausgabeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_saveausgabeMouseReleased
        /* Prüfen, ob Ausgaben hier zu einer Unterdeckung der Kasse führt */
        Double Wert = FormatUtil.CSDouble(ausgaben_betrag.getText());
        
        // Uses the same sign rule as Speicher_Ausgabe, so the check compares against the amount
        // that will actually be booked.
        if (Wert < 0.00)
            Wert = Wert * (-1);
        // The balance is read fresh for the capture date rather than taken from the label, which
        // may show an older value.
        double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
        
        // Only expenses lower the balance, so only they are checked.
        if (Conn.Position.getPosArt().equalsIgnoreCase("AUSGABE")) {
            // For example, with a balance of 100.00 and an expense of 150.00, 100 - 150 = -50 < 0
            // and the warning appears; an expense of exactly 100.00 gives 0 and passes without a
            // prompt.
            if ((kb - Wert) < 0) {
                int Antwort = JOptionPane.showConfirmDialog(null, "ACHTUNG: Diese Buchung würde zu einer Unterdeckung des aktuelle Kassenbestandes führen!\nSind Sie sicher, das Sie diese Buchung durchführen möchten?", "ACHTUNG: Buchung führ zu ungültigem Kassenbestand", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
                // Any answer other than Yes, including closing the prompt, cancels the save: the
                // amount is reformatted as currency, focus returns to it, and the input card stays
                // open.
                if (Antwort != JOptionPane.YES_OPTION) {
                    ausgaben_betrag.setText(FormatUtil.CSWaehrung(ausgaben_betrag.getText()));
                    ausgaben_betrag.requestFocus();
                    return;
                }
            }
        }
        
        // Speicher_Ausgabe returns nothing, so the following steps also run after it has shown a
        // booking error.
        Speicher_Ausgabe();
        panel_ausgaben_eingabe.setVisible(false);
        panel_ausgaben_info.setVisible(true);
        // The connection's balance is re-initialised before the label is refreshed, and the
        // overview table is reloaded with its no-argument init.
        Conn.init_Kassenbestand();
        ausgaben_tab.init();
        // Reads the balance again so the label includes the entry just booked.
        ausgaben_kassenbestand.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));       
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_saveausgabeMouseReleased

    /**
     * Abandons the entry without saving; Conn.Position keeps its values until the next
     * Neue_Ausgaben_Position overwrites them.
     */
    private void button_pos_abbruch2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_pos_abbruch2MouseReleased
        panel_ausgaben_eingabe.setVisible(false);
        panel_ausgaben_info.setVisible(true);        
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_pos_abbruch2MouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public pelbeNia.Steuerelemente.csTextField ausgaben_betrag;
    /**
     * Holds the position name; it is filled from the account name and read back when saving.
     */
    public pelbeNia.Steuerelemente.csTextField ausgaben_buchungstext;
    public javax.swing.JLabel ausgaben_kassenbestand;
    public javax.swing.JLabel ausgaben_label_kontobezeichnung;
    public javax.swing.JLabel ausgaben_label_kontonr;
    /**
     * Overview of the booked entries; the constructor, the three range buttons and each save
     * reload it.
     */
    private pelbeNia.Steuerelemente.csAusgabenUebersicht ausgaben_tab;
    private pelbeNia.Steuerelemente.csHoverButton button_auswahl_ausgaben;
    private pelbeNia.Steuerelemente.csHoverButton button_auswahl_ausgaben1;
    private pelbeNia.Steuerelemente.csHoverButton button_auswahl_einlagen;
    private pelbeNia.Steuerelemente.csHoverButton button_auswahl_einlagen1;
    private pelbeNia.Steuerelemente.csHoverButton button_auswahl_einlagen2;
    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    public pelbeNia.Steuerelemente.csKassenButton button_pos_abbruch2;
    public pelbeNia.Steuerelemente.csKassenButton button_saveausgabe;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel14;
    /**
     * Account list; filled with code 5 or 6 by the constructor and the two selection buttons, and
     * handed the connection in setConn.
     */
    private pelbeNia.Steuerelemente.csKontoTable konto_tab;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_ausgaben;
    /**
     * The input card; it is made visible only by Neue_Ausgaben_Position and hidden again on save
     * or cancel.
     */
    public javax.swing.JPanel panel_ausgaben_eingabe;
    /**
     * The info card with the selection hint; it is shown whenever the input card is hidden.
     */
    public javax.swing.JPanel panel_ausgaben_info;
    private javax.swing.JPanel panel_ausgaben_links;
    private javax.swing.JPanel panel_ausgaben_oben;
    private javax.swing.JPanel panel_ausgaben_rechts;
    private javax.swing.JPanel panel_ausgaben_unten;
    // End of variables declaration//GEN-END:variables
}
