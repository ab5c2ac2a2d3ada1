/*
 * Shows and edits a maintenance-mode flag for each unit address 1..100, laid out as two 5x10 grids
 * (addresses 1..50 and 51..100), with a mode selector and push panels to refresh, save and
 * re-search. Call init first, then start: start builds the grids and launches a thread that asks
 * the Settings object for the current list. setMaintenanceModeList loads that data, and endKick
 * reports each request's outcome. The checkState and unitExist arrays are indexed by address, with
 * slot 0 unused; button handlers edit them, updateCheckboxUnit paints them and
 * getMaintenanceModeList reads them. User actions first open a confirmation dialog, and the
 * dialog's left button starts the matching request.
 */
package vallerix;

import g50.apl.MaintenanceModeRecord;
import g50.apl.SystemData;
import g50.parts.AppletDialogInterface;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.G50Util;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.PanelSelector;
import g50.parts.PanelSelectorInterface;
import g50.parts.PushPanelInterface;
import g50.parts.SimpleButton;

import vallerix.image.ImageManager;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class MaintenanceModeSettingsPanel extends Panel
										  implements
										  	Runnable,
										  	ActionListener,MouseListener,
										  	PanelSelectorInterface,
											AppletDialogInterface,
											PushPanelInterface {

	private static final long serialVersionUID = 1L;
	/**
	 * Each grid is 10 columns by 5 rows, so one grid holds 50 consecutive addresses.
	 */
	private static final int UNIT_TABLE_COLS = 10;
	private static final int UNIT_TABLE_ROWS = 5;

	private static final int MAINTENANCE_MODE_OFF = 0;
	private static final int MAINTENANCE_MODE_ON = 1;

	/**
	 * Indexes into the two-element per-grid arrays: 0 is the grid for 1..50, 1 the grid for
	 * 51..100.
	 */
	private static final int UNIT_IC = 0;
	private static final int UNIT_OC = 1;

	/**
	 * Values of modeSet; they equal the selector button indexes, so they pass straight to
	 * setSelectNo.
	 */
	private static final int PRESS_MODE_OFF_I = 0;
	private static final int PRESS_MODE_NORMAL_I = 1;
	private static final int PRESS_MODE_MAINTENANCE_I = 2;

	private static final String	IMAGE_ON = "bullet3.gif";
	private static final String	IMAGE_OFF = "bullet3_g.gif";

	/**
	 * Dialog number for the prompt shown when saving with no unit flagged; showDialog builds its
	 * text from this panel's own resources, and LeftButtonPress treats it like dialog 101.
	 */
	private static final int DI_ADDRESS_NONE = 1;

	private Label	labelMode;
	private FineLabel [] unitTitle = new FineLabel[2];
	private FineLabel [][] colsTitle = new FineLabel [2][UNIT_TABLE_COLS];
	private FineLabel [][] rowsTitle = new FineLabel [2][UNIT_TABLE_ROWS];
	/**
	 * Indexed by address 1..100; slot 0 is never created, so loops over it start at 1.
	 */
	private	SimpleButton	[]unitButton = new SimpleButton[101];
	private	Button	[]unitClearButton = new Button[2];
	private	Button	[]unitSettingButton = new Button[2];
	private	Panel	[] unitPanel = new Panel[2];
	private	Panel	[] innerPanel = new Panel[2];
	private	Panel	[] footerPanel = new Panel[2];
	private	Panel	mainPanel;
	private ScrollPane[] sp = new ScrollPane[2];
	private	PanelSelector	panelSelectorMode;
	private	NewAppletDialog		appletDialogPanel;
	private	NewPushPanel			pushPanelGetRequest;
	private	NewPushPanel			pushPanelSetRequest;
	private	NewPushPanel			pushPanelReSearch;
	private	G50DialogUtil		G50DialogUt;

	/**
	 * Per-address MAINTENANCE_MODE_ON/OFF flag; slot 0 is unused.
	 */
	int []checkState = new int[101];

	/**
	 * Whether a unit was reported at each address; absent units are drawn black, disabled and
	 * forced off.
	 */
	boolean[] unitExist = new boolean[101];

	private	Settings		Master;
	private ResourceBundle	Resource;
	/**
	 * Worker thread created by start; run does nothing unless it is running on this exact thread.
	 */
	private Thread		Kick;
	/**
	 * Starts at 3, which matches no PRESS_MODE value, so getMode returns an empty string until a
	 * mode is loaded or chosen.
	 */
	private int				modeSet = 3;
	private String Model;

	/**
	 * The null layout means every child needs explicit bounds or a location. The loop resets every
	 * slot, including unused slot 0.
	 */
	public MaintenanceModeSettingsPanel(int	w, int h,Settings s){
		super();

		setLayout(null);
		setBackground(G50Color.Back);
		setSize(w,h);
		Master = s;

		for(int i=0;i<checkState.length;i++){
			checkState[i] = MAINTENANCE_MODE_OFF;
			unitExist[i] = false;
		}
	}

	/**
	 * Draws a thin separator 3 px above the save push panel, which init creates, so init must run
	 * before the first paint.
	 */
	public void paint(Graphics g){
		g.setColor(G50Color.DarkLine);
		g.fill3DRect(2, pushPanelSetRequest.getLocation().y - 3, getSize().width - 4, 2, true);
	}

	/**
	 * The refresh panel is centred at a quarter of the width, and the save panel mirrors it from
	 * the right edge; both sit 100 px above their height from the bottom. Example: width 800 and
	 * push width 120 give drawX 200-60=140, so save sits at 800-140-120=540.
	 */
	public void	init(Locale l){

		Resource = ResourceBundle.getBundle(
				"vallerix.resource.MaintenanceMode", l);
		G50DialogUt = new G50DialogUtil(l);

		pushPanelGetRequest = new NewPushPanel(
				this,1,
				G50DialogUt.msgRefresh(),
				G50DialogUt.buttonFont(),
				ImageManager.get("bullet2.gif"));
		int drawX =
			getSize().width / 4 - pushPanelGetRequest.getWidth() / 2;
		int drawY = getSize().height - (pushPanelGetRequest.getHeight() + 100);

		pushPanelGetRequest.setLocation(drawX, drawY);
		add(pushPanelGetRequest);

		pushPanelSetRequest = new NewPushPanel(
				this,2,
				G50DialogUt.msgSaveSettings(),
				G50DialogUt.buttonFont(),
				ImageManager.get("bullet2.gif"));
		pushPanelSetRequest.setLocation(getSize().width - drawX - pushPanelSetRequest.getWidth(), drawY);
		add(pushPanelSetRequest);


	}

	/**
	 * Needs Resource and Model, so it runs from start after init. Each grid is a 6x11 GridLayout:
	 * row 0 holds column headers +1..+10, column 0 holds row headers (+0..+40 or +50..+90), and
	 * the cell at header r and column c shows address r+c.
	 */
	private void createComponents(){

        int areaNum =  UNIT_IC;
        int ocAreaNum = UNIT_OC;

		mainPanel = new Panel();
		mainPanel.setLayout( new GridLayout(1, 2, 50, 0));
		mainPanel.setBounds(0,0 + 30, getSize().width, 250);
		add(mainPanel);

        String mtName =Resource.getString("Resource_Mode");
        String fn = Resource.getString("Resource_FontName");
        int fsi = Resource.getInt("Resource_FontSize");
        Font font = new Font(fn,Font.BOLD,fsi);
        FontMetrics fm = getFontMetrics(font);
        Dimension tmpSize = G50Util.getTextSize(fm, mtName);
        // Adds 10 px of padding around the measured label text.
        int labelWidth =tmpSize.width + 10;
		labelMode = new Label(mtName);
		labelMode.setFont(font);
		labelMode.setBackground(G50Color.TitleBack);
		labelMode.setBounds(0, 0, labelWidth, 21);
		add(labelMode);
		String[] modeButtons;
		// When this check is true, the selector offers only two choices, so index 2 can't be
		// picked. The second choice still maps to PRESS_MODE_NORMAL_I in PanelSelectorPress.
		if(SystemData.isJapanese(Model)){

			modeButtons = new String[] {
					Resource.getString("Resource_OffMode"),
					Resource.getString("Resource_OnMode")
			};
		} else {

			modeButtons = new String[] {
					Resource.getString("Resource_OffMode"),
					Resource.getString("Resource_NormalMode"),
					Resource.getString("Resource_MaintenanceMode")
			};
		}
		panelSelectorMode = new PanelSelector(
				true,
				false,
				20,
				0,
				modeButtons,
				Resource.getString("Resource_FontName"),
				Resource.getInt("Resource_FontSize"),
				ImageManager.get(IMAGE_ON), ImageManager.get(IMAGE_OFF)
		);
		panelSelectorMode.addInterface(this);

		panelSelectorMode.setBounds(labelWidth + 10,0,
				panelSelectorMode.getSize().width,panelSelectorMode.getSize().height);
		add(panelSelectorMode);


		Font pushFont = new Font(Resource.getString("Resource_FontName"),
				Font.PLAIN,Resource.getInt("Resource_FontSize"));

		// Re-search panel sits flush with the top-right corner.
		pushPanelReSearch = new NewPushPanel(
				this,2,
				Resource.getString("Resource_ReSearch"),
				pushFont,
				ImageManager.get("bullet2.gif"));
		int width = pushPanelReSearch.getWidth();
		int drawX = getSize().width - width;

		pushPanelReSearch.setLocation(drawX,0);
		add(pushPanelReSearch);

		unitTitle[UNIT_IC] = new FineLabel("");
		unitTitle[UNIT_OC] = new FineLabel("");

		for(int i=0; i<UNIT_TABLE_COLS; i++){
			for (int j=0;j<2;j++ ) {
				colsTitle[j][i] = new FineLabel("+"+ (i+1));
			}
		}

		for(int i=0; i<UNIT_TABLE_ROWS; i++){
			rowsTitle[UNIT_IC][i] = new FineLabel("+"+ (i*10));
			rowsTitle[UNIT_OC][i] = new FineLabel("+"+ (i*10+50));

		}
		// Labels are zero-padded addresses (7 gives "007"), and names follow the form
		// "unitButton,<n>" so actionPerformed can recover the address.
		for(int i=1; i<=100; i++){
			unitButton[i] = new SimpleButton(changeAddress(i));
			unitButton[i].setBackground(Color.lightGray);
			unitButton[i].setName("unitButton,"+i);
			unitButton[i].addActionListener(this);
		}
		unitPanel[areaNum] = new Panel();
		unitPanel[areaNum].setLayout(new GridLayout(2,1,0,10));

		innerPanel[areaNum] = new Panel();
		innerPanel[areaNum].setLayout(new GridLayout(6, 11, 2, 2));

		for(int row=0; row<6; row++){
			if(row == 0){
				innerPanel[areaNum].add(unitTitle[areaNum]);
				for(int col=0; col<UNIT_TABLE_COLS; col++){
					innerPanel[areaNum].add(colsTitle[areaNum][col]);
				}
			}else{
				innerPanel[areaNum].add(rowsTitle[areaNum][row - 1]);
				for(int col=0; col<UNIT_TABLE_COLS; col++){
					// Row 3, col 4 gives 2*10+5 = 25, matching row header +20 plus column header
					// +5.
					innerPanel[areaNum].add(unitButton[(row - 1)*10 + (col+1)]);
				}
			}
		}


		unitPanel[areaNum].add(innerPanel[areaNum]);

		footerPanel[areaNum] = new Panel();
		unitSettingButton[areaNum] = new Button(Resource.getString("Resource_IcAllSetting"));
		unitSettingButton[areaNum].addActionListener(this);
		unitSettingButton[areaNum].addMouseListener(this);
		footerPanel[areaNum].add(unitSettingButton[areaNum]);
		unitClearButton[areaNum] = new Button(Resource.getString("Resource_IcAllClear"));
		unitClearButton[areaNum].addActionListener(this);
		unitClearButton[areaNum].addMouseListener(this);
		footerPanel[areaNum].add(unitClearButton[areaNum]);
		unitPanel[areaNum].add(footerPanel[areaNum]);
		// With no scrollbars the pane only clips its grid to the cell it gets in mainPanel.
		sp[areaNum] = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);

		sp[areaNum].add(unitPanel[areaNum]);

		mainPanel.add(sp[areaNum]);

		unitPanel[ocAreaNum] = new Panel();
		unitPanel[ocAreaNum].setLayout(new GridLayout(2,1,0,10));

		innerPanel[ocAreaNum] = new Panel();
		innerPanel[ocAreaNum].setLayout(new GridLayout(6, 11, 2, 2));

		for(int row=0; row<6; row++){
			if(row == 0){
				innerPanel[ocAreaNum].add(unitTitle[ocAreaNum]);
				for(int col=0; col<UNIT_TABLE_COLS; col++){
					innerPanel[ocAreaNum].add(colsTitle[ocAreaNum][col]);
				}
			}else{
				innerPanel[ocAreaNum].add(rowsTitle[ocAreaNum][row - 1]);
				for(int col=0; col<UNIT_TABLE_COLS; col++){
					// Same as the first grid offset by 50: row 1, col 0 gives 51.
					innerPanel[ocAreaNum].add(unitButton[(row - 1)*10 + 50 + (col+1)]);
				}
			}
		}

		unitPanel[ocAreaNum].add(innerPanel[ocAreaNum]);

		footerPanel[ocAreaNum] = new Panel();
		unitSettingButton[ocAreaNum] = new Button(Resource.getString("Resource_OcAllSetting"));
		unitSettingButton[ocAreaNum].addActionListener(this);
		unitSettingButton[ocAreaNum].addMouseListener(this);
		footerPanel[ocAreaNum].add(unitSettingButton[ocAreaNum]);
		unitClearButton[ocAreaNum] = new Button(Resource.getString("Resource_OcAllClear"));
		unitClearButton[ocAreaNum].addActionListener(this);
		unitClearButton[ocAreaNum].addMouseListener(this);
		footerPanel[ocAreaNum].add(unitClearButton[ocAreaNum]);
		unitPanel[ocAreaNum].add(footerPanel[ocAreaNum]);
		sp[ocAreaNum] = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);

		sp[ocAreaNum].add(unitPanel[ocAreaNum]);

		mainPanel.add(sp[ocAreaNum]);

		appletDialogPanel = new NewAppletDialog(
				Resource.getString("Resource_FontName"),
				Font.PLAIN,
				Resource.getInt("Resource_FontSize"),
				getSize().width,
				100,
				this);
		appletDialogPanel.setVisible(false);

		// Index 0 puts the hidden dialog first among the children, so AWT paints it above the rest
		// when shown.
		add(appletDialogPanel,0);
	}

	// Zero-pads an address in 0..250 to three digits; anything else yields "".
	private static String changeAddress(int iNum){

		String tmpNum = null;

		try {
			Integer wrk = new Integer(iNum);
			if (wrk.intValue() < 0 || wrk.intValue() > 250) {
				return "";
			}

			tmpNum = wrk.toString();

			while (tmpNum.length() < 3) {
				tmpNum = "0" + tmpNum;
			}

		} catch (RuntimeException e) {
			return "";
		}
		return tmpNum;
	}

	/**
	 * Needs G50DialogUt and Resource from init. The thread runs run(), which disables the panel
	 * and requests the current list.
	 */
	public void start(String model){
		G50DialogUt.setModel(model);
		Model = model;
		createComponents();

		Kick = new Thread(this,getClass().getName());
		Kick.start();
	}

	/**
	 * Kick is cleared before the interrupt, so the old thread no longer matches Kick in run.
	 */
	public void stop() {
		try {
			Thread tmpKick = Kick;
			Kick = null;
			tmpKick.interrupt();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void setOpeEnabled(boolean flag){
		setEnabled(flag);
	}

	/**
	 * A true flag disables the selector and push panels while a dialog is up, and false re-enables
	 * them. mainPanel stays disabled either way, and the callers re-enable it when the mode isn't
	 * off.
	 */
	private void setModal(boolean flag){
		panelSelectorMode.setEnabled(!flag);
		mainPanel.setEnabled(false);
		pushPanelReSearch.setEnabled(!flag);
		pushPanelGetRequest.setEnabled(!flag);
		pushPanelSetRequest.setEnabled(!flag);
	}

	/**
	 * Green means flagged and light gray not flagged. An absent unit overrides either colour with
	 * black background, white text and a disabled button.
	 */
	private void updateCheckboxUnit(){
		for(int i=1;i<checkState.length;i++){
			if (checkState[i] == MAINTENANCE_MODE_OFF) {
				unitButton[i].setBackground(Color.lightGray);
			} else {
				unitButton[i].setBackground(Color.green);
			}
			if (unitExist[i]) {
				unitButton[i].setForeground(Color.black);
				unitButton[i].setEnabled(true);
			} else {
				unitButton[i].setBackground(Color.black);
				unitButton[i].setForeground(Color.white);
				unitButton[i].setEnabled(false);
			}
		}
	}

	/**
	 * Rebuilds state from scratch: all flags and presence are cleared, then each record with a
	 * numeric address in 1..100 is applied. Records out of range or unparseable are skipped. An
	 * absent unit is forced off even if its setting is true, and any mode string other than NORMAL
	 * or MAINTENANCE counts as off.
	 */
	public void setMaintenanceModeList(
			MaintenanceModeRecord []rec,String mode) {
		for(int i=1;i<checkState.length;i++){
			checkState[i] = MAINTENANCE_MODE_OFF;
			unitExist [i] = false;
		}

		modeSet = PRESS_MODE_OFF_I;
		if ("NORMAL".equals(mode)) {
			modeSet = PRESS_MODE_NORMAL_I;
		} else if ("MAINTENANCE".equals(mode)) {
			modeSet = PRESS_MODE_MAINTENANCE_I;
		}

		String	Address;
		boolean Settings;
		boolean Exist;
		int	    iAddress;

		for (int i = 0; i < rec.length; i++) {
			Address = rec[i].getValue(MaintenanceModeRecord.ADDRESS);
			Settings = Boolean.valueOf(rec[i].getValue(MaintenanceModeRecord.SETTINGS)).booleanValue();
			Exist    = Boolean.valueOf(rec[i].getValue(MaintenanceModeRecord.EXIST)).booleanValue();
			try {
				iAddress = Integer.parseInt(Address);
				if (iAddress < 1 || iAddress >100) {
					continue;
				}
				if (Settings) {
					checkState[iAddress] = MAINTENANCE_MODE_ON;
				}
				if (Exist) {
					unitExist[iAddress] = true;
				} else {
					unitExist [iAddress] = false;
					checkState[iAddress] = MAINTENANCE_MODE_OFF;
				}
			} catch (Exception exception) {
			}
		}

		updateCheckboxUnit();
		// Syncs the selector and the grid's enabled state to the loaded mode.
		if (modeSet ==PRESS_MODE_OFF_I) {
			panelSelectorMode.setSelectNo(PRESS_MODE_OFF_I);

			mainPanel.setEnabled(false);
		} else if (modeSet ==PRESS_MODE_NORMAL_I) {
			panelSelectorMode.setSelectNo(PRESS_MODE_NORMAL_I);
			mainPanel.setEnabled(true);
		} else if (modeSet ==PRESS_MODE_MAINTENANCE_I) {

			panelSelectorMode.setSelectNo(PRESS_MODE_MAINTENANCE_I);
			mainPanel.setEnabled(true);
		}
	}

	/**
	 * Returns one record per address flagged on, in ascending order, built from the decimal
	 * address.
	 */
	public Vector getMaintenanceModeList(){
		Vector list = new Vector();
		for(int i = 1;i<=100;i++){
			if(checkState[i] == MAINTENANCE_MODE_ON){
				list.addElement(new MaintenanceModeRecord(String.valueOf(i)));
			}
		}
		return list;
	}



	/**
	 * Repaints and pauses 300 ms first. A successful get or select hides the dialog. Every other
	 * case shows a result dialog: 103 or 104 for a save, 111 or 112 for a re-search, 107 for a
	 * failed get or select.
	 */
	public void endKick(
			int	    		kickCode,
			boolean			flag
	) {
		repaintAndSleep();

		switch (kickCode) {
		case Settings.KICK_REQUEST_MAINTENANCE_MODE_GET :
		case Settings.KICK_REQUEST_MAINTENANCE_MODE_SELECT :

			if (flag) {
				appletDialogPanel.setVisible(false);
				setOpeEnabled(true);

			} else {
				setOpeEnabled(true);
				setModal(true);
				showDialog(107);
			}
			break;
		case Settings.KICK_REQUEST_MAINTENANCE_MODE_SET :

			if (flag) {
				setOpeEnabled(true);
				setModal(true);
				showDialog(103);
			}else {
				setOpeEnabled(true);
				setModal(true);
				showDialog(104);
			}

			break;
		case Settings.KICK_REQUEST_MAINTENANCE_MODE_RESEARCH :
			if (flag) {
				setOpeEnabled(true);
				setModal(true);
				showDialog(111);
			} else {
				setOpeEnabled(true);
				setModal(true);
				showDialog(112);
			}
			break;
		}
	}

	/**
	 * Sleeps on the calling thread; an interrupt only ends the pause early.
	 */
	private void repaintAndSleep() {
		repaint();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The four bulk buttons set firstAddress to 1 or 51 and fall through to the range loop. Any
	 * other source is cast to SimpleButton and its name is parsed for an address.
	 */
	public void actionPerformed(ActionEvent ev){
		int firstAddress = UNIT_IC;
		int newState = 0;
		Object obj = ev.getSource();
		if(obj.equals(unitClearButton[0])){
			// The loop below covers the 50 addresses from firstAddress, 1..50 or 51..100.
			firstAddress = 1;
			newState = MAINTENANCE_MODE_OFF;
		}
		else if(obj.equals(unitSettingButton[0])){
			firstAddress = 1;
			newState = MAINTENANCE_MODE_ON;
		}
		else if (obj.equals(unitClearButton[1])) {
			firstAddress = 51;
			newState = MAINTENANCE_MODE_OFF;
		}
		else if (obj.equals(unitSettingButton[1])) {
			firstAddress = 51;
			newState = MAINTENANCE_MODE_ON;
		}
		else{
			SimpleButton sBtn =
			((SimpleButton) obj);
			String objName	= sBtn.getName();
			StringTokenizer stn = new StringTokenizer(objName,",");
			int tsize = 0;
			String[] params = null;
			tsize = stn.countTokens();

			// Names not split by the comma into exactly two tokens are ignored.
			if(tsize != 2){
				return;
			}

			params = new String[tsize];
			int	loop=0;
	                while(stn.hasMoreTokens()){
	                         params[loop++] = stn.nextToken();
	                }

	                if(params[0].equals("unitButton")){
				int state = 0;
				int address;

				address = Integer.parseInt(params[1]);

				state = checkState[address];
				state = state == MAINTENANCE_MODE_ON ? MAINTENANCE_MODE_OFF : MAINTENANCE_MODE_ON;
				checkState[address] = state;

				updateCheckboxUnit();
			}
			return;
		}

		// Covers 50 addresses, so firstAddress 51 gives 51..100. Setting flags only present units;
		// absent units are cleared in both cases.
		int totalNum = firstAddress + 50;
		for (int i = firstAddress; i < totalNum; i++) {
			if (unitExist[i]) {
				checkState[i] = (newState == MAINTENANCE_MODE_ON) ? MAINTENANCE_MODE_ON : MAINTENANCE_MODE_OFF;
			} else {
				checkState[i] =  MAINTENANCE_MODE_OFF;
			}
		}

		updateCheckboxUnit();
	}


	/**
	 * Runs on the thread from start; once stop has cleared Kick, it returns at once.
	 */
	public void run(){
		if (Thread.currentThread() != Kick)
			return;

		setOpeEnabled(false);
		Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_GET);
	}

	public void mouseClicked(MouseEvent ev){
	}
    public void mousePressed(MouseEvent ev) {
    }

    public void mouseReleased(MouseEvent ev) {
	}

	/**
	 * Only the bulk buttons register this listener, so the hand cursor shows over them.
	 */
	public void mouseEntered(MouseEvent ev) {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void mouseExited(MouseEvent ev) {
		setCursor(null);
	}

	/**
	 * Applies the chosen mode locally, disables the panel, shows dialog 106 and asks Settings to
	 * send the selection; endKick reports the result.
	 */
	public void PanelSelectorPress(Object c,int index){

		if (c.equals(panelSelectorMode)) {
			if(index == 0){
				modeSet = PRESS_MODE_OFF_I;
				mainPanel.setEnabled(false);
			}
			else if(index == 1){
				modeSet = PRESS_MODE_NORMAL_I;
				mainPanel.setEnabled(true);
			}
			else if(index == 2){
				modeSet = PRESS_MODE_MAINTENANCE_I;
				mainPanel.setEnabled(true);
			}

			setOpeEnabled(false);
			showDialog(106);
			Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_SELECT);
		}
	}

	/**
	 * Closes the dialog and restores the controls; the grid stays disabled while the mode is off.
	 */
	public void CenterButtonPress(Object c){
		appletDialogPanel.setVisible(false);
		setModal(false);

		if(modeSet!=PRESS_MODE_OFF_I){
			mainPanel.setEnabled(true);
		}
	}

	/**
	 * The dialog's name is the number given to showDialog, so this dispatches on which prompt was
	 * confirmed: 1 and 101 save, 105 refreshes, and 109 re-searches. The refresh resets modeSet to
	 * 3 until new data is loaded.
	 */
	public void LeftButtonPress(Object c){
		setOpeEnabled(false);
		int id = Integer.parseInt(((Component) c).getName());

		switch(id){

			case DI_ADDRESS_NONE :

				showDialog(102);
				Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_SET);
				break;

			case 101 :

				showDialog(102);
				Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_SET);
				break;

			case 105 :

				showDialog(106);

				modeSet=3;
				Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_GET);
				break;

			case 109 :

				showDialog(110);

				Master.startKick(Settings.KICK_REQUEST_MAINTENANCE_MODE_RESEARCH);
				break;

			default :
				break;
		}

	}

	/**
	 * Restores the controls without starting any request.
	 */
	public void RightButtonPress(Object c){

		setModal(false);

		if(modeSet!=PRESS_MODE_OFF_I){
			mainPanel.setEnabled(true);
		}
	}

	/**
	 * Number 1 uses this panel's own yes/no texts, and other numbers come from G50DialogUtil.
	 * Nothing is shown when no message exists. The number also becomes the dialog's name, which
	 * LeftButtonPress parses back.
	 */
	private void showDialog(int dialogNumber){
		final String name=Integer.toString(dialogNumber);
		final String title=Resource.getString("Resource_ModeSettings");
		final int    kind  = 1;

		String message = null ;
		String button1 = null ;
		String button2 = null ;

		if (dialogNumber == DI_ADDRESS_NONE) {
			message = Resource.getString("Resource_UnitNone");
			button1 = Resource.getString("Resource_Dialog_Yes");
			button2 = Resource.getString("Resource_Dialog_No");
		} else {
			message = G50DialogUt.getMessage(dialogNumber);
			button1 = G50DialogUt.getButton1(dialogNumber);
			button2 = G50DialogUt.getButton2(dialogNumber);
		}

		if( !(message == null)){
			appletDialogPanel.
			show(name,title,kind,message,button1,button2);
		}
	}

	/**
	 * Each push only opens a confirmation dialog; the request starts from LeftButtonPress. Saving
	 * in a non-off mode with no unit flagged shows the DI_ADDRESS_NONE prompt instead of 101.
	 */
	public void PushPanelPress(Object pushPanel) {
		if(pushPanelGetRequest.equals(pushPanel)){
			setModal(false);
			showDialog(105);
		}
		else if(pushPanelSetRequest.equals(pushPanel)){
			if(modeSet!=PRESS_MODE_OFF_I){
					int checkMNT = 0;
					for(int i=1;i<checkState.length;i++){
						if(checkState[i] == MAINTENANCE_MODE_ON){
							checkMNT=1;
							break;
						}
					}
					if(checkMNT==1){
						setModal(false);
						showDialog(101);
					}else{
						setModal(false);
						showDialog(DI_ADDRESS_NONE);
					}

			}else{
					setModal(false);
					showDialog(101);
			}
		}else if(pushPanelReSearch.equals(pushPanel)){
			setModal(false);
			showDialog(109);
		}
	}


	/**
	 * Inverse of the mode mapping in setMaintenanceModeList; returns an empty string while modeSet
	 * is 3.
	 */
	public  String   getMode() {
		String mode = "";
		if (modeSet ==PRESS_MODE_OFF_I) {
			mode = "OFF";
		} else if (modeSet ==PRESS_MODE_NORMAL_I) {
			mode = "NORMAL";
		} else if (modeSet ==PRESS_MODE_MAINTENANCE_I) {
			mode = "MAINTENANCE";
		}
		return mode;
	}
}
