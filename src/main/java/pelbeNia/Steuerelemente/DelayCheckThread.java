/*
 * After delay milliseconds from the start of run, fires one ACTION_PERFORMED event to each action
 * listener of the button and then ends; setRunning(false) before that point cancels it. The loop
 * polls every 50 ms, so firing can come up to about 50 ms late, and the listeners run on this
 * thread, not the Swing event thread.
 */
package pelbeNia.Steuerelemente;

import privalix.Privalix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.JButton;

class DelayCheckThread extends Thread
{

	JButton button;
	long startTime;
	boolean running = true;
	long delay;

	public DelayCheckThread(JButton btn, long delay)
	{
		super();
		button = btn;
		this.delay = delay;
	}

	@Override
	public void run()
	{
		try
		{
			startTime = System.currentTimeMillis();

			while (running)
			{
				long time = System.currentTimeMillis();
				long delta = time - startTime;
				if (delta > delay)
				{
					ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand(), time, 0);
					for (ActionListener listener : button.getActionListeners())
					{
						listener.actionPerformed(event);
					}
					running = false;
				}
				else
				{
					sleep(50);
				}
			}
		}
		catch (InterruptedException e)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, e);
		}
	}

	public void setRunning(boolean r)
	{
		running = r;
	}
	
}
