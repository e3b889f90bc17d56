/*
 * Shows a list of cards in tab_liste, the history of the selected card in tab_verlauf and a
 * document preview beside it, and prints JasperReports over the shared MySQL connection. The
 * constructor builds the components, links the list to the history table and the history table to
 * the preview and conversion-hint panels, loads the list and then enables or hides controls
 * through checkListe. Toggling the checkbox reloads the list with the new filter and runs
 * checkListe again. The two print buttons start VerlaufDrucken or one of the cardListeDrucken
 * overloads through AsyncDialogUtil by method name and parameter types, so renaming these methods
 * or changing their parameters breaks the buttons.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csBelegPositionen;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Holds the list table, history table, preview and header buttons, all created in initComponents.
 * Apart from the constructor, the public members are ausblenden, panel_konvert and the three print
 * methods.
 */
public class CardDialog extends JDialog
{

    // Globale Variablen
    public boolean ausblenden = true;

    public CardDialog(Frame parent, boolean modal)
    {
        // With modal true, showing this dialog blocks the caller until it is disposed. The flag is
        // passed straight to JDialog.
        super(parent, modal);
        // Must run first, because every component field used below is null until initComponents
        // creates it.
        initComponents();

        // Colours are applied only after initComponents, so mainpanel and its content already
        // exist.
        themes.Setze_Farben(mainpanel);


        // initComponents also centres the dialog, but it does so before pack, when the dialog has
        // no size yet. Repeating the call here, after pack, positions the dialog by its packed
        // size.
        setLocationRelativeTo(getParent());

        // Setzt verschiedene Parameter bzgl. der Kommunikation der Panels untereinander
        tab_liste.setCardverlauf(tab_verlauf);
        // The history table receives both right-hand panels. panel_konvert and belegVorschau share
        // vorschaupanel, with the hint stacked above the preview. All links are set before the
        // list is first loaded below.
        tab_verlauf.setKonverthinweis(panel_konvert);
        tab_verlauf.setPosVorschau(belegVorschau);

        // Soll alles angezeigt werden oder nur Cards mit restwert
        tab_liste.initCardListe(true);

        // Konvertierungshinweis wieder  unsichtbar schalten
        panel_konvert.setVisible(false);

        // Wenn die Card Liste leer, dann die Buttons ausblenden etc.
        checkListe();

        // Called once here. The print handlers later start their work through the same utility,
        // with this dialog as the owner.
        AsyncDialogUtil.initAsync(this);

        // No listener is attached to button_hilfe in initComponents. Disabling it keeps it visible
        // in the header but inactive.
        button_hilfe.setEnabled(false);
    }


    /**
     * Wenn die Card Liste leer, dann die Buttons ausblenden etc.
     */
    private void checkListe()
    {
        // The result depends only on the rows loaded at this moment. The constructor and
        // toggling check_ausblenden both call this after loading the list.
        if (tab_liste.getRowCount() == 0)
        {
            // With no rows there is no card whose history could be shown, so the history table is
            // hidden and both print buttons are disabled. The message box is modal and appears
            // again every time a reload comes back empty.
            tab_verlauf.setVisible(false);
            button_verlauf_drucken.setEnabled(false);
            button_liste_drucken.setEnabled(false);

            String msg = "Keine Einträge";
            JOptionPane.showMessageDialog(this, msg, "Kein Ergebnis!", JOptionPane.INFORMATION_MESSAGE);

        }
        else
        {
            // Restores everything the empty branch turned off, plus belegVorschau, so switching
            // from an empty list to a filled one brings the controls back.
            tab_verlauf.setVisible(true);
            belegVorschau.setVisible(true);
            button_verlauf_drucken.setEnabled(true);
            button_liste_drucken.setEnabled(true);
        }

    }

