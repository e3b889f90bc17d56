/*
 * Timer task that logs and shows a TimedExitPane only when it runs during hour 3 of local time;
 * any exception is logged as severe instead of leaving run.
 */
package pelbeNia.Timer;

import privalix.Privalix;

import pelbeNia.Steuerelemente.TimedExitPane;

import java.time.LocalTime;
import java.util.TimerTask;
import java.util.logging.Level;

public class ExitTimer extends TimerTask{
 @Override
 public void run() {
 	
 	try {
 	
 		LocalTime t = LocalTime.now();
 		int hour = t.getHour();
 		if (hour>2 && hour < 4){
 			Privalix.LOGGER.info("Client wird jetzt automatisch beendet");
 			new TimedExitPane().showUI();
 		}
        
 	} catch (Exception ex){
 		Privalix.LOGGER.log(Level.SEVERE, null, ex);
 	}
 }
}
