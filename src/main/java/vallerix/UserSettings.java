/*
 * Applet that reads and writes user accounts through the g50 UserAuth HTTP calls, with the editing
 * UI in UserSettingsPanel. The panel asks for a load or a save through startKick, which runs run
 * on a single worker thread. Each remote step first obtains a fresh auth ID, shows wait, OK or NG
 * status, and checks isKick so that a cancelled worker stops early. The worker always reports its
 * request and result back through the panel's endKick.
 */
package vallerix;

import g50.apl.UserAuth;
import g50.apl.UserRecord;
import g50.core.HttpClient;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Vector;

public class UserSettings extends G50Applet implements Runnable, Settings
{
    public  class COMClassObject
    {
        public COMClassObject()
        {   
            super();
        }
    }

	private static final long serialVersionUID = 1L;
	/**
	 * Kick is the current worker thread, or null when idle or cancelled; isKick compares against
	 * it.
	 */
	private Thread                    Kick;
    private int                       KickRequest;
    private UserSettingsPanel         MyPanel;
    /**
     * Last RemoteMonitor list fetched or saved; setRequest compares the panel's list against it to
     * skip saving when nothing changed.
     */
    private Vector                    UserList;

    
    /**
     * The panel is always built and sized to the applet, but its data is started only when isEntry
     * is true.
     */
    public void init()
    {
        super.init();
        int  width = getSize().width;
        int  height = getSize().height;
        MyPanel = new UserSettingsPanel(width, height,this );
        MyPanel.init( getLoc() );
        setLayout( null );
        MyPanel.setBounds(new Rectangle(0, 0, width, height));
        add(MyPanel);
        if ( isEntry() == false )
            return;
        MyPanel.start(getUserCategory(), getModel() );
    }

    public void destroy()
    {
        MyPanel.stop();
        // Clearing the worker makes a running request fail its next isKick check and stop.
        startKick( KICK_REQUEST_NOP );
        super.destroy();
    }

    /**
     * Each remote call needs its own auth ID, so this runs before every request. A null return
     * means NG status is already shown.
     */
    private String getAuthID()
    {
        HttpClient  http = getHttpClient();
        dspWait();
        String      auth = UserAuth.getAuthKey( http );
        if ( auth == null )
        {
            dspMonNG();
            return null;
        }
        dspMonOK();
        return UserAuth.changeAuthID( auth );
    }

    /**
     * Fetches the RemoteMonitor, Maintenance, Administrator and PublicUser lists in that order.
     * Any failure or cancellation returns false before the panel receives anything, though
     * UserList is already updated after the first fetch.
     */
    private boolean getRequest()
    {

        HttpClient  http;
        Vector      remoteMonitorList = null;
        Vector      maintenanceList = null;
        Vector      administratorList = null;
        Vector      publicUserList = null;
        
        // RemoteMonitorのユーザーリスト取得
        String    auth = getAuthID();
        if ( auth == null )
            return false;
        if ( isKick() == false )
            return false;
        http = getHttpClient();
        dspWait();
        Vector    list = UserAuth.getUserList( http, auth, "RemoteMonitor" );
        if ( list == null )
        {
            dspMonNG();
            return false;
        }
        dspMonOK();
        UserList = remoteMonitorList = list;
        if ( isKick() == false )
            return false;
        
        // Maintenanceのユーザーリスト取得
        auth = getAuthID();
        if ( auth == null )
            return false;
        if ( isKick() == false )
            return false;
        http = getHttpClient();
        dspWait();
        list = UserAuth.getUserList( http, auth, "Maintenance" );
        if ( list == null )
        {
            dspMonNG();
            return false;
        }
        dspMonOK();
        maintenanceList = list;
        if ( isKick() == false )
            return false;
        
        // Administratorのユーザーリスト取得
        auth = getAuthID();
        if ( auth == null )
            return false;
        if ( isKick() == false )
            return false;
        http = getHttpClient();
        dspWait();
        list = UserAuth.getUserList( http, auth, "Administrator" );
        if ( list == null )
        {
            dspMonNG();
            return false;
        }
        dspMonOK();
        administratorList = list;
        if ( isKick() == false )
            return false;
        
        // PublicUserのユーザーリスト取得
        auth = getAuthID();
        if ( auth == null )
            return false;
        if ( isKick() == false )
            return false;
        http = getHttpClient();
        dspWait();
        list = UserAuth.getUserList( http, auth, "PublicUser" );
        if ( list == null )
        {
            dspMonNG();
            return false;
        }
        dspMonOK();
        publicUserList = list;
        if ( isKick() == false )
            return false;

        // The panel gets the lists only after all four have been fetched.
        MyPanel.setXml( remoteMonitorList, maintenanceList, administratorList, publicUserList );
        return true;
    }

