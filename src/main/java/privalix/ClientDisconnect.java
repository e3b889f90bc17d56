/*
 * Delegates entirely to CBasis.ClientLogout and keeps no state of its own.
 */
package privalix;

/**
 * Shutdown hook: signs this workstation's session off at the database when the JVM ends.
 */
public class ClientDisconnect implements Runnable {

    @Override
    public void run() {
        CBasis.ClientLogout();
    }
}
