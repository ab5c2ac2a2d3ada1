/*
 * An AWT panel that edits one remote-monitor user account (a name plus a password typed twice) and
 * checks it against the names in three other user lists. init must run before start, because
 * start, createComponents and showDialog use the dialog helper and resource bundle that init
 * creates. start builds the controls, disables them and asks Master for a user-get request;
 * endKick later re-enables them or shows an error dialog. Saving runs checkSettingsData, then a
 * confirmation dialog whose left button starts the set request. Dialog buttons come back through
 * the three ButtonPress callbacks, keyed by the numeric dialog id. A failed check remembers the
 * bad field in textFieldError, and the run thread later focuses it.
 */
package vallerix;

import g50.apl.BaseRecord;
import g50.apl.SystemData;
import g50.apl.UserAuth;
import g50.apl.UserRecord;
import g50.parts.AppletDialogInterface;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.G50Util;
import g50.parts.LabelWithImage;
import g50.parts.LimitTextField;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.PartitionPanel;
import g50.parts.PushPanelInterface;

import vallerix.image.ImageManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Locale;
import java.util.Vector;

public class UserSettingsPanel extends Panel implements PushPanelInterface,AppletDialogInterface,Runnable{

	private static final long serialVersionUID = 1L;

	private static final int USER_NAME_MAX = 20;
	/**
	 * Allowed characters for the user name and for both password fields: LimitTextField gets the
	 * set at input time, and checkSettingsData checks it again.
	 */
	private static final String USER_NAME_ENABLED = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * With PASSWORD_MIN, checkSettingsData accepts passwords of 3 to 10 characters, inclusive;
	 * this value also caps the two password fields.
	 */
	private static final int PASSWORD_MAX = 10;
	private static final int PASSWORD_MIN = 3;

	// Dialog ID
	private static final int DI_TYPE_NAME     = 1;
	/**
	 * These ids must not clash with the 101–108 ids given to showDialog, because the button
	 * callbacks switch on the same id parsed back from the dialog component's name.
	 */
	private static final int DI_ALPHANUMERIC  = 2;
	private static final int DI_DUPLICATE     = 3;
	private static final int DI_DIFFERENT     = 4;
	private static final int DI_LETTERS       = 5;
	
	private LimitTextField textFieldRemoteMonitorUserName;
	private LimitTextField textFieldRemoteMonitorUserPassword;
	private LimitTextField textFieldRemoteMonitorUserRetypePassword;

	private NewPushPanel pushPanelGetRequest;
	private NewPushPanel pushPanelSetRequest;

	private NewAppletDialog appletDialog;

	/**
	 * Set by checkSettingsData to the field that failed and left null when all checks pass; run
	 * focuses it and then clears it.
	 */
	private TextField textFieldError;

	/**
	 * These three lists come from setXml and serve only the duplicate-name check; a null list is
	 * skipped.
	 */
	private Vector IstUserList;
	private Vector AdmUserList;
	private Vector PubUserList;

	/**
	 * Name from the last setXml; it is kept even when the fields are not editable, and
	 * checkSettingsData reads it in that case.
	 */
	private String RemoteMonitorUserName;

	private ResourceBundle Resource;

	/**
	 * True only when start was given the "RemoteMonitor" category; it decides whether fields are
	 * filled and enabled, whether validation runs and whether getRemoteUserList returns a list.
	 */
	private boolean AvailableRemoteMonitor = false;

	private Settings Master;

	/**
	 * Set after the first successful get, so a later failed get shows dialog 107 instead of 108.
	 * Only 107 has a case in CenterButtonPress that re-enables the controls.
	 */
	private boolean InitComFlag = false;

	private G50DialogUtil G50DialogUt;
	
    /**
     * The focus thread started by setErrorFocus; run acts only when called on this thread.
     */
    private Thread Kick;

	/**
	 * The null layout means createComponents places every child by absolute coordinates taken from
	 * getSize, so the size must be set here first.
	 */
	public UserSettingsPanel(int width,int height,Settings master){
		setLayout(null);

		setBackground(G50Color.Back);
		setSize(width,height);

		Master = master;
	}

	public void init(Locale locale){
		G50DialogUt = new G50DialogUtil(locale);
		Resource = ResourceBundle.getBundle("vallerix.resource.User",locale);
	}

