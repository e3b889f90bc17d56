/*
 * Runs a full-screen, always-on-top window that switches between an image slideshow, a
 * step-by-step customer dialog and a password lock screen. The constructor builds the components,
 * reads the unlock password and greeting from CConfig, loads JPG paths from a configured folder
 * and starts a Swing timer that calls NextBild to rotate them. Starte_Dialog stops the timer and
 * drives Aufbau_DialogStep, which looks up the dialog_aufbau row for the current dialog and step
 * and shows the matching memo card; callers advance by changing Step and calling Aufbau_DialogStep
 * again. The abort button and a popup click on the slideshow lead to the password panel, where the
 * correct password disposes the window and an empty entry returns to the slideshow. Screens are
 * switched by toggling the visibility of the panels inside panel_inhalt, so each switch must hide
 * the panels it replaces.
 */
package privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.BildauswahlPanel;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csMemo_Adresseingabe;
import pelbeNia.Steuerelemente.csMemo_Datenschutz;
import pelbeNia.Steuerelemente.csMemo_Ende;
import pelbeNia.Steuerelemente.csMemo_Foto;
import pelbeNia.Steuerelemente.csMemo_Frage;
import pelbeNia.Steuerelemente.csMemo_Kontaktdaten;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.Timer;

public class TabletModus extends javax.swing.JFrame {

    /**
     * Unlock password, read once in the constructor from the business configuration;
     * passwortActionPerformed compares the input against it, ignoring case.
     */
    private String tabletPassword;
    /**
     * Raw Vector of absolute path strings of slideshow images, filled by init_Bilder and read by
     * NextBild via toString().
     */
    Vector Bilder = new Vector();
    /**
     * Index into Bilder of the image currently shown; NextBild wraps it back to 0 after Max_Bild.
     */
    private int Akt_Bild = 0;
    /**
     * Index of the last image in Bilder, i.e. image count minus one; init_Bilder starts it at -1,
     * so an empty folder leaves it at -1.
     */
    private int Max_Bild = 0;
    /**
     * Slideshow timer; stays null when no SlideshowTime is configured, which is why every use
     * checks for null first.
     */
    Timer CST;
    /**
     * Current dialog step, 1-based; it is matched against diaaufbau_sort, so step 1 loads the row
     * with sort 1.
     */
    private int Step = 1;
    /**
     * Dialog number given to Starte_Dialog and used as diaaufbau_dialog in the step query.
     */
    private int Dialog;
    /**
     * Record number of the person the dialog is for; the address, contact and question cards are
     * loaded with it.
     */
    private int Pers_SatzNr;
    /**
     * diaaufbau_satznr of the row that built the current step, exposed so callers can tell which
     * element is on screen.
     */
    private int Dialog_Aufbau_SatzNr;
    /**
     * Number of steps reported by kunden_data for the dialog; used only for the "n von m" progress
     * label.
     */
    private int anz_fragen = 0;

    /**
     * Creates new form TabletModus
     */
    public TabletModus() {

        // initComponents must run first, since every following line touches components it creates.
        initComponents();
        this.setExtendedState(this.MAXIMIZED_BOTH);
        // Applies theme colours to the root panel once the components exist.
        themes.Setze_Farben(mainpanel);
        panel_passwort.setVisible(false);
        panel_dialog.setVisible(false);

        // Read only here, so a changed configuration takes effect only for a new window.
        tabletPassword = CConfig.getGeschaeftConfig("TabletPassword");

        // The slideshow is set up before the timer so the image list exists when the first tick
        // calls NextBild; init_Slideshow also decides whether the empty panel or the slideshow is
        // visible.
        init_Slideshow();
        init_Timer();
        // The progress label stays hidden until Aufbau_DialogStep shows it.
        label_step.setVisible(false);
        label_loginname.setText(CConfig.getGeschaeftConfig("TabletGruss"));

        // Clears the empty tooltip set in initComponents, so no tooltip appears over the image.
        slideshow.setToolTipText(null);
        this.setAlwaysOnTop(true);
        panel_unten.setVisible(false);
        button_dokumente.setVisible(false);
    }

    /**
     * Stores the person and greets them with the name kunden_data builds for that record,
     * replacing the configured greeting.
     */
    public void setPers_SatzNr(int Pers_SatzNr) {
        this.Pers_SatzNr = Pers_SatzNr;
        label_loginname.setText("Hallo " + kunden_data.getKundenStringFromSatzNr(Pers_SatzNr, false));
    }

