/*
 * Mirrors the service groups, services and packages of the current anwid/gesch into the TerminGo
 * online calendar. A full upload runs in a fixed order: remote services, categories and packages
 * are reset, then groups become categories, synced 'E' services are built against the returned
 * categories, and synced 'P' packages follow. Packages point to their category and sub-services
 * through "ref:" plus the local record number, and services carry dl_satznr as integration id. The
 * public single-record methods reuse the same prepare helpers so that one edited group, service or
 * package can be created, updated or deleted on its own. Every query is filtered by CBasis.anwid
 * and CBasis.gesch and skips rows flagged as deleted.
 */
package pelbeNia.Standardroutinen.termingo;

import privalix.CBasis;

import com.isb.termingo.TerminGo;
import com.isb.termingo.model.PackageModel;
import com.isb.termingo.model.PackageServiceModel;
import com.isb.termingo.model.Service;
import com.isb.termingo.model.ServiceCategory;
import com.isb.termingo.model.ServiceRelationModel;
import com.isb.termingo.model.StepModel;
import com.isb.termingo.model.TerminGoModel;

import pelbeNia.Dialoge.TerminGoGrpAuswahlDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.dl_data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class TerminGoServiceUtil
{
	/**
	 * Purely informational; the message dialog blocks until the user dismisses it and changes no
	 * data.
	 */
	public static void showServiceInitPrompt() {
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
				"Bitte beachten Sie, dass nachträgliche Änderungen in Dienstleistungsgruppen noch nicht in den Onlinekalender übertragen "
				+ "werden können.",
				"Kalendersynchronisierung", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Performs the full upload; returns without any change unless the user confirms, and
	 * propagates any SQL or TerminGo exception to the caller.
	 */
	public static void initTerminGoServices() throws Exception
	{
		int Antwort=
            JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                          "!!! ACHTUNG !!!\n" +
                                          "Beim Datenupload werden alle Dienstleistungskategorien und Dienstleistungen im Online-Kalender gelöscht und neu erstellt!\n" +
                                          "Bisher noch ausstehende Termine werden durch den Upload nicht beeinflusst." +
                                          "\nWollen Sie fortfahren?",
                                          "Datenupload durchführen?",
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);

		// 0 is JOptionPane.YES_OPTION, so "No" and closing the dialog both abort before anything
		// is reset.
		if (Antwort != 0)
		{
			return; // NEIN
		}
		
		// Lösche alle aktiven Dienstleistungen und Kategorien
		TerminGo.resetServices();
		// The resets run before any local data is read, so an exception in a later step leaves the
		// calendar holding only what was created up to that point.
		TerminGo.resetServiceCategories();
		TerminGo.resetPackages();
		
		// Lese alle DLG vom Privalix
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen_gruppen dlg "
				+ "WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ResultSet res = ps.executeQuery();

		ArrayList<TerminGoModel> cats = new ArrayList<TerminGoModel>();
		while (res.next()) {
			// Erstelle für jede DLG eine Categoriy in TerminGO
			ServiceCategory cat = prepareServiceCategory(res);
			cats.add(cat);
		}
		MySQLConnection.CloseRecordset(res);
		// Stays null when no group rows exist; prepareService then falls back to reading each
		// category from TerminGo by group number and throws if none is found.
		List<ServiceCategory> categorys = null;
		if (cats.size()>0) {
			// The returned categories carry the TerminGo category ids that prepareService matches
			// against each service's dl_gruppe.
			categorys = TerminGo.createServiceCategorys(cats);
		}
		
		ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_delete=0 AND dl_art IN ('E')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		res = ps.executeQuery();
		
		ArrayList<Service> services = new ArrayList<Service>();
		while (res.next()) {
			// Bei der Initialisierung dürfen nur DL berücksichtigt werden, welche zur Synchronisation im online Kalender ausgewählt wurden.
			Integer dl_satznr = res.getInt("dl_satznr");
			// Unsynced services are skipped here, so they are never offered in the dialog below.
			if (dl_data.isTerminGoSync(dl_satznr)) {
				// Erstelle für jede DL einen Service in TerminGo
				Service ser = prepareService(dl_satznr, categorys);
				services.add(ser);
			}
		}
		MySQLConnection.CloseRecordset(res);
		// The collected services are only handed to TerminGoGrpAuswahlDialog; this method itself
		// never sends them to TerminGo, and the dialog is shown even when the list is empty.
		TerminGoGrpAuswahlDialog dia = new TerminGoGrpAuswahlDialog(null, true);
		dia.initServices(services);
		dia.setVisible(true);
		
		ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_delete=0 AND dl_art IN ('P')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		res = ps.executeQuery();
		
		ArrayList<TerminGoModel> packages = new ArrayList<TerminGoModel>();
		while (res.next()) {
			// Bei der Initialisierung dürfen nur DL berücksichtigt werden, welche zur Synchronisation im online Kalender ausgewählt wurden.
			Integer dl_satznr = res.getInt("dl_satznr");
			// preparePackage throws if any sub-service is not marked for sync, which ends the
			// whole upload after categories already exist remotely.
			if (dl_data.isTerminGoSync(dl_satznr)) {
				PackageModel pack = preparePackage(dl_satznr);
				packages.add(pack);
			}
		}
		MySQLConnection.CloseRecordset(res);
		if (packages.size()>0) {
			TerminGo.createPackages(packages);
		}
	}

	/**
	 * Passes null categories, so the category is read from TerminGo by group number; for a
	 * missing, deleted or non-'E' record prepareService returns null and that null goes into the
	 * dialog's list.
	 */
	public static void createService(int satzNr) throws Exception {
		Service ser = prepareService(satzNr, null);
		ArrayList<Service> services = new ArrayList<>();
		services.add(ser);
		
		TerminGoGrpAuswahlDialog dia = new TerminGoGrpAuswahlDialog(null, true);
		dia.initServices(services);
		dia.setVisible(true);
	}

	/**
	 * Expects an existing, undeleted 'E' record; without one ser stays null and the integration id
	 * cannot be read.
	 */
	public static void updateService(Integer satzNr) throws Exception {
		Service ser = null;
		
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('E')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, satzNr);
		ResultSet res = ps.executeQuery();
		// The price is kept apart because it is not set on the Service but on each service
		// relation below.
		double dl_preis = 0;
		if (res.next()) {
			ser = prepareService(res, null);
			dl_preis = res.getDouble("dl_preis");
		}
		MySQLConnection.CloseRecordset(res);
		
		long id = ser.getIntegrationId();
		Service result = TerminGo.updateService(ser, id, true);
		
		int serviceId = result.getServiceId();
		// Every existing relation of the service gets the local price, e.g. dl_preis 25.0 sets
		// 25.0 on all of them regardless of group.
		List<ServiceRelationModel> serviceRelations = TerminGo.readServiceRelations(serviceId, false);
		for (int i = 0; i < serviceRelations.size(); i++) {
			ServiceRelationModel sr = serviceRelations.get(i);
			sr.setPrice(dl_preis);
			TerminGo.updateServiceRelationModel(sr, serviceId, false);
		}
	}

	/**
	 * Creates the service remotely, then one relation bound to empGrpId and one main step, both
	 * using the local duration; returns null when the record is missing, deleted or not of type
	 * 'E'.
	 */
	public static Service createService(Service ser, Integer empGrpId) throws Exception
	{
		// Math.toIntExact throws ArithmeticException if the integration id does not fit in an int.
		Integer dl_satznr = Math.toIntExact(ser.getIntegrationId());
		
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('E')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, dl_satznr);
		ResultSet res = ps.executeQuery();
		Service result = null;
		if (res.next()) {
			
			double dl_preis = res.getDouble("dl_preis");
			// Ohne angegebene Dauer werden 30 Minuten verwendet
			Integer dl_minuten = res.getInt("dl_minuten");
			// A stored duration of 0 becomes 30, so both the relation and the step get 30 minutes.
			if (dl_minuten == 0) {
				dl_minuten = 30;
			}
			
			result = TerminGo.createService(ser);
			// The id assigned by TerminGo, not the integration id, links the relation and the step
			// to the new service.
			int serviceId = result.getServiceId();
			
			ServiceRelationModel srm = new ServiceRelationModel();
			srm.setAllowSplitOverEmployees(false);
			srm.setColor(null);
			srm.setDuration(dl_minuten);
			srm.setGroupId(empGrpId);
			srm.setIsPriceOf(false);
			srm.setLength(TerminGoModel.HairLength.Undefined);
			srm.setOnline(true);
			srm.setPassiveDuration(0L);
			srm.setPrice(dl_preis);
			srm.setServiceId(serviceId);
			srm.setTag(null);
			TerminGo.createServiceRelationModel(srm, serviceId, false);
			
			StepModel step = new StepModel();
			step.setDuration(dl_minuten);
			step.setMain(true);
			step.setStepTypeId(22);
			step.setServiceId(serviceId);
			TerminGo.createServiceStep(step, serviceId, false);
			
			MySQLConnection.CloseRecordset(res);
		}
		return result;
	}
	
	public static void deleteService(Integer satzNr) throws Exception {
		TerminGo.deleteService(satzNr, true);
	}

	/**
	 * Looks up one 'E' record by number and returns null when nothing matches.
	 */
	private static Service prepareService(Integer satzNr, List<ServiceCategory> categorys) throws Exception {
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('E')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, satzNr);
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			Service ser = prepareService(res, categorys);
			MySQLConnection.CloseRecordset(res);
			return ser;
		}
		MySQLConnection.CloseRecordset(res);
		return null;
	}
	
	/**
	 * Reads from the current row without moving the cursor; the category is taken from the
	 * supplied list first, then from TerminGo, and an exception is thrown when neither has one.
	 */
	private static Service prepareService(ResultSet res, List<ServiceCategory> categorys) throws Exception {
		Service ser = new Service();
		Integer dlSatzNr = res.getInt("dl_satznr");
		Integer dlgSatzNr = res.getInt("dl_gruppe");
		
		String dl_bezeichnung = res.getString("dl_bezeichnung");
		Integer dlNr = res.getInt("dl_nr");
		
		ServiceCategory sc = null;
		if (categorys != null) {
			for (int i = 0; i < categorys.size(); i++) {
				ServiceCategory s = categorys.get(i);
				// The first category whose integration id equals the row's group number wins.
				if (s.getIntegrationId() == dlgSatzNr) {
					sc = s;
					break;
				}
			}
		}
		if (sc ==  null) {
			sc = TerminGo.readServiceCategory(dlgSatzNr, true);
		}
		if (sc == null) {
			throw new Exception("Keine TerminGo ServiceCategory für DLG-Satznr " + dlgSatzNr + " gefunden!");
		}
		Integer catID = sc.getCategoryId();
		
		// The integration id is the local record number, which later updates and deletes use to
		// address the service.
		ser.setIntegrationId(dlSatzNr);
		ser.setShortName(dl_bezeichnung);
		ser.setLongName("");
		ser.setDescription("");
		ser.setCategoryId(catID);
		ser.setHidden(false);
		ser.setType(Service.ServiceType.UserAddOn);
		// dl_nr as sequence makes the online order follow the local service number.
		ser.setSequence(dlNr);
		return ser;
	}

	/**
	 * Maps the current group row to a category; every category gets sequence 1, so no explicit
	 * order is set.
	 */
	private static ServiceCategory prepareServiceCategory(ResultSet res) throws Exception {
		Integer dlG_satznr = res.getInt("dlg_satznr");
		String name = res.getString("dlg_bezeichnung");
		ServiceCategory sc = new ServiceCategory();
		sc.setIntegrationId(dlG_satznr);
		sc.setShortName(name);
		sc.setLongName("");
		sc.setDescription("");
		sc.setOnline(true);
		sc.setSequence(1);
		
		return sc;
	}
	
	/**
	 * Throws if the group is missing or deleted; otherwise sends a one-element list and returns
	 * its first created entry.
	 */
	public static ServiceCategory createServiceCategory(Integer dlgSatzNr) throws Exception {
		ServiceCategory sc = null;
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen_gruppen dlg "
				+ "WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0 AND dlg_satznr=?");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, dlgSatzNr);
		
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			sc = prepareServiceCategory(res);
		}
		MySQLConnection.CloseRecordset(res);
		
		if (sc == null) {
			throw new Exception("Keine DLG mit SatzNr " + dlgSatzNr + " gefunden!");
		}
		
		ArrayList<TerminGoModel> list = new ArrayList<TerminGoModel>();
		list.add(sc);
		return (ServiceCategory)TerminGo.createServiceCategorys(list).get(0);
	}

	public static void deleteServiceCategory(Integer satzNr) throws Exception {
		TerminGo.deleteServiceCategory(satzNr, true);
	}

	/**
	 * The remote category is addressed by dlgSatzNr, matching the integration id set in
	 * prepareServiceCategory.
	 */
	public static void updateServiceCategory(Integer dlgSatzNr) throws Exception {
		ServiceCategory sc = null;
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen_gruppen dlg "
				+ "WHERE dlg.anwid=? AND dlg.gesch=? AND dlg_delete=0 AND dlg_satznr=?");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, dlgSatzNr);
		
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			sc = prepareServiceCategory(res);
		}
		MySQLConnection.CloseRecordset(res);
		
		if (sc == null) {
			throw new Exception("Keine DLG mit SatzNr " + dlgSatzNr + " gefunden!");
		}
		
		TerminGo.updateServiceCategory(sc, dlgSatzNr, true);
	}
	
	
	/**
	 * preparePackage returns null for an unknown record, and that null is still put into the list
	 * sent to TerminGo.
	 */
	public static PackageModel createPackage(int satzNr) throws Exception {
		PackageModel pak = preparePackage(satzNr);
		ArrayList<TerminGoModel> list = new ArrayList<TerminGoModel>();
		list.add(pak);
		return (PackageModel)TerminGo.createPackages(list).get(0);
	}
	
	/**
	 * Before building, every sub-service of the package must have dl_kalender_sync_kz equal to
	 * "S"; a null flag counts as not synced.
	 */
	private static PackageModel preparePackage(Integer satzNr) throws Exception {
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen dl "
				+ "WHERE dl.anwid=? AND dl.gesch=? AND dl_satznr=? AND dl_delete=0 AND dl_art IN ('P')");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, satzNr);
		ResultSet res = ps.executeQuery();
		try {
			if (res.next()) {
				
				PreparedStatement psu = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen d "
						+ "JOIN dienstleistungen_pakete dp ON d.anwid=dp.anwid AND d.gesch=dp.gesch AND d.dl_satznr=dp.pak_unterleistung "
						+ "WHERE dp.anwid=? AND dp.gesch=? AND pak_hauptleistung=?");
				psu.setInt(1, Integer.valueOf(CBasis.anwid));
				psu.setInt(2, Integer.valueOf(CBasis.gesch));
				psu.setInt(3, satzNr);
				
				ResultSet resu = psu.executeQuery();
				while (resu.next()) {
					String kz = resu.getString("dl_kalender_sync_kz");
					Boolean sync = kz != null && kz.equals("S");
					if (!sync) {
						// Number and name come from the outer package row, e.g. dl_nr 12 and
						// "Wellness" give "12 Wellness" in the message.
						String dlnr = res.getString("dl_nr");
						String bez = res.getString("dl_bezeichnung");
						String s = dlnr + " " + bez;
						// The inner result set is closed here because the throw skips the close
						// after the loop; the outer one is closed by finally.
						MySQLConnection.CloseRecordset(resu);
						throw new Exception("Mindestens eine Unterleistung des Pakets '" + s + "' ist nicht zur Kalendersynchronisation markiert!");
					}
				}
				MySQLConnection.CloseRecordset(resu);
				
				PackageModel pack = preparePackage(res);
				return pack;
			}
			return null;
		} catch(Exception ex) {
			throw ex;
		} finally {
			// Runs on every exit, including the early return of the built package.
			MySQLConnection.CloseRecordset(res);
		}
	}
	
	/**
	 * Builds the package from the current row with minimum and maximum public price both equal to
	 * dl_preis; the duration is taken as stored, without the 30-minute default used for services.
	 */
	private static PackageModel preparePackage(ResultSet res) throws Exception {
		PackageModel pack = new PackageModel();
		Integer dlSatzNr = res.getInt("dl_satznr");
		Integer dlgSatzNr = res.getInt("dl_gruppe");
		String dl_bezeichnung = res.getString("dl_bezeichnung");
		Integer dl_minuten = res.getInt("dl_minuten");
		// Kategorie wird über ihre Integration-ID referenziert
		String catID = "ref:" + dlgSatzNr;
		double dl_preis = res.getDouble("dl_preis");
		
		ArrayList<PackageServiceModel> psModels = new ArrayList<PackageServiceModel>();
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM dienstleistungen d "+
				"JOIN dienstleistungen_pakete dp ON d.anwid=dp.anwid AND d.gesch=dp.gesch AND d.dl_satznr=dp.pak_unterleistung " +
				"WHERE dp.anwid=? AND dp.gesch=? AND pak_hauptleistung=?");
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setInt(3, dlSatzNr);
		ResultSet resU = ps.executeQuery();
		// Each linked sub-service becomes one optional, non-main component; an empty join yields a
		// package with no services.
		while (resU.next()) {
			PackageServiceModel psm = preparePackageServiceModel(resU);
			psModels.add(psm);
		}
		MySQLConnection.CloseRecordset(resU);
		
		pack.setCategoryId(catID);
		pack.setDescription(dl_bezeichnung);
		pack.setHidden(false);
		pack.setIntegrationId(dlSatzNr);
		pack.setOnline(true);
		pack.setPublicMaxPrice(dl_preis);
		pack.setPublicMinPrice(dl_preis);
		pack.setSequence(1);
		pack.setServices(psModels);
		pack.setShortName(dl_bezeichnung);
		pack.setTotalDuration(dl_minuten);
		
		return pack;
	}
	
	private static PackageServiceModel preparePackageServiceModel(ResultSet res) throws Exception {
		PackageServiceModel psm = new PackageServiceModel();
		// Sub-service 42 is referenced as "ref:42", so it must already exist in TerminGo with that
		// integration id.
		String serviceID = "ref:" + res.getInt("pak_unterleistung");
		psm.setDefaultSelected(false);
		psm.setMain(false);
		psm.setOnline(true);
		psm.setOptional(true);
		psm.setServiceId(serviceID);
		
		return psm;
	}

	public static void updatePackage(Integer satzNr) throws Exception {
		PackageModel pack = preparePackage(satzNr);
		if (pack == null) {
			// Also thrown when the record exists but is not of type 'P' or is deleted.
			throw new Exception("Keine Dienstleistung mit SatzNr " + satzNr + " gefunden!");
		}
		long id = pack.getIntegrationId();
		
		TerminGo.updatePackage(pack, id, true);
	}

	public static void deletePackage(Integer satzNr) throws Exception {
		TerminGo.deletePackage(satzNr, true);
	}
}