	public void start(String userCategory,String model){
		G50DialogUt.setModel(model);

		// For these models no controls are built: a label goes to the parent at (50,50), this
		// panel is hidden and no request starts, so the field and button references stay null.
		if(SystemData.isEC(model) || SystemData.isBM(model)){
			FineLabel label = new FineLabel(G50DialogUt.msgDISABLE());

			label.setFont(G50DialogUt.fontDISABLE());
			label.setBounds(10 * 5,10 * 5,getSize().width - 10 * 5,30);

			getParent().add(label);
			setVisible(false);
		}else{
			createComponents();

			// Controls stay disabled until endKick reports a successful get.
			setOpeEnabled(false);

			if("RemoteMonitor".equals(userCategory))
				AvailableRemoteMonitor = true;

			showDialog(106);

			Master.startKick(Settings.KICK_REQUEST_USER_GET);
		}
	}

	public void stop(){}

	@SuppressWarnings("unchecked")
	public void setXml(Vector remoteMonitorList,Vector maintenanceList,Vector administratorList,Vector publicUserList){
		if(remoteMonitorList != null){
			try{
				UserRecord userrecord = (UserRecord)remoteMonitorList.firstElement();

				String name = userrecord.getValue(0).toString();
				String pass = userrecord.getValue(1).toString();
				String salt = userrecord.getValue(2).toString();

				pass = UserAuth.changePasswordReal(pass,salt).toString();

				if(AvailableRemoteMonitor){
					textFieldRemoteMonitorUserName.setText(name);
					textFieldRemoteMonitorUserPassword.setText(pass);
					textFieldRemoteMonitorUserRetypePassword.setText(pass);
				}

				RemoteMonitorUserName = name;
			}catch(RuntimeException e){}
		}

		IstUserList = maintenanceList;
		AdmUserList = administratorList;
		PubUserList = publicUserList;
	}

	@SuppressWarnings("unchecked")
	public Vector getRemoteUserList(){
		if(AvailableRemoteMonitor == false)
			return null;

		Vector users = new Vector();

		String name = textFieldRemoteMonitorUserName.getText();
		String pass = textFieldRemoteMonitorUserPassword.getText();
		String[] hash = UserAuth.changePassword(pass);

		pass = hash[0];
		String salt = hash[1];

		// Permission string of 50 characters, each '1'.
		char[] permission = new char[50];

		for(int i=0;i<permission.length;i++)
			permission[i] = '1';

		users.addElement(new UserRecord(name,pass,salt,new String(permission)));

		return users;
	}

	/**
	 * Handles the result of a request started through Master.startKick, after a 300 ms repaint
	 * pause. For a get, success hides the dialog and enables editing. For a set, 103 and 104 are
	 * both followed by re-enabling in CenterButtonPress.
	 */
	public void endKick(int id,boolean success){
		repaintAndSleep();

		switch(id){
			case Settings.KICK_REQUEST_USER_GET:
				if(success == true){
					appletDialog.setVisible(false);

					setOpeEnabled(true);

					InitComFlag = true;
				}else{
					if(InitComFlag == true)
						showDialog(107);
					else
						showDialog(108);
				}
			break;
			case Settings.KICK_REQUEST_USER_SET:
				if(success == true)
					showDialog(103);
				else
					showDialog(104);
			break;
		}
	}

	/**
	 * Sleeps on the calling thread; an interruption only ends the pause early.
	 */
	private void repaintAndSleep(){
		repaint();

		try{
			Thread.sleep(300);
		}catch(InterruptedException e){}
	}

