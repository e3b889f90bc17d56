/*
 * Shows the TerminGo appointments of one day that are not yet accepted, and lets the user accept
 * or delete each one with a click. reloadData builds the table model on its first call through
 * initUI. It then fetches the day's rows from TerminGoUtil and refills the model. A mouse release
 * on the accept column checks attendance and the customer, then passes the appointment to the
 * kasse held by kConn. The delete column removes the appointment through TerminGo and reloads the
 * table for CBasis.erfassungsdatum. kConn must be set through setKConn before an accept click
 * reaches the kasse calls.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.isb.termingo.TerminGo;
import com.isb.termingo.model.DateModel;
import com.isb.termingo.model.Employee;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.termingo.TerminGoCustomerUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TerminGoDateTable extends JPanel {

    /**
     * Guards initUI so the model and the column setup are built once, on the first reloadData
     * call.
     */
    private boolean uiInitialized = false;
    
    /**
     * Needed only by the accept handler, which reaches the kasse and the customer selection
     * through it.
     */
    private KassenConnection kConn;

    /**
     * Created by initUI. Stays null until reloadData has run once.
     */
    private DefaultTableModel tableModel;

    /**
     * Model indices that match the header order built in initUI. The click handler compares view
     * column indices with them, which holds only because column reordering is switched off in the
     * constructor.
     */
    public static final int COL_DATE = 0, COL_EMPLOYEE = 1, COL_TIME = 2, COL_KDNAME = 3, COL_MANAME = 4,
            COL_BUTTON_ANNAHME = 5, COL_BUTTON_DELETE = 6;

    public void setLineBorder(boolean lineBorder) {
        if (lineBorder) {
            // Draws the scroll pane border in the theme's line-border colour; false removes the
            // border.
            scroll.setBorder(BorderFactory.createLineBorder(themes.LineBorder));
        } else {
            scroll.setBorder(null);
        }
    }

    public void setKConn(KassenConnection conn) {
        this.kConn = conn;
    }

    public KassenConnection getKConn() {
        return kConn;
    }

    /**
     * Creates new form TerminGoDateTable
     */
    public TerminGoDateTable() {
        initComponents();

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                if (!lse.getValueIsAdjusting()) {
                }
            }
        });

        // Keeps view column order equal to model order, so columnAtPoint and getValueAt agree with
        // the COL_ constants.
        table.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Reads column col of the selected row, for example the DateModel with COL_DATE. Returns null
     * when no row is selected.
     */
    public Object getValue(int col) {
        int row = table.getSelectedRow();
        if (row >= 0) {
            return table.getValueAt(row, col);
        } else {
            return null;
        }
    }
    
    private void initUI() {
        if (uiInitialized)
            return;

        // The first two headers are empty because those columns hold the DateModel and Employee
        // objects rather than display text.
        Vector header = new Vector();
        header.add("");
        header.add("");
        header.add("Uhrzeit");
        header.add("Kunde");
        header.add("Hauptbediener");
        header.add(" ");
        header.add(" ");

        tableModel = new DefaultTableModel(null, header);
        table.setModel(tableModel);

        table.setRowHeight(40);
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));


        // Columns 0 and 1 are given 0 and no renderers; their objects are read back by the click
        // handler through getValueAt.
        CBasis.setTableCell(table, COL_DATE, 0, null, null);
        CBasis.setTableCell(table, COL_EMPLOYEE, 0, null, null);
        CBasis.setTableCell(table, COL_TIME, 85, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(table, COL_KDNAME, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, COL_MANAME, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // Both button columns show an icon through CSImageRenderer, taken from the icon name
        // string stored in the cell.
        CBasis.setTableCell(table, COL_BUTTON_ANNAHME, -1, new CSImageRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(table, COL_BUTTON_DELETE, -1, new CSImageRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object for every column, so this removes the shared default
        // editor and the cells cannot be edited by clicking.
        for (int c = 0; c < table.getColumnCount(); c++) {
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);        //remove editor
        }

        uiInitialized = true;
    }

    /**
     * reads the not yet accepted dates of the given day and
     * writes them into the table again
     * @param datStr
     */
    public void reloadData(String datStr) {
        initUI();
        try {
            // datStr must match DateUtil.DATEFORMAT. A ParseException lands in the catch below and
            // leaves the table unchanged.
            Date d = DateUtil.DATEFORMAT.parse(datStr);
            Calendar cal = new GregorianCalendar();
            cal.setTime(d);

            DateFormat dfTime = new SimpleDateFormat("HH:mm");

            // Each row holds, in order, the DateModel, the Employee, the start Date, the customer
            // name and the main-operator name.
            ArrayList<ArrayList<Object>> rows = TerminGoUtil.getDates(cal);

            // Clears the old rows only after the fetch has succeeded, so a failed fetch keeps the
            // previous contents. An exception thrown later in the loop leaves the rows added so
            // far.
            tableModel.setRowCount(0);

            for (ArrayList<Object> row : rows) {
                Vector zeile = new Vector();

                DateModel date = (DateModel) row.get(0);

                boolean dateCompleted = TerminGoUtil.isDateAccepted(date.getDateId());

                // Accepted appointments are left out, so the table lists only appointments that
                // can still be taken over.
                if (dateCompleted) {
                    continue;
                }

                Employee emp = (Employee) row.get(1);
                Date startDate = (Date) row.get(2);
                String startStr = dfTime.format(startDate);

                // Calls toString on the names, so a null name throws and ends the reload through
                // the catch block.
                String kdName = row.get(3).toString();
                String maName = row.get(4).toString();

                boolean dateAccepted = TerminGoUtil.isDateAccepted(date.getDateId());

                // An empty icon string marks an accepted appointment, and the accept handler
                // ignores clicks on such a cell.
                String icon = dateAccepted ? "" : "ICO_ARROW_RIGHT";

                zeile.add(date);
                zeile.add(emp);
                zeile.add(startStr);
                zeile.add(kdName);
                zeile.add(maName);
                zeile.add(icon);
                zeile.add("GRID_DELETE");

                tableModel.addRow(zeile);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
            TerminGoUtil.showErrorMessage(ex);
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        scroll = new CSScrollPane();
        table = new JTable();
        titel = new JLabel();

        // The panel's focus is handed to the table in formFocusGained, so keyboard input reaches
        // the rows.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setOpaque(false);
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel2.setName("Farbschema"); // NOI18N
        jPanel2.setOpaque(false);

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        table.setFont(new Font("sansserif", 1, 12)); // NOI18N
        // A four-column placeholder model that initUI replaces with the seven-column model.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setMinimumSize(new Dimension(0, 0));
        table.setName("Farbschema"); // NOI18N
        table.setOpaque(false);
        // With single selection, getValue and the Enter handling always refer to exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tableMouseReleased(evt);
            }
        });
        table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tableKeyPressed(evt);
            }
        });
        scroll.setViewportView(table);

        titel.setFont(new Font("sansserif", 1, 18)); // NOI18N
        titel.setIcon(themes.GetThemeColoredIcon("ICO_ERFASSUNGSDATUM"));
        titel.setText("Terminübersicht");
        titel.setIconTextGap(10);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(scroll, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
            .add(titel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .add(titel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scroll, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE))
        );

        add(jPanel2);
    }
    // </editor-fold>//GEN-END:initComponents

    private void tableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter with a selected row is passed on to this panel while it is enabled, then
            // consumed. The table's own Enter binding, which moves the selection down, therefore
            // does not run.
            if (table.getRowCount() > 0 && table.getSelectedRow() > -1) {
                if (super.isEnabled()) {
                    super.dispatchEvent(evt);
                }
                evt.consume();
            }
        }
    }

    private void formFocusGained(FocusEvent evt) {
        table.requestFocus();
    }

    private void tableMouseReleased(MouseEvent evt) {
        // Both indices are view positions. A release below the last row gives -1 and is ignored.
        int row = table.rowAtPoint(evt.getPoint());
        int col = table.columnAtPoint(evt.getPoint());
        if (row < 0) {
            return;
        }

        // Read before the switch because both button columns need the appointment. Clicks on other
        // columns do nothing.
        DateModel date = (DateModel) table.getValueAt(row, COL_DATE);

        switch (col) {
            case COL_BUTTON_ANNAHME: {

                // prüfe ob Anwesendheitsliste erzeugt wurde
                if (!CKassenUtil.checkAnwesenheitErfasst()) {
                    return;
                }

                // An empty icon cell means the appointment is already accepted; see reloadData.
                Boolean dateAccepted = table.getValueAt(row, COL_BUTTON_ANNAHME).toString().isEmpty();

                if (dateAccepted) {
                    return;
                }
                
                int customerId = date.getCustomerId();
                // A customer id of 0 means the appointment carries no customer. The user is told
                // to enter the receipt by hand and nothing is started.
                if (customerId == 0) {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), ("In dem Termin wurde kein Kunde hinterlegt!\nBitte erfassen Sie den Beleg manuell."), "Kunde unbekannt", JOptionPane.DEFAULT_OPTION);
                    return;
                }

                // Missing staff only produces a warning, and acceptance goes on.
                if (!CKassenUtil.checkDateMitarbeiterAnwesend(date)) {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Mindestens ein im Termin angegebener Mitarbeiter ist nicht als anwesend erfasst!\nBitte beachten Sie dass für die betreffenden Dienstleistungen der Hauptbediener als ausführender Mitarbeiter eingetragen wird.", "Mitarbeiter nicht anwesend", JOptionPane.DEFAULT_OPTION);
                }

                try {
                    Integer kdSatzNr = TerminGoCustomerUtil.getCustomerIntID(customerId);
                    // The TerminGo customer id is mapped to a local record number. A result of 0,
                    // or a number that kunden_data does not know, sends the user to manual
                    // customer selection.
                    if (kdSatzNr == 0 || !kunden_data.kdExists(kdSatzNr.toString())) {
                        int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                "Für den im Termin angegebenen Kunden gibt es in " + CBasis.progname + " noch keine Referenz!\nBitte wählen Sie den Kunden manuell.", "Kunde unbekannt",
                                JOptionPane.DEFAULT_OPTION);

                        // With DEFAULT_OPTION the only button is OK, which equals YES_OPTION.
                        // Closing the dialog returns CLOSED_OPTION and aborts the acceptance.
                        if (option != JOptionPane.YES_OPTION) {
                            break;
                        }
                        
                        // Kundenauswahl öffnen, vorbelegt mit dem Nachnamen aus dem Termin
                        kConn.kasse.startTerminGoErfassung(date);
                        kConn.setVisible_Kundenauswahl();
                        String kdName = date.getCustomer().getCustomer().getLastName();
                        kConn.kasse.Setze_Kundensuchtext(kdName);
                    } else {
                        kConn.kasse.startTerminGoErfassung(date);
                        // The known customer is selected directly, and no search dialog is shown.
                        kConn.kasse.Kunde_ausgewaehlt(kdSatzNr);
                    }
                } catch (Exception ex) {
                    // Any failure while mapping the customer or starting the capture is logged and
                    // reported as a calendar sync error.
                    Privalix.LOGGER.log(Level.SEVERE, "Fehler bei Terminannahme!", ex);
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Abgleich mit dem Online-Kalender trat ein Fehler auf!", "Synchronisation fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
                }

                break;
            }
            case COL_BUTTON_DELETE: {
                try {
                    // After a successful delete the table is reloaded for CBasis.erfassungsdatum,
                    // whatever date string it was last loaded with. A failure leaves the rows
                    // unchanged.
                    TerminGo.deleteDate(date.getDateId(), false);
                    reloadData(CBasis.erfassungsdatum);
                } catch (Exception ex) {
                    TerminGoUtil.showDateStateErrorMessage(ex);
                }
                break;
            }
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CSScrollPane scroll;
    private JTable table;
    private JLabel titel;
    private JPanel jPanel2;
    // End of variables declaration//GEN-END:variables
}
