/*
 * Swing panel that shows and edits one person's time type, two time factors and work factor, all
 * stored in the table personen_zusatzinformationen. The constructor only builds the layout through
 * initComponents. init then stores the person's record number, resets the fields to their
 * defaults, fills the combobox and loads the row keyed by CBasis.anwid, CBasis.gesch and that
 * number. save writes the fields back under the same three-part key, so init must run first: until
 * then satznr is 0. The work factor is checked against an upper limit of 1 twice, on Enter in its
 * field and again in save.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

/**
 * Das Folgende Panel liefert die Felder um in den Personen-Zusatzinformationen die Zeitfaktoren
 * und den Arbeitsfaktor zu ändern.
 */
public class MaZeitfaktor extends JPanel {

    /**
     * Record number of the person, set only by init. It is the third key value in both the select
     * in init and the update in save, and stays 0 until init is called.
     */
    private int satznr;    
    /**
     * Holds the time types loaded by initZeitarten. Its selected id is written to
     * persinfo_ztartsatznr in save.
     */
    private csMultiCombobox combobox_arbeitsfaktor;
    private JLabel lblArbeitsfaktor;
    private JLabel label_background_arbeitsfakt;
    private JLabel label_background_zeitart;
    private JLabel label_background_zeitfakt;
    private JLabel label_ueberschriftArbeitszeit;
    private JLabel lblZeitfaktor_1;
    private JLabel label_zeitart;
    private JPanel panel_arbeitsfaktor;
    private JPanel panel_inhalt;
    /**
     * Text must be a plain integer or empty when save runs, because save parses it with
     * Integer.parseInt.
     */
    private csTextField txtZeitfaktor1;
    /**
     * Shown and read with a comma decimal separator ("1,0"); save reads it with
     * FormatUtil.CSDouble, the same parser its limit checks use.
     */
    private csTextField txtArbeitsfaktor;
    private JLabel lblZeitfaktor;
    private csTextField txtZeitfaktor2;
    private JLabel label_background_zeitfakt_1;
    /**
     * Placeholder labels carry no text or data; they only fill grid rows 4 to 7 so the striped,
     * framed box continues below the three input rows.
     */
    private JLabel lbl_platzhalter1;
    private JLabel lbl_platzhalter3;
    private JLabel lbl_platzhalter2;
    private JLabel lbl_platzhalter4;
    /**
     * Background labels for the right-hand column of the placeholder rows, paired one-to-one with
     * the placeholder labels above.
     */
    private JLabel lbl_background_platzhalter1;
    private JLabel lbl_background_platzhalter3;
    private JLabel lbl_background_platzhalter2;
    private JLabel lbl_background_platzhalter4;
    
