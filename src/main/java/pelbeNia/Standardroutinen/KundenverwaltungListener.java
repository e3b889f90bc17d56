package pelbeNia.Standardroutinen;

/**
 * Callback-Interface, über welches nach dem Speichern eines Kunden die KundenID übergeben wird.
 */
public interface KundenverwaltungListener {
    /**
     * Called after a customer is saved, with kid as that customer's ID.
     */
    void kundeGespeichert(int kid, String newSuchwert);
}