    public int getDialog_Aufbau_SatzNr() {
        return Dialog_Aufbau_SatzNr;
    }

    /**
     * Switches from slideshow to dialog: the timer is stopped so no image change fires during the
     * dialog, and the step counter restarts at 1. Passing 0 as Pers_SatzNr keeps the person
     * already set, e.g. by an earlier setPers_SatzNr call.
     */
    public void Starte_Dialog(int Dialog, int Pers_SatzNr) {

        if (CST != null) {
            CST.stop();
        }
        this.Dialog = Dialog;

        if (Pers_SatzNr != 0) {
            setPers_SatzNr(Pers_SatzNr);
        }

        // The step count is fetched before the first step so its progress label reads e.g. "1 von
        // 4".
        anz_fragen = kunden_data.getAnzahlFragenFromDialog(Dialog);

        panel_passwort.setVisible(false);
        panel_leer.setVisible(false);
        panel_slideshow.setVisible(false);
        panel_dialog.setVisible(true);

        Step = 1;
        Aufbau_DialogStep(Dialog, Step);
    }

    public int getPers_SatzNr() {
        return Pers_SatzNr;
    }

    /**
     * Hides every dialog card; each branch of Aufbau_DialogStep calls it before showing its own
     * card, so only one card is visible at a time.
     */
    public void setDialogInvisible() {
        Datenschutz.setVisible(false);
        Adresse.setVisible(false);
        Kontaktdaten.setVisible(false);
        Kundenfoto.setVisible(false);
        Frage.setVisible(false);
        Ende.setVisible(false);
    }

    /**
     * Returns to the slideshow; restart resets the timer delay, so the next image comes a full
     * interval after returning.
     */
    public void Start_Slideshow() {
        panel_dialog.setVisible(false);
        panel_passwort.setVisible(false);
        panel_slideshow.setVisible(true);
        if (CST != null) {
            CST.restart();
        }
    }

    public int getDialog() {
        return Dialog;
    }

    public int getDialogStep() {
        return Step;
    }

    /**
     * Only stores the step; nothing changes on screen until Aufbau_DialogStep is called.
     */
    public void setDialogStep(int Step) {
        this.Step = Step;
    }