    /**
     * Only builds the components; no data is loaded until init is called with a record number.
     */
    public MaZeitfaktor() {
        initComponents();
    }
    
    
    /**
     * Initialisiert das Panel mit den Daten des ausgewählten Mitarbeiters
     * @param snr Satznummer des Mitarbeiters
     */
    public void init(int snr){
        // Stored before the query, because the query and any later save both use it as the person
        // key.
        satznr = snr;
        // Puts the defaults 100, 100 and "1,0" in place first, so they remain when no row matches
        // and the previous person's values are not left behind.
        reset();
        // Reloads the time types before the query, so the setSelectedId call inside the loop runs
        // against the refreshed list.
        combobox_arbeitsfaktor.initZeitarten();
        try {
            // The left join still returns the person's row when no matching time type exists;
            // z.ztart_satznr is then NULL. z.ztart_bez is selected but not read below.
            String sqlSelectCurrentZeitart 
                    = " select\n" +
                        "	z.ztart_satznr,\n" +
                        "	z.ztart_bez,\n" +
                        "	pz.persinfo_zfakt1,\n" +
                        "	pz.persinfo_zfakt2,\n" +
                        "	pz.persinfo_afakt\n" +
                        "from\n" +
                        "	personen_zusatzinformationen pz\n" +
                        "left join zeitarten z on\n" +
                        "	pz.anwid = z.anwid\n" +
                        "	and pz.gesch = z.gesch\n" +
                        "	and pz.persinfo_ztartsatznr = z.ztart_satznr\n" +
                        "where\n" +
                        "	pz.anwid = ?\n" +
                        "	and pz.gesch = ?\n" +
                        "	and pz.persinfo_perssatznr = ?;";
            
            // Parameters are bound in the order of the three placeholders: application id, gesch
            // value, then the person's record number.
            PreparedStatement psCurrentZeitart = MySQLConnection.GetStatement(sqlSelectCurrentZeitart);
            psCurrentZeitart.setInt(1, CBasis.anwid);
            psCurrentZeitart.setInt(2, CBasis.gesch);
            psCurrentZeitart.setInt(3,satznr);
            
            ResultSet rsCurrentZeitart = psCurrentZeitart.executeQuery();
            
            // With no matching row, the loop body never runs and the defaults from reset stay. If
            // several rows match, each overwrites the fields, so the last row wins.
            while(rsCurrentZeitart.next()){
                
                // The columns are read as strings so that SQL NULL shows up as Java null and can
                // be replaced by a default below.
                String zeitfaktor1 = rsCurrentZeitart.getString("persinfo_zfakt1");
                String zeitfaktor2 = rsCurrentZeitart.getString("persinfo_zfakt2");
                String arb_fakt    = rsCurrentZeitart.getString("persinfo_afakt");
                
                // A NULL time factor shows as "100", the same default reset uses.
                if(zeitfaktor1 != null){                    
                    txtZeitfaktor1.setText(rsCurrentZeitart.getString("persinfo_zfakt1"));
                } else {                    
                    txtZeitfaktor1.setText("100");
                }
                
                if(zeitfaktor2 != null){
                    txtZeitfaktor2.setText(rsCurrentZeitart.getString("persinfo_zfakt2"));
                } else {
                    txtZeitfaktor2.setText("100");
                }
                if(arb_fakt != null){
                    // A stored work factor is passed through FormatUtil.CSWaehrung before display;
                    // NULL falls back to "1,0", matching reset.
                    txtArbeitsfaktor.setText(FormatUtil.CSWaehrung(arb_fakt));
                } else {
                    txtArbeitsfaktor.setText("1,0");
                }
                // getInt returns 0 for SQL NULL, so a row whose left join found no time type
                // passes 0 to setSelectedId.
                combobox_arbeitsfaktor.setSelectedId(rsCurrentZeitart.getInt("ztart_satznr"));
            }
            MySQLConnection.CloseRecordset(rsCurrentZeitart);
            
        } catch (SQLException ex) {
            // Database errors are only logged at SEVERE; the panel keeps whatever was set before
            // the failure, at least the defaults from reset.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Speichert die geänderen Daten der Personen-Zusatzinformation in die Datenbank
     * @return false, wenn der Arbeitsfaktor größer als 1 ist, sonst true
     * @throws SQLException bei einem Datenbankfehler
     */
    public boolean save() throws SQLException{
        /* Prüfen ob der Arbeitsfaktor größer als 1 
         * da er dann nicht gespeichert wird und dem Benutzer eine Fehlermeldung anzeigen
         */
         if(FormatUtil.CSDouble(txtArbeitsfaktor.getText()) > 1){
            // Example: "1,5" parses to 1.5, which is greater than 1, so the user is warned and
            // false is returned before any database access, leaving the row unchanged. "1,0"
            // passes. Only the upper bound is checked, so 0 or negative values are saved.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Der Arbeitsfaktor darf nicht größer als 1 sein!","Ungültiger Arbeitsfaktor!",JOptionPane.WARNING_MESSAGE);
            return false;
         }
         
         /* 
         * Holt die Verbindung und speichert Zeitart, Zeitfaktoren und Arbeitsfaktor in die Datenbank
         */
         Connection con = MySQLConnection.getInstance();
         // Keyed by the same three columns as the select in init. If no such row exists, the
         // update changes nothing, yet save still returns true.
         PreparedStatement ps = con.prepareStatement("UPDATE personen_zusatzinformationen set persinfo_ztartsatznr=?, persinfo_zfakt1=?, persinfo_zfakt2=?, persinfo_afakt=?\n"
                         + " where anwid = ? and gesch = ? and persinfo_perssatznr = ?");
        // Placeholder 1 takes the combobox selection as the time type record number.
        ps.setInt(1, combobox_arbeitsfaktor.getSelectedId());
        
        // Empty text is stored as SQL NULL. Any other text goes through Integer.parseInt, so input
        // such as "100,5" throws an unchecked NumberFormatException out of save before the update
        // runs.
        if(!txtZeitfaktor1.getText().isEmpty()){
            ps.setInt(2, Integer.parseInt(txtZeitfaktor1.getText()));
        } else {
            ps.setString(2, null);
        }
        // Same rule for the second time factor: empty becomes NULL, otherwise it must parse as an
        // integer.
        if(!txtZeitfaktor2.getText().isEmpty()){
            ps.setInt(3, Integer.parseInt(txtZeitfaktor2.getText()));
        } else {
            ps.setString(3, null);
        }
        // Empty becomes NULL; otherwise the text is parsed with FormatUtil.CSDouble, the same
        // parser used in the limit check above.
        if(!txtArbeitsfaktor.getText().isEmpty()){
            ps.setDouble(4, FormatUtil.CSDouble(txtArbeitsfaktor.getText()));
        } else {
            ps.setString(4, null);
        }
        // Placeholders 5 to 7 form the row key, in the same order as in the select of init.
        ps.setInt(5, CBasis.anwid);
        ps.setInt(6, CBasis.gesch);
        ps.setInt(7, satznr);
        ps.execute();
        
        ps.close();
        
        // Returned once the update has executed, whatever number of rows it changed.
        return true;
    }
    /**
     * Setzt Zeitfaktoren und Arbeitsfaktor auf die Standardwerte zurück
     */
    public void reset(){
        // The same defaults init uses for NULL columns. The combobox selection is not touched
        // here; init sets it separately.
        txtZeitfaktor1.setText("100");              
        txtZeitfaktor2.setText("100");
        txtArbeitsfaktor.setText("1,0");
    }
    /**
     * Builds a heading label and a two-column GridBag grid inside an absolutely positioned panel.
     * Input rows 0 to 3 hold time type, time factor 1, time factor 2 and work factor; rows 4 to 7
     * are empty placeholders.
     */
    private void initComponents() {
        
        panel_arbeitsfaktor = new JPanel();
        
        label_ueberschriftArbeitszeit = new JLabel();
        // The parent panel uses a null layout, so these bounds fix the heading at the top, 232 by
        // 30 pixels.
        label_ueberschriftArbeitszeit.setBounds(0, 0, 232, 30);
        
        panel_inhalt = new JPanel();
        // The content panel starts at y 28, two pixels inside the 30-pixel heading, so the borders
        // of heading and grid overlap. Under the null layout of its parent, setSize decides its
        // real size; the preferred size set here is not used for placement.
        panel_inhalt.setLocation(0, 28);
        panel_inhalt.setPreferredSize(new Dimension(100, 130));
        panel_inhalt.setSize(new Dimension(232, 259));
        // Outer panel uses BorderLayout; panel_arbeitsfaktor goes into CENTER at the end of this
        // method.
        setLayout(new BorderLayout());
        
        // With a null layout, this preferred size is the only size the surrounding BorderLayout
        // can take from panel_arbeitsfaktor.
        panel_arbeitsfaktor.setPreferredSize(new Dimension(269, 300));
        panel_arbeitsfaktor.setLayout(null);
        
        label_ueberschriftArbeitszeit.setBackground(new Color(102, 102, 102));
        label_ueberschriftArbeitszeit.setFont(new Font("SansSerif", Font.BOLD, 14));
        label_ueberschriftArbeitszeit.setHorizontalAlignment(SwingConstants.CENTER);
        label_ueberschriftArbeitszeit.setText("Arbeitszeit");
        label_ueberschriftArbeitszeit.setBorder(new MatteBorder(1, 1, 1, 1, (Color) new Color(0, 0, 0)));
        // Component names are set throughout: Überschrift for the heading, and Grid1 or Grid2
        // alternating by row (rows 0, 2, 4, 6 use Grid1, rows 1, 3, 5, 7 use Grid2).
        label_ueberschriftArbeitszeit.setName("Überschrift");
        label_ueberschriftArbeitszeit.setOpaque(true);
        
        panel_arbeitsfaktor.add(label_ueberschriftArbeitszeit);
        
        panel_inhalt.setBorder(new MatteBorder(null));
        GridBagLayout gbl_panel_inhalt = new GridBagLayout();
        // Two real columns 87 and 144 wide and eight rows (31, then seven of 28), giving about 231
        // by 227 pixels. The trailing 0 width and Double.MIN_VALUE weight add an empty last column
        // and row that absorb spare space.
        gbl_panel_inhalt.columnWidths = new int[]{87, 144, 0};
        gbl_panel_inhalt.rowHeights = new int[]{31, 28, 28, 28, 28, 28, 28, 28, 0};
        gbl_panel_inhalt.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_inhalt.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel_inhalt.setLayout(gbl_panel_inhalt);
        
        label_zeitart = new JLabel();
        // Top, left and right border only: middle rows draw just left and right edges, and row 7
        // adds the bottom edge, so all rows together form one closed frame.
        label_zeitart.setBorder(new MatteBorder(1, 1, 0, 1, (Color) new Color(0, 0, 0)));
        label_zeitart.setBackground(new Color(255, 255, 255));
        label_zeitart.setFont(new Font("SansSerif", Font.BOLD, 12));
        label_zeitart.setHorizontalAlignment(SwingConstants.LEFT);
        label_zeitart.setText("  Zeitart");
        label_zeitart.setName("Grid1");
        label_zeitart.setOpaque(true);
        label_zeitart.setPreferredSize(new Dimension(88, 32));
        GridBagConstraints gbc_label_zeitart = new GridBagConstraints();
        gbc_label_zeitart.fill = GridBagConstraints.BOTH;
        gbc_label_zeitart.gridx = 0;
        gbc_label_zeitart.gridy = 0;
        panel_inhalt.add(label_zeitart, gbc_label_zeitart);
        
        // Shares cell (1,0) with label_background_zeitart. Because it is added first, Swing paints
        // it above that background label.
        combobox_arbeitsfaktor = new csMultiCombobox();
        combobox_arbeitsfaktor.setBorder(null);
        combobox_arbeitsfaktor.setPreferredSize(new Dimension(144, 28));
        GridBagConstraints gbc_combobox_arbeitsfaktor = new GridBagConstraints();
        gbc_combobox_arbeitsfaktor.fill = GridBagConstraints.BOTH;
        gbc_combobox_arbeitsfaktor.gridx = 1;
        gbc_combobox_arbeitsfaktor.gridy = 0;
        panel_inhalt.add(combobox_arbeitsfaktor, gbc_combobox_arbeitsfaktor);
        
        label_background_zeitart = new JLabel();
        label_background_zeitart.setBorder(new MatteBorder(1, 0, 0, 1, (Color) new Color(0, 0, 0)));
        label_background_zeitart.setBackground(new Color(255, 255, 255));
        label_background_zeitart.setName("Grid1");
        label_background_zeitart.setOpaque(true);
        label_background_zeitart.setPreferredSize(new Dimension(144, 32));
        GridBagConstraints gbc_label_background_zeitart = new GridBagConstraints();
        gbc_label_background_zeitart.fill = GridBagConstraints.BOTH;
        gbc_label_background_zeitart.gridx = 1;
        gbc_label_background_zeitart.gridy = 0;
        panel_inhalt.add(label_background_zeitart, gbc_label_background_zeitart);
        
        // Row 1 label; its background 204 grey alternates with the white row 0 to form stripes.
        lblZeitfaktor_1 = new JLabel();
        lblZeitfaktor_1.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lblZeitfaktor_1.setBackground(new Color(204, 204, 204));
        lblZeitfaktor_1.setFont(new Font("SansSerif", Font.BOLD, 12));
        lblZeitfaktor_1.setHorizontalAlignment(SwingConstants.LEFT);
        lblZeitfaktor_1.setText("  Zeitfaktor 1");
        lblZeitfaktor_1.setName("Grid2");
        lblZeitfaktor_1.setOpaque(true);
        lblZeitfaktor_1.setPreferredSize(new Dimension(88, 28));
        GridBagConstraints gbc_lblZeitfaktor_1 = new GridBagConstraints();
        gbc_lblZeitfaktor_1.fill = GridBagConstraints.BOTH;
        gbc_lblZeitfaktor_1.gridx = 0;
        gbc_lblZeitfaktor_1.gridy = 1;
        panel_inhalt.add(lblZeitfaktor_1, gbc_lblZeitfaktor_1);
        
        // Added before label_background_zeitfakt in the same cell (1,1), so the text field is
        // painted in front of that label.
        txtZeitfaktor1 = new csTextField();
        txtZeitfaktor1.setMinimumSize(new Dimension(58, 28));
        txtZeitfaktor1.setBackground(new Color(204, 204, 204));
        txtZeitfaktor1.setBorder(null);
        txtZeitfaktor1.setHorizontalAlignment(SwingConstants.CENTER);
        txtZeitfaktor1.setName("Grid2");
        txtZeitfaktor1.setPreferredSize(new Dimension(58, 28));
        GridBagConstraints gbc_txtZeitfaktor1 = new GridBagConstraints();
        gbc_txtZeitfaktor1.fill = GridBagConstraints.BOTH;
        gbc_txtZeitfaktor1.gridx = 1;
        gbc_txtZeitfaktor1.gridy = 1;
        panel_inhalt.add(txtZeitfaktor1, gbc_txtZeitfaktor1);
        
        label_background_zeitfakt = new JLabel();
        label_background_zeitfakt.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        label_background_zeitfakt.setBackground(new Color(204, 204, 204));
        label_background_zeitfakt.setName("Grid2");
        label_background_zeitfakt.setOpaque(true);
        label_background_zeitfakt.setPreferredSize(new Dimension(144, 28));
        GridBagConstraints gbc_label_background_zeitfakt = new GridBagConstraints();
        gbc_label_background_zeitfakt.fill = GridBagConstraints.BOTH;
        gbc_label_background_zeitfakt.gridx = 1;
        gbc_label_background_zeitfakt.gridy = 1;
        panel_inhalt.add(label_background_zeitfakt, gbc_label_background_zeitfakt);
        
        lblZeitfaktor = new JLabel();
        lblZeitfaktor.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lblZeitfaktor.setText("  Zeitfaktor 2");
        lblZeitfaktor.setPreferredSize(new Dimension(88, 28));
        lblZeitfaktor.setOpaque(true);
        lblZeitfaktor.setName("Grid1");
        lblZeitfaktor.setHorizontalAlignment(SwingConstants.LEFT);
        lblZeitfaktor.setFont(new Font("SansSerif", Font.BOLD, 12));
        lblZeitfaktor.setBackground(Color.WHITE);
        GridBagConstraints gbc_lblZeitfaktor = new GridBagConstraints();
        gbc_lblZeitfaktor.fill = GridBagConstraints.BOTH;
        gbc_lblZeitfaktor.gridx = 0;
        gbc_lblZeitfaktor.gridy = 2;
        panel_inhalt.add(lblZeitfaktor, gbc_lblZeitfaktor);
        
        // Row 2 field, again placed in front of the background label added next in the same cell.
        txtZeitfaktor2 = new csTextField();
        txtZeitfaktor2.setPreferredSize(new Dimension(58, 28));
        txtZeitfaktor2.setName("Grid1");
        txtZeitfaktor2.setMinimumSize(new Dimension(58, 28));
        txtZeitfaktor2.setHorizontalAlignment(SwingConstants.CENTER);
        txtZeitfaktor2.setBorder(null);
        txtZeitfaktor2.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_txtZeitfaktor2 = new GridBagConstraints();
        gbc_txtZeitfaktor2.fill = GridBagConstraints.BOTH;
        gbc_txtZeitfaktor2.gridx = 1;
        gbc_txtZeitfaktor2.gridy = 2;
        panel_inhalt.add(txtZeitfaktor2, gbc_txtZeitfaktor2);
        
        label_background_zeitfakt_1 = new JLabel();
        label_background_zeitfakt_1.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        label_background_zeitfakt_1.setPreferredSize(new Dimension(144, 28));
        label_background_zeitfakt_1.setOpaque(true);
        label_background_zeitfakt_1.setName("Grid1");
        label_background_zeitfakt_1.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_label_background_zeitfakt_1 = new GridBagConstraints();
        gbc_label_background_zeitfakt_1.fill = GridBagConstraints.BOTH;
        gbc_label_background_zeitfakt_1.gridx = 1;
        gbc_label_background_zeitfakt_1.gridy = 2;
        panel_inhalt.add(label_background_zeitfakt_1, gbc_label_background_zeitfakt_1);
        
        lblArbeitsfaktor = new JLabel();
        lblArbeitsfaktor.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lblArbeitsfaktor.setBackground(Color.LIGHT_GRAY);
        lblArbeitsfaktor.setFont(new Font("SansSerif", Font.BOLD, 12));
        lblArbeitsfaktor.setHorizontalAlignment(SwingConstants.LEFT);
        lblArbeitsfaktor.setText("  Arbeitsfaktor");
        lblArbeitsfaktor.setName("Grid2");
        lblArbeitsfaktor.setOpaque(true);
        lblArbeitsfaktor.setPreferredSize(new Dimension(88, 28));
        GridBagConstraints gbc_lblArbeitsfaktor = new GridBagConstraints();
        gbc_lblArbeitsfaktor.fill = GridBagConstraints.BOTH;
        gbc_lblArbeitsfaktor.gridx = 0;
        gbc_lblArbeitsfaktor.gridy = 3;
        panel_inhalt.add(lblArbeitsfaktor, gbc_lblArbeitsfaktor);
        
        // The only field with a key listener; it checks the work factor limit on Enter.
        txtArbeitsfaktor = new csTextField();
        txtArbeitsfaktor.setBackground(Color.LIGHT_GRAY);
        // Forwards every typed key to do_txtArbeitsfaktor_keyTyped, which reacts only to Enter.
        txtArbeitsfaktor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                do_txtArbeitsfaktor_keyTyped(e);
            }
        });
        txtArbeitsfaktor.setBorder(null);
        txtArbeitsfaktor.setHorizontalAlignment(SwingConstants.CENTER);
        txtArbeitsfaktor.setName("Grid2");
        txtArbeitsfaktor.setPreferredSize(new Dimension(58, 28));
        GridBagConstraints gbc_txtArbeitsfaktor = new GridBagConstraints();
        gbc_txtArbeitsfaktor.fill = GridBagConstraints.BOTH;
        gbc_txtArbeitsfaktor.gridx = 1;
        gbc_txtArbeitsfaktor.gridy = 3;
        panel_inhalt.add(txtArbeitsfaktor, gbc_txtArbeitsfaktor);
        