    /**
     * Cardverlauf drucken
     *
     */
    public void VerlaufDrucken()
    {
        // Fills Cardverlauf.jasper for the card selected in tab_liste at the moment this runs,
        // then hands the result to PrintUtil. JRException and IOException are only logged, so a
        // failure shows the user nothing.
        try
        {
            // ReportPfad is joined to the file name without a separator, so it must already end
            // with a path separator.
            String report = CConfig.ReportPfad + "Cardverlauf.jasper";
            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();

            // The first five parameters are the same in all three report methods. p_cardnr then
            // picks the single card whose history is printed.
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_cardnr", tab_liste.getCardNr());

            // Given a String path, fillReport loads the compiled .jasper file and runs the
            // report's query on con.
            jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        }
        catch (JRException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    //Cardliste drucken

    /**
     * Die Cardliste drucken
     *
     * @param rest
     * @param von
     * @param bis
     */
    public void cardListeDrucken(Boolean rest, Date von, Date bis)
    {
        // Prints Cardliste.jasper for the range von to bis, with rest passed as p_nur_restwert.
        // The list button's date-range path always passes false for rest.
        try
        {
            String report = CConfig.ReportPfad + "Cardliste.jasper";
            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_nur_restwert", rest);
            // von and bis arrive as java.sql.Date values already converted by the caller. No range
            // check is made here, so a bis earlier than von goes straight to the report.
            parameters.put("p_von",von);
            parameters.put("p_bis",bis);

            jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        }
        catch (JRException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints Cardliste_stichtag.jasper for a single reference date, with p_nur_restwert fixed to
     * true. The same stichtag reaches the report twice: converted to a date as p_stichtag, and
     * unchanged as text in p_datum.
     */
    public void cardListeDrucken(String stichtag)
    {
        try
        {
            String report = CConfig.ReportPfad + "Cardliste_stichtag.jasper";
            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_nur_restwert", true);
            // Only JRException and IOException are caught below, so any unchecked exception raised
            // while building the parameters leaves the method.
            parameters.put("p_stichtag",DateUtil.String2sqlDate(stichtag));
            parameters.put("p_datum",stichtag);

            jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        }
        catch (JRException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings(
	{
	"unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Builds the component tree. mainpanel holds panel_inhalt, which has the header at the top
        // and panel_center below it. panel_center holds the two tables on the left (tab_liste in
        // the centre, tab_verlauf at the bottom) and vorschaupanel on the east side.
        mainpanel = new JPanel();
        JPanel panel_inhalt = new JPanel();
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_header = new JPanel();
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe"); // NOI18N
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden"); // NOI18N
        check_ausblenden = new JCheckBox();
        button_verlauf_drucken = new csCircleButton();
        button_verlauf_drucken.setToolTipText("Verlauf Drucken"); // NOI18N
        jLabel1 = new JLabel();
        button_liste_drucken = new csCircleButton();
        button_liste_drucken.setToolTipText("Liste Drucken"); // NOI18N
        jLabel2 = new JLabel();
        panel_center = new JPanel();
        // A fixed preferred size overrides what its BorderLayout would compute. As a result, pack
        // takes the 800 height from this panel and the width from the wider header row, because
        // BorderLayout uses the larger of the two widths.
        panel_center.setPreferredSize(new java.awt.Dimension(10, 800));
        panel_center.setName("Dunkel"); // NOI18N
        vorschaupanel = new JPanel();
        belegVorschau = new csBelegPositionen();
        panel_konvert = new JPanel();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        panel_tab_links = new JPanel();
        tab_verlauf = new csErfassungenTable();
        tab_verlauf.setPreferredSize(new java.awt.Dimension(450, 300));
        tab_liste = new csErfassungenTable();

        setLocationRelativeTo(getParent());

        panel_center.setLayout(new BorderLayout(5, 5));
        panel_center.add(panel_tab_links, BorderLayout.CENTER);
        panel_center.add(vorschaupanel, BorderLayout.EAST);

        // Closing the window disposes the dialog, just as button_ende does. Because the dialog is
        // not resizable, it keeps its packed size.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cardliste"); // NOI18N
        setResizable(false);

        panel_inhalt.setBorder(new EmptyBorder(5, 5, 5, 5));
        BorderLayout bl_panel_inhalt = new BorderLayout();
        bl_panel_inhalt.setVgap(5);
        bl_panel_inhalt.setHgap(5);
        panel_inhalt.setLayout(bl_panel_inhalt);

        panel_header.setBorder(null); // NOI18N

        button_hilfe.setIconName("ico_info");

        button_ende.setIconName("ico_ende");
        // The handler is attached as a mouse listener, so only a mouse release over the button
        // invokes it. The same applies to both print buttons.
        button_ende.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                button_endeMouseReleased(evt);
            }
        });

        // Style 1 is Font.BOLD. The two header labels use the same bold 14 pt font.
        check_ausblenden.setFont(new Font("sansserif", 1, 14));
        check_ausblenden.setSelected(true);
        check_ausblenden.setText("Verrechnete Karten ausblenden"); // NOI18N
        check_ausblenden.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                check_ausblendenActionPerformed(evt);
            }
        });

        button_verlauf_drucken.setIconName("ico_drucken");
        button_verlauf_drucken.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                button_verlauf_druckenMouseReleased(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", 1, 14));
        jLabel1.setText("<html>Verlauf<br>Drucken</html>"); // NOI18N

        button_liste_drucken.setIconName("ico_drucken");
        button_liste_drucken.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                button_liste_druckenMouseReleased(evt);
            }
        });

