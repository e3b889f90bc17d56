/*
 * Checked exception that ZVTDevice uses to report failures, with or without the underlying cause.
 */
package pelbeNia.Standardroutinen.zvt;

public class ZVTException extends Exception {

	private static final long serialVersionUID = 1L;

	public ZVTException(String message) {
        super(message);
    }
 
    public ZVTException(String message, Throwable cause) {
        super(message, cause);
    }

}
