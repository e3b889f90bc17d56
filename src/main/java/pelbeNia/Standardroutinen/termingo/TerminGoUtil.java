/*
 * Loads the TerminGo API settings, logs in a tenant, and keeps the session state in static fields
 * so other code can check whether calendar sync is active. initProps must run first, because it
 * calls TerminGo.init. doLogin then stores the tenant and sets the session flag, and
 * terminGoActive combines that flag with the license and the business setting. The remaining
 * helpers wrap single API calls, build display rows for one day's appointments, or count receipts
 * linked to an appointment in the local belegkopf table. The SQL constants are parameterised with
 * anwid and gesch first, then any further keys.
 */
package pelbeNia.Standardroutinen.termingo;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.isb.termingo.TerminGo;
import com.isb.termingo.http.HttpUtils;
import com.isb.termingo.model.ContactData;
import com.isb.termingo.model.Customer;
import com.isb.termingo.model.DateModel;
import com.isb.termingo.model.Employee;
import com.isb.termingo.model.EmployeeGroup;
import com.isb.termingo.model.StoreModel;

import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.io.InputStream;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class TerminGoUtil {

        /*
            Util Klasse für allgemeine TerminGo Nutzung.
            Initialisierung der API (initProps()) muss vor Benutzung der anderen Methoden durchgeführt werden!
         */

        private static boolean sessionInitialized;

        //SQL Anfragen
        public static final String SQL_PERSONEN = "SELECT * FROM personen p \n" +
                "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
                "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr \n" +
                "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_delete=0";

        /**
         * Like SQL_PERSONEN, this uses inner joins, so a person without a main address
         * (adr_haupt=true) or without a contact-data row is not returned. Parameters are anwid,
         * gesch, pers_art, then pers_satznr.
         */
        public static final String SQL_PERS_BY_SATZNR = "SELECT * FROM personen p \n" +
                "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
                "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr\n" +
                "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_satznr=? and p.pers_delete=0";

        /**
         * Only entries with dl_art 'E' are included; the package query below uses 'P' on the same
         * table.
         */
        public static final String SQL_DL = "SELECT * FROM dienstleistungen dl WHERE dl.anwid=? AND dl.gesch=? AND dl_delete=0 AND dl_art IN ('E')";
        /**
         * Parameters are anwid, gesch, then dl_satznr.
         */
        public static final String SQL_DL_BY_SATZNR = "SELECT * FROM dienstleistungen dl WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('E')";
        public static final String SQL_DLG = "SELECT * FROM dienstleistungen_gruppen dlg WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0";
        /**
         * Parameters are anwid, gesch, then dlg_satznr; the delete filter is a literal and takes
         * no parameter.
         */
        public static final String SQL_DLG_BY_SATZNR = "SELECT * FROM dienstleistungen_gruppen dlg WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0 AND dlg_satznr=?";
        /**
         * Returns one row per subgroup joined to its group, so a group without subgroups does not
         * appear, and a group appears once for each of its subgroups.
         */
        public static final String SQL_DLG_DLU = "SELECT * FROM dienstleistungen_gruppen dlg JOIN dienstleistungen_untergruppen dlu ON dlg.anwid=dlu.anwid AND dlg.gesch=dlu.gesch AND dlg.dlg_satznr=dlu.dlu_grp WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0 AND dlu_delete=0";
        /**
         * Parameters are anwid, gesch, then dlu_satznr.
         */
        public static final String SQL_DLG_DLU_BY_SATZNR = "SELECT * FROM dienstleistungen_gruppen dlg JOIN dienstleistungen_untergruppen dlu ON dlg.anwid=dlu.anwid AND dlg.gesch=dlu.gesch AND dlg.dlg_satznr=dlu.dlu_grp WHERE dlg.anwid=? AND dlg.gesch=? AND dlu_satznr=? AND dlg_delete=0 AND dlu_delete=0";

        public static final String SQL_DL_PAKETE = "SELECT * FROM dienstleistungen dl WHERE dl.anwid=? AND dl.gesch=? AND dl_delete=0 AND dl_art IN ('P')";
        public static final String SQL_DL_PAKETE_BY_SATZNR = "SELECT * FROM dienstleistungen dl WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('P')";

        /**
         * Returns the full dienstleistungen rows of the sub-services that belong to a package; the
         * third parameter is the package's dl_satznr, matched against pak_hauptleistung.
         */
        public static final String SQL_DL_PAKET_UNTERLEISTUNGEN = "SELECT * FROM dienstleistungen d JOIN dienstleistungen_pakete dp ON d.anwid=dp.anwid AND d.gesch=dp.gesch AND d.dl_satznr=dp.pak_unterleistung WHERE dp.anwid=? AND dp.gesch=? AND pak_hauptleistung=?";

        //TerminGo API - Tenant
        private static String tenantId;
        /**
         * Set together with tenantId by doLogin before the login call, so both keep the new values
         * even when the login fails.
         */
        private static String loginHash;

        //Initialisiere TerminGo Properties
        public static void initProps() throws Exception{
            Privalix.LOGGER.log(Level.INFO, "Initialisiere TerminGo Properties");

            //Basis-Einstellungen API
            InputStream in = HttpUtils.class.getResourceAsStream("/com/cs/shared/termingo_api.properties");
            Properties apiProps = new Properties();
            apiProps.load(in);
            in.close();

            //API-URL
            String apiUrl = CConfig.getConfig("TERMINGO_API_URL");
            // A non-empty TERMINGO_API_URL setting overrides the built-in URLs; only when it is
            // empty does the program name choose between the two property keys.
            if (apiUrl.isEmpty()) {
                if (CBasis.progname.equalsIgnoreCase("Victory")) {
                    apiUrl = apiProps.getProperty("api_live_victory");
                } else if (CBasis.progname.equalsIgnoreCase("Privalix Next")) {
                    apiUrl = apiProps.getProperty("api_live_cs");
                } else {
                    // Any program name other than the two handled ones stops initialisation, so
                    // TerminGo.init is never reached.
                    throw new Exception("Fehler bei Termingo init, Unbekanntes System: " + CBasis.progname);
                }
            }
            Privalix.LOGGER.log(Level.INFO, "Initialisiere TerminGo Schnittstelle, Ziel-URL: " + apiUrl);
            // The second argument is another classpath resource, separate from the one loaded
            // above.
            TerminGo.init(apiUrl, "/com/cs/shared/termingo.properties");

            //Weitere Einstellungen!
            boolean requestlog = CConfig.getConfig("TERMINGO_REQUESTLOG").equalsIgnoreCase("true");
            // The API logger is attached only when TERMINGO_REQUESTLOG is exactly "true", ignoring
            // case; any other value leaves request logging off.
            if (requestlog) {
                TerminGo.setLogger(Privalix.LOGGER);
            }

            Privalix.LOGGER.log(Level.INFO, "TerminGo Properties initialisiert! URL - " + apiUrl);
        }

        //TerminGo Login
        public static void doLogin(String tid, String hash) throws Exception {
            //Tenant-Info
            tenantId = tid;
            loginHash = hash;

            //Login
            Privalix.LOGGER.log(Level.INFO, "TerminGo login, tenantId: " + tenantId);
            TerminGo.login(tenantId, loginHash);
            // The flag is set only after TerminGo.login returns without an exception. If readStore
            // below throws, the session is still marked as initialised, even though the exception
            // reaches the caller.
            sessionInitialized = true;
            Privalix.LOGGER.log(Level.INFO, "TerminGo login erfolgreich!");

            //Store-Info protokollieren
            StoreModel sm = TerminGo.readStore();
            // The store is read only to log its ID and name; nothing from it is kept.
            int sid = sm.getStoreId();
            String name = sm.getName();
            StringBuilder sb = new StringBuilder();
            sb.append("TerminGo Store Info: ");
            sb.append("Store ID: " + sid + " ");
            sb.append("Store Name: " + name);
            Privalix.LOGGER.log(Level.INFO, sb.toString());
        }

        //Getter für Tenant Id
        public static String getTenantID() {
            return tenantId;
        }
        //Getter für Session Initialisierung
        public static boolean hasSession() {
            return sessionInitialized;
        }

        //Prüft, ob TerminGo API benutzt wird (Berechtigung UND Einstellung aktiv)
        public static boolean terminGoActive() {
            // Sync counts as active only when all three hold: license permission, a successful
            // doLogin in this process, and the business-level setting. Nothing in this class sets
            // sessionInitialized back to false.
            boolean syncActive = CConfig.getGeschaeftConfigBoolean("TERMINGO_SYNC_AKTIV");
            boolean result = LicensePermissions.terminGoEnabled() && sessionInitialized && syncActive;
            return result;
        }

        //Berechnet den Satznummer aus der TerminGo ID
        public static Integer getSatznrFromIntId(long intId) {
            // Keeps the lowest eight decimal digits of the ID. For example, 1234500000042 gives
            // 42. BigInteger.mod never returns a negative result, so -5 gives 99999995. The result
            // is always below 100000000 and fits in an int.
            BigInteger mod = new BigInteger("100000000");
            Long l = intId;
            BigInteger intIdBI = new BigInteger(l.toString());
            BigInteger modulo = intIdBI.mod(mod);
            Integer result = modulo.intValue();
            return result;
        }

        //Allgemeine Error-Box
        public static void showErrorMessage(Exception ex) {
            // Shows the exception's message inside a fixed text, using the active window as the
            // dialog parent; the dialog blocks until it is closed.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Synchronisieren der Daten mit dem Kalender trat ein Fehler auf!\nSystemmeldung:\n"+ex.getMessage(),
                            "Synchronisierungsfehler!", JOptionPane.WARNING_MESSAGE);
        }

        //Prüft, ob Mitarbeitergruppen in TerminGo angelegt sind
