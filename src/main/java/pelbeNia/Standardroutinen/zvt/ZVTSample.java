/*
 * Runs a default registration and an authorization for amount 1 with logging on, and always closes
 * the connection in finally.
 */
package pelbeNia.Standardroutinen.zvt;

public class ZVTSample {

	public static void main(String[] args) {
		ZVTDevice device = new ZVTDevice("10.0.0.38", 25690);

		try {
			device.setLogging(true);
			device.openConnection();
			device.registration("");
			device.authorization(1);
		} catch (ZVTException e) {
			e.printStackTrace();
		} finally {
			device.closeConnection();
		}
	}
}
