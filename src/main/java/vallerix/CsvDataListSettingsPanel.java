/*
 * Lets the user pick a unit address from 1 to 100, a date and a start-to-end time range, asks the
 * parent Settings object to fetch CSV data, then shows the returned records. start builds the
 * widgets and runs a thread that disables the controls and requests the unit list; setUnitList
 * fills the address choice and turns the controls back on. A button release validates the
 * spinners, disables the buttons, calls Master.startKick and records which card to show in
 * cardIndex. setCsvDataList parses records into three arrays indexed by address, and dispCsvData
 * renders them as a scrolled grid (card 0) or a latest-value panel (card 1). endKick then
 * re-enables the buttons and flips to that card. init must run before start, because
 * createComponents reads Resource and G50DialogUt.
 */
package vallerix;

import g50.apl.CsvDataRecord;
import g50.apl.UnitRecord;
import g50.parts.AppletDialogInterface;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.G50Util;
import g50.parts.NewAppletDialog;
import g50.parts.SpinnerNumber;
import g50.parts.SpinnerNumberInterface;

import vallerix.image.ImageManager;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * CsvDataListの設定パネルの表示/データ入出力を行うクラスです。
 */
public class CsvDataListSettingsPanel extends Panel
		implements Runnable, MouseListener, AdjustmentListener,
				   SpinnerNumberInterface, ItemListener, AppletDialogInterface {

	/**
	 * Serialization id required because AWT Panel is Serializable.
	 */
	private static final long serialVersionUID			   = 1L;

	private static final int WIDTH_LEFT_HEADER			   = 90;	// ヘッダー(左側)の横幅
	private static final int HEIGHT_LEFT_HEADER			   = 273;	// ヘッダー(左側)の縦幅
	/**
	 * WIDTH_TOP_HEADER sizes the top header pane and, with 18 added, the body pane width: 604 + 16
	 * + 2 = 622; HEIGHT_LEFT_HEADER gives the body height the same way, 273 + 18 = 291.
	 */
	private static final int WIDTH_TOP_HEADER			   = 604;	// ヘッダー(上側)の横幅
	private static final int HEIGHT_TOP_HEADER			   = 45;	// ヘッダー(上側)の縦幅

	// 空きセルの内容
	private static final String EMPTY_CELL				   = "---";

	// 表示ダイアログ種別
	// 正しい日時を設定して下さい
	private static final int DI_CORRECT					   = 1;

	// 共通部品
	private Panel panelBase;			// 基準パネル
	/**
	 * Holds the two cards, registered as "card_0" and "card_1"; endKick shows the one whose number
	 * equals cardIndex.
	 */
	private Panel clPanel;				// CardLayoutパネル
	/**
	 * Index 0 is the grid of dates against data names; index 1 is emptied and refilled with a
	 * latest-value view on every dispCsvData call while cardIndex is 1.
	 */
	private Panel cardPanel[];			// CardLayout用パネル
	private CardLayout cardLayout;		// CardLayout
	
	
	/**
	 * Recreated each time card 1 is redrawn, so the reference only points at the most recently
	 * built pane.
	 */
	private ScrollPane latestPane;                 //最新値のスクロールペイン
	// カード共通部品
	private FineLabel flabelYear;		// 「年」ラベル
	/**
	 * Year spinner accepts 1970 to 2037; the month, day, hour and minute spinners below use 1–12,
	 * 1–31, 0–23 and 0–59, and the day maximum is narrowed by changeNumber.
	 */
	private SpinnerNumber snYear;		// 年
	private FineLabel flabelMonth;		// 「月」ラベル
	private SpinnerNumber snMonth;		// 月
	private FineLabel flabelDay;		// 「日」ラベル
	private SpinnerNumber snDay;		// 日
	private FineLabel flabelHour;		// 「時」(開始時刻)ラベル
	private SpinnerNumber snStartHour;	// 開始時刻・時
	private FineLabel flabelMinute;		// 「分」(開始時刻)ラベル
	private SpinnerNumber snStartMinute;// 開始時刻・分
	private FineLabel flabelHanni;		// 時間範囲ラベル「～」
	private FineLabel flabelEndHour;	// 「時」(終了時刻)ラベル
	private SpinnerNumber snEndHour;	// 終了時刻・時
	private FineLabel flabelEndMinute;	// 「分」(終了時刻)ラベル
	private SpinnerNumber snEndMinute;	// 終了時刻・分
	/**
	 * Requests the data for the chosen date and time range; after validation it sets cardIndex to
	 * 0 so the result appears as the grid.
	 */
	private Button buttonGet;			// データ取得ボタン
	/**
	 * Requests the latest values without validating the spinners and sets cardIndex to 1.
	 */
	private Button buttonLatestGet;
	/**
	 * Requests data for the chosen time after validation, shown on card 1 like the latest values.
	 */
	private Button buttonAttimeGet;
	private FineLabel flabelAddress;    // 「アドレス」ラベル
	/**
	 * Items are address numbers as text, sorted ascending by setUnitList; changing the selection
	 * redraws the current card through itemStateChanged.
	 */
	private Choice choiceAddress;       // アドレス
	

	// カード0(リスト表示)部品
	private FineLabel flabelDataName;	// 「データ名」ラベル
	private FineLabel flabelUnitName;	// 「単位」ラベル
	/**
	 * Has no scrollbars of its own; its vertical position is driven by the body pane so date
	 * labels stay beside their rows.
	 */
	private ScrollPane scrollLeftHeader;// スクロールパネル ヘッダー(左側)
	private ScrollPane scrollTopHeader; // スクロールパネル ヘッダー(上側)
	/**
	 * The only pane with visible scrollbars; adjustmentValueChanged copies its positions to the
	 * two header panes.
	 */
	private ScrollPane scrollBody;		// スクロールパネル ボディ

	/**
	 * The four Adjustable references are kept so the listener can tell which one moved and can
	 * unregister and re-register itself on all of them.
	 */
	private Adjustable adjustableVLeftHeader;	// ヘッダー(左側)の垂直方向スクロールバー
	private Adjustable adjustableHTopHeader;	// ヘッダー(上側)の水平方向スクロールバー
	private Adjustable adjustableVBody;		// ボディの垂直方向スクロールバー
	private Adjustable adjustableHBody;		// ボディの水平方向スクロールバー

	/**
	 * The three content panels are created once and are detached, emptied and refilled on each
	 * grid redraw.
	 */
	private Panel panelLeftHeader;		// パネル ヘッダー(左側)
	private Panel panelTopHeader;		// パネル ヘッダー(上側)
	private Panel panelBody;			// パネル ボディ

	private CsvDataListRecordLatestPanel latestRecordPanel;    //最新値の表示パネル

	// データ保存用
	private Vector dateList[] = new Vector[101]; 
						// CSVデータの日時リスト(アドレス別)
						// 「年月日時分(YYYYMMDDHHMM)」の<String>を保持
	private Hashtable dateDataTable[] = new Hashtable[101];
						// CSVデータ(アドレス別の日時別CSVデータ)
						// 「年月日時分(YYYYMMDDHHMM)」とVector(2つの要素を保持)の対応
						// Vectorは0:Vector<String>1:Hashtableで表される
						// Vector<String>は「項目名」を表し
						// Hashtableは「項目名」と{[0]:単位[1]:値}の対応を表す
	private Hashtable dataStrWidthTable[] = new Hashtable[101];
						// 項目名と列幅の対応リスト(アドレス別)
						// 「データ名」とIntegerの対応
	// 共通ダイアログ部品
	private NewAppletDialog appletDialog;	// 設定不可ダイアログ
	/**
	 * Supplies dialog fonts, OK text and per-message texts; built in init from the locale.
	 */
	private G50DialogUtil G50DialogUt;	// ダイアログの表示データ
	/**
	 * First spinner found out of range by checkSettingData, or null when all are valid; it
	 * receives focus before the error dialog opens.
	 */
	private SpinnerNumber spinnerNumberError;
	
	// 組み込み
	private Settings Master;		// 親クラス(組み込み先のクラス)
	/**
	 * Loaded in init and read by createComponents, setCsvDataList, dispCsvData and showDialog, so
	 * those fail if init has not been called.
	 */
	private ResourceBundle Resource;		// 資源ファイルのリソースバンドル

	// データ
	private Thread Kick;			// スレッド
	/**
	 * Set by mouseReleased as soon as a request is sent, before data arrives; dispCsvData and
	 * endKick read it. It starts at 0.
	 */
	private int cardIndex;			// カードインデックス
	/**
	 * Chooses the order of the date spinners: "YYYYMMDD", "MMDDYYYY", or day-month-year for any
	 * other value.
	 */
	private String dateFormat;		// 日付フォーマット

	/**
	 * CsvDataListSettingsPanelクラスの
	 * インスタンスを生成します。
	 * @param width 横幅
	 * @param height 縦幅
	 * @param master 親クラス
	 */
	public CsvDataListSettingsPanel(int width, int height, Settings master) {
		// With a null layout every child is placed by explicit bounds, so the pixel arithmetic in
		// createComponents decides the whole layout.
		setLayout(null);		// レイアウトの設定
		setBackground(G50Color.Back);// 背景色の設定
		setSize(width, height);		// サイズの設定
		// Kept so button handlers and the thread can call Master.startKick.
		Master = master;		// 親クラスの設定
	}

	/**
	 * インスタンスを初期化します。
	 * @param locale 言語
	 */
	public void init(Locale locale) {
		// 資源ファイルのロード
		Resource = ResourceBundle.getBundle(
				"vallerix.resource.CSVDataList", locale);

		// データの初期化
		for (int i = 0; i < dateList.length; i++) {
			// 101 slots let addresses 1 to 100 index the arrays directly; setCsvDataList never
			// writes slot 0 because it rejects addresses below 1.
			dateList[i] = new Vector();
		}
		for (int i = 0; i < dateDataTable.length; i++) {
			dateDataTable[i] = new Hashtable();
		}
		for (int i = 0; i < dataStrWidthTable.length; i++) {
			dataStrWidthTable[i]
					= new Hashtable();
		}

		// ダイアログ文字列メッセージの取得
		G50DialogUt = new G50DialogUtil(locale);
	}

	/**
	 * インスタンスを開始します。
	 * @param dateFormat 日付フォーマット
	 */
	public void start(String dateFormat) {
		// フォーマット保存
		this.dateFormat = dateFormat;
		// コンポーネント生成
		createComponents();
		// スレッド起動
		Kick = new Thread(this, this.getClass().getName());
		// The thread only disables the controls and sends the unit list request, so the panel
		// stays inactive until setUnitList runs.
		Kick.start();
	}

	/**
	 * インスタンスを終了します。
	 */
	public void stop() {
		// Kick is cleared before the interrupt so a later identity check in run no longer matches;
		// any exception, such as a null Kick when start never ran, is ignored.
		try {
			Thread moribund;
			moribund = Kick;
			Kick = null;
			moribund.interrupt();
		} catch (Exception ex) {
		}
	}

	/**
	 * コンポーネントを生成します。
	 */
	private void createComponents() {
		// リソースバンドル
		ResourceBundle resource = Resource;

		// フォント
		String fontName   = resource.getString("Resource_FontName");
		// Font size comes from the resource bundle as text; these metrics measure every label and
		// button caption below.
		int    fontSize   = Integer.parseInt(
					resource.getString("Resource_FontSize_Large"));
		Font   font       = new Font(fontName, Font.PLAIN, fontSize);
		// setCsvDataList builds the same font so that column widths match what is drawn.
		FontMetrics fm    = getFontMetrics(font);

		// 表示周り
		int width		  = this.getSize().width;
		int height		  = this.getSize().height;

		// Up/Downイメージアイコン
		Image iconUp = ImageManager.get("arrowUp.gif");
		Image iconDown = ImageManager.get("arrowDown.gif");

		// スピンナー用カレンダー
		Calendar calendar = Calendar.getInstance();

		// base
		panelBase = new Panel();
		panelBase.setSize(width, height);
		panelBase.setLayout(null);
		add(panelBase);

		// 現在値取得ボタン
		String latestget = resource.getString("Resource_LATESTGET");
		buttonLatestGet = new Button(latestget);
		buttonLatestGet.setFont(font);
		// Button width is caption width plus 20 pixels of padding; height is fixed at 24.
		int aw = G50Util.getTextSize(fm, latestget).width+20;
		buttonLatestGet.setBounds(5, 0, aw, 24);
		buttonLatestGet.addMouseListener(this);
		panelBase.add(buttonLatestGet);
		
		//最新値ボタンの座標を取得
		int ax = buttonLatestGet.getLocation().x;
		int xx = buttonLatestGet.getSize().width;
		// 指定時刻取得ボタン
		String attimeget = resource.getString("Resource_ATTIMEGET");
		buttonAttimeGet = new Button(attimeget);
		buttonAttimeGet.setFont(font);
		aw = G50Util.getTextSize(fm, attimeget).width+20;
		// Placed 20 pixels right of the previous button; this position is temporary, because all
		// three buttons are moved to the right edge below.
		buttonAttimeGet.setBounds(ax+xx+20, 0, aw, 24);
		buttonAttimeGet.addMouseListener(this);
		panelBase.add(buttonAttimeGet);
		
		ax = buttonAttimeGet.getLocation().x;
		xx = buttonAttimeGet.getSize().width;
		// データ取得ボタン
		String get = resource.getString("Resource_GET");
		buttonGet = new Button(get);
		buttonGet.setFont(font);
		aw = G50Util.getTextSize(fm, get).width+20;
		buttonGet.setBounds(ax+xx+20, 0, aw, 24);

		buttonGet.addMouseListener(this);
		panelBase.add(buttonGet);
		
		// データ取得ボタンのサイズ
		Dimension buttonGetSize = buttonGet.getSize();
		
		// データ取得ボタンの位置(右寄せ)
		int bx = getSize().width - buttonGetSize.width;
		// Right-aligns the three buttons with 20-pixel gaps. Example: panel width 720, button
		// widths 80, 100 and 90 give x = 640, then 640 − 100 − 20 = 520, then 520 − 90 − 20 = 410.
		buttonGet.setLocation(bx,0);
		
		// 指定時刻取得ボタンの位置
		int ba = (bx - buttonAttimeGet.getSize().width)-20;
		buttonAttimeGet.setLocation(ba, 0);
		
		// 現在値取得ボタンの位置
		int bb = (ba - buttonLatestGet.getSize().width)-20;
		buttonLatestGet.setLocation(bb, 0);
		// 「アドレス」ラベル
		String chaddr = resource.getString("Resource_Address");
		Dimension dim = G50Util.getTextSize(fm, chaddr);
		flabelAddress = new FineLabel(chaddr);
		flabelAddress.setFont(font);
		flabelAddress.setAlignment(Label.RIGHT);
		// Address label and choice sit at the left of the top row, next to the buttons.
		flabelAddress.setBounds(5, 2, dim.width, dim.height);
		panelBase.add(flabelAddress);

		// アドレス
		ax = flabelAddress.getLocation().x;
		xx = dim.width;
		choiceAddress = new Choice();
		choiceAddress.setFont(font);
		// The choice starts where the label's measured text ends and is 60 pixels wide.
		choiceAddress.setBounds(ax + xx, 2, 60, 24);
		choiceAddress.addItemListener(this);
		panelBase.add(choiceAddress);
		// Resets the cursor to the second row: x = 5, y = 30, where the date and time spinners go.
		ax = 5;
		int ay = 30;
		xx = choiceAddress.getSize().width;
		// 年月日(YYYYMMDD)
		Dimension dimSimple = new Dimension(51, 25);
		// The three branches build the same labels and spinners in different orders; each leaves
		// ax and xx at the last spinner so the time fields can continue to its right.
		if ("YYYYMMDD".equals(dateFormat)) {
			// 「年」ラベル
			String year = resource.getString("Resource_Year");
			dim = G50Util.getTextSize(fm, year);
			flabelYear = new FineLabel(year);
			flabelYear.setFont(font);
			flabelYear.setAlignment(Label.RIGHT);
			flabelYear.setBounds(ax, ay+2, dim.width, dim.height);
			panelBase.add(flabelYear);
	
			// 年
			ax = flabelYear.getLocation().x;
			xx = dim.width;
			snYear = new SpinnerNumber("0000",
					1970, 2037,
					iconUp, iconDown);
			// Each spinner starts at the current date and time taken from one Calendar instance.
			snYear.set(calendar.get(Calendar.YEAR));
			snYear.addSpinnerNumberInterface(this);
			snYear.setSize(66, 25);
			snYear.setLocation(ax + xx, ay);
			panelBase.add(snYear);
	
			// 「月」ラベル
			String month = resource.getString("Resource_Month");
			dim = G50Util.getTextSize(fm, month);
			flabelMonth = new FineLabel(month);
			flabelMonth.setFont(font);
			flabelMonth.setAlignment(Label.RIGHT);
			ax = snYear.getLocation().x;
			xx = snYear.getSize().width;
			flabelMonth.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelMonth);
	
			// 月
			ax = flabelMonth.getLocation().x;
			xx = dim.width;
			snMonth = new SpinnerNumber("00", 1, 12, iconUp, iconDown);
			// Calendar.MONTH counts from 0, so adding 1 gives the 1–12 value the spinner shows.
			snMonth.set(calendar.get(Calendar.MONTH)+1);
			snMonth.addSpinnerNumberInterface(this);
			snMonth.setSize(dimSimple);
			snMonth.setLocation(ax + xx, ay);
			panelBase.add(snMonth);
	
			// 「日」ラベル
			String day = resource.getString("Resource_Day");
			dim = G50Util.getTextSize(fm, day);
			flabelDay = new FineLabel(day);
			flabelDay.setFont(font);
			flabelDay.setAlignment(Label.RIGHT);
			ax = snMonth.getLocation().x;
			xx = snMonth.getSize().width;
			flabelDay.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelDay);
	
			// 日
			ax = flabelDay.getLocation().x;
			xx = dim.width;
			snDay = new SpinnerNumber("00", 1, 31, iconUp, iconDown);
			snDay.set(calendar.get(Calendar.DATE));
			snDay.addSpinnerNumberInterface(this);
			snDay.setSize(dimSimple);
			snDay.setLocation(ax + xx, ay);
			panelBase.add(snDay);
			ax = snDay.getLocation().x;
			xx = snDay.getSize().width;
		}
		// 月日年(MMDDYYYY)
		else if ("MMDDYYYY".equals(dateFormat)) {
			// 「月」ラベル
			String month = resource.getString("Resource_Month");
			dim = G50Util.getTextSize(fm, month);
			flabelMonth = new FineLabel(month);
			flabelMonth.setFont(font);
			flabelMonth.setAlignment(Label.RIGHT);
			flabelMonth.setBounds(ax, ay+2, dim.width, dim.height);
			panelBase.add(flabelMonth);
	
			// 月
			ax = flabelMonth.getLocation().x;
			xx = dim.width;
			snMonth = new SpinnerNumber("00", 1, 12, iconUp, iconDown);
			snMonth.set(calendar.get(Calendar.MONTH)+1);
			snMonth.addSpinnerNumberInterface(this);
			snMonth.setSize(dimSimple);
			snMonth.setLocation(ax + xx, ay);
			panelBase.add(snMonth);
			
			// 「日」ラベル
			String day = resource.getString("Resource_Day");
			dim = G50Util.getTextSize(fm, day);
			flabelDay = new FineLabel(day);
			flabelDay.setFont(font);
			flabelDay.setAlignment(Label.RIGHT);
			ax = snMonth.getLocation().x;
			xx = snMonth.getSize().width;
			flabelDay.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelDay);
	
			// 日
			ax = flabelDay.getLocation().x;
			xx = dim.width;
			snDay = new SpinnerNumber("00", 1, 31, iconUp, iconDown);
			snDay.set(calendar.get(Calendar.DATE));
			snDay.addSpinnerNumberInterface(this);
			snDay.setSize(dimSimple);
			snDay.setLocation(ax + xx, ay);
			panelBase.add(snDay);
			// 「年」ラベル
			String year = resource.getString("Resource_Year");
			dim = G50Util.getTextSize(fm, year);
			flabelYear = new FineLabel(year);
			flabelYear.setFont(font);
			flabelYear.setAlignment(Label.RIGHT);
			ax = snDay.getLocation().x;
			xx = snDay.getSize().width;
			flabelYear.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelYear);
			// 年
			ax = flabelYear.getLocation().x;
			xx = dim.width;
			snYear = new SpinnerNumber("0000",
					1970, 2037,
					iconUp, iconDown);
			snYear.set(calendar.get(Calendar.YEAR));
			snYear.addSpinnerNumberInterface(this);
			snYear.setSize(66, 25);
			snYear.setLocation(ax + xx, ay);
			panelBase.add(snYear);
			ax = snYear.getLocation().x;
			xx = snYear.getSize().width;
		}
		// 日月年(DDMMYYYY) ほか
		else {
			// 「日」ラベル
			String day = resource.getString("Resource_Day");
			dim = G50Util.getTextSize(fm, day);
			flabelDay = new FineLabel(day);
			flabelDay.setFont(font);
			flabelDay.setAlignment(Label.RIGHT);
			flabelDay.setBounds(ax, ay+2, dim.width, dim.height);
			panelBase.add(flabelDay);
	
			// 日
			ax = flabelDay.getLocation().x;
			xx = dim.width;
			snDay = new SpinnerNumber("00", 1, 31, iconUp, iconDown);
			snDay.set(calendar.get(Calendar.DATE));
			snDay.addSpinnerNumberInterface(this);
			snDay.setSize(dimSimple);
			snDay.setLocation(ax + xx, ay);
			panelBase.add(snDay);

			// 「月」ラベル
			String month = resource.getString("Resource_Month");
			dim = G50Util.getTextSize(fm, month);
			flabelMonth = new FineLabel(month);
			flabelMonth.setFont(font);
			flabelMonth.setAlignment(Label.RIGHT);
			ax = snDay.getLocation().x;
			xx = snDay.getSize().width;
			flabelMonth.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelMonth);
	
			// 月
			ax = flabelMonth.getLocation().x;
			xx = dim.width;
			snMonth = new SpinnerNumber("00", 1, 12, iconUp, iconDown);
			snMonth.set(calendar.get(Calendar.MONTH)+1);
			snMonth.addSpinnerNumberInterface(this);
			snMonth.setSize(dimSimple);
			snMonth.setLocation(ax + xx, ay);
			panelBase.add(snMonth);

			// 「年」ラベル
			String year = resource.getString("Resource_Year");
			dim = G50Util.getTextSize(fm, year);
			flabelYear = new FineLabel(year);
			flabelYear.setFont(font);
			flabelYear.setAlignment(Label.RIGHT);
			ax = snMonth.getLocation().x;
			xx = snMonth.getSize().width;
			flabelYear.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
			panelBase.add(flabelYear);

			// 年
			ax = flabelYear.getLocation().x;
			xx = dim.width;
			snYear = new SpinnerNumber("0000",
					1970, 2037,
					iconUp, iconDown);
			snYear.set(calendar.get(Calendar.YEAR));
			snYear.addSpinnerNumberInterface(this);
			snYear.setSize(66, 25);
			snYear.setLocation(ax + xx, ay);
			panelBase.add(snYear);
			ax = snYear.getLocation().x;
			xx = snYear.getSize().width;
		}

		// 「時」ラベル(開始時刻)
		int nowHour;
		int backupHour;
		// The hour is stored twice so the end-hour spinner below starts equal to the start hour.
		backupHour = nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		String hour = resource.getString("Resource_Hour");
		dim = G50Util.getTextSize(fm, hour);
		flabelHour = new FineLabel(hour);
		flabelHour.setFont(font);
		flabelHour.setAlignment(Label.RIGHT);
		// ax + xx is the right edge of the last date spinner from whichever branch ran.
		ax = ax+xx;
		xx = dim.width;
		flabelHour.setBounds(ax + 5, ay+2, dim.width, dim.height);
		panelBase.add(flabelHour);

		// 時(開始時刻)
		ax = flabelHour.getLocation().x;
		xx = dim.width;
		snStartHour = new SpinnerNumber("00", 0, 23, iconUp, iconDown);
		snStartHour.set(nowHour);
		snStartHour.addSpinnerNumberInterface(this);
		snStartHour.setSize(dimSimple);
		snStartHour.setLocation(ax + xx, ay);
		panelBase.add(snStartHour);
		ax = snStartHour.getLocation().x;
		xx = snStartHour.getSize().width;

		// 「分」ラベル(開始時刻)
		int nowMinute;
		int backupMinute;
		// Like the hour, the end minute starts equal to the start minute, so the initial range is
		// a single minute value.
		backupMinute = nowMinute = calendar.get(Calendar.MINUTE);
		String minute = resource.getString("Resource_Minute");
		dim = G50Util.getTextSize(fm, minute);
		flabelMinute = new FineLabel(minute);
		flabelMinute.setFont(font);
		flabelMinute.setAlignment(Label.RIGHT);
		flabelMinute.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
		panelBase.add(flabelMinute);

		// 分(開始時刻)
		ax = flabelMinute.getLocation().x;
		xx = dim.width;
		snStartMinute = new SpinnerNumber("00", 0, 59, iconUp, iconDown);
		snStartMinute.set(nowMinute);
		snStartMinute.addSpinnerNumberInterface(this);
		snStartMinute.setSize(dimSimple);
		snStartMinute.setLocation(ax + xx, ay);
		panelBase.add(snStartMinute);
		ax = snStartMinute.getLocation().x;
		xx = snStartMinute.getSize().width;

		// 時間範囲ラベル「～」
		String hanni = "\uff5e";
		dim = G50Util.getTextSize(fm, hanni);
		flabelHanni = new FineLabel(hanni);
		flabelHanni.setFont(font);
		flabelHanni.setAlignment(Label.RIGHT);
		flabelHanni.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
		panelBase.add(flabelHanni);

		// 「時」ラベル(終了時刻)
		ax = flabelHanni.getLocation().x;
		xx = dim.width;
		String endhour = resource.getString("Resource_Hour");
		dim = G50Util.getTextSize(fm, endhour);
		flabelEndHour = new FineLabel(endhour);
		flabelEndHour.setFont(font);
		flabelEndHour.setAlignment(Label.RIGHT);
		flabelEndHour.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
		panelBase.add(flabelEndHour);

		// 時(終了時刻)
		ax = flabelEndHour.getLocation().x;
		xx = dim.width;
		snEndHour = new SpinnerNumber("00", 0, 23, iconUp, iconDown);
		// Start and end both default to now; getStartDate swaps them if the end is earlier.
		snEndHour.set(backupHour);
		snEndHour.addSpinnerNumberInterface(this);
		snEndHour.setSize(dimSimple);
		snEndHour.setLocation(ax + xx, ay);
		panelBase.add(snEndHour);
		ax = snEndHour.getLocation().x;
		xx = snEndHour.getSize().width;

		// 「分」ラベル(終了時刻)
		String endminute = resource.getString("Resource_Minute");
		dim = G50Util.getTextSize(fm, endminute);
		flabelEndMinute = new FineLabel(endminute);
		flabelEndMinute.setFont(font);
		flabelEndMinute.setAlignment(Label.RIGHT);
		flabelEndMinute.setBounds(ax + xx + 5, ay+2, dim.width, dim.height);
		panelBase.add(flabelEndMinute);

		// 分(終了時刻)
		ax = flabelEndMinute.getLocation().x;
		xx = dim.width;
		snEndMinute = new SpinnerNumber("00", 0, 59, iconUp, iconDown);
		snEndMinute.set(backupMinute);
		snEndMinute.addSpinnerNumberInterface(this);
		snEndMinute.setSize(dimSimple);
		snEndMinute.setLocation(ax + xx, ay);
		panelBase.add(snEndMinute);

		ax = snEndMinute.getLocation().x;
		xx = snEndMinute.getSize().width;

		// カードひな形設定
		ay = snYear.getLocation().y;
		int yy = snYear.getSize().height;
		clPanel = new Panel();
		cardLayout = new CardLayout();
		clPanel.setLayout(cardLayout);
		clPanel.setBounds(5, ay + yy + 5, 712, 336);
		panelBase.add(clPanel);

		// Two cards, named "card_0" and "card_1" so that endKick can build the name from
		// cardIndex.
		cardPanel = new Panel[2];
		for (int i = 0; i < cardPanel.length; i++) {
			cardPanel[i] = new Panel();
			cardPanel[i].setLayout(null);
			cardPanel[i].setSize(clPanel.getSize());
			clPanel.add(cardPanel[i], "card_" + String.valueOf(i));
		}

		// カード0(リスト表示)設定
		// 「データ名」ラベル
		String name = resource.getString("Resource_Name");
		dim = G50Util.getTextSize(fm, name);
		flabelDataName = new FineLabel(name);
		flabelDataName.setFont(font);
		flabelDataName.setAlignment(Label.RIGHT);
		// The data name and unit labels fill the top-left corner above the date column,
		// WIDTH_LEFT_HEADER wide and right-aligned.
		flabelDataName.setBounds(0, 5, WIDTH_LEFT_HEADER, dim.height);
		cardPanel[0].add(flabelDataName);

		// 「単位」ラベル
		ax = 0;
		// The unit label sits one pixel below the data name label, matching the two header lines
		// of each column.
		ay = flabelDataName.getSize().height;
		String unit = resource.getString("Resource_Unit");
		dim = G50Util.getTextSize(fm, unit);
		flabelUnitName = new FineLabel(unit);
		flabelUnitName.setFont(font);
		flabelUnitName.setAlignment(Label.RIGHT);

		flabelUnitName.setBounds(ax, ay+1, WIDTH_LEFT_HEADER, dim.height);
		cardPanel[0].add(flabelUnitName);

		// パネル ヘッダー(左側)
		ax = 0;
		ay = HEIGHT_TOP_HEADER;
		xx = WIDTH_LEFT_HEADER;
		yy = HEIGHT_LEFT_HEADER+1;
		scrollLeftHeader = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
		scrollLeftHeader.setBounds(ax, ay, xx, yy);
		// The left header pane starts at (0, 45), is 90 by 274; its unit increment of 45 matches
		// the body's vertical increment so both move by the same step.
		scrollLeftHeader.getVAdjustable().setUnitIncrement(45);
		cardPanel[0].add(scrollLeftHeader);

		// パネル ヘッダー(上側)
		ax = scrollLeftHeader.getLocation().x;
		xx = scrollLeftHeader.getSize().width;
		ay = 0;
		yy = HEIGHT_TOP_HEADER;
		scrollTopHeader = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
		// The top header pane starts at x = 90, right of the left header, and is 605 by 45.
		scrollTopHeader.setBounds(ax + xx, ay, WIDTH_TOP_HEADER+1, yy);
		scrollTopHeader.getHAdjustable().setUnitIncrement(120);
		cardPanel[0].add(scrollTopHeader);

		// パネル ボディ
		ay = scrollTopHeader.getLocation().y;
		yy = scrollTopHeader.getSize().height;
		ax = scrollTopHeader.getLocation().x;
		ay = scrollLeftHeader.getLocation().y;
		// Body pane is 622 by 291, larger than the headers on each axis.
		xx = WIDTH_TOP_HEADER+16+2;
		yy = HEIGHT_LEFT_HEADER+16+2;
		scrollBody = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
		scrollBody.setBounds(ax,ay,xx,yy);
		scrollBody.getVAdjustable().setUnitIncrement(45);
		scrollBody.getHAdjustable().setUnitIncrement(120);
		cardPanel[0].add(scrollBody);

		// リスナーの追加
		adjustableVLeftHeader = scrollLeftHeader.getVAdjustable();
		adjustableVLeftHeader.addAdjustmentListener(this);
		adjustableHTopHeader = scrollTopHeader.getHAdjustable();
		adjustableHTopHeader.addAdjustmentListener(this);
		adjustableVBody = scrollBody.getVAdjustable();
		adjustableHBody = scrollBody.getHAdjustable();
		adjustableVBody.addAdjustmentListener(this);
		adjustableHBody.addAdjustmentListener(this);

		// スクロールパネル用パネル
		panelLeftHeader = new Panel();
		panelLeftHeader.setLayout(null);
		panelTopHeader = new Panel();
		panelTopHeader.setLayout(null);
		panelBody = new Panel();
		panelBody.setLayout(null);

		// 共通ダイアログの設置
		appletDialog = new NewAppletDialog(G50DialogUt.fontName(),
				Font.PLAIN, G50DialogUt.fontSize(),
				this.getSize().width, 100, this);
		add(appletDialog, 0); 
	}

	/**
	 * アドレスリストボックスにアドレス一覧を設定します。
	 * UnitRecord配列の0のインデックス要素(カラム)からアドレスを取得。
	 * @param urs UnitRecord配列
	 */
	public void setUnitList(UnitRecord urs[]) {
		String spStr;
		int    spInt;
		// Each UnitRecord's column 0 is parsed; -1 marks text that is not a number or lies outside
		// 1 to 100. Example: "12", "x", "3", "150" give [12, -1, 3, -1], sorted to [-1, -1, 3,
		// 12], so the choice lists "3" and "12".
		int addresses[] = new int[urs.length];
		for (int i = 0; i < urs.length; i++) {
			addresses[i] = -1;
			spStr = urs[i].getValue(0);
			try {
				spInt = Integer.parseInt(spStr);
				if ((spInt >= 1) && (spInt <= 100)) {
					addresses[i] = spInt;
				}
			} catch (Exception e) {
			}
		}
		// Ascending insertion sort; the inner loop stops at the first pair already in order.
		// Entries that failed to parse or fell outside 1 to 100 keep -1, so they end up at the
		// front, and are not listed.
		for (int i = 1; i < addresses.length; i++) {
			// Insertion sort: each element moves left until its left neighbour is not larger.
			for (int j = i; j > 0; j--) {
				if (addresses[j] < addresses[j - 1]) {
					int temp = addresses[j];
					addresses[j] = addresses[j - 1];
					addresses[j - 1] = temp;
				} else {
					break;
				}
			}
		}
		// Old items are removed so repeated calls replace the list rather than extend it.
		choiceAddress.removeAll();
		// Every UnitRecord with an address of 1 to 100 adds one item; with none the list is
		// empty, and the buttons disabled.
		for (int i = 0; i < addresses.length; i++) {
			if (addresses[i] > 0) {
				choiceAddress.add(String.valueOf(addresses[i]));
			}
		}

		// 項目が存在しない場合、「データ取得」ボタンを不活性にする
		if (0 < choiceAddress.getItemCount()) {
			// Selects the lowest address so dispCsvData has a valid selection to parse.
			choiceAddress.select(0);
			choiceAddress.setEnabled(true);
			buttonGet.setEnabled(true);
			buttonLatestGet.setEnabled(true);
			buttonAttimeGet.setEnabled(true);
		} else {
			choiceAddress.setEnabled(false);
			buttonGet.setEnabled(false);
			buttonLatestGet.setEnabled(false);
			buttonAttimeGet.setEnabled(false);
		}
	}

	/**
	 * ＣＳＶデータタブのテキスト欄にユーザーが選択したＣＳＶ
	 * データを設定します。
	 * 引数は、レコード単位でデータを含んだCsvDataRecord[]型で
	 * CsvDataRecordでは全行数に対して以下の項目を1列単位で持つ内容となります。
	 * 0.日時(YYYYMMDDHHMM)
	 * 1.アドレス番地
	 * 2.項目名
	 * 3.単位
	 * 4.値
	 * @param cds データを含んだCsvDataRecord[]型
	 */
	public void setCsvDataList(CsvDataRecord cds[]) {
		// 内部バッファのクリア
		for (int i = 0; i < dateList.length; i++) {
			// Clearing all three buffers first means each call replaces every earlier result for
			// every address.
			dateList[i].removeAllElements();
		}
		for (int i = 0; i < dateDataTable.length; i++) {
			dateDataTable[i].clear();
		}
		for (int i = 0; i < dataStrWidthTable.length; i++) {
			dataStrWidthTable[i].clear();
		}

		// リソースバンドル
		ResourceBundle resource = Resource;

		// フォント設定
		String fontName = resource.getString("Resource_FontName");
		int fontSize    = Integer.parseInt(
								resource.getString("Resource_FontSize_Large"));
		Font font       = new Font(fontName, Font.PLAIN, fontSize);
		// Same font as createComponents so the measured widths match what is drawn.
		FontMetrics fm  = getFontMetrics(font);

		// バッファ生成
		int cdsLength = cds.length;
		String setAddress;
		String setDate;
		String setTitle;
		String setUnit;
		String setResult;
		String resStr;
		int addressInt;
		int curPanelWidth;

		// 現在設定されているレコード数回数分ループする
		for (int j = 0; j < cdsLength; j++) {
			// 不正なレコードは読み飛ばす
			try {
				// アドレス番地(1)のみを順次取得し、CSVデータのレコード数チェック
				setAddress = cds[j].getValue(1);
				addressInt = 0;
				try {
					addressInt = Integer.parseInt(setAddress);
				} catch (Exception e) {
				}
				if ((addressInt < 1) || (addressInt > 100)) {
					continue;
				}

				// CSVデータをすべて取得し、各要素が正しく設定されているかチェック
				setDate  = cds[j].getValue(0);
				setTitle = cds[j].getValue(2);
				setUnit  = cds[j].getValue(3);
				setResult= cds[j].getValue(4);
				if ((setDate == null)   || (setTitle == null) ||
				    (setUnit == null)   || (setResult == null)) {

					continue;
				}
				// Each field holds comma-separated lists. Example: names "Temp,Hum", units "C,%"
				// and values "21.5," give values ["21.5", "---"], two of each, so the record is
				// kept.
				String setTitlesArray[]  = splitCSVStr(setTitle);
				String setUnitsArray[]   = splitCSVStr(setUnit);
				String setResultsArray[] = splitCSVStr(setResult);
				// 項目名、単位、値の数が正しくなければ無効とする
				if ((setTitlesArray.length != setUnitsArray.length) ||
				    (setTitlesArray.length != setResultsArray.length) ||
				    (setUnitsArray.length  != setResultsArray.length)) {
					continue;
				}

				// 取得したCSVデータ量を保持する
				int valueCount = setTitlesArray.length;

				// 日付リスト(アドレス別)への保存
				dateList[addressInt].addElement(setDate);
				// CSVデータ(アドレス別の日時別CSVデータ)への保存
				Hashtable nameDataTable = new Hashtable();
				Vector dataNameList = new Vector();
				for (int i = 0; i < valueCount; i++) {
					// 項目名の保存
					if (! nameDataTable.containsKey(setTitlesArray[i])) {
						// データ名リストに表示名を登録
						dataNameList.addElement(setTitlesArray[i]);
						// {項目名:{単位,値}}を作成
						String dataArray[] = new String[2];
						dataArray[0]  = setUnitsArray[i];
						dataArray[1]  = setResultsArray[i];
						nameDataTable.put(setTitlesArray[i], dataArray);
					}

					// 各項目名、項目名の表示幅
					resStr          = setTitlesArray[i];
					curPanelWidth   = 0;
					try {
						Integer widthObj = (Integer)
								dataStrWidthTable[addressInt].get(resStr);
						curPanelWidth   = widthObj.intValue();
					} catch (Exception e) {
					}

					// 項目名、単位、値のなかで一番幅が広いものをテーブルに保持
					int fmWidth     = G50Util.getTextSize(fm, resStr).width;
					int unitWidth   = G50Util.getTextSize(fm, "(" +
							setUnitsArray[i] + ")").width;
					int resWidth    = G50Util.getTextSize(fm,
							setResultsArray[i]).width;
					if (curPanelWidth < fmWidth) {
						curPanelWidth   = fmWidth;
					}
					if (curPanelWidth < unitWidth) {
						curPanelWidth = unitWidth;
					}
					if (curPanelWidth < resWidth) {
						curPanelWidth   = resWidth;
					}
					// タイトルのパネル幅テーブルを更新
					dataStrWidthTable[addressInt].put(resStr,
							new Integer(curPanelWidth));
				}

				// 項目名リストとデータテーブルをまとめる
				Vector dateEntry = new Vector();
				dateEntry.addElement(dataNameList);
				dateEntry.addElement(nameDataTable);
				// 内部バッファのCSVデータに日時をキーとして設定
				dateDataTable[addressInt].put(setDate, dateEntry);
			} catch (Exception e) {
			}
		}
		// Redraws whichever card cardIndex selects for the currently chosen address.
		dispCsvData();
	}

	/**
	 * 開始日付文字列配列に指定の日時を設定します。
	 * @param dateStrings 開始日付文字列配列
	 * @return true:正しく設定された false:正しく設定されなかった
	 */
	public boolean getStartDate(String dateStrings[]) {
		// The caller passes a two-element array to be filled; any other shape returns false
		// without touching the spinners.
		if ((dateStrings == null) || (dateStrings.length != 2)) {
			return false;
		}

		// 正しい日時が入力されているか
		if (! snYear.withinLimits()) {
			return false;
		}
		if (! snMonth.withinLimits()) {
			return false;
		}
		if (! snDay.withinLimits()) {
			return false;
		}
		if (! snStartHour.withinLimits()) {
			return false;
		}
		if (! snStartMinute.withinLimits()) {
			return false;
		}
		if (! snEndHour.withinLimits()) {
			return false;
		}
		if (! snEndMinute.withinLimits()) {
			return false;
		}

		// 開始日付文字列を設定する
		int year_     = Integer.parseInt(snYear.getText());
		int month_    = Integer.parseInt(snMonth.getText()) - 1;
		int day_      = Integer.parseInt(snDay.getText());

		// Only year to minute are set on each instance; the rest comes from getInstance.
		Calendar stCalendar = Calendar.getInstance();
		stCalendar.set(year_, month_, day_,
				Integer.parseInt(snStartHour.getText()),
				Integer.parseInt(snStartMinute.getText()));
		Calendar edCalendar = Calendar.getInstance();
		edCalendar.set(year_, month_, day_,
				Integer.parseInt(snEndHour.getText()),
				Integer.parseInt(snEndMinute.getText()));

		SimpleDateFormat simpleDateFormat
				= new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// The earlier time always goes first. Example: start 18:30 and end 09:15 give ["…09:15",
		// "…18:30"], and the spinners are swapped to show 09:15 to 18:30.
		if (stCalendar.before(edCalendar)) {
			dateStrings[0] = simpleDateFormat.format(stCalendar.getTime());
			dateStrings[1] = simpleDateFormat.format(edCalendar.getTime());
		} else {
			dateStrings[0] = simpleDateFormat.format(edCalendar.getTime());
			dateStrings[1] = simpleDateFormat.format(stCalendar.getTime());
			String backupStr= snStartHour.getText();
			snStartHour.setText(snEndHour.getText());
			snEndHour.setText(backupStr);
			backupStr= snStartMinute.getText();
			snStartMinute.setText(snEndMinute.getText());
			snEndMinute.setText(backupStr);
		}

		return true;
	}

	/**
	 * 選択されているアドレスリストボックス値を返します。
	 * @return 選択されているアドレスリストボックス値
	 */
	public String getChoiceAddress() {
		// AWT Choice returns null here when it has no items.
		return choiceAddress.getSelectedItem();
	}

	/**
	 * ＣＳＶデータタブからＣＳＶデータを取得、出力します。
	 */
	private void dispCsvData() {
		// リソースバンドル
		ResourceBundle resource = Resource;

		// 選択中のアドレスを取得する
		int address_ = 1;
		try {
			address_ = Integer.parseInt(choiceAddress.getSelectedItem());
		} catch (Exception e) {
		}

		// Collects the columns: names in first-seen order over the dates as they arrived, each
		// mapped to the unit from the first record that has it.
		int datesSize = dateList[address_].size();
		Hashtable nameList = new Hashtable();
		Vector nameListForSort = new Vector();
		for (int i = 0; i < datesSize; i++) {
			String dateKey       = (String) dateList[address_].elementAt(i);
			Vector dateEntry     = (Vector) dateDataTable[address_].get(dateKey);
			Vector dataNameList = (Vector) dateEntry.elementAt(0);
			Hashtable dataTable = (Hashtable) dateEntry.elementAt(1);
			Enumeration enums   = dataNameList.elements();
			String objKey       = null;
			String[] objDatas   = null;
			while(enums.hasMoreElements()) {
				objKey = (String) enums.nextElement();
				if (! nameList.containsKey(objKey)) {
					objDatas  = (String[]) dataTable.get(objKey);
					// 項目名と単位を項目名リストに追加する
					nameList.put(objKey, objDatas[0]);
					nameListForSort.addElement(objKey);
				}
			}
		}

		// Card 0 builds the grid; card 1 builds the latest-value view; the cards are only flipped
		// later by endKick.
		if (cardIndex == 0) {
			// カード0(リスト表示)
			// オブジェクトを一度すべて削除する
			scrollLeftHeader.remove(panelLeftHeader);
			scrollTopHeader.remove(panelTopHeader);
			scrollBody.remove(panelBody);
			panelLeftHeader.removeAll();
			panelTopHeader.removeAll();
			panelBody.removeAll();
			panelLeftHeader.validate();
			panelTopHeader.validate();
			panelBody.validate();
			panelBase.validate();

			// 表示データがなければ空のパネルを設定して処理を返す
			if (datesSize < 1) {
				panelLeftHeader.setSize(1,1);
				panelTopHeader.setSize(1,1);
				panelBody.setSize(1,1);
				scrollLeftHeader.add(panelLeftHeader);
				scrollTopHeader.add(panelTopHeader);
				scrollBody.add(panelBody);
				panelBase.validate();
				return;
			}

			// 日付(行)の重複を除き、古い日付ほど上位に来るようにソートを行う
			Vector sortedDates = sortDateList(dateList[address_]);
			// 作成行の左側ヘッダーを登録する
			int tmpPanelHeight = 0;    // パネル高さ
			int j = 0;
			Enumeration enums = sortedDates.elements();
			String objDateStr = null;
			while(enums.hasMoreElements()) {
				objDateStr = (String) enums.nextElement();
				CsvDataListRecordPanel leftHeaderPanel
						= new CsvDataListRecordPanel(resource, CsvDataListRecordPanel.TYPE_LEFT_HEADER);
				leftHeaderPanel.setLeftHeader(objDateStr);
				// Rows are stacked by each panel's own height, and the left header's total height
				// is the sum of those heights.
				leftHeaderPanel.setLocation(0, j*leftHeaderPanel.getSize().height);
				panelLeftHeader.add(leftHeaderPanel);
				tmpPanelHeight += leftHeaderPanel.getSize().height;
				j++;
			}
			panelLeftHeader.setSize(85, tmpPanelHeight);

			// (要素数回数分実行)
			// 作成列の上部ヘッダーを登録する
			int cntData = nameListForSort.size();
			String topData[][] = new String[cntData][2];
			int topWidth[]     = new int[cntData];
			for (int i = 0; i < cntData; i++) {
				topData[i][0] = (String) nameListForSort.elementAt(i);
				topData[i][1] = (String) nameList.get(topData[i][0]);
				// 各項目名の表示幅
				topWidth[i]= 0;
				try {
					Integer widthObj = (Integer)
							dataStrWidthTable[address_].get(topData[i][0]);
					topWidth[i]= widthObj.intValue();
				} catch (Exception e) {
				}
			}
			CsvDataListRecordPanel topHeaderPanel
					= new CsvDataListRecordPanel(resource, CsvDataListRecordPanel.TYPE_TOP_HEADER);
			// One panel holds every column header; the same topWidth array is given to each body
			// row so columns line up.
			topHeaderPanel.setTopHeader(topData, topWidth);
			topHeaderPanel.setLocation(0,0);
			panelTopHeader.add(topHeaderPanel);
			panelTopHeader.setSize(topHeaderPanel.getSize().width, 40);

			// 値データを日付(行)単位で設定する
			tmpPanelHeight = 0;    // パネル高さ
			int tmpPanelWidth = 0;     // パネル幅
			j = 0;
			enums = sortedDates.elements();
			String objValues[] = null;
			while(enums.hasMoreElements()) {
				objDateStr = (String) enums.nextElement();
				objValues = new String[cntData];
				// 各項目の値を順番に取得し1行単位で作成を行う
				for (int n = 0; n < cntData; n++) {
					// 日付と項目名からデータ値を取得する
					String objKey = (String) nameListForSort.elementAt(n);
					// Element 1 of the date's entry is the name table; a name absent for that date
					// yields EMPTY_CELL.
					String[] objDatas = (String[]) ((Hashtable) ((Vector)
							dateDataTable[address_].get(objDateStr)).
							elementAt(1)).get(objKey);
					if (objDatas != null) {
						objValues[n] = objDatas[1];
					} else {
						objValues[n] = EMPTY_CELL;
					}
				}
				CsvDataListRecordPanel bodyRowPanel
						= new CsvDataListRecordPanel(resource, CsvDataListRecordPanel.TYPE_BODY);
				bodyRowPanel.setBody(objValues, topWidth);
				bodyRowPanel.setLocation(0, j*bodyRowPanel.getSize().height);
				panelBody.add(bodyRowPanel);
				tmpPanelHeight += bodyRowPanel.getSize().height;
				// All rows share topWidth, so the last row's width is used for the body panel.
				tmpPanelWidth  = bodyRowPanel.getSize().width;
				j++;
			}
			panelBody.setSize(tmpPanelWidth, tmpPanelHeight);
			scrollLeftHeader.add(panelLeftHeader);
			scrollTopHeader.add(panelTopHeader);
			scrollBody.add(panelBody);
			// Scroll positions are reset so headers and body start aligned after a redraw.
			scrollLeftHeader.setScrollPosition(0,0);
			scrollTopHeader.setScrollPosition(0,0);
			scrollBody.setScrollPosition(0,0);
			panelBase.validate();
		} else if (cardIndex == 1) {
			// カード1(最新値)
			cardPanel[1].removeAll();
			latestPane = new ScrollPane();
			latestPane.setSize(cardPanel[1].getSize());
			cardPanel[1].add(latestPane);
			latestRecordPanel = new CsvDataListRecordLatestPanel(Resource,
					cardPanel[1].getSize().width,
					cardPanel[1].getSize().height,
					address_,
					dateList,dateDataTable);
			Panel latestPanel = new Panel();
			latestPanel.setLayout(null);
			// The inner panel is narrower than the record panel by its SCROLLBAR_WIDTH constant.
			latestPanel.setSize(latestRecordPanel.getSize().width - latestRecordPanel.SCROLLBAR_WIDTH,
					latestRecordPanel.getSize().height);
			latestPanel.add(latestRecordPanel);
			latestPane.add(latestPanel);
			latestPane.doLayout();
		}
	}
	
	/**
	 * CSVデータの一要素をコンマにより分割して、
	 * コンマ区切り前後の文字列の配列を返します。
	 * ただし、空の要素は"---"に置き換えます。
	 * @param str CSVデータの一要素
	 */
	private String[] splitCSVStr(String str) {
		// Splits on every comma, keeping empty pieces. Example: "a,,b," gives ["a", "---", "b",
		// "---"], and "" gives ["---"].
		int n = 0;
		int i = 0;
		Vector v = new Vector();
		while ((i = str.indexOf(",", n)) != -1) {
			v.addElement(str.substring(n, i));
			n = i + 1;
		}
		v.addElement(str.substring(n));
		String result[] = new String[v.size()];

		for (int j = 0; j < result.length; j++) {
			String resStr = (String) v.elementAt(j);
			if ("".equals(resStr)) resStr = "---";
			result[j] = resStr;
		}
		return result;
	}

	/**
	 * スレッド終了時の呼び出しメソッドです。
	 * コンポーネントを可能な状態にします。
	 * @param kind 終了種別
	 * @param flag true:タイムアウト false:タイムアウトしていない
	 */
	public void endKick(int kind, boolean flag) {
		// Repaints and sleeps 300 ms on the calling thread before the buttons come back.
		repaintAndSleep();

		// Only the three CSV requests re-enable the buttons and show the card chosen when the
		// request was sent; other kinds do nothing here, and the address choice is left as it is.
		switch (kind) {
		case Settings.KICK_REQUEST_CSV_DATALIST_GET:
		case Settings.KICK_REQUEST_CSV_DATALIST_LATESTGET:
		case Settings.KICK_REQUEST_CSV_DATALIST_ATTIME:
			buttonGet.setEnabled(true);
			buttonLatestGet.setEnabled(true);
			buttonAttimeGet.setEnabled(true);
			cardLayout.show(clPanel, "card_" + String.valueOf(cardIndex));
			break;

		default:
			break;
		}
	}

	/**
	 * 再描画して300ミリ秒待機します。
	 */
	private void repaintAndSleep() {

		// 再描画
		repaint();

		// 待機
		try {
			// An interrupt just ends the wait early.
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * フレームスクロールバーの移動状態監視リスナーです。
	 * このメソッドは垂直/水平スクロールバーが移動されたときに
	 * 垂直/水平スクロールバーのヘッダー部分を連動して移動します。
	 * @param e AdjustmentEvent
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// イベントの無効化
		adjustableHBody.removeAdjustmentListener(this);
		adjustableVBody.removeAdjustmentListener(this);
		adjustableVLeftHeader.removeAdjustmentListener(this);
		adjustableHTopHeader.removeAdjustmentListener(this);

		// イベントの処理
		// ボディの水平移動
		if (e.getAdjustable().equals(adjustableHBody)) {
			// Example: body scrolled horizontally to 240 moves the top header to 240.
			adjustableHTopHeader.setValue(e.getValue());
		// ボディの垂直移動
		} else if (e.getAdjustable().equals(adjustableVBody)) {
			adjustableVLeftHeader.setValue(e.getValue());
		// 左側ヘッダーの垂直移動
		} else if (e.getAdjustable().equals(adjustableVLeftHeader)) {
			adjustableVBody.setValue(e.getValue());
		// 上部ヘッダーの水平移動
		} else if (e.getAdjustable().equals(adjustableHTopHeader)) {
			adjustableHBody.setValue(e.getValue());
		}

		// イベントの有効化
		adjustableHBody.addAdjustmentListener(this);
		adjustableVBody.addAdjustmentListener(this);
		adjustableVLeftHeader.addAdjustmentListener(this);
		adjustableHTopHeader.addAdjustmentListener(this);
	}

	/**
	 * SpinnerNumberのフォーカスを受け取りました。
	 * @param spinnerNumber フォーカスを受け取った
	 *						SpinnerNumberオブジェクト
	 */
	public void focusIn(SpinnerNumber spinnerNumber) {
	}

	/**
	 * SpinnerNumberの値が変更された時に呼び出されます。
	 * @param spinnerNumber 値が変更された SpinnerNumberオブジェクト
	 */
	public void changeNumber(SpinnerNumber spinnerNumber) {
		// A change to year, month or day recomputes the last valid day; a null result leaves the
		// maximum as it is.
		if (spinnerNumber.equals(snYear)  ||
			spinnerNumber.equals(snMonth) ||
			spinnerNumber.equals(snDay)) {
			Integer spMax = G50Util.getDayMax(
					snYear.getText(), snMonth.getText());
			if (spMax != null) {
				snDay.setMaximum(spMax);
			}
		}
	}

	/**
	 * マウスボタンがクリックされた時の動作を行います。
	 * @param e MouseEvent
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * マウスボタンが押下された時の動作を行います。
	 * @param e MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * マウスボタンから指が離れた時の動作を行います。
	 * @param event MouseEvent
	 */
	public void mouseReleased(MouseEvent event) {
		// Each accepted press disables all three buttons so only one request runs at a time;
		// endKick turns them back on.
		if (buttonGet.equals(event.getComponent())) {
			if (checkSettingData()) {
				buttonGet.setEnabled(false);
				buttonLatestGet.setEnabled(false);
				buttonAttimeGet.setEnabled(false);
				Master.startKick(Settings.KICK_REQUEST_CSV_DATALIST_GET);
				cardIndex = 0;
			}
			
		} else if (buttonLatestGet.equals(event.getComponent())) {
			// The latest-value request skips checkSettingData and always proceeds.
			buttonGet.setEnabled(false);
			buttonLatestGet.setEnabled(false);
			buttonAttimeGet.setEnabled(false);
			Master.startKick(Settings.KICK_REQUEST_CSV_DATALIST_LATESTGET);
			cardIndex = 1;
		} else if (buttonAttimeGet.equals(event.getComponent())) {
			if(checkSettingData()) {
			buttonGet.setEnabled(false);
			buttonLatestGet.setEnabled(false);
			buttonAttimeGet.setEnabled(false);
			Master.startKick(Settings.KICK_REQUEST_CSV_DATALIST_ATTIME);
			cardIndex = 1;
			}
		}
	}

	/**
	 * マウスポインタがコンポーネント上に乗った時の動作を行います。
	 * @param e MouseEvent
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * マウスポインタがコンポーネント上から離れた時の動作を行います。
	 * @param e MouseEvent
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * ItemEventオブジェクトを処理します。
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) {
		// Any selection change redraws the current card for the new address from the buffered
		// data, with no new request.
		dispCsvData();
	}

	//--------------------------------------------------
	// スレッド
	//--------------------------------------------------
	/**
	 * スレッドの開始と実行を行います。
	 */
	public void run() {
		// 自分のスレッドが開始されているのを確認
		if (Thread.currentThread() != Kick) {
			return;
		}

		// パネルをすべて不活性状態とする
		choiceAddress.setEnabled(false);
		buttonGet.setEnabled(false);
		buttonLatestGet.setEnabled(false);
		buttonAttimeGet.setEnabled(false);

		// スレッドスタート
		Master.startKick(Settings.KICK_REQUEST_UNITLIST_GET);
	}

	//--------------------------------------------------
	// 設定不可ダイアログボタン処理メソッド
	//--------------------------------------------------
	/**
	 * 設定不可ダイアログの「○○」ボタンを押した時の動作を行います。
	 * 親画面に戻します。
	 * @param compName 操作されたボタン
	 */
	public void CenterButtonPress(Object compName) {
		// The dialog's component name is the message id as text, set by showDialog, so it parses
		// back to DI_CORRECT and re-enables what checkSettingData disabled.
		switch (Integer.parseInt(((Component) compName).getName())) {
		case DI_CORRECT:
			setOpeEnabled(true);
			break;
		}
	}

	/**
	 * 設定不可ダイアログの「×」ボタンを押した時の処理をします。
	 * 何もしません。
	 * @param compName 操作されたボタン
	 */
	public void LeftButtonPress(Object compName) {
	}

	/**
	 * ここでは何もしません。
	 * @param obj 操作されたボタン
	 */
	public void RightButtonPress(Object obj) {
	}

	/**
	 * 全コンポーネントの使用可/不可を設定します。
	 * @param flag true:使用可 false:使用不可
	 */
	private void setOpeEnabled(boolean flag) {
		// Switches the buttons, address choice, spinners and card area together.
		buttonGet.setEnabled(flag);
		buttonLatestGet.setEnabled(flag);
		buttonAttimeGet.setEnabled(flag);
		choiceAddress.setEnabled(flag);
		snYear.setEnabled(flag);
		snMonth.setEnabled(flag);
		snDay.setEnabled(flag);
		snStartHour.setEnabled(flag);
		snStartMinute.setEnabled(flag);
		snEndHour.setEnabled(flag);
		snEndMinute.setEnabled(flag);
		clPanel.setEnabled(flag);
	}

	/**
	 * ダイアログ文字列メッセージ
	 * @param msgID メッセージID
	 */
	private void showDialog(int msgID) {
		// The message id doubles as the dialog name so CenterButtonPress can recover it.
		String dialogName = Integer.toString(msgID);
		String apName = Resource.getString("Resource_CSVDataList");
		int kind      = 1;
		String col    = null;
		String ctext  = null;
		String buttonA = null;
		String buttonB = null;
		// DI_CORRECT uses this panel's own text and an OK button; other ids take text and buttons
		// from G50DialogUt.
		if (msgID == DI_CORRECT) {
			ctext = Resource.getString("Resource_SetCorrectDateTime");
			buttonA = G50DialogUt.msgOK();
		} else {
			ctext = G50DialogUt.getMessage(msgID);
			buttonA = G50DialogUt.getButton1(msgID);
			buttonB = G50DialogUt.getButton2(msgID);
		}
		// With no message text, no dialog is shown.
		if (ctext != null) {
			appletDialog.show(dialogName, apName, kind, ctext,
					buttonA, buttonB);
		}
	}

	/**
	 * 設定値のチェックを行います。
	 * エラー時はその後のボタンイベント処理を抑制します。
	 * @return true:正しい設定値 false:テキストボックスのエラー値
	 */
	private boolean checkSettingData() {
		// エラー対象のクリア
		spinnerNumberError = null;

		// 入力チェック
		if (! snYear.withinLimits()) {
			spinnerNumberError = snYear;
		} else if (! snMonth.withinLimits()) {
			spinnerNumberError = snMonth;
		} else if (! G50Util.checkYearMonthDay(snYear.getText(),
				snMonth.getText(), snDay.getText())) {
			spinnerNumberError = snDay;
		} else if (! snStartHour.withinLimits()) {
			spinnerNumberError = snStartHour;
		} else if (! snStartMinute.withinLimits()) {
			spinnerNumberError = snStartMinute;
		} else if (! snEndHour.withinLimits()) {
			spinnerNumberError = snEndHour;
		} else if (! snEndMinute.withinLimits()) {
			spinnerNumberError = snEndMinute;
		}

		if (spinnerNumberError == null) {
			// 入力値正常
			return true;
		} else {
			// Focus goes to the bad spinner, the controls are disabled, and the dialog's OK
			// re-enables them.
			spinnerNumberError.setFocus();
			setOpeEnabled(false);
			showDialog(DI_CORRECT);
			return false;
		}
	}

	/**
	 * 日付(行)の重複を除き、古い日付ほど上位に来るようにソートを行います。
	 * @param dateVector 日付(行)が格納されたVector
	 * @return 日付(行)が昇順にソートされたVector
	 */
	private Vector sortDateList(Vector dateVector) {
		// Drops repeats, keeping first occurrences, then sorts; for equal-length YYYYMMDDHHMM
		// strings, text order is time order, so "202001011200" precedes "202001021000".
		Vector result = new Vector();

		Vector dateStrList = new Vector();
		Enumeration dateEnum = dateVector.elements();
		while(dateEnum.hasMoreElements()) {
			String dateString = (String) dateEnum.nextElement();
			if (dateStrList.indexOf(dateString) < 0) {
				dateStrList.addElement(dateString);
			}
		}
		String[] stringRecords = new String[dateStrList.size()];
		for (int i = 0; stringRecords.length > i; i++) {
			stringRecords[i] = (String) dateStrList.elementAt(i);
		}
		sortStrings(stringRecords);
		for (int i = 0; stringRecords.length > i; i++) {
			result.addElement(stringRecords[i]);
		}

		return result;
	}

	/**
	 * Bubble sort, ascending by String.compareTo; each pass moves the largest remaining string to
	 * the end of the unsorted part.
	 */
	private void sortStrings(String[] text) {
		try {
			for (int i = text.length - 1; i > 0; i--) {
				for (int j = 0; j < i; j++) {
					String p, q;
					p = text[j];
					q = text[j+1];
					if (p.compareTo(q) > 0) {
						text[j+1] = p;
						text[j] = q;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
