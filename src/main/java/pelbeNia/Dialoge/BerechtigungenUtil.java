/*
 * Picks a license package by client count.
 */
package pelbeNia.Dialoge;

import java.util.HashMap;
import java.util.Iterator;

public class BerechtigungenUtil 
{
    /**
     * Returns the iteration position, not the key, of the package with the smallest max_clients
     * still reaching maxClients; 0 counts as 99, and limits of 999 or more never win. Limits 5, 0,
     * 20 with 10 requested give 2; -1 when none fits.
     */
    public static int getPaketIndex(HashMap<Integer, HashMap<String, String>> pakete, int maxClients)// Ermitteln des passenden Lizenzpaketes entsprechend der Kundenanzahl
    {
        Iterator<Integer> keys = pakete.keySet().iterator();
        
        int result = -1;
        int paketIndex = 0;
        int currentMin = 999;
        while (keys.hasNext())
        {
            Integer key = keys.next();
            HashMap<String, String> ber = pakete.get(key);
            int maxClientsPaket = Integer.valueOf(ber.get("max_clients"));
            if (maxClientsPaket == 0)
            {
                maxClientsPaket = 99;
            }
            if (maxClientsPaket >= maxClients)
            {
                if (maxClientsPaket < currentMin)
                {
                    result = paketIndex;
                    currentMin = maxClientsPaket;
                }
            }
            paketIndex++;
        }
        return result;
    }  
}
