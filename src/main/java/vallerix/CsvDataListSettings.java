/*
 * Applet hosting a CsvDataListSettingsPanel that runs one server request at a time on a background
 * worker thread. The panel asks for work through startKick with a request code, and run dispatches
 * that code to a fetch method. Each fetch reads the address and an optional start date from the
 * panel, calls Maintenance, shows a wait, OK or NG status and passes the records back to the
 * panel. Kick holds the current worker, and isKick lets a worker check that it is still current.
 * When run ends it clears Kick and reports the code and outcome through endKick.
 */
package vallerix;

import g50.apl.CsvDataRecord;
import g50.apl.Maintenance;
import g50.apl.UnitRecord;

import java.awt.Cursor;
import java.awt.Rectangle;

////////////////////////////////////////////////////////////////////////
public class CsvDataListSettings extends G50Applet implements Runnable, Settings {

  /**
   * The current worker thread, or null when idle; it is read and written only inside synchronized
   * methods.
   */
  private Thread        Kick;
  /**
   * Request code for the next worker; run copies it once at start.
   */
  private int         KickRequest;

  //-----[PanelObject]
  private CsvDataListSettingsPanel    MyPanel;

  ////////////////////////////////////////////////////////////////
  public class COMClassObject {
  }

  ////////////////////////////////////////////////////////////////
  //[init]

  public void init() {
    super.init();
    int    width = getSize().width;
    int    height = getSize().height;

    //-----[Create & add panel]

    MyPanel = new CsvDataListSettingsPanel(width, height, this);
    MyPanel.init(getLoc());
    setLayout(null);
    MyPanel.setBounds(new Rectangle(0, 0, width, height));
    add(MyPanel);

    //-----[If not entry then exit]

    if (!isEntry()) {
      // Without an entry the panel is added but start is never called here.
      return;
    }

    MyPanel.start(getDateFormat());
  }

  ////////////////////////////////////////////////////////////////
  //[destroy]

  public void destroy() {

    MyPanel.stop();
    startKick(KICK_REQUEST_NOP);

    super.destroy();
  }

  ////////////////////////////////////////////////////////////////
  //[getRequestCsvDataList]

  private boolean getRequestCsvDataList() {

    String startDate[] = new String[2];

    dspWait();

    String address = MyPanel.getChoiceAddress();
    if (address == null) {
      dspMonNG();
      return false;
    }

    if (!MyPanel.getStartDate(startDate)) {
      dspMonNG();
      return false;
    }

    // The current-worker check comes after the panel inputs are read and before the server call,
    // so a cleared request makes no network call and shows neither OK nor NG.
    if (!isKick()) {
      return false;
    }

    // A null result is shown as NG; an empty array still counts as success and is passed to the
    // panel.
    CsvDataRecord[] csvDataList = Maintenance.getImpCsvDataList(getHttpClient(), address, startDate[0], startDate[1]);
    if (csvDataList == null) {
      dspMonNG();
      return false;
    }

    dspMonOK();
    MyPanel.setCsvDataList(csvDataList);

    return true;
  }

  ////////////////////////////////////////////////////////////////
  //[getRequestCsvDataListLatest]

  private boolean getRequestCsvDataListLatest() {

    dspWait();

    String address = MyPanel.getChoiceAddress();
    if (address == null) {
      dspMonNG();
      return false;
    }

    if (!isKick()) {
      return false;
    }

    // Both date arguments are empty strings here, unlike the other two fetches.
    CsvDataRecord[] csvDataList = Maintenance.getCsvDataList(getHttpClient(), address, "", "");
    if (csvDataList == null) {
      dspMonNG();
      return false;
    }

    dspMonOK();
    MyPanel.setCsvDataList(csvDataList);

    return true;
  }

  ////////////////////////////////////////////////////////////////
  //[getRequestCsvDataListAtime]

  private boolean getRequestCsvDataListAtime() {

    String startDate[] = new String[2];

    dspWait();

    String address = MyPanel.getChoiceAddress();
    if (address == null) {
      dspMonNG();
      return false;
    }

    if (!MyPanel.getStartDate(startDate)) {
      dspMonNG();
      return false;
    }

    if (!isKick()) {
      return false;
    }

    // Only the start value is sent; the second date argument is empty.
    CsvDataRecord[] csvDataList = Maintenance.getCsvDataList(getHttpClient(), address, startDate[0], "");
    if (csvDataList == null) {
      dspMonNG();
      return false;
    }

    dspMonOK();
    MyPanel.setCsvDataList(csvDataList);

    return true;
  }

  ////////////////////////////////////////////////////////////////
  //[getRequestUnitList]

  private boolean getRequestUnitList() {

    // Unlike the other fetches, the current-worker check here comes before dspWait.
    if (!isKick()) {
      return false;
    }

    dspWait();

    UnitRecord[] unitList = Maintenance.getUnitList(getHttpClient());
    if (unitList == null) {
      dspMonNG();
      return false;
    }

    dspMonOK();
    MyPanel.setUnitList(unitList);

    return true;
  }

  /////////////////////////////////////////////////////////////////
  //[startKick]

  public synchronized boolean startKick(int requestType) {

    //---0 stops the running request
    if (requestType == 0) {
      Kick = null;
      KickRequest = KICK_REQUEST_NOP;
      return false;
    }

    // A request made while a worker is running is refused with false, so the caller has to ask
    // again after endKick.
    if (Kick != null) {
      return false;
    }

    KickRequest = requestType;
    Kick = new Thread(this, getClass().getName());
    Kick.start();

    return true;
  }

  ////////////////////////////////////////////////////////////////
  //[getKickRequest]

  public synchronized int getKickRequest() {
    return KickRequest;
  }

  ////////////////////////////////////////////////////////////////
  //[isKick]

  private synchronized boolean isKick() {
    if (Thread.currentThread() == Kick) {
      return true;
    }
    else {
      return false;
    }
  }

  ////////////////////////////////////////////////////////////////
  //[run]

  public void run() {

    // A thread that is no longer current, for example because a code-0 startKick cleared Kick
    // before it ran, returns at once and calls no endKick.
    if (!isKick()) {
      return;
    }

    // Copied so that the code dispatched and the code passed to endKick are the same; this read is
    // outside the lock.
    int    kickRequest = KickRequest;
    boolean  result   = false;

    try {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));

      switch (kickRequest) {
      case KICK_REQUEST_CSV_DATALIST_GET: result = getRequestCsvDataList(); break;
      case KICK_REQUEST_CSV_DATALIST_LATESTGET: result = getRequestCsvDataListLatest(); break;
      case KICK_REQUEST_CSV_DATALIST_ATTIME: result = getRequestCsvDataListAtime(); break;
      case KICK_REQUEST_UNITLIST_GET: result = getRequestUnitList(); break;
      // Unknown codes leave result false, and that false is still reported through endKick.
      default:                    break;
      }
    }
    catch (RuntimeException e) {
    }
    finally {
      // Runtime exceptions from a fetch are swallowed above, so the cursor is always restored here
      // and the panel is told false.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // Kick, when still this thread, is cleared before endKick, so the panel can start the next
      // request from that callback.
      if (isKick()) {
        startKick(KICK_REQUEST_NOP);
      }
      MyPanel.endKick(kickRequest, result);
    }
  }
}