	private void createComponents(){
		pushPanelGetRequest = new NewPushPanel(this,1,G50DialogUt.msgRefresh(),G50DialogUt.buttonFont(),ImageManager.get("bullet2.gif"));

		// Centres the refresh button on the quarter-width line, and the save button mirrors it at
		// three quarters; for width 400 and button width 80, x = 100 - 40 = 60 and the save button
		// sits at 400 - 60 - 80 = 260.
		int x = getSize().width / 4 - pushPanelGetRequest.getWidth() / 2;
		int y = getSize().height - pushPanelGetRequest.getHeight();

		pushPanelGetRequest.setLocation(x,y);
		add(pushPanelGetRequest);

		pushPanelSetRequest = new NewPushPanel(this,2,G50DialogUt.msgSaveSettings(),G50DialogUt.buttonFont(),ImageManager.get("bullet2.gif"));

		pushPanelSetRequest.setLocation(getSize().width - x - pushPanelSetRequest.getWidth(),y);
		add(pushPanelSetRequest);

		appletDialog = new NewAppletDialog(G50DialogUt.fontName(),Font.PLAIN,G50DialogUt.fontSize(),getSize().width,100,this);
		// Index 0 puts the dialog first in the child list, which AWT paints on top of the other
		// children.
		add(appletDialog,0);

		ResourceBundle bundle = Resource;

		String name = bundle.getString("Resource_FontName");
		String monoName = bundle.getString("Resource_FontName_Monospaced");
		int size = bundle.getInt("Resource_FontSize");

		Font font = new Font(name,Font.PLAIN,size);
		Font boldFont = new Font(name,Font.BOLD,size);
		Font monoFont = new Font(monoName,Font.PLAIN,size);

		FontMetrics fmrc = getFontMetrics(font);

		// The name field fits 20 monospaced 'w' characters (USER_NAME_MAX) plus 15 px padding on
		// each side; the password fields fit 10 '*' characters (PASSWORD_MAX) plus 10 px.
		int width = G50Util.getTextSize(getFontMetrics(monoFont),"wwwwwwwwwwwwwwwwwwww").width + 15 * 2;
		int passwordWidth = G50Util.getTextSize(getFontMetrics(monoFont),"**********").width + 10;

		int top = 10;
		int left = 20;

		// RemoteMonitor

		Component component = new LabelWithImage(bundle.getString("Resource_RemoteMonitorUser"),boldFont,ImageManager.get("bullet2.gif"),getSize().width - left - 2,20 - 3);

		component.setLocation(left,top);
		add(component);

		top += 20;
		left += 20;

		String string = bundle.getString("Resource_UserName");

		Dimension dim = G50Util.getTextSize(fmrc,string);

		int height = dim.height + 3;

		component = new LabelWithImage(string,font,ImageManager.get("bullet4.gif"),dim.width + 15,height);
		component.setLocation(left,top);
		add(component);

		left += component.getSize().width;

		textFieldRemoteMonitorUserName = new LimitTextField(USER_NAME_MAX);
		textFieldRemoteMonitorUserName.setEnabledString(USER_NAME_ENABLED);
		textFieldRemoteMonitorUserName.setFont(font);
		textFieldRemoteMonitorUserName.setBounds(left,top,width,height);
		add(textFieldRemoteMonitorUserName);

		left += textFieldRemoteMonitorUserName.getSize().width + 30;

		string = bundle.getString("Resource_NewPassword");

		dim = G50Util.getTextSize(fmrc,string);

		component = new Label(string);
		component.setFont(font);
		component.setBounds(left,top,dim.width,height);
		add(component);

		textFieldRemoteMonitorUserPassword = new LimitTextField(PASSWORD_MAX);
		textFieldRemoteMonitorUserPassword.setEnabledString(USER_NAME_ENABLED);
		textFieldRemoteMonitorUserPassword.setFont(monoFont);
		textFieldRemoteMonitorUserPassword.setEchoChar('*');
		// Only sized here; the location is set once both password labels have been measured.
		textFieldRemoteMonitorUserPassword.setSize(passwordWidth,height);
		add(textFieldRemoteMonitorUserPassword);

		top += 30;

		string = bundle.getString("Resource_RetypePassword");

		// Keeps the first label's width before dim is reused; the wider of the two labels sets the
		// x of both password fields so they line up, e.g. widths 60 and 75 give indent 75.
		int indent = dim.width;

		dim = G50Util.getTextSize(fmrc,string);

		component = new Label(string);
		component.setFont(font);
		component.setBounds(left,top,dim.width,height);
		add(component);

		textFieldRemoteMonitorUserRetypePassword = new LimitTextField(PASSWORD_MAX);
		textFieldRemoteMonitorUserRetypePassword.setEnabledString(USER_NAME_ENABLED);
		textFieldRemoteMonitorUserRetypePassword.setFont(monoFont);
		textFieldRemoteMonitorUserRetypePassword.setEchoChar('*');
		textFieldRemoteMonitorUserRetypePassword.setSize(passwordWidth,height);
		add(textFieldRemoteMonitorUserRetypePassword);

		if(indent < dim.width)
			indent = dim.width;

		left += indent;

		// top was advanced by 30 after the first row, so top - 30 puts this field back on the name
		// row.
		textFieldRemoteMonitorUserPassword.setLocation(left,top - 30);
		textFieldRemoteMonitorUserRetypePassword.setLocation(left,top);

		component = new PartitionPanel();
		// A 2 px divider across the panel, inset 2 px at each side, 3 px above the button row.
		component.setBounds(2,pushPanelSetRequest.getLocation().y - 3,getSize().width - 4,2);
		add(component);
	}

