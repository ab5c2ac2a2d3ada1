/*
 * Defines the numeric request codes that a settings applet passes to its background worker, and
 * the two methods that start that worker and report which request it is running. KICK_REQUEST_NOP
 * means no request; in UserSettings, passing it to startKick cancels the current worker instead of
 * starting one.
 */
package vallerix;

public interface Settings
{
    public static final int KICK_REQUEST_NOP                             =     0;
    
    public static final int KICK_REQUEST_ALARM_GET                       =  1401;
    public static final int KICK_REQUEST_ALARM_SET                       =  1402;
    
    /**
     * The codes are grouped by setting type, with a GET and a SET value in each group.
     */
    public static final int KICK_REQUEST_USER_REC_GET                    =  1801;
    public static final int KICK_REQUEST_USER_REC_SET                    =  1802;
    
    public static final int KICK_REQUEST_LOGIN_GET                       =  1901;
    
    public static final int KICK_REQUEST_OPTION_GET                      =  2001;
    public static final int KICK_REQUEST_OPTION_SET                      =  2002;
    
    public static final int KICK_REQUEST_CSV_DATALIST_GET                =  2901;
    public static final int KICK_REQUEST_CSV_DATALIST_LATESTGET          =  2902;
    public static final int KICK_REQUEST_CSV_DATALIST_ATTIME             =  2903;
    public static final int KICK_REQUEST_UNITLIST_GET                    =  2904;    
    public static final int KICK_REQUEST_MAINTENANCE_MODE_GET            =  3001;
    public static final int KICK_REQUEST_MAINTENANCE_MODE_SET            =  3002;
    public static final int KICK_REQUEST_MAINTENANCE_MODE_SELECT         =  3003;
    public static final int KICK_REQUEST_MAINTENANCE_MODE_RESEARCH       =  3004;
    
    public static final int KICK_REQUEST_ERROR_CSV_DATALIST_GET          =  3101;

    public static final int KICK_REQUEST_USER_GET                        =  3201;
    public static final int KICK_REQUEST_USER_SET                        =  3202;
    
    /**
     * In UserSettings this returns true only when a new worker thread was started.
     */
    public boolean startKick( int KickRequest );
    public int getKickRequest();
}
