/*
 * Lets the user give each TerminGo employee, or each service, one of the employee groups from
 * TerminGoEmployeeUtil.initGroups. initEmployees or initServices loads the groups, builds a
 * two-column model with every row preset to the first group, and installs a combo-box editor of
 * group names on the second column. getEmpGrps or getServiceGrps then reads the table back into a
 * map from each object to the id of the group chosen by name. Each getter casts column 0 to its
 * own entry type, so it fits only after the matching init method.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import com.isb.termingo.model.Employee;
import com.isb.termingo.model.EmployeeGroup;
import com.isb.termingo.model.Service;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 *
 * JPanel to select assigned employees and or services
 */
public class TerminGoGrpAuswahlTable extends JPanel {

    /**
     * Set by initServices and read only while the service model is built.
     */
    List<Service> services;

    /**
     * Set by initEmployees and read only while the employee model is built.
     */
    List<Employee> emps;

    /**
     * Reloaded by each init call. Every row's default group is groups.get(0), so the list must not
     * be empty.
     */
    List<EmployeeGroup> groups;

    /**
     * Creates new form TerminGoGrpAuswahlTable
     */
    public TerminGoGrpAuswahlTable() {
        initComponents();
        
        table.getTableHeader().setReorderingAllowed(false);
    }

    public void initEmployees(List<Employee> empList) throws Exception {
        this.groups = TerminGoEmployeeUtil.initGroups();
        this.emps = empList;
        
        DefaultTableModel model = employeeModel();
        
        init(model);
    }
    
    public void initServices(List<Service> sList) throws Exception{
        this.groups = TerminGoEmployeeUtil.initGroups();
        this.services = sList;
        
        DefaultTableModel model = serviceModel();
        
        init(model);
    }
    
    /**
     * Installs the model, then sets renderers and the group editor on the new columns.
     */
    private void init(DefaultTableModel model) throws Exception{
        
        ArrayList<String> groupNames = new ArrayList<>();
        
        for(int i = 0; i < groups.size(); i++){
            groupNames.add(groups.get(i).getName());
        }
        
        //create group combobox
        JComboBox cbGrops = new JComboBox(groupNames.toArray());
        
        table.setRowHeight(40);
        
        table.setModel(model);
        // Taken after setModel, because setting a model rebuilds the column model and would drop
        // an editor set earlier.
        TableColumnModel tcm = table.getColumnModel();
        
        CBasis.setTableCell(table, 0, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        tcm.getColumn(1).setCellEditor(new DefaultCellEditor(cbGrops));
    }
    
    private DefaultTableModel serviceModel() throws Exception{
        Vector header = new Vector();
        header.add("Name");
        header.add("Gruppe");
        
        // One prepared query per service, matched on dl_satznr and joined to its service group by
        // anwid, gesch and group number.
        String sqlDL = "SELECT * FROM dienstleistungen dl JOIN dienstleistungen_gruppen dlg ON dl.anwid=dlg.anwid AND dl.gesch=dlg.gesch AND dl.dl_gruppe=dlg.dlg_satznr WHERE dl.dl_satznr=?";
        PreparedStatement psDL = MySQLConnection.GetStatement(sqlDL);
        
        Vector data = new Vector();
        
        for(int i = 0; i < services.size(); i++){
            
            Service ser = services.get(i);
            
            Vector zeile = new Vector();
            
            long intIdService = ser.getIntegrationId();
            // Math.toIntExact throws ArithmeticException for an integration id outside the int
            // range, and the exception leaves initServices.
            Integer dlSatzNr = Math.toIntExact(intIdService);
            
            psDL.setInt(1,dlSatzNr);
            
            ResultSet res = psDL.executeQuery();
            
            String dlName = "";
            String dlgName = "";
            // Only the first matching row is used. Without a match both names stay empty and the
            // label becomes " | ".
            if(res.next()){
                dlName = res.getString("dl_bezeichnung");
                dlgName = res.getString("dlg_bezeichnung");
            }
            
            res.close();
            
            // Example: group "Haar" and service "Schnitt" give the label "Haar | Schnitt".
            String name = dlgName + " | " + dlName;
            
            // The entry keeps the Service object, so getServiceGrps can return it together with
            // the chosen group.
            DLEntry dl = new DLEntry(name,ser);
            
            zeile.add(dl);
            zeile.add(groups.get(0).getName());
            
            data.add(zeile);
        }
        
        psDL.close();
        
        DefaultTableModel model = new DefaultTableModel(data,header);
        
        return model;
    }
    
    private DefaultTableModel employeeModel(){
        Vector header = new Vector();
        header.add("Name");
        header.add("Gruppe");
        
        Vector data = new Vector();
        
        for(int i = 0; i < emps.size(); i++){
            
            Employee emp = emps.get(i);
            
            Vector zeile = new Vector();
            
            // The displayed name is first name, space, last name; the Employee object stays inside
            // the MAEntry.
            String name = emp.getFirstName() + " " + emp.getLastName();
            
            MAEntry ma = new MAEntry(name,emp);
            
            zeile.add(ma);
            zeile.add(groups.get(0).getName());
            
            data.add(zeile);
        }
        
        DefaultTableModel model = new DefaultTableModel(data,header);
        
        return model;
    }
    
    /**
     * Reads each row's group name and looks up its group. An Employee that appears twice keeps the
     * group of its last row.
     */
    public HashMap<Employee,Integer> getEmpGrps() throws Exception{
        HashMap<Employee,Integer> result = new HashMap<>();
        
        for(int row = 0; row < table.getRowCount(); row++){
            MAEntry ma = (MAEntry) table.getValueAt(row, 0);
            Employee emp = ma.getEmployee();
            
            // toString is used because the cell holds the plain name string from the combo box or
            // the preset.
            String grpName = table.getValueAt(row, 1).toString();
            EmployeeGroup grp = getEmpGroupByName(grpName);
            
            result.put(emp, grp.getGroupId());
        } 
        
        return result;
    }
    
    public HashMap<Service,Integer> getServiceGrps() throws Exception{
        HashMap<Service,Integer> result = new HashMap<>();
        
        for(int row = 0; row < table.getRowCount(); row++){
            DLEntry dl = (DLEntry) table.getValueAt(row, 0);
            Service s = dl.getService();
            
            String grpName = table.getValueAt(row, 1).toString();
            EmployeeGroup grp = getEmpGroupByName(grpName);
            
            result.put(s, grp.getGroupId());
        } 
        
        return result;
    }
    
    /**
     * Returns the first group whose non-null name equals name, or null when none matches.
     */
    private EmployeeGroup getEmpGroupByName(String name) throws Exception{
        for(int i = 0; i < groups.size(); i++){
            EmployeeGroup eg = groups.get(i);
            if(eg.getName() != null && eg.getName().equals(name)){
                return eg;
            }
        }
        
        return null;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new CSScrollPane();
        table = new JTable();

        setLayout(new BorderLayout());

        // Placeholder model, replaced by employeeModel or serviceModel in init.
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
        table.setName("Farbschema"); // NOI18N
        jScrollPane1.setViewportView(table);

        add(jScrollPane1, BorderLayout.CENTER);
    }
    // </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CSScrollPane jScrollPane1;
    private JTable table;
    // End of variables declaration//GEN-END:variables
}