public static boolean hasEmpGroups() throws Exception {
            // False only when the API returns an empty group list.
            List<EmployeeGroup> groups = TerminGo.readEmployeeGroups(false);
            return (groups.size() > 0);
        }

        //Ändert den Status in TerminGo
        public static void setDateState(int dateId, int state) throws Exception {
            // The model sent carries only the ID and the new state; the same ID is also passed as
            // the separate argument of updateDate.
            DateModel date = new DateModel();
            date.setDateId(dateId);
            date.setState(state);
            TerminGo.updateDate(date, dateId, false);
        }

        //Error-Box bei fehlgeschlagener Statusänderung
        public static void showDateStateErrorMessage(Exception ex) {
            // Unlike showErrorMessage, this logs the full exception but does not show its message
            // to the user.
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei Änderung von Terminstatus!", ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Abgleich des Terminstatus im dem Online-Kalender trat ein Fehler auf!", "Termin Statusabgleich", JOptionPane.WARNING_MESSAGE);

        }

        //Gibt eine Liste aller Termine für das Datum aus
        public static ArrayList<ArrayList<Object>> getDates(Calendar cal) throws Exception {
            //Initialisiere Datenliste
            ArrayList<ArrayList<Object>> dateList = new ArrayList<ArrayList<Object>>();

            //Lade Termine für Tag
            List<DateModel> dates = TerminGo.readDates(cal);
            // Employees are loaded once for the whole day and then looked up in this list for each
            // appointment.
            List<Employee> employees = TerminGo.readEmployees(false, false);

            //Liste bearbeiten
            for (DateModel date : dates){
                // Each row has five columns in a fixed order that callers rely on: the DateModel,
                // the Employee (may be null), the start time, the customer name and the employee
                // name.
                ArrayList<Object> zeile = new ArrayList<Object>();

                //Datum und Uhrzeit
                Date startDate = date.getStart();

                //Kundenname
                String kdName = "[Keine Angabe]";
                Customer customer = date.getCustomer();
                if (customer != null) {
                    ContactData kdContact = customer.getCustomer();
                    // The customer name is built as "last first", the reverse of the employee name
                    // below. An integration ID of 0 adds a marker, so a row can show, for example,
                    // "Muster Max [Nicht zugeordnet]".
                    kdName = kdContact.getLastName() + " " + kdContact.getFirstName();
                    if (customer.getIntegrationId() == 0){
                        kdName += " [Nicht zugeordnet]";
                    }
                }
                else {
                    // An appointment without a customer object is shown with an error marker, not
                    // the "[Keine Angabe]" default.
                    kdName = "[Fehler]";
                }

                //Mitarbeiter Name
                String maName = null;
                int empID = date.getEmployeeId();
                // When no employee matches, emp stays null; the row still stores that null, and
                // only the display name falls back to "Unbekannt".
                Employee emp = TerminGoEmployeeUtil.getEmployee(empID, employees);
                if (emp != null) {
                    maName = emp.getFirstName()+" "+emp.getLastName();
                }
                if (maName == null) {
                    maName = "Unbekannt";
                }

                //DatenArray aufbauen
                zeile.add(date);
                zeile.add(emp);
                zeile.add(startDate);
                zeile.add(kdName);
                zeile.add(maName);
                dateList.add(zeile);
            }

            return dateList;
        }

        //Prüft, ob Termin in Registrierkasse bearbeitet wird
        public static boolean isDateAccepted(int id) {
            try {
                // The appointment counts as accepted when at least one receipt header of the
                // current anwid and gesch refers to its date ID.
                String sql = "select count(*) from belegkopf where anwid=? and gesch=? and bk_dateid=?";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, id);
                ResultSet res = ps.executeQuery();
                res.next();
                int count = res.getInt(1);
                return count>0;
            } catch (Exception ex) {
                // Any database error is only logged and the method returns false, so a failed
                // query looks the same as "no receipt".
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
            return false;
        }

        //Prüft, ob Termin in Registrierkasse bearbeitet und abgerechnet wurde
        public static boolean isDateCompleted(int id) {
            try {
                // Same count as isDateAccepted, but only receipts marked as settled
                // (bk_abgerechnet=true) count.
                String sql = "select count(*) from belegkopf where anwid=? and gesch=? and bk_dateid=? and bk_abgerechnet=true";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, id);
                ResultSet res = ps.executeQuery();
                res.next();
                int count = res.getInt(1);
                return count>0;
            } catch (Exception ex) {
                // As in isDateAccepted, a failed query is logged and reported as false.
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
            return false;
        }

    }