        jLabel2.setFont(new Font("sansserif", 1, 14));
        jLabel2.setText("<html>Liste<br>Drucken</html>"); // NOI18N

        GroupLayout panel_headerLayout = new GroupLayout(panel_header);
        // From left to right: checkbox, history print button and its label, list print button and
        // its label, a stretchable gap with a preferred width of 307, then help and exit at the
        // right edge. The gap absorbs any extra width.
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(Alignment.LEADING).addGroup(panel_headerLayout.createSequentialGroup().addGap(19).addComponent(check_ausblenden).addGap(18).addComponent(button_verlauf_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(button_liste_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, 307, Short.MAX_VALUE).addComponent(button_hilfe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18).addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(Alignment.LEADING).addGroup(panel_headerLayout.createSequentialGroup().addContainerGap().addGroup(panel_headerLayout.createParallelGroup(Alignment.LEADING).addComponent(check_ausblenden, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE).addGroup(panel_headerLayout.createSequentialGroup().addGroup(panel_headerLayout.createParallelGroup(Alignment.LEADING).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addGroup(panel_headerLayout.createParallelGroup(Alignment.LEADING, false).addComponent(button_verlauf_drucken, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE).addComponent(button_hilfe, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(button_ende, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(button_liste_drucken, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)).addGap(0, 1, Short.MAX_VALUE))).addContainerGap()));
        panel_header.setLayout(panel_headerLayout);

        panel_inhalt.add(panel_header, BorderLayout.NORTH);

        vorschaupanel.setBorder(null); // NOI18N

        // panel_konvert stacks jPanel4 vertically. jPanel4 centres the two bold 18 pt lines
        // telling the user that no preview is possible for converted data.
        panel_konvert.setLayout(new BoxLayout(panel_konvert, BoxLayout.PAGE_AXIS));

        jLabel4.setFont(new Font("sansserif", 1, 18));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Belegvorschau nicht möglich!"); // NOI18N

        jLabel5.setFont(new Font("sansserif", 1, 18));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Daten aus Konvertierung"); // NOI18N

        // This layout and the ones after it use org.jdesktop.layout.GroupLayout, while
        // panel_header uses javax.swing.GroupLayout. They are separate classes, and their builder
        // calls (add versus addComponent) are not interchangeable.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                    .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(68, Short.MAX_VALUE)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .add(73, 73, 73))
        );

        panel_konvert.add(jPanel4);

        org.jdesktop.layout.GroupLayout vorschaupanelLayout = new org.jdesktop.layout.GroupLayout(vorschaupanel);
        vorschaupanel.setLayout(vorschaupanelLayout);
        vorschaupanelLayout.setHorizontalGroup(
            vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(vorschaupanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panel_konvert, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(belegVorschau, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The hint panel has a fixed height of 195 px above the preview. belegVorschau has a
        // minimum of 0 and no upper limit, so it takes the rest of the column's height.
        vorschaupanelLayout.setVerticalGroup(
            vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, vorschaupanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_konvert, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(belegVorschau, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_tab_links.setName("Dunkel"); // NOI18N
        panel_tab_links.setLayout(new BorderLayout(5, 5));
        // tab_verlauf sits at the bottom at its preferred 450x300 size, and tab_liste fills the
        // remaining centre space above it.
        panel_tab_links.add(tab_verlauf, BorderLayout.SOUTH);
        panel_tab_links.add(tab_liste);

        panel_inhalt.add(panel_center, BorderLayout.CENTER);

        org.jdesktop.layout.GroupLayout mainpanelLayout = new org.jdesktop.layout.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_inhalt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_inhalt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog from the preferred sizes set above. The constructor's later
        // setLocationRelativeTo call relies on this size.
        pack();
    }

    /**
     * Each change of the checkbox reloads the list with the new filter and then reruns checkListe.
     * That shows the "Keine Einträge" message whenever the new result is empty.
     */
    private void check_ausblendenActionPerformed(ActionEvent evt)
    {
        if (check_ausblenden.isSelected())
        {
            ausblenden = true;
        }
        else
        {
            ausblenden = false;
        }
        tab_liste.initCardListe(ausblenden);
        checkListe();

    }

    private void button_endeMouseReleased(MouseEvent evt)
    {
        // Releases the dialog's window resources, the same as closing it through the window frame.
        dispose();
    }

    /**
     * First asks how to print, then asks for dates, then starts the chosen report in the
     * background. Option 0 ("Card mit Verlauf") leads to a von/bis range and Cardliste.jasper.
     * Option 1 ("Nur Card mit Restwert") leads to a single reference date and
     * Cardliste_stichtag.jasper.
     */
    private void button_liste_druckenMouseReleased(MouseEvent evt)
    {
        boolean rest = false;

        ArrayList<String> options = new ArrayList<String>();
        options.add("Card mit Verlauf");
        options.add("Nur Card mit Restwert");

        MultiOptionDialog mpd = new MultiOptionDialog(this, "Cardliste", options, "Wie soll die Liste gedruckt werden?", 16, 12, 50, true);
        mpd.setVisible(true);
        // getOption is read as soon as setVisible returns, so the choice must be available once
        // the option dialog has closed.
        int opt = mpd.getOption();
        int mod = 0;
        // -1 cancels the whole action. Any value other than -1, 0 or 1 falls to default with mod
        // still 0, which means the date-range path.
        switch (opt)
        {
            case -1:
                return;
            case 0:
                mod = 0;
                break;
            case 1:
                mod = 1;
                break;
            default:
                break;
        }
      

        // mod tells KalenderDialog which input to ask for. If receiving is false, the calendar was
        // left without a usable result, and nothing is printed.
        KalenderDialog kalD = new KalenderDialog(this,mod);
        kalD.setLocationRelativeTo(null);
        kalD.setVisible(true);
        if(!kalD.receiving)
        {
            return;
        }
        try
        {
            if(mod == 0)
            {
                String von = kalD.getVonDatum();
                String bis = kalD.getBisDatum();
                // An empty von or bis ends the action silently, without any message.
                if(von.isEmpty() || bis.isEmpty())
                {
                    return;
                }
                // The arguments must match the (Boolean, Date, Date) overload: false is autoboxed
                // to Boolean and both strings become java.sql.Date. The Class array passed
                // alongside picks that overload by its declared types instead of the String
                // overload.
                Object[] parm = new Object[3];
                parm[0] = false;
                parm[1] = DateUtil.String2sqlDate(von);
                parm[2] = DateUtil.String2sqlDate(bis);
                AsyncDialogUtil.startAsync(this, CardDialog.class, "cardListeDrucken", parm, new Class[]{Boolean.class, Date.class, Date.class});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            }
            else if (mod == 1)
            {
                String stichtag = kalD.getStichtagDatum();
                Object [] parm = new Object[1];
                parm[0] = stichtag;
                // Here the raw stichtag text is passed with String.class, which matches
                // cardListeDrucken(String). The conversion to a date happens inside that method.
                AsyncDialogUtil.startAsync(this, CardDialog.class, "cardListeDrucken", parm, new Class[]{String.class});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            }
           
        }
        catch (Exception ex)
        {
            // This catches failures while starting the task. JRException and IOException raised
            // inside the report methods are logged by those methods' own catch blocks.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    private void button_verlauf_druckenMouseReleased(MouseEvent evt)
    {
        try
        {
            // null arguments with an empty Class array name the no-argument VerlaufDrucken. The
            // card to print is read from tab_liste when that method runs, not at this point.
            AsyncDialogUtil.startAsync(this, CardDialog.class, "VerlaufDrucken",null, new Class[]{});
            AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify
    private csCircleButton button_ende;
    private csCircleButton button_hilfe;
    private csCircleButton button_liste_drucken;
    private csCircleButton button_verlauf_drucken;
    private JCheckBox check_ausblenden;
    private csBelegPositionen belegVorschau;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel4;
    private JPanel mainpanel;
    private JPanel panel_center;
    private JPanel panel_header;
    /**
     * Unlike the other components, panel_konvert is public. The constructor hides it and hands it
     * to tab_verlauf.
     */
    public JPanel panel_konvert;
    /**
     * tab_liste and tab_verlauf are instances of the same table class. The constructor's set calls
     * give them their list and history roles.
     */
    private csErfassungenTable tab_liste;
    private csErfassungenTable tab_verlauf;
    private JPanel vorschaupanel;
    private JPanel panel_tab_links;
// End of variables declaration//GEN-END:variables

}
