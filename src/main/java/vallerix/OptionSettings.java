/*
 * Runs the option tab's network work on one background thread on behalf of the OptionSettingsPanel
 * that init places over the whole applet. The panel asks for work through startKick. Request 2001
 * loads model and version data and then the function list. Request 2002 sends the selected
 * function and license key and then reloads the function list. Kick holds the worker, and each
 * request step checks isKick so it stops once that handle no longer names the running thread. When
 * run ends, it clears the handle and passes the request code and outcome to the panel's endKick.
 */
package vallerix;

import g50.apl.FunctionControl;
import g50.apl.SystemData;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Hashtable;

//-------------------------------------------------------------
// ＲＥＭ画面のオプションタブである.
//-------------------------------------------------------------
public
class
OptionSettings
	extends
		G50Applet
	implements
		Runnable, Settings
{
	//---------------- メンバー変数 ----------------
	private Thread Kick;
	private int KickRequest;
	private OptionSettingsPanel MyPanel;

	// COM 's Class Object
	public class COMClassObject {} 		// インスタンス作成用のダミークラス

	//---------------- 初期化処理 ----------------
	public void init()
	{
		// アプリローダ・モニタ表示・HTTP クライアントの設定
		super.init();

		// アプレットサイズとアプレットパネルのサイズ取得
		int AppletWidth  = getSize().width;
		int AppletHeight = getSize().height;

		// コンポーネント配置
		MyPanel = new OptionSettingsPanel(AppletWidth, AppletHeight, this);
		// MyPanel must be assigned before start runs, because start immediately calls
		// startKick(2001), and that worker uses MyPanel.
		MyPanel.init(getLoc());

		setLayout(null);

		MyPanel.setBounds(new Rectangle(0, 0, AppletWidth, AppletHeight));
		add(MyPanel);
		MyPanel.start();
	}

	public void destroy()
	{
		MyPanel.stop();
		// Clearing the handle makes a worker that is still running fail its isKick checks, so
		// getRequest and setRequest return false instead of sending more requests.
		startKick(0);
		super.destroy();
	}

	//---------- リクエスト系 ----------------------------
	private boolean initRequest()
	{
		// ModelとVersion情報取得
		String Model = getModel();
		String Version = getVersion();
		String VersionIF = getVersionIF();
		// Values already known are used as they are. If any of the three is null, all three are
		// fetched together, and a reply of the wrong length counts as failure, which leaves the
		// version label and option list unset.
		if(Model == null || Version == null || VersionIF == null) {
			dspWait();
			String InfoIndex[] = new String[] {
				"Model",
				"Version",
				"VersionIF",
			};
			String InfoData[] = SystemData.getData(getHttpClient(), InfoIndex);
			if(InfoData == null || InfoData.length != InfoIndex.length) {
				dspMonNG();
				return false;
			} else {
				dspMonOK();
				Model = InfoData[0];
				Version = InfoData[1];
				VersionIF = InfoData[2];
			}
		}
		MyPanel.setSystemXml(Model, Version, VersionIF);
		return true;
	}

	private boolean getRequest()
	{
		if(!isKick()) return false;

		Hashtable FunctionList = null;
		dspWait();
		FunctionList = FunctionControl.getFunctionList(getHttpClient());
		if(FunctionList == null) {
			dspMonNG();
			return false;
		}

		// REMのSettingsデータとして保存
		dspMonOK();
		setFunctionList(FunctionList);
		MyPanel.setFLXml(FunctionList);
		return true;
	}

	private boolean setRequest()
	{
		Integer FuncIndex = MyPanel.getFunctionIndex();
		String  KeyCode   = MyPanel.getKeyCode();
		if(!isKick()) return false;
		// With no selection or no key code, nothing is sent and true is still returned, so run
		// goes on to refresh the function list.
		if(FuncIndex   != null &&
		   KeyCode     != null    ) {
			String Handler = null;
			dspWait();
			Handler = FunctionControl.getFunctionKey(getHttpClient());
			if(Handler == null) {
				dspMonNG();
				Handler = "";
			} else {
				dspMonOK();
			}
			// Key発行
			String FunctionKey = FunctionControl.changeFunctionID(FuncIndex, Handler);
			// Key送信
			dspWait();
			String SetReturn[] = FunctionControl.setData(getHttpClient(), FuncIndex, FunctionKey, "ENABLE", KeyCode);
			if(SetReturn == null) {
				dspSetNG();
				return false;
			}
			dspSetOK();
			String Return   = null;
			String ErrCode  = null;
			// A reply with fewer than two entries throws inside this block and leaves the missing
			// values null, which setXml shows as an empty result.
			try {
				Return  = SetReturn[0];
				ErrCode = SetReturn[1];
			} catch(RuntimeException e) {}
			MyPanel.setXml(Return, ErrCode);
		}
		return true;
	}

	public synchronized boolean startKick(int Request)
	{
		if(Request == 0) {
			Kick = null;
			KickRequest = 0;
			return false;
		} else {
			// Only one worker runs at a time: a request made while another is active is dropped
			// and false is returned.
			if(Kick != null) return false;
			KickRequest = Request;
			Kick = new Thread(this, getClass().getName());
			Kick.start();
			return true;
		}
	}

	public synchronized int getKickRequest() { return KickRequest; }

	private synchronized boolean isKick()
	{
		if(Thread.currentThread() == Kick) return true;
		return false;
	}

	// キックの実態
	public void run()
	{
		if(isKick() == false) return;
		int Request = KickRequest;
		boolean Continue = false;
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			switch(Request) {
			case 2001:
				Continue = initRequest();
				// getRequest is evaluated first, so the function list is fetched even when the
				// first step failed; Continue ends true only when both steps succeed.
				if(getRequest() && Continue) Continue = true;
				else Continue = false;
				break;
			case 2002:
				Continue = setRequest();
				if(getRequest() && Continue) Continue = true;
				else Continue = false;
				break;
			default:
				Continue = false;
			}	// end switch
		} catch(RuntimeException e) {
			Continue = false;
		} finally {
			// 終了処理
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// The worker handle, when still this thread, is cleared before the panel is told, so
			// the panel may start the next request from endKick.
			if(isKick()) startKick(0);
			MyPanel.endKick(Request, Continue);
		}
	}
}
