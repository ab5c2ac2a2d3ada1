/*
 * Applet that paints nothing, shrinks itself to one black pixel at the origin, and on destroy
 * holds the calling thread for SLEEP_INTERVAL, 10,000 ms, after the base destroy.
 */
package vallerix;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public  class  Keep
    extends    Applet
{
	private static final boolean DEBUG_FLAG = false;
	private static final int SLEEP_INTERVAL = 10000;

	public class COMClassObject {
	}

	public void init() 
	{
		super.init();


		setBackground( Color.black );
		

		
		setBounds(0, 0, 1, 1);
		setVisible(true);
	}	
	public final void start() 
	{
		super.start();
	}	
	
	public final void stop() 
	{
		super.stop();
	}	
	
	public void destroy() 
	{
		super.destroy();
	
		
		try {
			Thread.sleep(SLEEP_INTERVAL);
		} catch(InterruptedException e) {
		}

	}
	
	public void paint(Graphics g) {
	
	}
	
}
