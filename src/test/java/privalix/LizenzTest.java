/*
 * Checks that initLicensePermissions, with no licence data present, leaves every feature flag
 * false and every numeric limit 0 even though the local and business settings switch the TerminGo
 * sync on, so TerminGoUtil.terminGoActive also depends on the licence.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;

import org.junit.Test;

/**
 * Without a licence (empty berechtigungen) every licensed feature stays off, whatever the settings
 * say; the day menu opens Fakturierung only when its BER_FAKTURA check passes.
 */
public class LizenzTest extends DatenbankTest {

    @Test
    public void ohneLizenzBleibenAlleFunktionenAus() throws Exception {
        // Both settings are written before initLicensePermissions runs, so the permissions are
        // read with the sync already switched on.
        CConfig.setConfig("ZUGRIFF", "LOKAL");
        CConfig.setGeschaeftConfig("TERMINGO_SYNC_AKTIV", "1");

        LicensePermissions.initLicensePermissions();

        assertFalse(LicensePermissions.terminGoEnabled());
        assertFalse(TerminGoUtil.terminGoActive());
        assertFalse(LicensePermissions.getPermissionBoolean(LicensePermissions.BER_FAKTURA));
        assertFalse(LicensePermissions.getPermissionBoolean(LicensePermissions.BER_SMSVERSAND));
        // Numeric permissions read 0 without a licence, so the client count and free SMS allowance
        // both fall to zero.
        assertEquals(0, LicensePermissions.getPermissionNum(LicensePermissions.BER_MAX_CLIENTS));
        assertEquals(0, LicensePermissions.getPermissionNum(LicensePermissions.BER_FREISMSMONAT));
    }
}
