/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. It answers as a reachable service that holds no data of its own: every read finds nothing
 * (empty lists, null for a single record), every write is accepted and returns what was sent,
 * deletes and resets have nothing to remove. Whether the program uses the service at all stays
 * the licence's decision (LicensePermissions.terminGoEnabled()).
 */
package com.isb.termingo;

import com.isb.termingo.model.Customer;
import com.isb.termingo.model.DateModel;
import com.isb.termingo.model.Employee;
import com.isb.termingo.model.EmployeeGroup;
import com.isb.termingo.model.NewCustomer;
import com.isb.termingo.model.PackageModel;
import com.isb.termingo.model.Service;
import com.isb.termingo.model.ServiceCategory;
import com.isb.termingo.model.ServiceRelationModel;
import com.isb.termingo.model.StepModel;
import com.isb.termingo.model.StoreModel;
import com.isb.termingo.model.TerminGoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TerminGo {

    private static String apiUrl;
    private static String tenantId;
    private static Logger logger;

    public static void init(String url, String propertiesResource) {
        apiUrl = url;
        request("init " + propertiesResource);
    }

    /**
     * Logs every following request to the given logger.
     */
    public static void setLogger(Logger requestLogger) {
        logger = requestLogger;
    }

    public static void login(String tenant, String hash) throws Exception {
        tenantId = tenant;
        request("login");
    }

    public static StoreModel readStore() throws Exception {
        request("readStore");
        return new StoreModel();
    }

    public static List<DateModel> readDates(Calendar day) throws Exception {
        request("readDates " + day.getTime());
        return new ArrayList<>();
    }

    public static DateModel updateDate(DateModel date, int dateId, boolean byIntegrationId) throws Exception {
        request("updateDate " + dateId);
        return date;
    }

    public static void deleteDate(int dateId, boolean byIntegrationId) throws Exception {
        request("deleteDate " + dateId);
    }

    public static Customer readCustomer(long id, boolean byIntegrationId) throws Exception {
        request("readCustomer " + id);
        return null;
    }

    public static void createCustomers(List<TerminGoModel> customers) throws Exception {
        request("createCustomers " + customers.size());
    }

    /**
     * No customer is kept, so the customer that would be returned is never found.
     */
    public static Customer updateCustomer(NewCustomer customer, long id, boolean byIntegrationId, boolean partial) throws Exception {
        request("updateCustomer " + id);
        return null;
    }

    public static void deleteCustomer(long id, boolean byIntegrationId) throws Exception {
        request("deleteCustomer " + id);
    }

    public static List<Employee> readEmployees(boolean withHidden, boolean withDeleted) throws Exception {
        request("readEmployees");
        return new ArrayList<>();
    }

    public static Employee readEmployee(long id, boolean byIntegrationId) throws Exception {
        request("readEmployee " + id);
        return null;
    }

    public static Employee createEmployee(Employee employee) throws Exception {
        request("createEmployee");
        return employee;
    }

    public static Employee updateEmployee(Employee employee, long id, boolean byIntegrationId) throws Exception {
        request("updateEmployee " + id);
        return employee;
    }

    public static void deleteEmployee(long id, boolean byIntegrationId) throws Exception {
        request("deleteEmployee " + id);
    }

    public static void resetEmployees() throws Exception {
        request("resetEmployees");
    }

    public static List<EmployeeGroup> readEmployeeGroups(boolean withHidden) throws Exception {
        request("readEmployeeGroups");
        return new ArrayList<>();
    }

    public static EmployeeGroup createEmployeeGroup(EmployeeGroup group) throws Exception {
        request("createEmployeeGroup");
        return group;
    }

    public static Service readService(long id, boolean byIntegrationId) throws Exception {
        request("readService " + id);
        return null;
    }

    public static Service createService(Service service) throws Exception {
        request("createService");
        return service;
    }

    public static Service updateService(Service service, long id, boolean byIntegrationId) throws Exception {
        request("updateService " + id);
        return service;
    }

    public static void deleteService(long id, boolean byIntegrationId) throws Exception {
        request("deleteService " + id);
    }

    public static void resetServices() throws Exception {
        request("resetServices");
    }

    public static ServiceCategory readServiceCategory(long id, boolean byIntegrationId) throws Exception {
        request("readServiceCategory " + id);
        return null;
    }

    public static List<ServiceCategory> createServiceCategorys(List<TerminGoModel> categories) throws Exception {
        request("createServiceCategorys " + categories.size());
        List<ServiceCategory> result = new ArrayList<>();
        for (TerminGoModel category : categories) {
            result.add((ServiceCategory) category);
        }
        return result;
    }

    public static ServiceCategory updateServiceCategory(ServiceCategory category, long id, boolean byIntegrationId) throws Exception {
        request("updateServiceCategory " + id);
        return category;
    }

    public static void deleteServiceCategory(long id, boolean byIntegrationId) throws Exception {
        request("deleteServiceCategory " + id);
    }

    public static void resetServiceCategories() throws Exception {
        request("resetServiceCategories");
    }

    public static List<ServiceRelationModel> readServiceRelations(long serviceId, boolean byIntegrationId) throws Exception {
        request("readServiceRelations " + serviceId);
        return new ArrayList<>();
    }

    public static ServiceRelationModel createServiceRelationModel(ServiceRelationModel relation, long serviceId, boolean byIntegrationId) throws Exception {
        request("createServiceRelationModel " + serviceId);
        return relation;
    }

    public static ServiceRelationModel updateServiceRelationModel(ServiceRelationModel relation, long serviceId, boolean byIntegrationId) throws Exception {
        request("updateServiceRelationModel " + serviceId);
        return relation;
    }

    public static StepModel createServiceStep(StepModel step, long serviceId, boolean byIntegrationId) throws Exception {
        request("createServiceStep " + serviceId);
        return step;
    }

    public static List<PackageModel> createPackages(List<TerminGoModel> packages) throws Exception {
        request("createPackages " + packages.size());
        List<PackageModel> result = new ArrayList<>();
        for (TerminGoModel pack : packages) {
            result.add((PackageModel) pack);
        }
        return result;
    }

    public static PackageModel updatePackage(PackageModel pack, long id, boolean byIntegrationId) throws Exception {
        request("updatePackage " + id);
        return pack;
    }

    public static void deletePackage(long id, boolean byIntegrationId) throws Exception {
        request("deletePackage " + id);
    }

    public static void resetPackages() throws Exception {
        request("resetPackages");
    }

    private static void request(String what) {
        if (logger != null) {
            logger.log(Level.INFO, "TerminGo stand-in " + apiUrl + " tenant " + tenantId + ": " + what);
        }
    }
}