    /**
     * Shows one dialog step by loading the dialog_aufbau row whose sort equals Step and choosing a
     * card by diaaufbau_art: DATENSCHUTZ, ADRESSE, KONTAKT, FOTO or FRAGE. If no row matches, the
     * dialog counts as finished and the end card is shown, so a caller can simply increment Step
     * past the last row. Example: with rows sorted 1 to 3, step 4 finds nothing and shows
     * "Fertig!".
     */
    public void Aufbau_DialogStep(int Dialog, int Step) {
        this.Step = Step;

        // Progress text such as "3 von 5"; it is overwritten with "Fertig!" when no row is found.
        label_step.setText("" + Step + " von " + anz_fragen);
        label_step.setVisible(true);
        try {

            String sql = """
					SELECT
						dialog_aufbau.diaaufbau_dialog,
						dialog_aufbau.diaaufbau_satznr,
						dialog_aufbau.diaaufbau_art,
						dialog_aufbau.diaaufbau_frage,
						dialog_aufbau.diaaufbau_sort,
						dialog_aufbau.diaaufbau_nsort
					FROM
						dialog_aufbau
					WHERE
						dialog_aufbau.anwid = ?
						AND dialog_aufbau.gesch = ?
						AND dialog_aufbau.diaaufbau_dialog = ?
						AND dialog_aufbau.diaaufbau_sort = ?""";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // Rows are filtered by the application and business ids from CBasis, so only this
            // installation's dialog layout is read.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Dialog);

            ps.setInt(4, Step);

            ResultSet rs1 = ps.executeQuery();
            boolean gefunden = false;
            // If several rows share the same sort, each is processed in turn and the last one's
            // satznr and card remain.
            while (rs1.next()) {
                gefunden = true;
                // Stored for every row before its type is checked, so getDialog_Aufbau_SatzNr
                // reflects the row even when its type matches no case.
                Dialog_Aufbau_SatzNr = rs1.getInt("diaaufbau_satznr");
                // A type that matches no case still sets gefunden, so the end card is not shown
                // and the cards stay as they were.
                switch (rs1.getString("diaaufbau_art")) {
                    case "DATENSCHUTZ":
                        setDialogInvisible();
                        Datenschutz.Lade_Datenschutzbestimmungen();
                        Datenschutz.setVisible(true);
                        break;

                    case "ADRESSE":
                        setDialogInvisible();
                        Adresse.Lade_Adresse(Pers_SatzNr);
                        Adresse.setVisible(true);
                        // Focus goes to the input card so keyboard entry lands there at once; the
                        // contact card below does the same.
                        Adresse.requestFocus();
                        break;

                    case "KONTAKT":
                        setDialogInvisible();
                        Kontaktdaten.Lade_Kontaktdaten(Pers_SatzNr);
                        Kontaktdaten.setVisible(true);
                        Kontaktdaten.requestFocus();
                        break;

                    case "FOTO":
                        setDialogInvisible();
                        Kundenfoto.Lade_Foto();
                        Kundenfoto.setVisible(true);
                        break;

                    case "FRAGE":
                        setDialogInvisible();
                        Frage.setVisible(true);
                        // The question card gets the dialog, the person and the question id from
                        // diaaufbau_frage.
                        Frage.Lade_Frage(Dialog, Pers_SatzNr, rs1.getInt("diaaufbau_frage"));
                        break;

                }

            }
            MySQLConnection.CloseRecordset(rs1);

            // No row for this step means the dialog has run past its last step.
            if (!gefunden) {
                setDialogInvisible();
                label_step.setText("Fertig!");
                Ende.setVisible(true);
            }

        } catch (SQLException ex) {
            // SQL failures are only logged; the screen keeps whatever was visible before the call.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates the slideshow timer from the device setting SlideshowTime in seconds, e.g. "8" gives
     * an 8000 ms interval. An empty setting returns without a timer and leaves CST null; a
     * non-numeric value makes Integer.parseInt throw NumberFormatException. It is a Swing timer,
     * so NextBild runs on the event dispatch thread.
     */
    public void init_Timer() {
        if (CConfig.getGeraeteConfig("SlideshowTime").isEmpty()) {
            return;
        }

        int interval = 1000 * Integer.parseInt(CConfig.getGeraeteConfig("SlideshowTime"));

        CST = new Timer(interval, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                NextBild();
            }
        });
        if (CST != null) {
            CST.start();
        }
    }

    /**
     * Reads the device setting SlideshowPfad. With no path the empty panel is shown and false is
     * returned; otherwise images are loaded from that folder and the slideshow panel is shown. The
     * return value tells whether a folder is configured, not whether any images were found.
     */
    public boolean init_Slideshow() {
        String Pfad = CConfig.getGeraeteConfig("SlideshowPfad");
        if (Pfad.isEmpty()) {
            panel_leer.setVisible(true);
            panel_passwort.setVisible(false);
            panel_slideshow.setVisible(false);
            return false;
        }

        File f = new File(Pfad);   // Ordner zum Anzeigen der Bilder

        init_Bilder(f);
        panel_leer.setVisible(false);
        panel_passwort.setVisible(false);
        panel_slideshow.setVisible(true);
        return true;
    }

    /**
     * Rounds the fit factor from getFactor to a power of two: at or below 1 it halves from 1 while
     * half still exceeds the target, above 1 it doubles while the double stays below the target.
     * Example: target 0.3 halves to 0.5 and stops because 0.25 is not above 0.3; target 3 doubles
     * to 2 and stops because 4 is not below 3.
     */
    float getBinFactor(int width, int height, Dimension dim) {
        float factor = 1f;
        float target = getFactor(width, height, dim);
        if (target <= 1) {
            while (factor / 2f > target) {
                factor /= 2f;
            }
        } else {
            while (factor * 2f < target) {
                factor *= 2f;
            }
        }
        return factor;
    }

    /**
     * Scale factor that fits a width×height image inside dim while keeping its aspect ratio, taken
     * as the smaller of the two axis ratios. Example: 2000×1000 into 1000×800 gives sx 0.5 and sy
     * 0.8, so 0.5 and a 1000×500 result.
     */
    float getFactor(int width, int height, Dimension dim) {
        float sx = (float) dim.width / (float) width;
        float sy = (float) (dim.height) / (float) height;
        return Math.min(sx, sy);
    }

