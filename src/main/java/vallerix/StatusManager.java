/*
 * Shows a message on the applet status line for a chosen number of one-second ticks, then clears
 * it, using one background thread per instance. set replaces the message and starts or wakes the
 * thread. end stops the thread and detaches the applet. The message texts come from the
 * StatusManager resource bundle.
 */
package vallerix;

public class StatusManager implements Runnable
{
    public static final int    TIMES_WAIT_DEFAULT          = 60;
    public static final int    TIMES_DEFAULT               = 5;

    /**
     * Each text stays an empty string when the bundle lookup throws, and is empty for keys the
     * bundle lacks.
     */
    public String              MON_OK                      ;
    public String              MON_NG                      ;
    public String              SET_OK                      ;
    public String              SET_NG                      ;
    public String              WAIT                        ;

    private G50Applet          Master;
    private String             Msg;
    private int                Times;
    private Thread             Kick;


    public StatusManager( G50Applet master )                                         // Applet
    {
        String  mon_ok = "";
        String  mon_ng = "";
        String  set_ok = "";
        String  set_ng = "";
        String  wait   = "";
        
        Master = master;
        try 
        {
            ResourceBundle  rsc = ResourceBundle.getBundle("vallerix.resource.StatusManager", master.getLoc());
            mon_ok = rsc.getString("Resource_LoadCompleted");
            mon_ng = rsc.getString("Resource_LoadFailed");
            set_ok = rsc.getString("Resource_SettingCompleted");
            set_ng = rsc.getString("Resource_SettingFailed");
            wait   = rsc.getString("Resource_Loading");
        }
        catch( RuntimeException e )
        {
        }
        MON_OK = mon_ok;
        MON_NG = mon_ng;
        SET_OK = set_ok;
        SET_NG = set_ng;
        WAIT   = wait;
        Msg = null;
        Times = 0;
    }

    /**
     * With set(WAIT, 5) the message is written on five ticks and cleared on the sixth. A later
     * call interrupts the sleeping thread so the new text shows at once.
     */
    public synchronized void set( String msg, int times )
    {
        try
        {
            Msg = msg;
            Times = times;
            if ( Kick == null )
            {
                Kick = new Thread( this, getClass().getName()+"["+Master.getClass().getName()+"]" );
                Kick.start();
            }
            else
            {
                Kick.interrupt();
            }
        }
        catch( RuntimeException e )
        {
            return;
        }
    }

    /**
     * The countdown runs on the worker thread. Once it reaches zero, the status is cleared a
     * single time and Msg becomes null, so later ticks do nothing until the next set.
     */
    private void dsp()
    {
        String  msg = Msg;
        if ( msg != null )
        {
            if ( Times > 0 )
            {
                --Times;
                Master.showStatus( msg );
            }
            else
            {
                Msg = null;
                Times = 0;
                Master.showStatus( "" );
            }
        }
    }

    /**
     * Clearing Kick before interrupting makes the run loop exit after it wakes. If no thread was
     * ever started, th is null and the NullPointerException is ignored.
     */
    public void end()
    {
        Msg = null;
        Times = 0;
        try
        {
            Thread th = Kick;
            Kick = null;
            th.interrupt();
        }
        catch( RuntimeException e )
        {
            // do nothing
        }
        Master = null;
    }

    /**
     * The loop ends once Kick no longer refers to this thread, either after end or when a newer
     * thread has replaced it.
     */
    public void run()
    {
        Thread current = Thread.currentThread();
        while( current == Kick )
        {
            try
            {
                dsp();
            }
            catch( RuntimeException e )
            {
                // do nothing
            }
            try
            {
                Thread.sleep( 1000 );
            }
            catch( InterruptedException ie )
            {
                // do nothing
            }
        }
    }
}
