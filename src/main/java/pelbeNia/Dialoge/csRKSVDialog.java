/*
 * Swing dialog that configures and runs RKSV receipt signing for the current business, selected by
 * CBasis.anwid and CBasis.gesch. Settings are kept in CConfig business entries and the signing log
 * in the rksv_dep table. initGUI copies both into the widgets and decides which buttons and fields
 * are usable. The initialise, start receipt, zero receipt, reset and export handlers call initGUI
 * again when they finish, so the dialog shows the new state. The actual RKSV work is done by
 * CTransactionUtil calls that return a status string, and only the exact text "OK" counts as
 * success.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DBFileShareUtil;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.Cursor;
import java.awt.Font;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * All widget fields are created in initComponents, so every other method assumes it has already
 * run. The persisted state is held outside the dialog in CConfig, CBasis.RKSV_MODUS and rksv_dep,
 * which is why the handlers reread it through initGUI instead of keeping copies here.
 */
@SuppressWarnings("serial")
public class csRKSVDialog extends javax.swing.JDialog {

    /**
     * The order matters. initComponents creates every field the later calls touch and ends with
     * pack(), so setLocationRelativeTo centres the dialog at its final size. Theme colours can
     * only be applied to mainpanel once it exists. The combo receives its modes from initRKSVModus
     * before initGUI selects the stored mode by id.
     */
    public csRKSVDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(getParent());
        themes.Setze_Farben(mainpanel);
        combo_signierung.initRKSVModus();
        initGUI();
    }

    /**
     * Reloads the stored settings into the fields and recomputes the enabled and editable flags.
     * It can be called repeatedly, because each call only overwrites field text and flags.
     */
    private void initGUI() {
        try {
            // Selects the combo entry whose id equals the in-memory mode. Within this dialog,
            // rksvEinstellungenSpeichern and rksvEinstellungenRuecksetzen keep that value in step
            // with the RKSV_MODUS config entry.
            combo_signierung.setSelectedId(CBasis.RKSV_MODUS);
            aeskey.setText(CConfig.getGeschaeftConfig("RKSV_AES_KEY"));
            txt_steuernummer.setText(CConfig.getGeschaeftConfig("RKSV_STEUERNUMMER"));
            txt_pin.setText(CConfig.getGeschaeftConfig("RKSV_PIN"));
            txt_certstart.setText(CConfig.getGeschaeftConfig("RKSV_CERT_START"));
            txt_certend.setText(CConfig.getGeschaeftConfig("RKSV_CERT_END"));

            // Only existence matters here. next() is true as soon as at least one START row exists
            // for this anwid and gesch, so two START rows give the same result as one.
            ResultSet res = MySQLConnection.GetRecordset("SELECT * FROM rksv_dep WHERE dep_typ='START' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
            boolean StartBelegVorhanden = res.next();
            // The recordset is closed straight after the test, because only the boolean is used
            // further on.
            MySQLConnection.CloseRecordset(res);

            // A start receipt can be requested from here only while the log holds none. After the
            // reset handler deletes the rows, the next refresh enables the button again.
            button_startbeleg.setEnabled(!StartBelegVorhanden);
                        
            // The zero receipt button follows the AES key text that was just loaded from
            // RKSV_AES_KEY. It is disabled while that entry is empty.
            button_nullbeleg.setEnabled(!aeskey.getText().isEmpty());

            // This is the same emptiness test as above. A non-empty key locks the mode, UID and
            // PIN against changes. Within this dialog, only the reset handler clears RKSV_AES_KEY
            // and so unlocks them again.
            boolean RKSV_Initilaisiert = !aeskey.getText().equals("");

            if (RKSV_Initilaisiert) {
                combo_signierung.setEnabled(false);
                txt_steuernummer.setEditable(false);
                txt_pin.setEditable(false);
            } else {
                combo_signierung.setEnabled(true);
                txt_steuernummer.setEditable(true);
                txt_pin.setEditable(true);
            }
            
        } catch (Exception ex) {
            // Any failure, for example in the query, is only logged. The steps after the failing
            // one are skipped, so buttons and fields keep the state they had before this call.
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim auslesen der RKSV-Protokolltabelle!", ex);
        }
    }

    /**
     * Returns true when the UID text contains a valid pattern. Otherwise it shows a warning and
     * returns false, and callers then skip saving or initialising.
     */
    private boolean inputCheck() {
        String uid = txt_steuernummer.getText();
        // Each bracket is a one-character class, so the pattern is the literal "U:ATU" followed by
        // exactly eight digits. For example, "ATU12345678" fails because the "U:" prefix is
        // missing, and "U:ATU1234567" fails because it has only seven digits.
        Pattern p = Pattern.compile("[U][:][A][T][U][\\d][\\d][\\d][\\d][\\d][\\d][\\d][\\d]");
        Matcher m = p.matcher(uid);

        // find() accepts the pattern anywhere in the text, not only as the whole text. So "x
        // U:ATU12345678 x" passes, and so does "U:ATU123456789", whose first eight digits already
        // match.
        if (!m.find()) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte geben Sie ihre UID nach dem Muster 'U:ATU12345678' an.", "UID-Format überprüfen!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
            
    /**
     * Writes the mode id, UID and PIN, and sets CBasis.RKSV_MODUS so the in-memory mode matches
     * what was written. The AES key and the certificate dates are only displayed by this dialog
     * and are not written here.
     */
    private void rksvEinstellungenSpeichern() {
        CConfig.setGeschaeftConfig("RKSV_MODUS", String.valueOf(combo_signierung.getSelectedId()));
        CConfig.setGeschaeftConfig("RKSV_STEUERNUMMER", txt_steuernummer.getText());
        CConfig.setGeschaeftConfig("RKSV_PIN", txt_pin.getText());
        CBasis.RKSV_MODUS = combo_signierung.getSelectedId();
    }

    /**
     * Puts the configuration back to the uninitialised state: mode 0, empty UID, PIN, AES key and
     * both certificate dates, and CBasis.RKSV_MODUS set to 0. With RKSV_AES_KEY empty, the next
     * initGUI unlocks mode, UID and PIN and disables the zero receipt button.
     */
    private void rksvEinstellungenRuecksetzen() {
        CConfig.setGeschaeftConfig("RKSV_MODUS", "0");
        CConfig.setGeschaeftConfig("RKSV_STEUERNUMMER", "");
        CConfig.setGeschaeftConfig("RKSV_PIN", "");
        CConfig.setGeschaeftConfig("RKSV_AES_KEY", "");
        CConfig.setGeschaeftConfig("RKSV_CERT_START", "");
        CConfig.setGeschaeftConfig("RKSV_CERT_END", "");
        CBasis.RKSV_MODUS = 0;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the whole widget tree inside mainpanel: a title panel, a left column of action
        // buttons, a settings panel, and a row of round buttons below the settings.
        mainpanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        button_startbeleg = new pelbeNia.Steuerelemente.csHoverButton();
        button_nullbeleg = new pelbeNia.Steuerelemente.csHoverButton();
        button_initialisierung = new pelbeNia.Steuerelemente.csHoverButton();
        jSeparator1 = new javax.swing.JSeparator();
        button_printbelege = new pelbeNia.Steuerelemente.csHoverButton();
        button_reset = new pelbeNia.Steuerelemente.csHoverButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txt_steuernummer = new pelbeNia.Steuerelemente.csTextField();
        jLabel3 = new javax.swing.JLabel();
        txt_pin = new pelbeNia.Steuerelemente.csTextField();
        jLabel4 = new javax.swing.JLabel();
        aeskey = new pelbeNia.Steuerelemente.csTextField();
        jLabel5 = new javax.swing.JLabel();
        combo_signierung = new pelbeNia.Steuerelemente.csMultiCombobox();
        jPanel4 = new javax.swing.JPanel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        button_speichern = new pelbeNia.Steuerelemente.csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_export = new pelbeNia.Steuerelemente.csCircleButton();

        // Closing the window disposes the dialog, which is the same effect as the end button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RKSV Konfiguration für die Erfassung in Österreich");

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel1.setName("Dunkel"); // NOI18N

        // Style 1 in the Font constructor is Font.BOLD, so the title is bold sansserif at 24
        // points.
        jLabel1.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel1.setText("RKSV-Konfiguration");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel2.setName("Dunkel"); // NOI18N

        // Each action button is wired through a MouseAdapter, so the handler methods below run on
        // mouse release.
        button_startbeleg.setBeschriftung("Startbeleg erzeugen");
        button_startbeleg.setStyle(2);
        button_startbeleg.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_startbelegMouseReleased(evt);
            }
        });

        button_nullbeleg.setBeschriftung("Nullbeleg erzeugen");
        button_nullbeleg.setStyle(2);
        button_nullbeleg.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_nullbelegMouseReleased(evt);
            }
        });

        button_initialisierung.setBeschriftung("Initialisierung durchführen");
        button_initialisierung.setStyle(2);
        button_initialisierung.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_initialisierungMouseReleased(evt);
            }
        });

        button_printbelege.setBeschriftung("Belege Nachdrucken");
        button_printbelege.setStyle(2);
        button_printbelege.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_printbelegeMouseReleased(evt);
            }
        });

        // The reset button has its label centred, unlike the other buttons in this column.
        button_reset.setBeschriftung("Alle Daten resetten");
        button_reset.setCenterLabel(true);
        button_reset.setStyle(2);
        button_reset.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_resetMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        // In the column, the action buttons stretch to the column width. The reset button keeps
        // its preferred width at the left edge, and a zero-minimum gap absorbs the rest of the
        // row.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_startbeleg, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_nullbeleg, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_initialisierung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(button_reset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(button_printbelege, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom the column holds initialise, start receipt, zero receipt and reprint,
        // then a 10-pixel separator. A flexible gap of at least 152 follows, which pushes the
        // reset button to the bottom, apart from the other buttons.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_initialisierung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_startbeleg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_nullbeleg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_printbelege, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 152, Short.MAX_VALUE)
                .addComponent(button_reset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2.setLayout(jPanel2Layout);

        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel3.setName("Dunkel"); // NOI18N

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("UID:");

        // The UID field is the text that inputCheck tests before saving or initialising.
        txt_steuernummer.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Chipkarten-PIN:");

        txt_pin.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("AES-Key:");

        // The AES key field is display-only. The text set here is overwritten by initGUI with the
        // RKSV_AES_KEY entry.
        aeskey.setEditable(false);
        aeskey.setText("oPgdrsjJjdgdgJJHSDGAINNSD=1!=&");
        aeskey.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Belegsignierung:");
        
                // The certificate label matches the other labels: right-aligned, bold sansserif at
                // 12 points, so it lines up in the same label column.
                lblZertifikatStart = new JLabel();
                lblZertifikatStart.setText("Zertifikat Start:");
                lblZertifikatStart.setHorizontalAlignment(SwingConstants.RIGHT);
                lblZertifikatStart.setFont(new Font("SansSerif", Font.BOLD, 12));
        
                // The certificate start and end fields are disabled and read-only. They show the
                // RKSV_CERT_START and RKSV_CERT_END entries loaded by initGUI, and this dialog
                // never writes them back except when reset clears them.
                txt_certstart = new csTextField();
                txt_certstart.setEnabled(false);
                txt_certstart.setEditable(false);
                txt_certstart.setText((String) null);
                txt_certstart.setFont(new Font("SansSerif", Font.BOLD, 12));
        
                lblZertifikatEnde = new JLabel();
                lblZertifikatEnde.setText("Zertifikat Ende:");
                lblZertifikatEnde.setHorizontalAlignment(SwingConstants.RIGHT);
                lblZertifikatEnde.setFont(new Font("SansSerif", Font.BOLD, 12));
                
                        txt_certend = new csTextField();
                        txt_certend.setText((String) null);
                        txt_certend.setFont(new Font("SansSerif", Font.BOLD, 12));
                        txt_certend.setEnabled(false);
                        txt_certend.setEditable(false);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        // Every label is 152 wide and right-aligned, so all inputs start in the same column. The
        // AES key field stretches from 385. The PIN is fixed at 95, the UID and certificate fields
        // at 207, and the combo at 300.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        			.addGroup(jPanel3Layout.createSequentialGroup()
        				.addContainerGap()
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        					.addGroup(jPanel3Layout.createSequentialGroup()
        						.addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
        						.addPreferredGap(ComponentPlacement.UNRELATED)
        						.addComponent(aeskey, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE))
        					.addGroup(jPanel3Layout.createSequentialGroup()
        						.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        							.addGroup(jPanel3Layout.createSequentialGroup()
        								.addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
        								.addPreferredGap(ComponentPlacement.UNRELATED)
        								.addComponent(txt_pin, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
        							.addGroup(jPanel3Layout.createSequentialGroup()
        								.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        									.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
        									.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE))
        								.addPreferredGap(ComponentPlacement.UNRELATED)
        								.addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        									.addComponent(txt_steuernummer, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
        									.addComponent(combo_signierung, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))))
        						.addGap(0, 85, Short.MAX_VALUE))
        					.addGroup(jPanel3Layout.createSequentialGroup()
        						.addComponent(lblZertifikatStart, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
        						.addPreferredGap(ComponentPlacement.UNRELATED)
        						.addComponent(txt_certstart, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE))
        					.addGroup(jPanel3Layout.createSequentialGroup()
        						.addComponent(lblZertifikatEnde, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
        						.addPreferredGap(ComponentPlacement.UNRELATED)
        						.addComponent(txt_certend, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)))
        				.addContainerGap())
        );
        // From top to bottom the rows are signing mode, UID, PIN, AES key, certificate start and
        // certificate end, each aligned on the text baseline. A trailing gap of at least 195 keeps
        // the rows at the top when the panel grows.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
        			.addGroup(jPanel3Layout.createSequentialGroup()
        				.addGap(3)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(jLabel5)
        					.addComponent(combo_signierung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(ComponentPlacement.RELATED)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(jLabel2)
        					.addComponent(txt_steuernummer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(ComponentPlacement.RELATED)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(jLabel3)
        					.addComponent(txt_pin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(ComponentPlacement.RELATED)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(jLabel4)
        					.addComponent(aeskey, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(ComponentPlacement.RELATED)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(lblZertifikatStart, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
        					.addComponent(txt_certstart, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(ComponentPlacement.RELATED)
        				.addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
        					.addComponent(lblZertifikatEnde, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
        					.addComponent(txt_certend, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        				.addContainerGap(195, Short.MAX_VALUE))
        );
        jPanel3.setLayout(jPanel3Layout);

        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel4.setName("Dunkel"); // NOI18N

        // The round buttons show the icons named here. Export gets its tooltip below, while end
        // and save got theirs right after they were created.
        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });

        button_speichern.setIconName("ICO_SPEICHERN");
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });

        button_export.setToolTipText("RKSV-Export");
        button_export.setIconName("ICO_DATENSICHERUNG");
        button_export.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_exportMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The round buttons sit right-aligned in the order export, save, end, 18 pixels apart,
        // with a flexible gap on the left.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(button_export, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(button_export, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_speichern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        // The title panel spans the full width. Below it, the action column stays at its preferred
        // width, to the left of the settings panel and the round-button row, which share the
        // remaining width.
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The action column stretches to the height of the settings stack. The settings panel
        // takes any extra height, while the round-button row keeps its preferred height.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // mainpanel fills the content pane in both directions, so resizing the dialog resizes the
        // inner layout.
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

        // Sizes the dialog to the preferred layout sizes. The constructor relies on this size when
        // it centres the dialog afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only disposes the dialog. Edits to the mode, UID or PIN that were not saved are dropped.
     */
    private void button_endeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    /**
     * inputCheck runs before the mode test. So with mode id 0 an invalid UID still shows the
     * warning, yet saving goes ahead because ok is then forced to true. With any other mode,
     * nothing is written unless the UID matches. No refresh follows, so field locking stays as it
     * is until the next initGUI.
     */
    private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        int id = combo_signierung.getSelectedId();
        boolean ok = inputCheck();
        if (id == 0) {
            ok = true;
        }
        if (ok) {
            rksvEinstellungenSpeichern();
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Einstellungen wurden gespeichert!", "Einstellungen gespeichert!", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_button_speichernMouseReleased

    /**
     * The first combo entry is rejected by its index before anything else happens.
     */
    private void button_initialisierungMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_initialisierungMouseReleased
        if(combo_signierung.getSelectedIndex() == 0){
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Signaturmodus!", "Signaturmodus wählen!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // If the UID does not match, the admin check and the dialogs are skipped, but the support
        // log line and initGUI at the end still run.
        boolean ok = inputCheck();
        
        if(ok){
            // Without admin rights the handler returns at once, which also skips the support log
            // and the refresh.
            if(!CBasis.checkAdminberechtigung()) return;
                         
            String title = "Neuen RKSV-Chip initialisieren?";
            String msg = "!!! ACHTUNG !!!\nBei der Initialisierung des ersten RKSV-Chips wird ein neuer AES-Key generiert, der dem Finanzamt mitzuteilen ist!\n\nSind Sie sicher, das Sie einen neuen RKSV-Chip initialisieren möchten?";
            int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),msg,title,JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            
            if(Antwort != JOptionPane.YES_OPTION)return;
            
            // The settings are written before the initialisation call. They stay written even when
            // the call then reports an error.
            rksvEinstellungenSpeichern();
            
            String STATUS = CTransactionUtil.Net_RKSV_INITIALISIEREN();
            
            // Any status other than "OK" shows the error message with the support contact taken
            // from CBasis.SupportDaten.
            if(STATUS.equals("OK")){
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Das RKSV-Modul wurde erfolgreich initialisiert!", "RKSV Initialisierung erfolgreich!", JOptionPane.INFORMATION_MESSAGE);                                
            }else{
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Initialisieren des RKSV-Moduls ist ein Fehler aufgetreten!\nBitte wenden Sie Sich an den Support unter:\n" + CBasis.SupportDaten, "Fehler bei der RKSV Initialisierung!", JOptionPane.ERROR_MESSAGE);
            }
            
        }
        // This point is reached after a successful call, a failed call, or a failed UID check.
        // Declining the confirmation or lacking admin rights returns earlier.
        Util.writeSupportLog("Systemprotokoll: RKSV Initialisierung durchgeführt");
        // The refresh picks up whatever AES key is now stored. A non-empty key locks mode, UID and
        // PIN and enables the zero receipt button.
        initGUI();        
    }//GEN-LAST:event_button_initialisierungMouseReleased

    /**
     * Unlike initialise and start receipt, this asks for neither admin rights nor confirmation.
     * The button is usable only while initGUI found a non-empty AES key.
     */
    private void button_nullbelegMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_nullbelegMouseReleased
       
        String STATUS = CTransactionUtil.Net_RKSV_NULLBELEG_ERSTELLEN();
        
        if(STATUS.equals("OK")){
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Der RKSV-Nullbeleg wurde erfolgreich erstellt!", "Nullbeleg-Erstellung erfolgreich!", JOptionPane.INFORMATION_MESSAGE);                                
        }else{
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Erstellen des RKSV-Nullbeleges ist ein Fehler aufgetreten!\nBitte wenden Sie Sich an den Support unter:\n" + CBasis.SupportDaten, "Fehler beim erstellen des RKSV-Nullbeleges!", JOptionPane.ERROR_MESSAGE);
        }
        // The refresh runs after both outcomes, with no support log entry for this action.
        initGUI(); 
    }//GEN-LAST:event_button_nullbelegMouseReleased

    private void button_startbelegMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_startbelegMouseReleased
       // Every path after this check, except declining the confirmation, ends with the support log
       // and a refresh.
       if(!CBasis.checkAdminberechtigung()) return;
       
       // The START rows are counted again here rather than relying on the button state, and the
       // count only chooses between the two warning texts.
       String sql = "SELECT count(*) FROM rksv_dep WHERE dep_typ='START' AND anwid=? AND gesch=?";
       // try-with-resources closes the statement on every path, including the early return on No.
       // Under JDBC, closing a statement also closes its open ResultSet.
       try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            // count(*) returns exactly one row, so next() is called without checking its result. A
            // count of 0 selects the text that does not mention an existing start receipt.
            rs.next();
            int StartBelegeVorhanden = rs.getInt(1);
            boolean StartBelegVorhanden = StartBelegeVorhanden > 0;
            String title = "Neuen Startbeleg erzeugen?";
            String msg;
            if(StartBelegVorhanden){
                msg = "!!! ACHTUNG !!!\nEs ist bereits ein Startbeleg im Protokoll vorhanden!\nDie Erzeugung eines neuen Startbelegs startet eine komplett neue Protokollierung.\n\nSind Sie wirklich sicher, das Sie einen neuen Startbeleg erstellen möchten?";
            }else{
                msg = "!!! ACHTUNG !!!\nDie Erzeugung eines neuen Startbelegs startet eine komplett neue Protokollierung.\n\nSind Sie wirklich sicher, das Sie einen neuen Startbeleg erstellen möchten?";
            }
            int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),msg,title,JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Declining returns from inside the try, so no support log entry and no refresh
            // follow.
            if(Antwort != JOptionPane.YES_OPTION)return;
            
            String STATUS = CTransactionUtil.Net_RKSV_STARTBELEG_ERSTELLEN();
            
            // A non-OK status is turned into an exception, so it shares the error dialog in the
            // catch below with database failures.
            if(!STATUS.equals("OK")) throw new Exception("Fehler bei Signatur des Startbelegs!");

            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Der RKSV-Startbeleg wurde erfolgreich erstellt!", "Startbeleg erfolgreich erstellt!", JOptionPane.INFORMATION_MESSAGE); 

        }catch(Exception ex){
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Erstellen des RKSV-Startbeleges ist ein Fehler aufgetreten!\nBitte wenden Sie Sich an den Support unter:\n" + CBasis.SupportDaten, "Fehler beim erstellen des RKSV-Startbeleges!", JOptionPane.ERROR_MESSAGE);
        }
        // Logged after success and after any caught failure alike.
        Util.writeSupportLog("Systemprotokoll: RKSV Startbeleg erzeugt");
        // If a start receipt now exists, the refresh disables the start button.
        initGUI();      
    }//GEN-LAST:event_button_startbelegMouseReleased

    /**
     * Deletes every rksv_dep row of this anwid and gesch, of any dep_typ and not only START, and
     * then clears the configuration. Admin rights and a Yes are both required first.
     */
    private void button_resetMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_resetMouseReleased
        if(!CBasis.checkAdminberechtigung()) return;

        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),"!!! ACHTUNG !!!\nDas Zurücksetzen der RKSV-Daten und Einstellungen setzt sämtliche RKSV-bezogenen Daten inkl. des AES-Keys und der signierten Belege zurück.\nDas RKSV-Protokoll kann danach nicht wieder hergestellt werden!\n\nSind Sie wirklich sicher, das Sie die Daten zurücksetzen möchten?","RKSV-Daten und Einstellungen wirklich zurücksetzen?",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if(Antwort != JOptionPane.YES_OPTION)return;
        
        try{
            PreparedStatement ps = MySQLConnection.GetStatement("DELETE FROM rksv_dep WHERE anwid=? AND gesch=?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // If the delete throws, rksvEinstellungenRuecksetzen is skipped, so the configuration
            // keeps its values while the error is logged and shown.
            ps.execute();
            ps.close();
            
            rksvEinstellungenRuecksetzen();
            
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die RKSV-Einstellungen wurde Zurückgesetzt!", "RKSV-Einstellungen Zurückgesetzt!", JOptionPane.INFORMATION_MESSAGE);                    
        }catch(Exception ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Rücksetzen der RKSV-Einstellungen ist ein Fehler aufgetreten!", "Fehler beim Rücksetzen der RKSV-Einstellungen!", JOptionPane.ERROR_MESSAGE);
        }
        // Logged after both outcomes. When both steps succeeded, initGUI then enables the start
        // button and unlocks mode, UID and PIN.
        Util.writeSupportLog("Systemprotokoll: RKSV Einstellungen zurückgesetzt");
        initGUI();
    }//GEN-LAST:event_button_resetMouseReleased

    /**
     * Asks for confirmation, runs the export call and reports only its status. It downloads no
     * files and writes no support log.
     */
    private void button_exportMouseReleased_(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_exportMouseReleased

        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),"Möchten Sie den RKSV-Export jetzt durchführen?","RKSV-Export jetzt durchführen?",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(Antwort != JOptionPane.YES_OPTION)return;
        
        String STATUS = CTransactionUtil.Net_RKSV_EXPORT_ERSTELLEN();
            
        if(STATUS.equals("OK")){
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Der RKSV-Export wurde erfolgreich durchgeführt!", "RKSV-Export durchgeführt!", JOptionPane.INFORMATION_MESSAGE);                                
        }else{
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim RKSV-Export ist ein Fehler aufgetreten!", "Fehler beim RKSV-Export!", JOptionPane.ERROR_MESSAGE);            
        }

        
    }//GEN-LAST:event_button_exportMouseReleased_

    /**
     * After confirmation, this runs the export call, waits, and then lets the user pick a
     * directory. Into that directory it downloads the log export and the cryptographic material
     * container.
     */
    private void button_exportMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_exportMouseReleased

        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),"Möchten Sie den RKSV-Export jetzt durchführen?","RKSV-Export jetzt durchführen?",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(Antwort != JOptionPane.YES_OPTION)return;
        
        try{
            // The wait cursor is set inside the try, so the finally block restores the default
            // cursor on every path, including exceptions and a cancelled chooser.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            String STATUS = CTransactionUtil.Net_RKSV_EXPORT_ERSTELLEN();
            // A non-OK status becomes an exception, so it is logged and shown through the same
            // error dialog as download failures.
            if(!STATUS.equals("OK"))throw new Exception("Fehler bei RKSV-Export!");
            // Blocks the current thread for a fixed 10000 ms (10 seconds) before the directory
            // chooser opens.
            Thread.sleep(10000);
            
            JFileChooser chooser = new JFileChooser();
            // The chooser starts in the process working directory.
            chooser.setCurrentDirectory(new File("."));
            chooser.setDialogTitle("RKSV-Export Verzeichnis wählen");
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // disable the "All files" option.
            chooser.setAcceptAllFileFilterUsed(false);
            // Cancelling or closing the chooser skips both downloads and the success message
            // without an error. The support log and refresh still run.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
                String path = chooser.getSelectedFile().toString();

                File outputFolder = new File(path);

                // The Calendar only wraps the current time, so the formatted text equals
                // formatting now directly. The file name becomes "dep-export_" plus a four-digit
                // year, two-digit month and two-digit day, then ".json". Two exports on the same
                // day therefore target the same file name.
                java.util.Date now = new java.util.Date(); 
                java.util.Calendar calendar = new java.util.GregorianCalendar(); 
                calendar.setTime( now ); 
                String datum = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                String filename = "dep-export_" + datum + ".json";
                File depExportFile = new File(outputFolder,filename);
                // Each download fetches a connection, then passes the logger, the target file and
                // a name string: "dep-export_" for the log export and
                // "cryptographicMaterialContainer" for the second file.
                DBFileShareUtil.downloadFile(MySQLConnection.GetConnection(), Privalix.LOGGER, depExportFile, "dep-export_");
                // The container file always gets the fixed name
                // cryptographicMaterialContainer.json, without a date.
                File cmcFile = new File(outputFolder, "cryptographicMaterialContainer.json");
                DBFileShareUtil.downloadFile(MySQLConnection.GetConnection(), Privalix.LOGGER, cmcFile, "cryptographicMaterialContainer");
                // The success message is shown only after both download calls return without
                // throwing.
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Der RKSV-Export wurde erfolgreich durchgeführt!", "RKSV-Export durchgeführt!", JOptionPane.INFORMATION_MESSAGE);
            }        
        }catch(Exception ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim RKSV-Export ist ein Fehler aufgetreten!", "Fehler beim RKSV-Export!", JOptionPane.ERROR_MESSAGE);            
        }finally{
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Logged whenever the user confirmed the export, whatever the outcome.
        Util.writeSupportLog("Systemprotokoll: RKSV-Export");
        initGUI();
    }//GEN-LAST:event_button_exportMouseReleased

    /**
     * Opens the reprint dialog with a null parent and true as its second argument.
     * init_RKSV_Belege runs before setVisible, so its data is loaded before the dialog is shown.
     */
    private void button_printbelegeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_printbelegeMouseReleased
        csRKSVBelege RKSVB = new csRKSVBelege(null, true);
        RKSVB.init_RKSV_Belege();
        RKSVB.setVisible(true);
    }//GEN-LAST:event_button_printbelegeMouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csTextField aeskey;
    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private pelbeNia.Steuerelemente.csCircleButton button_export;
    private pelbeNia.Steuerelemente.csHoverButton button_initialisierung;
    private pelbeNia.Steuerelemente.csHoverButton button_nullbeleg;
    private pelbeNia.Steuerelemente.csHoverButton button_printbelege;
    private pelbeNia.Steuerelemente.csHoverButton button_reset;
    private pelbeNia.Steuerelemente.csCircleButton button_speichern;
    private pelbeNia.Steuerelemente.csHoverButton button_startbeleg;
    /**
     * The combo is the source of the signing mode id. Save and initGUI use ids, while the
     * initialise handler checks the list index.
     */
    private pelbeNia.Steuerelemente.csMultiCombobox combo_signierung;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel mainpanel;
    /**
     * The PIN is read from and written to the RKSV_PIN config entry as plain field text.
     */
    private pelbeNia.Steuerelemente.csTextField txt_pin;
    private pelbeNia.Steuerelemente.csTextField txt_steuernummer;
    private JLabel lblZertifikatStart;
    /**
     * The certificate start field is filled only from RKSV_CERT_START in initGUI.
     */
    private csTextField txt_certstart;
    private JLabel lblZertifikatEnde;
    /**
     * The certificate end field is filled only from RKSV_CERT_END in initGUI.
     */
    private csTextField txt_certend;
    // End of variables declaration//GEN-END:variables

}