        label_background_arbeitsfakt = new JLabel();
        label_background_arbeitsfakt.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        label_background_arbeitsfakt.setBackground(new Color(255, 255, 255));
        label_background_arbeitsfakt.setName("Grid2");
        label_background_arbeitsfakt.setOpaque(true);
        label_background_arbeitsfakt.setPreferredSize(new Dimension(144, 28));
        GridBagConstraints gbc_label_background_arbeitsfakt = new GridBagConstraints();
        gbc_label_background_arbeitsfakt.fill = GridBagConstraints.BOTH;
        gbc_label_background_arbeitsfakt.gridx = 1;
        gbc_label_background_arbeitsfakt.gridy = 3;
        panel_inhalt.add(label_background_arbeitsfakt, gbc_label_background_arbeitsfakt);
        
        // The grid panel is attached to its parent here; the placeholder rows added after this
        // still go into panel_inhalt's grid, not into the parent.
        panel_arbeitsfaktor.add(panel_inhalt);
        
        // Rows 4 to 7 carry no text and only continue the border and the alternating white and
        // grey stripes down to the bottom of the box.
        lbl_platzhalter1 = new JLabel();
        lbl_platzhalter1.setPreferredSize(new Dimension(88, 28));
        lbl_platzhalter1.setOpaque(true);
        lbl_platzhalter1.setName("Grid1");
        lbl_platzhalter1.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_platzhalter1.setFont(new Font("SansSerif", Font.BOLD, 12));
        lbl_platzhalter1.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_platzhalter1.setBackground(Color.WHITE);
        GridBagConstraints gbc_lbl_platzhalter1 = new GridBagConstraints();
        gbc_lbl_platzhalter1.fill = GridBagConstraints.BOTH;
        gbc_lbl_platzhalter1.gridx = 0;
        gbc_lbl_platzhalter1.gridy = 4;
        panel_inhalt.add(lbl_platzhalter1, gbc_lbl_platzhalter1);
        
