/*
 * Shows the alarm log for up to four EC groups as scrolling lists of preallocated record rows,
 * with update, auto/manual and clear-log controls. init must run first, since start uses the
 * dialog helper and createComponents reads Resource. start either hides the panel for EC or BM
 * models, or builds the components and starts a polling thread. The thread's run method starts a
 * KICK_REQUEST_ALARM_GET on Master at once, then again after 60 seconds of idle auto mode. Lists
 * arrive through setXml and are sorted into rows; endKick re-enables the controls when a Master
 * request ends.
 */
package vallerix;

import g50.apl.AlarmRecord;
import g50.apl.ErrorCsvDataRecord;
import g50.apl.SystemData;
import g50.parts.AppletDialogInterface;
import g50.parts.AutoManualSwitch;
import g50.parts.EcSelector;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.PanelSelectorInterface;
import g50.parts.PushPanelInterface;

import vallerix.image.ImageManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class AlarmSettingsPanel
		extends Panel
		implements	Runnable
				,	AppletDialogInterface		
				,	PushPanelInterface
				,	PanelSelectorInterface
				,	ActionListener
				,	ErrorCsvDataListDialogInterface
				{
		
	private static final long	serialVersionUID
			= 1;

	/**
	 * Accepted record index range; RECORD_COUNT_MAX works out to 64, the number of rows built for
	 * each EC.
	 */
	private static final int	INDEX_MIN
			= 1		,	INDEX_MAX
			= 64;
	private static final int	RECORD_COUNT_MAX
			= INDEX_MAX - INDEX_MIN + 1;

	/**
	 * Rows stack at C * 45, so row 3 starts at y = 135.
	 */
	private static final int	RECORD_WIDTH
			= 675		,	RECORD_HEIGHT
			= 45;

	/**
	 * Dialog ids; showDialog passes the id as text, and the button callbacks parse it back from
	 * the dialog's component name. DIALOG_END_INDEX sizes DialogMessage.
	 */
	private static final int	DIALOG_FUNCTION_RESTRICT_I	= 0;
	private static final int	DIALOG_CLEAR_LOG_I			= 1;
	private static final int	DIALOG_END_INDEX			= 2;

	private Panel							panelBase;
	private EcSelector						ecSelector;
	/**
	 * The per-EC arrays below are indexed 0 to 3, and dspEC shows only the entry for getEC().
	 */
	private ScrollPane[]					scrollPane
			= new ScrollPane[4];
	private Panel[]							panelList
			= new Panel[4];
	private AlarmRecordPanel[][]			recordPanels
			= new AlarmRecordPanel[4][];
	private NewPushPanel					pushPanelUpdate;
	private NewPushPanel[]					pushPanelClearLog
			= new NewPushPanel[4];
	private AutoManualSwitch 				panelSelectorRenew;
	private NewAppletDialog					appletDialogPanel;
	/**
	 * Set in start; when entry 0 is true, getEC always returns 0 and the EC selector stays hidden.
	 */
	private boolean[]						ExistEc;
	private Label							labelDataBeforeError;
	private String				strDialogCaption ,	strDialogYes ,	strDialogNo;
	private String[]			DialogMessage;

	/**
	 * Sorted record lists per EC; null until setXml supplies one or after a successful clear in
	 * endKick.
	 */
	private Vector[]						AlarmList
			= new Vector[4];

	private Settings						Master;
	private Sharer							SharerData;
	/**
	 * Current polling thread; run loops only while this still refers to it, so stop ends the loop
	 * by clearing it.
	 */
	private Thread							Kick;
	private G50DialogUtil					G50DialogUt;
	private FunctionDialogUtil				functionDialogUtil;
	private ResourceBundle					Resource;

	private ErrorCsvDataListDialog			errorCsvDataDialogPanel;
	/**
	 * A nonzero PriorityLevel adds the data-before-error column and the CSV data dialog.
	 */
	private int						PriorityLevel;	private int	panelRecordWidth;

	public AlarmSettingsPanel(
			int width, int height, Settings master, int PriorityLevel) {
		
		super();

		setLayout(null);
		setBackground(G50Color.Back);
		setSize(width, height);

		Master = master;
		this.PriorityLevel = PriorityLevel;
		panelRecordWidth = RECORD_WIDTH;
		// With a priority level the rows grow from 675 to 755 px wide.
		if (PriorityLevel != 0) {	panelRecordWidth += 80;	}
	}
	
	public void init(Locale locale) {
		G50DialogUt			= new G50DialogUtil(locale);
		functionDialogUtil	= new FunctionDialogUtil(locale);
		Resource			= ResourceBundle.getBundle("vallerix.resource.AlarmLog", locale);
	}

	/**
	 * Builds every child once: a hidden base panel, a toolbar row placed left to right from the
	 * resource X/Y, four scroll panes of 64 hidden rows, the EC selector, column titles and the
	 * dialogs. It is called only from start, for models that are not EC or BM.
	 */
	private void createComponents() {
		ResourceBundle resource					= Resource;
		int width								= getSize().width	,	height = getSize().height;
		String fontName							= resource.getString("Resource_FontName");
		int fontSize							= 			Integer.parseInt(resource.getString("Resource_FontSize"));
		Font font								= new Font(	fontName , Font.PLAIN , fontSize);

		panelBase								= new Panel();
		panelBase.setBounds(0, 0, width, height);
		panelBase.setLayout(null);
		panelBase.setBackground(G50Color.Back);
		panelBase.setVisible(false);
		add(panelBase);

		int lineX								= Integer.parseInt(resource.getString("Resource_Update_X"));
		int lineY								= Integer.parseInt(resource.getString("Resource_Update_Y"));

		pushPanelUpdate
				= new NewPushPanel(
						this										,	1	,
						resource.getString("Resource_Update")			,	font										,
						ImageManager.get ("bullet2.gif")		);
		pushPanelUpdate.setLocation(lineX, lineY);
		panelBase.add(pushPanelUpdate);

		// Each toolbar control starts 20 or 30 px after the right edge of the previous one.
		lineX								+= pushPanelUpdate.getWidth() + 20;

		String PsRenew[]
				= {
						resource.getString("Resource_Auto")
						,	resource.getString("Resource_Manual")
				};
		panelSelectorRenew
		= new AutoManualSwitch(PsRenew						
,									ImageManager.get ("bullet3.gif")
,									ImageManager.get ("bullet3_g.gif")
,									font
,									this								);
		panelSelectorRenew.setLocation(lineX, lineY);
		panelBase.add(panelSelectorRenew);

		lineX								+= panelSelectorRenew.getWidth() + 30;

		// All four clear-log buttons share one position; only the current EC's button is made
		// visible.
		for (int EC = 0; EC <= 3; EC++) {
			pushPanelClearLog[EC]
					= new NewPushPanel(
							this										,	1	,
							resource.getString("Resource_ClearLog")			,	font										,
							ImageManager.get ("bullet2.gif")		);
			pushPanelClearLog[EC].setLocation(lineX, lineY);
			panelBase.add(pushPanelClearLog[EC]);

			scrollPane[EC]					= new ScrollPane();
			// The pane shows 8 rows of 45 px in its 360 px height and is 25 px wider than a row.
			scrollPane[EC].setBounds(13, 48, panelRecordWidth + 25, 360);
			scrollPane[EC].getVAdjustable().setUnitIncrement(15);
			panelBase.add(scrollPane[EC]);

			panelList[EC]					= new Panel();
			panelList[EC].setLayout(null);
			scrollPane[EC].add(panelList[EC]);

			// Rows are created up front; setRecordPanel only fills and shows or hides them.
			recordPanels[EC]				= new AlarmRecordPanel[RECORD_COUNT_MAX];

			for (int C = 0; C < RECORD_COUNT_MAX; C++) {
				AlarmRecordPanel	record = new AlarmRecordPanel(
													resource				,	C + INDEX_MIN	,
													panelRecordWidth		,	RECORD_HEIGHT	,
													(AlarmSettings)Master					    );
				record.setLocation(0, C * RECORD_HEIGHT);
				record.setVisible(false);
				panelList[EC].add(record);
				recordPanels[EC][C]			= record;
			}
		}
		Image selectorSet[][]
				= new Image[4][3]		;
		String EcSelectorFiles[][]
				= EcSelector.getImageFiles()		    ;

		// Image row 0 is left null; only EC images 1 to 3 are loaded.
		for (int EC = 1; EC <= 3; EC++) {
			for (int I = 0; I < 3; I++) {
				selectorSet[EC][I]
						= ImageManager.get(EcSelectorFiles[EC][I])	;
			}
		}
		ecSelector
			= new EcSelector(selectorSet);
		// Right-aligns the selector with the pane's right edge: with PriorityLevel 0 that edge is
		// 13 + 675 + 25 = 713.
		ecSelector.setLocation(
									13 + panelRecordWidth + 25 - ecSelector.getSize().width		,	0	);
		ecSelector.addActionListener(this);
		panelBase.add(ecSelector);

		int labelFontStyle = Font.PLAIN;
		// The style string may name BOLD, ITALIC or both, and each found flag is ORed in.
		if (resource.getString("Resource_Label_FontStyle").indexOf("BOLD") != -1) {	labelFontStyle |= Font.BOLD;	}
		if (resource.getString("Resource_Label_FontStyle").indexOf("ITALIC") != -1) {	labelFontStyle |= Font.ITALIC;	}
		Font labelFont
		= new Font(		fontName					,	labelFontStyle				,
								Integer.parseInt(resource.getString("Resource_Label_FontSize"))	);

		Label title = new Label();
		title.setFont(labelFont);
		title.setText(resource.getString("Resource_TimeOccured"));
		panelBase.add(title);

		Label titleAddress = new Label();
		titleAddress.setFont(labelFont);
		titleAddress.setText(resource.getString("Resource_AddressDetection"));
		panelBase.add(titleAddress);

		Label titleError = new Label();
		titleError.setFont(labelFont);
		titleError.setText(resource.getString("Resource_ErrorCode"));
		panelBase.add(titleError);

		Label titleRecovered = new Label();
		titleRecovered.setFont(labelFont);
		titleRecovered.setText(resource.getString("Resource_TimeRecovered"));
		panelBase.add(titleRecovered);

		if (PriorityLevel != 0) {
			labelDataBeforeError = new Label();
			labelDataBeforeError.setFont(labelFont);
			labelDataBeforeError.setText(resource.getString("Resource_DataBeforeError"));
			panelBase.add(labelDataBeforeError);
		}

		// Each title is centred on a fixed column X (160, 325, 430, 575, 730): a 80 px title
		// centred at 160 gets x = 120.
		int textPadding				= 4											,
				titleWidth				= title.getFontMetrics(labelFont).stringWidth(title.getText()) + textPadding	,	titleHeight = 22;
		int titleX				= 160 - titleWidth / 2						,	titleY		= 24;
		title.setBounds(titleX, titleY, titleWidth, titleHeight);

		titleWidth				= titleAddress.getFontMetrics(labelFont).stringWidth(titleAddress.getText()) + textPadding	;
		titleX					= 325 - titleWidth / 2						;
		// Keeps the address title's right edge at or before 383 and the error title's left edge at
		// or after 387, so the two never overlap.
		if (titleX + titleWidth > 430 - 47) {	titleX = 430 - 47 - titleWidth;	}
		titleAddress.setBounds(titleX, titleY, titleWidth, titleHeight);

		titleWidth				= titleError.getFontMetrics(labelFont).stringWidth(titleError.getText()) + textPadding	;
		titleX					= 430 - titleWidth / 2						;
		if (titleX < 430 - 43) {	titleX = 430 - 43;	}
		titleError.setBounds(titleX, titleY, titleWidth, titleHeight);

		titleWidth				= titleRecovered.getFontMetrics(labelFont).stringWidth(titleRecovered.getText()) + textPadding	;
		titleRecovered.setBounds(575 - titleWidth / 2, titleY, titleWidth, titleHeight);

		if (PriorityLevel != 0) {
			titleWidth			= labelDataBeforeError.getFontMetrics(labelFont).stringWidth(
										labelDataBeforeError.getText()) + textPadding			;	titleHeight = 22;
			titleX				= 730 - titleWidth / 2						;
			labelDataBeforeError.setBounds(
							titleX														,
							titleY														,
							titleWidth													,
							titleHeight													);
		}
		// Added at z-order 0 so the dialog draws above panelBase.
		appletDialogPanel				= new NewAppletDialog(
										fontName													,
										Font.PLAIN													,
										fontSize - 2												,
										width														,
										100															,
										this															);
		appletDialogPanel.setVisible(false);
		add(appletDialogPanel, 0);
		// Only the clear-log message is filled; slot 0 stays null because showDialog shows nothing
		// for that id.
		DialogMessage					= new String[DIALOG_END_INDEX];
		DialogMessage[DIALOG_CLEAR_LOG_I]=
				resource.getString("Resource_ClearLog?")	                ;
		strDialogYes					= resource.getString("Resource_Yes");
		strDialogNo						= resource.getString("Resource_No");
		strDialogCaption				= resource.getString("Resource_MalfunctionLog");
		// The CSV data dialog is created only when PriorityLevel is nonzero, and
		// setErrorCsvDataList shows it.
		if (PriorityLevel != 0) {
			errorCsvDataDialogPanel
					= new ErrorCsvDataListDialog(
												resource.getString("Resource_DataBeforeError")				,
												resource.getString("Resource_DataBeforeError")				,
												resource.getString("Resource_Close")						,
												fontName														,
												Font.PLAIN														,
												fontSize - 2													,
												width															,
												0																,
												this															,
												resource															);
			errorCsvDataDialogPanel.setVisible(false);
			add(errorCsvDataDialogPanel, 0);
		}
	}
	
	/**
	 * Only DIALOG_CLEAR_LOG_I opens a dialog; the Yes/No answer comes back through LeftButtonPress
	 * or RightButtonPress.
	 */
	private void showDialog(int nDialogID) {
		switch (nDialogID) {
		case DIALOG_FUNCTION_RESTRICT_I:
			break;
		case DIALOG_CLEAR_LOG_I:
			appletDialogPanel.show(
									Integer.toString(nDialogID)			,
									strDialogCaption					,
									1									,
									DialogMessage[nDialogID]			,
									strDialogYes						,
									strDialogNo							);
			break;
		default:
			break;
		}
	}

	/**
	 * Disabling panelBase blocks every control at once; run also treats a disabled panelBase as a
	 * request in progress and holds its timer at zero.
	 */
	private void setOpeEnabled(boolean Enabled) {
		panelBase.setEnabled(Enabled);
	}
	
	/**
	 * Components must exist before rows get their date formats and the selector is set up;
	 * controls start disabled until the first fetch ends in endKick.
	 */
	public void start(
				String			Model							,
				String			DateFormat						,
				String			TimeFormat						,
				Hashtable		FunctionList					,
				boolean[]		ExistEc							,
				Sharer			sharer						) 	{
	
		G50DialogUt.setModel(Model);
		// For EC or BM models a disable message replaces the panel in the parent, and no
		// components or thread are created.
		if (SystemData.isEC(Model) || SystemData.isBM(Model)) {
			FineLabel l = new FineLabel(G50DialogUt.msgDISABLE());
			l.setFont(G50DialogUt.fontDISABLE());
			l.setBounds(50, 50, getSize().width - 50, 30);
			getParent().add(l);
			setVisible(false);
			return;
		}
		createComponents();
		for (int nEC = 0; nEC <= 3; nEC++) {
			for (int nRow = 0; nRow < RECORD_COUNT_MAX; nRow++) {
				recordPanels[nEC][nRow].setDateFormat(DateFormat, TimeFormat);
			}
		}
		// Selector option 0 means auto update and option 1 means manual, restored from the sharer.
		if (sharer.getAutoUpdate() == true ) {	panelSelectorRenew.setSelectNo(0);	}
		else								{	panelSelectorRenew.setSelectNo(1);	}
		SharerData			= sharer;
		panelBase.setVisible(true);
		setOpeEnabled(false);

		this.ExistEc	= ExistEc;

		// Looping down from 3 leaves Select on the lowest existing EC: {false,false,true,true}
		// makes 2 and 3 selectable and selects 2, and with none existing Select stays 0.
		if (ExistEc[0] == false) {
			int Select	= 0;
			for (int EC	= 3; EC > 0; EC--) {
				ecSelector.setSelectable(EC, ExistEc[EC]);		if (ExistEc[EC] == true) {	Select = EC;	}
			}
			ecSelector.setSelected(Select);
			ecSelector.setVisible(true);
		} else {
			ecSelector.setVisible(false);
		}	dspEC();
		// Polling starts only when no selector is shown or the selector has a selectable EC.
		if (ecSelector.isVisible() == false || ecSelector.isSelectable() == true) {
			Kick = new Thread(this, getClass().getName());
			Kick.start();
		}
	}

	/**
	 * Clearing Kick before interrupting makes run's loop condition fail once the interrupted sleep
	 * returns.
	 */
	public void stop() {
		try {
			Thread ss = Kick;   Kick = null;	ss.interrupt();
		} catch (RuntimeException ee) {
		}
	}

	/**
	 * Called when a Master request ends; after a repaint and a 300 ms pause it re-enables the
	 * controls, and a successful SET also empties the current EC's rows.
	 */
	public void endKick(int command, boolean result) {
		repaintAndSleep();
		switch (command) {
		case Settings.KICK_REQUEST_ALARM_GET:
			setOpeEnabled(true);
			break;
		case Settings.KICK_REQUEST_ALARM_SET:
			if (result == true) {
				int ec = getEC();   AlarmList[ec] = null;   setRecordPanel(ec);
			}   setOpeEnabled(true);
			break;
		}
	}

	private void repaintAndSleep() {
		repaint();
		try {
			Thread.sleep(300);
		} catch (InterruptedException ee) {
		}
	}
	
	/**
	 * Returns a one-element vector holding the current EC when that EC exists, otherwise null.
	 */
	public Vector getResetEc() {
		int ec = getEC();
		if (ExistEc[ec] == true) {
			Vector v = new Vector();
			v.addElement(new Integer(ec));
			return v;
		} else { return null; }
	}
	
	/**
	 * Reads entries 0 to 3 of alarmList, and a null entry blanks that EC's rows.
	 */
	public void setXml(Vector[] alarmList) {
		for (int nEC = 0; nEC <= 3; nEC++) {
			AlarmList[nEC] = sortList(alarmList[nEC]);
			setRecordPanel(nEC);
		}
	}
	
	// Orders records by descending index; a repeated index replaces the earlier record.
	private Vector sortList(Vector list) {
		// A null list stays null, and setRecordPanel then shows no rows.
		if (list == null) {
			return null;
		}
		Vector sorted = new Vector(list.size());
		Enumeration E = list.elements();
		while (E.hasMoreElements()) {
			// A record whose index fails to parse throws a RuntimeException and is dropped by the
			// catch below; out-of-range indexes are skipped too.
			try {
				AlarmRecord record = (AlarmRecord)(E.nextElement());
				int index = Integer.parseInt(record.getValue(AlarmRecord.INDEX_I));
				if (index < INDEX_MIN || index > INDEX_MAX) {
					continue;
				}
				int count = sorted.size();
				boolean added = false;
				for (int n = 0; n < count; n++) {
					int otherIndex = Integer.parseInt(
									((AlarmRecord)sorted.elementAt(n)).getValue(AlarmRecord.INDEX_I));
					// Insertion keeps descending order: indexes arriving as 3, 7, 5 build [3],
					// [7,3], then [7,5,3], and a later 5 replaces the stored 5.
					if (index > otherIndex) {
						sorted.insertElementAt(record, n);
						added = true;	break;
					} else if (index == otherIndex) {
						sorted.setElementAt(record, n);
						added = true;		break;
					}
				}
				if (added == false) {
					sorted.addElement(record);
				}
			} catch (RuntimeException ee) {
			}
		}
		return sorted;
	}

	/**
	 * Shows at most 64 records: 10 records size the list to 10 * 45 = 450 px before the pane is
	 * laid out again. The list is hidden while the rows change.
	 */
	private void setRecordPanel(int ec) {
		int nRow = 0;	if (AlarmList[ec] != null) {
			nRow = Math.min(RECORD_COUNT_MAX, AlarmList[ec].size());
		}
		panelList[ec].setVisible(false)				;	panelList[ec].setSize(
						panelRecordWidth						,
						nRow * RECORD_HEIGHT						);
		scrollPane[ec].doLayout()						;
		for (int n = 0; n < nRow; n++) {
			AlarmRecord record = (AlarmRecord)AlarmList[ec].elementAt(n);
			recordPanels[ec][n].setData(record);
			recordPanels[ec][n].setVisible(true);
		}
		for (int n = nRow; n < RECORD_COUNT_MAX; n++) {
			recordPanels[ec][n].setData(null);
			recordPanels[ec][n].setVisible(false);
		}
		panelList[ec].setVisible(true)					;
		// With no rows, clear-log is disabled and the selector marks the EC as unused.
		if ( nRow == 0) {									    	pushPanelClearLog[ec].setEnabled(false);
			ecSelector.setUsed(ec, false);
		} else {
			pushPanelClearLog[ec].setEnabled(true);
			ecSelector.setUsed(ec, true);
		}
	}
	
	/**
	 * Update starts a fetch at once, while the current EC's clear-log button first asks for
	 * confirmation; both leave the controls disabled until endKick or a dialog answer.
	 */
	public void PushPanelPress(Object target) {
		if (target.equals(pushPanelUpdate) == true) {
			setOpeEnabled(false);
			Master.startKick(Settings.KICK_REQUEST_ALARM_GET);
		} else { int ec = getEC();
			if (target.equals(pushPanelClearLog[ec]) == true) {
				setOpeEnabled(false);
				showDialog(DIALOG_CLEAR_LOG_I);
			}
		}
	}

	/**
	 * Only the auto/manual selector is handled; run reads its selection directly on every tick.
	 */
	public void PanelSelectorPress(Object target, int selectNo) {
		if (target.equals(panelSelectorRenew) == true) {
			switch (selectNo) {
			case 0:
				SharerData.setAutoUpdate(true);
				break;
			case 1:
				SharerData.setAutoUpdate(false);
				break;
			default:
				break;
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(ecSelector) == true) {
			dspEC();
		}
	}
	
	/**
	 * Hides every EC's pane and clear-log button, then shows only those for getEC().
	 */
	private void dspEC() {
		for (int EC = 0; EC <= 3; EC++) {
			pushPanelClearLog[EC].setVisible(false);
			scrollPane[EC].setVisible(false);
		}
		int EC = getEC();
		pushPanelClearLog[EC].setVisible(true);
		scrollPane[EC].setVisible(true);
	}
	
	/**
	 * With ExistEc[0] true there is a single list and the selector is ignored.
	 */
	private int getEC() {
		return	ExistEc[0] == true
				?	0
				: 	ecSelector.getSelected();
	}	

	/**
	 * Yes on the clear-log dialog starts KICK_REQUEST_ALARM_SET; endKick later clears the list if
	 * it succeeded.
	 */
	public void   LeftButtonPress(Object target) {
		if (target.equals(appletDialogPanel) == true) {
			int nID = Integer.parseInt(((Component)target).getName());
			switch (nID) {
			case DIALOG_FUNCTION_RESTRICT_I:
				break;
			case DIALOG_CLEAR_LOG_I:
				setOpeEnabled(false);
				Master.startKick(Settings.KICK_REQUEST_ALARM_SET);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * For DIALOG_FUNCTION_RESTRICT_I, starts a new polling thread under the same conditions as
	 * start, and only if none is running.
	 */
	public void   CenterButtonPress(Object target) {
		if (target.equals(appletDialogPanel) == true) {
			int nID = Integer.parseInt(((Component)target).getName());
			switch (nID) {
			case DIALOG_FUNCTION_RESTRICT_I:
				if (ecSelector.isVisible() == false || ecSelector.isSelectable() == true) {
					if (Kick != null) {
						break;
					}
					Kick = new Thread(this, getClass().getName());   Kick.start();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * No on the clear-log dialog just re-enables the controls.
	 */
	public void   RightButtonPress(Object target) {
		
		if (target.equals(appletDialogPanel) == true) {
			int 	nID = Integer.parseInt(((Component)target).getName());
			switch (nID) {
			case DIALOG_CLEAR_LOG_I:
				setOpeEnabled(true);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * A thread that is no longer the current Kick returns at once, so an older thread never runs
	 * alongside a new one.
	 */
	public void run() {
		Thread thisThread = Thread.currentThread();		if (thisThread != Kick) {
			return;
		}
		setOpeEnabled(false)									;
		Master.startKick(Settings.KICK_REQUEST_ALARM_GET);
		long elapsedTime		, lastTime = System.currentTimeMillis()			;
		// Time adds up in roughly 100 ms steps, and Math.max ignores backward clock jumps. Manual
		// mode, a pending Master request or disabled controls reset the count, so 60000 ms means
		// one minute of continuous idle auto mode.
		for (elapsedTime = 0; thisThread == Kick; ) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ee) {
			}
			long newTime	= System.currentTimeMillis()					;
			elapsedTime		+= Math.max(0, newTime - lastTime);
			lastTime			= newTime;
			if (panelSelectorRenew.getSelectNo() != 0) {
				elapsedTime	= 0;
				continue;
			}
			if (Master.getKickRequest() != Settings.KICK_REQUEST_NOP) {
				elapsedTime	= 0;
				continue;
			}
			if (panelBase.isEnabled() == false) {
				elapsedTime	= 0;
				continue;
			}
			if (elapsedTime >= 60000) {
				elapsedTime	= 0;
				// Controls are disabled only if Master accepted the request.
				if (Master.startKick(Settings.KICK_REQUEST_ALARM_GET) == true) {
					setOpeEnabled(false);
				}
			}
		}	Kick	= null		;
	}
	
	/**
	 * Controls stay disabled while the dialog is open, and endOfErrorCsvDataListDialog re-enables
	 * them.
	 */
	public void setErrorCsvDataList(ErrorCsvDataRecord[] records) {
		setOpeEnabled(false)							;
		errorCsvDataDialogPanel.show(records)		;
	}
	public void endOfErrorCsvDataListDialog() {
		setOpeEnabled(true)								;
	}
}