	/**
	 * Buttons follow the flag; the three fields follow it only in the remote-monitor category and
	 * are otherwise always disabled.
	 */
	private void setOpeEnabled(boolean enabled){
		pushPanelGetRequest.setEnabled(enabled);
		pushPanelSetRequest.setEnabled(enabled);

		if(AvailableRemoteMonitor){
			textFieldRemoteMonitorUserName.setEnabled(enabled);
			textFieldRemoteMonitorUserPassword.setEnabled(enabled);
			textFieldRemoteMonitorUserRetypePassword.setEnabled(enabled);
		}else{
			textFieldRemoteMonitorUserName.setEnabled(false);
			textFieldRemoteMonitorUserPassword.setEnabled(false);
			textFieldRemoteMonitorUserRetypePassword.setEnabled(false);
		}
	}

	@SuppressWarnings("unchecked")
	private boolean checkSettingsData(){
		boolean check = true;

		textFieldError = null;

		int dialog = 0;

		String name = textFieldRemoteMonitorUserName.getText();

		if(!AvailableRemoteMonitor){
			try{
				// A null RemoteMonitorUserName throws here; the exception is caught and the field
				// text is kept.
				name = RemoteMonitorUserName.toString();
			}catch(RuntimeException e){}
		}

		String password1 = textFieldRemoteMonitorUserPassword.getText();
		String password2 = textFieldRemoteMonitorUserRetypePassword.getText();

		if(AvailableRemoteMonitor){
			if("".equals(name)){
				dialog = DI_TYPE_NAME;
				textFieldError = textFieldRemoteMonitorUserName;
			}else if(LimitTextField.checkEnabled(name,USER_NAME_ENABLED) != null){
				dialog = DI_ALPHANUMERIC;
				textFieldError = textFieldRemoteMonitorUserName;
			}else if(name.length() > USER_NAME_MAX){
				dialog = DI_TYPE_NAME;
				textFieldError = textFieldRemoteMonitorUserName;
			}else if(!password1.equals(password2)){
				dialog = DI_DIFFERENT;
				textFieldError = textFieldRemoteMonitorUserPassword;
			}else if(LimitTextField.checkEnabled(password1,USER_NAME_ENABLED) != null){
				dialog = DI_ALPHANUMERIC;
				textFieldError = textFieldRemoteMonitorUserPassword;
			}else if(password1.length() < PASSWORD_MIN || password1.length() > PASSWORD_MAX){
				dialog = DI_LETTERS;
				textFieldError =textFieldRemoteMonitorUserPassword;
			}else{
				if(IstUserList != null){
					Vector user = IstUserList;

					for(int i=0;i<user.size();i++){
						try{
							UserRecord record = (UserRecord)user.elementAt(i);

							if(record == null)
								continue;

							// String.equals is case-sensitive and true only when getValue(0) is a
							// String with the same characters.
							if(name.equals(record.getValue(0))){
								dialog = DI_DUPLICATE;
								textFieldError = textFieldRemoteMonitorUserName;

								break;
							}
						}catch(RuntimeException e){}
					}
				}

				if(AdmUserList != null){
					Vector user = AdmUserList;

					for(int i=0;i<user.size();i++){
						try{
							UserRecord record = (UserRecord)user.elementAt(i);

							if(record == null)
								continue;

							if(name.equals(record.getValue(0))){
								dialog = DI_DUPLICATE;
								textFieldError = textFieldRemoteMonitorUserName;

								break;
							}
						}catch(RuntimeException e){}
					}
				}

				if(PubUserList != null){
					Vector user = PubUserList;

					for(int i=0;i<user.size();i++){
						try{
							UserRecord record = (UserRecord)user.elementAt(i);

							if(record == null)
								continue;

							if(name.equals(record.getValue(0))){
								dialog = DI_DUPLICATE;
								textFieldError = textFieldRemoteMonitorUserName;

								break;
							}
						}catch(RuntimeException e){}
					}
				}
			}

			if(textFieldError != null){
				setOpeEnabled(false);

				showDialog(dialog);

				check = false;
			}
		}

		return check;
	}

