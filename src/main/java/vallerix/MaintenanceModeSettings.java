/*
 * Applet that fills its whole area with a MaintenanceModeSettingsPanel and runs the panel's
 * network requests on one worker thread at a time. startKick stores a request code and starts a
 * thread whose run method sends the code to getRequest, setRequest or setDetect. Each of these
 * calls dspWait, makes an HTTP exchange through the g50 helpers and then reports OK or NG. A
 * successful fetch also hands the list and mode to the panel. Kick holds the running worker, and
 * isKick checks the current thread against it, so a NOP kick stops work that has not yet checked.
 * run always ends by calling the panel's endKick.
 */
package vallerix;

import g50.apl.MaintenanceModeList;
import g50.apl.MaintenanceModeRecord;
import g50.apl.MaintenanceRecord;
import g50.core.HttpClient;

import java.awt.Cursor;
import java.awt.Rectangle;

public class MaintenanceModeSettings extends G50Applet implements Runnable, Settings{
    private static final long serialVersionUID = 1L;

    private static final int TYPE_MAINTENANCE_MODE_GET		= 0;
    private static final int TYPE_MAINTENANCE_MODE_SET		= 1;
    private static final int TYPE_MAINTENANCE_MODE_SELECT	= 2;
	
    private Thread Kick;
    private int KickRequest;
    private MaintenanceModeSettingsPanel MyPanel;

    public MaintenanceModeSettings(){
    }
    public class COMClassObject{
    }
	
    public void init(){
	super.init();
		
	int width = getSize().width;
	int height = getSize().height;

	MyPanel = new MaintenanceModeSettingsPanel(width, height, this);
	MyPanel.init(getLoc());

	setLayout(null);
	MyPanel.setBounds(new Rectangle(0, 0, width, height));
	add(MyPanel);

	// The panel is started with the model only when isEntry is true.
	if (! isEntry()) {
	    return;
	}
	MyPanel.start(getModel());
    }
    public void destroy(){
	MyPanel.stop();
	// NOP clears Kick, so a worker still running fails its next isKick check.
	startKick(KICK_REQUEST_NOP);
	super.destroy();
    }

    private boolean getRequest(int type){
	if (! isKick())
	    return false;
	if ((type != TYPE_MAINTENANCE_MODE_GET) && (type != TYPE_MAINTENANCE_MODE_SELECT))
	    return false;

	dspWait();

	HttpClient httpClient = getHttpClient();

	// SELECT sends the mode chosen in the panel, while GET passes null instead.
	String selectMode = MyPanel.getMode();
	if (type == TYPE_MAINTENANCE_MODE_GET) {
	    selectMode = null;
	}
	MaintenanceModeRecord[] maintenanceModeList = MaintenanceModeList.getMaintenanceModeList(httpClient, selectMode, true);
	if (maintenanceModeList == null) {
	    dspMonNG();
	    return false;
	}
	String mode = MaintenanceModeList.getMode();
		
	dspMonOK();
		
	MyPanel.setMaintenanceModeList(maintenanceModeList, mode);
		
	return true;
    }
	
    private boolean setRequest(int type){
	if (! isKick())
	    return false;
	if (type != TYPE_MAINTENANCE_MODE_SET)
	    return false;
	dspWait();
	String xmlResponse = MaintenanceModeList.setMaintenanceModeList(getHttpClient(), MyPanel.getMaintenanceModeList(), MyPanel.getMode());
	// Success only when the reply equals "setResponse"; calling equals on the literal makes a null
	// reply count as failure.
	if (! "setResponse".equals(xmlResponse)) {
	    dspSetNG();
	    return false;
	}
	dspSetOK();
		
	return true;
    }

    private boolean setDetect(){
	if (! isKick())
	    return false;

	dspWait();

	String response = MaintenanceRecord.setDetect(getHttpClient());

	if (! "setResponse".equals(response)) {
	    dspSetNG();
	    return false;
	}
		
	dspSetOK();
		
	return true;
    }
	
    public synchronized boolean startKick(int req){
	if (req == KICK_REQUEST_NOP) {
	    Kick = null;
	    KickRequest = KICK_REQUEST_NOP;
	    return false;
	}
	// Refuses a new request while a worker is running and returns false.
	if (Kick != null) {
	    return false;
	}
	KickRequest = req;
	Kick = new Thread(this, this.getClass().getName());
	Kick.start();
	return true;
    }
    public synchronized int getKickRequest(){
	return KickRequest;
    }
    private synchronized boolean isKick(){
	boolean req = true;
	if (Thread.currentThread() != Kick) {
	    req = false;
	}
	return req;
    }

    public void run(){
	boolean status = false;

	if (! isKick()) {
	    return;
	}

	// Read after the isKick check, so the switch and endKick use the code this worker was started
	// for.
	int kickRequest = KickRequest;
	try {
	    setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    switch (kickRequest) {
	    case KICK_REQUEST_MAINTENANCE_MODE_GET:
		status = getRequest(TYPE_MAINTENANCE_MODE_GET);
		break;
	    case KICK_REQUEST_MAINTENANCE_MODE_SET:
		status = setRequest(TYPE_MAINTENANCE_MODE_SET);
		break;
	    case KICK_REQUEST_MAINTENANCE_MODE_SELECT:
		status = getRequest(TYPE_MAINTENANCE_MODE_SELECT);
		break;
	    case KICK_REQUEST_MAINTENANCE_MODE_RESEARCH:
		status = setDetect();
		break;
	    default:
		break;
	    }
	}
	catch(RuntimeException e) {
	    e.printStackTrace();
	}
	finally {
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    // Kick, when still this thread, is cleared before endKick, so the panel can start a new
	    // request from inside endKick. status stays false after an exception or an unknown code.
	    if (isKick())
		startKick(KICK_REQUEST_NOP);
	    MyPanel.endKick(kickRequest, status);
	    }
    }
}
