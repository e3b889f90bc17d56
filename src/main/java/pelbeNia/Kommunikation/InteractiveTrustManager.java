/*
 * Wraps the platform's default X509 trust manager for server certificates. When the default
 * rejects a chain, the leaf certificate's hashCode is looked up in the semicolon-separated
 * TRUSTED_CERTS setting. If it is not found, the user is asked, and a yes adds it to the stored
 * list, so that certificate is accepted without a prompt next time. install builds a TLS
 * SSLContext around it and makes that the JVM default.
 */
package pelbeNia.Kommunikation;

import privalix.CBasis;
import privalix.CConfig;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.JOptionPane;

/*
 * Interaktive Erstellung eines neuen javax.net.ssl.TrustManager.
 * Entspricht der Funktionalität, die das Java Framework standardmäßig anbietet.
 * prüft aber zusätzliche, ob ein Zertifikat in der Liste der von Nutzer vertraulichen Zertifikaten ist.
 * Und fragt den Nutzer interaktiv, bevor ein unbekanntes Zertifikat unbehelligt bleibt. 
 */
class InteractiveTrustManager implements X509TrustManager {

    private final X509TrustManager defaultTm;

    public InteractiveTrustManager(X509TrustManager defaultTm) {
        this.defaultTm = defaultTm;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        try {
            defaultTm.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {

            // Only the leaf certificate chain[0] is considered. Its int hash is compared as a
            // decimal string, for example "-1520394".
            int certHash = chain[0].hashCode();
            String certHashS = String.valueOf(certHash);

            // A null setting throws at split. An empty one yields [""], so adding "42" stores
            // ";42".
            String tcerts = CConfig.getGeschaeftConfig("TRUSTED_CERTS");

            List<String> cList = new ArrayList<>(Arrays.asList(tcerts.split(";")));
            if (cList.contains(certHashS)) {
                return;
            }

            int result = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                    "Das Zertifikat des mail-servers konnte nicht validiert werden.\n"
                    + "Wollen sie diesem Zertifikat vertrauen?\n\n"
                    + "Name: " + chain[0].getSubjectDN(),
                    "Unbekanntes Zertifikat",
                    JOptionPane.YES_NO_OPTION);

            if (result != JOptionPane.YES_OPTION) {
                // Rethrowing the default manager's original exception makes the TLS handshake
                // fail.
                throw e;
            } else {
                cList.add(certHashS);

                tcerts = String.join(";", cList);
                CConfig.setGeschaeftConfig("TRUSTED_CERTS", tcerts);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTm.getAcceptedIssuers();
    }

    public static void install() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);
        // Only the first trust manager is used, and it is cast to X509TrustManager.
        X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager[] tms = {new InteractiveTrustManager(defaultTm)};
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tms, null);
        SSLContext.setDefault(ctx);
    }
}