    /**
     * Only the RemoteMonitor list is saved. It returns true with no network traffic when the
     * panel's list is null or matches UserList.
     */
    private boolean setRequest()
    {
        Vector    userList = MyPanel.getRemoteUserList();
        if ( isKick() == false )
            return false;
        if ( userList != null )
        {

            if ( sameUserList( userList, UserList ) == false )
            {

                // RemoteMonitorのユーザーリスト設定
                String    auth = getAuthID();
                if ( auth == null )
                    return false;
            	HttpClient http = getHttpClient();
                dspWait();
                String resp = UserAuth.setUserList( http, auth, "RemoteMonitor", userList);
                // The save counts as successful only when the reply equals setResponse.
                if ( "setResponse".equals( resp ) == false )
                {
                    dspSetNG();
                    return false;
                }
                dspSetOK();
                UserList = userList;
				try {

                	// When the logged-in category is RemoteMonitor, the first record refreshes the
                	// stored remote credentials. Errors here, such as an empty list, are ignored
                	// and the save still reports true.
                	if ( "RemoteMonitor".equals( getUserCategory() ))
                	{
                		UserRecord rec = (UserRecord)userList.firstElement();
                		setRemoteUser( rec.getValue( 0 ).toString(),
            		                   UserAuth.changePasswordReal( rec.getValue( 1 ).toString(),
    					                                           rec.getValue( 2 ).toString() ).toString() );
                	}
				}
				catch( RuntimeException e )
				{
				}
            }
        }
        return true;
    }

    /**
     * Compares two lists as multisets, ignoring order, by login, decoded password and name. The
     * auth field is used only to decode the password. For example, [u1,u2] against [u2,u1] gives
     * true. The lists are cloned so the caller's vectors are not changed, and any runtime error,
     * such as a null list, gives false.
     */
    private static boolean sameUserList( Vector  a, Vector b )
    {
        try
        {
            if ( a == b )
                return true;
            if ( a.size() != b.size() )
                return false;

            a = (Vector)a.clone();
            b = (Vector)b.clone();
            while( a.isEmpty() == false )
            {
                UserRecord aRec = (UserRecord)a.firstElement();
                String aLogin    = aRec.getValue( 0 );
                String aPassword = aRec.getValue( 1 );
                String aAuth     = aRec.getValue( 2 );
                String aName     = aRec.getValue( 3 );

                aPassword = UserAuth.changePasswordReal( aPassword, aAuth );

                boolean found = false;
                for( int idx = 0 ; idx < b.size() ; ++idx )
                {
                    UserRecord bRec = (UserRecord)b.elementAt( idx );
                    String bLogin    = bRec.getValue( 0 );
                    String bPassword = bRec.getValue( 1 );
                    String bAuth     = bRec.getValue( 2 );
                    String bName     = bRec.getValue( 3 );

                    bPassword = UserAuth.changePasswordReal( bPassword, bAuth );

                    if (
                            aLogin.equals( bLogin )         &&
                            aPassword.equals( bPassword )   &&
                            aName.equals( bName )
                       )
                    {
                        // Removing the matched record from both lists stops one b record from
                        // matching two records in a.
                        a.removeElementAt( 0 );
                        b.removeElementAt( idx );
                        found = true;
                        break;
                    }
                }
                if ( found == false )
                    return false;
            }
            return true;
        }
        catch( RuntimeException e )
        {
            return false;
        }
    }
    
    /**
     * A request made while a worker is running is refused with false. KICK_REQUEST_NOP never
     * starts a thread.
     */
    public synchronized boolean startKick( int kickRequest )
    {
        if ( kickRequest == KICK_REQUEST_NOP )
        {
            Kick = null;
            KickRequest = KICK_REQUEST_NOP;
            return false;
        }
        if ( Kick != null )
            return false;
        KickRequest = kickRequest;
        Kick = new Thread( this, getClass().getName() );
        Kick.start();
        return true;
    }

    public synchronized int getKickRequest()
    {
        return KickRequest;
    }

    private synchronized boolean isKick()
    {
        if ( Thread.currentThread() == Kick )
            return true;
        return false;
    }
    
    /**
     * A thread that is no longer the current worker exits without touching the cursor or the
     * panel. Request codes other than USER_GET and USER_SET leave result false.
     */
    public void run()
    {
        if ( isKick() == false )
            return;
        
        boolean result = false;
        int     request = getKickRequest();
        
        try
        {
            setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

            switch( request )
            {
            case Settings.KICK_REQUEST_USER_GET:
                result = getRequest();
                break;
            case Settings.KICK_REQUEST_USER_SET:
                result = setRequest();
                break;
            }
        }
        catch( RuntimeException e )
        {
            result = false;
        }
        finally
        {
            setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            // The worker, when still this thread, is cleared before endKick so that the panel can
            // start a new request from inside endKick.
            if ( isKick() )
                startKick( Settings.KICK_REQUEST_NOP );
            MyPanel.endKick( request, result );
        }
    }
}