    /**
     * Redraws the image at the fit factor with bilinear interpolation into a new image. The sizes
     * are cast to int, so 1000.9 becomes 1000, and any transparency is dropped because
     * TYPE_INT_RGB has no alpha channel.
     */
    private BufferedImage scaleExact(BufferedImage img, Dimension d) {
        float fact = getFactor(img.getWidth(), img.getHeight(), d);
        int w = (int) (img.getWidth() * fact), h = (int) (img.getHeight() * fact);

        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        // Releases the graphics context once drawing is done.
        g.dispose();
        return scaled;
    }

    /**
     * Loads the file through ImageIcon, fits it into the slideshow panel less 50 pixels in width
     * and height, and sets it as the label's icon. Example: a 1200×900 panel gives a 1150×850 box.
     */
    public void setImage(String path) {
        Image Picture = (new javax.swing.ImageIcon(path)).getImage();
        Dimension Dim = new Dimension(panel_slideshow.getWidth() - 50, panel_slideshow.getHeight() - 50);
        BufferedImage img = scaleExact(BildauswahlPanel.imageToBufferedImage(Picture), Dim);
        Icon Bild = new ImageIcon(img);
        slideshow.setIcon(Bild);

        repaint();
    }

    /**
     * Collects JPG files from dir into Bilder and sets Max_Bild to the index of the last one
     * added. Only paths whose last three characters are exactly "jpg" or "JPG" are taken, so
     * "a.Jpg" or "b.jpeg" are skipped. Every listed entry is logged, matching or not. listFiles
     * returns null when dir is not a directory or cannot be read, and then nothing is added.
     */
    public void init_Bilder(File dir) {
        // Reset before scanning; with no match Max_Bild stays -1 and NextBild shows nothing.
        Akt_Bild = 0;
        Max_Bild = -1;

        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String Dateiname = files[i].getAbsolutePath();
                String Endung = Dateiname.substring(Dateiname.length() - 3);
                switch (Endung) {
                    case "JPG":
                    case "jpg":
                        Bilder.add(Dateiname);
                        Max_Bild++;
                        break;
                }
                Privalix.LOGGER.info(files[i].getAbsolutePath() + "\n");
            }
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        panel_dialog = new javax.swing.JPanel();
        Datenschutz = new csMemo_Datenschutz();
        Adresse = new csMemo_Adresseingabe();
        Kontaktdaten = new csMemo_Kontaktdaten();
        Kundenfoto = new csMemo_Foto();
        Frage = new csMemo_Frage();
        Ende = new csMemo_Ende();
        panel_slideshow = new javax.swing.JPanel();
        slideshow = new javax.swing.JLabel();
        panel_leer = new javax.swing.JPanel();
        panel_passwort = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        passwort = new javax.swing.JPasswordField();
        csKeyboardTablet1 = new csKeyboardTablet();
        panel_dokumente = new javax.swing.JPanel();
        dokumente = new csAttachmentPanel();
        panel_unten = new javax.swing.JPanel();
        button_dokumente = new csCircleButton();
        button_dokumente.setToolTipText("Hilfe");
        panel_oben = new javax.swing.JPanel();
        label_loginname = new javax.swing.JLabel();
        label_step = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        button_abbruch = new csButton_Abbruch();

        // The window has no decorations and cannot be resized, and closing it disposes only this
        // frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAutoRequestFocus(false);
        setUndecorated(true);
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        panel_inhalt.setLayout(new java.awt.CardLayout());

        // The six dialog cards share one CardLayout panel; Aufbau_DialogStep chooses between them
        // with setVisible.
        panel_dialog.setLayout(new java.awt.CardLayout());
        panel_dialog.add(Datenschutz, "card2");
        panel_dialog.add(Adresse, "card3");
        panel_dialog.add(Kontaktdaten, "card4");
        panel_dialog.add(Kundenfoto, "card5");
        panel_dialog.add(Frage, "card6");
        panel_dialog.add(Ende, "card7");

        // panel_inhalt holds the dialog, slideshow, empty, password and document screens as cards;
        // the code switches them by visibility, not by card name.
        panel_inhalt.add(panel_dialog, "card5");

