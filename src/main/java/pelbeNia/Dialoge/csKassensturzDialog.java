/*
 * Lets staff compare the cash stock the system shows for CBasis.erfassungsdatum with an amount
 * counted in a csZaehlprotokoll. The three figures come from static KassenConnection queries,
 * while a difference is booked through the instance given to setConn. Saving first stores the
 * protocol, then, if counted and book stock differ, asks whether to book the difference and
 * finally reloads everything so the figures include any booking. initKassenbestand must run before
 * the dialog is shown, otherwise the labels stay empty and the protocol is not loaded.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.themes;

import javax.swing.JOptionPane;

/**
 * Cash count at the till: shows opening stock, cash takings and book stock of the capture date
 * next to the count protocol. Saving stores the count and offers to book a difference through
 * the till's connection, as the count in Kassenabrechnung does. setConn must be called before
 * saving.
 */
public class csKassensturzDialog extends javax.swing.JDialog {
    /**
     * Stays null until setConn is called; it is used only when the user confirms booking a
     * difference.
     */
    private KassenConnection Conn;

    public csKassensturzDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        pack();
        setLocationRelativeTo(getParent());
    }

    public void setConn(KassenConnection Conn) {
        this.Conn = Conn;
    }

    /**
     * Reads the three cash figures of the capture date and loads the count saved for it.
     */
    public void initKassenbestand() {
        // Each of the three figures is a separate query for the same capture date.
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        // Switched out of settlement mode before init, so that init loads the count for this date
        // as a cash count.
        zaehlprotokoll.setisAbrechnung(false);
        zaehlprotokoll.init(CBasis.erfassungsdatum);
    }

    /**
     * A shortage is booked on Konto_Kassendifferenz_Ausgabe, a surplus on
     * Konto_Kassendifferenz_Einlage, always with the positive difference, and only after the
     * user agrees.
     */
    private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {
        // Read fresh rather than from the label, so bookings made while the dialog was open are
        // included.
        double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
        // Taken before save so the comparison uses exactly the amount being stored.
        double zkb = zaehlprotokoll.getZaehlbetrag();
        zaehlprotokoll.save();
        // Compared exactly, so any nonzero difference, however small, leads to the question.
        if (kb != zkb) {
            // Formatted for the message and parsed back, so the booked value is the one shown.
            String diff = FormatUtil.CSWaehrung(Math.abs(kb - zkb));
            String msg = kb > zkb
                    ? "Der gezählte Kassenbestand ist niedriger als der ausgewiesene Kassenbestand!\nEs fehlt ein Betrag in Höhe von " + diff + "!"
                    : "Der gezählte Kassenbestand ist höher als der ausgewiesene Kassenbestand!\nEs befindet sich ein Betrag von " + diff + " zuviel in der Kasse!";
            int Antwort = JOptionPane.showConfirmDialog(this, "ACHTUNG:\n" + msg + "\n\nMöchten Sie den Differenzbetrag jetzt als Kassendifferenz verbuchen?",
                    "Bestehende Kassendifferenz jetzt verbuchen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Answering No keeps the saved protocol but books nothing, so the difference remains
            // in the book stock.
            if (Antwort == JOptionPane.YES_OPTION) {
                // Example: book stock 250.00 and counted 245.50 give kb > zkb, a shortage of 4.50
                // booked on the expense account; a count of 260.00 gives a surplus of 10.00 booked
                // on the deposit account.
                Conn.Verbuche_Kassendifferenz(kb > zkb ? CBasis.Konto_Kassendifferenz_Ausgabe : CBasis.Konto_Kassendifferenz_Einlage, FormatUtil.CSDouble(diff));
            }
        }
        // Reloads the figures and the protocol just saved, so "Aktueller Kassenbestand" shows the
        // stock after a booking.
        initKassenbestand();
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        panel_info = new javax.swing.JPanel();
        label_ab = new javax.swing.JLabel();
        kassensturz_ab = new javax.swing.JLabel();
        label_be = new javax.swing.JLabel();
        kassensturz_be = new javax.swing.JLabel();
        label_akb = new javax.swing.JLabel();
        kassensturz_akb = new javax.swing.JLabel();
        zaehlprotokoll = new pelbeNia.Steuerelemente.csZaehlprotokoll();
        button_speichern = new pelbeNia.Steuerelemente.csHoverButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kassensturz");
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setName("Dunkel"); // NOI18N
        panel_header.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        panel_header.setLayout(new java.awt.BorderLayout());

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_ueberschrift.setText("KASSENSTURZ");
        panel_header.add(label_ueberschrift, java.awt.BorderLayout.CENTER);

        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        panel_header.add(button_ende, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_header, java.awt.BorderLayout.NORTH);

        panel_info.setName("Dunkel"); // NOI18N
        panel_info.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Four rows of two: three label and value pairs, then a blank cell and the save button.
        panel_info.setLayout(new java.awt.GridLayout(4, 2, 10, 10));

        label_ab.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_ab.setText("Anfangsbestand:");
        panel_info.add(label_ab);
        kassensturz_ab.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        kassensturz_ab.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panel_info.add(kassensturz_ab);

        label_be.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_be.setText("Bareinnahmen:");
        panel_info.add(label_be);
        kassensturz_be.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        kassensturz_be.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panel_info.add(kassensturz_be);

        label_akb.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_akb.setText("Aktueller Kassenbestand:");
        panel_info.add(label_akb);
        kassensturz_akb.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        kassensturz_akb.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panel_info.add(kassensturz_akb);

        button_speichern.setBeschriftung("Zählprotokoll speichern");
        button_speichern.setIconName("ico_speichern");
        button_speichern.setStyle(2);
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        // The empty label fills the left cell so that the save button lines up under the value
        // column.
        panel_info.add(new javax.swing.JLabel());
        panel_info.add(button_speichern);
        mainpanel.add(panel_info, java.awt.BorderLayout.WEST);

        mainpanel.add(zaehlprotokoll, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private pelbeNia.Steuerelemente.csHoverButton button_speichern;
    private javax.swing.JLabel kassensturz_ab;
    private javax.swing.JLabel kassensturz_akb;
    private javax.swing.JLabel kassensturz_be;
    private javax.swing.JLabel label_ab;
    private javax.swing.JLabel label_akb;
    private javax.swing.JLabel label_be;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_header;
    private javax.swing.JPanel panel_info;
    private pelbeNia.Steuerelemente.csZaehlprotokoll zaehlprotokoll;
}
