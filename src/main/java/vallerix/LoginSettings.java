/*
 * Login applet: it builds a LoginSettingsPanel, starts a preload thread for system data and the
 * function list, and runs each login request on a worker thread started by startKick. A login
 * first needs function record 28 to be enabled on the panel. It then converts the password through
 * UserAuth, authenticates, checks the user category, waits for the preload, and fetches any data
 * still missing. Finally it registers through entry and opens the user's page in the parent frame.
 * SubKick acts as an ownership token, and only the thread stored in it may run beforeMonitor.
 */
package vallerix;

import g50.apl.FunctionControl;
import g50.apl.FunctionRecord;
import g50.apl.SystemData;
import g50.apl.UserAuth;
import g50.core.HttpClient;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class LoginSettings
    extends    G50Applet
    implements Runnable,
               Settings
{
	public class COMClassObject {
	}
	/**
	 * The current worker, or null when idle; read and written under this object's monitor.
	 */
	private Thread Kick;
	private int KickRequest;
	/**
	 * The thread allowed into beforeMonitor; it is reset to null when beforeMonitor returns, and
	 * getRequest waits for that.
	 */
	private Thread SubKick;

	private LoginSettingsPanel MyPanel;

	private String Version;
	private String VersionIF;
	private String Model;
	private String DateFormat;
	private String TimeFormat;

	private Hashtable FunctionList;
	private FunctionRecord FunctionRemote;

	public void init() 
	{
		super.init();

		int w			= getSize().width;
		int h			= getSize().height;
		MyPanel 		= new LoginSettingsPanel( w, h, this );

		MyPanel.init(getLoc());

		setLayout( null );
		MyPanel.setBounds(new Rectangle(0, 0, w, h));
		add( MyPanel );


		// SubKick is assigned before start, so the new thread passes beforeMonitor's ownership
		// check; it fetches with empty credentials.
		SubKick = new Thread(this.getClass().getName()+"[Sub]"){
			public void run(){
				beforeMonitor("","");
			}
		};
		SubKick.start();

		String g50user = getUser();
		String g50pass = getPass();

		MyPanel.start(g50user, g50pass);
		
		
	}	
	
	/**
	 * Clearing Kick makes a running worker fail isKick and leave its SubKick wait, and nulling
	 * SubKick makes a running preload fail its next ownership check.
	 */
	public void destroy() 
	{
		MyPanel.stop();
		startKick(KICK_REQUEST_NOP);
		SubKick = null;
		

		super.destroy();
	
		
	}
	
	/**
	 * Both null (a failed fetch or a cancelled wait) and FALSE become false; the panel receives
	 * the raw value.
	 */
	private boolean getRequest() {
		Boolean result = getRequest(MyPanel.getUser(), MyPanel.getPassword());
		MyPanel.setXml(result);

		if (result == null) {
			return false;
		}
		else if (result == false) {
			return false;
		}
		else {
			return true;
		}
	}

	private Boolean getRequest(String g50user, String g50pass) {
		// Record 28 is cached in FunctionRemote. It comes from FunctionList under the key "28", or
		// from the server if absent; a RuntimeException such as a null FunctionList falls through
		// to the fetch.
		FunctionRecord functionRemote = FunctionRemote;
		if (functionRemote == null) {
	        try {
				String key = Integer.toString(28); 
		        functionRemote = (FunctionRecord)FunctionList.get(key);
	        }
	        catch(RuntimeException e) {}
			
			if (functionRemote == null) {
				dspWait();
				functionRemote = FunctionControl.getFunctionRecord(getHttpClient(), 28);

				if (functionRemote == null) {
					dspMonNG();
					return null;
				}
				else {
					dspMonOK();
				}
			}

			FunctionRemote = functionRemote;
		}

		// Without remote login enabled on the panel, the request ends with FALSE before any
		// credentials are checked.
		MyPanel.setFunctionRemoteXML(FunctionRemote);

		if (!MyPanel.isFunctionRemote()) {
			return Boolean.FALSE;
		}


		String user;
		String pass;
		String key;

		user = g50user;
		pass = g50pass;
		
		if (user == null) {
			return Boolean.FALSE;
		}
		else if (user.equals("")) {
			return Boolean.FALSE;
		}

		if (pass == null) {
			return Boolean.FALSE;
		}
		else if (pass.equals("")) {
			return Boolean.FALSE;
		}

		// Element 0 replaces the password that is sent, and element 1 is the key sent with it.
		String pup[] = UserAuth.changePassword(pass);
		if (pup == null) {
			return Boolean.FALSE;
		}

		pass = pup[0];
		key = pup[1];

		dspWait();
		HttpClient g50xml = getHttpClient(g50user, g50pass);

		// The reply is read as page, unit and category; an empty page or unit, or a category other
		// than this applet's, refuses the login.
		String[] userData = UserAuth.getData(g50xml, user, pass, key, getUserCategory());

		if (userData == null) {
			dspMonNG();
			return null;
		}
		else {
			dspMonOK();
		}

		String htmlFile = userData[0];
		String htmlUnit = userData[1];
		String userCategory = userData[2];

		if (   htmlFile.equals("")
			|| htmlUnit.equals("")
			) {
			return Boolean.FALSE;
		}

		if (!getUserCategory().equals(userCategory)) {
			return Boolean.FALSE;
		}

		htmlFile = UserAuth.changeHtmlReal(htmlFile, htmlUnit);

		if (htmlFile == null){
			return Boolean.FALSE;
		}

		// wait until the background preload thread has finished
		while (SubKick != null) {
			if (!isKick()) {
				return null;
			}
			
			try {
            		Thread.sleep(300);
			} catch (java.lang.InterruptedException e){
			}
		}

		// Takes the token so this thread's own beforeMonitor passes; beforeMonitor releases it on
		// return.
		SubKick = Thread.currentThread();

		if (!beforeMonitor(g50user, g50pass)) {
			return null;
		}

		// Publishes the data to the shared table before leaving the page.
		entry(g50user, g50pass, htmlFile, Version, VersionIF, Model, DateFormat, TimeFormat, FunctionList);


		try {
			URL url = null;

			
			String base = getDocumentBase().toString();
			base = new String(base.toCharArray(), 0, base.lastIndexOf("/") + 1) + htmlFile + ".html";
			url = new URL(base);
			getAppletContext().showDocument(url, "_parent");

		}
		catch(MalformedURLException e) {
		}
		catch(RuntimeException e) {	
		}

		return Boolean.TRUE;
	}

	/**
	 * Returns false without fetching unless the caller holds SubKick. It fetches only fields that
	 * are still null, and a null value in the reply leaves its field as it was. Ownership is
	 * checked again before the function-list fetch. finally releases the token on every exit.
	 */
	final boolean beforeMonitor(String g50user, String g50pass) {


		try {
			String[] names = {
				"Version",
				"VersionIF",
				"Model",
				"DateFormat",
				"TimeFormat",
			};

			Thread thread = Thread.currentThread();

			if (SubKick != thread) {
				return false;
			}

			if (Version == null
				|| VersionIF == null
				|| Model == null
				|| DateFormat == null
				|| TimeFormat == null) {
				HttpClient g50xml = getHttpClient(g50user, g50pass);
				dspWait();
				String[] values = SystemData.getData(g50xml, names);
				// The reply must hold exactly one value per name, five in all.
				if (values == null || values.length != names.length) {
					dspMonNG();
					return false;
				}
				else {
					dspMonOK();
				}

				String version = values[0];
				String versionIF = values[1];
				String model = values[2];
				String dateFormat = values[3];
				String timeFormat = values[4];

				if (version != null)
					Version = version;

				if (versionIF != null)
					VersionIF = versionIF;

				if (model != null)
					Model = model;

				if (dateFormat != null)
					DateFormat = dateFormat;

				if (timeFormat != null)
					TimeFormat = timeFormat;
			}

			if (SubKick != thread) {
				return false;
			}

			if (FunctionList == null) {
				HttpClient g50xml = getHttpClient(g50user, g50pass);
				dspWait();
		        Hashtable list = FunctionControl.getFunctionList(g50xml);
		        if (list == null) {
					dspMonNG();
					return false;
				}
				else {
					dspMonOK();
				}

		        FunctionList = list;
			}
			
			return true;
		}
		finally {
			SubKick = null;
		}
	}
		
	/**
	 * NOP cancels: it clears Kick so the worker's isKick checks fail, and returns false. Any other
	 * request is refused while a worker exists; otherwise a new thread runs run with the stored
	 * request.
	 */
	public synchronized boolean startKick(int request) {
		if (request == KICK_REQUEST_NOP) {
			Kick = null;
			KickRequest = KICK_REQUEST_NOP;

			return false;
		}
		else if (Kick != null)
			return false;

		KickRequest = request;
		Kick        = new Thread(this, getClass().getName());
		Kick.start();

		return true;
	}
	
	public synchronized int getKickRequest() {
		return KickRequest;
	}
	
	private synchronized boolean isKick() {
		if (Thread.currentThread() == Kick)
			return true;
		else
			return false;
	}
	
	/**
	 * Exits unless the caller is the current Kick. Only KICK_REQUEST_LOGIN_GET does work, so other
	 * requests report false. The cursor is restored and the panel told even if the request threw.
	 */
	public void run() {
		if (!isKick())
			return;

		int  request  = KickRequest;
		boolean result      = false;

		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			switch ( request ) {
				case KICK_REQUEST_LOGIN_GET:
					result = getRequest();
					break;

				default:
			}
		}
		catch(RuntimeException e) {
		}
		finally {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    // Kick, when still this thread, is cleared before the panel is told, so the panel can
		    // start a new request from endKick.
		    if (isKick())
		        startKick(KICK_REQUEST_NOP);
			MyPanel.endKick(request, result);
		}
	}
	
}