        lbl_background_platzhalter1 = new JLabel();
        lbl_background_platzhalter1.setPreferredSize(new Dimension(144, 28));
        lbl_background_platzhalter1.setOpaque(true);
        lbl_background_platzhalter1.setName("Grid1");
        lbl_background_platzhalter1.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_background_platzhalter1.setBackground(Color.WHITE);
        GridBagConstraints gbc_lbl_background_platzhalter1 = new GridBagConstraints();
        gbc_lbl_background_platzhalter1.fill = GridBagConstraints.BOTH;
        gbc_lbl_background_platzhalter1.gridx = 1;
        gbc_lbl_background_platzhalter1.gridy = 4;
        panel_inhalt.add(lbl_background_platzhalter1, gbc_lbl_background_platzhalter1);
        
        lbl_platzhalter2 = new JLabel();
        lbl_platzhalter2.setPreferredSize(new Dimension(88, 28));
        lbl_platzhalter2.setOpaque(true);
        lbl_platzhalter2.setName("Grid2");
        lbl_platzhalter2.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_platzhalter2.setFont(new Font("SansSerif", Font.BOLD, 12));
        lbl_platzhalter2.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_platzhalter2.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_lbl_platzhalter2 = new GridBagConstraints();
        gbc_lbl_platzhalter2.fill = GridBagConstraints.BOTH;
        gbc_lbl_platzhalter2.gridx = 0;
        gbc_lbl_platzhalter2.gridy = 5;
        panel_inhalt.add(lbl_platzhalter2, gbc_lbl_platzhalter2);
        
