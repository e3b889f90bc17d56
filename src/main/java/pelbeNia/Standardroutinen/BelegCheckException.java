/*
 * Package-private checked exception that adds nothing to Exception; each constructor hands its
 * message, cause and suppression or stack-trace flags straight to the matching super constructor.
 */
package pelbeNia.Standardroutinen;

class BelegCheckException extends Exception {
    
    public BelegCheckException() {
    }

    public BelegCheckException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public BelegCheckException(String message, Throwable cause) {
        super(message, cause);
    }

    public BelegCheckException(String message) {
        super(message);
    }

    public BelegCheckException(Throwable cause) {
        super(cause);
    }

    
}
