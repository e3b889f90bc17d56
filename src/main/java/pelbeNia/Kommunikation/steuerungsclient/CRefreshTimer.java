/*
 * Timer task whose every run calls CTransactionUtil.checkSServerConnection(), at the interval it
 * was scheduled with.
 */
package pelbeNia.Kommunikation.steuerungsclient;

import pelbeNia.Kommunikation.CTransactionUtil;

import java.util.TimerTask;

public class CRefreshTimer extends TimerTask {

    @Override
    public void run() 
    {
        CTransactionUtil.checkSServerConnection();
    }
}