        lbl_background_platzhalter2 = new JLabel();
        lbl_background_platzhalter2.setPreferredSize(new Dimension(144, 28));
        lbl_background_platzhalter2.setOpaque(true);
        lbl_background_platzhalter2.setName("Grid2");
        lbl_background_platzhalter2.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_background_platzhalter2.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_lbl_background_platzhalter2 = new GridBagConstraints();
        gbc_lbl_background_platzhalter2.fill = GridBagConstraints.BOTH;
        gbc_lbl_background_platzhalter2.gridx = 1;
        gbc_lbl_background_platzhalter2.gridy = 5;
        panel_inhalt.add(lbl_background_platzhalter2, gbc_lbl_background_platzhalter2);
        
        lbl_platzhalter3 = new JLabel();
        lbl_platzhalter3.setPreferredSize(new Dimension(88, 28));
        lbl_platzhalter3.setOpaque(true);
        lbl_platzhalter3.setName("Grid1");
        lbl_platzhalter3.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_platzhalter3.setFont(new Font("SansSerif", Font.BOLD, 12));
        lbl_platzhalter3.setBorder(new MatteBorder(0, 1, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_platzhalter3.setBackground(Color.WHITE);
        GridBagConstraints gbc_lbl_platzhalter3 = new GridBagConstraints();
        gbc_lbl_platzhalter3.fill = GridBagConstraints.BOTH;
        gbc_lbl_platzhalter3.gridx = 0;
        gbc_lbl_platzhalter3.gridy = 6;
        panel_inhalt.add(lbl_platzhalter3, gbc_lbl_platzhalter3);
        
        lbl_background_platzhalter3 = new JLabel();
        lbl_background_platzhalter3.setPreferredSize(new Dimension(144, 28));
        lbl_background_platzhalter3.setOpaque(true);
        lbl_background_platzhalter3.setName("Grid1");
        lbl_background_platzhalter3.setBorder(new MatteBorder(0, 0, 0, 1, (Color) new Color(0, 0, 0)));
        lbl_background_platzhalter3.setBackground(Color.WHITE);
        GridBagConstraints gbc_lbl_background_platzhalter3 = new GridBagConstraints();
        gbc_lbl_background_platzhalter3.fill = GridBagConstraints.BOTH;
        gbc_lbl_background_platzhalter3.gridx = 1;
        gbc_lbl_background_platzhalter3.gridy = 6;
        panel_inhalt.add(lbl_background_platzhalter3, gbc_lbl_background_platzhalter3);
        
        lbl_platzhalter4 = new JLabel();
        lbl_platzhalter4.setPreferredSize(new Dimension(88, 28));
        lbl_platzhalter4.setOpaque(true);
        lbl_platzhalter4.setName("Grid2");
        lbl_platzhalter4.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_platzhalter4.setFont(new Font("SansSerif", Font.BOLD, 12));
        // Last row gets a bottom border, closing the frame that row 0 opened at the top.
        lbl_platzhalter4.setBorder(new MatteBorder(0, 1, 1, 1, (Color) new Color(0, 0, 0)));
        lbl_platzhalter4.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_lbl_platzhalter4 = new GridBagConstraints();
        gbc_lbl_platzhalter4.fill = GridBagConstraints.BOTH;
        gbc_lbl_platzhalter4.gridx = 0;
        gbc_lbl_platzhalter4.gridy = 7;
        panel_inhalt.add(lbl_platzhalter4, gbc_lbl_platzhalter4);
        
        lbl_background_platzhalter4 = new JLabel();
        lbl_background_platzhalter4.setPreferredSize(new Dimension(144, 28));
        lbl_background_platzhalter4.setOpaque(true);
        lbl_background_platzhalter4.setName("Grid2");
        // Bottom and right borders close the lower right corner of the frame.
        lbl_background_platzhalter4.setBorder(new MatteBorder(0, 0, 1, 1, (Color) new Color(0, 0, 0)));
        lbl_background_platzhalter4.setBackground(new Color(204, 204, 204));
        GridBagConstraints gbc_lbl_background_platzhalter4 = new GridBagConstraints();
        gbc_lbl_background_platzhalter4.fill = GridBagConstraints.BOTH;
        gbc_lbl_background_platzhalter4.gridx = 1;
        gbc_lbl_background_platzhalter4.gridy = 7;
        panel_inhalt.add(lbl_background_platzhalter4, gbc_lbl_background_platzhalter4);
        
        // Places the finished, absolutely laid out panel in the centre of this panel.
        add(panel_arbeitsfaktor, BorderLayout.CENTER);
    }

    
    /**
     * Prüft den Arbeitsfaktor beim Drücken der Eingabetaste.
     * Wenn man einen Arbeits faktor von über 1 eingibt wird ein Fehlermeldung ausgegeben
     * und der Wert auf 1,0 zurückgesetzt.
     * @param e das Tastaturereignis
     */
    protected void do_txtArbeitsfaktor_keyTyped(KeyEvent e) {
        // keyTyped delivers Enter as the character '\n', whose value equals VK_ENTER. Other keys
        // do nothing, so a value typed without Enter is only checked again in save.
        if(e.getKeyChar() == KeyEvent.VK_ENTER){
            // Example: "2" parses to 2.0, which is greater than 1, so the warning is shown; "0,8"
            // passes without any action.
            if(FormatUtil.CSDouble(txtArbeitsfaktor.getText()) > 1){
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Der Arbeitsfaktor darf nicht größer als 1 sein!","Ungültiger Arbeitsfaktor!",JOptionPane.WARNING_MESSAGE);
                // Unlike save, which leaves the text unchanged, this resets the field to "1,0" and
                // returns focus to it so the value can be corrected at once.
                txtArbeitsfaktor.setText("1,0");
                txtArbeitsfaktor.requestFocus();
            }
        }
    }
}
