/*
 * Timer task that notices long gaps between its runs, such as after the machine slept: each run
 * measures the time since the previous run, calls MySQLConnection.GetConnection() if the gap is
 * short, and otherwise tells the user and restarts the program.
 */
package pelbeNia.Kommunikation;

import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.util.Date;
import java.util.TimerTask;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class Check_sleeping extends TimerTask
{
    /**
     * Static, so every instance shares one timestamp, and each new instance resets it.
     */
    private static long lastCheckTime = 0;

    public Check_sleeping()
    {
        lastCheckTime = new Date().getTime();
    }

    @Override
    public void run()
    {
        Date now = new Date();
        // calculate milliseconds from last run...
        long delta = now.getTime() - lastCheckTime;
        // update timer for next run
        lastCheckTime = now.getTime();
        
        try 
        {
            int sleepTimeMinutes = 30;
            String s = CConfig.getConfig("SLEEPCHECK_TIME");
            if (s != null && !s.isEmpty()) { sleepTimeMinutes = Integer.valueOf(s); }
            // With the default 30 minutes the limit is 1,800,000 ms: a delta of 1,799,999 keeps
            // running, and 1,800,000 or more restarts. A non-numeric setting throws here and is
            // only logged below.
            if (delta < sleepTimeMinutes * 60 * 1000) 
            {
                MySQLConnection.GetConnection();
            }
            else
            {
                JOptionPane.showMessageDialog(null, "Der PC war längere Zeit im Energiesparmodus\n" + 
                        "Das Programm wird jetzt neu gestartet!");
                Privalix.restart_privalix();
            }
        } 
        catch (Exception ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
}
