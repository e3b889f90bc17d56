/*
 * Pushes local employee records (pers_art "m") from the same person tables to TerminGo.
 * initTerminGoEmployees clears the calendar's employees, builds an Employee for every local
 * employee and hands the list to TerminGoGrpAuswahlDialog. Groups are read, created or looked up
 * by name with initGroups, createEmployeeGroup and getEmpGroupByName. createEmployee sets a group
 * id on an Employee before creating it. As on the customer side, pers_satznr is stored as the
 * integration id, is the key for updateEmployee and deleteEmployee, and is read back by
 * getEmployeeIntId.
 */
package pelbeNia.Standardroutinen.termingo;

import privalix.CBasis;
import privalix.Privalix;

import com.isb.termingo.TerminGo;
import com.isb.termingo.model.Employee;
import com.isb.termingo.model.EmployeeGroup;
import com.isb.termingo.model.Title;

import pelbeNia.Dialoge.TerminGoGrpAuswahlDialog;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class TerminGoEmployeeUtil {
    
    /**
     * When no group exists, creates "Neue Mitarbeiter" and reads the groups again, so the returned
     * list then contains that new group.
     */
    public static List<EmployeeGroup> initGroups() throws Exception{
        List<EmployeeGroup> groups = TerminGo.readEmployeeGroups(false);
        if (groups.isEmpty()) {
            createEmployeeGroup("Neue Mitarbeiter");
            groups = TerminGo.readEmployeeGroups(false);
        }
        return groups;
    }
    
    /**
     * Any answer other than YES returns before anything is changed.
     */
    public static void initTerminGoEmployees() throws Exception {
        
        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "!!! ACHTUNG !!!\nBeim Datenupload werden alle Mitarbeiter gelöscht und neu erstellt!\n"
                + "Bisher noch ausstehende Termine werden durch den Upload nicht beeinflusst.\nWollen Sie fortfahren?", "Datenupload durchführen?",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        if (Antwort != JOptionPane.YES_OPTION) {
            return;
        }
        
        // The reset happens before the local query. If the query or a later mapping throws, the
        // calendar is left with its employees removed and none recreated.
        TerminGo.resetEmployees();
        
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
              "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
              "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr \n" +
              "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_delete=0");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "m");
        ResultSet res = ps.executeQuery();
        
        ArrayList<Employee> emps = new ArrayList<>();
        
        while (res.next()) {
            Integer pers_satznr = res.getInt("pers_satznr");
            // Each row triggers a second query by number in prepareEmployee(Integer) instead of
            // mapping the current row directly.
            Employee emp = prepareEmployee(pers_satznr);
            emps.add(emp);
        }        
        
        MySQLConnection.CloseRecordset(res);
        
        // The employees are not created here; the built list is only passed to the dialog.
        TerminGoGrpAuswahlDialog dia = new TerminGoGrpAuswahlDialog(null, true);
        dia.initEmployees(emps);
        dia.setVisible(true);
    }
    
    
    /**
     * Every group created here gets sequence 1. The object TerminGo returns is passed back, not
     * the local eg.
     */
    public static EmployeeGroup createEmployeeGroup(String name) throws Exception {
        
        EmployeeGroup eg = new EmployeeGroup();
        eg.setName(name);
        eg.setSequence(1);
        EmployeeGroup result = TerminGo.createEmployeeGroup(eg);
        return result;
    }
    
    /**
     * Linear search with an exact, case-sensitive name match. The first match wins, groups with a
     * null name are skipped, and null is returned if none matches.
     */
    public static EmployeeGroup getEmpGroupByName(String name) throws Exception {
        List<EmployeeGroup> groups = TerminGo.readEmployeeGroups(false);
        for (int i=0; i<groups.size(); i++) {
            EmployeeGroup eg = groups.get(i);
            if (eg.getName()!=null && eg.getName().equals(name)) {
                return eg;
            }
        }
        return null;
    }
    
    /**
     * Changes the group id on the passed-in Employee itself before sending it.
     */
    public static void createEmployee(Employee emp, Integer empGrpId) throws Exception {
        emp.setGroupId(empGrpId);
        TerminGo.createEmployee(emp);
    }
    
    /**
     * Its joins match address and contact rows on anwid, gesch and number only, without the
     * adr_art/kont_art = pers_art condition that prepareEmployee uses. It throws when no row is
     * found and passes satzNr as the id with the flag true.
     */
    public static void updateEmployee(Integer satzNr) throws Exception {
        Employee emp = null;
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
                "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
                "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_satznr=pk.kont_persnr\n" +
                "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_satznr=? and p.pers_delete=0");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "m");
        ps.setInt(4, satzNr);

        ResultSet res = ps.executeQuery();
        if (res.next()) {
            emp = prepareEmployee(res);
        }
        MySQLConnection.CloseRecordset(res);

        if (emp == null) {
            throw new Exception("Keinen Mitarbeiter mit SatzNr " + satzNr + " gefunden!");
        }
        
        TerminGo.updateEmployee(emp, satzNr, true);
    }
    
    public static void deleteEmployee(Integer satzNr) throws Exception {
        TerminGo.deleteEmployee(satzNr, true);
    }
    
    /**
     * Returns null when no row matches, unlike updateEmployee, which throws. The result set is
     * closed on both paths.
     */
    public static Employee prepareEmployee(Integer satzNr) throws Exception {
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
              "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
              "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr\n" +
              "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_satznr=? and p.pers_delete=0");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "m");
        ps.setInt(4, satzNr);
        
        ResultSet res = ps.executeQuery();
        if (res.next()) {
            Employee emp = prepareEmployee(res);
            MySQLConnection.CloseRecordset(res);
            return emp;
        }
        MySQLConnection.CloseRecordset(res);
        return null;
    }
    
    /**
     * Copies only the number, names and salutation; no address or contact data reaches the
     * Employee. A null last name becomes "", and the salutation rule is the same as for customers
     * (anything but exactly "Herr" is Female).
     */
    private static Employee prepareEmployee(ResultSet res) throws Exception {
        Employee emp = new Employee();
        Integer pers_satznr = res.getInt("pers_satznr");
        
        String adr_vorname = res.getString("adr_vorname");
        if (adr_vorname == null) {
            adr_vorname = "";
        }
        
        String adr_nachname = res.getString("adr_nachname");
        if (adr_nachname == null) {
            adr_nachname = "";
        }
        
        String adr_anrede = res.getString("adr_anrede");
                if (adr_anrede == null) {
            adr_anrede = "Frau";
        }
        
        // Wenn Anrede != Herr, dann Frau
        boolean female = !adr_anrede.equals("Herr");
        
        Title title = (female) ? Title.Female : Title.Male;
        
        emp.setIntegrationId(pers_satznr);
        emp.setFirstName(adr_vorname);
        emp.setLastName(adr_nachname);
        emp.setTitle(title);
        
        emp.setSequence(1);
        
        return emp;
    }
    
    /**
     * Matches on the calendar employee id, not the integration id, and returns null if no element
     * matches.
     */
    public static Employee getEmployee(int id, List<Employee> emps){
        for (int i=0; i<emps.size(); i++) {
            Employee e=emps.get(i);
            if (e.getEmployeeId()==id) {
                return e;
            }
        }
        return null;
    }
    
    /**
     * Same pattern as getCustomerIntID: an id outside the int range or a failed read is logged and
     * yields 0.
     */
    public static int getEmployeeIntId(int empID){
        try {
            Employee emp = TerminGo.readEmployee(empID, false);
            long intId = emp.getIntegrationId();
            int satznr = Math.toIntExact(intId);
            return satznr;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler beim lesen von Employee id:"+empID, ex);
            return 0;
        }
    }
}
