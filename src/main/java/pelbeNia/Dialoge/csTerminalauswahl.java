/*
 * Lets the user pick a tablet and a questionnaire, then starts that questionnaire for one person
 * on the tablet. The constructor loads the tablets of the current anwid and gesch into the list,
 * keeps their IPs in TerminalIP at the same positions and fills the questionnaire combobox. The
 * caller then sets the person, the task and, optionally, a preselected questionnaire. The start
 * button maps the selected list index to its IP and, for the two questionnaire tasks, sends the
 * start through CTransactionUtil.Net_Start_Fragebogen.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Choice of the tablet (a client logged in to network_clients as tablet) on which a questionnaire
 * is started for one person. The start goes to the tablet through the control server as a
 * TABLETMODUS message.
 */
public class csTerminalauswahl extends javax.swing.JDialog {

    /**
     * The person for whom the questionnaire is started; the caller sets it before the start button
     * is used.
     */
    private int Pers_SatzNr;
    /**
     * The task text starts empty; with an empty or unknown task the start button only closes the
     * dialog.
     */
    private String ToDo = "";
    /**
     * client_ip per list entry, in the order of the list.
     */
    private final Vector<String> TerminalIP = new Vector<>();

    public csTerminalauswahl(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        // The components from initComponents must exist before the list and the combobox are
        // filled.
        init_Terminals();
        fragebogen.initFrageboegen();
        setLocationRelativeTo(getParent());
    }

    public void setPers_SatzNr(int Pers_SatzNr) {
        this.Pers_SatzNr = Pers_SatzNr;
    }

    public void setToDo(String ToDo) {
        this.ToDo = ToDo;
    }

    /**
     * Preselects the questionnaire with this dialog_satznr.
     */
    public void setFragebogen(int Dialog_SatzNr) {
        // Works only on entries already loaded, which the constructor does by calling
        // initFrageboegen before this can be called.
        fragebogen.setSelectedId(Dialog_SatzNr);
    }

    private void init_Terminals() {
        Vector<String> namen = new Vector<>();
        try {
            PreparedStatement ps = MySQLConnection.GetStatement("Select client_name, client_ip from network_clients Where anwid = ? and gesch = ? and client_istablet = true Order By client_name");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Each entry shows the name with the IP in brackets, while the bare IP goes to
                // TerminalIP, so list index 0 and TerminalIP.get(0) describe the same tablet.
                namen.add(rs.getString("client_name") + " (" + rs.getString("client_ip") + ")");
                TerminalIP.add(rs.getString("client_ip"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // A query failure is only logged, and the list then holds the tablets read so far,
            // possibly none.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        terminals.setListData(namen);
        // The first tablet is preselected when there is one. With an empty list nothing is
        // selected, and starting shows a warning.
        if (!namen.isEmpty()) {
            terminals.setSelectedIndex(0);
        }
    }

    private void initComponents() {
        mainpanel = new JPanel();
        JLabel titel = new JLabel("Bitte wählen Sie das Tablet und den Fragebogen aus!");
        terminals = new JList<>();
        fragebogen = new csMultiCombobox();
        JPanel panel_buttons = new JPanel();
        csHoverButton button_starten = new csHoverButton();
        csHoverButton button_abbruch = new csHoverButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tabletauswahl");

        mainpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new BorderLayout(0, 10));

        titel.setFont(new Font("sansserif", Font.BOLD, 14));
        mainpanel.add(titel, BorderLayout.NORTH);

        terminals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(terminals);
        scroll.setPreferredSize(new java.awt.Dimension(400, 200));
        mainpanel.add(scroll, BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new BorderLayout(0, 10));
        panel_unten.add(fragebogen, BorderLayout.NORTH);

        button_starten.setBeschriftung("Starten");
        button_starten.setCenterLabel(true);
        button_starten.setStyle(2);
        button_starten.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_startenMouseClicked(evt);
            }
        });
        button_abbruch.setBeschriftung("Abbrechen");
        button_abbruch.setCenterLabel(true);
        button_abbruch.setStyle(2);
        button_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_buttons.setLayout(new GridLayout(1, 2, 10, 0));
        panel_buttons.add(button_starten);
        panel_buttons.add(button_abbruch);
        panel_unten.add(panel_buttons, BorderLayout.SOUTH);
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        getContentPane().add(mainpanel);
        pack();
    }

    /**
     * Needs a tablet and a questionnaire; otherwise a message is shown and the dialog stays open.
     */
    private void button_startenMouseClicked(MouseEvent evt) {
        int index = terminals.getSelectedIndex();
        int dialog = fragebogen.getSelectedId();
        // A list index below 0 means no tablet, and an id of 0 or less means no questionnaire.
        if (index < 0 || dialog <= 0) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie ein Tablet und einen Fragebogen aus!", "Auswahl unvollständig", JOptionPane.WARNING_MESSAGE);
            return;
        }
        switch (ToDo) {
            // Both questionnaire tasks send the same start message with the tablet's IP, the
            // person and the questionnaire id.
            case "STARTE_NEUKUNDENFRAGEBOGEN":
            case "STARTE_FRAGEBOGEN":
                CTransactionUtil.Net_Start_Fragebogen(TerminalIP.get(index), Pers_SatzNr, dialog);
                break;
            default:
                break;
        }
        // Closes after any valid selection, even when the task sent nothing.
        dispose();
    }

    private csMultiCombobox fragebogen;
    private JPanel mainpanel;
    private JList<String> terminals;
}