	private void setErrorFocus(){
		// No thread starts when no field failed, so dismissing the dialog only re-enables the
		// controls.
		if(textFieldError != null){
            Kick = new Thread(this,getClass().getName());
            Kick.start();
		}
	}

	private void showDialog(int id){
		// The numeric id travels with the dialog as its code string; the button callbacks parse
		// the source component's name back to an int.
		String code = Integer.toString(id);
		String title = Resource.getString("Resource_UserSettings");
		int buttons = 1;

		String msg;
		String b1;
		String b2 = null;

		if(id == DI_TYPE_NAME){
			msg = Resource.getString("Resource_TypeUserName");
			b1 = G50DialogUt.msgOK();
		}else if(id == DI_ALPHANUMERIC){
			msg = Resource.getString("Resource_UseAlphanumeric");
			b1 = G50DialogUt.msgOK();
		}else if(id == DI_DUPLICATE){
			msg = Resource.getString("Resource_DuplicateUsername");
			b1 = G50DialogUt.msgOK();
		}else if(id == DI_DIFFERENT){
			msg = Resource.getString("Resource_PasswordsDifferent");
			b1 = G50DialogUt.msgOK();
		}else if(id == DI_LETTERS){
			msg = Resource.getString("Resource_ErrorPasswordLength");
			b1 = G50DialogUt.msgOK();
		}else{
			// Any id other than the five validation ids takes its text and buttons from
			// G50DialogUtil; a null message shows nothing.
			msg = G50DialogUt.getMessage(id);

			b1 = G50DialogUt.getButton1(id);

			b2 = G50DialogUt.getButton2(id);
		}

		if(msg != null)
			appletDialog.show(code,title,buttons,msg,b1,b2);
	}

	/**
	 * Refresh asks for confirmation with dialog 105; save shows confirmation 101 only when
	 * validation passes.
	 */
	public void PushPanelPress(Object src){
		if(src.equals(pushPanelGetRequest)){
			setOpeEnabled(false);

			showDialog(105);
		}else if(src.equals(pushPanelSetRequest)){
			if(checkSettingsData()){
				setOpeEnabled(false);

				showDialog(101);
			}
		}
	}

	/**
	 * Confirming 101 shows 102 and starts the set request; confirming 105 shows 106 and starts the
	 * get request.
	 */
	public void LeftButtonPress(Object src){
		int id = Integer.parseInt(((Component)src).getName());

		switch(id){
			case 101:
				showDialog(102);

				Master.startKick(Settings.KICK_REQUEST_USER_SET);
			break;
			case 105:
				showDialog(106);

				Master.startKick(Settings.KICK_REQUEST_USER_GET);
			break;
		}
	}

	/**
	 * Result dialogs 103, 104 and 107 only re-enable the controls; the validation dialogs also
	 * schedule refocusing of the failed field.
	 */
	public void CenterButtonPress(Object src){
		int id = Integer.parseInt(((Component)src).getName());

		switch(id){
			case 103:
			case 104:
			case 107:
				setOpeEnabled(true);
			break;
			case DI_TYPE_NAME:
			case DI_ALPHANUMERIC:
			case DI_DUPLICATE:
			case DI_DIFFERENT:
			case DI_LETTERS:
				setOpeEnabled(true);

				setErrorFocus();
			break;
		}
	}

	/**
	 * Declining either confirmation re-enables the controls without sending a request.
	 */
	public void RightButtonPress(Object src){
		int id = Integer.parseInt(((Component)src).getName());

		switch(id){
			case 101:
			case 105:
				setOpeEnabled(true);
			break;
		}
	}

	public void run(){
		// Calling run directly, or on any thread other than Kick, does nothing.
		if(Thread.currentThread() != Kick)
			return;

		try{
			Thread.sleep(200);
		}catch(InterruptedException e){}

		// After a 200 ms wait, selects and focuses the failed field, then clears textFieldError
		// and Kick so the next check starts fresh.
		if(textFieldError != null){
			textFieldError.selectAll();
			textFieldError.requestFocus();

			textFieldError = null;
		}

		Kick = null;
	}
}