        slideshow.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        slideshow.setToolTipText("");
        // Pressing stops the timer, releasing advances one image, and a click flagged as popup
        // trigger opens the password screen.
        slideshow.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                slideshowMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                slideshowMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                slideshowMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout panel_slideshowLayout = new javax.swing.GroupLayout(panel_slideshow);
        panel_slideshow.setLayout(panel_slideshowLayout);
        panel_slideshowLayout.setHorizontalGroup(
            panel_slideshowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_slideshowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(slideshow, javax.swing.GroupLayout.DEFAULT_SIZE, 1147, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_slideshowLayout.setVerticalGroup(
            panel_slideshowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_slideshowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(slideshow, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_inhalt.add(panel_slideshow, "card4");

        javax.swing.GroupLayout panel_leerLayout = new javax.swing.GroupLayout(panel_leer);
        panel_leer.setLayout(panel_leerLayout);
        panel_leerLayout.setHorizontalGroup(
            panel_leerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1167, Short.MAX_VALUE)
        );
        panel_leerLayout.setVerticalGroup(
            panel_leerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 838, Short.MAX_VALUE)
        );

        panel_inhalt.add(panel_leer, "card3");

        panel_passwort.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Bitte geben Sie zum Entsperren das Passwort ein!");

        passwort.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        passwort.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Recolours the field with theme colours when it gains focus.
        passwort.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                passwortFocusGained(evt);
            }
        });
        // Fires on Enter in the password field and runs the unlock check.
        passwort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwortActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(passwort, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(271, 271, 271))
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(112, Short.MAX_VALUE)
                .addComponent(passwort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(58, 58, 58))
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(123, Short.MAX_VALUE)))
        );

        csKeyboardTablet1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(csKeyboardTablet1, javax.swing.GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(csKeyboardTablet1, javax.swing.GroupLayout.PREFERRED_SIZE, 323, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_passwort.add(jPanel1, new java.awt.GridBagConstraints());

        panel_inhalt.add(panel_passwort, "card2");

        // The documents panel opens read-only.
        dokumente.setAllowEdit(false);

        javax.swing.GroupLayout panel_dokumenteLayout = new javax.swing.GroupLayout(panel_dokumente);
        panel_dokumente.setLayout(panel_dokumenteLayout);
        panel_dokumenteLayout.setHorizontalGroup(
            panel_dokumenteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_dokumenteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dokumente, javax.swing.GroupLayout.DEFAULT_SIZE, 1147, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_dokumenteLayout.setVerticalGroup(
            panel_dokumenteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_dokumenteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dokumente, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_inhalt.add(panel_dokumente, "card8");

        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_unten.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // The constructor hides this help button; its click handler opens the documents screen.
        button_dokumente.setIconName("ico_info");
        button_dokumente.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_dokumenteMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panel_untenLayout = new javax.swing.GroupLayout(panel_unten);
        panel_unten.setLayout(panel_untenLayout);
        panel_untenLayout.setHorizontalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_untenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_dokumente, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_untenLayout.setVerticalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_untenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_dokumente, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_unten, java.awt.BorderLayout.SOUTH);

        panel_oben.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        label_loginname.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_loginname.setText("Hallo Herr/Frau XY");

        label_step.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_step.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_step.setText("Fertig!");

        jPanel3.setLayout(new java.awt.GridBagLayout());

        button_abbruch.setToolTipText("Abbruch");
        button_abbruch.setMinimumSize(new java.awt.Dimension(70, 70));
        // Abort reacts on mouse release and leads to the password screen.
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_abbruchMouseReleased(evt);
            }
        });
        jPanel3.add(button_abbruch, new java.awt.GridBagConstraints());

        javax.swing.GroupLayout panel_obenLayout = new javax.swing.GroupLayout(panel_oben);
        panel_oben.setLayout(panel_obenLayout);
        panel_obenLayout.setHorizontalGroup(
            panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_loginname, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(label_step, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_obenLayout.setVerticalGroup(
            panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label_loginname, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                    .addComponent(label_step, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        mainpanel.add(panel_oben, java.awt.BorderLayout.NORTH);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1064, Short.MAX_VALUE)
        );

        // Sizes the frame to its preferred sizes; the constructor maximises it afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void passwortFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_passwortFocusGained
        passwort.setBackground(themes.textfocus_background);
        passwort.setForeground(themes.textfocus_foreground);
    }//GEN-LAST:event_passwortFocusGained

    /**
     * Handles Enter on the lock screen. Empty input goes back to the slideshow and restarts the
     * timer; input equal to tabletPassword, ignoring case, disposes the frame; anything else shows
     * an error and clears the field so the next attempt starts empty.
     */
    private void passwortActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_passwortActionPerformed
        if (passwort.getText().isEmpty()) {
            panel_passwort.setVisible(false);
            panel_slideshow.setVisible(true);
            if (CST != null) {
                CST.restart();
            }
            return;
        }

        if (passwort.getText().equalsIgnoreCase(tabletPassword)) {
            this.dispose();
        } else {
            javax.swing.JOptionPane.showMessageDialog(this, "Das eingegebene Passwort ist ungültig!", "Ungültiges Passwort!", javax.swing.JOptionPane.ERROR_MESSAGE);
            passwort.setText("");
        }
    }//GEN-LAST:event_passwortActionPerformed

    /**
     * Opens the lock screen only for a click the platform flags as a popup trigger; ordinary taps
     * just advance the image through press and release.
     */
    private void slideshowMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_slideshowMouseClicked
        if (evt.isPopupTrigger()) {
            panel_slideshow.setVisible(false);
            panel_leer.setVisible(false);
            panel_passwort.setVisible(true);
            // Focus goes to the field so typing goes straight into the password.
            passwort.requestFocus();
        }

    }//GEN-LAST:event_slideshowMouseClicked

    /**
     * Stops automatic advancing while the image is touched. The release handler shows the next
     * image but does not restart the timer, so automatic rotation resumes only through
     * Start_Slideshow or the empty-password path.
     */
    private void slideshowMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_slideshowMousePressed
        if (CST != null) {
            CST.stop();
        }
    }//GEN-LAST:event_slideshowMousePressed

    private void slideshowMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_slideshowMouseReleased
        NextBild();
    }//GEN-LAST:event_slideshowMouseReleased

    /**
     * Shows the documents screen after hiding the dialog, slideshow and empty panels, and loads
     * the attachment panel with the fixed value -100.
     */
    private void button_dokumenteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_dokumenteMouseClicked
        panel_dialog.setVisible(false);
        panel_slideshow.setVisible(false);
        panel_leer.setVisible(false);
        panel_dokumente.setVisible(true);
        dokumente.initPersonenAttachment(-100);
    }//GEN-LAST:event_button_dokumenteMouseClicked

    /**
     * Abort leads from the dialog or slideshow to the lock screen rather than closing. All dialog
     * cards are hidden, so none is left behind when the dialog panel is shown again.
     */
    private void button_abbruchMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseReleased
        panel_slideshow.setVisible(false);
        setDialogInvisible();
        panel_dialog.setVisible(false);
        panel_leer.setVisible(false);
        panel_passwort.setVisible(true);
        passwort.requestFocus();
    }//GEN-LAST:event_button_abbruchMouseReleased

    /**
     * Advances to the next image and wraps around. Example with 3 images (Max_Bild 2): Akt_Bild
     * goes 0→1→2→0, and the image at the new index is shown. Nothing happens when Bilder is empty.
     */
    private void NextBild() {
        if (Bilder.isEmpty()) {
            return;
        }
        if (Akt_Bild < Max_Bild) {
            Akt_Bild++;
        } else {
            Akt_Bild = 0;
        }
        // Keeps elementAt from being called when no image was counted.
        if (Max_Bild >= 0) {
            setImage(Bilder.elementAt(Akt_Bild).toString());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csMemo_Adresseingabe Adresse;
    private csMemo_Datenschutz Datenschutz;
    private csMemo_Ende Ende;
    private csMemo_Frage Frage;
    private csMemo_Kontaktdaten Kontaktdaten;
    private csMemo_Foto Kundenfoto;
    /**
     * Public, so code outside this class can reach the abort button.
     */
    public csButton_Abbruch button_abbruch;
    private csCircleButton button_dokumente;
    private csKeyboardTablet csKeyboardTablet1;
    private csAttachmentPanel dokumente;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel label_loginname;
    private javax.swing.JLabel label_step;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_dialog;
    private javax.swing.JPanel panel_dokumente;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_leer;
    private javax.swing.JPanel panel_oben;
    private javax.swing.JPanel panel_passwort;
    private javax.swing.JPanel panel_slideshow;
    private javax.swing.JPanel panel_unten;
    private javax.swing.JPasswordField passwort;
    private javax.swing.JLabel slideshow;
    // End of variables declaration//GEN-END:variables
}
