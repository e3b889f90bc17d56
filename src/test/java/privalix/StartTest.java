/*
 * Runs a box server on a local thread with properties copied from the test database, clears the
 * client's own settings, and checks that connecting to the box fills in the serial number,
 * revision, ids and the database in use. The second test connects to a port with no listener and
 * expects an IOException. Both tests change static fields of CBasis, CTransactionUtil and
 * MySQLConnection, so the @After method stops any client and rebuilds the setup.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import serverbox.ServerboxStandIn;

/** Start-up: the client asks the box on this machine for its settings and database. */
public class StartTest extends DatenbankTest {

    private static int freierPort() throws IOException {
        // Port 0 lets the system pick a free port; the socket is closed on return, so the port is
        // free again for the test to use.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @After
    public void boxTrennen() throws Exception {
        if (CTransactionUtil.ssClient != null) {
            CTransactionUtil.ssClient.Stop_Client();
            // Clearing the field matters because the next connection attempt only runs while
            // ssClient is null.
            CTransactionUtil.ssClient = null;
        }
        programmEinrichten();
    }

    @Test
    public void clientErhaeltDatenbankVonDerBox() throws Exception {
        Properties box = new Properties();
        box.setProperty("BIND_HOST", "127.0.0.1");
        // The box hands the client the test's own database settings, so after start-up the client
        // ends up in the same database.
        box.setProperty("DB_HOST", MySQLConnection.DB_HOST);
        box.setProperty("DB_PORT", MySQLConnection.DB_PORT);
        box.setProperty("DB_NAME", MySQLConnection.DB_NAME);
        box.setProperty("DB_USER", MySQLConnection.DB_USER);
        box.setProperty("DB_PASS", MySQLConnection.DB_PASS);
        box.setProperty("SYSTEM", "Privalix Next");
        box.setProperty("SERIAL", "TEST-0001");
        box.setProperty("VERSION", "609");
        box.setProperty("ANWID", String.valueOf(CBasis.anwid));
        box.setProperty("GESCH", String.valueOf(CBasis.gesch));
        int port = freierPort();
        Thread serverbox = new Thread(() -> {
            try {
                new ServerboxStandIn(box).serve(port);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        });
        // As a daemon, the serving thread does not keep the JVM alive after the tests end.
        serverbox.setDaemon(true);
        serverbox.start();
        CBasis.CLIENT_ZUGRIFF = "LOKAL";
        CBasis.SS_HOST_SERVER = "127.0.0.1";
        CBasis.SS_PORT_SERVER = String.valueOf(port);
        // Zeroing the ids and the database name and closing connections makes sure the values
        // checked below can only have come from the box.
        CBasis.anwid = 0;
        CBasis.gesch = 0;
        MySQLConnection.DB_NAME = "";
        MySQLConnection.closeConnections();

        // The server thread may not be listening yet, so connecting is retried every 100 ms; the
        // attempt numbered 20, the 21st, rethrows its IOException, giving up after about two
        // seconds.
        for (int versuch = 0; CTransactionUtil.ssClient == null; versuch++) {
            try {
                CTransactionUtil.initSServerConnection();
            } catch (IOException ex) {
                if (versuch == 20) {
                    throw ex;
                }
                Thread.sleep(100);
            }
        }

        assertEquals("TEST-0001", CBasis.Seriennummer);
        // The expected box name is a fixed value, not the SYSTEM property the box was given.
        assertEquals("Nextbox", CBasis.boxname);
        assertEquals(609, CBasis.S_Revision);
        assertEquals(box.getProperty("ANWID"), String.valueOf(CBasis.anwid));
        // database() on the reopened connection shows the client really switched to the database
        // the box named.
        assertEquals(box.getProperty("DB_NAME"), wert("select database()"));
    }

    @Test
    public void ohneBoxKeinStart() throws Exception {
        CBasis.SS_HOST_SERVER = "127.0.0.1";
        CBasis.SS_PORT_SERVER = String.valueOf(freierPort());
        try {
            // Nothing listens on the fresh port, so the connection fails with an IOException; fail
            // throws an AssertionError, which the catch below does not swallow.
            CTransactionUtil.initSServerConnection();
            fail("Verbindung ohne Box");
        } catch (IOException ex) {
            // the start shows "Dienst auf Serverbox inaktiv" and ends
        }
    }
}
