/*
 * Hosts the alarm settings screen: init reads the PriorityLevel parameter, builds an
 * AlarmSettingsPanel and starts it only when isEntry allows. Network work runs on one worker
 * thread at a time; startKick records the request code and the thread in shared fields guarded by
 * synchronized methods, run dispatches on that code to getRequest or setRequest, which call Alarm
 * or ErrorCsvDataList through the HttpClient and hand results to the panel, and once past its
 * ownership check run finishes by calling endKick. An error CSV request needs its AlarmRecord
 * passed through startKick(int, Object) first.
 */
package vallerix;

import g50.apl.Alarm;
import g50.apl.AlarmRecord;
import g50.apl.ErrorCsvDataList;
import g50.apl.ErrorCsvDataRecord;
import g50.core.HttpClient;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class AlarmSettings extends G50Applet
implements Runnable,
 Settings, Sharer {

    // ████████████████████████████████
    //    定数
    // ████████████████████████████████
    private static final long serialVersionUID = 1L;
    /**
     * Selectors for getRequest, separate from the KICK_REQUEST codes that run receives.
     */
    private static final int GET_TYPE_ALARM_GET = 0;
    private static final int GET_TYPE_ERROR_CSV_DATA = 1;

    // ████████████████████████████████
    //    変数
    // ████████████████████████████████
    private Thread Kick;
    private int KickRequest;
    private AlarmSettingsPanel MyPanel;
    /**
     * Stays 0 when the applet parameter is absent or not an integer; AlarmRecordPanel adds no
     * display button at 0, and the value goes to each Alarm list call.
     */
    private int PriorityLevel;
    /**
     * Record for the next error CSV request, set only through startKick(int, Object) and read by
     * getRequest on the worker thread.
     */
    private AlarmRecord alarmRecord;

    // ████████████████████████████████
    //    コンストラクタ
    // ████████████████████████████████
    public AlarmSettings() {
    }

    // ████████████████████████████████
    //    init
    // ████████████████████████████████
    public void init() {
        super.init();

        try {
        	// A null or non-numeric parameter makes parseInt throw; the exception is swallowed and
        	// PriorityLevel keeps 0.
        	PriorityLevel = Integer.parseInt(getParameter("PriorityLevel"));
        } catch (RuntimeException e) {
        }

        int width = getSize().width;
        int height = getSize().height;
        MyPanel = new AlarmSettingsPanel(width, height, this,
         PriorityLevel);
        MyPanel.init(getLoc());
        setLayout(null);
        MyPanel.setBounds(new Rectangle(0, 0, width, height));
        add(MyPanel);
        // Without entry the panel is still shown, but start is never called.
        if (!isEntry()) {
            return;
        }
        MyPanel.start(getModel(), getDateFormat(), getTimeFormat(),
         getFunctionList(), existEC(), this);
    }

    // ████████████████████████████████
    //    destroy
    // ████████████████████████████████
    public void destroy() {
        // The panel is stopped before the slot is cleared; a worker that has not yet passed its
        // isKick check then returns without doing anything.
        MyPanel.stop();
        startKick(KICK_REQUEST_NOP);
        super.destroy();
    }

    // ████████████████████████████████
    //    setAutoUpdate (boolean Status)
    // ████████████████████████████████
    public void setAutoUpdate(boolean Status) {
        super.setAutoUpdate(Status);
    }

    // ████████████████████████████████
    //    getAutoUpdate()
    // ████████████████████████████████
    public boolean getAutoUpdate() {
        return super.getAutoUpdate();
    }

    // ████████████████████████████████
    //    private boolean getRequest(int nGetType)
    // ████████████████████████████████
    private boolean getRequest(int nGetType) {
        if (!isKick()) {
            return false;
        }
        HttpClient httpClient = getHttpClient();

        // -----------------------
        // アラームデータ要求
        // -----------------------
        if (nGetType == GET_TYPE_ALARM_GET) {
        	// existEC is read as four flags, one per unit 0 to 3; absent units leave a null entry
        	// in AlarmVector.
        	boolean[] exists = existEC();
        	
            Vector[] AlarmVector = new Vector[4];
            for (int ec = 0; ec <= 3; ec++) {
            	// ユニットが存在する場合、アラームを取得
            	if (!exists[ec]) {
            		continue;
            	}
                dspWait();
                Vector tmp = Alarm.getAlarmList(httpClient, ec, PriorityLevel);
                // The first failed fetch aborts the whole request: lists already fetched are
                // dropped and setXml is not called.
                if (tmp == null) {
                    dspMonNG();
                    return false;
                } else {
                    dspMonOK();
                    AlarmVector[ec] = tmp;
                }
            }
            MyPanel.setXml(AlarmVector);
            return true;
        }
        // -----------------------
        // エラー CSV 要求
        // -----------------------
        else if (nGetType == GET_TYPE_ERROR_CSV_DATA) {
            dspWait();
            // Reads the record stored by startKick(int, Object); with none stored, the null access
            // throws and run reports false.
            ErrorCsvDataRecord[] tmp = ErrorCsvDataList.getErrorCsvDataList(
             httpClient,
             alarmRecord.getValue(AlarmRecord.ADDRESS), 
             alarmRecord.getValue(AlarmRecord.YEAR), 
             alarmRecord.getValue(AlarmRecord.MONTH), 
             alarmRecord.getValue(AlarmRecord.DAY), 
             alarmRecord.getValue(AlarmRecord.HOUR), 
             alarmRecord.getValue(AlarmRecord.MINUTE), 
             alarmRecord.getValue(AlarmRecord.SECOND), 
             alarmRecord.getValue(AlarmRecord.ALARM_CODE));
            if (tmp == null) {
                dspMonNG();
                return false;
            } else {
                dspMonOK();
                MyPanel.setErrorCsvDataList(tmp);
                return true;
            }
        }
        // Unknown selector: nothing is fetched.
        return false;
    }

    // ████████████████████████████████
    //    private boolean setRequest()
    // ████████████████████████████████
    private boolean setRequest() {
        Vector ResetVector = MyPanel.getResetEc();
        if (!isKick()) {
            return false;
        }
        // A null reset list sends nothing and still reports success.
        if (ResetVector != null) {
            Enumeration resetEnum = ResetVector.elements();
            while (resetEnum.hasMoreElements()) {
                int ec = ((Integer) resetEnum.nextElement()).intValue();
                dspWait();
                String result = Alarm.setAlarmList(getHttpClient(), ec,
                 PriorityLevel);
                // Only the exact reply "setResponse" counts as success; the first other reply
                // stops the loop, so units later in the list are not reset.
                if (!"setResponse".equals(result)) {
                    dspSetNG();
                    return false;
                } else {
                    dspSetOK();
                }
            }
        }
        return true;
    }

    // ████████████████████████████████
    //    public synchronized boolean startKick(int request)
    // ████████████████████████████████
    public synchronized boolean startKick(int request) {
        // NOP frees the slot without stopping a running thread, which notices only through isKick.
        if (request == KICK_REQUEST_NOP) {
            Kick = null;
            KickRequest = KICK_REQUEST_NOP;
            return false;
        }
        // A request made while another runs is refused, not queued.
        if (Kick != null) {
            return false;
        }
        KickRequest = request;
        Kick = new Thread(this, this.getClass().getName());
        Kick.start();
        return true;
    }

    // ████████████████████████████████
    //    public synchronized boolean startKick(int request, Object object)
    // ████████████████████████████████
    public synchronized boolean startKick(int request, Object object) {
        // A null object keeps the previous record; the record is stored before the busy check, so
        // it is replaced even when the request is refused.
        if (object != null) {
        	this.alarmRecord = (AlarmRecord)object; 
        }
        return startKick(request);
    }

    // ████████████████████████████████
    //    public synchronized int getKickRequest()
    // ████████████████████████████████
    public synchronized int getKickRequest() {
        return KickRequest;
    }

    // ████████████████████████████████
    //    private synchronized boolean isKick()
    // ████████████████████████████████
    private synchronized boolean isKick() {
        return Thread.currentThread() == Kick ? true : false;
    }

    // ████████████████████████████████
    //    run
    // ████████████████████████████████
    public void run() {
        if (!isKick()) {
            return;
        }
        // Copied once so that endKick receives the request actually executed, even if the shared
        // field changes meanwhile.
        int request = KickRequest;
        boolean result = false;
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // A code with no case here leaves result false.
            switch (request) {
            case KICK_REQUEST_ALARM_GET:
                result = getRequest(GET_TYPE_ALARM_GET);
                break;
            case KICK_REQUEST_ERROR_CSV_DATALIST_GET:
                result = getRequest(GET_TYPE_ERROR_CSV_DATA);
                break;
            case KICK_REQUEST_ALARM_SET:
                result = setRequest();
                break;
            }
        } catch (RuntimeException ex) {
        } finally {
            // Runs even after an exception. The slot, when still this thread's, is freed before
            // endKick so the panel can start the next request from there.
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (isKick()) {
                startKick(KICK_REQUEST_NOP);
            }
            MyPanel.endKick(request, result);
        }
    }

    // ████████████████████████████████
    //    public int getPriorityLevel()
    // ████████████████████████████████
    public int getPriorityLevel() {
        // Read by AlarmRecordPanel to decide whether rows get a display button.
        return PriorityLevel;
    }

    // ████████████████████████████████
    //    public class COMClassObject
    // ████████████████████████████████
    public class COMClassObject {
    }
}
